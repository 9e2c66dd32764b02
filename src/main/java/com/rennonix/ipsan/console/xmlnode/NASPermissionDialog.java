/*
 * Modal dialog for choosing which Windows users and groups may access one NAS share, and with what
 * access right. initClientList turns every user and group in the NWindowsClientList into a
 * NameWithPermission entry. An entry starts selected, with the share's current access, when the
 * share already has an assignment for that client ID. Two JTables, one per tab, show these lists
 * through WindowsClientsModel, and their edits write straight back into the entries. OK refuses
 * more than 100 selected clients; otherwise it records m_bOK and hides. The caller then reads isOK
 * and can push the selections into the share through revokeWindowsAssign and applySetting.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSJButton;
import com.rennonix.ipsan.console.widget.MultiSelectionCheckBox;
import com.rennonix.ipsan.xmlconfig.NGroupAssigned;
import com.rennonix.ipsan.xmlconfig.NNASShare;
import com.rennonix.ipsan.xmlconfig.NUserAssigned;
import com.rennonix.ipsan.xmlconfig.NWindowsClientList;
import com.rennonix.ipsan.xmlconfig.NWindowsGroup;
import com.rennonix.ipsan.xmlconfig.NWindowsGroupList;
import com.rennonix.ipsan.xmlconfig.NWindowsUser;
import com.rennonix.ipsan.xmlconfig.NWindowsUserList;

import java.awt.Color;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.LinkedList;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.border.EtchedBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class NASPermissionDialog extends JDialog 
{
    private int width   = 450;
    private int height  = 380;

    NNASShare           m_nns;
    NWindowsClientList  m_nwcl;
    JButton butOK;
    JPanel  panButton;

    Container       content;
    GridBagLayout   gridbag;

    /**
     * Backing lists for the two tabs, holding NameWithPermission entries in the order the client
     * list enumerates them. Both tables and all the counting methods read them by index.
     */
    private LinkedList m_userWindowsClients     = new LinkedList();
    private LinkedList m_groupWindowsClients    = new LinkedList();
    JTable             windowsUserClientTB;
    JTable             windowsGroupClientTB;
    WindowsClientsModel windowsUserClientsModel;
    WindowsClientsModel windowsGroupClientsModel;

    MultiSelectionCheckBox m_chkboxUserSelection = null;
    MultiSelectionCheckBox m_chkboxGroupSelection = null;

    JTabbedPane nasWindowClientTP = null;

    /**
     * Type codes passed to WindowsClientsModel. Any value other than GROUP_CLIENT_TYPE makes the
     * model read the user list.
     */
    static int USER_CLIENT_TYPE     = 0;
    static int GROUP_CLIENT_TYPE    = 1;

    /**
     * Result flag read through isOK. It becomes true only after OK passes the 100-client check.
     */
    boolean m_bOK    = false;
    JButton m_buttonCancel;

    /**
     * Modal, so a caller that shows it is blocked until OK or Cancel hides it. The size is set
     * before init builds the content and before the dialog is centered on the parent.
     */
    public NASPermissionDialog(JDialog parent, NNASShare nns, NWindowsClientList nwcl) 
    {
        super(parent, XmlNodeStr.NormalDialog_title, true);

        m_nns = nns;
        m_nwcl = nwcl;

        setSize(width, height);
        init();

        Util.centerWindow(parent,this);
    }

    private void init() 
    {
        // The lists must be filled before the models are built, because each table asks its model
        // for row counts and column classes.
        initClientList();

        TableColumn column = null;

        gridbag = new GridBagLayout();
        content = getContentPane();
        content.setLayout(gridbag);
        Insets inset = new Insets(0, 0, 0, 0);

        // tab window
        nasWindowClientTP = new JTabbedPane() {
                    public Insets getInsets() {
                        return new Insets(0, 0, 0, 0);
                    }
                };

        // user client
        windowsUserClientsModel = new WindowsClientsModel(USER_CLIENT_TYPE);
        windowsUserClientTB = new JTable(windowsUserClientsModel);
        windowsUserClientTB.setBorder(new EtchedBorder());
        windowsUserClientTB.setRowHeight(19);
        windowsUserClientTB.setRowSelectionAllowed(false);
        windowsUserClientTB.setColumnSelectionAllowed(false);
        windowsUserClientTB.setCellSelectionEnabled(false);

        JTableHeader tbHeader = windowsUserClientTB.getTableHeader();
        tbHeader.setReorderingAllowed(false);

        // Column 0 edits through a MultiSelectionCheckBox whose isSelectable returns true, so
        // every row's box can be toggled.
        m_chkboxUserSelection = 
            new MultiSelectionCheckBox(windowsUserClientTB, 0) {
                public boolean isSelectable(int row) {
                    return true;
                }
        };
        m_chkboxUserSelection.setBackground(Color.white);
        column = windowsUserClientTB.getColumnModel().getColumn(0);
        column.setCellEditor(new DefaultCellEditor(m_chkboxUserSelection));

        // Column 2 holds the access right string. The editor and the renderer use two separate
        // combo boxes, each offering ReadWrite and ReadOnly.
        column = windowsUserClientTB.getColumnModel().getColumn(2);
        JComboBox comboBox = new JComboBox();
        comboBox.addItem("ReadWrite");
        comboBox.addItem("ReadOnly");
        column.setCellEditor(new DefaultCellEditor(comboBox));
        JComboBox comboBoxCR = new JComboBox();
        comboBoxCR.addItem("ReadWrite");
        comboBoxCR.addItem("ReadOnly");
        column.setCellRenderer(new ComboBoxCellRenderer(comboBoxCR));

        // Fixes the checkbox column at 18 pixels and the access column at 110, leaving the
        // remaining width to the name column.
        TableColumnModel tcm = windowsUserClientTB.getColumnModel();
        tcm.getColumn(0).setMinWidth(18);
        tcm.getColumn(0).setMaxWidth(18);
        tcm.getColumn(2).setMinWidth(110);
        tcm.getColumn(2).setMaxWidth(110);

        // add to tab window
        nasWindowClientTP.add(XmlNodeStr.SSD_userTab, 
                              new JScrollPane(windowsUserClientTB));

        // group client
        windowsGroupClientsModel = new WindowsClientsModel(GROUP_CLIENT_TYPE);
        windowsGroupClientTB = new JTable(windowsGroupClientsModel);
        windowsGroupClientTB.setBorder(new EtchedBorder());
        windowsGroupClientTB.setRowHeight(19);
        windowsGroupClientTB.setRowSelectionAllowed(false);
        windowsGroupClientTB.setColumnSelectionAllowed(false);

        tbHeader = windowsGroupClientTB.getTableHeader();
        tbHeader.setReorderingAllowed(false);
        
        m_chkboxGroupSelection = 
            new MultiSelectionCheckBox(windowsGroupClientTB, 0) {
                public boolean isSelectable(int row) {
                    return true;
                }
        };
        m_chkboxGroupSelection.setBackground(Color.white);
        column = windowsGroupClientTB.getColumnModel().getColumn(0);
        column.setCellEditor(new DefaultCellEditor(m_chkboxGroupSelection));
        
        column = windowsGroupClientTB.getColumnModel().getColumn(2);
        // The group table reuses the two combo boxes created for the user table instead of making
        // new ones.
        column.setCellEditor(new DefaultCellEditor(comboBox));
        column.setCellRenderer(new ComboBoxCellRenderer(comboBoxCR));

        tcm = windowsGroupClientTB.getColumnModel();
        tcm.getColumn(0).setMinWidth(18);
        tcm.getColumn(0).setMaxWidth(18);
        tcm.getColumn(2).setMinWidth(110);
        tcm.getColumn(2).setMaxWidth(110);

        nasWindowClientTP.add(XmlNodeStr.SSD_groupTab, 
                              new JScrollPane(windowsGroupClientTB));

        // add tab window to content 
        GBUtil.addControl(content, gridbag, 
                nasWindowClientTP, 0, 0, 1, 1, 1.0, 1.0, 
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(10,10,10,10));

        // button panel
        panButton = new JPanel();
        panButton.setLayout(gridbag);
        butOK = new JButton(XmlNodeStr.btnOk_text);
        butOK.setMnemonic(
            XmlNodeStr.NASPermissionDialog_Mnemonic_butOK.charAt(0));
        butOK.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) 
                    {
                        // Counts selected users and groups together. For example, 60 users plus 41
                        // groups is 101, which shows the error and leaves the dialog open with
                        // m_bOK unchanged.
                        if( getNumberOfClientAssigned() > 100) {
                           JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
                                    XmlNodeStr.NASPermissionDialog_tooManySelectedUsers_text,
                                    XmlNodeStr.NormalDialog_title,
                                    JOptionPane.ERROR_MESSAGE);
                            return;
                        }

                        m_bOK = true;

                        // The dialog is only hidden, so its lists stay in place for the caller to
                        // read through isOK, applySetting and the other accessors.
                        setVisible(false);
                    }
                });

        getRootPane().setDefaultButton(butOK);

        m_buttonCancel = new JButton(XmlNodeStr.btnCancel_text);
        m_buttonCancel.setMnemonic(
            XmlNodeStr.NASPermissionDialog_Mnemonic_butCancel.charAt(0));
        m_buttonCancel.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) 
                    {
                        m_bOK = false;
                        setVisible(false);
                    }
                });

        FSJButton btnSelectAll = 
            new FSJButton(XmlNodeStr.NASPermissionDialog_SelectAll_text);

        FSJButton btnDeselectAll = 
            new FSJButton(XmlNodeStr.NASPermissionDialog_DeSelectAll_text);

        GBUtil.addControl(panButton, gridbag, btnSelectAll,
                          0, 0, 1, 1, 0.0, 0.0,
                          GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                          new Insets(5, 10, 5, 5));


        GBUtil.addControl(panButton, gridbag, btnDeselectAll,
                          1, 0, 1, 1, 0.0, 0.0,
                          GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                          new Insets(5, 10, 5, 5));

        GBUtil.addControl(panButton, gridbag, butOK, 
                          2, 0, 1, 1, 1.0, 0.0,
                          GridBagConstraints.EAST, GridBagConstraints.NONE,
                          new Insets(5,5,5,10));

        GBUtil.addControl(panButton, gridbag, m_buttonCancel, 
                          3, 0, 1, 1, 0.0, 0.0,
                          GridBagConstraints.EAST, GridBagConstraints.NONE,
                          new Insets(5,5,5,10));

        btnSelectAll.addActionListener(new ActionListener() 
        {
            public void actionPerformed(ActionEvent e)
            {
                // Acts on the table of the visible tab: the user table when the selected tab is
                // the user tab, otherwise the group table.
                if( nasWindowClientTP.getSelectedIndex() == 
                    nasWindowClientTP.indexOfTab(XmlNodeStr.SSD_userTab) )
                {
                    setAllSelection(windowsUserClientTB, true);
                } else {
                    setAllSelection(windowsGroupClientTB, true);
                }
            }
        });

        btnDeselectAll.addActionListener(new ActionListener() 
        {
            public void actionPerformed(ActionEvent e)
            {
                if( nasWindowClientTP.getSelectedIndex() == 
                    nasWindowClientTP.indexOfTab(XmlNodeStr.SSD_userTab) )
                {
                    setAllSelection(windowsUserClientTB, false);
                } else {
                    setAllSelection(windowsGroupClientTB, false);
                }
            }
        });

        GBUtil.addControl(content, gridbag, panButton, 0, 1, 1, 1, 1.0, 0.0,
                          GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL,
                          inset);

        // Closing through the window frame leaves m_bOK as it was, which is false unless OK
        // already succeeded.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

        // The listeners are attached only after both tables and their check box editors exist.
        m_chkboxUserSelection.addMultiSelectionListener();
        m_chkboxGroupSelection.addMultiSelectionListener();

        // OK stays disabled until some cell edit passes through WindowsClientsModel.setValueAt,
        // which enables it. Select All and Deselect All count as such edits.
        butOK.setEnabled(false);
        m_bOK = false;
    }

    /**
     * Writes the Boolean into column 0 of every row through JTable.setValueAt. That reaches the
     * model's setValueAt, updating each entry's selected flag and enabling OK; the repaint then
     * shows the new checkbox states. On a table with no rows nothing changes and OK stays as it
     * was.
     */
    private void setAllSelection(JTable table, boolean b)
    {
        int size = table.getRowCount();
        Boolean value = new Boolean(b);
        for(int i=0; i<size; i++)
            table.setValueAt(value, i, 0);

        table.repaint();
    }

    /**
     * Builds one entry per Windows user, then one per group. Only a client whose XML ID has an
     * assignment on the share starts selected, taking its right from that assignment's access.
     * Other entries keep whatever the NameWithPermission constructor gives them.
     */
    private void initClientList()
    {
        NWindowsUser nwu;
        NWindowsGroup nwg;
        NameWithPermission nwp = null;

        // user 
        NWindowsUserList nwul = m_nwcl.getWindowsUserList();
        Enumeration winUsersEnu = nwul.enumerateWindowsUsers();

        while(winUsersEnu.hasMoreElements())
        {
            nwu = (NWindowsUser)(winUsersEnu.nextElement());
            nwp = new NameWithPermission(nwu);

            NUserAssigned nua = 
                m_nns.getNUserAssignedByID(nwu.getClientXmlID());

            if(nua != null)
            {
                nwp.selected = true;
                nwp.right = nua.getAccess();
            }

            m_userWindowsClients.add(nwp);
        }

        // group
        NWindowsGroupList nwgl = m_nwcl.getWindowsGroupList();
        Enumeration winGroupssEnu = nwgl.enumerateWindowsGroups();

        while(winGroupssEnu.hasMoreElements())
        {
            nwg = (NWindowsGroup)(winGroupssEnu.nextElement());
            nwp = new NameWithPermission(nwg);

            NGroupAssigned nga = 
                m_nns.getNGroupAssignedByID(nwg.getClientXmlID());

            if(nga != null)
            {
                nwp.selected = true;
                nwp.right = nga.getAccess();
            }
            
            m_groupWindowsClients.add(nwp);
        }
    }
    public LinkedList getNewClientAssignedList()
    {
        LinkedList rtnList = new LinkedList();
        NameWithPermission nwp;

        for(int i = 0 ; i < m_userWindowsClients.size() ; i++) {
            nwp = (NameWithPermission)(m_userWindowsClients.get(i));

            if(!nwp.selected)
                continue;
        }

        return rtnList;
    }
    
    public LinkedList getNewWinGroupAssignedList()
    {
        LinkedList rtnList = new LinkedList();
        NameWithPermission nwp;

        for( int i = 0 ; i < m_groupWindowsClients.size() ; i++ ) {
            nwp = (NameWithPermission)(m_groupWindowsClients.get(i));
            if(false == nwp.selected)
                continue;
        }

        return rtnList;
    }

    /**
     * Counts selected entries across both lists. The OK handler checks this count against the
     * limit of 100.
     */
    public int getNumberOfClientAssigned()
    {
        int count = 0; 
        NameWithPermission nwp;

        for(int i=0; i<m_userWindowsClients.size(); i++)
        {
            nwp = (NameWithPermission)(m_userWindowsClients.get(i));
            if(nwp.selected)
                count++;
        }

        for(int i=0; i<m_groupWindowsClients.size(); i++)
        {
            nwp = (NameWithPermission)(m_groupWindowsClients.get(i));
            if(nwp.selected)
                count++;
        }


        return count;
    }

    /**
     * Delegates to resetWindowsSharePermission on the share.
     */
    public void revokeWindowsAssign()
    {
        m_nns.resetWindowsSharePermission();
    }

    /**
     * Adds one new NUserAssigned or NGroupAssigned to the share for each selected entry, carrying
     * the client's XML ID and the access right chosen in the table. It removes nothing from the
     * share itself.
     */
    public void applySetting()
    {
        NUserAssigned user_assign;
        NGroupAssigned group_assign;
        NameWithPermission nwp;

        for( int i=0; i<m_userWindowsClients.size(); i++ )
        {
            nwp = (NameWithPermission)(m_userWindowsClients.get(i));
            if(false == nwp.selected)
                continue;

            user_assign = new NUserAssigned();

            user_assign.setID(
                    nwp.client.getClientXmlID());
            user_assign.setAccess(nwp.right);
            m_nns.addNewUserAssign(user_assign);
        }

        for( int i=0; i<m_groupWindowsClients.size(); i++ )
        {
            nwp = (NameWithPermission)(m_groupWindowsClients.get(i));
            if(false == nwp.selected)
                continue;

            group_assign = new NGroupAssigned();
            group_assign.setID(
                    nwp.client.getClientXmlID());
            group_assign.setAccess(nwp.right);
            m_nns.addNewGroupAssign(group_assign);
        }
    }

    /**
     * Returns true at the first selected entry, checking users before groups. Returns false when
     * both lists are empty or nothing is selected.
     */
    public boolean hasWindowsClientsAssigned()
    {
        NameWithPermission nwp;

        for(int i=0; i<m_userWindowsClients.size(); i++)
        {
            nwp = (NameWithPermission)(m_userWindowsClients.get(i));
            if(nwp.selected) 
                return true;
        }

        for(int i=0; i<m_groupWindowsClients.size(); i++)
        {
            nwp = (NameWithPermission)(m_groupWindowsClients.get(i));
            if(nwp.selected)
                return true;
        }

        return false;
    }

    /**
     * Table model over one of the two backing lists, chosen by m_clientType. It keeps no row data
     * of its own, so an edit in the table is an edit to the shared NameWithPermission entry.
     */
    class WindowsClientsModel extends AbstractTableModel 
    {
        String[] columnName = {
                        XmlNodeStr.SSD_columnSelected,
                        XmlNodeStr.SSD_winClientName,
                        XmlNodeStr.colNFSClient_Access };

        int m_clientType = USER_CLIENT_TYPE;

        public WindowsClientsModel(int type) {
            m_clientType = type;
        }

        public String getColumnName(int col) {
            return columnName[col];
        }

        public int getColumnCount() {
            return columnName.length;
        }

        /**
         * Row count follows the list size at each call; a null list reports zero rows.
         */
        public int getRowCount() {
            if(m_clientType == GROUP_CLIENT_TYPE)
                return (m_groupWindowsClients == null ? 0: m_groupWindowsClients.size());
            else
                return (m_userWindowsClients == null ? 0: m_userWindowsClients.size());
        }

        public Object getValueAt(int row, int col) {
            NameWithPermission nwp = null;

            if(m_clientType == GROUP_CLIENT_TYPE)
                nwp = (NameWithPermission)(m_groupWindowsClients.get(row));
            else
                nwp = (NameWithPermission)(m_userWindowsClients.get(row));

            // Column 0 yields the selected flag as a Boolean, column 1 the client name, and any
            // other column the access right string.
            if( col==0 )
                return new Boolean(nwp.selected);
            else if( col==1 )
                return nwp.getClientName();
            else
                return nwp.right;
        }

        public void setValueAt( Object value,
                                int row,
                                int col) {

            // AbstractTableModel's own setValueAt does nothing; the entry below is where the value
            // is actually stored.
            super.setValueAt(value, row, col);

            NameWithPermission nwp = null;

            if(m_clientType == GROUP_CLIENT_TYPE)
                nwp = (NameWithPermission)(m_groupWindowsClients.get(row));
            else
                nwp = (NameWithPermission)(m_userWindowsClients.get(row));
            
            // isCellEditable blocks column 1, so outside column 0 the value is the access right
            // picked in the combo box and is cast to String.
            if( col==0 )
                nwp.selected = ((Boolean)value).booleanValue();
            else
                nwp.right = (String)value;

            // Any edit enables OK, even one that sets a value back to what it already was.
            butOK.setEnabled(true);
        }

        public boolean isCellEditable(int row, int col) {
            if(col==1)
                return false;
            else
                return true;
        }

        /**
         * The class comes from row 0's value, so column 0 reports Boolean and JTable draws it as a
         * check box.
         */
        public Class getColumnClass(int c) {
            return getValueAt(0, c).getClass();
        }
    }

    /**
     * Orders entries by client name using String.compareTo, which is case-sensitive and compares
     * by character code.
     */
    class ClientComparator implements Comparator {
        public int compare(Object o1, Object o2) {
            String str1 = ((NameWithPermission) o1).getClientName();
            String str2 = ((NameWithPermission) o2).getClientName();
            return str1.compareTo(str2);
        }

        /**
         * Falls back to Object identity, so two comparators are equal only when they are the same
         * instance.
         */
        public boolean equals(Object obj) {
            return super.equals(obj);
        }
    }

    public boolean isOK() {
        return m_bOK;
    }
}
