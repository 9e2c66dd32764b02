/*
 * Runs a diagnostic test of a SAN client from the console and turns the results into a one-page
 * report image and a text listing. The class opens the client's RPC server and starts the test
 * behind a progress dialog. It registers itself as the DiagStatusListener of its SANClientDiag,
 * and that object's events fill six test-status snapshots and two statistics snapshots. Before
 * each test the current results move into backup arrays, so a cancelled test can restore them. A
 * finished test stamps a results time, and getDiagReportDocument compares that stamp with the
 * report's own stamp to decide whether to redraw. Most totals are the last snapshot minus the
 * first.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.chart.ColorTable;
import com.rennonix.ipsan.console.chart.GraphicsUtil;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.DateTimeUtil;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTextArea;
import com.rennonix.ipsan.console.widget.ReportDocument;
import com.rennonix.ipsan.privatelabel.PrivateLabelReplacement;
import com.rennonix.ipsan.rpc.SCGetStatisticsRes;
import com.rennonix.ipsan.rpc.SCGetTestStatusRes;
import com.rennonix.ipsan.util.Resource;
import com.rennonix.ipsan.xmlconfig.XSANClient;
import com.rennonix.ipsan.xmlconfig.XVirtualDevConnection;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.text.DecimalFormat;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;

/**
 * Listens to its own SANClientDiag, which holds all test state; the fields below cache the results
 * of the most recent test.
 */
public class SANDiagProcessor implements DiagStatusListener
{
	/**
	 * Size in pixels of the single page image that createReportDoc draws.
	 */
	public final static int PAGE_WIDTH  = 680;
	public final static int PAGE_HEIGHT = 980; 
	
	final static int TEST_RESULT_ROWS = 200;
	final static int TEST_RESULT_COLS = 2;
	
	final static int DEFAULT_WIDTH	= 710;
	final static int DEFAULT_HEIGHT	= 640;
	final static int GRAPH_GAP		= 4;
	/**
	 * Left margin in pixels: headings start at this x and labels at twice it, and
	 * getMaxDescWidth's result is widened by it to form descWidth.
	 */
	final static int PAGE_MARGINX 	= 32;
	final static int PAGE_MARGINY 	= 16;
	
	final static int NUM_GRAPHS = 4;
    /**
     * Graph positions; createReportDoc passes 0, 2 or 3 as the mark position, and these match the
     * client, connection and resources indices.
     */
    final static int INX_GRAPH_SANCLIENT = 0;
    final static int INX_GRAPH_ADAPTER = 1;
    final static int INX_GRAPH_CONNECTION = 2;
    final static int INX_GRAPH_SANRESOURCES = 3; 
    
    final static int CFG_TAGS = 4;
    /**
     * Indices for getConfigInfoString, in the same order as ConfigInfoTags.
     */
    final static int INX_CFG_DATETIME = 0;
    final static int INX_CFG_SANCLIENT = 1;
    final static int INX_CFG_IPSTORSERVER = 2;
    final static int INX_CFG_SANDEVID = 3;
    
    final static int STATUS_TAGS = 10;
    /**
     * Indices for getrpcTestStatusTotal, in the order of rpcTestStatusTags; indices 0 to 3 are
     * last-minus-first differences, and 4 to 9 are read from the last snapshot alone.
     */
    final static int INX_STATUS_REQ_SENT = 0;
    final static int INX_STATUS_REPLY_RECV = 1;
    final static int INX_STATUS_DATA_SENT = 2;
    final static int INX_STATUS_DATA_RECV = 3;
    final static int INX_STATUS_UNAVAIL_REPLY = 4;
    final static int INX_STATUS_BAD_ARG = 5;
    final static int INX_STATUS_SYSTEM_ERR = 6;
    final static int INX_STATUS_UNAUTH_REPLY = 7;
    final static int INX_STATUS_BAD_DELIMITER = 8;
    final static int INX_STATUS_BAD_HEADER = 9;
    
    final static int STATUS_RUDP_TAGS = 12;
    /**
     * Indices for getrudpTestStatusTotal, in the order of rudpTestStatusTags; indices 2 and 3 are
     * 64-bit byte counts shown in MB, and the rest are int packet counts.
     */
    final static int INX_STATUS_PACKET_SENT = 0;
    final static int INX_STATUS_PACKET_RECV = 1;
    final static int INX_STATUS_UDATA_SENT = 2;
    final static int INX_STATUS_UDATA_RECV = 3;
    final static int INX_STATUS_PACKET_REJECT = 4;
    final static int INX_STATUS_PACKET_RETRANSMIITED = 5;
    final static int INX_STATUS_PACKET_OUT_OR_ORDER = 6;
    final static int INX_STATUS_SEND_ERRORS_IMMEDIATE = 7;
    final static int INX_STATUS_SEND_ERRORS_FINAL = 8;
    final static int INX_STATUS_BAD_UDP_FRAGMENTS_REJECTED = 9;
    final static int INX_STATUS_BAD_PACKET_DROPPED_MEM = 10;
    final static int INX_STATUS_BAD_PACKET_DROPPED_MISC = 11;
    
    final static int STATS_TAGS = 6;
    final static int INX_STATS_READ_CMD = 0;
    final static int INX_STATS_WRITE_CMD = 1;
    final static int INX_STATS_MISC_CMD = 2;
    final static int INX_STATS_ERRORS = 3;
    final static int INX_STATS_DATA_READ = 4;
    final static int INX_STATS_DATA_WRITTEN = 5;
    
    final static int PERF_TAGS = 4;
    /**
     * Indices for getPerfStatsString, in the same order as PerformanceStatsTags.
     */
    final static int INX_PERF_READ_CMD = 0;
    final static int INX_PERF_DATA_READ = 1;
    final static int INX_PERF_ELAPSED = 2;
    final static int INX_PERF_THROUGHPUT = 3;
    
    /**
     * Wraps each subheading in the detail text on both sides, giving "----------" + title +
     * "----------".
     */
    final static String DETAIL_SUBHEADING_PREFIX = "----------"; 
	
	static final String DIAG_BUNDLE_CLASS = "com.rennonix.ipsan.console.xmlnode.XmlNodeStrConst";
	/**
	 * Loaded once by the static initializer; every tag label on the page and in the details is
	 * looked up in it.
	 */
	static ResourceBundle diagBundle = null;
	
	//-----------------------------------------------------
	//  Instance variables
	//-----------------------------------------------------
	Color m_color = Color.black;
	Font m_fontText = new Font("Dialog", Font.PLAIN, 12);
	Font m_fontHeading = new Font("Dialog", Font.BOLD, 12);
    
	SANClientDiag m_SANClientDiag = new SANClientDiag();
	Component m_currentComponent = null;

	String m_strClientName = "";
	String m_strServerName = "";
	int m_SANDeviceID = 0;
	
	/**
	 * Slot n is filled by TestStatusReady with the event counter n. Slot 0 is the first snapshot
	 * and slot 5 the last, and every RPC/RUDP total is computed from these two.
	 */
	SCGetTestStatusRes[] TestStatusResults = new SCGetTestStatusRes[6];
	/**
	 * Slot 0 holds statistics taken before the test and slot 1 those taken after; the performance
	 * figures are their differences.
	 */
	SCGetStatisticsRes[] TestStatsResults = new SCGetStatisticsRes[2];
	/**
	 * Stays null until a test start has been attempted. While it is null isDataAvailable returns
	 * false and createReportDoc draws nothing.
	 */
	DiagError m_diagError = null;
	
	/**
	 * Hold the previous test's results while a new test runs, so that TestEnd can put them back if
	 * the test is cancelled.
	 */
	SCGetTestStatusRes[] TestStatusResultsBackup = new SCGetTestStatusRes[6];
	SCGetStatisticsRes[] TestStatsResultsBackup = new SCGetStatisticsRes[2];
	DiagError m_diagErrorBackup = null;
	
	Image[] m_graphImages = new Image[]{null, null, null, null};
	Color m_colorMark = Color.red;
	int m_markWidth = 28;
	int m_markHeight = 28;
	
	Frame m_parentFrame = null;
	GuiVirtualDevConnection m_guiVdc = null;
	
	String[] m_strImageFiles = {
		   "SANDiagClient.gif",
		   "SANDiagAdapter.gif",
		   "SANDiagConnection.gif",
		   "SANDiagResources.gif"
	};
	
	/**
	 * Order must match the INX_CFG_* indices, because label i is paired with
	 * getConfigInfoString(i).
	 */
	String[] ConfigInfoTags = {
		  "DateTime_tag",
		  "ClientName_tag",
		  "IPStorServerName_tag",
		  "SANResourceID_tag"
	};	   
	
	/**
	 * Taken from the SANClientDiag so labels and values agree; the getters look values up by
	 * position in these arrays.
	 */
	String[] rpcTestStatusTags = m_SANClientDiag.getrpcTestStatusTags();
	String[] rudpTestStatusTags = m_SANClientDiag.getrudpTestStatusTags();
	String[] TestStatsTags = m_SANClientDiag.getTestStatsTags();
	/**
	 * Order must match the INX_PERF_* indices, because label i is paired with
	 * getPerfStatsString(i).
	 */
	String[] PerformanceStatsTags = {
		 "TotalReadCommands_tag",
		 "TotalDataRead_tag",
		 "ElapsedTime_tag",
		 "ReadTestThroughput_tag"
	};
	
	DateTimeUtil m_dateTimeUtil = new DateTimeUtil();
	
	/**
	 * updateResults sets the results stamp. The report stamp copies it when a report is built, and
	 * while the two are equal the cached document is reused.
	 */
	long m_timeStampDiagReportDoc = 0;
	long m_timeStampDiagResults = 0;
	ReportDocument m_diagReportDoc = null;
	
	/**
	 * Supplies the client, server and device names drawn at the top of the page; startDiagTest
	 * refreshes them for each test.
	 */
	DiagGraph m_diagGraph = new DiagGraph("", "", "");
	/**
	 * Set by updateResults only when this connection is the selected tree node, and cleared on
	 * read by isDiagResultsChanged.
	 */
	boolean m_diagChanged = false;
	
    //-----------------------------------------------------
    //  RPC variables
    //-----------------------------------------------------
    private SANClientProxy m_proxy = null;
    
	/**
	 * Runs once when the class loads; the null check keeps a handle that is already set.
	 */
	static
	{
		String strLanguage="en", strCountry="US";
		if(diagBundle == null)
			diagBundle = Resource.getResourceHandle(DIAG_BUNDLE_CLASS);
	}
	
	
	/**
	 * Binds the SANClientDiag to the client proxy of this connection's SAN bridge. Registering
	 * this object as listener is what routes the test's snapshots into TestStatusReady and
	 * TestStatisticsReady.
	 */
	public SANDiagProcessor(Frame parentFrame, GuiVirtualDevConnection guivdc)
	{
		m_parentFrame = parentFrame;
		m_guiVdc = guivdc;	
		
		m_SANClientDiag.setClientProxy(GuiUtil.getGuiSANBridge(m_guiVdc).getClientProxy());
		m_SANClientDiag.addDiagStatusListener(this);
		
		m_dateTimeUtil.setDefaultDateTimeFormat("MM/dd/yyyy HH:mm:ss");
		m_dateTimeUtil.setDefaultTimeFormat("HH:mm:ss");
	}
	
	
	/**
	 * Refuses with false while a test is running. The client name is recorded even if the
	 * connection then fails. The client IP comes from the SAN client node of this connection. On
	 * failure an error dialog shows the diagnostic's last connection message, and the connection
	 * result is returned.
	 */
	public boolean startDiagServer(String strClientName, String strUserName, String strPassword)
	{
		if(m_SANClientDiag.isTestInProgress())
			return false;
		
		m_strClientName = strClientName;
		
		XVirtualDevConnection xvc = (XVirtualDevConnection)m_guiVdc.getXNode();
		XSANClient xclient = xvc.getSANClient();
		String strClientIP = xclient.getServerIP();
		
		boolean bConnected = m_SANClientDiag.startSANClientRPCServer(strClientName, 
				                                                     strUserName, strPassword, strClientIP);
		if(!bConnected)
			JOptionPane.showMessageDialog(m_parentFrame, 
					m_SANClientDiag.getLastConnectionErrorMessage(), 
					XmlNodeStr.Diagnostic_title, JOptionPane.ERROR_MESSAGE);
		
		return bConnected;	
	}
	
	
	/**
	 * While a test is running this returns the current error object unchanged and starts nothing.
	 * Otherwise it backs up and clears the previous results, records the server and device,
	 * relabels the graph and starts the test. The device label is the tag text followed by the id,
	 * so id 3 gives the tag plus "3".
	 */
	public DiagError startDiagTest(String strServerName, int SANDeviceID)
	{
		if(m_SANClientDiag.isTestInProgress())
			return m_diagError;
		
		backupResults();
		
		m_strServerName = strServerName;
		m_SANDeviceID = SANDeviceID;
		String strSANDevice = XmlNodeStr.SANResourceID_tag + m_SANDeviceID;
		
		m_diagGraph.setClientName(m_strClientName);
		m_diagGraph.setServerName(m_strServerName);
		m_diagGraph.setSANDevice(strSANDevice);
			
		String strTitle = XmlNodeStr.Diagnostic_title + " - " +  m_strClientName;
		SANDiagProgress dlgProgress = new SANDiagProgress(m_parentFrame, strTitle, m_SANClientDiag);
		
		m_diagError = m_SANClientDiag.startSANClientTest(strServerName, SANDeviceID);
		// A nonzero code means the test did not start. The results are stamped now, the
		// progress dialog is discarded without being shown and the error is shown. With code 0
		// the dialog is shown, and TestEnd later stamps or restores the results.
		if(m_diagError.m_errorCode != 0)
		{
			updateResults();
			dlgProgress.dispose();
			JOptionPane.showMessageDialog(m_parentFrame, m_diagError.m_errorMsg,
					XmlNodeStr.Diagnostic_title, JOptionPane.ERROR_MESSAGE);
		}
		else
			dlgProgress.show();
		
		return m_diagError;	
	}
	
	
	/**
	 * Returns the cached document when its stamp equals the results stamp. If the rebuild fails it
	 * returns null and leaves the stamp alone, so the next call tries again. Before any test both
	 * stamps are 0, but m_diagReportDoc is null, so a build is still attempted.
	 */
	public ReportDocument getDiagReportDocument(Graphics g, Component c)
	{
		if(m_diagReportDoc != null && m_timeStampDiagReportDoc == m_timeStampDiagResults)
			return m_diagReportDoc;
		
		if(createReportDoc(g, c))
		{
			m_timeStampDiagReportDoc = m_timeStampDiagResults;
			return m_diagReportDoc;
		}
		
		return null; 
	}
	
	
	/**
	 * Draws the whole report onto one BufferedImage, moving a y position down the page by font
	 * heights. It returns false, without replacing the cached document, when no error object
	 * exists, when no image or Graphics2D can be made, or when the graph draws nothing.
	 */
	private boolean createReportDoc(Graphics g, Component c)
	{
		if(m_diagError == null)
			return false;
		
		BufferedImage[] biList = new BufferedImage[1];
		biList[0] = (BufferedImage)c.createImage(PAGE_WIDTH, PAGE_HEIGHT);
		if(biList[0] == null)
			return false;
			
		Graphics2D g2 = GraphicsUtil.createGraphics2D(PAGE_WIDTH, PAGE_HEIGHT,
				                                      biList[0], g, true, Color.white);
		if(g2 == null)
			return false;
		
		// Widest label plus the margin; values start at PAGE_MARGINX * 2 + descWidth. With a
		// widest label of 150 px, descWidth is 182 and values start at x = 246.
		int descWidth = getMaxDescWidth(g2) + PAGE_MARGINX; 
		
		//-----------------------------------------------------
		//  Page background and border 
		//-----------------------------------------------------
		g2.setColor(Color.white);
		// Fills and outlines the same rectangle, one pixel inside the page size, so the gray
		// border sits on the image's last row and column.
		g2.fillRect(0, 0, PAGE_WIDTH - 1, PAGE_HEIGHT - 1);
		g2.setColor(ColorTable.getColor("dimgray"));
		g2.drawRect(0, 0, PAGE_WIDTH - 1, PAGE_HEIGHT - 1);
		g2.setColor(Color.black);
		
		// Graph to mark as the point of failure, depending on the error code
		int markPosition = -1;
		// Only the listed codes mark a graph; every other code, including 0, leaves markPosition
		// at -1.
		switch(m_diagError.m_errorCode)
		{
			case 67108897:
			case 67108977:
			case 67108978:
				markPosition = 0;
				break;
				
			case 67108900:
			case 67108901:
				markPosition = 2;
				break;
				
			case 67108948:
			case 67108949:
				markPosition = 3;
				break;
				
			default:
				break;
		}
		
		// The graph sits at the top margin, and the height it returns becomes the starting y of
		// the text; a height of 0 abandons the page.
		int graphH = m_diagGraph.drawDiagGraph(g2, true, markPosition, 
				                                PAGE_MARGINX, PAGE_MARGINY);
		if(graphH == 0)
			return false;
		
		g2.setColor(Color.black);
		g2.setFont(m_fontHeading);
		
		//-----------------------------------------------------
		//  Config info 
		//----------------------------------------------------- 
		int y = graphH;	
		// Each text line moves y down one font height, and each heading moves it two.
		y += GraphicsUtil.getFontHeight(g2);
		GraphicsUtil.drawString(g2, XmlNodeStr.DiagnosticTest_text, 
				PAGE_MARGINX, y, PAGE_WIDTH, 2);
		y += GraphicsUtil.getFontHeight(g2) * 2;
		
		g2.setFont(m_fontText);
		for(int i = 0; i < ConfigInfoTags.length; i++)
		{
			GraphicsUtil.drawString(g2, 
				PrivateLabelReplacement.LabelReplace(Resource.getString(diagBundle, ConfigInfoTags[i])),
                    PAGE_MARGINX * 2, y, descWidth, 2);
			GraphicsUtil.drawString(g2, getConfigInfoString(i),  
					PAGE_MARGINX * 2 + descWidth, y, PAGE_WIDTH - descWidth, 2);	
			y += GraphicsUtil.getFontHeight(g2);
		}
		y += GraphicsUtil.getFontHeight(g2);
		
		//-----------------------------------------------------
		//  Error or Status depending on the test results 
		//----------------------------------------------------- 
		if(m_diagError.m_errorCode != 0)
		{
			// Test Error
			g2.setFont(m_fontHeading);
			GraphicsUtil.drawString(g2, XmlNodeStr.DiagnosticTestError_text, 
					PAGE_MARGINX, y, PAGE_WIDTH - 32, 2);
			y += GraphicsUtil.getFontHeight(g2) * 2;
			
			g2.setFont(m_fontText);
			GraphicsUtil.drawString(g2, m_diagError.m_errorMsg, 
					PAGE_MARGINX * 2, y, PAGE_WIDTH - PAGE_MARGINX * 2, 2);	
			y += GraphicsUtil.getFontHeight(g2);
			
			// The extended line appears only when a SAN error object exists and its extended code
			// is nonzero.
			if(m_diagError.m_sanError != null && m_diagError.m_sanError.extendedError != 0)
			{
				GraphicsUtil.drawString(g2, 
						XmlNodeStr.DiagnosticTestExtendedError_text + m_diagError.m_sanError.extendedError, 
						PAGE_MARGINX * 2, y, PAGE_WIDTH - PAGE_MARGINX * 2, 2);
				y += GraphicsUtil.getFontHeight(g2);
			}
		}
		else
		{
			// Test Statistics - Performance
			g2.setFont(m_fontHeading);
			GraphicsUtil.drawString(g2, XmlNodeStr.PerformanceStatistics_text, 
					PAGE_MARGINX, y, PAGE_WIDTH - PAGE_MARGINX, 2);	
			y += GraphicsUtil.getFontHeight(g2) * 2;
			
			g2.setFont(m_fontText);
			// Performance values are drawn in the same value column as the configuration values,
			// starting at x = PAGE_MARGINX * 2 + descWidth.
			for(int i = 0; i < PerformanceStatsTags.length; i++)
			{
				GraphicsUtil.drawString(g2, 
						Resource.getString(diagBundle, PerformanceStatsTags[i]),
	                    PAGE_MARGINX * 2, y, descWidth, 2);
				GraphicsUtil.drawString(g2, getPerfStatsString(i),  
						PAGE_MARGINX * 2 + descWidth, y, PAGE_WIDTH - descWidth - PAGE_MARGINX * 2, 
						2);	
				y += GraphicsUtil.getFontHeight(g2);
			}
			
			// Test Statistics - Communication
			y += GraphicsUtil.getFontHeight(g2);
			g2.setFont(m_fontHeading);
			GraphicsUtil.drawString(g2, XmlNodeStr.CommunicationStatistics_text, 
					PAGE_MARGINX, y, PAGE_WIDTH - PAGE_MARGINX, 2);	
			y += GraphicsUtil.getFontHeight(g2) * 2;
			
			g2.setFont(m_fontText);
			GraphicsUtil.drawString(g2, XmlNodeStr.RPCStatus_text, 
					PAGE_MARGINX * 2, y, PAGE_WIDTH - PAGE_MARGINX, 2);	
			y += GraphicsUtil.getFontHeight(g2) * 2;
			
			// Each RPC value is the short form, in MB without a byte count, produced by
			// getrpcTestStatusTotal.
			for(int i = 0; i < rpcTestStatusTags.length; i++)
			{
				GraphicsUtil.drawString(g2, 
						Resource.getString(diagBundle, rpcTestStatusTags[i]),
	                    PAGE_MARGINX * 2, y, descWidth, 2);
				GraphicsUtil.drawString(g2, getrpcTestStatusTotal(i),  
						PAGE_MARGINX * 2 + descWidth, y, PAGE_WIDTH - descWidth - PAGE_MARGINX - 2, 
						2);	
				y += GraphicsUtil.getFontHeight(g2);
			}
			y += GraphicsUtil.getFontHeight(g2);
			GraphicsUtil.drawString(g2, XmlNodeStr.RUDPStatus_text, 
					PAGE_MARGINX * 2, y, PAGE_WIDTH - PAGE_MARGINX, 2);	
			y += GraphicsUtil.getFontHeight(g2) * 2;
			
			for(int i = 0; i < rudpTestStatusTags.length; i++)
			{
				GraphicsUtil.drawString(g2, 
						Resource.getString(diagBundle, rudpTestStatusTags[i]),
	                    PAGE_MARGINX * 2, y, descWidth, 2);
				GraphicsUtil.drawString(g2, getrudpTestStatusTotal(i),  
						PAGE_MARGINX * 2 + descWidth, y, PAGE_WIDTH - descWidth - PAGE_MARGINX - 2, 
						2);	
				y += GraphicsUtil.getFontHeight(g2);
			}
		}
		
		// Releases the drawing context before wrapping the finished image in a one-page document.
		g2.dispose();
		
		m_diagReportDoc = new ReportDocument(biList);
		return true;
	}
	
	
	/**
	 * Read-and-clear: after one call returns true, later calls return false until updateResults
	 * sets the flag again.
	 */
	public boolean isDiagResultsChanged()
	{
		boolean bChanged = m_diagChanged;
		m_diagChanged = false;
		return bChanged;
	}
	
	
	/**
	 * Measures with the heading font, carrying the running maximum through the four tag lists that
	 * the page image draws.
	 */
	private int getMaxDescWidth(Graphics2D g2)
	{
		int maxW = 0;
		g2.setFont(m_fontHeading);
		
		maxW = DiagGraph.getMaxStringWidth(g2, ConfigInfoTags, maxW,  DIAG_BUNDLE_CLASS);
		maxW = DiagGraph.getMaxStringWidth(g2, PerformanceStatsTags, maxW,  DIAG_BUNDLE_CLASS);
		maxW = DiagGraph.getMaxStringWidth(g2, rpcTestStatusTags, maxW,  DIAG_BUNDLE_CLASS);
		maxW = DiagGraph.getMaxStringWidth(g2, rudpTestStatusTags, maxW,  DIAG_BUNDLE_CLASS);
		
		return maxW;
	}
	
	/**
	 * Rebuilds the text area from empty. The configuration block is always written. Code 0 adds
	 * per-snapshot, before/after and total sections. A nonzero code adds only the error text, and
	 * a null error object leaves only the configuration.
	 */
	public void createDiagDetails(DataTextArea txtAreaDiagDetails)
	{
		if(txtAreaDiagDetails == null)
			return;
		
		txtAreaDiagDetails.setText("");
		
		txtAreaDiagDetails.append(DETAIL_SUBHEADING_PREFIX + 
				XmlNodeStr.DiagnosticTest_text + DETAIL_SUBHEADING_PREFIX + "\n\n");
		for(int i = 0; i < ConfigInfoTags.length; i++)
		{
			txtAreaDiagDetails.addLine(
					PrivateLabelReplacement.LabelReplace(Resource.getString(diagBundle, ConfigInfoTags[i])),
                    getConfigInfoString(i));
		}
		txtAreaDiagDetails.append("\n");
		
		if(m_diagError != null && m_diagError.m_errorCode == 0)
		{
			txtAreaDiagDetails.append(DETAIL_SUBHEADING_PREFIX + 
					XmlNodeStr.PerformanceStatistics_text + DETAIL_SUBHEADING_PREFIX + "\n\n");
			
			// Snapshots are numbered 1 to 6 in the text; an empty slot prints only its counter
			// line.
			for(int n = 0; n < 6; n++)
			{
				txtAreaDiagDetails.append(XmlNodeStr.SANDiag_TestCounter_text + (n + 1) + "\n");
				
    			SCGetTestStatusRes scRes = TestStatusResults[n];
    			if(scRes != null)
    			{
    				txtAreaDiagDetails.append("\n" + XmlNodeStr.RPCStatus_text + "\n\n");
    				for(int i = 0; i < rpcTestStatusTags.length; i++)
    				{
    					txtAreaDiagDetails.addLine(Resource.getString(diagBundle, rpcTestStatusTags[i]),
                                SANClientDiag.getrpcTestStatusValue(i, scRes, true));
    				}
    				
    				txtAreaDiagDetails.append("\n" + XmlNodeStr.RUDPStatus_text + "\n\n");
    				for(int i = 0; i < rudpTestStatusTags.length; i++)
    				{
    					txtAreaDiagDetails.addLine(Resource.getString(diagBundle, rudpTestStatusTags[i]),
                                SANClientDiag.getrudpTestStatusValue(i, scRes, true));
    				}
    			}
    			
    			txtAreaDiagDetails.append("\n");
			}
			
			txtAreaDiagDetails.append(DETAIL_SUBHEADING_PREFIX + 
					XmlNodeStr.CommunicationStatistics_text + DETAIL_SUBHEADING_PREFIX + "\n\n");
			
			// Pass 0 lists the statistics taken before the test and pass 1 those taken after.
			for(int n = 0; n < 2; n++)
			{
				if(n == 0)
					txtAreaDiagDetails.append(XmlNodeStr.TestStatisticsBefore_tag + "\n");
				else	
					txtAreaDiagDetails.append(XmlNodeStr.TestStatisticsAfter_tag + "\n");
				
    			SCGetStatisticsRes scRes = TestStatsResults[n];
    			for(int i = 0; i < TestStatsTags.length; i++)
	    		{
		    		txtAreaDiagDetails.addLine(Resource.getString(diagBundle, TestStatsTags[i]),
                            SANClientDiag.getTestStatsValue(i, scRes));
		    	}
    			txtAreaDiagDetails.append("\n");
			}
			
			// The totals section is headed by the error text for code 0, which is always the value
			// here; the totals include raw byte counts.
			txtAreaDiagDetails.append(DETAIL_SUBHEADING_PREFIX + 
					SANClientDiag.SANClientRPCError(m_diagError.m_errorCode) + DETAIL_SUBHEADING_PREFIX + "\n\n");
			txtAreaDiagDetails.append("\n" + XmlNodeStr.RPCStatus_text + "\n\n");
			for(int i = 0; i < rpcTestStatusTags.length; i++)
			{
				txtAreaDiagDetails.addLine(Resource.getString(diagBundle, rpcTestStatusTags[i]),
                        getrpcTestStatusTotal(i, true));
			}
			txtAreaDiagDetails.append("\n" + XmlNodeStr.RUDPStatus_text + "\n\n");
			for(int i = 0; i < rudpTestStatusTags.length; i++)
			{
				txtAreaDiagDetails.addLine(Resource.getString(diagBundle, rudpTestStatusTags[i]),
                        getrudpTestStatusTotal(i, true));
			}
		}
		else if(m_diagError != null)
		{
			txtAreaDiagDetails.append(
					SANClientDiag.SANClientRPCError(m_diagError.m_errorCode) + "\n");
			if(m_diagError.m_sanError != null && m_diagError.m_sanError.extendedError != 0)
			{
				txtAreaDiagDetails.append(
						XmlNodeStr.DiagnosticTestExtendedError_text + m_diagError.m_sanError.extendedError + "\n");
			}
		}
	}
	
	
	/**
	 * Stamping the current time makes the cached report out of date. The view is refreshed, and
	 * the changed flag set, only when the tree's selected node is this connection.
	 */
	private void updateResults()
	{
		m_timeStampDiagResults = m_dateTimeUtil.getNow();
		
		if(m_guiVdc != null && Global.tree.getSelectionPath() != null
				&& Global.tree.getSelectionPath().getLastPathComponent() == m_guiVdc)
		{
			m_diagChanged = true;
			m_guiVdc.refreshViewPanel();
		}
	}

	
	/**
	 * Any index outside 0 to 3 gives an empty string.
	 */
	private String getConfigInfoString(int index)
	{
		switch(index)
		{
			case INX_CFG_DATETIME:
				return m_SANClientDiag.getStartTestDateTime();
			case INX_CFG_SANCLIENT:	
				return m_strClientName;
			case INX_CFG_IPSTORSERVER:	
				return m_strServerName;
			case INX_CFG_SANDEVID:	
				return String.valueOf(m_SANDeviceID);
		}
		
		return "";
	}

	
	private String getrpcTestStatusTotal(int index)
	{
		return getrpcTestStatusTotal(index, false);
	}
	
	/**
	 * Counts are the last snapshot minus the first, formatted with the default locale's
	 * DecimalFormat. For example, 1200 requests at the end and 200 at the start give 1000, shown
	 * as "1,000" under US grouping. Byte counts pass through Util.toMB_ex; with withDataInBytes
	 * the raw byte difference follows in parentheses. Error counters come from the final snapshot
	 * only. An unknown index gives "".
	 */
	private String getrpcTestStatusTotal(int index, boolean withDataInBytes)
	{
		DecimalFormat df = (DecimalFormat)DecimalFormat.getInstance();
		
		long last = 0, first = 0;
		long data = 0;
		
		switch(index)
		{
			case INX_STATUS_REQ_SENT:
				last = Util.Int64toLong(TestStatusResults[5].stats.rpcStats.nRequestSent);
				first = Util.Int64toLong(TestStatusResults[0].stats.rpcStats.nRequestSent);
				return df.format(last - first);
			case INX_STATUS_REPLY_RECV:	
				last = Util.Int64toLong(TestStatusResults[5].stats.rpcStats.nReplyReceived);
				first = Util.Int64toLong(TestStatusResults[0].stats.rpcStats.nReplyReceived);
				return df.format(last - first);
			case INX_STATUS_DATA_SENT:	
				last = Util.Int64toLong(TestStatusResults[5].stats.rpcStats.cbRequestSent);
				first = Util.Int64toLong(TestStatusResults[0].stats.rpcStats.cbRequestSent);
				data = last - first;
				if(!withDataInBytes)
					return df.format(Util.toMB_ex(data)) + " " + 
					CommonStr.Mbytes_text;
				else
					return df.format(Util.toMB_ex(data)) + " " + 
					CommonStr.Mbytes_text + "( " + df.format(data) + " " +
					CommonStr.Bytes_text + " )";	
			case INX_STATUS_DATA_RECV:	
				last = Util.Int64toLong(TestStatusResults[5].stats.rpcStats.cbReplyReceived);
				first = Util.Int64toLong(TestStatusResults[0].stats.rpcStats.cbReplyReceived);
				data = last - first;
				if(!withDataInBytes)
					return df.format(Util.toMB_ex(data)) + " " + 
					CommonStr.Mbytes_text;
				else
					return df.format(Util.toMB_ex(data)) + " " + 
					CommonStr.Mbytes_text + "( " + df.format(data) + " " +
					CommonStr.Bytes_text + " )";	
			case INX_STATUS_UNAVAIL_REPLY:	
				return df.format(TestStatusResults[5].stats.rpcStats.nUnavailReply);
			case INX_STATUS_BAD_ARG:	
				return df.format(TestStatusResults[5].stats.rpcStats.nBadArgReply);
			case INX_STATUS_SYSTEM_ERR:	
				return df.format(TestStatusResults[5].stats.rpcStats.nSysErrorReply);
			case INX_STATUS_UNAUTH_REPLY:	
				return df.format(TestStatusResults[5].stats.rpcStats.nBadAuthReply);
			case INX_STATUS_BAD_DELIMITER:	
				return df.format(TestStatusResults[5].stats.rpcStats.nBadDelimiter);
			case INX_STATUS_BAD_HEADER:	
				return df.format(TestStatusResults[5].stats.rpcStats.nBadHeader);
		}
		
		return "";
	}
	
	private String getrudpTestStatusTotal(int index)
	{
		return getrudpTestStatusTotal(index, false);
	}
	
	/**
	 * Packet counters are int fields subtracted as ints. The two data counters are 64-bit values
	 * converted with Util.Int64toLong before subtracting and are then formatted like the RPC byte
	 * counts.
	 */
	private String getrudpTestStatusTotal(int index, boolean withDataInBytes)
	{
		DecimalFormat df = (DecimalFormat)DecimalFormat.getInstance();
		
		int nLast, nFirst;
		long last= 0, first = 0;
		long data = 0;
		
		switch(index)
		{
			case INX_STATUS_PACKET_SENT:
				nLast = TestStatusResults[5].stats.rudpStats.nPktSent;
				nFirst = TestStatusResults[0].stats.rudpStats.nPktSent;
				return df.format(nLast - nFirst);
			case INX_STATUS_PACKET_RECV:	
				nLast = TestStatusResults[5].stats.rudpStats.nPktRcv;
				nFirst = TestStatusResults[0].stats.rudpStats.nPktRcv;
				return df.format(nLast - nFirst);
			case INX_STATUS_UDATA_SENT:	
				last = Util.Int64toLong(TestStatusResults[5].stats.rudpStats.nDataSent);
				first = Util.Int64toLong(TestStatusResults[0].stats.rudpStats.nDataSent);
				data = last - first;
				if(!withDataInBytes)
					return df.format(Util.toMB_ex(data)) + " " + 
					CommonStr.Mbytes_text;
				else
					return df.format(Util.toMB_ex(data)) + " " + 
					CommonStr.Mbytes_text + "( " + df.format(data) + " " +
					CommonStr.Bytes_text + " )";	
			case INX_STATUS_UDATA_RECV:	
				last = Util.Int64toLong(TestStatusResults[5].stats.rudpStats.nDataRecv);
				first = Util.Int64toLong(TestStatusResults[0].stats.rudpStats.nDataRecv);
				data = last - first;
				if(!withDataInBytes)
					return df.format(Util.toMB_ex(data)) + " " + 
					CommonStr.Mbytes_text;
				else
					return df.format(Util.toMB_ex(data)) + " " + 
					CommonStr.Mbytes_text + "( " + df.format(data) + " " +
					CommonStr.Bytes_text + " )";
			case INX_STATUS_PACKET_REJECT:	
				nLast = TestStatusResults[5].stats.rudpStats.nReject;
				nFirst = TestStatusResults[0].stats.rudpStats.nReject;
				return df.format(nLast - nFirst);		
			case INX_STATUS_PACKET_RETRANSMIITED:	
				nLast = TestStatusResults[5].stats.rudpStats.nRetransmit;
				nFirst = TestStatusResults[0].stats.rudpStats.nRetransmit;
				return df.format(nLast - nFirst);
			case INX_STATUS_PACKET_OUT_OR_ORDER:	
				nLast = TestStatusResults[5].stats.rudpStats.nOutOfOrder;
				nFirst = TestStatusResults[0].stats.rudpStats.nOutOfOrder;
				return df.format(nLast - nFirst);
			case INX_STATUS_SEND_ERRORS_IMMEDIATE:
				nLast = TestStatusResults[5].stats.rudpStats.nSendErrorImmed;
				nFirst = TestStatusResults[0].stats.rudpStats.nSendErrorImmed;
				return df.format(nLast - nFirst);
			case INX_STATUS_SEND_ERRORS_FINAL:	
				nLast = TestStatusResults[5].stats.rudpStats.nSendErrorFinal;
				nFirst = TestStatusResults[0].stats.rudpStats.nSendErrorFinal;
				return df.format(nLast - nFirst);
			case INX_STATUS_BAD_UDP_FRAGMENTS_REJECTED:	
				nLast = TestStatusResults[5].stats.rudpStats.nUdpFragReject;
				nFirst = TestStatusResults[0].stats.rudpStats.nUdpFragReject;
				return df.format(nLast - nFirst);
			case INX_STATUS_BAD_PACKET_DROPPED_MEM:	
				nLast = TestStatusResults[5].stats.rudpStats.nPktDropMem;
				nFirst = TestStatusResults[0].stats.rudpStats.nPktDropMem;
				return df.format(nLast - nFirst);
			case INX_STATUS_BAD_PACKET_DROPPED_MISC:	
				nLast = TestStatusResults[5].stats.rudpStats.nPktDropMisc;
				nFirst = TestStatusResults[0].stats.rudpStats.nPktDropMisc;
				return df.format(nLast - nFirst);
		}
		return "";
	}
	
	/**
	 * Elapsed time is reported as a fixed 5 seconds. Throughput divides the bytes-read difference
	 * by 5 with integer division before converting to MB. For example, 50,000,000 bytes gives
	 * 10,000,000 bytes per second, which is then passed to Util.toMB_ex.
	 */
	private String getPerfStatsString(int index)
	{
		DecimalFormat df = (DecimalFormat)DecimalFormat.getInstance();
		
		long last = 0, first = 0;
		
		switch(index)
		{
			case INX_PERF_READ_CMD:	
				return df.format(TestStatsResults[1].stats.readCmds 
				 	    -  TestStatsResults[0].stats.readCmds);	
			case INX_PERF_DATA_READ:	
				last = Util.Int64toLong(TestStatsResults[1].stats.cbRead);
				first = Util.Int64toLong(TestStatsResults[0].stats.cbRead);
				
				return df.format(Util.toMB_ex(last - first))  + " " + 
					   CommonStr.Mbytes_text;
			case INX_PERF_ELAPSED:	
					return String.valueOf(5) + " " + 
						CommonStr.seconds_text;
			case INX_PERF_THROUGHPUT:	
    			last = Util.Int64toLong(TestStatsResults[1].stats.cbRead);
    			first = Util.Int64toLong(TestStatsResults[0].stats.cbRead);
				
				return df.format(Util.toMB_ex((last - first)/5L)) + " " + 
					   CommonStr.Mbytes_sec_text;
		}
		
		return "";
	}
	
	
	/**
	 * No action is needed when a status request is sent; only the replies are stored.
	 */
	public void TestStatusRequest(DiagStatusEvent e)
	{
	}
	
	
	/**
	 * Stores each snapshot at its counter index; counters of 6 or more are ignored, so slots 0 to
	 * 5 hold the first six snapshots.
	 */
	public void TestStatusReady(DiagStatusEvent e)
	{
		int nCount = e.getCounter();
		if(nCount < 6)
		{
			SCGetTestStatusRes res = e.getSCGetTestStatusRes();
			TestStatusResults[nCount] = res;
		}
	}
	
	
	/**
	 * Stores the before and after statistics at counters 0 and 1; higher counters are ignored.
	 */
	public void TestStatisticsReady(DiagStatusEvent e)
	{
		int nCount = e.getCounter();
		if(nCount < 2)
		{
			SCGetStatisticsRes res = e.getSCGetStatisticsRes();
			TestStatsResults[nCount] = res;
		}
	}
	
	
	/**
	 * A cancelled test restores the previous results without changing the stamp, so a report
	 * already built from them stays current. A completed test stamps new results.
	 */
	public void TestEnd(DiagStatusEvent e)
	{
		if(e.isCancelled())
			restoreResults();
		else
			updateResults();
	}
	
	
	/**
	 * Exceptions need no handling here; only the end of the test decides whether results are kept
	 * or restored.
	 */
	public void TestException(DiagStatusEvent e)
	{
	}

	
	/**
	 * Moves the current results into the backups and nulls them. While a test runs isDataAvailable
	 * is false and no report can be built.
	 */
	private void backupResults()
	{
		m_diagErrorBackup = m_diagError;
		m_diagError = null;
			
		for(int i = 0; i < 6; i++)
		{
			TestStatusResultsBackup[i] = TestStatusResults[i];
			TestStatusResults[i] = null;
		}
		for(int i = 0; i < 2; i++)
		{
			TestStatsResultsBackup[i] = TestStatsResults[i];
			TestStatsResults[i] = null;
		}
	}
	
	
	/**
	 * Copies the backups back; the backup arrays keep their references until the next
	 * backupResults.
	 */
	private void restoreResults()
	{
		m_diagError = m_diagErrorBackup;
		
		for(int i = 0; i < 6; i++)
			TestStatusResults[i] = TestStatusResultsBackup[i];
		for(int i = 0; i < 2; i++)
			TestStatsResults[i] = TestStatsResultsBackup[i];
	}

	
	/**
	 * Becomes true as soon as a test start returns an error object, including a start that failed
	 * with a nonzero code.
	 */
	public boolean isDataAvailable()
	{ 
		if(m_diagError == null)
			return false;
		
		return true;
	}
}
