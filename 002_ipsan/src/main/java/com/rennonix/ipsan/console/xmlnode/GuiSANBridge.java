package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.attnreq.AttnReqPackage;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.iface.IExportedTree;
import com.rennonix.ipsan.console.iface.IPopupTracker;
import com.rennonix.ipsan.console.log.singlelog.SEventLogLoader;
import com.rennonix.ipsan.console.util.FSArchiveUtil;
import com.rennonix.ipsan.console.util.TimeoutListener;
import com.rennonix.ipsan.console.util.TimeoutThread;
import com.rennonix.ipsan.console.util.XRayUtil;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.console.xmlnode.jfreereports.GuiJFReports;
import com.rennonix.ipsan.rpc.GetLogInfoRes;
import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.xmlconfig.CompatibilityTable;
import com.rennonix.ipsan.xmlconfig.ISANBridge;
import com.rennonix.ipsan.xmlconfig.NNASConfig;
import com.rennonix.ipsan.xmlconfig.NWindowsClientList;
import com.rennonix.ipsan.xmlconfig.XMLNodeParser;
import com.rennonix.ipsan.xmlconfig.XNASOption;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSANConfig;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import javax.swing.tree.TreeNode;

/*
 * SAN bridge tree node: builds its child nodes from the XML model and
 * refreshes them when the server sends updates.
 */
public class GuiSANBridge extends GuiNode 
	implements TimeoutListener, ISANBridge, IPopupTracker {
  
  public static final int BT_DEFAULT_NUM_RETRIES=30;
  public static final int BT_DEFAULT_RETRY_SECONDS=60;

  public XSANBridge xsb=null;
  public XSANConfig xsc=null;
  
  private SANHost m_host=null;
  private XNASOption m_xNasOpt=null;
  
  public GuiPhysicalResources guipr=null;
  public GuiLogicalResources  guilr=null;
  public GuiSANClientList guiscl=null;
  public TimeoutThread m_timeoutThread=null;
  private GuiSANBridge m_timeoutPartner=null;
  private GuiReports guiReportsNode=null;
  public DynamicInfoThread m_diThread=null;
  private Vector popupVector=new Vector();
  private String label;

  public GuiNASManagement         guinm=null;
  private GuiHostedBackupClient guihbc=null;
  private NNASConfig m_nnc=null;
  private NWindowsClientList m_nwcl=new NWindowsClientList();
  private boolean m_NASWriteAccess;
  private boolean isInTransaction=false;
  ServerStatisticsProcessor m_statisticsProcessor=null;
  SoftwareUpdateStatusDialog softwareUpdateDialog = null;
  String m_switchIP=null;
  boolean available=true;
  private boolean prevNASStatus;
  
  private boolean m_syncNasUser=false;
  
  public boolean m_bFromXray=false;
  public XRayUtil m_xrayUtil=null;
  
  public boolean m_bFromArchive=false;
  private AttnReqPackage m_attnReqPkg=null;
  private boolean m_needFailoverSetup=false;
  
  public FSArchiveUtil m_fsArchiveUtil=null;
  public XSANBridge m_XSANBridgeArchiveCloned=null;  // cloned for archive operation use
  
  private ArchiveJumpThread m_archiveJumpThread=null;

  private boolean m_bStopArchiveJump = false;
  
  private SANClientProxy m_sanClientProxy = null;
  private NetworkStatisticsProcessor nicStatisticsProcessor=null;
  private MemNCPUStatisticsProcessor memCPUStatisticsProcessor=null;
  
  //Failover error numbers
  public static final int FO_ERR_NO_ERROR = 0;
  /**
   * Failures are negative; 0 means success.
   */
  public static final int FO_ERR_CHECK_LICENSE_FAILED = -1;
  public static final int FO_ERR_INVALID_FAILOVER_SUSPENSION = -2;
  public static final int FO_ERR_BEGIN_TRANSACTION_FAILED = -3;
  public static final int FO_ERR_SUSPEND_FAILOVER_FAILED = -4;
  public static final int FO_ERR_RESUME_FAILOVER_FAILED = -5;
  public static final int FO_ERR_START_TAKEOVER_FAILED = -6;
  public static final int FO_ERR_STOP_TAKEOVER_FAILED = -7;
  
  //Fiber Channel Card error number
  public static final int FC_ERR_NO_ERROR=0;
  /**
   * Failures are negative; 0 means success.
   */
  public static final int FC_ERR_IPSTOR_QLOGIC_NOT_LOADED=-1;
  public static final int FC_ERR_FIBRE_CHANNEL_TARGET_MODE_USED=-2;
  public static final int FC_ERR_BEGIN_TRANSACTION_FAILED=-3;
  public static final int FC_ERR_FIBRE_CHANNEL_SET_OPTION_FAILED=-4;
  
  // Internal Declaration of Navigating Archive index, 
  // start from first, previous, next, last, jump
  public static final int NAVIGATE_ARCHIVE_FIRST=0;
  public static final int NAVIGATE_ARCHIVE_PREV=1;
  public static final int NAVIGATE_ARCHIVE_NEXT=2;
  public static final int NAVIGATE_ARCHIVE_LAST=3;
  public static final int NAVIGATE_ARCHIVE_JUMP=4;
  public static final int NAVIGATE_ARCHIVE_STOP=5;
  
  public static final int PURGE_LOG_BY_RECORD = 1; 
  public static final int PURGE_LOG_BY_DATE = 2; 
  public static final int PURGE_LOG_ALL = 3; 
  
  //Call Home Request Type
  static final int CHANGE_CALL_HOME_OPTION=0;
  static final int USER_CANCEL_CALL_HOME_OPTION=1;
  TaskInfo[] m_callHomeTaskInfoList=null;
  TaskProcessDialog m_callHomeTaskProcessDlg=null;
 
  private CompatibilityTable m_ct;
  
  TaskInfo[] m_taskInfoList;
  TaskProcessDialog m_taskProcessDlg;
  
  boolean m_expandingGuiNode=false;
  GetLogInfoRes prevLogInfoRes=null;

  private RefreshQueue m_refreshQueue=null;
  private Hashtable m_MediaTypeMap=null;
  private Vector<String[]> m_mediaTypeSP=null;
  
  private GuiJFReports guijfr=null;
  private SEventLogLoader sEventLogLoader;
  private static String SIRDRIVE_PREFIX = "SIR-TapeDrive-";
  
  /**
   * This leaves the host, refresh queue and attention package null. setSANBridge and
   * refreshSANBridge dereference the host, so it must be set before they run.
   */
  public GuiSANBridge() { 
    super();
  }

  /**
   * Constructor
   * @param host
   */
  public GuiSANBridge(SANHost host) {
    super();
    setHost(host);
    m_refreshQueue=new RefreshQueue(this);
    m_attnReqPkg=new AttnReqPackage(this);
  }

  public void initObjectQueue(){
    // The queue is null when the no-argument constructor was used; both queue calls then do
    // nothing.
    if(m_refreshQueue!=null) m_refreshQueue.setInitialServerState();
  }

  public void refreshObjectQueue(){
    if(m_refreshQueue!=null) m_refreshQueue.refreshObjectQueue();
  }

  /**
   * This assumes the logical resources and tape emulation nodes exist; otherwise it throws
   * NullPointerException.
   */
  public final GuiVirtualTapeDrives getGuiVirtualTapeDrives() {
    return guilr.guitle.guivtds;
  }
  
  /**
   * Rebuilds the child nodes of this server node from the given configuration.
   * 
   * @param xsb is XSANBridge
   * @param nnc is NNASConfig
   * @param nwcl is NWindowsClientList
   */
  public synchronized void setSANBridge(XSANBridge xsb, NNASConfig nnc, NWindowsClientList nwcl) {
    // A null configuration leaves the existing children untouched.
    if (xsb == null) return;
    
    // Make sure GuiSANBridge has no children first.
    removeAllChildren();
    // The tree model is told about the removal before rebuilding, so the view drops the old
    // children first.
    Global.treeModel.nodeStructureChanged(this);
    
    GuiNode guiNode = null;
    this.xsb = xsb;
    xsb.setUserObject(this);
    // m_host was initialized before setSANBridge called. Update additional information here.
    m_host.setServerLimits(xsb);  
    
    prevNASStatus=xsb.isNASEnabled();
    
    guipr = new GuiPhysicalResources(xsb.getPhysicalResources());
    // The node is always created so updates can reach it. It is only shown unless this is EMC with
    // physical resources hidden.
    if(!this.isEMC() || !Global.hidePhysicalResources)
      GuiUtil.addChildNodeToTree(guipr, this, false, false);
    
    // If a configuration volume exists but is not active, only physical resources are built.
    // Logical resources, clients, NAS and reports are skipped.
    if(!getHost().hasConfVol() || getHost().hasActiveConfVol()) { // admin has activated config volume
      // This early return happens after only the physical resources node is built, so the
      // back-link loop below does not run and the isInTransaction and available flags keep their
      // previous values.
      if (m_host.isNASEnabled() && nnc == null) return;
    
      m_nnc = nnc;
      guilr = new GuiLogicalResources(xsb.getLogicalResources());
      GuiUtil.addChildNodeToTree(guilr, this, false, false);
      
      guiscl = new GuiSANClientList(xsb.getSANClientList());
      // For AnexTEK or NAS-only servers the client list gets a parent link but is not inserted, so
      // it stays out of the visible tree.
      if( !this.isAnexTEK() && !this.isNASOnly()){
        GuiUtil.addChildNodeToTree(guiscl, this, false, false);
      }else{
        guiscl.setParent(this);
      }

      if ( m_host.isNASEnabled() ) {
        if (nnc == null) return;
        m_nwcl = new NWindowsClientList();
        refreshNASConfig();
      }

      if (Global.oemEnabled) {
        // Instantiate OEM classes here...
        try {
          // The OEM class must be a GuiNode with an accessible no-argument constructor. Lookup and
          // instantiation failures are printed and the node is skipped. A class of another type
          // throws ClassCastException out of this method.
          Class clazz = Class.forName(Global.oemStartupClass);
          guiNode = (GuiNode) clazz.newInstance();
          GuiUtil.addChildNodeToTree(guiNode, this, false, false);
        } catch (ClassNotFoundException e) {
          e.printStackTrace();
        } catch (InstantiationException e) {
          e.printStackTrace();
        } catch (IllegalAccessException e) {
          e.printStackTrace();
        }
      }
        
      ((IExportedTree)Global.tree).collapseMainNodes(this);
      
      guiReportsNode = new GuiReports(this);
      GuiUtil.addChildNodeToTree(guiReportsNode, this, false, false);
    }
    
    // This runs after all children are added, so every node under this one gets its server
    // back-link. Nodes added later must be linked separately.
    Enumeration enumGN = depthFirstEnumeration();
    while (enumGN.hasMoreElements()) {
      guiNode = (GuiNode) enumGN.nextElement();
      guiNode.setGuiSANBridge(this);
    }
    // A completed rebuild clears the transaction flag and marks the server available.
    isInTransaction=false;
    available=true;
  }

  /**
   * Parse NAS Config into NAS nodes in GUI tree.
   */
  public void refreshNASConfig() {
    // guilr is dereferenced before any check, so this must run only after setSANBridge has created
    // the logical resources node.
    GuiNASResources guinr=guilr.guinr;
    if( m_nnc==null || guinr==null ) return;
    Enumeration enumDevices=guinr.children();
    while(enumDevices.hasMoreElements()){
      GuiNode guinode=(GuiNode)enumDevices.nextElement();
      if(guinode instanceof GuiNASDevice){
        ((GuiNASDevice)guinode).refreshNNode();
      }
    }
    // The management node is created once and refreshed on later calls.
    if (guinm == null) {
      guinm=new GuiNASManagement(m_nnc);
      GuiUtil.addChildNodeToTree(guinm, this, false, false);
    }
    else
      guinm.refreshNNode();
  }
  
  /**
   * Moves this node into or out of its failover and SIR group nodes.
   */
  public void updateGuiSANBridgeInTree(){
    
    // Multi-node mode handles pair and multi-node groups together. Otherwise nothing moves when
    // groups are not shown, and m_host group fields stay as they are.
    if ( Global.showMultiNodeGuiGroup ) {
      MNupdateGuiSANBridgeInTree();
    }
    else {
      if (!Global.showGuiGroup) 
        return;
      
      boolean isInGroup = GuiUtil.isInFailoverGroup(this);
      boolean wasInGroup = (getParent() instanceof GuiGroup);
      
      if(isInGroup) {
        if(wasInGroup) {
          // m_host keeps the group this node was last placed under. A changed name means the node
          // is in the wrong group and is moved. The name is then recorded below for the next
          // comparison.
          if(!m_host.getGroup().equals(xsb.getGroup())){
            GuiUtil.removeGuiSANBridgeFromGroup(this);
            GuiUtil.addGuiSANBridgeToGroup(this);
          }
        }else {
          GuiUtil.removeNodeFromTree(this);
          GuiUtil.addGuiSANBridgeToGroup(this);
        }
        m_host.setGroup(xsb.getGroup());
      }else {//Not in the Group
        if(wasInGroup) {
          GuiUtil.removeGuiSANBridgeFromGroup(this);
          GuiSANBridgeList guisbl=(GuiSANBridgeList)Global.tree.getModel().getRoot();
          GuiUtil.addChildNodeToTree(this, guisbl, true, false, false);
        }
        // An empty group name marks the host as ungrouped for later comparisons.
        m_host.setGroup("");
      }
      
      // Update member for GUI Group Configuration
      boolean isInSIRGroup = GuiUtil.isInSIRGroup(this);
      boolean wasInSIRGroup = (getParent() instanceof GuiSIRGroup);
      if(isInSIRGroup) {
        if(wasInSIRGroup) {
          if(!m_host.getSIRGroup().equals(getSIRGroup())){
            GuiUtil.removeGuiSANBridgeFromGroup(this);
            GuiUtil.addGuiSANBridgeToGroup(this);
          }
        }else {
          GuiUtil.removeNodeFromTree(this);
          GuiUtil.addGuiSANBridgeToGroup(this);
        }
        m_host.setSIRGroup(getSIRGroup());
      }else {//Not in the SIR Group
        if(wasInSIRGroup) {
          GuiUtil.removeGuiSANBridgeFromGroup(this);
          GuiSANBridgeList guisbl=(GuiSANBridgeList)Global.tree.getModel().getRoot();
          GuiUtil.addChildNodeToTree(this, guisbl, true, false, false);
        }
        m_host.setSIRGroup("");
      }//end

    }
  }

  private void MNupdateGuiSANBridgeInTree() {
    
    //Group (pair mode)
    boolean isInPairGroup = GuiUtil.isInFailoverGroup(this);

    GuiGroup pairGroup = null;
    // Find if SANBridge has any Group Parent nodes.
    TreeNode[] parents = this.getPath();
    TreeNode node = null;
    // getPath runs from the root down to this node, so the last matching GuiGroup is the nearest
    // pair group ancestor.
    for (int i=0; i < parents.length; i++ ) {
      node = parents[i];
      if ( node instanceof GuiGroup && ((GuiGroup)node).isPairGroup() ) {
        pairGroup = (GuiGroup)node;
      }
    }
    
    //Update node in tree
    if(isInPairGroup) {
      if(pairGroup==null || !pairGroup.getLabel().equals(xsb.getGroup()) ){
        GuiUtil.removeNodeFromTree(this);
        GuiUtil.addGuiSANBridgeToGroup(this);
      }
      m_host.setGroup(xsb.getGroup());
    }else {//Not in the Group
      if(pairGroup!=null) {
        GuiUtil.removeNodeFromTree(this);
        GuiUtil.addChildNodeToTree(this, (GuiNode)pairGroup.getParent(), true, false, false);
      }
      m_host.setGroup("");
    }

    // pairGroup still refers to the group this node was under before the move, so a pair group
    // left empty is dropped from the tree.
    if (pairGroup != null && pairGroup.getChildCount() == 0)
      GuiUtil.removeNodeFromTree(pairGroup);
  
        
    // Multi Node Group
    boolean isInMNGroup = MNisInGroup();
    GuiGroup mnGroup = null;

    // Find if get MN Group parent node
    parents = this.getPath();
    node = null;
    for (int i=0; i < parents.length; i++ ) {
      node = parents[i];
      if ( node instanceof GuiGroup && ((GuiGroup)node).isMultiGroup() ) {
        mnGroup = (GuiGroup)node;
      }
    }
    
    if(isInMNGroup) {
      if(mnGroup==null || !mnGroup.getLabel().equals(xsb.getGroupName()) ){
        // If this is in MNGroup, once Updated, need to remove and add the Pair Group
        // since the hierarchy has to be "MNGroup->PairGroup->GuiSANBridge"
        //
        // remove either Pair Group in MN Group or top GuiSANBridge
        if ( isInPairGroup && getParent() instanceof GuiGroup ) {
          // Inside a multi-node group a pair group moves as a whole, so both failover members stay
          // under it.
          pairGroup = (GuiGroup)getParent();
          GuiUtil.removeNodeFromTree(pairGroup);
          GuiUtil.MNaddPairGroupToGroup(pairGroup, xsb.getGroupName());
        }
        else {
          GuiUtil.removeNodeFromTree(this);
          GuiUtil.MNaddGuiSANBridgeToGroup(this); 
        }
      }
      m_host.setMNGroup(xsb.getGroupName());
    }
    else { //Not in the Group
      //If this san bridge is a subnode of a pair group, move the pair group instead of this node
      if(mnGroup!=null) {
        if ( isInPairGroup && getParent() instanceof GuiGroup ) {
          
          pairGroup = (GuiGroup)getParent();
          GuiUtil.removeNodeFromTree(pairGroup);
          GuiUtil.addChildNodeToTree(pairGroup, (GuiNode)mnGroup.getParent());
        } else {
          GuiUtil.removeNodeFromTree(this);
          GuiUtil.addChildNodeToTree(this, (GuiNode)mnGroup.getParent(), true, false, false);
        }        
      }
      m_host.setMNGroup("");
    }

    // The multi-node group found before the move is removed if that move left it empty.
    if ( mnGroup != null && mnGroup.getChildCount() == 0)
      GuiUtil.removeNodeFromTree(mnGroup);

  }  
  
  /**
   * Applies an update from the server to this node and its children.
   *   
   * @param isInit is boolean.
   * @param node is the XML update
   * @param resetGuiXMLRelationOnly only relinks GUI nodes to XML nodes
   */
  public synchronized void refreshSANBridge(boolean isInit, XMLNode node, 
                                            boolean resetGuiXMLRelationOnly) {
    
    // Host flags and limits are copied from the XML model first, so checks below on m_host see the
    // updated values.
    m_host.setNASEnabled(xsb.isNASEnabled());
    m_host.setServerLimits(xsb);
    
    boolean bHostedBackupChanged = false;
    boolean bUpdateGroup = false;
    
    // Process attributes first
    for(int i = 0; i < node.attr.length;i++ ) {
      String attrName = new String(node.attr[i].name);
      byte[] attrValue =node.attr[i].value;
      if(attrName.equalsIgnoreCase("group")) {
        bUpdateGroup = true;
      }
      if(attrName.equalsIgnoreCase("groupName")) {
        bUpdateGroup = true;
      }
    }
    
    //Process sub-node
    for(int i = 0; i < node.subNode.length;i++ ) {
      XMLNode subNode = node.subNode[i];
      String type = new String(subNode.objType);
      if (type.equals("Properties")) {
        for(int j = 0; j < subNode.subNode.length;j++ ) {
          XMLNode subSubNode = subNode.subNode[j];
          String subType = new String(subSubNode.objType);
          if (subType.equals("HostedBackupOption"))
            bHostedBackupChanged = true;
          if (subType.equals("NDMPOption"))
            bHostedBackupChanged = true;
        }
        // The hosted backup node is created only once; later option changes reuse it.
        if(bHostedBackupChanged && guihbc == null)
          guihbc= new GuiHostedBackupClient(xsb.getTapeLibraryEmulation());
      } else if (type.equals("PhysicalResources")) {
        // With resetGuiXMLRelationOnly the existing node is relinked to the new XML object and
        // refreshed in place. Otherwise a fresh node is built but not inserted here; the isInit
        // block further down adds it to the tree.
        if(subNode.cmd == XMLNodeParser.CMD_TYPE_ADD){
          if(resetGuiXMLRelationOnly) {
            //update the XPR in GuiPhysicalResources
            guipr.resetXNode(xsb.getPhysicalResources());
            //continue update the PR
            guipr.refreshXNode(subNode, resetGuiXMLRelationOnly);
          }else if(!resetGuiXMLRelationOnly){
            Debug.out(5L, "GuiSB ", " Add Gui PhysicalResources");
            guipr = new GuiPhysicalResources(xsb.getPhysicalResources());
          }
        }else if(subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE){
          Debug.out(5L, "GuiSB ", " Update Gui PhysicalResources");
          guipr.refreshXNode(subNode, resetGuiXMLRelationOnly);
        }else if (subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE ){
          // In relink-only mode deletes are ignored, so the GUI node stays.
          if(!resetGuiXMLRelationOnly ) {
            Debug.out(5L, "GuiSB ", " Delete Gui PhysicalResources");
            if(!this.isEMC() || !Global.hidePhysicalResources)
              GuiUtil.removeNodeFromTree(guipr);
            guipr = null;
          }
        }
      } else if (type.equals("LogicalResources")) {
        if(subNode.cmd == XMLNodeParser.CMD_TYPE_ADD){
          if(resetGuiXMLRelationOnly) {
            //update the XPR in GuiLogicalResources
            guilr.resetXNode(xsb.getLogicalResources());
            //continue update the LR
            guilr.refreshXNode(subNode, resetGuiXMLRelationOnly);
          }else if(!resetGuiXMLRelationOnly){
            Debug.out(5L, "GuiSB ", " Add Gui LogicalResources");
            // For EMC and Osprey servers the logical resources node gets a parent link but is not
            // shown in the tree.
            guilr = new GuiLogicalResources(xsb.getLogicalResources(), (!this.isEMC() && !this.isOsprey()) );
            if( !this.isEMC() && !this.isOsprey())
              GuiUtil.addChildNodeToTree(guilr, this, false, false);
            else
              guilr.setParent(this);
          }
        }else if(subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE){
          Debug.out(5L, "GuiSB ", " Update Gui LogicalResources");
          guilr.refreshXNode(subNode, resetGuiXMLRelationOnly);
        } else if (subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE ){
          if(!resetGuiXMLRelationOnly ) {
            Debug.out(5L, "GuiSB ", " Delete Gui LogicalResources");
            GuiUtil.removeNodeFromTree(guilr);
            guilr = null;
          }
        }
      } else if (type.equals("SANClientList")) {
        if(subNode.cmd == XMLNodeParser.CMD_TYPE_ADD){
          if(resetGuiXMLRelationOnly){
            guiscl.setXNode(xsb.getSANClientList());
            guiscl.refreshXNode(subNode, resetGuiXMLRelationOnly);
          }else if(!resetGuiXMLRelationOnly){
            Debug.out(5L, "GuiSB ", " Add Gui SANClientList");
            guiscl = new GuiSANClientList(xsb.getSANClientList());
            if( isNASOnly() ){ // NAS Only server
              guiscl.setParent(this);
            }else{
              GuiUtil.addChildNodeToTree(guiscl, this, false, false);
            }
          }
        }else if(subNode.cmd == XMLNodeParser.CMD_TYPE_UPDATE){
          Debug.out(5L, "GuiSB ", " Update Gui SANClientList");
          guiscl.refreshXNode(subNode, resetGuiXMLRelationOnly);
        } else if (subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE ){
          if(!resetGuiXMLRelationOnly ) {
            Debug.out(5L, "GuiSB ", " Delete Gui SANClientList");
            GuiUtil.removeNodeFromTree(guiscl);
            guiscl = null;
          }
        }
      } else if (type.equals("FailoverPrimary")) {
        // Adding or removing a failover partner changes the grouping; updates to partners do not.
        if (subNode.cmd == XMLNodeParser.CMD_TYPE_ADD) {
          bUpdateGroup = true;
        }else if (subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE ){
          bUpdateGroup = true;
        }
      } else if (type.equals("FailoverSecondary")) {
        if(subNode.cmd == XMLNodeParser.CMD_TYPE_ADD) {
          bUpdateGroup = true;
        }else if (subNode.cmd == XMLNodeParser.CMD_TYPE_DELETE ){
          bUpdateGroup = true;
        }
      }
    }
    
    // Regrouping waits until every sub-node is applied, so it sees the final group fields.
    if( bUpdateGroup ) {
      //SAN Bridge had been created.
      updateGuiSANBridgeInTree();      
    }
    
    if (!getHost().hasConfVol() || getHost().hasActiveConfVol()) { // admin has activated config volume
            
      // NAS options are not refreshed while navigating an archive.
      if(!this.m_bFromArchive) {    //Not in archive navigate operation
        refreshNASOption(isInit);
      }
      
      refreshTLEOption(isInit);
      if ( bHostedBackupChanged )
        refreshHostedBackupOption();
      
      if (isInit){
          // Only create Report tree node once, 
          // otherwise, the old reports tree node in memory won't be cleared 
        if(xsb.supportJFreeReport()){
          guijfr = new GuiJFReports(this);
          GuiUtil.addChildNodeToTree(guijfr, this, false, false);
        }else{
          guiReportsNode = new GuiReports(this);
          GuiUtil.addChildNodeToTree(guiReportsNode, this, false, false);
        }
        
        // This pairs with the add at the PhysicalResources ADD branch: a node rebuilt on an init
        // pass is inserted only here, after logical resources and reports.
        if(!this.isEMC() || !Global.hidePhysicalResources)
          GuiUtil.addChildNodeToTree(guipr, this, false, false);
      }
    }
    
    // set parent connection
    Enumeration enumGN = depthFirstEnumeration();
    GuiNode guiNode = null;
    while (enumGN.hasMoreElements()) {
      guiNode = (GuiNode) enumGN.nextElement();
      guiNode.setGuiSANBridge(this);
    }
    isInTransaction=false;
    available=true;
  }
}
