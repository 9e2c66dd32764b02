/*
 * A wizard step that lets the user give a new virtual disk either the whole selected physical
 * device or segment, or a partial size typed in MB. init must run first, because it sets the data
 * source that every later method reads. refreshData rebuilds the labels and the MB upper limit
 * only when moving forward onto a newly selected device. goNext checks the size with isValidSize,
 * turns it into a sector count and passes it to addToVirtual, then marks the panel dirty. goBack
 * writes the size read during refreshData back to the data source. One listener instance is shared
 * by both radio buttons and enables the size field only for a partial size.
 */
package com.rennonix.ipsan.console.wizard.create;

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

public class GetDiskSizePanel extends ActionPanel
{
    JLabel lblSubTitle = new JLabel();
    JLabel lblDeviceInfoLine1 = new JLabel();
    JLabel lblDeviceInfoLine2 = new JLabel();
    JTextArea txtAreaDeviceHeaderInfo = new JTextArea();
    JLabel lblClickNext = new JLabel();
    JRadioButton rbtnEntireDisk = new JRadioButton();
    JRadioButton rbtnPartialDisk = new JRadioButton();
    JLabel lblSizeTag = new JLabel();
    NumericTextField txtFldSize = new NumericTextField();
    JLabel lblMB = new JLabel();

    ButtonGroup grpDevTypes = new ButtonGroup();

    ImageIcon iconW = WizardUtil.getWizardIcon("GetDiskSize.gif");

        /**
         * Assigned in init and null until then, so refreshData, goNext and goBack all depend on
         * init having run.
         */
        SANConfigDataSource m_SANDataSource = null;

    /**
     * Size taken from the data source in refreshData and written back unchanged by goBack, not the
     * text currently in the size field.
     */
    long m_lnSelectedSize = 0;
    /**
     * Set after goNext has called addToVirtual, so the next goNext calls restoreDeviceInfo first;
     * a forward refresh onto a new device clears it.
     */
    boolean m_isDirty = false;
    /**
     * Upper bound in MB for the size, computed in refreshData; isValidSize unboxes it, so it must
     * have been set by a forward refresh before Next is pressed.
     */
    Long m_lnSizeMB = null;
    boolean m_bExpanding = false; // resizing an existing virtual disk

    public GetDiskSizePanel()
    {
        setPanelDefault();

        // Each full-width component takes its own grid row and row is advanced after it; the size
        // tag, field and MB label share one row, which is advanced only when the MB label is
        // added.
        int row = 0;
        lblSubTitle.setText(CommonWizardStr.lblSubTitleGetSize_text);
        add(lblSubTitle,
            new GridBagConstraints(0, row++, 7, 1, 1.0, 0.0,
                                   GridBagConstraints.WEST,
                                   GridBagConstraints.HORIZONTAL,
                                   new Insets(8, 30, 0, 0), 0, 8));
        lblSubTitle.setForeground(getInstructionColor());
        lblSubTitle.setFont(getInstructionFont());
        lblSubTitle.setOpaque(false);

        lblDeviceInfoLine1.setText("");
        add(lblDeviceInfoLine1,
            new GridBagConstraints(0, row++, 7, 1, 0.0, 0.0,
                                   GridBagConstraints.WEST,
                                   GridBagConstraints.HORIZONTAL,
                                   new Insets(0, 40, 0, 0), 0, 8));
        lblDeviceInfoLine1.setForeground(getInfoColor());
        lblDeviceInfoLine1.setFont(getInfoFont());
        lblDeviceInfoLine1.setOpaque(false);
        lblDeviceInfoLine2.setText("");
        add(lblDeviceInfoLine2,
            new GridBagConstraints(0, row++, 7, 1, 0.0, 0.0,
                                   GridBagConstraints.WEST,
                                   GridBagConstraints.HORIZONTAL,
                                   new Insets(0, 40, 0, 0), 0, 8));
        lblDeviceInfoLine2.setForeground(getInfoColor());
        lblDeviceInfoLine2.setFont(getInfoFont());
        lblDeviceInfoLine2.setOpaque(false);
        WizardUtil.setTextAreaProperties(
            txtAreaDeviceHeaderInfo, "", getInstructionFont(),
            getInstructionColor());
        add(txtAreaDeviceHeaderInfo,
            new GridBagConstraints(0, row++, 7, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                   GridBagConstraints.HORIZONTAL,
                                   new Insets(2, 40, 0, 0), 0, 0));

        // An empty tooltip string is turned into null, which leaves the button with no tooltip
        // rather than an empty one.
        rbtnEntireDisk.setToolTipText(
            CommonWizardStr.rbtnEntireDisk_toolTipText.length() != 0
            ? CommonWizardStr.rbtnEntireDisk_toolTipText : null);
        rbtnEntireDisk.setText(CommonWizardStr.rbtnEntireDisk_text);
        rbtnEntireDisk.
            setActionCommand(CommonWizardStr.rbtnEntireDisk_actionCommand);
        add(rbtnEntireDisk, new GridBagConstraints(0, row++, 7, 1, 0.0, 0.0,
                                                   GridBagConstraints.WEST,
                                                   GridBagConstraints.HORIZONTAL,
                                                   new Insets(2, 40, 0, 0), 0,
                                                   3));
        rbtnEntireDisk.setOpaque(false);
        rbtnEntireDisk.setForeground(getInfoColor());
        rbtnEntireDisk.setFont(getInfoFont());

        rbtnPartialDisk.
            setToolTipText(
                CommonWizardStr.rbtnPartialDisk_toolTipText.length() != 0
                ? CommonWizardStr.rbtnPartialDisk_toolTipText : null);
        rbtnPartialDisk.setText(CommonWizardStr.rbtnPartialDisk_text);
        rbtnPartialDisk.setActionCommand(CommonWizardStr.rbtnPartialDisk_actionCommand);
        add(rbtnPartialDisk, new GridBagConstraints(0, row++, 2, 1, 0.0, 0.0,
                                                    GridBagConstraints.WEST,
                                                    GridBagConstraints.HORIZONTAL,
                                                    new Insets(4, 40, 0, 0), 0,
                                                    3));
        rbtnPartialDisk.setOpaque(false);
        rbtnPartialDisk.setForeground(getInfoColor());
        rbtnPartialDisk.setFont(getInfoFont());

        lblSizeTag.setText(CommonWizardStr.lblSizeTag_text);
        // Uses row without incrementing so the text field and MB label that follow land on the
        // same line.
        add(lblSizeTag, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
                                               GridBagConstraints.WEST,
                                               GridBagConstraints.NONE,
                                               new Insets(2, 55, 0, 0), 0, 8));
        lblSizeTag.setForeground(getInstructionColor());
        lblSizeTag.setFont(getInstructionFont());
        txtFldSize.setBorder(bevelBorderLowered);
        txtFldSize.setText(CommonWizardStr.txtFldSize_text);
        add(txtFldSize, new GridBagConstraints(1, row, 3, 1, 0.0, 0.0,
                                               GridBagConstraints.CENTER,
                                               GridBagConstraints.NONE,
                                               new Insets(4, 4, 0, 0), 50, 6));
        lblMB.setText(CommonWizardStr.lblMB_text);
        add(lblMB,
            new GridBagConstraints(4, row++, 1, 1, 0.0, 0.0,
                                   GridBagConstraints.CENTER,
                                   GridBagConstraints.NONE,
                                   new Insets(4, 4, 0, 0), 0, 8));
        lblMB.setForeground(getInstructionColor());
        lblMB.setFont(getInstructionFont());
        lblMB.setOpaque(false);
        lblClickNext.setText(CommonWizardStr.lblClickNext_text);
        // Vertical weight 1.0 gives this label all spare height, and the SOUTHWEST anchor keeps
        // its text at the bottom of the panel.
        add(lblClickNext, new GridBagConstraints(0, row, 8, 1, 0.0, 1.0,
                                                 GridBagConstraints.SOUTHWEST,
                                                 GridBagConstraints.HORIZONTAL,
                                                 new Insets(8, 30, 3, 0), 0,
                                                 8));
        lblClickNext.setForeground(getInfoColor());
        lblClickNext.setFont(getInstructionFont());
                // The group makes the two choices mutually exclusive, so checking one clears the
                // other.
                grpDevTypes.add(rbtnEntireDisk);
                grpDevTypes.add(rbtnPartialDisk);
                
                panelAction panelActionFactory = new panelAction();
		rbtnEntireDisk.addActionListener(panelActionFactory);
		rbtnPartialDisk.addActionListener(panelActionFactory);
    }

    public boolean hasHeader()
    {
        return true;
    }

    public String getHeading()
    {
        return CommonWizardStr.lblHeadingGetSize_text;
    }

    public String getSubHeading()
    {
        return CommonWizardStr.lblSubHeadingGetSize_text;
    }

    public String getIconName()
    {
        return "GetDiskSize.gif";
    }

    public void init(WizardController ctrl)
    {
        super.init(ctrl);
        // The cast throws ClassCastException if the controller's data source is any other type.
        m_SANDataSource = (SANConfigDataSource) m_controller.getDataSource();
        m_bExpanding = m_SANDataSource.isExpanding();
    }

    public void refreshData(boolean turningBack)
    {
        super.refreshData(turningBack);

        // Going back, or returning to the same device, keeps whatever the user had entered; only a
        // new device resets the form.
        if (!turningBack &&
            m_SANDataSource.isNewSelectedPhysicalDevice())
        {
            rbtnEntireDisk.setSelected(true);
            PhysicalDevice physicalDevice = m_SANDataSource.getSelectedPhysicalDevice();

            String devName = physicalDevice.getDevName();

            lblDeviceInfoLine1.setText(
                new StringBuffer().append(devName).
                append(", ").
                append(CommonWizardStr.PhysicalDeviceTableColumn_SCSIADAPTER)
                .
                append("  ").append(physicalDevice.getSCSIAdapter()).
                append(",  ").
                append(CommonWizardStr.PhysicalDeviceTableColumn_SCSICHANNEL)
                .append("  ").append(physicalDevice.getSCSIChannel()).
                append(",  ")
                .append(CommonWizardStr.PhysicalDeviceTableColumn_SCSIID)
                .append("  ").
                append(physicalDevice.getSCSIID())
                .append(",  ").
                append(CommonWizardStr.PhysicalDeviceTableColumn_SCSILUN)
                .append("  ").
                append(physicalDevice.getSCSILUN()).toString());

            // The device size in MB is capped by the data source's max allowed size and then
            // reduced by the overhead in MB; for example 10240 capped to 8192, minus a 16 MB
            // overhead, gives a limit of 8176.
            long lnSize = WizardUtil.toMB(physicalDevice.getSize());
            if (lnSize > m_SANDataSource.getCurrentMaxAllowedSize())
            {
                lnSize = m_SANDataSource.getCurrentMaxAllowedSize();
            }
            long lnOverhead = m_SANDataSource.getOverhead();
            lnSize -= WizardUtil.toMB(lnOverhead);
            m_lnSizeMB = new Long(lnSize);

            DecimalFormat fmt = (DecimalFormat)DecimalFormat.getInstance();

            String strDeviceHeaderDisplayInfo = m_SANDataSource.
                getDeviceHeaderDisplayInfo();

            // Header sectors and header size are fetched only when header info text is present;
            // otherwise both stay 0 and the segment text shows the full capacity starting from the
            // device's first sector.
            long diskSectors = (strDeviceHeaderDisplayInfo != null &&
                                strDeviceHeaderDisplayInfo.length() > 0)
                ? SANResourceUtil.getDeviceHeaderSectors(m_SANDataSource.
                                                              getSANBridge(),
                physicalDevice.getSectorSize().intValue())
                : 0;

              long diskSize = (strDeviceHeaderDisplayInfo != null &&
                                strDeviceHeaderDisplayInfo.length() > 0)
                ? Util.toMB(SANResourceUtil.getDeviceHeaderSizeEx(m_SANDataSource.
                                                              getSANBridge()))
                : 0;

            // The segment text subtracts the header MB from the capacity and starts the sector
            // range after the header; for example first sector 0 with 128 header sectors reads
            // "128 - last".
            String strSegment = new StringBuffer("  ( ")
                .append(CommonWizardStr.segment_capacity_text)
                .append(fmt.format(WizardUtil.toMB(physicalDevice.
                                                   getSize().longValue()) -
                                                   diskSize))
                .append(" ").append(CommonWizardStr.lblMB_text)
                .append(", ").append(CommonWizardStr.sectors_text)
                .append(fmt.format(physicalDevice.getFirstSector().longValue() +
                                   diskSectors))
                .append(" - ").append(fmt.format(physicalDevice.getLastSector()
                    .longValue())).append(" )").toString();

                    long headerMB = 0;
            long headerSectors = 0;

            int sectorSize = 0;
            // For a disk segment the sector size comes from the underlying device found by its ID,
            // and both buttons switch to segment wording; otherwise the selected device's own
            // sector size and disk wording are used.
            if (m_SANDataSource.
                isDiskSegment(physicalDevice.getDevID(),
                              physicalDevice.getFirstSector(),
                              physicalDevice.getSectors()))
            {
                sectorSize = PhysicalDeviceList.locateDevice(
                    physicalDevice.getDevID(),
                    m_SANDataSource.getSANBridge()).getSectorSize();

                rbtnEntireDisk.setText(new StringBuffer().append(CommonWizardStr.rbtnEntireSegment_text)
                                       .append(strSegment).toString());
                rbtnPartialDisk.setText(CommonWizardStr.rbtnPartialSegment_text);

            }
            else
            {
                sectorSize = physicalDevice.getSectorSize();

                rbtnEntireDisk.setText(new StringBuffer().append(CommonWizardStr.rbtnEntireDisk_text)
                    .append(strSegment).toString());

                rbtnPartialDisk.setText(CommonWizardStr.rbtnPartialDisk_text);
            }

            long diskFirstSector = m_SANDataSource.getDeviceFirstSector(
                physicalDevice);
            long diskLastSector = m_SANDataSource.getDeviceLastSector(
                physicalDevice);

            // Total capacity is the inclusive sector span times the sector size; sectors 0 to
            // 2097151 at 512 bytes give 2097152 sectors and 1073741824 bytes before the MB
            // conversion.
            long deviceSize = (diskLastSector - diskFirstSector + 1) *
                              sectorSize;

            deviceSize = WizardUtil.toMB(deviceSize);

            lblDeviceInfoLine2.setText(new StringBuffer().
                                       append(CommonWizardStr.
                                              total_capacity_text).
                                       append(fmt.format(deviceSize)).
                                       append(" ").
                                       append(CommonWizardStr.lblMB_text).
                                       append(",  ").
                                       append(CommonWizardStr.
                                              sectors_text).
                                       append(fmt.format(diskFirstSector)).
                                       append(" - ").
                                       append(fmt.format(diskLastSector)).
                                       toString());

            // The header text area is shown only when there is header text and is hidden
            // otherwise, so an empty box never takes up space.
            if (strDeviceHeaderDisplayInfo != null &&
                strDeviceHeaderDisplayInfo.length() > 0)
            {
                txtAreaDeviceHeaderInfo.setText(
                    strDeviceHeaderDisplayInfo);

                txtAreaDeviceHeaderInfo.setVisible(true);
            }
            else
            {
                txtAreaDeviceHeaderInfo.setVisible(false);
            }

            // A stored size that fits within the limit is pre-filled while "entire" stays
            // selected; a larger one is replaced by the limit and "partial" is selected, so the
            // field always starts within range.
            m_lnSelectedSize = m_SANDataSource.getSelectedSize();
            if (m_lnSelectedSize <= m_lnSizeMB.longValue())
            {
                txtFldSize.setText(new Long(m_lnSelectedSize).toString());
            }
            else
            {
                txtFldSize.setText(m_lnSizeMB.toString());
                rbtnPartialDisk.setSelected(true);
            }
            // The field is editable only while "partial" is selected; the listener keeps this in
            // step on later clicks.
            txtFldSize.setEnabled(rbtnPartialDisk.isSelected());

            m_isDirty = false;
        }
    }

    public String getName()
    {
        return "GetDiskSizePanel";
    }

    public String goBack()
    {
        m_SANDataSource.setSelectedSize(m_lnSelectedSize);
        return "SelPhysicalDevicePanel";
    }

    /**
     * Calling restoreDeviceInfo before adding again means a second Next, after going forward and
     * coming back, starts from the restored device info rather than on top of the previous
     * addToVirtual.
     */
    public String goNext()
    {
        if (m_isDirty)
        {
            m_SANDataSource.restoreDeviceInfo();
            m_isDirty = false;
        }

        String strNextPanel = "";

        PhysicalDevice physicalDevice = m_SANDataSource.getSelectedPhysicalDevice();

        // On a rejected size the method returns null instead of a panel name, after isValidSize
        // has shown an error dialog.
        if (!isValidSize(physicalDevice))
        {
            return null;
        }

        strNextPanel = "ConfigureVirtualDiskPanel";

        Long lnSectors = physicalDevice.getSectors();

        // Entire disk uses every sector of the selected device.
        long lnTemp = lnSectors.longValue();

        if (rbtnPartialDisk.isSelected())
        {
            // A partial size in MB is converted to bytes and divided by the sector size, so 100 MB
            // at 512-byte sectors gives 104857600 / 512 = 204800 sectors; the result is capped at
            // the device's sector count.
            lnTemp = (((new Long(txtFldSize.getText())).longValue()) *
                      1024 *
                      1024) /
                     physicalDevice.getSectorSize()
                     .longValue();
            if (lnTemp > lnSectors.longValue())
            {
                lnTemp = lnSectors.longValue();
            }
        }

        // Registers the chosen sectors, counted from the device's first sector, as the virtual
        // disk's extent.
        m_SANDataSource.addToVirtual(
            physicalDevice.getDevID(),
            physicalDevice.getFirstSector(),
            new Long(lnTemp));

        // Marks that addToVirtual has run, so the next goNext calls restoreDeviceInfo first.
        m_isDirty = true;

        return strNextPanel;
    }

    public String getText4Back()
    {
        return WizardBaseStr.btnBack_text;
    }

    public String getText4Next()
    {
        return WizardBaseStr.btnNext_text;
    }

    public String getText4Final()
    {
        return WizardBaseStr.btnCancel_text;
    }
    
    
/**
 * An inner class that reaches the outer panel's radio buttons and field directly; it tells the two
 * buttons apart by comparing the event source.
 */
class panelAction implements ActionListener 
{

	public void actionPerformed(ActionEvent ae)
	{
            Object eventSource = ae.getSource();

            if (eventSource == rbtnEntireDisk)
            {
                    txtFldSize.setEnabled(false);
            }
            else if (eventSource == rbtnPartialDisk)
            {
                    // Focusing the field and selecting all of its text lets the user type a new
                    // size that replaces the old one in full.
                    txtFldSize.setEnabled(true);
                    txtFldSize.requestFocus();
                    txtFldSize.setSelectionStart(0);
                    txtFldSize.setSelectionEnd(txtFldSize.getText().length());
            }
        }
}


    /**
     * Produces a size in MB from the chosen option, shows an error dialog and refocuses the field
     * on any failure, and returns whether goNext may go on.
     */
    private boolean isValidSize(PhysicalDevice physicalDevice)
    {
        Long lnSizeToBeUsed = null;

        if (rbtnEntireDisk.isSelected())
        {
            // The whole-device size subtracts the overhead in bytes before converting to MB, and
            // is not capped by the max allowed size before the range check below.
            lnSizeToBeUsed = new Long(WizardUtil.toMB(physicalDevice.
                getSize().longValue() -
                m_SANDataSource.getOverhead()));
        }
        else
        {
            String strText = txtFldSize.getText();
            // An empty field is rejected with its own message before any parsing.
            if (strText.length() <= 0)
            {
                JOptionPane.showMessageDialog(
                    this,
                    CommonWizardStr.invalidSize_text,
                    CommonWizardStr.SANResWizard_title,
                    JOptionPane.ERROR_MESSAGE);
                txtFldSize.requestFocus();

                return false;
            }

            // new Long throws NumberFormatException on text that is not a whole number.
            lnSizeToBeUsed = new Long(strText);
        }

        // Valid sizes run from 1 to m_lnSizeMB inclusive; with a limit of 8176, 0 and 8177 are
        // rejected and 8176 is accepted, and the dialog states the allowed range.
        if (lnSizeToBeUsed.longValue() <= 0 ||
            lnSizeToBeUsed.longValue() > m_lnSizeMB.longValue())
        {
            JOptionPane.showMessageDialog(
                this,
                new StringBuffer().append(CommonWizardStr.invalidSizeRange_text)
                .append(" 1 - ").
                append(m_lnSizeMB.toString()).
                toString(),
                CommonWizardStr.SANResWizard_title,
                JOptionPane.ERROR_MESSAGE);
            txtFldSize.requestFocus();

            return false;
        }

        return true;
    }
}
