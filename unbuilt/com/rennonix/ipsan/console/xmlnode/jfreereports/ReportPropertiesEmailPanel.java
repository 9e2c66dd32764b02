/*
 * Builds the report email settings panel: a checkbox that turns SMTP delivery on or off, plus
 * server, port, credential and account fields. The panel is filled from a get-config RPC result,
 * checked with isValidInput, and sent to the host with a set-config RPC. The constructor must call
 * initConfigPanel before attaching listeners, because that method creates the input fields. Every
 * checkbox click, text edit and spinner change calls setModified(true) on the owning dialog.
 * enableComps ties each field's enabled state to the checkbox, and the constructor, initValues,
 * resetValues and the checkbox listener all call it.
 */
package com.rennonix.ipsan.console.xmlnode.jfreereports;

import com.rennonix.ipsan.console.util.FSEmailChecker;
import com.rennonix.ipsan.console.widget.FSCheckBoxPanel;
import com.rennonix.ipsan.console.widget.IPTextField;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.SANHost;
import com.rennonix.ipsan.rpc.ReportGetEmailConfigRes;
import com.rennonix.ipsan.rpc.ReportSetEmailConfigArgs;
import com.rennonix.ipsan.rpc.ReportSetEmailConfigRes;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class ReportPropertiesEmailPanel extends JPanel {
	public static final int MARGIN = 12;			// Margin of content panel
	public static final int DIV = 5;				// Divider of row spacing
	public static final int DEFAULT_PORT = 25;
	
	private JTextField tfServer;
	private JTextField tfUsername;
	private JTextField tfUserAccount;
	private JPasswordField pfPassword;
	private JPasswordField pfConfirm;
	private JSpinner sPort;
	private JCheckBox cbEnable;
	private FSCheckBoxPanel cbpEmail;
	/**
	 * Pairs each field label with its input control; initConfigPanel fills it as it builds each
	 * row.
	 */
	private HashMap<JLabel, JComponent> hmComps = new HashMap<JLabel, JComponent>();
	private ReportPropertiesDialog parent;
	
	public ReportPropertiesEmailPanel(JDialog dlg) {
		super();
		// The cast fails with ClassCastException for any JDialog that is not a
		// ReportPropertiesDialog; the listeners below depend on it to call setModified.
		parent = (ReportPropertiesDialog) dlg;
		setLayout(new GridBagLayout());
		
		JLabel lblDesc = new JLabel(JFReportStr.Properties_EmailDesc_text);
		add(lblDesc, new GridBagConstraints(0, 0, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(MARGIN, MARGIN + 2, DIV, MARGIN + 2), 0, 0));
		
		cbEnable = new JCheckBox(JFReportStr.Properties_EnableEmailCB_text);
		cbpEmail = new FSCheckBoxPanel(cbEnable);
		cbpEmail.getContentPane().setLayout(new GridBagLayout());
		cbpEmail.setTitleColor(Color.blue);
		cbpEmail.setBorderColor(Color.gray);
		cbpEmail.setCBLeftInset(DIV);
		// This must run before the listeners are attached, since it creates tfServer, sPort and
		// the other fields those listeners are registered on.
		JPanel pnlConfig = initConfigPanel();
		cbpEmail.getContentPane().add(pnlConfig, new GridBagConstraints(0, 0, 1, 1,
				1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0));
		
		add(cbpEmail, new GridBagConstraints(0, 1, 1, 1, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
				new Insets(0, MARGIN, MARGIN, MARGIN), 0, 0));
		
		// Toggling the checkbox flags the dialog as modified and immediately enables or disables
		// the input fields to match.
		cbEnable.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				parent.setModified(true);
				enableComps();
			}
		});
		
		// One listener is shared by all five text documents. setText also fires these events, so
		// loading values in initValues or clearing them in resetValues marks the dialog modified
		// as well.
		DocumentListener dl = new DocumentListener() {
			@Override
			public void insertUpdate(DocumentEvent de) {
				parent.setModified(true);
			}
			@Override
			public void removeUpdate(DocumentEvent de) {
				parent.setModified(true);
			}
			@Override
			public void changedUpdate(DocumentEvent de) {
				parent.setModified(true);
			}
		};
		tfServer.getDocument().addDocumentListener(dl);
		tfUsername.getDocument().addDocumentListener(dl);
		pfPassword.getDocument().addDocumentListener(dl);
		pfConfirm.getDocument().addDocumentListener(dl);
		tfUserAccount.getDocument().addDocumentListener(dl);
		sPort.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				parent.setModified(true);
			}
		});
		
		// A new JCheckBox starts unselected, so every input field starts disabled until values are
		// loaded or the user ticks the box.
		enableComps();
	}
		
	private JPanel initConfigPanel() {
		// Row 0 holds the server and port side by side across columns 0 to 3. Each later input
		// spans columns 1 to 3, and row++ in the last constraint of a row moves on to the next
		// row.
		int row = 0;
		JPanel pnlConfig = new JPanel(new GridBagLayout());
		
		JLabel lblServer = new JLabel(JFReportStr.Properties_SMTPServer_text);
		tfServer = new JTextField();
		hmComps.put(lblServer, tfServer);
		pnlConfig.add(lblServer, new GridBagConstraints(0, row, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE,
				new Insets(0, DIV, DIV, DIV), 0, 0));
		pnlConfig.add(tfServer, new GridBagConstraints(1, row, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, DIV, 2 * DIV), 0, 0));
		
		JLabel lblPort = new JLabel(JFReportStr.Properties_SMTPPort_text);
		sPort = new JSpinner();
		// The default JSpinner model holds Integer values with no bounds, which is why
		// setEmailProperties can cast getValue() to Integer.
		sPort.setValue(DEFAULT_PORT);
		hmComps.put(lblPort, sPort);
		pnlConfig.add(lblPort, new GridBagConstraints(2, row, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 0, DIV, DIV), 0, 0));
		pnlConfig.add(sPort, new GridBagConstraints(3, row++, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 0, DIV, DIV), 25, 0));
		
		JLabel lblUsername = new JLabel(JFReportStr.Properties_SMTPUsername_text + " ");
		tfUsername = new JTextField();
		hmComps.put(lblUsername, tfUsername);
		pnlConfig.add(lblUsername, new GridBagConstraints(0, row, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE,
				new Insets(0, DIV, DIV, DIV), 0, 0));
		pnlConfig.add(tfUsername, new GridBagConstraints(1, row++, 3, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, DIV, DIV), 0, 0));
		
		JLabel lblPassword = new JLabel(JFReportStr.Properties_SMTPPassword_text + " ");
		pfPassword = new JPasswordField();
		hmComps.put(lblPassword, pfPassword);
		pnlConfig.add(lblPassword, new GridBagConstraints(0, row, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE,
				new Insets(0, DIV, DIV, DIV), 0, 0));
		pnlConfig.add(pfPassword, new GridBagConstraints(1, row++, 3, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, DIV, DIV), 0, 0));
		
		JLabel lblConfirm = new JLabel(JFReportStr.Properties_SMTPConfirmPW_text + " ");
		pfConfirm = new JPasswordField();
		hmComps.put(lblConfirm, pfConfirm);
		pnlConfig.add(lblConfirm, new GridBagConstraints(0, row, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE,
				new Insets(0, DIV, DIV, DIV), 0, 0));
		pnlConfig.add(pfConfirm, new GridBagConstraints(1, row++, 3, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, DIV, DIV), 0, 0));
		
		JLabel lblUserAccount = new JLabel(JFReportStr.Properties_SMTPUserAccount_text + " ");
		tfUserAccount = new JTextField();
		hmComps.put(lblUserAccount, tfUserAccount);
		pnlConfig.add(lblUserAccount, new GridBagConstraints(0, row, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE,
				new Insets(0, DIV, DIV, DIV), 0, 0));
		pnlConfig.add(tfUserAccount, new GridBagConstraints(1, row++, 3, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, DIV, DIV), 0, 0));
		
		JLabel lblLegend = new JLabel(JFReportStr.Properties_Legend_text);
		pnlConfig.add(lblLegend, new GridBagConstraints(1, row++, 3, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 0, DIV, DIV), 0, 0));
		
		return pnlConfig;
	}
	
	public void initValues(ReportGetEmailConfigRes res) {
		// Only enabled == 1 ticks the box. When it is off, the fields are not overwritten and keep
		// whatever they held before.
		cbEnable.setSelected(res.enabled == 1);
		if (cbEnable.isSelected()) {
			tfServer.setText(res.smtpServer);
			sPort.setValue(res.smtpPort);
			tfUsername.setText(res.smtpusername);
			pfPassword.setText(res.smtpPassword);
			// The confirm field gets the same password, so isValidInput passes without the user
			// retyping it.
			pfConfirm.setText(res.smtpPassword);
			tfUserAccount.setText(res.smtpuserAccount);
		}
		enableComps();
	}
	
	/**
	 * Fields are cleared and the port goes back to 25 only when email is disabled; enabled
	 * settings are left as entered.
	 */
	public void resetValues() {
		if (!cbEnable.isSelected()) {
			tfServer.setText("");
			sPort.setValue(DEFAULT_PORT);
			tfUsername.setText("");
			pfPassword.setText("");
			pfConfirm.setText("");
			tfUserAccount.setText("");
		}
		enableComps();
	}
	
	public void enableComps() {
		boolean enabled = cbEnable.isSelected();
		tfServer.setEnabled(enabled);
		sPort.setEnabled(enabled);
		tfUsername.setEnabled(enabled);
		pfPassword.setEnabled(enabled);
		pfConfirm.setEnabled(enabled);
		tfUserAccount.setEnabled(enabled);
	}
	
	public boolean isValidInput() {
		// With email disabled there is nothing to check, so any field contents are accepted.
		if (!cbEnable.isSelected()) return true;
		
		String msg = "";
		// The server must be non-empty and must pass IPTextField.isValidIP.
		if (tfServer.getText().length() <= 0) {
			msg = "Server: " + JFReportStr.Error_EnterAValue_text;
		}
		else if (! IPTextField.isValidIP(tfServer.getText())) {
			msg = "Server: " + JFReportStr.Error_EnterAValidIP_text;
		}
		
		String ps1 = new String(pfPassword.getPassword());
		String ps2 = new String(pfConfirm.getPassword());
		// Two empty passwords skip the comparison. If only one is filled, they differ and the
		// mismatch is reported, but only when no server error was recorded first.
		if (!((ps1.equals("")) && (ps2.equals("")))) {
			if (msg.equals("") && !ps1.equals(ps2)) {
				msg = JFReportStr.Properties_SMTPPassword_text + ":" + JFReportStr.Error_PasswordsDontMatch_text;
			}
		}
		
		String ua = tfUserAccount.getText();
		if (!ua.equals("")) {
			// This assignment replaces any earlier message. For example, an empty server combined
			// with an invalid account shows only the account error. An empty account is allowed.
			if (!FSEmailChecker.isValidEmailAddress(ua)) {
				msg = JFReportStr.Properties_SMTPUserAccount_text + ": " + JFReportStr.Error_NotValidEmailAddress_text;
			}
		}
		
		// At most one error dialog appears, owned by the parent dialog, and false tells the caller
		// not to save.
		if (! msg.equals("")) {
			JOptionPane.showMessageDialog(parent, msg, JFReportStr.Properties_Title_text, JOptionPane.ERROR_MESSAGE);
			return false;
		}
		
		return true;
	}
	
	/**
	 * Returns -1 if the RPC throws, the server's rc when a response arrives, and 0 if the response
	 * is null.
	 */
	public Integer setEmailProperties(GuiSANBridge guisb) {
		int ret = 0;
		SANHost host = guisb.getHost();
		ReportSetEmailConfigArgs args = new ReportSetEmailConfigArgs();
		ReportSetEmailConfigRes res = null;
		
		// The host handle identifies the session for the RPC call.
		args.handle = host.getHandle();
		args.enabled = cbEnable.isSelected() ? 1 : 0;
		if (cbEnable.isSelected()) {
			args.smtpServer = tfServer.getText();
			args.smtpPort = (Integer)sPort.getValue();
			args.smtpusername = tfUsername.getText();
			// Only the primary password is sent; the confirm field exists for validation in
			// isValidInput.
			args.smtpPassword = new String(pfPassword.getPassword());
			args.smtpuserAccount = tfUserAccount.getText();
		}
		else {
			// When disabled, blank strings and port 0 are sent rather than the current field
			// contents.
			args.smtpServer = "";
			args.smtpPort = 0;
			args.smtpusername = "";
			args.smtpPassword = "";
			args.smtpuserAccount = "";
		}
		
		try {
			res = host.getRPCServer().RPCReportSetEmailConfig_1(args);
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
		
		if (res != null) ret = res.rc;
		
		// Runs only after the RPC returns; the exception path above skips it, so fields stay as
		// they were if the call fails.
		resetValues();
		
		return ret;
	}
	
}
