/*
 * Holds the choices a user makes in a reports wizard and turns them into a report request. The
 * choices are the report type, the date range, the selected devices, clients, adapters and NAS
 * items, the report name, the sort order, and the schedule and e-mail settings. The getters build
 * the selectable rows from the server configuration on first use and cache most of them. The
 * setters validate and store the choices in shared fields. CreateReport reads those fields into a
 * fresh PageRequest, builds local data for some types through LocalReports, and hands the request
 * to whichever of three reports nodes the constructor kept. The wizard must therefore call the
 * setters before CreateReport, and getJFReportRequest only after CreateReport has built
 * m_pageRequest.
 */
package com.rennonix.ipsan.console.wizard.reports;

import com.rennonix.ipsan.console.util.DateTimeUtil;
import com.rennonix.ipsan.console.util.ServerDateTime;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.wizard.base.ConfigDataSource;
import com.rennonix.ipsan.console.wizard.common.PhysicalAdapterList;
import com.rennonix.ipsan.console.wizard.common.PhysicalDeviceList;
import com.rennonix.ipsan.console.wizard.common.SANClientList;
import com.rennonix.ipsan.console.wizard.common.SANDeviceList;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.console.xmlnode.GuiPhysicalAdapters;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.console.xmlnode.GuiReports;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.jfreereports.GuiJFReports;
import com.rennonix.ipsan.console.xmlnode.jfreereports.GuiJFSchedReports;
import com.rennonix.ipsan.console.xmlnode.jfreereports.JFReportRequest;
import com.rennonix.ipsan.console.xmlnode.jfreereports.ReportEmailInfo;
import com.rennonix.ipsan.console.xmlnode.reports.LocalReports;
import com.rennonix.ipsan.console.xmlnode.reports.PageRequest;
import com.rennonix.ipsan.console.xmlnode.reports.ReportType;
import com.rennonix.ipsan.console.xmlnode.reports.ReportWizardStr;
import com.rennonix.ipsan.console.xmlnode.reports.ReportsUtil;
import com.rennonix.ipsan.xmlconfig.NNASConfig;
import com.rennonix.ipsan.xmlconfig.NNASShare;
import com.rennonix.ipsan.xmlconfig.NNASShareList;
import com.rennonix.ipsan.xmlconfig.NWindowsClientList;
import com.rennonix.ipsan.xmlconfig.NWindowsShare;
import com.rennonix.ipsan.xmlconfig.NWindowsUser;
import com.rennonix.ipsan.xmlconfig.NWindowsUserList;
import com.rennonix.ipsan.xmlconfig.XInquiryString;
import com.rennonix.ipsan.xmlconfig.XNASOption;
import com.rennonix.ipsan.xmlconfig.XNASResources;
import com.rennonix.ipsan.xmlconfig.XProperties;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSANClient;
import com.rennonix.ipsan.xmlconfig.XSANClientList;
import com.rennonix.ipsan.xmlconfig.XTapeLibraryProperties;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.Dialog;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.TimeZone;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingConstants;

/**
 * All wizard state lives in package-visible fields. The setters below write these fields, and
 * getSelectedReportInfo and CreateReport read them back.
 */
public class ReportsDataSource extends ConfigDataSource {
    /**
     * Date range kinds. setSelectedOptions(int, String, int, Dialog) handles the first five. Only
     * the overload with two date strings handles SPECIFIC_DATETIME_RANGE.
     */
    public final static int SPECIFIC_DATETIME = 0;
    public final static int LAST_MONTH = 1;
    public final static int LAST_WEEK = 2;
    public final static int LAST_24_HOURS = 3;
    public final static int YESTERDAY = 4;
    public final static int SPECIFIC_DATETIME_RANGE = 5;
    /**
     * Criteria values. With CRITERIA_CURRENT_ACTIVE_ONLY, CreateReport replaces the device and
     * client ids with the currently active ones for types 1, 5 and 6, and fills only the null id
     * arrays for types 2, 19 and 21.
     */
    public final static int CRITERIA_ALL = 1;
    public final static int CRITERIA_CURRENT_ACTIVE_ONLY = 2;
    public final static int DEFAULT_CRITERIA = 1;
    
    /**
     * Replication resource kinds. mapReplResourceType turns them into the numbers passed to
     * SANDeviceList. They also decide the primary or target server label in CreateReport and the
     * rule set in getSortRules.
     */
    public final static int SAN_RESOURCE_TYPE = 0;
    public final static int NAS_RESOURCE_TYPE = 1;
    public final static int SAN_REPLICA_RESOURCE_TYPE = 2;
    public final static int NAS_REPLICA_RESOURCE_TYPE= 3;
    public final static int TAPE_RESOURCE_TYPE= 4;
    public final static int TAPE_REPLICA_RESOURCE_TYPE= 5; 

    /**
     * Positions inside each sort rule Vector built for report 20. getSortKeyTitle reads the id at
     * index 0 and the title at index 1.
     */
    public final static int SORT_KEY_ID_IDX = 0;
    public final static int SORT_KEY_TITLE_IDX = 1;
    public final static int SORT_KEY_DESCRIPTION_IDX = 2;
    
	XSANBridge m_SANBridge = null;
    /**
     * Names of existing reports. isDuplicatePageName refreshes this list from whichever reports
     * node is set, and addReportNameSuffix scans it.
     */
    Vector m_pages = null;
    GuiSANBridge m_guiSANBridge = null;
    GuiReports m_guiReports = null;
    GuiJFReports m_guiJFReports = null;
    // set when the wizard was started on the scheduled reports node: it creates a schedule
    GuiJFSchedReports m_guiJFSchedReports = null;
    NNASConfig m_nnc;
    NWindowsClientList m_nwcl;    
    
    /**
     * Starts as type 1. setSelectedReportType returns at once when the chosen row maps to the
     * current type, so the NAS checks run only when the type changes.
     */
    int m_nReportType = 1;
    String m_strReportName = "";    
    int m_nDateTimeType = ReportsDataSource.LAST_24_HOURS;
    /**
     * Together with m_startDateTime, this is seeded by the constructor to today's midnight through
     * now on the server clock. That matches the LAST_24_HOURS default in m_nDateTimeType.
     */
    long m_endDateTime = 0;
    long m_startDateTime = 0;

    /**
     * Sent as the misc info of every page request except type 6, which sends the requested
     * resource type string instead, and types 8 and 11, which overwrite it with the NAS device
     * name.
     */
    String m_miscInfo = "1";
    int m_VDevIDs[] = null;   // ids of the selected virtual devices
    int m_clientIDs[] = null; // ids of the selected clients
    int m_nAdapter = 0;
    int m_nChannel = 0;
    String m_adapterName = "";    
    int m_nSCSIID = 0;
    int m_nSCSILUN = 0;
    String m_strGuid = "";
    PageRequest m_pageRequest = null;
    int m_nPrevReportType = -1;
    
    //timestamp used to generate a default report name
    String m_strReportTimeStamp = null;
    
    int m_nReportCriteria = CRITERIA_ALL;
    
    // all the available physical devices
    PhysicalDeviceList m_PhysicalDeviceList = null;    
    /**
     * Filled once by getSCSIDevices from m_PhysicalDeviceList. Later calls return the same Vector.
     */
    Vector             m_availSCSIDeviceList = null;    
    
    // this is used to generate Physical adapter allocation report
    PhysicalAdapterList m_PhysicalAdapterList = null;     
    Vector              m_availAdapterList = null; 
    
    // this is used to generate SAN resource allocation report
    SANDeviceList m_SANDeviceList = null;
    Vector        m_availSANDeviceList = null;
    
    // this is used to generate SAN Client resource allocation report
    SANClientList m_SANClientList = null;
    Vector        m_availSANClientList = null;
    /**
     * Cached apart from m_availSANClientList because the two lists are built with different flags
     * on the same SANClientList.
     */
    Vector        m_clientList = null; // clients for single selection
    Vector        m_BMRClientList = null;// list for the BMR client
    XSANClient    m_xclient = null;
    // resources assigned to the current client
    Vector        m_assignedSANDeviceList = null;

    // list for the BMR clients
    Vector        m_availBMRClientList = null;
    
    //for NAS
    String    m_NASShareName = null;
    String    m_NASUserName = null;    
    String    m_NASDeviceName = null;
    int       m_NASVDevId = 0;
    SANDeviceList m_NASDeviceList = null;
    Vector        m_availNASDeviceList = null;
    Vector		  m_shareList = null;
    Vector        m_userList = null;

    ServerDateTime m_serverDateTime = null;
    ReportsUtil m_reportsUtil = null;
    
    SANDeviceList m_ReplicationDeviceList = null;
    /**
     * Replaced by a new list on each getReplicationDevices call, so callers should not keep an
     * older reference.
     */
    Vector        m_availReplicationDeviceList = new Vector();
    int           m_nSortOrder = 0;
    int           m_ReplicationResourceType = SAN_RESOURCE_TYPE;
    /**
     * Its shape depends on the last getSortRules call. Report 18 leaves a flat run of id, tag and
     * description triples. Report 20 leaves one Vector per rule. getSortOrderDescription tells the
     * two apart by the class of the first element.
     */
    Vector        m_SortingOrders = new Vector();
    
    // selected BMR log type letters; null selects all
    String m_bmrlogTypes=null;
    
    // this is used to generate virtual drive allocation report
    Vector m_availResources    = null;
    XVirtualDev m_xvd = null;
    Vector m_assignedClients = null;
    
    //request resource type
    String[] baseResources = new String[]{"SAN","SANReplica","TimeMark","Cache","HotZone"};
    String[] nasResources = new String[]   {"NAS", "NASReplica"};
    String[] vtlResources = new String[]   {"TAPE", "VLIB", "VDRIVE", "TAPEReplica"};
    String[] bmrResources = new String[]   {"BMRReplica", "BMR"};
    /**
     * Used as the misc info of report type 6 and, through XmlUtil.resourceTypeToInt, in default
     * report names.
     */
    String m_requestedResourceTypeStr = "SAN";

    // schedule and e-mail steps: none chosen yet leaves the schedule page on daily
    int m_nScheduleType = -1;
    String m_strSchedule = "";
    String m_strScheduleSummary = "";
    ReportEmailInfo m_emailInfo = null;

    /**
     * The class of the node picks exactly one of the three reports fields. A node that is neither
     * JF class is cast to GuiReports, and any other type throws ClassCastException.
     */
    public ReportsDataSource(XSANBridge bridge, GuiNode guireport) {
        m_SANBridge = bridge;
        if (guireport instanceof GuiJFSchedReports)
            m_guiJFSchedReports = (GuiJFSchedReports) guireport;
        else if (guireport instanceof GuiJFReports)
            m_guiJFReports = (GuiJFReports) guireport;
        else
            m_guiReports = (GuiReports) guireport;
        // When the bridge has no GUI object, the NAS configuration and client list stay null. The
        // server time then falls back to a new ServerDateTime below.
        m_guiSANBridge=(GuiSANBridge)m_SANBridge.getUserObject();
        if(m_guiSANBridge != null)
        {
          m_nnc = m_guiSANBridge.getNNASConfig();
          m_nwcl = m_guiSANBridge.getNWindowsClientList();
          m_serverDateTime = (ServerDateTime)m_guiSANBridge.getServerDateTime();
        }
        if(m_serverDateTime == null)
        	m_serverDateTime = new ServerDateTime();
        m_reportsUtil = new ReportsUtil(m_serverDateTime);
        // Only the GuiReports node supplies a page list here. For the other two nodes, m_pages
        // stays null until isDuplicatePageName reads their report names.
        if (m_guiReports != null)
            m_pages = m_guiReports.getPageList();
        
        m_startDateTime = m_reportsUtil.getTime(m_reportsUtil.getSystemDateString(), "00:00:00");
        m_endDateTime = m_reportsUtil.getSystemTime();
        
        // With Fibre Channel on, the physical adapters node loads its SNS information when the
        // wizard opens. Any exception, including one from a missing node, is caught below so the
        // constructor still finishes.
        if( isFibreChannelEnabled() )
        {
        	try{
                GuiPhysicalAdapters guiadps = (GuiPhysicalAdapters)m_guiSANBridge.xsb.getPhysicalResources().getPhysicalAdapters().getUserObject();
                guiadps.getAllSNSInfo(false);
        	}catch (Exception e) {
        		// ignored, other reports can still be generated
        	}        	
        }
    }

    /**
     * Loading and saving do nothing and report 0, because the getters below read the server
     * configuration on demand instead.
     */
    @Override
    public int loadDataSource() {
        return 0;
    }

    @Override
    public int saveDataSource() {
        return 0;
    }

    protected XSANBridge getSANBridge(){
        return m_SANBridge;
    }
    
    /**
     * With no GUI bridge, replication is treated as enabled, so report 18 stays in the list.
     */
    boolean isReplicationOptinEnabled(){ 
		return m_guiSANBridge != null ? m_guiSANBridge.getHost().isReplicationEnabled() : true;
    }
    int[] m_reportTypes=null;
    int m_totalReportTypes = 0;
    
    /**
     * Builds the table rows and the parallel m_reportTypes array. Skipped types go into neither,
     * so row r of the result maps to m_reportTypes[r]. For example, if type 18 sits at index k and
     * replication is off, the type at index k+1 shows as row k and is stored at m_reportTypes[k].
     */
    protected Vector getReportTypes() {
        m_reportTypes = new int[ReportType.getReportTypeCount()];
        m_totalReportTypes = 0;
        Vector reportTypes = new Vector();
        for (int i = 0; i < ReportType.getReportTypeCount(); i++) {
        	int repType = ReportType.getReportType(i);
        	if( (repType == 18 ) && !isReplicationOptinEnabled() )
        		continue;
        	
        	// Types 29 and 30 are offered only when the server is in a group. This check
        	// dereferences m_guiSANBridge.
        	if( ( (repType == 29 ) || (repType == 30) )&& !m_guiSANBridge.MNisInGroup() )
        		continue;
    
            Vector row = new Vector();
            // The row label keeps i, the index in ReportType's full list, not the row number. The
            // two differ once any type has been skipped.
            row.add(new SelReportTypePanel.ReportTypeName(ReportType.getReportTitle(repType), i));
            reportTypes.add(row);

            m_reportTypes[m_totalReportTypes++] = ReportType.getReportType(i);
        }
        return reportTypes;
    }
    
    /**
     * Returns 0 for an out-of-range row, or when getReportTypes has not yet filled m_reportTypes.
     */
    protected int getReportType(int selectedRow) {
        if(m_reportTypes != null && selectedRow >= 0 && selectedRow < m_totalReportTypes)
            return m_reportTypes[selectedRow];
        return 0;
    }

    /**
     * The checks run in order, and the first one that fails shows its message and returns false,
     * leaving m_nReportType unchanged. Types 9, 10 and 11 need both the NAS configuration and the
     * Windows client list. Types 10 and 11 are also refused in Windows share mode. Types 7, 8, 10
     * and 11 need at least one NAS resource.
     */
    protected boolean setSelectedReportType(Dialog parentDialog, int selectedRow) {
        if(m_nReportType==getReportType(selectedRow)){
            return true;
        }
        int nReportType = getReportType(selectedRow);
        if(nReportType == 10 ||
           nReportType == 11 ||
           nReportType == 9)
        {
          if(m_nnc == null || m_nwcl == null )
          {
            JOptionPane.showMessageDialog(parentDialog, ReportWizardStr.NoNASUserData_text, ReportWizardStr.ReportsWizard_title, JOptionPane.ERROR_MESSAGE);
            return false;
          }        
          if( (nReportType == 10 || nReportType == 11) 
              && m_nnc.isWindowsShareMode())
          {
            JOptionPane.showMessageDialog(parentDialog, ReportWizardStr.NoNASUsersInShareMode_text, ReportWizardStr.ReportsWizard_title, JOptionPane.ERROR_MESSAGE);
            return false;        	  
          }
        }
        
        if ((nReportType == 10 
        		 || nReportType == 11
        		 || nReportType == 7
        		 || nReportType == 8) 
        		 && !anyNASResourceAvailable())
        {
          JOptionPane.showMessageDialog(parentDialog, ReportWizardStr.No_NASDevicesForReport_text, ReportWizardStr.ReportsWizard_title, JOptionPane.ERROR_MESSAGE);          
          return false;        	  
        }
        m_nReportType = nReportType;
        return true;
    }

    protected int getSelectedReportType(){
        return m_nReportType;
    }

    /**
     * Returns 1 after storing the range, -1 for a bad start date, an inverted range or a future
     * start, and -2 for a bad end date or a future end. Nothing is stored on any failure. Every
     * other date type returns 0 without storing anything.
     */
    protected int setSelectedOptions(int dateTimeType, String dateStringStart, String dateStringEnd, int criteria, Dialog wizardDialog) {
        long startDateTime = 0;
        long endDateTime = 0;
        // The limit is the end of today on the server clock, so a range that ends today passes.
        // Its end, today at 23:59:59, equals this value and is not greater than it.
        long currentDateTime = m_reportsUtil.getTime(m_reportsUtil.getSystemDateString(), "23:59:59");

        switch (dateTimeType) {
            case SPECIFIC_DATETIME_RANGE:
                if(!m_reportsUtil.isValidDateString(dateStringStart)) {
                    JOptionPane.showMessageDialog(wizardDialog, ReportWizardStr.invalid_start_date_text, ReportWizardStr.ReportsWizard_title, JOptionPane.ERROR_MESSAGE);
                    return -1;
                }
                startDateTime = m_reportsUtil.getTime(dateStringStart, "00:00:00");

                if(!m_reportsUtil.isValidDateString(dateStringEnd)) {
                    JOptionPane.showMessageDialog(wizardDialog, ReportWizardStr.invalid_end_date_text, ReportWizardStr.ReportsWizard_title, JOptionPane.ERROR_MESSAGE);
                    return -2;
                }
                endDateTime = m_reportsUtil.getTime(dateStringEnd, "23:59:59");

                // The start is taken at 00:00:00 and the end at 23:59:59, so choosing the same day
                // for both gives a valid one-day range.
                if( startDateTime > endDateTime ) {
                    JOptionPane.showMessageDialog(wizardDialog, ReportWizardStr.invalid_date_range_text, ReportWizardStr.ReportsWizard_title, JOptionPane.ERROR_MESSAGE);
                    return -1;
                }		                
                
                if ( startDateTime > currentDateTime ) {
                    JOptionPane.showMessageDialog(wizardDialog, ReportWizardStr.invalid_future_start_date + m_reportsUtil.getSystemDateString(), ReportWizardStr.ReportsWizard_title, JOptionPane.ERROR_MESSAGE);
                    return -1;
        		}
                
                if ( endDateTime > currentDateTime ) {
                    JOptionPane.showMessageDialog(wizardDialog, ReportWizardStr.invalid_future_end_date + m_reportsUtil.getSystemDateString(), ReportWizardStr.ReportsWizard_title, JOptionPane.ERROR_MESSAGE);
                    return -2;
        		}
                
                m_nDateTimeType = dateTimeType;
                m_startDateTime = startDateTime;
                m_endDateTime = endDateTime;
                m_nReportCriteria = criteria;
                return 1;
            default:
            	return 0;
        }
    }
    
    /**
     * Works out the start and end for each single-choice date type, then stores them with the type
     * and criteria. It returns false only when a specific date is invalid or lies after today.
     */
    protected boolean setSelectedOptions(int dateTimeType, String dateString, int criteria, Dialog wizardDialog) {
        long startDateTime = 0;
        long endDateTime = 0;

        switch (dateTimeType) {
            case SPECIFIC_DATETIME:
                if(!m_reportsUtil.isValidDateString(dateString)) {
                    JOptionPane.showMessageDialog(wizardDialog, ReportWizardStr.invalid_date_text, ReportWizardStr.ReportsWizard_title, JOptionPane.ERROR_MESSAGE);
                    return false;
                }
                startDateTime = m_reportsUtil.getTime(dateString, "00:00:00");
                String today = m_reportsUtil.getSystemDateString();
                long todayTime = m_reportsUtil.getTime(today, "00:00:00");
                if(todayTime < startDateTime) {
                    JOptionPane.showMessageDialog(wizardDialog, ReportWizardStr.future_date_text, ReportWizardStr.ReportsWizard_title, JOptionPane.ERROR_MESSAGE);
                    return false;
                }
                // A specific date that is today ends at the current server time. A past date ends
                // one unit before the next midnight, which covers the whole day.
                if(dateString.equals(today)) {
                    endDateTime = m_serverDateTime.getSystemTime();
                } else {
                    endDateTime = ReportsUtil.addtime(startDateTime, Calendar.DATE, 1) - 1;
                }
                break;
            // Runs from 30 days before today's midnight to one unit before that midnight, so today
            // is left out. LAST_WEEK below does the same with 7 days.
            case LAST_MONTH:
                endDateTime = m_reportsUtil.getTime(m_reportsUtil.getSystemDateString(), "00:00:00");
                startDateTime = ReportsUtil.addtime(endDateTime, Calendar.DATE, -30);
                endDateTime = endDateTime - 1;
                break;
            case LAST_WEEK:
                endDateTime = m_reportsUtil.getTime(m_reportsUtil.getSystemDateString(), "00:00:00");
                startDateTime = ReportsUtil.addtime(endDateTime, Calendar.DATE, -7);
                endDateTime = endDateTime - 1;
                break;
            // Runs from today's midnight to now on the server clock, not over a rolling 24 hours.
            case LAST_24_HOURS:
                startDateTime = m_reportsUtil.getTime(m_reportsUtil.getSystemDateString(), "00:00:00");
                endDateTime = m_reportsUtil.getSystemTime();
                break;
            // Both ends are pulled in by one unit: the start is yesterday's midnight plus 1 and
            // the end is today's midnight minus 1.
            case YESTERDAY:
                endDateTime = m_reportsUtil.getTime(m_reportsUtil.getSystemDateString(), "00:00:00");
                startDateTime = ReportsUtil.addtime(endDateTime, Calendar.DATE, -1);
                startDateTime = startDateTime + 1;
                endDateTime = endDateTime - 1;
                break;
            default:
                break;
        }

        m_nDateTimeType = dateTimeType;		
        m_startDateTime = startDateTime;
        m_endDateTime = endDateTime;
        m_nReportCriteria = criteria;
        return true;
    }
    
    protected int getDateTimeType(){
        return m_nDateTimeType;
    }
    
    protected long getStartDateTime(){
        return m_startDateTime;
    }
    
    protected long getEndDateTime(){
        return m_endDateTime;
    }
    
    protected void setSelectedAdapter(int nAdapter, int nChannel, String adapterName)
    {
    	m_nAdapter = nAdapter;
    	m_nChannel = nChannel;
    	m_adapterName = adapterName;
    }    
    
    protected int getAdapterCount()
    {
        getAdapters();
        if( m_availAdapterList != null )
            return m_availAdapterList.size();
        return 0;
    }    
    
    /**
     * Loads the adapters only on the first call. Later calls return the same Vector, even if the
     * server has changed since.
     */
    protected Vector getAdapters()
    {
        if( m_PhysicalAdapterList == null )
        {
            m_PhysicalAdapterList = new PhysicalAdapterList(m_SANBridge);
            m_PhysicalAdapterList.loadAdapters();
            m_availAdapterList = m_PhysicalAdapterList.getAdaptersForReports();
        }
        return m_availAdapterList;
    }
    
    /**
     * Shares m_nAdapter and m_nChannel with setSelectedAdapter, so whichever was called last
     * supplies the values for types 3, 4 and 15.
     */
    protected void setSelectedSCSIDevice(String strGuid, int nAdapter, int nChannel, int nSCSIID, int nSCSILUN)
    {
    	m_strGuid = strGuid;
    	m_nAdapter = nAdapter;
    	m_nChannel = nChannel;
    	m_nSCSIID = nSCSIID;
    	m_nSCSILUN = nSCSILUN;
    	
    }
  
    protected int getSCSIDeviceCount()
    {
        getSCSIDevices();
        if( m_availSCSIDeviceList != null )
            return m_availSCSIDeviceList.size();
        return 0;
    }
    
    /**
     * The status flags and load arguments are passed as given. Only the list picked by the
     * argument 2 is kept for the wizard.
     */
    protected Vector getSCSIDevices()
    {
    	if( m_PhysicalDeviceList == null )
    	{
    		m_PhysicalDeviceList = new PhysicalDeviceList(m_SANBridge);
    		int csflags[]={3, 4};
    		m_PhysicalDeviceList.loadPhysicalDevices( csflags, null, null, 0, 1 );
    		// only scsi device is needed now
    		m_availSCSIDeviceList = m_PhysicalDeviceList.getPhysicalDeviceList(2);    		
    	}
    	return m_availSCSIDeviceList;
    }
    
    /**
     * For report 21 only the first id is used, so the array must hold at least one id. Choosing
     * another resource drops m_availResources and the cached assigned-client rows so that they are
     * rebuilt.
     */
    protected void setSelectedVDdevIds(int[] VDevIDs)
    {
        if( getSelectedReportType() == 21 )
        {
            XVirtualDev xvd = m_guiSANBridge.xsb.getVirtualDev(VDevIDs[0]);
            if( (m_xvd!=null && m_xvd.getID() != xvd.getID()) || m_xvd == null)
            {
        	m_availResources = null;
        	m_assignedClients = null;
            }
            m_xvd = xvd;
        }  
    	// Stored for every report type. getSelectedReportInfo and CreateReport read it later.
    	m_VDevIDs = VDevIDs;
    }
    
    protected int getSANDeviceCount()
    {
        getSANDevices();
        if( m_availSANDeviceList != null ) 
            return m_availSANDeviceList.size();
        return 0;
    }
    
    /**
     * Builds the report 19 rows for the client chosen in setSelectedClients, so m_xclient must
     * already be set. Each row holds a checked flag, the name, the type text, the size in MB, an
     * empty column and the id. The rows are cached until setSelectedClients picks a different
     * client. Tape libraries, tape drives and tape devices are left out. Any other report type
     * gets null.
     */
    protected Vector getAssignedSANDevices() {
        // show all resources assigned to the selected client
        String strClientName = "";
        Vector vdList=null;
        Vector vdevRow;
        XVirtualDev xvdev;
    
        if(getSelectedReportType()==19){
            if (m_assignedSANDeviceList != null)
              return m_assignedSANDeviceList;
            
            m_assignedSANDeviceList = new Vector();
            vdList = m_xclient.getAssignedVirtualDevices();
            if (vdList != null) {
                for (int i=0;i<vdList.size();i++) {
                  xvdev = (XVirtualDev)vdList.elementAt(i);
                  //just ignore these resources
                  if(xvdev.isVirtualTapeLibrary() 
                	    || xvdev.isVirtualTapeDrive() 
                	    || xvdev.isTapeDevice() 
                	    || xvdev.isTapeLibrary())
                	  continue;
                  //create new row
                  vdevRow = new Vector();
                  vdevRow.add( new Boolean( true ));
                  vdevRow.add( xvdev.getName() );
                  vdevRow.add( XmlUtil.getLogicalResourceTypeDisplayString(xvdev) );
                  vdevRow.add( new Long( WizardUtil.toMB( xvdev.getSize() )) );
                  vdevRow.add( "" );
                  vdevRow.add( new Integer(xvdev.getID()));
                  m_assignedSANDeviceList.add( vdevRow );
                }
            }         
            return m_assignedSANDeviceList;
        }

        return null;
    }

    
    /**
     * getAssignedClients
     *
     * @return Vector
     */
    protected Vector getAssignedClients() {
      // show all clients assigned to the selected resource
        Vector clientRow,clientList;
      XSANClient client;
      String strResourceName = "";

      // Rows for the report 21 table, one per client of the resource chosen in
      // setSelectedVDdevIds: checked flag, then name. Cached until setSelectedVDdevIds picks another
      // resource. Any other
      // report type gets null.
      if( getSelectedReportType()==21  ) {
        if (m_assignedClients != null) {
          return m_assignedClients;
        }
        m_assignedClients = new Vector();
        
        // m_xvd comes from setSelectedVDdevIds, which must have run for report 21 first.
        clientList = m_xvd.getAssignedClients();
        if (clientList != null) {
          for (int i = 0; i < clientList.size(); i++) {
              client = (XSANClient) clientList.elementAt(i);
            //create new row
              clientRow = new Vector();
              clientRow.add(new Boolean(true));
              clientRow.add(client.getName());
              m_assignedClients.add(clientRow);
          }
        }
        return m_assignedClients;
      }
      return null;
    }

    /**
     * Reuses the m_SANDeviceList that getSANDevices loaded, if it ran first; getSANDevices loads
     * its own list whichever runs first.
     */
    protected Vector getSANDevicesForSingleSelection() {
        if (m_SANDeviceList == null ) {
            m_SANDeviceList = new SANDeviceList(m_SANBridge);
            int csflags[] = {3, 4};
            m_SANDeviceList.setDeviceStatusFlags(csflags);
            int resTypes[] = {1, 10};
            m_SANDeviceList.loadSANDevices("", resTypes);
        }

        if (m_SANDeviceList != null && m_availResources == null ) {
            // Uses the flags true, false, true, where getSANDevices uses false, false, true. The
            // cache is rebuilt from the already loaded list after setSelectedVDdevIds clears
            // m_availResources.
            m_availResources = m_SANDeviceList.getAvailSANDevices(true, false, true);
        }

        return m_availResources;
    }

    /**
     * Report 19 gets the assigned-device rows instead. The guard tests m_availSANDeviceList, so a
     * list already loaded for single selection is replaced here by a new load.
     */
    protected Vector getSANDevices()
    {
    	if( getSelectedReportType() == 19 )
    		return getAssignedSANDevices();    	
    	
        if( m_availSANDeviceList == null )
        {
            m_SANDeviceList = new SANDeviceList(m_SANBridge);
            int csflags[]={3, 4};
            m_SANDeviceList.setDeviceStatusFlags(csflags);
            int resTypes[]={ 1, 10};
            m_SANDeviceList.loadSANDevices( "", resTypes );
            m_availSANDeviceList = m_SANDeviceList.getAvailSANDevices(false, false, true);
        }
        return m_availSANDeviceList;
    }

    /**
     * Maps the wizard's replication kinds to the resource numbers that
     * SANDeviceList.loadSANDevices takes. Any unknown kind maps the same as
     * TAPE_REPLICA_RESOURCE_TYPE, to 31.
     */
    int mapReplResourceType(int replResType){
    	switch(replResType){
    		//Primary server type
    		case SAN_RESOURCE_TYPE:
    			return 1;
    		case NAS_RESOURCE_TYPE:
    			return 2;
    			//Target server type
    		case SAN_REPLICA_RESOURCE_TYPE:
    			return 3;
    		case NAS_REPLICA_RESOURCE_TYPE:
    			return 4;
    		case TAPE_RESOURCE_TYPE:
    			return 24;
    		case TAPE_REPLICA_RESOURCE_TYPE:
    			return 31;
    		default:
    			return 31;
    	}    	
    }
    
    /**
     * Reuses one SANDeviceList but reloads it on every call with the mapped type. For example,
     * TAPE_RESOURCE_TYPE loads type 24. A new availability list is returned each time.
     */
    protected Vector getReplicationDevices(int ResourceType)
    {
    	m_availReplicationDeviceList.clear();    	
        if( m_ReplicationDeviceList == null )
        {
        	m_ReplicationDeviceList = new SANDeviceList(m_SANBridge);
        }
        int ipstorResType = mapReplResourceType(ResourceType);
        m_ReplicationDeviceList.loadSANDevices(ipstorResType,true);
        m_availReplicationDeviceList = m_ReplicationDeviceList.getAvailReplicationDevices(false, true, false);
        return m_availReplicationDeviceList;
    }

    /**
     * For report 19 only the first id is used, so the array must hold at least one id. Choosing
     * another client drops the cached assigned-device rows so they are rebuilt.
     */
    protected void setSelectedClients(int[] clientIDs)
    {
        if( getSelectedReportType()==19 ){
              XSANClient xclient =m_guiSANBridge.xsb.getClient(clientIDs[0]);
              if(( m_xclient != null && m_xclient.getID()!=xclient.getID()) || m_xclient==null)
                  m_assignedSANDeviceList = null;
              m_xclient = xclient;
            
        }  
    	m_clientIDs = clientIDs;
    }
    
    /**
     * On a BMR appliance this counts the BMR-enabled clients instead of SAN clients.
     */
    protected int getSANClientCount()
    {
        if(this.isBMRAppliance())
            return getBMRClientCount();
    	
        getSANClients();
        if( m_availSANClientList != null )
            return m_availSANClientList.size();
        return 0;
    }

    /**
     * Report 21 gets the clients assigned to the chosen resource. Otherwise the client list is
     * loaded once, and its filtered rows are cached in m_availSANClientList.
     */
    protected Vector getSANClients()
    {
    	if( getSelectedReportType()==21 )
    		return getAssignedClients();
    	
        if( m_SANClientList == null )
        {
            m_SANClientList = new SANClientList(m_SANBridge);
            m_SANClientList.loadSANClients(0);
        }

        if( m_SANClientList != null && m_availSANClientList == null )
        	m_availSANClientList = m_SANClientList.getSANClients(false, false, true, true, true);

        return m_availSANClientList;
    }
    // BMR enabled clients, allow multiple selection
    protected Vector getBMRClients() {
            // Rebuilt on every call into the same Vector object, so an earlier result held by a
            // caller is cleared and refilled. Each row holds an unchecked flag, the name and the
            // id. Clients that are enumerated but not BMR-enabled are skipped.
            if( m_availBMRClientList == null )
            {
                m_availBMRClientList = new Vector();
            }
            m_availBMRClientList.clear();
            
            XSANClientList xscl = m_SANBridge.getSANClientList();
            Enumeration enumSC = xscl.enumBMRClients();
                
            while( enumSC.hasMoreElements() )
            {
                XSANClient xsc = (XSANClient)enumSC.nextElement();
                if(!xsc.isBMREnabled())
                    continue;
            
                Vector vRow = new Vector();
                vRow.add(new Boolean(false));
                vRow.add(xsc.getName());
                vRow.add(new Integer(xsc.getID()));

                m_availBMRClientList.add(vRow);
            }
            return m_availBMRClientList;
    }
    
    // number of BMR enabled clients
    protected int getBMRClientCount() {
        // Rebuilds the single-selection list only to count its rows.
        getBMRClientsForSingleSelection();
        return (m_BMRClientList == null) ? 0 : m_BMRClientList.size();    
    }

    // BMR enabled clients, for single selection
    protected Vector getBMRClientsForSingleSelection() {
            // Rebuilt on every call, like getBMRClients, but each row holds only the client name.
            if( m_BMRClientList == null )
            {
                m_BMRClientList = new Vector();
            }
            m_BMRClientList.clear();
                
            XSANClientList xscl = m_SANBridge.getSANClientList();
            Enumeration enumSC = xscl.enumBMRClients();
                
            while( enumSC.hasMoreElements() )
            {
                XSANClient xsc = (XSANClient)enumSC.nextElement();
                if(!xsc.isBMREnabled())
                    continue;
            
                Vector vRow = new Vector();
                vRow.add(xsc.getName());

                m_BMRClientList.add(vRow);
            }
            return m_BMRClientList;
    }
    /**
     * The multiple-selection case goes to getSANClients(). On a BMR appliance, the
     * single-selection rows are BMR client names. Otherwise they are cached in m_clientList, built
     * with flags that differ from the multiple-selection list.
     */
    protected Vector getSANClients( boolean singleSelection)
    {
    	if( !singleSelection )
    		return getSANClients();
    	
        if( m_guiSANBridge.isBMRAppliance() )
        {
            return getBMRClientsForSingleSelection();
        }
        
        if( m_SANClientList == null )
        {
            m_SANClientList = new SANClientList(m_SANBridge);
            m_SANClientList.loadSANClients(0);
        }
    
        if( m_SANClientList != null && m_clientList == null )
        {
            m_clientList = m_SANClientList.getSANClients(true, true, true, true, true);
        }
    
        return m_clientList;
    }    
    
    protected void setSelectedNASShareName( String shareName )
    {
    	m_NASShareName = shareName;
    }    

    protected int getNASShareCount()
    {
        getNASShares();
        if( m_shareList != null )
            return m_shareList.size();
        return 0;
    }
    
    protected Vector getNASShares()
    {
    	// Without a NAS configuration this returns null. The rows are built once and then cached.
    	if( m_nnc != null )
    	{ 
    		if( m_shareList == null )
    		{
    			m_shareList = new Vector();
                NNASShareList nnsl = m_nnc.getNASShareList();
                
                Enumeration sharesEnu = nnsl.getNASShareList();
                NNASShare nns = null;

                while( sharesEnu.hasMoreElements() )
    			{
    				nns = (NNASShare)sharesEnu.nextElement();
                    // Only shares with at least one Windows user or group assigned can be picked
                    // for the report.
                    if( nns.getWindowsUserAssignedCount()==0 && nns.getWindowsGroupAssignedCount()==0 )
                		continue;
                	
    				// Each row holds the Windows share name, the folder, the path, the mount point
    				// and the maximum connections. The sort below uses the first column.
    				Vector share = new Vector();
    				share.add( nns.getWindowsShareName() );
    				share.add( nns.getFolderName() );
    				share.add( nns.getPath() );
    				share.add( nns.getMountPtah() );
                    NWindowsShare nws = nns.getWindowsShare();
    				share.add( new Integer( nws.getMaxConnect() ));
    				m_shareList.add( share );
    			}
                Collections.sort(m_shareList, new VectorComparator());
    		}
    	}
    	return m_shareList;
    }    
  
    protected int getNASUserCount()
    {
        getNASUsers();
        if( m_userList != null )
        	return m_userList.size();
        return 0;
    }
    
    protected Vector getNASUsers()
    {
    	// Without a Windows client list this returns null. Otherwise every Windows user becomes a
    	// row of name and comment, built once and sorted by name.
    	if( m_nwcl != null )
    	{
    		if( m_userList == null )
    		{
    			m_userList = new Vector();
                NWindowsUserList nwul = m_nwcl.getWindowsUserList();
                
                Enumeration winUsersEnu = nwul.enumerateWindowsUsers();
                NWindowsUser nwu = null;

                while( winUsersEnu.hasMoreElements() )
    			{
    				nwu = (NWindowsUser)winUsersEnu.nextElement();
    				Vector user = new Vector();
    				user.add( nwu.getWindowsName() );
    				user.add( nwu.getComment() );
    				m_userList.add( user );
    			}
                Collections.sort(m_userList, new VectorComparator());
    		}
    	}
    	return m_userList;
    }        

    /**
     * Orders table rows by their first element, cast to String, using String.compareTo, which is
     * case-sensitive. A null first element would throw NullPointerException.
     */
    class VectorComparator implements Comparator {
	   public int compare(Object o1, Object o2)
       {
          Vector vec1 = (Vector) o1;
          Vector vec2 = (Vector) o2;
              
          String str1 = (String)vec1.elementAt(0);
          String str2 = (String)vec2.elementAt(0);
        
          return str1.compareTo ( str2 );
       }    

       @Override
       public boolean equals(Object obj)
       {
         return super.equals(obj);
       }
    } 
    
    protected void setSelectedNASUserName( String nasUserName )
    {
    	m_NASUserName = nasUserName;
    }
    
    /**
     * getSelectedReportInfo shows the name. For types 8 and 11, CreateReport sends the id as the
     * only device id.
     */
    protected void setNASDeviceName( String nasDevName, int nasVDevId  )
    {
    	m_NASDeviceName = nasDevName;
    	m_NASVDevId = nasVDevId;
    }    
    
    protected int getNASDeviceCount()
    {
        getNASDevices();
        if( m_availNASDeviceList != null ) 
            return m_availNASDeviceList.size();
        return 0;
    }

    /**
     * Loads NAS resource types 2 and 11 once and keeps the rows from getAvailSANDevices(true,
     * true, true).
     */
    protected Vector getNASDevices()
    {
        if( m_NASDeviceList == null )
        {
            m_NASDeviceList = new SANDeviceList(m_SANBridge);
            int csflags[]={3, 4};
            m_NASDeviceList.setDeviceStatusFlags(csflags);
            int resTypes[]={ 2, 11};
            m_NASDeviceList.loadSANDevices( "", resTypes );
            m_availNASDeviceList = m_NASDeviceList.getAvailSANDevices(true, true, true);
        }
        return m_availNASDeviceList;
    }    
    
    protected void setReportName(String strReportName)
    {
    	m_strReportName = strReportName;
    }
    
    protected String getReportName()
    {
    	return m_strReportName;
    }
    
    protected String getDefaultReportName( int nReportType )
    {
        // The timestamp is made once per data source, so every default name in one wizard session
        // shares it. Slashes in the date and colons in the time become hyphens, which keeps the
        // name free of the "/" that isValidReportName rejects.
        if( m_strReportTimeStamp == null )
        {
        	DateTimeUtil dtUtil = new DateTimeUtil(m_serverDateTime.getTimeZone());
        	dtUtil.setDefaultDateFormat("MM-dd-yyyy");
            ServerDateTime sdt = m_serverDateTime;
            String dateStr = sdt.getSystemDateString();
            dateStr = dateStr.replace('/', '-');
            m_strReportTimeStamp = dateStr + "-" + sdt.getSystemTimeString();
        	m_strReportTimeStamp = m_strReportTimeStamp.replace(':', '-');
        }
        // The name is the report type's name for the requested resource type, plus the timestamp.
        // If that name already exists, addReportNameSuffix appends a numbered suffix.
        String strName = ReportType.getReportName(nReportType, XmlUtil.resourceTypeToInt(m_requestedResourceTypeStr)) + "-" + m_strReportTimeStamp;
        
        if( isDuplicatePageName( strName ) == true )
        	strName = addReportNameSuffix(strName);

    	return strName;
    }
    
    /*
     * returns null if reportName is not ended with defaultName, returns the
     * prefix of reportName otherwise. Used to find out the prefix of default
     * report name
     */
    protected String findReportNamePrefix(int nReportType, String reportName) {
    	
    	// Uses the one-argument getReportName, without the resource type. For example, when the
    	// default name is D, the report name xD gives the prefix x, and a name equal to D gives an
    	// empty prefix.
    	String defaultName = ReportType.getReportName(nReportType);
    	if (reportName.length()<defaultName.length()) return null;
    	
    	int startIndex = reportName.length()-defaultName.length();
    	if (reportName.substring(startIndex, reportName.length()).equals(defaultName)) {
    		return reportName.substring(0, startIndex);
    	}
    	
    	return null;
    }
    
    /**
     * Re-reads the page list from the reports node (the newer nodes: the names of their report or
     * schedule nodes) on each call. addReportNameSuffix reads m_pages without re-reading it, so it
     * relies on this call having run first.
     */
    protected boolean isDuplicatePageName(String strPageName)
    {
    	
    	//refresh the page list
    	if( m_guiReports != null )
    	{
    		m_pages = m_guiReports.getPageList();
    	}
    	else if( m_guiJFSchedReports != null )
    		m_pages = new Vector(Arrays.asList(m_guiJFSchedReports.getRemovedSchedReports(new String[0])));
    	else if( m_guiJFReports != null )
    		m_pages = new Vector(Arrays.asList(m_guiJFReports.getRemovedReports(new String[0])));
    	
        // Only a name equal to an existing one, case included, counts as a duplicate.
        if( m_pages == null )
            return false;   
        for(int i=0;i<m_pages.size(); i++)
		{
			String p = (String)m_pages.elementAt(i);
			if( p.equals( strPageName ) == true )
				return true;
		}
    	return false;
    }
    
    /**
     * Finds the highest numeric suffix after name plus "." and adds one. For example, with pages
     * N.1, N.3 and N.x, the name N becomes N.4. With no numbered pages it becomes N.1, and with no
     * page list it is returned unchanged.
     */
    protected String addReportNameSuffix( String strRepName )
    {
    	long lnMax = 0;
    	String strNamePrefix = strRepName + ".";
        if( m_pages == null )
            return strRepName;   
		for(int i=0;i<m_pages.size(); i++)
		{
			String p = (String)m_pages.elementAt(i);
			if( (p.length() > strNamePrefix.length())
				&& p.substring( 0, strNamePrefix.length()).equals( strNamePrefix ) )
			{
				String strSuffix = p.substring(strNamePrefix.length());
				if( Util.isNumeric(strSuffix) == true )
				{
					if( Long.parseLong(strSuffix) > lnMax )
						lnMax = Long.parseLong(strSuffix); 
				}
			}
		}
		strRepName = strNamePrefix + String.valueOf((lnMax + 1));
    	return strRepName;
    }
    
    /**
     * Rejects only the exact name "." and any name holding a slash, a backslash or a comma.
     */
    protected boolean isValidReportName(String strRepName)
    {
    	//report names should not be "." or contain any of the characters below: "/","\",","
    	if( strRepName.equals(".") || strRepName.indexOf("/") >= 0 || strRepName.indexOf("\\") >= 0 || strRepName.indexOf(",") >= 0 )
    		return false;
    	return true;
    }
    
    /**
     * Gives the range and the single specific date the same label. The last-24-hours label is
     * formatted with today's server date and a tab.
     */
    private String getSelectedDateTimeStr()
    {
        switch (m_nDateTimeType) {
            case SPECIFIC_DATETIME:
                return ReportWizardStr.specific_date_text;
            case SPECIFIC_DATETIME_RANGE:
                return ReportWizardStr.specific_date_text;
            case LAST_MONTH:
                return ReportWizardStr.rbtnLastMonth_text;
            case LAST_WEEK:
                return ReportWizardStr.rbtnLastWeek_text;
            case YESTERDAY:
                return ReportWizardStr.rbtnYesterday_text;
            case LAST_24_HOURS:
            default:
                return Util.formatMessage(ReportWizardStr.rbtnLast24Hours_text, getSystemDateString(), "\t");
        }
    }

    /**
     * Builds the summary text the wizard shows before creating the report. Remote report types
     * begin with the date range, then the criteria for types 1, 2, 5 and 6 off a BMR appliance,
     * then the replication resources for 18 or the log types and clients for 20. A part for each
     * type follows, and a schedule summary closes the text when scheduling.
     */
    protected String getSelectedReportInfo()
    {
    	String strInfo = "";

    	if( ReportType.isRemoteReport(getSelectedReportType()) )
    	{
            strInfo += ReportWizardStr.selectedDateTimeRange_text + "\n" +
            "\t" + getSelectedDateTimeStr() + " ( " + m_reportsUtil.getDateTimeRangeString(m_startDateTime, m_endDateTime) + " )" + "\n\n";
            if(!isBMRAppliance() && (getSelectedReportType() == 1 ||
                                     getSelectedReportType() == 2 ||
                                     getSelectedReportType() == 5 ||
                                     getSelectedReportType() == 6))
            {
                strInfo += ReportWizardStr.lblReportCriteria_text + "\n" +
                "\t" + (m_nReportCriteria == CRITERIA_ALL?ReportWizardStr.Criteria_IncludeAll_text:ReportWizardStr.Criteria_IncludeCurrentActiveOnly_text) + "\n\n";
            }            
            if(getSelectedReportType() == 18)
            {
            	// A null id array means no resource was picked, so the text says all resources of
            	// the chosen replication kind are included.
            	if( m_VDevIDs == null )
            	{
            		String txt = ReportWizardStr.replStatusSelectResourceALL_text;
            		strInfo += Util.formatMessage(txt, getReplicationResourceTypeDesc(getReplicationResourceType()), "\t") + "\n";
            	}
            	else
            	{
	            	strInfo += getReplicationResourceTypeDesc(getReplicationResourceType()) + ":\n";
	            	for( int i=0; i<m_VDevIDs.length; i++ )
	            	{
	            		strInfo += "\t" + m_SANBridge.getVirtualDev(m_VDevIDs[i]).getName() + "\n";
	            	}
            	}
            	strInfo += "\n";
            }
            if(getSelectedReportType( ) == 20)
            {
            	// Only a string of one to six letters lists the types, one line per letter. For
            	// example, "BR" adds two lines. Null, empty, or seven or more letters read as all
            	// types; seven is the number of letters the switch knows.
            	if( m_bmrlogTypes != null && m_bmrlogTypes.length() < 7 && m_bmrlogTypes.length() >= 1 )
            	{
                    strInfo += ReportWizardStr.bmrStatusSelectLogTypesSome_text + ":\n";
                    char[] logTypesSelected = m_bmrlogTypes.toCharArray();
                    for(int i=0; i<logTypesSelected.length; i++)
                    {
                    	// A letter the switch does not know adds nothing.
                    	switch (logTypesSelected[i]) {
                        case 'B':
                            strInfo += "\t" + ReportWizardStr.bmrActivityDoc_Type_B_text + "\n";
                        	break;
                        case 'F':
                            strInfo += "\t" + ReportWizardStr.bmrActivityDoc_Type_F_text + "\n";
                            break;
                        case 'G':
                            strInfo += "\t" + ReportWizardStr.bmrActivityDoc_Type_G_text + "\n";
                            break;
                        case 'R':
                            strInfo += "\t" + ReportWizardStr.bmrActivityDoc_Type_R_text + "\n";
                            break;
                        case 'S':
                            strInfo += "\t" + ReportWizardStr.bmrActivityDoc_Type_S_text + "\n";
                            break;
                        case 'r':
                            strInfo += "\t" + ReportWizardStr.bmrActivityDoc_Type_r_text + "\n";
                            break;
                        case 's':
                            strInfo += "\t" + ReportWizardStr.bmrActivityDoc_Type_s_text + "\n";
                            break;
                        }
                    }
            	}
            	else{
                    strInfo += ReportWizardStr.bmrStatusSelectLogTypesAll_text + "\n";
            	}
                strInfo += "\n";
                
            	// A null client array reads as all clients. Otherwise each id is looked up on the
            	// bridge by name.
            	if( m_clientIDs == null )
                {
                    strInfo += ReportWizardStr.bmrStatusSelectClientAll_text + "\n";
                }
                else
                {
                    strInfo += ReportWizardStr.bmrStatusSelectClientSome_text + ":\n";
                	for( int i=0; i<m_clientIDs.length; i++ )
                	{
                		strInfo += "\t" + m_SANBridge.getClient(m_clientIDs[i]).getName() + "\n";
                	}
                }
                strInfo += "\n";
            }
    	}
    	
    	// The id arrays read differ by type. Type 2 lists resources off a BMR appliance, plus
    	// clients. Type 16 lists only clients, type 17 only resources, type 19 its client and then
    	// resources, and type 21 its resource and then clients. Each array listed must be
    	// non-null.
    	switch( getSelectedReportType() )
    	{
    	case 2:
    	case 16:
    	case 17:
    	case 19:
        case 21:
        	
        	if( getSelectedReportType() == 19)
        	{
	        	strInfo += ReportWizardStr.selectedSANClient_text + "\n";
	    		for( int i=0; i<m_clientIDs.length; i++ )
	        	{
	    			strInfo += "\t" + m_SANBridge.getClient(m_clientIDs[i]).getName() + "\n";
	        	}
	    		strInfo += "\n";
        	}
        	
            if( getSelectedReportType() == 21) {
                strInfo += ReportWizardStr.selectedSANResource_text + "\n";
                for( int i=0; i<m_VDevIDs.length; i++ )
                    strInfo += "\t" + m_SANBridge.getVirtualDev(m_VDevIDs[i]).getName() + "\n";
                strInfo += "\n";
            }

            //hide the resource info in BMR appliance
            if( !isBMRAppliance() && (getSelectedReportType() != 16 && !isBMRAppliance()) && (getSelectedReportType() != 21 ) ){
                strInfo += ReportWizardStr.selectedSANResources_text + "\n";
                for( int i=0; i<m_VDevIDs.length; i++ )
                    strInfo += "\t" + m_SANBridge.getVirtualDev(m_VDevIDs[i]).getName() + "\n";
                strInfo += "\n";
            }
            if(getSelectedReportType() != 17 && (getSelectedReportType() != 19 )){
                strInfo += ReportWizardStr.selectedSANClients_text + "\n";
                for( int i=0; i<m_clientIDs.length; i++ )
                    strInfo += "\t" + m_SANBridge.getClient(m_clientIDs[i]).getName() + "\n";
            }
    		break;
    	// Shows the adapter name and channel that setSelectedAdapter stored.
    	case 3:
            strInfo += ReportWizardStr.selectedAdapter_text + "\n" +
            "\t" + m_adapterName + "\n" +
            "\t" + ReportWizardStr.Adapter_Channel_text + " " + String.valueOf(m_nChannel) + "\n";
    		break;
    	case 4: 
    	case 15:
    		strInfo += ReportWizardStr.selectedSCSIDevice_text + "\n" +
			"\t" + m_strGuid + "\n" +
			"\t" + ReportWizardStr.SCSI_Adapter_text + " " + String.valueOf(m_nAdapter) + "\n" +
			"\t" + ReportWizardStr.Adapter_Channel_text + " " + String.valueOf(m_nChannel) + "\n" +
			"\t" + ReportWizardStr.SCSIID_text + " " + String.valueOf(m_nSCSIID) + "\n" +
			"\t" + ReportWizardStr.SCSILUN_text + " " + String.valueOf(m_nSCSILUN) + "\n";
    		break;
    	case 7:
    		strInfo += ReportWizardStr.selectedNASDevice_text + "\n\t" + 
    				   ReportWizardStr.AllNASResources_text + "\n";
    		break;
    	case 8: 
    	case 10:
    	case 11:
        	if( getSelectedReportType() != 8 )
        	{
    			strInfo += ReportWizardStr.selectedNASUser_text + "\n" +
    					   "\t" + m_NASUserName + "\n" + "\n";
        	}
    		strInfo += ReportWizardStr.selectedNASDevice_text + "\n" +
    				   "\t" + m_NASDeviceName + "\n";
    		break;
    	case 9:
    		strInfo += ReportWizardStr.selectedNASShare_text + "\n" +
    				   "\t" + m_NASShareName + "\n";
    		break;
    	case 12:
    		strInfo += ReportWizardStr.AllPhysicalResources_text + "\n";
    		break;
    	case 13:
    		strInfo += ReportWizardStr.AllIPStorDisks_text + "\n";
    		break;
    	case 14:
    		strInfo += ReportWizardStr.AllIPStorPhysicalResources_text + "\n";
    		break;
        // Both types describe the chosen order through getSortOrderDescription, which depends on
        // the rules that getSortRules left in m_SortingOrders.
        case 18:
        case 20:
    		strInfo += getSortOrderDescription(getSortOrder()) + "\n";
    		break;
    	case 22:
    		strInfo += ReportWizardStr.AllFCAdapters_text + "\n";
    		break;
        case 23:
            strInfo += ReportWizardStr.JobReport_title;
            break;
        case 25:
            strInfo += ReportWizardStr.VLibInfo_title;
            break;
        case 26:
            strInfo += ReportWizardStr.VTapeInfo_title;
            break;            
        case 29:
        	strInfo += ReportWizardStr.VTapeInfo_Shared_title;
        	break;           
        case 30:
        	strInfo += ReportWizardStr.VTapeInfo_Borrowed_title;
        	break;        	
    	}
    	if( isScheduled() )
    		strInfo += "\n" + ReportWizardStr.lblReportScheduleOptions_text + "\n\t" + m_strScheduleSummary + "\n";
		return strInfo;    	
    }
    
    protected void CreateReport()
    {
        // A new request is made on every call, so only the choices stored at this point reach the
        // report.
        m_pageRequest = new PageRequest(m_serverDateTime);
    	
        m_pageRequest.setReportType( m_nReportType );
    	m_pageRequest.setReportName( m_strReportName );
        m_pageRequest.setStartDateTime( m_startDateTime );
        m_pageRequest.setEndDateTime( m_endDateTime );

        m_pageRequest.setSANBridgeName( m_SANBridge.getName() );
        // Report 6 sends the requested resource type string as its misc info. Every other type
        // starts with m_miscInfo, which some cases below overwrite.
        if(getSelectedReportType() == 6){
        	m_pageRequest.setMiscInfo(m_requestedResourceTypeStr);        	        	
        }
        else
        	m_pageRequest.setMiscInfo(m_miscInfo);
    	
        switch( m_nReportType )
        {
        case 1:
        	m_pageRequest.setMemoryRequested( true );
        	m_pageRequest.setCPURequested( true );
            // For type 1, the active criteria replaces any earlier selection with the currently
            // active resource and client ids.
            if( m_nReportCriteria == CRITERIA_CURRENT_ACTIVE_ONLY )
            {
            	m_VDevIDs = getActiveSANResIDs();
            	m_clientIDs = getActiveSANClientIDs();
            	m_pageRequest.setDeviceIDs(m_VDevIDs);
            	m_pageRequest.setClientIDs(m_clientIDs);
            }
            break;
        case 2:
        case 19:
        case 21:
            // Memory and CPU data are requested only for type 2. Active ids fill only the arrays
            // the user left null, so explicit selections are kept.
            m_pageRequest.setMemoryRequested(m_nReportType==2);
            m_pageRequest.setCPURequested(m_nReportType==2);
        	if( m_nReportCriteria == CRITERIA_CURRENT_ACTIVE_ONLY
                && m_VDevIDs == null)
            {
            	m_VDevIDs = getActiveSANResIDs();
            }
            if( m_nReportCriteria == CRITERIA_CURRENT_ACTIVE_ONLY
                    && m_clientIDs == null)
            {
                m_clientIDs = getActiveSANClientIDs();
            }
        	m_pageRequest.setDeviceIDs(m_VDevIDs);
        	m_pageRequest.setClientIDs(m_clientIDs);
            //set client name for the report title
            if(m_nReportType == 19 &&
               m_clientIDs != null && m_clientIDs.length > 0){
              XSANClient xclient = m_guiSANBridge.xsb.getClient(m_clientIDs[0]);
              if(xclient != null)
                  m_pageRequest.setClientName(xclient.getName());
              
            }
            //set resource name for the report title
            if(m_nReportType == 21 &&
               m_VDevIDs != null && m_VDevIDs.length > 0){
              XVirtualDev xvd = m_guiSANBridge.xsb.getVirtualDev(m_VDevIDs[0]);
              if(xvd != null)
                  m_pageRequest.setResourceName(xvd.getName());              
            }
            break;
        case 3:
        	m_pageRequest.setMemoryRequested( true );
        	m_pageRequest.setCPURequested( true );
        	m_pageRequest.setAdapter(m_nAdapter, m_nChannel);
        	break;
        case 4:
        case 15:
        	m_pageRequest.setMemoryRequested( true );
        	m_pageRequest.setCPURequested( true );
        	m_pageRequest.setDeviceID(m_strGuid);
        	m_pageRequest.setSCSI(m_nAdapter, m_nChannel, m_nSCSIID, m_nSCSILUN);
        	m_pageRequest.setResourceName( m_strGuid );
        	// Type 15 has its own case, so its local data is built here rather than in the default
        	// branch.
        	if( m_nReportType == 15)
        		CreateReportData( m_pageRequest );
        	break;
        case 5:
        case 6:
            if( m_nReportCriteria == CRITERIA_CURRENT_ACTIVE_ONLY )
            {
            	m_VDevIDs = getActiveSANResIDs();
            	m_clientIDs = getActiveSANClientIDs();
            	m_pageRequest.setDeviceIDs(m_VDevIDs);
            	m_pageRequest.setClientIDs(m_clientIDs);
            }
            break;
        case 7:
        case 25:
        	// Attaches the virtual library lines, then falls through to the default branch. Cases
        	// written after the default label still match directly.
        	m_pageRequest.setVLibInfo(this.genertateVLibInfo());
        	// fall through to create local report data
        default:
            // Local data is built only for non-remote types, and only when there is no bridge or
            // the bridge does not support skipping local reports.
            if( !ReportType.isRemoteReport(m_nReportType)
                    && (m_SANBridge == null || !m_SANBridge.supportNoLocalReport()) )
                CreateReportData( m_pageRequest );
            break;
        case 8:
        case 11:
        	// Sends the NAS resource id as the only device and the NAS device name as the misc
        	// info, replacing the value set above.
        	m_VDevIDs = new int[1];
        	m_VDevIDs[0] = m_NASVDevId;
        	m_pageRequest.setDeviceIDs(m_VDevIDs);
        	m_pageRequest.setMiscInfo(m_NASDeviceName);
        	if( m_nReportType == 11 )
        		m_pageRequest.setUserName( m_NASUserName );
	    	break;
        case 9:
        	m_pageRequest.setShareName( m_NASShareName );
        	break;
        case 10:
        	m_pageRequest.setUserName( m_NASUserName );
        	break;
        case 16:
        	m_pageRequest.setClientIDs(m_clientIDs);
        	CreateReportData( m_pageRequest );
        	break;
        case 17:
        	m_pageRequest.setDeviceIDs(m_VDevIDs);
        	CreateReportData( m_pageRequest );
        	break;
        case 18:
        	m_pageRequest.setTotalSets(0);
        	m_pageRequest.setMemoryRequested(false);
        	m_pageRequest.setCPURequested(false);
        	m_pageRequest.setDeviceIDs(m_VDevIDs);
        	m_pageRequest.setSortOrder(getSortOrder());
        	// Primary kinds and their replica kinds get different server type labels. An unknown
        	// kind sets none.
        	switch( m_ReplicationResourceType )
        	{
        	case SAN_RESOURCE_TYPE:
        	case NAS_RESOURCE_TYPE:
        	case TAPE_RESOURCE_TYPE:
        		m_pageRequest.setServerType("Primary Server");
        		break;
        	case SAN_REPLICA_RESOURCE_TYPE:
        	case NAS_REPLICA_RESOURCE_TYPE:
        	case TAPE_REPLICA_RESOURCE_TYPE:
        		m_pageRequest.setServerType("Target Server");
        		break;
        	default:
        		break;
        	}
        	m_pageRequest.setResourceType(getReplicationResourceTypeDesc(m_ReplicationResourceType));
        	break;
        case 20:
        	m_pageRequest.setTotalSets(0);
        	m_pageRequest.setMemoryRequested(false);
        	m_pageRequest.setCPURequested(false);
        	m_pageRequest.setClientIDs(m_clientIDs);
        	m_pageRequest.setSortOrder(getSortOrder());
        	m_pageRequest.setBMRLogTypes(m_bmrlogTypes);
        	break;
        }

    	// Fixed set layouts for each date kind. Unit 1 with 30 per set and 48 sets spans 1440
    	// minutes, which is a day. Unit 2 with 4 per set and 42 sets spans 168 units, which is a
    	// week when the unit is the hour. The last month uses one set per day of the stored range.
    	// The date range kind sets none of the three here.
    	if( ReportType.needToCalculateTimeUnit( m_nReportType ))
    	{
             switch (m_nDateTimeType) {
                 case SPECIFIC_DATETIME:
                 case LAST_24_HOURS:
                 case YESTERDAY:
                     m_pageRequest.setTimeUnit(1);
                     m_pageRequest.setUnits(30);
                     m_pageRequest.setTotalSets(48);
                     break;
                 case LAST_MONTH:
                     m_pageRequest.setTimeUnit(3);
                     m_pageRequest.setUnits(1);
                     int nDays = 0;
                     nDays = (int)m_reportsUtil.computeTimeDiff(m_endDateTime, m_startDateTime, Calendar.DATE);
                     m_pageRequest.setTotalSets(nDays);
                     break;
                 case LAST_WEEK:
                     m_pageRequest.setTimeUnit(2);
                     m_pageRequest.setUnits(4);
                     m_pageRequest.setTotalSets(42);
                     break;
             }
    	}

        // Only one node is set, so exactly one path runs. The schedule node receives a schedule
        // request, the newer reports node receives a report request, and otherwise the page
        // request goes to the bridge's GuiReports.
        if (m_guiJFSchedReports != null) {
            m_guiJFSchedReports.requestSchedule(getJFReportRequest());
            return;
        }
        if (m_guiJFReports != null) {
            m_guiJFReports.requestReport(getJFReportRequest());
            return;
        }
        m_guiSANBridge.getGuiReports().requestPage( m_pageRequest );
    }

    /**
     * The request of the newer reports node, from the same choices as the page request: its five
     * lines (JFReportRequest.getRequestBuffer) carry what the page request's four carry, plus the
     * date range type; a schedule adds its e-mail line and schedule line.
     */
    protected JFReportRequest getJFReportRequest()
    {
        // Copies from m_pageRequest, so it only works after CreateReport has built that request.
        // The SCSI array must hold at least four entries. The owner comes from the GUI bridge's
        // user name.
        JFReportRequest rr = new JFReportRequest(m_serverDateTime);
        rr.setReportType(m_pageRequest.getReportType());
        rr.setStartDateTime(m_pageRequest.getStartDateTime());
        rr.setTimeUnit(m_pageRequest.getTimeUnit());
        rr.setUnits(m_pageRequest.getUnits());
        rr.setTotalSets(m_pageRequest.getTotalSets());
        rr.setMemory(m_pageRequest.isMemoryRequested());
        rr.setCPU(m_pageRequest.isCPURequested());
        rr.setReportName(m_pageRequest.getReportName());
        rr.setDateRangeType(m_nDateTimeType);
        rr.setDeviceIDs(m_pageRequest.getDeviceIDs());
        rr.setClientIDs(m_pageRequest.getClientIDs());
        rr.setGuid(m_pageRequest.getDeviceID());
        int[] scsi = m_pageRequest.getSCSI();
        rr.setSCSI(scsi[0], scsi[1], scsi[2], scsi[3]);
        rr.setEndDateTime(m_pageRequest.getEndDateTime());
        rr.setSANBridgeName(m_pageRequest.getSANBridgeName());
        rr.setOwnerName(m_guiSANBridge.getUsername());
        rr.setMiscInfo(m_pageRequest.getMiscInfo());
        rr.setSortOrder(m_pageRequest.getSortOrder());
        rr.setServerType(m_pageRequest.getServerType());
        rr.setResourceType(m_pageRequest.getResourceType());
        rr.setClientName(m_pageRequest.getClientName());
        rr.setResourceName(m_pageRequest.getResourceName());
        rr.setEmailInfo(m_emailInfo);
        rr.setScheduleStr(m_strSchedule);
        return rr;
    }

    // rounds n to the nearest multiple of 10
    private int Round(int n){
        // For example, 34 gives 30 and 35 gives 40, since Math.round rounds 3.5 up. Values under
        // 10 are returned unchanged.
        if( n<10 )
            return n;
        
        double d = (double)n;
        d = d/10;
        d = Math.round(d);
        d = d * 10;
        return (int)d;
    }

    // returns the smallest i for which nTotal/i <= MAX_SETS
    private int tuneUnits(int nTotal){
        // For example, 168 returns 4, because 168/4 = 42. Any total from 2 to 42 returns 1. Totals
        // of 0 or 1 skip the loop and come back unchanged.
        for(int i=1; i<nTotal; i++){
            int nVal = nTotal/i;
            if(nVal <= MAX_SETS)
                return i;
        }
        
        return nTotal;
    }
    
    /**
     * Each constant is in minutes: an hour is 60, a day 24 × 60, a week 7 days, a month 30 days
     * and a year 365 days.
     */
    final static int ONE_MINUTE = 1;
    final static int ONE_HOUR   = (60);
    final static int ONE_DAY    = (1440);
    final static int ONE_WEEK   = (10080);
    final static int ONE_MONTH  = (43200);
    final static int ONE_YEAR   = (525600);    
     
    /**
     * The most sets the computed layout aims for.
     */
    final static int MAX_SETS = 42;
    
    /**
     * Picks a time unit and a set size that split the stored range into at most about MAX_SETS
     * sets. It then moves the start back so the range is a whole number of sets. For example,
     * seven days is 10080 minutes, which uses the hour unit. That gives 168 hours, tuned to 4 per
     * set, so 42 sets of 240 minutes. A day of 1440 minutes uses the minute unit: tuneUnits gives
     * 34, Round makes it 30, and the result is 48 sets.
     */
    private void calculateTotalSets()
    {
    	int nTimeUnit = 0;
    	int nUnits = 0;

        int nUnitValue = 0;
        int nSetValue = 0;
        int nTotalSets = 0;

        //calculate minutes
        int nMinutes = (int) m_reportsUtil.computeTimeDiff(m_endDateTime, m_startDateTime, Calendar.MINUTE);

        // At two years or more the month unit is used, and the span is capped at three years. From
        // 28 days up to two years uses days, from 30 hours up to 28 days uses hours, and anything
        // shorter uses minutes.
        if( nMinutes >= ONE_YEAR*2 )
        {
            if( nMinutes > ONE_YEAR*3 )
                nMinutes = ONE_YEAR*3;
            
    		nTimeUnit = 5; // month
    		nUnitValue = (ONE_MONTH);
    	}
    	else if( nMinutes < ONE_YEAR*2 && nMinutes >= ONE_DAY*28 )
    	{
    		nTimeUnit = 3; // day
    		nUnitValue = (ONE_DAY);
    	}
    	else if( nMinutes < ONE_DAY*28 && nMinutes >= ONE_HOUR*30 )
    	{
    		nTimeUnit = 2; //hour
    		nUnitValue = (ONE_HOUR);
    	}
    	else if( nMinutes < ONE_HOUR*30 )
    	{
    		nTimeUnit = 1;
    		nUnitValue = (ONE_MINUTE);
    	}

        //calculate total sets
        nUnits = nMinutes/nUnitValue;
        
        nUnits = tuneUnits(nUnits);
        if( nTimeUnit == 1 )
            nUnits = Round(nUnits);
        
        // A remainder of at least half a set adds one more set, so the sets cover the range as
        // closely as possible.
        nSetValue = nUnitValue * nUnits;
        nTotalSets = nMinutes/nSetValue;
        int nNewMinutes = nTotalSets*nSetValue;
        int nDiff = nMinutes-nNewMinutes;
        int nSign = nDiff > 0 ? 1 : -1;
        if( Math.abs(nDiff) >= nSetValue/2 )
            nTotalSets += nSign*1;
        
    	// re-calculate m_startDateTime
    	m_startDateTime = ReportsUtil.addtime(m_endDateTime, Calendar.MINUTE, -(nTotalSets*nSetValue));

    	//days in whole weeks become weeks
        if(nTimeUnit == 3 && ( nUnits%7 ==0 )) //day
        {
            // For example, 14 days per set becomes unit 4 with 2 per set.
            nTimeUnit = 4;
            nUnits = nUnits/7;
        }
        
        // save all the result;
        m_pageRequest.setTimeUnit(nTimeUnit);
        m_pageRequest.setUnits(nUnits);
        m_pageRequest.setTotalSets(nTotalSets);
        m_pageRequest.setStartDateTime( m_startDateTime );
    }
    
    /**
     * Builds the data for the report types that LocalReports produces in the console. Any other
     * type leaves the request unchanged.
     */
    protected void CreateReportData(PageRequest pageRequest)
    {
    	switch( pageRequest.getReportType() )
    	{
    	case 12:
    		LocalReports.createPhysicalResourceReportData( pageRequest, m_SANBridge );
    		break;    	
    	case 13:
    		LocalReports.createDiskSpaceUsageReportData( pageRequest, m_SANBridge );
    		break;
    	case 14:
	    	LocalReports.createPhysicalResourcesAllocationReport( pageRequest, m_SANBridge );
	    	break;    	
    	case 15:    		
    		LocalReports.createPhysicalResourceAllocationReport( pageRequest, m_SANBridge );
    		break;
    	case 16:
    		LocalReports.createSANClientResourcesAllocationReport(pageRequest, m_SANBridge );
    		break;
    	case 17:
    		LocalReports.createSANResourcesAllocationReport(pageRequest, m_SANBridge );
    		break;
    	case 22:
    		LocalReports.createFCAdaptersReportData(pageRequest, m_SANBridge );
    		break;
    	case 25:
    		LocalReports.createVLibInfoReportData(pageRequest, m_SANBridge);
    		break;    		
    	case 26:
    		LocalReports.createVTapeInfoReportData(pageRequest, m_SANBridge);
    		break;    	
    	}
    }
    
    /**
     * Parses the comma-separated ids the bridge reports for resource kind 1. A token that is not a
     * number throws NumberFormatException.
     */
    protected int[] getActiveSANResIDs()
    {
    	String strIDs = SANDeviceList.getActiveResIDs(m_SANBridge, 1);
    	String[] strIDList = Util.getTokens(strIDs, ",");
    	
    	int[] IDs = new int[strIDList.length];
    	
    	for( int i=0; i<IDs.length; i++ )
    	{
    		IDs[i] = Integer.parseInt(strIDList[i]);
    	}
    	
    	return IDs;
    }
    
    protected int[] getActiveSANClientIDs()
    {
    	String strIDs = SANClientList.getActiveSANClientIDs(m_SANBridge);
    	String[] strIDList = Util.getTokens(strIDs, ",");
    	int[] IDs = new int[strIDList.length];
    	
    	for( int i=0; i<IDs.length; i++ )
    	{
    		IDs[i] = Integer.parseInt(strIDList[i]);
    	}
    	
    	return IDs;
    }    

    /**
     * Same as getActiveSANResIDs, but for resource kind 2.
     */
    protected int[] getActiveNASResIDs()
    {
    	String strIDs = SANDeviceList.getActiveResIDs(m_SANBridge, 2);
    	String[] strIDList = Util.getTokens(strIDs, ",");
    	
    	int[] IDs = new int[strIDList.length];
    	
    	for( int i=0; i<IDs.length; i++ )
    	{
    		IDs[i] = Integer.parseInt(strIDList[i]);
    	}
    	
    	return IDs;
    }    
    
    /**
     * Null until CreateReport has run.
     */
    public PageRequest getPageRequest()
    {
    	return m_pageRequest;
    }
    
    protected ImageIcon getReportTypeIcon(int nReportType)
    {
        ReportType.getReportTypeIconName(nReportType);
        // Falls back to the default report icon name when the type's own icon cannot be used.
        return WizardUtil.getWizardIcon(ReportType.getReportTypeIconName(nReportType), ReportType.getDefaultReportIconName()); 
    }
    
    protected void setSelectedReportTypeString(JLabel lblReportType)
    {
    	// Places the title to the left of the icon, 20 pixels away.
    	lblReportType.setText(ReportType.getReportTitle(getSelectedReportType()));
    	lblReportType.setIcon(getReportTypeIcon( getSelectedReportType()));
    	lblReportType.setIconTextGap(20);
    	lblReportType.setHorizontalTextPosition(SwingConstants.LEFT);
    }
    
    /**
     * True only when the NAS option exists and is on, the NAS resources node exists, and it holds
     * at least one virtual device.
     */
    protected boolean anyNASResourceAvailable()
    {
        boolean NASEnabled = false;
        XProperties props = m_SANBridge.getProperties();
        XNASOption xno = props.getNASOption();
        if( xno != null )
            NASEnabled = xno.getValue();
        if( !NASEnabled )
            return false;
        XNASResources nasRes = m_SANBridge.getNASResources();
        if( nasRes == null )
            return false;
        return (nasRes.getVirtualDevCount() > 0);
    }
    
    protected String getSystemDateString() {
    	return m_reportsUtil.getSystemDateString();
    }
    
    /**
     * The server's time in the form of the schedule page's start time field ("KK:mm a").
     */
    protected String getSystemTimeString() {
    	return m_serverDateTime.getDateTimeUtil().getTimeString(m_serverDateTime.getSystemTime(), "KK:mm a");
    }
    
    protected TimeZone getTimeZone() {
    	return m_serverDateTime.getTimeZone();
    }
    
    public Vector getSortRules(int nReportType)
    {
    	// The shared list is cleared first. An unknown report type, or an unknown replication kind
    	// for report 18, therefore leaves it empty and returns null.
    	m_SortingOrders.clear();
    	switch(nReportType)
    	{
    	case 18:
    		switch(m_ReplicationResourceType)
    		{
	    		//Primary server resource types
	    		case SAN_RESOURCE_TYPE:
	    		case NAS_RESOURCE_TYPE:
	    		case TAPE_RESOURCE_TYPE:
					// Primary kinds offer ids 2 and 4, and replica kinds offer ids 1 and 3. Each
					// id is stored as a flat id, tag and description triple.
					m_SortingOrders.add( new Integer(2) );
					m_SortingOrders.add( new String(ReportWizardStr.replicationStatusSortTag2_text) );
					m_SortingOrders.add( new String(ReportWizardStr.replicationStatusSort2_text) );
					m_SortingOrders.add( new Integer(4) );
					m_SortingOrders.add( new String(ReportWizardStr.replicationStatusSortTag4_text) );
					m_SortingOrders.add( new String(ReportWizardStr.replicationStatusSort4_text) );
					return m_SortingOrders;

				// Target server resource types
	    		case SAN_REPLICA_RESOURCE_TYPE:
	    		case NAS_REPLICA_RESOURCE_TYPE:
	    		case TAPE_REPLICA_RESOURCE_TYPE:
					m_SortingOrders.add( new Integer(1) );
					m_SortingOrders.add( new String(ReportWizardStr.replicationStatusSortTag1_text) );
					m_SortingOrders.add( new String(ReportWizardStr.replicationStatusSort1_text) );
					m_SortingOrders.add( new Integer(3) );
					m_SortingOrders.add( new String(ReportWizardStr.replicationStatusSortTag3_text) );
					m_SortingOrders.add( new String(ReportWizardStr.replicationStatusSort3_text) );
					return m_SortingOrders;
	    		default:
	    			return null;
    		}
    	case 20:
    		// Each report 20 rule is its own Vector of id, title and description. getSortKeyTitle
    		// and the chained description need this form.
    		Vector rule1 = new Vector();
    		rule1.add(new Integer(1));
    		rule1.add(new String(ReportWizardStr.bmrActivityReportSortByDate_title));
    		rule1.add(new String(ReportWizardStr.bmrActivityReportSortByDate_desc));
    		m_SortingOrders.add(rule1);
    		Vector rule2 = new Vector();
    		rule2.add(new Integer(2));
    		rule2.add(new String(ReportWizardStr.bmrActivityReportSortByClient_title));
    		rule2.add(new String(ReportWizardStr.bmrActivityReportSortByClient_desc));
    		m_SortingOrders.add(rule2);
    		Vector rule3 = new Vector();
    		rule3.add(new Integer(3));
    		rule3.add(new String(ReportWizardStr.bmrActivityReportSortByType_title));
    		rule3.add(new String(ReportWizardStr.bmrActivityReportSortByType_desc));
    		m_SortingOrders.add(rule3);
    		return m_SortingOrders;
    	}
    	
    	return null;
    }
    
    public void setSortOrder(int sortOrder)
    {
    	m_nSortOrder = sortOrder;
    }
    
    public int getSortOrder()
    {
    	return m_nSortOrder;
    }
    
    public void setReplicationResourceType(int resourceType)
    {
    	m_ReplicationResourceType = resourceType;
    }
    
    public int getReplicationResourceType()
    {
    	return m_ReplicationResourceType;
    }
    
    public String getReplicationResourceTypeDesc(int resourceType)
    {
    	switch(resourceType)
    	{
    	case SAN_RESOURCE_TYPE:
    		return ReportWizardStr.SANResources_text;
    	case NAS_RESOURCE_TYPE:    		
    		return ReportWizardStr.NASResources_text;
    	case SAN_REPLICA_RESOURCE_TYPE:
    		return ReportWizardStr.SANReplicaResources_text;
    	case NAS_REPLICA_RESOURCE_TYPE:
    		return ReportWizardStr.NASReplicaResources_text;
    	case TAPE_RESOURCE_TYPE:
    		return ReportWizardStr.TAPEResources_text;
    	case TAPE_REPLICA_RESOURCE_TYPE:
    		return ReportWizardStr.TAPEReplicaResources_text;
    	}
    	return "";
    }

    String getSortKeyTitle( int id )
    {
    	// Searches only the Vector form of the list. It returns null at the first element that is
    	// not a Vector, so the flat report 18 list gives null at once.
    	Enumeration enumSorts = m_SortingOrders.elements();
    	String sortTag = null;
    	Integer sortID = null;
    	Object ele = null;
    	Vector vkey = null;
    	while( enumSorts.hasMoreElements() )
    	{
    		ele = enumSorts.nextElement();
    		if( !(ele instanceof java.util.Vector))
    			return null;
    		vkey = (Vector)ele;
        	sortID = (Integer)vkey.elementAt(SORT_KEY_ID_IDX);
        	sortTag = (String)vkey.elementAt(SORT_KEY_TITLE_IDX);
        	if( sortID.intValue() == id ) 
        		return sortTag;	
    	}
    	return null;
    }
    
    /**
     * An order larger than the list size, or any order when the list holds the report 20 rules, is
     * read as a chain of one-digit sort ids. Example: with
     * the three report 20 rules, 213 gives the client title, then the date title, then the type
     * title, joined with "then by". The chain stops at the first digit that has no title, such as
     * 0.
     */
    public String getSortOrderDescription(int sortOrder)
    {
    	if( sortOrder > m_SortingOrders.size()
    		|| (!m_SortingOrders.isEmpty() && m_SortingOrders.elementAt(0) instanceof java.util.Vector) )
    	{
    		String desc = new String();
    		desc = desc + ReportWizardStr.ReportSortBy_text;
    		String key = null;
    		String strOrder = String.valueOf(sortOrder);
    		for( int i=0; i<strOrder.length(); i++ )
    		{
    			key = getSortKeyTitle( Integer.parseInt(strOrder.substring(i, i+1)) );
    			if( key == null )
    				break;
    			if( i>0 )
    				desc += ",\n\t" + ReportWizardStr.ReportThenBy_text;
    			desc += (" " + key);
    		}
    		return desc;
    	}
    	
    	// Walks the flat report 18 triples and returns the description of the matching id. For
    	// example, with the primary rules, order 4 gives replicationStatusSort4_text. An order
    	// with no matching id gives "".
    	Enumeration enumSorts = m_SortingOrders.elements();
    	String sortTag = null;
    	String sortDesc = null;
    	Integer sortID = null;
    	while( enumSorts.hasMoreElements() )
    	{
    	  sortID = (Integer)enumSorts.nextElement();
    	  sortTag = (String)enumSorts.nextElement();
    	  sortDesc = (String)enumSorts.nextElement();
    	  if( sortID.intValue() == sortOrder )
    		  return sortDesc; 
    	}
    	return "";
    }

    /**
     * Needs m_guiSANBridge. The summary, the client count and the BMR single-selection path all
     * depend on this check.
     */
    protected boolean isBMRAppliance(){
        return m_guiSANBridge.isBMRAppliance();
    }
    protected void setBMRLogTypes(String bmrlogTypes){
        m_bmrlogTypes = bmrlogTypes;
    }
    protected String getBMRLogTypes(){
        return m_bmrlogTypes;
    }
    protected boolean isFibreChannelEnabled(){
        return m_SANBridge.isFibreChannelEnabled();
    }

    protected boolean hasAnyFCAdaptersWithWWPN(){
        return m_SANBridge.getPhysicalResources().hasAnyFCAdaptersWithWWPN();
    }
    protected String[] genertateVLibInfo(){
    	
    	Vector restV = new Vector();
    	Vector libV = m_SANBridge.getVirtualTapeLibraries();
    	String[] strBuff = {""};
    	// Makes one line per virtual tape library: name, id, trimmed vendor, trimmed product,
    	// drive count, tape count, slots and import/export slots. Each value, the last included,
    	// is followed by a comma. With no libraries, the result is a one-element array holding an
    	// empty string.
    	if( libV.size()>0 ){
    		strBuff = new String[libV.size()];
    		String buff="";
    		for( int i=0;i<libV.size();i++){
    			buff="";
    			Vector element = new Vector();
    			XVirtualDev xvl = (XVirtualDev)libV.elementAt(i);
    			XTapeLibraryProperties xlp = xvl.getTapeLibraryProperties();
    			XInquiryString xis = xvl.getInquiryString();
                buff += xvl.getName()+",";
                buff = buff +Integer.toString(xvl.getID())+",";
                buff = buff + xis.getVendorID().trim()+",";
                buff = buff + xis.getProductID().trim()+",";
                buff = buff + Integer.toString(xvl.getVirtualTapeDriveCount())+",";
                buff = buff + Integer.toString(xvl.getVirtualTapeCount(true))+",";
                buff = buff + Integer.toString(xlp.getSlots())+",";
                buff = buff + Integer.toString(xlp.getIeSlots())+",";
                strBuff[i] = new String( buff );	
            }
        	return strBuff;   		
    	}
   		return strBuff;
    }
    
    //Request resource type strings
    protected String[] getResourceTypeStrings(){
        // The first pass sizes the array and the second copies the groups in the same order. For
        // example, with NAS, tape and BMR all enabled there are 5 + 2 + 4 + 2 = 13 entries, and
        // with none enabled there are just the 5 base entries.
        int count = baseResources.length;

        if(m_guiSANBridge.xsb.isNASEnabled()){
            count += nasResources.length;
        }
        
        if(m_guiSANBridge.xsb.isTLEEnabled()){
            count += vtlResources.length;
        }
        
        if(m_guiSANBridge.xsb.isBMREnabled()){
            count += bmrResources.length;
        }
        
        String[] resTypeStr = new String[count];
        
        System.arraycopy(baseResources, 0, resTypeStr, 0, baseResources.length);
        count = baseResources.length;
        
        if(m_guiSANBridge.xsb.isNASEnabled()){
            System.arraycopy(nasResources, 0, resTypeStr, count, nasResources.length);
            count += nasResources.length;
        }
        
        if(m_guiSANBridge.xsb.isTLEEnabled()){
            System.arraycopy(vtlResources, 0, resTypeStr, count, vtlResources.length);
            count += vtlResources.length;
        }

        if(m_guiSANBridge.xsb.isBMREnabled()){
            System.arraycopy(bmrResources, 0, resTypeStr, count, bmrResources.length);            
        }
        
        return resTypeStr;
    }
    
    /**
     * True only when the wizard was opened on the scheduled reports node. That decides whether the
     * summary shows schedule options and whether CreateReport sends a schedule.
     */
    protected boolean isScheduled(){
        return m_guiJFSchedReports != null;
    }

    protected int getScheduleType(){
        // Stays at -1 until the schedule page stores a choice.
        return m_nScheduleType;
    }

    protected void setScheduleType(int scheduleType){
        m_nScheduleType = scheduleType;
    }

    /**
     * The schedule line of the request, "type:HH.MM[:every]" (JFReportRequest.processSchedRequest).
     */
    protected void setScheduleString(String schedule){
        m_strSchedule = schedule;
    }

    protected void setScheduleSummaryString(String summary){
        m_strScheduleSummary = summary;
    }

    protected ReportEmailInfo getEmailInfo(){
        // The e-mail settings travel with the request that getJFReportRequest builds. They stay
        // null until the wizard sets them.
        return m_emailInfo;
    }

    protected void setEmailInfo(ReportEmailInfo emailInfo){
        m_emailInfo = emailInfo;
    }
    
    //Set requested resource type str
    protected void setRequestedResourceType(String resTypeStr){
        // Affects the misc info of report 6 and the next default report name built by
        // getDefaultReportName.
        m_requestedResourceTypeStr = resTypeStr;
    }
    
}
