/*
 * Carries an event-log notification with either the SEventLog it concerns or a progress text,
 * depending on the constructor used; the other stays null or empty.
 */
package com.rennonix.ipsan.console.log.singlelog;

import java.util.EventObject;

public class SEventLogEvent extends EventObject {
    private SEventLog eventLog = null;
    private String progress    = "";
    public SEventLogEvent(Object source){
    	super(source);
    }
    public SEventLogEvent(Object source,SEventLog eventLog){
    	super(source);
    	this.eventLog=eventLog;
    }
    public SEventLogEvent(Object source,String progress){
    	super(source);
    	this.progress=progress;
    }
    public SEventLog getEventLog(){
    	return eventLog;
    }
    public String getProgress(){
    	return progress;
    }
}
