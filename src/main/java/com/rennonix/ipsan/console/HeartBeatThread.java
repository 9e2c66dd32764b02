/*
 * Polls a SAN host over RPC on a background thread, once per the host's heartbeat interval. The
 * constructor builds the RPC client from the bridge's host; if that fails, the client stays null
 * and run returns at once. Each pass sleeps, stops once the host handle is no longer positive, and
 * otherwise fetches a heartbeat mask. Connection failures log the host out and end the loop.
 * Certain mask values switch the console to read-only mode.
 */
package com.rennonix.ipsan.console;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.rpc.LoginUser;
import com.rennonix.ipsan.rpc.SANConsoleRPC;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.SANHost;
import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.RPCTimeoutException;

import java.io.IOException;
import java.net.UnknownHostException;

import javax.swing.JOptionPane;

public class HeartBeatThread extends Thread {

	public static final int[]  bitmask = { 0x00000001, 0x00000002, 0x00000004, 0x00000008 };
	public static final String[] daemon = { "sanidmgr", "kipstor and/or krudp", "ipstorlog", "ipstorcomm",
											"ipstormon", "nmbd", "smbd", "nassyncd", "snmpd" };
	
	/**
	 * Set once in the constructor and shared by run and setToReadOnlyMode.
	 */
	GuiSANBridge   guisb    = null;
	SANHost        sanHost  = null;
	SANConsoleRPC  client   = null;

	public HeartBeatThread(GuiSANBridge sb) {
		super();
		guisb = sb;
		sanHost = sb.getHost();
		try {
			// Any failure here is only printed, leaving client null so run does no polling.
			client = new SANConsoleRPC (sanHost.getRPCServer());
		} catch (UnknownHostException e) {
			e.printStackTrace();
		} catch (RPCException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void run()
	{		
		if (null == client)
			return;

		int heartmask = 0;

		while (true)
		{
		// Check SAN Host heartbeat at every heartbeat interval of the host

		try {
			// The interval is in seconds and is re-read each pass, e.g. 5 gives a 5000 ms sleep.
			Thread.sleep(sanHost.getHeartBeatInterval() * 1000);

			// A non-positive handle ends polling quietly, with no logout.
			if (sanHost.getHandle() <= 0)
				break;

			// A timeout or interrupt skips the checks below until the next reply.
			heartmask = client.SANConsoleRPCHeartBeat_1 (sanHost.getHandle());
		} catch (InterruptedException ex) {
			continue;
		} catch (RPCTimeoutException ex) {
			continue;
		} catch (RPCException ex) {
			System.out.println("Conenction to " + sanHost.getHostname() + " is broken.");
			guisb.logout(1);
			break;
		} catch (IOException ex) {
			System.out.println("Conenction to " + sanHost.getHostname() + " is broken.");
			guisb.logout(1);
			break;
		} catch (Exception ex) {
			// Any other failure is treated the same as a broken connection.
			System.out.println("Conenction to " + sanHost.getHostname() + " is broken.");
			guisb.logout(1);
			break;
		}

		// -2 is the permission denied result
		if (heartmask < 0 && heartmask != -2) {
			setToReadOnlyMode();
			break;
		}

		for (int i = 0; i < bitmask.length; i++) {
			if ((heartmask & bitmask[i]) == 0) {
			}
		}

		// Read/write flag is cleared: this console lost write access
		if ((heartmask & 0x8000000) == 0 && sanHost.getHasWriteAccess()) {
			// The loop keeps running, and because write access is now false, later passes do not
			// repeat the switch.
			setToReadOnlyMode();
		}

	} // while (true)

	// Reached only by a break, closing the RPC connection whichever way the loop ended.
	try {
		client.getClient().close();
	} catch (Exception ex) { }
	}
	
	private void setToReadOnlyMode() {
		// Notify client user if another user activated full edit mode.
		// Setup to Read Only mode
		sanHost.setHasWriteAccess(false);
		// A dialog appears only when a user list is returned; it names the read/write user's IP if
		// one is found, else shows a generic text.
		LoginUser[]	LU = ((ConsoleFrame)Global.frame).getCurrentUserList(guisb.getHost());
		if (LU!=null){
			LoginUser l = ((ConsoleFrame)Global.frame).getRWUser(LU);
			if (l!=null){
				JOptionPane.showMessageDialog(
						Global.frame, Util.formatMessage(ConsoleStr.Heartbeat_UserBecameReadonly_text, new String(l.ip), "\t"), ConsoleStr.ConsoleFrame_title + " " + ConsoleStr.ConsoleFrame_Open_Square_Bracket_text +
					guisb.getHost().getHostname()+ ConsoleStr.ConsoleFrame_Close_Square_Bracket_text, JOptionPane.INFORMATION_MESSAGE);
			}
			else{
				JOptionPane.showMessageDialog(
						Global.frame, ConsoleStr.Heartbeat_UserBecameReadonly2_text, ConsoleStr.ConsoleFrame_title + " " + ConsoleStr.ConsoleFrame_Open_Square_Bracket_text +
						guisb.getHost().getHostname()+ ConsoleStr.ConsoleFrame_Close_Square_Bracket_text, JOptionPane.INFORMATION_MESSAGE);
				
			}
		}
		
		try	{
			// Only the view of this bridge is refreshed, and only when it is the selected node.
			if (Global.currentTreeNode == guisb) {
				((GuiSANBridge) Global.currentTreeNode).refreshViewPanel();
			}
		} catch (Exception emE) {}

		// Update actions based on current active node
		try	{
			// Menu state is recomputed for whichever node is selected; a null or non-GuiNode
			// selection is ignored.
			GuiNode node = (GuiNode) Global.currentTreeNode;
			node.updateMenuState(true);
		} catch (Exception eue) { }
	}

}
