/*
 * Holds the progress of a sync or restore operation as eight attributes read from a status node,
 * in either DOM Node or RPC XMLNode form, and turns them into display values. setDefaults gives
 * every field an empty or zero value. The two populateAttributes overloads fill the fields through
 * the public setters, and getOperationInt, getOperationStr and getLastStatusDisplay derive console
 * text from the stored strings and times. The node has no children and write produces no output.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.rpc.XMLNode;

import java.io.Writer;

import org.w3c.dom.Node;

public class DBMRStatus extends DNode
{
	/**
	 * Raw operation name from the server; getOperationInt turns it into a code.
	 */
	protected String operation;
	protected String state;
	protected int startTime;
	protected String status;
	protected int progress;
	protected int kBytesCopied;
	protected int nextStartTime;
	protected int lastEndTime;

	public DBMRStatus() {}
	protected DBMRStatus(Node xn, DNode parent) { super(xn, parent); }
	protected DBMRStatus(XMLNode xn, DNode parent) { super(xn, parent); }
	
	/**
	 * Strings start empty rather than null so that getOperationInt and getLastStatusDisplay can
	 * call equalsIgnoreCase on them before any attribute has been read.
	 */
	protected void setDefaults()
	{
		operation = "";
		this.state = "";
		this.startTime	 = 0;
		this.status	 = "";
		this.progress   = 0;
		this.kBytesCopied        = 0;
		this.nextStartTime       = 0;
		this.lastEndTime         = 0;																																	  
	}

	/**
	 * Matches each attribute name without regard to case and converts the byte value with
	 * getAttributeString or getAttributeInt. Unknown names are skipped, and attributes that are
	 * absent leave their field as it was. If a name appears twice, the later value wins.
	 */
	protected void populateAttributes(XMLNode xn)
	{
		for(int i=0; i<xn.attr.length; i++)
		{
			byte[] value = xn.attr[i].value;
			String name = new String(xn.attr[i].name);
			if(name.equalsIgnoreCase("operation"))
				setOperation(getAttributeString(value));
			else if(name.equalsIgnoreCase("state"))
				setState(getAttributeString(value));
			else if(name.equalsIgnoreCase("startTime"))
				setStartTime(getAttributeInt(value));
			else if(name.equalsIgnoreCase("status"))
				setStatus(getAttributeString(value));
			else if(name.equalsIgnoreCase("progress"))
				setProgress(getAttributeInt(value));
			else if(name.equalsIgnoreCase("kBytesCopied"))
				setKBytesCopied(getAttributeInt(value));
			else if(name.equalsIgnoreCase("nextStartTime"))
				setNextStartTime(getAttributeInt(value));
			else if(name.equalsIgnoreCase("lastEndTime"))
				setLastEndTime(getAttributeInt(value));
		}
	}

	protected void traverseChildren(XMLNode xn)	{}
	/**
	 * Asks for all eight names in turn, so each field takes whatever the getNamedAttribute helpers
	 * return for that name, whether or not the node carries it.
	 */
	protected void populateAttributes(Node xn)
	{
		setOperation(getNamedAttributeString(xn, "operation"));
		setState(getNamedAttributeString(xn, "state"));
		setStartTime(getNamedAttributeInt(xn, "startTime"));
		setStatus(getNamedAttributeString(xn, "status"));
		setProgress(getNamedAttributeInt(xn, "progress"));
		setKBytesCopied(getNamedAttributeInt(xn, "kBytesCopied"));
		setNextStartTime(getNamedAttributeInt(xn, "nextStartTime"));
		setLastEndTime(getNamedAttributeInt(xn, "lastEndTime"));
	}
	protected void traverseChildren(Node xn)	{}

	protected void write(Writer o, int indent)	{}
	protected void writeChildren(Writer o, int indent) {}

	public final String getOperation() { return operation; }
	public final void setOperation(String operation) { this.operation = operation; }
	public final String getState() { return state; }
	public final void setState(String state) { this.state =  state; }
	public final String getStatus() { return status; }
	public final void setStatus(String status) { this.status =  status; }
	public final int getStartTime() { return startTime; }
	public final void setStartTime(int startTime) { this.startTime=startTime; }
	public final int getProgress() { return progress; }
	public final void setProgress(int progress) { this.progress=progress; }
	public final int getKBytesCopied() { return kBytesCopied; }
	public final void setKBytesCopied(int kBytesCopied) { this.kBytesCopied= kBytesCopied; }
	public final int getNextStartTime() { return nextStartTime; }
	public final void setNextStartTime(int nextStartTime) { this.nextStartTime = nextStartTime; }
	public final int getLastEndTime() { return lastEndTime; }
	public final void setLastEndTime(int lastEndTime) { this.lastEndTime= lastEndTime; }

	/**
	 * Operation codes: 0 none, 1 sync, 2 restore, 3 done (the last operation has ended and
	 * status holds its result). Names match without regard to case; any other name gives 0.
	 */
	public final int getOperationInt()
	{
		if (operation.equalsIgnoreCase("sync"))
			return 1;
		else if (operation.equalsIgnoreCase("restore"))
			return 2;
		else if (operation.equalsIgnoreCase("done"))
			return 3;
		else
			return 0;
	}

	/**
	 * Turns a code from getOperationInt into a capitalised label, so operation "SYNC" gives 1 and
	 * then "Sync"; 0 and any code outside 1 to 3 give "Idle".
	 */
	public final String getOperationStr(int operation)
	{
		if (operation == 1)
			return "Sync";
		else if (operation == 2)
			return "Restore";
		else if (operation == 3)
			return "Done";
		else
			return "Idle";
	}

	/**
	 * The result of the last operation, with its end time when the server gave one.
	 */
	public final String getLastStatusDisplay()
	{
		// Only the text ok, in any case, is rewritten as "OK". For example, status "failed" with
		// lastEndTime 0 stays "failed", while a positive lastEndTime appends " @ " and the time
		// from Util.getTimeString.
		String display = status.equalsIgnoreCase("ok") ? "OK" : status;
		if (lastEndTime > 0)
			display += " @ " + Util.getTimeString(lastEndTime);
		return display;
	}
}
