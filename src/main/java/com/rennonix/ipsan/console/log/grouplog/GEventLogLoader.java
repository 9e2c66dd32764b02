/*
 * Loads a group's event log from every server in the group on a background thread. One
 * GSingleEventLogLoader per server feeds records into a shared GEventLog. Registered listeners
 * receive progress events, then a ready event after the first load and a changed event after each
 * later load. The class also exports the log as tab- or comma-separated text through a save
 * dialog, prints it, and purges it under a progress dialog. resetGEventLog drops the log, the
 * listeners and the per-server loaders, and the next load rebuilds them.
 */
package com.rennonix.ipsan.console.log.grouplog;

import com.rennonix.ipsan.console.ConsoleStr;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.log.EventLogLoaderBase;
import com.rennonix.ipsan.console.log.EventLogStr;
import com.rennonix.ipsan.console.util.ExtensionFileFilter;
import com.rennonix.ipsan.console.widget.SimpleTaskProcessDialog;
import com.rennonix.ipsan.console.xmlnode.GuiGroup;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.XmlNodeStr;

import java.io.File;
import java.util.Vector;
import java.util.concurrent.Callable;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

public class GEventLogLoader {
	/**
	 * Built from the group's server list by the constructor, and again by loadLog after a reset
	 * has set it to null.
	 */
	private Vector<GSingleEventLogLoader> singleLoaders = null;
	private Vector<GEventLogListener> listeners = null;
	private GEventLog eventLog = null;
	private GuiGroup guig = null;
	private Thread loadThread = null;
	/**
	 * Number of completed loads. Zero tells addEventLogRecords that this is the first pass, and
	 * the count decides between the ready and changed events.
	 */
	private int loadCount = 0;
	
	public GEventLogLoader(GuiGroup guig) {
		this.guig = guig;
		loadCount = 0;
		listeners = new Vector<GEventLogListener>();
		initSingleLoaders();
	}
	
	public GEventLog getGEventLog() {
		return eventLog;
	}
	
	/**
	 * A listener that is already registered is not added twice.
	 */
	public void addGEventLogListener(GEventLogListener l) {
		if (listeners == null)
			listeners = new Vector<GEventLogListener>();
		
		if (!listeners.contains(l))
			listeners.add(l);
	}
	
	public void removeGEventLogListener(GEventLogListener l) {
		if (listeners == null)
			return;
		
		if (listeners.contains(l))
			listeners.remove(l);
	}
	
	/**
	 * Each call starts a new thread, and loadLog is synchronized, so overlapping requests load one
	 * after another. loadThread keeps only the newest thread, and that is the thread cleanup
	 * interrupts.
	 */
	public synchronized void loadGEventLog() {
		loadThread = new Thread(
				new Runnable() {
					public void run() {		
						loadLog();
					}
				}
		);
		loadThread.setName((guig == null ? "No Group" : guig.getLabel()) + ":" + getClass().getSimpleName());
		loadThread.start();
	}	
	
	/**
	 * Starts the same load as loadGEventLog; because loadCount is kept from earlier loads,
	 * listeners get a changed event instead of a ready event.
	 */
	public synchronized void refreshGEventLog() {
		loadThread = new Thread(
				new Runnable() {
					public void run() {	
						loadLog();
					}
				}
		);
		loadThread.setName((guig == null ? "No Group" : guig.getLabel()) + ":" + getClass().getSimpleName());
		loadThread.start();
	}
	
	/**
	 * Listeners are discarded as well, so anything that wants events must register again after a
	 * reset.
	 */
	public synchronized void resetGEventLog() {
		loadCount = 0;
		eventLog = null;
		listeners = new Vector<GEventLogListener>();
		singleLoaders = null;
		cleanup();
	}
	
	/**
	 * Interrupting only sets the thread's interrupt flag; the reference is cleared either way.
	 */
	public void cleanup() {
		if (loadThread != null) {
			loadThread.interrupt();
			loadThread = null;
		}
	}
	
	/**
	 * Matches on the server name and returns null when no loader has that name.
	 */
	public GSingleEventLogLoader findSingleLoader(String serverName) {
		for (GSingleEventLogLoader loader : singleLoaders) {
			if (loader.getGuisb().xsb.getName().equals(serverName)) {
				return loader;
			}
		}
		return null;
	}
	
	/**
	 * Returns false on cancel, when the dialog reports an error or when no known filter is
	 * selected. Returns true after export.
	 */
	public boolean exportGEventLog() {
		JFileChooser fileChooser = new JFileChooser();
		ExtensionFileFilter filterTxt = new ExtensionFileFilter(EventLogStr.txt_extension_text, EventLogStr.txt_type_desc_text);
		ExtensionFileFilter filterCsv = new ExtensionFileFilter(EventLogStr.csv_extension_text, EventLogStr.csv_type_desc_text);
		fileChooser.addChoosableFileFilter(filterTxt);
		fileChooser.addChoosableFileFilter(filterCsv);
		fileChooser.removeChoosableFileFilter(fileChooser.getAcceptAllFileFilter());
		
		File file;
		FileFilter fileFilter;
		// Shows the save dialog again until the user picks a file that does not exist yet or
		// agrees to overwrite one.
		while (true) {
			int ret = fileChooser.showSaveDialog(Global.frame);
			switch (ret) {
			case JFileChooser.APPROVE_OPTION:
				break;
			case JFileChooser.CANCEL_OPTION:
				return false;
			case JFileChooser.ERROR_OPTION:
			default:
				return false;
			}
			
			file = fileChooser.getSelectedFile();
			fileFilter = fileChooser.getFileFilter();
			
			String strExt = ".txt";
			if (fileFilter == filterCsv) {
				strExt = ".csv";
			}
			String fileName = file.getName();
			// The extension of the chosen filter is appended only when the name has no dot, so
			// "events" under CSV becomes "events.csv" while "events.log" stays as it is.
			if (fileName.lastIndexOf(".") < 0) {
				file = new File(file.getPath() + strExt);
			}
			
			if (!file.exists()) {				
				break;
			}
			
			int reply = JOptionPane.showConfirmDialog(fileChooser,
					EventLogStr.file_exist_text,
					EventLogStr.EventLog_export_title,
					JOptionPane.YES_NO_OPTION,
					JOptionPane.QUESTION_MESSAGE);
			
			// In a YES_NO dialog, 1 is NO_OPTION: the dialog reopens at that location. YES, or
			// closing the dialog (-1), goes on to overwrite the file.
			if (reply == 1)
				fileChooser.setCurrentDirectory(file);
			else
				break;
		}
		
		// Text export uses a tab separator and CSV uses a comma.
		String strSep = "";
		if (fileFilter == filterTxt) {
			char tab[] = new char[1];
			tab[0] = '\t';
			strSep = new String(tab);
		}
		else if (fileFilter == filterCsv)
			strSep = ",";
		else
			return false;
		
		eventLog.export(strSep, file);
		return true;
	}
	
	public void printGEventLog() {
		GEventLogPrinter printer = new GEventLogPrinter(guig, this);
		printer.printPages();
	}
	
	/**
	 * Runs eventLog.purge inside the progress dialog's Callable and returns its count.
	 */
	public int purgeGEventLog() {
		int ret = new SimpleTaskProcessDialog<Integer>(
				Global.frame,
				ConsoleStr.IPStorConsole_title,
				XmlNodeStr.PurgeEventLog_progress_text,
				new Callable<Integer>() {
					public Integer call() {
						return eventLog.purge();
					}
				}).getResult();
		
		return ret;
	}
	
	private void initSingleLoaders() {
		singleLoaders = new Vector<GSingleEventLogLoader>();
		
		for (GuiSANBridge guisb : guig.getGroupServerList(true, false)) { 
			singleLoaders.add(new GSingleEventLogLoader(guisb, this));
		}		
	}
	
	/**
	 * Creates the log and the per-server loaders if a reset cleared them. The shared message
	 * catalog is fetched once, from the first server in the group, and elementAt(0) throws if the
	 * group lists no servers.
	 */
	private synchronized void loadLog() {
		if (eventLog == null)
			eventLog = new GEventLog(guig, this);

		if (singleLoaders == null)
			initSingleLoaders();
		
		if (GEventLog.getEventLogMessages() == null) {
			GuiSANBridge guisb = guig.getGroupServerList(true, false).elementAt(0);
			GEventLog.setEventLogMessages(EventLogLoaderBase.loadEventMsg(guisb.getHost()));
		}
		
		fireEventLogProgressEvent(EventLogStr.GEventLog_Retrieving + "...");
		// Servers are loaded one at a time. The flag passed as loadCount == 0 is true only for the
		// first load since construction or reset.
		for (GSingleEventLogLoader loader : singleLoaders) {
			Vector<GEventLogRecord> records = loader.loadEventLog();
			eventLog.addEventLogRecords(records, loader.getGuisb().xsb.getName(), loadCount == 0);
		}
		fireEventLogProgressEvent(EventLogStr.GEventLog_Retrieving + " - 100%");
		loadCount++;
		
		if (loadCount == 1)
			fireEventLogReadyEvent(eventLog);
		else
			fireEventLogChangedEvent(eventLog);
	}
	
	protected void fireEventLogReadyEvent(GEventLog eventLog) {
		// Iterates over a copy, so a listener can add or remove listeners inside its callback
		// without a ConcurrentModificationException. Each event names the receiving listener as
		// its source.
		for (GEventLogListener l : new Vector<GEventLogListener>(listeners)) {
			GEventLogEvent e = new GEventLogEvent(l, eventLog);
			l.eventLogReady(e);
		}
	}
	
	protected void fireEventLogProgressEvent(String progress) {
		for (GEventLogListener l : new Vector<GEventLogListener>(listeners)) {
			GEventLogEvent e = new GEventLogEvent(l, progress);
			l.eventLogProgress(e);
		}
	}
	
	protected void fireEventLogChangedEvent(GEventLog eventLog) {
		for (GEventLogListener l : new Vector<GEventLogListener>(listeners)) {
			GEventLogEvent e = new GEventLogEvent(l, eventLog);
			l.eventLogChanged(e);
		}
	}
	
}
