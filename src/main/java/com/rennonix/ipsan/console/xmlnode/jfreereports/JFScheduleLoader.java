/*
 * Runs schedule-report operations against the SAN host over RPC, each on its own background
 * thread, and reports the results through JFScheduleEventListener callbacks. A public action such
 * as openSchedule starts a thread and returns at once. The thread issues the RPC, checks the
 * result code and, on success, calls the matching fire method, so listener callbacks run on that
 * worker thread. Failures are printed and end the thread without any event. List-level results go
 * to the first GuiJFSchedReports listener, and per-schedule results go to the first
 * GuiJFSchedReport listener that claims the schedule name.
 */
package com.rennonix.ipsan.console.xmlnode.jfreereports;

import com.rennonix.ipsan.console.util.ServerDateTime;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.SANHost;
import com.rennonix.ipsan.console.xmlnode.reports.PageInfo;
import com.rennonix.ipsan.console.xmlnode.reports.PageInfoList;
import com.rennonix.ipsan.console.xmlnode.reports.PageSection;
import com.rennonix.ipsan.console.xmlnode.reports.ReportWizardStr;
import com.rennonix.ipsan.console.xmlnode.reports.ScheduleSectionData;
import com.rennonix.ipsan.rpc.DeleteSchedReportArgs;
import com.rennonix.ipsan.rpc.DeleteSchedReportRes;
import com.rennonix.ipsan.rpc.EnumSchedReportsArgs;
import com.rennonix.ipsan.rpc.EnumSchedReportsRes;
import com.rennonix.ipsan.rpc.GetSchedReportArgs;
import com.rennonix.ipsan.rpc.GetSchedReportRes;
import com.rennonix.ipsan.rpc.JFCreateReportArgs;
import com.rennonix.ipsan.rpc.JFCreateReportRes;
import com.rennonix.ipsan.rpc.LineString;

import java.awt.Component;
import java.util.Vector;

public class JFScheduleLoader {
	
	/**
	 * Upper bound, in seconds, on how long OpenScheduleThread polls. With a one-second step, 180 *
	 * 1000 = 180000 ms allows at most 180 RPC calls with 179 sleeps between them before it gives
	 * up.
	 */
	public static final int MAX_TIME_OUT = 180; // sec
	/**
	 * Page height given to the single schedule page built in createScheduleInfo.
	 */
	public static final int LETTER_PAGE_HEIGHT = 980;
	
	public static final int SCHEDULE_STATUS_NOT_READY = 0;
	public static final int SCHEDULE_STATUS_LOADING = 1;
	public static final int SCHEDULE_STATUS_READY = 2;
	
	/**
	 * Registered listeners; add and remove keep this list free of duplicates. Each fire method
	 * iterates over a copy, so a listener that registers or unregisters during its callback does
	 * not disturb the loop.
	 */
	private Vector<JFScheduleEventListener> schedListeners = new Vector<JFScheduleEventListener>();
	private GuiSANBridge guisb = null;
	
	public JFScheduleLoader(GuiSANBridge guisb) {
		this.guisb = guisb;
	}

	public void loadScheduleList() {
		LoadScheduleListThread thread = new LoadScheduleListThread(guisb.getHost());
		thread.start();
	}
	
	public void requestSchedule(JFReportRequest rr) {
		RequestScheduleThread thread = new RequestScheduleThread(guisb.getHost(), rr);
		thread.start();
	}
	
	public void openSchedule(Component parentComponent, String scheduleName) {
		OpenScheduleThread thread = new OpenScheduleThread(guisb.getHost(), parentComponent, scheduleName);
		thread.start();		
	}
	
	public void deleteSchedule(String scheduleName) {
		DeleteScheduleThread thread = new DeleteScheduleThread(guisb.getHost(), scheduleName);
		thread.start();	
	}
	
	public void deleteScheduleList(String[] strSchedules) {
		DeleteScheduleListThread thread = new DeleteScheduleListThread(guisb.getHost(), strSchedules);
		thread.start();
	}
	
	/**
	 * Only the first registered GuiJFSchedReports listener is notified; the return ends the loop,
	 * so later matching listeners get nothing.
	 */
	public void fireScheduleListReadyEvent(String[] strSchedules) {
		for (final JFScheduleEventListener listener : new Vector<JFScheduleEventListener>(schedListeners)) {
			if (listener instanceof GuiJFSchedReports) {
				JFScheduleEvent e = new JFScheduleEvent(listener, strSchedules);
				listener.scheduleListReady(e);
				return;
			}
		}
	}
	
	public void fireScheduleRequestReadyEvent(String scheduleName) {
		for (final JFScheduleEventListener listener : new Vector<JFScheduleEventListener>(schedListeners)) {
			if (listener instanceof GuiJFSchedReports) {
				JFScheduleEvent e = new JFScheduleEvent(listener, scheduleName);
				listener.scheduleRequestReady(e);
				return;
			}
		}
	}
	
	/**
	 * Delivers to the first GuiJFSchedReport listener whose verifyScheduleName accepts the name.
	 * pageInfoList is null when the server content was too short or failed to parse, and listeners
	 * receive that null as is.
	 */
	public void fireScheduleOpenedEvent(String scheduleName, 
			PageInfoList pageInfoList, String[] schedStrs) {
		for (final JFScheduleEventListener listener : new Vector<JFScheduleEventListener>(schedListeners)) {
			if (listener instanceof GuiJFSchedReport) {
				if (listener.verifyScheduleName(scheduleName)) {
					JFScheduleEvent e = new JFScheduleEvent(listener, pageInfoList, schedStrs);
					listener.scheduleOpened(e);
					return;
				}
			}
		}
	}

	public void fireScheduleDeletedEvent(String scheduleName) {
		for (final JFScheduleEventListener listener : new Vector<JFScheduleEventListener>(schedListeners)) {
			if (listener instanceof GuiJFSchedReport) {
				if (listener.verifyScheduleName(scheduleName)) {
					JFScheduleEvent e = new JFScheduleEvent(listener, scheduleName);
					listener.scheduleDeleted(e);
					return;
				}
			}
		}
	}
	
	public void fireScheduleListDeletedEvent(String[] strSchedules) {
		for (final JFScheduleEventListener listener : new Vector<JFScheduleEventListener>(schedListeners)) {
			if (listener instanceof GuiJFSchedReports) {
				JFScheduleEvent e = new JFScheduleEvent(listener, strSchedules);
				listener.scheduleListDeleted(e);
				return;
			}
		}
	}
	
	public void addScheduleListener(JFScheduleEventListener l) {
		if (schedListeners.contains(l)) { return; }
		schedListeners.add(l);
	}

	public void removeScheduleListener(JFScheduleEventListener l) {
		if (!schedListeners.contains(l)) { return; }
		schedListeners.remove(l);
	}
	
	/**
	 * Rebuilds a report request from the server's lines. At least six lines are needed: the first
	 * six are copied into the request buffer, and content[5] is also parsed on its own as the
	 * schedule part. Returns null when there are fewer lines or when either processRequest or
	 * processSchedRequest rejects the input.
	 */
	private PageInfoList openRemoteSchedule(Component parentComponent, String[] content) {
		
		if (content.length < 6) {
			return null;
		}
		
		String[] strReqBuf = new String[6];
		for (int i = 0; i < 6; i++) {
			strReqBuf[i] = new String(content[i]);
		}			
		PageInfoList pageInfoList = null;
		
		String schedReqBuf = content[5];

		JFReportRequest reportRequest = new JFReportRequest(
				(ServerDateTime) guisb.getServerDateTime());
		if (reportRequest.processRequest(strReqBuf) && 
			reportRequest.processSchedRequest(schedReqBuf)) 
		{
			pageInfoList = createScheduleInfo(parentComponent, reportRequest);
		}
		
		return pageInfoList;
	}
	
	/**
	 * Wraps the request in a list titled by the report name, holding one page that contains one
	 * schedule section.
	 */
	private PageInfoList createScheduleInfo(Component parentComponent, 
			JFReportRequest reportRequest) 
	{
		PageInfo pageInfo = new PageInfo(ReportWizardStr.ScheduleReport_scheduleTabName_text);
		PageInfoList pageInfoList = new PageInfoList(reportRequest.getReportName());
		
		ScheduleSectionData schedSection = new ScheduleSectionData(
				parentComponent, reportRequest, guisb);
		PageSection pageSection = new PageSection(schedSection, 10, 10);
		pageInfo.addSection(pageSection);
		pageInfo.setPageHeight(LETTER_PAGE_HEIGHT);
		
		pageInfoList.addPage(pageInfo);
		
		return pageInfoList;
	}
	
	class LoadScheduleListThread extends Thread {
		private SANHost host = null;
		
		public LoadScheduleListThread(SANHost host) {
			this.host = host;
		}
		
		public void run() {
			EnumSchedReportsArgs args = new EnumSchedReportsArgs(host.getHandle());
			EnumSchedReportsRes res = null;
			try {
				res = host.getRPCServer().SANConsoleRPCEnumSchedReports_1(args);
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
			
			// A null result or a null report array ends the thread without calling any listener.
			if (res == null || res.report == null) {
				return;
			}
			
			String[] strSchedules = new String[res.report.length];
			for (int i = 0; i < res.report.length; i++) {
				strSchedules[i] = res.report[i].name;
			}
			
			fireScheduleListReadyEvent(strSchedules);
		}
	}
	
	class RequestScheduleThread extends Thread {
		private SANHost host = null;
		private JFReportRequest reportRequest = null;
		
		public RequestScheduleThread(SANHost host, JFReportRequest reportRequest) {
			this.host = host;
			this.reportRequest = reportRequest;
		}
		
		public void run() {
			// The buffer must hold at least six entries, and only the first six are sent as
			// request lines.
			String[] strReqBuf = reportRequest.getScheduleRequestBuffer();
			
			LineString[] request =  new LineString[6];
			for (int i = 0; i < 6; i++) {
				request[i] = new LineString(strReqBuf[i]);
			}
			
			JFCreateReportArgs args = new JFCreateReportArgs(host.getHandle(), 1, request);
			JFCreateReportRes res = null;
			try {
				// The RPC is bracketed by a transaction, and the finally makes endTransaction run
				// even if the call throws.
				guisb.beginTransaction(0, false, null, null, true);
				try {
					res = host.getRPCServer().RPCJFCreateReport_1(args);
				} finally {
					guisb.endTransaction();
				}
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
			
			// Any nonzero rc ends the thread quietly; only rc 0 reports the schedule as created.
			if (res == null || res.rc != 0) {
				return;
			}
			
			fireScheduleRequestReadyEvent(reportRequest.getReportName());
		}
	}
	
	class OpenScheduleThread extends Thread {
		private SANHost host = null;
		private Component parentComponent = null;
		private String scheduleName = "";

		public OpenScheduleThread(SANHost host, Component parentComponent, String scheduleName) {
			this.host = host;
			this.parentComponent = parentComponent;
			this.scheduleName =  scheduleName;
		}
		
		public void run() {		
			GetSchedReportArgs args = new GetSchedReportArgs(host.getHandle(), scheduleName);
			GetSchedReportRes res = null;
			
			int timeToWait = MAX_TIME_OUT*1000;  // 3 min
			int sleepTime = 1000; // 1 sec

			try {
				// poll until the server returns the report content
				while (timeToWait > 0) {
					res = host.getRPCServer().SANConsoleRPCGetSchedReport_1(args);
					// A null reply, missing content or nonzero msgCode counts as not ready yet.
					// The countdown is checked before sleeping, so the last failed attempt returns
					// at once instead of sleeping again.
					if (res == null || res.content == null || res.msgCode != 0) {
						timeToWait -= sleepTime;
						if (timeToWait <= 0) {
							return;
						}
						// sleep is the static Thread.sleep, so it pauses this worker thread. An
						// interrupt raises InterruptedException, which the outer catch turns into
						// a silent exit.
						this.sleep(sleepTime);
						continue;
					}
					
					String[] strs = new String[res.content.length];
					for (int i = 0; i < res.content.length; i++) {
						strs[i] = res.content[i].line;
					}
					
					// The event fires even when openRemoteSchedule returns null, and it carries
					// the raw lines alongside.
					PageInfoList pageInfoList = openRemoteSchedule(parentComponent, strs);
					fireScheduleOpenedEvent(scheduleName, pageInfoList, strs);
					return;
				}
				
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
		}
	}
	
	class DeleteScheduleThread extends Thread {
		private SANHost host = null;
		private String scheduleName = "";
		
		public DeleteScheduleThread(SANHost host, String scheduleName) {
			this.host = host;
			this.scheduleName = scheduleName;
		}
			
		public void run() {
			DeleteSchedReportArgs args = new DeleteSchedReportArgs(host.getHandle(), scheduleName);
			DeleteSchedReportRes res = null;
			try {
				guisb.beginTransaction(0, false, null, null, true);
				try {
					res = host.getRPCServer().SANConsoleRPCDeleteSchedReport_1(args);
				} finally {
					guisb.endTransaction();
				}
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
			
			// Only msgCode 0 leads to the deleted event.
			if (res == null || res.msgCode != 0) {
				return;
			}
			
			fireScheduleDeletedEvent(scheduleName);			
		}		
	}
	
	class DeleteScheduleListThread extends Thread {
		private SANHost host = null;
		private String[] strSchedules = null;
		
		public DeleteScheduleListThread(SANHost host, String[] strSchedules) {
			this.host = host;
			this.strSchedules = strSchedules;
		}
				
		public void run() {
			try {
				// One transaction spans all the deletions, not one per name.
				guisb.beginTransaction(0, false, null, null, true);
				try {
				for (String scheduleName : strSchedules) {
					DeleteSchedReportArgs args = new DeleteSchedReportArgs(host.getHandle(), scheduleName);
					DeleteSchedReportRes res = host.getRPCServer().SANConsoleRPCDeleteSchedReport_1(args);
					// The loop stops at the first nonzero msgCode. Because break leaves the try
					// normally, the list-deleted event still fires with the whole requested array,
					// including names that were never processed. A null reply throws and ends the
					// thread without an event.
					if (res.msgCode != 0) {
						break;
					}
				}
				} finally {
					guisb.endTransaction();
				}
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
			
			fireScheduleListDeletedEvent(strSchedules);				
		}
	}

}
