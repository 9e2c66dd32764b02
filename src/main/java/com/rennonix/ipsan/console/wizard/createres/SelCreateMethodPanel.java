/*
 * Provides the wizard step where the user picks how a resource is created: Express (sized,
 * rule-driven setup), Custom (segment picking) or Select (an existing resource). The panel can
 * also take a size or percentage, a disk selection criterion and an opt-in to apply a resource
 * policy. init must run first: it fetches the shared CreateResourceDataSource from the controller
 * and hides or relabels controls according to what that source supports. refreshData then fills
 * the descriptions and size defaults and settles a default selection rule once. The shared
 * listener enables or disables editing and installs rule sets as the user changes method or
 * criterion. goNext writes the chosen mode into the data source and returns the next panel's name,
 * or null to keep the user on this panel.
 */
package com.rennonix.ipsan.console.wizard.createres;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.help.SupportContextHelp;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.ConsoleProperty;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.NumericTextField;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.BaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.DiskSelectionRule;
import com.rennonix.ipsan.console.wizard.common.DiskSelectionRules;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;

/** Select create resource method panel.
 */
public class SelCreateMethodPanel extends ActionPanel implements SupportContextHelp
{
   /**
    * Fallback passed to the console property lookup in the constructor when no express default
    * size is configured.
    */
   static final int       DEFAULT_ALLOC_SIZE             = 100;
   /**
    * Left inset for the radio buttons; descriptions and fields use 2 * 25 - 10 = 40 pixels, so
    * they sit indented under the button text.
    */
   static final int       DEFAULT_MARGIN_                = 25;

   /**
    * Rule numbers used by setSelectionRule; each equals the combo index plus one, so they must
    * stay in the same order as m_selectionCriteriaList.
    */
   static final int       DIFF_DRIVE                     = 1;
   static final int       DIFF_CHANNEL                   = 2;
   static final int       ANY_DRIVE                      = 3;

   JLabel                 lblSubTitle                    = new JLabel();
   JLabel                 lblClickNext                   = new JLabel();

   /**
    * Receives the data source's resource description in refreshData and is hidden when that text
    * is blank.
    */
   JTextArea              txtAreaResourceInfo            = new JTextArea();

   JRadioButton           rbtnCustom                     = new JRadioButton();
   JTextArea              txtAreaCustom                  = new JTextArea();
   JRadioButton           rbtnExpress                    = new JRadioButton();
   JTextArea              txtAreaExpress                 = new JTextArea();
   JRadioButton           rbtnSelect                     = new JRadioButton();
   JTextArea              txtAreaSelect                  = new JTextArea();

   JLabel                 lblTotalAvailableSizeTag       = new JLabel();
   JLabel                 lblSizeTag                     = new JLabel();
   /**
    * Holds a size in MB, or a percentage limited to 1..100 when init finds a multi-drive
    * subresource.
    */
   NumericTextField       txtFldSize                     = new NumericTextField();
   JLabel                 lblMB                          = new JLabel();

   /**
    * Makes the three method buttons mutually exclusive; getSelectedMethod reads the action command
    * of whichever is selected.
    */
   ButtonGroup            grpCreateMethods               = new ButtonGroup();

   JLabel                 lblSelectionCriteria           = new JLabel();
   JComboBox              comboSelectionCriteria         = new JComboBox();
   /**
    * Shown only when the data source supports resource policies; whether it is enabled depends on
    * device category, policy availability and Express being selected.
    */
   JCheckBox              chkboxApplyResourcePolicy      = new JCheckBox();
   /**
    * Explains why no policy can be applied; its text comes from setNoPolicyDesc and it starts
    * hidden.
    */
   JTextArea              txtAreaNoPolicy                = new JTextArea();
   // Wizard icon for this panel.
   ImageIcon              iconW                          = WizardUtil
                                                               .getWizardIcon("SelSANResMethod.gif");
   /**
    * Assigned in init from the controller; nearly every method dereferences it, so init must run
    * before refreshData, goNext or any listener event.
    */
   CreateResourceDataSource    m_dataSource                   = null;
   /**
    * Upper bound used by isValidSize; set only in refreshData on a forward visit with the size
    * field visible, and stays 0 until then.
    */
   long                   m_lnTotalAvailMB               = 0;

   /**
    * Read from the console property in the constructor.
    */
   int                    m_defaultSizeMB                = DEFAULT_ALLOC_SIZE;
   /**
    * Display order fixes the mapping: index 0 is rule 1 (different drive), 1 is rule 2 (different
    * channel), 2 is rule 3 (any drive).
    */
   String                 m_selectionCriteriaList[]      =
                            {
                               CreateResourceStr.SelectDifferentDrive_text,
                               CreateResourceStr.SelectDifferentChannel_text,
                               CreateResourceStr.SelectAnyAvailableDrive_text
                            };
   /**
    * One instance each for the channel and drive rules is kept and reused; setSelectionRule
    * refreshes its parameter with the current source resource before adding it to a freshly built
    * rule set.
    */
   DiskSelectionRule      m_DiffChannel                  = new DiskSelectionRule(
                                                               4114,
                                                               null, true);
   DiskSelectionRule      m_DiffDrive                    = new DiskSelectionRule(
                                                               4116,
                                                               null, true);
   /**
    * Combo index of the default criterion; -1 means it has not been computed yet, and refreshData
    * computes it only once, so later visits keep the user's choice.
    */
   int                    m_defaultRule                  = -1;

   /** Constructor.
	 */
   public SelCreateMethodPanel()
   {
      // With an empty prefix, the property key looked up below is exactly
      // "Wizard.Express.Default".
      String strTag = "";
      setPanelDefault();

      String mesg;

      m_defaultSizeMB = ConsoleProperty.getParameterInt(strTag
            + "Wizard.Express.Default", DEFAULT_ALLOC_SIZE);

      int row = 0;

      //
      // Show resource details
      //
      WizardUtil.setTextAreaProperties(txtAreaResourceInfo, "", getInfoFont(), getInfoColor());
      // Each add on the outer panel takes the next row and spans all columns, so the components
      // stack vertically in the order they are added.
      add(txtAreaResourceInfo, new GridBagConstraints(0, row++, GridBagConstraints.REMAINDER, 1, 0.0, 0.00,
                  GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 30, 2, 30), 0, 0));

      lblSubTitle.setText(CreateResourceStr.lblSubTitleSelCreateMethod_text);
      add(lblSubTitle, new GridBagConstraints(0, row++, GridBagConstraints.REMAINDER, 1, 1.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 30, 0, 0), 0, 0));
      lblSubTitle.setForeground(getInstructionColor());
      lblSubTitle.setFont(getInstructionFont());
      lblSubTitle.setOpaque(false);

      // Returning fixed insets makes the layout use a 4-pixel top gap in place of the etched
      // border's own insets.
      JPanel panelOptions = new JPanel()
      {
         public Insets getInsets() {
            return new Insets(4, 0, 0, 0);
         }
      };

      panelOptions.setLayout(new GridBagLayout());
      panelOptions.setOpaque(true);
      panelOptions.setBorder(etchedBorderLowered);
      // Weights of 1.0 in both directions make the options panel absorb any extra space in the
      // outer panel.
      add(panelOptions, new GridBagConstraints(0, row++, GridBagConstraints.REMAINDER, 1, 1.0, 1.0,
            GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(4, 30, 4, 30), 0, 0));

      int row2 = 0;
      //
      // Configuration modes
      //
      rbtnCustom.setText(CreateResourceStr.rbtnCustom_text);
      rbtnCustom.setActionCommand("Custom");
      // A gridwidth of 0 equals GridBagConstraints.REMAINDER, so this row spans every remaining
      // column; the description areas below use the same value.
      panelOptions.add(rbtnCustom, new GridBagConstraints(0, row2++, 0, 1, 0.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.HORIZONTAL, new Insets(0, DEFAULT_MARGIN_, 0, 0), 0, 0));
      rbtnCustom.setOpaque(false);
      rbtnCustom
            .setForeground(getInfoColor());
      rbtnCustom.setFont(getInfoFont());

      setTextAreaProperties(txtAreaCustom, CreateResourceStr.txtAreaCustom_Text);
      panelOptions.add(txtAreaCustom, new GridBagConstraints(0, row2++, 0, 1, 0.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.HORIZONTAL, new Insets(0, 2 * DEFAULT_MARGIN_ - 10, 0, 10), 0, 0));

      rbtnExpress.setText(CreateResourceStr.rbtnExpress_text);
      rbtnExpress.setActionCommand("Express");
      // Unlike the other method buttons, Express spans only the first column.
      panelOptions.add(rbtnExpress, new GridBagConstraints(0, row2++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.HORIZONTAL, new Insets(0, DEFAULT_MARGIN_, 0, 0), 0, 0));
      rbtnExpress.setOpaque(false);
      rbtnExpress
            .setForeground(getInfoColor());
      rbtnExpress.setFont(getInfoFont());

      setTextAreaProperties(txtAreaExpress, CreateResourceStr.txtAreaExpress_Text);
      panelOptions.add(txtAreaExpress, new GridBagConstraints(0, row2++, 0, 1, 0.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.HORIZONTAL, new Insets(0, 2 * DEFAULT_MARGIN_ - 10, 0, 10), 0, 0));

      //
      // Size
      //
      lblSizeTag.setText(CreateResourceStr.lblSizeTag_text);
      // The size row keeps row2 fixed across columns 0, 1, 4 and 5; only the last label on the row
      // advances it.
      panelOptions.add(lblSizeTag, new GridBagConstraints(0, row2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(0, 2 * DEFAULT_MARGIN_ - 10, 0, 0), 0, 0));
      lblSizeTag.setForeground(getInstructionColor());
      lblSizeTag.setFont(getInstructionFont());
      txtFldSize.setBorder(bevelBorderLowered);
      txtFldSize.setText("");
      // The field spans columns 1 to 3, and an ipadx of 50 widens it beyond its preferred width.
      panelOptions.add(txtFldSize, new GridBagConstraints(1, row2, 3, 1, 0.0, 0.0, GridBagConstraints.CENTER,
            GridBagConstraints.NONE, new Insets(2, 4, 0, 0), 50, 0));

      mesg = CommonWizardStr.lblMB_text;
      lblMB.setText(mesg);
      panelOptions.add(lblMB, new GridBagConstraints(4, row2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
            GridBagConstraints.NONE, new Insets(2, 4, 0, 0), 0, 0));
      lblMB.setForeground(getInstructionColor());
      lblMB.setFont(getInstructionFont());
      lblMB.setOpaque(false);

      lblTotalAvailableSizeTag.setFont(getInfoFont());
      lblTotalAvailableSizeTag.setForeground(getInfoColor());
      lblTotalAvailableSizeTag.setText(CreateResourceStr.lblTotalAvailableSizeTag_text);
      // Advancing row2 here ends the size row; an ipady of 8 adds vertical padding to that row.
      panelOptions.add(lblTotalAvailableSizeTag, new GridBagConstraints(5, row2++, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 0, 0), 0, 8));

      //
      // Subresource disk selection
      //
      lblSelectionCriteria.setText(CreateResourceStr.lblSelectionCriteria_text);
      panelOptions.add(lblSelectionCriteria, new GridBagConstraints(0, row2, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 2 * DEFAULT_MARGIN_ - 10, 0, 0), 0, 8));
      lblSelectionCriteria.setForeground(getInstructionColor());
      lblSelectionCriteria.setFont(getInstructionFont());

      // The combo shares the label's row, then row2 moves on.
      panelOptions.add(comboSelectionCriteria, new GridBagConstraints(1, row2++, 0, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 4, 0, 0), 0, 0));

      //
      // Apply resource policy
      //
      chkboxApplyResourcePolicy.setText(CreateResourceStr.chkboxApplyResourcePolicy_text);
      chkboxApplyResourcePolicy.setFont(getInfoFont());
      panelOptions.add(chkboxApplyResourcePolicy, new GridBagConstraints(0, row2++, 0, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 2 * DEFAULT_MARGIN_ - 10, 0, 10), 0, 0));

      setTextAreaProperties(txtAreaNoPolicy, "");
      panelOptions.add(txtAreaNoPolicy, new GridBagConstraints(0, row2++, 0, 1, 0.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.HORIZONTAL, new Insets(0, 2 * DEFAULT_MARGIN_ - 10, 0, 10), 0, 0));

      //
      // Select an existing resource
      //
      rbtnSelect.setText(CreateResourceStr.rbtnSelect_text);
      rbtnSelect.setActionCommand("Select");
      panelOptions.add(rbtnSelect, new GridBagConstraints(0, row2++, 0, 1, 0.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.HORIZONTAL, new Insets(0, DEFAULT_MARGIN_, 0, 0), 0, 0));
      rbtnSelect.setOpaque(false);
      rbtnSelect
            .setForeground(getInfoColor());
      rbtnSelect.setFont(getInfoFont());

      setTextAreaProperties(txtAreaSelect, CreateResourceStr.txtAreaSelect_Text);
      panelOptions.add(txtAreaSelect, new GridBagConstraints(0, row2++, 0, 1, 0.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.HORIZONTAL, new Insets(0, 2 * DEFAULT_MARGIN_ - 10, 0, 10), 0, 0));

      // A text area as eating space
      JTextArea txtAreaDummy = new JTextArea();
      // Weights of 1.0 in both directions let this blank area take all leftover space in the
      // options panel, keeping the rows above packed at the top.
      txtAreaDummy.setText(" ");
      setTextAreaProperties(txtAreaDummy, " ");
      panelOptions.add(txtAreaDummy, new GridBagConstraints(0, row2++, 0, 1, 1.0, 1.0, GridBagConstraints.WEST,
            GridBagConstraints.BOTH, new Insets(0, 5, 0, 5), 0, 0));

      lblClickNext.setText(BaseStr.getString("lblClickNext_text"));
      // Added to the outer panel, so it sits below the bordered options panel rather than inside
      // it.
      add(lblClickNext, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0, GridBagConstraints.SOUTHWEST,
            GridBagConstraints.HORIZONTAL, new Insets(2, 30, 4, 0), 0, 0));

      lblClickNext
            .setForeground(getInfoColor());
      lblClickNext.setFont(getInstructionFont());

      // Grouping the buttons makes selecting one deselect the others.
      grpCreateMethods.add(rbtnExpress);
      grpCreateMethods.add(rbtnCustom);
      grpCreateMethods.add(rbtnSelect);

      // A single listener serves all three buttons and the combo box and branches on the event
      // source.
      panelAction panelActionListener = new panelAction();
      rbtnExpress.addActionListener(panelActionListener);
      rbtnCustom.addActionListener(panelActionListener);
      comboSelectionCriteria.addActionListener(panelActionListener);
      rbtnSelect.addActionListener(panelActionListener);
   }

   public boolean hasHeader()
   {
      return true;
   }

   public String getHeading()
   {
      return CreateResourceStr.lblHeadingSelCreateMethod_text;
   }

   public String getSubHeading()
   {
      return "";
   }

   public String getIconName()
   {
      return "SelSANResMethod.gif";
   }

   /**
    * Picks the custom-mode text by device category, checking service-enabled devices first, then
    * direct devices. Otherwise it uses the default text, which receives the resource type string
    * twice joined by a tab, the same character passed as the last argument.
    */
   void setCustomModeDesc()
   {
      if(XmlUtil.isServiceEnabledDevice(m_dataSource.getDeviceCategory()))
         txtAreaCustom.setText(Util.formatMessage(CreateResourceStr.txtAreaCustomSED_Text, m_dataSource
               .getResourceTypeStr(), "\t"));
      else if(XmlUtil.isDirectDevice(m_dataSource.getDeviceCategory()))
         txtAreaCustom.setText(Util.formatMessage(CreateResourceStr.txtAreaCustomDirect_Text, m_dataSource
               .getResourceTypeStr(), "\t"));      
      else
         txtAreaCustom.setText(Util.formatMessage(CreateResourceStr.txtAreaCustom_Text, m_dataSource
            .getResourceTypeStr()
            + "\t" + m_dataSource.getResourceTypeStr(), "\t"));
      
      // Checked after the category branches, so for resource type 23 this text replaces whichever
      // text was set above.
      if (m_dataSource.getResourceType() == 23) {
    	  txtAreaCustom.setText(Util.formatMessage(CreateResourceStr.txtAreaCustomVTLDB_Text, m_dataSource.getResourceTypeStr(), "\t"));
      } 

   }

   /**
    * The first matching branch wins: replica, then batch on a virtual device, batch on a
    * service-enabled device, batch on a direct device, fixed size, and finally the default text.
    * For example, a replica that is also fixed-size gets the replica text.
    */
   void setExpressModeDesc()
   {
      if(m_dataSource.isReplica())
      {
         if(m_dataSource.isResourcePolicySupported())
            txtAreaExpress.setText(Util.formatMessage(CreateResourceStr.txtAreaExpressReplica_Text, m_dataSource
               .getResourceTypeStr(), "\t"));
         else
         {
            txtAreaExpress.setText(Util.formatMessage(CreateResourceStr.txtAreaExpressReplicaNoResPolicy_Text,
                  m_dataSource.getResourceTypeStr(), "\t"));
         }
      }
      else if(m_dataSource.isBatchModeSupported() && XmlUtil.isVirtualDevice(m_dataSource.getDeviceCategory()))
      {
         if(m_dataSource.isResourcePolicySupported())
            txtAreaExpress.setText(Util.formatMessage(CreateResourceStr.txtAreaExpressBatchSupport_Text, m_dataSource
               .getResourceTypeStr(), "\t"));
         else
            txtAreaExpress.setText(Util.formatMessage(CreateResourceStr.txtAreaExpressBatchSupportNoResPolicy_Text,
                  m_dataSource.getResourceTypeStr(), "\t"));
      }
      else if(m_dataSource.isBatchSEDSupported() && XmlUtil.isServiceEnabledDevice(m_dataSource.getDeviceCategory()))
      {
         txtAreaExpress.setText(Util.formatMessage(CreateResourceStr.txtAreaExpressBatchSEDSupport_Text, m_dataSource
               .getResourceTypeStr(), "\t"));
      }
      else if(m_dataSource.isBatchDirectSupported() && XmlUtil.isDirectDevice(m_dataSource.getDeviceCategory()))
      {
         txtAreaExpress.setText(Util.formatMessage(CreateResourceStr.txtAreaExpressBatchDirectSupport_Text, m_dataSource
               .getResourceTypeStr(), "\t"));
      }
      else if(m_dataSource.isFixedSize())
      {
         txtAreaExpress.setText(Util.formatMessage(CreateResourceStr.txtAreaExpressFixedSize_Text, m_dataSource
               .getResourceTypeStr(), "\t"));
      }
      else
         txtAreaExpress.setText(Util.formatMessage(CreateResourceStr.txtAreaExpress_Text, m_dataSource
            .getResourceTypeStr(), "\t"));
   }

   void setSelectModeDesc()
   {
      // Returns early while the Select option is hidden, so the hidden description is never
      // reformatted.
      if(!rbtnSelect.isVisible()) return;

      // For any other resource the text set in the constructor stays as is; these three cases also
      // fill in the source resource type after a tab.
      if(m_dataSource.isCopy()
            || m_dataSource.isReplica()
            || m_dataSource.isMirror())
         txtAreaSelect.setText(Util.formatMessage(CreateResourceStr.txtAreaSelect_Text, m_dataSource.getResourceTypeStr()
            + "\t" + m_dataSource.getSourceResourceTypeStr(), "\t"));
   }

   /**
    * Hides or shows the Select button together with its description so the layout never shows one
    * without the other.
    */
   void setSelectMode(boolean isVisible)
   {
      rbtnSelect.setVisible(isVisible);
      txtAreaSelect.setVisible(isVisible);
   }

   /**
    * Chooses the explanation by resource type code; for codes other than the three checked it
    * hides the area instead of setting text.
    */
   void setNoPolicyDesc()
   {
      if(m_dataSource.getResourceType() == 1)
         txtAreaNoPolicy.setText(Util.formatMessage(CreateResourceStr.txtAreaNoPolicy4SAN_text, m_dataSource
            .getDeviceCategoryStr(), "\t"));
      else if(m_dataSource.getResourceType() == 2)
         txtAreaNoPolicy.setText(Util.formatMessage(CreateResourceStr.txtAreaNoPolicy4NAS_text, m_dataSource
               .getNASFileSystemTypeStr(), "\t"));
      else if(m_dataSource.getResourceType() == 24)
         txtAreaNoPolicy.setText(CreateResourceStr.txtAreaNoPolicy4TAPE_text);
      else
	     txtAreaNoPolicy.setVisible(false);
   }

   /**
    * Configures the controls once from the data source's capabilities, while descriptions and
    * values that can change between visits are filled in refreshData.
    */
   public void init(WizardController theController)
   {
      // Called first so m_controller is available on the next line.
      super.init(theController);

      m_dataSource = (CreateResourceDataSource) m_controller.getDataSource();

      txtAreaNoPolicy.setVisible(false);

      if(m_dataSource.isMultiDriveSubResource())
      {
         lblSizeTag.setText(CreateResourceStr.lblPercToAlloc_text);
         lblMB.setText(CommonStr.Percentage_text);
         // Switches the size field to a percentage input; three characters are enough for the
         // maximum of 100.
         txtFldSize.setMinValue(new Integer(1));
         txtFldSize.setMaxValue(new Integer(100));
         txtFldSize.setMaxLen(3);
      }

      // Show the resource policy option only if it is supported
      //
      chkboxApplyResourcePolicy.setVisible(m_dataSource.isResourcePolicySupported());
      chkboxApplyResourcePolicy.setText(Util.formatMessage(CreateResourceStr.chkboxApplyResourcePolicy_text,
            m_dataSource.getResourceTypeStr(), "\t"));

      // Show the select mode only if an existing resource can be selected
      //
      setSelectMode(m_dataSource.canSelectExistingResource());
      // Runs after setSelectMode, so it does nothing when that call hid the Select option.
      setSelectModeDesc();

      if(m_dataSource.isSelectionCriteriaSupported())
      {
         for(int i = 0; i < m_selectionCriteriaList.length; i++)
            comboSelectionCriteria.addItem(m_selectionCriteriaList[i]);
         // Adding and selecting items fires the shared listener, which installs the matching rule
         // set in the data source; that is why m_dataSource must already be assigned above.
         comboSelectionCriteria.setSelectedIndex(0);
      }

      lblSelectionCriteria.setVisible(m_dataSource.isSelectionCriteriaSupported());
      comboSelectionCriteria.setVisible(m_dataSource.isSelectionCriteriaSupported());

      // Size is not used for batch mode or fixed size resources
      //
      setSizeInfoVisible(!m_dataSource.isBatchModeSupported() && !m_dataSource.isFixedSize());

      lblSubTitle.setText(Util.formatMessage(CreateResourceStr.lblSubTitleSelCreateMethod_text, m_dataSource
            .getResourceTypeStr(), "\t"));

      if(!m_dataSource.isCustomModeSupported())
      {
         rbtnCustom.setVisible(false);
         txtAreaCustom.setVisible(false);
      }
   }

   /**
    * Runs on every display of the panel. When bBackward is true, the method descriptions, size
    * field, total label and method selection are left as they were.
    */
   public void refreshData(boolean bBackward)
   {
      super.refreshData(bBackward);

      // When the count is fixed above one, Custom is disabled and Express is forced; for example,
      // a fixed default count of 3 leaves only Express or Select.
      if(!m_dataSource.canModifyCount() && m_dataSource.getDefaultCount() > 1)
      {
         rbtnCustom.setEnabled(false);
         rbtnExpress.setSelected(true);
      }
      else
         rbtnCustom.setEnabled(true);

      txtAreaResourceInfo.setText(m_dataSource.getResourceDesc());
      // Hides the info area when the description is empty or only whitespace.
      txtAreaResourceInfo.setVisible(txtAreaResourceInfo.getText().trim().length() > 0);

      lblSubTitle.setIcon(m_dataSource.getResourceIcon());
      // Physical devices are reloaded on each visit, before getMaxAllowedSize and the rule checks
      // below query the data source.
      m_dataSource.loadAvailPDs(m_dataSource.getDeviceCategory());

      if(m_dataSource.isMultiDriveSource()) m_dataSource.resetMultiDriveInfo();

      if(!bBackward)
      {
         setSelectModeDesc();
         setCustomModeDesc();
         setExpressModeDesc();

         // Calling setSelected does not fire the button's ActionListener, so enableEditing(true)
         // is called explicitly further down.
         rbtnExpress.setSelected(true);

         // Initialize the fields so that when "Next" button is pressed,
         // the parameters for the resource creation are correct.
         //
         if(txtFldSize.isVisible())
         {
            //
            // Total and max available
            //
            m_lnTotalAvailMB = m_dataSource.getMaxAllowedSize();
            // Shows the limit that isValidSize enforces as the upper bound.
            lblTotalAvailableSizeTag.setText(CreateResourceStr.lblTotalAvailableSizeTag_text + m_lnTotalAvailMB + " "
                  + CommonWizardStr.lblMB_text);

            if(m_dataSource.isMultiDriveSubResource())
               txtFldSize.setText(String.valueOf(m_dataSource.getDefaultSubResourcePercentage()));
            else
            {
               long sizeMB = m_dataSource.getDefaultSizeMB();

               txtFldSize.setText(String.valueOf(sizeMB));
            }
         }

         // Enables the inputs, focuses the size field and selects its whole text so typing
         // replaces the default.
         enableEditing(true);
      }

      // The checkbox is only usable for virtual or service-enabled devices, when some policy
      // exists, and only while Express is the selected method.
      if(chkboxApplyResourcePolicy.isVisible())
      {
         // Only enable it when:
         // 1. Current resource is from a virtual or service enabled device.
         // 2. The resource is created from Express mode.
         // 3. Any available resource policy for the resource.
         //
         chkboxApplyResourcePolicy.setEnabled((XmlUtil.isVirtualDevice(m_dataSource.getDeviceCategory()) 
        		 	|| XmlUtil.isServiceEnabledDevice(m_dataSource.getDeviceCategory()))
               && m_dataSource.isAnyResourcePolicyAvailable() && rbtnExpress.isSelected());

         // A disabled checkbox is also cleared. The no-policy text appears only when no policy is
         // available, not when the checkbox is disabled for another reason.
         if(!chkboxApplyResourcePolicy.isEnabled())
         {
            chkboxApplyResourcePolicy.setSelected(false);
            txtAreaNoPolicy.setVisible(!m_dataSource.isAnyResourcePolicyAvailable());
            if(!m_dataSource.isAnyResourcePolicyAvailable()) setNoPolicyDesc();
         }
      }

      //
      // If CreateMethodPanel is reloaded, keep current selection criteria.
      //
      if(m_dataSource.isSelectionCriteriaSupported() && m_defaultRule == -1)
      {
         // Tests rules against the entered size when the field is shown, otherwise against the
         // data source's default size.
         long sizeMB = txtFldSize.isVisible() ? Long.parseLong(txtFldSize.getText().trim()) : m_dataSource.getDefaultSizeMB();

         // Tries the different-channel rule first, then different-drive, then falls back to any
         // drive without testing. Each try installs its rules in the data source, so the source
         // ends up holding the rules of the chosen entry. For example, if the channel rule fails
         // but the drive rule applies, m_defaultRule becomes 0.
         setSelectionRule(2);
         if(m_dataSource.doesThisRuleApply(sizeMB, m_dataSource.getDiskSelectionRules()))
            m_defaultRule = 1;
         else
         {
            setSelectionRule(1);
            if(m_dataSource.doesThisRuleApply(sizeMB, m_dataSource.getDiskSelectionRules()))
               m_defaultRule = 0;
            else
            {
               setSelectionRule(3);
               m_defaultRule = 2;
            }
         }

         // If this changes the selection, the listener reinstalls the same rule; otherwise the
         // rules from the last try already match.
         comboSelectionCriteria.setSelectedIndex(m_defaultRule);
      }
   }

   /** Return name of this panel.
    *@return name of this panel.
    */
   public String getName()
   {
      return "SelCreateMethodPanel";
   }

   /** Go to previous panel.
    *@return name of previous panel.
    */
   public String goBack()
   {
      // Returns to the category panel only when more than one device category is supported.
      if(m_dataSource.supportMultipleCategories()) return "SelDeviceCategoryPanel";
      return "CreateResourceWelcomePanel";
   }

   /**
    * Returns the action command of the selected method button, or an empty string when none is
    * selected.
    */
   protected String getSelectedMethod()
   {
      String strCommand = "";
      ButtonModel bm = grpCreateMethods.getSelection();
      if(bm != null) strCommand = bm.getActionCommand();
      return strCommand;
   }

   /** Go to next panel.
    *@return name of next panel.
    */
   public String goNext()
   {
      String strCommand = getSelectedMethod();
      if(strCommand != null && strCommand.length() > 0)
      {
         m_dataSource.setConfigMode(strCommand);
         // Reset on every call, so only an Express choice with the checkbox enabled and ticked
         // turns it on.
         m_dataSource.setApplyResourcePolicy(false);

         if(strCommand.equals("Express"))
         {
            if(chkboxApplyResourcePolicy.isEnabled() && chkboxApplyResourcePolicy.isSelected())
            {
               m_dataSource.setApplyResourcePolicy(true);
               return "SelResourcePolicyPanel";
            }
            
            // Display physical resources for service enabled device and direct device
            if(!m_dataSource.isMirror() && 
               (XmlUtil.isServiceEnabledDevice(m_dataSource.getDeviceCategory()) || XmlUtil.isDirectDevice(m_dataSource.getDeviceCategory())))
               return "SelPhysicalResourcesPanel";

            if(m_dataSource.isMultiDriveSource())
            {
               // A multi-drive subresource needs a percentage; an empty field shows an error and
               // keeps the user on the panel.
               if(m_dataSource.isMultiDriveSubResource() && txtFldSize.getText().trim().length() <= 0)
               {
                  JOptionPane.showMessageDialog(this, CreateResourceStr.invalidSize_text, m_controller.getWizardDialog()
                        .getTitle(), JOptionPane.ERROR_MESSAGE);
                  txtFldSize.requestFocus();
                  return null;
               }
               // Non-subresource multi-drive sources pass 0 as the percentage; a return of 0 means
               // success, and any other value keeps the user here.
               int ret = m_dataSource.configureMultiDriveResource(m_controller.getWizardDialog(), m_dataSource
                     .isMultiDriveSubResource() ? Integer.parseInt(txtFldSize.getText().trim()) : 0);
               if(ret == 0) return "ConfigureMultiDrivesPanel";
               if(m_dataSource.isMultiDriveSubResource()) txtFldSize.requestFocus();
               return null;
            }

            // Batch mode skips size validation and virtual device configuration.
            if(m_dataSource.isBatchModeSupported()) return "SelPhysicalResourcesPanel";

            long lnSize = 0;
            // Fixed-size resources pass 0 as the size and skip validation.
            if(!m_dataSource.isFixedSize())
            {
	            if(!isValidSize()) return null;
	            lnSize = Long.parseLong(txtFldSize.getText());
            }

            DiskSelectionRules rules = m_dataSource.getDiskSelectionRules();

            // A nonzero result shows the data source's error text and refocuses the size field
            // when it is visible.
            int ret = m_dataSource.configureVirtualDevice(lnSize, rules);
            if(ret != 0)
            {
               JOptionPane.showMessageDialog(this, m_dataSource.getErrorMessage(), m_controller.getWizardDialog()
                     .getTitle(), JOptionPane.ERROR_MESSAGE);

               if(txtFldSize.isVisible()) txtFldSize.requestFocus();
               return null;
            }

            // Goes to the naming panel when names are supported or verifySelectedDevices returns
            // true; otherwise it goes straight to creation.
            if(m_dataSource.isResourceNameSupported() || m_dataSource.verifySelectedDevices()) return "InputResourceNamePanel";

            return "CreateResourcePanel";
         }
         else if(strCommand.equals("Custom"))
         {
         	// Custom mode picks one of two segment panels depending on whether 64K tape is
         	// supported.
         	if (m_dataSource.is64KTapeSupport()) {
         		return "SelPhysicalSegment64Panel";
         	} else {
         		return "SelPhysicalSegmentPanel";
         	}
         }
         else if(strCommand.equals("Select"))
         {
            return "SelVirtualResourcePanel";
         }
      }

      // Reached only when no method is selected.
      return null;

   }

   /** Return text for back button.
    *@return text for back button.
    */
   public String getText4Back()
   {
      return BaseStr.getString("btnBack_text");
   }

   /** Return text for next button.
    *@return text for next button.
    */
   public String getText4Next()
   {
      return BaseStr.getString("btnNext_text");
   }

   /** Return text for final button.
    *@return text for final button.
    */
   public String getText4Final()
   {
      return BaseStr.getString("btnCancel_text");
   }

   /**
    * With true, it enables the size field and criterion combo, focuses the field and selects its
    * text; with false, it disables all three inputs. The Express-selected condition used in
    * refreshData is not rechecked here, since this is only called with true for Express.
    */
   private void enableEditing(boolean enable)
   {
      if(enable)
      {
         txtFldSize.setEnabled(true);
         txtFldSize.requestFocus();
         txtFldSize.setSelectionStart(0);
         txtFldSize.setSelectionEnd(txtFldSize.getText().length());
         comboSelectionCriteria.setEnabled(true);
         if(chkboxApplyResourcePolicy.isVisible())
         {
            chkboxApplyResourcePolicy.setEnabled((XmlUtil.isVirtualDevice(m_dataSource.getDeviceCategory()) 
            		|| XmlUtil.isServiceEnabledDevice(m_dataSource.getDeviceCategory()))
                  && m_dataSource.isAnyResourcePolicyAvailable());
         }
      }
      else
      {
         txtFldSize.setEnabled(false);
         comboSelectionCriteria.setEnabled(false);
         chkboxApplyResourcePolicy.setEnabled(false);
      }
   }

   // Inner class to handle action event.
   //
   class panelAction implements ActionListener
   {
      public void actionPerformed(ActionEvent event)
      {
         Object object = event.getSource();

         // Custom and Select take no size, criterion or policy, so those inputs are disabled;
         // Express re-enables them.
         if(object == rbtnCustom || object == rbtnSelect)
            enableEditing(false);
         else if(object == rbtnExpress)
            enableEditing(true);
         else if(object == comboSelectionCriteria)
         {
            int nSel = comboSelectionCriteria.getSelectedIndex();
            // The selected index is -1 when nothing is selected, such as while the combo is still
            // empty.
            if(nSel < 0) return;

            // Converts the combo index 0..2 to rule number 1..3.
            int ruleSelected = nSel + 1;
            setSelectionRule(ruleSelected);
         }
      }
   }

   private void setTextAreaProperties(JTextArea txtArea, String strText)
   {
      // Applies the instruction font and colour, unlike the resource info area, which uses the
      // info font and colour.
      WizardUtil.setTextAreaProperties(txtArea, strText, getInstructionFont(), getInstructionColor());
   }

   /**
    * Shows an error and refocuses the field when the text is empty or outside the inclusive range
    * from getMinAllowedSize to m_lnTotalAvailMB. For example, with a minimum of 10 and a total of
    * 1000, 5 is rejected and 1000 is accepted. The message shows the lower bound through
    * WizardUtil.toMB and the upper bound as is.
    */
   private boolean isValidSize()
   {
      // Validate the input
      String strSize = txtFldSize.getText();
      if(strSize.length() <= 0)
      {
         JOptionPane.showMessageDialog(this, CreateResourceStr.invalidSize_text, m_controller.getWizardDialog()
               .getTitle(), JOptionPane.ERROR_MESSAGE);
         txtFldSize.requestFocus();
         return false;
      }
      long sizeMB = Long.parseLong(strSize);

      if(sizeMB < m_dataSource.getMinAllowedSize() || sizeMB > m_lnTotalAvailMB)
      {
         String errMsg = CreateResourceStr.invalidSizeRange_text + " " + WizardUtil.toMB(m_dataSource.getMinAllowedSize())
               + " - " + m_lnTotalAvailMB;
         JOptionPane.showMessageDialog(this, errMsg, m_controller.getWizardDialog().getTitle(), JOptionPane.ERROR_MESSAGE);

         txtFldSize.requestFocus();
         return false;
      }
      return true;
   }

   /**
    * Hides or shows the whole size row together: total label, caption, field and unit label.
    */
   void setSizeInfoVisible(boolean isVisible)
   {
      lblTotalAvailableSizeTag.setVisible(isVisible);
      lblSizeTag.setVisible(isVisible);
      txtFldSize.setVisible(isVisible);
      lblMB.setVisible(isVisible);
   }

   /**
    * Builds a new rule set on every call and replaces the data source's rules with it. Drive and
    * channel start from the default virtual-device rules and add the reused rule, bound to the
    * source resource. Any other number, including ANY_DRIVE, gets only the default secondary rules
    * for the source resource.
    */
   private void setSelectionRule(int nSelectionIndex)
   {
      XVirtualDev xvdev = m_dataSource.getSourceResource();

      DiskSelectionRules baseRules = null;

      if(nSelectionIndex == DIFF_DRIVE || nSelectionIndex == DIFF_CHANNEL)
         baseRules = DiskSelectionRules.defaultVirtualDeviceRules(0L);
      else
         baseRules = DiskSelectionRules.defaultRulesForSecondary(xvdev);

      switch(nSelectionIndex)
      {
         case DIFF_DRIVE:
            m_DiffDrive.setParam(xvdev);
            baseRules.add(m_DiffDrive);
            break;
         case DIFF_CHANNEL:
            m_DiffChannel.setParam(xvdev);
            baseRules.add(m_DiffChannel);
            break;
         case ANY_DRIVE:
            //Do nothing, use default base rules
            break;
      }
      m_dataSource.setDiskSelectionRules(baseRules);

      return;
   }

  public String contextHelpURL()
  {
     // Builds the help location from the global help directory and help file, with a fixed anchor
     // for this panel.
     return Global.contextSensitiveHelpDirectory + "/" +
          Global.vtlHelpFile + "#1084730";
  }
}
