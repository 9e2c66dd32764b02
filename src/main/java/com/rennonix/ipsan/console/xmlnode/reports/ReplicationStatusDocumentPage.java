/*
 * Turns a replication status report, received as text lines, into the tagged lines held in
 * m_content for the inherited page layout. The constructor parses the lines into four linked
 * tables: servers, snapshot groups, replication setups and replication log entries. It then sorts
 * the log entries in the requested order, and FormatInfo flattens them into <Info:...>,
 * <Columns:...>, <Data> and <DataHeading> lines. Each log entry holds its server and setup, and
 * each setup holds its optional group, so sorting and block grouping reach every level from one
 * entry. All timestamps in the input are seconds since the epoch.
 */
package com.rennonix.ipsan.console.xmlnode.reports;

import com.rennonix.ipsan.console.iface.IDataExport;
import com.rennonix.ipsan.console.log.EventLogLoaderBase;
import com.rennonix.ipsan.console.log.EventLogMessages;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.xmlnode.SANHost;

import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.Vector;

public class ReplicationStatusDocumentPage extends MultiDocumentPage	implements IDataExport
{
	/**
	 * Field positions inside a replication log record; position 0 holds the record type, which
	 * getInfoAt never returns.
	 */
	static final int LogTime 					= 1;
	static final int ReplicationStatus			= 2;

	/**
	 * Status codes read from position ReplicationStatus; the code picks which of the per-status
	 * layouts below applies to positions 3 and up.
	 */
	static final int StatusNew 					= 0;
	static final int StatusIdle					= 1;
	static final int StatusInProgress			= 2;
	static final int StatusReplFailed			= 3;
	static final int StatusScanning 			= 4;
	static final int StatusScanFailed 			= 5;

	/**
	 * Positions for Idle records; the other status blocks reuse positions 3 and up with other
	 * meanings, so every getter must check the status before indexing.
	 */
	static final int IdleLastReplStartTime			= 3;
	static final int IdleLastReplEndTime 			= 4;
	static final int IdleLastReplicatedDataKB		= 5;
	static final int IdleLastTrigger 				= 6;
	static final int IdleLastSessionDurationSecs	= 7;
	static final int IdleNextReplTime 				= 8;
	static final int IdleNextTriggerType 			= 9;

	static final int InProgressStartTime 			= 3;
	static final int InProgressReplicatedDataKB		= 4;
	static final int InProgressPercCompleted		= 5;
	static final int InProgressTriggerType		  	= 6;

	static final int NewNextReplTime				= 3;
	static final int NewNextTriggerType				= 4;
	static final int NewCurrentDeltaKB				= 5;

	static final int ReplFailedStartTime			= 3;
	static final int ReplFailedEndTime				= 4;
	static final int ReplFailedTriggerType			= 5;
	static final int ReplFailedReasonOfFailure		= 6;
	static final int ReplFailedErrorCode			= 7;

	static final int ScanningStartTime				= 3;
	static final int ScanningScannedDataKB			= 4;
	static final int ScanningPercScanned			= 5;

	static final int ScanFailedStartTime			= 3;
	static final int ScanFailedEndTime				= 4;
	static final int ScanFailedReasonOfFailure		= 5;
	static final int ScanFailedErrorCode			= 6;

	/**
	 * Trigger codes; getTriggerDesc matches the same values written as literals 0 to 4, so the two
	 * must change together.
	 */
	static final int TriggerNA 					= 0;
	static final int TriggerWater 				= 1;
	static final int TriggerInterval			= 2;
	static final int TriggerReplicationTime		= 3;
	static final int TriggerAdministrator		= 4;

	public final static int SORT_BY_SERVER_VDEV_TIME		= 0;
	public final static int SORT_BY_TIME_SERVER_VDEV		= 1;

	int m_nSortMethod = SORT_BY_SERVER_VDEV_TIME;

	/**
	 * One table per record type, filled in input order by createInfoTables, which creates them
	 * once and clears them on every call.
	 */
	Vector m_vtblServerInfo = null;
	Vector m_vtblSnapGroupInfo = null;
	Vector m_vtblReplicationSetupInfo = null;
	Vector m_vtblReplicationInfo = null;

	/**
	 * Record type values read from the first comma-separated field of each content line after the
	 * first.
	 */
	static final int INFO_TYPE_SERVER = 1;
	static final int INFO_TYPE_SNAPSHOT_GROUP = 2;
	static final int INFO_TYPE_REPLICATION_SETUP = 3;
	static final int INFO_TYPE_REPLICATION = 4;

	/**
	 * Log entries copied from m_vtblReplicationInfo and sorted; stays null when there are no log
	 * entries, and FormatInfo reports that as no data.
	 */
	Object[] m_replicationInfoArray = null;

	/**
	 * Loaded by getReasonOfFailureDesc on the first non-zero failure code and reused afterwards.
	 */
	EventLogMessages	m_eventLogMsg = null;

	SANHost		m_sanHost = null;

	long			m_reportDate = 0L;

	/**
	 * Reason-of-failure column widths for the two failure layouts; each is used both in the column
	 * header and as the pixel wrap width passed to warpText, so the wrapped reason fits its
	 * column.
	 */
	static final int COL_WIDTH_ReplFailed_ROE = 210;
	static final int COL_WIDTH_ScanFailed_ROE = 290;

	public ReplicationStatusDocumentPage( Component parentComponent,
										PageRequest pageRequest,
										String[] content,
										SANHost sanHost)
	{
		// Layout settings for the inherited page code, set before any content is built.
		LINES_PER_PAGE		= 58;
		MARGIN 				= 8;
		m_columnFont 		= new Font( "Dialog", Font.BOLD,  	10 );
		m_dataHeadingFont 	= new Font( "Dialog", Font.BOLD,  	10 );
		m_dataFont 			= new Font( "Dialog", Font.PLAIN, 	10 );
		m_subHeadingFont 	= new Font( "Dialog", Font.BOLD,  	12 );
		m_headingFont 		= new Font( "Dialog", Font.BOLD, 	14 );

		// m_sanHost and m_parentComponent must be set before FormatInfo runs, because row building
		// formats dates through m_sanHost and wraps failure text with the parent component's font
		// metrics.
		m_sanHost = sanHost;
		m_parentComponent = parentComponent;
		m_pageRequest = pageRequest;
		// getTitles formats the report's date range through this helper, which is built from the
		// request's server date and time.
		m_reportsUtil = new ReportsUtil(m_pageRequest.getServerDateTime());

		// Parsing must come first, because sorting reads the tables and FormatInfo reads the
		// sorted array. On a parse failure the sort is skipped and FormatInfo emits a format-error
		// line in place of data.
		boolean bCreatTables = createInfoTables(content);

		if(bCreatTables)
		{
			sortReplicationInfoTable(pageRequest.getSortOrder());
		}

		// FormatInfo produces the tagged lines that the inherited layout steps below work on.
		m_content = FormatInfo(content, pageRequest.getSortOrder(), bCreatTables);

		if ( m_content == null )
		{
			return;
		}

		// These inherited steps run only when content exists.
		initFontColorEtc();

		processChart();

		analyzeContent();
	}

	@Override
	protected String[] getTitles( String[] subTitles )
	{
		// Three fixed lines plus any subtitles: the title, the server line, the subtitles, then
		// the date range last. With two subtitles nLines is 5 and the range lands at index 4.
		int nLines = subTitles == null ? 3 : 3 + subTitles.length;
		String[] strTitles = new String[nLines];

		strTitles[0] = ReportType.getReportTitle(m_pageRequest.getReportType());
		strTitles[1] = m_pageRequest.getServerType() + ": " + m_pageRequest.getSANBridgeName() + ", "+ m_pageRequest.getResourceType();

		if( subTitles != null )
		{
			for( int i = 0 ; i < subTitles.length ; i++ )
			{
				strTitles[2+i] = subTitles[i];
			}
		}

		// Without subtitles this writes index 2, right after the server line.
		strTitles[nLines-1] =  m_reportsUtil.getDateString( m_pageRequest.getStartDateTime() ) + "-" +
								m_reportsUtil.getDateString( m_pageRequest.getEndDateTime() );

		return strTitles;
	}

	/////////////////////////////////////////////////////////////////////////////
	// inner class ReplicationServerInfo
	/////////////////////////////////////////////////////////////////////////////
	class ReplicationServerInfo
	{
		/**
		 * The whole parsed server line; index 0 is the record type.
		 */
		String[] Info;

		static final int PrimaryServerName		 	= 1;
		static final int TargetServerName		 	= 2;

		public ReplicationServerInfo(String[] strLine)
		{
			Info = strLine;
		}

		/**
		 * Returns null for index 0, for negative indexes and for indexes past the end, so a short
		 * line yields null fields rather than an exception.
		 */
		String getInfoAt(int info)
		{
			if(Info != null && info > 0 && info < Info.length)
				return Info[info];
			else
				return null;
		}

		String getPrimaryServerName()
		{
			return getInfoAt(PrimaryServerName);
		}

		String getTargetServerName()
		{
			return getInfoAt(TargetServerName);
		}

		/**
		 * This text drives equals, so two server records with the same names count as equal.
		 */
		public String toString()
		{
			String infoStr = new String(getPrimaryServerName() + " | " +
										getTargetServerName());
			return infoStr;
		}

		/**
		 * This is an overload taking ReplicationServerInfo, not an override of Object.equals, so
		 * it applies only where the argument's static type matches, as in FormatInfo.
		 */
		public boolean equals(ReplicationServerInfo rsInfo)
		{
			return toString().equals(rsInfo.toString());
		}
	}

	/////////////////////////////////////////////////////////////////////////////
	// inner class ReplicationSnapshotGroupInfo
	/////////////////////////////////////////////////////////////////////////////
	private class ReplicationSnapshotGroupInfo
	{
		/**
		 * Server the group was read under; createInfoTables passes the server line seen most
		 * recently.
		 */
		ReplicationServerInfo m_replicationServerInfo = null;

		int ID;
		String[] Info;
		int ServerID;

		static final int PrimaryGroupName	 		= 1;
		static final int PrimaryGroupID	 			= 2;
		static final int ReplicaGroupName	 		= 3;
		static final int ReplicaGroupID		 		= 4;
		/**
		 * Number of setup lines after this group line that belong to it; createInfoTables counts
		 * it down.
		 */
		static final int GroupMemberCount	 		= 5;

		private ReplicationSnapshotGroupInfo(String[] strLine, ReplicationServerInfo replicationServerInfo)
		{
			m_replicationServerInfo = replicationServerInfo;
			Info = strLine;
		}

		String getInfoAt(int info)
		{
			if(Info != null && info > 0 && info < Info.length)
				return Info[info];
			else
				return null;
		}

		String getPrimaryGroupName()
		{
			return getInfoAt(PrimaryGroupName);
		}

		String getPrimaryGroupID()
		{
			return getInfoAt(PrimaryGroupID);
		}

		String getReplicaGroupName()
		{
			return getInfoAt(ReplicaGroupName);
		}

		String getReplicaGroupID()
		{
			return getInfoAt(ReplicaGroupID);
		}

		String getGroupMemberCount()
		{
			return getInfoAt(GroupMemberCount);
		}

		/**
		 * Used by equals and by the debug dump; a missing field prints as the word null.
		 */
		public String toString()
		{
			String infoStr = new String(getPrimaryGroupName() + " | " +
										getPrimaryGroupID() + " | " +
										getReplicaGroupName() + " | " +
										getReplicaGroupID() + " | " +
										getGroupMemberCount());
			return infoStr;
		}

		public boolean equals(ReplicationSnapshotGroupInfo rsgInfo)
		{
			return toString().equals(rsgInfo.toString());
		}
	}

	/////////////////////////////////////////////////////////////////////////////
	// inner class ReplicationSetupInfo
	/////////////////////////////////////////////////////////////////////////////
	private class ReplicationSetupInfo
	{
		ReplicationServerInfo m_replicationServerInfo = null;
		/**
		 * Null when the setup line was not counted into a group.
		 */
		ReplicationSnapshotGroupInfo m_replicationSnapshotGroupInfo = null;

		String[] Info;

		static final int PrimaryServerAlias		 	= 1;
		static final int TargetServerAlias		 	= 2;
		static final int Watermark			 		= 3;
		static final int WatermarkRetry	 			= 4;
		static final int Interval			 		= 5;
		static final int ReplTime			 		= 6;
		static final int Susended			 		= 7;
		static final int PrimaryDiskName	 		= 8;
		static final int PrimaryVid			 		= 9;
		static final int ReplicaDiskName	 		= 10;
		static final int ReplicaVid			 		= 11;


		private ReplicationSetupInfo(String[] strLine,	ReplicationServerInfo replicationServerInfo,
														ReplicationSnapshotGroupInfo replicationSnapshotGroupInfo)
		{
			m_replicationServerInfo = replicationServerInfo;
			m_replicationSnapshotGroupInfo = replicationSnapshotGroupInfo;
			Info = strLine;
		}

		/**
		 * Reports no policy only when every trigger is unset: watermark and retry are 0, the
		 * interval is 0 with or without an M or H unit, and the replication time is blank, which
		 * getReplTime turns into NA_text. A single non-zero setting is enough to return true.
		 */
		boolean gotPolicy()
		{

			if(	getWatermark().equals("0") && getWatermarkRetry().equals("0") &&
				((getInterval().equals("0M") || getInterval().equals("0H") || getInterval().equals("0")) &&
					( getReplTime().equals(ReportWizardStr.NA_text))	))
			{
				return false;
			}

			return true;
		}

		String getInfoAt(int info)
		{
			if(Info != null && info > 0 && info < Info.length)
				return Info[info];
			else
				return null;
		}

		String getPrimaryServerAlias()
		{
			return getInfoAt(PrimaryServerAlias);
		}

		String getTargetServerAlias()
		{
			return getInfoAt(TargetServerAlias);
		}

		String getWatermark()
		{
			return getInfoAt(Watermark);
		}

		String getWatermarkRetry()
		{
			return getInfoAt(WatermarkRetry);
		}

		/**
		 * Appends the unit in words to the raw value, so 5 becomes 5 Minutes.
		 */
		String getWatermarkRetryFormatted()
		{
			String retry = getInfoAt(WatermarkRetry);
			return retry + " Minutes";
		}

		String getInterval()
		{
			return getInfoAt(Interval);
		}

		/**
		 * Turns a trailing unit letter into a word by replacing the letter with a space and
		 * appending the word: 15M becomes 15 Minutes and 2H becomes 2 Hours. Every H or M in the
		 * value is replaced, not only the last one. A one-character value such as 0, or a value
		 * ending in any other character, is returned unchanged.
		 */
		String getIntervalFormatted()
		{
			String interval = getInfoAt(Interval);

			int len = interval.length();
			if(len > 1)
			{
				char unit = interval.charAt(len -1);
				switch(unit)
				{
					case 'H':
						{
							interval = interval.replace('H', ' ');
							interval = interval.concat("Hours");
						}
						break;
					case 'M':
						{
							interval = interval.replace('M', ' ');
							interval = interval.concat("Minutes");
						}
						break;
					default:
						break;
				}
			}
			return interval;
		}

		/**
		 * A null or blank time becomes NA_text, and gotPolicy relies on that to detect a setup
		 * with no policy.
		 */
		String getReplTime()
		{
			String strTime = getInfoAt(ReplTime);
			if(strTime != null && strTime.trim().length() >= 1)
				return strTime;
			else
				return ReportWizardStr.NA_text;
		}

		String getSuspended()
		{
			return getInfoAt(Susended);
		}

		/**
		 * Maps the raw flag to text: 0 gives false, any other value gives true, and a missing
		 * field gives null.
		 */
		String getSuspendedBoolean()
		{
			String suspendstr = getSuspended();
			if(suspendstr == null)
				return null;

			if(suspendstr.equals("0"))
				return "false";
			else
				return "true";
		}

		String getPrimaryDiskName()
		{
			return getInfoAt(PrimaryDiskName);
		}

		String getPrimaryVid()
		{
			return getInfoAt(PrimaryVid);
		}

		String getReplicaDiskName()
		{
			return getInfoAt(ReplicaDiskName);
		}

		String getReplicaVid()
		{
			return getInfoAt(ReplicaVid);
		}

		/**
		 * Joins the formatted fields; equals compares this text, so FormatInfo treats setups whose
		 * fields all match as one block.
		 */
		public String toString()
		{
			String infoStr = new String( getPrimaryServerAlias() + " | " +
										 getTargetServerAlias() + " | " +
										 getWatermark() + " | " +
										 getWatermarkRetry() + " | " +
										 getIntervalFormatted() + " | " +
										 getReplTime() + " | " +
										 getSuspendedBoolean() + " | " +
										 getPrimaryDiskName() + " | " +
										 getPrimaryVid() + " | " +
										 getReplicaDiskName() + " | " +
										 getReplicaVid());
			return infoStr;
		}

		public boolean equals(ReplicationSetupInfo rsInfo)
		{
			return toString().equals(rsInfo.toString());
		}
	}

	/////////////////////////////////////////////////////////////////////////////
	// inner class ReplicationInfo
	/////////////////////////////////////////////////////////////////////////////
	private class ReplicationInfo
	{
		ReplicationServerInfo m_replicationServerInfo = null;
		ReplicationSetupInfo m_replicationSetupInfo = null;

		int ID;
		String[] Info;
		int SetupID;

		/**
		 * Parsed once in the constructor from position ReplicationStatus; a non-numeric status
		 * throws there, during createInfoTables.
		 */
		int m_ReplicationStatus = StatusNew;

		private ReplicationInfo(String[] strLine, 	ReplicationServerInfo replicationServerInfo,
													ReplicationSetupInfo replicationSetupInfo)
		{
			m_replicationServerInfo = replicationServerInfo;
			m_replicationSetupInfo = replicationSetupInfo;

			Info = strLine;
			// The status-dependent getters below switch on this value. A getter asked for a field
			// that the status lacks passes -1 to getInfoAt and gets null.
			m_ReplicationStatus = Integer.parseInt(getReplicationStatus());
		}

		String getInfoAt(int info)
		{
			if(Info != null && info > 0 && info < Info.length)
				return Info[info];
			else
				return null;
		}

		String getLogTime()
		{
			return getInfoAt(LogTime);
		}

		/**
		 * The value is in seconds; a missing or non-numeric field throws NumberFormatException, as
		 * in the other Long getters except getLastReplStartTimeLong.
		 */
		long getLogTimeLong()
		{
			return Long.parseLong(getLogTime());
		}

		String getReplicationStatus()
		{
			return getInfoAt(ReplicationStatus);
		}

		/**
		 * Idle records only; any other status returns null.
		 */
		String getLastReplStartTime()
		{
			if(m_ReplicationStatus != StatusIdle)
				return null;
			return getInfoAt(IdleLastReplStartTime);
		}

		/**
		 * Unlike the other Long getters, a missing or bad value is printed and turned into 0,
		 * which addReplicationInfo then shows as a blank.
		 */
		long getLastReplStartTimeLong()
		{
			long ret = 0;
			try
			{
				ret = Long.parseLong(getLastReplStartTime());
			}
			catch(Exception e)
			{
				System.out.println("getLastReplStartTimeLong(), " + e.toString());
			}
			return ret;
		}

		String getLastReplEndTime()
		{
			if(m_ReplicationStatus != StatusIdle)
				return null;
			return getInfoAt(IdleLastReplEndTime);
		}

		long getLastReplEndTimeLong()
		{
			return Long.parseLong(getLastReplEndTime());
		}

		String getLastReplicatedDataKB()
		{
			if(m_ReplicationStatus != StatusIdle)
				return null;
			return getInfoAt(IdleLastReplicatedDataKB);
		}

		String getLastTrigger()
		{
			if(m_ReplicationStatus != StatusIdle)
				return null;
			return getInfoAt(IdleLastTrigger);
		}

		String getLastSessionDurationSecs()
		{
			if(m_ReplicationStatus != StatusIdle)
				return null;
			return getInfoAt(IdleLastSessionDurationSecs);
		}


		/**
		 * Only InProgress records carry this field; every other status gets null.
		 */
		String getReplicatedDataKB()
		{
			int index = -1;
			switch(m_ReplicationStatus)
			{
				case StatusInProgress:
					index = InProgressReplicatedDataKB;
					break;
				default:
					break;
			}
			return getInfoAt(index);
		}

		/**
		 * New and Idle records keep the next time at different positions, 3 and 8; other statuses
		 * get null.
		 */
		String getNextReplTime()
		{
			int index = -1;
			switch(m_ReplicationStatus)
			{
				case StatusNew:
					index = NewNextReplTime;
					break;
				case StatusIdle:
					index = IdleNextReplTime;
					break;
				default:
					break;
			}
			return getInfoAt(index);
		}

		long getNextReplTimeLong()
		{
			return Long.parseLong(getNextReplTime());
		}

		String getCurrentDeltaKB()
		{
			int index = -1;
			switch(m_ReplicationStatus)
			{
				case StatusNew:
					index = NewCurrentDeltaKB;
					break;
				default:
					break;
			}
			return getInfoAt(index);
		}

		String getNextTriggerType()
		{
			int index = -1;
			switch(m_ReplicationStatus)
			{
				case StatusNew:
					index = NewNextTriggerType;
					break;
				case StatusIdle:
					index = IdleNextTriggerType;
					break;
				default:
					break;
			}
			return getInfoAt(index);
		}

		/**
		 * All four statuses that have a start time store it at position 3; New and Idle records
		 * get null.
		 */
		String getStartTime()
		{
			int index = -1;
			switch(m_ReplicationStatus)
			{
				case StatusInProgress:
					index = InProgressStartTime;
					break;
				case StatusScanning:
					index = ScanningStartTime;
					break;
				case StatusReplFailed:
					index = ReplFailedStartTime;
					break;
				case StatusScanFailed:
					index = ScanFailedStartTime;
					break;
				default:
					break;
			}
			return getInfoAt(index);
		}

		long getStartTimeLong()
		{
			return Long.parseLong(getStartTime());
		}

		String getPercCompleted()
		{
			int index = -1;
			switch(m_ReplicationStatus)
			{
				case StatusInProgress:
					index = InProgressPercCompleted;
					break;
				default:
					break;
			}
			return getInfoAt(index);
		}

		String getTriggerType()
		{
			int index = -1;
			switch(m_ReplicationStatus)
			{
				case StatusInProgress:
					index = InProgressTriggerType;
					break;
				case StatusReplFailed:
					index = ReplFailedTriggerType;
					break;
				default:
					break;
			}
			return getInfoAt(index);
		}

		/**
		 * Both failure layouts keep the end time at position 4; other statuses get null.
		 */
		String getEndTime()
		{
			int index = -1;
			switch(m_ReplicationStatus)
			{
				case StatusScanFailed:
					index = ScanFailedEndTime;
					break;
				case StatusReplFailed:
					index = ReplFailedEndTime;
					break;
				default:
					break;
			}
			return getInfoAt(index);
		}

		long getEndTimeLong()
		{
			return Long.parseLong(getEndTime());
		}

		String getScannedDataKB()
		{
			int index = -1;
			switch(m_ReplicationStatus)
			{
				case StatusScanning:
					index = ScanningScannedDataKB;
					break;
				default:
					break;
			}
			return getInfoAt(index);
		}

		String getPercScanned()
		{
			int index = -1;
			switch(m_ReplicationStatus)
			{
				case StatusScanning:
					index = ScanningPercScanned;
					break;
				default:
					break;
			}
			return getInfoAt(index);
		}

		/**
		 * The reason is a numeric code, at position 6 for replication failures and 5 for scan
		 * failures; getReasonOfFailureDesc turns it into message text.
		 */
		String getReasonOfFailure()
		{
			int index = -1;
			switch(m_ReplicationStatus)
			{
				case StatusReplFailed:
					index = ReplFailedReasonOfFailure;
					break;
				case StatusScanFailed:
					index = ScanFailedReasonOfFailure;
					break;
				default:
					break;
			}
			return getInfoAt(index);
		}

		String getErrorCode()
		{
			int index = -1;
			switch(m_ReplicationStatus)
			{
				case StatusReplFailed:
					index = ReplFailedErrorCode;
					break;
				case StatusScanFailed:
					index = ScanFailedErrorCode;
					break;
				default:
					break;
			}
			return getInfoAt(index);
		}

		int getReplicationStatusInt()
		{
			return m_ReplicationStatus;
		}

		/**
		 * Builds a debug line: the log time as HH:mm:ss, the status text, then each remaining raw
		 * field followed by " | ". For an Info of length 5 it appends positions 3 and 4.
		 */
		public String toString()
		{
			String rpl_info = new String();

			rpl_info =  getFormattedDate(getLogTimeLong(), "HH:mm:ss ") + getStatusDesc(getReplicationStatusInt());

			// start after the log time and status fields, which are already included above
			for(int i = ReplicationStatus+1 ; i < Info.length ; i++)
				rpl_info += Info[i] + " | ";

			return rpl_info;
		}

		/**
		 * Overload compared by text, as in the other record classes.
		 */
		public boolean equals(ReplicationInfo rInfo)
		{
			return toString().equals(rInfo.toString());
		}
	}

	/////////////////////////////////////////////////////////////////////////////
	// End of inner class
	/////////////////////////////////////////////////////////////////////////////

	boolean createInfoTables(String[] info)
	{
		// Parses info into the four tables, linking each record to the latest server, group and
		// setup read before it. Returns false for an empty array, a non-numeric date line, an
		// unknown record type, or a log entry before any server and setup; other parse errors
		// throw. Example: a group line with member count 2 followed by three setup lines attaches
		// the first two setups to the group and the third to none.
		int grp_member_count = 0;

		ReplicationServerInfo serverInfo = null;
		ReplicationSnapshotGroupInfo snapshotGroupInfo = null;
		ReplicationSetupInfo setupInfo = null;
		ReplicationInfo replicationInfo = null;

		String[] parsedLine = null;

		// Tables are created once and cleared on every call, so a second call starts empty.
		if(m_vtblServerInfo == null)
			m_vtblServerInfo = new Vector();

		if(m_vtblSnapGroupInfo == null)
			m_vtblSnapGroupInfo = new Vector();

		if(m_vtblReplicationSetupInfo == null)
			m_vtblReplicationSetupInfo = new Vector();

		if(m_vtblReplicationInfo == null)
			m_vtblReplicationInfo = new Vector();

		m_vtblServerInfo.clear();
		m_vtblSnapGroupInfo.clear();
		m_vtblReplicationSetupInfo.clear();
		m_vtblReplicationInfo.clear();

		if(info.length <= 0 )
			return false;

			try
			{
				m_reportDate = Long.parseLong(info[0]);
			}
			catch(java.lang.NumberFormatException e)
			{
				return false;
			}

		for( int i = 1; i < info.length; i++ )
		{
			// Empty fields stay as empty strings so that the field positions do not shift.
			parsedLine = parseTokens(info[i], ",");

			int infoType = Integer.parseInt(parsedLine[0]);

			switch(infoType)
			{
				case INFO_TYPE_SERVER:
					{
						serverInfo = new ReplicationServerInfo(parsedLine);
						m_vtblServerInfo.add(serverInfo);

						snapshotGroupInfo = null; // a new server starts without the previous server's group
					}
					break;

				case INFO_TYPE_SNAPSHOT_GROUP:
					{
						snapshotGroupInfo = new ReplicationSnapshotGroupInfo(parsedLine, serverInfo);
						m_vtblSnapGroupInfo.add(snapshotGroupInfo);

						// Countdown of the setups still to be attached to this group.
						grp_member_count = Integer.parseInt(parsedLine[ReplicationSnapshotGroupInfo.GroupMemberCount]);
					}
					break;

				case INFO_TYPE_REPLICATION_SETUP:
					{
						// The count reaches 0 after the group's last member, so later setups under
						// the same server get no group until a new group line arrives.
						if(grp_member_count <= 0)
						{
							//No members left in the previous group, so this setup has no group
							if(snapshotGroupInfo != null)
							{
								snapshotGroupInfo = null;
							}
						}
						else
						{
							grp_member_count --;
						}

						setupInfo = new ReplicationSetupInfo(parsedLine, serverInfo, snapshotGroupInfo);
						m_vtblReplicationSetupInfo.add(setupInfo);
					}
					break;

				case INFO_TYPE_REPLICATION:
					{
						// A log entry belongs to the most recent setup; without a server and a
						// setup read before it, the whole parse fails.
						if(serverInfo != null && setupInfo != null)
						{
							replicationInfo = new ReplicationInfo(parsedLine, serverInfo, setupInfo);
							m_vtblReplicationInfo.add(replicationInfo);
						}
						else
						{
							return false;
						}
					}
					break;

				default:
					// An unknown record type fails the parse, and FormatInfo then shows the
					// format-error text.
					return false;
			}
		}

		return true;
	}

	void sortReplicationInfoTable(int sortOrder)
	{
		// Without log entries the array stays null, and FormatInfo prints the no-data text.
		if(m_vtblReplicationInfo == null)
			return;

		if(m_vtblReplicationInfo.size() <= 0)
			return;

		// The array is taken before the switch, so an unsupported order leaves the entries in
		// input order.
		m_replicationInfoArray = m_vtblReplicationInfo.toArray();

		// Orders 1 and 2 sort by the source side and by the target side; orders 3 and 4 use the
		// same keys but put log time first. Arrays.sort on objects is stable, so entries equal on
		// every key keep their input order.
		switch(sortOrder)
		{
			case 1:
				{
					// Order 1 compares the primary server name, then the primary group, then the
					// primary disk, then the log time, with all names compared ignoring case.
					Arrays.sort(m_replicationInfoArray, new Comparator()
						{
							public int compare(Object obj1, Object obj2)
							{
								int result = 0;
								long t1=0, t2=0;
								String s1 = null, s2 = null;
								ReplicationInfo replicationInfo1 = (ReplicationInfo)obj1;
								ReplicationInfo replicationInfo2 = (ReplicationInfo)obj2;

								ReplicationServerInfo serverInfo1 = replicationInfo1.m_replicationServerInfo;
								ReplicationServerInfo serverInfo2 = replicationInfo2.m_replicationServerInfo;

								//Prim Server
								s1 = serverInfo1.getPrimaryServerName();
								s2 = serverInfo2.getPrimaryServerName();

								result = s1.compareToIgnoreCase(s2);

								//Prim Group
								if(result == 0)
								{
									ReplicationSetupInfo setupInfo1 = replicationInfo1.m_replicationSetupInfo;
									ReplicationSetupInfo setupInfo2 = replicationInfo2.m_replicationSetupInfo;

									ReplicationSnapshotGroupInfo groupInfo1 = setupInfo1.m_replicationSnapshotGroupInfo;
									ReplicationSnapshotGroupInfo groupInfo2 = setupInfo2.m_replicationSnapshotGroupInfo;

									// An empty group name falls back to the group ID. When only
									// one side has a group, the ungrouped entry comes first; when
									// neither has one, the comparison moves on to the disk.
									if(groupInfo1 != null && groupInfo2 != null)
									{
										s1 = groupInfo1.getPrimaryGroupName();
										s2 = groupInfo2.getPrimaryGroupName();

										if(s1 == null || s1.length() < 1)
											s1 = groupInfo1.getPrimaryGroupID();

										if(s2 == null || s2.length() < 1)
											s2 = groupInfo2.getPrimaryGroupID();

										result = s1.compareToIgnoreCase(s2);
										// A group difference decides the order; equal groups fall
										// through to the disk.
										if(result != 0)
											return result;
									}
									else
									{
										//Setups with a group sort after those without
										if(groupInfo1 != null && groupInfo2 == null)
											return 1;
										else if(groupInfo1 == null && groupInfo2 != null)
											return -1;
									}

								 //Prim VDev
									s1 = setupInfo1.getPrimaryDiskName();
									s2 = setupInfo2.getPrimaryDiskName();

									// A disk with no name is compared by its ID instead.
									if(s1 == null || s1.length() < 1)
										s1 = setupInfo1.getPrimaryVid();

									if(s2 == null || s2.length() < 1)
										s2 = setupInfo2.getPrimaryVid();

									result = s1.compareToIgnoreCase(s2);

									// Date
									if(result == 0)
									{
										// Ties on every name are broken by log time, earliest
										// first.
										t1 = replicationInfo1.getLogTimeLong();
										t2 = replicationInfo2.getLogTimeLong();

										if(t1 > t2) result =  1;
										else if(t1 < t2) result = -1;
										else result =  0;
									}
								}
								return result;
							}

						});

					return;
				}

			case 2:
				{
					// Order 2 uses the same chain with the target server, replica group and
					// replica disk.
					Arrays.sort(m_replicationInfoArray, new Comparator()
						{
							public int compare(Object obj1, Object obj2)
							{
								int result = 0;
								long t1=0, t2=0;
								String s1 = null, s2 = null;
								ReplicationInfo replicationInfo1 = (ReplicationInfo)obj1;
								ReplicationInfo replicationInfo2 = (ReplicationInfo)obj2;

								ReplicationServerInfo serverInfo1 = replicationInfo1.m_replicationServerInfo;
								ReplicationServerInfo serverInfo2 = replicationInfo2.m_replicationServerInfo;

								//Replicated to Server
								s1 = serverInfo1.getTargetServerName();
								s2 = serverInfo2.getTargetServerName();

								result = s1.compareToIgnoreCase(s2);

								//Replicated to Group
								if(result == 0)
								{
									ReplicationSetupInfo setupInfo1 = replicationInfo1.m_replicationSetupInfo;
									ReplicationSetupInfo setupInfo2 = replicationInfo2.m_replicationSetupInfo;

									ReplicationSnapshotGroupInfo groupInfo1 = setupInfo1.m_replicationSnapshotGroupInfo;
									ReplicationSnapshotGroupInfo groupInfo2 = setupInfo2.m_replicationSnapshotGroupInfo;

									if(groupInfo1 != null && groupInfo2 != null)
									{
										s1 = groupInfo1.getReplicaGroupName();
										s2 = groupInfo2.getReplicaGroupName();

										if(s1 == null || s1.length() < 1)
											s1 = groupInfo1.getReplicaGroupID();

										if(s2 == null || s2.length() < 1)
											s2 = groupInfo2.getReplicaGroupID();

										result = s1.compareToIgnoreCase(s2);
										if(result != 0)
											return result;
									}
									else
									{
										//Setups with a group sort after those without
										if(groupInfo1 != null && groupInfo2 == null)
											return 1;
										else if(groupInfo1 == null && groupInfo2 != null)
											return -1;
									}

								 //Replicated to VDev
									s1 = setupInfo1.getReplicaDiskName();
									s2 = setupInfo2.getReplicaDiskName();

									if(s1 == null || s1.length() < 1)
										s1 = setupInfo1.getReplicaVid();

									if(s2 == null || s2.length() < 1)
										s2 = setupInfo2.getReplicaVid();

									result = s1.compareToIgnoreCase(s2);

									// Date
									if(result == 0)
									{
										t1 = replicationInfo1.getLogTimeLong();
										t2 = replicationInfo2.getLogTimeLong();

										if(t1 > t2) result =  1;
										else if(t1 < t2) result = -1;
										else result =  0;
									}
								}
								return result;
							}

						});

					return;
				}

			case 3:
				{
					// Order 3 compares log time first, earliest first, then the primary server,
					// group and disk chain, with no further tie-break.
					Arrays.sort(m_replicationInfoArray, new Comparator()
						{
							public int compare(Object obj1, Object obj2)
							{
								int result = 0;
								long t1=0, t2=0;
								String s1 = null, s2 = null;
								ReplicationInfo replicationInfo1 = (ReplicationInfo)obj1;
								ReplicationInfo replicationInfo2 = (ReplicationInfo)obj2;

								t1 = replicationInfo1.getLogTimeLong();
								t2 = replicationInfo2.getLogTimeLong();

								if(t1 > t2)
									result = 1;
								else if(t1 < t2)
									result = -1;
								else
									result = 0;

								if(result == 0)
								{
									ReplicationServerInfo serverInfo1 = replicationInfo1.m_replicationServerInfo;
									ReplicationServerInfo serverInfo2 = replicationInfo2.m_replicationServerInfo;

									//Prim Server
									s1 = serverInfo1.getPrimaryServerName();
									s2 = serverInfo2.getPrimaryServerName();

									result = s1.compareToIgnoreCase(s2);

									//Prim Group
									if(result == 0)
									{
										ReplicationSetupInfo setupInfo1 = replicationInfo1.m_replicationSetupInfo;
										ReplicationSetupInfo setupInfo2 = replicationInfo2.m_replicationSetupInfo;

										ReplicationSnapshotGroupInfo groupInfo1 = setupInfo1.m_replicationSnapshotGroupInfo;
										ReplicationSnapshotGroupInfo groupInfo2 = setupInfo2.m_replicationSnapshotGroupInfo;

										if(groupInfo1 != null && groupInfo2 != null)
										{
											s1 = groupInfo1.getPrimaryGroupName();
											s2 = groupInfo2.getPrimaryGroupName();

											if(s1 == null || s1.length() < 1)
												s1 = groupInfo1.getPrimaryGroupID();

											if(s2 == null || s2.length() < 1)
												s2 = groupInfo2.getPrimaryGroupID();

											result = s1.compareToIgnoreCase(s2);
											if(result != 0)
												return result;
										}
										else
										{
											//Setups with a group sort after those without
											if(groupInfo1 != null && groupInfo2 == null)
												return 1;
											else if(groupInfo1 == null && groupInfo2 != null)
												return -1;
										}

									 //Prim VDev
										s1 = setupInfo1.getPrimaryDiskName();
										s2 = setupInfo2.getPrimaryDiskName();

										if(s1 == null || s1.length() < 1)
											s1 = setupInfo1.getPrimaryVid();

										if(s2 == null || s2.length() < 1)
											s2 = setupInfo2.getPrimaryVid();

										result = s1.compareToIgnoreCase(s2);
									}
								}

								return result;
							}

						});

					return;
				}

			case 4:
				{
					// Order 4 compares log time first, then the target server, replica group and
					// replica disk.
					Arrays.sort(m_replicationInfoArray, new Comparator()
						{
							public int compare(Object obj1, Object obj2)
							{
								int result = 0;
								long t1=0, t2=0;
								String s1 = null, s2 = null;
								ReplicationInfo replicationInfo1 = (ReplicationInfo)obj1;
								ReplicationInfo replicationInfo2 = (ReplicationInfo)obj2;

								t1 = replicationInfo1.getLogTimeLong();
								t2 = replicationInfo2.getLogTimeLong();

								if(t1 > t2)
									result = 1;
								else if(t1 < t2)
									result = -1;
								else
									result = 0;

								if(result == 0)
								{
									ReplicationServerInfo serverInfo1 = replicationInfo1.m_replicationServerInfo;
									ReplicationServerInfo serverInfo2 = replicationInfo2.m_replicationServerInfo;

									//Replicated to Server
									s1 = serverInfo1.getTargetServerName();
									s2 = serverInfo2.getTargetServerName();

									result = s1.compareToIgnoreCase(s2);

									//Replicated to Group
									if(result == 0)
									{
										ReplicationSetupInfo setupInfo1 = replicationInfo1.m_replicationSetupInfo;
										ReplicationSetupInfo setupInfo2 = replicationInfo2.m_replicationSetupInfo;

										ReplicationSnapshotGroupInfo groupInfo1 = setupInfo1.m_replicationSnapshotGroupInfo;
										ReplicationSnapshotGroupInfo groupInfo2 = setupInfo2.m_replicationSnapshotGroupInfo;

										if(groupInfo1 != null && groupInfo2 != null)
										{
											s1 = groupInfo1.getReplicaGroupName();
											s2 = groupInfo2.getReplicaGroupName();

											if(s1 == null || s1.length() < 1)
												s1 = groupInfo1.getReplicaGroupID();

											if(s2 == null || s2.length() < 1)
												s2 = groupInfo2.getReplicaGroupID();

											result = s1.compareToIgnoreCase(s2);
											if(result != 0)
												return result;
										}
										else
										{
											//Setups with a group sort after those without
											if(groupInfo1 != null && groupInfo2 == null)
												return 1;
											else if(groupInfo1 == null && groupInfo2 != null)
												return -1;
										}

									 //Replicated to VDev
										s1 = setupInfo1.getReplicaDiskName();
										s2 = setupInfo2.getReplicaDiskName();

										if(s1 == null || s1.length() < 1)
											s1 = setupInfo1.getReplicaVid();

										if(s2 == null || s2.length() < 1)
											s2 = setupInfo2.getReplicaVid();

										result = s1.compareToIgnoreCase(s2);
									}
								}
								return result;
							}

						});

					return;
				}

			default:
				{
					// Any order outside 1 to 4 lands here.
					System.out.println("Could not sort. Unsupported sort order: " + sortOrder);
				}
				return;
		}
	}

	void addServerDiskInfo(Vector vInfo, ReplicationServerInfo serverInfo, ReplicationSetupInfo setupInfo )
	{
		// Adds four two-cell info rows: primary server, primary disk, target server and replica
		// disk. The tag prefix gives the two cell widths, 150 and 400, and the tab separates the
		// label cell from the value cell.
		String tmpStr = ReportWizardStr.replStatusDocPrimaryServer_text;
		tmpStr += '\t';
		tmpStr += serverInfo.getPrimaryServerName();

		// The alias is added in parentheses only when it is non-empty, giving name (alias).
		if(setupInfo.getPrimaryServerAlias().length() > 0)
		{
			tmpStr += " (" + setupInfo.getPrimaryServerAlias() + ")";
		}
		vInfo.add( new String( "<Info:" + 150 + "L," + 400 + "L>" + tmpStr ) );

		tmpStr = ReportWizardStr.replStatusDocPrimaryDisk_text;
		tmpStr += '\t';
		tmpStr += setupInfo.getPrimaryDiskName();
		// The volume ID follows the disk name, giving name (ID: id).
		tmpStr += " (ID: " + setupInfo.getPrimaryVid() + ")";
		vInfo.add( new String( "<Info:" + 150 + "L," + 400 + "L>" + tmpStr ) );

		tmpStr = ReportWizardStr.replStatusDocTargetServer_text;
		tmpStr += '\t';

		tmpStr += serverInfo.getTargetServerName();
		if(setupInfo.getTargetServerAlias().length() > 0 )
		{
			tmpStr += " (" + setupInfo.getTargetServerAlias() + ")";
		}
		vInfo.add( new String( "<Info:" + 150 + "L," + 400 + "L>" + tmpStr ) );

		tmpStr = ReportWizardStr.replStatusDocTargetDisk_text;
		tmpStr += '\t';
		tmpStr += setupInfo.getReplicaDiskName();
		tmpStr += " (ID: " + setupInfo.getReplicaVid() + ")";
		vInfo.add( new String( "<Info:" + 150 + "L," + 400 + "L>" + tmpStr ) );
	}

	void addGroupInfo(Vector vInfo, ReplicationSnapshotGroupInfo snapshotGroupInfo)
	{
		// A setup outside any group adds no rows; otherwise the primary and replica group rows use
		// a narrower label cell of 100.
		if(snapshotGroupInfo != null)
		{
			String tmpStr = ReportWizardStr.replStatusDocPrimaryGroup_text;
			tmpStr += '\t';
			tmpStr += snapshotGroupInfo.getPrimaryGroupName();
			tmpStr += " (ID: " + snapshotGroupInfo.getPrimaryGroupID() + ")";
			vInfo.add( new String( "<Info:" + 100 + "L," + 400 + "L>" + tmpStr ) );

			tmpStr = ReportWizardStr.replStatusDocReplicaGroup_text;
			tmpStr += '\t';
			tmpStr += snapshotGroupInfo.getReplicaGroupName();
			tmpStr += " (ID: " + snapshotGroupInfo.getReplicaGroupID() + ")";
			vInfo.add( new String( "<Info:" + 100 + "L," + 400 + "L>" + tmpStr ) );
		}
	}

	void addPolicyInfo(Vector vInfo, ReplicationSetupInfo setupInfo)
	{
		// A setup whose triggers are all unset gets no policy row.
		if(setupInfo.gotPolicy() == false) //no replication policy setup
			return;

		String tmpStr = ReportWizardStr.replStatusDocPolicy_text;
		tmpStr += '\t';
		// One row joins the four settings: watermark in MB, retry in minutes, interval with its
		// unit in words, and replication time.
		tmpStr += ReportWizardStr.replStatusDocWatermark_text + ' ';
		tmpStr += setupInfo.getWatermark() + " MB, ";
		tmpStr += ReportWizardStr.replStatusDocWatermarkRetry_text + ' ';
		tmpStr += setupInfo.getWatermarkRetryFormatted() +  ", ";
		tmpStr += ReportWizardStr.replStatusDocInterval_text + ' ';
		tmpStr += setupInfo.getIntervalFormatted() +  ", ";
		tmpStr += ReportWizardStr.replStatusDocReplTime_text + ' ';
		tmpStr += setupInfo.getReplTime();

		// A blank line separates the policy row from the disk and group rows above it.
		addBlankLines(vInfo, 1);
		vInfo.add( new String( "<Info:" + 38 + "L," + 400 + "L>" + tmpStr ) );
	}

	void addLogDate(Vector vInfo, String strDate)
	{
		// Adds a blank line, then a log date row with a 52-wide label cell.
		addBlankLines(vInfo, 1);

		vInfo.add( new String( "<Info:" + 52 + "L," + 400 + "L>" + ReportWizardStr.replStatusDocLogDate_text + '\t' + strDate) );
	}

	void addColumnInfo(Vector vInfo, int replicationStatus)
	{
		// Builds the column header for one status layout: a width list starting with 90 for the
		// log time, each width followed by L or R, then the tab-separated column names. The width
		// count must equal the number of cells that addReplicationInfo writes for the same status,
		// for example 7 for Idle and 6 for ReplFailed.
		StringBuffer strbuf = new StringBuffer("<Columns:");
		strbuf.append(90).append("L,");

		String replStatusDocLastReplStartEndTimeCol_text = ReportWizardStr.replStatusDocLastReplStartEndTimeCol_text;
		String replStatusDocReplicatedDataKBCol_text = ReportWizardStr.replStatusDocReplicatedDataKBCol_text;
		String replStatusDocNextReplTimeCol_text = ReportWizardStr.replStatusDocNextReplTimeCol_text;

		switch(replicationStatus)
		{
			// New rows have five columns: log time, status, next time, next trigger and current
			// delta.
			case StatusNew:
			{
				strbuf.append( 40 ).append("L,");
				strbuf.append( 120 ).append("L,");
				strbuf.append( 100 ).append("L,");
				strbuf.append(100).append("R>").append(ReportWizardStr.replStatusDocLogTimeCol_text).append('\t');
				strbuf.append(ReportWizardStr.replStatusDocStatusCol_text).append('\t');
				strbuf.append(replStatusDocNextReplTimeCol_text).append('\t');
				strbuf.append(ReportWizardStr.replStatusDocNextTriggerTypeCol_text).append('\t');
				strbuf.append(ReportWizardStr.replStatusDocCurrentDeltaKBCol_text);
				break;
			}
			case StatusIdle:
			{
				strbuf.append( 40 ).append("L,");					// Status
				strbuf.append( 210 ).append("L,");					// Last Repl. begin -end
				strbuf.append( 85 ).append("R,");					// Repl. Data KB
				strbuf.append( 60 ).append("L,");					// Last Trigger
				strbuf.append( 110 ).append("L,");					// Next Repl. Time
				strbuf.append( 65 ).append("L>");					// Next Trigger Type

				strbuf.append(ReportWizardStr.replStatusDocLogTimeCol_text).append('\t');
				strbuf.append(ReportWizardStr.replStatusDocStatusCol_text).append('\t');
				strbuf.append(replStatusDocLastReplStartEndTimeCol_text).append('\t');
				strbuf.append(replStatusDocReplicatedDataKBCol_text).append('\t');
				strbuf.append(ReportWizardStr.replStatusDocLastTriggerCol_text).append('\t');
				strbuf.append(replStatusDocNextReplTimeCol_text).append('\t');
				strbuf.append(ReportWizardStr.replStatusDocNextTriggerTypeCol_text);
				break;
			}
			case StatusInProgress:
			{
				strbuf.append( 80 ).append("L,");
				strbuf.append( 120 ).append("L,");
				strbuf.append( 100 ).append("R,");
				strbuf.append( 100 ).append("R,");
				strbuf.append( 90 ).append("L>");
				strbuf.append(ReportWizardStr.replStatusDocLogTimeCol_text).append('\t');
				strbuf.append(ReportWizardStr.replStatusDocStatusCol_text).append('\t');
				strbuf.append(ReportWizardStr.replStatusDocStartTimeCol_text).append('\t');
				strbuf.append(replStatusDocReplicatedDataKBCol_text).append('\t');
				strbuf.append(ReportWizardStr.replStatusDocPercCompletedCol_text).append('\t');
				strbuf.append(ReportWizardStr.replStatusDocTriggerTypeCol_text);
				break;
			}
			case StatusReplFailed:
			{
				strbuf.append( 60 ).append("L," );
				strbuf.append( 225 ).append("L,");
				strbuf.append( 65 ).append("L," );
				strbuf.append( 30 ).append("R," );
				// The last column shares its width with the wrap width used in addReplicationInfo.
				strbuf.append( COL_WIDTH_ReplFailed_ROE ).append("L>" );
				strbuf.append(ReportWizardStr.replStatusDocLogTimeCol_text).append('\t');
				strbuf.append(ReportWizardStr.replStatusDocStatusCol_text).append('\t');
				strbuf.append(ReportWizardStr.replStatusDocStartEndTimeCol_text).append('\t');
				strbuf.append(ReportWizardStr.replStatusDocTriggerTypeCol_text).append('\t');
				strbuf.append(ReportWizardStr.replStatusDocErrorCodeCol_text).append('\t');
				strbuf.append(ReportWizardStr.replStatusDocReasonOfFailureCol_text);
				break;
			}

			case StatusScanning:
			{
				strbuf.append( 50 ).append("L," );
				strbuf.append( 120 ).append("L,");
				strbuf.append( 100 ).append("R," );
				strbuf.append( 100 ).append("R>" );
				strbuf.append(ReportWizardStr.replStatusDocLogTimeCol_text).append('\t');
				strbuf.append(ReportWizardStr.replStatusDocStatusCol_text).append('\t');
				strbuf.append(ReportWizardStr.replStatusDocStartTimeCol_text).append('\t');
				strbuf.append(ReportWizardStr.replStatusDocScannedDataCol_text).append('\t');
				strbuf.append(ReportWizardStr.replStatusDocPercScannedCol_text);
				break;
			}

			case StatusScanFailed:
			{
				strbuf.append( 60 ).append("L," );
				strbuf.append( 225 ).append("L,");
				strbuf.append( 30 ).append("R," );
				strbuf.append( COL_WIDTH_ScanFailed_ROE ).append("L>" );
				strbuf.append(ReportWizardStr.replStatusDocLogTimeCol_text).append('\t');
				strbuf.append(ReportWizardStr.replStatusDocStatusCol_text).append('\t');
				strbuf.append(ReportWizardStr.replStatusDocStartEndTimeCol_text).append('\t');
				strbuf.append(ReportWizardStr.replStatusDocErrorCodeCol_text).append('\t');
				strbuf.append(ReportWizardStr.replStatusDocReasonOfFailureCol_text);
				break;
			}
			default:
				// An unknown status adds no header.
				return;
		}

		vInfo.add(strbuf.toString());
	}


	void addYearInfo(Vector vInfo, ReplicationInfo replInfo, ReplicationInfo replInfoPrev)
	{
		// Adds a year row when there is no previous entry or when the previous entry's year
		// differs. Years come from getFormattedDate, so two entries with a log time of 0 or less
		// both yield a blank and never count as a change.
		String logDatePrev = null;
		String logDate = getFormattedDate(replInfo.getLogTimeLong(), "yyyy");

		if(replInfoPrev != null)
		{
			logDatePrev = getFormattedDate(replInfoPrev.getLogTimeLong(), "yyyy");
		}

		if(logDatePrev == null || logDate.equals(logDatePrev) == false)
		{
			String year_info = new String();

			year_info = "<Data>" + ReportWizardStr.replStatusDocYear_text + getFormattedDate(replInfo.getLogTimeLong(), "yyyy");

			vInfo.add( year_info );
		}
	}



	void addReplicationInfo(Vector vInfo, ReplicationInfo replInfo)
	{
		// Writes one data row per entry, or several rows for a wrapped failure reason. The first
		// two cells are always log time and status, and the rest depend on the status; a time of 0
		// or less becomes a single space instead of a date.
		String[] roeLines = null;
		StringBuffer rpl_info = new StringBuffer("<Data>");

		rpl_info.append(replInfo.getLogTimeLong() <= 0L ? " " : Util.getDateTimeNoYearUsingSDT(m_sanHost.m_guisb, replInfo.getLogTimeLong())).append('\t');

		rpl_info.append(getStatusDesc(replInfo.getReplicationStatusInt())).append('\t');

		switch(replInfo.getReplicationStatusInt())
		{
			// New rows add the next time, the next trigger text and the current delta.
			case StatusNew:
			{
				//next repl time
				rpl_info.append(replInfo.getNextReplTimeLong() <= 0L ? " " : Util.getDateTimeUsingServerDateTime(m_sanHost.m_guisb, replInfo.getNextReplTimeLong())).append('\t');

				//next trigger
				rpl_info.append(getTriggerDesc(Integer.parseInt(replInfo.getNextTriggerType()))).append('\t');

				//current delta
				rpl_info.append(replInfo.getCurrentDeltaKB());
				break;
			}
			case StatusIdle:
			{
				//last replicaton
				rpl_info.append(replInfo.getLastReplStartTimeLong() <=0L ? " " : Util.getDateTimeUsingServerDateTime(m_sanHost.m_guisb, replInfo.getLastReplStartTimeLong()));
				// Idle rows put the last start and end in one cell joined by a dash, then the
				// data, the last trigger, the next time formatted with getFormattedDate, and the
				// next trigger.
				rpl_info.append('-');
				rpl_info.append(replInfo.getLastReplEndTimeLong() <= 0L ? " " : Util.getDateTimeUsingServerDateTime(m_sanHost.m_guisb, replInfo.getLastReplEndTimeLong())).append('\t');

				//replicated data
				rpl_info.append(replInfo.getLastReplicatedDataKB()).append('\t');

				//last trigger
				rpl_info.append(getTriggerDesc(Integer.parseInt(replInfo.getLastTrigger()))).append('\t');

				//next repl. time
				rpl_info.append(getFormattedDate(replInfo.getNextReplTimeLong(), "MM/dd/yy HH:mm:ss")).append('\t');

				//next trigger type
				rpl_info.append(getTriggerDesc(Integer.parseInt(replInfo.getNextTriggerType())));

				break;
			}
			case StatusInProgress:
			{
				//start time
				rpl_info.append(replInfo.getStartTimeLong() <= 0 ? " " : Util.getDateTimeUsingServerDateTime(m_sanHost.m_guisb, replInfo.getStartTimeLong())).append('\t');

				//repl. data(KB)
				rpl_info.append(replInfo.getReplicatedDataKB()).append('\t');

				//perc. completed
				rpl_info.append(replInfo.getPercCompleted()).append('\t');

				//trigger type
				rpl_info.append(getTriggerDesc(Integer.parseInt(replInfo.getTriggerType())));
				break;
			}
			case StatusReplFailed:
			{
				// The reason text is wrapped to the column width first. Code 0 gives " ", which
				// wraps to no lines, and that case takes the single-row branch.
				roeLines = warpText(getReasonOfFailureDesc(Integer.parseInt(replInfo.getReasonOfFailure())),
										m_dataFont, COL_WIDTH_ReplFailed_ROE);

				if(roeLines.length == 0)
				{
					//start-end time
					rpl_info.append(replInfo.getStartTimeLong() <= 0 ? " " : Util.getDateTimeUsingServerDateTime(m_sanHost.m_guisb, replInfo.getStartTimeLong())).append('-');
					rpl_info.append(replInfo.getEndTimeLong() <= 0 ? " " : Util.getDateTimeUsingServerDateTime(m_sanHost.m_guisb, replInfo.getEndTimeLong())).append('\t');

					//trigger
					rpl_info.append(getTriggerDesc(Integer.parseInt(replInfo.getTriggerType()))).append('\t');

					//error code
					rpl_info.append(replInfo.getErrorCode()).append('\t');

					rpl_info.append(getReasonOfFailureDesc(Integer.parseInt(replInfo.getReasonOfFailure())));
				}
				else
				{
					//start-end time
					rpl_info.append(replInfo.getStartTimeLong() <= 0 ? " " : Util.getDateTimeUsingServerDateTime(m_sanHost.m_guisb, replInfo.getStartTimeLong())).append('-');
					rpl_info.append(replInfo.getEndTimeLong() <= 0 ? " " : Util.getDateTimeUsingServerDateTime(m_sanHost.m_guisb, replInfo.getEndTimeLong())).append('\t');

					//trigger
					rpl_info.append(getTriggerDesc(Integer.parseInt(replInfo.getTriggerType()))).append('\t');

					//error code
					rpl_info.append(replInfo.getErrorCode()).append('\t');

					// The first wrapped line stays in the main row; each further line gets its own
					// row with blank cells before it, which keeps the reason in the sixth column.
					rpl_info.append(roeLines[0]);

					vInfo.add(rpl_info.toString());

					for(int i = 1; i < roeLines.length; i++)
					{
						StringBuffer rpl_info_cont = new StringBuffer("<Data>");

						rpl_info_cont.append(" ").append('\t');
						rpl_info_cont.append(" ").append('\t');
						rpl_info_cont.append(" ").append('\t');
						rpl_info_cont.append(" ").append('\t');
						rpl_info_cont.append(" ").append('\t');
						rpl_info_cont.append(roeLines[i]);
						vInfo.add(rpl_info_cont.toString());
					}
					// Returns early because the rows are already added; falling through would add
					// the main row a second time.
					return;
				}
				break;
			}
			case StatusScanning:
			{
				//start time
				rpl_info.append(replInfo.getStartTimeLong() <= 0 ? " " : Util.getDateTimeUsingServerDateTime(m_sanHost.m_guisb, replInfo.getStartTimeLong())).append('\t');

				//scanned data
				rpl_info.append(replInfo.getScannedDataKB()).append('\t');

				//percentage scanned
				rpl_info.append(replInfo.getPercScanned());

				break;
			}

			case StatusScanFailed:
			{
				// Scan failures wrap to the wider COL_WIDTH_ScanFailed_ROE and have no trigger
				// cell, so their continuation rows need only four blank cells.
				roeLines = warpText(getReasonOfFailureDesc(Integer.parseInt(replInfo.getReasonOfFailure())),
										m_dataFont, COL_WIDTH_ScanFailed_ROE);

				if(roeLines.length == 0)
				{
					//start-end time
					rpl_info.append(replInfo.getStartTimeLong() <= 0 ? " " : Util.getDateTimeUsingServerDateTime(m_sanHost.m_guisb, replInfo.getStartTimeLong())).append('-');
					rpl_info.append(replInfo.getEndTimeLong() <= 0 ? " " : Util.getDateTimeUsingServerDateTime(m_sanHost.m_guisb, replInfo.getEndTimeLong())).append('\t');

					//error code
					rpl_info.append(replInfo.getErrorCode()).append('\t');

					rpl_info.append(getReasonOfFailureDesc(Integer.parseInt(replInfo.getReasonOfFailure())));
				}
				else
				{
					//start-end time
					rpl_info.append(getFormattedDate(replInfo.getStartTimeLong(), "MM/dd/yy HH:mm:ss")).append('-');
					rpl_info.append(getFormattedDate(replInfo.getEndTimeLong(), "MM/dd/yy HH:mm:ss")).append('\t');

					//error code
					rpl_info.append(replInfo.getErrorCode()).append('\t');

					rpl_info.append(roeLines[0]);

					vInfo.add(rpl_info.toString());

					for(int i = 1; i < roeLines.length; i++)
					{
						StringBuffer rpl_info_cont = new StringBuffer("<Data>");

						rpl_info_cont.append(" ").append('\t');
						rpl_info_cont.append(" ").append('\t');
						rpl_info_cont.append(" ").append('\t');
						rpl_info_cont.append(" ").append('\t');
						rpl_info_cont.append(roeLines[i]);
						vInfo.add(rpl_info_cont.toString());
					}
					return;
				}
				break;
			}
			default:
				// An unknown status adds no row.
				return;
		}

		vInfo.add(rpl_info.toString());
	}

	String[] FormatInfo( String[] content, int sortOrder, boolean bCreatedTables )
	{
		// Flattens the sorted entries into tagged lines. It writes two report header rows, then
		// for each block of entries sharing a server and setup a blank line and the server, disk,
		// group and policy rows. For each run of one status it adds a column header and a year
		// row, followed by the data rows.
		ReplicationServerInfo serverInfo = null;
		ReplicationSnapshotGroupInfo snapshotGroupInfo = null;
		ReplicationSetupInfo setupInfo = null;
		ReplicationInfo replicationInfo = null;
		ReplicationInfo replicationInfoPrev = null;

		Vector vInfo = new Vector();

		String strLogDate = null;

		int nReplicationStatus = 0;

		vInfo.add( new String( "<Info:" + 70 + "L," + 400 + "L>" + ReportWizardStr.replStatusDocReportDate_text + "\t" + getFormattedDate(m_reportDate, "MM/dd/yyyy")));
		// The sort label comes from the page request, not from the sortOrder argument.
		vInfo.add( new String( "<Info:" + 70 + "L," + 600 + "L>" + ReportWizardStr.replStatusDocReportSort_text + "\t" + getSortDesc(m_pageRequest.getSortOrder())));


		if(bCreatedTables == false)
		{
			addBlankLines( vInfo, 1 );

			vInfo.add( new String("<DataHeading>" + ReportWizardStr.replStatusDocFormatError_text) );
		}
		else if(m_replicationInfoArray != null && m_replicationInfoArray.length >= 1)
		{
			for(int i = 0; i < m_replicationInfoArray.length; i++)
			{
				replicationInfo =  (ReplicationInfo)m_replicationInfoArray[i];


				// A new block starts whenever the server or setup text differs from the previous
				// entry's. Under the time-first orders 3 and 4, entries from different setups
				// interleave, so entries of setups a, b, a make three blocks.
				if( serverInfo == null ||
					serverInfo.equals(replicationInfo.m_replicationServerInfo) == false ||
					setupInfo == null ||
					setupInfo.equals(replicationInfo.m_replicationSetupInfo) == false
				)
				{
					addBlankLines( vInfo, 1 );

					serverInfo = replicationInfo.m_replicationServerInfo;
					setupInfo = replicationInfo.m_replicationSetupInfo;

					addServerDiskInfo(vInfo, serverInfo, setupInfo);

					snapshotGroupInfo = replicationInfo.m_replicationSetupInfo.m_replicationSnapshotGroupInfo;

					addGroupInfo(vInfo, snapshotGroupInfo);

					addPolicyInfo(vInfo, setupInfo);

					strLogDate = "";

					// -1 matches no status, so the next check always adds a column header for a
					// new block.
					nReplicationStatus = -1;
				}

				if( nReplicationStatus != replicationInfo.getReplicationStatusInt() )
				{
					nReplicationStatus = replicationInfo.getReplicationStatusInt();
					// Passing no previous entry forces a year row right after the header; setting
					// the previous entry then keeps the next call from adding it twice.
					addColumnInfo(vInfo, nReplicationStatus);
					addYearInfo(vInfo, replicationInfo, null);
					replicationInfoPrev = replicationInfo;
				}

				// Within a run, a year row is added only when the year changes between consecutive
				// entries.
				addYearInfo(vInfo, replicationInfo, replicationInfoPrev);
				addReplicationInfo(vInfo, replicationInfo);
				replicationInfoPrev = replicationInfo;
			}
		}
		else
		{
			// Parsed tables with no log entries leave the array null and give a no-data heading.
			addBlankLines( vInfo, 1 );

			String txt =  ReportWizardStr.replStatusDocNoData_text;
			vInfo.add( new String("<DataHeading>" + txt) );
		}

		// Copied into a String array, the form stored in m_content.
		String[] elements = new String[vInfo.size()];

		for( int i = 0 ; i < vInfo.size() ; i++ )
		{
			elements[i] = (String)vInfo.elementAt(i);
		}

		return elements;
	}

	String getStatusDesc(int status)
	{
		// An unknown code gives a single space, so the cell stays present.
		switch(status)
		{
			case StatusNew: return ReportWizardStr.replStatusDocNew_text;
			case StatusIdle: return ReportWizardStr.replStatusDocIdle_text;
			case StatusInProgress: return ReportWizardStr.replStatusDocInProgress_text;
			case StatusReplFailed: return ReportWizardStr.replStatusDocReplFailed_text;
			case StatusScanning: return ReportWizardStr.replStatusDocScanning_text;
			case StatusScanFailed: return ReportWizardStr.replStatusDocScanFailed_text;
		}
		return " ";
	}

	String getFormattedDate(long nDate, String pattern)
	{
		// nDate is in seconds, and 0 or less gives a single space. The formatter uses the JVM
		// default time zone and locale.
		if( nDate <= 0 ) return " ";

		SimpleDateFormat formatter ;

		formatter = new SimpleDateFormat( pattern );

		// Converted to milliseconds, so 60 becomes 60000.
		Date dateInput = new Date(nDate*1000);

		return formatter.format(dateInput);
	}

	String getTriggerDesc(int trigger)
	{
		// Codes 0 to 4 match the Trigger constants; any other code gives a single space.
		switch(trigger)
		{
			case 0: return ReportWizardStr.replStatusDocTriggerNA_text;
			case 1: return ReportWizardStr.replStatusDocTriggerWater_text;
			case 2: return ReportWizardStr.replStatusDocTriggerInterval_text;
			case 3: return ReportWizardStr.replStatusDocTriggerReplicationTime_text;
			case 4: return ReportWizardStr.replStatusDocTriggerAdministrator_text;
		}
		return " ";
	}

	String getSortDesc(int sortOrder )
	{
		// Orders 1 to 4 match the cases of sortReplicationInfoTable; any other order gives the
		// unknown text.
		switch(sortOrder)
		{
			case 1: return ReportWizardStr.replicationStatusSort1_text;
			case 2: return ReportWizardStr.replicationStatusSort2_text;
			case 3: return ReportWizardStr.replicationStatusSort3_text;
			case 4: return ReportWizardStr.replicationStatusSort4_text;
		}
		return ReportWizardStr.replicationStatusSortUnknown_text;
	}

	String getReasonOfFailureDesc(int ROF)
	{
		String reason = " ";

		// Code 0 gives a single space without loading the message table.
		if( ROF != 0 )
		{
			if( m_eventLogMsg == null )
			{
				// Loaded once and cached in the field for later codes.
				m_eventLogMsg = EventLogLoaderBase.loadEventMsg(m_sanHost);
			}

			reason = m_eventLogMsg.getMessage( ROF );

			// A code without a message also gives a single space.
			if( reason == null )
			{
				return " ";
			}
		}
		return reason;
	}

	public void showAllReplicInfo(Object[] replInfo)
	{
		// Prints each entry to standard output with its server (S>), its setup (P>), its group
		// (G>, only when present) and the entry itself (R>).
		System.out.println("List of ReplicationInfo to debug sorting:");
		ReplicationInfo rep = null;

		for(int i = 0; i < replInfo.length; i++)
		{
			rep = (ReplicationInfo)replInfo[i];

			System.out.println("S> " + rep.m_replicationServerInfo.toString());
			System.out.println("P> " + rep.m_replicationSetupInfo.toString());
			if(rep.m_replicationSetupInfo.m_replicationSnapshotGroupInfo != null)
			{
				System.out.println("G> " + rep.m_replicationSetupInfo.m_replicationSnapshotGroupInfo.toString());
			}
			System.out.println("R> " + rep.toString());

		}
	}

	public String[] parseTokens(String str, String separator)
	{
		// Delimiters are returned as tokens so that consecutive separators can be seen. A
		// separator at the start or after another separator adds an empty field, and a text token
		// is added as is. Example: "1,,a," gives 1, an empty field and a; the trailing empty field
		// is dropped. Each token is compared with the whole separator string, so this matches only
		// single-character separators.
		StringTokenizer strTok = new StringTokenizer(str, separator, true);
		Vector vTmp = new Vector();
		String tmpStrPrev = null;
		String tmpStrCurrent = null;

		while(strTok.hasMoreTokens())
		{
			tmpStrCurrent = strTok.nextToken();

			if( tmpStrCurrent.equals(separator) && (tmpStrPrev == null || tmpStrPrev.equals(separator)))
			{
				vTmp.add(new String(""));
			}
			else if( tmpStrCurrent.equals(separator) == false && (tmpStrPrev == null || tmpStrPrev.equals(separator)))
			{
				vTmp.add(tmpStrCurrent);
			}

			tmpStrPrev = tmpStrCurrent;
		}

		String[] strTokens = new String[vTmp.size()];
		Object[] tokens = vTmp.toArray();

		for(int i = 0; i < vTmp.size(); i++ )
			strTokens[i] = (String)tokens[i];

		return strTokens;
	}

	public String[] warpText(String text, Font txtFont, int widthMax)
	{
		// Wraps text into lines no wider than widthMax pixels in txtFont, measured with the parent
		// component's font metrics. lastSpace holds the position of the last space in the current
		// line, and 0 means none; a space never sits at position 0 because leading spaces are
		// skipped.
		Vector vLines = new Vector();
		FontMetrics fontMetrics = m_parentComponent.getFontMetrics(txtFont);

		int charIndex = 0;
		int textLen = text.length();
		int lastSpace = 0;
		String strline = new String();
		int widthSoFar = 0;
		char chr;

		// With 10-pixel characters and widthMax 60, "abc defg" gives "abc" and "defg": at "abc de"
		// the width reaches 60, so the line is cut at the space and "de" carries over. With no
		// space, "abcdefg" gives "abcde" and "fg", cutting before the character that reached the
		// limit.
		while(charIndex < textLen)
		{
			chr = text.charAt(charIndex++);

			if(chr == ' ')
			{
				if(strline.length() == 0)
					continue;

				widthSoFar = fontMetrics.stringWidth(strline);

				// A space is kept only while the line is narrower than the limit; at exactly the
				// limit the line is emitted and the space is dropped.
				if(widthSoFar < widthMax)
				{
					strline += chr;
					lastSpace = strline.length() - 1 ;
				}
				else if(widthSoFar == widthMax)
				{
					vLines.add(new String(strline));
					strline = "";
					lastSpace = 0;
				}
				else
				{
					// Wider than the limit: the line is cut at the last space if it has one,
					// otherwise before its last character.
					if(lastSpace == 0)
					{
						vLines.add(new String(strline.substring(0, strline.length() - 1)));
						strline = strline.substring(strline.length() - 1);
					}
					else
					{
						vLines.add(new String(strline.substring(0, lastSpace)));
						strline = strline.substring(lastSpace + 1);
						lastSpace = 0;
					}
				}
			}
			else
			{
				strline += chr;

				widthSoFar = fontMetrics.stringWidth(strline);

				// When a character brings the line to the limit, the line breaks at the last space
				// and carries the rest over, or breaks before this character if the line has no
				// space.
				if(widthSoFar >= widthMax)
				{
					if(lastSpace == 0)
					{
						vLines.add(new String(strline.substring(0, strline.length() - 1)));
						strline = strline.substring(strline.length() - 1);
					}
					else
					{
						vLines.add(new String(strline.substring(0, lastSpace)));
						strline = strline.substring(lastSpace + 1);
						lastSpace = 0;
					}
				}
			}
		}

		// The remaining text becomes the last line; a text made only of spaces yields no lines.
		if(strline.length() > 0 )
		{
			vLines.add(new String(strline));
		}

		String[] strLines = new String[vLines.size()];
		Object[] oLines = vLines.toArray();

		for(int i = 0; i < vLines.size(); i++ )
			strLines[i] = (String)oLines[i];

		return strLines;
	}


}
