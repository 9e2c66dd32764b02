/*
 * Detects conflicts between two storage-server configuration models (XSANBridge) that are about to
 * be paired as active-active failover partners, and rewrites the secondary so the two can coexist.
 * The has* predicates and isEmpty feed isIDConflict, which also relies on anyIDConflict's ID-range
 * overlap checks. getConflictingNASResourceNames compares NAS devices on the two local clients by
 * name. resolveActiveActiveFailoverPartnerConflict drives the whole flow: detect, optionally
 * confirm through a Swing dialog, rename clashing NAS devices, shift the secondary's IDs by 10000
 * while reconciling VTL and NAS SCSI addresses against the primary, then optionally save and
 * restart the secondary. All state lives in the XSANBridge objects passed in; the class itself
 * holds only constants.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.util.Const;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.xmlconfig.XBootProperties;
import com.rennonix.ipsan.xmlconfig.XCacheProperty;
import com.rennonix.ipsan.xmlconfig.XCacheResources;
import com.rennonix.ipsan.xmlconfig.XFibreChannelDevice;
import com.rennonix.ipsan.xmlconfig.XHotZonePolicy;
import com.rennonix.ipsan.xmlconfig.XHotZoneResources;
import com.rennonix.ipsan.xmlconfig.XISCSITarget;
import com.rennonix.ipsan.xmlconfig.XISCSITargetList;
import com.rennonix.ipsan.xmlconfig.XISCSIVirtualDevice;
import com.rennonix.ipsan.xmlconfig.XLinuxBoot;
import com.rennonix.ipsan.xmlconfig.XLinuxBootList;
import com.rennonix.ipsan.xmlconfig.XNASResources;
import com.rennonix.ipsan.xmlconfig.XPhysicalAdapter;
import com.rennonix.ipsan.xmlconfig.XPhysicalDevs;
import com.rennonix.ipsan.xmlconfig.XReplicaResources;
import com.rennonix.ipsan.xmlconfig.XResourcePolicies;
import com.rennonix.ipsan.xmlconfig.XResourcePolicy;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSANClient;
import com.rennonix.ipsan.xmlconfig.XSANResources;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroup;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroupList;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroupMember;
import com.rennonix.ipsan.xmlconfig.XSnapshotPolicy;
import com.rennonix.ipsan.xmlconfig.XSnapshotResources;
import com.rennonix.ipsan.xmlconfig.XSolarisBoot;
import com.rennonix.ipsan.xmlconfig.XSolarisBootList;
import com.rennonix.ipsan.xmlconfig.XStoragePool;
import com.rennonix.ipsan.xmlconfig.XTargetID;
import com.rennonix.ipsan.xmlconfig.XTargetIDList;
import com.rennonix.ipsan.xmlconfig.XVirtualAdapter;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XVirtualDevConnection;
import com.rennonix.ipsan.xmlconfig.XWindowsBoot;
import com.rennonix.ipsan.xmlconfig.XWindowsBootList;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.Dialog;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JOptionPane;

public class FailoverSetupUtil
{
  //no error code has value 0; 0 means success
  public static final int ERROR_CREATE_SECONDARY_XML              =400;

  //secondary server IDs were shifted and the server is restarting
  public static final int SECONDARY_IDS_SHIFTED_WAIT_RESTART      =401;

  /**
   * Returned when either server is null, the user declines the merge dialog, or the secondary has
   * no GuiSANBridge user object while saving or restarting is requested.
   */
  public static final int SECONDARY_CONFLICT_CONFIGURATION_ERROR  =402;

  //VTL error codes
  public static final int MISSING_PRIMARY_VTL_LOCAL_SYSTEM_ADAPTER =403;
  /**
   * Returned by reconcilVTLLocalSystemAdapter when only the partner's VTL local-system adapter is
   * missing.
   */
  public static final int MISSING_SECONDARY_VTL_LOCAL_SYSTEM_ADAPTER =404;
  /**
   * Returned when the partner's setScsiIDAndLun reports a non-zero result for a conflicting VTL
   * device.
   */
  public static final int FAIL_TO_RESET_VTL_SCSI_FOR_LOCAL_SYSTEM =405;
  /**
   * Returned by shiftIDRange when reconcileNasVDC finds no usable channel/ID/LUN for a NAS
   * connection.
   */
  public static final int FAIL_TO_RESET_NAS_ACSL = 406;

  /**
   * A null NAS resources section counts the same as an empty one; true needs at least one virtual
   * device. The next five predicates use this same null-safe count pattern for their own resource
   * sections.
   */
  static public boolean hasNASResources(XSANBridge server)
  {
    XNASResources xnasr = server.getNASResources();
    if (xnasr != null)
    {
      if (xnasr.getVirtualDevCount() > 0)
        return true;
    }
    return false;
  }

  static public boolean hasSANResources(XSANBridge server)
  {
    XSANResources xsanr = server.getSANResources();
    if(xsanr != null)
    {
      if (xsanr.getVirtualDevCount() > 0)
        return true;
    }
    return false;
  }

  static public boolean hasReplicaResources(XSANBridge server)
  {
    XReplicaResources xrr = server.getReplicaResources();
    if (xrr != null)
    {
      if (xrr.getVirtualDevCount() > 0)
        return true;
    }
    return false;
  }

  static public boolean hasSnapshotResources(XSANBridge server)
  {
    XSnapshotResources xssr = server.getSnapshotResources();
    if(xssr != null)
    {
      if (xssr.getVirtualDevCount() > 0)
        return true;
    }
    return false;
  }

  static public boolean hasCacheResources(XSANBridge server)
  {
    XCacheResources xcsr = server.getCacheResources();
    if (xcsr != null)
    {
      if (xcsr.getVirtualDevCount() > 0)
        return true;
    }
    return false;
  }

  static public boolean hasHotZoneResources(XSANBridge server)
  {
    XHotZoneResources xhzr = server.getHotZoneResources();
    if (xhzr != null)
    {
      if (xhzr.getVirtualDevCount() > 0)
        return true;
    }
    return false;
  }

  static public boolean hasSANClients(XSANBridge server)
  {
    return server.hasAnyUserCreatedClient();
  }

  /**
   * Counts virtual devices on the server as a whole, not per resource section, so any kind of
   * device makes this true.
   */
  static public boolean hasIPStorResources(XSANBridge server)
  {
    if(server.getVirtualDevCount() > 0)
    {
      return true;
    }
    return false;
  }

  /**
   * Expects getSnapshotGroupList to be non-null, because no null check is made here, unlike in
   * hasISCSITargets.
   */
  static public boolean hasSnapshotGroups(XSANBridge server)
  {
    return server.getSnapshotGroupList().getSnapshotGroupCount() > 0;
  }

  static public boolean hasISCSITargets(XSANBridge server)
  {
    return ((server.getISCSITargetList() != null) && server.getISCSITargetList().getISCSITargetCount() > 0);
  }

  /**
   * The TLE predicates return false when the server has no tape library emulation section at all.
   */
  static public boolean hasTLEVirtualTapeLibraries(XSANBridge server)
  {
    return server.getTapeLibraryEmulation() != null?server.getTapeLibraryEmulation().hasVirtualTapeLibraries():false;
  }

  static public boolean hasTLEVirtualTapeDrives(XSANBridge server)
  {
    return server.getTapeLibraryEmulation() != null?server.getTapeLibraryEmulation().hasVirtualTapeDrives():false;
  }

  static public boolean hasTLEVirtualTapes(XSANBridge server)
  {
    return server.getTapeLibraryEmulation() != null?server.getTapeLibraryEmulation().hasVirtualTapes():false;
  }

  static public boolean hasTLEPhysicalTapeLibraries(XSANBridge server)
  {
    return server.getTapeLibraryEmulation() != null?server.getTapeLibraryEmulation().hasTLEPhysicalTapeLibraries():false;
  }

  static public boolean hasTLEPhysicalTapeDrives(XSANBridge server)
  {
    return server.getTapeLibraryEmulation() != null?server.getTapeLibraryEmulation().hasTLEPhysicalTapeDrives():false;
  }

  /**
   * Only clients, virtual devices, snapshot groups and iSCSI targets decide emptiness; the
   * tape-emulation predicates are not consulted.
   */
  static public boolean isEmpty(XSANBridge server)
  {
    //clients
    if (hasSANClients(server))
      return false;

    //IPSAN resources
    if (hasIPStorResources(server))
      return false;

    //IPSAN snapshot groups
    if (hasSnapshotGroups(server))
      return false;

    //iSCSI
    if (hasISCSITargets(server))
      return false;

    return true;
  }

  /**
   * Returns true when any of four ID ranges overlaps between the two servers, checked in this
   * order: SAN clients, logical resources, snapshot groups, iSCSI targets.
   */
  static public boolean anyIDConflict(XSANBridge iPri, XSANBridge jSec)
  {
    boolean retVal = false;
    // Single-pass loop used as a breakable block: the first overlap found breaks out, so later
    // checks are skipped. The iSCSI range is compared only when the primary has targets, so a
    // missing primary target list is never dereferenced.
    for (;;)
    {
      //clients
      if (iPri.getSANClientList().isIDRangeOverlapped(jSec.getSANClientList()) == true)
      {
        retVal = true;
        break;
      }
      //logical resources
      if (iPri.getLogicalResources().isIDRangeOverlapped(jSec.getLogicalResources()) == true)
      {
        retVal = true;
        break;
      }
      //IPSAN SnapshotGroup
      if (iPri.getSnapshotGroupList().isIDRangeOverlapped(jSec.getSnapshotGroupList()) == true)
      {
        retVal = true;
        break;
      }
      //ISCSITargetLIst
      if (hasISCSITargets(iPri))
        if (iPri.getISCSITargetList().isIDRangeOverlapped(jSec.getISCSITargetList()) == true)
        {
          retVal = true;
          break;
        }

      break;
    }
    return retVal;
  }

  static public boolean isConflictingNASResourceNames(XSANBridge primary, XSANBridge second)
  {
    Vector nasResList = getConflictingNASResourceNames(primary, second);
    return nasResList != null&& nasResList.size()>0;
  }

  /**
   * Returns null when either server is null, and an empty vector when either local client is
   * missing. Otherwise each row is a two-element vector holding the primary's device name and the
   * proposed new name for the secondary's device. For example, NAS device "vol1" on both sides,
   * with a secondary server named "srvB", gives the row ["vol1", "vol1-srvB"].
   */
  static public Vector getConflictingNASResourceNames(XSANBridge iPri, XSANBridge jSec)
  {
    if(iPri == null || jSec==null)
      return null;

    Vector nasResList = new Vector();
    Vector row = null;

    XSANClient xclientPri = iPri.getLocalClient();
    XSANClient xclientSec = jSec.getLocalClient();

    if (xclientPri == null || xclientSec == null)
      return nasResList;

    for (Enumeration enumNasDevSec = xclientSec.enumVirtualDevConnections();enumNasDevSec != null && enumNasDevSec.hasMoreElements();)
    {
      XVirtualDevConnection xvdcSec = (XVirtualDevConnection) enumNasDevSec.nextElement();
      //only NAS devices (type 2)
      if (xvdcSec.getVirtualDev().getType() != 2)
        continue;
      Vector vdcListPri = xclientPri.getVirtualDevConnectionList();
      // A secondary device adds one row for each primary connection with an equal name, so
      // duplicates on the primary side produce duplicate rows. The name comparison is
      // case-sensitive.
      for (int i = 0; i < vdcListPri.size(); i++)
      {
        XVirtualDevConnection xvdcPri = (XVirtualDevConnection) vdcListPri.elementAt(i);
        if (xvdcPri.getVirtualDev().getName().equals(xvdcSec.getVirtualDev().getName()))
        {
          row = new Vector();
          row.add(xvdcPri.getVirtualDev().getName());
          row.add(xvdcSec.getVirtualDev().getName() + "-" + jSec.getName());
          nasResList.add(row);
        }
      }
    }

    return nasResList;
  } //getConflictingNASResourceNames()

  /**
   * Walks the same pairs as getConflictingNASResourceNames and renames each clashing secondary NAS
   * device to that method's proposed name. It returns false at the first failed rename, and
   * renames done before that failure stay applied. Missing local clients count as nothing to
   * resolve, so the result is true.
   */
  static public boolean resolveConflictingNASResourceNames(XSANBridge iPri, XSANBridge jSec)
  {
    if(iPri == null || jSec==null)
      return false;

    XSANClient xclientPri = iPri.getLocalClient();
    XSANClient xclientSec = jSec.getLocalClient();

    if (xclientPri == null || xclientSec == null)
      return true;

    for (Enumeration enumNasDevSec = xclientSec.enumVirtualDevConnections();enumNasDevSec != null && enumNasDevSec.hasMoreElements();)
    {
      XVirtualDevConnection xvdcSec = (XVirtualDevConnection) enumNasDevSec.nextElement();
      //only NAS devices (type 2)
      if (xvdcSec.getVirtualDev().getType() != 2)
        continue;
      Vector vdcListPri = xclientPri.getVirtualDevConnectionList();
      for (int i = 0; i < vdcListPri.size(); i++)
      {
        XVirtualDevConnection xvdcPri = (XVirtualDevConnection) vdcListPri.elementAt(i);
        if (xvdcPri.getVirtualDev().getName().equals(xvdcSec.getVirtualDev().getName()))
        {
          // Casts the device's user object to GuiNASDevice, so every secondary NAS virtual device
          // must carry one.
          if(!renameNASDevice(xvdcSec.getVirtualDev().getName() + "-" + jSec.getName(), (GuiNASDevice)xvdcSec.getVirtualDev().getUserObject()))
              return false;
        }
      }
    }

    return true;
  } //resolveConflictingNASResourceNames()

/**
 * Rejects names that are empty, longer than 64 characters, or invalid per XmlUtil, and also fails
 * when the device has no XML node or bridge. Renaming to the identical name succeeds without doing
 * anything. Only a status of 0 from inforLocalClientRename counts as success.
 */
static boolean renameNASDevice(String name, GuiNASDevice guind)
{
  int rtn = -1;
  String oldName = null;

  if (name.length() == 0 || name.length() > 64 || XmlUtil.isValidNASDeviceName(name) == false)
      return false;

  //check if available
  if(guind.xvd==null)
      return false;

  XSANBridge xsb = guind.xvd.getSANBridge();
  if(xsb==null)
      return false;

  oldName = guind.xvd.getName();

  if(name.equals(guind.xvd.getName()))
      return true;

  // A change of letter case only skips the existence check, because the case-insensitive match
  // would otherwise find the device's own current name.
  if(!oldName.equalsIgnoreCase(name))
      if(xsb.doesVirtualDevNameExist(name))
          return false;

  rtn = guind.inforLocalClientRename(name);

  Debug.out(3L, "SANFailOverDataSource::renameNASDevice", "rename old: "+oldName+" to new: "+name+", return = " + rtn);

  return (rtn == 0);

}

  /**
   * Keeps the connection's current channel/ID/LUN when it is still unused on the partner adapter
   * xvafop. Otherwise it scans channels 0-3, IDs 0-15 and LUNs below maxLun, and assigns an
   * address free on both its own adapter xva and xvafop. It returns false when xvafop is null or
   * no address is free.
   */
  static boolean reconcileNasVDC(XVirtualDevConnection xvdc, XVirtualAdapter xva,XVirtualAdapter xvafop, XSANBridge xsb_sec)
  {
    boolean found = false;
    int i,j,k;
    int channel =-1,id=-1,lun=-1;
    channel = xvdc.getChannel();
    id      = xvdc.getSCSIID();
    lun     = xvdc.getLun();
    String nasDevName = xsb_sec.getName();
    nasDevName = null;
    int maxLun =0;
    if(xvafop == null)
      return false;
    //Firstly, check whether the current ACSL of the NAS virtual device
    //is still free on the failover partner's adapter
    if(!xvafop.isScsiIDUsed(channel,id,lun))
      return true;
    // The LUN range depends on Const.useVbdi: 255 LUNs with it, 8 without. Without it, ID 7 is
    // also skipped, so the search covers 4 x 15 x 8 = 480 addresses.
    if(Const.useVbdi)
      maxLun = 255;
    else
      maxLun = 8;
   //Then, iterate through the range ( 4 x 16 x maxLun )
    for(i=0;i<4;i++)
    {
      for(j=0;j<16;j++)
      { 
        //ID 7 is only usable with vbdi
        if(j==7 && !Const.useVbdi)
          continue;
        for(k=0;k<maxLun;k++)
        {
          if(xva.isScsiIDUsed(i,j,k) || xvafop.isScsiIDUsed(i,j,k))
            continue;
          //found an ACSL that is free on both adapters
          xvdc.setChannel(i); xvdc.setScsiID(j); xvdc.setLun(k);
          found = true;
          break;
        }
        if(found)
          break;
      }
    }
    return found;
  }
  /**
   * Does nothing and returns 0 unless xsb has TLE enabled and supports VTL local system, and both
   * servers have VTL resources reserved for the local system. Each device reserved on xsbfop whose
   * SCSI ID/LUN is already in use on xsb's adapter is passed to xsbfop.setScsiIDAndLun together
   * with both adapters.
   */
  static int reconcilVTLLocalSystemAdapter(XSANBridge xsb,XSANBridge xsbfop)
  {
    //compare and reconcile the primary's and secondary's VTL resources for local system
      if(!xsb.isTLEEnabled())
      {
        return 0;
      }
      if(!xsb.supportVTLLocalSystem())
      {
        return 0;
      }
      Vector vtlList =  xsb.getVTLResReservedForLocalSystem();
      Vector vtlfoList =  xsbfop.getVTLResReservedForLocalSystem();
      //no VTL resources for local system on either side
      if( vtlList == null || vtlList.size() == 0 || vtlfoList == null || vtlfoList.size() == 0)
      {
        return 0;
      }
      XPhysicalAdapter xpa = xsb.getVTLLocalSystemAdapter();
      XPhysicalAdapter xpafo = xsbfop.getVTLLocalSystemAdapter();
      if(xpa == null || xpafo==null)
      {
        // When both adapters are missing, the code for xsb's adapter wins.
        return xpa==null?MISSING_PRIMARY_VTL_LOCAL_SYSTEM_ADAPTER:MISSING_SECONDARY_VTL_LOCAL_SYSTEM_ADAPTER;
      }
      //have the conflicted vtl reset SCSI ID for local system devices on VTL
      for(int i=0; i< vtlfoList.size(); i++)
      {
        XVirtualDev xvd = (XVirtualDev)vtlfoList.elementAt(i);
        if(xvd == null)
          continue;
        //compare the SCSI ID/LUN of this virtual tape library or drive with the primary's adapter;
        //if they are already used there, reset the id, lun of this vtl
        int scsiID = xvd.isVirtualTapeLibrary()?xvd.getTapeLibraryProperties().getSCSIID():xvd.getTapeDriveProperties().getSCSIID();
        int lun = xvd.isVirtualTapeLibrary()?xvd.getTapeLibraryProperties().getLUN():xvd.getTapeDriveProperties().getLUN();
        if(xpa.isScsiIDAndLunUsed(scsiID,lun))
        {
          if(xsbfop.setScsiIDAndLun(scsiID,lun,xvd,xpafo,xpa) != 0)
            return  FAIL_TO_RESET_VTL_SCSI_FOR_LOCAL_SYSTEM;
        }
      }
      return 0;
  }
  //to shift the IDs by a specific range: use for solving IDs conflict
  static int shiftIDRange(XSANBridge xsb, int newRange, XSANBridge xsbfop)
  {
    // Adds newRange to every stored ID and next-ID counter of xsb. For example, with newRange
    // 10000, virtual device 12 becomes 10012 and a next-device counter of 40 becomes 10040. The
    // VTL reconcile runs before any ID changes, so its failure leaves xsb untouched. A NAS address
    // failure later returns with some IDs already shifted.
    int err = 0;
    if(xsb == null) return -1;

    //compare and reconcile the primary's and secondary's VTL resources for local system
    err = reconcilVTLLocalSystemAdapter(xsb,xsbfop);
    if(err != 0)
      return err;

    //set virtual device IDs and special IDs
    Enumeration enumVdevs = xsb.getLogicalResources().enumVirtualDevs();
    XVirtualDev xvdev = null;
    while(enumVdevs.hasMoreElements())
    {
      xvdev = (XVirtualDev)enumVdevs.nextElement();
      // Copy-manager devices keep their IDs. Only positive policy IDs are shifted, and the
      // snapshot, cache and hot-zone policies get the same offset on their vid so they keep
      // pointing at the device's new ID.
      if(!xvdev.isCopyManager()){
        xvdev.setID( xvdev.getID() + newRange);
        if(xvdev.inSnapshotGroup())
          xvdev.setSnapshotGroupID(xvdev.getSnapshotGroupID() + newRange);
        if(xvdev.getPolicyID() > 0)
          xvdev.setPolicyID(xvdev.getPolicyID() + newRange);
        XSnapshotPolicy xssp = xvdev.getSnapshotPolicy();
        if(xssp != null)
          xssp.setVid(xssp.getVid() + newRange);
        XCacheProperty xcp = xvdev.getCacheProperty();
        if(xcp != null)
          xcp.setVid(xcp.getVid() + newRange);
        XHotZonePolicy xhzp = xvdev.getHotZonePolicy();
        if(xhzp != null)
          xhzp.setVid(xhzp.getVid() + newRange);
      }
    }
    // Shifting the counters makes objects created later receive IDs inside the shifted range as
    // well.
    xsb.setNextVDevID(xsb.getNextVDevID() + newRange);

    //set storage pool IDs
    XPhysicalDevs xpds = xsb.getPhysicalResources().getPhysicalDevs();
    if(xpds != null)
    {
      Enumeration enumPools = xpds.enumStoragePools();
      XStoragePool xsp = null;
      while(enumPools.hasMoreElements())
      {
        xsp = (XStoragePool)enumPools.nextElement();
        xsp.setID(xsp.getID() + newRange);
      }
      xpds.setNextStoragePoolID(xpds.getNextStoragePoolID() + newRange);
    }

    //set policy IDs
    XResourcePolicies xrps = xsb.getLogicalResources().getResourcePolicies();
    if(xrps != null)
    {
      Enumeration enumPolicies = xrps.enumResourcePolicy();
      XResourcePolicy xrp = null;
      while(enumPolicies.hasMoreElements())
      {
        xrp = (XResourcePolicy)enumPolicies.nextElement();
        xrp.setID(xrp.getID() + newRange);
      }
      xrps.setNextPolicyID(xrps.getNextPolicyID() + newRange);
    }

    //set group IDs for snapshot groups and members list
    XSnapshotGroupList xsgl = xsb.getLogicalResources().getSnapshotGroupList();
    if(xsgl != null)
    {
      Enumeration enumSGs = xsgl.enumSnapshotGroups();
      XSnapshotGroup xsg = null;
      while(enumSGs.hasMoreElements())
      {
        xsg = (XSnapshotGroup)enumSGs.nextElement();
        Enumeration enumSGMs = xsg.enumSnapshotGroupMembers();
        XSnapshotGroupMember xsgm = null;
        while(enumSGMs.hasMoreElements())
        {
          xsgm = (XSnapshotGroupMember)enumSGMs.nextElement();
          xsgm.setID(xsgm.getID() + newRange);
        }
        xsg.setID(xsg.getID() + newRange);
      }
      xsgl.setNextGroupID(xsgl.getNextGroupID() + newRange);
    }

    //set target IDs
    XISCSITargetList xistl = xsb.getLogicalResources().getISCSITargetList();
    if(xistl != null)
    {
      Enumeration enumISCSITargets = xistl.enumISCSITargets();
      XISCSITarget xit = null;
      while(enumISCSITargets.hasMoreElements())
      {
        // Both the target ID and each iSCSI virtual device entry under it are shifted.
        xit = (XISCSITarget)enumISCSITargets.nextElement();
        xit.setID(xit.getID() + newRange);
        Enumeration enumISVDs = xit.enumISCSIVirtualDevices();
        XISCSIVirtualDevice xisvd = null;
        while(enumISVDs.hasMoreElements())
        {
          xisvd = (XISCSIVirtualDevice)enumISVDs.nextElement();
          xisvd.setID(xisvd.getID() + newRange);
        }
      }
      xistl.setNextTargetID(xistl.getNextTargetID() + newRange);
    }

    //set client special IDs, excluding local client ID
    Enumeration enumClients = xsb.getSANClientList().enumSANClients();
    XSANClient xsc = null;

    XVirtualAdapter xvafop = null;
    boolean bLocalClient = false;
    boolean bNasVA = false;
    while(enumClients.hasMoreElements())
    {
      xsc = (XSANClient)enumClients.nextElement();

      //local client entry
      bLocalClient = xsc.getName().equals(xsb.getName());
      if(!bLocalClient)
        xsc.setID(xsc.getID() + newRange);

      //Virtal Device connection IDs
      Enumeration enumVAdapters = xsc.enumVirtualAdapters();
      XVirtualAdapter xva = null;
      while(enumVAdapters.hasMoreElements())
      {
        xva = (XVirtualAdapter)enumVAdapters.nextElement();
        // Adapter number 0 of the local client is treated as the NAS adapter, and its counterpart
        // is looked up on the partner's local client.
        bNasVA = bLocalClient && (xva.getNumber()==0);
        if(bNasVA)
        {
          XSANClient xscfop = xsbfop.getLocalClient();
          if(xscfop != null)
            xvafop = xscfop.getVirtualAdapter(xva);
        }
        Enumeration enumVDCs = xva.enumVirtualDevConnections();
        XVirtualDevConnection xvdc = null;
        while(enumVDCs.hasMoreElements())
        {
          xvdc = (XVirtualDevConnection)enumVDCs.nextElement();
          // Connection IDs are shifted for every client, including the local one, before any NAS
          // address check runs.
          xvdc.setID(xvdc.getID() + newRange);
          //for NAS, need check whether previous ACSL from secondary system
          //conflicts with that on primary
          if(bNasVA)
          {
             // Returns mid-loop, leaving the remaining clients and the next-client counter
             // unshifted.
             if(!reconcileNasVDC(xvdc,xva,xvafop,xsb)){
               return FAIL_TO_RESET_NAS_ACSL;
             }
          }
        }
      }

      //Fibre Channel Device IDs
      Enumeration enumFCDs = xsc.enumFibreChannelDevices();
      XFibreChannelDevice xfcd = null;
      while(enumFCDs.hasMoreElements())
      {
        xfcd = (XFibreChannelDevice)enumFCDs.nextElement();
        xfcd.setID(xfcd.getID() + newRange);
      }

      //boot volume IDs
      XBootProperties xbp = xsc.getBootProperties();
      if(xbp != null)
      {
        //Linux
        XLinuxBootList xlbl = xbp.getLinuxBootList();
        if(xlbl != null)
        {
          Enumeration enumLBs = xlbl.enumLinuxBoots();
          XLinuxBoot xlb = null;
          while(enumLBs.hasMoreElements())
          {
            xlb = (XLinuxBoot)enumLBs.nextElement();
            xlb.setVID(xlb.getVID() + newRange);
          }
        }

        //Windows
        XWindowsBootList xwbl = xbp.getWindowsBootList();
        if(xwbl != null)
        {
          Enumeration enumWBs = xwbl.enumWindowsBoots();
          XWindowsBoot xwb = null;
          while(enumWBs.hasMoreElements())
          {
            xwb = (XWindowsBoot)enumWBs.nextElement();
            xwb.setVID(xwb.getVID() + newRange);
          }
        }

        //Solaris
        XSolarisBootList xsbl = xbp.getSolarisBootList();
        if(xsbl != null)
        {
          Enumeration enumSBs = xsbl.enumSolarisBoots();
          XSolarisBoot xsboot = null;
          while(enumSBs.hasMoreElements())
          {
            xsboot = (XSolarisBoot)enumSBs.nextElement();
            xsboot.setVID(xsboot.getVID() + newRange);
          }
        }
      }//if(xbp != null)

      //Target IDs
      XTargetIDList xtidl = xsc.getTargetIDList();
      if(xtidl != null)
      {
        Enumeration enumTIDs = xtidl.enumTargetIDs();
        XTargetID xtid = null;
        while(enumTIDs.hasMoreElements())
        {
          xtid = (XTargetID)enumTIDs.nextElement();
          xtid.setID(xtid.getID() + newRange);
        }
      } //if(xtidl != null)
    }

    //client ID
    xsb.setNextClientID(xsb.getNextClientID() + newRange);
  return 0;
  }

  /**
   * An empty secondary never counts as conflicting, even when its ranges overlap the primary's;
   * anyIDConflict runs only for a non-empty secondary.
   */
  static public boolean isIDConflict(XSANBridge iPri, XSANBridge jSec)
  {
    return !isEmpty(jSec) && anyIDConflict(iPri, jSec);
  }

  /**
   * 1. handle clients (including NAS) and resource ID conflicts
   * 2. handle NAS device/volume name conflict
   * 3. resolve the failover partner conflict of active-active configuration
   */
  static public int resolveActiveActiveFailoverPartnerConflict(XSANBridge xsbPrimary, XSANBridge xsbSecondary,
      Dialog wizardDialog, String confirmationMsg, boolean saveXML, boolean restartServer)
  {
    // Returns 0 when there is no conflict or all steps succeed. On failure it returns one of the
    // class constants, -1 from a failed NAS rename, or whatever shiftIDRange reports.
    int err = 0;
    // Single-pass loop: each break skips the remaining steps and jumps straight to the return.
    for (;;)
    {
      if(xsbPrimary == null || xsbSecondary == null)
      {
        err = SECONDARY_CONFLICT_CONFIGURATION_ERROR;
        break;
      }

      //check ID conflict and NAS resource name conflict
      boolean idConflict = FailoverSetupUtil.isIDConflict(xsbPrimary, xsbSecondary);
      boolean bNASNameConflict = FailoverSetupUtil.isConflictingNASResourceNames(xsbPrimary, xsbSecondary);

      //no conflict
      if(idConflict == false && bNASNameConflict == false)
      {
        err = 0;
        break;
      }

      // Make sure they want to merge them
      int reply = JOptionPane.NO_OPTION;
      // Without both a dialog and a message, no confirmation is asked and the merge goes ahead.
      if(wizardDialog != null && confirmationMsg != null)
      {
        reply = JOptionPane.showConfirmDialog(
                              wizardDialog,
                              confirmationMsg,
                              wizardDialog.getTitle(),
                              JOptionPane.YES_NO_OPTION,
                              JOptionPane.QUESTION_MESSAGE
                              );
        if(reply != JOptionPane.YES_OPTION)
        {
          err = SECONDARY_CONFLICT_CONFIGURATION_ERROR;
          break;
        }
      }

      GuiSANBridge guisbSecondary = null;
      //need guisbSecondary for save or restart only
      if(saveXML || restartServer)
      {
        guisbSecondary = (GuiSANBridge)xsbSecondary.getUserObject();
        if(guisbSecondary == null)
        {
          err = SECONDARY_CONFLICT_CONFIGURATION_ERROR;
          break;
        }
      }

      // NAS renaming runs before the ID shift, and both detections were made on the unmodified
      // configuration.
      if(err == 0 && bNASNameConflict == true)
      {
        if(resolveConflictingNASResourceNames(xsbPrimary, xsbSecondary) == false)
        {
          err = -1;
          break;
        }
      }

      if(err == 0 && idConflict == true)
      {
        // Only the secondary is shifted, with the primary as partner; for example, a secondary
        // client ID of 5 becomes 10005.
        err = shiftIDRange(xsbSecondary, 10000, xsbPrimary);
        if(err!=0)
          break;
      }

      if(err != 0)
        break;

      if (saveXML || restartServer)
      {
        //save the secondary server changes with reset == true,
        //treating this secondary server as the local one

        if( GuiUtil.saveServerConfiguration(guisbSecondary, true, false, null, null) != 0 )
        {
            err = ERROR_CREATE_SECONDARY_XML;
            break;
        }

        if(restartServer)
        {
          // After a restart request the result is 401 rather than 0, so callers see a non-zero
          // code even though every step succeeded.
          guisbSecondary.restartIPStor(false, false);
          err =SECONDARY_IDS_SHIFTED_WAIT_RESTART;
        }
      }

      break;
    }

    return err;
  }

  /**
   * Resolves conflicts in memory only: no dialog, no save and no restart.
   */
  static public int resolveActiveActiveFailoverPartnerConflict(XSANBridge xsbPrimary, XSANBridge xsbSecondary)
  {
    return resolveActiveActiveFailoverPartnerConflict(xsbPrimary, xsbSecondary, null, null, false, false);
  }
  
}
