/*
 * Final wizard page that summarizes the chosen clients and share permissions and, on Finish,
 * writes them. refreshData rebuilds the summary text from the data source lists on each visit.
 * goNext locks the wizard buttons and asks the data source for conflicts with existing
 * assignments. If there are any, the operator picks a policy through CollisionShareInfoDialog. It
 * then calls saveDataSource; a result of -2 means the transaction couldn't start and is reported
 * in a dialog.
 */
package com.rennonix.ipsan.console.wizard.shareassign;

import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.xmlconfig.INASClient;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.LinkedList;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.BevelBorder;

public class ShareAssignFinalPanel extends ActionPanel {

	ShareAssignDataSource m_dataSource;

	JTextArea m_infoTA;
	JScrollPane infoSP;

	public ShareAssignFinalPanel(){
		setPanelDefault();

		int row=0;
		JLabel labTitle = new JLabel(ShareAssignWizardStr.SAF_title);
		add(labTitle, new GridBagConstraints(0, row++, 1, 1, 1.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(10, 30, 0, 5), 0, 0));

		m_infoTA = new JTextArea();
		setTextAreaProperties(m_infoTA);
		infoSP = new JScrollPane(m_infoTA);
		infoSP.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
		add(infoSP, new GridBagConstraints(0, row++, 1, 1, 1.0, 1.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(
						10, 35, 0, 35), 0, 0));

		JLabel lblClickNext = new JLabel(ShareAssignWizardStr.SAF_clickFinish);
		add(lblClickNext, new GridBagConstraints(0, row++, 1, 1, 1.0, 0.0,
				GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE,
				new Insets(5, 30, 0, 0), 0, 8));
		lblClickNext.setForeground(getInstructionColor());
		lblClickNext.setFont(getInstructionFont());

	}

	public boolean hasHeader() {
		return true;
	}

	public String getHeading() {
		return ShareAssignWizardStr.SAF_heading;
	}

	public String getSubHeading() {
		return ShareAssignWizardStr.SAF_subHeading;
	}

	public String getIconName() { return null; }

	public void init(WizardController theController) {
		super.init(theController);
		m_dataSource = (ShareAssignDataSource) m_controller.getDataSource();

	}

	public void refreshData(boolean bBackward) {
		super.refreshData(bBackward);

		LinkedList selectedClients = m_dataSource.getSelectedClientList();
		// Despite its name, this call takes no argument and reads the share list stored by the
		// shares page.
		LinkedList selectedShares = m_dataSource.setSelectedShareList();

		// The summary lists each client's display name under one heading. Under a second heading
		// it lists each share name, followed by a tab and its access right.
		StringBuffer inforStrBfr = new StringBuffer();

		inforStrBfr.append("\t"+ShareAssignWizardStr.SAF_infoWindowsClients+"\n");
		for(int i=0;i<selectedClients.size();i++){
			INASClient account = (INASClient)selectedClients.get(i);

			inforStrBfr.append("\t\t"+account.getClientDisplayName()+"\n");
		}
		inforStrBfr.append("\n");

		inforStrBfr.append("\t"+ShareAssignWizardStr.SAF_infoNewPermission+"\n");
		for(int i=0;i<selectedShares.size();i++){
			ShareWithPermission sharePermission = (ShareWithPermission)selectedShares.get(i);
			inforStrBfr.append("\t\t"+sharePermission.getShareName());
			inforStrBfr.append("\t"+sharePermission.right);

			inforStrBfr.append("\n");
		}

		//select head of textarea
		infoSP.setVisible(false);
		m_infoTA.setText(inforStrBfr.toString());
		m_infoTA.select(0,10);
		infoSP.setVisible(true);

	}

	public String getName() {
		return "ShareAssignFinalPanel";
	}

	public String goBack() {
		return "SelectSharesPanel";
	}

	/**
	 * Returns an empty string on every path, including after a save.
	 */
	public String goNext() {
		enableButton(false);
		String collisionInfo = m_dataSource.getCollisionInfo();

		if ( collisionInfo != null ){

			CollisionShareInfoDialog infoDialog = new CollisionShareInfoDialog( m_controller.getWizardDialog(), collisionInfo );
			infoDialog.setVisible(true);

			// Policy 0 returns without saving. A positive value lets saveDataSource overwrite the
			// access of clients already assigned to a share. A negative value leaves those
			// existing entries unchanged and adds only new ones.
			int policy = infoDialog.getPolicy();
			if (policy ==0 ){
				return "";
			}else{
				if ( policy>0 ) m_dataSource.setApplyNewSetting(true);
				else m_dataSource.setApplyNewSetting(false);
			}
		}
		int saveRtn = m_dataSource.saveDataSource();

		if (saveRtn==-2){
			JOptionPane.showMessageDialog(m_controller.getWizardDialog(), CommonStr.BeginTransactionFailed_text, "", JOptionPane.ERROR_MESSAGE);
			return "";
		}

		return "";
	}

	public String getText4Back() {
		return WizardBaseStr.btnBack_text;
	}

	public String getText4Next() {
		return WizardBaseStr.btnFinish_text;
	}

	public String getText4Final() {
		return WizardBaseStr.btnCancel_text;
	}

	private void enableButton(boolean enable){
		m_controller.getWizardDialog().enableBack(enable);
		m_controller.getWizardDialog().enableNext(enable);
		m_controller.getWizardDialog().enableCancel(enable);
	}

	/**
	 * The area is read-only and disabled. Its disabled text color is set to the normal font color
	 * so the text isn't greyed. Its selection color matches the panel background, so the select
	 * call in refreshData leaves no visible highlight.
	 */
	private void setTextAreaProperties(JTextArea txtArea)
	{
		txtArea.setFont(ConsoleFontTable.Dialog_Plain_12);
		txtArea.setForeground(ConsoleFontTable.getFontColor());
		txtArea.setEditable(false);
		txtArea.setOpaque(false);
		txtArea.setDisabledTextColor(ConsoleFontTable.getFontColor());
		txtArea.setEnabled(false);
		txtArea.setSelectionColor(getBackground());
		txtArea.setLineWrap(true);
		txtArea.setWrapStyleWord(true);
	}

}
