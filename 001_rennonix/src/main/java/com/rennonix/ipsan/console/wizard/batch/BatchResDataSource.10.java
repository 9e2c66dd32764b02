package com.rennonix.ipsan.console.wizard.batch;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.IterateTaskProcessDialog;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.console.wizard.base.ConfigDataSource;
import com.rennonix.ipsan.console.wizard.common.IBackupPolicyDataSource;
import com.rennonix.ipsan.console.wizard.common.IHotZonePolicyDataSource;
import com.rennonix.ipsan.console.wizard.common.IPanelDispatcher;
import com.rennonix.ipsan.console.wizard.common.IReplicationPolicyDataSource;
import com.rennonix.ipsan.console.wizard.common.ISnapshotOptionDataSource;
import com.rennonix.ipsan.console.wizard.common.ISnapshotResourcePolicyDataSource;
import com.rennonix.ipsan.console.wizard.common.ITimeMarkPolicyDataSource;
import com.rennonix.ipsan.console.wizard.replication.ReplicationWizardStr;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.util.ErrMsgStr;
import com.rennonix.ipsan.xmlconfig.BVirtualTape;
import java.awt.Dialog;
import java.util.Vector;

import javax.swing.ImageIcon;

public class BatchResDataSource extends ConfigDataSource implements ITaskProcessor, IPanelDispatcher,
ISnapshotResourcePolicyDataSource, ITimeMarkPolicyDataSource, IBackupPolicyDataSource, IReplicationPolicyDataSource ,
IHotZonePolicyDataSource,ISnapshotOptionDataSource
{
	/**
	 * The slice of tapes handled in the current round.
	 */
	Vector m_FOR64KREPLICATION_selectedResources = null;
	Vector m_FOR64KREPLICATION_createdResources = null;
	
	TaskProcessDialog m_FOR64KREPLICATION_taskProcessDlg = null;
   	ImageIcon FOR64KREPLICATION_iconServers = Gallery.getImageIcon("tree_servers.gif");	
   	
   	/** Variables used to support Iterate Task Processor **/
	Vector m_ALL_FOR64KREPLICATION_selectedResources = null;
	/**
	 * Tapes created across all successful rounds.
	 */
	Vector m_ALL_FOR64KREPLICATION_createdResources = null;
	Vector m_ALL_FOR64KREPLICATION_createdReplicas = null;
	
	/**
	 * Total selected, batch size capped at that total, round count, 0-based inclusive slice
	 * bounds, and the current round index.
	 */
	int m_ALL_totalResourceNum = 0;
	int m_ALL_batchNum = 0;
	int m_ALL_batchRound = 0;
	int m_ALL_oneBatchBegin = 0;
	int m_ALL_oneBatchEnd = 0;
	int m_ALL_currentRound = 0;
	
	IterateTaskProcessDialog m_FOR64KREPLICATION_taskProcessDlg_inOne = null;
	/**
	 * Set when the replication lock cannot be obtained in the single-dialog path.
	 */
	String m_strLastErrorMessage = "";
	
	
	/**
	 * Creates remote copy configurations for the selected tapes in rounds of at most the
	 * configured batch size, one task dialog per round. Returns the lock error code if the
	 * transaction cannot be started, otherwise 0, even when a round fails.
	 */
	int BATCH_FOR64KREPLICATION_EnableReplicationOnServer_withBatchSizeSetting(Dialog wizardDialog)
	{
		setSANDeviceConfigured(false);
		
		m_ALL_FOR64KREPLICATION_selectedResources = BATCH_FOR64KREPLICATION_getSelectedBVTapes();
		m_ALL_FOR64KREPLICATION_createdResources = new Vector();
		m_ALL_FOR64KREPLICATION_createdReplicas = new Vector();
		
		Debug.out(3, "BATCH_FOR64KREPLICATION_EnableReplicationOnServer_withBatchSizeSetting", "m_ALL_FOR64KREPLICATION_selectedResources=" + m_ALL_FOR64KREPLICATION_selectedResources.size());
		
		if(null != m_ALL_FOR64KREPLICATION_selectedResources)
		{
			m_ALL_totalResourceNum = m_ALL_FOR64KREPLICATION_selectedResources.size();
		}
		else
		{
			m_ALL_totalResourceNum = 0;
		}
		
		// set batchNum 
		m_ALL_batchNum = Global.serverBatchCreationSizeForReplication;
		
		// The batch size is capped at the resource count, and the round count is rounded up. For
		// example, 250 tapes with a batch size of 100 gives 3 rounds. A batch size of 0 or less
		// gives 0 rounds.
		if(m_ALL_batchNum > m_ALL_totalResourceNum)
		{
			m_ALL_batchNum = m_ALL_totalResourceNum;
		}
		
		// no rounds when there is nothing to create
		m_ALL_batchRound = m_ALL_batchNum > 0 ? m_ALL_totalResourceNum / m_ALL_batchNum + ((m_ALL_totalResourceNum % m_ALL_batchNum) > 0 ? 1 : 0) : 0;
		
		// get lock to batch a set of server replication changes
		int retCode = beginServerReplTransaction(wizardDialog, wizardDialog.getTitle());
		// When the lock is not obtained, nothing is synced or shown and the transaction is not
		// ended.
		if (retCode != 0)
		{
			return retCode;
		}
		
		
		
		// begin the FOR batch round loop
		for(int iCurrentRound=0; iCurrentRound<m_ALL_batchRound; iCurrentRound++)
		{
			// This is a 0-based inclusive slice. For example, round 2 of 250 tapes with a batch of
			// 100 gives 200..299, clamped to 200..249 below.
			m_ALL_oneBatchBegin = m_ALL_batchNum * (iCurrentRound);
			m_ALL_oneBatchEnd = (m_ALL_batchNum * (iCurrentRound+1)) - 1;
			
			if(m_ALL_oneBatchEnd > (m_ALL_totalResourceNum -1))
			{
				m_ALL_oneBatchEnd = m_ALL_totalResourceNum-1;
			}
			
			if(m_ALL_oneBatchBegin > m_ALL_oneBatchEnd)
			{
				continue;
			}
			
			// set m_FOR64KREPLICATION_selectedResources
			m_FOR64KREPLICATION_selectedResources = new Vector();
			m_FOR64KREPLICATION_createdResources = new Vector();
			
			for(int i=m_ALL_oneBatchBegin; i<=m_ALL_oneBatchEnd; i++)
			{
				// Null entries are skipped, so a round can carry fewer tapes than the batch size.
				BVirtualTape bvtape_temp = (BVirtualTape)(m_ALL_FOR64KREPLICATION_selectedResources.elementAt(i));
				if(null != bvtape_temp)
				{
					m_FOR64KREPLICATION_selectedResources.add(bvtape_temp);
				}
			}
			
			StringBuffer strHeading = new StringBuffer();
	        strHeading.append("Creating ");
	        strHeading.append(m_ALL_totalResourceNum);
	        strHeading.append(" remote copy configuration(s) \n          in batch of ");
	        strHeading.append(m_ALL_batchNum);
	        strHeading.append("\n");
	        strHeading.append("          ");
	        // The heading shows the slice 1-based, for example "201 - 250 / 250".
	        strHeading.append(m_ALL_oneBatchBegin + 1);
	        strHeading.append(" - ");
	        strHeading.append(m_ALL_oneBatchEnd + 1);
	        strHeading.append(" / ");
	        strHeading.append(m_ALL_totalResourceNum);
	        strHeading.append("\n\n");
	        
	        m_FOR64KREPLICATION_replTaskInfoList = new TaskInfo[]
	        { 
	             new TaskInfo(1, FOR64KREPLICATION_iconServers, strHeading.toString() + ReplicationWizardStr.beginReplicationSetup_text ),
	             new TaskInfo(2, FOR64KREPLICATION_iconServers, strHeading.toString() + ReplicationWizardStr.createReplicaDisk_text ),	             
	             new TaskInfo(3, FOR64KREPLICATION_iconServers, strHeading.toString() + ReplicationWizardStr.createPrimarySS_text ),
	             new TaskInfo(4, FOR64KREPLICATION_iconServers, strHeading.toString() + ReplicationWizardStr.updatePrimaryXML_text ),
	             new TaskInfo(5, FOR64KREPLICATION_iconServers, strHeading.toString() + ReplicationWizardStr.confirmPrimaryXML_text ),
	        };
	        
	        m_FOR64KREPLICATION_taskProcessDlg = new TaskProcessDialog(wizardDialog, wizardDialog.getTitle(), 
	   				new FOR64KREPLICATION_serverReplTaskProcessor(), m_FOR64KREPLICATION_replTaskInfoList, 1000, true);
	        m_FOR64KREPLICATION_taskProcessDlg.setSize(380,160);
	        
	        // The status check below relies on show() returning only after this round's tasks have
	        // run.
	        m_FOR64KREPLICATION_taskProcessDlg.show();
	        
	        
	        /** before go onto next batch round iteration, check whether this round are done successfully. 
	         *  If yes, put the currently created resources into m_ALL_FOR64KREPLICATION_createdResources
	         *  If no, go out of the whole FOR loop
	         */
	        boolean isThisRoundSuccess = true;
	        // Any task with a non-zero status stops all later rounds. Tapes created in earlier
	        // rounds stay in the accumulated list.
	        for(int j=0; j<m_FOR64KREPLICATION_replTaskInfoList.length; j++)
	        {
	        	// check the status of each task whether we should go onto doing next batchRound or not
	        	if(m_FOR64KREPLICATION_replTaskInfoList[j].m_nStatus != 0)
	        	{
	        		isThisRoundSuccess = false;
	        	}
	        }
	        
	        if(! isThisRoundSuccess)
	        {
	        	// means the for batch loop should be terminated right now
	        	break;
	        }
	        else
	        {
	        	// This list is replaced at the start of every round, so only this round's tapes
	        	// are copied into the total.
	        	if((null != m_FOR64KREPLICATION_createdResources) && (m_FOR64KREPLICATION_createdResources.size() > 0))
	        	{
	        		for(int k=0; k<m_FOR64KREPLICATION_createdResources.size(); k++)
	        		{
	        			BVirtualTape bvtape_temp1 = (BVirtualTape)(m_FOR64KREPLICATION_createdResources.elementAt(k));
	        			if(null != bvtape_temp1)
	        			{
	        				m_ALL_FOR64KREPLICATION_createdResources.add(bvtape_temp1);
	        			}
	        		}
	        	}
	        }
		}
		
		// let other batch process can happen
		endServerReplTransaction();
		syncReplicationServerChanges(wizardDialog);
		ALL_FOR64KREPLICATION_showResults(wizardDialog);
		setSANDeviceConfigured(false);
		
        return 0;
	}
	
	/**
	 * Dispatches the task IDs of the single iterate dialog. ID 9 loads the first slice, ID 10
	 * advances to the next, and IDs 11 to 15 do the work for the current slice. Unknown IDs report
	 * success.
	 */
	class ALL_FOR64KREPLICATION_serverReplTaskProcessor_inOne implements ITaskProcessor
    {
		public int processTask( TaskInfo currentTaskInfo )
    	{
			switch(currentTaskInfo.m_nTaskID)
    		{
	    		case 9:
	    			currentTaskInfo.m_nStatus = FOR64KREPLICATION_initReplicationSeutpRoundVectors();
	    			return currentTaskInfo.m_nStatus;
	    			
	    		case 10:
	    			// Returns -2 once every round is done, -1 if the last round failed, and 0 when
	    			// the next slice is loaded.
	    			currentTaskInfo.m_nStatus = FOR64KREPLICATION_prepareNextRound();
	    			return currentTaskInfo.m_nStatus;
	    			
	    		case 11:
	                currentTaskInfo.m_nStatus = FOR64KREPLICATION_beginReplicationSeutpOnPrimaryServer();
	                return currentTaskInfo.m_nStatus;
	               
	            case 12:
	            	currentTaskInfo.m_nStatus = FOR64KREPLICATION_createReplicaDisksOnTargetServer();
	            	return currentTaskInfo.m_nStatus;
	         
	            case 13:
	        	    currentTaskInfo.m_nStatus = createPrimaryShareSecret();
	        	    return currentTaskInfo.m_nStatus;
	        	
	            case 14:
	            	currentTaskInfo.m_nStatus = FOR64KREPLICATION_setupReplicationOnPrimaryServer();
	                return currentTaskInfo.m_nStatus;
	                
	            case 15:
	                currentTaskInfo.m_nStatus = FOR64KREPLICATION_processPostReplicationSetup();
	                return currentTaskInfo.m_nStatus;
	            
	            default:
	            	 return 0;
    		}
        } 
		
		/**
		 * Error codes are not turned into text here.
		 */
		public String getErrorMessage( int errorCode )
	    {
			return "";
		}
    }
	
	/**
	 * Adds the finished round's created tapes to the total, then loads the next slice and writes
	 * its heading into the first task entry.
	 */
	int FOR64KREPLICATION_prepareNextRound()
	{
		/** before go onto next batch round iteration, check whether this round are done successfully. 
         *  If yes, put the currently created resources into m_ALL_FOR64KREPLICATION_createdResources
         *  If no, return -1
         */
        boolean isThisRoundSuccess = true;
        // Entries 0 and 1 are not counted. Only entries from index 2 on decide whether the round
        // succeeded.
        for(int j=2; j<m_FOR64KREPLICATION_replTaskInfoList_inOne.length; j++)
        {
        	// check the status of each task whether we should go onto doing next batchRound or not
        	if(m_FOR64KREPLICATION_replTaskInfoList_inOne[j].m_nStatus != 0)
        	{
        		isThisRoundSuccess = false;
        	}
        }
        
        if(isThisRoundSuccess)
        {
        	if((null != m_FOR64KREPLICATION_createdResources) && (m_FOR64KREPLICATION_createdResources.size() > 0))
        	{
        		for(int k=0; k<m_FOR64KREPLICATION_createdResources.size(); k++)
        		{
        			BVirtualTape bvtape_temp1 = (BVirtualTape)(m_FOR64KREPLICATION_createdResources.elementAt(k));
        			if(null != bvtape_temp1)
        			{
        				m_ALL_FOR64KREPLICATION_createdResources.add(bvtape_temp1);
        			}
        		}
        	}
	        
        	// The round counter advances only after a successful round.
        	m_ALL_currentRound++;
        	
        	// With 3 rounds, the counter reaches 3 after the third success and -2 is returned.
        	if(m_ALL_currentRound >= m_ALL_batchRound)
        	{
        		// means we have finished all the batchRound
        		return -2;
        	}
        	
			m_ALL_oneBatchBegin = m_ALL_batchNum * (m_ALL_currentRound);
			m_ALL_oneBatchEnd = (m_ALL_batchNum * (m_ALL_currentRound+1)) - 1;
			
			if(m_ALL_oneBatchEnd > (m_ALL_totalResourceNum -1))
			{
				m_ALL_oneBatchEnd = m_ALL_totalResourceNum-1;
			}
			
			// If the slice is empty, the vectors and heading from the previous round are left as
			// they were and 0 is returned.
			if(m_ALL_oneBatchBegin <= m_ALL_oneBatchEnd)
			{
				// set m_FOR64KREPLICATION_selectedResources
				m_FOR64KREPLICATION_selectedResources = new Vector();
				m_FOR64KREPLICATION_createdResources = new Vector();
				
				for(int i=m_ALL_oneBatchBegin; i<=m_ALL_oneBatchEnd; i++)
				{
					BVirtualTape bvtape_temp = (BVirtualTape)(m_ALL_FOR64KREPLICATION_selectedResources.elementAt(i));
					if(null != bvtape_temp)
					{
						m_FOR64KREPLICATION_selectedResources.add(bvtape_temp);
					}
				}
				
		        StringBuffer strHeading = new StringBuffer();
		        strHeading.append(BatchResStr.IterateTask_creating);
		        strHeading.append(" ");
		        strHeading.append(m_ALL_totalResourceNum);
		        strHeading.append(" ");
		        strHeading.append(BatchResStr.IterateTask_creating_batch);
		        strHeading.append(" ");
		        strHeading.append(m_ALL_batchNum);
		        strHeading.append("\n");
		        strHeading.append(BatchResStr.IterateTask_creating_thisIteration_text);
		        strHeading.append(" ");
		        strHeading.append(m_ALL_oneBatchBegin + 1);
		        strHeading.append(" - ");
		        strHeading.append(m_ALL_oneBatchEnd + 1);
		        strHeading.append(" / ");
		        strHeading.append(m_ALL_totalResourceNum);
		        strHeading.append("\n\n");
		        
		        // The per-round heading is carried in the message of the first task entry.
		        m_FOR64KREPLICATION_replTaskInfoList_inOne[0].m_strTaskMessage = strHeading.toString(); 
			}
        }
        else
        {
        	// means we have encountered error during the processing of the last round
        	return -1;
        }
        
        return 0;
	}
	
	/**
	 * Resets the round counter and loads slice 0. Always returns 0.
	 */
	int FOR64KREPLICATION_initReplicationSeutpRoundVectors()
	{
		/** set up the vectors and the heading text for the first batch round
         */
        {
			m_ALL_currentRound = 0;
			m_ALL_oneBatchBegin = m_ALL_batchNum * (m_ALL_currentRound);
			m_ALL_oneBatchEnd = (m_ALL_batchNum * (m_ALL_currentRound+1)) - 1;
			
			if(m_ALL_oneBatchEnd > (m_ALL_totalResourceNum -1))
			{
				m_ALL_oneBatchEnd = m_ALL_totalResourceNum-1;
			}
			
			// set m_FOR64KREPLICATION_selectedResources
			m_FOR64KREPLICATION_selectedResources = new Vector();
			m_FOR64KREPLICATION_createdResources = new Vector();
			
			// With no tapes selected, the end index is -1 and the slice is empty. Both vectors
			// stay empty and the heading is not set.
			if(m_ALL_oneBatchBegin <= m_ALL_oneBatchEnd)
			{
				// normal case, go on with the batch process
				for(int i=m_ALL_oneBatchBegin; i<=m_ALL_oneBatchEnd; i++)
				{
					BVirtualTape bvtape_temp = (BVirtualTape)(m_ALL_FOR64KREPLICATION_selectedResources.elementAt(i));
					if(null != bvtape_temp)
					{
						m_FOR64KREPLICATION_selectedResources.add(bvtape_temp);
					}
				}
				
		        StringBuffer strHeading = new StringBuffer();
		        strHeading.append(BatchResStr.IterateTask_creating);
		        strHeading.append(" ");
		        strHeading.append(m_ALL_totalResourceNum);
		        strHeading.append(" ");
		        strHeading.append(BatchResStr.IterateTask_creating_batch);
		        strHeading.append(" ");
		        strHeading.append(m_ALL_batchNum);
		        strHeading.append("\n");
		        strHeading.append(BatchResStr.IterateTask_creating_thisIteration_text);
		        strHeading.append(" ");
		        strHeading.append(m_ALL_oneBatchBegin + 1);
		        strHeading.append(" - ");
		        strHeading.append(m_ALL_oneBatchEnd + 1);
		        strHeading.append(" / ");
		        strHeading.append(m_ALL_totalResourceNum);
		        strHeading.append("\n\n");
		        
		        m_FOR64KREPLICATION_replTaskInfoList_inOne[0].m_strTaskMessage = strHeading.toString(); 
			}
        }
        
        return 0;
	}
	
	/**
	 * Same batching as the per-round variant, but a single iterate dialog runs every round. The
	 * round counter is advanced by task ID 10 instead of a loop here.
	 */
	int BATCH_FOR64KREPLICATION_EnableReplicationOnServer_withBatchSizeSetting_InOneTaskProcessDialog(Dialog wizardDialog)
	{
		setSANDeviceConfigured(false);
		
		m_ALL_FOR64KREPLICATION_selectedResources = BATCH_FOR64KREPLICATION_getSelectedBVTapes();
		m_ALL_FOR64KREPLICATION_createdResources = new Vector();
		m_ALL_FOR64KREPLICATION_createdReplicas = new Vector();
		
		Debug.out(3, "BATCH_FOR64KREPLICATION_EnableReplicationOnServer_withBatchSizeSetting", "m_ALL_FOR64KREPLICATION_selectedResources=" + m_ALL_FOR64KREPLICATION_selectedResources.size());
		
		if(null != m_ALL_FOR64KREPLICATION_selectedResources)
		{
			m_ALL_totalResourceNum = m_ALL_FOR64KREPLICATION_selectedResources.size();
		}
		else
		{
			m_ALL_totalResourceNum = 0;
		}
		
		// set batchNum 
		m_ALL_batchNum = Global.serverBatchCreationSizeForReplication;
		
		if(m_ALL_batchNum > m_ALL_totalResourceNum)
		{
			m_ALL_batchNum = m_ALL_totalResourceNum;
		}
		
		// no rounds when there is nothing to create
		m_ALL_batchRound = m_ALL_batchNum > 0 ? m_ALL_totalResourceNum / m_ALL_batchNum + ((m_ALL_totalResourceNum % m_ALL_batchNum) > 0 ? 1 : 0) : 0;
			
	       
        /** try to get the server replication transaction lock
         */
        int retCode = tskDialogbeginServerReplTransactionWithRetries(wizardDialog, wizardDialog.getTitle());
         
        // On lock failure the message is kept for the caller and no dialog is opened.
        if(retCode != 0)
        {
             m_strLastErrorMessage = ErrMsgStr.STR_ERR_MC_TRAN1_CANNOT_GET_LOCK;
             return retCode;
        }
        
        // set m_ALL_currentRound = 0 as initial value
        m_ALL_currentRound = 0;
        
        /** Input Vectors should be defined and inited before instance this task processor
        */
       m_FOR64KREPLICATION_taskProcessDlg_inOne = new IterateTaskProcessDialog(wizardDialog, wizardDialog.getTitle(), 
                   new ALL_FOR64KREPLICATION_serverReplTaskProcessor_inOne(), m_FOR64KREPLICATION_replTaskInfoList_inOne, 1000, true);
       
       // The task list must already be built before the dialog is created. Its first entry
       // receives the heading for each round.
       m_FOR64KREPLICATION_taskProcessDlg_inOne.setSize(380,160);
       
       m_FOR64KREPLICATION_taskProcessDlg_inOne.show();
       
       // The lock is released only after the dialog returns, so every round runs under one
       // transaction.
       endServerReplTransaction();
		syncReplicationServerChanges(wizardDialog);
		ALL_FOR64KREPLICATION_showResults(wizardDialog);
		setSANDeviceConfigured(false);
		
        // Returns 0 whatever the round outcomes were. Failures show up only in the results.
        return 0;
	}
}
