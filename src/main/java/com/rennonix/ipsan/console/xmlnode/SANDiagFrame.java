/*
 * Runs a SAN client diagnostic through a SANClientDiag helper and shows the results in two tabs: a
 * drawn report page and a plain-text details list. Callers first use startDiagServer, then
 * startDiagTest, which saves the previous results, starts the test and shows a progress dialog.
 * The helper then calls back through the DiagStatusListener methods, filling six status snapshots
 * and two statistics snapshots. TestEnd either restores the saved results on cancel or rebuilds
 * both views and shows the frame. The report page is drawn lazily on the first paint after a
 * rebuild, into an offscreen image that is cached until cleared.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.ConsoleFrame;
import com.rennonix.ipsan.console.accessiblity.AccessibilityPackage;
import com.rennonix.ipsan.console.chart.ColorTable;
import com.rennonix.ipsan.console.chart.GraphicsUtil;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTextArea;
import com.rennonix.ipsan.console.widget.FSJScrollPane;
import com.rennonix.ipsan.console.widget.ReportDocument;
import com.rennonix.ipsan.console.widget.ReportDocumentPane;
import com.rennonix.ipsan.rpc.SCGetStatisticsRes;
import com.rennonix.ipsan.rpc.SCGetTestStatusRes;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.util.Resource;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.util.ResourceBundle;

import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.WindowConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

/**
 * The constructor registers the frame as a status listener on its own SANClientDiag, so the
 * callbacks below fill the result arrays for every test this frame starts.
 */
public class SANDiagFrame extends JFrame implements DiagStatusListener {
	/**
	 * Pixel size of the single offscreen report page; the white page, its gray border and all text
	 * widths are laid out against these bounds.
	 */
	public static final int PAGE_WIDTH = 680;
	public static final int PAGE_HEIGHT = 980;
	final static int TEST_RESULT_ROWS=200;
	final static int TEST_RESULT_COLS=2;		// tag description & result
	final static int DEFAULT_WIDTH=710;
	final static int DEFAULT_HEIGHT=640;

	final static int GRAPH_GAP = 4;
	
	final static int PAGE_MARGINX = 32;// 32=0.4"
	final static int PAGE_MARGINY = 16;// 16=0.2"

	/**
	 * The graph indices are the markPosition values passed to DiagGraph, and they line up with the
	 * four entries of m_graphImages and m_strImageFiles.
	 */
	final static int NUM_GRAPHS = 4;
	final static int INX_GRAPH_SANCLIENT = 0;
	final static int INX_GRAPH_ADAPTER = 1;
	final static int INX_GRAPH_CONNECTION = 2;
	final static int INX_GRAPH_SANRESOURCES = 3;
	/**
	 * Each config index is the position of its tag in ConfigInfoTags; getConfigInfoString is
	 * called with the loop position, so the two orders must stay matched.
	 */
	final static int CFG_TAGS = 4;
	final static int INX_CFG_DATETIME = 0;
	final static int INX_CFG_SANCLIENT = 1;
	final static int INX_CFG_IPSTORSERVER = 2;
	final static int INX_CFG_SANDEVID = 3;
	/**
	 * The status indices are looked up in getTestStatusTotal using the loop position over
	 * rpcTestStatusTags, so this order must match the tag array returned by SANClientDiag.
	 */
	final static int STATUS_TAGS = 10;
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
	final static int STATS_TAGS = 6;
	final static int INX_STATS_READ_CMD = 0;
	final static int INX_STATS_WRITE_CMD = 1;
	final static int INX_STATS_MISC_CMD = 2;
	final static int INX_STATS_ERRORS = 3;
	final static int INX_STATS_DATA_READ = 4;
	final static int INX_STATS_DATA_WRITTEN = 5;
	/**
	 * These indices follow the order of PerformanceStatsTags, which getPerfStatsString relies on
	 * when the report loop passes its position.
	 */
	final static int PERF_TAGS = 4;
	final static int INX_PERF_READ_CMD = 0;
	final static int INX_PERF_DATA_READ = 1;
	final static int INX_PERF_ELAPSED = 2;
	final static int INX_PERF_THROUGHPUT = 3;
	final static String DETAIL_SUBHEADING_PREFIX = "----------"; // This numbers of '-' used as prefix of a sub-heading


	protected BevelBorder bevelBorderRaised = new BevelBorder(BevelBorder.RAISED);
	protected BevelBorder bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED);
	protected EtchedBorder etchedBorderLowered = new EtchedBorder(EtchedBorder.LOWERED);

	JTabbedPane paneDiagResults = new JTabbedPane();
	GraphPanel panelReport = new GraphPanel();
	ReportDocumentPane reportDocPaneDiag = new ReportDocumentPane(null);
	FSJScrollPane scrollpaneDiagReport = new FSJScrollPane(reportDocPaneDiag);
	AccessibilityPackage m_accPkg = ((ConsoleFrame)Global.frame).getAccessibilityPackage();
	
	int m_descLen = 60;
	int m_dataLen = 80;
	JPanel panelDetails = new JPanel();
	DataTextArea txtAreaDiagDetails = new DataTextArea(m_descLen, m_dataLen);
	FSJScrollPane scrollpaneDiagDetails = new FSJScrollPane(txtAreaDiagDetails);
	Color m_color = Color.black;
	Font m_fontText = ConsoleFontTable.Dialog_Plain_12;
	Font m_fontHeading = ConsoleFontTable.Dialog_Bold_12;

	Frame m_parentFrame = null;
	SANClientDiag m_SANClientDiag = new SANClientDiag();
	SANClientProxy m_proxy = null;		// RPC client proxy
	Component m_currentComponent = null;
	
	/**
	 * The client name is set in startDiagServer, while the server name and device id are set in
	 * startDiagTest; all three appear in the configuration rows.
	 */
	String m_strClientName = "";
	String m_strServerName = "";
	int m_SANDeviceID = 0;

	/**
	 * There are six status snapshots, indexed by the event counter in TestStatusReady. The totals
	 * take slot 0 as the first reading and slot 5 as the last.
	 */
	SCGetTestStatusRes[] TestStatusResults = new SCGetTestStatusRes[6];
	/**
	 * The two statistics snapshots hold the "before" reading in slot 0 and the "after" reading in
	 * slot 1, matching the labels printed in createDiagDetails.
	 */
	SCGetStatisticsRes[] TestStatsResults = new SCGetStatisticsRes[2];
	DiagError m_diagError = null;

	/**
	 * These hold the previous run's results so a cancelled test can put them back through
	 * restoreResults.
	 */
	SCGetTestStatusRes[] TestStatusResultsBackup = new SCGetTestStatusRes[6];
	SCGetStatisticsRes[] TestStatsResultsBackup = new SCGetStatisticsRes[2];
	DiagError m_diagErrorBackup = null;

	Image[] m_graphImages = {null, null, null, null};
	Color m_colorMark = Color.red;
	int m_markWidth = 28;
	int m_markHeight = 28;
	String[] m_strImageFiles = {"SANDiagClient.gif",
							"SANDiagAdapter.gif",
							"SANDiagConnection.gif",
							"SANDiagResources.gif"};

	// property bundle
	static final String DIAG_BUNDLE_CLASS = "com.rennonix.ipsan.console.xmlnode.XmlNodeStrConst";
	static ResourceBundle diagBundle = null;

	static {
		// Loads the bundle once for the class; it resolves every *_tag key used as a row label in
		// both the report and the details text.
		diagBundle = null;
		String strLanguage = "en";
		String strCountry = "US";
		if (diagBundle == null) {
			diagBundle = Resource.getResourceHandle(DIAG_BUNDLE_CLASS);
		}
	}

	String[] ConfigInfoTags = {"DateTime_tag", "ClientName_tag", "IPStorServerName_tag", "SANResourceID_tag"};

	/**
	 * These initializers call m_SANClientDiag, which works only because field initializers run in
	 * textual order and that field is declared above.
	 */
	String[] rpcTestStatusTags = m_SANClientDiag.getrpcTestStatusTags();
	String[] TestStatsTags = m_SANClientDiag.getTestStatsTags();
	String[] PerformanceStatsTags = {"TotalReadCommands_tag", "TotalDataRead_tag", "ElapsedTime_tag", "ReadTestThroughput_tag"};

	public SANDiagFrame(Frame parentFrame, String title, SANClientProxy clientProxy) {
		String strTitle = ((title == null) ? XmlNodeStr.Diagnostic_title : title);
		setTitle(strTitle);
		m_parentFrame = parentFrame;
		m_proxy = clientProxy;
		m_SANClientDiag.setClientProxy(m_proxy);

		// Closing the window does nothing by default; SANDiagWindow hides the frame instead, so
		// the RPC server and results survive until closeFrame is called.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		getContentPane().setLayout(new BorderLayout(0, 0));
		getContentPane().setBackground(m_accPkg.getDialogTitleBackgroundColor());
		// Add the default "SANConsole Frame" image here
		try {
			// A missing icon is ignored so the frame still gets built.
			setIconImage(Gallery.getImageIcon("SANConsoleIcon.gif").getImage());    
		}
		catch (Exception e) {}
		setResizable(true);
		setVisible(false);

		// create all the major panels
		createTabbedPane();

		getContentPane().add("Center", paneDiagResults);

		SANDiagWindow aSANDiagWindow = new SANDiagWindow();
		addWindowListener(aSANDiagWindow);

		// Add ChangeListener for 'Diagnostic Status'
		m_SANClientDiag.addDiagStatusListener(this);
		pack();
	}

	/**
	 * Refuses with false while a test is running. Otherwise it records the client name for the
	 * report and connects, showing an error dialog naming the client if the connection fails.
	 */
	public boolean startDiagServer(String strClientName, String strUserName, String strPassword) {
		if (m_SANClientDiag.isTestInProgress() == true) {
			return false;
		}

		m_strClientName = strClientName;
		boolean bConnected = m_SANClientDiag.startSANClientRPCServer(strClientName, strUserName, strPassword);
		if (bConnected == false) {
			JOptionPane.showMessageDialog(this, XmlNodeStr.SANClientRPCConnectionError_text+strClientName, getTitle(), JOptionPane.ERROR_MESSAGE);
		}
		return bConnected;
	}
	/**
	 * While a test is running, this returns the current error without starting anything. On a
	 * nonzero immediate error code, the views are rebuilt at once and the progress dialog is
	 * discarded. On zero, the dialog is shown and the results wait for the TestEnd callback.
	 */
	public DiagError startDiagTest(String strServerName, int SANDeviceID) {
		if (m_SANClientDiag.isTestInProgress() == true) {
			return m_diagError;
		}

		setVisible(false);
		// The old results are saved and nulled before the test starts, so callbacks from the new
		// run fill empty slots and a cancel can restore the saved ones.
		backupResults();

		m_strServerName = strServerName;
		m_SANDeviceID = SANDeviceID;
		String strSANDevice = XmlNodeStr.SANResourceID_tag+m_SANDeviceID;
		// The names are pushed to the graph before the test so any report drawn afterwards labels
		// the new client, server and device.
		panelReport.setNames(m_strClientName, m_strServerName, strSANDevice);
		
		String strTitle = XmlNodeStr.Diagnostic_title+" - "+m_strClientName;
		SANDiagProgress dlgProgress = new SANDiagProgress(m_parentFrame, strTitle, m_SANClientDiag);

		m_diagError = m_SANClientDiag.startSANClientTest(strServerName, SANDeviceID);

		if (m_diagError.m_errorCode != 0) {
			updateResults();
			dlgProgress.dispose();
		}
		else {
			dlgProgress.show();
		}

		return m_diagError;
	}

	/**
	 * Centers over the parent frame before showing; the parent may be null, as in main.
	 */
	public void showFrame() {
		Util.centerWindow(m_parentFrame, this);
		setVisible(true);
	}

	/**
	 * Stops the RPC server before disposing, unlike exitFrame, which only hides the window.
	 */
	public void closeFrame() {
		m_SANClientDiag.stopSANClientRPCServer();
		setVisible(false);
		dispose();
	}

	/**
	 * Both panels must be built before they are added as tabs; Report comes first, so it is the
	 * tab shown by default.
	 */
	private void createTabbedPane() {
		createReportPanel();
		createDetailPanel();

		paneDiagResults.setOpaque(false);
		paneDiagResults.add(XmlNodeStr.Diagnostic_Report_text, panelReport);
		paneDiagResults.add(XmlNodeStr.Diagnostic_Details_text, panelDetails);
	}

	private void createReportPanel() {
		panelReport.setLayout(new BorderLayout(0, 0));
		panelReport.setBackground(m_accPkg.getDialogBackgroundColor());
		panelReport.setOpaque(true);
		panelReport.setBorder(etchedBorderLowered);
		scrollpaneDiagReport.setBorder(new EmptyBorder(new Insets(1, 2, 1, 1)));
		reportDocPaneDiag.setBackground(m_accPkg.getDialogBackgroundColor());
		reportDocPaneDiag.setOpaque(true);
		reportDocPaneDiag.setBorder(new EmptyBorder(new Insets(1, 2, 1, 1)));
		panelReport.add("Center", scrollpaneDiagReport);
		reportDocPaneDiag.setOpaque(true);
	}

	private void createDetailPanel() {
		panelDetails.setLayout(new BorderLayout(0, 0));
		panelDetails.setOpaque(false);
		scrollpaneDiagDetails.setBorder(new EmptyBorder(new Insets(1, 2, 1, 1)));
		txtAreaDiagDetails.setOpaque(false);
		txtAreaDiagDetails.setBorder(new EmptyBorder(new Insets(4, 10, 1, 1)));
		panelDetails.add("Center", scrollpaneDiagDetails);
	}

	/**
	 * Only drops the cached document; the page is redrawn on the next paint of GraphPanel from the
	 * current results.
	 */
	private void createDiagReport() {
		panelReport.clearDocument();
	}
	/**
	 * Rebuilds the details text from scratch. The configuration rows are always printed. On
	 * success, it lists each of the six status snapshots, giving just the counter heading when a
	 * slot is empty. It then lists the before and after statistics and the first-to-last totals.
	 * On failure, it prints only the error text and any nonzero extended error.
	 */
	private void createDiagDetails() {
		txtAreaDiagDetails.setText("");

		// Print configuration
		txtAreaDiagDetails.append(DETAIL_SUBHEADING_PREFIX+XmlNodeStr.DiagnosticTest_text+DETAIL_SUBHEADING_PREFIX+"\n\n");
		for (int i=0; i<ConfigInfoTags.length; i++) {
			txtAreaDiagDetails.addLine(Resource.getString(diagBundle, ConfigInfoTags[i]), getConfigInfoString(i));
		}
		txtAreaDiagDetails.append("\n");

		if (m_diagError != null && m_diagError.m_errorCode == 0) {
			// print TestStatusResults
			txtAreaDiagDetails.append(DETAIL_SUBHEADING_PREFIX+XmlNodeStr.PerformanceStatistics_text+DETAIL_SUBHEADING_PREFIX+"\n\n");
			for (int n=0; n<6; n++) {
				txtAreaDiagDetails.append(XmlNodeStr.SANDiag_TestCounter_text+(n+1)+"\n");
				SCGetTestStatusRes scRes = TestStatusResults[n];
				if (scRes != null) {
					for (int i=0; i<rpcTestStatusTags.length; i++) {
						txtAreaDiagDetails.addLine(Resource.getString(diagBundle, rpcTestStatusTags[i]), SANClientDiag.getrpcTestStatusValue(i, scRes));
					}
				}
				txtAreaDiagDetails.append("\n");
			}

			// print TestStatsResults
			txtAreaDiagDetails.append(DETAIL_SUBHEADING_PREFIX+XmlNodeStr.CommunicationStatistics_text+DETAIL_SUBHEADING_PREFIX+"\n\n");
			for (int n=0; n<2; n++) {
				if (n==0) {
					txtAreaDiagDetails.append(XmlNodeStr.TestStatisticsBefore_tag+"\n");
				}
				else {
					txtAreaDiagDetails.append(XmlNodeStr.TestStatisticsAfter_tag+"\n");
				}
				SCGetStatisticsRes scRes = TestStatsResults[n];
				for (int i=0; i<TestStatsTags.length; i++) {
					txtAreaDiagDetails.addLine(Resource.getString(diagBundle, TestStatsTags[i]), SANClientDiag.getTestStatsValue(i, scRes));
				}
				txtAreaDiagDetails.append("\n");
			}

			// print TestStatusResults Totals
			txtAreaDiagDetails.append(DETAIL_SUBHEADING_PREFIX+SANClientDiag.SANClientRPCError(m_diagError.m_errorCode)+DETAIL_SUBHEADING_PREFIX+"\n\n");
			for (int i=0; i<rpcTestStatusTags.length; i++) {
				txtAreaDiagDetails.addLine(Resource.getString(diagBundle, rpcTestStatusTags[i]), getTestStatusTotal(i));
			}
		}
		else {
			txtAreaDiagDetails.append(SANClientDiag.SANClientRPCError(m_diagError.m_errorCode)+"\n");
			if (m_diagError.m_sanError != null && m_diagError.m_sanError.extendedError != 0) {
				txtAreaDiagDetails.append(XmlNodeStr.DiagnosticTestExtendedError_text+m_diagError.m_sanError.extendedError+"\n");
			}
		}
	}
	/**
	 * The document is cleared before the frame is shown, so the paint triggered by showing it
	 * draws the new report rather than the cached one.
	 */
	private void updateResults() {
		createDiagReport();
		createDiagDetails();
		showFrame();
	}

	/**
	 * Returns "" for any index outside the four config indices. For example, index 3 with device
	 * id 2 returns "2".
	 */
	private String getConfigInfoString(int index) {
		switch (index) {
			case INX_CFG_DATETIME:
				return m_SANClientDiag.getStartTestDateTime();
			case INX_CFG_SANCLIENT:
				return m_strClientName;
			case INX_CFG_IPSTORSERVER:
				return m_strServerName;
			case INX_CFG_SANDEVID:
				return new Integer(m_SANDeviceID).toString();
			default:
				return "";
		}
	}

	/**
	* returns the statistic string totalled between the first and the last counter
	*/
	private String getTestStatusTotal(int index) {
		long last, first;
		switch (index) {
			case INX_STATUS_REQ_SENT:
				last = Util.Int64toLong(TestStatusResults[5].stats.rpcStats.nRequestSent);
				first = Util.Int64toLong(TestStatusResults[0].stats.rpcStats.nRequestSent);
				return new Long(last-first).toString();
			case INX_STATUS_REPLY_RECV:
				last = Util.Int64toLong(TestStatusResults[5].stats.rpcStats.nReplyReceived);
				first = Util.Int64toLong(TestStatusResults[0].stats.rpcStats.nReplyReceived);
				return new Long(last-first).toString();
			case INX_STATUS_DATA_SENT:
				last = Util.Int64toLong(TestStatusResults[5].stats.rpcStats.cbRequestSent);
				first = Util.Int64toLong(TestStatusResults[0].stats.rpcStats.cbRequestSent);
				return new Long(Util.toMB_ex(last-first)).toString()+" "+CommonStr.Mbytes_text;
			case INX_STATUS_DATA_RECV:
				last = Util.Int64toLong(TestStatusResults[5].stats.rpcStats.cbReplyReceived);
				first = Util.Int64toLong(TestStatusResults[0].stats.rpcStats.cbReplyReceived);
				return new Long(Util.toMB_ex(last-first)).toString()+" "+CommonStr.Mbytes_text;
			case INX_STATUS_UNAVAIL_REPLY:
				return new Integer(TestStatusResults[5].stats.rpcStats.nUnavailReply).toString();
			case INX_STATUS_BAD_ARG:
				return new Integer(TestStatusResults[5].stats.rpcStats.nBadArgReply).toString();
			case INX_STATUS_SYSTEM_ERR:
				return new Integer(TestStatusResults[5].stats.rpcStats.nSysErrorReply).toString();
			case INX_STATUS_UNAUTH_REPLY:
				return new Integer(TestStatusResults[5].stats.rpcStats.nBadAuthReply).toString();
			case INX_STATUS_BAD_DELIMITER:
				return new Integer(TestStatusResults[5].stats.rpcStats.nBadDelimiter).toString();
			case INX_STATUS_BAD_HEADER:
				return new Integer(TestStatusResults[5].stats.rpcStats.nBadHeader).toString();
			default:
				return "";
		}
	}
	/**
	 * Read commands come from the "after" snapshot alone. Data read is the after-minus-before byte
	 * difference. Throughput divides that difference by 5 before the MB conversion, so a
	 * difference of 5×N bytes is shown as toMB_ex(N).
	 */
	private String getPerfStatsString(int index) {
		long last, first;
		switch (index) {
			case INX_PERF_READ_CMD:
				return new Integer(TestStatsResults[1].stats.readCmds).toString();
			case INX_PERF_DATA_READ:
				last = Util.Int64toLong(TestStatsResults[1].stats.cbRead);
				first = Util.Int64toLong(TestStatsResults[0].stats.cbRead);
				return new Long(Util.toMB_ex(last-first)).toString()+" "+Resource.getString("Mbytes_text");
			case INX_PERF_ELAPSED:
				// Hard-coded 5 seconds here
				return new Integer(5).toString()+" "+Resource.getString("seconds_text");
			case INX_PERF_THROUGHPUT:
				last = Util.Int64toLong(TestStatsResults[1].stats.cbRead);
				first = Util.Int64toLong(TestStatsResults[0].stats.cbRead);
				return new Long(Util.toMB_ex((last-first)/5)).toString()+" "+Resource.getString("Mbytes_sec_text");
			default:
				return "";
		}
	}

	/**
	 * Reacts only to closing events whose source is this frame.
	 */
	class SANDiagWindow extends WindowAdapter {
		public void windowClosing(WindowEvent event) {
			Object object = event.getSource();
			if (object == SANDiagFrame.this)
				SANDiagFrame_windowClosing(event);
		}
	}
	void SANDiagFrame_windowClosing(WindowEvent event) {
		exitFrame();
	}

	/**
	 * Only hides the frame and swallows any exception, so the results and the RPC server stay in
	 * place for a later showFrame.
	 */
	void exitFrame() {
		try {
			setVisible(false);
		}
		catch (Exception e) {
		}
	}
	/**
	 * Makes sure the size adjustment in addNotify happens once, so a later peer re-creation does
	 * not grow the frame again.
	 */
	boolean frameSizeAdjusted = false;
	public void addNotify() {
		// Record the size of the window prior to calling parents addNotify.
		Dimension size = getSize();

		super.addNotify();

		if (frameSizeAdjusted) {
			return;
		}
		frameSizeAdjusted = true;

		// Adjust size of frame according to the insets and menu bar
		JMenuBar menuBar = getRootPane().getJMenuBar();
		int menuBarHeight = 0;
		if (menuBar != null) {
			menuBarHeight = menuBar.getPreferredSize().height;
		}
		Insets insets = getInsets();
		setSize(insets.left + insets.right + size.width, insets.top +
			insets.bottom + size.height + menuBarHeight);
	}

	//===============================================
	// implemented DiagStatusListener
	//===============================================
	public void TestStatusRequest(DiagStatusEvent e) {
	}

	/**
	 * Counters 0 to 5 fill the matching slot; any higher counter is dropped.
	 */
	public void TestStatusReady(DiagStatusEvent e) {
		int nCount = e.getCounter();
		if (nCount < 6) {
			SCGetTestStatusRes res = e.getSCGetTestStatusRes();
			TestStatusResults[nCount] = res;
		}
	}

	/**
	 * Counters 0 and 1 fill the before and after slots; any higher counter is dropped.
	 */
	public void TestStatisticsReady(DiagStatusEvent e) {
		int nCount = e.getCounter();
		if (nCount < 2) {
			SCGetStatisticsRes res = e.getSCGetStatisticsRes();
			TestStatsResults[nCount] = res;
		}
	}

	/**
	 * A cancelled test brings back the previous results without touching the views; a completed
	 * test rebuilds both views and shows the frame.
	 */
	public void TestEnd(DiagStatusEvent e) {
		if (e.isCancelled() == true) {
			restoreResults();
		}
		else {
			updateResults();
		}
	}

	public void TestException(DiagStatusEvent e) {
	}

	/**
	 * The result and backup arrays are the same length, so one index walks both. The live slots
	 * are nulled so stale data never mixes with the new run.
	 */
	private void backupResults() {
		m_diagErrorBackup = m_diagError;
		m_diagError = null;
		for (int i=0; i<TestStatusResults.length; i++) {
			TestStatusResultsBackup[i] = TestStatusResults[i];
			TestStatusResults[i] = null;
		}
		for (int i=0; i<TestStatsResults.length; i++) {
			TestStatsResultsBackup[i] = TestStatsResults[i];
			TestStatsResults[i] = null;
		}
	}
	private void restoreResults() {
		m_diagError = m_diagErrorBackup;
		for (int i=0; i<TestStatusResults.length; i++) {
			TestStatusResults[i] = TestStatusResultsBackup[i];
		}
		for (int i=0; i<TestStatsResults.length; i++) {
			TestStatsResults[i] = TestStatsResultsBackup[i];
		}
	}

	/**
	 * Hosts the scroll pane for the report and builds the report image the first time it paints
	 * after clearDocument. m_diagReportDoc is the cache, and null means the page must be redrawn.
	 */
	class GraphPanel extends JPanel {
		ReportDocument m_diagReportDoc = null;

		DiagGraph m_diagGraph = new DiagGraph("", "", "");

		public GraphPanel() {
		}

		// This method will create and draw all the components of the current
		// document.
		public void paint(Graphics g) {
			super.paint(g);
			// Building on paint ensures a graphics context and a displayable component exist. Once
			// m_diagReportDoc is set, later paints return right away.
			createReportDoc(g);
		}
		public void setNames(String strClientName, String strServerName, String strSANDevice) {
			m_diagGraph.setClientName(strClientName);
			m_diagGraph.setServerName(strServerName);
			m_diagGraph.setSANDevice(strSANDevice);
		}
		public void clearDocument() {
			m_diagReportDoc = null;
		}
		// create the document if it doesn't already exist.
		private boolean createReportDoc(Graphics g) {
			if (m_diagReportDoc != null)
				return true;

			BufferedImage[] biList = new BufferedImage[1];

			// Component.createImage returns null while the panel is not displayable. The method
			// then returns false with the cache still null, so the next paint tries again.
			biList[0] = (BufferedImage) createImage(PAGE_WIDTH, PAGE_HEIGHT);
			if (biList[0] == null)
				return false;
		
			Graphics2D g2 = GraphicsUtil.createGraphics2D(getWidth(), getHeight(), biList[0], g, true, Color.white);
			if (g2== null) {
				return false;
			}

			// Determine first column-width using all strings to be displayed
			int descWidth = getMaxDescWidth(g2)+PAGE_MARGINX;

			g2.setColor(Color.white);
			g2.fillRect(0, 0, PAGE_WIDTH-1, PAGE_HEIGHT-1);
			g2.setColor(ColorTable.getColor("dimgray"));
			g2.drawRect(0, 0, PAGE_WIDTH-1, PAGE_HEIGHT-1);
			g2.setColor(Color.black);

			// Pick the graph component to mark for the error code; none by default
			int markPosition = -1;
			switch (m_diagError.m_errorCode) {
				case 67108897:
				case 67108977:
				case 67108978:
					markPosition = INX_GRAPH_SANCLIENT;
					break;
				case 67108900:
				case 67108901:
					markPosition = INX_GRAPH_CONNECTION;
					break;
				case 67108948:
				case 67108949:
					markPosition = INX_GRAPH_SANRESOURCES;
					break;
			}
			// The height returned by the graph sets where the text starts. Zero aborts without
			// caching, so the next paint tries the whole page again.
			int graphH = m_diagGraph.drawDiagGraph(g2, true, markPosition, PAGE_MARGINX, PAGE_MARGINY);
			if (graphH == 0) {
				//==============================================
				// No image can be drawn for the Error graph
				//==============================================
				return false;
			}

			g2.setColor(Color.black);
			g2.setFont(m_fontHeading);
			// Each row moves y down by one font height, and each heading by two, so the text flows
			// down the page under the graph.
			int y = graphH;
			y += GraphicsUtil.getFontHeight(g2);
			GraphicsUtil.drawString(g2, XmlNodeStr.DiagnosticTest_text, PAGE_MARGINX, y, PAGE_WIDTH, 2);
			y += GraphicsUtil.getFontHeight(g2)*2;
			g2.setFont(m_fontText);

			// Print Configuration description & data
			for (int i=0; i<ConfigInfoTags.length; i++) {
				GraphicsUtil.drawString(g2, Resource.getString(diagBundle, ConfigInfoTags[i]), PAGE_MARGINX*2, y, descWidth, 2);
				GraphicsUtil.drawString(g2, getConfigInfoString(i), PAGE_MARGINX*2+descWidth, y, PAGE_WIDTH-descWidth, 2);
				y += GraphicsUtil.getFontHeight(g2);
			}
			y += GraphicsUtil.getFontHeight(g2);
			// A zero error code prints the performance and communication totals. Any other code
			// prints the error message, and the extended error only when it is nonzero.
			if (m_diagError.m_errorCode == 0) {
				g2.setFont(m_fontHeading);
				GraphicsUtil.drawString(g2, XmlNodeStr.PerformanceStatistics_text, PAGE_MARGINX, y, PAGE_WIDTH-PAGE_MARGINX, 2);
				y += GraphicsUtil.getFontHeight(g2)*2;
				g2.setFont(m_fontText);

				// Print Totals description & data
				for (int i=0; i<PerformanceStatsTags.length; i++) {
					GraphicsUtil.drawString(g2, Resource.getString(diagBundle, PerformanceStatsTags[i]), PAGE_MARGINX*2, y, descWidth, 2);
					GraphicsUtil.drawString(g2, getPerfStatsString(i), PAGE_MARGINX*2+descWidth, y, PAGE_WIDTH-descWidth-PAGE_MARGINX*2, 2);
					y += GraphicsUtil.getFontHeight(g2);
				}

				// Print RPC TestStatusResults Totals description & data
				y += GraphicsUtil.getFontHeight(g2);
				g2.setFont(m_fontHeading);
				GraphicsUtil.drawString(g2, XmlNodeStr.CommunicationStatistics_text, PAGE_MARGINX, y, PAGE_WIDTH-PAGE_MARGINX, 2);
				y += GraphicsUtil.getFontHeight(g2)*2;
				g2.setFont(m_fontText);
				for (int i=0; i<rpcTestStatusTags.length; i++) {
					GraphicsUtil.drawString(g2, Resource.getString(diagBundle, rpcTestStatusTags[i]), PAGE_MARGINX*2, y, descWidth, 2);
					GraphicsUtil.drawString(g2, getTestStatusTotal(i), PAGE_MARGINX*2+descWidth, y, PAGE_WIDTH-descWidth-PAGE_MARGINX-2, 2);
					y += GraphicsUtil.getFontHeight(g2);
				}
			}
			else {
				g2.setFont(m_fontHeading);
				GraphicsUtil.drawString(g2, XmlNodeStr.DiagnosticTestError_text, PAGE_MARGINX, y, PAGE_WIDTH-PAGE_MARGINX, 2);
				y += GraphicsUtil.getFontHeight(g2)*2;
				g2.setFont(m_fontText);
				GraphicsUtil.drawString(g2, m_diagError.m_errorMsg, PAGE_MARGINX*2, y, PAGE_WIDTH-2*PAGE_MARGINX, 2);
				y += GraphicsUtil.getFontHeight(g2);
				if (m_diagError.m_sanError != null && m_diagError.m_sanError.extendedError != 0) {
					GraphicsUtil.drawString(g2, XmlNodeStr.DiagnosticTestExtendedError_text+
										m_diagError.m_sanError.extendedError, PAGE_MARGINX*2, y, PAGE_WIDTH-2*PAGE_MARGINX, 2);
					y += GraphicsUtil.getFontHeight(g2);
				}
			}

			// The graphics context is released before the one-page document is cached and handed
			// to the scroll pane's document pane for display.
			g2.dispose();
			m_diagReportDoc = new ReportDocument(biList);
			reportDocPaneDiag.setReportDocument(m_diagReportDoc);
			return true;
		}
		/**
		 * Each getMaxStringWidth call takes the running maximum and returns the larger width. The
		 * result is the widest label across all three tag lists, measured in the heading font set
		 * here.
		 */
		private int getMaxDescWidth(Graphics2D g2) {
			int maxW = 0;
			g2.setFont(m_fontHeading);
			maxW = DiagGraph.getMaxStringWidth(g2, ConfigInfoTags, maxW, SANDiagFrame.DIAG_BUNDLE_CLASS);
			maxW = DiagGraph.getMaxStringWidth(g2, PerformanceStatsTags, maxW, SANDiagFrame.DIAG_BUNDLE_CLASS);
			maxW = DiagGraph.getMaxStringWidth(g2, rpcTestStatusTags, maxW, SANDiagFrame.DIAG_BUNDLE_CLASS);
			return maxW;
		}
	}


	//===============================================
	// Testing
	//===============================================
	public static void main(String[] args) {
		SANClientProxy proxy = new SANClientProxy("console-host.example");
		proxy.connect();
		SANDiagFrame scTest = new SANDiagFrame(null, "Diagnostic Test Frame", proxy);
		if (scTest.startDiagServer("client-host.example", "", "") == true) {
			scTest.startDiagTest("203.0.113.10", 2);
		}
		proxy.disconnect();
	}
}
