/*
 * A modal dialog lets the user edit the primary and backup authentication servers of a NAS
 * configuration, and in some modes its workgroup. The configuration comes from the node's bridge.
 * The constructor builds the form, fills it from the config, and wires OK to a TaskProcessDialog
 * that runs doOk through the inner processor. doOk validates the input for the current mode (LDAP,
 * Active Directory, or Windows domain/server) using RPC checks, writes the comma-joined server
 * list and the workgroup into the config, and saves it. checkLDAP records the domain it discovers
 * in m_LDAPDomain, and doOk's LDAP branch then uses that as the workgroup.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.nas.NASData;
import com.rennonix.ipsan.rpc.NASAdInfoRes;
import com.rennonix.ipsan.rpc.NASAdSiteArgs;
import com.rennonix.ipsan.console.rpc.NASCheckEDirArgs;
import com.rennonix.ipsan.console.rpc.NASCheckEDirRes;
import com.rennonix.ipsan.rpc.NASChkBDCArgs;
import com.rennonix.ipsan.rpc.NASChkSrvArgs;
import com.rennonix.ipsan.rpc.SANConsoleRPC;
import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.widget.FSJButton;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.console.wizard.nasinitial.NasInitialStr;
import com.rennonix.ipsan.util.Cookie;
import com.rennonix.ipsan.util.UUEncode;
import com.rennonix.ipsan.xmlconfig.NFsdsProperties;
import com.rennonix.ipsan.xmlconfig.NNASConfig;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;

/**
 * The dialog stays open until doOk reports status 0 or the user cancels.
 */
public class NASChangeAuthServerDialog extends FSJDialog
{
	/**
	 * Applied after pack(), so the dialog always opens at this fixed size rather than its
	 * preferred size.
	 */
	private int wid = 600, hgt = 400;

	private GuiNode		m_guinode = null;
	private GuiSANBridge	m_guisb = null;
	private NNASConfig	m_nnc = null;
	/**
	 * The values loaded by initData; doOk compares the text fields against these three to detect
	 * an unchanged form, so they must be non-null before OK is pressed.
	 */
	private String		m_PrimaryServer = null;
	private String		m_BackupServer = null;
	private String		m_Workgroup = null;

	private FSJButton btnOk = new FSJButton(XmlNodeStr.btnOk_text);
	private FSJButton btnCancel = new FSJButton(XmlNodeStr.btnCancel_text);

	private Font font = new Font("Dialog", Font.BOLD, 12);

	JTextArea	taPrimaryAuthServer = new JTextArea();
	JTextField	txtPrimaryServer = new JTextField();
	JLabel		lblPrimaryAuthServer = new JLabel();

	JTextArea	taBackupAuthServer = new JTextArea();
	JTextField	txtBackupServer = new JTextField();
	JLabel		lblBackupAuthServer = new JLabel();	

	JTextArea	taWorkgroup = new JTextArea();
	JTextField	txtWorkgroup = new JTextField();
	JLabel		lblWorkgroup = new JLabel();

	/**
	 * Filled by checkLDAP with the upper-cased domain it returns, and saved as the workgroup in
	 * LDAP mode; stays empty until a check succeeds.
	 */
	String		m_LDAPDomain = "";


	public NASChangeAuthServerDialog(Frame parent, GuiNode node)
	{
		super(parent, XmlNodeStr.NASChangeAuthServerDialog_DialogTitle, true);

		m_guinode = node;
		m_guisb = GuiUtil.getGuiSANBridge(m_guinode);

		m_nnc =m_guisb.getNASConfig();

		// m_nnc must already be set here, because initUI's mode tests read it to decide whether
		// the workgroup row is shown.
		initUI();
		initData();

		getRootPane().setDefaultButton(btnOk);

		// ok
		btnOk.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e)
			{
				// A single task whose m_nStatus receives the return value of doOk through
				// AuthenticateServerProcessor.
				TaskInfo[]	tasks = {
					new TaskInfo(1, null,
						XmlNodeStr.NASChangeAuthServerDialog_AuthenticateServer)
				};

				TaskProcessDialog pd;
				pd = new TaskProcessDialog(NASChangeAuthServerDialog.this, 
					NasInitialStr.DialogTitle, new AuthenticateServerProcessor(), tasks);
				pd.show();

				// Any nonzero doOk result keeps the dialog open so the user can correct the
				// fields; this covers the negative validation codes, LDAP check errors and save
				// errors.
				if (tasks[0].m_nStatus != 0) return;

				NASChangeAuthServerDialog.this.dispose();
			}
		});

		// cancel
		btnCancel.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e)
			{
				NASChangeAuthServerDialog.this.dispose();
			}
		});

		pack();

		this.setSize(wid, hgt);
		
		Util.centerWindow(parent, this);
		
		getRootPane().setDefaultButton(btnOk);
		
		// Closing the window only hides it; the OK and Cancel handlers are what dispose it.
		this.setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
	}

	
	/**
	 * Each label shares a row with its text field, so posRow advances only after the field is
	 * added; the description areas below span both columns.
	 */
	private void initUI()
	{
		int 		posRow = 0;
		GridBagLayout 	gridBagLayout = new GridBagLayout();

		JPanel contentPane = new JPanel()
		{
			public Insets getInsets()
			{ return new Insets(10, 5, 10, 5); }
		};

		contentPane.setBorder(new BevelBorder(BevelBorder.RAISED));
		contentPane.setLayout(gridBagLayout);
		this.getContentPane().add(contentPane, BorderLayout.CENTER);

		//lblPrimaryAuthServer
		lblPrimaryAuthServer.setText(NasInitialStr.WP_PrimaryAuthenticationServer);
		contentPane.add(lblPrimaryAuthServer, new GridBagConstraints(0, posRow, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 20, 0, 0), 0, 0));
		lblPrimaryAuthServer.setFont(font);

		// PrimaryServer
		contentPane.add(txtPrimaryServer, new GridBagConstraints(1, posRow++, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 30, 0, 60), 0, 0));

		// primary auth server description
		contentPane.add(taPrimaryAuthServer, new GridBagConstraints(0, posRow++, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 30, 0, 20), 0, 0));
		setTextAreaProperties(taPrimaryAuthServer,
			NasInitialStr.WP_PrimaryAuthenticationServerDescription);

		//lblBackupAuthServer
		lblBackupAuthServer.setText(NasInitialStr.WP_BackupAuthenticationServer);
		contentPane.add(lblBackupAuthServer, new GridBagConstraints(0, posRow, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
			GridBagConstraints.HORIZONTAL, new Insets(10, 20, 0, 0), 0, 0));
		lblBackupAuthServer.setFont(font);

		// BackupServer
		contentPane.add(txtBackupServer, new GridBagConstraints(1, posRow++, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 30, 0, 60), 0, 0));

		// Backup auth server description
		contentPane.add(taBackupAuthServer, new GridBagConstraints(0, posRow++, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 30, 0, 20), 0, 0));
		setTextAreaProperties(taBackupAuthServer, NasInitialStr.WP_BackupAuthenticationServerDescription);

		// show workgroup or not
		if ((isDomainMode() || isServerMode()) && !isActiveDirectoryEnabled() )
		{
			// lblWorkgroup
			lblWorkgroup = new JLabel(NasInitialStr.WP_Workgroup);
			contentPane.add(lblWorkgroup, new GridBagConstraints(0, posRow, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(10, 20, 0, 0), 0, 0));
			lblWorkgroup.setFont(font);

			// Workgroup
			contentPane.add(txtWorkgroup, new GridBagConstraints(1, posRow++, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 30, 0, 60), 0, 0));

			// workgroup description
			contentPane.add(taWorkgroup, new GridBagConstraints(0, posRow++, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 30, 0, 20), 0, 0));
			setTextAreaProperties(taWorkgroup, NasInitialStr.WP_WorkgroupDescription);
		}

		// reserve space
		JTextArea taReserve = new JTextArea();
		setTextAreaProperties(taReserve, "");
		// A gridwidth of 0 (REMAINDER) with both weights at 1.0 lets this empty area absorb the
		// extra height, which keeps the rows above pinned to the top.
		contentPane.add(taReserve, new GridBagConstraints(0, posRow++, 0, 1, 1.0, 1.0,
			GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(10, 20, 0, 0), 0, 0));

		// button panel
		JPanel 		panel;

		panel = new JPanel()
		{
			public Insets getInsets()
			{ return new Insets(15, 0, 15, 0); }
		};

		panel.setLayout(gridBagLayout);

		btnOk.setBorder(new BevelBorder(BevelBorder.RAISED));
		btnOk.setMnemonic(XmlNodeStr.NASDirectoryPropertyDialog_Mnemonic_btnOk.charAt(0));
		// OK takes all the horizontal weight and anchors EAST, so both buttons end up grouped on
		// the right with Cancel beside OK.
		GBUtil.addControl(panel, gridBagLayout, btnOk, 0, 0, 1, 1, 1.0, 0.0,
			GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0));

		// Cancel button
		btnCancel.setBorder(new BevelBorder(BevelBorder.RAISED));
		btnCancel.setMnemonic(XmlNodeStr.NASDirectoryPropertyDialog_Mnemonic_btnCancel.charAt(0));
		GBUtil.addControl(panel, gridBagLayout, btnCancel,
			1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
			new Insets(0, 20, 0, 20));

		// add panel
		this.getContentPane().add(panel, BorderLayout.SOUTH);
	}

	/**
	 * The stored value is "primary,backup", split at the first comma. "pdc1,bdc1" gives primary
	 * "pdc1" and backup "bdc1"; "pdc1" gives backup ""; "a,b,c" gives backup "b,c". The source is
	 * the AD site when AD is enabled, otherwise the Windows auth server.
	 */
	private void initData()
	{
		String str = isActiveDirectoryEnabled() ?
			m_nnc.getActiveDirSite() : m_nnc.getWindowsAuthServer();

		int comma = 0;
		if ((comma = str.indexOf(',')) != -1)
		{
			m_PrimaryServer = str.substring(0, comma);
			m_BackupServer = str.substring(comma + 1);
		}
		else
		{
			m_PrimaryServer = str;
			m_BackupServer = "";
		}

		m_Workgroup = m_nnc.getWindowsWorkgroup();

		txtPrimaryServer.setText(m_PrimaryServer);
		txtBackupServer.setText(m_BackupServer);
		txtWorkgroup.setText(m_Workgroup);
	}

	/**
	 * Returns 0 when nothing changed or the save succeeded. It returns -1 to -6 for the validation
	 * failures below, and otherwise the status from the LDAP check or the save.
	 */
	private int doOk()
	{
		// nothing changed
		if (m_PrimaryServer.equals(txtPrimaryServer.getText())
			&& m_BackupServer.equals(txtBackupServer.getText())
			&& m_Workgroup.equals(txtWorkgroup.getText()))
		{
			return 0;
		}

		// workgroup checking in domain mode
		if ((isDomainMode() || isServerMode()) && !isActiveDirectoryEnabled()
			&& !isValidWorkgroupName(txtWorkgroup.getText().trim()))
		{
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
				isActiveDirectoryEnabled() ?
				NasInitialStr.CM_warnInvalidADWorkgroupName :
				NasInitialStr.CM_warnInvalidWorkgroupName,
				NasInitialStr.DialogTitle, JOptionPane.WARNING_MESSAGE);
			txtWorkgroup.requestFocus();
			return -1;
		}


		String PrimaryServerText = txtPrimaryServer.getText().trim();
		String BackupServerText = txtBackupServer.getText().trim();
		String WorkgroupText = txtWorkgroup.getText().trim();
		int status = 0;
		NASAdInfoRes res = null;

		// check LDAP settings
		if (isLDAPMode())
		{
			status = checkLDAP(PrimaryServerText, BackupServerText);
			if (status != 0)
			{
				new ErrorMessageDialog(Global.findTopMostActiveWindow(), NasInitialStr.DialogTitle, status);
				return status;
			}

			if (BackupServerText.length() > 0)		
			{
				m_nnc.setActiveDirSite(PrimaryServerText + "," + BackupServerText);
				m_nnc.setWindowsAuthServer(PrimaryServerText + "," + BackupServerText);
			} 
			else 
			{
				m_nnc.setActiveDirSite(PrimaryServerText);
				m_nnc.setWindowsAuthServer(PrimaryServerText);
			}
			m_nnc.setWindowsWorkgroup(m_LDAPDomain);

			// save
			status = NasGuiUtil.saveNASConfig(m_guisb);
			if (status != 0)
				new ErrorMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.IPStorConsole_title, status);

			return status;
		}
		// AD service
		else if (isActiveDirectoryEnabled())
		{
			// Asks the server for AD information about the primary server only; the backup is
			// handled further down.
			SANConsoleRPC rpc = (SANConsoleRPC)m_guisb.getRPCServer();
			NASAdSiteArgs args = new NASAdSiteArgs(m_guisb.getHandle(),
				PrimaryServerText.getBytes());

			try
			{
				res = rpc.NASConsoleRPCGetAdInfo_1(args);
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
				status = 0x09000003;
			}
			// If the RPC threw, res is null and the preset error code is kept. A negative
			// res.status is reported as is; otherwise is_ms_ad becomes the status, and 0 means the
			// server is not Microsoft AD.
			status = (res == null) ? status : (res.status < 0) ? res.status : res.is_ms_ad;

			if (res == null || status < 0)
			{
				new ErrorMessageDialog(Global.findTopMostActiveWindow(), NasInitialStr.DialogTitle, status);

				txtPrimaryServer.requestFocus();
				return -2;
			}
	
			if (status == 0)
			{
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), NasInitialStr.CS_NotMicrosoftAD, 
					NasInitialStr.DialogTitle,
						JOptionPane.ERROR_MESSAGE);
				txtPrimaryServer.requestFocus();
				return -3;
			}
		}
		// Windows domain mode
		else
		{
			// In Windows domain or server mode the primary is checked against the typed workgroup.
			// -1 means the name contained a dot, and any other nonzero status means the server
			// check failed.
			status = checkAuthServer(m_nnc.getWindowsAuthMode2(),
				PrimaryServerText,  WorkgroupText);
			if (status != 0)
			{
				if (status == -1)
				{
					JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
						NasInitialStr.CM_warnAuthServerisIP, NasInitialStr.DialogTitle,
						JOptionPane.WARNING_MESSAGE);
				}
				else
				{
					JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
						NasInitialStr.CM_warnFailedCheckServer, NasInitialStr.DialogTitle,
						JOptionPane.WARNING_MESSAGE);
				}
				txtPrimaryServer.requestFocus();
				return -4;
			}
		}

		// check backup server
		if (BackupServerText.length() > 0)
		{
			// In AD mode the workgroup sent for the backup check, and later saved, is the first
			// label of the AD context name in upper case, e.g. "corp.local" becomes "CORP".
			// Without a backup, the typed workgroup text is saved instead.
			if (isActiveDirectoryEnabled())
			{
				if (res != null)
				{
					String contextName = new String(res.ctx_name);
					int ndx = contextName.indexOf('.');
					if (ndx == -1)	WorkgroupText = contextName.toUpperCase();
					else WorkgroupText = contextName.substring(0, ndx).toUpperCase();
				}
				else 
				{
					WorkgroupText = "";
				}
			}

			status = checkAuthServer(m_nnc.getWindowsAuthMode2(),
				BackupServerText, WorkgroupText);
			if (status != 0)
			{
				if (status == -1)
				{
					JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
						NasInitialStr.CM_warnAuthServerisIP, NasInitialStr.DialogTitle,
						JOptionPane.WARNING_MESSAGE);
				}
				else
				{
					JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
						NasInitialStr.CM_warnFailedCheckBackupServer, NasInitialStr.DialogTitle,
						JOptionPane.WARNING_MESSAGE);
				}
				txtBackupServer.requestFocus();
				return -5;
			}

			// After each server passes on its own, this confirms that the primary and backup
			// belong together.
			if (!checkAuthServerPair(PrimaryServerText, BackupServerText))
			{
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
					NasInitialStr.CM_warnPDCandBDCnotPair, NasInitialStr.DialogTitle,
					JOptionPane.WARNING_MESSAGE);
				txtPrimaryServer.requestFocus();
				return -6;
			}
		}

		// store the new settings
		if (BackupServerText.length() > 0)		
		{
			m_nnc.setActiveDirSite(PrimaryServerText + "," + BackupServerText);
			m_nnc.setWindowsAuthServer(PrimaryServerText + "," + BackupServerText);
		} 
		else 
		{
			m_nnc.setActiveDirSite(PrimaryServerText);
			m_nnc.setWindowsAuthServer(PrimaryServerText);
		}
		m_nnc.setWindowsWorkgroup(WorkgroupText);

		// save
		status = NasGuiUtil.saveNASConfig(m_guisb);
		if (status != 0)
			new ErrorMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.IPStorConsole_title, status);

		return status;
	}

	/**
	 * Turns a text area into a wrapping read-only label; the black disabled-text colour keeps the
	 * disabled text readable.
	 */
	private void setTextAreaProperties(JTextArea ta, String text)
	{
		ta.setText(text);
		ta.setForeground(Color.black);
		ta.setEditable(false);
		ta.setOpaque(false);
		ta.setEnabled(false);
		ta.setLineWrap(true);
		ta.setWrapStyleWord(true);
		ta.setDisabledTextColor(Color.black);
	}

	private boolean isActiveDirectoryEnabled()
	{
		return (NFsdsProperties.FSDS_TYPE_AD.equals(m_nnc.getFsdsType())) ? true : false;
	}
	private boolean isLDAPMode()
	{
		return (m_nnc.getWindowsAuthMode2() == 3);
	}
	private boolean isDomainMode()
	{
		return (m_nnc.getWindowsAuthMode2() == 1);
	}
	private boolean isServerMode()
	{
		return (m_nnc.getWindowsAuthMode2() == 2);
	}

	/**
	 * Rejects an empty name or one containing any listed character; with AD enabled a '.' is also
	 * rejected. For example, "SALES" passes and "SALES/1" fails.
	 */
	private boolean isValidWorkgroupName(String s)
	{
		if (s.length() == 0)	return false;

		int ndx = -1;
		char chars[] = {'*', '+', '=', '[', ']', '|', '\\', ':', ';', '"', ',', '/', '<', '>', '?' };

		// Stops at the first forbidden character found, leaving ndx at its index so the result is
		// false.
		for (int idx = 0; idx < chars.length; idx ++)
			if ((ndx = s.indexOf(chars[idx])) != -1)	break;

		if (ndx == -1 && isActiveDirectoryEnabled())
			ndx = s.indexOf('.');

		return (ndx == -1);
	}

	/**
	 * Returns 0 if the server check succeeds, -1 for a name with a '.' after its first character,
	 * -2 if the RPC throws, and -3 if the RPC returns a nonzero status. mode is used as an index
	 * into NASData.ModesNo.
	 */
	private int checkAuthServer(int mode, String authServer, 
		String workgroup)
	{
		// don't allow the auth server to be an ip
		if (authServer.indexOf('.') > 0)
			return -1;
	
		int status = 0;
		SANConsoleRPC rpc = (SANConsoleRPC)m_guisb.getRPCServer();
		NASChkSrvArgs args = new NASChkSrvArgs(
			m_guisb.getHandle(), NASData.ModesNo[mode],
				authServer.getBytes(), workgroup.getBytes());

		try
		{
			status = rpc.NASConsoleRPCChkSrv_1(args);
		}
		catch (Exception ex)
		{ return -2; }

		return (status == 0) ? 0 : -3;
	}

	/**
	 * True only when the RPC returns 0; any exception counts as a failed pairing.
	 */
	public boolean checkAuthServerPair(String PrimaryServer, String BackupServer)
	{
		SANConsoleRPC rpc = (SANConsoleRPC)m_guisb.getRPCServer();
		NASChkBDCArgs args = new NASChkBDCArgs(
			m_guisb.getHandle(), PrimaryServer.getBytes(),
				BackupServer.getBytes());

		int status = 0;
		try
		{
			status = rpc.NASConsoleRPCChkBDC_1(args);
		} catch (Exception ex)
		{ return false; }

		return  (status == 0);
	}

	/**
	 * Returns the RPC status; an exception is reported as a fixed error code. Credentials come
	 * from the stored AD cookie after UU-decoding, and the AD bind point serves as the domain DN.
	 */
	public int checkLDAP(String PrimaryServer, String BackupServer)
	{
		SANConsoleRPC rpc = (SANConsoleRPC)m_guisb.getRPCServer();

		Cookie cookie = new Cookie();
		cookie.setCookie(UUEncode.uudecode( m_nnc.getActiveDirCookie().getBytes() ) );

		String id = cookie.getUsername();
		String pwd = cookie.getPassword();
		String domainDN = m_nnc.getActiveDirBindPoint();

		NASCheckEDirRes res = null;
		NASCheckEDirArgs args = new NASCheckEDirArgs(
			m_guisb.getHandle(), PrimaryServer, BackupServer,
				id, pwd, domainDN);

		try
		{
			res = rpc.NASConsoleRPCCheckEDir_1(args);
		} catch (Exception ex)
		{
			ex.printStackTrace();
			return 150994947;
		}

		// Recorded whenever the RPC returns, even if res.status is nonzero; doOk only saves it
		// after a zero status.
		m_LDAPDomain = res.domain.toUpperCase();

		return res.status;
	}


	// runs doOk() for the TaskProcessDialog
	private class AuthenticateServerProcessor
		implements ITaskProcessor
	{
		public AuthenticateServerProcessor() { }

		/**
		 * Always returns 0; the real outcome travels back to the OK handler through
		 * task.m_nStatus.
		 */
		public int processTask(TaskInfo task)
		{
			task.m_nStatus = doOk();
			return 0;
		}

		/**
		 * Returns an empty message for every code, because doOk shows its own error dialogs.
		 */
		public String getErrorMessage(int nErrCode)
		{
			String strErrorMsg = "";
			return strErrorMsg;
		}
	}
}
