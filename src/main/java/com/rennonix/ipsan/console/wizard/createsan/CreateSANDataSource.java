/*
 * Creates SAN resources either through server-side calls or through client-side Resources calls.
 * createResource wraps one device in a list and delegates to createResourceEx with no name prefix
 * and start number 0. Without a resource policy, createResourceEx prefers batch server creation
 * for virtual devices, then plain or custom server creation depending on whether physical devices
 * were configured. Every other case goes to createRes, which builds only the first device in the
 * list. createdRes persists across calls: its size picks which selected physical-device GUIDs are
 * used, and it is handed to both server calls.
 */
package com.rennonix.ipsan.console.wizard.createsan;

import com.rennonix.ipsan.console.wizard.common.DiskSelectionRules;
import com.rennonix.ipsan.console.wizard.common.PhysicalDevice;
import com.rennonix.ipsan.console.wizard.common.PhysicalDevices;
import com.rennonix.ipsan.console.wizard.common.Resources;
import com.rennonix.ipsan.console.wizard.common.ServerResources;
import com.rennonix.ipsan.console.wizard.createres.CreateResourceDataSource;
import com.rennonix.ipsan.console.wizard.createres.ResourceCreationOptions;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.xmlconfig.XResourcePolicy;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.util.Vector;

public class CreateSANDataSource extends CreateResourceDataSource {
    /**
     * Raw Vector shared by both server paths; only its current size is read in this class.
     */
    Vector createdRes = new Vector ();
	public CreateSANDataSource (GuiNode guiParent, ResourceCreationOptions creationOptions) {
		super (guiParent, creationOptions);
	}

	public int createResource (GuiSANBridge guisb, GuiNode guiParent, ResourceCreationOptions creationOptions, XVirtualDev xvdSource, PhysicalDevices availPDs, DiskSelectionRules rules, XResourcePolicy xrp, String resourceName, long requestedSizeMB, PhysicalDevices configPDs, XVirtualDev xvdRes) {
		Vector xvdList = new Vector ();
		// A one-element list, so createRes later finds this device at index 0.
		xvdList.add (xvdRes);
		return createResourceEx (guisb, guiParent, creationOptions,
								 xvdSource, availPDs, rules, xrp,
								 resourceName,
								 false, 0,
								 requestedSizeMB, configPDs, xvdList);
	}
	public int createResourceEx (GuiSANBridge guisb, GuiNode guiParent, ResourceCreationOptions creationOptions, XVirtualDev xvdSource, PhysicalDevices availPDs, DiskSelectionRules rules, XResourcePolicy xrp, String resourceName, boolean isNamePrefix, int startNumber, long requestedSizeMB, PhysicalDevices configPDs, Vector xvdList) {

		 // Any non-null policy skips both server paths and goes straight to createRes.
		 if (xrp == null) {
			// Batch creation needs both server batch support and a virtual-device category, and it
			// takes precedence over the per-resource server call.
			if (isServerBatchModeSupported () && XmlUtil.isVirtualDevice (getDeviceCategory ())) {
				return ServerResources.createSANResInBatch (guisb, 
															getDeviceCategory (),
															requestedSizeMB,
															resourceName,
															startNumber,
															xvdList,
															configPDs,
															getSelectedPDevGuidsForCreation (createdRes.size ()),
															getReserveInquiryString ()?1:0,
															createdRes);
			}
			else if ((configPDs == null && isServerCreationSupported ())
					 ||(configPDs != null && isServerCustomCreationSupported ())){

				// Reached when there are no configured devices and server creation is supported,
				// or when there are configured devices and custom creation is supported. The
				// reserve flag is passed as 1 or 0.
				return ServerResources.createSANRes (guisb, 
													 getDeviceCategory (),
													 requestedSizeMB,
													 xvdList.size (),
													 resourceName,
													 isNamePrefix,
													 startNumber,
													 xvdList,
													 configPDs,
													 getSelectedPDevGuidsForCreation (createdRes.size ()),
													 getReserveInquiryString ()?1:0,
													 createdRes);
			}
		}
		// Also reached when there is no policy but neither server condition holds.
		return createRes (guisb,
						  guiParent,
						  creationOptions,
						  xvdSource,
						  availPDs,
						  rules,
						  xrp,
						  resourceName,
						  isNamePrefix,
						  startNumber,
						  requestedSizeMB,
						  configPDs,
						  xvdList);
	}

	int createRes (GuiSANBridge guisb, GuiNode guiParent, ResourceCreationOptions creationOptions, XVirtualDev xvdSource, PhysicalDevices availPDs, DiskSelectionRules rules, XResourcePolicy xrp, String resourceName, boolean isNamePrefix, int startNumber, long requestedSizeMB, PhysicalDevices configPDs, Vector xvdList) {

		// Stays -1 when the list is empty or null, its first element is null, or no
		// device-category branch matches.
		int ret = -1;

		if (xvdList == null || xvdList.size () == 0) {
			return ret;
		}
		// Only the first device is created, which is why each Resources call below passes a count
		// of 1.
		XVirtualDev xvdRes = (XVirtualDev) xvdList.elementAt (0);

		if (xvdRes == null) {
			return ret;
		}

		// Without configured devices, the devices are chosen from availPDs. Service-enabled
		// devices receive the policy's whole source allocation, while other categories receive the
		// requested size, the rules and its primary allocation policy.
		if (configPDs == null) {
			if (XmlUtil.isServiceEnabledDevice (getDeviceCategory ())) {
				ret = Resources.createSEDResource (guisb.xsb, 1, availPDs, resourceName, xvdRes, (xrp!=null) ? xrp.getSourceAllocation () : null);
			}
			else {
				ret = Resources.createVirtualResource (guisb.xsb, 1, availPDs, requestedSizeMB, rules, xrp == null?null:xrp.getSourceAllocation ().getPrimaryAllocationPolicy (), resourceName, xvdRes, null, null);

			}
		}
		else {
			// Categories are tried in order: virtual, then service-enabled, then direct. The
			// direct branch uses only the first configured physical device.
			if (XmlUtil.isVirtualDevice (getDeviceCategory ())) {
				ret = Resources.createVirtualResource (guisb.xsb, 1, resourceName, xvdRes, null, configPDs, null);
			}
			else if (XmlUtil.isServiceEnabledDevice (getDeviceCategory ())) {
				ret = Resources.createSEDResource (guisb.xsb, 1, resourceName, xvdRes, null, configPDs, null);
			}
			else if (XmlUtil.isDirectDevice (getDeviceCategory ())) {
				ret = Resources.createDirectResource (guisb.xsb, 1, resourceName, xvdRes, (PhysicalDevice) configPDs.elementAt (0));
			}
		}
		return ret;
	}
	/**
	 * Custom mode is offered whenever isOsprey returns false.
	 */
	public boolean isCustomModeSupported () {
		return !isOsprey ();
	}
}
