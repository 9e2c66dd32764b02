/*
 * Collects scan-tape status entries, keeping only those whose status shows an active scan.
 * addScantapeStatus applies the filter and the getter and setter expose or replace the list as is,
 * without filtering.
 */
package com.rennonix.ipsan.console.xmlnode;

import java.util.ArrayList;
import java.util.List;

public class ScantapeStatusList extends SimpleElement {

	/**
	 * Filled through addScantapeStatus; setScantapeStatus can replace it with an unfiltered list.
	 */
	List<ScantapeStatus> scantapeStatusList = new ArrayList<ScantapeStatus>();

	/**
	 * getStatus returns lower case, so the comparisons ignore case. An entry is kept when its
	 * status is any of RUNNING, PREPARING, PAUSED, QUEUED or TOTAL OPERATION RUNNING; "total
	 * operation finished" is dropped. Unlike ScannerProcessesData, the operation is not checked.
	 */
	public void addScantapeStatus(ScantapeStatus scantapeStatus) {
		String status = scantapeStatus.getStatus();
		String operation = scantapeStatus.getOperation();

		if ((status.equalsIgnoreCase(ScantapeStatus.RUNNING_STATUS)
				|| status.equalsIgnoreCase(ScantapeStatus.PREPARING_STATUS)
				|| status.equalsIgnoreCase(ScantapeStatus.PAUSED_STATUS) || status
					.equalsIgnoreCase(ScantapeStatus.QUEUED_STATUS))
				|| status
						.equalsIgnoreCase(ScantapeStatus.TOTAL_OPERATION_RUNNING_STATUS)) {
			scantapeStatusList.add(scantapeStatus);
		}
	}

	/**
	 * Returns the stored list itself, so changes made through it show up in this object.
	 */
	public List<ScantapeStatus> getScantapeStatus() {
		return this.scantapeStatusList;
	}

	public void setScantapeStatus(List<ScantapeStatus> scantapeStatusList) {
		this.scantapeStatusList = scantapeStatusList;
	}

}
