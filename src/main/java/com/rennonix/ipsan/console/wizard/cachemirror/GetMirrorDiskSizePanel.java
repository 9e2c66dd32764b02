/*
 * Shows the wizard step where the user picks how much of the selected physical device or segment
 * goes into the mirror: the whole thing, or a partial size in MB. `init` must run first, because
 * it binds `m_SANDataSource`, which every later method reads. `refreshData` rebuilds the device
 * description lines, the capacity figures and the default size only when a different device was
 * chosen. That call also sets `m_lnSizeMB`, which `isValidSize` needs before `goNext` can run.
 * `goNext` turns the choice into a sector count and hands it to `addToVirtual`, and `m_isDirty`
 * marks that this has happened so a later `goNext` calls `restoreDeviceInfo` first.
 */
package com.rennonix.ipsan.console.wizard.cachemirror;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.NumericTextField;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.PhysicalDevice;
import com.rennonix.ipsan.console.wizard.common.PhysicalDeviceList;
import com.rennonix.ipsan.console.wizard.common.SANResourceUtil;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.xmlconfig.XPhysicalDev;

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

/**
 * The panel used to get the mirror disk size from the user.
 * 
 */
public class GetMirrorDiskSizePanel extends ActionPanel {

	// constructor
	public GetMirrorDiskSizePanel() {
		setPanelDefault();

		// Grid row counter; each `add` with `rowIdx++` starts a new row, while the partial-size
		// row keeps the same value across four components and advances only on the last one.
		int rowIdx = 0;
		//
		// header: [sub title]
		//
		lblSubTitle.setText(MirrorWizardStr.lblSubTitleGetSize_text);
		// A grid width of 7 makes the subtitle span every column used by the size row below it;
		// the left inset of 30 sets it out from the 40-pixel indent of the body rows.
		add(lblSubTitle, new GridBagConstraints(0, rowIdx++, 7, 1, 1.0d, 0.0d,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(8, 30/* INSET_INNER */, 0,
						0), 0, 8));
		lblSubTitle.setForeground(getInstructionColor());
		lblSubTitle.setFont(getInstructionFont());
		lblSubTitle.setOpaque(false);

		lblSourceDiskInfo.setFont(getNoteFont());
		lblSourceDiskInfo.setForeground(getNoteColor());
		lblSourceDiskInfo.setText(MirrorWizardStr.lblSourceDiskInfo_text);
		add(lblSourceDiskInfo, new GridBagConstraints(0, rowIdx++, 7, 1, 0.0d,
				0.0d, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(2,
						40/* INSET_OUTER */, 0, 0), 0, 8));

		//
		// device info
		//
		lblDeviceInfoLine1
				.setText("................ ............... .....................................................................................................");
		add(lblDeviceInfoLine1, new GridBagConstraints(0, rowIdx++, 7, 1, 0.0d,
				0.0d, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(0,
						40/* INSET_OUTER */, 0, 0), 0, 8));
		lblDeviceInfoLine1.setForeground(getInfoColor());
		lblDeviceInfoLine1.setFont(getInfoFont());
		lblDeviceInfoLine1.setOpaque(false);

		lblDeviceInfoLine2.setText("");
		add(lblDeviceInfoLine2, new GridBagConstraints(0, rowIdx++, 7, 1, 0.0d,
				0.0d, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(0,
						40/* INSET_OUTER */, 0, 0), 0, 8));
		lblDeviceInfoLine2.setForeground(getInfoColor());
		lblDeviceInfoLine2.setFont(getInfoFont());
		lblDeviceInfoLine2.setOpaque(false);

		// The header text area starts empty; `refreshData` fills it and shows it only when the
		// data source reports device header information.
		WizardUtil.setTextAreaProperties(txtAreaDeviceHeaderInfo, "",
				getInstructionFont(), getInstructionColor());
		add(txtAreaDeviceHeaderInfo, new GridBagConstraints(0, rowIdx++, 7, 1,
				0.0d, 0.0d, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL,
				new Insets(2, 40/* INSET_OUTER */, 0, 0), 0, 0));

		//
		// choices:
		//
		rbtnEntireDisk.setText(MirrorWizardStr.rbtnEntireDisk_text);
		rbtnEntireDisk
				.setActionCommand(MirrorWizardStr.rbtnEntireDisk_actionCommand);
		add(rbtnEntireDisk, new GridBagConstraints(0, rowIdx++, 7/*
																	 * GRID_WIDTH
																	 */, 1/*
																			 * GRID_HEIGHT
																			 */, 0.0d/*
																						 * WEIGHT_X
																						 */,
				0.0d/* WEIGHT_Y */, GridBagConstraints.WEST/* ANCHOR */,
				GridBagConstraints.HORIZONTAL/* FILL */, new Insets(2,
						40/* INSET_OUTER */, 0, 0), 0, 3));
		rbtnEntireDisk.setOpaque(false);
		rbtnEntireDisk.setForeground(getInfoColor());
		rbtnEntireDisk.setFont(getInfoFont());

		rbtnPartialDisk.setText(MirrorWizardStr.rbtnPartialDisk_text);
		rbtnPartialDisk
				.setActionCommand(MirrorWizardStr.rbtnPartialDisk_actionCommand);
		add(rbtnPartialDisk, new GridBagConstraints(0, rowIdx++, 2, 1, 0.0d,
				0.0d, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(4,
						40/* INSET_OUTER */, 0, 0), 0, 3));
		rbtnPartialDisk.setOpaque(false);
		rbtnPartialDisk.setForeground(getInfoColor());
		rbtnPartialDisk.setFont(getInfoFont());

		lblSizeTag.setText(MirrorWizardStr.lblSizeTag_text);
		// `rowIdx` is not advanced here, so the size tag, the text field, the MB label and the
		// remaining-size label all share the partial-disk row in columns 0, 1, 4 and 5.
		add(lblSizeTag, new GridBagConstraints(0, rowIdx, 1, 1, 0.0d, 0.0d,
				GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(2, 55, 0,
						0), 0, 8));
		lblSizeTag.setForeground(getInstructionColor());
		lblSizeTag.setFont(getInstructionFont());

		txtFldSize.setBorder(bevelBorderLowered);
		txtFldSize.setText(MirrorWizardStr.txtFldSize_text);
		// The internal x padding of 50 widens the numeric field, since `NONE` fill would otherwise
		// leave it at its preferred width.
		add(txtFldSize, new GridBagConstraints(
				1,
				rowIdx,
				3,
				1,
				0.0d,
				0.0d,
				GridBagConstraints.CENTER,
				GridBagConstraints.NONE,
				new Insets(4, 4, 0, 0),
				50,
				6));

		lblMB.setText(MirrorWizardStr.lblMB_text);
		add(lblMB, new GridBagConstraints(4, rowIdx, 1, 1, 0.0d, 0.0d,
				GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4,
						4, 0, 0), 0, 8));
		lblMB.setForeground(getInstructionColor());
		lblMB.setFont(getInstructionFont());
		lblMB.setOpaque(false);

		lblRemainingSize.setText(MirrorWizardStr.lblRemainingSize_text);
		// This post-increment closes the shared size row, so the "click next" label lands on the
		// following row.
		add(lblRemainingSize, new GridBagConstraints(5, rowIdx++/* GRID_Y */, 1, 1,
				0.0d, 0.0d, GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(4, 4, 0, 0), 0, 8));
		lblRemainingSize.setForeground(getInfoColor());
		lblRemainingSize.setFont(getInfoFont());
		lblRemainingSize.setOpaque(false);

		//
		// bottom: click next to continue
		//
		lblClickNext.setText(MirrorWizardStr.lblClickNext_text);
		// Width 8 reaches one column past the width-7 rows above.
		add(lblClickNext, new GridBagConstraints(0, rowIdx, 8, 1, 0.0d, 0.0d,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(
						8, 30/* INSET_INNER */, 3,
						0), 0, 8));
		lblClickNext.setForeground(getInfoColor());
		lblClickNext.setFont(getInstructionFont());

		//
		// button group
		//
		grpDevTypes.add(rbtnEntireDisk);
		grpDevTypes.add(rbtnPartialDisk);

		//
		// register action listener
		//
		panelAction actionPanel = new panelAction();
		rbtnEntireDisk.addActionListener(actionPanel);
		rbtnPartialDisk.addActionListener(actionPanel);

	} // end of constructor()

	// properties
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
	 * Bound in `init` from the controller's data source; every other method dereferences it
	 * without a null check.
	 */
	CacheMirrorDataSource m_SANDataSource = null;
	/**
	 * Selected size in MB, copied from the data source in `refreshData` and written back in
	 * `goBack`.
	 */
	long m_lnSelectedSize = 0L;
	/**
	 * Set once `goNext` has called `addToVirtual`, and cleared by `refreshData` when a new device
	 * is loaded.
	 */
	boolean m_isDirty = false;
	/**
	 * Device size in MB less the data source overhead, set by `refreshData`; `isValidSize` uses it
	 * as the upper bound, so it must be set before the user presses Next.
	 */
	Long m_lnSizeMB = null;
	boolean m_bExpanding = false;

	// Overrides
	public boolean hasHeader() {
		return true;
	}

	// header : [heading][subheading]
	public String getHeading() {
		return (MirrorWizardStr.lblHeadingGetSize_text);
	} // end of getHeading

	public String getSubHeading() {
		return (MirrorWizardStr.lblSubHeadingGetSize_text);
	} // end of getSubHeading

	public String getIconName() {
		return ("GetMirrorDiskSize.gif");
	}

	/**
	 * Expects the controller's data source to be a `CacheMirrorDataSource`; any other type fails
	 * the cast here.
	 */
	public void init(WizardController controller) {
		super.init(controller);

		// SAN DataSource
		m_SANDataSource = (CacheMirrorDataSource) m_controller.getDataSource();
		// The resource type and a tab are substituted into the source-disk label text, then the
		// source disk description is appended.
		String prefix = Util.formatMessage(
				MirrorWizardStr.lblSourceDiskInfo_text,
				m_SANDataSource.getPrimaryResourceTypeStr(),
				"\t");
		String strDisks = m_SANDataSource.getSourceDiskInfo();
		lblSourceDiskInfo.setText(prefix + strDisks);

	} // end of init

	/**
	 * Returns early when navigating back or when the same device is still selected, so sizes the
	 * user already entered are kept.
	 */
	public void refreshData(boolean isBack) {
		String strUnit = MirrorWizardStr.lblMB_text;
		super.refreshData(isBack);
		// refresh only when a new physical device has been selected
		if (isBack || !m_SANDataSource.isNewSelectedPhysicalDevice()) {
			return;
		}

		PhysicalDevice physicalDevice = m_SANDataSource
				.getSelectedPhysicalDevice();

		// line 1: name and controller info
		StringBuffer sbInfo = new StringBuffer();
		sbInfo.append(physicalDevice.getDevName()).append(", ").append(
				MirrorWizardStr.PhysicalDeviceTableColumn_SCSIADAPTER).append(
				"  ").append(physicalDevice.getSCSIAdapter()).append(",  ")
				.append(MirrorWizardStr.PhysicalDeviceTableColumn_SCSICHANNEL)
				.append("  ").append(physicalDevice.getSCSIChannel())
				.append(",  ").append(
						MirrorWizardStr.PhysicalDeviceTableColumn_SCSIID)
				.append("  ").append(physicalDevice.getSCSIID()).append(",  ")
				.append(MirrorWizardStr.PhysicalDeviceTableColumn_SCSILUN)
				.append("  ").append(physicalDevice.getSCSILUN());
		lblDeviceInfoLine1.setText(sbInfo.toString());

		// For example, a 40960 MB device with 2 MB of overhead gives 40958, which later caps the
		// partial size.
		long lnVirtualSize = WizardUtil.toMB(physicalDevice.getSize())
				- WizardUtil.toMB(m_SANDataSource.getOverhead());
		m_lnSizeMB = new Long(lnVirtualSize);

		// line 2: segment info, device info(total capacity, sectors)
		// ( 40125 MB, sectors 62720 - 125248 )

		DecimalFormat formatter = (DecimalFormat) DecimalFormat.getInstance();
		long lnSectors = 0L;
		long lnHIDSize = 0L;
		String deviceHeaderInfo = m_SANDataSource.getDeviceHeaderDisplayInfo();
		// Header sectors and header size stay zero unless header display info is present, so the
		// segment line is shifted and reduced only in that case.
		if (deviceHeaderInfo != null && deviceHeaderInfo.length() > 0) {
			lnSectors = SANResourceUtil.getDeviceHeaderSectors(m_SANDataSource
					.getSANBridge(), physicalDevice.getSectorSize().intValue());
			lnHIDSize = Util.toMB(SANResourceUtil
					.getDeviceHeaderSizeEx(m_SANDataSource.getSANBridge()));
		}

		// The displayed first sector skips past the device header sectors.
		String strFirstSector = formatter.format(physicalDevice
				.getFirstSector().longValue()
				+ lnSectors);
		sbInfo = new StringBuffer();
		// Segment capacity shown here is the device size in MB minus the header size in MB, not
		// the overhead used for `m_lnSizeMB`.
		sbInfo.append("  ( ").append(MirrorWizardStr.segment_capacity_text)
				.append(formatter.format(WizardUtil.toMB(physicalDevice
						.getSize().longValue())
						- lnHIDSize))
				.append(" ").append(MirrorWizardStr.lblMB_text).append(", ")
				.append(MirrorWizardStr.sectors_text).append(strFirstSector)
				.append(" - ").append(
						formatter.format(physicalDevice.getLastSector()
								.longValue()))
				.append(" )");
		String segmentInfo = sbInfo.toString();

		// total capacity is computed in MB from the sector range and
		// the sector size of the base device.
		long sectorSize = 0;
		long lnNewFirstSectorByte = 0;
		long lnNewLastSectorByte = 0;
		int basedSSize = 0;
		// is it a Disk or a Segment ?
		boolean isDiskSegment = m_SANDataSource.isDiskSegment(physicalDevice
				.getDevID(), physicalDevice.getFirstSector(), physicalDevice
				.getSectors());
		if (isDiskSegment) {
			String strCapacityTag = MirrorWizardStr.rbtnEntireSegment_text
					+ segmentInfo;
			// get the based sector size
			XPhysicalDev basedDevice = PhysicalDeviceList.locateDevice(
					physicalDevice.getDevID(), m_SANDataSource.getSANBridge());
			basedSSize = basedDevice.getSectorSize();
			rbtnEntireDisk.setText(strCapacityTag);
			rbtnPartialDisk.setText(MirrorWizardStr.rbtnPartialSegment_text);
		} // end of if
		else { // it's a disk
			basedSSize = physicalDevice.getSectorSize();
			String strCapacityTag = MirrorWizardStr.rbtnEntireDisk_text
					+ segmentInfo;
			rbtnEntireDisk.setText(strCapacityTag);
			rbtnPartialDisk.setText(MirrorWizardStr.rbtnPartialDisk_text);
		} // end of else
        lnNewFirstSectorByte = m_SANDataSource.getDeviceFirstSector(physicalDevice);
        lnNewLastSectorByte = m_SANDataSource.getDeviceLastSector(physicalDevice);
        // Despite its name, `sectorSize` first holds the inclusive sector count (last − first + 1)
        // and then the size in MB; for example, sectors 0–2047 at 512 bytes give 1,048,576 bytes
        // before `toMB`.
        sectorSize = lnNewLastSectorByte - lnNewFirstSectorByte + 1;
        // get a mega-bytes of source sector size.
        sectorSize = WizardUtil.toMB(sectorSize * basedSSize);
        StringBuffer windowTitle = new StringBuffer();
        windowTitle.append(MirrorWizardStr.total_capacity_text)
                .append(formatter.format(sectorSize)).append(" ").append(strUnit)
                .append(",  ").append(MirrorWizardStr.sectors_text).append(
                        formatter.format(lnNewFirstSectorByte)).append(" - ")
                .append(formatter.format(lnNewLastSectorByte));
		// set the device capacity and sector range info as line 2
		lblDeviceInfoLine2.setText(windowTitle.toString());

		if (deviceHeaderInfo != null && deviceHeaderInfo.length() > 0) {
			txtAreaDeviceHeaderInfo.setText(deviceHeaderInfo);
			txtAreaDeviceHeaderInfo.setVisible(true);
		} else {
			txtAreaDeviceHeaderInfo.setVisible(false);
		}

		// Free space is converted to MB so it can be compared with `m_lnSelectedSize`.
		long lnFreeSpace = WizardUtil.toMB(m_SANDataSource.getRemainingSize());
		m_lnSelectedSize = m_SANDataSource.getSelectedSize();
		// The default size is the smaller of the two values; with 500 MB free and 800 MB selected,
		// the field shows 500.
		long lnSize = (lnFreeSpace > m_lnSelectedSize) ? m_lnSelectedSize
				: lnFreeSpace;
		txtFldSize.setText(String.valueOf(lnSize));
		lblRemainingSize.setText(MirrorWizardStr.lblRemainingSize_text
				+ lnFreeSpace + " " + strUnit);
		// "Entire" is offered only when free space covers the selected size; otherwise partial is
		// forced and the size field is enabled, as in the 500/800 case.
		if (lnFreeSpace >= m_lnSelectedSize) {
			rbtnEntireDisk.setEnabled(true);
			rbtnEntireDisk.setSelected(true);
			txtFldSize.setEnabled(false);
		} else {
			rbtnEntireDisk.setEnabled(false);
			rbtnPartialDisk.setSelected(true);
			txtFldSize.setEnabled(true);
		}
		m_isDirty = false;
	} // end of refreshData

	public String getName() {
		return ("GetMirrorDiskSizePanel");
	}

	// event handlers or others
	public String goBack() {
		// Writes the selected size back so the previous panel sees the value this panel started
		// with.
		m_SANDataSource.setSelectedSize(m_lnSelectedSize);
		return ("SelMirrorDisksPanel");
	}

	public String goNext() {
		// When an earlier `goNext` already called `addToVirtual`, `restoreDeviceInfo` is called
		// before adding again, so repeated back-and-next trips do not stack additions.
		if (m_isDirty) {
			m_SANDataSource.restoreDeviceInfo();
			m_isDirty = false;
		}
		String prefix = "";
		PhysicalDevice physicalDevice = m_SANDataSource
				.getSelectedPhysicalDevice();
		// On invalid input, this returns null instead of a panel name, after `isValidSize` has
		// shown an error dialog.
		if (!isValidSize()) {
			return (null);
		}
		String targetClass = "ConfigureMirrorDiskPanel";
		Long sectors = physicalDevice.getSectors();
		long lnSectorsInSegment = sectors.longValue();
		// Converts MB to sectors of this device's size; for example, 100 MB at 512-byte sectors is
		// 100 × 1,048,576 / 512 = 204,800 sectors, clamped to the device's sector count.
		if (rbtnPartialDisk.isSelected()) {
			lnSectorsInSegment = new Long(txtFldSize.getText()).longValue()
					* 1024 * 1024
					/ physicalDevice.getSectorSize().longValue();
			// if user inputs a number greater than the max, set it to be
			// max. that is segment size, as it is partial.
			if (lnSectorsInSegment > sectors.longValue())
				lnSectorsInSegment = sectors.longValue();
		} // end of if
		// Remaining bytes divided by sector size cap the sector count for both the entire and the
		// partial choice.
		long lnRemain = m_SANDataSource.getRemainingSize()
				/ physicalDevice.getSectorSize().longValue();
		if (lnSectorsInSegment > lnRemain)
			lnSectorsInSegment = lnRemain;

		// Records the chosen sector count starting at the device's first sector.
		m_SANDataSource.addToVirtual(physicalDevice.getDevID(), physicalDevice
				.getFirstSector(), new Long(lnSectorsInSegment));

		m_isDirty = true;
		return (targetClass);
	} // end of goNext
	public String getText4Back() { // override if necc.
		return (MirrorWizardStr.btnBack_text);
	}

	public String getText4Next() {
		return (MirrorWizardStr.btnNext_text);
	}

	public String getText4Final() {
		return (MirrorWizardStr.btnCancel_text);
	}

	// helper class
	class panelAction implements ActionListener {
		/**
		 * Choosing partial enables the field, focuses it and selects its whole text so typing
		 * replaces the value.
		 */
		public void actionPerformed(ActionEvent evt) {
			Object src = evt.getSource();
			if (src == rbtnEntireDisk) {
				txtFldSize.setEnabled(false);
			} else if (src == rbtnPartialDisk) {
				txtFldSize.setEnabled(true);
				txtFldSize.requestFocus();
				txtFldSize.setSelectionStart(0);
				txtFldSize.setSelectionEnd(txtFldSize.getText().length());
			}
		} // end of actionPerform
	} // end of panelAction

	// internal method
	private boolean isValidSize() {
		// The allowed range is 1 up to the smaller of free space in MB and `m_lnSizeMB`; with
		// 30000 MB free and a 40958 MB device, the valid range is 1–30000.
		long lnFreeSpace = WizardUtil.toMB(m_SANDataSource.getRemainingSize());
		long lnMaxSpace=(lnFreeSpace > m_lnSizeMB.longValue())? m_lnSizeMB.longValue() : lnFreeSpace;
		String strRange = MirrorWizardStr.invalidSizeRange_text + " " + 1
				+ " - " + String.valueOf(lnMaxSpace);
		// The entire-disk choice is accepted without checking the text field.
		if (rbtnEntireDisk.isSelected()) {
			return (true);
		} // select entire disk
		// check size if enter a value
		String strTitle = Util.formatMessage(
				MirrorWizardStr.CacheMirrorWizard_title,
				m_SANDataSource.getPrimaryResourceTypeStr(),
				"\t");
		String strSize = txtFldSize.getText();
		// Empty text shows the invalid-size message and returns focus to the field.
		if (strSize.length() <= 0) {
			JOptionPane.showMessageDialog(this,
					MirrorWizardStr.invalidSize_text, strTitle,
					JOptionPane.ERROR_MESSAGE);
			txtFldSize.requestFocus();
			return (false);
		} else {
			long lnInput = Long.parseLong(strSize);
			// Zero, negative values and values above the maximum show the range message instead.
			if (lnInput > 0 && lnInput <= lnMaxSpace) {
				return (true);
			} else {
				JOptionPane.showMessageDialog(this, strRange, strTitle,
						JOptionPane.ERROR_MESSAGE);
				txtFldSize.requestFocus();
				return (false);
			} // end of else
		} // end of else
	} // end of isValid
} // end of class
