/*
 * Shows the custom menu entries as a five-column table and lets the user reorder, add, edit and
 * delete them before committing. The entries are read from CustomMenuList into
 * m_listCustomMenuItem, and every button works on that list of row vectors. After each change the
 * table is rebuilt from the list and the same or a new row is selected again. CustomMenuList is
 * rewritten only when OK is pressed; the configuration file is then saved and the frame's menu
 * rebuilt. Cancel closes the dialog without writing anything back.
 */
package com.rennonix.ipsan.console;

import com.rennonix.ipsan.console.accessiblity.AccessibilityPackage;
import com.rennonix.ipsan.console.chart.ColorTable;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.help.SupportContextHelp;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.widget.FSJDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.BevelBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableCellRenderer;

public class CustomMenuListDialog extends FSJDialog implements SupportContextHelp
{
    JButton okButton = new JButton(ConsoleStr.btnOK_text);
    JButton cancelButton = new JButton(ConsoleStr.btnCancel_text);
    JPanel titlePanel = new JPanel();

    /**
     * Working copy of the menu entries: one Vector per row holding the label JLabel, command,
     * argument, working directory and icon name, in that index order.
     */
    Vector m_listCustomMenuItem = null;
    DataTable tableCustomMenuItems = null;
    DataTable.SelectionCellRenderer cellRendererSelection = null;
    Color selectionBk_hasFocus = null;
    Color selectionBk_hasNoFocus = null;

    JScrollPane spane4CustomMenuItems = null;
    BevelBorder bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED);

    JButton addButton = new JButton(ConsoleStr.btnAdd_text);
    JButton editButton = new JButton(ConsoleStr.menuEditTitle);
    JButton deleteButton = new JButton(ConsoleStr.btnDel_text);
    JButton moveUpButton = new JButton(ConsoleStr.btnMoveUp_text);
    JButton moveDownButton = new JButton(ConsoleStr.btnMoveDown_text);

    AccessibilityPackage m_accPkg;

    public CustomMenuListDialog(Frame parentFrame)
    {
        super ( parentFrame, ConsoleStr.SetupCustomMenuLabel_text, true);

        // Global.frame must already be a ConsoleFrame; the accessibility package supplies the
        // title and table colours used here and in the cell renderer.
        m_accPkg = ((ConsoleFrame)Global.frame).getAccessibilityPackage();

        okButton.setMnemonic((int)ConsoleStr.CustomMenuListDialog_Mnemonic_okButton.charAt(0));
        // OK stays disabled until an add, edit, delete or move changes the list, so the menu is
        // never rewritten unchanged.
        okButton.setEnabled(false);

        cancelButton.setMnemonic((int)ConsoleStr.CustomMenuListDialog_Mnemonic_cancelButton.charAt(0));
        addButton.setMnemonic((int)ConsoleStr.CustomMenuListDialog_Mnemonic_addButton.charAt(0));
        editButton.setMnemonic((int)ConsoleStr.CustomMenuListDialog_Mnemonic_editButton.charAt(0));
        deleteButton.setMnemonic((int)ConsoleStr.CustomMenuListDialog_Mnemonic_deleteButton.charAt(0));
        moveUpButton.setMnemonic((int)ConsoleStr.CustomMenuListDialog_Mnemonic_moveUpButton.charAt(0));
        moveDownButton.setMnemonic((int)ConsoleStr.CustomMenuListDialog_Mnemonic_moveDownButton.charAt(0));

        Util.setButtonFont(okButton);
        Util.setButtonFont(cancelButton);
        Util.setButtonFont(addButton);
        Util.setButtonFont(editButton);
        Util.setButtonFont(deleteButton);
        Util.setButtonFont(moveUpButton);
        Util.setButtonFont(moveDownButton);

        JPanel panel = new JPanel();
        JPanel btnPanel = new JPanel();

        panel.setLayout(new BorderLayout());
        titlePanel.setLayout(new BorderLayout());
        titlePanel.setOpaque(true);

        titlePanel.setBackground(m_accPkg.getDialogTitleBackgroundColor());

        titlePanel.setBorder(BorderFactory.createEtchedBorder());

        JLabel title = new JLabel(ConsoleStr.SetupCustomMenuInstruct_text);
        Util.setLabelFont(title);
        title.setIcon(Gallery.getImageIcon("tb_login_o.gif"));

        titlePanel.add(title, BorderLayout.CENTER);

        btnPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
        btnPanel.add(moveUpButton);
        btnPanel.add(moveDownButton);
        btnPanel.add(addButton);
        btnPanel.add(editButton);
        btnPanel.add(deleteButton);
        btnPanel.add(okButton);
        btnPanel.add(cancelButton);

        // The table and its scroll pane are created here and must exist before they are filled,
        // before updateButtonsState reads them and before the scroll pane is laid out below.
        createCustomMenuTable();
        Vector CustomMenuItemInfo = getCustomMenuItemInfo();
        tableCustomMenuItems.initDataTable(CustomMenuItemInfo);

        // The first row is selected when there is one, so edit, delete and move start out enabled;
        // an empty table leaves only Add enabled.
        if (CustomMenuItemInfo.size() > 0)
            tableCustomMenuItems.setRowSelectionInterval(0, 0);
        updateButtonsState();

        panel.setLayout(new GridBagLayout());
        int row = 0;
        // A gridwidth of 0 is GridBagConstraints.REMAINDER, and the weights of 1.0 let the table
        // grow when the resizable dialog is enlarged.
        panel.add(spane4CustomMenuItems,
            new GridBagConstraints(0, row++, 0, 1, 1.0, 1.0,
                GridBagConstraints.WEST, GridBagConstraints.BOTH,
                new Insets(2, 10, 0, 10), 0, 0));
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(titlePanel, BorderLayout.NORTH);
        getContentPane().add(panel, BorderLayout.CENTER);
        getContentPane().add(btnPanel, BorderLayout.SOUTH);

        moveUpButton.addActionListener(new ActionListener ()
            {
                public void actionPerformed (ActionEvent e)
                {

                    moveRowUp();
                }
            });

        moveDownButton.addActionListener(new ActionListener ()
            {
                public void actionPerformed (ActionEvent e)
                {
                    moveRowDown();
                }
            });

        addButton.addActionListener(new ActionListener ()
            {
                public void actionPerformed (ActionEvent e)
                {
                    addCustomMenuItem();
                }
            });

        editButton.addActionListener(new ActionListener ()
            {
                public void actionPerformed (ActionEvent e)
                {
                    editCustomMenuItem();
                }
            });

        deleteButton.addActionListener(new ActionListener ()
            {
                public void actionPerformed (ActionEvent e)
                {
                    deleteCustomMenuItem();
                }
            });

        // Closing without saving discards the edits, because they live only in
        // m_listCustomMenuItem.
        cancelButton.addActionListener(new ActionListener ()
            {
                public void actionPerformed (ActionEvent e)
                {
                    setVisible(false);
                    dispose();
                }
            });

        okButton.addActionListener(new ActionListener ()
            {
                public void actionPerformed (ActionEvent e)
                {
                    // Order matters: the list is written back first, then persisted, then the
                    // visible menu is rebuilt from the updated CustomMenuList.
                    setCustomMenuItemInfo();
                    ((ConsoleFrame)Global.frame).saveConsoleConfigurationFile();
                    CustomMenuList.updateMenu(((ConsoleFrame)Global.frame));
                    setVisible(false);
                    dispose();
                }
            });

        // Button states follow the selection, and adjusting events are skipped so that a drag
        // causes a single update when it ends.
        ListSelectionModel rowSM = tableCustomMenuItems.getSelectionModel();
        rowSM.addListSelectionListener(new ListSelectionListener()
            {
                public void valueChanged(ListSelectionEvent e)
                {
                    //Ignore extra messages.
                    if (e.getValueIsAdjusting())
                        return;

                    updateButtonsState();
                }
             });

        tableCustomMenuItems.addMouseListener(new MouseAdapter()
         {
            public void mouseClicked(MouseEvent e)
            {
                // The editButton check means a double-click does nothing when no row is selected.
                if (e.getClickCount() == 2 && editButton.isEnabled())
                {
                    editCustomMenuItem();
                }
            }
        });

        // Cancel is the default button, so pressing Enter closes the dialog without saving.
        getRootPane().setDefaultButton(cancelButton);
        setResizable(true);

        this.pack();

        Util.centerWindow(parentFrame, this);
    }

    /**
     * Builds one row per CustomMenuList entry, in enumeration order, for initDataTable. The same
     * Vector is reused and cleared, so calling this again throws away any unsaved edits.
     */
    public Vector getCustomMenuItemInfo()
    {
        if (m_listCustomMenuItem == null)
            m_listCustomMenuItem = new Vector();
        m_listCustomMenuItem.clear();

        JMenuItem menuItem = null;
        Enumeration enumIS = CustomMenuList.elements();
        CustomMenu custMenu = null;

        JLabel menuLabel = null;
        ImageIcon iconMenuItem = null;
        while (enumIS.hasMoreElements())
        {
            custMenu = (CustomMenu)(enumIS.nextElement());

            Vector row = new Vector();

            menuLabel = new JLabel(custMenu.getLabel());
            Util.setLabelFont(menuLabel);

            // Determine if the configuration file has a valid icon file
            iconMenuItem = null;
            // A null or empty icon name leaves the label without an icon; the renderer then draws
            // a blank image instead.
            if (custMenu.getIconName() != null && custMenu.getIconName().length() > 0)
            {
                // The icon name is loaded as a file path. A 48x32 image is scaled to width 24 with
                // height -1, giving 24x16; a 20x40 image becomes 12x24.
                ImageIcon tmpIcon = new ImageIcon(custMenu.getIconName());
                // A non-positive width means the image could not be loaded, so no icon is set.
                if (tmpIcon.getIconWidth() > 0)
                {
                    if (tmpIcon.getIconWidth() == 24 && tmpIcon.getIconHeight() == 24)
                    {
                        iconMenuItem = tmpIcon;
                    }
                    else
                    {
                        // Scale the longer side to 24 pixels, keeping the aspect ratio
                        iconMenuItem = new ImageIcon(
                            tmpIcon.getImage().getScaledInstance(
                            tmpIcon.getIconWidth() >= tmpIcon.getIconHeight() ? 24 : -1,
                            tmpIcon.getIconHeight() > tmpIcon.getIconWidth() ? 24 : -1,
                            Image.SCALE_DEFAULT));
                    }
                }
            }

            // Update menu label with icon
            if (iconMenuItem != null)
            {
                menuLabel.setIcon(iconMenuItem);
            }

            // Add configuration information to the row
            row.add(menuLabel);
            // These string columns must keep the order set up in createCustomMenuTable;
            // setCustomMenuItemInfo reads them back by index.
            row.add(custMenu.getCommand());
            row.add(custMenu.getArgument());
            row.add(custMenu.getWorkingDir());
            row.add(custMenu.getIconName());
            m_listCustomMenuItem.add(row);
        }

        return m_listCustomMenuItem;
    }

    /**
     * Replaces every CustomMenuList entry with the rows of the working list, in table order.
     * Nothing happens if the list was never loaded.
     */
    public void setCustomMenuItemInfo()
    {
        if (m_listCustomMenuItem == null)
            return;

        JMenuItem menuItem = null;
        Enumeration enumIS = m_listCustomMenuItem.elements();
        Vector vRow = null;

        CustomMenuList.clear();
        while (enumIS.hasMoreElements())
        {
            vRow = (Vector)(enumIS.nextElement());

            // The icon name at index 4 is passed before the working directory at index 3.
            CustomMenuList.create(((JLabel)vRow.elementAt(0)).getText(), (String)vRow.elementAt(1),
                (String)vRow.elementAt(2), (String)vRow.elementAt(4), (String)vRow.elementAt(3));
        }
    }

    /**
     * The column order here must match the row layout built in getCustomMenuItemInfo. Only column
     * 0, which holds JLabels, gets the custom renderer.
     */
    public void createCustomMenuTable()
    {
        DataTableColumns columnsCustomMenu = new DataTableColumns();
        columnsCustomMenu.addColumn(ConsoleStr.CustomMenuTableLabel_text, JLabel.class, 0, 30, 30);
        columnsCustomMenu.addColumn(ConsoleStr.CustomMenuTableCommand_text, String.class, 0, 60, 60);
        columnsCustomMenu.addColumn(ConsoleStr.CustomMenuTableArgument_text, String.class, 0, 60, 60);
        columnsCustomMenu.addColumn(ConsoleStr.CustomMenuTableWorkingDir_text, String.class, 0, 60, 60);
        columnsCustomMenu.addColumn(ConsoleStr.CustomMenuTableIcon_text, String.class, 0, 30, 30);
        columnsCustomMenu.setVisibleColumns(5);

        DataTableInfo tableInfoCustomMenuItems = new DataTableInfo(new Dimension(512, 118), 4, 1, columnsCustomMenu, 0);
        tableCustomMenuItems = new DataTable(tableInfoCustomMenuItems);
        tableCustomMenuItems.setBorder(bevelBorderLowered);
        spane4CustomMenuItems = new JScrollPane(tableCustomMenuItems);

        CustomMenuTableCellRenderer customCellRender = new CustomMenuTableCellRenderer();
        tableCustomMenuItems.setColumnRenderer(0, customCellRender);
    }

    /**
     * Opens the item dialog on the working list at the selected index. On OK the table is rebuilt
     * and the same row is selected again and scrolled into view.
     */
    public void editCustomMenuItem()
    {
        int selected = tableCustomMenuItems.getSelectedRow();
        if (selected < 0)
            return;

        CustomMenuItemDialog dlg = new CustomMenuItemDialog(Global.frame, m_listCustomMenuItem, selected);
        dlg.show();
        if (dlg.isOk())
        {

            // The table is refilled from the list because the item dialog was given that list and
            // its changes appear there.
            tableCustomMenuItems.initDataTable(m_listCustomMenuItem);
            okButton.setEnabled(true);

            tableCustomMenuItems.setRowSelectionInterval(selected, selected);
            Rectangle visibleRect = tableCustomMenuItems.getCellRect(selected, 0, true);
            tableCustomMenuItems.scrollRectToVisible(visibleRect);
        }
    }

    /**
     * On OK the table is rebuilt, OK is enabled, and the last row is selected and scrolled into
     * view.
     */
    public void addCustomMenuItem()
    {

        CustomMenuItemDialog dlg = new CustomMenuItemDialog(Global.frame, m_listCustomMenuItem);
        dlg.show();
        if (dlg.isOk())
        {

            tableCustomMenuItems.initDataTable(m_listCustomMenuItem);
            okButton.setEnabled(true);

            int select = tableCustomMenuItems.getRowCount() - 1;
            tableCustomMenuItems.setRowSelectionInterval(select, select);
            Rectangle visibleRect = tableCustomMenuItems.getCellRect(select, 0, true);
            tableCustomMenuItems.scrollRectToVisible(visibleRect);
        }
    }

    /**
     * Removes the selected row from the working list, rebuilds the table and refreshes the
     * buttons; CustomMenuList itself is not touched until OK.
     */
    public void deleteCustomMenuItem()
    {
        // first get what is selected
        String menuLabel = ((JLabel)tableCustomMenuItems.getValueExAt(
            tableCustomMenuItems.getSelectedRow(), tableCustomMenuItems.getColumnIndex(ConsoleStr.CustomMenuTableLabel_text))).getText();

        // The row is found by its index, so with duplicate labels the selected row is removed.
        Object oRow = m_listCustomMenuItem.elementAt(tableCustomMenuItems.getSelectedRow());
        if (oRow != null)
        {
            m_listCustomMenuItem.removeElement(oRow);

            tableCustomMenuItems.initDataTable(m_listCustomMenuItem);
            // After the table is rebuilt the button states are recomputed, so Add, Edit and Delete
            // reflect whatever selection remains.
            updateButtonsState();
            okButton.setEnabled(true);
        }
    }

    /**
     * Linear search by label text that returns the first matching row. It returns null when the
     * list is not loaded or no label matches.
     */
    public Object findMenuItem(String menuLabel)
    {
        if (m_listCustomMenuItem == null)
            return null;

        JMenuItem menuItem = null;
        Enumeration enumIS = m_listCustomMenuItem.elements();
        Vector vRow = null;

        while (enumIS.hasMoreElements())
        {
            vRow = (Vector)(enumIS.nextElement());
            if (menuLabel.equals(((JLabel)vRow.elementAt(0)).getText()))
            {
                return vRow;
            }
        }

        return null;
    }

    void moveRowUp()
    {

        int selected = tableCustomMenuItems.getSelectedRow();
        // A value below 1 covers both no selection (-1) and the first row, which cannot move up.
        if (selected < 1)
            return;

        String menuLabel = ((JLabel)tableCustomMenuItems.getValueExAt(
            selected, tableCustomMenuItems.getColumnIndex(ConsoleStr.CustomMenuTableLabel_text))).getText();
        Object objItem = m_listCustomMenuItem.elementAt(selected);

        m_listCustomMenuItem.remove(objItem);
        // Example: with selected 2 the row is removed and reinserted at index 1, and selected
        // becomes 1 for the reselection below.
        m_listCustomMenuItem.insertElementAt(objItem, --selected);

        tableCustomMenuItems.initDataTable(m_listCustomMenuItem);
        okButton.setEnabled(true);

        tableCustomMenuItems.setRowSelectionInterval(selected, selected);
        Rectangle visibleRect = tableCustomMenuItems.getCellRect(selected, 0, true);
        tableCustomMenuItems.scrollRectToVisible(visibleRect);
    }

    /**
     * Swaps the selected row with the one below it and keeps it selected and visible.
     */
    void moveRowDown()
    {

        // the object to move from the list is the selected row
        int selected = tableCustomMenuItems.getSelectedRow();

        // determine if the selected row is already the last one; if so, quit
        int last = tableCustomMenuItems.getRowCount() - 1;
        if (selected >= last)
            return;

        // move element down
        String menuLabel = ((JLabel)tableCustomMenuItems.getValueExAt(
            selected, tableCustomMenuItems.getColumnIndex(ConsoleStr.CustomMenuTableLabel_text))).getText();
        Object objItem = m_listCustomMenuItem.elementAt(selected);

        // remove then insert at next position
        m_listCustomMenuItem.remove(objItem);
        selected++;
        // Removing the row shrinks the list first. With 3 rows and selected 1, the size drops to 2
        // and selected becomes 2, so the row is appended at the end.
        if (selected >= m_listCustomMenuItem.size())
            m_listCustomMenuItem.add(objItem);
        else
            m_listCustomMenuItem.insertElementAt(objItem, selected);

        tableCustomMenuItems.initDataTable(m_listCustomMenuItem);
        okButton.setEnabled(true);

        tableCustomMenuItems.setRowSelectionInterval(selected, selected);
        Rectangle visibleRect = tableCustomMenuItems.getCellRect(selected, 0, true);
        tableCustomMenuItems.scrollRectToVisible(visibleRect);
    }

    /**
     * Example: with 3 rows and sel 2, last is 2, so Move Down is off and Move Up is on. With sel 0
     * only Move Up is off.
     */
    void updateButtonsState()
    {
        int sel = tableCustomMenuItems.getSelectedRow();
        int last = tableCustomMenuItems.getRowCount() - 1;
        boolean bState = sel >= 0;
        // Add is enabled when a row is selected or the table is empty.
        addButton.setEnabled(bState || last == -1);
        editButton.setEnabled(bState);
        deleteButton.setEnabled(bState);
        moveDownButton.setEnabled(bState && sel < last);
        moveUpButton.setEnabled(bState && sel > 0);
    }

    /**
     * Renders the label column, showing each row's text together with its icon.
     */
    class CustomMenuTableCellRenderer implements TableCellRenderer
    {
        /**
         * A single label is reused for every cell, so each call must set its text, icon and
         * background again.
         */
        JLabel label = new JLabel();
        Color lightBlue = new Color(227, 234, 236);

        Color selectionBk_hasNoFocus;

        public CustomMenuTableCellRenderer()
        {
            selectionBk_hasNoFocus = m_accPkg.getDataTableNoHighlightColor();

            Util.setCellRendererFont(label);

            if (selectionBk_hasNoFocus == null)
            {
                selectionBk_hasNoFocus = ColorTable.getColor("lightgray");
            }
        }

        public Component getTableCellRendererComponent(JTable table,
            Object value, boolean isSelected, boolean hasFocus,
            int row, int col)
        {

            // A null value returns the label still holding whatever the previous cell set.
            if (value == null)
                return label;

            if ( value instanceof JLabel)
            {
                label.setText(((JLabel)value).getText());

                Icon tmpIcon = ((JLabel)value).getIcon();
                if (tmpIcon != null)
                {
                    label.setIcon(tmpIcon);
                }
                else
                {
                    // Rows without a loaded icon get blank24.gif instead of no icon.
                    label.setIcon(Gallery.getImageIcon("blank24.gif"));
                }
            }
            else
            {
                // Values that are not JLabels are expected to be Strings here; any other type
                // would fail the cast.
                label.setText((String)value);
            }

            // Selected cells always get the no-focus colour. The table is told through
            // updateSelectionBackground whether this cell or the table holds focus.
            if (isSelected)
            {
                if (!hasFocus && !otherCellHasFocus())
                {
                    label.setBackground(selectionBk_hasNoFocus);
                    tableCustomMenuItems.updateSelectionBackground(false);
                }
                else
                {
                    label.setBackground(selectionBk_hasNoFocus);
                    tableCustomMenuItems.updateSelectionBackground(true);
                }
            }
            else
            {
                label.setBackground(m_accPkg.getDataTableBackgroundColor());
            }

            return label;
        }
    }

    /**
     * Returns whether the table as a whole has keyboard focus.
     */
    private boolean otherCellHasFocus()
    {
        if (tableCustomMenuItems.hasFocus())
            return true;

        return false;
    }

    /**
     * Builds the help location from the configured help directory and help file, adding a fixed
     * anchor fragment.
     */
    public String contextHelpURL()
    {
        return Global.contextSensitiveHelpDirectory + "/" + Global.vtlHelpFile
                + "#1386449";
    }

}
