package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.ConsoleStr;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.rpc.BKSCAddStripeDiskArgs;
import com.rennonix.ipsan.rpc.BKSCCreateBlockDiskArgs;
import com.rennonix.ipsan.rpc.BKSCCreateRAMDiskArgs;
import com.rennonix.ipsan.rpc.BKSCCreateStripeDiskArgs;
import com.rennonix.ipsan.rpc.BKSCDestroyDiskArgs;
import com.rennonix.ipsan.rpc.BKSCRemoveStripeDiskArgs;
import com.rennonix.ipsan.rpc.BKSCStripeSet;
import com.rennonix.ipsan.rpc.GetAllPortMappingsRes;
import com.rennonix.ipsan.rpc.GetSNSInfo2Args;
import com.rennonix.ipsan.rpc.GetSNSInfo2Res;
import com.rennonix.ipsan.rpc.GetSNSInfoArgs;
import com.rennonix.ipsan.rpc.GetSNSInfoRes;
import com.rennonix.ipsan.rpc.ISCSIAssignDeviceToTargetArgs;
import com.rennonix.ipsan.rpc.ISCSISetClientPropertiesArgs;
import com.rennonix.ipsan.rpc.ISCSISetTargetArgs;
import com.rennonix.ipsan.rpc.ReinitializeSnapshotArgs;
import com.rennonix.ipsan.rpc.SCSIAddress;
import com.rennonix.ipsan.rpc.SetSCSIAliasArgs;
import com.rennonix.ipsan.rpc.SetSnapshotGroupPropertiesArgs;
import com.rennonix.ipsan.rpc.SetStoragePoolPropertiesArgs;
import com.rennonix.ipsan.rpc.SetVirtualDevPropertiesArgs;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.XPhysicalDev;
import com.rennonix.ipsan.xmlconfig.XPhysicalResources;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XmlUtil;
import java.util.Enumeration;

import javax.swing.JOptionPane;

/*
 * Static helpers that send configuration changes to the SAN host over RPC or save them
 * locally, and that manage transactions around those changes.
 */
public class GuiUtil {
	public static void reinitSnapshotResourceOption(XVirtualDev xvd){
		GuiSANBridge guisb = (GuiSANBridge)xvd.getSANBridge().getUserObject();
		
		// Set to canceled first so that declining the dialog leaves the operation marked canceled;
		// every path past the dialog overwrites it with failed or succeeded.
		Global.lastOperation = Global.OP_CANCELED;
		Object[] options = {XmlNodeStr.ConfirmDialog_btnOK,XmlNodeStr.ConfirmDialog_btnCancel};
		int selOption = JOptionPane.showOptionDialog(Global.findTopMostActiveWindow(), XmlNodeStr.ReinitSnapshotResourceWarning_text, XmlNodeStr.GuiVirtualDev_title, JOptionPane.DEFAULT_OPTION,JOptionPane.WARNING_MESSAGE, null, options, options[0]);
		// Only the first option, OK, goes on. Cancel returns 1 and closing the dialog returns -1,
		// and both leave everything unchanged.
		if(selOption != 0)
			return;
		
		if(Global.isRemoteXML){
			try{
				// A nonzero result means no transaction was opened, so the change is aborted and
				// endTransaction is not called.
				int nRet = guisb.beginTransaction(0, true, Global.findTopMostActiveWindow(), XmlNodeStr.GuiVirtualDev_title);
				if(nRet!=0){
					guisb.abort();
					return;
				}
			    SANHost sanHost = guisb.getHost();
			    int handle = sanHost.getHandle();
			    ReinitializeSnapshotArgs args = new ReinitializeSnapshotArgs(handle, xvd.getID());
			    nRet = sanHost.getRPCServer().SANConsoleRPCReinitializeSnapshot_1(args);
		        // Only negative results count as errors here; the dialog turns the code into a
		        // message. Zero and positive values fall through to commit.
		        if( nRet < 0 )
		        {
	            	Global.lastOperation = Global.OP_FAILED;
	            	new ErrorMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.GuiVirtualDev_title, nRet);
	                guisb.abort();
	                guisb.endTransaction();
	                return;
	            }
			}
			catch(Exception ex){
            	// Any exception from the transaction or the RPC shows one generic error text
            	// instead of a coded message, then aborts and ends the transaction.
            	Global.lastOperation = Global.OP_FAILED;
	            JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),XmlNodeStr.ReinitSnapshotResourceError_text,XmlNodeStr.GuiVirtualDev_title,JOptionPane.ERROR_MESSAGE);
				guisb.abort();
				guisb.endTransaction();
		        return;
	        }
			// Commit comes before endTransaction, matching the abort-then-end order of the failure
			// paths.
			guisb.commit();
			guisb.endTransaction();
		}
		else{
	        saveConfiguration(guisb);
		}				
    	Global.lastOperation = Global.OP_SUCCEEDED;
		((GuiNode)xvd.getUserObject()).refreshViewPanel();
		// Name and ID are joined with a tab, the same separator passed as the last argument. Both
		// the success text and the failure text are handed over.
		Global.addStatusMessage(guisb,
				Util.formatMessage(XmlNodeStr.StatusMsg_ReinitSnapshotResourceSuccess_text, xvd.getName()+"\t"+xvd.getID(), "\t"),
				Util.formatMessage(XmlNodeStr.StatusMsg_FailToReinitSnapshotResource_text, xvd.getName()+"\t"+xvd.getID(), "\t"));		
	}
	
	/**
	 * Sends the write-cache flag as 1 or 0 along with the whole configuration XML. Without remote
	 * XML it saves locally instead. Zero commits the pending change and nonzero aborts it, and
	 * Global.lastOperation is set to match. The method returns 0 or the error code.
	 */
	public static int SetVirtualDevProperties(GuiSANBridge guisb, int vid, boolean enableWirteCache)
	{
	  int ret = 0;
	  if(Global.isRemoteXML)
	  {
	    SANHost sanHost = guisb.getHost();
	    int handle = sanHost.getHandle();
	    SetVirtualDevPropertiesArgs args = new SetVirtualDevPropertiesArgs(handle, vid, enableWirteCache?1:0, getEntireXML(guisb).getBytes());
	    try{
	        ret = sanHost.getRPCServer().SANConsoleRPCSetVirtualDevProperties_1(args);
	    }
	    catch (Exception ex){
	        // An RPC exception becomes an error code, so callers always get an int. Building the
	        // arguments, which includes getEntireXML, happens outside the try.
	        ret = IPStorError.getErrorCode(ex);
	    }
	  }
	  else{
	      ret = saveServerConfiguration(guisb);
	  }
	
	  if(ret != 0)
	  {
	    guisb.abort();
	    Global.lastOperation = Global.OP_FAILED;
	  }
	  else
	  {
	      guisb.commit();
	      Global.lastOperation = Global.OP_SUCCEEDED;
	  }
	  return ret;
	}
	
	/**
	 * Same send-or-save, then commit-or-abort pattern, for the storage pool with the given ID.
	 */
	public static int SetStoragePoolProperties(GuiSANBridge guisb, int id)
	{
	  int ret = 0;
	  if(Global.isRemoteXML)
	  {
	    SANHost sanHost = guisb.getHost();
	    int handle = sanHost.getHandle();
	    SetStoragePoolPropertiesArgs args = new SetStoragePoolPropertiesArgs(handle, id, getEntireXML(guisb).getBytes());
	    try{
	        ret = sanHost.getRPCServer().SANConsoleRPCSetStoragePoolProperties_1(args);
	    }
	    catch (Exception ex){
	        ret = IPStorError.getErrorCode(ex);
	    }
	  }
	  else{
	      ret = saveServerConfiguration(guisb);
	  }
	
	  if(ret != 0)
	  {
	    guisb.abort();
	    Global.lastOperation = Global.OP_FAILED;
	  }
	  else
	  {
	      guisb.commit();
	      Global.lastOperation = Global.OP_SUCCEEDED;
	  }
	  return ret;
	}	
	
	/**
	 * Same pattern for the snapshot group with the given ID.
	 */
	public static int SetSnapshotGroupProperties(GuiSANBridge guisb, int id)
	{
	  int ret = 0;
	  if(Global.isRemoteXML)
	  {
	    SANHost sanHost = guisb.getHost();
	    int handle = sanHost.getHandle();
	    SetSnapshotGroupPropertiesArgs args = new SetSnapshotGroupPropertiesArgs(handle, id, getEntireXML(guisb).getBytes());
	    try{
	        ret = sanHost.getRPCServer().SANConsoleRPCSetSnapshotGroupProperties_1(args);
	    }
	    catch (Exception ex){
	        ret = IPStorError.getErrorCode(ex);
	    }
	  }
	  else{
	      ret = saveServerConfiguration(guisb);
	  }
	  
	  if(ret != 0)
	  {
	    guisb.abort();
	    Global.lastOperation = Global.OP_FAILED;
	  }
	  else
	  {
	      guisb.commit();
	      Global.lastOperation = Global.OP_SUCCEEDED;
	  }
	  return ret;
	}
	
	/**
	 * Same pattern. The size, SCSI address, LUN and rescan values go to the server unchanged.
	 */
	public static int CreateRamDiskRPC(GuiSANBridge guisb, int sizeMB, int scsi, int lun, int rescan)
	{
	  int ret = 0;
	  if(Global.isRemoteXML)
	  {
	    SANHost sanHost = guisb.getHost();
	    int handle = sanHost.getHandle();
	    BKSCCreateRAMDiskArgs args = new BKSCCreateRAMDiskArgs(handle, sizeMB,scsi, lun, rescan, getEntireXML(guisb).getBytes());
	    try{
	        ret = sanHost.getRPCServer().SANConsoleRPCBKSCCreateRAMDisk_1(args);
	    }
	    catch (Exception ex){
	        ret = IPStorError.getErrorCode(ex);
	    }
	  }
	  else{
	      ret = saveServerConfiguration(guisb);
	  }
	  
	  if(ret != 0)
	  {
	    guisb.abort();
	    Global.lastOperation = Global.OP_FAILED;
	  }
	  else
	  {
	      guisb.commit();
	      Global.lastOperation = Global.OP_SUCCEEDED;
	  }
	  return ret;
	}
	
	/**
	 * The GUID is sent as bytes in the platform default charset, and the stripe set's second field
	 * is left null. Otherwise this follows the same commit-or-abort pattern.
	 */
	public static int BKSCCreateStripeDiskRPC(GuiSANBridge guisb, String guid, int chunkSize,int scsi,int lun,int sectors,int rescan, SCSIAddress[] scsiList)
	{
	  int ret = 0;
	  if(Global.isRemoteXML)
	  {
	    SANHost sanHost = guisb.getHost();
	    int handle = sanHost.getHandle();
	    BKSCStripeSet set = new BKSCStripeSet(guid.getBytes(), null, chunkSize, sectors, scsiList);
	    BKSCCreateStripeDiskArgs args = new BKSCCreateStripeDiskArgs(handle, set, scsi, lun, rescan, getEntireXML(guisb).getBytes());
	    try{
	        ret = sanHost.getRPCServer().SANConsoleRPCBKSCCreateStripeDisk_1(args);
	    }
	    catch (Exception ex){
	        ret = IPStorError.getErrorCode(ex);
	    }
	  }
	  else{
	      ret = saveServerConfiguration(guisb);
	  }
	  
	  if(ret != 0)
	  {
	    guisb.abort();
	    Global.lastOperation = Global.OP_FAILED;
	  }
	  else
	  {
	      guisb.commit();
	      Global.lastOperation = Global.OP_SUCCEEDED;
	  }
	  return ret;
	}
		
	/**
	 * Builds the stripe set exactly as the create call does, but sends it as an add.
	 */
	public static int BKSCAddStripeDiskRPC(GuiSANBridge guisb, String guid, int chunkSize,int scsi,int lun,int sectors,int rescan, SCSIAddress[] scsiList)
	{
	    int ret = 0;
		if(Global.isRemoteXML)
		{
		    SANHost sanHost = guisb.getHost();
	        int handle = sanHost.getHandle();
			BKSCStripeSet set = new BKSCStripeSet(guid.getBytes(), null, chunkSize, sectors, scsiList);
		    BKSCAddStripeDiskArgs args = new BKSCAddStripeDiskArgs(handle, set, scsi, lun, rescan, getEntireXML(guisb).getBytes());
		    try{
		        ret = sanHost.getRPCServer().SANConsoleRPCBKSCAddStripeDisk_1(args);
		    }
		    catch (Exception ex){
		        ret = IPStorError.getErrorCode(ex);
		    }
	    }
		else{
			ret = saveServerConfiguration(guisb);
		}
		
		if(ret != 0)
		{
		    guisb.abort();
            Global.lastOperation = Global.OP_FAILED;
		}
		else
		{
		    guisb.commit();
            Global.lastOperation = Global.OP_SUCCEEDED;
		}
		return ret;
	}
	
	/**
	 * A null XML is turned into an exception so that it takes the error-code path. Unlike its
	 * neighbours, this method does not set Global.lastOperation.
	 */
	public static int SetSCSIAliasRPC(GuiSANBridge guisb, String pdGuid)
	{
        SANHost sanHost = guisb.getHost();
        int ret = 0;
        if(Global.isRemoteXML)
        {
            try{
                String xml = getEntireXML(guisb);
                if(xml == null)
                    throw new Exception();
                SetSCSIAliasArgs args = new SetSCSIAliasArgs(sanHost.getHandle(), pdGuid.getBytes(), xml.getBytes());
                ret = sanHost.getRPCServer().SANConsoleRPCSetSCSIAlias_1(args);
            }
            catch(Exception ex){
                ret = IPStorError.getErrorCode(ex);
            }
        }
        else{
            ret = saveServerConfiguration(guisb);
        }

        if(ret == 0){
        	guisb.commit();
        }
        else{
        	guisb.abort();
        }
        return ret;
	}

	public static int BKSCCreateBlockDiskRPC(GuiSANBridge guisb, int major, int minor, int flag, int scsi,int lun,int rescan)
	{
	    int ret = 0;
		if(Global.isRemoteXML)
		{
		    SANHost sanHost = guisb.getHost();
	        int handle = sanHost.getHandle();
	        XmlUtil.generateGuid();
		    BKSCCreateBlockDiskArgs args = new BKSCCreateBlockDiskArgs(handle, major, minor, flag, scsi, lun, rescan, getEntireXML(guisb).getBytes());
		    try{
		        ret = sanHost.getRPCServer().SANConsoleRPCBKSCCreateBlockDisk_1(args);
		    }
		    catch (Exception ex){
		        ret = IPStorError.getErrorCode(ex);
		    }
	    }
		else{
			ret = saveServerConfiguration(guisb);
		}
		
		if(ret != 0)
		{
		    guisb.abort();
            Global.lastOperation = Global.OP_FAILED;
		}
		else
		{
		    guisb.commit();
            Global.lastOperation = Global.OP_SUCCEEDED;
		}
		return ret;
	}

	/**
	 * Same pattern, with the disk identified only by SCSI address and LUN.
	 */
	public static int BKSCDestroyDiskRPC(GuiSANBridge guisb, int scsi,int lun)
	{
	  int ret = 0;
	  if(Global.isRemoteXML)
	  {
	    SANHost sanHost = guisb.getHost();
	    int handle = sanHost.getHandle();
	    BKSCDestroyDiskArgs args = new BKSCDestroyDiskArgs(handle, scsi, lun, getEntireXML(guisb).getBytes());
	    try{
	        ret = sanHost.getRPCServer().SANConsoleRPCBKSCDestroyDisk_1(args);
	    }
	    catch (Exception ex){
	        ret = IPStorError.getErrorCode(ex);
	    }
	  }
	  else{
	    ret = saveServerConfiguration(guisb);
	  }
	  
	  if(ret != 0)
	  {
	    guisb.abort();
	    Global.lastOperation = Global.OP_FAILED;
	  }
	  else
	  {
	      guisb.commit();
	      Global.lastOperation = Global.OP_SUCCEEDED;
	  }
	  return ret;
	}
		
	/**
	 * The caller supplies the stripe set already built.
	 */
	public static int BKSCRemoveStripeDiskRPC(GuiSANBridge guisb, BKSCStripeSet set)
	{
	  int ret = 0;
	  if(Global.isRemoteXML)
	  {
	    SANHost sanHost = guisb.getHost();
	    int handle = sanHost.getHandle();
	    BKSCRemoveStripeDiskArgs args = new BKSCRemoveStripeDiskArgs(handle, set, getEntireXML(guisb).getBytes());
	    try{
            ret = sanHost.getRPCServer().SANConsoleRPCBKSCRemoveStripeDisk_1(args);
        }
        catch (Exception ex){
		    ret = IPStorError.getErrorCode(ex);
        }
	  }
	  else{
		  ret = saveServerConfiguration(guisb);
	  }
	
	  if(ret != 0)
	  {
	    guisb.abort();
	    Global.lastOperation = Global.OP_FAILED;
	  }
	  else
	  {
	      guisb.commit();
	      Global.lastOperation = Global.OP_SUCCEEDED;
	  }
	  return ret;
	}
	
    /**
     * Checks run in order: empty, longer than 64, then characters not allowed in an XML name. Each
     * failure shows its own dialog. An unchanged name returns false with no dialog, so false does
     * not always mean an error.
     */
    public static boolean changePhysicalDevName(GuiPhysicalDev guipd, String name){
    	//Check the new name
		if(name.length()==0){
			JOptionPane.showMessageDialog(Global.frame,
			     ConsoleStr.XMLTree_PhysicalDeviceNameCannotBeEmpty,
			     ConsoleStr.XMLTree_IPStorConsole_title,
			     JOptionPane.ERROR_MESSAGE);
	        return false;
	    }
	    // The limit counts Java chars (UTF-16 units), not bytes.
	    if(name.length() > 64){
	    	JOptionPane.showMessageDialog(Global.frame,
	    		 ConsoleStr.XMLTree_PhysicalDeviceNameExceedMaximumLength_text,
	    		 ConsoleStr.XMLTree_IPStorConsole_title,
	    		 JOptionPane.ERROR_MESSAGE);
	        return false;
	    }
	    if(!XmlUtil.isValidXMLName(name)){
	    	JOptionPane.showMessageDialog(Global.frame,
	    		 ConsoleStr.XMLTree_CannotContainInvalidCharacters_text,
	    		 ConsoleStr.XMLTree_IPStorConsole_title,
	    		 JOptionPane.ERROR_MESSAGE);
	        return false;
	    }
		if(name.equals(guipd.xpd.getName()))
			return false;
		
		String guid = guipd.xpd.getGuid();
		
		//Change the name on this server
		XSANBridge xsb = guipd.xpd.getSANBridge();
        XPhysicalResources xpr = xsb.getPhysicalResources();
        XPhysicalDev xpd = null;
        // Every physical device with a matching GUID is renamed, not just the first one, because
        // the loop never breaks.
        for(Enumeration enumPD = xpr.enumPhysicalDevs(); enumPD.hasMoreElements(); ){
        	xpd = (XPhysicalDev)enumPD.nextElement();
        	if(guid.equals(xpd.getGuid()))
        		xpd.setName(name);
        }   
        // A nonzero result means no transaction was opened, so endTransaction is skipped.
        if(beginTransaction(guipd, 0, true, ConsoleStr.XMLTree_IPStorConsole_title)!=0)
			return false;
        if(!saveConfiguration(guipd)){
        	endTransaction(guipd);
        	return false;
        }
        endTransaction(guipd);
     	
        //Change name on the failover partner
        XSANBridge xsbfo = xsb.getFailoverPartner();
        // The failover partner holds its own copy of the device, matched by the same GUID, and is
        // saved in a separate transaction. A failure here returns false after this server's save
        // has already finished.
        if(xsbfo != null){
            XPhysicalResources xprfo = xsbfo.getPhysicalResources();
            XPhysicalDev xpdfo = null;
            for(Enumeration enumPDFO = xprfo.enumPhysicalDevs(); enumPDFO.hasMoreElements(); ){
            	xpdfo = (XPhysicalDev)enumPDFO.nextElement();
            	if(guid.equals(xpdfo.getGuid()))
            		xpdfo.setName(name);
            }
	        GuiSANBridge guisbfo = (GuiSANBridge)xsbfo.getUserObject();
	        if(beginTransaction(guisbfo, 0, true, ConsoleStr.XMLTree_IPStorConsole_title)!=0)
				return false;
	        if(!saveConfiguration(guisbfo)){
	        	endTransaction(guisbfo);
	        	return false;
	        }
	        endTransaction(guisbfo);
        }
	    
		return true;
    }
    
    /**
     * In local mode the configuration is saved and the result returned without calling commit or
     * abort.
     */
    public static int updateClientISCSIPropertiesRPC(GuiSANClient guisc){
    	if(!Global.isRemoteXML)
    		return saveServerConfiguration(guisc);
    	
    	GuiSANBridge guisb = getGuiSANBridge(guisc);
	    SANHost sanHost = guisb.getHost();
	    int handle = sanHost.getHandle();    
		// Every remote path overwrites this value, either with the RPC result or with an error
		// code.
		int ret = -1;
	
		guisc.xsc.getISCSIProperties();
	    ISCSISetClientPropertiesArgs args = new ISCSISetClientPropertiesArgs(handle, guisc.xsc.getID(), guisb.getEntireXML().getBytes());
	    try{
		    ret = sanHost.getRPCServer().SANConsoleRPCISCSISetClientProperties_1(args);
	    }
	    catch(Exception ex){
            ret = IPStorError.getErrorCode(ex);
	    }

	    if(ret == 0){
	    	guisb.commit();
	    }
	    else{
	    	guisb.abort();
	    }
	    return ret;
    }
    
    /**
     * Zero commits and anything else aborts. Global.lastOperation is not changed here.
     */
    public static int AssignISCSIVirtualDeviceRPC(GuiSANBridge guisb, int targetID, int vid){
    	// Every path overwrites the starting value of 1.
    	int ret = 1;
    	if(Global.isRemoteXML)
    	{
	        SANHost sanHost = guisb.getHost();
	        int handle = sanHost.getHandle();    
	        ISCSIAssignDeviceToTargetArgs args = new ISCSIAssignDeviceToTargetArgs(handle, targetID, vid, getEntireXML(guisb).getBytes());
	    	try{
	            ret = sanHost.getRPCServer().SANConsoleRPCISCSIAssignDeviceToTarget_1(args);
	        }
	    	catch (Exception ex){
	            ret = IPStorError.getErrorCode(ex);
	    	}
        }
    	else{
                ret = saveServerConfiguration(guisb);
    	}
           
        if(ret == 0){
            guisb.commit();
        }
        else{
            guisb.abort();
        }
        return ret;
    } 
    
    /**
     * Same commit-or-abort handling as the device assignment above.
     */
    public static int SetISCSITargetRPC(GuiSANBridge guisb, int targetID){
    	int ret = 1;
    	if(Global.isRemoteXML){
	        SANHost sanHost = guisb.getHost();
	        int handle = sanHost.getHandle();    
	        ISCSISetTargetArgs args = new ISCSISetTargetArgs(handle, targetID, getEntireXML(guisb).getBytes());
	    	try{
	            ret = sanHost.getRPCServer().SANConsoleRPCISCSISetTarget_1(args);
	        }
	    	catch (Exception ex){
	            ret = IPStorError.getErrorCode(ex);
	    	}
        }
    	else{
                ret = saveServerConfiguration(guisb);
    	}
           
        if(ret == 0){
            guisb.commit();
        }
        else{
            guisb.abort();
        }
        return ret;
    }
    
    /**
     * Returns null when the node has no bridge or when the RPC throws. The exception is only
     * printed.
     */
    public static GetAllPortMappingsRes getFCAllPortMappingRPC(GuiNode guinode){

        GuiSANBridge guisb = getGuiSANBridge(guinode);
        if(guisb == null)
            return null;
        
        SANHost sanHost = guisb.getHost();
        GetAllPortMappingsRes mapRes = null;
        try{
            mapRes = sanHost.getRPCServer().SANConsoleRPCGetAllPortMappings_1(sanHost.getHandle());
        }
        catch(Exception ex){
            ex.printStackTrace();
        }
        return mapRes;
    }
    
    public static GetSNSInfoRes getSNSInfoRPC(GuiNode guinode, String wwpn){

        GuiSANBridge guisb = getGuiSANBridge(guinode);
        if(guisb == null)
            return null;

        SANHost sanHost = guisb.getHost();
        GetSNSInfoRes snsRes = null;
        try{
            // The WWPN arrives as a hex string. Converting it inside the try means a bad string
            // gives a null result rather than a thrown exception.
            GetSNSInfoArgs snsArgs = new GetSNSInfoArgs(sanHost.getHandle(), Util.HexStrToBytes(wwpn));
            snsRes = sanHost.getRPCServer().SANConsoleRPCGetSNSInfo_1(snsArgs);
        }
        catch(Exception ex){
            ex.printStackTrace();
        }
        return snsRes;
    }
    
    /**
     * Same as getSNSInfoRPC but uses the second variant of the call and its result type.
     */
    public static GetSNSInfo2Res getSNSInfo2RPC(GuiNode guinode, String wwpn){

        GuiSANBridge guisb = getGuiSANBridge(guinode);
        if(guisb == null)
            return null;

        SANHost sanHost = guisb.getHost();
        GetSNSInfo2Res snsRes = null;
        try{
            GetSNSInfo2Args snsArgs = new GetSNSInfo2Args(sanHost.getHandle(), Util.HexStrToBytes(wwpn));
            snsRes = sanHost.getRPCServer().SANConsoleRPCGetSNSInfo2_1(snsArgs);
        }
        catch(Exception ex){
            ex.printStackTrace();
        }
        return snsRes;
    }
}
