/*
 * Keeps the event log for a server group in memory. records holds every loaded entry from all
 * servers, and filteredRecords holds the entries that pass the current filter, in comparator
 * order. New batches arrive through addEventLogRecords, which caps each server at
 * MAX_SINGLE_SERVER_RECORDS, appends to records and places the filtered matches into
 * filteredRecords. applyFilter and the sort methods rebuild or reorder only filteredRecords, which
 * is the list the table accessors, size calls and export read. purge asks each group server to
 * clear its log through RPC, then drops that server's records locally.
 */
package com.rennonix.ipsan.console.log.grouplog;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.log.EventLogMessages;
import com.rennonix.ipsan.console.log.EventLogStr;
import com.rennonix.ipsan.console.util.ServerDateTime;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.xmlnode.GuiGroup;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.RPC;
import com.rennonix.ipsan.console.xmlnode.XmlNodeStr;
import com.rennonix.ipsan.console.xmlnode.reports.ReportWizardStr;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JOptionPane;

public class GEventLog
{
	public static final int		PURGE_LOG_BY_RECORD			= 1;
	public static final int		PURGE_LOG_BY_DATE			= 2;
	public static final int		PURGE_LOG_ALL				= 3;
	public static final int MAX_SINGLE_SERVER_RECORDS = 2500;
	/**
	 * Shared by every instance through the static getter and setter; nothing in this class fills
	 * it.
	 */
	private static EventLogMessages messages;
	private Vector<GEventLogRecord>				records;
	private Vector<GEventLogRecord>				filteredRecords;
	private GuiGroup									guig;
	private GEventLogLoader loader;
	private GEventLogComparator comparator;
	private GEventLogFilter								filter;


	public GEventLog(GuiGroup guig, GEventLogLoader loader)
	{
		this.guig = guig;
		this.loader = loader;
		records = new Vector<GEventLogRecord>();
		filteredRecords = new Vector<GEventLogRecord>();
		// The comparator is built with 2 and false. sortEventLog(int) later replaces the column
		// value through setSortingColumn, and every ordered insert and sort uses this same
		// instance.
		comparator = new GEventLogComparator(guig, 2, false);
	}
	
	public void addEventLogRecords(Vector<GEventLogRecord> recordsToAdd, String serverName, boolean initialLoad) {
		Vector<GEventLogRecord> serverRecords = getServerEventRecords(serverName);
		// Trims before adding. With 2400 records held for the server and 200 arriving, 2600
		// exceeds 2500, so 100 of the server's existing records are removed first.
		if (serverRecords.size()+recordsToAdd.size()>MAX_SINGLE_SERVER_RECORDS) {
			int numRecords = serverRecords.size()+recordsToAdd.size()-MAX_SINGLE_SERVER_RECORDS;
			removeOldestEventLogRecords(serverName, serverRecords,numRecords);
		}
		for (GEventLogRecord record:recordsToAdd) {
			records.add(record);//Always add so that records contains most recent X values
			
		}
		Vector<GEventLogRecord> filteredRecordsToAdd = applyFilterToRecords(recordsToAdd);
		for (GEventLogRecord record:filteredRecordsToAdd) {
			// During an initial load, matches are pushed to the front and the whole list is sorted
			// afterwards. Otherwise each match goes to its sorted position, which keeps
			// filteredRecords ordered without a full sort.
			filteredRecords.add(!initialLoad ? getIndexToInsertAt(record, filteredRecords): 0, record);
		}
		if (initialLoad) {
			// records is sorted only on an initial load, and later batches are appended at the
			// end. getOldestRecordTime and getLatestRecordTime scan the whole vector, so they do
			// not depend on this order.
			Collections.sort(records, comparator);
			Collections.sort(filteredRecords, comparator);
		}
	}
	
	/**
	 * Scans linearly for the first element that sorts after record; an equal element does not
	 * count, so a new record lands after existing ones with the same key. With ordered keys 1, 3,
	 * 3, 5 and a new 3, the first greater key is 5, at index 3.
	 */
	private int getIndexToInsertAt(GEventLogRecord record, Vector<GEventLogRecord> list) {
		for (int i=0;i<list.size();i++) {
			if (comparator.compare(list.elementAt(i), record)>0) {
				return i;
			}
		}
		// Sorts after every existing record
		return list.size();
	}
	
	private Vector<GEventLogRecord> getServerEventRecords(String serverName) {
		Vector<GEventLogRecord> serverRecs = new Vector<GEventLogRecord>();
		for (GEventLogRecord rec:records) {
			// Matching is by exact server name, and serverName must not be null because equals is
			// called on it.
			if (serverName.equals(rec.getServer())) {
				serverRecs.add(rec);
			}
		}
		return serverRecs;
		
	}
	
	private void removeOldestEventLogRecords(String serverName, Vector<GEventLogRecord> serverRecords, int numRecords) {
		// A second comparator, built with 2 and true, sets the order used here. After sorting, the
		// first numRecords entries are removed from both lists, and removeAll drops every equal
		// entry in each list.
		GEventLogComparator comp = new GEventLogComparator(guig, 2, true);
		Collections.sort(serverRecords, comp);
		Vector<GEventLogRecord> removeVec = subList(serverRecords, 0, numRecords);
		records.removeAll(removeVec);
		filteredRecords.removeAll(removeVec);

	}
	
	public void removeAllEventLogRecordsForServer(String serverName) {
		Vector<GEventLogRecord> serverRecords = getServerEventRecords(serverName);
		records.removeAll(serverRecords);
		filteredRecords.removeAll(serverRecords);
		// Resetting the matching single-server loader's record size to 0 keeps it in step with the
		// emptied lists. A server with no loader is skipped.
		GSingleEventLogLoader singleLoader = loader.findSingleLoader(serverName);
		if (singleLoader!=null) {
			singleLoader.setRecordsSize(0);
		}
	}
	
	public void sortEventLog() {
		Collections.sort(filteredRecords, comparator);
	}
	
	public void sortEventLog(int sortCol) {
		comparator.setSortingColumn(sortCol);
		Collections.sort(filteredRecords, comparator);
	}
	
	public void applyFilter(GEventLogFilter filter) {
		this.filter = filter;
		// The result is copied into a new vector because, with no filter, applyFilterToRecords
		// returns records itself. Without the copy, sorting or removing from filteredRecords would
		// also change records.
		filteredRecords = new Vector<GEventLogRecord>(applyFilterToRecords(records));
		sortEventLog();
	}

	/**
	 * Applies the current filter to the given records and returns the matching ones.
	 * Without a filter the given records are returned as they are.
	 */
	private Vector<GEventLogRecord> applyFilterToRecords(Vector<GEventLogRecord> recsToFilter) {
		if (filter==null) {
			return recsToFilter;
		}
		Vector<GEventLogRecord> fRecords = new Vector<GEventLogRecord>();
		//Calculate latest and earliest dates once and pass into the type filter to avoid extra work for date range queries
		long latestDateTime = filter.isLastEvent() ? 0 : filter.getLatestLogDate(getOldestRecordTime(), getLatestRecordTime());
		long earliestDateTime = filter.isFirstEvent() ? 0 : filter.getEarliestLogDate(getOldestRecordTime(), getLatestRecordTime());
		//Records are taken from the end of the list backwards until the line limit is reached
		for (int i = recsToFilter.size()-1;i>=0;i--) {
			GEventLogRecord rec = recsToFilter.elementAt(i);
			if (filter.isMatch(rec, latestDateTime, earliestDateTime)) {
				fRecords.add(rec);
				// The line limit applies only when logSizeOption is 1. With numLines 100, the scan
				// returns as soon as the hundredth match is collected. Because the scan runs
				// backward, fRecords comes out in reverse of the input order, and applyFilter
				// sorts it afterwards.
				if (filter.logSizeOption==1 && fRecords.size()>=filter.numLines) {
					return fRecords;
				}
			}
		}
		return fRecords;
	}
	
	public int getEventLogSize() {
		return filteredRecords.size();
	}
	
	public GEventLogRecord getEventLogRecord(int index) {
		return filteredRecords.elementAt(index);
	}
	
	/**
	 * Maps table columns to record fields: 0 is the type name, 1 the server, 2 the date and time
	 * in that server's ServerDateTime format, 3 the ID and 4 the message. Any other column yields
	 * an empty string, and row indexes filteredRecords, not records.
	 */
	public Object getEventLogFieldAt(int row, int col) {
		GEventLogRecord record = filteredRecords.elementAt(row);
		switch (col) {
			case 0: return GEventLogColumns.getEventTypeName(record.getType());
			case 1: return record.getServer();
			case 2: {
				ServerDateTime sdt = (ServerDateTime) getGuisb(record.getServer()).getServerDateTime();
				return sdt.getDateString(record.getDateTime())+" "+sdt.getTimeString(record.getDateTime());
			}
			case 3: return Integer.toString(record.getID());
			case 4: return record.getMessage();
		}
		return "";
	}
	
	/**
	 * Writes filteredRecords in their current order, so the file matches the sorted, filtered
	 * view. The header ends with a trailing separator, while each data row ends with the message
	 * and no separator.
	 */
	public void export(String strSep, File file)
	{
		try
		{
			FileWriter fw = new FileWriter(file);

			BufferedWriter bufferedOutput = new BufferedWriter(fw);
			try {
				
			// Header
			bufferedOutput.write(EventLogStr.GEventLogColumn_EventType+strSep+
								EventLogStr.GEventLogColumn_Server+strSep+
								EventLogStr.GEventLogColumn_Time+strSep+
								EventLogStr.GEventLogColumn_ID+strSep+
								EventLogStr.GEventLogColumn_EventMessage+strSep);
			bufferedOutput.newLine();
			Iterator iter = filteredRecords.iterator();
			while(iter.hasNext()) {
				StringBuffer buf = new StringBuffer();
				GEventLogRecord rec = (GEventLogRecord)iter.next();
				buf.append(GEventLogColumns.getEventTypeName(rec.getType())+strSep);
				buf.append(rec.getServer()+strSep);
				buf.append(Util.getDateTimeUsingServerDateTime(getGuisb(rec.getServer()),rec.getDateTime()/1000)+strSep);
				buf.append(Integer.toString(rec.getID())+strSep);
				buf.append(rec.getMessage());
				bufferedOutput.write(buf.toString());
				bufferedOutput.newLine();
			}
			
			} finally {
			// Both writers are closed even when a write fails, and closing the BufferedWriter
			// first flushes its buffered rows into fw.
			bufferedOutput.close();
			fw.close();
			}
		}
		catch (IOException e)
		{
			// Any IOException from opening, writing or closing is reported in an error dialog
			// naming the file instead of being thrown.
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), 
						Util.formatMessage(ReportWizardStr.ExportReport_IOException_txt, file.getName(), "\t"), XmlNodeStr.GuiSANBridge_title, JOptionPane.ERROR_MESSAGE);
		}
		
	}
	
	public int purge() {
		int ret = 0;
		// Servers are purged one at a time. The first nonzero RPC result is returned at once, so
		// later servers are neither purged nor cleared locally. With no servers, or when every
		// call returns 0, the result is 0.
		for (GuiSANBridge guisb:guig.getGroupServerList(true, false)) {
			ret = RPC.call.purgeEventLogRPC(guisb, PURGE_LOG_ALL, 0);
			if (ret!=0) {
				return ret;
			}
			removeAllEventLogRecordsForServer(guisb.xsb.getName());
		}
		return ret;
	}
	
	public GEventLogFilter getFilter() {
		return filter;
	}
	
	public void setFilter(GEventLogFilter filter) {
		this.filter = filter;
	}
	
	public static EventLogMessages getEventLogMessages() {
		return messages;
	}
	
	public static void setEventLogMessages(EventLogMessages messages) {
		GEventLog.messages = messages;
	}
	
	// Maps a type letter (C, E, I, W) to its numeric event type
	public static int convertTypeAToI(int type) {
		// Any other value, including a lower-case letter, falls back to 1, the same as 'I'.
		switch (type) {
			case 'W': return 2;
			case 'E': return 3;
			case 'C': return 4;
			case 'I': return 1;
		}
		return 1;
	}
	
	/**
	 * Copies the records in the range into a new vector.
	 * @param records
	 * @param from inclusive
	 * @param to exclusive
	 */
	public static Vector<GEventLogRecord> subList(Vector<GEventLogRecord> records, int from, int to) throws ArrayIndexOutOfBoundsException {
		// to may equal size but from must be below it, so an empty vector always throws. A from
		// greater than to passes both checks and returns an empty vector.
		if (to<0 || to>records.size()) {
			throw new ArrayIndexOutOfBoundsException("GEventLog: To - "+Integer.toString(to));
		}
		if (from<0 || from>=records.size()) {
			throw new ArrayIndexOutOfBoundsException("GEventLog: From - "+Integer.toString(from));
		}
		Vector<GEventLogRecord> subVec = new Vector<GEventLogRecord>();
		for (int i=from;i<to;i++) {
			subVec.add(records.elementAt(i));
		}
		return subVec;
	}
	
	public long getOldestRecordTime() {
		// An empty record set returns 0, which the filter treats as no bound.
		if (records.isEmpty()) {
			return 0;
		}
		// Seeding from the first element lets a time of any sign become the minimum.
		long oldestTime = records.elementAt(0).getDateTime();
		for (GEventLogRecord record:records) {
			if (record.getDateTime()<oldestTime) {
				oldestTime = record.getDateTime();
			}
		}
		return oldestTime;
	}
	
	public long getLatestRecordTime() {
		// Starting at 0 means an empty set returns 0, and so does a set whose times are all 0 or
		// below.
		long latestTime = 0;
		for (GEventLogRecord record:records) {
			if (record.getDateTime()>latestTime) {
				latestTime = record.getDateTime();
			}
		}
		return latestTime;
	}
	
	/**
	 * Searches the group's server list linearly by name and returns null when no server matches.
	 */
	private GuiSANBridge getGuisb(String serverName) {
		Iterator istr = guig.getGroupServerList(true, false).iterator();
		GuiSANBridge guisb;
		while (istr.hasNext()) {
			guisb = (GuiSANBridge) istr.next();
			if (guisb.xsb.getName().equals(serverName)) {
				return guisb;
			}
		}
		return null;
	}

}
