/*
 * Wizard page with a single checkbox asking whether a backup is included in the resource policy,
 * plus a description. init must run before goNext, because it fetches the data source from the
 * controller and rewrites the texts with the resource type. goNext records the choice and picks
 * the next page name. When the data source also implements IPanelDispatcher, it makes the final
 * choice of the next and previous pages, using this page's defaults as fallbacks.
 */
package com.rennonix.ipsan.console.wizard.resourcepolicy;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.IPanelDispatcher;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextArea;

public class SelBackupPanel extends ActionPanel{
	static final int DEFAULT_MARGIN_ = 24;
	
	JLabel lblSubTitle     = new JLabel();
	JLabel lblClickNext    = new JLabel();
	JCheckBox chkboxSelBackup      = new JCheckBox();
	JTextArea txtAreaSelBackup    = new JTextArea();

	/**
	 * Null until init, so goBack called before init takes the non-dispatcher branch.
	 */
	CreateResourcePolicyDataSource m_dataSource = null;
	int m_policyType ;

	  public SelBackupPanel(int policyType) {
		  super();
		  m_policyType = policyType;
		  
		  int row = 0;
		  this.setPanelDefault();
		  

		  /* check box to select backup */
		  chkboxSelBackup.setText(ResourcePolicyStr.chkboxSelBackup_text);
		  chkboxSelBackup.setSelected(false);
		  chkboxSelBackup.setFont(getInfoFont());
		  
		  // A gridwidth of 0 (REMAINDER) gives the checkbox the whole first row.
		  this.add(chkboxSelBackup,
				  new GridBagConstraints(0, row++, 0, 1, 1.0, 0.0, 
						  GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
						  new Insets(10, DEFAULT_MARGIN_, 0, DEFAULT_MARGIN_), 0, 0));

		  /* description for backup purpose */
		  WizardUtil.setTextAreaProperties(txtAreaSelBackup, ResourcePolicyStr.txtAreaSelBackup_text,
				  this.getInstructionFont(), this.getInstructionColor());
		  // A weighty of 1.0 gives the description all spare vertical space. Its left inset is 15
		  // more than the checkbox's, so it sits under the checkbox text.
		  this.add(txtAreaSelBackup,
				  new GridBagConstraints(0, row++, 0, 1, 1.0, 1.0, 
						  GridBagConstraints.WEST, GridBagConstraints.BOTH,
						  new Insets(2, DEFAULT_MARGIN_ + 15, 0, DEFAULT_MARGIN_), 0, 0));
		  
		  lblClickNext.setText(WizardBaseStr.lblClickNext_text);
		  this.add(lblClickNext,
				  new GridBagConstraints(0, row++, 1, 1, 0, 0, GridBagConstraints.WEST, 
						  GridBagConstraints.HORIZONTAL, new Insets(8, 30, 3, 10), 0, 8));
		  lblClickNext.setForeground(this.getInfoColor());
		  lblClickNext.setFont(this.getInstructionFont());
	  }

	@Override
	public boolean hasHeader() {
		return true;
	}

	@Override
	public String getHeading() {
		return ResourcePolicyStr.lblHeadingSelBackup_text;
	}

	@Override
	public String getSubHeading() {
		return "";
	}

	@Override
	public String getIconName() {
		return "";
	}

	@Override
	public void init(WizardController theController) {
		super.init(theController);
		m_dataSource = (CreateResourcePolicyDataSource)m_controller.getDataSource();
		// The constructor's texts are replaced here by formatted messages with the data source's
		// resource type substituted in.
		lblSubTitle.setText(Util.formatMessage( ResourcePolicyStr.lblSubTitleSelBackup_text, 
				 m_dataSource.getResourceTypeStr(), "\t"));
		chkboxSelBackup.setText( Util.formatMessage( ResourcePolicyStr.chkboxSelBackup_text, 
				 m_dataSource.getResourceTypeStr(), "\t"));
		txtAreaSelBackup.setText( Util.formatMessage( ResourcePolicyStr.txtAreaSelBackup_text, 
				 m_dataSource.getResourceTypeStr(), "\t"));
    
	}

	@Override
	public void refreshData(boolean bBackward) {
		//do nothing currently
		super.refreshData(bBackward);
	}

	@Override
	public String getName() {
		// This name is the key the dispatcher receives to identify the current page.
		return "SelBackupPanel";
	}
	
	@Override
	public String goBack() {
		if (m_dataSource instanceof IPanelDispatcher) {
			return m_dataSource.getPrevPanel(this.getName(), "SetAllocatePanel");
		}else{
			return "SetAllocationPanel";			
		}
	}

	@Override
	public String goNext() {
		
		String defaultNext = "SetBackupPolicyPanel"; 
		/* save the selected backup */
		m_dataSource.setBackup(this.chkboxSelBackup.isSelected());
		
		// When checked, allocation type 2 is stored and the wizard moves to the backup policy
		// page. When unchecked, the allocation type stays as it was and the wizard goes straight
		// to CreateResourcePolicyPanel.
		if ( this.chkboxSelBackup.isSelected() ) {
			m_dataSource.setAllocateType(2);
		} else {
			defaultNext =  "CreateResourcePolicyPanel";
		}
		if (m_dataSource instanceof IPanelDispatcher) {
			return m_dataSource.getNextPanel(this.getName(),defaultNext);
		}else{
			return defaultNext; 
		}			
		
	}

	@Override
	public String getText4Back() {
		return WizardBaseStr.btnBack_text;
	}
	@Override
	public String getText4Next() {
	  return WizardBaseStr.btnNext_text;
	}
	@Override
	public String getText4Final() {
	  // On this page the final button reads as Cancel.
	  return WizardBaseStr.btnCancel_text;
	}
	
}
