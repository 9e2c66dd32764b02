/*
 * Provides the email tab of the report properties dialog, where SMTP delivery settings for reports
 * are edited. initValues loads a ReportGetEmailConfigRes into the fields. Every edit marks the
 * parent ReportPropertiesDialog as modified. isValidInput checks the entries before
 * setEmailProperties sends them over RPC as ReportSetEmailConfigArgs and then calls resetValues.
 * Two checkboxes gate the rest of the form: the enable box controls every field, and the auth box
 * also controls the username and both password fields. enableComps reapplies those enabled states
 * after each change.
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

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class ReportPropertiesEmailPanel extends JPanel {
	public static final int MARGIN = 12;
	public static final int DIV = 5;
	/**
	 * Port shown at construction and restored by resetValues whenever email is disabled.
	 */
	public static final int DEFAULT_PORT = 25;
	
	private JCheckBox cbEnable;
	private JCheckBox cbSupportAuth;
	private JTextField tfServer;
	private JTextField tfUserAccount;
	private JTextField tfUsername;
	private JPasswordField pfPassword;
	private JPasswordField pfConfirm;
	private JSpinner sPort;
	/**
	 * Owning dialog, notified through setModified on every edit; the constructor cast throws
	 * ClassCastException if the JDialog passed in is not a ReportPropertiesDialog.
	 */
	private ReportPropertiesDialog parent;
	
	public ReportPropertiesEmailPanel(JDialog dlg) {
		this.parent = (ReportPropertiesDialog)dlg;
		int row = 0;
		
		setLayout(new GridBagLayout());
		
		cbEnable = new JCheckBox(JFReportStr.Properties_EnableEmailCB_text);
		add(cbEnable, new GridBagConstraints(0, row++, 2, 1, 1.0, 0.0, 
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(DIV, MARGIN, 0, MARGIN), 0, 0));
		
		// Building the config panel here also creates tfServer, sPort, tfUserAccount and the auth
		// fields, which initAction and enableComps need below.
		add(initConfigPanel(), new GridBagConstraints(0, row++, 2, 1, 1.0, 0.0, 
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(DIV, MARGIN, 0, MARGIN), 0, 0));
		
		JLabel lblLegend = new JLabel(JFReportStr.Properties_Legend_text);
		add(lblLegend, new GridBagConstraints(0, row, 1, 1, 1.0, 0.0, 
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(DIV - 3, MARGIN + 8, DIV, 0), 0, 0));
		
		// Must run after both init methods, because it attaches listeners to fields they create;
		// earlier it would dereference null fields.
		initAction();
		
		// Both checkboxes start unchecked, so every field below the enable box starts disabled.
		enableComps();
	}
	
	public JPanel initConfigPanel() {
		int row = 0;
		JPanel pnlConfig = new JPanel(new GridBagLayout());
		pnlConfig.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(), JFReportStr.Properties_SMTPConfig_text));
		
		JLabel lblServer = new JLabel(JFReportStr.Properties_SMTPServer_text);
		tfServer = new JTextField();
		pnlConfig.add(lblServer, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, 
				GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, DIV, 0, 0), 0, 0));
		pnlConfig.add(tfServer, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0, 
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, DIV, 0, 0), 0, 0));
		 
		JLabel lblPort = new JLabel(JFReportStr.Properties_SMTPPort_text);
		sPort = new JSpinner();
		// A plain JSpinner uses an unbounded SpinnerNumberModel, so no port range is enforced here
		// or in isValidInput.
		sPort.setValue(DEFAULT_PORT);
		pnlConfig.add(lblPort, new GridBagConstraints(2, row, 1, 1, 0.0, 0.0, 
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 2 * DIV, 0, 0), 0, 0));
		// The ipadx of 25 widens the spinner so multi-digit ports stay readable.
		pnlConfig.add(sPort, new GridBagConstraints(3, row++, 1, 1, 0.0, 0.0, 
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, DIV, 0, DIV), 25, 0));
		
		JLabel lblUserAccount = new JLabel(JFReportStr.Properties_SMTPUserAccount_text + " ");
		tfUserAccount = new JTextField();
		pnlConfig.add(lblUserAccount, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
		        GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(DIV, DIV, 0, 0), 0, 0));
		// Spans columns 1 to 3 so the account field runs under both the server field and the port
		// spinner.
		pnlConfig.add(tfUserAccount, new GridBagConstraints(1, row++, 3, 1, 0.0, 0.0,
		        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(DIV, DIV, 0, DIV), 0, 0));
		
		pnlConfig.add(initSupportAuthPanel(), new GridBagConstraints(0, row++, 4, 1, 1.0, 0.0, 
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(DIV, DIV, 0, DIV), 0, 0));
		
		return pnlConfig;
	}
	
	public FSCheckBoxPanel initSupportAuthPanel() {
		int row = 0;
		
		cbSupportAuth = new JCheckBox(JFReportStr.Properties_ServerSupportAuth_text);
		FSCheckBoxPanel cbpAuth = new FSCheckBoxPanel(cbSupportAuth );
		cbpAuth.setTitleColor(Color.blue);
		cbpAuth.setBorderColor(Color.gray);
		cbpAuth.setCBLeftInset(DIV);
		
		// The username and password fields go into the content pane of the checkbox panel, not
		// into this panel directly.
		JPanel pnlAuth = cbpAuth.getContentPane();
		pnlAuth.setLayout(new GridBagLayout());
		
		JLabel lblUsername = new JLabel(JFReportStr.Properties_SMTPUsername_text + " ");
		tfUsername = new JTextField();
		pnlAuth.add(lblUsername, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, 
				GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, DIV, 0, 0), 0, 0));
		pnlAuth.add(tfUsername, new GridBagConstraints(1, row++, 1, 1, 1.0, 0.0, 
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, DIV, 0, DIV), 0, 0));
		
		JLabel lblPassword = new JLabel(JFReportStr.Properties_SMTPPassword_text + " ");
		pfPassword = new JPasswordField();
		pnlAuth.add(lblPassword, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, 
				GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(DIV, DIV, 0, 0), 0, 0));
		pnlAuth.add(pfPassword, new GridBagConstraints(1, row++, 1, 1, 1.0, 0.0, 
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(DIV, DIV, 0, DIV), 0, 0));
		
		JLabel lblConfirm = new JLabel(JFReportStr.Properties_SMTPConfirmPW_text + " ");
		pfConfirm = new JPasswordField();
		pnlAuth.add(lblConfirm, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, 
				GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(DIV, DIV, DIV, 0), 0, 0));
		pnlAuth.add(pfConfirm, new GridBagConstraints(1, row++, 1, 1, 1.0, 0.0, 
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(DIV, DIV, DIV, DIV), 0, 0));
		
		return cbpAuth;
	}
	
	/**
	 * The two checkbox listeners refresh enabled states and mark the dialog modified. One shared
	 * DocumentListener covers all five text fields and the spinner has its own listener. setText
	 * and setValue calls in initValues and resetValues fire these listeners too, whenever they
	 * change the content.
	 */
	private void initAction() {
		cbEnable.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				enableComps();
				parent.setModified(true);
			}			
		});
		
		cbSupportAuth.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				enableComps();
				parent.setModified(true);
			}
		});
		DocumentListener dl = new DocumentListener() {
			public void insertUpdate(DocumentEvent de) {
				parent.setModified(true);
			}
			public void removeUpdate(DocumentEvent de) {
				parent.setModified(true);
			}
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
			public void stateChanged(ChangeEvent e) {
				parent.setModified(true);
			}
		});
	}
	
	/**
	 * Authentication counts as configured only if email is enabled and both the stored username
	 * and password are non-empty; for example, enabled=1 with username "ops" and an empty password
	 * leaves auth unchecked and the username unloaded. When email is disabled, the fields keep
	 * whatever text they already held.
	 */
	public void initValues(ReportGetEmailConfigRes res) {
		cbEnable.setSelected(res.enabled == 1);
		cbSupportAuth.setSelected(res.enabled == 1 && 
				!res.smtpusername.equals("") && !res.smtpPassword.equals(""));
		if(cbEnable.isSelected()) {
			tfServer.setText(res.smtpServer);
			sPort.setValue(res.smtpPort);
			tfUserAccount.setText(res.smtpuserAccount);
			if(cbSupportAuth.isSelected()) {
				tfUsername.setText(res.smtpusername);
				pfPassword.setText(res.smtpPassword);
				// The confirm field gets the stored password so a later isValidInput does not
				// report a mismatch.
				pfConfirm.setText(res.smtpPassword);
			}
		}
		enableComps();
	}
	
	/**
	 * Clears values belonging to disabled sections so they cannot be sent later. Disabling email
	 * clears the auth fields too, even when the auth box is still checked.
	 */
	public void resetValues() {
		if(!cbEnable.isSelected()) {
			tfServer.setText("");
			sPort.setValue(DEFAULT_PORT);
			tfUserAccount.setText("");
			tfUsername.setText("");
			pfPassword.setText("");
			pfConfirm.setText("");
		}
		
		if(!cbSupportAuth.isSelected()) {
			tfUsername.setText("");
			pfPassword.setText("");
			pfConfirm.setText("");
		}
		
		enableComps();
	}
	
	/**
	 * The auth box itself follows only the enable box. The credential fields need both boxes
	 * checked.
	 */
	public void enableComps() {
		boolean enabled = cbEnable.isSelected();
		boolean authEnabled = (cbSupportAuth.isSelected());
		
		tfServer.setEnabled(enabled);
		sPort.setEnabled(enabled);
		tfUserAccount.setEnabled(enabled);
		cbSupportAuth.setEnabled(enabled);		
		tfUsername.setEnabled(enabled && authEnabled);
		pfPassword.setEnabled(enabled && authEnabled);
		pfConfirm.setEnabled(enabled && authEnabled);
	}
	
	/**
	 * Returns true without checks when email is disabled. Checks run in order and each one
	 * overwrites msg. If both the server and the account fail, only the account message is shown.
	 */
	public boolean isValidInput() {
		if(!cbEnable.isSelected()) {
			return true;
		}
		
		String msg = "";
		// The server must be non-empty and pass IPTextField.isValidIP. An empty server gives the
		// "enter a value" message.
		if(tfServer.getText().length() <= 0) {
			msg = "Server: " + JFReportStr.Error_EnterAValue_text;
		} else if(!IPTextField.isValidIP(tfServer.getText())) {
			msg = "Server: " + JFReportStr.Error_EnterAValidIP_text;
		}
		String ua = tfUserAccount.getText();
		// The account field is optional, so only non-empty text is checked as an email address.
		if(!ua.equals("") && !FSEmailChecker.isValidEmailAddress(ua)) {
			msg = JFReportStr.Properties_SMTPUserAccount_text + ": " + JFReportStr.Error_NotValidEmailAddress_text;
		}
		
		// With auth off and no error so far, the passwords are irrelevant and input is accepted.
		if(!cbSupportAuth.isSelected() && msg.equals("")) {
			return true;
		}
			
		String ps1 = new String(pfPassword.getPassword());
		String ps2 = new String(pfConfirm.getPassword());
		// Two empty passwords are accepted. The mismatch check runs only when at least one field
		// has text and no earlier error is pending.
		if((!ps1.equals("") || !ps2.equals("")) && 
				msg.equals("") && !ps1.equals(ps2)) {
			msg = JFReportStr.Properties_SMTPPassword_text + ":" + JFReportStr.Error_PasswordsDontMatch_text;
		}
		
		if(!msg.equals("")) {
			JOptionPane.showMessageDialog(parent, msg, JFReportStr.Properties_Title_text, JOptionPane.ERROR_MESSAGE);
			return false;
		}
		return true;
	}
	
	/**
	 * Returns -1 if the RPC throws, 0 if it returns null, and otherwise the server's rc. Disabled
	 * sections are sent as empty strings and port 0, whatever the fields hold.
	 */
	public Integer setEmailProperties(GuiSANBridge guisb) {
		int ret = 0;
		
		SANHost host = guisb.getHost();
		ReportSetEmailConfigArgs args = new ReportSetEmailConfigArgs();
		ReportSetEmailConfigRes res = null;
		
		args.handle = host.getHandle();
		args.enabled = cbEnable.isSelected() ? 1 : 0;
		if(cbEnable.isSelected()) {
			args.smtpServer = tfServer.getText();
			// The cast holds because the default number model stores Integer values.
			args.smtpPort = (Integer)sPort.getValue();
			args.smtpuserAccount = tfUserAccount.getText();
		} else {
			args.smtpServer = "";
			args.smtpPort = 0;
			args.smtpuserAccount = "";
		}
		if(cbEnable.isSelected() && cbSupportAuth.isSelected()) {
			args.smtpusername = tfUsername.getText();
			args.smtpPassword = new String(pfPassword.getPassword());
		} else {
			args.smtpusername = "";
			args.smtpPassword = "";
		}
		
		try {
			res = host.getRPCServer().RPCReportSetEmailConfig_1(args);
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
		
		if(res != null) {
			ret = res.rc;
		}
		
		// Runs after any completed RPC, whatever its rc, but not on the exception path.
		resetValues();		
		return ret;
	}
}
