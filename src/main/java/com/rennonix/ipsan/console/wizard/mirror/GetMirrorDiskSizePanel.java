/*
 * Runs the mirror wizard step where the user picks how much of the selected device or segment the
 * mirror should take, either all of it or a size in MB. init binds the panel to the controller's
 * data source. refreshData fills the device labels and sets size defaults when moving forward onto
 * a newly chosen device. goNext validates the choice, converts it to sectors and hands it to
 * addToVirtual. The m_isDirty flag pairs each addToVirtual with a restoreDeviceInfo call on the
 * next Next.
 */
package com.rennonix.ipsan.console.wizard.mirror;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.NumericTextField;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.PhysicalDevice;
import com.rennonix.ipsan.console.wizard.common.PhysicalDeviceList;
import com.rennonix.ipsan.console.wizard.common.SANResourceUtil;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;

public class GetMirrorDiskSizePanel extends ActionPanel {
	JLabel lblSubTitle = new JLabel();

	JLabel lblSourceDiskInfo = new JLabel();

	JLabel lblDeviceInfoLine1 = new JLabel();

	JLabel lblDeviceInfoLine2 = new JLabel();

	JTextArea txtAreaDeviceHeaderInfo = new JTextArea();

	JLabel lblRemainingSize = new JLabel();

	JLabel lblClickNext = new JLabel();

	JRadioButton rbtnEntireDisk = new JRadioButton();

	JRadioButton rbtnPartialDisk = new JRadioButton();

	JLabel lblSizeTag = new JLabel();

	NumericTextField txtFldSize = new NumericTextField();

	JLabel lblMB = new JLabel();

	ButtonGroup grpDevTypes = new ButtonGroup();

	ImageIcon iconW = WizardUtil.getWizardIcon("GetMirrorDiskSize.gif");

	/**
	 * Set in init by casting the controller's data source; every later method reads the device,
	 * remaining and selected sizes from it.
	 */
	SANMirrorDataSource m_SANDataSource = null;

	/**
	 * Loaded from getSelectedSize in refreshData and compared there with the remaining size in MB;
	 * goBack writes it back unchanged.
	 */
	long m_lnSelectedSize = 0;

	/**
	 * True after goNext has called addToVirtual. The next goNext calls restoreDeviceInfo before
	 * adding again, and refreshData clears the flag when a new device is loaded.
	 */
	boolean m_isDirty = false;
	
	/**
	 * Device size minus overhead, in MB. isValidSize uses it as an upper bound, so refreshData
	 * must have run with a new device before Next is pressed.
	 */
	Long m_lnSizeMB = null;
	boolean m_bExpanding = false;

	public GetMirrorDiskSizePanel() {
		setPanelDefault();
		int iRow = 0;

		lblSubTitle.setText(MirrorWizardStr.lblSubTitleGetSize_text);
		// GridBag rows come from iRow. Each full-width line increments it, but the size tag,
		// field, MB label and remaining-size label share one row, and only the last of them
		// advances iRow.
		this.add(lblSubTitle, new GridBagConstraints(0, iRow++, 7, 1, 1.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(
				8, 30, 0, 0), 0, 8));
		lblSubTitle.setForeground(getInstructionColor());
		lblSubTitle.setFont(getInstructionFont());
		lblSubTitle.setOpaque(false);

		lblSourceDiskInfo.setFont(getNoteFont());
		lblSourceDiskInfo.setForeground(getNoteColor());
		lblSourceDiskInfo.setText(MirrorWizardStr.lblSourceDiskInfo_text);
		this.add(lblSourceDiskInfo, new GridBagConstraints(0, iRow++, 7, 1,
			0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
			new Insets(2, 40, 0, 0), 0, 8));

		// Placeholder text only; refreshData replaces it with the selected device's name and SCSI
		// address.
		lblDeviceInfoLine1
			.setText("................ ............... .....................................................................................................");
		this.add(lblDeviceInfoLine1, new GridBagConstraints(0, iRow++, 7, 1,
			0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
			new Insets(0, 40, 0, 0), 0, 8));
		lblDeviceInfoLine1.setForeground(getInfoColor());
		lblDeviceInfoLine1.setFont(getInfoFont());
		lblDeviceInfoLine1.setOpaque(false);

		lblDeviceInfoLine2.setText("");
		this.add(lblDeviceInfoLine2, new GridBagConstraints(0, iRow++, 7, 1,
			0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
			new Insets(0, 40, 0, 0), 0, 8));
		lblDeviceInfoLine2.setForeground(getInfoColor());
		lblDeviceInfoLine2.setFont(getInfoFont());
		lblDeviceInfoLine2.setOpaque(false);

		WizardUtil.setTextAreaProperties(txtAreaDeviceHeaderInfo, "",
			getInstructionFont(), getInstructionColor());
		this.add(txtAreaDeviceHeaderInfo, new GridBagConstraints(0, iRow++, 7,
			1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
			new Insets(2, 40, 0, 0), 0, 0));

		rbtnEntireDisk.setText(MirrorWizardStr.rbtnEntireDisk_text);
		rbtnEntireDisk.setActionCommand(MirrorWizardStr.rbtnEntireDisk_actionCommand);
		this.add(rbtnEntireDisk, new GridBagConstraints(0, iRow++, 7, 1, 0.0,
			0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
			new Insets(2, 40, 0, 0), 0, 3));
		rbtnEntireDisk.setOpaque(false);
		rbtnEntireDisk.setForeground(getInfoColor());
		rbtnEntireDisk.setFont(getInfoFont());

		rbtnPartialDisk.setText(MirrorWizardStr.rbtnPartialDisk_text);
		rbtnPartialDisk.setActionCommand(MirrorWizardStr.rbtnPartialDisk_actionCommand);
		this.add(rbtnPartialDisk, new GridBagConstraints(0, iRow++, 2, 1, 0.0,
			0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
			new Insets(4, 40, 0, 0), 0, 3));
		rbtnPartialDisk.setOpaque(false);
		rbtnPartialDisk.setForeground(getInfoColor());
		rbtnPartialDisk.setFont(getInfoFont());

		lblSizeTag.setText(MirrorWizardStr.lblSizeTag_text);
		this.add(lblSizeTag, new GridBagConstraints(0, iRow, 1, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 55,
				0, 0), 0, 8));
		lblSizeTag.setForeground(getInstructionColor());
		lblSizeTag.setFont(getInstructionFont());

		txtFldSize.setBorder(bevelBorderLowered);
		txtFldSize.setText(MirrorWizardStr.txtFldSize_text);
		this.add(txtFldSize, new GridBagConstraints(1, iRow, 3, 1, 0.0, 0.0,
			GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 4,
				0, 0), 50, 6));

		lblMB.setText(MirrorWizardStr.lblMB_text);
		this
			.add(lblMB, new GridBagConstraints(4, iRow, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(
					4, 4, 0, 0), 0, 8));
		lblMB.setForeground(getInstructionColor());
		lblMB.setFont(getInstructionFont());
		lblMB.setOpaque(false);

		lblRemainingSize.setText(MirrorWizardStr.lblRemainingSize_text);
		this.add(lblRemainingSize, new GridBagConstraints(5, iRow++, 1, 1, 0.0,
			0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
			new Insets(4, 4, 0, 0), 0, 8));
		lblRemainingSize.setForeground(getInfoColor());
		lblRemainingSize.setFont(getInfoFont());
		lblRemainingSize.setOpaque(false);

		lblClickNext.setText(MirrorWizardStr.lblClickNext_text);
		this.add(lblClickNext, new GridBagConstraints(0, iRow, 8, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(
				8, 30, 3, 0), 0, 8));
		lblClickNext.setForeground(getInfoColor());
		lblClickNext.setFont(getInstructionFont());

		// The button group makes the two choices mutually exclusive, and the shared listener
		// enables or disables the size field to match.
		grpDevTypes.add(rbtnEntireDisk);
		grpDevTypes.add(rbtnPartialDisk);

		panelAction action = new panelAction();
		rbtnEntireDisk.addActionListener(action);
		rbtnPartialDisk.addActionListener(action);

	}

	public boolean hasHeader() {
		return true;
	}

	public String getHeading() {
		return MirrorWizardStr.lblHeadingGetSize_text;
	}

	public String getSubHeading() {
		return MirrorWizardStr.lblSubHeadingGetSize_text;
	}

	public String getIconName() {
		return "GetMirrorDiskSize.gif";
	}

	public void init(WizardController controller) {
		// The cast requires the controller's data source to be a SANMirrorDataSource; otherwise a
		// ClassCastException is thrown here.
		super.init(controller);
		m_SANDataSource = (SANMirrorDataSource) m_controller.getDataSource();

		String sMsgText = Util.formatMessage(MirrorWizardStr.lblSourceDiskInfo_text,
			m_SANDataSource.getPrimaryResourceTypeStr(), "\t");
		lblSourceDiskInfo.setText(sMsgText
			+ m_SANDataSource.getSourceDiskInfo());
	}

	public void refreshData(boolean bBackWard) {
		super.refreshData(bBackWard);
		// Going back, or returning to the same device, keeps the labels, field value and radio
		// choice the user already has.
		if (bBackWard || !m_SANDataSource.isNewSelectedPhysicalDevice())
			return;

		PhysicalDevice physicalDevice = m_SANDataSource
			.getSelectedPhysicalDevice();

		lblDeviceInfoLine1.setText(physicalDevice.getDevName() + ", "
			+ MirrorWizardStr.PhysicalDeviceTableColumn_SCSIADAPTER + "  "
			+ physicalDevice.getSCSIAdapter() + ",  "
			+ MirrorWizardStr.PhysicalDeviceTableColumn_SCSICHANNEL + "  "
			+ physicalDevice.getSCSIChannel() + ",  "
			+ MirrorWizardStr.PhysicalDeviceTableColumn_SCSIID + "  "
			+ physicalDevice.getSCSIID() + ",  "
			+ MirrorWizardStr.PhysicalDeviceTableColumn_SCSILUN + "  "
			+ physicalDevice.getSCSILUN());

		// initialize data
		long availableSizeMB = WizardUtil.toMB(physicalDevice.getSize()) - WizardUtil.toMB(m_SANDataSource.getOverhead());
		
		// For example, if toMB gives 10240 for the device and 2 for the overhead, the field holds
		// 10238.
		m_lnSizeMB = new Long(availableSizeMB);
		DecimalFormat decimalFormat = (DecimalFormat) DecimalFormat
			.getInstance();

		// display start sector after the device header if it exists
		String sHeader = m_SANDataSource.getDeviceHeaderDisplayInfo();
		// Both header adjustments apply only when the data source reports header text. The
		// displayed capacity then drops by the header's MB, and the first sector moves past the
		// header's sectors.
		long lnHeaderSectors = (sHeader != null && sHeader.length() > 0) ? SANResourceUtil
			.getDeviceHeaderSectors(m_SANDataSource.getSANBridge(), physicalDevice.getSectorSize().intValue())
			: 0;

		long lnHeaderSizeMB = (sHeader != null && sHeader.length() > 0) ? Util
		.toMB(SANResourceUtil.getDeviceHeaderSizeEx(m_SANDataSource.getSANBridge()))
			: 0;
		
		String deviceInfo = "  ( "
			+ MirrorWizardStr.segment_capacity_text
			+ decimalFormat.format(WizardUtil.toMB(physicalDevice.getSize()
				.longValue()) - lnHeaderSizeMB)
			+ " "
			+ MirrorWizardStr.lblMB_text
			+ ", "
			+ MirrorWizardStr.sectors_text
			+ decimalFormat.format(physicalDevice.getFirstSector()
				.longValue()
				+ lnHeaderSectors) + " - "
			+ decimalFormat.format(physicalDevice.getLastSector().longValue())
			+ " )";

		long deviceSizeMB = 0;
		long deviceFirstSector = 0;
		long deviceLastSector = 0;
		int iUnused = 0;
		int sectorSize = 0;

		// A disk segment takes its sector size from the parent device found by DevID on the
		// bridge, while a whole disk uses its own. Only the radio labels differ between the two
		// cases.
		if (m_SANDataSource.isDiskSegment(physicalDevice.getDevID(),
			physicalDevice.getFirstSector(), physicalDevice.getSectors())) {
			sectorSize = PhysicalDeviceList.locateDevice(
				physicalDevice.getDevID(),
				m_SANDataSource.getSANBridge()).getSectorSize();
			rbtnEntireDisk.setText(MirrorWizardStr.rbtnEntireSegment_text
				+ deviceInfo);
			rbtnPartialDisk
				.setText(MirrorWizardStr.rbtnPartialSegment_text);
		} else {
			sectorSize = physicalDevice.getSectorSize();
			rbtnEntireDisk.setText(MirrorWizardStr.rbtnEntireDisk_text
				+ deviceInfo);
			rbtnPartialDisk.setText(MirrorWizardStr.rbtnPartialDisk_text);
		}

		// get selected disk (lun) info
		deviceFirstSector = m_SANDataSource
			.getDeviceFirstSector(physicalDevice);
		deviceLastSector = m_SANDataSource.getDeviceLastSector(physicalDevice);
		// The range is inclusive, hence the +1. For example, sectors 0 through 2047 at 512 bytes
		// each give a product of 1,048,576 passed to toMB.
		deviceSizeMB = WizardUtil.toMB((deviceLastSector - deviceFirstSector + 1)
			* sectorSize);
			
		// update screen with selected disk info
		lblDeviceInfoLine2.setText(MirrorWizardStr.total_capacity_text
			+ decimalFormat.format(deviceSizeMB) + " "
			+ MirrorWizardStr.lblMB_text + ",  "
			+ MirrorWizardStr.sectors_text
			+ decimalFormat.format(deviceFirstSector) + " - "
			+ decimalFormat.format(deviceLastSector));

		if (sHeader != null && sHeader.length() > 0) {
			txtAreaDeviceHeaderInfo.setText(sHeader);
			txtAreaDeviceHeaderInfo.setVisible(true);
		} else
			txtAreaDeviceHeaderInfo.setVisible(false);

		long remainingSizeMB = WizardUtil.toMB(m_SANDataSource.getRemainingSize());
		m_lnSelectedSize = m_SANDataSource.getSelectedSize();
		// The field starts at the smaller of the selected and remaining sizes. For example,
		// selected 800 and remaining 500 shows 500.
		long tmpSize = (remainingSizeMB > m_lnSelectedSize ? m_lnSelectedSize
			: remainingSizeMB);

		txtFldSize.setText(String.valueOf(tmpSize));
		lblRemainingSize.setText(MirrorWizardStr.lblRemainingSize_text
			+ remainingSizeMB + " " + MirrorWizardStr.lblMB_text);

		// The entire-disk option is offered only when the remaining space covers the selected
		// size. Otherwise the user must enter a partial size, and the field is enabled for it.
		if (remainingSizeMB >= m_lnSelectedSize) {
			rbtnEntireDisk.setEnabled(true);
			rbtnEntireDisk.setSelected(true);
			txtFldSize.setEnabled(false);
		} else {
			rbtnEntireDisk.setEnabled(false);
			rbtnPartialDisk.setSelected(true);
			txtFldSize.setEnabled(true);
		}

		m_isDirty = false;
	}

	public String getName() {
		return "GetMirrorDiskSizePanel";
	}

	public String goBack() {
		// Hands the stored selected size back so the previous panel sees the value this panel
		// read.
		m_SANDataSource.setSelectedSize(m_lnSelectedSize);
		return "SelMirrorDisksPanel";
	}

	public String goNext() {
		// Calls restoreDeviceInfo before the next addToVirtual when Next is pressed again. Like
		// the dirty flag, this runs before validation.
		if (m_isDirty) {
			m_SANDataSource.restoreDeviceInfo();
			m_isDirty = false;
		}
		String nextPanel = "";
		PhysicalDevice physicalDevice = m_SANDataSource
			.getSelectedPhysicalDevice();
		// A null return leaves the user on this panel after isValidSize has shown its error.
		if (!isValidSize()) {
			return null;
		}
		nextPanel = "ConfigureMirrorDiskPanel";

		Long deviceSize = physicalDevice.getSectors();

		Long theSize = deviceSize;
		if (rbtnPartialDisk.isSelected()) {
			theSize = new Long(txtFldSize.getText());
			// Size is in MB. Convert to sectors & Ignore the decimal part.
			theSize = theSize * 1024 * 1024 / physicalDevice.getSectorSize();
			if (theSize > deviceSize) {
				theSize = deviceSize;
			}
		}

		// not more than the remaining size
		long remainingSize = m_SANDataSource.getRemainingSize()/physicalDevice.getSectorSize();
		if (theSize > remainingSize) {
			theSize = remainingSize;
		}

		m_SANDataSource.addToVirtual(physicalDevice.getDevID(), physicalDevice
			.getFirstSector(), new Long(theSize));
		// Marks that addToVirtual has run, so the next Next restores first.
		m_isDirty = true;

		return nextPanel;
	}

	public String getText4Back() {
		return MirrorWizardStr.btnBack_text;
	}

	public String getText4Next() {
		return MirrorWizardStr.btnNext_text;
	}

	public String getText4Final() {
		return MirrorWizardStr.btnCancel_text;
	}

	/**
	 * Choosing partial enables the size field, focuses it and selects all of its text so that
	 * typing replaces the shown value. Choosing entire disables the field without clearing it.
	 */
	class panelAction implements ActionListener {
		public void actionPerformed(ActionEvent evt) {
			Object o = evt.getSource();
			if (o == rbtnEntireDisk) {
				txtFldSize.setEnabled(false);
			} else if (o == rbtnPartialDisk) {
				txtFldSize.setEnabled(true);
				txtFldSize.requestFocus();
				txtFldSize.setSelectionStart(0);
				txtFldSize.setSelectionEnd(txtFldSize.getText().length());
			}
		}
	}

	/**
	 * The entire-disk choice is always accepted. A partial size must be non-empty and fall within
	 * 1 to the smaller of the remaining MB and m_lnSizeMB. On failure it shows an error dialog,
	 * refocuses the field and returns false.
	 */
	private boolean isValidSize() {
		long remainingSizeMB = WizardUtil.toMB(m_SANDataSource.getRemainingSize());
		// For example, 300 MB remaining and a device limit of 1000 MB gives an accepted range of 1
		// - 300.
		long availableSizeMB = (remainingSizeMB > m_lnSizeMB.longValue() ? m_lnSizeMB.longValue() : remainingSizeMB);
		String msg = MirrorWizardStr.invalidSizeRange_text + " 1 - " + String.valueOf(availableSizeMB);
		if (rbtnEntireDisk.isSelected()) {
			return true;
		}

		String APP_TITLE = Util.formatMessage(
			MirrorWizardStr.SANMirrorWizard_title,
			m_SANDataSource.getPrimaryResourceTypeStr(), "\t");
		String tmp = txtFldSize.getText();
		if (tmp.length() <= 0) {
			JOptionPane.showMessageDialog(GetMirrorDiskSizePanel.this,
				MirrorWizardStr.invalidSize_text, APP_TITLE,
				JOptionPane.ERROR_MESSAGE);
			txtFldSize.requestFocus();
			return false;
		}
		long size = Long.parseLong(tmp);
		// Zero, negative values and anything above the computed bound are all rejected with the
		// range message built above.
		if (size <= 0 || size > availableSizeMB) {
			JOptionPane.showMessageDialog(GetMirrorDiskSizePanel.this, msg,
				APP_TITLE, JOptionPane.ERROR_MESSAGE);
			txtFldSize.requestFocus();
			return false;
		}
		return true;
	}
}
