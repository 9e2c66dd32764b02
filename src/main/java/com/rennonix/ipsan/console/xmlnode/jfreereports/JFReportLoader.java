/*
 * Runs each report operation on a new thread that calls the RPC service of the bridge's host, and
 * reports success to registered listeners. List-wide results go to the first registered
 * GuiJFReports, and per-report results go to the first GuiJFReport whose verifyReportName accepts
 * the name; dispatch stops after that one listener. Callbacks run on the worker thread. When an
 * RPC throws, the stack trace is printed and no event is fired; a nonzero return code also fires
 * no event.
 */
package com.rennonix.ipsan.console.xmlnode.jfreereports;

import com.rennonix.ipsan.console.util.ServerDateTime;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.SANHost;
import com.rennonix.ipsan.rpc.DeleteReportArgs;
import com.rennonix.ipsan.rpc.DeleteReportsArgs;
import com.rennonix.ipsan.rpc.EnumReportsRes;
import com.rennonix.ipsan.rpc.GetReportArgs;
import com.rennonix.ipsan.rpc.GetReportRes;
import com.rennonix.ipsan.rpc.JFCreateReportArgs;
import com.rennonix.ipsan.rpc.JFCreateReportRes;
import com.rennonix.ipsan.rpc.LineString;

import java.util.Vector;

public class JFReportLoader
{

	public static final int MAX_TIME_OUT = 180;
	public static final int REPORT_STATUS_NOT_READY = 0;
	public static final int REPORT_STATUS_LOADING = 1;
	public static final int REPORT_STATUS_READY = 2;

	/**
	 * Order matters, because each fire method delivers only to the first matching listener;
	 * addReportListener ignores duplicates.
	 */
	private Vector<JFReportEventListener> reportListeners = new Vector<JFReportEventListener>();
	private GuiSANBridge guisb = null;

	//
	// constructor
	//
	public JFReportLoader(GuiSANBridge guisb)
	{
		this.guisb = guisb;
	}

	//
	// public methods
	//
	public void loadReportList()
	{
		// Each call starts its own thread, so concurrent calls may finish and fire events in any
		// order.
		LoadReportListThread thread = new LoadReportListThread(guisb.getHost());
		thread.start();
	}

	public void requestReport(JFReportRequest rr)
	{
		RequestReportThread thread = new RequestReportThread(guisb.getHost(), rr);
		thread.start();
	}

	public void openReport(String reportName)
	{
		OpenReportThread thread = new OpenReportThread(guisb.getHost(), reportName);
		thread.start();
	}

	public void deleteReport(String reportName)
	{
		DeleteReportThread thread = new DeleteReportThread(guisb.getHost(), reportName);
		thread.start();
	}

	public void deleteReportList(String[] strReportList)
	{
		DeleteReportListThread thread = new DeleteReportListThread(guisb.getHost(),strReportList);
		thread.start();
	}

	//
	// internal regulatory methods
	//
	private void fireReportListReadyEvent(String[] strReportList, int[] reportTypes, GuiSANBridge reportServer)
	{
		// Looping over a snapshot array lets listeners add or remove registrations during the
		// callback without disturbing this loop.
		for(JFReportEventListener listener : reportListeners.toArray(new JFReportEventListener[0]))
		{
			if(listener instanceof GuiJFReports)
			{
				// The event's source is the listener that receives it.
				JFReportEvent e = new JFReportEvent(listener, strReportList, reportTypes, reportServer);
				((GuiJFReports) listener).reportListReady(e);
				break;
			}
		}
	}

	private void fireReportRequestReadyEvent(String reportName, int reportType)
	{
		for(JFReportEventListener listener : reportListeners.toArray(new JFReportEventListener[0]))
		{
			if(listener instanceof GuiJFReports)
			{
				JFReportEvent e = new JFReportEvent(listener, reportName, reportType);
				((GuiJFReports) listener).reportRequestReady(e);
				break;
			}
		}
	}

	private void fireReportOpenedEvent(JFReportRequest reportRequest, String[] reportData)
	{
		for(JFReportEventListener listener : reportListeners.toArray(new JFReportEventListener[0]))
		{
			// Only a GuiJFReport that accepts the name held in the request rebuilt from the report
			// data gets the event.
			if(listener instanceof GuiJFReport && listener.verifyReportName(reportRequest.getReportName()))
			{
				JFReportEvent e = new JFReportEvent(listener,reportRequest,reportData);
				((GuiJFReport) listener).reportOpened(e);
				break;
			}
		}
	}

	private void fireReportDeletedEvent(String reportName)
	{
		for(JFReportEventListener listener : reportListeners.toArray(new JFReportEventListener[0]))
		{
			if(listener instanceof GuiJFReport && listener.verifyReportName(reportName))
			{
				JFReportEvent e = new JFReportEvent(listener, reportName);
				((GuiJFReport) listener).reportDeleted(e);
				break;
			}
		}
	}

	private void fireReportListDeletedEvent(String[] strReportList)
	{
		for(JFReportEventListener listener : reportListeners.toArray(new JFReportEventListener[0]))
		{
			if(listener instanceof GuiJFReports)
			{
				JFReportEvent e = new JFReportEvent(listener, strReportList);
				((GuiJFReports) listener).reportListDeleted(e);
				break;
			}
		}
	}

	//
	// listeners methods
	//
	public void addReportListener(JFReportEventListener l)
	{
		if(reportListeners.contains(l))
		{
			return;
		}

		reportListeners.add(l);
	}

	public void removeReportListener(JFReportEventListener l)
	{
		if(!reportListeners.contains(l))
		{
			return;
		}

		reportListeners.remove(l);
	}

	//
	// worker threads
	//
	class LoadReportListThread
		extends Thread
	{

		private SANHost host = null;

		//
		// constructor
		//
		public LoadReportListThread(SANHost host)
		{
			this.host = host;
		}

		//
		// Thread methods
		//
		public void run()
		{
			try
			{
				// res.list holds one entry per report; names and types are copied into parallel
				// arrays so that index i of each describes the same report. An empty list still
				// fires the event, with empty arrays.
				EnumReportsRes res = host.getRPCServer().SANConsoleRPCEnumReports_1(host.getHandle());

				Vector<String> namesVec = new Vector<String>();
				Vector<Integer> typesVec = new Vector<Integer>();
				for (int i = 0; i < res.list.length; i++)
				{
					namesVec.add(res.list[i].name);
					typesVec.add(res.list[i].type);
				}

				String reportNames[] = new String[namesVec.size()];
				int reportTypes[] = new int[typesVec.size()];
				for(int i = 0; i < namesVec.size(); i++)
				{
					reportNames[i] = namesVec.elementAt(i);
					reportTypes[i] = typesVec.elementAt(i);
				}
				
				// The bridge passed on is taken from the host, not from the loader's guisb.
				fireReportListReadyEvent(reportNames, reportTypes, host.getGuiSANBridge());
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}

	}

	class RequestReportThread
		extends Thread
	{

		private SANHost host = null;
		private JFReportRequest reportRequest = null;

		//
		// constructor
		//
		public RequestReportThread(SANHost host, JFReportRequest reportRequest)
		{
			this.host = host;
			this.reportRequest = reportRequest;
		}

		//
		// Thread methods
		//
		public void run()
		{
			// The request buffer must hold at least five strings; exactly the first five are sent,
			// each wrapped in a LineString.
			String[] reqBuf = reportRequest.getRequestBuffer();
			LineString[] request = new LineString[5];
			for(int i = 0; i < 5; i++)
				request[i] = new LineString(reqBuf[i]);
			JFCreateReportArgs args = new JFCreateReportArgs(host.getHandle(), 0, request);
			JFCreateReportRes res = null;

			try
			{
				res = host.getRPCServer().RPCJFCreateReport_1(args);
			}
			catch(Exception e)
			{
				e.printStackTrace();
				return;
			}

			// Only a non-null result with rc 0 counts as success, and the name and type sent come
			// from the original request, not from the reply.
			if(res != null && res.rc == 0)
			{
				fireReportRequestReadyEvent(reportRequest.getReportName(), reportRequest.getReportType());
			}

			return;
		}

	}

	class OpenReportThread
		extends Thread
	{

		private SANHost host = null;
		private String reportName = "";

		//
		// constructor
		//
		public OpenReportThread(SANHost host, String reportName)
		{
			this.host = host;
			this.reportName = reportName;
		}

		//
		// Thread methods
		//
		public void run()
		{
			GetReportRes res = null;
			GetReportArgs args = new GetReportArgs(host.getHandle(), reportName);

			// Polls for up to three minutes: 180000 ms, less 1000 ms for each failed attempt. The
			// check after the subtraction returns without sleeping on the last failure, so there
			// are at most 180 RPC calls and 179 one-second sleeps.
			int timeToWait = 3*60*1000;
			int sleepTime = 1000;

			try
			{
				while(timeToWait > 0)
				{
					res = host.getRPCServer().SANConsoleRPCGetReport_1(args);

					// A reply counts as ready only when its content is non-empty and msgCode is 0;
					// anything else, an empty report included, is tried again.
					if(res != null && res.content != null && res.content.length > 0
					   && res.msgCode == 0)
					{
						String[] data = new String[res.content.length];
						for(int i = 0; i < res.content.length; i++)
							data[i] = new String(res.content[i].data);
						// processRequest rebuilds the request from the fetched lines, and
						// fireReportOpenedEvent matches listeners against that request's report
						// name.
						JFReportRequest reportRequest = new JFReportRequest((ServerDateTime) guisb.getServerDateTime());
						reportRequest.processRequest(data);
						fireReportOpenedEvent(reportRequest,data);
						
						return;
					}

					timeToWait -= sleepTime;

					if(timeToWait <= 0)
					{
						return;
					}
					else
					{
						sleep(sleepTime);
					}
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}

			return;
		}

	}

	class DeleteReportThread
		extends Thread
	{

		private SANHost host = null;
		private String reportName = "";

		//
		// constructor
		//
		public DeleteReportThread(SANHost host, String reportName)
		{
			this.host = host;
			this.reportName = reportName;
		}

		//
		// Thread methods
		//
		public void run()
		{
			// getBytes() encodes the name with the platform default charset.
			DeleteReportArgs args = new DeleteReportArgs(host.getHandle(), reportName.getBytes());
			int ret = 0;

			try
			{
				ret = host.getRPCServer().SANConsoleRPCDeleteReport_1(args);
			}
			catch(Exception e)
			{
				e.printStackTrace();
				return;
			}

			// A return of 0 means success; any other value is dropped and no event is fired.
			if(ret == 0)
			{
				fireReportDeletedEvent(reportName);
			}

			return;
		}

	}

	class DeleteReportListThread
		extends Thread
	{

		private SANHost host = null;
		private String[] strReportList = null;

		//
		// constructor
		//
		public DeleteReportListThread(SANHost host, String[] strReportList)
		{
			this.host = host;
			this.strReportList = strReportList;
		}

		//
		// Thread methods
		//
		public void run()
		{
			// Every name goes in a single RPC, and success is reported for the whole list at once.
			LineString[] reportNames = new LineString[strReportList.length];
			for(int i = 0; i < strReportList.length; i++)
				reportNames[i] = new LineString(strReportList[i]);
			DeleteReportsArgs args = new DeleteReportsArgs(host.getHandle(), reportNames);
			int ret = 0;

			try
			{
				ret = host.getRPCServer().SANConsoleRPCDeleteReports_1(args);
			}
			catch(Exception e)
			{
				e.printStackTrace();
				return;
			}

			if(ret == 0)
			{
				fireReportListDeletedEvent(strReportList);
			}

			return;
		}

	}

}
