package com.rennonix.ipsan.console.wizard;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.console.wizard.common.IPStorServerList;
import com.rennonix.ipsan.console.wizard.common.ServerResources;
import com.rennonix.ipsan.console.wizard.createres.CreateResourceStr;
import com.rennonix.ipsan.console.wizard.replication.ReplicationWizardStr;
import com.rennonix.ipsan.console.xmlnode.GuiNASResources;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.console.xmlnode.GuiReplicaResources;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiSANResources;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.console.xmlnode.GuiVirtualTapeLibrary;
import com.rennonix.ipsan.console.xmlnode.GuiVirtualVault;
import com.rennonix.ipsan.console.xmlnode.XmlNodeStr;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.xmlconfig.BVirtualTape;
import com.rennonix.ipsan.xmlconfig.XDeviceResources;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import java.awt.Dialog;
import java.util.Enumeration;
import java.util.Vector;
import javax.swing.ImageIcon;

/**
 * Batch replication removal dialog: deletes or promotes replicas on the
 * target server, removes replication on the primary server, and drives
 * the whole removal run.
 */
public class BatchRemoveReplicationDialog extends FSJDialog
{
	DataTable tableResources = null;

	GuiSANBridge m_guisb = null;
	boolean m_isPrimary = true;
	int m_resourceType = 0;
	serverInfo m_serverInfo = null;
	Vector m_removeList = null;
	
	/**
	 * The returned codes are compared in supportServerReplicationRemoval; 0 means an unsupported
	 * parent.
	 */
	int getResourceTypeByGuiParent(GuiNode guiParent)
	{
		 if(guiParent instanceof GuiSANResources)
			 return 1;
		 else if(guiParent instanceof GuiNASResources)
			 return 2;
		 else if(guiParent instanceof GuiReplicaResources)
			 return 31;
		 else if(guiParent instanceof GuiVirtualVault || 
				 guiParent instanceof GuiVirtualTapeLibrary)
			 return 24;
		 else
			 return 0;
	}

	/**
	 * An unrecognised parent gives an empty enumeration, not null.
	 */
	Enumeration enumVirtualDevs(GuiNode guiParent)
	{
		if( (guiParent instanceof GuiSANResources ) || 
		 	(guiParent instanceof GuiNASResources ) || 
		 	(guiParent instanceof GuiReplicaResources) )
		{
			XDeviceResources xdr = (XDeviceResources) guiParent.getXNode();
			return xdr.enumVirtualDevs();
		}
		else if(guiParent instanceof GuiVirtualVault || 
				guiParent instanceof GuiVirtualTapeLibrary )
		{
			XVirtualDev xvdParent = null;
			// For a vault the tapes come from the repository device, not from the node itself.
			if(guiParent instanceof GuiVirtualVault )
				xvdParent = m_guisb.xsb.getTLERepository();
			else
				xvdParent = (XVirtualDev) guiParent.getXNode();
			return m_guisb.xsb.enumVirtualTapes( xvdParent );
		}
		
		return new Vector().elements();
	}

	/**
	 * Every row's dialog gets the new action, but the table cell and rInf.action change only for
	 * rows that allow that action. Blocked rows keep their previous choice.
	 */
	private void setAllRemoveOption(int action)
	{
		int rows = tableResources.getRowCount();
		replInfo rInf;
		String strAction;
		
		for(int i=0; i<rows; i++)
		{
			// The detail column holds the replInfo for each row; every row must have one.
			rInf = (replInfo) tableResources.getValueExAt(i, tableResources.getColumnIndex(ReplicationWizardStr.ReplColumn_Detail) );
			if(rInf.dlgRemoveRepl != null)
			{
				rInf.dlgRemoveRepl.setActionInfo( action );
				// 3 = promote, 2 = delete
				if( (action==3 && !rInf.canBePromoted ) ||
				    (action==2 && !rInf.canBeDeleted)
				  )
					continue;
				strAction = getActionStr(action);
				tableResources.setValueExAt(strAction,	
									    i,  tableResources.getColumnIndex(ReplicationWizardStr.ReplColumn_Action) );
				// The stored action comes from the displayed text: the convert label gives 3,
				// anything else gives 2.
				rInf.action = (strAction.equals(ReplicationWizardStr.rbtnConvert_text)? 3 : 2 );
			}
		}
	}

	// Server Replication Deletion code here...
	GuiSANBridge m_guisbPartner = null;
	GuiSANBridge m_guisbPrimary = null;
	GuiSANBridge m_guisbTarget = null;

	TaskProcessDialog m_taskProcessDlg = null;
	
	static final int DELETE_REPLICA = 1;
	static final int REMOVE_REPLICATION_FOR_DELETE = 2;
	static final int PROMOTE_REPLICA = 3;			
	static final int REMOVE_REPLICATION_FOR_PROMOTE = 4;			

	/**
	 * Two bridges count as the same server only when their names match; false if either is null.
	 */
	boolean isLocalServer(GuiSANBridge guisb, GuiSANBridge guisbPartner)
	{
		if(guisb != null && guisbPartner !=null)
		{
			return guisb.xsb.getName().equals(guisbPartner.xsb.getName());
		}	
		return false;
	}

	/**
	 * Returns null unless the partner server is logged in and has a config node, so callers treat
	 * "not logged in" and "no partner" the same way.
	 */
	GuiSANBridge getGuiSANBridgePartner()
	{
		if(m_serverInfo != null && m_serverInfo.isServerLoggedIn() && m_serverInfo.guisb!=null && 
		   m_serverInfo.guisb.xsb != null )
		{
			return m_serverInfo.guisb;
		}
		return null;
	}

	boolean supportServerReplicationRemoval()
	{
		// Side effect: this refreshes m_guisbPartner before every check.
		m_guisbPartner = getGuiSANBridgePartner();
		// A missing partner does not block support; only a partner that is present but lacks the
		// feature does. Only resource types 24 and 31 qualify.
		boolean isSupported = 	m_guisb != null && m_guisb.xsb != null &&  m_guisb.xsb.supportServerReplicationRemoval() &&
								( m_guisbPartner == null ||
								( m_guisbPartner != null && m_guisbPartner.xsb != null && m_guisbPartner.xsb.supportServerReplicationRemoval())
								) &&
							   (m_resourceType == 24 || m_resourceType == 31);

		Debug.out(3L, "BatchRemoveReplicationDialog", "supportServerReplicationRemoval()=" + isSupported);
		return isSupported;
	}

	ImageIcon iconServers = Gallery.getImageIcon("tree_servers.gif") ;
	/**
	 * Each pair lists the target-server step before the primary-server step, and the delete pair
	 * before the promote pair; the task IDs here select the branches in processTask.
	 */
	TaskInfo[] m_replTaskInfoList =
	{
		new TaskInfo( DELETE_REPLICA, iconServers, ReplicationWizardStr.updateTargetXML_text),
		new TaskInfo( REMOVE_REPLICATION_FOR_DELETE, iconServers, ReplicationWizardStr.updatePrimaryXML_text),
		
		new TaskInfo( PROMOTE_REPLICA, iconServers, ReplicationWizardStr.updateTargetXML_text),
		new TaskInfo( REMOVE_REPLICATION_FOR_PROMOTE, iconServers, ReplicationWizardStr.updatePrimaryXML_text)
	};		 

	/**
	 * errCode keeps the status of the last task run, so a later success overwrites an earlier
	 * failure.
	 */
	class serverReplTaskProcessor implements ITaskProcessor
	{
		Vector deleteList;
		Vector promoteList;
	
		int errCode = 0;
	
		public serverReplTaskProcessor(Vector deleteList, Vector promoteList)
		{
			this.deleteList = deleteList;
			this.promoteList = promoteList;			
		}
	
		public int processTask(TaskInfo currentTaskInfo)
		{
			switch(currentTaskInfo.m_nTaskID)
			{
			case DELETE_REPLICA:  
			{
				currentTaskInfo.m_nStatus =  deleteReplicaOnTargetServer(deleteList);
				return errCode = currentTaskInfo.m_nStatus;
			} 
				 
			case PROMOTE_REPLICA:
			{
				currentTaskInfo.m_nStatus =  promoteReplicaOnTargetServer(promoteList);
				return errCode = currentTaskInfo.m_nStatus;				
			} 			
			
			case REMOVE_REPLICATION_FOR_DELETE: 
			{
				currentTaskInfo.m_nStatus =  removeReplicationForDeletionOnPrimaryServer(deleteList);
				return errCode = currentTaskInfo.m_nStatus;				
			} 			

			case REMOVE_REPLICATION_FOR_PROMOTE:
			{
				currentTaskInfo.m_nStatus = removeReplicationForPromotionOnPrimaryServer(promoteList);

				return errCode = currentTaskInfo.m_nStatus;				
			}
			}
			// An unknown task ID reports 0 and leaves errCode unchanged.
			return 0;
		}
	
		public String getErrorMessage(int errorCode)
		{
			// No message text is produced for any error code.
			return "";
		}
	
		public int getErrorCode()
		{
			return errCode;
		}
	}

	public int beginServerReplTransaction(java.awt.Dialog parentWindow, String strTitle)
	{
		return IPStorServerList.beginTransaction( (m_guisbPrimary != null) ? m_guisbPrimary.xsb:null,
												  (m_guisbTarget  != null) ? m_guisbTarget.xsb:null,
												  60, 5, 
												   parentWindow, strTitle);
	}

	public int tskDialogbeginServerReplTransactionWithRetries(java.awt.Dialog parentWindow, String strTitle)
	{
		Object[] args = new Object[0];
		// The method is found by its name string, so renaming TaskDlgBeginTransactionRPC breaks
		// this call without a compile error.
		int retCode = GuiUtil.invokeDefaultTaskProcessor(this, "TaskDlgBeginTransactionRPC", args, 
													    XmlNodeStr.GuiSANBridge_title, XmlNodeStr.GuiSANBridge_BeginTransaction_processing);
		return retCode;
	}
	
	public int TaskDlgBeginTransactionRPC()
	{
		// A side without a server is passed as null.
		int ret = IPStorServerList.beginTransactionWithRetries( (m_guisbPrimary != null) ? m_guisbPrimary.xsb:null,
																(m_guisbTarget  != null) ? m_guisbTarget.xsb:null,
																60, 5, 
																null, null);
		return ret;
	}

	public int endServerReplTransaction()
	{
		return  IPStorServerList.endTransaction( (m_guisbPrimary != null) ? m_guisbPrimary.xsb:null,
					  			   			  	 (m_guisbTarget  != null) ? m_guisbTarget.xsb:null);
	}	

	/////////////////////////////////////////////////////////
	// actual RPC call starts here...
	/////////////////////////////////////////////////////////

	Vector getValidVdev(Vector rinfList, boolean isReplica)
	{
		// Rows with no device on the requested side get status 0 here, so they are not held back
		// from the results list.
		Vector xvdList = new Vector();
		if(rinfList ==  null )
			return xvdList;
		if(rinfList.size() == 0)
			return xvdList;
			
		replInfo rInf;
		for(int i=0; i<rinfList.size(); i++)
		{
			rInf =  (replInfo) rinfList.elementAt(i);
			if( isReplica && rInf.xvdReplica != null)
				xvdList.add( rInf.xvdReplica);
			else if(!isReplica && rInf.xvdPrimary != null )
				xvdList.add( rInf.xvdPrimary );
			else if(isReplica && rInf.xvdReplica == null )
				rInf.nReplicaStatus = 0;
			else if(!isReplica && rInf.xvdPrimary == null )
				rInf.nPrimaryStatus = 0;
		}
		return xvdList;
	}

	/**
	 * Matches on getID and returns the first hit; xvd must not be null.
	 */
	replInfo findReplInfoInList(Vector rinfList, boolean isReplica, XVirtualDev xvd)
	{
		for(int i=0; i<rinfList.size(); i++)
		{
			replInfo rInf =  (replInfo) rinfList.elementAt(i);
			if( rInf != null && ( (isReplica && rInf.xvdReplica != null  && rInf.xvdReplica.getID() == xvd.getID() ) ||
								  (!isReplica && rInf.xvdPrimary != null && rInf.xvdPrimary.getID() == xvd.getID() )
								)
			  )
			{
				return rInf;
			}
		}
		return null;
	}
	
	/**
	 * Status 0 marks a row as done on that side; removeReplicationOnServer reports a row as
	 * finished only when both sides are 0.
	 */
	void setProcessingStatus(Vector rinfList, Vector updatedResources, boolean isReplica)
	{
		for(int i=0; i<updatedResources.size(); i++)
		{
			XVirtualDev xvd = (XVirtualDev) updatedResources.elementAt(i);
			replInfo rInf = findReplInfoInList(rinfList, isReplica, xvd);
			if(rInf != null )
			{
				if(isReplica)
					rInf.nReplicaStatus = 0;
				else
					rInf.nPrimaryStatus = 0;
			}
		}
	}
	
	int deleteReplicaOnTargetServer(Vector deleteList)
	{
		// With no target server this reports success and leaves the row statuses untouched.
		if( m_guisbTarget  == null || m_guisbTarget.xsb == null)
		{
			// no target server to work on
		   return 0;
		}
		// An empty selection also reports success without any server call.
		Vector<BVirtualTape> xvdReplicaList = FOR64KREPLICATION_getValidVdev(deleteList, true);
		if(xvdReplicaList ==  null)
			return 0;

		if(xvdReplicaList.size()==0)
			return 0;

		Vector<BVirtualTape> createdResources = new Vector<BVirtualTape>();	
		int retCode = ServerResources.FOR64KREPLICATION_removeReplicaInBatch( m_guisbTarget,
																	xvdReplicaList, createdResources, 8, "deleteReplicaInBatch",
																	false);
		if(retCode==0 &&	createdResources.size() > 0) 
		{
		   FOR64KREPLICATION_setProcessingStatus(deleteList, createdResources, true);
		}
		return retCode;
	}

	int promoteReplicaOnTargetServer(Vector promoteList)
	{
		// With no target server this reports success and leaves the row statuses untouched.
		if( m_guisbTarget  == null || m_guisbTarget.xsb == null)
		{
			// no target server to work on
		   return 0;
		}

		Vector<BVirtualTape> xvdReplicaList = FOR64KREPLICATION_getValidVdev(promoteList, true);
		if(xvdReplicaList ==  null)
			return 0;

		if(xvdReplicaList.size()==0)
			return 0;
			
		Vector<BVirtualTape> createdResources = new Vector<BVirtualTape>();			
		int retCode = ServerResources.FOR64KREPLICATION_removeReplicaInBatch(m_guisbTarget,  
				  xvdReplicaList, createdResources, 9, "promoteReplicaInBatch", false);
		if(retCode==0)  
		{
		   FOR64KREPLICATION_setProcessingStatus(promoteList, createdResources, true);
		}
		return retCode;
	}

	int removeReplicationForDeletionOnPrimaryServer(Vector deleteList)
	{
		// With no primary server this reports success and leaves the row statuses untouched.
		if( m_guisbPrimary  == null || m_guisbPrimary.xsb == null)
		{
			// no primary server to work on
		   return 0;
		}

		Vector<BVirtualTape> xvdPrimaryList = FOR64KREPLICATION_getValidVdev(deleteList, false);
		if(xvdPrimaryList ==  null)
			return 0;
		if(xvdPrimaryList.size()==0)
			return 0;

		Vector<BVirtualTape> createdResources = new Vector<BVirtualTape>();			
		int retCode = ServerResources.FOR64KREPLICATION_removeReplicationOnPrimaryServerInBatch(m_guisbPrimary,  
													xvdPrimaryList, createdResources);
		if(retCode==0) 
		{
		   FOR64KREPLICATION_setProcessingStatus(deleteList, createdResources, false);
		}													
		return retCode;							
	}

	int removeReplicationForPromotionOnPrimaryServer(Vector promoteList)
	{
		// With no primary server this reports success and leaves the row statuses untouched.
		if( m_guisbPrimary  == null || m_guisbPrimary.xsb == null)
		{
			// no primary server to work on
			return 0;
		}

		Vector<BVirtualTape> xvdPrimaryList = FOR64KREPLICATION_getValidVdev(promoteList, false);
		if(xvdPrimaryList ==  null)
			return 0;
		if(xvdPrimaryList.size()==0)
			return 0;				
		Vector<BVirtualTape> createdResources = new Vector<BVirtualTape>();			
		int retCode = ServerResources.FOR64KREPLICATION_removeReplicationOnPrimaryServerInBatch(m_guisbPrimary,  
													xvdPrimaryList, createdResources );
		if(retCode == 0)
		{
		   FOR64KREPLICATION_setProcessingStatus(promoteList, createdResources, false);
		}		
		return retCode;
	}

	/**
	 * Invoked by name from syncReplicationServerChanges. Each server is synced in its own try, so
	 * a failure on the primary still lets the target sync. Always returns 0.
	 */
	public Integer _syncReplicationServerChanges()
	{
		try
		{
			if(m_guisbPrimary != null)
				m_guisbPrimary.syncXML(false, 1, 1, 1, 1);
		}
		catch (Exception e)	{}

		try
		{
			if(m_guisbTarget != null)
				m_guisbTarget.syncXML(false, 1, 1, 1, 1);
		}		
		catch (Exception e)	{}
		return new Integer(0);
	}

	void syncReplicationServerChanges(Dialog parentDialog)
	{
		// Also refreshes m_guisbPartner as a side effect of the support check.
		if( supportServerReplicationRemoval())
		{
			GuiUtil.invokeDefaultTaskProcessor(this, "_syncReplicationServerChanges", null,
					parentDialog.getTitle(), CreateResourceStr.refreshServerConfiguration_text);
		}
	}

	
	int removeReplicationOnServer()
	{
		Vector resultList  = new Vector();
		Vector deleteList  = new Vector();
		Vector promoteList = new Vector();		
		replInfo rInf;
		// Rows whose action is neither 3 (promote) nor 2 (delete) go into neither list and are not
		// processed.
		for(int i=0; i<m_removeList.size(); i++)
		{
			rInf =  (replInfo)m_removeList.elementAt(i);
			if(rInf.action == 3 )
				promoteList.add(rInf);
			else if(rInf.action == 2 )
				deleteList.add(rInf);
		}
		
		m_guisbPartner = getGuiSANBridgePartner();

		// m_isPrimary decides which side is local. When the local bridge is primary, the partner
		// is the target; otherwise the roles swap.
		m_guisbPrimary = ( m_isPrimary ? m_guisb : m_guisbPartner );
		m_guisbTarget  = ( m_isPrimary ? m_guisbPartner : m_guisb );

		int retCode = beginServerReplTransaction(this, getTitle());
		// If the transaction cannot start, nothing runs and m_removeList is not cleared.
		if( retCode != 0)
			return retCode;
		
		serverReplTaskProcessor stp = new serverReplTaskProcessor(deleteList, promoteList);
		m_taskProcessDlg = new TaskProcessDialog(this, getTitle(), stp, m_replTaskInfoList,
												 1000L, true );
		m_taskProcessDlg.show();
		// Only the status of the last task processed is returned.
		retCode = stp.getErrorCode();
		// The transaction is ended whatever the task results were.
		endServerReplTransaction();
		
		syncReplicationServerChanges(this);
		// A row counts as successful only when both its primary and replica statuses reached 0.
		for(int i=0; i<m_removeList.size(); i++)
		{
			rInf =  (replInfo) m_removeList.elementAt(i);
			if(rInf.nPrimaryStatus == 0 && rInf.nReplicaStatus == 0 )
				resultList.add( rInf );
		}
		showResults(m_removeList, resultList, retCode);		

		// clear the work lists
		m_removeList.removeAllElements();
		resultList.removeAllElements();
		deleteList.removeAllElements();
		promoteList.removeAllElements();
		cleanupResourceList();
		return retCode;
	}
}
