package com.rennonix.ipsan.console.wizard;
import com.rennonix.ipsan.console.util.FSVidsWrap;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.SANResourceUtil;
import com.rennonix.ipsan.console.wizard.replication.ReplicationWizardStr;
import com.rennonix.ipsan.console.xmlnode.BVTapeUtil;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.xmlconfig.BVirtualTape;
import com.rennonix.ipsan.xmlconfig.BVirtualTapes;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroup;
import java.awt.Frame;
import java.util.Enumeration;
import java.util.Vector;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;

public class BatchRemoveReplicationDialog extends FSJDialog
{
	FSVidsWrap m_FOR64KREPLICATION_vidsWrap = null;
	BVirtualTapes m_FOR64KREPLICATION_virtualTapes = new BVirtualTapes();
	GuiNode m_FOR64KREPLICATION_guinode_virtualvault = null;
	int m_FOR64KREPLICATION_isLibLevel = 0;
	Frame m_parent = null;
	JComboBox comboServers = new JComboBox();
	JButton loginButton = new JButton(ReplicationWizardStr.btnLogin_text);
	JTextArea txtAreaRemoveOptionDesc = new JTextArea();
	JButton btnDelete = new JButton();
	JButton btnPromote = new JButton();
	JLabel lblInstruction = new JLabel();
	JButton okButton = new JButton(ReplicationWizardStr.btnOK_text);
	DataTable tableResources = null;
	JCheckBox chkboxListAll = new JCheckBox(ReplicationWizardStr.ShowAllResources_text);
	JButton btnSelectAll = new JButton();
	JButton btnDeSelectAll = new JButton();
	boolean m_isPrimary = true;
	serverInfo m_serverInfo = null;
	Vector m_serverList = null;
	Vector m_resourceList = null;
	String m_strTitle = "";
	boolean m_canUpdateTarget = true;

	public int loadVirtualTapesInfoRPC()
	{
		// Only level 0 passes vidsWrap to the lookup. The method always returns 0.
		if(0 == m_FOR64KREPLICATION_isLibLevel)
		{
			m_FOR64KREPLICATION_virtualTapes = BVTapeUtil.getBVTapesUnderNode(m_FOR64KREPLICATION_guinode_virtualvault,
					m_FOR64KREPLICATION_vidsWrap);
		}
		else
		{
			m_FOR64KREPLICATION_virtualTapes = BVTapeUtil.getBVTapesUnderNode(m_FOR64KREPLICATION_guinode_virtualvault);
		}
		return 0;
	}

	/**
	 * Each entry ends its break-replication dialog before the list is emptied.
	 */
	private void FOR64KREPLICATION_cleanupResourceList()
	{
		if(m_resourceList != null)
		{
			for(int i = 0; i < m_resourceList.size(); i++)
			{
				FOR64KREPLICATION_replInfo rInf = (FOR64KREPLICATION_replInfo)m_resourceList.elementAt(i);
				if(rInf != null)
					rInf.cleanup();
			}
			m_resourceList.removeAllElements();
			System.gc();
		}
	}
	
	/**
	 * This method is called by name through GuiUtil.invokeDefaultTaskProcessor, so renaming it
	 * breaks the loader. It must stay public, and it returns 0 when at least one resource was
	 * listed and -1 otherwise.
	 */
	public Integer FOR64KREPLICATION_loadServerResourceList()
	{
		boolean isLoaded = FOR64KREPLICATION_loadResourceList(true);
		return new Integer(isLoaded ? 0 : -1);
	}
	
	private boolean FOR64KREPLICATION_loadResourceList()
	{
		// The task processor runs FOR64KREPLICATION_loadServerResourceList with a forced reload,
		// and its 0 return is read as success.
		int ret = GuiUtil.invokeDefaultTaskProcessor(this,
				"FOR64KREPLICATION_loadServerResourceList",
				null,
				getTitle(),
				Util.formatMessage(ReplicationWizardStr.loadServerResourceList_text, m_serverInfo.serverName, "\t"));
		return ret == 0;
	}


	/**
	 * The first call creates the list and loads it. Later calls keep the cached list unless
	 * bReload is true, in which case every entry is cleaned up before the reload.
	 */
	private boolean FOR64KREPLICATION_loadResourceList(boolean bReload)
	{

		if(m_resourceList == null)
			m_resourceList = new Vector();
		else if(!bReload)
			return true;
		FOR64KREPLICATION_cleanupResourceList();
		if(m_serverInfo == null)
			return false;
		Enumeration enumVirtualTape = m_FOR64KREPLICATION_virtualTapes.enumVirtualTapes();
		
		if (null == enumVirtualTape){
			return false;
		}
		 
		serverInfo serverinfro_temp = null;
		int numOfVirtualTapes = m_FOR64KREPLICATION_virtualTapes.getNumVirtualTapes();
		if (numOfVirtualTapes <= 0){
			return false;
		}
		// First pass: collect the partner IDs so the partner tapes can be fetched in one call
		int[] vid = new int[numOfVirtualTapes];
		int index = 0;
		while(enumVirtualTape.hasMoreElements())
		{
			BVirtualTape bvt_temp = (BVirtualTape)enumVirtualTape.nextElement();
			int vidPartner = 0;
			if(bvt_temp == null || (!bvt_temp.isReplicationEnabled() && !bvt_temp.isReplica()))
			{
				continue;
			}				
			else if(!isSameServerName(bvt_temp.getRemoteServer(), m_serverInfo.serverName))
			{
				continue;
			}
			if(m_serverInfo.isServerLoggedIn())
			{
				if(bvt_temp.isReplica())
					vidPartner = bvt_temp.getRemoteAccessedDisk().getVirtualDeviceID();
				else
					vidPartner = bvt_temp.getRemoteDataSet().getVirtualDeviceID();
				vid[index] = vidPartner;
				index++;
			}
		}
		
		 int[] vids = null;
		 if(index > 0){
			 try{
				vids = new int[index];
				for(int i = 0; i < index; i++){
					vids[i] = vid[i];
				}	 
			 }
			 catch (Exception e){
				 
			 }
		 }
		
		BVirtualTapes m_bvtapes = null;
		if(null != vids && vids.length > 0){
			m_bvtapes = BVTapeUtil.getMultiBVTapesByID(m_serverInfo.guisb, vids);
		}
		
		enumVirtualTape = null;
		enumVirtualTape = m_FOR64KREPLICATION_virtualTapes.enumVirtualTapes();
		
		// The second pass also skips tapes in test mode. The first pass does not, so the batch
		// fetch can return partners that are never used.
		while(enumVirtualTape.hasMoreElements())
		{
			BVirtualTape bvt_temp = (BVirtualTape)enumVirtualTape.nextElement();
			BVirtualTape bvt_partner = null;
			int vidPartner = 0;
			if(bvt_temp == null || (!bvt_temp.isReplicationEnabled() && !bvt_temp.isReplica()))
				continue;
			else if(!isSameServerName(bvt_temp.getRemoteServer(), m_serverInfo.serverName))
				continue;
			else if(bvt_temp.isInTestMode())
				continue;
			// When the server is not logged in, bvt_partner stays null and the entry has only the
			// local tape.
			if(m_serverInfo.isServerLoggedIn())
			{
				if(bvt_temp.isReplica()){
					vidPartner = bvt_temp.getRemoteAccessedDisk().getVirtualDeviceID();
				}
				else{
					vidPartner = bvt_temp.getRemoteDataSet().getVirtualDeviceID();
				}
					
				if(null != m_bvtapes){
					bvt_partner = m_bvtapes.getVirtualTapeByID(vidPartner);
				}
					
			}
			// The local tape takes the primary slot on the primary side and the replica slot
			// otherwise, so bvt in the entry is always the local tape.
			FOR64KREPLICATION_replInfo rInf = new FOR64KREPLICATION_replInfo(
					m_isPrimary ? bvt_temp: bvt_partner, m_isPrimary ? bvt_partner: bvt_temp);
			m_resourceList.add(rInf); 
		}		
		return m_resourceList.size() > 0;
	}
	/**
	 * Each row holds the selection flag, the primary name, the replica name, the availability, the
	 * action and the entry itself in the detail column. When a tape is missing, its partner's
	 * device ID is shown, or -1 if the ID is unknown. Rows are hidden only when listAll is false
	 * and the entry is group-replicated or can be neither promoted nor deleted.
	 */
	private Vector FOR64KREPLICATION_getResourceList(boolean listAll)
	{
		FOR64KREPLICATION_loadResourceList(false);
		Vector resources = new Vector();
		boolean isAvailable = true;
		for(int i = 0 ;i < m_resourceList.size(); i++)
		{
			FOR64KREPLICATION_replInfo rInf = (FOR64KREPLICATION_replInfo)m_resourceList.elementAt(i);
			if(rInf != null)
			{   
				isAvailable = !rInf.isGroupReplicationEnabled &&
					(rInf.canBePromoted || rInf.canBeDeleted);
				if(listAll || isAvailable)
				{
					Vector row = new Vector();
					row.add(new Boolean(rInf.isSelected));   
					row.add(rInf.bvtPrimary != null ? rInf.bvtPrimary.getName() :
						getIDStr(rInf.bvtReplica != null && rInf.bvtReplica.getRemoteAccessedDisk() != null ?
								rInf.bvtReplica.getRemoteAccessedDisk().getVirtualDeviceID() : -1)); 
					row.add(rInf.bvtReplica != null ? rInf.bvtReplica.getName() :
						getIDStr(rInf.bvtPrimary != null && rInf.bvtPrimary.getRemoteDataSet() != null ?
								rInf.bvtPrimary.getRemoteDataSet().getVirtualDeviceID() : -1));     
					row.add(getAvailStr(rInf.isGroupReplicationEnabled,
						rInf.canBePromoted || rInf.canBeDeleted));               
					row.add(getActionStr(rInf.action));               
					row.add(rInf);
					resources.add(row);
				}
			}
		}   
		return resources;
	}

	/**
	 * An entry counts as available only when its current action is one it allows. An action of 0
	 * is never available.
	 */
	String getAvailStr(FOR64KREPLICATION_replInfo rInf)
	{	
		if(rInf.action == 3 && rInf.canBePromoted)
			return 	CommonWizardStr.Availability_Value_Available;
		else if(rInf.action == 2 && rInf.canBeDeleted)
			return 	CommonWizardStr.Availability_Value_Available;
		return 	ReplicationWizardStr.Availability_Value_CannotBeRemoved_text;
	}           


	protected class FOR64KREPLICATION_replInfo
	{
		protected BVirtualTape bvt = null;
		protected BVirtualTape bvtPrimary = null;
		protected BVirtualTape bvtReplica = null;
		protected int primaryResourceType = 0;
		protected ImageIcon icon = null;
		protected boolean isSelected = false;

		protected BreakReplicationDialog dlgRemoveRepl = null;
		protected boolean isGroupReplicationEnabled = false;
		protected XSnapshotGroup xsg = null;

		// 3 = promote the replica, 2 = delete the replication, 0 = nothing can be done
		protected int action = 3;
		protected boolean canBePromoted = false;
		protected String strWarningPromote = null;
		protected boolean canBeDeleted = false;
		protected String strWarningDelete = null; 

		protected int nPrimaryStatus = -1;
		protected int nReplicaStatus = -1;

		protected boolean isShadowTape = false;

		protected FOR64KREPLICATION_replInfo(BVirtualTape xvdPrimary, BVirtualTape xvdReplica)
		{
			bvtPrimary = xvdPrimary;
			bvtReplica = xvdReplica;
			// Because of how the caller orders the arguments, this always picks the local tape,
			// which is never null here.
			bvt = m_isPrimary ? bvtPrimary : bvtReplica; 
			primaryResourceType = 24;
			icon = SANResourceUtil.getResourceIcon(primaryResourceType);
			if(xvdPrimary != null && !xvdPrimary.isTapeOwner())
				isShadowTape = true;

			// The field is still false at this point, so the break-replication dialog is always
			// created.
			if(!isGroupReplicationEnabled)
			{
				dlgRemoveRepl = new BreakReplicationDialog(bvt, false,
					bvt.isReplica() ? 3 : 1);
				// Each call replaces the dialog's warning, so the message is read right after the
				// call it belongs to.
				canBeDeleted = dlgRemoveRepl.BATCH_FOR64KREPLICATION_setActionInfo(2);
				if(!canBeDeleted)
					strWarningDelete = dlgRemoveRepl.getWarningMessage();
				canBePromoted = dlgRemoveRepl.BATCH_FOR64KREPLICATION_setActionInfo(3);

				if(!canBePromoted)
					strWarningPromote = dlgRemoveRepl.getWarningMessage();
				// On the primary side without target update, only delete is offered, even if
				// delete itself is not possible.
				if(m_isPrimary && !m_canUpdateTarget)
					action = 2;
				else if(canBePromoted)
					action = 3;
				else if(canBeDeleted)
					action = 2;
				else
					action = 0;

				// The promote check ran last and left the dialog set to promote, so it is switched
				// back to delete when delete was chosen.
				if(action == 2)
					dlgRemoveRepl.BATCH_FOR64KREPLICATION_setActionInfo(2);

			}
		}

		protected void cleanup()
		{
			bvtPrimary = null;
			bvtReplica = null;
			if(null != dlgRemoveRepl){
				dlgRemoveRepl.endDialog();
			}
				
			dlgRemoveRepl = null;
		}
		
		protected String getPrimaryString() {
			if(null == bvtPrimary){
				return "Primary Tape Name: N/A ";
			}
			return "Primary Tape Name: " + bvtPrimary.getName() ;
		}
		
		protected String getReplicaString() {
			if(null == bvtReplica){
				return "Replica Tape Name: N/A ";
			}
			return "Replica Tape Name: " + bvtReplica.getName() ;
		}
	}
	
	boolean FOR64KREPLICATION_loadServerList(String resTypeStr, boolean toShowError)
	{
		// Returns false without showing an error when there are no tapes.
		if  (null == m_FOR64KREPLICATION_virtualTapes || m_FOR64KREPLICATION_virtualTapes.getNumVirtualTapes() <= 0){
			return false;
		}
		
			Enumeration enumVirtualTape = m_FOR64KREPLICATION_virtualTapes.enumVirtualTapes();
			
			serverInfo serverinfro_temp = null;
			m_serverList = new Vector();
			while(enumVirtualTape.hasMoreElements())
			{
				BVirtualTape bvt_temp = (BVirtualTape)enumVirtualTape.nextElement();
				serverinfro_temp = null;
				// A replica with no remote accessed disk adds an entry with an empty server name.
				if(bvt_temp.isReplica())
				{	
					
					if(null != bvt_temp.getRemoteAccessedDisk()){
						serverinfro_temp = new serverInfo(bvt_temp.getRemoteAccessedDisk().getServerName(), bvt_temp.getRemoteAccessedDisk().getServerAlias(), null);
					}
					else{
						serverinfro_temp = new serverInfo("", "", null);
					}		
				}
				else if(bvt_temp.isTape() && bvt_temp.isReplicationEnabled()
					&& bvt_temp.getRemoteDataSet()!= null)
				{
					serverinfro_temp = new serverInfo(bvt_temp.getRemoteDataSet().getServerName(), bvt_temp.getRemoteDataSet().getServerAlias(), null);
				}		
				// Servers already in the list are not added again.
				if(serverinfro_temp != null && !isServerInTheList(m_serverList, serverinfro_temp))
				{
					if(m_serverList == null)
						m_serverList = new Vector();
					m_serverList.add(serverinfro_temp);
				}
			
			}			
			
			if(m_serverList != null  && m_serverList.size() != 0)
			{
				Debug.out(3L, "FOR64KREPLICATION_loadServerList=", "m_serverList.size()=" + m_serverList.size());
				return true;
			}
			else 
			{
				// The error is shown only when toShowError is set. Without it, the method returns
				// false silently.
				if(toShowError)
				{
					JOptionPane.showMessageDialog(m_parent, 
						Util.formatMessage(ReplicationWizardStr.NoReplicationToBeRemoved_text, resTypeStr, "\t"), 
						m_strTitle, JOptionPane.ERROR_MESSAGE);
				}
				return false;
			}
		
	}

	/**
	 * A negative row refreshes every row. For example, -1 with 5 rows covers rows 0 to 4. Each
	 * entry's isSelected is copied from the table's checkbox.
	 */
	void FOR64KREPLICATION_refreshDetailColumn(int row)
	{
		int selCol = tableResources.getColumnIndex(ReplicationWizardStr.ReplColumn_Selected);
		int col = tableResources.getColumnIndex(ReplicationWizardStr.ReplColumn_Detail);
		int lastRow = row >= 0 ? row : tableResources.getRowCount() - 1;
		int startRow = row >= 0 ? row : 0;
		for(int i = startRow; i < lastRow + 1; i++)
		{
			FOR64KREPLICATION_replInfo rInf = (FOR64KREPLICATION_replInfo)tableResources.getValueAt(i, col);
			if(rInf != null)
			{
				tableResources.setValueAt(rInf, i, col);
				Boolean isSelected = (Boolean)tableResources.getValueAt(i, selCol);
				rInf.isSelected = isSelected.booleanValue();
			}
		}
	}
	
	private void FOR64KREPLICATION_setAllRemoveOption(int action)
	{
		boolean bSelectionStateChanged = false;
		int rows = tableResources.getRowCount();
		for(int i = 0; i < rows; i++)
		{
			// Every dialog is switched to the requested action, but the Action column and
			// rInf.action change only when the entry allows it.
			FOR64KREPLICATION_replInfo rInf = (FOR64KREPLICATION_replInfo)tableResources.getValueExAt(i,
				tableResources.getColumnIndex(ReplicationWizardStr.ReplColumn_Detail));
			if(rInf.dlgRemoveRepl != null )
			{
				rInf.dlgRemoveRepl.BATCH_FOR64KREPLICATION_setActionInfo(action);
				if((action != 3 || rInf.canBePromoted) && 
					(action != 2 || rInf.canBeDeleted))
				{		
					String strAction = getActionStr(action);
					tableResources.setValueExAt(strAction, i, tableResources.getColumnIndex(ReplicationWizardStr.ReplColumn_Action));
					// The action is read back from the displayed text, so only the convert text
					// maps to 3 and any other text maps to 2.
					rInf.action = strAction.equals(ReplicationWizardStr.rbtnConvert_text) ? 3 :
						2;
					// An empty replica cannot be promoted, so it is deselected
					if(null != rInf && null != rInf.bvtReplica && rInf.action == 3)
					{
						if(0 == rInf.bvtReplica.getSize()){
							tableResources.setValueAt(new Boolean(false), i, 0);
							bSelectionStateChanged = true;
						}

					}
				}
			}
		}
		// Details and buttons are refreshed only when a replica was deselected.
		if(bSelectionStateChanged)
		{
			FOR64KREPLICATION_refreshDetailColumn(-1);
			FOR64KREPLICATION_setButtonStatus();
		}
	}
	private void FOR64KREPLICATION_setButtonStatus()
	{
		serverInfo sInf = findServerInfo((String)comboServers.getSelectedItem());
		loginButton.setEnabled(sInf != null && !sInf.isServerLoggedIn());
		int selectedCount = getSelectedResourceCount();
		// Select all and deselect all are disabled while all resources are listed.
		if(chkboxListAll.isSelected())
		{
			btnSelectAll.setEnabled(false);
			btnDeSelectAll.setEnabled(false);
		}
		else
		{
			btnSelectAll.setEnabled(selectedCount < tableResources.getRowCount());
			btnDeSelectAll.setEnabled(selectedCount > 0);
		}
		okButton.setEnabled(selectedCount > 0);

		// On the primary side without target update, promote and delete are disabled and the text
		// explains why.
		boolean enableOption = !m_isPrimary || m_canUpdateTarget;
		btnDelete.setEnabled(enableOption);
		btnPromote.setEnabled(enableOption);
		if(enableOption)
		{
			txtAreaRemoveOptionDesc.setText(ReplicationWizardStr.RemoveReplicationOptionDesc_text);
			lblInstruction.setText(ReplicationWizardStr.RemoveReplicationOptionInstruction_text);
		}
		else
		{
			txtAreaRemoveOptionDesc.setText(ReplicationWizardStr.RemoveReplicationOptionNoTargetLicDesc_text);
			lblInstruction.setText(ReplicationWizardStr.RemoveReplicationOptionInstructionNoTargetLic_text);
		}
	}
}
