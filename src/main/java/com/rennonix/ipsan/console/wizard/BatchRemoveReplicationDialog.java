/*
 * Runs a modal Swing dialog that lists the replicated resources shared with one partner server.
 * The user ticks rows and picks, for each row, whether the replica is promoted (converted) or
 * deleted, and the dialog then carries out the removals. Two modes share the widgets: the
 * constructors that take only a node work on virtual devices, while the ones that take a tape ID
 * wrapper and a bridge set m_isFOR64KREPLICATION and work on virtual tapes loaded in a background
 * task. In both modes the server list fills the combo box, loginToSelectedServer sets
 * m_serverInfo, and the resource loader builds one info object per replication pair into
 * m_resourceList, which getResourceList turns into table rows whose last cell holds the info
 * object itself. The OK button gathers the ticked rows into m_removeList, asks for confirmation,
 * runs task dialogs that update the target and primary servers between begin and end transaction
 * calls, and reports which rows finished on both sides.
 */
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
import com.rennonix.ipsan.console.chart.ColorTable;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.console.xmlnode.ConfirmDialog;
import com.rennonix.ipsan.util.ConsoleFontTable;
import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionListener;
import javax.swing.ImageIcon;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.widget.FSJOptionPane;
import com.rennonix.ipsan.console.widget.InfoDialog;
import com.rennonix.ipsan.console.xmlnode.XmlNodeStr;
import com.rennonix.ipsan.util.IPStorError;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import javax.swing.AbstractCellEditor;
import javax.swing.DefaultCellEditor;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumnModel;
import com.rennonix.ipsan.console.wizard.common.IPStorServerList;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroup;
import java.awt.Font;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import javax.swing.JComponent;
import javax.swing.border.EmptyBorder;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.wizard.common.ServerResources;
import com.rennonix.ipsan.console.wizard.createres.CreateResourceStr;
import com.rennonix.ipsan.console.xmlnode.GuiNASResources;
import com.rennonix.ipsan.console.xmlnode.GuiSANResources;
import com.rennonix.ipsan.console.xmlnode.GuiVirtualTapeLibrary;
import com.rennonix.ipsan.console.xmlnode.GuiVirtualVault;
import com.rennonix.ipsan.xmlconfig.BVirtualTape;
import com.rennonix.ipsan.xmlconfig.XDeviceResources;
import java.awt.Dialog;
import javax.swing.SwingConstants;
import com.rennonix.ipsan.console.xmlnode.BVTapeUtil;
import com.rennonix.ipsan.console.widget.IterateTaskProcessDialog;
import com.rennonix.ipsan.util.ErrMsgStr;

/**
 * Keeps the state both modes share: the chosen server, the cached resource rows, the removal list,
 * and the bridges picked for the primary and target sides. The active mode decides whether list
 * entries are replInfo or FOR64KREPLICATION_replInfo objects.
 */
public class BatchRemoveReplicationDialog extends FSJDialog {

    static final int SMALL_ICON_WIDTH = 8;
    static final int SMALL_ICON_HEIGHT = 8;

    /**
     * Left and right padding in pixels for the table panel rows. ReplicationActionDialog reads it
     * through the outer instance, and description rows add 25 to it to indent under their heading.
     */
    int DEFAULT_MARGIN = 20;

    /**
     * Set true only by the two constructors that take a tape ID wrapper. refreshDetailColumn,
     * cleanupResourceList, refreshResourceList, the selection editor and the cell renderers branch
     * on it to treat list entries as tape pairs.
     */
    boolean m_isFOR64KREPLICATION = false;
    /**
     * Tape IDs that limit which tapes are loaded when m_FOR64KREPLICATION_isLibLevel is 0. The
     * constructors reset it to null when it is null or empty.
     */
    FSVidsWrap m_FOR64KREPLICATION_vidsWrap = null;
    /**
     * Tapes under the node, replaced by loadVirtualTapesInfoRPC. Both the tape server list and the
     * tape resource list enumerate it, so it must be loaded before either of them runs.
     */
    BVirtualTapes m_FOR64KREPLICATION_virtualTapes = new BVirtualTapes();
    XSANBridge m_FOR64KREPLICATION_xbge_primary = null;
    /**
     * Node whose tapes are loaded; it holds either the GuiNode or the GuiReplicaResources passed
     * to the tape constructors.
     */
    GuiNode m_FOR64KREPLICATION_guinode_virtualvault = null;
    /**
     * Kept so FOR64KREPLICATION_getAllServerAndTapeInfo_afterButtonOK can detach it while it
     * empties and refills the combo box. Without that, each programmatic change would fire a
     * server switch.
     */
    comboServerActionListener m_FOR64KREPLICATION_comboserverActionListener = null;
    /**
     * A value of 0 loads only the tapes named in the ID wrapper; any other value loads every tape
     * under the node. The constructors force 1 when the wrapper is empty.
     */
    int m_FOR64KREPLICATION_isLibLevel = 0;

    /**
     * Cast of Global.frame taken at construction, so the frame must already be a ConsoleFrame. It
     * supplies the table's no-highlight background color.
     */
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
    /**
     * Editor component for the selection column; its action listener refreshes the button states
     * after each tick.
     */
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

    /**
     * Return values of DataTable.setSelectionBackground for the focused and unfocused cases, kept
     * and handed to the selection renderer's setSelectionBackgrounds once the table colors are
     * set.
     */
    Color selectionBk_hasFocus = null;
    Color selectionBk_hasNoFocus = null;

    /**
     * Two alike direction buttons used as the rendered component of the detail column: the enabled
     * one for ticked rows and the disabled one for the rest. Only btnActionDetail has a click
     * listener and is given to the detail cell editor.
     */
    FSDirectionButton btnActionDetail = null;
    FSDirectionButton btnDisableDetail = null;

    AvailabilityCellRenderer availabilityCellRenderer = null;
    ActionDetailCellRenderer detailCellRenderer = null;

    /**
     * Node the dialog was opened on. enumVirtualDevs and the subtitle wording depend on its class,
     * and show() refuses to display the dialog while it is null.
     */
    GuiNode m_guiParent = null;
    /**
     * Bridge of the server that owns m_guiParent. serverInfo.loginToServer looks up partner
     * servers relative to its xsb, and the OK handlers ask it about configuration changes.
     */
    GuiSANBridge m_guisb = null;
    /**
     * True when the local devices are primaries and the partner holds the replicas. It decides
     * which side of each pair is local and which bridge becomes primary or target at removal time.
     */
    boolean m_isPrimary = true;
    /**
     * Resource type set by the constructor: 1, 2, 24 or 31. A value of 0 makes both init methods
     * return before building anything, and supportServerReplicationRemoval accepts only 24 or 31.
     */
    int m_resourceType = 0;

    /**
     * Partner server currently chosen in the combo box. loginToSelectedServer replaces it,
     * possibly with null when the combo text matches no entry, and the resource loaders return
     * false while it is null.
     */
    serverInfo m_serverInfo = null;


    TaskProcessDialog m_removeTaskProcessDlg = null;
    TaskInfo[] m_removeTaskInfoList = null;

    int m_lastOperation = Global.OP_CANCELED;

    /**
     * serverInfo entries, one per distinct server name. The device-mode loader creates the list
     * lazily and appends to it, so it stays null when no replication is found.
     */
    Vector m_serverList = null;
    /**
     * Cached info objects for the current server: replInfo in device mode and
     * FOR64KREPLICATION_replInfo in tape mode. The loaders rebuild it, getResourceList reads it,
     * and cleanup ends each entry's dialog before emptying it.
     */
    Vector m_resourceList = null;
    /**
     * Info objects of the rows ticked when OK was pressed, with their action codes refreshed from
     * the Action column. The removal code reads it and empties it after showing results.
     */
    Vector m_removeList = null;

    String m_strTitle = "";

    /**
     * License result for the partner side, true until a successful login says otherwise. When
     * m_canUpdateTarget is false and m_isPrimary is set, every new row's action is forced to
     * delete and the Delete and Convert buttons are disabled.
     */
    boolean m_canUpdatePrimary = true;
    boolean m_canUpdateTarget = true;

    /**
     * Choice between one transaction for the whole run and one transaction per tape. The buttons
     * are shown and consulted only when Global.batchReplicationRemoveMultiTransaction is set.
     */
    JRadioButton m_buttonOneTransaction = new JRadioButton();
    JRadioButton m_buttonMultiTransaction = new JRadioButton();
    ButtonGroup m_buttonGroup = new ButtonGroup();

    /**
     * Draws the detail column as a button whose look follows the row's selection tick rather than
     * the cell value.
     */
    public class ActionDetailCellRenderer extends DefaultTableCellRenderer
    {
        JButton m_btnValue = null;

        public ActionDetailCellRenderer(JButton btn)
        {
            super();

            m_btnValue = btn;
        }

        /**
         * Reads the Selected column for this row and returns the enabled button for ticked rows
         * and the disabled one otherwise. The same two instances are painted for every cell, as
         * Swing renderers are, so the field only keeps the last choice.
         */
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
        {
            Boolean isResSelected = (Boolean) tableResources.getValueAt(row, tableResources.getColumnIndex(ReplicationWizardStr.ReplColumn_Selected));
            m_btnValue = isResSelected.booleanValue() ? btnActionDetail : btnDisableDetail;

            m_btnValue.repaint();
            return m_btnValue;
        }
    }



    /**
     * Tape-mode entry for a library or vault node. It loads the tapes in a background task, then
     * builds the dialog with the local tapes as primaries and resource type 24, and shows it.
     */
    public BatchRemoveReplicationDialog(Frame parentFrame, GuiNode guiParent, FSVidsWrap vidsWrap, XSANBridge bridge, int isLibLevel)
    {
		super(parentFrame, ReplicationWizardStr.RemoveReplications_title, true);

        m_FOR64KREPLICATION_vidsWrap = vidsWrap;
        m_FOR64KREPLICATION_xbge_primary = bridge;
        m_FOR64KREPLICATION_guinode_virtualvault = guiParent;
        m_isFOR64KREPLICATION = true;
        m_FOR64KREPLICATION_isLibLevel = isLibLevel;

        // An absent or empty ID list means the whole node is loaded, so the wrapper is dropped and
        // the level switches to 1.
        if(vidsWrap == null || vidsWrap.size() <= 0)
        {
            m_FOR64KREPLICATION_vidsWrap = null;
            m_FOR64KREPLICATION_isLibLevel = 1;
        }
        // A nonzero result from loadVirtualTapeInfo leaves the dialog unbuilt and hidden.
        if(loadVirtualTapeInfo() != 0)
        {
            return;
        }

        if(guiParent != null)
        {
            // When FOR64KREPLICATION_initDialog completes, it makes this modal dialog visible, so
            // the constructor does not return until the user closes the dialog.
            FOR64KREPLICATION_initDialog(parentFrame, guiParent, true, 24);
        }
    }

    /**
     * Tape-mode entry for a replica-resources node. The local tapes are the replicas, so isPrimary
     * is false and the type is 31.
     */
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
            FOR64KREPLICATION_initDialog(parentFrame, guirr, false, 31);
        }
    }

    /**
     * Device-mode entry for replica resources: the local devices are replicas and the type is 31.
     * The caller shows the dialog, and show() keeps it hidden if initialization stopped early.
     */
    public BatchRemoveReplicationDialog(Frame parentFrame, GuiReplicaResources guirr)
    {
		super(parentFrame, ReplicationWizardStr.RemoveReplications_title, true);

        if(guirr != null)
        {
            initDialog(parentFrame, guirr, false, 31);
        }
    }


    /**
     * Device-mode entry for other nodes. The type comes from the node's class, and a 0 makes
     * initDialog return at once, so show() keeps the dialog hidden.
     */
    public BatchRemoveReplicationDialog(Frame parentFrame, GuiNode guiParent)
    {
		super(parentFrame, ReplicationWizardStr.RemoveReplications_title, true);

        if(guiParent != null)
        {
            int resType = getResourceTypeByGuiParent(guiParent);

            initDialog(parentFrame, guiParent, (resType != 3), resType);
        }
    }

    String getResourceTypeStr(int resourceType)
    {
        // Display name for the type, used in the headings, the legends and the error text.
        return SANResourceUtil.getResourceTypeDisplayString(resourceType);
    }

    boolean isValidString(String str)
    {
        // True only for a non-null, non-empty string; null and empty both count as no server name.
        if((str != null) && (str.length() > 0))
        {
            return true;
        }
        return false;
    }

    boolean isSameServerName(String srcServerName, String tgtServerName)
    {
        // Names are compared with String.equals, so case matters. A null name and an empty name
        // match each other, but an empty name never matches a real one: (empty, null) gives true,
        // and (host, empty) gives false.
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
        // Matches by name only and ignores the alias; a null or empty list has no members. The
        // loaders use it to keep the server list free of duplicate names.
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
        // Returns null for an empty list or a null name. Otherwise it turns the combo label for no
        // remote server back into the empty name stored for local replicas, then returns the first
        // entry with that name.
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
        // With no selection nothing changes, m_serverInfo included, and the result is false.
        if((comboServers == null) || (comboServers.getSelectedIndex() < 0))
        {
            return false;
        }

        // m_serverInfo is replaced even when the lookup gives null; the following resource load
        // then finds no rows.
        m_serverInfo = findServerInfo((String) comboServers.getSelectedItem());

        boolean isLoginOk = (m_serverInfo != null) ? m_serverInfo.loginToServer() : false;

        // The partner's license check is stored for the partner's role: the target when local
        // devices are primaries, the primary otherwise. A failed login keeps the flag true, so the
        // options stay enabled.
        if(m_isPrimary)
        {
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

        // The method named by string runs in a task dialog and fills m_serverList. Its result is
        // not checked here; only the list contents are.
        GuiUtil.invokeDefaultTaskProcessor(this, "_loadServerList", args, m_strTitle, ReplicationWizardStr.LoadingServers_text);

        // No server means there is no replication to remove. The user sees an error that names the
        // resource type, and initDialog stops before building the window.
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
		// Walks the node's devices, keeps those that are replicas or have replication enabled, and
		// adds the partner server of each one to m_serverList once.
		serverInfo sInf = null;

		Enumeration enumVDs = enumVirtualDevs(m_guiParent);

        while (enumVDs.hasMoreElements())
        {
			XVirtualDev xvd = (XVirtualDev) enumVDs.nextElement();
			Debug.out(3L, "loadServerList", "xvd=" + xvd);

            if(!xvd.isReplicationEnabled() && !xvd.isReplica())
            {
                continue;
            }

            sInf = null;

            // A replica's partner is the server of its remote accessed disk. A replica without one
            // is recorded under the empty name, which is shown as no remote server.
            if(xvd.isReplica())
            {
                if(xvd.getRemoteAccessedDisk() != null)
                {
                    sInf = new serverInfo(xvd.getRemoteAccessedDisk().getServerName(), xvd.getRemoteAccessedDisk().getServerAlias(), null);
                }
                else
                {
                    sInf = new serverInfo("", "", null);
                }
            }
            else
            {
                // A primary with no remote data set adds nothing, so its replication is not
                // offered.
                if(xvd.getRemoteDataSet() != null)
                {
                    sInf = new serverInfo(xvd.getRemoteDataSet().getServerName(), xvd.getRemoteDataSet().getServerAlias(), null);
                }
            }

            if((sInf != null) && !isServerInTheList(m_serverList, sInf))
            {
                if(m_serverList == null)
                {
                    m_serverList = new Vector();
                }
                m_serverList.add(sInf);
            }
        }
        // Always returns 0; the caller judges success by the list contents.
        return new Integer(0);
    }
	
	/**
	 * Builds the device-mode window, and the order of steps matters. The server list must exist
	 * before the combo box is filled, a server must be selected and logged in before rows are
	 * loaded because the loader needs m_serverInfo, and the table must exist before rows are put
	 * into it. Listeners are attached after the first selection, so the initial fill fires none of
	 * them.
	 */
	void initDialog( Frame parentFrame, GuiNode guiParent, boolean isPrimary, int resourceType )
	{
		if(  resourceType == 0 )
			return;
			
		m_parent = parentFrame;
		m_guiParent = guiParent;
		m_guisb = GuiUtil.getGuiSANBridge( m_guiParent );
		m_resourceType = resourceType;
		m_isPrimary = isPrimary;
		
		String resTypeStr = getResourceTypeStr( m_resourceType );
		m_strTitle = ReplicationWizardStr.RemoveReplications_title;
		setTitle( m_strTitle );
				
		// Stops with nothing built when no replicated device is found; show() then sees a null
		// server list and keeps the dialog hidden.
		if( loadServerList( resTypeStr) == false )
		{
			return;
		}
		
		chkboxListAll.setText(Util.formatMessage( ReplicationWizardStr.ShowAllResources_text, resTypeStr, "\t"));
		chkboxListAll.setSelected( false );
		
		okButton.setMnemonic((int) CommonWizardStr.BatchRemoveReplicationDialog_Mnemonic_okButton.charAt(0));
		// OK starts disabled; setButtonStatus enables it once at least one row is ticked.
		okButton.setEnabled( false );
	
		cancelButton.setMnemonic((int) CommonWizardStr.BatchRemoveReplicationDialog_Mnemonic_cancelButton.charAt(0));
		
		JPanel tablePanel = new JPanel();
		JPanel btnPanel = new JPanel();
		JPanel optPanel = new JPanel();
		
		btnPanel.setLayout( new FlowLayout( FlowLayout.RIGHT) );
		btnPanel.add( okButton );
		btnPanel.add( cancelButton );
		
															
		// The subtitle and the server label name the partner's role: primary server and primary
		// disks when the local node holds replicas, target server and replica disks otherwise.
		lblSubTitle.setText( Util.formatMessage( ReplicationWizardStr.RemoveReplicationSubTitle_text, (guiParent instanceof GuiReplicaResources? ReplicationWizardStr.PrimaryServer_text:ReplicationWizardStr.TargetServer_text) + "\t" + (guiParent instanceof GuiReplicaResources? ReplicationWizardStr.PrimaryDisks_text:ReplicationWizardStr.ReplicaDisks_text), "\t" ) );
		lblSubTitle.setFont(ConsoleFontTable.Dialog_Bold_12);
		
		lblServers.setText( guiParent instanceof GuiReplicaResources? ReplicationWizardStr.lblPrimaryServers_text: ReplicationWizardStr.lblTargetServers_text);
		lblServers.setFont(ConsoleFontTable.Dialog_Bold_11);
		ImageIcon iconServer = Gallery.getImageIcon("tree_server.gif");
		lblServers.setIcon( iconServer );

		
		for( int i=0; i<m_serverList.size(); i++ )
		{
			serverInfo sInf = (serverInfo)m_serverList.elementAt( i );			
			
			// Local replicas are stored with an empty name and shown under the no-remote-server
			// label; findServerInfo maps that label back to the empty name.
			if( sInf.serverName!=null && sInf.serverName.length()>0 )
			{
				comboServers.addItem( sInf.serverName );
			}
			else
			{
				comboServers.addItem( ReplicationWizardStr.NoRemoteServer_text );
			}
			
		}
		
		comboServers.setSelectedIndex( 0 );
		
		// Login is attempted for the first server before its rows load, so partner devices can be
		// resolved. The result is not checked: if login fails, the rows still load without a
		// partner device.
		loginToSelectedServer();
		
		// show resources
		loadResourceList( true );
		
		WizardUtil.setTextAreaProperties( txtAreaRemoveOptionDesc, ReplicationWizardStr.RemoveReplicationOptionDesc_text, ConsoleFontTable.Dialog_Plain_12, Color.black );
		
		lblRemoveOption.setText(ReplicationWizardStr.RemoveReplicationOptions_text);
		// 4 is SwingConstants.RIGHT, so the options label sits against the Delete button.
		lblRemoveOption.setHorizontalAlignment(4);
		lblRemoveOption.setFont(ConsoleFontTable.Dialog_Bold_11);
		btnDelete.setText(ReplicationWizardStr.btnDelete_text);
		btnPromote.setText(ReplicationWizardStr.btnConvert_text);
		
		lblInstruction.setText( ReplicationWizardStr.RemoveReplicationOptionInstruction_text );
		lblInstruction.setFont(ConsoleFontTable.Dialog_Plain_11);
		
		// Creates tableResources and spane4Resources, which the layout below needs.
		createResourceTable();
		
		// The first view hides rows that cannot be removed; the show-all box starts unticked to
		// match.
		Vector tableRows = getResourceList( false );
		if( tableRows != null )
			tableResources.initDataTable( tableRows );
					
		tablePanel.setLayout( new GridBagLayout() );	
		tablePanel.setBorder(etchedBorderLowered);
		
		// add to tablePanel
		int row = 0;
		String strEightSpaces = "        ";
		// A prototype of eight spaces fixes the combo's preferred width instead of sizing it to
		// the longest server name.
		comboServers.setPrototypeDisplayValue(strEightSpaces);
		
		// A gridwidth of 0 is GridBagConstraints.REMAINDER, so full-width rows such as the
		// subtitle, description, table and option panel span every column.
		tablePanel.add( lblSubTitle, new GridBagConstraints(0, row++, 0, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(12, DEFAULT_MARGIN, 4, DEFAULT_MARGIN), 0, 0) );
		
		tablePanel.add( lblServers, new GridBagConstraints(0, row, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, DEFAULT_MARGIN, 0, 2), 0, 0) );		
		tablePanel.add( comboServers, new GridBagConstraints(1, row, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 2, 0, 0), 0, 0) );
		tablePanel.add( loginButton, new GridBagConstraints(2, row, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 2, 0, DEFAULT_MARGIN), 0, 0) );
		// Only this cell has horizontal weight, so it absorbs extra width and pushes the Delete
		// and Convert buttons to the right edge.
		tablePanel.add( lblRemoveOption, new GridBagConstraints(3, row, 1, 1, 1.0D, 0.0D, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(4, 0, 0, 0), 0, 0) );
		tablePanel.add( btnDelete, new GridBagConstraints(4, row, 1, 1, 0.0D, 0.0D, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(4, 2, 0, 0), 0, 0) );
		tablePanel.add( btnPromote, new GridBagConstraints(5, row++, 1, 1, 0.0D, 0.0D, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(4, 2, 0, DEFAULT_MARGIN), 0, 0) );
		
		tablePanel.add( txtAreaRemoveOptionDesc, new GridBagConstraints(0, row++, 0, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, DEFAULT_MARGIN+25, 4, DEFAULT_MARGIN), 0, 0) );
		// The table's scroll pane is the only cell with vertical weight and fill in both
		// directions, so it takes the added space when the dialog grows.
		tablePanel.add( spane4Resources, new GridBagConstraints(0, row++, 0, 1, 1.0D, 1.0D, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(4, DEFAULT_MARGIN, 0, DEFAULT_MARGIN), 0, 0) );
		tablePanel.add( optPanel, new GridBagConstraints(0, row++, 0, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(6, DEFAULT_MARGIN, 12, DEFAULT_MARGIN), 0, 0) );
		
		
		// add to optPanel
		btnSelectAll.setText( CommonStr.Select_All_text );
		btnDeSelectAll.setText( CommonStr.Deselect_All_text );
		
		optPanel.setLayout( new GridBagLayout() );	
		optPanel.add( btnSelectAll, new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0) );		
		optPanel.add( btnDeSelectAll, new GridBagConstraints(1, 0, 1, 1, 1.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 0, 0), 0, 0) );
		optPanel.add( chkboxListAll, new GridBagConstraints(2, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0) );
		// The legend rows explain the icon colors used by AvailabilityCellRenderer: the normal
		// color for removable rows and the error color for rows that cannot be removed.
		optPanel.add( lblNormalLegend, new GridBagConstraints(0, 1, 0, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 5, 0, 0), 0, 0) );
		optPanel.add( lblErrorLegend, new GridBagConstraints(0, 3, 0, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0) );
		
		// Legend icons are 8 by 8 squares in the normal or error color, drawn over the dialog
		// background.
		lblNormalLegend.setIcon(Util.createIcon( parentFrame, 8, 8, ColorTable.getNormalColor(), getBackground() ) );
		lblNormalLegend.setText(Util.formatMessage( ReplicationWizardStr.RemoveReplNormalInstruction_text, resTypeStr, "\t"));
		lblNormalLegend.setFont(ConsoleFontTable.Dialog_Bold_11);
		
		lblErrorLegend.setIcon(Util.createIcon( parentFrame, 8, 8, ColorTable.getErrorColor(), getBackground() ) );
		lblErrorLegend.setText(Util.formatMessage( ReplicationWizardStr.RemoveReplErrorInstruction_text, resTypeStr, "\t"));
		lblErrorLegend.setFont(ConsoleFontTable.Dialog_Bold_11);

		
		
		// adjust dialog here ...
		this.getContentPane().setLayout( new BorderLayout() );
		this.getContentPane().add( tablePanel, BorderLayout.CENTER );
		this.getContentPane().add( btnPanel, BorderLayout.SOUTH );

		
		// add listeners
		comboServers.addActionListener( new ActionListener() 
		{
			// Handles a server switch. The no-remote-server label means the empty name, and
			// picking the server already in m_serverInfo does nothing. Otherwise login runs now,
			// and the row reload is queued with invokeLater so it runs after this event finishes;
			// the reload goes through a task dialog and keeps the show-all choice.
			public void actionPerformed( java.awt.event.ActionEvent e )
			{
				String selectedServer = ( String )comboServers.getSelectedItem();
				if( selectedServer.equals( ReplicationWizardStr.NoRemoteServer_text ) )
					selectedServer = "";
			
				if( m_serverInfo != null 
						&& isSameServerName(m_serverInfo.serverName, selectedServer) )
				{
					return;
				}
			
				loginToSelectedServer();
				
				SwingUtilities.invokeLater(new Runnable(){
					public void run() {
						// Reloads through loadServerResourceList in a task dialog. It needs
						// m_serverInfo set, because its progress message names the server.
						loadResourceList();
						Vector tableRows = getResourceList( chkboxListAll.isSelected() );
						if( tableRows != null )
							tableResources.initDataTable( tableRows );
						
						setButtonStatus();
					}});
				
			}
		});
		
		// Lets the user retry a failed login; the button states follow, since the login button is
		// disabled once the server is logged in.
		loginButton.addActionListener( new ActionListener() 
		{
			public void actionPerformed( java.awt.event.ActionEvent e )
			{
				loginToSelectedServer();
				setButtonStatus();
			}
		});
		
		
		// Delete and Convert apply to every row in the table, ticked or not; setAllRemoveOption
		// skips the rows whose pair cannot take the action.
		btnDelete.addActionListener( new ActionListener() 
		{
			public void actionPerformed( java.awt.event.ActionEvent e )
			{
				// 2: delete the replica
				setAllRemoveOption( 2 );
			}
		});
		
		btnPromote.addActionListener( new ActionListener() 
		{
			public void actionPerformed( java.awt.event.ActionEvent e )
			{
				// 3: convert (promote) the replica
				setAllRemoveOption( 3 );
			}
		});
		
		// Rebuilds the rows from the cached list, with or without the unavailable ones.
		// getResourceList does not reload here, because the list already exists.
		chkboxListAll.addActionListener( new ActionListener() 
		{
			public void actionPerformed( java.awt.event.ActionEvent e )
			{
				Vector info = getResourceList(chkboxListAll.isSelected());
				tableResources.initDataTable( info );
				
				setButtonStatus();
			}
		});
		
		// Ends each cached row's break dialog and closes without removing anything.
		cancelButton.addActionListener( new ActionListener() 
		{
			public void actionPerformed( java.awt.event.ActionEvent e )
			{
				cleanupResourceList();
				endDialog();
			}
		});
		
		// WizardUtil.SelectAll ticks every row. refreshDetailColumn(-1) then copies each tick into
		// its info object, so the state survives the next table rebuild.
		btnSelectAll.addActionListener( new ActionListener() 
		{
			public void actionPerformed( java.awt.event.ActionEvent e )
			{
				WizardUtil.SelectAll( tableResources, true );
				refreshDetailColumn( -1 );
				setButtonStatus();
			}
		});
		
		btnDeSelectAll.addActionListener( new ActionListener() 
		{
			public void actionPerformed( java.awt.event.ActionEvent e )
			{
				WizardUtil.SelectAll( tableResources, false );
				refreshDetailColumn( -1 );
				setButtonStatus();
			}
		});
		
		
		okButton.addActionListener( new ActionListener() 
		{
			// When m_guisb.isConfigChanged reports true, the dialog closes without removing
			// anything.
			public void actionPerformed( java.awt.event.ActionEvent e )
			{
				// remove replications
				if( m_guisb.isConfigChanged( BatchRemoveReplicationDialog.this ) )
				{
					endDialog();
					return;
				}				
				
				// get selected replications from table
				m_removeList = new Vector();
				// Collects the ticked rows. Each info object's action is reset from the Action
				// column text: the Convert text gives 3 and any other text, N/A included, gives 2.
				// nameList holds the device names for the confirmation.
				Vector nameList = new Vector();
				
				int nRows = tableResources.getRowCount();
				XSANBridge xsb = ( XSANBridge ) m_guisb.getXNode();
					
				for( int i=0; i<nRows; i++ )
				{					
					Boolean bSelected = (Boolean)tableResources.getValueAt( i, tableResources.getColumnIndex( "*" ));
					if( bSelected.booleanValue() == true )
					{
						String actionStr = (String)tableResources.getValueAt( i, tableResources.getColumnIndex( ReplicationWizardStr.ReplColumn_Action ));
						
						replInfo rInf = (replInfo)tableResources.getValueAt( i, tableResources.getColumnIndex( ReplicationWizardStr.ReplColumn_Detail ));
						// 3: convert, 2: delete
						rInf.action = actionStr.equals(ReplicationWizardStr.rbtnConvert_text)==true?3:2;
						
						m_removeList.add( rInf );
						nameList.add( rInf.xvd.getName() );
					}
				}
				
				// The confirmation shows the chosen device names in a three-row scroll list.
				// Declining returns and keeps the dialog open with the rows still ticked.
				String str = Util.formatMessage( ReplicationWizardStr.RemoveReplication_Confirmation_text, "<p>", "\t" );
				JList devList = new JList( nameList );
				devList.setBackground( SystemColor.control );
				devList.setVisibleRowCount( 3 );
				devList.setRequestFocusEnabled( false );
				JScrollPane devPane = new JScrollPane( devList ) 
				{
					public Insets getInsets() 
					{ 
						return new Insets(5, 5, 5, 5);
					}
				};
				
				// confirmation dialog here
				ConfirmDialog confirmDialog = new ConfirmDialog( BatchRemoveReplicationDialog.this, null, str, devPane );
				confirmDialog.show();
				if( confirmDialog.isOKClicked() == false )
				{
					return;
				}

				// Server-side batch removal is used when supportServerReplicationRemoval accepts
				// both servers and the type is 24 or 31. Otherwise the console path below
				// processes the rows one at a time.
				if( supportServerReplicationRemoval() )
				{
					removeReplicationOnServer();
				}
				else
				{
					// start up dialog ...cleanup
					Vector resultList = new Vector();
					
					// One task whose last argument is the number of rows to remove. The task
					// processor adds each successful row to resultList, which showResults compares
					// with m_removeList.
					TaskInfo[] taskInfoList = new TaskInfo[]{ new TaskInfo( 1, null, ReplicationWizardStr.ProcessBatchRemoveRepl_text + "\n\n", m_removeList.size() ) };
									
					ConsoleReplTaskProcessor consoleTaskProcessor = new ConsoleReplTaskProcessor( BatchRemoveReplicationDialog.this, m_removeList, resultList  );
					// The processor gets the task dialog after construction so it can report
					// progress through it; 1000L and true pass through to TaskProcessDialog.
					TaskProcessDialog taskProcessDlg = new TaskProcessDialog( BatchRemoveReplicationDialog.this, BatchRemoveReplicationDialog.this.getTitle(), consoleTaskProcessor, taskInfoList, 1000L, true );
					consoleTaskProcessor.setTaskProcessDialog(taskProcessDlg);
					taskProcessDlg.setSize(380, 160);
					taskProcessDlg.show();
	
					// Results are shown before the lists are emptied, because showResults counts
					// both lists.
					showResults( m_removeList, resultList );
					
					// remove obsolete data
					m_removeList.removeAllElements();
					resultList.removeAllElements();

					cleanupResourceList();
				}
				
				// Device mode closes after any completed removal run; tape mode reloads instead
				// and stays open.
				endDialog();
			}
		});
		
		setButtonStatus();
		
		this.getRootPane().setDefaultButton( okButton );
		comboServers.requestFocus();
		
		this.pack();
	}
	
	/**
	 * Hides, then disposes; the modal show call that opened the dialog returns at this point.
	 */
	void endDialog()
	{
		setVisible( false );
		dispose();
	}

    /**
     * Editor for the detail column that never edits. A single click selects the row and opens the
     * action dialog, and the value handed back is the row's unchanged info object.
     */
    class DetailCellEditor extends AbstractCellEditor implements TableCellEditor {
        JButton m_btn = null;

        public DetailCellEditor(JButton btn) {
            m_btn = btn;
        }

        public Object getCellEditorValue() {
            // Returns the selected row's detail object, so the cell still holds the same info
            // object after the click.
            return tableResources.getValueExAt(tableResources.getSelectedRow(), tableResources.getColumnIndex(ReplicationWizardStr.ReplColumn_Detail));
        }

        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
            // clicking the detail cell selects its row and opens the detail view
            table.setRowSelectionInterval(row, row);
            if(m_isFOR64KREPLICATION) FOR64KREPLICATION_showActionDetail(); else showActionDetail();
            // Returning null installs no editor component; by then the action dialog has already
            // run modally.
            return null;
        }

        public Component getComponent() {
            return m_btn;
        }

        public int getClickCountToStart() {
            return 1;
        }
    }

    /**
     * Builds the six-column resource table in this order: Selected, Primary Disk, Replica Disk,
     * Status, Action, Detail. getResourceList fills row vectors in exactly this order, and the
     * tape-mode select-all code writes the tick to column 0 by number.
     */
    public void createResourceTable() {
        // create table
        DataTableColumns columnsResource = new DataTableColumns();
        columnsResource.addColumn(ReplicationWizardStr.ReplColumn_Selected, Boolean.class, 2, 8, 8);
        columnsResource.addColumn(ReplicationWizardStr.ReplColumn_PrimaryDisk, String.class, 0, 120, 120);
        columnsResource.addColumn(ReplicationWizardStr.ReplColumn_ReplicaDisk, String.class, 0, 160, 160);
        columnsResource.addColumn(ReplicationWizardStr.ReplColumn_Status, String.class, 0, 60, 60);
        columnsResource.addColumn(ReplicationWizardStr.ReplColumn_Action, String.class, 0, 80, 80);
        columnsResource.addColumn(ReplicationWizardStr.ReplColumn_Detail, String.class, 3, 8, 8);

        new DataTableInfo(new Dimension(512, 80), 4, 0, columnsResource, 0);
        // The table actually used is built from this 520 by 140 info object.
        DataTableInfo tableInfo4Devices = new DataTableInfo(new Dimension(520, 140), 2, 1, columnsResource, 0);

        tableResources = new DataTable(tableInfo4Devices);
        tableResources.setIsManagingFocus(false);
        tableResources.setBorder(bevelBorderLowered);

        spane4Resources = new JScrollPane(tableResources);

        // Both calls use the no-highlight color; their return values go to the selection renderer
        // at the end of this setup.
        selectionBk_hasFocus = tableResources.setSelectionBackground(m_accPkg.getDataTableNoHighlightColor(), true);
        selectionBk_hasNoFocus = tableResources.setSelectionBackground(m_accPkg.getDataTableNoHighlightColor(), false);

        // Selection column
        m_chkboxSelection.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setButtonStatus();
            }
        });

        // The selection column uses SelectionCellEditor, which can refuse a tick, and starts
        // editing on a single click.
        cellEditorSelection = new SelectionCellEditor(m_chkboxSelection);

        tableResources.setColumnCellEditor(tableResources.getColumnIndex("*"), cellEditorSelection);

        cellRendererSelection = tableResources.createSelectionCellRenderer(new JCheckBox());
        tableResources.setColumnRenderer(tableResources.getColumnIndex("*"), cellRendererSelection);
        cellEditorSelection.setClickCountToStart(1);

        TableColumnModel tcm = tableResources.getColumnModel();
        // The selection column is fixed at 15 pixels wide; the detail column below is fixed at 18.
        tcm.getColumn(tableResources.getColumnIndex("*")).setMinWidth(15);
        tcm.getColumn(tableResources.getColumnIndex("*")).setMaxWidth(15);

        // Selected rows are drawn with the normal colors, so a row selected by a click does not
        // look ticked.
        tableResources.setSelectionForeground(tableResources.getForeground());
        tableResources.setSelectionBackground(tableResources.getBackground());
        cellRendererSelection.setSelectionBackgrounds(selectionBk_hasFocus, selectionBk_hasNoFocus);

        // Availability column
        availabilityCellRenderer = this.new AvailabilityCellRenderer();
        tableResources.setColumnRenderer(tableResources.getColumnIndex(ReplicationWizardStr.ReplColumn_Status), availabilityCellRenderer);

        // Both buttons are built alike; only their enabled state tells them apart.
        btnActionDetail = new FSDirectionButton(3, m_parent);
        btnDisableDetail = new FSDirectionButton(3, m_parent);

        btnActionDetail.setEnabled(true);
        btnDisableDetail.setEnabled(false);
        btnActionDetail.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                showActionDetail();
            }
        });

        // Primary-disk cells get the resource-type icon of their row's info object.
        tableResources.setColumnRenderer(tableResources.getColumnIndex(ReplicationWizardStr.ReplColumn_PrimaryDisk), this.new PrimaryDiskCellRenderer());
        detailCellRenderer = this.new ActionDetailCellRenderer(btnActionDetail);
        tableResources.setColumnRenderer(tableResources.getColumnIndex(ReplicationWizardStr.ReplColumn_Detail), detailCellRenderer);

        tcm.getColumn(tableResources.getColumnIndex(ReplicationWizardStr.ReplColumn_Detail)).setMinWidth(18);
        tcm.getColumn(tableResources.getColumnIndex(ReplicationWizardStr.ReplColumn_Detail)).setMaxWidth(18);

        DetailCellEditor detailCellEditor = new DetailCellEditor(btnActionDetail);
        tableResources.setColumnCellEditor(tableResources.getColumnIndex(ReplicationWizardStr.ReplColumn_Detail), detailCellEditor);
    }

    /**
     * Stays hidden unless initialization got as far as setting the node, its bridge and a server
     * list; a constructor that stops early therefore gives a dialog that never appears.
     */
    public void show() {
        if(m_guiParent == null || m_guisb == null || m_serverList == null) {
            return;
        }

        super.show();
    }

    boolean isServerError(int err) {
        // True when every bit from bit 31 upward of the value returned by Util.int2long is set,
        // that is, when the masked value equals -2147483648.
        if((Util.int2long(err) & ~0x7fffffffL) == -2147483648L) {
            return true;
        }

        return false;
    }

    void showResults(Vector removeList, Vector resultList) {
        showResults(removeList, resultList, 0);
    }

    /**
     * Reports one of three outcomes. Nothing removed gives icon type 3 and the requested count.
     * Some removed gives icon type 2 with the total, done and failed counts; for example, 5
     * requested and 3 done gives 5, 3 and 2. All removed gives icon type 1. A nonzero err appends
     * its RPC error text to the first two cases, and more results than requests shows nothing.
     */
    void showResults(Vector removeList, Vector resultList, int err) {
        String strMsg = "";
        String strRes = "";
        int iconType = 0;

        if(resultList.size() == 0) {
            strMsg = Util.formatMessage(ReplicationWizardStr.RemoveReplStatus_Failed_text, ""+removeList.size(), "\t");
            if(err != 0) {
                strMsg += Util.formatMessage(ReplicationWizardStr.RemoveReplError_text, IPStorError.getRPCError(err), "\t");
            }
            iconType = 3;
        }
        else if(resultList.size() > removeList.size()) {
            // Impossible!!!!!
            return;
        }
        else {
            if(resultList.size() < removeList.size()) {
                strMsg = Util.formatMessage(ReplicationWizardStr.RemoveReplStatus_RemovePartial_text, ""+removeList.size()+"\t"+resultList.size()+"\t"+(removeList.size()-resultList.size()), "\t");
                if(err != 0) {
                    strMsg += Util.formatMessage(ReplicationWizardStr.RemoveReplError_text, IPStorError.getRPCError(err), "\t");
                }
                iconType = 2;
            }
            else {
                strMsg = Util.formatMessage(ReplicationWizardStr.RemoveReplStatus_RemoveAll_text, ""+removeList.size()+"\t"+resultList.size(), "\t");
                iconType = 1;
            }

            // Names of the devices removed on both sides are listed one per line.
            replInfo rInf;
            for(int i=0; i<resultList.size(); i++) {
                rInf = (replInfo)resultList.elementAt(i);
                strRes += "\n" + rInf.xvd.getName();
            }
            strRes += "\n";
        }

        InfoDialog.InfoList infoList = InfoDialog.createInfoList();
        infoList.addInfo(ReplicationWizardStr.RemoveReplStatus_title, InfoDialog.getImageIcon(iconType), ConsoleFontTable.Dialog_Bold_12, ConsoleFontTable.getFontColor(), 2);
        infoList.addInfo(strMsg, null, ConsoleFontTable.Dialog_Plain_12, ConsoleFontTable.getFontColor(), 0);
        if(strRes.length() > 0) {
            infoList.addInfo(strRes, null, ConsoleFontTable.Dialog_Plain_12, ConsoleFontTable.getFontColor(), 1);
        }

        InfoDialog dlg = new InfoDialog(this, this.getTitle(), infoList, InfoDialog.OK_OPTION, 3);
        dlg.show();
    }

    /**
     * Row -1 means every row: the loop runs from 0 to getRowCount()-1, while a row index of 2
     * covers only row 2. Each detail cell is written back with the same object so it repaints, and
     * the row's tick is copied into the info object, which getResourceList reads when it rebuilds
     * rows.
     */
    void refreshDetailColumn(int row) {
        if(m_isFOR64KREPLICATION) { FOR64KREPLICATION_refreshDetailColumn(row); return; }
        int selCol = tableResources.getColumnIndex(ReplicationWizardStr.ReplColumn_Selected);
        int col = tableResources.getColumnIndex(ReplicationWizardStr.ReplColumn_Detail);
        int lastRow = (row>=0) ? row : (tableResources.getRowCount()-1);
        int startRow  = (row>=0) ? row : 0;
        for(int i=startRow; i<lastRow+1; i++) {
            replInfo rInf = (replInfo)tableResources.getValueAt(i, col);
            if (rInf != null) {
                tableResources.setValueAt(rInf, i, col);
                Boolean isSelected = (Boolean)tableResources.getValueAt(i, selCol);
                rInf.isSelected  = isSelected;
            }
        }
    }

    /**
     * Recomputes every button from the current state. Login is enabled only for a known server
     * that is not logged in. Select All is enabled while the selected count is below the row count
     * and Deselect All while any row is counted, both off in show-all mode. OK needs at least one
     * selected row. Delete and Convert are off, with the no-license texts, when local devices are
     * primaries and the target cannot update replication settings.
     */
    private void setButtonStatus() {
        serverInfo sInf = findServerInfo((String)comboServers.getSelectedItem());
        loginButton.setEnabled((sInf != null) && (!sInf.isServerLoggedIn()));

        int selectedCount = getSelectedResourceCount();

        if(chkboxListAll.isSelected()) {
            btnSelectAll.setEnabled(false);
            btnDeSelectAll.setEnabled(false);
        }
        else {
            btnSelectAll.setEnabled(selectedCount < tableResources.getRowCount());
            btnDeSelectAll.setEnabled(selectedCount > 0);
        }

        okButton.setEnabled(selectedCount > 0);

        boolean enableOption = (!m_isPrimary || m_canUpdateTarget);
        btnDelete.setEnabled(enableOption);
        btnPromote.setEnabled(enableOption);

        if (enableOption) {
            txtAreaRemoveOptionDesc.setText(ReplicationWizardStr.RemoveReplicationOptionDesc_text);
            lblInstruction.setText(ReplicationWizardStr.RemoveReplicationOptionInstruction_text);
        } else {
            txtAreaRemoveOptionDesc.setText(ReplicationWizardStr.RemoveReplicationOptionNoTargetLicDesc_text);
            lblInstruction.setText(ReplicationWizardStr.RemoveReplicationOptionInstructionNoTargetLic_text);
        }
    }

    int getSelectedResourceCount() {
        return WizardUtil.getSelectedCount(tableResources);
    }

    /**
     * Ends each row's break dialog, empties the list in place and requests garbage collection.
     * Tape mode uses its own cleanup because its entries have a different class.
     */
    private void cleanupResourceList() {
        if(m_isFOR64KREPLICATION) { FOR64KREPLICATION_cleanupResourceList(); return; }
        if(m_resourceList != null) {
            // Clean up
            replInfo rInf = null;

            for(int i=0; i<m_resourceList.size(); i++) {
                rInf = (replInfo)m_resourceList.elementAt(i);
                if(rInf != null) {
                    rInf.cleanup();
                }
            }

            m_resourceList.removeAllElements();
            System.gc();
        }
    }

    public Integer loadServerResourceList() {
        // Background-task target called by name from loadResourceList(). It returns 0 when at
        // least one pair was found and -1 otherwise.
        boolean isLoaded = loadResourceList(true);
        return new Integer(isLoaded ? 0 : -1);
    }

    private boolean loadResourceList() {
        // The progress text includes m_serverInfo.serverName, so a server must be selected first.
        int ret = GuiUtil.invokeDefaultTaskProcessor(this, "loadServerResourceList", null, getTitle(), Util.formatMessage(ReplicationWizardStr.loadServerResourceList_text, m_serverInfo.serverName, "\t"));

        return (ret == 0);
    }

    private boolean loadResourceList(boolean bReload) {
        // Creates the list on first use. A later call with bReload false keeps the cached rows,
        // which lets getResourceList call it cheaply.
        if(m_resourceList ==  null) {
            m_resourceList = new Vector();
        }
        else if(!bReload) {
            return true;
        }

        // Reloading first releases the old rows' break dialogs.
        cleanupResourceList();

        if(m_serverInfo == null) {
            return false;
        }

        Enumeration enumVD = enumVirtualDevs(m_guiParent);
        if(enumVD == null) {
            return false;
        }

        XVirtualDev xvd, xvdPartner;
        int vidPartner;
        while(enumVD.hasMoreElements()) {
            xvd = (XVirtualDev)enumVD.nextElement();

            Debug.out(3L, "loadResourceList", "xvd="+xvd);

            xvdPartner = null;
            vidPartner = 0;
            // Keeps only devices that replicate with the selected server. The names are compared
            // with isSameServerName, so an empty remote server matches the entry stored under the
            // empty name.
            if (
                xvd != null &&
                (
                    xvd.isReplicationEnabled() ||
                    xvd.isReplica()
                ) &&
                isSameServerName(xvd.getRemoteServer(), m_serverInfo.serverName)) {
                // The partner device can only be looked up on a logged-in partner: a replica
                // points to its primary through its remote accessed disk, and a primary points to
                // its replica through its remote data set. Without login the partner stays null,
                // and the row shows ID text in place of the partner's name.
                if(m_serverInfo.isServerLoggedIn()) {
                    if(xvd.isReplica()) {
                        vidPartner = xvd.getRemoteAccessedDisk().getVirtualDeviceID();
                    }
                    else {
                        vidPartner = xvd.getRemoteDataSet().getVirtualDeviceID();
                    }
                    xvdPartner = m_serverInfo.guisb.xsb.getVirtualDev(vidPartner);
                }

                // The local device goes in the primary slot when m_isPrimary is set and in the
                // replica slot otherwise, so the local side of every pair is non-null.
                replInfo rInf = new replInfo(m_isPrimary ? xvd : xvdPartner, m_isPrimary ? xvdPartner : xvd);
                m_resourceList.add(rInf);
            }
        }

        return (m_resourceList.size() > 0);
    }

    /**
     * Called after a partner login so each row's break dialog refreshes the partner's side: target
     * information when local devices are primaries, primary information otherwise.
     */
    void refreshResourceList() {
        if(m_resourceList == null) {
            return;
        }

        BreakReplicationDialog dlg = null;

        for(int i=0; i<m_resourceList.size(); i++) {
            dlg = m_isFOR64KREPLICATION ? ((FOR64KREPLICATION_replInfo)m_resourceList.elementAt(i)).dlgRemoveRepl : ((replInfo)m_resourceList.elementAt(i)).dlgRemoveRepl;
            if(dlg != null) {
                if(m_isPrimary) {
                    dlg.getTargetInfo();
                }
                else {
                    dlg.getPrimaryInfo();
                }
            }
        }
    }

    String getIDStr(int vid) {
        // Text shown in place of a partner name, built from the partner's ID, with -1 when even
        // the ID is unknown.
        return Util.formatMessage(ReplicationWizardStr.ID_text, String.valueOf(vid), "\t");
    }

    String getActionStr(int action) {
        // Maps an action code to the Action column text: 3 gives Convert, 2 gives Delete, and
        // anything else, such as the 0 given to rows that allow neither action, gives N/A.
        if(action == 3) {
            return ReplicationWizardStr.rbtnConvert_text;
        }
        else if(action == 2) {
            return ReplicationWizardStr.rbtnDelete_text;
        }
        else {
            return ReplicationWizardStr.NA_text;
        }
    }

    String getAvailStr(boolean isGroupReplEnabled, boolean canBeRemoved) {
        // A row is removable only when its device is not in a replication-enabled snapshot group
        // and at least one of promote or delete is allowed.
        if(isGroupReplEnabled || !canBeRemoved) {
            return ReplicationWizardStr.Availability_Value_CannotBeRemoved_text;
        }

        return CommonWizardStr.Availability_Value_Available;
    }

    String getAvailErrorMsg(boolean isAvailable) {
        // Empty when the row is available, otherwise the group-replication text.
        return (isAvailable ? "" : ReplicationWizardStr.GroupReplicationEnabled_text);
    }

    private Vector getResourceList(boolean listAll) {
        // Loads only if nothing is cached, then turns each info object into a row vector in
        // table-column order. Unavailable rows are skipped unless listAll is set. The last cell
        // holds the info object itself, which editors and renderers read back through the Detail
        // column, and a missing partner name falls back to ID text.
        loadResourceList(false);

        Vector resources = new Vector();
        replInfo rInf = null;
        boolean isAvailable = true;

        for(int i=0; i<m_resourceList.size(); i++) {
            rInf = (replInfo)m_resourceList.elementAt(i);
            if(rInf != null) {
                isAvailable = (!rInf.isGroupReplicationEnabled && (rInf.canBePromoted || rInf.canBeDeleted));
                if(listAll || isAvailable) {
                    Vector row = new Vector();
                    row.add(new Boolean(rInf.isSelected));
                    row.add((rInf.xvdPrimary != null) ? rInf.xvdPrimary.getName() : getIDStr((rInf.xvdReplica!=null && rInf.xvdReplica.getRemoteAccessedDisk()!=null) ? rInf.xvdReplica.getRemoteAccessedDisk().getVirtualDeviceID() : -1));
                    row.add((rInf.xvdReplica != null) ? rInf.xvdReplica.getName() : getIDStr((rInf.xvdPrimary!=null && rInf.xvdPrimary.getRemoteDataSet()!=null) ? rInf.xvdPrimary.getRemoteDataSet().getVirtualDeviceID() : -1));
                    row.add(getAvailStr(rInf.isGroupReplicationEnabled, rInf.canBePromoted || rInf.canBeDeleted));
                    row.add(getActionStr(rInf.action));
                    row.add(rInf);
                    resources.add(row);
                }
            }
        }

        return resources;
    }

    FOR64KREPLICATION_replInfo getSelectedReplInfo() {
        // Tape mode only: casts the selected row's detail object to the tape pair class, and gives
        // null when no row is selected.
        int selRow = tableResources.getSelectedRow();
        if(selRow < 0) {
            return null;
        }

        FOR64KREPLICATION_replInfo rInf = (FOR64KREPLICATION_replInfo)tableResources.getValueExAt(selRow, tableResources.getColumnIndex(ReplicationWizardStr.ReplColumn_Detail));
        return rInf;
    }

    /**
     * Checkbox editor for the Selected column that can refuse a tick. When editing stops, it reads
     * the info object of the table's selected row. A tick is undone, with a message, for a tape
     * whose chosen action is convert but whose replica tape size is 0, for a row in an enabled
     * replication group, and for a row that allows neither promote nor delete.
     */
    class SelectionCellEditor extends DefaultCellEditor {
        JCheckBox m_chkbox = null;
        public SelectionCellEditor(JCheckBox chkbox) {
            super(chkbox);
            addCellEditorListener(new SelectionEditorListener());
            m_chkbox = chkbox;
        }

        public Object getCellEditorValue() {
            // At most one of the two lookups yields an object: the tape pair in tape mode, the
            // device pair otherwise, and neither when no row is selected.
            FOR64KREPLICATION_replInfo rInf = m_isFOR64KREPLICATION ? getSelectedReplInfo() : null;
            int selRowNon64K = tableResources.getSelectedRow();
            replInfo rInfNon64K = (m_isFOR64KREPLICATION || selRowNon64K < 0) ? null : (replInfo)tableResources.getValueExAt(selRowNon64K, tableResources.getColumnIndex(ReplicationWizardStr.ReplColumn_Detail));
            // 64K replication
            if (m_chkbox.isSelected() && null != rInf && null != rInf.bvtReplica && rInf.action == 3) {
                // A zero-size replica tape cannot be converted, so the tick is cleared and a
                // message is shown.
                if (0L == rInf.bvtReplica.getSize()) { // convert
                    m_chkbox.setSelected(false);
                    FSJOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
                                                   ReplicationWizardStr.alg2_text_newcreatedreplica,
                                                   XmlNodeStr.GuiVirtualDev_title,
                                                   0);
                }
            }

            if(m_chkbox.isSelected() && rInf!=null && (rInf.isGroupReplicationEnabled || !rInf.canBePromoted && !rInf.canBeDeleted)) {
                m_chkbox.setSelected(false);
                if(rInf.isGroupReplicationEnabled) {
                    JOptionPane.showMessageDialog(m_parent, Util.formatMessage(ReplicationWizardStr.NotAvail_GroupReplicationEnabled_text, rInf.xsg.getName(), "\t"), m_strTitle, JOptionPane.ERROR_MESSAGE);
                }
                else {
                    JOptionPane.showMessageDialog(m_parent, Util.formatMessage(ReplicationWizardStr.NotAvail_CannotBeRemoved_text, rInf.strWarningDelete + "\t" + rInf.strWarningPromote, "\t"), m_strTitle, JOptionPane.ERROR_MESSAGE);
                }
            }

            if(m_chkbox.isSelected() && rInfNon64K!=null && (rInfNon64K.isGroupReplicationEnabled || !rInfNon64K.canBePromoted && !rInfNon64K.canBeDeleted)) {
                m_chkbox.setSelected(false);
                JOptionPane.showMessageDialog(m_parent, rInfNon64K.isGroupReplicationEnabled ? Util.formatMessage(ReplicationWizardStr.NotAvail_GroupReplicationEnabled_text, rInfNon64K.xsg.getName(), "\t") : Util.formatMessage(ReplicationWizardStr.NotAvail_CannotBeRemoved_text, rInfNon64K.strWarningDelete + "\t" + rInfNon64K.strWarningPromote, "\t"), m_strTitle, JOptionPane.ERROR_MESSAGE);
            }

            // Its body matches setButtonStatus, so calling it here serves both modes.
            FOR64KREPLICATION_setButtonStatus();

            // The returned value is the checkbox state after any refusal, so a refused tick stores
            // false.
            return new Boolean(m_chkbox.isSelected());
        }
    }

    class SelectionEditorListener implements CellEditorListener {
        public void editingStopped(ChangeEvent e) {
            // Copies the committed tick into the info object of the selected row.
            refreshDetailColumn(tableResources.getSelectedRow());
        }

        public void editingCanceled(ChangeEvent e) {
        }
    }

	/**
	 * Status column renderer. It uses a fixed font, color and no-highlight background whatever the
	 * selection, plus an 8 by 8 icon in the normal color, or in the error color for rows in an
	 * enabled replication group and, in tape mode, for shadow tapes, matching the legend.
	 */
	class AvailabilityCellRenderer extends DefaultTableCellRenderer
		{
		public AvailabilityCellRenderer()
			{
			}

		public Component getTableCellRendererComponent(JTable table, Object value,
				boolean isSelected, boolean hasFocus, int row, int col)
			{
			JLabel label = (JLabel)super.getTableCellRendererComponent(table,
					value, isSelected, hasFocus, row, col);
			label.setBorder(new EmptyBorder(new Insets(1, 2, 1, 1)));
			Font m_fontNormal = ConsoleFontTable.Dialog_Plain_12;
			Color m_foreground = ConsoleFontTable.getFontColor();
			Color m_background = m_accPkg.getDataTableNoHighlightColor();
			label.setForeground(m_foreground);
			Color bkColor = m_background;
			label.setBackground(bkColor);
			label.setFont(m_fontNormal);

			Color iconColor = ColorTable.getNormalColor();
			
			// resources in a replicated group or on shadow tape get the error color
			Object detail = tableResources.getValueExAt(row, tableResources.getColumnIndex(ReplicationWizardStr.ReplColumn_Detail));
			FOR64KREPLICATION_replInfo rInf = m_isFOR64KREPLICATION ? (FOR64KREPLICATION_replInfo)detail : null;
			if ((rInf != null && (rInf.isGroupReplicationEnabled || rInf.isShadowTape))
					|| (!m_isFOR64KREPLICATION && detail != null && ((replInfo)detail).isGroupReplicationEnabled))
				{
				iconColor = ColorTable.getErrorColor();
				}
			ImageIcon icon = Util.createIcon(BatchRemoveReplicationDialog.this, 8, 8, iconColor, bkColor);			
			
			label.setIcon(icon);
			return label;
			}
		}
		
	/**
	 * Opens the action dialog for the selected row with its current action. On OK the chosen
	 * action is written to the Action column and the info object, with promote giving 3 and
	 * otherwise 2. Rows without a break dialog, which are those in enabled replication groups,
	 * open nothing.
	 */
	private void showActionDetail()
		{
		int selRow = tableResources.getSelectedRow();
		if (selRow < 0)
			return;

		replInfo rInf = (replInfo)tableResources.getValueExAt(selRow, tableResources.getColumnIndex(ReplicationWizardStr.ReplColumn_Detail));
		if (rInf.dlgRemoveRepl != null)
			{
			String actionStr = (String)tableResources.getValueExAt(selRow, tableResources.getColumnIndex(ReplicationWizardStr.ReplColumn_Action));
			ReplicationActionDialog replActionDlg = new ReplicationActionDialog(BatchRemoveReplicationDialog.this, rInf.dlgRemoveRepl, (rInf.action == 3), rInf.icon);
			replActionDlg.show();
			if (replActionDlg.isOKClicked())
				{					
				String strAction = getActionStr((replActionDlg.isPromoteReplicaEnabled())? 3 : 2);
				tableResources.setValueExAt(strAction, selRow, tableResources.getColumnIndex(ReplicationWizardStr.ReplColumn_Action));
				rInf.action = strAction.equals(ReplicationWizardStr.rbtnConvert_text)? 3 : 2;
				}					
			}
		}

	/**
	 * Adds the row's resource-type icon and a 2-pixel left inset to primary-disk cells. The icon
	 * comes from the Detail column's info object, cast according to the mode.
	 */
	class PrimaryDiskCellRenderer extends DefaultTableCellRenderer
		{
		public PrimaryDiskCellRenderer()
			{
			}

		public Component getTableCellRendererComponent(JTable table, Object value,
				boolean isSelected, boolean hasFocus, int row, int column)
			{
			Component c = super.getTableCellRendererComponent(table, value,
					isSelected, hasFocus, row, column);

			if (c instanceof JComponent)
				{
				JComponent j = (JComponent)c;				
				j.setBorder(new EmptyBorder(new Insets(1, 2, 1, 1)));
				}

			if (c != null && tableResources != null)
				{
				if (m_isFOR64KREPLICATION)
					{
					JLabel l = (JLabel)c;
					FOR64KREPLICATION_replInfo rInf = (FOR64KREPLICATION_replInfo)tableResources.getValueExAt(row, tableResources.getColumnIndex(ReplicationWizardStr.ReplColumn_Detail));
					if (rInf != null)
						{
						l.setIcon(rInf.icon);
						}
					}
				else
					{
					JLabel l = (JLabel)c;
					replInfo rInf = (replInfo)tableResources.getValueExAt(row, tableResources.getColumnIndex(ReplicationWizardStr.ReplColumn_Detail));
					if (rInf != null)
						{
						l.setIcon(rInf.icon);
						}
					}
				}
			return c;
			}
		}

	public int getOperationStatus()
		{
		return m_lastOperation;
		}

	/**
	 * One partner server: a name and alias from the replication data, a bridge filled in by login,
	 * and the license flag read by canUpdateReplConfig, which stays true until a login says
	 * otherwise.
	 */
	protected class serverInfo
		{
		protected String serverName;
		protected String serverAlias;
		protected GuiSANBridge guisb;
		protected boolean canUpdateConfig;

		protected serverInfo(String serverName, String serverAlias, GuiSANBridge guisb)
			{
			this.serverName = serverName;
			this.serverAlias = serverAlias;
			this.guisb = guisb;
			this.canUpdateConfig = true;
			}

		protected boolean isServerLoggedIn()
			{
			// Needs a bridge, a host, and that host reporting that it is logged in.
			return (guisb != null && guisb.getHost() != null && guisb.getHost().isLoggedIn());
			}

		protected void refreshDynamicInfo()
			{
			// Skipped when there is no bridge or the server supports XML diff; errors from the
			// refresh are ignored.
			if (guisb == null)
				return;

			if (guisb.supportXMLDiff())
				return;

			try
				{
				// refresh dynamic info
				guisb.getDXML_PreXMLDiff(false);
				}
			catch (Exception e)
				{
				// NOP
				}
			}

		protected boolean loginToServer()
			{
			// An empty name, used for local replicas, never logs in, so such rows load without
			// partner devices.
			if (!isValidString(serverName))
				return false;

			boolean refreshDXML = false;
			// Looks the server up relative to the dialog's own server bridge, first with the final
			// flag false.
			XSANBridge xsb = IPStorServerList.getLoggedInServer(m_guisb.xsb, serverName, serverAlias, false);
			if (xsb == null)
				{
				// not logged in yet - retry with the last flag set
				refreshDXML = true;
				xsb = IPStorServerList.getLoggedInServer(m_guisb.xsb, serverName, serverAlias, true);
				}

			// The bridge is replaced only when a server was found; otherwise the previous bridge
			// is kept.
			if (xsb != null)
		  	guisb = (GuiSANBridge)xsb.getUserObject();

			if (isServerLoggedIn())
				{
				// Dynamic information is refreshed only when the second lookup was needed. After
				// any successful login every cached row refreshes its partner side and the license
				// flag is read again.
				if (refreshDXML)
					refreshDynamicInfo();

				refreshResourceList();
				canUpdateConfig = GuiUtil.isReplVisibleByLicense(guisb);
				}

			return isServerLoggedIn();
			}

		protected boolean canUpdateReplConfig()
			{
			return canUpdateConfig;
			}
		}

	private int toPrmaryResourceType(int replicaResType)
		{
		// Maps a replica's type to its primary's type for the icon: 4 gives 2, 31 gives 24, and
		// anything else gives 1.
		if (replicaResType == 4) 
			return 2;
		else if (replicaResType == 31)
			return 24;
		else
			return 1;
		}

	/**
	 * One device-mode replication pair. The constructor picks the local device, notes an enabled
	 * replication group and picks an icon. Outside such groups it asks a BreakReplicationDialog
	 * whether delete and promote are allowed, keeps the warning for each refusal and chooses the
	 * default action.
	 */
	protected class replInfo
		{
		protected XVirtualDev xvd = null;
		protected XVirtualDev xvdPrimary = null;
		protected XVirtualDev xvdReplica = null;
		protected int primaryResourceType = 0;
		protected ImageIcon icon = null;
		protected boolean isSelected = false;

		protected BreakReplicationDialog dlgRemoveRepl = null;
		protected boolean isGroupReplicationEnabled = false;
		protected XSnapshotGroup xsg = null;

		protected int action = 3;
		protected boolean canBePromoted = false;
		protected String strWarningPromote = null;

		protected boolean canBeDeleted = false;
		protected String strWarningDelete = null;

		protected int nPrimaryStatus = -1;
		protected int nReplicaStatus = -1;

		protected replInfo(XVirtualDev xvdPrimary, XVirtualDev xvdReplica)
			{
			this.xvdPrimary = xvdPrimary;
			this.xvdReplica = xvdReplica;
			// loadResourceList always fills the local side, so xvd is non-null while the partner
			// may be null.
			this.xvd = (m_isPrimary)? this.xvdPrimary : this.xvdReplica;
			
			if (xvd.isInSnapshotGroup())
				{
				xsg = xvd.getSnapshotGroup();
				if (xsg != null && xsg.isReplicationEnabled())
					{
					isGroupReplicationEnabled = true;
					}
				}			

			primaryResourceType = (xvd.isReplica())? toPrmaryResourceType(xvd.getType()) : xvd.getType();
			icon = SANResourceUtil.getResourceIcon(primaryResourceType);

			if (!isGroupReplicationEnabled)
				{
				dlgRemoveRepl = new BreakReplicationDialog(xvd, false, (xvd.isReplica())? 3 : 1);

				// Each setActionInfo call replaces the dialog's warning, so each warning is read
				// right after its own check.
				canBeDeleted = dlgRemoveRepl.setActionInfo(2);
				if (!canBeDeleted)
					strWarningDelete = dlgRemoveRepl.getWarningMessage();

				canBePromoted = dlgRemoveRepl.setActionInfo(3);
				if (!canBePromoted)
					strWarningPromote = dlgRemoveRepl.getWarningMessage();

				// When the local side is primary and the target cannot update replication
				// settings, delete is forced. Otherwise promote is preferred, then delete, and 0
				// when neither is allowed. Example: promote refused and delete allowed gives
				// action 2.
				if (m_isPrimary && !m_canUpdateTarget)
					{
					this.action = 2;
					}
				else
					{
					// promote if possible, otherwise delete, otherwise no action
					this.action = (canBePromoted)? 3 : (canBeDeleted)? 2 : 0;
					}

				// refresh warning message if requested to delete
				if (this.action == 2)
					dlgRemoveRepl.setActionInfo(2);
				}
			}

		protected void cleanup()
			{
			// Drops the device references and ends the break dialog, so the entry keeps no dialog
			// alive.
			xvdPrimary = null;
			xvdReplica = null;

			if (dlgRemoveRepl != null)
				dlgRemoveRepl.endDialog();

			dlgRemoveRepl = null;
			}
		}

	// Dialog to choose between removing the replication and promoting the replica
	class ReplicationActionDialog extends FSJDialog
		{
		/**
		 * Modal child dialog for one row. A checkbox picks promote or delete, and the warning
		 * text, the description and the OK button follow each change. Closing the window counts as
		 * cancel because m_OK stays false; callers read isOKClicked and isPromoteReplicaEnabled
		 * after show returns.
		 */
		BreakReplicationDialog dlgRemoveRepl = null;

		boolean m_OK = false;

		JPanel panelInfo = new JPanel();

		JLabel lblReplication = new JLabel();
		JTextArea txtAreaSetupInfo = new JTextArea();
		JCheckBox chkboxPromoteRepl = new JCheckBox();
		JTextArea txtAreaRemoveDesc = new JTextArea();
		JLabel lblWarning = new JLabel();
		JTextArea txtAreaRemoveReplWarning = new JTextArea();
		
		JPanel panelActions = new JPanel();
		JButton btnOk = new JButton();
		JButton btnCancel = new JButton();

		Color m_infoColor = ConsoleFontTable.getFontColor();
		Font m_infoFont = ConsoleFontTable.Dialog_Bold_12;

		Color m_instructionColor = ConsoleFontTable.getFontColor();
		Font m_instructionFont = ConsoleFontTable.Dialog_Plain_12;

		// Stong warning color/fonts
		Color m_colorStrongWarning = ColorTable.getErrorColor();
		Font m_fontWarning = ConsoleFontTable.Dialog_Bold_12;

		protected ReplicationActionDialog(java.awt.Dialog parentDlg, BreakReplicationDialog dlgRemoveRepl, boolean promoteReplica, ImageIcon icon)
			{
			super(parentDlg);

			this.dlgRemoveRepl = dlgRemoveRepl;
			
			// The default close action does nothing; the window listener added below ends the
			// dialog instead.
			setModal(true);
			setResizable(true);
			setTitle(ReplicationWizardStr.RemoveReplicationOption_title);
			setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
			getContentPane().setLayout(new BorderLayout());
			setVisible(false);

			panelInfo.setBorder(BatchRemoveReplicationDialog.this.etchedBorderLowered);
			panelInfo.setLayout(new GridBagLayout());
			int row = 0;

			// row 1
			lblReplication.setText(ReplicationWizardStr.RemoveReplicationOption_text);
			lblReplication.setIcon(icon);
			panelInfo.add(lblReplication, new GridBagConstraints( 0, row++, 0, 1, 1.0, 0.0
	            	,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,new Insets( 8, BatchRemoveReplicationDialog.this.DEFAULT_MARGIN, 0, BatchRemoveReplicationDialog.this.DEFAULT_MARGIN ), 0, 0 ));
			lblReplication.setFont(m_instructionFont);
			lblReplication.setOpaque(false);
 		
			// row 2
			WizardUtil.setTextAreaProperties(txtAreaSetupInfo, (dlgRemoveRepl != null)? dlgRemoveRepl.getSetupInfo() : "", m_infoFont, m_infoColor);
			panelInfo.add(txtAreaSetupInfo, new GridBagConstraints( 0, row++, 0, 1, 1.0, 0.0
	            	,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,new Insets( 6, BatchRemoveReplicationDialog.this.DEFAULT_MARGIN + 25, 0, BatchRemoveReplicationDialog.this.DEFAULT_MARGIN ), 0, 0 ));

			// row 3
			chkboxPromoteRepl.setText(XmlNodeStr.chkboxPromoteRepl_text);
			panelInfo.add(chkboxPromoteRepl, new GridBagConstraints( 0, row++, 0, 1, 0.0, 0.0
	            	,GridBagConstraints.WEST, GridBagConstraints.NONE,new Insets( 2, BatchRemoveReplicationDialog.this.DEFAULT_MARGIN + 25, 0, BatchRemoveReplicationDialog.this.DEFAULT_MARGIN ), 0, 0 ));
			// Promote can be chosen only when the replica disk is available and the target can be
			// updated. This line needs a non-null break dialog, and both callers check for one
			// before opening this dialog.
			chkboxPromoteRepl.setEnabled((dlgRemoveRepl.isReplicaDiskAvailable() && dlgRemoveRepl.canUpdateTarget()));
			chkboxPromoteRepl.setSelected(promoteReplica);
									
			WizardUtil.setTextAreaProperties(txtAreaRemoveDesc, "", m_instructionFont, m_instructionColor);
			panelInfo.add(txtAreaRemoveDesc, new GridBagConstraints( 0, row++, 0, 1, 1.0, 0.0
	            	,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,new Insets( 2, BatchRemoveReplicationDialog.this.DEFAULT_MARGIN + 25, 0, BatchRemoveReplicationDialog.this.DEFAULT_MARGIN ), 0, 0 ));

			// warning label
			lblWarning.setText(XmlNodeStr.Warning_text);
			lblWarning.setForeground(m_colorStrongWarning);
			lblWarning.setFont(m_fontWarning);
			panelInfo.add(lblWarning, new GridBagConstraints( 0, row++, 0, 1, 0.0, 0.0
	            	,GridBagConstraints.WEST, GridBagConstraints.NONE,new Insets( 2, BatchRemoveReplicationDialog.this.DEFAULT_MARGIN + 25, 0, BatchRemoveReplicationDialog.this.DEFAULT_MARGIN ), 0, 0 ));

			// The warning area starts with a single space; updateReplMsg puts spaces there again
			// whenever there is no warning.
			WizardUtil.setTextAreaProperties(txtAreaRemoveReplWarning, " ", m_infoFont, m_infoColor);
			panelInfo.add(txtAreaRemoveReplWarning, new GridBagConstraints( 0, row++, 0, 1, 1.0, 1.0
	            	,GridBagConstraints.WEST, GridBagConstraints.BOTH,new Insets( 2, BatchRemoveReplicationDialog.this.DEFAULT_MARGIN + 25, 8, BatchRemoveReplicationDialog.this.DEFAULT_MARGIN ), 0, 0 ));

			getContentPane().add("Center",panelInfo);

			panelActions.setLayout(new GridBagLayout());
			getContentPane().add("South", panelActions);

			btnOk.setText(CommonStr.btnOk_text);
			btnOk.setMnemonic((int)CommonStr.btnOk_text.charAt(0));
			panelActions.add(btnOk, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0
					,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(6, 10, 6, 0), 20, 4));
			btnCancel.setText(CommonStr.btnCancel_text);
			btnCancel.setMnemonic((int)CommonStr.btnCancel_text.charAt(0));
			panelActions.add(btnCancel, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0
					,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(6, 9, 10, 6), 20, 4));

			// Add listeneres
			ReplicationActionAdapter aRepl = new ReplicationActionAdapter();
			addWindowListener(aRepl);
			ReplicationAction lReplAction = new ReplicationAction();
			btnCancel.addActionListener(lReplAction);
			btnOk.addActionListener(lReplAction);
			chkboxPromoteRepl.addActionListener(lReplAction);

			getRootPane().setDefaultButton(btnOk); 			
			updateReplMsg();			pack();
			pack();
			}
			
		public void show()
			{
			// Centers the dialog over the batch dialog's parent frame before showing it.
			Util.centerWindow(BatchRemoveReplicationDialog.this.m_parent, this);
			super.show();
			}

		void endDialog()
			{
			setVisible(false);
			dispose();
			}

		class ReplicationActionAdapter extends WindowAdapter
			{
			public void windowClosing(WindowEvent event)
				{
				Object object = event.getSource();
				if (object == ReplicationActionDialog.this)
					ReplicationActionDialog_windowClosing(event);
				}
			}

		void ReplicationActionDialog_windowClosing(WindowEvent event)
			{
			try
				{
				endDialog();
				}
			catch (Exception e)
				{
				}
			}			
			
		void updateReplMsg()
			{
			// Asks the break dialog whether the chosen action, 3 for promote or 2 for delete, is
			// allowed. Its warning and description replace the shown texts, an empty one hides its
			// label or area, and OK is enabled only for an allowed action.
			if (dlgRemoveRepl != null)
				{
				boolean removeEnabled = dlgRemoveRepl.BATCH_FOR64KREPLICATION_setActionInfo((chkboxPromoteRepl.isSelected())? 3 : 2);				
				String strWarning = dlgRemoveRepl.getWarningMessage();
				String strDesc = dlgRemoveRepl.getRemoveDesc();

				if (strWarning.length() > 0)
					{
					lblWarning.setVisible(true);
					txtAreaRemoveReplWarning.setText(strWarning);
					}
				else
					{
					lblWarning.setVisible(false);
					txtAreaRemoveReplWarning.setText("   ");
					}
				
				if (strDesc.length() > 0)
					{
					txtAreaRemoveDesc.setVisible(true);
					txtAreaRemoveDesc.setText(strDesc);
					}
				else
					{
					txtAreaRemoveDesc.setVisible(false);
					}
				btnOk.setEnabled(removeEnabled);
				}
			}

		class ReplicationAction implements ActionListener
			{
			public void actionPerformed(ActionEvent event)
				{
				// Cancel and OK both close the dialog, but only OK sets m_OK. Toggling the
				// checkbox re-evaluates the messages and repacks so the window fits the new text.
				Object object = event.getSource();
				if (object == btnCancel)
					{
					m_OK = false;
					endDialog();
					}
				else if (object == btnOk)
					{
					m_OK = true;
					endDialog();
					}
				else if (object == chkboxPromoteRepl && dlgRemoveRepl != null)
					{					
					updateReplMsg();
					pack();
					pack();
					}
				}
			}

		protected boolean isOKClicked()
			{
			return m_OK; 
			}
		
		protected boolean isPromoteReplicaEnabled()
			{
			return  chkboxPromoteRepl.isSelected(); 
			}
		}
	
	int getResourceTypeByGuiParent(GuiNode guiParent)
	{
		 // Maps the node class to a resource type: SAN 1, NAS 2, replica resources 31, vault or
		 // tape library 24, and anything else 0, which stops initialization.
		 if(guiParent instanceof GuiSANResources)
			 return 1;
		 else if(guiParent instanceof GuiNASResources)
			 return 2;
		 else if(guiParent instanceof GuiReplicaResources)
			 return 31;
		 else if(guiParent instanceof GuiVirtualVault || 
				 guiParent instanceof GuiVirtualTapeLibrary)
			 return 24;
		 else
			 return 0;
	}

	Enumeration enumVirtualDevs(GuiNode guiParent)
	{
		// Device-resource nodes enumerate their virtual devices. A vault enumerates the tapes of
		// the local server's repository and a tape library its own tapes, both through m_guisb,
		// which must already be set. Other nodes get an empty enumeration, so callers find
		// nothing.
		if( (guiParent instanceof GuiSANResources ) || 
		 	(guiParent instanceof GuiNASResources ) || 
		 	(guiParent instanceof GuiReplicaResources) )
		{
			XDeviceResources xdr = (XDeviceResources) guiParent.getXNode();
			return xdr.enumVirtualDevs();
		}
		else if(guiParent instanceof GuiVirtualVault || 
				guiParent instanceof GuiVirtualTapeLibrary )
		{
			XVirtualDev xvdParent = null;
			if(guiParent instanceof GuiVirtualVault )
				xvdParent = m_guisb.xsb.getTLERepository();
			else
				xvdParent = (XVirtualDev) guiParent.getXNode();
			return m_guisb.xsb.enumVirtualTapes( xvdParent );
		}
		
		return new Vector().elements();
	}

	private void setAllRemoveOption(int action)
	{
		// Applies one action to every row. The break dialog is told the action first, then rows
		// that cannot take it keep their old action. Example: Convert on a row whose promote is
		// refused leaves that row's Action cell unchanged.
		int rows = tableResources.getRowCount();
		replInfo rInf;
		String strAction;
		
		for(int i=0; i<rows; i++)
		{
			rInf = (replInfo) tableResources.getValueExAt(i, tableResources.getColumnIndex(ReplicationWizardStr.ReplColumn_Detail) );
			if(rInf.dlgRemoveRepl != null)
			{
				rInf.dlgRemoveRepl.setActionInfo( action );
				// 3 = promote, 2 = delete
				if( (action==3 && !rInf.canBePromoted ) ||
				    (action==2 && !rInf.canBeDeleted)
				  )
					continue;
				strAction = getActionStr(action);
				tableResources.setValueExAt(strAction,	
									    i,  tableResources.getColumnIndex(ReplicationWizardStr.ReplColumn_Action) );
				rInf.action = (strAction.equals(ReplicationWizardStr.rbtnConvert_text)? 3 : 2 );
			}
		}
	}

	// Server Replication Deletion code here...
	GuiSANBridge m_guisbPartner = null;
	/**
	 * Bridges chosen at removal time. The partner is the logged-in selected server, and primary
	 * and target are the local and partner bridges ordered by m_isPrimary. The transaction and
	 * update methods read them.
	 */
	GuiSANBridge m_guisbPrimary = null;
	GuiSANBridge m_guisbTarget = null;

	TaskProcessDialog m_taskProcessDlg = null;
	
	/**
	 * Task IDs for m_replTaskInfoList, which serverReplTaskProcessor switches on. The list runs
	 * the target step before the primary step for deletes, then again for promotes.
	 */
	static final int DELETE_REPLICA = 1;
	static final int REMOVE_REPLICATION_FOR_DELETE = 2;
	static final int PROMOTE_REPLICA = 3;			
	static final int REMOVE_REPLICATION_FOR_PROMOTE = 4;			

	boolean isLocalServer(GuiSANBridge guisb, GuiSANBridge guisbPartner)
	{
		// Compares the two servers by name; false when either bridge is missing.
		if(guisb != null && guisbPartner !=null)
		{
			return guisb.xsb.getName().equals(guisbPartner.xsb.getName());
		}	
		return false;
	}

	GuiSANBridge getGuiSANBridgePartner()
	{
		// Null unless the selected server is logged in and has a bridge and an XML node, in which
		// case removal treats the partner side as absent.
		if(m_serverInfo != null && m_serverInfo.isServerLoggedIn() && m_serverInfo.guisb!=null && 
		   m_serverInfo.guisb.xsb != null )
		{
			return m_serverInfo.guisb;
		}
		return null;
	}

	boolean supportServerReplicationRemoval()
	{
		// Also records the partner bridge. Removal is supported only when the local server
		// supports server-side removal, the partner is absent or supports it too, and the type is
		// 24 or 31, so a type 1 SAN dialog always takes the console path.
		m_guisbPartner = getGuiSANBridgePartner();
		boolean isSupported = 	m_guisb != null && m_guisb.xsb != null &&  m_guisb.xsb.supportServerReplicationRemoval() &&
								( m_guisbPartner == null ||
								( m_guisbPartner != null && m_guisbPartner.xsb != null && m_guisbPartner.xsb.supportServerReplicationRemoval())
								) &&
							   (m_resourceType == 24 || m_resourceType == 31);

		Debug.out(3L, "BatchRemoveReplicationDialog", "supportServerReplicationRemoval()=" + isSupported);
		return isSupported;
	}

	ImageIcon iconServers = Gallery.getImageIcon("tree_servers.gif") ;
	/**
	 * Four tasks that a TaskProcessDialog runs in order; each pair reuses the same update-target
	 * and update-primary texts.
	 */
	TaskInfo[] m_replTaskInfoList =
	{
		new TaskInfo( DELETE_REPLICA, iconServers, ReplicationWizardStr.updateTargetXML_text),
		new TaskInfo( REMOVE_REPLICATION_FOR_DELETE, iconServers, ReplicationWizardStr.updatePrimaryXML_text),
		
		new TaskInfo( PROMOTE_REPLICA, iconServers, ReplicationWizardStr.updateTargetXML_text),
		new TaskInfo( REMOVE_REPLICATION_FOR_PROMOTE, iconServers, ReplicationWizardStr.updatePrimaryXML_text)
	};		 

	/**
	 * Routes each task ID to the matching target or primary update over the delete or promote
	 * list. The status goes on the TaskInfo and into errCode, so getErrorCode reports the last
	 * task processed, and unknown IDs succeed with 0.
	 */
	class serverReplTaskProcessor implements ITaskProcessor
	{
		Vector deleteList;
		Vector promoteList;
	
		int errCode = 0;
	
		public serverReplTaskProcessor(Vector deleteList, Vector promoteList)
		{
			this.deleteList = deleteList;
			this.promoteList = promoteList;			
		}
	
		public int processTask(TaskInfo currentTaskInfo)
		{
			switch(currentTaskInfo.m_nTaskID)
			{
			case DELETE_REPLICA:  
			{
				currentTaskInfo.m_nStatus =  deleteReplicaOnTargetServer(deleteList);
				return errCode = currentTaskInfo.m_nStatus;
			} 
				 
			case PROMOTE_REPLICA:
			{
				currentTaskInfo.m_nStatus =  promoteReplicaOnTargetServer(promoteList);
				return errCode = currentTaskInfo.m_nStatus;				
			} 			
			
			case REMOVE_REPLICATION_FOR_DELETE: 
			{
				currentTaskInfo.m_nStatus =  removeReplicationForDeletionOnPrimaryServer(deleteList);
				return errCode = currentTaskInfo.m_nStatus;				
			} 			

			case REMOVE_REPLICATION_FOR_PROMOTE:
			{
				currentTaskInfo.m_nStatus = removeReplicationForPromotionOnPrimaryServer(promoteList);

				return errCode = currentTaskInfo.m_nStatus;				
			}
			}
			return 0;
		}
	
		public String getErrorMessage(int errorCode)
		{
			return "";
		}
	
		public int getErrorCode()
		{
			return errCode;
		}
	}

	public int beginServerReplTransaction(java.awt.Dialog parentWindow, String strTitle)
	{
		// Begins a transaction on the primary and target servers, passing null for a missing side;
		// 60 and 5 are passed through unchanged.
		return IPStorServerList.beginTransaction( (m_guisbPrimary != null) ? m_guisbPrimary.xsb:null,
												  (m_guisbTarget  != null) ? m_guisbTarget.xsb:null,
												  60, 5, 
												   parentWindow, strTitle);
	}

	public int tskDialogbeginServerReplTransactionWithRetries(java.awt.Dialog parentWindow, String strTitle)
	{
		Object[] args = new Object[0];
		// Runs TaskDlgBeginTransactionRPC, named by string, in a task dialog and returns its code;
		// the tape callers treat any nonzero code as failure to get the lock.
		int retCode = GuiUtil.invokeDefaultTaskProcessor(this, "TaskDlgBeginTransactionRPC", args, 
													    XmlNodeStr.GuiSANBridge_title, XmlNodeStr.GuiSANBridge_BeginTransaction_processing);
		return retCode;
	}
	
	public int TaskDlgBeginTransactionRPC()
	{
		// Uses the same servers as beginServerReplTransaction, but through the retrying call and
		// without a window. The multi-transaction path calls it directly once per round.
		int ret = IPStorServerList.beginTransactionWithRetries( (m_guisbPrimary != null) ? m_guisbPrimary.xsb:null,
																(m_guisbTarget  != null) ? m_guisbTarget.xsb:null,
																60, 5, 
																null, null);
		return ret;
	}

	public int endServerReplTransaction()
	{
		// Ends the transaction on the same two servers; every caller reaches it only after a
		// successful begin.
		return  IPStorServerList.endTransaction( (m_guisbPrimary != null) ? m_guisbPrimary.xsb:null,
					  			   			  	 (m_guisbTarget  != null) ? m_guisbTarget.xsb:null);
	}	

	/////////////////////////////////////////////////////////
	// actual RPC call starts here...
	/////////////////////////////////////////////////////////

	Vector getValidVdev(Vector rinfList, boolean isReplica)
	{
		// Device-mode helper that collects one side's devices from the pairs. A pair with no
		// device on that side is marked done for that side, since there is nothing to update on
		// that server.
		Vector xvdList = new Vector();
		if(rinfList ==  null )
			return xvdList;
		if(rinfList.size() == 0)
			return xvdList;
			
		replInfo rInf;
		for(int i=0; i<rinfList.size(); i++)
		{
			rInf =  (replInfo) rinfList.elementAt(i);
			if( isReplica && rInf.xvdReplica != null)
				xvdList.add( rInf.xvdReplica);
			else if(!isReplica && rInf.xvdPrimary != null )
				xvdList.add( rInf.xvdPrimary );
			else if(isReplica && rInf.xvdReplica == null )
				rInf.nReplicaStatus = 0;
			else if(!isReplica && rInf.xvdPrimary == null )
				rInf.nPrimaryStatus = 0;
		}
		return xvdList;
	}

	replInfo findReplInfoInList(Vector rinfList, boolean isReplica, XVirtualDev xvd)
	{
		// Returns the pair whose device on the chosen side has the given ID, or null.
		for(int i=0; i<rinfList.size(); i++)
		{
			replInfo rInf =  (replInfo) rinfList.elementAt(i);
			if( rInf != null && ( (isReplica && rInf.xvdReplica != null  && rInf.xvdReplica.getID() == xvd.getID() ) ||
								  (!isReplica && rInf.xvdPrimary != null && rInf.xvdPrimary.getID() == xvd.getID() )
								)
			  )
			{
				return rInf;
			}
		}
		return null;
	}
	
	void setProcessingStatus(Vector rinfList, Vector updatedResources, boolean isReplica)
	{
		// Marks as done the chosen side of each pair whose device appears among the updated
		// resources.
		for(int i=0; i<updatedResources.size(); i++)
		{
			XVirtualDev xvd = (XVirtualDev) updatedResources.elementAt(i);
			replInfo rInf = findReplInfoInList(rinfList, isReplica, xvd);
			if(rInf != null )
			{
				if(isReplica)
					rInf.nReplicaStatus = 0;
				else
					rInf.nPrimaryStatus = 0;
			}
		}
	}
	
	int deleteReplicaOnTargetServer(Vector deleteList)
	{
		// With no target bridge there is no update: the rows' replica status stays -1, so those
		// rows count as failed.
		if( m_guisbTarget  == null || m_guisbTarget.xsb == null)
		{
			// no target server to work on
		   return 0;
		}
		// Collects the replica tapes from the pairs; a pair without one is marked done on that
		// side and not sent.
		Vector<BVirtualTape> xvdReplicaList = FOR64KREPLICATION_getValidVdev(deleteList, true);
		if(xvdReplicaList ==  null)
			return 0;

		if(xvdReplicaList.size()==0)
			return 0;

		Vector<BVirtualTape> createdResources = new Vector<BVirtualTape>();	
		// Operation 8 is passed together with the name deleteReplicaInBatch. Replicas the server
		// reports back mark their pairs done, and the other pairs stay failed.
		int retCode = ServerResources.FOR64KREPLICATION_removeReplicaInBatch( m_guisbTarget,
																	xvdReplicaList, createdResources, 8, "deleteReplicaInBatch",
																	false);
		if(retCode==0 &&	createdResources.size() > 0) 
		{
		   FOR64KREPLICATION_setProcessingStatus(deleteList, createdResources, true);
		}
		return retCode;
	}

	int promoteReplicaOnTargetServer(Vector promoteList)
	{
		if( m_guisbTarget  == null || m_guisbTarget.xsb == null)
		{
			// no target server to work on
		   return 0;
		}

		Vector<BVirtualTape> xvdReplicaList = FOR64KREPLICATION_getValidVdev(promoteList, true);
		if(xvdReplicaList ==  null)
			return 0;

		if(xvdReplicaList.size()==0)
			return 0;
			
		Vector<BVirtualTape> createdResources = new Vector<BVirtualTape>();			
		// Same as the delete step, with operation 9 and promoteReplicaInBatch.
		int retCode = ServerResources.FOR64KREPLICATION_removeReplicaInBatch(m_guisbTarget,  
				  xvdReplicaList, createdResources, 9, "promoteReplicaInBatch", false);
		if(retCode==0)  
		{
		   FOR64KREPLICATION_setProcessingStatus(promoteList, createdResources, true);
		}
		return retCode;
	}

	int removeReplicationForDeletionOnPrimaryServer(Vector deleteList)
	{
		// Removes the replication setting from the primary tapes of the delete list; the tapes
		// reported back mark their pairs' primary side done.
		if( m_guisbPrimary  == null || m_guisbPrimary.xsb == null)
		{
			// no primary server to work on
		   return 0;
		}

		Vector<BVirtualTape> xvdPrimaryList = FOR64KREPLICATION_getValidVdev(deleteList, false);
		if(xvdPrimaryList ==  null)
			return 0;
		if(xvdPrimaryList.size()==0)
			return 0;

		Vector<BVirtualTape> createdResources = new Vector<BVirtualTape>();			
		int retCode = ServerResources.FOR64KREPLICATION_removeReplicationOnPrimaryServerInBatch(m_guisbPrimary,  
													xvdPrimaryList, createdResources);
		if(retCode==0) 
		{
		   FOR64KREPLICATION_setProcessingStatus(deleteList, createdResources, false);
		}													
		return retCode;							
	}

	int removeReplicationForPromotionOnPrimaryServer(Vector promoteList)
	{
		// Same primary-side removal, for the promote list.
		if( m_guisbPrimary  == null || m_guisbPrimary.xsb == null)
		{
			// no primary server to work on
			return 0;
		}

		Vector<BVirtualTape> xvdPrimaryList = FOR64KREPLICATION_getValidVdev(promoteList, false);
		if(xvdPrimaryList ==  null)
			return 0;
		if(xvdPrimaryList.size()==0)
			return 0;				
		Vector<BVirtualTape> createdResources = new Vector<BVirtualTape>();			
		int retCode = ServerResources.FOR64KREPLICATION_removeReplicationOnPrimaryServerInBatch(m_guisbPrimary,  
													xvdPrimaryList, createdResources );
		if(retCode == 0)
		{
		   FOR64KREPLICATION_setProcessingStatus(promoteList, createdResources, false);
		}		
		return retCode;
	}

	public Integer _syncReplicationServerChanges()
	{
		// Syncs both servers' XML. Each call is guarded on its own, so a failure on one server
		// still lets the other sync, and the result is always 0.
		try
		{
			if(m_guisbPrimary != null)
				m_guisbPrimary.syncXML(false, 1, 1, 1, 1);
		}
		catch (Exception e)	{}

		try
		{
			if(m_guisbTarget != null)
				m_guisbTarget.syncXML(false, 1, 1, 1, 1);
		}		
		catch (Exception e)	{}
		return new Integer(0);
	}

	void syncReplicationServerChanges(Dialog parentDialog)
	{
		// Runs only when server-side removal is supported; the check also refreshes
		// m_guisbPartner.
		if( supportServerReplicationRemoval())
		{
			GuiUtil.invokeDefaultTaskProcessor(this, "_syncReplicationServerChanges", null,
					parentDialog.getTitle(), CreateResourceStr.refreshServerConfiguration_text);
		}
	}

	
	int removeReplicationOnServer()
	{
		// Device-mode server removal. It splits the chosen rows into promote and delete lists,
		// picks the primary and target bridges, begins a transaction and runs the four tasks. A
		// failed begin returns its code with nothing shown and m_removeList still filled.
		Vector resultList  = new Vector();
		Vector deleteList  = new Vector();
		Vector promoteList = new Vector();		
		replInfo rInf;
		for(int i=0; i<m_removeList.size(); i++)
		{
			rInf =  (replInfo)m_removeList.elementAt(i);
			if(rInf.action == 3 )
				promoteList.add(rInf);
			else if(rInf.action == 2 )
				deleteList.add(rInf);
		}
		
		m_guisbPartner = getGuiSANBridgePartner();

		m_guisbPrimary = ( m_isPrimary ? m_guisb : m_guisbPartner );
		m_guisbTarget  = ( m_isPrimary ? m_guisbPartner : m_guisb );

		// The transaction is begun here without the retrying variant.
		int retCode = beginServerReplTransaction(this, getTitle());
		if( retCode != 0)
			return retCode;
		
		serverReplTaskProcessor stp = new serverReplTaskProcessor(deleteList, promoteList);
		m_taskProcessDlg = new TaskProcessDialog(this, getTitle(), stp, m_replTaskInfoList,
												 1000L, true );
		m_taskProcessDlg.show();
		// The code is read after the modal task dialog closes, and the transaction is ended
		// whatever the code is.
		retCode = stp.getErrorCode();
		endServerReplTransaction();
		
		syncReplicationServerChanges(this);
		// A row counts as removed only when both its primary status and its replica status reached
		// 0.
		for(int i=0; i<m_removeList.size(); i++)
		{
			rInf =  (replInfo) m_removeList.elementAt(i);
			if(rInf.nPrimaryStatus == 0 && rInf.nReplicaStatus == 0 )
				resultList.add( rInf );
		}
		showResults(m_removeList, resultList, retCode);		

		// clear the work lists
		m_removeList.removeAllElements();
		resultList.removeAllElements();
		deleteList.removeAllElements();
		promoteList.removeAllElements();
		cleanupResourceList();
		return retCode;
	}

	public int loadVirtualTapeInfo() {
		// Runs loadVirtualTapesInfoRPC, named by string, in a task dialog and returns its code; 0
		// means the tape set was refreshed.
		Object[] obj = {};

		int ret = GuiUtil.invokeDefaultTaskProcessor(this,
				"loadVirtualTapesInfoRPC", obj,
				XmlNodeStr.IPStorConsole_title,
				XmlNodeStr.ShredLoadingTapeInfoTP_text);

		return ret;
	}

	/**
	 * Tape-mode counterpart of initDialog, with the same layout and order of steps. Rows come from
	 * the loaded tape set, the optional transaction radio buttons are added, OK removes through
	 * the round-based tape paths, and the dialog stays open afterwards with reloaded data. It
	 * shows the dialog itself at the end.
	 */
	void FOR64KREPLICATION_initDialog(Frame parentFrame,
			GuiNode guiParent, boolean isPrimary, int resourceType) {
		// Per-row console processor. Each iteration takes the row at m_currentIteration from
		// m_removeList, runs that row's break dialog removal with the row's action and a progress
		// message, and adds the row to resultList when the code is 0.
		class ConsoleReplTaskProcessor implements ITaskProcessor {
			Vector removeList = null;
			Vector resultList = null;
			int errCode = 0;
			TaskProcessDialog taskProcessDlg = null;

			public ConsoleReplTaskProcessor(Vector removeList, Vector resultList) {
				this.removeList = removeList;
				this.resultList = resultList;
			}

			public void setTaskProcessDialog(TaskProcessDialog taskProcessDlg) {
				this.taskProcessDlg = taskProcessDlg;
			}

			public int processTask(TaskInfo currentTaskInfo) {
				// Iteration 0 of 4 rows puts the counts 1 and 4 into the batch text.
				String strMsg = ReplicationWizardStr.ProcessBatchRemoveRepl_text
						+ Util.formatMessage(
								ReplicationWizardStr.ReplBatch_text,
								"" + (currentTaskInfo.m_currentIteration + 1)
										+ "\t" + removeList.size(), "\t");
				replInfo rInf = (replInfo) m_removeList.elementAt(currentTaskInfo.m_currentIteration);

				if (null != rInf.dlgRemoveRepl) {
					errCode = rInf.dlgRemoveRepl.RemoveReplicationSetup(
							taskProcessDlg,
							rInf.action,
							true,
							false,
							false, taskProcessDlg, strMsg);

					if (0 == errCode) {
						resultList.add(rInf);
					}

					currentTaskInfo.m_nStatus = errCode;
				}

				return errCode;
			}

			public String getErrorMessage(int errorCode) {
				return "";
			}

			public int getErrorCode() {
				return errCode;
			}
		}

		// Type 0 stops before anything is built.
		if (resourceType == 0) {
			return;
		}

		m_parent = parentFrame;
		m_guiParent = guiParent;
		m_guisb = GuiUtil.getGuiSANBridge(m_guiParent);
		m_resourceType = resourceType;
		m_isPrimary = isPrimary;

		String resTypeStr = getResourceTypeStr(m_resourceType);

		m_strTitle = ReplicationWizardStr.RemoveReplications_title;
		setTitle(m_strTitle);

		// An empty server list shows the error and leaves the dialog unbuilt; the constructor then
		// returns with the dialog hidden.
		if (false == FOR64KREPLICATION_loadServerList(resTypeStr, true))
			return;

		chkboxListAll
				.setText(Util.formatMessage(
						ReplicationWizardStr.ShowAllResources_text,
						resTypeStr, "\t"));
		chkboxListAll.setSelected(false);
		okButton.setMnemonic((int) CommonWizardStr.BatchRemoveReplicationDialog_Mnemonic_okButton
				.charAt(0));
		okButton.setEnabled(false);
		cancelButton.setMnemonic((int) CommonWizardStr.BatchRemoveReplicationDialog_Mnemonic_cancelButton
				.charAt(0));

		JPanel tablePanel = new JPanel();
		JPanel btnPanel = new JPanel();
		JPanel optPanel = new JPanel();

		btnPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
		btnPanel.add(okButton);
		btnPanel.add(cancelButton);

		lblSubTitle.setText(Util.formatMessage(
				ReplicationWizardStr.RemoveReplicationSubTitle_text,
				((guiParent instanceof GuiReplicaResources) ? ReplicationWizardStr.PrimaryServer_text
						: ReplicationWizardStr.TargetServer_text)
						+ "\t"
						+ ((guiParent instanceof GuiReplicaResources) ? ReplicationWizardStr.PrimaryDisks_text
								: ReplicationWizardStr.ReplicaDisks_text),
				"\t"));
		lblSubTitle.setFont(ConsoleFontTable.Dialog_Bold_12);

		lblServers.setText((guiParent instanceof GuiReplicaResources) ? ReplicationWizardStr.lblPrimaryServers_text
				: ReplicationWizardStr.lblTargetServers_text);
		lblServers.setFont(ConsoleFontTable.Dialog_Bold_11);
		ImageIcon iconServer = Gallery.getImageIcon("tree_server.gif");
		lblServers.setIcon(iconServer);

		// Fill the combo box and track the longest server name.
		int maxComboServerNameLength = 0;
		for (int i = 0; i < m_serverList.size(); i++) {
			int lenTemp = 0;
			serverInfo sInf = (serverInfo) m_serverList.elementAt(i);
			if (null != sInf.serverName
					&& sInf.serverName.length() > 0) {
				comboServers.addItem(sInf.serverName);
				lenTemp = sInf.serverName.length();
			} else {
				comboServers.addItem(ReplicationWizardStr.NoRemoteServer_text);
				lenTemp = (new String(ReplicationWizardStr.NoRemoteServer_text)).length();
			}

			if (lenTemp > maxComboServerNameLength) {
				maxComboServerNameLength = lenTemp;
			}
		}

		comboServers.setSelectedIndex(0);

		// Login must come before the row load, which reads m_serverInfo and needs a logged-in
		// partner to fetch partner tapes.
		loginToSelectedServer();
		// Loads the rows in a task dialog, rather than directly as device mode does.
		FOR64KREPLICATION_loadResourceList();

		WizardUtil
				.setTextAreaProperties(
						txtAreaRemoveOptionDesc,
						ReplicationWizardStr.RemoveReplicationOptionDesc_text,
						ConsoleFontTable.Dialog_Plain_12, Color.black);

		lblRemoveOption.setText(ReplicationWizardStr.RemoveReplicationOptions_text);
		lblRemoveOption.setHorizontalAlignment(SwingConstants.RIGHT);
		lblRemoveOption.setFont(ConsoleFontTable.Dialog_Bold_11);
		btnDelete.setText(ReplicationWizardStr.btnDelete_text);
		btnPromote.setText(ReplicationWizardStr.btnConvert_text);
		lblInstruction
				.setText(ReplicationWizardStr.RemoveReplicationOptionInstruction_text);
		lblInstruction.setFont(ConsoleFontTable.Dialog_Plain_11);

		FOR64KREPLICATION_createResourceTable();

		Vector tableRows = FOR64KREPLICATION_getResourceList(false);
		if (null != tableRows) {
			tableResources.initDataTable(tableRows);
		}

		tablePanel.setLayout(new GridBagLayout());
		tablePanel.setBorder(etchedBorderLowered);

		int row = 0, colTemp = 0;

		// The prototype value sets the preferred width of the combo box.
		String strTenSpaces = "                    ";
		comboServers.setPrototypeDisplayValue(strTenSpaces);

		tablePanel.add(lblSubTitle, new GridBagConstraints(0, row++, 0, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(12, DEFAULT_MARGIN, 4, DEFAULT_MARGIN), 0, 0));

		tablePanel.add(lblServers, new GridBagConstraints(colTemp++, row, 1, 1,
				0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(4, DEFAULT_MARGIN, 0, 2), 0, 0));
		// The combo box spans two grid columns, and its HORIZONTAL fill lets it widen across them.
		tablePanel.add(comboServers, new GridBagConstraints(colTemp++, row, 2,
				1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(4, 2, 0, 0), 0, 0));
		colTemp++; // the combo box spans two columns
		tablePanel.add(loginButton, new GridBagConstraints(colTemp++, row, 1, 1,
				0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(4, 2, 0, DEFAULT_MARGIN), 0, 0));

		tablePanel.add(lblRemoveOption, new GridBagConstraints(colTemp++, row,
				1, 1, 1.0, 0.0, GridBagConstraints.EAST,
				GridBagConstraints.HORIZONTAL, new Insets(4, 0, 0, 0), 0, 0));
		tablePanel.add(btnDelete, new GridBagConstraints(colTemp++, row, 1, 1,
				0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
				new Insets(4, 2, 0, 0), 0, 0));
		tablePanel.add(btnPromote, new GridBagConstraints(colTemp++, row++, 1,
				1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
				new Insets(4, 2, 0, DEFAULT_MARGIN), 0, 0));

		tablePanel.add(txtAreaRemoveOptionDesc, new GridBagConstraints(0, row++,
				0, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(4,
						25 + DEFAULT_MARGIN,
						4, DEFAULT_MARGIN), 0, 0));

		tablePanel.add(spane4Resources, new GridBagConstraints(0, row++, 0, 1,
				1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(4, DEFAULT_MARGIN, 0, DEFAULT_MARGIN), 0, 0));

		tablePanel.add(optPanel, new GridBagConstraints(0, row++, 0, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(6, DEFAULT_MARGIN, 12, DEFAULT_MARGIN), 0, 0));

		btnSelectAll.setText(CommonStr.Select_All_text);
		btnDeSelectAll.setText(CommonStr.Deselect_All_text);

		// The radio labels are fixed text; the one-transaction button is preselected below
		// whenever the radios are shown.
		m_buttonOneTransaction.setText("OneTrans");
		m_buttonMultiTransaction.setText("MultiTrans");
		m_buttonGroup.add(m_buttonOneTransaction);
		m_buttonGroup.add(m_buttonMultiTransaction);

		optPanel.setLayout(new GridBagLayout());
		optPanel.add(btnSelectAll, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
						0, 0, 0), 0, 0));

		// Without the multi-transaction flag the radio buttons are never added and OK always takes
		// the one-transaction path. With the flag, Deselect All loses its horizontal weight and
		// the radios sit between it and the show-all box.
		if (!Global.batchReplicationRemoveMultiTransaction) {
			optPanel
					.add(btnDeSelectAll, new GridBagConstraints(1, 0, 1, 1,
							1.0, 0.0, GridBagConstraints.WEST,
							GridBagConstraints.NONE, new Insets(0, 4, 0, 0), 0,
							0));
			optPanel.add(chkboxListAll, new GridBagConstraints(2, 0, 1, 1, 0.0,
					0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
					new Insets(0, 0, 0, 0), 0, 0));
		} else {
			m_buttonOneTransaction.setSelected(true);
			optPanel.add(btnDeSelectAll, new GridBagConstraints(1, 0, 1, 1,
					0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
					new Insets(0, 0, 0, 0), 0, 0));
			optPanel.add(m_buttonOneTransaction, new GridBagConstraints(2, 0, 1,
					1, 0.0, 0.0, GridBagConstraints.WEST,
					GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
			optPanel.add(m_buttonMultiTransaction, new GridBagConstraints(3, 0,
					1, 1, 0.0, 0.0, GridBagConstraints.WEST,
					GridBagConstraints.NONE, new Insets(0, 4, 0, 0), 0, 0));
			optPanel.add(chkboxListAll, new GridBagConstraints(4, 0, 1, 1, 0.0,
					0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
					new Insets(0, 0, 0, 0), 0, 0));
		}

		optPanel.add(lblNormalLegend, new GridBagConstraints(0, 1, 0, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(10, 5, 0, 0), 0, 0));
		optPanel.add(lblErrorLegend, new GridBagConstraints(0, 3, 0, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(2, 5, 0, 0), 0, 0));

		lblNormalLegend.setIcon(Util.createIcon(parentFrame, 8, 8,
				ColorTable.getNormalColor(), getBackground()));
		lblNormalLegend
				.setText(Util
						.formatMessage(
								ReplicationWizardStr.RemoveReplNormalInstruction_text,
								resTypeStr, "\t"));
		lblNormalLegend.setFont(ConsoleFontTable.Dialog_Bold_11);
		lblErrorLegend.setIcon(Util.createIcon(parentFrame, 8, 8, ColorTable
				.getErrorColor(), getBackground()));
		lblErrorLegend
				.setText(Util
						.formatMessage(
								ReplicationWizardStr.RemoveReplErrorInstruction_text,
								resTypeStr, "\t"));
		lblErrorLegend.setFont(ConsoleFontTable.Dialog_Bold_11);

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(tablePanel, BorderLayout.CENTER);
		getContentPane().add(btnPanel, BorderLayout.SOUTH);

		// The listener is held in a field so the reload after a removal can detach and reattach
		// it.
		m_FOR64KREPLICATION_comboserverActionListener = new BatchRemoveReplicationDialog.comboServerActionListener();
		comboServers.addActionListener(m_FOR64KREPLICATION_comboserverActionListener);

		loginButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				loginToSelectedServer();
				FOR64KREPLICATION_setButtonStatus();
			}
		});

		btnDelete.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				FOR64KREPLICATION_setAllRemoveOption(2);
			}
		});

		btnPromote.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				FOR64KREPLICATION_setAllRemoveOption(3);
			}
		});

		chkboxListAll.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Vector info = FOR64KREPLICATION_getResourceList(chkboxListAll
						.isSelected());

				tableResources.initDataTable(info);
				FOR64KREPLICATION_setButtonStatus();
			}
		});

		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				FOR64KREPLICATION_cleanupResourceList();
				endDialog();
			}
		});

		btnSelectAll.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Rows set to be converted whose replica size is zero stay unselected.
				for (int i = 0; i < tableResources.getRowCount(); i++) {
					// Column 0 is the Selected column, given the column order in
					// FOR64KREPLICATION_createResourceTable.
					FOR64KREPLICATION_replInfo rInf = (FOR64KREPLICATION_replInfo) tableResources
							.getValueExAt(
									i,
									tableResources
											.getColumnIndex(ReplicationWizardStr.ReplColumn_Detail));

					if (null != rInf && null != rInf.bvtReplica
							&& (rInf.action == 3)
							&& 0L == rInf.bvtReplica.getSize()) {
						tableResources.setValueAt(new Boolean(false), i, 0);
					} else {
						tableResources.setValueAt(new Boolean(true), i, 0);
					}
				}

				FOR64KREPLICATION_refreshDetailColumn(-1);
				FOR64KREPLICATION_setButtonStatus();
			}
		});

		btnDeSelectAll.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				WizardUtil.SelectAll(tableResources, false);
				FOR64KREPLICATION_refreshDetailColumn(-1);
				FOR64KREPLICATION_setButtonStatus();
			}
		});

		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Same configuration check and row collection as device mode, except that tape
				// names go into the confirmation list and the entries are tape pairs.
				if (m_guisb.isConfigChanged(BatchRemoveReplicationDialog.this)) {
					endDialog();
					return;
				}

				m_removeList = new Vector();

				Vector nameList = new Vector();

				int nRows = tableResources.getRowCount();
				XSANBridge xsb = (XSANBridge) m_guisb.getXNode();

				for (int i = 0; i < nRows; i++) {
					Boolean bSelected = (Boolean) tableResources.getValueAt(i,
							tableResources.getColumnIndex("*"));

					// Unboxes the Boolean cell for the comparison.
					if (bSelected == true) {
						String actionStr = (String) tableResources
								.getValueAt(
										i,
										tableResources
												.getColumnIndex(ReplicationWizardStr.ReplColumn_Action));

						FOR64KREPLICATION_replInfo rInf = (FOR64KREPLICATION_replInfo) tableResources
								.getValueAt(
										i,
										tableResources
												.getColumnIndex(ReplicationWizardStr.ReplColumn_Detail));

						rInf.action = actionStr
								.equals(ReplicationWizardStr.rbtnConvert_text) ? 3
								: 2;

						m_removeList.add(rInf);
						String name = rInf.bvt.getName();
						nameList.add(name);
					}
				}

				String str = Util.formatMessage(
						ReplicationWizardStr.RemoveReplication_Confirmation_text,
						"<p>", "\t");

				JList devList = new JList(nameList);
				devList.setBackground(SystemColor.control);
				devList.setVisibleRowCount(3);
				devList.setRequestFocusEnabled(false);

				JScrollPane devPane = new JScrollPane(devList) {
					public Insets getInsets() {
						return new Insets(5, 5, 5, 5);
					}
				};

				ConfirmDialog confirmDialog = new ConfirmDialog(
						BatchRemoveReplicationDialog.this, null, str, devPane);
				confirmDialog.show();

				if (!confirmDialog.isOKClicked()) {
					return;
				}

				// Without the flag the one-transaction path runs; with it, the radio choice picks
				// one transaction for all rounds or one transaction per round.
				if (!Global.batchReplicationRemoveMultiTransaction)
					FOR64KREPLICATION_removeReplicationOnServer_oneTapeEachRound();
				else if (m_buttonOneTransaction.isSelected()) {
					FOR64KREPLICATION_removeReplicationOnServer_oneTapeEachRound();
				} else if (m_buttonMultiTransaction.isSelected()) {
					FOR64KREPLICATION_removeReplicationOnServer_oneTapeEachRound_multiTrans();
				}
			}
		});

		FOR64KREPLICATION_setButtonStatus();

		getRootPane().setDefaultButton(okButton);

		comboServers.requestFocus(); // To improve accessibility, focus on the
		// first control in a dialog.

		pack();
		// Showing the modal dialog here blocks until it is closed, so the constructor returns only
		// then.
		setVisible(true);
	}

	public int loadVirtualTapesInfoRPC()
	{
		// Level 0 loads only the tapes in the ID wrapper and any other level loads every tape
		// under the node. The result replaces the field, and 0 is always returned.
		if(0 == m_FOR64KREPLICATION_isLibLevel)
		{
			m_FOR64KREPLICATION_virtualTapes = BVTapeUtil.getBVTapesUnderNode(m_FOR64KREPLICATION_guinode_virtualvault,
					m_FOR64KREPLICATION_vidsWrap);
		}
		else
		{
			m_FOR64KREPLICATION_virtualTapes = BVTapeUtil.getBVTapesUnderNode(m_FOR64KREPLICATION_guinode_virtualvault);
		}
		return 0;
	}

	private void FOR64KREPLICATION_cleanupResourceList()
	{
		// Tape-mode cleanup, with the same steps as cleanupResourceList.
		if(m_resourceList != null)
		{
			for(int i = 0; i < m_resourceList.size(); i++)
			{
				FOR64KREPLICATION_replInfo rInf = (FOR64KREPLICATION_replInfo)m_resourceList.elementAt(i);
				if(rInf != null)
					rInf.cleanup();
			}
			m_resourceList.removeAllElements();
			System.gc();
		}
	}
	
	public Integer FOR64KREPLICATION_loadServerResourceList()
	{
		// Task target named by string from FOR64KREPLICATION_loadResourceList(); it returns 0 when
		// any pair was built.
		boolean isLoaded = FOR64KREPLICATION_loadResourceList(true);
		return new Integer(isLoaded ? 0 : -1);
	}
	
	private boolean FOR64KREPLICATION_loadResourceList()
	{
		// The progress text names m_serverInfo.serverName, so the combo selection must resolve to
		// a server.
		int ret = GuiUtil.invokeDefaultTaskProcessor(this,
				"FOR64KREPLICATION_loadServerResourceList",
				null,
				getTitle(),
				Util.formatMessage(ReplicationWizardStr.loadServerResourceList_text, m_serverInfo.serverName, "\t"));
		return ret == 0;
	}


	/**
	 * Builds the tape pairs for the selected server in two passes. The first pass collects the
	 * partner tape IDs of matching tapes, only while the partner is logged in, so all partners can
	 * be fetched in one getMultiBVTapesByID call. The second pass builds one pair per matching
	 * tape that is not in test mode and looks its partner up in the fetched set. Example: 5 tapes
	 * with 3 replicated to the selected server give a 5-slot array, index 3 and a 3-element
	 * request.
	 */
	private boolean FOR64KREPLICATION_loadResourceList(boolean bReload)
	{

		// Same caching rule as the device loader: an existing list is kept unless bReload is set.
		if(m_resourceList == null)
			m_resourceList = new Vector();
		else if(!bReload)
			return true;
		FOR64KREPLICATION_cleanupResourceList();
		if(m_serverInfo == null)
			return false;
		Enumeration enumVirtualTape = m_FOR64KREPLICATION_virtualTapes.enumVirtualTapes();
		
		if (null == enumVirtualTape){
			return false;
		}
		 
		serverInfo serverinfro_temp = null;
		int numOfVirtualTapes = m_FOR64KREPLICATION_virtualTapes.getNumVirtualTapes();
		// No loaded tapes means no rows.
		if (numOfVirtualTapes <= 0){
			return false;
		}
		// First pass: collect the partner IDs so the partner tapes can be fetched in one call
		int[] vid = new int[numOfVirtualTapes];
		int index = 0;
		while(enumVirtualTape.hasMoreElements())
		{
			BVirtualTape bvt_temp = (BVirtualTape)enumVirtualTape.nextElement();
			int vidPartner = 0;
			if(bvt_temp == null || (!bvt_temp.isReplicationEnabled() && !bvt_temp.isReplica()))
			{
				continue;
			}				
			else if(!isSameServerName(bvt_temp.getRemoteServer(), m_serverInfo.serverName))
			{
				continue;
			}
			if(m_serverInfo.isServerLoggedIn())
			{
				if(bvt_temp.isReplica())
					vidPartner = bvt_temp.getRemoteAccessedDisk().getVirtualDeviceID();
				else
					vidPartner = bvt_temp.getRemoteDataSet().getVirtualDeviceID();
				vid[index] = vidPartner;
				index++;
			}
		}
		
		 int[] vids = null;
		 // Copies the filled prefix of the ID array, so only the collected IDs are requested.
		 if(index > 0){
			 try{
				vids = new int[index];
				for(int i = 0; i < index; i++){
					vids[i] = vid[i];
				}	 
			 }
			 catch (Exception e){
				 
			 }
		 }
		
		BVirtualTapes m_bvtapes = null;
		// With no IDs, for example when the partner is not logged in, m_bvtapes stays null and
		// every partner slot stays empty.
		if(null != vids && vids.length > 0){
			m_bvtapes = BVTapeUtil.getMultiBVTapesByID(m_serverInfo.guisb, vids);
		}
		
		enumVirtualTape = null;
		enumVirtualTape = m_FOR64KREPLICATION_virtualTapes.enumVirtualTapes();
		
		while(enumVirtualTape.hasMoreElements())
		{
			BVirtualTape bvt_temp = (BVirtualTape)enumVirtualTape.nextElement();
			BVirtualTape bvt_partner = null;
			int vidPartner = 0;
			if(bvt_temp == null || (!bvt_temp.isReplicationEnabled() && !bvt_temp.isReplica()))
				continue;
			else if(!isSameServerName(bvt_temp.getRemoteServer(), m_serverInfo.serverName))
				continue;
			else if(bvt_temp.isInTestMode())
				continue;
			if(m_serverInfo.isServerLoggedIn())
			{
				if(bvt_temp.isReplica()){
					vidPartner = bvt_temp.getRemoteAccessedDisk().getVirtualDeviceID();
				}
				else{
					vidPartner = bvt_temp.getRemoteDataSet().getVirtualDeviceID();
				}
					
				if(null != m_bvtapes){
					bvt_partner = m_bvtapes.getVirtualTapeByID(vidPartner);
				}
					
			}
			// The local tape takes the primary slot when m_isPrimary is set and the replica slot
			// otherwise, so the local side is always filled.
			FOR64KREPLICATION_replInfo rInf = new FOR64KREPLICATION_replInfo(
					m_isPrimary ? bvt_temp: bvt_partner, m_isPrimary ? bvt_partner: bvt_temp);
			m_resourceList.add(rInf); 
		}		
		return m_resourceList.size() > 0;
	}
	private Vector FOR64KREPLICATION_getResourceList(boolean listAll)
	{
		// Same row shaping as getResourceList, using tape names and the tapes' remote references
		// for the ID text.
		FOR64KREPLICATION_loadResourceList(false);
		Vector resources = new Vector();
		boolean isAvailable = true;
		for(int i = 0 ;i < m_resourceList.size(); i++)
		{
			FOR64KREPLICATION_replInfo rInf = (FOR64KREPLICATION_replInfo)m_resourceList.elementAt(i);
			if(rInf != null)
			{   
				isAvailable = !rInf.isGroupReplicationEnabled &&
					(rInf.canBePromoted || rInf.canBeDeleted);
				if(listAll || isAvailable)
				{
					Vector row = new Vector();
					row.add(new Boolean(rInf.isSelected));   
					row.add(rInf.bvtPrimary != null ? rInf.bvtPrimary.getName() :
						getIDStr(rInf.bvtReplica != null && rInf.bvtReplica.getRemoteAccessedDisk() != null ?
								rInf.bvtReplica.getRemoteAccessedDisk().getVirtualDeviceID() : -1)); 
					row.add(rInf.bvtReplica != null ? rInf.bvtReplica.getName() :
						getIDStr(rInf.bvtPrimary != null && rInf.bvtPrimary.getRemoteDataSet() != null ?
								rInf.bvtPrimary.getRemoteDataSet().getVirtualDeviceID() : -1));     
					row.add(getAvailStr(rInf.isGroupReplicationEnabled,
						rInf.canBePromoted || rInf.canBeDeleted));               
					row.add(getActionStr(rInf.action));               
					row.add(rInf);
					resources.add(row);
				}
			}
		}   
		return resources;
	}

	String getAvailStr(FOR64KREPLICATION_replInfo rInf)
	{	
		// Available when the currently chosen action is permitted: action 3 needs promote and
		// action 2 needs delete; anything else reads as cannot be removed.
		if(rInf.action == 3 && rInf.canBePromoted)
			return 	CommonWizardStr.Availability_Value_Available;
		else if(rInf.action == 2 && rInf.canBeDeleted)
			return 	CommonWizardStr.Availability_Value_Available;
		return 	ReplicationWizardStr.Availability_Value_CannotBeRemoved_text;
	}           


	/**
	 * One tape replication pair. Unlike replInfo it always uses resource type 24 for its icon, it
	 * marks a shadow tape when the primary tape exists but is not the tape owner, and it queries
	 * the break dialog through that dialog's batch tape methods.
	 */
	protected class FOR64KREPLICATION_replInfo
	{
		protected BVirtualTape bvt = null;
		protected BVirtualTape bvtPrimary = null;
		protected BVirtualTape bvtReplica = null;
		protected int primaryResourceType = 0;
		protected ImageIcon icon = null;
		protected boolean isSelected = false;

		protected BreakReplicationDialog dlgRemoveRepl = null;
		protected boolean isGroupReplicationEnabled = false;
		protected XSnapshotGroup xsg = null;

		// 3 = promote the replica, 2 = delete the replication, 0 = nothing can be done
		protected int action = 3;
		protected boolean canBePromoted = false;
		protected String strWarningPromote = null;
		protected boolean canBeDeleted = false;
		protected String strWarningDelete = null; 

		protected int nPrimaryStatus = -1;
		protected int nReplicaStatus = -1;

		protected boolean isShadowTape = false;

		protected FOR64KREPLICATION_replInfo(BVirtualTape xvdPrimary, BVirtualTape xvdReplica)
		{
			bvtPrimary = xvdPrimary;
			bvtReplica = xvdReplica;
			// bvt is the local tape, which the loader always fills, and the break dialog below is
			// built on it.
			bvt = m_isPrimary ? bvtPrimary : bvtReplica; 
			primaryResourceType = 24;
			icon = SANResourceUtil.getResourceIcon(primaryResourceType);
			if(xvdPrimary != null && !xvdPrimary.isTapeOwner())
				isShadowTape = true;

			// isGroupReplicationEnabled keeps its false default in this constructor, so a break
			// dialog is created for every tape pair.
			if(!isGroupReplicationEnabled)
			{
				dlgRemoveRepl = new BreakReplicationDialog(bvt, false,
					bvt.isReplica() ? 3 : 1);
				canBeDeleted = dlgRemoveRepl.BATCH_FOR64KREPLICATION_setActionInfo(2);
				if(!canBeDeleted)
					strWarningDelete = dlgRemoveRepl.getWarningMessage();
				canBePromoted = dlgRemoveRepl.BATCH_FOR64KREPLICATION_setActionInfo(3);

				if(!canBePromoted)
					strWarningPromote = dlgRemoveRepl.getWarningMessage();
				// Same action choice as replInfo: delete is forced when the local side is primary
				// and the target cannot update settings; otherwise promote, then delete, else 0. A
				// chosen delete applies action 2 again, so the dialog ends in that state.
				if(m_isPrimary && !m_canUpdateTarget)
					action = 2;
				else if(canBePromoted)
					action = 3;
				else if(canBeDeleted)
					action = 2;
				else
					action = 0;

				if(action == 2)
					dlgRemoveRepl.BATCH_FOR64KREPLICATION_setActionInfo(2);

			}
		}

		protected void cleanup()
		{
			bvtPrimary = null;
			bvtReplica = null;
			if(null != dlgRemoveRepl){
				dlgRemoveRepl.endDialog();
			}
				
			dlgRemoveRepl = null;
		}
		
		protected String getPrimaryString() {
			// Lines for the progress heading of the round-based removal; a missing tape shows N/A.
			if(null == bvtPrimary){
				return "Primary Tape Name: N/A ";
			}
			return "Primary Tape Name: " + bvtPrimary.getName() ;
		}
		
		protected String getReplicaString() {
			if(null == bvtReplica){
				return "Replica Tape Name: N/A ";
			}
			return "Replica Tape Name: " + bvtReplica.getName() ;
		}
	}
	
	boolean FOR64KREPLICATION_loadServerList(String resTypeStr, boolean toShowError)
	{
		// With no tape set or no tapes the method returns false, without touching the list or
		// showing an error.
		if  (null == m_FOR64KREPLICATION_virtualTapes || m_FOR64KREPLICATION_virtualTapes.getNumVirtualTapes() <= 0){
			return false;
		}
		
			Enumeration enumVirtualTape = m_FOR64KREPLICATION_virtualTapes.enumVirtualTapes();
			
			serverInfo serverinfro_temp = null;
			// The list is rebuilt from scratch on each call. A replica adds its remote accessed
			// disk's server, or the empty name when it has none; a tape with replication enabled
			// and a remote data set adds that set's server. Duplicate names are skipped, and
			// toShowError false, used after a removal, suppresses the error dialog.
			m_serverList = new Vector();
			while(enumVirtualTape.hasMoreElements())
			{
				BVirtualTape bvt_temp = (BVirtualTape)enumVirtualTape.nextElement();
				serverinfro_temp = null;
				if(bvt_temp.isReplica())
				{	
					
					if(null != bvt_temp.getRemoteAccessedDisk()){
						serverinfro_temp = new serverInfo(bvt_temp.getRemoteAccessedDisk().getServerName(), bvt_temp.getRemoteAccessedDisk().getServerAlias(), null);
					}
					else{
						serverinfro_temp = new serverInfo("", "", null);
					}		
				}
				else if(bvt_temp.isTape() && bvt_temp.isReplicationEnabled()
					&& bvt_temp.getRemoteDataSet()!= null)
				{
					serverinfro_temp = new serverInfo(bvt_temp.getRemoteDataSet().getServerName(), bvt_temp.getRemoteDataSet().getServerAlias(), null);
				}		
				if(serverinfro_temp != null && !isServerInTheList(m_serverList, serverinfro_temp))
				{
					if(m_serverList == null)
						m_serverList = new Vector();
					m_serverList.add(serverinfro_temp);
				}
			
			}			
			
			if(m_serverList != null  && m_serverList.size() != 0)
			{
				Debug.out(3L, "FOR64KREPLICATION_loadServerList=", "m_serverList.size()=" + m_serverList.size());
				return true;
			}
			else 
			{
				if(toShowError)
				{
					JOptionPane.showMessageDialog(m_parent, 
						Util.formatMessage(ReplicationWizardStr.NoReplicationToBeRemoved_text, resTypeStr, "\t"), 
						m_strTitle, JOptionPane.ERROR_MESSAGE);
				}
				return false;
			}
		
	}

	/**
	 * Tape-mode version of refreshDetailColumn, with the same row range: -1 covers every row.
	 */
	void FOR64KREPLICATION_refreshDetailColumn(int row)
	{
		int selCol = tableResources.getColumnIndex(ReplicationWizardStr.ReplColumn_Selected);
		int col = tableResources.getColumnIndex(ReplicationWizardStr.ReplColumn_Detail);
		int lastRow = row >= 0 ? row : tableResources.getRowCount() - 1;
		int startRow = row >= 0 ? row : 0;
		for(int i = startRow; i < lastRow + 1; i++)
		{
			FOR64KREPLICATION_replInfo rInf = (FOR64KREPLICATION_replInfo)tableResources.getValueAt(i, col);
			if(rInf != null)
			{
				tableResources.setValueAt(rInf, i, col);
				Boolean isSelected = (Boolean)tableResources.getValueAt(i, selCol);
				rInf.isSelected = isSelected.booleanValue();
			}
		}
	}
	
	private void FOR64KREPLICATION_setAllRemoveOption(int action)
	{
		// Tape-mode version of setAllRemoveOption. A row takes the action only when the action is
		// permitted, for example action 2 needs canBeDeleted, and when converting, a zero-size
		// replica tape is unticked. Button states are recomputed only when such an untick
		// happened.
		boolean bSelectionStateChanged = false;
		int rows = tableResources.getRowCount();
		for(int i = 0; i < rows; i++)
		{
			FOR64KREPLICATION_replInfo rInf = (FOR64KREPLICATION_replInfo)tableResources.getValueExAt(i,
				tableResources.getColumnIndex(ReplicationWizardStr.ReplColumn_Detail));
			if(rInf.dlgRemoveRepl != null )
			{
				rInf.dlgRemoveRepl.BATCH_FOR64KREPLICATION_setActionInfo(action);
				if((action != 3 || rInf.canBePromoted) && 
					(action != 2 || rInf.canBeDeleted))
				{		
					String strAction = getActionStr(action);
					tableResources.setValueExAt(strAction, i, tableResources.getColumnIndex(ReplicationWizardStr.ReplColumn_Action));
					rInf.action = strAction.equals(ReplicationWizardStr.rbtnConvert_text) ? 3 :
						2;
					// An empty replica cannot be promoted, so it is deselected
					if(null != rInf && null != rInf.bvtReplica && rInf.action == 3)
					{
						if(0 == rInf.bvtReplica.getSize()){
							tableResources.setValueAt(new Boolean(false), i, 0);
							bSelectionStateChanged = true;
						}

					}
				}
			}
		}
		if(bSelectionStateChanged)
		{
			FOR64KREPLICATION_refreshDetailColumn(-1);
			FOR64KREPLICATION_setButtonStatus();
		}
	}
	private void FOR64KREPLICATION_setButtonStatus()
	{
		// Same rules as setButtonStatus.
		serverInfo sInf = findServerInfo((String)comboServers.getSelectedItem());
		loginButton.setEnabled(sInf != null && !sInf.isServerLoggedIn());
		int selectedCount = getSelectedResourceCount();
		if(chkboxListAll.isSelected())
		{
			btnSelectAll.setEnabled(false);
			btnDeSelectAll.setEnabled(false);
		}
		else
		{
			btnSelectAll.setEnabled(selectedCount < tableResources.getRowCount());
			btnDeSelectAll.setEnabled(selectedCount > 0);
		}
		okButton.setEnabled(selectedCount > 0);

		boolean enableOption = !m_isPrimary || m_canUpdateTarget;
		btnDelete.setEnabled(enableOption);
		btnPromote.setEnabled(enableOption);
		if(enableOption)
		{
			txtAreaRemoveOptionDesc.setText(ReplicationWizardStr.RemoveReplicationOptionDesc_text);
			lblInstruction.setText(ReplicationWizardStr.RemoveReplicationOptionInstruction_text);
		}
		else
		{
			txtAreaRemoveOptionDesc.setText(ReplicationWizardStr.RemoveReplicationOptionNoTargetLicDesc_text);
			lblInstruction.setText(ReplicationWizardStr.RemoveReplicationOptionInstructionNoTargetLic_text);
		}
	}



    public void FOR64KREPLICATION_createResourceTable()
    {
    // Same six columns and renderers as createResourceTable, except that the detail button opens
    // the tape action dialog.
    DataTableColumns columnsResource = new DataTableColumns();
    columnsResource.addColumn(ReplicationWizardStr.ReplColumn_Selected,
    Boolean.class, 2, 8, 8);
    columnsResource.addColumn(ReplicationWizardStr.ReplColumn_PrimaryDisk, String.class,
              0, 120, 120);
    columnsResource.addColumn(ReplicationWizardStr.ReplColumn_ReplicaDisk, String.class,
    0, 160, 160);
   columnsResource.addColumn(ReplicationWizardStr.ReplColumn_Status, String.class,
   0, 60, 60);
    columnsResource.addColumn(ReplicationWizardStr.ReplColumn_Action, String.class, 0,
    80, 80);
    columnsResource.addColumn(ReplicationWizardStr.ReplColumn_Detail, String.class, 3,
    8, 8);

    DataTableInfo tableInfo4Devices = new DataTableInfo(new Dimension(520, 140), 2,
    1, columnsResource, 0);
    tableResources = new DataTable(tableInfo4Devices);
    tableResources.setIsManagingFocus(false);
    tableResources.setBorder(bevelBorderLowered);
    
    spane4Resources = new JScrollPane(tableResources);

    //for the selection panel.
    selectionBk_hasFocus = tableResources.setSelectionBackground( m_accPkg.getDataTableNoHighlightColor(), 
                                                             true );
    selectionBk_hasNoFocus = tableResources.setSelectionBackground( m_accPkg.getDataTableNoHighlightColor(),
                                                             false );
    m_chkboxSelection.addActionListener( new java.awt.event.ActionListener() 
                            {
                                 public void actionPerformed(ActionEvent e)
                                 {
                                     FOR64KREPLICATION_setButtonStatus();
                                 }
                            });

    cellEditorSelection = new SelectionCellEditor(m_chkboxSelection);
    tableResources.setColumnCellEditor(tableResources.getColumnIndex("*"),cellEditorSelection);

    cellRendererSelection = tableResources.createSelectionCellRenderer(new JCheckBox());
    tableResources.setColumnRenderer(tableResources.getColumnIndex("*"),cellRendererSelection);

    cellEditorSelection.setClickCountToStart(1);

    TableColumnModel tcm = tableResources.getColumnModel();
    tcm.getColumn(tableResources.getColumnIndex("*")).setMinWidth(15);
    tcm.getColumn(tableResources.getColumnIndex("*")).setMaxWidth(15);

    tableResources.setSelectionForeground(tableResources.getForeground());
    tableResources.setSelectionBackground(tableResources.getBackground());
    
    cellRendererSelection.setSelectionBackgrounds( selectionBk_hasFocus, selectionBk_hasNoFocus );
 
    availabilityCellRenderer = new AvailabilityCellRenderer();
    tableResources.setColumnRenderer(tableResources.getColumnIndex(ReplicationWizardStr.ReplColumn_Status),
        availabilityCellRenderer);
    btnActionDetail = new FSDirectionButton(3,m_parent);
    btnDisableDetail = new FSDirectionButton(3,m_parent);
    
    btnActionDetail.setEnabled(true);
    btnDisableDetail.setEnabled(false);
    
    btnActionDetail.addActionListener(new ActionListener()
    {
           public void actionPerformed(ActionEvent e)
           {
           FOR64KREPLICATION_showActionDetail();
           }                                      
    }
    );

    tableResources.setColumnRenderer( tableResources.getColumnIndex(ReplicationWizardStr.ReplColumn_PrimaryDisk), 
    new PrimaryDiskCellRenderer() ); 
    detailCellRenderer = new ActionDetailCellRenderer(btnActionDetail);
    tableResources.setColumnRenderer( tableResources.getColumnIndex(ReplicationWizardStr.ReplColumn_Detail), 
                                      detailCellRenderer );
    tcm.getColumn(tableResources.getColumnIndex(ReplicationWizardStr.ReplColumn_Detail)).setMinWidth(18);
    tcm.getColumn(tableResources.getColumnIndex(ReplicationWizardStr.ReplColumn_Detail)).setMaxWidth(18);

    DetailCellEditor detailCellEditor = new DetailCellEditor(btnActionDetail);
    tableResources.setColumnCellEditor( tableResources.getColumnIndex(ReplicationWizardStr.ReplColumn_Detail), 
                                                                          detailCellEditor );
    }

  //for 64K replication only. 
  private void FOR64KREPLICATION_showActionDetail()
  {
    // Tape-mode version of showActionDetail: the same dialog and the same write-back of 3 or 2 to
    // the Action column and the pair.
    int selRow = tableResources.getSelectedRow();
    if ( selRow<0 )
    {
      return;
    }
    
    FOR64KREPLICATION_replInfo rInf = (FOR64KREPLICATION_replInfo)tableResources.getValueExAt(selRow, 
                                       tableResources.getColumnIndex(ReplicationWizardStr.ReplColumn_Detail) );
    if ( rInf.dlgRemoveRepl != null )
    { 
        String actionStr = (String)tableResources.getValueExAt(selRow,
        tableResources.getColumnIndex(ReplicationWizardStr.ReplColumn_Action));
        // action 3: promote (convert) the replica, action 2: delete the replica
        ReplicationActionDialog replActionDlg = new ReplicationActionDialog(this,rInf.dlgRemoveRepl,rInf.action==3,rInf.icon);
        replActionDlg.show();
        if (replActionDlg.isOKClicked() )
        {
          String strAction = getActionStr( 
             replActionDlg.isPromoteReplicaEnabled()? 3 : 2);
          tableResources.setValueExAt(strAction, selRow, 
          tableResources.getColumnIndex(ReplicationWizardStr.ReplColumn_Action));
          rInf.action = strAction.equals(ReplicationWizardStr.rbtnConvert_text)? 3: 2;
        }
    }
  }
  
  // for 64K Replication only.   
  Vector<BVirtualTape> FOR64KREPLICATION_getValidVdev( Vector rinfList, boolean isReplica)
  {
    // Tape-mode version of getValidVdev: a pair missing a tape on the chosen side is marked done
    // for that side.
    Vector<BVirtualTape> xvdList = new Vector<BVirtualTape>(); 
    if ( rinfList == null || rinfList.size()==0 )
    {
      return xvdList;
    }
    for ( int i=0; i<rinfList.size(); i++ )
    {
      FOR64KREPLICATION_replInfo rInf = (FOR64KREPLICATION_replInfo)rinfList.elementAt(i);
      if ( isReplica&&rInf.bvtReplica!=null )
      {
        xvdList.add(rInf.bvtReplica);
      }
      else if ( !isReplica && rInf.bvtPrimary !=null )
      {
        xvdList.add(rInf.bvtPrimary);
      }
      else if ( isReplica && rInf.bvtReplica == null )
      {
        rInf.nReplicaStatus = 0;
      }
      else if ( !isReplica && rInf.bvtPrimary == null )
      {
        rInf.nPrimaryStatus = 0;
      }
    }
    return xvdList;
  }
  
  // for 64K Replication only. 
  FOR64KREPLICATION_replInfo FOR64KREPLICATION_findReplInfoInList( Vector rinfList, boolean isReplica, BVirtualTape xvd )
  {
    // Matches pairs by the VID of the tape on the chosen side.
    for ( int i=0; i<rinfList.size(); i++)
    {
      FOR64KREPLICATION_replInfo rInf = (FOR64KREPLICATION_replInfo)rinfList.elementAt(i);
      if ( rInf != null )
      {
      if (    (isReplica && rInf.bvtReplica != null && rInf.bvtReplica.getVID() == xvd.getVID() )
           || (!isReplica && rInf.bvtPrimary != null && rInf.bvtPrimary.getVID() == xvd.getVID() ) )
      {
        return rInf;
      }
      }
    }
    return null;
  }

  // resets the replica or primary status of each entry matching an updated resource to 0
  void FOR64KREPLICATION_setProcessingStatus( Vector rinfList, Vector updatedResources, boolean isReplica )
  {
    // Note: the updatedResource will be updated with primary Vdev or replica Vdev depending on isReplica. 
    for ( int i=0; i<updatedResources.size(); i++)
    {
      // Each pair matched on the chosen side is marked done for that side.
      BVirtualTape xvd = (BVirtualTape)updatedResources.elementAt(i);
      FOR64KREPLICATION_replInfo rInf = FOR64KREPLICATION_findReplInfoInList(rinfList, isReplica, xvd);
      if ( rInf!= null )
      {
        if ( isReplica )
        {
          rInf.nReplicaStatus = 0;
        }
        else
        {
          rInf.nPrimaryStatus = 0;
        }
      }
    }
  }
    /**
     * Round state for the iterated removal: the total number of chosen rows, rows per round (1 in
     * both callers), the number of rounds, the inclusive index range of the current round within
     * m_removeList, and the round counter, which runs from 0 to m_ALL_batchRound-1.
     */
    int m_ALL_totalResourceNum = 0;
    int m_ALL_batchNum         = 0;
    int m_ALL_batchRound       = 0;
    int m_ALL_oneBatchBegin    = 0;
    int m_ALL_oneBatchEnd      = 0;
    int m_ALL_currentRound     = 0;        // {0,...,m_ALL_batchRound-1}
    /**
     * Pair handled in the current round; updateTarget and updatePrimary act only on it.
     */
    FOR64KREPLICATION_replInfo m_rInf = null;

    /**
     * Task IDs for the one-transaction iterated list, in run order: start the rounds, advance to
     * the next round, update the target, update the primary.
     */
    static final int FOR64KREPLICATION_REPLICATION_INIT_inOne = 9;
    static final int FOR64KREPLICATION_REPLICATION_PREPARENEXT_inOne = 10;
    static final int FOR64KREPLICATION_UPDATE_TARGET = 11;
    static final int FOR64KREPLICATION_UPDATE_PRIMARY = 12;

    /**
     * Routes each task ID to its method and records the status in both the TaskInfo and errCode,
     * so getErrorCode returns the last step's code. Unknown IDs return 0.
     */
    class ALL_FOR64KREPLICATION_serverReplTaskProcessor_inOne implements ITaskProcessor 
    {
        int errCode=0;
        public int processTask(TaskInfo currentTaskInfo)
        {
            switch (currentTaskInfo.m_nTaskID)
            {
            case FOR64KREPLICATION_REPLICATION_INIT_inOne: // 9
                currentTaskInfo.m_nStatus = initReplicationRemoveRoundVectors();
        errCode = currentTaskInfo.m_nStatus;
                return currentTaskInfo.m_nStatus;
            case FOR64KREPLICATION_REPLICATION_PREPARENEXT_inOne: // 10
                currentTaskInfo.m_nStatus = prepareNextRound();
        errCode = currentTaskInfo.m_nStatus;
                return currentTaskInfo.m_nStatus;
            case FOR64KREPLICATION_UPDATE_TARGET: // 11
                currentTaskInfo.m_nStatus = updateTarget();
        errCode = currentTaskInfo.m_nStatus;
                return currentTaskInfo.m_nStatus;
            case FOR64KREPLICATION_UPDATE_PRIMARY: // 12
                currentTaskInfo.m_nStatus = updatePrimary();
        errCode = currentTaskInfo.m_nStatus;
                return currentTaskInfo.m_nStatus;
            }
            return 0;
        }
        public String getErrorMessage(int errorCode){return "";}
    public int    getErrorCode(){return errCode;}
    }

    IterateTaskProcessDialog  m_FOR64KREPLICATION_taskProcessDlg_inOne = null;
    final static int                 TASKDLG_WIDTH               = 380;
    final static int                 TASKDLG_HEIGHT              = 160;
    
    ImageIcon                 FOR64KREPLICATION_iconServers        = Gallery.getImageIcon("tree_servers.gif");
    

    /**
     * Entry 0's message is rewritten each round with a heading for the current tape;
     * prepareNextRound checks the statuses from entry 2 onward.
     */
    TaskInfo[]            m_FOR64KREPLICATION_replTaskInfoList_inOne =
    new TaskInfo[] {
    new TaskInfo(FOR64KREPLICATION_REPLICATION_INIT_inOne,FOR64KREPLICATION_iconServers,""),
    new TaskInfo(FOR64KREPLICATION_REPLICATION_PREPARENEXT_inOne,FOR64KREPLICATION_iconServers,""),
    new TaskInfo(FOR64KREPLICATION_UPDATE_TARGET,FOR64KREPLICATION_iconServers, ReplicationWizardStr.updateTargetXML_text),
    new TaskInfo(FOR64KREPLICATION_UPDATE_PRIMARY,FOR64KREPLICATION_iconServers, ReplicationWizardStr.updatePrimaryXML_text)
    };
       
    //// for multi-transaction
    static final int FOR64KREPLICATION_REPLICATION_INIT_inOne_MultiTrans = 9;
    /**
     * The multi-transaction IDs reuse the same numbers, 9 to 11.
     */
    static final int FOR64KREPLICATION_REPLICATION_PREPARENEXT_inOne_MultiTrans = 10;
    static final int FOR64KREPLICATION_UPDATE_TARGET_MultiTrans = 11; 
    
    int initReplicationRemoveRoundVectors( )
    {
      // Starts at round 0 with the range 0 to batchNum-1, clamped to the last index. With one row
      // per round the start equals the end, so the first chosen pair becomes m_rInf and the
      // heading names it along with the total count. At least one chosen row is expected; OK is
      // enabled only while a row is selected.
      m_ALL_currentRound = 0;
      m_ALL_oneBatchBegin = m_ALL_batchNum * m_ALL_currentRound;
      m_ALL_oneBatchEnd = m_ALL_batchNum * (m_ALL_currentRound+1) -1; 
      if ( m_ALL_oneBatchEnd > m_ALL_totalResourceNum - 1 )
      {
        m_ALL_oneBatchEnd = m_ALL_totalResourceNum - 1;
      }
      
      if ( m_ALL_oneBatchBegin == m_ALL_oneBatchEnd )
      {
      m_rInf = (FOR64KREPLICATION_replInfo)m_removeList.elementAt(m_ALL_oneBatchBegin);
        //add the detail message
        StringBuffer strHeading = new StringBuffer();
        strHeading.append("Processing ").append(m_ALL_totalResourceNum).append(" replication remove ... \n");
        if ( null != m_rInf )
        {
        strHeading.append(m_rInf.getPrimaryString()+"\n");
        strHeading.append(m_rInf.getReplicaString()+"\n");
      }
      strHeading.append("\n");
      m_FOR64KREPLICATION_replTaskInfoList_inOne[0].m_strTaskMessage = strHeading.toString();
      }
      return 0;
    }

    int prepareNextRound( )
    {
      // Advances one round and returns -2 once every round has run; otherwise it recomputes the
      // range and selects the pair at its start. Example with 3 rows and one row per round: after
      // round 0 the range becomes 1 to 1, and after round 2 the counter reaches 3 and -2 is
      // returned.
      boolean isThisRoundSuccess = true;
      
      // check if there is error in the round just finished.
      for (int j = 2;j<m_FOR64KREPLICATION_replTaskInfoList_inOne.length;j++)
      {
        if( m_FOR64KREPLICATION_replTaskInfoList_inOne[j].m_nStatus != 0 ) 
        {
          isThisRoundSuccess = false;
        }
      }
      
      // update the round value. 
      m_ALL_currentRound ++;  
      if ( m_ALL_currentRound >= m_ALL_batchRound ) 
      {
        return -2;
      }

    // update the new begin/end
      m_ALL_oneBatchBegin = m_ALL_batchNum * m_ALL_currentRound;
        m_ALL_oneBatchEnd = m_ALL_batchNum * (m_ALL_currentRound+1) -1; 
        if ( m_ALL_oneBatchEnd > m_ALL_totalResourceNum - 1 )
        {
          m_ALL_oneBatchEnd = m_ALL_totalResourceNum - 1;
        }
        
    if ( m_ALL_oneBatchBegin <= m_ALL_oneBatchEnd )
    {
    m_rInf = (FOR64KREPLICATION_replInfo)m_removeList.elementAt(m_ALL_oneBatchBegin);
        //add the detail message
        StringBuffer strHeading = new StringBuffer();
        strHeading.append("Processing ").append(m_ALL_totalResourceNum).append(" replication remove ... \n");
        if ( null != m_rInf )
        {
        strHeading.append(m_rInf.getPrimaryString()+"\n");
        strHeading.append(m_rInf.getReplicaString()+"\n");
      }
      strHeading.append("\n");
      m_FOR64KREPLICATION_replTaskInfoList_inOne[0].m_strTaskMessage = strHeading.toString();
    }
      return 0;  // proceed
    }
    
    int updateTarget()
    {
      // Updates the target server for m_rInf alone: action 3 promotes its replica tape with
      // operation 9, action 2 deletes it with operation 8, and any other action does nothing. A
      // missing replica tape counts as done, while a missing target bridge returns 0 without
      // marking anything, so the pair counts as failed.
      if ( null == m_rInf )
      {
        return -1;
      }

      // action 3: promote the replica
      if ( m_rInf.action == 3 ) 
        {
        if ( m_guisbTarget == null || m_guisbTarget.xsb == null )
        {
          return 0;
        }
        
        if ( m_rInf.bvtReplica == null )
        {
          m_rInf.nReplicaStatus = 0;
          return 0;
        }
        
      Vector<BVirtualTape> xvdReplicaList = new Vector<BVirtualTape>();
      xvdReplicaList.add(m_rInf.bvtReplica);

        if ( xvdReplicaList == null || xvdReplicaList.size()==0 ) 
        {
          return 0;
        }

      Vector<BVirtualTape> createdResources = new Vector<BVirtualTape>();
      int retCode = ServerResources.FOR64KREPLICATION_removeReplicaInBatch( m_guisbTarget,
          xvdReplicaList, createdResources,
          9,
          "promoteReplicaInBatch", false );
      // Only a success that reports the tape back marks the replica side done.
      if ( ( retCode == 0 ) && (createdResources.size()>0) )
          {
          m_rInf.nReplicaStatus = 0;
          }
      return retCode;
          }
        // action 2: delete the replica
        else   if ( m_rInf.action == 2 )
        {
          if ( m_guisbTarget == null ||  m_guisbTarget.xsb == null )
          {
            return 0;
          }
            
          if ( m_rInf.bvtReplica == null )
          {
            m_rInf.nReplicaStatus = 0;
          return 0;
          }
        
      Vector<BVirtualTape> xvdReplicaList = new Vector<BVirtualTape>();
      xvdReplicaList.add(m_rInf.bvtReplica);

          if ( xvdReplicaList == null || xvdReplicaList.size()==0 )
          {
            return 0;
          }
            
      Vector<BVirtualTape> createdResources = new Vector<BVirtualTape>();
      int retCode = ServerResources.FOR64KREPLICATION_removeReplicaInBatch( m_guisbTarget,
          xvdReplicaList, createdResources,
          8,
          "deleteReplicaInBatch", false );
      if ( ( retCode == 0 ) && (createdResources.size()>0) )
          {
          m_rInf.nReplicaStatus = 0;
          }
      return retCode;
      }
        return 0;
    }
    int updatePrimary()
    {
      // Removes the replication setting from m_rInf's primary tape, whatever its action. A missing
      // primary tape counts as done, and a missing primary bridge leaves the pair unmarked.
      if ( null == m_rInf )
      {
        return -1;
      }

        if ( m_guisbPrimary == null ||  m_guisbPrimary.xsb == null )
        {
          return 0;
        }
          
      if ( m_rInf.bvtPrimary == null )
      {
      m_rInf.nPrimaryStatus = 0;
        return 0;
      }  
        
    Vector<BVirtualTape> xvdPrimaryList = new Vector<BVirtualTape>();
    xvdPrimaryList.add(m_rInf.bvtPrimary);
    
      if ( xvdPrimaryList == null || xvdPrimaryList.size()==0 )
      {
      return 0;
      }

    Vector<BVirtualTape> createdResources = new Vector<BVirtualTape>();
      int retCode = ServerResources.FOR64KREPLICATION_removeReplicationOnPrimaryServerInBatch( m_guisbPrimary,
              xvdPrimaryList, createdResources );
      if ( ( retCode == 0 ) && (createdResources.size()>0) )
          {
          m_rInf.nPrimaryStatus = 0;
          }
      return retCode; 
      
    }

	int FOR64KREPLICATION_removeReplicationOnServer_oneTapeEachRound()	
	{
		// Removes the chosen tape pairs one per round inside a single transaction, begun with
		// retries in a task dialog; if the lock cannot be taken the user is told and nothing runs.
		// Afterwards the transaction ends, the servers sync, the pairs done on both sides are
		// reported, and the dialog reloads its servers and tapes. It closes only when the reload
		// fails or finds no replicated tapes.
		m_ALL_totalResourceNum=m_removeList.size();
		m_ALL_batchNum=1;
		// One row per round, so 4 chosen rows give 4 rounds.
		m_ALL_batchRound=m_ALL_totalResourceNum;

		m_guisbPartner=getGuiSANBridgePartner();
		m_guisbPrimary=m_isPrimary?m_guisb:m_guisbPartner;
		m_guisbTarget=m_isPrimary?m_guisbPartner:m_guisb;
		
		int retCode = tskDialogbeginServerReplTransactionWithRetries(this, getTitle());
		if (retCode != 0)
		{
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), // Owner components
				ErrMsgStr.STR_ERR_MC_TRAN1_CANNOT_GET_LOCK,// error message
				getTitle(), // title of the message box
				JOptionPane.ERROR_MESSAGE); 
			return retCode;
		}	

		ALL_FOR64KREPLICATION_serverReplTaskProcessor_inOne stp = new ALL_FOR64KREPLICATION_serverReplTaskProcessor_inOne();

		m_FOR64KREPLICATION_taskProcessDlg_inOne = new IterateTaskProcessDialog(this, getTitle(), stp, 
											m_FOR64KREPLICATION_replTaskInfoList_inOne, 1000, true);
		m_FOR64KREPLICATION_taskProcessDlg_inOne.setSize(380, 160);
		m_FOR64KREPLICATION_taskProcessDlg_inOne.show();

		retCode = stp.getErrorCode();
		endServerReplTransaction();
		syncReplicationServerChanges(this);
		Vector resultList=new Vector();
		for (int i = 0; i < m_removeList.size(); i++)
		{
			FOR64KREPLICATION_replInfo rInf =(FOR64KREPLICATION_replInfo) m_removeList.elementAt(i);
		
			if (rInf.nPrimaryStatus == 0 && rInf.nReplicaStatus == 0)
				resultList.add(rInf);
		}
		FOR64KREPLICATION_showResults(m_removeList, resultList, retCode);
		
		m_removeList.removeAllElements();
		resultList.removeAllElements();
			
		// Routes to the tape cleanup, because m_isFOR64KREPLICATION is set.
		cleanupResourceList();
		// A nonzero result means no tapes or servers remain to show, so the dialog closes;
		// otherwise it stays open with fresh rows.
		int canEndDialog=FOR64KREPLICATION_getAllServerAndTapeInfo_afterButtonOK();
		if(0!=canEndDialog)
		{
			cleanupResourceList();
			endDialog();
		}

		return retCode;
	}

	int FOR64KREPLICATION_removeReplicationOnServer()
	{
		// Grouped tape removal. Like the device-mode server removal, it splits the pairs into
		// promote and delete lists and runs the four grouped tasks. It begins the transaction with
		// retries, reports a lock failure, and reloads afterwards like the round-based paths.
		Vector resultList = new Vector();
		Vector deleteList = new Vector();
		Vector promoteList = new Vector();
		for (int i = 0; i < m_removeList.size(); i++)
		{
			FOR64KREPLICATION_replInfo rInf =(FOR64KREPLICATION_replInfo) m_removeList.elementAt(i);
				
			if (rInf.action == 3)
				promoteList.add(rInf);
			else if (rInf.action == 2)
				deleteList.add(rInf);
		}
		
		m_guisbPartner=getGuiSANBridgePartner();
		m_guisbPrimary=m_isPrimary?m_guisb:m_guisbPartner;
		m_guisbTarget=m_isPrimary?m_guisbPartner:m_guisb;
		
		int retCode = tskDialogbeginServerReplTransactionWithRetries(this, getTitle());
		if (retCode != 0)
		{
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), // Owner components
				ErrMsgStr.STR_ERR_MC_TRAN1_CANNOT_GET_LOCK,// error message
				getTitle(), // title of the message box
				JOptionPane.ERROR_MESSAGE); 
			return retCode;
		}
		serverReplTaskProcessor stp = new serverReplTaskProcessor(deleteList, promoteList);

		m_taskProcessDlg = new TaskProcessDialog(this, getTitle(), stp, m_replTaskInfoList, 1000, true);
		m_taskProcessDlg.show();
		retCode = stp.getErrorCode();
		endServerReplTransaction();
		syncReplicationServerChanges(this);
		for (int i = 0; i < m_removeList.size(); i++)
		{
			FOR64KREPLICATION_replInfo rInf =(FOR64KREPLICATION_replInfo) m_removeList.elementAt(i);
		
			if (rInf.nPrimaryStatus == 0 && rInf.nReplicaStatus == 0)
				resultList.add(rInf);
		}
		FOR64KREPLICATION_showResults(m_removeList, resultList, retCode);
		
		m_removeList.removeAllElements();
		resultList.removeAllElements();
		deleteList.removeAllElements();
		promoteList.removeAllElements();

		cleanupResourceList();
		int canEndDialog=FOR64KREPLICATION_getAllServerAndTapeInfo_afterButtonOK();
		if(0!=canEndDialog)
		{
			cleanupResourceList();
			endDialog();
		}
			
		return retCode;
	}
			
	void FOR64KREPLICATION_showResults(Vector removeList, Vector resultList, int err)
	{
			
		// Same three outcomes and counts as showResults, listing the local tape names of the pairs
		// done on both sides.
		String strMsg = "";
		String strRes = "";
		int iconType = 0;

		if (resultList.size() == 0)
		{	
			strMsg = Util.formatMessage(ReplicationWizardStr.RemoveReplStatus_Failed_text, "" 
					+ removeList.size(), "\t");
			if (err != 0)
			{
				strMsg += Util.formatMessage(ReplicationWizardStr.RemoveReplError_text, 
			  	  				IPStorError.getRPCError(err), "\t");	
			}	

			iconType = 3;
		}
		else 
		{
			if (resultList.size() > removeList.size())
				return;
			
			if (resultList.size() < removeList.size())
			{		
				strMsg = Util.formatMessage(ReplicationWizardStr.RemoveReplStatus_RemovePartial_text, 
								  		  ""+removeList.size() + "\t" + resultList.size()
								  		  +"\t"+(removeList.size() - resultList.size()), "\t");
			  	 
				if (err != 0)
				{
					strMsg += Util.formatMessage(ReplicationWizardStr.RemoveReplError_text, 
			  	  				IPStorError.getRPCError(err), "\t");	
				}	

				iconType = 2;
			}
			else //(resultList.size() == removeList.size())
			{
				strMsg = Util.formatMessage(ReplicationWizardStr.RemoveReplStatus_RemoveAll_text, 
								   ""+ removeList.size() + "\t" + resultList.size(), "\t");

				iconType = 1;
			}
			
			for (int i = 0; i < resultList.size(); i++)
			{
				FOR64KREPLICATION_replInfo rInf = (FOR64KREPLICATION_replInfo) resultList.elementAt(i);
				strRes += "\n"+rInf.bvt.getName();
			}		  
			
			strRes += "\n";
		}
		
		InfoDialog.InfoList infoList = InfoDialog.createInfoList();
		infoList.addInfo(ReplicationWizardStr.RemoveReplStatus_title, 
					InfoDialog.getImageIcon(iconType), 
					ConsoleFontTable.Dialog_Bold_12, 
					ConsoleFontTable.getFontColor(), 
					2);
		
		infoList.addInfo(strMsg, 
				null, 
				ConsoleFontTable.Dialog_Plain_12, 
				ConsoleFontTable.getFontColor(), 
				0);
		
		if (strRes.length() > 0)
			infoList.addInfo(strRes, 
						null, 
						ConsoleFontTable.Dialog_Plain_12, 
						ConsoleFontTable.getFontColor(), 
						1);
			
		InfoDialog dlg = new InfoDialog(BatchRemoveReplicationDialog.this, 
								getTitle(), 
								infoList, 
								InfoDialog.OK_OPTION, 
								3);
		dlg.show();
			
	}

	class comboServerActionListener implements ActionListener
	{
		/**
		 * Tape-mode server switch, with the same rules as the device-mode combo listener but using
		 * the tape loaders.
		 */
		public void actionPerformed(ActionEvent e)
		{
			String selectedServer = (String) comboServers.getSelectedItem();
			if (selectedServer.equals(ReplicationWizardStr.NoRemoteServer_text))
			{
				selectedServer = "";
			}
			
			if (m_serverInfo != null)
			{
				if (isSameServerName(m_serverInfo.serverName,selectedServer))
					return;
			}
				
			loginToSelectedServer();

			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					FOR64KREPLICATION_loadResourceList();
					Vector tableRows = FOR64KREPLICATION_getResourceList(chkboxListAll.isSelected());
					if (tableRows != null)
						tableResources.initDataTable(tableRows);
					FOR64KREPLICATION_setButtonStatus();
				}
			});			
		}	
	}

	public int FOR64KREPLICATION_getAllServerAndTapeInfo_afterButtonOK()	//reload servers and resources after a removal
	{	
		// Reloads the tape set first, then the server list without an error dialog; a failure of
		// either returns -1.
		if(0!=loadVirtualTapeInfo())	//just retrieve virtual tape info
			return -1;			
			
		String resTypeStr=getResourceTypeStr(m_resourceType);

		if(false == FOR64KREPLICATION_loadServerList(resTypeStr, false))
			return -1;

		// The listener is detached while the combo is emptied, refilled and set to index 0, so
		// those changes do not trigger a server switch. It is reattached after the first server is
		// logged in and its rows are loaded.
		if(null!=m_FOR64KREPLICATION_comboserverActionListener)
			comboServers.removeActionListener(m_FOR64KREPLICATION_comboserverActionListener);
		comboServers.removeAllItems();

		for(int i=0; i<m_serverList.size(); i++)
		{
			serverInfo sInf=(serverInfo) m_serverList.elementAt(i);
			if (null!=sInf.serverName && sInf.serverName.length()>0)
				comboServers.addItem(sInf.serverName);	
			else
				comboServers.addItem(ReplicationWizardStr.NoRemoteServer_text);	
		}
		comboServers.setSelectedIndex(0);

		loginToSelectedServer();
		FOR64KREPLICATION_loadResourceList();
		m_FOR64KREPLICATION_comboserverActionListener=new comboServerActionListener();
		comboServers.addActionListener(m_FOR64KREPLICATION_comboserverActionListener);
		// The table goes back to the available-only view, with show-all unticked.
		Vector info = FOR64KREPLICATION_getResourceList(false);		
		tableResources.initDataTable(info);
		chkboxListAll.setSelected(false);		
		FOR64KREPLICATION_setButtonStatus();

		return 0;
	}

	IterateTaskProcessDialog			m_FOR64KREPLICATION_taskProcessDlg_inOne_MultiTrans=null;
	/**
	 * Three tasks per round for the multi-transaction path: start, advance, and one step that
	 * updates both servers in its own transaction.
	 */
	TaskInfo[] m_FOR64KREPLICATION_replTaskInfoList_inOne_MultiTrans=
	{		
	new TaskInfo( 9, FOR64KREPLICATION_iconServers, ""),	//get current round of info
	new TaskInfo(10, FOR64KREPLICATION_iconServers, ""),	//create next round info
	new TaskInfo(11, FOR64KREPLICATION_iconServers, ReplicationWizardStr.updatePimaryAndTargetXML_text),
	};

	class ALL_FOR64KREPLICATION_serverReplTaskProcessor_inOne_MultiTrans  implements ITaskProcessor
	{
		/**
		 * Same routing and error recording as the one-transaction processor, for IDs 9 to 11.
		 */
		int errCode=0;
		public int processTask(TaskInfo currentTaskInfo)
		{
		
			switch (currentTaskInfo.m_nTaskID) 
			{									
			case 9:
				currentTaskInfo.m_nStatus=initReplicationRemoveRoundVectors_MultiTrans();
				errCode=currentTaskInfo.m_nStatus;
				return currentTaskInfo.m_nStatus;
			case 10:
				currentTaskInfo.m_nStatus=prepareNextRound_MultiTrans();
				errCode=currentTaskInfo.m_nStatus;
				return currentTaskInfo.m_nStatus;
			case 11:			
				currentTaskInfo.m_nStatus=updateTargetMultiTrans();
				errCode=currentTaskInfo.m_nStatus;
				return currentTaskInfo.m_nStatus;
			}
			return 0;
		}
				
		public String getErrorMessage(int errorCode)
		{
			return "";
		}
		public int getErrorCode()
		{		
			return errCode;
		}	
	}

	int initReplicationRemoveRoundVectors_MultiTrans()
	{
		// Same start-of-run setup as initReplicationRemoveRoundVectors, but it writes the heading
		// to this list's entry 0.
		m_ALL_currentRound=0;
		m_ALL_oneBatchBegin=m_ALL_batchNum*m_ALL_currentRound;
		m_ALL_oneBatchEnd=m_ALL_batchNum*(m_ALL_currentRound+1)-1;
		if (m_ALL_oneBatchEnd>m_ALL_totalResourceNum-1)
			m_ALL_oneBatchEnd=m_ALL_totalResourceNum-1;
		if(m_ALL_oneBatchBegin==m_ALL_oneBatchEnd)
		{
			m_rInf = (FOR64KREPLICATION_replInfo) m_removeList.elementAt(m_ALL_oneBatchBegin);
			{
				StringBuffer strHeading = new StringBuffer();
				strHeading.append("Processing ");
				strHeading.append(m_ALL_totalResourceNum);
				strHeading.append(" replication remove ... \n");
			
				if(null!=m_rInf)
				{	
					strHeading.append(m_rInf.getPrimaryString() + "\n");
					strHeading.append(m_rInf.getReplicaString() + "\n");
				}
				strHeading.append("\n");
				m_FOR64KREPLICATION_replTaskInfoList_inOne_MultiTrans[0].m_strTaskMessage = strHeading.toString();	
			}
		}
		return 0;	//no operation yet
	}	
	
	int prepareNextRound_MultiTrans()	//here only calculate/prepare the vectors for next round
	{
		// Same round advance as prepareNextRound, returning -2 after the last round; for example,
		// with 2 rows the run ends when the counter reaches 2.
		boolean isThisRoundSuccess=true;
		//from 2, only checking previous updatePrimary and updateTarget
		for(int j=2; j<m_FOR64KREPLICATION_replTaskInfoList_inOne_MultiTrans.length; j++)
		{
			if(m_FOR64KREPLICATION_replTaskInfoList_inOne_MultiTrans[j].m_nStatus!=0)
				isThisRoundSuccess=false;
		}
		m_ALL_currentRound++;
		if(m_ALL_currentRound>=m_ALL_batchRound)	
		{
			return -2;	//means end/finish, no more info
		}
		
		m_ALL_oneBatchBegin=m_ALL_batchNum*m_ALL_currentRound;
		m_ALL_oneBatchEnd=m_ALL_batchNum*(m_ALL_currentRound+1)-1;
		if (m_ALL_oneBatchEnd>m_ALL_totalResourceNum-1)
			m_ALL_oneBatchEnd=m_ALL_totalResourceNum-1;
		if(m_ALL_oneBatchBegin<=m_ALL_oneBatchEnd)	
		{
			m_rInf = (FOR64KREPLICATION_replInfo) m_removeList.elementAt(m_ALL_oneBatchBegin);
			{
				StringBuffer strHeading = new StringBuffer();
				strHeading.append("Processing ");
				strHeading.append(m_ALL_totalResourceNum);
				strHeading.append(" replication remove ... \n");
			
				if(null!=m_rInf)
				{	
					strHeading.append(m_rInf.getPrimaryString() + "\n");
					strHeading.append(m_rInf.getReplicaString() + "\n");
				}
				strHeading.append("\n");
				m_FOR64KREPLICATION_replTaskInfoList_inOne_MultiTrans[0].m_strTaskMessage = strHeading.toString();		
			}
		}
		return 0;
	}

	int updateTargetMultiTrans()
	{
	
		// Does one round's work in its own transaction, begun with retries; a failed begin returns
		// its code and neither server is touched. The primary update runs even when the target
		// update failed, the transaction is then ended, and the target's error is reported before
		// the primary's.
		int ret=0;
		int retPrimary=0;
		{
			ret=TaskDlgBeginTransactionRPC();	//for updateTarget
			if(0!=ret)
				return ret;
			
			ret=updateTarget();
			retPrimary=updatePrimary();

			endServerReplTransaction();
			
			if(0!=ret)
				return ret;
			if(0!=retPrimary)
				return retPrimary;
		}
		return 0;		
	}

	int FOR64KREPLICATION_removeReplicationOnServer_oneTapeEachRound_multiTrans()	
	{
		// Removes the chosen tape pairs one per round with a separate transaction in each round,
		// so there is no outer transaction or lock message here. Results, cleanup and reload
		// follow as in the one-transaction path.
		m_ALL_totalResourceNum=m_removeList.size();
		m_ALL_batchNum=1;
		m_ALL_batchRound=m_ALL_totalResourceNum;

		m_guisbPartner=getGuiSANBridgePartner();
		m_guisbPrimary=m_isPrimary?m_guisb:m_guisbPartner;
		m_guisbTarget=m_isPrimary?m_guisbPartner:m_guisb;

		ALL_FOR64KREPLICATION_serverReplTaskProcessor_inOne_MultiTrans stp = new ALL_FOR64KREPLICATION_serverReplTaskProcessor_inOne_MultiTrans();

		m_FOR64KREPLICATION_taskProcessDlg_inOne_MultiTrans = new IterateTaskProcessDialog(this, getTitle(), stp, 
											m_FOR64KREPLICATION_replTaskInfoList_inOne_MultiTrans, 1000, true);
		m_FOR64KREPLICATION_taskProcessDlg_inOne_MultiTrans.setSize(380, 160);
		m_FOR64KREPLICATION_taskProcessDlg_inOne_MultiTrans.show();

		int retCode = stp.getErrorCode();
		syncReplicationServerChanges(this);
		Vector resultList=new Vector();
		for (int i = 0; i < m_removeList.size(); i++)
		{
			FOR64KREPLICATION_replInfo rInf =(FOR64KREPLICATION_replInfo) m_removeList.elementAt(i);
		
			if (rInf.nPrimaryStatus == 0 && rInf.nReplicaStatus == 0)
				resultList.add(rInf);
		}
		FOR64KREPLICATION_showResults(m_removeList, resultList, retCode);
		
		m_removeList.removeAllElements();
		resultList.removeAllElements();
			
		cleanupResourceList();
		int canEndDialog=FOR64KREPLICATION_getAllServerAndTapeInfo_afterButtonOK();
		if(0!=canEndDialog)
		{
			cleanupResourceList();
			endDialog();
		}

		return retCode;
	}
}
