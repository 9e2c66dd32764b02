/*
 * Modal dialog that edits one network card's IP setup: DHCP or static addressing, a list of up to
 * MAX_INTERFACE address rows (device name, IP, netmask), and an MTU. All editing happens on m_nic,
 * obtained from cloneNIC, while NICPanel keeps its table rows in vctrRows aligned by index with
 * m_nic's interface list. InterfaceDialog collects and checks a single row before NICPanel inserts
 * or replaces it in both lists. Only doOk, after its checks pass, writes the MTU, the DHCP flag
 * and m_nic's interface list onto m_realnic; Cancel and closing the window call endDialog without
 * writing anything.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.ConsoleStr;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.help.SupportContextHelp;
import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.widget.FSJButton;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.IPTextField;
import com.rennonix.ipsan.console.widget.NetmaskTextField;
import com.rennonix.ipsan.util.ConsoleFontTable;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;

class SetIPDialog extends FSJDialog implements SupportContextHelp{
    static final String DHCP = new String(XmlNodeStr.NetworkConfigDialog_DHCP_label);
    static final String MANUAL = new String(XmlNodeStr.NetworkConfigDialog_Static_label);
    static final String MTU = new String(XmlNodeStr.NetworkConfigDialog_MTU_label);
    /**
     * Borders shared by this dialog and both inner classes, which reach them through the enclosing
     * instance.
     */
    BevelBorder bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED);
    BevelBorder bevelBorderRaised = new BevelBorder(BevelBorder.RAISED);

    protected JRadioButton m_rbStatic = new JRadioButton(MANUAL);
    protected JRadioButton m_rbDHCP = new JRadioButton(DHCP);

    protected NICPanel m_nicPanel = null;
    /**
     * Interface table, created in NICPanel.initPanel; InterfaceDialog.isIPExist also reads its
     * selected row to tell which interface is being edited.
     */
    protected DataTable dt = null;
    protected JLabel m_lblMTU = new JLabel(MTU);
    protected JTextField m_txtMTU = new JTextField();

    protected FSJButton btnOk = new FSJButton();
    protected FSJButton btnCancel = new FSJButton();

    /**
     * Working copy that every edit goes to; m_realnic is the NICInfo passed in and receives the
     * results only in doOk.
     */
    protected NICInfo m_nic = null;
    protected NICInfo m_realnic = null;
    protected Frame m_parentDlg = null;

    protected GuiSANBridge m_guiSANBridge = null;

    public SetIPDialog(Frame parent, GuiSANBridge guiSANBridge, NICInfo nic){
        super(parent, true);
        m_parentDlg = parent;
        m_guiSANBridge = guiSANBridge;
        // Fields must be set before initDialog runs, because building NICPanel and the title both
        // read m_nic.
        m_nic = nic.cloneNIC();
        m_realnic = nic;
        initDialog();
    }

    private void initDialog(){
        this.setTitle("[" + m_nic.getName() + "] " + XmlNodeStr.NetworkConfigDialog_IPConfig_title);

        GridBagLayout gbl = new GridBagLayout();

        // Add basePanel to Dialog
        JPanel basePanel = new JPanel(){
            public Insets getInsets(){
                return new Insets(10, 10, 10, 10);
            }
        };
        basePanel.setLayout(gbl);
        basePanel.setOpaque(false);
        basePanel.setBorder(BorderFactory.createEtchedBorder());

        // Add RadioButton
        ButtonGroup group = new ButtonGroup();
        group.add(m_rbStatic);
        group.add(m_rbDHCP);

        // The ButtonGroup keeps at most one button selected, so if both flags are true the static
        // button wins by being selected second; if neither is true, no button starts selected.
        m_rbDHCP.setSelected(m_nic.isDHCPEnabled());
        GBUtil.addControl(basePanel,gbl,m_rbDHCP,0,0,3,1,1,0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(2,5,2,5));

        m_rbStatic.setSelected(m_nic.isStaticEnabled());
        GBUtil.addControl(basePanel,gbl,m_rbStatic,3,0,0,1,1,0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(2,5,2,5));

        m_nicPanel = new NICPanel();
        // NICPanel's constructor leaves the table empty; this overridden setEnabled fills it from
        // m_nic when the card is static and keeps it empty with all buttons disabled otherwise.
        m_nicPanel.setEnabled(m_nic.isStaticEnabled());
        GBUtil.addControl(basePanel,gbl,m_nicPanel,0,1,0,1,1,1,GridBagConstraints.WEST,GridBagConstraints.BOTH,new Insets(2,5,2,5));
        m_lblMTU.setForeground(ConsoleFontTable.getFontColor());
        GBUtil.addControl(basePanel,gbl,m_lblMTU,0,2,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(2,5,2,5));
        m_txtMTU.setBorder(bevelBorderLowered);
        m_txtMTU.setText(m_nic.getMTU());
        GBUtil.addControl(basePanel,gbl,m_txtMTU,1,2,2,1,1,0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(2,5,2,5));

        getContentPane().add(basePanel, BorderLayout.CENTER);

        // Add buttonPanel to Dialog
        JPanel buttonPanel = new JPanel(){
            public Insets getInsets(){
                return new Insets(20, 0, 20, 10);
            }
        };
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(3, 3, 5, 3));
        buttonPanel.setLayout(gbl);
        buttonPanel.setOpaque(false);
        btnOk.setBorder(bevelBorderRaised);
        btnOk.setText(XmlNodeStr.btnOk_text);
        btnOk.setMnemonic(XmlNodeStr.NetworkConfiguration_Mnemonic_btnOk.charAt(0));
        GBUtil.addControl(buttonPanel,gbl,btnOk,0,0,1,1,1,0,GridBagConstraints.EAST,GridBagConstraints.NONE,new Insets(2,5,2,5));
        // Pressing Enter in the dialog triggers OK and runs the same checks.
        this.getRootPane().setDefaultButton(btnOk);

        btnCancel.setText(XmlNodeStr.btnCancel_text);
        btnCancel.setBorder(bevelBorderRaised);
        btnCancel.setMnemonic(XmlNodeStr.NetworkConfiguration_Mnemonic_btnCancel.charAt(0));
        GBUtil.addControl(buttonPanel,gbl,btnCancel,1,0,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(2,5,2,5));
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);

        // Event
        DlgWindow dlgWindow = new DlgWindow();
        this.addWindowListener(dlgWindow);

        RadioBtnAction radioBtnAction = new RadioBtnAction();
        m_rbDHCP.addActionListener(radioBtnAction);
        m_rbStatic.addActionListener(radioBtnAction);

        DlgAction dlgAction = new DlgAction();
        btnOk.addActionListener(dlgAction);
        btnCancel.addActionListener(dlgAction);

        this.setSize(360, 450);
    }

    /**
     * Closing from the title bar goes through endDialog just like Cancel, so nothing reaches
     * m_realnic.
     */
    class DlgWindow extends WindowAdapter{
        public void windowClosing(WindowEvent event){
            Object object = event.getSource();
            if(object == SetIPDialog.this){
                endDialog();
            }
        }
    }

    class DlgAction implements ActionListener{
        public void actionPerformed(ActionEvent event){
            Object object = event.getSource();
            if(object == btnCancel){
                doCancel();
            }else if(object == btnOk){
                doOk();
            }
        }//end actionPerformed
    }//end actionClass

    /**
     * Either button's event leads to the same state: the interface panel is live only while static
     * is chosen. Switching to DHCP clears the visible rows but not m_nic's interfaces, so
     * switching back reloads rows already edited in this session.
     */
    class RadioBtnAction implements ActionListener{
        public void actionPerformed(ActionEvent event){
            Object object = event.getSource();
            if(object == m_rbDHCP){
                m_nicPanel.setEnabled(!m_rbDHCP.isSelected());
            }else if(object == m_rbStatic){
                m_nicPanel.setEnabled(m_rbStatic.isSelected());
            }
        }//end actionPerformed
    }//end actionClass

    /**
     * Centers on the parent with integer division; for example, a parent at x=100 and 800 wide
     * with this 360-wide dialog gives x = 100 + (800 - 360) / 2 = 320.
     */
    public void setVisible(boolean visible){
        if(visible){
            Rectangle bounds = getParent().getBounds();
            Dimension size = this.getSize();

            // Locate the dialog at the center of its parent
            this.setLocation(bounds.x + (bounds.width - size.width) / 2, bounds.y + (bounds.height - size.height) / 2);
        }
        super.setVisible(visible);
    }

    /**
     * Hides, then releases the window; any exception is swallowed so closing always goes ahead.
     */
    void endDialog(){
        try{
            setVisible(false);
            dispose();
        }catch(Exception exception){}
    }

    /**
     * Centers through Util.centerWindow on the stored parent before showing, a second positioning
     * path beside setVisible.
     */
    public void show(){
        Util.centerWindow(m_parentDlg, this);
        super.show();
    }

    private void doCancel(){
        endDialog();
    }

    /**
     * Checks run in order and the first failure shows an error and returns with the dialog still
     * open. Static mode needs at least one interface, and the first must have a negative serial.
     * Every mode needs an integer MTU. Only then are the values copied; with DHCP chosen the
     * interface checks are skipped, but m_nic's interface list is still copied.
     */
    private void doOk(){
        //check whether it is associated with any interface when "Static" is selected.
        if(m_rbStatic.isSelected()){
            if(m_nic.interfaceSize() == 0){
                JOptionPane.showMessageDialog(m_parentDlg, XmlNodeStr.NetworkConfigDialog_NeedIPAddress_msg,
                                              "[" + m_nic.getName() + "] " + XmlNodeStr.NetworkConfigDialog_IPConfig_title,
                                              JOptionPane.ERROR_MESSAGE);
                return;
            }
            // InterfaceDialog assigns serial -1 when the device label has no ':' and the number
            // after the ':' otherwise, so a non-negative serial means the first row is an alias
            // rather than the plain device.
            int serialNo = m_nic.interfaceAt(0).getSerialNo();
            if(serialNo >= 0){
                JOptionPane.showMessageDialog(m_parentDlg,
                                              XmlNodeStr.NetworkConfigDialog_MustHaveInterface_msg + " \"" + m_nic.getName() + "\", " +
                                              XmlNodeStr.NetworkConfigDialog_CreateThisInterface_msg,
                                              "[" + m_nic.getName() + "] " + XmlNodeStr.NetworkConfigDialog_IPConfig_title,
                                              JOptionPane.ERROR_MESSAGE);
                return;
            }
        }
        //check whether MTU is a integer value
        try{
            // Only checks that the trimmed text parses as an int, so any range is accepted; " 1500
            // " passes and is stored as "1500", while "abc" is rejected and the text is selected
            // for retyping.
            Integer.parseInt(getMTU().trim());
        }catch(NumberFormatException nfe){
            JOptionPane.showMessageDialog(m_parentDlg, XmlNodeStr.NetworkConfigDialog_InvalidMTU_msg,
                                          "[" + m_nic.getName() + "] " + XmlNodeStr.NetworkConfigDialog_IPConfig_title,
                                          JOptionPane.ERROR_MESSAGE);
            m_txtMTU.selectAll();
            m_txtMTU.requestFocus();
            return;
        }
        m_realnic.setMTU(getMTU().trim());
        m_realnic.setDHCPEnabled(m_rbDHCP.isSelected());
        // Hands over whatever list m_nic holds, including rows added or deleted in this session.
        m_realnic.setInterfaces(m_nic.getInterfaces());

        endDialog();
    }

    private void setMTU(String mtu){
        m_txtMTU.setText(mtu);
    }

    /**
     * Returns the raw text; callers trim it themselves.
     */
    public String getMTU(){
        return m_txtMTU.getText();
    }

    /**
     * Table of m_nic's interfaces with Add, Edit and Delete buttons. Each handler changes vctrRows
     * and m_nic at the same index and then reloads the table from vctrRows, so row i always shows
     * interface i.
     */
    class NICPanel extends JPanel{

        /**
         * Cap on interface rows; Add is disabled once the row count reaches it.
         */
        public int MAX_INTERFACE = 5;
        //  Vector of vectors that is used by the table
        Vector vctrRows = new Vector();
        FSJButton btnAdd = new FSJButton();
        FSJButton btnDel = new FSJButton();
        FSJButton btnEdit = new FSJButton();

        public NICPanel(){
            initPanel();
        }

        /**
         * Rebuilds the rows from m_nic, clearing first so that repeated enabling does not
         * duplicate them.
         */
        private void initData(){
            Vector ifaces = m_nic.getInterfaces();
            vctrRows.removeAllElements();
            for(int i = 0; i < ifaces.size(); i++){
                Interface iface = (Interface)ifaces.elementAt(i);
                Vector row = new Vector();
                row.add(m_nic.getDeviceName(iface.getSerialNo()));
                row.add(iface.getIP());
                row.add(iface.getNetmask());
                vctrRows.add(row);
            }
        }

        private void initPanel(){
            setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(XmlNodeStr.NetworkConfigDialog_Interface_title),
                    BorderFactory.createEmptyBorder(5, 5, 5, 5)));
            DataTableColumns dtCols = new DataTableColumns();
            dtCols.addColumn(XmlNodeStr.NetworkConfigDialog_Name_title, java.lang.String.class, 0, 40, 40);
            dtCols.addColumn(XmlNodeStr.NetworkConfigDialog_IPAddress_title, java.lang.String.class, 0, 80, 80);
            dtCols.addColumn(XmlNodeStr.NetworkConfigDialog_Netmask_title, java.lang.String.class, 0, 80, 80);

            DataTableInfo dtInfo = new DataTableInfo(null, 4, 1, dtCols, 0);
            dt = new DataTable(dtInfo);
            dt.setBorder(bevelBorderLowered);
            JScrollPane paneScroll = new JScrollPane(dt);
            GridBagLayout gbl = new GridBagLayout();
            setLayout(gbl);
            GBUtil.addControl(this, gbl, paneScroll, 0, 0, 0, 1, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 2, 5, 2));

            // vctrRows is still empty at this point, so the table starts with no rows and nothing
            // is selected.
            dt.initDataTable(vctrRows);
            if(dt.getRowCount() > 0){
                dt.setRowSelectionInterval(0, 0);
            }

            setButtonEnabled();
            // Button panel
            JPanel buttonPanel = new JPanel();
            buttonPanel.setBorder(BorderFactory.createEmptyBorder(3, 3, 5, 3));
            buttonPanel.setLayout(gbl);
            buttonPanel.setOpaque(false);
            btnAdd.setBorder(bevelBorderRaised);
            btnAdd.setText(XmlNodeStr.btnAdd_text);
            btnAdd.setMnemonic((int)XmlNodeStr.NetworkConfiguration_Mnemonic_btnAdd.charAt(0));
            GBUtil.addControl(buttonPanel, gbl, btnAdd, 0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5));

            // setButtonEnabled just above counts table rows, which are still zero here, so the cap
            // is checked against m_nic's list directly.
            if(m_nic.getInterfaces().size() >= MAX_INTERFACE){
                btnAdd.setEnabled(false);
            }

            btnEdit.setBorder(bevelBorderRaised);
            btnEdit.setText(XmlNodeStr.btnEdit_text);
            btnEdit.setMnemonic((int)XmlNodeStr.NetworkConfiguration_Mnemonic_btnEdit.charAt(0));
            GBUtil.addControl(buttonPanel, gbl, btnEdit, 1, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5));

            btnDel.setBorder(bevelBorderRaised);
            btnDel.setText(XmlNodeStr.btnDelete_text);
            btnDel.setMnemonic((int)XmlNodeStr.NetworkConfiguration_Mnemonic_btnDel.charAt(0));
            GBUtil.addControl(buttonPanel, gbl, btnDel, 2, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5));
            GBUtil.addControl(this, gbl, buttonPanel, 0, 5, 0, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5));

            btnAdd.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent e){
                    // The dialog is modal, so show blocks until it closes; getInterface then
                    // returns null when the user cancels, closes the window, or leaves it that
                    // way.
                    InterfaceDialog dlg = new InterfaceDialog(m_parentDlg, InterfaceDialog.ADD, null);
                    dlg.show();
                    Interface iface = dlg.getInterface();
                    if(iface != null){
                        // The new row and the new interface go in at the same index from
                        // m_nic.getPosition, keeping the two lists aligned, and that row is then
                        // selected.
                        int pos = m_nic.getPosition(iface.getSerialNo());
                        Vector row = new Vector();
                        row.add(m_nic.getDeviceName(iface.getSerialNo()));
                        row.add(iface.getIP());
                        row.add(iface.getNetmask());
                        vctrRows.insertElementAt(row, pos);
                        m_nic.insertInterfaceAt(iface, pos);
                        dt.initDataTable(vctrRows);
                        dt.setRowSelectionInterval(pos, pos);
                        setButtonEnabled();

                        if(m_nic.getInterfaces().size() >= MAX_INTERFACE){
                            btnAdd.setEnabled(false);
                        }
                    }
                }
            });

            btnEdit.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent e){
                    // -1 means no row is selected, so there is nothing to edit.
                    int nSelected = dt.getSelectedRow();
                    if(nSelected == -1){
                        return;
                    }
                    // Relies on the row index matching the interface index in m_nic.
                    Interface iface = m_nic.interfaceAt(nSelected);
                    InterfaceDialog dlg = new InterfaceDialog(m_parentDlg, InterfaceDialog.EDIT, iface);
                    dlg.show();
                    iface = dlg.getInterface();
                    if(iface != null){
                        Vector row = new Vector();
                        row.add(m_nic.getDeviceName(iface.getSerialNo()));
                        row.add(iface.getIP());
                        row.add(iface.getNetmask());
                        vctrRows.setElementAt(row, nSelected);
                        m_nic.setInterfaceAt(iface, nSelected);
                        dt.initDataTable(vctrRows);
                    }
                    // Restores the selection whether the edit was saved or cancelled.
                    dt.setRowSelectionInterval(nSelected, nSelected);
                }
            });

            btnDel.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent e){
                    int nSelected = dt.getSelectedRow();
                    if(nSelected == -1){
                        return;
                    }
                    // On Solaris the first row cannot be deleted; the user gets an information
                    // message and nothing changes.
                    if(m_guiSANBridge.isSolaris() && nSelected == 0){
                        JOptionPane.showMessageDialog(m_parentDlg,XmlNodeStr.NetworkConfigDialog_SolarisDeleteFirstAlias_msg,XmlNodeStr.NetworkConfigDialog_NetworkConfiguration_title,JOptionPane.INFORMATION_MESSAGE);
                        return;
                    }
                    String name = m_nic.getName() + ":" + m_nic.interfaceAt(nSelected).getSerialNo();
                    int reply = JOptionPane.showConfirmDialog(m_parentDlg, XmlNodeStr.NetworkConfigDialog_DelInterfaceConfirm_msg,
                                                              XmlNodeStr.NetworkConfigDialog_Interface_title, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
                    if(reply != JOptionPane.YES_OPTION){
                        return;
                    }
                    // Removes from both lists at the same index so they stay aligned.
                    vctrRows.removeElementAt(nSelected);
                    m_nic.removeInterfaceAt(nSelected);
                    dt.initDataTable(vctrRows);

                    // Selection moves to the previous row, or stays at 0 when the first row was
                    // deleted; deleting row 2 of 3 selects row 1. With no rows left, nothing is
                    // selected and setButtonEnabled turns Edit and Delete off.
                    if(dt.getRowCount() > 0){
                        if(nSelected > 0){
                            nSelected--;
                        }
                        dt.setRowSelectionInterval(nSelected, nSelected);
                    }
                    setButtonEnabled();
                }
            });

        }//end private void initPanel

        /**
         * Swaps the panel's contents instead of only greying it out: true reloads rows from m_nic,
         * refreshes the buttons and selects the first row; false clears the rows and turns all
         * three buttons off. m_nic is not changed either way.
         */
        public void setEnabled(boolean enabled){
            if(enabled){
                initData();
                dt.initDataTable(vctrRows);
                setButtonEnabled();
                if(dt.getRowCount() > 0){
                    dt.setRowSelectionInterval(0, 0);
                }
            }else{
                vctrRows.removeAllElements();
                dt.initDataTable(vctrRows);
                btnAdd.setEnabled(enabled);
                btnEdit.setEnabled(enabled);
                btnDel.setEnabled(enabled);
            }
        }

        /**
         * Add stays on while there are fewer than MAX_INTERFACE rows, and Edit and Delete need at
         * least one row; with 5 rows only Add is off, and with 0 rows only Add is on.
         */
        public void setButtonEnabled(){
            if(dt.getRowCount() < MAX_INTERFACE){
                btnAdd.setEnabled(true);
            }else{
                btnAdd.setEnabled(false);
            }

            if(dt.getRowCount() > 0){
                btnEdit.setEnabled(true);
                btnDel.setEnabled(true);
            }else{
                btnEdit.setEnabled(false);
                btnDel.setEnabled(false);
            }

        }//end setButtonEnabled

    }//end  class NICPanel

    /**
     * Modal form for one interface row. Its result, read through getInterface, is a new Interface
     * when OK passes every check and null after Cancel, closing, or a failed check.
     */
    class InterfaceDialog extends FSJDialog{
        JLabel m_lblSNo = new JLabel();
        IPTextField m_txtIP = new IPTextField(16, XmlNodeStr.NetworkConfigDialog_IPAddress_label);
        NetmaskTextField m_txtNetmask = new NetmaskTextField(XmlNodeStr.NetworkConfigDialog_Netmask_label);

        FSJButton btnOk = new FSJButton();
        FSJButton btnCancel = new FSJButton();

        Interface m_iface = null;
        /**
         * ADD or EDIT; in EDIT mode the row being edited is left out of the duplicate-IP check.
         */
        int m_button;
        Frame m_parentDlg = null;
        public static final int ADD = 0;
        public static final int EDIT = 1;

        public InterfaceDialog(Frame parent, int btn, Interface iface){
            super(parent, true);
            m_parentDlg = parent;
            m_iface = iface;
            m_button = btn;
            initDialog();
        }

        private void initDialog(){
            this.setTitle(XmlNodeStr.NetworkConfigDialog_Interface_title);
            setSize(260, 180);
            setVisible(false);

            GridBagLayout gbl = new GridBagLayout();
            //Create Base Panel
            JPanel basePanel = new JPanel();
            basePanel.setOpaque(false);
            basePanel.setBorder(BorderFactory.createEtchedBorder());
            basePanel.setLayout(gbl);
            JLabel lblName = new JLabel(XmlNodeStr.NetworkConfigDialog_DevName_label);
            lblName.setForeground(ConsoleFontTable.getFontColor());
            GBUtil.addControl(basePanel, gbl, lblName, 0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 5, 2, 5));

            m_lblSNo.setForeground(ConsoleFontTable.getFontColor());
            // Shows the existing row's device name when editing, or the name for
            // m_nic.nextSerialNo when adding; the OK handler later reads the serial back from this
            // label.
            if(m_iface != null){
                m_lblSNo.setText(m_nic.getDeviceName(m_iface.getSerialNo()));
            }else{
                m_lblSNo.setText(m_nic.getDeviceName(m_nic.nextSerialNo()));
            }
            GBUtil.addControl(basePanel, gbl, m_lblSNo, 1, 0, 0, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 5, 2, 5));
            JLabel lblIP = new JLabel(XmlNodeStr.NetworkConfigDialog_IPAddress_label);
            lblIP.setForeground(ConsoleFontTable.getFontColor());
            GBUtil.addControl(basePanel, gbl, lblIP, 0, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 5, 2, 5));
            m_txtIP.setBorder(bevelBorderLowered);
            if(m_iface != null){
                m_txtIP.setText(m_iface.getIP());
            }
            GBUtil.addControl(basePanel, gbl, m_txtIP, 1, 1, 0, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 5, 2, 5));

            JLabel lblNetmask = new JLabel(XmlNodeStr.NetworkConfigDialog_Netmask_label);
            lblNetmask.setForeground(ConsoleFontTable.getFontColor());
            GBUtil.addControl(basePanel, gbl, lblNetmask, 0, 2, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 5, 2, 5));
            m_txtNetmask.setBorder(bevelBorderLowered);
            if(m_iface != null){
                m_txtNetmask.setText(m_iface.getNetmask());
            }
            GBUtil.addControl(basePanel, gbl, m_txtNetmask, 1, 2, 0, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 5, 2, 5));

            //Create ButtonPanel
            JPanel buttonPanel = new JPanel();
            buttonPanel.setLayout(gbl);
            btnOk.setBorder(bevelBorderRaised);
            btnOk.setText(XmlNodeStr.btnOk_text);
            btnOk.setMnemonic((int)XmlNodeStr.NetworkConfiguration_Mnemonic_btnOk.charAt(0));
            GBUtil.addControl(buttonPanel, gbl, btnOk, 0, 0, 1, 1, 1, 0, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(2, 5, 2, 5));
            this.getRootPane().setDefaultButton(btnOk);

            btnCancel.setBorder(bevelBorderRaised);
            btnCancel.setText(XmlNodeStr.btnCancel_text);
            btnCancel.setMnemonic((int)XmlNodeStr.NetworkConfiguration_Mnemonic_btnCancel.charAt(0));
            GBUtil.addControl(buttonPanel, gbl, btnCancel, 1, 0, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 5, 2, 5));

            getContentPane().setLayout(gbl);
            GBUtil.addControl(getContentPane(), gbl, basePanel, 0, 0, 1, 1, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 5, 2, 5));
            GBUtil.addControl(getContentPane(), gbl, buttonPanel, 0, 1, 1, 1, 1, 1, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(2, 5, 2, 5));

            // Closing the window counts as Cancel, so the caller sees null.
            this.addWindowListener(new java.awt.event.WindowAdapter(){
                public void windowClosing(java.awt.event.WindowEvent e){
                    m_iface = null;
                    endDialog();
                }
            });

            btnOk.addActionListener(new java.awt.event.ActionListener(){
                public void actionPerformed(java.awt.event.ActionEvent e){
                    // The serial comes from the label text: with no ':' it is -1, otherwise it is
                    // the second ':'-separated token parsed as an int, so "name:3" gives 3.
                    String dev = m_lblSNo.getText();
                    int sno = -1;
                    if(dev.indexOf(':') < 0){
                        sno = -1;
                    }else{
                        String[] tmp = Util.getTokens(dev, ":");
                        sno = Integer.parseInt(tmp[1]);
                    }
                    String ip = m_txtIP.getText();
                    String netmask = m_txtNetmask.getText();
                    //check IP-Address valid or invalid
                    if(!IPTextField.isValidIP(ip)){
                        JOptionPane.showMessageDialog(m_parentDlg, ConsoleStr.Invalid_IP_text, ConsoleStr.GetIPDialog_title,
                                                      JOptionPane.ERROR_MESSAGE);
                        m_txtIP.requestFocus();
                        m_iface = null;
                        return;
                    }else{
                        // check whether ip has already existed or not
                        if(isIPExist(ip)){
                            JOptionPane.showMessageDialog(m_parentDlg, ConsoleStr.IPExist_text, ConsoleStr.GetIPDialog_title,
                                                          JOptionPane.ERROR_MESSAGE);
                            m_txtIP.requestFocus();
                            m_iface = null;
                            return;
                        }
                    }
                    //check netmask valid or invalid
                    if(!NetmaskTextField.isValidNetmask(netmask)){
                        JOptionPane.showMessageDialog(m_parentDlg, XmlNodeStr.NetworkConfigDialog_InvalidNetmask_msg, ConsoleStr.GetIPDialog_title,
                                                      JOptionPane.ERROR_MESSAGE);
                        m_txtNetmask.requestFocus();
                        m_iface = null;
                        return;
                    }
                    // Always a new Interface object; the one passed in for editing is not
                    // modified.
                    m_iface = new Interface(sno, ip, netmask);
                    endDialog();
                }
            });

            btnCancel.addActionListener(new java.awt.event.ActionListener(){
                public void actionPerformed(java.awt.event.ActionEvent e){
                    m_iface = null;
                    endDialog();
                }
            });

        }

        /**
         * Centers on the parent each time the dialog is shown.
         */
        public void setVisible(boolean visible){
            if(visible){
                // Center the dialog on its parent
                Util.centerWindow(this.getParent(), this);
            }
            super.setVisible(visible);

        }

        void endDialog(){
            try{
                setVisible(false);
                dispose();
            }catch(Exception exception){}
        }

        public void show(){
            Util.centerWindow(m_parentDlg, this);
            super.show();
        }

        public Interface getInterface(){
            return m_iface;
        }

        /**
         * Linear scan of m_nic's interfaces using exact string comparison. In EDIT mode it skips
         * the index equal to the outer table's selected row, which is the row being edited, so
         * saving an unchanged IP is not flagged as a duplicate.
         */
        private boolean isIPExist(String ip){
            for(int i = 0; i < m_nic.interfaceSize(); i++){
                if(m_button == EDIT && dt.getSelectedRow() == i){
                    continue;
                }
                String ipstr = m_nic.interfaceAt(i).getIP();
                if(ipstr.equals(ip)){
                    return true;
                }
            }
            return false;
        }

    }//end class InterfaceDialog

	/**
	 * Builds the help location from the global help directory and help file, plus a fixed anchor
	 * for this dialog's topic.
	 */
	public String contextHelpURL() {
		return  Global.contextSensitiveHelpDirectory + "/" + Global.vtlHelpFile + "#1075757";
	}

}
