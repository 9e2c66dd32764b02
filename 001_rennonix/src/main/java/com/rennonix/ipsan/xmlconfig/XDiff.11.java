package com.rennonix.ipsan.xmlconfig;
import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;

/**
 * Methods to diff two objects.
 */
public final class XDiff
{
    /**
     * Each tag is computed once, when the class loads, by getXMLTag. Every method below uses its
     * matching tag both in its log line and as the command tag passed to diffAddCmd.
     */
    public static String TAG_XPhysicalAdapter = getXMLTag("XPhysicalAdapter");
    public static String TAG_XPersistentBinding = getXMLTag("XPersistentBinding");
    public static String TAG_XPDevSection = getXMLTag("XPDevSection");
    public static String TAG_XNode = getXMLTag("XNode");
    public static String TAG_XNICInfoList = getXMLTag("XNICInfoList");
    public static String TAG_XNICInfo = getXMLTag("XNICInfo");
    public static String TAG_XNFSClientList = getXMLTag("XNFSClientList");
    public static String TAG_XNFSClient = getXMLTag("XNFSClient");
    public static String TAG_XNetAddress = getXMLTag("XNetAddress");
    public static String TAG_XNDMPOption = getXMLTag("XNDMPOption");
    public static String TAG_XNASResources = getXMLTag("XNASResources");
    public static String TAG_XNASOption = getXMLTag("XNASOption");
    public static String TAG_XMirrorOption = getXMLTag("XMirrorOption");
    public static String TAG_XMirrorDisk = getXMLTag("XMirrorDisk");
    public static String TAG_XLog = getXMLTag("XLog");
    public static String TAG_XLogicalResources = getXMLTag("XLogicalResources");
    public static String TAG_XLocalDataSet = getXMLTag("XLocalDataSet");
    public static String TAG_XLinuxBootList = getXMLTag("XLinuxBootList");
    public static String TAG_XLinuxBoot = getXMLTag("XLinuxBoot");
    public static String TAG_XLicense = getXMLTag("XLicense");
    public static String TAG_XJFSFileSystem = getXMLTag("XJFSFileSystem");
    public static String TAG_XISCSIVirtualDevice = getXMLTag("XISCSIVirtualDevice");
    public static String TAG_XISCSITargetList = getXMLTag("XISCSITargetList");

    /**
     * Builds an add command for a physical adapter under parent and fills it from newObj. It
     * returns that command, or null when diffAddCmd gives none. In the null case newObj is never
     * read; otherwise newObj must be non-null or the first field read throws NullPointerException.
     * The same rule holds for every insert method in this class.
     */
    public static XMLNode xdInsertXPhysicalAdapter(XPhysicalAdapter newObj, XMLNode parent)
    {
    	Debug.out(10L, "XDiff", "cmd=add " + TAG_XPhysicalAdapter);
    	
    	// The order of the calls below fixes the order in which parts reach cmd. The device list
    	// and binding go in first, then the plain pairs, then the two alias WWPN lists.
    	XMLNode cmd = diffAddCmd(parent, 1, TAG_XPhysicalAdapter);
    	
    	if(cmd != null)
    	{
            Debug.out(10L, "XDiff", "  @number="	+ newObj.number);
            // number is the only field of this object sent through diffAddKeyPair. Every key pair
            // in this class is logged with a leading @, and plain pairs are logged without it.
            diffAddKeyPair(cmd, "number", newObj.number);
                                    
            if(newObj.xpdList != null) {
    		// Each element is cast to XPhysicalDev, so an element of any other type throws
    		// ClassCastException before the remaining fields are added. A null list is skipped and
    		// an empty one adds nothing.
    		for(int i=0;i<newObj.xpdList.size();i++)
    		{
    			xdInsertXPhysicalDev((XPhysicalDev)newObj.xpdList.elementAt(i), cmd);
    		}
    	    }
    	                                    
            if(newObj.xpb != null) {
    		xdInsertObject(newObj.xpb, cmd);
    	    }
    	                                    
            Debug.out(10L, "XDiff", "  WWPN=" + newObj.WWPN);
            diffAddPair(cmd, "WWPN", newObj.WWPN);
                                    
            Debug.out(10L, "XDiff", "  monitorWWPN=" + newObj.monitorWWPN);
            diffAddPair(cmd, "monitorWWPN", newObj.monitorWWPN);
                                    
            Debug.out(10L, "XDiff", "  secondaryStandbyWWPN=" + newObj.secondaryStandbyWWPN);
            diffAddPair(cmd, "secondaryStandbyWWPN", newObj.secondaryStandbyWWPN);
                                    
            Debug.out(10L, "XDiff", "  mode="	+ XPhysicalAdapter.getModeString(newObj.mode));
            // mode is written as the string from getModeString, not as its raw value, and the log
            // line shows that same string.
            diffAddPair(cmd, "mode", XPhysicalAdapter.getModeString(newObj.mode));
                                    
            Debug.out(10L, "XDiff", "  info=" + newObj.info);
            diffAddPair(cmd, "info", newObj.info);
                                    
            Debug.out(10L, "XDiff", "  moduleName=" + newObj.moduleName);
            diffAddPair(cmd, "moduleName", newObj.moduleName);
                                    
            Debug.out(10L, "XDiff", "  channels="	+ newObj.channels);
            diffAddPair(cmd, "channels", newObj.channels);
                                    
            Debug.out(10L, "XDiff", "  spoofWWPN=" + newObj.spoofWWPN);
            diffAddPair(cmd, "spoofWWPN", newObj.spoofWWPN);
                                    
            Debug.out(10L, "XDiff", "  vsaEnabled=" + newObj.vsaEnabled);
            diffAddPair(cmd, "vsaEnabled", newObj.vsaEnabled);
                                    
            Debug.out(10L, "XDiff", "  maxAliasCount="	+ newObj.maxAliasCount);
            diffAddPair(cmd, "maxAliasCount", newObj.maxAliasCount);
                                    
            Debug.out(10L, "XDiff", "  alpa=" + newObj.alpa);
            diffAddPair(cmd, "alpa", newObj.alpa);
                                    
            // Either alias list may be null and is then left out. When both are present, xawwpnl
            // goes in before xsawwpnl.
            if(newObj.xawwpnl != null) {
            	xdInsertObject(newObj.xawwpnl, cmd);
            }
            
            if(newObj.xsawwpnl != null) {
            	xdInsertObject(newObj.xsawwpnl, cmd);
            }    			
    	}
    	return(cmd);
    }

    public static XMLNode xdInsertXPersistentBinding(XPersistentBinding newObj, XMLNode parent)
    {
    	Debug.out(10L, "XDiff", "cmd=add " + TAG_XPersistentBinding);
    	XMLNode cmd = diffAddCmd(parent, 1, TAG_XPersistentBinding);
    	// The && short-circuits, so xpbList is read only when a command was created. A null or
    	// empty xpbList yields a command with no bindings.
    	if(cmd != null && newObj.xpbList != null)
    	{
    		for(int i=0;i<newObj.xpbList.size();i++)
    		{
    			// Elements must be XBinding; any other type throws ClassCastException.
    			xdInsertXBinding((XBinding)newObj.xpbList.elementAt(i), cmd);
    		}	    		
    	}
    	return(cmd);
    }

    /**
     * Builds the command for one device section. guid, firstSector and lastSector all go through
     * diffAddKeyPair; seq, isLastSegment and timestamp are plain pairs.
     */
    public static XMLNode xdInsertXPDevSection(XPDevSection newObj, XMLNode parent)
    {
    	Debug.out(10L, "XDiff", "cmd=add " + TAG_XPDevSection);
    	XMLNode cmd = diffAddCmd(parent, 1, TAG_XPDevSection);
    	if(cmd != null)
    	{
            Debug.out(10L, "XDiff", "  @guid=" + newObj.guid);
            diffAddKeyPair(cmd, "guid", newObj.guid);
                                    
            Debug.out(10L, "XDiff", "  @firstSector=" + newObj.firstSector);
            diffAddKeyPair(cmd, "firstSector", newObj.firstSector);
                                    
            Debug.out(10L, "XDiff", "  @lastSector=" + newObj.lastSector);
            diffAddKeyPair(cmd, "lastSector", newObj.lastSector);
                                    
            Debug.out(10L, "XDiff", "  seq=" + newObj.seq);
            diffAddPair(cmd, "seq", newObj.seq);
                                    
            Debug.out(10L, "XDiff", "  isLastSegment="	+ newObj.isLastSegment);
            diffAddPair(cmd, "isLastSegment", newObj.isLastSegment);
                                    
            Debug.out(10L, "XDiff", "  timestamp="	+ newObj.timestamp);
            diffAddPair(cmd, "timestamp", newObj.timestamp);
    	}    			
    	return(cmd);
    }
    
    /**
     * Only the bare command is created. No field of newObj is read, so a null newObj does not fail
     * here.
     */
    public static XMLNode xdInsertXNode(XNode newObj, XMLNode parent)
    {
    	Debug.out(10L, "XDiff", "cmd=add " + TAG_XNode);
    	XMLNode cmd = diffAddCmd(parent, 1, TAG_XNode);
    	    	
    	return(cmd);
    }

    public static XMLNode xdInsertXNICInfoList(XNICInfoList newObj, XMLNode parent)
    {
    	Debug.out(10L, "XDiff", "cmd=add " + TAG_XNICInfoList);
    	XMLNode cmd = diffAddCmd(parent, 1, TAG_XNICInfoList);
    	// A null or empty xniList gives a command with no XNICInfo children. Elements must be
    	// XNICInfo.
    	if(cmd != null && newObj.xniList != null)
    	{
    		for(int i=0;i<newObj.xniList.size();i++)
    		{
    			xdInsertXNICInfo((XNICInfo)newObj.xniList.elementAt(i), cmd);
    		}	    		
    	}
    	return(cmd);
    }

    public static XMLNode xdInsertXNICInfo(XNICInfo newObj, XMLNode parent)
    {
    	Debug.out(10L, "XDiff", "cmd=add " + TAG_XNICInfo);
    	XMLNode cmd = diffAddCmd(parent, 1, TAG_XNICInfo);
    	if(cmd != null)
    	{
            Debug.out(10L, "XDiff", "  @clientConnectionIP="	+ newObj.clientConnectionIP);
            // clientConnectionIP is the one key pair here; the other four fields are plain pairs.
            diffAddKeyPair(cmd, "clientConnectionIP", newObj.clientConnectionIP);
                                    
            Debug.out(10L, "XDiff", "  heartbeatIP=" + newObj.heartbeatIP);
            diffAddPair(cmd, "heartbeatIP", newObj.heartbeatIP);
                                    
            Debug.out(10L, "XDiff", "  subnet=" + newObj.subnet);
            diffAddPair(cmd, "subnet", newObj.subnet);
                                    
            Debug.out(10L, "XDiff", "  type="+ newObj.type);
            diffAddPair(cmd, "type", newObj.type);
                                    
            Debug.out(10L, "XDiff", "  name=" + newObj.name);
            diffAddPair(cmd, "name", newObj.name);
    	}
    	return(cmd);
    }

    public static XMLNode xdInsertXNFSClientList(XNFSClientList newObj, XMLNode parent)
    {
    	Debug.out(10L, "XDiff", "cmd=add " + TAG_XNFSClientList);
    	XMLNode cmd = diffAddCmd(parent, 1, TAG_XNFSClientList);
    	// A null or empty xnfscList gives a command with no client children. Elements must be
    	// XNFSClient.
    	if(cmd != null && newObj.xnfscList != null)
    	{
    		for(int i=0;i<newObj.xnfscList.size();i++)
    		{
    			xdInsertXNFSClient((XNFSClient)newObj.xnfscList.elementAt(i), cmd);
    		}	    		
    	}
    	return(cmd);
    }

    public static XMLNode xdInsertXNFSClient(XNFSClient newObj, XMLNode parent)
    {
    	Debug.out(10L, "XDiff", "cmd=add " + TAG_XNFSClient);
    	XMLNode cmd = diffAddCmd(parent, 1, TAG_XNFSClient);
    	if(cmd != null)
    	{
            Debug.out(10L, "XDiff", "  @label=" + newObj.label);
            // label is the key pair; machineName and comment are plain pairs.
            diffAddKeyPair(cmd, "label", newObj.label);
                                    
            Debug.out(10L, "XDiff", "  machineName=" + newObj.machineName);
            diffAddPair(cmd, "machineName", newObj.machineName);
                                    
            Debug.out(10L, "XDiff", "  comment=" + newObj.comment);
            diffAddPair(cmd, "comment", newObj.comment);
    	}
    	return(cmd);
    }

    /**
     * No field of XNetAddress goes through diffAddKeyPair; ip and name are both plain pairs.
     */
    public static XMLNode xdInsertXNetAddress(XNetAddress newObj, XMLNode parent)
    {
    	Debug.out(10L, "XDiff", "cmd=add " + TAG_XNetAddress);
    	XMLNode cmd = diffAddCmd(parent, 1, TAG_XNetAddress);
    	if(cmd != null)
    	{
            Debug.out(10L, "XDiff", "  ip=" + newObj.ip);
            diffAddPair(cmd, "ip", newObj.ip);
                                
            Debug.out(10L, "XDiff", "  name=" + newObj.name);
            diffAddPair(cmd, "name", newObj.name);
    	}
    	return(cmd);
    }

    public static XMLNode xdInsertXNDMPOption(XNDMPOption newObj, XMLNode parent)
    {
    	Debug.out(10L, "XDiff", "cmd=add " + TAG_XNDMPOption);
    	XMLNode cmd = diffAddCmd(parent, 1, TAG_XNDMPOption);
    	if(cmd != null)
    	{
            Debug.out(10L, "XDiff", "  enabled=" + newObj.enabled);
            diffAddPair(cmd, "enabled", newObj.enabled);
                                
            Debug.out(10L, "XDiff", "  cookie=" + newObj.cookie);
            diffAddPair(cmd, "cookie", newObj.cookie);            			
    	}
    	return(cmd);
    }

    public static XMLNode xdInsertXNASResources(XNASResources newObj, XMLNode parent)
    {
    	Debug.out(10L, "XDiff", "cmd=add " + TAG_XNASResources);
    	XMLNode cmd = diffAddCmd(parent, 1, TAG_XNASResources);
    	// Elements of xvdList must be XVirtualDev. A null list yields a bare command.
    	if(cmd != null && newObj.xvdList != null)
    	{
    		for(int i=0;i<newObj.xvdList.size();i++)
    		{
    			xdInsertXVirtualDev((XVirtualDev)newObj.xvdList.elementAt(i), cmd);
    		}	    		
    	}
    	return(cmd);
    }

    public static XMLNode xdInsertXNASOption(XNASOption newObj, XMLNode parent)
    {
    	Debug.out(10L, "XDiff", "cmd=add " + TAG_XNASOption);
    	XMLNode cmd = diffAddCmd(parent, 1, TAG_XNASOption);
    	if(cmd != null)
    	{
            Debug.out(10L, "XDiff", "  value=" + newObj.value);
            diffAddPair(cmd, "value", newObj.value);
                                
            Debug.out(10L, "XDiff", "  primary=" + newObj.primary);
            diffAddPair(cmd, "primary", newObj.primary);
                                
            // Both nested objects are optional. When both are present, xuidrl goes in before
            // xgidrl.
            if(newObj.xuidrl != null) {
            	xdInsertObject(newObj.xuidrl, cmd);
            }
            if(newObj.xgidrl != null) {
            	xdInsertObject(newObj.xgidrl, cmd);
            }
                                    
    	}
    	return(cmd);
    }

    public static XMLNode xdInsertXMirrorOption(XMirrorOption newObj, XMLNode parent)
    {
    	Debug.out(10L, "XDiff", "cmd=add " + TAG_XMirrorOption);
    	XMLNode cmd = diffAddCmd(parent, 1, TAG_XMirrorOption);
    	if(cmd != null)
    	{
            Debug.out(10L, "XDiff", "  cmdsout=" + newObj.cmdsout);
            diffAddPair(cmd, "cmdsout", newObj.cmdsout);
            										
            Debug.out(10L, "XDiff", "  blockSize="	+ newObj.blockSize);
            diffAddPair(cmd, "blockSize", newObj.blockSize);			
    	}
    	return(cmd);
    }
    
    /**
     * Unlike XLocalDataSet and XISCSIVirtualDevice, id here is written with diffAddPair, not
     * diffAddKeyPair.
     */
    public static XMLNode xdInsertXMirrorDisk(XMirrorDisk newObj, XMLNode parent)
    {
    	Debug.out(10L, "XDiff", "cmd=add " + TAG_XMirrorDisk);
    	XMLNode cmd = diffAddCmd(parent, 1, TAG_XMirrorDisk);
    	if(cmd != null)
    	{
            Debug.out(10L, "XDiff", "  id=" + newObj.id);
            diffAddPair(cmd, "id", newObj.id);
                                    
            Debug.out(10L, "XDiff", "  location=" + newObj.location);
            diffAddPair(cmd, "location", newObj.location);
                                    
            // Sections are inserted in list order, and each becomes its own XPDevSection command
            // under cmd. xrmtd, when present, comes after all of them.
            if(newObj.xpdsList != null)
            {
    		for(int i=0;i<newObj.xpdsList.size();i++)
    		{
    			xdInsertXPDevSection((XPDevSection)newObj.xpdsList.elementAt(i), cmd);
    		}	    		    	
            }
         	
            if(newObj.xrmtd != null) {
            	xdInsertObject(newObj.xrmtd, cmd);
            }	    
    	}
    	return(cmd);
    }

    public static XMLNode xdInsertXLog(XLog newObj, XMLNode parent)
    {
    	Debug.out(10L, "XDiff", "cmd=add " + TAG_XLog);
    	XMLNode cmd = diffAddCmd(parent, 1, TAG_XLog);
    	if(cmd != null)
    	{
            Debug.out(10L, "XDiff", "  maxSize=" + newObj.maxSize);
            diffAddPair(cmd, "maxSize", newObj.maxSize);
                                    
            Debug.out(10L, "XDiff", "  maxDaysToKeep="	+ newObj.maxDaysToKeep);
            diffAddPair(cmd, "maxDaysToKeep", newObj.maxDaysToKeep);
                                    
            Debug.out(10L, "XDiff", "  actionWhenSizeExceeded="	+ newObj.actionWhenSizeExceeded);
            diffAddPair(cmd, "actionWhenSizeExceeded", newObj.actionWhenSizeExceeded);
                                    
            Debug.out(10L, "XDiff", "  sampleFrequency=" + newObj.sampleFrequency);
            diffAddPair(cmd, "sampleFrequency", newObj.sampleFrequency);
    	}
    	return(cmd);
    }

    /**
     * This object adds no pairs, only nested objects. Each non-null member goes through
     * xdInsertObject in the fixed order below, and a null member is omitted. If every member is
     * null, the result is an empty command.
     */
    public static XMLNode xdInsertXLogicalResources(XLogicalResources newObj, XMLNode parent)
    {
    	Debug.out(10L, "XDiff", "cmd=add " + TAG_XLogicalResources);
    	XMLNode cmd = diffAddCmd(parent, 1, TAG_XLogicalResources);
    	if(cmd != null)
    	{
            if(newObj.xsystemr != null) {
        	xdInsertObject(newObj.xsystemr, cmd);
            }			

            if(newObj.xsanr != null) {
        	xdInsertObject(newObj.xsanr, cmd);
            }
                                    
            if(newObj.xbmrr != null) {
        	xdInsertObject(newObj.xbmrr, cmd);
            }
        										
            if(newObj.xxbr != null) {
        	xdInsertObject(newObj.xxbr, cmd);
            }
                                    
            if(newObj.xnasr != null) {
        	xdInsertObject(newObj.xnasr, cmd);
            }
                                    
            if(newObj.xrr != null) {
        	xdInsertObject(newObj.xrr, cmd);
            }
                                    
            if(newObj.xssr != null) {
        	xdInsertObject(newObj.xssr, cmd);
            }
                                    
            if(newObj.xcr != null) {
        	xdInsertObject(newObj.xcr, cmd);
            }

            if(newObj.xhzr != null) {
        	xdInsertObject(newObj.xhzr, cmd);
            }
                                    
            if(newObj.xsgl != null) {
        	xdInsertObject(newObj.xsgl, cmd);
            }

            if(newObj.xrp != null) {
        	xdInsertObject(newObj.xrp, cmd);
            }
                                    
            if(newObj.xtle != null) {
        	xdInsertObject(newObj.xtle, cmd);
            }
                                    
            if(newObj.xitl != null) {
        	xdInsertObject(newObj.xitl, cmd);
            }
            											
            if(newObj.idManager != null) {
        	xdInsertObject(newObj.idManager, cmd);
            }			
    	}
    	return(cmd);
    }
    
    public static XMLNode xdInsertXLocalDataSet(XLocalDataSet newObj, XMLNode parent)
    {
    	Debug.out(10L, "XDiff", "cmd=add " + TAG_XLocalDataSet);
    	XMLNode cmd = diffAddCmd(parent, 1, TAG_XLocalDataSet);
    	if(cmd != null)
    	{
            Debug.out(10L, "XDiff", "  @id=" + newObj.id);
            // id is the only key pair here.
            diffAddKeyPair(cmd, "id", newObj.id);
                                    
            Debug.out(10L, "XDiff", "  type="+ XLocalDataSet.getTypeStr(newObj.type));
            // type is written as the string from XLocalDataSet.getTypeStr, not as its raw value.
            diffAddPair(cmd, "type", XLocalDataSet.getTypeStr(newObj.type));
                                    
            // The sections go in before xus. A null xpdsList is skipped, and its elements must be
            // XPDevSection.
            if(newObj.xpdsList != null)
            {
    		for(int i=0;i<newObj.xpdsList.size();i++)
    		{
                	xdInsertXPDevSection((XPDevSection)newObj.xpdsList.elementAt(i), cmd);
           	}	    		
            }	
            if(newObj.xus != null) {
        	xdInsertObject(newObj.xus, cmd);
            }
    	}
    	return(cmd);
    }

    public static XMLNode xdInsertXLinuxBootList(XLinuxBootList newObj, XMLNode parent)
    {
    	Debug.out(10L, "XDiff", "cmd=add " + TAG_XLinuxBootList);
    	XMLNode cmd = diffAddCmd(parent, 1, TAG_XLinuxBootList);
    	if(cmd != null)
    	{
            Debug.out(10L, "XDiff", "  defaultLabel=" + newObj.defaultLabel);
            // defaultLabel is added before any boot entry, and is added even when xlbList is null.
            diffAddPair(cmd, "defaultLabel", newObj.defaultLabel);				
                                    
            if(newObj.xlbList != null)
            {
    		// Elements must be XLinuxBoot, and they are inserted in list order.
    		for(int i=0;i<newObj.xlbList.size();i++)
    		{
    		xdInsertXLinuxBoot((XLinuxBoot)newObj.xlbList.elementAt(i), cmd);
    		}	    		
            }	
    	}
    	return(cmd);
    }

    public static XMLNode xdInsertXLinuxBoot(XLinuxBoot newObj, XMLNode parent)
    {
    	Debug.out(10L, "XDiff", "cmd=add " + TAG_XLinuxBoot);
    	XMLNode cmd = diffAddCmd(parent, 1, TAG_XLinuxBoot);
    	if(cmd != null)
    	{
            Debug.out(10L, "XDiff", "  @label=" + newObj.label);
            // label is the key pair; timestamp and vid are plain pairs.
            diffAddKeyPair(cmd, "label", newObj.label);
                            		
            Debug.out(10L, "XDiff", "  timestamp=" + newObj.timestamp);
            diffAddPair(cmd, "timestamp", newObj.timestamp);
                                
            Debug.out(10L, "XDiff", "  vid=" + newObj.vid);
            diffAddPair(cmd, "vid", newObj.vid);
    	}
    	return(cmd);
    }

    public static XMLNode xdInsertXLicense(XLicense newObj, XMLNode parent)
    {
    	Debug.out(10L, "XDiff", "cmd=add " + TAG_XLicense);
    	XMLNode cmd = diffAddCmd(parent, 1, TAG_XLicense);
    	if(cmd != null)
    	{
            Debug.out(10L, "XDiff", "  base=" + newObj.base);
            // base is the only field this command carries.
            diffAddPair(cmd, "base", newObj.base);			
    	}
    	return(cmd);
    }

    public static XMLNode xdInsertXJFSFileSystem(XJFSFileSystem newObj, XMLNode parent)
    {
    	Debug.out(10L, "XDiff", "cmd=add " + TAG_XJFSFileSystem);
    	XMLNode cmd = diffAddCmd(parent, 1, TAG_XJFSFileSystem);
    	// All five fields are plain pairs; none goes through diffAddKeyPair.
    	if(cmd != null)
    	{
            Debug.out(10L, "XDiff", "  logSizeMB=" + newObj.logSizeMB);
            diffAddPair(cmd, "logSizeMB", newObj.logSizeMB);
                                    
            Debug.out(10L, "XDiff", "  blockSize="	+ newObj.blockSize);
            diffAddPair(cmd, "blockSize", newObj.blockSize);
                                    
            Debug.out(10L, "XDiff", "  mountOptions=" + newObj.mountOptions);
            diffAddPair(cmd, "mountOptions", newObj.mountOptions);
                                    
            Debug.out(10L, "XDiff", "  isQuotaEnabled=" + newObj.isQuotaEnabled);
            diffAddPair(cmd, "isQuotaEnabled", newObj.isQuotaEnabled);

            Debug.out(10L, "XDiff", "  mountPoint=" + newObj.mountPoint);
            diffAddPair(cmd, "mountPoint", newObj.mountPoint);
    	}
    	return(cmd);
    }

    public static XMLNode xdInsertXISCSIVirtualDevice(XISCSIVirtualDevice newObj, XMLNode parent)
    {
    	Debug.out(10L, "XDiff", "cmd=add " + TAG_XISCSIVirtualDevice);
    	XMLNode cmd = diffAddCmd(parent, 1, TAG_XISCSIVirtualDevice);
    	if(cmd != null)
    	{
            Debug.out(10L, "XDiff", "  @id=" + newObj.id);
            diffAddKeyPair(cmd, "id", newObj.id);
                                    
            // access is written as the string from XmlUtil.getAccessXMLString, not as its raw
            // value.
            Debug.out(10L, "XDiff", "  access="+ XmlUtil.getAccessXMLString(newObj.access));
            diffAddPair(cmd, "access", XmlUtil.getAccessXMLString(newObj.access));
                                    
            Debug.out(10L, "XDiff", "  lun=" + newObj.lun);
            diffAddPair(cmd, "lun", newObj.lun);			
    	}
    	return(cmd);
    }

    public static XMLNode xdInsertXISCSITargetList(XISCSITargetList newObj, XMLNode parent)
    {
    	Debug.out(10L, "XDiff", "cmd=add " + TAG_XISCSITargetList);
    	XMLNode cmd = diffAddCmd(parent, 1, TAG_XISCSITargetList);
    	if(cmd != null)
    	{
            // Targets are inserted before idManager. A null xistList is skipped, and its elements
            // must be XISCSITarget.
            if(newObj.xistList != null)
            {
    		for(int i=0;i<newObj.xistList.size();i++)
    		{
            		xdInsertXISCSITarget((XISCSITarget)newObj.xistList.elementAt(i), cmd);
           	}	    		    	
            }
    								
            // idManager is optional. When present, it is always the last child added to cmd.
            if(newObj.idManager != null) {
        	xdInsertObject(newObj.idManager, cmd);
            }
    	}
    	return(cmd);
    }
}
