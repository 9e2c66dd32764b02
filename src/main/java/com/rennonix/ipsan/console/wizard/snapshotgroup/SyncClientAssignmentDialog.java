/*
 * Assigns a snapshot group's clients to one virtual device that they do not yet reach, so that the
 * device's clients match the group's. The constructor checks the group and device, then splits the
 * clients into those to assign and those to unassign using SANDeviceList. If any client would need
 * unassigning, or none needs assigning, it clears m_xvd, which makes both show and
 * adjustClientAssignment do nothing. Pressing OK, or calling adjustClientAssignment directly, runs
 * _adjustClientAssignment. That method opens a transaction on the GuiSANBridge and runs a
 * TaskProcessDialog, which calls back processTask and assignClient once per client. It then works
 * out m_actionStatus from which clients now hold a connection to the device.
 */
package com.rennonix.ipsan.console.wizard.snapshotgroup;

import com.rennonix.ipsan.console.chart.ColorTable;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.widget.FSHeaderPanel;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.SANDeviceList;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.xmlconfig.ISANClient;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSANClient;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroup;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XVirtualDevConnection;
import com.rennonix.ipsan.xmlconfig.XWWPNPair;
import com.rennonix.ipsan.xmlconfig.XmlConfigStr;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.WindowConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Modal dialog that also acts as the ITaskProcessor for its own TaskProcessDialog, so task
 * callbacks share this instance's lists and status.
 */
public class SyncClientAssignmentDialog extends FSJDialog implements ITaskProcessor  {

	static final int	VERTICAL_SPACE      = 3;
	/**
	 * After pack the height is raised to DEFAULT_HEIGHT when smaller; the width is kept.
	 */
	static final int	DEFAULT_WIDTH		= 480;
	static final int	DEFAULT_HEIGHT		= 440;
	static final int	DEFAULT_MARGIN		= 20;
	/**
	 * Pixel size of the status dot drawn beside each client name in the to-assign table.
	 */
	static final int	ICON_WIDTH			= 8;
	static final int	ICON_HEIGHT			= 8;

	BevelBorder bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED);
	BevelBorder bevelBorderRaised = new BevelBorder(BevelBorder.RAISED);
    EtchedBorder etchedBorderLowered = new EtchedBorder(EtchedBorder.LOWERED);

    /**
     * Taken from the validated device; its user object is the GUI wrapper stored in m_guisb.
     */
    XSANBridge					m_SANBridge = null;
    XSnapshotGroup				m_xsg = null;
    XVirtualDev 				m_xvd = null;
    /**
     * Stays null unless the constructor passes all checks; show and adjustClientAssignment test it
     * to refuse a half-built dialog.
     */
    GuiSANBridge				m_guisb = null;

    FSHeaderPanel panelHeading = null;

    JPanel panelSnapshotGroup = new JPanel();
    JPanel panelActions = new JPanel();
    JButton btnOk = new JButton();
    JButton btnCancel = new JButton();

	JLabel lblGroupInfo = new JLabel();
	JPanel pnlGroupClients = new JPanel();
	JTextArea txtAreaDesc = new JTextArea();
	JLabel lblAssignedClients = new JLabel();
	DataTable tableAssignedClients = null;
	JScrollPane m_spaneAssignedClients = null;

	JLabel lblResourceToAdjust = new JLabel();
	JTextArea txtAreaResDesc = new JTextArea();
	JPanel pnlResClients = new JPanel();
	JLabel lblToAssign = new JLabel();
	DataTable tableToAssign = null;
	JScrollPane spaneToAssign = null;

	JLabel lblAction = new JLabel();

	String	m_replicationTargetServer = null;
	boolean	m_isTimemarkEnabled       = false;
	/**
	 * The group's clients, either passed in or read from the group.
	 */
	Vector m_clientList = null;
	/**
	 * Each element is a Vector of [Integer client ID, XWWPNPair], as read by
	 * findWWPNPairForClient.
	 */
	Vector m_wwpnList = null;
	/**
	 * Clients of the group not yet connected to the device; its indexes are the row indexes of
	 * tableToAssign.
	 */
	Vector m_assignList = null;
	Vector m_unassignList = null;
	/**
	 * Holds at most one entry, the assign task; processTask reads index 0 directly.
	 */
	TaskInfo[] m_taskInfo = null;
    int m_resourceType = 1;
	/**
	 * Starts at 1. It is set to 2 on a failed task or a failed transaction start, and becomes 0
	 * after a run in which every client ends up connected.
	 */
	int m_actionStatus = 1;
	Font	boldFont = new Font("Dialog", Font.BOLD, 12);
	Font	txtFont = new Font("Dialog", Font.PLAIN, 12);
	/**
	 * Separate from the editor's combo box, so that painting cells does not change the selection
	 * being edited.
	 */
	JComboBox	m_cboClientAccessValue = new JComboBox();
	ClientAccessCellEditor				cellEditorClientAccess = null;
	DataTable.comboBoxCellRenderer		cellRendererClientAccess = null;
    /**
     * When true, assignClient uses access mode 2 and ignores the access column.
     */
    boolean		m_isExpressMode = false;

    final static int                TASK_ASSIGN = 1;
    final static int                TASK_UNASSIGN = 2;

    /**
     * Every early return leaves m_xvd null and the widgets unbuilt, which show and
     * adjustClientAssignment detect.
     */
    public SyncClientAssignmentDialog (Dialog parentDlg, XSnapshotGroup xsg, XVirtualDev xvd,
    						 Vector clientList, Vector wwpnList)
    {
		super(parentDlg, SnapshotGroupStr.SyncClientAssignmentDialog_title, true);

		m_xsg = xsg;
		if (m_xsg == null) {
			return;
		}
		// Only group member resource types 0, 1 and 3 are accepted.
		m_resourceType = m_xsg.getGroupMemberResourceType();
		if ((m_resourceType != 0) &&
		    (m_resourceType != 1) &&
		    (m_resourceType != 3)) {
			return;
		}
		if (clientList != null) {
			m_clientList = clientList;
		} else {
			// A null client list falls back to the clients already assigned to the group.
			m_clientList = m_xsg.getAssignedClients();
		}

		m_xvd = xvd;
		if (m_xvd == null) {
			return;
		} else if ((m_xvd.getType() != 1) &&
                   (m_xvd.getType() != 3)) {
			m_xvd = null;
			return;
		}
		m_wwpnList = wwpnList;

        // Both lists are computed against the chosen client list; the checks that follow require
        // an empty unassign list and a non-empty assign list.
        m_assignList = SANDeviceList.getClientsToAssign(m_xvd, m_clientList);
        m_unassignList = SANDeviceList.getClientsToUnassign(m_xvd, m_clientList);
		if ((m_unassignList != null) && (m_unassignList.size() > 0)) {
			// destination device is assigned to some clients not in group, can not assign to group
			m_xvd = null;
			return;
		} else if ((m_assignList == null) || (m_assignList.size() == 0)) {
			// no clients to assign
			m_xvd = null;
			return;
		}

		m_SANBridge = m_xvd.getSANBridge();
		// The cast relies on the bridge's user object being a GuiSANBridge.
		m_guisb = (GuiSANBridge)m_SANBridge.getUserObject();

        setModal(true);
        setResizable(true);
        // Closing is routed through OptWindow so that the window-close button and Cancel both end
        // in endDialog.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

        getContentPane().setLayout(new BorderLayout());

    	createSnapshotGroupPanel(this);
    	getContentPane().add("Center", panelSnapshotGroup);

        panelActions.setLayout(new GridBagLayout());
		panelActions.setBorder(new EmptyBorder(new Insets(1, 4, 1, 4)));
		getContentPane().add("South", panelActions);

		btnOk.setBorder(bevelBorderRaised);
		btnOk.setText(CommonStr.btnOk_text);
        // The mnemonic is the first character of the localized string, so that string must not be
        // empty.
        btnOk.setMnemonic((int) SnapshotGroupStr.SyncClientAssignmentDialog_Mnemonic_btnOk.charAt(0));
        panelActions.add(btnOk, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(4, 0, 4, 0), 54, 6));
		// Pressing Enter fires OK, which starts the assignment.
		getRootPane().setDefaultButton(btnOk);

		btnCancel.setBorder(bevelBorderRaised);
		btnCancel.setText(CommonStr.btnCancel_text);
        btnCancel.setMnemonic((int) SnapshotGroupStr.SyncClientAssignmentDialog_Mnemonic_btnCancel.charAt(0));
		panelActions.add(btnCancel, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(4, 0, 4, 0), 54, 6));

        OptWindow optWindow = new OptWindow();
        this.addWindowListener(optWindow);
		OptAction optAction = new OptAction();
		btnOk.addActionListener(optAction);
		btnCancel.addActionListener(optAction);

		// Lays out at preferred size first, then enforces the minimum height.
		pack();
        if (getHeight() < DEFAULT_HEIGHT) {
        	setSize(getWidth(), DEFAULT_HEIGHT);
        }
    }

    /**
     * Builds five stacked rows: group label, group clients, resource label, resource clients and
     * action text. The shared row counter keeps their order. It dereferences m_xvd, so it runs
     * only after the constructor has validated the device.
     */
    void createSnapshotGroupPanel(Dialog parentDlg)
    {
    	int row = 0;

        panelSnapshotGroup.setLayout(new GridBagLayout());
        panelSnapshotGroup.setBorder(etchedBorderLowered);

		// The message arguments are passed as one string split on the "\t" separator argument, as
		// the two-name call for the resource description shows.
		lblGroupInfo.setText(Util.formatMessage(
					SnapshotGroupStr.lblGroupToJoin_text, (m_xsg == null ? "" : m_xsg.getName()), "\t"));
		lblGroupInfo.setFont(new Font("Dialog", Font.BOLD, 12));

		panelSnapshotGroup.add(lblGroupInfo, new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(4, 20, 2, 20), 0, 0));

        pnlGroupClients.setLayout(new GridBagLayout());
        pnlGroupClients.setBorder(bevelBorderLowered);
		panelSnapshotGroup.add(pnlGroupClients, new GridBagConstraints(0, row++, 1, 1, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(4, 20, 2, 20), 0, 0));

        int row1 = 0;
        String desc = "";
        // With no group clients, only the "no assigned clients" label is shown and the table is
        // skipped.
        if ((m_clientList != null) && (m_clientList.size() > 0)) {
            lblAssignedClients.setText(SnapshotGroupStr.lblAssignedClients_text);
        } else {
             lblAssignedClients.setText(SnapshotGroupStr.NoAssignedClients_text);
        }
        lblAssignedClients.setFont(txtFont);
		pnlGroupClients.add(lblAssignedClients, new GridBagConstraints(0, row1++, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(4, 20, 4, 20), 0, 0));

		if ((m_clientList != null) && (m_clientList.size() > 0)) {
			DataTableColumns columnsClients = new DataTableColumns();
			columnsClients.addColumn(CommonWizardStr.ClientColumn_ClientName, String.class, 0,
					190, 190);
			columnsClients.addColumn(CommonWizardStr.ClientColumn_ClientType, String.class, 0,
					60, 60);
			columnsClients.addColumn(CommonWizardStr.ClientColumn_ClientID, Integer.class, 0,
					50, 50);

			DataTableInfo tableInfoClients = new DataTableInfo(new Dimension(420, 60),
					4, 0, columnsClients,
					0);
			tableAssignedClients = new DataTable(tableInfoClients);
			tableAssignedClients.setBorder(bevelBorderLowered);
            m_spaneAssignedClients = new JScrollPane(tableAssignedClients);
			pnlGroupClients.add(m_spaneAssignedClients, new GridBagConstraints(0, row1++, 1, 1, 1.0, 1.0,
					GridBagConstraints.WEST, GridBagConstraints.BOTH,
					new Insets(4, 20, 10, 20), 0, 0));
			tableAssignedClients.setRowHeight(21);

			tableAssignedClients.setColumnRenderer(tableAssignedClients.getColumnIndex(CommonWizardStr.ClientColumn_ClientName),
			                                       tableAssignedClients.getDefaultDataTableRenderer("tree_san_client_18.gif"));

			// Each row holds name, type string and Integer ID, matching the three declared columns
			// in order.
			Vector tableRows = getAssignedClients();
			tableAssignedClients.initDataTable(tableRows);
		}

		// A 12x12 icon in the warning color marks the resource that will be changed.
		ImageIcon icon = Util.createIcon(parentDlg, 12, 12, ColorTable.getWarningColor(),
		                                 getBackground());
		lblResourceToAdjust.setText(Util.formatMessage(
				SnapshotGroupStr.ResourceToAdjust_text, m_xvd.getName(), "\t"));
		lblResourceToAdjust.setFont(boldFont);
		lblResourceToAdjust.setIcon(icon);
		panelSnapshotGroup.add(lblResourceToAdjust, new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(2, 20, 0, 20), 0, 0));

		int row2 = 0;
        pnlResClients.setLayout(new GridBagLayout());
		pnlResClients.setBorder(bevelBorderLowered);
		panelSnapshotGroup.add(pnlResClients, new GridBagConstraints(0, row++, 1, 1, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(2, 20, 0, 20), 0, 0));

		// Passes the device name and group name tab-joined, so the message receives two arguments.
		desc = Util.formatMessage(SnapshotGroupStr.SyncResDesc_text, (m_xvd.getName() + "\t" + m_xsg.getName()), "\t");
		WizardUtil.setTextAreaProperties(txtAreaResDesc, desc, new Font("Dialog",  Font.PLAIN, 12), Color.black);
		pnlResClients.add(txtAreaResDesc, new GridBagConstraints(0, row2++, 2, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(2, 20, 2, 20), 0, 0));

		// Two columns: client name and an editable access-mode choice.
		if ((m_assignList != null) && (m_assignList.size() > 0)) {
			DataTableColumns columnsClients = new DataTableColumns();
			columnsClients.addColumn(CommonWizardStr.ClientColumn_ClientToAssign, String.class, 0,
					190, 190);
			columnsClients.addColumn(CommonWizardStr.ClientColumn_ClientAccess, String.class, 1,
					150, 150);

			DataTableInfo tableInfoClients = new DataTableInfo(new Dimension(420, 60),
					4, 0, columnsClients,
					0);
			tableToAssign = new DataTable(tableInfoClients);
			tableToAssign.setBorder(bevelBorderLowered);
            spaneToAssign = new JScrollPane(tableToAssign);
			pnlResClients.add(spaneToAssign, new GridBagConstraints(0, row2++, 1, 1, 1.0, 1.0,
					GridBagConstraints.WEST, GridBagConstraints.BOTH,
					new Insets(4, 20, 6, 20), 0, 10));
			tableToAssign.setRowHeight(21);

			tableToAssign.setColumnRenderer(tableToAssign.getColumnIndex(CommonWizardStr.ClientColumn_ClientToAssign),
			                                       new ClientNameCellRenderer(TASK_ASSIGN));

			// The editor and the renderer get their own combo boxes holding the same three access
			// texts.
			JComboBox comboBoxClientAccess = new JComboBox();
        	comboBoxClientAccess.addItem(XmlConfigStr.Read_access_text);
        	comboBoxClientAccess.addItem(XmlConfigStr.Write_access_text);
        	comboBoxClientAccess.addItem(XmlConfigStr.Write_non_excl_access_text);

        	m_cboClientAccessValue.addItem(XmlConfigStr.Read_access_text);
        	m_cboClientAccessValue.addItem(XmlConfigStr.Write_access_text);
        	m_cboClientAccessValue.addItem(XmlConfigStr.Write_non_excl_access_text);

            cellEditorClientAccess = new ClientAccessCellEditor(comboBoxClientAccess);
	 		tableToAssign.setColumnCellEditor(tableToAssign.getColumnIndex(CommonWizardStr.ClientColumn_ClientAccess),
	 		                                  cellEditorClientAccess);
	 		cellRendererClientAccess = tableToAssign.createComboBoxCellRenderer(m_cboClientAccessValue);
	 		tableToAssign.setColumnRenderer(tableToAssign.getColumnIndex(CommonWizardStr.ClientColumn_ClientAccess),
			                                       cellRendererClientAccess);

			// Every row starts with Write access; getAccessMode later reads whatever the user left
			// in that column.
			Vector tableRows = new Vector();
			for (int i = 0; i < m_assignList.size(); i++) {
				Vector crow = new Vector();
		    	crow.add(((XSANClient)m_assignList.elementAt(i)).getName());
		    	crow.add(XmlConfigStr.Write_access_text);
				tableRows.add(crow);
	    	}
			tableToAssign.initDataTable(tableRows);
		} else {
			lblToAssign.setText(SnapshotGroupStr.NoClientsToAssign_text);
			lblToAssign.setFont(new Font("Dialog", Font.BOLD, 12));
			pnlResClients.add(lblToAssign, new GridBagConstraints(0, row2++, 1, 1, 0.0, 0.0,
					GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
					new Insets(4, 20, 4, 20), 0, 0));
		}

		lblAction.setText(Util.formatMessage(SnapshotGroupStr.lblClientAction_text,
					(m_xsg == null ? "" : m_xsg.getName()), "\t"));
		lblAction.setFont(txtFont);
		panelSnapshotGroup.add(lblAction, new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(4, 20, 2, 20), 0, 0));
    }

    /**
     * Refuses to open when construction stopped early, so a caller can call show unconditionally.
     */
    public void show()
    {
    	if ((m_xvd == null) || (m_xsg == null) || (m_guisb == null)) {
    		return;
    	}
        super.show();
    }

    class OptAction
        implements ActionListener
    {
        public void actionPerformed(ActionEvent event) {
            Object object = event.getSource();
            if (object == btnOk)
                btnOk_actionPerformed(event);
            else
            if (object == btnCancel)
                btnCancel_actionPerformed(event);
        }
    }

    void btnCancel_actionPerformed(ActionEvent event)
    {
        this.endDialog();
    }

	/**
	 * Interactive path: access modes come from the table rather than express mode's fixed value.
	 * The dialog closes once the assignment run returns.
	 */
	void btnOk_actionPerformed(ActionEvent event)
    {
		_adjustClientAssignment(this, false);
		this.endDialog();
    }

    class OptWindow extends WindowAdapter
    {
        public void windowClosing(WindowEvent event)
        {
            Object object = event.getSource();
            if (object == SyncClientAssignmentDialog.this)
            {
                SyncClientAssignmentDialog.this.SyncClientAssignmentDialog_windowClosing(event);
                return;
            }
        }
    }

    /**
     * Any exception while disposing on window close is ignored so the close still completes.
     */
    void SyncClientAssignmentDialog_windowClosing(WindowEvent event)
    {
        try {
            this.endDialog();
        }
        catch(Exception e) {
        }
    }

    /**
     * Hides before disposing, which also releases the modal wait of the caller that opened it.
     */
    void endDialog()
    {
        this.setVisible(false);
        this.dispose();
    }

    /**
     * Returns one row per client, or an empty Vector when there is no client list.
     */
    Vector getAssignedClients() {
		Vector clientInfoList = new Vector();
		if (m_clientList != null) {

			for (int i = 0; i < m_clientList.size(); i++) {
				XSANClient xclient = (XSANClient)m_clientList.elementAt(i);
				Vector clientRow = new Vector();
				clientRow.add(xclient.getName());
				clientRow.add(xclient.getClientTypeStr());
				clientRow.add(new Integer(xclient.getID()));
				clientInfoList.add(clientRow);
			}
		}
		return clientInfoList;
    }

    /**
     * 0 means every client got connected; 2 means a task or the transaction start failed;
     * otherwise the value stays 1.
     */
    public int getActionStatus() {
	   return m_actionStatus;
	}

    /**
     * Reloads the device by ID from the bridge behind m_guisb and replaces m_xvd with the fresh
     * object. It then looks up the client. It returns null when the bridge, device or client is
     * gone, so callers treat null as failure.
     */
    XSANClient refreshClient(int cid) {
    	XSANBridge bridge = (XSANBridge)m_guisb.getXNode();
		if ((bridge == null) || (m_xvd == null)) {
			return null;
		}
		m_xvd = bridge.getVirtualDev(m_xvd.getID());
		if (m_xvd == null) {
			return null;
		}
		XSANClient xclient = bridge.getClient(cid);
		if (xclient == null) {
			return null;
		}
    	return xclient;
    }

	String getResourceTypeStr() {
		if (m_xvd != null) {
			return XmlUtil.getResourceTypeStr(m_xvd.getType());
		} else {
			return "";
		}
	}

	/**
	 * Writes the client's name back into column 0 so that row is updated and its status icon is
	 * re-evaluated by ClientNameCellRenderer.
	 */
	void updateAssignmentStatus(int index, int err ) {
		tableToAssign.setValueAt(((XSANClient)m_assignList.elementAt(index)).getName(), index, 0);
	}

	/**
	 * For TASK_ASSIGN this is true when the refreshed client now has a connection to the device;
	 * for any other task ID it is true when it has none. For example, a client already connected
	 * gives true for TASK_ASSIGN.
	 */
	boolean isOptionEnabled(int taskID, int row) {
		int cid = ((XSANClient)m_assignList.elementAt(row)).getID();
		XSANClient xclient = refreshClient(cid);
		if (xclient == null) {
			return false;
		}
		XVirtualDevConnection xvdc = xclient.getVirtualDevConnection(xclient.getID(), m_xvd.getID());
		return (taskID == TASK_ASSIGN ? (xvdc != null) : (xvdc == null));
	}

	/**
	 * Converts the displayed access text back to its integer form through XmlUtil.
	 */
	int getAccessMode(int index) {
		String strAccess = (String)tableToAssign.getValueAt(index,
						tableToAssign.getColumnIndex(CommonWizardStr.ClientColumn_ClientAccess));
		return XmlUtil.getAccessInt(strAccess);
	}

	/**
	 * Returns 0 on success and -1 on failure, updating both the progress text and the table row.
	 * The displayed number is the zero-based iteration plus one, so the first client shows as 1.
	 */
	int assignClient(int index) {
		int cid = ((XSANClient)m_assignList.elementAt(index)).getID();
		XSANClient xclient = refreshClient(cid);

		m_taskProcessDlg.setDialogText(
					Util.formatMessage(SnapshotGroupStr.assignClient_text, "" + (m_taskInfo[0].m_currentIteration + 1), "\t")
					+ "\n" + "    " + ((XSANClient)m_assignList.elementAt(index)).getName());
		// A client that vanished from the bridge counts as a failed assignment rather than
		// stopping the run.
		if (xclient == null) {
			m_taskProcessDlg.appendDialogText("    " + CommonWizardStr.Failed_text);
			updateAssignmentStatus(index, 0);
			return -1;
		}

		int accessMode = (m_isExpressMode ? 2 : getAccessMode(index));
		boolean isAdded = false;
		// Fibre Channel clients are connected with a WWPN pair from m_wwpnList, or a wildcard pair
		// when none matches; other clients use a plain connection.
		if (xclient.isFibreChannelEnabled()) {
			XWWPNPair wwpnPair = findWWPNPairForClient(xclient, m_wwpnList);
			isAdded = (((ISANClient)xclient.getUserObject()).addFibreChannelDevice(
					m_xvd, accessMode, wwpnPair));
        } else {
			isAdded = (((ISANClient)xclient.getUserObject()).addVirtualDevConnection(m_xvd, accessMode));
        }
		if (!isAdded) {
			m_taskProcessDlg.appendDialogText("    " + CommonWizardStr.Failed_text);
			updateAssignmentStatus(index, 0);
			return -1;
		}
		m_taskProcessDlg.appendDialogText("    " + CommonWizardStr.Successful_text);
		updateAssignmentStatus(index, -1);
		return 0;
	}

	/**
	 * Draws client names with a normal-color dot once the client is connected to the device, and a
	 * warning-color dot otherwise. Each paint calls isOptionEnabled, which refreshes the client
	 * from the bridge.
	 */
	class ClientNameCellRenderer extends DefaultTableCellRenderer {
		Font 	m_fontNormal = new Font("Dialog", Font.PLAIN, 12);

		Color m_foreground = Color.black;
		Color m_background = Color.white;

		int m_taskID;

		public ClientNameCellRenderer(int taskID) {
			super();
			m_taskID = taskID;
		}

		public Component getTableCellRendererComponent(JTable table, Object value,
				boolean isSelected, boolean hasFocus, int row, int col) {

			JLabel label = (JLabel) super.getTableCellRendererComponent(table,value,isSelected,hasFocus,row,col);

			label.setBorder(new EmptyBorder(new Insets(1, 2, 1 , 1)));
			label.setForeground(m_foreground);

			Color bkColor = m_background;
			label.setBackground(bkColor);
			label.setFont(m_fontNormal);

			Color iconColor = ColorTable.getNormalColor();
			if (!isOptionEnabled(m_taskID, row)) {
				iconColor = ColorTable.getWarningColor();
			}
			ImageIcon icon = Util.createIcon(SyncClientAssignmentDialog.this, ICON_WIDTH, ICON_HEIGHT, iconColor, bkColor);
			label.setIcon(icon);

			return label;
		}
	}


    /**
     * Express path that runs the assignment without showing this dialog. It returns 0 when
     * construction stopped early, or else the resulting action status.
     */
    public int adjustClientAssignment(Dialog parentDlg) {
    	if ((m_xvd == null) || (m_xsg == null) || (m_guisb == null)) {
    		return 0;
    	}
		return _adjustClientAssignment(parentDlg, true);
	}

    /**
     * Created anew for each run; assignClient writes progress into it, so it must be set before
     * processTask is called.
     */
    TaskProcessDialog   m_taskProcessDlg = null;

	/**
	 * Builds zero or one task depending on whether any client needs assigning; the task's
	 * iteration count equals the number of clients.
	 */
	int _adjustClientAssignment(Dialog parentDlg, boolean expressMode) {

		m_isExpressMode = expressMode;

		int tasks = 0;
		int task = 0;
		if ((m_assignList != null) && (m_assignList.size() > 0)) {
			tasks++;
		}
		m_taskInfo = new TaskInfo[tasks];

		if ((m_assignList != null) && (m_assignList.size() > 0)) {
			m_taskInfo[task++] = new TaskInfo(TASK_ASSIGN, null, SnapshotGroupStr.assignClient_text,
						m_assignList.size());
		}

		// If the transaction cannot start, nothing is changed, the status becomes 2 and the method
		// returns 3.
		if (m_guisb.beginTransaction(0, true, parentDlg, parentDlg.getTitle()) != 0) {
	        m_actionStatus = 2;
	        return 3;
		}
		// The progress dialog drives processTask as this processor, and the transaction is ended
		// once show returns.
		m_taskProcessDlg = new TaskProcessDialog(parentDlg, SnapshotGroupStr.SyncClientAssignmentDialog_title,
									   this, m_taskInfo, 1000L, true);
		m_taskProcessDlg.show();
		m_guisb.endTransaction();

		// Recounts connected clients from fresh bridge data rather than trusting task results.
		// With 3 clients of which 2 are connected, a status of 1 stays 1, and a status of 2 from a
		// failed task stays 2.
		int count = 0;
		for (int i = 0; i < m_assignList.size(); i++) {
			if (isOptionEnabled(TASK_ASSIGN, i)) {
				count++;
			}
		}
		if (count == m_assignList.size()) {
			m_actionStatus = 0;
		} else if (m_actionStatus == 0) {
			m_actionStatus = 1;
		}

	 	return m_actionStatus;

	}


    /**
     * Ignores the passed TaskInfo beyond its ID and works on m_taskInfo[0], using its current
     * iteration as the row index. Any nonzero result marks the whole action as failed.
     */
    public int processTask(TaskInfo currentTaskInfo) {
    	switch (currentTaskInfo.m_nTaskID) {
    	case TASK_ASSIGN:
    			m_taskInfo[0].m_nStatus = assignClient(m_taskInfo[0].m_currentIteration);
    			if (m_taskInfo[0].m_nStatus != 0) {
    				m_actionStatus = 2;
    			}
    			return m_taskInfo[0].m_nStatus;
    	default:
    		return 0;
    	}
    }

    /**
     * Returns an empty message for every code; failures are reported in the progress text instead.
     */
    public String getErrorMessage(int errorCode) {
        return "";
    }

	/**
	 * Editor for the access column that returns the selected access text as the cell value.
	 */
	class ClientAccessCellEditor extends DefaultCellEditor {
		JComboBox	m_cboClientAccess = null;

		public ClientAccessCellEditor( JComboBox comboBox ) {
		     super( comboBox );
		     m_cboClientAccess = comboBox;
		     // Sets a white background only when the global flag says the platform handles
		     // setBackground correctly.
		     if (!Global.hasSetBackgroundBug) {
		     	m_cboClientAccess.setBackground(Color.white);
		     }
		}

	 	public Object getCellEditorValue() {
	 		String strNewAccess = (String)m_cboClientAccess.getSelectedItem();
	 		return strNewAccess;
	 	}
	}

	/**
	 * Scans rows of [Integer client ID, XWWPNPair] and returns the first pair whose ID matches.
	 * For example, a list [[5, p]] gives p for client 5 and a new wildcard pair for client 7. A
	 * null client or list also yields the wildcard pair.
	 */
	XWWPNPair findWWPNPairForClient(XSANClient xclient, Vector wwpnList) {

		if ((xclient != null) && (wwpnList != null)) {
			for (int i = 0; i < wwpnList.size(); i++) {
				Vector row = (Vector)wwpnList.elementAt(i);
				Integer clientID = (Integer)row.elementAt(0);
				if (clientID.intValue() == xclient.getID()) {
					return (XWWPNPair)row.elementAt(1);
				}
			}
		}
		// no explicit pair found, use wildcard WWPNs
		XWWPNPair wwpnPair = new XWWPNPair();
		wwpnPair.setInitiatorWWPN("*");
		wwpnPair.setTargetWWPN("*");
		return wwpnPair;
	}

}
