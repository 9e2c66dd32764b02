/*
 * Provides the modal dialog for editing one virtual tape's properties. The first tab holds
 * barcode, capacity on demand, write protection and media type, and a second tab embeds an
 * auto-archive panel. Everything is built and shown from the constructor, which blocks until OK or
 * Cancel hides the dialog. On a valid OK it builds a fresh XTapeProperties from the controls plus
 * values copied from the tape, and records the remote data set and export key choices. The caller
 * then reads isOkClicked, isChanged, getRemoteDataSet, getResetExportKey and getExportKey, all of
 * which depend on state set by that OK handler.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.help.SupportContextHelp;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.BarcodeTextField;
import com.rennonix.ipsan.console.widget.FSCheckBoxPanel;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.FSJSpinner;
import com.rennonix.ipsan.console.wizard.createlibrary.AutoArchiveInfoPanel;
import com.rennonix.ipsan.rpc.ISKey;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.xmlconfig.XRemoteDataSet;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XTapeLibraryProperties;
import com.rennonix.ipsan.xmlconfig.XTapeProperties;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;

import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ChangeTapePropertiesDialog extends FSJDialog implements
		SupportContextHelp {

	JLabel lblDescription = new JLabel(
			XmlNodeStr.lblChangeTapePropertiesDescription);
	JLabel lblTapeNameTag = new JLabel(XmlNodeStr.lblTapeName);
	JLabel lblTapeName = new JLabel();
	JLabel lblBarcode = new JLabel(XmlNodeStr.lblBarcode);
	BarcodeTextField txtBarcode = new BarcodeTextField();

	JLabel lblMaxCapTape = new JLabel();

	JCheckBox chkCompression = new JCheckBox();

	JCheckBox chkWriteProtection = new JCheckBox();
	JCheckBox chkTapeCapOnDemand = new JCheckBox();
	FSCheckBoxPanel tapeCapOnDemandPanel = new FSCheckBoxPanel(
			chkTapeCapOnDemand);
	FSJSpinner txtMaxCapTape = new FSJSpinner();
	SpinnerNumberModel txtMaxCapTapeModel;

	JPanel maxPanel = new JPanel();
	JPanel panelOptions = new JPanel();
	JComboBox comboUnit1 = new JComboBox();

	JLabel lblMediaType = new JLabel();
	JLabel lblMediaTypeString = new JLabel();

	String maxUnit = "MB";
	/**
	 * Maximum capacity in MB, recomputed from the spinner only by validateData through updateUnit
	 * and updateSize; it stays 0 until the first OK press.
	 */
	int max = 0;

	JButton okButton = new JButton(XmlNodeStr.OkButton);
	JButton cancelButton = new JButton(XmlNodeStr.CancelButton);
	Frame parentFrame = null;

	JCheckBox chkAutoArchive = new JCheckBox();

	JCheckBox chkBoxAutoEject = new JCheckBox(
			XmlNodeStr.chkAutoArchiveEjectToIESlot_text);
	FSCheckBoxPanel autoArchivePane = new FSCheckBoxPanel(chkAutoArchive);

	JRadioButton rbtnCopy = new JRadioButton();
	JTextArea txtCopy = new JTextArea();
	JRadioButton rbtnMove = new JRadioButton();
	JTextArea txtMove = new JTextArea();
	ButtonGroup grpRadio = new ButtonGroup();
	/**
	 * Starts as the tape's current properties and is replaced by the newly built object on a valid
	 * OK, which is what isChanged later compares against the tape.
	 */
	XTapeProperties m_xtp;
	// Export key state for auto-archive with encryption
	boolean m_setKey = false;
	ISKey m_key = null;
	/**
	 * Remote data set chosen on OK: the panel's set when auto-archive is on, otherwise the tape's
	 * existing one; null before OK.
	 */
	XRemoteDataSet m_xrds = null;
	String m_barcode;
	String m_tapeName;

	GuiNode m_node;
	XVirtualDev m_xvd;
	GuiVirtualDev m_guivd;
	SANHost m_sanHost;
	/**
	 * Id of the edited virtual device, taken from the device in the constructor.
	 */
	public int m_vid;
	/**
	 * Set true only by a successful OK; Cancel and the window close box leave it false.
	 */
	public boolean m_ok = false;
	String m_barcodeBegin = null;
	/**
	 * Library barcode bounds, filled in by insideBarcodeRange and then used to format the
	 * out-of-range warning, so that call must come first.
	 */
	String m_barcodeEnd = null;
	XSANBridge m_xsb = null;

	JTabbedPane TapePropertiesTabbedPane = new JTabbedPane();
	AutoArchiveInfoPanel m_autoArchiveInfoPanel;

	protected EtchedBorder etchedBorderLowered = new EtchedBorder(
			EtchedBorder.LOWERED);

	/**
	 * The node must be a GuiVirtualDev, since it is cast to one here and used to test for tape
	 * caching tapes.
	 */
	public ChangeTapePropertiesDialog(Frame parentFrame, GuiNode node,
			SANHost sanHost, XVirtualDev xvd, String barcode) {

		super(parentFrame, XmlNodeStr.ChangeTapePropertiesTitle, true);

		this.parentFrame = parentFrame;
		this.m_vid = 0;

		m_node = node;
		m_xvd = xvd;
		m_guivd = (GuiVirtualDev) node;
		m_sanHost = sanHost;
		m_xtp = xvd.getTapeProperties();
		m_vid = xvd.getID();
		m_barcode = barcode;
		m_tapeName = xvd.getName();
		m_xsb = xvd.getSANBridge();

		// The unit combo must be filled before initDialog, because initDialog shows and blocks the
		// dialog.
		initComboUnit();

		initDialog();
	}

	public void initDialog() {
		setModal(true);
		getContentPane().setLayout(new BorderLayout());
		int row = 0;

		panelOptions.setLayout(new GridBagLayout());
		panelOptions.setBorder(etchedBorderLowered);
		panelOptions.setOpaque(true);

		panelOptions.add(lblTapeNameTag, new GridBagConstraints(0, row, 1, 1,
				0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(5, 10, 0, 0), 0, 0));
		lblTapeName.setText(m_tapeName);
		panelOptions.add(lblTapeName, new GridBagConstraints(1, row++, 1, 1,
				0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(5, 6, 0, 0), 0, 0));

		panelOptions.add(lblBarcode, new GridBagConstraints(0, row, 1, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(10, 10, 0, 0), 0, 0));
		// Tape caching tapes keep their barcode, so the field is disabled for them.
		txtBarcode.setEnabled(!m_guivd.isTapeCachingTape());
		txtBarcode.setText(m_barcode);
		panelOptions.add(txtBarcode, new GridBagConstraints(1, row++, 1, 1,
				0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(10, 6, 0, 0), 0, 0));

		chkTapeCapOnDemand.setText(XmlNodeStr.lblTapeOnDemand_text);
		// The checkbox is enabled only when capacity on demand is already on, so the dialog can
		// turn it off but never on.
		if (m_xtp.getCapacityOnDemand()) {
			chkTapeCapOnDemand.setEnabled(true);
			chkTapeCapOnDemand.setSelected(true);
		} else {
			chkTapeCapOnDemand.setEnabled(false);
		}
		chkTapeCapOnDemand.addChangeListener(new CheckBoxChangeListener());

		tapeCapOnDemandPanel.getContentPane().setLayout(new GridBagLayout());
		// A gridwidth of 0 is GridBagConstraints.REMAINDER, so the panel spans the rest of the row
		// and ends it.
		panelOptions.add(tapeCapOnDemandPanel, new GridBagConstraints(0,
				row++, 0, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 10), 0, 0));

		int row2 = 0;
		lblMaxCapTape.setText(XmlNodeStr.lblMaxTapeCap_text);
		tapeCapOnDemandPanel.getContentPane().add(lblMaxCapTape,
				new GridBagConstraints(0, row2, 1, 1, 0.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(0, 5, 10, 0), 0, 0));
		if (chkTapeCapOnDemand.isSelected()) {
			changeMaxAndComboStatus(true);
		} else {
			changeMaxAndComboStatus(false);
		}

		txtMaxCapTapeModel = new SpinnerNumberModel();
		txtMaxCapTape.setModel(txtMaxCapTapeModel);
		txtMaxCapTape.setPreferredSize(new Dimension(80, 25));
		txtMaxCapTapeModel.addChangeListener(new SpinerModelChangeListener());

		// The spinner works in GB, so the stored MB value is divided by 1024 with integer rounding
		// down and floored at 1. For example, 51200 MB shows 50, 1536 MB shows 1, and 500 MB gives
		// 0, which is raised to 1.
		if ((m_xtp.getMaxTapeCapacityMB() / 1024) < 1) {
			txtMaxCapTapeModel.setValue(new Integer(1));
		} else {
			txtMaxCapTapeModel.setValue(new Integer(m_xtp
					.getMaxTapeCapacityMB() / 1024));
		}

		tapeCapOnDemandPanel.getContentPane().add(txtMaxCapTape,
				new GridBagConstraints(1, row2, 1, 1, 0.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(0, 6, 10, 0), 0, 0));

		tapeCapOnDemandPanel.getContentPane().add(comboUnit1,
				new GridBagConstraints(2, row2, 1, 1, 0.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(0, 6, 10, 15), 0, 0));
		// This empty label takes all spare horizontal space (weightx 1.0), which keeps the spinner
		// and unit combo pinned to the left.
		tapeCapOnDemandPanel.getContentPane().add(new JLabel(),
				new GridBagConstraints(3, row2++, 0, 1, 1.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
						new Insets(0, 6, 10, 15), 0, 0));

		// The compression box is not shown; it carries the tape's setting over to OK.
		chkCompression.setSelected(m_xtp.getCompressionEnabled());
		chkWriteProtection.setText(XmlNodeStr.lblWriteProtection);
		if (m_xtp.getWriteProtected()) {
			chkWriteProtection.setSelected(true);
		}
		chkWriteProtection.addChangeListener(new CheckBoxChangeListener());
		panelOptions.add(chkWriteProtection, new GridBagConstraints(0, row++,
				0, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(10, 10, 0, 20), 0, 0));

		lblMediaType.setText(XmlNodeStr.lblMediaType_text);
		panelOptions.add(lblMediaType, new GridBagConstraints(0, row, 1, 1,
				0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 10, 0, 20), 0, 0));

		lblMediaTypeString.setText(Util.getMediaTypeDisplayStr(m_xtp
				.getMediaType()));
		panelOptions.add(lblMediaTypeString, new GridBagConstraints(1, row++,
				0, 1, 0.0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 10, 0, 20), 0, 0));

		// The blank text area takes the extra vertical space (weighty 2.0, fill BOTH), which
		// pushes the option rows to the top when the dialog is resized.
		JTextArea txtAreaDummy = new JTextArea();
		Util.setTextAreaProperties(txtAreaDummy, " ",
				ConsoleFontTable.Dialog_Plain_11, ConsoleFontTable
						.getFontColor());
		panelOptions.add(txtAreaDummy, new GridBagConstraints(0, row++, 0, 1,
				1.0, 2.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(0, 10, 0, 20), 0, 0));

		// The panel is created even for caching tapes whose tab is not shown, because the OK
		// handler and validateData always query it.
		m_autoArchiveInfoPanel = new AutoArchiveInfoPanel(true, m_xvd, this);

		TapePropertiesTabbedPane.setBorder(new EmptyBorder(new Insets(4, 4, 4,
				4)));
		TapePropertiesTabbedPane.add(
				XmlNodeStr.TapeProperties_tab1_text, panelOptions);
		// The auto-archive tab is shown only for tapes that are not caching tapes
		if (!m_guivd.isTapeCachingTape()) {
			String tabTitle = XmlNodeStr.TapeProperties_tab2WithRepl_text;
			GuiSANBridge guisb = GuiUtil.getGuiSANBridge(m_guivd);
			if (guisb != null && !guisb.isOptionVisible(13)) {
				tabTitle = XmlNodeStr.TapeProperties_tab2_text;
			}
			TapePropertiesTabbedPane.add(tabTitle,
					m_autoArchiveInfoPanel);
		}
		getContentPane().add("Center", TapePropertiesTabbedPane);

		okButton.setMnemonic((int)XmlNodeStr.ChangeTapePropertiesDialog_Mnemonic_okButton.charAt(0));
		okButton.setEnabled(true);
		cancelButton.setMnemonic((int)XmlNodeStr.ChangeTapePropertiesDialog_Mnemonic_cancelButton.charAt(0));
		cancelButton.setEnabled(true);
		okButton.addActionListener(new OptAction());
		cancelButton.addActionListener(new OptAction());
		// Pressing Enter triggers OK, which runs validation rather than closing outright.
		getRootPane().setDefaultButton(okButton);

		JPanel btnPanel = new JPanel();
		btnPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
		btnPanel.add(okButton);
		btnPanel.add(cancelButton);

		getContentPane().add(btnPanel, "South");

		setResizable(true);
		pack();
		Util.centerWindow(parentFrame, this);
		// The dialog is modal, so this call blocks until OK or Cancel hides it, and the
		// constructor returns only after the user has finished.
		setVisible(true);
		dispose();
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				setVisible(false);
				dispose();
			}

			public void windowClosed(WindowEvent e) {
				setVisible(false);
				dispose();
			}
		});
	}

	/**
	 * GB is the only unit offered; updateSize multiplies by 1024 for it.
	 */
	protected void initComboUnit() {
		comboUnit1.addItem("GB");
		comboUnit1.setSelectedIndex(0);

	}

	public boolean isOkClicked() {
		return m_ok;
	}

	/**
	 * The status argument is ignored; both controls end up disabled.
	 */
	private void changeMaxAndComboStatus(boolean status) {
		txtMaxCapTape.setEnabled(false); // Always false.
		comboUnit1.setEnabled(false); // Always false.
	}

	/**
	 * Reacts only to the capacity-on-demand box, re-applying the enable state of the capacity
	 * controls.
	 */
	class CheckBoxChangeListener implements ChangeListener {
		public void stateChanged(ChangeEvent e) {
			if (e.getSource() == chkTapeCapOnDemand) {
				if (!chkTapeCapOnDemand.isSelected()) {
					changeMaxAndComboStatus(false);
				} else if (chkTapeCapOnDemand.isSelected()) {
					changeMaxAndComboStatus(true);
				}
			}
		}
	}

	/**
	 * One listener instance is attached to each button, and it tells them apart by comparing the
	 * event source.
	 */
	class OptAction implements ActionListener {
		public void actionPerformed(ActionEvent event) {
			Object object = event.getSource();
			if (object == okButton) {
				// m_ok is set only once validation passes. After a failed validation the dialog
				// stays open with m_ok false, so closing it with its close box counts as Cancel.
				if (validateData()) {
					// Type, tape caching, initial allocation, increment and media type are copied
					// unchanged from the current properties; everything else comes from the dialog.
					XTapeProperties xtp = new XTapeProperties();
					// Type, tape caching, initial allocation, increment and media type cannot be
					// edited here, so the new object would otherwise lose them.
					xtp.setType(m_xtp.getType());
					xtp.setIsTapeCachingEnabled(m_xtp.getIsTapeCachingEnabled());
					xtp.setBarcode(txtBarcode.getText());
					xtp.setCapacityOnDemand(chkTapeCapOnDemand.isSelected());
					// max holds MB because validateData just ran updateSize. For example, a
					// spinner value of 50 GB is stored as 51200.
					xtp.setMaxTapeCapacityMB(max);
					xtp
							.setInitialAllocationSizeMB(m_xtp
									.getInitialAllocationSizeMB());
					xtp.setIncrementMB(m_xtp.getIncrementMB());
					xtp.setMediaType(m_xtp.getMediaType());
					xtp.setWriteProtected(chkWriteProtection.isSelected());
					xtp.setCompressionEnabled(chkCompression.isSelected());

					xtp.setExportKeyName(m_autoArchiveInfoPanel
							.getExportKeyName());
					xtp.setAutoArchiveEnabled(m_autoArchiveInfoPanel
							.getAutoArchiveEnabled());

					if (m_autoArchiveInfoPanel.getAutoArchiveEnabled()) {
						xtp.setAutoArchiveMode(m_autoArchiveInfoPanel
								.getAutoArchiveMode());
						xtp.setDelayDeleteInMinutes(m_autoArchiveInfoPanel
								.getDelayDelTime());

						// The eject choice is copied only when the panel shows that checkbox;
						// otherwise the new properties keep their own default.
						if (m_autoArchiveInfoPanel.isChkBoxAutoEjectVisible()) {
							xtp.setAutoArchiveEjectToIESlot(m_autoArchiveInfoPanel.isAutoArchiveEject());
						}

						m_xrds = m_autoArchiveInfoPanel.getRemoteDataSet();
					} else {
						// With auto-archive off, the mode and delay are cleared and the tape's
						// existing remote data set is kept, so isChanged sees no difference there.
						xtp.setAutoArchiveMode("");
						xtp.setDelayDeleteInMinutes(0);
						m_xrds = m_xvd.getRemoteDataSet();
					}
					// m_xtp must be replaced before the encryption check below, since it tests the
					// new object's local auto-archive option against the tape's stored one.
					m_xtp = xtp;

					// AutoArchive with Encryption
					if (m_autoArchiveInfoPanel.supportTapeEncryption()) {
						// Local auto-archive with an export key was removed: reset the key
						if (m_xvd.getTapeProperties().hasLocalAutoArchiveOption()
								&& isValidStr(m_xvd.getTapeProperties().getExportKeyName())
								&& !m_xtp.hasLocalAutoArchiveOption()) {
							m_setKey = true;
							m_key = null;
						} else {
							// The key is re-sent whenever the archive option or the key itself
							// changed in the panel; the key is null when encryption is off.
							m_setKey = m_autoArchiveInfoPanel
									.isOptionChanged()
									|| m_autoArchiveInfoPanel.isKeyChanged();
							if (m_autoArchiveInfoPanel.isEncryptionEnabled()) {
								m_key = m_autoArchiveInfoPanel
										.getEncryptionKey();
							} else {
								m_key = null;
							}
						}
					}
					m_ok = true;
					setVisible(false);
				}
			}
			if (object == cancelButton) {
				m_ok = false;
				setVisible(false);
			}
		}
	}

	/**
	 * Reads the unit combo into maxUnit; updateSize depends on it and so must run after this.
	 */
	protected void updateUnit() {
		maxUnit = (String) comboUnit1.getSelectedItem();
	}

	/**
	 * Converts the spinner value to MB in max. With GB selected, 20 becomes 20480, and a non-GB
	 * unit would leave the value as is.
	 */
	protected void updateSize() {
		max = ((Integer) txtMaxCapTapeModel.getValue()).intValue();
		if (maxUnit.equalsIgnoreCase("GB")) {
			max = max * 1024;
		}

	}

	/**
	 * Checks run in this order: capacity bounds, then barcode length, cleaning barcode, uniqueness
	 * and library range, then the auto-archive panel. The first failure shows a message and
	 * returns false. The upper bound 20480000 MB equals 20000 GB.
	 */
	public boolean validateData() {
		updateUnit();
		updateSize();

		if (max <= 0) {
			JOptionPane.showMessageDialog(this,
					XmlNodeStr.warningMaxCapLowerBound,
					XmlNodeStr.tapePropertyErrorTitle, JOptionPane.ERROR_MESSAGE);
			return false;
		} else if (max > 20480000) {
			JOptionPane.showMessageDialog(this,
					XmlNodeStr.warningMaxCapUpperBound,
					XmlNodeStr.tapePropertyErrorTitle, JOptionPane.ERROR_MESSAGE);
			return false;
		}

		if (chkTapeCapOnDemand.isSelected()) {

		}

		// If auto-archive is not selected, we need to check barcode
		if (!chkAutoArchive.isSelected()) {
			String barcode = txtBarcode.getText();

			if (!txtBarcode.isValidLength()) {
				// The message receives 6 and 12 as its arguments, split on the tab character.
				JOptionPane.showMessageDialog(this, Util.formatMessage(
						XmlNodeStr.warningInvalidBarcodeLength, "6\t12", "\t"),
						XmlNodeStr.tapePropertyErrorTitle, JOptionPane.ERROR_MESSAGE);
				return false;
			}
			if (txtBarcode.isClnBarcode()) {
				JOptionPane.showMessageDialog(this,
						XmlNodeStr.warningInvalidBarcode,
						XmlNodeStr.tapePropertyErrorTitle, JOptionPane.ERROR_MESSAGE);

				return false;
			}

			// duplicateBarcode returns true when the barcode is unique, so false here means
			// another tape already uses it.
			if (!duplicateBarcode(barcode)) {
				JOptionPane.showMessageDialog(this,
						XmlNodeStr.warningDuplicateBarcode,
						XmlNodeStr.tapePropertyErrorTitle, JOptionPane.ERROR_MESSAGE);
				return false;
			}

			// The comparison ignores case, so a change of case alone does not trigger the range
			// prompt.
			boolean barcodeChanged = !m_barcode.equalsIgnoreCase(barcode);
			if (barcodeChanged) {
				if (!insideBarcodeRange(barcode)) {
					String[] range = { m_barcodeBegin, m_barcodeEnd };
					String warning = Util.formatMessage(
							XmlNodeStr.warningOutOfBarcodeRange, range);
					// An out-of-range barcode is allowed if the user answers Yes; any other answer
					// keeps the dialog open.
					int repl = JOptionPane.showConfirmDialog(this, warning,
							XmlNodeStr.tapePropertyErrorTitle,
							JOptionPane.YES_NO_OPTION);
					if (repl != JOptionPane.YES_OPTION) {
						return false;
					}
				}
			}
		}
		return m_autoArchiveInfoPanel.validateData(this);
	}

	/**
	 * Returns true unless the parent library defines both bounds and the barcode falls outside
	 * them. A barcode is inside only if it has the same length as the begin bound and lies between
	 * the bounds in plain String order. For example, with bounds AA0000 to AA9999, AA1234 is
	 * inside, AB0000 sorts above the end and AA123 has the wrong length. When no bridge, library
	 * or bounds are found, the result is true.
	 */
	public boolean insideBarcodeRange(String barcode) {
		boolean inside = true;
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(m_node);
		XVirtualDev parent = null;
		XTapeLibraryProperties xlp = null;
		// The tape's location id names the parent library device on the same SAN bridge.
		int parentID = m_xvd.getLocationVID();
		if (guisb != null) {
			XSANBridge xsb = (XSANBridge) guisb.getXNode();
			if (xsb != null) {
				parent = xsb.getVirtualDev(parentID);
				if (parent != null) {
					xlp = parent.getTapeLibraryProperties();
					if (xlp != null) {
						m_barcodeBegin = xlp.getBarcodeBegin();
						m_barcodeEnd = xlp.getBarcodeEnd();

						if (m_barcodeBegin != null && m_barcodeEnd != null) {
							if (barcode.length() != m_barcodeBegin.length()) {
								inside = false;
							} else {
								if ((barcode.compareTo(m_barcodeBegin) < 0)
										|| (barcode.compareTo(m_barcodeEnd) > 0)) {
									inside = false;
								}
							}
						}
					}
				}
			}
		}
		return inside;
	}

	/**
	 * Returns true when no other tape on the bridge has this barcode, matching case-insensitively.
	 * Tapes with no barcode and the tape being edited are skipped. The check runs only when a
	 * bridge and host are found; otherwise the result is true.
	 */
	public boolean duplicateBarcode(String barcode) {
		boolean unique = true;
		int parentID = m_xvd.getLocationVID();
		XVirtualDev parent = null;
		XVirtualDev tape = null;
		String tapeBarcode = null;

		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(m_node);

		if (m_sanHost == null && guisb != null) {
			// A missing host is taken from the bridge and kept in m_sanHost for later calls.
			m_sanHost = guisb.getHost();
		}
		if (m_sanHost != null && guisb != null) {
			XSANBridge xsb = (XSANBridge) guisb.getXNode();

			if (xsb != null) {
				Enumeration enumIS = xsb.enumVirtualTapes();
				try {
					while (enumIS.hasMoreElements()) {
						tape = (XVirtualDev) enumIS.nextElement();
						tapeBarcode = tape.getTapeBarcode();
						if (tapeBarcode != null
								&& tape.getID() != m_xvd.getID()
								&& tapeBarcode.equalsIgnoreCase(barcode)) {
							unique = false;
							break;
						}
					}
				} catch (Exception ex) {
				}
			}
		}
		return unique;
	}

	/**
	 * Enables or disables this dialog's own copy and move radio buttons and eject checkbox
	 * together.
	 */
	public void setRadioButton(boolean set) {
		rbtnCopy.setEnabled(set);
		rbtnMove.setEnabled(set);
		chkBoxAutoEject.setEnabled(set);
	}

	/**
	 * Returns copy or move from the action command of the selected radio button, and an empty
	 * string when chkAutoArchive is off, nothing is selected or the command matches neither.
	 */
	public String getArchiveMode() {
		String mode = "";
		String strCommand = "";

		if (chkAutoArchive.isSelected()) {

			ButtonModel bm = grpRadio.getSelection();
			if (bm != null) {
				strCommand = bm.getActionCommand();
			}

			if (strCommand.equalsIgnoreCase("copy")) {
				mode = "copy";
			} else if (strCommand.equalsIgnoreCase("move")) {
				mode = "move";
			}

		}

		return mode;
	}

	/**
	 * When capacity on demand is on, raises the spinner minimum to initial allocation plus
	 * increment. It does this only if max is below that sum. Because max and maxUnit change only
	 * in validateData, before the first OK max is 0 and maxUnit is MB. For example, 4096 plus 1024
	 * gives a minimum of 5120 in MB mode and 5 otherwise.
	 */
	class SpinerModelChangeListener implements ChangeListener {
		public void stateChanged(ChangeEvent e) {
			int sum = 0;
			if (e.getSource() == txtMaxCapTapeModel
					&& chkTapeCapOnDemand.isSelected()) {
				sum = m_xtp.getIncrementMB()
						+ m_xtp.getInitialAllocationSizeMB();

				if (max < (m_xtp.getIncrementMB() + m_xtp
						.getInitialAllocationSizeMB())) {
					if (maxUnit.equalsIgnoreCase("MB")) {
						txtMaxCapTapeModel.setMinimum(new Integer(sum));
					} else {
						txtMaxCapTapeModel.setMinimum(new Integer(sum / 1024));
					}
				}
			}
		}
	}

	String getHeading() {
		return "";
	}

	String getSubHeading() {
		return " ";
	}

	/**
	 * A string counts as valid only when it is non-null and non-empty.
	 */
	boolean isValidStr(String str) {
		return ((str != null) && (str.length() > 0));
	}

	// Returns whether the properties differ from the tape's current ones
	public boolean isChanged() {
		// Meaningful only after a successful OK, once m_xtp and m_xrds hold the new values. The
		// barcode is compared with the string passed to the constructor, case-sensitively.
		XTapeProperties old_xtp = m_xvd.getTapeProperties();
		//for barcode changed
		if (!m_xtp.getBarcode().equals(m_barcode)) {
			return true;
		}
		
		if (m_xtp.getCapacityOnDemand() != old_xtp.getCapacityOnDemand()){
			return true;
		}
		
		// A capacity difference counts only while capacity on demand stays on.
		if (m_xtp.getCapacityOnDemand() && m_xtp.getMaxTapeCapacityMB() != old_xtp.getMaxTapeCapacityMB()){
			return true;
		}
		
		if (m_xtp.getWriteProtected() != old_xtp.getWriteProtected()) {
			return true;
		}

		if (m_xtp.getAutoArchiveEnabled() != old_xtp.getAutoArchiveEnabled()) {
			return true;
		}
		// A changed auto-archive mode counts as a change
		if (m_xtp.getAutoArchiveEnabled()){
			if (!m_xtp.getAutoArchiveMode().equals(old_xtp.getAutoArchiveMode())){
				return true;
			}
		}
		if (m_xtp.hasLocalAutoArchiveOption()) {
			if(m_xtp.getAutoArchiveEjectToIESlot() != old_xtp.getAutoArchiveEjectToIESlot()) {
				return true;
			}
		}
		if (m_xtp.getAutoArchiveEnabled()) {
			// The delete delay matters only for the move modes, remotemove and move.
			if ((m_xtp.getAutoArchiveMode().equals("remotemove") || (m_xtp.getAutoArchiveMode().equals("move")))
					&& (m_xtp.getDelayDeleteInMinutes() != old_xtp.getDelayDeleteInMinutes())) {
				return true;
			}
		}
		
		// The export key differs when exactly one side has a name, or when both have names that
		// are not equal.
		if ((isValidStr(m_xtp.getExportKeyName()) && isValidStr(old_xtp.getExportKeyName())) && !m_xtp.getExportKeyName().equals(old_xtp.getExportKeyName())  || 
			(isValidStr(m_xtp.getExportKeyName()) && !isValidStr(old_xtp.getExportKeyName())) ||
			(!isValidStr(m_xtp.getExportKeyName()) && isValidStr(old_xtp.getExportKeyName()))){
			return true;
		}
		XRemoteDataSet xrds_Ticket27660_old = m_xvd.getRemoteDataSet();
		XRemoteDataSet xrds_Ticket27660_new = getRemoteDataSet();
		// The remote data set changes when exactly one side is null, or when the server names
		// differ after trimming, ignoring case.
		if ((xrds_Ticket27660_old != null && xrds_Ticket27660_new == null ) 
				|| (xrds_Ticket27660_old == null && xrds_Ticket27660_new != null)){
			return true;
		}
		if (xrds_Ticket27660_old != null && xrds_Ticket27660_new != null) {
			if (!(xrds_Ticket27660_old.getServerName().trim().equalsIgnoreCase(xrds_Ticket27660_new.getServerName().trim()))) {
				return true;
			}
		}
		return false;
	}

	public XRemoteDataSet getRemoteDataSet() {
		return m_xrds;
	}

	/**
	 * The help anchor depends on which tab is selected: one for the auto-archive panel and one for
	 * the properties tab.
	 */
	public String contextHelpURL() {
		Component c = TapePropertiesTabbedPane.getSelectedComponent();
		if (c == m_autoArchiveInfoPanel) {
			return Global.contextSensitiveHelpDirectory + "/"
					+ Global.vtlHelpFile
					+ "#1176904";
		} else {
			return Global.contextSensitiveHelpDirectory + "/"
					+ Global.vtlHelpFile + "#1276904";
		}
	}

	public boolean getResetExportKey() {
		return m_setKey;
	}

	public ISKey getExportKey() {
		return m_key;
	}
}
