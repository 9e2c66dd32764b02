/*
 * A modal dialog for choosing one Windows account from the NAS XML configuration and editing its
 * share access, plus either its per-device disk quotas or its group members. When m_clienType is 1
 * the account is a Windows user and the second tab holds quotas; any other value means a group and
 * the second tab lists members. The constructor collects the accounts, builds the tabs and loads
 * the table models; picking another account in the combo box reloads them, and the first edit
 * locks the combo box. On OK, enableNewSetting rebuilds the account's share assignments and sends
 * the whole NAS XML over RPC inside a bridge transaction, committing or aborting the NAS
 * configuration. For users, setWindowsUserQuota then validates the quota table and sends the
 * pending quotas. The state shared across these steps is m_nasClient, m_ownedShares,
 * m_changedDeviceQuotaList and waitedKillQueue.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.ConsoleFrame;
import com.rennonix.ipsan.console.accessiblity.AccessibilityPackage;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.nas.ActiveSmbShare;
import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSAbstractTableModel;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.NumericTextField;
import com.rennonix.ipsan.rpc.NASSetXMLConfigArgs;
import com.rennonix.ipsan.rpc.NASSetXMLUserQuotaArgs;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.xmlconfig.INASClient;
import com.rennonix.ipsan.xmlconfig.NDiskQuota;
import com.rennonix.ipsan.xmlconfig.NGroupAssigned;
import com.rennonix.ipsan.xmlconfig.NNASConfig;
import com.rennonix.ipsan.xmlconfig.NNASShare;
import com.rennonix.ipsan.xmlconfig.NNASShareList;
import com.rennonix.ipsan.xmlconfig.NUserAssigned;
import com.rennonix.ipsan.xmlconfig.NUserDiskQuotaList;
import com.rennonix.ipsan.xmlconfig.NUserQuotaList;
import com.rennonix.ipsan.xmlconfig.NWindowsClientList;
import com.rennonix.ipsan.xmlconfig.NWindowsGroup;
import com.rennonix.ipsan.xmlconfig.NWindowsGroupList;
import com.rennonix.ipsan.xmlconfig.NWindowsGroupMember;
import com.rennonix.ipsan.xmlconfig.NWindowsGroupMemberList;
import com.rennonix.ipsan.xmlconfig.NWindowsUser;
import com.rennonix.ipsan.xmlconfig.NWindowsUserList;
import com.rennonix.ipsan.xmlconfig.XNASResources;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;
import javax.swing.WindowConstants;
import javax.swing.border.BevelBorder;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class SearchClientDialog extends FSJDialog 
    implements ActionListener, Comparator {

	private int wid = 420, hgt = 460;
	Container content;
	JTabbedPane tabPane;
	JPanel panButton, panCenter;
	JButton butOK, butCancel;
	// for share tab
	JCheckBox cbSelectAll;
	// for quota tab
	DeviceQuotaModel resQuotaModel;
	JTable resQuotaTB;
	JButton butSetQuota;
	/**
	 * Virtual devices shown as quota rows, sorted by name; created by the DeviceQuotaModel
	 * constructor, so it exists only for the user type.
	 */
	LinkedList m_resourcesQuotaList;
	/**
	 * Account currently chosen in the combo box; stays null when the configuration has no accounts
	 * of the chosen kind, and the loaders and enableNewSetting then return early.
	 */
	INASClient m_nasClient = null;
	private int sharesCount = 0;
	private int m_clienType;
	private NNASConfig m_nasConfig;
	private NWindowsClientList m_nwcl;
	private NUserQuotaList m_nuql;
	/**
	 * Quota list of the selected user inside m_nuql; set by DeviceQuotaModel.loadData, which
	 * creates and registers one if the user has none.
	 */
	private NUserDiskQuotaList m_nudql;
	
	MembersOfGroupModel membersModel;
	JTable membersTB;
	Vector allWindowsClients;
	JComboBox windowsClientCB;
	GuiNode m_guiNode;
	// Quota List
	private LinkedList m_changedDeviceQuotaList;
	/**
	 * Colours come from the main console frame, so Global.frame must be a ConsoleFrame when this
	 * dialog is built.
	 */
	AccessibilityPackage m_accPkg = ((ConsoleFrame)Global.frame).getAccessibilityPackage();

	/**
	 * The call order matters: the account vector must exist before initCenterPanel builds the
	 * combo box from it, and the table models created there must exist before initClientData loads
	 * them.
	 */
	public SearchClientDialog(Frame parent, NNASConfig nasConfig, 
	    NWindowsClientList nwcl, GuiNode guiNode, int type) {
		super(parent, XmlNodeStr.SCD_title, true);
		m_clienType = type;
		m_nasConfig = nasConfig;
		m_nwcl = nwcl;
		m_nuql = nasConfig.getUserQuotaList();
		m_guiNode = guiNode;
		NNASShareList nnsl = nasConfig.getNASShareList();
		sharesCount = nnsl.getSharesCount();
		content = getContentPane();
		content.setLayout(new BorderLayout());
		collectWindowsClients();
		initCenterPanel();
		initButtonPanel();
		initClientData();
		Util.centerWindow(parent, this);
		this.getRootPane().setDefaultButton(butOK);
		setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
		setResizable(true);
		pack();
	}
	
	/**
	 * Copies every user or every group (chosen by m_clienType) into a Vector presized to the
	 * list's count, and preselects the first one. This matches the combo box, which selects the
	 * first item of a non-empty Vector by default.
	 */
	private void collectWindowsClients() {
	    int accountCount = 0;
	    Enumeration enumeration = null; 
	    if(m_clienType == 1) {
	        NWindowsUserList nwul = m_nwcl.getWindowsUserList();
	        accountCount = nwul.getUserCount();
	        enumeration = nwul.enumerateWindowsUsers();
	    } else {
	        NWindowsGroupList nwgl = m_nwcl.getWindowsGroupList();
	        accountCount = nwgl.getGroupCount();
	        enumeration = nwgl.enumerateWindowsGroups();
	    }
	    allWindowsClients = new Vector(accountCount);
	    while(enumeration.hasMoreElements())
	        allWindowsClients.add(enumeration.nextElement());
	    if(allWindowsClients.size() == 0)
	        return;
	    m_nasClient = (INASClient)allWindowsClients.firstElement();
	}
	
	// the comparator
	class AccountComparator implements Comparator {
	    public int compare(Object o1, Object o2) {
	        String str1 = ((INASClient)o1).getClientDisplayName();
	        String str2 = ((INASClient)o2).getClientDisplayName();
	        return str1.compareTo(str2);
	    }
	}
	
	// the cell renderer for the client combobox
	class MyCellRenderer extends JLabel implements ListCellRenderer {
	
	    public MyCellRenderer() {
	        setOpaque(true);
	    }
	
	    public Component getListCellRendererComponent(
	        JList list, 
	        Object value, 
	        int index, 
	        boolean isSelected, 
	        boolean cellHasFocus) {
	        if (value != null && value instanceof INASClient) {
	            String strName = ((INASClient)value).getClientDisplayName();
	            // When the display name is null, the label keeps the text of the item rendered
	            // before it.
	            if (strName != null)
	                setText(strName);
	        }
	        setBackground(isSelected ? m_accPkg.getTableSelectionBackgroundColor() : m_accPkg.getDataTableBackgroundColor());
	        setForeground(isSelected ? m_accPkg.getTableSelectionForegroundColor() : ConsoleFontTable.getFontColor());
	        return this;
	    }
	}
	
	/**
	 * Lays out a title, the account label and combo box, and a tab pane that takes all spare
	 * space. The share tab is always added; then either a members tab (groups) or a quota tab
	 * (users), so only one of membersModel and resQuotaModel is non-null, matching the m_clienType
	 * checks elsewhere.
	 */
	private void initCenterPanel() {
		GridBagLayout gridbag = new GridBagLayout();
		panCenter = new JPanel(gridbag){
			public Insets getInsets() {
				return new Insets(10, 10, 10, 10);
			}
		};
		panCenter.setBorder(BorderFactory.createEtchedBorder());
		content.add(panCenter, BorderLayout.CENTER);
		
		int row = 0;
		JLabel labTitle = new JLabel(XmlNodeStr.SCD_labelTitle);
		GBUtil.addControl(panCenter, gridbag, labTitle, 0, row++, 0, 1, 1, 0,
			GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, null);
		
		JLabel labWindowsClient = new JLabel(XmlNodeStr.SCD_labelWindowsClient);
		GBUtil.addControl(panCenter, gridbag, labWindowsClient, 0, row, 1, 1, 0, 0,
			GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 0, 5, 3));
		
		windowsClientCB = new JComboBox(allWindowsClients);
		windowsClientCB.setRenderer(new MyCellRenderer());
		windowsClientCB.setMaximumRowCount(15);
		// Switching accounts re-reads the share rows and refreshes the second tab.
		// m_shareAccountModel is assigned further down in this method, before any selection event
		// can fire.
		windowsClientCB.addActionListener(
		    new ActionListener(){
		        public void actionPerformed(ActionEvent e) {
		            m_nasClient = (INASClient)windowsClientCB.getSelectedItem();
		            m_shareAccountModel.loadData();
		            m_shareAccountModel.fireTableDataChanged();
		            if(m_clienType == 1) {
		                resQuotaModel.loadData();
		                resQuotaModel.fireTableDataChanged();
		            } else {
		                membersModel.reload();
		                membersModel.fireTableDataChanged();
		            }
		        }
		    });
		
		GBUtil.addControl(panCenter, gridbag, windowsClientCB, 1, row++, 0, 1, 1, 0,
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 5, 10));
		
		tabPane = new JTabbedPane();
		GBUtil.addControl(panCenter, gridbag, tabPane, 0, row++, 0, 0, 1, 1,
			GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 0, 0, 0));
		// share
		GridBagLayout gbShare = new GridBagLayout();
		JPanel panShare = new JPanel(gbShare){
			public Insets getInsets() {
				return new Insets(0, 0, 0, 0);
			}
		};
		tabPane.addTab(XmlNodeStr.SCD_tabNameShare, panShare);
		m_shareAccountModel = new ShareOfAccountModel();
		m_shareAccountTB = new JTable(m_shareAccountModel);
		m_shareAccountTB.setOpaque(false);
		// The editor and the renderer each get their own combo box. The item strings must match
		// the values kept in ShareOfAccount.right, whose default is "ReadWrite".
		JComboBox comboBox = new JComboBox();
		comboBox.addItem("ReadWrite");
		comboBox.addItem("ReadOnly");
		TableColumnModel tcm = m_shareAccountTB.getColumnModel();
		// Column 0 (the tick box) is fixed at 18 pixels and column 2 (the right) at 120.
		tcm.getColumn(0).setMinWidth(18);
		tcm.getColumn(0).setMaxWidth(18);
		tcm.getColumn(2).setMinWidth(120);
		tcm.getColumn(2).setMaxWidth(120);
		TableColumn column = tcm.getColumn(2);
		column.setCellEditor(new DefaultCellEditor(comboBox));
		JComboBox comboBoxCR = new JComboBox();
		comboBoxCR.addItem("ReadWrite");
		comboBoxCR.addItem("ReadOnly");
		column.setCellRenderer(new ComboBoxCellRenderer(comboBoxCR));
		row = 0;
		GBUtil.addControl(panShare, gbShare, new JScrollPane(m_shareAccountTB), 0, row++, 0, 1, 
		    1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5, 10, 0, 10));
		cbSelectAll = new JCheckBox(XmlNodeStr.ckSelectAll_text);
		// Sets the tick of every row, including shares not yet assigned, to the check box's state.
		// Newly ticked rows keep their current right, which is ReadWrite unless it was edited.
		cbSelectAll.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ShareOfAccount soa = null;
				for(int i = 0 ; i < m_ownedShares.size() ; i ++) {
					soa = (ShareOfAccount)m_ownedShares.get(i);
					soa.isSelected = new Boolean(cbSelectAll.isSelected());
				}
				m_shareAccountModel.fireTableDataChanged();
			}
		});
		GBUtil.addControl(panShare, gbShare, cbSelectAll, 0, row++, 0, 1, 0, 0,
			GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 10, 0, 10));
		// members
		if(m_clienType != 1) {
			GridBagLayout gbMembers = new GridBagLayout();
			JPanel panMembers = new JPanel(gbMembers){
				public Insets getInsets() {
					return new Insets(5, 5, 5, 5);
				}
			};
			tabPane.addTab(XmlNodeStr.SCD_tabNameMembers, panMembers);
			membersModel = new MembersOfGroupModel();
			membersTB = new JTable(membersModel);
			membersTB.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
			GBUtil.addControl(panMembers, gbMembers, new JScrollPane(membersTB), 0, 0, 
			    0, 1, 1, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH, null);
		}else {
			// quota
			GridBagLayout gbQuota = new GridBagLayout();
			JPanel panQuota = new JPanel(gbQuota){
				public Insets getInsets() {
					return new Insets(0, 0, 0, 0);
				}
			};
			tabPane.addTab(XmlNodeStr.SCD_tabNameQuota, panQuota);
			row = 0;
			resQuotaModel = new DeviceQuotaModel(); 
			resQuotaTB = new JTable(resQuotaModel);
			resQuotaTB.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
			GBUtil.addControl(panQuota, gbQuota, new JScrollPane(resQuotaTB), 0, row++, 0, 1,
			    1, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 10, 0, 10));
			// Set Quota is enabled only while rows are selected. A right click, alone or with
			// exactly Shift or Ctrl held, opens the edit dialog directly; the modifiers are
			// compared exactly, so other combinations do not open it.
			resQuotaTB.addMouseListener(new MouseAdapter() {
			    public void mouseClicked(MouseEvent e) {
			        if(resQuotaTB.getSelectedRowCount() == 0)
			            butSetQuota.setEnabled(false);
			        else
			            butSetQuota.setEnabled(true);
			        int mod = e.getModifiers();
			        if(mod == MouseEvent.BUTTON3_MASK || mod == MouseEvent.BUTTON3_MASK+MouseEvent.SHIFT_MASK
			            || mod == MouseEvent.BUTTON3_MASK+MouseEvent.CTRL_MASK)
			            popupEditDialog();
			    }
			});
			// Starts disabled because no quota row is selected yet.
			butSetQuota = new JButton(XmlNodeStr.UQD_btnSetQuota);
			butSetQuota.setEnabled(false);
			GBUtil.addControl(panQuota, gbQuota, butSetQuota, 0, row++, 0, 0, 1, 0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 10, 5, 10));
			butSetQuota.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent ae) {
				    popupEditDialog();
				}
			});
		}
	}
	
	private void initButtonPanel() {
		panButton = new JPanel(
			new FlowLayout(FlowLayout.RIGHT, 10, 0), true) {
			public Insets getInsets() {
				return new Insets(10, 10, 10, 10);
			}
		};

		butOK = new JButton(XmlNodeStr.btnOk_text);
		butOK.setMnemonic(XmlNodeStr.SearchClientDialog_Mnemonic_butOK.charAt(0));
		butOK.addActionListener(this);
		panButton.add(butOK);
		
		butCancel = new JButton(XmlNodeStr.btnCancel_text);
		butCancel.setMnemonic(XmlNodeStr.SearchClientDialog_Mnemonic_butCancel.charAt(0));
		butCancel.addActionListener(this);
		panButton.add(butCancel);
		
		content.add(panButton, BorderLayout.SOUTH);
	}
	
	/**
	 * The share model does not fire a change here, because the dialog is not yet visible. The
	 * second-tab model does fire so its table picks up the loaded rows.
	 */
	private void initClientData() {
	    m_shareAccountModel.loadData();
	    if(m_clienType == 1) {
	        resQuotaModel.loadData();
	        resQuotaModel.fireTableDataChanged();
	    } else {
	        membersModel.loadData();
	        membersModel.fireTableDataChanged();
	    }
	}
	
	/**
	 * If the share settings fail or are cancelled, the dialog stays open. For users the quota step
	 * follows; when there are no quota edits, setWindowsUserQuota has already disposed the dialog,
	 * and this dispose runs again.
	 */
	public void actionPerformed(ActionEvent e) {
		Object obj = e.getSource();
		if (obj == butOK) {
			if(!enableNewSetting())
			    return;
			if(m_clienType == 1) { // this for user tab in the XML configure of NAS server
			    if(!setWindowsUserQuota())
			        return;
			}
			setVisible(false);
			dispose();
		}else if (obj == butCancel) {
			setVisible(false);
			dispose();
		}
	}
	/**
	 * Returns false when no account is selected, the user cancels releasing busy shares, the
	 * transaction cannot start, or the RPC throws or returns non-zero. Otherwise it rewrites the
	 * account's assignments, commits the NAS configuration and kills any queued connections.
	 */
	private boolean enableNewSetting() {
	    if(m_nasClient == null)
	        return false;
	    
	    if(m_clienType == 1) {
	        if(!intersectReleaseShare())
	            return false;
	    }else {
	        if(!intersectReleaseGroupShare())
	            return false;
	    }
	    
	    m_nasConfig.getNASShareList();
	    NNASShare ns = null;
	    // remove setting 
	    LinkedList list;
	    // The account is first removed from every share it had and then re-added only to the
	    // ticked rows. Removing and re-adding this way covers unticked shares and changed rights
	    // alike.
	    if(m_clienType == 1)
	        list = m_nasConfig.getSharesByWinUser((NWindowsUser)m_nasClient);
	    else
	        list = m_nasConfig.getSharesByWinGroup((NWindowsGroup)m_nasClient);
	    for(int i = 0 ; i < list.size() ; i ++) {
	        ns = (NNASShare)list.get(i);
	        if(m_clienType == 1)
	            ns.removeWindowsUserByID(m_nasClient.getClientXmlID());
	        else
	            ns.removeWindowsGroupByID(m_nasClient.getClientXmlID());
	    }
	    // add new 
	    for(int i = 0 ; i < m_ownedShares.size() ; i ++) {
	        ShareOfAccount soa = (ShareOfAccount)m_ownedShares.get(i);
	        if(!soa.isSelected.booleanValue())
	            continue;
	        ns = soa.nns;
	        if(m_clienType == 1) {
	            NUserAssigned nua = new NUserAssigned();
				nua.setID(m_nasClient.getClientXmlID());
				nua.setAccess(soa.right);
				ns.addNewUserAssign(nua);
	        } else {
	            NGroupAssigned nga = new NGroupAssigned();
				nga.setID(m_nasClient.getClientXmlID());
				nga.setAccess(soa.right);
				ns.addNewGroupAssign(nga);
	        }
	    }
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(m_guiNode);
	    SANHost sanHost = ((SANHost)guisb.getSANHost());
		// A failed begin aborts without endTransaction, since no transaction was opened.
		int ret = guisb.beginTransaction(0, true, this,
		    XmlNodeStr.GuiVirtualDev_title);
		if (ret != 0) {
			guisb.abortNASConfig();
			return false;
		}
	    NASSetXMLConfigArgs nasSetXMLConf = new NASSetXMLConfigArgs(sanHost.getHandle(), 
	        GuiUtil.getEntireNASXML(guisb), 1, 0, 1);
	    int rtn = 0;
	    try {
	        // The entire NAS XML is sent, not just the changed shares. On an exception or a
	        // non-zero result the transaction is ended before the configuration is aborted, the
	        // same order as the success path.
	        rtn = sanHost.getRPCServer().NASConsoleRPCSetXMLConfig_1(nasSetXMLConf);
	    } catch(Exception rpcex) {
	        rpcex.printStackTrace();
	        guisb.endTransaction();
	        guisb.abortNASConfig();
	        return false;
	    }
		if (rtn != 0) {
			guisb.endTransaction();
			guisb.abortNASConfig();
			return false;
		}
		guisb.endTransaction();
		guisb.commitNASConfig();
		// Connections are killed only after a successful commit, so a cancel or a failure leaves
		// them running.
		killConnectionQueue();
		return true;
	}
	/**
	 * First stops any cell edit so the typed value reaches the model before validation. A failed
	 * limit check keeps the dialog open. With no pending edits, the dialog closes without an RPC.
	 * An RPC error shows a message and aborts, but the method still returns true so the dialog
	 * closes.
	 */
	private boolean setWindowsUserQuota() {
	    if(this.resQuotaTB.isEditing()) {
	        int col = this.resQuotaTB.getEditingColumn();
            int row1 = this.resQuotaTB.getEditingRow();
            DefaultCellEditor editor = (DefaultCellEditor)resQuotaTB.getCellEditor(row1, col);
            editor.stopCellEditing();
	    }
	    if(!checkTheLimit())
	        return false;
	    if(m_changedDeviceQuotaList == null) {
	        setVisible(false);
			dispose();
			return true;
	    }
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(m_guiNode);
	    SANHost sanHost = ((SANHost)guisb.getSANHost());
	    int ret = 0;
		ret = guisb.beginTransaction(0, true, this,
		    XmlNodeStr.GuiVirtualDev_title);
		if (ret != 0)
			return false;
		NDiskQuota ndq = null;
	    for(int i = 0 ; i < m_changedDeviceQuotaList.size() ; i ++) {
	        ndq = (NDiskQuota)m_changedDeviceQuotaList.get(i);
	        // Pending quotas are merged into the user's list before the whole NAS XML is built for
	        // the RPC.
	        m_nudql.addDiskQuota(ndq);
	    }
	    // The RPC takes an array of user IDs; here it holds only the selected user.
	    int[] userIDArray = new int[1];
	    userIDArray[0] = m_nasClient.getClientXmlID(); // set user's ID
	    NASSetXMLUserQuotaArgs nasSetXMLUserQuota = new NASSetXMLUserQuotaArgs(
			sanHost.getHandle(), userIDArray, GuiUtil.getEntireNASXML(guisb));
	    int rtn = 0;
	    try {
	        rtn = sanHost.getRPCServer().NASConsoleRPCSetXMLUserQuota_1(nasSetXMLUserQuota);
	    } catch(Exception rpcex) {
	        rpcex.printStackTrace();
	        // An exception is treated like a non-zero result so both take the same error path;
	        // finally ends the transaction in either case.
	        rtn = -1;
	    } finally {
	        guisb.endTransaction();
	    }
		if (rtn != 0) {
			guisb.abortNASConfig();
			JOptionPane.showMessageDialog(this, XmlNodeStr.WindowsClientProperties_FailToSaveConfig,
			    XmlNodeStr.NormalDialog_title, JOptionPane.ERROR_MESSAGE);
		} else {
			guisb.commitNASConfig();
		}
		
		return true;
	}
	
	/**
	 * Active SMB connections the user agreed to terminate in KillConnectionDialog. It is filled by
	 * the intersect methods and consumed by killConnectionQueue after a commit.
	 */
	Object[] waitedKillQueue = null;
	/**
	 * Several connections can belong to one process, so process IDs are deduplicated before being
	 * parsed to int. For example, entries with IDs "812", "812" and "905" give [812, 905]. The
	 * queue is cleared afterwards, so a later OK does not kill the same connections again.
	 */
	private void killConnectionQueue() {
		if (waitedKillQueue == null)
			return;
		LinkedList pidList = new LinkedList();
		for (int i = 0; i < waitedKillQueue.length; i++) {
			String pid = ((ActiveSmbShare) waitedKillQueue[i]).getProcessID();
			if (pidList.contains(pid))
				continue;
			pidList.add(pid);
		}
		int[] pids = new int[pidList.size()];
		for (int i = 0; i < pidList.size(); i++) {
			pids[i] = Integer.parseInt((String) pidList.get(i));
		}
		GuiUtil.killNASConnection(m_guiNode, pids);
		waitedKillQueue = null;
	}
	/** return false when the user cancels releasing shares that have active connections */
	private boolean intersectReleaseShare() {
	    // Starts from the shares the user holds now and removes each one still ticked with an
	    // unchanged right. What remains is released shares or shares whose right changed. For
	    // example, with A(ReadWrite) and B(ReadOnly) held and both rows ticked as ReadWrite, only
	    // B remains.
	    LinkedList oldList = m_nasConfig.getSharesByWinUser((NWindowsUser)m_nasClient);
	    for(int i = 0 ; i < m_ownedShares.size() ; i ++) {
	        ShareOfAccount soa = (ShareOfAccount)m_ownedShares.get(i);
	        if(!soa.isSelected.booleanValue())
	            continue;
	        int index = oldList.indexOf(soa.nns);
	        if(index != -1) {
	            NNASShare nns = (NNASShare)oldList.get(index);
	            NUserAssigned nua = nns.getNUserAssignedByID(m_nasClient.getClientXmlID());
	            // The first test covers two null rights and the second compares non-null values by
	            // content.
	            if(soa.right == nua.getAccess() || (soa.right != null && soa.right.equals(nua.getAccess())))
	                oldList.remove(index);
	        }
	    }
	    if(oldList.size() == 0)
	        return true; // no released share
	    // else has some shares be released
		String[] shareNameAry = new String[oldList.size()];
		for (int i = 0; i < oldList.size(); i++) 
			shareNameAry[i] = ((NNASShare) oldList.get(i)).getWindowsShareName();
	    // Asks for the user's active SMB connections on the remaining shares, by Unix name. A null
	    // or empty result means there is nothing to warn about.
	    Object[] active = NasGuiUtil.getSmbConnectionByShares(m_guiNode, 
	        ((NWindowsUser)m_nasClient).getUnixName(), shareNameAry);
	    if(active == null)
	        return true;
	    if(active.length == 0)
	        return true;
	    GuiSANBridge guisb = GuiUtil.getGuiSANBridge(m_guiNode);
	    NWindowsClientList nwcl = guisb.getNWindowsClientList();
		KillConnectionDialog warnDialog = new KillConnectionDialog(active,
		    XmlNodeStr.ASD_warnRelease, m_nasConfig, nwcl);
 		if(warnDialog.isCancelPushed())
	        return false;
	    // These connections are only queued here; they are killed after the new configuration is
	    // committed.
	    waitedKillQueue = active;
	    return true;
	}
	/** return false when the user cancels releasing shares that have active connections */
	private boolean intersectReleaseGroupShare() {
	    // Finds released shares the same way as for a user. A group has no single login name, so
	    // every active share is filtered by member Unix name and by released share name.
	    LinkedList oldList = m_nasConfig.getSharesByWinGroup((NWindowsGroup)m_nasClient);
	    for(int i = 0 ; i < m_ownedShares.size() ; i ++) {
	        ShareOfAccount soa = (ShareOfAccount)m_ownedShares.get(i);
	        if(!soa.isSelected.booleanValue())
	            continue;
	        int index = oldList.indexOf(soa.nns);
	        if(index != -1) {
	            NNASShare nns = (NNASShare)oldList.get(index);
	            NGroupAssigned nga = nns.getNGroupAssignedByID(m_nasClient.getClientXmlID());
	            if(soa.right == nga.getAccess() || (soa.right != null && soa.right.equals(nga.getAccess())))
	                oldList.remove(index);
	        }
	    }
	    if(oldList.size() == 0)
	        return true; // no released share
	    // else has some shares be released
		String[] shareNameAry = new String[oldList.size()];
		for (int i = 0; i < oldList.size(); i++) 
			shareNameAry[i] = ((NNASShare) oldList.get(i)).getWindowsShareName();
		// Both arrays are sorted because Arrays.binarySearch needs sorted input.
		java.util.Arrays.sort(shareNameAry);
	    GuiSANBridge guisb = GuiUtil.getGuiSANBridge(m_guiNode);
	    NWindowsClientList nwcl = guisb.getNWindowsClientList();
	    LinkedList usersList = nwcl.getWindowsUserOfGroup(((NWindowsGroup)m_nasClient).getGroupID());
	    String[] usersName = new String[usersList.size()];
	    for(int i = 0 ; i < usersList.size() ; i ++)
	        usersName[i] = ((NWindowsUser)usersList.get(i)).getUnixName();
	    usersList = null;
	    java.util.Arrays.sort(usersName);
	    // get the active connection of the users in this group
	    LinkedList activeResultList = new LinkedList();
	    LinkedList activeList = NasGuiUtil.getActiveShares(guisb);
	    for(int i = 0 ; i < activeList.size() ; i ++) {
	        ActiveSmbShare active = ((ActiveSmbShare)activeList.get(i));
	        String linuxName = active.getClientName();
	        // A negative index means the connection's client is not a member of this group.
	        int index = java.util.Arrays.binarySearch(usersName, linuxName);
	        if(index < 0)
	            continue;
	        // found the user name 
	        String share = active.getShareName();
	        index = java.util.Arrays.binarySearch(shareNameAry, share);
	        if(index >= 0)
	            activeResultList.add(active);
	    }
	    usersName = null;
	    Object[] active = activeResultList.toArray();
	    if(active.length == 0)
	        return true;
		KillConnectionDialog warnDialog = new KillConnectionDialog(active,
		    XmlNodeStr.ASD_warnRelease, m_nasConfig, nwcl);
 		if(warnDialog.isCancelPushed())
	        return false;
	    waitedKillQueue = active;
	    return true;
	}
	
	// share table of the selected account
	JTable m_shareAccountTB;
	ShareOfAccountModel m_shareAccountModel;
	/**
	 * One row per share with a Windows name, not only the shares the account holds. Both the share
	 * model and the select-all box work on this list.
	 */
	private LinkedList m_ownedShares = new LinkedList();

	class ShareOfAccountModel extends FSAbstractTableModel {
	    String[] windowsColumnName = {"*", XmlNodeStr.columnASDwinName, XmlNodeStr.columnASDwinRight};
	    
	    /**
	     * Rebuilds the rows from the configuration. Shares assigned to the account come back
	     * ticked with their stored right; all others are unticked with ReadWrite. The rows are
	     * then sorted by share name.
	     */
	    private void loadData() {
	        if(m_nasClient == null)
	            return;
	        if(m_ownedShares.size() != 0)
	            m_ownedShares.clear();
	        NNASShareList nnsl = m_nasConfig.getNASShareList();
	        Enumeration sharesEnu = nnsl.getNASShareList();
	        NNASShare nns = null;
	        NUserAssigned nua = null;
	        NGroupAssigned nga = null;
	        ShareOfAccount soa = null;
	        while(sharesEnu.hasMoreElements()) {
	            nns = (NNASShare)sharesEnu.nextElement();
	            if(nns.getWindowsShareName() == null || nns.getWindowsShareName().length()==0)// skip shares without a windows name
	                continue;
	            soa = new ShareOfAccount(nns);
	            m_ownedShares.add(soa);
	            if(m_clienType == 1) {
	                nua = nns.getNUserAssignedByID(m_nasClient.getClientXmlID());
	                if(nua == null)
	                    continue;
	                soa.isSelected = new Boolean(true);
	                soa.right = nua.getAccess();
	            } else {
	                nga = nns.getNGroupAssignedByID(m_nasClient.getClientXmlID());
	                if(nga == null)
	                    continue;
	                soa.isSelected = new Boolean(true);
	                soa.right = nga.getAccess();
	            }
	        }
	        java.util.Collections.sort(m_ownedShares, SearchClientDialog.this);
	    }

		/**
		 * Only re-sorts the existing rows; it does not read the configuration again.
		 */
		public void reload() {
			java.util.Collections.sort(m_ownedShares, SearchClientDialog.this);
		}

	    public String getColumnName(int col) {
	        return windowsColumnName[col];
	    }
	    public int getColumnCount() {
	        return windowsColumnName.length;
	    }
	    public int getRowCount(){
	        return (m_ownedShares == null ? 0 : m_ownedShares.size());
	    }
	    public Object getValueAt(int row, int col){
	        ShareOfAccount share = (ShareOfAccount)m_ownedShares.get(row);
	        if(col == 0)
	            return share.isSelected;
	        else if(col == 1)
	            return share.getShareName();
	        else
	            return share.right;
	    }
	    /**
	     * Unticking a row clears select-all. A right is stored when the new value is not the same
	     * String object as the stored one. Any edit through this method locks the account combo
	     * box.
	     */
	    public void setValueAt(Object value, int row, int col) {
	        ShareOfAccount share = (ShareOfAccount)m_ownedShares.get(row);
	        if(col == 0) {
	            share.isSelected = (Boolean)value;
	            if(!share.isSelected.booleanValue() && cbSelectAll.isSelected())
	                cbSelectAll.setSelected(false);
	        } else if(col == 2 && (String)value != share.right) {
	            share.right = (String)value;
	            // changing the right of an unticked share ticks it
	            if(!((Boolean)this.getValueAt(row, 0)).booleanValue())
	    			{
	                	this.setValueAt(new Boolean(true), row, 0);
	    				m_shareAccountModel.fireTableDataChanged();
	    			}
	    		}
	    	
	    	// lock the client selection once something was edited
	    	windowsClientCB.setEnabled(false);
	    }
	    public boolean isCellEditable(int row, int col) {
	        if(col == 1)
	            return false;
	        else
	            return true; // the select column and right column can be changed
	    }
	    /**
	     * The class comes from row 0, giving a check box for the Boolean column, so the table
	     * needs at least one row when this is asked.
	     */
	    public Class getColumnClass(int c) {
	        return getValueAt(0, c).getClass();
	    }
	}
	// the comparator
	public int compare(Object o1, Object o2) {
	    String str1 = ((ShareOfAccount)o1).getShareName();
	    String str2 = ((ShareOfAccount)o2).getShareName();
	    return str1.compareTo(str2);
	} 

	/**
	 * One share row: whether it is ticked, the share itself, and the access right that a tick
	 * grants; unticked ReadWrite by default.
	 */
	class ShareOfAccount {
	    public Boolean isSelected = Boolean.FALSE;
	    public NNASShare nns;
	    public String right;
		public ShareOfAccount(NNASShare nns) { 
		    this(nns, "ReadWrite");
		}
		public ShareOfAccount(NNASShare nns, String r) {
		    this.nns = nns;
		    this.right = r;
		}
		public String getShareName(){
		    return nns.getWindowsShareName();
		}
	}
	
	// quota table of the selected user
	private void popupEditDialog() {
		int[] rows = this.resQuotaTB.getSelectedRows();
		if(rows.length == 0)
			return;
		new EditQuotaDialog();
	}
	
	
	/**
	 * Quota rows, one per virtual device: the name, then the soft and the hard quota. A cell shows
	 * the pending edit if one exists, else the stored quota, else zero.
	 */
	class DeviceQuotaModel extends FSAbstractTableModel implements Comparator {
	    String[] columnName = {XmlNodeStr.UQD_columnNasResName, XmlNodeStr.UQD_columnSL,
	        XmlNodeStr.UQD_columnHL};
	    /**
	     * Shared zero returned for devices on which the user has no quota.
	     */
	    Long zeroL = new Long(0);
	    public DeviceQuotaModel() {
	        m_resourcesQuotaList = new LinkedList();
	    }
	    /**
	     * A missing quota list is created and added to m_nuql at load time, before any edit or OK.
	     * The rows are every virtual device of the NAS resources, sorted by name.
	     */
	    public void loadData() {
	        if(m_nasClient == null)
		        return;
	        m_nudql = m_nuql.getQuotaListByUserID(m_nasClient.getClientXmlID());
	        if(m_nudql == null) {
	            m_nudql = new NUserDiskQuotaList();
	            m_nudql.setUserID(m_nasClient.getClientXmlID());
	            m_nuql.addUserDiskQuota(m_nudql);
	        }
	        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(m_guiNode);
			XSANBridge xsb = guisb.getSANBridge();
			XNASResources xnr = xsb.getNASResources();
			Enumeration enumeration = xnr.enumVirtualDevs();
			XVirtualDev xvd = null;
	        m_resourcesQuotaList.clear();
	        while(enumeration.hasMoreElements()) {
	            xvd = (XVirtualDev)enumeration.nextElement();
	            m_resourcesQuotaList.add(xvd);
	        }
	        java.util.Collections.sort(m_resourcesQuotaList, this);
	    }
		public void reload() {
		}

	    public String getColumnName(int col) {
	        return columnName[col];
	    }
	    public int getColumnCount() {
	       return columnName.length;
	    }
	    public int getRowCount(){
	        return(m_resourcesQuotaList == null ? 0 : m_resourcesQuotaList.size());
	    }
	    public Object getValueAt(int row, int col){
	        XVirtualDev xvd = (XVirtualDev)m_resourcesQuotaList.get(row);
	        if(col == 0)
	            return xvd.getName();
	        NDiskQuota ndq = null;
	        // A pending edit for this device takes precedence over the stored quota.
	        if(m_changedDeviceQuotaList != null) {
	            for(int i = 0 ; i < m_changedDeviceQuotaList.size() ; i ++) {
	                ndq = (NDiskQuota)m_changedDeviceQuotaList.get(i);
	                if(ndq.getVdevID() == xvd.getID())
	                    break;
	                // Reset so that ndq ends up null when no pending entry matches.
	                ndq = null;
	            }
	        }
	        if(ndq == null) {
	            ndq = m_nudql.getDiskQuotaByVID(xvd.getID());
	            if(ndq == null)
	                return zeroL;
	        }
	        if(col == 1)
	            return new Long(ndq.getSoftQuota());
	        else
	            return new Long(ndq.getHardQuota());
	    }
	    /**
	     * Null values are ignored. The first edit of a device creates a pending entry seeded with
	     * the stored soft and hard quotas, so editing one column keeps the other.
	     */
	    public void setValueAt(Object value, int row, int col) {
		    if(value == null)
		        return;
		    if(m_changedDeviceQuotaList == null)
		        m_changedDeviceQuotaList = new LinkedList();
	        XVirtualDev xvd = (XVirtualDev)m_resourcesQuotaList.get(row);
	        NDiskQuota ndq = null;
	        for(int i = 0 ; i < m_changedDeviceQuotaList.size() ; i ++) {
	            ndq = (NDiskQuota)m_changedDeviceQuotaList.get(i);
	            if(ndq.getVdevID() == xvd.getID())
	                break;
	            ndq = null;
	        }
	        if(ndq == null) {
	            ndq = new NDiskQuota();
	            ndq.setVdevID(xvd.getID());
	            NDiskQuota ndqO = m_nudql.getDiskQuotaByVID(xvd.getID());
	            if(ndqO != null) {
	                ndq.setSoftQuota(ndqO.getSoftQuota());
	                ndq.setHardQuota(ndqO.getHardQuota());
	            }
	            m_changedDeviceQuotaList.add(ndq);
	        }
	        if(col == 1) {
	            ndq.setSoftQuota(((Long)value).longValue());
	        // lock the client selection once something was edited
	        windowsClientCB.setEnabled(false);
	        } else if (col == 2) {
	            long hard = ((Long)value).longValue();
	            // Reads soft through getValueAt, so it sees a soft value just set in the same
	            // pending entry. This is why EditQuotaDialog sets soft before hard.
	            long soft = ((Long)getValueAt(row, 1)).longValue();
	            // Hard below soft is refused and corrected by a recursive call that sets hard
	            // equal to soft. For example, with soft 500 and hard 300 entered, the user is
	            // warned, then 500 is stored as the hard quota and the cell is selected.
	            if(hard < soft) {
		            showWarningMessage(XmlNodeStr.UQD_warnSoftOverHard);
	                setValueAt(new Long(soft), row, 2);
			        resQuotaTB.changeSelection(row, 2, false, false);
			        return;
	            }
	            ndq.setHardQuota(hard);
	        // lock the client selection once something was edited
	        windowsClientCB.setEnabled(false);
	        }
		}
		public boolean isCellEditable(int row, int col) {
		    if(col == 1 || col == 2)
		        return true;
		    else
		        return false;
		}
	    public Class getColumnClass(int c) {
	        return getValueAt(0, c).getClass();
	    }
	    public int compare(Object o1, Object o2) {
			String str1 = ((XVirtualDev)o1).getName();
			String str2 = ((XVirtualDev)o2).getName();
			return str1.compareTo(str2);
	    }
	}

	/**
	 * Modal editor for the soft and hard quota of all selected rows. It is shown from its
	 * constructor, so popupEditDialog blocks until it closes.
	 */
	class EditQuotaDialog extends JDialog {
		NumericTextField ntfSoft, ntfHard;
		public EditQuotaDialog() {
			super(SearchClientDialog.this,
			    XmlNodeStr.UQD_SQtitle, true);
			getContentPane().setLayout(new BorderLayout(0, 0));
			
			JPanel basePanel = new JPanel() {
				public Insets getInsets() {
					return new Insets(10, 10, 10, 10);
				}
			};
			basePanel.setOpaque(false);
			GridBagLayout gbl = new GridBagLayout();
			basePanel.setLayout(gbl);
			
			int row = 0;
			JLabel labPrompt = new JLabel(XmlNodeStr.UQD_SQlblPrompt);
			GBUtil.addControl(basePanel, gbl, labPrompt, 0, row++, 0, 1, 0, 0,
			    GridBagConstraints.SOUTHWEST, GridBagConstraints.BOTH, null);
			
			// soft    
			JLabel labSoft = new JLabel(XmlNodeStr.UQD_SQlblSL);
			GBUtil.addControl(basePanel, gbl, labSoft, 0, row, 1, 1, 0, 0, 
			    GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 10, 5, 5));
			ntfSoft = new NumericTextField(7, XmlNodeStr.UQD_SQdefaultQuota, false);
			GBUtil.addControl(basePanel, gbl, ntfSoft, 1, row, 1, 1, 1, 1, 
			    GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5));
			JLabel labSoftMB = new JLabel(XmlNodeStr.UQD_SQlblMB);
			GBUtil.addControl(basePanel, gbl, labSoftMB, 2, row++, 1, 1, 0, 0, 
			    GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 20));
			// hard    
			JLabel labHard = new JLabel(XmlNodeStr.UQD_SQlblHL);
			GBUtil.addControl(basePanel, gbl, labHard, 0, row, 1, 1, 0, 0, 
			    GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 10, 5, 5));
			ntfHard = new NumericTextField(7, XmlNodeStr.UQD_SQdefaultQuota, false);
			GBUtil.addControl(basePanel, gbl, ntfHard, 1, row, 1, 1, 1, 1, 
			    GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5));
			JLabel labHardMB = new JLabel(XmlNodeStr.UQD_SQlblMB);
			GBUtil.addControl(basePanel, gbl, labHardMB, 2, row++, 1, 1, 0, 0, 
			    GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 20));
			
			basePanel.setBorder(BorderFactory.createEtchedBorder());
			getContentPane().add(basePanel, BorderLayout.CENTER);
			
			JPanel buttonPanel = new JPanel();
			buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT, 10, 5));
			
			JButton theOKButton = new JButton(XmlNodeStr.btnOk_text);
			theOKButton.setMnemonic(XmlNodeStr.SearchClientDialog_Mnemonic_theOKButton.charAt(0));
			JButton theCancelButton = new JButton(XmlNodeStr.btnCancel_text);
			theCancelButton.setMnemonic(XmlNodeStr.SearchClientDialog_Mnemonic_theCancelButton.charAt(0));
			buttonPanel.add(theOKButton);
			buttonPanel.add(theCancelButton);
			buttonPanel.setBorder(BorderFactory.createEmptyBorder(3, 3, 5, 3));
			getContentPane().add(buttonPanel, BorderLayout.SOUTH);
			
			theOKButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent ae) {
					String soft = ntfSoft.getText();
					String hard = ntfHard.getText();
					Long softL, hardL;
					// If either field is not a valid number, the dialog stays open with no message
					// and nothing changes.
					try {
						softL = new Long(soft);
						hardL = new Long(hard);
					} catch(NumberFormatException nfe) {
						return;
					}
					setVisible(false);
					int[] rows = resQuotaTB.getSelectedRows();
					// For each selected row, soft is written before hard so the hard check
					// compares against the new soft value.
					for(int i = 0 ; i < rows.length ; i ++) {
						resQuotaModel.setValueAt(softL, rows[i], 1);
						resQuotaModel.setValueAt(hardL, rows[i], 2);
					}
					resQuotaModel.fireTableDataChanged();
					dispose();
				}
			});
			theCancelButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					setVisible(false);
					dispose();
				}
			}); 
			
			this.setSize(280, 180);
			Util.centerWindow(SearchClientDialog.this, this);
			setVisible(true);
		}
	}
	/**
	 * Checks each row in order: soft must be at least 0, soft and hard must not exceed the device
	 * size in MB, and hard must be at least soft. On the first violation it warns, selects the
	 * cell, writes a corrected value through the table into the pending edits, and returns false
	 * so the user can review. For example, a 1024 MB device with soft 2000 gets soft 1024.
	 */
	private boolean checkTheLimit() {
	    long vdevSize;
	    for(int i = 0 ; i < resQuotaModel.getRowCount() ; i ++) {
	        // Model rows and m_resourcesQuotaList share the same index order.
	        XVirtualDev xvd = (XVirtualDev)m_resourcesQuotaList.get(i);
	        vdevSize = Util.toMB(xvd.getSize());
	        long soft = ((Long)resQuotaModel.getValueAt(i, 1)).longValue();
	        long hard = ((Long)resQuotaModel.getValueAt(i, 2)).longValue();
	        if(soft < 0) {
	            showWarningMessage(XmlNodeStr.UQD_warnSoftLessThanZero);
	            resQuotaTB.changeSelection(i, 1, false, false);
	            resQuotaTB.setValueAt(new Long(0), i, 1);
	            return false;
	        }
	        if(soft > vdevSize) {
	            showWarningMessage(XmlNodeStr.QM_warnSoftOverVdevSize);
	            resQuotaTB.changeSelection(i, 1, false, false);
	            resQuotaTB.setValueAt(new Long(vdevSize), i, 1);
	            return false;
	        }
	        if(hard > vdevSize) {
	            showWarningMessage(XmlNodeStr.QM_warnHardOverVdevSize);
	            resQuotaTB.changeSelection(i, 2, false, false);
	            resQuotaTB.setValueAt(new Long(vdevSize), i, 2);
	            return false;
	        }
	        if(hard < soft) {
	            showWarningMessage(XmlNodeStr.UQD_warnSoftOverHard);
	            resQuotaTB.changeSelection(i, 2, false, false);
	            resQuotaTB.setValueAt(new Long(soft), i, 2);
	            return false;
	        }
	    }
	    return true;
	}


	// members table model
	class MembersOfGroupModel extends FSAbstractTableModel {
	    // when group tab selected
	    String[] membersColumnName = {XmlNodeStr.SCD_columnUserName, XmlNodeStr.SCD_columnUserDescription};
	    /**
	     * Two strings per member, name then comment, so row r, column c is index r*2+c; for
	     * example, row 1, column 1 is index 3.
	     */
	    String[] dataContent;
	    private void loadData() {
	        if(m_nasClient == null)
		        return;
	        dataContent = null;
	        NWindowsGroupMemberList nwgml = ((NWindowsGroup)m_nasClient).getMemberList();
	        int usersCount = nwgml.getMembersCount();
	        dataContent = new String[usersCount*2];
	        NWindowsGroupMember member = null;
	        NWindowsUser nwu = null;
	        int i = 0;
	        Enumeration enumIS = nwgml.enumWindowsGroupMember();
	        while(enumIS.hasMoreElements()) {
	            member = (NWindowsGroupMember)enumIS.nextElement();
	            // Each member's user ID is resolved in the client list to get the Windows name and
	            // comment.
	            nwu = m_nwcl.getWindowsUserByID(member.getUserID());
	            dataContent[i] = nwu.getWindowsName();
	            dataContent[i+1] = nwu.getComment();
	            i += 2;
	        }
	    }
	    public void reload(){
	    	loadData();
	    }
	    public String getColumnName(int col) {
	        return membersColumnName[col];
	    }
	    public int getColumnCount() {
	        return membersColumnName.length;
	    }
	    public int getRowCount(){
	        return (dataContent == null ? 0 : dataContent.length/2);
	    }
	    /**
	     * Returns an empty string when nothing is loaded.
	     */
	    public Object getValueAt(int row, int col){
	        if(dataContent == null)
	            return "";
	        return dataContent[row*2+col];
	    }
	    public boolean isCellEditable(int row, int col) { return false; }
	    public Class getColumnClass(int c) {
	        return getValueAt(0, c).getClass();
	    }
	}

	/**
	 * Warning box with the standard dialog title, shown over this dialog.
	 */
	private void showWarningMessage(String message) {
		JOptionPane.showMessageDialog(this, message,
			XmlNodeStr.NormalDialog_title, JOptionPane.WARNING_MESSAGE);
	}
}
