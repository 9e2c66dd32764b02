/*
 * Final page of the failover wizard. It shows the primary server's configuration summary, and for
 * mutual setups the secondary's, both read from the wizard's SANFailOverDataSource. On Finish it
 * runs six setup tasks through a progress dialog. init must run before refreshData or goNext,
 * because both use the data source it takes from the controller. goNext opens a transaction and
 * passes m_taskInfoList, with this panel as task processor, to a TaskProcessDialog. It then checks
 * the statuses that processTask recorded, reports the first failure, logs the outcome to the
 * console frame and ends the transaction.
 */
package com.rennonix.ipsan.console.wizard.failover;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.help.SupportContextHelp;
import com.rennonix.ipsan.console.iface.IConsoleFrame;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.util.IPStorError;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class CreateFailOverServerPanel extends ActionPanel implements ITaskProcessor, SupportContextHelp
{
	/**
	 * Task IDs in the order the tasks appear in m_taskInfoList; processTask switches on them, and
	 * goNext gives CREATE_SECONDARY_SS and CONFIRM_PRIMARY_XML their own error messages.
	 */
	static final int CREATE_SECONDARY_SS= 1;
	static final int SWAP_IPS= 2;
	static final int BACKUP_SECONDARY_XML= 3;
	static final int UPDATE_PRIMARY_XML= 4;
	static final int UPDATE_SECONDARY_XML= 5;
	static final int CONFIRM_PRIMARY_XML= 6;
	
	JLabel lblSubTitle= new JLabel();
	JLabel lblPrimaryServer= new JLabel();
	JLabel lblSecondaryServer= new JLabel();
	JLabel lblClickNext= new JLabel();

	DataTable m_tablePrimaryIPs= null;
	DataTable m_tableSecondaryIPs= null;
	JScrollPane m_spanePrimaryIPs= null;
	JScrollPane m_spaneSecondaryIPs= null;
	
	JTextArea txtAreaPrimaryCfg= new JTextArea();
	JTextArea txtAreaSecondaryCfg= new JTextArea();
	
	SANFailOverDataSource m_SANDataSource= null;
	ImageIcon iconServers= Gallery.getImageIcon("tree_servers.gif");

	// task IDs run from 1, so a task's entry is m_taskInfoList[taskID - 1]
	TaskInfo m_taskInfoList[]= { 
		new TaskInfo(CREATE_SECONDARY_SS, 
			iconServers, FailOverWizardStr.createSecondarySS_text),
		new TaskInfo(SWAP_IPS, 
			iconServers, FailOverWizardStr.swapIP_text),
		new TaskInfo(BACKUP_SECONDARY_XML, 
			iconServers, FailOverWizardStr.backupSecondaryXML_text),
		new TaskInfo(UPDATE_PRIMARY_XML, 
			iconServers, FailOverWizardStr.updatePrimaryXML_text),
		new TaskInfo(UPDATE_SECONDARY_XML, 
			iconServers, FailOverWizardStr.updateSecondaryXML_text),
		new TaskInfo(CONFIRM_PRIMARY_XML, 
			iconServers, FailOverWizardStr.confirmPrimaryXML_text)
	};
	
	Color m_colorWarning = Color.red;
	Font m_fontWarning = ConsoleFontTable.Dialog_Bold_12;
	JScrollPane spanePrimaryCfg= null;
	JScrollPane spaneSecondaryCfg= null;
	
	//---------------------------------------------------------
	/**
	 * Constructor
	 */
	public CreateFailOverServerPanel() 
	{
		setPanelDefault();
		// Each add takes row and then increments it, so the components stack one per grid row in
		// the order they are added.
		int row= 0;
		lblPrimaryServer.setText(FailOverWizardStr.lblPrimaryServer_text);
		add(lblPrimaryServer, 
			new GridBagConstraints(0, row++, 2, 1, 1.0, 0.0, 
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
				new Insets(0, 30, 0, 30), 0, 2));
		lblPrimaryServer.setForeground(getInfoColor());
		lblPrimaryServer.setFont(getInfoFont());
		lblPrimaryServer.setOpaque(false);

		WizardUtil.setTextAreaProperties(txtAreaPrimaryCfg, "", getInstructionFont(), getInstructionColor());
		txtAreaPrimaryCfg.setOpaque(true);
		txtAreaPrimaryCfg.setTabSize(1);
		spanePrimaryCfg =new JScrollPane(txtAreaPrimaryCfg);
		// A weighty of 1.0 lets the configuration text scroll panes take up the extra vertical
		// space, while the labels keep their preferred height.
		add(spanePrimaryCfg,
			new GridBagConstraints(0, row++, 2, 1, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(0, 30, 0, 30), 0, 0));
		
		lblSecondaryServer.setText(FailOverWizardStr.lblSecondaryServer_text);
		add(lblSecondaryServer, 
			new GridBagConstraints(0, row++, 2, 1, 0.0, 0.0, 
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
				new Insets(2, 30, 0, 2), 0, 2));
		lblSecondaryServer.setForeground(getInfoColor());
		lblSecondaryServer.setFont(getInfoFont());
		lblSecondaryServer.setOpaque(false);
	
		WizardUtil.setTextAreaProperties(txtAreaSecondaryCfg, "", getInstructionFont(), getInstructionColor());
		txtAreaSecondaryCfg.setOpaque(true);
		txtAreaSecondaryCfg.setTabSize(1);
		spaneSecondaryCfg =new JScrollPane(txtAreaSecondaryCfg);
		add(spaneSecondaryCfg,
			new GridBagConstraints(0, row++, 2, 1, 0.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(0, 30, 0, 30), 0, 0));
		
		lblClickNext.setText(FailOverWizardStr.lblClickNextCreateFailOver_text);
		add(lblClickNext, 
			new GridBagConstraints(0, row++, 2, 1, 1.0, 0.0, 
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
				new Insets(8, 30, 3, 0), 0, 8));
		lblClickNext.setForeground(getInfoColor());
		lblClickNext.setFont(getInstructionFont());
	}
	
	public boolean hasHeader()
	{
		return true;
	}
	
	public String getHeading()
	{
		return FailOverWizardStr.lblHeadingCreateFailOver_text;
	}

	public String getSubHeading()
	{
		return FailOverWizardStr.lblSubHeadingCreateFailOver_text;
	}

	public String getIconName()
	{
		return "GetMonitorIP.gif";
	}

	public void init(WizardController theController)
	{
		super.init(theController);
		m_SANDataSource= (SANFailOverDataSource)m_controller.getDataSource();
	}

	public void refreshData(boolean bBackward)
	{
		lblPrimaryServer.setText(FailOverWizardStr.lblPrimaryServer_text + m_SANDataSource.getPrimaryServer() + FailOverWizardStr.and_text + m_SANDataSource.getSecondaryServer());
		
		// The secondary label and pane are shown only for a mutual failover, where each server
		// backs the other.
		lblSecondaryServer.setVisible(m_SANDataSource.isMutual());
		spaneSecondaryCfg.setVisible(m_SANDataSource.isMutual());
		
		txtAreaPrimaryCfg.setText(m_SANDataSource.getPrimaryConfigInfo());
		txtAreaPrimaryCfg.select(0,10);
		
		if (m_SANDataSource.isMutual()) {
			// The mutual label names the servers in reverse order, secondary first, to match the
			// primary label above.
			lblSecondaryServer.setText(FailOverWizardStr.lblSecondaryServer_text + m_SANDataSource.getSecondaryServer() + FailOverWizardStr.and_text + m_SANDataSource.getPrimaryServer());
			txtAreaSecondaryCfg.setText(m_SANDataSource.getSecondaryConfigInfo());
			txtAreaSecondaryCfg.select(0,10);
		}
	}
	
	public String getName()
	{
		return "CreateFailOverServerPanel";
	}
	
	/**
	 * When the previous adapter is included and is the base NIC, this goes back to the monitor IP
	 * page and leaves the NIC counter alone. In every other case it calls rewindNICNumber and
	 * returns to the virtual IP page.
	 */
	public String goBack()
	{
		if (m_SANDataSource.isPreviousAdapterIncluded()) {
			if (m_SANDataSource.isPreviousAdapterBaseNIC()) {
				return "GetFailOverMonitorIPPanel";
			}
			else {
				m_SANDataSource.rewindNICNumber();
				return "GetFailOverVirtualIPPanel";
			}
		}
		else {
			m_SANDataSource.rewindNICNumber();
			return "GetFailOverVirtualIPPanel";
		}
	}
	
	/**
	 * Returns an empty panel name on every path; the work here is running the setup tasks and
	 * reporting their result.
	 */
	public String goNext()
	{
		boolean bOk= true;
		int ret= 0;

		// A nonzero result from beginTransaction returns at once, before any task runs and without
		// calling endTransaction.
		ret= m_SANDataSource.beginTransaction(m_controller.getWizardDialog(), m_controller.getWizardDialog().getTitle());
		if (ret != 0) 
			return "";

		TaskProcessDialog taskProcessDlg= new TaskProcessDialog(m_controller.getWizardDialog(), m_controller.getWizardDialog().getTitle(), this, m_taskInfoList);
		// The status scan below relies on processTask having stored each task's result in
		// m_taskInfoList by the time show() returns.
		taskProcessDlg.show();
		
		// A status of 0 means success. The first nonzero status produces one error dialog and ends
		// the scan, so later tasks are not reported.
		for (int i= 0; i < m_taskInfoList.length; i++) {
			if (m_taskInfoList[i].m_nStatus == 0)
				continue;
			else {
				String errMsg= "";
				if (m_taskInfoList[i].m_nTaskID == CONFIRM_PRIMARY_XML) {
					errMsg= m_SANDataSource.getConfiurmationErrorMsg();
				}
				else if (m_taskInfoList[i].m_nTaskID == CREATE_SECONDARY_SS) {
					errMsg= m_SANDataSource.getCreateShareSecretErrorMsg();
				}
				else if ((m_taskInfoList[i].m_nStatus & 0x80000000) != 0) {
					errMsg= IPStorError.getRPCError(m_taskInfoList[i].m_nStatus);
				}
				else {
					errMsg= m_taskInfoList[i].m_strTaskMessage + FailOverWizardStr.Failed_text + m_SANDataSource.getSetupErrorMessage(m_taskInfoList[i].m_nStatus) + FailOverWizardStr.Setup_Incomplete_text;
				}
				JOptionPane.showMessageDialog(m_controller.getWizardDialog(),
					errMsg,
					m_controller.getWizardDialog().getTitle(),
					JOptionPane.ERROR_MESSAGE);
				bOk= false;
				break;
			}
		}
		// log status
		if (bOk) {
			// Success is logged with level 0 and failure with level 2. The two bridge names are
			// joined with a tab, and a tab is also passed as the separator.
			String statusStr= m_SANDataSource.isForMutualFailoverSetupOnly()? FailOverWizardStr.SetupMutualFailoverStatusSuccessful_text: FailOverWizardStr.SetupFailoverStatusSuccessful_text;
			((IConsoleFrame)Global.frame).addStatusInfo((GuiSANBridge)m_SANDataSource.getPrimarySANBridge().getUserObject(), 
				Util.formatMessage(statusStr, m_SANDataSource.getPrimarySANBridge().getName() + "\t" + m_SANDataSource.getSecondarySANBridge().getName(), "\t"), 
				0);
		}
		else {
			String statusStr= m_SANDataSource.isForMutualFailoverSetupOnly()? FailOverWizardStr.SetupMutualFailoverStatusFailed_text: FailOverWizardStr.SetupFailoverStatusFailed_text;
			((IConsoleFrame)Global.frame).addStatusInfo((GuiSANBridge)m_SANDataSource.getPrimarySANBridge().getUserObject(), 
				Util.formatMessage(statusStr, m_SANDataSource.getPrimarySANBridge().getName() + "\t" + m_SANDataSource.getSecondarySANBridge().getName(), "\t"), 
				2);
		}
		if (bOk) {
			JOptionPane.showMessageDialog(m_controller.getWizardDialog(),
				FailOverWizardStr.FailoverSetupSuccessful_text,
				m_controller.getWizardDialog().getTitle(),
				JOptionPane.INFORMATION_MESSAGE);
		}
		// Reached on both success and failure, so every transaction that began is ended here.
		m_SANDataSource.endTransaction();
		return "";
	}

	public String getText4Back() { return WizardBaseStr.btnBack_text; }
	/**
	 * The Next button reads Finish, because this page runs the setup instead of moving on, and the
	 * Final button reads Cancel.
	 */
	public String getText4Next() { return WizardBaseStr.btnFinish_text; }
	public String getText4Final() { return WizardBaseStr.btnCancel_text; }
	
	private void setTextAreaProperties(JTextArea txtArea, String strText)
	{
		txtArea.setFont(getInstructionFont());
		txtArea.setText(strText);
		txtArea.setForeground(getInstructionColor());
		txtArea.setEditable(false);
		txtArea.setOpaque(false);
		txtArea.setDisabledTextColor(getInstructionColor());
		txtArea.setEnabled(false);
		txtArea.setSelectionColor(getBackground());
		txtArea.setSelectedTextColor(getInstructionColor());
		txtArea.setLineWrap(true);
		txtArea.setWrapStyleWord(true);
	}
	
	/**
	 * Each case writes the data source result into the task's entry at index m_nTaskID - 1 as well
	 * as returning it, because goNext reads the statuses from m_taskInfoList after the dialog
	 * closes. An ID with no case returns 0 and records nothing.
	 */
	public int processTask(TaskInfo currentTaskInfo) {
		switch(currentTaskInfo.m_nTaskID) {
			case CREATE_SECONDARY_SS: 
				m_taskInfoList[currentTaskInfo.m_nTaskID- 1].m_nStatus= m_SANDataSource.createShareSecret(); 
				return m_taskInfoList[currentTaskInfo.m_nTaskID -1].m_nStatus; 
			case SWAP_IPS: 
				m_taskInfoList[currentTaskInfo.m_nTaskID- 1].m_nStatus= m_SANDataSource.swapIPs(); 
				return m_taskInfoList[currentTaskInfo.m_nTaskID -1].m_nStatus; 
			case BACKUP_SECONDARY_XML: 
				m_taskInfoList[currentTaskInfo.m_nTaskID- 1].m_nStatus= m_SANDataSource.backupSecondaryServerXML(); 
				return m_taskInfoList[currentTaskInfo.m_nTaskID -1].m_nStatus; 
			case UPDATE_PRIMARY_XML: 
				m_taskInfoList[currentTaskInfo.m_nTaskID- 1].m_nStatus= m_SANDataSource.updatePrimaryServerXML(); 
				return m_taskInfoList[currentTaskInfo.m_nTaskID -1].m_nStatus; 
			case UPDATE_SECONDARY_XML: 
				// UPDATE_SECONDARY_XML is carried out by createNewSecondaryServerXML, which builds
				// a new secondary file rather than editing the existing one.
				m_taskInfoList[currentTaskInfo.m_nTaskID- 1].m_nStatus= m_SANDataSource.createNewSecondaryServerXML(); 
				return m_taskInfoList[currentTaskInfo.m_nTaskID -1].m_nStatus; 
			case CONFIRM_PRIMARY_XML: 
				m_taskInfoList[currentTaskInfo.m_nTaskID- 1].m_nStatus= m_SANDataSource.updatePrimaryConfirmation(); 
				return m_taskInfoList[currentTaskInfo.m_nTaskID -1].m_nStatus; 
		} 
		return 0;
	}
		
	/**
	 * Returns an empty string for every code; goNext composes its own messages from the stored
	 * statuses.
	 */
	public String getErrorMessage(int errorCode) { return ""; }
	public String contextHelpURL() { return Global.contextSensitiveHelpDirectory + "/" + Global.vtlHelpFile + "#8111118"; }
}
