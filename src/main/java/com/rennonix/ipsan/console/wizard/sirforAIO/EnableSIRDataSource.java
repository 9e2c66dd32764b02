/*
 * Holds the choices the enable-SIR wizard collects and turns them into one set-option RPC to the
 * host. The choices are the storage type (physical or virtual), the index and data device lists
 * for that type, and sizing values. The static helpers build candidate lists from the bridge
 * configuration: physical devices that pass several filters, or virtual devices whose names carry
 * a given prefix. enableSIR opens a transaction on the bridge, runs callEnableSIRRPC through
 * TaskCall, and ends the transaction. It then shows an error, or resyncs the XML and re-reads the
 * SIR option. The device lists for the chosen type must be set before enableSIR runs.
 */
package com.rennonix.ipsan.console.wizard.sirforAIO;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.widget.task.TaskCall;
import com.rennonix.ipsan.console.wizard.base.ConfigDataSource;
import com.rennonix.ipsan.console.wizard.sirclusterforAIO.EnableSIRClusterDataSource;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.console.xmlnode.RPC;
import com.rennonix.ipsan.console.xmlnode.XmlNodeStr;
import com.rennonix.ipsan.rpc.SirOptionVersion1;
import com.rennonix.ipsan.rpc.SirSetOptionArgs;
import com.rennonix.ipsan.rpc.SirSetOptionRes;
import com.rennonix.ipsan.rpc.SirStorage;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.XPhysicalDev;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

public class EnableSIRDataSource extends ConfigDataSource {
	/**
	 * Codes sent in option.storageType; callEnableSIRRPC only ever picks PHYSICAL or VIRTUAL,
	 * never UNKNOWN.
	 */
	public static final int STORAGE_TYPE_UNKNOWN = 0;
	public static final int STORAGE_TYPE_PHYSICAL = 1;
	public static final int STORAGE_TYPE_VIRTUAL = 2;
	
	/**
	 * Prefixes for getStorageVirtualDevs; with a bridge named "sb1", PREFIX_INDEX matches names
	 * beginning "SIR_Index_sb1-".
	 */
	public static final String PREFIX_INDEX = "SIR_Index";
	public static final String PREFIX_DATA = "SIR_Data";
	
private GuiSANBridge m_guisb = null;
/**
 * Only the pair matching m_storagePhysicalDev is read by callEnableSIRRPC, so the other pair may
 * stay null.
 */
private List<XPhysicalDev> m_indexList = null;
private List<XPhysicalDev> m_dataList = null;
private List<XVirtualDev> m_indexVirtualList = null;
private List<XVirtualDev> m_dataVirtualList = null;

/**
 * Sizing values are kept for the wizard through accessors but are not copied into the RPC built
 * here.
 */
long m_IndexCacheSize = 0;
long m_TargetCapacity = 0;
int m_MaxNode = 0;
/**
 * Defaults to physical, which matches the radio button preselected on the storage-method page.
 */
boolean m_storagePhysicalDev = true;
private EnableSIRClusterDataSource m_enableSIRClusterDataSource = null;

    public EnableSIRDataSource(GuiSANBridge guisb)
    {
    	this.m_guisb = guisb;
        // The cluster data source shares this bridge and is driven after SIR has been enabled.
        m_enableSIRClusterDataSource = new EnableSIRClusterDataSource(guisb);
    }

    public static List<XPhysicalDev> getStoragePhysicalDevs(XSANBridge xsb)
    {
    	// 1024 * 1024 * 1024 = 1,073,741,824, compared directly against getSize(); smaller devices
    	// are left out.
    	long min = 1024 * 1024 * 1024L;
        List<XPhysicalDev> container = new Vector<XPhysicalDev>();
        Enumeration enumPDs = xsb.enumPhysicalDevs();
        while (enumPDs.hasMoreElements())
        {
            XPhysicalDev xpd = (XPhysicalDev) enumPDs.nextElement();
            // Every condition must hold, so a device that already has any virtual device allocated
            // from it is skipped.
            if (xpd.isVirtualDevice() &&
                !xpd.isForeign() &&
                !GuiUtil.isOspreySpecialLUN(xpd) &&
                xpd.getVirtualDevsAllocated().size() == 0 &&
                xpd.getSize() >= min)
                container.add(xpd);
        } //hasMoreElements
        return container;
    }
    
    public static List<XVirtualDev> getStorageVirtualDevs(XSANBridge xsb, String prefix)
    {
    	// For prefix "SIR_Data" on bridge "sb1" this is "SIR_Data_sb1-"; startsWith is
    	// case-sensitive and needs the trailing hyphen.
    	String devPrefix = prefix + "_" + xsb.getName() + "-";
        List<XVirtualDev> container = new Vector<XVirtualDev>();
        Enumeration enumVDs = xsb.enumVirtualDevs();
        while (enumVDs.hasMoreElements())
        {
        	XVirtualDev xvd = (XVirtualDev) enumVDs.nextElement();
            if (xvd.getName().startsWith(devPrefix))
                container.add(xvd);
        } //hasMoreElements
        return container;
    }

public void setIndexStorages(List<XPhysicalDev> list)
{
	this.m_indexList = list;
}

public void setDataStorages(List<XPhysicalDev> list)
{
	this.m_dataList = list;
}

public List<XPhysicalDev> getIndexStorages()
{
	return this.m_indexList;
}

public List<XPhysicalDev> getDataStorages()
{
	return this.m_dataList;
}

public void setIndexVirtualStorages(List<XVirtualDev> list)
{
	this.m_indexVirtualList = list;
}

public void setDataVirtualStorages(List<XVirtualDev> list)
{
	this.m_dataVirtualList = list;
}

public List<XVirtualDev> getIndexVirtualStorages()
{
	return this.m_indexVirtualList;
}

public List<XVirtualDev> getDataVirtualStorages()
{
	return this.m_dataVirtualList;
}

public void setIndexCacheSize(long size)
{
	this.m_IndexCacheSize = size;
}

public void setTargetCapacity(long capacity)
{
	this.m_TargetCapacity = capacity;
}

public void setMaxNode(int max)
{
	this.m_MaxNode = max;
}

public long getIndexCacheSize()
{
	return this.m_IndexCacheSize;
}

public long getTargetCapacity()
{
	return this.m_TargetCapacity;
}

public int getMaxNode()
{
	return this.m_MaxNode;
}

    public int enableSIR()
    {
        // A nonzero result means no transaction was opened, so the method returns before the RPC
        // and without calling endTransaction.
        int ret = m_guisb.beginTransaction(0, 
        		   true, Global.findTopMostActiveWindow(),
                   XmlNodeStr.GuiSANBridge_title);
        if (ret != 0)
            return ret;
		// The string must match callEnableSIRRPC's name, since TaskCall is given the method by
		// name rather than by reference.
		ret = TaskCall.call(this,
		                "callEnableSIRRPC",
		                XmlNodeStr.GuiSANBridge_title,
		                EnableSIRWizardStr.EnablingSIR_text);

		// Ends the transaction whatever the RPC returned, before any dialog is shown.
		m_guisb.endTransaction();
		
		if( ret != 0)
			new ErrorMessageDialog(Global.findTopMostActiveWindow(),
			                       XmlNodeStr.GuiSANBridge_title, ret);
		else
		{
			try {
				// A sync failure is only printed and leaves ret at 0, so the caller still sees
				// success.
				m_guisb.syncXML();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			// Re-reads the SIR option from the host, but only after a successful enable.
			RPC.call.getSIROptionRPC(m_guisb);
		}
		return ret;
    }

  public int callEnableSIRRPC()
  {
    int ret = 0;
    SirSetOptionArgs arg = new SirSetOptionArgs();
    arg.handle = m_guisb.getHost().getHandle();
    // Version 1 means the host reads param1, the block filled in below.
    arg.option.paramVersion.value = 1;
    SirOptionVersion1 option = arg.option.param1;
    option.enable = 1;
    //index
    option.storageType =(isPhysicalStorage())?STORAGE_TYPE_PHYSICAL:STORAGE_TYPE_VIRTUAL;
    int i = 0;
    if (isPhysicalStorage())
    {
	    // Array sized to the list and filled in list order through i; an empty list sends an empty
	    // array.
	    option.indexStorageList.sirStorage = new SirStorage[m_indexList.size()];
	    for (XPhysicalDev xpd: m_indexList)
	    {
	    	// Only the GUID varies per entry; the other SirStorage arguments are the same
	    	// constants for every device.
	    	option.indexStorageList.sirStorage[i++] = (new SirStorage(xpd.getGuid(),0,"",0,"","","ClusterFinal"));
	    }
    }
    else
    {
    	option.indexStorageList.sirStorage = new SirStorage[m_indexVirtualList.size()];
	    for (XVirtualDev xvd: m_indexVirtualList)
	    {
	    	option.indexStorageList.sirStorage[i++] = (new SirStorage(xvd.getGuid(),0,"",0,"","","ClusterFinal"));
	    }
    }
    
    //folder
    option.folderStorageList.sirStorage = new SirStorage[0];
    
    //data
    i = 0;
    // i was reset to 0 above, so the data array also fills from index 0.
    if (isPhysicalStorage())
    {
	    option.dataStorageList.sirStorage = new SirStorage[m_dataList.size()];
	    for (XPhysicalDev xpd: m_dataList)
	    {
	    	option.dataStorageList.sirStorage[i++] = (new SirStorage(xpd.getGuid(),0,"",0,"","","ClusterFinal"));
	    }
    }
    else
    {
	    option.dataStorageList.sirStorage = new SirStorage[m_dataVirtualList.size()];
	    for (XVirtualDev xvd: m_dataVirtualList)
	    {
	    	option.dataStorageList.sirStorage[i++] = (new SirStorage(xvd.getGuid(),0,"",0,"","","ClusterFinal"));
	    }
    }
    
    try
    {
      SirSetOptionRes res = m_guisb.getHost().getRPCServer().
         RPCSirSetOption_1(arg);

      // The host's retCode becomes the result; an exception is instead mapped to an error code by
      // IPStorError.
      ret = res.retCode;
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
      ret = IPStorError.getErrorCode(ex);
    }

    if (ret == 0)
    {
      // Marks the local bridge model as SIR-enabled only when the host reported success.
      m_guisb.xsb.setSIREnabled(true);
    }

    return ret;
  }
    
    public void setPhysicalStorage(boolean b)
    {
    	this.m_storagePhysicalDev = b;
    }
    
    public boolean isPhysicalStorage()
    {
    	return this.m_storagePhysicalDev;
    }

    public GuiSANBridge getGuiSANBridge()
    {
		return m_guisb;
    }
    
    /**
     * Nothing is loaded or saved here; all state lives in fields set by the wizard pages.
     */
    public int loadDataSource()
    {
        return 0;
    }

    public int saveDataSource()
    {
        return 0;
    }

    public EnableSIRClusterDataSource getEnableSIRClusterDataSource()
    {
        return m_enableSIRClusterDataSource;
    }
}
