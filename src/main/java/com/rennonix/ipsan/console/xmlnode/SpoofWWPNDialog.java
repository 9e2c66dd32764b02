/*
 * Lets the user view and change the spoof WWPN of adapters, then saves the change to the server
 * configuration. The constructor chooses one of two modes. Given the physical-resources node, it
 * builds a modal table of adapters that allow spoofing, where each row's spoof value can be set,
 * cleared or restored before OK writes every row back. Given a single adapter node, no window is
 * built; Spoof or Unspoof puts one value in m_newSpoofWWPN instead. Both paths check failover,
 * changed configuration and target mode, then call processWWPNSpoofing, which runs updateSpoofWWPN
 * inside a TaskProcessDialog and reports the result.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.iface.IConsoleFrame;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.widget.DataValidation;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.XPhysicalAdapter;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;

public class SpoofWWPNDialog extends FSJDialog {
    
    //default margin
    int DEFAULT_MARGIN = 20;    
    BevelBorder bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED);  
    EtchedBorder etchedBorderLowered = new EtchedBorder(EtchedBorder.LOWERED);
    /**
     * Parent frame, set by both modes; in single-adapter mode it is the parent of the input and
     * progress dialogs, since this dialog itself is never laid out.
     */
    Frame m_parent = null;
    
    //action button
    JButton OkButton = new JButton(CommonStr.btnOk_text); 
    JButton cancelButton = new JButton(CommonStr.btnCancel_text);
    
    int m_nSelected = 0;
    
    JLabel     lblSubtitle    = new JLabel();
    JTextArea  txtAreaDesc    = new JTextArea();     
    /**
     * Created only by createDeviceTable, so it stays null in single-adapter mode; every method
     * that reads it runs only when m_guipa is null.
     */
    DataTable  tableAdapters  = null;
    JTextArea  txtInstruction = new JTextArea();
    JButton    btnSpoof       = new JButton();
    JButton    btnUnspoof     = new JButton();
    JButton    btnReset       = new JButton();
    
    /**
     * Row cache filled once by getAdapterList; when it is null or empty, initDialog disables OK
     * and the three edit buttons.
     */
    Vector m_adapterList = null;
    /**
     * Source of the adapter list through its xpr field; both constructors need it, and show or
     * Spoof return early when it or m_guisb is null.
     */
    GuiPhysicalResources m_guipr = null;
    /**
     * Looked up from m_guipr; it supplies the failover check, isConfigChanged and the target of
     * the configuration save.
     */
    GuiSANBridge m_guisb = null;
    /**
     * Set only by the single-adapter constructor; non-null here selects the single-adapter branch
     * in validateSpoofWWPN, processWWPNSpoofing and updateSpoofWWPN.
     */
    GuiPhysicalAdapter m_guipa = null;
    /**
     * Value to store in single-adapter mode, in display form; Spoof or Unspoof must set it before
     * processWWPNSpoofing, because updateSpoofWWPN reads its length.
     */
    String m_newSpoofWWPN = null;
    
    TaskProcessDialog m_taskProcessDlg = null;
    /**
     * A one-entry list; processTask writes the save status into entry 0, and processWWPNSpoofing
     * reads it after the progress dialog returns.
     */
    TaskInfo []m_taskInfoList = null;
    
    int m_lastOperation = Global.OP_CANCELED;
    String m_strTitle = "";
    
    public SpoofWWPNDialog(
            Frame parentFrame,
            GuiPhysicalResources guipr) 
    {
        // Modal, so show blocks the caller until endDialog hides the window.
        super(parentFrame, XmlNodeStr.SpoofWWPNDialog_title, true);
        m_guipr = guipr;
        
        initDialog(parentFrame);
    }
    
    public SpoofWWPNDialog(
            Frame parentFrame,
            GuiPhysicalAdapter guipa)
    {
        // initDialog is not called here, so no table or buttons exist; this object is used only
        // through Spoof and Unspoof.
        m_parent = parentFrame;
        m_guipa = guipa;
        // The adapter node's grandparent is cast to GuiPhysicalResources, so any other node type
        // there throws ClassCastException.
        m_guipr = (GuiPhysicalResources)m_guipa.getParent().getParent();
        if(m_guipr!=null) {
            m_guisb = GuiUtil.getGuiSANBridge(m_guipr);
        }
        
        m_strTitle = XmlNodeStr.SpoofWWPNDialog_title;
    }
    
    void initDialog(Frame parentFrame) {

        m_parent = parentFrame;
        // m_guisb stays null when m_guipr is null, and show then returns without displaying
        // anything.
        if(m_guipr!=null) {
            m_guisb = GuiUtil.getGuiSANBridge(m_guipr);
        }

        m_strTitle = XmlNodeStr.SpoofWWPNDialog_title;
        setTitle(m_strTitle);

        // The mnemonic is the first character of the localized label, so an empty string there
        // throws StringIndexOutOfBoundsException.
        OkButton.setMnemonic((int)XmlNodeStr.SpoofWWPNDialog_Mnemonic_OkButton.charAt(0));
        cancelButton.setMnemonic((int)XmlNodeStr.SpoofWWPNDialog_Mnemonic_cancelButton.charAt(0));
        
        new JPanel () {       
            public Insets getInsets() {
                return new Insets(10, 5,10, 5);
            }
        };

        //Adapter table panel
        JPanel tablePanel = new JPanel();
        
        JPanel threeB = new JPanel();
        threeB.setLayout(new FlowLayout(FlowLayout.RIGHT));
        //The OK and Cancel button            
        threeB.add(OkButton);
        threeB.add(cancelButton);

        tablePanel.setLayout(new GridBagLayout());
        tablePanel.setBorder(etchedBorderLowered);
        
        // Must run before the rows are loaded below, because it creates tableAdapters.
        createDeviceTable(tablePanel);
        
        // Besides returning the rows, this fills m_adapterList, which the enable check further
        // down reads.
        Vector tableRows = getAdapterList();
        if(tableRows!=null) {
            tableAdapters.initDataTable(tableRows);
            if(tableAdapters.getRowCount()>0) {
                // Selecting row 0 gives the edit buttons a selected row to act on from the start;
                // with no rows, nothing is selected and the buttons are disabled below.
                tableAdapters.setRowSelectionInterval(0, 0);
            }
        }
        
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(tablePanel,BorderLayout.CENTER);
        getContentPane().add(threeB,BorderLayout.SOUTH);
        
        //The Cancel Button 
        cancelButton.addActionListener(
            new ActionListener() {
                public void actionPerformed (ActionEvent e) {
                    endDialog();
                }   
            }
        );        
        //The OK Button 
        OkButton.addActionListener(
            new ActionListener() {
                public void actionPerformed (ActionEvent e) {
                    // When isConfigChanged returns true, the dialog closes without saving the
                    // table.
                    if(m_guisb.isConfigChanged(SpoofWWPNDialog.this)) {
                        endDialog();
                        return;
                    }
                    
                    processWWPNSpoofing();
                }
            }
        ); 
        
        // Enter triggers OK, which saves.
        getRootPane().setDefaultButton(OkButton);
        
        if(m_adapterList==null || m_adapterList.size()==0) {
            OkButton.setEnabled(false);
            btnSpoof.setEnabled(false);
            btnUnspoof.setEnabled(false);
            btnReset.setEnabled(false);
        }
        
        setResizable(true);             
        pack();
    }
    
    
    void endDialog() {
        setVisible(false);
        dispose();
    }

    /**
     * Each full-width row uses gridwidth 0, GridBagConstraints.REMAINDER, and advances the row
     * counter. The last row holds Spoof, Unspoof and Reset side by side in grid columns 0, 1 and 2
     * without advancing it.
     */
    public void   createDeviceTable(JPanel parentPanel)
    {
        int row = 0; 

        lblSubtitle.setText(XmlNodeStr.SpoofWWPNSubtitle_text);
        lblSubtitle.setFont(ConsoleFontTable.Dialog_Bold_12);
        parentPanel.add(lblSubtitle, 
                        new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0, 
                        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
                        new Insets(8, DEFAULT_MARGIN, 0, 0), 0, 0));

        Util.setTextAreaProperties(txtAreaDesc, 
                                   XmlNodeStr.SpoofWWPNDesc_text, 
                                   ConsoleFontTable.Dialog_Plain_12, 
                                   ConsoleFontTable.getFontColor());             
        parentPanel.add(txtAreaDesc, 
                        new GridBagConstraints(0, row++, 0, 1, 1.0, 0.0, 
                        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
                        new Insets(2, DEFAULT_MARGIN+10, 4, DEFAULT_MARGIN), 0, 0));
        
        // The column order and types must match the row vectors built in getAdapterList: adapter
        // number as Integer, then info, WWPN, spoof WWPN and mode as String.
        DataTableColumns columnsAdapters = new DataTableColumns();  
        columnsAdapters.addColumn(XmlNodeStr.FCAdapterColumn_AdapterNo, Integer.class, 0, 30, 30);
        columnsAdapters.addColumn(XmlNodeStr.FCAdapterColumn_AdapterInfo, String.class, 0, 140, 140);
        columnsAdapters.addColumn(XmlNodeStr.FCAdapterColumn_WWPN, String.class, 0, 130, 130);
        columnsAdapters.addColumn(XmlNodeStr.FCAdapterColumn_SpoofWWPN, String.class, 0, 130, 130);
        columnsAdapters.addColumn(XmlNodeStr.FCAdapterColumn_Mode, String.class, 0, 40, 40);
        
        DataTableInfo tableInfoAdapters = new DataTableInfo(new Dimension(540, 180), 4, 1, columnsAdapters, 0);
        
        tableAdapters = new DataTable(tableInfoAdapters);

        tableAdapters.setBorder(bevelBorderLowered);
        JScrollPane spaneAdpaters = new JScrollPane(tableAdapters);
        parentPanel.add(spaneAdpaters, 
                        new GridBagConstraints(0, row++, 0, 1, 1.0, 1.0, 
                        GridBagConstraints.WEST, GridBagConstraints.BOTH, 
                        new Insets(2, DEFAULT_MARGIN, 8, DEFAULT_MARGIN), 0, 0));
        
        tableAdapters.setRowHeight(19);
        // Only the adapter-info column gets the icon renderer.
        tableAdapters.setColumnRenderer(
            tableAdapters.getColumnIndex(XmlNodeStr.FCAdapterColumn_AdapterInfo), 
            tableAdapters.getDefaultDataTableRenderer("tree_physical_adapter_18.gif"));
        
        txtInstruction.setTabSize(2);
        Util.setTextAreaProperties(txtInstruction, 
                                   XmlNodeStr.SpoofWWPNInstruction_text, 
                                   ConsoleFontTable.Dialog_Bold_11, 
                                   ConsoleFontTable.getFontColor());             
        parentPanel.add(txtInstruction, 
                        new GridBagConstraints(0, row++, 0, 1, 1.0, 0.0, 
                        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
                        new Insets(2, DEFAULT_MARGIN+10, 2, DEFAULT_MARGIN), 0, 0));
        
        btnSpoof.setSelected(true);
        btnSpoof.setText(XmlNodeStr.btnSpoof_text);
        btnSpoof.setMnemonic((int)XmlNodeStr.SpoofWWPNDialog_Mnemonic_btnSpoof.charAt(0));
        parentPanel.add(btnSpoof, 
                        new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, 
                        GridBagConstraints.WEST, GridBagConstraints.NONE, 
                        new Insets(4, DEFAULT_MARGIN, 10, 0), 0, 0));
        
        btnSpoof.addActionListener(
            new ActionListener() {
                public void actionPerformed (ActionEvent e) {
                    if(m_guisb.isConfigChanged(SpoofWWPNDialog.this)) {
                        endDialog();
                        return;
                    }
                    
                    // For a target-mode adapter, isSpoofingAllowd shows an error and the action
                    // stops.
                    XPhysicalAdapter xpa = getSelectedAdapter();
                    if(!isSpoofingAllowd(xpa)) {
                        return;
                    }
                    
                    // The row's current display value, which may be an unsaved edit, is the
                    // starting text of the input dialog.
                    String wwpnStr = (String)tableAdapters.getValueAt(
                                            tableAdapters.getSelectedRow(), 
                                            tableAdapters.getColumnIndex(XmlNodeStr.FCAdapterColumn_SpoofWWPN));
                    
                    // The validator is bound to the selected row, so that row is skipped when
                    // checking for duplicates.
                    GetSpoofWWPNDialog dlg = new GetSpoofWWPNDialog(
                                                    SpoofWWPNDialog.this, 
                                                    xpa, 
                                                    wwpnStr, 
                                                    new SpoofWWPNValidation(tableAdapters.getSelectedRow()));
                    dlg.show();
                    
                    // A null result leaves the cell unchanged, an empty result clears it, and
                    // anything else is stored in display form. Nothing is saved until OK.
                    wwpnStr = dlg.getSpoofWWPN();
                    if(wwpnStr!=null) {
                        tableAdapters.setValueAt(
                                wwpnStr.length()>0?Util.toHexDisplayString(wwpnStr):"", 
                                tableAdapters.getSelectedRow(), 
                                tableAdapters.getColumnIndex(XmlNodeStr.FCAdapterColumn_SpoofWWPN));
                    }
                }
            }
        );
        
        btnUnspoof.setSelected(true);
        btnUnspoof.setText(XmlNodeStr.btnUnspoof_text);
        btnUnspoof.setMnemonic((int)XmlNodeStr.SpoofWWPNDialog_Mnemonic_btnUnspoof.charAt(0));
        parentPanel.add(btnUnspoof, 
                        new GridBagConstraints(1, row, 1, 1, 0.0, 0.0, 
                        GridBagConstraints.WEST, GridBagConstraints.NONE, 
                        new Insets(4,  0, 10, 0), 0, 0));
    
        btnUnspoof.addActionListener(
            new ActionListener() {
                public void actionPerformed (ActionEvent e) {
                    if(m_guisb.isConfigChanged(SpoofWWPNDialog.this)) {
                        endDialog();
                        return;
                    }
                    
                    XPhysicalAdapter xpa = getSelectedAdapter();
                    if(!isSpoofingAllowd(xpa)) {
                        return;
                    }
                    
                    // Only the cell changes; OK later writes this all-zero value to the adapter,
                    // and validateSpoofWWPN skips rows holding it.
                    tableAdapters.setValueAt(
                            "00-00-00-00-00-00-00-00", 
                            tableAdapters.getSelectedRow(), 
                            tableAdapters.getColumnIndex(XmlNodeStr.FCAdapterColumn_SpoofWWPN));
                }
            }
        );
        
        btnReset.setSelected(true);
        btnReset.setText(XmlNodeStr.btnReset_text);
        btnReset.setMnemonic((int)XmlNodeStr.SpoofWWPNDialog_Mnemonic_btnReset.charAt(0));
        parentPanel.add(btnReset, 
                        new GridBagConstraints(2, row, 1, 1, 0.0, 0.0, 
                        GridBagConstraints.WEST, GridBagConstraints.NONE, 
                        new Insets(4,  2, 10, 0), 0, 0));
        
        btnReset.addActionListener(
            new ActionListener() {
                public void actionPerformed (ActionEvent e) {
                    if(m_guisb.isConfigChanged(SpoofWWPNDialog.this)) {
                        endDialog();
                        return;
                    }
                    
                    XPhysicalAdapter xpa = getSelectedAdapter();
                    if(!isSpoofingAllowd(xpa)) {
                        return;
                    }
                    
                    // Restores the value stored on the adapter, or an empty cell if none, which
                    // drops any unsaved edit in this row.
                    String wwpnStr = "";
                    if(xpa.getSpoofWWPN()!=null && xpa.getSpoofWWPN().length()!=0 ) {
                        wwpnStr = Util.toHexDisplayString(xpa.getSpoofWWPN());
                    }
                    
                    tableAdapters.setValueAt(
                            wwpnStr, 
                            tableAdapters.getSelectedRow(), 
                            tableAdapters.getColumnIndex(XmlNodeStr.FCAdapterColumn_SpoofWWPN));
                }
            }
        );
    }
    
    void dispTargetModeError(XPhysicalAdapter xpa)
    {
        // The adapter number and info are joined with a tab, and tab is passed as the separator,
        // so formatMessage gets them as two separate arguments.
        JOptionPane.showMessageDialog(
            Global.findTopMostActiveWindow(),
            Util.formatMessage(
                XmlNodeStr.NoSpoofingForTargetMode_text, 
                ""+xpa.getNumber()+"\t"+xpa.getInfo(), "\t"), 
            XmlNodeStr.GetSpoofWWPN_Title, 
            JOptionPane.ERROR_MESSAGE
        );
    }
    
    boolean isSpoofingAllowd(XPhysicalAdapter xpa)
    {
        if(xpa.isTargetMode()) {
            dispTargetModeError(xpa);
            return false;
        }
        
        return true;
    }
    
    /**
     * Returns silently when the node or bridge is missing, and shows an error instead of the
     * dialog when failover is set up.
     */
    public void show() {
        if(m_guipr==null || m_guisb==null) {
            return;
        }
        
        if(m_guisb.xsb.hasFailoverSetup()) {
            // Cannot perform any Spoofing if failover is setup.
            JOptionPane.showMessageDialog(
                    Global.findTopMostActiveWindow(),
                    XmlNodeStr.NoSpoofingForFailover_text, 
                    XmlNodeStr.GetSpoofWWPN_Title,
                JOptionPane.ERROR_MESSAGE);
            return;
        }        
        
        super.show();
    }
    
    // Server errors have the high bit of the error code set
    boolean isServerError(int err)
    {
        // The mask clears the low 31 bits, so only the upper bits of the widened code are compared
        // with -2147483648L.
        if((Util.int2long(err) & ~0x7fffffffL) == -2147483648L) {
            return true;
        }
        
        return false;
    }
    
    /**
     * Adapts validateSpoofWWPN to the DataValidation interface. isDuplicate returns its negation,
     * after converting the entered value to display form so it compares with the table strings.
     */
    public class SpoofWWPNValidation extends DataValidation {
        int m_row = 0;
        public SpoofWWPNValidation(int row) {
            m_row = row;
        }        
        public boolean isDuplicate(Object obj) {
            return !validateSpoofWWPN(m_row, Util.toHexDisplayString((String)obj));
        }
    }
    
    /**
     * Returns false, after showing an error naming the clashing adapter, at the first conflict;
     * otherwise true. An adapter with no spoof value conflicts on its real WWPN, one with a spoof
     * value conflicts only on that value, and one holding the all-zero value is skipped. For
     * example, if row 1 has WWPN A and no spoof value, entering A for row 0 fails with
     * DuplicateWWPN; if row 1 is spoofed to B, A passes.
     */
    boolean validateSpoofWWPN(int row, String newWWPN) 
    {
        if(m_guipa==null) {
            // Table mode compares against the other rows' cells, so unsaved edits in other rows
            // count.
            int rows = tableAdapters.getRowCount();
            for(int i=0; i<rows; i++) {
                if(i==row) {
                    continue;
                }
                
                Integer nAdapterNo = (Integer)tableAdapters.getValueAt(
                        i, tableAdapters.getColumnIndex(XmlNodeStr.FCAdapterColumn_AdapterNo));
                
                // The adapter object is fetched only to name it in the error message.
                XPhysicalAdapter xpa = m_guipr.xpr.getPhysicalAdapter(nAdapterNo);
                
                String wwpn = (String)tableAdapters.getValueAt(
                        i, tableAdapters.getColumnIndex(XmlNodeStr.FCAdapterColumn_WWPN));
                String spoofWWPN = (String)tableAdapters.getValueAt(
                        i, tableAdapters.getColumnIndex(XmlNodeStr.FCAdapterColumn_SpoofWWPN));
                
                if(spoofWWPN==null || spoofWWPN.length()<=0) {
                    if( wwpn!=null && wwpn.equals(newWWPN) ) {
                        JOptionPane.showMessageDialog(
                            Global.findTopMostActiveWindow(),
                            Util.formatMessage(
                                XmlNodeStr.DuplicateWWPN_text, 
                                ""+xpa.getNumber()+"\t"+xpa.getInfo(), "\t"), 
                            XmlNodeStr.GetSpoofWWPN_Title, 
                            JOptionPane.ERROR_MESSAGE
                        );
                        return false;
                    }
                }else {
                    if(spoofWWPN.equals("00-00-00-00-00-00-00-00")) {
                        continue;
                    }
                    
                    if(spoofWWPN.equals(newWWPN)) {
                        JOptionPane.showMessageDialog(
                            Global.findTopMostActiveWindow(),
                            Util.formatMessage(
                                XmlNodeStr.DuplicateSpoofWWPN_text, 
                                ""+xpa.getNumber()+"\t"+xpa.getInfo(), "\t"), 
                            XmlNodeStr.GetSpoofWWPN_Title, 
                            JOptionPane.ERROR_MESSAGE
                        );
                        return false;
                    }
                }
            }
        }else {
            // An empty value clears spoofing and cannot clash, so it passes here.
            if(newWWPN==null || newWWPN.length()==0) {
                return true;
            }
            
            // Single-adapter mode compares against the values stored on the adapters, since no
            // table exists.
            Enumeration enumPA = m_guipr.xpr.enumPhysicalAdaptersWithWWPN();
            while(enumPA.hasMoreElements()) {
                XPhysicalAdapter xpa = (XPhysicalAdapter)enumPA.nextElement();
                // Skips the adapter being edited, matched by number.
                if(xpa==null || xpa.getNumber()==m_guipa.xpa.getNumber()) {
                    continue;
                }
                
                // Stored values are converted to display form so they match the format of newWWPN.
                String wwpn = (xpa.getWWPN()==null || xpa.getWWPN().length()<=0)
                               ? "" : Util.toHexDisplayString(xpa.getWWPN());
                String spoofWWPN = (xpa.getSpoofWWPN()==null || xpa.getSpoofWWPN().length()<=0)
                               ? "" : Util.toHexDisplayString(xpa.getSpoofWWPN());
                
                if(spoofWWPN==null || spoofWWPN.length()<=0) {
                    if( wwpn!=null && wwpn.equals(newWWPN) ) {
                        JOptionPane.showMessageDialog(
                            Global.findTopMostActiveWindow(),
                            Util.formatMessage(
                                XmlNodeStr.DuplicateWWPN_text, 
                                ""+xpa.getNumber()+"\t"+xpa.getInfo(), "\t"), 
                            XmlNodeStr.GetSpoofWWPN_Title, 
                            JOptionPane.ERROR_MESSAGE
                        );
                        return false;
                    }
                }else {
                    if(spoofWWPN.equals("00-00-00-00-00-00-00-00")) {
                        continue;
                    }
                    
                    if(spoofWWPN.equals(newWWPN)) {
                        JOptionPane.showMessageDialog(
                            Global.findTopMostActiveWindow(),
                            Util.formatMessage(
                                XmlNodeStr.DuplicateSpoofWWPN_text, 
                                ""+xpa.getNumber()+"\t"+xpa.getInfo(), "\t"), 
                            XmlNodeStr.GetSpoofWWPN_Title, 
                            JOptionPane.ERROR_MESSAGE
                        );
                        return false;
                    }
                }
            }
        }
        
        return true;
    }
    
    void processWWPNSpoofing()
    {
        // One task whose status field receives the result of updateSpoofWWPN.
        m_taskInfoList = new TaskInfo[] { 
           new TaskInfo(0, 
                        null, XmlNodeStr.UpdateSpoofWWPN_text)
        };
        
        SpoofWWPNProcessor taskProcessor = new SpoofWWPNProcessor();
        
        // The progress dialog belongs to this window in table mode, and to m_parent in
        // single-adapter mode, where this dialog was never shown.
        if(m_guipa==null) {
            m_taskProcessDlg = new TaskProcessDialog (
                this, m_strTitle, taskProcessor, m_taskInfoList, 1000L, false);
        }else {
            m_taskProcessDlg = new TaskProcessDialog (
                m_parent, m_strTitle, taskProcessor, m_taskInfoList, 1000L, false);
        }
        
        m_taskProcessDlg.show();
        
        // A non-zero status from the save shows the RPC error text and logs a level-2 status line.
        // Success logs level 0 and tells the user the server must restart before the change takes
        // effect.
        if(m_taskInfoList[0].m_nStatus!=0) {
            JOptionPane.showMessageDialog(
                Global.findTopMostActiveWindow(),
                XmlNodeStr.updateConfigurationError_text + " " +
                IPStorError.getRPCError(m_taskInfoList[0].m_nStatus), 
                m_strTitle,
                JOptionPane.ERROR_MESSAGE);
            
            ((IConsoleFrame)Global.frame).addStatusInfo(m_guisb, 
               XmlNodeStr.StatusMsg_FailToUpdateSpoofWWPN_text, 2);
            
            return;
        }
        
        ((IConsoleFrame)Global.frame).addStatusInfo(m_guisb, 
                XmlNodeStr.StatusMsg_UpdateSpoofWWPNSuccessful_text, 0);
        
        JOptionPane.showMessageDialog(
            Global.findTopMostActiveWindow(),
            XmlNodeStr.restartIPStorServer4SpoofWWPN_text, 
            m_strTitle, 
            JOptionPane.INFORMATION_MESSAGE);
        
        // In single-adapter mode this disposes a window that was never shown.
        endDialog();
    }
    
    /**
     * Runs the save as the single step of the progress dialog and hands its return code back as
     * the task status.
     */
    public class SpoofWWPNProcessor implements ITaskProcessor {
        int            m_errorCode        = 0;
        
        public int processTask(TaskInfo currentTaskInfo) {
            m_taskProcessDlg.setDialogText(XmlNodeStr.UpdateSpoofWWPN_text);
            currentTaskInfo.m_nStatus = updateSpoofWWPN();
            return currentTaskInfo.m_nStatus;
        }
        
        public String getErrorMessage(int errorCode) {
            return "";
        }
        
        public int getErrorCode() {
            return m_errorCode;
        }
    }
    
    /**
     * Writes the new values into the in-memory adapter objects, then saves the whole server
     * configuration; the save's return code becomes the task status.
     */
    int updateSpoofWWPN() 
    {
        int ret = 0;
        
        if(m_guipa==null) {
            int rows = tableAdapters.getRowCount();
            // Each row is written back, edited or not; a display string is turned back into hex
            // with Util.toHexString, and an empty cell is stored as "".
            for(int i=0; i<rows; i++) {
                Integer nAdapterNo = (Integer)tableAdapters.getValueAt(
                        i, tableAdapters.getColumnIndex(XmlNodeStr.FCAdapterColumn_AdapterNo));
                XPhysicalAdapter xpa = m_guipr.xpr.getPhysicalAdapter(nAdapterNo);  
                String spoofWWPN = (String)tableAdapters.getValueAt(
                    i, tableAdapters.getColumnIndex(XmlNodeStr.FCAdapterColumn_SpoofWWPN));
                
                xpa.setSpoofWWPN(spoofWWPN.length()>0?Util.toHexString(spoofWWPN):"");
            }
        }else {
            // m_newSpoofWWPN must be non-null here; Spoof sets it from the input dialog and
            // Unspoof sets it to zeros.
            m_guipa.xpa.setSpoofWWPN((m_newSpoofWWPN.length()>0) ? Util.toHexString(m_newSpoofWWPN) : "");
        }
        
        ret = GuiUtil.saveServerConfiguration(m_guisb, true, true, this, m_strTitle);
        
        return ret;
    }
    
    
    /**
     * Builds one row per adapter from enumPhysicalAdaptersWithWWPN, keeping only those whose
     * canPerformSpoofing returns true. The result is cached in m_adapterList, so later calls
     * return the same Vector.
     */
    private Vector getAdapterList() {
        if(m_adapterList!=null) {
            return m_adapterList;
        }
        
        m_adapterList = new Vector();
        
        
        Enumeration enumPA = m_guipr.xpr.enumPhysicalAdaptersWithWWPN();
        while(enumPA.hasMoreElements()) {
            XPhysicalAdapter xpa = (XPhysicalAdapter)enumPA.nextElement();
            
            if(xpa==null || !xpa.canPerformSpoofing()) {
                continue;
            }
            
            Vector row = new Vector();
            row.add(new Integer(xpa.getNumber()));
            row.add(xpa.getInfo());
            row.add(Util.toHexDisplayString(xpa.getWWPN()));
            // Empty when the adapter has no stored spoof value, which validateSpoofWWPN treats as
            // using the real WWPN.
            row.add((xpa.getSpoofWWPN()==null || xpa.getSpoofWWPN().length()<=0)
                           ? "" : Util.toHexDisplayString(xpa.getSpoofWWPN()));
            
            row.add(xpa.isTargetMode() ? XmlNodeStr.TargetMode_text : XmlNodeStr.InitiatorMode_text);
            
            m_adapterList.add(row);
        }
        
        return m_adapterList;
    }
    
    /**
     * Maps the selected row's adapter number back to its adapter object through m_guipr.xpr, so
     * actions read the stored values, not only the table text.
     */
    XPhysicalAdapter getSelectedAdapter() {
    	Integer nAdapterNo = (Integer)tableAdapters.getValueAt(
    			tableAdapters.getSelectedRow(), 
                tableAdapters.getColumnIndex(XmlNodeStr.FCAdapterColumn_AdapterNo));
        
        XPhysicalAdapter xpa = m_guipr.xpr.getPhysicalAdapter(nAdapterNo);
        return xpa;
    }
    
    /**
     * Single-adapter entry point: checks failover, changed configuration and target mode in that
     * order, asks for a new value, then saves it.
     */
    public void Spoof() 
    {
        if(m_guipa==null || m_guisb==null) {
            return;
        }
        
        if(m_guisb.xsb.hasFailoverSetup()) {
            // Cannot perform any Spoofing if failover is setup.
            JOptionPane.showMessageDialog(
                    Global.findTopMostActiveWindow(),
                    XmlNodeStr.NoSpoofingForFailover_text, 
                    XmlNodeStr.GetSpoofWWPN_Title,
                JOptionPane.ERROR_MESSAGE);
            return;
        }
        
        if(m_guisb.isConfigChanged(m_parent, m_strTitle)) {
            return ;
        }
        
        XPhysicalAdapter xpa = m_guipa.xpa;
        if(!isSpoofingAllowd(m_guipa.xpa)) {
            return;
        }
        
        GetSpoofWWPNDialog dlg = new GetSpoofWWPNDialog(
                                        m_parent, 
                                        xpa, 
                                        null, 
                                        new SpoofWWPNValidation(0));
        dlg.show();
        m_newSpoofWWPN = dlg.getSpoofWWPN();
        if(m_newSpoofWWPN!=null) {
            // Checked again because the configuration may have changed while the input dialog was
            // open; a change stops the save.
            if(m_guisb.isConfigChanged(m_parent, m_strTitle)) {
                return;
            }
            
            processWWPNSpoofing();
        }
    }
    
    /**
     * Clears spoofing on one adapter without an input dialog or a duplicate check.
     */
    public void Unspoof() 
    {
        if(m_guipa==null || m_guisb==null) {
            return;
        }
        
        if(m_guisb.xsb.hasFailoverSetup()) {
            // Cannot perform any Spoofing if failover is setup.
            JOptionPane.showMessageDialog(
                    Global.findTopMostActiveWindow(),
                    XmlNodeStr.NoSpoofingForFailover_text, 
                    XmlNodeStr.GetSpoofWWPN_Title,
                JOptionPane.ERROR_MESSAGE);
            return;
        }
        
        if(m_guisb.isConfigChanged(m_parent, m_strTitle)) {
            return ;
        }
        
        if(!isSpoofingAllowd(m_guipa.xpa)) {
            return;
        }
        
        // A 16-digit all-zero value; updateSpoofWWPN passes it through Util.toHexString before
        // storing it.
        m_newSpoofWWPN = "0000000000000000";
        
        processWWPNSpoofing();
    }
}
