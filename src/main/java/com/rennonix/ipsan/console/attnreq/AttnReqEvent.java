package com.rennonix.ipsan.console.attnreq;

import java.util.EventObject;
import java.util.Vector;

/**
 * This class represents AttnReq events. An event contains a AttnReqRecord.
 */
public class AttnReqEvent extends EventObject
{
	//
	// Data Member Declaration
	//
	private AttnReqRecord  m_record;
	/**
	 * Each constructor sets at most one of m_record and m_records, so the getter for the other one
	 * returns null.
	 */
	private Vector<AttnReqRecord> m_records;

	//
	// Constructor Declaration
	//
	public AttnReqEvent(Object a_src)
	{
		super(a_src);
	}

	public AttnReqEvent(Object a_src,AttnReqRecord a_pRec)
	{
		super(a_src);
		m_record=a_pRec;
	}

	public AttnReqEvent(Object a_src,Vector<AttnReqRecord> a_pRecs)
	{
		super(a_src);
		m_records=a_pRecs;
	}

	public AttnReqRecord getRecord()
	{
		return m_record;
	}

	public Vector<AttnReqRecord> getRecords()
	{
		return m_records;
	}
}
