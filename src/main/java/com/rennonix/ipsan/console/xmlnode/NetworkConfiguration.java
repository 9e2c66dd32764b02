/*
 * Fetches a server's network settings over RPC and shows NetworkConfigDialog to edit them, all
 * inside the constructor. A server that supports NTP is asked for the newer config result type,
 * and any other server for the older one. If the fetch fails or throws, an error message is shown
 * and Global.stepResult is set to 3. Afterwards, isOkClicked tells the caller whether the dialog
 * was confirmed.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.rpc.GetNetworkConfig3Res;
import com.rennonix.ipsan.rpc.GetNetworkConfigRes;

import java.awt.Frame;

import javax.swing.JOptionPane;

public class NetworkConfiguration {
	
	/**
	 * This stays false when the fetch fails, so a failure reads the same as a cancelled dialog.
	 */
	private boolean m_isOkClicked = false;
	
	/**
	 * hostname is passed on to the dialog as null.
	 */
	public NetworkConfiguration( final Frame parentDlg, final GuiSANBridge guiSANBridge, final boolean failover){
		this(parentDlg, guiSANBridge, failover, null);
	}
	
	public NetworkConfiguration( final Frame parentDlg, final GuiSANBridge guiSANBridge, final boolean failover, String hostname){
		
		final SANHost sanHost = guiSANBridge.getHost();
		
		try {
			
			if( guiSANBridge.xsb.supportNTP() ) {

				final GetNetworkConfig3Res res3 = sanHost.getRPCServer().SANConsoleRPCGetNetworkConfig3_1(sanHost.getHandle());

				if (res3 != null && res3.msgCode == 0 ) {
					final NetworkConfigDialog dlg = new NetworkConfigDialog(parentDlg, guiSANBridge, res3, failover, hostname);
					dlg.show();
					// The flag is read after show returns, so it holds the dialog's result.
					m_isOkClicked = dlg.isOkClicked();
				}
				else {
					JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.NetworkConfigDialog_GetConfigFail_msg, XmlNodeStr.NetworkConfigDialog_NetworkConfiguration_title, JOptionPane.ERROR_MESSAGE);
					Global.stepResult = 3;
				}
			}
			else { //don't support NTP configuration
				final GetNetworkConfigRes res = sanHost.getRPCServer().SANConsoleRPCGetNetworkConfig_1(sanHost.getHandle());

				if (res != null && res.msgCode == 0 ) {
					final NetworkConfigDialog dlg = new NetworkConfigDialog(parentDlg, guiSANBridge, res, failover, hostname);
					dlg.show();
					m_isOkClicked = dlg.isOkClicked();
				}
				else {
					JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.NetworkConfigDialog_GetConfigFail_msg, XmlNodeStr.NetworkConfigDialog_NetworkConfiguration_title, JOptionPane.ERROR_MESSAGE);
					Global.stepResult = 3;
				}
			}
		}catch(Exception ex){
			ex.printStackTrace();
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.NetworkConfigDialog_GetConfigFail_msg, XmlNodeStr.NetworkConfigDialog_NetworkConfiguration_title, JOptionPane.ERROR_MESSAGE);
			// An exception during the RPC or the dialog gets the same message and stepResult as a
			// failed msgCode.
			Global.stepResult = 3;
		}
	}
	
	public boolean isOkClicked(){
		return m_isOkClicked;
	}
}
