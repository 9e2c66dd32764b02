/*
 * Lets the user bond two or more physical NIC ports on the SAN host under one new IP address and
 * netmask. The constructor builds the layout, wires the buttons, fetches ports and existing bonds
 * over RPC, and fills a checkbox table. Every checkbox change goes through enableComps, which
 * turns OK on only when at least two rows are ticked. On OK the address and mask are validated
 * against the subnets of all ports and bonds, the user confirms, and a single add-bond RPC is sent
 * with the ticked ports. The dialog then reports success or failure and closes.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.IPTextField;
import com.rennonix.ipsan.console.widget.SimpleTaskProcessDialog;
import com.rennonix.ipsan.rpc.AddBondPortArgs;
import com.rennonix.ipsan.rpc.AddBondPortRes;
import com.rennonix.ipsan.rpc.BondPort;
import com.rennonix.ipsan.rpc.EnumBondPortsArgs;
import com.rennonix.ipsan.rpc.EnumBondPortsRes;
import com.rennonix.ipsan.rpc.EnumPhysicalNICPortsArgs;
import com.rennonix.ipsan.rpc.EnumPhysicalNICPortsRes;
import com.rennonix.ipsan.rpc.PhysicalNICPort;
import com.rennonix.ipsan.util.ConsoleFontTable;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;
import java.util.concurrent.Callable;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * This is a modal dialog that bonds two or more selected physical NIC ports under a single IP
 * address and netmask. The new subnet must not match that of any port or existing bond.
 */
public class AddPortBondingDialog extends FSJDialog {
    /**
     * Outer padding in pixels used around most rows of the dialog's grid.
     */
    public final static int MARGIN = 10;
    
    // Define components
    private JButton btnOK, btnCancel;
    /**
     * Both buttons are enabled or disabled by enableComps from the current tick count.
     */
    private JButton btnSelectAll, btnDeSelectAll;
    /**
     * Address and mask fields; their text is read back through getIP both for validation and for
     * the RPC.
     */
    private IPTextField ipIPAddr, ipNetmask;
    private JTable tblPorts;
    /**
     * Model behind tblPorts; it also holds each row's PhysicalNICPort in a column that is not
     * shown.
     */
    private PortsModel mdlPorts;
    
    // Define private member
    private GuiSANBridge guisb;
    
    /**
     * Existing bonds from the server, used only to reject a new address whose subnet matches one
     * of them; stays null if the port fetch returns null.
     */
    private BondPort[] bonds;
    /**
     * Full, unfiltered port list from the server, so the subnet check also covers ports that are
     * hidden from the table.
     */
    private PhysicalNICPort[] ports;
    
    /**
     * Passing true makes the dialog modal, so the caller is blocked until the dialog is disposed.
     */
    public AddPortBondingDialog(JFrame parent, GuiSANBridge guisb) {
        super(parent, XmlNodeStr.PortBonding_title_text, true);
        
        this.guisb = guisb;
        
        // Order matters: initAction needs the buttons that initDialog creates, and enableComps
        // needs the rows that initValues loads.
        initDialog();
        initAction();
        initValues();
        enableComps();
        
        // pack runs after the data is loaded so the layout fits the final content; the size is
        // then fixed.
        pack();
        setResizable(false);
    }
    
    /**
     * Stacks title, description, address panel, port table, select buttons and OK/Cancel in one
     * GridBag column, using row++ to move down; only the table row gets vertical weight 1.0, so
     * only it grows.
     */
    private void initDialog() {
        int row = 0;
        
        this.setLayout(new GridBagLayout());
        
        // Anonymous subclass overriding getInsets, so the title band always has 2-pixel top/bottom
        // and 5-pixel side padding whatever its border reports.
        JPanel pnlTitle = new JPanel(new BorderLayout()) {
            public Insets getInsets() {
                return new Insets(2, 5, 2, 5);
            }
        };
        pnlTitle.setOpaque(true);
        pnlTitle.setBackground(m_accPkg.getDialogTitleBackgroundColor());
        pnlTitle.setBorder(BorderFactory.createEtchedBorder());
        
        JLabel lblTitle = new JLabel(XmlNodeStr.PortBonding_subtitle_text);
        lblTitle.setIcon(Gallery.getImageIcon("tree_physical_adapter.gif"));
        pnlTitle.add(lblTitle, BorderLayout.WEST);
        
        //  Add Title Panel
        this.add(pnlTitle, new GridBagConstraints(0, row++, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        
        // A read-only, transparent text area is used rather than a label so the description text
        // sits on the dialog background without an edit look.
        JTextArea taDesc = new JTextArea();
        taDesc.setOpaque(false);
        taDesc.setText(XmlNodeStr.PortBonding_AddPortBondDesc_text);
        taDesc.setFont(ConsoleFontTable.Dialog_Plain_12);
        taDesc.setEditable(false);
        this.add(taDesc, new GridBagConstraints(0, row++, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(MARGIN, MARGIN, MARGIN, MARGIN), 0, 0));
        
        //  IP Address Panel
        this.add(initIPAddressPanel(), new GridBagConstraints(0, row++, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, MARGIN, MARGIN, MARGIN), 0, 0));
        
        //  Add Ports Table
        mdlPorts = new PortsModel();
        tblPorts = new JTable(mdlPorts);
        // Row selection is off; a row is chosen only by ticking its checkbox.
        tblPorts.setRowSelectionAllowed(false);
        tblPorts.getTableHeader().setReorderingAllowed(false);
        tblPorts.setRowHeight(m_accPkg.getTableRowHeight());
        
        // A single click starts the editor, so one click toggles a checkbox instead of the default
        // two.
        SelectionCellEditor editor = new SelectionCellEditor(new JCheckBox());
        editor.setClickCountToStart(1);
        TableColumn cbCol = tblPorts.getColumnModel().getColumn(0);
        cbCol.setCellRenderer(new SelectionCellRenderer());
        cbCol.setCellEditor(editor);
        // Min and max widths are both 20, fixing the checkbox column's width; the port column
        // below is fixed at 60 the same way.
        cbCol.setMinWidth(20);
        cbCol.setMaxWidth(20);
        
        TableColumn portCol = tblPorts.getColumnModel().getColumn(1);
        portCol.setMinWidth(60);
        portCol.setMaxWidth(60);
        
        JScrollPane sp = new JScrollPane(tblPorts);
        sp.setPreferredSize(new Dimension(300, 150));
        this.add(sp, new GridBagConstraints(0, row++, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, MARGIN, MARGIN, MARGIN), 0, 0));
        
        //  Add Select All and De-Select All Panel
        JPanel pnlSelects = new JPanel(new FlowLayout(FlowLayout.LEFT));
        btnSelectAll = new JButton(XmlNodeStr.PortBonding_SelectAll_text);
        btnDeSelectAll = new JButton(XmlNodeStr.PortBonding_DeSelectAll_text);
        pnlSelects.add(btnSelectAll);
        pnlSelects.add(btnDeSelectAll);
        this.add(pnlSelects, new GridBagConstraints(0, row++, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, MARGIN, MARGIN, MARGIN), 0, 0));
        
        //  Add OK & Cancel Buttons Panel
        JPanel pnlButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        pnlButtons.setBorder(BorderFactory.createEtchedBorder());
        btnOK = new JButton(XmlNodeStr.ConfirmDialog_btnOK);
        btnCancel = new JButton(XmlNodeStr.ConfirmDialog_btnCancel);
        pnlButtons.add(btnOK);
        pnlButtons.add(btnCancel);
        this.add(pnlButtons, new GridBagConstraints(0, row++, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    }
    
    /**
     * Puts the address and netmask fields side by side in grid columns 0 and 1, each with its own
     * label in a flow panel.
     */
    private JPanel initIPAddressPanel() {
        JPanel pnlIP = new JPanel(new GridBagLayout());
        pnlIP.setBorder(BorderFactory.createEtchedBorder());
        
        JLabel lblIPAddr = new JLabel(XmlNodeStr.PortBonding_IPAddress_text);
        lblIPAddr.setFont(ConsoleFontTable.Dialog_Plain_12);
        ipIPAddr = new IPTextField(XmlNodeStr.PortBonding_IPAddress_text);
        JPanel pnlIPAddr = new JPanel(new FlowLayout(FlowLayout.LEFT));
        pnlIPAddr.add(lblIPAddr);
        pnlIPAddr.add(ipIPAddr);
        pnlIP.add(pnlIPAddr, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, MARGIN), 0, 0));
        
        JLabel lblNetmask = new JLabel(XmlNodeStr.PortBonding_Netmask_text);
        lblNetmask.setFont(ConsoleFontTable.Dialog_Plain_12);
        ipNetmask = new IPTextField(XmlNodeStr.PortBonding_Netmask_text);
        JPanel pnlNetmask = new JPanel(new FlowLayout());
        pnlNetmask.add(lblNetmask);
        pnlNetmask.add(ipNetmask);
        pnlIP.add(pnlNetmask, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        
        return pnlIP;
    }
    
    private void initAction() {
        btnOK.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                okAction();
            }
        });
        
        btnCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                closeDialog();
            }
        });
        
        btnSelectAll.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                selectAllAction();
            }
        });
        
        btnDeSelectAll.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                deSelectAllAction();
            }
        });
    }
    
    /**
     * Both fetches run through SimpleTaskProcessDialog, which shows a progress message and returns
     * the callable's result via getResult. The port list is needed first; the bonds are fetched
     * only if it is not null.
     */
    private void initValues() {
        ports = new SimpleTaskProcessDialog<PhysicalNICPort[]>(Global.frame, null, XmlNodeStr.PortBonding_RetrievingAvailPorts_text, new Callable<PhysicalNICPort[]>() {
            public PhysicalNICPort[] call() {
                return enumPhysicalNICPortsRPC();
            }
        }).getResult();
        
        if (ports == null) {
            return;
        }
        
        bonds = new SimpleTaskProcessDialog<BondPort[]>(Global.frame, null, XmlNodeStr.PortBonding_RetrievingExistingBonds_text, new Callable<BondPort[]>() {
            public BondPort[] call() {
                return loadBondPortsRPC();
            }
        }).getResult();
        
        // Filter out port card 0 and slave port
        PhysicalNICPort[] ports = filterPorts(this.ports);
        
        // Each row holds a FALSE tick, the port name, the card name and the port object itself;
        // the fourth entry is never shown because the model reports only three columns.
        Vector<Object[]> data = new Vector<Object[]>();
        
        for (int i=0; i<ports.length; i++) {
            Object[] row = new Object[4];
            row[PortsModel.COL_STAR] = Boolean.FALSE;
            row[PortsModel.COL_PORT] = ports[i].port;
            row[PortsModel.COL_CARD] = ports[i].cardName;
            row[PortsModel.COL_NIC] = ports[i];
            data.add(row);
        }
        
        // setData sorts the rows by port name before storing them.
        mdlPorts.setData(data);
    }
    
    /**
     * Keeps the input order of the ports that pass; an empty input gives an empty array.
     */
    private PhysicalNICPort[] filterPorts(PhysicalNICPort[] oldPorts) {
        Vector<PhysicalNICPort> newPorts = new Vector<PhysicalNICPort>();
        
        for (int i=0; i<oldPorts.length; i++) {
            if (oldPorts[i].card == 0 || oldPorts[i].isSlave == 1) {
                continue;
            }
            
            newPorts.add(oldPorts[i]);
        }
        return newPorts.toArray(new PhysicalNICPort[0]);
    }
    
    /**
     * A failed validation or a "No" answer leaves the dialog open for edits; once the RPC has run,
     * the dialog closes whatever the outcome.
     */
    private void okAction() {
        if (!isValidInput()) {
            return;
        }
        
        int reply = JOptionPane.showConfirmDialog(this, XmlNodeStr.PortBonding_BondConfirm_text, XmlNodeStr.PortBonding_title_text, JOptionPane.YES_NO_OPTION);
        if (reply != JOptionPane.YES_OPTION) {
            return;
        }
        
        final String ipaddr = ipIPAddr.getIP();
        final String netmask = ipNetmask.getIP();
        // Values are copied into finals here because the Callable below reads them on the task
        // dialog's behalf.
        final PhysicalNICPort[] ports = getSelectedNICPorts();
        
        Integer ret = new SimpleTaskProcessDialog<Integer>(this, null, XmlNodeStr.PortBonding_SavingBondPort_text, new Callable<Integer>() {
            public Integer call() {
                return addBondPortRPC(ipaddr, netmask, ports);
            }
        }).getResult();
        
        // Only a return code of exactly 0 counts as success; null, -1 from addBondPortRPC, or any
        // other server code shows the failure message.
        if (ret != null && ret == 0) {
            JOptionPane.showMessageDialog(this, XmlNodeStr.PortBonding_SuccessfullyBonded_text, XmlNodeStr.PortBonding_title_text, JOptionPane.INFORMATION_MESSAGE);
        } else {
            JOptionPane.showMessageDialog(this, XmlNodeStr.PortBonding_FailedBonding_test, XmlNodeStr.PortBonding_title_text, JOptionPane.ERROR_MESSAGE);
        }
        
        closeDialog();
    }

    /**
     * setValueAt fires a table change for each row, so the table repaints as rows are ticked;
     * enableComps then updates the buttons once.
     */
    private void selectAllAction() {
        for (int i=0; i<mdlPorts.getRowCount(); i++) {
            mdlPorts.setValueAt(Boolean.TRUE, i, PortsModel.COL_STAR);
        }
        
        enableComps();
    }
    
    private void deSelectAllAction() {
        for (int i=0; i<mdlPorts.getRowCount(); i++) {
            mdlPorts.setValueAt(Boolean.FALSE, i, PortsModel.COL_STAR);
        }
        
        enableComps();
    }
    
    /**
     * Example: with 3 rows and 2 ticked, OK is on (2 > 1), Select All is on (2 < 3) and De-Select
     * All is on (2 > 0); with 0 rows all three are off.
     */
    private void enableComps() {
        int selected = getSelectedCount();
        
        btnOK.setEnabled(selected > 1);
        btnSelectAll.setEnabled(selected < mdlPorts.getRowCount());
        btnDeSelectAll.setEnabled(selected > 0);
    }
    
    private int getSelectedCount() {
        int selected = 0;
        
        for (int i=0; i<mdlPorts.getRowCount(); i++) {
            // The cast is safe because every row starts as Boolean.FALSE and only Boolean values
            // are written back by the buttons and the cell editor.
            if ((Boolean)mdlPorts.getValueAt(i, PortsModel.COL_STAR)) {
                selected = selected + 1;
            }
        }
        
        return selected;
    }
    
    /**
     * Returns the ticked ports in table order, taken from the hidden port column.
     */
    private PhysicalNICPort[] getSelectedNICPorts() {
        Vector<PhysicalNICPort> portVec = new Vector<PhysicalNICPort>();
        
        for (int i=0; i<mdlPorts.getRowCount(); i++) {
            if ((Boolean)mdlPorts.getValueAt(i, PortsModel.COL_STAR)) {
                portVec.add((PhysicalNICPort)mdlPorts.getValueAt(i, PortsModel.COL_NIC));
            }
        }
        
        return portVec.toArray(new PhysicalNICPort[0]);
    }
    
    private void closeDialog() {
        setVisible(false);
        dispose();
    }
    
    /**
     * Checks run in order and stop at the first failure, each showing its own error message; the
     * netmask check passes 5 as an extra argument to IPTextField.isValidIP.
     */
    private boolean isValidInput() {
        if (!IPTextField.isValidIP(ipIPAddr.getIP())) {
            JOptionPane.showMessageDialog(this, XmlNodeStr.PortBonding_IPAddress_text + ": " + XmlNodeStr.PortBonding_EnterValidIP_text, XmlNodeStr.PortBonding_title_text, JOptionPane.ERROR_MESSAGE);
            return false;
        }
        
        if (!IPTextField.isValidIP(ipNetmask.getIP(), 5)) {
            JOptionPane.showMessageDialog(this, XmlNodeStr.PortBonding_Netmask_text + ": " + XmlNodeStr.PortBonding_EnterValidIP_text, XmlNodeStr.PortBonding_title_text, JOptionPane.ERROR_MESSAGE);
            return false;
        }
        
        if (isInExistingNICSubnet(ipIPAddr.getIP(), ipNetmask.getIP())) {
            JOptionPane.showMessageDialog(this, XmlNodeStr.PortBonding_IPAddress_text + ": " + XmlNodeStr.PortBonding_IPCannotBeInExistingPortSubnet_text, XmlNodeStr.PortBonding_title_text, JOptionPane.ERROR_MESSAGE);
            return false;
        }
        
        if (isInExistingBondSubnet(ipIPAddr.getIP(), ipNetmask.getIP())) {
            JOptionPane.showMessageDialog(this, XmlNodeStr.PortBonding_IPAddress_text + ": " + XmlNodeStr.PortBonding_IPCannotBeInExistingSubnet_text, XmlNodeStr.PortBonding_title_text, JOptionPane.ERROR_MESSAGE);
            return false;
        }
        
        return true;
    }

    private boolean isInExistingBondSubnet(String ipAddr, String netmask) {
        if (bonds == null) {
            return false;
        }
        
        long ip = IPTextField.convertIPStrToLong(ipAddr);
        long net = IPTextField.convertIPStrToLong(netmask);
        long subnet = ip & net;
        
        for (BondPort bond : bonds) {
            long bondIP = IPTextField.convertIPByteToLong(bond.ipAddress);
            long bondNet = IPTextField.convertIPByteToLong(bond.netmask);
            long bondSubnet = bondIP & bondNet;
            
            if (subnet == bondSubnet) {
                return true;
            }
        }
        
        return false;
    }
    
    /**
     * Same network-part comparison as isInExistingBondSubnet, against the full port list kept in
     * the field, including ports that filterPorts hides.
     */
    private boolean isInExistingNICSubnet(String ipAddr, String netmask) {
        if (ports == null) {
            return false;
        }
        
        long ip = IPTextField.convertIPStrToLong(ipAddr);
        long net = IPTextField.convertIPStrToLong(netmask);
        long subnet = ip & net;
        
        for (PhysicalNICPort port : ports) {
            long portIP = IPTextField.convertIPByteToLong(port.ipAddress);
            long portNet = IPTextField.convertIPByteToLong(port.netmask);
            long portSubnet = portIP & portNet;
            
            if (subnet == portSubnet) {
                return true;
            }
        }
        
        return false;
    }
    
    /**
     * Runs inside the task dialog's Callable. An exception or a nonzero rc gives an empty array,
     * so the dialog comes up with an empty table instead of stopping.
     */
    private PhysicalNICPort[] enumPhysicalNICPortsRPC() {
        SANHost host = guisb.getHost();
        EnumPhysicalNICPortsArgs args = new EnumPhysicalNICPortsArgs(host.getHandle());
        EnumPhysicalNICPortsRes res = null;
        
        try {
            res = host.getRPCServer().RPCEnumPhysicalNICPorts_1(args);
        }catch(Exception e){
            e.printStackTrace();
            return new PhysicalNICPort[0];
        }
        
        if (res != null && res.rc==0){
            return res.basePort;
        }else{
            return new PhysicalNICPort[0];
        }
    }
    
    /**
     * Mirrors enumPhysicalNICPortsRPC: an exception or a nonzero rc yields an empty array, which
     * makes the bond-subnet check find no match.
     */
    private BondPort[] loadBondPortsRPC() {
        SANHost host = guisb.getHost();
        EnumBondPortsArgs args = new EnumBondPortsArgs(host.getHandle());
        EnumBondPortsRes res;
        
        try{
            res = host.getRPCServer().RPCEnumBondPorts_1(args);
        }catch(Exception e){
            e.printStackTrace();
            return new BondPort[0];
        }
        
        if (res != null && res.rc==0){
            return res.bondPort;
        }else{
            return new BondPort[0];
        }
    }
    
    /**
     * Splits each dotted-quad string on literal dots and narrows each part to a byte. Example:
     * "255" parses to 255 and casts to byte -1, which still carries the bit pattern 0xFF. The
     * input has already passed isValidInput.
     */
    private int addBondPortRPC(String ipAddr, String netMask, PhysicalNICPort[] ports) {
        // Convert IP Address
        String[] ipStr = ipAddr.split("\\.");
        byte[] ip = new byte[4];
        ip[0] = (byte)Integer.parseInt(ipStr[0]);
        ip[1] = (byte)Integer.parseInt(ipStr[1]);
        ip[2] = (byte)Integer.parseInt(ipStr[2]);
        ip[3] = (byte)Integer.parseInt(ipStr[3]);
        
        // Convert Netmask
        String[] netStr = netMask.split("\\.");
        byte[] net = new byte[4];
        net[0] = (byte)Integer.parseInt(netStr[0]);
        net[1] = (byte)Integer.parseInt(netStr[1]);
        net[2] = (byte)Integer.parseInt(netStr[2]);
        net[3] = (byte)Integer.parseInt(netStr[3]);
        
        SANHost host = guisb.getHost();
        AddBondPortArgs args = new AddBondPortArgs(host.getHandle(), ip, net, new byte[4], ports);
        AddBondPortRes res;
        
        try{
            res = host.getRPCServer().RPCAddBondPort_1(args);
        }catch(Exception e){
            e.printStackTrace();
            // -1 marks a transport failure or a missing reply; okAction treats it like any nonzero
            // server code.
            return -1;
        }
        
        if (res == null) {
            return -1;
        }
        
        return res.rc;
    }
    
    /**
     * Rows are Object arrays indexed by the COL_ constants. getColumnCount reports only the three
     * named columns, so COL_NIC stays hidden from the JTable but can still be read through
     * getValueAt.
     */
    class PortsModel extends AbstractTableModel {
        public final static int COL_STAR = 0;
        public final static int COL_PORT = 1;
        public final static int COL_CARD = 2;
        public final static int COL_NIC = 3;
        
        private String[] colName = {
                "*",
                XmlNodeStr.PortBonding_Port_text,
                XmlNodeStr.PortBonding_Card_text
        };
        
        private Vector<Object[]> content = new Vector<Object[]>();
        
        /**
         * Sorts the given vector in place by port name, compared as strings, so "10" comes before
         * "2". No change event is fired; its only caller runs during construction, before the
         * dialog is shown.
         */
        public void setData(Vector<Object[]> content) {
            Collections.sort(content, new Comparator<Object[]>() {
                public int compare(Object[] obj1, Object[] obj2) {
                    String s1 = (String)obj1[AddPortBondingDialog.PortsModel.COL_PORT];
                    String s2 = (String)obj2[AddPortBondingDialog.PortsModel.COL_PORT];
                    return s1.compareTo(s2);
                }
            });
            
            this.content = content;
        }
        
        public int getColumnCount() {
            return colName.length;
        }

        public String getColumnName(int col) {
            return colName[col];
        }

        public int getRowCount() {
            return content.size();
        }

        public Object getValueAt(int row, int col) {
            return content.elementAt(row)[col];
        }
        
        /**
         * Every write fires a full data-changed event so the JTable redraws the changed checkbox.
         */
        public void setValueAt(Object value, int row, int col) {
            content.elementAt(row)[col] = value;
            fireTableDataChanged();
        }
        
        /**
         * Only the checkbox column can be edited; port and card names are read-only.
         */
        public boolean isCellEditable(int row, int col) {
            return col == COL_STAR;
        }
    }
    
    /**
     * Builds a new checkbox for each painted cell, ticked from the cell's Boolean value and using
     * the data-table background color.
     */
    class SelectionCellRenderer extends DefaultTableCellRenderer {
        public JComponent getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean focus, int row, int col) {
            JCheckBox cb = new JCheckBox();
            cb.setBackground(m_accPkg.getDataTableBackgroundColor());
            cb.setSelected((Boolean)value);
            
            return cb;
        }
    }
    
    /**
     * Returns the checkbox state as a Boolean, which JTable writes into the model through
     * setValueAt. The listener calls enableComps when an edit stops, so the buttons follow each
     * click.
     */
    class SelectionCellEditor extends DefaultCellEditor {
        private JCheckBox cb;
        
        public SelectionCellEditor(JCheckBox cb) {
            super(cb);
            this.cb = cb;
            
            this.addCellEditorListener(new CellEditorListener() {
                public void editingStopped(ChangeEvent e) {
                    enableComps();
                }
                
                public void editingCanceled(ChangeEvent e) {
                }
            });
        }
        
        public Object getCellEditorValue() {
            return cb.isSelected();
        }
    }
}
