/*
 * Builds a wizard page with a single VSA check box, wrapped in an FSCheckBoxPanel whose content
 * pane holds a description and a filler. The choice is cached in m_bVSAEnabled and moves through
 * four helpers. getValues loads it from the data source, setDefaultValues shows it in the box,
 * saveValues reads the box back, and setVSAOptionInfo pushes it to the data source. init sets the
 * data source before initPanel loads the value, and refreshData reloads it on forward entry when
 * the box and the data source disagree. goNext saves the choice and always leads to
 * "AddClientPanel".
 */
package com.rennonix.ipsan.console.wizard.addclient;

import com.rennonix.ipsan.console.widget.FSCheckBoxPanel;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextArea;

public class SetFCVSAOptionPanel extends ActionPanel
{

   final static int DATAENTRY_WIDTH = 30;
   final static int DATAENTRY_HEIGHT = 20;

   JLabel lblSubTitle = new JLabel();
   JCheckBox chkboxVSAOption = new JCheckBox();
   /**
    * The check box is handed to the FSCheckBoxPanel; the description rows go into that panel's
    * content pane, not into this page.
    */
   FSCheckBoxPanel pnlVSAOption = new FSCheckBoxPanel( chkboxVSAOption );
   JTextArea txtAreaVSAOption = new JTextArea();
   JLabel lblClickNext = new JLabel();

   AddClientDataSource m_dataSource = null;
   /**
    * Cached choice that sits between the check box and the data source; each helper below reads or
    * writes it.
    */
   boolean m_bVSAEnabled = false;
   boolean bWizardMode = true;
   /**
    * initPanel runs its body only while this is false.
    */
   boolean bInit = false;

   public SetFCVSAOptionPanel() {
      this( true );
   }
   /**
    * Constructs the panel with the VSA option check box.
    */
   public SetFCVSAOptionPanel( boolean bWizardMode ){
      setPanelDefault();
      this.bWizardMode = bWizardMode;

      int nextRow = 0;
      lblSubTitle.setText( AddClientStr.lblSubTitleSetVSAOption_text );
      add( lblSubTitle, new GridBagConstraints( 0, nextRow++, 0, 1, 1.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets( 8,30,0,0 ), 0, 0 ) );
      lblSubTitle.setForeground( getInstructionColor() );
      lblSubTitle.setFont( getInstructionFont() );
      lblSubTitle.setOpaque( false );

      // Row counter for the content pane, kept apart from nextRow, which counts rows of the page
      // itself.
      int row = 0;

      pnlVSAOption.getContentPane().setLayout( new GridBagLayout() );
      chkboxVSAOption.setText( AddClientStr.chkboxVSA ); 
      add( pnlVSAOption, new GridBagConstraints( 0, nextRow++, 0, 1, 1.0, 1.0,
            GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets( 8,30,8,30 ), 0, 0 ) );
      WizardUtil.setTextAreaProperties
         ( txtAreaVSAOption, AddClientStr.VSAOptionDesc_text
           , getInstructionFont(), getInstructionColor() );
      pnlVSAOption.getContentPane().add( txtAreaVSAOption, new GridBagConstraints( 0, row++, 0, 1, 1.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets( 0,30,0,10 ), 0, 0 ) );
      JTextArea txtAreaDummy = new JTextArea();
      WizardUtil.setTextAreaProperties( txtAreaDummy, " ", getInstructionFont(), getInstructionColor() );
      // The one-space text area has weighty 1.0 and BOTH fill, so it soaks up spare height and
      // keeps the description at the top.
      pnlVSAOption.getContentPane().add( txtAreaDummy, new GridBagConstraints( 0, row++, 0, 1, 1.0, 1.0,
            GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets( 0,30,0,10 ), 0, 0 ) );

      // The prompt is added only in wizard mode, so the page has three rows there and two
      // otherwise.
      if( bWizardMode ){
         lblClickNext.setText( WizardBaseStr.lblClickNext_text );
         add( lblClickNext, new GridBagConstraints( 0, nextRow++, 0, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets( 0,30,2,10 ), 0, 0 ) );
         lblClickNext.setForeground( getInfoColor() );
         lblClickNext.setFont( getInstructionFont() );
      }

      panelAction lpanelAction = new panelAction();
      chkboxVSAOption.addActionListener( lpanelAction );
      // At construction m_bVSAEnabled is still false, so the box starts unselected until initPanel
      // loads the real value.
      setDefaultValues();
   }

   public boolean hasHeader() {
      return true;
   }
   /**
    * Strings for the panel headings
    */
   public String getHeading() { return AddClientStr.lblHeadingSetVSAOption_text; }
   public String getSubHeading() { return ""; }
   public String getIconName() { return "SetReplicationPolicy.gif"; }

   public void init(WizardController theController) {
      super.init( theController );
      m_dataSource = ( AddClientDataSource )m_controller.getDataSource();
      initPanel();
   }
   public void refreshData(boolean bBackward) {
      super.refreshData( bBackward );
      // Reloads only on forward entry and only when the box differs from the data source. For
      // example, box false and data source true sets the field to true, then selects the box.
      // Going backward keeps the user's current selection. m_dataSource must already be set by
      // init.
      if( !bBackward
       && chkboxVSAOption.isSelected() != m_dataSource.getVsaEnabled() ){
         getValues();
         setDefaultValues();
      }
   }
   public void initPanel(){
      if( bInit == false ){
         lblSubTitle.setIcon( getClientIcon() );
         getValues();
         setDefaultValues();
      }
   }
   /**
    * Panel names for the Wizard
    */
   public String getName() { return "SetFCVSAOptionPanel"; }
   /**
    * A missing data source, or one without FC authentication, sends Back to "SetFCPropertyPanel".
    */
   public String goBack() {
      if( m_dataSource != null && m_dataSource.isSupportFCAuthentication() )
         return "SetFCAuthModePanel";
      return "SetFCPropertyPanel";
   }
   public String goNext() {
      // saveValues must run first so setVSAOptionInfo pushes the box's current state; there is no
      // validation step.
      saveValues();
      setVSAOptionInfo( m_bVSAEnabled );
      return "AddClientPanel";
   }
   /**
    *  Customize back/next/final button text in the button strip at the bottom.
    */
   public String getText4Back() { return WizardBaseStr.btnBack_text; }
   public String getText4Next() { return WizardBaseStr.btnNext_text; }
   public String getText4Final() { return WizardBaseStr.btnCancel_text; }

   class panelAction implements ActionListener
   {
      public void actionPerformed( ActionEvent event )
      {
         Object object = event.getSource();
         if (object == chkboxVSAOption){
         }
      }
   }
   void getValues(){
      m_bVSAEnabled = getVsaEnabled();
   }
   void saveValues(){
      m_bVSAEnabled = chkboxVSAOption.isSelected();
   }
   void setDefaultValues(){
      chkboxVSAOption.setSelected( m_bVSAEnabled );
   }
   /**
    * The field is updated in both modes, but only wizard mode writes to the data source, which
    * then must have been set by init.
    */
   public void setVSAOptionInfo( boolean bVSAEnabled ){
      m_bVSAEnabled = bVSAEnabled;
      if( bWizardMode )
         m_dataSource.setVSAOptionInfo( bVSAEnabled );
   }

   /**
    * Returns false outside wizard mode, so getValues clears the cached choice there.
    */
   public boolean getVsaEnabled()
   {
      if( bWizardMode )
         return m_dataSource.getVsaEnabled();
      return false;
   }
   /**
    * Changes only whether the box can be clicked; its selection and the cached value stay as they
    * are.
    */
   public void enableVSAOption( boolean bEnable ){
      chkboxVSAOption.setEnabled( bEnable );
   }
   public ImageIcon getClientIcon() {
      if( bWizardMode )
         return m_dataSource.getClientIcon();
      return null;
   }
}
