/*
 * Holds one event log entry (a timestamp, a type code, an event ID and optional string parameters)
 * as public fields that the record store and printer read directly. It is Serializable, so whole
 * lists of records can be written to and read back from object streams.
 */
package com.rennonix.ipsan.console.log;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/*
*	EventLogRecord data contains following fields
*	  o dateTime: message date/time
*	  o nType: message type = INFORMATION/WARNINT/ERROR
*	  o nEventID: Event message ID
*	  o strParams[]: String parameter array for message parsing
*/
public class EventLogRecord implements Serializable {

  public static final int FIXED_LOGRECORD = 4;

  public static final int LOG_DATETIME = 0;
  public static final int LOG_EVENTTYPE = 1;
  public static final int LOG_EVENTID = 2;
  public static final int LOG_TOTAL = 3;

  public long m_dateTime = 0;
  public short m_nType = 0;
  public int m_nEventID = 0;
  public String m_strParams[] = null;

  public EventLogRecord() {
  }

  public EventLogRecord(long dateTime, short nType, int nEventID, String strParams[]) {
	m_dateTime = dateTime;
	m_nType = nType;
	m_nEventID = nEventID;
	m_strParams = strParams;
  }

  /**
   * Prints each field to standard output, one line per parameter, and prints strParams=null
   * instead of looping when there are no parameters.
   */
  public void debug() {
	System.out.println("dateTime="+m_dateTime);
	System.out.println("nType="+m_nType+"(1=Information, 2=Warning, 3=Error)");
	System.out.println("nEventID="+m_nEventID);
	if(m_strParams==null) {
	  System.out.println("strParams=null");
	} else {
		for(int i=0;i<m_strParams.length;i++) {
			System.out.println("param["+i+"]"+m_strParams[i]);
		}
	}
  }

  /**
   * Both hooks only delegate to default serialization, so every field, including the parameter
   * array, is written and read the usual way.
   */
  private void writeObject(ObjectOutputStream out)throws IOException{
	out.defaultWriteObject();
  }

  private void readObject(ObjectInputStream in)throws IOException, ClassNotFoundException{
	in.defaultReadObject();
  }
}
