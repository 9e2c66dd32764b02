package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.util.Debug;
import java.util.Enumeration;
import java.util.Vector;

/**
 * XML class for Virtual Device
 *
 */
public class XVirtualDev extends XNode implements ICacheSource {
	protected int id; // identify the virtual device
	protected int parentVID;
	protected String qfstype; // ether "meta" or "data" indicating the corresponding qfs drive type.

	protected int vdSeqNo;

	protected boolean isLastVD;

	protected XTapeLibraryProperties xtlp; // tape library properties

	protected Vector xvtdList;

	private DVirtualDev m_dvd;

	public final Vector findQFSDrives() {
		if (this.isQFSDrive()) {
			XSANBridge xsb = getSANBridge();
			if (xsb != null) {
				Vector drList = xsb.findQFSDrives(getQFSGuid());
				return drList;
			}
		}
		return null;
	}

	/**
	 * The parent drive is the one whose QFS GUID equals its own GUID.
	 */
	public final boolean isQFSParentDrive() {
		return (isNAS() || isNASReplica())
		    && getQFSGuid() != null
				&& getQFSGuid().equals(getGuid());
	}

	/**
	 * qfstype must be non-null once the device is NAS with a non-empty QFS GUID, or this throws.
	 */
	public boolean isQFSMetaDrive() {
	    return (isNAS() || isNASReplica())
            && getQFSGuid() != null
            && getQFSGuid().length() > 0 && qfstype.equalsIgnoreCase("meta");
	}

	public boolean isQFSDataDrive() {
		return (isNAS() || isNASReplica())
        && getQFSGuid() != null
        && getQFSGuid().length() > 0 && qfstype.equalsIgnoreCase("data");
	}

	public boolean isQFSDrive() {
		return isQFSDataDrive() || isQFSMetaDrive() || isQFSParentDrive();
	}

	/**
	 * Meta or data members of a QFS set, excluding the parent drive itself.
	 */
	public boolean isQFSDriveOnly() {
		return (isQFSDataDrive() || isQFSMetaDrive())
				&& !isQFSParentDrive();
	}

	public int getQFSDataDriveCount() {
		return getQFSDataDrives().size();
	}

	public Enumeration enumQFSDataDrives() {
		return getQFSDataDrives().elements();
	}

	/**
	 * Returns an empty Vector rather than null, unlike findQFSDrives.
	 */
	public Vector getQFSDataDrives() {
		if (this.isQFSDrive()) {
			XSANBridge xsb = getSANBridge();
			if (xsb != null) {
				return xsb.findQFSDataDrives(getQFSGuid());
			}
		}
		return new Vector();
	}

	public int getQFSMetaDriveCount() {
		return getQFSMetaDrives().size();
	}

	public Enumeration enumQFSMetaDrives() {
		return getQFSMetaDrives().elements();
	}

	public Vector getQFSMetaDrives() {
		if (this.isQFSDrive()) {
			XSANBridge xsb = getSANBridge();
			if (xsb != null) {
				return xsb.findQFSMetaDrives(getQFSGuid());
			}
		}
		return new Vector();
	}

  /**
   * Finds the device whose snapshot, cache or HotZone resource is this exact object. Matching is
   * by reference, not by ID.
   */
  public XVirtualDev getSourceResource()
  {
    if (isSnapshotResource() || isCacheResource() || isHotZoneResource())
    {
      XSANBridge xsb = getSANBridge();
      if (xsb != null)
      {
        int[] resourceTypes = { 1, 2, 3, 4 };
        Enumeration enumVDs = xsb.xlr.enumVirtualDevs(resourceTypes);
        while (enumVDs.hasMoreElements())
        {
          XVirtualDev xvdSrc = (XVirtualDev) enumVDs.nextElement();
          if ((isSnapshotResource() && xvdSrc.getSnapshotResource() == this) ||
              (isCacheResource() && xvdSrc.getCacheResource() == this) ||
              (isHotZoneResource() && xvdSrc.getHotZoneResource() == this))
            return xvdSrc;
        }
      }
    }

    return null;
  }

	/**
	 * Returns the cache-enabled snapshot group whose cache VID is this device's ID.
	 */
	public XSnapshotGroup getSourceSnapshotGroup()
	{
		if (this.isCacheResource())
		{
			XSANBridge xsb = getSANBridge();
			if (xsb == null)
				return null;
			XSnapshotGroupList xsgl = xsb.getSnapshotGroupList();
			if (xsgl == null)
				return null;

			Enumeration enumSGs = xsgl.enumSnapshotGroups(false);
			while (enumSGs.hasMoreElements())
			{
				XSnapshotGroup xsg = (XSnapshotGroup) enumSGs.nextElement();
				if (xsg.isCacheEnabled() && xsg.getCacheVID() == this.getID())
					return xsg;
			}
		}
		return null;
	}

	/**
	 * markRefresh follows the change so the node is refreshed. m_dvd must be non-null here.
	 */
	public final void setLocationVID(int locationVID) {
		m_dvd.setLocationVID(locationVID);
		this.markRefresh();
	}

	public final int getLocationVID() {
		return m_dvd.getLocationVID();
	}

	public final void setParentLibVID(int parentLibVID) {
		m_dvd.setParentLibVID(parentLibVID);
		this.markRefresh();
	}

	public final int getParentLibVID() {
		return m_dvd.getParentLibVID();
	}

	/**
	 * Returns -1 when there is no device data, which isSlotInUse treats as holding no slot.
	 */
	public final int getSlot() {
		if (m_dvd != null) {
			return m_dvd.getSlot();
		} else
			return -1;
	}

	/**
	 * A tape is in a slot when its location is a virtual tape library rather than a drive.
	 */
	public final boolean isInSlot() {
		if (!isTape() && !isDATape())
			return false;
		XSANBridge xsb = getSANBridge();
		if (xsb == null)
			return false;
		DTLEStatus dts = m_dvd.getTLEStatus();
		int parentID = dts.getLocationVID();
		Vector libList = xsb.getVirtualTapeLibraries();
		XVirtualDev xvtl = null;
		for (int i = 0; i < libList.size(); i++) {
			xvtl = (XVirtualDev) libList.elementAt(i);
			if (parentID == xvtl.getID())
				return true;
		}
		return false;
	}

	/**
	 * Standalone drives are checked first, then the drives of every virtual tape library.
	 */
	public final boolean isInTapeDrive() {
		if (!isTape() && !isDATape())
			return false;
		XSANBridge xsb = getSANBridge();
		if (xsb == null)
			return false;
		DTLEStatus dts = m_dvd.getTLEStatus();
		int parentID = dts.getLocationVID();
		Vector driveList = xsb.getVirtualTapeDrives();
		XVirtualDev xvdrive = null;
		for (int i = 0; i < driveList.size(); i++) {
			xvdrive = (XVirtualDev) driveList.elementAt(i);
			if (xvdrive.getID() == parentID)
				return true;
		}
		Vector libList = xsb.getVirtualTapeLibraries();
		XVirtualDev xvtl = null;
		Enumeration enumDrives = null;
		for (int i = 0; i < libList.size(); i++) {
			xvtl = (XVirtualDev) libList.elementAt(i);
			enumDrives = xvtl.enumVirtualTapeDrives();
			while (enumDrives.hasMoreElements()) {
				xvdrive = (XVirtualDev) enumDrives.nextElement();
				if (xvdrive.getID() == parentID)
					return true;
			}
		}
		return false;
	}

	public final boolean isInVirtualTapeDriveOfLibrary() {
		if (!isTape() && !isDATape())
			return false;
		XSANBridge xsb = getSANBridge();
		if (xsb == null)
			return false;
		DTLEStatus dts = m_dvd.getTLEStatus();
		int parentID = dts.getLocationVID();
		Vector libList = xsb.getVirtualTapeLibraries();
		XVirtualDev xvtl = null;
		Enumeration enumDrives = null;
		for (int i = 0; i < libList.size(); i++) {
			xvtl = (XVirtualDev) libList.elementAt(i);
			XVirtualDev xvdrive = null;
			enumDrives = xvtl.enumVirtualTapeDrives();
			while (enumDrives.hasMoreElements()) {
				xvdrive = (XVirtualDev) enumDrives.nextElement();
				if (xvdrive.getID() == parentID)
					return true;
			}
		}
		return false;
	}

	public final boolean isInStandaloneTapeDrive() {
		if (!isTape() && !isDATape())
			return false;
		XSANBridge xsb = getSANBridge();
		if (xsb == null) {
			Debug.out(0L,
					"XVD   ", "xsb is null");
			return false;
		}
		DTLEStatus dts = m_dvd.getTLEStatus();
		Debug.out(2L,"XVD   ","Location VID = " +dts.getLocationVID());
		XVirtualDev xvd = xsb.getVirtualDev(dts.getLocationVID());
		if (xvd == null) {
			Debug.out(0L,"XVD   ", "xvd is null");
			return false;
		}
		return xvd.isStandaloneVirtualTapeDrive();
	}

	/**
	 * This is the same value as getLocationVID, but it is null-guarded and gives -1.
	 */
	public final int getTapeDriveVID() {
		if (m_dvd != null) {
			return m_dvd.getLocationVID();
		} else
			return -1;
	}

	/**
	 * A location VID of 0, or one equal to the repository ID, both mean the vault.
	 */
	public final boolean isInVirtualVault() {
		if (!isTape() && !isDATape())
			return false;
		XSANBridge xsb = getSANBridge();
		if (xsb == null)
			return false;
		return (this.getLocationVID() == 0)
		    || this.getLocationVID() == xsb.getRepositoryID();
	}

	public final boolean isTLERepository() {
		return (this.getType() == 23);
	}

	public final boolean isTLEPhysicalTapeLibrary() {
		return (parentVID == XmlConfigConst.TLE_PHYSICAL_TAPE_LIBRARIES_VID);
	}

	/**
	 * A drive counts as physical if its parent is the physical tape drives container or a physical
	 * tape library.
	 */
	public final boolean isTLEPhysicalTapeDrive() {
		if (parentVID == XmlConfigConst.TLE_PHYSICAL_TAPE_DRIVES_VID)
			return true;
		XSANBridge xsb = getSANBridge();
		if (xsb == null)
			return false;
		XVirtualDev xvd = xsb.getVirtualDev(parentVID);
		if (xvd == null)
			return false;
		return xvd.isTLEPhysicalTapeLibrary();
	}

	public final boolean isInVirtualLibrary() {
		if (!isTape() && !isDATape())
			return false;
		XSANBridge xsb = getSANBridge();
		if (xsb == null)
			return false;
		Enumeration enumVTL = xsb.enumTLEVirtualTapeLibraries();
		XVirtualDev xvtl;
		int locationVID = getLocationVID();
		while (enumVTL.hasMoreElements()) {
			xvtl = (XVirtualDev) enumVTL.nextElement();
			if (xvtl.getID() == locationVID)
				return true;
		}
		return false;
	}

	public final Enumeration enumVirtualTapeDrives() {
		return xvtdList.elements();
	}

	public final Vector getVirtualTapeDrives() {
		return xvtdList;
	}

	public final XVirtualDev getVirtualTapeDrive(int id) {
		for (int i = 0; i < xvtdList.size(); i++) {
			XVirtualDev vd = (XVirtualDev) xvtdList.elementAt(i);
			if (vd.getID() == id) {
				return vd;
			}
		}
		return null;
	}

	public final int getVirtualTapeDriveCount() {
		return xvtdList.size();
	}

	/**
	 * Assigns an ID if the drive has none (-1), makes this device its parent, then inserts it into
	 * the drive list sorted by name, ignoring case.
	 */
	public final void addVirtualTapeDrive(XVirtualDev vd) {
		if (vd == null)
			return;

		// Retrieve the virtual device id
		if (vd.getID() == -1) {
			XSANBridge xsb = getSANBridge();
			if (xsb != null) {
				// xsb is this device's own SAN bridge, so this only fills in a missing
				// logical-resource reference before an ID is allocated.
				if (xsb.xlr == null && this.getSANBridge() != null)
					xsb.xlr = this.getSANBridge().getLogicalResources();
				// If the logical resources are still missing, the drive keeps ID -1 and is added
				// anyway.
				if (xsb.xlr != null) // xlr may be null now
				{
					// Take the next free ID before advancing the counter, so the next drive added
					// gets a different ID.
					vd.setID(xsb.xlr.getNextVDevID());
					xsb.xlr.increaseVDevID();
				}
			}
		}

		vd.parent = this;

		// Sort the drive list with drive name in ascending order
		for (int i = 0; i < xvtdList.size(); i++) {
			XVirtualDev xvd = (XVirtualDev) xvtdList.elementAt(i);
			if (vd.getName().compareToIgnoreCase(xvd.getName()) < 0) {
				xvtdList.insertElementAt(vd, i);
				return;
			}
		}
		xvtdList.addElement(vd);
	}

	public final void removeVirtualTapeDrive(XVirtualDev vd) {
		xvtdList.removeElement(vd);
	}

	/**
	 * Only for a drive. It returns the tapes located in any drive of the SAN bridge's drive list,
	 * not just this one.
	 */
	public final Vector getVirtualTapesInStandaloneDrive() {
		Vector tapes = new Vector();

		if (this.isVirtualTapeDrive()) {
			XSANBridge xsb = getSANBridge();
			if (xsb == null)
				return tapes;
			Vector drives = xsb.getVirtualTapeDrives();
			if (drives == null)
				return tapes;

			Enumeration enumVT = xsb.enumVirtualTapes();
			while (enumVT.hasMoreElements()) {
				XVirtualDev xvt = (XVirtualDev) enumVT.nextElement();
				for (int i = 0; i < drives.size(); i++) {
					XVirtualDev xvd = (XVirtualDev) drives.elementAt(i);
					if (xvt.getLocationVID() == xvd.getID()) {
						tapes.add(xvt);
					}
				}
			}
		}
		return tapes;
	}

	/**
	 * Counts only non-null entries of the enumeration.
	 */
	public final int getVirtualTapeCount(boolean includeTapesInDrives) {
		int count = 0;
		Enumeration enumT = enumVirtualTapes(includeTapesInDrives);
		if (enumT != null) {
			while (enumT.hasMoreElements()) {
				XVirtualDev xvd = (XVirtualDev) enumT.nextElement();
				if (xvd != null)
					count++;
			}
		}
		return count;
	}

	/**
	 * For a drive, this yields at most one tape, the first one located in the drive. A library
	 * delegates with tapes in drives excluded. Any other device yields an empty enumeration, and
	 * so does a drive holding no tape.
	 */
	public final Enumeration enumVirtualTapes() // call enumVirtualTapes(boolean) for tape library, otherwise the tapes in drive will be ignored
	{
		if (this.isVirtualTapeDrive()) {
			Vector vtList = new Vector();
			XSANBridge xsb = getSANBridge();
			if (xsb == null || xsb.xlr == null || xsb.xlr.xtle == null || xsb.xlr.xtle.getVirtualTapes() == null)
				return vtList.elements();
			Enumeration enumVT = xsb.enumVirtualTapes();
			while (enumVT.hasMoreElements()) {
				XVirtualDev xvt = (XVirtualDev) enumVT.nextElement();
				if (xvt.getLocationVID() == this.getID()) {
					vtList.add(xvt);
					return vtList.elements();
				}
			}
		}
		if (this.isVirtualTapeLibrary())
			return enumVirtualTapes(false);
		return new Vector().elements();
	}

	/**
	 * This cannot recurse endlessly. A non-library goes to the no-argument method, which only
	 * calls back here for a library.
	 */
	public final Enumeration enumVirtualTapes(boolean includeTapesInDrives) {
		if (!this.isVirtualTapeLibrary())
			return enumVirtualTapes();
		return getVirtualTapes(includeTapesInDrives).elements();
	}

  /**
   * A drive is free when no tape of this library, including tapes in drives, is located in it.
   */
  public final Vector getFreeDrivesInThisVLib()
  {
    Vector drives = this.getVirtualTapeDrives();
    Vector tapes = this.getVirtualTapes(true);
    if (drives == null || drives.size() <= 0)
      return new Vector();
    // With no tapes, this returns the library's own drive list rather than a new Vector, so
    // callers must not modify it.
    if (tapes == null || tapes.size() <= 0)
      return drives;

    Vector freeDrives = new Vector();
    for (int i = 0; i < drives.size(); i++)
    {
      boolean isFree = true;
      XVirtualDev xvd = (XVirtualDev) drives.elementAt(i);
      for (int j = 0; j < tapes.size(); j++)
      {
        XVirtualDev xvt = (XVirtualDev) tapes.elementAt(j);
        if (xvt.getDVirtualDev().getTLEStatus().getLocationVID() == xvd.getID())
        {
          isFree = false;
          break;
        }
      }
      if (isFree)
        freeDrives.add(xvd);
    }

    return freeDrives;
  }

  public final Vector getFreeDrivesInStandalone()
  {
    return getFreeDrivesInStandalone(getSANBridge());
  }

  /**
   * Checks the SAN bridge's drive list against all of the SAN bridge's tapes. A drive is free when
   * no tape's location VID equals its ID.
   */
  public static final Vector getFreeDrivesInStandalone(XSANBridge xsb)
  {
    Vector freeDrives = new Vector();
    if (xsb == null)
      return freeDrives;

    Vector drives = xsb.getVirtualTapeDrives();
    Vector tapes = xsb.getVirtualTapes();
    if (drives.size() == 0)
      return freeDrives;

    XVirtualDev xvd = null;
    for (int i = 0; i < drives.size(); i++)
    {
      boolean isFree = true;
      xvd = (XVirtualDev) drives.elementAt(i);
      for (int j = 0; j < tapes.size(); j++)
      {
        XVirtualDev xvt = (XVirtualDev) tapes.elementAt(j);
        if (xvt.getDVirtualDev().getTLEStatus().getLocationVID() == xvd.getID())
        {
          isFree = false;
          break;
        }
      }
      if (isFree)
        freeDrives.add(xvd);
    }

    return freeDrives;
  }

	public final Vector getVirtualTapes(boolean includeTapesInDrives) {
		return getVirtualTapes(includeTapesInDrives, true);
	}

	/**
	 * Collects tapes located directly in this device. When asked, it then adds tapes located in
	 * this device's own drives. Stub tapes are left out only when includeStubTapes is false.
	 */
	public final Vector getVirtualTapes(boolean includeTapesInDrives, boolean includeStubTapes) {
		Vector vtList = new Vector();

		XSANBridge xsb = getSANBridge();
		if (xsb == null)
			return vtList;
		Vector vts = xsb.getVirtualTapes();

		for (int i = 0; i < vts.size(); i++) {
			XVirtualDev xvt = (XVirtualDev) vts.elementAt(i);
			if (xvt.getLocationVID() == this.getID()) {
			  if (includeStubTapes || !xvt.isStubTape())
            vtList.add(xvt);
			}
		}

		if (includeTapesInDrives) {
			Enumeration enumDR = this.enumVirtualTapeDrives();
			while (enumDR.hasMoreElements()) {
				XVirtualDev xvtd = (XVirtualDev) enumDR.nextElement();
				for (int i = 0; i < vts.size(); i++) {
					XVirtualDev xvt = (XVirtualDev) vts.elementAt(i);
					if (xvt.getLocationVID() == xvtd.getID()) {
						if (includeStubTapes || !xvt.isStubTape())
	            vtList.add(xvt);
					}
				}
			}
		}

		return vtList;
	}

	public boolean isSlotInUse(int slot)
	{
		return this.isSlotInUse(getVirtualTapes(true), slot);
	}

	public boolean isSlotInUse(Vector virtualTapes, int slot)
	{
	  return this.isSlotInUse(virtualTapes, slot, false);
	}

  /**
   * With checkSlotsForDrive, any tape in the list holding the slot counts, not only tapes located
   * here.
   */
  public boolean isSlotInUse(Vector virtualTapes, int slot, boolean checkSlotsForDrive)
  {
    for (int i = 0; i < virtualTapes.size(); i++)
    {
      XVirtualDev xvd = (XVirtualDev) virtualTapes.elementAt(i);
      if (xvd.getSlot() >= 0 && slot == xvd.getSlot() &&
          (checkSlotsForDrive || xvd.getLocationVID() == this.id))
      {
        return true;
      }
    }
    return false;
  }

	/**
	 * With checkSlotsForDrive, any tape in the list holding the slot counts except the tape whose
	 * ID is forTapeVid, wherever that tape is located. Without it, only tapes located in this
	 * device count.
	 */
	public boolean isSlotInUse(Vector virtualTapes, int slot, boolean checkSlotsForDrive, int forTapeVid)
	{
	  for (int i = 0; i < virtualTapes.size(); i++)
	  {
      XVirtualDev xvd = (XVirtualDev) virtualTapes.elementAt(i);
      // A negative slot means the tape holds no slot, and getSlot returns -1 when there is no
      // device data.
      if (xvd.getSlot() >= 0 && slot == xvd.getSlot() &&
          (checkSlotsForDrive ? xvd.getID() != forTapeVid : xvd.getLocationVID() == this.id))
	    {
	      return true;
	    }
	  }
	  return false;
	}

	public final int[] getFreeSlots() {
		return this.getFreeSlots(false); // don't get free slot for a drive from other standalone drives
	}

	/**
	 * Passing checkSlotsForDrive lets the slot of the tape forTapeVid itself show as free.
	 */
	public final int[] getFreeSlots(int forTapeVid) {
		return this.getFreeSlots(true, false, forTapeVid);
	}

	public final int[] getFreeSlots(boolean checkSlotsForDrive) {
		return this.getFreeSlots(checkSlotsForDrive, false, -1);
	}

	public final int[] getFreeSlots(boolean checkSlotsForDrive, boolean isCountHomeSlots) {
		return this.getFreeSlots(checkSlotsForDrive, isCountHomeSlots, -1);
	}

	public final int[] getFreeSlots(boolean checkSlotsForDrive, boolean isCountHomeSlots, int forTapeVid) {
		return this.getFreeSlots(null, checkSlotsForDrive, isCountHomeSlots, forTapeVid);
	}

  /**
   * Returns null when there are no library properties, when there are zero slots, or when
   * isCountHomeSlots is set and the tapes already fill every slot. Otherwise it returns the free
   * slot numbers in ascending order. For example, with 5 slots and tapes in slots 1 and 3, the
   * result is {0, 2, 4}.
   */
  public final int[] getFreeSlots(Vector tapeList, boolean checkSlotsForDrive, boolean isCountHomeSlots, int forTapeVid)
  {
    int[] freeSlots = null;
    if (xtlp != null)
    {
      if (xtlp.getSlots() == 0)
        return null;

      int slots = xtlp.getSlots();
      Vector vdList = null;
      if (tapeList == null)
        vdList = getVirtualTapes(true);
      else
        vdList = tapeList;

      // if isCountHomeSlots == true, returns null when the tapes already fill every slot
      if (isCountHomeSlots && vdList.size() >= slots)
        return null;

      freeSlots = new int[slots];
      int count = 0;
      for (int i = 0; i < slots; i++)
      {
        if (this.isSlotInUse(vdList, i, checkSlotsForDrive, forTapeVid) == false)
        {
          freeSlots[count++] = i;
        }
      }

      // Trim the array to the number of free slots found, so callers can use length as the count.
      if (count < freeSlots.length)
      {
        int[] tmpSlots = new int[count];
        System.arraycopy(freeSlots, 0, tmpSlots, 0, count);
        freeSlots = tmpSlots;
      }
    }

    return freeSlots;
  }

	public final void setVDSeqNo(int vdSeqNo) {
		this.vdSeqNo = vdSeqNo;
	}

	public final int getVDSeqNo() {
		return vdSeqNo;
	}

	public final void setIsLastVD(boolean isLastVD) {
		this.isLastVD = isLastVD;
	}

	public final boolean getIsLastVD() {
		return isLastVD;
	}

	public final boolean isMultiDriveResource() {
		return getQFSGuid() != null && getQFSGuid().length() > 0;
	}

	/**
	 * The private group is looked up by a name built from the QFS GUID, so the result is null for
	 * single-drive resources.
	 */
	public final XSnapshotGroup getPrivateGroup() {
		if (isMultiDriveResource() ) {
			XSANBridge xsb = this.getSANBridge();
			if (xsb != null) {
			XSnapshotGroup xsg = xsb.getSnapshotGroupByName(XSnapshotGroup.makePrivateGroupName(getQFSGuid()));
			return xsg;
			}
		}
		return null;
	}

	/**
	 * This method is used to get the devices whose parent VID is this physical tape library.
	 * @return Returns the drive list, or null if this is not a physical tape library.
	 */
	public final Vector getDrivesInPhysicalTapeLib() {

		if (!isPhysicalTapeLibrary())
		{
			return null;
		}

		// getSANBridge must be non-null for physical tape libraries.
		Enumeration enumVD = getSANBridge().getLogicalResources().enumVirtualDevs();
		XVirtualDev xvd = null;
		Vector driveList = new Vector();

		while (enumVD.hasMoreElements())
		{
			xvd = (XVirtualDev) enumVD.nextElement();
			if (xvd.getParentVID() == getID())
			{
				driveList.addElement(xvd);
			}
		}
		return driveList;
	}

	/**
	 * This method is used to get the count of devices assigned to this physical tape library.
	 * @return Returns the drive count, or 0 if this is not a physical tape library.
	 */
	public final int getDrivesCountInPhysicalTapeLib() {
		if (!isPhysicalTapeLibrary())
		{
			return 0;
		}

		return getDrivesInPhysicalTapeLib().size();
	}



	/**
	 * This method is used to find out whether any tape device has joined this tape library.
	 * @return Returns true if a tape device has joined, else returns false.
	 */
	public final boolean hasTapeDriveJoined()
	{
		if (!isTapeLibrary())
		{
			return false;
		}

		// The parent must be an XSANResources, or the cast fails.
		XSANResources xsr = (XSANResources) getParent();
		Enumeration enumVDs = xsr.enumVirtualDevs();
		while (enumVDs.hasMoreElements())
		{
			XVirtualDev dev = (XVirtualDev) enumVDs.nextElement();
			if (dev.isTapeDevice() && dev.getParentVID() == getID())
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * This method is used to find out whether this tape device has joined a tape library.
	 *
	 * @return If the parent device is a tape library returns true, else return false.
	 */
	public final boolean isInTapeLibrary() {
		if (!isTapeDevice())
			return false;
		XSANBridge xsb = this.getSANBridge();
		// getSANBridge must be non-null for tape devices.
		XVirtualDev dev = xsb.getVirtualDev(this.getParentVID());
		if (dev == null)
			return false;
		return dev.isTapeLibrary();
	}
}
