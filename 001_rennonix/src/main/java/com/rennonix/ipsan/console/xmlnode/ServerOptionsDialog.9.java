package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.help.SupportContextHelp;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.widget.FSCheckBoxPanel;
import com.rennonix.ipsan.console.widget.FSDirectionKeyEventListener;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.FSJSpinner;
import com.rennonix.ipsan.rpc.NASSetXMLConfigArgs;
import com.rennonix.ipsan.util.Cookie;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.util.UUEncode;
import com.rennonix.ipsan.xmlconfig.NNASProperties;
import com.rennonix.ipsan.xmlconfig.XAutoSaveConfigOption;
import com.rennonix.ipsan.xmlconfig.XProperties;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

@SuppressWarnings("serial")
public class ServerOptionsDialog extends FSJDialog implements FSDirectionKeyEventListener, SupportContextHelp {
	////////////////////////////////////////////////////////////////////////////////////////////////
	// Members
	////////////////////////////////////////////////////////////////////////////////////////////////
	JPanel autoSaveConfigPanel = new JPanel();
	FSJSpinner txtFldNASMaxActivityFileSize = null;
	FSJSpinner txtFldNASActivityLogLife = null;
	String[] dayValues = { "1", "2", "3", "4", "5", "6", "7" };
	/**
	 * Each entry divides 24 evenly, and each minute entry below divides 60 evenly.
	 */
	String[] hourValues = { "1", "2", "3", "4", "6", "8", "12", "24" };
	String[] minuteValues = { "5", "6", "10", "12", "15", "20", "30", "60" };
	/**
	 * Copies range from 0 to 100 in steps of 1, starting at 0. Toggling the check box sets the
	 * count to 1.
	 */
	SpinnerNumberModel txtNumCopiesModel = new SpinnerNumberModel(0, 0, 100, 1);

	final JCheckBox chkAutoSave = new JCheckBox(XmlNodeStr.chkEnableAutoSaveConfig_text);
	final JTextField txtTargetName = new JTextField(20);
	final JTextField txtFtpPort = new JTextField(3);
	final JTextField txtTargetDir = new JTextField(20);
	final JTextField txtUsername1 = new JTextField(20);
	JPasswordField txtPassword1 = new JPasswordField("sometwentycharacters", 23);
	JPasswordField txtConfirm1 = new JPasswordField("sometwentycharacters", 23);
	final FSJSpinner txtNumCopies = new FSJSpinner();
	final JComboBox comboIntervalValues = new JComboBox();
	final JComboBox comboInterval = new JComboBox();
	JLabel lblPasswdMatched1 = new JLabel("");

	private boolean passwdChanged1 = true;
	GuiSANBridge m_guiSANBridge = null;
	XProperties m_props = null;

	////////////////////////////////////////////////////////////////////////////////////////////////
	// Functions
	////////////////////////////////////////////////////////////////////////////////////////////////

	public void createAutoSaveConfigPanel() {
		JLabel lblTargetName = new JLabel(XmlNodeStr.AutoSaveConfig_lblTargetName_text);
		JLabel lblPort = new JLabel(XmlNodeStr.AutoSaveConfig_lblPort_text);
		JLabel lblTargetDir = new JLabel(XmlNodeStr.AutoSaveConfig_lblTargetDir_text);
		JLabel lblUsername1 = new JLabel(XmlNodeStr.AutoSaveConfig_lblUsername1_text);
		JLabel lblPassword1 = new JLabel(XmlNodeStr.AutoSaveConfig_lblPassword1_text);
		JLabel lblConfirm1 = new JLabel(XmlNodeStr.AutoSaveConfig_lblConfirm1_text);
		JLabel lblInterval = new JLabel(XmlNodeStr.AutoSaveConfig_lblInterval_text);
		JLabel lblNumCopies = new JLabel(XmlNodeStr.AutoSaveConfig_lblNumCopies_text);

		txtNumCopies.setModel(txtNumCopiesModel);
		autoSaveConfigPanel.setLayout(new GridBagLayout());

		// Toggling either way resets the interval to the first unit and first value and sets
		// copies to 1, besides enabling or disabling every field.
		chkAutoSave.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				txtTargetName.setEnabled(chkAutoSave.isSelected());
				txtFtpPort.setEnabled(chkAutoSave.isSelected());
				txtTargetDir.setEnabled(chkAutoSave.isSelected());
				txtUsername1.setEnabled(chkAutoSave.isSelected());
				txtPassword1.setEnabled(chkAutoSave.isSelected());
				txtConfirm1.setEnabled(chkAutoSave.isSelected());
				// Setting the unit first repopulates comboIntervalValues with the day list.
				// Selecting index 0 in an empty list would throw, so these two calls must stay in
				// this order.
				comboInterval.setSelectedIndex(0);
				comboInterval.setEnabled(chkAutoSave.isSelected());
				comboIntervalValues.setSelectedIndex(0);
				comboIntervalValues.setEnabled(chkAutoSave.isSelected());
				txtNumCopies.setValue(new Integer(1));
				txtNumCopies.setEnabled(chkAutoSave.isSelected());
			}
		});

		FSCheckBoxPanel pnlAutoSave = new FSCheckBoxPanel(chkAutoSave);
		pnlAutoSave.getContentPane().setLayout(new GridBagLayout());
		pnlAutoSave.getContentPane().add(lblTargetName, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 20, 5, 5), 0, 0));
		pnlAutoSave.getContentPane().add(txtTargetName, new GridBagConstraints(1, 0, 2, 1, 1.0, 0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 5, 5, 25), 0, 0));
		pnlAutoSave.getContentPane().add(lblPort, new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 20, 5, 5), 0, 0));
		pnlAutoSave.getContentPane().add(txtFtpPort, new GridBagConstraints(1, 1, 1, 1, 1.0, 0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 5, 25), 0, 0));
		pnlAutoSave.getContentPane().add(lblTargetDir, new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 20, 5, 5), 0, 0));
		pnlAutoSave.getContentPane().add(txtTargetDir, new GridBagConstraints(1, 2, 2, 1, 1.0, 0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 5, 25), 0, 0));
		pnlAutoSave.getContentPane().add(lblUsername1, new GridBagConstraints(0, 3, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 20, 5, 5), 0, 0));
		pnlAutoSave.getContentPane().add(txtUsername1, new GridBagConstraints(1, 3, 2, 1, 1.0, 0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 5, 25), 0, 0));
		pnlAutoSave.getContentPane().add(lblPassword1, new GridBagConstraints(0, 4, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 20, 5, 5), 0, 0));
		pnlAutoSave.getContentPane().add(txtPassword1, new GridBagConstraints(1, 4, 2, 1, 1.0, 0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 5, 25), 0, 0));
		pnlAutoSave.getContentPane().add(lblConfirm1, new GridBagConstraints(0, 5, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 20, 5, 5), 0, 0));
		pnlAutoSave.getContentPane().add(txtConfirm1, new GridBagConstraints(1, 5, 2, 1, 1.0, 0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 5, 25), 0, 0));
		pnlAutoSave.getContentPane().add(lblInterval, new GridBagConstraints(0, 6, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 20, 5, 5), 0, 0));
		pnlAutoSave.getContentPane().add(comboIntervalValues, new GridBagConstraints(1, 6, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
		pnlAutoSave.getContentPane().add(comboInterval, new GridBagConstraints(2, 6, 1, 1, 1.0, 0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 5, 25), 0, 0));
		pnlAutoSave.getContentPane().add(lblNumCopies, new GridBagConstraints(0, 7, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 20, 5, 5), 0, 0));
		pnlAutoSave.getContentPane().add(txtNumCopies, new GridBagConstraints(1, 7, 1, 1, 1.0, 0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 5, 25), 0, 0));

		DocumentListener docl = new DocumentListener() {
			public void changedUpdate(DocumentEvent e) {
				checkPasswd1();
			}

			public void removeUpdate(DocumentEvent e) {
				checkPasswd1();
			}

			public void insertUpdate(DocumentEvent e) {
				checkPasswd1();
			}
		};
		txtPassword1.getDocument().addDocumentListener(docl);
		txtConfirm1.getDocument().addDocumentListener(docl);

		txtPassword1.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				txtPassword1.selectAll();
			}
		});

		txtConfirm1.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				txtConfirm1.selectAll();
			}
		});

		// When passwdChanged1 is false, the first key pressed in either field clears both fields,
		// so the password and its confirmation are retyped together.
		txtPassword1.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if (!passwdChanged1) {
					txtPassword1.setText("");
					txtConfirm1.setText("");
					passwdChanged1 = true;
				}
			}
		});

		txtConfirm1.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if (!passwdChanged1) {
					txtPassword1.setText("");
					txtConfirm1.setText("");
					passwdChanged1 = true;
				}
			}
		});
		comboInterval.addItem(XmlNodeStr.ComboIntervalItem_Days_text);
		comboInterval.addItem(XmlNodeStr.ComboIntervalItem_Hours_text);
		comboInterval.addItem(XmlNodeStr.ComboIntervalItem_Minutes_text);
		comboInterval.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				updateComboIntervalValues(comboInterval.getSelectedIndex());
			}
		});
		txtTargetName.setEnabled(chkAutoSave.isSelected());
		txtFtpPort.setEnabled(chkAutoSave.isSelected());
		txtTargetDir.setEnabled(chkAutoSave.isSelected());
		txtUsername1.setEnabled(chkAutoSave.isSelected());
		txtPassword1.setEnabled(chkAutoSave.isSelected());
		txtConfirm1.setEnabled(chkAutoSave.isSelected());
		comboInterval.setEnabled(chkAutoSave.isSelected());
		comboIntervalValues.setEnabled(chkAutoSave.isSelected());
		txtNumCopies.setEnabled(chkAutoSave.isSelected());

		// Gridwidth 0 is GridBagConstraints.REMAINDER, so the panel spans the rest of its row.
		autoSaveConfigPanel.add(pnlAutoSave,
				new GridBagConstraints(0, 0, 0, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 10, 10));
		// Values are loaded only after the listeners are attached, so the unit selection can fill
		// the value list. When m_props or its auto-save option is null nothing is selected and the
		// value list stays empty.
		loadAutoSaveConfigValues();
	}


	public void updateComboIntervalValues(int interval) {
		comboIntervalValues.removeAllItems();

		// The indexes follow the order of the items added to comboInterval: 0 is days, 1 is hours
		// and 2 is minutes. Any other index leaves the value list empty.
		if (interval == 0)
			comboIntervalValues.setModel(new DefaultComboBoxModel(dayValues));
		else if (interval == 1)
			comboIntervalValues.setModel(new DefaultComboBoxModel(hourValues));
		else if (interval == 2)
			comboIntervalValues.setModel(new DefaultComboBoxModel(minuteValues));
	}

	public void loadAutoSaveConfigValues() {
		if (m_props == null)
			return;

		XAutoSaveConfigOption xasco = m_props.getAutoSaveConfigOption();

		if (xasco == null)
			return;

		// Selecting the check box first matters. The item listener fires only on a real state
		// change, and it resets interval and copies to defaults, so interval and copies must be
		// loaded after this line or they would be overwritten.
		chkAutoSave.setSelected(xasco.isEnabled());
		txtTargetName.setText(xasco.getTargetName());
		// A stored port of 0 is shown as 21, the standard FTP control port.
		txtFtpPort.setText(xasco.getPort() == 0 ? "21" : "" + xasco.getPort());
		txtTargetDir.setText(xasco.getTargetDir());

		String cookieStr = xasco.getcookie();

		// An empty cookie clears the credentials. Otherwise only the user name is restored from
		// the decoded cookie, and the password fields keep what they already hold.
		if (cookieStr.equals("")) {
			txtUsername1.setText("");

			txtPassword1.setText("");
			txtConfirm1.setText("");
		} else {
			Cookie ascookie = new Cookie();
			ascookie.setCookie(UUEncode.uudecode(cookieStr.getBytes()));
			txtUsername1.setText(ascookie.getUsername());
		}

		int interval = xasco.getInterval();

		if (interval == 0) {
			comboInterval.setSelectedIndex(0);
			comboIntervalValues.setSelectedIndex(0);
		} else {
			// The interval is in minutes and the largest nonzero unit wins. For example 2880 gives
			// 2 days, 120 gives 0 days and 2 hours, and 45 gives 0 days, 0 hours and 45 minutes.
			int days = interval / (24 * 60);
			int hours = interval / 60;
			int minutes = interval % 60;

			if (days != 0) {
				// Choosing the unit fires the action listener, which swaps in that unit's value
				// list. So the unit must be selected before the value; setting the value first
				// would search the wrong list.
				comboInterval.setSelectedIndex(0);
				comboIntervalValues.setSelectedItem("" + days);
			} else if (hours != 0) {
				comboInterval.setSelectedIndex(1);
				comboIntervalValues.setSelectedItem("" + hours);
			} else {
				comboInterval.setSelectedIndex(2);
				comboIntervalValues.setSelectedItem("" + minutes);
			}
		}

		txtNumCopies.setValue(new Integer(xasco.getCopies()));
	}

	/**
	 * Runs on every edit of either field. Both empty shows no message; otherwise the label reports
	 * match or mismatch.
	 */
	private void checkPasswd1() {
		String pwd1 = String.copyValueOf(txtPassword1.getPassword());
		String pwd2 = String.copyValueOf(txtConfirm1.getPassword());

		if (pwd1.length() == 0 && pwd2.length() == 0) {
			lblPasswdMatched1.setText("");
		} else if (pwd1.equals(pwd2)) {
			lblPasswdMatched1.setText(XmlNodeStr.AutoSaveConfig_PasswdMatch);
		} else {
			lblPasswdMatched1.setText(XmlNodeStr.AutoSaveConfig_PasswdMisMatch);
		}
	}

	String toHexString(byte[] bytes) {

		String strRet = "";

		for (int i = 0; i < bytes.length; i++) {
			Byte b = new Byte(bytes[i]);
			// two lowercase hex digits per byte
			strRet += String.format("%02x", b.intValue() & 0xff);
		}

		return strRet;
	}

	/**
	 * Splits digit pairs with single spaces: "0aff" becomes "0a ff". An odd length returns "".
	 */
	String toHexDisplayString(String hexStr) {
		if (hexStr.length() % 2 != 0)
			return "";

		String strRet = "";

		for (int i = 0; i < hexStr.length() / 2; i++)
			strRet += hexStr.substring(i * 2, (i + 1) * 2) + " ";

		strRet = strRet.trim();

		return strRet;
	}

	/**
	 * Expects pairs separated by single spaces, so the length plus one must be a multiple of 3.
	 * For example "0a ff" has length 5 and gives "0aff". Anything else returns "".
	 */
	String toHexString(String hexDisplayStr) {
		if ((hexDisplayStr.length() + 1) % 3 != 0)
			return "";

		String strRet = "";

		for (int i = 0; i < (hexDisplayStr.length() + 1) / 3; i++)
			strRet += hexDisplayStr.substring(i * 3, (i + 1) * 3 - 1);

		strRet.trim();

		return strRet;
	}

	/**
	 * "0aff" gives {10, -1}, because the cast wraps values above 127. An odd length returns null,
	 * and non-hex characters make parseInt throw.
	 */
	byte[] HexStrToBytes(String hexStr) {
		if (hexStr.length() % 2 != 0)
			return null;

		byte[] byteRet = new byte[hexStr.length() / 2];
		String strRet = "";

		for (int i = 0; i < hexStr.length() / 2; i++)
			byteRet[i] = (byte) Integer.parseInt(hexStr.substring(i * 2, (i + 1) * 2), 16);

		return byteRet;
	}

	/**
	 * Only mode 2 maps to target; 1 and every other value map to initiator.
	 */
	String toWWPNModeStr(int mode) {
		switch (mode) {
		case 1: // initiator
			break;
		case 2: // target
			return XmlNodeStr.FCModeValue_Target_text;
		}

		return XmlNodeStr.FCModeValue_Initiator_text;
	}

	public final boolean isServerIPsTabEnabled() {
		boolean[] option = m_guiSANBridge.checkOption(48);
		return option[1];
	}

	/**
	 * Returns true with no RPC when neither log value changed. Non-numeric spinner text makes
	 * parseInt throw.
	 */
	private boolean saveNASOptions() {
		int nRet = 0;
		// Check if NAS Options is updated
		if (!isNASOptionsUpdated())
		    return true;

		NNASProperties np = m_guiSANBridge.getNNASConfig().getNASProperties();
		np.getLog().setMaxLogSize(Integer.parseInt(txtFldNASMaxActivityFileSize.getText()));
		np.getLog().setMaxLogAge(Integer.parseInt(txtFldNASActivityLogLife.getText()));
		// The new log values are already in the in-memory NAS properties when the transaction
		// starts.
		if (m_guiSANBridge.beginTransaction(0, true, Global.findTopMostActiveWindow(), XmlNodeStr.ServerOptionsDialog_title) != 0)
		    return false;

        NASSetXMLConfigArgs arg = new NASSetXMLConfigArgs(
        		m_guiSANBridge.getHandle(),
        		GuiUtil.getEntireNASXML(m_guiSANBridge),
        		1,
        		0,0);
        Object[] args = { arg };
        // The method is passed by name as a string matching setXMLConfigRPC below, so renaming one
        // requires renaming the other.
        nRet = GuiUtil.invokeDefaultTaskProcessor(this, "setXMLConfigRPC",
        		args, XmlNodeStr.ServerOptionsDialog_title,
        		XmlNodeStr.SetXMLConfig_Progress_text);
        // A negative result counts as failure. The pending NAS config is aborted before the
        // transaction ends, and only then is the error shown.
        if (nRet<0) {
            m_guiSANBridge.abortNASConfig();
        	m_guiSANBridge.endTransaction();
    		new ErrorMessageDialog(this, XmlNodeStr.ServerOptionsDialog_title, nRet);
            return false;
        }

        // On success the config is committed before the transaction ends, matching the
        // abort-then-end order above.
        m_guiSANBridge.commitNASConfig();
        m_guiSANBridge.endTransaction(); return true;
	}

	////////////////////////////////////////////////////////////////////////////////////////////////
	// Function setXMLConfigRPC
	////////////////////////////////////////////////////////////////////////////////////////////////
	public Integer setXMLConfigRPC(NASSetXMLConfigArgs arg) {
	    int nRet;

	    try {
	    	// Exceptions are turned into error codes, so the caller always gets an Integer rather
	    	// than an exception.
	    	nRet = m_guiSANBridge.getHost().getRPCServer()
	    			.NASConsoleRPCSetXMLConfig_1(arg);
	    } catch (Exception ex) {
	    	nRet = IPStorError.getErrorCode(ex);
	    }

	    return new Integer(nRet);
	}

    // Check if NAS Options is updated
    private boolean isNASOptionsUpdated()
    {
    	NNASProperties np = m_guiSANBridge.getNNASConfig().getNASProperties();

        // Either log value differing from the stored NAS properties counts as an update.
        if (np.getLog().getMaxLogSize() != Integer.parseInt(
    											txtFldNASMaxActivityFileSize.getText()))
            return true;
        if (np.getLog().getMaxLogAge() != Integer.parseInt(
    											txtFldNASActivityLogLife.getText()))
            return true;

        return false;
    }

}
