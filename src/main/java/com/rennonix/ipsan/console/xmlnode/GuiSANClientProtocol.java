/*
 * Shows one protocol of a SAN client as a console tree node, where protocol 0 is SANIP, 1 is fibre
 * channel and 2 is iSCSI, as getProtocolName maps them; the constructor builds the node's children
 * from the client's XML model. Each popup request resets the shared static menu from the client's
 * and the bridge's state, and actionPerformed sends each item to assign, unassign, delete,
 * refresh, properties, target creation or detach. Deletion removes child devices, disables the
 * protocol on the client and saves, inside a transaction on the owning GuiSANBridge. BMR clients
 * go through a task dialog whose processor first deletes boot and replica disks, their time views
 * and their connections. Several helpers use m_guisb, which deleteBMRClient1, clearBMRProperties
 * and disableXBootClient assign before use.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.iface.IConsoleFrame;
import com.rennonix.ipsan.rpc.BMRSetClientPropertiesArgs;
import com.rennonix.ipsan.rpc.ConsoleDetachClientArgs;
import com.rennonix.ipsan.rpc.GetClientIDArgs;
import com.rennonix.ipsan.rpc.SetClientWWPNsArgs;
import com.rennonix.ipsan.rpc.XBootSetClientPropertiesArgs;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.console.wizard.CreateISCSITargetWizard;
import com.rennonix.ipsan.console.wizard.FCClientPropertyDialog;
import com.rennonix.ipsan.console.wizard.ISCSIAssignTargetWizard;
import com.rennonix.ipsan.console.wizard.ISCSIClientPropertiesDialog;
import com.rennonix.ipsan.console.wizard.SANCliResWizard;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.xmlconfig.XBootProperties;
import com.rennonix.ipsan.xmlconfig.XFibreChannelAdapter;
import com.rennonix.ipsan.xmlconfig.XFibreChannelDevice;
import com.rennonix.ipsan.xmlconfig.XFibreChannelProperties;
import com.rennonix.ipsan.xmlconfig.XISCSIProperties;
import com.rennonix.ipsan.xmlconfig.XISCSITarget;
import com.rennonix.ipsan.xmlconfig.XISCSITargetList;
import com.rennonix.ipsan.xmlconfig.XNode;
import com.rennonix.ipsan.xmlconfig.XReplicaResources;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSANClient;
import com.rennonix.ipsan.xmlconfig.XTargetID;
import com.rennonix.ipsan.xmlconfig.XVirtualAdapter;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XVirtualDevConnection;

import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;

public class GuiSANClientProtocol extends GuiNode {
	
	/**
	 * The client whose protocol this node shows; nearly every method reads it, and cleanup sets it
	 * to null.
	 */
	public XSANClient       xsc                 = null;
	/**
	 * Created lazily by refresh or isClientInfoAvailable, and disconnected in cleanup.
	 */
	public SANClientHost    clientHost          = null;
	
	final static int 		DELETE_BMRCLIENT			= 0;
	final static int		DISABLE_XBOOTCLIENT			= 0;
	
	/**
	 * Task list shared with the task dialogs; deleteBMRClient1 reads entry 0's status after the
	 * dialog closes, so the processors must set it.
	 */
	TaskInfo[] 				m_taskInfoList;
	/**
	 * The dialog running the current task; the processors call setDialogText on it for progress,
	 * so it must exist before a task runs.
	 */
	TaskProcessDialog		m_taskProcessDlg;
	public JProgressBar 	bmrProgressBar 		= null;
	/**
	 * Boot device found by setBootDisk, the last connected device whose isBMR is true, or null.
	 */
	private XVirtualDev 	m_xvdBoot;
	
	/**
	 * Holds 0, 1 or 2 as getProtocolName maps them, and selects the branch in the constructor,
	 * delete, removeMyself and the menu rules.
	 */
	int                  	m_protocol          = 0;
	/**
	 * Parent client node, used to find the owning GuiSANBridge.
	 */
	public GuiSANClient 	m_guisc 			= null;
	
	/**
	 * The menu items are static, so every instance shares one set; getPopupMenuItemList resets
	 * their state on each call before returning them.
	 */
	static JMenuItem createTargetMI;     
	static JMenuItem assignMI;
	static JMenuItem unassignMI;
	static JMenuItem deleteMI;
	static JMenuItem refreshMI;
	static JMenuItem detachMI;
	static JMenuItem enableXBootMI;
	static JMenuItem disableXBootMI;
	
	static JMenuItem propMI;

	/**
	 * Order of the returned popup menu; the no-argument PopupMenuItem sits between detach and
	 * refresh.
	 */
	static JMenuItem item[];

	static {
		GuiNode.setVisible("GuiSANClientProtocol", true);

		createTargetMI = new PopupMenuItem(XmlNodeStr.GuiSANClient_MenuItem_CreateTarget);
		
		assignMI = new PopupMenuItem(XmlNodeStr.GuiSANClient_MenuItem_AssignThisClient);
		
		unassignMI = new PopupMenuItem(XmlNodeStr.GuiSANClient_MenuItem_UNAssignThisClient);
		
		deleteMI = new PopupMenuItem(XmlNodeStr.GuiSANClient_MenuItem_DeleteClient, "tb_delete_san_client.gif"); 
		
		refreshMI = new PopupMenuItem(XmlNodeStr.GuiSANClient_MenuItem_Refresh, "tb_refresh_o.gif");
		
		detachMI = new PopupMenuItem(XmlNodeStr.GuiSANClient_MenuItem_DetachClient);
		
		enableXBootMI = new PopupMenuItem(XmlNodeStr.XBoot_EnablexBoot);
		disableXBootMI = new PopupMenuItem(XmlNodeStr.XBoot_DisablexBoot);
		
		
		propMI = new PopupMenuItem(XmlNodeStr.GuiSANClient_MenuItem_Properties, "tb_refresh_o.gif");
		
		item = new JMenuItem[] { 
				createTargetMI, assignMI, unassignMI, deleteMI, detachMI, 
				new PopupMenuItem(), 
				refreshMI, propMI};
	}


	public GuiSANClientProtocol()
	{
	}

	// By default, we need to enumerate our guests (for now)
	public GuiSANClientProtocol(XSANClient inXSC, GuiSANClient inGSC, int inProtocol) 
	{
		xsc = inXSC;
		
		m_protocol = inProtocol;
		
		m_guisc = inGSC; 
		
		// Children depend on the protocol: SANIP adds one connection node per connection on every
		// virtual adapter, fibre channel adds one device node per FC device when an adapter
		// exists, and iSCSI adds one target node per target ID only while iSCSI is enabled. Any
		// other value adds no children.
		switch(inProtocol)
		{
			// SANIP
			case 0:
				Enumeration enumVA = xsc.enumVirtualAdapters();
				while(enumVA.hasMoreElements())
				{
					XVirtualAdapter xva = (XVirtualAdapter)enumVA.nextElement();
					
					// get SAN IP connections for this client
	
	                Enumeration enumVDC = xva.enumVirtualDevConnections();
	                while (enumVDC.hasMoreElements())
	                {
	    				XVirtualDevConnection xvdc = (XVirtualDevConnection)enumVDC.nextElement();
	                    GuiVirtualDevConnection gvdc = new GuiVirtualDevConnection(xvdc);
	    				
	                    GuiUtil.addChildNodeToTree(gvdc, this, true, false);
	                }
				}
				break;
				
			// fibre ch
			case 1:
				XFibreChannelAdapter xfca = xsc.getFCAdapter();
				if(xfca != null)
				{
					// get fibre ch devices
	
					Enumeration enumFCD = xfca.enumFCDevices();
					while(enumFCD.hasMoreElements())
					{
						XFibreChannelDevice xfcd = (XFibreChannelDevice) enumFCD.nextElement();                         
		                GuiFibreChannelDevice gFCD = new GuiFibreChannelDevice(xfcd);
		                GuiUtil.addChildNodeToTree(gFCD, this, true, false);
	               	}
	            }
				break;
				
			// iSCSI
			case 2:
				if(xsc.isiSCSIEnabled())
				{
					Enumeration enumt = xsc.enumiSCSITargetID();
					while(enumt.hasMoreElements())
					{
						XTargetID xtid = (XTargetID)enumt.nextElement();
						addGuiISCSITarget(xtid.getID());           
					}
				}
				break;
		}
		
		// Runs for every protocol, but setBootDisk returns at once unless the client is BMR
		// enabled.
		setBootDisk();

	}

	/**
	 * Looks the target up by ID in the bridge's iSCSI target list and adds it as a child; returns
	 * null and adds nothing when the list or the target is missing.
	 */
	public GuiISCSITarget addGuiISCSITarget(int id) {
		
			XISCSITargetList xtl = xsc.getSANBridge().getLogicalResources().getISCSITargetList();
			
			if (xtl == null) return null;
			
			XISCSITarget t = xtl.getISCSITarget(id);
			
			if (t == null) return null;

	        GuiISCSITarget gi = new GuiISCSITarget(t);
	        
	        GuiUtil.addChildNodeToTree(gi, this, true, false);
	        
	        return gi;
	}

	/////////////////////////////////////////////////////

	public final XNode getXNode()
	{ 
		// This node has no XML element of its own; the client model is reached through xsc
		// instead.
		return null; 
	}

	/////////////////////////////////////////////////////

	public String getLabel()
	{
		return getProtocolName();
	}

	/////////////////////////////////////////////////////

	public String getClassName()
	{
		return "com.rennonix.ipsan.console.view.SANClientProtocolPanel";
	}

	/////////////////////////////////////////////////////

	public String getIconName()
	{
		return "tree_san_client.gif";
	}

	/////////////////////////////////////////////////////

	public final String contextHelpURL()
	{
		return XmlNodeStr.GuiSANClientProtocol_Help;
	}

	/////////////////////////////////////////////////////

	public void updateMenuState(boolean enabled)
	{
		// With no bridge the method returns before super.updateMenuState, so the inherited actions
		// keep their old state.
		GuiSANBridge gsb = GuiUtil.getGuiSANBridge(m_guisc);
		
		if(gsb == null)
			return;
		
		boolean bWriteAccess = gsb.hasWriteAccess();
		
		// Assign and delete need both the enabled flag and write access, and are never offered for
		// a generic iSCSI client; properties follow canSetProperty.
		assignClientWizardAction.setEnabled  (enabled && bWriteAccess && !xsc.isGenericISCSIClient());
		
		deleteAction.setEnabled  (enabled && bWriteAccess && !xsc.isGenericISCSIClient());
		
		refreshAction.setEnabled (enabled);
		propertiesAction.setEnabled (enabled && canSetProperty(gsb) );
		
		super.updateMenuState(enabled);
	}

	/////////////////////////////////////////////////////

	public Object[] getPopupMenuItemList()
	{      
	    //for refresh only when no write access
	    if(!GuiUtil.getGuiSANBridge(m_guisc).getHost().hasWriteAccess())
	    {
	        // Without write access every item is disabled except refresh, and the per-item rules
	        // below are skipped.
	        for(int i = 0;i < item.length;i++)
	        {
	            item[i].setEnabled(false);
	        }
	        
	        refreshMI.setEnabled(true);
	        
	        return item;
	    }
	    else if (Global.bNonBolockingMode)
	    {
	    	// In non-blocking mode all items are enabled first; the rules below then override
	    	// single items.
	    	for(int i = 0;i < item.length;i++)
	        {
	            item[i].setEnabled(true);
	        }
	    	
	    }
	
	    GuiSANBridge gsb = GuiUtil.getGuiSANBridge(m_guisc);


		XSANBridge xsb = xsc.getSANBridge();
		
		// Delete is allowed unless this is the SANIP node of a primary replication server, the
		// client is a generic FC client while the bridge has fibre channel enabled, or the client
		// is a generic iSCSI client. For example, a generic FC client on a bridge with fibre
		// channel disabled can still be deleted.
		deleteMI.setEnabled(
			((m_protocol != 0) || (!isPrimaryReplicationServer())) && 
			(!xsc.isGenericFCClient() || (xsc.isGenericFCClient() && !xsb.isFibreChannelEnabled())) && 
			(!xsc.isGenericISCSIClient()));
		
		
		propMI.setEnabled(canSetProperty(gsb));
		propMI.setVisible(canSetProperty(gsb));
		
		
		// Detach is shown only on the fibre channel node of a client with that protocol enabled.
		detachMI.setVisible(m_protocol == 1 && xsc.isFibreChannelProtocolEnabled());
		detachMI.setEnabled(true);
		
		assignMI.setVisible(!xsc.isGenericISCSIClient());
		assignMI.setEnabled(true);
		
		// Unassign is hidden on the iSCSI node, and enabled only while hasConnections finds SANIP
		// connections or FC devices.
		unassignMI.setVisible(m_protocol != 2);
		unassignMI.setEnabled(hasConnections());
		
		createTargetMI.setVisible( ( m_protocol == 2 ) && xsc.isiSCSIEnabled());
		createTargetMI.setEnabled(true);

		
		// The xBoot items are not in item, so the enable and disable loops here leave them
		// untouched. When the bridge supports xBoot and the client is not BMR, exactly one of them
		// is visible, chosen by the client's current xBoot state.
		enableXBootMI.setVisible(xsb.isXBootEnabled() && !xsc.isxBootEnabled() && !xsc.isBMREnabled());
		enableXBootMI.setEnabled(true);
		
		disableXBootMI.setVisible(xsb.isXBootEnabled() && xsc.isxBootEnabled() && !xsc.isBMREnabled());
		disableXBootMI.setEnabled(true);
		   	   

		
		// A BMR appliance bridge hides assign and unassign, whatever the rules above chose.
		if (gsb!=null && gsb.isBMRAppliance())
		{
			assignMI.setVisible(false);
			unassignMI.setVisible(false);
		}
		
		// A BMR client on a bridge that is not BMR enabled may only be refreshed or deleted; this
		// runs last, so it overrides every earlier choice.
		if ( xsc.isBMREnabled()  && !xsb.isBMREnabled() )
		{
			for(int i = 0;i < item.length;i++)
	        {
				item[i].setEnabled(false);
	        }
	    
			refreshMI.setEnabled(true);
			deleteMI.setEnabled(true);
		}
		        
		return item;
	}

	/////////////////////////////////////////////////////

	public void actionPerformed(ActionEvent e)
	{
		// Items are compared by identity against the shared static items, so any other source
		// falls through and nothing happens.
		JMenuItem target = (JMenuItem)e.getSource();

		if (target == createTargetMI)
		{
			createTarget();
		}
		else if (target == assignMI)
		{
			assign();
		}
		else if (target == unassignMI)
		{
			unassign();
		}
		else if (target == deleteMI )
		{                      
			// Preset so that a delete returning early leaves canceled rather than a stale result;
			// early returns are a declined prompt, devices still assigned, or a refused
			// transaction.
			Global.lastOperation  = Global.OP_CANCELED;
			
			// Only clients whose connections are all BMR connections take the task-dialog path; a
			// BMR client with any other connection goes through the plain delete.
			if(xsc.isBMREnabled() && xsc.getVirtualDevConnectionCountWithoutBMR() == 0) //has only bmr connections
			{
				deleteBMRClient1();
			}
			else
            {
                delete();
            }
            
			// Posted after either branch, with both the success text and the failure text
			// supplied.
			Global.addStatusMessage(
					this,
					Util.formatMessage(XmlNodeStr.StatusMsg_DeleteClientSuccess_text, xsc.getName(), "\t"),
					Util.formatMessage(XmlNodeStr.StatusMsg_FailToDeleteClient_text, xsc.getName(), "\t"));
		}
		else if (target == refreshMI)
		{
			refresh();
		}
		else if (target == propMI)
		{
			setProperty();
		}
		else if (target == detachMI)
		{
			detachClient();
		}
	}

	/////////////////////////////////////////////////////

	public final void delete()
	{
		// Interactive form: it prompts the user and runs in its own transaction.
		delete(true, true);
	}

	/////////////////////////////////////////////////////

	public final int delete(boolean inbPrompt, boolean inbByPassTransaction)
	{
		// Returns 0 on success, 263 when devices are still assigned, 2 when the user declines, and
		// 3 when the transaction cannot start. It returns 264, 265 or 269 when a SANIP, fibre
		// channel or iSCSI child cannot be removed, 262 when clearing WWPNs over RPC fails, and
		// 260 when removing this node fails. When inbByPassTransaction is true the method opens
		// the transaction itself and ends it on every later exit; when false, the caller must hold
		// one.
		GuiSANBridge gsb = GuiUtil.getGuiSANBridge(this);
		int retCode = 0;
		
		// verify if client can be deleted.
        // clients that still have devices assigned must be unassigned first
		if((0 == m_protocol && xsc.getVirtualDevConnectionCount() > 0) || 
           (2 == m_protocol && xsc.getISCSIDeviceCount() > 0) ||
           (1 == m_protocol && xsc.getFibreChannelDeviceCount() > 0))
        {
            // The guard checks only the count for this node's protocol, so an iSCSI node with two
            // assigned iSCSI devices returns 263 even with no SANIP connections. Without a prompt
            // the refusal is silent and the caller sees only 263.
            if (inbPrompt == true)
            {
                JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
                    XmlNodeStr.GuiSANClientProtocol_CannotDelete_text,
                	XmlNodeStr.GuiSANClient_title,
                	JOptionPane.ERROR_MESSAGE);        	
            }
            return 263;
        }

		// prompt
		if(inbPrompt == true)
		{
			if(JOptionPane.showConfirmDialog(Global.findTopMostActiveWindow(),
					XmlNodeStr.GuiSANClientProtocol_DeleteProtocol_Confirmation_text,
					XmlNodeStr.GuiSANClient_title,
					JOptionPane.YES_NO_OPTION,
					JOptionPane.QUESTION_MESSAGE) != JOptionPane.YES_OPTION)
			{
				return 2;
			}
		}
		
		// Row of the parent, taken before this node is removed, so the tree selection can move
		// there on success.
		int row = GuiUtil.getParentRowByNode(this);
	         
		if(inbByPassTransaction == true)
		{
	        if (gsb.beginTransaction(0, 
				                          true, 
				                          Global.findTopMostActiveWindow(),
				                          XmlNodeStr.GuiVirtualDev_title) != 0)
	    	{
				return 3;
			}
		}

	      
		switch(m_protocol)
	    {
	    	case 0:
		    	// Each connection's GUI node is reached through getUserObject. When removeMyself
		    	// returns false the owned transaction ends without an abort; an exception aborts
		    	// first.
		    	XVirtualDevConnection xvdc = null;
		    	Enumeration enumVDC = xsc.enumVirtualDevConnections();
		    	while(enumVDC.hasMoreElements())
		    	{
	    			xvdc = (XVirtualDevConnection)enumVDC.nextElement();
	    			GuiVirtualDevConnection gvdc = (GuiVirtualDevConnection)xvdc.getUserObject();
	    			try
	                {
	    				if(!gvdc.removeMyself())
	                    {	    					
	                        if(inbByPassTransaction == true)
	                        {
	                        	gsb.endTransaction();
	                        }
	                    	
	                    	return 264;
	                    }
	    			}
	                catch(Exception ex)
	                {
	                	// abort runs even when the caller owns the transaction; only
	                	// endTransaction depends on the flag.
	                	gsb.abort();

	                	if(inbByPassTransaction == true)
	                    {
	                		gsb.endTransaction();
	                    }
	                	
	                	return 264;
	                }
		    	}
		    	
	    		break;
	    	
	    	case 1:
		    	XFibreChannelDevice xfcd = null;
		    	
		    	Enumeration enumFCD = xsc.enumFibreChannelDevices();
		    	
		    	while(enumFCD.hasMoreElements())
		    	{
	    			xfcd = (XFibreChannelDevice)enumFCD.nextElement();
	    			GuiFibreChannelDevice gfcd = (GuiFibreChannelDevice)xfcd.getUserObject();
	    			
	    			try
	                {	    				
	                    if(!gfcd.removeMyself())
	                    {
	                    	if(inbByPassTransaction == true)
	                        {
	                    		gsb.endTransaction();
	                        }
	                    	
	                    	return 265;
	                    }
	            
	    			}
	                catch(Exception ex)
	                {
	               		gsb.abort();
	               		
	                	if(inbByPassTransaction == true)
	                    {
	                		gsb.endTransaction();
	                    }
	                	
	                	return 265;
	                }
		    	}
		    	
		    	// Delete all wwpn's
	            XFibreChannelProperties fcPropertiesForClient =  xsc.getFibreChannelProperties();
				
				// The client's WWPN pair list is cleared in the model. In remote mode the change
				// is pushed with SetClientWWPNs, carrying the whole bridge XML, and committed on a
				// 0 return; otherwise the configuration is saved locally.
				if(fcPropertiesForClient != null && fcPropertiesForClient.getWWPNPairListCount() > 0)
				{
					fcPropertiesForClient.setWWPNPairList(null);
	            	
	            	if(Global.isRemoteXML)
	            	{
		            	SANHost sh = gsb.getHost();                    
		                
		            	SetClientWWPNsArgs args = new SetClientWWPNsArgs(sh.getHandle(),
		                                                                 xsc.getID(), 
		                                                                 5,
		                                                                 30, 
		                                                                 30, 
		                                                                 30,
		                                                                 30,
		                                                                 GuiUtil.getEntireXML(gsb).getBytes());
	        		
		                try
		                {
		                    // A nonzero return or an exception aborts, ends an owned transaction
		                    // and returns 262, leaving the client node in the tree.
		                    int ret = sh.getRPCServer().SANConsoleRPCSetClientWWPNs_1(args);
	                    
		                    if(ret == 0)
		                    {
		                    	gsb.commit();
		                    }
		                    else
		                    {
		                    	gsb.abort();
		                    	
		                    	if(inbByPassTransaction == true)
		                        {
		                    		gsb.endTransaction();
		                        }
		                    	
		                    	System.out.println("delete client WWPNs failed, ret = " + ret);
		                    	return 262;
		                    }
		                }
		                catch(Exception _e)
		                {
		                	gsb.abort();
		                	
		                	if(inbByPassTransaction == true)
		                    {
		                		gsb.endTransaction();
		                    }
		                	
		                	System.out.println("delete client WWPNs exception");
		                	return 262;
		                }
	            	}
	            	else
	            	{
	            		GuiUtil.saveConfiguration(this);
	            	}
				}	
					
		    	break;
	    	case 2:
	    		
		    	// iSCSI targets are removed through this node's tree children rather than the
		    	// client model, so only targets added as children are removed; other children are
		    	// skipped.
		    	Enumeration enumChildren = this.children();
		    	
		    	GuiISCSITarget target = null;
		    	
		    	while(enumChildren.hasMoreElements())
		    	{
		    	  Object o = enumChildren.nextElement();
		    	  
		    	  if (o instanceof GuiISCSITarget)
		    	  {
		    		  target = (GuiISCSITarget) o;
		    		  
		    		  try
		    		  {
			    		   if(!target.removeMyself())
			    		   {			    			   
			    			   if(inbByPassTransaction == true)
			                   {
			    				   gsb.endTransaction();
			                   }
			    			   
			    			   return 269;
			    		   }
		    		  }
		    		  catch(Exception ex)
		              {
		            	  gsb.abort();
		            	  
		            	  if(inbByPassTransaction == true)
		                  {
		            		  gsb.endTransaction();
		                  }
		            	  
		            	  return 269;
		              }
		    	  }
		    	}
	            	        		
	    		break;
	    }; 
	    
	    // Runs once every child is gone; on success the selection moves to the saved parent row.
	    if(removeMyself() == true)
	    {
	    	Global.lastOperation = Global.OP_SUCCEEDED;
	    	Global.tree.setSelectionRow(row);
	    }
	    else
	    {
	    	Global.lastOperation = Global.OP_FAILED;
	    }
	    
	    if(inbByPassTransaction == true)
	    {
	    	gsb.endTransaction();
	    }

	    // Only OP_FAILED maps to 260; success keeps 0.
	    if (Global.lastOperation == Global.OP_FAILED)
	    {
	    	retCode = 260;
	    }

	    return retCode;
	}

	/////////////////////////////////////////////////////

	public final void createTarget()
	{
		// Target creation needs iSCSI enabled on the bridge and iSCSI properties on the client; if
		// either is missing, an error shows and nothing else happens.
		if(xsc.getSANBridge().isISCSIEnabled() == false)
		{
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
					XmlNodeStr.GuiSANClient_CreateISCSIOptionNotEnabled_text,
					XmlNodeStr.GuiSANClient_title,
					JOptionPane.ERROR_MESSAGE);
			return;   
		}
		
		if(xsc.getISCSIProperties() == null)
		{
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
					XmlNodeStr.GuiSANClient_iSCSIPropertiesNotSet,
					XmlNodeStr.GuiSANClient_title,
					JOptionPane.ERROR_MESSAGE);
			return;      
		}
		
		new CreateISCSITargetWizard(Global.frame, xsc);
		// Refreshed after the wizard returns, so new targets show in the panel.
		refreshViewPanel();
		
	}
	
	/////////////////////////////////////////////////////

	public final void assign()
	{
		// SANIP and fibre channel share one wizard. iSCSI additionally needs client iSCSI enabled
		// and, as in createTarget, bridge iSCSI and client properties. The frame is marked busy
		// only while a wizard runs.
		switch(m_protocol)
	    {
	    	case 0:
	    	case 1:
				((IConsoleFrame)Global.frame).setBusy(true);
		        new SANCliResWizard(Global.frame, xsc, (XSANBridge) GuiUtil.getGuiSANBridge(m_guisc).getXNode());
		        ((IConsoleFrame)Global.frame).setBusy(false);
	    		break;
	    	
	    	case 2:
	    		if(xsc.isiSCSIEnabled())
	    		{
		    		if(xsc.getSANBridge().isISCSIEnabled() == false)
		    		{
		    			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
		    					XmlNodeStr.GuiSANClient_AssignISCSIOptionNotEnabled_text,
		    					XmlNodeStr.GuiSANClient_title,
		    					JOptionPane.ERROR_MESSAGE);
		    			return;    
		    		}
		    		
		    		if(xsc.getISCSIProperties() == null)
		    		{
		    			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
		    					XmlNodeStr.GuiSANClient_iSCSIPropertiesNotSet,
		    					XmlNodeStr.GuiSANClient_title,
		    					JOptionPane.ERROR_MESSAGE);    
		    			return;      
		    		}
		    		
		    		((IConsoleFrame)Global.frame).setBusy(true);
	    			
		    		GuiSANBridge gsb = GuiUtil.getGuiSANBridge(m_guisc);
			        
					new ISCSIAssignTargetWizard(Global.frame, m_guisc);
					 
					((IConsoleFrame)Global.frame).setBusy(false);
					
	    		}
	    		break;
	    }; 
	}

	/////////////////////////////////////////////////////

	public final void unassign()
	{
		((IConsoleFrame)Global.frame).setBusy(true);
		// The dialog gets both the client node and this protocol node, and the panel refreshes
		// after it returns.
		new UnassignResDialog(Global.frame, m_guisc, this);
		((IConsoleFrame)Global.frame).setBusy(false);
		
		refreshViewPanel();
	}

	/////////////////////////////////////////////////////

	public final int getSharedSecretClientID()
	{
		// Returns the ID the server gives and stores it on the client. On an RPC exception it
		// returns -2 and leaves the stored ID unchanged; isClientInfoAvailable treats any stored
		// value up to 0 as no access.
		int ret = -1;
		
		GuiSANBridge gsb = GuiUtil.getGuiSANBridge(m_guisc);

		SANHost sh = gsb.getHost();

		try
		{
			GetClientIDArgs args = new GetClientIDArgs(sh.getHandle(), xsc.getName().getBytes());
			ret = sh.getRPCServer().SANConsoleRPCGetClientID_1(args);
			
			xsc.setSharedSecretClientID(ret);
		}
		catch(Exception _e)
		{
			ret = -2;
		}

		return ret;
	}
	
	/////////////////////////////////////////////////////

	public final void refresh()
	{
		// The stored ID is refreshed first, since isClientInfoAvailable depends on it.
		getSharedSecretClientID();
		
		if(clientHost == null)
		{
			// Built from the client's name and IP with empty other fields; later refreshes reuse
			// the same host.
			clientHost = new SANClientHost(xsc.getName(), "", xsc.getClientIP(), "");
		}

		if(clientHost != null)
		{	
			clientHost.refreshClientInfo();
		}
		
		refreshViewPanel();
	}
		 
	/////////////////////////////////////////////////////

	// Note: disable this protocol on the client and remove the node
	public final boolean removeMyself()
	{  
		// Disables this protocol on the client model, then saves, and removes the tree node only
		// when the save succeeds. A failed save returns false with the protocol already disabled
		// in the model and the node still in the tree. An unknown protocol returns false without
		// touching anything.
		switch (getProtocol())
		{
			case 0:
				xsc.disableSANIPProtocol();
				
				break;
		
			case 1:
				xsc.disableFibreChannelProtocol();	
				break;
				
			case 2:
				xsc.disableiSCSIProtocol();
				
				XISCSIProperties p = xsc.getISCSIProperties();
				
				if(p != null)
				{
					p.getISCSIInitiatorProperties();
				}
				
				break;
				
			default: 
				return false;
		}
		
		if (GuiUtil.saveConfiguration(m_guisc) == true)
		{
			Global.treeModel.removeNodeFromParent(this);
		}
		else
		{
			return false;
		}
		
		return true;
	}
	
	/////////////////////////////////////////////////////

	private boolean isPrimaryReplicationServer()
	{  
		XSANBridge sb = xsc.getSANBridge();
		
		XReplicaResources replicaRes = sb.getReplicaResources();
		
		// True when the bridge's replica resources list a replica disk whose primary server has
		// this client's name; false when the bridge has no replica resources.
		if(replicaRes != null && (replicaRes.getReplicaDiskByPrimaryServer(xsc.getName()) != null))
		{
			return true;
		}   

		return false;
	}
	
	/////////////////////////////////////////////////////

	public final void fcOptions()
	{
		if(xsc.getSANBridge().isFibreChannelEnabled() == false)
		{
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
					XmlNodeStr.GuiSANClient_FibreChannelOptionNotEnabled_text,
					XmlNodeStr.GuiSANClient_title,
					JOptionPane.ERROR_MESSAGE);
			return;
		}
			 
		// The dialog is registered with the bridge as a popup while shown, and unregistered after
		// show returns.
		FCClientPropertyDialog dlg = new FCClientPropertyDialog(Global.frame, m_guisc);
		GuiSANBridge gsb = GuiUtil.getGuiSANBridge(m_guisc);
	        
		if(gsb != null)
		{
			gsb.addPopupWindow(dlg);
		}
			
		dlg.show();
			
		if(gsb != null)
		{
			gsb.removePopupWindow(dlg);
		}
	}

	/////////////////////////////////////////////////////

	public final void cleanup()
	{
		// The client is cleared before super.cleanup; the node must not be used afterwards,
		// because most methods read xsc.
		xsc = null;
		
		if(clientHost != null)
		{	
			clientHost.disconnect();
		}
		
		clientHost = null;
		
		super.cleanup();
	}

	/////////////////////////////////////////////////////

	public final boolean isClientInfoAvailable()
	{
		// we are not allowed to get client info
		if(xsc.getSharedSecretClientID() <= 0)
		{
			return false;
		}
		
		// The host is built lazily from the client node and asked for its info once when none is
		// cached. The result reflects whether that fetch succeeded.
		if(clientHost == null)
		{
			clientHost = new SANClientHost(m_guisc);
		}
            
		if(clientHost != null)
		{
			if(clientHost.isClientInfoAvailable() == false)
			{	
				clientHost.getClientInfo(true);
			}
			
			return clientHost.isClientInfoAvailable();
		}
	    
		return false;
	}

	/////////////////////////////////////////////////////

	public String getClientTypeStr()
	{
		// Each of these getters goes through isClientInfoAvailable, so a call may trigger a fetch;
		// each returns "" or 0 when no info can be had.
		if(isClientInfoAvailable() == true)
		{	
			return clientHost.getClientTypeStr();
		}
	    
		return("");
	}

	/////////////////////////////////////////////////////

	public String getClientOSStr()
	{
		if(isClientInfoAvailable() == true)
		{
			return clientHost.getClientOSStr();
		}
		
		return("");
	}
	
	/////////////////////////////////////////////////////

	public String getClientCPUTypeStr()
	{
		if(isClientInfoAvailable() == true)
		{	
			return clientHost.getClientCPUTypeStr();
		}
	    
		return("");
	}
		
	/////////////////////////////////////////////////////

	public String getClientFlagsStr()
	{
		if(isClientInfoAvailable() == true)
		{
			return clientHost.getClientFlagsStr();
		}
	    
		return("");
	}
		
	/////////////////////////////////////////////////////

	public int getClientCPUs()
	{
		if(isClientInfoAvailable() == true)
		{
			return clientHost.getClientCPUs();
		}
	    
		return(0);         
	}
	
	/////////////////////////////////////////////////////

	public int getClientCPUMHz()
	{
		if(isClientInfoAvailable() == true)
		{
			return clientHost.getClientCPUMHz();
		}

		return(0);
	}

	/////////////////////////////////////////////////////
	
	final int detachClient()
    {
        // Returns -1 when the user does not confirm, and -2 on an RPC exception. A negative server
        // code is returned as is, after an error dialog. Otherwise it returns 0; outside remote
        // XML mode nothing is sent and 0 follows the confirmation.
        String message = XmlNodeStr.GuiSANClient_DetachClientWarning_msg;
    
        ConfirmDialog dlgConfirm = new ConfirmDialog(Global.frame, 
                GuiUtil.getGuiSANBridge(m_guisc), 
                message);
        dlgConfirm.show();
	    
        if(dlgConfirm.isOKClicked() == false)
        {
            return -1;
        }
                       
        // The bridge node is taken from the client model's bridge rather than from m_guisc.
        GuiSANBridge gsb = (GuiSANBridge)xsc.getSANBridge().getUserObject();
            
        if(Global.isRemoteXML)
        {
            SANHost sh = gsb.getHost();                    
            
            ConsoleDetachClientArgs args = new ConsoleDetachClientArgs(sh.getHandle(), xsc.getID());
        
            try
	        {
                int ret = sh.getRPCServer().SANConsoleRPCConsoleDetachClient_1(args);
		    
                if(ret < 0)
	            {
	                ErrorMessageDialog edlg = new ErrorMessageDialog(Global.frame, XmlNodeStr.GuiSANClient_title, ret);
	                return ret;
	            }
	        }
	        catch (Exception _e)
	        {
	        	ErrorMessageDialog edlg = new ErrorMessageDialog(Global.frame, XmlNodeStr.GuiSANClient_title, _e);
	    	    return -2;
	        }
        }
            
        return 0;
    }
   
	/**
	 * True when the client has any SANIP connection or any FC device, whichever protocol this node
	 * shows; false when there is no client.
	 */
	public boolean hasConnections()
	{
		boolean hasConn=false;
		if(xsc ==null)
			return hasConn;
		
		// A null enumeration counts as no devices.
		Enumeration enumFc = xsc.enumFCDevices();
		if ( xsc.getVirtualDevConnectionList().size()>0) 
		{
			hasConn = true;
		}
		else if(enumFc != null && enumFc.hasMoreElements())
		{
			hasConn = true;
		}

		return hasConn;
	}
	
	/////////////////////////////////////////////////////

	public final void iSCSIOptions()
	{

			// Unlike createTarget, only bridge iSCSI is checked here; the dialog opens even
			// without client properties, as canSetProperty allows a null properties object.
			if(xsc.getSANBridge().isISCSIEnabled() == false)
			{
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
						XmlNodeStr.GuiSANClient_PropertiesISCSIOptionNotEnabled_text,
						XmlNodeStr.GuiSANClient_title,
						JOptionPane.ERROR_MESSAGE);
				return;      
			}
		
	        ISCSIClientPropertiesDialog dlg = new ISCSIClientPropertiesDialog(Global.frame, m_guisc);
	        dlg.show();
	        refreshViewPanel();		
	}



	/**
	 * Valid only after setBootDisk; deleteBMRClient sets it to null.
	 */
	public XVirtualDev getBootResource() { return m_xvdBoot; }
	
	/******* find out boot disk from dev connection list *************/
	public void setBootDisk()
	{
		// For a client that is not BMR enabled, the previous value is kept.
		if (! xsc.isBMREnabled() ) return;
		
		boolean set=false;

        Enumeration enumVDC = xsc.enumVirtualDevConnections();
		
        // Every connection is checked and the last BMR device wins; BMR devices on the first and
        // third connections leave the third.
        while (enumVDC.hasMoreElements())
        {
            XVirtualDevConnection xvdc = (XVirtualDevConnection)enumVDC.nextElement();
            XVirtualDev xvd = xvdc.getVirtualDev();
            if(xvd.isBMR() ){
            	set=true;
            	Debug.out(3,"GuiSANClientProtocol", "boot xvdc "+xvdc);
            	m_xvdBoot =xvd;
            }
        }
        if (!set)
        	m_xvdBoot = null;
	}
	
		
/** called when singal client bmr  node is selected from client tree */
	public int deleteBMRClient1()
	{
		// Sets m_guisb, which the processor and the unassign helpers then use.
		m_guisb = GuiUtil.getGuiSANBridge(m_guisc);
		if(m_guisb == null)
			return -1;

		/***** confirm message **/
		
		/** Check for BMR Replica
		 *  No BM Replica connection should exist before this delete
		 * **/
		if(xsc.getBMRReplicaConnectionCount() > 0){
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
					XmlNodeStr.GuiBMRClient_CannotDeleteWithBMRReplica_text,
					XmlNodeStr.NormalDialog_title,
					JOptionPane.ERROR_MESSAGE);
			return 263;
		}
		
		/** dont delete BMR if there is a replica connected to the Boot disk.... **/
		if((m_xvdBoot != null)  && (m_xvdBoot.hasReplica() == true)){
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
				Util.formatMessage(XmlNodeStr.GuiBMRClient_CannotDeleteHasBMRReplica_text, m_xvdBoot.getName(), "\t"),			
				XmlNodeStr.NormalDialog_title,
				JOptionPane.ERROR_MESSAGE);
			return 263;
		}
		
		ConfirmDialog dlg = new ConfirmDialog(Global.frame, XmlNodeStr.GuiBMRClient_You_are_about_to_delete_client);
		dlg.setTitle(XmlNodeStr.GuiBMRClient_Delete_BMR_Client);
    	dlg.setResizable(false);
    	dlg.show();
    	
    	if (dlg.isOKClicked() == true)
    	{
    		// One task, whose status is read afterwards. deleteBMRClient sets the status to -1 at
    		// its start and to 0 only at its end, so any early return counts as failure.
    		m_taskInfoList = new TaskInfo[]{
    				new TaskInfo(DELETE_BMRCLIENT, null, "")
    	    };

    		BMRClientProcessor bp = new BMRClientProcessor();
    		
    		m_taskProcessDlg = new TaskProcessDialog(Global.frame, XmlNodeStr.NormalDialog_title, bp, m_taskInfoList);
    		m_taskProcessDlg.show();
    		
    		Debug.out(3,"GuiSANClientProtocol",  "m_taskInfoList[0].m_nStatus "+m_taskInfoList[0].m_nStatus+" xsc.isSANIPEnabled() "+xsc.isSANIPEnabled() );
    		// On success, the transaction opened by deleteBMRClient is still open;
    		// delete(false,false) runs inside it without prompting, and endTransaction closes it
    		// on either branch.
    		if (m_taskInfoList[0].m_nStatus == 0)
    		{
    			delete(false,false);
	 			m_guisb.endTransaction();
    		}
    		else
    		{
    			m_guisb.endTransaction();
    			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), 
						Util.formatMessage(XmlNodeStr.StatusMsg_FailToDeleteClient_text, xsc.getName(), "\t"), 
						XmlNodeStr.GuiBMRClient_Delete_BMR_Client, 
						JOptionPane.ERROR_MESSAGE);
   
    			Global.lastOperation = Global.OP_FAILED;
    		}                
    	}
    	
    	// When the user does not confirm, lastOperation is unchanged (OP_CANCELED when called from
    	// actionPerformed) and 0 is returned.
    	return (Global.lastOperation == Global.OP_FAILED)?260:0;
	}
	
	/**
	 * Runs BMR deletion as a task of TaskProcessDialog; getErrorMessage supplies no text, and
	 * unknown task IDs return 0.
	 */
	public class BMRClientProcessor implements ITaskProcessor {
		public int processTask(TaskInfo taskInfo) {
			int ret = 0;
			
			switch (taskInfo.m_nTaskID) {
			case DELETE_BMRCLIENT:
				ret = deleteBMRClient();
				break;
			default:
				ret = 0;
			}

			return ret;
		}
		
		public String getErrorMessage(int errorCode) {
			return null;
		}
		
		int deleteBMRClient()
		{
			// gsb is passed to the connection deletes, while the transaction goes through m_guisb,
			// which deleteBMRClient1 set.
			GuiSANBridge gsb = GuiUtil.getGuiSANBridge(m_guisc);
			
			xsc.getBMRProperties();

			m_taskInfoList[0].m_nStatus = -1;

			// delete the Connection
			
			m_taskProcessDlg.setDialogText(XmlNodeStr.GuiBMRClient_Delete_Client_Connn_) ;
			// Opened here and left open on success; deleteBMRClient1 ends it after the follow-up
			// delete. A refusal returns 260 with the status still -1.
			if (m_guisb.beginTransaction(0, true, Global.findTopMostActiveWindow(),
					XmlNodeStr.GuiBMRClient_Delete_BMR_Client) != 0)
				return 260;
	
			// The boot device is first detached from the bridge's local client.
			localClientUnassign(m_xvdBoot);
					
			// if vdc connections exist
			// delete the connections that are in time view
			// delete the time view resources
		
			// delete this disk
			m_taskProcessDlg.setDialogText(XmlNodeStr.GuiBMRClient_Deleting_Disk_Version_);
			// For each connection whose device is BMR or a BMR replica, the time views go first,
			// then the connection, then the disk resource. A failed connection delete stops with
			// 260, leaving later devices untouched.
			int connections = xsc.getVirtualDevConnectionCount();
			if(connections > 0){
				Vector vdcs = xsc.getVirtualDevConnectionList();
				XVirtualDevConnection xvdc = null;
				for(int i=0; i< vdcs.size(); i++)
				{
					xvdc = (XVirtualDevConnection) vdcs.elementAt(i);
					XVirtualDev xvd = xvdc.getVirtualDev();
		
					if(xvd != null) {
						if(xvd.isBMR() == true || xvd.isBMRReplica() == true)
						{
							m_taskProcessDlg.setDialogText(XmlNodeStr.GuiBMRClient_Delete_BMR_View_Connection_);
							
							deleteTimeViewDisk(xvd);
						
							GuiVirtualDevConnection guivdc = (GuiVirtualDevConnection)xvdc.getUserObject();
							int rt = 0;
							if(guivdc != null)
							{
								m_taskProcessDlg.setDialogText(XmlNodeStr.unassign_text+" "+ xvd.getName());
								rt = guivdc.delete(gsb, false, false)?0:-1;
								
								if( rt != 0){
									Global.lastOperation = Global.OP_FAILED;
									return 260;
								}
								Global.lastOperation = Global.OP_SUCCEEDED;
									
							}
							else
							{
								// Without a GUI connection node, the disk resource is still
								// deleted.
								Debug.out(3,"GuiSANClientProtocol::deleteBMRClient()","guivdc is null. \nxvdc is "+xvdc);
							}
							
							m_taskProcessDlg.setDialogText(XmlNodeStr.GuiBMRClient_Delete_BMR_Disk+xvd.getName());  
							GuiBMRResource grs = (GuiBMRResource)xvd.getUserObject();
							Debug.out(3,"GuiSANClientProtocol","Delete "+xvd);
							grs.delete();
						}
					}
				}
			}
	
			// Cleared so the node no longer reports a boot resource.
			m_xvdBoot = null;
			
			m_taskProcessDlg.setDialogText(XmlNodeStr.GuiBMRClient_Disable_BMR_Client_);  
			m_taskInfoList[0].m_nStatus = 0;
			
			return 0;
		}
	}

	/** deletes every connection of the given virtual device */
	public final void unassignAllConnections(XVirtualDev xvd )
	{
		
		// Failures are only logged and no result is returned; m_guisb must already be set.
		if (xvd == null)
			return ;
		Enumeration enumVDC = xvd.enumVirtualDevConnections();
		
        while (enumVDC.hasMoreElements())
        {
            XVirtualDevConnection xvdc = (XVirtualDevConnection)enumVDC.nextElement();
            
            GuiVirtualDevConnection guivdc = 
            	(GuiVirtualDevConnection)xvdc.getUserObject();
			Debug.out(3,"GuiSANClientProtocol::unassignAllConnections","Delete xvdc "+xvdc);
		
            if(guivdc != null)
			{
            	boolean r = guivdc.delete(m_guisb, false, false);
				if (r == false)
				{
					Debug.out(0,"GuiSANClientProtocol::unassignAllConnections", "Delete GuiVirtualDevConnection Fail.\n");
				}
			}
			else
			{
				Debug.out(0,"GuiSANClientProtocol::unassignAllConnections","guivdc is null.\n");
			}
        }
	}
	
	public final void localClientUnassign(XVirtualDev xvd)
	{
		if(xvd == null) {
			return;
		}

		Debug.out(3,"GuiSANClientProtocol::localClientUnassign","xvd "+xvd.getName());
		
		// The local client comes from the bridge model held by m_guisb, which must be set first.
		XSANClient xsanClient = m_guisb.xsb.getLocalClient();
		GuiSANClientProtocol gs = (GuiSANClientProtocol)xsanClient.getUserObject();
		
		
		XVirtualDevConnection xvdc = xsanClient.getVirtualDevConnection(xsanClient.getID(), xvd.getID());
		if(xvdc != null)
		{
			GuiVirtualDevConnection guivdc = (GuiVirtualDevConnection)xvdc.getUserObject();	
			
			if(guivdc != null)
			{
				boolean r = guivdc.delete(m_guisb, false, false);
			
				if (r == false)
				{
					Debug.out(0,"GuiSANClientProtocol::localClientUnassign", "Delete GuiVirtualDevConnection Fail.");
				}
			}
			else
			{
				Debug.out(0,"GuiSANClientProtocol::localClientUnassign","guivdc is null.");
			}
		}
		
		// The lookup and delete run a second time, so a further connection between the local
		// client and xvd, found after the first delete, is removed too.
		xvdc = xsanClient.getVirtualDevConnection(xsanClient.getID(), xvd.getID());
		if(xvdc != null)
		{
			GuiVirtualDevConnection guivdc = (GuiVirtualDevConnection)xvdc.getUserObject();	
			
			if(guivdc != null)
			{
				boolean r = guivdc.delete(m_guisb, false, false);
				if (r == false){
					Debug.out(0,"GuiSANClientProtocol::localClientUnassign","Delete GuiVirtualDevConnection Fail.");
				}
			}
			else
			{
				Debug.out(0,"GuiSANClientProtocol::localClientUnassign","guivdc is null.");
			}
		}
		
		return;
	}
	
	
	
	public void deleteTimeViewDisk(XVirtualDev xvd)
	{
		// xvd's user object must be a GuiBMRResource.
		GuiBMRResource resource = (GuiBMRResource)xvd.getUserObject();
		
		resource.getTimeMarkInfoRes();
	
		// Time views are looked up on the bridge model by the device ID.
		Vector tvList = ((XSANBridge)m_guisb.getXNode()).getTimeViewList(xvd.getID());
		
		Debug.out(3,"GuiSANClientProtocol::deleteTimeViewDisk()","tvList "+tvList);
		
		if(tvList.size() <= 0)
			return; // nobody there..
		
		int count = tvList.size();
		
		// Each time view first loses all its connections, then its resource is deleted; null
		// entries are logged and skipped.
		for(int j = 0; j < count; ++j)
		{
			XVirtualDev timeview = (XVirtualDev) tvList.elementAt(j);
			  
			if(timeview == null)
			{
				Debug.out(0,"GuiBMRClient","Can not find TimeView");
				continue;
			}
			
			Debug.out(3,"GuiBMRClient","Delete "+timeview);
			
			//If this TimeView disk is referenced by 
			//other iSCSI targets, those connections
			//have to be removed first
			unassignAllConnections(timeview);
			
		    ((GuiBMRResource) timeview.getUserObject()).delete();
		}
	}
	/** clear the client's BMR boot properties */
	public void clearBMRProperties()
	{
		Debug.out(3,"GuiSANClientProtocol::clearBMRProperties()",xsc.getName() );
		// Clears the boot lists, the MAC address and the BMR status in the model, then sends the
		// whole bridge XML. It commits on success, and on a negative return or exception it aborts
		// and shows an error dialog. It never begins or ends a transaction itself.
		m_guisb = GuiUtil.getGuiSANBridge(m_guisc);	
		SANHost sh = m_guisb.getHost();
		int ret = 0;

		XBootProperties  bp = xsc.getBootProperties();
		bp.setWindowsBootList(null);
		bp.setLinuxBootList(null);
		bp.setMacAddress("");
		
		xsc.setBMRStatus(null);
		try
		{
			BMRSetClientPropertiesArgs args = 
				new BMRSetClientPropertiesArgs(sh.getHandle(),
											   		xsc.getID(),
						                       		m_guisb.getEntireXML().getBytes());
			
			ret = sh.getRPCServer().SANConsoleRPCBMRSetClientProperties_1(args);
			
			if (ret < 0)
			{
				m_guisb.abort();
				ErrorMessageDialog edlg = new ErrorMessageDialog(Global.findTopMostActiveWindow(), 
						XmlNodeStr.GuiBMRClient_Delete_BMR_Client, 
						ret);
				return;
			}
		} 
		catch(Exception _e) 
		{
			m_guisb.abort();
			ErrorMessageDialog edlg = new ErrorMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.GuiBMRClient_Delete_BMR_Client, _e);
			return;
		}
		
		m_guisb.commit();
	}
		
	
	public final boolean canSetProperty(GuiSANBridge gsb)
	{
		boolean canSetIscsiProperty = false;
		boolean canSetFcProperty = false;
		
		// iSCSI allows properties when the initiator access type is "stationary" or when the
		// client has no iSCSI properties; && binds tighter than ||, so the null check stands
		// alone. For example, properties present with a different access type give false.
		if(getProtocol() == 2 && xsc.isiSCSIProtocolEnabled())
		{
			if(xsc.getISCSIProperties() != null && 
					xsc.getISCSIProperties().getISCSIInitiatorProperties() != null && 
					xsc.getISCSIProperties().getISCSIInitiatorProperties().getAccessType().equals("stationary") ||
					xsc.getISCSIProperties() == null)
			{
				canSetIscsiProperty = true;
			}
		}
		
		// Fibre channel allows properties when the protocol is enabled and the client is not
		// generic; SANIP never does.
		if(getProtocol() == 1 && xsc.isFibreChannelProtocolEnabled() && !xsc.isGenericFCClient())
		{
			canSetFcProperty = true;
		}

		return canSetIscsiProperty || canSetFcProperty;
	}
	
	public final void setProperty()
	{	
		// SANIP has no property dialog, so nothing happens for it.
		if(getProtocol() == 2)
		{
			iSCSIOptions();
		}
		else if(getProtocol() == 1)
		{
			fcOptions();
		}
	}
	
	private void showWarning(String str)
	{
		JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
				str,
				XmlNodeStr.GuiSANClient_title,
				JOptionPane.ERROR_MESSAGE);
		
		return;
	}
	
	//disable xboot
	public class XBootClientProcessor implements ITaskProcessor
	{

		/**
		 * Stores the result in m_taskInfoList[0], which the caller must have set up; unknown task
		 * IDs return 0.
		 */
		public int processTask(TaskInfo taskInfo)
		{
			int ret = 0;

			switch (taskInfo.m_nTaskID)
			{
				case DISABLE_XBOOTCLIENT:
					m_taskInfoList[0].m_nStatus = disableXBootClient();
					return m_taskInfoList[0].m_nStatus;
			}
			return ret;
		}

		public String getErrorMessage(int errorCode)
		{
			return null;
		}
		
		int disableXBootClient()
		{
			// After a successful begin, the transaction is ended on every path here; a failed
			// begin returns its own code.
			m_guisb = GuiUtil.getGuiSANBridge(m_guisc);
			SANHost sh = m_guisb.getHost();
			int ret = 0;
			
	        m_taskProcessDlg.setDialogText(XmlNodeStr.XBoot_DisablexBootClient+"...");

			int retTrans = m_guisb.beginTransaction(0, true, Global.findTopMostActiveWindow(),
				XmlNodeStr.GuiSANClient_title);
				
				
			if(retTrans != 0)
			{				
				return retTrans;				
			}	
			
			
			// Fetched before the xBoot flag and the boot properties are cleared.
			XVirtualDev xvd = xsc.getBootDisk();
			xsc.setIsXBootEnabled(false);
			xsc.setBootProperties(null);
			
			if ( xvd != null)
				unassignFromLocalClient(xvd);
			
			try
			{
				
				// The whole XML is sent after the model changes. A negative return or an exception
				// aborts, ends the transaction and shows an error dialog; success commits and ends
				// it.
				XBootSetClientPropertiesArgs args = new XBootSetClientPropertiesArgs(sh.getHandle(), xsc.getID(),m_guisb.getEntireXML().getBytes());		
				ret = sh.getRPCServer().SANConsoleRPCXBootSetClientProperties_1(args);	
				
			}
			catch(Exception _e)
			{
				m_guisb.abort();
				m_guisb.endTransaction();
				ErrorMessageDialog edlg = new ErrorMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.GuiSANClient_title, _e);
				
				return -1;
			}
			
			if(ret < 0)
			{
				m_guisb.abort();
				m_guisb.endTransaction();
				ErrorMessageDialog edlg = new ErrorMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.GuiSANClient_title, ret);
				
				return ret;
			}			
					
			m_guisb.commit();			
			m_guisb.endTransaction();
			return 0;
		}
	}
	

	private void unassignFromLocalClient(XVirtualDev xvd)
	{
		if(xvd == null)
		{
			Debug.out(3,"GuiSANClientProtocol","xvd is empty!"); 
			return;
		}
		
		// A device that still reports isBootDisk is left connected.
		if(xvd.isBootDisk())
		{
			Debug.out(3,"GuiSANClientProtocol","unassignFromLocalClient() "+xvd.getName() + " is used.");
			return;
		}
		
		Debug.out(3,"GuiSANClientProtocol","unassignFromLocalClient() "+xvd.getName() );
		
		XSANClient xsanClient = m_guisb.xsb.getLocalClient();
		GuiSANClientProtocol gs = (GuiSANClientProtocol)xsanClient.getUserObject();
		
		
		// Unlike localClientUnassign, this makes only one lookup and one delete.
		XVirtualDevConnection xvdc = xsanClient.getVirtualDevConnection(xsanClient.getID(), xvd.getID());
		if(xvdc != null)
		{
			GuiVirtualDevConnection guivdc = (GuiVirtualDevConnection)xvdc.getUserObject();	
			
			if(guivdc != null)
			{
				boolean r = guivdc.delete(m_guisb, false, false);
			
				if (r == false)
				{
					Debug.out(0, "GuiSANClientProtocol::unassignFromLocalClient", "Delete GuiVirtualDevConnection Fail.");
				}
			}
			else
			{
				Debug.out(0,"GuiSANClientProtocol::unassignFromLocalClient","guivdc is null.");
			}
		}
	
		return;
	}
	public int getProtocol()
	{
		return(m_protocol);
	}
	
	public String getProtocolName()
	{
		// Unknown values give an empty label.
		switch(m_protocol)
	    {
			case 0:
				return(XmlNodeStr.GuiSANClientProtocol_SANIP_text);
			
			case 1:
				return(XmlNodeStr.GuiSANClientProtocol_FibreChannel_text);
				
			case 2:
				return(XmlNodeStr.GuiSANClientProtocol_ISCSI_text);

			default:
		}

		return("");
	}
	
	public void setXSANClient(XSANClient xsc)
	{
		// Replaces the client without rebuilding the children or the boot disk.
		this.xsc = xsc;		
	}
}
