/*
 * Wizard page where the user chooses whether a cache resource uses the whole selected physical
 * device or segment, or only part of it in MB. init binds the page to the controller's
 * CacheResourceDataSource. refreshData fills the device description lines and the size defaults
 * whenever a different device has been selected. goNext checks the size with isValidSize, converts
 * it to sectors and passes the range to addToVirtual; goBack stores the selected size back into
 * the data source. The two radio buttons share one listener, which enables the size field only
 * while the partial option is chosen.
 */
package com.rennonix.ipsan.console.wizard.cache;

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
  ButtonGroup grpDevTypes = new ButtonGroup();
  
  ImageIcon iconW = WizardUtil.getWizardIcon("GetDiskSize.gif");
  /**
   * Assigned in init; refreshData, goBack and goNext all dereference it, so init must run before
   * any of them.
   */
  CacheResourceDataSource m_dataSource = null;
  /**
   * Size loaded from the data source in refreshData and written back unchanged by goBack; edits in
   * the text field never reach it.
   */
  long m_lnSelectedSize = 0;
  /**
   * Set once goNext has passed a sector range to addToVirtual, so the next goNext calls
   * restoreDeviceInfo before adding again; refreshData clears it when it loads a new device.
   */
  boolean m_isDirty = false;
  /**
   * Upper bound in MB for the size entered, and the limit isValidSize checks against; it stays
   * null until refreshData has processed a newly selected device.
   */
  Long m_lnSizeMB = null;
  /**
   * Captured from the data source in init, while refreshData asks m_dataSource.isExpanding() again
   * instead of reading this copy.
   */
  boolean m_bExpanding = false;

  /**
   * Builds the layout top to bottom with a running GridBag row; the size tag, size field and MB
   * label share one row because row is only advanced at the MB label.
   */
  public GetDiskSizePanel() {
    setPanelDefault();
    
    int row = 0;
    lblSubTitle.setText(CommonWizardStr.lblSubTitleGetSize_text);
    add(lblSubTitle, new GridBagConstraints(0, row++, 7, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 30, 0, 0), 0, 8));
    lblSubTitle.setForeground(getInstructionColor());
    lblSubTitle.setFont(getInstructionFont());
    lblSubTitle.setOpaque(false);
    WizardUtil.setTextAreaProperties(txtAreaResourceInfo, "", new Font("Dialog", Font.BOLD, 11), getInfoColor());
    // A gridwidth of 0 equals GridBagConstraints.REMAINDER, so the resource info spans the rest of
    // its row.
    add(txtAreaResourceInfo, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 30, 0, 10), 0, 0));

    lblDeviceInfoLine1.setText("");
    add(lblDeviceInfoLine1, new GridBagConstraints(0, row++, 7, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 40, 0, 0), 0, 8));
    lblDeviceInfoLine1.setForeground(getInfoColor());
    lblDeviceInfoLine1.setFont(getInfoFont());
    lblDeviceInfoLine1.setOpaque(false);  

    lblDeviceInfoLine2.setText("");
    add(lblDeviceInfoLine2, new GridBagConstraints(0, row++, 7, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 40, 0, 0), 0, 8));
    lblDeviceInfoLine2.setForeground(getInfoColor());
    lblDeviceInfoLine2.setFont(getInfoFont());
    lblDeviceInfoLine2.setOpaque(false);

    WizardUtil.setTextAreaProperties(txtAreaDeviceHeaderInfo, "", getInstructionFont(), getInstructionColor());
    add(txtAreaDeviceHeaderInfo, new GridBagConstraints(0, row++, 7, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 40, 0, 0), 0, 0));
	
	  rbtnEntireDisk.setText(CommonWizardStr.rbtnEntireDisk_text);
    rbtnEntireDisk.setActionCommand(CommonWizardStr.rbtnEntireDisk_actionCommand);
    add(rbtnEntireDisk, new GridBagConstraints(0, row++, 7, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 40, 0, 0), 0, 3));
    rbtnEntireDisk.setOpaque(false);    
    rbtnEntireDisk.setForeground(getInfoColor());
    rbtnEntireDisk.setFont(getInfoFont());
  
    rbtnPartialDisk.setText(CommonWizardStr.rbtnPartialDisk_text);
    rbtnPartialDisk.setActionCommand(CommonWizardStr.rbtnPartialDisk_actionCommand);
    add(rbtnPartialDisk, new GridBagConstraints(0, row++, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 40, 0, 0), 0, 3));
    rbtnPartialDisk.setOpaque(false);    
    rbtnPartialDisk.setForeground(getInfoColor());
    rbtnPartialDisk.setFont(getInfoFont());
      
    lblSizeTag.setText(CommonWizardStr.lblSizeTag_text);
    add(lblSizeTag, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 55, 0, 0), 0, 8));
    lblSizeTag.setForeground(getInstructionColor());
    lblSizeTag.setFont(getInstructionFont());
    txtFldSize.setBorder(bevelBorderLowered);
    txtFldSize.setText(CommonWizardStr.txtFldSize_text);
    add(txtFldSize, new GridBagConstraints(1, row, 3, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 4, 0, 0), 50, 6));
    lblMB.setText(CommonWizardStr.lblMB_text);
    add(lblMB, new GridBagConstraints(4, row++, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 4, 0, 0), 0, 8));
    lblMB.setForeground(getInstructionColor());
    lblMB.setFont(getInstructionFont());
    lblMB.setOpaque(false);    

    // Blank filler with weighty 1.0 that takes up the spare vertical space and pushes the
    // click-next label to the bottom.
    JTextArea txtArea = new JTextArea();
    WizardUtil.setTextAreaProperties(txtArea, " ", getInstructionFont(), getInstructionColor());
    add(txtArea, new GridBagConstraints(0, row++, 7, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(2, 40, 0, 0), 0, 0));      
    lblClickNext.setText(CommonWizardStr.lblClickNext_text);
    add(lblClickNext, new GridBagConstraints(0, row, 8, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 30, 3, 0), 0, 8));
    lblClickNext.setForeground(getInfoColor());
    lblClickNext.setFont(getInstructionFont());
    
    // The button group lets only one of the two choices be selected at a time.
    grpDevTypes.add(rbtnEntireDisk);
    grpDevTypes.add(rbtnPartialDisk);
    panelAction tmpObj = new panelAction();
    rbtnEntireDisk.addActionListener(tmpObj);
    rbtnPartialDisk.addActionListener(tmpObj);      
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
    m_dataSource = (CacheResourceDataSource)m_controller.getDataSource();
    m_bExpanding = m_dataSource.isExpanding();
  }

  /**
   * The resource info is refreshed on every call, but the device fields are rebuilt only on a
   * later call that follows a change of device, so going back and forth without a new device keeps
   * the user's settings.
   */
  public void refreshData(boolean first) {
    super.refreshData(first);
    txtAreaResourceInfo.setText(m_dataSource.getResourceInfo());
    
    if (first == false) {
      if (m_dataSource.isNewSelectedPhysicalDevice() != true)
        return;
      
      // A newly selected device defaults to using the entire disk
      rbtnEntireDisk.setSelected(true);

      PhysicalDevice physicalDevice = m_dataSource.getSelectedPhysicalDevice();
      int tmpSectorSize = 0;  
      lblDeviceInfoLine1.setText(physicalDevice.getDevName() + ", " +
        CommonWizardStr.PhysicalDeviceTableColumn_SCSIADAPTER + "  " + physicalDevice.getSCSIAdapter() + ",  " +
        CommonWizardStr.PhysicalDeviceTableColumn_SCSICHANNEL + "  " + physicalDevice.getSCSIChannel() + ",  " +
        CommonWizardStr.PhysicalDeviceTableColumn_SCSIID + "  " + physicalDevice.getSCSIID() + ",  " +
        CommonWizardStr.PhysicalDeviceTableColumn_SCSILUN + "  " + physicalDevice.getSCSILUN());

      // Usable size in MB: capped at the allowed maximum, minus the overhead
      long lnSize = WizardUtil.toMB(physicalDevice.getSize());
      // Example: a 10000 MB device with an 8000 MB allowed maximum and 2 MB overhead gives an
      // upper bound of 7998 MB.
      if (lnSize > m_dataSource.getCurrentMaxAllowedSize())
        lnSize = m_dataSource.getCurrentMaxAllowedSize();
      lnSize -= WizardUtil.toMB(m_dataSource.getOverhead());
      m_lnSizeMB = new Long(lnSize);

      // Header size and header sectors stay 0 unless the data source reports header display text;
      // when set, they reduce the capacity and move the first sector shown on the entire-disk
      // option.
      long lnHeaderSectors = 0, lnHeaderSize = 0;
      DecimalFormat formatter = (DecimalFormat)DecimalFormat.getInstance();
      String strA = m_dataSource.getDeviceHeaderDisplayInfo();
      String strTmp = strA;
      if (null != strTmp && strTmp.length() > 0) {
    	  lnHeaderSize = SANResourceUtil.getDeviceHeaderSizeEx(m_dataSource.getSANBridge());
    	  lnHeaderSize = Util.toMB(lnHeaderSize);
    	  lnHeaderSectors = SANResourceUtil.getDeviceHeaderSectors(m_dataSource.getSANBridge(), physicalDevice.getSectorSize().intValue());
      }
      // Example: a 1000 MB device with a 1 MB header, first sector 0 and 2048 header sectors reads
      // as 999 MB, sectors 2048 to the last sector, with numbers grouped by the locale's
      // DecimalFormat.
      strTmp = "  ( " + CommonWizardStr.segment_capacity_text + formatter.format(WizardUtil.toMB(physicalDevice.getSize().longValue()) - lnHeaderSize) + " " + CommonWizardStr.lblMB_text + ", " + 
              CommonWizardStr.sectors_text + formatter.format(physicalDevice.getFirstSector().longValue() + lnHeaderSectors) + " - " + formatter.format(physicalDevice.getLastSector().longValue()) + " )";      

      long ts1 = 0;
      long ts2 = 0;
      long tsi = 0;
      // A disk segment takes its sector size from the XPhysicalDev located on the SAN bridge and
      // gets segment wording; otherwise the sector size comes from the selected device itself.
      if (m_dataSource.isDiskSegment(physicalDevice.getDevID(), physicalDevice.getFirstSector(), physicalDevice.getSectors())) {
        XPhysicalDev apPhysicalDevice = PhysicalDeviceList.locateDevice(physicalDevice.getDevID(), m_dataSource.getSANBridge());
        tmpSectorSize = apPhysicalDevice.getSectorSize();
    
        rbtnEntireDisk.setText(CommonWizardStr.rbtnEntireSegment_text + strTmp);
        rbtnPartialDisk.setText(CommonWizardStr.rbtnPartialSegment_text);
      }
      else {
    	  tmpSectorSize = physicalDevice.getSectorSize();
    	  String tmpStr = CommonWizardStr.rbtnEntireDisk_text + strTmp;
        rbtnEntireDisk.setText(tmpStr);
        rbtnPartialDisk.setText(CommonWizardStr.rbtnPartialDisk_text);
      }
      
      ts1 = m_dataSource.getDeviceFirstSector(physicalDevice);
      ts2 = m_dataSource.getDeviceLastSector(physicalDevice);
      // Sector count times sector size, converted to MB; ts2 - ts1 + 1 is a long, so the product
      // with the int sector size is computed in long arithmetic.
      tsi = WizardUtil.toMB((ts2 - ts1 + 1) * tmpSectorSize);
        
      strTmp = CommonWizardStr.total_capacity_text + formatter.format(tsi) + " " + CommonWizardStr.lblMB_text + ",  " +
        CommonWizardStr.sectors_text + formatter.format(ts1) + " - " + formatter.format(ts2);
      lblDeviceInfoLine2.setText(strTmp);

      if (null != strA && strA.length() > 0) {
        txtAreaDeviceHeaderInfo.setText(strA);
        txtAreaDeviceHeaderInfo.setVisible(true);
      }
      else {
        txtAreaDeviceHeaderInfo.setVisible(false);
      }
        
      // Example with a 7998 MB bound: a stored size of 5000 is shown and the entire-disk choice
      // stays selected, while a stored 9000 is replaced by 7998 and the partial choice is
      // selected.
      m_lnSelectedSize = m_dataSource.getSelectedSize();  
      if (m_lnSelectedSize <= m_lnSizeMB.longValue()) {
        txtFldSize.setText((new Long(m_lnSelectedSize)).toString());
      }
      else {
        txtFldSize.setText(m_lnSizeMB.toString());
        rbtnPartialDisk.setSelected(true);  
      }

      // Expanding always uses a partial size
      if (m_dataSource.isExpanding()) {
        rbtnPartialDisk.setSelected(true);  
      }
      
      // setSelected does not fire an ActionEvent, so the listener never runs here and the field's
      // enabled state has to be matched to the selected button directly.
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

  /**
   * A dirty flag means an earlier goNext already added a range, so restoreDeviceInfo runs before
   * the range is added again.
   */
  public String goNext() {
    if (m_isDirty == true) {
      m_dataSource.restoreDeviceInfo();
      m_isDirty = false;
    }
    PhysicalDevice physicalDevice = m_dataSource.getSelectedPhysicalDevice();        
    // Returns null without moving on when the size fails validation; isValidSize has already shown
    // the error.
    if (false == isValidSize(physicalDevice))
      return null;   
    Long lnM = physicalDevice.getSectors();
    long numSectors = lnM.longValue();
    if (rbtnPartialDisk.isSelected()) {
  	  // Converts MB to sectors, for example 100 MB with 512-byte sectors gives 100 * 1048576 / 512
  	  // = 204800 sectors, capped at the device's sector count; the entire-disk choice uses that
  	  // full count.
  	  numSectors = ((new Long(txtFldSize.getText())).longValue()) * 1024 * 1024 / physicalDevice.getSectorSize().longValue();
  	  if (numSectors > lnM.longValue())
  	    numSectors = lnM.longValue();
    }
    m_dataSource.addToVirtual(physicalDevice.getDevID(), physicalDevice.getFirstSector(), new Long(numSectors));
    m_isDirty = true;
    
    return "ConfigureCacheResourcePanel";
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
    
  /**
   * Shared listener for both radio buttons: entire disk disables the size field, and partial
   * enables it, focuses it and selects all of its text so typing replaces the current value.
   */
  class panelAction implements ActionListener {
    public void actionPerformed(ActionEvent ev) {
      Object obj = ev.getSource();
      if (obj == rbtnEntireDisk) {
        txtFldSize.setEnabled(false);
      }
      else if (obj == rbtnPartialDisk) {
      	txtFldSize.setEnabled(true);
        txtFldSize.requestFocus();
        txtFldSize.setSelectionStart(0);
        txtFldSize.setSelectionEnd(txtFldSize.getText().length());
      }
    }
  }
  
  /**
   * The entire-disk size is the device size minus overhead in MB, without the allowed-maximum cap
   * used in refreshData. So a 10000 MB device with an 8000 MB cap gives 9998 against a 7998 bound
   * and is rejected. A partial size is parsed from the field, and an empty field is rejected at
   * once.
   */
  private boolean isValidSize(PhysicalDevice physicalDevice) {
    Long lnTmp = null;
    if (rbtnEntireDisk.isSelected())
      lnTmp = new Long(WizardUtil.toMB(physicalDevice.getSize().longValue() - m_dataSource.getOverhead())); 
    else {
      String strTmp = txtFldSize.getText();
      if (strTmp.length() <= 0) {
        JOptionPane.showMessageDialog(this, CommonWizardStr.invalidSize_text, CommonWizardStr.SANResWizard_title, JOptionPane.ERROR_MESSAGE);
        txtFldSize.requestFocus();
        return false;        
      }
      lnTmp = new Long(strTmp);
    }
    
    // Both choices share the range check 1 to m_lnSizeMB, and any rejection returns focus to the
    // size field.
    if (lnTmp <= 0 || lnTmp > m_lnSizeMB.longValue()) {
      JOptionPane.showMessageDialog(this, CommonWizardStr.invalidSizeRange_text + " 1 - " + m_lnSizeMB.toString(), CommonWizardStr.SANResWizard_title, JOptionPane.ERROR_MESSAGE);
      txtFldSize.requestFocus();
      return false;
    }
    return true;
  }  
}
