/*
 * Holds a column's width and alignment code as a mutable pair. The constructor sets both values,
 * and plain getters and setters read and replace them.
 */
package com.rennonix.ipsan.console.xmlnode.reports;

/**
 * Column info
 *  
 */
class ColumnInfo {
	protected int m_nWidth = 0;
	protected int m_nAlignment = 2;
	
	/*
	 * Ctor
	 */
	protected ColumnInfo(int nWidth, int nAlignment) {
		m_nWidth = nWidth;
		m_nAlignment = nAlignment;
	}
	protected void setColWidth(int nWidth) {
		m_nWidth = nWidth;
	}
	protected void setColAlignment(int nAlignment) {
		m_nAlignment = nAlignment;
	}
	protected int getColWidth() {
		return m_nWidth;
	}
	protected int getColAlignment() {
		return m_nAlignment;
	}
}
