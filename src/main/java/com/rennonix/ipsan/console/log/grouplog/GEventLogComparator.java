/*
 * Orders group event-log records by one chosen column, ascending or descending. For the time
 * column, each record's timestamp is shifted by the gap between the local clock and its server's
 * clock, so records from servers with different clocks sort on one common timeline. The
 * constructor captures those gaps once. The column and direction can be changed later, so one
 * instance can be reused as the sort changes.
 */
package com.rennonix.ipsan.console.log.grouplog;

import com.rennonix.ipsan.console.util.ServerDateTime;
import com.rennonix.ipsan.console.xmlnode.GuiGroup;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;

import java.util.Comparator;
import java.util.Vector;

public class GEventLogComparator implements Comparator<GEventLogRecord> {
	private boolean ascendingOrder = true;
	private int index = 0;
	private long localTime = 0;
	private GuiGroup guig = null;
	/**
	 * Each entry holds two elements, the server name (String) and then the local-minus-server
	 * offset (Long). getServerTimeDiff reads them in that order.
	 */
	private Vector<Vector<Object>> timeDiffVec = new Vector<Vector<Object>>();
	
	public GEventLogComparator(GuiGroup guig, int index) {
		this.guig = guig;
		this.index = index;
		// The offsets are a snapshot taken here and stay fixed for the life of the comparator; a
		// new instance is needed to pick up later clock changes.
		localTime = System.currentTimeMillis();
		for (GuiSANBridge guisb : guig.getGroupServerList(true, false)) {
			// Servers with no xsb get no entry, so their records later use an offset of 0.
			if (guisb.xsb == null)
				continue;
			
			Vector<Object> entry = new Vector<Object>();
			String serverName = guisb.xsb.getName();
			long serverTime = ((ServerDateTime)guisb.getServerDateTime()).getSystemTime();
			// Example: local 10000 and server 9400 give a diff of 600, which is added to that
			// server's record times.
			long timeDiff = localTime - serverTime;
			entry.add(serverName);
			entry.add(timeDiff);
			timeDiffVec.add(entry);
		}
	}
	
	public GEventLogComparator(GuiGroup guig, int index, boolean ascendingOrder) {
		this(guig, index);
		this.ascendingOrder = ascendingOrder;
	}
	
	public int compare(GEventLogRecord rec1, GEventLogRecord rec2) {
		switch (index) {
		case GEventLogColumns.LOG_GROUP_EVENTTYPE:
			String type1 = GEventLogColumns.getEventTypeName(rec1.getType());
			String type2 = GEventLogColumns.getEventTypeName(rec2.getType());
			return ascendingOrder ? type1.compareTo(type2) : type2.compareTo(type1);
		case GEventLogColumns.LOG_GROUP_SERVER:
			String server1 = rec1.getServer();
			String server2 = rec2.getServer();
			return ascendingOrder ? server1.compareTo(server2) : server2.compareTo(server1);
		// Example: a record stamped 5000 on a server with offset 600 sorts as 5600, which puts it
		// after a record stamped 5500 on a server with offset 0.
		case GEventLogColumns.LOG_GROUP_TIME:
			long time1 = rec1.getDateTime();
			long time2 = rec2.getDateTime();
			String serverName1 = rec1.getServer();
			String serverName2 = rec2.getServer();
			long serverDiff1 = getServerTimeDiff(serverName1);
			long serverDiff2 = getServerTimeDiff(serverName2);
			long absTime1 = time1 + serverDiff1;
			long absTime2 = time2 + serverDiff2;
			return ascendingOrder ? Long.compare(absTime1, absTime2) : Long.compare(absTime2, absTime1);
		case GEventLogColumns.LOG_GROUP_ID:
			int id1 = rec1.getID();
			int id2 = rec2.getID();
			return ascendingOrder ? (id1 - id2) : (id2 - id1);
		case GEventLogColumns.LOG_GROUP_MESSAGE:
			String msg1 = rec1.getMessage();
			String msg2 = rec2.getMessage();
			return ascendingOrder ? msg1.compareTo(msg2) : msg2.compareTo(msg1);
		default:
			return 0;
		}
	}
	
	/**
	 * Linear search by exact name; an unknown server gives 0, so its raw timestamp is used.
	 */
	private long getServerTimeDiff(String serverName) {
		for (Vector<Object> entry : timeDiffVec) {
			String name = (String)entry.elementAt(0);
			if (name.equals(serverName)) {
				return (Long)entry.elementAt(1);
			}
		}
		return 0;
	}
	
	public int getSortingColumn() {
		return index;
	}

	/**
	 * Picking the current column again flips the direction; picking a different column keeps the
	 * current direction.
	 */
	public void setSortingColumn(int index) {
		if (this.index == index)
			ascendingOrder = !ascendingOrder;
		this.index = index;
	}
	
	public void setSortingColumn(int index, boolean ascendingOrder) {
		this.index = index;
		this.ascendingOrder = ascendingOrder;
	}

	public boolean getAscendingOrder() {
		return ascendingOrder;
	}

	public void setAscendingOrder(boolean ascendingOrder) {
		this.ascendingOrder = ascendingOrder;
	}
}
