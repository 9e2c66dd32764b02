/*
 * Holds one report request and converts it to and from a four-line, comma-separated text form.
 * loadRequest reads the four lines and hands them to processRequest, which splits each line and
 * fills the fields. Which tokens are read depends on the report type number parsed first.
 * getRequestBuffer does the reverse and rebuilds the four lines from the current fields, so a
 * parsed request can be written back out. The class also keeps an optional schedule line and a
 * vector of data-set rows with a current-row index; the accessors read and write these.
 */
package com.rennonix.ipsan.console.xmlnode.reports;

import com.rennonix.ipsan.console.util.ServerDateTime;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.Vector;

/**
 * Line layout: 0 holds the required elements, 1 the device IDs, 2 the client IDs, and 3 the GUI
 * token, matching the index constants below.
 */
public class PageRequest
{
	public static int REQUEST_LINES			= 4;	// Number of lines in a request

	public static int REQUIRED_LINE			= 0;	// Line number containing required elements
	public static int DEVICE_LINE			= 1;	// Line number containing deviceIDs
	public static int CLIENT_LINE			= 2;	// Line nubmer containing clientIDs
	public static int GUITOKEN_LINE			= 3;	// Line number containing GUI tokens

	public static int TOTAL_REQUIRED_ELEMENTS	= 8;	// Total number of required elements
	public static int ELEMENT_REPORT_TYPE	= 0;	// Required: report type
	public static int ELEMENT_START_DATETIME	= 1;	// Required: start date time
	public static int ELEMENT_TIME_UNIT		= 2;	// Required: time unit
	public static int ELEMENT_TOTAL_UNITS	= 3;	// Required: total time units
	public static int ELEMENT_TOTAL_SETS	= 4;	// Required: total data sets
	public static int ELEMENT_MEMORY		= 5;	// Required: include memory in report (TRUE/FALSE)
	public static int ELEMENT_CPU			= 6;	// Required: include CPU in report (TRUE/FALSE)
	public static int ELEMENT_REPORT_NAME 	= 7;	// Required: report name

	public static int TOTAL_GUITOKEN_ELEMENTS	= 3;	// Total number of elements in GUI token
	public static int ELEMENT_END_DATETIME	= 0;	// GUI: end data time
	public static int ELEMENT_MISC_INFO		= 1;	// GUI: misc info, up to 2 elements
	public static int ELEMENT_SANBRIDGE_NAME		= 2;	// GUI: SANBridge name

	int				m_nReportType			= 0;	// Report type ID
	long			m_startDateTime			= 0;	// UNIX time
	int				m_nTimeUnit				= 0;	// Time Unit ID
	int				m_nUnits				= 0;	// Total time units
	int				m_nTotalSets			= 0;	// Total data sets
	boolean			m_bMemory				= false;// Include memory?
	boolean			m_bCPU					= false;// Include CPU?
	String			m_strReportName			= "";	// Report name

	int[]			m_deviceIDs				= null;	// Device IDs
	int[]			m_clientIDs				= null;	// Client IDs

	//report comes off page sys id
	int				m_nAdapter				= 0;
	int				m_nChannel				= 0;
	String			m_guid					= "";


	//for switch/SANBridge S/N/A/C report
	int				m_nSCSIID				= 0;
	int				m_nSCSILUN				= 0;

	// share name to report
	String			m_shareName = null;
	
	// user name to report
	String			m_userName = null;

	long			m_endDateTime			= 0;	// End time, millisecs since 1970
	String			m_strSANBridgeName			= null;	// SANBridge name
	/**
	 * Defaults to "1", so getRequestBuffer writes "1" in the misc slot when neither parsing nor
	 * setMiscInfo has set it.
	 */
	String			m_strMiscInfo			= "1";	// Misc info, up to 2 elements
	
	String			m_reportData			= "";	// main report data

	/**
	 * Never null after construction; the constructor substitutes a new instance when given null.
	 */
	ServerDateTime m_serverDateTime = null;
	int m_nSortOrder = 0;
	
	String m_serverType = null;
	String m_resourceType = null;
	/**
	 * Each element is itself a Vector row, laid out by the DATASET_COL_* constants further down;
	 * m_dataSet is the index of the selected row.
	 */
	Vector m_dataSets = null;
	int m_dataSet = 0;//current data set
	String m_clientName = null;
	String m_resourceName = null;
	String m_bmrTypes = null;
	String[] m_vLibInfo;

	// schedule line of a scheduled report: "type:times:every"
	public static int TOTAL_SCHEDULE_ELEMENTS	= 3;
	public static int ELEMENT_SCHEDULE_TYPE	= 0;	// schedule type
	public static int ELEMENT_SCHEDULE_TIMES	= 1;	// times, separated by dots
	public static int ELEMENT_SCHEDULE_EVERY	= 2;	// optional: repeat interval
	int				m_nScheduleType			= 0;
	String[]		m_scheduleTimes			= null;
	String			m_scheduleEvery			= null;
	
	public PageRequest( ServerDateTime serverDateTime )
	{
		super();
		if ( serverDateTime != null )
			this.m_serverDateTime = serverDateTime;
		else
			this.m_serverDateTime = new ServerDateTime();
	}
	
	public ServerDateTime getServerDateTime()
	{
		return this.m_serverDateTime;
	}
	
	/**
	 * Returns false if the reader hits end of stream (readLine gives null) or throws, and
	 * otherwise returns the result of processRequest.
	 */
	public boolean loadRequest( BufferedReader bufReader )
	{

		String [] strReqBuf = new String[REQUEST_LINES];

		try
		{
			// The loop also stops when ready() reports no buffered input. The lines that were not
			// read stay null in the array passed to processRequest.
			for( int i=0; i<REQUEST_LINES && bufReader.ready(); i++ )
			{
				strReqBuf[i] = bufReader.readLine();
				if( strReqBuf[i] == null )
				{
					//response close;
					return false;
				}
			}
		}
		catch( IOException e )
		{
			return false;
		}

		return( processRequest( strReqBuf ) );

	}

	/**
	 * Fields are only assigned after the four token arrays pass the presence and length checks, so
	 * a false return from those checks leaves this object unchanged. A non-numeric numeric field
	 * makes parseInt/parseLong throw NumberFormatException out of this method, and the fields set
	 * before that point keep their new values.
	 */
	public boolean processRequest( String [] strReqBuf )
	{
		// First split it into lines

		String [] strRequired = null;
		String [] strDeviceIDs = null;
		String [] strClientIDs = null;
		String [] strGUIToken = null;

		// Parse out each line
		strRequired = Util.getTokens( strReqBuf[REQUIRED_LINE], "," );
		strDeviceIDs = Util.getTokens( strReqBuf[DEVICE_LINE], "," );
		strClientIDs = Util.getTokens( strReqBuf[CLIENT_LINE], "," );
		strGUIToken = Util.getTokens( strReqBuf[GUITOKEN_LINE], "," );

		// We must have all items present
		if( strRequired == null || strRequired.length < TOTAL_REQUIRED_ELEMENTS )
		{
			return false;
		}

		if( strDeviceIDs == null )
		{
			return false;
		}

		if( strClientIDs == null )
		{
			return false;
		}
		
		if( strGUIToken == null || strGUIToken.length < TOTAL_GUITOKEN_ELEMENTS )
		{
			return false;
		}

		// Set required elements
		m_nReportType = Integer.parseInt( strRequired[ELEMENT_REPORT_TYPE] );
		// The wire value is in seconds and is stored in milliseconds; for example "1234" becomes
		// 1234000.
		m_startDateTime = Long.parseLong( strRequired[ELEMENT_START_DATETIME] ) * 1000L;		// Convert to millisecs
		m_nTimeUnit = Integer.parseInt( strRequired[ELEMENT_TIME_UNIT] );
		m_nUnits = Integer.parseInt( strRequired[ELEMENT_TOTAL_UNITS] );
		m_nTotalSets = Integer.parseInt( strRequired[ELEMENT_TOTAL_SETS] );
		// Only the exact uppercase string "TRUE" sets the flag. Any other text, including the
		// "NULL" that getRequestBuffer writes, gives false.
		m_bMemory = strRequired[ELEMENT_MEMORY].equals( "TRUE" );
		m_bCPU = strRequired[ELEMENT_CPU].equals( "TRUE" );
		m_strReportName = strRequired[ELEMENT_REPORT_NAME];

		// Set deviceIDs, if necessary, in an appropriate array

		if( strDeviceIDs[0].compareToIgnoreCase( "All" ) != 0 )
		{
			
			// A first token of "All", in any case, skips this switch and leaves the device fields
			// at their current values. Otherwise the report type decides how the tokens are read:
			// a list of ints, adapter:channel, or guid plus optional SCSI address numbers. Types
			// not listed ignore the line.
			switch( m_nReportType )
			{
				case 1:
				case 2:
				case 5:
				case 6:
				case 8:
				case 11:
				case 19:
				case 21:
					// Multiple devices specified
					m_deviceIDs = new int[ strDeviceIDs.length ];
					for( int i=0; i<strDeviceIDs.length; i++ )
					{
						m_deviceIDs[i] = Integer.parseInt( strDeviceIDs[i] );
					}
					break;

				// The first token has the form adapter:channel; for example "2:5" gives adapter 2
				// and channel 5.
				case 3:
					{
						String		str = strDeviceIDs[0];
						int			n = str.indexOf( ":" );

						m_nAdapter = Integer.parseInt( str.substring( 0, n ) );
						m_nChannel = Integer.parseInt( str.substring( n+1 ) );
					}
					break;
					
				// The GUID is required, and adapter, channel, SCSI ID and LUN follow in that
				// order. Each one is read only if enough tokens are present, so "g,1,2" sets
				// adapter 1 and channel 2 and leaves the SCSI ID and LUN as they were.
				case 4:
					m_guid = strDeviceIDs[0];

					if(strDeviceIDs.length>1)
						m_nAdapter = Integer.parseInt(strDeviceIDs[1]);

					if(strDeviceIDs.length>2)
						m_nChannel = Integer.parseInt(strDeviceIDs[2]);

					if(strDeviceIDs.length>3)
						m_nSCSIID = Integer.parseInt(strDeviceIDs[3]);

					if(strDeviceIDs.length>4)
						m_nSCSILUN = Integer.parseInt(strDeviceIDs[4]);

					break;
				default:
					break;
			}
		}

		// Set clientID, if necessary, in an appropriate array

		if( strClientIDs[0].compareToIgnoreCase( "All" ) != 0 )
		{
			// Multiple devices specified. Our reports only deal with Initiators
			switch(m_nReportType)
			{
			case 9:
				m_shareName = strClientIDs[0];
				break;
				
		    case 10: 
		    case 11: 
		    	m_userName = strClientIDs[0];
		    	break;
		    	
		    case 25:
		    case 26:
		    	break;
		    	
			default:
				m_clientIDs = new int[ strClientIDs.length ];
				for( int i=0; i<strClientIDs.length; i++ )
				{
					m_clientIDs[i] = Integer.parseInt( strClientIDs[i] );
				}
			}
		}

		// Parse remaining elements
		m_endDateTime = Long.parseLong( strGUIToken[ELEMENT_END_DATETIME] ) * 1000L;	// Convert to millisecs
		m_strMiscInfo = strGUIToken[ELEMENT_MISC_INFO];

		// The report type fixes how the remaining GUI tokens line up. The default layout is
		// end,misc,bridge. Types 18 and 20 insert extra fields before the bridge name, which moves
		// its index up.
		switch( m_nReportType )
		{
			case 6:
				// For type 6 the misc text is also turned into requestedResourceType through
				// XmlUtil, and getRequestBuffer repeats this step when it rebuilds the token.
				requestedResourceType = XmlUtil.resourceTypeToInt( m_strMiscInfo );
				m_strSANBridgeName = strGUIToken[ELEMENT_SANBRIDGE_NAME];
				break;
				
			case 18:
				// Type 18 token layout: end,serverType,resourceType,sortOrder,bridge, which puts
				// the bridge name at index 2+2=4.
				m_serverType = strGUIToken[ELEMENT_MISC_INFO];
				m_resourceType = strGUIToken[ELEMENT_MISC_INFO + 1];
				m_nSortOrder = Integer.parseInt( strGUIToken[ELEMENT_MISC_INFO + 2] );
				m_strSANBridgeName = strGUIToken[ELEMENT_SANBRIDGE_NAME + 2];
				break;
				
			case 19:
			case 21:
			{
				// Here the bridge slot can hold "bridge|name". The part before the bar is the
				// bridge name; the part after it is the client name for type 19 or the resource
				// name for type 21. For example, "b1|c7" under type 19 gives bridge b1 and client
				// c7.
				String sBuf = strGUIToken[ELEMENT_SANBRIDGE_NAME];
				String[] strNames = Util.getTokens(sBuf, "|");
				if (strNames != null && strNames.length > 0)
					m_strSANBridgeName = strNames[0];
				
				if (strNames != null && strNames.length > 1)
				{
					//19 client name
					if (m_nReportType == 19)
						m_clientName = strNames[1];
					else //21 resource name
						m_resourceName = strNames[1];
				}
				break;
			}
			case 20:
				// Type 20 token layout: end,bmrTypes,sortOrder,bridge, so the bridge name sits at
				// index 2+1=3.
				m_bmrTypes = strGUIToken[ELEMENT_MISC_INFO];
				m_nSortOrder = Integer.parseInt( strGUIToken[ELEMENT_MISC_INFO + 1] );
				m_strSANBridgeName = strGUIToken[ELEMENT_SANBRIDGE_NAME + 1];
				break;
				
			case 23:
			case 25:
			case 26:
				m_strSANBridgeName = strGUIToken[ELEMENT_SANBRIDGE_NAME];
				break;
			
			default:
				// Report types not listed above reset the sort order to 0, while types 6, 19, 21,
				// 23, 25 and 26 keep whatever sort order was set before.
				m_nSortOrder = 0;
				m_strSANBridgeName = strGUIToken[ELEMENT_SANBRIDGE_NAME];
				break;
		}
		return true;
	}

	/**
	 * Builds the four lines in the same layout that processRequest reads, reusing one StringBuffer
	 * that is cleared after each line. Times are divided by 1000 back to seconds, and the report
	 * type picks the same per-type layouts used when parsing.
	 */
	public String[] getRequestBuffer()
	{
		String[]		strReqBuf = new String[REQUEST_LINES];
		StringBuffer	strBuf = new StringBuffer();

		// Build required elements
		strBuf.append( new Integer( m_nReportType ).toString()	+ "," );
		strBuf.append( new Long( m_startDateTime / 1000L ).toString()	+ "," );
		strBuf.append( new Integer( m_nTimeUnit ).toString()	+ "," );
		strBuf.append( new Integer( m_nUnits ).toString()		+ "," );
		strBuf.append( new Integer( m_nTotalSets ).toString()	+ "," );
		// False is written as "NULL" rather than "FALSE"; the parser treats anything other than
		// "TRUE" as false, so the flag still survives a round trip.
		strBuf.append( ( m_bMemory ? "TRUE" : "NULL" )			+ "," );
		strBuf.append( ( m_bCPU ? "TRUE" : "NULL" )				+ "," );
		strBuf.append( m_strReportName );
		strReqBuf[REQUIRED_LINE] = strBuf.toString();
		strBuf.delete( 0, strBuf.length() );

		// Build devideIDs
		if( getReportType() == 3 )
		{
			strBuf.append( new Integer(m_nAdapter ).toString() + ":" +
						   new Integer( m_nChannel ).toString() );
		}
		else if( getReportType() == 4 )
		{
			strBuf.append( m_guid + "," +
					new Integer( m_nAdapter).toString() + "," +
					new Integer( m_nChannel).toString() + "," +
					new Integer( m_nSCSIID).toString() + "," +
					new Integer( m_nSCSILUN).toString() );
			
		}
		else if( getReportType() == 15 )
		{
			// Type 15 writes resourceName,adapter,channel,SCSI ID,LUN on the device line.
			// processRequest has no type-15 case for that line.
			strBuf.append( m_resourceName + "," +
					m_nAdapter + "," +
					m_nChannel + "," +
					m_nSCSIID + "," + 
					m_nSCSILUN );			
		}			
		else
		{
			// A null device array is written as "All", which the parser treats as "no specific
			// devices".
			if( m_deviceIDs != null )
			{
				for( int i=0; i<m_deviceIDs.length; i++ )
				{
					strBuf.append( new Integer( m_deviceIDs[i] ).toString() +
								   ( ( i < ( m_deviceIDs.length - 1 ) ) ? "," : "" ) );
				}
			}
			else
			{
				strBuf.append( "All" );
			}

			strReqBuf[DEVICE_LINE] = strBuf.toString();
		}

		strReqBuf[DEVICE_LINE] = strBuf.toString();
		strBuf.delete( 0, strBuf.length() );

		// A non-null client ID array takes priority for any report type. Types 10 and 11 with no
		// IDs write the user name, type 9 writes the share name, and everything else falls back to
		// "All".
		if ( m_clientIDs != null
			|| getReportType() == 10
			|| getReportType() == 11 )
		{
			if( m_clientIDs != null )
			{
				// Multiple devices specified. Our reports only deal with Initiators
				for( int i=0; i<m_clientIDs.length; i++ )
				{
					strBuf.append( new Integer( m_clientIDs[i] ).toString() +
								   ( ( i < ( m_clientIDs.length - 1 ) ) ? "," : "" ) );
				}
			}
			else
			{
					strBuf.append( m_userName );
			}
		}
		else if( getReportType() == 9 )
		{
			strBuf.append( m_shareName );
		}
		else
		{
				// for ALL Server Time zone per device
				strBuf.append( "All" );
		}

		strReqBuf[CLIENT_LINE] = strBuf.toString();
		strBuf.delete( 0, strBuf.length() );

		// Build GUI tokens
		strBuf.append( new Long( m_endDateTime / 1000L ).toString() + "," );
		if( getReportType() == 18 )
		{
			strBuf.append( m_serverType + "," );
			strBuf.append( m_resourceType + "," );
			strBuf.append( new Integer( m_nSortOrder ).toString() + "," );
		}
		else if( getReportType() == 20 )
		{
			// When the BMR type string is null or empty, a fixed default string is written in its
			// slot so the sort order and bridge name keep their positions.
			if ( m_bmrTypes == null || m_bmrTypes.length() < 1 )
			{
				strBuf.append( "sSrRGFB," );
			}
			else
			{
				
				strBuf.append( m_bmrTypes ).append( "," );
			}
			strBuf.append( new Integer( m_nSortOrder ).toString() + "," );
		}
		else
		{
			strBuf.append( m_strMiscInfo + "," );
		}
		// The bridge name is appended as is, so a null name becomes the text "null". For types 19
		// and 21 a "|name" suffix is added when the client or resource name is present, mirroring
		// the split in processRequest.
		strBuf.append( m_strSANBridgeName );
		if (getReportType() == 19 && m_clientName != null)
		{
			strBuf.append("|" + m_clientName);
		}
		else if(getReportType() == 21 && m_resourceName != null)
		{
			// 21
			strBuf.append("|" + m_resourceName);
		}

		strReqBuf[GUITOKEN_LINE] = strBuf.toString();
		strBuf.delete( 0, strBuf.length() );

		if( getReportType() == 6 )
		{
			requestedResourceType = XmlUtil.resourceTypeToInt( m_strMiscInfo );
		}

		return strReqBuf;
	}

	// Accessors
	/**
	 * Reads the schedule line of a scheduled report, laid out as "type:times:every" with the times
	 * separated by dots; the every element is optional. Returns false when the type or the times
	 * are missing or the type is not a number.
	 */
	public boolean processSchedRequest( String strSchedBuf )
	{
		// Example: "2:08.20:7" gives schedule type 2, times {"08","20"} and every "7". With "2:08"
		// the every field keeps its earlier value, since it is only assigned when a third part
		// exists.
		String [] strs = strSchedBuf.split(":");
		try {
			m_nScheduleType = Integer.parseInt(strs[ELEMENT_SCHEDULE_TYPE]);
			m_scheduleTimes = strs[ELEMENT_SCHEDULE_TIMES].split("\\.");
		} catch (Exception e) {
			return false;
		}
		if (strs.length > ELEMENT_SCHEDULE_EVERY)
			m_scheduleEvery = strs[ELEMENT_SCHEDULE_EVERY];
		return true;
	}
	public int getScheduleType()						{ return m_nScheduleType; }
	public String[] getScheduleTimes()					{ return m_scheduleTimes; }
	public String getScheduleEvery()					{ return m_scheduleEvery; }

	/**
	 * An invalid type is ignored without any signal, and the previous report type stays in place.
	 */
	public void setReportType( int nReportType )		{ if( ReportType.isValidReportType(nReportType) ) { m_nReportType = nReportType; } }
	public int  getReportType()							{ return m_nReportType; }
	/**
	 * Truncates to whole seconds so the value survives getRequestBuffer's division by 1000
	 * unchanged; for example 1234567 is stored as 1234000.
	 */
	public void setStartDateTime( long dateTime )		{ m_startDateTime = ((dateTime/1000L)*1000L); }
	public long getStartDateTime()						{ return m_startDateTime; }
	public void setTimeUnit( int nUnitType )			{ if( TimeUnit.isValidTimeUnit(nUnitType) ) { m_nTimeUnit = nUnitType; } }
	public int getTimeUnit()							{ return m_nTimeUnit; }
	/**
	 * Validity depends on the current time unit, so call setTimeUnit before setUnits. Otherwise
	 * the units are checked against the old unit and may be dropped.
	 */
	public void setUnits( int nUnits )					{ if( TimeUnit.isValidUnits(m_nTimeUnit,nUnits) ) { m_nUnits = nUnits; } }
	public int getUnits()								{ return m_nUnits; }
	public void setTotalSets( int nTotalSets )			{ m_nTotalSets = nTotalSets; }
	public int getTotalSets()							{ return m_nTotalSets; }
	public void setMemoryRequested( boolean bRequested ){ m_bMemory = bRequested; }
	public boolean isMemoryRequested()					{ return m_bMemory; }
	public void setCPURequested( boolean bRequested )	{ m_bCPU = bRequested; }
	public boolean isCPURequested()						{ return m_bCPU; }
	/**
	 * Names that ReportsUtil rejects are ignored, and the previous name is kept.
	 */
	public void setReportName( String strReportName )	{ if( ReportsUtil.isValidFilename(strReportName) )
														  {
															  m_strReportName = strReportName;
														  }
														}
	public String getReportName()						{ return m_strReportName; }

	public void setDeviceIDs( int[] deviceIDs )			{ m_deviceIDs = deviceIDs; }
	public int[] getDeviceIDs()							{ return m_deviceIDs; }
	public void setClientIDs( int[] clientIDs )			{ m_clientIDs = clientIDs; }
	public int[] getClientIDs()							{ return m_clientIDs; }
	public void setAdapter( int nAdapter, int nChannel ){ m_nAdapter = nAdapter; m_nChannel = nChannel; }
	/**
	 * Returns a new two-element array {adapter, channel}; writing to it does not change this
	 * request.
	 */
	public int[] getAdapter()							{ int[] values = new int[2]; values[0] = m_nAdapter; values[1] = m_nChannel; return values; }

	public void setDeviceID( String guid )				{ m_guid = guid; }
	public String getDeviceID()							{ return m_guid; }

	public void setSCSI( int nAdapter, int nChannel, int nSCSIID, int nSCSILUN )
														{
															m_nAdapter = nAdapter;
															m_nChannel = nChannel;
															m_nSCSIID = nSCSIID;
															m_nSCSILUN = nSCSILUN;
														}
	public int[] getSCSI()
														{
															// Order is adapter, channel, SCSI ID, LUN, the same
															// order setSCSI takes and the device line of types 4
															// and 15 uses.
															int[] values = new int[4];
															values[0] = m_nAdapter;
															values[1] = m_nChannel;
															values[2] = m_nSCSIID;
															values[3] = m_nSCSILUN;
															return values; 
														}
	
	public String getShareName()						{return m_shareName; }
	public void setShareName(String shareName)			{ m_shareName = shareName; }
	
	public void setUserName(String userName)			{ m_userName = userName; }
	public String getUserName()							{ return m_userName; }

	public void setEndDateTime( long dateTime )			{ m_endDateTime = ((dateTime/1000L)*1000L); }
	public long getEndDateTime()						{ return m_endDateTime; }

	public void setSANBridgeName( String strName )		{ m_strSANBridgeName = strName; }
	public String getSANBridgeName()					{ return m_strSANBridgeName; }

	public void setMiscInfo( String strMiscInfo )		{ m_strMiscInfo = strMiscInfo; }
	public String getMiscInfo()							{ return m_strMiscInfo; }

	public void setSortOrder( int order )				{ m_nSortOrder = order; }
	public int getSortOrder()							{ return m_nSortOrder; }

	/**
	 * True only for report types 7, 8, 9, 10 and 11.
	 */
	public boolean isNASReport()
	{
		if(getReportType()== 8
			|| getReportType()== 11
				|| getReportType()== 10
					|| getReportType()== 9
						|| getReportType()== 7)
			return true;
		
		return false;
	}
	
	public void setReportData(String repdata )			{ m_reportData = repdata; }
	public String getReportData()						{ return m_reportData; }

	public void setServerType( String serverType )		{ m_serverType = serverType; }
	public String getServerType()						{ return m_serverType; }

	public void setResourceType( String resourceType )	{ m_resourceType = resourceType; }
	public String getResourceType()						{ return m_resourceType; }

	public void setClientName( String clientName )			{ m_clientName = clientName; }
	public String getClientName()							{ return m_clientName; }

	public void setResourceName(String resourceName)		{ m_resourceName = resourceName; }
	public String getResourceName()							{ return m_resourceName; }

	/**
	 * Data-set row layout: column 0 is the String name, column 1 the Integer ID, and data starts
	 * at column 2. For read/write sets, read data is in column 2 and write data in column 3.
	 */
	public static int DATASET_COL_NAME = 0;
	public static int DATASET_COL_ID = DATASET_COL_NAME + 1;
	public static int DATASET_COL_DATA = DATASET_COL_ID + 1;
	
	
	public static int DATASET_COL_READ_DATA = DATASET_COL_DATA + 0; 
	public static int DATASET_COL_WRITE_DATA = DATASET_COL_DATA + 1; 
	
	/**
	 * Returns the index of the first row whose name column equals dataSetName, skipping rows that
	 * are too short or not named by a String. Returns -1 when there is no match or no data sets.
	 */
	public int findDataSet(String dataSetName)
	{
		if( m_dataSets == null ||  dataSetName == null )
			return -1;
		
		Vector dataSetRow = null;
		for (int i = 0; i < m_dataSets.size(); i++)
		{
			dataSetRow = (Vector)m_dataSets.elementAt(i);
			if ( DATASET_COL_NAME < dataSetRow.size() )
			{
				Object o = dataSetRow.elementAt(DATASET_COL_NAME);
				if ( o instanceof String && dataSetName.equals((String)o) )
					return i;
			}
		}
		return -1;
	}
	
	public String getDataSetName()
	{
		return getDataSetName(m_dataSet);
	}
	
	/**
	 * Out-of-range indexes and missing data sets give an empty string rather than an exception.
	 */
	public String getDataSetName(int dataSet)
	{
		if( m_dataSets == null ||  dataSet < 0 ||  dataSet >= m_dataSets.size() )
			return "";
		
		Vector dataSetRow = (Vector)m_dataSets.elementAt(dataSet);
		return (String)dataSetRow.elementAt(DATASET_COL_NAME);
	}
	
	public void setDataSet( int dataSet)
	{
		this.m_dataSet = dataSet;
	}

	public int getCurrentDataSet()
	{
		return this.m_dataSet;
	}
	
	public Vector getDataSet()
	{
		return getDataSet( m_dataSet );
	}
	
	/**
	 * Returns null when the index is outside the current vector or no data sets are loaded.
	 */
	public Vector getDataSet( int dataSet)
	{
		if( isValidDataSet( dataSet ) )
			return (Vector)m_dataSets.elementAt(dataSet);
		
		return null;
	}
	
	public boolean isValidDataSet(int dataSet)
	{
		return ( this.m_dataSets != null && dataSet >= 0 && dataSet < m_dataSets.size() );
	}
	
	/**
	 * Checks only the first element: it must be a Vector of at least two entries with a String
	 * name and an Integer ID. Later rows are not inspected.
	 */
	boolean isValidDataSets(Vector dataSets)
	{
		if( dataSets.elementAt(0) instanceof Vector )
		{
			Vector row = (Vector)dataSets.elementAt(0);
			if ( row.size() < DATASET_COL_DATA )
				return false;
			else if ( row.elementAt(DATASET_COL_NAME) instanceof String  == false )
				return false;
			else if (row.elementAt(DATASET_COL_ID) instanceof Integer  == false )
				return false;
			else
				return true;
		}
		return false;
	}
	
	/**
	 * Null or empty input is always stored. A non-empty vector whose first row fails
	 * isValidDataSets is dropped, and the previous data sets are kept. The current index m_dataSet
	 * is not reset here.
	 */
	public void setDataSets( Vector dataSets )
	{
		if ( dataSets != null && dataSets.size() > 0 )
		{
			if( !isValidDataSets(dataSets))
				return;
		}
		this.m_dataSets = dataSets;
	}

	public Vector  getDataSets( )
	{
		return this.m_dataSets ;
	}
	
	public boolean hasDataSets()
	{
		return ( this.m_dataSets != null && m_dataSets.size() > 0 );
	}
	
	public String getBMRLogTypes()		{ return m_bmrTypes; }
	public void setBMRLogTypes(String types )
	{
		m_bmrTypes = types; 
	}
	
	public void setVLibInfo(String[] info)
	{
		// Copies the array itself, so later changes to the caller's array do not show up here; the
		// strings are shared. A null argument throws NullPointerException.
		m_vLibInfo = new String[info.length];
		System.arraycopy(info, 0, m_vLibInfo, 0, info.length);
	}
	
	public String[] getVLibInfo() { return m_vLibInfo; }
	
	/**
	 * Starts at 1 and is otherwise changed only by the setter or, for report type 6, from the misc
	 * info during parsing and rebuilding.
	 */
	int requestedResourceType = 1;
	public void setRequestedResourceType( int resType ) { requestedResourceType = resType; }
	public int getRequestedResourceType() { return requestedResourceType; }
}
