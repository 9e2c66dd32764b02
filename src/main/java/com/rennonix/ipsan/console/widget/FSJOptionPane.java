package com.rennonix.ipsan.console.widget;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.xmlconfig.ISANBridge;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JOptionPane;

public class FSJOptionPane extends JOptionPane {
    /**
     * Static and shared by every call. It holds the bridge from the most recent registration.
     */
    static ISANBridge  m_guisb    = null;

    public FSJOptionPane()
    {
        super();
    }

    public FSJOptionPane(Object obj)
    {
        super(obj);
    }

    public FSJOptionPane(Object obj, int i)
    {
        super(obj, i);
    }

    public FSJOptionPane(Object obj, int i, int j)
    {
        super(obj, i, j);
    }

    public FSJOptionPane(Object obj, int i, int j, Icon icon)
    {
        super(obj, i, j, icon);
    }

    public FSJOptionPane(Object obj, int i, int j, Icon icon, Object aobj[])
    {
        super(obj, i, j, icon, aobj);
    }

    public FSJOptionPane(Object obj, int i, int j, Icon icon, Object aobj[], Object obj1)
    {
        super(obj, i, j, icon, aobj, obj1);
    }

    public static void showMessageDialog(Component component, Object obj, String s, int i)
    {
        showMessageDialog(component, obj, s, i, null);
    }

    public static void showMessageDialog(Component component, Object obj, String s, int i, Icon icon)
    {
        // -1 is DEFAULT_OPTION. A message dialog shows only an OK button.
        showOptionDialog(component, obj, s, -1, i, icon, null, null);
    }

    /**
     * Wraps the blocking JOptionPane call with bridge registration. The FSJDialog is never shown;
     * it only serves as the registered popup. It is unregistered once the call returns, and the
     * user's choice is returned.
     */
    public static int showOptionDialog(Component component, Object obj, String s, int i, int j, Icon icon, Object aobj[], Object obj1)
    {
        FSJDialog dialog = new FSJDialog();
        addPopupWindow(dialog);
        int k = JOptionPane.showOptionDialog(component, obj, s, i, j, icon, aobj, obj1);
        removePopupWindow(dialog);
        dialog = null;
        return k;
    }

    public static int showConfirmDialog(Component component, Object obj, String s, int i)
    {
        // 3 is QUESTION_MESSAGE.
        return showConfirmDialog(component, obj, s, i, 3);
    }

    public static int showConfirmDialog(Component component, Object obj, String s, int i, int j)
    {
        return showConfirmDialog(component, obj, s, i, j, null);
    }

    public static int showConfirmDialog(Component component, Object obj, String s, int i, int j, Icon icon)
    {
        return showOptionDialog(component, obj, s, i, j, icon, null, null);
    }

    public static String showInputDialog(Object obj)
    {
        // Goes straight to JOptionPane with no parent and does not register with the bridge.
        return JOptionPane.showInputDialog(null, obj);
    }

    public static String showInputDialog(Component component, Object obj, String s, int i)
    {
        return (String)showInputDialog(component, obj, s, i, null, null, null);
    }

    /**
     * Same registration pattern as showOptionDialog. Returns null when the user cancels.
     */
    public static Object showInputDialog(Component component, Object obj, String s, int i, Icon icon, Object aobj[], Object obj1)
    {
        FSJDialog dialog = new FSJDialog();
        addPopupWindow(dialog);
        Object obj2 = JOptionPane.showInputDialog(component, obj, s, i, icon, aobj, obj1);
        removePopupWindow(dialog);
        dialog = null;
        return obj2;
    }

    public static int showInternalConfirmDialog(Component component, Object obj, String s, int i)
    {
        // 3 is QUESTION_MESSAGE.
        return showInternalConfirmDialog(component, obj, s, i, 3);
    }

    public static int showInternalConfirmDialog(Component component, Object obj, String s, int i, int j)
    {
        return showInternalConfirmDialog(component, obj, s, i, j, null);
    }

    public static int showInternalConfirmDialog(Component component, Object obj, String s, int i, int j, Icon icon)
    {
        return showInternalOptionDialog(component, obj, s, i, j, icon, null, null);
    }

    /**
     * Shown as an internal frame inside the parent component's desktop, registered with the bridge
     * for the duration.
     */
    public static int showInternalOptionDialog(Component component, Object obj, String s, int i, int j, Icon icon, Object aobj[], Object obj1)
    {
        FSJDialog dialog = new FSJDialog();
        addPopupWindow(dialog);
        int k = JOptionPane.showInternalOptionDialog(component, obj, s, i, j, icon, aobj, obj1);
        removePopupWindow(dialog);
        dialog = null;
        return k;
    }

    public static String showInternalInputDialog(Component component, Object obj, String s, int i)
    {
        return (String)showInternalInputDialog(component, obj, s, i, null, null, null);
    }

    /**
     * Internal-frame input dialog, wrapped with the same registration.
     */
    public static Object showInternalInputDialog(Component component, Object obj, String s, int i, Icon icon, Object aobj[], Object obj1)
    {
        FSJDialog dialog = new FSJDialog();
        addPopupWindow(dialog);
        Object obj2 = JOptionPane.showInternalInputDialog(component, obj, s, i, icon, aobj, obj1);
        removePopupWindow(dialog);
        dialog = null;
        return obj2;
    }

    public static void showInternalMessageDialog(Component component, Object obj, String s, int i)
    {
        showInternalMessageDialog(component, obj, s, i, null);
    }

    public static void showInternalMessageDialog(Component component, Object obj, String s, int i, Icon icon)
    {
        // -1 is DEFAULT_OPTION.
        showInternalOptionDialog(component, obj, s, -1, i, icon, null, null);
    }
    /**
     * Does nothing when there is no current bridge. In that case removal uses whichever bridge was
     * stored last.
     */
    protected static void addPopupWindow(FSJDialog dialog) {
        if (Global.currentGuiSANBridge != null) {
            m_guisb = (ISANBridge) Global.currentGuiSANBridge;
            ((ISANBridge)Global.currentGuiSANBridge).addPopupWindow(dialog);
        }
    }

    protected static void removePopupWindow(FSJDialog dialog) {
        if (m_guisb != null) {
            m_guisb.removePopupWindow(dialog);
        }
    }
}
