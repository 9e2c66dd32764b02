/*
 * Wizard page for the unstub flow. Unlike the sync-mode page it offers no scratch or restore
 * choice and always records sync type 1, letting the user set only copy-meta mode and, when tape
 * encryption is supported, a decryption key. The constructor builds the layout once, and init
 * binds the shared SyncTapesDataSource. refreshData sets up the key controls on the first visit,
 * and goNext writes the settings through updateDataSource before choosing the next panel. The
 * inner listener keeps the key combo enabled only while the decrypt box is ticked and the license
 * check passes.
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

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class SelUnStubTapeModePanel extends ActionPanel {
	static final int DEFAULT_MARGIN = 25;
	
	JLabel lblSubTitle = new JLabel();
	JLabel lblClickNext = new JLabel();
	JCheckBox chkboxCopyMetaMode = new JCheckBox(SyncTapesWizardStr.chkboxCopyMetaMode_text);
	JTextArea txtAreaCopy = new JTextArea();
	JCheckBox chkboxDecryptData = new JCheckBox(SyncTapesWizardStr.EncryptSyncData_text);
	JLabel lblSyncKey = new JLabel(CommonWizardStr.SelectKey_text);
	JComboBox comboKeyNames = new JComboBox();
		
	/**
	 * Becomes true once the key controls are set up, so later refreshData calls return right after
	 * setting the icon and key names are never added twice.
	 */
	boolean bInitKeys = false;
	
	ImageIcon iconW = WizardUtil.getWizardIcon("SelSANResMethod.gif");
		
	/**
	 * Assigned in init; the refresh, navigation and listener code all dereference it, so init must
	 * run before them.
	 */
	SyncTapesDataSource m_dataSource = null;
		
	public SelUnStubTapeModePanel() {
		super();

		int row = 0;
		setPanelDefault();
		lblSubTitle.setText(SyncTapesWizardStr.lblHeadingUnStubTapeMode_text); 
		lblSubTitle.setForeground(getInstructionColor());
		lblSubTitle.setFont(getInstructionFont());
		this.add(lblSubTitle, new GridBagConstraints(0,row++,18,1,1.0,0.0,GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL,new Insets(8,DEFAULT_MARGIN,0,0),0,0));
		    
		JPanel panelOptions = new JPanel();
		panelOptions.setLayout(new GridBagLayout());
		panelOptions.setOpaque(true);
		panelOptions.setBorder(etchedBorderLowered);
		
		// Grid width 0 (REMAINDER) with weighty 1.0 lets the options panel fill its row and take
		// the spare height.
		this.add(panelOptions,new GridBagConstraints(0,row++,0,1,1.0,1.0,
         		GridBagConstraints.WEST,GridBagConstraints.BOTH,new Insets(6,DEFAULT_MARGIN,0,DEFAULT_MARGIN),0,0));
	    
		int row2 = 0;
		chkboxCopyMetaMode.setForeground(getInfoColor());
		chkboxCopyMetaMode.setFont(getInfoFont());
		// Copy-meta starts unticked and, with no radio buttons on this page, always stays enabled.
		chkboxCopyMetaMode.setSelected(false);
		panelOptions.add(chkboxCopyMetaMode, new GridBagConstraints(0,row2++,0,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(2,DEFAULT_MARGIN,0,10),0,0));
		WizardUtil.setTextAreaProperties(txtAreaCopy, SyncTapesWizardStr.descCopyMetaMode_text, getInstructionFont(),
				getInstructionColor());
		panelOptions.add(txtAreaCopy, new GridBagConstraints(0,row2++,0,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(2,DEFAULT_MARGIN*2,0,10),0,0));		
		
		chkboxDecryptData.setForeground(getInfoColor());
		chkboxDecryptData.setFont(getInfoFont());		
		panelOptions.add(chkboxDecryptData,new GridBagConstraints(0,row2++,0,1,1.0,0.0,
				GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(2,DEFAULT_MARGIN,0,DEFAULT_MARGIN),0,0));		
		lblSyncKey.setForeground(getInstructionColor());
		lblSyncKey.setFont(getInstructionFont());
		// Shares a row with the combo that follows, because row2 advances only after the combo is
		// added.
		panelOptions.add(lblSyncKey,new GridBagConstraints(0,row2,1,1,0.0,0.0,
				GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL,new Insets(2,DEFAULT_MARGIN*2,6,0),0,0));		
		comboKeyNames.setForeground(getTagColor());
		comboKeyNames.setFont(getTagFont());
		// Disabled at first because the decrypt box starts unticked.
		comboKeyNames.setEnabled(chkboxDecryptData.isSelected());
		panelOptions.add(comboKeyNames,new GridBagConstraints(1,row2++,0,1,1.0,0.0,
				GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(2,2,6,DEFAULT_MARGIN),0,0));	
    
		panelAction lpanelAction = new panelAction();
		chkboxDecryptData.addActionListener(lpanelAction);		   
		    	
    	lblClickNext.setText(WizardBaseStr.lblClickNext_text); 
		lblClickNext.setForeground(getInstructionColor());
		lblClickNext.setFont(getInstructionFont());
		this.add(lblClickNext,new GridBagConstraints(0,row++,1,1,1.0,0.0,
        		GridBagConstraints.SOUTHWEST,GridBagConstraints.HORIZONTAL,new Insets(5,DEFAULT_MARGIN,3,0),0,8));
	}
		
	public boolean hasHeader(){
		return true;
	}
	
   public String getHeading() {
      return SyncTapesWizardStr.lblHeadingUnStubTapeMode_text;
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
		
		// Only the first visit continues past here.
		if(bInitKeys)
			return;
		
		// Hiding the decrypt box also makes updateDataSource skip sending key info.
		if(!m_dataSource.supportTapeEncryption()){
			chkboxDecryptData.setVisible(false);
			lblSyncKey.setVisible(false);
			comboKeyNames.setVisible(false);			
			bInitKeys = true;
			return;
		}
		
		Vector keyNames = m_dataSource.getKeyNames(m_controller.getWizardDialog());
		if(keyNames == null || keyNames.size() <= 0 ){
			chkboxDecryptData.setSelected(false);
			chkboxDecryptData.setEnabled(false);
			comboKeyNames.setEnabled(false);
		}else{
			// Pre-ticking needs both the license check and the default option; if either is false
			// the box stays clear and the combo disabled.
			boolean enabled = 	m_dataSource.hasTapeEncryptionLic(m_controller.getWizardDialog(), false);
			chkboxDecryptData.setSelected(enabled && m_dataSource.getDefaultDecryptDataOption(m_controller.getWizardDialog()));
			comboKeyNames.setEnabled(chkboxDecryptData.isSelected());
			for(int i=0; i<keyNames.size(); i++){
				String keyName = (String)keyNames.elementAt(i);
				comboKeyNames.addItem(keyName);
			}
			// Index 0 is valid because this branch holds at least one key.
			comboKeyNames.setSelectedIndex(0);
		}
		
		bInitKeys = true;
	}
	
   public String getName() {
      return "SelUnStubTapeModePanel";
   }
   public String goBack(){
    return "SyncTapesWelcomePanel";
   }
    
   /**
    * Returns null if updateDataSource fails; otherwise gives InputResourcesNumPanel without
    * advanced mode, SelCreateMethodPanel with more than one creation method, and the data source's
    * redirect otherwise.
    */
   public String goNext() {
   	
   	   if( !updateDataSource() )
   	   		return null;
   	   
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
    * Writes the settings in order and returns false at the first failing step: sync type 1, sync
    * mode 7 or 0 from the copy-meta box, an empty tape selection, then key info when the decrypt
    * box is visible.
    */
   public boolean updateDataSource() {
   	    
   	   if(!m_dataSource.setSyncType(1, m_controller.getWizardDialog()))
   	   		return false;
   	   
   	   m_dataSource.setSyncMode(chkboxCopyMetaMode.isSelected() ? 7 : 0);
   	  
   	  // An empty Vector is stored as the selected physical tapes; if the data source rejects it,
   	  // the update stops here.
   	  if(!m_dataSource.setSelectedPhysicalTapes(m_controller.getWizardDialog(), new Vector())){   	   		
   	   		return false;
   	  }
   	  
   	  if(chkboxDecryptData.isVisible())	
   	     return m_dataSource.setImportKeyInfo(m_controller.getWizardDialog(),
   	    	chkboxDecryptData.isSelected(),
   	     	(String)comboKeyNames.getSelectedItem());
   		return true;
   }
   
	/**
	 * Reacts only to the decrypt checkbox: ticking it rechecks the license with true as the second
	 * argument and undoes the tick on failure, and the combo is then enabled to match.
	 */
	class panelAction implements ActionListener{		
		public void actionPerformed(ActionEvent e) {
			Object source = e.getSource();
			if(source == chkboxDecryptData){				
				if(chkboxDecryptData.isSelected()){ // to check feature license if enable data decryption
					if(!m_dataSource.hasTapeEncryptionLic(m_controller.getWizardDialog(), true)){
						chkboxDecryptData.setSelected(false);
					}
				}
				comboKeyNames.setEnabled(chkboxDecryptData.isSelected());
			}
		}		
	};

}
