/*
 * Holds the replication status of one item as thirteen flat fields and fills them from either an
 * XMLNode attribute array or a DOM node; it has no child elements. Both populate paths feed every
 * value through the public setters, so the string-to-code rules for state and trigger live in one
 * place. The write methods produce no output, so this type is only read in and queried.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;

import java.io.Writer;

import org.w3c.dom.Node;

public class DReplicationStatus extends DNode
{
	/**
	 * Holds -1, 0 or 1 when set from text by setState(String), but setState(int) can store any
	 * int.
	 */
	int state;
	long lastCompleted;
	long lastCompletedUsec;
	int trigger;
	long startTime;
	long nextStartTime;
	long delta;
	long deltaSent;
	long nextDelta;
	String guidMerge;
	int eventid;
	int errcode;
	long throughtputKB;
	
	public DReplicationStatus() 
	{    
	}
	
	protected DReplicationStatus(Node node, DNode parent)
	{                                     
		super(node, parent);              
	}                                 
	
	protected DReplicationStatus(XMLNode node, DNode parent)
	{                                     
		super(node, parent);              
	}                                 
	
	/**
	 * Resets every numeric field to 0 and guidMerge to an empty string, so unset attributes read
	 * as zero. Unlike DSANBridge.setDefaults, it does not call super.setDefaults.
	 */
	protected void setDefaults()      
	{
		state = 0;
		lastCompleted = 0;
		lastCompletedUsec = 0;
		trigger = 0;
		startTime = 0;
		nextStartTime = 0;
		delta = 0;
		deltaSent = 0;
		nextDelta = 0;
		guidMerge = "";
		eventid = 0;
		errcode = 0;
		throughtputKB = 0;		
	}                                 
	
	protected void populateAttributes(XMLNode node)
	{                                 
		// keys are skipped
		for (int i=0;i<node.key.length;++i)
		{                             
		}                             
		
		// Each attribute name is matched ignoring case, and unknown names are skipped. If a name
		// appears twice, its setter runs twice and the later value wins. Only state and trigger
		// are parsed from text; the rest go through the numeric attribute readers.
		for (int i=0;i<node.attr.length;++i)
		{                             
			byte[]  value = node.attr[i].value;     
			String  key = new String(node.attr[i].name);
			
			if (key.equalsIgnoreCase("state"))
			{                         
				// Text such as "VALID" becomes 1 through the rules in setState(String).
				setState(getAttributeString(value));
			}
			else if (key.equalsIgnoreCase("lastCompleted"))
			{                         
				setLastCompleted(getAttributeLong(value));
			}
			else if (key.equalsIgnoreCase("lastCompletedUsec"))
			{                         
				setLastCompletedUsec(getAttributeLong(value));
			}
			else if (key.equalsIgnoreCase("trigger"))
			{                         
				setTrigger(getAttributeString(value));
			}
			else if (key.equalsIgnoreCase("startTime"))
			{                         
				setStartTime(getAttributeLong(value));
			}
			else if (key.equalsIgnoreCase("nextStartTime"))
			{                         
				setNextStartTime(getAttributeLong(value));
			}
			else if (key.equalsIgnoreCase("delta"))
			{                         
				setDelta(getAttributeLong(value));
			}
			else if (key.equalsIgnoreCase("deltaSent"))
			{                         
				setDeltaSent(getAttributeLong(value));
			}
			else if (key.equalsIgnoreCase("nextDelta"))
			{                         
				setNextDelta(getAttributeLong(value));
			}
			else if (key.equalsIgnoreCase("guidMerge"))
			{                         
				setGuidMerge(getAttributeString(value));
			}
			else if (key.equalsIgnoreCase("eventid"))
			{                         
				setEventID(getAttributeInt(value));
			}
			else if (key.equalsIgnoreCase("errcode"))
			{                         
				setErrCode(getAttributeInt(value));
			}
			else if (key.equalsIgnoreCase("throughtputKB"))
			{                         
				setThroughtputKB(getAttributeLong(value));
			}
		}	                          
	}

	
	/**
	 * XMLNode children are ignored, because the status has no nested elements.
	 */
	protected void traverseChildren(XMLNode node)
	{                                 
	}
	
	/**
	 * Reads the same thirteen attribute names as the XMLNode path, but looks each one up by exact
	 * name instead of scanning the attributes.
	 */
	protected void populateAttributes(Node node)
	{
	    setState(getNamedAttributeString(node, "state"));
	    setLastCompleted(getNamedAttributeLong(node, "lastCompleted"));
	    setLastCompletedUsec(getNamedAttributeLong(node, "lastCompletedUsec"));
	    setTrigger(getNamedAttributeString(node, "trigger"));
	    setStartTime(getNamedAttributeLong(node, "startTime"));
	    setNextStartTime(getNamedAttributeLong(node, "nextStartTime"));
	    setDelta(getNamedAttributeLong(node, "delta"));
	    setDeltaSent(getNamedAttributeLong(node, "deltaSent"));
	    setNextDelta(getNamedAttributeLong(node, "nextDelta"));
	    setGuidMerge(getNamedAttributeString(node, "guidMerge"));
	    setEventID(getNamedAttributeInt(node, "eventid"));
	    setErrCode(getNamedAttributeInt(node, "errcode"));
	    setThroughtputKB(getNamedAttributeLong(node, "throughtputKB"));
	}
	
	protected void traverseChildren(Node node)
	{
	}
	
	/**
	 * Produces no output, so a status read in here is never written back by write.
	 */
	protected void write(Writer writer, int indentLevel)
	{                                 
	}
	
	protected void writeChildren(Writer writer, int indentLevel)
	{
	}

	// Getter/Setter methods
	
	// state - replication status 
    public final int getState()
    {
		// state = -1 (new)
		// state = 0 (other)
		// state = 1 (valid)
    	return state;
    }
	/**
	 * Compares ignoring case: "new" gives -1, "valid" gives 1, and any other text, including an
	 * empty string, gives 0.
	 */
	public final void setState(String stateString)
	{
		if (stateString.equalsIgnoreCase("new")) {
			state = -1;
		} else if (stateString.equalsIgnoreCase("valid")) {
			state = 1;
		} else {
			state = 0;
		}
	}
	/**
	 * Stores the value as given, with no check against the -1..1 codes.
	 */
	public final void setState(int stateInt)
	{
		state = stateInt;
	}    

	// time last replication completed
    public final long getLastCompleted()
    {
    	return lastCompleted;
    }
	public final void setLastCompleted(long lastCompletedParam)
	{
		lastCompleted = lastCompletedParam;
	}    

	// microseconds part of the time last replication completed
    public final long getLastCompletedUsec()
    {
    	return lastCompletedUsec;
    }
	public final void setLastCompletedUsec(long lastCompletedUsecParam)
	{
		lastCompletedUsec = lastCompletedUsecParam;
	}    

	// trigger
    public final int getTrigger()
    {
    	return trigger;
    }
    /**
     * Converts the argument it is passed, not the stored field; use getTrigger() for the stored
     * code.
     */
    public final String getTrigger(int trigger)
    {
    	return XmlUtil.triggerToString(trigger);
    }
	public final void setTrigger(String triggerString)
	{
		// The stored code is whatever XmlUtil.triggerToInt returns for the text.
		trigger = XmlUtil.triggerToInt(triggerString);
	}    

	// time replication started 
    public final long getStartTime()
    {
    	return startTime;
    }
	public final void setStartTime(long startTimeParam)
	{
		startTime = startTimeParam;
	}    

	// event id
    public final void setEventID(int eventIDParam)
	{
		eventid = eventIDParam;
	}

    public final int getEventID()
    {
    	return eventid;
    }

	// replication error code
    public final void setErrCode(int errCodeParam)
	{
		errcode = errCodeParam;
	}

    public final int getErrCode()
    {
    	return errcode;
    }

		
	// next start time
    public final long getNextStartTime()
    {
    	return nextStartTime;
    }
	public final void setNextStartTime(long nextStartTimeParam)
	{
		nextStartTime = nextStartTimeParam;
	}    


	// delta to be replicated
    public final long getDelta()
    {
    	return delta;
    }
	public final void setDelta(long deltaParam)
	{
		delta = deltaParam;
	}    

	// delta sent so far
    public final long getDeltaSent()
    {
    	return deltaSent;
    }
	public final void setDeltaSent(long deltaSentParam)
	{
		deltaSent = deltaSentParam;
	}    

	// next delta
    public final long getNextDelta()
    {
    	return nextDelta;
    }
	public final void setNextDelta(long nextDeltaParam)
	{
		nextDelta = nextDeltaParam;
	}    

    public final String getGuidMerge()
    {
    	return guidMerge;
    }
    
	public final void setGuidMerge(String guid)
	{
		guidMerge = guid;
	}
	
	public final long getThroughtputKB()
	{
		return throughtputKB;
	}
	
	public final void setThroughtputKB(long param)
	{
		throughtputKB = param;
	}
}
