/*
 * Wizard page that edits four cache settings: a threshold percentage, an inactivity value shown
 * with a "ms" unit label, a command count, and a skip-duplicates flag. The constructor builds a
 * GridBag form and fills it from its arguments. init then binds the controller's data source,
 * which refreshData and goNext need. refreshData copies values from the data source into the
 * int/boolean fields and the widgets. goNext parses the widgets back into those fields, pushes
 * them to the data source only in wizard mode, and returns the next panel name. The m_threshold,
 * m_inactivity, m_cmdCount and m_skipDup fields carry values between the widgets and the data
 * source.
 */
package com.rennonix.ipsan.console.wizard.createcache;

import com.rennonix.ipsan.console.widget.FSCheckBoxPanel;
import com.rennonix.ipsan.console.widget.FSNumericTextField;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CacheResourceStr;
import com.rennonix.ipsan.console.wizard.common.ICachePropertiesDataSource;
import com.rennonix.ipsan.console.wizard.common.IPanelDispatcher;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;

import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

public class SetCachePropertiesPanel extends ActionPanel
{
  final static int DATAENTRY_WIDTH= 30;
  final static int DATAENTRY_HEIGHT= 20;
  /**
   * Min/max pairs become hard limits on the numeric fields. Each max also sets the field's maximum
   * length by its digit count, so 100 allows 3 characters, 9999999 allows 7 and 64 allows 2.
   */
  public final static int MIN_THRESHOLD= 0;
  public final static int MAX_THRESHOLD= 100;
  public final static int DEFAULT_THRESHOLD= 0;
  public final static int MIN_INACTIVITY= 0;
  public final static int MAX_INACTIVITY= 9999999;
  public final static int DEFAULT_INACTIVITY= 0;
  public final static int MIN_CMDCOUNT= 1;
  public final static int MAX_CMDCOUNT= 64;
  public final static int DEFAULT_CMDCOUNT= 1;

  JLabel lblSubTitle= new JLabel();
  JLabel lblClickNext= new JLabel();
  JTextArea txtAreaResourceInfo= new JTextArea();

  /**
   * Each numeric field is null until the constructor creates it, so setCacheProperties cannot run
   * before that point.
   */
  FSNumericTextField m_thresholdPercNF= null;
  JTextArea txtAreaThreshold= new JTextArea();

  FSNumericTextField m_inactivityNF= null;
  JTextArea txtAreaInactivity= new JTextArea();

  FSNumericTextField m_cmdCountNF= null;
  JTextArea txtAreaCmdcount= new JTextArea();

  /**
   * Stays null until init runs; refreshData and goNext dereference it without a check.
   */
  ICachePropertiesDataSource m_dataSource= null;
  /**
   * When false, goNext leaves the data source untouched and the caller must read values through
   * the getters.
   */
  boolean m_bWizardMode= true;
  Dialog m_parentDlg= null;

  /**
   * Last synced copies of the form values; the starting values match the no-argument constructor's
   * defaults.
   */
  int m_threshold= 0, m_inactivity= 0, m_cmdCount= 1;
  boolean m_skipDup= false;

  JCheckBox chkboxSkipDup= new JCheckBox(CacheResourceStr.chkboxSkipDup);
  FSCheckBoxPanel pnlSkipDup= new FSCheckBoxPanel(chkboxSkipDup);
  JTextArea txtAreaSkipDup= new JTextArea();

  /**
   *  Constructor
   */
  public SetCachePropertiesPanel()
  {
    // Defaults are threshold 0, inactivity 0, command count 1 (the lowest allowed),
    // skip-duplicates off, wizard mode, and no parent dialog.
    this(0, 0, 1, false, true, null);
  }

  /**
   *  Constructor
   */
  public SetCachePropertiesPanel(int threshold, int inactivity, int cmdCount,
      boolean skipDup, boolean bWizardMode, Dialog parentDlg)
  {
    super();

    m_bWizardMode= bWizardMode;
    m_parentDlg= parentDlg;
    m_threshold= threshold;
    m_inactivity= inactivity;
    m_cmdCount= cmdCount;
    m_skipDup= skipDup;

    // Runs before any component is added to this panel.
    setPanelDefault();

    int row= 0;

    //ResourceInfo
    WizardUtil.setTextAreaProperties(txtAreaResourceInfo, "", getInfoFont(),
        getInfoColor());
    // A gridwidth of 0 is GridBagConstraints.REMAINDER, so each top-level component fills its own
    // row, and row++ stacks the rows downward.
    add(txtAreaResourceInfo, new GridBagConstraints(0, row++, 0, 1, 1.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
        new Insets(8, 30, 0, 10), 0, 0));

    //SubTitle
    lblSubTitle.setText(CacheResourceStr.lblSubTitleSetCacheProperties_text);
    add(lblSubTitle, new GridBagConstraints(0, row++, 0, 1, 1.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
        new Insets(2, 30, 0, 0), 0, 0));
    lblSubTitle.setForeground(getInstructionColor());
    lblSubTitle.setFont(getInstructionFont());
    lblSubTitle.setOpaque(false);

    //Add UI components for the options panel
    JPanel panelOptions= new JPanel()
    {
      // Overriding getInsets returns a fixed 6-pixel top gap and zero on the other sides. These
      // insets replace any the etched border would supply.
      @Override
      public Insets getInsets()
      {
        return new Insets(6, 0, 0, 0);
      }
    };

    panelOptions.setLayout(new GridBagLayout());
    panelOptions.setOpaque(true);
    panelOptions.setBorder(etchedBorderLowered);

    // A weighty of 1.0 here and on the skip-duplicates panel makes the two share the extra
    // vertical space.
    add(panelOptions, new GridBagConstraints(0, row++, 0, 1, 1.0, 1.0,
        GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(6, 30,
            2, 30), 0, 0));
    int row2= 0;
    //Threshold label
    JLabel m_thresholdPercL= new JLabel(
        CacheResourceStr.CacheProperty_lblThresholdPerc);
    // Each setting uses a three-cell row: label in column 0, field in column 1, unit label in
    // column 2 with REMAINDER. row2 advances only after the unit label, and the description then
    // takes a full row of its own.
    panelOptions.add(m_thresholdPercL, new GridBagConstraints(0, row2, 1, 1,
        0.0, 0.0, GridBagConstraints.WEST,
        GridBagConstraints.NONE, new Insets(4, 30, 0, 0), 0, 0));
    m_thresholdPercL.setFont(getInfoFont());
    //Threshold text
    m_thresholdPercNF= createFSNumericTextField(String.valueOf(m_threshold),
        CacheResourceStr.CacheProperty_lblThresholdPerc);
    m_thresholdPercNF.setMinValue(new Integer(MIN_THRESHOLD));
    m_thresholdPercNF.setMaxValue(new Integer(MAX_THRESHOLD));
    // MAX_THRESHOLD is 100, whose string "100" has length 3, so at most three digits can be typed.
    m_thresholdPercNF.setMaxLen(String.valueOf(MAX_THRESHOLD).length());
    panelOptions.add(m_thresholdPercNF, new GridBagConstraints(1, row2, 1, 1,
        0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
        new Insets(4, 0, 0, 0), 0, 0));
    //percent
    JLabel m_percentageL= new JLabel(CacheResourceStr.CacheProperty_lblPerc);
    panelOptions.add(m_percentageL, new GridBagConstraints(2, row2++, 0, 1,
        0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
        new Insets(4, 0, 0, 30), 0, 0));
    m_percentageL.setFont(getInfoFont());

    //Threshold description
    WizardUtil.setTextAreaProperties(txtAreaThreshold,
        CacheResourceStr.txtAreaThreshold_text, getInstructionFont(),
        getInstructionColor());
    panelOptions.add(txtAreaThreshold, new GridBagConstraints(0, row2++, 0, 1,
        1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
        new Insets(0, 40, 0, 30), 0, 0));

    //Inactivity label
    JLabel m_inactivityL= new JLabel(CacheResourceStr.CacheProperty_lblInactivity);
    panelOptions.add(m_inactivityL, new GridBagConstraints(0, row2, 1, 1, 0.0,
        0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
        new Insets(2, 30, 0, 0), 0, 0));
    m_inactivityL.setFont(getInfoFont());
    //Inactivity text
    m_inactivityNF= createFSNumericTextField(String.valueOf(m_inactivity),
        CacheResourceStr.CacheProperty_lblInactivity);
    m_inactivityNF.setMinValue(new Integer(MIN_INACTIVITY));
    m_inactivityNF.setMaxValue(new Integer(MAX_INACTIVITY));
    m_inactivityNF.setMaxLen(String.valueOf(MAX_INACTIVITY).length());
    panelOptions.add(m_inactivityNF, new GridBagConstraints(1, row2, 1, 1, 0.0,
        0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
        new Insets(2, 0, 0, 0), 0, 0));
    //ms
    JLabel m_msL= new JLabel(CacheResourceStr.CacheProperty_lblms);
    panelOptions.add(m_msL, new GridBagConstraints(2, row2++, 0, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 0,
            0, 30), 0, 0));
    m_msL.setFont(getInfoFont());
    //Inactivity description
    WizardUtil.setTextAreaProperties(txtAreaInactivity,
        CacheResourceStr.txtAreaInactivity_text, getInstructionFont(),
        getInstructionColor());
    panelOptions.add(txtAreaInactivity, new GridBagConstraints(0, row2++, 0, 1,
        1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
        new Insets(0, 40, 0, 30), 0, 0));

    //cmdCount label
    JLabel m_cmdCountL= new JLabel(CacheResourceStr.CacheProperty_lblcmdCount);
    panelOptions.add(m_cmdCountL, new GridBagConstraints(0, row2, 1, 1, 0.0,
        0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
        new Insets(2, 30, 0, 0), 0, 0));
    m_cmdCountL.setFont(getInfoFont());
    //cmdCount text
    m_cmdCountNF= createFSNumericTextField(String.valueOf(m_cmdCount),
        CacheResourceStr.CacheProperty_lblcmdCount);
    m_cmdCountNF.setMinValue(new Integer(MIN_CMDCOUNT));
    m_cmdCountNF.setMaxValue(new Integer(MAX_CMDCOUNT));
    m_cmdCountNF.setMaxLen(String.valueOf(MAX_CMDCOUNT).length());
    panelOptions.add(m_cmdCountNF, new GridBagConstraints(1, row2, 1, 1, 0.0,
        0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
        new Insets(2, 0, 0, 0), 0, 0));
    //cmdCount trailing label
    JLabel m_cmdCountLL= new JLabel(CacheResourceStr.CacheProperty_lblcmdCount2);
    panelOptions.add(m_cmdCountLL, new GridBagConstraints(2, row2++, 0, 1, 0.0,
        0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
        new Insets(2, 0, 0, 30), 0, 0));
    m_cmdCountLL.setFont(getInfoFont());
    //cmdCount description
    WizardUtil.setTextAreaProperties(txtAreaCmdcount,
        CacheResourceStr.txtAreaCmdcount_text, getInstructionFont(),
        getInstructionColor());
    // Only this last description gets weighty 1.0 and BOTH fill, so it takes up any leftover
    // height inside the options panel.
    panelOptions.add(txtAreaCmdcount, new GridBagConstraints(0, row2++, 0, 1,
        0.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
        new Insets(0, 40, 4, 30), 0, 0));

    //skipDup
    pnlSkipDup.getContentPane().setLayout(new GridBagLayout());
    chkboxSkipDup.setFont(getInfoFont());
    add(pnlSkipDup, new GridBagConstraints(0, row++, 0, 1, 1.0, 1.0,
        GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 30,
            4, 30), 0, 0));
    //skipDup description
    WizardUtil.setTextAreaProperties(txtAreaSkipDup,
        CacheResourceStr.SkipDupDesc_text, getInstructionFont(),
        getInstructionColor());
    // The skip-duplicates description sits inside the checkbox panel's own content pane, not in
    // this panel's grid.
    pnlSkipDup.getContentPane().add(txtAreaSkipDup, new GridBagConstraints(0, 0,
        0, 1, 1.0, 1.0, GridBagConstraints.WEST,
        GridBagConstraints.BOTH, new Insets(0, 30, 2, 10), 0, 0));
    // This selection is overwritten by setCacheProperties below, so the constructor's skipDup
    // argument decides the final state.
    chkboxSkipDup.setSelected(true);
    if (m_bWizardMode)
    {
    }

    // Copies the constructor arguments into the widgets. It has to come after all three numeric
    // fields exist.
    setCacheProperties();
  }

  public boolean hasHeader()
  {
    return true;
  }

  public String getHeading()
  {
    return CacheResourceStr.lblHeadingSetCacheProperties_text;
  }

  public String getSubHeading()
  {
    return CacheResourceStr.lblSubHeadingSetCacheProperties_text;
  }

  public String getIconName()
  {
    return "SetReplicationPolicy.gif";
  }

  /**
   * The cast requires the controller's data source to implement ICachePropertiesDataSource;
   * otherwise it throws ClassCastException.
   */
  public void init(WizardController theController)
  {
    super.init(theController);
    m_dataSource= (ICachePropertiesDataSource) m_controller.getDataSource();
    lblSubTitle.setIcon(m_dataSource.getResourceIcon());
  }

  /**
   * Reloads every value from the data source and writes it into the widgets, replacing whatever
   * the user had typed.
   */
  public void refreshData(boolean bBackward)
  {
    super.refreshData(bBackward);

    //ResourceInfo
    txtAreaResourceInfo.setText(m_dataSource.getResourceDesc());

    lblClickNext.setText(WizardBaseStr.lblClickNext_text);

    m_threshold= m_dataSource.getCacheThreshold();
    m_inactivity= m_dataSource.getInactivity();
    m_cmdCount= m_dataSource.getCmdCount();

    // Below generation 2 the skip-duplicates panel is hidden. This method never makes it visible
    // again.
    if (m_dataSource.getCachePropertiesGeneration() < 2)
    {
      pnlSkipDup.setVisible(false);
    }
    // The flag is still loaded while the panel is hidden, and goNext still sends the checkbox
    // state.
    m_skipDup= m_dataSource.getSkipDup();

    setCacheProperties();
  }

  public String getName()
  {
    return "SetCachePropertiesPanel";
  }

  /**
   * The default name is passed to a dispatching data source as its fallback and is returned
   * directly otherwise.
   */
  public String goBack()
  {
    if (m_dataSource instanceof IPanelDispatcher)
      return ((IPanelDispatcher) m_dataSource).getPrevPanel(getName(),
          "InputResourceNamePanel");

    return "InputResourceNamePanel";
  }

  /**
   * Integer.parseInt throws NumberFormatException if a field's text is empty or not a number. No
   * range check is repeated here beyond the field limits.
   */
  public String goNext()
  {
    m_threshold= Integer.parseInt(m_thresholdPercNF.getText());
    m_inactivity= Integer.parseInt(m_inactivityNF.getText());
    m_cmdCount= Integer.parseInt(m_cmdCountNF.getText());
    m_skipDup= chkboxSkipDup.isSelected();
    
    // Only in wizard mode are the parsed values written to the data source; the fields are updated
    // in both modes.
    if (m_bWizardMode)
    {
      m_dataSource.setCacheProperties(m_threshold, m_inactivity, m_cmdCount,
          m_skipDup);
    }

    // Same dispatch pattern as goBack, with "CreateResourcePanel" as the fallback.
    if (m_dataSource instanceof IPanelDispatcher)
      return ((IPanelDispatcher) m_dataSource).getNextPanel(getName(),
          "CreateResourcePanel");
    return "CreateResourcePanel";
  }

  /**
   * Each getter re-parses the live widget text and updates the cached field, so the values can be
   * read without calling goNext.
   */
  public int getThreshold()
  {
    m_threshold= Integer.parseInt(m_thresholdPercNF.getText());
    return m_threshold;
  }

  public int getInactivity()
  {
    m_inactivity= Integer.parseInt(m_inactivityNF.getText());
    return m_inactivity;
  }

  public int getCmdCount()
  {
    m_cmdCount= Integer.parseInt(m_cmdCountNF.getText());
    return m_cmdCount;
  }

  public boolean getSkipDup()
  {
    m_skipDup= chkboxSkipDup.isSelected();
    return m_skipDup;
  }

  /**
   *  Get the descriptor for the "back" button
   */
  public String getText4Back()
  {
    return WizardBaseStr.btnBack_text;
  }

  /**
   *  Get the descriptor for the "next" button
   */
  public String getText4Next()
  {
    return WizardBaseStr.btnNext_text;
  }

  /**
   *  Get the descriptor for the "final" button
   */
  public String getText4Final()
  {
    // The final-step button is labelled with the cancel text.
    return WizardBaseStr.btnCancel_text;
  }

  /**
   * Reverse of the parsing in goNext: pushes the cached values into the widgets, so fields and
   * cache hold the same values afterwards.
   */
  void setCacheProperties()
  {
    m_thresholdPercNF.setText(String.valueOf(m_threshold));
    m_inactivityNF.setText(String.valueOf(m_inactivity));
    m_cmdCountNF.setText(String.valueOf(m_cmdCount));
    chkboxSkipDup.setSelected(m_skipDup);
  }

  /**
   * The label description goes to the field constructor, and the text is right-aligned so numbers
   * line up at the field's right edge.
   */
  private FSNumericTextField createFSNumericTextField(String strText,
      String a_accLabelDesc)
  {
    FSNumericTextField txtFldNum= new FSNumericTextField(a_accLabelDesc);
    txtFldNum.setText(strText);
    txtFldNum.setOpaque(true);
    txtFldNum.setHorizontalAlignment(SwingConstants.RIGHT);
    return txtFldNum;
  }

  /**
   * Sets the info text directly without going through the data source; the next refreshData
   * replaces it.
   */
  public void setResourceInfo(String strResInf)
  {
    txtAreaResourceInfo.setText(strResInf);
  }

  public void setResourceIcon(ImageIcon icon)
  {
    lblSubTitle.setIcon(icon);
  }

  /**
   * Lets a caller show or hide the skip-duplicates option, including showing it again after
   * refreshData has hidden it.
   */
  public void setSkipDupvisible(boolean isVisible)
  {
    pnlSkipDup.setVisible(isVisible);
  }
}
