/*
 * Wraps a physical device together with its position in the data-drive list and changeable RAID
 * group, controller and selection values. ScenarioBuilder creates one per drive with "n/a" labels
 * before bucketing.
 */
package com.rennonix.ipsan.console.wizard.sircluster;

import com.rennonix.ipsan.xmlconfig.XPhysicalDev;

public class ScenarioDisk {

	private XPhysicalDev xpd;
	private String raidGroup = "N/A";  	  // since we sort this based on raid groups, we should make sure we keep track of that info
	private String fcController = "N/A";
	/**
	 * Index into the original data-drive list, so each assigned hash range lands at this drive's
	 * own position whatever order the buckets hand disks out in.
	 */
	private int    dataDriveListIndex;
	
	private boolean isSelected;
	
	public ScenarioDisk (XPhysicalDev xPhysicalDev, String rGroup, String fc, int ddli) {
		xpd = xPhysicalDev;
		raidGroup = rGroup;
		fcController = fc;
		dataDriveListIndex = ddli;
	}

	public boolean isSelected() {return isSelected;}
	public void setSelected(boolean isSelected ) {this.isSelected = isSelected;}
	public void setFcController (String fcCont) {
		fcController = fcCont;
	}
	public void setRaidGroup (String rGroup) {
		raidGroup = rGroup;
	}

	public String getFcController () {return fcController;}
	public String getRaidGroup () {return raidGroup;}

	public String getDiskName() {return xpd.getName();}

	public int getDataDriveListIndex() {return dataDriveListIndex;}
}
