/*
 * Holds a mutable start and end index, both set at construction and changed through setters, with
 * a flag, false by default, telling whether columns should be printed.
 */
package com.rennonix.ipsan.console.xmlnode.reports;

class ContentIndex {

	protected int m_startIndex = 0;
	protected int m_endIndex = 0;
	protected boolean m_printColumns = false;

	protected ContentIndex(int start, int end) {
		m_startIndex = start;
		m_endIndex = end;
	}

	protected void setStartIndex(int start) {
		m_startIndex = start;
	}

	protected void setEndIndex(int end) {
		m_endIndex = end;
	}

	protected int getStartIndex() {
		return m_startIndex;
	}

	protected int getEndIndex() {
		return m_endIndex;
	}

	protected void setPrintColumns(boolean bSet) {
		m_printColumns = bSet;
	}

	protected boolean printColumns() {
		return m_printColumns;
	}

}
