/*
 * PolicyStat holds the statistics of one policy run, read from XML attributes: data counts, times,
 * run type and status. setAttributeValue sends each known attribute name to its setter and passes
 * any other name to the SimpleElement parent. getDataReplicatedForDisplay shows the replicated
 * amount only when the status allows it. print writes every field to standard output.
 */
package com.rennonix.ipsan.console.xmlnode;

public class PolicyStat extends SimpleElement
{
	/**
	 * Numeric fields start at 0 and strings at the empty string, so an attribute missing from the
	 * XML reads back as 0 or "" rather than null.
	 */
	private long numberOfUniqueData = 0;
	private long runTime = 0;
	private String runType = "";
	private long tapesScanned = 0;
	private long scannedData = 0;
	private long dataReplicated = 0;
	private long replicationTime = 0;
	private long scanTime = 0;
	/**
	 * Compared without regard to case against "complete" by getDataReplicatedForDisplay, so the
	 * empty default hides replicated data until a status is parsed.
	 */
	private String status = "";
	private long uniqueDataReplicated = 0;

	/**
	 * These names are shared by setAttributeValue for matching and by print for labels, so the
	 * parsed names and the printed names are the same.
	 */
	private static final String NumberOfUniqueDataAttribute = "numberOfUniqueData";
	private static final String RunTimeAttribute = "runTime";
	private static final String RunTypeAttribute = "runType";
	private static final String TapesScannedAttribute = "tapesScanned";
	private static final String ScannedDataAttribute = "scannedData";
	private static final String DataReplicatedAttribute = "dataReplicated";
	private static final String ReplicationTimeAttribute = "replicationTime";
	private static final String ScanTimeAttribute = "scanTime";
	private static final String StatusAttribute = "status";
	private static final String UniqueDataReplicatedAttribute = "uniqueDataReplicated";

	public long getNumberOfUniqueData()
	{
		return numberOfUniqueData;
	}

	public void setNumberOfUniqueData(long numberOfUniqueData)
	{
		this.numberOfUniqueData = numberOfUniqueData;
	}

	public long getRunTime()
	{
		return runTime;
	}

	public void setRunTime(long runTime)
	{
		this.runTime = runTime;
	}

	public String getRunType()
	{
		return runType;
	}

	public void setRunType(String runType)
	{
		this.runType = runType;
	}

	public long getTapesScanned()
	{
		return tapesScanned;
	}

	public void setTapesScanned(long tapesScanned)
	{
		this.tapesScanned = tapesScanned;
	}

	public long getScannedData()
	{
		return scannedData;
	}

	public void setScannedData(long scannedData)
	{
		this.scannedData = scannedData;
	}

	public long getDataReplicated()
	{
		return dataReplicated;
	}

	/**
	 * Unlike getDataReplicated, this gives the replicated amount only for a finished run.
	 */
	public long getDataReplicatedForDisplay()
	{
		// Example: with status "Complete" and dataReplicated 500 this returns 500, but with
		// "running" or "" it returns 0, while getDataReplicated still returns 500.
		if(status.equalsIgnoreCase("complete"))
			return dataReplicated;
		else
			return 0;
	}

	public void setDataReplicated(long dataReplicated)
	{
		this.dataReplicated = dataReplicated;
	}

	public long getReplicationTime()
	{
		return replicationTime;
	}

	public void setReplicationTime(long replicationTime)
	{
		this.replicationTime = replicationTime;
	}

	public long getScanTime()
	{
		return scanTime;
	}

	public void setScanTime(long scanTime)
	{
		this.scanTime = scanTime;
	}

	public String getStatus()
	{
		return status;
	}

	public void setStatus(String status)
	{
		this.status = status;
	}

	public long getUniqueDataReplicated()
	{
		return uniqueDataReplicated;
	}

	public void setUniqueDataReplicated(long uniqueDataReplicated)
	{
		this.uniqueDataReplicated = uniqueDataReplicated;
	}

	/**
	 * This method is employed by the SAX parser; it uses it to set attribute values that it has discovered
	 * @param name The name of the XML attribute
	 * @param value The value of the XML attribute expressed as a string; the method should convert this as needed
	 */
	public void setAttributeValue(String name,String value)
	{
		// Matching is exact and case-sensitive, and the first match wins. Numeric attributes go
		// through Long.parseLong, so a value like "12.5" or "abc" throws NumberFormatException and
		// that field keeps its earlier value. runType and status are stored unchanged.
		if (name.equals(PolicyStat.NumberOfUniqueDataAttribute)) setNumberOfUniqueData(Long.parseLong(value));
		else if (name.equals(PolicyStat.RunTimeAttribute)) setRunTime(Long.parseLong(value));
		else if (name.equals(PolicyStat.RunTypeAttribute)) setRunType(value);
		else if (name.equals(PolicyStat.TapesScannedAttribute)) setTapesScanned(Long.parseLong(value));
		else if (name.equals(PolicyStat.ScannedDataAttribute)) setScannedData(Long.parseLong(value));
		else if (name.equals(PolicyStat.DataReplicatedAttribute)) setDataReplicated(Long.parseLong(value));
		else if (name.equals(PolicyStat.ReplicationTimeAttribute)) setReplicationTime(Long.parseLong(value));
		else if (name.equals(PolicyStat.ScanTimeAttribute)) setScanTime(Long.parseLong(value));
		else if (name.equals(PolicyStat.StatusAttribute)) setStatus(value);
		else if (name.equals(PolicyStat.UniqueDataReplicatedAttribute)) setUniqueDataReplicated(Long.parseLong(value));
		else super.setAttributeValue(name,value);
	}

	public void print()
	{
		// Prints the class name, then one "name value" line per attribute in field order, e.g.
		// "runTime 42". dataReplicated is printed raw, not with the status check.
		System.out.println(getClass().getName());
		System.out.println(PolicyStat.NumberOfUniqueDataAttribute+" "+getNumberOfUniqueData());
		System.out.println(PolicyStat.RunTimeAttribute+" "+getRunTime());
		System.out.println(PolicyStat.RunTypeAttribute+" "+getRunType());
		System.out.println(PolicyStat.TapesScannedAttribute+" "+getTapesScanned());
		System.out.println(PolicyStat.ScannedDataAttribute+" "+getScannedData());
		System.out.println(PolicyStat.DataReplicatedAttribute+" "+getDataReplicated());
		System.out.println(PolicyStat.ReplicationTimeAttribute+" "+getReplicationTime());
		System.out.println(PolicyStat.ScanTimeAttribute+" "+getScanTime());
		System.out.println(PolicyStat.StatusAttribute+" "+getStatus());
		System.out.println(PolicyStat.UniqueDataReplicatedAttribute+" "+getUniqueDataReplicated());
	}

}
