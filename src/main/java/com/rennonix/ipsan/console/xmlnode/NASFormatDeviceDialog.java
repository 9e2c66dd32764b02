/*
 * Shows a modal dialog where the user picks a file system and its format and mount options for a
 * NAS device. After a confirmation prompt, it writes the choice into the device's configuration
 * objects. initUI builds the controls and loads the device's current values. The constructor then
 * wires listeners so that changing the file system reloads both option fields, and each "use
 * default" checkbox locks its field and reloads its value. Accepting the prompt runs changeXML and
 * clears m_isCanceled, which callers read through isCanceled once the dialog has closed.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSJButton;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.xmlconfig.NNASConfig;
import com.rennonix.ipsan.xmlconfig.XDynamicDiskSegment;
import com.rennonix.ipsan.xmlconfig.XFileSystem;
import com.rennonix.ipsan.xmlconfig.XGeometry;
import com.rennonix.ipsan.xmlconfig.XPhysicalDev;
import com.rennonix.ipsan.xmlconfig.XUmapSegment;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;

public class NASFormatDeviceDialog extends FSJDialog {
	private int width = 520;
	private int height = 260;

	private FSJButton btnOk = new FSJButton(XmlNodeStr.btnOk_text);
	private FSJButton btnCancel = new FSJButton(XmlNodeStr.btnCancel_text);

	/**
	 * Device whose virtual device (xvd) supplies the name, size, current file system and options
	 * shown here, and which changeXML updates.
	 */
	GuiNASDevice m_guind = null;

	JComboBox m_cmbFileSystem = null;
	JTextField m_txtFormatOptions = null;
	JTextField m_txtMountOptions = null;
	JCheckBox m_chkUseDefaultFormat = null;
	JCheckBox m_chkUseDefaultMount = null;

	String m_oldFormatOptions = null;
	String m_oldMountOptions = null;

	/**
	 * Starts true, so Cancel, closing the window or declining the confirmation all report a
	 * cancel; only the confirmed OK path sets it false.
	 */
	boolean m_isCanceled = true;

	public NASFormatDeviceDialog(Frame parent, GuiNASDevice guind) {
		super(parent, XmlNodeStr.NASFormatDeviceDialog_DialogTitle, true);
		m_guind = guind;

		// Must run before the listeners below are added, because it creates the combo box, text
		// fields and checkboxes they attach to.
		initUI();

		getRootPane().setDefaultButton(btnOk);

		btnOk.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				ConfirmDialog dlg = new ConfirmDialog(NASFormatDeviceDialog.this, XmlNodeStr.NASFormatDeviceDialog_WarningText);
				dlg.show();
				// Declining the warning leaves the dialog open with nothing written.
				if(!dlg.isOKClicked())
					return;
				changeXML();
				m_isCanceled = false;
				dispose();
			}
		});

		btnCancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				dispose();
			}
		});

		// Overwrites both option fields whether or not their checkboxes are ticked, so switching
		// file system discards any options the user typed.
		m_cmbFileSystem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				reloadDefaultFormatOptions((String)m_cmbFileSystem.getSelectedItem());
				reloadDefaultMountOptions((String)m_cmbFileSystem.getSelectedItem());
			}
		});

		m_chkUseDefaultFormat.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The field is editable only while "use default" is cleared; ticking it again
				// throws away edits and reloads the value for the selected file system.
				m_txtFormatOptions.setEnabled(!m_chkUseDefaultFormat.isSelected());
				if(m_chkUseDefaultFormat.isSelected())
					reloadDefaultFormatOptions((String)m_cmbFileSystem.getSelectedItem());
			}
		});

		m_chkUseDefaultMount.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				m_txtMountOptions.setEnabled(!m_chkUseDefaultMount.isSelected());
				if(m_chkUseDefaultMount.isSelected())
					reloadDefaultMountOptions((String)m_cmbFileSystem.getSelectedItem());
			}
		});

		// setSelected does not fire ActionEvents, so the fields keep the device's current options
		// loaded in initUI; the fields are disabled explicitly to match.
		m_chkUseDefaultFormat.setSelected(true);
		m_txtFormatOptions.setEnabled(false);

		m_chkUseDefaultMount.setSelected(true);
		m_txtMountOptions.setEnabled(false);

		pack();
		// Replaces the packed size with the fixed width and height fields.
		setSize(width, height);
		
		com.rennonix.ipsan.console.util.Util.centerWindow(parent, this);

		getRootPane().setDefaultButton(btnOk);
        // Closing the window only hides it, and m_isCanceled stays true.
        setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
    }

    private void initUI() {
        // Each row puts a label in column 0 and its value in column 1; the row counter advances on
        // the last control of a row, which is the checkbox in column 2 for the two options rows.
        int row = 0;
        GridBagLayout gbag = new GridBagLayout();
		JPanel panelMain = new JPanel() {
			public Insets getInsets() {
				return new Insets(10, 5, 10, 5);
			}
		};

		panelMain.setBorder(new BevelBorder(BevelBorder.RAISED));
		panelMain.setLayout(gbag);
		getContentPane().add(panelMain, BorderLayout.CENTER);

		// Device Name:
		GBUtil.addControl(panelMain, gbag, new JLabel(XmlNodeStr.NASFormatDeviceDialog_DeviceName), 0, row, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 10, 0, 20));
		
		GBUtil.addControl(panelMain, gbag, new JLabel(m_guind.xvd.getName()), 1, row++, 0, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 0, 10));

		// Device Size:
		GBUtil.addControl(panelMain, gbag, new JLabel(XmlNodeStr.NASFormatDeviceDialog_DeviceSize), 0, row, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(10, 10, 0, 20));
		
		XGeometry xgeo = m_guind.xvd.getGeometry();
		// The size is printed with the default locale's number format, followed by the unit label.
		DecimalFormat format = (DecimalFormat) DecimalFormat.getInstance();
		GBUtil.addControl(panelMain, gbag, new JLabel(format.format(Util.toMB(xgeo.getSize())) + " " + XmlNodeStr.NASFormatDeviceDialog_DeviceUnit), 1, row++, 0, 1, 1, 0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 0, 0, 10));

		// File System
		GBUtil.addControl(panelMain, gbag, new JLabel(XmlNodeStr.NASFormatDeviceDialog_FileSystem), 0, row, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(10, 10, 0, 20));
		
		m_cmbFileSystem = new JComboBox();
		NNASConfig config = GuiUtil.getGuiSANBridge(m_guind).getNNASConfig();
		String[] strFS = config.getFileSystemList().getSupportedFSTypeFullName();
		m_cmbFileSystem.setModel(new DefaultComboBoxModel(strFS));
		// Preselects the entry matching the device's current file system, ignoring case; for
		// example, with entries {"ext3", "XFS"} and a current type of "xfs" the index is 1, and
		// with no match it stays 0.
		int default_idx = 0;
		for(int i=0; i<strFS.length; i++) {
			if(strFS[i].equalsIgnoreCase(XmlUtil.getNASFileSystemTypeStr(m_guind.xvd.getFileSystem()))) {
				default_idx = i;
				break;
			}
		}
		if(strFS.length > 0)
			m_cmbFileSystem.setSelectedIndex(default_idx);
		GBUtil.addControl(panelMain, gbag, m_cmbFileSystem, 1, row++, 0, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 0, 0, 10));

		// Format Options:
		GBUtil.addControl(panelMain, gbag, new JLabel(XmlNodeStr.NASFormatDeviceDialog_FormatOptions), 0, row, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(10, 10, 0, 20));
		m_txtFormatOptions = new JTextField();
		// Both fields start with the device's stored options, not the configuration defaults.
		m_oldFormatOptions = m_guind.xvd.getFormatOptions();
		m_txtFormatOptions.setText(m_oldFormatOptions);
		GBUtil.addControl(panelMain, gbag, m_txtFormatOptions, 1, row, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 0, 0, 10));
		
		m_chkUseDefaultFormat = new JCheckBox(XmlNodeStr.NASMountDeviceDialog_UseDefault);
		GBUtil.addControl(panelMain, gbag, m_chkUseDefaultFormat, 2, row++, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 0, 0, 20));
		
	
		// Mount Options:
		GBUtil.addControl(panelMain, gbag, new JLabel(XmlNodeStr.NASFormatDeviceDialog_MountOptions), 0, row, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(10, 10, 0, 20));
		m_txtMountOptions = new JTextField();
		m_oldMountOptions = m_guind.xvd.getMountOptions();
		m_txtMountOptions.setText(m_oldMountOptions);
		GBUtil.addControl(panelMain, gbag, m_txtMountOptions, 1, row, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 0, 0, 10));

		m_chkUseDefaultMount = new JCheckBox(XmlNodeStr.NASMountDeviceDialog_UseDefault);
		GBUtil.addControl(panelMain, gbag, m_chkUseDefaultMount, 2, row++, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 0, 0, 20));

        // Create button panel.
        JPanel panelButtons = new JPanel() {
            public Insets getInsets() {
				return new Insets(15, 0, 15, 0);
            }
        };
        panelButtons.setLayout(gbag);

        btnOk.setBorder(new BevelBorder(BevelBorder.RAISED));
        btnOk.setMnemonic(XmlNodeStr.btnOk_text.charAt(0));
        GBUtil.addControl(panelButtons, gbag, btnOk, 0, 0, 1, 1, 1, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0));

        btnCancel.setBorder(new BevelBorder(BevelBorder.RAISED));
        btnCancel.setMnemonic(XmlNodeStr.btnCancel_text.charAt(0));
        GBUtil.addControl(panelButtons, gbag, btnCancel, 1, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 20, 0, 20));

		getContentPane().add(panelButtons, BorderLayout.SOUTH);

		// With no supported file systems OK stays disabled, so changeXML never runs without a
		// selected file system.
		btnOk.setEnabled(strFS.length > 0);
	}
	
	/**
	 * Builds a new XFileSystem from the selected name and the trimmed option texts, then sets it
	 * on the virtual device. It then finds the dynamic disk segment that backs the primary segment
	 * and copies the type string and mount options onto it.
	 */
	private void changeXML() {
		GuiUtil.getGuiSANBridge(m_guind);
		
		XFileSystem selFS = XmlUtil.getNASFileSystemByName((String)m_cmbFileSystem.getSelectedItem());
		selFS.setFormatOptions(m_txtFormatOptions.getText().trim());
		selFS.setMountOptions(m_txtMountOptions.getText().trim());
		// The block size is worked out from the same trimmed format options text the user entered.
		selFS.setBlockSize(XmlUtil.getNASFileSystemBlockSize(m_txtFormatOptions.getText().trim()));
		m_guind.xvd.setFileSystem(selFS);
		
		XUmapSegment umSeg = m_guind.xvd.getPrimaryUmapSegment();

		// Looks up the physical device by the primary segment's GUID, then the dynamic segment
		// matching this virtual device's GUID and sector range. If either lookup is null, the
		// device already holds the new file system but the segment is left unchanged.
		XPhysicalDev dev = umSeg.getSANBridge().getPhysicalDevByGuid(umSeg.getGuid());
		if (dev == null) 
			return;
		XDynamicDiskSegment dynamicSeg = dev.getDynamicDiskSegment(m_guind.xvd.getGuid(), umSeg.getFirstSector(), umSeg.getLastSector());
		if (dynamicSeg == null) 
			return;
		dynamicSeg.setFileSystem(XmlUtil.getNASFileSystemTypeStr(selFS));
		dynamicSeg.setMountOptions(m_txtMountOptions.getText().trim());
	}

	/**
	 * If the selected type equals the device's current one (ignoring case), the device's own
	 * format options come back; otherwise the configuration's default options for that type are
	 * used.
	 */
	private void reloadDefaultFormatOptions(String strFS) {
		if(XmlUtil.getNASFileSystemTypeStr(m_guind.xvd.getFileSystem()).equalsIgnoreCase(strFS)) {
			m_txtFormatOptions.setText(m_guind.xvd.getFormatOptions());
		} else {
			NNASConfig config = GuiUtil.getGuiSANBridge(m_guind).getNNASConfig();
			m_txtFormatOptions.setText(config.getSupportedFileSystemList().getDefaultFormatOptions(strFS));
		}
	}

	/**
	 * Same rule as reloadDefaultFormatOptions, applied to mount options.
	 */
	private void reloadDefaultMountOptions(String strFS) {
		if(XmlUtil.getNASFileSystemTypeStr(m_guind.xvd.getFileSystem()).equalsIgnoreCase(strFS)) {
			m_txtMountOptions.setText(m_guind.xvd.getMountOptions());
		} else {
			NNASConfig config = GuiUtil.getGuiSANBridge(m_guind).getNNASConfig();
			m_txtMountOptions.setText(config.getSupportedFileSystemList().getDefaultMountOptions(strFS));
		}
	}

	/**
	 * Meaningful only after the dialog has closed: false only when OK was confirmed and changeXML
	 * has run.
	 */
	public boolean isCanceled() {
		return m_isCanceled;
	}
}
