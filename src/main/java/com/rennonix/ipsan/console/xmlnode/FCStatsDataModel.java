/*
 * Supplies one FC statistic series, picked by its type index, for the charts and the text panel.
 * updateData turns each record from the RPC result into one value by summing a single field over
 * the FC entries that involve the model's WWPN, or over all entries when the WWPN is empty. The
 * three name methods return labels for the text panel, chart headings and units.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.rpc.FCData;
import com.rennonix.ipsan.rpc.FCDataRecord;
import com.rennonix.ipsan.rpc.GetFCStatsRes;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.xmlconfig.XNode;

public class FCStatsDataModel extends DynamicDataModel {
	public static final int BYTE_THROUGHPUT = 0; // throughput in Kbytes
	public static final int IO_THROUGHPUT = 1; // throughput in I/O
	public static final int ERROR_STAT = 2;
	
	public static final int READBYTE_N = 0;
	public static final int WRITEBYTE_N = 1;
	public static final int READCMD_N = 2;
	public static final int WRITECMD_N = 3;
	public static final int READERROR_N = 4;
	public static final int WRITEERROR_N = 5;
	public static final int OTHERERROR_N = 6;
	public static final int PENDINGREQ_N = 7;
	public static final int ABORTEDCMD_N = 8;

	public static final String READBYTE_S = XmlNodeStr.Statistic_FCRead_text;
	public static final String WRITEBYTE_S = XmlNodeStr.Statistic_FCWrite_text;
	public static final String READCMD_S = XmlNodeStr.Statistic_FCRead_text;
	public static final String WRITECMD_S = XmlNodeStr.Statistic_FCWrite_text;
	public static final String READERROR_S = XmlNodeStr.Statistic_FCRead_text;
	public static final String WRITEERROR_S = XmlNodeStr.Statistic_FCWrite_text;
	
	public static final String TEXT_READBYTE_S = XmlNodeStr.Statistic_FCReadByte_text;
	public static final String TEXT_WRITEBYTE_S = XmlNodeStr.Statistic_FCWriteByte_text;
	public static final String TEXT_READCMD_S = XmlNodeStr.Statistic_FCReadCmd_text;
	public static final String TEXT_WRITECMD_S = XmlNodeStr.Statistic_FCWriteCmd_text;
	public static final String TEXT_READERROR_S = XmlNodeStr.Statistic_FCReadErr_text;
	public static final String TEXT_WRITEERROR_S = XmlNodeStr.Statistic_FCWriteErr_text;
	public static final String TEXT_OTHERERROR_S = XmlNodeStr.Statistic_FCOtherErr_text;
	public static final String TEXT_PENDINGREQ_S = XmlNodeStr.Statistic_FCPendingReq_text;
	public static final String TEXT_ABORTEDCMD_S = XmlNodeStr.Statistic_FCAbortedCmd_text;

	/**
	 * An empty string means no filter; otherwise it is compared without regard to case against the
	 * hex form of each entry's initiator and target WWPN.
	 */
	String m_wwpn;
	public FCStatsDataModel(int dataType, String wwpn) {
		super(dataType);
		m_wwpn = wwpn;
	}

	public String getTextDisplayName() {
		String ret = "";
		switch (m_type) {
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
		case READERROR_N:
			ret = TEXT_READERROR_S;
			break;
		case WRITEERROR_N:
			ret = TEXT_WRITEERROR_S;
			break;
		case OTHERERROR_N:
			ret = TEXT_OTHERERROR_S;
			break;
		case PENDINGREQ_N:
			ret = TEXT_PENDINGREQ_S;
			break;
		case ABORTEDCMD_N:
			ret = TEXT_ABORTEDCMD_S;
			break;
		}
		return ret;
	}

	/**
	 * Only the six byte, command and error types have a heading; the other types return an empty
	 * string.
	 */
	public String getDataHeading() {
		String ret = "";
		switch (m_type) {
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
		case READERROR_N:
			ret = READERROR_S;
			break;
		case WRITEERROR_N:
			ret = WRITEERROR_S;
			break;
		}
		return ret;
	}

	/**
	 * Only the two byte types carry the kilobyte unit; the counters have no unit.
	 */
	public String getUnitName() {
		String ret = "";
		switch (m_type) {
		case READBYTE_N:
			ret = XmlNodeStr.Statistic_KBUnit_text;
			break;
		case WRITEBYTE_N:
			ret = XmlNodeStr.Statistic_KBUnit_text;
			break;
		}
		return ret;
	}

	public void updateData(XNode xnode, Object result, int interval) {
		GetFCStatsRes res = (GetFCStatsRes) result;

		m_interval = interval;
		// Walks from the last record to rec[0], which the panel model treats as the newest, so
		// values are added in time order.
		for (int i = res.rec.length - 1; i >= 0; i--) {
			FCDataRecord oneRecord = res.rec[i];
			// BYTE_THROUGHPUT equals READBYTE_N, so only the read byte model logs, which keeps the
			// nine models from writing the same line nine times.
			if ((oneRecord.fc.length == 0) && (m_type == BYTE_THROUGHPUT)) {
				Debug.out(10,"DynamicDataModel","no any device in one record----");
			}
			long sumValue = 0;
			for (int j = 0; j < oneRecord.fc.length; j++) {
				FCData fcData = oneRecord.fc[j];
				long value = 0;
				String init_wwpn = convertToStr(fcData.init_wwpn);
				String target_wwpn = convertToStr(fcData.tgt_wwpn);
				
				if (m_type == BYTE_THROUGHPUT) {
					Debug.out(10,"DynamicDataModel","timestamp = " + oneRecord.timestamp + ", wwpn = " + m_wwpn + ", init_wwpn= " + init_wwpn + ", target_wwpn="+target_wwpn+
				    		", kbRead = " + Int64toLong(fcData.kbRead) + ", kbWrite = " + Int64toLong(fcData.kbWritten) + ", readCmd = " +Int64toLong(fcData.scsi_reads) + ", writeCmd = " + Int64toLong(fcData.scsi_writes) +
				    		", readError = " + fcData.readError + ", writeError = " + fcData.writeError + ", otherError = " + fcData.otherError + ", pendingReq = " + fcData.pending_rq + ", abortedCmd = " + fcData.aborted_commands);
				}
				
				// Skips entries where neither end matches the filter WWPN, so a single adapter
				// counts traffic in which it is either initiator or target.
				if( (m_wwpn.length() > 0) && ( !init_wwpn.equalsIgnoreCase(m_wwpn)) && (!target_wwpn.equalsIgnoreCase(m_wwpn)) ) continue;
				// calculate for interested devices
				switch (m_type) {
				case READBYTE_N:
					value = Int64toLong(fcData.kbRead);
					break;
				case WRITEBYTE_N:
					value = Int64toLong(fcData.kbWritten);
					break;
				case READCMD_N:
					value = Int64toLong(fcData.scsi_reads);
					break;
				case WRITECMD_N:
					value = Int64toLong(fcData.scsi_writes);
					break;
				case READERROR_N:
					value = fcData.readError;
					break;
				case WRITEERROR_N:
					value = fcData.writeError;
					break;
				case OTHERERROR_N:
					value = fcData.otherError;
					break;
				case PENDINGREQ_N:
					value = fcData.pending_rq;
					break;
				case ABORTEDCMD_N:
					value = fcData.aborted_commands;
					break;
				}
				// With no filter the field is summed across every entry; for example, reads of 10
				// and 30 on two links give 40 for that timestamp.
				if( m_wwpn.length()==0 ) {
					sumValue += value;
				}
				else {
					if (init_wwpn.equalsIgnoreCase(m_wwpn) || target_wwpn.equalsIgnoreCase(m_wwpn)) {
						sumValue += value;
					}
				}

			}
			// Adds one point per record even when no entry matched, in which case the value is 0.
			addNewValue(sumValue, oneRecord.timestamp);
		}
		// Runs once after all records are added, not once per record.
		setOutputData();
	}

	/**
	 * Formats the first eight bytes as two lowercase hex digits each, so a byte of 0x0A becomes
	 * "0a" and 0xFF becomes "ff", giving 16 characters; the array needs at least eight bytes.
	 */
	private String convertToStr(byte[] byteList) {
		String ret = "";
		for(int i = 0; i < 8; i++) {
			String str = Integer.toHexString(byteList[i]&0xFF);
			if(str.length() < 2) str = "0" + str;
			ret += str;
		}
		return ret;
	}
	
	}
