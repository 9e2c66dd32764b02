/*
 * Shows a right-click context menu for the node under the cursor in a JTree. The constructor
 * registers the adapter as the tree's mouse listener, and each qualifying release rebuilds the
 * menu from the node's getPopupMenuItemList. The last node and its item array are kept between
 * clicks so the next click can detach that node as an action listener before wiring up the new
 * one. The menu is then shifted so it stays on screen before it is shown and published in
 * Global.m_popupMenu.
 */
package com.rennonix.ipsan.console;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.iface.IConsoleDataNode;
import com.rennonix.ipsan.console.xmlnode.FSPopupMenu;
import com.rennonix.ipsan.console.xmlnode.GuiBVTape;
import com.rennonix.ipsan.console.xmlnode.GuiGroup;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridgeList;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.console.xmlnode.PopupMenuItem;
import com.rennonix.ipsan.util.Debug;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

public class PopupMenuAdapter extends MouseAdapter
{
    private JTree m_tree = null;
    private JPopupMenu m_popupMenu = null;
    private Point m_point = new Point();
    /**
     * Screen size is read once when the adapter is built, so later resolution changes are not
     * reflected in the placement checks.
     */
    private Dimension m_ss = Toolkit.getDefaultToolkit().getScreenSize();
    /**
     * Items of the last menu shown, kept so the next click can remove the old node as listener
     * from them.
     */
    private Object [] items = null;
    private JMenuItem m_menuItem = null;
    private PopupMenuItem item;
    /**
     * Node whose menu was shown last; it is the action listener the items currently fire into.
     */
    private GuiNode guiNode = null;

    public PopupMenuAdapter(JTree theTree)
    {
        m_tree = theTree;
        // Registering here means constructing the adapter is enough to enable the menu on this
        // tree.
        m_tree.addMouseListener(this);
    }

    public void mouseReleased(MouseEvent e)
    {
        // Only right-button releases on the tree itself qualify.
        if ((e.getModifiers() & InputEvent.BUTTON3_MASK) != 0 &&
            e.getComponent() == m_tree)
        {
            int row = m_tree.getRowForLocation(e.getX(), e.getY());
            // -1 means the release was on empty tree space, so no menu is shown and the previous
            // menu state stays as it was.
            if ( row == -1 )
            {
                return;
            }

            TreePath path = m_tree.getPathForLocation(e.getX(), e.getY());

            if (e.getClickCount() != 1)
            {
                return;
            }
            
            // Detaches the previous node from the reused item objects, otherwise one click would
            // later fire into both the old and the new node.
            if (guiNode != null && items != null)
            {
                for (int i = 0; i < items.length; i++)
                {
                    if (!(items[i] instanceof FSPopupMenu))
                    {
                        this.item = (PopupMenuItem)items[i];
                        if (item.isVisible())
                        {
                            if (item.getText() == null)
                            {
                                if (m_popupMenu != null)
                                    m_popupMenu.addSeparator();
                            }
                            else
                            {
                                this.item.removeActionListener(guiNode);
                                if (item.getMenu() != null)
                                {
                                }
                            }
                        }
                    }
                }
                if (m_popupMenu != null)
                {
                    Debug.out(2L, "PopMA ",
                        "Cleanup Popup Menu "+guiNode.getClass().getName());
                    // Emptying and dropping the old menu frees the shared item objects for the new
                    // menu.
                    m_popupMenu.removeAll();
                    m_popupMenu = null;
                }
            }
            // Assumes every path component is a GuiNode that also implements IConsoleDataNode, as
            // the cast below requires.
            guiNode = (GuiNode)path.getLastPathComponent();
            // Bridge lists and groups skip the bridge lookup; every other node resets the timeout
            // of the bridge that GuiUtil finds for it.
            if (!(guiNode instanceof GuiSANBridgeList) && !(guiNode instanceof GuiGroup))
            {
                GuiSANBridge guisb = GuiUtil.getGuiSANBridge(guiNode);
                guisb.resetTimeout();
            }
            IConsoleDataNode dataNode = (IConsoleDataNode)guiNode;

            if (m_popupMenu != null)
            {
                m_popupMenu.removeAll();
                m_popupMenu = null;
            }
            m_popupMenu = new JPopupMenu();

            try
            {
                // Selects the clicked row so the selection matches the node whose menu opens.
                m_tree.setSelectionRow(row);

                items = dataNode.getPopupMenuItemList();
                if (items != null)
                {
                    for (int i = 0; i < items.length; i++)
                    {
                        // Submenus go under their parent menu when one is set, otherwise onto the
                        // top level.
                        if (items[i] instanceof FSPopupMenu)
                        {
                            FSPopupMenu pm = (FSPopupMenu)items[i];
                            if (pm.getParentMenu() == null)
                                m_popupMenu.add((JMenuItem)items[i]);
                            else
                                pm.getParentMenu().add((JMenuItem)items[i]);
                        }
                        else
                        {
                            this.item = (PopupMenuItem)items[i];
                            if (item.isVisible())
                            {
                                // An item with null text stands for a separator.
                                if (item.getText() == null)
                                {
                                    m_popupMenu.addSeparator();
                                }
                                else
                                {
                                    // Tape nodes first strip every IConsoleDataNode listener from
                                    // the item, so only this node is left listening.
                                    if (guiNode instanceof GuiBVTape) {
                                        ActionListener[] al = this.item.getActionListeners();
                                        for (int j = 0; j < al.length; j++) {
                                            if (al[j] instanceof IConsoleDataNode) {
                                                this.item.removeActionListener(al[j]);
                                            }
                                        }
                                    }
                                    this.item.addActionListener(guiNode);
                                    // Items that name an owning menu are nested there instead of
                                    // on the top level.
                                    if (item.getMenu() != null)
                                    {
                                        item.getMenu().add(this.item);
                                    }
                                    else
                                    {
                                        m_popupMenu.add(this.item);
                                    }                                        
                                }
                            }
                            
                        }
                            
                    }

                    // The rest places the menu; m_point is relative to the tree, while the checks
                    // use screen coordinates.
                    Dimension ps = m_popupMenu.getPreferredSize();

                    m_point.x = e.getX();
                    m_point.y = e.getY();
                    Point loc = e.getComponent().getLocationOnScreen();

                    // Example: tree at screen x 900, click x 300, menu width 200 on a 1280 screen
                    // gives 1400 > 1280, so the menu opens 200 to the left of the cursor.
                    if ((loc.x + ps.width) + e.getX() > m_ss.width)
                    {
                        m_point.x = e.getX() - ps.width;
                    }

                    int ey = loc.y + e.getY();
                    // Example: screen height 1024, cursor at screen y 900, menu height 200 gives
                    // 1100 > 1024, so menuTop is 700.
                    if ((ey + ps.height) > m_ss.height)
                    {
                        ConsoleFrame frame = (ConsoleFrame)Global.frame;
                        Point frm = frame.getLocationOnScreen();
                        Point mnu = frame.getJMenuBar().getLocationOnScreen();

                        int menuTop = ey-ps.height;
                        // With the menu bar at y 20, 700 >= 20, so the menu ends at the cursor and
                        // spans 700 to 900.
                        if (menuTop >= mnu.y) //entire menu can show under the cursor
                        {
                            m_point.y -= ps.height;
                        }
                        else if (menuTop < frm.y) // entire menu can not fit within the screen
                        {
                            if (frm.y <= 0) // console frame at the top of Frame
                            {
                                // Subtracting the height and adding the gap back puts the menu top
                                // exactly at the menu bar's screen y.
                                m_point.y = m_point.y - ps.height + (mnu.y - menuTop);
                            }
                            else  // console frame not at the top of the Frame.
                            {
                                // the length to the top of the screen is the negative value
                                if (menuTop < 0)
                                {
                                    // A negative menuTop is the overshoot past the screen top;
                                    // adding it back pins the menu top at screen y 0.
                                    m_point.y = m_point.y-ps.height-menuTop;
                                }
                                else
                                {
                                    m_point.y -= ps.height;
                                }
                            }
                        }
                        else // entire menu can fit within the screen.
                        {
                            // menuTop is between the frame top and the menu bar, so the top is
                            // again aligned with the menu bar.
                            m_point.y = m_point.y - ps.height + (mnu.y - menuTop);
                        }
                    }
                    else if ((ey+ps.height+30) >= m_ss.height)
                    {
                        // A menu ending within 30 pixels of the bottom is raised to end 30 above
                        // it; cursor 800, height 200 on 1024 rises by 6.
                        m_point.y -= (ey+ps.height+30 - m_ss.height);
                    }

                    SwingUtilities.updateComponentTreeUI(m_popupMenu);
                    Global.m_popupMenu = m_popupMenu;
                    m_popupMenu.show(e.getComponent(), m_point.x, m_point.y);
                    // If the node has no item list, nothing is shown and the code falls through.
                    return;
                }
            }
            catch (Exception ex)
            {
                // Any failure while building or placing the menu is only printed; the empty menu
                // stays assigned.
                ex.printStackTrace();
            }
        }
    }
}
