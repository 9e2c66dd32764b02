package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.util.Debug;
import java.util.Enumeration;
import java.util.Vector;

// This file is an excerpt of the XVirtualDev class. It holds the device checks and
// lookups that read state from the SAN bridge, the geometry and the data sets.
// Members used here but declared elsewhere in the class:
//   public final String getGuid()
//   public final int getCategory()
//   public final boolean isSnapshotEnabled()
//   public final boolean isCacheEnabled()
//   public final boolean isHotZoneEnabled()
//   public final boolean hasSEDPDGuid()
//   public final XVirtualDev getTimeMarkVirtualDev()
//   public final boolean isCopyManager()
//   public final Enumeration enumPDevSections()
//   public final String getIncompleteReason()
//   public final XLocalDataSet getPrimaryDataSet()
//   public final boolean isSANReplica()
//   public final boolean isNASReplica()
//   public final boolean isSAN()
//   public final boolean isNAS()
//   public final boolean isTimeViewDevice()
//   public final boolean isTape()
//   public final boolean isPhysicalTapeLibrary()
//   public final boolean isPhysicalTapeDrive()
//   public final boolean isDirectAccessVirtualTape()
//   public final boolean isVirtualTapeLibrary()
//   public final boolean isVirtualTapeDrive()
//   public final boolean hasTimeMarkInstance(int timestamp)
//   public final boolean isPLib3494()
//   public final boolean isPLibACSLS()
//   public final boolean getIsStub()
//   public final boolean getIsOffline64K()
//   public final boolean getIsIncomplete64K()
public class XVirtualDev extends XNode implements ICacheSource
{

	protected int id;
	protected String name;
	protected String sedPDGuid;
	protected boolean snapshotEnabled;
	protected boolean cacheEnabled;
	protected boolean hotzoneEnabled;
	protected XSnapshotPolicy xssp;
	protected XCacheProperty xcp;
	protected XHotZonePolicy xhzp;
	protected XTapeProperties xtp;
	protected XTimeViewDataSet xtvds;
	protected XGeometry xgeo;
	protected XInquiryString xinq;
	protected Vector xldsList;

	private XLocalDataSet pds = null;
	private int seqNo;
	
	private boolean m_databaseHealthy = true;

	public final void generateInquiryString(XSANBridge xsb)
	{
		if(xsb != null)
		{
			// A service-enabled disk takes its inquiry string from the SED physical device when
			// the bridge knows that device. Otherwise it falls through to the primary data set.
			if(isServiceEnabledDisk() && hasSEDPDGuid())
			{
				XPhysicalDev xpdSED = xsb.getPhysicalDevByGuid(sedPDGuid);
				if(xpdSED != null)
				{
					xinq.setValue(xpdSED.getInquiryString().getValue());
					return;
				}
			}
		}
		XLocalDataSet lds = getPrimaryDataSet();
		if(lds == null) return;
		Enumeration enumPDS = lds.enumPDevSections();
		if(!enumPDS.hasMoreElements()) return;
		XPDevSection xpds = (XPDevSection)enumPDS.nextElement();
		if(xpds == null) return;
		XPhysicalDev xpd = xpds.getPhysicalDev();
		if(xpd == null) return;
		// Only the first section's physical device decides the inquiry string.
		if(xpd.isDirectDevice())
		{
			XInquiryString xpd_xinq = xpd.getInquiryString();
			xinq.setValue(xpd_xinq.getValue());
		}
		else if (isCopyManager())
		{
			// A copy manager gets this fixed inquiry string.
			xinq.setValue("0c00000220000000PATHLGHTSAN Gateway     328e");
		}
		else
		{
			// Without a bridge, the default inquiry string is set, without the bridge's value.
			if(xsb == null) { xinq.setToFalconInquiryString(); return; }
			xinq.setToFalconInquiryString(xsb.getInquiryString());
		} 
	}

	public final boolean isVirtualDevice()
	{
		return XmlUtil.isVirtualDevice(getCategory());
	}

	public final boolean isDirectDevice()
	{
		return XmlUtil.isDirectDevice(getCategory());
	}

	public final void generateGeometry()
	{
		if(isTimeViewDevice()){return;}
		xgeo.setSectorSize(512);
		xgeo.setStartingSector(0);
		xgeo.setEndingSector(0);
		// The primary data set is also kept in the pds field.
		pds = getPrimaryDataSet();
		if(pds == null) return;
		Enumeration enumPDS = pds.enumPDevSections();
		long sectors = 0;
		while(enumPDS.hasMoreElements())
		{
			XPDevSection xpds = (XPDevSection)enumPDS.nextElement();
			// The sector size of the last section overwrites any earlier one. 512 stays only when
			// there are no sections.
			xgeo.setSectorSize(xpds.sectorSize);
			sectors += xpds.getSectors();
		}
		// The ending sector is inclusive. Sections of 1000 and 2000 sectors give ending sector
		// 2999. With no sections the value is 0 - 1 = -1.
		xgeo.setEndingSector(sectors - 1);
	}

	public final long getSectors()
	{
		return xgeo.getSectors();
	}

	public XGeometry getGeometry()
	{
		return xgeo;
	}

	public final boolean isTapeDevice()
	{
		XPhysicalDev xpd = getDirectPhysicalDev();
		if(xpd == null)
		{
			// With no direct physical device, the inquiry string decides, and false is returned
			// when that is also null.
			if(xinq == null) return false;
			return xinq.isTapeDrive();
		}
		return xpd.isTapeDrive();
	}

	public final boolean isTapeLibrary()
	{
		// 3494_Library & ACSLS_Library
		if(isPLib3494() || isPLibACSLS()){return true;}

		XPhysicalDev xpd = getDirectPhysicalDev();
		if(xpd == null)
		{
			if(xinq == null) return false;
			return xinq.isMediumChanger();
		}
		return xpd.isTapeLibrary();
	}
	
	/**
	 * Returns the physical device of the first section only. Null when there is no bridge, no
	 * primary data set, or no sections.
	 */
	public XPhysicalDev getDirectPhysicalDev()
	{
		XSANBridge xsb = getSANBridge();
		if(xsb == null) return null;
		XLocalDataSet lds = getPrimaryDataSet();
		if(lds == null) return null;
		Enumeration enumLDS = lds.enumPDevSections();
		if(!enumLDS.hasMoreElements()) return null;
		XPDevSection xpds = (XPDevSection)enumLDS.nextElement();
		return xsb.getPhysicalDevByGuid(xpds.getGuid());
	}
	
	public int getFirstAllocatedLun()
	{
		XPhysicalDev xpd = getFirstAllocatedPhysicalDevice();
		// Returns -1 when no allocated physical device is found.
		return (xpd == null? -1: xpd.getLUN());
	}
	
	public XPhysicalDev getFirstAllocatedPhysicalDevice()
	{
		XSANBridge xsb = getSANBridge();
		if(xsb == null) return null;
		XLocalDataSet lds = getPrimaryDataSet();
		if(lds != null)
		{
			// The umap segment's device takes precedence over the first section's device.
			XUmapSegment xu = lds.getUmapSegment();
			if(xu != null)
			{
				return xsb.getPhysicalDevByGuid(xu.getGuid());
			}
			Enumeration enumLDS = lds.enumPDevSections();
			if(enumLDS != null && enumLDS.hasMoreElements())
			{
			    XPDevSection xpds = (XPDevSection)enumLDS.nextElement();
			    if(xpds != null)
			    {
					return xsb.getPhysicalDevByGuid(xpds.getGuid());
			    }
			}
		}
		return null;
	}
	
	public int getDirectSCSIID()
	{
		XPhysicalDev xpd = getDirectPhysicalDev();
		if(xpd == null) return -1;
		return xpd.getSCSI();
	}
	
	public int getDirectLUN()
	{
		XPhysicalDev xpd = getDirectPhysicalDev();
		if(xpd == null) return -1;
		return xpd.getLUN();
	}

	public void setName(String s) { name = s; }

	public long getSize() { return xgeo.getSize(); }

	/**
	 * Shifting by 20 divides by 1,048,576 and drops the remainder, so 1,572,864 bytes gives 1.
	 */
	public final long getSizeMB() { return getSize()>>20; }


	public int compareTo(XVirtualDev xvd)
	{
		// A null argument sorts before this device. Names compare without regard to case.
		if(xvd == null) return 1;
		return name.compareToIgnoreCase(xvd.name);
	}
	
	public final boolean isVirtualDisk() { return isVirtualDevice(); }
	
	public final boolean isServiceEnabledDisk()
	{
	    if(!isVirtualDevice())
	    {
	        return false;
	    }
		// Returns false at the first data set that has no umap segment. A service-enabled disk
		// found in an earlier data set still returns true first, so the order of xldsList matters.
		if(xldsList == null || xldsList.size() == 0) return false;
		for(int i=0; i<xldsList.size(); i++)
		{	
			XLocalDataSet lds = (XLocalDataSet) xldsList.elementAt(i);
			if(lds.getUmapSegment() == null)return false;
			Enumeration enumPDS = lds.enumPDevSections();
			XPDevSection xpds = null;
			while(enumPDS.hasMoreElements())
			{
				xpds = (XPDevSection)enumPDS.nextElement();
				XPhysicalDev xpd = xpds.getPhysicalDev(getSANBridge());
				if(xpd != null)
				{
					if(xpd.isServiceEnabledDisk()) return true;
				}	
			}
		}
	    return false;
	    
	}
	
    public final String getSEDGuid()
    {
		// Returns an empty string, never null, when the device is not service-enabled or has no
		// direct device.
		if(!isServiceEnabledDisk()) return "";
		XPhysicalDev xpd = getDirectPhysicalDev();
		if(xpd == null) return "";
		return xpd.getGuid();
	}
	
	public final XVirtualDev getTimeViewParentVirtualDev()
	{
		return getTimeViewParentVirtualDev(getSANBridge());
	}

	/**
	 * Null unless this is a time view device with a time view data set and a bridge.
	 */
	public final XVirtualDev getTimeViewParentVirtualDev(XSANBridge xsb)
	{
		if(isTimeViewDevice() && xtvds != null && xsb != null)
		{
			int sourceID = xtvds.getVid();
			return xsb.getVirtualDev(sourceID);
		}
		return null;
	}

	public final String getOfflineReason()
	{
		XSANBridge xsb = getSANBridge();
		if(xsb == null) return "";
		
		// A time view device is offline for the reasons of its source device, once the source
		// exists and holds the time mark instance at the stored timestamp.
		if(isTimeViewDevice())
		{
			// check time mark device
			int sourceID = xtvds.getVid();
			XVirtualDev svd = xsb.getVirtualDev(sourceID);
			if(svd == null) return XmlConfigStr.XVirtualDev_TimeMarkSourceNotFound_Error;
			if(!svd.hasTimeMarkInstance(xtvds.getTimestamp())) return XmlConfigStr.XVirtualDev_TimeMarkInstanceNotFound_Error;
			return svd.getOfflineReason();
		}
		else if(!isVirtualDisk())
		{
			// check direct physical disk
			XPhysicalDev xpd = getDirectPhysicalDev();
			if(xpd == null) return XmlConfigStr.XVirtualDev_PhysicalDeviceIsMissing_Error;
			return "";
		}
		else if(isIncomplete())
		{
			return getIncompleteReason();
		}
		else
		{
			// check vd
			XLocalDataSet xlds = getPrimaryDataSet();
			if(xlds == null) return XmlConfigStr.XVirtualDev_MissingPrimaryDataSet_Error;
			XUmapSegment xus = xlds.getUmapSegment();
			if(xus == null) return XmlConfigStr.XVirtualDev_UmapSegmentIsMissing_Error;
			XPhysicalDev xpd = null;
			boolean isDeviceOffline = false;
			Enumeration enumPDS = enumPDevSections();
			// The loop keeps going past an offline device, so a later missing or foreign device is
			// reported ahead of it. The offline error is returned only after every section has
			// been checked.
			while(enumPDS.hasMoreElements())
			{
				// check devices
				XPDevSection xpds = (XPDevSection)enumPDS.nextElement();
				// Each section is resolved through the first usable alias of its guid, not through
				// the section's own physical device.
				xpd = xsb.getFirstUsableAliasByGuid(xpds.getGuid());
				if(xpd == null) return XmlConfigStr.XVirtualDev_PhysicalDeviceIsMissing_Error;
				if(!xpd.isDeviceOnline()) isDeviceOffline = true;
				if(xpd.isForeignDisk()) return XmlConfigStr.XVirtualDev_PhysicalDeviceIsForeign_Error;
			}
			if(isDeviceOffline) return XmlConfigStr.XVirtualDev_SegmentsAreOffline_Error;
			
			if(snapshotEnabled) 
			{
				// check snapshot resource
				if(xssp == null) return XmlConfigStr.XVirtualDev_SnapshotResourceIsMissing_Error;
				XVirtualDev svd = xsb.getVirtualDev(xssp.getVid());
				if(svd == null) return XmlConfigStr.XVirtualDev_SnapshotResourceIsMissing_Error;
				if(svd.isOffline()) return XmlConfigStr.XVirtualDev_SnapshotResourceIsOffline_Error;
			}
			if(cacheEnabled) 
			{
				// check cache resource
				if(xcp == null) return XmlConfigStr.XVirtualDev_CacheResourceIsMissing_Error;
				XVirtualDev svd = xsb.getVirtualDev(xcp.getVid());
				if(svd == null) return XmlConfigStr.XVirtualDev_CacheResourceIsMissing_Error;
				// a suspended cache resource is not required to be online
				if(! xcp.getSuspended())
				{
					if(svd.isOffline()) return XmlConfigStr.XVirtualDev_CacheResourceIsOffline_Error;
				}
			}
			if(hotzoneEnabled) 
			{
				// check hotzone resource
				if(xhzp == null) return XmlConfigStr.XVirtualDev_HotZoneResourceIsMissing_Error;
				XVirtualDev svd = xsb.getVirtualDev(xhzp.getVid());
				if(svd == null) return XmlConfigStr.XVirtualDev_HotZoneResourceIsMissing_Error;
				// a suspended hotzone resource is not required to be online
				if(! xhzp.getSuspended())
				{	
					if(svd.isOffline()) return XmlConfigStr.XVirtualDev_HotZoneResourceIsOffline_Error;
				}
			}
			// Every tape kind needs the tape library emulation database to be present and online.
			if(isVirtualTapeLibrary()
			|| isVirtualTapeDrive()
			|| isTape()
			|| isPhysicalTapeLibrary()
			|| isPhysicalTapeDrive())
			{
				XTapeLibraryEmulation xtle = xsb.getTapeLibraryEmulation();
				if(xtle == null || xtle.getTLE() == null) return XmlConfigStr.XVirtualDev_VTLDatabaseIsMissing_Error;
				if(xtle.getTLE().isOffline()) return XmlConfigStr.XVirtualDev_VTLDatabaseIsOffline_Error;
			}				
		}
		return "";
	}
	
	public final boolean isOnline()
	{
		XSANBridge xsb = getSANBridge();
		if(xsb == null) return false;
		
		// In 64K tape mode, the repository device reports the database health flag and every other
		// device reports the 64K offline flag. All the checks below are skipped.
		if(((GuiSANBridge)xsb.getUserObject()).is64KTapeSupport()){
			// the repository device reports the database health
			int dbvid = xsb.getRepositoryID();
			if(id == (int)dbvid) {
				return m_databaseHealthy;
			} else {
				return !getIsOffline64K();
			}
		}else if(((GuiSANBridge)xsb.getUserObject()).is64KTapeSupport()){
			return true;
		}
		if(isVirtualTapeLibrary()
		|| isVirtualTapeDrive()
		|| isPhysicalTapeLibrary()
		|| isPhysicalTapeDrive())
		{
			// check vtl database
			XTapeLibraryEmulation xtle = xsb.getTapeLibraryEmulation();
			if(xtle == null || xtle.getTLE() == null || xtle.getTLE().isOffline())
			{
				return false;
			}
		}		
		if(isTape())
		{
			// check vtl database
			XTapeLibraryEmulation xtle = xsb.getTapeLibraryEmulation();
			if(xtle == null || xtle.getTLE() == null || xtle.getTLE().isOffline()) return false;
			
			// A tape with no primary data set counts as online once the database is online. The
			// segment checks below are skipped.
			XLocalDataSet lds = getPrimaryDataSet();
			if(lds == null) return true;
		}

		if( !isDirectAccessVirtualTape() 
			&& !getIsStub() 
			)
		{
			// These library kinds are online without device checks.
			if(	isPLib3494()
				|| isPLibACSLS()
				)
			{
				return true;
			}
			if(isTimeViewDevice())
			{
				int sourceID = xtvds.getVid();
				XVirtualDev svd = xsb.getVirtualDev(sourceID);
				if(svd == null) return false;
				if(svd.isOffline()) return false;
				
				// A time view needs its source device and that source's time mark device online,
				// plus the time mark instance at its timestamp.
				XVirtualDev tmvd = svd.getTimeMarkVirtualDev();
				if(tmvd == null) return false;
				if(tmvd.isOffline()) return false;
				
				if(!svd.hasTimeMarkInstance(xtvds.getTimestamp())) return false;
			}
			else if(!isVirtualDisk())
			{
				// check direct physical disk
				XPhysicalDev xpd = getDirectPhysicalDev();
				if(xpd == null) return false;
				return xpd.isDeviceOnline();
			}
			else
			{
				if(isIncomplete()) return false;
				
				// check vd
				XLocalDataSet xlds = getPrimaryDataSet();
				if(xlds == null) return false;
				XUmapSegment xus = null;
				if(! isDirectDevice())
				{
					xus = xlds.getUmapSegment();
					if(xus == null) return false;
				}
				XPhysicalDev xpd = xus.getPhysicalDev();
				if(xpd == null) return false;
				Enumeration enumPDS = xlds.enumPDevSections();
				int seqNo = 1;
				while(enumPDS.hasMoreElements())
				{
					// check devices
					XPDevSection xpds = (XPDevSection)enumPDS.nextElement();
					xpd = xsb.getFirstUsableAliasByGuid(xpds.getGuid());
					if(xpd == null) return false;
					if(! xpd.isDeviceOnline()) return false;
					if(xpd.isForeignDisk()) return false;
					// Same rule as in isComplete: sections must be numbered 1, 2, 3 and so on in
					// order, or the device counts as offline.
					if(xpds.getSeqNo() != seqNo) return false;
					seqNo++;
				}
				if(snapshotEnabled) 
				{
					// check snapshot resource
					if(xssp == null) return false;
					XVirtualDev svd = xsb.getVirtualDev(xssp.getVid());
					if(svd == null) return false;
					if(svd.isOffline()) return false;
				}
				if(cacheEnabled) 
				{
					// check cache resource
					if(xcp == null) return false;
					XVirtualDev svd = xsb.getVirtualDev(xcp.getVid());
					if(svd == null) return false;
					// a suspended cache resource is not required to be online
					if(! xcp.getSuspended())
					{
						if(svd.isOffline()) return false;
					}
				}
				if(hotzoneEnabled) 
				{
					// check hotzone resource
					if(xhzp == null) return false;
					XVirtualDev svd = xsb.getVirtualDev(xhzp.getVid());
					if(svd == null) return false;
					// a suspended hotzone resource is not required to be online
					if(! xhzp.getSuspended())
					{
						if(svd.isOffline()) return false;
					}
				}
			}
		}
		return true;
	}
	
	/**
	 * Every offline check runs the full online evaluation again.
	 */
	public final boolean isOffline()
	{
		return ! isOnline();
	}
	
	public final boolean isIncomplete()
	{
		return ! isComplete();
	}
	
	public final boolean isComplete()
	{
		XVirtualDev otherVDev = null;
		// don't need to check TapeLibrary and TapeDrive
		if(	isVirtualTapeLibrary() 
			|| isVirtualTapeDrive()
			|| isPLib3494()
			|| isPLibACSLS()
			)
		{
			return true;
		}
		if(isTape())
		{
			// A capacity-on-demand tape with no primary data set is complete.
			if(xtp != null && xtp.getCapacityOnDemand())
			{
				XLocalDataSet lds = getPrimaryDataSet();
				if(lds == null) return true;
			}
		}
		if( isDirectAccessVirtualTape() 
		    || getIsStub() 
			)
		{
			return true;
		}

		if(isDirectDevice()) return true;
		
		XSANBridge xsb = getSANBridge();
		if(xsb == null) return false;
		// Direct devices and the early-return types above are already complete at this point, so
		// the 64K rule applies only to the rest.
		if(((GuiSANBridge)xsb.getUserObject()).is64KTapeSupport()){
			int dbvid = xsb.getRepositoryID();
			if(id == dbvid) {
				return m_databaseHealthy;
			} else {
				return !getIsIncomplete64K();
			}
		}
		if(isTimeViewDevice())
		{
			int sourceID = xtvds.getVid();
			XVirtualDev svd = xsb.getVirtualDev(sourceID);
			if(svd == null) return false;
			return svd.isComplete();
		}
		XLocalDataSet lds = getPrimaryDataSet();
		if(lds == null)
		{
			Debug.out(3L, "XVD   ", "Missing Umap tag");
			return false;
		}
		if(lds.getUmapSegment() == null)
		{
			Debug.out(3L, "XVD   ", "Missing Umap segment");
			return false;
		}
		// check special resource
		if(	isSAN()		
			|| isNAS()
			|| isSANReplica()
			|| isNASReplica()
			)
		{
			if(isCacheEnabled())
			{
				if(xcp == null)
				{
					Debug.out(3L, "XVD   ", "incomplete virtual device id " + id + ": cache enabled, but missing cacheProperty.");
					return false;
				}
				otherVDev = xsb.getVirtualDev(xcp.getVid());
				if(otherVDev == null)
				{
					Debug.out(3L, "XVD   ", "incomplete virtual device id " + id + " cache enabled, but missing cache resource vid " + xcp.getVid());
					return false;
				}
				if(otherVDev.isIncomplete()) return false;
			}
			if(isSnapshotEnabled())
			{
				if(xssp == null)
				{
					Debug.out(3L, "XVD   ", "incomplete virtual device id " + id + ": snapshot enabled, but missing snapshotPolicy.");
					return false;
				}
				otherVDev = xsb.getVirtualDev(xssp.getVid());
				if(otherVDev == null)
				{
					Debug.out(3L, "XVD   ", "incomplete virtual device id " + id + ": snapshot enabled, but missing snapshot resource vid " + xssp.getVid());
					return false;
				}
				if(otherVDev.isIncomplete()) return false;
			}
			if(isHotZoneEnabled())
			{
				if(xhzp == null)
				{
					Debug.out(3L, "XVD   ", "incomplete virtual device id " + id + ": hotzone enabled, but missing hotzonePolicy.");
					return false;
				}
				otherVDev = xsb.getVirtualDev(xhzp.getVid());
				if(otherVDev == null)
				{
					Debug.out(3L, "XVD   ", "incomplete virtual device id " + id + " hotzone enabled, but missing hotzone resource vid " + xhzp.getVid());
					return false;
				}
				if(otherVDev.isIncomplete()) return false;
			}
		}
		
		Enumeration enumPDS = lds.enumPDevSections();
		int seqNo = 1;
		XPDevSection xpds = null;
		while(enumPDS.hasMoreElements())
		{
			xpds = (XPDevSection)enumPDS.nextElement();
			// Section sequence numbers must run 1, 2, 3 and so on in order with no gaps. For
			// example, sections numbered 1, 2, 4 fail on the third, where 3 is expected.
			if(xpds.getSeqNo() != seqNo)
			{
				Debug.out(3L, "XVD   ", "Missing seqNo " + seqNo);
				return false;
			}
			seqNo ++;
			// each segment must match a dynamic disk segment of its physical device
			if(!isInPartitionTable(xpds, getGuid()))
			{
				Debug.out(3L, "XVD   ", "PDevSegment is not in the partition " + xpds);
				return false;
			}			
		}
		// Complete needs at least one section and the last one must be marked as the last segment.
		// An empty section list leaves xpds null and gives false, as does a list that stops short
		// of its last segment.
		return xpds!=null && xpds.isLastSegment();
	}
	
    public final boolean isInPartitionTable(final XPDevSection xpds, final String guid)
    {
        XPhysicalDev xpd = xpds.getPhysicalDev();
        if(xpd == null) return false;
        // Segments on service-enabled disks skip the partition table check.
        if(xpd.isServiceEnabledDisk()) return true;
        Enumeration enumDDS = xpd.enumDynamicDiskSegments();
        while(enumDDS.hasMoreElements())
        {
            XDynamicDiskSegment dds = (XDynamicDiskSegment)enumDDS.nextElement();
            // Both sector bounds must match exactly, and the dynamic disk segment must belong to
            // the given guid.
            if(	dds.getFirstSector() == xpds.getFirstSector() 
            	&& dds.getLastSector() == xpds.getLastSector() 
            	&& dds.getGuid().equals(guid)
            	)
            {
                return true;    
            }
        }
        return false;
    }

}
