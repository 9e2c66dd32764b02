/*
 * Modal properties dialog for an existing iSCSI target. It wraps the target's configuration node
 * in one CreateISCSITargetDataSource, and two tabs share it: one for target information and one
 * for LUN assignment. OK first asks the owning SAN bridge whether its configuration changed, then
 * has each tab validate through goNext, then applies the edits through the data source and posts a
 * status message. Global.lastOperation is set to canceled while the dialog is built, and only a
 * completed update replaces it, so closing or cancelling reports a cancel.
 */
package com.rennonix.ipsan.console.wizard;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.wizard.base.ActionHeaderPanel;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.createtarget.AssignLunsPanel;
import com.rennonix.ipsan.console.wizard.createtarget.CreateISCSITargetDataSource;
import com.rennonix.ipsan.console.wizard.createtarget.ISCSITargetStr;
import com.rennonix.ipsan.console.wizard.createtarget.SetTargetInfoPanel;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiSANClient;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.xmlconfig.XISCSITarget;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSANClient;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

public class ISCSITargetPropertiesDialog extends FSJDialog
{

	/**
	 *  default values of ISCSITargetPropertiesDialog.
	 */
	public static final int DEFAULT_WIDTH = 550;
	/**
	 * Together with DEFAULT_WIDTH this is the lower bound the packed dialog is raised to in
	 * initDialog; DEFAULT_WIDTH also sets the heading panel's width.
	 */
	public static final int DEFAULT_HEIGHT = 480;

	static final int DEFAULT_BTN_PANEL_HEIGHT = 50;
	static final int PANEL_MARGIN = 10;
	static final int TEXTFIELD_WIDTH = 50;
	static final int NUMERICFIELD_WIDTH = 20;
	static final int DEFAULT_HEADING_HEIGHT = 58;

	/**
	 *  Panels on the WizardDialog.
	 */
	static final int DEFAULT_TAB_PANEL_WIDTH = 530;
	static final int DEFAULT_TAB_PANEL_HEIGHT = 322;

	/**
	 *  Objects on the dialog.
	 */
	BevelBorder bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED);
	BevelBorder bevelBorderRaised = new BevelBorder(BevelBorder.RAISED);
	EtchedBorder etchedBorderLowered = new EtchedBorder(EtchedBorder.LOWERED);

    ActionHeaderPanel panelHeading = null;	
	JTabbedPane ISCSITargetPropertiesTabbedPane = new JTabbedPane();	
	JPanel panelActions = new JPanel();

	JButton btnOk = new JButton();
	JButton btnCancel = new JButton();

    /** Member variables. */
	SetTargetInfoPanel m_setTargetInfoPanel = null;
	AssignLunsPanel m_assignLunsPanel = null;

	/**
	 * Kept so show() can center the dialog over its owner.
	 */
	private Frame m_parentFrame = null;
	
	/**
	 * Taken from the target node; its user object is the GuiSANBridge that OK uses for the change
	 * check and the status message.
	 */
	XSANBridge m_SANBridge = null;
	XISCSITarget m_xit = null;
	
	/**
	 * Shared by both tabs, and the object that OK later calls updateISCSITarget on.
	 */
	CreateISCSITargetDataSource m_dataSource = null;
	
	String m_targetName = "";
	String m_ipAddr = "";
	String m_accessMode = "";
	
	int m_startLun;
	Vector m_ipList;
	Vector m_devList;
	
	Font 	m_font = ConsoleFontTable.Dialog_Plain_12;			
	Font 	m_boldfont = ConsoleFontTable.Dialog_Bold_12;	
	Color 	m_textColor = ConsoleFontTable.getFontColor();
	GuiNode m_guiSource = null;
	
	/**
	 *  Constructor.
	 */
    public ISCSITargetPropertiesDialog(Frame parentFrame, GuiNode guiSource)
    {
        super(parentFrame, true);
        
        m_parentFrame = parentFrame;
        
        m_guiSource = guiSource;		
		// With no source node the constructor stops here, so no data source, components or
		// listeners are created.
		if (m_guiSource == null)
			return;
		
        /**
         *  Load default values.
         */  
        m_xit = (XISCSITarget)m_guiSource.getXNode();						
        // The bridge comes from the configuration node, not from the GUI tree.
        m_SANBridge = m_xit.getSANBridge();
        
        XSANClient xsc = null;
        // A client is passed only when the GUI parent is a SAN client node; any other parent, or
        // none, gives the data source a null client.
        GuiNode guiParent = (GuiNode)m_guiSource.getParent();  
        
		if (guiParent != null && guiParent instanceof GuiSANClient)
			xsc = ((GuiSANClient)guiParent).xsc;
			
        m_dataSource = new CreateISCSITargetDataSource(m_xit, xsc);
        
        /**
         *  Initialize dialog.
         */  
        initDialog();
    }

    /**
     *  Initialize the dialog.
     */
    void initDialog()
    {
    	/**
         *  Get default values.
         */  
        getDefaultValues();
        
        /**
         *  Initialize components.
         */  
        setResizable(true);
   		setTitle(ISCSITargetStr.ISCSITargetPropertiesDialog_title);    		
        getContentPane().setLayout(new BorderLayout());
		setVisible(false);

        /**
         *  Heading panel.
         */          
        panelHeading = new ActionHeaderPanel("", "", "", 
			new Dimension(DEFAULT_WIDTH, DEFAULT_HEADING_HEIGHT), null);
        getContentPane().add("North", panelHeading);
        panelHeading.setHeading(getHeading());
        panelHeading.setSubHeading(getSubHeading());

        ISCSITargetPropertiesTabbedPane.setBorder(new EmptyBorder(new Insets(
			4, 4, 4, 4)));
		getContentPane().add("Center", ISCSITargetPropertiesTabbedPane);

        panelActions.setLayout(new GridBagLayout());
        panelActions.setBorder(new EmptyBorder(new Insets(1, 4, 1, 4)));
        panelActions.setBounds(
			PANEL_MARGIN,
			ISCSITargetPropertiesTabbedPane.getHeight() + PANEL_MARGIN,
			DEFAULT_TAB_PANEL_WIDTH - 10, DEFAULT_BTN_PANEL_HEIGHT);
        getContentPane().add("South", panelActions);

        btnOk.setBorder(bevelBorderRaised);
        btnOk.setText(CommonStr.btnOk_text);
		// The mnemonic is the first character of the localized mnemonic string, so that string
		// must be non-empty.
		btnOk.setMnemonic((int)CommonWizardStr.ISCSITargetPropertiesDialog_Mnemonic_btnOk.charAt(0));
		// OK sits in column 0 with weightx 1.0, so it takes all spare width and, anchored EAST,
		// ends up just left of Cancel in column 1; ipadx 54 and 44 widen the buttons beyond their
		// text.
		panelActions.add(btnOk, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
			GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(10, 0,
				10, 0), 54, 6));

        btnCancel.setBorder(bevelBorderRaised);
        btnCancel.setText(CommonStr.btnCancel_text);
		btnCancel.setMnemonic((int)CommonWizardStr.ISCSITargetPropertiesDialog_Mnemonic_btnCancel.charAt(0));
        panelActions.add(btnCancel, new GridBagConstraints(1, 0, 1, 1, 0.0,
			0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(
			10, 9, 10, 0), 44, 6));

		// Both panels are given the same data source before refreshData, so they show the target's
		// current values and feed the one object the update is run on.
		m_setTargetInfoPanel = new SetTargetInfoPanel(false);       
        m_setTargetInfoPanel.setDataSource(m_dataSource);
        m_setTargetInfoPanel.refreshData(false);
        
		m_assignLunsPanel = new AssignLunsPanel(false, !m_dataSource.isVTLApplEnabled());        
        m_assignLunsPanel.setDataSource(m_dataSource);
        m_assignLunsPanel.refreshData(false);
        
		// Tab order matches the validation order in btnOk_actionPerformed: target information
		// first, LUNs second.
		ISCSITargetPropertiesTabbedPane.add(
			ISCSITargetStr.ISCSITargetInfo_tab_text, m_setTargetInfoPanel);	
		ISCSITargetPropertiesTabbedPane.add(
			ISCSITargetStr.AssignLuns_tab_text, m_assignLunsPanel);
		
		/**
		 *  Set window & component listeners.
		 */
        OptWindow aOptWindow = new OptWindow();
        addWindowListener(aOptWindow);
        OptAction lOptAction = new OptAction();
        btnCancel.addActionListener(lOptAction);
		btnOk.addActionListener(lOptAction);
        // Enter activates OK through the default button, so it runs the same checks as a click.
        getRootPane().setDefaultButton(btnOk);
        // Packing first lets the preferred sizes of the tabs decide the size, and the check below
        // only enlarges it.
        pack();
		
        /**
         *  Set size.
         */  
		if (getHeight() < ISCSITargetPropertiesDialog.DEFAULT_HEIGHT || getWidth() < ISCSITargetPropertiesDialog.DEFAULT_WIDTH)
		{
			// Each dimension is raised on its own: a packed size of 500 wide by 600 high becomes
			// 550 by 600.
			int h = getHeight();
			int w = getWidth();
			if (h < ISCSITargetPropertiesDialog.DEFAULT_HEIGHT)
			   h = ISCSITargetPropertiesDialog.DEFAULT_HEIGHT;
			if (w < ISCSITargetPropertiesDialog.DEFAULT_WIDTH)			   
			   w = ISCSITargetPropertiesDialog.DEFAULT_WIDTH;

			setSize(w, h);
		}

        // Set last, so closing the window or pressing Cancel leaves a canceled result; only
        // btnOk_actionPerformed overwrites it after an update.
        Global.lastOperation = Global.OP_CANCELED;
    }

	/**
     *  Override to center the dialog.
     */
	public void show()
	{
		// Centering happens on every show, relative to the parent frame given to the constructor.
		Util.centerWindow(m_parentFrame, this);
		super.show();
	}

     /**
     *  Window listeners.
     */
    class OptWindow extends WindowAdapter
    {
        public void windowClosing(WindowEvent event)
        {
            Object object = event.getSource();
			// Only closing events from this dialog itself are handled.
			if (object == ISCSITargetPropertiesDialog.this)
				ISCSITargetPropertiesDialog_windowClosing(event);
        }
    }
    void ISCSITargetPropertiesDialog_windowClosing(WindowEvent event)
    {
        try
		{
            exitDialog();
        }
		catch (Exception e) { }
    }

    /**
     *  Action listeners.
     */
    class OptAction implements ActionListener
    {
        public void actionPerformed(ActionEvent event)
        {
			Object object = event.getSource();
			if (object == btnCancel)
			    btnCancel_actionPerformed(event);
			else if (object == btnOk)				
				btnOk_actionPerformed(event);				
        }
    }

    void btnCancel_actionPerformed(ActionEvent event)
    {
        exitDialog();
    }

    void btnOk_actionPerformed(ActionEvent event)
    {
		// The bridge's user object is cast to GuiSANBridge, so it must be set for any target whose
		// dialog is opened.
		GuiSANBridge guisb = (GuiSANBridge)m_SANBridge.getUserObject();		
		// When the bridge reports a configuration change, the dialog closes without applying
		// anything and Global.lastOperation stays canceled.
		if (guisb.isConfigChanged(this))
		{			
			exitDialog();
			return;	
		}
		
    	// A null from goNext stops the update and leaves the dialog open. The LUN tab is checked
    	// only after the information tab passes.
    	if (m_setTargetInfoPanel.goNext() == null)				
    		return;
        	
		if (m_assignLunsPanel.goNext() == null)
			return;
    				    	 
        // A return value of 0 from updateISCSITarget counts as success; any other value records a
        // failure.
        Global.lastOperation = m_dataSource.updateISCSITarget(this) == 0 ?
			Global.OP_SUCCEEDED : Global.OP_FAILED;
        // Both the success and the failure text are formatted with the target's name and handed to
        // Global together with the bridge.
        Global.addStatusMessage(guisb,
            Util.formatMessage(
            ISCSITargetStr.StatusMsg_UpdateISCSITargetSuccess_text,
            m_xit.getName(), "\t"), 
            Util.formatMessage(
            ISCSITargetStr.StatusMsg_FailToUpdateISCSITarget_text,
            m_xit.getName(), "\t"));            			
        // The dialog closes after an update whether it succeeded or failed.
        endDialog();
    }

    void exitDialog()
	{
        try
		{
            // Exceptions from hiding or disposing are ignored, so Cancel and window closing always
            // return quietly.
            endDialog();
        }
		catch (Exception e) { }
    }

    void endDialog()
	{
        // Hidden first, then disposed so the window's native resources are released.
        setVisible(false);
        dispose();
    }

    String getHeading()
	{
        return ISCSITargetStr.ISCSITargetPropertiesDialog_heading;
    }

    String getSubHeading()
	{
        return " ";
    }

	/**
	 *  Hook for loading default values; does nothing here.
	 */
	public void getDefaultValues()
	{
		;
	}

}
