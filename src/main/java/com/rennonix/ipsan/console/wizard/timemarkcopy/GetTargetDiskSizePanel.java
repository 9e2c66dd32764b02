/*
 * Wizard page of the TimeMark copy wizard where the user gives either the whole selected physical
 * device or segment, or a partial size in MB, to the target virtual disk. init binds the shared
 * TimeMarkCopyDataSource. refreshData fills the device labels and the default size when the page
 * is entered forward with a newly selected device. The radio listener switches the size field on
 * or off. goNext checks the entry with isValidSize, turns MB into sectors, caps it and calls
 * addToVirtual. isValidSize reads m_lnSizeMB, which only refreshData sets, so refreshData must
 * have run for a new device before goNext.
 */
package com.rennonix.ipsan.console.wizard.timemarkcopy;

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

public class GetTargetDiskSizePanel extends ActionPanel
{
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

  ImageIcon iconW = WizardUtil.getWizardIcon("GetTargetDiskSize.gif");
  /**
   * Wizard-wide data source taken from the controller in init; every other method reads or changes
   * assignment state through it.
   */
  TimeMarkCopyDataSource m_SANDataSource = null;

  /**
   * Size read from the data source in refreshData, compared directly against the remaining MB, and
   * written back unchanged by goBack.
   */
  long m_lnSelectedSize = 0;
  /**
   * Set after goNext has called addToVirtual, so that the next goNext first calls
   * restoreDeviceInfo and earlier assignments do not pile up; cleared when a new device is loaded.
   */
  boolean m_isDirty = false;
  /**
   * Device size minus overhead, in MB, set by refreshData; isValidSize uses it as one of the two
   * upper bounds for a partial size.
   */
  Long m_lnSizeMB = null;

  public GetTargetDiskSizePanel() {
	super();
    setPanelDefault();
    // Each row-by-row add post-increments this index, so components stack downward in the grid in
    // the order they are added.
    int indexRow = 0;

    lblSubTitle.setText(TimeMarkCopyWizardStr.lblSubTitleGetSize_text);
    add(lblSubTitle, new GridBagConstraints(0, indexRow++, 7, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 30, 0, 0), 0, 8));
    lblSubTitle.setForeground(getInstructionColor());
    lblSubTitle.setFont(getInstructionFont());
    lblSubTitle.setOpaque(false);

    lblSourceDiskInfo.setFont(getNoteFont());
    lblSourceDiskInfo.setForeground(getNoteColor());
    lblSourceDiskInfo.setText(TimeMarkCopyWizardStr.lblSourceDiskInfo_text);
    add(lblSourceDiskInfo, new GridBagConstraints(0, indexRow++, 7, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 40, 0, 0), 0, 8));

    lblDeviceInfoLine1.setText("");
    add(lblDeviceInfoLine1, new GridBagConstraints(0, indexRow++, 7, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 40, 0, 0), 0, 8));
    lblDeviceInfoLine1.setForeground(getInfoColor());
    lblDeviceInfoLine1.setFont(getInfoFont());
    lblDeviceInfoLine1.setOpaque(false);

    lblDeviceInfoLine2.setText("");
    add(lblDeviceInfoLine2, new GridBagConstraints(0, indexRow++, 7, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 40, 0, 0), 0, 8));
    lblDeviceInfoLine2.setForeground(getInfoColor());
    lblDeviceInfoLine2.setFont(getInfoFont());
    lblDeviceInfoLine2.setOpaque(false);

    WizardUtil.setTextAreaProperties(txtAreaDeviceHeaderInfo, "", getInstructionFont(), getInstructionColor());
    add(txtAreaDeviceHeaderInfo, new GridBagConstraints(0, indexRow++, 7, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 40, 0, 0), 0, 0));

    rbtnEntireDisk.setText(TimeMarkCopyWizardStr.rbtnEntireDisk_text);
    rbtnEntireDisk.setActionCommand(TimeMarkCopyWizardStr.rbtnEntireDisk_actionCommand);
    add(rbtnEntireDisk, new GridBagConstraints(0, indexRow++, 7, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 40, 0, 0), 0, 3));
    rbtnEntireDisk.setOpaque(false);
    rbtnEntireDisk.setForeground(getInfoColor());
    rbtnEntireDisk.setFont(getInfoFont());
    rbtnPartialDisk.setText(TimeMarkCopyWizardStr.rbtnPartialDisk_text);
    rbtnPartialDisk.setActionCommand(TimeMarkCopyWizardStr.rbtnPartialDisk_actionCommand);
    add(rbtnPartialDisk, new GridBagConstraints(0, indexRow++, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 40, 0, 0), 0, 3));
    rbtnPartialDisk.setOpaque(false);
    rbtnPartialDisk.setForeground(getInfoColor());
    rbtnPartialDisk.setFont(getInfoFont());

    lblSizeTag.setText(TimeMarkCopyWizardStr.lblSizeTag_text);
    // The size tag, field, MB label and remaining-size label share one row (columns 0, 1 to 3, 4
    // and 5); the row index advances only when the last of them is added.
    add(lblSizeTag, new GridBagConstraints(0, indexRow, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 55, 0, 0), 0, 8));
    lblSizeTag.setForeground(getInstructionColor());
    lblSizeTag.setFont(getInstructionFont());
    txtFldSize.setBorder(bevelBorderLowered);
    txtFldSize.setText(TimeMarkCopyWizardStr.txtFldSize_text);
    add(txtFldSize, new GridBagConstraints(1, indexRow, 3, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 4, 0, 0), 50, 6));
    lblMB.setText(TimeMarkCopyWizardStr.lblMB_text);
    add(lblMB, new GridBagConstraints(4, indexRow, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 4, 0, 0), 0, 8));
    lblMB.setForeground(getInstructionColor());
    lblMB.setFont(getInstructionFont());
    lblMB.setOpaque(false);
    lblRemainingSize.setText(TimeMarkCopyWizardStr.lblRemainingSize_text);
    add(lblRemainingSize, new GridBagConstraints(5, indexRow++, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 4, 0, 0), 0, 8));
    lblRemainingSize.setForeground(getInfoColor());
    lblRemainingSize.setFont(getInfoFont());
    lblRemainingSize.setOpaque(false);

    lblClickNext.setText(TimeMarkCopyWizardStr.lblClickNext_text);
    add(lblClickNext, new GridBagConstraints(0, indexRow, 8, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 30, 3, 0), 0, 8));
    lblClickNext.setForeground(getInfoColor());
    lblClickNext.setFont(getInstructionFont());

    // Grouping makes the two options mutually exclusive, so exactly one of them decides how goNext
    // sizes the assignment.
    grpDevTypes.add(rbtnEntireDisk);
    grpDevTypes.add(rbtnPartialDisk);

    // One listener serves both buttons and tells them apart by event source.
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
    return TimeMarkCopyWizardStr.lblHeadingGetSize_text;
  }

  public String getSubHeading()
  {
    return TimeMarkCopyWizardStr.lblSubHeadingGetSize_text;
  }

  public String getIconName()
  {
    return "GetTargetDiskSize.gif";
  }

  /**
   * The cast requires the controller's data source to be a TimeMarkCopyDataSource.
   */
  public void init(WizardController wizController)
  {
    super.init(wizController);
    m_SANDataSource = (TimeMarkCopyDataSource)m_controller.getDataSource();

    lblSourceDiskInfo.setText(TimeMarkCopyWizardStr.lblSourceDiskInfo_text + m_SANDataSource.getSourceDiskInfo());
  }

  /**
   * The source-disk line is refreshed on every entry, while the device details and the default
   * size are rebuilt only on forward entry with a new device, so a user's edits survive a return
   * from a later page.
   */
  public void refreshData(boolean isPreviousReturn)
  {
    super.refreshData(isPreviousReturn);

    lblSourceDiskInfo.setText(TimeMarkCopyWizardStr.lblSourceDiskInfo_text + m_SANDataSource.getSourceDiskInfo());

    if ((!isPreviousReturn) && (m_SANDataSource.isNewSelectedPhysicalDevice())) {
      PhysicalDevice selectedPhysicalDevice = m_SANDataSource.getSelectedPhysicalDevice();

      lblDeviceInfoLine1.setText(selectedPhysicalDevice.getDevName() + ", " + TimeMarkCopyWizardStr.PhysicalDeviceTableColumn_SCSIADAPTER + "  " + selectedPhysicalDevice.getSCSIAdapter() + ",  " + TimeMarkCopyWizardStr.PhysicalDeviceTableColumn_SCSICHANNEL + "  " + selectedPhysicalDevice.getSCSIChannel() + ",  " + TimeMarkCopyWizardStr.PhysicalDeviceTableColumn_SCSIID + "  " + selectedPhysicalDevice.getSCSIID() + ",  " + TimeMarkCopyWizardStr.PhysicalDeviceTableColumn_SCSILUN + "  " + selectedPhysicalDevice.getSCSILUN());

      // Usable size: for example, a 10240 MB device with 16 MB overhead gives 10224.
      long maxSizeMB = WizardUtil.toMB(selectedPhysicalDevice.getSize()) - WizardUtil.toMB(m_SANDataSource.getOverhead());
      m_lnSizeMB = new Long(maxSizeMB);
      DecimalFormat decFormat = (DecimalFormat)DecimalFormat.getInstance();

      String headerDisplayInfo = m_SANDataSource.getDeviceHeaderDisplayInfo();
      // With no header display info, both header values are zero and the bridge is not queried;
      // otherwise they come from SANResourceUtil, the sector count using the device's sector size.
      long deviceHeaderSectors = ((headerDisplayInfo == null) || (headerDisplayInfo.length() <= 0)) ? 0L : SANResourceUtil.getDeviceHeaderSectors(m_SANDataSource.getSANBridge(), selectedPhysicalDevice.getSectorSize().intValue());
      long deviceHeaderSizeMB = ((headerDisplayInfo == null) || (headerDisplayInfo.length() <= 0)) ? 0L : Util.toMB(SANResourceUtil.getDeviceHeaderSizeEx(m_SANDataSource.getSANBridge()));

      // The shown capacity leaves out the header, and the sector range starts after the header
      // sectors: a first sector of 0 with 128 header sectors displays a range that starts at 128.
      String capacityInfoStr = "  ( " + TimeMarkCopyWizardStr.segment_capacity_text + decFormat.format(WizardUtil.toMB(selectedPhysicalDevice.getSize().longValue()) - deviceHeaderSizeMB) + " " + TimeMarkCopyWizardStr.lblMB_text + ", " + TimeMarkCopyWizardStr.sectors_text + decFormat.format(selectedPhysicalDevice.getFirstSector().longValue() + deviceHeaderSectors) + " - " + decFormat.format(selectedPhysicalDevice.getLastSector().longValue()) + " )";
      long sourceSectorStart = 0L; long sourceSectorEnd = 0L; int sectorSize = 0;

      // A segment takes its sector size from the whole device found by ID and gets the segment
      // wording; a plain device uses its own sector size.
      if (m_SANDataSource.isDiskSegment(selectedPhysicalDevice.getDevID(), selectedPhysicalDevice.getFirstSector(), selectedPhysicalDevice.getSectors()))
      {
        XPhysicalDev sourceWhole = PhysicalDeviceList.locateDevice(selectedPhysicalDevice.getDevID(), m_SANDataSource.getSANBridge());
        sectorSize = sourceWhole.getSectorSize();

        rbtnEntireDisk.setText(TimeMarkCopyWizardStr.rbtnEntireSegment_text + capacityInfoStr);
        rbtnPartialDisk.setText(TimeMarkCopyWizardStr.rbtnPartialSegment_text);
      }
      else
      {
        sectorSize = selectedPhysicalDevice.getSectorSize();

        rbtnEntireDisk.setText(TimeMarkCopyWizardStr.rbtnEntireDisk_text + capacityInfoStr);
        rbtnPartialDisk.setText(TimeMarkCopyWizardStr.rbtnPartialDisk_text);
      }

      sourceSectorStart = m_SANDataSource.getDeviceFirstSector(selectedPhysicalDevice);
      sourceSectorEnd = m_SANDataSource.getDeviceLastSector(selectedPhysicalDevice);
      // Inclusive sector count times sector size gives bytes before the MB conversion; sectors 0
      // to 2047 at 512 bytes give 2048 sectors, or 1048576 bytes.
      long totalCapacityMB = WizardUtil.toMB((sourceSectorEnd - sourceSectorStart + 1L) * sectorSize);

      lblDeviceInfoLine2.setText(TimeMarkCopyWizardStr.total_capacity_text + decFormat.format(totalCapacityMB) + " " + TimeMarkCopyWizardStr.lblMB_text + ",  " + TimeMarkCopyWizardStr.sectors_text + decFormat.format(sourceSectorStart) + " - " + decFormat.format(sourceSectorEnd));

      // The header text area is shown only when there is header text to show.
      if ((headerDisplayInfo != null) && (headerDisplayInfo.length() > 0))
      {
        txtAreaDeviceHeaderInfo.setText(headerDisplayInfo);
        txtAreaDeviceHeaderInfo.setVisible(true);
      }
      else
      {
        txtAreaDeviceHeaderInfo.setVisible(false);
      }

      long remainingSizeMB = WizardUtil.toMB(m_SANDataSource.getRemainingSize());

      m_lnSelectedSize = m_SANDataSource.getSelectedSize();
      // Default entry is the smaller of the two; with 500 MB remaining and a selected size of 800,
      // the field shows 500.
      long defaultSelectedSizeMB = remainingSizeMB > m_lnSelectedSize ? m_lnSelectedSize : remainingSizeMB;

      txtFldSize.setText(String.valueOf(defaultSelectedSizeMB));
      lblRemainingSize.setText(TimeMarkCopyWizardStr.lblRemainingSize_text + remainingSizeMB + " " + TimeMarkCopyWizardStr.lblMB_text);

      // Whole-device assignment is offered only when the remaining space covers the selected size;
      // in the 500 against 800 case, the partial option is forced and the field is enabled.
      if (remainingSizeMB >= m_lnSelectedSize)
      {
        rbtnEntireDisk.setEnabled(true);
        rbtnEntireDisk.setSelected(true);
        txtFldSize.setEnabled(false);
      }
      else
      {
        rbtnEntireDisk.setEnabled(false);

        rbtnPartialDisk.setSelected(true);
        txtFldSize.setEnabled(true);
      }
      // A freshly loaded device has no pending assignment to undo.
      m_isDirty = false;
    }
  }

  /**
   * Identifier in the same form as the panel names that goBack and goNext return.
   */
  public String getName()
  {
    return "GetTargetDiskSizePanel";
  }

  /**
   * Stores the size back so that refreshData reads the same value if this page is entered forward
   * again.
   */
  public String goBack()
  {
    m_SANDataSource.setSelectedSize(m_lnSelectedSize);

    return "SelPhysicalDiskPanel";
  }

  /**
   * Returns the next panel's name, or null to stay on this page when the size is rejected.
   */
  public String goNext()
  {
    // Undoes the assignment made by a previous pass through this method before making a new one.
    if (m_isDirty) {
      m_SANDataSource.restoreDeviceInfo();
      m_isDirty = false;
    }

    String nextPanel = "";

    PhysicalDevice selectedPhysicalDevice = m_SANDataSource.getSelectedPhysicalDevice();

    if (!isValidSize()) return null;
    nextPanel = "ConfigureTargetDiskPanel";
    // Whole-device choice assigns every sector of the selected device.
    Long capacitySector = selectedPhysicalDevice.getSectors();
    long sectorsToBeAssigned = capacitySector.longValue();
    if (rbtnPartialDisk.isSelected()) {
      // MB to bytes to sectors: 100 MB with 512-byte sectors gives 104857600 / 512 = 204800
      // sectors, capped at the device's sector count.
      sectorsToBeAssigned = new Long(txtFldSize.getText()).longValue() * 1024L * 1024L / selectedPhysicalDevice.getSectorSize().longValue();
      if (sectorsToBeAssigned > capacitySector.longValue()) sectorsToBeAssigned = capacitySector.longValue();
    }
    // Remaining bytes divided by the sector size caps the assignment for both options.
    long availableSectors = m_SANDataSource.getRemainingSize() / selectedPhysicalDevice.getSectorSize().longValue();
    if (sectorsToBeAssigned > availableSectors) sectorsToBeAssigned = availableSectors;
    // Assignment always starts at the device's first sector.
    m_SANDataSource.addToVirtual(selectedPhysicalDevice.getDevID(), selectedPhysicalDevice.getFirstSector(), new Long(sectorsToBeAssigned));

    m_isDirty = true;

    return nextPanel;
  }

  public String getText4Back()
  {
    return TimeMarkCopyWizardStr.btnBack_text;
  }

  public String getText4Next()
  {
    return TimeMarkCopyWizardStr.btnNext_text;
  }

  /**
   * The third wizard button on this page is labelled as cancel.
   */
  public String getText4Final()
  {
    return TimeMarkCopyWizardStr.btnCancel_text;
  }

  class panelAction
    implements ActionListener
  {
    panelAction()
    {
    }

    /**
     * Selecting the partial option focuses the field and selects all of its text, so typing
     * replaces the default instead of adding to it.
     */
    public void actionPerformed(ActionEvent ev) { Object src = ev.getSource();

      if (src == rbtnEntireDisk)
        txtFldSize.setEnabled(false);
      else if (src == rbtnPartialDisk) {
        txtFldSize.setEnabled(true);
        txtFldSize.requestFocus();
        txtFldSize.setSelectionStart(0);
        txtFldSize.setSelectionEnd(txtFldSize.getText().length());
      }
    }
  }

  /**
   * Allowed partial range is 1 to the smaller of remaining MB and m_lnSizeMB; with 300 MB
   * remaining and 10224 usable, 0 and 301 are refused and 1 to 300 pass.
   */
  private boolean isValidSize()
  {
    long remainingSize = WizardUtil.toMB(m_SANDataSource.getRemainingSize());
    long allowableMaxSize = remainingSize > m_lnSizeMB.longValue() ? m_lnSizeMB.longValue() : remainingSize;

    String invalidSizeRange = TimeMarkCopyWizardStr.invalidSizeRange_text + " 1 - " + String.valueOf(allowableMaxSize);

    // The whole-device choice needs no entry check, since goNext caps its sector count itself.
    if (rbtnEntireDisk.isSelected()) return true;
    String errorTitle = TimeMarkCopyWizardStr.TimeMarkCopyWizard_title;
    String txtSize = txtFldSize.getText();
    // An empty field gets its own message instead of the range message; message type 0 is
    // JOptionPane's error type.
    if (txtSize.length() <= 0)
    {
      JOptionPane.showMessageDialog(this, TimeMarkCopyWizardStr.invalidSize_text, errorTitle, 0);
      txtFldSize.requestFocus();
      return false;
    }

    long inputSize = Long.parseLong(txtSize);
    if ((inputSize <= 0L) || (inputSize > allowableMaxSize))
    {
      JOptionPane.showMessageDialog(this, invalidSizeRange, errorTitle, 0);
      // Focus returns to the field so the user can correct the value at once.
      txtFldSize.requestFocus();
      return false;
    }

    return true;
  }
}
