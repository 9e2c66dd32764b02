/*
 * Modal dialog that edits how a resource policy allocates storage for a primary device and,
 * optionally, its mirror. initDialog builds one SetAllocationPanel tab per area. The primary tab
 * is always present. A header tab is added when the primary device category is service-enabled, a
 * mirror tab when the constructor says there is a mirror, and a mirror header tab when that
 * mirror's category is also service-enabled. Each panel loads its defaults from the shared
 * CreateResourcePolicyDataSource. OK asks every created panel to update its allocation info and
 * then disposes the dialog, while Cancel or closing the window only disposes it.
 */
package com.rennonix.ipsan.console.wizard.resourcepolicy;

import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.wizard.base.ActionHeaderPanel;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

public class PrimarySettingDialog extends FSJDialog
{
  public static final int DEFAULT_WIDTH        = 550;
  public static final int DEFAULT_HEIGHT       = 480;
  public static final int DEFAULT_MARGIN       = 30;
  static final int DEFAULT_BTN_PANEL_HEIGHT      = 50;
  static final int PANEL_MARGIN                  = 10;
  static final int TEXTFIELD_WIDTH               = 50;
  static final int NUMERICFIELD_WIDTH            = 20;
  static final int DEFAULT_HEADING_HEIGHT        = 58;
  static final int DEFAULT_TAB_PANEL_WIDTH       = 530;
  static final int DEFAULT_TAB_PANEL_HEIGHT      = 322;

  BevelBorder bevelBorderLowered                = new BevelBorder(BevelBorder.LOWERED);
  BevelBorder bevelBorderRaised                 = new BevelBorder(BevelBorder.RAISED);
  EtchedBorder etchedBorderLowered              = new EtchedBorder(EtchedBorder.LOWERED);

  ActionHeaderPanel  panelHeading               = null;
  JTabbedPane  primarySettingTabbedPane      =new JTabbedPane();
  JPanel      panelActions                   = new JPanel();
  JButton     btnOk                          = new JButton();
  JButton     btnCancel                      = new JButton();
  SetAllocationPanel m_setAllocatePrimaryPanel  = null;
  SetAllocationPanel m_setAllocateMirrorPanel   = null;
  SetAllocationPanel m_setAllocateSEDHeaderPanel  = null;
  SetAllocationPanel m_setAllocateSEDHeaderMirrorPanel   = null;
  private JDialog m_parentDialog                   = null;
  private CreateResourcePolicyDataSource m_dataSource;
  private boolean m_hasMirror                   = false;

  /**
   * Fonts and text colour come from the shared ConsoleFontTable.
   */
  Font m_font = ConsoleFontTable.Dialog_Plain_12;
  Font m_boldfont = ConsoleFontTable.Dialog_Bold_12;
  Color m_textColor = ConsoleFontTable.getFontColor();

  /**
   * Constructor for the Dialog
   *
   * @param dataSource
   */
   public PrimarySettingDialog(JDialog parentDialog, CreateResourcePolicyDataSource dataSource, boolean hasMirror)
   {
     // Modal to the parent dialog, so show blocks the caller until endDialog disposes this dialog.
     super(parentDialog, true);
     m_parentDialog = parentDialog;
     // These must be assigned before initDialog, because the title, heading and every panel read
     // the data source and mirror flag during setup.
     m_dataSource = dataSource;
     m_hasMirror = hasMirror;
     initDialog();
   }



  /**
   * Initialize the Dialog
   */
  void initDialog()
  {
     // getDefaultValues has an empty body in this class, so this call sets nothing. All defaults
     // come from each panel's loadDefaultValues.
     getDefaultValues();
     setResizable(true);
     // The title is formatted from its template with the data source's policy type string, so it
     // names the kind of policy being edited.
     setTitle ( Util.formatMessage(ResourcePolicyStr.PrimarySettingDialog_title,
                                   m_dataSource.getPolicyTypeStr(),
                                   "\t"));
     getContentPane().setLayout(new BorderLayout());
     setSize(DEFAULT_WIDTH,DEFAULT_HEIGHT);
     setVisible(false);

     // Header Panel
     panelHeading  = new ActionHeaderPanel ("", "", "",
					new Dimension(DEFAULT_WIDTH, DEFAULT_HEADING_HEIGHT),
					null);

     getContentPane ().add("North", panelHeading);
     panelHeading.setHeading (getHeading ());
     panelHeading.setSubHeading (getSubHeading ());

	   primarySettingTabbedPane.setBorder(new EmptyBorder(new Insets(4, 4, 4, 4)));
     // Allocation zone ids: 0 = primary, 1 = mirror, 10 = SED header, 11 = SED header mirror
     m_setAllocatePrimaryPanel = new SetAllocationPanel(this, 0);
     m_setAllocatePrimaryPanel.loadDefaultValues(m_dataSource);
     primarySettingTabbedPane.add(ResourcePolicyStr.PrimaryAllocation_tab_text, m_setAllocatePrimaryPanel);
     primarySettingTabbedPane.setSelectedIndex(0);

     // The header tab depends only on the primary device's category and is added whether or not
     // there is a mirror.
     if ( XmlUtil.isServiceEnabledDevice(m_dataSource.getDeviceCategory())) {
       m_setAllocateSEDHeaderPanel = new SetAllocationPanel(10);
       m_setAllocateSEDHeaderPanel.loadDefaultValues(m_dataSource);
       primarySettingTabbedPane.add(ResourcePolicyStr.SEDHeaderAllocation_tab_text, m_setAllocateSEDHeaderPanel);
     }

     // The mirror device category is checked only inside this branch, so a mirror header tab never
     // appears without the mirror tab. For example, with a mirror, a plain primary and a
     // service-enabled mirror, the tabs are primary, mirror, then mirror header.
     if (m_hasMirror) {
       m_setAllocateMirrorPanel = new SetAllocationPanel(this, 1);
       m_setAllocateMirrorPanel.loadDefaultValues(m_dataSource);
       primarySettingTabbedPane.add(ResourcePolicyStr.MirrorAllocation_tab_text, m_setAllocateMirrorPanel);

       if ( XmlUtil.isServiceEnabledDevice(m_dataSource.getMirrorDeviceCategory())) {
         m_setAllocateSEDHeaderMirrorPanel = new SetAllocationPanel(11);
         m_setAllocateSEDHeaderMirrorPanel.loadDefaultValues(m_dataSource);
         primarySettingTabbedPane.add(ResourcePolicyStr.SEDHeaderMirrorAllocation_tab_text, m_setAllocateSEDHeaderMirrorPanel);
       }
     }

     getContentPane ().add("Center", primarySettingTabbedPane);
     
     // Actions panel
     panelActions.setLayout(new GridBagLayout());
     panelActions.setBorder (new EmptyBorder (new Insets (1, 4, 1, 4)));
     panelActions.setBounds (DEFAULT_MARGIN-20, primarySettingTabbedPane.getHeight() + DEFAULT_MARGIN-20,
				    520, DEFAULT_BTN_PANEL_HEIGHT);
     getContentPane ().add("South", panelActions);

     // Add Ok button
     btnOk.setBorder (bevelBorderRaised);
     btnOk.setText (CommonStr.btnOk_text);
     btnOk.setMnemonic ((int) ResourcePolicyStr.PrimarySettingDialog_Mnemonic_btnOk.charAt (0));
     // Weight x 1.0 with the EAST anchor gives the OK cell the spare width and pushes both buttons
     // to the right. The Cancel cell, with weight 0, follows after a 9-pixel inset.
     panelActions.add (btnOk, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
                          ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(10, 0, 10, 0), 54, 6));

     // Add Cancel Button
     btnCancel.setBorder (bevelBorderRaised);
     btnCancel.setText (CommonStr.btnCancel_text);
     btnCancel.setMnemonic ((int) ResourcePolicyStr.PrimarySettingDialog_Mnemonic_btnCancel.charAt (0));
     panelActions.add (btnCancel, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
               ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(10, 9, 10, 0), 44, 6));

     //Attach listeners
     OptWindow aOptWindow = new OptWindow ();
     addWindowListener (aOptWindow);
     OptAction lOptAction = new OptAction ();
     btnCancel.addActionListener (lOptAction);
     btnOk.addActionListener (lOptAction);

     // Register Return Key
     getRootPane().setDefaultButton (btnOk);
     // pack sizes to the contents, then each axis is raised to at least 550 by 480 on its own. For
     // example, a packed 500 by 600 becomes 550 by 600.
     pack();

     // Check if all components are accommodated, and resize
     // dialog to correct height if required.
     if (getHeight() < 480 || getWidth() < 550)
     {
       int h = getHeight(); int w = getWidth();
       if (h < 480) h = 480; if (w < 550) w = 550;
       setSize (w, h);
     }     
   }

  public void show ()
  {
    // Re-centers over the parent dialog on every show, before the blocking modal display.
    com.rennonix.ipsan.console.util.Util.centerWindow (m_parentDialog, this);
    super.show ();
  }

   //**********************************************
   // EVENT HANDLERS
   //**********************************************
   /**
     *Inner Class to handle the Window Events
     */
   class OptWindow extends WindowAdapter
   {
      public void windowClosing(WindowEvent event)
      {
	 Object object = event.getSource();
	 // Only this dialog's own closing events are handled, and they take the same path as Cancel,
	 // so no panel is updated.
	 if (object == PrimarySettingDialog.this)
	  primarySettingDialog_windowClosing(event);
      }
   }

   void primarySettingDialog_windowClosing(WindowEvent event)
   {
      try{
	   exitDialog();
      }
      catch (Exception e){}
   }

  /**
   * Inner Class to perform all Action Events
   */
   class OptAction implements ActionListener
   {
      public void actionPerformed(ActionEvent event)
      {
	   Object object = event.getSource();
	   if (object == btnCancel)
	      btnCancel_actionPerformed(event);
	    else  if (object == btnOk)
	       btnOk_actionPerformed(event);
      }
   }

   /**
    * Actions to be performed when 'Cancel'
    * button is pressed.
    *
    * @param event ActionEvent
    */
    void btnCancel_actionPerformed(ActionEvent event)
    {
       exitDialog();
    }

   /**
    * Actions to be performed when 'Ok'
    * button is pressed.
    *
    * @param event ActionEvent
    */
    void btnOk_actionPerformed(ActionEvent event)
    {
       // Each update is guarded by the same condition that created the panel in initDialog, so
       // panels are updated in tab order and absent ones are skipped. The panels'
       // updateAllocateInfo calls are the only work done before the dialog closes.
       m_setAllocatePrimaryPanel.updateAllocateInfo();
       if(m_setAllocateSEDHeaderPanel != null)
       {
         m_setAllocateSEDHeaderPanel.updateAllocateInfo();
       }
       if(m_setAllocateMirrorPanel != null)
       {
         m_setAllocateMirrorPanel.updateAllocateInfo();
         // This check sits inside the mirror check, matching initDialog, where the mirror header
         // panel is created only together with the mirror panel.
         if ( m_setAllocateSEDHeaderMirrorPanel != null) {
         m_setAllocateSEDHeaderMirrorPanel.updateAllocateInfo();
         }
       }
       endDialog();       
    }


   /**
     * Actions to be performed when this Dialog
     * is closed.
     */
     void exitDialog()
     {
       // Any Exception from hiding or disposing is caught and dropped, so Cancel and window-close
       // never pass one on. OK calls endDialog directly.
       try {
             endDialog();
       }
       catch (Exception e){}
     }

     /**
      * Actions to be performed when this Dialog
      * is terminated.
      */
      void endDialog()
      {
       // Hiding and disposing ends the modal show. OK, Cancel and window close all finish here.
       setVisible(false);
       dispose();
     }



   /**
    * Get Heading for the Dialog
    *
    * @return Heading
    */
   String getHeading ()
   {
   	 // The heading uses the same formatting as the title, with the data source's policy type
   	 // string.
   	 return Util.formatMessage(ResourcePolicyStr.PrimarySettingDialog_heading_text,
                                m_dataSource.getPolicyTypeStr(),
                                "\t");
   }

   /**
    * Get Sub Heading for the Dialog
    *
    * @return Sub-Heading
    */
   String getSubHeading ()
   {
   	 // A single space is passed to the header as the sub-heading.
   	 return  " ";
   }

   /**
    * Get default values for this Dialog
    *
    */
   public void getDefaultValues()
   {
   }
}  // EOF: PrimarySettingDialog.java
