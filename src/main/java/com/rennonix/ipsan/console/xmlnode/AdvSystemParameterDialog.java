/*
 * Shows a modal dialog for viewing and changing server environment variables (user mode) and
 * kernel-mode commands, and for sending the whole list back over RPC. refreshParameters fills
 * m_vectParameterList with ten-element entries, from the server when Global.isRemoteXML is set and
 * otherwise from six fixed entries. updateParameterTable splits those entries by mode into two
 * seven-element row vectors, and the radio buttons choose which vector the DataTable shows. Cell
 * edits arrive in tableChanged, which copies them into the shown row and recomputes that row's
 * changed flag against its master entry; isDirty over both vectors then enables OK and Apply.
 * After validateValues passes, applyChangesToServer copies the rows back into the master list and
 * sends every entry inside a transaction.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.ConsoleFrame;
import com.rennonix.ipsan.console.accessiblity.AccessibilityPackage;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.widget.FSDirectionButton;
import com.rennonix.ipsan.console.widget.FSJButton;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.FSJSpinner;
import com.rennonix.ipsan.console.widget.MultiSelectionCheckBox;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.rpc.EnvVariables;
import com.rennonix.ipsan.rpc.GetEnvVariablesRes;
import com.rennonix.ipsan.rpc.SANConsoleRPC;
import com.rennonix.ipsan.rpc.SetEnvVariablesArgs;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.rpc.RPCException;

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
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.plaf.basic.BasicArrowButton;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * The dialog registers itself as the listener of its table model, so every edit of the Enabled,
 * Value or Permanent cell reaches tableChanged. The nested dialogs, renderers and editors read the
 * outer fields directly, including m_accPkg, the bevel borders and the row vectors.
 */
public class AdvSystemParameterDialog extends FSJDialog implements
		TableModelListener {
	static final int SMALL_ICON_WIDTH = 8;
	static final int SMALL_ICON_HEIGHT = 8;
	/**
	 * Display column indices. PARAMETER_CHANGED (6) is one past the six declared columns and holds
	 * each row's modified flag, which the name renderer and isDirty read.
	 */
	static final int PARAMETER_ENABLED_COL = 0;
	static final int PARAMETER_NAME_COL = 1;
	static final int PARAMETER_VALUE_COL = 2;
	static final int PARAMETER_DEFAULT_COL = 3;
	static final int PARAMETER_PERMANENT_COL = 4;
	static final int PARAMETER_DESCRIPTION_COL = 5;
	static final int PARAMETER_CHANGED = 6;
	/**
	 * Element positions inside a ten-element master entry. Positions 0 to 5 equal the display
	 * column numbers above, so code such as addTableEntry, deleteSelected and addParameter uses
	 * either set of constants on either kind of vector.
	 */
	static final int PRM_ENABLED_IDX = 0;
	static final int PRM_NAME_IDX = 1;
	static final int PRM_VALUE_IDX = 2;
	static final int PRM_DEFAULT_IDX = 3;
	static final int PRM_PERMANENT_IDX = 4;
	static final int PRM_DESCRIPTION_IDX = 5;
	static final int PRM_MODE_IDX = 6;
	static final int PRM_KERNEL_CMD_IDX = 7;
	static final int PRM_KERNEL_FILE_IDX = 8;
	static final int USER_ADDED_IDX = 9;
	/**
	 * Mode values stored at PRM_MODE_IDX and compared with the server's envVar.type. Several
	 * branches test only for USER_MODE_TABLE, so any other value is treated as kernel mode.
	 */
	static final int USER_MODE_TABLE = 0;
	static final int KERNEL_MODE_TABLE = 1;
	static final int DEFAULT_MARGIN = 20;
	static final int TEXTFIELD_WIDTH = 50;
	/**
	 * Column count given to every text field of AddSysEnvVarDialog, which fixes their preferred
	 * width.
	 */
	static final int TEXT_FIELD_COL = 30;

	JLabel lblSubTitle = new JLabel();
	JLabel lblTableInfo = new JLabel();
	DataTableColumns columnsAdvSysPrm = null;
	DataTable tableParameters = null;
	Color selectionBk_hasFocus = null;
	Color selectionBk_hasNoFocus = null;
	FSDirectionButton btnDetail = null;
	ParameterNameCellRenderer parameterNameCellRenderer = null;
	DataTable.ButtonCellRenderer detailCellRenderer = null;
	OptAction lOptAction = null;

	private Frame m_owner = null;
	/**
	 * Supplies the host handle, the RPC server and the begin/end transaction calls used when
	 * loading and saving.
	 */
	private GuiSANBridge m_guisb = null;

	JRadioButton m_userModeRB = new JRadioButton(
			XmlNodeStr.AdvSystemParameter_UserModeRB_text);
	JRadioButton m_kernelModeRB = new JRadioButton(
			XmlNodeStr.AdvSystemParameter_KernelModeRB_text);

	/**
	 * Master list of ten-element entries for both modes, in the order the server returned them;
	 * this order is also the order of the array sent back on save.
	 */
	Vector m_vectParameterList = new Vector();
	/**
	 * Seven-element display rows for user-mode variables and for kernel commands. A row is matched
	 * to its master entry by mode and name, not by position.
	 */
	Vector m_vectUserModeTable = new Vector();
	Vector m_vectKernelModeTable = new Vector();

	JCheckBox m_chkboxPermanentValue = new JCheckBox();
	MultiSelectionCheckBox m_chkboxPermanent = null;
	SelectionCellEditor cellEditorPermanent = null;
	DataTable.SelectionCellRenderer cellRendererPermanent = null;

	JCheckBox m_chkboxEnabledValue = new JCheckBox();
	MultiSelectionCheckBox m_chkboxEnabled = null;
	SelectionCellEditor cellEditorEnabled = null;
	DataTable.SelectionCellRenderer cellRendererEnabled = null;

	private ButtonGroup m_btnGrpMode = new ButtonGroup();

	Color m_infoColor = null;
	Font m_infoFont = null;
	Color m_instructionColor = null;
	Font m_instructionFont = null;

	JButton m_btnAdd = new JButton();
	JButton m_btnDelete = new JButton();
	FSJButton m_btnOK = null;
	FSJButton m_btnApply = null;
	FSJButton m_btnRefresh = null;
	FSJButton m_btnDefault = null;
	TableModel m_tableModel = null;
	/**
	 * When true, isDirty reports changes even if no row is flagged. Adding, deleting and a failed
	 * save set it; a full refresh and a successful save clear it.
	 */
	boolean m_bParameterDeletedAdded = false;

	/**
	 * Set to true only on the OK path after a save that leaves nothing dirty; Cancel sets it to
	 * false.
	 */
	boolean bOk = false;

	BevelBorder bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED);
	BevelBorder bevelBorderRaised = new BevelBorder(BevelBorder.RAISED);
	ListSelectionModel m_tableSM = null;
	JTextArea m_taWarning = new JTextArea();

	AccessibilityPackage m_accPkg;

	/**
	 * Builds the title, the mode radio buttons, the table and the button row, wires every
	 * listener, and then loads the data through initParameterListTable. Global.frame is cast to
	 * ConsoleFrame to get the colour scheme, so it must already hold a ConsoleFrame when the
	 * dialog is built.
	 */
	public AdvSystemParameterDialog(Frame owner, GuiSANBridge guisb) {
		super(owner, XmlNodeStr.AdvSystemParameter_title);
		m_accPkg = ((ConsoleFrame) Global.frame).getAccessibilityPackage();

		m_owner = owner;
		m_guisb = guisb;

		setModal(true);
		getContentPane().setLayout(new BorderLayout());

		JPanel titlePanel = new JPanel() {
			public java.awt.Insets getInsets() {
				return new java.awt.Insets(5, 20, 5, 20);
			}
		};
		titlePanel.setLayout(new BorderLayout());
		titlePanel.setOpaque(true);
		titlePanel.setBackground(m_accPkg.getDialogTitleBackgroundColor());
		titlePanel.setBorder(BorderFactory.createEtchedBorder());
		JLabel title = new JLabel(XmlNodeStr.AdvSystemParameter_subtitle);
		titlePanel.add(title, BorderLayout.CENTER);
		getContentPane().add(titlePanel, BorderLayout.NORTH);

		JPanel basePanel = new JPanel() {
			public java.awt.Insets getInsets() {
				return new java.awt.Insets(15, 15, 15, 15);
			}
		};
		basePanel.setOpaque(false);
		basePanel.setBorder(BorderFactory.createEtchedBorder());
		basePanel.setLayout(new GridBagLayout());

		int row = 0;
		// User mode starts selected. getTableType and getTable read this radio button, and
		// initParameterListTable first shows the user-mode vector, so the two stay in step.
		m_userModeRB.setSelected(true);
		m_userModeRB.setFont(getInfoFont());
		m_kernelModeRB.setFont(getInfoFont());
		basePanel.add(m_userModeRB, new GridBagConstraints(0, row, 1, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 20, 5, 10), 0, 0));
		basePanel.add(m_kernelModeRB, new GridBagConstraints(1, row++, 1, 1,
				0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 10, 5, 10), 0, 0));

		lblTableInfo
				.setText(XmlNodeStr.AdvSystemParameter_TableInstruction_text);
		// A gridwidth of 0 is GridBagConstraints.REMAINDER, so the label and the table below it
		// span to the end of their rows.
		basePanel.add(lblTableInfo, new GridBagConstraints(0, row++, 0, 1,
				1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(8, 20, 0, 0), 0, 0));

		lblTableInfo.setForeground(getInstructionColor());
		lblTableInfo.setFont(getInfoFont());

		// column arguments: title, class, alignment, min width, max width
		columnsAdvSysPrm = new DataTableColumns();
		// Columns must be added in this order, because the PARAMETER_* constants address cells by
		// position.
		columnsAdvSysPrm.addColumn(XmlNodeStr.AdvSystemParameter_EnabledCol_text,
				Boolean.class, 2, 70, 70);
		columnsAdvSysPrm.addColumn(XmlNodeStr.AdvSystemParameter_EnvVariableCol_text,
				String.class, 0, 150, 150);
		columnsAdvSysPrm.addColumn(XmlNodeStr.AdvSystemParameter_ValueCol_text,
				String.class, 4, 150, 150);
		columnsAdvSysPrm.addColumn(XmlNodeStr.AdvSystemParameter_DefaultCol_text,
				String.class, 0, 150, 150);
		columnsAdvSysPrm.addColumn(XmlNodeStr.AdvSystemParameter_PermanentCol_text,
				Boolean.class, 2, 85, 85);
		columnsAdvSysPrm.addColumn(XmlNodeStr.AdvSystemParameter_DescriptionCol_text,
				Integer.class, 3, 75, 75);

		DataTableInfo tableAdvSysPrm = new DataTableInfo(new Dimension(540,
				120), 4, 1, columnsAdvSysPrm, 0);

		tableParameters = new DataTable(tableAdvSysPrm);
		tableParameters.setBorder(new BevelBorder(BevelBorder.LOWERED));

		JScrollPane spaneAdvSysPrm = new JScrollPane(tableParameters);
		basePanel.add(spaneAdvSysPrm, new GridBagConstraints(0, row++, 0, 1,
				1.0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.BOTH, new Insets(2, 20, 0, 20), 0, 0));

		// isSelectable is overridden to return true, so no row is excluded from the Permanent
		// checkbox's multi-selection; the Enabled checkbox below follows the same pattern.
		m_chkboxPermanent = new MultiSelectionCheckBox(tableParameters,
				PARAMETER_PERMANENT_COL) {
			public boolean isSelectable(int row) {
				return true;
			}
		};
		m_chkboxPermanent.setBackground(m_accPkg.getDataTableBackgroundColor());
		cellEditorPermanent = new SelectionCellEditor(m_chkboxPermanent);
		m_chkboxPermanent.addMultiSelectionListener();
		tableParameters.setColumnRenderer(PARAMETER_PERMANENT_COL, null);

		m_chkboxEnabled = new MultiSelectionCheckBox(tableParameters,
				PARAMETER_ENABLED_COL) {
			public boolean isSelectable(int row) {
				return true;
			}
		};
		m_chkboxEnabled.setBackground(m_accPkg.getDialogBackgroundColor());
		cellEditorEnabled = new SelectionCellEditor(m_chkboxEnabled);
		m_chkboxEnabled.addMultiSelectionListener();
		tableParameters.setColumnRenderer(PARAMETER_ENABLED_COL, null);

		tableParameters.getColumnModel();

		m_btnDelete.setText(XmlNodeStr.btnDelete_text);
		m_btnDelete.setEnabled(false);

		m_btnAdd.setText(XmlNodeStr.btnAdd_text);

		// Delete and Add go in grid columns 2 and 3 of the row after the table, anchored to the
		// east.
		int col = 2;
		basePanel.add(m_btnDelete, new GridBagConstraints(col++, row, 1, 1,
				1.0, 0.0, GridBagConstraints.EAST,
				GridBagConstraints.NONE, new Insets(2, 20, 2, 10), 0, 0));
		basePanel.add(m_btnAdd, new GridBagConstraints(col++, row++, 1, 1, 0.0,
				0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
				new Insets(2, 0, 2, 20), 0, 0));

		m_taWarning.setText(XmlNodeStr.AdvSystemParameter_Warning_text);
		m_taWarning.setWrapStyleWord(true);
		m_taWarning.setLineWrap(true);
		m_taWarning.setEditable(false);
		m_taWarning.setRows(2);
		m_taWarning.setOpaque(false);
		m_taWarning.setForeground(getInstructionColor());
		m_taWarning.setFont(getInfoFont());
		// Both gridwidth and gridheight are 0 (REMAINDER), so the warning text takes the rest of
		// the panel below the buttons.
		basePanel.add(m_taWarning, new GridBagConstraints(0, row, 0, 0, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(2, 20, 2, 10), 0, 0));

		getContentPane().add(basePanel, BorderLayout.CENTER);

		JPanel buttonPanel = new JPanel();
		buttonPanel.setBorder(BorderFactory.createEmptyBorder(3, 3, 5, 3));
		GridBagLayout gbl = new GridBagLayout();
		buttonPanel.setLayout(gbl);
		buttonPanel.setOpaque(false);
		m_btnOK = new FSJButton(XmlNodeStr.btnOk_text);
		// Each mnemonic is the first character of a localised string, so an empty string would
		// throw StringIndexOutOfBoundsException here.
		m_btnOK.setMnemonic(XmlNodeStr.AdvSystemparameterDialog_Mnemonic_btnOk.charAt(0));
		// OK, Apply and Default start disabled; enableButtons turns OK and Apply on only while
		// isDirty is true, and Default only while a row is selected.
		m_btnOK.setEnabled(false);
		// Enter triggers OK, which has no effect while OK is disabled.
		getRootPane().setDefaultButton(m_btnOK);
		m_btnApply = new FSJButton(XmlNodeStr.btnApply_text);
		m_btnApply.setMnemonic(XmlNodeStr.AdvSystemparameterDialog_Mnemonic_btnApply.charAt(0));
		m_btnApply.setEnabled(false);
		m_btnRefresh = new FSJButton(XmlNodeStr.btnRefresh_text);
		m_btnRefresh.setMnemonic(XmlNodeStr.AdvSystemparameterDialog_Mnemonic_btnRefresh.charAt(0));
		m_btnRefresh.setEnabled(true);
		m_btnDefault = new FSJButton(XmlNodeStr.btnDefault_text);
		m_btnDefault.setMnemonic(XmlNodeStr.AdvSystemparameterDialog_Mnemonic_btnDefault.charAt(0));
		m_btnDefault.setEnabled(false);

		FSJButton theCancelButton = new FSJButton(XmlNodeStr.btnCancel_text);
		theCancelButton.setMnemonic(XmlNodeStr.AdvSystemparameterDialog_Mnemonic_theCancelButton.charAt(0));

		col = 0;
		// Only Refresh has a horizontal weight of 1.0, so it absorbs the extra width and, being
		// anchored east, pushes the whole button group to the right.
		GBUtil.addControl(buttonPanel, gbl, m_btnRefresh, col++, 0, 1, 1, 1.0,
				0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
				new Insets(5, 5, 5, 5));
		GBUtil.addControl(buttonPanel, gbl, m_btnDefault, col++, 0, 1, 1, 0.0,
				0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
				new Insets(5, 5, 5, 5));
		GBUtil.addControl(buttonPanel, gbl, m_btnApply, col++, 0, 1, 1, 0.0,
				0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
				new Insets(5, 5, 5, 5));
		GBUtil.addControl(buttonPanel, gbl, m_btnOK, col++, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.EAST, GridBagConstraints.NONE,
				new Insets(5, 5, 5, 5));
		GBUtil.addControl(buttonPanel, gbl, theCancelButton, col++, 0, 1, 1,
				0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(5, 5, 5, 5));

		getContentPane().add(buttonPanel, BorderLayout.SOUTH);

		// Refresh reloads everything from the server and drops local edits without asking.
		m_btnRefresh.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				refreshFromServer();
			}
		});

		m_btnDefault.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				setParameterDefaultValue();
			}
		});

		// Apply does nothing when a kernel command has a blank value that the user did not replace
		// with its default.
		m_btnApply.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				if (!validateValues())
					return;

				applyChangesToServer();
			}
		});

		// OK closes the dialog only when the save left nothing dirty. A failed transaction or RPC
		// calls reportApplyFailure, which keeps isDirty true, so the dialog stays open with OK and
		// Apply enabled.
		m_btnOK.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				if (!validateValues())
					return;
				applyChangesToServer();
				if (isDirty())
					return;
				AdvSystemParameterDialog.this.dispose();
				AdvSystemParameterDialog.this.bOk = true;
			}
		});

		theCancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				AdvSystemParameterDialog.this.dispose();
				AdvSystemParameterDialog.this.bOk = false;
			}
		});

		tableParameters.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		m_tableSM = tableParameters.getSelectionModel();
		// Events are ignored while the selection is still moving. An empty selection skips
		// enableButtons, so Default keeps its last state until another row is chosen or another
		// caller runs enableButtons.
		m_tableSM.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				if (e.getValueIsAdjusting()) {
					return;
				}
				ListSelectionModel lsm = (ListSelectionModel) e.getSource();
				if (lsm.isSelectionEmpty()) {
				} else {
					enableButtons();
				}
			}
		});

		// One OptAction instance serves Delete, Add, both radio buttons and the detail button,
		// telling them apart by event source.
		lOptAction = new OptAction();
		m_btnDelete.addActionListener(lOptAction);
		m_btnAdd.addActionListener(lOptAction);
		m_userModeRB.addActionListener(lOptAction);
		m_kernelModeRB.addActionListener(lOptAction);

		m_btnGrpMode.add(m_userModeRB);
		m_btnGrpMode.add(m_kernelModeRB);
		// Runs after the radio buttons join their group and user mode is selected, because the
		// first load fills the table from the user-mode vector.
		initParameterListTable();

		// Add and Delete are hidden after their listeners are attached. GridBagLayout ignores
		// invisible components, so pack sizes the dialog without them.
		m_btnAdd.setVisible(false);
		m_btnDelete.setVisible(false);
		pack();
		Util.centerWindow(m_owner, this);
	}

	public void show() {
		super.show();
	}

	private Vector getUserModeTable() {
		return m_vectUserModeTable;
	}

	private Vector getKernelModeTable() {
		return m_vectKernelModeTable;
	}

	/*
	 * createParameterTableRow
	 * 
	 * builds a row for the parameter display table
	 */
	private Vector createParameterTableRow(boolean selected, String name,
			String value, String defaultValue, boolean permanent,
			String description, boolean enabled) {
		// Builds a seven-element display row in PARAMETER_* order, with the changed flag set to
		// false. The selected argument is not stored. new String(null) throws
		// NullPointerException, so the name, value, default and description must not be null.
		Vector row = new Vector();
		row.add(new Boolean(enabled)); // PRM_ENABLED_IDX
		row.add(new String(name)); // PRM_NAME_IDX
		row.add(new String(value)); // PRM_VALUE_IDX
		row.add(new String(defaultValue)); // PRM_DEFAULT_IDX
		row.add(new Boolean(permanent)); // PRM_PERMANENT_IDX
		row.add(new String(description)); // PRM_DESCRIPTION_IDX
		row.add(new Boolean(false)); // PARAMETER_CHANGED index = 6
		return row;
	}

	private Vector createParameterEntry(int mode, String name, String value,
			String defaultValue, boolean permanent, String description,
			String kernelCmd, String kernelFile, boolean enabled) {
		// Builds a ten-element master entry in PRM_* order. The user-added flag starts false and
		// is set only by addParameter.
		Vector row = new Vector();
		row.add(new Boolean(enabled)); // PRM_ENABLED_IDX
		row.add(new String(name)); // PRM_NAME_IDX
		row.add(new String(value)); // PRM_VALUE_IDX
		row.add(new String(defaultValue)); // PRM_DEFAULT_IDX
		row.add(new Boolean(permanent)); // PRM_PERMANENT_IDX
		row.add(new String(description)); // PRM_DESCRIPTION_IDX
		row.add(new Integer(mode)); // PRM_MODE_IDX
		row.add(new String(kernelCmd)); // PRM_KERNEL_CMD_IDX
		row.add(new String(kernelFile)); // PRM_KERNEL_FILE_IDX
		row.add(new Boolean(false)); // USER_ADDED_IDX
		return row;
	}

	Vector getTableEntry(int tableType, String parameterName) {
		// Any tableType other than USER_MODE_TABLE selects the kernel vector. The search is linear
		// and returns the first row whose name equals parameterName, or null; a null parameterName
		// throws NullPointerException.
		Vector vectTable = (tableType == USER_MODE_TABLE) ? m_vectUserModeTable
				: m_vectKernelModeTable;
		if (vectTable == null)
			return null;

		Vector row = null;
		for (int i = 0; i < vectTable.size(); i++) {
			row = (Vector) vectTable.elementAt(i);
			if (parameterName.equals((String) row.elementAt(PRM_NAME_IDX))) {
				return row;
			}
		}
		return null;
	}

	/**
	 * Matching needs both mode and name, so the same name can have one entry per mode. Entries are
	 * scanned in list order and the first match wins.
	 */
	Vector getParameterEntry(int mode, String parameterName) {
		if (m_vectParameterList == null)
			return null;

		Vector row = null;
		for (int i = 0; i < m_vectParameterList.size(); i++) {
			row = (Vector) m_vectParameterList.elementAt(i);
			if ((mode == ((Integer) row.elementAt(PRM_MODE_IDX)).intValue())
					&& parameterName.equals((String) row
							.elementAt(PRM_NAME_IDX))) {
				return row;
			}
		}
		return null;
	}

	/**
	 * Merges one master entry into a display vector by name. An existing row is updated in place
	 * and its changed flag cleared, so an edit that was not saved is overwritten. Otherwise a new
	 * row is appended. bAllParameters does not change the result.
	 */
	void addTableEntry(int tableType, Vector entry, boolean bAllParameters) {
		boolean bPermanentDisplayed = false;
		Vector vectTable = (tableType == USER_MODE_TABLE) ? m_vectUserModeTable
				: m_vectKernelModeTable;
		if (vectTable == null)
			return;

		Vector entry_exist = getTableEntry(tableType,
				(String) entry.elementAt(PRM_NAME_IDX));
		if (entry_exist != null) {
			entry_exist.setElementAt(entry.elementAt(PRM_VALUE_IDX),
					PARAMETER_VALUE_COL);
			entry_exist.setElementAt(entry.elementAt(PRM_DEFAULT_IDX),
					PARAMETER_DEFAULT_COL);
			entry_exist.setElementAt(entry.elementAt(PRM_DESCRIPTION_IDX),
					PARAMETER_DESCRIPTION_COL);
			entry_exist.setElementAt(entry.elementAt(PRM_ENABLED_IDX),
					PARAMETER_ENABLED_COL);
			entry_exist.setElementAt(entry.elementAt(PRM_PERMANENT_IDX),
					PARAMETER_PERMANENT_COL);
			entry_exist.setElementAt(new Boolean(false), PARAMETER_CHANGED);
		} else {
			vectTable
					.add(createParameterTableRow(
							false,
							(String) entry.elementAt(PRM_NAME_IDX),
							(String) entry.elementAt(PRM_VALUE_IDX),
							(String) entry.elementAt(PRM_DEFAULT_IDX),
							((Boolean) entry.elementAt(PRM_PERMANENT_IDX))
									.booleanValue(),
							(String) entry.elementAt(PRM_DESCRIPTION_IDX),
							((Boolean) entry.elementAt(PRM_ENABLED_IDX))
									.booleanValue()));
		}
	}

	/**
	 * Overloads that pick the vector by mode and pass true for bAllParameters.
	 */
	void addUserTableEntry(Vector entry) {
		addUserTableEntry(entry, true);
	}

	void addKernelTableEntry(Vector entry) {
		addKernelTableEntry(entry, true);
	}

	void addUserTableEntry(Vector entry, boolean bAllParameters) {
		addTableEntry(USER_MODE_TABLE, entry, bAllParameters);
	}

	void addKernelTableEntry(Vector entry, boolean bAllParameters) {
		addTableEntry(KERNEL_MODE_TABLE, entry, bAllParameters);
	}

	private void refreshParameters() {
		Vector row = null;
		// The master list is emptied before the RPC, so when the call throws or returns null the
		// list stays empty and the failure is only logged.
		m_vectParameterList.clear();

		if (Global.isRemoteXML) {
			GetEnvVariablesRes envVariablesRes = null;
			try {
				envVariablesRes = m_guisb.getHost().getRPCServer()
						.SANConsoleRPCGetEnvVariables_1(
								m_guisb.getHost().getHandle());
			} catch (RPCException rpc) {
				rpc.printStackTrace();
				Debug.out(0L, "AdvSystemParameterDialog::refreshParameters",
						"RPCException: " + rpc.toString());
				return;
			} catch (Exception ex) {
				ex.printStackTrace();
				Debug.out(0L, "AdvSystemParameterDialog::refreshParameters",
						"Exception: " + ex.toString());
				return;
			}
			if (envVariablesRes == null)
				return;

			// Null array slots are skipped. The server's integer flags become booleans by
			// comparing with 1, so any value other than 1 reads as false.
			for (int i = 0; i < envVariablesRes.var.length; i++) {
				EnvVariables envVar = envVariablesRes.var[i];
				if (envVar != null) {
					m_vectParameterList.add(createParameterEntry(envVar.type,
							envVar.name, envVar.value, envVar.defaultValue,
							envVar.isPermanent == 1, envVar.description,
							envVar.kernel_cmd, envVar.kernel_file,
							envVar.isEnabled == 1));
				}
			}
		} else {
			// Without a remote connection the list is filled with six fixed entries, three per
			// mode; in this case applyChangesToServer also skips the RPC.
			m_vectParameterList.add(createParameterEntry(USER_MODE_TABLE,
					"COMMDEBUG", "0", "0", true,
					"Set the Communication module debug logging level.",
					"ipstorcomm", "", false));
			m_vectParameterList.add(createParameterEntry(USER_MODE_TABLE,
					"IORESCTLDEBUG", "1", "0", true,
					"Set the libioresctl.so debug logging level.",
					"ipstorcomm ipstorsm ipstorfm ", "", true));
			m_vectParameterList.add(createParameterEntry(USER_MODE_TABLE,
					"IPSMGRDEBUG", "0", "0", true,
					"Set the libipsmgr.so debug logging level.", "ipsmgr", "", true));
			m_vectParameterList.add(createParameterEntry(KERNEL_MODE_TABLE,
					"debug_level", "0", "0 =>", true,
					"To set the debug level of kipstor.", "kipstor", "", true));
			m_vectParameterList.add(createParameterEntry(KERNEL_MODE_TABLE,
					"testing", "0", "0", true, "", "ipsmgr", "", true));
			m_vectParameterList.add(createParameterEntry(KERNEL_MODE_TABLE,
					"fake_kernel_cmd", "0", "0", true,
					"My fake kernel mode command.", "", "", false));
		}
	}

	void updateParameterTable(boolean bAllParameters) {

		// With true, both display vectors are emptied and rebuilt from the master list. With
		// false, existing rows are updated, new ones appended, and selected rows that no longer
		// have a master entry are dropped.
		if (bAllParameters) {
			m_vectUserModeTable.clear();
			m_vectKernelModeTable.clear();
		}
		Enumeration enumPrm = m_vectParameterList.elements();
		Vector entry = null;
		while (enumPrm.hasMoreElements()) {
			entry = (Vector) enumPrm.nextElement();
			if (entry == null)
				continue;

			Integer mode = (Integer) entry.elementAt(PRM_MODE_IDX);
			// Any mode other than USER_MODE_TABLE is sent to the kernel vector.
			if (mode.intValue() == USER_MODE_TABLE) {
				addUserTableEntry(entry, bAllParameters);
			} else {
				addKernelTableEntry(entry, bAllParameters);
			}
		}
		if (!bAllParameters) {
			deleteSelectedTableEntryNotFromServer();
		}
	}

	void refreshTableDisplay() {
		String name_col_header = (String) tableParameters.getColumnModel()
				.getColumn(PARAMETER_NAME_COL).getHeaderValue();
		String value_col_header = (String) tableParameters.getColumnModel()
				.getColumn(PARAMETER_VALUE_COL).getHeaderValue();
		// Header text follows the mode: user mode shows the variable and value titles, kernel mode
		// the command and argument titles. Each header is rewritten only when it differs.
		if (getTableType() == USER_MODE_TABLE) {
			if (!name_col_header
					.equals(XmlNodeStr.AdvSystemParameter_EnvVariableCol_text)
					|| !value_col_header
							.equals(XmlNodeStr.AdvSystemParameter_ValueCol_text)) {
				// reset column headers
				if (!name_col_header
						.equals(XmlNodeStr.AdvSystemParameter_EnvVariableCol_text)) {
					name_col_header = XmlNodeStr.AdvSystemParameter_EnvVariableCol_text;
					tableParameters
							.getColumnModel()
							.getColumn(PARAMETER_NAME_COL)
							.setHeaderValue(name_col_header);
				}
				if (!value_col_header
						.equals(XmlNodeStr.AdvSystemParameter_ValueCol_text)) {
					value_col_header = XmlNodeStr.AdvSystemParameter_ValueCol_text;
					tableParameters
							.getColumnModel()
							.getColumn(PARAMETER_VALUE_COL)
							.setHeaderValue(value_col_header);
				}
				// Adding and removing an empty TableColumn fires column-model events, so the
				// header redraws with the new titles.
				TableColumn aColumn = new TableColumn();
				tableParameters.addColumn(aColumn);
				tableParameters.removeColumn(aColumn);
			}
		} else {
			if (!name_col_header
					.equals(XmlNodeStr.AdvSystemParameter_CommandCol_text)
					|| !value_col_header
							.equals(XmlNodeStr.AdvSystemParameter_ArgumentCol_text)) {
				// reset column headers
				if (!name_col_header
						.equals(XmlNodeStr.AdvSystemParameter_CommandCol_text)) {
					name_col_header = XmlNodeStr.AdvSystemParameter_CommandCol_text;
					tableParameters
							.getColumnModel()
							.getColumn(PARAMETER_NAME_COL)
							.setHeaderValue(name_col_header);
				}
				if (!value_col_header
						.equals(XmlNodeStr.AdvSystemParameter_ArgumentCol_text)) {
					value_col_header = XmlNodeStr.AdvSystemParameter_ArgumentCol_text;
					tableParameters
							.getColumnModel()
							.getColumn(PARAMETER_VALUE_COL)
							.setHeaderValue(value_col_header);
				}
				TableColumn aColumn = new TableColumn();
				tableParameters.addColumn(aColumn);
				tableParameters.removeColumn(aColumn);
			}
		}
		// The table is filled from the vector of the selected mode, and the buttons are
		// re-evaluated because the dirty state covers both modes.
		tableParameters.initDataTable(getTable());
		enableButtons();
	}

	private void initParameterListTable() {
		// Loads the master list, builds both display vectors, and shows the user-mode vector.
		refreshParameters();
		updateParameterTable(true);
		Vector tableRows = getUserModeTable();
		if (tableRows != null) {
			tableParameters.initDataTable(tableRows);
			m_tableModel = tableParameters.getModel();
			// m_tableModel is taken after initDataTable, and tableChanged, updateValueChangedFlag
			// and setParameterDefaultValue all read and write through it.
			m_tableModel.addTableModelListener(this);
			if (parameterNameCellRenderer == null) {
				parameterNameCellRenderer = new ParameterNameCellRenderer();
			}
			tableParameters
					.setColumnRenderer(PARAMETER_NAME_COL, parameterNameCellRenderer);

			// append detail button to the description column
			if (detailCellRenderer == null) {
				TableColumnModel tcm = tableParameters.getColumnModel();

				btnDetail = new FSDirectionButton(
						BasicArrowButton.EAST, this);
				detailCellRenderer = tableParameters.createButtonCellRenderer(btnDetail);
				btnDetail.setBorder(new BevelBorder(BevelBorder.LOWERED));
				DetailCellEditor detailCellEditor = new DetailCellEditor(
						btnDetail);
				// The description column is found by its header text. Setting its minimum and
				// maximum width to 75 pins it at 75 pixels.
				tableParameters.setColumnCellEditor(tableParameters.getColumnIndex(XmlNodeStr.AdvSystemParameter_DescriptionCol_text),
						detailCellEditor);

				tcm.getColumn(tableParameters.getColumnIndex(XmlNodeStr.AdvSystemParameter_DescriptionCol_text))
						.setMinWidth(75);
				tcm.getColumn(tableParameters.getColumnIndex(XmlNodeStr.AdvSystemParameter_DescriptionCol_text))
				.setMaxWidth(75);
				
				tableParameters.setColumnRenderer(tableParameters.getColumnIndex(XmlNodeStr.AdvSystemParameter_DescriptionCol_text),
						detailCellRenderer);
				btnDetail.addActionListener(lOptAction);
			}
			// Selecting the first row, when there is one, lets the selection listener enable
			// Default.
			if (tableParameters.getRowCount() > 0)
				tableParameters.setRowSelectionInterval(0, 0);
		}
	}

	private void updateParameterTableRow(int table, int row_index, String value, Boolean permanent) {
		Vector row = null;
		try {
			// An unknown table value leaves row null and nothing is written. An index past the end
			// of the vector is swallowed by the catch below.
			switch (table) {
			case USER_MODE_TABLE:
				row = (Vector) m_vectUserModeTable.elementAt(row_index);
				break;
			case KERNEL_MODE_TABLE:
				row = (Vector) m_vectKernelModeTable.elementAt(row_index);
				break;
			}
			if (row != null) {
				row.setElementAt(new String(value), PRM_VALUE_IDX);
				row.setElementAt(new Boolean(permanent.booleanValue()),
						PRM_PERMANENT_IDX);
			}
		} catch (ArrayIndexOutOfBoundsException ex) {
		}
	}

	private void updateParameter(int table, int row) {
		// Reads the displayed value and Permanent flag of one row and writes them to the row at
		// the same index of the mode's vector, so the display order must match the vector order.
		String value = (String) tableParameters
				.getValueExAt(row, PARAMETER_VALUE_COL);
		Boolean permanent = (Boolean) tableParameters
				.getValueExAt(row, tableParameters.getColumnIndex(XmlNodeStr.AdvSystemParameter_PermanentCol_text));
		updateParameterTableRow(table, row, value, permanent);

	}

	// get the table type based on the user mode radiobutton selected
	private int getTableType() {
		return m_userModeRB.isSelected() ? USER_MODE_TABLE : KERNEL_MODE_TABLE;
	}

	/**
	 * Returns the row vector the table is showing, chosen by the same radio button as
	 * getTableType.
	 */
	private Vector getTable() {
		return m_userModeRB.isSelected() ? m_vectUserModeTable
				: m_vectKernelModeTable;
	}

	/**
	 * Copies the value and Permanent flag of every displayed row into the current mode's vector,
	 * index by index.
	 */
	private void updateParameterList() {
		int table = getTableType();
		int nRows = tableParameters.getRowCount();
		for (int i = 0; i < nRows; i++) {
			updateParameter(table, i);
		}
	}

	private int getSelectionCount() {
		int nCount = 0;
		int nRows = tableParameters.getRowCount();
		for (int i = 0; i < nRows; i++) {
			// The column is found by its header text, and the Boolean is auto-unboxed, so a null
			// cell throws NullPointerException.
			Boolean bSelected = (Boolean) tableParameters.getValueExAt(i,
					tableParameters.getColumnIndex(XmlNodeStr.AdvSystemParameter_SelectCol_text));
			if (bSelected) {
				nCount++;
			}
		}
		return nCount;
	}

	/*
	 * SelectionCellEditor Use checkbox as selection
	 */
	class SelectionCellEditor extends DefaultCellEditor {
		JCheckBox m_chkbox = null;

		public SelectionCellEditor(JCheckBox chkbox) {
			super(chkbox);
			addCellEditorListener(new SelectionEditorListener());
			m_chkbox = chkbox;
		}

		/**
		 * JTable asks for the editor value when editing stops and stores it only afterwards. The
		 * sync with updateParameterList therefore copies the rows as they were before this edit.
		 */
		public Object getCellEditorValue() {
			updateParameterList();
			return new Boolean(m_chkbox.isSelected());
		}
	}

	class SelectionEditorListener implements CellEditorListener {
		public void editingStopped(ChangeEvent e) {
		}

		public void editingCanceled(ChangeEvent e) {
		}
	}

	/*
	 * OPTION ACTION
	 * 
	 * Implement actionPerformed(ActionEvent) method of Listener
	 * 
	 * @see ActionListener
	 */
	class OptAction implements ActionListener {

		/**
		 * Both radio buttons redraw the table for the newly selected mode; the other sources open
		 * the description, delete the selection or add a parameter.
		 */
		public void actionPerformed(ActionEvent event) {
			Object object = event.getSource();
			if (object == btnDetail)
				btnDetail_actionPerformed(event);
			else if (object == m_kernelModeRB)
				refreshTableDisplay();
			else if (object == m_userModeRB)
				refreshTableDisplay();
			else if (object == m_btnDelete)
				deleteParameter();
			else if (object == m_btnAdd)
				addParameter();
		}
	}

	/**
	 * Sets or clears every row's selection checkbox through WizardUtil, then copies the rows into
	 * the current vector and re-evaluates the buttons.
	 */
	void btnSelectAll_actionPerformed(ActionEvent event) {
		WizardUtil.SelectAll(tableParameters, true);
		updateParameterList();
		enableButtons();
	}

	void btnDeSelectAll_actionPerformed(ActionEvent event) {
		WizardUtil.SelectAll(tableParameters, false);
		updateParameterList();
		enableButtons();
	}

	void btnDetail_actionPerformed(ActionEvent event) {
		// With nothing selected getSelectedRow returns -1, Vector.elementAt throws
		// ArrayIndexOutOfBoundsException, and the failure is only logged. The event argument is
		// never read, so DetailCellEditor passes null.
		int row_index = tableParameters.getSelectedRow();
		try {
			String desc = XmlNodeStr.AdvSystemParameter_NoDescription_text;
			Vector row = (Vector) getTable().elementAt(row_index);
			String title = Util.formatMessage(
					XmlNodeStr.AdvSystemParameter_DescriptionOf_text,
					(String) row.elementAt(PRM_NAME_IDX), "\t");
			Object obj = row.elementAt(PRM_DESCRIPTION_IDX);
			// A null or empty description falls back to the no-description text; the name goes
			// into the title through a tab-separated formatMessage argument.
			if ((obj != null) && (((String) obj).length() > 0)) {
				desc = (String) obj;
			}
			// type 1: message only, OK button
			MultiLineDialog dlg = new MultiLineDialog(this, desc,
					title, XmlNodeStr.AdvSystemParameter_title, 1);
			dlg.setVisible_(true);
		} catch (ArrayIndexOutOfBoundsException ex) {
			Debug.out(0L, "AdvSystemParameterDialog",
					"While getting description, out bound exception with index = "
							+ row_index + ", exception - " + ex.toString());
		}
	}

	void enableButtons() {
		// getMinSelectionIndex is -1 when nothing is selected, so Default is enabled only with at
		// least one selected row. OK and Apply follow isDirty, which covers both modes, so an edit
		// in the hidden mode still enables them.
		int nSelectedIndex = m_tableSM.getMinSelectionIndex();
		m_btnDefault.setEnabled(nSelectedIndex >= 0);
		boolean dirty = isDirty();
		m_btnOK.setEnabled(dirty);
		m_btnApply.setEnabled(dirty);
	}

	// set entry from table as changed
	void updateValueChangedFlag(int row) {
		// Compares the displayed row with the master entry of the same mode and name. Example:
		// master value "0", edited to "3" gives a flag of true; editing it back to "0" with
		// Enabled and Permanent unchanged gives false, and the name turns back from blue. With no
		// master entry, any non-empty value counts as changed.
		String strValue = (String) m_tableModel
				.getValueAt(row, PARAMETER_VALUE_COL);
		String strName = (String) m_tableModel
				.getValueAt(row, PARAMETER_NAME_COL);
		boolean bChanged = false;
		Vector entry = getParameterEntry(getTableType(), strName);
		Vector tableEntry = getVectorTableRow(row);
		if (tableEntry == null)
			return;
		if (entry == null)
			bChanged = strValue.length() > 0;
		else
			bChanged = !strValue.equals((String) entry
					.elementAt(PRM_VALUE_IDX));
		// The Enabled and then the Permanent flags are compared only when the value matched, since
		// one difference is enough.
		if (!bChanged) {
			boolean enabled = ((Boolean) m_tableModel.getValueAt(row,
					PARAMETER_ENABLED_COL)).booleanValue();
			bChanged = ((Boolean) entry.elementAt(PRM_ENABLED_IDX))
					.booleanValue() != enabled;
		}
		if (!bChanged) {
			boolean permanent = ((Boolean) m_tableModel.getValueAt(row,
					PARAMETER_PERMANENT_COL)).booleanValue();
			bChanged = ((Boolean) entry.elementAt(PRM_PERMANENT_IDX))
					.booleanValue() != permanent;
		}
		// The flag is replaced only when it differs, so an unchanged row keeps its Boolean object.
		if (((Boolean) tableEntry.elementAt(PARAMETER_CHANGED)).booleanValue() != bChanged) {
			tableEntry.setElementAt(new Boolean(bChanged), PARAMETER_CHANGED);
		}
	}

	boolean isTableValueModified(int row) {
		// Reads the changed flag of the row at this index in the shown vector; a null row vector
		// counts as modified.
		Vector tableEntry = getVectorTableRow(row);
		if (tableEntry == null)
			return true;
		return ((Boolean) tableEntry.elementAt(PARAMETER_CHANGED))
				.booleanValue();
	}

	class ParameterNameCellRenderer extends
			javax.swing.table.DefaultTableCellRenderer {

		public ParameterNameCellRenderer() {
		}

		/**
		 * Draws the name cell, padding the label by one pixel on three sides and two on the left,
		 * and colours the name blue when isTableValueModified reports the row as changed.
		 */
		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int col) {
			JLabel label = (JLabel) super.getTableCellRendererComponent(table,
					value, isSelected, hasFocus, row, col);
			label.setBorder(new EmptyBorder(new java.awt.Insets(1, 2, 1, 1)));

			// modified entries are shown in blue
			Font m_fontNormal = ConsoleFontTable.Dialog_Plain_12;
			Color m_foreground = ConsoleFontTable.getFontColor();
			Color m_foregroundModified = Color.blue;
			Color m_background = m_accPkg.getDataTableBackgroundColor();

			label
					.setForeground(isTableValueModified(row) ? m_foregroundModified
							: m_foreground);
			return label;
		}
	}

	/**
	 * Turns a click in the description column into the description dialog instead of an edit.
	 */
	class DetailCellEditor extends AbstractCellEditor implements
			TableCellEditor {
		JButton m_btn = null;

		public DetailCellEditor(JButton btn) {
			m_btn = btn;
		}

		public Object getCellEditorValue() {
			int row = tableParameters.getSelectedRow();
			Integer descriptionValue = (Integer) tableParameters.getValueAt(row, tableParameters.getColumnIndex(XmlNodeStr.AdvSystemParameter_DescriptionCol_text));
			return descriptionValue;
		}

		/**
		 * A single click (see getClickCountToStart) selects the clicked row and opens the
		 * description dialog at once. Returning null gives JTable no editor component to show.
		 */
		public Component getTableCellEditorComponent(JTable table, Object value,
				boolean isSelected, int row, int column) {
			table.setRowSelectionInterval(row, row);
			btnDetail_actionPerformed(null);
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
	 * Each getter reads ConsoleFontTable on first use and then returns the cached value.
	 */
	Color getInfoColor() {
		if (m_infoColor == null) {
			m_infoColor = ConsoleFontTable.getFontColor();
		}
		return m_infoColor;
	}

	Font getInfoFont() {
		if (m_infoFont == null) {
			m_infoFont = ConsoleFontTable.Dialog_Bold_12;
		}
		return m_infoFont;
	}

	Color getInstructionColor() {
		if (m_instructionColor == null) {
			m_instructionColor = ConsoleFontTable.getFontColor();
		}
		return m_instructionColor;
	}

	Font getInstructionFont() {
		if (m_instructionFont == null) {
			m_instructionFont = ConsoleFontTable.Dialog_Plain_12;
		}
		return m_instructionFont;
	}

	/**
	 * Indexes the shown vector directly, so an out-of-range row throws
	 * ArrayIndexOutOfBoundsException from Vector.elementAt.
	 */
	Vector getVectorTableRow(int row) {
		Vector vectTable = getTable();
		if (vectTable == null)
			return null;
		return (Vector) vectTable.elementAt(row);
	}

	void resetParameterName(int row) {
		Vector tableEntry = getVectorTableRow(row);
		if (tableEntry == null)
			return;
		// Writing the stored name back into the model cell makes the name renderer run again, so
		// the blue highlight follows the changed flag. tableChanged has no case for the name
		// column, so this write does not re-enter the change logic.
		m_tableModel.setValueAt(tableEntry.elementAt(PARAMETER_NAME_COL), row,
				PARAMETER_NAME_COL);
	}

	/*
	 * This fulfills the requirements of the TableModelListener interface.
	 */
	public void tableChanged(TableModelEvent e) {
		// Only the Enabled, Value and Permanent columns are handled; edits to any other column are
		// ignored. The new cell value is copied into the shown vector before the flag is
		// recomputed, because updateValueChangedFlag compares against the model cell.
		int row = e.getFirstRow();
		int column = e.getColumn();
		String columnName = m_tableModel.getColumnName(column);
		Object data = m_tableModel.getValueAt(row, column);
		switch (column) {
		case PARAMETER_ENABLED_COL:
			((Vector) getTable().elementAt(row)).setElementAt(data,
					PARAMETER_ENABLED_COL);
			updateValueChangedFlag(row);
			resetParameterName(row);
			enableButtons();
			break;
		case PARAMETER_VALUE_COL:
			((Vector) getTable().elementAt(row)).setElementAt(data,
					PARAMETER_VALUE_COL);
			updateValueChangedFlag(row);
			resetParameterName(row);
			enableButtons();
			break;
		case PARAMETER_PERMANENT_COL:
			((Vector) getTable().elementAt(row)).setElementAt(data,
					PARAMETER_PERMANENT_COL);
			updateValueChangedFlag(row);
			resetParameterName(row);
			enableButtons();
			break;
		}
	}

	/**
	 * Reloads from the server, rebuilds both vectors, and shows the current mode. Any unsaved
	 * edit, addition or deletion is lost, and the deleted/added flag is cleared so OK and Apply
	 * are turned off.
	 */
	void refreshFromServer() {
		// refresh parameter table
		refreshParameters();
		updateParameterTable(true); // refresh all table entries
		tableParameters.initDataTable(getTable());

		m_bParameterDeletedAdded = false;
		enableButtons();
	}

	void setParameterDefaultValue() {
		if (m_tableModel == null)
			return;
		Object defaultValue = null;
		// For each selected row, copies the Default cell into the Value cell through m_tableModel.
		// Writing through the model is what lets tableChanged update the backing row and its
		// changed flag when the model reports the edit.
		for (int i = 0; i < m_tableModel.getRowCount(); i++) {
			if (m_tableSM.isSelectedIndex(i)) {
				defaultValue = m_tableModel.getValueAt(i,
						PARAMETER_DEFAULT_COL);
				m_tableModel.setValueAt(defaultValue, i, PARAMETER_VALUE_COL);
				resetParameterName(i);
			}
		}
	}

	void updateParametersEntry(int type, String parameterName, String value,
			boolean enabled, boolean bPermanent) {
		// Does nothing when no master entry has this mode and name. The value is always replaced;
		// the two flags are replaced only when they differ.
		Vector entry = getParameterEntry(type, parameterName);
		if (entry == null)
			return;

		entry.setElementAt(new String(value), PRM_VALUE_IDX);
		if (((Boolean) entry.elementAt(PRM_ENABLED_IDX)).booleanValue() != enabled)
			entry.setElementAt(new Boolean(enabled), PRM_ENABLED_IDX);
		if (((Boolean) entry.elementAt(PRM_PERMANENT_IDX)).booleanValue() != bPermanent)
			entry
					.setElementAt(new Boolean(bPermanent),
							PRM_PERMANENT_IDX);
	}

	void applyChangesToServer() {
		Vector entry = null;
		// reset those flagged as changed
		if (m_vectUserModeTable != null) {
			for (int i = 0; i < m_vectUserModeTable.size(); i++) {
				entry = (Vector) m_vectUserModeTable.elementAt(i);
				if (entry != null) {
					updateParametersEntry(USER_MODE_TABLE, (String) entry
							.elementAt(PRM_NAME_IDX), (String) entry
							.elementAt(PRM_VALUE_IDX), ((Boolean) entry
							.elementAt(PRM_ENABLED_IDX)).booleanValue(),
							((Boolean) entry.elementAt(PRM_PERMANENT_IDX))
									.booleanValue());
					entry.setElementAt(new Boolean(false), PARAMETER_CHANGED);
				}
			}
		}
		if (m_vectKernelModeTable != null) {
			for (int i = 0; i < m_vectKernelModeTable.size(); i++) {
				entry = (Vector) m_vectKernelModeTable.elementAt(i);
				if (entry != null) {
					updateParametersEntry(KERNEL_MODE_TABLE, (String) entry
							.elementAt(PRM_NAME_IDX), (String) entry
							.elementAt(PRM_VALUE_IDX), ((Boolean) entry
							.elementAt(PRM_ENABLED_IDX)).booleanValue(),
							((Boolean) entry.elementAt(PRM_PERMANENT_IDX))
									.booleanValue());
					entry.setElementAt(new Boolean(false), PARAMETER_CHANGED);
				}
			}
		}
		// One EnvVariables per master entry, in list order. Its constructor takes name, value,
		// description, default, kernel command, kernel file, mode, permanent and enabled, which is
		// not the PRM_* order; the two booleans become 1 or 0.
		EnvVariables[] envVariables = new EnvVariables[m_vectParameterList
				.size()];
		if (m_vectParameterList == null)
			return;
		Vector row = null;
		for (int i = 0; i < m_vectParameterList.size(); i++) {
			row = (Vector) m_vectParameterList.elementAt(i);
			envVariables[i] = new EnvVariables(
					(String) row.elementAt(PRM_NAME_IDX),
					(String) row.elementAt(PRM_VALUE_IDX),
					(String) row.elementAt(PRM_DESCRIPTION_IDX),
					(String) row.elementAt(PRM_DEFAULT_IDX),
					(String) row.elementAt(PRM_KERNEL_CMD_IDX),
					(String) row.elementAt(PRM_KERNEL_FILE_IDX),
					((Integer) row.elementAt(PRM_MODE_IDX)).intValue(),
					((Boolean) row.elementAt(PRM_PERMANENT_IDX))
							.booleanValue() ? 1 : 0,
					((Boolean) row.elementAt(PRM_ENABLED_IDX))
							.booleanValue() ? 1 : 0);
		}
		// call rpc SANConsoleRPCSetEnvVariables
		if (Global.isRemoteXML) {
			// to begin transaction

			int ret;
			// A nonzero result means no transaction. beginTransaction then reports the failure; OK
			// and Apply stay enabled and the method returns without sending.
			if ((ret = m_guisb.beginTransaction(0, true, this,
					XmlNodeStr.AdvSystemParameter_title)) != 0) {
				reportApplyFailure();
				return;
			}

			// Any exception from building or sending the arguments becomes an error code through
			// IPStorError.getErrorCode. The catch does not return, so endTransaction always runs
			// once the transaction has begun.
			try {
				SetEnvVariablesArgs setEnvVariablesArgs = new SetEnvVariablesArgs(
						m_guisb.getHost().getHandle(), envVariables);
				ret = ((SANConsoleRPC) m_guisb.getRPCServer())
						.SANConsoleRPCSetEnvVariables_1(setEnvVariablesArgs);
			} catch (Exception ex) {
				ret = IPStorError.getErrorCode(ex);
			}
			// to end transaction
			m_guisb.endTransaction();
			// A nonzero code is shown in an error dialog and the dialog is kept dirty so the user
			// can try again.
			if (ret != 0) {
				new ErrorMessageDialog(this, XmlNodeStr.AdvSystemParameter_title, ret);
				reportApplyFailure();
				return;
			}
		}
		// reset flag
		// refresh table
		m_bParameterDeletedAdded = false;
		// After a successful save, or when not remote, the flag is cleared and the current mode is
		// redrawn from its vector.
		refreshTableDisplay(); // refresh table from parameter list
	}

	private void reportApplyFailure() {
		// Forces isDirty to true, so OK and Apply stay enabled and the OK handler does not close
		// the dialog.
		m_bParameterDeletedAdded = true;
		enableButtons();
	}

	void deleteParameter() {
		int count = 0;
		StringBuffer sb = new StringBuffer();
		Boolean selected = null;
		// Builds the confirmation text from the selected rows. Example: rows A (permanent) and B
		// (not permanent) give "A (Permanent),\nB (Temporary)" using the localised words.
		for (int i = 0; i < m_tableModel.getRowCount(); i++) {
			if (m_tableSM.isSelectedIndex(i)) {
				if (count > 0)
					sb.append(",\n");
				sb
						.append((String) m_tableModel.getValueAt(i,
								PARAMETER_NAME_COL)).append(" (");
				sb
						.append(((Boolean) m_tableModel.getValueAt(i,
								PARAMETER_PERMANENT_COL)).booleanValue() ? XmlNodeStr.AdvSystemParameter_Permanent_text
								: XmlNodeStr.AdvSystemParameter_Temporary_text);
				sb.append(")");
				count++;
			}
		}
		// type 2: Yes/No confirmation
		MultiLineDialog dlg = new MultiLineDialog(this, sb.toString(),
				XmlNodeStr.AdvSystemParameter_DeleteParametersPrompt_text,
				XmlNodeStr.AdvSystemParameter_title, 2);
		dlg.setVisible_(true);
		// Rows are removed only when the user answers Yes. The table is then refilled from the
		// shown vector and the deleted/added flag makes the deletion count as a change.
		if (!dlg.isOk())
			return;

		deleteSelected();
		// mark as deleted and post to save list
		m_bParameterDeletedAdded = true;
		tableParameters.initDataTable(getTable());
		enableButtons();
	}

	void deleteSelected() {
		Vector parameterEntry = null;
		Vector tableEntry = null;
		Vector table = getTable();
		// Walks from the last row to the first, so removing a row never shifts the indices still
		// to be visited. Selection indices are taken as vector indices.
		int tblLastRow = table.size() - 1;
		for (int i = tblLastRow; i >= 0; i--) {
			tableEntry = (Vector) table.elementAt(i);
			if (m_tableSM.isSelectedIndex(i)) {
				boolean bPermanent = ((Boolean) tableEntry
						.elementAt(PRM_PERMANENT_IDX)).booleanValue();
				parameterEntry = getParameterEntry(getTableType(),
						(String) tableEntry.elementAt(PRM_NAME_IDX));
				// Only rows that have a master entry are removed, from both the master list and
				// the shown vector.
				if (parameterEntry != null) {
					m_vectParameterList.remove(parameterEntry);
					table.remove(tableEntry);
				}
			}
		}
	}

	/**
	 * The reverse of deleteSelected: a selected row is dropped from the shown vector only when no
	 * master entry of the current mode has its name, and the master list is left untouched. It
	 * also walks backwards for the same index reason.
	 */
	void deleteSelectedTableEntryNotFromServer() {
		Vector parameterEntry = null;
		Vector tableEntry = null;
		Vector table = getTable();
		int tblLastRow = table.size() - 1;
		for (int i = tblLastRow; i >= 0; i--) {
			tableEntry = (Vector) table.elementAt(i);
			if (m_tableSM.isSelectedIndex(i)) {
				boolean bPermanent = ((Boolean) tableEntry
						.elementAt(PRM_PERMANENT_IDX)).booleanValue();
				parameterEntry = getParameterEntry(getTableType(),
						(String) tableEntry.elementAt(PRM_NAME_IDX));
				if (parameterEntry == null) {
					table.remove(tableEntry); // not found on server
				}
			}
		}
	}

	boolean isDirty() {

		// Any addition or deletion, or a failed save, makes the dialog dirty without looking at
		// rows.
		if (m_bParameterDeletedAdded) {
			return true;
		}

		// Both vectors are checked, so an edit made before switching modes still counts. A null
		// user vector returns false without checking the kernel vector.
		Vector vectTable = m_vectUserModeTable;
		if (vectTable == null)
			return false;

		Vector entry = null;
		int i = 0;
		for (i = 0; i < vectTable.size(); i++) {
			entry = (Vector) vectTable.elementAt(i);
			if (entry != null) {
				if (((Boolean) entry.elementAt(PARAMETER_CHANGED)))
					return true;
			}
		}

		vectTable = m_vectKernelModeTable;
		if (vectTable == null)
			return false;
		for (i = 0; i < vectTable.size(); i++) {
			entry = (Vector) vectTable.elementAt(i);
			if (entry != null) {
				if (((Boolean) entry.elementAt(PARAMETER_CHANGED)))
					return true;
			}
		}
		return false;
	}

	void addParameter() {
		// add to parameterlist table if not existing
		// add to table display
		// set flag for save
		AddSysEnvVarDialog dlg = new AddSysEnvVarDialog(this, getTableType());
		dlg.setVisible_(true);
		if (dlg.isOk()) {
			Vector prmEntry = getParameterEntry(dlg.getType_2(), dlg.getName());
			// An existing entry of that mode and name gets its value, default, description, kernel
			// command and kernel file replaced. The PARAMETER_* constants used here equal PRM
			// positions 2, 3 and 5. Its Enabled and Permanent flags are kept.
			if (prmEntry != null) {
				prmEntry.setElementAt(new String(dlg.getValue()),
						PARAMETER_VALUE_COL);
				prmEntry.setElementAt(new String(dlg.getDefault()),
						PARAMETER_DEFAULT_COL);
				prmEntry.setElementAt(new String(dlg.getDescription()),
						PARAMETER_DESCRIPTION_COL);
				prmEntry.setElementAt(new String(dlg.getKernelCmd()),
						PRM_KERNEL_CMD_IDX);
				prmEntry.setElementAt(new String(dlg.getKernelFile()),
						PRM_KERNEL_FILE_IDX);
			} else {
				// A new entry is appended as enabled and then looked up again, so prmEntry refers
				// to the object now held in the list.
				m_vectParameterList.add(createParameterEntry(dlg.getType_2(), dlg
						.getName(), dlg.getValue(), dlg.getDefault(), dlg
						.isPermanent(), dlg.getDescription(), dlg
						.getKernelCmd(), dlg.getKernelFile(), true));
				prmEntry = getParameterEntry(dlg.getType_2(), dlg.getName());
			}
			// add to table entry
			prmEntry.setElementAt(new Boolean(true), USER_ADDED_IDX);
			// addTableEntry either updates the row of that name or appends one; either way its
			// changed flag is false, so the deleted/added flag is what enables OK and Apply.
			addTableEntry(getTableType(), prmEntry, true);
			Vector tableEntry = getTableEntry(getTableType(), dlg.getName());
			// add to display table
			m_bParameterDeletedAdded = true; // force set action enabled and
			// force save
			tableParameters.initDataTable(getTable());
			enableButtons();
		}
	}

	// prompt for a blank value of a parameter
	// switch to table of the type
	// select type
	// return true if the default value was applied, false otherwise
	boolean promptBlankValue(int type, int row, boolean bPermanent) {
		// The entry is read by row index from the vector of the given type. When it has a
		// non-empty default, a Yes answer writes the default into the row's value and returns
		// true, and validation goes on. The formatMessage arguments are joined with tabs. Example:
		// permanent command debug_level with default "0" passes the permanent word, debug_level,
		// the command word and "0".
		Vector vectTable = (type == USER_MODE_TABLE) ? m_vectUserModeTable
				: m_vectKernelModeTable;
		Vector entry = (Vector) vectTable.elementAt(row);
		if (entry == null)
			return false;
		String strDefault = (String) entry.elementAt(PRM_DEFAULT_IDX);
		int reply;
		if (strDefault.length() > 0) {
			reply = JOptionPane
					.showConfirmDialog(
							Global.findTopMostActiveWindow(),
							Util
									.formatMessage(
											XmlNodeStr.AdvSystemParameter_BlankValueErrorSetDefault_text,
											((((Boolean) entry
													.elementAt(PRM_PERMANENT_IDX))
													.booleanValue() ? XmlNodeStr.AdvSystemParameter_Permanent_text
													: XmlNodeStr.AdvSystemParameter_Temporary_text)
													+ "\t"
													+ (String) entry
															.elementAt(PRM_NAME_IDX)
													+ "\t"
													+ ((type == USER_MODE_TABLE) ? XmlNodeStr.AdvSystemParameter_Variable_text
															: XmlNodeStr.AdvSystemParameter_Command_text) + "\t" + strDefault),
											"\t"),
							XmlNodeStr.AdvSystemParameter_title,
							JOptionPane.YES_NO_OPTION);
			if (reply == JOptionPane.YES_OPTION) {
				entry.setElementAt(new String(strDefault), PRM_VALUE_IDX);
				return true;
			}
		}
		// Reached when there is no default or the user answered No: an error message is shown and
		// the method returns false, which stops the save.
		JOptionPane
				.showMessageDialog(
						Global.findTopMostActiveWindow(),
						Util
								.formatMessage(
										XmlNodeStr.AdvSystemParameter_BlankValueError_text,
										((((Boolean) entry.elementAt(PRM_PERMANENT_IDX))
												.booleanValue() ? XmlNodeStr.AdvSystemParameter_Permanent_text
												: XmlNodeStr.AdvSystemParameter_Temporary_text)
												+ "\t"
												+ (String) entry.elementAt(PRM_NAME_IDX)
												+ "\t"
												+ ((type == USER_MODE_TABLE) ? XmlNodeStr.AdvSystemParameter_Variable_text
														: XmlNodeStr.AdvSystemParameter_Command_text)),
										"\t"),
						XmlNodeStr.AdvSystemParameter_title,
						JOptionPane.ERROR_MESSAGE);

		// Switches the radio button to the row's mode and redraws, so the row shown and selected
		// below is the one that needs a value.
		if (getTableType() != type) {
			if (type == USER_MODE_TABLE)
				m_userModeRB.setSelected(true);
			else
				m_kernelModeRB.setSelected(true);
			refreshTableDisplay();
		}

		resetParameterName(row);
		m_tableSM.setSelectionInterval(row, row);
		return false;
	}

	boolean validateValues() {
		Vector entry = null;
		Vector parameterEntry = null;
		// With no kernel vector there is nothing to check and the values are accepted.
		if (m_vectKernelModeTable == null)
			return true;

		String strValue = null;
		// enabled kernel commands must not have a blank value
		for (int i = 0; i < m_vectKernelModeTable.size(); i++) {
			entry = (Vector) m_vectKernelModeTable.elementAt(i);
			if (entry != null) {
				parameterEntry = getParameterEntry(KERNEL_MODE_TABLE,
						(String) entry.elementAt(PRM_NAME_IDX));
				if (parameterEntry != null) {
					if (((Boolean) entry.elementAt(PRM_ENABLED_IDX))
							.booleanValue()) {
						strValue = (String) entry.elementAt(PRM_VALUE_IDX);
						if (strValue.length() < 1) {
							// The literal 1 is KERNEL_MODE_TABLE, and i indexes the same kernel
							// vector that promptBlankValue reads.
							if (!promptBlankValue(1, i, false))
								return false;
						}
					}
				}
			}
		}
		return true;
	}

	/*
	 * MultiLineDialog: type 1 shows a message with an OK button,
	 * any other type asks a Yes/No question
	 */

	class MultiLineDialog extends FSJDialog {
		/**
		 * m_bOk is set only by the first button, so closing the window any other way reads as No.
		 */
		Dialog m_parentDlg = null;
		JTextArea m_Message = new JTextArea();
		boolean m_bOk = false;
		int m_type = 0;

		public MultiLineDialog(Dialog parentDlg, String message,
				String subTitle, String title, int type) {
			super(parentDlg);
			m_parentDlg = parentDlg;
			m_type = type;
			setResizable(true);
			setModal(true);
			setTitle(title);
			getContentPane().setLayout(new BorderLayout());
			setVisible(false);
			JPanel titlePanel = null;
			// A null subtitle leaves out the coloured title panel.
			if (subTitle != null) {
				titlePanel = new JPanel() {
					public java.awt.Insets getInsets() {
						return new java.awt.Insets(5, 20, 5, 20);
					}
				};
				titlePanel.setLayout(new BorderLayout());
				titlePanel.setOpaque(true);
				titlePanel
						.setBackground(m_accPkg.getDialogTitleBackgroundColor());
				titlePanel.setBorder(BorderFactory.createEtchedBorder());
				JLabel lblSubtitle = new JLabel(subTitle);

				titlePanel.add(lblSubtitle, BorderLayout.CENTER);
				getContentPane().add(titlePanel, BorderLayout.NORTH);
			}
			m_Message.setText(message);

			m_Message.setWrapStyleWord(true);
			m_Message.setLineWrap(true);
			m_Message.setEditable(false);
			m_Message.setColumns(40);
			m_Message.setRows(10);
			m_Message.setOpaque(false);
			JScrollPane scrollpane = new JScrollPane(m_Message);
			getContentPane().add(scrollpane, BorderLayout.CENTER);
			JPanel panelCmd = new JPanel() {
				public java.awt.Insets getInsets() {
					return new java.awt.Insets(0, 0, 0, 0);
				}
			};
			panelCmd.setLayout(new GridBagLayout());

			final JButton btnOk = new JButton();
			btnOk.setSelected(true);
			btnOk.setBorder(bevelBorderRaised);
			// Type 1 labels the first button OK, and any other type labels it Yes, each with its
			// own mnemonic.
			btnOk.setText((type == 1) ? CommonStr.btnOk_text : CommonStr.btnYes_text);
			btnOk.setMnemonic((type == 1) ? (int) XmlNodeStr.AdvSystemparameterDialog_Mnemonic_btnOk.charAt(0) : (int) XmlNodeStr.AdvSystemparameterDialog_Mnemonic_btnYes.charAt(0));
			Util.setButtonFont(btnOk);

			panelCmd.add(btnOk, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
					GridBagConstraints.EAST, GridBagConstraints.NONE,
					new java.awt.Insets(5, 0, 5, 4), 20, 6));
			getRootPane().setDefaultButton(btnOk);

			JButton btnCancel = new JButton();
			btnCancel.setBorder(bevelBorderRaised);
			btnCancel.setText(CommonStr.btnNo_text);
			btnCancel.setMnemonic(XmlNodeStr.AdvSystemparameterDialog_Mnemonic_btnCancel.charAt(0));
			Util.setButtonFont(btnCancel);
			panelCmd.add(btnCancel, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
					GridBagConstraints.EAST, GridBagConstraints.NONE,
					new java.awt.Insets(5, 0, 5, 10), 20, 6));

			Util.setButtonFont(btnOk);
			Util.setButtonFont(btnCancel);

			getContentPane().add(panelCmd, BorderLayout.SOUTH);

			btnOk.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					m_bOk = true;
					setVisible_(false);
				}
			});

			btnCancel.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					setVisible_(false);
				}
			});

			// For type 1 the No button is hidden, so the dialog has a single OK button.
			btnCancel.setVisible(type != 1);
			pack();
		}

		public boolean isOk() {
			return m_bOk;
		}

		/**
		 * Centres over the parent dialog's own parent rather than the parent dialog, then shows.
		 * Because the dialog is modal, a call with true returns only after the dialog is closed.
		 */
		public void setVisible_(boolean b) {
			if (b)
				Util.centerWindow(m_parentDlg.getParent(), this);

			super.setVisible(b);
		}

	}

	/*
	 * AddSysEnvVarDialog: entry of a new parameter
	 */

	class AddSysEnvVarDialog extends FSJDialog {
		/**
		 * The parent dialog is kept for centring in setVisible_.
		 */
		Dialog m_parentDlg = null;
		JTextField m_txtFldName = new JTextField();
		JTextField m_txtFldValue = new JTextField();
		JTextField m_txtFldDefault = new JTextField();
		JTextField m_txtFldDescription = new JTextField();
		JTextField m_txtFldKernelFile = new JTextField();
		JTextField m_txtFldKernelCmd = new JTextField();
		JCheckBox m_chkPermanent = new JCheckBox(
				XmlNodeStr.AddSysEnvVarDialog_Permanent_text);
		int m_type;
		boolean m_bOk = false;
		/**
		 * Overrides the outer margin of 20 with 10 inside this dialog. The insets below work out
		 * to 10, 2 (10 / 5), 5 (10 / 2) and 20 (10 * 2).
		 */
		final static int DEFAULT_MARGIN = 10;

		public AddSysEnvVarDialog(Dialog parentDlg, int type) {
			super(parentDlg);
			m_parentDlg = parentDlg;
			m_type = type;
			setResizable(true);
			setModal(true);
			setTitle(getFormattedTitle());
			getContentPane().setLayout(new BorderLayout());
			setVisible(false);

			JPanel panelMain = new JPanel();
			panelMain.setLayout(new GridBagLayout());
			panelMain.setBorder(BorderFactory.createEtchedBorder());

			int row = 0;
			JLabel lblName = new JLabel(XmlNodeStr.AddSysEnvVarDialog_Name_text);
			panelMain
					.add(lblName, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
							GridBagConstraints.WEST, GridBagConstraints.NONE,
							new java.awt.Insets(DEFAULT_MARGIN, DEFAULT_MARGIN,
									DEFAULT_MARGIN / 5, DEFAULT_MARGIN / 2), 0,
							0));

			m_txtFldName.setBorder(bevelBorderLowered);
			panelMain.add(m_txtFldName, new GridBagConstraints(1, row++, 1, 1,
					1.0, 0.0, GridBagConstraints.WEST,
					GridBagConstraints.HORIZONTAL, new java.awt.Insets(
							DEFAULT_MARGIN, 0, DEFAULT_MARGIN / 5,
							DEFAULT_MARGIN * 2), 100,
					4));

			JLabel lblValue = new JLabel(XmlNodeStr.AddSysEnvVarDialog_Value_text);
			panelMain.add(lblValue, new GridBagConstraints(0, row, 1, 1, 0.0,
					0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
					new java.awt.Insets(DEFAULT_MARGIN / 5, DEFAULT_MARGIN,
							DEFAULT_MARGIN / 5, DEFAULT_MARGIN / 2), 0, 0));

			m_txtFldValue.setBorder(bevelBorderLowered);
			panelMain.add(m_txtFldValue, new GridBagConstraints(1, row++, 1, 1,
					1.0, 0.0, GridBagConstraints.WEST,
					GridBagConstraints.HORIZONTAL, new java.awt.Insets(
							DEFAULT_MARGIN / 5, 0, DEFAULT_MARGIN / 5,
							DEFAULT_MARGIN * 2), 100,
					4));

			JLabel lblDefault = new JLabel(XmlNodeStr.AddSysEnvVarDialog_Default_text);
			panelMain
					.add(lblDefault, new GridBagConstraints(0, row, 1, 1, 0.0,
							0.0, GridBagConstraints.WEST,
							GridBagConstraints.NONE, new java.awt.Insets(
									DEFAULT_MARGIN / 5, DEFAULT_MARGIN,
									DEFAULT_MARGIN / 5, DEFAULT_MARGIN / 2), 0,
							0));

			m_txtFldDefault.setBorder(bevelBorderLowered);
			panelMain
					.add(m_txtFldDefault, new GridBagConstraints(1, row++, 1, 1,
							1.0, 0.0, GridBagConstraints.WEST,
							GridBagConstraints.HORIZONTAL,
							new java.awt.Insets(DEFAULT_MARGIN / 5, 0,
									DEFAULT_MARGIN / 5, DEFAULT_MARGIN * 2),
							100, 4));

			JLabel lblDescription = new JLabel(XmlNodeStr.AddSysEnvVarDialog_Description_text);
			panelMain.add(lblDescription, new GridBagConstraints(0, row, 1, 1,
					0.0, 0.0, GridBagConstraints.WEST,
					GridBagConstraints.NONE, new java.awt.Insets(
							DEFAULT_MARGIN / 5, DEFAULT_MARGIN,
							DEFAULT_MARGIN / 5, DEFAULT_MARGIN / 2), 0, 0));
			m_txtFldDescription.setBorder(bevelBorderLowered);
			panelMain.add(m_txtFldDescription, new GridBagConstraints(1, row++,
					1, 1, 1.0, 0.0, GridBagConstraints.WEST,
					GridBagConstraints.HORIZONTAL, new java.awt.Insets(
							DEFAULT_MARGIN / 5, 0, DEFAULT_MARGIN / 5,
							DEFAULT_MARGIN * 2), 100,
					4));

			JLabel lblKernelCmd = new JLabel(XmlNodeStr.AddSysEnvVarDialog_Command_text);
			panelMain
					.add(lblKernelCmd, new GridBagConstraints(0, row, 1, 1, 0.0,
							0.0, GridBagConstraints.WEST,
							GridBagConstraints.NONE, new java.awt.Insets(
									DEFAULT_MARGIN / 5, DEFAULT_MARGIN,
									DEFAULT_MARGIN / 5, DEFAULT_MARGIN / 2), 0,
							0));

			m_txtFldKernelCmd.setBorder(bevelBorderLowered);
			panelMain
					.add(m_txtFldKernelCmd, new GridBagConstraints(1, row++, 1,
							1, 1.0, 0.0, GridBagConstraints.WEST,
							GridBagConstraints.HORIZONTAL,
							new java.awt.Insets(DEFAULT_MARGIN / 5, 0,
									DEFAULT_MARGIN / 5, DEFAULT_MARGIN * 2),
							100, 4));

			JLabel lblKernelFile = new JLabel(XmlNodeStr.AddSysEnvVarDialog_File_text);
			panelMain
					.add(lblKernelFile, new GridBagConstraints(0, row, 1, 1,
							0.0, 0.0, GridBagConstraints.WEST,
							GridBagConstraints.NONE, new java.awt.Insets(
									DEFAULT_MARGIN / 5, DEFAULT_MARGIN,
									DEFAULT_MARGIN / 5, DEFAULT_MARGIN / 2), 0,
							0));

			m_txtFldKernelFile.setBorder(bevelBorderLowered);
			panelMain
					.add(m_txtFldKernelFile, new GridBagConstraints(1, row++, 1,
							1, 1.0, 0.0, GridBagConstraints.WEST,
							GridBagConstraints.HORIZONTAL,
							new java.awt.Insets(DEFAULT_MARGIN / 5, 0,
									DEFAULT_MARGIN / 5, DEFAULT_MARGIN * 2),
							100, 4));
			// Kernel command and file fields appear only in kernel mode; in user mode they stay
			// empty and are read as empty strings.
			lblKernelCmd.setVisible(type == KERNEL_MODE_TABLE);
			m_txtFldKernelCmd.setVisible(type == KERNEL_MODE_TABLE);
			lblKernelFile.setVisible(type == KERNEL_MODE_TABLE);
			m_txtFldKernelFile.setVisible(type == KERNEL_MODE_TABLE);

			panelMain
					.add(m_chkPermanent, new GridBagConstraints(0, row, 1, 1,
							0.0, 0.0, GridBagConstraints.WEST,
							GridBagConstraints.NONE, new java.awt.Insets(
									DEFAULT_MARGIN / 5, DEFAULT_MARGIN,
									DEFAULT_MARGIN, DEFAULT_MARGIN / 2), 0, 0));

			JPanel panelCmd = new JPanel() {
				public java.awt.Insets getInsets() {
					return new java.awt.Insets(0, 0, 0, 0);
				}
			};
			panelCmd.setLayout(new GridBagLayout());

			final JButton btnOk = new JButton();
			btnOk.setSelected(true);
			btnOk.setBorder(bevelBorderRaised);
			btnOk.setText(CommonStr.btnOk_text);
			btnOk.setMnemonic(XmlNodeStr.AdvSystemparameterDialog_Mnemonic_btnOk.charAt(0));
			Util.setButtonFont(btnOk);

			panelCmd.add(btnOk, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
					GridBagConstraints.EAST, GridBagConstraints.NONE,
					new java.awt.Insets(5, 0, 5, 4), 20, 6));

			JButton btnCancel = new JButton();
			btnCancel.setBorder(bevelBorderRaised);
			btnCancel.setText(CommonStr.btnCancel_text);
			btnCancel.setMnemonic(XmlNodeStr.AdvSystemparameterDialog_Mnemonic_btnCancel.charAt(0));
			Util.setButtonFont(btnCancel);
			panelCmd.add(btnCancel, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
					GridBagConstraints.EAST, GridBagConstraints.NONE,
					new java.awt.Insets(5, 0, 5, 10), 20, 6));

			Util.setButtonFont(btnOk);
			Util.setButtonFont(btnCancel);

			getContentPane().add(panelMain, BorderLayout.CENTER);
			getContentPane().add(panelCmd, BorderLayout.SOUTH);

			btnOk.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					// OK keeps the dialog open until isEntryValid accepts the input.
					if (!isEntryValid())
						return;

					m_bOk = true;
					setVisible_(false);
				}
			});

			btnCancel.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					setVisible_(false);
				}
			});

			m_txtFldName.setColumns(TEXT_FIELD_COL);
			m_txtFldValue.setColumns(TEXT_FIELD_COL);
			m_txtFldDefault.setColumns(TEXT_FIELD_COL);
			m_txtFldDescription.setColumns(TEXT_FIELD_COL);
			m_txtFldKernelFile.setColumns(TEXT_FIELD_COL);
			m_txtFldKernelCmd.setColumns(TEXT_FIELD_COL);
			getRootPane().setDefaultButton(btnOk);
			pack();
		}

		String getFormattedTitle() {
			// Joins the mode label and the name column label with a tab for formatMessage, so the
			// title names both the mode and what is being added.
			return Util
					.formatMessage(
							XmlNodeStr.AddSysEnvVarDialog_title_text,
							(((m_type == USER_MODE_TABLE) ? XmlNodeStr.AdvSystemParameter_UserModeRB_text
									: XmlNodeStr.AdvSystemParameter_KernelModeRB_text)
									+ "\t" + ((m_type == USER_MODE_TABLE) ? XmlNodeStr.AdvSystemParameter_EnvVariableCol_text
									: XmlNodeStr.AdvSystemParameter_CommandCol_text)),
							"\t");
		}

		public void setVisible_(boolean b) {
			if (b)
				Util.centerWindow(m_parentDlg.getParent(), this);

			super.setVisible(b);
		}

		/**
		 * Returns the mode given at construction, which addParameter uses for every lookup.
		 */
		public int getType_2() {
			return m_type;
		}

		/**
		 * This overrides Component.getName, so anything asking this window for its component name
		 * gets the typed parameter name.
		 */
		public String getName() {
			return m_txtFldName.getText();
		}

		public String getValue() {
			return m_txtFldValue.getText();
		}

		public String getDefault() {
			return m_txtFldDefault.getText();
		}

		public String getDescription() {
			return m_txtFldDescription.getText();
		}

		public String getKernelCmd() {
			return m_txtFldKernelCmd.getText();
		}

		public String getKernelFile() {
			return m_txtFldKernelFile.getText();
		}

		public boolean isPermanent() {
			return m_chkPermanent.isSelected();
		}

		public boolean isOk() {
			return m_bOk;
		}

		void promptForEntry(JComponent invalidObj, String message,
				String entryLabel) {
			// With a label, the message is the require-entry text filled with that label;
			// otherwise the raw message is shown. Selecting the text and moving focus puts the
			// user back on the field that failed.
			JOptionPane.showMessageDialog(this,
					entryLabel != null ? Util.formatMessage(
							XmlNodeStr.CallHomeConfDialog_RequireEntry_text,
							entryLabel, "\t") : message, getTitle(),
					JOptionPane.ERROR_MESSAGE);
			if (invalidObj instanceof JTextField)
				((JTextField) invalidObj).selectAll();
			invalidObj.requestFocus();
		}

		boolean hasEntry(Object txtFld) {
			// True only for non-empty text in a JTextField, JPasswordField or FSJSpinner; any
			// other type, or a NullPointerException while reading, gives false.
			try {
				if (txtFld instanceof JTextField) {

					JTextField tf = (JTextField) txtFld;
					if (tf.getText().length() > 0)
						return true;
					return false;
				} else if (txtFld instanceof JPasswordField) {
					JPasswordField pf = (JPasswordField) txtFld;
					if (pf.getPassword().length > 0)
						return true;
					return false;
				} else if (txtFld instanceof FSJSpinner) {
					FSJSpinner fs = (FSJSpinner) txtFld;
					if (fs.getText().length() > 0)
						return true;
					return false;
				}
			} catch (NullPointerException ex) {
				return false;
			}
			return false;
		}

		boolean isUserMode() {
			return m_type == USER_MODE_TABLE;
		}

		boolean isEntryValid() {
			// Name, value and default are required, checked in that order, and the first missing
			// one is reported and focused. Description and the kernel fields may stay empty.
			if (!hasEntry(m_txtFldName)) {
				promptForEntry(m_txtFldName, null,
						XmlNodeStr.AddSysEnvVarDialog_Name_text);
				return false;
			} else if (!hasEntry(m_txtFldValue)) {
				promptForEntry(m_txtFldValue, null,
						XmlNodeStr.AddSysEnvVarDialog_Value_text);
				return false;
			} else if (!hasEntry(m_txtFldDefault)) {
				promptForEntry(m_txtFldDefault, null,
						XmlNodeStr.AddSysEnvVarDialog_Default_text);
				return false;
			}
			// if the parameter already exists, ask whether to replace it
			if (getParameterEntry(getType_2(), getName()) != null) {
				int reply = JOptionPane
						.showConfirmDialog(
								Global.findTopMostActiveWindow(),
								Util
										.formatMessage(
												XmlNodeStr.AddSysEnvVarDialog_ParameterExist_error,
												(((isUserMode() ? XmlNodeStr.AdvSystemParameter_UserModeRB_text
														: XmlNodeStr.AdvSystemParameter_KernelModeRB_text)
														+ "\t" + (isUserMode() ? XmlNodeStr.AdvSystemParameter_EnvVariableCol_text
														: XmlNodeStr.AdvSystemParameter_CommandCol_text)) + "\t" + getName()),
												"\t"), getFormattedTitle(),
								JOptionPane.YES_NO_OPTION,
								JOptionPane.QUESTION_MESSAGE);
				if (reply != JOptionPane.YES_OPTION)
					return false;
			}

			return true;
		}

	}
}
