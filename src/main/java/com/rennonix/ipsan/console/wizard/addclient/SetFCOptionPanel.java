/*
 * Builds a wizard page offering three fibre channel client options, each a check box followed by
 * an indented description, inside a bordered sub-panel between a subtitle and a click-next prompt.
 * The constructor restores the selections from an optional XFibreChannelProperties and locks
 * chkboxAS400Option when the client is already assigned. In wizard mode, init takes the
 * AddClientDataSource from the controller and hides options it does not support. goNext then
 * checks the exclusivity rule and the license, and copies the selections into the data source.
 * Outside wizard mode, initOptions(GuiSANBridge) decides visibility instead, and callers read the
 * boxes through isVSAEnabled and isAS400Enabled, because the setters write nothing in that mode.
 */
package com.rennonix.ipsan.console.wizard.addclient;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.help.SupportContextHelp;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.xmlconfig.XFibreChannelProperties;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class SetFCOptionPanel extends ActionPanel
   implements SupportContextHelp
{
   /**
    * Left inset for each check box; the descriptions use DEFAULT_MARGIN_ + 15, so they sit 15
    * pixels further in, under their box.
    */
   final static int DEFAULT_MARGIN_ = 25;

   JLabel lblSubTitle = new JLabel();
   JCheckBox chkboxVSAOption = new JCheckBox(AddClientStr.chkboxVSA_text);
   JTextArea txtAreaVSAOptionDescription = new JTextArea();
   JCheckBox chkboxAS400Option = new JCheckBox(AddClientStr.chkboxAS400_text);
   JTextArea txtAreaAS400OptionDescription = new JTextArea();
   JCheckBox chkboxCelerraOption = new JCheckBox(AddClientStr.chkboxCelerra_text);
   JTextArea txtAreaCelerraOptionDescription = new JTextArea();
   /**
    * Null until init runs; goNext and the setters check for null, but goBack and getClientIcon
    * dereference it in wizard mode and so need init first.
    */
   AddClientDataSource m_dataSource = null;
   /**
    * When false, goNext skips validation and the license check, and the setters write nothing to
    * the data source.
    */
   boolean m_bWizardMode = true;
   JLabel lblClickNext = new JLabel();
   /**
    * When true, the constructor's last step disables chkboxAS400Option, so its restored selection
    * cannot be changed.
    */
   boolean m_isClientAssigned = false;

   public SetFCOptionPanel() {
      this(true, null, false);
   }
   /**
    * Constructs the panel with the VSA, AS400 and Celerra fibre channel options.
    */
   public SetFCOptionPanel( boolean bWizardMode, XFibreChannelProperties xfcp, boolean isClientAssigned ){
      setPanelDefault();
      m_bWizardMode = bWizardMode;
      m_isClientAssigned = isClientAssigned;

      int row = 0;
      int col = 0;
      lblSubTitle.setText( AddClientStr.lblSubTitleFCOption_text );
      // A gridwidth of 0 equals GridBagConstraints.REMAINDER, so each component ends its row;
      // row++ places the subtitle, the options panel and the prompt on rows 0, 1 and 2.
      add( lblSubTitle, new GridBagConstraints( col, row++, 0, 1, 0.0, 0.0,
         GridBagConstraints.WEST, GridBagConstraints.NONE,
         new Insets( 6,30,0,0 ), 0, 0 ) );
      lblSubTitle.setForeground( getInfoColor() );

      // Overriding getInsets replaces the insets the etched border would report, giving a fixed 6
      // pixels on top and 2 below with no side inset.
      JPanel panelOptions = new JPanel() {
                              public Insets getInsets() {
                                 return new Insets
                                        ( 6,0
                                        , 2,0 );
                              }
                           };
      panelOptions.setLayout( new GridBagLayout() );
      panelOptions.setOpaque( true );
      panelOptions.setBorder( etchedBorderLowered );
      // Only this panel has non-zero weights and BOTH fill, so it takes all extra space while the
      // subtitle and the prompt keep their preferred size.
      add( panelOptions, new GridBagConstraints( col, row++, 0, 1, 1.0, 1.0,
         GridBagConstraints.WEST, GridBagConstraints.BOTH,
         new Insets( 3,30,0,30 ), 0, 0 ) );
      // Rows inside panelOptions are counted apart from the outer rows: box and description
      // alternate on rows 0 to 5, and the filler takes row 6.
      int option_row = 0;
      int option_col = col;
      chkboxVSAOption.setFont( getInfoFont() );
      panelOptions.add( chkboxVSAOption, new GridBagConstraints( option_col, option_row++, 0, 1, 1.0, 0.0,
         GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
         new Insets( 0,DEFAULT_MARGIN_,0,10 ), 0, 0 ) );
      WizardUtil.setTextAreaProperties( txtAreaVSAOptionDescription
                                      , AddClientStr.VSAOptionDesc_text
                                      , getInstructionFont()
                                      , getInstructionColor() );
      panelOptions.add( txtAreaVSAOptionDescription, new GridBagConstraints( option_col, option_row++, 0, 1, 1.0, 0.0,
         GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
         new Insets( 0,DEFAULT_MARGIN_ + 15,0,10 ), 0, 0 ) );
      chkboxAS400Option.setFont( getInfoFont() );
      // This enabled state is provisional; the constructor's last line sets it again from
      // m_isClientAssigned.
      chkboxAS400Option.setEnabled( true );
      panelOptions.add( chkboxAS400Option, new GridBagConstraints( option_col, option_row++, 0, 1, 1.0, 0.0,
         GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
         new Insets( 0,DEFAULT_MARGIN_,0,10 ), 0, 0 ) );
      WizardUtil.setTextAreaProperties( txtAreaAS400OptionDescription
                                      , AddClientStr.AS400OptionDesc_text
                                      , getInstructionFont()
                                      , getInstructionColor() );
      panelOptions.add( txtAreaAS400OptionDescription, new GridBagConstraints( option_col, option_row++, 0, 1, 1.0, 0.0,
         GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
         new Insets( 0,DEFAULT_MARGIN_ + 15,0,10 ), 0, 0 ) );

      chkboxCelerraOption.setFont( getInfoFont() );
      chkboxCelerraOption.setEnabled( true );
      panelOptions.add( chkboxCelerraOption, new GridBagConstraints( option_col, option_row++, 0, 1, 1.0, 0.0,
         GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
         new Insets( 0,DEFAULT_MARGIN_,0,10 ), 0, 0 ) );
      WizardUtil.setTextAreaProperties( txtAreaCelerraOptionDescription
                                      , AddClientStr.CelerraOptionDesc_text
                                      , getInstructionFont()
                                      , getInstructionColor() );
      panelOptions.add( txtAreaCelerraOptionDescription, new GridBagConstraints( option_col, option_row++, 0, 1, 1.0, 0.0,
         GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
         new Insets( 0,DEFAULT_MARGIN_ + 15,0,10 ), 0, 0 ) );

      // The filler has weighty 1.0, so it absorbs leftover height and keeps the options packed at
      // the top of the panel.
      JLabel lblSpaceFiller = new JLabel();
      lblSpaceFiller.setOpaque( false );
      panelOptions.add( lblSpaceFiller, new GridBagConstraints( option_col, option_row++, 0, 1, 1.0, 1.0,
         GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
         new Insets( 10,DEFAULT_MARGIN_,10,10 ), 0, 0 ) );

      lblClickNext.setText( WizardBaseStr.lblClickNext_text );
      // An ipady of 6 adds 6 pixels to the prompt's height, and the SOUTHWEST anchor holds it at
      // the bottom left of its cell.
      add( lblClickNext, new GridBagConstraints( col, row++, 0, 1, 0.0, 0.0,
         GridBagConstraints.SOUTHWEST, GridBagConstraints.HORIZONTAL,
         new Insets( 8,30,3,0 ), 0, 6 ) );
      lblClickNext.setForeground( getInfoColor() );
      lblClickNext.setFont( getInstructionFont() );

      // With no properties given, all three boxes stay unselected.
      if( xfcp != null ){
         chkboxVSAOption.setSelected( xfcp.getVSAEnabled() );
         chkboxAS400Option.setSelected( xfcp.getAS400Enabled() );
         chkboxCelerraOption.setSelected( xfcp.getCelerraEnabled() );
      }
      // Runs after the restore above, so an assigned client shows its stored chkboxAS400Option
      // value but cannot toggle it.
      chkboxAS400Option.setEnabled( !m_isClientAssigned );
   }

   public boolean hasHeader() {
      return true;
   }
   /**
    * Strings for the panel headings
    */
   public String getHeading() { return AddClientStr.lblHeadingFCOption_text; }
   public String getSubHeading() { return AddClientStr.lblSubHeadingFCOption_text; }
   public String getIconName() { return ""; }

   /**
    * The AS400 box shows when the option is supported and the data source either is not isEMC or
    * has a license. Its description needs both support and a license. For example, supported,
    * isEMC false and no license leaves the box visible with its description hidden. Here
    * hasAS400License gets a null parent, while goNext passes the wizard dialog.
    */
   public void init(WizardController theController) {
      super.init( theController );
      m_dataSource = ( AddClientDataSource )m_controller.getDataSource();
      boolean supported = m_dataSource.supportAS400Option();
      boolean hasLicense = m_dataSource.hasAS400License( null );
      chkboxAS400Option.setVisible( supported && ( !m_dataSource.isEMC() || hasLicense ) );
      txtAreaAS400OptionDescription.setVisible( supported && hasLicense );
      supported = m_dataSource.supportVSAOption();
      chkboxVSAOption.setVisible( supported );
      txtAreaVSAOptionDescription.setVisible( supported );
      supported = m_dataSource.supportCelerraOption();
      chkboxCelerraOption.setVisible( supported );
      txtAreaCelerraOptionDescription.setVisible( supported );
      // Must follow the data source assignment, because getClientIcon reads it in wizard mode.
      initPanel();
   }
   public void refreshData(boolean bBackward) {
      super.refreshData( bBackward );
   }
   /**
    * Panel names for the wizard navigation
    */
   public String getName() { return "SetFCOptionPanel"; }
   /**
    * Goes back to "SetFCAuthModePanel" only in wizard mode with at least one selected WWPN and FC
    * authentication supported. Otherwise it returns "SetFCPropertyPanel". Short-circuiting keeps
    * m_dataSource untouched when not in wizard mode.
    */
   public String goBack() {
      if( !m_bWizardMode
       || m_dataSource.getSelectedFCWWPNCount() <= 0
       || !m_dataSource.isSupportFCAuthentication() )
         return "SetFCPropertyPanel";
      else
         return "SetFCAuthModePanel";
   }
   /**
    * Returns null instead of a panel name when the user declines the exclusivity prompt or the
    * license check fails; nothing is saved in either case.
    */
   public String goNext() {
      if (m_bWizardMode && !validateCelerraChoice(this) )
         return null;
      if( m_bWizardMode && m_dataSource != null )
         if( chkboxAS400Option.isSelected() && !m_dataSource.hasAS400License( m_controller.getWizardDialog() ) )
            return null;
      // The copy comes after validation, because validateCelerraChoice may clear two boxes and the
      // stored values must reflect that.
      setVSAEnabled( chkboxVSAOption.isSelected() );
      setAS400Enabled( chkboxAS400Option.isSelected() );
      setCelerraEnabled( chkboxCelerraOption.isSelected() );
      return "AddClientPanel";
   }
   /**
    *  Customize back/next/final button text in the button strip at the bottom.
    */
   public String getText4Back() { return WizardBaseStr.btnBack_text; }
   public String getText4Next() { return WizardBaseStr.btnNext_text; }
   public String getText4Final() { return WizardBaseStr.btnCancel_text; }

   public void initPanel() {
      lblSubTitle.setIcon( getClientIcon() );
   }

   /**
    * Null outside wizard mode, so initPanel then leaves the subtitle without an icon.
    */
   public ImageIcon getClientIcon() {
      if( m_bWizardMode )
         return m_dataSource.getClientIcon();
      return null;
   }
   /**
    * Each setter does nothing outside wizard mode or before init has set m_dataSource.
    */
   public void setVSAEnabled( boolean bVSAEnabled ) {
      if( m_bWizardMode && m_dataSource != null )
         m_dataSource.setVSAEnabled( bVSAEnabled );
   }
   public void setAS400Enabled( boolean bAS400Enabled ) {
      if( m_bWizardMode && m_dataSource != null )
         m_dataSource.setAS400Enabled( bAS400Enabled );
   }
   public void setCelerraEnabled( boolean enable ) {
      if( m_bWizardMode && m_dataSource != null )
         m_dataSource.setCelerraEnabled( enable );
   }
   /**
    * These read the check boxes directly, so they work in either mode and without a data source.
    */
   public boolean isVSAEnabled() {
      return chkboxVSAOption.isSelected();
   }
   public boolean isAS400Enabled() {
      return chkboxAS400Option.isSelected();
   }

   /**
    * Non-wizard counterpart of init; it returns without changes when guisb or its xsb is null.
    * Since hasLicense is fixed at true, the AS400 box and its description show exactly when the
    * bridge reports support. The Celerra option follows guisb.isEMC().
    */
   public void initOptions( GuiSANBridge guisb ) {
      if( guisb == null
       || guisb.xsb == null )
         return;

      boolean supported = guisb.isSupportFibreChannelClientAS400();
      boolean hasLicense = true;
      chkboxAS400Option.setVisible( supported && ( !GuiUtil.isEMC( guisb ) || hasLicense ) );
      txtAreaAS400OptionDescription.setVisible( supported && ( !GuiUtil.isEMC( guisb ) || hasLicense ) );
      supported = guisb.isSupportFibreChannelClientVSA();
      chkboxVSAOption.setVisible( supported );
      txtAreaVSAOptionDescription.setVisible( supported );
      supported = guisb.isEMC();
      chkboxCelerraOption.setVisible( supported );
      txtAreaCelerraOptionDescription.setVisible( supported );
      lblClickNext.setText( " " );
   }
   /**
    * Celerra excludes VSA and AS400; asks to clear them when combined with it.
    */
   public boolean validateCelerraChoice( Component parentComponent ) {
      // VSA adds 1 and AS400 adds 2, so option ranges 0 to 3. Case 3, both selected, falls to
      // default and keeps the prompt to disable both.
      int option = 0;
      option += chkboxVSAOption.isSelected() ? 1 : 0;
      option += chkboxAS400Option.isSelected() ? 2 : 0;
      // Without Celerra, or with Celerra alone, no dialog appears and the method returns true.
      if( chkboxCelerraOption.isSelected() && option > 0 ) {
         String message = AddClientStr.CelerraExclusiveDisableBothPrompt_text;
         switch( option ) {
         case 1:
            message = AddClientStr.CelerraExclusiveDisableVSAPrompt_text;
            break;
         case 2:
            message = AddClientStr.CelerraExclusiveDisableAS400Prompt_text;
            break;
         default:
            break;
         }
         int reply = JOptionPane.showConfirmDialog(
                           parentComponent, message,
                           getHeading(), JOptionPane.YES_NO_OPTION,
                           JOptionPane.QUESTION_MESSAGE );
         // NO, or closing the dialog, returns false and leaves every selection as it was.
         if( reply != JOptionPane.YES_OPTION )
            return false;
         // After YES both other boxes are cleared, whichever were selected, and Celerra stays
         // selected.
         chkboxVSAOption.setSelected( false );
         chkboxAS400Option.setSelected( false );
      }
      return true;
   }

   public String contextHelpURL() {
      // Help location built from the Global help directory and help file, plus a fixed anchor
      // within that file.
      return Global.contextSensitiveHelpDirectory + "/" + Global.vtlHelpFile + "#1084899";
   }

}
