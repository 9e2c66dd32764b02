/*
 * Holds the TLE wizard's choices and carries out the creation. Panels write the compression flag
 * and the disk percentage here as the user moves between pages. createResource then makes either a
 * repository or a TLE resource, and for a TLE resource it stamps the compression flag on the
 * virtual device first.
 */
package com.rennonix.ipsan.console.wizard.enabletle;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.wizard.common.DiskSelectionRules;
import com.rennonix.ipsan.console.wizard.common.PhysicalDevices;
import com.rennonix.ipsan.console.wizard.common.Resources;
import com.rennonix.ipsan.console.wizard.createres.CreateResourceDataSource;
import com.rennonix.ipsan.console.wizard.createres.CreateResourceStr;
import com.rennonix.ipsan.console.wizard.createres.ResourceCreationOptions;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.xmlconfig.XResourcePolicy;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

public class EnableTLEDataSource extends CreateResourceDataSource {
	boolean m_compression = false;
	/**
	 * Starts at 50, which is separate from the spinner's own default of 90 in DiskCapacityPanel.
	 */
	int m_diskPercent = 50;

	public EnableTLEDataSource(GuiNode guiParent, ResourceCreationOptions creationOptions){
		super(guiParent, creationOptions);
		// The emulation's database lives on virtual-device space only: its one category, set
		// here as the other single-category data sources set theirs.
		setDeviceCategory(1);
	}

	public int createResource(GuiSANBridge guisb, GuiNode guiParent, ResourceCreationOptions creationOptions, XVirtualDev xvdSource, 
			  PhysicalDevices availPDs, DiskSelectionRules rules, XResourcePolicy xrp, String resourceName, 
			  long requestedSizeMB, PhysicalDevices configPDs, XVirtualDev xvdRes) {
		int ret=0;
		// With no target virtual device a repository is created. An empty configured-device list
		// passes null devices plus m_64pdevs; a non-empty list passes the available devices
		// instead.
		if (xvdRes == null) {
			if (configPDs.size() == 0)
				return Resources.createRepository(guisb, getResourceType(), requestedSizeMB, null, m_64pdevs);
			else
				return Resources.createRepository(guisb, getResourceType(), requestedSizeMB, availPDs, null);
		} else {
			// Set before either creation call so the chosen compression goes along with the device
			// description.
			xvdRes.setTLECompression(m_compression);
			// A null configured list means requestedSizeMB is allocated from availPDs under the
			// rules; otherwise the given devices are used.
			if (configPDs == null) 
				ret = Resources.createTLEResource(guisb.xsb, availPDs, requestedSizeMB, rules, resourceName, xvdRes);
			else
				ret = Resources.createTLEResource(guisb.xsb, resourceName, xvdRes, configPDs);
		}	

		// Only the TLE path reaches this point. A return of 0 sets the step result to 1, and any
		// other return sets it to 3.
		if (ret == 0)
			Global.stepResult = 1;
		else
			Global.stepResult = 3;
		return ret;
	}
  public String getWizardTitle() {
		return CreateResourceStr.EnableTLEWizard_title;
	}

	public void setCompression(boolean set) {
		m_compression = set;
	}

	public boolean getCompression() {
		return m_compression;
	}
	
	public void setDiskPercent(int percent) {
		m_diskPercent = percent;
	}

	public int getDiskPercent() {
		return m_diskPercent;
	}		
}
