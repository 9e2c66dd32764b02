/*
 * Shows a modal dialog that asks for a new hostname for the host behind a GuiSANBridge, checks it,
 * and sends it to the server over RPC. The OK button and the Enter key in the text field lead into
 * setHostname, Cancel leads into doCancel, and closing the window goes through DlgWindow to
 * endDialog. setHostname runs validation, a duplicate check against the open tree, an optional
 * reboot confirmation, a transaction, the RPC call and a logout, in that order, and returns at the
 * first step that fails. m_strHostname carries the outcome to callers of getHostname, and
 * Global.stepResult records it as a number.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.ConsoleFrame;
import com.rennonix.ipsan.console.XMLTree;
import com.rennonix.ipsan.console.accessiblity.AccessibilityPackage;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.help.SupportContextHelp;
import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.rpc.SetHostnameArgs;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/*
 * A dlg used to set hostname
 */
public class SetHostnameDialog extends FSJDialog implements SupportContextHelp {

	final static String DESCRIPTION = new String(XmlNodeStr.lblEnterNewHostname_text);
	final static String HOSTNAME = new String(XmlNodeStr.lblNewHostname_text);
	final static String	TITLE = new String(XmlNodeStr.SetHostname_title);
	final static String HOSTNAMEEFFECT = new String(XmlNodeStr.lblHostnameEffect_text);

	JLabel txtDescription = new JLabel(DESCRIPTION);
	JLabel txtHostnameEffect = new JLabel(HOSTNAMEEFFECT);
	JLabel lblNewHostname = new JLabel(HOSTNAME);
	JLabel lblOldHostname = new JLabel();
	JTextField txtHostname = new JTextField();
	JButton btnOk = new JButton();
	JButton btnCancel = new JButton();

	String m_strHostname = null;
	Container m_parentDlg = null;
	GuiSANBridge m_guisb = null;

    /**
     * Field initializers run before the constructor body, so Global.frame must already be a
     * ConsoleFrame when this dialog is built, or the cast throws.
     */
    AccessibilityPackage m_accPkg = ((ConsoleFrame)Global.frame).getAccessibilityPackage();

	/**
	 * The bridge must be stored before initDialog runs, because building the layout reads the
	 * current hostname from it.
	 */
	public SetHostnameDialog(Frame parentDlg, GuiSANBridge guiSANBridge) {
		super(parentDlg);
		m_parentDlg = parentDlg;
		m_guisb = guiSANBridge;
		initDialog();
		txtHostname.requestFocus();

	}

	private void initDialog() {
		setResizable(true);
		setModal(true);
		setTitle(TITLE);

		getContentPane().setLayout(new BorderLayout());

		GridBagLayout gbl = new GridBagLayout(); // default layout manager
													// for panel
                //GridBag section
		JPanel titlePanel = new JPanel() {
			public Insets getInsets() {
				return new Insets(5, 10, 5, 10);
			}
		};
		titlePanel.setLayout(new BorderLayout());
		titlePanel.setOpaque(false);

                titlePanel.setBackground(m_accPkg.getDialogTitleBackgroundColor());
		titlePanel.setBorder(BorderFactory.createEtchedBorder());

		txtDescription.setOpaque(false);
		titlePanel.add(txtDescription, BorderLayout.CENTER);
		getContentPane().add(titlePanel, BorderLayout.NORTH);

		JPanel basePanel = new JPanel() {
			public Insets getInsets() {
				return new Insets(5, 5, 5, 5);
			}
		};
		basePanel.setOpaque(false);
		basePanel.setBorder(BorderFactory.createEtchedBorder());

		// Shows the name as it is now; this same value is later compared against the typed name to
		// reject an unchanged hostname.
		lblOldHostname.setText(XmlNodeStr.lblOldHostname_text + "  " + m_guisb.getHost().getHostname());
		GBUtil.addControl(basePanel, gbl, lblOldHostname, 0, 0, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, null);

		txtHostname.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ENTER) {
					// Consuming Enter here stops Swing from also passing it to the root pane's key
					// bindings, where the OK default button would run setHostname a second time.
					e.consume();
					setHostname();
				}
			}
		});
		txtHostname.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				// Selecting all text on focus lets a retyped name replace the old entry, which
				// matters since failed checks send focus back here.
				txtHostname.selectAll();
			}
		});

		GBUtil.addControl(basePanel, gbl, lblNewHostname, 0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, null);

		GBUtil.addControl(basePanel, gbl, txtHostname, 1, 1, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, null);
		txtHostnameEffect.setOpaque(false);


		// The same GridBagLayout instance is installed on both basePanel and buttonPanel.
		basePanel.setLayout(gbl);
		getContentPane().add(basePanel, BorderLayout.CENTER);

		JPanel buttonPanel = new JPanel();
		buttonPanel.setBorder(BorderFactory.createEmptyBorder(3, 3, 5, 3)); // top, left, bottom, right
		buttonPanel.setLayout(gbl);
		buttonPanel.setOpaque(false);

		// Add OK button
		btnOk.setText(XmlNodeStr.btnOk_text);
        btnOk.setMnemonic(XmlNodeStr.SetHostnameDialog_Mnemonic_btnOk.charAt(0));
		GBUtil.addControl(buttonPanel, gbl, btnOk, 0, 0, 1, 1, 1.0 // wx: stretch
																// horizontal
				, 0.0 // wy: stretch vertical
				, GridBagConstraints.EAST, GridBagConstraints.NONE // resize:
																	// neither
																	// vertical
																	// nor
																	// horizontal
				, new Insets(5, 5, 5, 5)); // margin
		// Makes Enter anywhere in the dialog press OK, apart from the text field, whose own key
		// listener handles Enter.
		getRootPane().setDefaultButton(btnOk);

		btnCancel.setText(XmlNodeStr.btnCancel_text);
        btnCancel.setMnemonic(XmlNodeStr.SetHostnameDialog_Mnemonic_btnCancel.charAt(0));
		GBUtil.addControl(buttonPanel, gbl, btnCancel, 1, 0, 1, 1, 0.0 // wx: no
																	// stretch
				, 0.0 // wy: no stretch
				, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5)); // margin

		getContentPane().add(buttonPanel, BorderLayout.SOUTH);

		// listener section
		DlgWindow dlgWindow = new DlgWindow();
		addWindowListener(dlgWindow);
		DlgAction dlgAction = new DlgAction();
		btnOk.addActionListener(dlgAction);
		btnCancel.addActionListener(dlgAction);

		setResizable(true);
		pack();
	}

	/**
	 * Centers the dialog over its parent before showing it
	 */
	public void setVisible(boolean visible) {

		if (visible) {
			Rectangle bounds = getParent().getBounds();
			Dimension size = getSize();

			// Centers over the parent's bounds; for example, a parent at x=100 with width 800 and
			// a dialog 300 wide gives x = 100 + (800-300)/2 = 350.
			setLocation(bounds.x + (bounds.width - size.width) / 2, bounds.y + (bounds.height - size.height) / 2);
		}
		super.setVisible(visible);
	}

	class DlgWindow extends WindowAdapter {
		/**
		 * Window is closing
		 */
		public void windowClosing(WindowEvent event) {
			Object object = event.getSource();
			if (object == SetHostnameDialog.this)
				endDialog();
		}
	}

	/**
	 * Hide and dispose the dialog.
	 */
	void endDialog() {

		// Exceptions from hiding or disposing are ignored, so endDialog can be called from any
		// path without throwing.
		try {
			setVisible(false);
			dispose();
		} catch (Exception e) {
		}
	}

	class DlgAction implements ActionListener {
		public void actionPerformed(ActionEvent event) {
			Object object = event.getSource();

			if (object == btnCancel) {
				doCancel();
				// Cancel records step result 2, next to 1 and 3, which the RPC path sets.
				Global.stepResult = 2;
			} else if (object == btnOk) {
				setHostname();
			}
		}
	}

	private void doCancel() {
		m_strHostname = null;
		endDialog();
	}

	/**
	 * Checks run in order and stop at the first failure, each showing its own error message; the
	 * empty check comes first so the later charAt(0) cannot go out of range. The name matches the
	 * current one only if it is exactly equal, case included, and Character.isLetterOrDigit also
	 * accepts non-ASCII letters and digits. For example, "-node" fails the first-character check
	 * and "my host" fails on the space.
	 */
	private boolean isValidHostname(String hostname) {
		if (hostname.length() == 0) {
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.EmptyHostname_ERROR_text, TITLE, JOptionPane.ERROR_MESSAGE);
			return false;
		}
		if (hostname.compareTo(m_guisb.getHost().getHostname()) == 0) {
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.SameHostname_ERROR_text, TITLE, JOptionPane.ERROR_MESSAGE);
			return false;
		}

		// first char must be a letter or digit
		if (false == (Character.isLetterOrDigit(hostname.charAt(0)))) {
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.WrongFirstCharHostname_ERROR_text, TITLE, JOptionPane.ERROR_MESSAGE);
			return false;
		}

		for (int i = 1; i < hostname.length(); i++) {
			char c = hostname.charAt(i);
			if (false == (Character.isLetterOrDigit(c)|| (c=='_')|| (c=='-'))) // only letters, digits,'-','_'
			{
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.WrongCharacterHostname_ERROR_text, TITLE, JOptionPane.ERROR_MESSAGE);
				return false;
			}
		}

		// For EMC, the hostname cannot end with "-A" or "-B"
                if(m_guisb.isEMC()){
                    // Names ending in "-A" or "-B" are rejected when the bridge flag tested above
                    // is set; equals is case-sensitive, so "node-B" fails while "node-b" passes,
                    // and a one-character name skips the suffix test.
                    if(hostname.length() >= 2){
                        String suffix = hostname.substring(hostname.length()-2);
                        if(suffix.equals("-A")||suffix.equals("-B")){
                            JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.HostnameCannotEndWithAB, TITLE, JOptionPane.ERROR_MESSAGE);
                            return false;
                        }
                    }
                }
		return true;
	}

	/*
	   *  Search open connections
	   */
	private boolean isDupliateHostname(String hostname) {
		// With no tree open, nothing can clash, so the name counts as free; otherwise any bridge
		// the tree finds under that name means the name is already in use.
		XMLTree tree = (XMLTree) Global.tree;
		if (null == tree)
			return false;

		GuiSANBridge guisb_old = tree.getGuiSANBridge(hostname);

		if (null != guisb_old) {
			return true;
		}

		return false;
	}

	private void setHostname() {
		SANHost sanHost = m_guisb.getHost();

		// check if the hostname is OK
		if (!isValidHostname(txtHostname.getText().trim())) {
			m_strHostname = null;
			txtHostname.requestFocus(); // set focus to the new edit item
			return;
		}

		// check if a server with this hostname is already open
		if (isDupliateHostname(txtHostname.getText().trim())) {
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.SetHostname_duplicateHostName, TITLE, JOptionPane.ERROR_MESSAGE);
			m_strHostname = null;
			txtHostname.requestFocus(); // set focus to the new edit item
			return;
		}

		if (  !Global.expressConfigVTL ) {
			// In express VTL configuration the reboot question is skipped; otherwise any answer
			// other than Yes returns and keeps the dialog open.
			int reply = JOptionPane.showConfirmDialog(Global.findTopMostActiveWindow(), XmlNodeStr.SetHostname_RebootServer_msg, TITLE, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
			if (reply != JOptionPane.YES_OPTION)
				return;
		}

		// From here getHostname returns the new name, unless the transaction below fails to
		// begin.
		m_strHostname = txtHostname.getText().trim();
		// A negative result means the transaction did not start, so the name is cleared and the
		// dialog stays open without any RPC.
		int ret = RPC.call.TaskDlgBeginTransaction(m_guisb, 0, true, Global.findTopMostActiveWindow(), TITLE, true);
		if (ret < 0) {
			m_strHostname = null;
			return;
		}

		// The name is sent as bytes in the platform default charset together with the host handle.
		SetHostnameArgs arg = new SetHostnameArgs(sanHost.getHandle(), m_strHostname.getBytes());

		int nRet;
		try {
			nRet = sanHost.getRPCServer().SANConsoleRPCSetHostname_1(arg);
			// An RPC return of 0 gives step result 1; any other return gives 3 and the dialog
			// still logs out and closes.
			Global.stepResult = nRet == 0 ? 1 : 3;
		} catch (Exception ex) {
			// On an exception the transaction is aborted and ended here, and the dialog stays
			// open, but m_strHostname keeps the attempted name.
			m_guisb.abort();
			m_guisb.endTransaction();
			ex.printStackTrace();
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.SetHostnameFail_ERROR_text, TITLE, JOptionPane.ERROR_MESSAGE);
			Global.stepResult = 3;
			return;
		}

		// The local host record takes the new name only after a zero RPC return.
		m_guisb.logout();
		if (1 == Global.stepResult)
			m_guisb.getHost().setHostname(m_strHostname);

		endDialog();
	}

	/**
	 * Returns null after Cancel, a failed check, a duplicate name or a transaction that did not
	 * begin; otherwise it returns the name that was last attempted.
	 */
	public String getHostname() {
		return m_strHostname;
	}

	public String contextHelpURL() {
		// Builds the help location from the configured directory and file, with a fixed anchor
		// fragment.
		return Global.contextSensitiveHelpDirectory + "/" + Global.vtlHelpFile + "#1089650";
	}
}
