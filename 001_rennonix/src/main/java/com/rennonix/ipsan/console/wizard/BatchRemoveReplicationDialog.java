package com.rennonix.ipsan.console.wizard;

import com.rennonix.ipsan.console.ConsoleFrame;
import com.rennonix.ipsan.console.accessiblity.AccessibilityPackage;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.FSVidsWrap;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.FSDirectionButton;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.console.wizard.common.SANResourceUtil;
import com.rennonix.ipsan.console.wizard.replication.ReplicationWizardStr;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.console.xmlnode.GuiReplicaResources;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.xmlconfig.BVirtualTapes;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.util.Enumeration;
import java.util.Vector;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.table.DefaultTableCellRenderer;

public class BatchRemoveReplicationDialog extends FSJDialog {

    static final int SMALL_ICON_WIDTH = 8;
    static final int SMALL_ICON_HEIGHT = 8;

    int DEFAULT_MARGIN = 20;

    boolean m_isFOR64KREPLICATION = false;
    FSVidsWrap m_FOR64KREPLICATION_vidsWrap = null;
    BVirtualTapes m_FOR64KREPLICATION_virtualTapes = new BVirtualTapes();
    XSANBridge m_FOR64KREPLICATION_xbge_primary = null;
    GuiNode m_FOR64KREPLICATION_guinode_virtualvault = null;
    comboServerActionListener m_FOR64KREPLICATION_comboserverActionListener = null;
    int m_FOR64KREPLICATION_isLibLevel = 0;

    AccessibilityPackage m_accPkg = ((ConsoleFrame) Global.frame).getAccessibilityPackage();

    BevelBorder bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED);
    EtchedBorder etchedBorderLowered = new EtchedBorder(EtchedBorder.LOWERED);

    Frame m_parent = null;

    JLabel lblSubTitle = new JLabel();
    JLabel lblServers = new JLabel();
    JComboBox comboServers = new JComboBox();
    JButton loginButton = new JButton(ReplicationWizardStr.btnLogin_text);
    JTextArea txtAreaRemoveOptionDesc = new JTextArea();
    JLabel lblRemoveOption = new JLabel();
    JButton btnDelete = new JButton();
    JButton btnPromote = new JButton();
    JLabel lblInstruction = new JLabel();
    JButton okButton = new JButton(ReplicationWizardStr.btnOK_text);
    JButton cancelButton = new JButton(ReplicationWizardStr.btnCancel_text);

    int m_nSelected = 0;
    JCheckBox m_chkboxSelection = new JCheckBox();

    DataTable tableResources = null;
    SelectionCellEditor cellEditorSelection = null;
    DataTable.SelectionCellRenderer cellRendererSelection = null;

    JScrollPane spane4Resources = null;
    JCheckBox chkboxListAll = new JCheckBox(ReplicationWizardStr.ShowAllResources_text);

    JButton btnSelectAll = new JButton();
    JButton btnDeSelectAll = new JButton();

    JLabel lblErrorLegend = new JLabel();


    JLabel lblNormalLegend = new JLabel();

    Color selectionBk_hasFocus = null;
    Color selectionBk_hasNoFocus = null;

    FSDirectionButton btnActionDetail = null;
    FSDirectionButton btnDisableDetail = null;

    AvailabilityCellRenderer availabilityCellRenderer = null;
    ActionDetailCellRenderer detailCellRenderer = null;

    GuiNode m_guiParent = null;
    GuiSANBridge m_guisb = null;
    boolean m_isPrimary = true;
    int m_resourceType = 0;

    serverInfo m_serverInfo = null;


    TaskProcessDialog m_removeTaskProcessDlg = null;
    TaskInfo[] m_removeTaskInfoList = null;

    /**
     * This stays canceled unless an operation completes and changes it.
     */
    int m_lastOperation = Global.OP_CANCELED;

    Vector m_serverList = null;
    Vector m_resourceList = null;
    Vector m_removeList = null;

    String m_strTitle = "";

    /**
     * Both sides start updatable. Only a successful login in loginToSelectedServer can clear one
     * of these flags.
     */
    boolean m_canUpdatePrimary = true;
    boolean m_canUpdateTarget = true;

    JRadioButton m_buttonOneTransaction = new JRadioButton();
    JRadioButton m_buttonMultiTransaction = new JRadioButton();
    ButtonGroup m_buttonGroup = new ButtonGroup();

    public class ActionDetailCellRenderer extends DefaultTableCellRenderer
    {
        JButton m_btnValue = null;

        public ActionDetailCellRenderer(JButton btn)
        {
            super();

            m_btnValue = btn;
        }

        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
        {
            // The button given to the constructor is overwritten on every paint. The row's
            // Selected column picks the enabled or disabled detail button, so that column must
            // hold a non-null Boolean.
            Boolean isResSelected = (Boolean) tableResources.getValueAt(row, tableResources.getColumnIndex(ReplicationWizardStr.ReplColumn_Selected));
            m_btnValue = isResSelected.booleanValue() ? btnActionDetail : btnDisableDetail;

            m_btnValue.repaint();
            return m_btnValue;
        }
    }



    public BatchRemoveReplicationDialog(Frame parentFrame, GuiNode guiParent, FSVidsWrap vidsWrap, XSANBridge bridge, int isLibLevel)
    {
		super(parentFrame, ReplicationWizardStr.RemoveReplications_title, true);

        m_FOR64KREPLICATION_vidsWrap = vidsWrap;
        m_FOR64KREPLICATION_xbge_primary = bridge;
        m_FOR64KREPLICATION_guinode_virtualvault = guiParent;
        // Only the constructors taking a vids list set this flag. The other two leave it false.
        m_isFOR64KREPLICATION = true;
        m_FOR64KREPLICATION_isLibLevel = isLibLevel;

        // An empty or missing vids list is treated like a null one, and the dialog is then forced
        // to library level (isLibLevel 1) whatever the caller passed.
        if(vidsWrap == null || vidsWrap.size() <= 0)
        {
            m_FOR64KREPLICATION_vidsWrap = null;
            m_FOR64KREPLICATION_isLibLevel = 1;
        }
        // If the virtual tape info fails to load, the constructor returns before any UI is built,
        // so the dialog stays empty.
        if(loadVirtualTapeInfo() != 0)
        {
            return;
        }

        if(guiParent != null)
        {
            FOR64KREPLICATION_initDialog(parentFrame, guiParent, true, 24);
        }
    }

    public BatchRemoveReplicationDialog(Frame parentFrame, GuiReplicaResources guirr, FSVidsWrap vidsWrap, XSANBridge bridge, int isLibLevel)
    {
        super(parentFrame, ReplicationWizardStr.RemoveReplications_title, true);

        m_FOR64KREPLICATION_vidsWrap = vidsWrap;
        m_FOR64KREPLICATION_xbge_primary = bridge;
        m_FOR64KREPLICATION_guinode_virtualvault = guirr;
        m_isFOR64KREPLICATION = true;
        m_FOR64KREPLICATION_isLibLevel = isLibLevel;

        if(vidsWrap == null || vidsWrap.size() <= 0)
        {
            m_FOR64KREPLICATION_vidsWrap = null;
            m_FOR64KREPLICATION_isLibLevel = 1;
        }
        if(loadVirtualTapeInfo() != 0)
        {
            return;
        }

        if(guirr != null)
        {
            // This passes the same side flag and resource type as the non-64K constructor for
            // replica resources below.
            FOR64KREPLICATION_initDialog(parentFrame, guirr, false, 31);
        }
    }

    public BatchRemoveReplicationDialog(Frame parentFrame, GuiReplicaResources guirr)
    {
		super(parentFrame, ReplicationWizardStr.RemoveReplications_title, true);

        if(guirr != null)
        {
            initDialog(parentFrame, guirr, false, 31);
        }
    }


    public BatchRemoveReplicationDialog(Frame parentFrame, GuiNode guiParent)
    {
		super(parentFrame, ReplicationWizardStr.RemoveReplications_title, true);

        if(guiParent != null)
        {
            int resType = getResourceTypeByGuiParent(guiParent);

            // A resource type of 3 opens the dialog with the side flag false, as the
            // replica-resources constructor does; every other type passes true.
            initDialog(parentFrame, guiParent, (resType != 3), resType);
        }
    }

    String getResourceTypeStr(int resourceType)
    {
        return SANResourceUtil.getResourceTypeDisplayString(resourceType);
    }

    boolean isValidString(String str)
    {
        if((str != null) && (str.length() > 0))
        {
            return true;
        }
        return false;
    }

    /**
     * A null name and an empty name compare equal. One empty name and one non-empty name never
     * match.
     */
    boolean isSameServerName(String srcServerName, String tgtServerName)
    {
        if(isValidString(srcServerName) && isValidString(tgtServerName))
        {
            return srcServerName.equals(tgtServerName);
        }
        else if(!isValidString(srcServerName) && !isValidString(tgtServerName))
        {
            // Both names empty: both refer to the local server.
            return true;
        }
        return false;
    }

    boolean isServerInTheList(Vector serverList, serverInfo sInf)
    {
        // A null or empty list never contains the server, so the first server found is always
        // added.
        if(serverList == null || serverList.size() == 0)
        {
            return false;
        }

        for(int i = 0; i < serverList.size(); ++i)
        {
            serverInfo sInfNext = (BatchRemoveReplicationDialog.serverInfo) serverList.elementAt(i);

            if(isSameServerName(sInfNext.serverName, sInf.serverName))
            {
                return true;
            }
        }
        return false;
    }

    // Looks up a server in m_serverList; the "no remote server" label matches the empty (local) name.
    serverInfo findServerInfo(String serverName)
    {
        if(m_serverList == null || m_serverList.size() == 0 || serverName == null)
        {
            return null;
        }

        String tgtServerName = serverName;
        if((tgtServerName != null) && tgtServerName.equals(ReplicationWizardStr.NoRemoteServer_text))
        {
            tgtServerName = "";
        }

        for(int i = 0; i < m_serverList.size(); ++i)
        {
            serverInfo sInf = (BatchRemoveReplicationDialog.serverInfo) m_serverList.elementAt(i);

            if(isSameServerName(sInf.serverName, tgtServerName))
            {
                return sInf;
            }
        }
        return null;
    }

    // Login to the server selected in the server list.
    boolean loginToSelectedServer()
    {
        // With no selection, this returns before m_serverInfo or either update flag is touched.
        if((comboServers == null) || (comboServers.getSelectedIndex() < 0))
        {
            return false;
        }

        m_serverInfo = findServerInfo((String) comboServers.getSelectedItem());

        // If the selected name has no entry in m_serverList, m_serverInfo becomes null and the
        // login counts as failed.
        boolean isLoginOk = (m_serverInfo != null) ? m_serverInfo.loginToServer() : false;

        if(m_isPrimary)
        {
            // A failed login leaves the other side's update flag true, so it does not block
            // updates. Only a successful login replaces the flag with the server's own permission.
            m_canUpdateTarget = isLoginOk ? m_serverInfo.canUpdateReplConfig() : true;
        }
        else
        {
            m_canUpdatePrimary = isLoginOk ? m_serverInfo.canUpdateReplConfig() : true;
        }

        return isLoginOk;
    }

    boolean loadServerList(String resTypeStr)
    {
		// Collect the servers in a background task.
        Object args[] =
        {
        resTypeStr
        };

        // The task processor is given the method by name with one String argument, so renaming
        // _loadServerList or changing its parameters breaks this call.
        GuiUtil.invokeDefaultTaskProcessor(this, "_loadServerList", args, m_strTitle, ReplicationWizardStr.LoadingServers_text);

        // m_serverList stays null when no device qualified, because it is only created once the
        // first server is added.
        if (m_serverList == null || m_serverList.size() == 0)
        {
            JOptionPane.showMessageDialog(m_parent,
                                          Util.formatMessage(ReplicationWizardStr.NoReplicationToBeRemoved_text, resTypeStr, "\t"),
                                          m_strTitle,
                                          JOptionPane.ERROR_MESSAGE);
            return false;
        }

        Debug.out(3L, "loadServerList=", "serverList.size()=" + m_serverList.size());
        return true;
    }

    public Integer _loadServerList(String resTypeStr)
    {
		serverInfo sInf = null;

		Enumeration enumVDs = enumVirtualDevs(m_guiParent);

        while (enumVDs.hasMoreElements())
        {
			XVirtualDev xvd = (XVirtualDev) enumVDs.nextElement();
			Debug.out(3L, "loadServerList", "xvd=" + xvd);

            // Only devices that are replication sources or replicas contribute a server. All
            // others are skipped.
            if(!xvd.isReplicationEnabled() && !xvd.isReplica())
            {
                continue;
            }

            sInf = null;

            if(xvd.isReplica())
            {
                if(xvd.getRemoteAccessedDisk() != null)
                {
                    sInf = new serverInfo(xvd.getRemoteAccessedDisk().getServerName(), xvd.getRemoteAccessedDisk().getServerAlias(), null);
                }
                else
                {
                    // A replica with no remote accessed disk is listed under the empty (local)
                    // name. findServerInfo maps the "no remote server" label back to this entry.
                    sInf = new serverInfo("", "", null);
                }
            }
            else
            {
                // A source device with no remote data set adds no server.
                if(xvd.getRemoteDataSet() != null)
                {
                    sInf = new serverInfo(xvd.getRemoteDataSet().getServerName(), xvd.getRemoteDataSet().getServerAlias(), null);
                }
            }

            // Servers are de-duplicated by name only, so the alias of the first device seen for a
            // server is the one kept.
            if((sInf != null) && !isServerInTheList(m_serverList, sInf))
            {
                if(m_serverList == null)
                {
                    m_serverList = new Vector();
                }
                m_serverList.add(sInf);
            }
        }
        // This always reports 0. The caller relies on m_serverList, not on this value, to detect
        // an empty result.
        return new Integer(0);
    }

}
