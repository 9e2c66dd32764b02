/*
 * Runs one step of a share-creation wizard and builds one of two forms, chosen in init by whether
 * the NAS config reports Windows share mode. In share mode the user picks full-access, read-only
 * or both, types the matching passwords, and goNext checks them, confirms them and records add,
 * delete or change flags on the CreateShareDataSource. In user mode two tabbed tables list every
 * Windows user and group with a checkbox and a ReadWrite/ReadOnly right, and goNext copies the
 * checked rows into the data source. init must run before refreshData or goNext, since it sets the
 * data source, config and client list the other methods read. goNext returns the next panel's
 * name, or null to keep the wizard on this panel.
 */
package com.rennonix.ipsan.console.wizard.createshare;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.widget.FSJButton;
import com.rennonix.ipsan.console.widget.MultiSelectionCheckBox;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.xmlconfig.NNASConfig;
import com.rennonix.ipsan.xmlconfig.NWindowsClientList;
import com.rennonix.ipsan.xmlconfig.NWindowsGroup;
import com.rennonix.ipsan.xmlconfig.NWindowsGroupList;
import com.rennonix.ipsan.xmlconfig.NWindowsUser;
import com.rennonix.ipsan.xmlconfig.NWindowsUserList;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.text.Document;

/**
 * The panel guides user to assign Windows client to be the owner of the NAS
 * 
 */
public class AssignWindowsClientPanel extends ActionPanel {
	// The data source
	CreateShareDataSource m_shareDataSource;

	Vector			m_WindowsClientsVector = new Vector();
	/**
	 * Both are taken from the data source in init; m_nwcl supplies the users and groups that
	 * initClientList turns into table rows.
	 */
	NNASConfig m_nnc;
	NWindowsClientList m_nwcl;

	// For ShareModeType
	JLabel labPrompt = new JLabel();
	JLabel labReadOnly, labFullAccess;
	JPasswordField tfFullAccess, tfReadOnly;
	JTextArea taPasswdDes = new JTextArea();
	/**
	 * Each flag is true while its password field holds any text, because the document listeners
	 * set it from the document length; init clears it right after placing the mask, so a loaded
	 * share starts as unchanged.
	 */
	boolean faPwdChanged, roPwdChanged;
	JRadioButton fullAccessRB, readOnlyRB, bothRB;
	/**
	 * m_shareModeType always holds one of the last three values; NoneAccess only appears in
	 * m_shareModeTypeOrigianl, for an existing share that has neither user.
	 */
	private static int NoneAccess = -1;
	private static int OnlyFullAccess = 0;
	private static int OnlyReadOnly = 1;
	private static int Both = 2;
	private int m_shareModeType;
	/**
	 * Mask shown in the fields of an existing share; checkPasswdExisted skips its same-password
	 * test when the full-access field still holds it.
	 */
	private static String PASSWORD = "********";
	/**
	 * Mode of the existing share when it was loaded; it is set only when editing, and
	 * processsPasswd compares it with the current mode to pick add, delete and change flags.
	 */
	private int m_shareModeTypeOrigianl;
	/**
	 * Action-map key that links Enter, on both password fields and all three radio buttons, to
	 * doNextAction.
	 */
	String m_EnterKey = "CBSMB_EnterKey";
	DoNextAction doNextAction = null;

	// For User Mode
	// The data needs to be showed is stored in the linked list
	private LinkedList m_userWindowsClients = new LinkedList();
	private LinkedList m_groupWindowsClients = new LinkedList();

	JTabbedPane nasWindowClientTP;

	JTable windowsUserClientTB;
	JTable windowsGroupClientTB;

	WindowsClientsModel windowsUserClientsModel;
	WindowsClientsModel windowsGroupClientsModel;

	/**
	 * Checkbox editors for column 0 of each table; they are created in initUserModeUI and get
	 * their listeners at its end.
	 */
	MultiSelectionCheckBox m_chkboxUserSelection = null;
	MultiSelectionCheckBox m_chkboxGroupSelection = null;
	
	/**
	 * Default constructor
	 */
	public AssignWindowsClientPanel() {
		// The visible form is built in init, once the data source shows which mode applies.
		setPanelDefault();
	}

	/**
	 * Initialize the UI for share mode
	 */
	private void initShareModeUI() {
		// Row index for the GridBag layout; a gridwidth of 0 (REMAINDER) makes a component span
		// the whole row, while a label and its field share one row and only the field's add
		// advances it.
		int row = 0;
  	// Create Instruction label: Set password to create the share
		add(labPrompt, new GridBagConstraints(0, row++, 0, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8,
						30, 0, 0), 0, 8));
		labPrompt.setText(CreateShareStr.lblSetWinPwdinWizard);
		labPrompt.setForeground(getInstructionColor());
		labPrompt.setFont(getInstructionFont());
		
		
		// Password needed radio button panel
		doNextAction = new DoNextAction();
		ButtonGroup sharePwdBG = new ButtonGroup();
		fullAccessRB = new JRadioButton(CreateShareStr.AWC_rbFullAccess);
		// getInputMap() with no argument is the WHEN_FOCUSED map, so Enter goes to the next page
		// only while this button has focus.
		fullAccessRB.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), m_EnterKey);
    fullAccessRB.getActionMap().put(m_EnterKey, doNextAction);
		fullAccessRB.setMnemonic(CreateShareStr.AssignWindowsClientPanel_Mnemonic_fullAccessRB.charAt(0));
		fullAccessRB.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent ae) {
				// The mode is stored before setPasswdState so goNext sees it, and focus moves to
				// the one field this mode needs.
				m_shareModeType = OnlyFullAccess;
				setPasswdState(OnlyFullAccess);
				tfFullAccess.requestFocus();
			}
		});
		readOnlyRB = new JRadioButton(CreateShareStr.AWC_rbReadOnly);
		readOnlyRB.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), m_EnterKey);
		readOnlyRB.getActionMap().put(m_EnterKey, doNextAction);
		readOnlyRB.setMnemonic(CreateShareStr.AssignWindowsClientPanel_Mnemonic_readOnlyRB.charAt(0));
		readOnlyRB.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent ae) {
				m_shareModeType = OnlyReadOnly;
				setPasswdState(OnlyReadOnly);
				tfReadOnly.requestFocus();
			}
		});
		bothRB = new JRadioButton(CreateShareStr.AWC_rbAccordingPasswd);
		bothRB.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), m_EnterKey);
		bothRB.getActionMap().put(m_EnterKey, doNextAction);
		bothRB.setMnemonic(CreateShareStr.AssignWindowsClientPanel_Mnemonic_bothRB.charAt(0));
		bothRB.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent ae) {
				// In Both mode the full-access field is filled first, so focus goes there.
				m_shareModeType = Both;
				setPasswdState(Both);				
				tfFullAccess.requestFocus();
			}
		});
		sharePwdBG.add(fullAccessRB);
		sharePwdBG.add(readOnlyRB);
		sharePwdBG.add(bothRB);
		// Both is the default for a new share; init overrides the selection for an existing share.
		bothRB.setSelected(true);
		m_shareModeType = Both; // default
		add(fullAccessRB, new GridBagConstraints(0, row++, 0, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8,
						40, 0, 5), 0, 0));
		add(readOnlyRB, new GridBagConstraints(0, row++, 0, 1, 0, 0, GridBagConstraints.WEST,
						GridBagConstraints.NONE, new Insets(0, 40, 0, 5), 0, 0));
		add(bothRB, new GridBagConstraints(0, row++, 0, 1, 0, 0, GridBagConstraints.WEST,
			GridBagConstraints.NONE, new Insets(0, 40, 0, 5), 0, 0));

		
		labFullAccess = new JLabel(CreateShareStr.lblPromptFAPasswd);
		labFullAccess.setForeground(getInfoColor());
		labFullAccess.setFont(getInfoFont());
		// The label takes column 0 without advancing row, so the field added next at column 1
		// lands on the same line.
		add(labFullAccess, new GridBagConstraints(0, row, 1, 1, 0, 0,
					GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 40, 0,
							5), 0, 0));

		tfFullAccess = new JPasswordField();
		// weightx 1 gives the field the spare width, and the 200-pixel right inset stops it from
		// reaching the panel edge.
		add(tfFullAccess, new GridBagConstraints(1, row++, 1, 1, 1, 0,
					GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5,
							0, 0, 200), 0, 0));
		Document faPasswdDoc = tfFullAccess.getDocument();
		// Every insert, remove or attribute change recomputes faPwdChanged; typing "ab" sets it
		// true, and deleting both characters sets it false again.
		faPasswdDoc.addDocumentListener(new DocumentListener() {
			private void checkLengthAndSet(DocumentEvent e) {
				Document doc = e.getDocument();
				faPwdChanged = (doc.getLength() != 0);
			}
			public void changedUpdate(DocumentEvent e) {
				checkLengthAndSet(e);
			}
			public void removeUpdate(DocumentEvent e) {
				checkLengthAndSet(e);
			}
			public void insertUpdate(DocumentEvent e) {
				checkLengthAndSet(e);
			}
		});
		tfFullAccess.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), m_EnterKey);
		tfFullAccess.getActionMap().put(m_EnterKey, doNextAction);

		
		labReadOnly = new JLabel(CreateShareStr.lblPromptROPasswd);
		labReadOnly.setForeground(getInfoColor());
		labReadOnly.setFont(getInfoFont());
		add(labReadOnly, new GridBagConstraints(0, row, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,
						40, 0, 5), 0, 0));

		tfReadOnly = new JPasswordField();
		add(tfReadOnly, new GridBagConstraints(1, row++, 1, 1, 1, 0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(
						5, 0, 0, 200), 0, 0));
		Document roPasswdDoc = tfReadOnly.getDocument();
		// Same tracking as the full-access field, here for roPwdChanged.
		roPasswdDoc.addDocumentListener(new DocumentListener() {
			private void checkLengthAndSet(DocumentEvent e) {
				Document doc = e.getDocument();
				roPwdChanged = (doc.getLength() != 0);
			}
			public void changedUpdate(DocumentEvent e) {
				checkLengthAndSet(e);
			}
			public void removeUpdate(DocumentEvent e) {
				checkLengthAndSet(e);
			}
			public void insertUpdate(DocumentEvent e) {
				checkLengthAndSet(e);
			}
		});
		tfReadOnly.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), m_EnterKey);
	    tfReadOnly.getActionMap().put(m_EnterKey, doNextAction);
		
		
		// The helper sets its own text, which the next line replaces with the password
		// explanation; only the styling is kept.
		setTextAreaProperties(taPasswdDes, CommonWizardStr.txtAreaVirtual_Text);
		taPasswdDes.setText(CreateShareStr.txtShareModePwdExplain);
		// weighty 1 lets this area take the spare height, which pushes the click-next label to the
		// bottom.
		add(taPasswdDes, new GridBagConstraints(0, row++, 0, 1, 1, 1,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(
						2, 55, 0, 10), 0, 0));	
				
		
		JLabel lblClickNext = new JLabel();
		lblClickNext.setText(WizardBaseStr.lblClickNext_text);
		add(lblClickNext, new GridBagConstraints(0, row++, 0, 1, 0, 0,
				GridBagConstraints.SOUTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(8, 30, 0, 0), 0, 8));
		lblClickNext.setForeground(getInstructionColor());
		lblClickNext.setFont(getInstructionFont());
	}

	/**
	 * Bound to Enter on the share-mode radio buttons and password fields; the source check ignores
	 * any other component.
	 */
	class DoNextAction extends AbstractAction
	{
	    public void actionPerformed(java.awt.event.ActionEvent e)
	    {
	         Object object = e.getSource();
	         if(object == fullAccessRB || object == readOnlyRB || object == bothRB || object==tfFullAccess || object == tfReadOnly)
	         {
	             doNext();
	         }
	    }
	}
	
	/**
	 * Enables and shows each field only when the mode uses it. For a new share, switching to one
	 * side also clears the other field, and its document listener then resets that side's changed
	 * flag. For an existing share the masked text stays, so changing mode back restores it.
	 */
	private void setPasswdState(int state) {
		labFullAccess.setEnabled(state == OnlyFullAccess || state == Both);
		tfFullAccess.setEnabled(state == OnlyFullAccess || state == Both);
		tfFullAccess.setOpaque(state == OnlyFullAccess || state == Both);
		if (state == OnlyFullAccess && m_shareDataSource.isCreatingNewShare())
			tfReadOnly.setText("");
		labReadOnly.setEnabled(state == OnlyReadOnly || state == Both);
		tfReadOnly.setEnabled(state == OnlyReadOnly || state == Both);
                tfReadOnly.setOpaque(state == OnlyReadOnly || state == Both);
		if (state == OnlyReadOnly && m_shareDataSource.isCreatingNewShare())
			tfFullAccess.setText("");
	}
	
	/**
	 * Tells a WindowsClientsModel whether its rows come from the group list or from the user list.
	 */
	static int USER_CLIENT_TYPE = 0;
	static int GROUP_CLIENT_TYPE = 1;
	/**
	 * The lists are filled first; the models and the header's column classes read rows from them.
	 * The panel and the button panel share one GridBagLayout instance.
	 */
	private void initUserModeUI() {
		initClientList();

		TableColumn column = null;
		GridBagLayout gridbag = new GridBagLayout();
		setLayout(gridbag);

		Insets inset = new Insets(0, 0, 0, 0);
		// Zero insets take away the tabbed pane's own padding around the tables.
		nasWindowClientTP = new JTabbedPane() {
			public Insets getInsets() {
				return new Insets(0,0,0,0);
			}
		};

		windowsUserClientsModel = new WindowsClientsModel(USER_CLIENT_TYPE);
		windowsUserClientTB = new JTable(windowsUserClientsModel);
		windowsUserClientTB.setRowHeight(19);
		windowsUserClientTB.setRowSelectionAllowed(false);
		windowsUserClientTB.setColumnSelectionAllowed(false);
		windowsUserClientTB.setCellSelectionEnabled(false);
		JTableHeader tbHeader = windowsUserClientTB.getTableHeader();
		tbHeader.setReorderingAllowed(false);
		
		// isSelectable returns true for every row, so any user can be checked.
		m_chkboxUserSelection = 
			new MultiSelectionCheckBox(windowsUserClientTB, 0) {
				public boolean isSelectable(int row) {
					return true;
				}
			};
		m_chkboxUserSelection.setBackground(Color.white);

	    column = windowsUserClientTB.getColumnModel().getColumn(0);
		// Column 0 is the selection checkbox; editing it goes through the model's setValueAt,
		// which updates the row and the Next button.
		DefaultCellEditor deCellEditor = new DefaultCellEditor(m_chkboxUserSelection);
		column.setCellEditor(deCellEditor);

		// Column 2 holds the access right. The editor and the renderer get separate combo boxes,
		// because ComboBoxCellRenderer changes its combo's selected index each time it paints a
		// cell.
		column = windowsUserClientTB.getColumnModel().getColumn(2);
		JComboBox comboBoxCE = new JComboBox();
		// These strings must equal the "ReadWrite" default set in initClientList, or the renderer
		// finds no matching item.
		String CreateShareStr_XComboBox_ReadWrite = "ReadWrite";
		String CreateShareStr_XComboBox_ReadOnly = "ReadOnly";
		
		comboBoxCE.addItem(CreateShareStr_XComboBox_ReadWrite);
		comboBoxCE.addItem(CreateShareStr_XComboBox_ReadOnly);
		column.setCellEditor(new DefaultCellEditor(comboBoxCE));
		JComboBox comboBoxCR = new JComboBox();
		comboBoxCR.addItem(CreateShareStr_XComboBox_ReadWrite);
		comboBoxCR.addItem(CreateShareStr_XComboBox_ReadOnly);
		column.setCellRenderer(new ComboBoxCellRenderer(comboBoxCR));
		
		TableColumnModel tcm = windowsUserClientTB.getColumnModel();
		// The checkbox column is fixed at 18 px and the rights column at 110 px; the name column
		// takes the rest of the width.
		tcm.getColumn(0).setMinWidth(18);
		tcm.getColumn(0).setMaxWidth(18);
		tcm.getColumn(2).setMinWidth(110);
		tcm.getColumn(2).setMaxWidth(110);
		nasWindowClientTP.add(CreateShareStr.User_text, new JScrollPane(
				windowsUserClientTB));

		windowsGroupClientsModel = new WindowsClientsModel(GROUP_CLIENT_TYPE);
		windowsGroupClientTB = new JTable(windowsGroupClientsModel);
		windowsGroupClientTB.setRowHeight(19);
		windowsGroupClientTB.setRowSelectionAllowed(false);
		windowsGroupClientTB.setColumnSelectionAllowed(false);
		tbHeader = windowsGroupClientTB.getTableHeader();
		tbHeader.setReorderingAllowed(false);
		
		m_chkboxGroupSelection = 
			new MultiSelectionCheckBox(windowsGroupClientTB, 0) {
				public boolean isSelectable(int row) {
					return true;
				}
			};
		m_chkboxGroupSelection.setBackground(Color.white);
		column = windowsGroupClientTB.getColumnModel().getColumn(0);
		column.setCellEditor(new DefaultCellEditor(m_chkboxGroupSelection));

		column = windowsGroupClientTB.getColumnModel().getColumn(2);
		// The group table reuses the user table's editor and renderer combos.
		column.setCellEditor(new DefaultCellEditor(comboBoxCE));
		column.setCellRenderer(new ComboBoxCellRenderer(comboBoxCR));
		tcm = windowsGroupClientTB.getColumnModel();
		tcm.getColumn(0).setMinWidth(18);
		tcm.getColumn(0).setMaxWidth(18);
		tcm.getColumn(2).setMinWidth(110);
		tcm.getColumn(2).setMaxWidth(110);
		nasWindowClientTP.add(CreateShareStr.Group_text, new JScrollPane(
				windowsGroupClientTB));

		// Row 0 with weights 1,1 lets the tabs fill the panel; the button strip goes in row 1
		// below.
		GBUtil.addControl(this, gridbag, nasWindowClientTP, 0, 0, 1, 1, 1.0,
				1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(10, 10, 10, 10));

		JPanel panButton = new JPanel();
		panButton.setLayout(gridbag);
		FSJButton btnSelectAll = new FSJButton(CreateShareStr.SelectAll_text);
		FSJButton btnDeselectAll = new FSJButton(CreateShareStr.DeSelectAll_text);
		
		GBUtil.addControl(panButton, gridbag, btnSelectAll, 0, 0, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(5, 10, 5, 5));
		
		GBUtil.addControl(panButton, gridbag, btnDeselectAll, 1, 0, 1, 1, 0,
				0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(5, 10, 5, 5));

		// An empty label with weightx 1 soaks up the spare width, so both buttons stay at the
		// left.
		GBUtil.addControl(panButton, gridbag, new JLabel(" "), 2, 0, 1, 1, 1, 0,
				GridBagConstraints.EAST, GridBagConstraints.BOTH, new Insets(
						5, 5, 5, 10));

		btnSelectAll.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent ae) {
				// The visible tab is found by comparing its index with the User tab's index; any
				// other tab is treated as the group tab.
				if(nasWindowClientTP.getSelectedIndex() == 
					nasWindowClientTP.indexOfTab(CreateShareStr.User_text))
					setAllSelection(windowsUserClientTB, true);
				else
					setAllSelection(windowsGroupClientTB, true);
			}
		});
	
		btnDeselectAll.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent ae) {
				if(nasWindowClientTP.getSelectedIndex() == 
					nasWindowClientTP.indexOfTab(CreateShareStr.User_text))
					setAllSelection(windowsUserClientTB, false);
				else
					setAllSelection(windowsGroupClientTB, false);
			}
		});
		

		GBUtil.addControl(this, gridbag, panButton, 0, 1, 1, 1, 1, 0,
				GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL,
				inset);

		// Listeners are attached only after both checkbox editors are installed on their tables.
		m_chkboxUserSelection.addMultiSelectionListener();
		m_chkboxGroupSelection.addMultiSelectionListener();
	}

	/**
	 * Writes the flag into column 0 of every row through table.setValueAt, which reaches the model
	 * and sets each row's selected field. It only affects the visible tab, so after Deselect All,
	 * Next stays enabled if the other tab still has a checked row.
	 */
	private void setAllSelection(JTable table, boolean b) {
		int size = table.getRowCount();
		Boolean value = new Boolean(b);
		for(int i = 0 ; i < size ; i++) {
			table.setValueAt(value, i, 0);
		}
		table.repaint();

		m_controller.getWizardDialog().enableNext(
				withWindowsClientAssigned());
	}
	
	/**
	 * Each user and then each group becomes a row with the right "ReadWrite" and a ClientIsUser or
	 * ClientIsGroup tag, in the order the enumerations return them.
	 */
	private void initClientList() {
		NWindowsUserList nwul = m_nwcl.getWindowsUserList();
		Enumeration winUsersEnu = nwul.enumerateWindowsUsers();
		NWindowsUser nwu = null;
		while(winUsersEnu.hasMoreElements()) {
			nwu = (NWindowsUser)winUsersEnu.nextElement();
			NameWithPermission nwp = 
				new NameWithPermission(nwu, "ReadWrite", ClientIsUser);
			m_userWindowsClients.add(nwp);
		}
		
		NWindowsGroupList nwgl = m_nwcl.getWindowsGroupList();
		Enumeration winGroupssEnu = nwgl.enumerateWindowsGroups();
		NWindowsGroup nwg = null;
		while(winGroupssEnu.hasMoreElements()) {
			nwg = (NWindowsGroup)winGroupssEnu.nextElement();
			NameWithPermission nwp = 
				new NameWithPermission(nwg, "ReadWrite", ClientIsGroup);
			m_groupWindowsClients.add(nwp);
		}
	}
	
	/**
	 * Has header
	 */
	public boolean hasHeader() {
		return true;
	}

	/**
	 * Heading text
	 */
	public String getHeading() {
		return CreateShareStr.AssignWinClient_Heading;
	}

	/**
	 * SubHeading text
	 */
	public String getSubHeading() {
		return CreateShareStr.AssignWinClient_SubHeading;
	}

	/**
	 * Get icon name
	 */
	public String getIconName() {
		return null;
	}

	/**
	 * Initialize panel
	 */
	public void init(WizardController theController) {
		// super.init runs before m_controller is read on the next line.
		super.init(theController);

		m_shareDataSource = (CreateShareDataSource) m_controller
				.getDataSource();
		m_nnc = m_shareDataSource.getNNASConfig();
		m_nwcl = m_shareDataSource.getNWindowsClientList();
    
		if (m_nnc.isWindowsShareMode()) {
			initShareModeUI();
			// For an existing share the mode comes from which XML IDs are not -1. For example, rw
			// 5 and ro -1 give OnlyFullAccess; -1 for both shows Both but records NoneAccess as
			// the original, so processsPasswd adds users.
			if (!m_shareDataSource.isCreatingNewShare()) {
				int rwUser = m_shareDataSource.getWriteUserXmlID();
				int roUser = m_shareDataSource.getReadUserXmlID();

				// If exist rw and ro user, set the rb be both
				if (rwUser != -1  && roUser != -1) {
					m_shareModeType = Both;
					m_shareModeTypeOrigianl = Both;
					// setText fires the document listener, which sets the flag true, so the flag
					// is cleared afterwards; this order makes the mask count as unchanged.
					tfFullAccess.setText(PASSWORD);
					faPwdChanged = false;
					tfReadOnly.setText(PASSWORD);
					roPwdChanged = false;
					bothRB.setSelected(true);
				} else if (rwUser != -1 && roUser == -1) {
					m_shareModeType = OnlyFullAccess;
					m_shareModeTypeOrigianl = OnlyFullAccess;
					tfFullAccess.setText(PASSWORD);
					faPwdChanged = false;
					fullAccessRB.setSelected(true);
				} else if (rwUser == -1 && roUser != -1) {
					m_shareModeType = OnlyReadOnly;
					m_shareModeTypeOrigianl = m_shareModeType;
					tfReadOnly.setText(PASSWORD);
					roPwdChanged =false;
					readOnlyRB.setSelected(true);
				} else {
					m_shareModeType = Both;
					m_shareModeTypeOrigianl = NoneAccess;
				}
          
				// Applies the loaded mode to the fields; a new share keeps the default Both with
				// both fields enabled.
				setPasswdState(m_shareModeType);
			}				
		} else {
			initUserModeUI();
		}
	}

	/**
	 * Refresh data on panel
	 */
	public void refreshData(boolean bBackward) {
		// Only runs when arriving going forward. Share mode focuses the password field for a new
		// share, or the first radio button when editing. User mode updates Next from the current
		// checks.
		super.refreshData(bBackward);
		if (!bBackward) {
			if (m_nnc.isWindowsShareMode()) {
				if (m_shareDataSource.isCreatingNewShare())
					tfFullAccess.requestFocus();
				else
					fullAccessRB.requestFocus();
			} else {
				m_controller.getWizardDialog().enableNext(
						withWindowsClientAssigned());	
			}
		}
	}

	/**
	 * Get name of panel
	 */
	public String getName() {
		return "AssignWindowsClientPanel";
	}

	/**
	 * Get name of previous panel in wizard
	 */
	public String goBack() {
		return "WindowsShareSettingPanel";
	}

	/**
	 * Returns "AssignNFSClientPanel" when the input passes, or null after showing a warning so the
	 * wizard stays here.
	 */
	public String goNext() {		
		if (m_nnc.isWindowsShareMode()) {
			if (m_shareDataSource.isCreatingNewShare()) {
				// The UID count is checked first, since Both needs two free IDs and the others
				// need one.
				if (!checkUIDAvailable())
					return null;
          
				// Drops text typed into the field the chosen mode does not use. For example, in
				// OnlyFullAccess any read-only text is cleared, so it is neither checked nor
				// confirmed.
				if (m_shareModeType == OnlyFullAccess && roPwdChanged) {
					tfReadOnly.setText("");
					roPwdChanged = false;
				} else if (m_shareModeType == OnlyReadOnly && faPwdChanged) {
					tfFullAccess.setText("");
					faPwdChanged = false;
				}
          
				// Edited passwords must be present and then confirmed; with nothing edited only
				// the presence check runs. That check still fails on an empty required field.
				if (faPwdChanged || roPwdChanged) {
					if (!checkPasswdExisted())
						return null;
          
					if (!confirmSharePasswd())
						return null;
				} else if (!checkPasswdExisted())
					return null;
			} else { 
				// An existing share goes through processsPasswd, which also works out the user
				// add, delete and change flags.
				if (!processsPasswd())
					return null;
			}
		} else {
			// The data source is cleared and refilled with every checked user, then every checked
			// group, before the limits are checked, so it holds this selection even when null is
			// returned.
			m_shareDataSource.removeAllWindowsClient();
			boolean assignedToClient = false;	
			int assignment = 0;	
			for (int i = 0; i< m_userWindowsClients.size(); i++) {
				NameWithPermission nwp = (NameWithPermission) m_userWindowsClients.get(i);
				if (nwp.selected) {
					m_shareDataSource.addWindowsClient(nwp);
					assignedToClient = true;
					assignment++;
				}
			}
			for (int i = 0; i< m_groupWindowsClients.size(); i++) {
				NameWithPermission nwp = (NameWithPermission) m_groupWindowsClients.get(i);
				if (nwp.selected) {
					m_shareDataSource.addWindowsClient(nwp);
					assignedToClient = true;
					assignment++;
				}
			}	
	        
			// More than 100 checked entries in total are rejected; for example, 60 users and 41
			// groups give 101.
			if (assignment > 100) {
				JOptionPane.showMessageDialog(m_controller.getWizardDialog(),
						CreateShareStr.AWC_tooManySelectedUsers_text,
						CreateShareStr.NormalDialog_title,
						JOptionPane.ERROR_MESSAGE);			
				return null;
			}
			
			if (!assignedToClient) {
				JOptionPane.showMessageDialog(m_controller.getWizardDialog(),
						CreateShareStr.AWC_warnNotAssignedToWinClient,
						CreateShareStr.NormalDialog_title,
						JOptionPane.WARNING_MESSAGE);
				return null;
			}				
		}
		return "AssignNFSClientPanel";
	}

	/**
	 * Runs the presence check, then the confirmation dialog, then maps the loaded-to-current mode
	 * change onto data-source flags. For example, OnlyFullAccess changed to OnlyReadOnly deletes
	 * the write user and adds a read user. Returns false, leaving the wizard on this page, at the
	 * first failed step.
	 */
	private boolean processsPasswd() {
		// Check password existed
		if (!checkPasswdExisted())
			return false;

		// Check password confirmed
		if (!confirmSharePasswd())
			return false;
	
		// share mode change
		if (m_shareModeTypeOrigianl != m_shareModeType) {
			// The share had no users, so every user the new mode needs is added.
			if (m_shareModeTypeOrigianl == NoneAccess) {
				if (m_shareModeType == OnlyFullAccess)
					m_shareDataSource.setAddWriteUser(true);
				else if (m_shareModeType == OnlyReadOnly)
					m_shareDataSource.setAddReadUser(true);
				else if (m_shareModeType == Both) {
					m_shareDataSource.setAddWriteUser(true);
					m_shareDataSource.setAddReadUser(true);
				}	
			} else if (m_shareModeTypeOrigianl == OnlyFullAccess) {
				if (m_shareModeType == OnlyReadOnly) {
					m_shareDataSource.setDeleteWriteUser(true);
					m_shareDataSource.setAddReadUser(true);
				} else if (m_shareModeType == Both) {
					// Adding a read-only user next to the existing write user: the new read-only
					// password is tested with isPasswdDuplicated against the write user's name,
					// and a match stops the step.
					char[] roPwd = tfReadOnly.getPassword();
					String roPwdStr = new String(roPwd);
		          
					if (m_shareDataSource.isPasswdDuplicated
						(m_shareDataSource.getShareModeWriteUserName(), roPwdStr)) {
						JOptionPane.showMessageDialog(this, 
								CreateShareStr.AWC_WarnReadonlyPasswordConflict_text, 
								CreateShareStr.NormalDialog_title, 
								JOptionPane.WARNING_MESSAGE);
						return false;
					}

					m_shareDataSource.setAddReadUser(true);
					// The kept write user is changed only if its field was edited, that is, no
					// longer holding just the mask.
					if (faPwdChanged)
						m_shareDataSource.setChangeWriteUser(true);
				}
			} else if (m_shareModeTypeOrigianl == OnlyReadOnly) {
				if (m_shareModeType == OnlyFullAccess) {
					m_shareDataSource.setDeleteReadUser(true);
					m_shareDataSource.setAddWriteUser(true);
				} else if (m_shareModeType == Both) {
					// Same duplicate test the other way round: the new full-access password is
					// checked against the existing read user.
					char[] faPwd = tfFullAccess.getPassword();
					String faPwdStr = new String(faPwd);
					
					if (m_shareDataSource.isPasswdDuplicated
						(m_shareDataSource.
								getShareModeReadUserName(), faPwdStr)) {
						JOptionPane.showMessageDialog(this, 
								CreateShareStr.AWD_WarnFullAccessPasswordConflict_text, 
								CreateShareStr.NormalDialog_title, 
								JOptionPane.WARNING_MESSAGE);
						return false;
					}

					m_shareDataSource.setAddWriteUser(true);
					if (roPwdChanged) 
						m_shareDataSource.setChangeReadUser(true);
				}
			} else if (m_shareModeTypeOrigianl == Both) {	
				// Going from Both to one side deletes the other user; the kept one changes only if
				// its field was edited.
				if (m_shareModeType == OnlyFullAccess) {
					m_shareDataSource.setDeleteReadUser(true);
					if (faPwdChanged)
						m_shareDataSource.setChangeWriteUser(true);
				} else if (m_shareModeType == OnlyReadOnly) {
					m_shareDataSource.setDeleteWriteUser(true);
					if (roPwdChanged)
						m_shareDataSource.setChangeReadUser(true);
				}
			}
		} else if (m_shareModeType == Both) {
			if (faPwdChanged)
				m_shareDataSource.setChangeWriteUser(true);
			if (roPwdChanged)
				m_shareDataSource.setChangeReadUser(true);
		} else if (m_shareModeType == OnlyFullAccess) {
			if (faPwdChanged)
				m_shareDataSource.setChangeWriteUser(true);
		} else if (m_shareModeType == OnlyReadOnly) {
			if (roPwdChanged)
				m_shareDataSource.setChangeReadUser(true);
	  	}
		
		return true;
	}

	/**
	 * Both needs two free UIDs and the single modes need one; for example, a count of 1 with Both
	 * shows the warning and returns false.
	 */
	private boolean checkUIDAvailable() {
		boolean enough;

		int count = m_nnc.getAvailableUIDCount();

		if (m_shareModeType == Both) {
			if (count >= 2) {
				enough = true;
			} else {
				enough = false;
			}
		} else {
			if (count >= 1) {
				enough = true;
			} else {
				enough = false;
			}
		}
	
		if (!enough) {
			JOptionPane.showMessageDialog(m_controller.getWizardDialog(),
				CreateShareStr.AWC_warnUIDNotEnough,
				CreateShareStr.NormalDialog_title, 
				JOptionPane.WARNING_MESSAGE);
		}
 
		return enough;
	}

	/**
	 * Returns true at once when neither field was edited. Otherwise a dialog asks to confirm the
	 * edited passwords; if it is not finished, focus goes back to a field and false is returned.
	 * Confirmed passwords are stored in the data source, and for a new share the flags are
	 * cleared, so a later Next runs only the presence check.
	 */
	private boolean confirmSharePasswd() {
		if (!faPwdChanged && !roPwdChanged)
			return true;
	
		ConfirmPasswdDialog confirmDg = new ConfirmPasswdDialog(m_controller.getWizardDialog(), 
			tfFullAccess.getPassword(), tfReadOnly.getPassword(), 
			faPwdChanged, roPwdChanged);
		confirmDg.setVisible(true);
		if (!confirmDg.isFinishedConfirmed()) {
			if (m_shareModeType == OnlyReadOnly)
				tfReadOnly.requestFocus();
				else
					tfFullAccess.requestFocus();
			return false;
		}
 
		// Each password is stored only if the dialog reports that field as confirmed.
		if (faPwdChanged) {
			if (confirmDg.isFAPwdConfirmed()) {
				m_shareDataSource.setShareFAPwd(tfFullAccess.getPassword());
				if (m_shareDataSource.isCreatingNewShare())
					faPwdChanged = false;
			}
		}
          
		if (roPwdChanged) {
			if (confirmDg.isROPwdConfirmed()) {
				m_shareDataSource.setShareROPwd(tfReadOnly.getPassword());
				if (m_shareDataSource.isCreatingNewShare())
					roPwdChanged = false;
			}
		}
	
		return true;
	}

	/**
	 * Fields the mode needs must not be empty. In Both mode, passwords equal when case is ignored
	 * are refused, such as "Abc" and "abc", unless the full-access text is exactly the mask, as in
	 * an unedited existing share.
	 */
	private boolean checkPasswdExisted() {
		char[] faPwd = tfFullAccess.getPassword();
		char[] roPwd = tfReadOnly.getPassword();
		String faPwdStr = new String(faPwd);
		String roPwdStr = new String(roPwd);
		
		if ((m_shareModeType == OnlyFullAccess || m_shareModeType == Both)	&&			
			faPwd.length == 0) {
				JOptionPane.showMessageDialog(this,
						CreateShareStr.AWC_warnFullAccessPwd,
						CreateShareStr.NormalDialog_title, 
						JOptionPane.WARNING_MESSAGE);
				tfFullAccess.requestFocus();
				return false;
		}

		if ((m_shareModeType == OnlyReadOnly || m_shareModeType == Both) &&
			roPwd.length == 0) {
				JOptionPane.showMessageDialog(this,
						CreateShareStr.AWC_warnReadOnlyPwd,
						CreateShareStr.NormalDialog_title, 
						JOptionPane.WARNING_MESSAGE);
				tfReadOnly.requestFocus();
				return false;
		}
	
		if ((m_shareModeType == Both)
	 		&& faPwdStr.compareToIgnoreCase(roPwdStr) == 0 && faPwdStr.compareTo(PASSWORD) != 0) {
			JOptionPane.showMessageDialog(this, 
					CreateShareStr.AWC_warnSamePasswd,
					CreateShareStr.NormalDialog_title, 
					JOptionPane.WARNING_MESSAGE);
			tfReadOnly.requestFocus();
			return false;
		}
    
		return true;
	}
  
	public String getText4Back() {
		return WizardBaseStr.btnBack_text;
	}

	public String getText4Next() {
		return WizardBaseStr.btnNext_text;
	}
  
	/**
	 * The third wizard button on this page is labelled as Cancel.
	 */
	public String getText4Final() {
		return WizardBaseStr.btnCancel_text;
	}
  
  
	/**
	 * set the property of text area
	 */
	private void setTextAreaProperties(JTextArea txtArea, String strText) {
		txtArea.setFont(getInstructionFont());
		txtArea.setText(strText);
		txtArea.setForeground(getInstructionColor());
		txtArea.setEditable(false);
		txtArea.setOpaque(false);
		txtArea.setDisabledTextColor(getInstructionColor());
		txtArea.setEnabled(false);
		txtArea.setSelectionColor(getBackground());
		txtArea.setSelectedTextColor(getInstructionColor());
		txtArea.setLineWrap(true);
		txtArea.setWrapStyleWord(true);
	}
	
	/**
	 * Table model over either the user or the group list. It has three columns: a Boolean selected
	 * flag, the client name and the right string. It reads the live list on every call and keeps
	 * no copy.
	 */
	class WindowsClientsModel extends AbstractTableModel {
		String[] columnName = {
			CreateShareStr.columnWinTBSelect, 
			CreateShareStr.columnWinTBName, 
			CreateShareStr.columnWinTBRight};
		int m_clientType = AssignWindowsClientPanel.USER_CLIENT_TYPE;
		
		public WindowsClientsModel(int type) {
			m_clientType = type;
		}
		public String getColumnName(int col) {
			return columnName[col];
		}

		public int getColumnCount() {
			return columnName.length;
		}

		public int getRowCount() {
			if(m_clientType == AssignWindowsClientPanel.GROUP_CLIENT_TYPE)
				return m_groupWindowsClients == null ? 0 : m_groupWindowsClients
					.size();
			else
				return m_userWindowsClients == null ? 0 : m_userWindowsClients
					.size();
		}

		/**
		 * Column 0 wraps the selected flag, column 1 is the client name, and any other column
		 * returns the right string.
		 */
		public Object getValueAt(int row, int col) {
			NameWithPermission nwp = null;
			if(m_clientType == AssignWindowsClientPanel.GROUP_CLIENT_TYPE)
				nwp = 
					(NameWithPermission)m_groupWindowsClients.get(row);
			else
				nwp = 
					(NameWithPermission) m_userWindowsClients.get(row);
			if(col == 0)
				return new Boolean(nwp.selected);
			else if(col == 1)
				return nwp.getClientName();
			else
				return nwp.right;
		}
		
		/**
		 * AbstractTableModel's setValueAt does nothing, so the row object is updated here. A
		 * checkbox change also updates Next, and column 2 stores the chosen right; column 1 is
		 * never edited.
		 */
		public void setValueAt(Object value, int row, int col) {
			super.setValueAt(value, row, col);
			NameWithPermission nwp = null;
			if(m_clientType == AssignWindowsClientPanel.GROUP_CLIENT_TYPE)
				nwp = 
					(NameWithPermission)m_groupWindowsClients.get(row);
			else
				nwp = 
					(NameWithPermission) m_userWindowsClients.get(row);
			if(col == 0) {
				nwp.selected = ((Boolean)value).booleanValue();
	            m_controller.getWizardDialog().enableNext(withWindowsClientAssigned());
			} else if (col == 2) {
				nwp.right = (String) value;	
			}
		}

		/**
		 * Only the name column is read-only; the checkbox and the right can be edited.
		 */
		public boolean isCellEditable(int row, int col) {
			if (col == 1) {
				return false;
			} else {
				return true;
			}
		}

		/**
		 * The class comes from row 0's value, so column 0 reports Boolean and JTable draws it as a
		 * checkbox.
		 */
		public Class getColumnClass(int c) {
			return getValueAt(0, c).getClass();
		}
	}
	
	/**
	 * Combo-based editor whose value is the selected item as a String; it sets a white background
	 * unless Global.hasSetBackgroundBug is set.
	 */
	class ClientAccessCellEditor extends DefaultCellEditor {
		JComboBox m_cboClientAccess = null;

		public ClientAccessCellEditor(JComboBox comboBox) {
			super(comboBox);
			m_cboClientAccess = comboBox;
			
			if (!Global.hasSetBackgroundBug) {
				m_cboClientAccess.setBackground(Color.white);
			}
		}

		public Object getCellEditorValue() {
			String strNewAccess = (String) m_cboClientAccess.getSelectedItem();
			return strNewAccess;
		}
	}
	
	/**
	 * Paints a cell by selecting the combo item equal to the cell's string and returning the
	 * shared combo itself. If no item matches, the combo keeps its previous selection. With a null
	 * combo it falls back to the plain label renderer.
	 */
	public class ComboBoxCellRenderer extends
			javax.swing.table.DefaultTableCellRenderer {
		JComboBox m_cbo = null;

		public ComboBoxCellRenderer(JComboBox cbo) {
			m_cbo = cbo;
		}

		public java.awt.Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus,
				int row, int column) {
			if (m_cbo == null) {
				return super.getTableCellRendererComponent(table, value,
						isSelected, hasFocus, row, column);
			}

			String strValue = (String) value;

			for (int i = 0; i < m_cbo.getItemCount(); i++) {
				String s = (String) m_cbo.getItemAt(i);
				if (strValue.equals(s)) {
					m_cbo.setSelectedIndex(i);
					break;
				}
			}

			m_cbo.setFont(table.getFont());
			return m_cbo;
		}
	}

	/**
	 * Tags set on NameWithPermission rows in initClientList; WindowsClientRender reads them to
	 * colour groups.
	 */
	private static int ClientIsUser = 1;
	private static int ClientIsGroup = 2;
	/**
	 * Expects each cell value to be a NameWithPermission and draws its name, in blue for groups
	 * and in black otherwise.
	 */
	class WindowsClientRender extends DefaultTableCellRenderer {
		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus,
				int row, int column) {
			NameWithPermission nwp = (NameWithPermission) value;
			if(nwp.attribute == ClientIsGroup)
				setForeground(Color.blue);
			else
				setForeground(Color.black);
			return super.getTableCellRendererComponent(table,
					nwp.getClientName(), isSelected, hasFocus, row, column);
		}
	}

	/**
	 * Returns true at the first checked user or group and false when none is checked; its result
	 * enables or disables Next.
	 */
	private boolean withWindowsClientAssigned() {
	    for (int i = 0; i< m_userWindowsClients.size(); i++) {
	    	NameWithPermission nwp = (NameWithPermission) m_userWindowsClients.get(i);
	        if (nwp.selected) {
		        return true;
	        }
	    }
	    for (int i = 0; i< m_groupWindowsClients.size(); i++) {
	    	NameWithPermission nwp = (NameWithPermission) m_groupWindowsClients.get(i);
	        if (nwp.selected) {
		        return true;
	        }
	    }
	        
		return false;
	}  
}
