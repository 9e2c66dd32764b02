/*
 * Wizard page where the user chooses between the scratch and restore sync types for tapes.
 * Copy-meta mode can be turned on for scratch only, and when the data source supports tape
 * encryption the user can pick a key for decrypting data. The constructor lays out the widgets
 * once, and init fetches the shared SyncTapesDataSource from the controller. refreshData reselects
 * the radio button from the stored sync type on every visit but fills the key list only on the
 * first visit. goNext writes the choices back through updateDataSource, then picks the next panel
 * from the sync type and the data source's capabilities, while the inner listener keeps dependent
 * controls enabled in step with the selections.
 */
package com.rennonix.ipsan.console.wizard.synctapes;

import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;

public class SelSyncTapesModePanel extends ActionPanel {
	/**
	 * Left inset in pixels used throughout the layout; description text areas are indented twice
	 * this (50) so they sit under their option.
	 */
	static final int DEFAULT_MARGIN = 25;
	
	JLabel lblSubTitle = new JLabel();
	JLabel lblClickNext = new JLabel();
	JRadioButton rbtnScratch = new JRadioButton(SyncTapesWizardStr.rbtnScratch_text);
	JRadioButton rbtnRestore = new JRadioButton(SyncTapesWizardStr.rbtnRestore_text);
	ButtonGroup grpMethod = new ButtonGroup();	
	JCheckBox chkboxCopyMetaMode = new JCheckBox(SyncTapesWizardStr.chkboxCopyMetaMode_text);
	JTextArea txtAreaCopy = new JTextArea();
	JCheckBox chkboxDecryptData = new JCheckBox(SyncTapesWizardStr.EncryptSyncData_text);
	JLabel lblSyncKey = new JLabel(CommonWizardStr.SelectKey_text);
	JComboBox comboKeyNames = new JComboBox();
		
	/**
	 * Set once the first refreshData has finished the key setup, so later visits neither hide
	 * controls again nor append the key names to the combo a second time.
	 */
	boolean bInitKeys = false;
	
	ImageIcon iconW = WizardUtil.getWizardIcon("SelSANResMethod.gif");
		
	/**
	 * Null until init runs, so refreshData, goNext and the listener all depend on init having been
	 * called first.
	 */
	SyncTapesDataSource m_dataSource = null;
		
	public SelSyncTapesModePanel() {
		super();

		int row = 0;
		setPanelDefault();
		lblSubTitle.setText(SyncTapesWizardStr.lblHeadingSyncTapesSelMode_text); 
		lblSubTitle.setForeground(getInstructionColor());
		lblSubTitle.setFont(getInstructionFont());
		this.add(lblSubTitle, new GridBagConstraints(0,row++,18,1,1.0,0.0,GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL,new Insets(8,DEFAULT_MARGIN,0,0),0,0));
		    
		JPanel panelOptions = new JPanel();
		panelOptions.setLayout(new GridBagLayout());
		panelOptions.setOpaque(true);
		panelOptions.setBorder(etchedBorderLowered);
		
		// Grid width 0 is GridBagConstraints.REMAINDER, so the options panel fills the rest of its
		// row, and weighty 1.0 gives it the spare vertical space, pushing the click-next label to
		// the bottom.
		this.add(panelOptions,new GridBagConstraints(0,row++,0,1,1.0,1.0,
         		GridBagConstraints.WEST,GridBagConstraints.BOTH,new Insets(6,DEFAULT_MARGIN,0,DEFAULT_MARGIN),0,0));
	    
		int row2 = 0;
		rbtnScratch.setForeground(getInfoColor());
		rbtnScratch.setFont(getInfoFont());
		// Scratch is only the initial choice; refreshData overrides it from the data source's
		// stored sync type.
		rbtnScratch.setSelected(true);
		
		panelOptions.add(rbtnScratch, new GridBagConstraints(0,row2++,0,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(2,DEFAULT_MARGIN,0,10),0,0));
		JTextArea txtAreaScratch = new JTextArea();
		WizardUtil.setTextAreaProperties(txtAreaScratch, SyncTapesWizardStr.descScratchTapes_text, getInstructionFont(),
				getInstructionColor());
		panelOptions.add(txtAreaScratch, new GridBagConstraints(0,row2++,0,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(2,DEFAULT_MARGIN*2,0,10),0,0));
		
		chkboxCopyMetaMode.setForeground(getInfoColor());
		chkboxCopyMetaMode.setFont(getInfoFont());
		chkboxCopyMetaMode.setSelected(false);
		panelOptions.add(chkboxCopyMetaMode, new GridBagConstraints(0,row2++,0,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(2,DEFAULT_MARGIN+10,0,10),0,0));
		WizardUtil.setTextAreaProperties(txtAreaCopy, SyncTapesWizardStr.descCopyMetaMode_text, getInstructionFont(),
				getInstructionColor());
		panelOptions.add(txtAreaCopy, new GridBagConstraints(0,row2++,0,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(2,DEFAULT_MARGIN*2,0,10),0,0));
		
		rbtnRestore.setForeground(getInfoColor());
		rbtnRestore.setFont(getInfoFont());
		rbtnRestore.setSelected(false);		
		panelOptions.add(rbtnRestore, new GridBagConstraints(0,row2++,0,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(2,DEFAULT_MARGIN,0,10),0,0));
		JTextArea txtAreaRestore = new JTextArea();
		WizardUtil.setTextAreaProperties(txtAreaRestore, SyncTapesWizardStr.descRestoreTapes_text, getInstructionFont(),
				getInstructionColor());
		panelOptions.add(txtAreaRestore, new GridBagConstraints(0,row2++,0,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(2,DEFAULT_MARGIN*2,0,10),0,0));
		
		// Grouping makes the two radio buttons mutually exclusive, which updateDataSource relies
		// on when it treats "not scratch" as restore.
		grpMethod.add(rbtnScratch);
		grpMethod.add(rbtnRestore);
		
		chkboxDecryptData.setForeground(getInfoColor());
		chkboxDecryptData.setFont(getInfoFont());		
		// The checkbox starts unticked, so the key combo starts disabled.
		comboKeyNames.setEnabled(chkboxDecryptData.isSelected());
		panelOptions.add(chkboxDecryptData,new GridBagConstraints(0,row2++,0,1,1.0,0.0,
				GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(2,DEFAULT_MARGIN,0,DEFAULT_MARGIN),0,0));		
		lblSyncKey.setForeground(getInstructionColor());
		lblSyncKey.setFont(getInstructionFont());
		// row2 is not advanced here, so the key label and the combo below share one row, label in
		// column 0 and combo in column 1.
		panelOptions.add(lblSyncKey,new GridBagConstraints(0,row2,1,1,0.0,0.0,
				GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL,new Insets(2,DEFAULT_MARGIN*2,6,0),0,0));		
		comboKeyNames.setForeground(getTagColor());
		comboKeyNames.setFont(getTagFont());
		panelOptions.add(comboKeyNames,new GridBagConstraints(1,row2++,0,1,1.0,0.0,
				GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(2,2,6,DEFAULT_MARGIN),0,0));	
    
		// A single listener serves all three controls and tells them apart by event source.
		panelAction lpanelAction = new panelAction();
		chkboxDecryptData.addActionListener(lpanelAction);
		rbtnScratch.addActionListener(lpanelAction);
		rbtnRestore.addActionListener(lpanelAction);   
		    	
    	lblClickNext.setText(WizardBaseStr.lblClickNext_text); 
		lblClickNext.setForeground(getInstructionColor());
		lblClickNext.setFont(getInstructionFont());
		// Anchored SOUTHWEST with 8 pixels of internal vertical padding, below the options panel.
		this.add(lblClickNext,new GridBagConstraints(0,row++,1,1,1.0,0.0,
        		GridBagConstraints.SOUTHWEST,GridBagConstraints.HORIZONTAL,new Insets(5,DEFAULT_MARGIN,3,0),0,8));
	}
		
	public boolean hasHeader(){
		return true;
	}
	
   public String getHeading() {
      return SyncTapesWizardStr.lblHeadingSyncTapesSelMode_text;
   }
   public String getSubHeading() {
      return "";
   }
   public String getIconName() {
      return "SelSANResMethod.gif";
   }
    
	public void init(WizardController theController) {
		super.init(theController);
		m_dataSource = (SyncTapesDataSource) m_controller.getDataSource();
		
	}

	public void refreshData(boolean bBackward){
		super.refreshData(bBackward);
		
		lblSubTitle.setIcon(Gallery.getImageIcon("tree_physical_tape_18.gif"));
		
		// sync type 2: restore mode
		if(m_dataSource.getSyncType() == 2){
			rbtnRestore.setSelected(true);
			chkboxCopyMetaMode.setEnabled(false);
		}else{
			rbtnScratch.setSelected(true);
			chkboxCopyMetaMode.setEnabled(true);
		}
	
		// Everything below runs only on the first visit; the radio state above is reapplied on
		// every visit, including backward navigation.
		if(bInitKeys)
			return;
		
		// Without encryption support the decrypt controls are hidden for good, and
		// updateDataSource then skips sending key info because the checkbox is invisible.
		if(!m_dataSource.supportTapeEncryption()){
			chkboxDecryptData.setVisible(false);
			lblSyncKey.setVisible(false);
			comboKeyNames.setVisible(false);			
			bInitKeys = true;
			return;
		}
		
		Vector keyNames = m_dataSource.getKeyNames(m_controller.getWizardDialog());
		// With no keys (null or empty list) decryption cannot be chosen, so the checkbox is
		// cleared and both controls are disabled.
		if(keyNames == null || keyNames.size() <= 0 ){
			chkboxDecryptData.setSelected(false);
			chkboxDecryptData.setEnabled(false);
			comboKeyNames.setEnabled(false);
		}else{
			// The box is pre-ticked only when the license check passes and the default option is
			// on; for example a passing license with a false default leaves it unticked and the
			// combo disabled.
			boolean enabled = 	m_dataSource.hasTapeEncryptionLic(m_controller.getWizardDialog(), false);
			chkboxDecryptData.setSelected(enabled && m_dataSource.getDefaultDecryptDataOption(m_controller.getWizardDialog()));
			comboKeyNames.setEnabled(chkboxDecryptData.isSelected());
			for(int i=0; i<keyNames.size(); i++){
				String keyName = (String)keyNames.elementAt(i);
				comboKeyNames.addItem(keyName);
			}
			// This branch has at least one key, so index 0 exists and the first key becomes the
			// initial selection.
			comboKeyNames.setSelectedIndex(0);
		}
		
		bInitKeys = true;
	}
	
   public String getName() {
      return "SelSyncTapesModePanel";
   }
   public String goBack(){
    return "SelPhysicalTapesPanel";
   }
    
   /**
    * Returns null when updateDataSource fails, otherwise the next panel's name. For restore, 64K
    * tape support hands the choice to the data source and otherwise leads to VerifySyncTapesPanel.
    * For scratch, no advanced mode leads to InputResourcesNumPanel, more than one creation method
    * to SelCreateMethodPanel, and one or fewer to the data source's redirect.
    */
   public String goNext() {
   	
   	   if( !updateDataSource() )
   	   		return null;
   	   
	   if ( m_dataSource.getGuiSANBridge().is64KTapeSupport()
			   && (m_dataSource.getSyncType() == 2)) {
		   return m_dataSource.redirectPanelForCreateMethod(m_controller, false);
	   }	   
   	   if(m_dataSource.getSyncType() == 2)
   	   		return "VerifySyncTapesPanel";
   	   	
   	   if (!m_dataSource.isAdvancedModeSupported()) {
   	   		return "InputResourcesNumPanel";
   	   }else if (m_dataSource.getTotalCreationMethods() > 1) {
	   		return "SelCreateMethodPanel";
	   }else {
	   		return m_dataSource.redirectPanelForCreateMethod(m_controller, false);
	   }
   }
   
	public String getText4Back() {return WizardBaseStr.btnBack_text;}
	public String getText4Next() {return WizardBaseStr.btnNext_text;}
	public String getText4Final() {return WizardBaseStr.btnCancel_text;}
    
   /**
    * Pushes the choices to the data source in order and stops at the first failure: sync type
    * first, then the sync mode for scratch only (7 when copy-meta is ticked, 0 otherwise), then
    * key info when the decrypt checkbox is visible, whose result becomes the return value.
    */
   public boolean updateDataSource() {
   	    
   	   // sync type 1: scratch, 2: restore
   	   if(!m_dataSource.setSyncType(
   	   	rbtnScratch.isSelected()? 1 : 2, m_controller.getWizardDialog()))
   	   		return false;
   	   
   	   // For restore the sync mode is not written here.
   	   if(rbtnScratch.isSelected())
	   		m_dataSource.setSyncMode(chkboxCopyMetaMode.isSelected() ? 7 : 0);
   	    if(chkboxDecryptData.isVisible())	
   	     return m_dataSource.setImportKeyInfo(m_controller.getWizardDialog(),
   	    	chkboxDecryptData.isSelected(),
   	     	(String)comboKeyNames.getSelectedItem());
   		return true;
   }
   
	/**
	 * A radio change enables copy-meta only while scratch is selected; a decrypt change rechecks
	 * the license and then matches the combo's enabled state to the box.
	 */
	class panelAction implements ActionListener{
		
		public void actionPerformed(ActionEvent e) {
			Object source = e.getSource();
			if(source == rbtnScratch || source == rbtnRestore){
				chkboxCopyMetaMode.setEnabled(rbtnScratch.isSelected());
			}else if(source == chkboxDecryptData){				
				if(chkboxDecryptData.isSelected()){ // to check feature license if enable data decryption
					// The license is checked again with true as the second argument; on failure
					// the tick is undone so the combo below ends up disabled.
					if(!m_dataSource.hasTapeEncryptionLic(m_controller.getWizardDialog(), true)){
						chkboxDecryptData.setSelected(false);
					}
				}
				comboKeyNames.setEnabled(chkboxDecryptData.isSelected());
			}
		}
		
	};

}
