package com.rennonix.ipsan.console.xmlnode;
import com.rennonix.ipsan.console.help.SupportContextHelp;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSDirectionKeyEventListener;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.FSJSpinner;
import com.rennonix.ipsan.console.widget.IPTextField;
import com.rennonix.ipsan.rpc.ISCSISetPropertyArgs;
import com.rennonix.ipsan.rpc.SNMPSetTrapSink2Args;
import com.rennonix.ipsan.rpc.SNMPSetTrapSinkArgs;
import com.rennonix.ipsan.rpc.SetAutoSaveConfigOption2Args;
import com.rennonix.ipsan.rpc.SetAutoSaveConfigOptionArgs;
import com.rennonix.ipsan.rpc.SetServerPropertyArgs;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.util.Cookie;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.util.UUEncode;
import com.rennonix.ipsan.xmlconfig.XAutoSaveConfigOption;
import com.rennonix.ipsan.xmlconfig.XFailoverPrimary;
import com.rennonix.ipsan.xmlconfig.XFailoverSecondary;
import com.rennonix.ipsan.xmlconfig.XISCSIOption;
import com.rennonix.ipsan.xmlconfig.XNICInfoList;
import com.rennonix.ipsan.xmlconfig.XProperties;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSNMP;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;

public class ServerOptionsDialog
	extends FSJDialog
	implements
		FSDirectionKeyEventListener,
		SupportContextHelp {
	Vector content = new Vector();
	BevelBorder bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED);
	BevelBorder bevelBorderRaised = new BevelBorder(BevelBorder.RAISED);
	JButton btnOk = new JButton();
	JButton btnCancel = new JButton();
	Vector m_serverList = null;
	JTextField txtSysName = new JTextField(20);
	JTextField txtSysLocation = new JTextField(20);
	JTextField txtSysContact = new JTextField(20);
	// FTP
	final JCheckBox chkAutoSave = new JCheckBox(XmlNodeStr.chkEnableAutoSaveConfig_text);
	final JTextField txtTargetName = new JTextField(20);
	final JTextField txtFtpPort = new JTextField(3);
	final JTextField txtTargetDir = new JTextField(20);
	final JTextField txtUsername1 = new JTextField(20);
	/**
	 * This placeholder text is what the password check in isAutoSaveOptionsUpdated() treats as
	 * "unchanged"; keep both in step.
	 */
	JPasswordField txtPassword1 = new JPasswordField("sometwentycharacters", 23);
	JPasswordField txtConfirm1 = new JPasswordField("sometwentycharacters", 23);
	final FSJSpinner txtNumCopies = new FSJSpinner();
	final JComboBox comboIntervalValues = new JComboBox();
	final JComboBox comboInterval = new JComboBox();
	GuiSANBridge m_guiSANBridge = null;
	XProperties m_props = null;
	Vector m_serverIPs = new Vector();
	Font m_font = ConsoleFontTable.Dialog_Plain_12;
	Color m_textColor = ConsoleFontTable.getFontColor();
	// iSNS
	JCheckBox m_chkboxUseISNS = null;
	IPTextField m_txtFldISNSIP = null;
	static int COL_SERVER = 0;
	static int COL_COMMUNITY = 1;


	/**
	 * Failures come back as error codes from IPStorError, so callers test the returned value
	 * instead of catching exceptions.
	 */
	public Integer setISCSIPropertyRPC(ISCSISetPropertyArgs arg) {
		int nRet;
		try {

			nRet = m_guiSANBridge.getHost().getRPCServer().SANConsoleRPCISCSISetProperty_1(arg);

		} catch (Exception ex) {
			nRet = IPStorError.getErrorCode(ex);
		}
		return new Integer(nRet);
	}

	public Integer setAutoSaveConfigRPC(SetAutoSaveConfigOptionArgs arg) {
		int nRet;
		try {

			nRet = m_guiSANBridge.getHost().getRPCServer().SANConsoleRPCSetAutoSaveConfigOption_1(arg);

		} catch (Exception ex) {
			nRet = IPStorError.getErrorCode(ex);
		}
		return new Integer(nRet);
	}

	public Integer setAutoSaveConfig2RPC(SetAutoSaveConfigOption2Args arg) {
		int nRet;
		try {

			nRet = m_guiSANBridge.getHost().getRPCServer().SANConsoleRPCSetAutoSaveConfigOption2_1(arg);

		} catch (Exception ex) {
			nRet = IPStorError.getErrorCode(ex);
		}
		return new Integer(nRet);
	}

	/**
	 * Uses the host passed in rather than the dialog's bridge host, so several servers can be
	 * updated.
	 */
	public Integer setServerPropertyRPC(SetServerPropertyArgs arg, SANHost sanHost) {
		int nRet;
		try {

			nRet = sanHost.getRPCServer().SANConsoleRPCSetServerProperty_1(arg);

		} catch (Exception ex) {
			nRet = IPStorError.getErrorCode(ex);
		}
		return new Integer(nRet);
	}

	public Integer setSnmpTrapSinkRPC(SNMPSetTrapSinkArgs arg, SANHost sanHost) {
		int nRet;
		try {

			nRet = sanHost.getRPCServer().SANConsoleRPCSNMPSetTrapSink_1(arg);

		} catch (Exception ex) {

			nRet = IPStorError.getErrorCode(ex);
			ex.printStackTrace();

		}
		// The result code is logged at level 2 whether the call succeeded or failed.
		Debug.out(2L, "SNMPSetTrapSinkArgs", "ErrorCode= " + nRet);
		return new Integer(nRet);
	}
	public Integer setSnmpTrapSink2RPC(SNMPSetTrapSink2Args arg, SANHost sanHost) {
		int nRet;
		try {

			nRet = sanHost.getRPCServer().SANConsoleRPCSNMPSetTrapSink2_1(arg);

		} catch (Exception ex) {

			nRet = IPStorError.getErrorCode(ex);
			ex.printStackTrace();

		}
		Debug.out(2L, "SNMPSetTrapSink2Args", "ErrorCode= " + nRet);
		return new Integer(nRet);
	}
	/**
	 * Returns the entries of sourceList that are absent from TargetList, in source order, keeping
	 * source duplicates. Both lists must hold Strings. Cost grows as the product of the sizes.
	 */
	Vector getDiffList(Vector sourceList, Vector TargetList) {
		Vector diffList = new Vector();

		for (int i = 0; i < sourceList.size(); i++) {
			String src = (String) sourceList.elementAt(i);
			int j = 0;
			for (j = 0; j < TargetList.size(); j++) {
				String tgt = (String) TargetList.elementAt(j);
				if (tgt.equals(src))
					break;
			}

			if (j >= TargetList.size()) {
				// store this element
				diffList.add(src);
			}
		}
		return diffList;
	}



	private JLabel createLabel(String strText) {
		JLabel lblDesc = new JLabel();
		lblDesc.setText(strText);
		Util.setLabelFont(lblDesc);
		return lblDesc;
	}
	private FSJSpinner createFSJSpinner(String strText) {
		FSJSpinner txtFldNum = new FSJSpinner();
		txtFldNum.setText(strText);
		txtFldNum.setBorder(bevelBorderLowered);
		txtFldNum.setFont(m_font);
		txtFldNum.setForeground(m_textColor);
		txtFldNum.setOpaque(true);
		return txtFldNum;
	}

	/**
	 * The value is clamped before the text is set, so the spinner never starts out of range, e.g.
	 * val 0 with range 1..10 shows 1.
	 */
	private FSJSpinner createFSJSpinner(int val, int min, int max) {
		val = val < min ? min : val;
		val = val > max ? max : val;
		FSJSpinner sp = createFSJSpinner(String.valueOf(val));
		sp.setMinValue(new Integer(min));
		sp.setMaxValue(new Integer(max));
		return sp;
	}
	/**
	 * Unparseable text falls back to min, e.g. "abc" with min 0.5 shows "0.5"; otherwise the text
	 * is kept as given.
	 */
	private JTextField createFloatTextField(String valStr, float min, float max) {
		float val = 0;
		try {
			val = Float.parseFloat(valStr);
		} catch (Exception e) {
			val = min;
			valStr = String.valueOf(val);
		}
		JTextField tf = new JTextField(valStr, 4);
		tf.setHorizontalAlignment(SwingConstants.RIGHT);
		return tf;
	}

	class GetIPDialog extends FSJDialog {
		JLabel lblServerIPTag = new JLabel();
		IPTextField txtFldServerIP = new IPTextField(16, XmlNodeStr.txtFldServerIP_text);
		JButton btnOk = new JButton();
		JButton btnCancel = new JButton();
		String m_strIP = null;
		Dialog m_parentDlg = null;

		public GetIPDialog(Dialog parentDlg) {
			super(parentDlg);

			m_parentDlg = parentDlg;

			setResizable(false);
			setModal(true);
			setTitle(XmlNodeStr.GetIPDialog_title);
			getContentPane().setLayout(new GridBagLayout());
			setSize(300, 110);
			setVisible(false);

			Util.setLabelFont(lblServerIPTag);
			lblServerIPTag.setText(XmlNodeStr.lblServerIPTag_text);
			getContentPane().add(
				lblServerIPTag,
				new GridBagConstraints(
					0,
					0,
					1,
					1,
					0.0,
					0.0,
					GridBagConstraints.WEST,
					GridBagConstraints.NONE,
					new Insets(20, 20, 0, 10),
					0,
					7));
			txtFldServerIP.setBorder(bevelBorderLowered);
			txtFldServerIP.setText(XmlNodeStr.txtFldServerIP_text);
			getContentPane().add(
				txtFldServerIP,
				new GridBagConstraints(
					1,
					0,
					2,
					2,
					0.0,
					0.0,
					GridBagConstraints.WEST,
					GridBagConstraints.NONE,
					new Insets(10, 0, 0, 20),
					50,
					4));

			btnOk.setSelected(true);
			btnOk.setBorder(bevelBorderRaised);
			btnOk.setText(CommonStr.btnOk_text);
			btnOk.setMnemonic((int) XmlNodeStr.ServerOptionsDialog_Mnemonic_btnOk.charAt(0));

			Util.setButtonFont(btnOk);
			getContentPane().add(
				btnOk,
				new GridBagConstraints(
					1,
					2,
					1,
					1,
					0.0,
					0.0,
					GridBagConstraints.EAST,
					GridBagConstraints.NONE,
					new Insets(20, 0, 10, 4),
					20,
					6));

			btnCancel.setBorder(bevelBorderRaised);
			btnCancel.setText(CommonStr.btnCancel_text);
			btnCancel.setMnemonic((int) XmlNodeStr.ServerOptionsDialog_Mnemonic_btnCancel.charAt(0));
			Util.setButtonFont(btnCancel);
			getContentPane().add(
				btnCancel,
				new GridBagConstraints(
					2,
					2,
					1,
					1,
					0.0,
					0.0,
					GridBagConstraints.WEST,
					GridBagConstraints.NONE,
					new Insets(20, 0, 10, 10),
					20,
					6));

			Util.setButtonFont(btnOk);
			Util.setButtonFont(btnCancel);

			DlgWindow aDlgWindow = new DlgWindow();
			addWindowListener(aDlgWindow);

			DlgAction lDlgAction = new DlgAction();
			btnOk.addActionListener(lDlgAction);
			btnCancel.addActionListener(lDlgAction);
			getRootPane().setDefaultButton(btnOk);

		}

		/**
		 * Centered on the parent before it is shown, so it never appears at a stale position.
		 */
		public void setVisible(boolean b) {
			if (b)
				Util.centerWindow(getParent(), this);
			super.setVisible(b);
		}

		/**
		 * The size is read before super.addNotify() because insets are known only afterwards. The
		 * window then grows by the insets, and the flag keeps a second addNotify from growing it
		 * again.
		 */
		public void addNotify() {
			// Record the size of the window prior to calling parents addNotify.
			Dimension d = getSize();
			super.addNotify();
			if (fComponentsAdjusted)
				return;
			// Adjust components according to the insets
			Insets insets = getInsets();
			setSize(insets.left + insets.right + d.width, insets.top + insets.bottom + d.height);
			Component components[] = getContentPane().getComponents();
			for (int i = 0; i < components.length; i++) {
				Point p = components[i].getLocation();
				p.translate(insets.left, insets.top);
				components[i].setLocation(p);
			}
			fComponentsAdjusted = true;
		}

		// Used by addNotify
		boolean fComponentsAdjusted = false;

		class DlgWindow extends WindowAdapter {
			public void windowClosing(WindowEvent event) {
				Object object = event.getSource();
				if (object == GetIPDialog.this) {
					m_strIP = null;
					GetIPDialog.this.endDialog();
				}
			}
		}

		/**
		 * Errors while hiding or disposing are ignored so closing always finishes.
		 */
		void endDialog() {
			try {

				setVisible(false);

				dispose();
			} catch (Exception e) {
			}
		}

		class DlgAction implements ActionListener {
			public void actionPerformed(ActionEvent event) {
				Object object = event.getSource();
				if (object == btnCancel)
					btnCancel_actionPerformed(event);
				else if (object == btnOk)
					btnOk_actionPerformed(event);
			}
		}

		void btnCancel_actionPerformed(ActionEvent event) {
			m_strIP = null;
			endDialog();
		}

		/**
		 * The IP must pass every check in this order: format, not already listed, not a failover
		 * monitor IP, not a failover partner IP. On any failure the dialog stays open with focus
		 * back on the field.
		 */
		void btnOk_actionPerformed(ActionEvent event) {
			m_strIP = txtFldServerIP.getText();
			if (IPTextField.isValidIP(m_strIP) == false) {
				JOptionPane.showMessageDialog(
					this,
					XmlNodeStr.Invalid_IP_text,
					XmlNodeStr.GetIPDialog_title,
					JOptionPane.ERROR_MESSAGE);
				txtFldServerIP.requestFocus();
				return;
			}

			// check if this IP already exists
			if (isIPExist(m_strIP)) {
				JOptionPane.showMessageDialog(
					this,
					XmlNodeStr.IPExist_text,
					XmlNodeStr.GetIPDialog_title,
					JOptionPane.ERROR_MESSAGE);
				txtFldServerIP.requestFocus();
				return;
			}

			// check with Failover Info
			if (isFailOverMonitorIP(m_strIP)) {
				JOptionPane.showMessageDialog(
					this,
					XmlNodeStr.FailoverMonitorIPConflict_text,
					XmlNodeStr.GetIPDialog_title,
					JOptionPane.ERROR_MESSAGE);
				txtFldServerIP.requestFocus();
				return;
			}
			if (isFailOverPartnerIP(m_strIP)) {
				JOptionPane.showMessageDialog(
					this,
					XmlNodeStr.FailoverPartnerIPConflict_text,
					XmlNodeStr.GetIPDialog_title,
					JOptionPane.ERROR_MESSAGE);
				txtFldServerIP.requestFocus();
				return;
			}

			endDialog();
		}

		/**
		 * Returns null after Cancel or closing the window; otherwise an IP that passed every
		 * check.
		 */
		public String getIP() {
			return m_strIP;
		}

		public void show() {
			Util.centerWindow(m_parentDlg, this);
			super.show();
		}
	}
	//---------- class GetIPDialog -------------------------------------------
	private boolean isIPExist(String ip) {
		for (int i = 0; i < m_serverIPs.size(); i++) {
			String ipstr = (String) m_serverIPs.elementAt(i);
			if (ipstr.equals(ip))
				return true;
		}
		return false;
	}
	/**
	 * Applies only when this server is a failover secondary; both heartbeat and client-connection
	 * IPs conflict.
	 */
	private boolean isFailOverPartnerIP(String ip) {
		if (m_guiSANBridge.isFailoverSecondary()) {
			XSANBridge bridge = (XSANBridge) m_guiSANBridge.getXNode();
			XFailoverSecondary xfos = bridge.getFailoverSecondary();
			if (xfos != null) {
				XNICInfoList xnicList = xfos.getNICInfoList();
				if (xnicList.getNICInfoByHeartbeatIP(ip) != null
					|| xnicList.getNICInfoByClientConnectionIP(ip) != null) {
					return true;
				}
			}
		}
		return false;
	}
	/**
	 * Applies only when this server is a failover primary, and only heartbeat IPs conflict.
	 */
	private boolean isFailOverMonitorIP(String ip) {
		if (m_guiSANBridge.isFailoverPrimary()) {
			XSANBridge bridge = (XSANBridge) m_guiSANBridge.getXNode();
			XFailoverPrimary xfop = bridge.getFailoverPrimary();
			if (xfop != null) {
				XNICInfoList xnicList = xfop.getNICInfoList();
				if (xnicList.getNICInfoByHeartbeatIP(ip) != null)
					return true;
			}
		}
		return false;
	}

	private boolean isSnmpTrapSinkUpdated() {
		// need to update SNMP info   
		if (m_serverList == null || m_serverList.size() != content.size()) {
			return true;
		}

		// compare each displayed server against the server list
		String server = null;
		String community = null;
		Object[] record = null;
		Object[] entry = null;
		// Each displayed row must match a stored row on both server and community; a change to
		// either one counts as updated.
		for (int i = 0; i < content.size(); i++) {
			record = (Object[]) content.elementAt(i);
			server = (String) record[COL_SERVER];
			community = (String) record[COL_COMMUNITY];
			boolean isOldOne = false;
			for (int j = 0; j < m_serverList.size(); j++) {
				entry = (Object[]) m_serverList.elementAt(j);
				if (server.equals((String) entry[COL_SERVER])
					&& community.equals((String) entry[COL_COMMUNITY])) {
					// The server is exists.
					isOldOne = true;
					break;
				}

			}

			if (!isOldOne) {
				return true;
			}

		}

		// Name, location and contact matter only for trap-sink generation 2, whose RPC carries
		// them.
		if (m_guiSANBridge.xsb != null) {
			if (m_guiSANBridge.xsb.getTrapSinkGeneration() == 2) {
				XSNMP xsnmp = m_props.getSNMP();

				// Need to update it if system's information have changed.
				if (!xsnmp.getName().equals(txtSysName.getText())
					|| !xsnmp.getLocation().equals(txtSysLocation.getText())
					|| !xsnmp.getContact().equals(txtSysContact.getText())) {
					return true;
				}
			}
		}

		return false;
	}

	private boolean isISCSIPanelUpdated() {
		//	check ISCSI section
		XISCSIOption xiscsi = m_props.getISCSIOption();
		if (xiscsi.isEnabled()) {

			// Checked only while iSCSI is enabled and the checkbox was built. An unchecked box
			// counts as no iSNS address.
			if (m_chkboxUseISNS != null
				&& !xiscsi.getiSNS().equals(m_chkboxUseISNS.isSelected() ? m_txtFldISNSIP.getIP().trim() : "")) {
				return true;
			}
		}
		return false;
	}

	private boolean isAutoSaveOptionsUpdated() {
		// AutoSaveConfigOption
		XAutoSaveConfigOption xasco = m_props.getAutoSaveConfigOption();

		// With no stored auto-save option, nothing in this section is ever reported as changed.
		if (xasco == null)
			return false;
		if (xasco.isEnabled() != chkAutoSave.isSelected()) {
			return true;
		}
		// Auto-save is off both stored and in the dialog, so the remaining fields are not
		// compared.
		if (!chkAutoSave.isSelected()) {
			return false;
		}

		// auto save option is selected
		String passwd = String.copyValueOf(txtPassword1.getPassword());
		String passwordConfirm = String.copyValueOf(txtConfirm1.getPassword());

		if (!xasco.getTargetName().equals(txtTargetName.getText())) {
			return true;
		}
		// An empty port field skips the check. Non-numeric text throws NumberFormatException from
		// here.
		if (!txtFtpPort.getText().equals("") && xasco.getPort() != Integer.parseInt(txtFtpPort.getText())) {
			return true;
		}

		if (!xasco.getTargetDir().equals(txtTargetDir.getText())) {
			return true;
		}
		String cookieStr = xasco.getcookie();
		// Username and password are compared only when a cookie is stored; with an empty cookie,
		// credential edits alone are not reported.
		if (!cookieStr.equals("")) {
			Cookie ascookie = new Cookie();
			ascookie.setCookie(UUEncode.uudecode(cookieStr.getBytes()));
			if (!ascookie.getUsername().equals(txtUsername1.getText())) {
				return true;
			}
			// The password fields start out holding this placeholder, so matching it means nothing
			// new was typed; only other text that differs from the stored cookie password counts
			// as a change.
			if (!passwd.equals("sometwentycharacters") && !passwd.equals(ascookie.getPassword())) {
				// user at least enter something to change password
				return true;
			}
		}
		int interval;
		if (comboInterval.getSelectedIndex() == 0) {
			// The first unit is scaled by 24*60 to match the stored interval, e.g. 2 becomes 2880.
			// With no valid index selected, the interval is not compared at all.
			interval = Integer.parseInt((String) comboIntervalValues.getSelectedItem()) * 24 * 60;
			if (interval != xasco.getInterval()) {
				return true;
			}
		} else if (comboInterval.getSelectedIndex() == 1) {
			// The second unit is scaled by 60, e.g. 3 becomes 180.
			interval = Integer.parseInt((String) comboIntervalValues.getSelectedItem()) * 60;
			if (interval != xasco.getInterval()) {
				return true;
			}
		} else if (comboInterval.getSelectedIndex() == 2) {
			// The third unit is taken as is, e.g. 15 stays 15.
			interval = Integer.parseInt((String) comboIntervalValues.getSelectedItem());
			if (interval != xasco.getInterval()) {
				return true;
			}
		}

		// The spinner value must be an Integer here, or the cast fails.
		if (xasco.getCopies() != ((Integer) txtNumCopies.getValue()).intValue()) {
			return true;
		}
		return false;
	}

	boolean storageWarningPropertyChanged = false;
	boolean nasPropertyChanged = false;
	boolean reportPropertyChanged = false;
	boolean logPropertyChanged = false;
}
