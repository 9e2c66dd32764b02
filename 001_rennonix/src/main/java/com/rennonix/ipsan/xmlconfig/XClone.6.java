package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.util.Debug;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Clone routines for the XML configuration classes. Each routine copies an
 * object's fields into a new instance and records it in a scope table so
 * shared references are only copied once.
 */
public final class XClone 
{
	//
	// XML Configuration Clone 
	//
	// Description:
	// These clone routines copy XML configuration classes outside of
	// DOM and SAX documents.
	public static XTapeLibraryProperties cloneObject(XTapeLibraryProperties obj, Hashtable scope)
	{
		// Copies an XTapeLibraryProperties into a new instance; every routine below follows the
		// same steps. It returns null for a null source or when no instance can be made. The scope
		// table must not be null, since every path past the null check reads it.
		XTapeLibraryProperties retobj = null;
		
		Debug.out(10, "XClone", "cmd=clone XTapeLibraryProperties");
		if (obj == null)
		{
			return(null);
		}
		// The scope table maps each source already copied in this clone pass to its copy. A source
		// reached twice therefore gets the same copy, and shared references stay shared. Hashtable
		// matches keys by equals and hashCode, so sources that compare equal also share one copy.
		// Each pass needs a fresh table, because a table reused from an earlier pass hands back
		// that pass's copies.
		if ((retobj = (XTapeLibraryProperties)scope.get(obj)) != null)
		{
			return(retobj);
		}
		
		//
		// create new object
		//
		try
		{
			// getClass() keeps the runtime subclass of the source, so that class needs an
			// accessible no-argument constructor. If creation throws, the trace is printed, retobj
			// stays null, and the method returns null without recording anything in scope.
			retobj = (XTapeLibraryProperties)obj.getClass().newInstance();
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		
		if (retobj != null)
		{
			// The copy is recorded before any sub-element is cloned. A sub-element that leads back
			// to this source then receives this unfinished copy instead of recursing without end.
			// Moving this put below the sub-element clones would break cyclic structures.
			scope.put(obj, retobj);

		
			//
			// clone sub-element with only one element
			//
			if (obj.xtp != null)
			{
				// The cast to Object picks the Object overload of cloneObject at compile time,
				// whatever the field's declared type. The result is cast back to the field type
				// and throws ClassCastException if that overload returns something else.
				retobj.xtp = 
					(XTapeCachingPolicies)cloneObject((Object)obj.xtp, scope);
			}
			

			//
			// clone attribute list
			//
			Debug.out(10, "XClone", 
				"  type=" + obj.type);
			// Fields not passed through cloneString or cloneObject are assigned directly, so the
			// copy holds the same value or reference as the source.
			retobj.type = obj.type;
			Debug.out(10, "XClone", 
				"  exportTapeRequired=" + obj.exportTapeRequired);
			retobj.exportTapeRequired = obj.exportTapeRequired;
			Debug.out(10, "XClone", 
				"  slots=" + obj.slots);
			retobj.slots = obj.slots;
			Debug.out(10, "XClone", 
				"  ieSlots=" + obj.ieSlots);
			retobj.ieSlots = obj.ieSlots;
			Debug.out(10, "XClone", 
				"  barcodeBegin=" + obj.barcodeBegin);
			// Unlike the plain fields around them, string fields go through cloneString with the
			// same scope table.
			retobj.barcodeBegin = cloneString(obj.barcodeBegin, scope);
			Debug.out(10, "XClone", 
				"  barcodeEnd=" + obj.barcodeEnd);
			retobj.barcodeEnd = cloneString(obj.barcodeEnd, scope);
			Debug.out(10, "XClone", 
				"  replicationEnabled=" + obj.replicationEnabled);
			retobj.replicationEnabled = obj.replicationEnabled;
			Debug.out(10, "XClone", 
				"  autoArchiveEnabled=" + obj.autoArchiveEnabled);
			retobj.autoArchiveEnabled = obj.autoArchiveEnabled;
			Debug.out(10, "XClone", 
				"  autoArchiveMode=" + obj.autoArchiveMode);
			retobj.autoArchiveMode = cloneString(obj.autoArchiveMode, scope);
			Debug.out(10, "XClone", 
				"  remoteServerName=" + obj.remoteServerName);
			retobj.remoteServerName = cloneString(obj.remoteServerName, scope);
			Debug.out(10, "XClone", 
				"  delayDeleteInMinutes=" + obj.delayDeleteInMinutes);
			retobj.delayDeleteInMinutes = obj.delayDeleteInMinutes;
			Debug.out(10, "XClone", 
				"  reserveForLocalUse=" + obj.reserveForLocalUse);
			retobj.reserveForLocalUse = obj.reserveForLocalUse;
			Debug.out(10, "XClone", 
				"  autoArchiveEjectToIESlot=" + obj.autoArchiveEjectToIESlot);
			retobj.autoArchiveEjectToIESlot = obj.autoArchiveEjectToIESlot;
			Debug.out(10, "XClone", 
				"  tapeCachingEnabled=" + obj.tapeCachingEnabled);
			retobj.tapeCachingEnabled = obj.tapeCachingEnabled;
			Debug.out(10, "XClone", 
				"  scsiID=" + obj.scsiID);
			retobj.scsiID = obj.scsiID;
			Debug.out(10, "XClone", 
				"  lun=" + obj.lun);
			retobj.lun = obj.lun;
			Debug.out(10, "XClone", 
				"  exportKeyName=" + obj.exportKeyName);
			retobj.exportKeyName = cloneString(obj.exportKeyName, scope);

		}
		
		return(retobj);
	}
	/**
	 * Copies an XTapeLibraryEmulation and its four optional sub-elements. A sub-element that is
	 * null in the source is skipped, so the new instance keeps whatever its constructor put in
	 * that field, not necessarily null.
	 */
	public static XTapeLibraryEmulation cloneObject(XTapeLibraryEmulation obj, Hashtable scope)
	{
		XTapeLibraryEmulation retobj = null;
		
		Debug.out(10, "XClone", "cmd=clone XTapeLibraryEmulation");
		if (obj == null)
		{
			return(null);
		}
		if ((retobj = (XTapeLibraryEmulation)scope.get(obj)) != null)
		{
			return(retobj);
		}
		
		//
		// create new object
		//
		try
		{
			retobj = (XTapeLibraryEmulation)obj.getClass().newInstance();
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		
		if (retobj != null)
		{
			scope.put(obj, retobj);

		
			//
			// clone sub-element with max 1 occurance
			//
			if (obj.xvd != null)
			{
				retobj.xvd = 
					(XVirtualDev)cloneObject((Object)obj.xvd, scope);
			}

		
			//
			// clone sub-element with max 1 occurance
			//
			if (obj.xvtl != null)
			{
				retobj.xvtl = 
					(XVirtualTapeLibraries)cloneObject((Object)obj.xvtl, scope);
			}

		
			//
			// clone sub-element with max 1 occurance
			//
			if (obj.xvtd != null)
			{
				retobj.xvtd = 
					(XVirtualTapeDrives)cloneObject((Object)obj.xvtd, scope);
			}

		
			//
			// clone sub-element with max 1 occurance
			//
			if (obj.xvt != null)
			{
				retobj.xvt = 
					(XVirtualTapes)cloneObject((Object)obj.xvt, scope);
			}

			

			//
			// clone attribute list
			//
			Debug.out(10, "XClone", 
				"  reclamationDiskPercentage=" + obj.reclamationDiskPercentage);
			retobj.reclamationDiskPercentage = obj.reclamationDiskPercentage;

		}
		
		return(retobj);
	}
	/**
	 * Copies an XTapeDriveProperties; it has no sub-elements, only directly assigned fields.
	 */
	public static XTapeDriveProperties cloneObject(XTapeDriveProperties obj, Hashtable scope)
	{
		XTapeDriveProperties retobj = null;
		
		Debug.out(10, "XClone", "cmd=clone XTapeDriveProperties");
		if (obj == null)
		{
			return(null);
		}
		if ((retobj = (XTapeDriveProperties)scope.get(obj)) != null)
		{
			return(retobj);
		}
		
		//
		// create new object
		//
		try
		{
			retobj = (XTapeDriveProperties)obj.getClass().newInstance();
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		
		if (retobj != null)
		{
			scope.put(obj, retobj);

		

			//
			// clone attribute list
			//
			Debug.out(10, "XClone", 
				"  type=" + obj.type);
			retobj.type = obj.type;
			Debug.out(10, "XClone", 
				"  reserveForLocalUse=" + obj.reserveForLocalUse);
			retobj.reserveForLocalUse = obj.reserveForLocalUse;
			Debug.out(10, "XClone", 
				"  scsiID=" + obj.scsiID);
			retobj.scsiID = obj.scsiID;
			Debug.out(10, "XClone", 
				"  lun=" + obj.lun);
			retobj.lun = obj.lun;

		}
		
		return(retobj);
	}
	/**
	 * Copies an XTapeCachingPolicies. The two sub-elements share the scope table, so one object
	 * held by both fields is copied once.
	 */
	public static XTapeCachingPolicies cloneObject(XTapeCachingPolicies obj, Hashtable scope)
	{
		XTapeCachingPolicies retobj = null;
		
		Debug.out(10, "XClone", "cmd=clone XTapeCachingPolicies");
		if (obj == null)
		{
			return(null);
		}
		if ((retobj = (XTapeCachingPolicies)scope.get(obj)) != null)
		{
			return(retobj);
		}
		
		//
		// create new object
		//
		try
		{
			retobj = (XTapeCachingPolicies)obj.getClass().newInstance();
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		
		if (retobj != null)
		{
			scope.put(obj, retobj);

		
			//
			// clone sub-element with max 1 occurance
			//
			if (obj.xtp != null)
			{
				retobj.xtp = 
					(XTriggerPolicies)cloneObject((Object)obj.xtp, scope);
			}

		
			//
			// clone sub-element with max 1 occurance
			//
			if (obj.xrp != null)
			{
				retobj.xrp = 
					(XReclamationPolicies)cloneObject((Object)obj.xrp, scope);
			}


		}
		
		return(retobj);
	}
	/**
	 * Copies an XSystemResources and its single optional sub-element.
	 */
	public static XSystemResources cloneObject(XSystemResources obj, Hashtable scope)
	{
		XSystemResources retobj = null;
		
		Debug.out(10, "XClone", "cmd=clone XSystemResources");
		if (obj == null)
		{
			return(null);
		}
		if ((retobj = (XSystemResources)scope.get(obj)) != null)
		{
			return(retobj);
		}
		
		//
		// create new object
		//
		try
		{
			retobj = (XSystemResources)obj.getClass().newInstance();
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		
		if (retobj != null)
		{
			scope.put(obj, retobj);

		
			//
			// clone sub-element with max 1 occurance
			//
			if (obj.xcmr != null)
			{
				retobj.xcmr = 
					(XCopyManagerResources)cloneObject((Object)obj.xcmr, scope);
			}


		}
		
		return(retobj);
	}
	/**
	 * Copies an XStripeSet, its fields and its element list.
	 */
	public static XStripeSet cloneObject(XStripeSet obj, Hashtable scope)
	{
		XStripeSet retobj = null;
		
		Debug.out(10, "XClone", "cmd=clone XStripeSet");
		if (obj == null)
		{
			return(null);
		}
		if ((retobj = (XStripeSet)scope.get(obj)) != null)
		{
			return(retobj);
		}
		
		//
		// create new object
		//
		try
		{
			retobj = (XStripeSet)obj.getClass().newInstance();
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		
		if (retobj != null)
		{
			scope.put(obj, retobj);


			//
			// clone attribute list
			//
			Debug.out(10, "XClone", 
				"  guid=" + obj.guid);
			retobj.guid = cloneString(obj.guid, scope);
			Debug.out(10, "XClone", 
				"  sectors=" + obj.sectors);
			retobj.sectors = obj.sectors;
			Debug.out(10, "XClone", 
				"  chunkSizeKB=" + obj.chunkSizeKB);
			retobj.chunkSizeKB = obj.chunkSizeKB;

		
			//
			// clone sub-element list
			//
			if (obj.xelementList != null) 
			{
				// A Vector already copied in this pass is reused as it is, without cloning its
				// elements again. Two owners holding one source list therefore also hold one
				// copied list.
				if ((retobj.xelementList = (Vector)scope.get(obj.xelementList)) == null)
				{
					if ((retobj.xelementList = new Vector(obj.xelementList.size())) != null)
					{
						// The new Vector is recorded before its elements are cloned, so an element
						// path that leads back to this list finds the copy under construction.
						scope.put(obj.xelementList, retobj.xelementList);
						for (int i=0; i < obj.xelementList.size(); i++)
						{
							// Every element must be an XStripeElement, or the cast throws
							// ClassCastException. Null elements, and elements whose instance
							// cannot be created, are skipped. The copy can then be shorter than
							// the source, and later elements move to lower indices; for example
							// [a, null, b] becomes [a', b'].
							XStripeElement newobj = (XStripeElement)
								cloneObject((XStripeElement)obj.xelementList.elementAt(i), scope);
							if (newobj != null)
							{
								retobj.xelementList.addElement(newobj);
							}
						} // end loop
					}
				}
			}

		}
		
		return(retobj);
	}
	/**
	 * Copies an XStripeElement. Because it is recorded in scope, an element listed in several
	 * places within one pass maps to a single copy.
	 */
	public static XStripeElement cloneObject(XStripeElement obj, Hashtable scope)
	{
		XStripeElement retobj = null;
		
		Debug.out(10, "XClone", "cmd=clone XStripeElement");
		if (obj == null)
		{
			return(null);
		}
		if ((retobj = (XStripeElement)scope.get(obj)) != null)
		{
			return(retobj);
		}
		
		//
		// create new object
		//
		try
		{
			retobj = (XStripeElement)obj.getClass().newInstance();
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		
		if (retobj != null)
		{
			scope.put(obj, retobj);

		

			//
			// clone attribute list
			//
			Debug.out(10, "XClone", 
				"  seqNo=" + obj.seqNo);
			retobj.seqNo = obj.seqNo;
			Debug.out(10, "XClone", 
				"  guid=" + obj.guid);
			retobj.guid = cloneString(obj.guid, scope);
			Debug.out(10, "XClone", 
				"  isLast=" + obj.isLast);
			retobj.isLast = obj.isLast;

		}
		
		return(retobj);
	}
	public static XStripeDevice cloneObject(XStripeDevice obj, Hashtable scope)
	{
		XStripeDevice retobj = null;
		
		Debug.out(10, "XClone", "cmd=clone XStripeDevice");
		if (obj == null)
		{
			return(null);
		}
		if ((retobj = (XStripeDevice)scope.get(obj)) != null)
		{
			return(retobj);
		}
		
		//
		// create new object
		//
		try
		{
			retobj = (XStripeDevice)obj.getClass().newInstance();
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		
		if (retobj != null)
		{
			scope.put(obj, retobj);


			//
			// clone attribute list
			//
			Debug.out(10, "XClone", 
				"  scsi=" + obj.scsi);
			retobj.scsi = obj.scsi;
			Debug.out(10, "XClone", 
				"  lun=" + obj.lun);
			retobj.lun = obj.lun;
			Debug.out(10, "XClone", 
				"  chunkSizeKB=" + obj.chunkSizeKB);
			retobj.chunkSizeKB = obj.chunkSizeKB;
			Debug.out(10, "XClone", 
				"  sectors=" + obj.sectors);
			retobj.sectors = obj.sectors;

		
			//
			// clone sub-element list
			//
			if (obj.xelementList != null) 
			{
				// List handling is the same as for XStripeSet. An XStripeElement reached from both
				// a set and a device in one pass is copied once and appears in both copied lists.
				if ((retobj.xelementList = (Vector)scope.get(obj.xelementList)) == null)
				{
					if ((retobj.xelementList = new Vector(obj.xelementList.size())) != null)
					{
						scope.put(obj.xelementList, retobj.xelementList);
						for (int i=0; i < obj.xelementList.size(); i++)
						{
							XStripeElement newobj = (XStripeElement)
								cloneObject((XStripeElement)obj.xelementList.elementAt(i), scope);
							if (newobj != null)
							{
								retobj.xelementList.addElement(newobj);
							}
						} // end loop
					}
				}
			}

		}
		
		return(retobj);
	}
	/**
	 * Copies an XStoragePool and its optional XUserACL sub-element.
	 */
	public static XStoragePool cloneObject(XStoragePool obj, Hashtable scope)
	{
		XStoragePool retobj = null;
		
		Debug.out(10, "XClone", "cmd=clone XStoragePool");
		if (obj == null)
		{
			return(null);
		}
		if ((retobj = (XStoragePool)scope.get(obj)) != null)
		{
			return(retobj);
		}
		
		//
		// create new object
		//
		try
		{
			retobj = (XStoragePool)obj.getClass().newInstance();
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		
		if (retobj != null)
		{
			scope.put(obj, retobj);


			//
			// clone attribute list
			//
			Debug.out(10, "XClone", 
				"  id=" + obj.id);
			retobj.id = obj.id;
			Debug.out(10, "XClone", 
				"  name=" + obj.name);
			retobj.name = cloneString(obj.name, scope);

		
			//
			// clone sub-element with max 1 occurance
			//
			if (obj.xuacl != null)
			{
				retobj.xuacl = 
					(XUserACL)cloneObject((Object)obj.xuacl, scope);
			}

		}
		
		return(retobj);
	}
	/**
	 * Copies an XStoragePolicy; only spaceToAllocateFrom goes through cloneString, and the rest
	 * are assigned directly.
	 */
	public static XStoragePolicy cloneObject(XStoragePolicy obj, Hashtable scope)
	{
		XStoragePolicy retobj = null;
		
		Debug.out(10, "XClone", "cmd=clone XStoragePolicy");
		if (obj == null)
		{
			return(null);
		}
		if ((retobj = (XStoragePolicy)scope.get(obj)) != null)
		{
			return(retobj);
		}
		
		//
		// create new object
		//
		try
		{
			retobj = (XStoragePolicy)obj.getClass().newInstance();
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		
		if (retobj != null)
		{
			scope.put(obj, retobj);

		

			//
			// clone attribute list
			//
			Debug.out(10, "XClone", 
				"  autoDelete=" + obj.autoDelete);
			retobj.autoDelete = obj.autoDelete;
			Debug.out(10, "XClone", 
				"  slowWrite=" + obj.slowWrite);
			retobj.slowWrite = obj.slowWrite;
			Debug.out(10, "XClone", 
				"  stopWrite=" + obj.stopWrite);
			retobj.stopWrite = obj.stopWrite;
			Debug.out(10, "XClone", 
				"  threshold=" + obj.threshold);
			retobj.threshold = obj.threshold;
			Debug.out(10, "XClone", 
				"  spaceToAllocateFrom=" + obj.spaceToAllocateFrom);
			retobj.spaceToAllocateFrom = cloneString(obj.spaceToAllocateFrom, scope);
			Debug.out(10, "XClone", 
				"  useAnyDevice=" + obj.useAnyDevice);
			retobj.useAnyDevice = obj.useAnyDevice;
			Debug.out(10, "XClone", 
				"  incrementPercentage=" + obj.incrementPercentage);
			retobj.incrementPercentage = obj.incrementPercentage;
			Debug.out(10, "XClone", 
				"  incrementSizeMB=" + obj.incrementSizeMB);
			retobj.incrementSizeMB = obj.incrementSizeMB;
			Debug.out(10, "XClone", 
				"  maxSize=" + obj.maxSize);
			retobj.maxSize = obj.maxSize;

		}
		
		return(retobj);
	}
	public static XStorageOption cloneObject(XStorageOption obj, Hashtable scope)
	{
		XStorageOption retobj = null;
		
		Debug.out(10, "XClone", "cmd=clone XStorageOption");
		if (obj == null)
		{
			return(null);
		}
		if ((retobj = (XStorageOption)scope.get(obj)) != null)
		{
			return(retobj);
		}
		
		//
		// create new object
		//
		try
		{
			retobj = (XStorageOption)obj.getClass().newInstance();
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		
		if (retobj != null)
		{
			scope.put(obj, retobj);

		

			//
			// clone attribute list
			//
			Debug.out(10, "XClone", 
				"  threshold=" + obj.threshold);
			retobj.threshold = obj.threshold;

		}
		
		return(retobj);
	}
	public static XStatisticOption cloneObject(XStatisticOption obj, Hashtable scope)
	{
		XStatisticOption retobj = null;
		
		Debug.out(10, "XClone", "cmd=clone XStatisticOption");
		if (obj == null)
		{
			return(null);
		}
		if ((retobj = (XStatisticOption)scope.get(obj)) != null)
		{
			return(retobj);
		}
		
		//
		// create new object
		//
		try
		{
			retobj = (XStatisticOption)obj.getClass().newInstance();
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		
		if (retobj != null)
		{
			scope.put(obj, retobj);

		

			//
			// clone attribute list
			//
			Debug.out(10, "XClone", 
				"  enabled=" + obj.enabled);
			retobj.enabled = obj.enabled;
			Debug.out(10, "XClone", 
				"  interval=" + obj.interval);
			retobj.interval = obj.interval;

		}
		
		return(retobj);
	}
	/**
	 * Copies an XStandbyAliasWWPNList, whose only content is its list.
	 */
	public static XStandbyAliasWWPNList cloneObject(XStandbyAliasWWPNList obj, Hashtable scope)
	{
		XStandbyAliasWWPNList retobj = null;
		
		Debug.out(10, "XClone", "cmd=clone XStandbyAliasWWPNList");
		if (obj == null)
		{
			return(null);
		}
		if ((retobj = (XStandbyAliasWWPNList)scope.get(obj)) != null)
		{
			return(retobj);
		}
		
		//
		// create new object
		//
		try
		{
			retobj = (XStandbyAliasWWPNList)obj.getClass().newInstance();
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		
		if (retobj != null)
		{
			scope.put(obj, retobj);

		
			//
			// clone sub-element list
			//
			if (obj.wwpnList != null) 
			{
				// Every wwpnList element must be an XWWPN. Null entries, and entries whose
				// instance cannot be created, are dropped, as in the stripe lists.
				if ((retobj.wwpnList = (Vector)scope.get(obj.wwpnList)) == null)
				{
					if ((retobj.wwpnList = new Vector(obj.wwpnList.size())) != null)
					{
						scope.put(obj.wwpnList, retobj.wwpnList);
						for (int i=0; i < obj.wwpnList.size(); i++)
						{
							XWWPN newobj = (XWWPN)
								cloneObject((XWWPN)obj.wwpnList.elementAt(i), scope);
							if (newobj != null)
							{
								retobj.wwpnList.addElement(newobj);
							}
						} // end loop
					}
				}
			}


		}
		
		return(retobj);
	}
	/**
	 * Copies an XSourceAllocation: its fields, two optional policy sub-elements and the allocation
	 * policy list.
	 */
	public static XSourceAllocation cloneObject(XSourceAllocation obj, Hashtable scope)
	{
		XSourceAllocation retobj = null;
		
		Debug.out(10, "XClone", "cmd=clone XSourceAllocation");
		if (obj == null)
		{
			return(null);
		}
		if ((retobj = (XSourceAllocation)scope.get(obj)) != null)
		{
			return(retobj);
		}
		
		//
		// create new object
		//
		try
		{
			retobj = (XSourceAllocation)obj.getClass().newInstance();
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		
		if (retobj != null)
		{
			scope.put(obj, retobj);


			//
			// clone attribute list
			//
			Debug.out(10, "XClone", 
				"  hasMirror=" + obj.hasMirror);
			retobj.hasMirror = obj.hasMirror;
			Debug.out(10, "XClone", 
				"  primaryDeviceCategory=" + obj.primaryDeviceCategory);
			retobj.primaryDeviceCategory = obj.primaryDeviceCategory;
			Debug.out(10, "XClone", 
				"  reserveInquiry=" + obj.reserveInquiry);
			retobj.reserveInquiry = obj.reserveInquiry;
			Debug.out(10, "XClone", 
				"  useSEDMirror=" + obj.useSEDMirror);
			retobj.useSEDMirror = obj.useSEDMirror;
			Debug.out(10, "XClone", 
				"  writePreAck=" + obj.writePreAck);
			retobj.writePreAck = obj.writePreAck;
			Debug.out(10, "XClone", 
				"  writeCache=" + obj.writeCache);
			retobj.writeCache = obj.writeCache;
			Debug.out(10, "XClone", 
				"  scsiType=" + obj.scsiType);
			retobj.scsiType = obj.scsiType;

		
			//
			// clone sub-element with max 1 occurance
			//
			if (obj.xsmp != null)
			{
				retobj.xsmp = 
					(XSEDMirrorPolicy)cloneObject((Object)obj.xsmp, scope);
			}

		
			//
			// clone sub-element with max 1 occurance
			//
			if (obj.xsrp != null)
			{
				retobj.xsrp = 
					(XSEDReplicaPolicy)cloneObject((Object)obj.xsrp, scope);
			}

		
			//
			// clone sub-element list
			//
			if (obj.xapList != null) 
			{
				// Every xapList element must be an XAllocationPolicy. A copied list found in scope
				// is shared as it is, and null or failed entries are dropped.
				if ((retobj.xapList = (Vector)scope.get(obj.xapList)) == null)
				{
					if ((retobj.xapList = new Vector(obj.xapList.size())) != null)
					{
						scope.put(obj.xapList, retobj.xapList);
						for (int i=0; i < obj.xapList.size(); i++)
						{
							XAllocationPolicy newobj = (XAllocationPolicy)
								cloneObject((XAllocationPolicy)obj.xapList.elementAt(i), scope);
							if (newobj != null)
							{
								retobj.xapList.addElement(newobj);
							}
						} // end loop
					}
				}
			}

		}
		
		return(retobj);
	}
	/**
	 * Copies an XSolarisBootList, its default label and its boot entries.
	 */
	public static XSolarisBootList cloneObject(XSolarisBootList obj, Hashtable scope)
	{
		XSolarisBootList retobj = null;
		
		Debug.out(10, "XClone", "cmd=clone XSolarisBootList");
		if (obj == null)
		{
			return(null);
		}
		if ((retobj = (XSolarisBootList)scope.get(obj)) != null)
		{
			return(retobj);
		}
		
		//
		// create new object
		//
		try
		{
			retobj = (XSolarisBootList)obj.getClass().newInstance();
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		
		if (retobj != null)
		{
			scope.put(obj, retobj);


			//
			// clone attribute list
			//
			Debug.out(10, "XClone", 
				"  defaultLabel=" + obj.defaultLabel);
			retobj.defaultLabel = cloneString(obj.defaultLabel, scope);

		
			//
			// clone sub-element list
			//
			if (obj.xsbList != null) 
			{
				// Every xsbList element must be an XSolarisBoot. A list already copied in this
				// pass is reused, and null or failed entries are dropped.
				if ((retobj.xsbList = (Vector)scope.get(obj.xsbList)) == null)
				{
					if ((retobj.xsbList = new Vector(obj.xsbList.size())) != null)
					{
						scope.put(obj.xsbList, retobj.xsbList);
						for (int i=0; i < obj.xsbList.size(); i++)
						{
							XSolarisBoot newobj = (XSolarisBoot)
								cloneObject((XSolarisBoot)obj.xsbList.elementAt(i), scope);
							if (newobj != null)
							{
								retobj.xsbList.addElement(newobj);
							}
						} // end loop
					}
				}
			}

		}
		
		return(retobj);
	}
	/**
	 * Copies an XSolarisBoot; label goes through cloneString, while timestamp and vid are assigned
	 * directly.
	 */
	public static XSolarisBoot cloneObject(XSolarisBoot obj, Hashtable scope)
	{
		XSolarisBoot retobj = null;
		
		Debug.out(10, "XClone", "cmd=clone XSolarisBoot");
		if (obj == null)
		{
			return(null);
		}
		if ((retobj = (XSolarisBoot)scope.get(obj)) != null)
		{
			return(retobj);
		}
		
		//
		// create new object
		//
		try
		{
			retobj = (XSolarisBoot)obj.getClass().newInstance();
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		
		if (retobj != null)
		{
			scope.put(obj, retobj);

		

			//
			// clone attribute list
			//
			Debug.out(10, "XClone", 
				"  label=" + obj.label);
			retobj.label = cloneString(obj.label, scope);
			Debug.out(10, "XClone", 
				"  timestamp=" + obj.timestamp);
			retobj.timestamp = obj.timestamp;
			Debug.out(10, "XClone", 
				"  vid=" + obj.vid);
			retobj.vid = obj.vid;

		}
		
		return(retobj);
	}
	/**
	 * Copies an XSNMP; the three strings go through cloneString, while trapLevel is assigned
	 * directly.
	 */
	public static XSNMP cloneObject(XSNMP obj, Hashtable scope)
	{
		XSNMP retobj = null;
		
		Debug.out(10, "XClone", "cmd=clone XSNMP");
		if (obj == null)
		{
			return(null);
		}
		if ((retobj = (XSNMP)scope.get(obj)) != null)
		{
			return(retobj);
		}
		
		//
		// create new object
		//
		try
		{
			retobj = (XSNMP)obj.getClass().newInstance();
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		
		if (retobj != null)
		{
			scope.put(obj, retobj);

		

			//
			// clone attribute list
			//
			Debug.out(10, "XClone", 
				"  trapLevel=" + obj.trapLevel);
			retobj.trapLevel = obj.trapLevel;
			Debug.out(10, "XClone", 
				"  name=" + obj.name);
			retobj.name = cloneString(obj.name, scope);
			Debug.out(10, "XClone", 
				"  location=" + obj.location);
			retobj.location = cloneString(obj.location, scope);
			Debug.out(10, "XClone", 
				"  contact=" + obj.contact);
			retobj.contact = cloneString(obj.contact, scope);

		}
		
		return(retobj);
	}
}
