/*
 * Modal dialog that edits the hot-zone part of a resource policy held in a
 * CreateResourcePolicyDataSource. The constructor stores the data source and calls initDialog.
 * initDialog first copies any existing hot-zone policy into fields, then builds tabs for primary
 * allocation, optional mirror allocation, hot-zone size and interval policy, and access policy.
 * Pressing OK has the allocation panels update themselves, reads the policy values back from the
 * two policy panels into the fields, writes them to the data source and disposes the dialog.
 * Cancel or closing the window only disposes it.
 */
package com.rennonix.ipsan.console.wizard.resourcepolicy;

import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.wizard.base.ActionHeaderPanel;
import com.rennonix.ipsan.console.wizard.common.HotZoneStr;
import com.rennonix.ipsan.console.wizard.createhotzone.SetHotZoneAccessPolicyPanel;
import com.rennonix.ipsan.console.wizard.createhotzone.SetHotZonePolicyPanel;
import com.rennonix.ipsan.xmlconfig.XmlConfigStr;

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

public class HotZoneSettingDialog extends FSJDialog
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

  /**
   * Fallback values used when the data source has no hot-zone policy: a zone size of 1 in the MB
   * unit and a monitor interval of 30 in the minutes unit.
   */
  static final int DEFAULT_ZONE_SIZE           = 1;
  static final String DEFAULT_ZONE_SIZE_UNIT   = XmlConfigStr.MB_text;
  static final int DEFAULT_MONITOR_INTERVAL    = 30;
  static final String DEFAULT_MONITOR_INTERVAL_UNIT  = HotZoneStr.lblMinutes_text;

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
  SetHotZonePolicyPanel m_setHotZonePolicyPanel     = null;
  SetHotZoneAccessPolicyPanel m_setHotZoneAccessPolicyPanel = null;
  private JDialog m_parentDialog                   = null;
  private CreateResourcePolicyDataSource m_dataSource;
  private boolean m_hasMirror                   = false;
  int m_zoneSize                                = DEFAULT_ZONE_SIZE;
  String m_zoneSizeUnit                         = DEFAULT_ZONE_SIZE_UNIT;
  /**
   * The read and I/O weights have no initializer, so they stay 0 unless getDefaultValues finds an
   * existing policy.
   */
  int m_readWeight;
  int m_ioWeight;
  int m_monitorInterval                         = DEFAULT_MONITOR_INTERVAL;
  String m_intervalUnit                         = DEFAULT_MONITOR_INTERVAL_UNIT;
  /**
   * Set from the data source's disk size in initDialog and passed only to the hot-zone policy
   * panel's constructor.
   */
  long m_hotzoneSize;

  Font m_font = new Font("Dialog", Font.PLAIN, 12);
  Font m_boldfont = new Font("Dialog", Font.BOLD, 12);
  Color m_textColor = Color.black;

  /**
   * Constructor for the Dialog
   *
   * @param dataSource
   */
   public HotZoneSettingDialog(JDialog parentDialog, CreateResourcePolicyDataSource dataSource, boolean hasMirror)
   {
     // The true argument makes the dialog modal to its parent, so show blocks the caller until
     // endDialog hides and disposes it.
     super(parentDialog, true);
     m_parentDialog = parentDialog;
     // The data source and mirror flag must be assigned before initDialog runs, because
     // getDefaultValues and the panel setup read them straight away.
     m_dataSource = dataSource;
     m_hasMirror = hasMirror;
     initDialog();
   }



  /**
   * Initialize the Dialog
   */
  void initDialog()
  {
     // This must run before the policy panels are built, because their constructors receive the
     // zone size, units, interval and weights from these fields.
     getDefaultValues();
     setResizable(true);
     setTitle (ResourcePolicyStr.HotZoneSettingDialog_title);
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
     // Allocation zone ids: 6 = primary, 7 = mirror
     m_setAllocatePrimaryPanel = new SetAllocationPanel(6);
     m_setAllocatePrimaryPanel.loadDefaultValues(m_dataSource);
     primarySettingTabbedPane.add(ResourcePolicyStr.PrimaryAllocation_tab_text, m_setAllocatePrimaryPanel);
     primarySettingTabbedPane.setSelectedIndex(0);

     // The mirror panel is created only when the constructor was told there is a mirror; otherwise
     // it stays null, which btnOk_actionPerformed checks. The tab order is primary, then mirror if
     // present, then the two hot-zone policy tabs.
     if (m_hasMirror) {
       m_setAllocateMirrorPanel = new SetAllocationPanel(7);
       m_setAllocateMirrorPanel.loadDefaultValues(m_dataSource);
       primarySettingTabbedPane.add(ResourcePolicyStr.MirrorAllocation_tab_text, m_setAllocateMirrorPanel);
     }

     m_hotzoneSize = m_dataSource.getDiskSize();
     m_setHotZonePolicyPanel = new SetHotZonePolicyPanel(m_zoneSize, m_zoneSizeUnit, m_monitorInterval, m_intervalUnit, false, this, m_hotzoneSize);
     m_setHotZonePolicyPanel.enableZoneSizeBtn();
     m_setHotZoneAccessPolicyPanel = new SetHotZoneAccessPolicyPanel(m_readWeight, m_ioWeight, false, this);
     primarySettingTabbedPane.add(HotZoneStr.HotZonePolicy_tab_text, m_setHotZonePolicyPanel);
     primarySettingTabbedPane.add(HotZoneStr.HotZoneAccessPolicy_tab_text, m_setHotZoneAccessPolicyPanel);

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
     // Only the first character of the localized mnemonic string is used as the key code.
     btnOk.setMnemonic ((int) ResourcePolicyStr.HotZoneSettingDialog_Mnemonic_btnOk.charAt (0));
     // A weight x of 1.0 gives the OK cell all spare width, and the EAST anchor pushes both
     // buttons to the right edge. The Cancel cell has weight 0 and follows with a 9-pixel left
     // inset.
     panelActions.add (btnOk, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
                          ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(10, 0, 10, 0), 54, 6));

     // Add Cancel Button
     btnCancel.setBorder (bevelBorderRaised);
     btnCancel.setText (CommonStr.btnCancel_text);
     btnCancel.setMnemonic ((int) ResourcePolicyStr.HotZoneSettingDialog_Mnemonic_btnCancel.charAt (0));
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
     // pack sizes the dialog to its contents and replaces the earlier setSize. The check below
     // then enforces a floor of 550 wide by 480 high, one axis at a time: a packed 500 by 520
     // becomes 550 by 520, and 600 by 400 becomes 600 by 480.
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
    // Centers the dialog over the parent dialog each time it is shown, before the blocking modal
    // show.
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
	 // Only closing events from this dialog itself are handled. They lead to the same teardown as
	 // Cancel, and no values are written back.
	 if (object == HotZoneSettingDialog.this)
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
       m_setAllocatePrimaryPanel.updateAllocateInfo();
       // This null check matches the m_hasMirror branch in initDialog, so a dialog built without a
       // mirror skips this update.
       if(m_setAllocateMirrorPanel != null)
       {
         m_setAllocateMirrorPanel.updateAllocateInfo();
       }
       m_zoneSize = m_setHotZonePolicyPanel.getZoneSize();
       m_zoneSizeUnit = m_setHotZonePolicyPanel.getZoneSizeUnit();
       m_readWeight = m_setHotZoneAccessPolicyPanel.getReadWeight();
       m_ioWeight = m_setHotZoneAccessPolicyPanel.getIOWeight();
       m_monitorInterval = m_setHotZonePolicyPanel.getMonitorInterval();
       m_intervalUnit = m_setHotZonePolicyPanel.getIntervalUnit();
       // Size and interval go to the data source together in one call and the two weights in a
       // second call. The fields keep the committed values after the dialog closes.
       m_dataSource.setHZSizeNIntervalPolicy(m_zoneSize, m_zoneSizeUnit, m_monitorInterval, m_intervalUnit);
       m_dataSource.setHotZoneAccessPolicy(m_readWeight, m_ioWeight);
       endDialog();       
    }


   /**
     * Actions to be performed when this Dialog
     * is closed.
     */
     void exitDialog()
     {
       // Any Exception thrown while hiding or disposing is caught and dropped here, so Cancel and
       // window-close never pass one on. OK calls endDialog directly, without this wrapper.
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
       // Hiding and then disposing ends the modal show call. Every close path (OK, Cancel and
       // window close) ends here.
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
   	 return ResourcePolicyStr.HotZoneSettingDialog_heading_text;
   }

   /**
    * Get Sub Heading for the Dialog
    *
    * @return Sub-Heading
    */
   String getSubHeading ()
   {
   	 // A single space, not an empty string, is passed to the header as the sub-heading.
   	 return  " ";
   }

   /**
    * Get default values for this Dialog
    *
    */
   public void getDefaultValues()
   {
     // With no hot-zone policy on the data source, the method returns early and the field
     // initializers stay in force: zone size 1 MB, interval 30 minutes and both weights 0.
     // Otherwise all six values, units included, are replaced from the data source.
     if ( m_dataSource.getHotZonePolicy() == null) return;

     m_zoneSize = m_dataSource.getZoneSize();

     m_zoneSizeUnit = m_dataSource.getZoneSizeUnit();

     m_readWeight = m_dataSource.getReadWeight();

     m_ioWeight = m_dataSource.getIOWeight();

     m_monitorInterval = m_dataSource.getMonitorInterval();

     m_intervalUnit = m_dataSource.getIntervalUnit();
   }


}  // EOF: HotZoneSettingDialog.java
