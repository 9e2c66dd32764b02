/*
 * Wizard page where the user picks how to create or expand a cache resource: an express path, with
 * a size in MB and a disk selection criterion, or a custom path that goes on to pick physical
 * devices. The constructor lays out the widgets. init reads the controller's data source and the
 * expanding flag and sets the texts again. refreshData works out the available MB, picks a default
 * criterion once and seeds the default size. goNext checks the input and either configures the
 * device through the data source or routes to device selection. The inner listener keeps the
 * enabled state and the data source's disk rules in step with the user's choices.
 */
package com.rennonix.ipsan.console.wizard.cache;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.NumericTextField;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.BaseStr;
import com.rennonix.ipsan.console.wizard.base.ConfigDataSource;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.DiskSelectionRule;
import com.rennonix.ipsan.console.wizard.common.DiskSelectionRules;
import com.rennonix.ipsan.console.wizard.common.IPanelDispatcher;
import com.rennonix.ipsan.console.wizard.common.SANResourceUtil;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;

import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;

public class SelCacheResourceCreateMethodPanel extends ActionPanel
{
  static final String SANRes_Express = "Express";
  static final String SANRes_Custom = "Custom";
  static final int DEFAULT_ALLOC_SIZE = 100;

  // define the simple rules we support
  static final int DIFF_DRIVE = 1;
  /**
   * Rule values start at 1 so that a combo index plus one gives the rule, matching the order of
   * m_selectionCriteriaList.
   */
  static final int DIFF_CHANNEL = 2;
  static final int ANY_DRIVE = 3;

  JLabel lblSubTitle = new JLabel();
  JLabel lblClickNext = new JLabel();

  JTextArea txtAreaResourceInfo = new JTextArea();

  JRadioButton rbtnExpress = new JRadioButton();
  JTextArea txtAreaExpress = new JTextArea();

  //for Express
  JLabel lblTotalAvailableSizeTag = new JLabel();
  JLabel lblSizeTag = new JLabel();
  NumericTextField txtFldSize = new NumericTextField();
  JLabel lblMB = new JLabel();

  JLabel lblSelectionCriteria = new JLabel();
  JComboBox comboSelectionCriteria = new JComboBox();

  JRadioButton rbtnCustom = new JRadioButton();
  JTextArea txtAreaCustom = new JTextArea();

  ButtonGroup grpSANResMethods = new ButtonGroup();

  ImageIcon iconW = WizardUtil.getWizardIcon("SelSANResMethod.gif");

  CacheResourceDataSource m_dataSource = null;
  /**
   * Set in refreshData and used by isValidSize as the inclusive upper bound for the express size.
   */
  long m_lnTotalAvailMB = 0; //in MB, to avoid overflow
  /**
   * Zero means no default has been loaded yet, so refreshData asks the data source for the default
   * size only once.
   */
  long m_defaultSizeMB = 0;
  /**
   * Stays false until init reads it from the data source, so the constructor always builds the
   * non-expanding texts and init replaces them.
   */
  boolean m_bExpanding = false;

  /**
   * Index 0 is different drive (rule 1), index 1 is different channel (rule 2) and index 2 is any
   * drive (rule 3); setSelectionRule relies on this order through idx + 1.
   */
  String[] m_selectionCriteriaList = { CacheResourceStr.SelectDifferentDrive_text, CacheResourceStr.SelectDifferentChannel_text,
    CacheResourceStr.SelectAnyAvailableDrive_text //least preferred
  };

  //rules for choosing disks on a different channel or a different drive than the source device
  DiskSelectionRule m_DiffChannel = new DiskSelectionRule(4114, null, true);
  /**
   * The same two rule objects are reused on every call to setSelectionRule, which points them at
   * the current source device with setParam before adding them.
   */
  DiskSelectionRule m_DiffDrive = new DiskSelectionRule(4116, null, true);

  /**
   * -1 means no default criterion has been picked yet; once refreshData sets an index, later
   * refreshes keep the user's combo choice.
   */
  int m_defaultRule = -1;

  public SelCacheResourceCreateMethodPanel()
  {
    String strBtnKey = "";
    int idx = 0;
    setPanelDefault();

    String strWelcome = m_bExpanding ? "lblSubTitleSelCacheResourceCreateMethodExp_text"
        : "lblSubTitleSelCacheResourceCreateMethod_text";
    lblSubTitle.setText(CacheResourceStr.getString(strWelcome));
    // idx counts grid rows; a row that holds several widgets increments it only on its last add.
    add(lblSubTitle, new GridBagConstraints(0, idx++, 0, 1, 1, 0.0, GridBagConstraints.WEST,
        GridBagConstraints.HORIZONTAL, new Insets(8, 30, 0, 0), 0, 0));
    lblSubTitle.setForeground(getInstructionColor());
    lblSubTitle.setFont(getInstructionFont());
    lblSubTitle.setOpaque(false);

    WizardUtil.setTextAreaProperties(txtAreaResourceInfo, "", new Font("Dialog", Font.BOLD, 11), getInfoColor());
    add(txtAreaResourceInfo, new GridBagConstraints(0, idx++, 0, 1, 0.0, 0.0, GridBagConstraints.WEST,
        GridBagConstraints.HORIZONTAL, new Insets(2, 30, 0, 10), 0, 0));

    //select custom configuration
    rbtnCustom.setText(CommonWizardStr.rbtnCustom_text);
    rbtnCustom.setActionCommand(SANRes_Custom);
    add(rbtnCustom, new GridBagConstraints(0, idx++, 7 //full length
        , 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(
        2, 40, 0, 0), 0, 0));
    rbtnCustom.setOpaque(false);
    rbtnCustom.setForeground(getInfoColor());
    rbtnCustom.setFont(getInfoFont());

    String strCustom = m_bExpanding ? "txtAreaCustomExp_Text" : "txtAreaCustom_Text";
    setTextAreaProperties(txtAreaCustom, CacheResourceStr.getString(strCustom));
    add(txtAreaCustom, new GridBagConstraints(0, idx++, 7 //full length
        , 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2,
        55, 0, 10), 0, 0));

    //select & specify express size
    rbtnExpress.setText(CommonWizardStr.rbtnExpress_text);
    rbtnExpress.setActionCommand(SANRes_Express);
    add(rbtnExpress, new GridBagConstraints(0, idx++, 7 //full length
        , 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(
        2, 40, 0, 0), 0, 0));
    rbtnExpress.setOpaque(false);
    rbtnExpress.setForeground(getInfoColor());
    rbtnExpress.setFont(getInfoFont());

    String strExpress = m_bExpanding ? "txtAreaExpressExp_Text" : "txtAreaExpress_Text";
    setTextAreaProperties(txtAreaExpress, CacheResourceStr.getString(strExpress));
    add(txtAreaExpress, new GridBagConstraints(0, idx++, 7 //full length
        , 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2,
        55, 0, 10), 0, 0));

    lblSizeTag.setText(CommonWizardStr.lblSizeTag_text);
    // The size label, the field (columns 1 to 3), the MB label and the available total (column 5)
    // share one row; only the last of these adds advances idx.
    add(lblSizeTag, new GridBagConstraints(0, idx, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
        new Insets(2, 55, 0, 0), 0,
        6));
    lblSizeTag.setForeground(getInstructionColor());
    lblSizeTag.setFont(getInstructionFont());

    txtFldSize.setBorder(bevelBorderLowered);
    txtFldSize.setText("");
    add(txtFldSize, new GridBagConstraints(1, idx, 3, 1
        , 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 4, 0, 0),
        50, 6));

    lblMB.setText(CommonWizardStr.lblMB_text);
    add(lblMB, new GridBagConstraints(4, idx, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
        new Insets(4, 4, 0, 0), 0, 8));
    lblMB.setForeground(getInstructionColor());
    lblMB.setFont(getInstructionFont());
    lblMB.setOpaque(false);

    lblTotalAvailableSizeTag.setFont(getInfoFont());
    lblTotalAvailableSizeTag.setForeground(getInfoColor());
    lblTotalAvailableSizeTag.setText(CommonWizardStr.lblTotalAvailableSizeTag_text);
    add(lblTotalAvailableSizeTag, new GridBagConstraints(5, idx++, 1, 1, 0.0, 1.0, GridBagConstraints.WEST,
        GridBagConstraints.NONE, new Insets(2, 4, 0, 0), 0, 8));

    //select disk selection criteria
    lblSelectionCriteria.setText(CommonWizardStr.lblSelectionCriteria_text);
    add(lblSelectionCriteria, new GridBagConstraints(0, idx, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
        GridBagConstraints.NONE,
        new Insets(2, 55, 0, 0), 0,
        8));
    lblSelectionCriteria.setForeground(getInstructionColor());
    lblSelectionCriteria.setFont(getInstructionFont());

    // Items are added and index 0 is selected before the listener is attached further down, so no
    // event reaches setSelectionRule while m_dataSource is still null.
    for (int i = 0; i < m_selectionCriteriaList.length; i++)
      comboSelectionCriteria.addItem(m_selectionCriteriaList[i]);
    add(comboSelectionCriteria, new GridBagConstraints(1, idx++, 0, 1, 0.0, 0.0, GridBagConstraints.WEST,
        GridBagConstraints.NONE, new Insets(4, 4, 0, 0), 0, 0));
    comboSelectionCriteria.setSelectedIndex(0);

    //force vertically position at top
    JTextArea txtArea = new JTextArea();
    WizardUtil.setTextAreaProperties(txtArea, " ", getInstructionFont(), getInstructionColor());
    add(txtArea, new GridBagConstraints(0, idx++, 7
        , 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(2, 40, 0, 0), 0, 0));

    lblClickNext.setText(BaseStr.getString("lblClickNext_text"));
    add(lblClickNext, new GridBagConstraints(0, idx, 8
        , 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 30, 3, 0), 0, 8));
    lblClickNext.setForeground(getInfoColor());
    lblClickNext.setFont(getInstructionFont());

    // The group makes the two buttons exclusive; its selection stays null until one is chosen,
    // which refreshData does on the first visit.
    grpSANResMethods.add(rbtnExpress);
    grpSANResMethods.add(rbtnCustom);

    //listen to the radio buttons and the selection criteria combo box
    panelAction actionListener = new panelAction();
    rbtnExpress.addActionListener(actionListener);
    rbtnCustom.addActionListener(actionListener);
    comboSelectionCriteria.addActionListener(actionListener);
  }

  public boolean hasHeader()
  {
    return true;
  }

  public String getHeading()
  {
    String strHeading = m_bExpanding ? "lblHeadingSelCacheResourceCreateMethodExp_text" : "lblHeadingSelCacheResourceCreateMethod_text";
    return CacheResourceStr.getString(strHeading);
  }

  public String getSubHeading()
  {
    String strSubHeading = m_bExpanding ? "lblSubHeadingSelCacheResourceCreateMethodExp_text" : "lblSubHeadingSelCacheResourceCreateMethod_text";
    return CacheResourceStr.getString(strSubHeading);
  }

  public String getIconName()
  {
    return "SelSANResMethod.gif";
  }

  public void init(WizardController controller)
  {
    super.init(controller);
    // The controller's data source must be a CacheResourceDataSource, or this cast throws
    // ClassCastException.
    m_dataSource = (CacheResourceDataSource) m_controller.getDataSource();
    m_bExpanding = m_dataSource.isExpanding();
    // refreshData sets these two widgets' visibility again from whether a source device exists, so
    // the visibility the user sees comes from whichever of the two ran last.
    lblSelectionCriteria.setVisible(!m_bExpanding);
    comboSelectionCriteria.setVisible(!m_bExpanding);
    String strExpress = m_bExpanding ? "txtAreaExpressExp_Text" : "txtAreaExpress_Text";
    // The text is loaded again with the resource type string and a tab passed as message
    // arguments, replacing the plain text the constructor set.
    setTextAreaProperties(txtAreaExpress, Util.formatMessage(CacheResourceStr.getString(strExpress),
        m_dataSource.getResourceTypeStr(), "\t"));
    String strCustom = m_bExpanding ? "txtAreaCustomExp_Text" : "txtAreaCustom_Text";
    setTextAreaProperties(txtAreaCustom, Util.formatMessage(CacheResourceStr.getString(strCustom),
        m_dataSource.getResourceTypeStr(), "\t"));

    String strWelcome = m_bExpanding ? "lblSubTitleSelCacheResourceCreateMethodExp_text" : "lblSubTitleSelCacheResourceCreateMethod_text";
    lblSubTitle.setText(CacheResourceStr.getString(strWelcome));
  }

  public void refreshData(boolean doneBefore)
  {
    super.refreshData(doneBefore);
    txtAreaResourceInfo.setText(m_dataSource.getResourceInfo());
    // The criteria only make sense against a source device, since every rule is built from it, so
    // they are hidden when there is none.
    lblSelectionCriteria.setVisible(m_dataSource.getSourceDevice() != null);
    comboSelectionCriteria.setVisible(m_dataSource.getSourceDevice() != null);

    DecimalFormat decFormat = (DecimalFormat) DecimalFormat.getInstance();
    m_lnTotalAvailMB = m_dataSource.getTotalAvailDiskSize(); //in MB to avoid overflow

    //if mirrored block device, we can only use half of the remaining space!
    if (m_bExpanding && m_dataSource.hasMirror()) {
      m_lnTotalAvailMB /= 2;
    }

    //subtract the device header size when creating a new resource
    if (!m_bExpanding)
      m_lnTotalAvailMB -= WizardUtil.toMB(SANResourceUtil.getDeviceHeaderSizeEx(m_dataSource.getSANBridge()));
    lblTotalAvailableSizeTag.setText(CommonWizardStr.lblTotalAvailableSizeTag_text + decFormat.format(m_lnTotalAvailMB)
        + " " + CommonWizardStr.lblMB_text);

    //support default selection criteria
    if (lblSelectionCriteria.isVisible()) {
      if (m_defaultRule == -1) {
        setSelectionRule(DIFF_CHANNEL);
        if (m_dataSource.doesThisRuleApply(m_dataSource.getDiskSelectionRules())) {
          m_defaultRule = 1;
        }//1 is m_selectionCriteriaList[1]
        else {
          setSelectionRule(DIFF_DRIVE);
          if (m_dataSource.doesThisRuleApply(m_dataSource.getDiskSelectionRules())) {
            m_defaultRule = 0;
          }//0 is m_selectionCriteriaList[0]
          else //if neither rule applies, fall back to any available drive
          {
            setSelectionRule(ANY_DRIVE);
            m_defaultRule = 2; //2 is same as m_selectionCriteriaList[2]
          }
        }
        // Moves the combo to the entry that matches the rule already stored.
        comboSelectionCriteria.setSelectedIndex(m_defaultRule);
      }
    }

    // On the first visit express is selected and enabled. The default size is fetched only while
    // m_defaultSizeMB is still 0, so later visits keep whatever the user typed.
    if (!doneBefore) { //check Express by default
      rbtnExpress.setSelected(true);
      txtFldSize.setEnabled(true);
      comboSelectionCriteria.setEnabled(true);
      if (m_defaultSizeMB == 0) {
        m_defaultSizeMB = m_dataSource.getDefaultSize();
        txtFldSize.setText(String.valueOf(m_defaultSizeMB));
      }
      txtFldSize.requestFocus();
    }
    else {
      // On later visits the available physical devices are loaded again for the resource's device
      // category.
      m_dataSource.loadAvailPDs(m_dataSource.getDeviceCategory());
    }
  }

  public String getName()
  {
    return "SelCacheResourceCreateMethodPanel";
  }

  /**
   * The data source may act as a dispatcher and pick the previous panel itself; otherwise, or as
   * its fallback, the welcome panel is used.
   */
  public String goBack()
  {
    ConfigDataSource dataSource = m_controller.getDataSource();
    if (dataSource instanceof IPanelDispatcher) {
      return ((IPanelDispatcher) dataSource).getPrevPanel(getName(),
          "CacheResourceWelcomePanel");
    }
    return "CacheResourceWelcomePanel";
  }

  /**
   * Returns the next panel's name, or null to keep the wizard on this page when nothing is
   * selected, the size is invalid or configuration fails.
   */
  public String goNext()
  {
    ButtonModel btnSANRes = grpSANResMethods.getSelection();
    if (btnSANRes != null) {
      String sANResMethod = btnSANRes.getActionCommand();
      if (sANResMethod.equals(SANRes_Express)) {
        if (isValidSize()) {
          long size = Long.parseLong(txtFldSize.getText()); //in MB

          //pass disk selection rule as well
          DiskSelectionRules rules = m_dataSource.getDiskSelectionRules();
          // A nonzero return means configuration failed; the data source's last error is shown and
          // focus goes back to the size field.
          if (m_dataSource.configureVirtualDevice(size, rules) != 0) {
            JOptionPane.showMessageDialog(this, m_dataSource.getLastErrorMessage(), m_controller.getWizardDialog().getTitle(),
                JOptionPane.ERROR_MESSAGE);
            txtFldSize.requestFocus();
            return null;
          }
          return "SetCachePropertiesPanel";
        }
      }
      else if (sANResMethod.equals(SANRes_Custom)) {
        // Turns off express configuration in the data source before handing over to manual
        // physical device selection.
        m_dataSource.setExpressConfigOff();
        return "SelPhysicalDevicePanel";
      }
    }
    return null;
  }

  public String getText4Back()
  {
    return BaseStr.getString("btnBack_text");
  }

  public String getText4Next()
  {
    return BaseStr.getString("btnNext_text");
  }

  public String getText4Final()
  {
    return BaseStr.getString("btnCancel_text");
  }

  /**
   * Keeps the express-only widgets enabled only while express is chosen, and turns a combo choice
   * into a stored disk rule.
   */
  class panelAction implements ActionListener
  {
    public void actionPerformed(ActionEvent e)
    {
      Object obj = e.getSource();
      if (obj == rbtnCustom) {
        txtFldSize.setEnabled(false);
        comboSelectionCriteria.setEnabled(false);
      }
      else if (obj == rbtnExpress) {
        txtFldSize.setEnabled(true);
        txtFldSize.requestFocus();
        // Selecting the whole current value means whatever the user types next replaces it.
        txtFldSize.setSelectionStart(0);
        txtFldSize.setSelectionEnd(txtFldSize.getText().length());
        comboSelectionCriteria.setEnabled(true);
      }
      else if (obj == comboSelectionCriteria) {
        int idx = comboSelectionCriteria.getSelectedIndex();
        if (idx < 0) //nothing selected
          return;
        else
          setSelectionRule(idx + 1); //rule values start from 1, combo indices from 0
      }
    }
  }

  /**
   * Makes a text area look like a read-only label. It is disabled, but its disabled color is the
   * instruction color so the text does not look grayed out, and the selection color is the panel
   * background so a selection can't be seen. Lines wrap at word boundaries.
   */
  private void setTextAreaProperties(JTextArea txtArea, String strArea)
  {
    txtArea.setFont(getInstructionFont());
    txtArea.setText(strArea);
    txtArea.setForeground(getInstructionColor());
    txtArea.setEditable(false);
    txtArea.setOpaque(false);
    txtArea.setDisabledTextColor(getInstructionColor());
    txtArea.setEnabled(false);
    txtArea.setSelectionColor(this.getBackground());
    txtArea.setSelectedTextColor(getInstructionColor());
    txtArea.setLineWrap(true);
    txtArea.setWrapStyleWord(true);
  }

  /**
   * Shows an error dialog and returns false for an empty field or a size outside the range. Both
   * bounds are inclusive: with a 10 MB minimum and 999 MB available, 5 and 1000 are rejected while
   * 10 and 999 pass.
   */
  private boolean isValidSize() //valid if size is between the minimum allowed size and the total available size
  {
    String strSize = txtFldSize.getText();
    if (strSize.length() <= 0) {
      JOptionPane.showMessageDialog(this, CommonWizardStr.invalidSize_text, m_controller.getWizardDialog().getTitle(),
          JOptionPane.ERROR_MESSAGE);
      txtFldSize.requestFocus();
      return false;
    }

    long size = Long.parseLong(strSize); //in MB
    // The minimum comes from the data source and is converted with WizardUtil.toMB, the same
    // conversion used for the header in refreshData.
    if (size < WizardUtil.toMB(m_dataSource.getMinAllowedSize()) || size > m_lnTotalAvailMB) {
      JOptionPane.showMessageDialog(this, CommonWizardStr.invalidSizeRange_text + " "
          + WizardUtil.toMB(m_dataSource.getMinAllowedSize()) + " - " + m_lnTotalAvailMB, m_controller.getWizardDialog().getTitle(),
          JOptionPane.ERROR_MESSAGE);
      txtFldSize.requestFocus();
      return false;
    }
    return true;
  }

  /**
   * Builds a fresh rule set and replaces the data source's current rules with it.
   */
  private void setSelectionRule(int selectionRule)
  {
    XVirtualDev device = m_dataSource.getSourceDevice();
    DiskSelectionRules rules = null;
    // Drive and channel rules start from the default virtual device rules, built with argument 0.
    // Any-drive and unknown values use the secondary defaults built from the source device and add
    // nothing more.
    if (selectionRule == DIFF_DRIVE || selectionRule == DIFF_CHANNEL) {
      rules = DiskSelectionRules.defaultVirtualDeviceRules(0);
    }
    else
      rules = DiskSelectionRules.defaultRulesForSecondary(device);

    switch (selectionRule) {
    case DIFF_DRIVE: //select from different drives
      // Points the reused rule at the current source device before adding it, so it compares
      // against the device that is current now.
      m_DiffDrive.setParam(device);
      rules.add(m_DiffDrive);
      break;

    case DIFF_CHANNEL: //select from different channels
      m_DiffChannel.setParam(device);
      rules.add(m_DiffChannel);
      break;

    case ANY_DRIVE: //nothing to set here
    default:
      //leave rules to default
      break;
    }

    m_dataSource.setDiskSelectionRules(rules);
  }

}
