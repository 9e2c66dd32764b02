/*
 * A modal dialog that shows one resource policy's properties in an editable panel and saves them
 * on OK. The constructor stores the policy, its bridge and a data source built from the policy,
 * then initDialog lays out a heading, the main panel and an OK/Cancel row. OK first asks the
 * bridge's GUI object whether the configuration changed and, if so, closes without saving.
 * Otherwise it runs the duplicate-name check, has the main panel push its edits, shows a
 * confirmation listing the data source's config text, and calls the data source to update. The
 * dialog closes only when that update returns 0. Cancel and the window's close box both end
 * through exitDialog, which discards exceptions.
 */
package com.rennonix.ipsan.console.wizard;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.InfoDialog;
import com.rennonix.ipsan.console.wizard.base.ActionHeaderPanel;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.resourcepolicy.CreateResourcePolicyDataSource;
import com.rennonix.ipsan.console.wizard.resourcepolicy.PolicyPropertiesMainPanel;
import com.rennonix.ipsan.console.wizard.resourcepolicy.ResourcePolicyStr;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.xmlconfig.XResourcePolicy;
import com.rennonix.ipsan.xmlconfig.XSANBridge;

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

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

public class PolicyPropertiesDialog extends FSJDialog {
    //~ Instance fields ------------------------------------------
    static final int   MIN_WIDTH       = 560;
    static final int   DEFAULT_WIDTH   = 600;
    static final int   DEFAULT_HEIGHT  = 430;
    static final int   DEFAULT_BTN_PANEL_HEIGHT = 50;
    static final int   PANEL_MARGIN    = 10;
    static final int TEXTFIELD_WIDTH        = 50;
    static final int NUMERICFIELD_WIDTH        = 20;
    static final int   DEFAULT_HEADING_HEIGHT = 58;
    /**
     * 600 - 2 * 10 = 580 pixels, the dialog width less a margin on each side.
     */
    static final int   DEFAULT_TAB_PANEL_WIDTH = DEFAULT_WIDTH-2*PANEL_MARGIN;
    static final int   DEFAULT_TAB_PANEL_HEIGHT = 272;  // may not be used as the panel size is based on the content

    BevelBorder        bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED);
    BevelBorder        bevelBorderRaised  = new BevelBorder(BevelBorder.RAISED);
    EtchedBorder  etchedBorderLowered = new EtchedBorder (EtchedBorder.LOWERED);

    ActionHeaderPanel  panelHeading       = null;
    JPanel             panelActions       = new JPanel();
    JButton            btnOk              = new JButton();
    JButton            btnCancel          = new JButton();
    /**
     * Stays null until initDialog builds it with this dialog and m_dataSource.
     */
    PolicyPropertiesMainPanel policyMainPane = null;
    //~ Instance fields ------------------------------------------
    private Frame       m_parentFrame     = null;
    XSANBridge  m_SANBridge = null;
    CreateResourcePolicyDataSource m_dataSource = null;
    Font m_font = ConsoleFontTable.Dialog_Plain_12;
    Font m_boldfont = ConsoleFontTable.Dialog_Bold_12;
    Color m_textColor = ConsoleFontTable.getFontColor();
    XResourcePolicy m_xrp = null;
    //~ Constructors ---------------------------------------------
    /**
        * Constructs PolicyPropertiesDialog object
        *
        * @param  parentFrame        Parent frame
        * @param  xrp                Resource policy to show
        */
    public PolicyPropertiesDialog(Frame        parentFrame, XResourcePolicy xrp) {
        super(parentFrame);
        m_parentFrame     = parentFrame;  
        m_xrp = xrp;
        // xrp must not be null. The bridge taken here is read again on OK and on save, where its
        // user object is cast to GuiSANBridge.
        m_SANBridge = m_xrp.getSANBridge();        
        // The data source fills the main panel, supplies the confirmation text and performs the
        // final update.
        m_dataSource = new CreateResourcePolicyDataSource(m_xrp);        
        // Runs after the fields are set, because the heading reads m_xrp and the main panel is
        // built from m_dataSource.
        initDialog();
    }

    //~ Methods --------------------------------------------------
    /**
        * This method is used to init the user interface of the dialog.
        *
        */
    void initDialog() {
        getDefaultValues();

        setModal(true);
        setResizable(true);
        setTitle(ResourcePolicyStr.PolicyPropertiesDialog_title);
        // Clicking the close box does nothing by default, so closing happens only through
        // OptWindow, which ends the dialog.
        setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);

        // start add components
        getContentPane().setLayout(new BorderLayout());

        setVisible(false);

        // heading panel
        panelHeading  = new ActionHeaderPanel("", "",  "", new Dimension(DEFAULT_WIDTH,  DEFAULT_HEADING_HEIGHT), null);        
        getContentPane().add("North", panelHeading);
        // init panel heading
        panelHeading.setHeading(getHeading());
        panelHeading.setSubHeading(getSubHeading());

        policyMainPane = new PolicyPropertiesMainPanel(this, m_dataSource);
        policyMainPane.setBorder(new EmptyBorder(new java.awt.Insets(4, 4, 4, 4)));
        getContentPane().add("Center", policyMainPane);

        // setup the button panel
        panelActions.setLayout(new GridBagLayout());
        panelActions.setBorder(new EmptyBorder(new java.awt.Insets(1, 4, 1, 4)));
        panelActions.setBounds(PANEL_MARGIN, PANEL_MARGIN+policyMainPane.getHeight(), 
                                         DEFAULT_WIDTH-3*PANEL_MARGIN, DEFAULT_BTN_PANEL_HEIGHT);
        getContentPane().add("South", panelActions);

        // button panel elements
        btnOk.setBorder(bevelBorderRaised);
        btnOk.setText(CommonStr.btnOk_text);
        btnOk.setMnemonic((int) CommonWizardStr.PolicyPropertiesDialog_Mnemonic_btnOk.charAt(0));
        // The OK cell takes all extra width (weightx 1.0) and anchors its button EAST, so both
        // buttons sit against the right edge. The internal padding of 54 by 6 pixels enlarges the
        // button.
        panelActions.add(btnOk, new GridBagConstraints(0, 0, 1, 1, 1.0,
                                                                          0.0, GridBagConstraints.EAST,
                                                                          GridBagConstraints.NONE,
                                                                          new Insets(PANEL_MARGIN, 0, PANEL_MARGIN, 0),
                                                                          54, 6));
        // Enter in the dialog fires OK.
        getRootPane().setDefaultButton(btnOk);
            
        btnCancel.setBorder(bevelBorderRaised);
        btnCancel.setText(CommonStr.btnCancel_text);
        btnCancel.setMnemonic((int) CommonWizardStr.PolicyPropertiesDialog_Mnemonic_btnCancel.charAt(0));
        // Cancel sits in column 1, 9 pixels right of OK, with no extra weight.
        panelActions.add(btnCancel, new GridBagConstraints(1, 0, 1, 1, 0.0,
                                                                           0.0, GridBagConstraints.EAST,
                                                                           GridBagConstraints.NONE,
                                                                           new Insets(PANEL_MARGIN, 9, PANEL_MARGIN, 0),
                                                                           44, 6));

        //Handle Window update and mouse pointer events
        OptWindow aOptWindow = new OptWindow();
        addWindowListener(aOptWindow);
        //Handle various events
        OptAction lOptAction  = new OptAction();

        btnCancel.addActionListener(lOptAction);
        btnOk.addActionListener(lOptAction);

            
        // Marks the last operation as canceled before the dialog is shown. No code in this class
        // sets another value afterwards.
        Global.lastOperation = Global.OP_CANCELED;
        // Sizes the dialog from the preferred sizes of its parts, so the 600-pixel heading width
        // sets the minimum width.
        pack();
    }

    /**
     * Centers on the parent frame before showing. The dialog is modal, so super.show returns only
     * after it is hidden.
     */
    public void show() {
        Util.centerWindow(m_parentFrame, this);
        super.show();
    }

    //~ Inner classes --------------------------------------------
    class OptWindow extends WindowAdapter {
        public void windowClosing(WindowEvent event) {
            Object object = event.getSource();

            // Reacts only to closing events from this dialog itself.
            if (object == PolicyPropertiesDialog.this) {
                PolicyPropertiesDialog_windowClosing(event);
            }
        }
    }

    /**
     * exitDialog already discards exceptions. This second catch keeps any failure from reaching
     * the window event dispatch.
     */
    void PolicyPropertiesDialog_windowClosing(WindowEvent event) {
        try {
            exitDialog();
        } catch (Exception e) {
        }
    }

    /**
        * Handle various events
        *
        */
    class OptAction implements ActionListener {
        public void actionPerformed(ActionEvent event) {
            Object object = event.getSource();

            if (object == btnCancel) {
                btnCancel_actionPerformed(event);
            } else if (object == btnOk) {
                btnOk_actionPerformed(event);
            }
        }
    }

    /**
        * Cancel action handler
        *
        * @param  event Action event
        */
    void btnCancel_actionPerformed(ActionEvent event) {
        exitDialog();
    }

    /**
        * Triggers the OK action if the OK button is enabled
        *
        */
    public void activateOK() {
        // Has no effect while OK is disabled. Otherwise it runs the same handler as a click,
        // passing a synthetic event with id 0 that the handler never reads.
        if (btnOk.isEnabled()) {
            btnOk.requestFocus();
            btnOk_actionPerformed(new ActionEvent(this, 0, ""));     
        }
    }    
    void btnOk_actionPerformed(ActionEvent event) {
        GuiSANBridge guisb = (GuiSANBridge)m_SANBridge.getUserObject();
        // When the GUI bridge reports a changed configuration, the dialog closes without saving
        // anything.
        if (guisb.isConfigChanged(this)) {
            exitDialog();
            return;
        }
        
        // isDuplicateRawDeviceName returns false in this class, so this error path is reached only
        // when an override returns true.
        if (isDuplicateRawDeviceName(policyMainPane.getPolicyName())) {
            JOptionPane.showMessageDialog(this, ResourcePolicyStr.resourcePolicyNameExist_text, ResourcePolicyStr.PolicyPropertiesDialog_title,
                                            JOptionPane.ERROR_MESSAGE);
            return;    
        }        
        // Leaves the dialog open when the panel rejects input, the user does not confirm, or the
        // update fails.
        if (!savePolicyProperties())
            return;
            
        endDialog();
    }

    /**
     * Wraps endDialog so that callers never see an exception from hiding or disposing.
     */
    void exitDialog() {
        try {
            endDialog();
        } catch (Exception e) {
        }
    }


    void endDialog() {
        // Hiding returns control to the caller blocked in show. Dispose then releases the window's
        // native resources.
        setVisible(false);
        dispose();
    }

    String getHeading() {
        // Passes the policy type and name as one tab-joined string and names tab as the separator,
        // so they fill the message's argument slots in that order.
        return Util.formatMessage(ResourcePolicyStr.ResourcePolicyInfo_text, m_xrp.getTypeStr()+"\t"+m_xrp.getName(), "\t");
    }

    String getSubHeading()
    {
        return " ";
    }

    public void getDefaultValues()
    {
    }

    /**
        * store data from UI to xobject and save it after the user confirms.
        */
    private boolean savePolicyProperties()
    {
        // A false result from the panel stops the save before any confirmation is shown.
        if (!policyMainPane.updateOptions())
            return false;
            
        GuiSANBridge guisb = (GuiSANBridge)m_SANBridge.getUserObject();

        // show Info Dialog for confirmation and saving config
        InfoDialog.InfoList infoList = InfoDialog.createInfoList();

        // Adds a single entry holding the data source's config summary in bold 12-point text and
        // the console font color.
        infoList.addInfo(m_dataSource.getConfigInfo(), null, ConsoleFontTable.Dialog_Bold_12, ConsoleFontTable.getFontColor(), 1);

        InfoDialog dlg = new InfoDialog(this, ResourcePolicyStr.PolicyPropertiesDialog_title, 
                infoList, InfoDialog.OK_CANCEL_OPTION, 3);

        // Widens a narrow confirmation to 560 pixels and keeps its height; for example, a width of
        // 480 becomes 560.
        if (dlg.getWidth() < MIN_WIDTH)
        {
            dlg.setSize(MIN_WIDTH, dlg.getHeight());
        }
        dlg.show();
        // Any option other than OK_OPTION aborts the save and leaves the policy unchanged.
        if (dlg.getOption() != JOptionPane.OK_OPTION)
            return false;

        // A nonzero return is treated as failure, and the dialog stays open for another try.
        int nRMPErr = m_dataSource.updateResourcePolicy(this);  
        
	   if(nRMPErr != 0)
       {
           return false;
       }
        
        return true;
    }
    
    /**
     * Returns false for every name in this class, so OK never reports a duplicate here.
     */
    public boolean isDuplicateRawDeviceName(String strPolicyName)
    {
           return false;
    }
    
    /**
     * Returns the same text that the confirmation dialog lists.
     */
    protected String getPolicyConfigInfo() {
        return m_dataSource.getConfigInfo();
    }

    public XResourcePolicy getResourcePolicy() {
            return m_xrp;
    }    
}
