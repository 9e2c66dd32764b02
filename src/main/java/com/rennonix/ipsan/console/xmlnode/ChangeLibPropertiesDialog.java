/*
 * Presents a modal dialog for editing an existing virtual tape library's auto-archive and
 * tape-allocation settings, then sends them to the storage server. The constructor resolves the
 * SAN bridge, host and library XML node from the tree object, and initDialog builds a tab pane
 * around AutoArchiveInfoPanel and InputTapePropertiesPanel, blocking in setVisible until the
 * dialog is hidden. On OK, OptAction validates both panels and may warn about unmatched physical
 * tape barcodes. It then hides the dialog and calls changeLibProp, which edits the library XML
 * inside a bridge transaction, may turn tape caching off, pushes the whole XML over RPC, and
 * commits or aborts. _initDialog and the widget fields form an alternative single-panel layout
 * driven by getAutoArchiveInfoFromLib, setComponentsEnabled and the two change listeners.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.widget.FSCheckBoxPanel;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.FSJSpinner;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.createlibrary.AutoArchiveInfoPanel;
import com.rennonix.ipsan.console.wizard.createlibrary.CreateLibraryWizardStr;
import com.rennonix.ipsan.console.wizard.createlibrary.InputTapePropertiesPanel;
import com.rennonix.ipsan.console.wizard.createlibrary.tapecaching.TapeCachingData;
import com.rennonix.ipsan.rpc.ISKey;
import com.rennonix.ipsan.rpc.TLEGetSupportedLibrariesRes;
import com.rennonix.ipsan.rpc.TLESetVLibProperties2Args;
import com.rennonix.ipsan.rpc.TLESetVLibPropertiesArgs;
import com.rennonix.ipsan.rpc.TLESetVLibTapeCachingPoliciesArgs;
import com.rennonix.ipsan.rpc.TLESupportedLibrary;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.BVirtualTapes;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XTapeLibraryProperties;
import com.rennonix.ipsan.xmlconfig.XTapeProperties;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.rpc.RPCException;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Holds the editing state shared by the listeners and RPC steps (library node, its properties,
 * bridge, host) plus m_ok, which callers read after the blocking constructor returns.
 */
public class ChangeLibPropertiesDialog extends FSJDialog{
    
    /**
     * Shared lowered border applied to the delay spinner and the remote server field in
     * _initDialog.
     */
    protected BevelBorder bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED);
    
    JLabel lblDescription = new JLabel(XmlNodeStr.lblChangeTapePropertiesDescription);

    JLabel lblLibNameTag = new JLabel(XmlNodeStr.lblTapeName);
    JLabel lblLibName = new JLabel();

    JLabel lblSlots = new JLabel();

    // for export tape feature -------------------------------
    JCheckBox chkExportTape = new JCheckBox();  
    JCheckBox chkReplication = new JCheckBox(); //not used
    
    // for auto archive --------------------------------------
    JCheckBox  chkAutoArchive   = new JCheckBox();
    JCheckBox  chkBoxAutoEject = new JCheckBox(XmlNodeStr.chkAutoArchiveEjectToIESlot_text);
    /**
     * Check-box-headed group built around chkAutoArchive; _initDialog lays the copy/move, delay,
     * local/remote and eject controls into its content pane.
     */
    FSCheckBoxPanel autoArchivePane = new FSCheckBoxPanel(chkAutoArchive);
    
    JRadioButton rbtnCopy       = new JRadioButton();
    JTextArea    txtCopy        = new JTextArea();

    JRadioButton rbtnMove       = new JRadioButton();
    JTextArea    txtMove        = new JTextArea();
    JLabel       lblDelayDelTag = new JLabel();
    /**
     * Minutes to wait before deleting after a move-mode archive; it is read only while rbtnMove is
     * selected, see getDelayDelTime.
     */
    FSJSpinner txtDelayDel    =  new FSJSpinner();
    JLabel lblMinuteUnit      = new JLabel(CreateLibraryWizardStr.lblMinuteUnit_text);

    JRadioButton rbtnLocal     = new JRadioButton();
    JRadioButton rbtnRemote    = new JRadioButton();
    JLabel lblRemoteServer     = new JLabel(CreateLibraryWizardStr.lblRemoteServer_text);
    JTextField txtFldRemoteServer = new JTextField();
    
    /**
     * Makes local and remote mutually exclusive, the same way grpRadio does for copy and move.
     */
    ButtonGroup grpDistRadio = new ButtonGroup();
 
    /**
     * Spinner models for the IE-slot and slot counts, built in the constructor with the library's
     * current counts as values and m_maxIESlot/m_maxSlot as maximums.
     */
    SpinnerNumberModel txtIESlotNumModel;
    SpinnerNumberModel txtSlotNumModel;

    FSJSpinner txtIESlotNum = new FSJSpinner();
    FSJSpinner txtSlotNum = new FSJSpinner();

    JLabel lblIESlotNumTag = new JLabel();
    JLabel lblSlotNumTag = new JLabel();

    JPanel panelOptions = new JPanel();
    
    JButton okButton     = new JButton(XmlNodeStr.OkButton);
    JButton cancelButton = new JButton(XmlNodeStr.CancelButton);

    ButtonGroup grpRadio = new ButtonGroup();

    Frame parentFrame = null;

    /**
     * Library properties node that changeLibProp edits in place before the whole XML is sent.
     */
    XTapeLibraryProperties m_xlp;
    String m_libName;
    /**
     * Library ID copied from the XML node and passed in both property-setting RPC argument
     * objects.
     */
    public int m_vid = 0;

    /**
     * Slot limits for this library type; within this class only isSupportedLib fills them, from
     * the server's supported-library list, and they stay 0 until it finds a match.
     */
    public int m_maxSlot;
    public int m_maxIESlot;
    /**
     * Set true only when OK passes validation and the barcode prompt; cancel clears it, as does an
     * exception from beginTransaction, but an RPC failure later does not.
     */
    public boolean m_ok = false;

    XSANBridge m_xsb = null;
    GuiSANBridge m_guisb = null;
    SANHost     m_sanHost = null;
    GuiVirtualTapeLibrary m_guivtl = null;
    XVirtualDev m_xvtl = null;
    JTabbedPane tabbedPane = new JTabbedPane();
    /**
     * Tab panels used by initDialog; OptAction and changeLibProp read all user input from these
     * panels rather than from this class's own widgets.
     */
    AutoArchiveInfoPanel   autoArchiveInfoPanel = null;
    InputTapePropertiesPanel  inputTapePropertiesPanel = null;

    public ChangeLibPropertiesDialog( Frame parentFrame, GuiVirtualTapeLibrary guivtl )
    {
        super(parentFrame,XmlNodeStr.ChangeLibPropertiesTitle,true); 
        this.parentFrame = parentFrame;
        // guivtl must be non-null here: it is used to look up the SAN bridge, whose XML config and
        // host are cached for the transaction and RPC calls.
        m_guisb = GuiUtil.getGuiSANBridge(guivtl);
        m_xsb = m_guisb.xsb;
        m_sanHost = m_guisb.getHost();
        
        m_guivtl = guivtl;
        m_xvtl = m_guivtl.xvtl;
        // Without a library XML node the constructor stops here: no spinner models are built, no
        // dialog is shown, and m_ok stays false.
        if ( m_guivtl == null || m_xvtl == null )
            return;
        	m_xlp  = m_guivtl.xvtl.getTapeLibraryProperties();
        	m_vid = m_guivtl.xvtl.getID();
        	m_libName   = m_guivtl.xvtl.getName();

        	// The no-argument SpinnerNumberModel starts at 0 with step 1 and no bounds; the
        	// maximum then comes from m_maxIESlot and the value from the library's stored IE-slot
        	// count.
        	txtIESlotNumModel = new SpinnerNumberModel();
        	txtIESlotNumModel.setMaximum(new Integer(m_maxIESlot));
        	txtIESlotNumModel.setValue(new Integer(m_xlp.getIeSlots()));
        	txtIESlotNum.setModel(txtIESlotNumModel);
    	
        	txtSlotNumModel = new SpinnerNumberModel();
        	txtSlotNumModel.setMaximum(new Integer(m_maxSlot));
        	txtSlotNumModel.setValue(new Integer(m_xlp.getSlots()));
        	txtSlotNum.setModel(txtSlotNumModel);
            // initDialog shows the modal dialog and returns only after it is hidden, so when the
            // constructor returns the user has already answered and isOkClicked is settled.
            initDialog();
    }

    /**
     * Asks the server for its supported library types and scans them for this library's type; the
     * first match stores that type's slot and IE-slot counts as maximums and returns true. An RPC
     * exception, a null or empty list, or no match all return false and leave the maximums
     * untouched. Example: a match on an entry with 96 slots and 4 IE slots sets m_maxSlot to 96
     * and m_maxIESlot to 4.
     */
    public boolean isSupportedLib()
    {
        int type = m_xlp.getType();
        
        TLEGetSupportedLibrariesRes tleSupportedLibraries = null;
        try {
            tleSupportedLibraries = m_sanHost.getRPCServer().SANConsoleRPCTLEGetSupportedLibraries_1(m_sanHost.getHandle());
        } catch (Exception ex) {
            return false;  
        }
        
        if (tleSupportedLibraries != null && tleSupportedLibraries.library.length > 0) {
            TLESupportedLibrary library = null;
            for (int i = 0; i < tleSupportedLibraries.library.length; i++) {
                library = tleSupportedLibraries.library[i];
                if (type == library.type) {
                    m_maxSlot   = library.slots;
                    m_maxIESlot = library.ieSlots;
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Builds the two-tab layout and runs the dialog modally: the setVisible(true) near the end
     * blocks until OK, Cancel or the window close hides the dialog, after which it is disposed.
     */
    public void initDialog()
    {   
        setModal(true);   
        getContentPane().setLayout(new GridBagLayout());
        int row = 0;
        
        // Both panels are created even when the auto-archive tab is left out below, because
        // OptAction and changeLibProp always validate and read the auto-archive panel.
        autoArchiveInfoPanel = new AutoArchiveInfoPanel(true, m_xvtl, this);
        inputTapePropertiesPanel = new InputTapePropertiesPanel(true, m_xvtl);
        
        tabbedPane.setBorder(new EmptyBorder(new Insets(4,4,4,4)));
        
        // auto archive tab only for libraries without tape caching
        if(!m_xvtl.isTapeCachingEnabledVirtualLibrary()){
            // The tab title switches to the replication wording when the bridge reports option 13
            // as visible; the panel placed in the tab is the same either way.
            String tabTitle = XmlNodeStr.LibProperties_autoArchiveTab_text;
            if ( m_guisb != null && m_guisb.isOptionVisible(13)) {
                tabTitle = XmlNodeStr.LibProperties_autoArchiveWithReplicationTab_text;
            }
            tabbedPane.add(tabTitle,autoArchiveInfoPanel);
        }
        // The tape properties tab is always present, so the dialog has at least one tab even for
        // tape-caching libraries.
        tabbedPane.add(XmlNodeStr.LibProperties_tapePropertiesTab_text, inputTapePropertiesPanel);
        // The tab pane sits in row 0 and takes all extra space (weights 1.0, fill BOTH); the
        // button row added later goes in row 1 and does not stretch.
        getContentPane().add(tabbedPane,
            new GridBagConstraints(0,row++,1,1,1.0,1.0,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(4,0,0,0), 0,0));
    
        okButton.setMnemonic((int)(XmlNodeStr.ChangeLibPropertiesDialog_Mnemonic_okButton.charAt(0)));
        okButton.setEnabled(true);
        
        cancelButton.setMnemonic((int)(XmlNodeStr.ChangeLibPropertiesDialog_Mnemonic_cancelButton.charAt(0)));
        cancelButton.setEnabled(true);
            
        // Each button gets its own OptAction instance; the handler tells them apart by event
        // source, so one shared instance would behave the same.
        okButton.addActionListener(new OptAction());
        cancelButton.addActionListener(new OptAction());
            
        // Pressing Enter triggers OK, which runs the full validation and barcode check in
        // OptAction.
        getRootPane().setDefaultButton(okButton);
    
        JPanel btnPanel = new JPanel();
        btnPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
        btnPanel.add(okButton);
        btnPanel.add(cancelButton);

        getContentPane().add(btnPanel,
                             new GridBagConstraints(0,row++,1,1,0.0,0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4,0,0,0), 0,0));
        autoArchiveInfoPanel.setVisible(true);
            
        setResizable(true);
        pack();
    
        Util.centerWindow(parentFrame,this);
    
        // Closing through the title bar hides and disposes without touching m_ok, so the outcome
        // is the same as Cancel.
        addWindowListener(
            new WindowAdapter() {
                public void windowClosing(WindowEvent e){
                    setVisible(false);
                    dispose();
                }
                
                public void windowClosed(WindowEvent e){
                    setVisible(false);
                    dispose();
                }
            }
        );
        // Blocks here because the dialog is modal; dispose runs once endDialog or the window
        // listener has hidden it.
        setVisible(true); 
        dispose();
    }
    /**
     * Alternative single-panel layout built from this class's own widget fields instead of the tab
     * panels; it seeds the controls from the library and sets their enabled state before wiring
     * the auto-archive listener.
     */
    public void _initDialog()
    {   
        setModal(true);   
        getContentPane().setLayout(new BorderLayout());
        int row = 0;

        panelOptions.setLayout(new GridBagLayout());
        panelOptions.setOpaque(true);
        getContentPane().add(panelOptions, BorderLayout.CENTER);

        panelOptions.add(lblLibNameTag, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0
                        , GridBagConstraints.WEST, GridBagConstraints.NONE
                        , new Insets(10, 20, 0, 0), 0, 0));
        lblLibName.setText(m_libName);
        panelOptions.add(lblLibName, new GridBagConstraints(1, row++, 1, 1, 0.0, 0.0
                        , GridBagConstraints.WEST, GridBagConstraints.NONE
                            , new Insets(10, 6, 0, 0), 0, 0));
        
        // for auto archive --------------------------------------------------------------
        chkAutoArchive.setText(XmlNodeStr.lblAutoArchive);
        
        autoArchivePane.getContentPane().setLayout(new GridBagLayout());
        // A gridwidth of 0 is GridBagConstraints.REMAINDER, so the auto-archive group spans the
        // rest of the row and takes all spare space.
        panelOptions.add(autoArchivePane, new GridBagConstraints(0, row++, 0, 1, 1.0, 1.0
                , GridBagConstraints.WEST, GridBagConstraints.BOTH
                , new Insets(10, 20, 0, 20), 0, 0));

        rbtnCopy.setText(XmlNodeStr.lblAutoArchiveModeCopy);
        // The action commands "copy" and "move" match the base mode strings that
        // getAutoArchiveMode and getAutoArchiveInfoFromLib work with.
        rbtnCopy.setActionCommand("copy");
        rbtnCopy.setForeground(getTagColor());
        rbtnCopy.setFont(getTagFont());
        
        rbtnMove.setText(XmlNodeStr.lblAutoArchiveModeMove);
        rbtnMove.setActionCommand("move");
        rbtnMove.setForeground(getTagColor());
        rbtnMove.setFont(getTagFont());
       
        grpRadio.add(rbtnCopy);
        grpRadio.add(rbtnMove);

        lblDelayDelTag.setText(CreateLibraryWizardStr.lblDelayDel_text);
        lblDelayDelTag.setForeground(getTagColor());
        lblDelayDelTag.setFont(getTagFont());
        
        txtDelayDel.setForeground(getTagColor());
        txtDelayDel.setFont(getTagFont());
        txtDelayDel.setBorder(bevelBorderLowered);
        txtDelayDel.setPreferredSize(new Dimension(60, 20));

        lblMinuteUnit.setForeground(getTagColor());
        lblMinuteUnit.setFont(getTagFont());
        
        // add components and set layout for autoArchivePane ----------------------------
        int row2 = 0;
        int col = 0;

        // First row of the group: copy, move, delay label, delay spinner and minute unit, placed
        // left to right by incrementing col; only the spinner takes horizontal weight.
        autoArchivePane.getContentPane().add(rbtnCopy, new GridBagConstraints(col++, row2, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE
                , new Insets(0, 10, 0, 0), 0, 0));
        autoArchivePane.getContentPane().add(rbtnMove, new GridBagConstraints(col++, row2, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE
                , new Insets(0, 20, 0, 0), 0, 0));
        autoArchivePane.getContentPane().add(lblDelayDelTag, new GridBagConstraints(col++, row2, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE
                , new Insets(0, 10, 0, 0), 0, 0));
        autoArchivePane.getContentPane().add(txtDelayDel, new GridBagConstraints(col++, row2, 1, 1, 1.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL
                , new Insets(0, 0, 0, 0), 0, 0));
        autoArchivePane.getContentPane().add(lblMinuteUnit, new GridBagConstraints(col++, row2++, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE
                , new Insets(0, 2, 0, 10), 0, 0));

        rbtnLocal.setText(CreateLibraryWizardStr.lblAutoArchiveModeLocal_text);
        rbtnLocal.setActionCommand(CreateLibraryWizardStr.export_tape_local_mode);
        rbtnLocal.setForeground(getTagColor());
        rbtnLocal.setFont(getTagFont());
        
        rbtnRemote.setText(CreateLibraryWizardStr.lblAutoArchiveModeRemote_text);
        rbtnRemote.setActionCommand(CreateLibraryWizardStr.export_tape_remote_mode);
        rbtnRemote.setForeground(getTagColor());
        rbtnRemote.setFont(getTagFont());
        
        grpDistRadio.add(rbtnLocal);
        grpDistRadio.add(rbtnRemote);
        
        lblRemoteServer.setText(CreateLibraryWizardStr.lblRemoteServer_text);
        lblRemoteServer.setForeground(getTagColor());
        lblRemoteServer.setFont(getTagFont());
        
        txtFldRemoteServer.setForeground(getTagColor());
        txtFldRemoteServer.setFont(getTagFont());
        txtFldRemoteServer.setBorder(bevelBorderLowered);
        txtFldRemoteServer.setPreferredSize(new Dimension(60, 25));
        
        // col goes back to 0 while row2 has already advanced, so the local/remote row starts under
        // the copy button.
        col = 0;
        autoArchivePane.getContentPane().add(rbtnLocal, new GridBagConstraints(col++, row2, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE
                , new Insets(10, 10, 0, 0), 0, 0));
        autoArchivePane.getContentPane().add(rbtnRemote, new GridBagConstraints(col++, row2, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE
                , new Insets(10, 20, 0, 0), 0, 0));
        autoArchivePane.getContentPane().add(lblRemoteServer, new GridBagConstraints(col++, row2, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE
                , new Insets(10, 10, 0, 0), 0, 0));
        // REMAINDER width lets the remote server field fill the rest of its row.
        autoArchivePane.getContentPane().add(txtFldRemoteServer, new GridBagConstraints(col++, row2++, 0, 1, 1.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL
                , new Insets(10, 0, 0, 10), 0, 0));
        // Automatic Eject of Archived Tapes to IE slots
        chkBoxAutoEject.setForeground(getTagColor());
        chkBoxAutoEject.setFont(getTagFont());
        // The eject checkbox is shown only when the bridge config reports auto-archive eject
        // support; it still exists and is still enabled or disabled when hidden.
        chkBoxAutoEject.setVisible(m_xsb.supportAutoArchiveEject());
        
        autoArchivePane.getContentPane().add(chkBoxAutoEject, new GridBagConstraints(0, row2++, 0, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE
                , new Insets(10, 10, 0, 10), 0, 0));
       // -------------------------------------------------------------------------------
        chkExportTape.addChangeListener(
            new CheckBoxChangeListener()
        );
        
        chkExportTape.setText(XmlNodeStr.lblChangeLibPropertiesExportTape);
        chkExportTape.setFont(ConsoleFontTable.Dialog_Bold_12);
        chkExportTape.setForeground(ConsoleFontTable.getFontColor());
        chkExportTape.setSelected(m_xlp.getExportTapeRequired());
        // The export checkbox only shows the stored setting; disabling it means the user cannot
        // change it here.
        chkExportTape.setEnabled(false);

        lblSlotNumTag.setText(XmlNodeStr.lblChangeLibPropertiesSlot);
        lblSlotNumTag.setForeground(ConsoleFontTable.getFontColor());
        lblSlotNumTag.setFont(ConsoleFontTable.Dialog_Bold_12);
        
        txtSlotNum.setForeground(ConsoleFontTable.getFontColor());
        txtSlotNum.setFont(ConsoleFontTable.Dialog_Plain_12);
        // The slot count is shown for reference only and cannot be edited.
        txtSlotNum.setEnabled(false);
        
        lblIESlotNumTag.setText(XmlNodeStr.lblChangeLibPropertiesIESlot_text);
        lblIESlotNumTag.setForeground(ConsoleFontTable.getFontColor());
        lblIESlotNumTag.setFont(ConsoleFontTable.Dialog_Bold_12);
       
        txtIESlotNum.setForeground(ConsoleFontTable.getFontColor());
        txtIESlotNum.setFont(ConsoleFontTable.Dialog_Plain_12);
        
        // The IE-slot count is editable only when the library requires export tapes.
        if(chkExportTape.isSelected()){
            txtIESlotNum.setEnabled(true);
        }else{
            txtIESlotNum.setEnabled(false);
        }
        
        okButton.setMnemonic((int)(XmlNodeStr.ChangeLibPropertiesDialog_Mnemonic_okButton.charAt(0)));
        okButton.setEnabled(true);

        cancelButton.setMnemonic((int)(XmlNodeStr.ChangeLibPropertiesDialog_Mnemonic_cancelButton.charAt(0)));
        cancelButton.setEnabled(true);

        okButton.addActionListener(new OptAction());
        cancelButton.addActionListener(new OptAction());

        JPanel btnPanel = new JPanel();
        btnPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
        btnPanel.add(okButton);
        btnPanel.add(cancelButton);

        // Seeding runs before the AutoArchiveChangeListener is attached, so setComponentsEnabled
        // is called once here rather than on every seeded selection change.
        getAutoArchiveInfoFromLib();
        setComponentsEnabled();

        // Only the auto-archive checkbox, move and remote are watched: because copy/move and
        // local/remote are button groups, selecting copy or local deselects move or remote, which
        // fires their change events too.
        AutoArchiveChangeListener listener = new AutoArchiveChangeListener();
        chkAutoArchive.addChangeListener(listener);
        rbtnMove.addChangeListener(listener);
        rbtnRemote.addChangeListener(listener);
        
        getContentPane().add(btnPanel, BorderLayout.SOUTH);
        pack();
        
        Util.centerWindow(parentFrame,this);
        // Modal, so this call blocks until the dialog is hidden.
        setVisible(true); 
        
        addWindowListener(
            new WindowAdapter() {
                public void windowClosing(WindowEvent e){
                    setVisible(false);
                    dispose();
                }
                
                public void windowClosed(WindowEvent e){
                    setVisible(false);
                    dispose();
                }
            }
        );
    }

    /**
     * Meant to be read after the blocking constructor returns; true only when OK passed validation
     * and the barcode prompt.
     */
    public boolean isOkClicked()
    {
        return m_ok;
    }
    
    /**
     * Combines the operation radio with the destination radio into the stored mode string: copy
     * with local gives "copy", and move with remote gives "remotemove". With neither copy nor move
     * selected it returns an empty string, whatever the destination.
     */
    public String getAutoArchiveMode(){
    	    	
    	String mode = "";
    	
    	boolean isRemote = rbtnRemote.isSelected();
    	
    	if (rbtnCopy.isSelected()) {
    		mode = (isRemote) ? "remotecopy" : "copy";
    	}
    	else if (rbtnMove.isSelected()) {
    		mode = (isRemote) ? "remotemove" : "move";
    	}
    	
    	return mode;
    }

    /**
     * Keeps the IE-slot spinner enabled exactly while the export-tape checkbox is selected; events
     * from any other source are ignored.
     */
    class CheckBoxChangeListener implements ChangeListener
    {
        public void stateChanged(ChangeEvent e)
        {
            if (e.getSource() == chkExportTape) {
                if(chkExportTape.isSelected()){
                    txtIESlotNum.setEnabled(true);
                }else{
                    txtIESlotNum.setEnabled(false);
                }
            }
        }
    }

    class OptAction implements ActionListener
    {
        public void actionPerformed(ActionEvent ae)
        {
            Object obj = ae.getSource();
            if(obj == okButton){
                // Auto-archive input is validated first, then tape properties; either failure
                // returns with the dialog still open so the user can correct it.
                if (!autoArchiveInfoPanel.validateData(ChangeLibPropertiesDialog.this))
                    return;
                if (!inputTapePropertiesPanel.validateDataSource())
                    return;
                String modeStr = autoArchiveInfoPanel.getAutoArchiveMode();
                
                // The barcode check applies only to local copy or move; the remote modes skip it.
                if ( autoArchiveInfoPanel.getAutoArchiveEnabled() == true
                        && (modeStr.equals("move") ||
                        modeStr.equals("copy"))
                )
                {
                    // It runs when auto-archive is being newly turned on or the library already
                    // has the remote option; a library that was already archiving locally goes
                    // straight through.
                    if ( m_xlp.getAutoArchiveEnabled() == false || m_xlp.hasRemoteAutoArchiveOption() ) {
                        // Collects the virtual tapes under this library and checks their barcodes
                        // against physical tapes; whatever ends up in misMatchedList is listed in
                        // the warning.
                        BVirtualTapes vtaps = BVTapeUtil.getBVTapesUnderNode(m_guivtl,true);

                        Vector<String> misMatchedList = new Vector<>();
                        if (GuiUtil.matchedPTapeBarcodes(m_guisb,vtaps,misMatchedList,true) == false) {
                            Object [] options = {XmlNodeStr.Yes_text,XmlNodeStr.No_text};

                            JPanel resultPanel = new JPanel();
                            resultPanel.setLayout( new BorderLayout());
                            JTextArea txtInfo = new JTextArea(XmlNodeStr.warningMisMatchedBarcodeList);
                            txtInfo.setFont(new Font("Dialog", Font.PLAIN, 12));
                            txtInfo.setEditable(false);
                            txtInfo.setOpaque(false);
                            txtInfo.setDisabledTextColor(Color.black);
                            resultPanel.add(txtInfo,BorderLayout.NORTH);

                            // The list is added only when it has entries, and it shows five rows
                            // at a time with scrolling.
                            if ( misMatchedList != null && misMatchedList.size() > 0  ) {
                                JList devList = new JList(misMatchedList);
                                devList.setBackground(SystemColor.control);
                                devList.setVisibleRowCount(5);
                                devList.setRequestFocusEnabled(false);
                                JScrollPane devPane = new JScrollPane(devList) {
                                    public Insets getInsets() {
                                        return new Insets(5,5,5,5);
                                    }
                                };
                                resultPanel.add(devPane,BorderLayout.CENTER);
                            }
                            // No is the default option, and any answer other than Yes, including
                            // closing the prompt, returns with the dialog still open.
                            int opt = JOptionPane.showOptionDialog(
                                    ChangeLibPropertiesDialog.this,
                                    resultPanel,
                                    ChangeLibPropertiesDialog.this.getTitle(),
                                    JOptionPane.YES_NO_OPTION,
                                    JOptionPane.WARNING_MESSAGE,
                                    null,
                                    options,
                                    options[1]);
                            if ( opt != JOptionPane.YES_OPTION ) {
                                return;
                            }
                        }
                    }
                }
                
                // m_ok is set and the dialog hidden before changeLibProp runs, so the change is
                // applied after the user has left the dialog.
                m_ok = true;
                endDialog();
                changeLibProp();
            }
            if(obj == cancelButton){
                m_ok = false;
                endDialog();
            }
       }
    }

    /**
     * Only hides the dialog; disposal happens in initDialog once the modal setVisible returns, or
     * in the window listener.
     */
    void endDialog()
    {
      setVisible(false);
    }
    
    /**
     * Turns tape caching off in the library's XML node first, then sends the matching policy
     * update through the task processor and returns its result, which changeLibProp treats as
     * success only when it is 0.
     */
    int disableTapeCaching(){
        TapeCachingData tcd = new TapeCachingData();
        tcd.initByXML(m_xvtl);
        tcd.setTapeCachingEnable(false);
        tcd.copyToXML(m_xvtl);
        
        SANHost sanHost = m_guisb.getHost();
        TLESetVLibTapeCachingPoliciesArgs args = tcd.genTLESetVLibTapeCachingPoliciesArgs(sanHost, m_xvtl);
        // The method name and the {args, sanHost} order line up with the disableTapeCachingRPC
        // signature below, so change them together.
        Object[] obj = {args,sanHost};
        int ret = GuiUtil.invokeDefaultTaskProcessor(this,
                "disableTapeCachingRPC",
                obj,
                CommonWizardStr.TitleDisablingTapeCaching,
                Util.formatMessage(CommonWizardStr.lblDisablingTapeCaching,m_xvtl.getName() , "\t"));
        return ret;
    }
    
    /**
     * Applies the choices inside a bridge transaction: it writes auto-archive and tape settings
     * into the library XML, disables tape caching when needed, sends the whole XML to the server,
     * then commits on 0 or aborts and shows an error otherwise.
     */
    void changeLibProp(){
        
        int ret = 0;
        
        try {
            // A non-zero return leaves quietly with nothing written; an exception clears m_ok and
            // shows the error code instead.
            if ( m_guisb.beginTransaction(0, true, XmlNodeStr.GuiVirtualDev_title) != 0) {
                return;
            }
        }
        catch (Exception ex)
        {
            m_ok = false;
            new ErrorMessageDialog(XmlNodeStr.ChangeLibPropertiesErrorTitle, IPStorError.getErrorCode(ex));
            return;
        }
        
        // for auto archive
              
        m_xlp.setAutoArchiveEnabled(autoArchiveInfoPanel.getAutoArchiveEnabled());
        // When enabled, mode, server, delay and key come from the panel; the eject flag is written
        // only when its checkbox is visible, so a hidden checkbox keeps the stored flag.
        if ( autoArchiveInfoPanel.getAutoArchiveEnabled() == true ) {
            m_xlp.setAutoArchiveMode(autoArchiveInfoPanel.getAutoArchiveMode());
            m_xlp.setRemoteServerName(autoArchiveInfoPanel.getRemoteServer());
            m_xlp.setDelayDeleteInMinutes(autoArchiveInfoPanel.getDelayDelTime());
            if ( autoArchiveInfoPanel.isChkBoxAutoEjectVisible() ) {
                m_xlp.setAutoArchiveEjectToIESlot(autoArchiveInfoPanel.isAutoArchiveEject());
            }
            m_xlp.setExportKeyName(autoArchiveInfoPanel.getExportKeyName());

        } else {
        	// Disabling clears mode, server, delay and key but leaves the eject flag as it was.
        	m_xlp.setAutoArchiveMode("");
            m_xlp.setRemoteServerName(null);
            m_xlp.setDelayDeleteInMinutes(0);
            m_xlp.setExportKeyName(null);
        }
        // The tape-level properties mirror the library's auto-archive settings, except the remote
        // server name, which only the library properties carry.
        XTapeProperties xtps =  m_xvtl.getTapeProperties();
        xtps.setAutoArchiveEnabled(m_xlp.getAutoArchiveEnabled());
        xtps.setAutoArchiveMode(m_xlp.getAutoArchiveMode());
        xtps.setAutoArchiveEjectToIESlot(m_xlp.getAutoArchiveEjectToIESlot());
        xtps.setDelayDeleteInMinutes(m_xlp.getDelayDeleteInMinutes());
        xtps.setExportKeyName(m_xlp.getExportKeyName());
        
        // Tape Properties
        xtps.setCapacityOnDemand(inputTapePropertiesPanel.getCapacityOnDemand());
        // The capacity figures come straight from the tape properties panel, which
        // validateDataSource already checked in OptAction.
        xtps.setMaxTapeCapacityMB(inputTapePropertiesPanel.getMaxTapeCapacityMB());
        xtps.setIncrementMB(inputTapePropertiesPanel.getIncrementMB());
        xtps.setInitialAllocationSizeMB(inputTapePropertiesPanel.getInitialAllocationSizeMB());
        
        // A library that now has auto-archive and still has tape caching gets caching turned off
        // first; a non-zero status skips the property update and goes to the abort path below.
        if(m_xvtl.isAutoArchiveEnabledVirtualLibrary()
                && m_xvtl.isTapeCachingEnabledVirtualLibrary()){
        	ret = disableTapeCaching();
        }
        
        if(ret == 0){
            // reset is 1 only when the auto-archive options or the key changed, and a key is sent
            // only then, and only with encryption on. Example: options changed with encryption off
            // gives reset 1 and a null key; nothing changed gives reset 0 and null.
            boolean change = autoArchiveInfoPanel.isOptionChanged() || autoArchiveInfoPanel.isKeyChanged();
            int reset = (change)?1:0;
            ISKey key = (reset==1)? (autoArchiveInfoPanel.isEncryptionEnabled() ? autoArchiveInfoPanel.getEncryptionKey(): null) : null;
            // When the panel reports tape encryption support, the Properties2 call carries reset
            // and key; otherwise the plain call sends only the XML.
            if(autoArchiveInfoPanel.supportTapeEncryption()){
                try {
                    // The entire configuration XML, not just this library, is serialized and sent;
                    // a null result is turned into an exception so it becomes an error code.
                    String xml = GuiUtil.getEntireXML(m_guisb);
                    
                    if (xml == null) {
                        throw new Exception();
                    }

                    // getBytes with no charset argument encodes the XML in the platform default
                    // charset.
                    TLESetVLibProperties2Args args = new TLESetVLibProperties2Args(m_sanHost.getHandle(), m_vid, xml.getBytes(), reset, key);
                    Object[] object = {args,m_sanHost};
                    // Unlike disableTapeCaching, this task is run against the library tree object
                    // rather than this dialog.
                    ret = GuiUtil.invokeDefaultTaskProcessor(m_guivtl,"changeLibProperties2RPC",object,
                                                             XmlNodeStr.ChangeLibPropertiesTitle,
                                                             Util.formatMessage(XmlNodeStr.ChangeLibPropertiesProcess,m_xvtl.getName(), "\t"));
                }catch(Exception ex){
                    ret = IPStorError.getErrorCode(ex);
                }
            }else{
                try {
                    String xml = GuiUtil.getEntireXML(m_guisb);

                    if (xml == null) {
                        throw new Exception();
                    }
                    TLESetVLibPropertiesArgs args = new TLESetVLibPropertiesArgs(m_sanHost.getHandle(), m_vid,xml.getBytes());
                    Object[] object = {args,m_sanHost};
                    ret = GuiUtil.invokeDefaultTaskProcessor(m_guivtl,"changeLibPropertiesRPC",object,
                                                             XmlNodeStr.ChangeLibPropertiesTitle,
                                                             Util.formatMessage(XmlNodeStr.ChangeLibPropertiesProcess,m_xvtl.getName(), "\t"));
                }catch(Exception ex){
                    ret = IPStorError.getErrorCode(ex);
                }
            }
        }

        // After a successful beginTransaction, every path ends the transaction here: abort plus an
        // error dialog on failure, commit on success.
        if (ret != 0) {
            m_guisb.abort();
            m_guisb.endTransaction();
            new ErrorMessageDialog(XmlNodeStr.ChangeLibPropertiesErrorTitle, ret);
        }
        else {
            m_guisb.commit();       
            m_guisb.endTransaction();
        }
    }

    private Font getTagFont() {
        return ConsoleFontTable.Dialog_Bold_12;
    }
    
    private Color getTagColor() {
        return ConsoleFontTable.getFontColor();
    }
    
    /**
     * Seeds the _initDialog controls from the stored library properties. Modes "copy" and
     * "remotecopy" select copy, and anything else selects move and loads the delay; "copy" and
     * "move" select local, and anything else selects remote and loads the server. So "remotemove"
     * gives move plus remote.
     */
    private void getAutoArchiveInfoFromLib() {
        if ( m_xvtl == null )
            return;
        
        XTapeLibraryProperties xlp = m_xvtl.getTapeLibraryProperties();
        lblLibName.setText(m_xvtl.getName());
        
        // Without library properties the name label is still set, but the auto-archive controls
        // keep their initial state.
        if ( xlp == null )
            return;
        chkAutoArchive.setSelected(xlp.getAutoArchiveEnabled());
        
        if ( chkAutoArchive.isSelected() == true ) {
            String mode = xlp.getAutoArchiveMode();
            if ( mode.equalsIgnoreCase("copy") == true ||
                 mode.equalsIgnoreCase("remotecopy") == true) { 
                rbtnCopy.setSelected(true);
                
            }
            else {
                rbtnMove.setSelected(true);
                txtDelayDel.setValue(new Integer(xlp.getDelayDeleteInMinutes()));
            }
           
            if ( mode.equalsIgnoreCase("copy") == true ||
                 mode.equalsIgnoreCase("move") == true ) {
                 rbtnLocal.setSelected(true);
            }
            else {
                rbtnRemote.setSelected(true);
                txtFldRemoteServer.setText(xlp.getRemoteServerName());
            }
            
            chkBoxAutoEject.setSelected(xlp.getAutoArchiveEjectToIESlot());
        }
        else {
            // With auto-archive off, neutral defaults are set so that turning it on later starts
            // from local copy, no eject, an empty server and a delay of 0.
            rbtnCopy.setSelected(true);
            rbtnLocal.setSelected(true);
            chkBoxAutoEject.setSelected(false);
            txtFldRemoteServer.setText("");
            txtDelayDel.setValue(new Integer(0));
        }      
    }
    
    /**
     * Recomputes the enabled states whenever the auto-archive checkbox, move or remote changes
     * selection.
     */
    class AutoArchiveChangeListener implements ChangeListener {
        public void stateChanged(ChangeEvent e) {
            Object source = e.getSource();
            if ( source == chkAutoArchive ||
                  source  == rbtnMove  ||
                  source  == rbtnRemote ) {
                setComponentsEnabled();
            }
        }
    }
    
    /**
     * The delay controls need auto-archive on and move selected, the remote server controls need
     * auto-archive on and remote selected, and the remaining controls follow auto-archive alone.
     */
    private void setComponentsEnabled() {
        boolean isAutoArchiveEnabled = getAutoArchiveEnabled();
        
        rbtnCopy.setEnabled(isAutoArchiveEnabled);
        rbtnMove.setEnabled(isAutoArchiveEnabled);
        lblDelayDelTag.setEnabled(isAutoArchiveEnabled && rbtnMove.isSelected());
        lblMinuteUnit.setEnabled(isAutoArchiveEnabled && rbtnMove.isSelected());
        txtDelayDel.setEnabled(isAutoArchiveEnabled && rbtnMove.isSelected());
        rbtnLocal.setEnabled(isAutoArchiveEnabled);
        rbtnRemote.setEnabled(isAutoArchiveEnabled);
        lblRemoteServer.setEnabled(isAutoArchiveEnabled && rbtnRemote.isSelected());
        txtFldRemoteServer.setEnabled(isAutoArchiveEnabled && rbtnRemote.isSelected());
        chkBoxAutoEject.setEnabled(isAutoArchiveEnabled);
    }   
    
    public boolean getAutoArchiveEnabled() {
        return chkAutoArchive.isSelected();
    }
    
    /**
     * Returns null unless remote is selected; otherwise it returns the trimmed text, so a
     * whitespace-only entry becomes an empty string.
     */
    public String getRemoteServer() {
        String serverName = null;
        if (rbtnRemote.isSelected()) 
            serverName = txtFldRemoteServer.getText().trim();
        return serverName;
    }
    
    /**
     * Returns 0 unless move is selected; otherwise the spinner value is cast to Integer and
     * unboxed.
     */
    public int getDelayDelTime() {
        int delayTm = 0;
        if (rbtnMove.isSelected()) 
            delayTm = ((Integer)txtDelayDel.getValue()).intValue();
        return delayTm;
    }
    
    /**
     * Rejects auto-archive to a remote destination when the server name is blank (null, or empty
     * after trimming): it shows an error and returns false. Any other combination passes.
     */
    private boolean validateData() {
        String remoteServer = getRemoteServer();
        if ((chkAutoArchive.isSelected() && rbtnRemote.isSelected()) && 
             (remoteServer == null || remoteServer.length() < 1)) {
            JOptionPane.showMessageDialog(this,
                                          CreateLibraryWizardStr.noRemoteServer_errMsg, 
                                          CreateLibraryWizardStr.DialogTitleRemoteServer,
                                          JOptionPane.ERROR_MESSAGE);
                return false;
        }
        return true;
    }   

    // RPC client function
    public int disableTapeCachingRPC(TLESetVLibTapeCachingPoliciesArgs args, SANHost sanHost) throws RPCException,
    IOException {
        // Runs inside the task processor started by disableTapeCaching; the server's status code
        // is returned as is, and RPC or I/O exceptions propagate to the caller.
        int ret = 0;
        ret = sanHost.getRPCServer().SANConsoleRPCTLESetVLibTapeCachingPolicies_1(args);
        return ret;
    }
    
    // RPC client function
    public int changeLibProperties2RPC(TLESetVLibProperties2Args args, SANHost sanHost) throws RPCException,
    IOException {
        // Called by name through the task processor; returns the server's status code unchanged
        // and lets RPC and I/O exceptions propagate.
        int ret = 0;
        ret = sanHost.getRPCServer().SANConsoleRPCTLESetVLibProperties2_1(args);
        return ret;
    }

}
