/*
 * A wizard page where the user picks one of four client protocols with mutually exclusive radio
 * buttons, each with a descriptive text area beneath it. init must run first: it pulls the data
 * source from the controller, hides or disables each option from license and server flags, and
 * preselects an option. goNext turns the chosen action command into a numeric protocol code on the
 * data source, runs protocol-specific checks that show an error dialog and return null on failure,
 * and otherwise returns the next panel's name. goBack picks the previous panel from the
 * group-assignment flag and the selected device index.
 */
package com.rennonix.ipsan.console.wizard.client;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.help.SupportContextHelp;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;

public class SelProtocolPanel extends ActionPanel implements SupportContextHelp 
{		
	// SAN type
	static final String Client_SANIP  ="SANIP";
	/**
	 * These strings are the radio buttons' action commands; goNext compares the selected model's
	 * command against them, so each must stay unique and match the setActionCommand calls.
	 */
	static final String Client_FC 	  ="FC";
	static final String Client_SCSI	  ="SCSI";
	static final String Client_iSCSI  ="iSCSI";
	
	JLabel 			lblSubTitle 	= new JLabel();
	JLabel		 	lblClickNext	= new JLabel();
	JRadioButton	rbtnSANIP  		= new JRadioButton();
	JTextArea		txtAreaSANIP	= new JTextArea();
	JRadioButton	rbtnFC			= new JRadioButton();
	JTextArea		txtAreaFC		= new JTextArea();
	JRadioButton	rbtnSCSI		= new JRadioButton();
	JTextArea		txtAreaSCSI		= new JTextArea();
	JRadioButton	rbtnISCSI		= new JRadioButton();
	JTextArea		txtAreaISCSI	= new JTextArea();
	/**
	 * The group keeps at most one button selected, and goNext reads the choice only through its
	 * selection model.
	 */
	ButtonGroup		grpProtocols	= new ButtonGroup();
	ImageIcon		iconW = WizardUtil.getWizardIcon("SelProtocol.gif");
	
	/**
	 * Set only in init; goBack and goNext dereference it without a null check, so calling either
	 * before init throws a NullPointerException.
	 */
	SANClientDataSource m_SANDataSource = null;
	
	public SelProtocolPanel() 
	{
		super();
		// Incremented after each add so every component gets its own grid row: the subtitle, four
		// button and text-area pairs, and the closing label fill rows 0 through 9.
		int row = 0;
		setPanelDefault();
		
		lblSubTitle.setText(CommonWizardStr.lblSubTitleSelProtocol_text);
		add(lblSubTitle,   new GridBagConstraints(0, row++, 1, 1, 1.0, 0.0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL, new Insets(4, 30, 0, 0), 0, 8));
		lblSubTitle.setForeground(getInstructionColor());
		lblSubTitle.setFont(getInstructionFont());
		lblSubTitle.setOpaque(false);
		
		rbtnSANIP.setText(CommonStr.SANIP_text);
		rbtnSANIP.setActionCommand(Client_SANIP);	
		add(rbtnSANIP, new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0,
												GridBagConstraints.WEST, 
												GridBagConstraints.HORIZONTAL, 
												new Insets(4, 40, 0, 0), 0, 0));
		rbtnSANIP.setOpaque(false);	
		rbtnSANIP.setForeground(getInfoColor());
		rbtnSANIP.setFont(getInfoFont());
		
		WizardUtil.setTextAreaProperties(txtAreaSANIP, CommonWizardStr.txtAreaSANIP_Text, getInstructionFont(), getInstructionColor());
		add(txtAreaSANIP, new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0,
														GridBagConstraints.WEST, 
														GridBagConstraints.HORIZONTAL, 
														new Insets(2, 55, 0, 10), 0, 0));
		
		rbtnFC.setText(CommonStr.FibreChannel_text);
		rbtnFC.setActionCommand(Client_FC);	
		add(rbtnFC, new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0,
												GridBagConstraints.WEST, 
												GridBagConstraints.HORIZONTAL, 
												new Insets(2, 40, 0, 0), 0, 0));
		rbtnFC.setOpaque(false);	
		rbtnFC.setForeground(getInfoColor());
		rbtnFC.setFont(getInfoFont());
		
		WizardUtil.setTextAreaProperties(txtAreaFC, CommonWizardStr.txtAreaFC_Text, getInstructionFont(), getInstructionColor());
		// weighty 1.0 here and on the SCSI and iSCSI text areas splits any extra vertical space
		// among those three, while the SANIP text area, with weighty 0.0, stays at its preferred
		// height.
		add(txtAreaFC, new GridBagConstraints(0, row++, 1, 1, 0.0, 1.0,
												GridBagConstraints.WEST, 
												GridBagConstraints.BOTH, 
												new Insets(2, 55, 0, 10), 0, 0));											
		
		rbtnSCSI.setText(CommonStr.SCSI_text);
		rbtnSCSI.setActionCommand(Client_SCSI);	
		add(rbtnSCSI, new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0,
												GridBagConstraints.WEST, 
												GridBagConstraints.HORIZONTAL, 
												new Insets(2, 40, 0, 0), 0, 0));
		rbtnSCSI.setOpaque(false);	
		rbtnSCSI.setForeground(getInfoColor());
		rbtnSCSI.setFont(getInfoFont());
		
		WizardUtil.setTextAreaProperties(txtAreaSCSI, CommonWizardStr.txtAreaSCSI_Text, getInstructionFont(), getInstructionColor());
		add(txtAreaSCSI, new GridBagConstraints(0, row++, 1, 1, 0.0, 1.0,
												GridBagConstraints.WEST, 
												GridBagConstraints.BOTH, 
												new Insets(2, 55, 0, 10), 0, 0));
		
		rbtnISCSI.setText(CommonStr.iSCSI_text);
		rbtnISCSI.setActionCommand(Client_iSCSI);	
		add(rbtnISCSI, new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0,
												GridBagConstraints.WEST, 
												GridBagConstraints.HORIZONTAL, 
												new Insets(2, 40, 0, 0), 0, 0));
		rbtnISCSI.setOpaque(false);	
		rbtnISCSI.setForeground(getInfoColor());
		rbtnISCSI.setFont(getInfoFont());
		
		WizardUtil.setTextAreaProperties(txtAreaISCSI, CommonWizardStr.txtAreaISCSI_Text, getInstructionFont(), getInstructionColor());
		add(txtAreaISCSI, new GridBagConstraints(0, row++, 1, 1, 0.0, 1.0,
												GridBagConstraints.WEST, 
												GridBagConstraints.BOTH, 
												new Insets(2, 55, 0, 10), 0, 0));
		
		lblClickNext.setText(CommonWizardStr.lblClickNext_text);
		add(lblClickNext, new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL, new Insets(8, 30, 8, 0), 0, 0));
		lblClickNext.setForeground(getInfoColor());
		lblClickNext.setFont(getInstructionFont());	
																							
		// All four buttons must be in the group before the default selection below, so that
		// selecting one clears the others.
		grpProtocols.add(rbtnSANIP);
		grpProtocols.add(rbtnFC);
		grpProtocols.add(rbtnSCSI);
		grpProtocols.add(rbtnISCSI);
	
		// Gives the group a non-null selection from construction on; init may move it to another
		// button.
		rbtnSANIP.setSelected(true);
	}

	public boolean hasHeader(){
		return true;
	}
	public String getHeading() {
		return CommonWizardStr.lblHeadingSelProtocol_text;
	}
	public String getSubHeading() {
		return CommonWizardStr.lblSubHeadingSelProtocol_text;
	}
	public String getIconName(){
		return "SelProtocol.gif";
	}
	 public void init(WizardController theController) {
			
		 	super.init(theController);
			// Assumes the controller's data source is a SANClientDataSource; any other type makes
			// this cast throw ClassCastException.
			m_SANDataSource = (SANClientDataSource)m_controller.getDataSource();
	
			// Check if licenses exist
			if(m_SANDataSource.hasFCLicense() == false){
				rbtnFC.setEnabled(false);
				txtAreaFC.setEnabled(false);
			}
			if(m_SANDataSource.hasISCSILicense() == false){
				rbtnISCSI.setEnabled(false);
				txtAreaISCSI.setEnabled(false);
			}
			
			// Visibility and enabled state come from separate data-source queries, so an option
			// can be shown yet disabled, or hidden.
			rbtnSANIP.setVisible(m_SANDataSource.canSANIPBeVisible());
			rbtnSANIP.setEnabled(m_SANDataSource.isServerSANIPEnabled());
			txtAreaSANIP.setVisible(m_SANDataSource.canSANIPBeVisible());
			txtAreaSANIP.setEnabled(m_SANDataSource.isServerSANIPEnabled());
			
			rbtnFC.setVisible(m_SANDataSource.canFCBeVisible());
			rbtnFC.setEnabled(m_SANDataSource.isServerFibreChannelEnabled());
			txtAreaFC.setVisible(m_SANDataSource.canFCBeVisible());
			txtAreaFC.setEnabled(m_SANDataSource.isServerFibreChannelEnabled());
			
			rbtnSCSI.setVisible(m_SANDataSource.canSCSIBeVisible());
			rbtnSCSI.setEnabled(m_SANDataSource.isServerSCSIEnabled());
			txtAreaSCSI.setVisible(m_SANDataSource.canSCSIBeVisible());
			txtAreaSCSI.setEnabled(m_SANDataSource.isServerSCSIEnabled());
			
			rbtnISCSI.setVisible(m_SANDataSource.canISCSIBeVisible());
			rbtnISCSI.setEnabled(m_SANDataSource.isServerISCSIEnabled());
			txtAreaISCSI.setVisible(m_SANDataSource.canISCSIBeVisible());
			txtAreaISCSI.setEnabled(m_SANDataSource.isServerISCSIEnabled());
			

			// Takes the first enabled button in the order SANIP, FC, SCSI, iSCSI. If SANIP and FC
			// are disabled but SCSI is enabled, SCSI is selected. isEnabled ignores visibility,
			// and when none is enabled SANIP is selected anyway.
			JRadioButton rbtn = (rbtnSANIP.isEnabled())? rbtnSANIP: (rbtnFC.isEnabled())? rbtnFC: (rbtnSCSI.isEnabled())? rbtnSCSI: (rbtnISCSI.isEnabled())? rbtnISCSI: rbtnSANIP;
			rbtn.setSelected(true);			
	 }
	
	/**
	 * Only delegates; this page reloads nothing from the data source when entered again.
	 */
	public void refreshData(boolean bBackward)
	{
		super.refreshData(bBackward);
	}
		
	//return name of panel
	public String getName() 
	{		
		return "SelProtocolPanel";
	}	
	
	/**
	 * Group assignment is tested first. Otherwise a negative selected device index, such as -1,
	 * leads to the welcome panel, and any index of zero or more leads to the resources panel.
	 */
	public String goBack()
	{
		if(m_SANDataSource.isGroupAssignment()){
			return "ShowGroupResourcesPanel";
		}		
		else if(m_SANDataSource.getSelectedSANDevice() < 0){
			return "SANClientWelcomePanel";			
		}
		else{
			return "GetSANResPanel";
		}
	}
	
	/**
	 * Returns the next panel's name, or null after an error dialog, when nothing is selected, or
	 * when the command matches no constant.
	 */
	public String goNext()
	{
		ButtonModel bm = grpProtocols.getSelection();
		if(bm != null)
		{
			String    strCommand = bm.getActionCommand();			
			if( strCommand.equals(Client_SANIP)){					
				m_SANDataSource.setProtocol(1); 
				return "SelSANClientPanel";
			}
			else if( strCommand.equals(Client_FC)){					
				// The FC code is stored before the checks, so the data source keeps protocol 2
				// even when a check below fails and null is returned.
				m_SANDataSource.setProtocol(2);
				// Check if fc clients exists
				if( m_SANDataSource.getFCSANClientCount() <= 0 ){	
					JOptionPane.showMessageDialog(m_controller.getWizardDialog(), CommonWizardStr.NoClientsEnabledForFC_Error_text, m_controller.getWizardDialog().getTitle(),JOptionPane.ERROR_MESSAGE);
					return null;
				}
				// Check if fc targets exists
				else if( (m_SANDataSource.getTotalAvailFCTargetCount() == 0) ||
				         (m_SANDataSource.getAvailFCTargetCount() == 0)){
								JOptionPane.showMessageDialog(m_controller.getWizardDialog(), CommonWizardStr.NoFCTargetPorts_Error_text, m_controller.getWizardDialog().getTitle(),JOptionPane.ERROR_MESSAGE);
								return null;
				}
				return "SelFCClientPanel";
			}
			else if( strCommand.equals(Client_SCSI)){				
				// As with FC, the SCSI code is stored before the client count is checked.
				m_SANDataSource.setProtocol(3);
				// Check if scsi clients exists
				if( m_SANDataSource.getSCSIClientCount() <= 0 ){	
					JOptionPane.showMessageDialog(m_controller.getWizardDialog(), CommonWizardStr.NoClientsEnabledForSCSI_Error_text, m_controller.getWizardDialog().getTitle(),JOptionPane.ERROR_MESSAGE);
					return null;
				}
				return "SelSCSIClientPanel";
			}
			else if( strCommand.equals(Client_iSCSI)){		
				// Unlike the other branches, iSCSI stores its code only after both checks pass, so
				// a failure leaves whatever protocol the data source already held.
				if(!m_SANDataSource.isISCSIEnabled()){					
					JOptionPane.showMessageDialog(m_controller.getWizardDialog(), CommonWizardStr.ISCSINotEnabled_Error_text, m_controller.getWizardDialog().getTitle(),JOptionPane.ERROR_MESSAGE);
					return null;
				}
				else{
					if(m_SANDataSource.getISCSITargetCount() <= 0){
						JOptionPane.showMessageDialog(m_controller.getWizardDialog(), CommonWizardStr.NoISCSITarget_Error_text, m_controller.getWizardDialog().getTitle(),JOptionPane.ERROR_MESSAGE);
						return null;
					}
					else{
						m_SANDataSource.setProtocol(4);
						return "SelISCSITargetPanel";
					}
				}
			}
		}
		// Reached when the group has no selection or the command matches none of the four
		// constants.
		return null;
	}
	
	 public String getText4Back() {
		return WizardBaseStr.btnBack_text;
	    }
	 
	 public String getText4Next() {
		return WizardBaseStr.btnNext_text;
	    }
	 
	 /**
	  * The final button reads as Cancel on this page.
	  */
	 public String getText4Final() {
		return WizardBaseStr.btnCancel_text;
	    }
	 
		// method for context sensitive help
		public String contextHelpURL()
		{
			// Joins the global help directory and help file with a fixed anchor fragment, so the
			// help opens at this page's topic.
			return (Global.contextSensitiveHelpDirectory + "/" + Global.vtlHelpFile + "#1081155");
		}
	
}
