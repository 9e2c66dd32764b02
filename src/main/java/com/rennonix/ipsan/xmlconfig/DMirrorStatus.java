/*
 * Holds the state of a mirror as read from a status node, in DOM Node or RPC XMLNode form, keeping
 * the shutdown and sync states as small integer codes rather than text. The populateAttributes
 * overloads pass string attributes through setShutdownState(String) and setState(String), which
 * map the text to the LEGAL/ILLEGAL and STATE_* constants. Numeric attributes go straight to their
 * setters. getStateString maps a code back to text, and nothing is written back as XML.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;

import java.io.Writer;

import org.w3c.dom.Node;

public class DMirrorStatus extends DNode
{
	/**
	 * Sync state codes stored in state; getStateInt yields only these two.
	 */
	public static final int STATE_IN_SYNC = 0;
	public static final int STATE_OUT_OF_SYNC = 1;
	
	/**
	 * Shutdown state codes; setDefaults starts at ILLEGAL.
	 */
	public static final int ILLEGAL = 0;
	public static final int LEGAL = 1;

	int shutdownState;
	int swapState;
	int state;
	long syncedSectors;
	int recentThroughput;
	int totalThroughput;
	
	public DMirrorStatus() {}
	protected DMirrorStatus(Node xn, DNode parent) { super(xn, parent); }
	protected DMirrorStatus(XMLNode xn, DNode parent) { super(xn, parent); }
	
	protected void setDefaults()
	{
		shutdownState = ILLEGAL;
		swapState		= 0;
		state		= 0;
		syncedSectors		= 0;
		recentThroughput		= 0;
		totalThroughput		= 0;
	}

	/**
	 * The server attribute is named sectorsSynced while the field is syncedSectors, and it is read
	 * as a long. Names match without regard to case, unknown names are ignored, and absent ones
	 * leave their field unchanged.
	 */
	protected void populateAttributes(XMLNode xn)
	{
		for(int i=0; i<xn.key.length; i++)
		{
		}
			
		for(int i=0; i<xn.attr.length; i++)
		{
			byte[] value = xn.attr[i].value;
			String name = new String(xn.attr[i].name);
			if(name.equalsIgnoreCase("shutdownState"))
				setShutdownState(getAttributeString(value));
			else if(name.equalsIgnoreCase("swapState"))
				setSwapState(getAttributeInt(value));
			else if(name.equalsIgnoreCase("state"))
				setState(getAttributeString(value));
			else if(name.equalsIgnoreCase("sectorsSynced"))
				setSyncedSectors(getAttributeLong(value));
			else if(name.equalsIgnoreCase("recentThroughput"))
				setRecentThroughput(getAttributeInt(value));
			else if(name.equalsIgnoreCase("totalThroughput"))
				setTotalThroughput(getAttributeInt(value));
		}
	}

	protected void traverseChildren(XMLNode xn)	{}
	protected void populateAttributes(Node xn)
	{
		setShutdownState(getNamedAttributeString(xn, "shutdownState"));
		setSwapState(getNamedAttributeInt(xn, "swapState"));
		setState(getNamedAttributeString(xn, "state"));
		setSyncedSectors(getNamedAttributeLong(xn, "sectorsSynced"));
		setRecentThroughput(getNamedAttributeInt(xn, "recentThroughput"));
		setTotalThroughput(getNamedAttributeInt(xn, "totalThroughput"));
	}
	protected void traverseChildren(Node xn)	{}

	protected void write(Writer o, int indent)	{}
	protected void writeChildren(Writer o, int indent) {}

	
	public final int getShutdownStateInt(String shutdownState)
	{ 
		// Only "legal", in any case, counts as LEGAL; any other text gives ILLEGAL.
		if(shutdownState.equalsIgnoreCase("legal"))
			return LEGAL;
			
		return ILLEGAL;
	}
	public final int getStateInt(String state) 
	{ 
		// Only "out-of-sync" gives STATE_OUT_OF_SYNC, so "in-sync" and any unknown text both map
		// to STATE_IN_SYNC.
		if(state.equalsIgnoreCase("out-of-sync"))
			return STATE_OUT_OF_SYNC;
			
		return STATE_IN_SYNC;
	}
	
	public final void setShutdownState(String shutdownState) { this.shutdownState = getShutdownStateInt(shutdownState); }
	public final void setShutdownState(int shutdownState) { this.shutdownState = shutdownState; }
	public final void setSwapState(int swapState) { this.swapState = swapState; }
	public final void setState(String state) { this.state = getStateInt(state); }
	public final void setState(int state) { this.state = state; }
	public final void setSyncedSectors(long syncedSectors) { this.syncedSectors = syncedSectors; }
	public final void setRecentThroughput(int recentThroughput) { this.recentThroughput = recentThroughput; }
	public final void setTotalThroughput(int totalThroughput) { this.totalThroughput = totalThroughput; }
	
	public final int getShutdownState() { return shutdownState; }
	public final int getSwapState() { return swapState; }
	public final int getState() { return state; }
	public final long getSyncedSectors() { return syncedSectors; }
	public final int getRecentThroughput() { return recentThroughput; }
	public final int getTotalThroughput() { return totalThroughput; }
	
	/**
	 * Inverse of getStateInt for the two codes; any other integer, which setState(int) can store,
	 * gives "ok".
	 */
	public final String getStateString(int state)
	{
		if(state == STATE_OUT_OF_SYNC)
			return "out-of-sync";
		
		if(state == STATE_IN_SYNC)
			return "in-sync";
		
		return "ok";
	}

}
