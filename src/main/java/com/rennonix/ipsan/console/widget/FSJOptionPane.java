/*
 * Wraps the static JOptionPane dialogs so that, while each one is open, a new FSJDialog is
 * registered with the bridge held in Global, added before the blocking JOptionPane call and
 * removed after it returns. The message and confirm overloads funnel into showOptionDialog or
 * showInternalOptionDialog with null options, and the input overloads funnel into the
 * seven-argument input forms. The bridge is cached in a static field when the dialog is added, and
 * the same field is used for removal, so each add pairs with a later remove on that bridge.
 */
package com.rennonix.ipsan.console.widget;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.xmlconfig.ISANBridge;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JOptionPane;

public class FSJOptionPane extends JOptionPane {
    /**
     * Holds the bridge last seen by addPopupWindow. It is never reset to null, so
     * removePopupWindow still uses it when Global's bridge was null at the time a later dialog was
     * added.
     */
    static ISANBridge  m_guisb    = null;

    public FSJOptionPane()
    {
        super();
    }

    public FSJOptionPane(Object message)
    {
        super(message);
    }

    public FSJOptionPane(Object message, int messageType)
    {
        super(message, messageType);
    }

    public FSJOptionPane(Object message, int messageType, int optionType)
    {
        super(message, messageType, optionType);
    }

    public FSJOptionPane(Object message, int messageType, int optionType, Icon icon)
    {
        super(message, messageType, optionType, icon);
    }

    public FSJOptionPane(Object message, int messageType, int optionType, Icon icon, Object options[])
    {
        super(message, messageType, optionType, icon, options);
    }

    public FSJOptionPane(Object message, int messageType, int optionType, Icon icon, Object options[], Object initialValue)
    {
        super(message, messageType, optionType, icon, options, initialValue);
    }

    public static void showMessageDialog(Component component, Object message, String title, int messageType)
    {
        // A null icon lets JOptionPane pick its default icon for the given messageType.
        showMessageDialog(component, message, title, messageType, null);
    }

    public static void showMessageDialog(Component component, Object message, String title, int messageType, Icon icon)
    {
        // A message dialog shows only an OK button.
        showOptionDialog(component, message, title, DEFAULT_OPTION, messageType, icon, null, null);
    }

    /**
     * The FSJDialog is only the object registered with the bridge; JOptionPane builds and shows
     * its own dialog. The call returns the JOptionPane result: the index of the chosen entry when
     * options are given, or CLOSED_OPTION (-1) if the window is closed.
     */
    public static int showOptionDialog(Component component, Object message, String title, int optionType, int messageType, Icon icon, Object options[], Object initialValue)
    {
        FSJDialog dialog = new FSJDialog();
        addPopupWindow(dialog);
        // This call blocks until the user answers, so the registration covers exactly the time the
        // dialog is on screen.
        int choice = JOptionPane.showOptionDialog(component, message, title, optionType, messageType, icon, options, initialValue);
        removePopupWindow(dialog);
        dialog = null;
        return choice;
    }

    public static int showConfirmDialog(Component component, Object message, String title, int optionType)
    {
        // Confirm dialogs default to QUESTION_MESSAGE when no message type is given.
        return showConfirmDialog(component, message, title, optionType, QUESTION_MESSAGE);
    }

    public static int showConfirmDialog(Component component, Object message, String title, int optionType, int messageType)
    {
        return showConfirmDialog(component, message, title, optionType, messageType, null);
    }

    public static int showConfirmDialog(Component component, Object message, String title, int optionType, int messageType, Icon icon)
    {
        // With null options the buttons come from optionType, so YES_NO_OPTION shows Yes and No
        // and returns YES_OPTION (0) or NO_OPTION (1).
        return showOptionDialog(component, message, title, optionType, messageType, icon, null, null);
    }

    public static String showInputDialog(Object message)
    {
        // Unlike the other overloads, this one goes straight to JOptionPane with no parent and no
        // popup registration.
        return JOptionPane.showInputDialog(null, message);
    }

    public static String showInputDialog(Component component, Object message, String title, int messageType)
    {
        // With null selection values JOptionPane shows a text field and returns a String, or null
        // on cancel, so the cast holds.
        return (String)showInputDialog(component, message, title, messageType, null, null, null);
    }

    public static Object showInputDialog(Component component, Object message, String title, int messageType, Icon icon, Object selectionValues[], Object initialSelectionValue)
    {
        FSJDialog dialog = new FSJDialog();
        addPopupWindow(dialog);
        Object input = JOptionPane.showInputDialog(component, message, title, messageType, icon, selectionValues, initialSelectionValue);
        removePopupWindow(dialog);
        dialog = null;
        return input;
    }

    public static int showInternalConfirmDialog(Component component, Object message, String title, int optionType)
    {
        return showInternalConfirmDialog(component, message, title, optionType, QUESTION_MESSAGE);
    }

    public static int showInternalConfirmDialog(Component component, Object message, String title, int optionType, int messageType)
    {
        return showInternalConfirmDialog(component, message, title, optionType, messageType, null);
    }

    public static int showInternalConfirmDialog(Component component, Object message, String title, int optionType, int messageType, Icon icon)
    {
        return showInternalOptionDialog(component, message, title, optionType, messageType, icon, null, null);
    }

    /**
     * Internal variants show the pane in an internal frame inside the component's desktop pane,
     * with the same register, show and remove sequence.
     */
    public static int showInternalOptionDialog(Component component, Object message, String title, int optionType, int messageType, Icon icon, Object options[], Object initialValue)
    {
        FSJDialog dialog = new FSJDialog();
        addPopupWindow(dialog);
        int choice = JOptionPane.showInternalOptionDialog(component, message, title, optionType, messageType, icon, options, initialValue);
        removePopupWindow(dialog);
        dialog = null;
        return choice;
    }

    public static String showInternalInputDialog(Component component, Object message, String title, int messageType)
    {
        // The cast holds for the same reason as in showInputDialog, because the text-field form
        // returns a String or null.
        return (String)showInternalInputDialog(component, message, title, messageType, null, null, null);
    }

    public static Object showInternalInputDialog(Component component, Object message, String title, int messageType, Icon icon, Object selectionValues[], Object initialSelectionValue)
    {
        FSJDialog dialog = new FSJDialog();
        addPopupWindow(dialog);
        Object input = JOptionPane.showInternalInputDialog(component, message, title, messageType, icon, selectionValues, initialSelectionValue);
        removePopupWindow(dialog);
        dialog = null;
        return input;
    }

    public static void showInternalMessageDialog(Component component, Object message, String title, int messageType)
    {
        showInternalMessageDialog(component, message, title, messageType, null);
    }

    public static void showInternalMessageDialog(Component component, Object message, String title, int messageType, Icon icon)
    {
        // DEFAULT_OPTION gives a single OK button, and the returned choice is discarded.
        showInternalOptionDialog(component, message, title, DEFAULT_OPTION, messageType, icon, null, null);
    }
    /**
     * Registration happens only when Global holds a bridge. The bridge is cached here for the
     * matching removal.
     */
    protected static void addPopupWindow(FSJDialog dialog) {
        if (Global.currentGuiSANBridge != null) {
            m_guisb = (ISANBridge) Global.currentGuiSANBridge;
            ((ISANBridge)Global.currentGuiSANBridge).addPopupWindow(dialog);
        }
    }

    /**
     * Removal goes through the cached bridge, not Global, so it reaches the bridge that accepted
     * the earlier add.
     */
    protected static void removePopupWindow(FSJDialog dialog) {
        if (m_guisb != null) {
            m_guisb.removePopupWindow(dialog);
        }
    }
}
