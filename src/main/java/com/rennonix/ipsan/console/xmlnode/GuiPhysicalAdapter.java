/*
 * Represents one physical storage adapter as a leaf node in the console tree, kept linked both
 * ways with its XML configuration object xpa. It derives the adapter's label and status sticker
 * icons from xpa, and recomputes the visibility and enabled state of a shared set of popup items
 * each time the menu is built. actionPerformed dispatches the chosen item to rescan, delete,
 * mode-switch, persistent-binding, spoofing or alias WWPN work. The server-changing operations
 * open a transaction on the owning SAN bridge, send the entire XML configuration with an RPC, then
 * commit or abort and end the transaction. SNS data is fetched on a background thread and cached
 * in m_snsRes, with m_SNSOperationInProgress stopping a second fetch while one is running.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.rpc.DeleteAliasWWPNArgs;
import com.rennonix.ipsan.rpc.GetSNSInfo2Res;
import com.rennonix.ipsan.rpc.RPCWWPNList;
import com.rennonix.ipsan.rpc.SNSInfo;
import com.rennonix.ipsan.rpc.SetServerWWPNModeArgs;
import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.XAliasWWPNList;
import com.rennonix.ipsan.xmlconfig.XNode;
import com.rennonix.ipsan.xmlconfig.XPhysicalAdapter;
import com.rennonix.ipsan.xmlconfig.XPhysicalAdapters;
import com.rennonix.ipsan.xmlconfig.XPhysicalDev;
import com.rennonix.ipsan.xmlconfig.XPhysicalResources;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSANClient;
import com.rennonix.ipsan.xmlconfig.XStandbyAliasWWPNList;
import com.rennonix.ipsan.xmlconfig.XWWPN;
import com.rennonix.rpc.RPCTimeoutException;

import java.awt.event.ActionEvent;
import java.util.Enumeration;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

/**
 * Extends GuiNode and supplies the adapter-specific label, icons, popup items and actions that the
 * base node machinery asks for.
 */
public class GuiPhysicalAdapter extends GuiNode {

    /** ------------------------------------------------------------------
     *  construction
     *  ------------------------------------------------------------------ */    
    public GuiPhysicalAdapter() {
        // This constructor leaves xpa null, so getLabel, getBRMaskIconName and the menu code
        // cannot be used until resetXNode or setXNode assigns an adapter.
        super();

        // Marks the node as a leaf so the tree draws no expander for it.
        setAllowsChildren( false);
    }

    public GuiPhysicalAdapter( XPhysicalAdapter _xpa) {
        super();

        xpa = _xpa;
        // Stores the back-reference from the XML object to this node; getSNSInfoRPC and
        // getEMCFailoverPartnerToSwitchMode rely on the same pattern to reach a GUI node through
        // getUserObject.
        xpa.setUserObject( this);
        setAllowsChildren( false);
    }

    /**
     * Returns the bound adapter, which is null after cleanup or when the no-argument constructor
     * was used and nothing has been assigned since.
     */
    public XNode getXNode() {
        return xpa;
    }

    /**
     * resetXNode - reset XML node to the new one maintaining the gui<->xml relation
     * 
     * @param _xpa new XNode
     */
    public final void resetXNode( XPhysicalAdapter _xpa) {
        // update the relation
        xpa = _xpa;
        // Unlike setXNode, this rebinds only this node and leaves any child nodes pointing at
        // their old XML objects.
        xpa.setUserObject( this);
    }
    
    /**
     * setXNode - replace XML node with the new content of the original one
     * 
     * @param _xpa new XNode
     */
    public final void setXNode( XPhysicalAdapter _xpa) {

        // reset/update all PhysicalDev
        Enumeration enumChild = children();
        // Children are rebound before xpa is replaced, and each child is matched by the GUID of
        // its own current XML device, so child nodes survive a reload whose device objects are new
        // instances.
        while( enumChild.hasMoreElements()) {
            // The cast assumes every child is a GuiPhysicalDev; any other child type would throw
            // ClassCastException here.
            GuiPhysicalDev guipd = (GuiPhysicalDev) enumChild.nextElement();
            // The child receives whatever the new adapter's getPhysicalDev returns for that GUID.
            XPhysicalDev xpd2 = _xpa.getPhysicalDev( guipd.xpd.getGuid());
            guipd.setXNode( xpd2);
        }
        
        // update the relation
        xpa = _xpa;
        xpa.setUserObject( this);
        
    }

    /**
     * Left empty, so a refresh request from the tree has no effect on this node type.
     */
    public final void refreshXNode( XMLNode node, boolean resetGuiXMLRelationOnly) {
    }
    
    public final void refreshXNode(XPhysicalAdapter xpa) { }
    
    /**
     * Builds the short leading word of the label from the adapter info string. A null string gives
     * the generic text; three fixed substrings are tested in order and map to fixed labels; then a
     * hosted-backup adapter gets its own label. Otherwise the text before the first space is used,
     * so "Foo Bar 2300" gives "Foo", while a single word is kept unless it equals the None text,
     * which also becomes the generic text.
     */
    private String getFirstWord(String sentence) {
        if(sentence==null) {
            return XmlNodeStr.GuiPhysicalAdapter_Generic_text;
        }
        // The substring tests come before the hosted-backup test, so an info string that contains
        // one of them keeps that label even for a hosted-backup adapter.
        if( sentence.indexOf( "SuperTrak" ) >= 0 ) {
            return "SuperTrak";
        }
        else if( sentence.indexOf( "sym53c8" ) >= 0 ) {
            return "LSI";
        }
        else if( sentence.indexOf( "3ware" ) >= 0 ) {
            return "3ware";
        }
        else if (xpa.isHostedBackupAdapter()) {
            return "Hosted Backup";
        }

        // strip the fist word if it has space
        int index = sentence.indexOf(' ');
        if(index==-1) {
            if(sentence.equalsIgnoreCase( XmlNodeStr.GuiPhysicalAdapter_None_text)) {
                return XmlNodeStr.GuiPhysicalAdapter_Generic_text;
            }
            return sentence;
        }
        else {
            return sentence.substring(0, index);
        }
    }
    
    /**
     * Combines the leading word, a space, the adapter text and the adapter number; for adapter 2
     * whose info starts with "Foo Bar", the label is "Foo", a space, the adapter text, then 2.
     */
    public String getLabel() {

        // Without info, the label falls back to the adapter text and number with no leading word.
        if(xpa.getInfo()==null) {
            // perhaps it wont be called, but for safety
            return XmlNodeStr.GuiPhysicalAdapter_Adapter_text + xpa.getNumber();
        }
        else {
            return getFirstWord(xpa.getInfo())+ " "+ XmlNodeStr.GuiPhysicalAdapter_Adapter_text + xpa.getNumber();
        }
    }

    public String getClassName() {
        // Fully qualified name of the panel class shown for this node in the view area.
        return "com.rennonix.ipsan.console.view.PhysicalAdapterPanel";
    }

    public String getIconName() {
        return "tree_physical_adapter.gif";
    }

    /**
     * Picks the bottom-right sticker by priority: dual mode, then target mode, then initiator
     * mode, each in an online or offline form, and finally a plain offline sticker. Because the
     * mode tests come first, an offline adapter in a mode image shows that mode's offline sticker
     * instead of the plain one; null means no sticker.
     */
    public String getBRMaskIconName() {
        if (xpa.isDualModeImage()) {
            if (xpa.isOnline())
                return "sticker_direct_device_online.gif";
            else
                return "sticker_direct_device_offline.gif";
        } else if (xpa.isTargetModeImage()) {
            if (xpa.isOnline())
                return "sticker_target_online.gif";
            else
                return "sticker_target_offline.gif";
        } else if (xpa.isInitiatorModeImage()) {
            if (xpa.isOnline())
                return "sticker_initiator_online.gif";
            else
                return "sticker_initiator_offline.gif";
        } else if( xpa.isOffline()) {
        	return "sticker_offline.gif";
        }
        
        return null;
    }
	
  /**
   * Top-left sticker is shown only for a Fibre Channel link-down state; the null check covers
   * nodes already cleaned up.
   */
  public final String getTLMaskIconName()
  {
  	if (xpa == null)
  		return null;
  	
  	if( xpa.isFCAdapterLinkDown())
  		return "sticker_down_2_red.gif";
  	return null;
  }  	
    
    public final String contextHelpURL() { return "PhysicalAdapter.html"; }

    /**
     * Delete is enabled only for the selected node, with write access, while the adapter is
     * offline. Unlike getPopupMenuItemList, this method does not test the bridge for null before
     * using it.
     */
    public void updateMenuState( boolean isSelectedNode) {
    	GuiSANBridge guisb = GuiUtil.getGuiSANBridge( this);

        // This state is set before the superclass runs its own menu-state update.
        deleteAction.setEnabled( isSelectedNode && guisb.getHost().hasWriteAccess() && xpa.isOffline() );    	
        super.updateMenuState(isSelectedNode);
    }
    
	/**
	 * The popup items are static, so every adapter node shares them; their state is overwritten
	 * each time getPopupMenuItemList runs and reflects whichever adapter was computed last.
	 */
	static JMenuItem rescanMI = new PopupMenuItem(XmlNodeStr.GuiPhysicalAdapter_MenuItem_RescanAdapter);
	static JMenuItem deleteMI = new PopupMenuItem(XmlNodeStr.GuiPhysicalAdapter_MenuItem_Delete);
	static JMenuItem switchToInitiatorModeMI = new PopupMenuItem(XmlNodeStr.GuiPhysicalAdapter_MenuItem_SwitchToInitiatorMode, "popup_blank.gif");
	static JMenuItem switchToTargetModeMI = new PopupMenuItem(XmlNodeStr.GuiPhysicalAdapter_MenuItem_SwitchToTargetMode, "popup_blank.gif");
	static JMenuItem refreshSNSMI = new PopupMenuItem(XmlNodeStr.GuiPhysicalAdapter_MenuItem_SNSRefresh);
	static JMenuItem spoofMI = new PopupMenuItem(XmlNodeStr.GuiPhysicalAdapter_MenuItem_SpoofWWPN);
	static JMenuItem UnspoofMI = new PopupMenuItem(XmlNodeStr.GuiPhysicalAdapter_MenuItem_UnspoofWWPN);
	static JMenuItem bindingMI = new PopupMenuItem( XmlNodeStr.GuiPhysicalResources_MenuItem_PersistentBinding, "popup_blank.gif");
	static JMenuItem addAliasWWPNMI = new PopupMenuItem(XmlNodeStr.GuiPhysicalAdapter_MenuItem_AddAliasWWPN, "popup_blank.gif");
	static JMenuItem deleteAliasWWPNMI = new PopupMenuItem(XmlNodeStr.GuiPhysicalAdapter_MenuItem_DeleteAliasWWPN, "popup_blank.gif");
	
	/**
	 * The array order is the order in which the items are returned for the popup.
	 */
	static JMenuItem[] item = { 
			rescanMI, 
			deleteMI,
			switchToInitiatorModeMI, 
			switchToTargetModeMI, 
			refreshSNSMI,
			bindingMI,
			spoofMI,
			UnspoofMI,
			addAliasWWPNMI,
			deleteAliasWWPNMI
			};
    
    /**
     * Recomputes each shared item for this adapter and returns the array, or null when there is no
     * owning bridge or host, which leaves no menu.
     */
    public Object[] getPopupMenuItemList() {
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
        if (guisb == null)
            return null;

        SANHost host = guisb.getHost();
        if( host == null) return null;
        XSANBridge xsb = guisb.xsb;

        // Rescan is enabled only while online, with write access and when the bridge is not in a
        // taken-over state; visibility also needs canPerformRescan.
        rescanMI.setEnabled(host.hasWriteAccess() &&
							xpa.isOnline() && 
							!xsb.isInTakenoverState());

        rescanMI.setVisible(host.hasWriteAccess() &&
        		 xpa.canPerformRescan() && 
        		 xpa.isOnline());
        
        // Delete is shown only for offline adapters with write access, matching the enablement
        // rule in updateMenuState, so the item itself is always enabled here.
        deleteMI.setVisible( host.hasWriteAccess() && xpa.isOffline());
        
        deleteMI.setEnabled(true);

        // Switching to initiator requires target mode to be currently on, the adapter to be online
        // and no failover setup; adapters where isLoopLSI or isMIDQLogic holds never show either
        // mode switch, since those are the kinds that take the alias WWPN items further down.
        switchToInitiatorModeMI.setVisible(
        		host.hasWriteAccess() &&
                xpa.isTargetModeEnabled() &&
                xpa.isOnline() && 
                !guisb.xsb.hasFailoverSetup() &&
                (!xpa.isLoopLSI()) &&
                (!xpa.isMIDQLogic())
                );
        switchToInitiatorModeMI.setEnabled(true);

        // Switching to target mirrors the initiator rule but also requires target mode to be off
        // and canBeSetToTargetMode to hold.
        switchToTargetModeMI.setVisible(
        		host.hasWriteAccess() &&
                xpa.isTargetModeDisabled() &&
                xpa.isOnline() && 
                !guisb.xsb.hasFailoverSetup() &&
                xpa.canBeSetToTargetMode() &&
                (!xpa.isLoopLSI()) &&
                (!xpa.isMIDQLogic())
                );
        switchToTargetModeMI.setEnabled(true);

        // SNS refresh needs Fibre Channel enabled on the bridge and a non-empty WWPN, which are
        // the same preconditions getSNSInfoRPC checks before fetching.
        refreshSNSMI.setVisible(guisb.xsb.isFibreChannelEnabled() &&
                                xpa.getWWPN() != null &&
                                xpa.getWWPN().length() > 0);
        refreshSNSMI.setEnabled(true);

        // Persistent binding is shown when the host is logged in or the console is not in remote
        // XML mode, and only for Fibre Channel adapters on bridges that support the feature;
        // option 68 governs both visibility and enablement.
        bindingMI.setVisible( (host.isLoggedIn() || !com.rennonix.ipsan.console.data.Global.isRemoteXML) && 
        		guisb.isOptionVisible( 68) &&
        		host.hasWriteAccess() && 
        		guisb.xsb.supportPersistentBinding() &&
        		xpa.isFibreChannelAdapter() && 
        		xpa.isPersistentBindingSupported());
        
        bindingMI.setEnabled( guisb.isOptionEnabled( 68));

        // Spoof and unspoof become visible together from canPerformSpoofing; enablement then needs
        // write access and an online adapter.
        spoofMI.setVisible( xpa.canPerformSpoofing());
        spoofMI.setEnabled( spoofMI.isVisible() && host.hasWriteAccess() && xpa.isOnline());
        UnspoofMI.setVisible( xpa.canPerformSpoofing());
        UnspoofMI.setEnabled( spoofMI.isVisible() && host.hasWriteAccess() && xpa.isOnline());
        
        // Alias WWPN menus are only for flex ports; in Tech Support Mode the flex port check is skipped.
        boolean canUpdateAliasWWPN = host.hasWriteAccess() && 
                                     xpa.isOnline() && 
                                     (xpa.isLoopLSI() || xpa.isMIDQLogic())&&
                                     !xpa.hasAliasWWPN()&& 
                                     (xpa.isFlexPort() || com.rennonix.ipsan.console.data.Global.techSupportModeOn);
        // not allowed to add alias wwpn with a failover partner
        if (guisb.xsb.hasFailoverSetup()) {
            canUpdateAliasWWPN = false;
        }
        addAliasWWPNMI.setVisible(canUpdateAliasWWPN);

        // Same conditions as for adding, except that an existing alias WWPN is required.
        canUpdateAliasWWPN = host.hasWriteAccess() && 
                                xpa.isOnline() && 
                                (xpa.isLoopLSI() || xpa.isMIDQLogic())&&
                                xpa.hasAliasWWPN()&& 
                                (xpa.isFlexPort()|| com.rennonix.ipsan.console.data.Global.techSupportModeOn);
        // not allowed to delete alias wwpn with a failover partner
        if (guisb.xsb.hasFailoverSetup()) {
            canUpdateAliasWWPN = false;
        }
        deleteAliasWWPNMI.setVisible(canUpdateAliasWWPN);

        return item;
    }

    /**
     * Dispatches on the identity of the shared static item that fired the event.
     */
    public void actionPerformed(ActionEvent e) {
        JMenuItem mi = (JMenuItem)e.getSource();

        if( mi == rescanMI) {
            GuiUtil.rescanAdapters( this, false);
        }
        else if( mi == deleteMI) {
            deleteAdapter();
        }
        else if (mi == refreshSNSMI) {
            refreshSNSInfo();
        }
        else if( mi == bindingMI) {
            setPersistentBinding();
        }
        else if ((mi == spoofMI) || (mi == UnspoofMI)) {
            // A single dialog object serves both directions, with the chosen item deciding whether
            // Spoof or Unspoof runs.
            SpoofWWPNDialog dlg = new SpoofWWPNDialog(Global.frame, this);
            if (mi == spoofMI)
                dlg.Spoof();
            else
                dlg.Unspoof();
        }
        else if( mi == switchToInitiatorModeMI || mi == switchToTargetModeMI) {
            // Changes the mode on the local XML adapter first, then runs SwitchFCMode in a task
            // dialog, which sends the whole configuration carrying that new mode to the server.
            GuiSANBridge guisb = (GuiSANBridge)GuiUtil.getGuiSANBridge( this);
            XSANBridge xsb = guisb.xsb;
            boolean bOk = true;

            if( mi == switchToInitiatorModeMI) {
                // Refuses to leave target mode while any client uses this adapter's WWPN as a
                // target, before anything has been changed.
                if (xsb.isTargetWWPNUsed(xpa.getWWPN())) {
                    JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
                                                  XmlNodeStr.GuiPhysicalAdapter_TargetWWPNIsUsed_Error_text,
                                                  XmlNodeStr.IPStorConsole_title, 
                                                  JOptionPane.ERROR_MESSAGE);
                    return;
                }
                // This changes only the in-memory XML; the server learns of it through the XML
                // that changeMode sends.
                xpa.setToInitiatorMode();
            }
            else {

                // The license check runs before setToTargetMode, so a failed check returns with
                // the local mode unchanged.
                if( !guisb.checkLicense( 1024,
                                         true,
                                         Global.frame,
                                         XmlNodeStr.GuiVirtualDev_title)) {
                    return;
                }

                xpa.setToTargetMode();
            }

            TaskProcessDialog taskProcessDlg = null;

            /**
             * turn ON/OFF the target ability now
             */
            Debug.out( 2L, "GuiPA ", "Switching FC mode");
            // Since the local mode has already been switched, isTargetModeEnabled here reflects
            // the requested mode and selects the enabling or disabling task text.
            if( xpa.isTargetModeEnabled()) {
                m_taskInfoList = new TaskInfo[1];
                m_taskInfoList[0] = new TaskInfo( 1,
                                                  null,
                                                  XmlNodeStr.GuiPhysicalAdapter_EnablingTargetMode_text+ 
                                                  " "+
                                                  Util.displayWWPN( xpa.getWWPN()));
            }
            else {
                m_taskInfoList = new TaskInfo[1];
                m_taskInfoList[0] = new TaskInfo( 1,
                                                  null,
                                                  XmlNodeStr.GuiPhysicalAdapter_DisablingTargetMode_text+ 
                                                  " "+
                                                  Util.displayWWPN( xpa.getWWPN()));
            }
            
            // SwitchFCMode captures getModeInt() at construction, which is after the local mode
            // change, so the requested mode is what gets sent.
            taskProcessDlg = new TaskProcessDialog(
                Global.frame, xpa.isTargetModeEnabled() ? 
                    XmlNodeStr.GuiPhysicalAdapter_EnableTargetMode_text :
                    XmlNodeStr.GuiPhysicalAdapter_DisableTargetMode_text, 
                new SwitchFCMode( xpa.getModeInt()),
                m_taskInfoList
                );
            
            // m_taskInfoList[0].m_nStatus is written by SwitchFCMode.processTask and read right
            // after show() returns.
            taskProcessDlg.show();

            // This code is the one changeMode treats as success with a linked client, so it is
            // reported as information together with the RPC error text rather than as a failure.
            if( m_taskInfoList[0].m_nStatus == -2145058557) {
                JOptionPane.showMessageDialog(
                    Global.findTopMostActiveWindow(),
                    IPStorError.getRPCError( -2145058557)+ 
                    "\n"+ (
                        xpa.isTargetModeEnabled() ? 
                            XmlNodeStr.GuiPhysicalAdapter_TargetModeEnabled_text : 
                            XmlNodeStr.GuiPhysicalAdapter_TargetModeDisabled_text
                        )+ 
                        Util.displayWWPN( xpa.getWWPN()),
                    XmlNodeStr.IPStorConsole_title,
                    JOptionPane.INFORMATION_MESSAGE
                    );
            }
            else if( m_taskInfoList[0].m_nStatus != 0) {
                JOptionPane.showMessageDialog( Global.findTopMostActiveWindow(),
                                               ( xpa.isTargetModeEnabled() ?
                                                XmlNodeStr.GuiPhysicalAdapter_FailedToDisableTargetMode_text: 
                                                XmlNodeStr.GuiPhysicalAdapter_FailedToEnableTargetMode_text)+ 
                                               " "+ Util.displayWWPN( xpa.getWWPN()),
                                               XmlNodeStr.IPStorConsole_title,
                                               JOptionPane.ERROR_MESSAGE);
            }
        }
        
        else if (mi == addAliasWWPNMI) {
        	// check license first
            GuiSANBridge guisb = (GuiSANBridge) GuiUtil.getGuiSANBridge(this);
        	// The license check must pass before the add-alias dialog is opened.
        	if( !guisb.checkLicense( 1024,
        							 true, Global.frame, XmlNodeStr.GuiVirtualDev_title)) {
        		return;
        	}
            
            addAliasWWPN();
        }
        
		else if (mi == deleteAliasWWPNMI) {
            deleteAliasWWPN();
		}
    }
        
    // task processor to switch FC mode
    private class SwitchFCMode implements ITaskProcessor {
        SwitchFCMode( int mode) {
            this.mode = mode;
        }

        public int processTask( TaskInfo currentTaskInfo ) {
            m_taskInfoList[0].m_nStatus = changeMode( mode);
            return 0;
        }

        public String getErrorMessage( int errorCode ) {
            return "";
        }
        int mode;
    }

    /**
     * Sends the new mode to the server inside a transaction. It returns -1 when the transaction
     * cannot begin, -2 for a nonzero RPC result other than the linked-client code, TASK_TIMEOUT on
     * an RPC timeout, -3 for any other exception including missing XML, and otherwise the RPC
     * result. For example, an RPC result of -2145058557 is committed, the view refreshes and that
     * code is returned to actionPerformed.
     */
    private int changeMode( int mode) {
        
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
        String wwpn = xpa.getWWPN();
        SANHost m_host = guisb.getHost();
        int nRet = guisb.beginTransaction( 0, 
                                           true, 
                                           Global.findTopMostActiveWindow(),
                                           XmlNodeStr.GuiVirtualDev_title);
        if(nRet!=0) {
            guisb.abort();
            return -1;
        }
        
        try {
            /**
             * use longer RPC timeout since this operation might take 
             * long time.
             */
        	
            if( m_host.getDefaultTimeout() < 300) {
                m_host.setTimeout( 300);
            }

            /**
             * send the entire XML configuration along with the new mode
             */

            String xml = GuiUtil.getEntireXML( guisb);

            if( xml == null) {
                // A missing configuration is routed through the generic catch below and yields -3.
                throw new Exception();           
            }

            // The WWPN is sent as bytes converted from its hex string, together with the mode and
            // the whole configuration.
            SetServerWWPNModeArgs arg = new SetServerWWPNModeArgs(
                m_host.getHandle(),
                Util.HexStrToBytes(wwpn),
                mode,
                xml.getBytes()); 
            
            nRet = m_host.getRPCServer().SANConsoleRPCSetServerWWPNMode_1(arg);

            /*
             * a linked client is reported but not treated as failure
             */
            if( nRet != 0) {
                // Any nonzero result other than the linked-client code aborts and ends the
                // transaction; the linked-client code falls through to commit.
                if( nRet != -2145058557) {
                    guisb.abort();
                    guisb.endTransaction();
                    return -2;
                }
            }
         }
         catch( RPCTimeoutException ex) {
            guisb.abort();
            guisb.endTransaction();
            return TaskInfo.TASK_TIMEOUT;
         }
         catch( Exception ex) {
            ex.printStackTrace();
            guisb.abort();
            guisb.endTransaction();
            return -3;
         }
         finally {
            // The finally block runs on every path out of the try, so the timeout is restored
            // before the commit below or before any early return.
            m_host.resetTimeout();
         }
            
        // Reached only for a zero result or the linked-client code.
        guisb.commit();
        guisb.endTransaction();

        refreshViewPanel();
        return nRet;
    }

    /**
     * Shared between actionPerformed and SwitchFCMode; a fresh one-entry array is assigned for
     * each mode switch.
     */
    TaskInfo[] m_taskInfoList;
                    
    public boolean isInitialExpanded() { return false; }

    /**
     * Deletes an adapter that has no child devices: removes it from the XML, saves the
     * configuration to the server, then removes the node from the tree and selects the parent row.
     */
    public final void deleteAdapter() {
        
        if( getChildCount()!=0) {
            JOptionPane.showMessageDialog(
                Global.findTopMostActiveWindow(),
                XmlNodeStr.GuiPhysicalAdapter_HasDevices_Error_text,
                XmlNodeStr.IPStorConsole_title,
                JOptionPane.ERROR_MESSAGE
                );
            return;
        }

        int nRet = GuiUtil.beginTransaction( this,
                                             0,
                                             true,
                                             XmlNodeStr.IPStorConsole_title);
        if(nRet!=0) {
            new ErrorMessageDialog( Global.frame,
                                    XmlNodeStr.IPStorConsole_title,
                                    -2144796160
                                   );
            return;
        }
        
        // remove from the data first then call commit/save
        XPhysicalResources xpr = (XPhysicalResources)(xpa.getParent().getParent());
        // Removal happens before the save so that the saved configuration no longer contains the
        // adapter.
        xpr.removePhysicalAdapter( xpa);

        int errorCode = RPC.call.saveConfiguration(
            GuiUtil.getGuiSANBridge( this),
            XmlNodeStr.IPStorConsole_title, 
            XmlNodeStr.DeleteAdapter_Progress_text);

        if( errorCode != 0) {
            GuiUtil.endTransaction( this);
            
            new ErrorMessageDialog( Global.frame,
                                    XmlNodeStr.IPStorConsole_title,
                                    -2147350784);
            return;
        }
        
        GuiUtil.endTransaction( this);

        // The parent row is taken before the node is removed so the selection can move to it
        // afterwards.
        int row = GuiUtil.getParentRowByNode( this);
        GuiUtil.removeNodeFromTree( this);
        Global.tree.setSelectionRow( row);
        refreshViewPanel();
    }

    public final void cleanup() {
        // xpa is cleared before the superclass cleanup; getTLMaskIconName, getAdapterNumber and
        // getSNSInfoRPC test for this null.
        xpa = null;

        super.cleanup();
    }


    // SNS methods
    public String getSNSTabTitle()
    {
        return XmlNodeStr.GuiPhysicalAdapter_SNS_Tab_title;
    }
    
    void refreshSNSInfo() {
       // Forces a new background fetch even when a cached result exists.
       getSNSInfo( true);
    }
    
    public final GetSNSInfo2Res getSNSInfo() {
       return getSNSInfo( false);
    }

    /**
     * Returns the cached result unless a refresh is requested; otherwise it starts a background
     * fetch and returns null, so the first call and every refresh return null and the data reaches
     * the SNS tab later through refreshViewPanel. While the cache is still null, each call starts
     * another fetch, deduplicated by the progress flag.
     */
    public final GetSNSInfo2Res getSNSInfo( boolean refresh) {
        if (m_snsRes != null && !refresh)
            return m_snsRes;
        
        // first call
        getSNSInfoOperation(); 
        return null;
     }

     /**
      * getSNSInfoOperation - set the flag if it is not set then
      * launch a background task to get the actual info
      */
     synchronized void getSNSInfoOperation () {
         // The check and set happen under this object's lock, so two callers cannot both start a
         // thread; the thread clears the flag when done.
         if (m_SNSOperationInProgress)
             return;

         m_SNSOperationInProgress = true;
         GetSNSInfoThread snsThread = new GetSNSInfoThread();
         snsThread.start();
     }     
     
     /**
      * Returns null when the node is cleaned up, the WWPN is empty, or the bridge or its GUI node
      * is missing.
      */
     private final GetSNSInfo2Res getSNSInfoRPC() {
      
        if (xpa == null)
            return null;

        if (xpa.getWWPN() == null || xpa.getWWPN().length() == 0)
            return null;

        XSANBridge xsb = xpa.getSANBridge();
        if (xsb == null)
            return null;
        GuiSANBridge guisb = (GuiSANBridge)xsb.getUserObject();
        if (guisb == null)
            return null;

        // When not in remote XML mode, a fixed three-entry result with status 0 is built from
        // constant hex strings instead of querying the server.
        if( !Global.isRemoteXML) {
            SNSInfo[] snsInfo = new SNSInfo[3];
             snsInfo[0] = new SNSInfo(
                Util.HexStrToBytes("aced1a0134253f6e"),
                Util.HexStrToBytes("10023e"));
            snsInfo[1] = new SNSInfo(
                Util.HexStrToBytes("aced1a0134253f6f"),
                Util.HexStrToBytes("2f024a"));
            snsInfo[2] = new SNSInfo(
                Util.HexStrToBytes("aced1a0134253f6a"),
                Util.HexStrToBytes("1f023a"));
            return new GetSNSInfo2Res(0, 1, snsInfo);
        }
        else {
            // In remote mode the lookup is delegated with the owning bridge and this adapter's
            // WWPN.
            return GuiUtil.getCompatibleSNSInfo(
                guisb,
                xpa.getWWPN());
        }
     }
     
     /**
      * Fetches SNS data off the event thread, stores it in m_snsRes even when null, and clears the
      * progress flag when finished.
      */
     class GetSNSInfoThread extends Thread {
        public GetSNSInfoThread () {
        }
        
        public void run () {
            try{
                GetSNSInfo2Res res = getSNSInfoRPC();
                m_snsRes = res;

                GuiNode guiNode = (GuiNode)Global.currentTreeNode;
                if (guiNode instanceof GuiPhysicalAdapter) {
                    GuiPhysicalAdapter guiPA = (GuiPhysicalAdapter)guiNode;
                    // The SNS tab is refreshed only if this adapter is still the current tree node
                    // and the fetch produced a result.
                    if (guiPA == GuiPhysicalAdapter.this && res != null)
                        refreshViewPanel( getSNSTabTitle());
                }                
            }
            catch(Exception ex){
            }
            
            // Any Exception above is swallowed, so this reset still runs and a later refresh can
            // start a new fetch.
            m_SNSOperationInProgress = false;
        }    
     }     

     boolean m_SNSOperationInProgress = false;
     GetSNSInfo2Res m_snsRes = null;

     public XPhysicalAdapter xpa = null;

     static int getSwitchPort( Byte switchPortID) {
        // Keeps the low five bits of the byte; 0x2A gives 10, and a negative byte such as 0xE5
        // still gives 5 because only the low bits survive the mask.
        return (switchPortID.intValue() & 0x1f);
     }
     
     /**
      * Derives the switch port number from the second byte of the SNS port ID according to the
      * switch type code. Type 5 subtracts 4 from the low five bits, so 0x25 gives 1; types 3 and 7
      * first keep only the low four bits, so 0x1F gives 15; any other type uses the low five bits
      * directly.
      */
     public static final int getSwitchPortBySNSInfo(int switchType, SNSInfo snsInfo) {
        
        if( switchType == 5) {
            return getSwitchPort(
                new Byte( snsInfo.port[1])) - 4;
        }

        if( switchType == 3 || switchType == 7) {
            return getSwitchPort(
                new Byte( (byte)( snsInfo.port[ 1] & 0x0f )));
        }

        return getSwitchPort(
            new Byte( snsInfo.port[1]));
     }     

     public static String getSwitchTypeStr( int switchType) {
        Debug.out( 2L, "GuiPA ", "switch type = "+ switchType);
        
        // Codes 1 to 7 and 99 map to named display strings; any other code yields the undefined
        // text.
        switch( switchType) {
        case 1 : {
            return XmlNodeStr.SNSSwitchType_QLogic1;
        }
        case 2 : {
            return XmlNodeStr.SNSSwitchType_QLogic2;
        }
        case 3 : {
            return XmlNodeStr.SNSSwitchType_Brocade1;
        }
        case 4 : {
            return XmlNodeStr.SNSSwitchType_Brocade2;
        }
        case 5 : {
            return XmlNodeStr.SNSSwitchType_McData;
        }
        case 6 : {
            return XmlNodeStr.SNSSwitchType_Gadzoox;
        }
        case 7 : {
            return XmlNodeStr.SNSSwitchType_Cisco;
        }
        case 99 : {
            return XmlNodeStr.SNSSwitchType_Other;
        }
        default : {
            return XmlNodeStr.SNSSwitchType_Undefined;
          }
        }
     }     
     
     public final int getAdapterNumber() {
         // -1 signals a node whose adapter has been cleared.
         if( xpa == null)
             return -1;
         return xpa.getNumber();   
     }

    public final void setPersistentBinding() {
        // Delegates to the inherited wizard action with a null event, then refreshes the view.
        fcTargetPortBindingWizardAction.actionPerformed( null);
        refreshViewPanel();
    }

    /**
     * getFCStatisticsProcessor - return FC statistics processor
     */
    public FCStatisticsProcessor getFCStatisticsProcessor() {
        // Non-Fibre Channel adapters get null on every call; otherwise one processor is created on
        // first request and reused for this node.
        if( !xpa.isFibreChannelAdapter()) {
            return null;
        }

        if( statisticsProcessor == null) {
            statisticsProcessor = new FCStatisticsProcessor( this);
        }

        return statisticsProcessor;
    }

    private FCStatisticsProcessor statisticsProcessor = null;
  
    public final void addAliasWWPN() {
        // lastOperation starts as canceled, so each early return below leaves it reporting a
        // cancel.
        Global.lastOperation = Global.OP_CANCELED;
        
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
        if (guisb == null)
            return;

        // Alias WWPNs cannot be added while Fibre Channel is disabled on the bridge.
        if (!guisb.xsb.isFibreChannelEnabled()) {
            JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), 
                                          XmlNodeStr.NoAddingAliasForFCDisable_text,
                                          XmlNodeStr.AddAliasWWPNDialog_title, 
                                          JOptionPane.ERROR_MESSAGE);
            return;
        }
        
        // The dialog is disposed straight after construction and the view is refreshed afterwards.
        AddAliasWWPNDialog dlg = new AddAliasWWPNDialog( Global.frame, this);
        dlg.dispose();
        refreshViewPanel();
    }

    /**
     * Deletes one alias WWPN on a bridge: clears the adapter's monitor WWPN and removes the alias
     * from the XML list before the RPC, so the configuration sent by deleteAliasWWPNRPC already
     * omits it. It then removes any matching standby alias on the given partner bridge, saves that
     * partner's configuration, and sets lastOperation from the final result.
     */
    int _deleteAliasWWPN(GuiSANBridge guisb, XPhysicalAdapter xpa, 
                         XAliasWWPNList xawl, XWWPN xwwpn, String wwpnStr,
                         GuiSANBridge guisbFO) {
        xpa.setMonitorWWPN("");

        RPCWWPNList[] rpcWWPNList = new RPCWWPNList[1];
        rpcWWPNList[0] = new RPCWWPNList(Util.HexStrToBytes(wwpnStr));
        
        xawl.removeWWPN(xwwpn);
        

        Object[] args = {guisb, wwpnStr, rpcWWPNList};
        // deleteAliasWWPNRPC is invoked by name, so this string and the args order must stay in
        // step with that method's signature.
        int ret = GuiUtil.invokeDefaultTaskProcessor(this, "deleteAliasWWPNRPC", 
                                                     args, XmlNodeStr.DeleteAliasWWPNDialog_title,
            XmlNodeStr.DeleteAliasWWPN_Progress_text+ " "+ Util.toHexDisplayString(wwpnStr));        

        // also remove the standby alias wwpn on the partner
        if (guisbFO != null) {
            // The partner adapter is looked up by the same adapter number as the local one.
            XPhysicalAdapter xpaFO = guisbFO.xsb.getPhysicalAdapter(xpa.getNumber());
            if (xpaFO != null) {
                XStandbyAliasWWPNList xsawl = xpaFO.getStandbyAliasWWPNList();
                if (xsawl != null) {
                    XWWPN xswwpn = xsawl.getWWPN(xwwpn.getName());
                    if (xswwpn != null) {
                        xsawl.removeWWPN(xswwpn);
                        // When a matching standby alias is found, the result of saving the partner
                        // configuration replaces the RPC result in ret.
                        ret = GuiUtil.saveServerConfiguration(guisbFO);
                    }
                }
            }
        }
 
        if (ret != 0) {
            JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), 
                    Util.formatMessage(XmlNodeStr.StatusMsg_FailToDeleteAliasWWPN_text,
                                        xpa.getNumber()+ "", "\t"),
                    XmlNodeStr.DeleteAliasWWPNDialog_title,
                    JOptionPane.ERROR_MESSAGE);
            Global.lastOperation = Global.OP_FAILED;

        } else {
            Global.lastOperation = Global.OP_SUCCEEDED;
        }
        return ret;
    }
    
    /**
     * Asks for confirmation and deletes this adapter's alias WWPN. Fibre Channel must be enabled,
     * no failover may be set up, and the alias must not be used by a client; each refusal leaves
     * lastOperation as canceled.
     */
    public final void deleteAliasWWPN() {
        Global.lastOperation = Global.OP_CANCELED;
        
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
        if (guisb == null)
            return;
        
        if (!guisb.xsb.isFibreChannelEnabled()) {
            JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
                                          XmlNodeStr.NoDeletingAliasForFCDisable_text,
                                          XmlNodeStr.DeleteAliasWWPNDialog_title, 
                                          JOptionPane.ERROR_MESSAGE);
            return;
        }
                
        if (guisb.xsb.hasFailoverSetup()) {
            JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), 
                                          XmlNodeStr.NoDeletingAliasForFailover_text, 
                                          XmlNodeStr.DeleteAliasWWPNDialog_title, 
                                          JOptionPane.ERROR_MESSAGE);
            return;
        }                
        
        int ret = JOptionPane.showConfirmDialog(Global.findTopMostActiveWindow(), 
                                                XmlNodeStr.DeleteAliasWWPN_Confirmation_text,
                                                XmlNodeStr.DeleteAliasWWPNDialog_title, 
                                                JOptionPane.OK_CANCEL_OPTION, 
                                                JOptionPane.INFORMATION_MESSAGE);
        if (ret != JOptionPane.OK_OPTION) {
            return;
        }

        XAliasWWPNList xawl = xpa.getAliasWWPNList();
        
        Enumeration enumIS = xpa.enumWWPNs();
        // The first entry of enumWWPNs is taken as the alias to remove; this call expects the
        // enumeration to have at least one element.
        XWWPN xwwpn = (XWWPN)enumIS.nextElement();
        String wwpnStr = xwwpn.getName();
        
        // client is linked
        if (guisb.xsb.isTargetWWPNUsed(wwpnStr)) {
            JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
                                          XmlNodeStr.NotDeleteForAliasWWPNUsed_text, 
                                          XmlNodeStr.DeleteAliasWWPNDialog_title,
                                          JOptionPane.ERROR_MESSAGE);
            return;
        }

        GuiSANBridge guisbFO = null;
        XPhysicalAdapter xpaFO = null;
        XAliasWWPNList xawlFO = null;        
        XWWPN xwwpnFO = null;
        String wwpnStrFO = null;
        
        // If failover partner is specified
        if (guisb.xsb.hasFailoverSetup()) {
            guisbFO = getEMCFailoverPartnerToSwitchMode(guisb);
            if (guisbFO == null)
                return;
            xpaFO = guisbFO.xsb.getPhysicalAdapter(xpa.getNumber());
            if (xpaFO != null && xpaFO.hasAliasWWPN()) {
                xawlFO = xpaFO.getAliasWWPNList();

                Enumeration enumISFO = xpaFO.enumWWPNs();
                xwwpnFO = (XWWPN)enumISFO.nextElement();
                wwpnStrFO = xwwpnFO.getName();
                // client is linked
                if (guisbFO.xsb.isTargetWWPNUsed(wwpnStrFO)) {
                    JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
                                                  XmlNodeStr.NotDeleteForAliasWWPNUsedFO_text, 
                                                  XmlNodeStr.DeleteAliasWWPNDialog_title,
                                                  JOptionPane.ERROR_MESSAGE);
                    return;
                }
            }
        }

        // A failed begin marks the operation failed and skips the delete.
        ret = guisb.beginTransaction( 0, 
                                      true, 
                                      Global.findTopMostActiveWindow(),
                                      XmlNodeStr.DeleteAliasWWPNDialog_title);
        if (ret != 0) {
            Global.lastOperation = Global.OP_FAILED;
        } else if (guisbFO != null) {
            ret = guisbFO.beginTransaction( 0, 
                                            true, 
                                            Global.findTopMostActiveWindow(),
                                            XmlNodeStr.DeleteAliasWWPNDialog_title);
            if (ret != 0) {
                Global.lastOperation = Global.OP_FAILED;
                guisb.endTransaction();
            }
        }

        // The delete runs only when the transaction was opened.
        if (ret == 0) {
            ret = _deleteAliasWWPN(guisb, xpa, xawl, xwwpn, wwpnStr, guisbFO);
            if (ret == 0 && guisbFO != null && wwpnStrFO != null) {
                ret = _deleteAliasWWPN(guisbFO, xpaFO, xawlFO, xwwpnFO, wwpnStrFO, guisb);
            }
        }
        
        guisb.endTransaction();
        if (guisbFO != null) 
            guisbFO.endTransaction();

        Global.addStatusMessage( this,
                                 Util.formatMessage(XmlNodeStr.StatusMsg_DeleteAliasWWPNSuccess_text,
                                                    xpa.getNumber()+ "", "\t"),
                                 Util.formatMessage(XmlNodeStr.StatusMsg_FailToDeleteAliasWWPN_text,
                                                    xpa.getNumber()+ "", "\t"));
        refreshViewPanel();
    }

    /**
     * Runs inside the task processor: sends the entire XML with the alias to delete and commits on
     * a zero result or aborts otherwise; ending the transaction is left to the caller. Exceptions,
     * including missing XML, are converted to an error code by IPStorError.getErrorCode.
     */
    public Integer deleteAliasWWPNRPC(GuiSANBridge guisb, String wwpnStr, RPCWWPNList[] rpcWWPNList) {
        int nRet;
        SANHost sanHost = guisb.getHost();

    	try
    	{
            String xml = GuiUtil.getEntireXML( guisb);

            if( xml == null) {
                throw new Exception();           
            }
            
            DeleteAliasWWPNArgs args = new DeleteAliasWWPNArgs(
                    sanHost.getHandle(),
                    Util.HexStrToBytes(wwpnStr), rpcWWPNList, xml.getBytes());

            nRet = sanHost.getRPCServer().SANConsoleRPCDeleteAliasWWPN_1(args);
    	}
    	catch(Exception ex)
    	{
    	    nRet = IPStorError.getErrorCode(ex);
    	}
        if (nRet == 0)
            guisb.commit();
        else
            guisb.abort();
    	// The result is boxed as an Integer because the method is reached through a by-name
    	// invocation.
    	return Integer.valueOf(nRet);                
    }

    /**
     * Dialog-based deletion path: apart from the null bridge, the only check made here is that
     * Fibre Channel is enabled, and the view is refreshed after the dialog is disposed.
     */
    public final void _deleteAliasWWPN() {
        Global.lastOperation = Global.OP_CANCELED;
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
        
        if (guisb == null)
            return;

        if (!guisb.xsb.isFibreChannelEnabled()) {
            JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
                                          XmlNodeStr.NoDeletingAliasForFCDisable_text,
                                          XmlNodeStr.DeleteAliasWWPNDialog_title, 
                                          JOptionPane.ERROR_MESSAGE);
            return;
        }
                
        DeleteAliasWWPNDialog dlg = new DeleteAliasWWPNDialog( Global.frame, this);
        dlg.dispose();
        refreshViewPanel();
    }

    /*
     * Fetches the matching AdapterInfo, ClientInfo and FailOverInfo strings
     * for the provided WWPN and returns them. Will return an empty string
     * (or null) if nothing is found.
     */
    public final String getWWPNInfo(String wwpnStr) {
        String strInfo;
        // Searches in order: this bridge's adapters, then its clients, then the failover partner;
        // the first non-empty result stops the search.
        XSANBridge xsb = xpa.getSANBridge();
        /* Check if the WWPN belongs to this adapter */
        strInfo = getAdapterInfo(xsb, wwpnStr);
        if (!isValidStr(strInfo)) {
            /* Check if the WWPN belongs to some client */
            strInfo = getClientInfo(xsb, wwpnStr);
        }
        if (!isValidStr(strInfo)) {
            /* Check if the WWPN belongs to the failover partner */
            strInfo = getFailoverInfo(xsb, wwpnStr);
        }
        return strInfo;
    }

    /**
     * Checks if the provided string is valid. Returns true if the length
     * of the string is greater than 0.
     * Returns false if the string is null or not greater than 0.
     */
    boolean isValidStr(String str) {
        return (str != null && str.length() > 0);
    }

    /*
     * Get Physical Adapter information for a XSANBridge for the provided wwpn.
     * Will return an empty string if wwpnStr is null or an empty string.
     */
    String getAdapterInfo(XSANBridge xsb, String wwpnStr) {
        // A null bridge or empty WWPN yields an empty string.
        if (xsb == null || !isValidStr(wwpnStr)) {
            return "";
        }
        XPhysicalResources xpr = xsb.getPhysicalResources();
        XPhysicalAdapters xpas = xpr.getPhysicalAdapters();
        // This local xpa shadows the field and is whichever adapter on the given bridge owns the
        // WWPN, which need not be this node's adapter.
        XPhysicalAdapter xpa = xpas.getPhysicalAdapter(wwpnStr);
        String strMode = "initiator";
        // Number, info and mode display string are joined with tabs and handed to formatMessage
        // with the tab as delimiter, so adapter 3 supplies "3", its info and its mode as three
        // separate arguments.
        return xpa == null ? "" : Util.formatMessage(
            XmlNodeStr.AdapterInfoValue_text, xpa.getNumber() +
            "\t" + xpa.getInfo() + "\t" + xpa.getModeDisplayString(wwpnStr), "\t");
    }

    /*
     * Get Client information for a XSANBridge for the provided wwpn.
     * Will return an empty string if wwpnStr is null or an empty string.
     */
    String getClientInfo(XSANBridge xsb, String wwpnStr) {
        if (xsb == null || !isValidStr(wwpnStr)) {
            return "";
        }
        // Matches a client whose initiator WWPN equals the given one and reports its name and ID
        // the same tab-joined way.
        XSANClient xsc = xsb.getClientByInitiatorWWPN(wwpnStr);
        return xsc == null ? "" : Util.formatMessage(XmlNodeStr.ClientInfoValue_text,
                                                     xsc.getName() + "\t" + xsc.getID(), "\t");
    }

    /*
     * Returns the failover partner's adapter or client information for the
     * wwpn, prefixed by the partner name. Returns null if there is no partner.
     */
    String getFailoverInfo(XSANBridge xsb, String wwpnStr) {
        if (xsb == null || !isValidStr(wwpnStr)) {
            return "";
        }
        // Without a failover setup the partner is never consulted and an empty string is returned.
        if (!xsb.hasFailoverSetup()) {
            return "";
        }
        String strInfo = null;
        XSANBridge xsbFO = xsb.getFailoverPartner();
        if (xsbFO != null) {
            // The partner is searched with the same adapter-then-client order as the local bridge.
            strInfo = getAdapterInfo(xsbFO, wwpnStr);
            if (!isValidStr(strInfo)) {
                strInfo = getClientInfo(xsbFO, wwpnStr);
            }
        }
        // The partner name prefix is added only when something was found.
        if (isValidStr(strInfo)) {
            strInfo = Util.formatMessage(XmlNodeStr.FailoverPartner_text,
                                         xsbFO.getName(), "\t") + strInfo;
        }

        return strInfo;
    }
    
    /**
     * Returns the GUI node of the failover partner, or null. It shows an error when this bridge is
     * already in failover state, and returns null without a message when the partner is not logged
     * in or has no GUI node.
     */
    public GuiSANBridge getEMCFailoverPartnerToSwitchMode(GuiSANBridge guisb) {

        if(guisb.xsb.getIsInFailoverState()){
            JOptionPane.showMessageDialog(
                Global.findTopMostActiveWindow(),
                XmlNodeStr.InFailoverStateCannotSwitchMode_text,
                XmlNodeStr.IPStorConsole_title,
                JOptionPane.ERROR_MESSAGE);
            return null;
        }
        
        // The partner is looked up by both its name and its alias.
        XSANBridge xsbFO = GuiUtil.getLoggedInServer(guisb.xsb, guisb.xsb.getFailoverPartnerName(),
                guisb.xsb.getFailoverPartnerAlias(), true, false);
        if (xsbFO == null) {
            return null;
        }
        GuiSANBridge guisbFO = (GuiSANBridge)xsbFO.getUserObject();
        if (guisbFO == null) {
            return null;
        }
        return guisbFO;
    }
}
