/*
 * Models the status of one tape scan or replication as read from XML attributes. setAttributeValue
 * maps each attribute name to a field, stripping "MB" suffixes through parseMB, a trailing unit
 * character through parseTime, and unreadable error codes through a lenient parseInt. The
 * progress, display and time-remaining getters then derive values from tapeSize, scannedData,
 * dataReplicated, throughput and previousDedupedMB, choosing the formula by replicationPhase
 * ("index" or "unique", ignoring case). ScantapeStatusList uses the public status constants
 * together with getStatus to decide which entries it keeps.
 */
package com.rennonix.ipsan.console.xmlnode;

public class ScantapeStatus extends SimpleElement {
	/**
	 * Status texts that ScantapeStatusList matches against, ignoring case.
	 */
	public final static String QUEUED_STATUS = "QUEUED";
	public final static String RUNNING_STATUS = "RUNNING";
	public final static String PAUSED_STATUS = "PAUSED";
	public final static String PREPARING_STATUS = "PREPARING";
	public final static String TOTAL_OPERATION_RUNNING_STATUS = "TOTAL OPERATION RUNNING";
	public final static String UNKNOWN_OPERATION = "UNKNOWN";
	public final static String RESOLVE_TAPE_OPERATION = "RESOLVE TAPE";
	public final static String TOTAL_OPERATION_FINISHED_STATUS = "TOTAL OPERATION FINISHED";

	/**
	 * Attribute names are matched exactly; several differ from the field they fill, e.g.
	 * "numberOfVvTapeData" sets vitTotalMB and "prevDedupedData" sets previousDedupedMB.
	 */
	private final static String OperationAttribute = "operation";
	private final static String ParserAttribute = "parser";
	private final static String VTLServerAttribute = "vtlServer";
	private final static String BarcodeAttribute = "barcode";
	private final static String ResultAttribute = "result";
	private final static String ErrorCodeAttribute = "errorCode";
	private final static String StatusAttribute = "status";
	private final static String ScannedDataAttribute = "scannedData";
	private final static String NumberOfTapeBlocksAttribute = "numberOfTapeBlocks";
	private final static String NumberOfFilesAttribute = "numberOfFiles";
	private final static String NumberOfDataAttribute = "numberOfData";
	private final static String NumberOfUniqueDataAttribute = "numberOfUniqueData";
	private final static String NumberOfVvTapeDataAttribute = "numberOfVvTapeData";
	private final static String ScanStartTimeAttribute = "scanStartTime";
	private final static String ScanEndTimeAttribute = "scanEndTime";
	private final static String RunTimeAttribute = "runTime";
	private final static String ThroughputAttribute = "throughput";
	private final static String WriteVITTimeAttribute = "writeVitTime";
	private final static String WriteVITThroughputAttribute = "writeVitThroughput";
	private final static String TapeSizeAttribute = "tapeSize";
	private final static String WrittenVITDataAttribute = "writtenVitData";
	private final static String SessionIDAttribute = "sessionID";
	private final static String ErrorMessageAttribute = "errorMessage";
	private final static String DriveSerialNumberAttribute = "driveSN";
	private final static String TapeIDAttribute = "tapeID";
	private final static String PolicyIDAttribute = "policyID";
	private final static String IsActiveAttribute = "isActive";
	private final static String PTrackIDAttribute = "pTrackID";
	private final static String PTrackStatusAttribute = "pTrackStatus";
	private final static String TapeNameAttribute = "tapeName";
	private final static String ReplicationPhaseAttribute = "replicationPhase";
	private final static String DataReplicatedAttribute = "dataReplicated";
	private final static String ReplicationRateAttribute = "replicationRate";
	private final static String PolicyStartTimeAttribute = "policyStartTime";
	private final static String PrevDedupedMBAttribute = "prevDedupedData";

	/**
	 * Strings default to "" and numbers to 0, so the phase and status checks below never see null.
	 */
	private String operation = "";
	private String parser = "";
	private String VTLServer = "";
	private String tapeBarcode = "";
	private String tapeName = "";
	private int errorCode = 0;
	private String status = "";
	private long scannedData = 0;
	private long blocksProcessed = 0;
	private long filesProcessed = 0;
	private long numberOfUniqueData = 0;
	private long vitTotalMB = 0;
	private long scanStartTime = 0;
	private long scanEndTime = 0;
	private String runTime = "";
	private long throughput = 0;
	private long tapeSize = 0;
	private long vitWrittenMB = 0;
	private String driveSN = "";
	private String replicationPhase = "";
	private long dataReplicated = 0;
	private long replicationRate = 0;
	private long policyStartTime = 0;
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

	public long getTapeSize() {
		return tapeSize;
	}

	public void setTapeSize(long tapeSize) {
		this.tapeSize = tapeSize;
	}

	public String getVTLServer() {
		return VTLServer;
	}

	public void setVTLServer(String name) {
		VTLServer = name;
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

	/**
	 * The stored text is returned lower-cased, so "RUNNING" comes back as "running"; callers must
	 * compare ignoring case.
	 */
	public String getStatus() {
		return status.toLowerCase();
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

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public long getStartTime() {
		return scanStartTime;
	}

	public void setStartTime(long startTime) {
		this.scanStartTime = startTime;
	}

	public long getEndTime() {
		return scanEndTime;
	}

	public void setEndTime(long endTime) {
		this.scanEndTime = endTime;
	}

	public String getRunTime() {
		return runTime;
	}

	public void setRunTime(String runTime) {
		this.runTime = runTime;
	}

	public String getReplicationPhase() {
		return replicationPhase;
	}

	public void setReplicationPhase(String replicationPhase) {
		this.replicationPhase = replicationPhase;
	}

	/**
	 * In the index phase dataReplicated is multiplied by 512 and divided by 1024 twice with
	 * integer division, e.g. 4096 gives 2097152, then 2048, then 2; values under 2048 give 0. The
	 * unique phase shows scannedData instead, and any other phase, including the default "", gives
	 * 0.
	 */
	public long getDataReplicatedForDisplay() {

		if (replicationPhase.equalsIgnoreCase("index")) {
			return (((dataReplicated * 512 / 1024) / 1024));
		} else if (replicationPhase.equalsIgnoreCase("unique")) {
			return scannedData;
		} else
			return 0;
	}

	public long getDataReplicated() {
		return dataReplicated;
	}

	public void setDataReplicated(long dataReplicated) {
		this.dataReplicated = dataReplicated;
	}

	/**
	 * The getter returns the scaled value rather than the stored one, e.g. a stored 2048 reads
	 * back as 1, so set followed by get does not return the same number.
	 */
	public long getReplicationRate() {
		return (((replicationRate * 512 / 1024) / 1024));
	}

	public void setReplicationRate(long replicationRate) {
		this.replicationRate = replicationRate;
	}

	public long getPolicyStartTime() {
		return policyStartTime;
	}

	public void setPolicyStartTime(long policyStartTime) {
		this.policyStartTime = policyStartTime;
	}

	public long getPreviousDedupedMB() {
		return previousDedupedMB;
	}

	public void setPreviousDedupedMB(long previousDedupedMB) {
		this.previousDedupedMB = previousDedupedMB;
	}

	/**
	 * Each value is parsed according to its attribute: "MB" fields go through parseMB, so "1500MB"
	 * becomes 1500 and "" becomes 0; errorCode goes through the lenient parseInt; the two scan
	 * times go through parseTime; policyStartTime uses plain Long.parseLong and throws on "";
	 * unknown names are ignored.
	 */
	public void setAttributeValue(String name, String value) {
		if (name.equals(ScannedDataAttribute))
			setScannedData(Long.parseLong(parseMB(value)));
		else if (name.equals(NumberOfUniqueDataAttribute))
			setUniqueData(Long.parseLong(parseMB(value)));
		else if (name.equals(VTLServerAttribute))
			setVTLServer(value);
		else if (name.equals(NumberOfTapeBlocksAttribute))
			setBlocksProcessed(Long.parseLong(value));
		else if (name.equals(NumberOfFilesAttribute))
			setFilesProcessed(Long.parseLong(value));
		else if (name.equals(BarcodeAttribute))
			setTapeBarcode(value);
		else if (name.equals(TapeNameAttribute))
			setTapeName(value);
		else if (name.equals(TapeSizeAttribute))
			setTapeSize(Long.parseLong(parseMB(value)));
		else if (name.equals(ParserAttribute))
			setParser(value);
		else if (name.equals(OperationAttribute))
			setOperation(value);
		else if (name.equals(StatusAttribute))
			setStatus(value);
		else if (name.equals(ThroughputAttribute))
			setThroughput(Long.parseLong(parseMB(value)));
		else if (name.equals(WrittenVITDataAttribute))
			setVitWrittenMB(Long.parseLong(parseMB(value)));
		else if (name.equals(NumberOfVvTapeDataAttribute))
			setVitTotalMB(Long.parseLong(parseMB(value)));
		else if (name.equals(DriveSerialNumberAttribute))
			setDriveSN(value);
		else if (name.equals(ErrorCodeAttribute))
			setErrorCode(parseInt(value));
		else if (name.equals(ScanStartTimeAttribute))
			setStartTime(parseTime(value));
		else if (name.equals(ScanEndTimeAttribute))
			setEndTime(parseTime(value));
		else if (name.equals(RunTimeAttribute))
			setRunTime(value);
		else if (name.equals(ReplicationPhaseAttribute))
			setReplicationPhase(value);
		else if (name.equals(DataReplicatedAttribute))
			setDataReplicated(Long.parseLong(parseMB(value)));
		else if (name.equals(ReplicationRateAttribute))
			setReplicationRate(Long.parseLong(parseMB(value)));
		else if (name.equals(PolicyStartTimeAttribute))
			setPolicyStartTime(Long.parseLong(value));
		else if (name.equals(PrevDedupedMBAttribute)) {
			// prevDedupedData accepts three forms: "250MB" gives 250, "" gives 0, and a bare
			// number such as "250" is parsed as is.
			if (value.endsWith("MB")) {
				setPreviousDedupedMB(Long.parseLong(value.substring(0,
						(value.length() - 2))));
			} else if (value.equals("")) {
				setPreviousDedupedMB(0);
			} else
				setPreviousDedupedMB(Long.parseLong(value));
		}
	}

	/**
	 * Returns a percentage of tapeSize, or 0 when tapeSize is not positive or the phase is neither
	 * index nor unique. Index example: dataReplicated 409600 scales to 200, which over tapeSize
	 * 400 gives 50. Unique example: scannedData 300 over 400 gives 75. The result is not capped at
	 * 100.
	 */
	public int getReplicationProgress() {
		if (tapeSize > 0) {
			if (replicationPhase.equalsIgnoreCase("index"))
				return ((int) Math
						.round(((((dataReplicated * 512 / 1024) / 1024) / (double) tapeSize) * 100)));
			else if (replicationPhase.equalsIgnoreCase("unique"))
				return (int) Math
						.round(((double) scannedData / (double) tapeSize) * 100);
		}
		return 0;
	}

	public int getScannerProgress() {
		// Deduped data already counts as done, so only tapeSize minus previousDedupedMB remains to
		// scan; a zero or negative remainder returns 0, which also keeps the division from running
		// with a zero denominator.
		if ((tapeSize - this.previousDedupedMB) <= 0)
			return 0;
		// For tapeSize 1000, previousDedupedMB 200 and scannedData 796, 796/800 rounds to 100, but
		// the result is held at 99 unless the raw status field equals "TOTAL OPERATION FINISHED"
		// exactly (case-sensitive, not through getStatus).
		if (((int) Math.round(((double) scannedData / (double) (tapeSize - previousDedupedMB)) * 100) == 100)
				&& !"TOTAL OPERATION FINISHED".equals(status))
			return 99;
		else
			return (int) Math.round(((double) scannedData / (double) (tapeSize - previousDedupedMB)) * 100);
	}

	/**
	 * Returns whole units of remaining tapeSize divided by throughput, using the same data measure
	 * as the progress getters. For example, tapeSize 1000, unique scannedData 400 and throughput
	 * 50 give 600/50 = 12. A zero throughput returns 0 so the division never runs, and any other
	 * phase leaves data at 0, giving tapeSize/throughput.
	 */
	public int getEstimatedTimeRemaining() {
		long data = 0;
		if (throughput == 0)
			return 0;
		if (replicationPhase.equalsIgnoreCase("index"))
			data = (((dataReplicated * 512 / 1024) / 1024));
		else if (replicationPhase.equalsIgnoreCase("unique"))
			data = scannedData;
		return (int) ((tapeSize - data) / throughput);
	}

	/**
	 * A blank value gives 0; otherwise the last character is removed before Integer.parseInt, so
	 * "30s" gives 30, a value without a trailing character such as "30" gives 3, and non-numeric
	 * text throws NumberFormatException.
	 */
	private int parseTime(String time) {
		if (time.trim().length() == 0)
			return 0;

		// drop the trailing unit character
		int seconds = Integer.parseInt(time.substring(0, time.length() - 1));
		return seconds;
	}

	/**
	 * split("MB") keeps the text before the first "MB", so "1500MB" gives "1500". Both "MB" (an
	 * empty array) and "" give "0". The result is not trimmed, so " 12MB" still reaches
	 * Long.parseLong with its space and throws there.
	 */
	private String parseMB(String toParse) {
		String[] fields = toParse.split("MB");
		String value = "0";
		if (fields.length > 0) {
			value = fields[0];
			if (value.trim().equals(""))
				value = "0";
		}

		return value;
	}

	/**
	 * Unlike parseTime and parseMB this never throws: blank or non-numeric text such as "E12"
	 * gives 0.
	 */
	private int parseInt(String toParse) {
		int number = 0;
		if (toParse.trim().length() == 0)
			return 0;

		try {
			number = Integer.parseInt(toParse);
		} catch (NumberFormatException e) {
			number = 0;
		}

		return number;
	}
}
