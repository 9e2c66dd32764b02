/*
 * Gathers the Fibre Channel adapters that support persistent binding, together with their target
 * port mappings, into in-memory initiator rows, and lets a binding wizard step through and edit
 * those rows before writing them back to the SAN bridge configuration. The constructor runs
 * loadFCInfo, which merges the port-mapping result with each adapter's stored persistent binding.
 * A cursor, m_currentIndex, picks the row that the getCurrent and set methods read or change.
 * createFCTargetPortBinding opens a transaction and shows a TaskProcessDialog, which calls back
 * into processTask. processTask runs CreateFCBinding, which copies every row into its adapter
 * object, saves the configuration, and then commits or aborts.
 */
package com.rennonix.ipsan.console.wizard.fcbinding;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.iface.IConsoleFrame;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.console.widget.TreeNodeInfo;
import com.rennonix.ipsan.console.widget.TreeNodeInfoList;
import com.rennonix.ipsan.console.wizard.base.ConfigDataSource;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.SANHost;
import com.rennonix.ipsan.rpc.GetAllPortMappingsRes;
import com.rennonix.ipsan.rpc.HBAPortMappings;
import com.rennonix.ipsan.rpc.PortMapping;
import com.rennonix.ipsan.rpc.SetPersistentBindingArgs;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.XBinding;
import com.rennonix.ipsan.xmlconfig.XPersistentBinding;
import com.rennonix.ipsan.xmlconfig.XPhysicalAdapter;
import com.rennonix.ipsan.xmlconfig.XSANBridge;

import java.awt.Dialog;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

public class FCTargetPortBindingDataSource extends ConfigDataSource implements ITaskProcessor
{
    /**
     * Task ID given to the single TaskInfo that createFCTargetPortBinding queues.
     */
    static final int TASK_FC_BINDING = 1;

    /**
     * Element positions inside one initiator row, a Vector built by loadFCInfo in exactly this
     * order: adapter, module ID, persistent flag, target port rows, VSA flag. Reordering the add
     * calls there breaks every reader of these indexes.
     */
    static final int COL_FC_ADAPTER = 0;
    static final int COL_MODULE_ID = 1;
    static final int COL_PERSISTENT = 2;
    static final int COL_TARGET_PORTS = 3;
    static final int COL_VSA_ENABLED = 4;
    
    //target ports
    static final int COL_TARGET_WWPN = 0;
    /**
     * Element positions inside one target port row: the WWPN string first, then the Integer target
     * port ID.
     */
    static final int COL_TARGET_PORT_ID = 1;
    
    GuiSANBridge m_guisb = null;
    XSANBridge m_SANBridge = null;
    /**
     * Set by setErrorMessageEx; it is empty unless the last code was 3.
     */
    String m_strLastErrorMessage = "";
    /**
     * Becomes true only after createFCTargetPortBinding finishes with task status 0.
     */
    boolean m_fcBindingConfigured = false;
    /**
     * Holds the single task that the process dialog runs; its m_nStatus is read back once the
     * dialog returns.
     */
    TaskInfo[] m_taskInfoList = null;
    TaskProcessDialog m_taskProcessDlg = null;
    
    // initiators list
    Vector m_fcInitiators = new Vector();
    /**
     * Cursor into m_fcInitiators, shared by every getCurrent method, setTargetPortBinding,
     * setVSAEnabled and the navigation methods.
     */
    int m_currentIndex = 0;
    /**
     * Result of the most recent port-mapping query, kept after loadFCInfo returns.
     */
    GetAllPortMappingsRes m_getAllPortMappingsRes = null;
    /**
     * When zero or greater, loadFCInfo keeps only the first usable entry whose adapter number
     * matches this value.
     */
    int m_adapterNo = -1;
    // if true, every adapter is reported as persistently bound
    boolean m_initToPersistent = false; 
    
    // for initiatorlist display
    ImageIcon adaptersIcon = Gallery.getImageIcon("tree_storage_hbas.gif");
    ImageIcon adapterIcon = Gallery.getImageIcon("tree_physical_adapter_18.gif");

    /**
     * Passing -1 and false loads every usable adapter and reports each one's real persistent
     * state.
     */
    public FCTargetPortBindingDataSource(GuiSANBridge guisb) {
    	this(guisb, -1, false);
    }
    
    public FCTargetPortBindingDataSource(GuiSANBridge guisb, int adapterNo, boolean initToPersistent) {
        // With no bridge or XML bridge, the fields stay null and nothing is loaded, so the
        // initiator list stays empty and getMaxInitiators returns 0.
        if( guisb == null || guisb.xsb == null ) return;
        m_guisb = guisb;
        
        // if this is set, then only the given adapter is kept from the RPC result
        m_adapterNo = adapterNo;
        
        m_SANBridge = guisb.xsb;
        
        m_initToPersistent = initToPersistent;
        
        // Load data 
        loadDataSource();
    }

    public XSANBridge getSANBridge() {
        return m_SANBridge;
    }

    /**
     * Returns loadFCInfo's result: 0 when loaded, -1 when the port-mapping query failed or was
     * missing.
     */
    public int loadDataSource()
    {
        return loadFCInfo();
    }

    /**
     * Does nothing and reports success; changes are written only by CreateFCBinding.
     */
    public int saveDataSource()
    {
        return 0;
    }

    protected String getLastErrorMessage()
    {
        return m_strLastErrorMessage;
    }

    private int setErrorMessage(int err) {
        return setErrorMessageEx(err, "", "");
    }

    /**
     * Only code 3, the begin-transaction failure returned by createFCTargetPortBinding, gets a
     * message. Every other code clears the message, and the code is returned unchanged.
     */
    private int setErrorMessageEx(int err, String paramStr1, String paramStr2)
    {
        switch (err)
        {
            case 3:
                m_strLastErrorMessage = CommonStr.BeginTransactionFailed_text;
                break;
            default:
                m_strLastErrorMessage = "";
        }
        return err;
    }
    
    /**
     * Left-pads with zeros and keeps the last digits characters, so numStr(7, 3) takes
     * "00000000007" and returns "007".
     */
    private String numStr(int n, int digits) {
        String str = "0000000000" + String.valueOf(n);
        return str.substring(str.length()-digits);
    }
    
    /**
     * Builds the summary tree: one root node counting the adapters, then one child per initiator
     * row. Each child lists WWPN, module, VSA and persistent state, plus a numbered target port
     * list when the row is persistent.
     */
    protected TreeNodeInfoList getTargetPortBindingInfo()
    {
    	TreeNodeInfoList adaptersInfoList = new TreeNodeInfoList();
        
        // An empty list, not null, comes back when there are no initiators, so callers can always
        // iterate the result.
        if (m_fcInitiators == null || m_fcInitiators.size() == 0)
            return adaptersInfoList;
    	
        TreeNodeInfoList adapterList = new TreeNodeInfoList();
        TreeNodeInfo adaptersNode = new TreeNodeInfo(Util.formatMessage(FCTargetPortBindingStr.Adapters_text, "" + m_fcInitiators.size(), "\t"), 
        	 							ConsoleFontTable.Dialog_Bold_12, ConsoleFontTable.getFontColor(), adaptersIcon, adapterList);
        adaptersInfoList.addTreeNodeInfo(adaptersNode);
        
        for (int i=0; i<m_fcInitiators.size(); i++) {
            Vector currInitiator = (Vector) m_fcInitiators.elementAt(i);
            XPhysicalAdapter xpa = (XPhysicalAdapter) currInitiator.elementAt(COL_FC_ADAPTER);
            Integer moduleID = (Integer) currInitiator.elementAt(COL_MODULE_ID);
            Boolean isPersistent = (Boolean) currInitiator.elementAt(COL_PERSISTENT);
            Vector targetPorts = (Vector) currInitiator.elementAt(COL_TARGET_PORTS);
            Boolean vsaEnabled = (Boolean) currInitiator.elementAt(COL_VSA_ENABLED);

    	    TreeNodeInfoList adapterDetailList = new TreeNodeInfoList();
    	    TreeNodeInfo adapterNode = new TreeNodeInfo(Util.formatMessage(FCTargetPortBindingStr.lblInitiatorInfo_text, "" +
    	    			xpa.getNumber() + "\t" + xpa.getInfo(), "\t"), ConsoleFontTable.Dialog_Bold_11, 
    	    			ConsoleFontTable.getFontColor(), adapterIcon, adapterDetailList);
    	    adapterList.addTreeNodeInfo(adapterNode);
    	    
    	    TreeNodeInfo initiatorNode = new TreeNodeInfo(FCTargetPortBindingStr.lblInitiatorTag_text + Util.toHexDisplayString(xpa.getWWPN()), 
    	    					ConsoleFontTable.Dialog_Plain_11, ConsoleFontTable.getFontColor(), null, null);
    	    adapterDetailList.addTreeNodeInfo(initiatorNode);
    	    
    	    // moduleID in this row may be different from xpa.getModuleID
    	    TreeNodeInfo moduleNode = new TreeNodeInfo(FCTargetPortBindingStr.lblModuleInfoTag_text + Util.formatMessage(FCTargetPortBindingStr.lblModuleInfo_text, xpa.getModuleName() +
    	    						"\t" + moduleID.intValue(), "\t"), ConsoleFontTable.Dialog_Plain_11,
    	    						ConsoleFontTable.getFontColor(), null, null);
    	    adapterDetailList.addTreeNodeInfo(moduleNode);
    	    
    	    TreeNodeInfo vsaNode = new TreeNodeInfo(FCTargetPortBindingStr.EnableVSA_text + (vsaEnabled.booleanValue() ? CommonStr.yes_text : CommonStr.no_text), 
   					ConsoleFontTable.Dialog_Plain_11, ConsoleFontTable.getFontColor(), null, null);
				adapterDetailList.addTreeNodeInfo(vsaNode);
    	    
    	    TreeNodeInfo bindingNode = new TreeNodeInfo(FCTargetPortBindingStr.SetPersistentBinding_text + (isPersistent.booleanValue() ? 
    	    							CommonStr.yes_text : CommonStr.no_text), ConsoleFontTable.Dialog_Plain_11, ConsoleFontTable.getFontColor(), null, null);
    	    adapterDetailList.addTreeNodeInfo(bindingNode);
    	    // Target ports are listed only for persistent rows; non-persistent rows show just the
    	    // "no" binding line.
    	    if (isPersistent)
	    	    {
	    	    TreeNodeInfoList portsList = isPersistent.booleanValue() ? new TreeNodeInfoList() : null;
	    	    TreeNodeInfo portsNode = new TreeNodeInfo(Util.formatMessage(FCTargetPortBindingStr.lblTargetPorts_text, 
	    	    					"" + targetPorts.size(), "\t"), ConsoleFontTable.Dialog_Bold_11, ConsoleFontTable.getFontColor(), null, portsList);
	    	    adapterDetailList.addTreeNodeInfo(portsNode);
	    	    
	    	    for(int j=0; j<targetPorts.size(); j++) {
	    	        Vector targetPort = (Vector) targetPorts.elementAt(j);
	    	        // Ports are numbered from 1 with three digits, so the first port shows as 001.
	    	        TreeNodeInfo portNode = new TreeNodeInfo(Util.formatMessage(FCTargetPortBindingStr.TargetPoftInfo_text, numStr(j+1, 3) + "\t" +
	    	                									(String) targetPort.elementAt(COL_TARGET_WWPN) + "\t" + 
	    	                									((Integer) targetPort.elementAt(COL_TARGET_PORT_ID)).intValue(), "\t"), 
	    	                									ConsoleFontTable.Dialog_Plain_11, ConsoleFontTable.getFontColor(), null, null);
	    	        portsList.addTreeNodeInfo(portNode);
	    	    }    	    
    	    }
        }
        return adaptersInfoList;
    }

    /**
     * Returns null instead of throwing for an index outside the list; the getCurrent methods rely
     * on this to return their defaults.
     */
    private Vector getFCInitiator(int index) {
        if (m_fcInitiators == null || index < 0 || index >= m_fcInitiators.size())
            return null;
        return (Vector) m_fcInitiators.elementAt(index);
    }
    
    /**
     * Returns -1 when the cursor is not on a row.
     */
    protected int getCurrentAdapterNo() {
        Vector currInitiator = getFCInitiator(m_currentIndex);
        if (currInitiator != null) {
            XPhysicalAdapter xpa = (XPhysicalAdapter) currInitiator.elementAt(COL_FC_ADAPTER);
            return xpa.getNumber();
        }
        return -1;
    }
    
    protected int getCurrentModuleID() {
        Vector currInitiator = getFCInitiator(m_currentIndex);
        if (currInitiator != null) {
            Integer moduleID = (Integer) currInitiator.elementAt(COL_MODULE_ID);
            return moduleID.intValue();
        }
        return -1;
    }
    protected String getCurrentModuleName() {
        Vector currInitiator = getFCInitiator(m_currentIndex);
        if (currInitiator != null) {
            XPhysicalAdapter xpa = (XPhysicalAdapter) currInitiator.elementAt(COL_FC_ADAPTER);
            return xpa.getModuleName();
        }
        return "";
    }
    protected String getCurrentAdapterInfo() {
        Vector currInitiator = getFCInitiator(m_currentIndex);
        if (currInitiator != null) {
            XPhysicalAdapter xpa = (XPhysicalAdapter) currInitiator.elementAt(COL_FC_ADAPTER);
            return xpa.getInfo();
        }
        return "";
    }
    protected String getCurrentInitiatorWWPN() {
        Vector currInitiator = getFCInitiator(m_currentIndex);
        if (currInitiator != null) {
            XPhysicalAdapter xpa = (XPhysicalAdapter) currInitiator.elementAt(COL_FC_ADAPTER);
            return Util.toHexDisplayString(xpa.getWWPN());
        }
        return "";
    }
    /**
     * m_initToPersistent makes every row report true, whatever its stored flag. Without a current
     * row the answer is also true.
     */
    protected boolean getCurrentPersistentBinding() {
        if( m_initToPersistent ) return true;
        
        Vector currInitiator = getFCInitiator(m_currentIndex);
        if (currInitiator != null) {
            Boolean isPersistent = (Boolean) currInitiator.elementAt(COL_PERSISTENT);
            return isPersistent.booleanValue();
        }
        return true;
    }
    protected boolean getCurrentVSA() {
        Vector currInitiator = getFCInitiator(m_currentIndex);
        if (currInitiator != null) {
            Boolean vseEnabled = (Boolean) currInitiator.elementAt(COL_VSA_ENABLED);
            return vseEnabled.booleanValue();
        }
        return false;
    }

    /**
     * Returns copies for display: each WWPN goes through Util.toHexDisplayString and each ID gets
     * a new Integer, so editing the result does not change the stored rows. Returns null when
     * there are no initiators.
     */
    protected Vector getTargetPortBinding()
    {
        // return the target WWPN / port ID rows of the current initiator
        if (m_fcInitiators == null || m_fcInitiators.size() == 0)
            return null;
            
        Vector targetPorts = new Vector();
        
        Vector currInitiator = (Vector) m_fcInitiators.elementAt(m_currentIndex);
        if (currInitiator != null) {
            Vector currTargetPorts = (Vector) currInitiator.elementAt(COL_TARGET_PORTS);
            for (int i = 0; i < currTargetPorts.size(); i++) {
                Vector currRow = (Vector) currTargetPorts.elementAt(i);
                Vector row = new Vector();
                row.add(Util.toHexDisplayString((String) currRow.elementAt(0)));
                Integer currID = (Integer) currRow.elementAt(1);
                row.add(new Integer(currID.intValue()));
                targetPorts.add(row);
            }
        }
        
        return targetPorts;
    }
    
    /**
     * Writes IDs by position into the current row's target ports: targetPortIDs[i] becomes the ID
     * of port i, and the row is marked persistent. A null array clears the persistent flag and
     * returns 0. A length different from the port count returns -1. A cursor past the end also
     * returns -1.
     */
    protected int setTargetPortBinding(int[] targetPortIDs) {
        if (m_currentIndex >= m_fcInitiators.size())
            return -1;
        
        int ret = 0;
            
        Vector currInitiator = (Vector) m_fcInitiators.elementAt(m_currentIndex);
        if (currInitiator != null) {
            if (targetPortIDs != null) {
                Vector targetPorts = (Vector) currInitiator.elementAt(COL_TARGET_PORTS);
                if (targetPorts.size() == targetPortIDs.length) {
                    currInitiator.setElementAt(new Boolean(true), COL_PERSISTENT);
                    for (int i=0; i<targetPorts.size(); i++) {
                        Vector nextPort = (Vector) targetPorts.elementAt(i);
                        nextPort.setElementAt(new Integer(targetPortIDs[i]), COL_TARGET_PORT_ID);
                    }
                    return 0;
                }
                else
                    ret = -1;
            }
            // otherwise set the persistent status to false!
            currInitiator.setElementAt(new Boolean(false), COL_PERSISTENT);
        }
        else
            ret = -1;
        return ret;
    }
    
    /**
     * Sets only the current row's VSA flag. CreateFCBinding writes it to the adapter only when
     * that row is persistent.
     */
    protected int setVSAEnabled(boolean enableVSA) {
        if (m_currentIndex >= m_fcInitiators.size())
            return -1;
            
        int ret = 0;
            
        Vector currInitiator = (Vector) m_fcInitiators.elementAt(m_currentIndex);
        if (currInitiator != null) {
            currInitiator.setElementAt(new Boolean(enableVSA), COL_VSA_ENABLED);
        }
        else
            ret = -1;
        return ret;
    }
    
    /**
     * Runs as the dialog's task inside the transaction that createFCTargetPortBinding opens.
     * Returns 0 with no changes when there are no initiators.
     */
    protected int CreateFCBinding() {
        int ret = 0;
        
        if (m_fcInitiators == null || m_fcInitiators.size() == 0)
            return 0;
        
        // initialize the structures for persistent binding / vsa info
        for (int i=0; i<m_fcInitiators.size(); i++) {
            Vector currInitiator = (Vector) m_fcInitiators.elementAt(i);
            XPhysicalAdapter xpa = (XPhysicalAdapter) currInitiator.elementAt(COL_FC_ADAPTER);
            Integer moduleID = (Integer) currInitiator.elementAt(COL_MODULE_ID);
            Boolean isPersistent = (Boolean) currInitiator.elementAt(COL_PERSISTENT);
            Vector targetPorts = (Vector) currInitiator.elementAt(COL_TARGET_PORTS);
            Boolean vsaEnabled = (Boolean) currInitiator.elementAt(COL_VSA_ENABLED);
            
            // Every listed adapter first loses its binding, so rows marked non-persistent end up
            // with none after the rebuild below.
            xpa.setPersistentBinding(null);
            if (isPersistent.booleanValue()) {
                XPersistentBinding xpbs = new XPersistentBinding();
                for (int j=0; j<targetPorts.size(); j++) {
                    XBinding xpb = new XBinding();
                    Vector targetPort = (Vector) targetPorts.elementAt(j);
                    xpb.setTargetWWPN((String) targetPort.elementAt(COL_TARGET_WWPN));
                    
                    // Target PortID is persisted based on the Module ID received from RPC
                    xpb.setTargetPortByModuleName(moduleID, ((Integer)targetPort.elementAt(COL_TARGET_PORT_ID)).intValue(), 
                    		xpa.getModuleName());
                    
                    xpbs.addBinding(xpb);
                }
                xpa.setPersistentBinding(xpbs);
                xpa.setVSAEnabled(vsaEnabled.booleanValue());
            }
        }
        
        // Save the configuration, through the RPC when remote
        if( Global.isRemoteXML )
        {
	        SANHost sanHost = m_guisb.getHost();
	        // In remote mode the whole bridge XML is sent as bytes through the RPC, and an
	        // exception becomes an error code through IPStorError. Otherwise the bridge saves
	        // locally.
	        SetPersistentBindingArgs arg = new SetPersistentBindingArgs(sanHost.getHandle(), m_guisb.getEntireXML().getBytes());
	        try
	        {
	            ret = sanHost.getRPCServer().SANConsoleRPCSetPersistentBinding_1(arg);
	        }
	        catch (Exception ex)
	        {
	            ret = IPStorError.getErrorCode(ex);
	            System.out.println("exception=" + ex.toString());
	        }
        }
        else
        {
        	ret = m_guisb.saveConfiguration(0);
        }
        
        // A zero result commits the transaction; any other result aborts it, so a failed save
        // leaves no partial commit behind.
        if (ret == 0 )
        	m_guisb.commit();
        else
        	m_guisb.abort();
         
        return ret;
    }
    
    /**
     * Provide the abiliy to process the task info
     *
     * @param currentTaskInfo the task to process
     * @return will return 0, if the task info processs successfully
     */
    public int processTask(TaskInfo currentTaskInfo) {
        currentTaskInfo.m_nStatus = CreateFCBinding();
        return currentTaskInfo.m_nStatus;
    }

    /**
     * Message for an error code; none is provided here.
     *
     * @param errcode the error code 
     * @return an empty string
     */
    public String getErrorMessage(int errcode) {
        return "";
    }


    /**
     * Returns 3 when the transaction cannot begin. Otherwise it returns the task's status, after
     * showing an error box and a failure status line, or a success status line.
     */
    protected int createFCTargetPortBinding(Dialog wizardDialog)
    {
        // 3: begin transaction failed
        if( m_guisb.beginTransaction(0, true, wizardDialog, wizardDialog.getTitle()) != 0 )
        {
            return 3;
        }

        /**
         *  Add 'CreateFCTargetPortBinding_text' into task info list
         **/
        m_taskInfoList = new TaskInfo[1];
        m_taskInfoList[0] = new TaskInfo(TASK_FC_BINDING, null, FCTargetPortBindingStr.CreateFCTargetPortBinding_text);
        m_taskProcessDlg = new TaskProcessDialog(wizardDialog, wizardDialog.getTitle(), this, m_taskInfoList);

        /**
         * "Apply" Processing
         */
        m_taskProcessDlg.show();

        m_guisb.endTransaction();

        if (m_taskInfoList[0].m_nStatus != 0)
        {
            JOptionPane.showMessageDialog(wizardDialog,FCTargetPortBindingStr.CreateFCTargetPortBindingFailed_text+"\n"+IPStorError.getRPCError(m_taskInfoList[0].m_nStatus)
                                            , wizardDialog.getTitle(), JOptionPane.ERROR_MESSAGE);
            ((IConsoleFrame) Global.frame).addStatusInfo(m_guisb, FCTargetPortBindingStr.CreateFCTargetPortBindingStatusFailed_text, (short) 2);
            m_fcBindingConfigured = false;
        }
        else
        {
            ((IConsoleFrame) Global.frame).addStatusInfo(m_guisb, FCTargetPortBindingStr.CreateFCTargetPortBindingStatusSuccessful_text, (short) 0);
            m_fcBindingConfigured = true;
        }
        // This status is the CreateFCBinding result, so it is 0 on success and an RPC or save
        // error code otherwise.
        return m_taskInfoList[0].m_nStatus;
    }
    
    public boolean isFCTargetBindingConfigured()
    {
        return m_fcBindingConfigured;
    }
    
    protected boolean isFirstInitiator()
    {
    	return m_currentIndex == 0;
    }
    
    /**
     * Stops at index 0, so stepping back never goes negative.
     */
    protected void rewindInitiator()
    {
    	if( m_currentIndex > 0 )
    		m_currentIndex--;
    }
    
    protected void forwardInitiator()
    {
    	m_currentIndex++;
    }
    
    /**
     * Returns -1 when there are no initiators.
     */
    protected int lastInitiator()
    {
    	return getMaxInitiators()-1;
    }
    
    protected int getMaxInitiators()
    {
    	return m_fcInitiators==null?0:m_fcInitiators.size();
    }
    
    protected boolean isLastInitiator()
    {
    	return m_currentIndex == (m_fcInitiators.size()-1);
    }
    
    public int getInititiatorCount()
    {
    	return getMaxInitiators();
    }
    
    /**
     * Interface ID 1 returns the SAN bridge's user object. Any other ID, or a missing bridge,
     * returns null.
     */
    public Object getInterface(int dwInterfaceID) {
        if (dwInterfaceID == 1)
        {
            if (m_SANBridge != null)
                return m_SANBridge.getUserObject();
        }
        return null;
    }
    
    /**
     * Returns null when the RPC throws. In non-remote mode no RPC is made: a fixed result with two
     * HBA entries, holding two and three port mappings, is built locally with message code 0.
     */
    private GetAllPortMappingsRes getFCInfoRPC()
    {
    	GetAllPortMappingsRes res = null;
    	// test data when not working on a remote configuration
    	if( !Global.isRemoteXML )
    	{
	    	HBAPortMappings[] hpms = new HBAPortMappings[2];
	    	
	    	PortMapping[] ports1 = new PortMapping[2];
	    	ports1[0] = new PortMapping(0, Util.HexStrToBytes("0134253f6e8b561a"));
	    	ports1[1] = new PortMapping(1, Util.HexStrToBytes("0134253f6e8b561b"));
	    	hpms[0] = new HBAPortMappings(1, 0, ports1);
	    	
	    	PortMapping[] ports2 = new PortMapping[3];
	    	ports2[0] = new PortMapping(10, Util.HexStrToBytes("1134253f6e8b561a"));
	    	ports2[1] = new PortMapping(11, Util.HexStrToBytes("1134253f6e8b561b"));
	    	ports2[2] = new PortMapping(12, Util.HexStrToBytes("1134253f6e8b561c"));
	    	hpms[1] = new HBAPortMappings(3, 1, ports2);
	    	
	    	res = new GetAllPortMappingsRes(0, hpms);
	        return res;
    	}
    	
        SANHost sanHost = m_guisb.getHost();
        try
        {
            res = sanHost.getRPCServer().SANConsoleRPCGetAllPortMappings_1(sanHost.getHandle());
        }
        catch (Exception ex)
        {
            System.out.println("exception=" + ex.toString());
        }
        return res;
    }

    /**
     * Rebuilds m_fcInitiators from scratch, so calling it again replaces all rows and any unsaved
     * edits. Returns -1 when the result is null or its msgCode is not 0.
     */
    private int loadFCInfo()
    {
        m_fcInitiators.removeAllElements();
        m_getAllPortMappingsRes = getFCInfoRPC();
        
        if (m_getAllPortMappingsRes == null || m_getAllPortMappingsRes.msgCode != 0)
        {
        	Debug.out(3L, "Persistent Binding", "getting All Port Mappings failed."+ (m_getAllPortMappingsRes != null ? String.valueOf(m_getAllPortMappingsRes.msgCode) : ""));
            return -1;
        }
        Debug.out(3L, "Persistent Binding", "TotalPortMappings=" + m_getAllPortMappingsRes.hba.length);

        for (int i = 0; i < m_getAllPortMappingsRes.hba.length; i++)
        {
            HBAPortMappings hpm = m_getAllPortMappingsRes.hba[i];
            
            Debug.out(3L, "Persistent Binding", "i=" + i + " adapterNo=" + hpm.adapterNo + " moduleID=" + hpm.moduleID);
            
            XPhysicalAdapter xpa = m_guisb.xsb.getPhysicalResources().getPhysicalAdapter(hpm.adapterNo);
            // Skips entries whose adapter is unknown, is not Fibre Channel, or does not support
            // persistent binding.
            if(xpa == null || !xpa.isFibreChannelAdapter() || !xpa.isPersistentBindingSupported())
                continue;
            
            // In single-adapter mode, non-matching entries are skipped. Once one row has been
            // added, the next matching entry ends loading with 0, so duplicate entries for the
            // same adapter are ignored.
            if( m_adapterNo >= 0 )
            {
            	if( hpm.adapterNo != m_adapterNo )
            		continue;
            	if( m_fcInitiators.size() > 0 )
            		return 0;
            }

            Vector hbaRow = new Vector();
            hbaRow.add(xpa);
            
            Integer moduleID = new Integer(hpm.moduleID);
            hbaRow.add(moduleID);
            Boolean isPersistent = new Boolean(xpa.hasPersistentBinding());
            hbaRow.add(isPersistent);
            
            Vector targetPorts = new Vector();
            // An adapter that already has a persistent binding takes its target ports from that
            // binding. The mappings returned for it are then ignored.
            if (xpa.hasPersistentBinding() && xpa.getPersistentBinding() != null) {
                XPersistentBinding xpbs = xpa.getPersistentBinding();
                Enumeration bindingEnum = xpbs.enumBindings();
                while (bindingEnum.hasMoreElements()) {
                    XBinding xpb = (XBinding) bindingEnum.nextElement();
                    Vector row = new Vector();
                    row.add(xpb.getTargetWWPN());
                    row.add(new Integer(xpb.getTargetPortID()));
                    targetPorts.add(row);
                }
            }
            else {
            	// An unbound adapter with no returned port mappings gets no row at all, so it
            	// never appears in the wizard.
            	if( hpm.port == null || hpm.port.length == 0 )
            		continue;
                for (int j = 0; j < hpm.port.length; j++)
                {
                    PortMapping port = hpm.port[j];
                    Vector row = new Vector();
                    // WWPN bytes are stored as a plain hex string here, and the display form is
                    // produced later by getTargetPortBinding.
                    row.add(Util.toHexString(port.WWPN));
                    row.add(new Integer(port.targetID));
                    targetPorts.add(row);
                }
            }
            hbaRow.add(targetPorts);
            
            hbaRow.add(new Boolean(xpa.getVSAEnabled()));
            
            m_fcInitiators.add(hbaRow);
        }
        return 0;
    }

    /**
     * Lower bound of the target port ID range offered for editing.
     */
    protected int getMinTargetPortID()
    {
    	return 0;
    }
    
    /**
     * Upper bound of the target port ID range offered for editing; together with the lower bound,
     * 255 values are allowed.
     */
    protected int getMaxTargetPortID()
    {
    	return 254;
    }
}
