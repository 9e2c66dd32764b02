/*
 * Holds one tape's scan, deduplication and replication statistics, filled in from XML attribute
 * name/value pairs. setAttributeValue matches each attribute name against the constants and calls
 * the matching typed setter. Sizes pass through parseMB and start times through parseTime before
 * being stored. Unrecognised names are ignored. Getters return the stored values, except that
 * displayed replicated data depends on status and deduplication status is lowercased.
 */
package com.rennonix.ipsan.console.xmlnode;

public class TapeStat extends SimpleElement {

	/**
	 * Names are compared with case-sensitive equals in setAttributeValue; note that "runTime"
	 * feeds the deduplication run time and "replicationTime" the replication run time.
	 */
	private static final String TapeNameAttribute = "tapeName";
	private static final String BarcodeAttribute = "barcode";
	private static final String ParserAttribute = "parser";
	private static final String ScannedDataAttribute = "scannedData";
	private static final String NumberOfUniqueDataAttribute = "numberOfUniqueData";
	private static final String DataReplicatedAttribute = "dataReplicated";
	private static final String ScanStartTimeAttribute = "scanStartTime";
	private static final String DeduplicationRunTimeAttribute = "runTime";
	private static final String ReplicationRunTimeAttribute = "replicationTime";
	private static final String StatusAttribute = "status";
	private static final String UniqueDataReplicatedAttribute = "uniqueDataReplicated";
	private static final String DeduplicationStatusAttribute = "dedupStatus";
	private static final String ReplicationStartTimeAttribute = "replicationStartTime";
	private static final String ReplicationStatusAttribute = "replicationStatus";
	
	
	/**
	 * Defaults mean any attribute never supplied reads back as an empty string or zero.
	 */
	private String parser = "";
	private String tapeBarcode = "";
	private String tapeName = "";
	private long scannedData = 0;
	private long numberOfUniqueData = 0;
	private long dataReplicated = 0;
	private long scanStartTime = 0;
	private long deduplicationRunTime = 0;
	private long replicationRunTime = 0;
	private String status = "";
	private long uniqueDataReplicated = 0;
	private String deduplicationStatus = "";
	private String replicationStatus = "";
	private long replicationStartTime = 0;
	
	public long getScannedData() {
		return scannedData;
	}
	
	public void setScannedData(long scannedData) {
		this.scannedData = scannedData;
	}
	
	public long getUniqueData() {
		return numberOfUniqueData;
	}
	
	public void setUniqueData(long uniqueData) {
		this.numberOfUniqueData = uniqueData;
	}
	
	public String getTapeName() {
		return tapeName;
	}
	
	public void setTapeName(String tapeName) {
		this.tapeName = tapeName;
	}
	
	public String getTapeBarcode() {
		return tapeBarcode;
	}
	
	public void setTapeBarcode(String tapeBarcode) {
		this.tapeBarcode = tapeBarcode;
	}
		
	/**
	 * The value of the "parser" attribute is what this data type getter returns.
	 */
	public String getDataType() {
		return parser;
	}
	
	public void setDataType(String parser) {
		this.parser = parser;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public long getScanStartTime() {
		return scanStartTime;
	}

	public void setScanStartTime(long startTime) {
		this.scanStartTime = startTime;
	}
	
	public long getDeduplicationRunTime() {
		return deduplicationRunTime;
	}
	
	public void setDeduplicationRunTime(long runTime) {
		this.deduplicationRunTime = runTime;
	}
	
	public long getReplicationRunTime() {
		return replicationRunTime;
	}

	public void setReplicationRunTime(long replicationTime) {
		this.replicationRunTime = replicationTime;
	}

	public long getDataReplicated() {
		return dataReplicated;
	}

	public void setDataReplicated(long dataReplicated) {
		this.dataReplicated = dataReplicated;
	}
	
	/**
	 * Uses the general status, not replicationStatus: status "COMPLETE" with 500 replicated
	 * returns 500, while "running" returns 0 whatever is stored.
	 */
	public long getDataReplicatedForDisplay() {
		if (status.equalsIgnoreCase("complete")) {
			return dataReplicated;
		}
		else {
			return 0;
		}
	}

	public long getUniqueDataReplicated() {
		return uniqueDataReplicated;
	}

	public void setUniqueDataReplicated(long uniqueDataReplicated) {
		this.uniqueDataReplicated = uniqueDataReplicated;
	}

	public String getDeduplicationStatus() {
		// Lowercased only on read; the stored value keeps the case it was set with.
		return deduplicationStatus.toLowerCase();
	}

	public void setDeduplicationStatus(String deduplicationStatus) {
		this.deduplicationStatus = deduplicationStatus;
	}

	public long getReplicationStartTime() {
		return replicationStartTime;
	}

	public void setReplicationStartTime(long replicationStartTime) {
		this.replicationStartTime = replicationStartTime;
	}
	
	public String getReplicationStatus() {
		return replicationStatus;
	}

	public void setReplicationStatus(String replicationStatus) {
		this.replicationStatus = replicationStatus;
	}

	@Override
	public void setAttributeValue(String name, String value) {
		// Size attributes have their "MB" suffix stripped, so "1024MB" is stored as 1024; text
		// that is not a number makes Long.parseLong throw NumberFormatException.
		if (name.equals(ScannedDataAttribute)) {
			setScannedData(Long.parseLong(parseMB(value)));
		}
		else if (name.equals(NumberOfUniqueDataAttribute)) {
			setUniqueData(Long.parseLong(parseMB(value)));
		}
		else if (name.equals(BarcodeAttribute)) {
			setTapeBarcode(value);
		}
		else if (name.equals(TapeNameAttribute)) {
			setTapeName(value);
		}
		else if (name.equals(ScanStartTimeAttribute)) {
			// Start times may carry an "s" suffix; parseTime returns an int, widened to long here.
			setScanStartTime(parseTime(value));
		}
		else if (name.equals(DeduplicationRunTimeAttribute)) {
			// Run times are parsed as plain digits with no suffix handling, so "30" is accepted as
			// it stands.
			setDeduplicationRunTime(Long.parseLong(value));
		}
		else if (name.equals(ReplicationRunTimeAttribute)) {
			setReplicationRunTime(Long.valueOf(value));
		}
		else if(name.equals(DataReplicatedAttribute)) {
			setDataReplicated(Long.parseLong(parseMB(value)));
		}
		else if(name.equals(UniqueDataReplicatedAttribute)) {
			setUniqueDataReplicated(Long.parseLong(parseMB(value)));
		}
		else if (name.equals(ParserAttribute)) {
			setDataType(value);
		}
		else if (name.equals(StatusAttribute)) {
			setStatus(value);
		}
		else if (name.equals(DeduplicationStatusAttribute)) {
			setDeduplicationStatus(value);
		}
		else if (name.equals(ReplicationStartTimeAttribute)) {
			setReplicationStartTime(parseTime(value));
		}
		else if (name.equals(ReplicationStatusAttribute)) {
			setReplicationStatus(value);
		}
	}
	
	/**
	 * Blank or whitespace-only input returns 0; one trailing "s" or "S" is dropped, so "120s"
	 * gives 120 and "120" gives 120; values outside int range throw NumberFormatException.
	 */
	private int parseTime(String time) {
		int seconds = 0;
		
		if (time.trim().length() == 0) {
			return seconds;
		}

		if (time.endsWith("s") || time.endsWith("S")) {
			seconds = Integer.parseInt(time.substring(0, time.length()-1));
		}
		else {
			seconds = Integer.parseInt(time);
		}
				
		return seconds;
	}
	
	/**
	 * Keeps the text before the first "MB": "1024MB" gives "1024", and "2048" with no separator
	 * comes back whole.
	 */
	private String parseMB(String toParse) {
		String[] fields = toParse.split("MB");
		if (fields.length > 0) {
			return fields[0];
		}
		// Reached only when split yields no elements, such as for input "MB", because split drops
		// trailing empty strings.
		return "0"; 
	}
	
}
