/*
 * Holds the shared state for a background data collector thread: an update interval, a cooperative
 * stop flag, a collecting flag and a list of listeners. Subclasses decide which data indexes are
 * valid. fireNewDataEvent pushes a value for an index to every registered listener. stopMe() only
 * sets a flag and does not interrupt the thread.
 */
package com.rennonix.ipsan.console.xmlnode;

import java.util.Vector;

public abstract class RuntimeData extends Thread
{
	public static final int MIN_INTERVAL = 1000;			// min. update interval is 1 second.
	public static final int MAX_INTERVAL = 1000 * 60;		// max. update interval is 1 minute.

	protected long	m_interval = 1000;		// 1 second
	boolean	m_shouldStop = false;
	boolean	m_isStopped = true;
	Vector	m_runtimeDataListeners = new Vector();

	boolean m_isCollectingData = true;

	/**
	 * Intervals outside 1000..60000 ms are ignored and the 1000 ms default is kept; for example
	 * 500 stays 1000, while 5000 is used as given.
	 */
	public RuntimeData( long interval )
	{
		super();
		if ( ( interval >= 1000 ) && ( interval <= 60 * 1000 ) )
			m_interval = interval;
	}

	/**
	 * Unlike the constructor, this setter does not check the MIN_INTERVAL..MAX_INTERVAL range.
	 */
	public void setInterval( long newInterval )
	{
		m_interval = newInterval;
	}

	public long getInterval()
	{
		return m_interval;
	}

	public void stopMe()
	{
		m_shouldStop = true;
	}

	public void setShouldStop( boolean shouldStop )
	{
		m_shouldStop = shouldStop;
	}

	public boolean shouldStop()
	{
		return m_shouldStop;
	}

	public void cleanup()
	{
	}

	public boolean isCollectingData()
	{
		return m_isCollectingData;
	}

	// set the state of collecting data.
	public void setIsCollectingData( boolean bCollect )
	{
		m_isCollectingData = bCollect;
	}

	/**
	 * Registration is refused when the subclass rejects the index. A listener already present,
	 * compared by identity, is not added again, so its first index is kept.
	 */
	public void addRuntimeDataListener( RuntimeDataListener l, int index )
	{
		if ( !isValidIndex( index ) )
			return;
		int i;
		for ( i = 0; i < m_runtimeDataListeners.size(); i++ )
		{
			ListenerElement le = (ListenerElement)m_runtimeDataListeners.elementAt( i );
			if ( le.m_dataListener == l )
				return;
		}

		m_runtimeDataListeners.add( new ListenerElement( l, index ) );
	}
	public void removeRuntimeDataListener( RuntimeDataListener l )
	{
		int i;
		for ( i = 0; i < m_runtimeDataListeners.size(); i++ )
		{
			ListenerElement le = (ListenerElement)m_runtimeDataListeners.elementAt( i );
			if ( le.m_dataListener == l )
				m_runtimeDataListeners.remove( i );
		}
	}
	public void removeAllListeners()
	{
		m_runtimeDataListeners.removeAllElements();
	}

	/**
	 * The listener list is copied to an array first, so listeners added or removed during delivery
	 * do not disturb this loop. Every listener receives the event whatever index it registered
	 * with, and each event's source is the listener itself.
	 */
	protected void fireNewDataEvent( long data, int index )
	{
		if ( !isValidIndex( index ) )
			return;
        Object[] listeners = m_runtimeDataListeners.toArray();
        int nListeners = listeners.length;
		int		i;
		for ( i = 0; i < nListeners; i++ )
		{
			ListenerElement le = (ListenerElement)listeners[ i ];
			RuntimeDataEvent e = new RuntimeDataEvent( le.m_dataListener, index, data );
			le.m_dataListener.newDataReady( e );
		}
	}


	public abstract long getMaxDataValue( int index );
	public abstract boolean isValidIndex( int index );

	/**
	 * Pairs a listener with the data index it was registered for.
	 */
	class ListenerElement
	{
		public RuntimeDataListener	m_dataListener = null;
		public int					m_dataIndex = 0;
		public ListenerElement( RuntimeDataListener l, int index )
		{
			m_dataListener	= l;
			m_dataIndex		= index;
		}
	}
}
