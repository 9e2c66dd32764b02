/*
 * Turns saved report files and server report replies into PageInfoList page sets for the report
 * viewer, and also creates, lists, opens and deletes reports and report schedules. Each public
 * request method starts a worker thread and returns 0 at once. The worker's processRemote uses the
 * inherited RPC client, while processLocal works on the bridge's folder under reports\List.
 * Results reach callers only through the fire methods, which call the registered page or schedule
 * listeners on the worker thread. Opening a report parses the request header into a PageRequest,
 * then dispatches on the report type to a builder that parses the data lines and adds chart, table
 * and config pages.
 */
package com.rennonix.ipsan.console.xmlnode.reports;

import com.rennonix.ipsan.console.chart.Chart;
import com.rennonix.ipsan.console.chart.ColorTable;
import com.rennonix.ipsan.console.util.DateTimeUtil;
import com.rennonix.ipsan.console.util.ServerDateTime;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.SANHost;
import com.rennonix.ipsan.rpc.CreateReportArgs;
import com.rennonix.ipsan.rpc.CreateReportRes;
import com.rennonix.ipsan.rpc.DeleteReportArgs;
import com.rennonix.ipsan.rpc.DeleteReportsArgs;
import com.rennonix.ipsan.rpc.DeleteSchedReportArgs;
import com.rennonix.ipsan.rpc.DeleteSchedReportRes;
import com.rennonix.ipsan.rpc.EnumSchedReportsArgs;
import com.rennonix.ipsan.rpc.EnumSchedReportsRes;
import com.rennonix.ipsan.rpc.EnumReportsRes;
import com.rennonix.ipsan.rpc.GetReportArgs;
import com.rennonix.ipsan.rpc.GetReportRes;
import com.rennonix.ipsan.rpc.GetSchedReportArgs;
import com.rennonix.ipsan.rpc.GetSchedReportRes;
import com.rennonix.ipsan.rpc.Line;
import com.rennonix.ipsan.rpc.LineString;
import com.rennonix.ipsan.rpc.SaveReportArgs;
import com.rennonix.ipsan.xmlconfig.XSANBridge;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Vector;

public class PageLoader {

	/**
	 * Given in seconds; the open threads turn it into a millisecond budget, so 180 becomes 180000
	 * ms of polling.
	 */
	public static final int MAX_TIME_OUT = 180; // in seconds
	public static final int PAGE_STATUS_NOT_READY = 0;
	public static final int PAGE_STATUS_LOADING = 1;
	public static final int PAGE_STATUS_READY = 2;

	public static final int REQUIRED_THROUGHPUT_DATA_LINES = 2;
	/**
	 * Offsets of the read and write lines, both in the four-line throughput buffer and inside each
	 * data-set group of createDataSetThroughputPageInfo.
	 */
	public static final int DATATYPE_READ = 0;
	public static final int DATATYPE_WRITE = 1;

	public static final int DATATYPE_DISKSPACE_USAGE = 0;
	public static final int DATATYPE_TOTAL_DISKSPACE = 1;

	// data lines per page when break long data sets into section
	public static final int DATA_LINES_PER_PAGE = 47;
	/**
	 * Set on table, config, schedule and multi-section pages through setPageHeight; chart-only
	 * pages here are not given it.
	 */
	public static final int LETTER_PAGE_HEIGHT = 980;

	/**
	 * Holds PageLoadEventListener entries, with null in any slot whose listener was removed; every
	 * fire method skips null slots, and the vector never shrinks through removePageLoadListener.
	 */
	Vector m_pageLoadEventListeners = new Vector();
	/**
	 * Listeners of the report schedules, kept the same way as m_pageLoadEventListeners.
	 */
	Vector m_scheduleLoadEventListeners = new Vector();
	/**
	 * Supplies the server clock, the SAN host, the bridge name used for the report folder and
	 * blank-page messages, and the server's feature checks.
	 */
	GuiSANBridge m_guiSANBridge = null;
	DateTimeUtil m_dtUtil = new DateTimeUtil();

	public PageLoader(GuiSANBridge bridge) {
		m_guiSANBridge = bridge;
	}

	/**
	 * Always returns 0 at once; the worker fires firePageRequestReadyEvent only when the save or
	 * create call succeeds, so a failed request produces no event at all.
	 */
	public int requestPage(PageRequest pr) {
		RequestPageThread loadThread = new RequestPageThread(pr);
		loadThread.start();
		return 0;
	}

	/**
	 * The worker delivers the names through firePageListReadyEvent; there is no return value to
	 * wait on.
	 */
	public int loadPageList() {
		LoadPageListThread loadThread = new LoadPageListThread();
		loadThread.start();
		return 0;
	}

	/**
	 * Deletes several saved reports on a worker thread; listeners hear of it through
	 * firePageListDeleteCompletedEvent.
	 */
	public int deletePageList(String[] strPageName) {
		DeletePageListThread deleteThread = new DeletePageListThread(strPageName);
		deleteThread.start();
		return 0;
	}

	/**
	 * Same worker as deletePageList, but flagged so it deletes through the schedule RPC and tells
	 * the schedule listeners instead of the page listeners.
	 */
	public int deleteSchedPageList(String[] strPageName) {
		DeletePageListThread deleteThread = new DeletePageListThread(strPageName);
		deleteThread.setSchedPage(true);
		deleteThread.start();
		return 0;
	}

	/**
	 * Deletes one report; on success every listener accepting the name or "Reports" is told.
	 */
	public int deletePage(String strPageName) {
		DeletePageThread loadThread = new DeletePageThread(strPageName);
		loadThread.start();
		return 0;
	}

	/**
	 * The listener for this name later receives parsed pages, a blank no-data page, or a null list
	 * when the host is lost or the wait runs out.
	 */
	public int openPage(Component parentComponent, String strPageName) {
		OpenPageThread loadThread = new OpenPageThread(parentComponent, strPageName);
		loadThread.start();
		return 0;
	}

	/**
	 * The worker fires fireScheduleListReadyEvent with the schedule names, or an empty array
	 * without a server connection path.
	 */
	public int loadSchedPageList() {
		LoadSchedPageListThread loadThread = new LoadSchedPageListThread();
		loadThread.start();
		return 0;
	}

	/**
	 * The schedule listener for this name later receives the parsed schedule page, or null values
	 * on timeout or without the server.
	 */
	public int openSchedPage(Component parentComponent, String strPageName) {
		OpenSchedPageThread loadThread = new OpenSchedPageThread(parentComponent, strPageName);
		loadThread.start();
		return 0;
	}

	/**
	 * On success every schedule listener accepting the name or "Reports" gets
	 * scheduleDeleteCompleted.
	 */
	public int deleteSchedPage(String strPageName) {
		DeleteSchedPageThread deleteThread = new DeleteSchedPageThread(strPageName);
		deleteThread.start();
		return 0;
	}

	/**
	 * As addPageLoadListener, for the schedule listeners.
	 */
	public void addScheduleLoadListener(ScheduleLoadEventListener l) {
		// indexOf compares with equals, so registering the same listener twice leaves a single
		// entry.
		if (m_scheduleLoadEventListeners.indexOf(l) >= 0)
			return;
		m_scheduleLoadEventListeners.add(l);
	}

	public void removeScheduleLoadListener(ScheduleLoadEventListener l) {
		int nIndex = m_scheduleLoadEventListeners.indexOf(l);
		if (nIndex >= 0) {
			// The slot is cleared rather than removed, so the positions of the other listeners
			// stay fixed; the fire methods skip null slots. Adding the same listener again appends
			// a new entry, because indexOf no longer finds it.
			m_scheduleLoadEventListeners.set(nIndex, null);
		}
	}

	/**
	 * Only the first listener accepting "Reports" (the schedules node) receives the list.
	 */
	private void fireScheduleListReadyEvent(String[] strPageList) {
		for (int i = 0; i < m_scheduleLoadEventListeners.size(); i++) {
			ScheduleLoadEventListener l = (ScheduleLoadEventListener) m_scheduleLoadEventListeners.elementAt(i);
			if (l != null && l.verifyPageName("Reports")) {
				l.scheduleListReady(new PageLoadEvent(l, m_guiSANBridge, strPageList));
				return;
			}
		}
	}

	/**
	 * Only the first listener that accepts this schedule name gets it.
	 */
	private void fireScheduleOpenReadyEvent(String strPageName, PageInfoList pageInfList,
			String[] schedStrs) {
		for (int i = 0; i < m_scheduleLoadEventListeners.size(); i++) {
			ScheduleLoadEventListener l = (ScheduleLoadEventListener) m_scheduleLoadEventListeners.elementAt(i);
			if (l != null && l.verifyPageName(strPageName)) {
				l.scheduleOpenReady(new PageLoadEvent(l, m_guiSANBridge, strPageName, pageInfList,
						schedStrs));
				return;
			}
		}
	}

	/**
	 * Reaches every listener that accepts the schedule name or "Reports", as
	 * firePageDeleteCompletedEvent does.
	 */
	private void fireScheduleDeleteCompletedEvent(String strPageName) {
		for (int i = 0; i < m_scheduleLoadEventListeners.size(); i++) {
			ScheduleLoadEventListener l = (ScheduleLoadEventListener) m_scheduleLoadEventListeners.elementAt(i);
			if (l != null && (l.verifyPageName(strPageName) || l.verifyPageName("Reports"))) {
				l.scheduleDeleteCompleted(new PageLoadEvent(l, m_guiSANBridge, strPageName));
			}
		}
	}

	private void fireScheduleListDeleteCompletedEvent(String[] strPageName) {
		for (int i = 0; i < m_scheduleLoadEventListeners.size(); i++) {
			ScheduleLoadEventListener l = (ScheduleLoadEventListener) m_scheduleLoadEventListeners.elementAt(i);
			// Every listener accepting "Reports" is told, not just the first, unlike the list and
			// open events.
			if (l != null && l.verifyPageName("Reports")) {
				l.scheduleListDeleteCompleted(new PageLoadEvent(l, m_guiSANBridge, strPageName));
			}
		}
	}

	/**
	 * A schedule is the report request lines (PageRequest.REQUEST_LINES) followed by the schedule
	 * line. Returns null when there are fewer lines or either part does not parse.
	 */
	private PageInfoList openRemoteSchedPage(Component parentComponent, String[] content) {
		// At least PageRequest.REQUEST_LINES + 1 lines are needed: the first REQUEST_LINES go into
		// strReqBuf and the next one is the schedule line; any lines after that are not read here.
		if (content.length < PageRequest.REQUEST_LINES + 1)
			return null;
		String[] strReqBuf = new String[PageRequest.REQUEST_LINES];
		for (int i = 0; i < PageRequest.REQUEST_LINES; i++)
			strReqBuf[i] = content[i];
		PageRequest pageRequest = new PageRequest((ServerDateTime) m_guiSANBridge.getServerDateTime());
		// A false from either parser yields null, which OpenSchedPageThread passes on to the
		// listener unchanged.
		if (!pageRequest.processRequest(strReqBuf)
				|| !pageRequest.processSchedRequest(content[PageRequest.REQUEST_LINES]))
			return null;
		// The result is a one-page list named after the report, whose only section is the schedule
		// form built from the parsed request.
		PageInfo pageInfo = new PageInfo(ReportWizardStr.ScheduleReport_scheduleTabName_text);
		PageInfoList pageInfoList = new PageInfoList(pageRequest.getReportName());
		pageInfo.addSection(new PageSection(new ScheduleSectionData(parentComponent, pageRequest,
				m_guiSANBridge), 10, 10));
		pageInfo.setPageHeight(LETTER_PAGE_HEIGHT);
		pageInfoList.addPage(pageInfo);
		return pageInfoList;
	}

	/**
	 * Duplicates are ignored by the same equals-based indexOf test as the schedule listeners.
	 */
	public void addPageLoadListener(PageLoadEventListener l) {
		if (m_pageLoadEventListeners.indexOf(l) >= 0)
			return;
		m_pageLoadEventListeners.add(l);
	}

	public void removePageLoadListener(PageLoadEventListener l) {
		// Clears the slot instead of removing it, keeping other listeners' indices; fire methods
		// skip the null.
		int nIndex = m_pageLoadEventListeners.indexOf(l);
		if (nIndex >= 0) {
			m_pageLoadEventListeners.set(nIndex, null);
		}
	}

	private void removeAllListeners() {
		m_pageLoadEventListeners.removeAllElements();
	}

	/**
	 * Only the first non-null listener that accepts "Reports" is called; the new report's name
	 * travels inside the event and later listeners are not told.
	 */
	private void firePageRequestReadyEvent(String strPageName) {
		int nListeners = m_pageLoadEventListeners.size();
		for (int i = 0; i < nListeners; i++) {
			PageLoadEventListener l = (PageLoadEventListener) m_pageLoadEventListeners.elementAt(i);
			if (l != null) {
				if (l.verifyPageName("Reports")) {
					PageLoadEvent e = new PageLoadEvent(l, m_guiSANBridge, strPageName);
					l.PageRequestReady(e);
					// one listener is enough
					return;
				}
			}
		}
	}

	private void firePageRequestProgressEvent(String strPageName, String strPercent) {
		int nListeners = m_pageLoadEventListeners.size();
		for (int i = 0; i < nListeners; i++) {
			PageLoadEventListener l = (PageLoadEventListener) m_pageLoadEventListeners.elementAt(i);
			if (l != null) {
				if (l.verifyPageName(strPageName)) {
					PageLoadEvent e = new PageLoadEvent(l, m_guiSANBridge, strPageName, strPercent);
					l.PageRequestProgress(e);
					// one listener is enough
					return;
				}
			}
		}
	}

	/**
	 * Goes to the first listener accepting this page name; pageInfList may be null, which the open
	 * threads use to signal a lost host or an expired wait.
	 */
	private void firePageOpenReadyEvent(String strPageName, PageInfoList pageInfList) {
		int nListeners = m_pageLoadEventListeners.size();
		for (int i = 0; i < nListeners; i++) {
			PageLoadEventListener l = (PageLoadEventListener) m_pageLoadEventListeners.elementAt(i);
			if (l != null) {
				if (l.verifyPageName(strPageName)) {
					PageLoadEvent e = new PageLoadEvent(l, m_guiSANBridge, strPageName,
							pageInfList);
					l.PageOpenReady(e);
					// one listener is enough
					return;
				}
			}
		}
	}

	/**
	 * Unlike the open and list events this is a broadcast: every listener accepting the page name
	 * or "Reports" is told.
	 */
	private void firePageDeleteCompletedEvent(String strPageName) {
		int nListeners = m_pageLoadEventListeners.size();
		for (int i = 0; i < nListeners; i++) {
			PageLoadEventListener l = (PageLoadEventListener) m_pageLoadEventListeners.elementAt(i);
			if (l != null) {
				if (l.verifyPageName(strPageName)
						|| l.verifyPageName("Reports")) {
					PageLoadEvent e = new PageLoadEvent(l, m_guiSANBridge, strPageName);
					l.PageDeleteCompleted(e);
				}
			}
		}
	}

	/**
	 * Broadcast to each listener accepting "Reports"; the event carries the whole requested list,
	 * not only the names that were actually deleted.
	 */
	private void firePageListDeleteCompletedEvent(String[] strPageName) {
		for (int i = 0; i < m_pageLoadEventListeners.size(); i++) {
			PageLoadEventListener l = (PageLoadEventListener) m_pageLoadEventListeners.elementAt(i);
			if (l != null) {
				if (l.verifyPageName("Reports")) {
					PageLoadEvent e = new PageLoadEvent(l, m_guiSANBridge, strPageName);
					l.PageListDeleteCompleted(e);
				}
			}
		}
	}

	/**
	 * Only the first listener accepting "Reports" receives the list; the list may be null when the
	 * local report folder does not exist.
	 */
	private void firePageListReadyEvent(String[] strPageList) {
		int nListeners = m_pageLoadEventListeners.size();
		for (int i = 0; i < nListeners; i++) {
			PageLoadEventListener l = (PageLoadEventListener) m_pageLoadEventListeners.elementAt(i);
			if (l != null) {
				if (l.verifyPageName("Reports")) {
					PageLoadEvent e = new PageLoadEvent(l, m_guiSANBridge, strPageList);
					l.PageListReady(e);
					// one listener is enough
					return;
				}
			}
		}
	}

	/**
	 * Copies the chart type, three axis scales, size and background colours from the view info
	 * onto the chart; cInfo.setDefault runs last, so whatever it sets overrides the values copied
	 * above. A null chart or info returns without change.
	 */
	protected static void refreshChart(Chart theChart, ChartDataViewInfo cInfo) {
		if (theChart == null || cInfo == null)
			return;

		theChart.setChartType(cInfo.getDefaultChartType());
		theChart.setChartType2(cInfo.getDefaultChartType2());
		theChart.setMaxYScale(cInfo.getMaxYScale());
		theChart.setMinYScale(cInfo.getMinYScale());
		theChart.setYScaleUnit(cInfo.getYScaleUnit());
		theChart.setYScaleUnitText(cInfo.getYScaleUnitText());

		theChart.setMaxXScale(cInfo.getMaxXScale());
		theChart.setMinXScale(cInfo.getMinXScale());
		theChart.setXScaleUnit(cInfo.getXScaleUnit());
		theChart.setXScaleUnitText(cInfo.getXScaleUnitText());
		theChart.setXScaleTitle(cInfo.getXScaleTitle());

		theChart.setMaxY2Scale(cInfo.getMaxY2Scale());
		theChart.setMinY2Scale(cInfo.getMinY2Scale());
		theChart.setY2ScaleUnit(cInfo.getY2ScaleUnit());
		theChart.setY2ScaleUnitText(cInfo.getY2ScaleUnitText());

		theChart.setWidth(cInfo.getChartWidth());
		theChart.setHeight(cInfo.getChartHeight());
		theChart.setBackground(cInfo.getBackground());
		theChart.setScaleBackground(cInfo.getScaleBackground());
		cInfo.setDefault(theChart);
	}

	/**
	 * Builds the chart from the view info's data, legends and title, where bAddSubTitle is passed
	 * to getChartTitle, then applies all scale and layout settings through refreshChart.
	 */
	private static Chart createChart(Component parentComponent, ChartDataViewInfo cInfo,
			boolean bAddSubTitle) {
		Chart theChart = new Chart(parentComponent, cInfo.getChartData(), cInfo.getChartLegends(),
				cInfo.getChartTitle(bAddSubTitle));
		refreshChart(theChart, cInfo);
		return theChart;
	}

	/**
	 * strBuf holds one comma-separated line of usage values and, for types 7 and 8, a second line
	 * of totals. The result has a chart page, a data table page and, when config rows exist, a
	 * config page built with an empty client list. Returns null only when type 7 or 8 gets fewer
	 * than two lines.
	 */
	private PageInfoList createDiskUsagePageInfo(Component parentComponent, String strPageName,
			PageRequest pageRequest, String[] strBuf, GuiSANBridge guiSANBridge,
			String strReportDate, Vector configDevList) {
		int nSets = strBuf.length;

		if (pageRequest.getReportType() == 7 || pageRequest.getReportType() == 8) {
			if (nSets < 2)
				return null;
		}

		long[] diskSpaceUsageValues_ = null;
		long[] totalDiskSpaceValues_ = null;

		diskSpaceUsageValues_ = ReportsUtil.parseLONGs(strBuf[0], ",");
		// Types with a single line leave the totals null, and both the chart info and the table
		// receive that null.
		if (nSets > 1)
			totalDiskSpaceValues_ = ReportsUtil.parseLONGs(strBuf[1], ",");

		long[] diskSpaceUsageValues = null;
		long[] totalDiskSpaceValues = null;
		// When the report period ends before all requested sets have elapsed, only the first
		// nActualSets values are kept; with 24 total sets and 10 elapsed the arrays shrink to
		// length 10. arraycopy throws if a parsed line holds fewer values than nActualSets.
		int nActualSets = calcActualDataSets(pageRequest);
		if (nActualSets != pageRequest.getTotalSets()) {
			diskSpaceUsageValues = new long[nActualSets];
			System.arraycopy(diskSpaceUsageValues_, 0, diskSpaceUsageValues, 0, nActualSets);
			if (nSets > 1) {
				totalDiskSpaceValues = new long[nActualSets];
				System.arraycopy(totalDiskSpaceValues_, 0, totalDiskSpaceValues, 0, nActualSets);
			}
		} else {
			diskSpaceUsageValues = diskSpaceUsageValues_;
			totalDiskSpaceValues = totalDiskSpaceValues_;
		}

		// The chart view info gets its own copies, so nothing done to them reaches the arrays the
		// data table shows.
		long[] diskSpaceUsageValuesCopy = new long[diskSpaceUsageValues.length];
		System.arraycopy(diskSpaceUsageValues, 0, diskSpaceUsageValuesCopy, 0,
				diskSpaceUsageValues.length);

		long[] totalDiskSpaceValuesCopy = null;
		if (nSets > 1) {
			totalDiskSpaceValuesCopy = new long[totalDiskSpaceValues.length];
			System.arraycopy(totalDiskSpaceValues, 0, totalDiskSpaceValuesCopy, 0,
					totalDiskSpaceValues.length);
		}

		DiskSpaceUsageDataViewInfo diskSpaceUsageInfo = new DiskSpaceUsageDataViewInfo(
				pageRequest, diskSpaceUsageValuesCopy, totalDiskSpaceValuesCopy);
		Chart dataChart = createChart(parentComponent, diskSpaceUsageInfo, true);
		PageSection dataChartSection = new PageSection(new ChartSectionData(dataChart, 0), 10, 10);
		PageInfo dataPageInf = new PageInfo(ReportWizardStr.NAS_DiskSpaceUsage_text);
		dataPageInf.addSection(dataChartSection);

		PageInfoList pgInfList = new PageInfoList(strPageName);
		pgInfList.addPage(dataPageInf);

		// The table reuses the chart's titles, colours and fonts so its heading matches the chart
		// page.
		DiskSpaceUsageSectionData diskSpaceUsageData = new DiskSpaceUsageSectionData(
				parentComponent, pageRequest, dataChart.getChartTitles(),
				dataChart.getTitleColors(), dataChart.getTitleFonts(), diskSpaceUsageValues,
				totalDiskSpaceValues, ReportWizardStr.KB_text);

		PageSection dataSection = new PageSection(diskSpaceUsageData, 10, 10);
		PageInfo diskSpaceUsageDataPageInf = new PageInfo(ReportWizardStr.DiskSpaceUsage_Data_text);
		diskSpaceUsageDataPageInf.addSection(dataSection);
		diskSpaceUsageDataPageInf.setPageHeight(LETTER_PAGE_HEIGHT);
		pgInfList.addPage(diskSpaceUsageDataPageInf);
		// Config pages are added only when the saved report carried device rows; disk usage
		// reports have no client list, so an empty Vector stands in for it.
		if (configDevList != null && configDevList.size() > 0) {
			createConfigSection(pgInfList, dataChart, parentComponent, pageRequest, strReportDate,
					configDevList, new Vector());
		}

		return pgInfList;
	}

	/**
	 * Returns one data-set row laid out as name, Integer id, read values, write values;
	 * createDataSetThroughputPageInfo reads the arrays back by PageRequest.DATASET_COL_READ_DATA
	 * and DATASET_COL_WRITE_DATA, so this add order must match those indices. Values are cut to
	 * nActualSets as in the other builders.
	 */
	Vector getNextDataSet(PageRequest pageRequest, int dataTypes, String strReadData,
			String strWriteData, String name, int id, int nActualSets, GuiSANBridge guiSANBridge) {
		long[] dataReadValues_ = ReportsUtil.parseLONGs(strReadData, ",");
		long[] dataWriteValues_ = ReportsUtil.parseLONGs(strWriteData, ",");
		long[] dataReadValues = null;
		long[] dataWriteValues = null;

		if (nActualSets != pageRequest.getTotalSets()) {
			dataReadValues = new long[nActualSets];
			dataWriteValues = new long[nActualSets];
			System.arraycopy(dataReadValues_, 0, dataReadValues, 0, nActualSets);
			System.arraycopy(dataWriteValues_, 0, dataWriteValues, 0, nActualSets);
		} else {
			dataReadValues = dataReadValues_;
			dataWriteValues = dataWriteValues_;
		}

		long[] dataReadValuesCopy = new long[dataReadValues.length];
		long[] dataWriteValuesCopy = new long[dataWriteValues.length];
		System.arraycopy(dataReadValues, 0, dataReadValuesCopy, 0, dataReadValues.length);
		System.arraycopy(dataWriteValues, 0, dataWriteValuesCopy, 0, dataWriteValues.length);

		Vector dataSetRow = new Vector();
		dataSetRow.add(name);
		dataSetRow.add(new Integer(id));
		dataSetRow.add(dataReadValuesCopy);
		dataSetRow.add(dataWriteValuesCopy);
		return dataSetRow;
	}

	/**
	 * Data sets here are per device, labelled with the resource name, and the count text uses
	 * TotalResources_text.
	 */
	PageInfoList createClientThroughputPageInfo(Component parentComponent, String strPageName,
			PageRequest pageRequest, int dataTypes, String[] dataBuf, String[] nameBuf,
			int[] devIDs, GuiSANBridge guiSANBridge) {
		return createDataSetThroughputPageInfo(parentComponent, strPageName, pageRequest, dataTypes,
				dataBuf, nameBuf, devIDs, guiSANBridge, ReportWizardStr.TotalResources_text,
				ReportWizardStr.ResourceName_text);
	}

	/**
	 * Data sets here are per client, labelled with the client name, and the count text uses
	 * TotalClients_text.
	 */
	PageInfoList createResourceThroughputPageInfo(Component parentComponent, String strPageName,
			PageRequest pageRequest, int dataTypes, String[] dataBuf, String[] nameBuf,
			int[] clientIDs, GuiSANBridge guiSANBridge) {
		return createDataSetThroughputPageInfo(parentComponent, strPageName, pageRequest, dataTypes,
				dataBuf, nameBuf, clientIDs, guiSANBridge, ReportWizardStr.TotalClients_text,
				ReportWizardStr.Subtitle_ClientName_text);
	}

	PageInfoList createDataSetThroughputPageInfo(Component parentComponent, String strPageName,
			PageRequest pageRequest, int dataTypes, String[] dataBuf, String[] nameBuf, int[] IDs,
			GuiSANBridge guiSANBridge, String dataSetDesc, String dataSetLabel) {
		int nActualSets = calcActualDataSets(pageRequest);
		// dataBuf holds dataTypes lines per data set, read first and write second; with dataTypes
		// 4 and 8 lines there are 2 sets, and set 1 uses dataBuf[4] and dataBuf[5]. Memory and CPU
		// lines at offsets 2 and 3 are not read here, and integer division drops a trailing
		// incomplete group.
		int nDataSets = dataBuf.length / dataTypes;
		Vector dataSets = new Vector();
		for (int i = 0; i < nDataSets; i++) {
			Vector dataSetRow = getNextDataSet(pageRequest, dataTypes,
					dataBuf[i * dataTypes + DATATYPE_READ], dataBuf[i * dataTypes + DATATYPE_WRITE],
					nameBuf[i], IDs[i], nActualSets, guiSANBridge);
			if (dataSetRow != null)
				dataSets.add(dataSetRow);
		}

		// With no complete group the method returns null, and both open paths then fall back to a
		// blank page.
		if (dataSets == null || dataSets.size() == 0)
			return null;
		// Every row is stored on the request and set 0 is made current, so the chart and table
		// built below show the first data set only.
		pageRequest.setDataSets(dataSets);
		pageRequest.setDataSet(0);

		Vector dataSetRow = (Vector) dataSets.elementAt(0);
		long[] dataReadValues = (long[]) dataSetRow.elementAt(PageRequest.DATASET_COL_READ_DATA);
		long[] dataWriteValues = (long[]) dataSetRow.elementAt(PageRequest.DATASET_COL_WRITE_DATA);

		// Fresh copies for the chart view info, while the table below keeps the row's own arrays.
		long[] dataReadValuesCopy = new long[dataReadValues.length];
		long[] dataWriteValuesCopy = new long[dataWriteValues.length];
		System.arraycopy(dataReadValues, 0, dataReadValuesCopy, 0, dataReadValues.length);
		System.arraycopy(dataWriteValues, 0, dataWriteValuesCopy, 0, dataWriteValues.length);
		ThroughputDataViewInfo throughputInfo = new ThroughputDataViewInfo(pageRequest,
				dataReadValuesCopy, dataWriteValuesCopy);
		Chart dataChart = createChart(parentComponent, throughputInfo, true);
		PageSection dataChartSection = new PageSection(new ThroughputChartSectionData(dataChart,
				0, throughputInfo), 10, 10);
		PageInfo dataPageInf = new PageInfo(ReportWizardStr.SAN_Throughput_text);
		dataPageInf.addSection(dataChartSection);

		PageInfoList pgInfList = new PageInfoList(strPageName);
		pgInfList.addPage(dataPageInf);

		ThroughputSectionData throughputData = new ThroughputSectionData(parentComponent,
				pageRequest, dataChart.getChartTitles(), dataChart.getTitleColors(),
				dataChart.getTitleFonts(), dataReadValues, dataWriteValues,
				ReportWizardStr.KB_text);

		PageSection dataSection = new PageSection(throughputData, 10, 10);
		PageInfo throughputDataPageInf = new PageInfo(ReportWizardStr.Throughput_Data_text);
		throughputDataPageInf.addSection(dataSection);
		throughputDataPageInf.setPageHeight(LETTER_PAGE_HEIGHT);
		pgInfList.addPage(throughputDataPageInf);

		// The names list is built from nameBuf, not from the rows, and current index 0 matches the
		// set chosen on the request above.
		Vector dataSetNames = new Vector();
		for (int i = 0; i < nameBuf.length; i++)
			dataSetNames.add(nameBuf[i]);
		pgInfList.setDataSets(dataSetNames);
		pgInfList.setCurrentDataSet(0);
		// The set count goes in as text, so 3 names pass "3" to formatMessage with dataSetDesc.
		pgInfList.setDataSetDesc(Util.formatMessage(dataSetDesc, "" + nameBuf.length, "\t"));
		pgInfList.setDataSetLabel(dataSetLabel);
		return pgInfList;
	}

	private PageInfoList createThroughputPageInfo(Component parentComponent, String strPageName,
			PageRequest pageRequest, String[] strBuf, GuiSANBridge guiSANBridge,
			String strReportDate, Vector configDevList, Vector configClientList) {
		// strBuf[0] holds the read values and strBuf[1] the write values, each a comma-separated
		// line; entries 2 and 3, when present, hold memory and CPU values.
		long[] dataReadValues_ = ReportsUtil.parseLONGs(strBuf[DATATYPE_READ], ",");
		long[] dataWriteValues_ = ReportsUtil.parseLONGs(strBuf[DATATYPE_WRITE], ",");
		long[] memoryUsage_ = null;
		long[] CPUUsage_ = null;

		long[] dataReadValues = null;
		long[] dataWriteValues = null;
		long[] memoryUsage = null;
		long[] CPUUsage = null;

		// Number of sets the elapsed period covers, capped at the requested total; every array
		// below is cut to this length when it is smaller.
		int nActualSets = calcActualDataSets(pageRequest);

		if (nActualSets != pageRequest.getTotalSets()) {
			dataReadValues = new long[nActualSets];
			dataWriteValues = new long[nActualSets];
			System.arraycopy(dataReadValues_, 0, dataReadValues, 0, nActualSets);
			System.arraycopy(dataWriteValues_, 0, dataWriteValues, 0, nActualSets);
		} else {
			dataReadValues = dataReadValues_;
			dataWriteValues = dataWriteValues_;
		}

		long[] dataReadValuesCopy = new long[dataReadValues.length];
		long[] dataWriteValuesCopy = new long[dataWriteValues.length];
		long[] memoryUsageCopy = null;
		System.arraycopy(dataReadValues, 0, dataReadValuesCopy, 0, dataReadValues.length);
		System.arraycopy(dataWriteValues, 0, dataWriteValuesCopy, 0, dataWriteValues.length);

		ThroughputDataViewInfo throughputInfo = new ThroughputDataViewInfo(pageRequest,
				dataReadValuesCopy, dataWriteValuesCopy);
		Chart dataChart = createChart(parentComponent, throughputInfo, true);
		PageSection dataChartSection = new PageSection(new ChartSectionData(dataChart, 0), 10, 10);
		PageInfo dataPageInf = new PageInfo(ReportWizardStr.SAN_Throughput_text);
		dataPageInf.addSection(dataChartSection);

		PageInfoList pgInfList = new PageInfoList(strPageName);
		pgInfList.addPage(dataPageInf);

		String strMemUnit = "KB";
		// Memory and CPU are used only when strBuf has four entries: from openPage_ the buffer is
		// always four long, from openRemotePage_ only when both memory and CPU were requested.
		if (strBuf.length == 4) {
			memoryUsage_ = ReportsUtil.parseLONGs(strBuf[2], ",");
			CPUUsage_ = ReportsUtil.parseLONGs(strBuf[3], ",");
			if (nActualSets != pageRequest.getTotalSets()) {
				memoryUsage = new long[nActualSets];
				CPUUsage = new long[nActualSets];
				System.arraycopy(memoryUsage_, 0, memoryUsage, 0, nActualSets);
				System.arraycopy(CPUUsage_, 0, CPUUsage, 0, nActualSets);
			} else {
				memoryUsage = memoryUsage_;
				CPUUsage = CPUUsage_;
			}

			memoryUsageCopy = new long[memoryUsage.length];
			System.arraycopy(memoryUsage, 0, memoryUsageCopy, 0, memoryUsage.length);

			// Report types 3 and 4 get no system chart page, though their memory and CPU values
			// still reach the table below.
			if (pageRequest.getReportType() != 4 && pageRequest.getReportType() != 3) {
				SystemDataViewInfo systemDataInfo = new SystemDataViewInfo(pageRequest,
						memoryUsageCopy, CPUUsage, false);
				Chart systemDataChart = createChart(parentComponent, systemDataInfo, false);

				PageInfo systemDataPageInf = null;
				if (systemDataChart != null) {
					PageSection systemDataChartSection = new PageSection(new ChartSectionData(
							systemDataChart, 0), 10, 10);
					systemDataPageInf = new PageInfo(ReportWizardStr.System_Throughput_text);
					systemDataPageInf.addSection(systemDataChartSection);
				}

				if (systemDataPageInf != null)
					pgInfList.addPage(systemDataPageInf);

				if (systemDataInfo != null)
					strMemUnit = systemDataInfo.getYScaleUnitText();
			}
		}

		strMemUnit = strMemUnit.substring(strMemUnit.length() - 2);
		// Memory and CPU arrays stay null when no four-line buffer was given, and the table is
		// built with those nulls.
		ThroughputSectionData throughputData = new ThroughputSectionData(parentComponent,
				pageRequest, dataChart.getChartTitles(), dataChart.getTitleColors(),
				dataChart.getTitleFonts(), dataReadValues, dataWriteValues, memoryUsage, CPUUsage,
				ReportWizardStr.KB_text, ReportWizardStr.KB_text);

		PageSection dataSection = new PageSection(throughputData, 10, 10);
		PageInfo throughputDataPageInf = new PageInfo(ReportWizardStr.Throughput_Data_text);
		throughputDataPageInf.addSection(dataSection);
		throughputDataPageInf.setPageHeight(LETTER_PAGE_HEIGHT);
		pgInfList.addPage(throughputDataPageInf);

		// Config information here becomes a single ServerThroughputConfigDocumentPage, and only
		// when both the device and client lists hold rows.
		if (configDevList.size() > 0 && configClientList.size() > 0) {
			createConfigMultiPage(pgInfList, dataChart, parentComponent, pageRequest,
					strReportDate, configDevList, configClientList);
		}
		return pgInfList;
	}

	/**
	 * Each buffer line is "name,value". The result has four chart pages: read amounts, read
	 * percentages, write amounts, and a last page that pairs the write-percentage chart with all
	 * the parsed values.
	 */
	private PageInfoList createDistributionPageInfo(Component parentComponent, String strPageName,
			PageRequest pageRequest, String[] strReadBuf, String[] strWriteBuf,
			String strReportDate, Vector configDevList, Vector configClientList) {
		UsageDistributionViewInfo readUsageInfo;
		UsageDistributionViewInfo readPercInfo;
		Chart readUsageChart;
		Chart readPercChart;
		UsageDistributionViewInfo writeUsageInfo;
		UsageDistributionViewInfo writePercInfo;
		Chart writeUsageChart;
		Chart writePercChart;

		String[] strNames4Read = null;
		long[] readData = null;
		long[] readDataPerc = null;
		String[] strNames4Write = null;
		long[] writeData = null;
		long[] writeDataPerc = null;
		// Either buffer missing yields null, and the callers then show a blank page instead.
		if (strReadBuf == null || strWriteBuf == null)
			return null;

		if (strReadBuf != null) {
			int nReadTotal = strReadBuf.length;
			strNames4Read = new String[nReadTotal];
			readData = new long[nReadTotal];
			readDataPerc = new long[nReadTotal];
			for (int i = 0; i < nReadTotal; i++) {
				// A line that does not split into exactly two tokens leaves a null name and a zero
				// value at its index; a non-numeric value makes Long.parseLong throw a
				// NumberFormatException that this method does not catch.
				String[] strTokens = Util.getTokens(strReadBuf[i], ",");
				if (strTokens != null && strTokens.length == 2) {
					strNames4Read[i] = strTokens[0];
					readData[i] = Long.parseLong(strTokens[1]);
					readDataPerc[i] = Long.parseLong(strTokens[1]);
				}
			}
		}
		if (strWriteBuf != null) {
			int nWriteTotal = strWriteBuf.length;
			strNames4Write = new String[nWriteTotal];
			writeData = new long[nWriteTotal];
			writeDataPerc = new long[nWriteTotal];
			for (int i = 0; i < nWriteTotal; i++) {
				String[] strTokens = Util.getTokens(strWriteBuf[i], ",");
				if (strTokens != null && strTokens.length == 2) {
					strNames4Write[i] = strTokens[0];
					writeData[i] = Long.parseLong(strTokens[1]);
					writeDataPerc[i] = Long.parseLong(strTokens[1]);
				}
			}
		}

		// Usage and percentage charts are built from the same values; the last constructor
		// argument selects the percentage form.
		readUsageInfo = new UsageDistributionViewInfo(pageRequest, strNames4Read, readData,
				ReportWizardStr.Data_Read_text, false);
		readUsageChart = createChart(parentComponent, readUsageInfo, false);
		readPercInfo = new UsageDistributionViewInfo(pageRequest, strNames4Read, readDataPerc,
				ReportWizardStr.Data_Read_text, true);
		readPercChart = createChart(parentComponent, readPercInfo, false);
		writeUsageInfo = new UsageDistributionViewInfo(pageRequest, strNames4Write, writeData,
				ReportWizardStr.Data_Write_text, false);
		writeUsageChart = createChart(parentComponent, writeUsageInfo, false);
		writePercInfo = new UsageDistributionViewInfo(pageRequest, strNames4Write, writeDataPerc,
				ReportWizardStr.Data_Write_text, true);
		writePercChart = createChart(parentComponent, writePercInfo, false);

		PageSection readUsageChartSection = new PageSection(new ChartSectionData(readUsageChart,
				0), 10, 10);
		PageInfo readUsagePageInf = new PageInfo(ReportWizardStr.Data_Read_Usage_text);
		readUsagePageInf.addSection(readUsageChartSection);

		PageSection readPercChartSection = new PageSection(new ChartSectionData(readPercChart,
				0), 10, 10);
		PageInfo readPercPageInf = new PageInfo(ReportWizardStr.Data_Read_Perc_text);
		readPercPageInf.addSection(readPercChartSection);

		PageSection writeUsageChartSection = new PageSection(new ChartSectionData(writeUsageChart,
				0), 10, 10);
		PageInfo writeUsagePageInf = new PageInfo(ReportWizardStr.Data_Write_Usage_text);
		writeUsagePageInf.addSection(writeUsageChartSection);

		// Unlike the other three pages, the last page's section holds the write-percentage chart
		// together with both name arrays and all four value arrays.
		UsageDistributionSectionData udSectionData = new UsageDistributionSectionData(writePercChart,
				0, pageRequest, strNames4Read, readData, readDataPerc,
				strNames4Write, writeData, writeDataPerc);
		PageSection writePercChartSection = new PageSection(udSectionData, 10, 10);
		PageInfo writePercPageInf = new PageInfo(ReportWizardStr.Data_Write_Perc_text);
		writePercPageInf.addSection(writePercChartSection);

		PageInfoList pgInfList = new PageInfoList(strPageName);
		pgInfList.addPage(readUsagePageInf);
		pgInfList.addPage(readPercPageInf);
		pgInfList.addPage(writeUsagePageInf);
		pgInfList.addPage(writePercPageInf);

		// Config pages take their headings from the read usage chart and are added only when both
		// lists hold rows.
		if (configDevList.size() > 0 && configClientList.size() > 0)
			createConfigSection(pgInfList, readUsageChart, parentComponent, pageRequest,
					strReportDate, configDevList, configClientList);

		return pgInfList;
	}

	/**
	 * Reads the config tail of a saved report: a creation time in seconds, then for each list a
	 * row count followed by that many comma-separated rows. The device list is filled first, then
	 * the client list. Returns the creation date and time as text, or "" when no line was ready.
	 */
	String addConfigInformation(BufferedReader bufferedInput, Vector configDevList,
			Vector configClientList) {
		String strLine = null;
		long createDate = 0;
		String strReportDate = "";

		int nTotal = 2;
		// A null client list means only the device block is read, so the file then has one
		// count-and-rows block.
		nTotal = (configClientList == null) ? 1 : 2;

		try {

			if (bufferedInput.ready()) {
				strLine = bufferedInput.readLine();
				// Stored times are seconds; multiplying by 1000 gives the milliseconds
				// getDateString and getTimeString take.
				createDate = Long.parseLong(strLine) * 1000; // convert to milliseconds
				strReportDate = ((ServerDateTime) m_guiSANBridge.getServerDateTime())
						.getDateString(createDate)
						+ " "
						+ ((ServerDateTime) m_guiSANBridge.getServerDateTime()).getTimeString(createDate);
			}
			for (int l = 0; l < nTotal; l++) {
				Vector cfgList = (l == 0) ? configDevList : configClientList;
				if (bufferedInput.ready()) {
					strLine = bufferedInput.readLine();
					int nRows = Integer.parseInt(strLine);
					for (int i = 0; i < nRows; i++) {
						if (bufferedInput.ready()) {
							strLine = bufferedInput.readLine();
							String[] strTokens = Util.getTokens(strLine, ",");
							Vector row = new Vector();
							// Only the first four fields of a row are kept, and field 2, a time in
							// seconds, is turned into date and time text. A row with fewer than
							// four fields throws, and the empty catch below ends reading with the
							// rows gathered so far.
							for (int j = 0; j < 4; j++) {
								if (j == 2)
									row.add(((ServerDateTime) m_guiSANBridge.getServerDateTime()).getDateString(Long.parseLong(strTokens[j]) * 1000)
											+ " "
											+ ((ServerDateTime) m_guiSANBridge.getServerDateTime()).getTimeString(Long.parseLong(strTokens[j]) * 1000));
								else
									row.add(strTokens[j]);
							}
							cfgList.add(row);
						}
					}
				}
			}
		} catch (Exception ex) {
		}
		return strReportDate;
	}

	/**
	 * Same format as addConfigInformation, read from an array instead of a stream. Parse errors
	 * are not caught here and pass to the caller.
	 */
	String addRemoteConfigInformation(String[] strCfgLines, Vector configDevList,
			Vector configClientList) {
		String strLine = null;
		long createDate = 0;
		int nLines = 0;

		String strReportDate = "";
		if (strCfgLines.length > 0) {
			createDate = Long.parseLong(strCfgLines[nLines++]) * 1000; // convert to milliseconds
			strReportDate = ((ServerDateTime) m_guiSANBridge.getServerDateTime())
					.getDateString(createDate)
					+ " "
					+ ((ServerDateTime) m_guiSANBridge.getServerDateTime()).getTimeString(createDate);
		}

		int nLists = (configClientList == null) ? 1 : 2;
		// Both loops stop when the lines run out; with a creation time, "2", two device rows, "1"
		// and one client row, the device list gets 2 rows and the client list 1.
		for (int l = 0; l < nLists && nLines < strCfgLines.length; l++) {
			Vector cfgList = (l == 0) ? configDevList : configClientList;
			int nTotal = Integer.parseInt(strCfgLines[nLines++]);
			for (int i = 0; i < nTotal && nLines < strCfgLines.length; i++, nLines++) {
				strLine = strCfgLines[nLines];
				String[] strTokens = Util.getTokens(strLine, ",");
				Vector row = new Vector();
				for (int j = 0; j < 4; j++) {
					if (j == 2)
						row.add(((ServerDateTime) m_guiSANBridge.getServerDateTime()).getDateString(Long.parseLong(strTokens[j]) * 1000)
								+ " "
								+ ((ServerDateTime) m_guiSANBridge.getServerDateTime()).getTimeString(Long.parseLong(strTokens[j]) * 1000));
					else
						row.add(strTokens[j]);
				}
				cfgList.add(row);
			}
		}

		return strReportDate;
	}

	/**
	 * Puts both config lists whole into one ServerThroughputConfigDocumentPage, instead of slicing
	 * them into sections as createConfigSection does.
	 */
	void createConfigMultiPage(PageInfoList pageInfList, Chart dataChart,
			Component parentComponent, PageRequest pageRequest, String strReportDate,
			Vector configDevList, Vector configClientList) {
		new PageInfoList(pageRequest.getReportName());

		ServerThroughputConfigDocumentPage configDocPage = new ServerThroughputConfigDocumentPage(
				parentComponent, pageRequest, dataChart.getChartTitles(),
				dataChart.getTitleColors(), dataChart.getTitleFonts(), strReportDate,
				configDevList, configClientList);

		PageInfo configPageInf = new PageInfo(ReportWizardStr.Report_Config_Info_text,
				configDocPage);
		pageInfList.addPage(configPageInf);
	}

	/**
	 * Cuts the device and client lists into slices of DATA_LINES_PER_PAGE rows, each slice one
	 * section on a single config page. With 100 device rows and 30 client rows there are 3
	 * sections covering rows 0 to 46, 47 to 93 and 94 to 99, and client rows appear only in the
	 * first.
	 */
	void createConfigSection(PageInfoList pageInfList, Chart dataChart, Component parentComponent,
			PageRequest pageRequest, String strReportDate, Vector configDevList,
			Vector configClientList) {
		PageSection configSection;
		// The longer list sets the number of rows, so neither list is cut short.
		int nTotalLines = (configDevList.size() > configClientList.size()) ? configDevList.size()
				: configClientList.size();
		int nStart = 0;
		int nEnd = 0;
		// Rounds up: 100 rows give 100 / 47 = 2 full slices plus 1 for the 6 left over, so 3.
		int nTotalSections = (nTotalLines / DATA_LINES_PER_PAGE) + ((nTotalLines % DATA_LINES_PER_PAGE > 0) ? 1
				: 0);
		PageInfo configPageInf = new PageInfo(ReportWizardStr.Report_Config_Info_text);
		for (int section = 0; section < nTotalSections; section++) {
			// nEnd is inclusive and clamped to the last row, so the final slice in the example
			// ends at 99.
			nEnd = nStart + DATA_LINES_PER_PAGE - 1;
			nEnd = (nEnd >= nTotalLines) ? nTotalLines - 1 : nEnd;
			Vector nextConfigDevList = new Vector();
			Vector nextConfigClientList = new Vector();
			// The shorter list simply runs out, leaving later slices with an empty Vector for it.
			for (int i = nStart; i < nEnd + 1; i++) {
				if (i < configDevList.size()) {
					nextConfigDevList.add(configDevList.elementAt(i));
				}
				if (i < configClientList.size()) {
					nextConfigClientList.add(configClientList.elementAt(i));
				}
			}

			// Each section gets its index and the total so it can place itself among the slices.
			ConfigInfoSectionData configInf = new ConfigInfoSectionData(parentComponent,
					pageRequest, dataChart.getChartTitles(), dataChart.getTitleColors(),
					dataChart.getTitleFonts(), strReportDate, nextConfigDevList,
					nextConfigClientList, section, nTotalSections);
			configSection = new PageSection(configInf, 10, 10);
			configPageInf.addSection(configSection);
			nStart = nEnd + 1;
		}

		configPageInf.setPageHeight(LETTER_PAGE_HEIGHT);
		pageInfList.addPage(configPageInf);
	}

	/**
	 * A chart page is added only when the resource document supplies a view info; the document
	 * page itself always follows as the last page.
	 */
	PageInfoList createResourceDocumentPage(Component parentComponent, PageRequest pageRequest,
			String[] content) {
		PageInfoList pageInfList = new PageInfoList(pageRequest.getReportName());

		ResourceDocumentPage resDocPage = new ResourceDocumentPage(parentComponent, pageRequest,
				content);
		ChartDataViewInfo chartDataViewInf = resDocPage.getChartDataViewInfo();
		if (chartDataViewInf != null) {
			Chart PercChart = createChart(parentComponent, chartDataViewInf, false);
			PageSection PercChartSection = new PageSection(new ChartSectionData(PercChart, 0), 10, 10);
			PageInfo chartPageInf = new PageInfo(ReportWizardStr.DiskSpaceUsage_text);
			chartPageInf.addSection(PercChartSection);
			pageInfList.addPage(chartPageInf);
		}

		String strTabTitle = ReportWizardStr.PhysicalResources_text;
		// Type 12 and any type not listed keep PhysicalResources_text; 13 and 14 share a title.
		switch (pageRequest.getReportType()) {
		case 12:
			strTabTitle = ReportWizardStr.PhysicalResources_text;
			break;
		case 13:
		case 14:
			strTabTitle = ReportWizardStr.PhysicalResourcesAllocation_text;
			break;
		case 15:
			strTabTitle = ReportWizardStr.PhysicalResourceAllocation_text;
			break;
		case 16:
			strTabTitle = ReportWizardStr.SANClientResourcesAllocation_text;
			break;
		case 17:
			strTabTitle = ReportWizardStr.SANResourcesAllocation_text;
			break;
		case 22:
			strTabTitle = ReportWizardStr.FCAdaptersConfig_text;
			break;
		default:
			break;
		}
		PageInfo resourcePageInf = new PageInfo(strTabTitle, resDocPage);
		pageInfList.addPage(resourcePageInf);

		return pageInfList;
	}

	/**
	 * Same structure as createResourceDocumentPage with a fixed tab title; the document also
	 * receives the SAN host.
	 */
	PageInfoList createReplicationStatusPageInfo(Component parentComponent,
			PageRequest pageRequest, String[] content) {
		PageInfoList pageInfList = new PageInfoList(pageRequest.getReportName());

		ReplicationStatusDocumentPage rsDocPage = new ReplicationStatusDocumentPage(
				parentComponent, pageRequest, content, getSANHost());
		ChartDataViewInfo chartDataViewInf = rsDocPage.getChartDataViewInfo();
		if (chartDataViewInf != null) {
			Chart PercChart = createChart(parentComponent, chartDataViewInf, false);
			PageSection PercChartSection = new PageSection(new ChartSectionData(PercChart, 0), 10, 10);
			PageInfo chartPageInf = new PageInfo(ReportWizardStr.DiskSpaceUsage_text);
			chartPageInf.addSection(PercChartSection);
			pageInfList.addPage(chartPageInf);
		}

		String strTabTitle = ReportWizardStr.Replication_tab_text;
		PageInfo resourcePageInf = new PageInfo(strTabTitle, rsDocPage);
		pageInfList.addPage(resourcePageInf);

		return pageInfList;
	}

	/**
	 * Same structure as the replication page, with a BMRActivityDocumentPage and a fixed tab
	 * title.
	 */
	PageInfoList createBMRActivityPageInfo(Component parentComponent, PageRequest pageRequest,
			String[] content) {
		PageInfoList pageInfList = new PageInfoList(pageRequest.getReportName());

		BMRActivityDocumentPage rsDocPage = new BMRActivityDocumentPage(parentComponent,
				pageRequest, content, getSANHost());
		ChartDataViewInfo chartDataViewInf = rsDocPage.getChartDataViewInfo();
		if (chartDataViewInf != null) {
			Chart PercChart = createChart(parentComponent, chartDataViewInf, false);
			PageSection PercChartSection = new PageSection(new ChartSectionData(PercChart, 0), 10, 10);
			PageInfo chartPageInf = new PageInfo(ReportWizardStr.DiskSpaceUsage_text);
			chartPageInf.addSection(PercChartSection);
			pageInfList.addPage(chartPageInf);
		}

		String strTabTitle = ReportWizardStr.BMR_Activity_text;
		PageInfo resourcePageInf = new PageInfo(strTabTitle, rsDocPage);
		pageInfList.addPage(resourcePageInf);

		return pageInfList;
	}

	/**
	 * Fetches the list of saved report names and hands it to the first listener accepting
	 * "Reports".
	 */
	class LoadPageListThread extends PageLoadThread {

		public LoadPageListThread() {
			sanHost = getSANHost();
		}

		/**
		 * A failed rpcOpen returns without any event, so the listener is never called for this
		 * request.
		 */
		protected void processRemote() {
			if (!rpcOpen())
				return;
			try {
				EnumReportsRes enumRres = rpcClient.SANConsoleRPCEnumReports_1(sanHost.getHandle());
				String[] strReports = new String[enumRres.list.length];
				for (int i = 0; i < enumRres.list.length; i++) {
					// Names arrive as bytes and are decoded with the platform's default charset.
					strReports[i] = new String(enumRres.list[i].name);
				}

				firePageListReadyEvent(strReports);
			} catch (Exception e) {
				e.printStackTrace();
			}
			rpcClose();
		}

		protected void processLocal() {
			// File.list returns null when the folder is missing, and that null is what the
			// listener then receives.
			File f = new File(getReportPath());
			String[] strReports = f.list();
			firePageListReadyEvent(strReports);
		}
	}

	/**
	 * Fetches one report's content and turns it into pages; the host handle is read at
	 * construction time.
	 */
	class OpenPageThread extends PageLoadThread {
		Component m_parentComponent = null;
		String m_strPageName = null;

		public OpenPageThread(Component parentComponent, String strPageName) {
			sanHost = getSANHost();
			m_parentComponent = parentComponent;
			m_strPageName = strPageName;
		}

		protected void processRemote() {
			if (!rpcOpen())
				return;

			try {
				// The wait budget is in milliseconds, and each unanswered call uses up one sleep
				// interval of it.
				int nTimeToWait = MAX_TIME_OUT * 1000;
				GetReportArgs getRArgs = new GetReportArgs(sanHost.getHandle(),
						m_strPageName.getBytes());
				int sleepTime = 1000;
				while (nTimeToWait > 0) {
					// A non-positive handle means the host connection is gone; the budget is
					// zeroed so the null event below is fired.
					if (sanHost.getHandle() <= 0) {
						nTimeToWait = 0;
						break;
					}
					GetReportRes getRRes = rpcClient.SANConsoleRPCGetReport_1(getRArgs);
					// Once the server answers with code 0 the content is parsed; if no builder
					// accepts it, createBlankPage picks a no-data message for the report type.
					if (getRRes.msgCode == 0) {
						PageInfoList pgInfList = openRemotePage_(m_parentComponent, getRRes.content);
						if (pgInfList == null)
							pgInfList = createBlankPage(m_strPageName, m_parentComponent,
									getRRes.content);
						firePageOpenReadyEvent(m_strPageName, pgInfList);
						break;
					}
					nTimeToWait -= sleepTime;

					if (nTimeToWait <= (MAX_TIME_OUT - 30))
						sleepTime = 30 * 1000; // check every 30 seconds
					if (nTimeToWait <= 0) {
						break;
					}
					sleep(sleepTime);
				}
				// A lost host or an expired budget both reach the listener as a null page list. An
				// exception skips this, so no event is fired for it.
				if (nTimeToWait <= 0) {
					firePageOpenReadyEvent(m_strPageName, null);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			rpcClose();
		}

		/**
		 * A missing or unparsable local file becomes a blank page with the generic no-data
		 * message.
		 */
		protected void processLocal() {
			PageInfoList pgInfList = openPage_(m_parentComponent, m_strPageName);
			if (pgInfList == null) {
				pgInfList = createBlankPage(m_strPageName, m_parentComponent);
			}
			firePageOpenReadyEvent(m_strPageName, pgInfList);
		}
	}

	/**
	 * Deletes one report by name and tells the listeners when the server accepts it.
	 */
	class DeletePageThread extends PageLoadThread {

		String m_strPageName = null;

		public DeletePageThread(String strPageName) {
			sanHost = getSANHost();
			m_strPageName = strPageName;
		}

		protected void processRemote() {
			if (!rpcOpen())
				return;
			try {
				DeleteReportArgs delArgs = new DeleteReportArgs(sanHost.getHandle(),
						m_strPageName.getBytes());
				int nRet = rpcClient.SANConsoleRPCDeleteReport_1(delArgs);

				// Success is 0 or the one other return code accepted here; any other code fires
				// nothing.
				if (nRet == 0 || nRet == -2146958336) {
					firePageDeleteCompletedEvent(m_strPageName);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			rpcClose();
		}

		/**
		 * No file is removed here; only the completion event is fired.
		 */
		protected void processLocal() {
			firePageDeleteCompletedEvent(m_strPageName);
		}

	}

	class DeletePageListThread extends PageLoadThread {

		/**
		 * Names to delete, reports or schedules depending on isSchedPage.
		 */
		String[] m_strPageName = null;

		boolean isSchedPage = false;

		public DeletePageListThread(String[] strPageName) {
			sanHost = getSANHost();
			m_strPageName = strPageName;
		}

		public void setSchedPage(boolean b) {
			isSchedPage = b;
		}

		protected void processRemote() {
			if (!rpcOpen())
				return;

			try {
				// Schedules are deleted one by one, stopping at the first failure; the schedule
				// listeners then get the whole list.
				if (isSchedPage) {
					// Schedules are deleted one call at a time; a null reply or nonzero code stops
					// the loop, and the rest are left untouched.
					for (String pageName : m_strPageName) {
						DeleteSchedReportRes res = rpcClient.SANConsoleRPCDeleteSchedReport_1(
								new DeleteSchedReportArgs(sanHost.getHandle(), pageName));
						if (res == null || res.msgCode != 0)
							break;
					}
					fireScheduleListDeleteCompletedEvent(m_strPageName);
				}
				else if (!m_guiSANBridge.xsb.supportDeleteBatchReports()) {
					for (String pageName : m_strPageName) {
						DeleteReportArgs args = new DeleteReportArgs(sanHost.getHandle(),
								pageName.getBytes());
						int ret = sanHost.getRPCServer().SANConsoleRPCDeleteReport_1(args);
						// The same two codes as DeletePageThread count as success; the first other
						// code stops the loop, yet the event still lists every requested name.
						if (ret == 0 || ret == -2146958336) {
							continue;
						} else {
							break;
						}
					}
					firePageListDeleteCompletedEvent(m_strPageName);
				} else {
					// The batch call sends all names at once, and the listeners are told only when
					// it returns 0.
					LineString[] reportNames = new LineString[m_strPageName.length];
					for (int i = 0; i < m_strPageName.length; i++) {
						reportNames[i] = new LineString(m_strPageName[i]);
					}
					DeleteReportsArgs args = new DeleteReportsArgs(sanHost.getHandle(), reportNames);
					int ret = sanHost.getRPCServer().SANConsoleRPCDeleteReports_1(args);
					if (ret == 0){
						firePageListDeleteCompletedEvent(m_strPageName);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			rpcClose();
		}

		/**
		 * Without the server only the matching completion event is fired.
		 */
		protected void processLocal() {
			if (isSchedPage)
				fireScheduleListDeleteCompletedEvent(m_strPageName);
			else
				firePageListDeleteCompletedEvent(m_strPageName);
		}

	}

	/**
	 * Report schedules are kept on the server only, so without remote XML the list is empty.
	 */
	class LoadSchedPageListThread extends PageLoadThread {

		public LoadSchedPageListThread() {
			sanHost = getSANHost();
		}

		protected void processRemote() {
			if (!rpcOpen())
				return;
			try {
				EnumSchedReportsRes res = rpcClient.SANConsoleRPCEnumSchedReports_1(
						new EnumSchedReportsArgs(sanHost.getHandle()));
				// Schedule names arrive as bytes and are decoded with the platform's default
				// charset.
				String[] strSchedules = new String[res.report.length];
				for (int i = 0; i < res.report.length; i++) {
					strSchedules[i] = new String(res.report[i].name);
				}
				fireScheduleListReadyEvent(strSchedules);
			} catch (Exception e) {
				e.printStackTrace();
			}
			rpcClose();
		}

		/**
		 * Schedule listeners still get a call, with an empty array.
		 */
		protected void processLocal() {
			fireScheduleListReadyEvent(new String[0]);
		}
	}

	/**
	 * Polls the server until it hands out the schedule, as OpenPageThread does for a report. A
	 * timeout reaches the listener as a null page list.
	 */
	class OpenSchedPageThread extends PageLoadThread {
		Component m_parentComponent = null;
		String m_strPageName = null;

		public OpenSchedPageThread(Component parentComponent, String strPageName) {
			sanHost = getSANHost();
			m_parentComponent = parentComponent;
			m_strPageName = strPageName;
		}

		protected void processRemote() {
			if (!rpcOpen())
				return;
			try {
				int nTimeToWait = MAX_TIME_OUT * 1000;
				int sleepTime = 1000;
				// Unlike OpenPageThread, this loop does not watch the host handle and keeps a
				// fixed one-second sleep, so it tries about MAX_TIME_OUT times.
				GetSchedReportArgs args = new GetSchedReportArgs(sanHost.getHandle(), m_strPageName);
				while (nTimeToWait > 0) {
					GetSchedReportRes res = rpcClient.SANConsoleRPCGetSchedReport_1(args);
					// The schedule lines come as plain Strings and are passed both to
					// openRemoteSchedPage and raw to the listener.
					if (res != null && res.msgCode == 0 && res.content != null) {
						String[] strs = new String[res.content.length];
						for (int i = 0; i < res.content.length; i++) {
							strs[i] = res.content[i].line;
						}
						fireScheduleOpenReadyEvent(m_strPageName,
								openRemoteSchedPage(m_parentComponent, strs), strs);
						break;
					}
					nTimeToWait -= sleepTime;
					if (nTimeToWait <= 0) {
						fireScheduleOpenReadyEvent(m_strPageName, null, null);
						break;
					}
					sleep(sleepTime);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			rpcClose();
		}

		protected void processLocal() {
			// Schedules exist only on the server, so the local path reports null page and lines.
			fireScheduleOpenReadyEvent(m_strPageName, null, null);
		}
	}

	/**
	 * Deletes one schedule; the event fires only for a non-null reply with code 0.
	 */
	class DeleteSchedPageThread extends PageLoadThread {
		String m_strPageName = null;

		public DeleteSchedPageThread(String strPageName) {
			sanHost = getSANHost();
			m_strPageName = strPageName;
		}

		protected void processRemote() {
			if (!rpcOpen())
				return;
			try {
				DeleteSchedReportRes res = rpcClient.SANConsoleRPCDeleteSchedReport_1(
						new DeleteSchedReportArgs(sanHost.getHandle(), m_strPageName));
				if (res != null && res.msgCode == 0) {
					fireScheduleDeleteCompletedEvent(m_strPageName);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			rpcClose();
		}

		/**
		 * The local path fires the completion event without deleting anything.
		 */
		protected void processLocal() {
			fireScheduleDeleteCompletedEvent(m_strPageName);
		}
	}

	/**
	 * Sends a new report request; the ready event carries only the report name, and the caller
	 * opens the report afterwards.
	 */
	class RequestPageThread extends PageLoadThread {

		PageRequest m_pageRequest = null;

		public RequestPageThread(PageRequest pr) {
			sanHost = getSANHost();
			m_pageRequest = pr;
		}

		protected void processRemote() {
			if (!rpcOpen())
				return;
			try {
				// supportNoLocalReport is false when the bridge is missing, which sends non-remote
				// types down the save path.
				boolean supportnoLocalReport = m_guiSANBridge.getSANBridge() != null
						&& m_guiSANBridge.getSANBridge().supportNoLocalReport();
				// Non-remote types on servers without that feature are built on the client and
				// saved whole; all other requests are sent as request lines for the server to
				// build.
				if (!ReportType.isRemoteReport(m_pageRequest.getReportType()) && !supportnoLocalReport) {
					String[] strReqBuf = m_pageRequest.getRequestBuffer();
					String repData = "";
					// The saved text is the first REQUEST_LINES request lines, each ended by a
					// newline, followed directly by the report data, the layout openRemotePage_
					// later splits by line.
					for (int i = 0; i < PageRequest.REQUEST_LINES; i++) {
						repData += strReqBuf[i] + "\n";
					}
					repData += m_pageRequest.getReportData();
					SaveReportArgs saveReportArgs = new SaveReportArgs(sanHost.getHandle(),
							m_pageRequest.getReportName().getBytes(), repData.getBytes());
					int status = rpcClient.SANConsoleRPCSaveReport_1(saveReportArgs);

					// A nonzero status fires nothing, so the listener simply waits.
					if (status == 0)
						firePageRequestReadyEvent(m_pageRequest.getReportName());

				} else {
					String[] strReqBuf = m_pageRequest.getRequestBuffer();
					Line[] request = new Line[PageRequest.REQUEST_LINES];
					for (int i = 0; i < PageRequest.REQUEST_LINES; i++) {
						request[i] = new Line(strReqBuf[i].getBytes());
					}
					// Only the request header lines are sent; the server builds the data itself.
					CreateReportArgs createRArgs = new CreateReportArgs(sanHost.getHandle(), request);
					CreateReportRes createRRes = rpcClient.SANConsoleRPCCreateReport_1(createRArgs);

					if (createRRes.msgCode == 0) {
						firePageRequestReadyEvent(m_pageRequest.getReportName());
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			rpcClose();
		}

		protected void processLocal() {
			// Non-remote types are written to a file named after the report inside the bridge
			// folder, using the same text layout as the remote save.
			if (!ReportType.isRemoteReport(m_pageRequest.getReportType())) {
				String[] strReqBuf = m_pageRequest.getRequestBuffer();
				String repData = "";
				for (int i = 0; i < PageRequest.REQUEST_LINES; i++) {
					repData += strReqBuf[i] + "\n";
				}
				repData += m_pageRequest.getReportData();

				try {
					FileWriter fw = new FileWriter(getReportPath() + "\\"
							+ m_pageRequest.getReportName());
					BufferedWriter bufferedOutput = new BufferedWriter(fw);
					bufferedOutput.write(repData, 0, repData.length());
					bufferedOutput.close();
					fw.close();
					// The ready event is fired only after both writers are closed; a write error
					// is printed and no event follows.
					firePageRequestReadyEvent(m_pageRequest.getReportName());
				} catch (Exception ex) {
					System.out.println(ex.toString());
				}
				return;
			}
			m_pageRequest.getRequestBuffer();
			// Remote types fire the ready event first, then copy testpage.fil to the report's
			// name, replacing any file already there.
			firePageRequestReadyEvent(m_pageRequest.getReportName());
			copyFile(getReportPath() + "\\testpage.fil", getReportPath() + "\\"
					+ m_pageRequest.getReportName());
		}
	}

	/**
	 * Returns null when the bridge is missing or has no host, printing the bridge name in the
	 * latter case; the threads store this once, when they are constructed.
	 */
	private SANHost getSANHost() {
		SANHost sanHost = null;
		if (m_guiSANBridge != null) {
			sanHost = m_guiSANBridge.getHost();
			if (sanHost == null) {
				XSANBridge xsb = m_guiSANBridge.getSANBridge();
				String bridgeName = "";
				if (xsb != null)
					bridgeName = xsb.getName();
				System.out.println("m_host == null, bridge = " + bridgeName);
			}
		}
		return sanHost;
	}

	/**
	 * Copies line by line, ending each with the platform line separator from
	 * BufferedWriter.newLine, and stops when ready() is false. The target is deleted first, and IO
	 * errors are silently dropped.
	 */
	private void copyFile(String strSrc, String strTgt) {
		try {
			Util.deleteFile(strTgt);

			FileReader fr = new FileReader(strSrc);
			BufferedReader bufferedInput = new BufferedReader(fr);

			FileWriter fw = new FileWriter(strTgt);
			BufferedWriter bufferedOutput = new BufferedWriter(fw);

			while (bufferedInput.ready()) {
				String s = bufferedInput.readLine();
				if (s != null) {
					bufferedOutput.write(s, 0, s.length());
					bufferedOutput.newLine();
				}
			}
			bufferedInput.close();
			fr.close();
			bufferedOutput.close();
			fw.close();
		} catch (IOException e) {
		}
	}

	/**
	 * A relative path built with backslash separators, one folder per bridge name; the bridge must
	 * be non-null here.
	 */
	private String getReportPath() {
		XSANBridge xsb = m_guiSANBridge.getSANBridge();
		String strReportPath = "reports\\List\\" + xsb.getName();
		return strReportPath;
	}

	/**
	 * Reads a saved report file: the request header, then data lines whose layout depends on the
	 * report type, often followed by config lines. Returns null for a missing file, a header that
	 * does not load, an unhandled type, an incomplete data block, or an IOException, and
	 * OpenPageThread then shows a blank page.
	 */
	private PageInfoList openPage_(Component parentComponent, String strPageName) {
		PageInfoList pageInfList = null;
		FileReader fr = null;
		try {
			String strPageFileName = getReportPath() + "\\" + strPageName;
			File f = new File(strPageFileName);
			if (!f.exists())
				return null;
			fr = new FileReader(f);
			BufferedReader bufferedInput = new BufferedReader(fr);
			Vector configDevList = new Vector();
			Vector configClientList = new Vector();
			String strReportDate = "";
			// Local files are parsed with a new ServerDateTime, while the remote path uses the
			// bridge's.
			PageRequest pageRequest = new PageRequest(new ServerDateTime());
			if (pageRequest.loadRequest(bufferedInput)) {
				int nTotal = 0;
				switch (pageRequest.getReportType()) {
				case 1:
				case 2:
				case 3:
				case 4: {
					String[] strBuf = new String[4];
					// Four data lines when both memory and CPU were requested, otherwise read and
					// write only; the buffer stays four long with null in the unused slots.
					nTotal = (pageRequest.isMemoryRequested() && pageRequest.isCPURequested()) ? 4
							: 2;
					for (int i = 0; i < nTotal; i++) {
						// A stream that is no longer ready ends the read early, leaving null
						// entries for the builder.
						if (bufferedInput.ready()) {
							strBuf[i] = bufferedInput.readLine();
							if (strBuf[i] == null)
								return null;
						} else
							break;
					}
					// Anything left after the data lines is the config block.
					if (bufferedInput.ready())
						strReportDate = addConfigInformation(bufferedInput, configDevList,
								configClientList);
					pageInfList = createThroughputPageInfo(parentComponent, strPageName,
							pageRequest, strBuf, m_guiSANBridge, strReportDate, configDevList,
							configClientList);
					break;
				}
				case 5:
				case 6: {
					String strTotal;
					int nReadTotal = 0;
					int nWriteTotal = 0;
					String[] strReadBuf = null;
					String[] strWriteBuf = null;
					// Layout: a read count, that many "name,value" lines, a write count, that many
					// lines, then optional config. A short read block breaks out with no pages
					// built.
					if (!bufferedInput.ready())
						break;
					strTotal = bufferedInput.readLine();
					nReadTotal = Integer.parseInt(strTotal);
					if (nReadTotal > 0) {
						int i = 0;
						strReadBuf = new String[nReadTotal];
						for (i = 0; i < nReadTotal; i++) {
							if (bufferedInput.ready()) {
								strReadBuf[i] = bufferedInput.readLine();
								if (strReadBuf[i] == null)
									break;
							} else
								break;
						}
						if (i < nReadTotal)
							break;
					}
					// A file that ends right after a zero read count yields no pages.
					if (!bufferedInput.ready() && nReadTotal == 0)
						break;
					if (bufferedInput.ready()) {
						strTotal = bufferedInput.readLine();
						nWriteTotal = Integer.parseInt(strTotal);
						if (nWriteTotal > 0) {
							int i = 0;
							strWriteBuf = new String[nWriteTotal];
							for (i = 0; i < nWriteTotal; i++) {
								if (bufferedInput.ready()) {
									strWriteBuf[i] = bufferedInput.readLine();
									if (strWriteBuf[i] == null)
										break;
								} else
									break;
							}
							if (i < nWriteTotal)
								break;
						}
					}
					// Config lines are read only when at least one block had lines and more input
					// follows.
					if ((strReadBuf != null || strWriteBuf != null) && bufferedInput.ready())
						strReportDate = addConfigInformation(bufferedInput, configDevList,
								configClientList);
					pageInfList = createDistributionPageInfo(parentComponent, strPageName,
							pageRequest, strReadBuf, strWriteBuf, strReportDate, configDevList,
							configClientList);
					break;
				}
				case 7:
				case 8:
				case 9:
				case 10:
				case 11: {
					// Types 7 and 8 carry usage and total lines, the other disk types only usage.
					nTotal = (pageRequest.getReportType() != 7 && pageRequest.getReportType() != 8) ? 1
							: 2;
					String[] strBuf2 = new String[nTotal];
					for (int i = 0; i < nTotal; i++) {
						if (bufferedInput.ready()) {
							strBuf2[i] = bufferedInput.readLine();
							if (strBuf2[i] == null)
								return null;
						} else
							break;
					}
					if (bufferedInput.ready())
						strReportDate = addConfigInformation(bufferedInput, configDevList, null);
					pageInfList = createDiskUsagePageInfo(parentComponent, strPageName,
							pageRequest, strBuf2, m_guiSANBridge, strReportDate, configDevList);
					break;
				}
				case 12:
				case 13:
				case 14:
				case 15:
				case 16:
				case 17:
				case 22: {
					// These resource reports hand every remaining line to the document page, which
					// parses them itself.
					Vector lines = new Vector();
					while (bufferedInput.ready()) {
						String line = bufferedInput.readLine();
						if (line == null) {
							break;
						}
						lines.add(line);
					}
					String[] dataLines = new String[lines.size()];
					for (int i = 0; i < lines.size(); i++) {
						dataLines[i] = (String) lines.elementAt(i);
					}
					pageInfList = createResourceDocumentPage(parentComponent, pageRequest, dataLines);
					break;
				}
				case 18: {
					Vector rslines = new Vector();
					while (bufferedInput.ready()) {
						String rsline = bufferedInput.readLine();
						if (rsline == null) {
							break;
						}
						rslines.add(rsline);
					}
					String[] rsdataLines = new String[rslines.size()];
					for (int i = 0; i < rslines.size(); i++) {
						rsdataLines[i] = (String) rslines.elementAt(i);
					}

					if (bufferedInput.ready()) {
						strReportDate = addConfigInformation(bufferedInput, configDevList, null);
					}
					pageInfList = createReplicationStatusPageInfo(parentComponent, pageRequest,
							rsdataLines);
					break;
				}
				case 19: {
					// Device throughput needs at least one device and exactly one client;
					// otherwise no pages are built.
					int[] devIDs = pageRequest.getDeviceIDs();
					int[] clientIDs = pageRequest.getClientIDs();
					if (devIDs == null || clientIDs == null || devIDs.length <= 0
							|| clientIDs.length != 1) {
						break;
					}
					int dataTypes = (pageRequest.isMemoryRequested() && pageRequest.isCPURequested()) ? 4
							: 2;
					// Data lines come first, dataTypes per device, then one name line per device:
					// 3 devices with dataTypes 2 give 6 data lines followed by 3 names.
					nTotal = devIDs.length * dataTypes;
					String[] dataLines = new String[nTotal];
					String[] nameLines = new String[devIDs.length];
					for (int i = 0; i < nTotal; i++) {
						if (bufferedInput.ready()) {
							dataLines[i] = bufferedInput.readLine();
							if (dataLines[i] == null)
								return null;
						} else
							break;
					}
					for (int i = 0; i < devIDs.length; i++) {
						// Names are read without a ready() check, so end of file shows up as null
						// and returns null.
						nameLines[i] = bufferedInput.readLine();
						if (nameLines[i] == null)
							return null;
					}
					pageInfList = createClientThroughputPageInfo(parentComponent, strPageName,
							pageRequest, dataTypes, dataLines, nameLines, devIDs, m_guiSANBridge);
					break;
				}
				case 20: {
					Vector rslines = new Vector();
					while (bufferedInput.ready()) {
						String rsline = bufferedInput.readLine();
						if (rsline == null) {
							break;
						}
						rslines.add(rsline);
					}
					String[] rsdataLines = new String[rslines.size()];
					for (int i = 0; i < rslines.size(); i++) {
						rsdataLines[i] = (String) rslines.elementAt(i);
					}

					if (bufferedInput.ready()) {
						strReportDate = addConfigInformation(bufferedInput, configDevList, null);
					}
					pageInfList = createBMRActivityPageInfo(parentComponent, pageRequest,
							rsdataLines);
					break;
				}
				case 21: {
					int[] devIDs = pageRequest.getDeviceIDs();
					int[] clientIDs = pageRequest.getClientIDs();
					// The mirror of type 19: exactly one device and at least one client, with data
					// and names per client.
					if (devIDs == null || clientIDs == null || devIDs.length != 1
							|| clientIDs.length <= 0) {
						break;
					}
					int dataTypes = (pageRequest.isMemoryRequested() && pageRequest.isCPURequested()) ? 4
							: 2;
					nTotal = clientIDs.length * dataTypes;
					String[] dataLines = new String[nTotal];
					String[] nameLines = new String[clientIDs.length];
					for (int i = 0; i < nTotal; i++) {
						if (bufferedInput.ready()) {
							dataLines[i] = bufferedInput.readLine();
							if (dataLines[i] == null)
								return null;
						} else
							break;
					}
					for (int i = 0; i < clientIDs.length; i++) {
						nameLines[i] = bufferedInput.readLine();
						if (nameLines[i] == null)
							return null;
					}
					pageInfList = createResourceThroughputPageInfo(parentComponent, strPageName,
							pageRequest, dataTypes, dataLines, nameLines, clientIDs, m_guiSANBridge);
					break;
				}
				// Reads to end of file regardless of ready(), and the page list gets a fixed name
				// instead of the file name.
				case 25: {
					Vector input = new Vector();
					if (bufferedInput.ready()) {
						String s = bufferedInput.readLine();
						while (s != null) {
							input.add(s);
							s = bufferedInput.readLine();
						}
					}
					strPageName = "Virtual Library Information";
					if (input.size() > 0) {
						String[] vlibLines = new String[input.size()];
						input.copyInto(vlibLines);
						// Only the first collected line is used by createVLibPageInfo, which
						// splits it on commas.
						pageInfList = createVLibPageInfo(parentComponent, strPageName, vlibLines,
								pageRequest, m_guiSANBridge);
					}
					break;
				}
				default:
					break;
				}
			}
			bufferedInput.close();
			fr.close();
		}

		catch (IOException ex) {
		}
		finally {
			try {
				if (fr != null)
					fr.close();
			} catch (IOException ex) {
			}
		}

		return pageInfList;
	}

	/**
	 * Same dispatch as openPage_, but the lines come from the server reply, where the first
	 * PageRequest.REQUEST_LINES entries are the request and the rest are data and config. Returns
	 * null when the reply is too short or the type is unhandled.
	 */
	private PageInfoList openRemotePage_(Component parentComponent, Line[] content) {
		if (content.length < PageRequest.REQUEST_LINES)
			return null;
		PageInfoList pageInfList = null;
		String[] strReqBuf = new String[PageRequest.REQUEST_LINES];
		for (int i = 0; i < PageRequest.REQUEST_LINES; i++) {
			strReqBuf[i] = new String(content[i].data);
		}
		PageRequest pageRequest = new PageRequest((ServerDateTime) m_guiSANBridge.getServerDateTime());
		if (pageRequest.processRequest(strReqBuf)) {
			// A reply holding only the request lines carries no data, and yields null except for
			// type 18, whose document page can be built from no lines.
			if (content.length == PageRequest.REQUEST_LINES
					&& pageRequest.getReportType() != 18)
				return null;
			String[] dataLines;
			int nTotal;
			switch (pageRequest.getReportType()) {
			case 1:
			case 2:
			case 3:
			case 4: {
				int nTotal1 = (pageRequest.isMemoryRequested() && pageRequest.isCPURequested()) ? 4 : 2;
				if (content.length < PageRequest.REQUEST_LINES + nTotal1)
					return null;
				String[] dataLines1 = new String[nTotal1];
				for (int i = 0; i < nTotal1; i++) {
					dataLines1[i] = new String(content[i + PageRequest.REQUEST_LINES].data);
				}
				// Every line after the data lines is config; with REQUEST_LINES request lines, 2
				// data lines and 12 lines in all, nCfg is 12 - 2 - REQUEST_LINES.
				int nCfg = content.length - nTotal1 - PageRequest.REQUEST_LINES;
				Vector configDevList = new Vector();
				Vector configClientList = new Vector();
				String strReportDate = "";
				if (nCfg > 0) {
					String[] cfgLines = new String[nCfg];
					for (int i = 0; i < nCfg; i++) {
						cfgLines[i] = new String(
								content[i + PageRequest.REQUEST_LINES + nTotal1].data);
					}

					strReportDate = addRemoteConfigInformation(cfgLines, configDevList,
							configClientList);
				}
				pageInfList = createThroughputPageInfo(parentComponent, pageRequest.getReportName(),
						pageRequest, dataLines1, m_guiSANBridge, strReportDate, configDevList,
						configClientList);
				break;
			}
			case 5:
			case 6: {
				if (content.length < 2 + PageRequest.REQUEST_LINES)
					return null;
				String[] strReadBuf = null;
				String[] strWriteBuf = null;
				String strTotal = new String(content[PageRequest.REQUEST_LINES].data);
				int nReadTotal = Integer.parseInt(strTotal);
				if (nReadTotal > 0) {
					// Counts as lines: the request lines, the read count, the read lines, and the
					// write count that must follow them.
					if (content.length < PageRequest.REQUEST_LINES + 1 + nReadTotal + 1)
						return null;
					strReadBuf = new String[nReadTotal];
					for (int i = 0; i < nReadTotal; i++) {
						strReadBuf[i] = new String(content[PageRequest.REQUEST_LINES + 1 + i].data);
					}
				}
				// The write count sits right after the read lines, at index REQUEST_LINES + 1 +
				// nReadTotal; with 3 read lines that is REQUEST_LINES + 4.
				strTotal = new String(content[PageRequest.REQUEST_LINES + 1 + nReadTotal].data);
				int nWriteTotal = Integer.parseInt(strTotal);
				if (nWriteTotal > 0) {
					if (content.length < PageRequest.REQUEST_LINES + 1 + nReadTotal + 1 + nWriteTotal)
						return null;
					strWriteBuf = new String[nWriteTotal];
					for (int i = 0; i < nWriteTotal; i++) {
						strWriteBuf[i] = new String(
								content[PageRequest.REQUEST_LINES + 1 + nReadTotal + 1 + i].data);
					}
				}

				Vector configDevList = new Vector();
				Vector configClientList = new Vector();
				String strReportDate = "";
				// The two subtracted 1s are the read and write count lines.
				int nCfg = content.length - PageRequest.REQUEST_LINES - nReadTotal - nWriteTotal - 1
						- 1;
				if (nCfg > 0) {
					String[] cfgLines = new String[nCfg];
					for (int i = 0; i < nCfg; i++) {
						cfgLines[i] = new String(
								content[i + PageRequest.REQUEST_LINES + nReadTotal + 1 + nWriteTotal
										+ 1].data);
					}
					strReportDate = addRemoteConfigInformation(cfgLines, configDevList,
							configClientList);
				}
				pageInfList = createDistributionPageInfo(parentComponent,
						pageRequest.getReportName(), pageRequest, strReadBuf, strWriteBuf,
						strReportDate, configDevList, configClientList);
				break;
			}
			case 7:
			case 8:
			case 9:
			case 10:
			case 11: {
				int nTotal1 = (pageRequest.getReportType() != 7 && pageRequest.getReportType() != 8) ? 1
						: 2;
				if (content.length < PageRequest.REQUEST_LINES + nTotal1)
					return null;
				String[] strBuf = new String[nTotal1];
				for (int i = 0; i < nTotal1; i++) {
					strBuf[i] = new String(content[i + PageRequest.REQUEST_LINES].data);
				}

				// As in the local path, types 7 and 8 carry two data lines and the rest one, and
				// config has no client block.
				int nCfg = content.length - nTotal1 - PageRequest.REQUEST_LINES;
				Vector configDevList = new Vector();
				String strReportDate = "";
				if (nCfg > 0) {
					String[] cfgLines = new String[nCfg];
					for (int i = 0; i < nCfg; i++) {
						cfgLines[i] = new String(
								content[i + PageRequest.REQUEST_LINES + nTotal1].data);
					}

					strReportDate = addRemoteConfigInformation(cfgLines, configDevList, null);
				}
				pageInfList = createDiskUsagePageInfo(parentComponent, pageRequest
						.getReportName(), pageRequest, strBuf, m_guiSANBridge, strReportDate,
						configDevList);
				break;
			}
			case 12:
			case 13:
			case 14:
			case 15:
			case 16:
			case 17:
			case 22:
				if (content.length < PageRequest.REQUEST_LINES)
					return null;
				// Every line after the request becomes document data, possibly none.
				dataLines = new String[content.length - PageRequest.REQUEST_LINES];
				for (int i = 0; i < content.length - PageRequest.REQUEST_LINES; i++) {
					dataLines[i] = new String(content[i + PageRequest.REQUEST_LINES].data);
				}
				pageInfList = createResourceDocumentPage(parentComponent, pageRequest, dataLines);
				break;
			case 18: {
				if (content.length < PageRequest.REQUEST_LINES)
					return null;
				String[] rsdataLines = new String[content.length - PageRequest.REQUEST_LINES];
				for (int i = 0; i < content.length - PageRequest.REQUEST_LINES; i++) {
					rsdataLines[i] = new String(content[i + PageRequest.REQUEST_LINES].data);
				}
				pageInfList = createReplicationStatusPageInfo(parentComponent, pageRequest,
						rsdataLines);
				break;
			}
			case 19: {
				int[] devIDs = pageRequest.getDeviceIDs();
				int[] clientIDs = pageRequest.getClientIDs();
				if (devIDs == null || clientIDs == null || devIDs.length <= 0
						|| clientIDs.length != 1) {
					break;
				}
				int dataTypes = (pageRequest.isMemoryRequested() && pageRequest.isCPURequested()) ? 4
						: 2;
				// Each device needs dataTypes data lines plus one name line; 3 devices with
				// dataTypes 4 need 15 lines after the request.
				if (content.length - devIDs.length * (dataTypes + 1) < PageRequest.REQUEST_LINES)
					return null;
				int nTotal1 = devIDs.length * dataTypes;
				String[] dataLines1 = new String[nTotal1];
				String[] nameLines = new String[devIDs.length];
				for (int i = 0; i < nTotal1; i++) {
					dataLines1[i] = new String(content[i + PageRequest.REQUEST_LINES].data);
				}
				for (int i = 0; i < devIDs.length; i++) {
					nameLines[i] = new String(content[i + PageRequest.REQUEST_LINES + nTotal1].data);
				}
				pageInfList = createClientThroughputPageInfo(parentComponent, pageRequest
						.getReportName(), pageRequest, dataTypes, dataLines1, nameLines, devIDs,
						m_guiSANBridge);
				break;
			}
			case 20: {
				if (content.length < PageRequest.REQUEST_LINES)
					return null;
				String[] rsdataLines = new String[content.length - PageRequest.REQUEST_LINES];
				for (int i = 0; i < content.length - PageRequest.REQUEST_LINES; i++) {
					rsdataLines[i] = new String(content[i + PageRequest.REQUEST_LINES].data);
				}
				pageInfList = createBMRActivityPageInfo(parentComponent, pageRequest, rsdataLines);
				break;
			}
			case 21: {
				int[] devIDs = pageRequest.getDeviceIDs();
				int[] clientIDs = pageRequest.getClientIDs();
				if (devIDs == null || clientIDs == null || devIDs.length != 1
						|| clientIDs.length <= 0) {
					break;
				}
				int dataTypes = (pageRequest.isMemoryRequested() && pageRequest.isCPURequested()) ? 4
						: 2;
				// The same check per client: clients times (dataTypes + 1) lines must follow the
				// request.
				if (content.length - clientIDs.length * (dataTypes + 1) < PageRequest.REQUEST_LINES)
					return null;
				int nTotal1 = clientIDs.length * dataTypes;
				String[] dataLines1 = new String[nTotal1];
				String[] nameLines = new String[clientIDs.length];
				for (int i = 0; i < nTotal1; i++) {
					dataLines1[i] = new String(content[i + PageRequest.REQUEST_LINES].data);
				}
				for (int i = 0; i < clientIDs.length; i++) {
					nameLines[i] = new String(content[i + PageRequest.REQUEST_LINES + nTotal1].data);
				}
				pageInfList = createResourceThroughputPageInfo(parentComponent, pageRequest
						.getReportName(), pageRequest, dataTypes, dataLines1, nameLines, clientIDs,
						m_guiSANBridge);
				break;
			}
			case 23:
				if (content.length < PageRequest.REQUEST_LINES)
					return null;
				dataLines = new String[content.length - PageRequest.REQUEST_LINES];
				for (int i = 0; i < dataLines.length; i++) {
					dataLines[i] = new String(content[i + PageRequest.REQUEST_LINES].data);
				}
				// Job reports become one JobInfoDocumentPage built from all data lines.
				pageInfList = createJobInfoMultiPage(parentComponent, pageRequest, dataLines);
				break;
			case 25:
				// Only the first data line is passed on; createVLibPageInfo splits that single
				// line on commas.
				nTotal = 1;
				if (content.length < PageRequest.REQUEST_LINES + nTotal)
					return null;
				dataLines = new String[nTotal];
				for (int i = 0; i < nTotal; i++) {
					dataLines[i] = new String(content[i + PageRequest.REQUEST_LINES].data);
				}
				pageInfList = createVLibPageInfo(parentComponent, pageRequest.getReportName(),
						dataLines, pageRequest, m_guiSANBridge);
				break;
			case 26:
			case 29:
			case 30:
				// Tape reports need at least one data line, so this test uses <= rather than <.
				if (content.length <= PageRequest.REQUEST_LINES)
					return null;
				nTotal = content.length - PageRequest.REQUEST_LINES;
				dataLines = new String[nTotal];
				for (int i = 0; i < nTotal; i++) {
					dataLines[i] = new String(content[i + PageRequest.REQUEST_LINES].data);
				}
				pageInfList = createTapeInfoMultiPage(parentComponent, pageRequest, dataLines);
				break;
			default:
				break;
			}
		}

		return pageInfList;
	}

	/**
	 * Blank page with the generic no-data message, used when no server reply is at hand.
	 */
	private PageInfoList createBlankPage(String strPageName, Component parentComponent) {
		return createBlankPage(strPageName, parentComponent, null);
	}

	private PageInfoList createBlankPage(String strPageName, Component parentComponent,
			Line[] content) {
		String infoMsg = ReportWizardStr.No_Data_text;
		// When the reply's header parses, the message names the report type's missing data and the
		// bridge; other types and unparsable headers keep No_Data_text.
		if (content != null && content.length >= PageRequest.REQUEST_LINES) {
			String[] strReqBuf = new String[PageRequest.REQUEST_LINES];
			for (int i = 0; i < PageRequest.REQUEST_LINES; i++) {
				strReqBuf[i] = new String(content[i].data);
			}
			PageRequest pageRequest = new PageRequest((ServerDateTime) m_guiSANBridge.getServerDateTime());
			if (pageRequest.processRequest(strReqBuf)) {
				switch (pageRequest.getReportType()) {
				case 1:
					infoMsg = Util.formatMessage(ReportWizardStr.No_Server_Throughput_Data,
							m_guiSANBridge.xsb.getName(), "\t");
					break;
				case 3:
					infoMsg = Util.formatMessage(ReportWizardStr.No_Scsi_Channel_Data,
							m_guiSANBridge.xsb.getName(), "\t");
					break;
				case 4:
					infoMsg = Util.formatMessage(ReportWizardStr.No_Scsi_Device_Data,
							m_guiSANBridge.xsb.getName(), "\t");
					break;
				case 12:
					infoMsg = Util.formatMessage(ReportWizardStr.No_Physical_Resources_Data,
							m_guiSANBridge.xsb.getName(), "\t");
					break;
				case 13:
					infoMsg = Util.formatMessage(ReportWizardStr.No_Diskspace_Data,
							m_guiSANBridge.xsb.getName(), "\t");
					break;
				case 14:
					infoMsg = Util.formatMessage(ReportWizardStr.No_Physical_Resources_Alloc_Data,
							m_guiSANBridge.xsb.getName(), "\t");
					break;
				case 15:
					infoMsg = Util.formatMessage(ReportWizardStr.No_Physical_Resource_Alloc_Data,
							m_guiSANBridge.xsb.getName(), "\t");
					break;
				case 18:
					infoMsg = Util.formatMessage(ReportWizardStr.No_Replication_Status_Data,
							m_guiSANBridge.xsb.getName(), "\t");
					break;
				case 22:
					infoMsg = Util.formatMessage(ReportWizardStr.No_FC_Adapters_Data,
							m_guiSANBridge.xsb.getName(), "\t");
					break;
				case 23:
					infoMsg = Util.formatMessage(ReportWizardStr.No_Job_Data,
							m_guiSANBridge.xsb.getName(), "\t");
					break;
				case 25:
					infoMsg = Util.formatMessage(ReportWizardStr.No_VLib_Data,
							m_guiSANBridge.xsb.getName(), "\t");
					break;
				case 26:
					infoMsg = Util.formatMessage(ReportWizardStr.No_VTape_Data,
							m_guiSANBridge.xsb.getName(), "\t");
					break;
				case 29:
					infoMsg = Util.formatMessage(ReportWizardStr.No_VTape_Shared_Data,
							m_guiSANBridge.xsb.getName(), "\t");
					break;
				case 30:
					infoMsg = Util.formatMessage(ReportWizardStr.No_VTape_Borrowed_Data,
							m_guiSANBridge.xsb.getName(), "\t");
					break;
				default:
					break;
				}
			}
		}

		// The result is a single page list holding one message section, named after the requested
		// page.
		BlankSectionData blankData = new BlankSectionData(infoMsg, parentComponent);
		PageSection blankSection = new PageSection(blankData, 10, 10);
		PageInfo blankPageInf = new PageInfo(ReportWizardStr.Blank_Data_text);
		blankPageInf.addSection(blankSection);
		PageInfoList pgInfList = new PageInfoList(strPageName);
		pgInfList.addPage(blankPageInf);

		return pgInfList;
	}

	/**
	 * Counts how many sets fit between start and end, rounding a partial set up, and caps the
	 * count at the requested total. A difference of 150 with time unit 2 and 1 unit gives 150 / 60
	 * = 2 plus 1 for the remainder, so 3, or fewer if getTotalSets is smaller.
	 */
	private int calcActualDataSets(PageRequest pageRequest) {
		int nMinutes = (int) ((ServerDateTime) m_guiSANBridge.getServerDateTime()).computeTimeDiff(pageRequest.getEndDateTime(),
				pageRequest.getStartDateTime(), 12);
		// Indexed by getTimeUnit() - 1, so only time units 1 to 6 are valid; a product of zero
		// throws ArithmeticException in the division below.
		int[] unitValues = new int[] { 1, 60, 1440, 1440 * 7, 1440 * 30, 1440 * 365 };
		int nUnitMinutes = pageRequest.getUnits() * unitValues[pageRequest.getTimeUnit() - 1];
		int nSets = (nMinutes / nUnitMinutes) + ((nMinutes % nUnitMinutes > 0) ? 1 : 0);
		return ((nSets < pageRequest.getTotalSets()) ? nSets : pageRequest.getTotalSets());
	}
	
	/**
	 * Splits the first line's comma-separated entries into sections of 400 entries each, all on
	 * one page, with a shared three-line heading of report title, bridge name and start date.
	 */
	PageInfoList createVLibPageInfo(Component parentComponent, String strPageName,
			String[] strBuff, PageRequest pageRequest, GuiSANBridge guiSANBridge){
		int i = 0;
		int length = 0;
		int leftLength = 0;
		int startPoint = 0;
		int totalPages = 0;
		String[] content = strBuff[0].split(",");
		VLibInfoSectionData vLibInfo = null;
		PageSection dataSection = null;
		PageInfo vLibInf = new PageInfo(ReportWizardStr.VLibInfo_title);
		PageInfoList pgInfList = new PageInfoList(strPageName);
		
		// Rounds up: 950 entries give 2 full sections plus 1, so 3; fewer than 400 entries still
		// give one section.
		if(content.length / 400 > 0){
			if(content.length % 400 != 0){
				totalPages = (content.length / 400) +1;
			}else
				totalPages = content.length/400;
		}else{
			totalPages = 1;
		}
		// The three heading lines pair index by index with the colours and fonts below.
		String[] title = {ReportType.getReportTitle(pageRequest.getReportType(), pageRequest.getRequestedResourceType()), pageRequest.getSANBridgeName(), getDateString(pageRequest.getStartDateTime())};
		Color[] color = {ColorTable.getColor("black"), ColorTable.getColor("black"), ColorTable.getColor("navy")};
		Font[] font = {new Font("Serif", Font.BOLD, 20), new Font("Serif", Font.BOLD, 16), new Font("Serif", Font.PLAIN, 14)};
		
		leftLength = content.length;
		for(i = 0; i< totalPages; i++){
			// leftLength is recomputed from the start each pass: 950 entries give slices of 400,
			// 400 and 150.
			length = (400 < leftLength)?400:leftLength;
			leftLength = content.length - 400 * (i+1);
			String[] buff = new String[length];
			startPoint = 400 * i;
			System.arraycopy(content, startPoint, buff, 0, length);
			vLibInfo = new VLibInfoSectionData(parentComponent, pageRequest, buff, totalPages, i, title, font, color);
			dataSection = new PageSection(vLibInfo, 10, 10);
			vLibInf.addSection(dataSection);
		}
		vLibInf.setPageHeight(LETTER_PAGE_HEIGHT);
		pgInfList.addPage(vLibInf);
			
		return pgInfList;
	}

	/**
	 * Tape reports become one VTapeInfoDocumentPage that takes every data line.
	 */
	PageInfoList createTapeInfoMultiPage(Component parentComponent, PageRequest pageRequest, String[] content) {
		PageInfoList pageInfoList = new PageInfoList(pageRequest.getReportName());

		VTapeInfoDocumentPage tapeDocPage = new VTapeInfoDocumentPage(parentComponent,
				pageRequest, content);

		PageInfo jobInfoPageInf = new PageInfo(ReportWizardStr.VTapeInfo_title, tapeDocPage);
		pageInfoList.addPage(jobInfoPageInf);

		return pageInfoList;
	}

	/**
	 * Sections are counted at 31 lines each, rounded up, so 70 lines give 3; each section receives
	 * the whole buffer with its own index.
	 */
	@Deprecated
	PageInfoList createVTapePageInfo(Component parentComponent, String strPageName,
			String[] strBuff, PageRequest pageRequest, GuiSANBridge guiSANBridge){
		int i = 0;
		int totalPages = 0;
		
		totalPages = strBuff.length/31;
		if(strBuff.length%31 != 0)
			totalPages += 1;
		String[] title = {ReportType.getReportTitle(pageRequest.getReportType(), pageRequest.getRequestedResourceType()), pageRequest.getSANBridgeName(), getDateString(pageRequest.getStartDateTime())};
		Color[] color = {ColorTable.getColor("black"), ColorTable.getColor("black"), ColorTable.getColor("navy")};
		Font[] font = {new Font("Serif", Font.BOLD, 20), new Font("Serif", Font.BOLD, 16), new Font("Serif", Font.PLAIN, 14)};
		VTapeInfoSectionData vTapeInfo = null;
		PageSection dataSection = null;
		PageInfo vTapeInf = new PageInfo(ReportWizardStr.VTapeInfo_title);
		PageInfoList pgInfList = new PageInfoList(strPageName);
			
		for(i = 0; i< totalPages; i++){
			vTapeInfo = new VTapeInfoSectionData(parentComponent, pageRequest, strBuff, totalPages, i, title, font, color);
			dataSection = new PageSection(vTapeInfo, 10, 10);
			vTapeInf.addSection(dataSection);
		}
		vTapeInf.setPageHeight(LETTER_PAGE_HEIGHT);
		pgInfList.addPage(vTapeInf);
			
		return pgInfList;
	}

	/**
	 * Job reports become one JobInfoDocumentPage; the bridge is passed along with the lines.
	 */
	PageInfoList createJobInfoMultiPage(Component parentComponent, PageRequest pageRequest,
			String[] content) {
		PageInfoList pageInfoList = new PageInfoList(pageRequest.getReportName());

		JobInfoDocumentPage jobDocPage = new JobInfoDocumentPage(parentComponent, pageRequest,
				content, m_guiSANBridge);

		PageInfo jobInfoPageInf = new PageInfo(ReportWizardStr.JobReport_title, jobDocPage);
		pageInfoList.addPage(jobInfoPageInf);

		return pageInfoList;
	}

	/**
	 * Splits the lines into sections of 15, all on one page: 32 lines give 3 sections of 15, 15
	 * and 2.
	 */
	@Deprecated
	PageInfoList createJobPageInfo(Component parentComponent, String strPageName,
			PageRequest pageRequest, String[] strBuff, GuiSANBridge guiSANBridge) {
		int i = 0;
		int length = 0;
		int leftLength = 0;
		int startPoint = 0;
		int totalPages = 0;
		JobInfoSectionData jobInfo = null;
		PageSection dataSection = null;
		PageInfo jobInf = new PageInfo(ReportWizardStr.JobReport_title);
		PageInfoList pgInfList = new PageInfoList(strPageName);
		
		if (strBuff.length % 15 != 0)
			totalPages = (strBuff.length / 15) + 1;
		else
			totalPages = strBuff.length / 15;
		
		String[] title = {ReportType.getReportTitle(pageRequest.getReportType(), pageRequest.getRequestedResourceType()), pageRequest.getSANBridgeName(), getDateString(pageRequest.getStartDateTime())};
		Color[] color = {ColorTable.getColor("black"), ColorTable.getColor("black"), ColorTable.getColor("navy")};
		Font[] font = {new Font("Serif", Font.BOLD, 20), new Font("Serif", Font.BOLD, 16), new Font("Serif", Font.PLAIN, 14)};
		
		leftLength = strBuff.length;
		for (i = 0; i < totalPages; i++) {
			length = (15 < leftLength) ? 15 : leftLength;
			String[] buff = new String[length];
			startPoint = 15 * i;
			System.arraycopy(strBuff, startPoint, buff, 0, length);
			leftLength -= length;
			jobInfo = new JobInfoSectionData(parentComponent, pageRequest, buff, totalPages, i, title, font, color);
			dataSection = new PageSection(jobInfo, 10, 10);
			jobInf.addSection(dataSection);
		}
		jobInf.setPageHeight(LETTER_PAGE_HEIGHT);
		pgInfList.addPage(jobInf);
		
		return pgInfList;
	}

	/**
	 * Formats a millisecond time with the bridge's server clock.
	 */
	private String getDateString(long time) {
		return ((ServerDateTime) m_guiSANBridge.getServerDateTime()).getDateString(time);
	}
}
