/*
 * Wizard page that lets the user take the whole selected physical device or segment, or only part
 * of it given in MB, and records that choice in the shared EnableTimemarkDataSource. The
 * constructor lays out the controls, and init must run before refreshData so that the data source
 * is bound. refreshData fills in the device details and the largest allowed size when a newly
 * selected device arrives. goNext validates the entry with isValidSize, turns it into a sector
 * count and passes it to addToVirtual. m_isDirty tracks whether that call has happened since the
 * last refresh.
 */
package com.rennonix.ipsan.console.wizard.timemark;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.NumericTextField;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.PhysicalDevice;
import com.rennonix.ipsan.console.wizard.common.PhysicalDeviceList;
import com.rennonix.ipsan.console.wizard.common.SANResourceUtil;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.xmlconfig.XPhysicalDev;

import java.awt.Font;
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

public class GetDiskSizePanel extends ActionPanel {

	JLabel lblSubTitle = new JLabel();
	JTextArea txtAreaResourceInfo = new JTextArea();
	JLabel lblDeviceInfoLine1 = new JLabel();
	JLabel lblDeviceInfoLine2 = new JLabel();
	JTextArea txtAreaDeviceHeaderInfo = new JTextArea();
	JLabel lblClickNext = new JLabel();
	JRadioButton rbtnEntireDisk = new JRadioButton();
	JRadioButton rbtnPartialDisk = new JRadioButton();
	JLabel lblSizeTag = new JLabel();
	NumericTextField txtFldSize = new NumericTextField();
	JLabel lblMB = new JLabel();
	ButtonGroup grpDevTypes  = new ButtonGroup();
	ImageIcon iconW = WizardUtil.getWizardIcon("GetDiskSize.gif");
	EnableTimemarkDataSource m_dataSource = null;
	/**
	 * Size read from the data source in refreshData; goBack writes this same value back.
	 */
	long m_lnSelectedSize = 0;
	/**
	 * True once goNext has called addToVirtual; refreshData clears it when a new device is loaded.
	 */
	boolean m_isDirty = false;
	/**
	 * Upper bound in MB for a valid entry, set in refreshData; isValidSize relies on it being set
	 * first.
	 */
	Long m_lnSizeMB = null;
	/**
	 * Snapshot of isExpanding taken in init; refreshData asks the data source again instead of
	 * reading this.
	 */
	boolean m_bExpanding = false;

	public GetDiskSizePanel() {
		setPanelDefault();

		// i is the GridBag row counter; each add that ends a row post-increments it, so components
		// added with a bare i share a row.
		int i = 0;
		int offset = 0;

		i = 0;
		lblSubTitle.setText(CommonWizardStr.lblSubTitleGetSize_text);
		add(lblSubTitle, new GridBagConstraints(offset + 0, i++, 7, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(8, 30, 0, 0), 0, 8));
		lblSubTitle.setForeground(this.getInstructionColor());
		lblSubTitle.setFont(this.getInstructionFont());
		lblSubTitle.setOpaque(false);

		WizardUtil.setTextAreaProperties(txtAreaResourceInfo, "", new Font("Dialog", Font.BOLD, 11), getInfoColor());
		// A gridwidth of 0 equals GridBagConstraints.REMAINDER, so this text area spans the rest
		// of its row.
		add(txtAreaResourceInfo, new GridBagConstraints(offset + 0, i++, 0, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(2, 30, 0, 10), 0, 0));

		lblDeviceInfoLine1.setText("");
		add(lblDeviceInfoLine1, new GridBagConstraints(offset + 0, i++, 7, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 40, 0, 0), 0, 8));
		lblDeviceInfoLine1.setForeground(this.getInfoColor());
		lblDeviceInfoLine1.setFont(this.getInfoFont());
		lblDeviceInfoLine1.setOpaque(false);

		lblDeviceInfoLine2.setText("");
		add(lblDeviceInfoLine2, new GridBagConstraints(offset + 0, i++, 7, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 40, 0, 0), 0, 8));
		lblDeviceInfoLine2.setForeground(this.getInfoColor());
		lblDeviceInfoLine2.setFont(this.getInfoFont());
		lblDeviceInfoLine2.setOpaque(false);

		WizardUtil.setTextAreaProperties(txtAreaDeviceHeaderInfo, "", this.getInstructionFont(), this.getInstructionColor());
		add(txtAreaDeviceHeaderInfo, new GridBagConstraints(offset + 0, i++, 7, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(2, 40, 0, 0), 0, 0));

		rbtnEntireDisk.setText(CommonWizardStr.rbtnEntireDisk_text);
		rbtnEntireDisk.setActionCommand(CommonWizardStr.rbtnEntireDisk_actionCommand);
		add(rbtnEntireDisk, new GridBagConstraints(offset + 0, i++, 7, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(2, 40, 0, 0), 0, 3));
		rbtnEntireDisk.setOpaque(false);
		rbtnEntireDisk.setForeground(this.getInfoColor());
		rbtnEntireDisk.setFont(this.getInfoFont());

		rbtnPartialDisk.setText(CommonWizardStr.rbtnPartialDisk_text);
		rbtnPartialDisk.setActionCommand(CommonWizardStr.rbtnPartialDisk_actionCommand);
		add(rbtnPartialDisk, new GridBagConstraints(offset + 0, i++, 2, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(4, 40, 0, 0), 0, 3));
		rbtnPartialDisk.setOpaque(false);
		rbtnPartialDisk.setForeground(this.getInfoColor());
		rbtnPartialDisk.setFont(this.getInfoFont());

		lblSizeTag.setText(CommonWizardStr.lblSizeTag_text);
		// The size label, the numeric field and the MB label share one row; only the MB label's
		// add advances i.
		add(lblSizeTag, new GridBagConstraints(offset + 0, i, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(2, 55, 0, 0), 0, 8));
		lblSizeTag.setForeground(this.getInstructionColor());
		lblSizeTag.setFont(this.getInstructionFont());

		txtFldSize.setBorder(bevelBorderLowered);
		txtFldSize.setText(CommonWizardStr.txtFldSize_text);
		add(txtFldSize, new GridBagConstraints(offset + 1, i, 3, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(4, 4, 0, 0), 50, 6));

		lblMB.setText(CommonWizardStr.lblMB_text);
		add(lblMB, new GridBagConstraints(offset + 4, i++, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(4, 4, 0, 0), 0, 8));
		lblMB.setForeground(this.getInstructionColor());
		lblMB.setFont(this.getInstructionFont());
		lblMB.setOpaque(false);

	    JTextArea txtAreaSeper = new JTextArea();
		WizardUtil.setTextAreaProperties(txtAreaSeper, " ", this.getInstructionFont(), this.getInstructionColor());
		// This blank area has weighty 1.0 and fills both ways, so it takes up spare height and
		// pushes the click-next label to the bottom.
		add(txtAreaSeper, new GridBagConstraints(offset + 0, i++, 7, 1, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(2, 40, 0, 0), 0, 0));

		lblClickNext.setText(CommonWizardStr.lblClickNext_text);
		add(lblClickNext, new GridBagConstraints(offset + 0, i, 8, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(8, 30, 3, 0), 0, 8));
		lblClickNext.setForeground(this.getInfoColor());
		lblClickNext.setFont(this.getInstructionFont());

	    // The button group makes the two radio buttons exclusive, so exactly one of them decides
	    // the size in goNext.
	    grpDevTypes.add(rbtnEntireDisk);
	    grpDevTypes.add(rbtnPartialDisk);

		// One listener serves both radio buttons and tells them apart by event source.
		panelAction action = new panelAction();
		rbtnEntireDisk.addActionListener(action);
		rbtnPartialDisk.addActionListener(action);

	}

	public boolean hasHeader() {
		return true;
	}

	public String getHeading() {
		return CommonWizardStr.lblHeadingGetSize_text;
	}

	public String getSubHeading() {
		return " ";
	}

	public String getIconName() {
		return "GetDiskSize.gif";
	}

	public void init(WizardController controller) {
		super.init(controller);
		// The controller's data source must be an EnableTimemarkDataSource, or this cast throws
		// ClassCastException.
		m_dataSource = (EnableTimemarkDataSource)m_controller.getDataSource();
		m_bExpanding = m_dataSource.isExpanding();
		txtAreaResourceInfo.setText(m_dataSource.getResourceInfo());
	}

	public void refreshData(boolean bGoNext) {

		super.refreshData(bGoNext);
		// Runs only when bGoNext is false and the data source reports a newly chosen device;
		// otherwise the panel keeps its earlier values and any typed size.
		if (!bGoNext && m_dataSource.isNewSelectedPhysicalDevice()) {
			rbtnEntireDisk.setSelected(true);
			PhysicalDevice dev = m_dataSource.getSelectedPhysicalDevice();
			lblDeviceInfoLine1.setText(dev.getDevName() + ", "
							+ CommonWizardStr.PhysicalDeviceTableColumn_SCSIADAPTER + "  " + dev.getSCSIAdapter() +",  "
							+ CommonWizardStr.PhysicalDeviceTableColumn_SCSICHANNEL + "  " + dev.getSCSIChannel() +",  "
							+ CommonWizardStr.PhysicalDeviceTableColumn_SCSIID + "  " + dev.getSCSIID() +",  "
							+ CommonWizardStr.PhysicalDeviceTableColumn_SCSILUN + "  " + dev.getSCSILUN());

			// Worked example: if toMB gives 10240 and the current maximum is 8192, the size is
			// capped to 8192, and an overhead of 64 MB leaves m_lnSizeMB at 8128.
			long lnSize = WizardUtil.toMB(dev.getSize());
			long lnCurrentMaxAllowedSize = m_dataSource.getCurrentMaxAllowedSize();
			if (lnSize>lnCurrentMaxAllowedSize)
			{
				lnSize = lnCurrentMaxAllowedSize;
			}
			lnSize -= WizardUtil.toMB(m_dataSource.getOverhead());
			// The cap is saved before lnSize is reused below for the sector-based total, so the
			// two figures stay separate.
			m_lnSizeMB = new Long(lnSize);
			DecimalFormat numberFormat = (DecimalFormat)DecimalFormat.getInstance();

			String strDeviceHeaderInfo = m_dataSource.getDeviceHeaderDisplayInfo();
			// Header sectors and header size are looked up only when the data source supplies
			// header text; otherwise both stay 0 and the size tag shows the raw device range.
			long lnHeaderSectors = 0;
			if (strDeviceHeaderInfo != null && strDeviceHeaderInfo.length() > 0) {
				lnHeaderSectors = SANResourceUtil.getDeviceHeaderSectors(m_dataSource.getSANBridge(), dev.getSectorSize().intValue());
			}
			long lnHeaderSize = 0;
			if ((strDeviceHeaderInfo != null && strDeviceHeaderInfo.length() > 0)) {
				lnHeaderSize = Util.toMB(SANResourceUtil.getDeviceHeaderSizeEx(m_dataSource.getSANBridge()));
			}
			// The tag on the whole-device button subtracts the header size from the capacity and
			// moves the shown first sector past the header sectors.
			String strSizeTag = "  ( " + CommonWizardStr.segment_capacity_text + numberFormat.format(WizardUtil.toMB(dev.getSize().longValue())-lnHeaderSize)
									+ " " + CommonWizardStr.lblMB_text
									+ ", " + CommonWizardStr.sectors_text + numberFormat.format(dev.getFirstSector().longValue()+lnHeaderSectors) + " - "
									+ numberFormat.format(dev.getLastSector().longValue()) + " )";

			long lnDevFirstSector = 0;
			long lnFirstSector = 0;
			long lnLastSector = 0;
			int nSectorSize = 0;
			// The data source decides whether this device ID and sector range form a segment,
			// which picks both the button wording and the sector size used for the total.
			if (m_dataSource.isDiskSegment(dev.getDevID(), dev.getFirstSector(), dev.getSectors())) {
				// a segment uses the sector size of its parent device
				XPhysicalDev parentdev = PhysicalDeviceList.locateDevice(dev.getDevID(), m_dataSource.getSANBridge());
				nSectorSize = parentdev.getSectorSize();
				rbtnEntireDisk.setText(CommonWizardStr.rbtnEntireSegment_text + strSizeTag);
				rbtnPartialDisk.setText(CommonWizardStr.rbtnPartialSegment_text);
			} else {
				nSectorSize = dev.getSectorSize().intValue();
				rbtnEntireDisk.setText(CommonWizardStr.rbtnEntireDisk_text + strSizeTag);
				rbtnPartialDisk.setText(CommonWizardStr.rbtnPartialDisk_text);

			}
			lnFirstSector = m_dataSource.getDeviceFirstSector(dev);
			lnLastSector = m_dataSource.getDeviceLastSector(dev);

			// Total bytes are the inclusive sector count times the sector size. For example,
			// sectors 0 to 2097151 at 512 bytes give 2097152 * 512 = 1073741824 bytes before the
			// MB conversion.
			lnSize = (lnLastSector-lnFirstSector+1)*nSectorSize;
			lnSize = WizardUtil.toMB(lnSize);


			lblDeviceInfoLine2.setText(CommonWizardStr.total_capacity_text
									+ numberFormat.format(lnSize) + " " + CommonWizardStr.lblMB_text
									+ ",  " + CommonWizardStr.sectors_text + numberFormat.format(lnFirstSector)
									+ " - " + numberFormat.format(lnLastSector));

			if (strDeviceHeaderInfo != null && strDeviceHeaderInfo.length() > 0) {
				txtAreaDeviceHeaderInfo.setText(strDeviceHeaderInfo);
				txtAreaDeviceHeaderInfo.setVisible(true);
			} else {
				txtAreaDeviceHeaderInfo.setVisible(false);
			}

			// A remembered size that fits the cap is shown as is; a larger one is replaced by the
			// cap, and partial mode is selected.
			m_lnSelectedSize = m_dataSource.getSelectedSize();
			if (m_lnSelectedSize <= m_lnSizeMB.longValue()) {
				txtFldSize.setText(new Long(m_lnSelectedSize).toString());
			} else {
				txtFldSize.setText(m_lnSizeMB.toString());
				rbtnPartialDisk.setSelected(true);
			}

			// During an expansion, partial mode is always selected, whatever the remembered size
			// was.
			if (m_dataSource.isExpanding()) {
				rbtnPartialDisk.setSelected(true);
			}

			// The field is editable only in partial mode, the same rule that panelAction applies
			// on clicks.
			txtFldSize.setEnabled(rbtnPartialDisk.isSelected());

			m_isDirty = false;
		}
	}

	public String getName() {
		return "GetDiskSizePanel";
	}

	public String goBack() {
		m_dataSource.setSelectedSize(m_lnSelectedSize);
		return "SelPhysicalDevicePanel";
	}

	public String goNext() {

		// If an earlier goNext already passed a size to addToVirtual and no refresh has cleared
		// the flag, restoreDeviceInfo runs before the device is read and added again.
		if (m_isDirty) {
			m_dataSource.restoreDeviceInfo();
			m_isDirty = false;
		}

		PhysicalDevice phyDev = m_dataSource.getSelectedPhysicalDevice();
		// On a failed check the method returns null instead of a panel name, after isValidSize has
		// shown the error.
		if (!isValidSize(phyDev))
			return null;

		// Whole-device mode uses the device's full sector count.
		Long lnSize = phyDev.getSectors();
		if (rbtnPartialDisk.isSelected()) {
			// convert the entered size in MB to sectors
			lnSize = new Long(txtFldSize.getText()) * 1024L * 1024L / phyDev.getSectorSize().longValue();
			if (lnSize>phyDev.getSectors())
			{
				lnSize = phyDev.getSectors();
			}
		}

		m_dataSource.addToVirtual(phyDev.getDevID(), phyDev.getFirstSector(), lnSize);
		// Set after addToVirtual so that a later goNext restores device info before adding again.
		m_isDirty = true;
		return "ConfigureTimemarkDevicePanel";
	}

	public String getText4Back() {
		return WizardBaseStr.btnBack_text;
	}

	public String getText4Next() {
		return WizardBaseStr.btnNext_text;
	}

	public String getText4Final() {
		return WizardBaseStr.btnCancel_text;
	}

	class panelAction implements ActionListener {
		/**
		 * Choosing the whole device locks the size field. Choosing partial focuses the field and
		 * selects all of its text, so typing replaces the old value.
		 */
		public void actionPerformed(ActionEvent ae) {
			Object source = ae.getSource();
			if (source==rbtnEntireDisk) {
				txtFldSize.setEnabled(false);
			} else if (source==rbtnPartialDisk) {
				txtFldSize.setEnabled(true);
				txtFldSize.requestFocus();
				txtFldSize.setSelectionStart(0);
				txtFldSize.setSelectionEnd(txtFldSize.getText().length());
			}
		}
	}

	/**
	 * Shows an error dialog, returns focus to the size field and returns false when the size is
	 * out of range. Whole-device mode checks the device size less overhead, while partial mode
	 * checks the typed value.
	 */
	private boolean isValidSize(PhysicalDevice dev) {
		Long lnSize = null;
		if (rbtnEntireDisk.isSelected()) {
			lnSize = new Long(WizardUtil.toMB(dev.getSize().longValue() - m_dataSource.getOverhead()));
		} else {
			String strSize = txtFldSize.getText();
			// An empty field is reported with its own message before the text is parsed as a
			// number.
			if (strSize.length() <= 0) {
				JOptionPane.showMessageDialog(this,
										CommonWizardStr.invalidSize_text,
										CommonWizardStr.SANResWizard_title,
										JOptionPane.ERROR_MESSAGE );
				txtFldSize.requestFocus();
				return false;
			}
			lnSize = new Long(strSize);
		}
		// Accepted sizes run from 1 to m_lnSizeMB inclusive. In whole-device mode the total is not
		// capped by the current maximum, so a device larger than that maximum fails here.
		if (lnSize>0 && lnSize<=m_lnSizeMB) {
		} else {
			JOptionPane.showMessageDialog(this,
					CommonWizardStr.invalidSizeRange_text + " 1 - " + m_lnSizeMB.toString(),
					CommonWizardStr.SANResWizard_title,
					JOptionPane.ERROR_MESSAGE );
			txtFldSize.requestFocus();
			return false;
		}
		return true;
	}
}
