/*
 * A wizard step in which the user mirrors either all of the selected device or segment, or a
 * partial size in MB, and the choice becomes a sector count on the data source. init takes the
 * SnapshotMirrorDataSource from the controller and must run first, because every other method
 * reads m_SANDataSource. refreshData fills the device labels, the default size and the radio
 * choice, but only when a new device has been selected. goNext checks the entry with isValidSize
 * and then calls addToVirtual. goBack writes the selected size back, and the inner listener
 * enables or disables the size field to match the chosen button.
 */
package com.rennonix.ipsan.console.wizard.snapshotmirror;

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

	SnapshotMirrorDataSource m_SANDataSource = null;

	/**
	 * Read from the data source in refreshData and written back unchanged in goBack; it is
	 * compared directly with the remaining size in MB.
	 */
	long m_lnSelectedSize = 0;

	/**
	 * Set once goNext has called addToVirtual, so a later goNext calls restoreDeviceInfo before
	 * adding again; refreshData clears it without restoring.
	 */
	boolean m_isDirty = false;

	/**
	 * Device size in MB less the overhead; null until refreshData takes its new-device branch, and
	 * isValidSize unboxes it, so that branch must run before validation.
	 */
	Long m_lnSizeMB = null;

	boolean m_bExpanding = false;

	/**
	 * Builds the GridBag layout row by row: iRow advances after each full-width row, and both
	 * radio buttons share one listener and one ButtonGroup, which keeps them exclusive.
	 */
	public GetMirrorDiskSizePanel() {
		setPanelDefault();
		int iRow = 0;
		lblSubTitle.setText(MirrorWizardStr.lblSubTitleGetSize_text);
		this.add(lblSubTitle, new GridBagConstraints(0, iRow++, 7, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(8, 30, 0, 0), 0, 8));
		lblSubTitle.setForeground(this.getInstructionColor());
		lblSubTitle.setFont(this.getInstructionFont());
		lblSubTitle.setOpaque(false);

		lblSourceDiskInfo.setFont(getNoteFont());
		lblSourceDiskInfo.setForeground(getNoteColor());
		lblSourceDiskInfo.setText(MirrorWizardStr.lblSourceDiskInfo_text);
		this.add(lblSourceDiskInfo, new GridBagConstraints(0, iRow++, 7, 1,
				0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(2, 40, 0, 0), 0, 8));

		// refreshData replaces this dotted text with device details; until then its length sets
		// the label's preferred width.
		lblDeviceInfoLine1
				.setText("................ ............... .....................................................................................................");
		this.add(lblDeviceInfoLine1, new GridBagConstraints(0, iRow++, 7, 1,
				0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 40, 0, 0), 0, 8));
		lblDeviceInfoLine1.setForeground(this.getInfoColor());
		lblDeviceInfoLine1.setFont(this.getInfoFont());
		lblDeviceInfoLine1.setOpaque(false);

		lblDeviceInfoLine2.setText("");
		this.add(lblDeviceInfoLine2, new GridBagConstraints(0, iRow++, 7, 1,
				0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 40, 0, 0), 0, 8));
		lblDeviceInfoLine2.setForeground(this.getInfoColor());
		lblDeviceInfoLine2.setFont(this.getInfoFont());
		lblDeviceInfoLine2.setOpaque(false);

		WizardUtil.setTextAreaProperties(txtAreaDeviceHeaderInfo, "",
				this.getInstructionFont(), this.getInstructionColor());
		this.add(txtAreaDeviceHeaderInfo, new GridBagConstraints(0, iRow++, 7,
				1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(2, 40, 0, 0), 0, 0));

		rbtnEntireDisk.setText(MirrorWizardStr.rbtnEntireDisk_text);
		rbtnEntireDisk
				.setActionCommand(MirrorWizardStr.rbtnEntireDisk_actionCommand);
		this.add(rbtnEntireDisk, new GridBagConstraints(0, iRow++, 7, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(2, 40, 0, 0), 0, 3));
		rbtnEntireDisk.setOpaque(false);
		rbtnEntireDisk.setForeground(getInfoColor());
		rbtnEntireDisk.setFont(getInfoFont());

		rbtnPartialDisk.setText(MirrorWizardStr.rbtnPartialDisk_text);
		rbtnPartialDisk
				.setActionCommand(MirrorWizardStr.rbtnPartialDisk_actionCommand);
		this.add(rbtnPartialDisk, new GridBagConstraints(0, iRow++, 2, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(4, 40, 0, 0), 0, 3));
		rbtnPartialDisk.setOpaque(false);
		rbtnPartialDisk.setForeground(this.getInfoColor());
		rbtnPartialDisk.setFont(this.getInfoFont());

		lblSizeTag.setText(MirrorWizardStr.lblSizeTag_text);
		// iRow is not advanced here, so the size tag, size field, MB label and remaining-size
		// label all sit on one row, which ends at lblRemainingSize.
		this.add(lblSizeTag, new GridBagConstraints(0, iRow, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(2, 55, 0, 0), 0, 8));
		lblSizeTag.setForeground(this.getInstructionColor());
		lblSizeTag.setFont(this.getInstructionFont());

		txtFldSize.setBorder(bevelBorderLowered);
		txtFldSize.setText(MirrorWizardStr.txtFldSize_text);
		this.add(txtFldSize, new GridBagConstraints(1, iRow, 3, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(4, 4, 0, 0), 50, 6));

		lblMB.setText(MirrorWizardStr.lblMB_text);
		this.add(lblMB, new GridBagConstraints(4, iRow, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 4, 0,
						0), 0, 8));
		lblMB.setForeground(this.getInstructionColor());
		lblMB.setFont(this.getInstructionFont());
		lblMB.setOpaque(false);

		lblRemainingSize.setText(MirrorWizardStr.lblRemainingSize_text);
		this.add(lblRemainingSize, new GridBagConstraints(5, iRow++, 1, 1, 0.0,
				0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(4, 4, 0, 0), 0, 8));
		lblRemainingSize.setForeground(this.getInfoColor());
		lblRemainingSize.setFont(this.getInfoFont());
		lblRemainingSize.setOpaque(false);

		lblClickNext.setText(MirrorWizardStr.lblClickNext_text);
		this.add(lblClickNext, new GridBagConstraints(0, iRow, 8, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(8, 30, 3, 0), 0, 8));
		lblClickNext.setForeground(getInfoColor());
		lblClickNext.setFont(getInstructionFont());

		grpDevTypes.add(rbtnEntireDisk);
		grpDevTypes.add(rbtnPartialDisk);

		panelAction paction = new panelAction();
		rbtnEntireDisk.addActionListener(paction);
		rbtnPartialDisk.addActionListener(paction);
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

	/**
	 * Casts the controller's data source, so a controller holding any other data source type
	 * throws ClassCastException here.
	 */
	public void init(WizardController controller) {
		super.init(controller);
		m_SANDataSource = (SnapshotMirrorDataSource)m_controller.getDataSource();

		String sourceDisktext = Util.formatMessage(MirrorWizardStr.lblSourceDiskInfo_text,
		 m_SANDataSource.getPrimaryResourceTypeStr(), "\t");
		lblSourceDiskInfo.setText(sourceDisktext + m_SANDataSource.getSourceDiskInfo());
	}

	/**
	 * Runs only when the step is entered forward and the data source reports a newly selected
	 * device, so returning to this panel keeps the size the user typed.
	 */
	public void refreshData(boolean isReturn) {
		super.refreshData(isReturn);
		if (!isReturn && m_SANDataSource.isNewSelectedPhysicalDevice()) {
			PhysicalDevice pd = m_SANDataSource.getSelectedPhysicalDevice();
			lblDeviceInfoLine1.setText(pd.getDevName()
					+ ", "
					+ MirrorWizardStr.PhysicalDeviceTableColumn_SCSIADAPTER
					+ "  "
					+ pd.getSCSIAdapter()
					+ ",  "
					+ MirrorWizardStr.PhysicalDeviceTableColumn_SCSICHANNEL
					+ "  "
					+ pd.getSCSIChannel()
					+ ",  "
					+ MirrorWizardStr.PhysicalDeviceTableColumn_SCSIID
					+ "  "
					+ pd.getSCSIID()
					+ ",  "
					+ MirrorWizardStr.PhysicalDeviceTableColumn_SCSILUN
					+ "  "
					+ pd.getSCSILUN());

			//---- Device size in MB less the overhead ----
			long lnDefSegmentSizeMB = WizardUtil.toMB(pd.getSize())
					- WizardUtil.toMB(m_SANDataSource.getOverhead());

			// Example: if toMB gives 10240 for the device and 16 for the overhead, isValidSize
			// later caps entries at 10224.
			m_lnSizeMB = new Long(lnDefSegmentSizeMB);

			DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance();

			String strDeviceHeaderInfo = m_SANDataSource.getDeviceHeaderDisplayInfo();
			long lnDeviceHeaderSector = 0;
			long lnDeviceHeaderSize = 0;
			// Header sectors and header MB are only computed when there is header text to show;
			// otherwise both stay 0, and the segment line shows the full size and the device's own
			// first sector.
			if (strDeviceHeaderInfo != null && strDeviceHeaderInfo.length() > 0) {
				lnDeviceHeaderSector = SANResourceUtil.getDeviceHeaderSectors(m_SANDataSource.getSANBridge(), pd.getSectorSize().intValue());
				lnDeviceHeaderSize = SANResourceUtil.getDeviceHeaderSizeEx(m_SANDataSource.getSANBridge());
				lnDeviceHeaderSize = Util.toMB(lnDeviceHeaderSize);
			}


			// The segment line shows the size less the header MB, and the sector range starts
			// after the header: first sector 0 with 128 header sectors and last sector 2097151
			// gives "128 - 2,097,151", grouped by the default-locale DecimalFormat.
			String strDefSegmentSize = "  ( "
					+ MirrorWizardStr.segment_capacity_text
					+ df
							.format(WizardUtil.toMB(pd.getSize().longValue())
									- lnDeviceHeaderSize) + " "
					+ MirrorWizardStr.lblMB_text + ", "
					+ MirrorWizardStr.sectors_text
					+ df.format(pd.getFirstSector().longValue()+lnDeviceHeaderSector)
					+ " - " + df.format(pd.getLastSector().longValue()) + " )";
			

			long lnSegmentSizeMB = 0;
			long lnFirstSectorOffset = 0;
			int iSectorSize = 0;
			// For a disk segment, the sector size comes from the physical device found through the
			// SAN bridge rather than from pd, and the radio labels use segment wording instead of
			// disk wording.
			if (m_SANDataSource.isDiskSegment(pd.getDevID(), pd
					.getFirstSector(), pd.getSectors())){
				//---- Physical device ----
				XPhysicalDev physicalDEV = PhysicalDeviceList
						.locateDevice(pd.getDevID(), m_SANDataSource
								.getSANBridge());
				
				iSectorSize = physicalDEV.getSectorSize();

				rbtnEntireDisk.setText(MirrorWizardStr.rbtnEntireSegment_text
						+ strDefSegmentSize);
				rbtnPartialDisk
						.setText(MirrorWizardStr.rbtnPartialSegment_text);
			} else {
				iSectorSize = pd.getSectorSize();
				rbtnEntireDisk.setText(MirrorWizardStr.rbtnEntireDisk_text
						+ strDefSegmentSize);
				rbtnPartialDisk.setText(MirrorWizardStr.rbtnPartialDisk_text);
			}

			long lnFisrtDeviceSector = m_SANDataSource.getDeviceFirstSector(pd);
			long lnLastDeviceSector = m_SANDataSource.getDeviceLastSector(pd);
			
			// Total capacity is sector count times sector size: sectors 0 to 2097151 at 512 bytes
			// give 1,073,741,824 bytes before toMB converts them.
			long lnTotal = (lnLastDeviceSector - lnFisrtDeviceSector + 1) * iSectorSize;
			lnTotal = WizardUtil.toMB(lnTotal);
			
			lblDeviceInfoLine2.setText(MirrorWizardStr.total_capacity_text
					+ df.format(lnTotal) + " " + MirrorWizardStr.lblMB_text
					+ ",  " + MirrorWizardStr.sectors_text
					+ df.format(lnFisrtDeviceSector) + " - "
					+ df.format(lnLastDeviceSector));

			if (strDeviceHeaderInfo != null && strDeviceHeaderInfo.length() > 0) {
				txtAreaDeviceHeaderInfo.setText(strDeviceHeaderInfo);
				txtAreaDeviceHeaderInfo.setVisible(true);
			} else {
				txtAreaDeviceHeaderInfo.setVisible(false);
			}
			// The initial entry is the smaller of the remaining MB and the selected size. With 500
			// MB remaining and 800 selected, the field shows 500, the entire-disk option is
			// disabled and partial is preselected; with 800 remaining, the entire-disk option is
			// selected and the field is disabled.
			long lnRemainingSizeMB = WizardUtil.toMB(m_SANDataSource
					.getRemainingSize());
			m_lnSelectedSize = m_SANDataSource.getSelectedSize();
			long lnInitialSize = lnRemainingSizeMB > m_lnSelectedSize ? m_lnSelectedSize
					: lnRemainingSizeMB;
			txtFldSize.setText(String.valueOf(lnInitialSize));
			this.lblRemainingSize
					.setText(MirrorWizardStr.lblRemainingSize_text
							+ lnRemainingSizeMB + " " + MirrorWizardStr.lblMB_text);
			if (lnRemainingSizeMB >= m_lnSelectedSize) {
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
	}

	public String getName() {
		return "GetMirrorDiskSizePanel";
	}

	/**
	 * Hands back the value refreshData read, so the previous panel sees the selected size it set.
	 */
	public String goBack() {
		m_SANDataSource.setSelectedSize(m_lnSelectedSize);
		return "SelMirrorDisksPanel";
	}

	public String goNext() {
		// restoreDeviceInfo runs before validation, so it takes effect even when this call then
		// returns null for an invalid size.
		if (m_isDirty) {
			m_SANDataSource.restoreDeviceInfo();
			m_isDirty = false;
		}
		String strName = "";
		PhysicalDevice pd = m_SANDataSource.getSelectedPhysicalDevice();
		if (!isValidSize()) {
			return null;
		}

		String nextPage = "ConfigureMirrorDiskPanel";

		Long lnSectors = pd.getSectors();

		long lnSegmentSectors = lnSectors.longValue();
		// Converts the typed MB to sectors with integer division and caps the result at the
		// device's sector count: 100 MB at 512-byte sectors gives 104857600 / 512 = 204800.
		if (rbtnPartialDisk.isSelected()) {
			lnSegmentSectors = new Long(txtFldSize.getText()).longValue()
					* 1024 * 1024 / pd.getSectorSize().longValue();
			if (lnSegmentSectors > lnSectors.longValue()) {
				lnSegmentSectors = lnSectors.longValue();
			}
		}

		// The remaining-space cap applies to both options, so even the entire-disk choice is cut
		// down: 52428800 remaining bytes at 512-byte sectors allow at most 102400 sectors.
		long lnRemainingSectors = m_SANDataSource.getRemainingSize()
				/ pd.getSectorSize().longValue();
		if (lnSegmentSectors > lnRemainingSectors) {
			lnSegmentSectors = lnRemainingSectors;
		}

		// The segment starts at pd's first sector and covers the computed count; m_isDirty records
		// it for the next goNext.
		m_SANDataSource.addToVirtual(pd.getDevID(), pd.getFirstSector(),
				new Long(lnSegmentSectors));
		m_isDirty = true;
		return nextPage;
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
	 * Entire-disk disables the size field. Partial enables it, focuses it and selects all of its
	 * text, so typing replaces the old value.
	 */
	class panelAction implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			Object obj = e.getSource();
			if (obj == rbtnEntireDisk) {
				txtFldSize.setEnabled(false);
			} else if (obj == rbtnPartialDisk) {
				txtFldSize.setEnabled(true);
				txtFldSize.requestFocus();
				txtFldSize.setSelectionStart(0);
				txtFldSize.setSelectionEnd(txtFldSize.getText().length());
			}
		}
	}

	/**
	 * Entire-disk always passes. For a partial size, the upper bound is the smaller of the
	 * remaining MB and m_lnSizeMB: with 500 remaining and 10224, an entry of 600 brings up the "1
	 * - 500" range message. Empty text gets its own message, and each failure refocuses the field
	 * and returns false.
	 */
	private boolean isValidSize() {
		long remainingSize = WizardUtil.toMB(m_SANDataSource.getRemainingSize());
		remainingSize = remainingSize > (m_lnSizeMB.longValue()) ? (m_lnSizeMB
				.longValue()) : remainingSize;
		String sInvalidSizeMsg = MirrorWizardStr.invalidSizeRange_text + " "
				+ 1 + " - " + remainingSize;
		if (rbtnEntireDisk.isSelected()) {
			return true;
		}
		String title = Util.formatMessage(MirrorWizardStr.SnapshotMirrorWizard_title,
				m_SANDataSource.getPrimaryResourceTypeStr(), "\t");
		
		String sSize = txtFldSize.getText();
		if (sSize.length() <= 0) {
			JOptionPane.showMessageDialog(this,
					MirrorWizardStr.invalidSize_text, title,
					JOptionPane.ERROR_MESSAGE);
			txtFldSize.requestFocus();
			return false;
		}
		long lnSize = Long.parseLong(sSize);
		if (lnSize <= 0 || lnSize > remainingSize) {

			JOptionPane.showMessageDialog(this, sInvalidSizeMsg, title,
					JOptionPane.ERROR_MESSAGE);
			txtFldSize.requestFocus();
			return false;
		}
		return true;

	}

}
