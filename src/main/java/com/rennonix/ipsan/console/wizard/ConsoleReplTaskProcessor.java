/*
 * Removes the replications chosen in BatchRemoveReplicationDialog, one entry per step, under a
 * TaskProcessDialog. Each processTask call handles the entry at the current iteration and adds it
 * to resultList when removal returns 0. errCode keeps the latest result for getErrorCode.
 */
package com.rennonix.ipsan.console.wizard;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.console.wizard.replication.ReplicationWizardStr;

import java.util.Vector;

class ConsoleReplTaskProcessor 
	implements ITaskProcessor
{
	Vector removeList = null;
	Vector resultList = null;
	int errCode = 0;
	TaskProcessDialog taskProcessDlg = null;
	final BatchRemoveReplicationDialog dialog;

	public ConsoleReplTaskProcessor(final BatchRemoveReplicationDialog dialog, Vector removeList, Vector resultList)
	{
		super();
		this.dialog = dialog;
		this.removeList = null;
		this.resultList = null;		
		errCode = 0;
		taskProcessDlg = null;
		this.removeList = removeList;
		this.resultList = resultList;
	}

	public void setTaskProcessDialog(TaskProcessDialog taskProcessDlg)
	{
		this.taskProcessDlg = taskProcessDlg;
	}

	/**
	 * The progress text shows a 1-based position. For example, iteration 0 of 5 entries passes
	 * "1\t5" to formatMessage.
	 */
	public int processTask(TaskInfo currentTaskInfo)
	{
		String strMsg = ReplicationWizardStr.ProcessBatchRemoveRepl_text 
			+ Util.formatMessage(ReplicationWizardStr.ReplBatch_text, 
					""+(currentTaskInfo.m_currentIteration+1)+"\t"+removeList.size(), "\t");
		BatchRemoveReplicationDialog.replInfo rInf = 
			(BatchRemoveReplicationDialog.replInfo)dialog.m_removeList.elementAt(currentTaskInfo.m_currentIteration);
		if( rInf.dlgRemoveRepl != null ) {
			// The task dialog is passed both as the parent and as the progress target for the
			// removal.
			errCode = rInf.dlgRemoveRepl.RemoveReplicationSetup(taskProcessDlg, rInf.action, true, false, false,
				taskProcessDlg, strMsg );
			if( errCode == 0 ) {
				resultList.add(rInf);
			}
			// The removal code becomes this task's status, so a nonzero value marks the step
			// failed.
			currentTaskInfo.m_nStatus = errCode;
		}
		return errCode;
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
