/*
 * Drives a wizard that adds new data disks to a node that already belongs to a SIR cluster. The
 * constructor calls loadSIRInfo to fetch the node's current SIR option and turn its index and data
 * storage GUIDs into physical devices, then calls loadClusterMembers to log in to every server in
 * the node's SIR group. The selection page hands the chosen devices in through setDataStorages.
 * processSteps then queues tasks: it rewrites the option with the existing and new data storages
 * first, runs the parity, connectivity, preparation and sharing steps, and ends with commitDisks,
 * which adds the new storages to the node's hash slices and sends the cluster to each member. Task
 * methods report failures through m_msgError, which processSteps shows once the processor stops.
 */
package com.rennonix.ipsan.console.wizard.siradddisks;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.widget.task.FSTaskProcessorEx;
import com.rennonix.ipsan.console.widget.task.OneTask;
import com.rennonix.ipsan.console.widget.task.TaskCall;
import com.rennonix.ipsan.console.wizard.common.IPStorServerList;
import com.rennonix.ipsan.console.wizard.sircluster.EnableSIRClusterDataSource;
import com.rennonix.ipsan.console.wizard.sircluster.EnableSIRClusterWizardStr;
import com.rennonix.ipsan.console.wizard.sircluster.SIRClusterPhysicalDevs;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiSIRGroup;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.console.xmlnode.RPC;
import com.rennonix.ipsan.console.xmlnode.SANHost;
import com.rennonix.ipsan.console.xmlnode.XmlNodeStr;
import com.rennonix.ipsan.rpc.GetTopInfoRes;
import com.rennonix.ipsan.rpc.SirCluster;
import com.rennonix.ipsan.rpc.SirGetClusterRes;
import com.rennonix.ipsan.rpc.SirGetOptionRes;
import com.rennonix.ipsan.rpc.SirHashAssignmentVersion1;
import com.rennonix.ipsan.rpc.SirHashSlice;
import com.rennonix.ipsan.rpc.SirNode;
import com.rennonix.ipsan.rpc.SirOptionVersion1;
import com.rennonix.ipsan.rpc.SirSetClusterArgs;
import com.rennonix.ipsan.rpc.SirSetClusterRes;
import com.rennonix.ipsan.rpc.SirSetOptionArgs;
import com.rennonix.ipsan.rpc.SirSetOptionRes;
import com.rennonix.ipsan.rpc.SirStorage;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.XPhysicalDev;
import com.rennonix.ipsan.xmlconfig.XSANBridge;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.JOptionPane;

public class AddSIRDisksDataSource extends EnableSIRClusterDataSource
{
    /**
     * Storage type codes; the option written by callAddDisksToOptionConfRPC always uses the
     * physical type.
     */
    public static final int STORAGE_TYPE_UNKNOWN = 0;
    public static final int STORAGE_TYPE_PHYSICAL = 1;
    public static final int STORAGE_TYPE_VIRTUAL = 2;
    
	public static final String PREFIX_DATA = "SIR_Data";
	
	/**
	 * Stays null until setDataStorages is called, and both callAddDisksToOptionConfRPC and the
	 * confirmation page iterate it, so the selection page must set it first.
	 */
	private List<XPhysicalDev> m_newDataList = null;
	
	//Stored in SanBridge
	private List<XPhysicalDev> m_existingIndexList = null;
	private List<XPhysicalDev> m_existingDataList = null;
	
    public AddSIRDisksDataSource(GuiSANBridge guisb){
    	super(guisb);
    	// loadSIRInfo returns an empty string on success, so the length check shows the dialog
    	// only for a real error; construction still goes on and members are loaded either way.
    	String msg = loadSIRInfo();
    	if (msg != null && msg.length() > 0)
    		JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), msg,
    				AddSIRDisksWizardStr.WizardTitle_text, JOptionPane.ERROR_MESSAGE);
    	loadClusterMembers();
    }
     
    /**
     * Keeps only devices for which isVirtualDevice is true, that are not foreign, that have no
     * virtual devices allocated, and that hold at least 1073741824 bytes (1024^3). A 512 MB device
     * is therefore left out, while a 2 GB unused one is kept.
     */
    public static List<XPhysicalDev> getStoragePhysicalDevs(XSANBridge xsb)
    {
    	// 1 GB minimum size
    	long min = 1073741824L;
        List<XPhysicalDev> container = new Vector<XPhysicalDev>();
        for (Enumeration enumPDs = xsb.enumPhysicalDevs(); enumPDs.hasMoreElements();)
        {
			XPhysicalDev xpd = (XPhysicalDev)enumPDs.nextElement();
			if (xpd.isVirtualDevice() && 
					!xpd.isForeign() && 
					xpd.getVirtualDevsAllocated().size() == 0 &&
					xpd.getSize() >= min)
				container.add(xpd);
        }
        return container;    	
    }

    public void setDataStorages(List<XPhysicalDev> list){m_newDataList = list;}

	public List<XPhysicalDev> getExistingIndexStorages(){ return m_existingIndexList;}
	public List<XPhysicalDev> getDataStorages(){ return m_newDataList;}
	public List<XPhysicalDev> getExistingDataStorages(){ return m_existingDataList;}
    
    /**
     * Searches the bridge's cached cluster info for the node whose name equals the bridge label,
     * and returns null when no node matches.
     */
    public static SirNode getSIRNode(GuiSANBridge guisb){
    	SirGetClusterRes res = guisb.getSIRClusterInfo();
    	SirNode[] nodes = res.cluster.param1.node;
    	for (int i=0; i<nodes.length; i++){
    		if (nodes[i].name.equals(guisb.getLabel()))
    			return nodes[i];
    	}
    	return null;
    }
    
    /**
     * Builds a version 1 option with SIR enabled and physical storage. Existing index storages are
     * tagged "ClusterFinal", the folder list is left empty, and the data list holds the existing
     * storages ("ClusterFinal") followed by the new ones ("AddedDrive"). For example, 2 existing
     * and 3 new data devices give a 5-slot array with slots 0-1 ClusterFinal and 2-4 AddedDrive.
     * On a nonzero result this method shows its own error dialog and leaves m_msgError unchanged.
     */
    public int callAddDisksToOptionConfRPC(){
    	int ret = 0;
		
		SirSetOptionArgs arg = new SirSetOptionArgs();
		arg.handle = m_guisb.getHost().getHandle();
        arg.option.paramVersion.value = 1;
        SirOptionVersion1 option = arg.option.param1;
        option.enable = 1;
        option.storageType = STORAGE_TYPE_PHYSICAL;
        
		option.indexStorageList.sirStorage = new SirStorage[m_existingIndexList.size()];
        int i=0;
        for (XPhysicalDev xpd: m_existingIndexList)
           	option.indexStorageList.sirStorage[i++] = new SirStorage(xpd.getGuid(), 0, "", 0L, "", "", "ClusterFinal");		

        option.folderStorageList.sirStorage = new SirStorage[0];
 
		i=0;
        option.dataStorageList.sirStorage = new SirStorage[m_existingDataList.size() + m_newDataList.size()];
        for (XPhysicalDev xpd: m_existingDataList)
        	option.dataStorageList.sirStorage[i++] = new SirStorage(xpd.getGuid(), 0, "", 0L, "", "", "ClusterFinal");
        for (XPhysicalDev xpd: m_newDataList)
       		option.dataStorageList.sirStorage[i++] = new SirStorage(xpd.getGuid(), 0, "", 0L, "", "", "AddedDrive");

		// When the transaction cannot start, its code is returned before the RPC is sent and
		// endTransaction is not called.
		int retTrx = m_guisb.beginTransaction(0, true, Global.findTopMostActiveWindow(), XmlNodeStr.GuiSANBridge_title);
        if (retTrx != 0)
            return retTrx;

    	try
		{
    		SirSetOptionRes res = m_guisb.getHost().getRPCServer().RPCSirSetOption_1(arg);
    		ret = res.retCode;
		}
		catch (Exception ec)
		{
			ec.printStackTrace();
			ret = IPStorError.getErrorCode(ec);
		}

        // Runs after both success and failure, because any exception from the RPC is caught above
        // and turned into an error code.
        m_guisb.endTransaction();
		
		if (ret != 0)
			new ErrorMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.GuiSANBridge_title, ret);
		else
		{
		    // A failed XML sync is only logged: the option is still re-read and the method still
		    // returns 0.
		    try
	        {
	        	m_guisb.syncXML();
	        }
	        catch (Exception ec)
	        {
	        	ec.printStackTrace();
	        }
	        RPC.call.getSIROptionRPC(m_guisb);
		}
		
    	return ret;
    }
    
    /**
     * Set by the task methods when they fail, and read back by loadSIRInfo and processSteps to
     * show the reason to the user.
     */
    private String m_msgError = null;
    

    /**
     * Runs callGetSIRServerInfoRPC under TaskCall with a progress message. On a nonzero result it
     * returns m_msgError, which may be null. Otherwise it reads the option that the RPC cached on
     * m_guisb and resolves each storage GUID to a device in the bridge's XML.
     */
    public String loadSIRInfo(){
    	int ret = TaskCall.call(this, "callGetSIRServerInfoRPC", EnableSIRClusterWizardStr.WizardTitle_text, EnableSIRClusterWizardStr.GettingSIROptions);
		if (ret != 0)
			return m_msgError;
		
    	SirGetOptionRes res = m_guisb.getSIROption();

    	SirStorage[] existingIndexStorage = res.option.param1.indexStorageList.sirStorage;
    	SirStorage[] existingDataStorage = res.option.param1.dataStorageList.sirStorage;
    	
    	m_existingIndexList = new ArrayList<XPhysicalDev>(existingIndexStorage.length);
    	m_existingDataList = new ArrayList<XPhysicalDev>(existingDataStorage.length);
    	
    	for (SirStorage storage: existingIndexStorage){
    		XPhysicalDev xpd = m_guisb.xsb.getPhysicalDevByGuid(storage.guid);
    		m_existingIndexList.add(xpd);
    	}
    	for (SirStorage storage: existingDataStorage){
    		XPhysicalDev xpd = m_guisb.xsb.getPhysicalDevByGuid(storage.guid);
    		m_existingDataList.add(xpd);
    	}
    	return "";
    }

    /**
     * Returns -1 when the option RPC fails and -2 when the top info is missing or has a nonzero
     * msgCode, and puts a readable message in m_msgError in both cases. The top info is only
     * checked and never stored.
     */
    @Override
    public int callGetSIRServerInfoRPC()
    {
    	int ret = RPC.call.getSIROptionRPC(m_guisb);
    	if (ret != 0){
    	    m_msgError = IPStorError.getRPCError(ret); 
    		return -1;
    	}

    	GetTopInfoRes res = m_guisb.getTopInfoRPC();
    	
    	if (res == null || res.msgCode != 0){
    		m_msgError = Util.formatMessage(EnableSIRClusterWizardStr.CannotGetMemInfo, m_guisb.xsb.getName(), "\t");
    	    
        	return -2;
    	}
    	
    	return 0;
    }
    
    
    /**
     * Replaces m_members with the children of the GUI group named by the bridge's SIR group.
     */
    private void loadClusterMembers(){
    	GuiSIRGroup group = GuiUtil.getGuiSIRGroupByName(m_guisb.getSIRGroup());
    	
    	m_members.clear();
    	for (Enumeration enumv = group.children(); enumv.hasMoreElements();){
			m_members.add((GuiSANBridge)enumv.nextElement());
    	}
    	
    	// Every server gets a login attempt before any check is made, so the warning pass below
    	// sees the final state; one dialog appears for each member still logged out, and the
    	// wizard continues anyway.
    	for (Iterator<GuiSANBridge> iterator = m_members.iterator(); iterator.hasNext();){
    		IPStorServerList.loginToServer(iterator.next());
    	}
    	//Warn about members that are still not logged in
    	for (Iterator<GuiSANBridge> iterator = m_members.iterator(); iterator.hasNext();){
    		GuiSANBridge guisb = iterator.next();
    		if (!guisb.isLoggedIn()){
    			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
    					EnableSIRClusterWizardStr.SelSIRClusterMemberPanel_NotLoginAllServers, 
    					AddSIRDisksWizardStr.WizardTitle_text, JOptionPane.ERROR_MESSAGE);
   			}
    	}
    }
    
	@Override
	public GuiSANBridge getGuiSANBridge(){return m_guisb;}
	
    /**
     * Both load and save do nothing and report success; state is read in the constructor and
     * written by the tasks in processSteps.
     */
    @Override
    public int loadDataSource(){
        return 0;
    }
    
    @Override
    public int saveDataSource(){
        return 0;
    }
    
    @Override
    public SIRClusterPhysicalDevs createPDManager() throws Exception{
		// Created once and cached. The manager covers only this node, not the whole group, and
		// doCommitDisks reads m_pdManager directly, so this must have run before commitDisks.
		if (m_pdManager == null){
			List<GuiSANBridge> guisbList = new ArrayList<GuiSANBridge>();
			guisbList.add(m_guisb);
			m_pdManager = new SIRClusterPhysicalDevsForAddDisks(guisbList, this);
		}
		return m_pdManager;
    }
    
    @Override
    public int processSteps() {
        Window wnd = Global.findTopMostActiveWindow();
        
         //All steps in this wizard post a multi-step progress dialog to the user
        if(wnd instanceof Dialog)
            processor = new FSTaskProcessorEx((Dialog) wnd, AddSIRDisksWizardStr.WizardTitle_text);
        else
        	processor = new FSTaskProcessorEx((Frame) wnd, AddSIRDisksWizardStr.WizardTitle_text);
        
        String strMembers = "";
        for (GuiSANBridge guisb: m_members){
        	if (strMembers.length() > 0)
        		strMembers += ", ";
        	strMembers += guisb.xsb.getName();
        }

        processor.addTask(AddSIRDisksWizardStr.AddingDisksToOptionConf_text,
        				  new OneTask(this, "callAddDisksToOptionConfRPC", new Object[]{}));
        processor.addTask(EnableSIRClusterWizardStr.GettingSIROptions,
				 		  new OneTask(this, "checkAddDisksStorageParity", new Object[]{}));
        
        processor.addTask(EnableSIRClusterWizardStr.CheckConnectivity_text,
				  		  new OneTask(this, "checkConnectivity", new Object[]{}));
        processor.addTask(EnableSIRClusterWizardStr.PreparingSIRStorage_text,
				  		  new OneTask(this, "prepareStorages", new Object[]{}));
        processor.addTask(EnableSIRClusterWizardStr.SharingSIRStorage_text,
				  		  new OneTask(this, "assignStorages", new Object[]{}));
        // With one member, 6 tasks are queued; with two or more, the scan and grouping tasks make
        // 8.
        if (m_members.size() > 1){
	        processor.addTask(EnableSIRClusterWizardStr.ScanningSIRStorage_text,
					  		  new OneTask(this, "scanStorages", new Object[]{}));
	        processor.addTask(EnableSIRClusterWizardStr.GroupingSIRStorage_text,
					  		  new OneTask(this, "groupStorages", new Object[]{}));
        }
        processor.addTask(EnableSIRClusterWizardStr.EnablingSIRCluster_text,
		  		  		  new OneTask(this, "commitDisks", new Object[]{}));
        processor.start();

        int ret = processor.getStatus();
        
    	// A dialog appears here only for a negative status with a non-empty message.
    	if (ret < 0 && m_msgError != null && m_msgError.length() > 0)
    		JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), 
					m_msgError, 
					EnableSIRClusterWizardStr.WizardTitle_text, 
					JOptionPane.ERROR_MESSAGE);
    	
        return ret;
    }
    
    @Override
    public String getClusterName(){
    	SirGetClusterRes res = m_guisb.getSIRClusterInfo();
    	return res.cluster.param1.name;
    }
    
    /**
     * A null result from the parity check means success; any text becomes the error message and
     * the task fails with -1.
     */
    public int checkAddDisksStorageParity(){
    	String s = doCheckStorageParity();
    	if (s == null)
    		return 0;
    	m_msgError = s;
    	return -1;
    }

	/**
	 * Returns 0 on success, or -3 with m_msgError set to the exception's message, or to its type
	 * name when the message is null.
	 */
	public int commitDisks(){
        try
        {
        	doCommitDisks();
        	return 0;
        }
        catch (Exception ec)
        {
        	ec.printStackTrace();
        	m_msgError = ec.getMessage();
        	
        	if (m_msgError == null)
        		m_msgError = IPStorError.getExceptionType(ec); 
        }

		return -3;
    }
    
    /**
     * Edits the hash slices of this node as returned by getSIRNode. Each new storage in the
     * manager's assignment is appended to every node slice with the same hashID_begin. For
     * example, a node slice starting at 0 holding [A] and a new slice starting at 0 holding [N1,
     * N2] ends as [A, N1, N2], with the array reallocated on each append. A new storage whose
     * hashID_begin matches no node slice is not added.
     */
    private void doCommitDisks() throws Exception{
    	SirGetClusterRes res = m_guisb.getSIRClusterInfo();
    	SirCluster cluster = res.cluster;
    	SirNode node = getSIRNode(m_guisb);
    	SirHashAssignmentVersion1 version1FromNode = node.hashAssignment;
    	int lengthFromNode = version1FromNode.hashSlice.length;
    	SirHashAssignmentVersion1 version1ForAddDisks = null;
    	
    	// Modify current node's hash assignment (add new disks)
    	
    	version1ForAddDisks = m_pdManager.getHashAssignment(m_guisb);
    	int lengthForAddDisks = version1ForAddDisks.hashSlice.length;
    	
    	for(int i=0; i<lengthForAddDisks; i++)
    	{
    		SirHashSlice sliceForAddDisk = version1ForAddDisks.hashSlice[i];
    		
    		int numDisks = sliceForAddDisk.dataStorageList.sirStorage.length;
    		for(int j=0; j<numDisks; j++)
    		{
    			SirStorage storageForAddDisk = sliceForAddDisk.dataStorageList.sirStorage[j];
    			for(int k=0; k<lengthFromNode; k++)
    			{
    				SirHashSlice sliceFromNode = version1FromNode.hashSlice[k];
    				if (sliceFromNode.hashRange.hashID_begin == sliceForAddDisk.hashRange.hashID_begin)
    				{
    					SirStorage storageToAdd[] = {storageForAddDisk};
						SirStorage[] storageFromNode = sliceFromNode.dataStorageList.sirStorage;
						SirStorage[] newStorage = new SirStorage[storageToAdd.length + storageFromNode.length];
						System.arraycopy(storageFromNode, 0, newStorage, 0, storageFromNode.length);
						System.arraycopy(storageToAdd, 0, newStorage, storageFromNode.length, storageToAdd.length);
						sliceFromNode.dataStorageList.sirStorage = newStorage;
    				}
    			}
    		}
    	}
    	
    	// The same cluster is sent to the members in list order. The first failure throws and
    	// stops the loop, so members already handled keep the new cluster.
    	for (GuiSANBridge guisb: m_members){
    		setProcessorText(AddSIRDisksWizardStr.AddingDisks_text + "\n" + 
    				Util.formatMessage(AddSIRDisksWizardStr.AddingDisksProcess, guisb.xsb.getName(), "\t"));
			int ret = 0;
			SANHost sanHost = guisb.getHost();
	    	try
			{
				SirSetClusterArgs arg = new SirSetClusterArgs(sanHost.getHandle(), 1, cluster);
	    		SirSetClusterRes clusterRes = sanHost.getRPCServer().RPCSirSetCluster_1(arg);
	    		ret = clusterRes.retCode;
			}
			catch (Exception ec)
			{
				ec.printStackTrace();
				ret = IPStorError.getErrorCode(ec);
			}
			finally{
				// The host timeout is reset whether the call succeeded, failed or threw.
				sanHost.resetTimeout();
			}
			if (ret != 0){
		    	System.out.println("error code = " + ret);
		    	throw new Exception(Util.formatMessage(EnableSIRClusterWizardStr.FailToEnableCluster, guisb.xsb.getName(), "\t"));
			}
			// After a member accepts the cluster, its host is tagged with the cluster name, its
			// cluster info is re-read and it is placed in the matching GUI group.
			guisb.getHost().setSIRGroup(getClusterName());
			RPC.call.getSIRClusterInfoRPC(guisb);
			GuiUtil.addGuiSANBridgeToGroup(guisb);
    	}
    }
    
}
