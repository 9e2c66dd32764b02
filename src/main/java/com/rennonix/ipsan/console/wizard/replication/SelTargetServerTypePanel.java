/*
 * Wizard step that asks whether replication targets a remote server or the local one, and sends
 * the wizard to a different next step for each choice. The constructor builds a subtitle, a
 * bordered group with two radio buttons that each have a description, and a closing hint; Remote
 * is selected at the start. init must run before goBack or goNext, because it loads the
 * replication data source from the controller. goNext reads the selected button's action command
 * and acts on it: Remote checks for a license first, and Local registers the local target.
 * Whenever goNext cannot move on, it returns null.
 */
package com.rennonix.ipsan.console.wizard.replication;

import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.IPanelDispatcher;
import com.rennonix.ipsan.console.wizard.common.IReplicationPolicyDataSource;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;

public class SelTargetServerTypePanel extends ActionPanel {
	/**
	 * Action commands set on the two radio buttons; goNext compares the selected model's command
	 * against these to pick its branch.
	 */
	static final String ServerType_Remote = "Remote";
	static final String ServerType_Local = "Local";
	
	JLabel lblSubTitle = new JLabel();
	JLabel lblClickNext = new JLabel();
	
	JRadioButton rbtnRemote = new JRadioButton();
	JTextArea txtAreaRemote = new JTextArea();
	JRadioButton rbtnLocal = new JRadioButton();
	JTextArea txtAreaLocal = new JTextArea();
	ButtonGroup grpServerTypes = new ButtonGroup();
	
	ImageIcon iconW = WizardUtil.getWizardIcon("SelCreateMethod.gif");
	
	IReplicationPolicyDataSource m_SANDataSource = null;
	/**
	 * Default previous step, which goBack returns unless the data source is also a dispatcher;
	 * setPrevPanel can replace it.
	 */
	String m_strPrevPanel = "CreateResourceWelcomePanel";
	String m_strNextPanel = "SelReplicationServerPanel";

	public SelTargetServerTypePanel() {
		int row = 0;
		this.setPanelDefault();
		
		lblSubTitle.setText(ReplicationWizardStr.lblSubTitleSelTargetServerType_text);
		// row steps through the outer grid: the subtitle in row 0, the options panel in row 1, and
		// the click-next hint in row 2.
		this.add(lblSubTitle, new GridBagConstraints(0, row++, 1, 1, 1.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 30, 0, 0), 0, 0));
		lblSubTitle.setForeground(this.getInstructionColor());
		lblSubTitle.setFont(this.getInstructionFont());
		lblSubTitle.setOpaque(false);
		
		// The anonymous subclass fixes the inner panel's insets, giving a 6-pixel gap at the top
		// inside the etched border and none on the other sides.
		JPanel panelOptions = new JPanel(){    
			public Insets getInsets(){    
				return new Insets(6, 0, 0, 0);    
			}
		};
		panelOptions.setLayout(new GridBagLayout());
		panelOptions.setOpaque(true);
		panelOptions.setBorder(this.etchedBorderLowered);
		// A gridwidth of 0 equals GridBagConstraints.REMAINDER, and weights of 1.0 with BOTH fill
		// let this panel take any extra space in the dialog.
		this.add(panelOptions, new GridBagConstraints(0, row++, 0, 1, 1.0, 1.0
				,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(6, 30, 8, 30), 0, 0));
		
		int row2 = 0;
		rbtnRemote.setText(ReplicationWizardStr.rbtnRemote_text);
		rbtnRemote.setActionCommand(ServerType_Remote);
		panelOptions.add(rbtnRemote, new GridBagConstraints(0, row2++, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 30, 0, 0), 0, 0));
		rbtnRemote.setOpaque(false);
		rbtnRemote.setForeground(this.getInfoColor());
		rbtnRemote.setFont(this.getInfoFont());
		
		WizardUtil.setTextAreaProperties(txtAreaRemote, ReplicationWizardStr.txtAreaRemote_Text
				, getInstructionFont(), getInstructionColor());
		panelOptions.add(txtAreaRemote, new GridBagConstraints(0, row2++, 1, 1, 0.0, 0.0
						,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 45, 0, 30), 0, 0));
		
		//local replication
		rbtnLocal.setText(ReplicationWizardStr.rbtnLocal_text);
		rbtnLocal.setActionCommand(ServerType_Local);
		panelOptions.add(rbtnLocal, new GridBagConstraints(0, row2++, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 30, 0, 0), 0, 0));
		rbtnLocal.setOpaque(false);
		rbtnLocal.setForeground(this.getInfoColor());
		rbtnLocal.setFont(this.getInfoFont());
		
		
		WizardUtil.setTextAreaProperties(txtAreaLocal, ReplicationWizardStr.txtAreaLocal_Text
				, getInstructionFont(), getInstructionColor());
		// Only the last description gets weight 1.0 in both directions, so leftover height inside
		// the options panel goes below the Local text instead of between the options.
		panelOptions.add(txtAreaLocal, new GridBagConstraints(0, row2++, 1, 1, 1.0, 1.0
						, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 45, 8, 30), 0, 0));
		
		lblClickNext.setText(ReplicationWizardStr.lblClickNext_text);
		this.add(lblClickNext, new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 30, 4, 0), 0, 0));
		lblClickNext.setForeground(this.getInfoColor());
		lblClickNext.setFont(this.getInstructionFont());
		
		// Grouping makes the buttons mutually exclusive, and selecting Remote afterwards gives the
		// group an initial selection that goNext can read.
		grpServerTypes.add(rbtnLocal);
		grpServerTypes.add(rbtnRemote);
		rbtnRemote.setSelected(true);
	}

	public boolean hasHeader() {
		return true;
	}

	public String getHeading() {
		return ReplicationWizardStr.lblHeadingSelTargetServerType_text;
	}

	public String getSubHeading() {
		return ReplicationWizardStr.lblSubHeadingSelTargetServerType_text;
	}
	
	public String getIconName() {
		return "SelCreateMethod.gif";
	}
	
	public void init( WizardController theController ) {
		super.init(theController);
		
		ImageIcon iconLogin = Gallery.getImageIcon("tree_server_logged_in.gif");
		lblSubTitle.setIcon(iconLogin);
		
		// The cast assumes the controller's data source implements IReplicationPolicyDataSource;
		// any other type throws ClassCastException here.
		m_SANDataSource = (IReplicationPolicyDataSource)m_controller.getDataSource();
	}
	
	public void refreshData(boolean bBackward) {
		super.refreshData(bBackward);
	}
	
	public String getName() {
		return "SelTargetServerTypePanel";
	}
	
	public String goBack() {
		// A dispatcher-capable data source decides the previous step; it gets this panel's name
		// and the default to fall back on.
		if(m_SANDataSource instanceof IPanelDispatcher)
			return ((IPanelDispatcher)m_SANDataSource).getPrevPanel(getName(), m_strPrevPanel);
		
		return m_strPrevPanel;
	}

	public String goNext() {
		ButtonModel bm = grpServerTypes.getSelection();
		if(bm != null){
			String strCommand = bm.getActionCommand();
			if(strCommand.equals(ServerType_Remote)){
				// With no remote-replication license goNext returns null; with a license it goes
				// straight to server selection without asking a dispatcher.
				if(!m_SANDataSource.hasRemoteRepLicense(m_controller.getWizardDialog()))
					return null;
				
				return "SelReplicationServerPanel";
			}else if(strCommand.equals(ServerType_Local)){
				// 99999 selects the local server as the replication target
				int ret = m_SANDataSource.setSelectedSANBridge(
						99999, m_controller.getWizardDialog());
				// A non-zero result means failure: the last error message is shown in an error
				// dialog titled like the wizard, but only if it is non-empty, and null is returned
				// in either case.
				if(ret != 0){
					String errMsg="";
					errMsg = m_SANDataSource.getLastErrorMessage();
					if(errMsg.length() > 0)
						JOptionPane.showMessageDialog(m_controller.getWizardDialog(),
								errMsg, m_controller.getWizardDialog().getTitle(),
								JOptionPane.ERROR_MESSAGE);
				
					return null;
				}
				
				// As in goBack, a dispatcher may override the default next step for the local
				// route.
				if(m_SANDataSource instanceof IPanelDispatcher)
					return ((IPanelDispatcher)m_SANDataSource).getNextPanel(getName(), "GetReplicationServerIPPanel");
				
				return "GetReplicationServerIPPanel";
			}
			
		}
		// Reached when the group has no selection or the command matches neither constant.
		return null;
	}
	
	public String getText4Back() {
		return WizardBaseStr.btnBack_text;
	}
	
	public String getText4Next() {
		return WizardBaseStr.btnNext_text;
	}
	
	public String getText4Final() {
		return WizardBaseStr.btnCancel_text;
	}
	
	public void setNextPanel(String strNextPanel){
		m_strNextPanel = strNextPanel;
	}
	
	public void setPrevPanel(String strPrevPanel){
		m_strPrevPanel = strPrevPanel;
	}
}
