package com.rennonix.ipsan.console.wizard.batch;

import com.rennonix.ipsan.console.chart.ColorTable;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.InfoDialog;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.console.wizard.base.ConfigDataSource;
import com.rennonix.ipsan.console.wizard.common.IBackupPolicyDataSource;
import com.rennonix.ipsan.console.wizard.common.IHotZonePolicyDataSource;
import com.rennonix.ipsan.console.wizard.common.IPanelDispatcher;
import com.rennonix.ipsan.console.wizard.common.IReplicationPolicyDataSource;
import com.rennonix.ipsan.console.wizard.common.ISnapshotOptionDataSource;
import com.rennonix.ipsan.console.wizard.common.ISnapshotResourcePolicyDataSource;
import com.rennonix.ipsan.console.wizard.common.ITimeMarkPolicyDataSource;
import com.rennonix.ipsan.console.wizard.common.ServerResources;
import com.rennonix.ipsan.console.wizard.replication.ReplicationWizardStr;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.util.ErrMsgStr;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.BRemoteAccessedDisk;
import com.rennonix.ipsan.xmlconfig.BRemoteDataSet;
import com.rennonix.ipsan.xmlconfig.BReplicationPolicy;
import com.rennonix.ipsan.xmlconfig.BVirtualTape;
import com.rennonix.ipsan.xmlconfig.XReplicationPolicy;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Font;
import java.util.Vector;

public class BatchResDataSource extends ConfigDataSource 
implements ITaskProcessor, IPanelDispatcher, 
ISnapshotResourcePolicyDataSource, ITimeMarkPolicyDataSource,
IBackupPolicyDataSource, IReplicationPolicyDataSource, IHotZonePolicyDataSource, ISnapshotOptionDataSource {

	/**
	 * One entry per candidate tape. Lookups match on the tape's VID.
	 */
	Vector<wrapped_bvtape_boolean> m_FOR64KREPLICATION_selectedTapes = new Vector<wrapped_bvtape_boolean>();
	Vector m_FOR64KREPLICATION_selectedResources=null;
	Vector m_FOR64KREPLICATION_createdResources=null;
	TaskProcessDialog m_FOR64KREPLICATION_taskProcessDlg=null;
	Vector m_FOR64KREPLICATION_createdReplicas=null;
	BReplicationPolicy m_FOR64KREPLICATION_BReplicationPolicy=null;
	Vector m_ALL_FOR64KREPLICATION_createdResources=null;


	void FOR64KREPLICATION_showResults(Dialog wizardDialog){
		InfoDialog.InfoList infoList = InfoDialog.createInfoList();


		String strTitle=null;
		String strSummary=null;
		String strList=null;
		String strFailed=null;


		// Message precedence is option-enable first, then mirror creation, then plain creation.
		// Arguments are joined with tabs because tab is the separator passed to formatMessage.
		if (m_strOptionToEnable != null ) {

			//UI message for BatchResDataSource
			strTitle = Util.formatMessage(BatchResStr.BatchOptionStatus_title,
					m_strOptionToEnable  + "\t" + getResourceTypeStr(), "\t");
			strSummary = Util.formatMessage(BatchResStr.BatchOptionStatusSummary_text,
					""+ FOR64KREPLICATION_getSelectedResourceCount() + "\t" + getResourceTypeStr()  + "\t" + m_strOptionToEnable, "\t");
			strList = Util.formatMessage(BatchResStr.BatchOptionStatusList_text,
					m_strOptionToEnable  + "\t" + m_FOR64KREPLICATION_createdResources.size() + "\t" + getResourceTypeStr() , "\t");
			strFailed = Util.formatMessage(BatchResStr.BatchOptionStatusFailed_text,
					m_strOptionToEnable + "\t" + getResourceTypeStr(), "\t");


		}else if( m_createMirror ) {

			//UI message for BatchResDataSource
			strTitle = Util.formatMessage(BatchResStr.BatchMirrorCreation_title,
					getResourceTypeStr() + "\t", "\t");
			strSummary = Util.formatMessage(BatchResStr.BatchMirrorStatusSummary_text,
					""+ FOR64KREPLICATION_getSelectedResourceCount() + "\t" + getResourceTypeStr() + "\t", "\t");
			strList = Util.formatMessage(BatchResStr.BatchMirrorStatusList_text,
					m_FOR64KREPLICATION_createdResources.size() + "\t" + getResourceTypeStr() , "\t");
			strFailed = Util.formatMessage(BatchResStr.BatchMirrorStatusFailed_text,
					getResourceTypeStr(), "\t");

		}else{

			//UI message for BatchResDataSource
			strTitle = Util.formatMessage(BatchResStr.BatchCreationStatus_title,
					getSubResourceTypeStr() + "\t", "\t");
			strSummary = Util.formatMessage(BatchResStr.BatchCreationStatusSummary_text,
					""+ FOR64KREPLICATION_getSelectedResourceCount() + "\t" + getResourceTypeStr() + "\t" + getSubResourceTypeStr(), "\t");
			strList = Util.formatMessage(BatchResStr.BatchCreationStatusList_text,
					getSubResourceTypeStr() + "\t" + m_FOR64KREPLICATION_createdResources.size() + "\t" + getResourceTypeStr() , "\t");
			strFailed = Util.formatMessage(BatchResStr.BatchCreationStatusFailed_text,
					getSubResourceTypeStr() + "\t" + getResourceTypeStr(), "\t");
		}

		// The icon stays 3 when nothing was created. It is 0 when the created count equals the
		// selected count, and 2 when only some were created.
		int iconType = 3;
		if (m_FOR64KREPLICATION_createdResources.size() > 0 ) {
			//NO failing
			if (m_FOR64KREPLICATION_createdResources.size() == FOR64KREPLICATION_getSelectedResourceCount()  )
				iconType = 0;
			else
				//failing
				iconType = 2;
		} 
		infoList.addInfo(strSummary, InfoDialog.getImageIcon(iconType),ConsoleFontTable.Dialog_Bold_12,ConsoleFontTable.getFontColor(), 2);

		if( m_FOR64KREPLICATION_createdResources.size() > 0 ) {
			infoList.addInfo(strList, null,ConsoleFontTable.Dialog_Plain_12,ConsoleFontTable.getFontColor(), 0);
			String createdRes = "";
			if (m_FOR64KREPLICATION_createdResources.size() > 0) {
				for (int i=0; i<m_FOR64KREPLICATION_createdResources.size(); i++){
					// Every created element is cast to BVirtualTape, so the list must hold only
					// that type or this throws ClassCastException.
					createdRes = createdRes + ((BVirtualTape)m_FOR64KREPLICATION_createdResources.elementAt(i)).getName()+"\n";
				}
			}
			infoList.addInfo(createdRes, null,ConsoleFontTable.Dialog_Plain_12,ConsoleFontTable.getFontColor(), 1);
		} else {
			infoList.addInfo(strFailed,null,ConsoleFontTable.Dialog_Plain_12,ConsoleFontTable.getFontColor(), 0);
		}

		InfoDialog dlg = new InfoDialog(wizardDialog, strTitle,
				infoList, InfoDialog.OK_OPTION, 3);

		// The height is capped at 400 only when the name list is shown, since the list can grow
		// with the number of resources.
		if (m_FOR64KREPLICATION_createdResources.size() > 0) {
			if (dlg.getHeight() > 400)
				dlg.setSize(dlg.getWidth(), 400);
		}

		dlg.show();

	}

	/**
	 * Same as FOR64KREPLICATION_showResults, but it reads the ALL_ list and count, has no mirror
	 * branch, and uses a fixed Dialog font in black. The ALL_ created list must be non-null before
	 * this is called.
	 */
	void ALL_FOR64KREPLICATION_showResults(Dialog wizardDialog){
		InfoDialog.InfoList infoList = InfoDialog.createInfoList();


		String strTitle=null;
		String strSummary=null;
		String strList=null;
		String strFailed=null;


		if (m_strOptionToEnable != null ) {

			//UI message for BatchResDataSource
			strTitle = Util.formatMessage(BatchResStr.BatchOptionStatus_title,
					m_strOptionToEnable  + "\t" + getResourceTypeStr(), "\t");
			strSummary = Util.formatMessage(BatchResStr.BatchOptionStatusSummary_text,
					""+ ALL_FOR64KREPLICATION_getSelectedResourceCount() + "\t" + getResourceTypeStr()  + "\t" + m_strOptionToEnable, "\t");
			strList = Util.formatMessage(BatchResStr.BatchOptionStatusList_text,
					m_strOptionToEnable  + "\t" + m_ALL_FOR64KREPLICATION_createdResources.size() + "\t" + getResourceTypeStr() , "\t");
			strFailed = Util.formatMessage(BatchResStr.BatchOptionStatusFailed_text,
					m_strOptionToEnable + "\t" + getResourceTypeStr(), "\t");


		}else{

			//UI message for BatchResDataSource
			strTitle = Util.formatMessage(BatchResStr.BatchCreationStatus_title,
					getSubResourceTypeStr() + "\t", "\t");
			strSummary = Util.formatMessage(BatchResStr.BatchCreationStatusSummary_text,
					""+ ALL_FOR64KREPLICATION_getSelectedResourceCount() + "\t" + getResourceTypeStr() + "\t" + getSubResourceTypeStr(), "\t");
			strList = Util.formatMessage(BatchResStr.BatchCreationStatusList_text,
					getSubResourceTypeStr() + "\t" + m_ALL_FOR64KREPLICATION_createdResources.size() + "\t" + getResourceTypeStr() , "\t");
			strFailed = Util.formatMessage(BatchResStr.BatchCreationStatusFailed_text,
					getSubResourceTypeStr() + "\t" + getResourceTypeStr(), "\t");
		}

		int iconType = 3;
		if (m_ALL_FOR64KREPLICATION_createdResources.size() > 0 ) {
			//NO failing
			if (m_ALL_FOR64KREPLICATION_createdResources.size() == ALL_FOR64KREPLICATION_getSelectedResourceCount()  )
				iconType = 0;
			else
				//failing
				iconType = 2;
		} 
		infoList.addInfo(strSummary, InfoDialog.getImageIcon(iconType), new Font("Dialog", Font.BOLD, 12), Color.BLACK, 2);

		if( m_ALL_FOR64KREPLICATION_createdResources.size() > 0 ) {
			infoList.addInfo(strList, null, new Font("Dialog", Font.PLAIN, 12), Color.BLACK, 0);
			String createdRes = "";
			if (m_ALL_FOR64KREPLICATION_createdResources.size() > 0) {
				for (int i=0; i<m_ALL_FOR64KREPLICATION_createdResources.size(); i++){
					createdRes = createdRes + ((BVirtualTape)m_ALL_FOR64KREPLICATION_createdResources.elementAt(i)).getName()+"\n";
				}
			}
			infoList.addInfo(createdRes, null, new Font("Dialog", Font.PLAIN, 12), Color.BLACK, 1);
		} else {
			infoList.addInfo(strFailed,null, new Font("Dialog", Font.PLAIN, 12), Color.BLACK, 0);
		}

		InfoDialog dlg = new InfoDialog(wizardDialog, strTitle,
				infoList, InfoDialog.OK_OPTION, 3);

		if (m_ALL_FOR64KREPLICATION_createdResources.size() > 0) {
			if (dlg.getHeight() > 400)
				dlg.setSize(dlg.getWidth(), 400);
		}

		dlg.show();

	}



	/**
	 * Order matters: take the server replication transaction, run the tasks, release the
	 * transaction, sync the changes, then show results. If the lock cannot be taken, the error
	 * message is set and that code is returned before any dialog opens. Once the lock is held,
	 * this returns 0 whatever the tasks did.
	 */
	int BATCH_FOR64KREPLICATION_EnableReplicationOnServer(Dialog wizardDialog){
		setSANDeviceConfigured(false);

		// The later steps all read this list, so it must be filled before the task dialog starts.
		m_FOR64KREPLICATION_selectedResources = BATCH_FOR64KREPLICATION_getSelectedBVTapes();
		// Reset before the task dialog runs so the results dialog always has a non-null list to
		// size, even when no step adds anything.
		m_FOR64KREPLICATION_createdResources = new Vector();
		Debug.out(3L, "BATCH_FOR64KREPLICATION_EnableReplicationOnServer", "m_FOR64KREPLICATION_selectedResources=" + m_FOR64KREPLICATION_selectedResources.size());
		int retCode=0;
		retCode = tskDialogbeginServerReplTransactionWithRetries(wizardDialog, wizardDialog.getTitle());
		if (retCode != 0) {
			m_strLastErrorMessage = ErrMsgStr.STR_ERR_MC_TRAN1_CANNOT_GET_LOCK;
			return retCode;
		}

		m_FOR64KREPLICATION_taskProcessDlg = new TaskProcessDialog(wizardDialog,wizardDialog.getTitle(),
				new FOR64KREPLICATION_serverReplTaskProcessor(),m_FOR64KREPLICATION_replTaskInfoList,1000L,true);
		m_FOR64KREPLICATION_taskProcessDlg.setSize(380,160);
		m_FOR64KREPLICATION_taskProcessDlg.show();

		endServerReplTransaction();
		syncReplicationServerChanges(wizardDialog);
		FOR64KREPLICATION_showResults(wizardDialog);
		setSANDeviceConfigured(false);

		return 0;
	}

	/**
	 * Pairs a tape with a flag and an availability mark. The two-argument constructor always marks
	 * the tape available.
	 */
	class wrapped_bvtape_boolean{
		public BVirtualTape m_bvtape;
		public boolean m_bool;
		public boolean m_avail = true;
		public wrapped_bvtape_boolean(
				BVirtualTape a_bvtape,
				boolean a_bool )
		{
			m_bvtape = a_bvtape;
			m_bool = a_bool;
			m_avail = true;
		}
		public wrapped_bvtape_boolean(
				BVirtualTape a_bvtape,
				boolean a_bool,
				boolean a_avail )
		{
			m_bvtape = a_bvtape;
			m_bool = a_bool;
			m_avail = a_avail;
		}
	}

	String m_strLastErrorMessage ="";
	/**
	 * When replication notification is not supported, this step is skipped and reports success.
	 */
	int FOR64KREPLICATION_beginReplicationSeutpOnPrimaryServer(){
		if (supportReplicationNotification()) {
			return ServerResources.FOR64KREPLICATION_beginReplicationSetup(m_guisbBatch,m_FOR64KREPLICATION_selectedResources);
		}
		return 0;
	}
	int FOR64KREPLICATION_createReplicaDisksOnTargetServer(){
		Debug.out(3L, "FOR64KREPLICATION_createReplicaDisksOnTargetServer()", "");
		BRemoteAccessedDisk xrad = new BRemoteAccessedDisk();
		Vector xvdPrimaryList = m_FOR64KREPLICATION_selectedResources;
		Vector xvdReplicaList=null;

		m_FOR64KREPLICATION_createdReplicas = new Vector();

		xrad.setServerName(m_guisbBatch.xsb.getName());
		xrad.setServerAlias(m_guisbBatch.getHostAlias());

		// The primary server's name and alias go to the target. The replica list is passed as
		// null, and the size of m_FOR64KREPLICATION_createdReplicas is read afterwards to judge
		// the result.
		int retCode = ServerResources.FOR64KREPLICATION_createReplicaInBatch(m_guisbTarget,
				1,
				xvdPrimaryList,
				xvdReplicaList,
				null, null,
				0,
				xrad,
				m_FOR64KREPLICATION_createdReplicas);

		// A call that reports success but creates no replica still fails this step, so the
		// primary-side setup is never attempted with an empty replica list.
		if (retCode == 0 && m_FOR64KREPLICATION_createdReplicas.size() == 0) {
			retCode = 1047;
		}

		if (retCode != 0){//error from replica disk creation
			// RPC error detail is appended only for codes that are not console errors.
			m_strLastErrorMessage = ReplicationWizardStr.CreateReplicaDiskError_text+(IPStorError.isConsoleError(retCode)?"" : "\n"+IPStorError.getRPCError(retCode));
		}

		Debug.out(3L, "FOR64KREPLICATION_createReplicaDisksOnTargetServer()", "retCode=" + retCode);
		return retCode;
	}
	int FOR64KREPLICATION_setupReplicationOnPrimaryServer(){
		Debug.out(3L, "FOR64KREPLICATION_setupReplicationOnPrimaryServer()", "");
		// Replicas were never created, so this step fails with the same code used for an empty
		// replica result.
		if (m_FOR64KREPLICATION_createdReplicas == null) {
			return 1047;
		}
		BRemoteDataSet brds = new BRemoteDataSet();
		Vector xvdPrimaryList = m_FOR64KREPLICATION_selectedResources;
		Vector xvdReplicaList=m_FOR64KREPLICATION_createdReplicas;

		// The data set points at the target server by name and by the IP address entered in the
		// wizard.
		brds.setServerName(m_guisbTarget.xsb.getName());
		brds.setServerAlias(m_strTargetServerIP);


		// The policy is copied field by field from m_xrepl, which must be set before this step.
		// The copy is kept in a field as well as attached to brds.
		m_FOR64KREPLICATION_BReplicationPolicy = new BReplicationPolicy();
		m_FOR64KREPLICATION_BReplicationPolicy.setCompression(m_xrepl.getCompression());
		m_FOR64KREPLICATION_BReplicationPolicy.setEncryption(m_xrepl.getEncryption());
		m_FOR64KREPLICATION_BReplicationPolicy.setSuspended(m_xrepl.getSuspended());
		m_FOR64KREPLICATION_BReplicationPolicy.setWatermark(m_xrepl.getWatermark());
		m_FOR64KREPLICATION_BReplicationPolicy.setWatermarkRetry(m_xrepl.getWatermarkRetry());
		m_FOR64KREPLICATION_BReplicationPolicy.setInterval(m_xrepl.getInterval());
		m_FOR64KREPLICATION_BReplicationPolicy.setUnit(m_xrepl.getUnit());
		m_FOR64KREPLICATION_BReplicationPolicy.setTimeout(m_xrepl.getTimeout());
		m_FOR64KREPLICATION_BReplicationPolicy.setRetryInterval(m_xrepl.getRetryInterval());
		m_FOR64KREPLICATION_BReplicationPolicy.setRetryCount(m_xrepl.getRetryCount());
		m_FOR64KREPLICATION_BReplicationPolicy.setTimeOfDay(m_xrepl.getTimeOfDay());
		brds.setReplicationPolicy(m_FOR64KREPLICATION_BReplicationPolicy);

		// Entries go into m_FOR64KREPLICATION_createdResources, the list the results dialog
		// counts.
		int retCode = ServerResources.FOR64KREPLICATION_createReplicationInBatch(m_guisbBatch,
				xvdPrimaryList,
				xvdReplicaList,
				brds,
				m_FOR64KREPLICATION_createdResources);

		if (retCode != 0){
			m_strLastErrorMessage = ReplicationWizardStr.updatePrimaryXML_text+m_guisbBatch.xsb.getName()+" "+" "+ReplicationWizardStr.Failed_text+"\n"
			+(IPStorError.isConsoleError(retCode)?"" : "\n"+IPStorError.getRPCError(retCode));
		}

		Debug.out(3L, "FOR64KREPLICATION_setupReplicationOnPrimaryServer()", "retCode=" + retCode);
		return retCode;
	}
	int FOR64KREPLICATION_processPostReplicationSetup(){
		// From here on the results dialog counts every selected resource as created, so its count
		// equals the selected count and the summary gets icon 0.
		m_FOR64KREPLICATION_createdResources = m_FOR64KREPLICATION_selectedResources;//m_FOR64KREPLICATION_createdResources is used to show the results dialog.
		endReplicationSeutpOnPrimaryServer();
		return 0;
	}
	/**
	 * Finds the first selected tape whose VID equals devID. A message comes back only when that
	 * tape is found and marked unavailable; otherwise the result is null.
	 */
	public String FOR64KREPLICATION_getAvailabilityErrorMessage(Dialog wizardDialog, int devID, boolean filterSnapshot){
		int iFlag=-1;
		int i=0;
		for(i=0; i<m_FOR64KREPLICATION_selectedTapes.size(); i++)
		{
			wrapped_bvtape_boolean wrapped_temp = m_FOR64KREPLICATION_selectedTapes.elementAt(i);
			int intDevID = wrapped_temp.m_bvtape.getVID();
			if(devID == intDevID)
			{
				iFlag = i;
				break;
			}
		}

		if(iFlag!=-1)
		{
			wrapped_bvtape_boolean wrapped_temp = m_FOR64KREPLICATION_selectedTapes.elementAt(iFlag);
			if(false == wrapped_temp.m_avail)
			{
				return "This Virtual Tape can not be configured to do replication";
			}
		}
		else{
			return null;
		}
		return null;
	}


	/**
	 * Uses the same VID lookup as the availability message. Only a found tape marked unavailable
	 * gets the error color, and everything else gets the normal color.
	 */
	public Color FOR64KREPLICATION_getVirtualDevAvailabilityColor(int vid){

		int iFlag=-1;
		int i=0;
		for(i=0; i<m_FOR64KREPLICATION_selectedTapes.size(); i++)
		{
			wrapped_bvtape_boolean wrapped_temp = m_FOR64KREPLICATION_selectedTapes.elementAt(i);
			int intDevID = wrapped_temp.m_bvtape.getVID();
			if(vid == intDevID)
			{
				iFlag = i;
				break;
			}
		}

		if(iFlag!=-1)
		{
			wrapped_bvtape_boolean wrapped_temp = m_FOR64KREPLICATION_selectedTapes.elementAt(iFlag);
			if(false == wrapped_temp.m_avail)
			{
				return ColorTable.getErrorColor();
			}
		}
		else{
			return ColorTable.getNormalColor();
		}
		return ColorTable.getNormalColor();
	}

	GuiSANBridge m_guisbBatch = null;

	String m_strOptionToEnable = null;

	XReplicationPolicy m_xrepl = null;

	// Server object for the replication target
	GuiSANBridge m_guisbTarget = null;

	// IP address of the target server
	String m_strTargetServerIP = null;

	boolean m_createMirror = false;


}
