/*
 * Orders AttnReqRecord objects by the field picked with an index: 1 compares IDs, 2 categories and
 * 3 messages, while 0 or any other index treats records as equal; the order is descending unless
 * ascending is set.
 */
package com.rennonix.ipsan.console.attnreq;

import java.util.Comparator;

/**
 * This class sorts AttnReqRecord by attnReqID, type and
 * message.
 */
public class AttnReqComparator implements Comparator<AttnReqRecord>
{
	/**
	 * Starts false, so a comparator built with only an index sorts descending.
	 */
	private boolean	m_ascending=false;
	private int		m_index = -1;

	public AttnReqComparator(int index)
	{
		m_index=index;
	}

	public AttnReqComparator(int index, boolean ascending)
	{
		m_index=index;
		m_ascending=ascending;
	}

	public void setIndex(int index)
	{
		m_index=index;
	}

	public void setAscending(boolean ascending)
	{
		m_ascending=ascending;
	}

	public int compare(AttnReqRecord r1, AttnReqRecord r2)
	{
		switch (m_index)
		{
			case 0:
				return 0;

			case 1:
				int id1=r1.getID();
				int id2=r2.getID();

				return m_ascending?id1-id2:id2-id1;

			case 2:
				int  type1=r1.getCategory();
				int  type2=r2.getCategory();
				return m_ascending?type1-type2:type2-type1;
			case 3:
			{
				String msg1 = r1.getMessage();
				String msg2 = r2.getMessage();
				return m_ascending ? msg1.compareTo(msg2) : msg2.compareTo(msg1);
			}

			default:
				return 0;
		}
	}
}
