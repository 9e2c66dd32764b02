/*
 * Keeps event log records in an in-memory Vector with a configurable size cap, and can move the
 * whole list to a temporary file while inactive. Every public accessor except removeAll first
 * calls restoreFromDisk, so a swapped-out list is read back before use. setInActive writes the
 * list out and empties memory. The swap file name is fixed at construction from the server's
 * system time, and removeAll and reset delete that file.
 */
package com.rennonix.ipsan.console.log;

import com.rennonix.ipsan.console.util.ConsoleProperty;
import com.rennonix.ipsan.console.util.ServerDateTime;
import com.rennonix.ipsan.util.Debug;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Vector;

public class EventLogRecords extends EventLogRecordsBase implements Serializable {

  public static final int ADD_TO_TOP = 1;
  public static final int ADD_TO_BOTTOM = 2;

  /**
   * The MaxEventLogSize property is clamped to EVENTLOG_SIZE_LIMIT, and MAX_EVENTLOG_SIZE is the
   * default passed when reading it.
   */
  public static final int EVENTLOG_SIZE_LIMIT = 50000;
  public static final int MAX_EVENTLOG_SIZE = 10000;

  protected int m_maxEventLogSize = MAX_EVENTLOG_SIZE;

  /**
   * Exposes Vector's protected removeRange so adjustEventLogSize can drop a block of the oldest
   * entries in one call.
   */
  protected class Records extends Vector implements Serializable {
	void removeRecords(int start, int end) {
	  removeRange(start, end);
	}

	protected void writeObject(ObjectOutputStream out)throws IOException{
      out.defaultWriteObject();
    }

    protected void readObject(ObjectInputStream in)throws IOException, ClassNotFoundException{
      in.defaultReadObject();
    }
  }

  protected Records m_records = new Records();

  public int getMaxEventLogSize() {
	return m_maxEventLogSize;
  }

  public EventLogRecords() {
	this(new ServerDateTime());
  }

  protected boolean m_isSwapped = false;

  protected String m_logFilename = null;

  /**
   * For example, a property value of 80000 is clamped to 50000. m_serverDateTime must be set
   * before initLogFile, which uses it to build the swap file name.
   */
  public EventLogRecords(ServerDateTime serverDateTime) {
	m_maxEventLogSize = ConsoleProperty.getParameterInt("MaxEventLogSize", MAX_EVENTLOG_SIZE);
	if(m_maxEventLogSize>EVENTLOG_SIZE_LIMIT) {
	  m_maxEventLogSize = EVENTLOG_SIZE_LIMIT;
	}
	m_serverDateTime = serverDateTime;
	initLogFile();
  }

  // bCheckDuplicate: true - check for the duplication
  public void add(EventLogRecord elr, boolean bCheckDuplicate) {
    // Restores first, so the size checks and the append see the full list rather than one emptied
    // by a swap to disk.
    restoreFromDisk();
	// Without the duplicate check, once the list holds m_maxEventLogSize entries the oldest at
	// index 0 is dropped before appending, so the size stays at the cap.
	if(!bCheckDuplicate) {
		  // add new record to bottom of the list
		  if(m_records.size() >= m_maxEventLogSize) {
 	 		m_records.remove(0);
 		  }
		  m_records.add(elr);
		  return;
	} else {
	  // A record strictly newer than the last one cannot match any stored record and is appended
	  // at once. On an empty list getAt returns null, the scan below finds nothing and the record
	  // is appended.
	  EventLogRecord elrCurr = getAt(size()-1);
	  if(elrCurr==null) {
	  } else {
		if(elrCurr.m_dateTime < elr.m_dateTime) {
		  // add new record to bottom of the list
		  m_records.add(elr);
  	  return;
		}
	  }
	  // check for duplication - backward check
	  for(int i=size()-1;i>=0;i--) {
		elrCurr = getAt(i);
		if(elrCurr==null) {
		  continue;
		}
		// The scan runs back from the end and stops at the first record with a different
		// timestamp, e.g. times 5,7,7 plus a new 7 compares both 7s, then stops at 5.
		if(isSameRecord(elrCurr, elr)) {
		  return;
		} else if(elrCurr.m_dateTime != elr.m_dateTime) {
		  break;
		}
	  }
	  // No equal record was found, so the record is appended even if its time is older than the
	  // last entry.
	  m_records.add(elr);
	}
  }

  /**
   * Inserts before the first record that is strictly newer, so equal times keep arrival order,
   * e.g. times 3,5,5,8 plus a 5 goes in at index 3; appends if none is newer.
   */
  public void add(EventLogRecord elr) {
    restoreFromDisk();
  	EventLogRecord elrCurr = null;
  	for(int i=0;i<size();i++) {
	  elrCurr = getAt(i);
		if(elrCurr==null) {
		  continue;
		} else if(elrCurr.m_dateTime > elr.m_dateTime) {
		  // insert before the first newer record
		  m_records.add(i, elr);
		  return;
		}
  	}
  	m_records.add(elr);
  }

  public int size() {
    restoreFromDisk();
	return m_records.size();
  }

  /**
   * Clears memory without restoring, then deletes the swap file, which also resets m_isSwapped so
   * a stale file is never read back.
   */
  public void removeAll() {
	if(m_records!=null) {
	  m_records.removeAllElements();
	}
  removeSwapFile();
  }

  public EventLogRecord remove(int index) {
    restoreFromDisk();
	// Out-of-range indices, including any index on an empty list, return null instead of throwing;
	// getAt does the same.
	if(index<0 || index>=size()) {
	  return null;
	}
	return (EventLogRecord) m_records.remove(index);
  }

  public EventLogRecord getAt(int index) {
	Debug.out(10L, "EventLogRecords", "getAt() index="+index);
    restoreFromDisk();
	if(index<0 || index>=size()) {
	  return null;
	}
	return (EventLogRecord)m_records.elementAt(index);
  }

  /**
   * Both return 0 for an empty list; index 0 is the oldest and the last index the latest as far as
   * the list is kept in time order.
   */
  public long getOldestTime() {
    restoreFromDisk();
	EventLogRecord elr = getAt(0);
	if(elr!=null) {
	  return elr.m_dateTime;
	} else {
	  return 0;
	}
  }

  public long getLatestTime() {
  	restoreFromDisk();
  	EventLogRecord elr = getAt(size()-1);
  	if(elr!=null) {
  	  return elr.m_dateTime;
  	} else {
  	  return 0;
  	}
  }

  /**
   * Removes the oldest entries until at most m_maxEventLogSize remain and returns how many were
   * removed, e.g. 10250 records with a cap of 10000 removes indices 0 to 249 and returns 250.
   */
  public int adjustEventLogSize() {
	restoreFromDisk();
	int nCount = 0;
	if(m_records.size() > m_maxEventLogSize) {
	  nCount = m_records.size()-m_maxEventLogSize;
      m_records.removeRecords(0, nCount);
    }
    return nCount;
  }

  protected void initLogFile() {
	// The directory is relative to the working directory; removeSwapFile then deletes any leftover
	// file with the new name and clears the swapped flag.
	File f = new File("Message/log");
	f.mkdirs();
    m_logFilename = "Message/log/tmp"+m_serverDateTime.getSystemTime();
    removeSwapFile();
  }

  protected void removeSwapFile() {
	File f = new File(m_logFilename);
	if(f.exists()) {
	  f.delete();
	}
	m_isSwapped = false;
  }

  protected void writeObject(ObjectOutputStream out)throws IOException{
    out.defaultWriteObject();
  }

  protected void readObject(ObjectInputStream in)throws IOException, ClassNotFoundException{
    in.defaultReadObject();
  }

public void setInActive() {
	swapToDisk();
}

public void reset() {
  super.reset();
  removeSwapFile();
}

protected void swapToDisk() {
  swap(true);
}

protected void restoreFromDisk() {
  swap(false);
}

/**
 * Synchronized so that a swap out and a restore cannot interleave on the same list.
 */
protected synchronized void swap(boolean toDisk) {
  if(toDisk) {
	_swapToDisk();
  } else {
	_restoreFromDisk();
  }
}

private void _swapToDisk() {
	Debug.out(10L, "EventLogRecords", "_swapToDisk() - 1, m_records.size="+m_records.size()+", m_isSwapped="+m_isSwapped);
	// Writes only when there are records and none are already on disk: the old file is deleted,
	// the list serialized, then memory cleared and the flag set. If writing fails the exception is
	// logged and the records stay in memory with the flag false.
	if(m_records.size()>0 && !m_isSwapped) {
	  removeSwapFile();
	  try {
	    FileOutputStream ostream = new FileOutputStream(m_logFilename);
	    ObjectOutputStream objectOut = new ObjectOutputStream(ostream);
	    objectOut.writeObject(m_records);
	    objectOut.flush();
	    ostream.close();
	    m_records.removeAllElements();
	    m_isSwapped = true;
	  } catch(Exception e) {
	    Debug.out(5L, "EventLogRecords", "_swapToDisk() exception ="+e.toString());
	  }
	  Debug.out(3L, "EventLogRecords", "_swapToDisk() - 2, m_records.size="+m_records.size()+", m_isSwapped="+m_isSwapped);
	}
}

private void _restoreFromDisk() {
	Debug.out(10L, "EventLogRecords", "_restoreFromDisk() - 1, m_records.size="+m_records.size()+", m_isSwapped="+m_isSwapped);

  // Replaces m_records with the deserialized Records object; if opening the file fails nothing
  // changes and m_isSwapped stays true, so the next accessor retries.
  if(m_isSwapped) {
	try {
	    FileInputStream istream = new FileInputStream(m_logFilename);
	    ObjectInputStream objectIn = new ObjectInputStream(istream);
	    m_records.removeAllElements();
	    m_records = (Records)objectIn.readObject();
	    istream.close();
	    m_isSwapped = false;
	  } catch(Exception e) {
	    Debug.out(5L, "EventLogRecords", "_restoreFromDisk() exception - "+e.toString());
	  }
	  Debug.out(3L, "EventLogRecords", "_restoreFromDisk() - 2, m_records.size="+m_records.size()+", m_isSwapped="+m_isSwapped);
	}
}
}
