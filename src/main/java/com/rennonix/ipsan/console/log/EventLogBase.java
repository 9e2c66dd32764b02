/*
 * Declares, without implementing, what an event log source must offer a console table: clearing
 * and deactivating, row and cell access, filtering, sorting by column, turning a record's event ID
 * into text, and exporting to a file.
 */
package com.rennonix.ipsan.console.log;

import java.io.File;

public abstract class EventLogBase
{

	public abstract void reset();

	public abstract void setInActive();

	//////////////////////////////////////////////////////////////////////////////
	//Model implementation - TableModel
	//////////////////////////////////////////////////////////////////////////////
	public abstract EventLogRecord getEventLogRecord(int row);
	public abstract Object getEventLogFieldAt(int row, int col);
	//////////////////////////////////////////////////////////////////////////////

	// Filter
	public abstract int getFilteredLogCount();

	public abstract boolean applyFilter(EventLogOptions options);

	public abstract String EventID2Msg(EventLogRecord record);

	public abstract boolean SortEventLog(int nColumn);

	public abstract int exportEventLog(String sSeparator, File file);

}
