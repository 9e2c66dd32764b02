/*
 * Modal Swing dialog that edits one virtual tape's properties. These are the barcode (or only its
 * six-character prefix when the library uses suffixed barcodes), the capacity-on-demand maximum,
 * write protection, and the auto-archive settings held by an embedded AutoArchiveInfoPanel. The
 * constructor reads the tape's current values, builds the form and blocks while the modal dialog
 * is shown. OK runs validateData, builds a new BTapeProperties from the form, writes the barcode
 * onto the tape and records the remote data set and export-key choice; Cancel only hides the
 * dialog. After the constructor returns, callers read isOkClicked, getTapeProperties,
 * getRemoteDataSet, getResetExportKey, getExportKey and isChanged.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.help.SupportContextHelp;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.BarcodeTextField;
import com.rennonix.ipsan.console.widget.FSCheckBoxPanel;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.FSJSpinner;
import com.rennonix.ipsan.console.wizard.createlibrary.AutoArchiveInfoPanel;
import com.rennonix.ipsan.rpc.ISKey;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.xmlconfig.BRemoteDataSet;
import com.rennonix.ipsan.xmlconfig.BTapeProperties;
import com.rennonix.ipsan.xmlconfig.BVirtualTape;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XTapeLibraryProperties;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ChangeBTapePropertiesDialog extends FSJDialog implements SupportContextHelp{
	/**
	 * Count of leading barcode characters the user may edit when the barcode carries a suffix; the
	 * characters from this index on are kept from the original barcode.
	 */
	private static final int BARCODE_SUFFIX_POS = 6;
    JLabel lblDescription = new JLabel(XmlNodeStr.lblChangeTapePropertiesDescription);
    JLabel lblTapeNameTag = new JLabel(XmlNodeStr.lblTapeName);
    JLabel lblTapeName = new JLabel();
    JLabel lblBarcode = new JLabel(XmlNodeStr.lblBarcode);
    BarcodeTextField txtBarcode = new BarcodeTextField();
    JLabel lblMaxCapTape = new JLabel();
    JCheckBox chkCompression = new JCheckBox();
    
    JCheckBox chkWriteProtection = new JCheckBox();
    JCheckBox chkTapeCapOnDemand = new JCheckBox();
    FSCheckBoxPanel  tapeCapOnDemandPanel = new FSCheckBoxPanel(chkTapeCapOnDemand);    
    FSJSpinner txtMaxCapTape = new FSJSpinner();
    SpinnerNumberModel txtMaxCapTapeModel;
    JPanel maxPanel = new JPanel();
    JPanel panelOptions = new JPanel();
    JComboBox comboUnit1 = new JComboBox();
    JLabel lblMediaType = new JLabel();
    JLabel lblMediaTypeString = new JLabel();
    /**
     * Unit of the spinner value; it holds "MB" until validateData calls updateUnit, which copies
     * the combo selection ("GB") into it.
     */
    String maxUnit = "MB";
    /**
     * Maximum tape capacity in MB, computed by updateSize from the spinner during validation and
     * stored into the new properties on OK; it is 0 until then.
     */
    int max = 0;	
    JButton okButton     = new JButton(XmlNodeStr.OkButton);
    JButton cancelButton = new JButton(XmlNodeStr.CancelButton);
    Frame parentFrame = null;
    JCheckBox chkAutoArchive = new JCheckBox();
    JCheckBox chkBoxAutoEject = new JCheckBox(XmlNodeStr.chkAutoArchiveEjectToIESlot_text);
    FSCheckBoxPanel autoArchivePane = new FSCheckBoxPanel(chkAutoArchive);
    JRadioButton rbtnCopy = new JRadioButton();
    JTextArea    txtCopy = new JTextArea();
    JRadioButton rbtnMove = new JRadioButton();
    JTextArea    txtMove = new JTextArea();
    ButtonGroup  grpRadio = new ButtonGroup();
    BVirtualTape m_bvt;
    BTapeProperties m_btp;
    BRemoteDataSet m_brds = null;
    /**
     * Set on OK when tape encryption is supported, telling the caller whether the export key must
     * be rewritten; m_key holds the new key or null to clear it.
     */
    boolean m_setKey = false;
    ISKey m_key = null;
    String m_barcode;
    String m_tapeName;
    SANHost m_sanHost;
    public int m_vid = 0;
    public boolean m_ok = false;
    /**
     * Library barcode range bounds, filled in by insideBarcodeRange and then used to format the
     * out-of-range warning.
     */
    String m_barcodeBegin = null;
    String m_barcodeEnd = null;
    XSANBridge m_xsb = null;
    JTabbedPane TapePropertiesTabbedPane = new JTabbedPane();
    AutoArchiveInfoPanel m_autoArchiveInfoPanel;
    protected EtchedBorder etchedBorderLowered = new EtchedBorder(EtchedBorder.LOWERED);
    boolean isBarcodeWithSuffix = false;

    /**
     * Returns only after the user closes the dialog, because initDialog shows it modally; read the
     * result fields afterwards.
     */
    public ChangeBTapePropertiesDialog(Frame parentFrame, SANHost sanHost, 
              BVirtualTape bvt, String barcode) {
        super(parentFrame, XmlNodeStr.ChangeTapePropertiesTitle, true);
        this.parentFrame = parentFrame;
        m_bvt = bvt;
        m_sanHost = sanHost;
        m_btp = bvt.getTapeProperties();
        m_vid = bvt.getVID();
        m_barcode = barcode;
        m_tapeName = bvt.getName();
        m_xsb = bvt.getSANBridge();
        // The suffix check runs only for barcodes longer than six characters on a tape with a SAN
        // bridge; the parent library is found through the location VID in the tape's TLE status.
        if (m_xsb != null && m_barcode.length()> BARCODE_SUFFIX_POS){
        	int parentID= m_bvt.getTLEStatus().getLocationVID();
        	XVirtualDev parent = m_xsb.getVirtualDev(parentID);
        	isBarcodeWithSuffix = GuiUtil.isTapeBarcodeWithSuffix(parent);
        }
        // The unit combo must be filled before initDialog adds it to the capacity panel.
        initComboUnit();
        initDialog();
    }
    
    

    /**
     * Lays out the options tab and the auto-archive tab, then packs, centers and shows the dialog;
     * the modal setVisible call blocks until OK or Cancel hides it.
     */
    public void initDialog() {
        setModal(true);
        getContentPane().setLayout(new BorderLayout());
        int row = 0;
        panelOptions.setLayout(new GridBagLayout());
        panelOptions.setBorder(etchedBorderLowered);
        panelOptions.setOpaque(true);
        
        panelOptions.add(lblTapeNameTag, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,10,0,0), 0, 0));
        lblTapeName.setText(m_tapeName);
        panelOptions.add(lblTapeName, new GridBagConstraints(1, row++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,6,0,0), 0, 0));

        panelOptions.add(lblBarcode, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10,10,0,0), 0, 0));
        txtBarcode.setEnabled(!m_bvt.isTapeCachingTape()); // the barcode of a tape caching tape cannot be changed
        // for a barcode with suffix only the prefix is editable
        if (isBarcodeWithSuffix){
        	lblBarcode.setText(XmlNodeStr.lblBarcodePrefix);
        	// Only the first six characters are shown, and the field's maximum length is capped to
        	// six so the prefix cannot grow; on OK the stored suffix is appended again.
        	txtBarcode.setText(m_barcode.substring(0,BARCODE_SUFFIX_POS));	
        	txtBarcode.setMaxBarcodeLen(BARCODE_SUFFIX_POS);
        }else{
        	txtBarcode.setText(m_barcode); 
        }
        
        panelOptions.add(txtBarcode, new GridBagConstraints(1, row++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10,6,0,0), 0, 0));

        chkTapeCapOnDemand.setText(XmlNodeStr.lblTapeOnDemand_text);

        // The on-demand box is enabled only for a tape that already has capacity on demand, so the
        // user can turn it off but cannot turn it on here.
        if (m_btp.getCapacityOnDemand()) {
            chkTapeCapOnDemand.setEnabled(true);
            chkTapeCapOnDemand.setSelected(true);
        } else {
            chkTapeCapOnDemand.setEnabled(false);
        }  
        chkTapeCapOnDemand.addChangeListener(new CheckBoxChangeListener());
        tapeCapOnDemandPanel.getContentPane().setLayout(new GridBagLayout());
        // A gridwidth of 0 is GridBagConstraints.REMAINDER, so the panel spans the rest of the
        // row.
        panelOptions.add(tapeCapOnDemandPanel, new GridBagConstraints(0, row++, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10,10,0,10), 0, 0));
        int row2 = 0;
        lblMaxCapTape.setText(XmlNodeStr.lblMaxTapeCap_text);
        tapeCapOnDemandPanel.getContentPane().add(lblMaxCapTape, new GridBagConstraints(0, row2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,5,10,0), 0, 0));
       	// The spinner and unit combo start enabled only when capacity on demand is selected, and
       	// the checkbox listener keeps them in step afterwards.
       	if (chkTapeCapOnDemand.isSelected()) {
       		changeMaxAndComboStatus(true);
       	} else {
       		changeMaxAndComboStatus(false);
       	}
       	txtMaxCapTapeModel = new SpinnerNumberModel();
       	txtMaxCapTape.setModel(txtMaxCapTapeModel);
       	
       	txtMaxCapTape.setPreferredSize(new Dimension(80,25));
       	// The listener is attached before the initial value is set, so setting that value already
       	// runs it once, with max still 0.
       	txtMaxCapTapeModel.addChangeListener(new SpinerModelChangeListener());
       	// The stored maximum is converted from MB to whole GB and rounded down, with 1 GB as the
       	// floor. For example, 512 MB gives 0 and is shown as 1, while 20480 MB is shown as 20.
       	if ((m_btp.getMaxTapeCapacityMB()/1024) < 1)
    		txtMaxCapTapeModel.setValue(new Integer(1));
    	else
    		txtMaxCapTapeModel.setValue(new Integer((int)m_btp.getMaxTapeCapacityMB()/1024));
       	tapeCapOnDemandPanel.getContentPane().add(txtMaxCapTape, new GridBagConstraints(1, row2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,6,10,0), 0, 0));
       	tapeCapOnDemandPanel.getContentPane().add(comboUnit1, new GridBagConstraints(2, row2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,6,10,15), 0, 0));
       	tapeCapOnDemandPanel.getContentPane().add(new JLabel(), new GridBagConstraints(3, row2++, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0,6,10,15), 0, 0));
		// The compression box is not shown; it carries the tape's setting over to OK.
		chkCompression.setSelected(m_btp.isCompressionEnabled());
		chkWriteProtection.setText(XmlNodeStr.lblWriteProtection);
		// Write protection cannot be toggled on a stub tape; its current value is still shown and
		// returned on OK.
		chkWriteProtection.setEnabled(!m_bvt.isStubTape());
		if (m_btp.getWriteProtected()) {
		    chkWriteProtection.setSelected(true);
		}
		chkWriteProtection.addChangeListener(new CheckBoxChangeListener());
		panelOptions.add(chkWriteProtection, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10,10,0,20), 0, 0));
		lblMediaType.setText(XmlNodeStr.lblMediaType_text);
		panelOptions.add(lblMediaType, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,10,0,20), 0, 0));
		
		lblMediaTypeString.setText(Util.getMediaTypeDisplayStr(m_btp.getMediaType()));
		panelOptions.add(lblMediaTypeString, new GridBagConstraints(1, row++, 0, 1, 0.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,10,0,20), 0, 0));
		// Add a dummy JTextArea to create box for showing items above topleft and leaving the lower area empty when the window is enlarged.
		JTextArea txtAreaDummy = new JTextArea(); 
		Util.setTextAreaProperties(txtAreaDummy, " ", ConsoleFontTable.Dialog_Plain_11, ConsoleFontTable.getFontColor());
		panelOptions.add(txtAreaDummy, new GridBagConstraints(0, row++, 0, 1, 1.0, 2.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0,10,0,20), 0, 0));
    	    	
        // The panel is built even for tape caching tapes, which get no tab for it, because the OK
        // handler and validateData read from it unconditionally.
        m_autoArchiveInfoPanel = new AutoArchiveInfoPanel(true, 
        		(GuiSANBridge) m_xsb.getUserObject(), 
        		BVTapeUtil.convertBVTtoXVD(m_bvt, (GuiBVTape)m_bvt.getUserObject()), this);

        TapePropertiesTabbedPane.setBorder(new EmptyBorder(new Insets(4, 4, 4, 4)));
        TapePropertiesTabbedPane.add(XmlNodeStr.TapeProperties_tab1_text, panelOptions);
        if (!m_bvt.isTapeCachingTape()){  // no auto archive tab for a tape caching tape
        	// the tab title mentions replication unless the replication option is hidden
        	String tabTitle = XmlNodeStr.TapeProperties_tab2WithRepl_text;
        	
        	GuiSANBridge guisb = (GuiSANBridge) m_bvt.getSANBridge().getUserObject();
        	// Option 13 of the SAN bridge decides the tab title; when the bridge object is absent,
        	// the replication title stays.
        	if (guisb!= null && !guisb.isOptionVisible(13)) {
        		tabTitle = XmlNodeStr.TapeProperties_tab2_text;
        	}
        	
        	TapePropertiesTabbedPane.add(tabTitle, m_autoArchiveInfoPanel);
        }
        
        getContentPane().add("Center", TapePropertiesTabbedPane);
        
        // The mnemonic is the first character of the localized mnemonic string.
        okButton.setMnemonic((int) XmlNodeStr.ChangeTapePropertiesDialog_Mnemonic_okButton.charAt(0));
        okButton.setEnabled(true);
        cancelButton.setMnemonic((int) XmlNodeStr.ChangeTapePropertiesDialog_Mnemonic_cancelButton.charAt(0));
        cancelButton.setEnabled(true);
        okButton.addActionListener(new OptAction());
        cancelButton.addActionListener(new OptAction());
        // Pressing Enter anywhere in the dialog triggers OK.
        getRootPane().setDefaultButton(okButton);
        JPanel btnPanel = new JPanel();
        btnPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
        btnPanel.add(okButton);
        btnPanel.add(cancelButton);
        getContentPane().add(btnPanel, BorderLayout.SOUTH);
    
        
        setResizable(true);
        
        pack();
        
        Util.centerWindow(parentFrame, this);

        // Blocks here until the OK or Cancel handler calls setVisible(false); the dialog is then
        // disposed before the constructor returns.
        setVisible(true);
        dispose();
        
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                setVisible(false);
                dispose();
            }
            public void windowClosed(WindowEvent e) {
                setVisible(false);
                dispose();
            }
        });
    }

    /**
     * GB is the only unit offered, so after validation updateSize always multiplies the spinner
     * value by 1024.
     */
    protected void initComboUnit(){
        comboUnit1.addItem("GB");
        // select GB by default
        comboUnit1.setSelectedIndex(0);
    }
    public boolean isOkClicked() {
        return m_ok;
    }
    
    /**
     * Enables or disables the capacity spinner and its unit combo together.
     */
    private void changeMaxAndComboStatus(boolean status) {
        txtMaxCapTape.setEnabled(status);
        comboUnit1.setEnabled(status);
    }
    
    /**
     * Registered on both the on-demand and the write-protection boxes, but it reacts only to the
     * on-demand box, enabling the capacity inputs while it is selected.
     */
    class CheckBoxChangeListener implements ChangeListener {
    	public void stateChanged(ChangeEvent e) {
    		if(e.getSource() == chkTapeCapOnDemand) {
    			if(!chkTapeCapOnDemand.isSelected()) {
    				changeMaxAndComboStatus(false);
    			} else if(chkTapeCapOnDemand.isSelected()) {
    				changeMaxAndComboStatus(true);
    			}
    		}
    	}
    }

    class OptAction implements ActionListener {

        /**
         * On OK, nothing is applied unless validateData succeeds and, where asked, the user
         * confirms a barcode mismatch; in those cases the dialog stays open.
         */
        public void actionPerformed(ActionEvent event) {
            Object object = event.getSource();
            if (object == okButton) {
                // m_ok becomes true only after validation passes and the edits are applied. Cancel
                // sets it back to false.
                if(validateData()) {
                    String modeStr = m_autoArchiveInfoPanel.getAutoArchiveMode();
                    // The physical-barcode mismatch warning applies only when auto archive is on
                    // with mode move or copy, and the tape previously had auto archive off or had
                    // a remote auto-archive option.
                    if ( m_autoArchiveInfoPanel.getAutoArchiveEnabled() && 
                    		(modeStr.equals("move") || modeStr.equals("copy")) &&
                    		(!m_bvt.getTapeProperties().getAutoArchiveEnabled() ||
                    				m_bvt.getTapeProperties().hasRemoteAutoArchiveOption()) ) {
                    	GuiSANBridge guisb = (GuiSANBridge) m_xsb.getUserObject();
                    	
                        if (!GuiUtil.matchedPTapeBarcode(guisb, txtBarcode.getText())) {
                            Object[] options = {XmlNodeStr.Yes_text, XmlNodeStr.No_text};
                            // No is the default choice; any answer other than Yes (index 0),
                            // including closing the prompt, aborts the OK.
                            int opt = JOptionPane.showOptionDialog(ChangeBTapePropertiesDialog.this, XmlNodeStr.warningMisMatchedBarcode, getTitle(), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, null, options, options[1]);

                            if(opt != 0)
                                return;
                        }
                    }
                    
                    // Starts from a copy built from the tape and its current properties, then
                    // overwrites the editable fields.
                    BTapeProperties btp = new BTapeProperties(m_bvt, m_btp);
                    if (isBarcodeWithSuffix){
                    	// Rebuilds the full barcode from the edited prefix and the original
                    	// suffix. For example, original "ABC123L3" with prefix "XYZ789" becomes
                    	// "XYZ789L3". The barcode is written straight onto the tape, which is how
                    	// isChanged later detects a barcode change.
                    	m_bvt.setBarcode(txtBarcode.getText()+m_barcode.substring(BARCODE_SUFFIX_POS));
                    }else{
                    	m_bvt.setBarcode(txtBarcode.getText());
                    }
                    
                    btp.setCapacityOnDemand(chkTapeCapOnDemand.isSelected());
                    // Stores the value computed by updateSize in MB. For example, 100 in the GB
                    // spinner is stored as 102400.
                    btp.setMaxTapeCapacityMB(max);
                    // Initial allocation, increment and media type are not editable here, so they
                    // are carried over unchanged.
                    btp.setInitialAllocationSizeMB(m_btp.getInitialAllocationSizeMB());

                    btp.setIncrementMB(m_btp.getIncrementMB());
                    btp.setMediaType(m_btp.getMediaType());

                    btp.setWriteProtected(chkWriteProtection.isSelected());
                    btp.setCompressionEnabled(chkCompression.isSelected());
                    String exportKeyName = m_autoArchiveInfoPanel.getExportKeyName();
                    // A null key name from the panel is stored as an empty string.
                    btp.setExportKeyName((exportKeyName != null)?exportKeyName:"");
                    btp.setAutoArchiveEnabled(m_autoArchiveInfoPanel.getAutoArchiveEnabled());
                    if(m_autoArchiveInfoPanel.getAutoArchiveEnabled()) {
                        btp.setAutoArchiveMode(m_autoArchiveInfoPanel.getAutoArchiveMode());
                        btp.setDelayDeleteInMinutes(m_autoArchiveInfoPanel.getDelayDelTime());
                        
                        if (m_autoArchiveInfoPanel.isChkBoxAutoEjectVisible())
                        	btp.setAutoArchiveEjectToIESlot(m_autoArchiveInfoPanel.isAutoArchiveEject());

                        // With auto archive on, the remote data set comes from the panel;
                        // otherwise the tape's existing set is kept.
                        m_brds = new BRemoteDataSet(m_autoArchiveInfoPanel.getRemoteDataSet());
                        
                    } else {
                        // Disabling auto archive clears the mode and the delete delay.
                        btp.setAutoArchiveMode("");
                        btp.setDelayDeleteInMinutes(0);
                        m_brds = m_bvt.getRemoteDataSet();
                    }
                    
                    m_btp = btp;
                                        
                    if (m_autoArchiveInfoPanel.supportTapeEncryption()) {
                    	// the local auto archive with an export key was removed: reset the key
                    	if (m_bvt.getTapeProperties().hasLocalAutoArchiveOption() &&
                    			isValidStr(m_bvt.getTapeProperties().getExportKeyName()) &&
                    			!m_btp.hasLocalAutoArchiveOption()) {
                    		m_setKey = true;
                    		m_key = null;
                    	} else {
                    		m_setKey = m_autoArchiveInfoPanel.isOptionChanged() || m_autoArchiveInfoPanel.isKeyChanged();
                    		m_key = m_autoArchiveInfoPanel.isEncryptionEnabled() ? m_autoArchiveInfoPanel.getEncryptionKey() : null;
                    	}
                    }
                        
                    // The dialog is hidden here and disposed by the constructor; m_ok,
                    // getTapeProperties, getRemoteDataSet and the export key fields stay readable.
                    m_ok = true;
                    setVisible(false);
                }

            }
            
            // Cancel leaves m_btp, m_brds and the key fields as they were and hides the dialog,
            // which lets the constructor finish.
            if (object == cancelButton) {
                m_ok = false;
                setVisible(false);
            }
        }
    }
    
    /**
     * Copies the combo's unit into maxUnit; updateSize depends on it, so it must run first.
     */
    protected void updateUnit(){
        maxUnit = (String)comboUnit1.getSelectedItem();
    }
    
    /**
     * Converts the spinner value to MB when the unit is GB, storing the result in max.
     */
    protected void updateSize(){
    	max = (Integer)txtMaxCapTapeModel.getValue();
        if (maxUnit.equalsIgnoreCase("GB"))
            max *= 1024;
    }


    /**
     * Checks capacity bounds, then barcode rules, then delegates to the auto-archive panel; the
     * first failing check shows a message and returns false.
     */
    public boolean validateData() {
        // updateUnit must run before updateSize so the GB-to-MB conversion uses the current unit.
        updateUnit();
        updateSize();

        if (max <= 0) {
            JOptionPane.showMessageDialog(this, XmlNodeStr.warningMaxCapLowerBound, 
                XmlNodeStr.tapePropertyErrorTitle, JOptionPane.ERROR_MESSAGE);
            return false;
        }
        
        // The upper bound of 20480000 MB equals 20000 GB; a spinner value of 20001 gives 20481024
        // and is rejected.
        if(max > 20480000){
            JOptionPane.showMessageDialog(this, XmlNodeStr.warningMaxCapUpperBound,
                XmlNodeStr.tapePropertyErrorTitle, JOptionPane.ERROR_MESSAGE);
            return false;
        }
                
        
        if (chkTapeCapOnDemand.isSelected()) {
        }

        // The barcode checks run only while chkAutoArchive is unselected.
        if(!chkAutoArchive.isSelected()) {
        	String barcode = txtBarcode.getText();
            if (!txtBarcode.isValidLength()) {
                JOptionPane.showMessageDialog(this, Util.formatMessage(XmlNodeStr.warningInvalidBarcodeLength,
                txtBarcode.getMinBarcodeLen()+"\t"+ txtBarcode.getMaxBarcodeLen(), "\t"), 
                XmlNodeStr.tapePropertyErrorTitle, JOptionPane.ERROR_MESSAGE);
                return false;
            }

            if (txtBarcode.isClnBarcode()) {
                JOptionPane.showMessageDialog(this, XmlNodeStr.warningInvalidBarcode,
                                              XmlNodeStr.tapePropertyErrorTitle, JOptionPane.ERROR_MESSAGE);
                return false;
            }
            // For a suffixed barcode only the prefix is compared, ignoring case, because the field
            // holds only the prefix.
            boolean barcodeChanged = false;
            if (isBarcodeWithSuffix){
               	barcodeChanged = !m_barcode.substring(0,BARCODE_SUFFIX_POS).equalsIgnoreCase(barcode);
            }else{
               	barcodeChanged = !m_barcode.equalsIgnoreCase(barcode);
            }
            // An unchanged barcode is never range-checked; a changed one outside the library range
            // needs the user to answer Yes to proceed.
            if (barcodeChanged && !insideBarcodeRange(barcode)) {
            	String[] range = {m_barcodeBegin, m_barcodeEnd};
            	String warning = Util.formatMessage(XmlNodeStr.warningOutOfBarcodeRange, range);
                int repl = JOptionPane.showConfirmDialog(this, warning,
                                                         XmlNodeStr.tapePropertyErrorTitle, JOptionPane.YES_NO_OPTION);
                if (repl != JOptionPane.YES_OPTION)
                    return false;
            }
        }
        return m_autoArchiveInfoPanel.validateData(this);
    }
    
    /**
     * Returns true unless the library range is known and the barcode falls outside it. Any missing
     * link in the bridge, parent library or properties chain, or a null bound, counts as inside.
     */
    public boolean insideBarcodeRange(String barcode) {
      	boolean inside = true;
    	GuiSANBridge guisb = (GuiSANBridge) m_bvt.getSANBridge().getUserObject();
    	XVirtualDev parent = null;
    	XTapeLibraryProperties xlp = null;
    	int parentID = m_bvt.getTLEStatus().getLocationVID();
		if (guisb != null) {
			XSANBridge xsb = (XSANBridge) guisb.getXNode();
			if (xsb != null) {
				parent = xsb.getVirtualDev(parentID);
				if (parent != null) {
					xlp = parent.getTapeLibraryProperties();
					if (xlp != null) {
						m_barcodeBegin = xlp.getBarcodeBegin();
						m_barcodeEnd = xlp.getBarcodeEnd();
						if (m_barcodeBegin != null && m_barcodeEnd != null) {
							// The barcode must have the same length as the range start before the
							// range test is applied. For example, "AA123" against "AA0000" is
							// outside.
							if (barcode.length() != m_barcodeBegin.length()) {
								inside = false;
								return inside;
							}
							// The range test is a lexicographic String.compareTo, so it is
							// case-sensitive. With range "AA0000" to "AA9999", "AA1234" is inside
							// and "AB0000" is outside.
							if (barcode.compareTo(m_barcodeBegin) < 0 || barcode.compareTo(m_barcodeEnd) > 0) {
								inside = false;
								return inside;
							}
						}
					}
				}
			}
		}
		return inside;
    }
    /**
     * Enables or disables the copy and move radio buttons and the eject checkbox together.
     */
    public void setRadioButton(boolean set) {
    	rbtnCopy.setEnabled(set);
    	rbtnMove.setEnabled(set);
    	chkBoxAutoEject.setEnabled(set);
    }
    /**
     * Returns "copy" or "move" from the selected radio button's action command, ignoring case. It
     * returns an empty string when auto archive is unchecked, nothing is selected or the command
     * matches neither.
     */
    public String getArchiveMode() {
    	String mode = "";
    	String strCommand = "";
    	if(chkAutoArchive.isSelected()) {
	    	ButtonModel bm = grpRadio.getSelection();
	    	if(bm != null) {
	    		strCommand = bm.getActionCommand();
	    	}
	    	if (strCommand.equalsIgnoreCase("copy")) {
	    		mode = "copy";
	    	} else if (strCommand.equalsIgnoreCase("move")) {
	    		mode = "move";
	    	}
    	}
    	
    	return mode;
    }
    /**
     * While capacity on demand is selected, raises the spinner minimum so the maximum cannot go
     * below the initial allocation plus one increment. For example, 10240 MB plus 5120 MB gives
     * 15360 in MB units, or 15 in GB units.
     */
    class SpinerModelChangeListener implements ChangeListener {
    	public void stateChanged(ChangeEvent e) {
    		if ((e.getSource() == txtMaxCapTapeModel) && (chkTapeCapOnDemand.isSelected())) {
    	    	int sum = m_btp.getIncrementMB() + (int)m_btp.getInitialAllocationSizeMB();
   
      	       	// The comparison uses max, the last value computed by updateSize, which is 0
      	       	// before the first validation.
      	       	if (max < m_btp.getIncrementMB() + (int)m_btp.getInitialAllocationSizeMB()) {
    	    		if (maxUnit.equalsIgnoreCase("MB"))
    	    			txtMaxCapTapeModel.setMinimum(new Integer(sum));
    	    		else
    	    			txtMaxCapTapeModel.setMinimum(new Integer(sum/1024));
       	       	}
    		}	
    	}
    }
   
	String getHeading() {
        return "";
    }
    
    
    String getSubHeading() {
        return " ";
    }
    /**
     * True for any non-null, non-empty string; a string of blanks counts as valid.
     */
    boolean isValidStr( String str ) {
        return str != null && str.length() > 0;
    }
    /**
     * Compares the edited properties in m_btp with those the tape returns and stops at the first
     * difference. It is meaningful after OK, when m_btp and m_brds hold the edits.
     */
    public boolean isChanged() {
    	BTapeProperties old_btp = m_bvt.getTapeProperties(); 
    	if (!m_bvt.getBarcode().equals(m_barcode)) {
    		return true;
    	}
    	if (m_btp.getCapacityOnDemand() != old_btp.getCapacityOnDemand()) {
    		return true;
    	}
    	// The maximum capacity counts only while capacity on demand is on.
    	if	(m_btp.getCapacityOnDemand() == true && 
    			m_btp.getMaxTapeCapacityMB() != old_btp.getMaxTapeCapacityMB()) {
    		return true;
    	}
    	if (m_btp.getWriteProtected() != old_btp.getWriteProtected()) {
    		return true;
    	}
    	
    	if (m_btp.getAutoArchiveEnabled() != old_btp.getAutoArchiveEnabled()) {
    		return true;
    	}
    	if (m_btp.getAutoArchiveEnabled()) {
        	if (!m_btp.getAutoArchiveMode().equals(old_btp.getAutoArchiveMode())) {
        		return true;
        	}
    	}
        	
    	// The eject-to-IE-slot flag is compared only when the new properties have a local
    	// auto-archive option.
    	if (m_btp.hasLocalAutoArchiveOption()) {
            if (m_btp.getAutoArchiveEjectToIESlot() != old_btp.getAutoArchiveEjectToIESlot())
                return true;                        		
    	}
                
    	if (m_btp.getAutoArchiveEnabled()) {
        	// The delete delay matters only for move and remotemove modes.
        	if (m_btp.getAutoArchiveMode().equals("remotemove") ||
        		m_btp.getAutoArchiveMode().equals("move")) {
        		if (m_btp.getDelayDeleteInMinutes() != old_btp.getDelayDeleteInMinutes()) {
        			return true;
        		}
        	}
    	}
    	
    	// Export key names count as changed when both are non-empty and differ, or when exactly
    	// one of them is empty; two empty names are equal.
    	if (isValidStr(m_btp.getExportKeyName()) && isValidStr(old_btp.getExportKeyName())) {
    		if (!m_btp.getExportKeyName().equals(old_btp.getExportKeyName()))
    			return true;
    	} else if (isValidStr(m_btp.getExportKeyName()) && !isValidStr(old_btp.getExportKeyName())) {
    		return true;
    	} else if (!isValidStr(m_btp.getExportKeyName()) && isValidStr(old_btp.getExportKeyName())){ 
    		return true;
    	}
    	
    	// a changed remote server counts only if the auto archive mode stays the same
    	BRemoteDataSet xrds_Ticket27660_old = m_bvt.getRemoteDataSet();
    	BRemoteDataSet xrds_Ticket27660_new = getRemoteDataSet();    	 
    	// Missing data sets or server names are treated as empty, and names are trimmed and
    	// compared ignoring case, so " srv1 " equals "SRV1".
    	String str_old_servername = "";
    	String str_new_servername = "";     	
    	if (xrds_Ticket27660_old!= null && xrds_Ticket27660_old.getServerName() != null)
    		str_old_servername = xrds_Ticket27660_old.getServerName().trim();
    	if (xrds_Ticket27660_new!= null && xrds_Ticket27660_new.getServerName() != null)
    		str_new_servername = xrds_Ticket27660_new.getServerName().trim();
        if (!str_old_servername.equalsIgnoreCase(str_new_servername)) {    	
        	if (m_btp.getAutoArchiveEnabled() && m_btp.getAutoArchiveMode().equals(old_btp.getAutoArchiveMode())) {
        		return true;    			
        	}
        }        
    	return false;
    }
    
    public BRemoteDataSet getRemoteDataSet() {
        return m_brds;
    }
    /**
     * Chooses the help anchor by the selected tab: one for the auto-archive panel and another for
     * the options tab.
     */
    public String contextHelpURL() {
        Component c = TapePropertiesTabbedPane.getSelectedComponent();
        if (c == m_autoArchiveInfoPanel)
            return Global.contextSensitiveHelpDirectory + "/" + Global.vtlHelpFile + "#1176904";
        else {
        	return Global.contextSensitiveHelpDirectory + "/" + Global.vtlHelpFile + "#1276904";
        }
    }

	/**
	 * True when the caller should apply getExportKey to the tape, where a null key clears it.
	 */
	public boolean getResetExportKey() {
		return m_setKey;
	}
	public ISKey getExportKey() {
		return m_key;
	}
	/**
	 * After OK, returns the properties built from the form; otherwise it returns the tape's
	 * properties as read in the constructor.
	 */
	public BTapeProperties getTapeProperties() {
		return m_btp;
	}
}
