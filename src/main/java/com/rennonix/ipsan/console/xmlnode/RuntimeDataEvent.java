package com.rennonix.ipsan.console.xmlnode;

import java.util.EventObject;

/*
 * The following events are fired to all listeners:
 *
 * Event				EventObject						EventSource
 * -----				-----------						-----------
 * newDataReady			RuntimeDataEvent				RuntimeData
 *
 */
public class RuntimeDataEvent extends EventObject
{
	int		m_dataIndex	= 0;
	long	m_data	= 0;

	/**
	 * The index says which data item the value belongs to.
	 */
	public RuntimeDataEvent( Object source, int index, long data )
	{
		super( source );

		m_dataIndex	= index;
		m_data		= data;
	}

	public int getDataIndex()
	{
		return m_dataIndex;
	}

	public long getData()
	{
		return m_data;
	}
}
