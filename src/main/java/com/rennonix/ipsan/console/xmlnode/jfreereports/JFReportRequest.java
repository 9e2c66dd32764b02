/*
 * Turns a five-line report request into typed fields and rebuilds the same five lines from those
 * fields. The five lines are required values, device IDs, client IDs, a GUI token and email.
 * processRequest splits each line by commas and rejects missing or short lines. It then reads
 * values by the index constants. Which device, client and GUI-token layout applies depends on
 * reportType, so that value is parsed first. Times travel as seconds and are stored as
 * milliseconds. getScheduleRequestBuffer adds scheduleStr as a sixth line, while
 * processSchedRequest separately fills the parsed schedule fields from a colon-separated string.
 */
package com.rennonix.ipsan.console.xmlnode.jfreereports;

import com.rennonix.ipsan.console.util.ServerDateTime;
import com.rennonix.ipsan.console.util.Util;

/**
 * Description: JFReportRequest holds the parameters of a report request and
 * converts them to and from their comma-separated line form.
 */

public class JFReportRequest{
	/**
	 * Line counts of the two forms; the schedule form is the report form plus one trailing line at
	 * SCHEDULE_LINE.
	 */
	public static final int REPORT_REQUEST_LINES = 5;
	public static final int SCHEDULE_REQUEST_LINES = 6;

	/**
	 * Indexes of each line within the request array handled by processRequest and
	 * getRequestBuffer.
	 */
	public static final int REQUIRED_LINE = 0;
	public static final int DEVICE_LINE = 1;
	public static final int CLIENT_LINE = 2;
	public static final int GUITOKEN_LINE = 3;
	public static final int EMAIL_LINE = 4;
	public static final int SCHEDULE_LINE = 5;

	/**
	 * processRequest rejects a required line with fewer than this many tokens; the ELEMENT_
	 * constants below it are positions within that line.
	 */
	public static final int TOTAL_REQUIRED_ELEMENTS = 10;
	public static final int ELEMENT_REPORT_TYPE = 0;
	public static final int ELEMENT_START_DATETIME = 1;
	public static final int ELEMENT_TIME_UNIT = 2;
	public static final int ELEMENT_TOTAL_UNITS = 3;
	public static final int ELEMENT_TOTAL_SETS = 4;
	public static final int ELEMENT_MEMORY = 5;
	public static final int ELEMENT_CPU = 6;
	public static final int ELEMENT_REPORT_NAME = 7;
	public static final int ELEMENT_CREATION_TIME = 8;
	public static final int ELEMENT_DATERANGE_TYPE = 9;

	/**
	 * Only this many GUI-token positions are length-checked, but report types 18, 37 and 38 also
	 * read positions 3 and 4.
	 */
	public static final int TOTAL_GUITOKEN_ELEMENTS = 3;
	public static final int ELEMENT_END_DATETIME = 0;
	public static final int ELEMENT_MISC_INFO = 1;
	public static final int ELEMENT_SANBRIDGE_NAME = 2;

	public static final int ALL_LUNS = 0;

	/**
	 * Positions in the email line; that line is split with a limit of -1, so "a,,subj,1,body"
	 * keeps the empty CC as entry 1.
	 */
	public static final int TOTAL_EMAIL_ELEMENTS = 5;
	public static final int ELEMENT_EMAIL_TO = 0;
	public static final int ELEMENT_EMAIL_CC = 1;
	public static final int ELEMENT_EMAIL_SUBJECT = 2;
	public static final int ELEMENT_EMAIL_FORMAT = 3;
	public static final int ELEMENT_EMAIL_BODY = 4;

	/**
	 * Positions within the colon-separated schedule string read by processSchedRequest.
	 */
	public static final int TOTAL_SCHEDULE_ELEMENTS = 3;
	public static final int ELEMENT_SCHEDULE_TYPE = 0;
	public static final int ELEMENT_SCHEDULE_TIMES = 1;
	public static final int ELEMENT_SCHEDULE_EVERY = 2;

	private int reportType = 0;
	/**
	 * Held in milliseconds; the setters and the seconds-based wire format keep it a whole number
	 * of seconds.
	 */
	private long startDateTime = 0;
	private int timeUnit = 0;
	private int units = 0;
	private int totalSets = 0;
	private boolean memory = false;
	private boolean cpu = false;
	private String reportName = "";
	private long creationTime = 0;
	private int dateRangeType = 0;

	/**
	 * A null array is written back as "All" by getRequestBuffer.
	 */
	private int [] deviceIDs;
	private int [] clientIDs;

	/**
	 * The SCSI address fields are read and written only for report types 3, 4, 15 and 31.
	 */
	private String guid = ""; //GUID
	private int adapter = 0;
	private int channel = 0;
	private int scsiID = 0;
	private int scsiLun = 0;

	private long endDateTime = 0;
	private String sanBridgeName = null;
	private String miscInfo = "1";
	private String ownerName = null;
	private String clientName = null;
	private String resourceName = null;

	private int sortOrder = 0;
	private String serverType = null;
	private String resourceType = null;

	private ReportEmailInfo emailInfo;

	/**
	 * Copied verbatim into the sixth line by getScheduleRequestBuffer; processSchedRequest does
	 * not set it.
	 */
	private String scheduleStr = "";
	private int scheduleType = 0;

	private String [] scheduleTimes = null;
	private String scheduleEvery = null;

	private int numberOfLUNs = 0;
	private ServerDateTime serverDateTime = null;

	/**
	 * A null argument is replaced with a fresh ServerDateTime, so getServerDateTime returns
	 * non-null unless setServerDateTime passes null.
	 */
	public JFReportRequest(ServerDateTime dts){
		if(dts != null){
			serverDateTime = dts;
		} else {
			serverDateTime = new ServerDateTime();
		}
	}

	/**
	 * reqBuf needs at least five entries. A null or short token array returns false before any
	 * field changes. A non-numeric number throws NumberFormatException, leaving the fields already
	 * assigned in place.
	 */
	public boolean processRequest(String [] reqBuf){
		String [] strRequired = Util.getTokens(reqBuf[REQUIRED_LINE], ",");
		String [] strDeviceIDs = Util.getTokens(reqBuf[DEVICE_LINE], ",");
		String [] strClientIDs = Util.getTokens(reqBuf[CLIENT_LINE], ",");
		String [] strGUIToken = Util.getTokens(reqBuf[GUITOKEN_LINE], ",");
		// Unlike the other lines, email uses split with -1 so empty fields between or after commas
		// still occupy their positions.
		String [] strEmail = reqBuf[EMAIL_LINE].split(",", -1);

		if(strRequired == null || strRequired.length < TOTAL_REQUIRED_ELEMENTS){
			return false;
		}
		if(strDeviceIDs == null){
			return false;
		}

		if(strClientIDs == null){
			return false;
		}

		if(strGUIToken == null || strGUIToken.length < TOTAL_GUITOKEN_ELEMENTS){
			return false;
		}

		// Date/time values are transmitted in seconds
		reportType = Integer.parseInt(strRequired[ELEMENT_REPORT_TYPE]);
		// Seconds are scaled to milliseconds, e.g. "120" becomes 120000.
		startDateTime = Long.parseLong(strRequired[ELEMENT_START_DATETIME]) * 1000L;
		timeUnit = Integer.parseInt(strRequired[ELEMENT_TIME_UNIT]);
		units = Integer.parseInt(strRequired[ELEMENT_TOTAL_UNITS]);
		totalSets = Integer.parseInt(strRequired[ELEMENT_TOTAL_SETS]);
		// Only the exact text "TRUE" sets the flag; getRequestBuffer writes "NULL" for false,
		// which reads back as false.
		memory = strRequired[ELEMENT_MEMORY].equals("TRUE");
		cpu = strRequired[ELEMENT_CPU].equals("TRUE");
		reportName = strRequired[ELEMENT_REPORT_NAME];
		creationTime = Long.parseLong(strRequired[ELEMENT_CREATION_TIME]) * 1000L;
		dateRangeType = Integer.parseInt(strRequired[ELEMENT_DATERANGE_TYPE]);

		// A first token of "All" in any case skips parsing and leaves deviceIDs at its earlier
		// value. Report types not listed below also skip it.
		if(strDeviceIDs[0].compareToIgnoreCase("All") != 0){
			switch(reportType){
				case 1:
				case 2:
				case 5:
				case 6:
				case 8:
				case 11:
				case 19:
                case 21:
					// List-style types read every token as an ID, e.g. "3,7" gives {3, 7}.
					deviceIDs = new int [strDeviceIDs.length];
					for(int i=0;i<strDeviceIDs.length;i++){
						deviceIDs[i] = Integer.parseInt(strDeviceIDs[i]);
					}
					break;
				case 3:
					// "adapter:channel"
					String str = strDeviceIDs[0];
					// "2:5" gives adapter 2, channel 5; without a colon n is -1 and substring
					// throws.
					int n = str.indexOf(":");
					adapter = Integer.parseInt(str.substring(0, n));
					channel = Integer.parseInt(str.substring(n+1));
					break;
				case 4:
					// The GUID comes first; each of the up to four following numbers is read only
					// if present, otherwise the field keeps its prior value.
					guid = strDeviceIDs[0];
					if(strDeviceIDs.length > 1){
						adapter = Integer.parseInt(strDeviceIDs[1]);
					}
					if(strDeviceIDs.length > 2){
						channel = Integer.parseInt(strDeviceIDs[2]);
					}
					if(strDeviceIDs.length > 3){
						scsiID = Integer.parseInt(strDeviceIDs[3]);
					}
					if(strDeviceIDs.length > 4){
						scsiLun = Integer.parseInt(strDeviceIDs[4]);
					}
					break;
                 case 31:
                            // For type 31 the first token is the LUN count, followed by the same
                            // optional SCSI address as type 4.
                            numberOfLUNs = Integer.parseInt(strDeviceIDs[0]);
                            if(strDeviceIDs.length > 1){
                                    adapter = Integer.parseInt(strDeviceIDs[1]);
                            }
                            if(strDeviceIDs.length > 2){
                                    channel = Integer.parseInt(strDeviceIDs[2]);
                            }
                            if(strDeviceIDs.length > 3){
                                    scsiID = Integer.parseInt(strDeviceIDs[3]);
                            }
                            if(strDeviceIDs.length > 4){
                                    scsiLun = Integer.parseInt(strDeviceIDs[4]);
                            }
                            break;
			}
		}

		// Types 25, 26, 29 and 30 ignore the client line even when it holds IDs.
		if(strClientIDs[0].compareToIgnoreCase("All") != 0){
			switch(reportType){
				case 25:
				case 26:
				case 29:
				case 30:
					break;
				default:
					clientIDs = new int [strClientIDs.length];
					for(int i=0;i<strClientIDs.length;i++){
						clientIDs[i] = Integer.parseInt(strClientIDs[i]);
					}
					break;
			}
		}

		// miscInfo is taken for every type; the switch below may also reuse the same token.
		endDateTime = Long.parseLong(strGUIToken[ELEMENT_END_DATETIME]) * 1000L;
		miscInfo = strGUIToken[ELEMENT_MISC_INFO];
		String strTemp = null;
		switch(reportType){
			case 18:
			case 37:
			case 38:
				// These types use the line as endDate, serverType, resourceType, sortOrder,
				// owner@server, so five tokens are needed here.
				serverType = strGUIToken[ELEMENT_MISC_INFO];
				resourceType = strGUIToken[2];
				sortOrder = Integer.parseInt(strGUIToken[3]);
				strTemp = strGUIToken[4];
				sanBridgeName = getServerFromString(strTemp);
				ownerName = getOwnerFromString(strTemp);
				break;
			case 19:
			case 21:
				// "owner@server|name"
				String sBuf = strGUIToken[2];
				String [] strNames = Util.getTokens(sBuf, "|");
				if(strNames != null && strNames.length > 0){
					strTemp = strNames[0];
					sanBridgeName = getServerFromString(strTemp);
					ownerName = getOwnerFromString(strTemp);
				}
				if(strNames != null && strNames.length > 1){
					if(reportType == 19){
						clientName = strNames[1];
					} else {
						resourceName = strNames[1];
					}
				}
				break;

			case 23:
			case 25:
			case 26:
			case 29:
			case 30:
				// Same parsing as the default branch except sortOrder keeps its current value
				// instead of being reset.
				strTemp = strGUIToken[ELEMENT_SANBRIDGE_NAME];
				sanBridgeName = getServerFromString(strTemp);
				ownerName = getOwnerFromString(strTemp);
				break;
			default:
				sortOrder = 0;
				strTemp = strGUIToken[ELEMENT_SANBRIDGE_NAME];
				sanBridgeName = getServerFromString(strTemp);
				ownerName = getOwnerFromString(strTemp);
				break;
		}

		// Each call replaces the email settings. The text "None" disables email; otherwise all
		// five positions must exist and the format must be numeric.
		emailInfo = new ReportEmailInfo();
		if(!strEmail[0].equals("None")){
			emailInfo.setEnabled(true);
			emailInfo.setTo(strEmail[ELEMENT_EMAIL_TO]);
			emailInfo.setCC(strEmail[ELEMENT_EMAIL_CC]);
			emailInfo.setSubject(strEmail[ELEMENT_EMAIL_SUBJECT]);
			emailInfo.setFormat(Integer.parseInt(strEmail[ELEMENT_EMAIL_FORMAT]));
			emailInfo.setBody(strEmail[ELEMENT_EMAIL_BODY]);
		} else {
			emailInfo.setEnabled(false);
		}
 		return true;
	}

	/**
	 * "2:0800.1800:3" gives type 2, times {"0800", "1800"} and every "3". A missing or non-numeric
	 * type or times part returns false. scheduleType may already be set by then.
	 */
	public boolean processSchedRequest(String reqBuf){
		String [] strs = reqBuf.split(":");
		try{
			scheduleType = Integer.parseInt(strs[ELEMENT_SCHEDULE_TYPE]);
			scheduleTimes = strs[ELEMENT_SCHEDULE_TIMES].split("\\.");
		} catch(Exception e) {
			return false;
		}

		// The "every" element is optional
		try{
			scheduleEvery = strs[ELEMENT_SCHEDULE_EVERY];
		} catch(Exception e){
		}
		return true;
	}

	/**
	 * Builds the five lines in the layout processRequest reads, turning milliseconds back into
	 * seconds and writing "All" or "None" for absent parts.
	 */
	public String [] getRequestBuffer(){
		String [] reqBuf = new String [REPORT_REQUEST_LINES];

		StringBuffer strBuf = new StringBuffer();
		strBuf.append(new Integer(reportType).toString() + ",");
		strBuf.append(new Long(startDateTime/1000).toString() + ",");
		strBuf.append(new Integer(timeUnit).toString() + ",");
		strBuf.append(new Integer(units).toString() + ",");
		strBuf.append(new Integer(totalSets).toString() + ",");
		strBuf.append((memory ? "TRUE" : "NULL") + ",");
		strBuf.append((cpu ? "TRUE" : "NULL") + ",");
		strBuf.append(reportName + ",");
		// setCreationTime does not round, so any sub-second part is dropped here by integer
		// division.
		strBuf.append(Long.toString(creationTime/1000) + ",");
		strBuf.append(Integer.toString(dateRangeType));

		reqBuf[REQUIRED_LINE] = strBuf.toString();
		strBuf.delete(0, strBuf.length());
		// The device line layout depends on the type; type 31 ends with a trailing comma and type
		// 15 writes resourceName before the SCSI numbers.
		if(reportType == 3){
			strBuf.append(new Integer(adapter).toString() + ":" + new Integer(channel).toString());
		}else if (reportType == 4){
			strBuf.append(guid + "," + new Integer(adapter).toString() + ","
					+ new Integer(channel).toString() + ","
					+ new Integer(scsiID).toString() + ","
					+ new Integer(scsiLun).toString());
		}else if (reportType == 31){
			strBuf.append(Integer.toString(numberOfLUNs) + ",");
			strBuf.append(Integer.toString(adapter) + ",");
			strBuf.append(Integer.toString(channel) + ",");
			strBuf.append(Integer.toString(scsiID) + ",");
			strBuf.append(Integer.toString(scsiLun) + ",");
		}else if (reportType == 15){
			strBuf.append(resourceName + "," + adapter + "," + channel + "," + scsiID + "," + scsiLun);
		}else {
			if(deviceIDs != null){
				for(int i=0;i<deviceIDs.length;i++){
					strBuf.append(new Integer(deviceIDs[i]).toString() + (i<deviceIDs.length-1 ? "," : ""));
				}
			}else {
				strBuf.append("All");
			}
			reqBuf[DEVICE_LINE] = strBuf.toString();
		}
		// Assigned after the branch so every report type gets a device line.
		reqBuf[DEVICE_LINE] = strBuf.toString();
		strBuf.delete(0, strBuf.length());
		// A null clientIDs is written as "All", which processRequest reads back without setting
		// IDs.
		if(clientIDs != null){
			for(int i=0;i<clientIDs.length;i++){
				strBuf.append(new Integer(clientIDs[i]).toString() + (i<clientIDs.length-1 ? "," : ""));
			}
		} else {
			strBuf.append("All");
		}

		reqBuf[CLIENT_LINE] = strBuf.toString();
		strBuf.delete(0, strBuf.length());

		strBuf.append(new Long(endDateTime/1000).toString() + ",");
		// These types put serverType, resourceType and sortOrder where other types put miscInfo,
		// matching the five-token layout parsed for them.
		if(reportType == 18 || reportType == 37 || reportType == 38){
			strBuf.append(serverType + ",");
			strBuf.append(resourceType + ",");
			strBuf.append(new Integer(sortOrder).toString() + ",");
		} else {
			strBuf.append(miscInfo + ",");
		}

		// The owner and "@" are written only when the owner is non-blank, so a bare server name
		// round-trips to a null owner.
		if(ownerName != null && ownerName.trim().length() > 0){
			strBuf.append(ownerName);
			strBuf.append("@");
		}
		strBuf.append(sanBridgeName);

		if(reportType == 19 && clientName != null){
				strBuf.append("|" + clientName);
		} else if (reportType == 21 && resourceName != null){
				strBuf.append("|" + resourceName);
		}

		reqBuf[GUITOKEN_LINE] = strBuf.toString();
		strBuf.delete(0, strBuf.length());

		// Each email field is followed by a comma, so "to,cc,subj,1,body," splits with -1 into six
		// entries; the empty sixth is never read.
		if(emailInfo != null && emailInfo.isEnabled()){
			strBuf.append(emailInfo.getTo() + ",");
			strBuf.append(emailInfo.getCC() + ",");
			strBuf.append(emailInfo.getSubject() + ",");
			strBuf.append(emailInfo.getFormat() + ",");
			strBuf.append(emailInfo.getBody() + ",");
		} else {
			strBuf.append("None");
		}

		reqBuf[EMAIL_LINE] = strBuf.toString();
		strBuf.delete(0, strBuf.length());

		return reqBuf;
	}

	/**
	 * Reuses the five report lines unchanged and adds scheduleStr as the last line.
	 */
	public String [] getScheduleRequestBuffer(){
		String [] reqBuf = new String [SCHEDULE_REQUEST_LINES];

		String [] reportReqBuf = getRequestBuffer();
		for(int i=0;i<REPORT_REQUEST_LINES;i++){
			reqBuf[i] = reportReqBuf[i];
		}

		reqBuf[SCHEDULE_LINE] = scheduleStr;

		return reqBuf;
	}

	public String getOwnerFromString(String args){
		if(args != null && args.trim().length() > 0){
			int index = args.indexOf("@");
			return (index <= 0 ? null : args.substring(0, index));
		}
		return null;
	}

	public String getServerFromString(String args){
		if(args != null && args.trim().length() > 0){
			int index = args.indexOf("@");
			return (index < 0 ? args : args.substring(index+1));
		}
		return null;
	}

	public int getReportType(){
		return reportType;
	}

	public long getStartDateTime(){
		return startDateTime;
	}

	public int getTimeUnit(){
		return timeUnit;
	}

	public int getUnits(){
		return units;
	}

	public int getTotalSets(){
		return totalSets;
	}

	public boolean getMemory(){
		return memory;
	}

	public boolean getCPU(){
		return cpu;
	}

	public String getReportName(){
		return reportName;
	}

	public long getCreationTime(){
		return creationTime;
	}

	public int getDateRangeType(){
		return dateRangeType;
	}

	public int [] getDeviceIDs(){
		return deviceIDs;
	}

	public int [] getClientIDs(){
		return clientIDs;
	}

	public String getGuid(){
		return guid;
	}

	public int getAdapter(){
		return adapter;
	}

	public int getChannel(){
		return channel;
	}

	public int getScsiID(){
		return scsiID;
	}

	public int getScsiLun(){
		return scsiLun;
	}

	public long getEndDateTime(){
		return endDateTime;
	}

	public String getSANBridgeName(){
		return sanBridgeName;
	}

	public String getMiscInfo(){
		return miscInfo;
	}

	public String getOwnerName(){
		return ownerName;
	}

	public String getClientName(){
		return clientName;
	}

	public String getResourceName(){
		return resourceName;
	}

	public int getSortOrder(){
		return sortOrder;
	}

	public String getServerType(){
		return serverType;
	}

	public String getResourceType(){
		return resourceType;
	}

	/**
	 * Returns null until processRequest or setEmailInfo has run.
	 */
	public ReportEmailInfo emailInfo(){
		return emailInfo;
	}

	public String getScheduleStr(){
		return scheduleStr;
	}

	public int getScheduleType(){
		return scheduleType;
	}

	public String [] getScheduleTimes(){
		return scheduleTimes;
	}

	public String getScheduleEvery(){
		return scheduleEvery;
	}

	public int getNumberOfLUNs(){
		return numberOfLUNs;
	}

	public ServerDateTime getServerDateTime(){
		return serverDateTime;
	}

	/**
	 * Returns a new array ordered adapter, channel, SCSI ID, LUN; writing to it does not change
	 * this request.
	 */
	public int [] getSCSI(){
		int [] scsi = new int [4];

		scsi[0] = adapter;
		scsi[1] = channel;
		scsi[2] = scsiID;
		scsi[3] = scsiLun;
		return scsi;
	}

	public void setReportType(int reportType){
		this.reportType = reportType;
	}
	public void setStartDateTime(long startDateTime){
		// Drops sub-second precision, e.g. 12345 becomes 12000, so the seconds form written by
		// getRequestBuffer loses nothing.
		this.startDateTime = (startDateTime/1000) * 1000;
	}
	public void setTimeUnit(int timeUnit){
		this.timeUnit = timeUnit;
	}
	public void setUnits(int units){
		this.units = units;
	}
	public void setTotalSets(int totalSets){
		this.totalSets = totalSets;
	}
	public void setMemory(boolean memory){
		this.memory = memory;
	}
	public void setCPU(boolean cpu){
		this.cpu = cpu;
	}
	public void setReportName(String reportName){
		this.reportName = reportName;
	}
	public void setCreationTime(long creationTime){
		this.creationTime = creationTime;
	}
	public void setDateRangeType(int dateRangeType){
		this.dateRangeType = dateRangeType;
	}
	public void setDeviceIDs(int [] deviceIDs){
		this.deviceIDs = deviceIDs;
	}
	public void setClientIDs(int [] clientIDs){
		this.clientIDs = clientIDs;
	}
	public void setGuid(String guid){
		this.guid = guid;
	}
	public void setAdapter(int adapter){
		this.adapter = adapter;
	}
	public void setChannel(int channel){
		this.channel = channel;
	}
	public void setScsiID(int scsiID){
		this.scsiID = scsiID;
	}
	public void setScsiLun(int scsiLun){
		this.scsiLun = scsiLun;
	}
	public void setEndDateTime(long endDateTime){
		// Rounded to whole seconds the same way as the start time.
		this.endDateTime = (endDateTime/1000) * 1000;
	}
	public void setSANBridgeName(String sanBridgeName){
		this.sanBridgeName = sanBridgeName;
	}
	public void setMiscInfo(String miscInfo){
		this.miscInfo = miscInfo;
	}
	public void setOwnerName(String ownerName){
		this.ownerName = ownerName;
	}
	public void setClientName(String clientName){
		this.clientName = clientName;
	}
	public void setResourceName(String resourceName){
		this.resourceName = resourceName;
	}
	public void setSortOrder(int sortOrder){
		this.sortOrder = sortOrder;
	}
	public void setServerType(String serverType){
		this.serverType = serverType;
	}
	public void setResourceType(String resourceType){
		this.resourceType = resourceType;
	}
	public void setEmailInfo(ReportEmailInfo emailInfo){
		this.emailInfo = emailInfo;
	}
	public void setScheduleStr(String scheduleStr){
		this.scheduleStr = scheduleStr;
	}
	public void setScheduleType(int scheduleType){
		this.scheduleType = scheduleType;
	}
	public void setScheduleTimes(String [] scheduleTimes){
		this.scheduleTimes = scheduleTimes;
	}
	public void setScheduleEvery(String scheduleEvery){
		this.scheduleEvery = scheduleEvery;
	}
	public void setNumberOfLUNs(int numberOfLUNs){
		this.numberOfLUNs = numberOfLUNs;
	}
	public void setServerDateTime(ServerDateTime serverDateTime){
		this.serverDateTime = serverDateTime;
	}
	/**
	 * Arguments follow the same order as the array returned by getSCSI.
	 */
	public void setSCSI(int adapter, int channel, int scsiID, int scsiLun){
		this.adapter = adapter;
		this.channel = channel;
		this.scsiID = scsiID;
		this.scsiLun = scsiLun;
	}
}
