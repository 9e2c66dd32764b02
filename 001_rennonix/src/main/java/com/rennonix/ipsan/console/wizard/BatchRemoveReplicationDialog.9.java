package com.rennonix.ipsan.console.wizard;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.InfoDialog;
import com.rennonix.ipsan.console.widget.IterateTaskProcessDialog;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.console.wizard.replication.ReplicationWizardStr;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.util.ErrMsgStr;
import com.rennonix.ipsan.util.IPStorError;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class BatchRemoveReplicationDialog extends 
					FSJDialog 
{
	DataTable tableResources=null;
	JCheckBox chkboxListAll=new JCheckBox(ReplicationWizardStr.ShowAllResources_text);
		
	GuiSANBridge m_guisb=null;
	boolean m_isPrimary=true;
	int m_resourceType=0;
	serverInfo m_serverInfo=null;	//information of current selected server	
	Vector m_serverList=null;
	Vector m_removeList = null;	

	TaskProcessDialog	m_taskProcessDlg=null;	
	GuiSANBridge m_guisbPartner=null;	//local server Replication partner's guiSanBridge info
	GuiSANBridge m_guisbPrimary=null;	//Primary's guiSanBridge info
	GuiSANBridge m_guisbTarget=null;	//Target's guiSanBridge info	

	int m_ALL_totalResourceNum=0;
	int m_ALL_batchNum=0;
	int m_ALL_batchRound=0;
	int m_ALL_oneBatchBegin=0;
	int m_ALL_oneBatchEnd=0;
	int m_ALL_currentRound=0;
	FOR64KREPLICATION_replInfo m_rInf = null;

	IterateTaskProcessDialog			m_FOR64KREPLICATION_taskProcessDlg_inOne=null;
	ImageIcon		FOR64KREPLICATION_iconServers=Gallery.getImageIcon("tree_servers.gif");

	/**
	 * Removes one resource per round: the batch size is 1 and the number of rounds equals the
	 * number of resources.
	 */
	int FOR64KREPLICATION_removeReplicationOnServer_oneTapeEachRound()	
	{
		m_ALL_totalResourceNum=m_removeList.size();
		m_ALL_batchNum=1;
		m_ALL_batchRound=m_ALL_totalResourceNum;

		m_guisbPartner=getGuiSANBridgePartner();
		// Primary and target swap depending on which side the local server is.
		m_guisbPrimary=m_isPrimary?m_guisb:m_guisbPartner;
		m_guisbTarget=m_isPrimary?m_guisbPartner:m_guisb;
		
		// If the lock cannot be taken, no task runs and m_removeList is left unchanged.
		int retCode = tskDialogbeginServerReplTransactionWithRetries(this, getTitle());
		if (retCode != 0)
		{
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), // Owner components
				ErrMsgStr.STR_ERR_MC_TRAN1_CANNOT_GET_LOCK,// error message
				getTitle(), // title of the message box
				JOptionPane.ERROR_MESSAGE); 
			return retCode;
		}	

		ALL_FOR64KREPLICATION_serverReplTaskProcessor_inOne stp = new ALL_FOR64KREPLICATION_serverReplTaskProcessor_inOne();

		m_FOR64KREPLICATION_taskProcessDlg_inOne = new IterateTaskProcessDialog(this, getTitle(), stp, 
											m_FOR64KREPLICATION_replTaskInfoList_inOne, 1000, true);
		m_FOR64KREPLICATION_taskProcessDlg_inOne.setSize(380, 160);
		m_FOR64KREPLICATION_taskProcessDlg_inOne.show();

		retCode = stp.getErrorCode();
		// The transaction is ended only after the modal progress dialog returns, and before the
		// server changes are synced.
		endServerReplTransaction();
		syncReplicationServerChanges(this);
		Vector resultList=new Vector();
		for (int i = 0; i < m_removeList.size(); i++)
		{
			FOR64KREPLICATION_replInfo rInf =(FOR64KREPLICATION_replInfo) m_removeList.elementAt(i);
		
			// A resource counts as removed only when both the primary and the replica status are
			// 0.
			if (rInf.nPrimaryStatus == 0 && rInf.nReplicaStatus == 0)
				resultList.add(rInf);
		}
		FOR64KREPLICATION_showResults(m_removeList, resultList, retCode);
		
		// The list is cleared only after showResults has read its size.
		m_removeList.removeAllElements();
		resultList.removeAllElements();
			
		cleanupResourceList();
		// A nonzero result means the reload failed, so the dialog is closed instead of shown with
		// stale data.
		int canEndDialog=FOR64KREPLICATION_getAllServerAndTapeInfo_afterButtonOK();
		if(0!=canEndDialog)
		{
			cleanupResourceList();
			endDialog();
		}

		return retCode;
	}

	int FOR64KREPLICATION_removeReplicationOnServer()
	{
		Vector resultList = new Vector();
		Vector deleteList = new Vector();
		Vector promoteList = new Vector();
		for (int i = 0; i < m_removeList.size(); i++)
		{
			FOR64KREPLICATION_replInfo rInf =(FOR64KREPLICATION_replInfo) m_removeList.elementAt(i);
				
			// Only actions 3 and 2 are collected. Any other action value goes to neither list.
			if (rInf.action == 3)
				promoteList.add(rInf);
			else if (rInf.action == 2)
				deleteList.add(rInf);
		}
		
		m_guisbPartner=getGuiSANBridgePartner();
		m_guisbPrimary=m_isPrimary?m_guisb:m_guisbPartner;
		m_guisbTarget=m_isPrimary?m_guisbPartner:m_guisb;
		
		int retCode = tskDialogbeginServerReplTransactionWithRetries(this, getTitle());
		if (retCode != 0)
		{
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), // Owner components
				ErrMsgStr.STR_ERR_MC_TRAN1_CANNOT_GET_LOCK,// error message
				getTitle(), // title of the message box
				JOptionPane.ERROR_MESSAGE); 
			return retCode;
		}
		serverReplTaskProcessor stp = new serverReplTaskProcessor(deleteList, promoteList);

		m_taskProcessDlg = new TaskProcessDialog(this, getTitle(), stp, m_replTaskInfoList, 1000, true);
		m_taskProcessDlg.show();
		retCode = stp.getErrorCode();
		endServerReplTransaction();
		syncReplicationServerChanges(this);
		for (int i = 0; i < m_removeList.size(); i++)
		{
			FOR64KREPLICATION_replInfo rInf =(FOR64KREPLICATION_replInfo) m_removeList.elementAt(i);
		
			if (rInf.nPrimaryStatus == 0 && rInf.nReplicaStatus == 0)
				resultList.add(rInf);
		}
		FOR64KREPLICATION_showResults(m_removeList, resultList, retCode);
		
		m_removeList.removeAllElements();
		resultList.removeAllElements();
		deleteList.removeAllElements();
		promoteList.removeAllElements();

		cleanupResourceList();
		int canEndDialog=FOR64KREPLICATION_getAllServerAndTapeInfo_afterButtonOK();
		if(0!=canEndDialog)
		{
			cleanupResourceList();
			endDialog();
		}
			
		return retCode;
	}
			
	void FOR64KREPLICATION_showResults(Vector removeList, Vector resultList, int err)
	{
			
		String strMsg = "";
		String strRes = "";
		int iconType = 0;

		// An empty result uses icon type 3, a partial result uses 2, and a full result uses 1.
		if (resultList.size() == 0)
		{	
			strMsg = Util.formatMessage(ReplicationWizardStr.RemoveReplStatus_Failed_text, "" 
					+ removeList.size(), "\t");
			if (err != 0)
			{
				strMsg += Util.formatMessage(ReplicationWizardStr.RemoveReplError_text, 
			  	  				IPStorError.getRPCError(err), "\t");	
			}	

			iconType = 3;
		}
		else 
		{
			// A result longer than the request list shows no message at all.
			if (resultList.size() > removeList.size())
				return;
			
			if (resultList.size() < removeList.size())
			{		
				// The arguments are tab-separated: requested, removed and failed. For example, 5
				// requested and 3 removed gives "5\t3\t2".
				strMsg = Util.formatMessage(ReplicationWizardStr.RemoveReplStatus_RemovePartial_text, 
								  		  ""+removeList.size() + "\t" + resultList.size()
								  		  +"\t"+(removeList.size() - resultList.size()), "\t");
			  	 
				if (err != 0)
				{
					strMsg += Util.formatMessage(ReplicationWizardStr.RemoveReplError_text, 
			  	  				IPStorError.getRPCError(err), "\t");	
				}	

				iconType = 2;
			}
			else //(resultList.size() == removeList.size())
			{
				strMsg = Util.formatMessage(ReplicationWizardStr.RemoveReplStatus_RemoveAll_text, 
								   ""+ removeList.size() + "\t" + resultList.size(), "\t");

				iconType = 1;
			}
			
			for (int i = 0; i < resultList.size(); i++)
			{
				FOR64KREPLICATION_replInfo rInf = (FOR64KREPLICATION_replInfo) resultList.elementAt(i);
				strRes += "\n"+rInf.bvt.getName();
			}		  
			
			// strRes is non-empty whenever any resource succeeded, so the name list is added only
			// in that case.
			strRes += "\n";
		}
		
		InfoDialog.InfoList infoList = InfoDialog.createInfoList();
		infoList.addInfo(ReplicationWizardStr.RemoveReplStatus_title, 
					InfoDialog.getImageIcon(iconType), 
					ConsoleFontTable.Dialog_Bold_12, 
					ConsoleFontTable.getFontColor(), 
					2);
		
		infoList.addInfo(strMsg, 
				null, 
				ConsoleFontTable.Dialog_Plain_12, 
				ConsoleFontTable.getFontColor(), 
				0);
		
		if (strRes.length() > 0)
			infoList.addInfo(strRes, 
						null, 
						ConsoleFontTable.Dialog_Plain_12, 
						ConsoleFontTable.getFontColor(), 
						1);
			
		InfoDialog dlg = new InfoDialog(BatchRemoveReplicationDialog.this, 
								getTitle(), 
								infoList, 
								InfoDialog.OK_OPTION, 
								3);
		dlg.show();
			
	}

	class comboServerActionListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			String selectedServer = (String) comboServers.getSelectedItem();
			if (selectedServer.equals(ReplicationWizardStr.NoRemoteServer_text))
			{
				// "No remote server" is mapped to an empty name so it can match an empty
				// serverName.
				selectedServer = "";
			}
			
			if (m_serverInfo != null)
			{
				// Reselecting the current server skips the login and the reload.
				if (isSameServerName(m_serverInfo.serverName,selectedServer))
					return;
			}
				
			loginToSelectedServer();

			// The reload is deferred to a later event so the combo event finishes first.
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					FOR64KREPLICATION_loadResourceList();
					Vector tableRows = FOR64KREPLICATION_getResourceList(chkboxListAll.isSelected());
					if (tableRows != null)
						tableResources.initDataTable(tableRows);
					FOR64KREPLICATION_setButtonStatus();
				}
			});			
		}	
	}

	comboServerActionListener m_FOR64KREPLICATION_comboserverActionListener=null;

	JComboBox comboServers=new JComboBox();

	public int FOR64KREPLICATION_getAllServerAndTapeInfo_afterButtonOK()	//reload servers and resources after a removal
	{	
		// Returning -1 makes the callers close the dialog.
		if(0!=loadVirtualTapeInfo())	//just retrieve virtual tape info
			return -1;			
			
		String resTypeStr=getResourceTypeStr(m_resourceType);

		if(false == FOR64KREPLICATION_loadServerList(resTypeStr, false))
			return -1;

		// The listener is detached while the combo is refilled, because JComboBox fires action
		// events on item and selection changes. Without this, refilling would trigger a login for
		// every change.
		if(null!=m_FOR64KREPLICATION_comboserverActionListener)
			comboServers.removeActionListener(m_FOR64KREPLICATION_comboserverActionListener);
		comboServers.removeAllItems();

		for(int i=0; i<m_serverList.size(); i++)
		{
			serverInfo sInf=(serverInfo) m_serverList.elementAt(i);
			if (null!=sInf.serverName && sInf.serverName.length()>0)
				comboServers.addItem(sInf.serverName);	
			else
				comboServers.addItem(ReplicationWizardStr.NoRemoteServer_text);	
		}
		// m_serverList must hold at least one entry here, or setSelectedIndex(0) throws.
		comboServers.setSelectedIndex(0);

		loginToSelectedServer();
		FOR64KREPLICATION_loadResourceList();
		m_FOR64KREPLICATION_comboserverActionListener=new comboServerActionListener();
		// The listener is re-attached only after the first server has been loaded by hand.
		comboServers.addActionListener(m_FOR64KREPLICATION_comboserverActionListener);
		Vector info = FOR64KREPLICATION_getResourceList(false);		
		tableResources.initDataTable(info);
		// The checkbox is reset so it matches the filtered list loaded with false.
		chkboxListAll.setSelected(false);		
		FOR64KREPLICATION_setButtonStatus();

		return 0;
	}

	IterateTaskProcessDialog			m_FOR64KREPLICATION_taskProcessDlg_inOne_MultiTrans=null;
	/**
	 * The IDs 9, 10 and 11 must match the cases in processTask. Entry 0 receives the per-round
	 * heading text.
	 */
	TaskInfo[] m_FOR64KREPLICATION_replTaskInfoList_inOne_MultiTrans=
	{		
	new TaskInfo( 9, FOR64KREPLICATION_iconServers, ""),	//get current round of info
	new TaskInfo(10, FOR64KREPLICATION_iconServers, ""),	//create next round info
	new TaskInfo(11, FOR64KREPLICATION_iconServers, ReplicationWizardStr.updatePimaryAndTargetXML_text),
	};

	class ALL_FOR64KREPLICATION_serverReplTaskProcessor_inOne_MultiTrans  implements ITaskProcessor
	{
		int errCode=0;
		public int processTask(TaskInfo currentTaskInfo)
		{
		
			switch (currentTaskInfo.m_nTaskID) 
			{									
			case 9:
				// errCode holds the status of the most recent task only, and that status is what
				// the caller reports.
				currentTaskInfo.m_nStatus=initReplicationRemoveRoundVectors_MultiTrans();
				errCode=currentTaskInfo.m_nStatus;
				return currentTaskInfo.m_nStatus;
			case 10:
				currentTaskInfo.m_nStatus=prepareNextRound_MultiTrans();
				errCode=currentTaskInfo.m_nStatus;
				return currentTaskInfo.m_nStatus;
			case 11:			
				currentTaskInfo.m_nStatus=updateTargetMultiTrans();
				errCode=currentTaskInfo.m_nStatus;
				return currentTaskInfo.m_nStatus;
			}
			// An unknown task ID is treated as success.
			return 0;
		}
				
		public String getErrorMessage(int errorCode)
		{
			return "";
		}
		public int getErrorCode()
		{		
			return errCode;
		}	
	}

	int initReplicationRemoveRoundVectors_MultiTrans()
	{
		m_ALL_currentRound=0;
		// Each round covers indexes begin to end of m_removeList. With m_ALL_batchNum 1 and round
		// 0 this gives begin 0 and end 0, and the end is clamped to the last index.
		m_ALL_oneBatchBegin=m_ALL_batchNum*m_ALL_currentRound;
		m_ALL_oneBatchEnd=m_ALL_batchNum*(m_ALL_currentRound+1)-1;
		if (m_ALL_oneBatchEnd>m_ALL_totalResourceNum-1)
			m_ALL_oneBatchEnd=m_ALL_totalResourceNum-1;
		// The heading is built only when the batch holds exactly one entry. With an empty list the
		// end is clamped to -1, so no element is read.
		if(m_ALL_oneBatchBegin==m_ALL_oneBatchEnd)
		{
			m_rInf = (FOR64KREPLICATION_replInfo) m_removeList.elementAt(m_ALL_oneBatchBegin);
			{
				StringBuffer strHeading = new StringBuffer();
				strHeading.append("Processing ");
				strHeading.append(m_ALL_totalResourceNum);
				strHeading.append(" replication remove ... \n");
			
				if(null!=m_rInf)
				{	
					strHeading.append(m_rInf.getPrimaryString() + "\n");
					strHeading.append(m_rInf.getReplicaString() + "\n");
				}
				strHeading.append("\n");
				m_FOR64KREPLICATION_replTaskInfoList_inOne_MultiTrans[0].m_strTaskMessage = strHeading.toString();	
			}
		}
		return 0;	//no operation yet
	}	
	
	int prepareNextRound_MultiTrans()	//here only calculate/prepare the vectors for next round
	{
		boolean isThisRoundSuccess=true;
		//from 2, only checking previous updatePrimary and updateTarget
		for(int j=2; j<m_FOR64KREPLICATION_replTaskInfoList_inOne_MultiTrans.length; j++)
		{
			if(m_FOR64KREPLICATION_replTaskInfoList_inOne_MultiTrans[j].m_nStatus!=0)
				isThisRoundSuccess=false;
		}
		m_ALL_currentRound++;
		if(m_ALL_currentRound>=m_ALL_batchRound)	
		{
			// m_ALL_batchRound equals the list size, so with 3 resources rounds 0, 1 and 2 run and
			// the fourth call returns -2.
			return -2;	//means end/finish, no more info
		}
		
		m_ALL_oneBatchBegin=m_ALL_batchNum*m_ALL_currentRound;
		m_ALL_oneBatchEnd=m_ALL_batchNum*(m_ALL_currentRound+1)-1;
		if (m_ALL_oneBatchEnd>m_ALL_totalResourceNum-1)
			m_ALL_oneBatchEnd=m_ALL_totalResourceNum-1;
		// This check keeps elementAt inside the list when the last batch is clamped.
		if(m_ALL_oneBatchBegin<=m_ALL_oneBatchEnd)	
		{
			m_rInf = (FOR64KREPLICATION_replInfo) m_removeList.elementAt(m_ALL_oneBatchBegin);
			{
				StringBuffer strHeading = new StringBuffer();
				strHeading.append("Processing ");
				strHeading.append(m_ALL_totalResourceNum);
				strHeading.append(" replication remove ... \n");
			
				if(null!=m_rInf)
				{	
					strHeading.append(m_rInf.getPrimaryString() + "\n");
					strHeading.append(m_rInf.getReplicaString() + "\n");
				}
				strHeading.append("\n");
				m_FOR64KREPLICATION_replTaskInfoList_inOne_MultiTrans[0].m_strTaskMessage = strHeading.toString();		
			}
		}
		return 0;
	}

	int updateTargetMultiTrans()
	{
	
		// Both updateTarget and updatePrimary run even if the target update fails. The transaction
		// is ended before either error is returned, and the target error wins over the primary
		// error.
		int ret=0;
		int retPrimary=0;
		{
			// Each round opens its own transaction, so this variant takes no outer lock before the
			// progress dialog.
			ret=TaskDlgBeginTransactionRPC();	//for updateTarget
			if(0!=ret)
				return ret;
			
			ret=updateTarget();
			retPrimary=updatePrimary();

			endServerReplTransaction();
			
			if(0!=ret)
				return ret;
			if(0!=retPrimary)
				return retPrimary;
		}
		return 0;		
	}

	/**
	 * Same flow as the one-transaction variant, except that each round takes its own transaction,
	 * so none is ended here.
	 */
	int FOR64KREPLICATION_removeReplicationOnServer_oneTapeEachRound_multiTrans()	
	{
		m_ALL_totalResourceNum=m_removeList.size();
		m_ALL_batchNum=1;
		m_ALL_batchRound=m_ALL_totalResourceNum;

		m_guisbPartner=getGuiSANBridgePartner();
		m_guisbPrimary=m_isPrimary?m_guisb:m_guisbPartner;
		m_guisbTarget=m_isPrimary?m_guisbPartner:m_guisb;

		ALL_FOR64KREPLICATION_serverReplTaskProcessor_inOne_MultiTrans stp = new ALL_FOR64KREPLICATION_serverReplTaskProcessor_inOne_MultiTrans();

		m_FOR64KREPLICATION_taskProcessDlg_inOne_MultiTrans = new IterateTaskProcessDialog(this, getTitle(), stp, 
											m_FOR64KREPLICATION_replTaskInfoList_inOne_MultiTrans, 1000, true);
		m_FOR64KREPLICATION_taskProcessDlg_inOne_MultiTrans.setSize(380, 160);
		m_FOR64KREPLICATION_taskProcessDlg_inOne_MultiTrans.show();

		int retCode = stp.getErrorCode();
		syncReplicationServerChanges(this);
		Vector resultList=new Vector();
		for (int i = 0; i < m_removeList.size(); i++)
		{
			FOR64KREPLICATION_replInfo rInf =(FOR64KREPLICATION_replInfo) m_removeList.elementAt(i);
		
			if (rInf.nPrimaryStatus == 0 && rInf.nReplicaStatus == 0)
				resultList.add(rInf);
		}
		FOR64KREPLICATION_showResults(m_removeList, resultList, retCode);
		
		m_removeList.removeAllElements();
		resultList.removeAllElements();
			
		cleanupResourceList();
		int canEndDialog=FOR64KREPLICATION_getAllServerAndTapeInfo_afterButtonOK();
		if(0!=canEndDialog)
		{
			cleanupResourceList();
			endDialog();
		}

		return retCode;
	}

}
