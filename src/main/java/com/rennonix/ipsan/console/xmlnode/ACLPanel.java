/*
 * Lets the user choose which console users belong to the access control list of one storage
 * resource: a storage pool, virtual device, NAS device, replica disk or snapshot group. The
 * constructor reads the resource from the tree node and attaches an empty XUserACL if it has none.
 * It then loads the user list once, marks users already in the ACL, and shows them as a checkbox
 * table. updateACLUsers rebuilds the ACL from the checked rows, copies it to related devices and
 * can save the server configuration. setButtonStatus keeps the Select All and Deselect All buttons
 * in step with the checkboxes after every edit or bulk change.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.accessiblity.AccessibilityPackage;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.FSFocusTraversalPolicy;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.widget.MultiSelectionCheckBox;
import com.rennonix.ipsan.rpc.GetUserListRes;
import com.rennonix.ipsan.rpc.IPStorUser;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.XUser;
import com.rennonix.ipsan.xmlconfig.XUserACL;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableColumnModel;

/**
 * Row i of the table and element i of m_userList describe the same user, because the table rows
 * are built from the list in order; isACLChanged depends on this match by index.
 */
public class ACLPanel extends JPanel {
	/**
	 * Left and right inset in pixels, shared by every row of the layout.
	 */
	int DEFAULT_MARGIN = 20;
	BevelBorder bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED);
    EtchedBorder etchedBorderLowered = new EtchedBorder(EtchedBorder.LOWERED);

    Dialog m_parent = null;
    JTextArea txtAreaACLDesc = new JTextArea();
    DataTable tableUsers = null; 
    SelectionCellEditor cellEditorSelection = null;
    DataTable.SelectionCellRenderer cellRendererSelection = null;
    MultiSelectionCheckBox m_chkboxSelection = null;
    JCheckBox m_chkboxSelectionValue = new JCheckBox();
    JButton btnSelectAll = new JButton();
    JButton btnDeSelectAll = new JButton();
    /**
     * Colours returned by the two setSelectionBackground calls in createUserTable, later handed to
     * the checkbox renderer.
     */
    Color selectionBk_hasFocus = null;
    Color selectionBk_hasNoFocus = null;    

    GuiSANBridge m_guisb = null;
    GuiNode m_guinode = null;
    /**
     * Stays 0 for storage pools and snapshot groups; the device branches set it from
     * xvd.getType().
     */
    int m_resourceType = 0;
    /**
     * The resource's own ACL object, not a copy; updateACLUsers clears and refills it in place.
     */
    XUserACL m_xuacl = null; 
    String m_name = null;
    ImageIcon m_icon = null; 
	String m_strDeviceInfo = "";
	/**
	 * Holds the selection state from the loaded ACL, not the current checkboxes, so it serves as
	 * the baseline for isACLChanged.
	 */
	Vector m_userList = null; // Vector of userInfo
    AccessibilityPackage m_accPkg = AccessibilityPackage.getInstance();

	/** Constructor for the ACLPanel object */
	public ACLPanel(Dialog parentDlg, GuiNode guiParent) {
        initPanelInfo(parentDlg, guiParent);
	}
	
	/**
	 * Branches are tried in order by node type. An unknown type, or a node whose backing object is
	 * null, returns before initPanel, so no components are built. Each matching branch leaves
	 * m_xuacl non-null by creating and attaching an empty XUserACL when the resource has none.
	 */
	void initPanelInfo(Dialog parentDlg, GuiNode guiParent) {
        String subTitle = "";
		
		if (guiParent instanceof GuiStoragePool) {
			GuiStoragePool guisp = (GuiStoragePool) guiParent;
			if (guisp == null || guisp.xsp == null) {
				return;
			}
			
			m_guinode = guisp;
			subTitle = Util.formatMessage(
					XmlNodeStr.StoragePoolACLManagement_subtitle,
					guisp.xsp.getName(), "\t");
			m_strDeviceInfo = Util.formatMessage(
					XmlNodeStr.StoragePoolACLInfo_text,
					guisp.xsp.getName(), "\t");
			m_icon = Gallery.getImageIcon("tree_storage_pool.gif");
			m_xuacl = guisp.xsp.getUserACL();
			if (m_xuacl == null) { 
				m_xuacl = new XUserACL();
				guisp.xsp.setUserACL(m_xuacl);
			}
			m_name = guisp.xsp.getName();
		} else if (guiParent instanceof GuiVirtualDev) {
			GuiVirtualDev guivd = (GuiVirtualDev) guiParent;
			if (guivd == null || guivd.xvd == null) {
				return;
			}
			
			m_guinode = guivd;
			m_resourceType = guivd.xvd.getType();
			// The type display string and the name are joined with a tab, the same character
			// passed as the last argument to formatMessage.
			subTitle = Util.formatMessage(
					XmlNodeStr.LogicalResourceACLManagement_subtitle,				
					XmlUtil.getResourceTypeDisplayString(guivd.xvd.getType())
						+ "\t"
						+ guivd.xvd.getName(), "\t");
			m_strDeviceInfo = Util.formatMessage(
					XmlNodeStr.LogicalResouceACLInfo_text,
					guivd.xvd.getName(), "\t");
			// Tape devices get their own tree icon; every other virtual device uses the SAN
			// resource icon.
			if (guivd.xvd.isTape())
				m_icon = Gallery.getImageIcon("tree_virtual_tape.gif");
			else 
				m_icon = Gallery.getImageIcon("tree_san_resource.gif");			
			m_xuacl = guivd.xvd.getUserACL();
			if (m_xuacl == null) { 
				m_xuacl = new XUserACL();
				guivd.xvd.setUserACL(m_xuacl);
			}
			m_name = guivd.xvd.getName();
		} else if (guiParent instanceof GuiNASDevice) {
			GuiNASDevice guind = (GuiNASDevice) guiParent;
			if (guind == null || guind.xvd == null) {
				return;
			}
			
			m_guinode = guind;
			m_resourceType = guind.xvd.getType();
			subTitle = Util.formatMessage(
					XmlNodeStr.LogicalResourceACLManagement_subtitle,
					XmlUtil.getResourceTypeDisplayString(guind.xvd.getType())
						+ "\t"
						+ guind.xvd.getName(), "\t");
			m_strDeviceInfo = Util.formatMessage(
					XmlNodeStr.LogicalResouceACLInfo_text,
					guind.xvd.getName(), "\t");
			m_icon = Gallery.getImageIcon("tree_nas_resource.gif");
			m_xuacl = guind.xvd.getUserACL();
			if (m_xuacl == null) { 
				m_xuacl = new XUserACL();
				guind.xvd.setUserACL(m_xuacl);
			}
			m_name = guind.xvd.getName();			
		} else if (guiParent instanceof GuiReplicaDisk) {
			GuiReplicaDisk guird = (GuiReplicaDisk) guiParent;
			if (guird == null || guird.xvd == null) {
				return;
			}
			
			m_guinode = guird;
			m_resourceType = guird.xvd.getType();
			subTitle = Util.formatMessage(
					XmlNodeStr.LogicalResourceACLManagement_subtitle,
					XmlUtil.getResourceTypeDisplayString(guird.xvd.getType())
						+ "\t"
						+ guird.xvd.getName(), "\t");
			m_strDeviceInfo = Util.formatMessage(
					XmlNodeStr.LogicalResouceACLInfo_text,
					guird.xvd.getName(), "\t");
			m_icon = Gallery.getImageIcon("tree_replica_resource.gif");
			m_xuacl = guird.xvd.getUserACL();
			if (m_xuacl == null) { 
				m_xuacl = new XUserACL();
				guird.xvd.setUserACL(m_xuacl);
			}
			m_name = guird.xvd.getName();			
		} else if (guiParent instanceof GuiSnapshotGroup) {
			GuiSnapshotGroup guisg = (GuiSnapshotGroup) guiParent;
			if (guisg == null || guisg.xsg == null) {
				return;
			}
			
			m_guinode = guisg;
			subTitle = Util.formatMessage(
					XmlNodeStr.SnapshotGroupACLManagement_subtitle,
							guisg.xsg.getType() + "\t" + guisg.xsg.getName(),
							"\t");
			m_strDeviceInfo = Util.formatMessage(
					XmlNodeStr.SnapshotGroupACLInfo_text,
							guisg.xsg.getType() + "\t" + guisg.xsg.getName(),
							"\t");
			m_icon = Gallery.getImageIcon("tree_snapshot_group_24.gif");
			m_xuacl = guisg.xsg.getUserACL();
			if (m_xuacl == null) { 
				m_xuacl = new XUserACL();
				guisg.xsg.setUserACL(m_xuacl);
			}
			m_name = guisg.xsg.getName();
		} else {
			return;
		}

        initPanel(parentDlg, subTitle);
	}
	
	/**
	 * Order matters. m_guisb must be set before loadUserList, whose RPC path reads the host from
	 * it. The table must exist before it is filled, and before setButtonStatus counts its rows.
	 */
	void initPanel(Dialog parentDlg, String subTitle) {
		m_parent = parentDlg;
		if (m_guinode != null)
			m_guisb = GuiUtil.getGuiSANBridge(m_guinode);
		
		loadUserList();
		setLayout(new GridBagLayout()); 
		setBorder(etchedBorderLowered); 
		createUserTable(this);
		
		// Rows come from m_userList after setDefaultSelections has marked existing ACL members, so
		// those rows start out checked.
		Vector tableRows = getUserList();	    
		if (tableRows != null)
			tableUsers.initDataTable(tableRows);
		
        FSFocusTraversalPolicy focusPolicy = new FSFocusTraversalPolicy();
        focusPolicy.setFirstCustomFocusableComponent(tableUsers);
        focusPolicy.setImplicitDownCycleTraversal(true);
        
        // Sets the initial button states from the preloaded checkboxes.
        setButtonStatus();
	}
    
	/**
	 * Builds four stacked grid rows: the icon label with the resource name, the description, the
	 * user table, then the button panel. The local row counter moves to the next row after each
	 * one.
	 */
	public void createUserTable(JPanel parentPanel) {
		int row = 0;
		
		JLabel lblName = new JLabel();
		lblName.setText(XmlNodeStr.lblName_text);
		lblName.setFont(ConsoleFontTable.Dialog_Plain_12); 
		lblName.setForeground(ConsoleFontTable.getFontColor());
		
		// Resource type
		lblName.setIcon(m_icon);
		parentPanel.add(lblName, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
				new Insets(8, DEFAULT_MARGIN, 0, 0), 0, 0));
		
		// Resource name
		JLabel lblNameInfo = new JLabel();
        lblNameInfo.setText(m_name);
        lblNameInfo.setFont(ConsoleFontTable.Dialog_Plain_12); 
        lblNameInfo.setForeground(ConsoleFontTable.getFontColor());
        // A gridwidth of 0 is GridBagConstraints.REMAINDER, so the name spans the rest of its row.
        parentPanel.add(lblNameInfo, new GridBagConstraints(1, row++, 0, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(8, 2, 0, 0), 0, 0));
		
        // Indents the description by the icon width plus the label's icon-text gap, so it lines up
        // with the label text. Example: a 16 px icon with a 4 px gap gives a left inset of 20 + 20
        // = 40.
        int iconw = 0;
		if (m_icon != null)
			iconw = m_icon.getIconWidth() + lblName.getIconTextGap();
		
		// ACL description
		Util.setTextAreaProperties(txtAreaACLDesc, 
				Util.formatMessage(
						XmlNodeStr.ACLManagementDesc_text,
						m_strDeviceInfo, "\t"), 
						ConsoleFontTable.Dialog_Plain_11,
						ConsoleFontTable.getFontColor());

        parentPanel.add(txtAreaACLDesc, new GridBagConstraints(0, row++, 0, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
				new Insets(0, DEFAULT_MARGIN + iconw, 8, DEFAULT_MARGIN), 0, 0));

		// User table
	    DataTableColumns columnsUsers = new DataTableColumns();
		// The selection column holds Boolean values and is 18 px wide; width limits are also set
		// on the column model further down.
		columnsUsers.addColumn(XmlNodeStr.ACLUserTableColumn_Selection,
				Boolean.class, SwingConstants.LEFT, 18, 18);
        columnsUsers.addColumn(XmlNodeStr.ACLUserTableColumn_UserName, 
        		String.class, SwingConstants.CENTER, 120, 120);
	    DataTableInfo tableInfoUsers = new DataTableInfo(
                new Dimension(340, 180),
                4,
                1, columnsUsers, 0);
        tableUsers = new DataTable(tableInfoUsers);        
        tableUsers.setBorder(bevelBorderLowered);
		JScrollPane spaneUsers = new JScrollPane(tableUsers);
        parentPanel.add(spaneUsers, new GridBagConstraints(0, row++, 0, 1, 1.0,
				1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(2, DEFAULT_MARGIN, 2, DEFAULT_MARGIN), 0, 0));
        spaneUsers.setOpaque(true);
        tableUsers.setColumnRenderer(tableUsers.getColumnIndex(
				XmlNodeStr.ACLUserTableColumn_UserName), 
				tableUsers.getDefaultDataTableRenderer("AssistantAdmin18.gif"));
        // Both calls use the no-highlight colour, once for the focused state and once for the
        // unfocused state; the returned colours are kept for the checkbox renderer.
        selectionBk_hasFocus = tableUsers.setSelectionBackground(
				m_accPkg.getDataTableNoHighlightColor(), true); // has focus
        selectionBk_hasNoFocus = tableUsers.setSelectionBackground(
				m_accPkg.getDataTableNoHighlightColor(), false); // has no focus

        int nIndexSelection = tableUsers.getColumnIndex(
				XmlNodeStr.ACLUserTableColumn_Selection);
		// Overrides isSelectable to return true for every row, so no user row is ever locked.
		m_chkboxSelection = new MultiSelectionCheckBox(tableUsers, 
				tableUsers.getColumnIndex(
						XmlNodeStr.ACLUserTableColumn_Selection)) { 		
			public boolean isSelectable(int row) { 
				return true; // every user row can be selected/de-selected
			}
		};
		cellEditorSelection = new SelectionCellEditor(m_chkboxSelection);
		tableUsers.setColumnCellEditor(nIndexSelection, cellEditorSelection);
		cellRendererSelection = tableUsers.createSelectionCellRenderer(
				m_chkboxSelectionValue);
		tableUsers.setColumnRenderer(nIndexSelection, cellRendererSelection);
		// A single click toggles a checkbox, with no need to double-click into edit mode.
		cellEditorSelection.setClickCountToStart(1);
		TableColumnModel tcm = tableUsers.getColumnModel();
		tcm.getColumn(nIndexSelection).setMinWidth(18);
		tcm.getColumn(nIndexSelection).setMaxWidth(18);

        // Selection colours are set to the table's normal colours, so selecting a row does not
        // highlight it; only the checkbox renderer receives the stored selection colours.
        tableUsers.setSelectionForeground(tableUsers.getForeground());
        tableUsers.setSelectionBackground(tableUsers.getBackground());
        cellRendererSelection.setSelectionBackgrounds(
				selectionBk_hasFocus, selectionBk_hasNoFocus);

        // Select All / Deselect All
        btnSelectAll.setText(CommonStr.Select_All_text);
        btnDeSelectAll.setText(CommonStr.Deselect_All_text);        
        
        // Set up Select All action listener
        btnSelectAll.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                SelectAll(true);
                setButtonStatus();
            }
        });

        // Set up DeSelect All action listener
        btnDeSelectAll.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                SelectAll(false);
                setButtonStatus();
            }
        });
        
        // Deselect All has weightx 1.0, so spare width falls after it and both buttons stay on the
        // left.
        JPanel optPanel = new JPanel();
        optPanel.setLayout(new GridBagLayout());
        optPanel.add(btnSelectAll, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0));
        optPanel.add(btnDeSelectAll, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 4, 0, 0), 0, 0));
        
		parentPanel.add(optPanel, new GridBagConstraints(0, row++, 0, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
				new Insets(2, DEFAULT_MARGIN, 10, DEFAULT_MARGIN), 0, 0));
	}
    
	/**
	 * Check if the ACLSelection has been changed or not
	 */
	public boolean isACLChanged() {
		// Compares each user's original selection with the checkbox now in the same row and
		// returns true at the first difference. Example: a user loaded as unchecked and now
		// checked returns true. An empty list returns false without reading the table.
		if (m_userList.size() == 0)
			return false;
		
		for (int i = 0; i < m_userList.size(); ++i) {
			userInfo uInfo = (userInfo)m_userList.elementAt(i);
			boolean wasSelected = uInfo.m_isSelected;
			Boolean zone = (Boolean)tableUsers.getValueAt(i, 
					tableUsers.getColumnIndex(
							XmlNodeStr.ACLUserTableColumn_Selection));
			boolean isSelected = zone.booleanValue();
			if (wasSelected != isSelected)
				return true;
		}
		
		return false;
	}
	
	/**
	 * Uses the parent dialog as both the message parent and the title source, requests a
	 * transaction, shows messages and saves to the server.
	 */
	public int updateACLUsers() {
		return updateACLUsers(true, true, m_parent, m_parent.getTitle(), true);
	}
	
	/**
	 * Update ACL users to xml config file
	 */
	public int updateACLUsers(boolean requestTransaction,
							  boolean bShowMessage,
							  Component parentComponent,
							  String strTitle,
							  boolean updateServer) {
		int ret = 0;
		
		// The ACL is cleared and rebuilt only from checked rows, so unchecking a user removes it;
		// users are added in row order.
		m_xuacl.removeAllUsers();
		
		for (int i = 0; i < tableUsers.getRowCount(); i++) {
			Boolean isSelected = (Boolean) tableUsers.getValueAt(i, 
					tableUsers.getColumnIndex(
							XmlNodeStr.ACLUserTableColumn_Selection));
			if (isSelected.booleanValue()) {
				XUser xu = new XUser();
				xu.setName((String) tableUsers.getValueAt(i, 
						tableUsers.getColumnIndex(
								XmlNodeStr.ACLUserTableColumn_UserName)));
				m_xuacl.addUser(xu);
			}		
		}
		
		// For a QFS NAS drive, the new ACL is copied into every other drive that findQFSDrives
		// returns, creating an ACL first when a drive has none. The drive itself is skipped
		// because it already holds m_xuacl.
		if (m_guinode instanceof GuiNASDevice) {
			GuiNASDevice guind = (GuiNASDevice)m_guinode;
			if (guind.xvd.isQFSDrive()) {
				Vector drList = guind.xvd.findQFSDrives();
				for (int i = 0; i < drList.size(); ++i) {
					XVirtualDev xvdDrive = (XVirtualDev)drList.elementAt(i);
					if (xvdDrive != guind.xvd) {
						if (xvdDrive.getUserACL() == null)
							xvdDrive.setUserACL(new XUserACL());
						
						XmlUtil.CopyUserACL(m_xuacl, xvdDrive.getUserACL());
					}
				}
			}
		} else if (m_guinode instanceof GuiSnapshotGroup) {
			GuiSnapshotGroup guisg = (GuiSnapshotGroup)m_guinode;
			Vector mList = guisg.xsg.getGroupMemberDevices();
			// Propagate the snapshot group ACL to every member device.
			for (int i = 0; i < mList.size(); ++i) {
				XVirtualDev xvd = (XVirtualDev)mList.elementAt(i);
				m_guisb.syncUserACL(guisg.xsg, xvd);
			}
		}
		
		// With updateServer false the changes stay in the in-memory configuration and 0 is
		// returned.
		if (updateServer)
			ret = GuiUtil.saveServerConfiguration(
					m_guisb, requestTransaction, bShowMessage, 
					parentComponent, strTitle);
		
		return ret;
	}
    
    public final DataTable getACLTable() { return tableUsers; }
    public final ImageIcon getIcon() { return m_icon; }
    public final String getDeviceInfo() { return m_strDeviceInfo; }
    /**
     * Returns 0 when the list has not been loaded yet.
     */
    public final int getUserCount() { return (m_userList != null ? m_userList.size() : 0); }
    
    /**
     * Writes the same Boolean into the selection column of every row; it does not refresh the
     * buttons, so callers run setButtonStatus afterwards.
     */
    void SelectAll(boolean bSelect) {
        for (int i = 0; i < tableUsers.getRowCount(); i++) { 
            tableUsers.setValueAt(new Boolean(bSelect), i, 
					tableUsers.getColumnIndex(
							XmlNodeStr.ACLUserTableColumn_Selection)); 
        }
    }
    
    /**
     * Counts rows whose selection cell holds Boolean.TRUE; setButtonStatus uses the result.
     */
    int getSelectedUserCount() {
    	int count = 0;
        for (int i = 0; i < tableUsers.getRowCount(); i++) {
            Boolean selected = (Boolean) tableUsers.getValueAt(i, 
					tableUsers.getColumnIndex(
							XmlNodeStr.ACLUserTableColumn_Selection)); 
            if (selected.booleanValue())
            	count++;
        }
        return count;
    }    
    
    /**
     * Marks each user whose name is found in the existing ACL. It must run after the list is
     * filled and before getUserList copies selections into rows. An empty ACL returns at once.
     */
    void setDefaultSelections() {
    	if (m_xuacl.getUserCount() == 0)
    		return;
    	
    	for (int i = 0; i < m_userList.size(); ++i) {
    		userInfo aclUser = (userInfo)m_userList.elementAt(i);
    		if (m_xuacl.getUser(aclUser.m_userName) != null)
    			aclUser.m_isSelected = true;
    	}
    }
    
	/**
	 * Loads only once, because a non-null list returns early. Without remote XML it adds three
	 * sample users, User0 to User2. Otherwise it calls the RPC only when the host handle is
	 * greater than 0; with no valid handle the list stays empty and no error is shown.
	 */
	private void loadUserList() {
		if (m_userList != null) return;

		m_userList = new Vector();
		if (!Global.isRemoteXML) { 
			for (int i = 0; i < 3; i++) {
				userInfo aclUser = new userInfo(false, "User" + i);
				m_userList.add(aclUser);
			}
			setDefaultSelections();
			return;
		}
        
		// ---------------------------------
		// Get users (by calling rpc)
		// ---------------------------------
		SANHost sanHost = m_guisb.getHost();
		if (sanHost.getHandle() > 0) {
			try {
				GetUserListRes userListRes = 
					sanHost.getRPCServer().SANConsoleRPCGetUserList_1(
							sanHost.getHandle());
				if (userListRes != null && userListRes.msgCode == 0) {
					IPStorUser u = null;
					userInfo aclUser = null;
					for (int i = 0; i < userListRes.user.length; i++) {
						u = userListRes.user[i];
						// Only users whose access field equals 4 are offered in the table.
						if (u.access == 4) {
							aclUser = new userInfo(false, new String(u.name));
							m_userList.add(aclUser);
						}
					}
					setDefaultSelections(); // assign default selections
				} else {
					// A null response shows the generic load error; otherwise the text comes from
					// the RPC message code.
					String strErr = XmlNodeStr.loadUsers_error_text;
					if (userListRes != null)
						strErr = IPStorError.getRPCError(userListRes.msgCode);
					JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), 
							strErr, m_parent.getTitle(), JOptionPane.ERROR_MESSAGE);
				}
			} catch (Exception e) {
				// Any exception from the RPC is reported in an error dialog titled like the parent
				// dialog; the list keeps whatever users were added before the failure.
				new ErrorMessageDialog(this, m_parent.getTitle(), e);
			}
		}
	}
	
	/**
	 * Each row is a Vector of [Boolean selection, user name], matching the column order set up in
	 * createUserTable.
	 */
	private Vector getUserList() {
		Vector userList = new Vector();
		
		for (int i = 0; i < m_userList.size(); ++i) {
			userInfo aclUser = (userInfo)m_userList.elementAt(i);
		    Vector row = new Vector();
		    row.add(new Boolean(aclUser.m_isSelected));
		    row.add(aclUser.m_userName);
		    userList.add(row);
		}
		
		return userList;
	}
	
	/**
	 * Reading the editor value also refreshes the buttons, so they update as soon as a checkbox
	 * edit is committed.
	 */
	class SelectionCellEditor extends DefaultCellEditor {
		JCheckBox m_chkbox = null; 
		public SelectionCellEditor(JCheckBox chkbox) {
			super(chkbox);
			addCellEditorListener(new SelectionEditorListener());
			m_chkbox = chkbox;
		}
	
		/**
		 * Get the cell editor value
		 * @return boolean
		 */
		public Object getCellEditorValue() {
			setButtonStatus();
			return (Object) (new Boolean(m_chkbox.isSelected()));
		}
	}
	
	/**
	 * Refreshes the buttons once an edit finishes; a cancelled edit leaves the checkboxes
	 * unchanged, so nothing is done.
	 */
	class SelectionEditorListener implements CellEditorListener {
		public void editingStopped(ChangeEvent e) {
			setButtonStatus();
		}

		public void editingCanceled(ChangeEvent e) {}
	}
	
	/**
	 * Set button status
	 */
	public final void setButtonStatus() {
	   int selectedCount = getSelectedUserCount();
	   btnSelectAll.setEnabled(tableUsers.getRowCount() > 0
			   && selectedCount < tableUsers.getRowCount());
	   btnDeSelectAll.setEnabled(tableUsers.getRowCount() > 0
			   && selectedCount > 0);
	}
        
	/**
	 * Pairs a user name with whether it was in the ACL when the panel loaded; later checkbox
	 * changes live only in the table.
	 */
	class userInfo {
		protected boolean m_isSelected = false;
		protected String m_userName = "";
		public userInfo(boolean isSelected, String userName) {
			super();
			m_isSelected = isSelected;
			m_userName = userName;
		}
	}
}
