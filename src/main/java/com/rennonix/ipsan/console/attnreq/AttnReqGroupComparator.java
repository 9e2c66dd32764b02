/*
 * Sorts records in the group attention table by AttnReqColumns group indices, descending unless
 * ascending is set. Construction snapshots each logged-in server's clock offset from the local
 * clock. The time column shifts each record's timestamp by its server's offset so records from
 * different servers compare on one clock. The server, type and message columns compare strings.
 */
package com.rennonix.ipsan.console.attnreq;

import com.rennonix.ipsan.console.util.ServerDateTime;
import com.rennonix.ipsan.console.xmlnode.GuiGroup;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;

import java.util.Comparator;
import java.util.Enumeration;
import java.util.Vector;

/**
 * This class sorts AttnReqRecords in the group attention required table.
 */
public class AttnReqGroupComparator implements Comparator<AttnReqRecord> {
	private boolean m_ascending = false;
	private int m_index = -1;
	private long m_localTime;
	private Vector<Vector>  m_timeDiffVec;

	public AttnReqGroupComparator(GuiGroup guig) {
		this(guig, -1, false);
	}

	public AttnReqGroupComparator(GuiGroup guig, int index) {
		this(guig, index, false);
	}

	public AttnReqGroupComparator(GuiGroup guig, int index, boolean ascending) {
		long serverTime;
		long timeDiff;
		Vector         entry;

		m_timeDiffVec = new Vector<Vector>();

		m_index = index;
		m_ascending = ascending;
		// Local time is read once here, so the offsets stay fixed for this comparator's life; a
		// new comparator is needed to pick up clock drift.
		m_localTime = System.currentTimeMillis();
		for (GuiSANBridge guisb : guig.getGroupServerList()) {
			if (guisb.xsb != null && guisb.isLoggedIn()) {
				 // Only servers with a non-null xsb that are logged in get an entry. Each entry is
				 // the server name and local minus server time, e.g. local 10,000 ms and server
				 // 9,400 ms give 600.
				 serverTime =  ((ServerDateTime)guisb.getServerDateTime()).getSystemTime();
				 timeDiff = m_localTime - serverTime;
				 entry = new Vector();
				 entry.add(guisb.xsb.getName());
				 entry.add(Long.valueOf(timeDiff));
				 m_timeDiffVec.addElement(entry);
			}
		}
	}

	public void setIndex(int index) {
		m_index=index;
	}

	public void setAscending(boolean ascending) {
		m_ascending=ascending;
	}

	/**
	 * Compares columns of the group table.
	 */
	@SuppressWarnings("unchecked")
	public int compare(AttnReqRecord r1, AttnReqRecord r2) {
		switch (m_index) {
			case AttnReqColumns.ATTNREQ_GROUP_CHECKBOX:
				return 0;

			case AttnReqColumns.ATTNREQ_GROUP_SERVER:
				{
					String str1=r1.getServer();
					String str2=r2.getServer();
						return m_ascending?str1.compareTo(str2):str2.compareTo(str1);
				}
			case AttnReqColumns.ATTNREQ_GROUP_TIME:
				{
					long attnReqTime1 = r1.getTimestamp();
					long attnReqTime2 = r2.getTimestamp();
					long serverDiff1 = getServerTimeDiff(r1.getServer());
					long serverDiff2 = getServerTimeDiff(r2.getServer());
					// Adding the offset moves a server timestamp onto the local clock, e.g.
					// timestamp 5,000 from a server with offset 600 becomes 5,600 before
					// comparing.
					long absTime1 = attnReqTime1 + serverDiff1;
					long absTime2 = attnReqTime2 + serverDiff2;
					return m_ascending?Long.compare(absTime1, absTime2):Long.compare(absTime2, absTime1);
				}
			case AttnReqColumns.ATTNREQ_GROUP_TYPE:
				{
					String str1=r1.getCategoryStr();
					String	str2=r2.getCategoryStr();
						return m_ascending?str1.compareTo(str2):str2.compareTo(str1);
				}
			case AttnReqColumns.ATTNREQ_GROUP_MESSAGE:
				{
					String	msg1=r1.getMessage();
					String	msg2=r2.getMessage();
					return m_ascending?msg1.compareTo(msg2):msg2.compareTo(msg1);
				}
			default:
				return 0;
		}
	}

	/**
	 * Returns the calculated time difference from the server with the specified name.
	 */
	private long getServerTimeDiff(String serverName) {
		Vector       entry;
		String       name;
		long         timeDiff;
		// Linear search where the first entry whose name matches wins; a server with no entry
		// yields 0, so its timestamps compare unshifted.
		for (Enumeration e = m_timeDiffVec.elements() ; e.hasMoreElements() ;) {
			entry = (Vector)e.nextElement();
			name = (String)entry.elementAt(0);
			if (name.equals(serverName)) {
				timeDiff = ((Long)entry.elementAt(1)).longValue();
				return timeDiff;
			}
		}

		// In the case of not finding corresponding server name, return 0 msec.
		return 0;
	}
}
