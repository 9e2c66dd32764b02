/*
 * Loads the single-server event log from the server over RPC on a background thread, then reports
 * progress, the first ready log and later changes to the registered listeners. loadSEventLog and
 * refreshSEventLog start the same worker. The worker fills the shared message catalog once,
 * fetches records in batches of up to 1000 through loadRecords, merges them into one SEventLog and
 * fires a ready or changed event. startIndex and recordsSize track the window of at most 10000
 * records kept between loads. The same loader also runs export, print and purge on the loaded log,
 * so those need a completed load first.
 */
package com.rennonix.ipsan.console.log.singlelog;

import com.rennonix.ipsan.console.ConsoleStr;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.log.EventLogLoaderBase;
import com.rennonix.ipsan.console.log.EventLogStr;
import com.rennonix.ipsan.console.util.ExtensionFileFilter;
import com.rennonix.ipsan.console.widget.SimpleTaskProcessDialog;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.SANHost;
import com.rennonix.ipsan.console.xmlnode.XmlNodeStr;
import com.rennonix.ipsan.rpc.EventLogInfo;
import com.rennonix.ipsan.rpc.EventLogRec;
import com.rennonix.ipsan.rpc.GetEventLogByIndexArgs;
import com.rennonix.ipsan.rpc.GetEventLogInfoRes;
import com.rennonix.ipsan.rpc.GetEventLogRes;

import java.io.File;
import java.util.Vector;
import java.util.concurrent.Callable;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

public class SEventLogLoader {

	/**
	 * Batch size of each by-index RPC; ten times this (10000) caps the records kept in the sliding
	 * window.
	 */
	public final static int MAX_RECORDS_TO_FETCH = 1000;

	private Vector<SEventLogListener> listeners;
	private SEventLog eventLog = null;
	private GuiSANBridge guisb;
	/**
	 * Snapshot of the server's log info from the previous load, compared with a fresh one to tell
	 * an incremental fetch from a full reload.
	 */
	private EventLogInfo eventLogInfo = null;
	private Thread loadThread;
	/**
	 * Number of completed loads; zero means the next completed load fires the ready event instead
	 * of the changed event.
	 */
	private int loadCount;
	/**
	 * Guarded by this object's lock, so at most one worker runs; the worker clears it in a finally
	 * block.
	 */
	private boolean loading = false;
	private int startIndex = 0;			// Relative start index of log list
	private int recordsSize = 0;				// Total records in log list

	public SEventLogLoader(GuiSANBridge guisb) {
		this.guisb = guisb;
		loadCount = 0;
		listeners = new Vector<SEventLogListener>();
	}

	/**
	 * Starts the worker unless one is running, in which case the call is ignored rather than
	 * queued.
	 */
	public synchronized void loadSEventLog() {
		// Skip if a load is already running
		if (loading) {
			return;
		}

		loading = true;
		loadThread = new Thread(new Runnable() {
			@Override
			public void run() {
				loadLog();
			}
		});
		// The thread is named from the server label, or "No Server" without a bridge.
		loadThread.setName((guisb == null ? "No Server" : guisb.getLabel()) + ":"
															+ getClass().getSimpleName());
		loadThread.start();
	}

	/**
	 * Same behaviour as loadSEventLog; whether records are appended or reloaded is decided inside
	 * loadRecords.
	 */
	public synchronized void refreshSEventLog() {
		if (loading) {
			return;
		}

		loading = true;
		loadThread = new Thread(new Runnable() {
			@Override
			public void run() {
				loadLog();
			}
		});
		loadThread.setName((guisb == null ? "No Server" : guisb.getLabel()) + ":"
															+ getClass().getSimpleName());
		loadThread.start();
	}

	public void addSEventLogListener(SEventLogListener l) {
		// The list can be null after resetGEventLog, so adding a listener recreates it.
		if (listeners == null) {
			listeners = new Vector<SEventLogListener>();
		}

		if (!listeners.contains(l)) {
			listeners.add(l);
		}
	}

	public void removeSEventLogListener(SEventLogListener l) {
		if (listeners != null && listeners.contains(l)) {
			listeners.remove(l);
		}
	}

	/**
	 * Returns the loader to its unloaded state and drops every listener, so the next load fires a
	 * ready event again; an active worker is interrupted through cleanup.
	 */
	public void resetGEventLog() {
		loadCount = 0;
		eventLog = null;
		eventLogInfo = null;
		startIndex = 0;
		recordsSize = 0;
		listeners = null;
		cleanup();
	}

	public void cleanup() {
		if (loadThread != null) {
			loadThread.interrupt();
			loadThread = null;
		}
	}

	/**
	 * Asks for a target file and writes the loaded log to it, returning false when the dialog is
	 * cancelled or closed.
	 */
	public boolean exportSEventLog() {
		JFileChooser fileChooser = new JFileChooser();
		int ret;
		File file = null;
		FileFilter fileFilter = null;

		// Add extension filters
		ExtensionFileFilter filterTxt = new ExtensionFileFilter(
									EventLogStr.txt_extension_text,
									EventLogStr.txt_type_desc_text);
		ExtensionFileFilter filterCsv = new ExtensionFileFilter(
									EventLogStr.csv_extension_text,
									EventLogStr.csv_type_desc_text);
		fileChooser.addChoosableFileFilter(filterTxt);
		fileChooser.addChoosableFileFilter(filterCsv);

		// Remove the all file filter
		fileChooser.removeChoosableFileFilter(fileChooser.getAcceptAllFileFilter());
		// Repeats the save dialog until the chosen file does not exist or the user agrees to
		// overwrite it; answering No reopens the dialog at that file's location.
		while (true) {
			ret = fileChooser.showSaveDialog(Global.frame);

			if (ret == JFileChooser.APPROVE_OPTION) {
				file = fileChooser.getSelectedFile();
				fileFilter = fileChooser.getFileFilter();
				String strExt = ".txt";
				if (fileFilter == filterCsv) {
					strExt = ".csv";
				}

				// Append extension to filename
				String fileName = file.getName();
				// The extension is added only when the name has no dot: "events" with the CSV
				// filter becomes "events.csv", while "my.log" is left as it is.
				if (fileName.lastIndexOf(".") < 0) {
					file = new File(file.getPath() + strExt);
				}

				// If file exists prompt a YES/NO dialog to overwrite or not
				if (file.exists()) {
					int reply = JOptionPane.showConfirmDialog(
										fileChooser,
										EventLogStr.file_exist_text,
										EventLogStr.EventLog_export_title,
										JOptionPane.YES_NO_OPTION,
										JOptionPane.QUESTION_MESSAGE);
					if (reply == JOptionPane.NO_OPTION) {
						// Change the directory
						fileChooser.setCurrentDirectory(file);
					} else {
						break;
					}
				} else {
					break;
				}
			} else if (ret == JFileChooser.CANCEL_OPTION) {
				return false;
			} else {
				return false;
			}
		}

		// The file is determined
		String strSep = "";
		// The filter picks the separator: a tab for text, a comma for CSV. The accept-all filter
		// was removed, so any other filter aborts the export.
		if (fileFilter == filterTxt) {
			char[] tab = new char[1];
			tab[0] = '\t';
			strSep = new String(tab);
		} else if (fileFilter == filterCsv) {
			strSep = ",";
		} else {
			return false;
		}

		eventLog.export(strSep, file);
		return true;
	}

	public void printSEventLog() {
		SEventLogPrinter printer = new SEventLogPrinter(guisb, this);
		printer.printPages();
	}

	/**
	 * Runs the purge inside a progress dialog and returns the count that SEventLog.purge reports.
	 */
	public int purgeSEventLog() {
		int ret = new SimpleTaskProcessDialog<Integer>(
								Global.frame,
								ConsoleStr.IPStorConsole_title,
								XmlNodeStr.PurgeEventLog_progress_text,
								new Callable<Integer>() {
									@Override
									public Integer call() {
										return eventLog.purge();
									}
								}).getResult();
		return ret;
	}

	public SEventLog getSEventLog() {
		return eventLog;
	}

	public int getRecordsSize() {
		return recordsSize;
	}

	/**
	 * Also changed by loadRecords on every load, so a value set here is only the base for the next
	 * incremental fetch.
	 */
	public void setRecordsSize(int recordsSize) {
		this.recordsSize = recordsSize;
	}

	/**
	 * Does not hold the loader's lock during the fetch, so a concurrent loadSEventLog or
	 * refreshSEventLog call returns at once while it runs.
	 */
	private void loadLog() {
		try {
			// The message catalog is static and shared, so it is fetched from the host once for
			// all loaders.
			if (SEventLog.getEventLogMessages() == null) {
				SEventLog.setEventLogMessages(
											EventLogLoaderBase.loadEventMsg(guisb.getHost()));
			}

			fireEventLogProgressEvent(EventLogStr.SEventLog_Retrieving + "...");
			Vector<SEventLogRecord> records = loadRecords();
			fireEventLogProgressEvent(EventLogStr.SEventLog_Retrieving + " - 100%");

			if (eventLog == null) {
				eventLog = new SEventLog(guisb, this);
			}

			// The flag tells the log whether these records are the first load.
			eventLog.addEventLogRecords(records, loadCount == 0);

			// The first completed load announces a ready log; every later one announces a change
			// to the same SEventLog.
			if (++loadCount == 1) {
				fireEventLogReadyEvent(eventLog);
			} else {
				fireEventLogChangedEvent(eventLog);
			}
		} finally {
			synchronized (this) {
				loading = false;
			}
		}
	}

	/**
	 * Chooses between an incremental fetch after the last kept record and a full reload of the
	 * newest records, then fetches in batches and keeps at most 10000.
	 */
	private Vector<SEventLogRecord> loadRecords() {
		if (eventLogInfo == null) {
			eventLogInfo = loadEventLogInfo();
		}

		// When refresh stays true, only records past the current window are fetched. On the first
		// call both info snapshots come from back-to-back calls, so this path starts at 0 and
		// reads the whole log.
		boolean refresh = true;
		EventLogInfo elInfo = loadEventLogInfo();
		
		if (elInfo != null) {
			// A higher start sequence number at a start time that is the same or later means the
			// server's log start has moved, so the old indexes no longer line up and a full reload
			// is done.
			if ((elInfo.startTime > eventLogInfo.startTime && 
				elInfo.startSeqNo > eventLogInfo.startSeqNo) || (elInfo.startTime == eventLogInfo.startTime && 
																		elInfo.startSeqNo > eventLogInfo.startSeqNo)) {
				refresh = false;
			}
			
			// A failed info fetch keeps the previous snapshot.
			eventLogInfo = elInfo;
		}

		if (eventLogInfo == null) {
			return new Vector<SEventLogRecord>();
		}
		
		int startRecord = 0, totalRecords = 0, numRecords = 0;
		
		// Full reload: fetches the newest min(10000, eventCount) records; with eventCount 12500 it
		// starts at index 2500 and fetches 10000.
		if (!refresh) {
			totalRecords = (MAX_RECORDS_TO_FETCH * 10) > eventLogInfo.eventCount ? eventLogInfo.eventCount : (MAX_RECORDS_TO_FETCH * 10); 
			startRecord = eventLogInfo.eventCount - totalRecords;
			startIndex = startRecord;
			recordsSize = 0;
		} else {
			// Incremental: with startIndex 0, recordsSize 10000 and eventCount 10500 it fetches
			// 500 records starting at index 10000.
			startRecord = startIndex + recordsSize;
			totalRecords = eventLogInfo.eventCount - startRecord;
			numRecords = recordsSize;
		}
		
		if (totalRecords <= 0) return new Vector<SEventLogRecord>();
		
		Vector<SEventLogRecord> gRecords = new Vector<SEventLogRecord>();
		// Batch count is the integer quotient plus one for a remainder: 2500 records give 2 + 1 =
		// 3 batches, so each batch adds about 33% to the progress.
		double progress = 0, numIterations = totalRecords / MAX_RECORDS_TO_FETCH;
		if (totalRecords % MAX_RECORDS_TO_FETCH != 0) numIterations += 1;
		double progressInc = numIterations > 0 ? 100d / numIterations : 100d;

		try {
			SANHost host = guisb.getHost();
			GetEventLogByIndexArgs args = new GetEventLogByIndexArgs(
									host.getHandle(), startRecord,
									totalRecords > MAX_RECORDS_TO_FETCH ? MAX_RECORDS_TO_FETCH : totalRecords);

			while (totalRecords > 0) {
				GetEventLogRes res = host.getRPCServer().
											SANConsoleRPCGetEventLogByIndex_1(args);
				// 0 = success, 1 = more records available
				if (res.msgCode == 0 || res.msgCode == 1) {
					gRecords.addAll(getEventLogRecords(res.log));
					numRecords += res.log.length;
					// Continuing the 500-record example: recordsSize becomes 10500 and is capped
					// at 10000, numRecords becomes 10500, so startIndex moves forward by 500 and
					// the window slides to the newer records.
					if ((recordsSize += res.log.length) > MAX_RECORDS_TO_FETCH * 10) recordsSize= MAX_RECORDS_TO_FETCH * 10;
					if (numRecords > MAX_RECORDS_TO_FETCH * 10) {
						startIndex += numRecords - (MAX_RECORDS_TO_FETCH * 10);
						numRecords = MAX_RECORDS_TO_FETCH * 10;
					}
					totalRecords -= res.log.length;
					// Advances the server index by what actually came back, which can be fewer
					// than requested, and asks for at most one more batch.
					args.startIndex += res.log.length;
					args.count = totalRecords > MAX_RECORDS_TO_FETCH
								? MAX_RECORDS_TO_FETCH : totalRecords;
					progress += progressInc;
					fireEventLogProgressEvent(EventLogStr.SEventLog_Retrieving + " - "
												+ Integer.toString((int) progress) + "%");
					
					// Trims the collected list to the newest records once it grows past the cap.
					if (gRecords.size() > MAX_RECORDS_TO_FETCH * 10) {
						gRecords = SEventLog.subList(gRecords, (gRecords.size() - (MAX_RECORDS_TO_FETCH * 10)),gRecords.size() - 1);
					}
					
				} else {
					// Any other message code stops fetching and keeps the records fetched so far.
					break;
				}
			}
		} catch (Exception e) {
			// An RPC failure yields the records fetched so far rather than an exception.
			e.printStackTrace();
			return gRecords;
		}

		return gRecords;
	}

	/**
	 * Converts RPC records to display records; the server gives times in seconds, stored here in
	 * milliseconds (1 becomes 1000).
	 */
	private Vector<SEventLogRecord> getEventLogRecords(EventLogRec[] resrec) {
		Vector<SEventLogRecord> records = new Vector<SEventLogRecord>();
		SEventLogRecord rec = null;
		String[] params;

		for (EventLogRec elr : resrec) {
			rec = new SEventLogRecord();
			rec.setType(SEventLog.convertTypeAToI(elr.dwType));
			rec.setID(elr.dwID);
			rec.setDateTime(elr.dwTime * 1000L);
			params = new String[elr.args.length];

			for (int i = 0; i < params.length; i++) {
				params[i] = new String(elr.args[i].arg);
			}

			rec.setParams(params);
			records.add(rec);
		}

		return records;
	}

	/**
	 * Returns null when the call fails, throws, or reports a non-zero code, and callers treat null
	 * as "no new info".
	 */
	private EventLogInfo loadEventLogInfo() {
		try {
			SANHost host = guisb.getHost();
			GetEventLogInfoRes res = null;

			res = host.getRPCServer().SANConsoleRPCGetEventLogInfo_1(host.getHandle());
			if (res != null && res.msgCode == 0
					&& res.eventLogInfo != null) {
				return res.eventLogInfo;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	private void fireEventLogReadyEvent(SEventLog eventLog) {
		for (SEventLogListener l : listenerSnapshot()) {
			SEventLogEvent e = new SEventLogEvent(l, eventLog);
			l.eventLogReady(e);
		}
	}

	private void fireEventLogProgressEvent(String progress) {
		for (SEventLogListener l : listenerSnapshot()) {
			SEventLogEvent e = new SEventLogEvent(l, progress);
			l.eventLogProgress(e);
		}
	}

	private void fireEventLogChangedEvent(SEventLog eventLog) {
		for (SEventLogListener l : listenerSnapshot()) {
			SEventLogEvent e = new SEventLogEvent(l, eventLog);
			l.eventLogChanged(e);
		}
	}

	/**
	 * Reads the field once and copies it, so listeners can be added or removed, or the list reset
	 * to null, while an event is fired without disturbing the loop.
	 */
	private Vector<SEventLogListener> listenerSnapshot() {
		Vector<SEventLogListener> ls = listeners;
		return ls == null ? new Vector<SEventLogListener>() : new Vector<SEventLogListener>(ls);
	}
}
