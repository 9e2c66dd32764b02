/*
 * Models one scanner process as read from XML attributes: tape, VTL, throughput, VIT sizes, drive
 * serial and a previous-deduped figure. setAttributeValue maps each attribute name to a field,
 * parsing numeric ones as long, and print dumps the fields to standard output. The public status
 * and operation constants are what ScannerProcessesData compares against when it decides which
 * processes to keep.
 */
package com.rennonix.ipsan.console.xmlnode;

public class ScannerProcess extends SimpleElement {
	/**
	 * Status and operation texts that ScannerProcessesData matches against, ignoring case.
	 */
	public final static String QUEUED_STATUS = "QUEUED";
	public final static String RUNNING_STATUS = "RUNNING";
	public final static String PAUSED_STATUS = "PAUSED";
	public final static String PREPARING_STATUS = "PREPARING";
	public final static String TOTAL_OPERATION_RUNNING_STATUS = "TOTAL OPERATION RUNNING";
	public final static String UNKNOWN_OPERATION = "UNKNOWN";
	public final static String RESOLVE_TAPE_OPERATION = "RESOLVE TAPE";

	/**
	 * XML attribute names matched exactly (case-sensitive) in setAttributeValue, one per field
	 * below.
	 */
	private final static String MBProcessedAttribute = "MBProcessed";
	private final static String MBStoredAttribute = "MBStored";
	private final static String VTL_NameAttribute = "VTL_Name";
	private final static String BlocksProcessedAttribute = "blocksProcessed";
	private final static String FilesProcessedAttribute = "filesProcessed";
	private final static String TapeBarcodeAttribute = "tapeBarcode";
	private final static String TapeSizeAttribute = "tapeSize";
	private final static String ParserAttribute = "parser";
	private final static String OperationAttribute = "operation";
	private final static String StatusAttribute = "status";
	private final static String ThroughputAttribute = "throughput";
	private final static String VITWrittenMBAttribute = "vitWrittenMB";
	private final static String VITTotalMBAtttribute = "vitTotalMB";
	private final static String DriveSerialNumberAttribute = "driveSN";
	private final static String PrevDedupedMBAttribute = "prevDedupedMB";

	/**
	 * String fields start as "" and numbers as 0, so getters never return null even when an
	 * attribute is absent.
	 */
	private String VTL_Name = "";
	private String tapeBarcode = "";
	private long tapeSize = 0;
	private long blocksProcessed = 0;
	private long filesProcessed = 0;
	private long MBProcessed = 0;
	private long MBStored = 0;
	private String parser = "";
	private String operation = "";
	private String status = "";
	private long throughput = 0;
	private long vitWrittenMB = 0;
	private long vitTotalMB = 0;
	private String driveSN = "";
	private long previousDedupedMB = 0;

	public long getBlocksProcessed() {
		return blocksProcessed;
	}

	public void setBlocksProcessed(long blocksProcessed) {
		this.blocksProcessed = blocksProcessed;
	}

	public long getFilesProcessed() {
		return filesProcessed;
	}

	public void setFilesProcessed(long filesProcessed) {
		this.filesProcessed = filesProcessed;
	}

	public long getMBProcessed() {
		return MBProcessed;
	}

	public void setMBProcessed(long processed) {
		MBProcessed = processed;
	}

	public long getMBStored() {
		return MBStored;
	}

	public void setMBStored(long stored) {
		MBStored = stored;
	}

	public String getTapeBarcode() {
		return tapeBarcode;
	}

	public void setTapeBarcode(String tapeBarcode) {
		this.tapeBarcode = tapeBarcode;
	}

	public long getTapeSize() {
		return tapeSize;
	}

	public void setTapeSize(long tapeSize) {
		this.tapeSize = tapeSize;
	}

	public String getVTL_Name() {
		return VTL_Name;
	}

	public void setVTL_Name(String name) {
		VTL_Name = name;
	}

	public String getOperation() {
		return operation;
	}

	public String getParser() {
		return parser;
	}

	public void setParser(String parser) {
		this.parser = parser;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setOperation(String operation) {
		this.operation = operation;
	}

	public long getThroughput() {
		return throughput;
	}

	public void setThroughput(long throughput) {
		this.throughput = throughput;
	}

	public long getVitTotalMB() {
		return vitTotalMB;
	}

	public void setVitTotalMB(long vitTotalMB) {
		this.vitTotalMB = vitTotalMB;
	}

	public long getVitWrittenMB() {
		return vitWrittenMB;
	}

	public void setVitWrittenMB(long vitWrittenMB) {
		this.vitWrittenMB = vitWrittenMB;
	}

	public String getDriveSN() {
		return driveSN;
	}

	public void setDriveSN(String driveSN) {
		this.driveSN = driveSN;
	}

	public long getPreviousDedupedMB() {
		return previousDedupedMB;
	}

	public void setPreviousDedupedMB(long previousDedupedMB) {
		this.previousDedupedMB = previousDedupedMB;
	}

	/**
	 * Numeric attributes go through Long.parseLong, which throws NumberFormatException on "" or on
	 * text such as "12MB", so for example MBStored="512" sets 512 but MBStored="" fails; a name
	 * that matches none of the constants is ignored.
	 */
	public void setAttributeValue(String name, String value) {
		if (name.equals(MBProcessedAttribute))
			setMBProcessed(Long.parseLong(value));
		else if (name.equals(MBStoredAttribute))
			setMBStored(Long.parseLong(value));
		else if (name.equals(VTL_NameAttribute))
			setVTL_Name(value);
		else if (name.equals(BlocksProcessedAttribute))
			setBlocksProcessed(Long.parseLong(value));
		else if (name.equals(FilesProcessedAttribute))
			setFilesProcessed(Long.parseLong(value));
		else if (name.equals(TapeBarcodeAttribute))
			setTapeBarcode(value);
		else if (name.equals(TapeSizeAttribute))
			setTapeSize(Long.parseLong(value));
		else if (name.equals(ParserAttribute))
			setParser(value);
		else if (name.equals(OperationAttribute))
			setOperation(value);
		else if (name.equals(StatusAttribute))
			setStatus(value);
		else if (name.equals(ThroughputAttribute))
			setThroughput(Long.parseLong(value));
		else if (name.equals(VITWrittenMBAttribute))
			setVitWrittenMB(Long.parseLong(value));
		else if (name.equals(VITTotalMBAtttribute))
			setVitTotalMB(Long.parseLong(value));
		else if (name.equals(DriveSerialNumberAttribute))
			setDriveSN(value);
		else if (name.equals(PrevDedupedMBAttribute))
			setPreviousDedupedMB(Long.parseLong(value));
	}

	/**
	 * Writes one line per field, a dashed separator and a blank line, so records printed one after
	 * another stay visually apart.
	 */
	public void print() {

		System.out.println(this.getClass().getName());
		System.out.println("VTL_Name " + VTL_Name);
		System.out.println("tapeBarcode " + tapeBarcode);
		System.out.println("tapeSize " + tapeSize);
		System.out.println("blocksProcessed " + blocksProcessed);
		System.out.println("filesProcessed " + filesProcessed);
		System.out.println("MBProcessed " + MBProcessed);
		System.out.println("MBStored " + MBStored);
		System.out.println("ParserAttribute " + parser);
		System.out.println("Operation " + operation);
		System.out.println("Status " + status);
		System.out.println("Throughput " + throughput);
		System.out.println("VIT written MB " + vitWrittenMB);
		System.out.println("VIT total MB " + vitTotalMB);
		System.out.println("Drive serial number " + driveSN);
		System.out.println("---------------------------");
		System.out.println();
	}
}
