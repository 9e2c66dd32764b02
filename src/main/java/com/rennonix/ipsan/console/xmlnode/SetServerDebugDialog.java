/*
 * Shows a modal dialog where the user picks debug levels for three server components (TLE, IOCORE,
 * FC target). Each component has a combo box of DebugSettingCommand entries, preselected from the
 * bridge's stored debug option. The constructor builds and shows the dialog and blocks until it is
 * hidden, so isOkClicked means something only after the constructor returns. A "disable all"
 * checkbox and the combo listeners keep each other in step through the m_disabling flag. On OK the
 * chosen levels are written into the debug option, packed into one int by DebugLevels and sent by
 * setDebugLevelsRPC inside a bridge transaction, and a message box reports the outcome.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.help.SupportContextHelp;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.rpc.SetDebugLevelArgs;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.XDebugOption;
import com.rennonix.ipsan.xmlconfig.XSANBridge;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class SetServerDebugDialog extends FSJDialog implements SupportContextHelp {
	/**
	 * Levels carried by each combo's Disable entry; setDebug compares the stored option against
	 * all three to choose the all-disabled success message. The FC target value is 2, not 0.
	 */
	public static final int TLE_DEBUG_DISABLED = 0;
	public static final int IOSCORE_DEBUG_DISABLED = 0;
	public static final int FCTGT_DEBUG_DISABLED = 2;
	/**
	 * Set while disableAllDebug resets the combos, so the item listener does not untick the
	 * checkbox partway through.
	 */
	boolean m_disabling = false;

	protected BevelBorder bevelBorderLowered;

	JCheckBox chkDisableAllDebug = new JCheckBox(XmlNodeStr.lblSetServerDebugChkDisableAllDebug);

	JLabel lblTLEDebug = new JLabel(XmlNodeStr.lblSetServerDebugChkTLEDebug);
	JLabel lblIOCOREDebug = new JLabel(XmlNodeStr.lblSetServerDebugChkIOCOREDebug);
	JLabel lblFCTGTDebug = new JLabel(XmlNodeStr.lblSetServerDebugChkFCTGTDebug);
	JComboBox cbTLEDebug = new JComboBox();
	JComboBox cbIOCOREDebug = new JComboBox();
	JComboBox cbFCTGTDebug = new JComboBox();

	EtchedBorder etchedBorderLowered;
	JPanel serverDebugPanel = new JPanel();

	JLabel lblDescription = new JLabel(XmlNodeStr.lblSetServerDebugDescription);

	JPanel panelOptions;

	JButton okButton = new JButton(XmlNodeStr.OkButton);
	JButton cancelButton = new JButton(XmlNodeStr.CancelButton);
	Frame parentFrame = null;

	/**
	 * Set by OK or Cancel; it stays false if the constructor returned early on a null bridge.
	 */
	public boolean m_ok = false;

	XSANBridge m_xsb = null;
	GuiSANBridge m_guisb = null;
	SANHost m_sanHost = null;
	XDebugOption m_xdo = null;

	public SetServerDebugDialog(Frame parentFrame, GuiSANBridge guisb) {
		super(parentFrame, XmlNodeStr.lblSetServerDebugTitle, true);
		this.bevelBorderLowered = new BevelBorder(1);
		this.etchedBorderLowered = new EtchedBorder(1);
		this.panelOptions = new JPanel();
		this.parentFrame = parentFrame;
		this.m_guisb = guisb;

		// With no bridge the dialog is never built or shown, and the constructor returns at once.
		if (m_guisb == null)
			return;

		m_xsb = m_guisb.xsb;
		m_sanHost = m_guisb.getHost();

		// May be null; then the combos keep their first entries and setDebug returns without
		// sending anything.
		m_xdo = m_xsb.getProperties().getDebugOption();

		initDialog();
	}

	public void initDialog() {

		this.setModal(true);
		this.getContentPane().setLayout(new BorderLayout());

		int row = 0;

		/** panel options **/
		panelOptions.setLayout(new GridBagLayout());
		panelOptions.setOpaque(true);
		this.getContentPane().add(panelOptions, BorderLayout.CENTER);

		/** description **/
		panelOptions.add(lblDescription, new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(10, 20, 0, 0), 0, 0));

		/** server debug panel **/
		serverDebugPanel.setLayout(new GridBagLayout());
		serverDebugPanel.setBorder(etchedBorderLowered);
		// A gridwidth of 0 is GridBagConstraints.REMAINDER, so the panel spans the rest of the
		// row; weights of 1.0 let it take extra space on resize.
		panelOptions.add(serverDebugPanel, new GridBagConstraints(0, row++, 0, 1, 1.0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.BOTH, new Insets(10, 20, 0, 20), 0, 0));

		int row2 = 0;
		int col = 0;

		/** TLE Debug **/
		serverDebugPanel.add(lblTLEDebug, new GridBagConstraints(col++, row2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(10, 20, 0, 0), 0, 0));
		// The combo's REMAINDER gridwidth ends the row, so the next label starts a new row at the
		// incremented row2.
		serverDebugPanel.add(cbTLEDebug, new GridBagConstraints(col++, row2++, 0, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(10, 0, 0, 10), 0, 0));

		/** IOCORE Debug **/
		col = 0;
		serverDebugPanel.add(lblIOCOREDebug, new GridBagConstraints(col++, row2, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 20, 0, 0), 0, 0));
		serverDebugPanel.add(cbIOCOREDebug, new GridBagConstraints(col++, row2++, 0, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 0, 0, 10), 0, 0));

		/** FCTGT Debug **/
		col = 0;
		serverDebugPanel.add(lblFCTGTDebug, new GridBagConstraints(col++, row2, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 20, 0, 0), 0, 0));
		serverDebugPanel.add(cbFCTGTDebug, new GridBagConstraints(col++, row2++, 0, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 0, 0, 10), 0, 0));

		/** disable all option **/
		chkDisableAllDebug.setForeground(getTagColor());
		chkDisableAllDebug.setFont(getTagFont());
		chkDisableAllDebug.setVisible(true);
		panelOptions.add(chkDisableAllDebug, new GridBagConstraints(0, row++, 0, 1, 1.0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.BOTH, new Insets(10, 20, 0, 20), 0, 0));
		CheckBoxChangeListener chkChangeListner = new CheckBoxChangeListener();
		chkDisableAllDebug.addChangeListener(chkChangeListner);

		/** buttons **/
		okButton.setMnemonic((int) XmlNodeStr.ServerOptionsDialog_Mnemonic_btnOk.charAt(0));
		okButton.setEnabled(true);
		cancelButton.setMnemonic((int) XmlNodeStr.ServerOptionsDialog_Mnemonic_btnCancel.charAt(0));
		cancelButton.setEnabled(true);

		okButton.addActionListener(new OptAction());
		cancelButton.addActionListener(new OptAction());

		getRootPane().setDefaultButton(okButton);

		JPanel btnPanel = new JPanel();
		btnPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
		btnPanel.add(okButton);
		btnPanel.add(cancelButton);

		// set the debug level targets of combo boxes
		// TLE
		cbTLEDebug.addItem(new DebugSettingCommand("Disable", "echo \"debug=0\" > /proc/tle", TLE_DEBUG_DISABLED));
		cbTLEDebug.addItem(new DebugSettingCommand("Enable", "echo \"debug=1\" > /proc/tle", 1));

		// IOCORE
		cbIOCOREDebug.addItem(new DebugSettingCommand("Disable",
				"echo \"ipstor debug_level 0\" > /proc/ipstor/ipstor", IOSCORE_DEBUG_DISABLED));
		// IOCORE gets levels 1 to 3 after Disable, so indices 0..3 match levels 0..3.
		for (int i = 1; i < 4; i++)
			cbIOCOREDebug.addItem(new DebugSettingCommand(String.valueOf(i),
					"echo \"ipstor debug_level " + String.valueOf(i) + "\" > /proc/ipstor/ipstor", i));

		// FC TGT
		cbFCTGTDebug.addItem(new DebugSettingCommand("Disable", "ipstor_test fc-debug2", FCTGT_DEBUG_DISABLED));
		// Seven labels for levels 1 to 7; entry i takes fcDebugString[i - 1], so the array must
		// keep at least seven elements for the loop below.
		String[] fcDebugString = new String[] { "Show IN/OUT function trace", "Display Error messages only",
				"Display SCSI command info", "Display IOCTL trace", "Display all messages",
				"Display detailed SCSI command info", "Display client authentication trace" };
		for (int i = 1; i <= 7; i++) {
			cbFCTGTDebug.addItem(new DebugSettingCommand(fcDebugString[i - 1], "ipstor_test fc-debug"
					+ String.valueOf(i), i));
		}

		// A stored value in range selects the entry at that index: IOCORE 2 selects the "2" entry,
		// while -1 or 5 leaves Disable chosen. For FC target only 1..7 are used, and the entry at
		// that index carries the same level.
		if (m_xdo != null) {
			// set server debug levels to the FC target combo box
			int tgt = m_xdo.getBMR();
			if (tgt > 0 && tgt < 8)
				cbFCTGTDebug.setSelectedIndex(tgt);

			// set server debug levels to the TLE combo box
			int tle = m_xdo.getTLE();
			if (tle >= 0 && tle <= 1)
				cbTLEDebug.setSelectedIndex(tle);

			// set server debug levels to the IOCORE combo box
			int iocore = m_xdo.getIOCore();
			if (iocore >= 0 && iocore < 4)
				cbIOCOREDebug.setSelectedIndex(iocore);
		}

		setComponentsEnabled();

		// Item listeners are added only after preselection, so applying the stored levels does not
		// touch the checkbox.
		ComboBoxItemListener cbItemListener = new ComboBoxItemListener();
		cbTLEDebug.addItemListener(cbItemListener);
		cbIOCOREDebug.addItemListener(cbItemListener);
		cbFCTGTDebug.addItemListener(cbItemListener);

		this.getContentPane().add(btnPanel, BorderLayout.SOUTH);
		this.setResizable(true);
		this.pack();
		Util.centerWindow(parentFrame, this);
		// The dialog is modal, so this call blocks until OK or Cancel hides it; the lines after it
		// run once the user is done.
		this.setVisible(true);
		this.dispose();

		addWindowListener(new WindowAdapter() {

			public void windowClosing(WindowEvent e) {
				SetServerDebugDialog.this.setVisible(false);
				SetServerDebugDialog.this.dispose();
			}

			public void windowClosed(WindowEvent e) {
				SetServerDebugDialog.this.setVisible(false);
				SetServerDebugDialog.this.dispose();
			}
		});
	}// end initDialog

	public boolean isOkClicked() {
		return m_ok;
	}

	/**
	 * Only a true argument acts; unticking the checkbox leaves the combos as they are. Without
	 * m_disabling, setting TLE to 0 while IOCORE is still at 3 would fire the item listener and
	 * untick the box before the other two were reset.
	 */
	void disableAllDebug(boolean disable) {
		if (disable) {
			m_disabling = true;

			// index 0 of each combo box is its "Disable" entry
			cbTLEDebug.setSelectedIndex(0);
			cbIOCOREDebug.setSelectedIndex(0);
			cbFCTGTDebug.setSelectedIndex(0);

			m_disabling = false;
		}
	}

	/**
	 * Unticks the checkbox when any combo is off its Disable entry. It never ticks it, so choosing
	 * Disable on all three by hand leaves the box as it was.
	 */
	void updateChkDisableAllDebugButton() {
		if (cbTLEDebug.getSelectedIndex() != 0
				|| cbIOCOREDebug.getSelectedIndex() != 0
				|| cbFCTGTDebug.getSelectedIndex() != 0)
			chkDisableAllDebug.setSelected(false);
	}

	/**
	 * A ChangeListener on a checkbox fires for any button model change, such as press or rollover,
	 * not only selection. While the box is ticked, each such event reapplies index 0 to every
	 * combo.
	 */
	class CheckBoxChangeListener implements ChangeListener {
		public void stateChanged(ChangeEvent e) {
			if (e.getSource() == chkDisableAllDebug)
				disableAllDebug(chkDisableAllDebug.isSelected());
			else if (!m_disabling)
				updateChkDisableAllDebugButton();

			setComponentsEnabled();
		}
	}

	class ComboBoxItemListener implements ItemListener {
		public void itemStateChanged(ItemEvent e) {
			if (!m_disabling)
				updateChkDisableAllDebugButton();
		}
	}

	class OptAction implements ActionListener {
		public void actionPerformed(ActionEvent event) {
			Object object = event.getSource();
			// The dialog is hidden before setDebug runs, so the task and result message boxes
			// appear without it on screen.
			if (object == okButton) {
				m_ok = true;
				endDialog();
				setDebug();
			}

			if (object == cancelButton) {
				m_ok = false;
				endDialog();
			}
		}
	}

	/**
	 * end dialog
	 */
	void endDialog() {
		this.setVisible(false);
	}// end endDialog

	/**
	 * set server debug level
	 */
	void setDebug() {
		// ret is always replaced by beginTransaction's result once the null check passes.
		int ret = 1;
		DebugSettingCommand command = null;

		if (m_guisb == null || m_xdo == null)
			return;

		int iocore = -1;
		int tgt = -1;
		int tle = -1;

		/** perform the XRPC to set the debug level **/
		/** start a transaction **/
		ret = m_guisb.beginTransaction(0, true,
				XmlNodeStr.lblSetServerDebugTitle);

		// If the transaction does not start, nothing is sent and beginTransaction's value decides
		// the outcome below.
		if (ret == 0) {
			/** get the selected debug level **/
			if ((command = (DebugSettingCommand) cbTLEDebug.getSelectedItem()) != null) {
				tle = command.getLevel();
				m_xdo.setTLE(tle);
			}

			if ((command = (DebugSettingCommand) cbIOCOREDebug.getSelectedItem()) != null) {
				iocore = command.getLevel();
				m_xdo.setIOCore(iocore);
			}

			if ((command = (DebugSettingCommand) cbFCTGTDebug.getSelectedItem()) != null) {
				tgt = command.getLevel();
				m_xdo.setBMR(tgt);
			}

			// A combo with no selection leaves its level at -1, which getLevels sends as 0xFF.
			DebugLevels debugLevels = new DebugLevels(iocore, tgt, tle);

			Object[] args = { m_guisb, debugLevels };
			// The string names setDebugLevelsRPC below, and args matches its two parameters in
			// order; both must change together.
			ret = GuiUtil.invokeDefaultTaskProcessor(this, "setDebugLevelsRPC", args,
					XmlNodeStr.lblSetServerDebugTitle, XmlNodeStr.SetServerDebugDialog_SettingDebugTask_text);

			/** end transaction **/
			m_guisb.endTransaction();

		}

		// Zero means success; a positive value shows no message and leaves Global.lastOperation
		// unchanged.
		if (ret == 0) {
			Global.lastOperation = Global.OP_SUCCEEDED;

			// All three at their disabled levels (0, 0 and 2) selects the disable-specific
			// message.
			if (m_xdo.getTLE() == TLE_DEBUG_DISABLED && m_xdo.getIOCore() == IOSCORE_DEBUG_DISABLED
					&& m_xdo.getBMR() == FCTGT_DEBUG_DISABLED) {
				JOptionPane.showMessageDialog(Global.frame,
						XmlNodeStr.SetServerDebugDialog_DisableTaskSucceed_text, XmlNodeStr.lblSetServerDebugTitle,
						JOptionPane.INFORMATION_MESSAGE);
			} else {
				JOptionPane.showMessageDialog(Global.frame,
						XmlNodeStr.SetServerDebugDialog_TaskSucceed_text, XmlNodeStr.lblSetServerDebugTitle,
						JOptionPane.INFORMATION_MESSAGE);
			}

		} else if (ret < 0) {
			JOptionPane.showMessageDialog(Global.frame,
					XmlNodeStr.SetServerDebugDialog_TaskFailed_text, XmlNodeStr.lblSetServerDebugTitle,
					JOptionPane.ERROR_MESSAGE);

			Global.lastOperation = Global.OP_FAILED;
		}
	}// end setDebug

	/**
	 * perform a XRPC to set the debug output level to the specific server
	 * 
	 * @param guisb
	 *            - the SAN bridge
	 * @param levels
	 *            - the debug levels to set
	 * @return the result code of the call
	 */
	public Integer setDebugLevelsRPC(GuiSANBridge guisb, DebugLevels levels) {
		// Stays -1 if the bridge, levels, host or SAN bridge is missing; xsb is fetched only for
		// that check.
		int ret = -1;
		SANHost host = null;
		XSANBridge xsb = null;

		if (guisb != null && levels != null) {
			if ((host = guisb.getHost()) != null) {
				if ((xsb = guisb.getSANBridge()) != null) {
					try {
						SetDebugLevelArgs arg = new SetDebugLevelArgs(host.getHandle(), levels.getLevels());
						ret = host.getRPCServer().SANConsoleRPCSetDebugLevel_1(arg);

						// A nonzero reply aborts the bridge's pending changes; zero commits them
						// and then syncs the XML configuration.
						if (ret != 0)
							guisb.abort();
						else {
							guisb.commit();
							guisb.syncXML();
						}
					} catch (Exception ex) {
						// Any exception also aborts, and its error code is returned in place of a
						// reply.
						guisb.abort();
						ret = IPStorError.getErrorCode(ex);
					}
				}
			}
		}
		return new Integer(ret);
	}

	private Font getTagFont() {
		return ConsoleFontTable.Dialog_Plain_12;
	}

	private Color getTagColor() {
		return ConsoleFontTable.getFontColor();
	}

	private void setComponentsEnabled() {
		// Always enables all three combos; the checkbox state never disables them.
		final boolean bEnabled = true;

		cbTLEDebug.setEnabled(bEnabled);
		cbIOCOREDebug.setEnabled(bEnabled);
		cbFCTGTDebug.setEnabled(bEnabled);
	}

	// inner class for debug commands
	class DebugSettingCommand {
		/**
		 * toString returns this label, which is the text the combo box shows for the entry.
		 */
		String m_label = "";
		String m_command = "";
		int m_level = -1;

		DebugSettingCommand(String label, String command, int level) {
			m_label = label;
			m_command = command;
			m_level = level;
		}

		public String toString() {
			return m_label;
		}

		public String getCommand() {
			return m_command;
		}

		public int getLevel() {
			return m_level;
		}
	}

	// inner class for debug levels
	class DebugLevels {
		int tleLevel = -1;
		int iocoreLevel = -1;
		int tgtLevel = -1;

		/**
		 * The parameter order is iocore, tgt, tle, matching the call in setDebug rather than the
		 * field order.
		 */
		DebugLevels(int iocore, int tgt, int tle) {
			tleLevel = tle;
			iocoreLevel = iocore;
			tgtLevel = tgt;
		}

		/**
		 * Packs IOCORE into bits 24-31, FC target into 16-23 and TLE into 8-15, leaving the low
		 * byte zero; an unset negative level becomes 0xFF. For example, iocore 3, tgt 2 and tle 1
		 * give 0x03020100 (50462976). An IOCORE byte of 0x80 or more, such as 0xFF, makes the int
		 * negative.
		 */
		public int getLevels() {
			int tle = (tleLevel < 0) ? 0xFF : tleLevel;
			int iocore = (iocoreLevel < 0) ? 0xFF : iocoreLevel;
			int tgt = (tgtLevel < 0) ? 0xFF : tgtLevel;

			int level = (iocore & 0xFF) << 24 | (tgt & 0xFF) << 16 | (tle & 0xFF) << 8;

			return level;
		}
	}

	@Override
	public String contextHelpURL() {
		// Joins the help directory and help file, then appends a fixed anchor.
		return Global.contextSensitiveHelpDirectory + "/" + Global.vtlHelpFile + "#1188313";
	}

}// end SetServerDebugDialog
