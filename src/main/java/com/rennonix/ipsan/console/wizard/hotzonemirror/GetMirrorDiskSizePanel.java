/*
 * Wizard step that shows the selected physical device or segment and lets the user mirror either
 * all of its space or a typed size in MB. init reads the shared HotZoneMirrorDataSource once.
 * refreshData fills the labels and the default choice only when moving forward onto a newly
 * selected device. goNext validates the size, converts it to sectors and passes the segment to
 * addToVirtual, while goBack writes the remembered selected size back to the data source. The
 * m_isDirty flag records that goNext already added a segment, so the next goNext first calls
 * restoreDeviceInfo.
 */
package com.rennonix.ipsan.console.wizard.hotzonemirror;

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

public class GetMirrorDiskSizePanel extends ActionPanel
{

	JLabel			lblSubTitle				= new JLabel();

	JLabel			lblSourceDiskInfo		= new JLabel();

	JLabel			lblDeviceInfoLine1		= new JLabel();

	JLabel			lblDeviceInfoLine2		= new JLabel();

	JTextArea		txtAreaDeviceHeaderInfo	= new JTextArea();

	JLabel			lblRemainingSize		= new JLabel();

	JLabel			lblClickNext			= new JLabel();

	JRadioButton	rbtnEntireDisk			= new JRadioButton();

	JRadioButton	rbtnPartialDisk			= new JRadioButton();

	JLabel			lblSizeTag				= new JLabel();

	NumericTextField		txtFldSize				= new NumericTextField();

	JLabel			lblMB					= new JLabel();

	ButtonGroup		grpDevTypes				= new ButtonGroup();

	ImageIcon		iconW					= WizardUtil.getWizardIcon("GetMirrorDiskSize.gif");

	/**
	 * Assigned in init and read by every later method, so init must run before refreshData, goNext
	 * or goBack.
	 */
	HotZoneMirrorDataSource	m_SANDataSource			= null;

	/**
	 * Selected size read from the data source in refreshData and handed back unchanged in goBack;
	 * it is also compared with the remaining MB to pick the default option.
	 */
	long			m_lnSelectedSize		= 0;

	/**
	 * True once goNext has added a segment to the virtual device; refreshData clears it when a new
	 * device is loaded, and goNext clears it after calling restoreDeviceInfo.
	 */
	boolean			m_isDirty				= false;

	/**
	 * Usable MB of the device, its size minus the data source overhead, set by refreshData;
	 * isValidSize uses it as one bound of the allowed range.
	 */
	Long			m_lnSizeMB				= null;

	boolean			m_bExpanding			= false;

	public GetMirrorDiskSizePanel()
	{
		super();
		setPanelDefault();
		int nRow = 0;
		lblSubTitle.setText(MirrorWizardStr.lblSubTitleGetSize_text);
		this.add(lblSubTitle, new GridBagConstraints(0, nRow++, 7, 1, 1.0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(
				8, 30, 0, 0), 0, 8));
		lblSubTitle.setForeground(getInstructionColor());
		lblSubTitle.setFont(getInstructionFont());
		lblSubTitle.setOpaque(false);
		/* Source Disk Info */
		lblSourceDiskInfo.setFont(getNoteFont());
		lblSourceDiskInfo.setForeground(getNoteColor());
		lblSourceDiskInfo.setText(MirrorWizardStr.lblSourceDiskInfo_text);
		this.add(lblSourceDiskInfo, new GridBagConstraints(0, nRow++, 7, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2,
				40, 0, 0), 0, 8));
		/* Device Info Line 1 */
		lblDeviceInfoLine1.setText("................ ............... ....................................................................................................."); //$NON-NLS-1$
		// This dotted text is replaced with the device description in refreshData.
		this.add(lblDeviceInfoLine1, new GridBagConstraints(0, nRow++, 7, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(
				0, 40, 0, 0), 0, 8));
		lblDeviceInfoLine1.setForeground(getInfoColor());
		lblDeviceInfoLine1.setFont(getInfoFont());
		lblDeviceInfoLine1.setOpaque(false);
		/* Device Info Line 2 */
		lblDeviceInfoLine2.setText(""); //$NON-NLS-1$
		this.add(lblDeviceInfoLine2, new GridBagConstraints(0, nRow++, 7, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 40, 0, 0), 0, 8));
		lblDeviceInfoLine2.setForeground(getInfoColor());
		lblDeviceInfoLine2.setFont(getInfoFont());
		lblDeviceInfoLine2.setOpaque(false);
		/* Device Header Info */
		WizardUtil.setTextAreaProperties(txtAreaDeviceHeaderInfo, "", getInstructionFont(), getInstructionColor());
		this.add(txtAreaDeviceHeaderInfo, new GridBagConstraints(0, nRow++, 7, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(2, 40, 0, 0), 0, 0));
		/* Radio Button: Entire Disk */
		rbtnEntireDisk.setText(MirrorWizardStr.rbtnEntireDisk_text);
		rbtnEntireDisk.setActionCommand(MirrorWizardStr.rbtnEntireDisk_actionCommand);
		this.add(rbtnEntireDisk, new GridBagConstraints(0, nRow++, 7, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(
				2, 40, 0, 0), 0, 3));
		rbtnEntireDisk.setOpaque(false);
		rbtnEntireDisk.setForeground(getInfoColor());
		rbtnEntireDisk.setFont(getInfoFont());
		/* Partial Disk */
		rbtnPartialDisk.setText(MirrorWizardStr.rbtnPartialDisk_text);
		rbtnPartialDisk.setActionCommand(MirrorWizardStr.rbtnPartialDisk_actionCommand);
		this.add(rbtnPartialDisk, new GridBagConstraints(0, nRow++, 2, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(
				4, 40, 0, 0), 0, 3));
		rbtnPartialDisk.setOpaque(false);
		rbtnPartialDisk.setForeground(getInfoColor());
		rbtnPartialDisk.setFont(getInfoFont());
		/* Partial Disk Size Tag */
		lblSizeTag.setText(MirrorWizardStr.lblSizeTag_text);
		// nRow is not advanced here, so the size tag, size field, MB label and remaining-size
		// label all share one grid row below the partial button.
		this.add(lblSizeTag, new GridBagConstraints(0, nRow, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 55, 0, 0),
				0, 8));
		lblSizeTag.setForeground(getInstructionColor());
		lblSizeTag.setFont(getInstructionFont());
		/* Size Field */
		txtFldSize.setBorder(bevelBorderLowered);
		txtFldSize.setText(MirrorWizardStr.txtFldSize_text);
		this.add(txtFldSize, new GridBagConstraints(1, nRow, 3, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(4, 4, 0, 0), 50, 6));
		/* MB */
		lblMB.setText(MirrorWizardStr.lblMB_text);
		this.add(lblMB, new GridBagConstraints(4, nRow, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 4, 0, 0), 0,
				8));
		lblMB.setForeground(getInstructionColor());
		lblMB.setFont(getInstructionFont());
		lblMB.setOpaque(false);
		/* Remaining Size on Partial Group */
		lblRemainingSize.setText(MirrorWizardStr.lblRemainingSize_text);
		// Only this add advances nRow, moving the click-next label to the row after the size row.
		this.add(lblRemainingSize, new GridBagConstraints(5, nRow++, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 4,
				0, 0), 0, 8));
		lblRemainingSize.setForeground(getInfoColor());
		lblRemainingSize.setFont(getInfoFont());
		lblRemainingSize.setOpaque(false);
		/* Click Next */
		lblClickNext.setText(MirrorWizardStr.lblClickNext_text);
		this.add(lblClickNext, new GridBagConstraints(0, nRow, 8, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 30,
				3, 0), 0, 8));
		lblClickNext.setForeground(getInfoColor());
		lblClickNext.setFont(getInstructionFont());
		/* Button Group */
		grpDevTypes.add(rbtnEntireDisk);
		grpDevTypes.add(rbtnPartialDisk);
		/* Register My Component's Event Handler */
		panelAction actList = new panelAction();
		// One listener serves both buttons and tells them apart by event source.
		rbtnEntireDisk.addActionListener(actList);
		rbtnPartialDisk.addActionListener(actList);
	}

	public boolean hasHeader()
	{
		return true;
	}

	public String getHeading()
	{
		return MirrorWizardStr.lblHeadingGetSize_text;
	}

	public String getSubHeading()
	{
		return MirrorWizardStr.lblSubHeadingGetSize_text;
	}

	public String getIconName()
	{
		return "GetMirrorDiskSize.gif"; //$NON-NLS-1$
	}

	public void init(WizardController controller)
	{
		super.init(controller);
		m_SANDataSource = (HotZoneMirrorDataSource) m_controller.getDataSource();
		/* Update Source Disk Info */
		String strTag = Util.formatMessage(MirrorWizardStr.lblSourceDiskInfo_text, m_SANDataSource.getPrimaryResourceTypeStr(), "\t");
		lblSourceDiskInfo.setText(strTag + m_SANDataSource.getSourceDiskInfo());
	}

	public void refreshData(boolean bIsGoBack)
	{
		super.refreshData(bIsGoBack);
		// Going back onto this panel, or returning with the same device, keeps the user's earlier
		// entries; only a newly selected device resets the labels, the default size and the dirty
		// flag.
		if (!bIsGoBack && m_SANDataSource.isNewSelectedPhysicalDevice())
		{
			/* Device Info Line 1 */
			PhysicalDevice physicalDevice = m_SANDataSource.getSelectedPhysicalDevice();
			/* Update the line 1 text */
			StringBuffer strBuff = new StringBuffer();
			strBuff.append(physicalDevice.getDevName());
			strBuff.append(", "); //$NON-NLS-1$
			strBuff.append(MirrorWizardStr.PhysicalDeviceTableColumn_SCSIADAPTER);
			strBuff.append("  "); //$NON-NLS-1$
			strBuff.append(physicalDevice.getSCSIAdapter());
			strBuff.append(",  "); //$NON-NLS-1$
			strBuff.append(MirrorWizardStr.PhysicalDeviceTableColumn_SCSICHANNEL);
			strBuff.append("  "); //$NON-NLS-1$
			strBuff.append(physicalDevice.getSCSIChannel());
			strBuff.append(",  "); //$NON-NLS-1$
			strBuff.append(MirrorWizardStr.PhysicalDeviceTableColumn_SCSIID);
			strBuff.append("  "); //$NON-NLS-1$
			strBuff.append(physicalDevice.getSCSIID());
			strBuff.append(",  "); //$NON-NLS-1$
			strBuff.append(MirrorWizardStr.PhysicalDeviceTableColumn_SCSILUN);
			strBuff.append("  "); //$NON-NLS-1$
			strBuff.append(physicalDevice.getSCSILUN());
			lblDeviceInfoLine1.setText(strBuff.toString());
			// Both values are converted to MB before subtracting; for example 10240 MB of device
			// minus 16 MB of overhead gives 10224.
			long size = WizardUtil.toMB(physicalDevice.getSize()) - WizardUtil.toMB(m_SANDataSource.getOverhead());
			this.m_lnSizeMB = new Long(size);
			DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance();
			String strHeaderInfo = m_SANDataSource.getDeviceHeaderDisplayInfo();

			// Header sectors and MB are counted only when the data source has non-empty header
			// display text; otherwise both are zero and the capacity text shows the full size and
			// the unshifted first sector.
			long headerSectors = (strHeaderInfo != null && strHeaderInfo.length() > 0) ? SANResourceUtil.getDeviceHeaderSectors(m_SANDataSource
					.getSANBridge(), physicalDevice.getSectorSize().intValue()) : 0;
			long headerBytes = (strHeaderInfo != null && strHeaderInfo.length() > 0) ? Util.toMB(SANResourceUtil.getDeviceHeaderSizeEx(m_SANDataSource
					.getSANBridge())) : 0;
			// Example: a 2048 MB device with a 1 MB header, first sector 0, 2048 header sectors
			// and last sector 4194303 shows 2047 MB and sectors 2048 to 4194303, formatted in the
			// default locale's number style.
			String segCapacity = "  ( " + MirrorWizardStr.segment_capacity_text + df.format(WizardUtil.toMB(physicalDevice.getSize().longValue()) - headerBytes) + " " + MirrorWizardStr.lblMB_text + ", " + MirrorWizardStr.sectors_text + df.format(physicalDevice.getFirstSector().longValue() + headerSectors) + " - " + df.format(physicalDevice.getLastSector().longValue()) + " )";
			long firstSector = 0;
			long lastSector = 0;
			int nSectorSize = 0;
			// A segment gets segment labels and takes its sector size from the device found by ID
			// on the SAN bridge; a whole disk uses the selected device's own sector size.
			if (m_SANDataSource.isDiskSegment(physicalDevice.getDevID(), physicalDevice.getFirstSector(), physicalDevice.getSectors()))
			{
				nSectorSize = PhysicalDeviceList.locateDevice(physicalDevice.getDevID(), m_SANDataSource.getSANBridge()).getSectorSize();
				rbtnEntireDisk.setText(MirrorWizardStr.rbtnEntireSegment_text + segCapacity);
				rbtnPartialDisk.setText(MirrorWizardStr.rbtnPartialSegment_text);
			}
			else
			{
				nSectorSize = physicalDevice.getSectorSize();
				rbtnEntireDisk.setText(MirrorWizardStr.rbtnEntireDisk_text + segCapacity);
				rbtnPartialDisk.setText(MirrorWizardStr.rbtnPartialDisk_text);
			}
			firstSector = m_SANDataSource.getDeviceFirstSector(physicalDevice);
			lastSector = m_SANDataSource.getDeviceLastSector(physicalDevice);
			// The sector range is inclusive, hence the +1; sectors 0 to 2097151 at 512 bytes give
			// 2097152 × 512 = 1073741824 bytes before conversion to MB.
			long diskSize = WizardUtil.toMB((lastSector - firstSector + 1) * nSectorSize);
			// The same buffer is cleared and reused to build the second info line.
			strBuff.delete(0, strBuff.length());
			strBuff.append(MirrorWizardStr.total_capacity_text);
			strBuff.append(df.format(diskSize));
			strBuff.append(" "); //$NON-NLS-1$
			strBuff.append(MirrorWizardStr.lblMB_text);
			strBuff.append(",  "); //$NON-NLS-1$
			strBuff.append(MirrorWizardStr.sectors_text);
			strBuff.append(df.format(firstSector));
			strBuff.append(" - "); //$NON-NLS-1$
			strBuff.append(df.format(lastSector));
			lblDeviceInfoLine2.setText(strBuff.toString());
			if (strHeaderInfo != null && strHeaderInfo.length() > 0)
			{
				txtAreaDeviceHeaderInfo.setText(strHeaderInfo);
				txtAreaDeviceHeaderInfo.setVisible(true);
			}
			else
				txtAreaDeviceHeaderInfo.setVisible(false);
			long remainingSize = WizardUtil.toMB(m_SANDataSource.getRemainingSize());
			m_lnSelectedSize = m_SANDataSource.getSelectedSize();
			// The default is the smaller of remaining space and selected size; with 200 MB
			// remaining and 500 MB selected the field shows 200.
			long defaultSize = (remainingSize > m_lnSelectedSize) ? m_lnSelectedSize : remainingSize;
			txtFldSize.setText(String.valueOf(defaultSize));
			lblRemainingSize.setText(MirrorWizardStr.lblRemainingSize_text + remainingSize + " " + MirrorWizardStr.lblMB_text); //$NON-NLS-1$
			/*
			 * Set the default buttons and text
			 */
			if (remainingSize < m_lnSelectedSize)
			{
				// defaut to be partial disk
				rbtnEntireDisk.setEnabled(false);
				// When less space remains than the selected size, the whole option is disabled and
				// the partial option is preselected with its size field enabled.
				rbtnPartialDisk.setSelected(true);
				txtFldSize.setEnabled(true);
			}
			else
			{
				// Otherwise the whole option is selected and the size field stays disabled until
				// the user picks the partial option.
				rbtnEntireDisk.setEnabled(true);
				rbtnEntireDisk.setSelected(true);
				txtFldSize.setEnabled(false);
			}
			// A fresh device starts with no segment added by this panel.
			m_isDirty = false;
		}
	}

	public String getName()
	{
		return "GetMirrorDiskSizePanel"; //$NON-NLS-1$
	}

	public String goBack()
	{
		// Only the value read in refreshData is written back; a size typed in the field is not
		// saved when going back.
		m_SANDataSource.setSelectedSize(m_lnSelectedSize);
		return "SelMirrorDisksPanel"; //$NON-NLS-1$
	}

	public String goNext()
	{
		// Move forward to the next panel
		if (m_isDirty)
		{
			// The flag is cleared before validation, so a rejected size does not make the next
			// attempt call restoreDeviceInfo again.
			m_SANDataSource.restoreDeviceInfo();
			m_isDirty = false;
		}
		String strSizeHint = ""; //$NON-NLS-1$
		PhysicalDevice physicalDevice = m_SANDataSource.getSelectedPhysicalDevice();
		// An invalid size returns null instead of a panel name, and no segment is added.
		if (!isValidSize()) return null;
		String strNextPanel = "ConfigureMirrorDiskPanel"; //$NON-NLS-1$
		/* Add the mirror segments to the virtual device */
		Long lnSectors = physicalDevice.getSectors();
		long sectors = lnSectors.longValue();
		if (rbtnPartialDisk.isSelected())
		{
			// Typed MB become bytes and then sectors: 100 MB at 512-byte sectors gives 104857600 /
			// 512 = 204800, capped at the device's sector count.
			long partialSize = new Long(txtFldSize.getText()).longValue() * 1024 * 1024;
			sectors = partialSize / physicalDevice.getSectorSize().longValue();
			if (sectors > lnSectors.longValue()) sectors = lnSectors.longValue();
		}
		// Both options are capped by remaining space; with 50 MB remaining and 512-byte sectors,
		// at most 102400 sectors are added.
		long remainingSectors = m_SANDataSource.getRemainingSize() / physicalDevice.getSectorSize().longValue();
		if (sectors > remainingSectors) sectors = remainingSectors;
		// The segment always starts at the device's first sector; only its length depends on the
		// chosen option.
		m_SANDataSource.addToVirtual(physicalDevice.getDevID(), physicalDevice.getFirstSector(), new Long(sectors));
		// Marks that a segment now exists, so the next goNext restores device info before adding
		// again.
		m_isDirty = true;
		return strNextPanel;
	}

	public String getText4Back()
	{
		return MirrorWizardStr.btnBack_text;
	}

	public String getText4Next()
	{
		return MirrorWizardStr.btnNext_text;
	}

	public String getText4Final()
	{
		return MirrorWizardStr.btnCancel_text;
	}

	/**
	 * Keeps the size field enabled only while the partial option is chosen.
	 */
	class panelAction implements ActionListener
	{
		/* Action event handler for the two button options */
		public void actionPerformed(ActionEvent ev)
		{
			Object objSrc = ev.getSource();
			if (objSrc == rbtnEntireDisk)
			{
				txtFldSize.setEnabled(false);
			}
			else if (objSrc == rbtnPartialDisk)
			{
				txtFldSize.setEnabled(true);
				// Focusing and selecting all the text lets the user's typing replace the default
				// size directly.
				txtFldSize.requestFocus();
				txtFldSize.setSelectionStart(0);
				txtFldSize.setSelectionEnd(txtFldSize.getText().length());
			}
		}
	}

	private boolean isValidSize()
	{
		long remainingSize = WizardUtil.toMB(m_SANDataSource.getRemainingSize());
		// The upper bound is the smaller of remaining MB and usable device MB; with 500 MB
		// remaining and 300 MB usable the allowed range is 1 to 300.
		long maxSize = ((remainingSize > m_lnSizeMB.longValue()) ? m_lnSizeMB.longValue() : remainingSize);
		String sizeError = MirrorWizardStr.invalidSizeRange_text + " 1 - " + String.valueOf(maxSize);
		// Choosing the whole disk skips the typed-size checks, since goNext then uses the device's
		// sector count instead.
		if (rbtnEntireDisk.isSelected()) return true;
		String strTitle = Util.formatMessage(MirrorWizardStr.HotZoneMirrorWizard_title, m_SANDataSource.getPrimaryResourceTypeStr(), "\t");
		String strSize = txtFldSize.getText();
		// An empty field shows an error dialog and returns focus to the field.
		if (strSize.length() <= 0)
		{
			JOptionPane.showMessageDialog(this, MirrorWizardStr.invalidSize_text, strTitle, JOptionPane.ERROR_MESSAGE);
			txtFldSize.requestFocus();
			return false;
		}
		long size = Long.parseLong(strSize);
		// Zero, negative or above-maximum values are rejected; with a maximum of 300, both 0 and
		// 301 show the range message.
		if ((size <= 0) || size > maxSize)
		{
			JOptionPane.showMessageDialog(this, sizeError, strTitle, JOptionPane.ERROR_MESSAGE);
			txtFldSize.requestFocus();
			return false;
		}
		return true;
	}
}
