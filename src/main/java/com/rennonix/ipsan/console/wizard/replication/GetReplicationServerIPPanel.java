/*
 * Collects the target replication server's IP address, plus a port, either as one step of a wizard
 * or inside a standalone dialog. The constructor builds the GridBag layout and seeds the fields
 * from its arguments. init binds the controller's data source, which refreshData then uses to fill
 * the server name and IP, reveal group snapshot details and lock the IP field when needed. goNext
 * validates the entry, passes IP and port to the data source in wizard mode, and picks the
 * following panel. init must run before refreshData or goNext, because both dereference the data
 * source it sets.
 */
package com.rennonix.ipsan.console.wizard.replication;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.help.SupportContextHelp;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.widget.NumericTextField;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.IPanelDispatcher;
import com.rennonix.ipsan.console.wizard.common.IReplicationPolicyDataSource;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;

import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class GetReplicationServerIPPanel extends ActionPanel implements SupportContextHelp {
    static final int MAX_LOG_LEVEL = 10;
    static final int MAX_INTERVAL = 100000;

    static final int TEXTFIELD_WIDTH = 120;
    static final int TEXTFIELD_HEIGHT = 20;
    static final int DEFAULT_SERVER_PORT = 11577;
    /**
     * Declare GUI variables
     */
    JLabel lblSubTitle = new JLabel();
    JLabel lblClickNext = new JLabel();
    JLabel lblTargetServerNameTag = new JLabel();
    JLabel lblTargetServerName = new JLabel();
    JLabel lblTargetServerIP = new JLabel();
    JPanel panelTargetServerIP = new JPanel();
    JTextField txtFldTargetServerIP = new JTextField();
    JLabel lblTargetServerPort = new JLabel();
    /**
     * Starts at the default port 11577; the constructor later overwrites the text with the port it
     * was given.
     */
    NumericTextField numFldTargetServerPort = new NumericTextField(DEFAULT_SERVER_PORT, 4);
    JTextArea txtAreaDescForTargetServerIP = new JTextArea();
    JTextArea txtAreaGroupInfo = new JTextArea();
    JTextArea txtAreaGroupMembers = new JTextArea();
    JScrollPane spaneGroupMembers = null;

    /**
     * Declare global variables here
     */
    IReplicationPolicyDataSource m_SANDataSource = null;

    /**
     * Holds the constructor's IP until goNext replaces it with the trimmed field text;
     * getTargetServerIP returns this value, so outside wizard mode the caller reads the result
     * here.
     */
    String m_strTargetServerIP = "";
    int m_nServerPort = 0;

    boolean m_bWizardMode = true;
    Dialog m_parentDlg = null;

    /**
     * Default routes; a data source implementing IPanelDispatcher can override them in goBack and
     * goNext, and setPrevPanel/setNextPanel replace them.
     */
    String m_strPrevPanel = "SelReplicationServerPanel";
    String m_strNextPanel = "SetServerScriptsPanel";

    JPanel pnlServerScripts = null;


    /**
     * Constructor
     */
    public GetReplicationServerIPPanel() {
        // Wizard mode with no parent dialog, an empty IP and server name, and the default port.
        this("","",DEFAULT_SERVER_PORT,true,null);
    }

    /**
     * Description: Allow the user to enter the target server IP.
     */
    public GetReplicationServerIPPanel(String strIP,String strServerName,int nPort,boolean bWizardMode,Dialog parentDlg) {
        setPanelDefault();

        m_strTargetServerIP = strIP;
        m_nServerPort = nPort;
        m_bWizardMode = bWizardMode;
        m_parentDlg = parentDlg;

        int nextRow = 0;
        int row = 0;

        /**
         * Panel Sub-Title
         */
        lblSubTitle.setText(ReplicationWizardStr.lblSubTitleGetServerIP_text);
        // A gridwidth of 0 equals GridBagConstraints.REMAINDER, so the subtitle spans the rest of
        // its row.
        add(lblSubTitle,new GridBagConstraints(0, nextRow++, 0, 1, 1.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10,30,0,0), 0, 0));
        lblSubTitle.setForeground(getInstructionColor());
        lblSubTitle.setFont(getInstructionFont());
        lblSubTitle.setOpaque(false);

        /**
         * Target Server IP
         */
        JPanel pnlTargetServerIP = new JPanel() {
            public Insets getInsets() {
                return new Insets(1, 2, 1, 2);
            }
        };
        pnlTargetServerIP.setLayout(new GridBagLayout());
        pnlTargetServerIP.setOpaque(true);
        pnlTargetServerIP.setBorder(etchedBorderLowered);
        pnlTargetServerIP.setFont(getInfoFont());
        pnlTargetServerIP.setForeground(getInfoColor());
        add(pnlTargetServerIP, new GridBagConstraints(0, (nextRow++), 0, 1,
            1.0, 1.0, GridBagConstraints.WEST,
            GridBagConstraints.BOTH, new Insets(6, 30, 8, 30), 0, 0));

            /*
             * Target Server Name
             */
        lblTargetServerNameTag.setText(ReplicationWizardStr.ReplicationTargetServer_text);
        pnlTargetServerIP.add(lblTargetServerNameTag, new GridBagConstraints(0, row, 1, 1,
        0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 30, 0, 0), 0, 0));
        lblTargetServerNameTag.setForeground(getInfoColor());
        lblTargetServerNameTag.setFont(getInfoFont());

        lblTargetServerName.setText(strServerName);
        pnlTargetServerIP.add(lblTargetServerName, new GridBagConstraints(1, row++, 1, 1,
        0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 0, 0, 0), 0, 0));
        lblTargetServerName.setForeground(getInfoColor());
        lblTargetServerName.setFont(getInfoFont());

            /*
             * Target Server IP
             */

        lblTargetServerIP.setText(ReplicationWizardStr.lblTargetServerIP_text);
        pnlTargetServerIP.add(lblTargetServerIP, new GridBagConstraints(0, row, 1, 1,
        0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 30, 0, 0), 0, 0));
        lblTargetServerIP.setForeground(getInfoColor());
        lblTargetServerIP.setFont(getInfoFont());

        txtFldTargetServerIP.setBorder(bevelBorderLowered);
        txtFldTargetServerIP.setText(m_strTargetServerIP);

        // ipadx adds TEXTFIELD_WIDTH (120) pixels to the text field's minimum width so an IP
        // address fits without being clipped.
        pnlTargetServerIP.add(txtFldTargetServerIP, new GridBagConstraints(1, row++, 1, 1, 0.0,
        0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 0, 0, 0), TEXTFIELD_WIDTH, 0));

            /*
             * Target Server Port
             */

        lblTargetServerPort.setText(ReplicationWizardStr.lblTargetServerPort_text);
        pnlTargetServerIP.add(lblTargetServerPort, new GridBagConstraints(0, row, 1, 1,
        0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 30, 0, 0), 0, 0));
        lblTargetServerPort.setForeground(getInfoColor());
        lblTargetServerPort.setFont(getInfoFont());

        // ipadx 40 widens the numeric port field beyond its minimum size.
        pnlTargetServerIP.add(numFldTargetServerPort, new GridBagConstraints(1, row++, 1, 1, 0.0,
        0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 40, 0));
        // Shows the port passed in, for example 11577 when the no-argument constructor is used.
        numFldTargetServerPort.setText(String.valueOf(m_nServerPort));

            /*
             * Text Description: Instructions for entering Target Server IP
             */

        WizardUtil.setTextAreaProperties(txtAreaDescForTargetServerIP,
            ReplicationWizardStr.txtAreaDescForTargetServerIP_text, getInstructionFont(),
            getInstructionColor());
        pnlTargetServerIP.add(txtAreaDescForTargetServerIP, new GridBagConstraints(0, (row++),
            0, 1, 1.0, 1.0,
            GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(4, 30, 8, 30), 0, 0));

        /**
         * Text Area: Group snapshot info
         */
        WizardUtil.setTextAreaProperties(txtAreaGroupInfo,"",getInfoFont(),getInfoColor());
        add(txtAreaGroupInfo, new GridBagConstraints(0, (nextRow++), 2, 1,
        1.0, 0.0, GridBagConstraints.WEST,
        GridBagConstraints.HORIZONTAL, new Insets(2, 30, 0, 30), 0, 0));
        /**
         * Text Area: Group snapshot members
         */
        WizardUtil.setTextAreaProperties(txtAreaGroupMembers,"",getInstructionFont(),getInstructionColor());
        // Only the scroll pane is added to the layout, so the members text scrolls inside it.
        spaneGroupMembers=new JScrollPane(txtAreaGroupMembers);
        add(spaneGroupMembers, new GridBagConstraints(0, (nextRow++), 0, 1,
        1.0, 1.0, GridBagConstraints.WEST,
        GridBagConstraints.BOTH, new Insets(2, 30, 8, 30), 0, 0));

            /*
             * FINALLY: Click on Next to Start
             */
        if (m_bWizardMode) {
            lblClickNext.setText(WizardBaseStr.lblClickNext_text);
            add(lblClickNext, new GridBagConstraints(0, (row++), 0, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 30, 2, 10), 0, 0));
            lblClickNext.setForeground(getInfoColor());
            lblClickNext.setFont(getInstructionFont());
        }

        // The port controls are hidden, yet goNext still parses the hidden field, so the port
        // given to the constructor is the one submitted.
        lblTargetServerPort.setVisible(false);
        numFldTargetServerPort.setVisible(false);

        spaneGroupMembers.setVisible(false);
        txtAreaGroupInfo.setVisible(false);
        txtAreaGroupMembers.setVisible(false);

        if (m_strTargetServerIP != null && m_strTargetServerIP.length() > 0) {
            if (m_strTargetServerIP.equals("127.0.0.1")) {
                txtFldTargetServerIP.setEnabled(false);
                txtAreaDescForTargetServerIP.setText(ReplicationWizardStr.txtAreaDescForTargetServerIP4Local_text);
            }
            else {
                txtAreaDescForTargetServerIP.setText(ReplicationWizardStr.txtAreaDescForTargetServerIP_text);
            }
        }
    }
    public boolean hasHeader() {
        return true;
    }
    public String getHeading() {
        return ReplicationWizardStr.lblHeadingGetServerlIP_text;
    }
    public String getSubHeading() {
        return ReplicationWizardStr.lblSubHeadingGetServerIP_text;
    }
    public String getIconName() {
        return "GetServerIP.gif";
    }

    /**
     * Disables the IP field while group info is shown and re-enables it otherwise. When shown, it
     * loads the snapshot summary and member list from the data source, hides the summary and
     * scroll pane if the member list is empty, and otherwise selects its first ten characters.
     * Requires init to have set m_SANDataSource whenever bShow is true.
     */
    void showGroupInfo(boolean bShow) {
        spaneGroupMembers.setVisible(true);
        txtAreaGroupInfo.setVisible(true);
        txtAreaGroupMembers.setVisible(true);
        txtFldTargetServerIP.setEnabled(!bShow);
        spaneGroupMembers.setVisible(bShow);
        if (!bShow)
            return;
        txtAreaGroupInfo.setText(m_SANDataSource.getGroupSnapshotInfo());
        txtAreaGroupMembers.setText(m_SANDataSource.getGroupSnapshotMembers(true));

        // An empty member list means there is nothing to show, so the info text and the scroll
        // pane are both hidden again.
        if (txtAreaGroupMembers.getText().length() == 0) {
            txtAreaGroupInfo.setVisible(false);
            spaneGroupMembers.setVisible(false);
        }
        else
            txtAreaGroupMembers.select(0,10);
    }
    /**
     * Description:Initialize current wizard panel
     */

    public void init(WizardController theController) {
        super.init(theController);
        // Throws ClassCastException if the controller's data source does not implement
        // IReplicationPolicyDataSource.
        m_SANDataSource = (IReplicationPolicyDataSource)m_controller.getDataSource();
        ImageIcon iconLogin = Gallery.getImageIcon("tree_server_logged_in.gif");
        lblSubTitle.setIcon(iconLogin);
    }
    /**
     * Description: UI Refresh
     */
    public void refreshData(boolean bBackward) {
        super.refreshData(bBackward);
        lblTargetServerName.setText(m_SANDataSource.getTargetServerName());

        // An IP already stored in the data source takes precedence; the data source's default IP
        // is used only when it returns null.
        String strServerIP = m_SANDataSource.getTargetServerIP();
        if (strServerIP != null)
            txtFldTargetServerIP.setText(strServerIP);
        else
            txtFldTargetServerIP.setText(m_SANDataSource.getDefaultTargetServerIP());

        // Group info is shown, and IP editing locked, when the data source reports that either the
        // target server cannot be selected or the policy cannot be modified.
        showGroupInfo(!m_SANDataSource.canSelectTargetServer() || !m_SANDataSource.canModifyPolicy()?true : false);


        // A restricted IP disables the field even when group info is hidden.
        if (m_SANDataSource.isTargetServerIPRestricted())
            txtFldTargetServerIP.setEnabled(false);

        if (txtFldTargetServerIP.isEnabled() || !txtFldTargetServerIP.getText().equals("127.0.0.1"))
            txtAreaDescForTargetServerIP.setText(ReplicationWizardStr.txtAreaDescForTargetServerIP_text);
        else
            txtAreaDescForTargetServerIP.setText(ReplicationWizardStr.txtAreaDescForTargetServerIP4Local_text);


        // Focus moves to the IP field only when arriving forward and the field is editable.
        if (!bBackward && txtFldTargetServerIP.isEnabled())
            txtFldTargetServerIP.requestFocus();
    }
    /**
     * Description:Get the name of current panel
     */
    public String getName() {
        return "GetReplicationServerIPPanel";
    }
    /**
     * Description: Handle event:  click on Back button.
     * Return name of previous panel you wanna show
     */
    public String goBack() {
        if (m_SANDataSource instanceof IPanelDispatcher)
            return ((IPanelDispatcher)m_SANDataSource).getPrevPanel(getName(), m_strPrevPanel);
        else
            return m_strPrevPanel;
    }

    /**
     * Description: Handle event:  click on Next button.
     * Return name of next panel you wanna show
     */
    public String goNext() {
        m_strTargetServerIP = txtFldTargetServerIP.getText().trim();
        // The port is parsed before the IP is checked; text that is not an integer makes
        // Integer.parseInt throw NumberFormatException.
        m_nServerPort = Integer.parseInt(numFldTargetServerPort.getText().trim());

        // Whitespace-only input counts as empty because the text was trimmed first.
        if (m_strTargetServerIP.length() == 0) {
            // The error message is owned by the wizard dialog in wizard mode and by the parent
            // dialog otherwise.
            Dialog dlg = m_bWizardMode? m_controller.getWizardDialog() : m_parentDlg;
            JOptionPane.showMessageDialog(dlg,
                ReplicationWizardStr.EnterTargetServerIP_text, dlg.getTitle(), JOptionPane.ERROR_MESSAGE);

            txtFldTargetServerIP.requestFocus();
            return null;
        }
        if (m_bWizardMode) {
            // Only wizard mode sends the IP and port to the data source; a nonzero result keeps
            // the user on this panel, with the data source's last error message shown if it is
            // non-empty.
            int err = m_SANDataSource.setServerIP(m_strTargetServerIP, m_nServerPort, m_controller.getWizardDialog());
            if (err != 0) {
                String errMsg = m_SANDataSource.getLastErrorMessage();
                if (errMsg != null && errMsg.length() > 0) {
                    JOptionPane.showMessageDialog(m_bWizardMode? m_controller.getWizardDialog() : m_parentDlg, errMsg,
                        m_controller.getWizardDialog().getTitle(), JOptionPane.ERROR_MESSAGE);
                }
                return null;
            }
        }

        // A dispatching data source decides the route first; otherwise the scripts panel is chosen
        // when primary or target scripts are supported, and m_strNextPanel is used when neither
        // is.
        if (m_bWizardMode) {
            if (m_SANDataSource instanceof IPanelDispatcher)
                return ((IPanelDispatcher)m_SANDataSource).getNextPanel(getName(), m_strNextPanel);
            if (m_SANDataSource.supportPrimaryScripts() || m_SANDataSource.supportTargetScripts())
                return "GetServerScriptsPanel";
            else
                return m_strNextPanel;
        }
        else
            return "";
    }

    public String getTargetServerIP() { return m_strTargetServerIP;}
    public int getServerPort() { return m_nServerPort;}

    public String getText4Back() { return  WizardBaseStr.btnBack_text; }
    public String getText4Next() { return  WizardBaseStr.btnNext_text; }
    public String getText4Final() { return  WizardBaseStr.btnCancel_text; }

    public void setNextPanel(String strNextPanel) { m_strNextPanel = strNextPanel;}
    public void setPrevPanel(String strPrevPanel) { m_strPrevPanel = strPrevPanel; }
    public void setResourceIcon(ImageIcon icon) {
        lblSubTitle.setIcon(icon);
    }
	/**
	 * Builds the help location from the global help directory and file name plus a fixed anchor
	 * within that file.
	 */
	public String contextHelpURL()
	{
		return Global.contextSensitiveHelpDirectory + "/" + Global.vtlHelpFile + "#3486449";
	}

}
