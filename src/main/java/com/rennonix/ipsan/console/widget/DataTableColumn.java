/*
 * Describes one table column: its header name, value class, edit type, length, preferred width and
 * an optional horizontal alignment.
 */
package com.rennonix.ipsan.console.widget;

public class DataTableColumn
{
	/**
	 * Sentinel meaning no alignment was set; DataTable's renderer then aligns by value type.
	 */
	public static final int DEFAULT_ALIGNMENT = 99999;
	public static final int EDITTYPE_NONE 		= 0;
	public static final int EDITTYPE_COMBO 		= 1;
	public static final int EDITTYPE_CHECKBOX 	= 2;
	public static final int EDITTYPE_BUTTON 	= 3;
	public String m_strColumnName = "";
	public Class m_ColumnClass = String.class;
	public int m_nEditType = EDITTYPE_NONE;
	public int m_nColumnLength = 0;
	public int m_nColumnWidth = 0;
	public int m_alignment = DEFAULT_ALIGNMENT;
	
	public DataTableColumn()
	{}
	
	public DataTableColumn(String strColumnName, Class columnClass, int nEditType, int nColumnLength, int nColumnWidth)
	{
		m_strColumnName = strColumnName;
		m_ColumnClass = columnClass;
		m_nEditType = nEditType;
		m_nColumnLength = nColumnLength;
		m_nColumnWidth = nColumnWidth;
	}
	
	public DataTableColumn(String strColumnName, Class columnClass, int nEditType, int nColumnLength, int nColumnWidth, int alignment)
	{
		this(strColumnName, columnClass, nEditType, nColumnLength, nColumnWidth);
		m_alignment = alignment;
	}
}
