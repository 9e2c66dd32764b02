/*
 * Holds the working state of a wizard that builds a hot zone mirror for a disk. The constructors
 * take the hot zone resource from the parent disk and fill a pool of free physical-device extents.
 * Callers then pick extents by hand with addToVirtual or addToDirect, or let configureMirrorDisk
 * pick them, while backupDeviceInfo and restoreDeviceInfo give a one-step undo. Sizes are checked
 * against the primary's size, or against the added size when expanding.
 * saveConfiguredHotZoneMirror opens a SAN bridge transaction and shows a task dialog, which calls
 * back processTask to build the local data set and attach it to the parent disk.
 */
package com.rennonix.ipsan.console.wizard.hotzonemirror;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.iface.IConsoleFrame;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.console.wizard.base.ConfigDataSource;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.DiskSelectionRules;
import com.rennonix.ipsan.console.wizard.common.PhysicalDevice;
import com.rennonix.ipsan.console.wizard.common.PhysicalDeviceList;
import com.rennonix.ipsan.console.wizard.common.PhysicalDeviceSelector;
import com.rennonix.ipsan.console.wizard.common.PhysicalDevices;
import com.rennonix.ipsan.console.wizard.common.SANResourceUtil;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.xmlconfig.DevRange;
import com.rennonix.ipsan.xmlconfig.IVirtualDev;
import com.rennonix.ipsan.xmlconfig.XLocalDataSet;
import com.rennonix.ipsan.xmlconfig.XPDevSection;
import com.rennonix.ipsan.xmlconfig.XPhysicalDev;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSCSIAddress;
import com.rennonix.ipsan.xmlconfig.XUmapSegment;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.Dialog;
import java.util.Enumeration;
import java.util.Vector;

////////////////////////////////////////////////////////////////////////////////

public class HotZoneMirrorDataSource extends ConfigDataSource implements ITaskProcessor
{
	/**
	 * Hot zone resource taken from the parent disk; size, category, sector size and bridge lookups
	 * go through it.
	 */
	XVirtualDev m_XSANDevicePrimary = null;
	/**
	 * Disk given to the constructor; the new data set is attached to its user object on save, and
	 * its type is reported as the primary resource type.
	 */
	XVirtualDev m_XParentDisk = null;
	/**
	 * Extents being added to the primary during an expansion; their summed size is the mirror's
	 * target size in that mode.
	 */
	PhysicalDevices m_configuredExpandedPrimary = null;
	int m_startUpMode = 0;
	/**
	 * Candidate extents, either handed in for an expansion or looked up on the bridge by
	 * loadDataSource when this list is empty.
	 */
	PhysicalDevices m_sourcePDs = new PhysicalDevices();
	/**
	 * Extents chosen for the mirror, in order; when not expanding, the first one also holds the
	 * device header region.
	 */
	PhysicalDevices m_configuredHotZoneMirror = new PhysicalDevices();
	/**
	 * Extents still free to choose; addToVirtual takes chosen ranges out and puts the unused
	 * pieces back.
	 */
	PhysicalDevices m_availPDs = new PhysicalDevices();
	/**
	 * Snapshot written by backupDeviceInfo before each change, so restoreDeviceInfo can undo that
	 * change.
	 */
	PhysicalDevices m_configuredHotZoneMirrorBackup = new PhysicalDevices();
	PhysicalDevices m_availPDsBackup = new PhysicalDevices();
	PhysicalDevice m_selectedPhysicalDevice = null;
	boolean m_bNewSelectedPhysicalDevice = true;
	boolean m_isExpressConfig = false;
	/**
	 * Suggested size in MB for the selected extent; it is reset only when a different extent is
	 * selected.
	 */
	long m_lnSelectedSize = 0;
	/**
	 * Option bits read through SANResourceUtil.getSANDeviceOption: option 1 picks merging in
	 * addToVirtual and option 2 is passed on to the merge or add.
	 */
	int m_nSANDeviceOptions = 0;
	/**
	 * True only when the second constructor got a mirrored disk and both lists; it decides every
	 * isExpanding branch.
	 */
	boolean m_bExpandVirtual = false;
	/**
	 * Set instead of committing when an expansion involves a replica, so isMirrorDiskConfigured
	 * still reports a result.
	 */
	boolean m_toBeCommitted = false;
	XLocalDataSet m_configuredMirrorDisk = null;
	
	DiskSelectionRules m_rules = null;
	PhysicalDevices m_expandedPrimaryPDs = null;
	boolean m_expandReplica = true;
	
	/**
	 * Text for the last failure seen by isSpaceAvailable or configureVirtualMirror.
	 */
	String m_strLastErrorMessage = "";
	/**
	 * Category 1 reserves a device header on the first extent; category 5 takes the two-extent
	 * layout in addPDevSections.
	 */
	int m_deviceCategory = 1;
	
	TaskProcessDialog m_taskProcessDlg = null;
	// here is the list of tasks to be done
	TaskInfo[] m_taskInfoList = null;
	
	/**
	 * Console-side bridge held as the bridge's user object; when it is null, processTask reports
	 * status 101 instead of saving.
	 */
	GuiSANBridge m_guisb = null;
	
	
	/**
	 * The parent disk must not be null here.
	 */
	public HotZoneMirrorDataSource(XVirtualDev xSANDevicePrimary, int startUpMode)
	{
		m_XParentDisk = xSANDevicePrimary;
		m_XSANDevicePrimary = xSANDevicePrimary.getHotZoneResource();
		m_startUpMode = startUpMode;
		// Category and pool are loaded only if the parent has a hot zone resource; otherwise the
		// category stays 1 and the lists stay empty.
		if (m_XSANDevicePrimary != null)
		{
			m_deviceCategory = m_XSANDevicePrimary.getCategory();
			loadDataSource();
		}
		
		if (m_XSANDevicePrimary != null)
		{
			if (m_XSANDevicePrimary.getSANBridge() != null)
				m_guisb = (GuiSANBridge) m_XSANDevicePrimary.getSANBridge().getUserObject();
		}
	}
	
	/**
	 * Sets up an expansion only when the parent already has a mirror and both lists are given. In
	 * that case the caller's sourcePDs become the pool directly and loadDataSource is skipped;
	 * otherwise it falls back to a normal load.
	 */
	public HotZoneMirrorDataSource(XVirtualDev xSANDevicePrimary, int startUpMode,
			PhysicalDevices expandPDs, PhysicalDevices sourcePDs, boolean expandReplica)
	{
		if (xSANDevicePrimary == null)
			return;
		m_XParentDisk = xSANDevicePrimary;
		m_XSANDevicePrimary = xSANDevicePrimary.getHotZoneResource();
		m_startUpMode = startUpMode;
		if (m_XSANDevicePrimary != null)
		{
			m_deviceCategory = m_XSANDevicePrimary.getCategory();
		}
		m_expandReplica = expandReplica;
		if (xSANDevicePrimary.hasMirror() &&  expandPDs != null && sourcePDs != null)
		{
			m_bExpandVirtual = true;
			m_configuredExpandedPrimary = expandPDs;
			m_sourcePDs = sourcePDs;
			// The pool and its backup start as two separate clones of the source list.
			m_availPDs = (PhysicalDevices) m_sourcePDs.clone();
			m_availPDsBackup = (PhysicalDevices) m_sourcePDs.clone();
		}
		else if (m_XSANDevicePrimary != null)
		{
			loadDataSource();
		}
		
		if (m_XSANDevicePrimary != null)
		{
			if (m_XSANDevicePrimary.getSANBridge() != null)
				m_guisb = (GuiSANBridge) m_XSANDevicePrimary.getSANBridge().getUserObject();
		}
	}
	
	/**
	 * Returns 1 when there is no bridge, no bridge user object or no source extent. Otherwise it
	 * returns the status of SANResourceUtil.loadAvailPDs, which fills the pool, the configured
	 * list and both backups for the primary's category.
	 */
	public int loadDataSource()
	{
		if (m_XSANDevicePrimary == null || m_XSANDevicePrimary.getSANBridge() == null
				|| m_XSANDevicePrimary.getSANBridge().getUserObject() == null)
			return 1;
		
		// Look up the source PDs on the SAN bridge if none were given
		if (m_sourcePDs.size() == 0)
			SANResourceUtil.findAvailPDs(m_XSANDevicePrimary.getSANBridge(), m_sourcePDs, 0, !isExpanding());
		if (m_sourcePDs.size() > 0)
		{
			return SANResourceUtil.loadAvailPDs(m_sourcePDs, m_XSANDevicePrimary.getSANBridge(), m_availPDs, m_availPDsBackup,
					m_configuredHotZoneMirror, m_configuredHotZoneMirrorBackup, m_XSANDevicePrimary.getCategory(), m_XSANDevicePrimary);
		}
		return 1;
	}
	
	/**
	 * Nothing is kept here beyond the in-memory lists; always 0.
	 */
	public int saveDataSource()
	{
		return 0;
	}
	
	public XSANBridge getSANBridge()
	{
		if (m_XSANDevicePrimary != null)
			return m_XSANDevicePrimary.getSANBridge();
		return null;
	}
	
	public boolean isSpaceAvailable()
	{
		if ((m_XSANDevicePrimary == null) || (m_XSANDevicePrimary.getSANBridge() == null)
				|| (m_XSANDevicePrimary.getSANBridge().getUserObject() == null))
			return false;
		
		// Only category 1 can report free space. Not expanding: the free total less one device
		// header must cover the primary, so with 1000 free and a header of 8, a primary of 992
		// passes and 993 fails. Expanding: the free total must cover the added size, with no
		// header.
		if (m_deviceCategory == 1)
	    {
	    	long lngSpace = 0;
			for (int j = 0; j < m_availPDs.size(); j++)
			{
				PhysicalDevice pd = (PhysicalDevice) m_availPDs.elementAt(j);
				lngSpace += pd.getSize();
			}
			
	    	if (!isExpanding())
	    	{
	    		if ((lngSpace - SANResourceUtil.getDeviceHeaderSizeEx(getSANBridge()))>= m_XSANDevicePrimary.getSize())
					return true;
	    	}
	    	else
	    	{
	    		if (lngSpace >= getPrimarySANResExpandedSize())
	    			return true;
	    	}
	    	
	    	m_strLastErrorMessage = MirrorWizardStr.NoAvailSpace_text;
	    	return false;
	    }
		
		return false;
	}
	
	public void loadAvailPDs(int categoryToBeLoad)
	{
		SANResourceUtil.loadAvailPDs(m_sourcePDs, m_XSANDevicePrimary.getSANBridge(), m_availPDs, m_availPDsBackup,
				m_configuredHotZoneMirror, m_configuredHotZoneMirrorBackup, categoryToBeLoad, m_XSANDevicePrimary);
	}
	
	public void setDeviceCategory(int category)
	{
		// Load the avail PDs as per the new category
		if (category != m_deviceCategory)
		{
			loadAvailPDs(category);
		}

		m_deviceCategory = category;
		// Clears express mode so an earlier automatic pick isn't taken as valid for the new
		// category.
		m_isExpressConfig = false;
	}
	
	public void setDeviceCategory(String category)
	{
		setDeviceCategory(XmlUtil.getCategory(category));
	}
	
	public String getDeviceCategoryStr()
	{
		return XmlUtil.getCategoryDisplayStr(m_deviceCategory);
	}
	
	/**
	 * Returns 0 when the pool is empty, else the pool size.
	 */
	public int getAvailPDsCount()
	{
		if (getAvailPDsCount(false) == 0)
			return 0;
		else if (getDeviceCategory() == 5
				&& getAvailPDsCount(true) == 0)
			return 0;
		else
			return getAvailPDsCount(false);
	}
	
	public int getAvailPDsCount(boolean retrieveDirectMirror)
	{
		return m_availPDs.size();
	}
	
	public Vector getAvailPDs()
	{
		return getAvailPDs(false);
	}
	
	public Vector getAvailPDs(boolean retrieveDirectMirror)
	{
		// Display rows in pool order; row indexes match getSelectedPDRow.
		Vector vect = new Vector();
		
		for (int i = 0; i < m_availPDs.size(); i++)
		{
			PhysicalDevice pdevice = (PhysicalDevice) m_availPDs.elementAt(i);
			vect.add(pdevice.getDeviceInfo());
		}
		return vect;
	}
	
	public void restoreDeviceInfo()
	{
		restoreDeviceInfo(false);
	}
	
	public void restoreDeviceInfo(boolean reserveCategory)
	{
		// Only one level of undo exists, because each backup call overwrites the previous
		// snapshot.
		m_availPDs = (PhysicalDevices) m_availPDsBackup.clone();
		m_configuredHotZoneMirror = (PhysicalDevices) m_configuredHotZoneMirrorBackup.clone();
	}
	
	public void backupDeviceInfo()
	{
		backupDeviceInfo(false);
	}
	
	public void backupDeviceInfo(boolean reserveCategory)
	{
		m_availPDsBackup = (PhysicalDevices) m_availPDs.clone();
		m_configuredHotZoneMirrorBackup = (PhysicalDevices) m_configuredHotZoneMirror.clone();
	}
	
	public int getStartUpMode()
	{
		return m_startUpMode;
	}
	
	public boolean isExpressConfig()
	{
		return m_isExpressConfig;
	}
	
	public void setExpressConfigOff()
	{
		m_isExpressConfig = false;
	}
	
	public boolean isExpanding()
	{
		return m_bExpandVirtual;
	}
	
	public String getSourceDiskInfo()
	{
		// Builds "name, category, N MB", and when expanding adds the expansion size in MB.
		String diskInfo = m_XSANDevicePrimary.getName() + ", "
				+ m_XSANDevicePrimary.getCategoryDisplayStr() + ", "
				+ WizardUtil.toMB(getPrimarySANResSize()) + " " + CommonStr.MB_text;
		if (isExpanding())
		{
			diskInfo += ", " + MirrorWizardStr.ExpandingSize_text + WizardUtil.toMB(getPrimarySANResExpandedSize()) + " " + CommonStr.MB_text;
		}
		return diskInfo;
	}
	
	public int getDeviceCategory()
	{
		return m_deviceCategory;
	}
	
	public PhysicalDevice getSelectedPhysicalDevice()
	{
		return getSelectedPhysicalDevice(false);
	}
	
	public PhysicalDevice getSelectedPhysicalDevice(boolean retrieveDirectMirror)
	{
		return m_selectedPhysicalDevice;
	}
	
	public int getSelectedPDRow()
	{
		return getSelectedPDRow(false);
	}
	
	public int getSelectedPDRow(boolean retrieveDirectMirror)
	{
		// Pool row of the selection, found by device ID and first sector; -1 with no selection.
		if (m_selectedPhysicalDevice != null)
			return m_availPDs.getPhysicalDeviceIndex(m_selectedPhysicalDevice.getDevID(),
					m_selectedPhysicalDevice.getFirstSector());
		return -1;
	}
	
	public void setSelectedPhysicalDevice(String devID, Long bgnSector, boolean isNew)
	{
		setSelectedPhysicalDevice(devID, bgnSector, isNew, false);
	}
	
	public void setSelectedPhysicalDevice(String devID, Long bgnSector, boolean isNew,
			boolean retrieveDirectMirror)
	{
		// A null devID clears the selection and marks the next one as new.
		if (devID == null)
		{
			m_selectedPhysicalDevice = null;
			m_bNewSelectedPhysicalDevice = true;
		}
		else
		{
			// The extent must exist in the pool for this devID and first sector.
			PhysicalDevice pdevice = m_availPDs.findPhysicalDeviceByFirstSector(devID, bgnSector);
			long newSize = pdevice.getSize();

			// The suggested size is the extent size less getOverhead, turned to MB by
			// WizardUtil.toMB; the header is subtracted only before anything is configured.
			newSize = newSize - getOverhead();
			long lngTemp = WizardUtil.toMB(newSize);

			// Reselecting the same extent keeps a size the user may have edited.
			if (m_selectedPhysicalDevice == null
					|| !SANResourceUtil.isSamePhysicalDevice(pdevice, m_selectedPhysicalDevice))
			{
				m_lnSelectedSize = lngTemp;
			}
			
			m_selectedPhysicalDevice = pdevice;
			m_bNewSelectedPhysicalDevice = isNew;
		}
	}

	public void setNewSelectedPhysicalDevice(boolean isNew)
	{
		setNewSelectedPhysicalDevice(isNew, false);
	}
		
	public void setNewSelectedPhysicalDevice(boolean isNew, boolean retrieveDirectMirror)
	{
		m_bNewSelectedPhysicalDevice = isNew;
	}
	
	public boolean isNewSelectedPhysicalDevice()
	{
		return m_bNewSelectedPhysicalDevice;
	}
	
	public boolean isDiskSegment(String devID, Long bgnSector, Long devSectors)
	{
		return SANResourceUtil.isDiskSegment(m_sourcePDs, m_XSANDevicePrimary.getSANBridge(),
				devID, bgnSector, devSectors);
	}
	
	public long getDeviceFirstSector(PhysicalDevice pdev)
	{
		return SANResourceUtil.getDeviceFirstSector(pdev, m_XSANDevicePrimary.getSANBridge());
	}
	
	public long getDeviceLastSector(PhysicalDevice pdev)
	{
		return SANResourceUtil.getDeviceLastSector(pdev, m_XSANDevicePrimary.getSANBridge());
	}
	
	public long getSelectedSize()
	{
		return m_lnSelectedSize;
	}
	
	public void setSelectedSize(long value)
	{
		m_lnSelectedSize = value;
	}
	
	/**
	 * Sums the configured extents. When not expanding, a category 1 primary loses one header
	 * because the first extent holds it: extents of 600 and 408 with a header of 8 give 1000.
	 */
	public long getConfiguredSize()
	{
		PhysicalDevice dev;
		long size = 0;

		for (int i = 0; i < m_configuredHotZoneMirror.size(); i++)
		{
			dev = (PhysicalDevice) (m_configuredHotZoneMirror.elementAt(i));
			size = size + dev.getSize();
		}
		
		// subtract config overhead
		if (!isExpanding() && (size > 0)
				&& (m_XSANDevicePrimary.getCategory() == 1))
		{
			size -= SANResourceUtil.getDeviceHeaderSizeEx(getSANBridge());
		}	
		return size;
	}
	
	public long getOverhead()
	{
		long overhead = 0;
		// The header counts only for the first extent of a new mirror; once one is configured, or
		// when expanding, the overhead is 0.
		if (!isExpanding() && m_configuredHotZoneMirror.size() == 0)
		{
			// subtract config overhead
			overhead = SANResourceUtil.getDeviceHeaderSizeEx(getSANBridge());
		}
		
		return overhead;
	}
	
	/**
	 * Returns null outside an expansion. Otherwise lists the primary's existing sections, using
	 * the first usable alias of each GUID on the bridge, and then the extents being added. The
	 * list is cached, so later changes to m_configuredExpandedPrimary don't show;
	 * configureVirtualMirror passes this cached field to expandDisk.
	 */
	public PhysicalDevices getExpandedPrimaryPhysicalDevices()
	{
		if (!isExpanding())
			return null;
		if (m_expandedPrimaryPDs != null)
			return m_expandedPrimaryPDs;
		
		m_expandedPrimaryPDs = new PhysicalDevices();
		Enumeration enumPDevSects = m_XSANDevicePrimary.enumPDevSections();
		while (enumPDevSects.hasMoreElements())
		{
			XPDevSection sect = (XPDevSection) enumPDevSects.nextElement();
			
			XPhysicalDev pdev = m_XSANDevicePrimary.getSANBridge().getFirstUsableAliasByGuid(sect.getGuid());
			XSCSIAddress xsci = pdev.getSCSIAddress();
			PhysicalDevice pdevice = new PhysicalDevice(
					pdev.getName(),
					new Long(sect.getFirstSector()),
					new Long(sect.getLastSector()),
					new Integer(pdev.getSectorSize()),
					pdev.getDeviceTypeString(),
					pdev.getGuid(),
					new Integer(pdev.getAdapter()),
					new Integer(xsci.getChannel()),
					new Integer(pdev.getSCSI()),
					new Integer(pdev.getLUN()),
					new Integer(pdev.getCategory()));
			m_expandedPrimaryPDs.add(pdevice);
		}
		
		for (int i = 0; i < m_configuredExpandedPrimary.size(); i++)
		{
			PhysicalDevice pdevice = (PhysicalDevice) m_configuredExpandedPrimary.elementAt(i);
			m_expandedPrimaryPDs.add(pdevice);
		}
		return m_expandedPrimaryPDs;
	}
	
	public XVirtualDev getPrimarySANDevice()
	{
		return m_XSANDevicePrimary;
	}
	
	
	public int getPrimaryResourceType()
	{
		if (m_XSANDevicePrimary != null)
			return m_XParentDisk.getType();
		return 1;
	}
	
	public long getPrimarySANResSize()
	{
		return m_XSANDevicePrimary.getSize();
	}

	/**
	 * Returns 0 outside an expansion; there is no header term in this mode.
	 */
	public long getPrimarySANResExpandedSize()
	{
		long size = 0;
		
		if (isExpanding() && m_configuredExpandedPrimary != null)
		{
			for (int i=0; i<m_configuredExpandedPrimary.size(); i++)
			{
				PhysicalDevice pDevice = (PhysicalDevice) m_configuredExpandedPrimary.elementAt(i);
				size += pDevice.getSize();
			}
		}
		else
			return 0;
		
		return size;
	}
	
	// Return the number of configured pdev sections, including the mirror's existing ones when expanding
	private int getConfiguredPDevSections(Vector configuredDisk)
	{
		Vector configured = configuredDisk;
		
		int numPD = configured.size();
		if (!isExpanding())
		{
			if (numPD > 0)
			{
				// the control pdev segment will merge with the first required one
				PhysicalDevice pDevice = (PhysicalDevice) configured.elementAt(0);
				if (pDevice.getSize().intValue() == SANResourceUtil.getDeviceHeaderSizeEx(getSANBridge()))
				{
					numPD = numPD - 1;
				}
			}
		}
		else
		{
			numPD += m_XSANDevicePrimary.getMirrorDataSet().getPDevSectionCount();
		}
		return numPD;
	}
	
	// Check if the max allowed pdev sections is reached
	public boolean isMaxPdevSectionsReached()
	{
		// True once the count reaches the bridge's limit, so one more extent would exceed it.
		return (getConfiguredPDevSections(m_configuredHotZoneMirror) >= m_XSANDevicePrimary.getSANBridge().getMaxPDevSections()) ? true : false;
	}
	
	public String getMaxPdevSectionsReachedMessage()
	{
		if (isExpanding())
			return SANResourceUtil.getMAXPdevSectionReachedForExpansionMessage(
					m_XSANDevicePrimary.getMirrorDataSet().getPDevSectionCount(),
					m_configuredHotZoneMirror.size(),
					m_XSANDevicePrimary.getSANBridge());
		else
			return SANResourceUtil.getMAXPdevSectionReachedMessage(
					m_XSANDevicePrimary.getSANBridge());
	}
	
	/**
	 * Target minus configured size; negative when too much is configured. For example, a primary
	 * of 1000 with 600 configured leaves 400.
	 */
	public long getRemainingSize()
	{
		long remaining = 0;
		
		long configured = getConfiguredSize();

		if (!isExpanding())
		{
			remaining = getPrimarySANResSize() - configured;
		}
		else
		{
			remaining = getPrimarySANResExpandedSize() - configured;
		}
		
		return remaining;
	}
	
	/**
	 * Needs an exact match, so a mirror that is larger than its target does not match.
	 */
	public boolean isMirrorSizeMatched()
	{
		long configured = getConfiguredSize();
		
		if (!isExpanding())
		{
			if (configured == getPrimarySANResSize())
				return true;
		}
		else
		{
			if (configured == getPrimarySANResExpandedSize())
				return true;
		}
		
		return false;
	}
	
	/**
	 * A direct mirror takes the whole device: the extent starting at sector 0 becomes the only
	 * configured one and the pool is emptied. The snapshot comes first so the change can be
	 * undone.
	 */
	public void addToDirect(String devID)
	{
		backupDeviceInfo();
		
		// get physical device sector info
		PhysicalDevice pdevice = m_availPDs.findPhysicalDeviceByStartingSector(devID, new Long(0));
		
		m_configuredHotZoneMirror.removeAllElements();
		m_configuredHotZoneMirror.add(pdevice); // don't need to calculate overhead
		
		// remove this PD from the array
		m_availPDs.removeAllElements();
	}
	
	public void addToVirtual(String devID, Long bgnSect, Long lngSize)
	{
		// get physical device sector info
		PhysicalDevice pOrigin = m_availPDs.findPhysicalDeviceByStartingSector(devID, bgnSect);
		// Returns without a snapshot or change if no pool extent matches.
		if (pOrigin == null)
			return;
		
		backupDeviceInfo();
		
		// if first pd in the list, the size to be added for virtual need to add configuration region size.
		if (m_configuredHotZoneMirror.size() == 0 && !isExpanding()
				&& !isExpressConfig() && (m_XSANDevicePrimary.getCategory() == 1))
		{
			long physicalSectNum = pOrigin.getSectors();
			long sectorOffset = SANResourceUtil.getDeviceHeaderSizeEx(getSANBridge())/pOrigin.getSectorSize().longValue();
			
			long virtualSectNum = lngSize.longValue() + sectorOffset;
			if (virtualSectNum > physicalSectNum)
			{
				virtualSectNum = physicalSectNum;
			}
			lngSize = new Long(virtualSectNum);
		}
		
		// create a new PhysicalDevice to be added into the configured PDs list
		PhysicalDevice pdevice = new PhysicalDevice(pOrigin);
		pdevice.setFirstSector(new Long(bgnSect.longValue()));
		pdevice.setLastSector(new Long(bgnSect.longValue() + lngSize.longValue() - 1));
		
		// With option 1 the new range may merge with a neighbour in the configured list; otherwise
		// it is appended.
		if (SANResourceUtil.getSANDeviceOption(m_nSANDeviceOptions, 1))
		{
			SANResourceUtil.mergePD(pdevice, m_configuredHotZoneMirror,
					SANResourceUtil.getSANDeviceOption(m_nSANDeviceOptions, 2));
		}
		else
		{
			m_configuredHotZoneMirror.add(pdevice,
					SANResourceUtil.getSANDeviceOption(m_nSANDeviceOptions, 2));
		}
		
		// check if we need to split this physical device
		PhysicalDevice pdeviceBow = null;
		PhysicalDevice pdeviceEow = null;
		// Unused head and tail go back to the pool. For example, taking 200..499 from 0..999
		// returns 0..199 and 500..999.
		if (bgnSect.longValue() > pOrigin.getFirstSector().longValue()) // split and add BOW
		{
			pdeviceBow = new PhysicalDevice(pOrigin);
			pdeviceBow.setLastSector(new Long(bgnSect.longValue() - 1));
		}
		
		if ((bgnSect.longValue() + lngSize.longValue() - 1) < pOrigin.getLastSector().longValue()) // split and add EOW
		{
			pdeviceEow = new PhysicalDevice(pOrigin);
			pdeviceEow.setFirstSector(new Long(bgnSect.longValue() + lngSize.longValue()));
		}
		
		// remove this PD from the array
		Long searchStartSect = pOrigin.getFirstSector();
		m_availPDs.removePhysicalDevice(devID, searchStartSect);
		
		// add back the split device
		if (pdeviceBow != null)
			m_availPDs.add(pdeviceBow);
		if (pdeviceEow != null)
			m_availPDs.add(pdeviceEow);
	}
	
	public Vector getConfiguredHotZoneMirror()
	{
		Vector vect = new Vector();
		for (int i = 0; i < m_configuredHotZoneMirror.size(); i ++ )
		{
			PhysicalDevice pOrigin = (PhysicalDevice) m_configuredHotZoneMirror.elementAt(i);
			
			// For a new category 1 mirror, the first row is shown from just past the header: a
			// first sector of 0 with an 8-sector header is shown from 8.
			if ((i == 0) && !isExpanding() && getDeviceCategory() == 1)
			{
				PhysicalDevice pdevice = new PhysicalDevice(pOrigin);
				pdevice.setFirstSector(new Long(pOrigin.getFirstSector().longValue()
					+ SANResourceUtil.getDeviceHeaderSizeEx(getSANBridge())/pOrigin.getSectorSize().longValue()));
	
				vect.add(pdevice.getDeviceInfo());
			}
			else
			{
				vect.add(pOrigin.getDeviceInfo());
			}
		}
		
		return vect;
	}
	
	protected boolean doesThisRuleApply(DiskSelectionRules rules)
	{
		long sectors = 0;

		// Builds the same sector target as configureVirtualMirror and only tests whether the
		// selector returns a non-empty result.
		if (isExpanding())
			sectors = getPrimarySANResExpandedSize() / m_XSANDevicePrimary.getSectorSize();
		else
			sectors = getPrimarySANResSize() / m_XSANDevicePrimary.getSectorSize();
		if (!isExpanding())
			sectors += SANResourceUtil.getDeviceHeaderSizeEx(getSANBridge())/ m_XSANDevicePrimary.getSectorSize();
		
		PhysicalDevices result = PhysicalDeviceSelector.configureVirtual(
							m_XSANDevicePrimary.getSANBridge(), m_availPDs, rules,
							sectors,
							m_XSANDevicePrimary);
		
		if ((result == null) || (result.size() == 0))
			return false;
		else
			return true;
	}
	
	protected String getLastErrorMessage()
	{
		return m_strLastErrorMessage;
	}

	private int configureVirtualMirror(DiskSelectionRules rules)
	{
		long sectors = 0;

		// Sizes are divided by the primary's sector size; for example, 1,048,576 bytes at 512 give
		// 2048 sectors, plus the header sectors when not expanding.
		if (isExpanding())
			sectors = getPrimarySANResExpandedSize() / m_XSANDevicePrimary.getSectorSize();
		else
			sectors = getPrimarySANResSize() / m_XSANDevicePrimary.getSectorSize();
		if (!isExpanding())
			sectors += SANResourceUtil.getDeviceHeaderSizeEx(getSANBridge())/ m_XSANDevicePrimary.getSectorSize();
		
		PhysicalDevices result = null;
		// An expansion first asks expandDisk, with a last argument of 2. It falls back to
		// configureVirtual only when that non-empty result has too many sections; an empty result
		// has no fallback.
		if (isExpanding())
		{
			// find rotation expansion result
			result = PhysicalDeviceSelector.expandDisk(
					m_XSANDevicePrimary.getSANBridge(), m_availPDs,
					rules, sectors, m_XSANDevicePrimary,
					m_expandedPrimaryPDs,
					2);
			// try to find best fit if rotation expansion couldn't fulfill
			if (result != null && result.size() != 0)
			{
				if (getConfiguredPDevSections(result) > m_XSANDevicePrimary.getSANBridge().getMaxPDevSections())
				{
					result = PhysicalDeviceSelector.configureVirtual(
							m_XSANDevicePrimary.getSANBridge(), m_availPDs,
							rules, sectors,
							m_XSANDevicePrimary);
				}
			}
		}
		else
		{
			result = PhysicalDeviceSelector.configureVirtual(
					m_XSANDevicePrimary.getSANBridge(), m_availPDs,
					rules, sectors,
					m_XSANDevicePrimary);
		}
		
		// Return codes: 1 when nothing fits, 116 when there are too many sections, 0 on success.
		if ((result == null) || (result.size() == 0))
		{
			m_strLastErrorMessage = MirrorWizardStr.NoVirtualDeviceFitError_text;
			return 1;
		}
		
		if (getConfiguredPDevSections(result) > m_XSANDevicePrimary.getSANBridge().getMaxPDevSections())
		{
			m_strLastErrorMessage = SANResourceUtil.getPdevSectionExceedMaximumMessage(
				m_XSANDevicePrimary.getSANBridge(),
				result.size(), isExpanding() ? m_XSANDevicePrimary.getMirrorDataSet().getPDevSectionCount() : 0);
			return 116;
		}
		
		// Change mode if successful
		m_isExpressConfig = true;
		for (int i=0; i<result.size(); i++)
		{
			PhysicalDevice pdevice = (PhysicalDevice) result.elementAt(i);
			// Each addToVirtual call takes its own snapshot, so afterwards restoreDeviceInfo
			// undoes only the last extent added.
			addToVirtual(pdevice.getDevID(), pdevice.getFirstSector(), pdevice.getSectors());
		}
		
		return 0;
	}
	
	private int configureDirectMirror(DiskSelectionRules rules)
	{
		// The target for a direct mirror is the primary's sector count with no header; returns 1
		// if no device fits.
		PhysicalDevice result = PhysicalDeviceSelector.configureDirect(
				m_XSANDevicePrimary.getSANBridge(), m_availPDs,
				rules, getPrimarySANResSize() / m_XSANDevicePrimary.getSectorSize(),
				m_XSANDevicePrimary);
	
		if (result == null)
			return 1;
		else
		{
			addToDirect(result.getDevID());
			m_isExpressConfig = true;
			return 0;
		}
	}
	
	public void setDiskSelectionRules(DiskSelectionRules rules)
	{
		m_rules = rules;
	}
	
	public DiskSelectionRules getDiskSelectionRules()
	{
		return m_rules;
	}
	
	public int configureMirrorDisk(DiskSelectionRules rules)
	{
		// The primary's category decides between a virtual and a direct layout.
		if (SANResourceUtil.isVirtualDevice(m_XSANDevicePrimary.getCategory()))
		{
			return configureVirtualMirror(rules);
		}
		else
		{
			return configureDirectMirror(rules);
		}
	}
	
	private boolean hasReplica()
	{
		return (m_XSANDevicePrimary != null && m_XSANDevicePrimary.getRemoteDataSet() != null && m_expandReplica);
	}
	
	private boolean isReplica()
	{
		return (m_XSANDevicePrimary != null && m_XSANDevicePrimary.isSANReplica());
	}

	public int saveConfiguredHotZoneMirror(Dialog parentDlg)
	{
		// An expansion that involves a replica is only marked as to be committed, and 0 is
		// returned without opening a transaction.
		if (m_bExpandVirtual && (hasReplica() || isReplica()))
		{
			m_toBeCommitted = true;
			return 0;
		}
		
		// Returns 1000 if the transaction can't begin; otherwise the task status, which is read
		// from the task entry after show returns.
		int status = m_guisb.beginTransaction(0, true, parentDlg, parentDlg.getTitle());
		if (status == 0)
		{
			// Status message
			m_taskInfoList = new TaskInfo[1];
			// Single task with ID 1; processTask finds it by ID minus 1.
			m_taskInfoList[0] = new TaskInfo(1, null, CommonWizardStr.CreateMirror_text);	
			m_taskProcessDlg = new TaskProcessDialog(parentDlg, parentDlg.getTitle(), this, m_taskInfoList);
			m_taskProcessDlg.show();
			status = m_taskInfoList[0].m_nStatus;
			// A failed task aborts the transaction, and the transaction is ended in both cases.
			if (status != 0)
			{
				m_guisb.abort();
			}
			m_guisb.endTransaction();
		}
		else
			status = 1000;
		return status;
	}


	/**
	 * Builds a type 2 local data set from the configured extents and attaches it to the parent
	 * disk's user object; returns 106 if it is refused. A status line with level 0 or 2 is posted
	 * either way, with its fields joined by tabs.
	 */
	int _saveConfiguredHotZoneMirror()
	{
		int xmlError = 0;
		
		// Build the hot zone mirror data set
		XSANBridge sanBridge = (XSANBridge) m_guisb.getXNode();
		XLocalDataSet xLocalData = new XLocalDataSet();
		xLocalData.setType(2);
		
		addPDevSections(xLocalData, m_configuredHotZoneMirror, sanBridge, false);

		// Give the virtual disk the new data
		IVirtualDev XVirtualDisk = (IVirtualDev) m_XParentDisk.getUserObject();
		if (!XVirtualDisk.addHotZoneMirrorDataSet(xLocalData))
		{
			xmlError = 106;
		}
		
		else
		{
			m_configuredMirrorDisk = xLocalData;
		}

		if (xmlError == 0)
		{
			((IConsoleFrame) Global.frame).addStatusInfo(
					m_guisb,
					Util.formatMessage(CommonWizardStr.AddMirrorStatusSuccessful_text,
							SANResourceUtil.getResourceTypeString(m_XSANDevicePrimary.getType())
							+ "\t" + m_XSANDevicePrimary.getName()
							+ "\t" + m_XSANDevicePrimary.getID(), "\t"),
					0);
		}
		else
		{
			((IConsoleFrame) Global.frame).addStatusInfo(
					m_guisb,
					Util.formatMessage(CommonWizardStr.AddMirrorStatusFailed_text, 
							SANResourceUtil.getResourceTypeString(m_XSANDevicePrimary.getType())
							+ "\t" + m_XSANDevicePrimary.getName()
							+ "\t" + m_XSANDevicePrimary.getID(), "\t"),
					2);
		}
		return xmlError;
	}
	
	public boolean isMirrorDiskConfigured()
	{
		return (m_configuredMirrorDisk != null || m_toBeCommitted);
	}

	public Object getCreatedMirrorDisk()
	{
		return m_configuredMirrorDisk;
	}
	
	public Object getInterface(int id)
	{
		if (id == 1)
		{
			if (getSANBridge() != null)
				return getSANBridge().getUserObject();
		}
		return null;
	}
	
	// convert PhysicalDevices to DATASET layout
	private void addPDevSections(XLocalDataSet xLocalData, PhysicalDevices pDevices,
										XSANBridge sanBridge, boolean ignoreDeviceIdentityIssue)	
	{
		if ((sanBridge == null) || (xLocalData == null) || (pDevices == null))
			return;
		
		if (getDeviceCategory() != 5)
		{
			XPDevSection pDevSection = null;
			if (ignoreDeviceIdentityIssue)
			{
				pDevSection = xLocalData.getLastPDevSection();
			}
				
			for (int i=0; i<pDevices.size(); i++)
			{
				PhysicalDevice pDevice = (PhysicalDevice) pDevices.elementAt(i);
				XPhysicalDev xPDevice = PhysicalDeviceList.locateDevice(pDevice.getDevID(), sanBridge);
				
				DevRange rdev = null;
				// create configuration region segment
				if ((i==0) && !isExpanding())
				{
					XUmapSegment umapSegment = new XUmapSegment();
					umapSegment.setGuid(pDevice.getDevID());
					umapSegment.setFirstSector(pDevice.getFirstSector());
					long nConfigSize = SANResourceUtil.getDeviceHeaderSizeEx(getSANBridge()) / pDevice.getSectorSize().longValue();
					long nConfigEndSector = pDevice.getFirstSector().longValue() + nConfigSize - 1;
					umapSegment.setLastSector(nConfigEndSector);
					xLocalData.setUmapSegment(umapSegment);
					
					// start pdev segment with the sector right after the config region
					rdev = new DevRange(xPDevice, nConfigEndSector+1, pDevice.getLastSector().longValue());
				}
				else
				{
					// A later extent on the same GUID that starts right after the previous section
					// extends it: a section ending at 999 followed by 1000..1499 becomes one
					// section.
					if ((pDevSection != null) &&
							pDevSection.getGuid().equals(xPDevice.getGuid()) &&
							(pDevSection.getLastSector()+1==pDevice.getFirstSector().longValue()))
					{
						pDevSection.setLastSector(pDevice.getLastSector());
						continue;
					}
					else
					{
						rdev = new DevRange(xPDevice, pDevice.getFirstSector().longValue(),
								pDevice.getLastSector().longValue());
					}
				}
				
				XPDevSection newPDevSection = new XPDevSection(rdev);
				xLocalData.addPDevSection(newPDevSection);
				pDevSection = newPDevSection;
			}
			
			return;
		}
		
		// create configuration region segment
		PhysicalDevice pDevice = (PhysicalDevice) pDevices.elementAt(0);
		XUmapSegment umapSegment = new XUmapSegment();
		umapSegment.setGuid(pDevice.getDevID());
		umapSegment.setFirstSector(pDevice.getFirstSector());
		long nConfigSize = SANResourceUtil.getDeviceHeaderSizeEx(getSANBridge()) / pDevice.getSectorSize().longValue();
		long nConfigEndSector = pDevice.getFirstSector().longValue() + nConfigSize - 1;
		umapSegment.setLastSector(nConfigEndSector);
		xLocalData.setUmapSegment(umapSegment);
		
		// create pdev segment for hybrid type
		// The pdev segment is as big as the primary pdev
		long nConfigEndSectorValue = (m_XSANDevicePrimary.getSize()/m_XSANDevicePrimary.getSectorSize() - 1);
		pDevice = (PhysicalDevice) pDevices.elementAt(1);
		XPhysicalDev xPDevice = PhysicalDeviceList.locateDevice(pDevice.getDevID(), sanBridge);
		DevRange rdev = new DevRange(xPDevice, 0, nConfigEndSectorValue);
		XPDevSection newPDevSection = new XPDevSection(rdev);
		xLocalData.addPDevSection(newPDevSection);
	}
	
	public String getDeviceHeaderDisplayInfo()
	{
		// Only shown for a new mirror with nothing configured; defaults to 512-byte sectors at
		// sector 0 when nothing is selected.
		if ((m_configuredHotZoneMirror.size() == 0) && !isExpanding())
		{
			int sectorSize = 512;
			Long firstSector = new Long(0);
			PhysicalDevice pDevice = getSelectedPhysicalDevice();
			if (pDevice != null)
			{
				sectorSize = pDevice.getSectorSize().intValue();
				firstSector = pDevice.getFirstSector();
			}
			
			return SANResourceUtil.getDeviceHeaderDisplayInfo(getSANBridge(), sectorSize, firstSector);
		}
		return "";
	}
	
	protected String getPrimaryResourceTypeStr()
	{
		return getResourceTypeDisplayStr(getPrimaryResourceType());
	}
	
	public static String getResourceTypeDisplayStr(int type)
	{
		// Type 2 is NAS, 3 is SAN replica and 4 is NAS replica; any other value is shown as SAN.
		if (type == 2)
			return CommonStr.NAS_text;
		else if (type == 3)
			return CommonStr.SANReplica_text;
		else if (type == 4)
			return CommonStr.NASReplica_text;
		else
			return CommonStr.SAN_text;
	}
	
	// ITaskProcessor interface
	public int processTask(TaskInfo taskInfo)
	{	
		// Runs from the task dialog: sets the dialog text for a create or an expand, saves, and
		// stores the result in the task entry.
		if (m_guisb != null)
		{
			if (!isExpanding())
				m_taskProcessDlg.setDialogText(
						CommonWizardStr.CreateMirror_text + "    " + m_XSANDevicePrimary.getName());	
			else
				m_taskProcessDlg.setDialogText(
						CommonWizardStr.ExpandSingleResource_text + "    " + m_XSANDevicePrimary.getName());
			
			m_taskInfoList[taskInfo.m_nTaskID-1].m_nStatus = _saveConfiguredHotZoneMirror();
		}
		else
		{
			m_taskInfoList[taskInfo.m_nTaskID-1].m_nStatus = 101;
		}
		
		return m_taskInfoList[taskInfo.m_nTaskID-1].m_nStatus;
	}
	
	public String getErrorMessage(int errorCodeToProcess)
	{
		// Always empty.
		return "";
	}
	
	public PhysicalDevices getAvailPDsForExpansion()
	{
		// Returns the live pool itself, so the caller's changes alter this object's state.
		return m_availPDs;
	}
}
