/*
 * Builds storage resources in a server's configuration model from wizard choices and hands each
 * finished device to the GUI object that commits it. Space moves one way: PhysicalDeviceSelector
 * picks segments, addToVirtual carves each one out of the caller's availPDs list into a configured
 * list, and createLocalDataSetForVirtual turns that list into a data set whose first segment holds
 * the device header. Creation methods call checkResourceLimit first, then build the data set,
 * register the device and post a status line to Global.frame. Most operations come in pairs: one
 * form allocates from availPDs and the other takes a configured list that is already built.
 * Expansion is split into configureResourceExpansion followed by expandVirtualResource.
 */
package com.rennonix.ipsan.console.wizard.common;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.iface.IConsoleFrame;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.xmlnode.GuiNASResources;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiSANResources;
import com.rennonix.ipsan.console.xmlnode.GuiSnapshotGroup;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.console.xmlnode.GuiVirtualDev;
import com.rennonix.ipsan.console.xmlnode.NasGuiUtil;
import com.rennonix.ipsan.rpc.AddEventLogRec;
import com.rennonix.ipsan.rpc.Arg;
import com.rennonix.ipsan.rpc.CreateResource2Args;
import com.rennonix.ipsan.rpc.CreateResource2Res;
import com.rennonix.ipsan.rpc.IntArray;
import com.rennonix.ipsan.rpc.PhysicalDevRec;
import com.rennonix.ipsan.rpc.StrArray;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.xmlconfig.DevRange;
import com.rennonix.ipsan.xmlconfig.IReplicaResources;
import com.rennonix.ipsan.xmlconfig.ISANResources;
import com.rennonix.ipsan.xmlconfig.ISnapshotGroupParent;
import com.rennonix.ipsan.xmlconfig.IVirtualDev;
import com.rennonix.ipsan.xmlconfig.IVirtualDevBase;
import com.rennonix.ipsan.xmlconfig.IVirtualTapeContainer;
import com.rennonix.ipsan.xmlconfig.XAllocationPolicy;
import com.rennonix.ipsan.xmlconfig.XBackupPolicy;
import com.rennonix.ipsan.xmlconfig.XCacheProperty;
import com.rennonix.ipsan.xmlconfig.XFileSystem;
import com.rennonix.ipsan.xmlconfig.XGuidFactory;
import com.rennonix.ipsan.xmlconfig.XHotZonePolicy;
import com.rennonix.ipsan.xmlconfig.XLocalDataSet;
import com.rennonix.ipsan.xmlconfig.XNASResources;
import com.rennonix.ipsan.xmlconfig.XNode;
import com.rennonix.ipsan.xmlconfig.XPDevSection;
import com.rennonix.ipsan.xmlconfig.XPhysicalDev;
import com.rennonix.ipsan.xmlconfig.XRemoteAccessedDisk;
import com.rennonix.ipsan.xmlconfig.XReplicaResources;
import com.rennonix.ipsan.xmlconfig.XReplicationPolicy;
import com.rennonix.ipsan.xmlconfig.XResourcePolicy;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSANResources;
import com.rennonix.ipsan.xmlconfig.XSnapshotAllocation;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroup;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroupList;
import com.rennonix.ipsan.xmlconfig.XSnapshotPolicy;
import com.rennonix.ipsan.xmlconfig.XSnapshotResources;
import com.rennonix.ipsan.xmlconfig.XSourceAllocation;
import com.rennonix.ipsan.xmlconfig.XTimeMarkPolicy;
import com.rennonix.ipsan.xmlconfig.XUmapSegment;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.util.Vector;

/**
 * Holds no fields and every method is static. Any availPDs list passed in is changed in place, so
 * a list reused across calls keeps shrinking as space is handed out.
 */
public class Resources
{
   /**
    * Converts a size in MB into a sector request and allocates it. The sector size comes from the
    * first available segment only and defaults to 512 when the list is empty. For a new device the
    * header sectors are added on top: with 512-byte sectors, 100 MB gives 100*1048576/512 = 204800
    * sectors, plus the header bytes divided by 512. primaryVdev and xap pass straight through to
    * the selector.
    */
   public static int configureVirtual(XSANBridge xsb, PhysicalDevices availPDs, PhysicalDevices configureDevices, long requestedMB, DiskSelectionRules rules, XVirtualDev primaryVdev,
         XAllocationPolicy xap, boolean isNew)
   {
      long sectorSize = 512;
      if (availPDs.size() > 0)
      {
         PhysicalDevice pda = (PhysicalDevice) availPDs.elementAt(0);
         sectorSize = pda.getSectorSize().longValue();
      }
      long requestedSectors = (requestedMB * 1024 * 1024) / sectorSize + (isNew ? SANResourceUtil.getDeviceHeaderSizeEx(xsb) / sectorSize : 0);

      // check available size
      long totalSectors = getTotalAvailDiskSizeInSectors(availPDs);
      // An oversized request can still be accepted as "everything available". If the capacity left
      // after the header converts back to exactly requestedMB, the request becomes totalSectors.
      // This way a requested figure that equals the rounded free space does not overshoot by the
      // rounding remainder.
      if (requestedSectors > totalSectors)
      {
         long tmp = totalSectors - (isNew ? SANResourceUtil.getDeviceHeaderSizeEx(xsb) / sectorSize : 0);
         if (WizardUtil.toMB(tmp * sectorSize) == requestedMB)
            requestedSectors = totalSectors;
      }
      return configureVirtualBySectors(xsb, availPDs, configureDevices, requestedSectors, rules, primaryVdev, xap);
   }

   /**
    * Fills configureDevices with the segments chosen for requestedSectors. The list is cleared
    * first, so segments from an earlier call never mix in. On success each chosen segment has been
    * removed from availPDs. On either failure code availPDs is left untouched.
    */
   public static int configureVirtualBySectors(XSANBridge xsb, PhysicalDevices availPDs, PhysicalDevices configureDevices, long requestedSectors, DiskSelectionRules rules,
         XVirtualDev primaryVdev, XAllocationPolicy xap)
   {
      int i;
      configureDevices.removeAllElements();

      PhysicalDevices pdList = null;

      pdList = PhysicalDeviceSelector.configureVirtual(xsb, availPDs, rules, requestedSectors, primaryVdev, xap);

      if (pdList == null || pdList.size() == 0)
      {
         return 1027;
      }
      // Rejects a selection that would need more device sections than the server allows. In this
      // case configureDevices receives the selection as returned, without carving it from
      // availPDs, so the picked segments stay visible to the caller alongside the 1061 result.
      if (getConfiguredPDevSections(xsb, null, pdList, true) > xsb.getMaxPDevSections())
      {
         for (i = 0; i < pdList.size(); i++)
         {
            configureDevices.add(pdList.elementAt(i));
         }
         return 1061;
      }

      // Space is taken only at this point. Each chosen segment is split out of its containing
      // segment in availPDs and moved into configureDevices.
      for (i = 0; i < pdList.size(); i++)
      {
         PhysicalDevice pd = (PhysicalDevice) pdList.elementAt(i);
         addToVirtual(availPDs, configureDevices, pd.getDevID(), pd.getFirstSector(), pd.getSectors());
      }

      return 0;
   }

   /**
    * Defaults the trailing flag to true.
    */
   public static void addToVirtual(PhysicalDevices availPDs, PhysicalDevices configuredDevices, String strDevID, Long lnStartingSector, Long lnSectors2Add)
   {
      addToVirtual(availPDs, configuredDevices, strDevID, lnStartingSector, lnSectors2Add, true);
   }

   /**
    * Moves sectors lnStartingSector through lnStartingSector + lnSectors2Add - 1 of device
    * strDevID from availPDs into configuredDevices. If findPhysicalDeviceByStartingSector finds no
    * segment for this device and start, the call does nothing and reports nothing.
    */
   public static void addToVirtual(PhysicalDevices availPDs, PhysicalDevices configuredDevices, String strDevID, Long lnStartingSector, Long lnSectors2Add, boolean isNew)
   {
      PhysicalDevice pDev = availPDs.findPhysicalDeviceByStartingSector(strDevID, lnStartingSector);
      if (pDev == null)
         return;

      // The configured piece is a copy of the available segment narrowed to the requested range,
      // so the device identity and sector size carry over.
      PhysicalDevice newVPD = new PhysicalDevice(pDev);
      newVPD.setFirstSector(Long.valueOf(lnStartingSector.longValue()));
      newVPD.setLastSector(Long.valueOf(lnStartingSector.longValue() + lnSectors2Add.longValue() - 1));

      // Device option flags decide whether the piece is merged with existing configured entries or
      // added as its own entry. The second flag is passed through in both cases.
      if (SANResourceUtil.getSANDeviceOption(0, 1))
      {
         SANResourceUtil.mergePD(newVPD, configuredDevices, SANResourceUtil.getSANDeviceOption(0, 2));
      } else
      {
         configuredDevices.add(newVPD, SANResourceUtil.getSANDeviceOption(0, 2));
      }

      PhysicalDevice newPDevFirst = null;
      PhysicalDevice newPDevLast = null;

      // Space left on either side of the taken range stays available. Example: available segment
      // 0..999, start 100, 200 sectors. Configured receives 100..299, newPDevFirst becomes 0..99
      // and newPDevLast becomes 300..999. A range flush with either end of the segment produces no
      // piece on that side.
      if (lnStartingSector > pDev.getFirstSector())
      {
         newPDevFirst = new PhysicalDevice(pDev);
         newPDevFirst.setLastSector(Long.valueOf(lnStartingSector.longValue() - 1));
      }

      if ((lnStartingSector + lnSectors2Add - 1) < pDev.getLastSector())
      {
         newPDevLast = new PhysicalDevice(pDev);
         newPDevLast.setFirstSector(Long.valueOf(lnStartingSector.longValue() + lnSectors2Add.longValue()));
      }

      Long lnFirstSector = pDev.getFirstSector();
      // The original segment is removed before the leftovers are added back, so availPDs never
      // lists the whole segment together with its parts.
      availPDs.removePhysicalDevice(strDevID, lnFirstSector);

      if (newPDevFirst != null)
         availPDs.add(newPDevFirst);
      if (newPDevLast != null)
         availPDs.add(newPDevLast);
   }

   /**
    * Turns a configured list into a data set of the given type; callers pass 1 for a primary data
    * set and 2 for a mirror, the same split _appendToLocalDataSet uses. The first entry must be at
    * least header-sized, because its leading sectors become the umap segment that holds the device
    * header. Every later entry becomes one PDev section, with its device guid resolved to a
    * configuration node by PhysicalDeviceList.locateDevice.
    */
   public static XLocalDataSet createLocalDataSetForVirtual(XSANBridge xsb, int dataSetType, PhysicalDevices configuredDevices)
   {
      int i;
      XPDevSection pds = null;
      XLocalDataSet xlds = new XLocalDataSet();
      xlds.setType(dataSetType);
      for (i = 0; i < configuredDevices.size(); i++)
      {
         PhysicalDevice pDev = (PhysicalDevice) configuredDevices.elementAt(i);
         XPhysicalDev xPDev = PhysicalDeviceList.locateDevice(pDev.getDevID(), xsb);
         DevRange drange = null;
         if (i == 0)
         {
            XUmapSegment xus = new XUmapSegment();
            xus.setGuid(pDev.getDevID());
            xus.setFirstSector(pDev.getFirstSector());
            // The header length in sectors is the header bytes divided by this device's sector
            // size. With h header sectors and a first entry 5000..9999, the umap segment is
            // 5000..5000+h-1 and the remainder starts at 5000+h.
            long lastSector = pDev.getFirstSector() + SANResourceUtil.getDeviceHeaderSizeEx(xsb) / pDev.getSectorSize().longValue() - 1;
            xus.setLastSector(lastSector);
            xlds.setUmapSegment(xus);
            // A first entry exactly the size of the header adds no PDev section.
            // getConfiguredPDevSections discounts such an entry in the same way when it counts
            // sections.
            if (pDev.getLastSector().longValue() == lastSector)
               continue;
            drange = new DevRange(xPDev, lastSector + 1, pDev.getLastSector().longValue());
         } else
            drange = new DevRange(xPDev, pDev.getFirstSector().longValue(), pDev.getLastSector().longValue());
         pds = new XPDevSection(drange);
         xlds.addPDevSection(pds);
      }

      return xlds;
   }

   /**
    * Builds a type 1 data set for a device used as it is: one PDev section spans the whole given
    * range, with no umap segment, so no header space is reserved.
    */
   public static XLocalDataSet createLocalDataSetForDirect(XSANBridge xsb, PhysicalDevice directPD)
   {
      XPDevSection pds = null;
      XLocalDataSet xlds = new XLocalDataSet();
      xlds.setType(1);
      XPhysicalDev xPDev = PhysicalDeviceList.locateDevice(directPD.getDevID(), xsb);
      DevRange drange = new DevRange(xPDev, directPD.getFirstSector().longValue(), directPD.getLastSector().longValue());
      pds = new XPDevSection(drange);
      xlds.addPDevSection(pds);

      return xlds;
   }

   /**
    * Codes counted against the NAS limit in checkResourceLimit.
    */
   public static boolean isNASResource(int resourceType)
   {
      return resourceType == 2 || resourceType == 11 || resourceType == 4;
   }

   /**
    * Codes counted against the SAN limit in checkResourceLimit.
    */
   public static boolean isSANResource(int resourceType)
   {
      return resourceType == 1 || resourceType == 10 || resourceType == 3;
   }

   public static boolean isVLibResource(int resourceType)
   {
      return resourceType == 26;
   }

   /**
    * Code 31 is also accepted by isVTapeResource, so a tape replica is checked against both the
    * replica cap and the tape cap.
    */
   public static boolean isVTapeReplica(int resourceType)
   {
      return resourceType == 31;
   }

   public static boolean isVTapeResource(int resourceType)
   {
      return resourceType == 24 || resourceType == 31;
   }

   public static boolean isVDriveResource(int resourceType)
   {
      return resourceType == 27;
   }

   /**
    * Checks that there is room for one more resource of the type.
    */
   public static int checkResourceLimit(XSANBridge xsb, int resourceType)
   {
      return checkResourceLimit(xsb, resourceType, 1);
   }

   /**
    * Returns 0 when count more resources of resourceType fit under the server's limits, and a
    * type-specific code otherwise. A count of zero or less always passes.
    */
   public static int checkResourceLimit(XSANBridge xsb, int resourceType, int count)
   {
      if (count <= 0)
         return 0;

      // Tape replicas face their own cap first, then fall through to the tape check below.
      // Example: max replicas 4, total 3, count 2 gives 5 > 4, which returns 1097.
      if (isVTapeReplica(resourceType))
      {
         Debug.out(1L, "checkResourceLimit()", "checking tape replica limit, xsb.getMaxVTapeReplicas()=" + xsb.getMaxVTapeReplicas() +
               " xsb.getTotalVTapeReplicas()=" + xsb.getTotalVTapeReplicas() + " count=" + count);

         if (xsb.getTotalVTapeReplicas() + count > xsb.getMaxVTapeReplicas())
            return 1097;
      }
      // Tapes and tape replicas share one cap: total tapes plus total replicas plus count must not
      // exceed getMaxVTapes. With max 10, 6 tapes, 3 replicas and count 2, the sum 11 > 10 returns
      // 1095. Library and drive checks follow the same pattern against their own counters. A type
      // matched in these branches never reaches the general device check.
      if (isVTapeResource(resourceType))
      {
         Debug.out(1L, "checkResourceLimit()", "checking tape and tape replica limit, xsb.getMaxVTapes()=" + xsb.getMaxVTapes() +
               " xsb.getTotalVTapes()=" + xsb.getTotalVTapes() + " xsb.getTotalVTapeReplicas()=" + xsb.getTotalVTapeReplicas() + " count=" + count);

         // no limit when max = 0

         if (xsb.getMaxVTapes() > 0 && xsb.getTotalVTapes() + xsb.getTotalVTapeReplicas() + count > xsb.getMaxVTapes())
            return 1095;
         else
            return 0;
      } else if (isVLibResource(resourceType))
      {
         // no limit when max = 0

         if (xsb.getMaxVLibs() > 0 && xsb.getTotalVLibs() + count > xsb.getMaxVLibs())
            return 1094;
         else
            return 0;
      } else if (isVDriveResource(resourceType))
      {
         // no limit when max = 0

         if (xsb.getMaxVDrives() > 0 && xsb.getTotalVDrives() + count > xsb.getMaxVDrives())
            return 1096;
         else
            return 0;
      } else
      {
         // Every other type is first counted against the overall virtual device cap, and this
         // comparison uses >=. With max 10 and 9 existing devices, adding one gives 10 >= 10,
         // which returns 1028.
         if (xsb.getTotalVirtualDevices() + count >= xsb.getMaxVDev())
            return 1028;
         // Codes 9, 19, 20 and 23, passed by the snapshot, cache, hot zone and TLE methods, fall
         // in neither set below. They face only the overall cap.
         if (isNASResource(resourceType))
         {
            // if max is 0, no NAS resource is allowed to be created.
            if (xsb.getTotalNASDevices() + count > xsb.getMaxNASDiskAllowed())
               return 1030;
         } else if (isSANResource(resourceType))
         {
            if (xsb.getTotalSANDevices() + count > xsb.getMaxSANDev())
               return 1029;
         }

         return 0;
      }
   }

   /**
    * Allocates space on the target server for a replica of xvdPrimary, then builds the replica
    * with a snapshot resource. The request is the primary's sector count plus the target's header
    * length, measured in the primary's sector size, so the data area matches the primary exactly.
    * When xrp is given, its primary allocation policy steers disk selection; rules are used in
    * either case.
    */
   public static int createVirtualReplica(XSANBridge xsbPrimary, XVirtualDev xvdPrimary, XSANBridge xsbTarget, PhysicalDevices availPDs, DiskSelectionRules rules,
         XResourcePolicy xrp, String strReplicaDiskName, XVirtualDev xvdReplica, int snapshotAllocPercentage, XSnapshotPolicy xsspReplica, String targetPreScript, String targetPostScript)
   {
      int ret = 0;

      XAllocationPolicy xap = null;
      PhysicalDevices configuredDevices = new PhysicalDevices();

      if (xrp != null)
         xap = xrp.getSourceAllocation().getPrimaryAllocationPolicy();

      long requestedSectors = xvdPrimary.getSectors() + SANResourceUtil.getDeviceHeaderSizeEx(xsbTarget) / xvdPrimary.getSectorSize();
      ret = configureVirtualBySectors(xsbTarget, availPDs, configuredDevices, requestedSectors, rules, null, xap);
      // The replica is built only after allocation succeeds. At this point the carved segments are
      // already out of availPDs.
      if (ret == 0)
         ret = _createVirtualReplica(xsbPrimary, xvdPrimary, xsbTarget, availPDs, xrp, strReplicaDiskName, xvdReplica, snapshotAllocPercentage, xsspReplica, configuredDevices, targetPreScript,
               targetPostScript);

      return ret;
   }

   /**
    * Maps the result of PhysicalDeviceSelector.configureSED to an error code. Callers read element
    * 1 as the service-enabled disk, so fewer than two entries is an error. Empty and single-entry
    * lists each have one code for a mirror and another for a non-mirror; null has a single code
    * for both.
    */
   private static int setSEDAllocError(PhysicalDevices configPDs, boolean isMirror)
   {
      if (configPDs == null)
         return 1076;
      else if (configPDs.size() == 0)
         return isMirror ? 1091 : 1089;
      else if (configPDs.size() == 1)
         return isMirror ? 1090 : 1088;

      return 0;
   }

   /**
    * Builds a replica whose data lives on a service-enabled disk that configureSED chooses from
    * the policy's source allocation. The policy must carry both a source allocation and a snapshot
    * allocation; otherwise 1 is returned before anything is selected.
    */
   public static int createSEDReplica(XSANBridge xsb, int resourceType, PhysicalDevices availPDs, String replicaDiskName, XVirtualDev xvdReplica, XResourcePolicy xrp, XVirtualDev xvdPrimary,
         String targetPreScript, String targetPostScript)
   {
      int ret = 0;

      if (xrp == null || xrp.getSourceAllocation() == null || xrp.getSnapshotAllocation() == null)
         return 1;

      PhysicalDevices configPDs = PhysicalDeviceSelector.configureSED(xsb, availPDs, xvdPrimary, xrp.getSourceAllocation(), false);
      if ((ret = setSEDAllocError(configPDs, false)) != 0)
         return ret;

      XSANBridge xsbPrimary = xvdPrimary.getSANBridge();
      XSANBridge xsbTarget = xsb;

      // Entry 1 is the service-enabled disk, and its range is trimmed to the primary's size.
      // Example: first sector 0 and a 2,000,000-sector primary give last sector 1,999,999. The
      // entry is changed inside configPDs, which is the list then handed on as the configured
      // devices.
      PhysicalDevice pdSED = (PhysicalDevice) configPDs.elementAt(1);
      long lastSector = pdSED.getFirstSector().longValue() + xvdPrimary.getSectors() - 1;
      pdSED.setLastSector(new Long(lastSector));

      // With reserve inquiry on, the replica records the guid of that disk.
      if (xrp.getSourceAllocation().getReserveInquiry())
         xvdReplica.setSEDPDGuid(pdSED.getDevID());

      // The snapshot allocation percentage comes from the policy rather than from a parameter. xrp
      // is forwarded so that _createVirtualReplica can use its snapshot allocation.
      ret = _createVirtualReplica(xsbPrimary, xvdPrimary, xsbTarget, availPDs, xrp, replicaDiskName, xvdReplica, xrp.getSnapshotAllocation().getAllocPercentage(), null, configPDs, targetPreScript,
            targetPostScript);

      return ret;
   }

   /**
    * Variant for callers that already hold a configured list. No policy is passed, so the snapshot
    * uses snapshotAllocPercentage and xsspReplica.
    */
   public static int createVirtualReplica(XSANBridge xsbPrimary, XVirtualDev xvdPrimary, XSANBridge xsbTarget, PhysicalDevices availPDs, String strReplicaDiskName, XVirtualDev xvdReplica,
         int snapshotAllocPercentage, XSnapshotPolicy xsspReplica, PhysicalDevices configuredDevices, String targetPreScript, String targetPostScript)
   {
      return _createVirtualReplica(xsbPrimary, xvdPrimary, xsbTarget, availPDs, null, strReplicaDiskName, xvdReplica, snapshotAllocPercentage, xsspReplica, configuredDevices, targetPreScript,
            targetPostScript);
   }

   public static int createReplica(XSANBridge xsbPrimary, XVirtualDev xvdPrimary, XSANBridge xsbTarget, XVirtualDev xvdReplica, PhysicalDevices configuredDevices, String strReplicaDiskName,
         String targetPreScript, String targetPostScript)
   {
      return _createReplica(xsbPrimary, xvdPrimary, xsbTarget, xvdReplica, configuredDevices, strReplicaDiskName, targetPreScript, targetPostScript);
   }

   /**
    * Fills in xvdReplica as a replica of xvdPrimary on the target. When configuredDevices is
    * given, it also adds the replica to the target's replica resources in the configuration. With
    * a null list only the ACL, file system, tape properties, remote link, replication flag and
    * data set guid are set; the type, name and data set are left as the caller built them, nothing
    * is registered, and the result is 0.
    */
   private static int _createReplica(XSANBridge xsbPrimary, XVirtualDev xvdPrimary, XSANBridge xsbTarget, XVirtualDev xvdReplica, PhysicalDevices configuredDevices, String strReplicaDiskName,
         String targetPreScript, String targetPostScript)
   {
      XLocalDataSet xlds = null;
      GuiSANBridge guisbPrimary = (GuiSANBridge) xsbPrimary.getUserObject();
      GuiSANBridge guisbTarget = (GuiSANBridge) xsbTarget.getUserObject();
      boolean isLocalServer = xsbPrimary.getName().equals(xsbTarget.getName());

      if (configuredDevices != null)
      {
         xlds = createLocalDataSetForVirtual(xsbTarget, 1, configuredDevices);
         if (xlds == null)
            return 1025;
         xvdReplica.addLocalDataSet(xlds);
         // The replica type follows the primary: NAS gives 4, BMR gives 30, tape gives 31 and
         // anything else gives 3. The checks run in that order, so a device reporting both NAS and
         // tape becomes 4.
         xvdReplica.setType(xvdPrimary.isNAS() ? 4 : (xvdPrimary.isBMR() ? 30 :
               (xvdPrimary.isTape() ? 31 : 3)));

         xvdReplica.setName(strReplicaDiskName);
      }

      addLoginUserToACL(xsbTarget, xvdReplica);

      if (xvdPrimary.isNAS())
         xvdReplica.setFileSystem(xvdPrimary.cloneFileSystem());

      if (xvdPrimary.isTape())
         xvdReplica.setTapeProperties(xvdPrimary.getTapeProperties());

      // The remote accessed disk points back at the primary by host name, device ID and guid. When
      // both servers share a name, the local-server alias is used instead of the primary's host
      // alias.
      XRemoteAccessedDisk xrad = new XRemoteAccessedDisk();
      xrad.setServerName(guisbPrimary.getHostname());
      xrad.setServerAlias(isLocalServer ? SANResourceUtil.getLocalServerAlias(xsbPrimary) : guisbPrimary.getHostAlias());
      xrad.setVirtualDeviceID(xvdPrimary.getID());
      xrad.setRemoteGuid(xvdPrimary.getGuid());

      xrad.setPre(targetPreScript);
      xrad.setPost(targetPostScript);
      xvdReplica.setRemoteAccessedDisk(xrad);

      xvdReplica.setReplicationEnabled(true);
      // Each replica gets a newly generated data set guid rather than inheriting the primary's.
      xvdReplica.setDatasetGuid(XGuidFactory.generate());

      if (configuredDevices != null)
      {
         XReplicaResources replicaResources = xsbTarget.getReplicaResources();
         replicaResources.addVirtualDev(xvdReplica);
      }
      return 0;
   }

   /**
    * Builds a replica and its snapshot resource on the target, then registers the replica through
    * the GUI replica node. Only primaries of type 1 or 2 qualify; they map to replica codes 3 and
    * 4 for the limit check. Any failure after the replica is built calls abort on the target's GUI
    * bridge before returning.
    */
   private static int _createVirtualReplica(XSANBridge xsbPrimary, XVirtualDev xvdPrimary, XSANBridge xsbTarget, PhysicalDevices availPDs, XResourcePolicy xrp, String strReplicaDiskName,
         XVirtualDev xvdReplica, int snapshotAllocPercentage, XSnapshotPolicy xsspReplica, PhysicalDevices configuredDevices, String targetPreScript, String targetPostScript)
   {
      int ret = 0;
      XLocalDataSet xlds = null;
      GuiSANBridge guisbPrimary = (GuiSANBridge) xsbPrimary.getUserObject();
      GuiSANBridge guisbTarget = (GuiSANBridge) xsbTarget.getUserObject();
      boolean isLocalServer = xsbPrimary.getName().equals(xsbTarget.getName());
      XAllocationPolicy xap = null;

      if (xvdPrimary.getType() != 1 && xvdPrimary.getType() != 2)
         return 1032;
      int resourceType = xvdPrimary.getType() == 1 ? 3 : 4;
      if ((ret = checkResourceLimit(xsbTarget, resourceType)) != 0)
         return ret;

      ret = _createReplica(xsbPrimary, xvdPrimary, xsbTarget, xvdReplica, configuredDevices, strReplicaDiskName, targetPreScript, targetPostScript);

      if (ret != 0)
      {
         guisbTarget.abort();
         return ret;
      }

      XVirtualDev xvdSS = new XVirtualDev();
      // The snapshot allocation in the policy wins when xrp asks for one; otherwise
      // snapshotAllocPercentage is used. Zero or a negative value falls back to 20. The size is
      // multiplied by the percentage before dividing by 100, so small sizes are not cut to zero by
      // integer division.
      XSnapshotAllocation xsa = (xrp != null && xrp.isAllocateSnapshot(true)) ? xrp.getSnapshotAllocation() : null;
      xap = xsa != null ? xsa.getPrimaryAllocationPolicy() : null;
      int allocPerc = xsa != null ? xsa.getAllocPercentage() : snapshotAllocPercentage;
      allocPerc = (allocPerc <= 0) ? 20 : allocPerc;
      long sizeMB = WizardUtil.toMB((xvdReplica.getSize() * allocPerc) / 100);

      XSnapshotPolicy xssp = xsa != null ? xsa.getSnapshotPolicy() : xsspReplica;
      // The snapshot is created on the target from the remaining availPDs, with no disk selection
      // rules. The replica is still listed in the target's replica resources while this runs.
      ret = createSnapshot(xsbTarget, availPDs, xvdReplica, xssp, sizeMB, null, xap, xvdSS);

      // Remove from replica resources
      xsbTarget.getReplicaResources().removeVirtualDev(xvdReplica);

      // By this point the replica has been detached from the configuration's replica resources,
      // whether or not the snapshot succeeded. On failure it is not added back.
      if (ret != 0)
      {
         guisbTarget.abort();
         return ret;
      }

      // On success the replica is added back through the GUI replica node, and that call's code
      // becomes the result.
      ret = ((IReplicaResources) xsbTarget.getReplicaResources().getUserObject()).addVirtualDev(xvdReplica);
      return ret;
   }

   /**
    * Prepares a two-entry configured list for a device on a service-enabled disk. Entry 0 is
    * header space carved from availPDs, and entry 1 is sedPD itself, the order that
    * createLocalDataSetForVirtual and the callers reading elementAt(1) depend on. sedPD is
    * appended as given and is not removed from availPDs.
    */
   private static int _configureSED(XSANBridge xsb, PhysicalDevices availPDs, PhysicalDevice sedPD, long sedSectors, PhysicalDevices configuredDevices)
   {
      if (availPDs == null || availPDs.size() == 0 || sedPD == null)
         return 1027;

      int ret = 0;
      int i = 0;
      PhysicalDevice pd = null;

      // find a disk large enough to hold the device header
      for (i = 0; i < availPDs.size(); i++)
      {
         pd = (PhysicalDevice) availPDs.elementAt(i);
         // The first segment whose size covers the header in bytes is taken; no best-fit search is
         // done.
         if (pd.getSize() >= SANResourceUtil.getDeviceHeaderSizeEx(xsb))
            break; // found
      }

      // The loop ran to the end without a break, so no segment can hold the header.
      if (i == availPDs.size())
         return 1027;

      // add header to configured devices
      addToVirtual(availPDs, configuredDevices, pd.getDevID(), pd.getFirstSector(), new Long(SANResourceUtil.getDeviceHeaderSizeEx(xsb) / pd.getSectorSize().longValue()));

      // update last sector on sed disk
      if (sedSectors > 0)
         sedPD.setLastSector(new Long(sedPD.getFirstSector().longValue() + sedSectors - 1));
      // When sedSectors was positive, sedPD has already been trimmed in place: first sector 2048
      // with 1,000,000 sectors ends at 1,002,047. A value of 0 keeps its full range. The caller's
      // own PhysicalDevice object is the one changed.
      configuredDevices.add(sedPD);

      return 0;
   }

   /**
    * The replica's configured list is header space from availPDs plus sedPD trimmed to the
    * primary's sector count. No resource policy is passed on.
    */
   public static int createSEDReplica(XSANBridge xsbPrimary, XVirtualDev xvdPrimary, XSANBridge xsbTarget, PhysicalDevices availPDs, DiskSelectionRules rules, String strReplicaDiskName,
         XVirtualDev xvdReplica, int snapshotAllocPercentage, XSnapshotPolicy xsspReplica, PhysicalDevice sedPD, String targetPreScript, String targetPostScript)
   {
      int ret = 0;

      PhysicalDevices configuredDevices = new PhysicalDevices();

      ret = _configureSED(xsbTarget, availPDs, sedPD, xvdPrimary.getSectors(), configuredDevices);

      if (ret == 0)
         ret = _createVirtualReplica(xsbPrimary, xvdPrimary, xsbTarget, availPDs, null, strReplicaDiskName, xvdReplica, snapshotAllocPercentage, xsspReplica, configuredDevices, targetPreScript,
               targetPostScript);

      return ret;
   }

   /**
    * Takes a configured list built elsewhere and goes straight to replica creation.
    */
   public static int createSEDReplica(XSANBridge xsbPrimary, XVirtualDev xvdPrimary, XSANBridge xsbTarget, PhysicalDevices availPDs, String strReplicaDiskName, XVirtualDev xvdReplica,
         int snapshotAllocPercentage, XSnapshotPolicy xsspReplica, PhysicalDevices configuredDevices, String targetPreScript, String targetPostScript)
   {
      return _createVirtualReplica(xsbPrimary, xvdPrimary, xsbTarget, availPDs, null, strReplicaDiskName, xvdReplica, snapshotAllocPercentage, xsspReplica, configuredDevices, targetPreScript,
            targetPostScript);
   }

   /**
    * Allocating form of resource creation; updateServer defaults to true.
    */
   public static int createVirtualResource(XSANBridge xsb, int resourceType, PhysicalDevices availPDs, long requestedMB, DiskSelectionRules rules, XAllocationPolicy xap, String resourceName,
         XVirtualDev xvdNew, XFileSystem xfs, String qfsguid)
   {
      return _createVirtualResource(xsb, resourceType, availPDs, requestedMB, rules, xap, resourceName, xvdNew, xfs, null, qfsguid, true);
   }

   public static int createVirtualResource(XSANBridge xsb, int resourceType, PhysicalDevices availPDs, long requestedMB, DiskSelectionRules rules, XAllocationPolicy xap, String resourceName,
         XVirtualDev xvdNew, XFileSystem xfs, String qfsguid, boolean updateServer)
   {
      return _createVirtualResource(xsb, resourceType, availPDs, requestedMB, rules, xap, resourceName, xvdNew, xfs, null, qfsguid, updateServer);
   }

   /**
    * Form that takes an already configured list. No allocation happens and availPDs is not used.
    */
   public static int createVirtualResource(XSANBridge xsb, int resourceType, String resourceName, XVirtualDev xvdNew, XFileSystem xfs, PhysicalDevices configuredPDs, String qfsguid)
   {
      return _createVirtualResource(xsb, resourceType, null, 0, null, null, resourceName, xvdNew, xfs, configuredPDs, qfsguid, true);
   }

   public static int createVirtualResource(XSANBridge xsb, int resourceType, String resourceName, XVirtualDev xvdNew, XFileSystem xfs, PhysicalDevices configuredPDs, String qfsguid,
         boolean updateServer)
   {
      return _createVirtualResource(xsb, resourceType, null, 0, null, null, resourceName, xvdNew, xfs, configuredPDs, qfsguid, updateServer);
   }

   /**
    * Creates a SAN (type 1) or NAS (type 2) virtual device and allocates space only when
    * configuredPDs is null. Validation and allocation failures return without a status line. Once
    * a data set exists, the registration result is posted to the console status whether it
    * succeeded or failed.
    */
   private static int _createVirtualResource(XSANBridge xsb, int resourceType, PhysicalDevices availPDs, long requestedMB, DiskSelectionRules rules, XAllocationPolicy xap, String resourceName,
         XVirtualDev xvdNew, XFileSystem xfs, PhysicalDevices configuredPDs, String qfsguid, boolean updateServer)
   {
      int ret = 0;
      PhysicalDevices configuredDevices = null;
      XLocalDataSet xlds = null;

      if (resourceType != 1 && resourceType != 2)
         return 1032;
      if ((ret = checkResourceLimit(xsb, resourceType)) != 0)
         return ret;

      if (configuredPDs != null)
      {
         configuredDevices = configuredPDs;
      } else
      {
         configuredDevices = new PhysicalDevices();
         // isNew true reserves header space on top of requestedMB.
         ret = configureVirtual(xsb, availPDs, configuredDevices, requestedMB, rules, null, xap, true);
      }
      if (ret == 0)
      {
         xlds = createLocalDataSetForVirtual(xsb, 1, configuredDevices);
         if (xlds == null)
            ret = 1025;
      }
      if (ret == 0)
      {
         xvdNew.addLocalDataSet(xlds);
         xvdNew.setType(resourceType);
         xvdNew.setName(resourceName);

         addLoginUserToACL(xsb, xvdNew);

         // NAS devices get the file system, an optional QFS guid and a mount point computed from
         // the device. They are then registered through the NAS GUI node, with updateServer passed
         // through.
         if (resourceType == 2)
         {
            xvdNew.setFileSystem(xfs);
            if (qfsguid != null)
               xvdNew.setQFSGuid(qfsguid);
            if (xfs != null)
               xfs.setMountPoint(NasGuiUtil.getMountPath((GuiSANBridge) xsb.getUserObject(), xvdNew));
            XNASResources nasResources = xsb.getNASResources();
            ret = ((GuiNASResources) nasResources.getUserObject()).addVirtualDevEx(xvdNew, updateServer, true);
         } else if (resourceType == 1)
         {
            XSANResources sanResources = xsb.getSANResources();
            ret = ((GuiSANResources) sanResources.getUserObject()).addVirtualDev(xvdNew);
         }

         // Status text fields are tab separated: display type, name and, on success, the ID the
         // device received. Level 0 marks success and level 2 marks failure.
         if (ret == 0)
         {
            ((IConsoleFrame) Global.frame).addStatusInfo((GuiSANBridge) xsb.getUserObject(), Util.formatMessage(CommonWizardStr.AddResourceStatusSuccessful_text, SANResourceUtil
                  .getResourceTypeDisplayString(resourceType)
                  + "\t" + xvdNew.getName() + "\t" + xvdNew.getID(), "\t"), 0);
         } else
            ((IConsoleFrame) Global.frame).addStatusInfo((GuiSANBridge) xsb.getUserObject(), Util.formatMessage(CommonWizardStr.AddResourceStatusFailed_text, SANResourceUtil.getResourceTypeDisplayString(
                  resourceType)
                  + "\t" + xvdNew.getName(), "\t"), 2);
      }
      return ret;
   }

   /**
    * Creates a device whose data area is all of sedPD, because sedSectors 0 keeps its full range.
    * Entry 0 holds header space carved from availPDs.
    */
   public static int createSEDResource(XSANBridge xsb, int resourceType, PhysicalDevices availPDs, String resourceName, XVirtualDev xvdNew, XFileSystem xfs, String qfsguid, PhysicalDevice sedPD)
   {
      int ret = 0;
      PhysicalDevices configuredDevices = new PhysicalDevices();

      ret = _configureSED(xsb, availPDs, sedPD, 0, configuredDevices);

      if (ret == 0)
         ret = _createVirtualResource(xsb, resourceType, null, 0, null, null, resourceName, xvdNew, xfs, configuredDevices, qfsguid, true);

      return ret;
   }

   /**
    * Takes a configured list built elsewhere; the list must follow the header-first layout.
    */
   public static int createSEDResource(XSANBridge xsb, int resourceType, String resourceName, XVirtualDev xvdNew, XFileSystem xfs, PhysicalDevices configuredPDs, String qfsguid)
   {
      return _createVirtualResource(xsb, resourceType, null, 0, null, null, resourceName, xvdNew, xfs, configuredPDs, qfsguid, true);
   }

   /**
    * Lets configureSED pick both the header space and the service-enabled disk from the source
    * allocation policy. Entry 1 of the result is the disk, and its guid is recorded when reserve
    * inquiry is on. No file system or QFS guid is set.
    */
   public static int createSEDResource(XSANBridge xsb, int resourceType, PhysicalDevices availPDs, String resourceName, XVirtualDev xvdNew, XSourceAllocation xsa)
   {
      int ret = 0;

      PhysicalDevices configPDs = PhysicalDeviceSelector.configureSED(xsb, availPDs, null, xsa, false);
      if ((ret = setSEDAllocError(configPDs, false)) != 0)
         return ret;

      if (xsa.getReserveInquiry())
      {
         PhysicalDevice pdSED = (PhysicalDevice) configPDs.elementAt(1);
         xvdNew.setSEDPDGuid(pdSED.getDevID());
      }

      ret = _createVirtualResource(xsb, resourceType, null, 0, null, null, resourceName, xvdNew, null, configPDs, null, true);

      return ret;
   }

   /**
    * Creates a SAN (type 1) device that uses directPD as it is, with no header and no disk
    * selection step, and registers it.
    */
   public static int createDirectResource(XSANBridge xsb, int resourceType, String resourceName, XVirtualDev xvdNew, PhysicalDevice directPD)
   {
      int ret = 0;
      XLocalDataSet xlds = null;

      if (resourceType != 1)
         return 1032;
      if ((ret = checkResourceLimit(xsb, resourceType)) != 0)
         return ret;

      xlds = createLocalDataSetForDirect(xsb, directPD);
      if (xlds == null)
         ret = 1025;

      if (ret == 0)
      {
         xvdNew.addLocalDataSet(xlds);
         xvdNew.setType(1);
         xvdNew.setName(resourceName);

         addLoginUserToACL(xsb, xvdNew);

         // Without a SAN resources node (a tree with the tape library emulation under the
         // server), the resource goes to the physical tape libraries node.
         XSANResources sanResources = xsb.getSANResources();
         // The result of whichever addVirtualDev runs decides which status line is posted.
         ret = sanResources.getUserObject() != null ? ((ISANResources) sanResources.getUserObject()).addVirtualDev(xvdNew)
               : ((GuiSANBridge) xsb.getUserObject()).guilr.guitle.guiptls.addVirtualDev(xvdNew);

         if (ret == 0)
         {
            ((IConsoleFrame) Global.frame).addStatusInfo((GuiSANBridge) xsb.getUserObject(), Util.formatMessage(CommonWizardStr.AddResourceStatusSuccessful_text, SANResourceUtil
                  .getResourceTypeDisplayString(resourceType)
                  + "\t" + xvdNew.getName() + "\t" + xvdNew.getID(), "\t"), 0);
         } else
            ((IConsoleFrame) Global.frame).addStatusInfo((GuiSANBridge) xsb.getUserObject(), Util.formatMessage(CommonWizardStr.AddResourceStatusFailed_text, SANResourceUtil.getResourceTypeDisplayString(
                  resourceType)
                  + "\t" + xvdNew.getName(), "\t"), 2);

      }
      return ret;
   }

   /**
    * Deletes a SAN, NAS or tape device through its GUI object and returns that object's result. A
    * null device, a user object that is not an IVirtualDev, or any other kind of device returns 1
    * without deleting anything.
    */
   private static int deleteVirtualDev(XVirtualDev xvd)
   {
      if (xvd == null || !(xvd.getUserObject() instanceof IVirtualDev) || (!xvd.isSAN() && !xvd.isNAS() && !xvd.isTape()))
         return 1;

      IVirtualDev ivd = (IVirtualDev) xvd.getUserObject();
      if (ivd != null)
         return ivd.deleteMyself();

      return 1;
   }

   /**
    * Turns an existing device with the same sector count into the mirror of xvdPrimary. Its
    * primary data set is kept, the device itself is deleted, and the data set is retyped to 2 and
    * attached to xvdPrimary. The delete runs first, so a failed delete leaves xvdPrimary
    * unchanged. A failed attach after a successful delete posts the failure status and returns
    * 1026.
    */
   public static int createVirtualMirror(XSANBridge xsb, XVirtualDev xvdPrimary, XVirtualDev xvdMirror)
   {
      int ret = 0;
      if (xsb == null || xvdPrimary == null || xvdMirror == null)
         return 1;

      if (xvdPrimary.getSectors() != xvdMirror.getSectors())
         return 1;

      XLocalDataSet xlds = xvdMirror.getPrimaryDataSet();
      if (xlds == null)
         return 1032;

      ret = deleteVirtualDev(xvdMirror);
      if (ret != 0)
         return ret;

      xlds.setType(2);
      if (!((IVirtualDevBase) xvdPrimary.getUserObject()).addMirrorDataSet(xlds))
         ret = 1026;
      ((IConsoleFrame) Global.frame).addStatusInfo((GuiSANBridge) xsb.getUserObject(), Util.formatMessage((ret == 0) ? CommonWizardStr.AddMirrorStatusSuccessful_text
            : CommonWizardStr.AddMirrorStatusFailed_text, SANResourceUtil.getResourceTypeString(xvdPrimary.getType()) + "\t" + xvdPrimary.getName() + "\t" + xvdPrimary.getID(), "\t"),
            (ret == 0) ? 0 : 2);
      return ret;
   }

   /**
    * Allocates a mirror the size of xvdPrimary's data plus a header, passing xvdPrimary to the
    * selector, then attaches it.
    */
   public static int createVirtualMirror(XSANBridge xsb, PhysicalDevices availPDs, DiskSelectionRules rules, XAllocationPolicy xap, XVirtualDev xvdPrimary)
   {
      int ret = 0;
      PhysicalDevices configuredDevices = new PhysicalDevices();
      long requestedSectors = xvdPrimary.getSectors() + SANResourceUtil.getDeviceHeaderSizeEx(xsb) / xvdPrimary.getSectorSize();
      ret = configureVirtualBySectors(xsb, availPDs, configuredDevices, requestedSectors, rules, xvdPrimary, xap);
      if (ret == 0)
         ret = _createVirtualMirror(xsb, configuredDevices, xvdPrimary);

      return ret;
   }

   public static int createVirtualMirror(XSANBridge xsb, PhysicalDevices configuredDevices, XVirtualDev xvdPrimary)
   {
      return _createVirtualMirror(xsb, configuredDevices, xvdPrimary);
   }

   /**
    * Builds a type 2 data set from the configured list and attaches it through the primary's
    * GuiVirtualDev. A false from addMirrorDataSet becomes 1026. The list must follow the
    * header-first layout.
    */
   private static int _createVirtualMirror(XSANBridge xsb, PhysicalDevices configuredDevices, XVirtualDev xvdPrimary)
   {
      int ret = 0;

      ret = ((GuiVirtualDev) xvdPrimary.getUserObject()).addMirrorDataSet(createLocalDataSetForVirtual(xsb, 2, configuredDevices)) ? 0 : 1026;
      ((IConsoleFrame) Global.frame).addStatusInfo((GuiSANBridge) xsb.getUserObject(), Util.formatMessage((ret == 0) ? CommonWizardStr.AddMirrorStatusSuccessful_text
            : CommonWizardStr.AddMirrorStatusFailed_text, SANResourceUtil.getResourceTypeString(xvdPrimary.getType()) + "\t" + xvdPrimary.getName() + "\t" + xvdPrimary.getID(), "\t"),
            (ret == 0) ? 0 : 2);

      return ret;
   }

   /**
    * Builds a mirror on a service-enabled disk from header space in availPDs plus sedPD trimmed to
    * xvdPrimary's sector count.
    */
   public static int createSEDMirror(XSANBridge xsb, PhysicalDevices availPDs, DiskSelectionRules rules, XAllocationPolicy xap, XVirtualDev xvdPrimary, PhysicalDevice sedPD)
   {
      int ret = 0;

      PhysicalDevices configuredDevices = new PhysicalDevices();

      ret = _configureSED(xsb, availPDs, sedPD, xvdPrimary.getSectors(), configuredDevices);

      if (ret == 0)
         ret = _createVirtualMirror(xsb, configuredDevices, xvdPrimary);

      return ret;
   }

   /**
    * Expects a list with the service-enabled disk at index 1 and trims that entry in place to
    * xvdPrimary's size before attaching. A list with fewer than two entries throws.
    */
   public static int createSEDMirror(XSANBridge xsb, XVirtualDev xvdPrimary, PhysicalDevices configuredDevices)
   {
      PhysicalDevice sedPD = (PhysicalDevice) configuredDevices.elementAt(1);
      sedPD.setLastSector(new Long(sedPD.getFirstSector().longValue() + xvdPrimary.getSectors() - 1));
      return _createVirtualMirror(xsb, configuredDevices, xvdPrimary);
   }

   /**
    * configureSED is called in mirror mode, so allocation failures map to the mirror error codes.
    */
   public static int createSEDMirror(XSANBridge xsb, PhysicalDevices availPDs, XVirtualDev xvdPrimary, XSourceAllocation xsa)
   {
      int ret = 0;

      PhysicalDevices configPDs = PhysicalDeviceSelector.configureSED(xsb, availPDs, xvdPrimary, xsa, true);
      if ((ret = setSEDAllocError(configPDs, true)) != 0)
         return ret;

      PhysicalDevice sedPD = (PhysicalDevice) configPDs.elementAt(1);
      sedPD.setLastSector(new Long(sedPD.getFirstSector().longValue() + xvdPrimary.getSectors() - 1));
      return _createVirtualMirror(xsb, configPDs, xvdPrimary);
   }

   /**
    * Allocates requestedMB and enables TLE on the new device.
    */
   public static int createTLEResource(XSANBridge xsb, PhysicalDevices availPDs, long requestedMB, DiskSelectionRules rules, String resourceName, XVirtualDev xvdNew)
   {
      return _createTLEResource(xsb, availPDs, requestedMB, rules, resourceName, null, xvdNew);
   }

   /**
    * Creates a repository resource through the CreateResource2 RPC.
    * 
    * @param guisb
    *           the gui sanbridge of the server
    * @param availPDs
    *           the selected physical devices, or null to use vec64
    */
   public static int createRepository(GuiSANBridge guisb, int resourceType, long requestedSizeMB, PhysicalDevices availPDs, Vector vec64)
   {
      // The record array is sized from whichever source is used. availPDs takes precedence when
      // both are supplied.
      int arrLen = (availPDs == null) ? vec64.size() : availPDs.size();
      PhysicalDevRec pdList[] = new PhysicalDevRec[arrLen];
      if (availPDs != null)
      {
         for (int i = 0; i < availPDs.size(); i++)
         {
            PhysicalDevice pdev = (PhysicalDevice) availPDs.get(i);
            String ac16 = pdev.getSCSIAddress();
            // guid identifies the selected device
            String guid = pdev.getDevID();
            // Each selected segment is sent by guid, with its first and last sector as int values.
            pdList[i] = new PhysicalDevRec(guid, pdev.getFirstSector().intValue(), pdev.getLastSector().intValue());
         }
      } else
      {
         // each entry is a colon separated adapter:channel:scsi:lun address
         for (int i = 0; i < vec64.size(); i++)
         {
            // Four integers are parsed from each entry, and an entry with fewer fields or a
            // non-number throws before any RPC is made. The device guid then comes from the
            // server's configuration, and the sector range is sent as 0 and 0.
            String[] acsl = ((String) vec64.get(i)).split(":");
            XPhysicalDev xpd = guisb.xsb.getPhysicalDev(Integer.parseInt(acsl[0]), Integer.parseInt(acsl[1]), Integer.parseInt(acsl[2]), Integer.parseInt(acsl[3]));
            String guid = xpd.getGuid();
            pdList[i] = new PhysicalDevRec(guid, 0 , 0);
         }
      }
      Debug.out(4L, "Resources:createRepository", "pdList size: " + pdList.length);

      // The request carries the host handle, requestedSizeMB cast to int, a fixed resource name
      // and the device records. The remaining fields are fixed values.
      CreateResource2Args args = new CreateResource2Args(guisb.getHost().getHandle(), 256, 0, 
            15, 1, (int)requestedSizeMB, 
            1, 1, 0, "Repository Resource", "", 1, 1, pdList, new int[0], new IntArray[0], new StrArray[0]);
      CreateResource2Res res = null;
      // An exception from the RPC is printed and then treated like a null reply.
      try
      {
         res = guisb.getHost().getRPCServer().SANConsoleRPCCreateResource2_1(args);
      } catch (Exception e)
      {
         e.printStackTrace();
      }
      // Success returns 0. A null reply or any nonzero server code becomes -1, so the server's own
      // code does not reach the caller.
      if (res != null && res.msgCode == 0)
      {
         return res.msgCode;
      }
      Debug.out(3L, "Resources.createRepository", "res from " + "SANConsoleRPCCreateResource2_1 is null or res.msgCode is non-0");
      return -1;
   }

   /**
    * Creates the TLE device from a configured list.
    */
   public static int createTLEResource(XSANBridge xsb, String resourceName, XVirtualDev xvdNew, PhysicalDevices configuredPDs)
   {
      return _createTLEResource(xsb, null, 0, null, resourceName, configuredPDs, xvdNew);
   }

   /**
    * Builds a type 23 device on allocated or given space and hands it to the GUI bridge's
    * enableTLE instead of a resources node. No ACL entry is added, and the status lines carry no
    * device details.
    */
   private static int _createTLEResource(XSANBridge xsb, PhysicalDevices availPDs, long requestedMB, DiskSelectionRules rules, String resourceName, PhysicalDevices configuredPDs, XVirtualDev xvdNew)
   {
      int ret = 0;
      PhysicalDevices configuredDevices = null;
      XLocalDataSet xlds = null;

      if ((ret = checkResourceLimit(xsb, 23)) != 0)
         return ret;

      if (configuredPDs != null)
      {
         configuredDevices = configuredPDs;
      } else
      {
         configuredDevices = new PhysicalDevices();
         ret = configureVirtual(xsb, availPDs, configuredDevices, requestedMB, rules, null, null, true);
      }
      if (ret == 0)
      {
         xlds = createLocalDataSetForVirtual(xsb, 1, configuredDevices);
         if (xlds == null)
            ret = 1025;
      }
      if (ret == 0)
      {
         xvdNew.addLocalDataSet(xlds);
         xvdNew.setType(23);
         xvdNew.setName(resourceName);

         ret = ((GuiSANBridge) xsb.getUserObject()).enableTLE(xvdNew);

         if (ret == 0)
         {
            ((IConsoleFrame) Global.frame).addStatusInfo((GuiSANBridge) xsb.getUserObject(), CommonWizardStr.EnableTLEStatusSuccessful_text, 0);
         } else
            ((IConsoleFrame) Global.frame).addStatusInfo((GuiSANBridge) xsb.getUserObject(), CommonWizardStr.EnableTLEStatusFailed_text, 2);
      }
      return ret;
   }

   /**
    * Allocating form; the new tape is added to ivtParent.
    */
   public static int createTapeResource(XSANBridge xsb, PhysicalDevices availPDs, long requestedMB, DiskSelectionRules rules, XAllocationPolicy xap, String resourceName, XVirtualDev xvdNew,
         IVirtualTapeContainer ivtParent)
   {
      return _createTapeResource(xsb, availPDs, requestedMB, rules, xap, resourceName, null, xvdNew, ivtParent);
   }

   public static int createTapeResource(XSANBridge xsb, String resourceName, XVirtualDev xvdNew, PhysicalDevices configuredPDs, IVirtualTapeContainer ivtParent)
   {
      return _createTapeResource(xsb, null, 0, null, null, resourceName, configuredPDs, xvdNew, ivtParent);
   }

   /**
    * Creates a virtual tape and adds it to ivtParent. Devices of type 25 and stubs get no storage:
    * there is no allocation and no data set, only a name, the optional validation and the add. The
    * limit is always checked as type 24, which shares its cap with tape replicas.
    */
   private static int _createTapeResource(XSANBridge xsb, PhysicalDevices availPDs, long requestedMB, DiskSelectionRules rules, XAllocationPolicy xap, String resourceName,
         PhysicalDevices configuredPDs, XVirtualDev xvdNew, IVirtualTapeContainer ivtParent)
   {
      int ret = 0;
      PhysicalDevices configuredDevices = null;
      XLocalDataSet xlds = null;

      if ((ret = checkResourceLimit(xsb, 24)) != 0)
         return ret;

      if (xvdNew.getType() != 25 && !xvdNew.getIsStub())
      {
         if (configuredPDs != null)
         {
            configuredDevices = configuredPDs;
         } else
         {
            configuredDevices = new PhysicalDevices();
            ret = configureVirtual(xsb, availPDs, configuredDevices, requestedMB, rules, null, xap, true);
         }
         if (ret == 0)
         {
            xlds = createLocalDataSetForVirtual(xsb, 1, configuredDevices);
            if (xlds == null)
               ret = 1025;
         }
      }
      if (ret == 0)
      {
         if (xvdNew.getType() != 25 && !xvdNew.getIsStub())
         {
            xvdNew.addLocalDataSet(xlds);
            // Inside this branch the type is never 25, so any type other than 24 is overwritten
            // with 24.
            if ((xvdNew.getType() != 24) && (xvdNew.getType() != 25))
               xvdNew.setType(24);
         }
         xvdNew.setName(resourceName);

         // When Global.validateAllocation is set, the server model can reject the new device
         // before it is added. A rejection reuses code 1025.
         if (Global.validateAllocation)
         {
            Debug.out(2L, "Resources", "_createTapeResource() validateNewVirtualDev");
            if (!xsb.validateNewVirtualDev(xvdNew))
               ret = 1025;
         }

         if (ret == 0)
            ret = ivtParent.addVirtualTape(xvdNew);

         // The status line always names type 24, whatever the device's own type.
         if (ret == 0)
         {
            ((IConsoleFrame) Global.frame).addStatusInfo((GuiSANBridge) xsb.getUserObject(), Util.formatMessage(CommonWizardStr.AddResourceStatusSuccessful_text, SANResourceUtil
                  .getResourceTypeString(24)
                  + "\t" + xvdNew.getName() + "\t" + xvdNew.getID(), "\t"), 0);
         } else
            ((IConsoleFrame) Global.frame).addStatusInfo((GuiSANBridge) xsb.getUserObject(), Util.formatMessage(CommonWizardStr.AddResourceStatusFailed_text, SANResourceUtil
                  .getResourceTypeString(24)
                  + "\t" + xvdNew.getName(), "\t"), 2);
      }
      return ret;
   }

   /**
    * Allocates requestedMB plus header space for a snapshot resource of xvdSource and creates it.
    * The limit is checked as type 9, the type that _createSnapshot assigns.
    */
   public static int createSnapshot(XSANBridge xsb, PhysicalDevices availPDs, XVirtualDev xvdSource, XSnapshotPolicy xsspSrc, long requestedMB, DiskSelectionRules rules, XAllocationPolicy xap,
         XVirtualDev xvdSS)
   {
      int ret = 0;
      PhysicalDevices configuredDevices = new PhysicalDevices();

      if ((ret = checkResourceLimit(xsb, 9)) != 0)
         return ret;
      ret = configureVirtual(xsb, availPDs, configuredDevices, requestedMB, rules, null, xap, true);
      if (ret == 0)
         ret = _createSnapshot(xsb, xvdSource, xsspSrc, xvdSS, configuredDevices);
      return ret;
   }

   /**
    * Same as above but with a configured list; the limit is still checked.
    */
   public static int createSnapshot(XSANBridge xsb, XVirtualDev xvdSource, XSnapshotPolicy xsspSrc, XVirtualDev xvdSS, PhysicalDevices configuredDevices)
   {
      int ret = 0;
      if ((ret = checkResourceLimit(xsb, 9)) != 0)
         return ret;
      return _createSnapshot(xsb, xvdSource, xsspSrc, xvdSS, configuredDevices);
   }

   /**
    * Configures xvdSS as the snapshot resource of xvdSource and enables snapshots on the source.
    */
   private static int _createSnapshot(XSANBridge xsb, XVirtualDev xvdSource, XSnapshotPolicy xsspSrc, XVirtualDev xvdSS, PhysicalDevices configuredDevices)
   {
      int ret = 0;
      XLocalDataSet xlds = null;

      xlds = createLocalDataSetForVirtual(xsb, 1, configuredDevices);
      if (xlds == null)
         ret = 1025;
      if (ret == 0)
      {
         // The policy is copied into a new object, so the caller's xsspSrc is not attached to the
         // source device.
         XSnapshotPolicy xssp = new XSnapshotPolicy();
         XmlUtil.copySnapshotPolicy(xsspSrc, xssp);
         xvdSS.setName(xvdSource.getDefaultTimemarkDeviceName());
         xvdSS.addLocalDataSet(xlds);
         xvdSS.setType(9);
         xvdSource.setSnapshotPolicy(xssp);
         xvdSource.setSnapshotEnabled(true);
         // Non-replicas are created through the source's GUI object, which supplies the result and
         // leads to a status line.
         if (!xvdSource.isReplica())
         {
            ret = ((IVirtualDev) xvdSource.getUserObject()).createSnapshotResource(xvdSS);
            ((IConsoleFrame) Global.frame).addStatusInfo((GuiSANBridge) xsb.getUserObject(), Util.formatMessage(
                  (ret == 0) ? TimemarkStr.AddSnapshotResourceStatusSuccessful_text : TimemarkStr.AddSnapshotResourceStatusFailed_text,
                  SANResourceUtil.getResourceTypeString(xvdSource.getType()) + "\t" + xvdSource.getName() + "\t" + xvdSource.getID(), "\t"),
                  (ret == 0) ? 0 : 2);
         } else // for a replica, only register the snapshot resource in the configuration
         {
            // For a replica, the snapshot is only added to the configuration's snapshot resources,
            // the policy's vid is set to the new device's ID, and the partition data is refreshed.
            // No status line is posted and the result stays 0. A missing snapshot resources node
            // returns 1033, after the source has already been marked snapshot-enabled.
            XSnapshotResources xssr = xsb.getLogicalResources().getSnapshotResources();
            if (xssr == null)
               return 1033;
            xssr.addVirtualDev(xvdSS, xvdSource);
            xvdSource.getSnapshotPolicy().setVid(xvdSS.getID());
            XmlUtil.updateIPStorPartition(xsb);
         }

      }
      return ret;
   }

   /**
    * Here xvdPrimary is the sub-resource being mirrored, as passed by the snapshot, cache and hot
    * zone wrappers, and xnode is its owner. The mirror is sized to the sub-resource's sectors plus
    * a header.
    */
   private static int _createMirror(XSANBridge xsb, PhysicalDevices availPDs, XNode xnode, DiskSelectionRules rules, XAllocationPolicy xap, XVirtualDev xvdPrimary)
   {
      int ret = 0;

      PhysicalDevices configuredDevices = new PhysicalDevices();
      long requestedSectors = xvdPrimary.getSectors() + SANResourceUtil.getDeviceHeaderSizeEx(xsb) / xvdPrimary.getSectorSize();
      ret = configureVirtualBySectors(xsb, availPDs, configuredDevices, requestedSectors, rules, xvdPrimary, xap);

      if (ret == 0)
         ret = _createMirror(xsb, xnode, xvdPrimary, configuredDevices);

      return ret;
   }

   private static int _createMirror(XSANBridge xsb, XNode xnode, XVirtualDev xvdPrimary, PhysicalDevices configuredDevices)
   {
      int ret = 0;
      XLocalDataSet xlds = null;

      // Type 2 marks the data set as a mirror.
      xlds = createLocalDataSetForVirtual(xsb, 2, configuredDevices);
      if (xlds == null)
         ret = 1025;
      if (ret == 0)
         ret = _createSubResMirror(xsb, xnode, xvdPrimary, xlds);
      return ret;
   }

   /**
    * Reuses an existing device of equal size as the mirror. Its primary data set is taken and the
    * device is deleted on the server by ID through GuiUtil.DelVirtualDevRPC; only after a 0 result
    * is the data set attached. A size mismatch or a missing data set returns 1.
    */
   private static int _createMirror(XSANBridge xsb, XNode xnode, XVirtualDev xvdPrimary, XVirtualDev xvdMirror)
   {
      int ret = 0;
      if (xsb == null || xvdPrimary == null || xvdMirror == null)
         return 1;

      if (xvdPrimary.getSectors() != xvdMirror.getSectors())
         return 1;

      XLocalDataSet xlds = xvdMirror.getPrimaryDataSet();
      if (xlds == null)
         return 1;

      ret = GuiUtil.DelVirtualDevRPC((GuiSANBridge) xsb.getUserObject(), xvdMirror.getID());
      if (ret == 0)
         ret = _createSubResMirror(xsb, xnode, xvdPrimary, xlds);
      return ret;
   }

   /**
    * Attaches a mirror data set to the owner of a sub-resource, chosen by the sub-resource's type.
    * Type 9 attaches a snapshot mirror, type 19 a cache mirror on either a device or a snapshot
    * group, and type 20 a hot zone mirror. A false from the attach becomes 1026.
    */
   private static int _createSubResMirror(XSANBridge xsb, XNode xnode, XVirtualDev xvdPrimary, XLocalDataSet xlds)
   {
      int ret = 0;
      String statusMsg = "";
      int statusType = 0;
      XVirtualDev xvdSource = null;
      XSnapshotGroup xsgSource = null;

      switch (xvdPrimary.getType())
      {
         case 9:
            xvdSource = (XVirtualDev) xnode;
            if (!((IVirtualDevBase) xvdSource.getUserObject()).addSnapshotMirrorDataSet(xlds))
               ret = 1026;
            break;
         case 19:
            if (xnode instanceof XVirtualDev)
            {
               xvdSource = (XVirtualDev) xnode;
               if (!((IVirtualDevBase) xvdSource.getUserObject()).addCacheMirrorDataSet(xlds))
                  ret = 1026;
            } else if (xnode instanceof XSnapshotGroup)
            {
               xsgSource = (XSnapshotGroup) xnode;
               if (!((GuiSnapshotGroup) xsgSource.getUserObject()).addCacheMirrorDataSet(xlds))
                  ret = 1026;
            }
            break;
         case 20:
            xvdSource = (XVirtualDev) xnode;
            if (!((IVirtualDev) xvdSource.getUserObject()).addHotZoneMirrorDataSet(xlds))
               ret = 1026;
            break;
      }
      // The status line names the sub-resource, not its owner.
      statusMsg = (ret == 0) ? CommonWizardStr.AddMirrorStatusSuccessful_text : CommonWizardStr.AddMirrorStatusFailed_text;
      statusType = (ret == 0) ? 0 : 2;

      ((IConsoleFrame) Global.frame).addStatusInfo((GuiSANBridge) xsb.getUserObject(), Util.formatMessage(statusMsg, SANResourceUtil.getResourceTypeString(xvdPrimary.getType()) + "\t"
            + xvdPrimary.getName() + "\t" + xvdPrimary.getID(), "\t"), statusType);
      return ret;
   }

   /**
    * Snapshot mirror wrappers pass xvdSource as the owner node and xvdSS as the device being
    * mirrored.
    */
   public static int createSnapshotMirror(XSANBridge xsb, XVirtualDev xvdSource, XVirtualDev xvdSS, XVirtualDev xvdMirror)
   {
      return _createMirror(xsb, xvdSource, xvdSS, xvdMirror);
   }

   public static int createSnapshotMirror(XSANBridge xsb, PhysicalDevices availPDs, XVirtualDev xvdSource, DiskSelectionRules rules, XAllocationPolicy xap, XVirtualDev xvdSS)
   {
      return _createMirror(xsb, availPDs, xvdSource, rules, xap, xvdSS);
   }

   public static int createSnapshotMirror(XSANBridge xsb, XVirtualDev xvdSource, XVirtualDev xvdSS, PhysicalDevices configuredDevices)
   {
      return _createMirror(xsb, xvdSource, xvdSS, configuredDevices);
   }

   /*
    * cache resource
    */
   public static int createCache(XSANBridge xsb, PhysicalDevices availPDs, XVirtualDev xvdSource, XCacheProperty xcpSrc, long requestedMB, DiskSelectionRules rules, XAllocationPolicy xap,
         XVirtualDev xvdCS)
   {
      // Cache resource for a single device: the limit is checked as type 19, and requestedMB is
      // allocated with header space before _createCache runs.
      int ret = 0;
      PhysicalDevices configuredDevices = new PhysicalDevices();

      if ((ret = checkResourceLimit(xsb, 19)) != 0)
         return ret;

      ret = configureVirtual(xsb, availPDs, configuredDevices, requestedMB, rules, null, xap, true);
      if (ret == 0)
         ret = _createCache(xsb, xvdSource, xcpSrc, xvdCS, configuredDevices);
      return ret;
   }

   public static int createCache(XSANBridge xsb, XVirtualDev xvdSource, XCacheProperty xcpSrc, XVirtualDev xvdCS, PhysicalDevices configuredDevices)
   {
      int ret = 0;
      if ((ret = checkResourceLimit(xsb, 19)) != 0)
         return ret;
      return _createCache(xsb, xvdSource, xcpSrc, xvdCS, configuredDevices);
   }

   /**
    * Configures xvdCS as the cache resource of xvdSource, using a copy of xcpSrc whose vid is set
    * to xvdCS's ID. Caching is enabled on the source, and the resource is created through the
    * source's GUI object with the result posted.
    */
   private static int _createCache(XSANBridge xsb, XVirtualDev xvdSource, XCacheProperty xcpSrc, XVirtualDev xvdCS, PhysicalDevices configuredDevices)
   {
      int ret = 0;
      XLocalDataSet xlds = null;

      xlds = createLocalDataSetForVirtual(xsb, 1, configuredDevices);
      if (xlds == null)
         ret = 1025;
      if (ret == 0)
      {
         XCacheProperty xcp = new XCacheProperty();
         XmlUtil.copyCacheProperty(xcpSrc, xcp);
         xvdCS.setName(xvdSource.getDefaultCacheResourceName());
         xvdCS.addLocalDataSet(xlds);
         xvdCS.setType(19);
         xcp.setVid(xvdCS.getID());
         xvdSource.setCacheProperty(xcp);
         xvdSource.setCacheEnabled(true);
         ret = ((IVirtualDev) xvdSource.getUserObject()).createCacheResource(xvdCS);
         ((IConsoleFrame) Global.frame).addStatusInfo((GuiSANBridge) xsb.getUserObject(),
               Util.formatMessage((ret == 0) ? CacheResourceStr.AddCacheResourceStatusSuccessful_text : CacheResourceStr.AddCacheResourceStatusFailed_text,
                     SANResourceUtil.getResourceTypeString(xvdSource.getType()) + "\t" + xvdSource.getName() + "\t" + xvdSource.getID(), "\t"),
               (ret == 0) ? 0 : 2);

      }
      return ret;
   }

   /**
    * Same as the device form, but the owner is a snapshot group.
    */
   public static int createCache(XSANBridge xsb, PhysicalDevices availPDs, XSnapshotGroup xsgSource, XCacheProperty xcpSrc, long requestedMB, DiskSelectionRules rules, XAllocationPolicy xap,
         XVirtualDev xvdCS)
   {
      int ret = 0;
      PhysicalDevices configuredDevices = new PhysicalDevices();
      if ((ret = checkResourceLimit(xsb, 19)) != 0)
         return ret;

      ret = configureVirtual(xsb, availPDs, configuredDevices, requestedMB, rules, null, xap, true);
      if (ret == 0)
         ret = _createCache(xsb, xsgSource, xcpSrc, xvdCS, configuredDevices);
      return ret;
   }

   public static int createCache(XSANBridge xsb, XSnapshotGroup xsgSource, XCacheProperty xcpSrc, XVirtualDev xvdCS, PhysicalDevices configuredDevices)
   {
      int ret = 0;

      if ((ret = checkResourceLimit(xsb, 19)) != 0)
         return ret;

      return _createCache(xsb, xsgSource, xcpSrc, xvdCS, configuredDevices);
   }

   /**
    * Group variant of _createCache. The cache is created through the group's GuiSnapshotGroup, and
    * the status line uses the group's type string directly rather than a resource type lookup.
    */
   private static int _createCache(XSANBridge xsb, XSnapshotGroup xsgSource, XCacheProperty xcpSrc, XVirtualDev xvdCS, PhysicalDevices configuredDevices)
   {
      int ret = 0;
      XLocalDataSet xlds = null;

      xlds = createLocalDataSetForVirtual(xsb, 1, configuredDevices);
      if (xlds == null)
         ret = 1025;
      if (ret == 0)
      {
         XCacheProperty xcp = new XCacheProperty();
         XmlUtil.copyCacheProperty(xcpSrc, xcp);
         xvdCS.setName(xsgSource.getDefaultCacheResourceName());
         xvdCS.addLocalDataSet(xlds);
         xvdCS.setType(19);
         xcp.setVid(xvdCS.getID());
         xsgSource.setCacheProperty(xcp);
         xsgSource.setCacheEnabled(true);
         ret = ((GuiSnapshotGroup) xsgSource.getUserObject()).createCacheResource(xvdCS);
         ((IConsoleFrame) Global.frame).addStatusInfo((GuiSANBridge) xsb.getUserObject(), Util.formatMessage(
               (ret == 0) ? CacheResourceStr.AddGroupCacheResourceStatusSuccessful_text : CacheResourceStr.AddGroupCacheResourceStatusFailed_text,
               xsgSource.getType() + "\t" + xsgSource.getName() + "\t" + xsgSource.getID(), "\t"), (ret == 0) ? 0 : 2);
      }
      return ret;
   }

   /**
    * Cache mirror wrappers. xSource may be a device or a snapshot group, matching the two type 19
    * branches in _createSubResMirror.
    */
   public static int createCacheMirror(XSANBridge xsb, XNode xSource, XVirtualDev xvdCS, XVirtualDev xvdMirror)
   {
      return _createMirror(xsb, xSource, xvdCS, xvdMirror);
   }

   public static int createCacheMirror(XSANBridge xsb, PhysicalDevices availPDs, XVirtualDev xvdSource, DiskSelectionRules rules, XAllocationPolicy xap, XVirtualDev xvdCS)
   {
      return _createMirror(xsb, availPDs, xvdSource, rules, xap, xvdCS);
   }

   public static int createCacheMirror(XSANBridge xsb, XVirtualDev xvdSource, XVirtualDev xvdCS, PhysicalDevices configuredDevices)
   {
      return _createMirror(xsb, xvdSource, xvdCS, configuredDevices);
   }

   /**
    * The group forms pass the snapshot group as the owner node.
    */
   public static int createCacheMirror(XSANBridge xsb, PhysicalDevices availPDs, XSnapshotGroup xsg, DiskSelectionRules rules, XAllocationPolicy xap, XVirtualDev xvdCS)
   {
      return _createMirror(xsb, availPDs, xsg, rules, xap, xvdCS);
   }

   public static int createCacheMirror(XSANBridge xsb, XSnapshotGroup xsg, XVirtualDev xvdCS, PhysicalDevices configuredDevices)
   {
      return _createMirror(xsb, xsg, xvdCS, configuredDevices);
   }

   /*
    * hotzone resource
    */
   public static int createHotZone(XSANBridge xsb, PhysicalDevices availPDs, XVirtualDev xvdSource, XHotZonePolicy xhzpSrc, long requestedMB, DiskSelectionRules rules, XAllocationPolicy xap,
         XVirtualDev xvdHZ)
   {
      // Hot zone resource: the limit is checked as type 20, and the space is allocated with a
      // header.
      int ret = 0;
      PhysicalDevices configuredDevices = new PhysicalDevices();

      if ((ret = checkResourceLimit(xsb, 20)) != 0)
         return ret;

      ret = configureVirtual(xsb, availPDs, configuredDevices, requestedMB, rules, null, xap, true);
      if (ret == 0)
         ret = _createHotZone(xsb, xvdSource, xhzpSrc, xvdHZ, configuredDevices);
      return ret;
   }

   public static int createHotZone(XSANBridge xsb, XVirtualDev xvdSource, XHotZonePolicy xhzpSrc, XVirtualDev xvdHZ, PhysicalDevices configuredDevices)
   {
      int ret = 0;
      if ((ret = checkResourceLimit(xsb, 20)) != 0)
         return ret;
      return _createHotZone(xsb, xvdSource, xhzpSrc, xvdHZ, configuredDevices);
   }

   /**
    * Configures xvdHZ as the hot zone of xvdSource, with the copied policy's vid set to the
    * source's ID. The resource is then created through the source's GUI object and the result is
    * posted.
    */
   private static int _createHotZone(XSANBridge xsb, XVirtualDev xvdSource, XHotZonePolicy xhzpSrc, XVirtualDev xvdHZ, PhysicalDevices configuredDevices)
   {
      int ret = 0;
      XLocalDataSet xlds = null;

      xlds = createLocalDataSetForVirtual(xsb, 1, configuredDevices);
      if (xlds == null)
         ret = 1025;
      if (ret == 0)
      {
         XHotZonePolicy xhzp = new XHotZonePolicy();
         XmlUtil.copyHotZonePolicy(xhzpSrc, xhzp);
         xvdHZ.setName(xvdSource.getDefaultHotZoneResourceName());
         xvdHZ.addLocalDataSet(xlds);
         xvdHZ.setType(20);
         xhzp.setVid(xvdSource.getID());
         xvdSource.setHotZonePolicy(xhzp);
         xvdSource.setHotZoneEnabled(true);
         ret = ((IVirtualDev) xvdSource.getUserObject()).createHotZoneResource(xvdHZ);
         ((IConsoleFrame) Global.frame).addStatusInfo((GuiSANBridge) xsb.getUserObject(), Util.formatMessage((ret == 0) ? HotZoneStr.AddHotZoneResourceStatusSuccessful_text
               : HotZoneStr.AddHotZoneResourceStatusFailed_text,
               SANResourceUtil.getResourceTypeString(xvdSource.getType()) + "\t" + xvdSource.getName() + "\t" + xvdSource.getID(), "\t"),
               (ret == 0) ? 0 : 2);

      }
      return ret;
   }

   /**
    * Hot zone mirror wrappers: xvdSource is the owner and xvdHZ is the device being mirrored.
    */
   public static int createHotZoneMirror(XSANBridge xsb, XVirtualDev xvdSource, XVirtualDev xvdHZ, XVirtualDev xvdMirror)
   {
      return _createMirror(xsb, xvdSource, xvdHZ, xvdMirror);
   }

   public static int createHotZoneMirror(XSANBridge xsb, PhysicalDevices availPDs, XVirtualDev xvdSource, DiskSelectionRules rules, XAllocationPolicy xap, XVirtualDev xvdHZ)
   {
      return _createMirror(xsb, availPDs, xvdSource, rules, xap, xvdHZ);
   }

   public static int createHotZoneMirror(XSANBridge xsb, XVirtualDev xvdSource, XVirtualDev xvdHZ, PhysicalDevices configuredDevices)
   {
      return _createMirror(xsb, xvdSource, xvdHZ, configuredDevices);
   }

   /**
    * Copies xtmpSrc into the device's existing time mark policy, creating an empty one first when
    * there is none, so an existing policy object keeps its identity. The device is flagged enabled
    * before the GUI call, and the flag stays set even when enableTimeMark fails.
    */
   public static int enableResourceTimeMark(XSANBridge xsb, XVirtualDev xvdSource, XTimeMarkPolicy xtmpSrc)
   {
      if (xvdSource.getTimeMarkPolicy() == null)
         xvdSource.setTimeMarkPolicy(new XTimeMarkPolicy());
      XmlUtil.copyTimeMarkPolicy(xtmpSrc, xvdSource.getTimeMarkPolicy());
      xvdSource.setTimemarkEnabled(true);
      int ret = ((IVirtualDevBase) xvdSource.getUserObject()).enableTimeMark();
      ((IConsoleFrame) Global.frame).addStatusInfo((GuiSANBridge) xsb.getUserObject(),
            Util.formatMessage((ret == 0) ? TimemarkStr.EnableTimemarkStatusSuccessful_text : TimemarkStr.EnableTimemarkStatusFailed_text,
                  SANResourceUtil.getResourceTypeString(xvdSource.getType()) + "\t" + xvdSource.getName() + "\t" + xvdSource.getID(), "\t"),
            (ret == 0) ? 0 : 2);
      return ret;
   }

   public static int enableResourceBackup(XSANBridge xsb, XVirtualDev xvdSource, XBackupPolicy xbkpSrc, String rawDeviceName)
   {
      return enableResourceBackup(xsb, xvdSource, xbkpSrc, rawDeviceName, false);
   }

   /**
    * A null rawDeviceName is replaced by the default name for the device ID, made unique against
    * the server's existing raw device names. The policy is copied into the device's policy object
    * as in enableResourceTimeMark, and useTaskProcessor goes to the GUI enableBackup call.
    */
   public static int enableResourceBackup(XSANBridge xsb, XVirtualDev xvdSource, XBackupPolicy xbkpSrc, String rawDeviceName, boolean useTaskProcessor)
   {
      String strRawDeviceName = rawDeviceName;
      if (strRawDeviceName == null)
         strRawDeviceName = XmlUtil.resolveDuplicateRawDeviceName(xsb, XmlUtil.getDefaultRawDeviceName(xvdSource.getID()));

      if (xvdSource.getBackupPolicy() == null)
         xvdSource.setBackupPolicy(new XBackupPolicy());
      XmlUtil.copyBackupPolicy(xbkpSrc, xvdSource.getBackupPolicy());
      xvdSource.setBackupEnabled(true);
      xvdSource.setRawDevice(strRawDeviceName);
      int ret = ((IVirtualDevBase) xvdSource.getUserObject()).enableBackup(useTaskProcessor);

      // Global.lastOperation is set from the result before addStatusMessage is called with both
      // the success text and the failure text.
      Global.lastOperation = (ret == 0) ? Global.OP_SUCCEEDED : Global.OP_FAILED;
      Global.addStatusMessage((GuiSANBridge) xsb.getUserObject(), Util.formatMessage(BackupStr.StatusMsg_EnableBackupSuccess_text, xvdSource.getName(), "\t"),
            Util.formatMessage(BackupStr.StatusMsg_FailToEnableBackup_text, xvdSource.getName(), "\t"));
      return ret;
   }

   /**
    * Sums getSectors over the list. An empty list gives 0, so any positive request then
    * overshoots.
    */
   private static long getTotalAvailDiskSizeInSectors(PhysicalDevices availPDs)
   {
      long totalSectors = 0;
      for (int i = 0; i < availPDs.size(); i++)
      {
         PhysicalDevice pd = (PhysicalDevice) availPDs.elementAt(i);
         long currSectors = pd.getSectors();
         totalSectors += currSectors;
      }
      return totalSectors;
   }

   /**
    * Picks the no-device code by whether the device is a replica and whether the primary data set
    * (1) or the mirror data set is involved.
    */
   private static int setNoDeviceError(XVirtualDev xvd, int dataSetType)
   {
      if (!xvd.isReplica())
      {
         if (dataSetType == 1)
            return 1076;
         else
            return 1077;
      } else
      {
         if (dataSetType == 1)
            return 1078;
         else
            return 1079;
      }
   }

   /**
    * Same choice for the section-limit codes; 1061 is also the code configureVirtualBySectors
    * returns.
    */
   private static int setMaxPDevSectionsReachedError(XVirtualDev xvd, int dataSetType)
   {
      if (!xvd.isReplica())
      {
         if (dataSetType == 1)
            return 1061;
         else
            return 1062;
      } else
      {
         if (dataSetType == 1)
            return 1063;
         else
            return 1064;
      }
   }

   /**
    * Counts the PDev sections a device would have once pdList is applied; pdList must not be
    * empty. Each entry counts once. For a new device, a first entry exactly the header's size
    * counts zero, matching createLocalDataSetForVirtual: 3 entries with a header-sized first entry
    * give 2.
    */
   private static int getConfiguredPDevSections(XSANBridge xsb, XLocalDataSet xlds, PhysicalDevices pdList, boolean isNew)
   {
      int pdevSections = pdList.size();
      if (isNew)
      {
         PhysicalDevice pd = (PhysicalDevice) pdList.elementAt(0);
         if (pd.getSize().intValue() == SANResourceUtil.getDeviceHeaderSizeEx(xsb))
            --pdevSections;
      }

      // For an existing data set, its section count is added. One is subtracted when the last
      // existing section and the last entry of pdList share a guid and that entry starts right
      // after the section. Example: 4 existing sections plus 2 entries, contiguous, give 5.
      if (xlds != null)
      {
         PhysicalDevice pd = (PhysicalDevice) pdList.elementAt(pdList.size() - 1);

         pdevSections += xlds.getPDevSectionCount();
         XPDevSection pdsLast = xlds.getLastPDevSection();
         if (pdsLast.getGuid().equals(pd.getDevID()) && (pdsLast.getLastSector() + 1) == pd.getFirstSector().longValue())
            --pdevSections;
      }

      return pdevSections;
   }

   /**
    * Collects the segments needed to grow one data set by requestedSectors into configuredDevices.
    * expandType 1 selects the primary data set and service-enabled device; any other value selects
    * the mirror ones. Nothing is written to the data set here.
    */
   private static int _expandVirtualResource(XSANBridge xsb, PhysicalDevices availPDs, XVirtualDev xvd, long requestedSectors, DiskSelectionRules rules, int expandType,
         PhysicalDevices configuredDevices)
   {
      int ret = 0;
      boolean isSED = false;
      XPhysicalDev xpd = null;

      if (expandType == 1)
      {
         isSED = xvd.isPrimaryServiceEnabled();
         xpd = xvd.getPrimaryServiceEnabledDevice();
      } else
      {
         isSED = xvd.isMirrorServiceEnabled();
         xpd = xvd.getMirrorServiceEnabledDevice();
      }

      // A service-enabled device grows in place on its own disk, with the new segment starting
      // right after the current section. Example: a section ending at 999,999 plus 500,000 sectors
      // gives 1,000,000..1,499,999. This segment is not taken from availPDs.
      if (isSED)
      {
         if (xpd == null)
            return setNoDeviceError(xvd, expandType);

         XPDevSection xpds = xvd.getPrimaryServiceEnabledDeviceSection();
         if (xpds == null)
            return setNoDeviceError(xvd, expandType);

         PhysicalDevice pDev = new PhysicalDevice(xpd.getName(), Long.valueOf(xpds.getLastSector() + 1), Long.valueOf(xpds.getLastSector() + requestedSectors), Integer.valueOf(xpd
               .getSectorSize()), xpd.getDeviceTypeString(), xpd.getGuid(), Integer.valueOf(xpd.getAdapter()), Integer.valueOf(xpd.getSCSIAddress().getChannel()), Integer.valueOf(xpd
               .getSCSI()), Integer.valueOf(xpd.getLUN()), Integer.valueOf(xpd.getCategory()), xpd.getStoragePoolName());

         configuredDevices.add(pDev);
      } else
      {
         PhysicalDevices pdList = null;

         // Otherwise the selector first tries segments chosen for extending the existing data set.
         pdList = PhysicalDeviceSelector.expandDisk(xsb, availPDs, rules, requestedSectors, xvd, null, expandType);

         XLocalDataSet xlds = (expandType == 1) ? xvd.getPrimaryDataSet() : xvd.getMirrorDataSet();
         // If that choice would exceed the section cap, a new selection through the plain
         // configureVirtual selector is tried instead, and the cap is checked again below.
         if (pdList != null && pdList.size() > 0)
         {
            // check if expansion would exceed MAX PDevSections
            // if so, re-select disk
            if (getConfiguredPDevSections(xsb, xlds, pdList, false) > xsb.getMaxPDevSections())
               pdList = PhysicalDeviceSelector.configureVirtual(xsb, availPDs, rules, requestedSectors, xvd);
         }

         if (pdList == null || pdList.size() == 0)
            return setNoDeviceError(xvd, expandType);

         if (getConfiguredPDevSections(xsb, xlds, pdList, false) > xsb.getMaxPDevSections())
            return setMaxPDevSectionsReachedError(xvd, expandType);

         // The chosen segments are carved from availPDs, so a mirror expansion that follows sees
         // the reduced list.
         for (int i = 0; i < pdList.size(); i++)
         {
            PhysicalDevice pd = (PhysicalDevice) pdList.elementAt(i);
            addToVirtual(availPDs, configuredDevices, pd.getDevID(), pd.getFirstSector(), pd.getSectors(), false);
         }
      }

      return 0;
   }

   /**
    * Writes configured segments onto the end of the primary (type 1) or mirror data set, with no
    * header segment. A segment on the same device that starts right after the last section extends
    * that section: a section ending at 4999 plus a segment 5000..7999 ends at 7999. Any other
    * segment becomes a new section and the merge target for the next one. The result is always 0.
    */
   private static int _appendToLocalDataSet(XSANBridge xsb, XVirtualDev xvd, int type, PhysicalDevices configuredDevices)
   {
      XLocalDataSet xlds = (type == 1) ? xvd.getPrimaryDataSet() : xvd.getMirrorDataSet();
      XPDevSection pdsLast = xlds.getLastPDevSection();

      for (int i = 0; i < configuredDevices.size(); i++)
      {
         PhysicalDevice pDev = (PhysicalDevice) configuredDevices.elementAt(i);
         XPhysicalDev xPDev = PhysicalDeviceList.locateDevice(pDev.getDevID(), xsb);

         DevRange drange = null;
         if (pdsLast != null && pdsLast.getGuid().equals(xPDev.getGuid()) && (pdsLast.getLastSector() + 1) == pDev.getFirstSector().longValue())
            pdsLast.setLastSector(pDev.getLastSector());
         else
         {
            drange = new DevRange(xPDev, pDev.getFirstSector().longValue(), pDev.getLastSector().longValue());
            XPDevSection pds = new XPDevSection(drange);
            xlds.addPDevSection(pds);
            pdsLast = pds;
         }
      }

      return 0;
   }

   /**
    * First phase of expansion. configuredDevicesList holds one PhysicalDevices for the primary
    * and, for a mirrored device, a second for the mirror; a mirrored device with any other count
    * returns 1. The mirror is planned only after the primary succeeds and draws from the same
    * availPDs, so the two never receive the same space.
    */
   public static int configureResourceExpansion(XSANBridge xsb, PhysicalDevices availPDs, XVirtualDev xvd, long requestedSectors, DiskSelectionRules rules, Vector configuredDevicesList)
   {
      int ret = 0;

      if (xvd.hasMirror() && configuredDevicesList.size() != 2)
         return 1;

      ret = _expandVirtualResource(xsb, availPDs, xvd, requestedSectors, rules, 1, (PhysicalDevices) configuredDevicesList.elementAt(0));

      if (ret == 0 && xvd.hasMirror())
         ret = _expandVirtualResource(xsb, availPDs, xvd, requestedSectors, rules, 2, (PhysicalDevices) configuredDevicesList.elementAt(1));

      return ret;
   }

   /**
    * Runs both phases: builds the list in the shape configureResourceExpansion expects, then
    * applies it.
    */
   public static int expandVirtualResource(XSANBridge xsb, PhysicalDevices availPDs, XVirtualDev xvd, long requestedSectors, DiskSelectionRules rules)
   {
      Vector configuredDevicesList = new Vector();

      configuredDevicesList.add(new PhysicalDevices());
      if (xvd.hasMirror())
         configuredDevicesList.add(new PhysicalDevices());

      int ret = configureResourceExpansion(xsb, availPDs, xvd, requestedSectors, rules, configuredDevicesList);

      if (ret == 0)
         ret = expandVirtualResource(xsb, xvd, configuredDevicesList);
      return ret;
   }

   /**
    * Writes a server event log record for a snapshot resource expansion. ssResSizeMB is the size
    * before expansion and xvdSS.getSize the size after it. The message text and the Arg list carry
    * the same fields, and a failure adds the error code as a sixth argument.
    */
   private static void addSnapshotResourceExpansionLog(XSANBridge xsb, XVirtualDev xvdSource, XVirtualDev xvdSS, long ssResSizeMB, int err)
   {
      String resTypeStr = SANResourceUtil.getResourceTypeString(xvdSource.getType());
      String msg = "";

      if (err == 0)
      {
         msg = Util.formatMessage(TimemarkStr.SnapshotResourceExpansionSuccessfulLog_text, resTypeStr + "\t" + xvdSource.getName() + "\t" + xvdSource.getID() + "\t" + ssResSizeMB + "\t"
               + WizardUtil.toMB(xvdSS.getSize()), "\t");
      } else
         msg = Util.formatMessage(TimemarkStr.SnapshotResourceExpansionFailedLog_text, resTypeStr + "\t" + xvdSource.getName() + "\t" + xvdSource.getID() + "\t" + ssResSizeMB + "\t"
               + WizardUtil.toMB(xvdSS.getSize()) + "\t" + err, "\t");

      Arg[] args = new Arg[(err == 0) ? 5 : 6];
      args[0] = new Arg(resTypeStr.getBytes());
      args[1] = new Arg(xvdSource.getName().getBytes());
      args[2] = new Arg(String.valueOf(xvdSource.getID()).getBytes());
      args[3] = new Arg(String.valueOf(ssResSizeMB).getBytes());
      args[4] = new Arg(String.valueOf(WizardUtil.toMB(xvdSS.getSize())).getBytes());
      if (err != 0)
         args[5] = new Arg(String.valueOf(err).getBytes());

      // The timestamp is the current time in whole seconds since the epoch, cast to int. The
      // remaining record fields are fixed codes chosen by success or failure.
      AddEventLogRec rec = new AddEventLogRec((int) (System.currentTimeMillis() / 1000), 73, 19000, (err == 0) ? 19002 : 19003, msg.getBytes(), args);

      WizardUtil.AddEventLog(xsb, rec);
   }

   /**
    * Second phase: appends the planned segments and commits the expansion through the GUI. For a
    * snapshot resource the size in MB is read before the append, so the event log can show both
    * the old and the new size.
    */
   public static int expandVirtualResource(XSANBridge xsb, XVirtualDev xvd, Vector configuredDevicesList)
   {
      long ssSizeMB = 0;
      if (xvd.isSnapshotResource())
         ssSizeMB = WizardUtil.toMB(xvd.getSize());

      int ret = _appendToLocalDataSet(xsb, xvd, 1, (PhysicalDevices) configuredDevicesList.elementAt(0));

      // For a mirrored device the list must hold the mirror entry at index 1. The result of the
      // mirror append replaces that of the primary.
      if (xvd.hasMirror())
         ret = _appendToLocalDataSet(xsb, xvd, 2, (PhysicalDevices) configuredDevicesList.elementAt(1));

      if (ret == 0)
      {
         // A snapshot resource is expanded through its source device's GUI object and also logged
         // to the server event log. Other devices expand through their own GUI object.
         if (xvd.isSnapshotResource())
         {
            XVirtualDev xvdSource = xvd.getSourceResource();
            ret = ((IVirtualDevBase) xvdSource.getUserObject()).expandSnapshotResource(xvd);
            addSnapshotResourceExpansionLog(xsb, xvdSource, xvd, ssSizeMB, ret); // log msg
            if (ret == 0)
            {
               ((IConsoleFrame) Global.frame).addStatusInfo((GuiSANBridge) xsb.getUserObject(),
                     Util.formatMessage(TimemarkStr.ExpandSnapshotResourceStatusSuccessful_text, SANResourceUtil.getResourceTypeString(xvdSource.getType()) + "\t" + xvdSource.getName() + "\t"
                           + xvdSource.getID(), "\t"), 0);
            } else
               ((IConsoleFrame) Global.frame).addStatusInfo((GuiSANBridge) xsb.getUserObject(), Util.formatMessage(TimemarkStr.ExpandSnapshotResourceStatusFailed_text, SANResourceUtil
                     .getResourceTypeString(xvdSource.getType())
                     + "\t" + xvdSource.getName() + "\t" + xvdSource.getID(), "\t"), 2);
         } else
         {
            ret = ((IVirtualDevBase) xvd.getUserObject()).expandVirtualDev();
            if (ret == 0)
            {
               ((IConsoleFrame) Global.frame).addStatusInfo((GuiSANBridge) xsb.getUserObject(), Util.formatMessage(CommonWizardStr.ExpandResourceStatusSuccessful_text, SANResourceUtil
                     .getResourceTypeString(xvd.getType())
                     + "\t" + xvd.getName() + "\t" + xvd.getID(), "\t"), 0);
            } else
               ((IConsoleFrame) Global.frame).addStatusInfo((GuiSANBridge) xsb.getUserObject(), Util.formatMessage(CommonWizardStr.ExpandResourceStatusFailed_text, SANResourceUtil
                     .getResourceTypeString(xvd.getType())
                     + "\t" + xvd.getName() + "\t" + xvd.getID(), "\t"), 2);
         }
      }
      return ret;
   }

   /**
    * Replica-aware expansion: the replica on the target is expanded first, and the primary only if
    * that succeeds, both by the same requestedSectors. A null xsbTarget skips the replica.
    */
   public static int expandVirtualResource(XSANBridge xsbPrimary, PhysicalDevices availPDsPrimary, XVirtualDev xvdPrimary, long requestedSectors, DiskSelectionRules rules, XSANBridge xsbTarget,
         PhysicalDevices availPDsTarget, XVirtualDev xvdReplica)
   {
      int ret = 0;
      if (xsbTarget != null)
         ret = expandVirtualResource(xsbTarget, availPDsTarget, xvdReplica, requestedSectors, rules);

      if (ret == 0)
         ret = expandVirtualResource(xsbPrimary, availPDsPrimary, xvdPrimary, requestedSectors, rules);
      return ret;
   }

   /**
    * Apply-only counterpart, with the same replica-first order.
    */
   public static int expandVirtualResource(XSANBridge xsbPrimary, XVirtualDev xvdPrimary, Vector configuredDevicesList, XSANBridge xsbTarget, XVirtualDev xvdReplica,
         Vector configuredReplicaDevicesList)
   {
      int ret = 0;
      if (xsbTarget != null)
         ret = expandVirtualResource(xsbTarget, xvdReplica, configuredReplicaDevicesList);

      if (ret == 0)
         ret = expandVirtualResource(xsbPrimary, xvdPrimary, configuredDevicesList);
      return ret;
   }

   /**
    * Allocates a target the size of xvdSource's data plus a header and starts a copy into it. A
    * timemarkTimestamp of 0 copies the live device; any other value copies from that time mark.
    */
   public static int createVirtualResourceCopy(XSANBridge xsb, XVirtualDev xvdSource, PhysicalDevices availPDs, DiskSelectionRules rules, XAllocationPolicy xap, String resourceName,
         XVirtualDev xvdTarget, int timemarkTimestamp)
   {
      PhysicalDevices configuredDevices = null;
      configuredDevices = new PhysicalDevices();

      long requestedSectors = xvdSource.getSectors() + SANResourceUtil.getDeviceHeaderSizeEx(xsb) / xvdSource.getSectorSize();
      int ret = configureVirtualBySectors(xsb, availPDs, configuredDevices, requestedSectors, rules, null, xap);
      if (ret == 0)
         ret = _createVirtualResourceCopy(xsb, xvdSource, resourceName, xvdTarget, configuredDevices, timemarkTimestamp);

      return ret;
   }

   public static int createVirtualResourceCopy(XSANBridge xsb, XVirtualDev xvdSource, String resourceName, XVirtualDev xvdTarget, PhysicalDevices configuredPDs, int timemarkTimestamp)
   {
      return _createVirtualResourceCopy(xsb, xvdSource, resourceName, xvdTarget, configuredPDs, timemarkTimestamp);
   }

   /**
    * Subroutine to perform actual work for volume copy.
    */
   private static int _createVirtualResourceCopy(XSANBridge xsb, XVirtualDev xvdSource, String resourceName, XVirtualDev xvdTarget, PhysicalDevices configuredDevices, int timemarkTimestamp)
   {

      // Builds the target as a new device of the source's type, with an ACL entry, a cloned file
      // system for NAS types and tape properties for type 24, then starts the copy. Only types 1,
      // 2, 3, 4 and 24 are accepted.
      int ret = 0;
      XLocalDataSet xlds = null;

      int resourceType = xvdSource.getType();
      if (resourceType != 1 && resourceType != 2 && resourceType != 24 && resourceType != 3 && resourceType != 4)
         return 1032;
      if ((ret = checkResourceLimit(xsb, resourceType)) != 0)
         return ret;
      if (ret == 0)
      {
         xlds = createLocalDataSetForVirtual(xsb, 1, configuredDevices);
         if (xlds == null)
            ret = 1025;
      }
      xvdTarget.addLocalDataSet(xlds);
      xvdTarget.setType(resourceType);
      xvdTarget.setName(resourceName);
      addLoginUserToACL(xsb, xvdTarget);
      if ((resourceType == 2 || resourceType == 4) && xvdSource.getFileSystem() != null)
         xvdTarget.setFileSystem(xvdSource.cloneFileSystem());

      if (resourceType == 24)
         xvdTarget.setTapeProperties(xvdSource.getTapeProperties());

      // A nonzero timestamp selects the time mark copy, which does not accept type 24. A tape
      // source with a timestamp therefore returns 1032 here, after the target has been filled in.
      if (timemarkTimestamp == 0)
         return createVirtualResourceCopy(xsb, xvdSource, xvdTarget, true);
      else
         return createVirtualResourceTMCopy(xsb, xvdSource, xvdTarget, true, timemarkTimestamp);
   }

   /**
    * Starts a snapshot copy from xvdSource into xvdTarget through the source's GUI object; success
    * marks the target as started. The failure message prints "-" in place of a null target's name
    * and ID.
    */
   public static int createVirtualResourceCopy(XSANBridge xsb, XVirtualDev xvdSource, XVirtualDev xvdTarget, boolean isNew)
   {
      int resourceType = xvdSource.getType();
      if (resourceType != 1 && resourceType != 2 && resourceType != 24 && resourceType != 3 && resourceType != 4)
         return 1032;

      int ret = ((IVirtualDev) xvdSource.getUserObject()).setupSnapshotcopy(xvdTarget, isNew);
      if (ret == 0)
      {
         xvdTarget.setSnapStarted(true);
         ((IConsoleFrame) Global.frame).addStatusInfo((GuiSANBridge) xsb.getUserObject(), Util.formatMessage(CommonWizardStr.SnapcopyStatusSuccessful_text, SANResourceUtil
               .getResourceTypeString(xvdSource.getType())
               + "\t" + xvdSource.getName() + "\t" + xvdSource.getID() + "\t" + xvdTarget.getName() + "\t" + xvdTarget.getID(), "\t"), 0);
      } else
         ((IConsoleFrame) Global.frame).addStatusInfo((GuiSANBridge) xsb.getUserObject(), Util.formatMessage(CommonWizardStr.SnapcopyStatusFailed_text, SANResourceUtil
               .getResourceTypeString(xvdSource.getType())
               + "\t" + xvdSource.getName() + "\t" + xvdSource.getID() + "\t" + ((xvdTarget != null) ? xvdTarget.getName() : "-") + "\t"
               + ((xvdTarget != null) ? ("" + xvdTarget.getID()) : "-"), "\t"), 2);

      return ret;
   }

   /**
    * Starts a copy from the time mark at timemarkTimestamp; success marks the target's time mark
    * copy as started. Both status lines show the time mark as a formatted time.
    */
   public static int createVirtualResourceTMCopy(XSANBridge xsb, XVirtualDev xvdSource, XVirtualDev xvdTarget, boolean isNew, int timemarkTimestamp)
   {
      int resourceType = xvdSource.getType();
      if (resourceType != 1 && resourceType != 2 && resourceType != 3 && resourceType != 4)
         return 1032;

      int ret = ((IVirtualDev) xvdSource.getUserObject()).setupTimemarkCopy(timemarkTimestamp, xvdTarget, isNew);
      if (ret == 0)
      {
         xvdTarget.setTimeMarkStarted(true);
         ((IConsoleFrame) Global.frame).addStatusInfo((GuiSANBridge) xsb.getUserObject(), Util.formatMessage(CommonWizardStr.StatusMsg_TimemarkCopySuccess_text, Util.getTimeString(timemarkTimestamp)
               + "\t" + xvdSource.getName() + "\t" + xvdTarget.getName() + "\t", "\t"), 0);
      } else
         ((IConsoleFrame) Global.frame).addStatusInfo((GuiSANBridge) xsb.getUserObject(), Util.formatMessage(CommonWizardStr.StatusMsg_FailToTimemarkCopy_text, Util.getTimeString(timemarkTimestamp)
               + "\t" + xvdSource.getName() + "\t" + xvdTarget.getName() + "\t", "\t"), 2);

      return ret;
   }

   public static final void addLoginUserToACL(XSANBridge xsb, XVirtualDev xvd)
   {
      GuiUtil.addLoginUserToACL(xsb, xvd);
   }

   /**
    * Fills in a snapshot group, adds it to the server's group list and saves the server
    * configuration. Only if the save returns 0 is the group shown under guiParent. The group is in
    * the list before the save and stays there if the save fails.
    */
   public static final int createSnapshotGroup(XSANBridge xsb, ISnapshotGroupParent guiParent, XSnapshotGroup xsg, String groupType, String groupName, XTimeMarkPolicy xtmp, XBackupPolicy xbkp,
         XReplicationPolicy xrepl, String remoteServerName, String remoteServerAlias, int remoteGroupID, String preScript, String postScript)
   {
      int ret = 0;
      XSnapshotGroupList xsgl = xsb.getSnapshotGroupList();
      xsg.setName(groupName);
      xsg.setType(groupType);

      // Add login user to ACL
      GuiUtil.addLoginUserToACL(xsb, xsg);

      // Time mark and backup are enabled only when a policy is given, and the policy objects are
      // attached as passed, not copied.
      if (xtmp != null)
      {
         xsg.setTimemarkEnabled(true);
         xsg.setTimeMarkPolicy(xtmp);
      }
      if (xbkp != null)
      {
         xsg.setBackupEnabled(true);
         xsg.setBackupPolicy(xbkp);
      }
      // Replication is set up only with a remote name, an alias and a positive remote group ID.
      // Within that case the replication policy is optional, and the pre and post scripts are
      // stored only here.
      if (remoteServerName != null && remoteServerAlias != null && remoteGroupID > 0)
      {
         if (xrepl != null)
            xsg.setReplicationPolicy(xrepl);
         xsg.setRemoteServerName(remoteServerName);
         xsg.setRemoteServerAlias(remoteServerAlias);
         xsg.setRemoteGroupID(remoteGroupID);
         xsg.setPre(preScript);
         xsg.setPost(postScript);
         xsg.setReplicationEnabled(true);
      }

      xsgl.addGroup(xsg);

      ret = GuiUtil.saveServerConfiguration((GuiSANBridge) xsb.getUserObject());
      if (ret == 0)
         guiParent.addSnapshotGroup(xsg);

      return ret;
   }
}
