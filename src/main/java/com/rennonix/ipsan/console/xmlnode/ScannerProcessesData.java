/*
 * Collects only the scanner processes that are active and not doing an unknown or tape-resolve
 * operation. addScannerProcess reads each process's status and operation and drops anything
 * outside the active set, so the list contains only entries that passed the check. The list
 * getters and setters bypass that filter.
 */
package com.rennonix.ipsan.console.xmlnode;

import java.util.ArrayList;
import java.util.List;

public class ScannerProcessesData extends SimpleElement {

	/**
	 * Filled through addScannerProcess; setScannerProcess can replace it with an unfiltered list.
	 */
	List<ScannerProcess> scannerProcesses = new ArrayList<ScannerProcess>();

	/**
	 * The process is kept if its status matches RUNNING, PREPARING, PAUSED, QUEUED or TOTAL
	 * OPERATION RUNNING and its operation is neither UNKNOWN nor RESOLVE TAPE, all ignoring case;
	 * e.g. status "running" with operation "RESOLVE TAPE" is dropped, and status "FINISHED" is
	 * dropped whatever the operation.
	 */
	public void addScannerProcess(ScannerProcess scannerProcess) {
		String status = scannerProcess.getStatus();
		String operation = scannerProcess.getOperation();

		if ((status.equalsIgnoreCase(ScannerProcess.RUNNING_STATUS)
				|| status.equalsIgnoreCase(ScannerProcess.PREPARING_STATUS)
				|| status.equalsIgnoreCase(ScannerProcess.PAUSED_STATUS) || status
					.equalsIgnoreCase(ScannerProcess.QUEUED_STATUS)
				|| status.equalsIgnoreCase(ScannerProcess.TOTAL_OPERATION_RUNNING_STATUS))
				&& !operation.equalsIgnoreCase(ScannerProcess.UNKNOWN_OPERATION)
				&& !operation.equalsIgnoreCase(ScannerProcess.RESOLVE_TAPE_OPERATION)) {
			scannerProcesses.add(scannerProcess);
		}
	}

	/**
	 * Returns the stored list itself as a raw List.
	 */
	public List getScannerProcess() {
		return this.scannerProcesses;
	}

	public void setScannerProcess(List<ScannerProcess> scannerProcesses) {
		this.scannerProcesses = scannerProcesses;
	}
}
