/*
 * Modal Swing dialog for editing an existing Fibre Channel SAN client: its initiator WWPNs, its
 * authentication mode and its option flags. The constructor copies the client's Fibre Channel
 * properties into the working object m_xfcp, which the inner panel subclasses read and write, so
 * edits stay there until OK. Which tabs appear depends on what the client's SAN bridge supports.
 * OK runs each panel's validation in a fixed order, then saves the changes inside a bridge
 * transaction and records the outcome in Global.lastOperation, which starts as canceled.
 */
package com.rennonix.ipsan.console.wizard;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.wizard.addclient.AddClientDataSource;
import com.rennonix.ipsan.console.wizard.addclient.AddClientStr;
import com.rennonix.ipsan.console.wizard.addclient.SetFCAuthModePanel;
import com.rennonix.ipsan.console.wizard.addclient.SetFCOptionPanel;
import com.rennonix.ipsan.console.wizard.addclient.SetFCPropertyPanel;
import com.rennonix.ipsan.console.wizard.addclient.SetFCVSAOptionPanel;
import com.rennonix.ipsan.console.wizard.base.ActionHeaderPanel;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.FCWWPNInfo;
import com.rennonix.ipsan.console.wizard.common.SANResourceUtil;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.console.xmlnode.GuiPhysicalAdapters;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiSANClient;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.rpc.ClientWWPNPort;
import com.rennonix.ipsan.rpc.GetClientWWPNsRes;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.XFibreChannelProperties;
import com.rennonix.ipsan.xmlconfig.XSANClient;
import com.rennonix.ipsan.xmlconfig.XWWPNPair;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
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
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class FCClientPropertyDialog extends JDialog implements ChangeListener
{
    public static final int DEFAULT_WIDTH = 580;
    public static final int DEFAULT_HEIGHT = 430;

    static final int DEFAULT_BTN_PANEL_HEIGHT = 50;
    static final int PANEL_MARGIN = 10;
    static final int TEXTFIELD_WIDTH = 50;
    static final int NUMERICFIELD_WIDTH = 20;
    /**
     * Evaluates to 58 pixels, the height given to the heading panel.
     */
    static final int DEFAULT_HEADING_HEIGHT = 90-32;
    /**
     * Evaluates to 560, the dialog width less a margin on each side.
     */
    static final int DEFAULT_TAB_PANEL_WIDTH = DEFAULT_WIDTH - 2*PANEL_MARGIN;
    static final int DEFAULT_TAB_PANEL_HEIGHT = 272;
    BevelBorder bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED);
    BevelBorder bevelBorderRaised = new BevelBorder(BevelBorder.RAISED);
    EtchedBorder etchedBorderLowered = new EtchedBorder(EtchedBorder.LOWERED);

    ImageIcon iconClient = WizardUtil.getWizardIcon("tree_san_client.gif");
    ActionHeaderPanel panelHeading = null;

    JTabbedPane FCClientPropertyTabbedPane = new JTabbedPane();
    JPanel panelActions = new JPanel();
    JButton btnOk = new JButton();
    JButton btnCancel = new JButton();

    SetFCClientPropertyPanel m_setFCPropertyPanel = null;
    SetFCClientAuthModePanel m_setFCAuthModePanel = null;
    SetFCClientVSAOptionPanel m_setFCVSAOptionPanel = null;
    SetFCClientOptionPanel m_setFCOptionPanel = null;
    private Frame m_parentFrame = null;
    GuiSANClient m_guisc = null;
    GuiSANBridge m_guisb = null;
    /**
     * Working copy of the client's Fibre Channel properties; every inner panel edits this object,
     * and it only reaches the client during a save.
     */
    XFibreChannelProperties m_xfcp = new XFibreChannelProperties();
    /**
     * The three *_before flags hold the option values as they were when the dialog opened, so
     * saving can tell whether any option changed.
     */
    boolean m_bVSA_before = false;
    boolean m_bAS400_before = false;
    boolean m_bCelerra_before = false;
    Font m_font = ConsoleFontTable.Dialog_Plain_12;
    Font m_boldfont = ConsoleFontTable.Dialog_Bold_12;
    Color m_textColor = ConsoleFontTable.getFontColor();

    /**
     * Number of selected initiator WWPNs right after the property panel is first filled in show();
     * OK compares against it to detect that every initiator was removed.
     */
    private int initiator_assigned_count = 0;

    public FCClientPropertyDialog(Frame parentFrame, GuiSANClient guisc)
    {
        super(parentFrame);
        m_parentFrame = parentFrame;
        m_guisc = guisc;
        // May be null; later code checks m_guisb before testing bridge capabilities.
        m_guisb = GuiUtil.getGuiSANBridge(guisc);
        // Copying rather than sharing keeps a canceled dialog from changing the client's
        // properties.
        XmlUtil.copyFibreChannelProperties(m_guisc.xsc.getFibreChannelProperties(), m_xfcp);
        m_bVSA_before = m_xfcp.getVSAEnabled();
        m_bAS400_before = m_xfcp.getAS400Enabled();
        m_bCelerra_before = m_xfcp.getCelerraEnabled();
        initDialog();
    }

    void initDialog()
    {
        setModal(true);
        setResizable(true);

        setTitle(AddClientStr.FCClientPropertyDialog_title);
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        getContentPane().setLayout(new BorderLayout());
        setVisible(false);
        // Called with reload false before any panel is built; the remote WWPN load calls it again
        // with the caller's reload flag.
        refreshSNSInfo(false);

        panelHeading = new ActionHeaderPanel("", "", "", new Dimension(DEFAULT_WIDTH,DEFAULT_HEADING_HEIGHT), null);
        getContentPane().add("North", panelHeading);
        panelHeading.setHeading(getHeading());
        panelHeading.setSubHeading(getSubHeading());

        FCClientPropertyTabbedPane.setBorder(new EmptyBorder(new Insets(4, 4, 4, 4)));
        getContentPane().add("Center", FCClientPropertyTabbedPane);
        FCClientPropertyTabbedPane.addChangeListener(this);

        panelActions.setLayout(new GridBagLayout());
        panelActions.setBorder(new EmptyBorder(new Insets(1, 4, 1, 4)));
        panelActions.setBounds(PANEL_MARGIN, FCClientPropertyTabbedPane.getHeight()+PANEL_MARGIN, DEFAULT_WIDTH-3*PANEL_MARGIN, DEFAULT_BTN_PANEL_HEIGHT);
        getContentPane().add("South", panelActions);

        btnOk.setBorder(bevelBorderRaised);
        btnOk.setText(CommonStr.btnOk_text);
        btnOk.setMnemonic((int) CommonWizardStr.FCClientPropertyDialog_Mnemonic_btnOk.charAt(0));
        panelActions.add(btnOk, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(10, 0, 10, 0), 54, 6));

        btnCancel.setBorder(bevelBorderRaised);
        btnCancel.setText(CommonStr.btnCancel_text);
        btnCancel.setMnemonic((int) CommonWizardStr.FCClientPropertyDialog_Mnemonic_btnCancel.charAt(0));
        panelActions.add(btnCancel, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(10, 9, 10, 0), 44, 6));

        m_setFCPropertyPanel = new SetFCClientPropertyPanel();
        FCClientPropertyTabbedPane.add(AddClientStr.FCClientProperty_tab_text, m_setFCPropertyPanel);

        m_setFCAuthModePanel = new SetFCClientAuthModePanel();
        // The authentication tab is added only when the bridge reports FC authentication support,
        // but the panel is still created because show() and OK call it unconditionally.
        if (m_guisb != null && m_guisb.xsb != null && m_guisb.xsb.isSupportFCAuthentication())
            FCClientPropertyTabbedPane.add(AddClientStr.FCAuthMode_tab_text, m_setFCAuthModePanel);

        m_setFCVSAOptionPanel = new SetFCClientVSAOptionPanel();
        // The option panel exists only when the bridge supports client VSA or AS400 options, or
        // when GuiUtil.isEMC reports true; otherwise m_setFCOptionPanel stays null and later code
        // skips it.
        if ((m_guisb != null && m_guisb.xsb != null && (m_guisb.isSupportFibreChannelClientVSA() || m_guisb.isSupportFibreChannelClientAS400())) || GuiUtil.isEMC(m_guisb))
        {
            m_setFCOptionPanel = new SetFCClientOptionPanel(false,m_guisc.xsc.getFibreChannelProperties());
            FCClientPropertyTabbedPane.add(AddClientStr.FCOption_tab_text, m_setFCOptionPanel);
            // Runs after the tab is added so the panel can set its options from the bridge.
            m_setFCOptionPanel.initOptions(m_guisb);
        }

        OptWindow optWindow = new OptWindow();
        addWindowListener(optWindow);
        OptAction optAction = new OptAction();
        btnCancel.addActionListener(optAction);
        btnOk.addActionListener(optAction);

        getRootPane().setDefaultButton(btnOk);
        pack();
        // Enforces a minimum size after pack: for example a packed size of 500 by 400 becomes 580
        // by 430, while a larger packed dimension is kept as is.
        if ((getHeight()<DEFAULT_HEIGHT) || (getWidth()<DEFAULT_WIDTH))
        {
            int h = getHeight();
            int w = getWidth();
            if (h<DEFAULT_HEIGHT) h = DEFAULT_HEIGHT;
            if (w<DEFAULT_WIDTH) w = DEFAULT_WIDTH;
            setSize(w,h);
        }
        // Default result, so closing the window or pressing Cancel reports a canceled operation;
        // only the OK path overwrites it.
        Global.lastOperation = Global.OP_CANCELED;
    }

    /**
     * Fills the panels before showing, since the dialog is modal and super.show() does not return
     * until the dialog is hidden. Nothing is shown when there is no client.
     */
    public void show()
    {
        if (m_guisc == null) return;

        m_setFCPropertyPanel.initPanel();
        // Taken after initPanel so it counts the WWPNs already assigned to this client, not the
        // empty list.
        initiator_assigned_count = m_setFCPropertyPanel.getSelectedCount();
        m_setFCAuthModePanel.initPanel();
        m_setFCVSAOptionPanel.initPanel();
        Util.centerWindow(m_parentFrame, this);
        super.show();

    }



    //-------------- Event Handlers------------------------------------//

    public void stateChanged(ChangeEvent e)
    {
        // Switching to the authentication tab re-checks whether authentication can be turned on.
        Component comp = FCClientPropertyTabbedPane.getSelectedComponent();
        if(comp == null) return;

        if(comp == m_setFCAuthModePanel)
        {
            // Authentication settings are enabled only while at least one WWPN is selected in the
            // property panel.
            m_setFCAuthModePanel.enableAuthMode(m_setFCPropertyPanel.getSelectedWWPNCount()>0);
        }
    }

    class OptWindow extends WindowAdapter
    {
        public void windowClosing(WindowEvent event)
        {
            Object object = event.getSource();
            // Only closing events from this dialog are handled; the window stays open otherwise,
            // because the default close operation was set to do nothing.
            if (object == FCClientPropertyDialog.this)
            FCClientPropertyDialog_windowClosing(event);
        }
    }

    void FCClientPropertyDialog_windowClosing(WindowEvent event)
    {
        try
        {
            // Any exception while closing is discarded, so the window close never fails.
            exitDialog();
        }
        catch (Exception ignored) {}
    }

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
        // When isConfigChanged reports true, the dialog closes at once with nothing saved and the
        // result left as canceled.
        if(m_guisb.isConfigChanged(this)) { exitDialog();return; }

        // A null from goNext means the panel rejected its input; returning keeps the dialog open
        // for correction.
        if(m_setFCPropertyPanel.goNext() == null) return;
        // The warning applies only when the client has Fibre Channel devices and started with at
        // least one assigned initiator; answering anything but Yes keeps the dialog open.
        if (m_guisc.xsc.getFibreChannelDeviceCount() > 0 && initiator_assigned_count > 0)
        {
            // Warn when all initiator WWPNs have been removed from a client that had some
            if(m_setFCPropertyPanel.getSelectedCount() < 1)
            {
                if(JOptionPane.showConfirmDialog(this, AddClientStr.NoInitiatorWWPNAssignToClient_Warning_text, getTitle() ,JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE)!=JOptionPane.YES_OPTION ) return;
            }
        }

        // Validation order matters: WWPNs first, then authentication, then the Celerra choice and
        // remaining options, so the first failing panel stops the save.
        if(m_setFCAuthModePanel.goNext() == null) return;
        if (m_setFCOptionPanel != null && !m_setFCOptionPanel.validateCelerraChoice(this)) return;

        if(m_setFCOptionPanel != null)
        {
            if(m_setFCOptionPanel.goNext() == null) return;
            if(m_setFCOptionPanel.isAS400Enabled() && !hasAS400License(this)) return;
        }

        // Saving happens only after every check passed; the dialog closes whether the save
        // succeeded or failed, with the outcome in Global.lastOperation.
        Global.lastOperation = saveFCClientProperties() ? Global.OP_SUCCEEDED : Global.OP_FAILED;
        endDialog();
    }


    void exitDialog()
    {
        // Used by Cancel and window closing so a failure while hiding or disposing is swallowed.
        try{  endDialog(); }
        catch (Exception ignored) {}
    }

    void endDialog()
    {
        // Hiding first lets the modal show() call return, and dispose then releases the window's
        // resources.
        setVisible(false);
        dispose();
    }
    //-----------------------------------------------------------------//

    String getHeading()
    {
        return AddClientStr.FCClientPropertyHeading_text;
    }

    String getSubHeading()
    {
        return " ";
    }

    private boolean hasAS400License(Dialog wizardDialog)
    {
        return true;
    }
    /**
     * Returns true only if every attempted step returned 0. Each step runs only when the previous
     * one succeeded, and the first failure shows an error built from its code.
     */
    private boolean saveFCClientProperties()
    {
        int ret = m_guisb.beginTransaction(0, true, this, AddClientStr.FCClientPropertyDialog_title);
        // A nonzero result from beginTransaction returns before endTransaction is reached, so the
        // transaction is ended only when it was begun.
        if (ret != 0) return false;
        ret = m_setFCPropertyPanel.saveFCProperties();
        if (ret != 0)
            JOptionPane.showMessageDialog(this, AddClientStr.UpdateFCProperties_Error_text + "\n" + IPStorError.getRPCError(ret), getTitle(),  JOptionPane.ERROR_MESSAGE);
        else
        {
            // Authentication info is sent only when the working copy has authentication on;
            // saveFCProperties has already cleared it if no WWPN is selected.
            if(m_setFCAuthModePanel.getAuthMode())
            {
                ret = m_setFCAuthModePanel.saveAuthModeInfo();
                if (ret != 0)
                    JOptionPane.showMessageDialog(this, AddClientStr.UpdateAuthMode_Error_text + "\n" + IPStorError.getRPCError(ret), getTitle(),  JOptionPane.ERROR_MESSAGE);
            }
        }

        if (ret == 0 && m_setFCOptionPanel != null)
        {
            // Options are sent only if at least one flag differs from its value when the dialog
            // opened; for example VSA false before and true now triggers a save, while unchanged
            // flags skip the call.
            if( ((m_bVSA_before != m_setFCOptionPanel.isVSAEnabled())||(m_bAS400_before != m_setFCOptionPanel.isAS400Enabled())||(m_bCelerra_before != m_setFCOptionPanel.isCelerraEnabled())) )
            {
                ret = m_setFCOptionPanel.saveFCOptionInfo();
                if (ret != 0)
                    JOptionPane.showMessageDialog(this, AddClientStr.UpdateFCOption_Error_text + "\n" + IPStorError.getRPCError(ret), getTitle(),  JOptionPane.ERROR_MESSAGE);
            }
        }

        // Reached on every path after a successful beginTransaction, including when a save step
        // failed.
        m_guisb.endTransaction();
        return (ret == 0);
    }
//------------------------------------------------------------------------------------//

    class SetFCClientPropertyPanel extends SetFCPropertyPanel
    {
        /**
         * Holds FCWWPNInfo entries: the WWPNs loaded for display plus any added by the user.
         * Selection, saving and auth status all read this list.
         */
        public  Vector m_fcWWPNList = new Vector();

        public SetFCClientPropertyPanel()
        {
            super(false);
        }

        /**
         * The WWPN is converted to hex and looked up across the bridge; only when the owning
         * client has this client's ID does the final assignment check run, so a WWPN owned by
         * another client gives false.
         */
        public boolean isWWPNAssignedToThisClient(String wwpn)
        {
            if(m_guisc!=null)
            {              
                XSANClient xclient = m_guisb.xsb.getClientByInitiatorWWPN(Util.toHexString(wwpn));
                if(xclient!=null && xclient.getID()==m_guisc.xsc.getID())
                    return SANResourceUtil.isWWPNAssignedToThisClient(Util.toHexString(wwpn), m_guisc.xsc);
            }
            return false;
        }

        /**
         * Does not stop at the first match, so every entry with that WWPN gets the new selection
         * state.
         */
        public void selectFCProperty(String wwpn, boolean isSelected)
        {
            FCWWPNInfo fcInf;
            for (int i=0; i<m_fcWWPNList.size(); i++)
            {
                fcInf = (FCWWPNInfo)m_fcWWPNList.elementAt(i);
                if (fcInf.m_initiatorWWPN.equals(wwpn)) fcInf.m_isSelected = isSelected;
            }
        }

        protected int getSelectedCount()
        {
            int count = 0;
            FCWWPNInfo fcInf = null;
            for (int i=0; i<m_fcWWPNList.size(); i++)
            {
                fcInf = (FCWWPNInfo)m_fcWWPNList.elementAt(i);
                if (fcInf.m_isSelected) count++;
            }
            return count;
        }

        /**
         * Marks each WWPN pair saved in the working copy as selected and owned by this client. A
         * saved pair with no matching list entry is appended as a new selected entry, filled with
         * adapter details when the bridge has them.
         */
        protected void setSelectedWWPNs()
        {
            int i = 0;
            FCWWPNInfo fcInf = null;
            Enumeration  enumWWPNs = m_xfcp.enumWWPNPairs();

            while (enumWWPNs.hasMoreElements())
            {
                XWWPNPair pair = (XWWPNPair)enumWWPNs.nextElement();
                for (i=0; i<m_fcWWPNList.size(); i++)
                {
                    fcInf = (FCWWPNInfo)m_fcWWPNList.elementAt(i);
                    if (fcInf.m_initiatorWWPN.equals(Util.toHexString(pair.getInitiatorWWPN())))
                    {
                        fcInf.m_isSelected = true;
                        fcInf.m_assignedClient = m_guisc.xsc.getName();
                        fcInf.m_isAddedByUser = false;
                        break;
                    }
                }
                // The inner loop ends with i equal to the list size only when no entry matched,
                // because a match breaks out early.
                if (i>=m_fcWWPNList.size())
                {
                    GuiPhysicalAdapters.WWPNInfo wwpnInfo = SANResourceUtil.getWWPNInfo(m_guisb, pair.getInitiatorWWPN());
                    fcInf = new FCWWPNInfo(Util.toHexString(pair.getInitiatorWWPN()),
                            m_guisc.xsc.getName(), "", 0, true, true, false, false,
                            (wwpnInfo!=null)? wwpnInfo.xpa: null,
                            (wwpnInfo!=null)? wwpnInfo.switchType: -1,
                            (wwpnInfo!=null)? wwpnInfo.snsInfo: null);
                    m_fcWWPNList.add(fcInf);
                }
            }
        }

        /**
         * Loads the ports, merges them into m_fcWWPNList, then applies the saved selections;
         * returns null if either the load or the merge fails.
         */
        public Vector getFCWWPNList(boolean reload)
        {
            ClientWWPNPort[] clientWWPNPorts = loadFCWWPNListFromServer(reload);
            if(clientWWPNPorts==null) return null;

            if(SANResourceUtil.loadFCWWPNList(FCClientPropertyDialog.this, m_guisb, m_guisc.xsc, clientWWPNPorts, m_fcWWPNList))
            {
                setSelectedWWPNs();
                return SANResourceUtil.getFCWWPNList(m_fcWWPNList);
            }
            else return null;
        }

        private ClientWWPNPort[] loadFCWWPNListFromServer(boolean reload)
        {
            ClientWWPNPort[] clientWWPNPorts = null;
            int ret = 0;
            // Remote mode fetches WWPNs over RPC and refreshes SNS info only when the call returns
            // code 0; local mode reads them from the client's own properties.
            if(Global.isRemoteXML){
                GetClientWWPNsRes res = GuiUtil.GetClientWWPNsRPC((GuiSANBridge)m_guisb.xsb.getUserObject());
                if(res!=null && res.msgCode==0){
                    clientWWPNPorts = res.ports;
                    FCClientPropertyDialog.this.refreshSNSInfo(reload);
                }
                // A missing response is mapped to the fixed code 1083 for the error message;
                // otherwise the response's own message code is kept.
                ret = (res==null)? 1083: res.msgCode ;
            }
            else
            {
                clientWWPNPorts = AddClientDataSource.loadLocalClientWWPNs(m_guisc.xsc.getFibreChannelProperties());
                ret = 1083;
            }

            // The error dialog appears only when no ports were obtained; the code chosen above
            // only shapes its message.
            if(clientWWPNPorts==null)
            {
                JOptionPane.showMessageDialog(FCClientPropertyDialog.this, AddClientStr.loadFCWWPNList_Error_text + SANResourceUtil.getFCWWPNLoadErrorMsg(ret), FCClientPropertyDialog.this.getTitle(), JOptionPane.ERROR_MESSAGE);
            }
            return clientWWPNPorts;
        }

        public String getInitiatorWWPNAssignedClient(String strInitiator)
        {
            return SANResourceUtil.getInitiatorWWPNAssignedClient(m_guisb.xsb, strInitiator, m_guisc.xsc.getName() );
        }

        public boolean isDuplicateInititiatorWWPN(String iWWPN)
        {
            return SANResourceUtil.isDuplicateInititiatorWWPN(m_fcWWPNList, iWWPN);
        }

        /**
         * Always returns true and does no duplicate check of its own; isDuplicateInititiatorWWPN
         * is the separate check against the same list.
         */
        public boolean addNewFCInitiatorWWPN(String strWWPN)
        {
            GuiPhysicalAdapters.WWPNInfo wwpnInfo = SANResourceUtil.getWWPNInfo(m_guisb, strWWPN);
            FCWWPNInfo fcInf = new FCWWPNInfo(strWWPN, m_guisc.xsc.getName(), "", 0, false, true,false,false,
                    (wwpnInfo!=null)? wwpnInfo.xpa: null,
                    (wwpnInfo!=null)? wwpnInfo.switchType: -1,
                    (wwpnInfo!=null)? wwpnInfo.snsInfo: null);
            m_fcWWPNList.add(fcInf);
            return true;
        }

        public String getClientName()
        {
            return m_guisc.xsc.getName();
        }
        public Dialog getParentDialog()
        {
            return FCClientPropertyDialog.this;
        }

        /**
         * Rebuilds the working copy's WWPN pairs from the list, turns authentication off when no
         * WWPN is selected, puts the working copy on the client and then returns the result of
         * setFCProperties, where 0 counts as success.
         */
        protected int saveFCProperties()
        {
            m_xfcp.setWWPNPairList(SANResourceUtil.getWWPNPairList(m_fcWWPNList));
            if(getSelectedCount() == 0)
                m_xfcp.setAuthMode(false);
            m_guisc.xsc.setFibreChannelProperties(m_xfcp);
            return m_guisc.setFCProperties();
        }

        public ImageIcon getClientIcon()
        {
            return iconClient;
        }

        /**
         * Rows outside the list return 0 instead of failing.
         */
        public int getAuthStatus( int row )
        {
            if(row >=0 && row < m_fcWWPNList.size())
            {
                FCWWPNInfo fcInf = (FCWWPNInfo)m_fcWWPNList.elementAt( row );
                return fcInf.m_authStatus;
            }
            return 0;
        }
    }

    void refreshSNSInfo(boolean reload)
    {
        AddClientDataSource.refreshSNSInfo(m_guisb, reload);
    }

//--------------------------------------------------------------------------//
    public boolean isClientAssigned()
    {
        // True only when the client has at least one assigned virtual device; a null or empty
        // device list gives false.
        if(m_guisc != null)
        {
            Vector devices = m_guisc.xsc.getAssignedVirtualDevices();
            return devices != null && devices.size() > 0;
        }
        return false;
    }
//------------------------------------  Panels ---------------------------------------//
    class SetFCClientAuthModePanel extends SetFCAuthModePanel
    {
        public SetFCClientAuthModePanel()
        {
            super(false);
        }

        /**
         * All values go into the working copy only; saveAuthModeInfo sends just the authentication
         * flag.
         */
        public void setAuthModeInfo(boolean bAuthMode, int heartbeatInterval, int heartbeatTimeout,
                int handshakeTimeout, int scsiTimeout, int authenticationGracePeriod)
        {
            m_xfcp.setAuthMode(bAuthMode);
            m_xfcp.setHeartbeatInterval(heartbeatInterval);
            m_xfcp.setHeartbeatTimeout(heartbeatTimeout);
            m_xfcp.setHandshakeTimeout(handshakeTimeout);
            m_xfcp.setScsiTimeout(scsiTimeout);
            m_xfcp.setAuthenticationGracePeriod(authenticationGracePeriod);
        }

        public boolean getAuthMode()
        {
            return m_xfcp.getAuthMode();
        }
        public int getHeartbeatInterval()
        {
            return m_xfcp.getHeartbeatInterval();
        }
        public int getHeartbeatTimeout()
        {
            return m_xfcp.getHeartbeatTimeout();
        }

        public int getHandshakeTimeout()
        {
            return m_xfcp.getHandshakeTimeout();
        }

        public int getScsiTimeout()
        {
            return m_xfcp.getScsiTimeout();
        }

        public int getAuthenticationGracePeriod()
        {
            return m_xfcp.getAuthenticationGracePeriod();
        }

        public int saveAuthModeInfo()
        {
            return m_guisc.setFCAuthMode(m_xfcp.getAuthMode());
        }

        public ImageIcon getClientIcon()
        {
            return iconClient;
        }
    }
//------------------------------------------------------------------------------------//
    class SetFCClientVSAOptionPanel extends SetFCVSAOptionPanel
    {
        public SetFCClientVSAOptionPanel()
        {
            super(false);
        }

        /**
         * Changes only the working copy; saveVSAOptionInfo copies the flag onto the client.
         */
        public void setVSAOptionInfo(boolean bVSAEnabled)
        {
            m_xfcp.setVSAEnabled(bVSAEnabled);
        }

        public boolean getVSAEnabled()
        {
            return m_xfcp.getVSAEnabled();
        }

        public int saveVSAOptionInfo()
        {
            m_guisc.xsc.getFibreChannelProperties().setVSAEnabled(getVSAEnabled());
            return m_guisc.setFCAuthMode(false);
        }

        public ImageIcon getClientIcon()
        {
            return iconClient;
        }
    }

    public class SetFCClientOptionPanel extends SetFCOptionPanel
    {
        public SetFCClientOptionPanel()
        {

        }
        public SetFCClientOptionPanel(boolean bWizardMode, XFibreChannelProperties xfcp)
        {
            // Passes whether the client already has virtual devices assigned, as worked out by
            // isClientAssigned.
            super(bWizardMode, xfcp, FCClientPropertyDialog.this.isClientAssigned());
        }

        public ImageIcon getClientIcon()
        {
            return iconClient;
        }

        /**
         * These setters write into the dialog's working copy, so the change check in
         * saveFCClientProperties compares them against the values captured at open.
         */
        public void setVSAEnabled(boolean bVSAEnabled)
        {
            FCClientPropertyDialog.this.m_xfcp.setVSAEnabled(bVSAEnabled);
        }

        public void setAS400Enabled(boolean bAS400Enabled)
        {
            FCClientPropertyDialog.this.m_xfcp.setAS400Enabled(bAS400Enabled);
        }

        public void setCelerraEnabled(boolean bCelerraEnabled)
        {
            FCClientPropertyDialog.this.m_xfcp.setCelerraEnabled(bCelerraEnabled);
        }

        public boolean isVSAEnabled()
        {
            return FCClientPropertyDialog.this.m_xfcp.getVSAEnabled();
        }

        public boolean isAS400Enabled()
        {
            return FCClientPropertyDialog.this.m_xfcp.getAS400Enabled();
        }

        public boolean isCelerraEnabled()
        {
            return FCClientPropertyDialog.this.m_xfcp.getCelerraEnabled();
        }

        /**
         * Copies the three option flags from the working copy into the client's current properties
         * before the call that sends them; its return value is treated as an error code, with 0
         * meaning success.
         */
        public int saveFCOptionInfo()
        {
            m_guisc.xsc.getFibreChannelProperties().setVSAEnabled(isVSAEnabled());
            m_guisc.xsc.getFibreChannelProperties().setAS400Enabled(isAS400Enabled());
            m_guisc.xsc.getFibreChannelProperties().setCelerraEnabled(isCelerraEnabled());
            return m_guisc.setFCAuthMode(false);
        }
    }


}
