package com.rennonix.ipsan.console.attnreq;

/**
 * This class defines properties of the attention required table.
 * The first column is always the checkbox column. THe second column
 * is always the datetime column. The third is always the category
 * of attnreq. The fourth is always the message of attnreq. The
 * fifth is always the attnreq's ID.
 */
public class AttnReqColumns {
	// check list column
	public static final int ATTNREQ_NUM_COLS = 4;
	/**
	 * These indexes must match the order of m_strColumns and the cases in getColumnWidth.
	 * ATTNREQ_ID equals ATTNREQ_NUM_COLS, so it lies outside the count getColumnCount reports,
	 * while the name, width and find lookups still accept it.
	 */
	public static final int ATTNREQ_CHECKBOX = 0;
	public static final int ATTNREQ_DATETIME = 1;
	public static final int ATTNREQ_TYPE = 2;
	public static final int ATTNREQ_MESSAGE = 3;
	public static final int ATTNREQ_ID = 4;

	// group table
	public static final int ATTNREQ_GROUP_NUM_COLS = 5;
	/**
	 * Must match the order of m_strGroupColumns. ATTNREQ_GROUP_ID equals ATTNREQ_GROUP_NUM_COLS,
	 * and getGroupColumnWidth has no case for it, so it gets DEFAULT_COL_WIDTH.
	 */
	public static final int ATTNREQ_GROUP_CHECKBOX = 0;
	public static final int ATTNREQ_GROUP_SERVER = 1;
	public static final int ATTNREQ_GROUP_TIME = 2;
	public static final int ATTNREQ_GROUP_TYPE = 3;
	public static final int ATTNREQ_GROUP_MESSAGE = 4;
	public static final int ATTNREQ_GROUP_ID = 5;

	/**
	 * Used for any index without its own case, including negative or out of range ones.
	 */
	private static final int DEFAULT_COL_WIDTH=30;

	private static String[] m_strColumns = null;
	private static String[] m_strGroupColumns = null;

	static {
		// for check list
		m_strColumns = new String[] {
				AttnReqStr.AttnReqColumn_CheckBox,
				AttnReqStr.AttnReqColumn_DateTime,
				AttnReqStr.AttnReqColumn_Type,
				AttnReqStr.AttnReqColumn_Message,
				AttnReqStr.AttnReqColumn_ID
		};

		// for group table
		m_strGroupColumns = new String[] {
				AttnReqStr.AttnReqGroupColumn_CheckBox,
				AttnReqStr.AttnReqGroupColumn_Server,
				AttnReqStr.AttnReqGroupColumn_Time,
				AttnReqStr.AttnReqGroupColumn_Type,
				AttnReqStr.AttnReqGroupColumn_Message,
				AttnReqStr.AttnReqGroupColumn_ID
		};
	}

	/**
	 * Returns the number of columns in the attnreq check list.
	 */
	public static int getColumnCount() {
		return ATTNREQ_NUM_COLS;
	}

	/**
	 * Returns the number of columns in the attnreq group table.
	 */
	public static int getGroupColumnCount()
	{
		return ATTNREQ_GROUP_NUM_COLS;
	}

	/**
	 * Returns the name of the column at <code>col</code>.
	 */
	public static String getColumnName(int col) {
		// A negative or too large index gives an empty name instead of throwing.
		if (col >= 0 && col < m_strColumns.length) {
			return m_strColumns[col];
		} else {
			return "";
		}
	}

	/**
	 * Returns the group table name of the column at <code>col</code>.
	 */
	public static String getGroupColumnName(int col)
	{
		if (col >= 0 && col < m_strGroupColumns.length)
		{
			return m_strGroupColumns[col];
		}
		else
		{
			return "";
		}
	}

	/**
	 * Returns the width of the column at <code>col</code>.
	 */
	public static int getColumnWidth(int col) {
		// The message column is far wider than the rest, so it takes most of the table width.
		switch(col) {
			case ATTNREQ_CHECKBOX:
				return 20;
			case ATTNREQ_DATETIME:
				return 150;
			case ATTNREQ_TYPE:
				return 80;
			case ATTNREQ_MESSAGE:
				return 1000;
			case ATTNREQ_ID:
				return 40;
			default:
				return DEFAULT_COL_WIDTH;
		}
	}

	/**
	 * Returns the group table width of the column at <code>col</code>.
	 */
	public static int getGroupColumnWidth(int col){
		switch(col)
		{
			case ATTNREQ_GROUP_CHECKBOX:
				return 20;
			case ATTNREQ_GROUP_SERVER:
				return 50;
			case ATTNREQ_GROUP_TIME:
				return 150;
			case ATTNREQ_GROUP_TYPE:
				return 80;
			case ATTNREQ_GROUP_MESSAGE:
				return 1000;
			default:
				return DEFAULT_COL_WIDTH;
		}
	}

	/**
	 * Finds the column index of the given column name. Returns -1 if not found.
	 */
	public static int findColumnIndex(String strColumnName) {
		// The match is exact and case-sensitive; the first equal name wins.
		for (int i = 0; i < m_strColumns.length; i++) {
			if (m_strColumns[i].equals(strColumnName)) return i;
		}
		return -1;
	}

	/**
	 * Finds the column index of the given group table column name. Returns -1 if not found.
	 */
	public static int findGroupColumnIndex(String strColumnName)
	{
		for (int i = 0; i < m_strGroupColumns.length; i++)
		{
			if (m_strGroupColumns[i].equals(strColumnName)) return i;
		}
		return -1;
	}

}
