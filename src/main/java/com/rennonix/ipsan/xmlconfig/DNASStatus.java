/*
 * Holds a file system's state, progress, status number and skipMount flag as read from a status
 * node, in DOM Node or RPC XMLNode form. The state arrives as text, and setState(String) maps it
 * through getStateInt to one of the STATE_* codes. getStateString maps a code back to the server's
 * text, so a name such as "FSCKING PASS3" becomes 10 and then "fscking pass3". Progress and status
 * are stored as plain integers, and write produces no XML for this node.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;

import java.io.Writer;

import org.w3c.dom.Node;

public class DNASStatus extends DNode
{
	/**
	 * State codes 0 to 19. STATE_START_TO_FORMAT and STATE_START_TO_CREATE have no text in
	 * getStateInt or getStateString, so they only enter through setState(int) and print as
	 * "unattached".
	 */
	public static final int STATE_NOFS = 0;
	public static final int STATE_MOUNTED = 1;
	public static final int STATE_CREATING = 2;
	public static final int STATE_FORMATTING = 3;
	public static final int STATE_EXPANDING = 4;
	public static final int STATE_UNMOUNTED = 5;
	public static final int STATE_SNAPCOPY = 6;
	public static final int STATE_FSCKING = 7;
	public static final int STATE_FSCKING_PASS1 = 8;
	public static final int STATE_FSCKING_PASS2 = 9;
	public static final int STATE_FSCKING_PASS3 = 10;
	public static final int STATE_FSCKING_PASS4 = 11;
	public static final int STATE_FSCKING_PASS5 = 12;
	public static final int STATE_MOUNTING        = 13;
	public static final int STATE_UNMOUNTING      = 14;
	public static final int STATE_UNATTACHED      = 15;
	public static final int STATE_WRITING_SUPERBLOCK      = 16;
	public static final int STATE_CONVERT_FILESYSTEM      = 17;
	public static final int STATE_START_TO_FORMAT         = 18;
	public static final int STATE_START_TO_CREATE         = 19;
	
	int state;
	int progress;
	int status;
	boolean skipMount;
	
	public DNASStatus() {}
	protected DNASStatus(Node xn, DNode parent) { super(xn, parent); }
	protected DNASStatus(XMLNode xn, DNode parent) { super(xn, parent); }
	
	/**
	 * State 0 equals STATE_NOFS, so an object whose state has not been set reports no file system.
	 */
	protected void setDefaults()
	{
		state = 0;
		progress = 0;
		status = 0;
		skipMount = false;
	}

	/**
	 * Names match without regard to case. The state goes through getStateInt and skipMount through
	 * getAttributeBoolean, while unknown or absent attributes leave their fields unchanged.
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
			if(name.equalsIgnoreCase("state"))
				setState(getAttributeString(value));
			else if(name.equalsIgnoreCase("progress"))
				setProgress(getAttributeInt(value));
			else if(name.equalsIgnoreCase("status"))
				setStatus(getAttributeInt(value));
			else if(name.equalsIgnoreCase("skipMount"))
				setSkipMount(getAttributeBoolean(value));
		}
	}

	protected void traverseChildren(XMLNode xn)	{}
	protected void populateAttributes(Node xn)
	{
		setState(getNamedAttributeString(xn, "state"));
		setProgress(getNamedAttributeInt(xn, "progress"));
		setStatus(getNamedAttributeInt(xn, "status"));
		setSkipMount(getNamedAttributeBoolean(xn, "skipMount"));
	}
	protected void traverseChildren(Node xn)	{}

	protected void write(Writer o, int indent)	{}
	protected void writeChildren(Writer o, int indent) {}

	/**
	 * Tests the names one after another, ignoring case. The fsck pass names contain a space, as in
	 * "fscking pass1", and must match exactly apart from case. Any text not listed, including an
	 * empty string, gives STATE_UNATTACHED (15) rather than STATE_NOFS.
	 */
	public final int getStateInt(String state) 
	{ 
		if(state.equalsIgnoreCase("nofs"))
			return STATE_NOFS;
			
		if(state.equalsIgnoreCase("mounted"))
			return STATE_MOUNTED;
		
		if(state.equalsIgnoreCase("creating"))
			return STATE_CREATING;
			
		if(state.equalsIgnoreCase("formatting"))
			return STATE_FORMATTING;
			
		if(state.equalsIgnoreCase("expanding"))
			return STATE_EXPANDING;
			
		if(state.equalsIgnoreCase("unmounted"))
			return STATE_UNMOUNTED;
		
		if(state.equalsIgnoreCase("snapcopy"))
			return STATE_SNAPCOPY;
			
		if(state.equalsIgnoreCase("fscking"))
			return STATE_FSCKING;
			
		if(state.equalsIgnoreCase("fscking pass1"))
			return STATE_FSCKING_PASS1;
			
		if(state.equalsIgnoreCase("fscking pass2"))
			return STATE_FSCKING_PASS2;
			
		if(state.equalsIgnoreCase("fscking pass3"))
			return STATE_FSCKING_PASS3;
			
		if(state.equalsIgnoreCase("fscking pass4"))
			return STATE_FSCKING_PASS4;
			
		if(state.equalsIgnoreCase("fscking pass5"))
			return STATE_FSCKING_PASS5;
		
		if(state.equalsIgnoreCase("unattached"))
			return STATE_UNATTACHED;
			
		if (state.equalsIgnoreCase("writing super block"))
			return STATE_WRITING_SUPERBLOCK;
		
   		if (state.equalsIgnoreCase("converting filesystem"))
       		return STATE_CONVERT_FILESYSTEM;
			
   		if (state.equalsIgnoreCase("mounting"))
   			return STATE_MOUNTING;
  			
   		if (state.equalsIgnoreCase("unmounting"))
   			return STATE_UNMOUNTING;

  	    return STATE_UNATTACHED;

	}
	
	/**
	 * Stores only the code, so text unknown to getStateInt cannot be recovered later; it reads
	 * back as "unattached".
	 */
	public final void setState(String state) { this.state = getStateInt(state); }
	public final void setState(int state) { this.state = state; }
	public final void setStatus(int status) { this.status = status; }
	public final void setProgress(int progress) { this.progress = progress; }
	public final void setSkipMount(boolean skipMount) { this.skipMount = skipMount; }
	
	public final int getStatus() { return status; }
	public final int getProgress() { return progress; }
	public final int getState() { return state; }
	public final boolean getSkipMount() { return skipMount; }

	/**
	 * Static, so callers can label a code without an instance. Codes 18, 19 and any value outside
	 * the table fall through to "unattached", the same text as STATE_UNATTACHED.
	 */
	public static final String getStateString(int state)
	{
		if (state == STATE_NOFS) return "nofs";
		else if (state == STATE_MOUNTED) return "mounted";
		else if (state == STATE_CREATING) return "creating";
		else if (state == STATE_FORMATTING) return "formatting";
		else if (state == STATE_EXPANDING) return "expanding";
		else if (state == STATE_UNMOUNTED) return "unmounted";
		else if (state == STATE_SNAPCOPY) return "snapcopy";
		else if (state == STATE_FSCKING) return "fscking";
		else if (state == STATE_FSCKING_PASS1) return "fscking pass1";
		else if (state == STATE_FSCKING_PASS2) return "fscking pass2";
		else if (state == STATE_FSCKING_PASS3) return "fscking pass3";
		else if (state == STATE_FSCKING_PASS4) return "fscking pass4";
		else if (state == STATE_FSCKING_PASS5) return "fscking pass5";
		else if (state == STATE_UNATTACHED) return "unattached";
		else if (state == STATE_WRITING_SUPERBLOCK) return "writing super block";
		else if (state == STATE_CONVERT_FILESYSTEM) return "converting filesystem";
		else if (state == STATE_MOUNTING) return "mounting";
		else if (state == STATE_UNMOUNTING) return "unmounting";
		
		return "unattached";
	}
}
