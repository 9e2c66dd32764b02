/*
 * Shows a dialog where the cache settings of a resource policy are edited on tabs, and writes them
 * back to a CreateResourcePolicyDataSource. The constructor stores the parent, data source and
 * mirror flag, then initDialog reads any stored cache values and builds the header, the tabs and
 * the OK/Cancel row. OK asks each allocation panel to update its allocation info, copies the four
 * cache values from the properties panel into the data source, and closes the dialog. Cancel and
 * closing the window dispose the dialog without writing cache properties.
 */
package com.rennonix.ipsan.console.wizard.resourcepolicy;

import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.wizard.base.ActionHeaderPanel;
import com.rennonix.ipsan.console.wizard.common.CacheResourceStr;
import com.rennonix.ipsan.console.wizard.createcache.SetCachePropertiesPanel;
import com.rennonix.ipsan.util.ConsoleFontTable;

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

/**
 * Cache settings dialog of a resource policy.
 * 
 * Shows a tab to choose the primary allocation, a tab to set up cache properties and,
 * if the resource has a mirror, a tab to choose the mirror allocation.
 * When OK is clicked, the settings are stored in the data source.
 * 
 */
public class CacheSettingDialog extends FSJDialog {
	public static final int DEFAULT_WIDTH = 550;
	public static final int DEFAULT_HEIGHT = 480;
	public static final int DEFAULT_MARGIN = 30;
	static final int DEFAULT_BTN_PANEL_HEIGHT = 50;
	static final int PANEL_MARGIN = 10;
	static final int TEXTFIELD_WIDTH = 50;
	static final int NUMERICFIELD_WIDTH = 20;
	static final int DEFAULT_HEADING_HEIGHT = 58;
	static final int DEFAULT_TAB_PANEL_WIDTH = 530;
	static final int DEFAULT_TAB_PANEL_HEIGHT = 322;
	
	/**
	 * Starting cache values, kept when the data source has no cache property: threshold 0,
	 * inactivity 0, command count 1.
	 */
	public static final int DEFAULT_THRESHOLD = 0;
	public static final int DEFAULT_INACTIVITY = 0;
	public static final int DEFAULT_CMDCOUNT = 1;
	
	BevelBorder bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED);
	BevelBorder bevelBorderRaised = new BevelBorder(BevelBorder.RAISED);
	EtchedBorder etchedBorderLowered = new EtchedBorder(EtchedBorder.LOWERED);
	ActionHeaderPanel panelHeading = null;
	JTabbedPane primarySettingTabbedPane = new JTabbedPane();
	JPanel panelActions = new JPanel();
	JButton btnOk = new JButton();
	JButton btnCancel = new JButton();
	/**
	 * The mirror panel stays null unless hasMirror was true; btnOk_actionPerformed relies on that
	 * null check.
	 */
	SetAllocationPanel m_setAllocatePrimaryPanel = null;
	SetCachePropertiesPanel m_setCachePropertiesPanel = null;
	SetAllocationPanel m_setAllocateMirrorPanel = null;

	private JDialog m_parentDialog = null;
	private CreateResourcePolicyDataSource m_dataSource;
	private boolean m_hasMirror = false;
	
	/**
	 * These four fields first hold the defaults, may be replaced by getDefaultValues, seed the
	 * properties panel, and are refreshed from that panel on OK.
	 */
	private int m_threshold = DEFAULT_THRESHOLD;
	private int m_inactivity = DEFAULT_INACTIVITY;
	private int m_cmdCount = DEFAULT_CMDCOUNT;
	private boolean m_skipDup = false;

	Font m_font = ConsoleFontTable.Dialog_Plain_12;
	Font m_boldfont = ConsoleFontTable.Dialog_Bold_12;
	Color m_textColor = ConsoleFontTable.getFontColor();
  
	public CacheSettingDialog(JDialog parentDialog, CreateResourcePolicyDataSource dataSource, boolean hasMirror) {
		super(parentDialog, true);
		m_parentDialog = parentDialog;
		
		m_dataSource = dataSource;
		m_hasMirror = hasMirror;
		initDialog();
	}
    
	void initDialog() {
		// Must run before the properties panel is built below, because that panel's constructor
		// receives the current field values; moved later, the panel would show only the defaults.
		getDefaultValues();
		
		setResizable(true);
		setTitle(ResourcePolicyStr.CacheSettingDialog_title);
		getContentPane().setLayout(new BorderLayout());
		
		setSize(DEFAULT_WIDTH, DEFAULT_HEIGHT);
		// The dialog stays hidden until show() is called.
		setVisible(false);
		
		// The header starts with empty strings; heading and sub-heading are set right after
		// through the overridable getters.
		panelHeading = new ActionHeaderPanel("","","",new Dimension(DEFAULT_WIDTH, DEFAULT_HEADING_HEIGHT), null);
		getContentPane().add(BorderLayout.NORTH, panelHeading);
		panelHeading.setHeading(getHeading());
		panelHeading.setSubHeading(getSubHeading());
		
		primarySettingTabbedPane.setBorder(new EmptyBorder(new Insets(4, 4, 4, 4)));
		
		m_setAllocatePrimaryPanel = new SetAllocationPanel(4);
		m_setAllocatePrimaryPanel.loadDefaultValues(m_dataSource);
		primarySettingTabbedPane.add(ResourcePolicyStr.PrimaryAllocation_tab_text, m_setAllocatePrimaryPanel);
		primarySettingTabbedPane.setSelectedIndex(0);
		
		m_setCachePropertiesPanel = new SetCachePropertiesPanel(m_threshold, m_inactivity, m_cmdCount, m_skipDup, false, this);
		primarySettingTabbedPane.add(CacheResourceStr.CacheProperties_tab_text, m_setCachePropertiesPanel);
		
		// The mirror tab is added only when hasMirror is true, so the tab count is either two or
		// three.
		if (m_hasMirror) {
			m_setAllocateMirrorPanel = new SetAllocationPanel(5);
			m_setAllocateMirrorPanel.loadDefaultValues(m_dataSource);
			primarySettingTabbedPane.add(ResourcePolicyStr.MirrorAllocation_tab_text, m_setAllocateMirrorPanel);
		}
		
		getContentPane().add(BorderLayout.CENTER, primarySettingTabbedPane);
		
		panelActions.setLayout(new GridBagLayout());
		panelActions.setBorder(new EmptyBorder(new Insets(1, 4, 1, 4)));
		
		panelActions.setBounds(PANEL_MARGIN, primarySettingTabbedPane.getHeight()+PANEL_MARGIN, 520, DEFAULT_BTN_PANEL_HEIGHT);
		getContentPane().add(BorderLayout.SOUTH, panelActions);
		
		btnOk.setBorder(bevelBorderRaised);
		btnOk.setText(CommonStr.btnOk_text);
		// The mnemonic is the first character of a localized string; an empty string would throw
		// StringIndexOutOfBoundsException.
		btnOk.setMnemonic((int) ResourcePolicyStr.CacheSettingDialog_Mnemonic_btnOk.charAt(0));

		
		// OK sits in column 0 with weightx 1.0 and anchor EAST, so it takes the spare width and
		// both buttons sit at the right edge.
		panelActions.add(btnOk,
		     new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
			   GridBagConstraints.EAST,	GridBagConstraints.NONE,
			   new Insets(10, 0, 10, 0), 54, 6));
		
		btnCancel.setBorder(bevelBorderRaised);
		btnCancel.setText(CommonStr.btnCancel_text);
		btnCancel.setMnemonic((int) ResourcePolicyStr.CacheSettingDialog_Mnemonic_btnCancel.charAt(0));
		
		panelActions.add(btnCancel,
		     new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
			   GridBagConstraints.EAST,	GridBagConstraints.NONE,
			   new Insets(10, 9, 10, 0), 44, 6));
	    // One listener instance handles both buttons and tells them apart by event source.
	    OptWindow optWindow=new OptWindow();
	    addWindowListener(optWindow);
	    OptAction optAction=new OptAction();
	    btnCancel.addActionListener(optAction);
	    btnOk.addActionListener(optAction);
		// Pressing Enter in the dialog triggers OK.
		getRootPane().setDefaultButton(btnOk);

		pack();

		// Each side is raised independently to at least 550x480: a packed size of 600x400 becomes
		// 600x480, while 500x500 becomes 550x500.
		if (getHeight() < DEFAULT_HEIGHT || getWidth() < DEFAULT_WIDTH) {
			int h = getHeight();
            int w = getWidth();
            if (h < DEFAULT_HEIGHT) {
                h = DEFAULT_HEIGHT;
            }
            if (w < DEFAULT_WIDTH) {
                w = DEFAULT_WIDTH;
            }
            setSize(w, h);
		}
	}
	
	/**
	 * Centers over the parent dialog before showing, so the position is set before the window
	 * appears.
	 */
	public void show() {
		Util.centerWindow(m_parentDialog, this);
		super.show();
	}
	
	/**
	 * Closing the window takes the same path as Cancel, so no cache values are saved.
	 */
	class OptWindow extends WindowAdapter {
	    public void windowClosing(WindowEvent event) {
	      Object object = event.getSource();
	      if (object == CacheSettingDialog.this)
	        primarySettingDialog_windowClosing(event);      
	    }
	 }

	  void primarySettingDialog_windowClosing(WindowEvent event) {
		  // Any exception while closing is swallowed, so the close request never propagates an
		  // error.
		  try {
			  exitDialog();
		      }catch (Exception e) {}
	 }

	  class OptAction implements ActionListener {
		    public void actionPerformed(ActionEvent event) {
		      Object object = event.getSource();
		      if (object == btnCancel)
		        btnCancel_actionPerformed(event);
		      else if (object == btnOk)
			        btnOk_actionPerformed(event);
		    }
  	}
	 
	 void btnCancel_actionPerformed(ActionEvent event) {
		 exitDialog();
	 }
	 
	 /**
	  * Allocation panels are updated first, then the cache values are read and stored; if any step
	  * throws, endDialog is not reached and the dialog stays open.
	  */
	 void btnOk_actionPerformed(ActionEvent event) {
		 m_setAllocatePrimaryPanel.updateAllocateInfo();	 
		 if (m_setAllocateMirrorPanel!=null) {	
		 	m_setAllocateMirrorPanel.updateAllocateInfo();
		 }
		 
		 m_threshold = m_setCachePropertiesPanel.getThreshold();
		 m_inactivity = m_setCachePropertiesPanel.getInactivity();
		 m_cmdCount = m_setCachePropertiesPanel.getCmdCount();
		 m_skipDup = m_setCachePropertiesPanel.getSkipDup();
	     m_dataSource.setCacheProperties(m_threshold, m_inactivity, m_cmdCount, m_skipDup);
		 endDialog();
	 }

	 /**
	  * Cancel and window close both end here, with exceptions from endDialog ignored.
	  */
	 void exitDialog() {
		  try {
			  endDialog();
		} catch (Exception e) {
		}
	 }
	  
	 /**
	  * Hides the window, then dispose releases its native resources.
	  */
	 void endDialog() {
		  setVisible(false);
		  dispose();
	  }
	 
	 String getHeading(){
		 return ResourcePolicyStr.CacheSettingDialog_heading_text;
	 }

	 String getSubHeading(){
		 return " ";
	 }

     /**
      * Public, but called from initDialog before any panel exists; it copies the four stored
      * values only when the data source already holds a cache property.
      */
     public void getDefaultValues(){
    	// Without cache properties, keep the defaults
    	if (m_dataSource.getCacheProperty() == null) {
    		return;
    	}
        m_threshold = m_dataSource.getCacheThreshold();
        m_inactivity = m_dataSource.getInactivity();
        m_cmdCount = m_dataSource.getCmdCount();
        m_skipDup = m_dataSource.getSkipDup();
    }
	

}
