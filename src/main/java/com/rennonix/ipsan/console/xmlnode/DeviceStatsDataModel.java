/*
 * Turns virtual-device statistics replies into one time series per model, selected by a statistic
 * type code and a device ID. Each instance tracks one of nine metrics: bytes, commands or errors
 * for read, write or other, plus pending commands. The label methods switch on the same type code
 * to give a long name, a short heading and a unit. updateData walks every record of a reply and
 * either picks the metric for one device or sums it over all devices. It hands each value and its
 * timestamp to addNewValue, then calls setOutputData once.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.rpc.GetVDevStatsRes;
import com.rennonix.ipsan.rpc.VDevData;
import com.rennonix.ipsan.rpc.VDevRecord;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.xmlconfig.XNode;

public class DeviceStatsDataModel extends DynamicDataModel {
	
	public static final int BYTE_THROUGHPUT = 0;
	public static final int IO_THROUGHPUT = 1;
	public static final int ERROR_STAT = 2;
	
	/**
	 * Type codes matched against m_type by every switch below, from 0 to 8; any other value falls
	 * to the default branch and yields an empty label or a zero value.
	 */
	public static final int READBYTE_N = 0;
	public static final int WRITEBYTE_N = 1;
	public static final int READCMD_N = 2;
	public static final int WRITECMD_N = 3;
	public static final int OTHERCMD_N = 4;
	public static final int READERROR_N = 5;
	public static final int WRITEERROR_N = 6;
	public static final int OTHERERROR_N = 7;
	public static final int PENDINGCMD_N = 8;
	
	/**
	 * Short headings are shared across kinds, so read bytes, read commands and read errors all
	 * show the same read heading; only the long names below tell the metric apart.
	 */
	public static final String READBYTE_S = XmlNodeStr.Statistic_DevRead_text;
	public static final String WRITEBYTE_S = XmlNodeStr.Statistic_DevWrite_text;
	public static final String READCMD_S = XmlNodeStr.Statistic_DevRead_text;
	public static final String WRITECMD_S = XmlNodeStr.Statistic_DevWrite_text;
	public static final String OTHERCMD_S = XmlNodeStr.Statistic_DevOther_text;
	public static final String READERROR_S = XmlNodeStr.Statistic_DevRead_text;
	public static final String WRITEERROR_S = XmlNodeStr.Statistic_DevWrite_text;
	public static final String OTHERERROR_S = XmlNodeStr.Statistic_DevOther_text;
	
	public static final String TEXT_READBYTE_S = XmlNodeStr.Statistic_DevReadByte_text;
	public static final String TEXT_WRITEBYTE_S = XmlNodeStr.Statistic_DevWriteByte_text;
	public static final String TEXT_READCMD_S = XmlNodeStr.Statistic_DevReadCmd_text;
	public static final String TEXT_WRITECMD_S = XmlNodeStr.Statistic_DevWriteCmd_text;
	public static final String TEXT_OTHERCMD_S = XmlNodeStr.Statistic_DevOtherCmd_text;
	public static final String TEXT_READERROR_S = XmlNodeStr.Statistic_DevReadErr_text;
	public static final String TEXT_WRITEERROR_S = XmlNodeStr.Statistic_DevWriteErr_text;
	public static final String TEXT_OTHERERROR_S = XmlNodeStr.Statistic_DevOtherErr_text;
	public static final String TEXT_PENDINGCMD_S = XmlNodeStr.Statistic_DevPendingCmd_text;

	/**
	 * Device to report, compared with each VDevData.vid; -1 means sum every device in a record.
	 */
	int m_id;
	
	public DeviceStatsDataModel( int dataType, int vid)
	{
		super( dataType);
		m_id = vid;
	}
	

	public String getTextDisplayName() {
		
		String ret = "";
		
		switch( m_type) {
		case READBYTE_N:
			ret = TEXT_READBYTE_S;
			break;
		case WRITEBYTE_N:
			ret = TEXT_WRITEBYTE_S;
			break;
		case READCMD_N:
			ret = TEXT_READCMD_S;
			break;
		case WRITECMD_N:
			ret = TEXT_WRITECMD_S;
			break;
		case OTHERCMD_N:
			ret = TEXT_OTHERCMD_S;
			break;
		case READERROR_N:
			ret = TEXT_READERROR_S;
			break;
		case WRITEERROR_N:
			ret = TEXT_WRITEERROR_S;
			break;
		case OTHERERROR_N:
			ret = TEXT_OTHERERROR_S;
			break;
		case PENDINGCMD_N:
			ret = TEXT_PENDINGCMD_S;
			break;
		default:
			break;
		}
				
		return ret;
	}
	

	/**
	 * There is no case for PENDINGCMD_N, so pending commands get an empty heading, the same as an
	 * unknown type.
	 */
	public String getDataHeading() {
		
		String ret = "";
		
		switch( m_type) {
		case READBYTE_N:
			ret = READBYTE_S;
			break;
		case WRITEBYTE_N:
			ret = WRITEBYTE_S;
			break;
		case READCMD_N:
			ret = READCMD_S;
			break;
		case WRITECMD_N:
			ret = WRITECMD_S;
			break;
		case OTHERCMD_N:
			ret = OTHERCMD_S;
			break;
		case READERROR_N:
			ret = READERROR_S;
			break;
		case WRITEERROR_N:
			ret = WRITEERROR_S;
			break;
		case OTHERERROR_N:
			ret = OTHERERROR_S;
			break;
		default:
			break;
		}
				
		return ret;
	}

	/**
	 * Only the two byte metrics carry the KB unit; command, error and pending counts return an
	 * empty string.
	 */
	public String getUnitName() {
		
		String ret = "";
		
		switch( m_type) {
		case READBYTE_N:
			ret = XmlNodeStr.Statistic_KBUnit_text;
			break;
		case WRITEBYTE_N:
			ret = XmlNodeStr.Statistic_KBUnit_text;
			break;
		default:
			break;
		}
				
		return ret;
	}
	

	/**
	 * result must be a GetVDevStatsRes or the cast throws ClassCastException; xnode is not read
	 * here. interval is stored before any values are added.
	 */
	public void updateData( XNode xnode, Object result, int interval)
	{
		GetVDevStatsRes res = (GetVDevStatsRes)result;
		m_interval = interval;
		
		// Records are visited from the last array entry to the first, so values are added in
		// reverse array order.
		for( int i = res.rec.length-1; i >= 0; i--)
		{
			VDevRecord oneRecord = res.rec[i];
			// Logging happens only when m_type is READBYTE_N; models of other types stay silent.
			if (oneRecord.vdev.length == 0 && m_type == READBYTE_N)
				Debug.out(10L, "DynamicDataModel", "no any device in one record----");
			long sumValue = 0;
			for (int j = 0; j < oneRecord.vdev.length; j++)
			{
				VDevData vdvData = oneRecord.vdev[j];
				long value = 0;
				if (m_type == READBYTE_N)
					Debug.out(10L, "DynamicDataModel", "timestamp = " + oneRecord.timestamp + ", vid= " + vdvData.vid + ", kbRead = " + Int64toLong(vdvData.blkdev.kbRead) + ", kbWrite = " + Int64toLong(vdvData.blkdev.kbWritten) + ", readCmd = " + vdvData.blkdev.readCmd 
						 + ", writeCmd = " + vdvData.blkdev.writeCmd + ", otherCmd = " + vdvData.blkdev.otherCmd + ", readError = " + vdvData.blkdev.readError + ", writeError = " + vdvData.blkdev.writeError
						  + ", otherError = " + vdvData.blkdev.otherError);
				// Picks this model's counter from the device entry; the two byte counts go through
				// Int64toLong, the rest are used directly, and an unknown type leaves value at 0.
				switch( m_type) {
				case READBYTE_N:
					value = Int64toLong(vdvData.blkdev.kbRead);
					break;
				case WRITEBYTE_N:
					value = Int64toLong(vdvData.blkdev.kbWritten);
					break;
				case READCMD_N:
					value = vdvData.blkdev.readCmd;
					break;
				case WRITECMD_N:
					value = vdvData.blkdev.writeCmd;
					break;
				case OTHERCMD_N:
					value = vdvData.blkdev.otherCmd;
					break;
				case READERROR_N:
					value = vdvData.blkdev.readError;
					break;
				case WRITEERROR_N:
					value = vdvData.blkdev.writeError;
					break;
				case OTHERERROR_N:
					value = vdvData.blkdev.otherError;
					break;
				case PENDINGCMD_N:
					value = vdvData.cmdsout;
					break;
				default:
					break;
				}
				
				
				// Example: with m_id -1 and a record whose two devices read 4 and 6 KB, a
				// READBYTE_N model adds 10 with that record's timestamp.
				if (m_id == -1)
				{
					sumValue += value;
				}
				else
				{
					// With a specific ID only the first matching device is used and the inner loop
					// stops; a record with no match adds nothing, so the series can have fewer
					// points than records.
					if (vdvData.vid == m_id)
					{
						addNewValue( value, oneRecord.timestamp);
						break;
					}
				}
								
			}			
			
			// The sum is added even for a record with no devices, which gives a zero point.
			if (m_id == -1)
				addNewValue( sumValue, oneRecord.timestamp);
		}
		
		// Called once after all records are added, not once per value.
		setOutputData();

	}
}
