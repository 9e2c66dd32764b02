package com.rennonix.ipsan.console.xmlnode;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.iface.IConsoleFrame;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.rpc.GetSNSInfo2Args;
import com.rennonix.ipsan.rpc.GetSNSInfo2Res;
import com.rennonix.ipsan.rpc.GetSNSInfoArgs;
import com.rennonix.ipsan.rpc.GetSNSInfoRes;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.xmlconfig.XISCSITarget;
import com.rennonix.ipsan.xmlconfig.XISCSIVirtualDevice;
import com.rennonix.ipsan.xmlconfig.XNode;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import java.awt.Dialog;
import java.awt.Frame;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Vector;

public class GuiUtil {

    // -------------------------------------------------------------------------------------------
    public static class DefaultTaskProcessor  implements ITaskProcessor {


        Object  userObject  = null;
        String  userMethod  = null;
        Object  userParams[] = null;

        public DefaultTaskProcessor( Object myObject, String myMethod,  Object[] args ) {
            super();

            userObject  = myObject;
            userMethod  = myMethod;

            userParams = args;
        }

        public int processTask(TaskInfo currentTaskInfo) {

            Integer nStatus = null;

            if ( (userObject!=null) && (userMethod!=null) ) {

                 Class userClass = userObject.getClass();
                 Class paramTypes[] = null;
                 if ( userParams!=null ) {
                    paramTypes = new Class[userParams.length];
                    for (int i=0; i<userParams.length; i++ ) {
                        if ( userParams[i]!=null )
                            paramTypes[i] = userParams[i].getClass();
                    }
                }
                try {

                    // Only a public method whose declared parameter types equal the arguments'
                    // runtime classes is found. A parameter declared as a supertype or as a
                    // primitive does not match. A null argument leaves its type slot null.
                    Method getUserMethod = userClass.getMethod(userMethod, paramTypes );

                     // The method must return Integer or int, which invoke boxes. A void method
                     // yields null, and a failed lookup, call or cast is logged and also leaves
                     // null.
                     nStatus = (Integer) getUserMethod.invoke(userObject, userParams);
                } catch ( Exception ex ) {
                     ex.printStackTrace();
                     Debug.out(0L, "DefaultTaskProcessor",  "ex=" + ex.toString() );
                }
                // A null result is reported as status 0, so failures and a real 0 look the same to
                // the caller.
                currentTaskInfo.m_nStatus = nStatus==null? 0:nStatus.intValue();
                return currentTaskInfo.m_nStatus;
            }
            // Without an object or method name nothing is called, and the status is 0.
            currentTaskInfo.m_nStatus = 0;
            return 0;
        }

        public String getErrorMessage(int errorCode) {
            // Every error code yields an empty message.
            return "";
        }

    };
    // -------------------------------------------------------------------------------------------
    public static int invokeDefaultTaskProcessor( Object myObject, String myMethod, Object[] params,
                                                  String strTitle, String strMsg ) {
        return invokeDefaultTaskProcessor(  myObject, myMethod, params,
                                            strTitle, strMsg, null  );
    }
    public static int invokeDefaultTaskProcessor( Object myObject, String myMethod, Object[] params,
                                                  String strTitle, String strMsg,
                                                  TaskProcessDialog[] taskProcessDialogHolder ) {

        TaskInfo[] taskInfoList = new TaskInfo[1];
        // A single task with id 1 carries the message shown in the dialog.
        taskInfoList[0] = new TaskInfo(1, null, strMsg );
        TaskProcessDialog taskProcessDlg = null;
        // If the top-most window is neither a Frame nor a Dialog, no dialog is shown, the task
        // never runs, and 0 is returned.
        if ( Global.findTopMostActiveWindow() instanceof Frame ) {
            taskProcessDlg = new TaskProcessDialog( (Frame)Global.findTopMostActiveWindow(),
                                                strTitle,
                                                new DefaultTaskProcessor(myObject, myMethod, params),
                                                taskInfoList    );
        } else if ( Global.findTopMostActiveWindow() instanceof Dialog ) {
             taskProcessDlg = new TaskProcessDialog( (Dialog)Global.findTopMostActiveWindow(),
                                                strTitle,
                                                new DefaultTaskProcessor(myObject, myMethod, params),
                                                taskInfoList    );
        }else return 0;
        
		// The dialog is handed to the caller before show(), and only when the holder has at least
		// one slot.
		if ( taskProcessDialogHolder!=null && taskProcessDialogHolder.length>0 )
			taskProcessDialogHolder[0] = taskProcessDlg;
			
        taskProcessDlg.show();

        // The result is the status the processor wrote into the single task info.
        return taskInfoList[0].m_nStatus;
    }
    // -------------------------------------------------------------------------------------------
    public static XSANBridge getLoggedInServer( XSANBridge bridge, String serverName, String serverAlias ) {
    	// Both autoLogin and showEnableVTLProcedure default to true.
    	return getLoggedInServer( bridge, serverName, serverAlias, true, true );
    }
    public static XSANBridge getLoggedInServer( XSANBridge bridge, String serverName, String serverAlias, 
    											boolean autoLogin, boolean showEnableVTLProcedure ) {

        if ( (bridge==null)||(serverName==null) )
            return null;
            
        // The bridge's user object must be a GuiSANBridge, or the cast throws.
        GuiSANBridge guisb = (GuiSANBridge) bridge.getUserObject();
        if ( guisb==null )
            return null;

        XSANBridge targetServer = guisb.findLoggedOnBridge( serverName, false, true );

        // Without autoLogin the lookup result is returned as is, which may be null.
        if ( !autoLogin )
        	return targetServer;
        	
        if ( targetServer!=null )
            return targetServer;

        // The bridge's stored credentials are reused. The second lookup still returns null if the
        // login did not succeed.
        loginToServer( serverName, serverAlias, guisb.getUsername(), guisb.getPassword(), showEnableVTLProcedure );
        return guisb.findLoggedOnBridge( serverName, false, true );
    }
    // -------------------------------------------------------------------------------------------
    public static void loginToServer( String serverName, String serverAlias, String userName, String password ) {
    	loginToServer( serverName, serverAlias, userName, password, true );
    }
    public static void loginToServer( String serverName, String serverAlias, String userName, String password,
    								  boolean showEnableVTLProcedure ) {
        ((IConsoleFrame)Global.frame).setBusy( true );
        // Any Exception from the login is swallowed, so the busy flag is still cleared below.
        try {
            ((IConsoleFrame)Global.frame).loginToBridge( serverName, serverAlias, userName, password,
                                                         false, true, showEnableVTLProcedure );
        } catch ( Exception ex ) {
        }
       ((IConsoleFrame)Global.frame).setBusy( false );
    }
    // -------------------------------------------------------------------------------------------
    public static GetSNSInfoRes GetSNSInfoRPC( GuiSANBridge guisb, String wwpnStr ) {

        if ( (guisb==null)||(wwpnStr==null) )
            return null;

        GetSNSInfoRes res = null;
        // The WWPN arrives as a hex string and is sent as its bytes.
        byte[] wwpnBytes = Util.HexStrToBytes( wwpnStr );
        Debug.out( 2L, "GuiPA ",
                   "len="+wwpnBytes.length+" "+wwpnBytes.toString()+" hexsr="+Util.toHexString(wwpnBytes) );

        GetSNSInfoArgs args = new GetSNSInfoArgs( guisb.getHandle(), wwpnBytes );
        // If the call throws before res is assigned, null is returned. A reply with msgCode 0 but
        // null snsInfo is still returned, since the logging failure is caught after the
        // assignment.
        try {
            res = guisb.getHost().getRPCServer().SANConsoleRPCGetSNSInfo_1( args );
            if ( res==null)
                return res;

            Debug.out( 2L, "GuiPA ",
                    "msgCode="+res.msgCode );
            // A non-zero msgCode is only logged. The reply is returned, and the caller must check
            // it.
            if( res.msgCode==0 ) {
                Debug.out( 2L, "GuiPA ", "len="+res.snsInfo.length );
            }
        } catch ( Exception ex ) {
            Debug.out( 2L, "GuiPA ", "get sns exception: "+ex.toString() );
        }
        return res;


    }
    // -------------------------------------------------------------------------------------------
    public static GetSNSInfo2Res GetSNSInfo2RPC( GuiSANBridge guisb, String wwpnStr ) {

        if ( (guisb==null)||(wwpnStr==null) )
            return null;

        GetSNSInfo2Res res = null;
        byte[] wwpnBytes = Util.HexStrToBytes( wwpnStr );
        Debug.out( 2L, "GuiPA ",
                   "len="+wwpnBytes.length+" "+wwpnBytes.toString()+" hexsr="+Util.toHexString(wwpnBytes) );

        GetSNSInfo2Args args = new GetSNSInfo2Args( guisb.getHandle(), wwpnBytes );
        // Same rules as GetSNSInfoRPC. A null reply, or a throw before assignment, gives null.
        try {
            res = guisb.getHost().getRPCServer().SANConsoleRPCGetSNSInfo2_1( args );
            if ( res==null)
                return res;

            Debug.out( 2L, "GuiPA ",
                    "msgCode="+res.msgCode );
            if( res.msgCode==0 ) {
                Debug.out( 2L, "GuiPA ", "len="+res.snsInfo.length );
            }
        } catch ( Exception ex ) {
            Debug.out( 2L, "GuiPA ", "get sns exception: "+ex.toString() );
        }
        return res;

    }
    // -------------------------------------------------------------------------------------------
    public static GetSNSInfo2Res getCompatibleSNSInfo( GuiSANBridge guisb, String wwpnStr ) {

    	if(guisb == null)
    	 return null;
        // server support GetSNS2
        if( guisb.xsb.hasSwitchTypeInSNSInfo() ) {
        	return GuiUtil.GetSNSInfo2RPC(guisb, wwpnStr);
        }
        // old server, use old API(GetSNS)
        else{
        	GetSNSInfoRes res = GuiUtil.GetSNSInfoRPC(guisb, wwpnStr);
            if(res != null) {

                // The older reply has no value for the second field of the newer result, so 0 is
                // filled in.
                GetSNSInfo2Res res2 = new GetSNSInfo2Res( res.msgCode, 0, res.snsInfo );
                res = null;
                return res2;
            }
                return null;
        }
    }
    
    // -------------------------------------------------------------------------------------------
    // Scenario: Add a VDisk to a iSCSI target which is connected to a client
    //           Create a GuiISCSIVirtualDevice to represent the VDisk and insert it to the tree of iSCSI target.
    //           If this VDisk is a tape library, tape drives already under the target that belong to it
    //           are moved to the GuiISCSIVirtualDevice as its children
    // Pre-condition: iSCSI target is created and connected to a client.
    private static GuiNode insertGuiISCSIVirtualDev( GuiISCSITarget guiit, XISCSIVirtualDevice xivd ) {

        // find if there already a corresponding GuiISCSIVirtualDevice on the tree of iSCSI target
        GuiNode guinode = getGuiISCSIVirtualDevOnTree( guiit, xivd.getID() );
        // Calling this twice for the same device adds nothing. The existing node is returned
        // instead.
        if ( guinode!=null )
            return guinode;

        GuiISCSIVirtualDevice guiivd = new GuiISCSIVirtualDevice( xivd );

        XVirtualDev xvd = xivd.getVirtualDev();

        Vector vctDrive = new Vector();
        // Drives are gathered first and moved afterwards so the target's children are not changed
        // while being enumerated.
        if ( xvd.isVirtualTapeLibrary() ) {
            Enumeration enumISCSIVirtualDevs = guiit.children();
            while ( enumISCSIVirtualDevs.hasMoreElements() ) {
                GuiISCSIVirtualDevice guiivd2 = (GuiISCSIVirtualDevice) enumISCSIVirtualDevs.nextElement();
                if ( xvd.getVirtualTapeDrive( guiivd2.xisvd.getID() )!=null )
                    vctDrive.add( guiivd2 );
            }
            for ( int i=0; i<vctDrive.size(); i++ ) {
                GuiNode guiDrive = (GuiNode) vctDrive.get(i);
                removeNodeFromTree( guiDrive );
                addChildNodeToTree( guiDrive, guiivd, true, false );
            }
            addChildNodeToTree( guiivd, guiit, true, false );

        } else if ( xvd.isStandaloneVirtualTapeDrive() ) {
            addChildNodeToTree( guiivd, guiit, true, false );

        } else if ( xvd.isVirtualTapeDrive() ) {
            // Virtual Tape Drive is a part of Virtual Tape Library
            XNode xnode = xvd.getParent();
            // A drive whose parent is not an XVirtualDev is not added, and null is returned.
            if ( !(xnode instanceof XVirtualDev) )
                return null;

            XVirtualDev xpvd = (XVirtualDev) xnode;

            XISCSIVirtualDevice xipvd = guiit.xist.getVirtualDeviceByID( xpvd.getID() );
            if ( xipvd!=null ) {
                // The library is inserted or found first, so the drive can be placed under it. If
                // the library is already on the tree, the recursive call returns that node.
                GuiNode guipnode = insertGuiISCSIVirtualDev( guiit, xipvd );
                addChildNodeToTree( guiivd, guipnode, true, false );
            }
            else // not found parent node (tape library) on tree
                addChildNodeToTree( guiivd, guiit, true, false );


        } else if ( xvd.isSAN() ) {
            if ( xvd.isTapeLibrary() ) {

                Enumeration enumISCSIVirtualDevs = guiit.children();
                while ( enumISCSIVirtualDevs.hasMoreElements() ) {
                    GuiISCSIVirtualDevice guiivd2 = (GuiISCSIVirtualDevice) enumISCSIVirtualDevs.nextElement();
                    XVirtualDev xvd2 = guiivd2.xisvd.getVirtualDev();
                    // A drive belongs to this library when its getParentVID equals the library's
                    // ID.
                    if ( (xvd2!=null)&&(xvd2.getParentVID()==xvd.getID()) )
                        vctDrive.add( guiivd2 );
                }
                for ( int i=0; i<vctDrive.size(); i++ ) {
                    GuiNode guiDrive = (GuiNode) vctDrive.get(i);
                    removeNodeFromTree( guiDrive );
                    addChildNodeToTree( guiDrive, guiivd, true, false );
                }
                addChildNodeToTree( guiivd, guiit, true, false );

            }
            else if ( xvd.isTapeDevice() ) {

                XISCSIVirtualDevice xipvd = guiit.xist.getVirtualDeviceByID( xvd.getParentVID() );
                if ( xipvd!=null ) {
                    GuiNode guipnode = insertGuiISCSIVirtualDev( guiit, xipvd );
                    addChildNodeToTree( guiivd, guipnode, true, false );

                } else  // not found parent node (tape library) on tree
                    addChildNodeToTree( guiivd, guiit, true, false );
            }
            else {
                addChildNodeToTree( guiivd, guiit, true, false );
            }

        }


        // If no branch matched, the returned node is not attached to the tree.
        return guiivd;
    }
    // -------------------------------------------------------------------------------------------
    private static GuiNode getGuiISCSIVirtualDevOnTree( GuiNode guinode, int ivid ) {

        // This is a depth-first search that returns the first match. Every child at every level
        // must be a GuiISCSIVirtualDevice, or the cast fails.
        Enumeration enumChildren = guinode.children();
        while ( enumChildren.hasMoreElements() ) {
            GuiISCSIVirtualDevice guiivd = (GuiISCSIVirtualDevice) enumChildren.nextElement();
            if( guiivd.xisvd.getID()==ivid )
                return guiivd;

            GuiNode guiivd2 = getGuiISCSIVirtualDevOnTree( guiivd, ivid );
            if( guiivd2!=null )
                return guiivd2;
        }
        return null;
    }
    // -------------------------------------------------------------------------------------------
    public static void addGuiISCSIVirtualDevToTarget( GuiNode guinode, int targetID, int ivdID ) {

        GuiSANBridge guisb = GuiUtil.getGuiSANBridge( guinode );
        if ( guisb.xsb==null ) {
            System.out.println("GuiUtil.addGuiISCSIVirtualDevToTarget(): xsb is null!!" );
            return;
        }

        XISCSITarget xit = guisb.xsb.getLogicalResources().getISCSITargetList().getISCSITarget( targetID );
        if ( xit==null ) {
            System.out.println("GuiUtil.addGuiISCSIVirtualDevToTarget(): cannot find ISCSITarget: "+targetID );
            return;
        }

        XISCSIVirtualDevice xivd = xit.getVirtualDeviceByID( ivdID );
        if ( xivd==null ) {
            System.out.println("GuiUtil.addGuiISCSIVirtualDevToTarget(): cannot find ISCSIVirtualDev: "+ivdID );
            return;
        }

        XVirtualDev xvd = xivd.getVirtualDev();
        Enumeration enumTGT = GuiUtil.enumGuiISCSITarget( guinode, targetID );
        GuiISCSITarget guiit = null;
        GuiNode guiParent = null;
        // Every matching target node on the tree gets the device.
        while ( enumTGT.hasMoreElements() ) {
            guiit = (GuiISCSITarget) enumTGT.nextElement();
            if ( xvd!=null ) {
                guiParent = (GuiNode) guiit.getParent();
                // A connection is recorded only when the target node hangs under a client.
                if ( (guiParent!=null)&&( guiParent instanceof GuiSANClient ) )
                // add ISCSIVirtualDeviceConnection to XVirtualDev
                    xvd.addISCSIVirtualDeviceConnectionToList(((GuiSANClient)guiParent).xsc, xit);
            }
            insertGuiISCSIVirtualDev( guiit, xivd );
        } // while
    }
    // -------------------------------------------------------------------------------------------
    public static void deleteGuiISCSIVirtualDevFromTarget( GuiNode guinode, int targetID, int ivdID ) {
    	deleteGuiISCSIVirtualDevFromTarget( guinode, targetID, ivdID, true );
    }
    public static void deleteGuiISCSIVirtualDevFromTarget( GuiNode guinode, int targetID, int ivdID,
    														boolean includeChildren ) {
    								
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge( guinode );
        if ( guisb.xsb==null ) {
            System.out.println("GuiUtil.deleteGuiISCSIVirtualDevFromTarget(): xsb is null!!" );
            return;
        }

        XISCSITarget xit = guisb.xsb.getLogicalResources().getISCSITargetList().getISCSITarget( targetID );
        if ( xit==null ) {
            System.out.println("GuiUtil.deleteGuiISCSIVirtualDevFromTarget(): cannot find ISCSITarget: "+targetID );
            return;
        }

        // The connection is dropped from the model even when no tree node for the device is found
        // below.
        XVirtualDev xvd = guisb.xsb.getVirtualDev( ivdID );
        if( xvd!=null )
            xvd.removeISCSIVirtualDeviceConnectionFromList( targetID );


        boolean bRemoveChildOfTarget = false; // whether remove the child node of guiit
        boolean bRemovedChildOfChildofTarget = false; // whether remove the child node of child node of guiit

        Enumeration enumTGT = GuiUtil.enumGuiISCSITarget( guinode, targetID );

        while ( enumTGT.hasMoreElements() ) {
            GuiISCSITarget guiit = (GuiISCSITarget) enumTGT.nextElement();
            Enumeration enumChild = guiit.children();

            bRemoveChildOfTarget = false;

            // Only top-level devices and their direct children are checked. A match deeper down is
            // left on the tree.
            while ( enumChild.hasMoreElements() ) {

                GuiISCSIVirtualDevice guiivd = (GuiISCSIVirtualDevice) enumChild.nextElement();
                bRemoveChildOfTarget = (guiivd.xisvd.getID()==ivdID);

                Enumeration enumChildVD = guiivd.children();

                bRemovedChildOfChildofTarget = false;

                // have to use a Vector for safe remove
                Vector childList = new Vector();
                while ( enumChildVD.hasMoreElements() ) {
                    GuiNode guiNode_child = (GuiNode) enumChildVD.nextElement();
                    childList.add( guiNode_child );
                }

                for ( int i=0; i<childList.size(); i++ ) {
                    GuiNode guiNode_child = (GuiNode) childList.elementAt( i );

                    if ( bRemoveChildOfTarget ) {

                        if ( (guiNode_child instanceof GuiISCSIVirtualDevice)&&
                        	 ( includeChildren ) ) {
                            XVirtualDev xvdChild = ((GuiISCSIVirtualDevice)guiNode_child).xisvd.getVirtualDev();

                            if ( xvdChild!=null )
                                xvdChild.removeISCSIVirtualDeviceConnectionFromList( targetID );
                        }
                        removeNodeFromTree( guiNode_child );
                        bRemovedChildOfChildofTarget = true;
                        // guiivd is still attached at this point, because it is removed only after
                        // the loop. Its parent is therefore the target, and children kept without
                        // includeChildren move up one level with their connections intact.
                        if ( !includeChildren )
                       		addChildNodeToTree( guiNode_child, (GuiNode) guiivd.getParent(), true, false );
                    }
                    else {
                        if ( (guiNode_child instanceof GuiISCSIVirtualDevice)&&
                             (((GuiISCSIVirtualDevice)guiNode_child).xisvd.getID()==ivdID) ) {
                            removeNodeFromTree( guiNode_child );
                            bRemovedChildOfChildofTarget = true;
                            break;
                        }
                    }
                } // for

                if ( bRemoveChildOfTarget ) {
                    removeNodeFromTree( guiivd );
                    // The scan stops after guiivd is removed, since enumChild came from the
                    // target's children before the removal.
                    break;
                }
                else if ( bRemovedChildOfChildofTarget )
                    break;

            }

        } // while ( enumTGT.hasMoreElements() )
    }
    // -------------------------------------------------------------------------------------------
    public static void addGuiISCSIVirtualDevTapeLibToTarget( GuiNode guinode, int targetID, int ivdID ) {

        GuiSANBridge guisb = GuiUtil.getGuiSANBridge( guinode );
        if ( guisb.xsb==null ) {
            System.out.println("GuiUtil.addGuiISCSIVirtualDevToTarget(): xsb is null!!" );
            return;
        }

        XISCSITarget xit = guisb.xsb.getLogicalResources().getISCSITargetList().getISCSITarget( targetID );
        if ( xit==null ) {
            System.out.println("GuiUtil.addGuiISCSIVirtualDevToTarget(): cannot find ISCSITarget: "+targetID );
            return;
        }

        XISCSIVirtualDevice xivd = xit.getVirtualDeviceByID( ivdID );
        if ( xivd==null ) {
            System.out.println("GuiUtil.addGuiISCSIVirtualDevToTarget(): cannot find ISCSIVirtualDev: "+ivdID );
            return;
        }

        XVirtualDev xvd = xivd.getVirtualDev();
        Enumeration enumTGT = GuiUtil.enumGuiISCSITarget( guinode, targetID );
        GuiISCSITarget guiit = null;
        GuiNode guiParent = null;
        while ( enumTGT.hasMoreElements() ) {

            guiit = (GuiISCSITarget) enumTGT.nextElement();

            // A new node is made on every call, with no check for one already on the tree.
            GuiISCSIVirtualDevice guiivd = new GuiISCSIVirtualDevice( xivd );

            // add ISCSIVirtualDeviceConnection to XVirtualDev
            if ( xvd!=null ) {
                guiParent = (GuiNode) guiit.getParent();
                if ( (guiParent!=null)&&( guiParent instanceof GuiSANClient ) )
                    xvd.addISCSIVirtualDeviceConnectionToList(((GuiSANClient)guiParent).xsc, xit);
            }
            // The library is added before the loop below, so its drives can be moved under it.
            addChildNodeToTreeNow( guiivd, guiit, true, false, true );

            // ------------------------------------------------------------
            if( (xvd!=null)&&(xvd.isVirtualTapeLibrary()) ) {
                Vector moveList = new Vector();
                Enumeration enumC = guiit.children();
                while ( enumC.hasMoreElements() ) {
                	GuiISCSIVirtualDevice guivdc1 = (GuiISCSIVirtualDevice) enumC.nextElement();
                	// Null children are skipped.
                	if ( guivdc1==null )
                        continue;

                    // find out the Virtual Tape Drive that has hidden linking
                    // to this Virtual Tape Library
                    XVirtualDev xvd1 = ((XISCSIVirtualDevice) guivdc1.getXNode()).getVirtualDev();
                    if ( xvd1!=null ) {
                        // A drive belongs here when its parent library has this library's ID.
                        XVirtualDev xvtl = xvd1.getParentVLib();
                        if ( (xvtl!=null)&&(xvtl.getID()==xvd.getID()) )
                            moveList.add( guivdc1 );
                    }
                }
                for ( int i=0; i<moveList.size(); i++ ) {
                    GuiISCSIVirtualDevice guivdc1 = (GuiISCSIVirtualDevice) moveList.elementAt(i);
                    removeNodeFromTree( guivdc1 );
                    addChildNodeToTree( guivdc1, guiivd, true );
                }
            }
            // ------------------------------------------------------------

        } // while ( enumTGT.hasMoreElements() )
    }
    // -------------------------------------------------------------------------------------------
    public static void addGuiISCSIVirtualDevToTargetTapeLib( GuiNode guinode, int targetID, int tapeLibID,
                                                             int ivdID ) {

        GuiSANBridge guisb = GuiUtil.getGuiSANBridge( guinode );
        if ( guisb.xsb==null ) {
            System.out.println("GuiUtil.addGuiISCSIVirtualDevToTargetTapeLib(): xsb is null!!" );
            return;
        }

        XISCSITarget xit = guisb.xsb.getLogicalResources().getISCSITargetList().getISCSITarget( targetID );
        if ( xit==null ) {
            System.out.println("GuiUtil.addGuiISCSIVirtualDevToTargetTapeLib(): cannot find ISCSITarget: "+targetID );
            return;
        }

        XISCSIVirtualDevice xivd = xit.getVirtualDeviceByID( ivdID );
        if ( xivd==null ) {
            System.out.println("GuiUtil.addGuiISCSIVirtualDevToTargetTapeLib(): cannot find ISCSIVirtualDev: "+ivdID );
            return;
        }

        // get XVirtualDev
        XVirtualDev xvd = xivd.getVirtualDev();


        Enumeration enumTGTTL = GuiUtil.enumGuiISCSITargetTapeLib( guinode, targetID, tapeLibID );
        GuiISCSIVirtualDevice guiivdTL = null;
        GuiNode guiParent = null;
        while ( enumTGTTL.hasMoreElements() ) {
            guiivdTL = (GuiISCSIVirtualDevice) enumTGTTL.nextElement();

            GuiISCSIVirtualDevice guiivd = new GuiISCSIVirtualDevice( xivd );

            // add ISCSIVirtualDeviceConnection to XVirtualDev
            if ( xvd!=null ) {
                // The grandparent is read because the library node sits under a target, and that
                // target sits under a client. The library node must be attached to a target, or
                // the chained getParent() throws.
                guiParent = (GuiNode) guiivdTL.getParent().getParent();
                if ( (guiParent!=null)&&( guiParent instanceof GuiSANClient ) )
                    xvd.addISCSIVirtualDeviceConnectionToList(((GuiSANClient)guiParent).xsc, xit);
            }
            // The device is added under each matching tape library node, not directly under the
            // target.
            addChildNodeToTree( guiivd, guiivdTL, true, false );

        } // while
    }
    // -------------------------------------------------------------------------------------------
}
