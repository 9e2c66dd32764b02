/*
 * Carries one diagnostic status update to listeners in one of five shapes: a test status reply, a
 * statistics reply, a cancel flag, a test failure with its type, or a connection step with
 * direction and percent. Each constructor sets only its own fields, and the rest keep null, 0 or
 * false. The event does not record which shape was built, so readers tell the shapes apart by
 * which getters return non-default values.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.rpc.SCGetStatisticsRes;
import com.rennonix.ipsan.rpc.SCGetTestStatusRes;

import java.util.EventObject;

//class DiagStatusEvent
public class DiagStatusEvent extends EventObject
{
	// members
	SCGetTestStatusRes m_scGetTestStatusRes = null;
	SCGetStatisticsRes m_scGetStatisticsRes = null;
	
	int m_nCount = 0; 		// instance counter
	int m_nDirection = 0; 	// connection direction
	int m_nPercent = 0;		// connection percentage
	
	int m_nTestType = 0;	// test type
	boolean m_bCancelled = false;
	
	Exception m_testException = null;	
	//-----
	public DiagStatusEvent( Object source, int nCount, SCGetTestStatusRes scGetTestStatusRes )
	{
		super( source );
		m_scGetTestStatusRes = scGetTestStatusRes;
		m_nCount = nCount;
	}
	
	
	public DiagStatusEvent( Object source, int nCount, SCGetStatisticsRes scGetStatisticsRes )
	{
		super( source );
		m_scGetStatisticsRes = scGetStatisticsRes;
		m_nCount = nCount;
	}

	
	/**
	 * The counter stays 0 for a cancellation event.
	 */
	public DiagStatusEvent( Object source, boolean bCancelled )
	{
		super( source );
		m_bCancelled = bCancelled;
	}
	
	
	/**
	 * The test type is 0 in every other shape, so a type of 0 cannot be told apart from an unset
	 * one.
	 */
	public DiagStatusEvent( Object source, int nCount, int testType, Exception te )
	{
		super( source );
		m_nCount = nCount;
		m_nTestType = testType;
		m_testException = te;
	}
	
	
	/**
	 * Direction and percent are stored unchanged, with no range check.
	 */
	public DiagStatusEvent( Object source, int nCount, int nDirection, int nPercent )
	{
		super( source );
		m_nCount = nCount;
		m_nDirection = nDirection;
		m_nPercent = nPercent;
	}

		
	//-------------------
	public Exception getTestException()
	{
		return m_testException;
	}
		
	//-------------------
	public int getCounter()
	{
		return m_nCount;
	}
	
	//-------------------
	public int getDirection()
	{
		return m_nDirection;
	}

	//-------------------
	public int getPercent()
	{
		return m_nPercent;
	}	


	//-------------------
	public int getTestType()
	{
		return m_nTestType;
	}
	
	
	//-------------------
	public SCGetTestStatusRes getSCGetTestStatusRes()
	{
		return m_scGetTestStatusRes;
	}
	
	
	//-------------------
	public SCGetStatisticsRes getSCGetStatisticsRes()
	{
		return m_scGetStatisticsRes;
	}
	
	
	//-------------------
	public boolean isCancelled()
	{
		return m_bCancelled;
	}

	}  // end of class DiagStatusEvent
