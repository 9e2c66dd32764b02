/*
 * Extends the scan-process record with an error code, a start time, an end time and a separately
 * attached process object, all filled from XML attribute name/value pairs. setAttributeValue
 * handles its own three names and passes every other name to the ScannerProcess version, so one
 * call per attribute fills both levels. print writes this class's fields first and then the
 * inherited ones.
 */
package com.rennonix.ipsan.console.xmlnode;

public class ScannerHistory extends ScannerProcess {

	private final static String ErrorCodeAttribute = "errorCode";
	private final static String StartTimeAttribute = "startTime";
	private final static String EndTimeAttribute = "endTime";

	/**
	 * Held only through getProcessData/setProcessData; setAttributeValue and print never touch it.
	 */
	private ScannerProcess processHistory = null;
	private int errorCode = 0;
	private int startTime = 0;
	private int endTime = 0;

	public int getEndTime() {
		return endTime;
	}

	public void setEndTime(int endTime) {
		this.endTime = endTime;
	}

	public ScannerProcess getProcessData() {
		return processHistory;
	}

	public void setProcessData(ScannerProcess processData) {
		this.processHistory = processData;
	}

	public int getStartTime() {
		return startTime;
	}

	public void setStartTime(int startTime) {
		this.startTime = startTime;
	}

	public int getErrorCode() {
		return errorCode;
	}

	/**
	 * This takes an int and sets errorCode, so it overloads the inherited setStatus(String)
	 * without replacing it; a String argument still sets the process status text.
	 */
	public void setStatus(int errorCode) {
		this.errorCode = errorCode;
	}

	public void setAttributeValue(String name, String value) {

		// Integer.parseInt throws NumberFormatException on an empty or non-numeric value for these
		// three names, e.g. startTime="".
		if (name.equals(ErrorCodeAttribute))
			setStatus(Integer.parseInt(value));
		else if (name.equals(StartTimeAttribute))
			setStartTime(Integer.parseInt(value));
		else if (name.equals(EndTimeAttribute))
			setEndTime(Integer.parseInt(value));
		else
			super.setAttributeValue(name, value);
	}

	public void print() {

		System.out.println(this.getClass().getName());
		System.out.println("errorCode " + errorCode);
		System.out.println("startTime " + startTime);
		System.out.println("endTime " + endTime);

		// getClass() reports the runtime class, so the inherited print writes this class name a
		// second time before the process fields.
		super.print();

	}
}
