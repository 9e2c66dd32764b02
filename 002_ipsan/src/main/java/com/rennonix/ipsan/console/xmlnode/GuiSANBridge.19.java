package com.rennonix.ipsan.console.xmlnode;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.iface.IPopupTracker;
import com.rennonix.ipsan.console.util.FSArchiveUtil;
import com.rennonix.ipsan.console.util.TimeoutListener;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.rpc.SetCallHomeOptionArgs;
import com.rennonix.ipsan.rpc.SetStatisticOptionArgs;
import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.xmlconfig.ISANBridge;
import com.rennonix.ipsan.xmlconfig.NNASConfig;
import com.rennonix.ipsan.xmlconfig.NWindowsClientList;
import com.rennonix.ipsan.xmlconfig.XDiff;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSANClient;
import com.rennonix.rpc.XDRStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Enumeration;
import javax.swing.JOptionPane;

public class GuiSANBridge extends GuiNode implements TimeoutListener, ISANBridge, IPopupTracker
{
	public XSANBridge xsb = null;

	private SANHost m_host = null;

	public GuiLogicalResources guilr = null;

	public GuiNASManagement guinm = null;

	private NNASConfig m_nnc = null;
	private NWindowsClientList m_nwcl = new NWindowsClientList();
    public boolean m_bFromArchive = false;
    public FSArchiveUtil m_fsArchiveUtil = null;
    public XSANBridge m_XSANBridgeArchiveCloned = null;
    private ArchiveJumpThread m_archiveJumpThread = null;
    private boolean m_bStopArchiveJump = false;
	/**
	 * Starts an async IP-alias update for each client that has an IP address and a GUI node.
	 * Clients without either are skipped.
	 */
	public synchronized void updateClientsIPAliasing()
	{
		if(xsb == null)
			return;
		Enumeration enumClients = xsb.getSANClientList().enumSANClients();
		XSANClient xClient = null;
		GuiSANClient guiClient = null;
		while( enumClients.hasMoreElements() )
		{
			xClient = (XSANClient)enumClients.nextElement();
			if(xClient == null || xClient.getClientIP().length() == 0)
				continue;
			if((guiClient = (GuiSANClient)xClient.getUserObject()) == null)
				continue;
			Debug.out(2, "updateClientsIPAliasing", "client " + guiClient.xsc.getName());
			SANClientHost clientHost = guiClient.getSANClientHost();
			clientHost.setIPAliasesAsync();
		}
	}

	class ClientsIPAliasingThread extends Thread
	{
		public void run()
		{
			updateClientsIPAliasing();
		}
	}

	/**
	 * Runs the alias update on its own thread. That thread still waits for this object's lock
	 * before it starts the work.
	 */
	public synchronized void spawnClientsIPAliasing()
	{
		ClientsIPAliasingThread clientsIPAliasingThr = new ClientsIPAliasingThread();
		clientsIPAliasingThr.start();
	}

  // Steps to the next archive diff when run.
  final Runnable doNextAchiveDiff = new Runnable()
  {
	public void run()
	{
		nextArchiveDiff();
	}
  };

  public boolean applyArchiveDiff(int diffIndex, boolean refreshGUI)
  {
	  return applyArchiveDiff(diffIndex, refreshGUI, false);
  }
  
  /**
   * Applies one archive step. With "back" set, the diff at diffIndex is taken in reverse. Returns
   * false when not viewing an archive, when the file is invalid, or when the difference cannot be
   * read.
   */
  public synchronized boolean applyArchiveDiff(int diffIndex, boolean refreshGUI, boolean back)
  {
    if(!m_bFromArchive || m_fsArchiveUtil==null)
		return false;
    if(!m_fsArchiveUtil.isValidDiffFile(diffIndex))
    {
    	JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), 
				XmlNodeStr.GuiSANBridge_BadArchiveFile_test,
				XmlNodeStr.GuiSANBridge_title,
				JOptionPane.ERROR_MESSAGE);
    	// Clearing m_validDiff also ends any running ArchiveJumpThread loop, which checks it
    	// before every step.
    	m_fsArchiveUtil.m_validDiff = false;
    	updateArchiveNavigationMenu();
    	return false;
    }
    if(!m_fsArchiveUtil.getXMLDifference(diffIndex, back))
    {
      Debug.out(2, "GuiSANBridge::applyAchiveDiff()", "fail to getXMLDifference index: "+diffIndex);
      return( false);
    }
    Debug.out(2, "GuiSANBridge::applyAchiveDiff()", "succeed in getXMLDifference index: "+diffIndex);
    // A complete package replaces the whole configuration. A diff package only patches the current
    // bridge.
    if(!m_fsArchiveUtil.isIpstorConfOnly())
    {	// for complete xml package
    	if(!archive_syncXML(m_fsArchiveUtil.getGetXMLRes(), false))
        {
        	return false;
        }
    	m_host.setHostname(m_fsArchiveUtil.getNodeName(xsb));
        return true;
    } 
    else 
    {	// for diff xml package
        boolean hasDiffBackFile = true;
        XSANBridge xsbCloned = null;
        if (!back) {
        	// A back-diff file recorded on an earlier forward step is reused, so the pre-step
        	// clone is only taken when none exists.
        	hasDiffBackFile = (m_fsArchiveUtil.getDiffBackFile(diffIndex) != null);
        	if (!hasDiffBackFile) {
        		// The clone must be taken before refreshSANXML changes xsb. Otherwise the back
        		// diff below would compare the new state with itself.
        		xsbCloned = xsb.getClonedSANBridge();
        		Debug.out(2, "GuiSANBridge::applyAchiveDiff()", "cloned for back diff"+diffIndex);
        	}
        }
		refreshSANXML(m_fsArchiveUtil.sanNodes, refreshGUI); 
		if(refreshGUI)
    		m_host.setHostname(m_fsArchiveUtil.getNodeName(xsb));        
        xsb.cloneMyself();
        if (!back && !hasDiffBackFile)
        {
     		try
     		{
       			XMLNode dummy = XDiff.newXMLNodeArray();
			// Diffing the old clone against the updated bridge records how to undo this step. It
			// is written so a later backward move can apply it.
			XDiff.xdDiffXSANBridge(xsbCloned, xsb, dummy);
			File diffBackFile = m_fsArchiveUtil.createDiffBackFile(diffIndex);
			if(diffBackFile != null)
			{
        		FileOutputStream fos = new FileOutputStream(diffBackFile);
			XDRStream xdrs = new XDRStream(null, fos, 32000);
			dummy.subNode[0].xdr_encode(xdrs);
			// Ends the XDR record so the buffered data is flushed as one complete record.
			xdrs.xdrrec_endofrecord(true);
			Debug.out(5, "GuiSANBridge::applyAchiveDiff()", "wrote back diff "+diffIndex);
			}
			System.gc();
    			}
        	catch(Exception e)
        	{
			e.printStackTrace();
        	}
        }
		return( true);
    }
  }
  int m_diffIndex = -1;
  protected synchronized void nextArchiveDiff()
  {
	if(!m_bFromArchive || m_fsArchiveUtil==null)
		return;
	int index = m_fsArchiveUtil.getNextAheadIndex();
	if (index<0)
		return;
	applyArchiveDiff(index, true);
    }

  /**
   * Returns to the archive's starting state. In conf-only mode this is done in one diff. Otherwise
   * the jump thread steps back to index 0.
   */
  protected void firstArchive(boolean refreshGUI)
  {
	if(!m_bFromArchive || m_fsArchiveUtil == null)
		return;
	if(m_fsArchiveUtil.isIpstorConfOnly())
	{
		if(m_XSANBridgeArchiveCloned == null || xsb==null)
			return;
		try
		{
			XMLNode dummy = XDiff.newXMLNodeArray();
			// The clone kept for the archive is the starting state. Diffing it against the current
			// bridge gives the changes that restore it in one refresh.
			XDiff.xdDiffXSANBridge(m_XSANBridgeArchiveCloned, xsb, dummy);
			refreshSANXML(dummy.subNode, true);
			if(refreshGUI)
    			m_host.setHostname(m_fsArchiveUtil.getNodeName(xsb));
    		m_host.setServerLimits(xsb);
	        	System.gc();
		}
        	catch(Exception e)
        	{
			e.printStackTrace();
        	}
		// -1 marks the position before the first diff.
		m_fsArchiveUtil.setDiffIndex(-1);
	}
	else
	{
		m_bStopArchiveJump = false;
		int currentindex = m_fsArchiveUtil.getXMLIndex();
	    	m_archiveJumpThread = new ArchiveJumpThread(this, 0, currentindex);
	    	m_archiveJumpThread.start();
	}
  }

  protected void previousArchiveDiff()
  {
	if(!m_bFromArchive || m_fsArchiveUtil == null)
		return;
    	int index = m_fsArchiveUtil.getNextBackIndex();
    	if (index <0)
    		return;
    	if(index<0)
    		firstArchive(true);
    	else
    	{
    		applyArchiveDiff(index, true, true);
   		}
    }

  protected void lastArchiveDiff()
  {
    if(!m_bFromArchive || m_fsArchiveUtil==null)
			return;
    if(m_diffIndex < m_fsArchiveUtil.getDiffFileCount()-1)
	{
		m_bStopArchiveJump = false;
		// With 5 diff files the target is 4 in conf-only mode and 5 otherwise.
		int last = m_fsArchiveUtil.getDiffFileCount()-(m_fsArchiveUtil.isIpstorConfOnly()?1:0);
	    	m_archiveJumpThread = new ArchiveJumpThread(this, last, m_fsArchiveUtil.getDiffIndex());
	    	m_archiveJumpThread.start();
	}
  }

  protected void jumpArchiveDiff()
  {
    if(!m_bFromArchive || m_fsArchiveUtil==null)
		return;
	ArchiveJumpDialog archiveJumpDialog =  new ArchiveJumpDialog(Global.frame, m_fsArchiveUtil, m_XSANBridgeArchiveCloned, m_fsArchiveUtil.getXMLIndex());
	archiveJumpDialog.show();
	int select = archiveJumpDialog.getSelectIndex();
	Debug.out(1, "jumpArchiveDiff", "select: " + select);
	if(select < 0)
		return;
	m_bStopArchiveJump = false;
	// The dialog's index counts one more than the diff index in conf-only mode. Selecting 0 gives
	// -1, which the jump thread handles by calling firstArchive.
	if(m_fsArchiveUtil.isIpstorConfOnly())
		select--;
    	m_archiveJumpThread = new ArchiveJumpThread(this, select, m_fsArchiveUtil.getXMLIndex());
    	m_archiveJumpThread.start();
  }

  /**
   * Sets the flag that the jump thread polls between steps. The interrupt wakes it from its sleep,
   * so it aborts through the catch path.
   */
  protected void stopArchive()
  {
	m_bStopArchiveJump = true;
	boolean bJumping = m_archiveJumpThread != null;
	if(bJumping)
		m_archiveJumpThread.interrupt();
  }

  // direction: 0 first, 1 previous, 2 next, 3 last, 4 jump, 5 stop
  public void navigateArchive(int direction)
  {
    switch(direction)
    {
    case 0:
	firstArchive(true);
	break;
    case 1:
	previousArchiveDiff();
	break;
    case 2:
	nextArchiveDiff();
	break;
    case 3:
	lastArchiveDiff();
	break;
    case 4:
	jumpArchiveDiff();
	break;
    case 5:
	stopArchive();
	break;
    }
    // Runs for every direction, so the menu disables navigation while a jump thread started above
    // is alive.
    updateArchiveNavigationMenu();
  }

  public void updateArchiveNavigationMenu()
  {
    boolean enable = m_bFromArchive && m_fsArchiveUtil!=null;
    boolean bJumping = m_archiveJumpThread != null && m_archiveJumpThread.isAlive();
    NavigateArchiveFirstAction.setEnabled(enable && !bJumping && m_fsArchiveUtil.canMoveFirst());
    NavigateArchivePrevAction.setEnabled(enable && m_fsArchiveUtil.canMoveBack() && !bJumping);
    NavigateArchiveNextAction.setEnabled(enable && m_fsArchiveUtil.canMoveAhead() && !bJumping);
    NavigateArchiveLastAction.setEnabled(enable && m_fsArchiveUtil.canMoveLast() && !bJumping);
    NavigateArchiveJumpAction.setEnabled(enable && !bJumping);
    // Stop is enabled only while a jump thread is running.
    NavigateArchiveStopAction.setEnabled(bJumping);
  }

  /**
   * Moves from m_currentIndex to m_targetIndex one diff at a time, pausing 200 ms between steps.
   * It stops early on a stop request or an invalid diff. A negative target means "go to the first
   * archive state".
   */
  class ArchiveJumpThread extends Thread
  {
	int m_targetIndex;
	int m_currentIndex;
	GuiNode m_parent;
	public ArchiveJumpThread(GuiNode parent, int targetIndex, int currentIndex)
	{
		m_parent = parent;
		m_targetIndex = targetIndex;
	    	m_currentIndex = currentIndex;
    		Debug.out(0, "ArchiveJumpThread", "target: "+m_targetIndex+", current: "+m_currentIndex);
	}

	public void run()
    	{
		// Only the local counter moves. m_currentIndex keeps the start index for the status
		// message.
		int current = m_currentIndex;
		while(current!=m_targetIndex && m_fsArchiveUtil.m_validDiff)
		{
			if(m_bStopArchiveJump)
			{
				// Clearing the field before updating the menu lets updateArchiveNavigationMenu
				// re-enable navigation.
				m_archiveJumpThread = null;
				Global.addStatusInfo(m_parent, Util.formatMessage(XmlNodeStr.ArchiveJumpAborted_text, (m_currentIndex+1)+"\t"+(m_targetIndex+1), "\t"));
				updateArchiveNavigationMenu();
				return;
			}
			try
			{
				if( m_targetIndex >= 0)
				{
					if(m_targetIndex > current)
					{
						nextArchiveDiff();
						current++;
					}
					else if(m_targetIndex < current)
					{
						previousArchiveDiff();
						current--;
					}
					sleep(200);
				}
				else
				{
					firstArchive(true);
					break;
				}
			}
			catch( Exception e)
			{
				m_archiveJumpThread = null;
				// In conf-only mode one is added to both indexes for display, e.g. current 0 and
				// target 3 are shown as 1 and 4.
				int delta = m_fsArchiveUtil.isIpstorConfOnly()?1:0;
				Global.addStatusInfo(m_parent, Util.formatMessage(XmlNodeStr.ArchiveJumpAborted_text, (m_currentIndex+delta)+"\t"+(m_targetIndex+delta), "\t"));
				updateArchiveNavigationMenu();
				return;
			}
		}
		m_archiveJumpThread = null;
		int delta = m_fsArchiveUtil.isIpstorConfOnly()?1:0;
		Global.addStatusInfo(m_parent, Util.formatMessage(XmlNodeStr.ArchiveJumpCompleted_text, (m_currentIndex+delta)+"\t"+(m_targetIndex+delta), "\t"));
		updateArchiveNavigationMenu();
	}
  }

  private NetworkStatisticsProcessor nicStatisticsProcessor = null;
  
  /**
   * Returns null when not logged in. Otherwise the processor is created on first use and then
   * reused.
   */
  public final NetworkStatisticsProcessor getNetworkStatisticsProcessor()
  {
    if (!isLoggedIn())
      return null;

    if (nicStatisticsProcessor == null)
      nicStatisticsProcessor = new NetworkStatisticsProcessor(this);
    return nicStatisticsProcessor;
  }
  
  private MemNCPUStatisticsProcessor memCPUStatisticsProcessor = null;

  public final MemNCPUStatisticsProcessor getMemNCPUStatisticsProcessor()
  {
    if (!isLoggedIn())
      return null;

    if(memCPUStatisticsProcessor==null)
      memCPUStatisticsProcessor = new MemNCPUStatisticsProcessor(this);
    return memCPUStatisticsProcessor;
  }

  public final void enableStatisticsOption()
  {
    EnableStatisticsDialog dlg = new EnableStatisticsDialog(Global.frame, this);
    dlg.show();
  }

  public final boolean disableStatisticsOption()
  {
    Global.lastOperation = Global.OP_CANCELED;
    int ret = -1;
    ret = this.beginTransaction(0, true, Global.findTopMostActiveWindow(), XmlNodeStr.GuiSANBridge_title);
    if (ret != 0)
      return false;

    if( ! Global.isRemoteXML)
      return false;

    ret = -1;
    SANHost sanHost = this.getHost();
    // The local flag is cleared before the RPC. The RPC result then decides between commit and
    // abort.
    this.xsb.setStatisticEnabled(false);

    SetStatisticOptionArgs args = new SetStatisticOptionArgs(sanHost.getHandle(),0,0);

    ret = RPC.call.setStatisticOption( args, sanHost, XmlNodeStr.DisableStatistic_Progress_text);
    this.endTransaction();

    if(ret != 0)
    {
      this.abort();
      new ErrorMessageDialog( Global.findTopMostActiveWindow(), XmlNodeStr.GuiSANBridge_title, ret);
      Global.lastOperation = Global.OP_FAILED;
      return false;
    }
    else
    {
      this.commit();
      JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.DisableStatistics_Successful_text, XmlNodeStr.GuiSANBridge_title, JOptionPane.INFORMATION_MESSAGE);
      Global.lastOperation = Global.OP_SUCCEEDED;
      return true;
    }
  }

  TaskInfo[] m_nasTaskInfoList = null;
  TaskProcessDialog nasTaskProcessDlg = null;

  public final void enableBMROption()
  {
    Debug.out(3, "GuiSANBridge", "enableBMROption()");
    Global.lastOperation = Global.OP_CANCELED;
    // Set only while the options dialog is shown, so that dialog can tell the BMR path apart from
    // the others.
    Global.basicBmrOperEnabled = true;
    ServerOptionsDialog dlg = new ServerOptionsDialog(Global.frame, this);
    dlg.show();
    Global.basicBmrOperEnabled = false;
    if (Global.lastOperation != Global.OP_SUCCEEDED)
    {
      return;
    }
    m_nasTaskInfoList = new TaskInfo[] { new TaskInfo(1, null, "") };
    nasTaskProcessDlg = new TaskProcessDialog(Global.frame, XmlNodeStr.GuiSANBridge_title, new NASOptionProcessor(getHost(), true), m_nasTaskInfoList);
    nasTaskProcessDlg.show();
    Global.addStatusMessage(this, XmlNodeStr.GuiSANBridge_BMR_has_enabled, XmlNodeStr.GuiSANBridge_Failed_enable_BMR);
    // Enabling the option changes which child nodes exist. Children are removed and guinm is
    // cleared so setSANBridge builds them again.
    GuiUtil.removeChildrenNodes(this);
    guinm = null;
    setSANBridge(this.xsb, this.m_nnc, this.m_nwcl);
    refreshViewPanel();
  }

  public final void disableBMROption()
  {
      Debug.out(3, "GuiSANBridge", "disableBMROption()");
      Global.lastOperation = Global.OP_CANCELED;
      m_nasTaskInfoList = new TaskInfo[] { new TaskInfo(1, null, "") };
      nasTaskProcessDlg = new TaskProcessDialog(Global.frame, XmlNodeStr.GuiSANBridge_title, new NASOptionProcessor(getHost(), false), m_nasTaskInfoList);
      nasTaskProcessDlg.show();
      Global.addStatusMessage(this, XmlNodeStr.GuiSANBridge_BMR_has_been_disabled, XmlNodeStr.GuiSANBridge_Failed_disable_BMR);
      guilr.refreshXNode(this.xsb.getLogicalResources());
      refreshViewPanel();
  }

  public final void enableXBootOption()
  {
    Debug.out(3, "GuiSANBridge", "enableXBootOption()");
    Global.lastOperation = Global.OP_CANCELED;
    ServerOptionsDialog dlg = new ServerOptionsDialog(Global.frame, this, true);
    dlg.show();
    if (Global.lastOperation != Global.OP_SUCCEEDED)
    {
      return;
    }
    // Same flow as enableBMROption, with task id 2 and the dialog opened in its alternate mode.
    m_nasTaskInfoList = new TaskInfo[] { new TaskInfo(2, null, "") };
    nasTaskProcessDlg = new TaskProcessDialog(Global.frame, XmlNodeStr.GuiSANBridge_title, new NASOptionProcessor(getHost(), true), m_nasTaskInfoList);
    nasTaskProcessDlg.show();
    Global.addStatusMessage(this, XmlNodeStr.GuiSANBridge_BMR_has_enabled, XmlNodeStr.GuiSANBridge_Failed_enable_BMR);
    GuiUtil.removeChildrenNodes(this);
    guinm = null;
    setSANBridge(this.xsb, this.m_nnc, this.m_nwcl);
    refreshViewPanel();
  }

  public final void disableXBootOption()
  {
      Debug.out(3, "GuiSANBridge", "disableXBootOption()");
      Global.lastOperation = Global.OP_CANCELED;
      m_nasTaskInfoList = new TaskInfo[] { new TaskInfo(2, null, "") };
      nasTaskProcessDlg = new TaskProcessDialog(Global.frame, XmlNodeStr.GuiSANBridge_title, new NASOptionProcessor(getHost(), false), m_nasTaskInfoList);
      nasTaskProcessDlg.show();
      Global.addStatusMessage(this, XmlNodeStr.GuiSANBridge_BMR_has_been_disabled, XmlNodeStr.GuiSANBridge_Failed_disable_BMR);
      guilr.refreshXNode(this.xsb.getLogicalResources());
      refreshViewPanel();
  }

  public boolean isBMRAppliance()
  {
    return m_host.isBMRApplEnabled();
  }

  public boolean isVTLAppliance()
  {
	  return m_host.isVTLApplEnabled();
  }

  public class CallHomeOptionProcessor implements ITaskProcessor
  {
    boolean enableCallHome;
    SANHost sanHost;

    public CallHomeOptionProcessor(SANHost sanHost, boolean enable)
    {
      this.sanHost = sanHost;
      enableCallHome = enable;
    }

    /**
     * Task 0 does the change. Task 1 only reports success. Both write into
     * m_callHomeTaskInfoList[0], which must be set before any task runs.
     */
    public int processTask(TaskInfo currentTaskInfo)
    {
      switch(currentTaskInfo.m_nTaskID)
      {
      case 0: // update Call Home
        m_callHomeTaskInfoList[0].m_nStatus = changeCallHomeOption(enableCallHome);
        return m_callHomeTaskInfoList[0].m_nStatus;
      case 1:
	m_callHomeTaskInfoList[0].m_nStatus = 0;
        return m_callHomeTaskInfoList[0].m_nStatus;
      }
      return 0;
    }

    public String getErrorMessage(int errorCode)
    {
      String errMsg="";
      return errMsg;
    }
  }

  /**
   * Sets the call-home flag on the bridge, then either saves locally or sends the whole
   * configuration to the server. Returns 0 on success, the server's negative code, or a fixed code
   * when any exception occurs.
   */
  public int changeCallHomeOption(boolean enableCallHome)
  {
    xsb.setCallHomeEnabled(enableCallHome);

    if( ! Global.isRemoteXML)
    {
      Global.lastOperation = Global.OP_FAILED;
      if( GuiUtil.saveConfiguration(this))
      {
        Global.lastOperation = Global.OP_SUCCEEDED;
        this.commit();
      }
      else
      {
        this.abort();
      }
      // Local mode always returns 0. Global.lastOperation shows whether the save worked.
      return 0;
    }

    try{
      String xml = getEntireXML();
      // A missing XML document is sent through the same failure path as an RPC exception.
      if( xml == null)
        throw new Exception();

      // The flag goes over the wire as 1 or 0, together with the full configuration XML.
      SetCallHomeOptionArgs arg = new SetCallHomeOptionArgs(m_host.getHandle(), enableCallHome?1:0, xml.getBytes());
      int nRet = m_host.getRPCServer().SANConsoleRPCSetCallHomeOption_1(arg);
      if(nRet < 0)
      {
        this.abort();
        Global.lastOperation = Global.OP_FAILED;
        return nRet;
      }
    }
    catch (Exception ex)
    {
      this.abort();
      Global.lastOperation = Global.OP_FAILED;
      return 150994947;
    }

    Global.lastOperation = Global.OP_SUCCEEDED;
    this.commit();
    return 0;
  }

	TaskInfo[]    				m_callHomeTaskInfoList = null;
}
