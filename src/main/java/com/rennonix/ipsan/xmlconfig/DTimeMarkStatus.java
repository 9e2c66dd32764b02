/*
 * Records the progress of a TimeMark copy or rollback, all read from XML attributes on an RPC
 * XMLNode or a DOM Node. It stores the operation, the timestamps involved, the start and end
 * times, kilobytes copied, source and target IDs, status, creation state and change count. The
 * text attributes for operation and creationState are turned into ints as they are read: the
 * operation through getOperationInt and the creation state through XmlUtil.creationStateToInt. As
 * in DSnapCopyStatus, the ID setters remember the value they replace, so the previous IDs can be
 * queried.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;

import java.io.Writer;

import org.w3c.dom.Node;

public class DTimeMarkStatus extends DNode
{
	/**
	 * Operation codes produced by getOperationInt; ILLEGAL_OPERATION marks text that is neither
	 * copy nor rollback.
	 */
	public static final int COPY = 0;
	public static final int ROLLBACK = 1;
	public static final int ILLEGAL_OPERATION = -1;

	int operation;
	long timestamp;
	long selectedTimestamp;
	long startTime;
	long endTime;
	long KBytesCopied;
	int sourceID;
	int targetID;
	int status;
	int creationState;
	int changeCount;
	
	/**
	 * Values of sourceID and targetID from before their latest setter call.
	 */
	int sourceIDPrev;
	int targetIDPrev;

	public DTimeMarkStatus() 
	{
	}

	protected DTimeMarkStatus(Node node, DNode parent)
	{
		super(node, parent); //call super
	}

	protected DTimeMarkStatus(XMLNode node, DNode parent)
	{
		super(node, parent); //call super
	}
	
	/**
	 * Zeroes every field by direct assignment. Because operation 0 equals COPY, a freshly
	 * defaulted object reports a copy operation.
	 */
	protected void setDefaults()
	{

		changeCount = 0;

		sourceIDPrev = 0;
		sourceID = 0;
		targetIDPrev = 0;
		targetID = 0;

		// TimeMark Status
		operation = 0;
		timestamp = 0;
		selectedTimestamp = 0;
		
		startTime = 0;
		endTime = 0;
		KBytesCopied = 0;
		status = 0;
		creationState=0;
		changeCount = 0;
  	}
	
	protected void populateAttributes(XMLNode node)
	{
	    for (int i = 0; i < node.key.length; i++)
	    {
	    }
	    // Names are matched ignoring case and unknown ones are skipped. A repeated sourceID or
	    // targetID moves the earlier value into the previous ID.
	    for (int i = 0; i < node.attr.length; i++)
	    {
	      byte[] value = node.attr[i].value;
	      String name = new String(node.attr[i].name);
			if (name.equalsIgnoreCase("operation"))
			{
				setOperation(getAttributeString(value));
			}
			else if (name.equalsIgnoreCase("timestamp"))
			{
				setTimestamp(getAttributeLong(value));
			}
			else if (name.equalsIgnoreCase("selectedTimestamp"))
			{
				setSelectedTimestamp(getAttributeLong(value));
			}
			else if (name.equalsIgnoreCase("startTime"))
			{
				setStartTime(getAttributeLong(value));
			}
			else if (name.equalsIgnoreCase("endTime"))
			{
				setEndTime(getAttributeLong(value));
			}
			else if (name.equalsIgnoreCase("KBytesCopied"))
			{
				setKBytesCopied(getAttributeLong(value));
			}
			else if (name.equalsIgnoreCase("targetID"))
			{
				setTargetID(getAttributeInt(value));
			}
			else if (name.equalsIgnoreCase("sourceID"))
			{
				setSourceID(getAttributeInt(value));
			}
			else if (name.equalsIgnoreCase("status"))
			{
				setStatus(getAttributeInt(value));
			}
			else if (name.equalsIgnoreCase("creationState"))
			{
				setCreationState(getAttributeString(value));
			}
			else if (name.equalsIgnoreCase("changeCount"))
			{
				setChangeCount(getAttributeInt(value));
			}
	    }
	  }

	protected void traverseChildren(XMLNode node)
	{
	}

	/**
	 * Every setter runs exactly once per call, in a fixed order, so each field is overwritten and
	 * each previous ID becomes the value held just before this call.
	 */
	protected void populateAttributes(Node root)
	{

		setOperation(getNamedAttributeString(root, "operation"));
		setTimestamp(getNamedAttributeLong(root, "timestamp"));
		setSelectedTimestamp(getNamedAttributeLong(root, "selectedTimestamp"));
		setStartTime(getNamedAttributeLong(root, "startTime"));
		setEndTime(getNamedAttributeLong(root, "endTime"));
		setKBytesCopied(getNamedAttributeLong(root, "KBytesCopied"));
		setTargetID(getNamedAttributeInt(root, "targetID"));
		setSourceID(getNamedAttributeInt(root, "sourceID"));
		setStatus(getNamedAttributeInt(root, "status"));
		setCreationState(getNamedAttributeString(root, "creationState"));
		setChangeCount(getNamedAttributeInt(root, "changeCount"));
	}

	protected void traverseChildren(Node root)
	{
	}

	protected void write(Writer w, int indentSize)
	{
	}

	protected void writeChildren(Writer w, int indentSize)
	{
	}

	final public void setStartTime(long access)
	{
		this.startTime = access;
	}

	final public long getStartTime()
	{
		return this.startTime;
	}

	final public void setEndTime(long endTime)
	{
		this.endTime = endTime;
	}

	final public long getEndTime()
	{
		return this.endTime;
	}

	/**
	 * True once a non-zero endTime has been stored; the default of 0 reads as not finished.
	 */
	final public boolean isOperationFinished()
	{
		return this.endTime != 0;
	}

	final public void setKBytesCopied(long kBytesCopied)
	{
		this.KBytesCopied = kBytesCopied;
	}

	final public long getKBytesCopied()
	{
		return this.KBytesCopied;
	}

	final public void setTargetID(int targetID)
	{
		targetIDPrev = this.targetID;
		this.targetID = targetID;
	}

	final public int getTargetID()
	{
		return this.targetID;
	}

	final public int getPrevTargetID()
	{
		return this.targetIDPrev;
	}

	final public void setSourceID(int sourceID)
	{
		sourceIDPrev = this.sourceID;
		this.sourceID = sourceID;

	}

	final public int getSourceID()
	{
		return this.sourceID;
	}

	final public int getPrevSourceID()
	{
		return this.sourceIDPrev;
	}

	final public void setStatus(int status)
	{
		this.status = status;
	}

	final public int getStatus()
	{
		return this.status;
	}

	/**
	 * Stores whatever integer XmlUtil.creationStateToInt returns for the text; getCreationState
	 * returns that integer.
	 */
	final public void setCreationState(String cs)
	{
		this.creationState = XmlUtil.creationStateToInt(cs);

	}

	final public int getCreationState()
	{
		return this.creationState;
	}

	final public void setChangeCount(int changeCount)
	{
		this.changeCount = changeCount;
	}

	final public int getChangeCount()
	{
		return this.changeCount;
	}
	final public void setTimestamp(long timestamp)
	{
		this.timestamp = timestamp;
	}

	final public long getTimestamp()
	{
		return this.timestamp;
	}

	final public void setSelectedTimestamp(long timestamp)
	{
		this.selectedTimestamp = timestamp;
	}

	final public long getSelectedTimestamp()
	{
		return this.selectedTimestamp;
	}

	/**
	 * Converts the argument ignoring case: "Rollback" gives 1 and "snap" gives -1. A null argument
	 * throws NullPointerException.
	 */
	final public int getOperationInt(String operation)
	{
		if (operation.equalsIgnoreCase("copy"))
		{
			return COPY;
		}
		else if (operation.equalsIgnoreCase("rollback"))
		{
			return ROLLBACK;
		}
		else
		{
			return ILLEGAL_OPERATION;
		}
	}

	final public void setOperation(String operation)
	{
		this.operation = getOperationInt(operation);
	}

	/**
	 * Stores the code without checking it, so values other than COPY, ROLLBACK and
	 * ILLEGAL_OPERATION can be held.
	 */
	final public void setOperation(int operation)
	{
		this.operation = operation;
	}

	final public int getOperation()
	{
		return this.operation;
	}

	/**
	 * Builds a display label from the argument; any code other than 0 or 1, including -1, gives
	 * "Illegal Operation".
	 */
	final public String getOperationStr(int operation)
	{
		if (operation == COPY)
			return "TimeMark Copy";
		else if (operation == ROLLBACK)
			return "TimeMark Rollback";
		else
			return "Illegal Operation";
	}

}
