/*
 * Abstract base for event log record stores. It holds the message table and server date/time
 * source that subclasses share, and declares the accessors they must provide. reset calls the
 * subclass's removeAll and then drops both references. isSameRecord compares two records field by
 * field.
 */
package com.rennonix.ipsan.console.log;

import com.rennonix.ipsan.console.util.ServerDateTime;

public abstract class EventLogRecordsBase {
  // Message properties Table base
  protected EventLogMessages m_logMessages = null;
  protected ServerDateTime m_serverDateTime = null;

  public void reset() {
  	removeAll();
	m_logMessages = null;
	m_serverDateTime = null;
  }

  /**
   * Does nothing here; subclasses override it, as EventLogRecords does to swap its list to disk.
   */
  public void setInActive() {
  }

  public ServerDateTime getServerDateTime() {
	return m_serverDateTime;
  }

  public abstract void removeAll();
  public abstract EventLogRecord getAt(int index);

  public void setEventLogMessages(EventLogMessages logMessages) {
	m_logMessages = logMessages;
  }

  public EventLogMessages getEventLogMessages() {
	return m_logMessages;
  }

  public abstract long getOldestTime();
  public abstract long getLatestTime();

  /**
   * Records match when time, type, event ID and each parameter are equal; two null arrays count as
   * equal, but null against non-null does not.
   */
  public boolean isSameRecord(EventLogRecord rec1, EventLogRecord rec2) {
	if(rec1.m_dateTime!=rec2.m_dateTime) {
	  return false;
	}
	if(rec1.m_nType!=rec2.m_nType) {
	  return false;
	}
	if(rec1.m_nEventID!=rec2.m_nEventID) {
	  return false;
	}
	if((rec1.m_strParams==null && rec2.m_strParams!=null) ||
	   (rec1.m_strParams!=null && rec2.m_strParams==null)) {
	  return false;
	} else if(rec1.m_strParams==null) {
	  // neither record has parameters
	  return true;
	} else if(rec1.m_strParams.length != rec2.m_strParams.length) {
	  return false;
	}
	for(int i=0;i<rec1.m_strParams.length;i++) {
	  if(!rec1.m_strParams[i].equals(rec2.m_strParams[i])) {
		return false;
	  }
	}
	return true;
  }
}
