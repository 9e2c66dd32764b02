/*
 * Modal Swing dialog that edits how one NAS folder is exported: as a Windows (SMB) share with a
 * name, comment, connection limit, audit settings and either per-client permissions or share-mode
 * passwords, and as an NFS export to a chosen set of clients with per-client options. The
 * constructor builds the widgets, then setSharingStatus copies the current share into them. Done
 * calls done() by name through a task processor; it validates, applies the Windows transition over
 * RPC, rebuilds the NFS assignments, adds or removes the share in the list, saves the config, and
 * then kills the SMB connections the user agreed to break. Connections waiting to be killed sit in
 * waitForKill and m_shareModeKilledQueue between these steps. In share mode, passwords become
 * generated local users, and their UIDs are agreed with a logged-in failover partner when there is
 * one.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.nas.ActiveSmbShare;
import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.widget.FSAbstractTableModel;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.FSJSpinner;
import com.rennonix.ipsan.console.widget.FSLimitedTextField;
import com.rennonix.ipsan.console.widget.FSTextField;
import com.rennonix.ipsan.console.wizard.createshare.CreateShareStr;
import com.rennonix.ipsan.rpc.NASAddLocalUserArgs;
import com.rennonix.ipsan.rpc.NASChangeLocalUserArgs;
import com.rennonix.ipsan.rpc.NASCheckLocalUserArgs;
import com.rennonix.ipsan.rpc.NASDeleteLocalUserArgs;
import com.rennonix.ipsan.rpc.NASDeleteShareArgs;
import com.rennonix.ipsan.rpc.NASGetNextAvailableUidArgs;
import com.rennonix.ipsan.rpc.NASGetNextAvailableUidRes;
import com.rennonix.ipsan.rpc.NASMakeNewShareArgs;
import com.rennonix.ipsan.xmlconfig.NGroupAssigned;
import com.rennonix.ipsan.xmlconfig.NNASConfig;
import com.rennonix.ipsan.xmlconfig.NNASProperties;
import com.rennonix.ipsan.xmlconfig.NNASShare;
import com.rennonix.ipsan.xmlconfig.NNASShareList;
import com.rennonix.ipsan.xmlconfig.NNFSClient;
import com.rennonix.ipsan.xmlconfig.NNFSClientAssignment;
import com.rennonix.ipsan.xmlconfig.NNFSClientList;
import com.rennonix.ipsan.xmlconfig.NUIDRange;
import com.rennonix.ipsan.xmlconfig.NUIDRangeList;
import com.rennonix.ipsan.xmlconfig.NUserAssigned;
import com.rennonix.ipsan.xmlconfig.NWindowsClientList;
import com.rennonix.ipsan.xmlconfig.NWindowsGroup;
import com.rennonix.ipsan.xmlconfig.NWindowsGroupMember;
import com.rennonix.ipsan.xmlconfig.NWindowsGroupMemberList;
import com.rennonix.ipsan.xmlconfig.NWindowsProperties;
import com.rennonix.ipsan.xmlconfig.NWindowsShare;
import com.rennonix.ipsan.xmlconfig.NWindowsUser;
import com.rennonix.ipsan.xmlconfig.XSANBridge;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.text.Document;

public class NASSharingDialog extends FSJDialog implements ActionListener {
	/**
	 * Dialog size in pixels. The narrower width is used when the bridge reports Solaris, where the
	 * all-squash column of the NFS table is also collapsed to zero width.
	 */
	private int width = 534;
	private int solaris_width = 470;
	private int height = 500;

	/**
	 * Codes for which share-mode passwords apply. m_shareModeType holds one of them, and
	 * setPasswdState enables the matching password fields.
	 */
	private static int None = -1;
	private static int OnlyFullAccess = 0;
	private static int OnlyReadOnly = 1;
	private static int Both = 2;

	JButton butDone;
	JButton butCancel;
	
	/**
	 * Set by the password fields' document listeners on any edit. They are cleared again after
	 * setSharingStatus writes the placeholder password, so a true value means the user typed
	 * something. The check* methods change a server password only when the matching flag is set.
	 */
	private boolean fullAccessPwdChanged = false;
	private boolean readOnlyPwdChanged = false;
	/**
	 * True while the maximum-allowed radio is chosen. Windows shares store this as a max-connect
	 * value of 0.
	 */
	private boolean maxConnections = true;
	/**
	 * Returned by isOKPressed. It is set only after done() has saved the NAS config successfully.
	 */
	private boolean m_isOKPressed = false;
	
	/**
	 * The folder node being shared. Its full path identifies the share and is checked against the
	 * NFS length limit, and GuiUtil.getGuiSANBridge(m_issueNode) gives the bridge and host used by
	 * the RPCs here.
	 */
	private GuiNASFolderUnit m_issueNode;

	/**
	 * Starts at 0, which equals OnlyFullAccess, until a radio handler or setSharingStatus sets it.
	 */
	private int m_shareModeType;
	
	/**
	 * m_nnsl is the share list of m_nnc. m_ns is the share being edited; done() and Cancel set it
	 * to null when no share should be reported back.
	 */
	NNASConfig m_nnc;
	NNASShareList m_nnsl;
	NNASShare m_ns;
	/**
	 * Windows users and groups. The password checks replace it after adding local users, because
	 * the new users only appear after the client config is reloaded.
	 */
	NWindowsClientList m_nwcl;
	JRadioButton maxConRB;
	JRadioButton limConRB;
	JCheckBox eWindowsCB;
	FSJSpinner tfConNum;
	JPanel panConNum;
	JLabel labName;
	JLabel labDes;
	JLabel labUserLimit;
	JLabel labUsers;
	JLabel lblPermission;
	JLabel lblAudit;
	JLabel labFullAccess;
	JLabel labReadOnly;
	JLabel labMount;
	JLabel labMountPath;

	JRadioButton fullAccessRB;
	JRadioButton readOnlyRB;
	JRadioButton bothRB;

	FSTextField tfShareName;
	FSLimitedTextField tfDescription;
	JPasswordField tfFullAccessPwd;
	JPasswordField tfReadOnlyPwd;

	JButton butPermission;
	JButton butNewNFSClient;
	JTable nfsClientTB;
	NFSClientsModel nfsClientModel;
	JButton selectAllBtn;
	JButton unSelectAllBtn;
	Font boldFont = new Font("Dialog", Font.BOLD, 12);

	/**
	 * One NameWithPermission per NFS client, used as the table rows. The model constructor sorts
	 * them by name. Clients added through the New NFS Client button are appended at the end.
	 */
	private LinkedList m_allNFSClients = new LinkedList();
	
	/**
	 * True when the constructor received no share. done() then adds the share to the list, but
	 * only if it ends up with a Windows name or at least one NFS client.
	 */
	private boolean m_isCreatingNewShare;

	public NASSharingDialog(NNASConfig nnc, NWindowsClientList nwcl,
			NNASShare nns, GuiNASFolderUnit issueNode) {
		super(Global.frame, XmlNodeStr.ShareSettingDialog_title, true);
		m_nnc = nnc;
		m_nnsl = m_nnc.getNASShareList();
		m_ns = nns;
		// A null share means a new one. A blank NNASShare bound to the folder path is edited
		// instead.
		if (m_ns == null) {
			m_isCreatingNewShare = true;
			m_ns = new NNASShare();
			m_ns.setPath(issueNode.getFullPath());
		}
		m_nwcl = nwcl;
		m_issueNode = issueNode;

		// The bridge is checked again in initUI to hide the Solaris-only column.
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(issueNode);
		if (guisb.isSolaris())
			setSize(solaris_width, height);
		else
			setSize(width, height);
		// initUI must run first, because setSharingStatus writes into the widgets it creates.
		initUI();
		setSharingStatus();
		Util.centerWindow(Global.frame, this);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
	}

	/**
	 * Builds three parts: a header with the folder name, a tab pane with a Windows tab and an NFS
	 * tab, and a Done/Cancel bar. The Windows tab gets either a permission button or a share-mode
	 * password panel, depending on the config mode. The widgets of the other branch stay null, so
	 * any code that touches them first checks isWindowsShareMode.
	 */
	private void initUI() {
		Container mainContent = getContentPane();
		mainContent.setLayout(new BorderLayout());

		GridBagLayout gridbag = new GridBagLayout();
		JPanel panContent = new JPanel(gridbag) {
			public Insets getInsets() {
				return new Insets(10, 10, 10, 10);
			}
		};
		panContent.setBorder(BorderFactory.createEtchedBorder());

		int row = 0;
		JLabel labFolderName = new JLabel(XmlNodeStr.lblFolderName_text);
		GBUtil.addControl(panContent, gridbag, labFolderName, 0, row, 1, 1,
				0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 5));
		JLabel labFolderNameValue = new JLabel(m_issueNode.getFolderName());
		labFolderNameValue.setFont(boldFont);
		GBUtil.addControl(panContent, gridbag, labFolderNameValue, 1, row++, 0,
				1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, null);

		JTabbedPane settingTP = new JTabbedPane() {
			public Insets getInsets() {
				return new Insets(0, 0, 0, 0);
			}
		};
		GBUtil.addControl(panContent, gridbag, settingTP, 0, row, 3, 0, 1.0,
				1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, null);

		GridBagLayout grid = new GridBagLayout();
		JPanel panCifsShare = new JPanel(grid) {
			public Insets getInsets() {
				return new Insets(5, 15, 5, 15);
			}
		};
		row = 0;

		// Enabling the Windows share suggests a share name from the folder name when the share has
		// none yet. A name longer than 12 characters is cut to 12 and offered in a confirm dialog.
		// For example, a 16-character folder name becomes its first 12 characters. Nothing is
		// suggested when that name is invalid (checked silently) or already used by a share.
		// Shorter names are filled in without asking.
		eWindowsCB = new JCheckBox(XmlNodeStr.SSD_cbEnableWindows);
		eWindowsCB.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				enableWindowsTab(eWindowsCB.isSelected());
				if (eWindowsCB.isSelected()) {
					if (m_ns.getWindowsShareName() == null ||
						m_ns.getWindowsShareName().length() == 0){
						String fname = m_issueNode.getFolderName();
						if (fname.length() > 12) {
							fname = fname.substring(0, 12);
							// A share that already carries this Windows name blocks the
							// suggestion, so no duplicate is proposed.
							if (null != m_nnsl.getShareByWindowsShareName(fname))
								return;
							if (!checkValidShareName(fname, false))
								return;
	
							int selection = JOptionPane.showConfirmDialog(
									NASSharingDialog.this,
									XmlNodeStr.FolderNameExceeds12_text,
									XmlNodeStr.NormalDialog_title,
									JOptionPane.YES_NO_OPTION,
									JOptionPane.QUESTION_MESSAGE);
							if (selection == JOptionPane.YES_OPTION)
								tfShareName.setText(fname);
						} else {
							if (!checkValidShareName(fname, false))						
								return;
							if (null == m_nnsl.getShareByWindowsShareName(fname))
								tfShareName.setText(fname);
						}					
						// setSelected on a radio button does not fire its action listener, so
						// maxConnections and the spinner state are not changed by this line.
						maxConRB.setSelected(true);
					}
				}
			}
		});
		GBUtil.addControl(panCifsShare, grid, eWindowsCB, 0, row++, 0, 1, 0.0,
				0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(0, 0, 5, 0));

		labName = new JLabel(XmlNodeStr.lblShareName_text);
		// The 12 here is the field width in columns. The 12-character limit on share names is
		// enforced separately by checkValidShareName.
		tfShareName = new FSTextField(12);
		tfShareName.addFocusListener(new FocusListener() {
			public void focusGained(FocusEvent e) {
				tfShareName.selectAll();
			}

			public void focusLost(FocusEvent e) {
			}
		});
		GBUtil.addControl(panCifsShare, grid, labName, 0, row, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(
						5, 10, 5, 5));
		GBUtil.addControl(panCifsShare, grid, tfShareName, 1, row++, 2, 1, 1.0,
				0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(5, 0, 5, 10));

		labDes = new JLabel(XmlNodeStr.lblComments_text);
		tfDescription = new FSLimitedTextField(255);
		GBUtil.addControl(panCifsShare, grid, labDes, 0, row, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5,
						10, 5, 5));
		GBUtil.addControl(panCifsShare, grid, tfDescription, 1, row++, 2, 1,
				1.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(5, 0, 5, 10));

		labUserLimit = new JLabel(XmlNodeStr.lblUserLimit_text);
		GBUtil.addControl(panCifsShare, grid, labUserLimit, 0, row, 1, 1, 0.0,
				0.0, GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE,
				new Insets(5, 10, 5, 0));
		ButtonGroup userLimitBG = new ButtonGroup();
		maxConRB = new JRadioButton(XmlNodeStr.btnMaxAllow_text);
		// Unlimited connections: the flag is set and the count spinner is disabled.
		maxConRB.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				maxConnections = true;
				tfConNum.setEnabled(false);
				tfConNum.setOpaque(false);
			}
		});
		panConNum = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0)) {
			public Insets getInsets() {
				return new Insets(0, 0, 0, 0);
			}
		};
		limConRB = new JRadioButton(XmlNodeStr.btnAllow_text);

		limConRB.setMargin(new Insets(0, 0, 0, 0));
		// Limited connections: a blank or null count is replaced by the default limit before the
		// spinner is enabled, so the stored count is not left empty.
		limConRB.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				maxConnections = false;
				String conn = tfConNum.getText();
				if (conn == null)
					tfConNum.setText(XmlNodeStr.SSD_tfDefaultLimit);
				else if (conn.trim().length() == 0)
					tfConNum.setText(XmlNodeStr.SSD_tfDefaultLimit);
				tfConNum.setEnabled(true);
				tfConNum.setOpaque(true);
			}
		});
		panConNum.add(limConRB);
		userLimitBG.add(maxConRB);
		userLimitBG.add(limConRB);
		GBUtil.addControl(panCifsShare, grid, maxConRB, 1, row++, 0, 1, 1.0,
				0.0, GridBagConstraints.SOUTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 10));

		// The spinner accepts no value below 1. A limit of 0 would mean unlimited when stored.
		tfConNum = new FSJSpinner(3, XmlNodeStr.SSD_tfMinimunLimit, false);
		tfConNum.setMinValue(new Integer(1));

		panConNum.add(tfConNum);
		labUsers = new JLabel(XmlNodeStr.lblUsers_text);
		panConNum.add(labUsers);

		GBUtil.addControl(panCifsShare, grid, panConNum, 1, row++, 0, 1, 1.0,
				0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(5, 0, 5, 10));
		// btnAudit is declared near the end of the class. Its clicks go to this dialog's
		// actionPerformed.
		btnAudit = new JButton(XmlNodeStr.WindowsAudit_Audit_text);
		btnAudit.setMnemonic(XmlNodeStr.NASSharingDialog_Mnemonic_btnAudit
				.charAt(0));
		btnAudit.addActionListener(this);

		lblAudit = new JLabel(XmlNodeStr.WindowsAudit_ClickAudit_text);
		GBUtil.addControl(panCifsShare, grid, lblAudit, 0, row, 2, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(
						10, 0, 10, 20));
		GBUtil.addControl(panCifsShare, grid, btnAudit, 2, row++, 0, 1, 0.0,
				0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(10, 0, 10, 10));

		// Per-client permission mode gets a Permission button. Share mode instead gets a panel
		// with radio buttons and the full-access and read-only passwords.
		if (!m_nnc.isWindowsShareMode()) {
			butPermission = new JButton(XmlNodeStr.btnPermission_text);
			butPermission
					.setMnemonic(XmlNodeStr.NASSharingDialog_Mnemonic_btnPermission
							.charAt(0));
			butPermission.addActionListener(this);

			lblPermission = new JLabel(
					XmlNodeStr.WindowsAudit_ClickPermission_text);
			GBUtil.addControl(panCifsShare, grid, lblPermission, 0, row, 2, 1,
					0.0, 1.0, GridBagConstraints.NORTHWEST,
					GridBagConstraints.NONE, new Insets(10, 0, 0, 20));
			GBUtil.addControl(panCifsShare, grid, butPermission, 2, row++, 0, 1,
					0.0, 1.0, GridBagConstraints.NORTHWEST,
					GridBagConstraints.NONE, new Insets(10, 0, 0, 10));
		} else {
			GridBagLayout gblShareMode = new GridBagLayout();
			JPanel shareModePanel = new JPanel(gblShareMode) {
				public Insets getInsets() {
					return new Insets(0, 10, 10, 10);
				}
			};
			ButtonGroup sharePwdBG = new ButtonGroup();
			fullAccessRB = new JRadioButton(XmlNodeStr.SSD_rbFullAccess);
			// Each radio handler records the chosen type and enables only the password fields that
			// type needs.
			fullAccessRB.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					m_shareModeType = OnlyFullAccess;
					setPasswdState(OnlyFullAccess);
				}
			});
			readOnlyRB = new JRadioButton(XmlNodeStr.SSD_rbReadOnly);
			readOnlyRB.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					m_shareModeType = OnlyReadOnly;
					setPasswdState(OnlyReadOnly);
				}
			});
			bothRB = new JRadioButton(XmlNodeStr.SSD_rbAccrodinfPwd);
			bothRB.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					m_shareModeType = Both;
					setPasswdState(Both);
				}
			});
			sharePwdBG.add(fullAccessRB);
			sharePwdBG.add(readOnlyRB);
			sharePwdBG.add(bothRB);
			int shareRow = 0;
			GBUtil.addControl(shareModePanel, gblShareMode, fullAccessRB, 0,
					shareRow++, 0, 1, 0.0, 0.0, GridBagConstraints.WEST,
					GridBagConstraints.NONE, null);
			GBUtil.addControl(shareModePanel, gblShareMode, readOnlyRB, 0,
					shareRow++, 0, 1, 0.0, 0.0, GridBagConstraints.WEST,
					GridBagConstraints.NONE, null);
			GBUtil.addControl(shareModePanel, gblShareMode, bothRB, 0,
					shareRow++, 0, 1, 0.0, 1.0, GridBagConstraints.WEST,
					GridBagConstraints.NONE, new Insets(0, 0, 10, 0));

			labFullAccess = new JLabel(XmlNodeStr.labFullAccessPasswd_text);
			GBUtil.addControl(shareModePanel, gblShareMode, labFullAccess, 0,
					shareRow, 2, 1, 0.0, 1.0, GridBagConstraints.NORTHEAST,
					GridBagConstraints.NONE, null);
			tfFullAccessPwd = new JPasswordField();
			Document faPasswdDoc = tfFullAccessPwd.getDocument();
			// Any insert, removal or attribute change marks the full-access password as edited.
			// This includes setText calls made by code, which is why setSharingStatus resets the
			// flag afterwards.
			faPasswdDoc.addDocumentListener(new DocumentListener() {

				public void changedUpdate(DocumentEvent e) {
					fullAccessPwdChanged = true;
				}

				public void removeUpdate(DocumentEvent e) {
					fullAccessPwdChanged = true;
				}

				public void insertUpdate(DocumentEvent e) {
					fullAccessPwdChanged = true;
				}
			});
			GBUtil.addControl(shareModePanel, gblShareMode, tfFullAccessPwd, 2,
					shareRow++, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHEAST,
					GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0));
			labReadOnly = new JLabel(XmlNodeStr.lblReadOnlyPasswd_text);
			GBUtil.addControl(shareModePanel, gblShareMode, labReadOnly, 0,
					shareRow, 2, 0, 0.0, 1.0, GridBagConstraints.NORTHEAST,
					GridBagConstraints.NONE, new Insets(5, 0, 0, 0));
			tfReadOnlyPwd = new JPasswordField();
			Document roPasswdDoc = tfReadOnlyPwd.getDocument();
			// Same change tracking, for the read-only password.
			roPasswdDoc.addDocumentListener(new DocumentListener() {
				public void changedUpdate(DocumentEvent e) {
					readOnlyPwdChanged = true;
				}

				public void removeUpdate(DocumentEvent e) {
					readOnlyPwdChanged = true;
				}

				public void insertUpdate(DocumentEvent e) {
					readOnlyPwdChanged = true;
				}

			});
			GBUtil.addControl(shareModePanel, gblShareMode, tfReadOnlyPwd, 2,
					shareRow++, 1, 0, 1.0, 1.0, GridBagConstraints.NORTHEAST,
					GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0));

			shareModePanel.setBorder(BorderFactory.createEtchedBorder());

			GBUtil.addControl(panCifsShare, grid, shareModePanel, 0, row++, 0,
					1, 1.0, 1.0, GridBagConstraints.WEST,
					GridBagConstraints.BOTH, null);
		}

		// NFS tab: the mount path, a client table with per-client options and access, and the
		// select/deselect/new-client buttons.
		GridBagLayout nfsgrid = new GridBagLayout();
		JPanel panNfsShare = new JPanel(nfsgrid) {
			public Insets getInsets() {
				return new Insets(5, 5, 5, 5);
			}
		};
		row = 0;
		JPanel pathPanel = new JPanel(new BorderLayout(5, 0));
		labMount = new JLabel(XmlNodeStr.lblMountPath_text);
		pathPanel.add(labMount, BorderLayout.WEST);

		labMountPath = new JLabel(m_issueNode.getFullPath());
		labMountPath.setHorizontalAlignment(JLabel.LEFT);
		pathPanel.add(labMountPath, BorderLayout.CENTER);
		labMountPath.setFont(boldFont);

		GBUtil.addControl(panNfsShare, nfsgrid, pathPanel, 0, row++, 0, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				null);

		// These buttons must exist before NFSClientsModel is constructed, because its constructor
		// sets whether they are enabled.
		selectAllBtn = new JButton(XmlNodeStr.ckSelectAll_text);
		unSelectAllBtn = new JButton(XmlNodeStr.SSD_deSelectAll);

		nfsClientModel = new NFSClientsModel();
		nfsClientTB = new JTable(nfsClientModel);
		JTableHeader tbHeader = nfsClientTB.getTableHeader();
		tbHeader.setReorderingAllowed(false);
		GBUtil
				.addControl(panNfsShare, nfsgrid, new JScrollPane(nfsClientTB),
						0, row++, 0, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
						GridBagConstraints.BOTH, new Insets(0, 0, 0, 0));
		nfsClientTB.setRowHeight(19);
		// Automatic resizing is off so the fixed column widths set below stay as they are.
		nfsClientTB.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		// Column 7 is the access column. Its editor offers the two literals that are stored in
		// NameWithPermission.right and mapped by assignNFSClients.
		TableColumn column = nfsClientTB.getColumnModel().getColumn(7);
		JComboBox comboBox = new JComboBox();
		comboBox.addItem("ReadWrite");
		comboBox.addItem("ReadOnly");
		column.setCellEditor(new DefaultCellEditor(comboBox));

		// creates a renderer for combobox...
		JComboBox comboBoxCR = new JComboBox();
		comboBoxCR.addItem("ReadWrite");
		comboBoxCR.addItem("ReadOnly");
		column.setCellRenderer(new ComboBoxCellRenderer(comboBoxCR));

		// Fixed widths by column: 0 selected, 2 insecure, 3 root squash, 4 all squash, 5 sync, 6
		// no write-delay, 7 access. Column 1, the client name, takes the rest.
		TableColumnModel tcm = nfsClientTB.getColumnModel();
		tcm.getColumn(0).setMinWidth(18);
		tcm.getColumn(0).setMaxWidth(18);
		tcm.getColumn(2).setMinWidth(58);
		tcm.getColumn(2).setMaxWidth(58);
		tcm.getColumn(3).setMinWidth(78);
		tcm.getColumn(3).setMaxWidth(78);
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(m_issueNode);
		if (guisb.isSolaris()) {
			// Width 0 hides the all-squash column on Solaris. The column stays in the model.
			tcm.getColumn(4).setMinWidth(0);
			tcm.getColumn(4).setMaxWidth(0);
		} else {
			tcm.getColumn(4).setMinWidth(64);
			tcm.getColumn(4).setMaxWidth(64);			
		}
		tcm.getColumn(5).setMinWidth(34);
		tcm.getColumn(5).setMaxWidth(34);
		tcm.getColumn(6).setMinWidth(66);
		tcm.getColumn(6).setMaxWidth(66);
		tcm.getColumn(7).setMinWidth(90);
		tcm.getColumn(7).setMaxWidth(90);

		selectAllBtn.addActionListener(this);
		GBUtil.addControl(panNfsShare, nfsgrid, selectAllBtn, 0, row, 1, 1,
				0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(15, 0, 10, 0));

		unSelectAllBtn.addActionListener(this);
		GBUtil.addControl(panNfsShare, nfsgrid, unSelectAllBtn, 1, row, 1, 1,
				1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(15, 5, 10, 10));

		butNewNFSClient = new JButton(XmlNodeStr.SSD_NewNFSClient);
		// Adds a new NFS client chosen in AddNewHostDialog and marks it selected. Nothing is added
		// when that dialog returns no client.
		butNewNFSClient.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				// Paths longer than 1023 characters cannot be exported over NFS, so a
				// 1024-character path is rejected before any client is added or selected.
				if (m_issueNode.getFullPath().length() > 1023) {
					JOptionPane.showMessageDialog(NASSharingDialog.this,
							CreateShareStr.NFSPathExceedMaxLength,
							CreateShareStr.NormalDialog_title,
							JOptionPane.WARNING_MESSAGE);
					return;
				}
				GuiSANBridge guisb = GuiUtil.getGuiSANBridge(m_issueNode);
				GuiNASManagement guinm = guisb.guinm;
				AddNewHostDialog addNewHostDig = new AddNewHostDialog(
						NASSharingDialog.this, m_nnc, guinm.getNFSHost());
				addNewHostDig.setVisible(true);
				NNFSClient nnc = addNewHostDig.getNewNFSClient();
				if (nnc == null)
					return;

				NameWithPermission permission = new NameWithPermission(nnc);
				permission.selected = true;
				m_allNFSClients.add(permission);
				// Row data changed, so the table must be told to repaint and recount its rows.
				nfsClientModel.fireTableDataChanged();
				addNewHostDig = null;
			}
		});

		GBUtil.addControl(panNfsShare, nfsgrid, butNewNFSClient, 2, row++, 0,
				0, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
				new Insets(15, 0, 10, 0));
		settingTP.addTab(XmlNodeStr.tabWindows, panCifsShare);
		settingTP.addTab(XmlNodeStr.tabNFS, panNfsShare);
		mainContent.add(panContent, BorderLayout.CENTER);

		JPanel panButton = new JPanel(new FlowLayout(FlowLayout.RIGHT, 15, 5),
				true);
		butDone = new JButton(XmlNodeStr.btnDone_text);
		butDone.setMnemonic(XmlNodeStr.NASSharingDialog_Mnemonic_btnDone
				.charAt(0));
		butDone.addActionListener(this);
		panButton.add(butDone);
		butCancel = new JButton(XmlNodeStr.btnCancel_text);
		butCancel.setMnemonic(XmlNodeStr.NASSharingDialog_Mnemonic_btnCancel
				.charAt(0));
		butCancel.addActionListener(this);
		panButton.add(butCancel);
		mainContent.add(panButton, BorderLayout.SOUTH);

		// Pressing Enter triggers Done.
		getRootPane().setDefaultButton(butDone);

	}

	/**
	 * Copies the existing share into the widgets. A max-connect of 0 selects the unlimited option;
	 * any other value fills the spinner. In share mode, a user ID other than -1 means that
	 * password user exists, so its field gets a placeholder and the matching radio is chosen.
	 * Without a Windows share name the tab is disabled.
	 */
	private void setSharingStatus() {
		if ((m_ns.getWindowsShareName() != null)
				&& (m_ns.getWindowsShareName().length() != 0)) {
			NWindowsShare nws = m_ns.getWindowsShare();
			enableWindowsTab(true);
			eWindowsCB.setSelected(true);
			tfShareName.setText(m_ns.getWindowsShareName());
			tfDescription.setText(nws.getComment());
			int maxcon = nws.getMaxConnect();
			if (maxcon == 0) {
				maxConRB.setSelected(true);
				maxConnections = true;
				tfConNum.setEnabled(false);
				tfConNum.setOpaque(false);
			} else {
				limConRB.setSelected(true);
				tfConNum.setText(String.valueOf(maxcon));
				maxConnections = false;
			}
			// The placeholder is not a real password. Resetting both flags afterwards means an
			// untouched field is not sent to the server as a new password.
			if (m_nnc.isWindowsShareMode()) {
				if (nws.getReadWriteUserIDIfShareMode() != -1)
					tfFullAccessPwd.setText(XmlNodeStr.SSD_DefaultSharePwd);
				if (nws.getReadOnlyUserIDIfShareMode() != -1)
					tfReadOnlyPwd.setText(XmlNodeStr.SSD_DefaultSharePwd);
				if (nws.getReadWriteUserIDIfShareMode() != -1
						&& nws.getReadOnlyUserIDIfShareMode() != -1) {
					m_shareModeType = Both;
					setPasswdState(Both);
					bothRB.setSelected(true);
				} else if (nws.getReadWriteUserIDIfShareMode() != -1
						&& nws.getReadOnlyUserIDIfShareMode() == -1) {
					m_shareModeType = OnlyFullAccess;
					setPasswdState(OnlyFullAccess);
					fullAccessRB.setSelected(true);
				} else if (nws.getReadWriteUserIDIfShareMode() == -1
						&& nws.getReadOnlyUserIDIfShareMode() != -1) {
					m_shareModeType = OnlyReadOnly;
					setPasswdState(OnlyReadOnly);
					readOnlyRB.setSelected(true);
				} else {
					m_shareModeType = OnlyFullAccess;
					setPasswdState(OnlyFullAccess);
					fullAccessRB.setSelected(true);
				}
				fullAccessPwdChanged = false;
				readOnlyPwdChanged = false;
			}
		} else {

			if (m_nnc.isWindowsShareMode()) {
				m_shareModeType = OnlyFullAccess;
				setPasswdState(OnlyFullAccess);
				fullAccessRB.setSelected(true);
			}
			enableWindowsTab(false);
			String path = m_issueNode.getFullPath();	
			// A folder whose path contains '%' cannot be turned into a Windows share here, because
			// the enable checkbox is disabled.
			if (-1 != path.indexOf('%'))
				eWindowsCB.setEnabled(false);
		}
	}

	/**
	 * Enables the full-access fields for OnlyFullAccess or Both, and the read-only fields for
	 * OnlyReadOnly or Both. For example, Both enables all four widgets, and OnlyReadOnly enables
	 * only the read-only label and field.
	 */
	private void setPasswdState(int state) {
		labFullAccess.setEnabled((state == OnlyFullAccess) || (state == Both));
		tfFullAccessPwd.setEnabled((state == OnlyFullAccess)
				|| (state == Both));
		tfFullAccessPwd.setOpaque((state == OnlyFullAccess)
				|| (state == Both));
		labReadOnly.setEnabled((state == OnlyReadOnly)
				|| (state == Both));
		tfReadOnlyPwd.setEnabled((state == OnlyReadOnly)
				|| (state == Both));
		tfReadOnlyPwd.setOpaque((state == OnlyReadOnly)
				|| (state == Both));
	}

	/**
	 * Enables or disables the Windows-tab widgets together. In share mode, setPasswdState first
	 * restores the per-type state. When disabling, both password fields are then forced off,
	 * because setPasswdState alone would leave the chosen type's field enabled.
	 */
	private void enableWindowsTab(boolean b) {
		labName.setEnabled(b);
		labDes.setEnabled(b);
		tfShareName.setEnabled(b);
		tfShareName.setOpaque(b);
		tfDescription.setEnabled(b);
		tfDescription.setOpaque(b);
		labUserLimit.setEnabled(b);
		maxConRB.setEnabled(b);
		limConRB.setEnabled(b);
		tfConNum.setEnabled(b);
		tfConNum.setOpaque(b);
		labUsers.setEnabled(b);
		lblAudit.setEnabled(b);
		btnAudit.setEnabled(b);
		if (m_nnc.isWindowsShareMode()) {
			bothRB.setEnabled(b);
			fullAccessRB.setEnabled(b);
			readOnlyRB.setEnabled(b);
			setPasswdState(m_shareModeType);
			if (!b) {
				labFullAccess.setEnabled(b);
				labReadOnly.setEnabled(b);
				tfFullAccessPwd.setEnabled(b);
				tfFullAccessPwd.setOpaque(b);
				tfReadOnlyPwd.setEnabled(b);
				tfReadOnlyPwd.setOpaque(b);
			}
		} else {
			lblPermission.setEnabled(b);
			butPermission.setEnabled(b);
		}
	}

	/**
	 * Kept between openings only while the user confirmed it last time. shareToBeShare and
	 * noneShareToBeShare drop it after applying its settings.
	 */
	NASPermissionDialog m_winClientsPermissionDialog = null;

	/**
	 * Dispatches button clicks by their source.
	 */
	public void actionPerformed(ActionEvent e) {
		Object obj = e.getSource();

		// Auditing needs audit enabled in the NAS Windows properties and at least one share in the
		// list. The dialog is created once and reused, and done() reads its settings.
		if (obj == btnAudit) {
			NNASProperties nnp = m_nnc.getNASProperties();
			NWindowsProperties nwp = nnp.getWindowsProperty();
			if (!nwp.getAuditEnabled()) {
				JOptionPane
						.showMessageDialog(this,
								XmlNodeStr.WindowsAudit_AuditNotEnabled_text,
								XmlNodeStr.GuiVirtualDev_title,
								JOptionPane.ERROR_MESSAGE);
				return;
			}
			if (0 == m_nnsl.getSharesCount()){
				JOptionPane
						.showMessageDialog(this,
								XmlNodeStr.WindowsAudit_NoShareForAudit_text,
								XmlNodeStr.GuiVirtualDev_title,
								JOptionPane.ERROR_MESSAGE);
				return;
			}
			if (m_auditDlg == null)
				m_auditDlg = new NASWindowsAuditDialog(this, m_nnc, m_ns);
			m_auditDlg.setVisible(true);

		} else if (obj == butPermission) {
			// A permission dialog that was cancelled is thrown away, so reopening starts again
			// from the share's stored assignments.
			if (m_winClientsPermissionDialog != null
					&& !m_winClientsPermissionDialog.isOK())
				m_winClientsPermissionDialog = null;
			if (m_winClientsPermissionDialog == null) {
				m_winClientsPermissionDialog = new NASPermissionDialog(this,
						m_ns, m_nwcl);
			}
			m_winClientsPermissionDialog.setVisible(true);
		} else if (obj == butDone) {
			// done() is reached by its method name through the task processor, so renaming done()
			// would stop Done from working.
			GuiUtil
					.invokeDefaultTaskProcessor(
							this,
							"done",
							null,
							XmlNodeStr.ShareSettingDialog_title,
							XmlNodeStr.ShareSettingDialog_ChangeSetting_text);

		} else if (obj == butCancel) {
			// Clearing m_ns makes getNASShare report no share to the caller after Cancel.
			m_ns = null;
			setVisible(false);
			dispose();

		} else if (obj == selectAllBtn) {
			// Selecting all rows is refused for paths longer than 1023 characters, the same NFS
			// limit the table's selection checkbox applies.
			if (m_issueNode.getFullPath().length() > 1023) {
				JOptionPane.showMessageDialog(this,
						CreateShareStr.NFSPathExceedMaxLength,
						CreateShareStr.NormalDialog_title,
						JOptionPane.WARNING_MESSAGE);
				return;
			}
			for (int i = 0; i < m_allNFSClients.size(); i++) {
				NameWithPermission nwp = (NameWithPermission) m_allNFSClients
						.get(i);
				nwp.selected = true;
			}
			nfsClientModel.fireTableDataChanged();
			unSelectAllBtn.setEnabled(true);
			selectAllBtn.setEnabled(false);

		} else if (obj == unSelectAllBtn) {
			for (int i = 0; i < m_allNFSClients.size(); i++) {
				NameWithPermission nwp = (NameWithPermission) m_allNFSClients
						.get(i);
				nwp.selected = false;
			}
			nfsClientModel.fireTableDataChanged();
			selectAllBtn.setEnabled(true);
			unSelectAllBtn.setEnabled(false);
		}
	}

	/**
	 * Steps in order: validate the share name, run the share-mode password checks, apply the
	 * Windows transition, rebuild the NFS assignments, add or remove the share in the list, apply
	 * audit settings, save the config, then kill the queued connections. Returning early at any
	 * step leaves the dialog open. Server-side calls made in earlier steps have already run by
	 * then.
	 */
	public void done() {
		if (eWindowsCB.isSelected()) {
			String shareName = tfShareName.getText();
			shareName = shareName.trim();
			if (NasGuiUtil.isReservedShareName(shareName)) {
				JOptionPane.showMessageDialog(this,
						XmlNodeStr.ReservedShareName_text,
						XmlNodeStr.GuiVirtualDev_title, JOptionPane.WARNING_MESSAGE);
				return;
			}
			if (!checkValidShareName(shareName)) {
				tfShareName.requestFocus();
				return;
			}
		}
		// In share mode this step can create, delete or re-password local users on the server
		// before the share itself changes.
		if (m_nnc.isWindowsShareMode() && !checkForShareMode())
			return;

		// The transition depends on whether the share had a Windows name before: shared to shared,
		// shared to unshared, or unshared to shared. Unshared to unshared needs no Windows call.
		if ((m_ns.getWindowsShareName() != null)
				&& (m_ns.getWindowsShareName().length() != 0)) {
			if (eWindowsCB.isSelected()) {
				if (!shareToBeShare())
					return;
			} else {
				if (!shareToBeNoneShare())
					return;
			}
		} else {
			if (eWindowsCB.isSelected()) {
				if (!noneShareToBeShare())
					return;
			}
		}

		// NFS assignments are rebuilt from scratch: everything is cleared, then only the selected
		// rows are assigned again.
		revokeNFSClientsAssignment();
		assignNFSClients();
		// A new share with neither a Windows name nor NFS clients is dropped. Otherwise it is tied
		// to the NAS device found by walking up the node tree and added to the list.
		if (m_isCreatingNewShare){
			if (((m_ns.getWindowsShare() == null) ||
			     (m_ns.getWindowsShareName() == null) ||
			     (m_ns.getWindowsShareName().length() == 0)) && 
			    (m_ns.getNFSClientAssignedCount() == 0)){
				m_ns = null;			    	
			} else {
				GuiNode guind = (GuiNode) m_issueNode.getParent();
				if (guind == null) {
					System.out
							.println("Fatal Error: Cannot find NAS Device.");
					return;
				}
				while (!(guind instanceof GuiNASDevice)) {
					if (guind == null) {
						System.out
								.println("Fatal Error: Cannot find NAS Device.");
						return;
					}
					guind = (GuiNode) guind.getParent();
				}
				m_ns.setVdevID(((GuiNASDevice) guind).xvd.getID());
				m_nnsl.addNewShare(m_ns);			
			}
		} else if (((m_ns.getWindowsShare() == null) ||
			    (m_ns.getWindowsShareName() == null) ||
			    (m_ns.getWindowsShareName().length() == 0)) && 
			    (m_ns.getNFSClientAssignedCount() == 0)){
			m_nnsl.removeShareByPath(m_issueNode.getFullPath());
			m_ns = null;			    				
		}
		// apply the settings made in the auditing dialog
		if (m_auditDlg != null && m_ns != null) {
			NWindowsShare nws = m_ns.getWindowsShare();
			if (nws != null) {
				boolean changeAudit = true;
				// A change in audit state has to break connections. When kills are already queued,
				// no second warning is shown and changeAudit stays true.
				if (nws.getAudit() != m_auditDlg.getAuditEnabled()) {
					if (m_nnc.isWindowsShareMode()) {
						if (m_shareModeKilledQueue == null) {
							int rwUserID = nws.getReadWriteUserIDIfShareMode();
							int roUserID = nws.getReadOnlyUserIDIfShareMode();
							String FAUser = "";
							if (rwUserID != -1)
								FAUser = m_nwcl.getUserSystemNameByID(rwUserID);

							String ROUser = "";
							if (roUserID != -1)
								ROUser = m_nwcl.getUserSystemNameByID(roUserID);
							changeAudit = 
								getShareModeConnectionsWithWarning(FAUser, ROUser, XmlNodeStr.SSD_BreakConnForAudit);
						}
					} else {
						if (waitForKill == null) {
							changeAudit = 
								releaseShareConnection(XmlNodeStr.SSD_BreakConnForAudit); 
						}
					}
				}
				if (changeAudit) {
					// Audit is turned on only while the Windows share is enabled. Otherwise it is
					// turned off and its path cleared.
					if (eWindowsCB.isSelected() && m_auditDlg.getAuditEnabled()) {
						nws.setAudit(true);
						nws.setAuditPath(m_auditDlg.getAuditPath());
					} else {	
						nws.setAudit(false);
						nws.setAuditPath("");
					}
				}
			}
		}
		// On a failed save, an error dialog is shown and the dialog stays open. The queued
		// connections are not killed.
		int ret = NasGuiUtil.saveNASConfig(m_issueNode);
		if (ret != 0) {
			new ErrorMessageDialog(this, XmlNodeStr.SSD_saveNASErrTitle, ret);
			return;
		}
		// Connections are killed only after the new configuration has been saved.
		if (m_nnc.isWindowsShareMode()) {
			killShareModeConnections();
		} else {
			killWaitedConnection();
		}

		m_isOKPressed = true;
		setVisible(false);
		dispose();
	}

	/**
	 * Updates a share that stays shared. In permission mode, a reopened permission dialog must
	 * still have clients assigned. Names are compared ignoring case, so changing only the case
	 * (e.g. "Data" to "DATA") does not count as a rename. A real rename first warns about
	 * connections that will be broken. Confirmed permission changes are applied after
	 * intersectReleaseClient queues the affected connections.
	 */
	private boolean shareToBeShare() {
		if (!m_nnc.isWindowsShareMode()) {
			if ((m_winClientsPermissionDialog != null)
					&& !m_winClientsPermissionDialog
							.hasWindowsClientsAssigned()) {
				JOptionPane.showMessageDialog(this,
						XmlNodeStr.txtShareNeedClient_txt,
						XmlNodeStr.GuiVirtualDev_title,
						JOptionPane.INFORMATION_MESSAGE);
				return false;
			}
		}
		String shareName = tfShareName.getText();
		shareName = shareName.trim();
		String oldShareName = m_ns.getWindowsShareName();
		if (oldShareName.compareToIgnoreCase(shareName) != 0) {
			if (!releaseShareConnection(XmlNodeStr.SSD_warnChangeName))
				return false;
			m_ns.setWindowsShareName(shareName);
		}

		NWindowsShare nws = m_ns.getWindowsShare();
		nws.setComment(tfDescription.getText());
		if (maxConnections) {
			nws.setMaxConnect(0);
		} else {
			// A count that cannot be parsed, such as "abc", is stored as 0, which setSharingStatus
			// reads back as unlimited.
			String constr = tfConNum.getText().trim();
			int conns = 0;
			if (constr != null) {
				try {
					conns = Integer.parseInt(constr);
				} catch (NumberFormatException nex) {
					conns = 0;
				}
			}
			nws.setMaxConnect(conns);
		}

		if (!m_nnc.isWindowsShareMode()) {
			if (m_winClientsPermissionDialog != null) {
				if (m_winClientsPermissionDialog.isOK()) {
					if (!intersectReleaseClient())
						return false;

					m_winClientsPermissionDialog.revokeWindowsAssign();
					m_winClientsPermissionDialog.applySetting();
				}
				m_winClientsPermissionDialog = null;
			}
		}
		return true;

	}

	/**
	 * Finds the users whose access on this share is removed or changed by the new permission
	 * settings, including members of affected groups. It then looks up their active connections
	 * and asks before queuing them in waitForKill. A user assigned ReadWrite both before and after
	 * is dropped from the list. A user moved from ReadWrite to ReadOnly, or unassigned, stays in
	 * the list. Returns false only when the user cancels the warning.
	 */
	private boolean intersectReleaseClient() {
		if ((m_ns.getWindowsUserAssignedCount() == 0)
				&& (m_ns.getWindowsGroupAssignedCount() == 0))
			return true;

		HashMap checkHM = new HashMap();
		NWindowsShare nws = m_ns.getWindowsShare();

		// get all windows user names from NWindowsShare and store them into a
		// hashmap.
		for (Enumeration winUsersAssEnu = nws.enumerateUserAssign(); winUsersAssEnu
				.hasMoreElements();) {
			NUserAssigned nua = (NUserAssigned) winUsersAssEnu.nextElement();
			String userSysName = m_nwcl.getUserSystemNameByID(nua.getID());
			if (userSysName != null)
				checkHM.put(userSysName, nua);
		}

		// check the windows user that has new assignment or changed assignment
		// then remove every user in hashmap that is shadowed by new assignment
		// from new client list.
		NameWithPermission nwp = null;
		LinkedList newPermissionList = m_winClientsPermissionDialog
				.getNewClientAssignedList();
		for (int i = 0; i < newPermissionList.size(); i++) {
			nwp = (NameWithPermission) newPermissionList.get(i);
			NWindowsUser nwu = (NWindowsUser) nwp.client;
			String name = nwu.getUnixName();
			NUserAssigned nua = (NUserAssigned) checkHM.get(name);
			if ((nua != null) && (nwp.getAccess() == nua.getAccess()))
				checkHM.remove(name);
		}
		newPermissionList = null;
		
		// repeat the above selection for windows GROUP.
		// if the permission for group and user is same, then remove that
		// group/user from kill connection list.

		HashMap checkGroupHM = new HashMap();
		for (Enumeration winGroupsAssEnu = nws.enumerateGroupAssign(); winGroupsAssEnu
				.hasMoreElements();) {
			NGroupAssigned nga = (NGroupAssigned) winGroupsAssEnu
					.nextElement();
			NWindowsGroup nwg = m_nwcl.getWindowsGroupByID(nga.getID());
			if (nwg == null)
				continue;
			String groupSysName = nwg.getLinuxName();
			if (groupSysName != null)
				checkGroupHM.put(groupSysName, nga);
		}

		newPermissionList = m_winClientsPermissionDialog
				.getNewWinGroupAssignedList();
		for (int i = 0; i < newPermissionList.size(); i++) {
			nwp = (NameWithPermission) newPermissionList.get(i);
			NWindowsGroup nwg = (NWindowsGroup) nwp.client;
			String name = nwg.getLinuxName();
			NGroupAssigned nga = (NGroupAssigned) checkGroupHM.get(name);
			if ((nga != null) && (nwp.getAccess() == nga.getAccess()))
				checkGroupHM.remove(name);
		}
		newPermissionList = null;

		// collect the remaining users and the members of the remaining groups.

		HashSet nameSet = new HashSet(checkHM.keySet());
		LinkedList groupList = new LinkedList(checkGroupHM.values());
		for (int i = 0; i < groupList.size(); i++) {
			NGroupAssigned nga = (NGroupAssigned) groupList.get(i);
			NWindowsGroup nwg = m_nwcl.getWindowsGroupByID(nga.getID());
			NWindowsGroupMemberList nwgml = nwg.getMemberList();
			for (Enumeration groupMemberEnu = nwgml
					.enumWindowsGroupMember(); groupMemberEnu.hasMoreElements();) {
				NWindowsGroupMember nwgm = (NWindowsGroupMember) groupMemberEnu
						.nextElement();
				String userSysName = m_nwcl.getUserSystemNameByID(nwgm
						.getUserID());
				// member should be windows user
				if (userSysName != null)
					nameSet.add(userSysName);
			}
		}

		if (nameSet.size() == 0)
			return true;

		// The names are sorted because getSmbConnectionByClient finds them with
		// Arrays.binarySearch, which needs a sorted array.
		Object[] setArray = nameSet.toArray();
		String[] clientNameAry = new String[setArray.length];
		for (int i = 0; i < setArray.length; i++)
			clientNameAry[i] = (String) setArray[i];
		Arrays.sort(clientNameAry);

		// find the active connections of these users on this share.
		Object[] active = getSmbConnectionByClient(m_issueNode,
				clientNameAry);
		if (active.length == 0)
			return true;

		// open dialog ask for permission to proceed
		KillConnectionDialog warnDialog = new KillConnectionDialog(this,
				active, XmlNodeStr.SSD_warnChangePermission, m_nnc, m_nwcl);
		if (warnDialog.isCancelPushed())
			return false;
		waitForKill = active;
		return true;
	}

	/**
	 * Keeps the active SMB connections whose share name matches this share (ignoring case) and
	 * whose client name is in clients. clients must be sorted in natural String order for the
	 * binary search to work.
	 */
	public Object[] getSmbConnectionByClient(GuiNode node, String[] clients) {
		LinkedList activeList = NasGuiUtil.getActiveShares(node);
		LinkedList returnList = new LinkedList();
		for (int i = 0; i < activeList.size(); i++) {
			ActiveSmbShare active = (ActiveSmbShare) activeList.get(i);
			String share = active.getShareName();
			if (share.compareToIgnoreCase(m_ns.getWindowsShareName()) == 0) {
				String linuxName = active.getClientName();
				if (Arrays.binarySearch(clients, linuxName) >= 0)
					returnList.add(active);
			}
		}
		return returnList.toArray();
	}

	/**
	 * Connections the user agreed to break, waiting until the config is saved.
	 * releaseShareConnection and intersectReleaseClient overwrite it, and the kill methods clear
	 * it.
	 */
	Object[] waitForKill = null;

	/**
	 * Kills each distinct process once, because several connections can belong to the same
	 * process. Process IDs are parsed as decimal ints; a non-numeric ID would throw
	 * NumberFormatException.
	 */
	private void killWaitedConnection() {
		if (waitForKill == null)
			return;

		LinkedList pidList = new LinkedList();
		for (int i = 0; i < waitForKill.length; i++) {
			String pid = ((ActiveSmbShare) waitForKill[i]).getProcessID();
			if (!pidList.contains(pid))
				pidList.add(pid);
		}
		int[] pidArray = new int[pidList.size()];
		for (int i = 0; i < pidArray.length; i++)
			pidArray[i] = Integer.parseInt((String) pidList.get(i));
		GuiUtil.killNASConnection(m_issueNode, pidArray);
		waitForKill = null;
	}

	/**
	 * Removes the Windows share of a shared folder. In permission mode, connections are warned
	 * about first; in share mode they were already queued by checkForShareMode. The share is
	 * deleted over RPC inside a bridge transaction, and the local Windows share object is cleared
	 * only on success.
	 */
	private boolean shareToBeNoneShare() {
		if (!m_nnc.isWindowsShareMode()) {
			if (!releaseShareConnection(XmlNodeStr.SSD_warnDisableShare))
				return false;
		}

		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(m_issueNode);
		int ret = guisb.beginTransaction(0, true, this,
				XmlNodeStr.GuiVirtualDev_title);
		if (ret != 0)
			return false;

		// UTF-8 encoding is used when i18n is supported. If that is off, or encoding returns null,
		// the platform default charset is used instead.
		byte[] shareNameBA = null;
		byte[] sharePath = null;
		if (Global.i18nSupported) {
			shareNameBA = Util.UTF8Encoding(m_ns.getWindowsShareName());
			sharePath = Util.UTF8Encoding(m_issueNode.getFullPath());
		}
		if (shareNameBA == null)
			shareNameBA = m_ns.getWindowsShareName().getBytes();
		if (sharePath == null)
			sharePath = m_issueNode.getFullPath().getBytes();
		SANHost sanHost = guisb.getHost();
		NASDeleteShareArgs delShareArgs = new NASDeleteShareArgs(sanHost
				.getHandle(), shareNameBA, sharePath);
		int delRtn = 0;
		try {
			delRtn = sanHost.getRPCServer()
					.NASConsoleRPCDeleteShare_1(delShareArgs);
		} catch (Exception rpcex) {
			return false;
		} finally {
			guisb.endTransaction();
		}
		// Only a negative return or a thrown RPC counts as failure. The transaction is ended in
		// every case, even when the RPC throws.
		if (delRtn < 0)
			return false;
		m_ns.setWindowsShare(null);
		return true;
	}

	/**
	 * Lists the active connections on this share. If there are any, the user is asked whether to
	 * break them, and confirmed ones replace waitForKill. Returns false only on Cancel.
	 */
	private boolean releaseShareConnection(String warnmsg) {
		Object[] active = NasGuiUtil.getSmbShareConnection(m_issueNode,
				m_ns.getWindowsShareName(), m_issueNode.getFullPath(), m_nnc,
				false);
		if (active.length == 0)
			return true;
		KillConnectionDialog warnDialog = new KillConnectionDialog(this,
				active, warnmsg, m_nnc, m_nwcl);
		if (warnDialog.isCancelPushed())
			return false;

		waitForKill = active;
		return true;
	}

	/**
	 * Creates the Windows share for a folder that was not shared. In permission mode, the
	 * permission dialog must have been opened with clients assigned. The Windows share object is
	 * set up before the RPC. The new name is stored, and permissions applied, only after the
	 * create call succeeds.
	 */
	private boolean noneShareToBeShare() {
		if (!m_nnc.isWindowsShareMode()) {
			if ((m_winClientsPermissionDialog == null)
					|| !m_winClientsPermissionDialog
							.hasWindowsClientsAssigned()) {
				JOptionPane.showMessageDialog(this,
						XmlNodeStr.txtShareNeedClient_txt,
						XmlNodeStr.GuiVirtualDev_title,
						JOptionPane.INFORMATION_MESSAGE);
				return false;
			}
		}
		String shareName = tfShareName.getText();
		shareName = shareName.trim();
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(m_issueNode);
		int ret = guisb.beginTransaction(0, true, this,
				XmlNodeStr.GuiVirtualDev_title);
		if (ret != 0)
			return false;

		// In share mode, checkNonePwd may already have created this object to hold the password
		// users' assignments.
		NWindowsShare nws = m_ns.getWindowsShare();
		if(nws == null){
			nws = new NWindowsShare();
			m_ns.setWindowsShare(nws);
		}
		nws.setAvailable(true);
		nws.setComment(tfDescription.getText());
		if (maxConnections) {
			nws.setMaxConnect(0);
		} else {
			String constr = tfConNum.getText().trim();
			int conns = 0;
			if (constr != null) {
				try {
					conns = Integer.parseInt(constr);
				} catch (NumberFormatException nex) {
					conns = 0;
				}
			}
			nws.setMaxConnect(conns);
		}

		byte[] shareNameBA = null;
		byte[] sharePath = null;
		if (Global.i18nSupported) {
			shareNameBA = Util.UTF8Encoding(shareName);
			sharePath = Util.UTF8Encoding(m_issueNode.getFullPath());
		}
		if (shareNameBA == null)
			shareNameBA = shareName.getBytes();
		if (sharePath == null)
			sharePath = m_issueNode.getFullPath().getBytes();
		SANHost sanHost = guisb.getHost();
		NASMakeNewShareArgs makeNewShareArgs = new NASMakeNewShareArgs(sanHost
				.getHandle(), shareNameBA, sharePath);

		int mkRtn = 0;
		try {
			mkRtn = sanHost.getRPCServer().NASConsoleRPCMakeNewShare_1(
					makeNewShareArgs);
		} catch (Exception rpcex) {
			return false;
		} finally {
			guisb.endTransaction();
		}
		if (mkRtn < 0)
			return false;

		m_ns.setWindowsShareName(shareName);
		if (m_winClientsPermissionDialog != null) {
			m_winClientsPermissionDialog.applySetting();
			m_winClientsPermissionDialog = null;
		}
		return true;
	}

	private void revokeNFSClientsAssignment() {
		m_ns.resetNFSHostPermission();
	}

	/**
	 * Turns each selected row into an assignment. The insecure flag is stored inverted as secure,
	 * so a row with insecure=true is saved as NFSSecure(false). Any access value other than
	 * "ReadWrite" is stored as "ReadOnly".
	 */
	private void assignNFSClients() {
		for (int i = 0; i < m_allNFSClients.size(); i++) {
			NameWithPermission nwp = (NameWithPermission) m_allNFSClients.get(i);
			if (nwp.selected) {
				NNFSClientAssignment nnca = new NNFSClientAssignment();
				nnca.setNFSHostID(nwp.client.getClientXmlID());
				if (nwp.right == "ReadWrite")
					nnca.setNFSAccessPermission("ReadWrite");
				else
					nnca.setNFSAccessPermission("ReadOnly");
				nnca.setNFSSquash(nwp.squash);
				if (nwp.insecure)
					nnca.setNFSSecure(false);
				else
					nnca.setNFSSecure(true);
				if (nwp.sync)
					nnca.setNFSSync(true);
				else
					nnca.setNFSSync(false);
				if (nwp.nowdelay)
					nnca.setNoWDelay(true);
				else
					nnca.setNoWDelay(false);
				
				m_ns.assignNFSClient(nnca);
			}
		}
	}

	/**
	 * Validation that shows a warning for the first rule that fails.
	 */
	private boolean checkValidShareName(String shareName) {
		return checkValidShareName(shareName, true);
	}
	
	/**
	 * Rules checked in order: not empty, at most 12 characters, no leading dot, not used by a
	 * share on another path, none of the listed characters, and not exactly one of the reserved
	 * device names. With warning false the method only returns false, which the enable-checkbox
	 * handler uses to test names silently. For example, "data:1" fails at the character check.
	 */
	private boolean checkValidShareName(String shareName, boolean warning) {
		String[] illegalShareName = { "com1", "com2", "com3", "com4", "com5",
				"com6", "com7", "com8", "com9", "lpt1", "lpt2", "lpt3", "lpt4",
				"lpt5", "lpt6", "lpt7", "lpt8", "lpt9", "con", "nul", "prn",
				"aux" };
		if (shareName.length() == 0)
		{
			if (!warning)
				return false;
			popUpWarningMessage(XmlNodeStr.txtNoShareNameWarn_text);
			return false;
		}
		if (shareName.length() > 12)
		{
			if (!warning)
				return false;
			popUpWarningMessage(XmlNodeStr.txtShareOver12Warn_text);
			return false;
		}
		if (shareName.charAt(0) == '.')
		{
			if (!warning)
				return false;
			popUpWarningMessage(XmlNodeStr.InvalidShareNameWithDot);
			return false;
		}
		// A share with this Windows name on the same path is the one being edited, so keeping its
		// current name is allowed.
		NNASShare ns = m_nnsl.getShareByWindowsShareName(shareName);
		if ((ns != null)
				&& (ns.getPath().compareTo(m_issueNode.getFullPath()) != 0))
		{
			if (!warning)
				return false;
			popUpWarningMessage(XmlNodeStr.txtShareDuplicateWarn_text);
			return false;
		}

		char[] illegalChar = { '/', '\\', ':', '*', '?', '"', '<', '>', '|',
				'#', '%', '[', ']', '=', '+', ';', ',' };
		int check = 0;
		// check ends as the index of the first illegal character found, or -1 when none is
		// present.
		for (int i = 0; i < illegalChar.length; i++) {
			check = shareName.indexOf(illegalChar[i]);
			if (check != -1)
				break;
		}
		if (check != -1)
		{
			if (!warning)
				return false;
			popUpWarningMessage(XmlNodeStr.InvalidShareName_text);					
			return false;
		}
		// check ends as 0 when the name equals a reserved name. Otherwise it holds the compareTo
		// result against the last list entry.
		for (int i = 0; i < illegalShareName.length; i++) {
			check = shareName.compareTo(illegalShareName[i]);
			if (check == 0)
				break;
		}
		if (check == 0)
		{
			if (!warning)
				return false;
			popUpWarningMessage(XmlNodeStr.InvalidFullShareName_text);
			return false;
		}

		return true;
	}

	// popup the warning message in the top-most frame
	private void popUpWarningMessage(String message) {
		JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), message,
				XmlNodeStr.NormalDialog_title, JOptionPane.WARNING_MESSAGE);
	}

	/**
	 * Finds which share-mode local users already exist for this share (ID -1 means none), checks
	 * that enough UIDs are free, then hands off to the check method for that case: both users,
	 * only read-write, only read-only, or none. Each of these applies the chosen password type, or
	 * disabling, on the server.
	 */
	private boolean checkForShareMode() {
		NWindowsShare nws = m_ns.getWindowsShare();
		int rwUserID = -1;
		int roUserID = -1;
		if (nws != null) {
			rwUserID = nws.getReadWriteUserIDIfShareMode();
			roUserID = nws.getReadOnlyUserIDIfShareMode();
		}
		String FAUser = null;
		if (rwUserID != -1)
			FAUser = m_nwcl.getUserSystemNameByID(rwUserID);

		String ROUser = null;
		if (roUserID != -1)
			ROUser = m_nwcl.getUserSystemNameByID(roUserID);

		if (!isUIDEnough(FAUser, ROUser))
			return false;
		
		if (FAUser != null && ROUser != null)
			return checkRWROPwd(FAUser, ROUser);
		else if (FAUser != null && ROUser == null)
			return checkRWPwd(FAUser);
		else if (FAUser == null && ROUser != null)
			return checkROPwd(ROUser);
		else
			return checkNonePwd();
	}

	/**
	 * Counts the new local users needed: two for Both, one otherwise, minus one if exactly one
	 * user exists. When both exist no UID is needed. For example, Both with only the full-access
	 * user existing needs 1, and the check fails if getAvailableUIDCount returns 0.
	 */
	private boolean isUIDEnough(String faUser, String roUser) {
		if (!eWindowsCB.isSelected()) // disable shareXfolder
			return true;
		
		int needUserCount = 0;
		if (m_shareModeType == Both)
			needUserCount = 2;
		else
			needUserCount = 1;
		if (faUser != null && roUser != null)  // a->a or r->r
			return true;
		else if (faUser == null && roUser != null) 
			needUserCount --;
		else if (faUser != null && roUser == null) 
			needUserCount --;
		
		int	count = m_nnc.getAvailableUIDCount();
		if (count < needUserCount) {
			JOptionPane.showMessageDialog(this, XmlNodeStr.AWC_warnUIDNotEnough, XmlNodeStr.NormalDialog_title,
				JOptionPane.WARNING_MESSAGE);			
			return false;
		}

		return true;
	}
	
	/**
	 * Result of the last password confirmation dialog, kept by passwordConfirmed.
	 */
	private boolean finishedConfirmed = false;

	/**
	 * Disables the type radios (they stay disabled afterwards). It clears a password typed into
	 * the field the chosen type does not use, so it is not passed on as a change. Then it shows
	 * ConfirmPasswdDialog with both passwords and edit flags, and returns whether confirmation
	 * finished.
	 */
	private boolean passwordConfirmed() {
		fullAccessRB.setEnabled(false);
		readOnlyRB.setEnabled(false);
		bothRB.setEnabled(false);
		if (m_shareModeType == OnlyFullAccess && readOnlyPwdChanged) {
			tfReadOnlyPwd.setText("");
			readOnlyPwdChanged = false;
		}
		else if (m_shareModeType == OnlyReadOnly && fullAccessPwdChanged) {
			tfFullAccessPwd.setText("");
			fullAccessPwdChanged = false;
		}
		ConfirmPasswdDialog confirmDg = new ConfirmPasswdDialog(this,
				tfFullAccessPwd.getPassword(), tfReadOnlyPwd.getPassword(), fullAccessPwdChanged, readOnlyPwdChanged);
		confirmDg.setVisible(true);
		finishedConfirmed = confirmDg.isFinishedConfirmed();
		return finishedConfirmed;
	}

	/**
	 * Requires a non-empty password for each field the chosen type uses. The placeholder text from
	 * setSharingStatus counts as non-empty.
	 */
	private boolean checkPasswdExisted() {
		char[] faPwd = tfFullAccessPwd.getPassword();
		char[] roPwd = tfReadOnlyPwd.getPassword();
		String faPwdStr = new String(faPwd);
		String roPwdStr = new String(roPwd);		
		
		if (m_shareModeType == OnlyFullAccess || m_shareModeType == Both)
			if (faPwd.length == 0){
				JOptionPane.showMessageDialog(this, XmlNodeStr.SSD_warnFullAccessPwd,
						XmlNodeStr.NormalDialog_title,
						JOptionPane.WARNING_MESSAGE);
				return false;
			}
	
		if (m_shareModeType == OnlyReadOnly || m_shareModeType == Both)
			if (roPwd.length == 0){
				JOptionPane.showMessageDialog(this, XmlNodeStr.SSD_warnReadOnlyPwd,
						XmlNodeStr.NormalDialog_title,
						JOptionPane.WARNING_MESSAGE);
				return false;
			}
		
		return true;
	}

	/**
	 * Both users already exist. For Both, edited passwords are checked and changed on the server
	 * after the affected users' connections are queued. Switching to a single type deletes the
	 * other user. Disabling Windows sharing releases both users' connections and deletes both
	 * users. Either user's share assignment is removed only when m_ns is not null.
	 */
	private boolean checkRWROPwd(String rwUser, String roUser) {
		char[] faPwd = tfFullAccessPwd.getPassword();
		char[] roPwd = tfReadOnlyPwd.getPassword();
		String faPwdStr = new String(faPwd);
		String	roPwdStr = new String(roPwd);
		if (m_shareModeType == Both && eWindowsCB.isSelected()) {
	        if (!checkPasswdExisted())
	        	return false;
	        
			// When both passwords changed, they must differ from each other. Both users'
			// connections are queued before either password changes.
			if (fullAccessPwdChanged && readOnlyPwdChanged) {
				if (!confirmSamePwd(faPwdStr, roPwdStr))
					return false;
				if (!getShareModeConnections(rwUser, roUser))
					return false;
				if (!passwordConfirmed())
					return false;
				if (!changePasswd(rwUser, faPwdStr))
					return false;
				if (!changePasswd(roUser, roPwdStr))
					return false;
			}	
			else if (fullAccessPwdChanged && !readOnlyPwdChanged) {
				if (isPasswdDuplicated(roUser, faPwdStr)){
		        	JOptionPane.showMessageDialog(this, XmlNodeStr.SSD_warnSamePasswd,
		        		XmlNodeStr.NormalDialog_title, JOptionPane.WARNING_MESSAGE);
		        	return false;        	
		        }
				if (!getShareModeConnections(rwUser, null))
					return false;
				if (!passwordConfirmed())
					return false;
				if (!changePasswd(rwUser, faPwdStr))
					return false;
			}
			else if (!fullAccessPwdChanged && readOnlyPwdChanged) {
				if (isPasswdDuplicated(rwUser, roPwdStr)){
		        	JOptionPane.showMessageDialog(this, XmlNodeStr.SSD_warnSamePasswd,
		        		XmlNodeStr.NormalDialog_title, JOptionPane.WARNING_MESSAGE);
		        	return false;        	
		        }
				if (!getShareModeConnections(roUser, null))
					return false;
				if (!passwordConfirmed())
					return false;
				if (!changePasswd(roUser, roPwdStr))
					return false;
			}

			return true;
		}

		if (m_shareModeType == OnlyFullAccess && eWindowsCB.isSelected()) {
	        if (!checkPasswdExisted())
	        	return false;
		
			if (fullAccessPwdChanged) {
				if (!getShareModeConnections(rwUser, null))
					return false;
				if (!passwordConfirmed())
					return false;
			}
			// Switching to full access only releases the read-only user's connections, together
			// with the full-access user's when its password changed, then deletes and unassigns
			// the read-only user.
			if (!getShareModeConnections(roUser, fullAccessPwdChanged ? rwUser : null))
				return false;						
			deleteShareModeLocalUser(roUser);
			if ( m_ns != null) 
				m_ns.removeWinReadOnlyUser();

			return true;
		}
		// The reverse of the case above: switching to read-only keeps the read-only user and
		// deletes the read-write user, after their connections are queued.
		if (m_shareModeType == OnlyReadOnly && eWindowsCB.isSelected()) {
	        if (!checkPasswdExisted())
	        	return false;

	        if (readOnlyPwdChanged){
				if (!getShareModeConnections(roUser, null))
					return false;
				if (!passwordConfirmed())
					return false;
	        }
			if (!getShareModeConnections(rwUser, readOnlyPwdChanged ? roUser : null))
				return false;						
			deleteShareModeLocalUser(rwUser);
			if ( m_ns != null) 
				m_ns.removeWinReadWriteUser();

			return true;
		}
		if (!eWindowsCB.isSelected()) {
			if (!getShareModeConnections(rwUser, roUser))
				return false;
			int delete = deleteShareModeLocalUser(roUser);
			delete = deleteShareModeLocalUser(rwUser);
			if ( m_ns != null) {
				m_ns.removeWinReadOnlyUser();
				m_ns.removeWinReadWriteUser();
			}
			return true;
		}
		return false;
	}

	/**
	 * Only the read-write user exists. For Both or OnlyReadOnly, a read-only user is created with
	 * a fresh UID and assigned ReadOnly, and for OnlyReadOnly the read-write user is then deleted.
	 * For OnlyFullAccess, only an edited password is applied. Disabling Windows sharing deletes
	 * the read-write user.
	 */
	private boolean checkRWPwd(String rwUser) {
		String ROUser = null;
		char[] faPwd = tfFullAccessPwd.getPassword();
		char[] roPwd = tfReadOnlyPwd.getPassword();
		String faPwdStr = new String(faPwd);
		String	roPwdStr = new String(roPwd);

		GuiSANBridge isb = GuiUtil.getGuiSANBridge(m_issueNode);
		if (m_shareModeType == Both && eWindowsCB.isSelected()) {
	        if (!checkPasswdExisted())
	        	return false;
	        if (isPasswdDuplicated(rwUser, roPwdStr)){
	        	JOptionPane.showMessageDialog(this, XmlNodeStr.SSD_warnSamePasswd,
	        		XmlNodeStr.NormalDialog_title, JOptionPane.WARNING_MESSAGE);
	        	return false;        	
	        }
	        
			if (fullAccessPwdChanged)
				if (!getShareModeConnections(rwUser, null))
					return false;

			if (!passwordConfirmed())
				return false;

			if (fullAccessPwdChanged)
				if (!changePasswd(rwUser, faPwdStr))
					return false;

			int ROUserUid = produceUserUid();
			if (ROUserUid == -1)
				return false;

			// A new user's password cannot be tested against its own not-yet-existing account, so
			// the duplicate check above tests the existing user instead.
			ROUser = addNASLocalUser(ROUserUid, roPwdStr.getBytes());
			if (ROUser == null)
				return false;
			
			// The new user appears in the Windows client list only after a reload, so m_nwcl is
			// replaced before the lookup by system name.
			isb.reloadWinClientConfig();
			m_nwcl = isb.getNWindowsClientList();

			NWindowsShare nws = m_ns.getWindowsShare();
			NWindowsUser nwu = m_nwcl.getWindowsUserBySystemName(ROUser);
			if (nwu != null) {
				NUserAssigned nu = new NUserAssigned();
				nu.setID(nwu.getUserID());
				nu.setAccess("ReadOnly");
				nws.addNewUserAssign(nu);
			}
			else {
				System.err.println("Failed to find user in nasuser.conf");				
			}
			return true;
		}
		if (m_shareModeType == OnlyFullAccess && eWindowsCB.isSelected()) {
	        if (!checkPasswdExisted())
	        	return false;

			if (fullAccessPwdChanged) {
				if (!getShareModeConnections(rwUser, null))
					return false;

				if (!passwordConfirmed())
					return false;

				if (!changePasswd(rwUser, faPwdStr))
					return false;
			}			
			return true;
		}
		if (m_shareModeType == OnlyReadOnly && eWindowsCB.isSelected()) {
	        if (!checkPasswdExisted())
	        	return false;

	        if (!getShareModeConnections(rwUser, null))
				return false;
	        
			if (!passwordConfirmed())
				return false;

			int ROUserUid = produceUserUid();
			if (ROUserUid == -1)
				return false;
			
			ROUser = addNASLocalUser(ROUserUid, roPwdStr.getBytes());
			if (ROUser == null)
				return false;
			
			deleteShareModeLocalUser(rwUser);
			isb.reloadWinClientConfig();
			m_nwcl = isb.getNWindowsClientList();
		
			NWindowsShare nws = m_ns.getWindowsShare();
			NWindowsUser nwu = m_nwcl.getWindowsUserBySystemName(ROUser);
			if (nwu != null) {
				NUserAssigned nu = new NUserAssigned();
				nu.setID(nwu.getUserID());
				nu.setAccess("ReadOnly");
				nws.addNewUserAssign(nu);
			}
			else {
				System.err.println("Failed to find user in nasuser.conf");				
			}
			m_ns.removeWinReadWriteUser();			
			return true;
		}
		if (!eWindowsCB.isSelected()) {
			if (!getShareModeConnections(rwUser, null))
				return false;
			deleteShareModeLocalUser(rwUser);
			if ( m_ns != null)
				m_ns.removeWinReadWriteUser();
			return true;
		}		
		return false;
	}

	/**
	 * Mirror of checkRWPwd for the case where only the read-only user exists. The roles swap: a
	 * full-access user is created and assigned ReadWrite, and for OnlyFullAccess the read-only
	 * user is deleted.
	 */
	private boolean checkROPwd(String roUser) {
		String FAUser = null;
		char[] faPwd = tfFullAccessPwd.getPassword();
		char[] roPwd = tfReadOnlyPwd.getPassword();
		String faPwdStr = new String(faPwd);
		String	roPwdStr = new String(roPwd);

		GuiSANBridge isb = GuiUtil.getGuiSANBridge(m_issueNode);
		if (m_shareModeType == Both && eWindowsCB.isSelected()) {
	        if (!checkPasswdExisted())
	        	return false;
	        if (isPasswdDuplicated(roUser, faPwdStr)){
	        	JOptionPane.showMessageDialog(this, XmlNodeStr.SSD_warnSamePasswd,
	        		XmlNodeStr.NormalDialog_title, JOptionPane.WARNING_MESSAGE);
	        	return false;        	
	        }
	        
	        if (readOnlyPwdChanged)
				if (!getShareModeConnections(roUser, null))
					return false;

			if (!passwordConfirmed())
				return false;

			if (readOnlyPwdChanged)
				if (!changePasswd(roUser, roPwdStr))
					return false;

			int FAUserUid = produceUserUid();
			if (FAUserUid == -1)
				return false;
			
			FAUser = addNASLocalUser(FAUserUid, faPwdStr.getBytes());
			if (FAUser == null)
				return false;
			
			isb.reloadWinClientConfig();
			m_nwcl = isb.getNWindowsClientList();

			NWindowsShare nws = m_ns.getWindowsShare();
			NWindowsUser nwu = m_nwcl.getWindowsUserBySystemName(FAUser);
			if (nwu != null) {
				NUserAssigned nu = new NUserAssigned();
				nu.setID(nwu.getUserID());
				nu.setAccess("ReadWrite");
				nws.addNewUserAssign(nu);
			}
			else {
				System.err.println("Failed to find user in nasuser.conf");				
			}
			return true;
		}
		if (m_shareModeType == OnlyReadOnly && eWindowsCB.isSelected()) {
	        if (!checkPasswdExisted())
	        	return false;
	        	        
			if (readOnlyPwdChanged) {
				if (!getShareModeConnections(roUser, null))
					return false;
				
				if (!passwordConfirmed())
					return false;

				if (!changePasswd(roUser, roPwdStr))
					return false;
			}			
			return true;
		}		
		if (m_shareModeType == OnlyFullAccess &&  eWindowsCB.isSelected()) {
	        if (!checkPasswdExisted())
	        	return false;

	        if (!getShareModeConnections(roUser, null))
			return false;
	        
			if (!passwordConfirmed())
				return false;

			int FAUserUid = produceUserUid();
			if (FAUserUid == -1)
				return false;
			
			FAUser = addNASLocalUser(FAUserUid, faPwdStr.getBytes());
			if (FAUser == null)
				return false;

			deleteShareModeLocalUser(roUser);
			isb.reloadWinClientConfig();
			m_nwcl = isb.getNWindowsClientList();
		
			NWindowsShare nws = m_ns.getWindowsShare();
			NWindowsUser nwu = m_nwcl.getWindowsUserBySystemName(FAUser);
			if (nwu != null) {
				NUserAssigned nu = new NUserAssigned();
				nu.setID(nwu.getUserID());
				nu.setAccess("ReadWrite");
				nws.addNewUserAssign(nu);
			}
			else {
				System.err.println("Failed to find user in nasuser.conf");				
			}
			m_ns.removeWinReadOnlyUser();			
			return true;
		}
		if (!eWindowsCB.isSelected()) {
			if (!getShareModeConnections(roUser, null))
				return false;
			deleteShareModeLocalUser(roUser);
			m_ns.removeWinReadOnlyUser();
			return true;
		}		
		return false;
	}

	/**
	 * No share-mode user exists yet. The needed users are created with fresh UIDs and assigned to
	 * the Windows share, which is created first if missing because addNewUserAssign needs it. For
	 * Both, the two passwords must differ when both were typed. Disabling needs no server work.
	 */
	private boolean checkNonePwd() {
		String FAUser = null;
		String ROUser = null;
		char[] faPwd = tfFullAccessPwd.getPassword();
		char[] roPwd = tfReadOnlyPwd.getPassword();
		String faPwdStr = new String(faPwd);
		String	roPwdStr = new String(roPwd);

		GuiSANBridge isb = GuiUtil.getGuiSANBridge(m_issueNode);
		NWindowsShare nws = m_ns.getWindowsShare();
		if(nws == null){
			nws = new NWindowsShare();
			m_ns.setWindowsShare(nws);
		}
			
		if (m_shareModeType == Both && eWindowsCB.isSelected()) {
	        if (!checkPasswdExisted())
	        	return false;
			if (fullAccessPwdChanged && readOnlyPwdChanged)
				if (!confirmSamePwd(faPwdStr, roPwdStr))
					return false;
			if (!passwordConfirmed())
				return false;

			int FAUserUid = produceUserUid();
			if (FAUserUid == -1)
				return false;
			
			FAUser = addNASLocalUser(FAUserUid, faPwdStr.getBytes());
			if (FAUser == null)
				return false;

			int ROUserUid = produceUserUid();
			if (ROUserUid == -1)
				return false;
			
			ROUser = addNASLocalUser(ROUserUid, roPwdStr.getBytes());
			if (ROUser == null)
				return false;
			
			isb.reloadWinClientConfig();
			m_nwcl = isb.getNWindowsClientList();

			NWindowsUser nwu = m_nwcl.getWindowsUserBySystemName(FAUser);
			if (nwu != null) {
				NUserAssigned nu = new NUserAssigned();
				nu.setID(nwu.getUserID());
				nu.setAccess("ReadWrite");
				nws.addNewUserAssign(nu);
			}
			else {
				System.err.println("Failed to find user in nasuser.conf");								
			}

			nwu = m_nwcl.getWindowsUserBySystemName(ROUser);
			if (nwu != null) {
				NUserAssigned nu = new NUserAssigned();
				nu.setID(nwu.getUserID());
				nu.setAccess("ReadOnly");
				nws.addNewUserAssign(nu);
			}
			else {
				System.err.println("Failed to find user in nasuser.conf");				
			}
			return true;
		}
		if (m_shareModeType == OnlyFullAccess &&  eWindowsCB.isSelected()) {
	        if (!checkPasswdExisted())
	        	return false;
	        
			if (!passwordConfirmed())
				return false;

			int FAUserUid = produceUserUid();
			if (FAUserUid == -1){
				System.err.println("Failed to find UID");
				return false;
			}
			
			FAUser = addNASLocalUser(FAUserUid, faPwdStr.getBytes());
			if (FAUser == null){
				System.err.println("Failed to add user.");
				return false;
			}

			isb.reloadWinClientConfig();
			m_nwcl = isb.getNWindowsClientList();

			NWindowsUser nwu = m_nwcl.getWindowsUserBySystemName(FAUser);
			if (nwu != null) {
				NUserAssigned nu = new NUserAssigned();
				nu.setID(nwu.getUserID());
				nu.setAccess("ReadWrite");
				nws.addNewUserAssign(nu);
			}
			else {
				System.err.println("Failed to find user in nasuser.conf");				
			}
			return true;
		}
		if (m_shareModeType == OnlyReadOnly &&  eWindowsCB.isSelected()) {
	        if (!checkPasswdExisted())
	        	return false;
	        	        
			if (!passwordConfirmed())
				return false;
			
			int ROUserUid = produceUserUid();
			if (ROUserUid == -1)
				return false;
			
			ROUser = addNASLocalUser(ROUserUid, roPwdStr.getBytes());
			if (ROUser == null)
				return false;

			isb.reloadWinClientConfig();
			m_nwcl = isb.getNWindowsClientList();
	
			NWindowsUser nwu = m_nwcl.getWindowsUserBySystemName(ROUser);
			if (nwu != null) {
				NUserAssigned nu = new NUserAssigned();
				nu.setID(nwu.getUserID());
				nu.setAccess("ReadOnly");
				nws.addNewUserAssign(nu);
			}
			else {
				System.err.println("Failed to find user in nasuser.conf");				
			}
			return true;
		}
		if (!eWindowsCB.isSelected())
			return true;
		return false;
	}

	/**
	 * Compares ignoring case, so "Secret" and "secret" are rejected as the same password.
	 */
	private boolean confirmSamePwd(String faPwdStr, String roPwdStr) {
		if (faPwdStr.compareToIgnoreCase(roPwdStr) == 0) {
			JOptionPane.showMessageDialog(this, XmlNodeStr.SSD_warnSamePasswd,
					XmlNodeStr.NormalDialog_title,
					JOptionPane.WARNING_MESSAGE);
			return false;
		}
		return true;
	}

	/**
	 * Lists the active connections of user1 and/or user2 on this share; either may be null. After
	 * confirmation they replace m_shareModeKilledQueue. A later call therefore overwrites an
	 * earlier queue, which is why callers pass both users together when both must be released.
	 * With no active connections the old queue is kept.
	 */
	private boolean getShareModeConnectionsWithWarning(String user1, String user2, String warning) {
		Object[] active = NasGuiUtil.getSmbConnectionInShareMode(m_issueNode,
				m_ns.getWindowsShareName(), user1, user2);
		if (active.length == 0)
			return true;
		KillConnectionDialog warnDialog = new KillConnectionDialog(this,
				active, warning, m_nnc, m_nwcl);
		if (warnDialog.isCancelPushed())
			return false;

		m_shareModeKilledQueue = active;
		return true;
	}
	
	private boolean getShareModeConnections(String user1, String user2) {
		return getShareModeConnectionsWithWarning(user1, user2, XmlNodeStr.SSD_warnChangePermission);
	}

	Object[] m_shareModeKilledQueue;

	/**
	 * Runs only when share-mode kills are queued. It merges those kills with waitForKill, kills
	 * each distinct process once, and clears both queues.
	 */
	private void killShareModeConnections() {
		if (m_shareModeKilledQueue != null) {
			LinkedList pidList = new LinkedList();
			for (int i = 0; i < m_shareModeKilledQueue.length; i++) {
				String pid = ((ActiveSmbShare) m_shareModeKilledQueue[i])
						.getProcessID();
				if (!pidList.contains(pid))
					pidList.add(pid);
			}
			// also kill the connections queued for the auditing change
			if (waitForKill != null) {
				for (int i = 0; i < waitForKill.length; i++) {
					String pid = ((ActiveSmbShare) waitForKill[i])
							.getProcessID();
					if (!pidList.contains(pid))
						pidList.add(pid);
				}
				waitForKill = null;
			}
			int[] pidArray = new int[pidList.size()];
			for (int i = 0; i < pidArray.length; i++)
				pidArray[i] = Integer.parseInt((String) pidList.get(i));
			GuiUtil.killNASConnection(m_issueNode, pidArray);
			m_shareModeKilledQueue = null;
		}
	}

	/**
	 * Creates a local user named "U" plus the UID left-padded with zeros to 7 digits. For example,
	 * UID 1234 becomes "U0001234"; UIDs with 7 or more digits get no padding. Returns that name,
	 * or null if the transaction cannot start, the RPC throws, or the RPC returns a nonzero code.
	 */
	private String addNASLocalUser(int uid, byte[] passwd) {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(m_issueNode);
		int ret = guisb.beginTransaction(0, true, Global
				.findTopMostActiveWindow(), XmlNodeStr.GuiVirtualDev_title);
		if (ret != 0)
			return null;
		SANHost selfSANHost = guisb.getHost();
		String uidStr = String.valueOf(uid);
		int append = 7 - uidStr.length();
		String ntUserName = "U";
		for (int i = 0; i < append; i++)
			ntUserName += "0";
		ntUserName += uidStr;
		String description = "By IPStor Console";
		String unixUsername = null;
		NASAddLocalUserArgs addUserArgs = new NASAddLocalUserArgs(selfSANHost
				.getHandle(), uid, ntUserName.getBytes(), passwd, description
				.getBytes());
		int rtn = 0;
		try {
			rtn = selfSANHost.getRPCServer().NASConsoleRPCAddLocalUser_1(
					addUserArgs);
		} catch (Exception rpcex) {
			rpcex.printStackTrace();
			rtn = -1;
		} finally {
			guisb.endTransaction();
		}
		if (rtn != 0)
			return null;
		unixUsername = ntUserName;
		return unixUsername;
	}

	/**
	 * Picks the next free UID starting at the first ID of the first configured UID range. With a
	 * logged-in failover partner and NAS failover, both nodes are asked, and each is re-asked from
	 * the other's higher answer until they agree. Returns -1 after any error, with a message for a
	 * missing range or an exhausted range.
	 */
	private int produceUserUid() {
		NNASProperties nnp = m_nnc.getNASProperties();
		NUIDRangeList nurl = nnp.getUIDRangeList();
		Enumeration uidEnu = nurl.enumUIDRanges();
		int startUID = 0;
		if (uidEnu.hasMoreElements()) {
			NUIDRange nUIDRange = (NUIDRange) uidEnu.nextElement();
			startUID = nUIDRange.getFirstID();

			// check if there is available uid on this node.
			int uidSelf = getUidFromFailoverSelf(startUID);
			// getUidFromFailoverSelf returns a nonzero status unchanged. Integer.toHexString shows
			// a negative int in two's-complement form, so this line matches one specific status
			// and gives it its own message.
			if (Integer.toHexString(uidSelf).compareTo("80268024") == 0) {
				JOptionPane.showMessageDialog(this,
						XmlNodeStr.SSD_uidRangeNotEnough,
						XmlNodeStr.NormalDialog_title,
						JOptionPane.ERROR_MESSAGE);
				return -1;
			}
			if (uidSelf < 0)
				return -1;

			// check if there is a available uid for partner.
			GuiSANBridge guisbP = GuiUtil.getGuiSANBridge(m_issueNode);
			XSANBridge xsbS = guisbP.getLoggedInFailoverPartner();
			if (xsbS != null) {
				if (guisbP.hasNASFO()) {
					GuiSANBridge guisbS = (GuiSANBridge) xsbS.getUserObject();
					int uidPartner = getUidFromFailoverPartner(startUID);
					if (Integer.toHexString(uidPartner).compareTo("80268024") == 0) {
						JOptionPane.showMessageDialog(this,
								XmlNodeStr.SSD_uidRangeNotEnoughOfFP,
								XmlNodeStr.NormalDialog_title,
								JOptionPane.ERROR_MESSAGE);
						return -1;
					}
					if (uidPartner < 0)
						return -1;

					// Example: this node offers 5003 and the partner offers 5007. This node is
					// asked again from 5007, and if it returns 5007 the two agree and that UID is
					// used on both.
					while (uidSelf != uidPartner) {
						if (uidSelf < uidPartner)
							uidSelf = getUidFromFailoverSelf(uidPartner);
						else
							uidPartner = getUidFromFailoverPartner(uidSelf);
						if (uidSelf < 0 || uidPartner < 0)
							return -1;
					}

					return uidSelf;
				}
			}
			return uidSelf;
		}

		// no uid range exists
		JOptionPane.showMessageDialog(this, XmlNodeStr.SSD_warnNoUIDRange,
				XmlNodeStr.NormalDialog_title, JOptionPane.ERROR_MESSAGE);
		return -1;
	}

	/**
	 * Returns the next available UID on this node from begin, the RPC's nonzero status unchanged,
	 * or -1 if the RPC throws.
	 */
	private int getUidFromFailoverSelf(int begin) {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(m_issueNode);
		SANHost selfSANHost = guisb.getHost();

		NASGetNextAvailableUidArgs getUidArgs = new NASGetNextAvailableUidArgs(
				selfSANHost.getHandle(), begin);
		int availUid = 0;
		NASGetNextAvailableUidRes getUidRes;
		try {
			getUidRes = selfSANHost.getRPCServer()
					.NASConsoleRPCGetNextAvailableUid_1(getUidArgs);
		} catch (Exception rpcex) {
			rpcex.printStackTrace();
			return -1;
		}

		if (getUidRes.status != 0)
			return getUidRes.status;
		availUid = getUidRes.uid;
		return availUid;
	}

	/**
	 * Returns the partner's next available UID from begin. It returns 0 when the partner node
	 * cannot be found and -1 on a nonzero status or exception.
	 */
	private int getUidFromFailoverPartner(int begin) {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(m_issueNode);
		GuiSANBridge guisbFP = guisb.getFailoverPartnerGuiNode();
		if(guisbFP == null)
			return 0;
		SANHost partnerSANHost = guisbFP.getHost();
		NASGetNextAvailableUidArgs getUidArgs = new NASGetNextAvailableUidArgs(
				partnerSANHost.getHandle(), begin);
		int availUid = 0;
		try {
			NASGetNextAvailableUidRes getUidRes = partnerSANHost.getRPCServer()
					.NASConsoleRPCGetNextAvailableUid_1(getUidArgs);
			if (getUidRes.status != 0)
				return -1;
			availUid = getUidRes.uid;
			return availUid;
		} catch (Exception rpcex) {
			rpcex.printStackTrace();
			return -1;
		}
	}

	/**
	 * Table model over m_allNFSClients. The constructor builds one row per configured NFS client,
	 * copying options from the share's assignment when there is one. It enables Select All only if
	 * some row is unselected and Deselect All only if some row is selected, then sorts the rows by
	 * name. Columns: selected, client, insecure, root squash, all squash, sync, no write-delay,
	 * access.
	 */
	class NFSClientsModel extends FSAbstractTableModel {

		String[] columnName;

		public NFSClientsModel() {
			columnName = new String[] { XmlNodeStr.SSD_columnSelected,
					XmlNodeStr.colNFSClient_Label,
					XmlNodeStr.SSD_columnInsecure,
					XmlNodeStr.columnASDnfsRootSquash,
					XmlNodeStr.columnASDnfsAllSquash,
					XmlNodeStr.SSD_columnSync,
					XmlNodeStr.SSD_columnNoWdelay,
					XmlNodeStr.colNFSClient_Access };

			NNFSClientList nncl = m_nnc.getNFSClientList();
			NNFSClient nnClient = null;
			NNFSClientAssignment nnca = null;
			NameWithPermission nwp = null;
			Enumeration nfsClientsEnu = nncl.enumerateClients();
			boolean enableSelectAll = false;
		    boolean enableUnselectAll = false;
			while (nfsClientsEnu.hasMoreElements()) {
				nnClient = (NNFSClient) nfsClientsEnu.nextElement();
				nwp = new NameWithPermission(nnClient);
				nnca = m_ns.getNNFSClientAssignmentByID(nnClient
						.getClientXmlID());
				if (nnca != null) {
					nwp.selected = true;
					nwp.right = nnca.getNFSAccessPermission();
					nwp.squash = nnca.getNFSSquash();
					// The assignment stores secure, and the row keeps the inverse as insecure.
					nwp.insecure = nnca.isNFSSecure() ? false : true;
					nwp.sync = nnca.isNFSSync() ? true : false;
					nwp.nowdelay = nnca.isNoWDeley() ? true : false;
					enableUnselectAll = true;
				}
				else
					enableSelectAll = true;
				m_allNFSClients.add(nwp);
			}
			selectAllBtn.setEnabled(enableSelectAll);
			unSelectAllBtn.setEnabled(enableUnselectAll);
			Collections.sort(m_allNFSClients, new ClientComparator());
		}
		
		public void reload(){}

		public String getColumnName(int col) {
			return columnName[col];
		}

		public int getColumnCount() {
			return columnName.length;
		}

		public int getRowCount() {
			return (m_allNFSClients == null) ? 0 : m_allNFSClients.size();
		}

		/**
		 * The two squash columns are derived from one squash string. Root squash shows true for
		 * "root" or "all"; all squash shows true only for "all".
		 */
		public Object getValueAt(int row, int col) {
			NameWithPermission nwp = (NameWithPermission) m_allNFSClients
					.get(row);
			if (col == 0)
				return new Boolean(nwp.selected);
			else if (col == 1)
				return nwp.getClientName();
			else if (col == 2)
				return nwp.insecure;
			else if (col == 3)
				return getRootSquash(nwp.squash);
			else if (col == 4)
				return getAllSquash(nwp.squash);
			else if (col == 5)
				return nwp.sync;
			else if (col == 6)
				return nwp.nowdelay;
			else
				return nwp.right;
		}

		/**
		 * Selecting a row is refused for paths over 1023 characters. Option edits on unselected
		 * rows are ignored. The squash and sync columns depend on each other, so some edits set
		 * the related column through a recursive setValueAt.
		 */
		public void setValueAt(Object value, int row, int col) {
			NameWithPermission nwp = (NameWithPermission) m_allNFSClients
					.get(row);
			if (col == 0) {
				boolean v = ((Boolean) value).booleanValue();
				if (v) {
					if (m_issueNode.getFullPath().length() > 1023) {
						JOptionPane.showMessageDialog(NASSharingDialog.this,
								CreateShareStr.NFSPathExceedMaxLength,
								CreateShareStr.NormalDialog_title,
								JOptionPane.WARNING_MESSAGE);
						return;
					}
				}
				nwp.selected = v;
				if (!nwp.selected && !selectAllBtn.isEnabled()) 
					selectAllBtn.setEnabled(true);
				else if (nwp.selected && !unSelectAllBtn.isEnabled()) 
					unSelectAllBtn.setEnabled(true);	
				return;
			}

			if (!nwp.selected)
				return;

			if (col == 2)
				nwp.insecure = ((Boolean) value).booleanValue();
			else if (col == 3) {
				// squash takes "no", "root" or "all". Unticking root squash while it is "all"
				// re-ticks root, leaving "root": all squash is cleared and root squash stays on.
				if (((Boolean) value).booleanValue() == true)
					nwp.squash = "root";
				else {
					if (nwp.squash == "all") {
						setValueAt(Boolean.valueOf(true), row, col);
					} else
						nwp.squash = "no";
				}
			} else if (col == 4) {
				// Ticking all squash sets root first and then "all". Unticking it goes back to
				// "root".
				if (((Boolean) value).booleanValue() == true) {
					// if check all, then must check root.
					setValueAt(value, row, col - 1);
					nwp.squash = "all";
				} else
					nwp.squash = "root";
			} else if (col == 5) {
				Boolean boolSync = (Boolean) value;
				// Turning sync off also turns off no write-delay.
				if (!boolSync.booleanValue()) {
					if (((Boolean)(getValueAt(row, col+1))).booleanValue())
					{
						setValueAt(Boolean.valueOf(false), row, col+1);
					}
				}
				nwp.sync = boolSync.booleanValue();
			} else if (col == 6) {
				Boolean bool = (Boolean) value;
				if (bool.booleanValue() == true
						&& ((Boolean) getValueAt(row, col - 1))
								.booleanValue() == false) {
					// Turning on no write-delay without sync asks first. Yes also turns sync on;
					// any other answer leaves the row unchanged.
					int confirm = JOptionPane.showConfirmDialog(
							NASSharingDialog.this,
							XmlNodeStr.SSD_warnNoWdelayPlusSync,
							XmlNodeStr.GuiNASFolderUnit_title, JOptionPane.YES_NO_OPTION,
							JOptionPane.QUESTION_MESSAGE);

					if (confirm != 0)
						return;
					else
						setValueAt(new Boolean(true), row, col - 1);
				}
				nwp.nowdelay = bool.booleanValue();
			} else if (col == 7)
				nwp.right = (String) value;
		}

		/**
		 * Only the client name is read-only. The hidden Solaris column can still be edited through
		 * the model.
		 */
		public boolean isCellEditable(int row, int col) {
			if (col == 1)
				return false;
			else
				return true;
		}
		
		/**
		 * Each column's class is taken from the first row's value, so the JTable draws the Boolean
		 * columns as checkboxes.
		 */
		public Class getColumnClass(int c) {
            return getValueAt(0, c).getClass();
        }

		private Boolean getRootSquash(String squash) {
			if ((squash == "root")
					|| (squash == "all"))
				return Boolean.valueOf(true);
			else
				return Boolean.valueOf(false);
		}

		private Boolean getAllSquash(String squash) {
			if (squash == "all")
				return Boolean.valueOf(true);
			else
				return Boolean.valueOf(false);
		}
	}
	
	/**
	 * Orders clients by name with String.compareTo, which is case-sensitive, so "Zeta" sorts
	 * before "alpha".
	 */
	class ClientComparator implements Comparator {
		public int compare(Object o1, Object o2) {
			String str1 = ((NameWithPermission)o1).getClientName();
			String str2 = ((NameWithPermission)o2).getClientName();
			return str1.compareTo(str2);			
		}
		
		public boolean equals(Object obj) {
			return super.equals(obj);
		}

	}

	public boolean isOKPressed() {
		return m_isOKPressed;
	}

    /**
     * Deletes a share-mode local user by its system name. Returns the RPC result, or 0 when the
     * transaction cannot start or the RPC throws.
     */
    private int deleteShareModeLocalUser(String unixUsername) {
    	GuiSANBridge guisb = GuiUtil.getGuiSANBridge(m_issueNode);
		int ret = guisb.beginTransaction(0, true, this, XmlNodeStr.GuiVirtualDev_title);
		if(ret != 0)
			return 0;
		
		int result = 0;
        SANHost selfSANHost = guisb.getHost();
        NASDeleteLocalUserArgs deleteArgs = new NASDeleteLocalUserArgs(selfSANHost.getHandle(), 
        	unixUsername.getBytes());
        try {
            result = selfSANHost.getRPCServer().NASConsoleRPCDeleteLocalUser_1(deleteArgs);
        } catch (Exception ex) { System.out.println(ex);
        	return result;
        } finally {
			guisb.endTransaction();
        }
		
        return result;
    }
	
	/**
	 * Returns true when the server accepts passwd as user's current password (RPC result 0). It
	 * also returns true when the transaction cannot start or the RPC throws, so callers then treat
	 * the password as a duplicate.
	 */
	private boolean isPasswdDuplicated(String user, String passwd) {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(m_issueNode);
		int ret = guisb
				.beginTransaction(0, true, this, XmlNodeStr.GuiVirtualDev_title);
		if (ret != 0)
			return true;
		SANHost sanHost = guisb.getHost();
		NASCheckLocalUserArgs checkPwdArgs = new NASCheckLocalUserArgs(sanHost.getHandle(), user.getBytes(), passwd.getBytes());
		int rtn = 0;
		try {
			rtn = sanHost.getRPCServer()
					.NASConsoleRPCCheckLocalUser_1(checkPwdArgs);
		} catch (Exception rpcex) {
			rpcex.printStackTrace();
		} finally {
			guisb.endTransaction();
		}
		return rtn == 0;
	}

	/**
	 * Sets a new password for an existing local user. Returns true only when the RPC returns 0.
	 */
	private boolean changePasswd(String user, String newPasswd) {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(m_issueNode);
		int ret = guisb.beginTransaction(0, true,
				this, XmlNodeStr.GuiVirtualDev_title);
		if (ret != 0)
			return false;
		SANHost sanHost = guisb.getHost();
		NASChangeLocalUserArgs changeArgs = new NASChangeLocalUserArgs(sanHost.getHandle(), 
			user.getBytes(), newPasswd.getBytes());
		int rtn = 0;
		try {
			rtn = sanHost.getRPCServer()
					.NASConsoleRPCChangeLocalUser_1(changeArgs);
		} catch (Exception rpcex) {
			rpcex.printStackTrace();
			rtn = -1;
		} finally {
			guisb.endTransaction();
		}
		return rtn == 0;
	}
	/**
	 * Created in initUI. m_auditDlg is built on the first Audit click and reused; done() applies
	 * its settings.
	 */
	JButton btnAudit = null;
	NASWindowsAuditDialog m_auditDlg = null;

	/**
	 * Returns null after Cancel, or when done() found the share empty or removed it.
	 */
	public NNASShare getNASShare() {
		return m_ns;
	}
}
