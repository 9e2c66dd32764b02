/*
 * Wizard page with a single checkbox asking whether a cache mirror is included in the resource
 * policy, laid out like the backup page. init must run before goNext, because it loads the data
 * source from the controller and rewrites the texts with the resource type. goNext stores the
 * choice, then picks the next page from the checkbox and from isAsynMirror() on the data source. A
 * data source that implements IPanelDispatcher may override both the next and previous page names,
 * and receives these defaults.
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

public class SelCacheMirrorPanel extends ActionPanel{
	static final int DEFAULT_MARGIN_ = 24;
	
	JLabel lblSubTitle     = new JLabel();
	JLabel lblClickNext    = new JLabel();
	JCheckBox chkboxSelMirror      = new JCheckBox();
	JTextArea txtAreaSelMirror    = new JTextArea();

	/**
	 * Null until init, so goBack called before init returns SetAllocatePanel directly.
	 */
	CreateResourcePolicyDataSource m_dataSource = null;
	int m_policyType ;

	  public SelCacheMirrorPanel(int policyType) {
		  super();
		  m_policyType = policyType;
		  
		  int row = 0;
		  this.setPanelDefault();
		  

		  /* check box to select cache mirror */
		  chkboxSelMirror.setText(ResourcePolicyStr.chkboxSelCacheMirror_text);
		  chkboxSelMirror.setSelected(false);
		  chkboxSelMirror.setFont(getInfoFont());
		  
		  // A gridwidth of 0 (REMAINDER) gives the checkbox the whole first row.
		  this.add(chkboxSelMirror,
				  new GridBagConstraints(0, row++, 0, 1, 1.0, 0.0, 
						  GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
						  new Insets(10, DEFAULT_MARGIN_, 0, DEFAULT_MARGIN_), 0, 0));

		  /* description for cache mirror purpose */
		  WizardUtil.setTextAreaProperties(txtAreaSelMirror, ResourcePolicyStr.txtAreaSelCacheMirror_text,
				  this.getInstructionFont(), this.getInstructionColor());
		  // A weighty of 1.0 gives the description all spare vertical space. Its left inset is 15
		  // more than the checkbox's, so it sits under the checkbox text.
		  this.add(txtAreaSelMirror,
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
		return ResourcePolicyStr.lblHeadingSelCacheMirror_text;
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
		lblSubTitle.setText(Util.formatMessage( ResourcePolicyStr.lblSubTitleSelCacheMirror_text, 
				 m_dataSource.getResourceTypeStr(), "\t"));
		chkboxSelMirror.setText( Util.formatMessage( ResourcePolicyStr.chkboxSelCacheMirror_text, 
				 m_dataSource.getResourceTypeStr(), "\t"));
		txtAreaSelMirror.setText( Util.formatMessage( ResourcePolicyStr.txtAreaSelCacheMirror_text, 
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
		return "SelCacheMirrorPanel";
	}
	
	@Override
	public String goBack() {
		if (m_dataSource instanceof IPanelDispatcher) {
			return m_dataSource.getPrevPanel(this.getName(), "SetAllocatePanel");
		}else{
			return "SetAllocatePanel";			
		}
	}

	@Override
	public String goNext() {
		
		String defaultNext = "SetAllocationPanel"; 
		/* save the selected cache mirror */
		m_dataSource.setCacheMirror(this.chkboxSelMirror.isSelected());
		
		// When checked, allocation type 5 is stored and the wizard continues to
		// SetAllocationPanel. When unchecked, the allocation page is skipped: SelSnapshotPanel
		// follows if isAsynMirror() is true, SelHotZonePanel otherwise.
		if ( this.chkboxSelMirror.isSelected() ) {
			m_dataSource.setAllocateType(5);
		}
		else {
			if ( m_dataSource.isAsynMirror() ){
				defaultNext = "SelSnapshotPanel";
			}else{
				defaultNext = "SelHotZonePanel";
			}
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
