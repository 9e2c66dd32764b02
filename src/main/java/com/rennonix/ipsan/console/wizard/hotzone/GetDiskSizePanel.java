/*
 * A wizard page that lets the user give either the whole of the selected physical device or
 * segment, or a size in MB from it, to the hot zone being set up. init takes the
 * EnableHotZoneDataSource from the controller. refreshData, on forward entry with a newly selected
 * device, fills the device lines, the radio labels and the size field, and works out m_lnSizeMB,
 * the upper size limit. goNext checks the choice with isValidSize, turns it into a sector count
 * and hands it to addToVirtual. It also sets m_isDirty, so a later goNext calls restoreDeviceInfo
 * before adding again. goBack writes the remembered size back to the data source.
 */
package com.rennonix.ipsan.console.wizard.hotzone;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.NumericTextField;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.PhysicalDevice;
import com.rennonix.ipsan.console.wizard.common.PhysicalDeviceList;
import com.rennonix.ipsan.console.wizard.common.SANResourceUtil;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;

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

public class GetDiskSizePanel extends com.rennonix.ipsan.console.wizard.base.ActionPanel
{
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
    ButtonGroup grpDevTypes = new ButtonGroup();
    ImageIcon iconW = WizardUtil.getWizardIcon("GetDiskSize.gif");
    /**
     * Set in init; every other method reads it without a null check, so init must run before
     * refreshData, goBack or goNext.
     */
    EnableHotZoneDataSource m_dataSource = null;
    /**
     * Holds the value read from getSelectedSize in refreshData, and goBack hands it back
     * unchanged; typed input never changes it.
     */
    long m_lnSelectedSize = 0;
    /**
     * True once goNext has called addToVirtual. refreshData clears it only when it loads a new
     * device, so after a backward return the next goNext first calls restoreDeviceInfo.
     */
    boolean m_isDirty = false;
    /**
     * Largest size in MB accepted by isValidSize and offered in the size field; it stays null
     * until refreshData has loaded a device.
     */
    Long m_lnSizeMB = null;
    boolean m_bExpanding = false;

    /**
     * Constructor for the GetDiskSizePanel object
     */
    public GetDiskSizePanel()
    {
        setPanelDefault();
        // y is the GridBag row. Each component that ends a row uses y++, while the size tag, size
        // field and MB label share one row, so only the MB label moves on.
        int y = 0;
        lblSubTitle.setText(CommonWizardStr.lblSubTitleGetSize_text);
        add( lblSubTitle, new GridBagConstraints( 0, y++, 7, 1, 1.0, 0.0
                                                  ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL
                                                  ,new Insets( 8, 30, 0, 0), 0, 8));
        lblSubTitle.setForeground(getInstructionColor());
        lblSubTitle.setFont(getInstructionFont());
        lblSubTitle.setOpaque(false);

        WizardUtil.setTextAreaProperties(txtAreaResourceInfo, "", new Font("Dialog", Font.BOLD, 11), getInfoColor());
        // A gridwidth of 0 is GridBagConstraints.REMAINDER, so the resource text area spans to the
        // end of its row.
        add( txtAreaResourceInfo, new GridBagConstraints( 0, y++, 0, 1, 0.0, 0.0
                                                          ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL
                                                          ,new Insets( 2, 30, 0, 10), 0, 0));

        lblDeviceInfoLine1.setText("");
        add( lblDeviceInfoLine1, new GridBagConstraints( 0, y++, 7, 1, 0.0, 0.0
                                                         ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL
                                                         ,new Insets( 0, 40, 0, 0), 0, 8));
        lblDeviceInfoLine1.setForeground(getInfoColor());
        lblDeviceInfoLine1.setFont(getInfoFont());
        lblDeviceInfoLine1.setOpaque(false);

        lblDeviceInfoLine2.setText("");
        add( lblDeviceInfoLine2, new GridBagConstraints( 0, y++, 7, 1, 0.0, 0.0
                                                         ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL
                                                         ,new Insets( 0, 40, 0, 0), 0, 8));
        lblDeviceInfoLine2.setForeground(getInfoColor());
        lblDeviceInfoLine2.setFont(getInfoFont());
        lblDeviceInfoLine2.setOpaque(false);
        WizardUtil.setTextAreaProperties(txtAreaDeviceHeaderInfo, "", getInstructionFont(), getInstructionColor());
        add( txtAreaDeviceHeaderInfo, new GridBagConstraints( 0, y++, 7, 1, 0.0, 0.0
                                                              ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL
                                                              ,new Insets( 2, 40, 0, 0), 0, 0));

        rbtnEntireDisk.setText(CommonWizardStr.rbtnEntireDisk_text);
        rbtnEntireDisk.setActionCommand(CommonWizardStr.rbtnEntireDisk_actionCommand);
        add( rbtnEntireDisk, new GridBagConstraints( 0, y++, 7, 1, 0.0, 0.0
                                                     ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL
                                                     ,new Insets( 2, 40, 0, 0), 0, 3));
        rbtnEntireDisk.setOpaque(false);
        rbtnEntireDisk.setForeground(getInfoColor());
        rbtnEntireDisk.setFont(getInfoFont());

        rbtnPartialDisk.setText(CommonWizardStr.rbtnPartialDisk_text);
        rbtnPartialDisk.setActionCommand(CommonWizardStr.rbtnPartialDisk_actionCommand);
        add( rbtnPartialDisk, new GridBagConstraints( 0, y++, 2, 1, 0.0, 0.0
                                                      ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL
                                                      ,new Insets( 4, 40, 0, 0), 0, 3));
        rbtnPartialDisk.setOpaque(false);
        rbtnPartialDisk.setForeground(getInfoColor());
        rbtnPartialDisk.setFont(getInfoFont());

        lblSizeTag.setText(CommonWizardStr.lblSizeTag_text);
        add( lblSizeTag, new GridBagConstraints( 0, y, 1, 1, 0.0, 0.0
                                                 ,GridBagConstraints.WEST, GridBagConstraints.NONE
                                                 ,new Insets( 2, 55, 0, 0), 0, 8));
        lblSizeTag.setForeground(getInstructionColor());
        lblSizeTag.setFont(getInstructionFont());

        txtFldSize.setBorder(bevelBorderLowered);
        txtFldSize.setText(CommonWizardStr.txtFldSize_text);
        add( txtFldSize, new GridBagConstraints( 1, y, 3, 1, 0.0, 0.0
                                                 ,GridBagConstraints.CENTER, GridBagConstraints.NONE
                                                 ,new Insets( 4, 4, 0, 0), 50, 6));
        lblMB.setText(CommonWizardStr.lblMB_text);
        add( lblMB, new GridBagConstraints( 4, y++, 1, 1, 0.0, 0.0
                                            ,GridBagConstraints.CENTER, GridBagConstraints.NONE
                                            ,new Insets( 4, 4, 0, 0), 0, 8));
        lblMB.setForeground(getInstructionColor());
        lblMB.setFont(getInstructionFont());
        lblMB.setOpaque(false);

        JTextArea area = new JTextArea();
        WizardUtil.setTextAreaProperties(area, " ", getInstructionFont(), getInstructionColor());
        // This empty filler area has weighty 1.0 and fill BOTH, so it takes all spare height and
        // keeps the click-next label at the bottom.
        add( area, new GridBagConstraints( 0, y++, 7, 1, 1.0, 1.0
                                           ,GridBagConstraints.WEST, GridBagConstraints.BOTH
                                           ,new Insets( 2, 40, 0, 0), 0, 0));
        lblClickNext.setText(CommonWizardStr.lblClickNext_text);
        add( lblClickNext, new GridBagConstraints( 0, y, 8, 1, 0.0, 0.0
                                                   ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL
                                                   ,new Insets( 8, 30, 3, 0), 0, 8));
        lblClickNext.setForeground(getInfoColor());
        lblClickNext.setFont(getInstructionFont());

        grpDevTypes.add(rbtnEntireDisk);
        grpDevTypes.add(rbtnPartialDisk);

        // One listener serves both buttons and switches the size field on or off; the group above
        // makes the two buttons exclusive.
        panelAction panelAction = new panelAction();
        rbtnEntireDisk.addActionListener(panelAction);
        rbtnPartialDisk.addActionListener(panelAction);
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
        return " ";
    }

    public String getIconName()
    {
        return "GetDiskSize.gif";
    }

    public void init(WizardController _controller)
    {
        super.init(_controller);
        m_dataSource =(EnableHotZoneDataSource)m_controller.getDataSource();
        m_bExpanding = m_dataSource.isExpanding();
        txtAreaResourceInfo.setText(m_dataSource.getResourceInfo());
    }

    /**
     * Refills the page only when moving forward onto a newly selected device. Going backward, or
     * coming back to the same device, keeps the user's earlier choice and the dirty flag.
     */
    public void refreshData( boolean _backward)
    {
        super.refreshData( _backward);

        if ( _backward)
            return ;
        if ( !m_dataSource.isNewSelectedPhysicalDevice())
            return ;

        // Entire disk is the default here; the size checks and the expanding case below may switch
        // it to partial.
        rbtnEntireDisk.setSelected(true);

        PhysicalDevice physicalDevice = m_dataSource.getSelectedPhysicalDevice();

        lblDeviceInfoLine1.setText(new StringBuffer()
                                   .append( physicalDevice.getDevName()).append(", ")
                                   .append( CommonWizardStr.PhysicalDeviceTableColumn_SCSIADAPTER).append("  ")
                                   .append( physicalDevice.getSCSIAdapter()).append(",  ")
                                   .append( CommonWizardStr.PhysicalDeviceTableColumn_SCSICHANNEL).append("  ")
                                   .append( physicalDevice.getSCSIChannel()).append(",  ")
                                   .append( CommonWizardStr.PhysicalDeviceTableColumn_SCSIID).append("  ")
                                   .append( physicalDevice.getSCSIID()).append(",  ")
                                   .append( CommonWizardStr.PhysicalDeviceTableColumn_SCSILUN).append("  ")
                                   .append( physicalDevice.getSCSILUN()).toString());

        // The limit is the device size capped at the data source's current maximum, less the
        // overhead. For example, if toMB gives 2048 for the device, the maximum is 1024 and the
        // overhead gives 16, then m_lnSizeMB is 1024 - 16 = 1008.
        long lnAllowedSize = WizardUtil.toMB(physicalDevice.getSize());
        if ( lnAllowedSize > m_dataSource.getCurrentMaxAllowedSize())
            lnAllowedSize = m_dataSource.getCurrentMaxAllowedSize();
        m_lnSizeMB = new Long( lnAllowedSize - WizardUtil.toMB(m_dataSource.getOverhead()));
        DecimalFormat df =(DecimalFormat)DecimalFormat.getInstance();
        String strDeviceXInfo = m_dataSource.getDeviceHeaderDisplayInfo();
        // Header sectors and header MB are looked up only when the header display text is
        // non-empty; otherwise both are 0, and the label shows the full capacity from the device's
        // first sector.
        long lnHeaderSectors =((strDeviceXInfo != null) && ( strDeviceXInfo.length() > 0 ))? SANResourceUtil.getDeviceHeaderSectors(m_dataSource.getSANBridge(), physicalDevice.getSectorSize().intValue()): 0;
        long lnHeaderSizeMB =((strDeviceXInfo != null) && ( strDeviceXInfo.length() > 0 ))? Util.toMB(SANResourceUtil.getDeviceHeaderSizeEx(m_dataSource.getSANBridge())): 0;
        // Builds the text added to the entire-disk label: capacity less the header MB, and a
        // sector range that starts after the header. For example, first sector 0 with 128 header
        // sectors shows a start of 128.
        String strSizeInfo = new StringBuffer()
                             .append( "  ( ").append( CommonWizardStr.segment_capacity_text)
                             .append( df.format(WizardUtil.toMB(physicalDevice.getSize().longValue()) - lnHeaderSizeMB)).append(" ")
                             .append( CommonWizardStr.lblMB_text).append(", ").append( CommonWizardStr.sectors_text)
                             .append( df.format(physicalDevice.getFirstSector().longValue() + lnHeaderSectors)).append(" - ")
                             .append( df.format(physicalDevice.getLastSector().longValue())).append( " )")
                             .toString();

        long lnTotalSizeMB = 0;
        long lnFirstSector = 0;
        long lnLastSector = 0;
        int nSectorSize;
        // For a segment, the sector size comes from the whole device found through
        // PhysicalDeviceList, and the segment wording is used. Otherwise the device's own sector
        // size and the disk wording are used.
        if ( m_dataSource.isDiskSegment(physicalDevice.getDevID(), physicalDevice.getFirstSector(), physicalDevice.getSectors()))
        {
            nSectorSize = PhysicalDeviceList.locateDevice(physicalDevice.getDevID(), m_dataSource.getSANBridge()).getSectorSize();
            rbtnEntireDisk.setText(new StringBuffer().append(CommonWizardStr.rbtnEntireSegment_text).append(strSizeInfo).toString());
            rbtnPartialDisk.setText(CommonWizardStr.rbtnPartialSegment_text);
        }
        else
        {
            nSectorSize = physicalDevice.getSectorSize();
            rbtnEntireDisk.setText(new StringBuffer().append(CommonWizardStr.rbtnEntireDisk_text).append(strSizeInfo).toString());
            rbtnPartialDisk.setText(CommonWizardStr.rbtnPartialDisk_text);
        }
        lnFirstSector = m_dataSource.getDeviceFirstSector(physicalDevice);
        lnLastSector = m_dataSource.getDeviceLastSector(physicalDevice);
        // The sector range is inclusive, hence the + 1. For example, sectors 0 to 2097151 at 512
        // bytes give 2097152 * 512 bytes before toMB. The product is computed as a long.
        lnTotalSizeMB = WizardUtil.toMB(( lnLastSector - lnFirstSector + 1) * nSectorSize);

        lblDeviceInfoLine2.setText(new StringBuffer().append(CommonWizardStr.total_capacity_text)
                .append(df.format(lnTotalSizeMB)).append(" ").append(CommonWizardStr.lblMB_text)
                .append( ",  ").append( CommonWizardStr.sectors_text)
                .append( df.format(lnFirstSector)).append( " - ").append(df.format(lnLastSector))
                .toString());

        // The header notice is shown only when there is header text, and it is hidden otherwise,
        // so text from a previous device does not linger.
        if (( strDeviceXInfo != null) && ( strDeviceXInfo.length() > 0 ))
        {
            txtAreaDeviceHeaderInfo.setText(strDeviceXInfo);
            txtAreaDeviceHeaderInfo.setVisible(true);
        }
        else
        {
            txtAreaDeviceHeaderInfo.setVisible(false);
        }

        // A stored size within the limit pre-fills the field. A larger one is replaced by the
        // limit and switches to partial; for example, a stored 2000 against a limit of 1008 shows
        // 1008.
        m_lnSelectedSize = m_dataSource.getSelectedSize();
        if ( m_lnSelectedSize <= m_lnSizeMB.longValue())
            txtFldSize.setText(new Long(m_lnSelectedSize).toString());
        else
        {
            txtFldSize.setText(m_lnSizeMB.toString());
            rbtnPartialDisk.setSelected(true);
        }
        
        // When expanding, partial is always selected, whatever the size check above chose.
        if( m_dataSource.isExpanding())
        	rbtnPartialDisk.setSelected(true);

        // Keeps the field's enabled state in step with the selected button, as the listener does
        // for clicks.
        txtFldSize.setEnabled(rbtnPartialDisk.isSelected());
        // The new device has not been added yet, so there is nothing for goNext to restore.
        m_isDirty = false;
    }

    public String getName()
    {
        return "GetDiskSizePanel";
    }

    public String goBack()
    {
    	// Stores the size that was read on entry before returning to device selection.
    	m_dataSource.setSelectedSize(m_lnSelectedSize);
        return "SelPhysicalDevicePanel";
    }

    public String goNext()
    {
        // If an earlier goNext already called addToVirtual, restoreDeviceInfo is called before
        // adding again.
        if ( m_isDirty)
        {
            m_dataSource.restoreDeviceInfo();
            m_isDirty = false;
        }
        PhysicalDevice physicalDevice = m_dataSource.getSelectedPhysicalDevice();
        // On an invalid size, isValidSize has already shown the error, and null is returned
        // without calling addToVirtual.
        if ( !isValidSize(physicalDevice))
            return null;

        Long lnSize = null;
        Long lnTotalSize = physicalDevice.getSectors();

        if ( rbtnEntireDisk.isSelected())
            lnSize = lnTotalSize;
        else
        {
            // the size field is in MB; convert it to sectors
            lnSize = new Long(txtFldSize.getText());
            // For example, 100 MB with 512-byte sectors gives 100 * 1048576 / 512 = 204800
            // sectors; the division drops any remainder.
            lnSize = new Long(lnSize.longValue() * 1024 * 1024 / physicalDevice.getSectorSize().longValue());
            // Caps the sector count at the device's total sectors.
            if ( lnSize.compareTo(lnTotalSize) > 0)
                lnSize = lnTotalSize;
        }

        // The range always starts at the device's first sector, with lnSize sectors.
        m_dataSource.addToVirtual(physicalDevice.getDevID(), physicalDevice.getFirstSector(), lnSize);
        m_isDirty = true;
        return "ConfigureHotZoneDevicePanel";
    }

    public String getText4Back()
    {
        return com.rennonix.ipsan.console.wizard.base.WizardBaseStr.btnBack_text;
    }
    public String getText4Next()
    {
        return com.rennonix.ipsan.console.wizard.base.WizardBaseStr.btnNext_text;
    }

    public String getText4Final()
    {
        return com.rennonix.ipsan.console.wizard.base.WizardBaseStr.btnCancel_text;
    }

    /**
     * Switches the size field with the radio choice. On partial it focuses the field and selects
     * its text, so typing replaces the old value.
     */
    class panelAction implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            Object sourceObj = e.getSource();
            if ( sourceObj == rbtnEntireDisk)
                txtFldSize.setEnabled(false);
            else if ( sourceObj == rbtnPartialDisk)
            {
                txtFldSize.setEnabled(true);
                txtFldSize.requestFocus();
                txtFldSize.setSelectionStart(0);
                txtFldSize.setSelectionEnd(txtFldSize.getText().length());
            }
        }
    }

    /**
     * Shows an error dialog, focuses the size field and returns false on a bad size. The entire
     * case takes the device size less the overhead, converted to MB. The partial case parses the
     * field and rejects empty text. Both must lie in 1 to m_lnSizeMB; with a limit of 1008, inputs
     * of 0 or 1009 fail with the range "1 - 1008".
     */
    private boolean isValidSize(PhysicalDevice _physicalDevice)
    {
        String strMessage = null;
        Long lnSelectedSize = null;

        // Because the limit may be capped by the current maximum, a device larger than that
        // maximum fails here even when entire disk is chosen.
        if ( rbtnEntireDisk.isSelected())
            lnSelectedSize = new Long(WizardUtil.toMB(_physicalDevice.getSize().longValue() - m_dataSource.getOverhead()));
        else
        {
            String strSize = txtFldSize.getText();
            if ( strSize.length() <= 0)
            {
                JOptionPane.showMessageDialog(this, CommonWizardStr.invalidSize_text, CommonWizardStr.SANResWizard_title, JOptionPane.ERROR_MESSAGE);
                txtFldSize.requestFocus();
                return false;
            }
            lnSelectedSize = new Long(strSize);
        }

        if ( lnSelectedSize.longValue() <= 0 || lnSelectedSize.compareTo(m_lnSizeMB) > 0)
        {
            strMessage = new StringBuffer().append(CommonWizardStr.invalidSizeRange_text).append(" 1 - ").append(m_lnSizeMB.toString()).toString();
            JOptionPane.showMessageDialog(this, strMessage, CommonWizardStr.SANResWizard_title, JOptionPane.ERROR_MESSAGE);
            txtFldSize.requestFocus();
            return false;
        }
        return true;
    }
}
