/*
 * Each item keeps a reference to the RuntimeData collector given to its constructor; there is no
 * setter, so that link is fixed. Every other property is a plain mutable field with a getter and
 * setter and no validation.
 */
package com.rennonix.ipsan.console.xmlnode;

import java.awt.Color;

/*
 *  Describes one runtime data item: its name, value range, unit, heading and colors.
 *  Subclasses return the runtime data index of the item from getDataIndex().
 */

public abstract class RuntimeDataInfo
{
	RuntimeData	m_runtimeData	= null;
	String		m_strName	= "";

	/**
	 * Min, max and unit all default to 0; nothing here checks that min is at most max or that unit
	 * is non-zero.
	 */
	long	m_nMinValue		= 0;
	long	m_nMaxValue		= 0;
	long	m_nUnitValue	= 0;
	String	m_strUnitName		= "";
	String	m_strDataHeading	= "";

	/**
	 * The free-block color starts as a fixed RGB color and the data color starts as green, until
	 * changed by the setters.
	 */
	Color	m_colorFreeBlock	= new Color( 0x2E, 0x8B, 0x57 );
	Color	m_colorData			= Color.green;


	public RuntimeDataInfo( String strName, RuntimeData runtimeData )
	{
		m_strName		= strName;
		m_runtimeData	= runtimeData;
	}

	public RuntimeData getRuntimeData()
	{
		return m_runtimeData;
	}

	public void setName( String strName )
	{
		m_strName = strName;
	}

	public String getName()
	{
		return m_strName;
	}

	public void setMinValue( long nMinValue )
	{
		m_nMinValue = nMinValue;
	}
	public long getMinValue()
	{
		return m_nMinValue;
	}

	public void setMaxValue( long nMaxValue )
	{
		m_nMaxValue = nMaxValue;
	}
	public long getMaxValue()
	{
		return  m_nMaxValue;
	}

	public void setUnitValue( long nUnitValue )
	{
		m_nUnitValue = nUnitValue;
	}
	public long getUnitValue()
	{
		return m_nUnitValue;
	}

	public void setUnitName( String strUnitName )
	{
		m_strUnitName = strUnitName;
	}

	public String getUnitName()
	{
		return m_strUnitName;
	}

	public void setDataHeading( String strDataHeading )
	{
		m_strDataHeading = strDataHeading;
	}

	public String getDataHeading()
	{
		return m_strDataHeading;
	}

	public void setColorFreeBlock( Color newColor )
	{
		m_colorFreeBlock = newColor;
	}

	public Color getColorFreeBlock()
	{
		return m_colorFreeBlock;
	}

	public void setColorData( Color newColor )
	{
		m_colorData = newColor;
	}

	public Color getColorData()
	{
		return m_colorData;
	}

	/**
	 * Subclasses supply the index that identifies this item within its RuntimeData collector.
	 */
	public abstract int getDataIndex();
}
