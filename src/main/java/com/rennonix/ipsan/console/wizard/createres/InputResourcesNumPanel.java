/*
 * Wizard page where the user asks for a batch of storage resources by giving a name prefix, a size
 * per resource and a resource count. init binds the page to the controller's data source and
 * adjusts labels and limits; refreshData fills and shows the fields; goNext checks the input,
 * hands it to the data source and starts the batch creation. While the user types, a focus handler
 * sends each changed size to the data source, so the allowed maximum count and its description
 * stay current. The size field starts out unfocusable, and the focus handler or refreshData makes
 * it focusable again. Subclasses can add rows, extra Next checks and a custom step before creation
 * through the three overridable hooks at the end.
 */
package com.rennonix.ipsan.console.wizard.createres;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSTextField;
import com.rennonix.ipsan.console.widget.NumericTextField;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.SANResourceUtil;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.console.wizard.synctapes.SyncTapesDataSource;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class InputResourcesNumPanel extends ActionPanel {
	/**
	 * Upper limit for the count field; the per-request limit shown to the user comes from the data
	 * source instead.
	 */
	static final int MAX_COUNT = 65536;

	// UI components
	JLabel lblSubTitle = new JLabel();
	JLabel lblResourceNamePrefixTag = new JLabel();
	FSTextField txtFldResourceNamePrefix = new FSTextField();
	JLabel lblNameFilters = new JLabel();
	JLabel lblSizeTag = new JLabel();
	NumericTextField txtFldSize = new NumericTextField();
	JLabel lblMB = new JLabel();
	JLabel lblCountTag = new JLabel();
	NumericTextField txtFldCount = new NumericTextField();
	JLabel lblMaxCount = new JLabel();
	JLabel lblTotalSelectedSizeTag = new JLabel();
	JLabel lblTotalSelectedSize = new JLabel();
	JLabel lblResourcePolicyTag = new JLabel();
	JLabel lblResourcePolicy = new JLabel();
	JTextArea txtAreaResourcePolicy = new JTextArea();
	JScrollPane spaneResourcePolicy = null;
	JTextArea txtAreaMaxCountDesc = new JTextArea();
	
	/**
	 * Declared as CreateResourceDataSource, so the sync-tapes data source assigned in init must be
	 * a subtype of it.
	 */
	CreateResourceDataSource m_dataSource = null;

	/**
	 * Latest maximum count from the data source, refreshed in refreshData and in
	 * updateMaximumDiskNum; validateResourceCount checks the entered count against it.
	 */
	int m_allowedMaxCount = 0;
	/**
	 * Size in the unit shown in the size field: MB normally, GB when the data source's size unit
	 * is 1.
	 */
	long  m_size = 0L;
	
	public InputResourcesNumPanel() {
		super();
		setPanelDefault();
		int row = 0;
		lblSubTitle.setText(CreateResourceStr.lblSubTitleInputBatchMode_text);
		// A gridwidth of 0 equals GridBagConstraints.REMAINDER, so this row and the others built
		// with 0 span the rest of the grid width.
		add(lblSubTitle, new GridBagConstraints(0, row++, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 30, 0, 0), 0, 4));		
		lblSubTitle.setForeground(getInstructionColor());
		lblSubTitle.setFont(getInstructionFont());
				
		lblResourceNamePrefixTag.setText(CreateResourceStr.lblNamePrefix_text);
		lblResourceNamePrefixTag.setForeground(getTagColor());
		lblResourceNamePrefixTag.setFont(getTagFont());
				
		txtFldResourceNamePrefix.setText("");
		txtFldResourceNamePrefix.setForeground(getDataEntryColor());
		txtFldResourceNamePrefix.setFont(getDataEntryFont());
		txtFldResourceNamePrefix.setBorder(bevelBorderLowered);

		lblNameFilters.setText("");
		lblNameFilters.setFont(getInstructionFont());
		lblNameFilters.setForeground(getInstructionColor());
				
		lblSizeTag.setText(CreateResourceStr.lblSingleResSizeTag_text);
		add(lblSizeTag, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 55, 0, 0), 0, 0));
		lblSizeTag.setForeground(getTagColor());		
		lblSizeTag.setFont(getTagFont());
		
		txtFldSize.setBorder(bevelBorderLowered);
		txtFldSize.setText("");
		add(txtFldSize, new GridBagConstraints(1, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 50, 0));
		txtFldSize.setMinValue(new Integer(1)); // Size should be at least 1(MB)
		// In MB: 2097152 MB is 2048 GB, which is 2 TB. The maximum length is the seven digits of
		// that bound.
		txtFldSize.setMaxValue(new Integer(2097152)); // SHOULD not be bigger than 2TB
		txtFldSize.setMaxLen(String.valueOf(2097152).length());
		
		lblMB.setText(CommonWizardStr.lblMB_text);
		add(lblMB, new GridBagConstraints(2, row++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		lblMB.setForeground(getInstructionColor());		
		lblMB.setFont(getInstructionFont());
		lblMB.setOpaque(false);
		
		lblCountTag.setText(CreateResourceStr.lblCountTag_text);
		add(lblCountTag, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 55, 0, 0), 0, 0));
		lblCountTag.setForeground(getTagColor());		
		lblCountTag.setFont(getTagFont());
		
		txtFldCount.setBorder(bevelBorderLowered);
		txtFldCount.setText("");
		add(txtFldCount, new GridBagConstraints(1, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 50, 0));
		txtFldCount.setMinValue(new Integer(1)); // Count should be at least 1
		txtFldCount.setMaxValue(new Integer(MAX_COUNT));
		// Five characters are enough for the MAX_COUNT bound of 65536.
		txtFldCount.setMaxLen(5);
		
		lblMaxCount.setText(CreateResourceStr.lblMaxCount_text);
		add(lblMaxCount, new GridBagConstraints(2, row++, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		lblMaxCount.setForeground(getTagColor());
		lblMaxCount.setFont(getTagFont());
		
		lblTotalSelectedSizeTag.setText(CreateResourceStr.lblTotalSelectedSize_text);		
		lblTotalSelectedSizeTag.setForeground(getTagColor());
		lblTotalSelectedSizeTag.setFont(getTagFont());
		
		lblTotalSelectedSize.setText("");
		lblTotalSelectedSize.setForeground(getDataEntryColor());
		lblTotalSelectedSize.setFont(getDataEntryFont());
				
		WizardUtil.setTextAreaProperties(txtAreaMaxCountDesc, "", getInstructionFont(), getInstructionColor());
		add(txtAreaMaxCountDesc, new GridBagConstraints(0, row++, 0, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(10, 55, 0, 30), 0, 0));
		
		lblResourcePolicyTag.setText(CreateResourceStr.lblResourcePolicy_text);
		add(lblResourcePolicyTag, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 55, 0, 0), 0, 0));
		lblResourcePolicyTag.setForeground(getTagColor());
		lblResourcePolicyTag.setFont(getTagFont());
			
		lblResourcePolicy.setText("");
		add(lblResourcePolicy, new GridBagConstraints(1, row++, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 4, 0, 0), 0, 0));
		lblResourcePolicy.setForeground(getDataEntryColor());		
		lblResourcePolicy.setFont(getDataEntryFont());
		
	    WizardUtil.setTextAreaProperties(txtAreaResourcePolicy, "", getInstructionFont(), getInstructionColor());
	   	spaneResourcePolicy = new JScrollPane(txtAreaResourcePolicy);
	    txtAreaResourcePolicy.setOpaque(true);
    	add(spaneResourcePolicy, new GridBagConstraints(0, row++, 0, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(2, 30, 0, 30), 0, 0));

		// Subclasses can insert rows here, after the policy area; the returned row is the next
		// free grid row.
		row = addCutomComponents(row);

		// Pressing Enter in the prefix field refreshes the Next button. The focus handler on all
		// three fields also refreshes Next for the prefix, and updates limits when the size
		// changes.
		panelAction lpanelAction = new panelAction();
		txtFldResourceNamePrefix.addActionListener(lpanelAction);
		FocusHandler lfocusHandler = new FocusHandler();
		
		txtFldResourceNamePrefix.addFocusListener(lfocusHandler);
		txtFldSize.addFocusListener(lfocusHandler);
		txtFldCount.addFocusListener(lfocusHandler);
	}

	public boolean hasHeader(){
		return true;
	}
	
	public String getHeading(){
		return Util.formatMessage(CreateResourceStr.lblHeadingInputBatchMode_text, m_dataSource.getResourceTypeStr(), "\t");
	}
	
	public String getSubHeading(){
		return CreateResourceStr.lblSubHeadingInputBatchMode_text;
	}
	
	public String getIconName(){
		return "InputSANDeviceName.gif";
	}
	
	/**
	 * Must run before refreshData and goNext, since both use m_dataSource, which is only set here.
	 */
	public void init(WizardController theController) {
		super.init(theController);
		String className = m_controller.getDataSource().getClass().getName() ;
		if (!Global.isAdvancedMode && 
				className.equals("com.rennonix.ipsan.console.wizard.synctapes.SyncTapesDataSource")){
			m_dataSource = (SyncTapesDataSource) m_controller.getDataSource();
		} else {
			m_dataSource = (CreateResourceDataSource) m_controller.getDataSource();
		}
		lblSubTitle.setText(Util.formatMessage(CreateResourceStr.lblSubTitleInputBatchMode_text, m_dataSource.getResourceTypeStr(), "\t"));
		lblSubTitle.setIcon(m_dataSource.getResourceIcon());

		lblResourceNamePrefixTag.setText(Util.formatMessage(CreateResourceStr.lblNamePrefix_text, m_dataSource.getResourceTypeStr(), "\t"));
		if (m_dataSource.isFixedSize())
			lblSizeTag.setText(Util.formatMessage(CreateResourceStr.lblSingleResSizeTag1_text, m_dataSource.getResourceTypeStr(), "\t"));
		else
			lblSizeTag.setText(Util.formatMessage(CreateResourceStr .lblSingleResInitialSizeTag1_text, m_dataSource.getResourceTypeStr(), "\t"));
		lblCountTag.setText(Util.formatMessage(CreateResourceStr.lblCountTag1_text, m_dataSource.getResourceTypeStr(), "\t"));
			
		// The prefix may be at most five characters shorter than the maximum resource name length
		// for the resource type.
		txtFldResourceNamePrefix.setMaxLen(SANResourceUtil.getMaxResourceNameLen(m_dataSource.getResourceType()) - 5);
		txtFldResourceNamePrefix.setFilters(SANResourceUtil.getResourceNameFilters(m_dataSource.getResourceType()));
		lblNameFilters.setText(SANResourceUtil.getResourceNameFilterDesc(m_dataSource.getResourceType()));
		
		// Size unit 1 means GB
		if (m_dataSource.getSizeUnit() == 1){
			lblMB.setText(CommonWizardStr.lblGBUnit_text);
			// 2048 GB times 1024 gives the same 2097152 MB limit as the MB setting.
			txtFldSize.setMaxValue(new Integer(2048)); // SHOULD not be bigger than 2TB
			txtFldSize.setMaxLen(String.valueOf(2048).length());
		}
		
		// Disable focus on this component since it will trigger focusLost event when next button is clicked. 
		txtFldSize.setFocusable(false);
	}

	/**
	 * Policy widgets are shown on every call. Field visibility and contents are reloaded from the
	 * data source only when arriving forward, so values typed before moving on and coming back are
	 * kept.
	 */
	public void refreshData(boolean bBackward) {
		super.refreshData(bBackward);
		String className = m_controller.getDataSource().getClass().getName() ;
		if (!Global.isAdvancedMode && 
				className.equals("com.rennonix.ipsan.console.wizard.synctapes.SyncTapesDataSource")){
			m_controller.getWizardDialog().showBack(false);
		}
	
		lblResourcePolicyTag.setVisible(m_dataSource.isApplyingResourcePolicy());
		lblResourcePolicy.setVisible(m_dataSource.isApplyingResourcePolicy());
		spaneResourcePolicy.setVisible(m_dataSource.isApplyingResourcePolicy());

		if (!bBackward){
			// The name prefix is shown for virtual and service-enabled devices. Size fields are
			// shown only for virtual devices. Count fields are shown for virtual devices or when a
			// resource policy applies.
			lblResourceNamePrefixTag.setVisible(XmlUtil.isVirtualDevice(m_dataSource.getDeviceCategory()) || XmlUtil.isServiceEnabledDevice(m_dataSource.getDeviceCategory()));
			txtFldResourceNamePrefix.setVisible(XmlUtil.isVirtualDevice(m_dataSource.getDeviceCategory())  || XmlUtil.isServiceEnabledDevice(m_dataSource.getDeviceCategory()));
			lblNameFilters.setVisible(XmlUtil.isVirtualDevice(m_dataSource.getDeviceCategory())  || XmlUtil.isServiceEnabledDevice(m_dataSource.getDeviceCategory()));
			
			txtFldResourceNamePrefix.setText(m_dataSource.getResourceNamePrefix());
			txtFldResourceNamePrefix.setSelectionStart(0);
			txtFldResourceNamePrefix.setSelectionEnd(txtFldResourceNamePrefix.getText().length());

			lblSizeTag.setVisible(XmlUtil.isVirtualDevice(m_dataSource.getDeviceCategory()));
			txtFldSize.setVisible(XmlUtil.isVirtualDevice(m_dataSource.getDeviceCategory()));
			lblMB.setVisible(XmlUtil.isVirtualDevice(m_dataSource.getDeviceCategory()));
			
			// Size can be edited only when it is shown and the data source does not use a fixed
			// size.
			txtFldSize.setEnabled(txtFldSize.isVisible() && !m_dataSource.isFixedSize());
			
			m_allowedMaxCount = m_dataSource.getAllowedMaxCount();
			lblMaxCount.setText(Util.formatMessage(CreateResourceStr.lblMaxCount_text, "" + m_allowedMaxCount, "\t"));
			
			lblCountTag.setVisible(XmlUtil.isVirtualDevice(m_dataSource.getDeviceCategory()) || m_dataSource.isApplyingResourcePolicy());
			txtFldCount.setVisible(XmlUtil.isVirtualDevice(m_dataSource.getDeviceCategory()) || m_dataSource.isApplyingResourcePolicy());
			
			if (XmlUtil.isVirtualDevice(m_dataSource.getDeviceCategory())){
				// The data source stores MB. In GB mode the value is divided with integer
				// division, so 1536 MB shows as 1 GB.
				if (m_dataSource.getSizeUnit() == 1){
					m_size = m_dataSource.getRequestedSizeMB()/1024;					
				} else {
					m_size = m_dataSource.getRequestedSizeMB();
				}
				txtFldSize.setText(String.valueOf(m_size));
			}
			if (XmlUtil.isVirtualDevice(m_dataSource.getDeviceCategory()) || m_dataSource.isApplyingResourcePolicy()){
				txtFldCount.setText(String.valueOf(m_dataSource.getRequestedCount()));
			}
			
			// When the count can be edited, it gets focus with its text selected so that typing
			// replaces it.
			if (txtFldCount.isVisible()){
				txtFldCount.setEnabled(m_dataSource.canModifyCount());
				if (txtFldCount.isEnabled()){
					txtFldCount.requestFocus();
					txtFldCount.selectAll(); 
				}
			}
				
			if (!txtFldCount.isEnabled() && txtFldSize.isEnabled() && !txtFldSize.isFocusable()){
				// If user cannot change the count, let the size field take focus
				txtFldSize.setFocusable(true);
			}
		}
		
		txtAreaMaxCountDesc.setText(m_dataSource.getAllowedMaxCountDesc());
		
		lblTotalSelectedSize.setText(m_dataSource.getTotalSelectedSpaceStr());
		
		if (m_dataSource.isApplyingResourcePolicy()){
			lblResourcePolicy.setText(m_dataSource.getResourcePolicyDesc());
			txtAreaResourcePolicy.setText(m_dataSource.getResourcePolicyInfo());
			txtAreaResourcePolicy.select(0,10);
		}
		
		// Next needs a non-empty prefix. For virtual devices it also needs non-empty size and
		// count. Only then is the subclass hook enableNext asked.
		boolean bEnabled = (txtFldResourceNamePrefix.getText().length() > 0);
		if (XmlUtil.isVirtualDevice(m_dataSource.getDeviceCategory())){
			bEnabled = bEnabled && (txtFldSize.getText().length() > 0) 
			&& (txtFldCount.getText().length() > 0);
		}
		
		if ( bEnabled) 
			bEnabled = enableNext();
		
		m_controller.getWizardDialog().enableNext(bEnabled);
		
	}
	
	public String getName() {
		return "InputResourcesNumPanel";
	}
	
	/**
	 * The back target depends on whether the sync-tapes data source is in unstub mode.
	 */
	public String goBack() {
		if (m_dataSource instanceof SyncTapesDataSource && ((SyncTapesDataSource)m_dataSource).getIsUnStub())
			return "SelUnStubTapeModePanel";
		return "SelSyncTapesModePanel";
	}
	
	/**
	 * Each failed check shows an error dialog, moves focus to the field concerned and returns null
	 * instead of a panel name. Checks run in order: prefix, size and count, then the data source's
	 * own batch validation.
	 */
	public String goNext() {
		String strVDevName = txtFldResourceNamePrefix.getText().trim();
		// Validation
		if (strVDevName.length() == 0) {
			JOptionPane.showMessageDialog(this, 
					Util.formatMessage(CreateResourceStr.emptyNamePrefix_text, 
							m_dataSource.getResourceTypeStr(), "\t"), 
							m_controller.getWizardDialog().getTitle(), 
							JOptionPane.ERROR_MESSAGE);
			txtFldResourceNamePrefix.requestFocus();
			return null;
		}
		
		long sizeMB = 0;
		if (XmlUtil.isVirtualDevice(m_dataSource.getDeviceCategory())){
			// The size is converted to MB for the data source. For example, 2 in GB mode becomes
			// 2048 MB. For non-virtual devices the size passed on stays 0.
			m_size = Long.parseLong(txtFldSize.getText());
			sizeMB = m_size;
			if (m_dataSource.getSizeUnit() == 1)
				sizeMB = m_size * 1024;
		}
		if (!validateResourceCount())
			return null;
		int count = getNumberOfResources();
		
		// The first number in the batch is the data source's next virtual device ID after XmlUtil
		// maps it.
		int startNumber = XmlUtil.getMappedID(m_dataSource.getNextVDevID());
		int ret = m_dataSource.setBatchModeInfo(m_controller.getWizardDialog(),
				strVDevName, startNumber, sizeMB, count);
		
		// A non-zero result is a rejection from the data source, and its error message is shown as
		// is.
		if (ret != 0) {
			JOptionPane.showMessageDialog(this, m_dataSource.getErrorMessage(), 
					m_controller.getWizardDialog().getTitle(), 
					JOptionPane.ERROR_MESSAGE);
			// 10000: invalid size, 10001: invalid count
			if (ret == 10000)
				txtFldSize.requestFocus();
			else if (ret == 10001)
				txtFldCount.requestFocus();
			return null;
		}
		
		// Sync-tapes in non-advanced mode stops at the verify panel without creating anything.
		// Every other data source runs the custom hook and then creates the batch directly.
		String className = m_dataSource.getClass().getName() ;
		if (!Global.isAdvancedMode && 
				className.equals("com.rennonix.ipsan.console.wizard.synctapes.SyncTapesDataSource")){
			return "VerifySyncTapesPanel";
		}else if (!processCustomOperation())
			return null;
		
		// The batch is created in place, from this page, and the empty string is returned as the
		// next panel name.
		m_dataSource.setBatchModeSupported(true);
		m_dataSource.getConfiguredResourceInfo();
		
		m_dataSource.createResourcesInBatch(m_controller.getWizardDialog());
		return "";
	}

	public String getText4Back(){
		return WizardBaseStr.btnBack_text;
	}
	
	public String getText4Next(){
		return WizardBaseStr.btnNext_text;
	}
	
	public String getText4Final() {
		return WizardBaseStr.btnCancel_text;
	}

	/**
	 * Sends the current size, in MB, to the data source and shows the new maximum count and its
	 * description. It returns early if init has not yet set the data source.
	 */
	private void updateMaximumDiskNum(){
		if ( m_dataSource == null)
			return;
		
		long sizeMB = m_size;
		// m_size is in GB when the size unit is 1, so it is multiplied by 1024. For example, 3 GB
		// becomes 3072 MB.
		if (m_dataSource.getSizeUnit() == 1)
			sizeMB = m_size * 1024;
		
		m_dataSource.setRequestedSizeMB(sizeMB);
		
		m_allowedMaxCount = m_dataSource.getAllowedMaxCount();
		lblMaxCount.setText(Util.formatMessage(CreateResourceStr.lblMaxCount_text, "" + m_allowedMaxCount, "\t"));
		txtAreaMaxCountDesc.setText(m_dataSource.getAllowedMaxCountDesc());
	}

	/**
	 * Enables Next only when the trimmed prefix is non-empty, without running the fuller checks in
	 * refreshData.
	 */
	class panelAction implements ActionListener {

		public void actionPerformed(ActionEvent event) {
			Object object = event.getSource();
			if (object == txtFldResourceNamePrefix) {
				m_controller.getWizardDialog().enableNext((txtFldResourceNamePrefix.getText().trim().length() > 0));
			}
		}
	}

	/**
	 * Any of the three fields gaining or losing focus makes an enabled size field focusable again,
	 * undoing the block set in init.
	 */
	class FocusHandler extends FocusAdapter {	
		@Override
		public void focusGained(FocusEvent e) {
			super.focusGained(e);
			
			if (txtFldSize.isEnabled() && !txtFldSize.isFocusable()){
				txtFldSize.setFocusable(true);
			}
		}

		@Override
		public void focusLost(FocusEvent e) {
			super.focusLost(e);
			
			if (txtFldSize.isEnabled() && !txtFldSize.isFocusable()){
				txtFldSize.setFocusable(true);
			}
			
			Object object = e.getSource();
			if (object == txtFldResourceNamePrefix) {
				if (m_controller != null)
					m_controller.getWizardDialog().enableNext((txtFldResourceNamePrefix.getText().trim().length() > 0));
			} else if (object == txtFldSize){
				// Text that does not parse as a number is ignored, and the last good size stays in
				// effect.
				long newSize;
				try {
					newSize = Long.parseLong(txtFldSize.getText().trim());
				} catch (NumberFormatException ex) {
					return;
				}
				if (m_controller != null) {
					// The data source is updated only when the size really changed, so moving
					// focus in and out without editing does not trigger a recalculation.
					if (newSize != m_size){
						m_size = newSize;
						updateMaximumDiskNum();
					}
				}
			}
		}
	}
	
	public void setFocusToPrevComponent() {
		txtFldResourceNamePrefix.requestFocus();
	}
	
	/**
	 * Checks the count only when the count field applies, using the same condition that controls
	 * its visibility. Text that cannot be parsed reads as 0, so empty input gets the "at least
	 * one" message, while 70000 against an allowed maximum of 100 gets the exceeds-maximum
	 * message.
	 */
	public boolean validateResourceCount(){
		if (XmlUtil.isVirtualDevice(m_dataSource.getDeviceCategory()) || m_dataSource.isApplyingResourcePolicy()){
			int count = getNumberOfResources();
			if (count < 1 || count > m_allowedMaxCount){
				JOptionPane.showMessageDialog(this, count < 1 ? CreateResourceStr.BatchModeInfoValidationMessage : CreateResourceStr.ExceedsMaxCountError_text, m_controller.getWizardDialog().getTitle(), JOptionPane.ERROR_MESSAGE);
				txtFldCount.requestFocus();
				return false;
			} 
		}
		return true;
	}
	
	/**
	 * Returns 0 for empty or non-numeric text, so callers treat bad input the same as a count
	 * below one.
	 */
	public int getNumberOfResources(){
		try{
			return Integer.parseInt(txtFldCount.getText());
		}catch(Exception e){
			return 0;
		}
	}
	
	/**
	 * Extension point that takes the next free grid row and returns the row after any added
	 * components; this version adds none.
	 */
	public int addCutomComponents(int row){
		return row;
	}
	
	/**
	 * Extra check for subclasses, asked by refreshData only after the built-in field checks pass;
	 * here it always allows Next.
	 */
	public boolean enableNext(){
		return true;
	}
	
	/**
	 * Runs in goNext after batch validation and before creation, except on the sync-tapes verify
	 * path. Returning false keeps goNext from creating anything.
	 */
	public boolean processCustomOperation(){
		return true;
	}
}
