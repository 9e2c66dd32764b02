/*
 * Static helpers for the storage console wizards: icon and image lookup with fallback names,
 * string tokenizing, checkbox-column handling for DataTable, and event-log and network-card
 * queries sent to the server over SANConsoleRPC. The NIC queries choose between a plain and a
 * named variant by asking the bridge whether its network-card records carry names. Each RPC record
 * is then converted into an XNICInfo, and packed integer addresses are rendered as dotted text by
 * toIPStr. RPC work happens only when Global.isRemoteXML is set; otherwise the NIC methods return
 * null and AddEventLog reports success without contacting a server.
 */
package com.rennonix.ipsan.console.wizard.common;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.rpc.AddEventLogArgs;
import com.rennonix.ipsan.rpc.AddEventLogRec;
import com.rennonix.ipsan.rpc.GetNetCardInfo2Args;
import com.rennonix.ipsan.rpc.GetNetCardInfo2Res;
import com.rennonix.ipsan.rpc.GetNetCardInfoArgs;
import com.rennonix.ipsan.rpc.GetNetCardInfoEx2Args;
import com.rennonix.ipsan.rpc.GetNetCardInfoEx2Res;
import com.rennonix.ipsan.rpc.GetNetCardInfoExArgs;
import com.rennonix.ipsan.rpc.GetNetCardInfoExRes;
import com.rennonix.ipsan.rpc.GetNetCardInfoRes;
import com.rennonix.ipsan.rpc.NetCardInfo;
import com.rennonix.ipsan.rpc.NetCardInfo2;
import com.rennonix.ipsan.rpc.NetCardInfoEx;
import com.rennonix.ipsan.rpc.NetCardInfoEx2;
import com.rennonix.ipsan.rpc.SANConsoleRPC;
import com.rennonix.ipsan.xmlconfig.ISANBridge;
import com.rennonix.ipsan.xmlconfig.XNICInfo;
import com.rennonix.ipsan.xmlconfig.XNICInfoList;
import com.rennonix.ipsan.xmlconfig.XSANBridge;

import java.awt.Color;
import java.awt.Font;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;
import javax.swing.JTextArea;
import javax.swing.JTree;

public class WizardUtil {
	public static boolean bDebug = true;

	final static int THRESHOLD = 1;

	final static String m_strDefaultIconName = "WizardIcon.gif";

	final static String m_strDefaultWelcomeImage = "WizardWelcome.gif";

	final static Font m_defaultFont = new Font("Dialog", Font.PLAIN, 12);

	final static Color m_defaultColor = Color.black;

	/**
	 * Looks up strIconName in the Gallery and, when that yields null, falls back to the shared
	 * default wizard icon.
	 */
	public static ImageIcon getWizardIcon(String strIconName) {
		ImageIcon iconW = null;
		iconW = Gallery.getImageIcon(strIconName);
		if ( iconW == null )
			iconW = Gallery.getImageIcon(m_strDefaultIconName);
		return iconW;
	}

	/**
	 * Same lookup, but the caller chooses the fallback name instead of m_strDefaultIconName.
	 */
	public static ImageIcon getWizardIcon(
		String strIconName, 
		String strDefaultIconName) 
	{	
		ImageIcon iconW = null;
		iconW = Gallery.getImageIcon(strIconName);
		if ( iconW == null )
			iconW = Gallery.getImageIcon(strDefaultIconName);
		return iconW;
	}


	/**
	 * Falls back to m_strDefaultWelcomeImage instead of the default icon.
	 */
	public static ImageIcon getWizardImage(String strIconName) {
		ImageIcon iconW = null;
		iconW = Gallery.getImageIcon(strIconName);
		if ( iconW == null )
			iconW = Gallery.getImageIcon(m_strDefaultWelcomeImage);
		return iconW;
	}

	/**
	 * Converts Bytes to MB
	 */ 	
	public static long toMB (long lnBytes) {
		return Util.toMB( lnBytes );
	}

	public static String[] getTokens(String str) {
		return getTokens(str, ",");	
	}

	/**
	 * The separator is a set of delimiter characters, not a literal string, and empty tokens are
	 * skipped: "a,,b" gives {"a","b"} and "" gives an empty array. The array is sized from
	 * countTokens before the loop, so it fits exactly.
	 */
	public static String[] getTokens(String str, String separator) {
		StringTokenizer strTok = new StringTokenizer(str, separator);
		int nCount =  strTok.countTokens();
		String[] strTokens  = new String[nCount];
		for (int i = 0;  strTok.hasMoreTokens(); i++)
		strTokens[i] = strTok.nextToken();
		return strTokens;
	}

	public static void setTextAreaProperties(
		JTextArea txtArea, String strText, Font theFont, 
		Color theColor) 
	{
		Util.setTextAreaProperties(txtArea, strText, theFont, theColor);
	}


	/**
	 * Bridges whose card records include names are routed to getNICInfoList2 so names are copied
	 * too. The result is null when not in remote mode, when the bridge has no RPC client, when the
	 * call throws, or when msgCode is non-zero; only a zero msgCode produces a list.
	 */
	public static XNICInfoList getNICInfoList(XSANBridge bridge) {
		if ( bridge.hasNameInNetCardInfo() )
			return getNICInfoList2(bridge);

		XNICInfoList nicList = null; 
		if ( Global.isRemoteXML )	{ // XML in Session, talks to RPC
			// The bridge's user object must be a GuiSANBridge here; it supplies both the RPC
			// client and the session handle sent as the call argument.
			GuiSANBridge guisb = (GuiSANBridge)bridge.getUserObject();	
			SANConsoleRPC client = (SANConsoleRPC)guisb.getRPCServer();
			
			GetNetCardInfoRes res = null;
			if ( client != null ) {
				GetNetCardInfoArgs args = new GetNetCardInfoArgs(guisb.getHandle());				
				try {
					res = client.SANConsoleRPCGetNetCardInfo_1(args);
				} catch (Exception e) {;}						
				if(res!=null && res.msgCode==0)
					nicList = convertNICList(res.nic);  // array of NIC info found					
			}
		}
		return nicList;
	}	

	/**
	 * Same flow as getNICInfoList, using the named record type so each XNICInfo also gets a name.
	 */
	public static XNICInfoList getNICInfoList2(XSANBridge bridge) {
		XNICInfoList nicList = null; 
		if ( Global.isRemoteXML )	{ // XML in Session, talks to RPC
			GuiSANBridge guisb = (GuiSANBridge)bridge.getUserObject();	
			SANConsoleRPC client = (SANConsoleRPC)guisb.getRPCServer();
			
			GetNetCardInfo2Res res = null;
			if ( client != null ) {
				GetNetCardInfo2Args args = new GetNetCardInfo2Args(guisb.getHandle());				
				try {
					res = client.SANConsoleRPCGetNetCardInfo2_1(args);
				} catch (Exception e) {;}						
				if(res!=null && res.msgCode==0)
					nicList = convertNICList2(res.nic);  // array of NIC info found					
			}
		}
		return nicList;
	}	

	/**
	 * Extended variant whose records also carry a type, which is copied into each XNICInfo. Unlike
	 * the plain variants, it casts the user object to the ISANBridge interface.
	 */
	public static XNICInfoList getNICInfoListEx(XSANBridge bridge) {
		if ( bridge.hasNameInNetCardInfo() )
			return getNICInfoListEx2(bridge);

		XNICInfoList nicList = null; 
		if ( Global.isRemoteXML )	{ // XML in Session, talks to RPC
			ISANBridge guisb = (ISANBridge)bridge.getUserObject();	
			SANConsoleRPC client = (SANConsoleRPC)guisb.getRPCServer();
			
			GetNetCardInfoExRes res = null;
			if ( client != null ) {
				GetNetCardInfoExArgs args = new GetNetCardInfoExArgs(guisb.getHandle());				
				try {
					res = client.SANConsoleRPCGetNetCardInfoEx_1(args);
				} catch (Exception e) {;}						
				if(res!=null && res.msgCode==0)
					nicList = convertNICListEx(res.nic);  // array of NIC info found					
			}
		}
		return nicList;
	}	

	/**
	 * Extended and named: copies address, netmask, type and name, with null results under the same
	 * conditions as getNICInfoList.
	 */
	public static XNICInfoList getNICInfoListEx2(XSANBridge bridge) {
		XNICInfoList nicList = null; 
		if ( Global.isRemoteXML )	{ // XML in Session, talks to RPC
			ISANBridge guisb = (ISANBridge)bridge.getUserObject();	
			SANConsoleRPC client = (SANConsoleRPC)guisb.getRPCServer();
			
			GetNetCardInfoEx2Res res = null;
			if ( client != null ) {
				GetNetCardInfoEx2Args args = new GetNetCardInfoEx2Args(guisb.getHandle());				
				try {
					res = client.SANConsoleRPCGetNetCardInfoEx2_1(args);
				} catch (Exception e) {;}						
				if(res!=null && res.msgCode==0)
					nicList = convertNICListEx2(res.nic);  // array of NIC info found					
			}
		}
		return nicList;
	}	

	/**
	 * Keeps the RPC array order; each element becomes one XNICInfo.
	 */
	private static XNICInfoList convertNICList(NetCardInfo[] nic) {
		XNICInfoList nicList = new XNICInfoList();
		for (int i=0; i < nic.length; i++ ) {
			XNICInfo nicInfo = convertNIC(nic[i]);
			nicList.add( nicInfo );
		}
		return nicList;	
	} 

	private static XNICInfoList convertNICList2(NetCardInfo2[] nic) {
		XNICInfoList nicList = new XNICInfoList();
		for (int i=0; i < nic.length; i++ ) {
			XNICInfo nicInfo = convertNIC2(nic[i]);
			nicList.add( nicInfo );
		}
		return nicList;	
	} 

	private static XNICInfoList convertNICListEx(NetCardInfoEx[] nic) {
		XNICInfoList nicList = new XNICInfoList();
		for (int i=0; i < nic.length; i++ ) {
			XNICInfo nicInfo = convertNICEx(nic[i]);
			nicList.add( nicInfo );
		}
		return nicList;	
	} 

	private static XNICInfoList convertNICListEx2(NetCardInfoEx2[] nic) {
		XNICInfoList nicList = new XNICInfoList();
		for (int i=0; i < nic.length; i++ ) {
			XNICInfo nicInfo = convertNICEx2(nic[i]);
			nicList.add( nicInfo );
		}
		return nicList;	
	} 

 	/**
 	 * This record type has only address and netmask, so this code sets neither name nor type on
 	 * the XNICInfo.
 	 */
 	private static XNICInfo convertNIC(NetCardInfo nicInfo) {
		XNICInfo nic = new XNICInfo();
		nic.setClientConnectionIP(toIPStr(nicInfo.ipAddr));
		nic.setSubnet(toIPStr(nicInfo.netmask));
		return nic;
	}

 	private static XNICInfo convertNIC2(NetCardInfo2 nicInfo) {
		XNICInfo nic = new XNICInfo();
		nic.setClientConnectionIP(toIPStr(nicInfo.ipAddr));
		nic.setSubnet(toIPStr(nicInfo.netmask));
		nic.setName( new String(nicInfo.name) );
		return nic;
	}

 	private static XNICInfo convertNICEx(NetCardInfoEx nicInfo) {
		XNICInfo nic = new XNICInfo();
		nic.setClientConnectionIP(toIPStr(nicInfo.ipAddr));
		nic.setSubnet(toIPStr(nicInfo.netmask));
		nic.setType( nicInfo.type );
		return nic;
	}

 	private static XNICInfo convertNICEx2(NetCardInfoEx2 nicInfo) {
		XNICInfo nic = new XNICInfo();
		nic.setClientConnectionIP(toIPStr(nicInfo.ipAddr));
		nic.setSubnet(toIPStr(nicInfo.netmask));
		nic.setType( nicInfo.type );
		nic.setName( new String(nicInfo.name) );
		return nic;
	}

	public static String toIPStr(int ipaddr) {
		long ln = ipaddr & 0xffffffffL;
		long ip1 = ln >> 24;  				
		long ip2 = (ln & 0xff0000L) >> 16;  
		long ip3 = (ln & 0xff00L) >> 8;
		long ip4 = (ln & 0xffL);

		return String.valueOf(ip4) +"."+ 	
			   String.valueOf(ip3) +"."+ 
			   String.valueOf(ip2) +"."+ 
 			   String.valueOf(ip1);
	}

	/** 
	 * Adds the event log 
	 */
	public static boolean AddEventLog(XSANBridge bridge, AddEventLogRec rec) {
		// Outside remote mode nothing is sent and the result is true. In remote mode the result is
		// true only when the RPC returns 0. A non-zero code is printed and gives false, and a null
		// client or a thrown exception leaves bOK at false.
		boolean bOK = false;
		if ( Global.isRemoteXML )	{ // XML in Session, talks to RPC	
			GuiSANBridge guisb = (GuiSANBridge)bridge.getUserObject();	
			SANConsoleRPC client = (SANConsoleRPC)guisb.getRPCServer();
			
			if ( client != null ) {
				AddEventLogArgs args = new AddEventLogArgs(guisb.getHandle(), rec);				
				try {
					int ret =  client.SANConsoleRPCAddEventLog_1(args);					
					if ( ret != 0 ) { 
						System.out.println("AddEventLog() error=" +ret);
						bOK = false;
					} else {
						bOK = true;
					}
				} catch (Exception e) {;}						
			}
		} else {
			bOK = true;
		}
		return bOK;
	}

	/**
	 * Column 0 must hold Boolean values (the row checkboxes), and each true counts as one
	 * selection. A null table or a table with no rows gives 0.
	 */
	public static int getSelectedCount(DataTable theTable) {
		int nCount = 0;
		if ( theTable == null || theTable.getRowCount() == 0 ) 
			return nCount;	
		for (int i=0; i < theTable.getRowCount(); i++) {
			Boolean b = (Boolean) theTable.getValueAt(i, 0);
			if ( b.booleanValue() == true )
				nCount++;
		}
		return nCount;
	}

	/**
	 * Writes the same Boolean into column 0 of every row, checking or clearing all checkboxes at
	 * once.
	 */
	public static void SelectAll(DataTable theTable, boolean bSelect) {	
		for (int i=0; i < theTable.getRowCount(); i++)
			theTable.setValueAt(new Boolean(bSelect), i, 0);
	}

	public static void expandAllTreeRows(JTree treeNode) {
		Util.expandAllTreeRows(treeNode);
	}
}
