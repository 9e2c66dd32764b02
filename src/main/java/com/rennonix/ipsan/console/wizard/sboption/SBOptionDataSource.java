/*
 * Holds the state of the wizard that enables the SAN bridge option on a primary server that is
 * already in the console tree. The constructor wraps the primary's XSANBridge and builds an
 * IPStorServerList from its name. The selection page reads the available servers from that list,
 * and setSelectedSANBridge validates the chosen one and copies its address and credentials into
 * shared fields; setServerInfo can overwrite them later. enableSANBridge then opens a transaction
 * on the primary and runs AddServerRPC with those fields. When that succeeds and no filtered list
 * is set, it runs enableSANBridgeOptionProcess, then commits or aborts. Both RPC methods are
 * referenced only by string name in the invokeDefaultTaskProcessor calls, so a rename must update
 * those strings.
 */
package com.rennonix.ipsan.console.wizard.sboption;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.rpc.SBAddServerArgs;
import com.rennonix.ipsan.console.rpc.SetSANBridgeOptionArgs;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.wizard.base.ConfigDataSource;
import com.rennonix.ipsan.console.wizard.common.IPStorServerList;
import com.rennonix.ipsan.console.wizard.common.SANResourceUtil;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.console.xmlnode.SANHost;
import com.rennonix.ipsan.console.xmlnode.XmlNodeStr;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.XNICInfoList;
import com.rennonix.ipsan.xmlconfig.XSANBridge;

import java.awt.Dialog;
import java.util.Vector;

import javax.swing.JOptionPane;

public class SBOptionDataSource extends ConfigDataSource {

	/****************
	 * Data members *
	 ****************/
	IPStorServerList m_IPStorServerList = null;
	String m_strErrorMessage = null;
	/**
	 * Only setFilteredServers assigns this field; the constructor's parameter of the same name
	 * goes to IPStorServerList and is not stored here. When this field is non-null,
	 * enableSANBridge skips the enable step.
	 */
	Vector filteredList = null;

	// For server selection panel
	XSANBridge m_SANBridgeTarget = null;
	GuiSANBridge m_guisbTarget = null;
	/**
	 * Nothing in this class assigns it after initialization, so getDefaultSANBridge reports row 0.
	 */
	int nSelectedSANBridge = 0;
	XNICInfoList m_targetNICInfoList = null;
	/**
	 * Start as empty strings; setSelectedSANBridge may replace them with whatever the target GUI
	 * node returns, including null.
	 */
	String m_userName = "";
	String m_password = "";
	String m_strTargetServerIP = "";

	// Primary Target Server (already in the tree)
	GuiSANBridge m_guisbPrimary = null;
	XSANBridge m_SANBridgePrimary = null;

	/**
	 * Becomes true only on the success path of enableSANBridge.
	 */
	boolean m_isSuccessful = false;

	public SBOptionDataSource(GuiSANBridge tgGuiSANBridge) {
		this(tgGuiSANBridge, null);
	}

	/**
	 * tgGuiSANBridge must be non-null and wrap an XSANBridge; otherwise the next line throws.
	 */
	public SBOptionDataSource(GuiSANBridge tgGuiSANBridge,
							  Vector filteredList) {
		m_guisbPrimary = tgGuiSANBridge;
		m_SANBridgePrimary = (XSANBridge) m_guisbPrimary.getXNode();
		m_IPStorServerList = new IPStorServerList(m_SANBridgePrimary.getName(),
												  1,
												  filteredList);
	}

	public Vector getAvailSANBridges() {
		// Returns null when there is no server list, which the panel treats as nothing to show.
		if (m_IPStorServerList == null)
			return null;
		return m_IPStorServerList.getAvailServers();
	}

	/**
	 * Returns -1 without a list; otherwise it returns what refreshServerList gives, which the
	 * panel uses as the row to select when it is 0 or more.
	 */
	public int updateSANBridgeList() {
		if (m_IPStorServerList != null)
			return m_IPStorServerList.refreshServerList();
		return -1;
	}

	/**
	 * Returns the index of the first Server to select in the list
	 */
	public int getDefaultSANBridge() {
		return nSelectedSANBridge;
	}

	/**
	 * select the SANBridge server in the list
	 */
	public int setSelectedSANBridge(int index) {
		if (m_IPStorServerList == null)
			return -1;

		GuiSANBridge guisdSel = m_IPStorServerList.getIPStorServerAt(index);
		// The timeout partners are linked in both directions before validation, so they stay
		// linked even when validation rejects the server.
		m_guisbPrimary.setTimeoutPartner(guisdSel);
		guisdSel.setTimeoutPartner(m_guisbPrimary);

		int iRet = IPStorServerList.validateServerAgainstPrimary(guisdSel,
				1, true, null);

		// On a non-zero code the list selection and the target fields keep their earlier values;
		// code 901 gets its own wizard message, and other codes are mapped by IPStorServerList.
		if (iRet != 0) {
			// 901: the target server is not logged in
			if (iRet == 901)
				m_strErrorMessage = SANBridgeWizardStr.TargetServerNotLoggedIn_text;
			else
				m_strErrorMessage = IPStorServerList.getValidationErrorMsg(iRet);
			return iRet;
		}
		m_IPStorServerList.setSelectedIPStorServer(index);

		// Save the Target server on this primary server
		m_SANBridgeTarget = (XSANBridge) guisdSel.getXNode();
		m_guisbTarget = guisdSel;

		if (m_guisbTarget != null) {
			// Prefers the host IP, then the alias. If both are null, the field keeps its earlier
			// value, initially "".
			if (m_guisbTarget.getHostIP() != null)
				m_strTargetServerIP = m_guisbTarget.getHostIP();
			else if (m_guisbTarget.getHostAlias() != null)
				m_strTargetServerIP = m_guisbTarget.getHostAlias();
			m_userName = m_guisbTarget.getUsername();
			m_password = m_guisbTarget.getPassword();
		}
		// Uses the server name only when the field is null; an empty string is kept as it is.
		if (m_strTargetServerIP == null && m_SANBridgeTarget != null) {
			m_strTargetServerIP = m_SANBridgeTarget.getName();
		}
		return 0;
	}

	public String getTargetServerName() {
		// Stays "" until a target has been selected.
		String tgServerName = "";
		if (m_guisbTarget != null) {
			tgServerName = m_guisbTarget.getHost().getHostname();
		}
		return tgServerName;
	}

	public String getTargetServerIP() {
		return m_strTargetServerIP;
	}

	public String getDefaultTargetServerIP() {
		// Derived from both the primary and the target, so it is "" before any selection.
		if (m_SANBridgeTarget != null) {
			return SANResourceUtil.getDefaultTargetServerIP(m_SANBridgePrimary,
															m_SANBridgeTarget);
		}
		return "";
	}

	public String getTargetServerUserName() {
		return m_userName;
	}

	public String getTargetServerPassword() {
		return m_password;
	}

	/**
	 * Overrides what the selection copied; AddServerRPC sends exactly these three values.
	 */
	public void setServerInfo(String strTarget, String user, String pwd) {
		this.m_strTargetServerIP = strTarget;
		this.m_userName = user;
		this.m_password = pwd;
	}

	public String getLastErrorMessage() {
		return m_strErrorMessage;
	}

	/**
	 * Nothing is loaded up front; the list is built in the constructor.
	 */
	public int loadDataSource() {
		return 0;
	}

	public int enableSANBridge(Dialog dialog) {

		int error = -1;

		// Begin Transaction
		error = m_guisbPrimary.beginTransaction(0,
												true,
												Global.findTopMostActiveWindow(),
												XmlNodeStr.SBOption_Enable_Title);

		if (error != 0) {
			Global.lastOperation = Global.OP_FAILED;
			return error;
		}

		// First add the server using IP and login,
		// then enable the SANBridge option
		error = GuiUtil.invokeDefaultTaskProcessor(this,
												   "AddServerRPC",
												   new Object[] {
														   m_strTargetServerIP,
														   m_userName,
														   m_password},
												   XmlNodeStr.SBOption_Enable_Title,
												   XmlNodeStr.SBOption_AddServer_Progress_text);

		// After this message the error stays non-zero, so the enable step is skipped, the
		// transaction aborts and the general failure dialog also appears.
		if (error == -14) {
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
										  XmlNodeStr.SBOption_AddServerFailedWithWrongIP_text,
										  XmlNodeStr.SBOption_Enable_Title,
										  JOptionPane.ERROR_MESSAGE);
		}

		boolean isSubGVMExist = false;
		if (error == 0 && filteredList == null) {
			error = GuiUtil.invokeDefaultTaskProcessor(this,
													   "enableSANBridgeOptionProcess",
													   null,
													   XmlNodeStr.SBOption_Enable_Title,
													   XmlNodeStr.SBOption_Enable_Progress_text);

			// This code from the enable step is turned into 0, so the transaction commits and
			// success is reported.
			if (error == -2144272091) {
				isSubGVMExist = true;
				error = 0;
			}
		}

		// Runs whenever the transaction started, before the commit or abort below.
		m_guisbPrimary.endTransaction();

		if (error == 0) {
			m_guisbPrimary.commit();
			Global.lastOperation = Global.OP_SUCCEEDED;
		} else {
			m_guisbPrimary.abort();
			Global.lastOperation = Global.OP_FAILED;
		}

		if (error == 0) {
			String msg = XmlNodeStr.GuiSANBridge_EnableSANBridgeOptionSuccess_text;

			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
										  msg,
										  XmlNodeStr.SBOption_Enable_Title,
										  JOptionPane.INFORMATION_MESSAGE);
			m_isSuccessful = true;
			return 0;
		} else if (error == -2144272091 ||
				   error == -2144272090 ||
				   error == -2144272089) {
			new ErrorMessageDialog(Global.findTopMostActiveWindow(),
								   XmlNodeStr.SBOption_Enable_Title,
								   error);
		} else {
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
										  XmlNodeStr.GuiSANBridge_EnableSANBridgeOptionFailed_text,
										  XmlNodeStr.SBOption_Enable_Title,
										  JOptionPane.ERROR_MESSAGE);
		}
		return error;
	}

	/**
	 * Returns an Integer so the task processor can carry the result; exceptions become error codes
	 * through IPStorError.
	 */
	public Integer enableSANBridgeOptionProcess() {

		SANHost host = m_guisbPrimary.getHost();
		// Must come before getEntireXML below, so the XML sent to the server already carries the
		// enabled flag.
		m_SANBridgePrimary.setSANBridgeEnabled(true);
		// Raised to 600 for this RPC only; the finally block restores it even when the call
		// throws.
		host.setTimeout(600);

		int error = 0;
		SetSANBridgeOptionArgs uiSetSANBridgeOptionArgs = new SetSANBridgeOptionArgs(
																	  host.getHandle(),
																	  1,
																	  m_guisbPrimary.getEntireXML().getBytes());

		try {
			error = host.getRPCServer().SANConsoleRPCSetSANBridgeOption_1(
																		  uiSetSANBridgeOptionArgs);

		} catch (Exception ex) {
			error = IPStorError.getErrorCode(ex);
		} finally {
			host.resetTimeout();
		}

		return new Integer(error);
	}

	/**
	 * The arguments are turned into bytes with the platform default charset; a null argument
	 * throws before the try block.
	 */
	public Integer AddServerRPC(String strTargetIP, String user,
								String password) {

		/*************
		 * Add Host  * 
		 *************/

		SANHost host = m_guisbPrimary.getHost();

		// Add the target server with IP to authenticate the user
		// before the SANBridge option is enabled
		SBAddServerArgs uiAddServerArgs = new SBAddServerArgs(host.getHandle(),
															  strTargetIP.getBytes(),
															  user.getBytes(),
															  password.getBytes());

		int error = 0;
		try {
			// Only the reply's msgCode is kept; a value of 0 lets enableSANBridge go on to the
			// enable step.
			error = host.getRPCServer().SANConsoleRPCSBAddServer_1(uiAddServerArgs).msgCode;

		} catch (Exception ex) {
			error = IPStorError.getErrorCode(ex);
		}
		return new Integer(error);
	}

	public String getClientName() {
		// The primary's name, not the target's.
		return m_SANBridgePrimary.getName();
	}

	public Vector getSelectedServersInfo() {
		// get user selected SANBridge servers

		Vector selected = new Vector();

		Vector serverInfo = new Vector();
		serverInfo.add(getTargetServerName());
		serverInfo.add(m_strTargetServerIP);
		serverInfo.add(m_userName);
		selected.add(serverInfo);

		return selected;
	}

	public int saveDataSource() {
		// Nothing is saved here; the work happens in enableSANBridge.
		return 0;
	}

	public void setFilteredServers(Vector filteredList) {
		this.filteredList = filteredList;
	}

	public boolean isSuccessful() {
		return m_isSuccessful;
	}
}
