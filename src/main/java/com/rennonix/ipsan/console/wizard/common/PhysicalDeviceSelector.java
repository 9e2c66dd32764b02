package com.rennonix.ipsan.console.wizard.common;

import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.xmlconfig.ISEDPolicy;
import com.rennonix.ipsan.xmlconfig.XAllocationPolicy;
import com.rennonix.ipsan.xmlconfig.XAllocationPool;
import com.rennonix.ipsan.xmlconfig.XCacheAllocation;
import com.rennonix.ipsan.xmlconfig.XHotZoneAllocation;
import com.rennonix.ipsan.xmlconfig.XLocalDataSet;
import com.rennonix.ipsan.xmlconfig.XPDevSection;
import com.rennonix.ipsan.xmlconfig.XPhysicalDev;
import com.rennonix.ipsan.xmlconfig.XQFSFileSystem;
import com.rennonix.ipsan.xmlconfig.XQFSMetaDriveAllocation;
import com.rennonix.ipsan.xmlconfig.XResourcePolicy;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSCSIAddress;
import com.rennonix.ipsan.xmlconfig.XSEDMirrorPolicy;
import com.rennonix.ipsan.xmlconfig.XSEDReplicaPolicy;
import com.rennonix.ipsan.xmlconfig.XSnapshotAllocation;
import com.rennonix.ipsan.xmlconfig.XSourceAllocation;
import com.rennonix.ipsan.xmlconfig.XStoragePool;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Every method is static and none of them writes a static field, so results depend only on the
 * arguments and on the bridge data they read.
 */
public class PhysicalDeviceSelector {

	/**
	 * Uses category 1 with no allocation policy, so configureDisk does not limit the search to any
	 * pool; when rules is null the defaults there depend on whether xvdev is given. The result may
	 * be one segment cut to requestedSectors, several segments that together cover it, or null.
	 */
	public static PhysicalDevices configureVirtual(XSANBridge xSANBridge,
			PhysicalDevices availPDs, DiskSelectionRules rules,
			long requestedSectors, XVirtualDev xvdev) {
		// category 1: virtual device
		return configureDisk(xSANBridge, availPDs, rules, requestedSectors,
				1, xvdev, null);
	}

	/**
	 * Same as the overload above but restricts the search to the pools of xap in their listed
	 * order, falling back to any device only when xap allows it; a null xap behaves like the other
	 * overload.
	 */
	public static PhysicalDevices configureVirtual(XSANBridge xSANBridge,
			PhysicalDevices availPDs, DiskSelectionRules rules,
			long requestedSectors, XVirtualDev xvdev, XAllocationPolicy xap) {
		return configureDisk(xSANBridge, availPDs, rules, requestedSectors,
				1, xvdev, xap);
	}

	/**
	 * Configure disk for direct disk or mirror disk.
	 * 
	 * @param xSANBridge
	 * @param availPDs
	 * @param rules
	 * @param requestedSectors
	 * @param xvdev
	 * @return the first selected PhysicalDevice or null
	 */
	public static PhysicalDevice configureDirect(XSANBridge xSANBridge,
			PhysicalDevices availPDs, DiskSelectionRules rules,
			long requestedSectors, XVirtualDev xvdev) {
		// category 2: direct disk
		PhysicalDevices pdList = configureDisk(xSANBridge, availPDs, rules,
				requestedSectors, 2, xvdev, null);

		// configureDisk forces the single-disk rule for category 2, so the list holds at most one
		// entry, and it is the whole direct disk rather than a trimmed copy.
		if ( pdList != null && pdList.size() > 0 ) {
			PhysicalDevice pd = (PhysicalDevice) pdList.elementAt(0);
			return pd;
		}
		return null;
	}

	/**
	 * Get Physical Devices List by pool id.
	 * 
	 * @param xsb
	 * @param availPDs
	 * @param poolID
	 * @return Vector
	 */
	private static Vector getPDsByPoolID(XSANBridge xsb,
			PhysicalDevices availPDs, int poolID) {
		Vector pdList = new Vector();
		for ( int i = 0; i < availPDs.size(); i++ ) {
			PhysicalDevice pd = (PhysicalDevice) availPDs.elementAt(i);
			if ( getPoolID(xsb, pd) == poolID ) {
				// Matches on the pool ID recorded in the bridge configuration but collects the
				// bridge's XPhysicalDev for each match instead of the free-list entry, so the SED
				// policy checks can read model, size and SCSI fields; pool ID 0 also matches
				// devices that getPoolID cannot find.
				pdList.add(xsb.getPhysicalDevByGuid(pd.getDevID()));
			}
		}
		return pdList;
	}

	/**
	 * Find a SED mirror or replica in the pools of xap.
	 * 
	 * @param xsb
	 * @param availPDs
	 * @param xap
	 * @return PhysicalDevice or null
	 */
	private static PhysicalDevice findSEDMirrorOrReplicaByAllocationPolicy(
			XSANBridge xsb, PhysicalDevices availPDs, XAllocationPolicy xap,
			XPhysicalDev xpdPrimarySED, ISEDPolicy isp) {
		Vector freePDs = null;

		// Pools are tried in policy order and the first pool holding a device that passes the
		// policy wins, even if a later pool has a device that matches more closely.
		Enumeration enumAP = xap.enumAllocationPool();
		while ( enumAP.hasMoreElements() ) {
			XAllocationPool pool = (XAllocationPool) enumAP.nextElement();

			freePDs = getPDsByPoolID(xsb, availPDs, pool.getID());

			if ( freePDs != null ) {
				XPhysicalDev xpd = findSEDBySEDPolicy(freePDs, xpdPrimarySED,
						isp);
				if ( xpd != null ) {
					// findSEDBySEDPolicy returns an XPhysicalDev, so the matching free-list entry
					// is found again by GUID; if several entries share that GUID, the first one in
					// availPDs is returned.
					for ( int i = 0; i < availPDs.size(); i++ ) {
						if ( ( (PhysicalDevice) availPDs.elementAt(i) )
								.getDevID().equals(xpd.getGuid()) ) {
							return (PhysicalDevice) availPDs.elementAt(i);
						}
					}
				}
			}
		}
		return null;
	}

	/**
	 * @param xSANBridge
	 * @param availPDs
	 * @param xpdPrimarySED
	 * @param xap
	 * @param isp
	 * @return
	 */
	private static PhysicalDevice findSEDMirrorOrReplica(
			XSANBridge xSANBridge, PhysicalDevices availPDs,
			XPhysicalDev xpdPrimarySED, XAllocationPolicy xap, ISEDPolicy isp) {
		// The policy is copied into a fresh object of the same kind because removeLastRule below
		// switches rules off in place, so the caller's policy keeps its settings.
		ISEDPolicy _isp = null;
		if ( isp != null ) {
			if ( isp instanceof XSEDMirrorPolicy ) {
				_isp = new XSEDMirrorPolicy();
			} else if ( isp instanceof XSEDReplicaPolicy ) {
				_isp = new XSEDReplicaPolicy();
			}
			XmlUtil.copySEDPolicy(isp, _isp);
		}
		PhysicalDevice pd = findSEDMirrorOrReplicaByAllocationPolicy(
				xSANBridge, availPDs, xap, xpdPrimarySED, _isp);
		// With no policy there is nothing to relax, and with isMatchRules set a device must meet
		// every rule, so both cases stop after the first search.
		if ( pd != null ) {
			return pd;
		} else if ( isp == null ) {
			return null;
		} else if ( isp.isMatchRules() ) {
			return null;
		} else {
			// remove the rule one at a time
			while ( removeLastRule(_isp) ) {
				// Each pass drops one more rule in the order LUN, SCSI ID, size, model; for
				// example a policy asking for same model, size and LUN is tried in full, then
				// without LUN, then with model only, then with no rules, where the first free SED
				// in the pools is taken.
				pd = findSEDMirrorOrReplicaByAllocationPolicy(xSANBridge,
						availPDs, xap, xpdPrimarySED, _isp);
				if ( pd != null ) {
					return pd;
				}
			}
		}
		return null;
	}

	/**
	 * Get a PhysicalDevices list by xap.
	 * 
	 * @param xSANBridge
	 * @param availPDs
	 * @param isMirror
	 * @return PhysicalDevices list.
	 */
	public static PhysicalDevices configureSED(XSANBridge xSANBridge,
			PhysicalDevices availPDs, XVirtualDev xvdev,
			XSourceAllocation xsa, boolean isMirror) {
		// A null return means the request is not for a SED or its policy is incomplete, while an
		// empty list, returned further down, means the header could not be placed, so callers can
		// tell the two apart.
		if ( xsa == null
				|| !XmlUtil.isServiceEnabledDevice(xsa
						.getPrimaryDeviceCategory()) ) {
			if ( xsa == null ) {
				Debug.out(10L, "configureSED", //$NON-NLS-1$
						"no allocation policy"); //$NON-NLS-1$
			} else if ( !XmlUtil.isServiceEnabledDevice(xsa
					.getPrimaryDeviceCategory()) ) {
				Debug.out(10L, "configureSED", //$NON-NLS-1$
						"primary Device Category is not SED"); //$NON-NLS-1$
			}
			return null;
		}
		// A mirror request needs the source allocation to declare a mirror, either through
		// getHasMirror or through getUseSEDMirror.
		if ( isMirror && !xsa.getHasMirror()
				&& !xsa.getUseSEDMirror() ) {
			Debug.out(10L, "configureSED", //$NON-NLS-1$
					"no mirror information"); //$NON-NLS-1$
			return null;
		}
		// The primary policy serves two cases: with no xvdev the SED is a new source disk, and
		// with an xvdev it is a replica of that device's primary SED, matched against the replica
		// policy.
		boolean isReplica = !isMirror && xvdev != null;

		XAllocationPolicy xap = !isMirror ? xsa
				.getPrimaryAllocationPolicy() : xsa
				.getMirrorAllocationPolicy();
		XAllocationPolicy xapHeader = !isMirror ? xsa
				.getPrimaryHeaderAllocationPolicy() : xsa
				.getMirrorHeaderAllocationPolicy();

		if ( xap == null || xapHeader == null ) {
			if ( xap == null ) {
				Debug.out(10L, "configureSED", //$NON-NLS-1$
						"no storage pool"); //$NON-NLS-1$
			} else if ( xapHeader == null ) {
				Debug.out(10L, "configureSED", //$NON-NLS-1$
						"no storage pool for header"); //$NON-NLS-1$
			}
			return null;
		}

		// A plain source search uses no SED policy, so isp stays null; only mirror and replica
		// searches compare candidates with the primary SED.
		ISEDPolicy isp = isReplica ? xsa.getSEDReplicaPolicy() : isMirror ? xsa
				.getSEDMirrorPolicy() : null;
		XPhysicalDev xpdPrimarySED = xvdev == null ? null : xvdev
				.getPrimaryServiceEnabledDevice();

		PhysicalDevices pdRet = null;

		// first search for sed header
		Enumeration enumHeader = xapHeader.enumAllocationPool();
		if ( enumHeader != null ) {
			while ( enumHeader.hasMoreElements() ) {
				int poolID = ( (XAllocationPool) enumHeader.nextElement() )
						.getID();

				// the header is allocated on a virtual device
				pdRet = findSingleDisk(xSANBridge, availPDs,
						DiskSelectionRules.defaultVirtualDeviceRules(0),
						SANResourceUtil.getDeviceHeaderSizeEx(xSANBridge)
								/ 512, 1, xvdev, poolID);
				if ( pdRet != null && pdRet.size() > 0 ) {
					break;
				}
			}
		}

		// allocate header from any free space
		if ( ( pdRet == null || pdRet.size() == 0 ) && xapHeader.isUseAnyDevice() ) {
			pdRet = findSingleDisk(xSANBridge, availPDs,
					DiskSelectionRules.defaultVirtualDeviceRules(0), SANResourceUtil
					.getDeviceHeaderSizeEx(xSANBridge)
					/ 512, 1, xvdev, 0);
		}
		if ( pdRet == null || pdRet.size() == 0 ) {
			Debug
					.out(10L, "configureSED", //$NON-NLS-1$
							"not enough space for storage pool for header"); //$NON-NLS-1$
			// No SED search is made once the header has failed; the empty list tells the caller
			// the policy was usable but header space ran out.
			return new PhysicalDevices();
		}

		// configure source disk
		if ( !isMirror && !isReplica ) {
			// take the first SED found in the allocation pools
			Enumeration enumSED = xap.enumAllocationPool();
			if ( enumSED != null ) {
				while ( enumSED.hasMoreElements() ) {
					int poolID = ( (XAllocationPool) enumSED
							.nextElement() ).getID();

					// The first free SED in availPDs order that lies in the current pool is added
					// after the header and returned at once, and pool ID 0 accepts a SED from any
					// pool; a successful result therefore holds two entries, header segment first
					// and SED second.
					for ( int i = 0; i < availPDs.size(); i++ ) {
						PhysicalDevice pd = (PhysicalDevice) availPDs
								.elementAt(i);
						if ( !XmlUtil.isServiceEnabledDevice(pd.getCategory()) ) {
							continue;
						}
						if ( poolID != 0
								&& getPoolID(xSANBridge, pd) != poolID ) {
							continue;
						}
						pdRet.add(pd);
						return pdRet;
					}
				}
			}
		} else {
			// find sed mirror
			PhysicalDevice pdSED = findSEDMirrorOrReplica(xSANBridge,
					availPDs, xpdPrimarySED, xap, isp);
			// The mirror or replica SED is appended after the header segment, giving the same
			// two-entry shape as the source case.
			if ( pdSED != null ) {
				pdRet.add(pdSED);
				return pdRet;
			}
		}
		Debug.out(10L, "configureSED", //$NON-NLS-1$
				"sed not found"); //$NON-NLS-1$

		// Reaching here returns a list with only the header segment, so a size of 1 signals that
		// the header fitted but no SED did.
		return pdRet;
	}

	/**
	 * Category 1 is virtual and category 2 is direct. Tries one device per allocation pool in
	 * policy order, then any device where the policy allows it. For virtual devices without the
	 * single-disk rule, it finally tries a spread over several virtual devices.
	 */
	private static PhysicalDevices configureDisk(XSANBridge xSANBridge,
			PhysicalDevices availPDs, DiskSelectionRules rules,
			long requestedSectors, int category, XVirtualDev xvdev,
			XAllocationPolicy xap) {
		PhysicalDevices pdevicesRet = null;

		DiskSelectionRules rulesDisk = null;

		boolean bVirtual = XmlUtil.isVirtualDevice(category);

		if ( bVirtual ) {
			// When no rules are given, a secondary device (xvdev present) gets
			// defaultVirtualDeviceRulesForSecondary built from xvdev, and a new device gets the
			// plain virtual-device defaults.
			rulesDisk = rules != null ? rules : xvdev != null ? DiskSelectionRules
					.defaultVirtualDeviceRulesForSecondary(xvdev, 0)
					: DiskSelectionRules.defaultVirtualDeviceRules(0);
		} else {
			rulesDisk = rules == null ? DiskSelectionRules
					.defaultDirectDiskRulesForSecondary(xvdev) : rules;
		}

		// 16392: single disk only rule
		boolean bSingleDiskOnly = rulesDisk.findRule(16392) != null;
		Debug
				.out(3L,
						"PhysicalDeviceSelector", "configureDisk(), bSingleDiskOnly=" + bSingleDiskOnly); //$NON-NLS-1$ //$NON-NLS-2$
		// always set bSingleDiskOnly=true for direct disk
		if ( !bVirtual ) {
			bSingleDiskOnly = true;
		}

		// Each rule whose parameter is unset receives xvdev, so preferred rules compare candidates
		// with the disks of that virtual device; this writes into the rule objects of rulesDisk,
		// including those of a rules object the caller passed in.
		if ( xvdev != null ) {
			int rCount = rulesDisk.getCount();
			for ( int i = 0; i < rCount; i++ ) {
				DiskSelectionRule rule = rulesDisk.getAt(i);
				if ( rule.getParam() == null ) {
					rule.setParam(xvdev);
				}
			}
		}

		// use allocation pools if passed in
		if ( xap != null ) {
			// Each pool is searched on its own with findSingleDisk, so at this stage a request is
			// only ever placed inside one pool; spreading over several pools happens in
			// findMultipleDisks.
			Enumeration enumAP = xap.enumAllocationPool();

			if ( enumAP != null ) {
				while ( enumAP.hasMoreElements() ) {
					int poolID = ( (XAllocationPool) enumAP.nextElement() )
							.getID();
					pdevicesRet = findSingleDisk(xSANBridge, availPDs,
							rulesDisk, requestedSectors, category, xvdev,
							poolID);
					if ( pdevicesRet != null && pdevicesRet.size() > 0 ) {
						break;
					}
				}
			}

			// else if nothing found for the allocation pools we should try to
			// find any otherwise
			if ( ( pdevicesRet == null || pdevicesRet.size() == 0 )
					&& xap.isUseAnyDevice() ) {
				// Pool ID 0 turns off the pool filter in findSingleDisk, so any free segment of
				// the right category may be used.
				pdevicesRet = findSingleDisk(xSANBridge, availPDs, rulesDisk,
						requestedSectors, category, xvdev, 0);
			}
		} else {
			pdevicesRet = findSingleDisk(xSANBridge, availPDs, rulesDisk,
					requestedSectors, category, xvdev, 0);
		}

		// Only virtual requests without the single-disk rule reach this fallback; it gets the same
		// xap, so the spread follows the policy's pools and its use-any-device setting, or, with
		// no policy, the preferred rules.
		if ( ( pdevicesRet == null || pdevicesRet.size() == 0 )
				&& !bSingleDiskOnly ) {
			pdevicesRet = findMultipleDisks(xSANBridge, availPDs, rulesDisk,
					requestedSectors, xvdev, xap);
		}
		return pdevicesRet;
	}

	/**
	 * Picks one segment that can hold requestedSectors on its own. Candidates must have exactly
	 * the given category, lie in poolID unless it is 0, and have at least requestedSectors free;
	 * then preferred rules, filter rules and finally list order choose among them. For a virtual
	 * category the winner is returned as a copy cut to requestedSectors, for a direct disk the
	 * segment itself. Returns null when nothing fits or a required rule group excludes every
	 * candidate.
	 */
	private static PhysicalDevices findSingleDisk(XSANBridge xSANBridge,
			PhysicalDevices availPDs, DiskSelectionRules rulesDisk,
			long requestedSectors, int category, XVirtualDev xvdev, int poolID) {
		PhysicalDevices configPDs = new PhysicalDevices();
		Vector pdevices = new Vector();
		boolean bVirtual = XmlUtil.isVirtualDevice(category);

		for ( int i = 0; i < availPDs.size(); i++ ) {
			PhysicalDevice pd = (PhysicalDevice) availPDs.elementAt(i);
			if ( pd.getCategory().intValue() != category ) {
				continue;
			}
			if ( poolID != 0 && getPoolID(xSANBridge, pd) != poolID ) {
				continue;
			}
			long availSectors = pd.getSectors();
			// A segment exactly the requested size qualifies; for example 2048 free sectors
			// satisfy a 2048-sector request.
			if ( availSectors >= requestedSectors ) {
				pdevices.add(pd);
			}
		}
		if ( pdevices.size() == 0 ) {
			return null;
		}

		// 1: prefer the smaller available disk
		boolean bSmallerAvailSpace = rulesDisk.findRule(1) != null;
		if ( pdevices.size() > 0 ) {
			if ( bSmallerAvailSpace ) {
				// The sort compares getSize, smallest first, on a copy, and Collections.sort keeps
				// equal sizes in availPDs order; without rule 1 candidates stay in availPDs order.
				pdevices = sortCopyBySize(pdevices, bSmallerAvailSpace);
			}
			boolean isRequired = false;
			DiskSelectionRules prefRules = DiskSelectionRules
					.getPreferredRules(rulesDisk);
			if ( prefRules.getCount() > 0 ) {
				// Only the first preferred rule's isRequired flag is read and it decides for the
				// whole group: when no candidate satisfies any preferred rule, a required group
				// fails the search and an optional one is skipped.
				isRequired = prefRules.getAt(0).isRequired();
				Vector res = applyPreferredRules(xSANBridge, pdevices,
						prefRules, false);
				if ( res != null && res.size() > 0 ) {
					// With findAll false, res comes from the first preferred rule that matched
					// anything; a single survivor is taken at once, skipping the filter rules, and
					// several survivors become the candidate list for the filters.
					if ( res.size() == 1 ) {
						if ( bVirtual ) {
							PhysicalDevice newPD = createNewPD((PhysicalDevice) res
									.elementAt(0), requestedSectors);
							configPDs.add(newPD, false);
						} else {
							configPDs
									.add((PhysicalDevice) res.elementAt(0),
											false);
						}
						return configPDs;
					} else {
						pdevices = res;
					}

				} else if ( isRequired ) {
					return null;
				}
			}
			DiskSelectionRules filterRules = DiskSelectionRules
					.getFilterRules(rulesDisk);
			if ( filterRules.getCount() > 0 ) {
				isRequired = filterRules.getAt(0).isRequired();
				// applyFilters returns at most one device, the first candidate meeting every
				// filter rule present, so its element 0 is the choice; as with preferred rules,
				// the first filter rule's isRequired flag governs the group.
				Vector res = applyFilters(xSANBridge, pdevices, filterRules,
						requestedSectors);
				if ( res != null && res.size() > 0 ) {
					if ( bVirtual ) {
						PhysicalDevice newPD = createNewPD((PhysicalDevice) res
								.elementAt(0), requestedSectors);
						configPDs.add(newPD, false);
					} else {
						configPDs.add((PhysicalDevice) res.elementAt(0), false);
					}
					return configPDs;
				} else if ( isRequired ) {
					return null;
				}
			}
			// With no rule deciding, the first candidate in the current order wins: the smallest
			// when rule 1 is present, otherwise the first fitting one in availPDs order or in the
			// preferred rules' result.
			if ( bVirtual ) {
				PhysicalDevice newPD = createNewPD((PhysicalDevice) pdevices
						.elementAt(0), requestedSectors);
				configPDs.add(newPD, false);
			} else {
				configPDs.add((PhysicalDevice) pdevices.elementAt(0), false);
			}
			return configPDs;
		}
		return null;
	}

	private static void appendDevices(Vector pdevices, Vector newDevices) {
		for ( int i = 0; i < newDevices.size(); i++ ) {
			pdevices.add(newDevices.elementAt(i));
		}
	}

	/**
	 * Looks the device up by SCSI address and GUID in the bridge configuration; a device that is
	 * not found counts as pool 0, the same value callers use to mean no pool restriction.
	 */
	private static int getPoolID(XSANBridge xsb, PhysicalDevice pd) {
		XPhysicalDev xpd = xsb.getPhysicalDevByGuidAndACSL(pd.getSCSIAdapter(),
				pd.getSCSIChannel(), pd.getSCSIID(), pd.getSCSILUN(), pd
						.getDevID());

		if ( xpd != null ) {
			return xpd.getPoolID();
		}
		return 0;
	}

	/**
	 * Keeps availPDs order and compares pool IDs exactly, so pool ID 0 here selects only devices
	 * that have no known pool.
	 */
	private static Vector getDevicesByAllocationPool(XSANBridge xSANBridge,
			Vector availPDs, int poolID) {
		Vector pdevices = new Vector();

		for ( int i = 0; i < availPDs.size(); i++ ) {
			PhysicalDevice pd = (PhysicalDevice) availPDs.elementAt(i);
			if ( getPoolID(xSANBridge, pd) == poolID ) {
				pdevices.add(pd);
			}
		}
		return pdevices;
	}

	private static Vector getDevicesByAllocationPolicy(Vector availPDs,
			XAllocationPolicy xap) {
		Vector pdevices = new Vector();

		Vector tmpPDs = new Vector();
		int poolID;
		XSANBridge xSANBridge = xap.getSANBridge();
		// Devices are grouped by pool in policy order and each group is sorted largest first, so
		// findMultipleDisks takes the biggest segments of the first pool before moving on to the
		// next pool.
		Enumeration enumAP = xap.enumAllocationPool();
		if ( enumAP != null ) {
			while ( enumAP.hasMoreElements() ) {
				poolID = ( (XAllocationPool) enumAP.nextElement() ).getID();
				tmpPDs = getDevicesByAllocationPool(xSANBridge, availPDs,
						poolID);
				tmpPDs = sortCopyBySize(tmpPDs, false);
				appendDevices(pdevices, tmpPDs);
			}
		}

		// When the policy allows any device, the devices not yet listed follow all pool devices in
		// their availPDs order, unsorted; contains relies on PhysicalDevice equality to skip those
		// already added.
		if ( xap.isUseAnyDevice() ) {
			for ( int i = 0; i < availPDs.size(); i++ ) {
				PhysicalDevice pd = (PhysicalDevice) availPDs.elementAt(i);
				if ( pdevices.contains(pd) ) {
					continue;
				}
				pdevices.add(pd);
			}
		}
		return pdevices;
	}

	/**
	 * Covers requestedSectors with several virtual segments: whole segments are taken in list
	 * order while the remainder is at least their size, and the first larger one is cut to the
	 * remainder. Returns null if all candidates together fall short, so a partial list never
	 * leaves this method.
	 */
	private static PhysicalDevices findMultipleDisks(XSANBridge xSANBridge,
			Vector availPDs, DiskSelectionRules rulesDisk,
			long requestedSectors, XVirtualDev xvdev, XAllocationPolicy xap) {
		PhysicalDevices configPDs = new PhysicalDevices();
		Vector pdevices = new Vector();
		pdevices.removeAllElements();
		// only virtual device segments can hold a piece of a virtual device
		Vector virtualPDs = new Vector();
		for ( int i = 0; i < availPDs.size(); i++ ) {
			PhysicalDevice pd = (PhysicalDevice) availPDs.elementAt(i);
			if ( XmlUtil.isVirtualDevice(pd.getCategory().intValue()) ) {
				virtualPDs.add(pd);
			}
		}
		// The filtered list replaces availPDs, so both the policy and the no-policy branch below
		// see only virtual segments.
		availPDs = virtualPDs;

		if ( xap == null ) { // do not limit to allocation pool
			// sort from largest to smallest
			pdevices = sortCopyBySize(availPDs, false);

			boolean isRequired = false;
			DiskSelectionRules prefRules = DiskSelectionRules
					.getPreferredRules(rulesDisk);
			// Here applyPreferredRules gathers the devices of every matching preferred rule, each
			// rule's group sorted largest first and no device twice; that list is used only if its
			// total covers the request, otherwise the full sorted list is kept unless the first
			// rule is required.
			if ( prefRules.getCount() > 0 ) {
				isRequired = prefRules.getAt(0).isRequired();
				Vector res = applyPreferredRules(xSANBridge, pdevices,
						prefRules, true);
				if ( res != null && res.size() > 0 ) {
					if ( !hasEnoughSpace(res, requestedSectors) ) {
						if ( isRequired ) {
							return null;
						}
					} else {
						pdevices = res;
					}
				} else if ( isRequired ) {
					return null;
				}
			}
		} else { // select from allocation pool (as much as possible)
			// With a policy, preferred rules are not applied; candidate order comes only from pool
			// order and segment size.
			pdevices = getDevicesByAllocationPolicy(availPDs, xap);
		}

		// Greedy fill in list order; example: 300 sectors requested from segments of 200 and 150
		// takes the first whole, leaving 100, then a copy of the second cut to 100 sectors, and
		// the loop stops at zero.
		for ( int i = 0; i < pdevices.size() && requestedSectors > 0; i++ ) {
			PhysicalDevice pd = (PhysicalDevice) pdevices.elementAt(i);
			long currentSectors = pd.getSectors();

			// Equality takes the whole segment, so a segment exactly matching the remainder is
			// added itself rather than as a trimmed copy.
			if ( requestedSectors >= currentSectors ) {
				configPDs.add(pd, false);

				requestedSectors -= currentSectors;
			} else {
				PhysicalDevice newPD = createNewPD(pd, requestedSectors);
				configPDs.add(newPD, false);
				// This sets the remainder to zero, which ends the loop after the trimmed copy.
				requestedSectors -= requestedSectors;
			}
		}

		// either return the pdlist or null if no fit
		if ( requestedSectors <= 0 ) {
			return configPDs;
		} else {
			return null;
		}
	}

	/**
	 * Sorts a clone, so the caller's vector keeps its order; ascending true puts the smallest
	 * first, and equal sizes keep their relative order because Collections.sort is stable.
	 */
	private static Vector sortCopyBySize(Vector availPDs, boolean ascending) {
		DiskSizeComparator diskComp = new DiskSizeComparator(ascending);
		Vector targetPDs = (Vector) availPDs.clone();
		Collections.sort(targetPDs, diskComp);
		return targetPDs;
	}

	/**
	 * Orders by getSize; m_ascending true puts the smallest first, false the largest first.
	 */
	static class DiskSizeComparator implements Comparator {
		boolean m_ascending = false;

		public DiskSizeComparator(boolean ascending) {
			m_ascending = ascending;
		}

		public int compare(Object o1, Object o2) {
			PhysicalDevice p1 = (PhysicalDevice) o1;
			PhysicalDevice p2 = (PhysicalDevice) o2;

			if ( p1.getSize() > p2.getSize() ) {
				return ( m_ascending ) ? 1 : -1;
			} else if ( p1.getSize() < p2.getSize() ) {
				return ( m_ascending ) ? -1 : 1;
			} else {
				return 0;
			}
		}

		public boolean equals(Object obj) {

			return false;
		}

	}

	private static Vector sortCopyByACSL(Vector availPDs, boolean ascending) {
		ACSLComparator acslComp = new ACSLComparator(ascending);
		Vector targetPDs = (Vector) availPDs.clone();
		Collections.sort(targetPDs, acslComp);
		return targetPDs;
	}

	/**
	 * Orders segments by adapter, channel, SCSI ID, LUN and then first sector, so all free
	 * segments of one disk sit together in sector order and findPhysicalDeviceByACSL returns a
	 * disk's lowest-addressed segment first.
	 */
	static class ACSLComparator implements Comparator {
		boolean m_ascending = false;

		public ACSLComparator(boolean ascending) {
			m_ascending = ascending;
		}

		public int compare(Object o1, Object o2) {
			PhysicalDevice p1 = (PhysicalDevice) o1;
			PhysicalDevice p2 = (PhysicalDevice) o2;

			if ( p1.getSCSIAdapter().intValue() > p2.getSCSIAdapter()
					.intValue() ) {
				return ( m_ascending ) ? 1 : -1;
			} else if ( p1.getSCSIAdapter().intValue() < p2.getSCSIAdapter()
					.intValue() ) {
				return ( m_ascending ) ? -1 : 1;
			}

			if ( p1.getSCSIChannel().intValue() > p2.getSCSIChannel()
					.intValue() ) {
				return ( m_ascending ) ? 1 : -1;
			} else if ( p1.getSCSIChannel().intValue() < p2.getSCSIChannel()
					.intValue() ) {
				return ( m_ascending ) ? -1 : 1;
			}

			if ( p1.getSCSIID().intValue() > p2.getSCSIID().intValue() ) {
				return ( m_ascending ) ? 1 : -1;
			} else if ( p1.getSCSIID().intValue() < p2.getSCSIID().intValue() ) {
				return ( m_ascending ) ? -1 : 1;
			}

			if ( p1.getSCSILUN().intValue() > p2.getSCSILUN().intValue() ) {
				return ( m_ascending ) ? 1 : -1;
			} else if ( p1.getSCSILUN().intValue() < p2.getSCSILUN().intValue() ) {
				return ( m_ascending ) ? -1 : 1;
			}

			if ( p1.getFirstSector().longValue() > p2.getFirstSector()
					.longValue() ) {
				return ( m_ascending ) ? 1 : -1;
			} else if ( p1.getFirstSector().longValue() < p2.getFirstSector()
					.longValue() ) {
				return ( m_ascending ) ? -1 : 1;
			}

			return 0;
		}

		public boolean equals(Object obj) {

			return false;
		}
	}

	/**
	 * Copies srcPD and moves only its last sector, so the copy starts where the source starts and
	 * spans exactly lnSectors; for example first sector 1000 with 200 sectors gives last sector
	 * 1199.
	 */
	private static PhysicalDevice createNewPD(PhysicalDevice srcPD,
			long lnSectors) {
		PhysicalDevice newPD = new PhysicalDevice(srcPD);
		long lastSector = newPD.getFirstSector() + lnSectors - 1;
		newPD.setLastSector(new Long(lastSector));

		return newPD;
	}

	/**
	 * Walks the preferred rule codes in the fixed order of DiskSelectionRules.getPreferredRules(),
	 * skipping codes absent from rules. With findAll false the first rule that matches any device
	 * decides alone; with findAll true each rule's matches are sorted largest first, appended, and
	 * removed from the working copy so later rules cannot add them again. Returns null, not an
	 * empty vector, when no rule matches.
	 */
	private static Vector applyPreferredRules(XSANBridge xSANBridge,
			Vector pdevices, DiskSelectionRules rules, boolean findAll) {
		Vector pdevicesCopy = (Vector) pdevices.clone();
		Vector pdevicesRet = null;

		int[] ruleList = DiskSelectionRules.getPreferredRules();
		for ( int i = 0; i < ruleList.length; i++ ) {
			DiskSelectionRule rule = rules.findSubRule(ruleList[i]);
			if ( rule != null ) {
				Vector res = applyPreferredRule(xSANBridge, pdevicesCopy,
						ruleList[i], rule.getParam());
				if ( res != null && res.size() > 0 ) {
					if ( !findAll ) {
						return res;
					} else {
						if ( pdevicesRet == null ) {
							pdevicesRet = new Vector();
						}
						Vector newRes = sortCopyBySize(res, false);
						for ( int j = 0; j < newRes.size(); j++ ) {
							pdevicesRet.add(newRes.elementAt(j));
						}
						removeDevices(pdevicesCopy, newRes);
					}
				}
			}
		}
		return pdevicesRet;
	}

	/**
	 * Keeps each device whose bridge configuration entry passes differentSetting for this rule and
	 * parameter; devices missing from the configuration are dropped.
	 */
	private static Vector applyPreferredRule(XSANBridge xSANBridge,
			Vector pdevices, int rule, Object oParam) {
		Vector targetPDs = new Vector();
		PhysicalDevice pd;

		long currMB = 0;
		for ( int i = 0; i < pdevices.size(); i++ ) {
			pd = (PhysicalDevice) pdevices.elementAt(i);

			XPhysicalDev xPD = PhysicalDeviceList.locateDevice(pd.getDevID(),
					xSANBridge);
			if ( xPD != null && differentSetting(oParam, xPD, rule) ) {
				targetPDs.add(pd);
			}
		}
		return targetPDs;
	}

	/**
	 * The parameter decides what a candidate is compared with: the disks of a virtual device or a
	 * list of already chosen devices; any other parameter, null included, imposes no limit.
	 */
	private static boolean differentSetting(Object oParam, XPhysicalDev xPD,
			int rule) {
		if ( oParam instanceof XVirtualDev ) {
			return checkSettingByVirtualDev((XVirtualDev) oParam, xPD, rule);
		} else if ( oParam instanceof PhysicalDevices ) {
			return checkSettingByPhysicalDevices((PhysicalDevices) oParam, xPD,
					rule);
		} else {
			return true;
		}
	}

	/**
	 * Returns false as soon as one disk of xvdev conflicts with xPD: 4113 rejects a shared
	 * adapter, 4114 a shared adapter and channel, 4116 the same adapter, channel, SCSI ID and LUN.
	 * Any other rule code, such as 0, always passes, and a null device or virtual device places no
	 * limit.
	 */
	private static boolean checkSettingByVirtualDev(XVirtualDev xvdev,
			XPhysicalDev xPD, int rule) {
		if ( xvdev == null || xPD == null ) {
			return true;
		}
		Enumeration enumPDs = xvdev.enumAllPDsForAllocation();
		while ( enumPDs.hasMoreElements() ) {
			XPhysicalDev xpd = (XPhysicalDev) enumPDs.nextElement();
			if ( xpd != null ) {
				boolean bSameAdapter = xpd.getAdapter() == xPD.getAdapter();
				boolean bSameChannel = xpd.getSCSIAddress().getChannel() == xPD
						.getSCSIAddress().getChannel();
				boolean bSameSCSIID = xpd.getSCSI() == xPD.getSCSI();
				boolean bSameSCSILUN = xpd.getLUN() == xPD.getLUN();

				// 4113: different adapters, 4114: different channels,
				// 4116: different nodes
				if ( rule == 4113 ) {
					if ( bSameAdapter ) {
						return false;
					}
				} else if ( rule == 4114 ) {
					if ( bSameAdapter && bSameChannel ) {
						return false;
					}
				} else if ( rule == 4116 ) {
					if ( bSameAdapter && bSameChannel && bSameSCSIID
							&& bSameSCSILUN ) {
						return false;
					}
				}
			}
		}
		return true;
	}

	private static boolean checkSettingByPhysicalDevices(
			PhysicalDevices pdList, XPhysicalDev xPD, int rule) {
		if ( pdList == null || xPD == null ) {
			return true;
		}

		for ( int i = 0; i < pdList.size(); i++ ) {
			PhysicalDevice pd = (PhysicalDevice) pdList.elementAt(i);
			// Each listed device is mapped to its first usable alias in the bridge by GUID and
			// entries without one are skipped; the adapter, channel, SCSI ID and LUN tests then
			// match those of checkSettingByVirtualDev.
			XPhysicalDev xpd = xPD.getSANBridge().getFirstUsableAliasByGuid(
					pd.getDevID());
			if ( xpd != null ) {
				boolean bSameAdapter = xpd.getAdapter() == xPD.getAdapter();
				boolean bSameChannel = xpd.getSCSIAddress().getChannel() == xPD
						.getSCSIAddress().getChannel();
				boolean bSameSCSIID = xpd.getSCSI() == xPD.getSCSI();
				boolean bSameSCSILUN = xpd.getLUN() == xPD.getLUN();

				if ( rule == 4113 ) {
					if ( bSameAdapter ) {
						return false;
					}
				} else if ( rule == 4114 ) {
					if ( bSameAdapter && bSameChannel ) {
						return false;
					}
				} else if ( rule == 4116 ) {
					if ( bSameAdapter && bSameChannel && bSameSCSIID
							&& bSameSCSILUN ) {
						return false;
					}
				}
			}
		}

		return true;
	}

	/**
	 * Returns at most one device: the first in availPDs that meets every filter rule present.
	 * rulesCount counts those rules and a device qualifies when its match count equals it, so with
	 * no filter rules present the first device qualifies and an empty input gives an empty result.
	 */
	static Vector applyFilters(XSANBridge xSANBridge, Vector availPDs,
			DiskSelectionRules rules, long requestedSectors) {
		Vector targetPDs = new Vector();
		PhysicalDevice pd;

		long currSectors = 0;

		int[] ruleList = DiskSelectionRules.getFilterRules();
		int rulesCount = 0;
		boolean alreadyAlloc = false;
		boolean notAlloc = false;

		for ( int i = 0; i < ruleList.length; i++ ) {
			if ( rules.findSubRule(ruleList[i]) != null ) {
				if ( ruleList[i] == 8194 ) {
					alreadyAlloc = true;
				} else if ( ruleList[i] == 8200 ) {
					notAlloc = true;
				}
				// both rules at once can never match
				if ( alreadyAlloc && notAlloc ) {
					return targetPDs;
				}
				rulesCount++;
			}
		}

		for ( int i = 0; i < availPDs.size(); i++ ) {
			pd = (PhysicalDevice) availPDs.elementAt(i);
			int nMatches = 0;
			XPhysicalDev xPD = null;
			for ( int j = 0; j < ruleList.length; j++ ) {
				DiskSelectionRule rule = rules.findSubRule(ruleList[j]);
				if ( rule == null ) {
					continue;
				}
				switch (ruleList[j]) {
					case 8194: // already allocated
						// 8194 matches when the free segment has fewer sectors than the whole disk
						// in the bridge configuration.
						xPD = PhysicalDeviceList.locateDevice(pd.getDevID(),
								xSANBridge);
						if ( xPD != null && pd.getSectors() < xPD.getSectors() ) {
							nMatches++;
						}
						break;
					case 8196: // remainder larger than threshold
						currSectors = pd.getSectors().longValue();
						// A null threshold means 0, so any remainder passes; a segment no larger
						// than the request matches outright. Otherwise the remainder is turned
						// into bytes with the sector size and then into megabytes with toMB; for
						// example 4096 free sectors against a 2048-sector request at 512 bytes
						// leave 1,048,576 bytes to compare.
						long th = rule.getParam() == null ? 0
								: ( (Long) rule.getParam() ).longValue();
						if ( currSectors <= requestedSectors ) {
							nMatches++;
						} else if ( WizardUtil
								.toMB( ( currSectors - requestedSectors )
										* pd.getSectorSize().longValue()) >= th ) {
							nMatches++;
						}
						break;
					case 8200: // not allocated
						xPD = PhysicalDeviceList.locateDevice(pd.getDevID(),
								xSANBridge);
						// 8200 matches only when the free segment holds as many sectors as the
						// whole disk in the bridge configuration.
						if ( xPD != null
								&& pd.getSectors().longValue() == xPD
										.getSectors() ) {
							nMatches++;
						}
						break;

				}
			}
			if ( nMatches == rulesCount ) {
				targetPDs.add(pd);
				return targetPDs;
			}
		}
		return targetPDs;
	}

	private static long getTotalSectors(PhysicalDevices pdList) {
		long totalSectors = 0;
		for ( int i = 0; i < pdList.size(); i++ ) {
			totalSectors += ( (PhysicalDevice) pdList.elementAt(i) ).getSectors();
		}
		return totalSectors;
	}

	private static boolean hasEnoughSpace(PhysicalDevice pd,
			long requestedSectors) {
		long availSectors = pd.getSectors();
		return availSectors >= requestedSectors;
	}

	/**
	 * Sums free sectors across the list, so a group can pass even if no single member could hold
	 * the request.
	 */
	private static boolean hasEnoughSpace(Vector res, long requestedSectors) {
		long availSectors = 0;

		for ( int i = 0; i < res.size(); i++ ) {
			PhysicalDevice pd = (PhysicalDevice) res.elementAt(i);
			availSectors += pd.getSectors();
		}
		return availSectors >= requestedSectors;
	}

	/**
	 * Removes one occurrence of each found device, located with indexOf and so with PhysicalDevice
	 * equality; devices that are not present are ignored.
	 */
	private static void removeDevices(Vector pdevicesMainList,
			Vector devicesFound) {
		for ( int i = 0; i < devicesFound.size(); i++ ) {
			PhysicalDevice pd = (PhysicalDevice) devicesFound.elementAt(i);
			int index = pdevicesMainList.indexOf(pd);

			if ( index >= 0 ) {
				pdevicesMainList.removeElementAt(index);
			}
		}
	}

	/**
	 *filter all the mirror disks from the given free list
	 * 
	 * @param targetPDs
	 * @param xvdev
	 * @return
	 */
	private static PhysicalDevices extractMirrorPDs(Vector targetPDs,
			XVirtualDev xvdev) {

		return extractPDsByType(targetPDs, xvdev, 2);
	}

	/**
	 * extract all the primary disks from the given free list
	 * 
	 * @param targetPDs
	 * @param xvdev
	 * @return
	 */
	private static PhysicalDevices extractPrimaryPDs(Vector targetPDs,
			XVirtualDev xvdev) {
		return extractPDsByType(targetPDs, xvdev, 1);
	}

	// type 1: primary, type 2: mirror
	private static PhysicalDevices extractPDsByType(Vector targetPDs,
			XVirtualDev xvdev, int type) {

		// A mirror request for a virtual device without a mirror yields null at once.
		if(type == 2)
		{
			if(!xvdev.hasMirror())
			{
				return null;
			}
		}
		PhysicalDevices pdList = null;
		// For each disk section of the chosen data set, every free segment on the same adapter,
		// channel, ID and LUN is moved out of targetPDs into the result; targetPDs is changed in
		// place, and the result is null when nothing is found.
		XLocalDataSet xlds = type == 1 ? xvdev
				.getPrimaryDataSet() : xvdev.getMirrorDataSet();

		Enumeration enumPDs = xlds.enumPDevSections();
		int index = 0;
		XSANBridge bridge = xvdev.getSANBridge();
		while ( enumPDs.hasMoreElements() ) {
			XPDevSection xpds = (XPDevSection) enumPDs.nextElement();

			XPhysicalDev xpd = bridge.getFirstUsableAliasByGuid(xpds.getGuid());

			if(xpd==null)
			{
				continue;
			}
			else
			{
				index=0;
				// The search uses a minimum of 1 sector, so any non-empty segment on that address
				// matches; the loop repeats until none remain because each match is removed before
				// the next search.
				while ( index >= 0 ) {

					index = findPhysicalDeviceByACSL(targetPDs, xpd
							.getSCSIAddress(), 1);
					if ( index < 0 ) {
						break;
					}
					PhysicalDevice pd = (PhysicalDevice) targetPDs
							.elementAt(index);

					if ( pdList == null ) {
						pdList = new PhysicalDevices();
					}
					pdList.add(pd, false);

					targetPDs.removeElement(pd);
				}
			}
		}
		return pdList;

	}

	/**
	 * Find disks for expand.
	 * 
	 * @param xSANBridge
	 * @param availPDs
	 * @param rulesExpand
	 * @param requestedSectors
	 * @param xvdev
	 * @return Physical Device list.
	 */
	public static PhysicalDevices expandDisk(XSANBridge xSANBridge,
			PhysicalDevices availPDs, DiskSelectionRules rulesExpand,
			long requestedSectors, XVirtualDev xvdev,
			PhysicalDevices expandedPrimaryPDs, int type) {
		// With no rules supplied, the default virtual-device rules are used; their preferred part
		// picks the one placement rule for the first two steps, and the full set goes to
		// findMultipleDisks in step 3.
		DiskSelectionRules rules = rulesExpand == null ? DiskSelectionRules
				.defaultVirtualDeviceRules(0) : rulesExpand;

		DiskSelectionRules prefRules = DiskSelectionRules
				.getPreferredRules(rules);

		PhysicalDevice pd = null;
		PhysicalDevices pdList = new PhysicalDevices();
		long allocSectors = 0;
		int rule = 0;

		// 4113: different adapters, 4114: different channels,
		// 4116: different nodes
		if ( prefRules.findSubRule(4113) != null ) {
			// Only one placement rule is kept: different adapters (4113) wins over different
			// channels (4114), which wins over different nodes (4116); with none present rule
			// stays 0 and every disk passes the placement checks.
			rule = 4113;
		}

		if ( prefRules
				.findSubRule(4113) == null
				&& prefRules
						.findSubRule(4114) != null ) {
			rule = 4114;
		}

		if ( prefRules
				.findSubRule(4113) == null
				&& prefRules
						.findSubRule(4114) == null
				&& prefRules
						.findSubRule(4116) != null ) {
			rule = 4116;
		}

		// All steps work on this ACSL-sorted copy, and xvdev must not be null since its data sets
		// are read; segments are removed from the copy as they are taken.
		Vector targetPDs = sortCopyByACSL(availPDs, true);

		// step 1 , try to find disks
		// from the same disks from the primary xlds
		pd = expandDiskOnSinglePhysicalDevice(requestedSectors, targetPDs,
				xvdev, expandedPrimaryPDs, type, rule);
		// A single segment holding the whole request ends the expansion at once.
		if ( pd != null ) {
			pdList.add(pd, false);
			return pdList;
		}
		// step 2, try to find disks
		// from all the matched physical disks from the primary xlds
		pdList = expandDiskOnMultiplePhysicalDevices(requestedSectors,
				targetPDs, xvdev, expandedPrimaryPDs, type, rule);
		// Step 2 removes each segment it takes whole and cuts one only when that finishes the
		// request, so if sectors remain, every segment left in targetPDs is still wholly free for
		// step 3.
		if ( pdList != null ) {
			allocSectors = getTotalSectors(pdList);
			requestedSectors -= allocSectors;
		}

		// step 3 try find disk from the given rule
		if ( requestedSectors > 0 ) {

			PhysicalDevices filteredPDs = null;
			// With a mirror, segments on disks of the other data set are moved out of targetPDs
			// first, so step 3 spreads onto other disks and turns to those only as a last resort.
			if ( xvdev.hasMirror() ) {

				if ( type == 1 ) {
					// get pd's from the mirror
					filteredPDs = extractMirrorPDs(targetPDs, xvdev);
				} else {
					// get pd's from the primary
					filteredPDs = extractPrimaryPDs(targetPDs, xvdev);
				}
			}

			// findMultipleDisks gets no virtual device and no policy, so it sorts largest first
			// and applies the preferred rules with whatever parameters they already carry; its
			// result is all or nothing.
			PhysicalDevices pdList2 = findMultipleDisks(xSANBridge, targetPDs,
					rules, requestedSectors, null, null);
			if ( pdList2 != null ) {
				allocSectors = getTotalSectors(pdList2);
				requestedSectors -= allocSectors;
				if ( pdList != null ) {
					for ( int i = 0; i < pdList2.size(); i++ ) {
						pdList.add(pdList2.elementAt(i), false);
					}
				} else {
					pdList = pdList2;
				}
			}
			pdList2 = null;

			// Because the call above is all or nothing, the withheld segments are tried only when
			// it returned null, for the whole remainder.
			if ( requestedSectors > 0 && xvdev.hasMirror()
					&& filteredPDs != null ) {

				pdList2 = findMultipleDisks(xSANBridge, filteredPDs, rules,
						requestedSectors, null, null);
				if ( pdList2 != null ) {
					allocSectors = getTotalSectors(pdList2);
					requestedSectors -= allocSectors;
					if ( pdList != null ) {
						for ( int i = 0; i < pdList2.size(); i++ ) {
							pdList.add(pdList2.elementAt(i), false);
						}
					} else {
						pdList = pdList2;
					}
				}
				pdList2 = null;
			}

		}

		// The list is returned only when the request is met exactly, so a partial list from step 2
		// is discarded; every step cuts its last piece to the remainder, so it cannot go below
		// zero.
		return requestedSectors == 0 ? pdList : null;
	}

	/**
	 * Returns the index of the first segment on the given SCSI address with at least
	 * requestedSectors free, or -1; on an ACSL-sorted list this is that disk's lowest-addressed
	 * qualifying segment.
	 */
	static int findPhysicalDeviceByACSL(Vector targetPDs,
			XSCSIAddress scsiAddr, long requestedSectors) {
		PhysicalDevice pd = null;
		for ( int i = 0; i < targetPDs.size(); i++ ) {
			pd = (PhysicalDevice) targetPDs.elementAt(i);

			if ( pd.getSCSIAdapter().intValue() == scsiAddr.getAdapter()
					&& pd.getSCSIChannel().intValue() == scsiAddr.getChannel()
					&& pd.getSCSIID().intValue() == scsiAddr.getID()
					&& pd.getSCSILUN().intValue() == scsiAddr.getLUN()
					&& pd.getSectors() >= requestedSectors ) {
				return i;
			}

		}
		return -1;
	}

	/**
	 * Finds a segment on the disk with that GUID that starts exactly at firstSector and has at
	 * least requestedSectors; the expand steps use it to find free space directly after a data
	 * set's last section.
	 */
	static int findPhysicalDeviceByGuidAndFirstSector(Vector targetPDs,
			String strGuid, long firstSector, long requestedSectors) {
		PhysicalDevice pd = null;
		for ( int i = 0; i < targetPDs.size(); i++ ) {
			pd = (PhysicalDevice) targetPDs.elementAt(i);

			if ( pd.getDevID().equals(strGuid)
					&& pd.getFirstSector().longValue() == firstSector
					&& pd.getSectors() >= requestedSectors ) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * find disk on single physical disk.
	 * 
	 * @param requestedSectors
	 * @param targetPDs
	 * @param xvdev
	 * @param expandedPrimaryPDs
	 * @param type
	 * @param rule
	 * @return Physical Device
	 */
	private static PhysicalDevice expandDiskOnSinglePhysicalDevice(
			long requestedSectors, Vector targetPDs, XVirtualDev xvdev,
			PhysicalDevices expandedPrimaryPDs, int type, int rule) {

		PhysicalDevice pd = null;

		XLocalDataSet xlds = type == 1 ? xvdev
				.getPrimaryDataSet() : xvdev.getMirrorDataSet();

		// this is the last device/pd in the XLDS
		XPDevSection pdsLast = xlds.getLastPDevSection();
		// First choice is contiguous growth; for example a last section ending at sector 9999
		// looks for a free segment on the same GUID starting at 10000 with at least
		// requestedSectors.
		int index = findPhysicalDeviceByGuidAndFirstSector(targetPDs, pdsLast
				.getGuid(), pdsLast.getLastSector() + 1, requestedSectors);

		if ( index >= 0 ) {
			pd = (PhysicalDevice) targetPDs.elementAt(index);
			// The copy keeps the segment's first sector and ends requestedSectors later, so the
			// expansion uses the front of the free segment.
			PhysicalDevice newPD = new PhysicalDevice(pd);
			newPD.setLastSector(new Long(pd.getFirstSector().longValue()
					+ requestedSectors - 1));
			return newPD;
		}

		// Otherwise any free segment on a disk the data set already uses is tried, disk by disk in
		// section order.
		Enumeration enumPDs = xlds.enumPDevSections();

		XSANBridge bridge = xvdev.getSANBridge();

		while ( enumPDs.hasMoreElements() ) {
			XPDevSection xpds = (XPDevSection) enumPDs.nextElement();

			XPhysicalDev xpd = bridge.getFirstUsableAliasByGuid(xpds.getGuid());

			if(xpd==null)
			{
				continue;
			}
			
			// Mirror sections must also pass the placement rule against the virtual device's
			// allocation disks and against expandedPrimaryPDs, primary sections pass unchecked,
			// and any other type finds nothing in this loop.
			if(type == 2)
			{
				if (!checkSettingByVirtualDev(xvdev, xpd, rule) || !checkSettingByPhysicalDevices(expandedPrimaryPDs, xpd, rule) ) 
				{
					continue;
				}
			}
			else if(type != 1)
			{
				continue;
			}
			
			// Unlike the multiple-device step, this needs one segment large enough for the whole
			// request.
			index = findPhysicalDeviceByACSL(targetPDs, xpd.getSCSIAddress(),
					requestedSectors);
			if ( index >= 0 ) {
				pd = (PhysicalDevice) targetPDs.elementAt(index);

				PhysicalDevice newPD = new PhysicalDevice(pd);

				newPD.setLastSector(new Long(pd.getFirstSector().longValue()
						+ requestedSectors - 1));
				return newPD;
			}
		}
		return null;
	}

	/**
	 * find disk on multiple physical disks.
	 * 
	 * @param requestedSectors
	 * @param targetPDs
	 * @param xvdev
	 * @param expandedPrimaryPDs
	 * @param type
	 * @param rule
	 * @return Physical Device list
	 */
	private static PhysicalDevices expandDiskOnMultiplePhysicalDevices(
			long requestedSectors, Vector targetPDs, XVirtualDev xvdev,
			PhysicalDevices expandedPrimaryPDs, int type, int rule) {
		PhysicalDevices pdList = null;
		long allocSectors = 0;

		// for each pd in xlds, search in the free list

		XLocalDataSet xlds = type == 1 ? xvdev
				.getPrimaryDataSet() : xvdev.getMirrorDataSet();

		// this is the last device/pd in the XLDS
		XPDevSection pdsLast = xlds.getLastPDevSection();
		// The contiguous segment after the last section is taken first whatever its size, since a
		// minimum of 1 sector is searched for.
		int index = findPhysicalDeviceByGuidAndFirstSector(targetPDs, pdsLast
				.getGuid(), pdsLast.getLastSector() + 1, 1);
		if ( index >= 0 ) {
			PhysicalDevice pd = (PhysicalDevice) targetPDs.elementAt(index);
			// A segment the request can take whole is removed from targetPDs so no later search
			// returns it; a larger one is cut to the remainder and left in place, which happens
			// only for the last piece.
			if ( requestedSectors >= pd.getSectors() ) {
				targetPDs.removeElement(pd);
				allocSectors = pd.getSectors();
			} else {
				allocSectors = requestedSectors;
			}
			PhysicalDevice newPD = new PhysicalDevice(pd);
			newPD.setLastSector(new Long(pd.getFirstSector().longValue()
					+ allocSectors - 1));
			if ( pdList == null ) {
				pdList = new PhysicalDevices();
			}
			pdList.add(newPD, false);
			requestedSectors -= allocSectors;

			if ( requestedSectors <= 0 ) {
				return pdList;
			}
		}
		// Then each disk the data set uses is drained segment by segment, lowest first sector
		// first, until the request is met or the disk has no free segment left.
		Enumeration enumPDs = xlds.enumPDevSections();

		index = 0;

		XSANBridge bridge = xvdev.getSANBridge();
		while ( enumPDs.hasMoreElements() ) {
			XPDevSection xpds = (XPDevSection) enumPDs.nextElement();

			XPhysicalDev xpd = bridge.getFirstUsableAliasByGuid(xpds.getGuid());

			if(xpd==null)
			{
				continue;
			}
			
			// Same placement checks as expandDiskOnSinglePhysicalDevice: mirror sections must pass
			// the rule, primary ones pass, other types are skipped.
			if(type == 2)
			{
				if ( !checkSettingByVirtualDev(xvdev, xpd, rule) || !checkSettingByPhysicalDevices(expandedPrimaryPDs, xpd, rule) ) {

					continue;
				}
			}
			else if(type != 1)
			{
				continue;
			}
			
			index = 0;

			// Each pass searches from the start of targetPDs again; progress comes from removing a
			// whole segment or from the last piece bringing the request to zero.
			do {
				index = findPhysicalDeviceByACSL(targetPDs, xpd
						.getSCSIAddress(), 1);
				if ( index < 0 ) {
					break;
				}
				PhysicalDevice pd = (PhysicalDevice) targetPDs
						.elementAt(index);

				if ( requestedSectors >= pd.getSectors() ) {
					targetPDs.removeElement(pd);
					allocSectors = pd.getSectors();
				} else {
					allocSectors = requestedSectors;
				}
				PhysicalDevice newPD = new PhysicalDevice(pd);
				newPD.setLastSector(new Long(pd.getFirstSector()
						.longValue()
						+ allocSectors - 1));
				if ( pdList == null ) {
					pdList = new PhysicalDevices();
				}
				pdList.add(newPD, false);
				requestedSectors -= allocSectors;
			} while ( requestedSectors > 0 );
			if ( requestedSectors <= 0 ) {
				break;
			}
		}
		// May return a list covering only part of the request, or null if nothing was found;
		// expandDisk subtracts what it covers and continues.
		return pdList;
    }

    // allocation types
    public  static final int PD_ALLOC_TYPE_NONE = 0;
    /**
     * Codes returned as allocInfo.status: the calc methods return 0 when everything fits and
     * otherwise the code of the first part that did not.
     */
    public  static final int FIRST_PD_ALLOC_TYPE = 1;
    public  static final int PD_ALLOC_TYPE_SOURCE = FIRST_PD_ALLOC_TYPE;
    public  static final int PD_ALLOC_TYPE_SOURCE_MIRROR = 2;
    public  static final int PD_ALLOC_TYPE_SNAPSHOT = 3;
    public  static final int PD_ALLOC_TYPE_SNAPSHOT_MIRROR = 4;
    public  static final int PD_ALLOC_TYPE_CACHE = 5;
    public  static final int PD_ALLOC_TYPE_CACHE_MIRROR = 6;
    public  static final int PD_ALLOC_TYPE_HOTZONE = 7;
    public  static final int PD_ALLOC_TYPE_HOTZONE_MIRROR = 8;
    public  static final int PD_ALLOC_TYPE_METADRIVE = 9;
    public  static final int PD_ALLOC_TYPE_METADRIVE_MIRROR = 10;
    public  static final int PD_ALLOC_TYPE_METADRIVE_SNAPSHOT = 11;
    public  static final int PD_ALLOC_TYPE_METADRIVE_SNAPSHOT_MIRROR = 12;
    public  static final int PD_ALLOC_TYPE_SOURCE_SED = 13;
    public  static final int PD_ALLOC_TYPE_SOURCE_SED_HEADER = 14;
    public  static final int PD_ALLOC_TYPE_SOURCE_SED_MIRROR = 15;
    public  static final int PD_ALLOC_TYPE_SOURCE_SED_MIRROR_HEADER = 16;
    /**
     * PD_ALLOC_TYPE_ALL is also reported when the storage pool table is empty.
     */
    public  static final int PD_ALLOC_TYPE_ALL = 17;
    public  static final int LAST_PD_ALLOC_TYPE = PD_ALLOC_TYPE_ALL;
    /**
     * Display strings in code order, so entry type − 1 belongs to code type; a new code needs its
     * string at the matching position.
     */
    public  static String [] PDAllocTypes = {
		CommonWizardStr.PDAllocType_Source,
    	CommonWizardStr.PDAllocType_SourceMirror,
    	CommonWizardStr.PDAllocType_Snapshot,
    	CommonWizardStr.PDAllocType_SnapshotMirror,
    	CommonWizardStr.PDAllocType_Cache,
    	CommonWizardStr.PDAllocType_CacheMirror,
    	CommonWizardStr.PDAllocType_HotZone,
    	CommonWizardStr.PDAllocType_HotZoneMirror,
    	CommonWizardStr.PDAllocType_MetaDrive,
    	CommonWizardStr.PDAllocType_MetaDriveMirror,
    	CommonWizardStr.PDAllocType_MetaDriveSnapshot,
    	CommonWizardStr.PDAllocType_MetaDriveSnapshotMirror,
    	CommonWizardStr.PDAllocType_SEDSource,
    	CommonWizardStr.PDAllocType_SEDSourceHeader,
    	CommonWizardStr.PDAllocType_SEDSourceMirror,
    	CommonWizardStr.PDAllocType_SEDSourceMirrorHeader,
    	CommonWizardStr.PDAllocType_All
	};

    public  static String getPDAllocTypeStr(int type)
    {
    	// Codes outside 1 to 17, PD_ALLOC_TYPE_NONE included, show the string for
    	// PD_ALLOC_TYPE_ALL; for example code 3 reads index 2, the snapshot string.
    	if ( type >= FIRST_PD_ALLOC_TYPE && type <= LAST_PD_ALLOC_TYPE )
    		return PDAllocTypes[type-1];
    	return PDAllocTypes[PD_ALLOC_TYPE_ALL - 1];
    }

    /**
     * True for the four codes that concern a SED source, its mirror and their headers.
     */
    public  static boolean isSEDAllocType(int type)
    {
    	return type == PD_ALLOC_TYPE_SOURCE_SED ||
    		   type == PD_ALLOC_TYPE_SOURCE_SED_HEADER ||
    		   type == PD_ALLOC_TYPE_SOURCE_SED_MIRROR ||
    		   type == PD_ALLOC_TYPE_SOURCE_SED_MIRROR_HEADER;
    }

    // column in storagePoolList
    private  static final int COL_STORAGE_POOL = 0;
    /**
     * Row layout of makeStoragePoolList: pool ID, free space (divided by the sector size to get
     * sectors), free physical devices, category; the pool-0 server-level row has only the first
     * two columns.
     */
    private  static final int COL_FREE_SPACE = 1;
    private  static final int COL_FREE_DEVICES = 2;
    private  static final int COL_CATEGORY = 3;

    // column in pdSpaceList
    private  static final int COL_PD = 0;
    /**
     * Row layout of getPDSpaceList: the XPhysicalDev and its free space.
     */
    private  static final int COL_PD_FREE_SPACE = 1;

    private  static Vector findStoragePoolRow(Vector storagePoolList, XStoragePool xsp)
    {
    	Vector row;

    	// Returns the first row whose pool ID equals the pool's; the row itself is returned, so
    	// callers update the shared table through it.
    	for ( int i = 0; i < storagePoolList.size(); i++ )
    	{
    		row = (Vector)storagePoolList.elementAt(i);
    		Integer poolID = (Integer)row.elementAt(COL_STORAGE_POOL);
    		if ( poolID.intValue() == xsp.getID() )
    		{
    			return row;
    		}
    	}
    	return null;
    }

    /**
     * Takes space from each row in list order, the server-level row included and the category
     * column unchecked, until the request is met, writing each remainder back. For example 10,240
     * bytes at 512 per sector is 20 sectors; a 15-sector request leaves 2,560 bytes in the row and
     * returns 0. Returns the sectors still missing.
     */
    private  static long useAnyFreeSpaceInTheList(Vector storagePoolList, long requestSectors, int sectorSize)
    {
    	Vector row;

    	for ( int i = 0; i < storagePoolList.size() && requestSectors > 0; i++)
    	{
    		row = (Vector)storagePoolList.elementAt(i);
    		if ( row != null )
    		{
    			Long freeSpace = (Long)row.elementAt(COL_FREE_SPACE);
    			if ( freeSpace != null && freeSpace > 0 )
    			{
    				long sectors = freeSpace/sectorSize;
    				long allocSectors = sectors > requestSectors ? requestSectors : sectors;
    				// update available space in the row
    				requestSectors -= allocSectors;
    				// Bytes below one whole sector are dropped when the row is rewritten; 1,000
    				// bytes at 512 per sector give 1 sector, and once it is taken the row holds 0.
    				row.setElementAt(new Long((sectors-allocSectors)*sectorSize), COL_FREE_SPACE);
    			}
    		}
    	}
    	return requestSectors;
    }

    /**
     * Draws from the virtual pools of xap in policy order, then from anything left if the policy
     * allows any device, and returns the sectors still missing, 0 meaning the request fits. Pools
     * that are not virtual, unknown to the bridge or absent from the table are skipped.
     */
    private  static long calcAllocationBySectors(XSANBridge xsb, Vector storagePoolList, XAllocationPolicy xap, long requestSectors, int sectorSize)
    {
    	XAllocationPool pool;
    	XStoragePool xsp;
    	Vector row;

    	Enumeration enumAP = xap.enumAllocationPool();
    	while ( enumAP.hasMoreElements() && requestSectors > 0 )
    	{
    		pool = (XAllocationPool)enumAP.nextElement();
    		xsp = xsb.getStoragePool(pool.getID());
    		if ( xsp != null && xsp.isVirtual() )
    		{
    			row = findStoragePoolRow(storagePoolList, xsp);
    			if ( row != null )
    			{
    				Long freeSpace = (Long)row.elementAt(COL_FREE_SPACE);
    				if ( freeSpace > 0 )
    				{
    					long sectors = freeSpace/sectorSize;
    					long allocSectors = sectors > requestSectors ? requestSectors : sectors;
    					// update available space in the row
    					requestSectors -= allocSectors;
    					row.setElementAt(new Long((sectors-allocSectors)*sectorSize), COL_FREE_SPACE);
    				}
    			}
    		}
    	}
    	// if allocate any is true, try to use any free space left on the server level
    	if ( requestSectors > 0 && xap.isUseAnyDevice() )
    	{
    		requestSectors = useAnyFreeSpaceInTheList(storagePoolList, requestSectors, sectorSize);
    	}

    	return requestSectors;
    }

    private  static long calcAllocation(Vector storagePoolList, XAllocationPolicy xap, long sizeMB, int sectorSize)
    {
    	long requestSectors;
    	XSANBridge xsb = xap.getSANBridge();

    	// Example: 100 MB at 512-byte sectors is 100 × 1,048,576 / 512 = 204,800 sectors, plus the
    	// header size divided by 512; a return above 0 means the request does not fit.
    	requestSectors = sizeMB*1024*1024/sectorSize + SANResourceUtil.getDeviceHeaderSizeEx(xsb)/sectorSize;
    	// Without a bridge there are no pools to read, so the whole request is returned as unmet.
    	if ( xsb == null )
    	{
    		return requestSectors;
    	}

    	return calcAllocationBySectors(xsb, storagePoolList, xap, requestSectors, sectorSize);
    }

    /**
     * Checks one SED source: first header space under xapHeader, then a free SED from the first
     * SED pool of xap whose row still lists one. The chosen XPhysicalDev goes into pdRet and 0 is
     * returned; otherwise the header or SED code. Header space stays deducted from the table even
     * when the SED search then fails.
     */
    private  static int calcAllocationForSED(Vector storagePoolList, XAllocationPolicy xap, XAllocationPolicy xapHeader, int sectorSize, Vector pdRet)
    {
    	XSANBridge xsb = xap.getSANBridge();
    	if ( xsb == null || pdRet == null )
    	{
    		return PD_ALLOC_TYPE_SOURCE_SED;
    	}
    	pdRet.removeAllElements();

    	// The header is sized as the device header in sectors and drawn like ordinary virtual
    	// space, honouring xapHeader's pools and its use-any-device setting.
    	long requestSectors = SANResourceUtil.getDeviceHeaderSizeEx(xsb)/sectorSize;
    	// first allocate space for header
    	requestSectors = calcAllocationBySectors(xsb, storagePoolList, xapHeader, requestSectors, sectorSize);
    	// Any shortfall for the header stops the check before a SED is looked at.
    	if ( requestSectors != 0 )
    		return PD_ALLOC_TYPE_SOURCE_SED_HEADER;

    	XAllocationPool pool;
    	XStoragePool xsp;
    	Vector row;
    	Enumeration enumAP = xap.enumAllocationPool();
    	while ( enumAP.hasMoreElements() )
    	{
    		pool = (XAllocationPool)enumAP.nextElement();
    		xsp = xsb.getStoragePool(pool.getID());
    		// SED allocation is only possible when there is a SED free disk
    		if ( xsp != null && xsp.isSED() )
    		{
    			row = findStoragePoolRow(storagePoolList, xsp);
    			if ( row != null )
    			{
    				Vector freePDs = (Vector)row.elementAt(COL_FREE_DEVICES);
    				if ( freePDs.size() > 0 )
    				{
    					XPhysicalDev xpd = (XPhysicalDev)freePDs.elementAt(0);
    					// Removing it from the row's list means later checks on the same table see
    					// one fewer free SED.
    					freePDs.removeElementAt(0);
    					pdRet.add(xpd);
    					return 0;
    				}
    			}
    		}
    	}
    	return PD_ALLOC_TYPE_SOURCE_SED;
    }

    /**
     * With no policy the first free device wins; with no primary SED to compare, the first device
     * wins unless the policy demands a full match, in which case none does. Otherwise the first
     * device equal to the primary in every enabled aspect (model, size, SCSI ID, LUN) is returned,
     * or null.
     */
    private  static XPhysicalDev findSEDBySEDPolicy(Vector freePDs, XPhysicalDev xpdPrimarySED, ISEDPolicy isp)
    {
    	for ( int i = 0; i < freePDs.size(); i++ )
    	{
    		XPhysicalDev xpd = (XPhysicalDev)freePDs.elementAt(i);
    		if ( isp == null )
    		{
    			return xpd;
    		}
    		else
    		{
    			if ( xpdPrimarySED == null )
    			{
    				if ( isp.isMatchRules() )
    				{
    					return null;
    				}
    				else
    				{
    					return xpd;
    				}
    			}
    		}

    		// compare with rules
    		if (
   				( !isp.isUseSameModel()  || xpdPrimarySED.getModel().equals(xpd.getModel()) ) &&
   				( !isp.isUseSameSize()   || xpdPrimarySED.getSize() == xpd.getSize() ) &&
   				( !isp.isUseSameSCSI()   || xpdPrimarySED.getSCSI() == xpd.getSCSI() ) &&
   				( !isp.isUseSameLUN()	 || xpdPrimarySED.getLUN()  == xpd.getLUN() )
   				)
    		{
    			return xpd;
    		}
    	}
    	return null;
    }

    /**
     * Searches the SED pools of xap in policy order and returns the first device
     * findSEDBySEDPolicy accepts from a row with free devices.
     */
    private  static XPhysicalDev findSEDMirrorByAllocationPolicy(XSANBridge xsb, Vector storagePoolList, XAllocationPolicy xap, XPhysicalDev xpdPrimarySED, XSEDMirrorPolicy xsmp)
    {
    	XAllocationPool pool;
    	XStoragePool xsp;
    	Vector row;
    	Enumeration enumAP = xap.enumAllocationPool();

    	while ( enumAP.hasMoreElements() )
    	{
    		pool = (XAllocationPool)enumAP.nextElement();
    		xsp = xsb.getStoragePool(pool.getID());

    		// must be SED pool in mirror allocation policy
    		if ( xsp != null && xsp.isSED() )
    		{
    			row = findStoragePoolRow(storagePoolList, xsp);
    			if ( row != null )
    			{
    				Vector freePDs = (Vector)row.elementAt(COL_FREE_DEVICES);
    				if ( freePDs.size() > 0 )
    				{
    					XPhysicalDev xpd = findSEDBySEDPolicy(freePDs, xpdPrimarySED, xsmp);
    					if ( xpd != null )
    					{
    						return xpd;
    					}
    				}
    			}
    		}
    	}
    	return null;
    }

    /**
     * Turns off the most specific rule still on, in the order LUN, SCSI ID, size, model, and
     * reports whether it changed anything; it changes the policy object it is given, so callers
     * hand it a copy.
     */
    private  static boolean removeLastRule(ISEDPolicy isp)
    {
   		if ( isp.isUseSameLUN() )
   		{
   			isp.setUseSameLUN(false);
   			return true;
   		}
   		if ( isp.isUseSameSCSI() )
   		{
   			isp.setUseSameSCSI(false);
   			return true;
   		}
   		if ( isp.isUseSameSize() )
   		{
   			isp.setUseSameSize(false);
   			return true;
   		}
   		if ( isp.isUseSameModel() )
   		{
   			isp.setUseSameModel(false);
   			return true;
   		}
   		return false;
    }

    /**
     * Checks a SED mirror: header space first, then a free SED under the full mirror policy, then
     * under ever looser copies unless the policy demands a full match. Returns 0 with the mirror
     * in pdRet, or the mirror or mirror-header code.
     */
    private  static int calcAllocationForSEDMirror(Vector storagePoolList, XAllocationPolicy xap, XAllocationPolicy xapHeader, XPhysicalDev xpdPrimarySED, XSEDMirrorPolicy xsmp, int sectorSize, Vector pdRet)
    {
    	XSANBridge xsb = xap.getSANBridge();
    	if ( xsb == null || pdRet == null )
    	{
    		return PD_ALLOC_TYPE_SOURCE_SED_MIRROR;
    	}
    	pdRet.removeAllElements();

    	long requestSectors = SANResourceUtil.getDeviceHeaderSizeEx(xsb)/sectorSize;
    	// first allocate space for header
    	requestSectors = calcAllocationBySectors(xsb, storagePoolList, xapHeader, requestSectors, sectorSize);
    	if ( requestSectors != 0 )
    		return PD_ALLOC_TYPE_SOURCE_SED_MIRROR_HEADER;

    	XPhysicalDev xpdMirror = null;

    	// try with all rules of the mirror policy first
    	XSEDMirrorPolicy _xsmp = new XSEDMirrorPolicy();
    	// The search runs on this copy, so relaxing rules below leaves the caller's mirror policy
    	// as it was.
    	XmlUtil.copySEDMirrorPolicy(xsmp, _xsmp);
    	xpdMirror = findSEDMirrorByAllocationPolicy(xsb, storagePoolList, xap, xpdPrimarySED, _xsmp);
    	if ( xpdMirror != null )
    	{
    		pdRet.add(xpdMirror);
    		return 0;
    	}
    	else
    	{
    		// if match rules, no more iteration
    		if ( xsmp.isMatchRules() )
    		{
    			return PD_ALLOC_TYPE_SOURCE_SED_MIRROR;
    		}
    	}

    	// remove the rule one at a time
    	while ( removeLastRule(_xsmp) )
    	{
        	xpdMirror = findSEDMirrorByAllocationPolicy(xsb, storagePoolList, xap, xpdPrimarySED, _xsmp);
        	if ( xpdMirror != null )
        	{
        		pdRet.add(xpdMirror);
        		return 0;
        	}
    	}
    	return PD_ALLOC_TYPE_SOURCE_SED_MIRROR;
    }

    /**
     * A virtual source checks primary and optional mirror as ordinary space. A SED source picks
     * the primary SED first, then a mirror that is either another SED or virtual space as large as
     * that SED, and on success appends the primary SED to sedInfo. Any other category returns
     * PD_ALLOC_TYPE_SOURCE.
     */
    private  static int calcSourceAllocation(Vector storagePoolList, XSourceAllocation xsa, long allocSizeMB, int sectorSize, Vector sedInfo)
    {
    	// for virtual perform usual calculation
    	if ( XmlUtil.isVirtualDevice(xsa.getPrimaryDeviceCategory()))
    	{
    		if ( calcAllocation(storagePoolList, xsa.getPrimaryAllocationPolicy(), allocSizeMB, sectorSize) > 0 )
        	{
        		return PD_ALLOC_TYPE_SOURCE;
        	}
    		if ( xsa.getMirrorAllocationPolicy() != null )
    		{
        		if ( calcAllocation(storagePoolList, xsa.getMirrorAllocationPolicy(), allocSizeMB, sectorSize) > 0 )
            	{
            		return PD_ALLOC_TYPE_SOURCE_MIRROR;
            	}
    		}
    		return 0;
    	}

    	// source primary is SED type
    	if ( XmlUtil.isServiceEnabledDevice(xsa.getPrimaryDeviceCategory()) )
    	{
    		Vector pdRet = new Vector();
    		int ret = calcAllocationForSED(storagePoolList, xsa.getPrimaryAllocationPolicy(), xsa.getPrimaryHeaderAllocationPolicy(), sectorSize, pdRet);
    		if ( ret != 0 )
    		{
    			return ret;
    		}

    		// calcAllocationForSED returned 0, so pdRet holds exactly the chosen SED here.
    		XPhysicalDev xpdSEDPrimary = (XPhysicalDev)pdRet.elementAt(0);
    		if (xsa.getHasMirror() && xsa.getMirrorAllocationPolicy() != null )
    		{
    			// mirror type is SED
    			if ( xsa.isSEDMirror() )
    			{
    				pdRet.removeAllElements();
    				ret = calcAllocationForSEDMirror(storagePoolList,
    					xsa.getMirrorAllocationPolicy(),
    					xsa.getMirrorHeaderAllocationPolicy(),
    					xpdSEDPrimary,
    					xsa.getSEDMirrorPolicy(),
    					sectorSize,
    					pdRet);
    				if ( ret != 0 )
    				{
    					return ret;
    				}
    			}
    			else
    			{
    				// A non-SED mirror of a SED source needs virtual space the size of the SED, in
    				// megabytes; allocSizeMB is not used for it.
    				if ( calcAllocation(storagePoolList, xsa.getMirrorAllocationPolicy(), WizardUtil.toMB(xpdSEDPrimary.getSize()), sectorSize) > 0 )
    				{
    					return PD_ALLOC_TYPE_SOURCE_MIRROR;
    				}
    			}
    		}
    		// sedInfo is filled only after source and mirror both fit, so calcResourceAllocation
    		// can read element 0 whenever a SED source check returned 0.
    		sedInfo.add(xpdSEDPrimary);

    		return 0;
    	}
    	else
    	{
    		return PD_ALLOC_TYPE_SOURCE;
    	}
    }

    /**
     * Checks one resource against the shared table, deducting source, snapshot, cache, hot zone,
     * then each QFS meta drive with its snapshot. Space taken by one part is gone for the next, so
     * this order decides which part is reported first when space runs out. Returns 0 if all fit.
     */
    private  static int calcResourceAllocation(Vector storagePoolList, XResourcePolicy xrp, long allocSizeMB, int sectorSize)
    {
    	int ret = 0;

    	XSourceAllocation xsa = xrp.getSourceAllocation();
    	Vector sedInfo = new Vector();
    	if ( (ret = calcSourceAllocation(storagePoolList, xsa, allocSizeMB, sectorSize, sedInfo)) != 0 )
    	{
    		return ret;
    	}

    	// For a SED source the resource size becomes the chosen SED's size, so the percentages
    	// below follow the disk rather than the requested size.
    	if ( XmlUtil.isServiceEnabledDevice(xsa.getPrimaryDeviceCategory()))
    	{
    		XPhysicalDev xpdSED = (XPhysicalDev)sedInfo.elementAt(0);
    		allocSizeMB = WizardUtil.toMB(xpdSED.getSize());
    	}

    	XSnapshotAllocation xna = xrp.getSnapshotAllocation();
    	if ( xna != null )
    	{
    		// Percentage sizes are worked out in bytes, dividing by 100 before multiplying, which
    		// rounds down; for example 1,000 MB at 20% gives 1,048,576,000 / 100 × 20 =
    		// 209,715,200 bytes before toMB.
    		long resSize = WizardUtil.toMB((allocSizeMB*1024*1024/100)*xna.getAllocPercentage());
    		if ( calcAllocation(storagePoolList,xna.getPrimaryAllocationPolicy(), resSize, sectorSize) > 0 )
    		{
    			return PD_ALLOC_TYPE_SNAPSHOT;
    		}
    		if ( xna.getMirrorAllocationPolicy() != null )
    		{
        		if ( calcAllocation(storagePoolList,xna.getMirrorAllocationPolicy(), resSize, sectorSize) > 0 )
        		{
        			return PD_ALLOC_TYPE_SNAPSHOT_MIRROR;
        		}
    		}
    	}

    	XCacheAllocation xca = xrp.getCacheAllocation();
    	if ( xca != null )
    	{
    		long resSize = WizardUtil.toMB((allocSizeMB*1024*1024/100)*xca.getAllocPercentage());
    		if ( calcAllocation(storagePoolList,xca.getPrimaryAllocationPolicy(), resSize, sectorSize) > 0 )
    		{
    			return PD_ALLOC_TYPE_CACHE;
    		}
    		if ( xca.getMirrorAllocationPolicy() != null )
    		{
        		if ( calcAllocation(storagePoolList,xca.getMirrorAllocationPolicy(), resSize, sectorSize) > 0 )
        		{
        			return PD_ALLOC_TYPE_CACHE_MIRROR;
        		}
    		}
    	}

    	XHotZoneAllocation xha = xrp.getHotZoneAllocation();
    	if ( xha != null )
    	{
    		long resSize = WizardUtil.toMB((allocSizeMB*1024*1024/100)*xha.getAllocPercentage());
    		if ( calcAllocation(storagePoolList,xha.getPrimaryAllocationPolicy(), resSize, sectorSize) > 0 )
    		{
    			return PD_ALLOC_TYPE_HOTZONE;
    		}
    		if ( xha.getMirrorAllocationPolicy() != null )
    		{
        		if ( calcAllocation(storagePoolList,xha.getMirrorAllocationPolicy(), resSize, sectorSize) > 0 )
        		{
        			return PD_ALLOC_TYPE_HOTZONE_MIRROR;
        		}
    		}
    	}

    	// there are meta drive allocations (resource type 2: QFS)
    	if ( xrp.getType() == 2 &&
   			 xrp.getFileSystem() instanceof XQFSFileSystem )
    	{
    		XQFSMetaDriveAllocation xqmda;
    		Vector metaDriveAllocations = xrp.getMetaDriveAllocationList();
    		for ( int i = 0; i < metaDriveAllocations.size(); i++ )
    		{
    			xqmda = (XQFSMetaDriveAllocation)metaDriveAllocations.elementAt(i);

    			// xsa now refers to the meta drive's own source allocation, and each meta drive
    			// takes its percentage of the resource size.
    			xsa = xqmda.getSourceAllocation();
    			// to be used for snapshot calculation
	    		long resSize = WizardUtil.toMB((allocSizeMB*1024*1024/100)*xqmda.getPercentage());
	    		if ( calcAllocation(storagePoolList, xsa.getPrimaryAllocationPolicy(), resSize, sectorSize) > 0 )
	    		{
	    			return PD_ALLOC_TYPE_METADRIVE;
	    		}
	    		if ( xsa.getMirrorAllocationPolicy() != null )
	    		{
		    		if ( calcAllocation(storagePoolList, xsa.getMirrorAllocationPolicy(), resSize, sectorSize) > 0 )
		    		{
		    			return PD_ALLOC_TYPE_METADRIVE_MIRROR;
		    		}
	    		}

    			xna = xqmda.getSnapshotAllocation();
    	    	if ( xna != null )
    	    	{
    	    		// The meta drive snapshot is a percentage of the meta drive, not of the
    	    		// resource; for example 200 MB at 10% gives 200 × 1,048,576 / 100 × 10 =
    	    		// 20,971,520 bytes before toMB.
    	    		long ssResSize = WizardUtil.toMB((resSize*1024*1024/100)*xna.getAllocPercentage());
    	    		if ( calcAllocation(storagePoolList,xna.getPrimaryAllocationPolicy(), ssResSize, sectorSize) > 0 )
    	    		{
    	    			return PD_ALLOC_TYPE_METADRIVE_SNAPSHOT;
    	    		}
    	    		if ( xna.getMirrorAllocationPolicy() != null )
    	    		{
	    	    		if ( calcAllocation(storagePoolList,xna.getMirrorAllocationPolicy(), ssResSize, sectorSize) > 0 )
	    	    		{
	    	    			return PD_ALLOC_TYPE_METADRIVE_SNAPSHOT_MIRROR;
	    	    		}
    	    		}
    	    	}
    		}
    	}
   		return 0;
    }

    /**
     * Result of the allocation checks: status is 0 on success, a PD_ALLOC_TYPE code for the part
     * that failed, or -1 from calcMaxAllocSizeForQFS; count is how many resources fit, or 0 or 1
     * from the size searches; sizeMB is the size checked or found.
     */
    public static class allocInfo
    {
    	public int status;
    	public int count;
    	public long sizeMB;

    	public allocInfo(int status, int count, long sizeMB)
    	{
    		this.status = status;
    		this.count = count;
    		this.sizeMB = sizeMB;
    	}
    }

    /**
     * Builds the table the calc methods consume: one row per storage pool of the bridge, then a
     * pool-0 row for free virtual space no virtual pool accounts for. For example, if the server
     * reports 500 units free and the virtual pools sum to 300, the extra row holds 200; with no
     * surplus no row is added.
     */
    private static Vector makeStoragePoolList(XResourcePolicy xrp, int sectorSize)
    {
    	Vector storagePoolList = new Vector();
    	// needed for the calculation of free space on the server level
    	long totalSize = 0;
    	XSANBridge xsb = xrp.getSANBridge();

    	Enumeration enumSP = xsb.enumStoragePools();
    	while ( enumSP.hasMoreElements() )
    	{
    		XStoragePool pool = (XStoragePool)enumSP.nextElement();

    		Vector row = new Vector();
    		row.add(new Integer(pool.getID()));
    		row.add(new Long(pool.getTotalFreeSpace()));
    		// The free-device vector is stored as returned by the pool, and calcAllocationForSED
    		// removes entries from it.
    		row.add(pool.getFreePhysicalDevs());
    		row.add(new Integer(pool.getCategory()));
    		storagePoolList.add(row);

    		if ( XmlUtil.isVirtualDevice(pool.getCategory()))
    			totalSize += pool.getTotalFreeSpace();
    	}

		// category 1: virtual device
		long totalFreeSpaceOnServer = xsb.getTotalFreeSpace(sectorSize, 1);
		if ( totalFreeSpaceOnServer > totalSize )
		{
    		Vector row = new Vector();
    		row.add(new Integer(0));
			row.add(new Long(totalFreeSpaceOnServer-totalSize));
    		storagePoolList.add(row);
		}

    	return storagePoolList;
    }

    /**
     * Copies only the pool ID and free-space columns into new rows with new boxed values, so
     * deductions on the copy leave the saved table unchanged.
     */
    private  static Vector cloneStoragePoolList(Vector storagePoolList)
    {
    	Vector newList = new Vector();

    	for ( int i = 0 ; i < storagePoolList.size(); i++ )
    	{
    		Vector row = (Vector)storagePoolList.elementAt(i);
    		Vector newRow = new Vector();

    		newRow.add(new Integer(((Integer)row.elementAt(COL_STORAGE_POOL)).intValue()));
    		newRow.add(new Long(((Long)row.elementAt(COL_FREE_SPACE)).longValue()));
    		newList.add(newRow);
    	}
    	return newList;
    }

    /**
     * Checks resourceCount identical resources one after another against one table, so each sees
     * what the earlier ones left. For example with resourceCount 5 and the third failing, count is
     * 2 and status is the failing part's code; if all fit, count equals resourceCount and status
     * is 0.
     */
    public static allocInfo calcAllocationByPolicy(XResourcePolicy xrp, long allocSizeMB, int sectorSize, int resourceCount)
    {
    	long totalSize = 0;
    	Vector  storagePoolList = makeStoragePoolList(xrp, sectorSize);

    	if ( storagePoolList.size() == 0 )
    	{
    		return new allocInfo(PD_ALLOC_TYPE_ALL, 0, 0);
    	}

    	int ret = 0;
    	int count = 0;
    	for ( count = 0; count < resourceCount; count++ )
    	{
    		if ( ( ret = calcResourceAllocation(storagePoolList, xrp, allocSizeMB, sectorSize) ) != 0 )
    		{
    			break;
    		}
    	}

    	allocInfo retInf = new allocInfo(ret, count, allocSizeMB);
    	return retInf;
    }

    /**
     * Finds the largest size in megabytes for which one resource fits; only virtual sources are
     * handled, and other categories return PD_ALLOC_TYPE_NONE with size 0 at once.
     */
    public static allocInfo calcMaxAllocSizeByPolicy(XResourcePolicy xrp, long defaultPercentage, int sectorSize)
    {
    	if ( !XmlUtil.isVirtualDevice(xrp.getSourceAllocation().getPrimaryDeviceCategory() ))
    	{
    		return new allocInfo(PD_ALLOC_TYPE_NONE, 1, 0);
    	}

    	Vector storagePoolList = makeStoragePoolList(xrp, sectorSize);
    	if ( storagePoolList.size() == 0 )
    	{
    		return new allocInfo(PD_ALLOC_TYPE_ALL, 0, 0);
    	}

    	// initialize storagePoolList to be used later
    	Vector storagePoolListSave = cloneStoragePoolList(storagePoolList);

    	// First an upper bound: the free space of each part's first available pool, scaled by its
    	// percentage, with the smallest bound kept. A part needing p percent of the size allows at
    	// most free × 100 / p; for example a snapshot pool with 50 GB free at 25% allows a 200 GB
    	// source.
    	XAllocationPolicy xap = xrp.getSourceAllocation().getPrimaryAllocationPolicy();
		long freeSpace = xap.getFreeSpaceFromFirstAvailablePool();
		// A part with no free space in its first available pool is reported at once with size 0.
		if ( freeSpace == 0 )
		{
			return new allocInfo(PD_ALLOC_TYPE_SOURCE, 0, 0);
		}

		Debug.out(10L, "calcMaxAllocSizePolicy", "source freeSpace=" + freeSpace);

		// mirror source
		if (xrp.getSourceAllocation().getHasMirror())
		{
	    	xap = xrp.getSourceAllocation().getMirrorAllocationPolicy();
			long freeSpace4Mirror = xap.getFreeSpaceFromFirstAvailablePool();
			if ( freeSpace4Mirror == 0 )
			{
				return new allocInfo(PD_ALLOC_TYPE_SOURCE_MIRROR, 0, 0);
			}
			if ( freeSpace4Mirror < freeSpace )
			{
				freeSpace = freeSpace4Mirror;
			}

			Debug.out(10L, "calcMaxAllocSizePolicy", "source mirror freeSpace=" + freeSpace4Mirror);
		}

		if ( xrp.isAllocateSnapshot(true))
		{
	    	xap = xrp.getSnapshotAllocation().getPrimaryAllocationPolicy();
			long freeSpace4SS = xap.getFreeSpaceFromFirstAvailablePool();
			if ( freeSpace4SS == 0 )
			{
				return new allocInfo(PD_ALLOC_TYPE_SNAPSHOT, 0, 0);
			}
			freeSpace4SS = freeSpace4SS*100/xrp.getSnapshotAllocation().getAllocPercentage();
			if ( freeSpace4SS < freeSpace )
			{
				freeSpace = freeSpace4SS;
			}

			Debug.out(10L, "calcMaxAllocSizePolicy", "snapshot freeSpace=" + freeSpace4SS);

			if (xrp.getSnapshotAllocation().getHasMirror())
			{
		    	xap = xrp.getSnapshotAllocation().getMirrorAllocationPolicy();
				freeSpace4SS = xap.getFreeSpaceFromFirstAvailablePool();
				if ( freeSpace4SS == 0 )
				{
					return new allocInfo(PD_ALLOC_TYPE_SNAPSHOT_MIRROR, 0, 0);
				}
				freeSpace4SS = freeSpace4SS*100/xrp.getSnapshotAllocation().getAllocPercentage();
				if ( freeSpace4SS < freeSpace )
				{
					freeSpace = freeSpace4SS;
				}

				Debug.out(10L, "calcMaxAllocSizePolicy", "snapshot mirror freeSpace=" + freeSpace4SS);
			}
		}

		if ( xrp.isAllocateCache(true))
		{
	    	xap = xrp.getCacheAllocation().getPrimaryAllocationPolicy();
			long freeSpace4CC = xap.getFreeSpaceFromFirstAvailablePool();
			if ( freeSpace4CC == 0 )
			{
				return new allocInfo(PD_ALLOC_TYPE_CACHE, 0, 0);
			}
			freeSpace4CC = freeSpace4CC*100/xrp.getCacheAllocation().getAllocPercentage();
			if ( freeSpace4CC < freeSpace )
			{
				freeSpace = freeSpace4CC;
			}

			Debug.out(10L, "calcMaxAllocSizePolicy", "cache freeSpace=" + freeSpace4CC);

			if (xrp.getCacheAllocation().getHasMirror())
			{
				xap = xrp.getCacheAllocation().getMirrorAllocationPolicy();
				freeSpace4CC = xap.getFreeSpaceFromFirstAvailablePool();
				if ( freeSpace4CC == 0 )
				{
					return new allocInfo(PD_ALLOC_TYPE_CACHE_MIRROR, 0, 0);
				}
				freeSpace4CC = freeSpace4CC*100/xrp.getCacheAllocation().getAllocPercentage();
				if ( freeSpace4CC < freeSpace )
				{
					freeSpace = freeSpace4CC;
				}
				Debug.out(10L, "calcMaxAllocSizePolicy", "cache mirror freeSpace=" + freeSpace4CC);
			}
		}

		if ( xrp.isAllocateHotZone(true))
		{
			xap = xrp.getHotZoneAllocation().getPrimaryAllocationPolicy();
			long freeSpace4HZ = xap.getFreeSpaceFromFirstAvailablePool();
			if ( freeSpace4HZ == 0 )
			{
				return new allocInfo(PD_ALLOC_TYPE_HOTZONE, 0, 0);
			}
			freeSpace4HZ = freeSpace4HZ*100/xrp.getHotZoneAllocation().getAllocPercentage();
			if ( freeSpace4HZ < freeSpace)
			{
				freeSpace = freeSpace4HZ;
			}

			Debug.out(10L, "calcMaxAllocSizePolicy", "hotzone freeSpace=" + freeSpace4HZ);

			if (xrp.getHotZoneAllocation().getHasMirror())
			{
				xap = xrp.getHotZoneAllocation().getMirrorAllocationPolicy();
				freeSpace4HZ = xap.getFreeSpaceFromFirstAvailablePool();
				if ( freeSpace4HZ == 0 )
				{
					return new allocInfo(PD_ALLOC_TYPE_HOTZONE_MIRROR, 0, 0);
				}
				freeSpace4HZ = freeSpace4HZ*100/xrp.getHotZoneAllocation().getAllocPercentage();
				if ( freeSpace4HZ < freeSpace )
				{
					freeSpace = freeSpace4HZ;
				}
				Debug.out(10L, "calcMaxAllocSizePolicy", "hotzone mirror freeSpace=" + freeSpace4HZ);
			}
		}

    	// there are meta drive allocations (resource type 2: QFS)
    	if ( xrp.getType() == 2 &&
   			 xrp.getFileSystem() instanceof XQFSFileSystem )
    	{
    		XQFSMetaDriveAllocation xqmda;
    		Vector metaDriveAllocations = xrp.getMetaDriveAllocationList();
    		for ( int i = 0; i < metaDriveAllocations.size(); i++ )
    		{
    			xqmda = (XQFSMetaDriveAllocation)metaDriveAllocations.elementAt(i);
    			// Meta drive sources are compared with the bound unscaled, while their snapshots
    			// are scaled by the snapshot percentage.
    			long freeSpaceMD = xqmda.getSourceAllocation().getPrimaryAllocationPolicy().getFreeSpaceFromFirstAvailablePool();
    			if ( freeSpaceMD == 0 )
    			{
    				return new allocInfo(PD_ALLOC_TYPE_METADRIVE, 0, 0);
    			}
    			if ( freeSpaceMD < freeSpace)
    			{
    				freeSpace = freeSpaceMD;
    			}
				Debug.out(10L, "calcMaxAllocSizePolicy", "meta drive freeSpace=" + freeSpaceMD);

    			// mirror source
    			if (xqmda.getSourceAllocation().getHasMirror())
    			{
    		    	xap = xqmda.getSourceAllocation().getMirrorAllocationPolicy();
    				long freeSpace4Mirror = xap.getFreeSpaceFromFirstAvailablePool();
    				if ( freeSpace4Mirror == 0 )
    				{
    					return new allocInfo(PD_ALLOC_TYPE_METADRIVE_MIRROR, 0, 0);
    				}
    				if ( freeSpace4Mirror < freeSpace )
    				{
    					freeSpace = freeSpace4Mirror;
    				}
    				Debug.out(10L, "calcMaxAllocSizePolicy", "meta drive mirror freeSpace=" + freeSpace4Mirror);
    			}

    			// snapshot for meta drive is optional
    			if ( xqmda.getSnapshotAllocation() != null )
    			{
    		    	xap = xqmda.getSnapshotAllocation().getPrimaryAllocationPolicy();
    				long freeSpace4SS = xap.getFreeSpaceFromFirstAvailablePool();
    				if ( freeSpace4SS == 0 )
    				{
    					return new allocInfo(PD_ALLOC_TYPE_METADRIVE_SNAPSHOT, 0, 0);
    				}
    				freeSpace4SS = freeSpace4SS*100/xqmda.getSnapshotAllocation().getAllocPercentage();
    				if ( freeSpace4SS < freeSpace )
    				{
    					freeSpace = freeSpace4SS;
    				}
    				Debug.out(10L, "calcMaxAllocSizePolicy", "meta drive snapshot freeSpace=" + freeSpace4SS);

    				if (xqmda.getSnapshotAllocation().getHasMirror())
    				{
    			    	xap = xqmda.getSnapshotAllocation().getMirrorAllocationPolicy();
    					freeSpace4SS = xap.getFreeSpaceFromFirstAvailablePool();
    					if ( freeSpace4SS == 0 )
    					{
    						return new allocInfo(PD_ALLOC_TYPE_METADRIVE_SNAPSHOT_MIRROR, 0, 0);
    					}
    					freeSpace4SS = freeSpace4SS*100/xqmda.getSnapshotAllocation().getAllocPercentage();
    					if ( freeSpace4SS < freeSpace )
    					{
    						freeSpace = freeSpace4SS;
    					}
    					Debug.out(10L, "calcMaxAllocSizePolicy", "meta drive snapshot mirror freeSpace=" + freeSpace4SS);
    				}
    			}
    		}
    	}

    	XSANBridge xsb = xrp.getSANBridge();
    	// use the given percentage of the free space, minus the device header
    	long allocSizeMB = WizardUtil.toMB(((freeSpace*defaultPercentage)/100) -
    			   SANResourceUtil.getDeviceHeaderSizeEx(xsb));
    	// A bound smaller than the header gives zero or less, so the search then starts at 1 MB.
    	if ( allocSizeMB < 1 )
    		allocSizeMB = 1;

    	int ret = 0;
		int iterCount = 0;
    	// Each failed try lowers the size by 1 MB and restores the table from the saved copy,
    	// since the failed try has already deducted space. The loop ends at the first size that
    	// fits, or at 0, when the last failure code is returned with size 0.
    	while ( allocSizeMB > 0 )
    	{
    		iterCount++;
    		ret = calcResourceAllocation(storagePoolList, xrp, allocSizeMB, sectorSize);
        	Debug.out(3L,
        			"PhysicalDeviceSelector.calcMaxAllocSizeByPolicy()", "ret=" + ret + " allocSizeMB=" + allocSizeMB);
    		if ( ret == 0 )
    		{
    			break;
    		}
    		allocSizeMB--;
    		storagePoolList = null;
    		storagePoolList = cloneStoragePoolList(storagePoolListSave);
    	}
		Debug.out(3L,
			"PhysicalDeviceSelector.calcMaxAllocSizeByPolicy()", "iterCount=" + iterCount);

    	return new allocInfo(ret, 1, allocSizeMB);
    }

    private static Vector getPDSpaceList(XSANBridge xsb)
    {
		Vector pdSpaceList = new Vector();

		// get a list of free physical devices (category 1: virtual device)
		Enumeration enumPDs = xsb.enumFreePhysicalDevices(1);
		while ( enumPDs.hasMoreElements() )
		{
			Vector pdRow = new Vector();

			XPhysicalDev xpd = (XPhysicalDev)enumPDs.nextElement();
			pdRow.add(xpd);
			pdRow.add(new Long(xpd.getFreeSpace()));
			pdSpaceList.add(pdRow);
		}
		return pdSpaceList;
    }

    /**
     * New rows share the XPhysicalDev objects but hold new free-space values, so deductions on the
     * copy leave the saved list unchanged.
     */
    private  static Vector clonePDSpaceList(Vector pdSpaceList)
    {
    	Vector newList = new Vector();

    	for ( int i = 0 ; i < pdSpaceList.size(); i++ )
    	{
    		Vector row = (Vector)pdSpaceList.elementAt(i);
    		Vector newRow = new Vector();

    		newRow.add((XPhysicalDev)row.elementAt(COL_PD));
    		newRow.add(new Long(((Long)row.elementAt(COL_PD_FREE_SPACE)).longValue()));
    		newList.add(newRow);
    	}
    	return newList;
    }

    /**
     * Entries count as one device only when their GUIDs match and compareTo returns 0, so entries
     * sharing a GUID but comparing unequal stay distinct.
     */
    static boolean isSamePhysicalDevice( XPhysicalDev xpd1, XPhysicalDev xpd2 )
    {
    	return xpd1.getGuid().equals(xpd2.getGuid()) &&
    		   xpd1.compareTo(xpd2) == 0;
    }

    static Vector findPDRowInList(Vector pdSpaceList, XPhysicalDev xpd)
    {
    	XPhysicalDev xpdNext;
    	Vector pdRow;
    	for ( int i = 0; i < pdSpaceList.size(); i++ )
    	{
    		pdRow = (Vector)pdSpaceList.elementAt(i);

    		xpdNext = (XPhysicalDev)pdRow.elementAt(COL_PD);
    		if ( isSamePhysicalDevice(xpdNext, xpd) )
    		{
    			return pdRow;
    		}
    	}
    	return null;
    }

    /**
     * Like calcAllocationBySectors but over a chosen list of devices: the request in megabytes
     * plus the header is taken from each listed device's row in list order, rows are rewritten
     * with what is left, and the sectors still missing are returned. Devices without a row in
     * pdSpaceList are skipped.
     */
    private  static long calcAllocationByPhysicalDevices(XSANBridge xsb, long sizeMB, int sectorSize, Vector pdSpaceList, Vector pdList)
    {
    	long requestSectors = sizeMB*1024*1024/sectorSize + SANResourceUtil.getDeviceHeaderSizeEx(xsb)/sectorSize;

    	for ( int i = 0; i < pdList.size(); i++ )
    	{
    		XPhysicalDev xpd = (XPhysicalDev)pdList.elementAt(i);

    		if ( xpd != null )
    		{
    			Vector pdRow = findPDRowInList(pdSpaceList, xpd);
    			if ( pdRow != null )
    			{
        			Long freeSpace = (Long)pdRow.elementAt(COL_PD_FREE_SPACE);
        			if ( freeSpace > 0 )
        			{
        				long sectors = freeSpace/sectorSize;
        				long allocSectors = sectors > requestSectors ? requestSectors : sectors;
        				// update available space in the row
        				requestSectors -= allocSectors;
        				pdRow.setElementAt(new Long((sectors-allocSectors)*sectorSize), COL_PD_FREE_SPACE);
        			}
    			}
    		}
    	}
    	return requestSectors;
    }

    /**
     * Adds up getFreeSpace of each listed device, read from the bridge objects rather than from a
     * space table.
     */
    private static long getFreeSpaceForPDs(Vector pdList)
    {
    	long total = 0;
    	for ( int i = 0; i < pdList.size(); i++ )
    	{
    		XPhysicalDev xpd = (XPhysicalDev)pdList.elementAt(i);
    		total += xpd.getFreeSpace();
    	}
    	return total;
    }

	/**
	 * For QFS: checks if the user data and each meta drive can be allocated
	 * from their selected physical disks respectively.
	 *
	 * @param defaultPercentage
	 * @param sectorSize
	 * @param metaDrives
	 * @param metaDrivePerc
	 * @param selectedPDs - 0 user data disks; 1+ meta data list
	 * @return allocInfo( success/fail, count = 1, max allocation size )
	 */
    public static allocInfo calcMaxAllocSizeForQFS(XSANBridge xsb, long defaultPercentage, int sectorSize, int metaDrives, int metaDrivePerc, Vector selectedPDs)
    {
		// Each try uses one pdSpaceList for the user data and every meta drive, so a disk shared
		// between them gives up space to both; selectedPDs must hold the user-data list at index 0
		// and one list per meta drive after it.
		Vector pdSpaceList = getPDSpaceList(xsb);

		// get usable free space from the available free space list for the user data
		long freeSpace = getFreeSpaceForPDs( (Vector)selectedPDs.elementAt(0) );

		// make a copy to start allocation each iteration with free space
		Vector pdSpaceListSave = clonePDSpaceList(pdSpaceList);

    	// use the given percentage of the free space, minus the device header
    	long allocSizeMB = WizardUtil.toMB(((freeSpace*defaultPercentage)/100) -
    			   SANResourceUtil.getDeviceHeaderSizeEx(xsb));
    	if ( allocSizeMB < 1 )
    	{
    		allocSizeMB = 1;
    	}

    	boolean found = false;
    	int ret = 0;
		int iterCount = 0;
		long metaDriveSizeMB = 0;
    	while ( allocSizeMB > 0 && !found )
    	{
    		iterCount++;

    		// calculate each user data
    		if ( calcAllocationByPhysicalDevices(xsb, allocSizeMB, sectorSize, pdSpaceList, (Vector)selectedPDs.elementAt(0)) <= 0 )
    		{
    			// user data allocation is successful
    			// now check if meta data can be allocated from the same disks respectively
				// calculate the allocation size of meta data;
    			metaDriveSizeMB = allocSizeMB*metaDrivePerc/100;
    			// Meta drive size is the user size times metaDrivePerc / 100 in whole megabytes;
    			// for example 150 MB at 10% gives 15 MB, while 9 MB at 10% gives 0 and only the
    			// header is requested.
    			int i = 0;
    			for ( i = 0; i < metaDrives; i++ )
    			{
    	    		if ( calcAllocationByPhysicalDevices(xsb, metaDriveSizeMB, sectorSize, pdSpaceList, (Vector)selectedPDs.elementAt(i+1)) > 0 )
    	    		{
    	    			break;
    	    		}
    			}

    			// found!
    			if ( i == metaDrives )
    			{
    				// The loop reaches metaDrives only if no meta drive came up short, so this
    				// size fits; leaving before the decrement keeps allocSizeMB at the size found.
    				found = true;
    				break;
    			}
    		}

    		// A failed try lowers the size by 1 MB and restores the free space saved before the
    		// first try.
    		allocSizeMB--;
    		pdSpaceList = null;
    		pdSpaceList = clonePDSpaceList(pdSpaceListSave);
    	}
		Debug.out(3L, "PhysicalDeviceSelector.calcMaxAllocSizeForQFS()", "iterCount=" + iterCount);

    	// Status 0 with the size found, or -1 with size 0 after every size down to 1 MB failed.
    	return new allocInfo(found ? 0 : -1, 1, allocSizeMB);
    }
}
