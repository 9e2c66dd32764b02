package com.rennonix.ipsan.console;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.xmlconfig.XPhysicalDev;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSANConfig;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.util.Enumeration;

import javax.swing.tree.DefaultTreeModel;

/**
 * A collection of utility functions
 */ 
public class ConsoleUtil
{
    public static final int NOT_BOUND = 1;
    public static final int FAILED_TO_CONNECT = 2;
    public static final int INVALID_URL = 3;

   
    static XSANConfig xsc = null;
    static XSANBridge xsb =null;
    static GuiSANBridge sguisb=null;

    
           
    /** 
     * Checks if the given SAN bridge has a new PhysicalDevice (config state 1). <br>
     * 
     * @return true, if has a new PhysicalDevice, otherwise false;
     */ 
    public static boolean hasNewDevice(XSANBridge xsb){
    	// Returns at the first device in config state 1; false when none match or the bridge has
    	// no devices.
    	boolean found = false;          
        XPhysicalDev xpd =null; 
                
        for(Enumeration enumPD = xsb.enumPhysicalDevs() ; enumPD.hasMoreElements(); )
        {
        	xpd = (XPhysicalDev) enumPD.nextElement();            
        	if (xpd.getConfigState() == 1)
        	{
			return true;
			}
		}
		return found;
	  }
   
	/** 
	 * Clears the new-device flag on every physical device of the bridge. <br>
	 * 
	 * @param xsb the SAN bridge
	 */ 
	public static void flagNewDevices( XSANBridge xsb )
	{
		XPhysicalDev xpd =null; 
		for (Enumeration enumPD = xsb.enumPhysicalDevs(); enumPD.hasMoreElements();) 
		{
			xpd = (XPhysicalDev) enumPD.nextElement();            
			if (xpd.isNewDevice())
				xpd.setIsNewDevice(false);
		}
	}      
   
   public static void addBridgeTreeNode(GuiSANBridge guisb)
   {
   	XMLTree tree = (XMLTree)Global.tree;
   	DefaultTreeModel model = (DefaultTreeModel) tree.getModel();
   	GuiNode guisbl = (GuiNode)model.getRoot();

	// Appended as the last child of the root through the model, so tree listeners are notified of
	// the insertion.
	model.insertNodeInto(guisb,guisbl,guisbl.getChildCount());
   }
   
   public static Enumeration getSANServerNodeList()
   {
   	XMLTree tree = (XMLTree)Global.tree;
   	DefaultTreeModel model = (DefaultTreeModel) tree.getModel();
   	GuiNode root = (GuiNode)model.getRoot();
        // Assumes the root has at least one child; getChildAt(0) throws otherwise. Returns the
        // children of that first child.
        GuiNode node =(GuiNode)root.getChildAt(0); 
   	return node.children();
   }
   
   	class LoadingThread extends Thread {
		public LoadingThread() {}
		public void run() {}
	}
	
	/**
	 * %% gives %, %U/%u the login user name, %P/%p the password, %S/%s the host name; any other
	 * char after % is emitted without the %. Example: "ab%%c%x" gives "ab%cx". A trailing % throws
	 * from charAt.
	 */
	public static String processMacro(String argument)
		throws Exception
	{
		int nLen = argument.length();
		int i = 0;
		StringBuffer sb = new StringBuffer();
		while (i < nLen) {
			char c = argument.charAt(i++);
			if (c == '%') {
				c = argument.charAt(i++);
				switch(c) {
				default:
					sb.append(c);
					break;
				case '%':
					sb.append(c);
					break;
				case 'U':
				case 'u':
					// Throws when no server is selected or its host or user name is null.
					if ( (Global.currentGuiSANBridge != null) && (((GuiSANBridge)Global.currentGuiSANBridge).getHost() != null) && (((GuiSANBridge)Global.currentGuiSANBridge).getHost().getUsername() != null) )
						sb.append(((GuiSANBridge)Global.currentGuiSANBridge).getHost().getUsername());
					else 
						throw new Exception("not login");
					break;
				case 'P':
				case 'p':
					if ( (Global.currentGuiSANBridge != null) && (((GuiSANBridge)Global.currentGuiSANBridge).getHost() != null) && (((GuiSANBridge)Global.currentGuiSANBridge).getHost().getPassword() != null) )
						sb.append(((GuiSANBridge)Global.currentGuiSANBridge).getHost().getPassword());
					else 
						throw new Exception("not login");
					break;					
				case 'S':
				case 's':					
					// Needs only a current bridge; the host name is appended even if it is null.
					if (Global.currentGuiSANBridge != null)						
						sb.append(((GuiSANBridge)Global.currentGuiSANBridge).getHostname());					
					else 
						throw new Exception("no server");
					break;
				}
			}
			else {
				sb.append(c);
			}
		}

		return sb.toString();
	}

	/**
	 * Search for Patch label : label="..."
	 * @param filePatch the patch file
	 * @return patch label
	 */
    static String getPatchFileLabel(File filePatch)
	{
    	// Returns the text after label=" up to the closing quote or line end. Returns "" when the
    	// key is absent, the label runs to end of file, the file is missing or any read error
    	// occurs.
    	String labelKey = "label=\"";
    	String label = "";
    	char[] buffer = new char[20];
		int index = 0;
		char c;
		int lenLabelKey = labelKey.length();
		
		try {
			FileReader fileReader = new FileReader(filePatch);			
			
			// read() returns -1 at end of file, which the char cast turns into 0xFFFF, ending the
			// loop.
			while ((c = (char)fileReader.read()) != 0xFFFF) 
			{
				buffer[index++] = c;
				String tmpStr = String.copyValueOf(buffer, 0, index);
				if (labelKey.startsWith(tmpStr)) 
				{
					if (tmpStr.length() == lenLabelKey) 
					{
						// get the label upto the ending "
						while ((c = (char)fileReader.read()) != 0xFFFF) {
							if(c == '"' || 
							   c == '\n' || 
							   c == '\r')
							{
								fileReader.close();
								return label;
							}
							else
								label += c;
						}
					}
				} 
				else 
				{										
					index = 0;
				}

				// The partial match is capped at 10 chars; the key is 7, so a full match is
				// reached before this reset.
				if (index >= 10)
				{
					index = 0;
				}								
			}
					
			fileReader.close();
		}catch (Exception ex){
			if (ex instanceof FileNotFoundException)
			{
				System.out.println("File not found: " + filePatch.getAbsolutePath());
			}
		}
				
    	return "";
	}
    
    /**
     * Scan the content of the patch file and verify whether the tag exist in the file
     * @param filePatch the patch file
     * @param tag scripts tags
     * @param locatedAt character offset where the tag must start, or a negative value to search the first lines
     * @return true if the tag exist in the file or false otherwise
     */
    static boolean hasTagInPatchFile(File filePatch, String tag, long locatedAt)
	{
		// With locatedAt >= 0, skips that many chars, then the tag must match immediately; any
		// mismatch returns false. With a negative value, searches until 20 line-break chars have
		// been read (CRLF counts as two).
		int index = 0;
	    int maxLineCount = 20;
	    int c;
	    long countdown = locatedAt;
	    	    
	    if (filePatch == null || tag == null)
	    	return false;
	    
	    int lenTag = tag.length();
	    if (lenTag == 0)
	    	return false;
	    
    	// One spare slot; index is reset once it reaches lenTag, so at most lenTag chars are held.
    	char[] buffer = new char[lenTag+1];

		try {
			FileReader fileReader = new FileReader(filePatch);
		
			// c is an int, but the char cast never yields a negative, so end of file (-1, cast to
			// 0xFFFF) is the only exit besides the line limit.
			while (maxLineCount > 0 && (c = (char)fileReader.read()) < 0xFFFF && c >= 0) 
			{
				if (countdown > 0) {
					countdown--;
					continue;
				}
				
				if (c == '\n' || c == '\r')
				{
					maxLineCount--;
				}
				
				buffer[index++] = (char)c;
				String tmpStr = String.copyValueOf(buffer, 0, index);
				
				if (tag.startsWith(tmpStr)) 
				{
					if (tmpStr.length() == lenTag) 
					{
						fileReader.close();
						return true;
					}									
				} 
				else 
				{					
					index = 0;
					if (locatedAt >= 0) {
						fileReader.close();
						return false;
					}
				}

				if (index >= lenTag)
				{
					index = 0;
					if (locatedAt >= 0) {
						fileReader.close();
						return false;
					}
				}
			}
			
			fileReader.close();
		} catch (Exception ex) {
			if (ex instanceof FileNotFoundException) {
				System.out.println("File not found: " + filePatch.getAbsolutePath());
			}
		}

	    return false;
	}
    
	/***
	 * Verify whether sh file is the uniline patch file or not
	 * @param filePatch: sh patch file content
	 * @return true is sh file is a uniline patch file or false
	 */
    static boolean isPatchFile(File filePatch)
	{
	    // The shebang must start at offset 0; each key after it may sit anywhere in the first
	    // lines. Each call reopens the file, and the first missing tag returns false.
	    if (!hasTagInPatchFile(filePatch, "#!/bin/sh", 0))
	    	return false;
	    
	    if (!hasTagInPatchFile(filePatch, "CRCsum=", -1))
	    	return false;
	    
	    if (!hasTagInPatchFile(filePatch, "MD5=", -1))
	    	return false;

		if (!hasTagInPatchFile(filePatch, "TMPROOT=", -1))
			return false;

		if (!hasTagInPatchFile(filePatch, "label=", -1))
			return false;
  
	    if (!hasTagInPatchFile(filePatch, "script=", -1))
	    	return false;

		if (!hasTagInPatchFile(filePatch, "scriptargs=", -1))
			return false;

		if (!hasTagInPatchFile(filePatch, "targetdir=", -1))
			return false;

		if (!hasTagInPatchFile(filePatch, "filesizes=", -1))
			return false;
	    
		return true;
	}

}
