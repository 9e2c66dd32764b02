/*
 * Builds the wizard step where the user chooses how much of the selected physical disk or disk
 * segment to use as the snapshot-copy target. init takes the SnapcopyDataSource from the
 * controller, and refreshData fills the device, capacity, header and remaining-space labels.
 * refreshData also picks the entire or partial option, depending on whether the remaining space
 * covers the previously selected size. goNext checks the size, turns it into a sector count capped
 * by the device and by the remaining space, and passes it to addToVirtual. m_isDirty records that
 * call, so the next goNext calls restoreDeviceInfo before adding again.
 */
package com.rennonix.ipsan.console.wizard.snapcopy;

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

/**
 * The panel shares its selection state with the other wizard panels through the data source, and
 * it hands control to the next or previous panel by returning that panel's name.
 */
public class GetTargetDiskSizePanel extends ActionPanel {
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
  SnapcopyDataSource m_SANDataSource = null;
  /**
   * Holds the selected size that the data source had when refreshData ran, and goBack writes this
   * same value back.
   */
  long m_lnSelectedSize = 0;
  boolean m_isDirty = false;// to distinguish the situation when user go next
  // -> close requirement panel -> back -> next.
  Long m_lnSizeMB = null;

  /**
   * Rows are laid out by incrementing y. The size tag, the text field, the MB label and the
   * remaining-size label share one row, and y only advances after the last of them is added.
   */
  public GetTargetDiskSizePanel() {
    super();
    setPanelDefault();
    int y = 0;

    lblSubTitle.setText(SnapcopyWizardStr.lblSubTitleGetSize_text);
    this.add(lblSubTitle, new GridBagConstraints(0, y++, 7, 1, 1.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
        new Insets(8, 30, 0, 0), 0, 8));
    lblSubTitle.setForeground(getInstructionColor());
    lblSubTitle.setFont(getInstructionFont());
    lblSubTitle.setOpaque(false);

    lblSourceDiskInfo.setFont(getNoteFont());
    lblSourceDiskInfo.setForeground(getNoteColor());
    lblSourceDiskInfo.setText(SnapcopyWizardStr.lblSourceDiskInfo_text);
    this.add(lblSourceDiskInfo, new GridBagConstraints(0, y++, 7, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2,
            40, 0, 0), 0, 8));
    
    lblDeviceInfoLine1.setText("");
    this.add(lblDeviceInfoLine1, new GridBagConstraints(0, y++, 7, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
        new Insets(0, 40, 0, 0), 0, 8));
    lblDeviceInfoLine1.setForeground(getInfoColor());
    lblDeviceInfoLine1.setFont(getInfoFont());
    lblDeviceInfoLine1.setOpaque(false);

    lblDeviceInfoLine2.setText("");
    this.add(lblDeviceInfoLine2, new GridBagConstraints(0, y++, 7, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
        new Insets(0, 40, 0, 0), 0, 8));
    lblDeviceInfoLine2.setForeground(getInfoColor());
    lblDeviceInfoLine2.setFont(getInfoFont());
    lblDeviceInfoLine2.setOpaque(false);

    WizardUtil.setTextAreaProperties(txtAreaDeviceHeaderInfo, "",
        getInstructionFont(), getInstructionColor());

    this.add(txtAreaDeviceHeaderInfo, new GridBagConstraints(0, y++, 7, 1,
        0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
        new Insets(2, 40, 0, 0), 0, 0));

    rbtnEntireDisk.setText(SnapcopyWizardStr.rbtnEntireDisk_text);
    rbtnEntireDisk
        .setActionCommand(SnapcopyWizardStr.rbtnEntireDisk_actionCommand);
    this.add(rbtnEntireDisk, new GridBagConstraints(0, y++, 7, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
        new Insets(2, 40, 0, 0), 0, 3));
    rbtnEntireDisk.setOpaque(false);
    rbtnEntireDisk.setForeground(this.getInfoColor());
    rbtnEntireDisk.setFont(getInfoFont());

    rbtnPartialDisk.setText(SnapcopyWizardStr.rbtnPartialDisk_text);
    rbtnPartialDisk
        .setActionCommand(SnapcopyWizardStr.rbtnPartialDisk_actionCommand);
    this.add(rbtnPartialDisk, new GridBagConstraints(0, y++, 2, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
        new Insets(4, 40, 0, 0), 0, 3));
    rbtnPartialDisk.setOpaque(false);
    rbtnPartialDisk.setForeground(this.getInfoColor());
    rbtnPartialDisk.setFont(getInfoFont());

    lblSizeTag.setText(SnapcopyWizardStr.lblSizeTag_text);
    this.add(lblSizeTag, new GridBagConstraints(0, y, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2,
            55, 0, 0), 0, 8));
    lblSizeTag.setForeground(getInstructionColor());
    lblSizeTag.setFont(getInstructionFont());

    txtFldSize.setBorder(bevelBorderLowered);
    txtFldSize.setText(SnapcopyWizardStr.txtFldSize_text);
    this.add(txtFldSize, new GridBagConstraints(1, y, 3, 1, 0.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 4, 0,
            0), 50, 6));

    lblMB.setText(SnapcopyWizardStr.lblMB_text);
    this.add(lblMB, new GridBagConstraints(4, y, 1, 1, 0.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 4, 0,
            0), 0, 8));
    lblMB.setForeground(getInstructionColor());
    lblMB.setFont(getInstructionFont());
    lblMB.setOpaque(false);

    lblRemainingSize.setText(SnapcopyWizardStr.lblRemainingSize_text);
    this.add(lblRemainingSize, new GridBagConstraints(5, y++, 1, 1, 0.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.NONE,
        new Insets(4, 4, 0, 0), 0, 8));
    lblRemainingSize.setForeground(getInfoColor());
    lblRemainingSize.setFont(getInfoFont());
    lblRemainingSize.setOpaque(false);

    lblClickNext.setText(SnapcopyWizardStr.lblClickNext_text);
    this.add(lblClickNext, new GridBagConstraints(0, y, 8, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
        new Insets(8, 30, 3, 0), 0, 8));
    lblClickNext.setForeground(getInfoColor());
    lblClickNext.setFont(getInstructionFont());
    
    // The button group makes the two options mutually exclusive, and a single listener enables or
    // disables the size field for both.
    grpDevTypes.add(rbtnEntireDisk);
    grpDevTypes.add(rbtnPartialDisk);
    panelAction pAct = new panelAction();
    rbtnEntireDisk.addActionListener(pAct);
    rbtnPartialDisk.addActionListener(pAct);

  }

  public boolean hasHeader() {
    return true;
  }

  public String getHeading() {
    return (SnapcopyWizardStr.lblHeadingGetSize_text);
  }

  public String getSubHeading() {
    return (SnapcopyWizardStr.lblSubHeadingGetSize_text);
  }
  
  public String getIconName() {
    return ("GetTargetDiskSize.gif");
  }

  public void init(WizardController controller) {
    super.init(controller);
    m_SANDataSource = (SnapcopyDataSource) m_controller.getDataSource(); 
    String strInfoTag = SnapcopyWizardStr.lblSourceDiskInfo_text;
    // Any primary resource type other than 1 gets the alternative source-info label text.
    if(m_SANDataSource.getPrimaryResourceType() != 1)
      strInfoTag = SnapcopyWizardStr.lblSourceDiskInfo4NAS_text;
    lblSourceDiskInfo.setText(strInfoTag + m_SANDataSource.getSourceDiskInfo());
  }

  public void refreshData(boolean reload) {
    super.refreshData(reload);

    // The labels are rebuilt only when reload is false and the data source reports a newly
    // selected device; otherwise the values from an earlier pass stay on screen.
    if (reload || !m_SANDataSource.isNewSelectedPhysicalDevice()) {
      //already set
      return;
    }

    PhysicalDevice pdev = m_SANDataSource.getSelectedPhysicalDevice();
    String deviceName = pdev.getDevName();
    lblDeviceInfoLine1.setText(deviceName
        + ", "
        + SnapcopyWizardStr.PhysicalDeviceTableColumn_SCSIADAPTER
        + "  "
        + pdev.getSCSIAdapter()
        + ",  "
        + SnapcopyWizardStr.PhysicalDeviceTableColumn_SCSICHANNEL
        + "  "
        + pdev.getSCSIChannel() + ",  "
        + SnapcopyWizardStr.PhysicalDeviceTableColumn_SCSIID + "  "
        + pdev.getSCSIID() + ",  "
        + SnapcopyWizardStr.PhysicalDeviceTableColumn_SCSILUN + "  "
        + pdev.getSCSILUN());

    int sectorSizeInDev;
    long firstSectorInDev, lastSectorInDev, dev_total_size_MB;
    // For example, a 10240 MB device with 8 MB of overhead gives 10232 MB, which becomes the
    // largest size that can be typed.
    long lnDevSizeMB = WizardUtil.toMB(pdev.getSize())
        - WizardUtil.toMB(m_SANDataSource.getOverhead());
    m_lnSizeMB = new Long(lnDevSizeMB);
    DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance();

    String strHeaderDisplayInfo = m_SANDataSource.getDeviceHeaderDisplayInfo();
    long headerSegmentOffset = 0;
    // The header offset is counted only when there is header text to show. It shifts the first
    // sector shown in the capacity text, so a device starting at sector 0 with a 128-sector header
    // is shown from sector 128.
    if (strHeaderDisplayInfo != null && strHeaderDisplayInfo.length() > 0) {
      headerSegmentOffset = SANResourceUtil.getDeviceHeaderSectors(m_SANDataSource.getSANBridge(), pdev.getSectorSize().intValue());
    }

    long headerSegmentOffsetMB = 0;
    if (strHeaderDisplayInfo != null && strHeaderDisplayInfo.length() > 0) {
      // The header size in MB is subtracted from the device size for the capacity figure shown in
      // the entire-disk option text.
      headerSegmentOffsetMB = Util.toMB(SANResourceUtil.getDeviceHeaderSizeEx(m_SANDataSource.getSANBridge()));
    }

    String strFirstSectorInfo4Seg = "  ( "
        + SnapcopyWizardStr.segment_capacity_text
        + df.format(WizardUtil.toMB(pdev.getSize().longValue()) - headerSegmentOffsetMB)
        + " "
        + SnapcopyWizardStr.lblMB_text
        + ", "
        + SnapcopyWizardStr.sectors_text
        + df.format(pdev.getFirstSector().longValue() + headerSegmentOffset)
        + " - "
        + df.format(pdev.getLastSector().longValue()) 
        + " )";
    // For a segment, the sector size comes from the device that locateDevice finds by the
    // segment's device ID. For a whole disk, the sector size comes from pdev itself.
    if (m_SANDataSource.isDiskSegment(
          pdev.getDevID(),
          pdev.getFirstSector(),
          pdev.getSectors())) {
      sectorSizeInDev = PhysicalDeviceList.locateDevice(pdev.getDevID(), m_SANDataSource.getSANBridge()).getSectorSize();
      rbtnEntireDisk.setText(SnapcopyWizardStr.rbtnEntireSegment_text + strFirstSectorInfo4Seg);
      rbtnPartialDisk.setText(SnapcopyWizardStr.rbtnPartialSegment_text);
    } else {
      sectorSizeInDev = pdev.getSectorSize();
      rbtnEntireDisk.setText(SnapcopyWizardStr.rbtnEntireDisk_text + strFirstSectorInfo4Seg);
      rbtnPartialDisk.setText(SnapcopyWizardStr.rbtnPartialDisk_text);
    }
    
    firstSectorInDev = m_SANDataSource.getDeviceFirstSector(pdev);
    lastSectorInDev = m_SANDataSource.getDeviceLastSector(pdev);
    // The sector range is inclusive, hence the +1. For example, sectors 0 to 2097151 at 512 bytes
    // each give 1073741824 bytes, which toMB then converts.
    dev_total_size_MB = WizardUtil.toMB((lastSectorInDev - firstSectorInDev + 1) * sectorSizeInDev);
    
    lblDeviceInfoLine2.setText(SnapcopyWizardStr.total_capacity_text
        + df.format(dev_total_size_MB) + " " + SnapcopyWizardStr.lblMB_text
        + ",  " + SnapcopyWizardStr.sectors_text
        + df.format(firstSectorInDev) + " - "
        + df.format(lastSectorInDev));


    if (strHeaderDisplayInfo != null && strHeaderDisplayInfo.length() > 0) {
      txtAreaDeviceHeaderInfo.setText(strHeaderDisplayInfo);
      txtAreaDeviceHeaderInfo.setVisible(true);
    } else {
      txtAreaDeviceHeaderInfo.setVisible(false);
    }
        
    long lnRemainingSize = WizardUtil.toMB(m_SANDataSource.getRemainingSize());
    m_lnSelectedSize = m_SANDataSource.getSelectedSize();
    // The field is prefilled with the smaller of the remaining MB and the selected size. With 500
    // MB remaining and 800 selected, it shows 500.
    long lnEnterSizeMB = lnRemainingSize > m_lnSelectedSize ? m_lnSelectedSize
        : lnRemainingSize;
    txtFldSize.setText(String.valueOf(lnEnterSizeMB));
    lblRemainingSize.setText(SnapcopyWizardStr.lblRemainingSize_text
        + lnRemainingSize + " " + SnapcopyWizardStr.lblMB_text);
    // Entire is offered only when the remaining space is at least the selected size. In the 500
    // versus 800 case, entire is disabled and partial is forced, so the user has to type a size.
    if (lnRemainingSize >= m_lnSelectedSize) {
      rbtnEntireDisk.setEnabled(true);
      rbtnEntireDisk.setSelected(true);
      txtFldSize.setEnabled(false);
    } else { // remaining size not enough, must enter manually
      rbtnEntireDisk.setEnabled(false);
      rbtnPartialDisk.setSelected(true);
      txtFldSize.setEnabled(true);
    }
    // A fresh refresh clears the dirty flag, so the next goNext does not call restoreDeviceInfo.
    m_isDirty = false;
  }

  public String getName() {
    return ("GetTargetDiskSizePanel");
  }

  public String goBack() {
    // This restores the size that was read in refreshData, not any size typed into the field.
    m_SANDataSource.setSelectedSize(m_lnSelectedSize);
    
    
    return ("SelPhysicalDiskPanel");
  }

  public String goNext() {
    // m_isDirty is true only after a goNext that reached addToVirtual. In that case
    // restoreDeviceInfo runs first, even if the validation below then fails.
    if(m_isDirty){
      m_SANDataSource.restoreDeviceInfo();
      m_isDirty = false;
    }
    String strModelName = "";
    
    PhysicalDevice pdev = m_SANDataSource.getSelectedPhysicalDevice();
    // A null return keeps the wizard on this panel after the error dialog shown by isValidSize.
    if( !isValidSize() ){
      return null;
    }
    String strNextPanel = "ConfigureTargetDiskPanel";
    Long refSectors = pdev.getSectors();
    
    //get selected size, might be the size user enter, so this will override refSectors
    long lnSectors = refSectors.longValue();
    if( rbtnPartialDisk.isSelected() ){
      // This converts MB to sectors. For example, 100 MB at 512-byte sectors gives 104857600 / 512
      // = 204800 sectors, capped at the selected device's sector count. The multiplication is done
      // in long because the parsed value is a long.
      long selSectors = new Long(txtFldSize.getText()).longValue()*(1024*1024)/pdev.getSectorSize().longValue();
      if( selSectors > refSectors ){
        selSectors = refSectors;
      }
      lnSectors = selSectors;
    }
    
    // Both the entire and partial choices are capped by the remaining size divided by the sector
    // size. For example, 52428800 remaining at 512 bytes per sector allows at most 102400 sectors.
    long sectorRemaining = m_SANDataSource.getRemainingSize() / pdev.getSectorSize().longValue();
    if(lnSectors > sectorRemaining) {
      lnSectors = sectorRemaining;
    }
    
    // The range starts at the device's first sector and runs for lnSectors sectors.
    m_SANDataSource.addToVirtual( pdev.getDevID(), pdev.getFirstSector(), new Long(lnSectors) );
    
    // This marks that a range was added, so a return to this panel followed by Next calls
    // restoreDeviceInfo first.
    m_isDirty = true;
    return strNextPanel;
  }

  public String getText4Back(){
    return SnapcopyWizardStr.btnBack_text;
  }
  public String getText4Next(){
    return SnapcopyWizardStr.btnNext_text;
  }
  public String getText4Final(){
    return SnapcopyWizardStr.btnCancel_text;
  }

  //panelAction class is used for registering some actionListeners
  class panelAction implements ActionListener {
    /**
     * Choosing partial focuses the field and selects all its text, so typing replaces the
     * prefilled value.
     */
    public void actionPerformed(ActionEvent ae) {
      Object srcObj = ae.getSource();
      if (srcObj == rbtnEntireDisk) {
        txtFldSize.setEnabled(false);
      } else if (srcObj == rbtnPartialDisk) {
        txtFldSize.setEnabled(true);
        txtFldSize.requestFocus();
        txtFldSize.setSelectionStart(0);
        txtFldSize.setSelectionEnd(txtFldSize.getText().length());
      }
    } //end actionPerformed
  } //end panelAction

  /**
   * The maximum is the smaller of the remaining MB and m_lnSizeMB. With 500 MB remaining and 10232
   * MB usable, the allowed range is 1 to 500, and that range appears in the error message.
   */
  private boolean isValidSize() {
    long lnRemainingSize = WizardUtil.toMB(m_SANDataSource.getRemainingSize());
    long lnMaxSize = lnRemainingSize > m_lnSizeMB.longValue() ? m_lnSizeMB
        .longValue() : lnRemainingSize;
    String invalidMsg = SnapcopyWizardStr.invalidSizeRange_text + " 1 - "
        + String.valueOf(lnMaxSize);
    // The entire option skips the field checks, because goNext takes the entire size from the
    // device's own sector count.
    if (rbtnEntireDisk.isSelected()) {
      return true;
    }
    String strTitle = SnapcopyWizardStr.SnapcopyWizard_title;
    String strEnteredSize = txtFldSize.getText();
    // An empty field gets its own message rather than the range message, and the field is
    // refocused.
    if (strEnteredSize.length() <= 0) {
      JOptionPane.showMessageDialog(this,
          SnapcopyWizardStr.invalidSize_text, strTitle, JOptionPane.ERROR_MESSAGE);
      txtFldSize.requestFocus();
      return false;
    }
    long lnEnteredSize = Long.parseLong(strEnteredSize);
    // Zero, negative and over-maximum values are all rejected with the range message, and focus
    // goes back to the field.
    if ((lnEnteredSize <= 0) || (lnEnteredSize > lnMaxSize)) {
      JOptionPane.showMessageDialog(this, invalidMsg,
          strTitle, JOptionPane.ERROR_MESSAGE);
      txtFldSize.requestFocus();
      return false;
    }
    return true;
  }
}
