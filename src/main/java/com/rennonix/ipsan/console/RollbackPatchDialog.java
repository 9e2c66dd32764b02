/*
 * Presents a modal dialog that lists the patches installed on a server and rolls back the one the
 * user picks. At construction the patch list is loaded into m_listRollbackPatch, over RPC when
 * Global.isRemoteXML is set and otherwise from four fixed sample entries. That list is copied into
 * the row vectors of m_vectRollbackPatchTable and handed to a DataTable whose third column carries
 * a button that opens the patch description. Selecting a row enables OK. OK asks for confirmation,
 * then runs rollBackpatch through the default task processor inside a bridge transaction and
 * records the outcome in Global.lastOperation, while Cancel only records a cancellation.
 */
package com.rennonix.ipsan.console;

import com.rennonix.ipsan.console.accessiblity.AccessibilityPackage;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.widget.FSDirectionButton;
import com.rennonix.ipsan.console.widget.FSJButton;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.xmlnode.ConfirmDialog;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.rpc.GetPatchListArgs;
import com.rennonix.ipsan.rpc.GetPatchListRes;
import com.rennonix.ipsan.rpc.Patch;
import com.rennonix.ipsan.rpc.RollbackPatchArgs;
import com.rennonix.ipsan.rpc.RollbackPatchRes;
import com.rennonix.ipsan.rpc.SANConsoleRPC;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.util.Debug;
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
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.border.BevelBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

// Dialog to select an installed patch and roll it back on the server.

public class RollbackPatchDialog extends FSJDialog implements TableModelListener {
	static final int SMALL_ICON_WIDTH = 8;
	static final int SMALL_ICON_HEIGHT = 8;

	/**
	 * Model column positions; they follow the order of the addColumn calls in the constructor, so
	 * reordering those calls must move these constants too.
	 */
	static final int PARAMETER_NAME_COL = 0;
	static final int PARAMETER_DESCRIPTION_COL = 1;
	static final int PARAMETER_DETAIL_COL = 2;
	/**
	 * Positions inside each row Vector built by createRollbackPatchRow and createPatchEntry: name
	 * first, description second, and the empty detail placeholder third (table rows only).
	 */
	static final int PRM_NAME_IDX = 0;
	static final int PRM_DESCRIPTION_IDX = 1;
	static final int PRM_DETAIL_IDX = 2;
	static final int DEFAULT_MARGIN = 20;
	static final int TEXTFIELD_WIDTH = 50;
	static final int TEXT_FIELD_COL = 30;
	JLabel lblSubTitle = new JLabel();
	JLabel lblTableInfo = new JLabel();

	DataTableColumns columnsRollbackPatch = null;
	DataTable tableRollbackPatch = null;

	Color selectionBk_hasFocus = null;
	Color selectionBk_hasNoFocus = null;
	FSDirectionButton btnDetail = null;
	DataTable.ButtonCellRenderer detailCellRenderer = null;

	/**
	 * Shared listener for the add, delete and detail buttons. It must exist before
	 * initRollbackPatchTable runs, because that method registers it on btnDetail.
	 */
	OptAction lOptAction = null;
	private java.awt.Frame m_owner = null;
	private GuiSANBridge m_guisb = null;

	// Retrieved list of patches. Each element is a Vector of name and description.
	Vector m_listRollbackPatch = new Vector();

	/**
	 * Rows handed to the DataTable, one Vector of name, description and an empty detail string per
	 * patch; updateRollbackPatchTable rebuilds it from m_listRollbackPatch.
	 */
	Vector m_vectRollbackPatchTable = new Vector();
	private ButtonGroup m_btnGrpMode = new ButtonGroup();
	Color m_infoColor = null;
	Font m_infoFont = null;
	Color m_instructionColor = null;
	Font m_instructionFont = null;

	JButton m_btnAdd = new JButton();
	JButton m_btnDelete = new JButton();

	FSJButton m_btnOK = null;
	FSJButton m_btnRefresh = null;

	/**
	 * Model of tableRollbackPatch, captured after initDataTable; this dialog listens to it for
	 * description edits.
	 */
	TableModel m_tableModel = null;

	boolean m_bParameterDeletedAdded = false;
	/**
	 * Set true when OK is pressed, even if the rollback confirmation is then declined;
	 * Global.lastOperation carries the actual outcome.
	 */
	boolean bOk = false;

	BevelBorder bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED);
	BevelBorder bevelBorderRaised = new BevelBorder(BevelBorder.RAISED);

	ListSelectionModel m_tableSM = null;

	JTextArea m_taWarning = new JTextArea();

	// Accessibility
	AccessibilityPackage m_accPkg = ((ConsoleFrame)Global.frame).getAccessibilityPackage();

	/**
	 * Builds the whole dialog and loads the patch list before packing, so in remote mode the RPC
	 * call happens inside construction and any error box appears before the dialog is shown.
	 */
	public RollbackPatchDialog(java.awt.Frame owner, GuiSANBridge guisb) {
		super(owner, ConsoleStr.RollbackPatchDialog_title);
		m_owner = owner;
		m_guisb = guisb;
		// Modal, so showing it blocks the caller until OK or Cancel disposes the dialog.
		this.setModal(true);
		this.getContentPane().setLayout(new BorderLayout());
		
		// Accessibility
		JPanel titlePanel = new JPanel() {
			public Insets getInsets() {
				return new Insets(5, 20, 5, 20);
			}
		};
		titlePanel.setLayout(new BorderLayout());
		titlePanel.setOpaque(true);
		// m_accPkg is a field initializer, so it is already set here; that initializer requires
		// Global.frame to be a ConsoleFrame.
		titlePanel.setBackground(m_accPkg.getDialogTitleBackgroundColor());
		titlePanel.setBorder(BorderFactory.createEtchedBorder());
		
		JLabel title = new JLabel(ConsoleStr.RollbackPatchDialog_subtitle);
		titlePanel.add(title, BorderLayout.CENTER);
		this.getContentPane().add(titlePanel, BorderLayout.NORTH);

		JPanel basePanel = new JPanel() {
			public Insets getInsets() {
				return new Insets(15, 15, 15, 15);
			}
		};
		basePanel.setOpaque(false);
		basePanel.setBorder(BorderFactory.createEtchedBorder());
		basePanel.setLayout(new GridBagLayout());
		
		int row = 0;

		// Information
		lblTableInfo.setText(ConsoleStr.RollbackPatchDialog_TableInstruction_text);
		// A gridwidth of 0 is GridBagConstraints.REMAINDER, so the label spans the rest of its
		// row; row++ moves the next component down.
		basePanel.add(lblTableInfo, new GridBagConstraints(0, row++, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, DEFAULT_MARGIN, 0, 0), 0, 0));
		lblTableInfo.setForeground(getInstructionColor());
		lblTableInfo.setFont(getInfoFont());

		// Table Area
		columnsRollbackPatch = new DataTableColumns();
		columnsRollbackPatch.addColumn(ConsoleStr.RollbackPatchDialog_NameCol_text, String.class, 0, 150, 150);
		columnsRollbackPatch.addColumn(ConsoleStr.RollbackPatchDialog_DescriptionCol_text, String.class, 4, 150, 150);
		// The detail column holds an empty string in every row; the button renderer and editor
		// installed in initRollbackPatchTable draw and handle it.
		columnsRollbackPatch.addColumn(ConsoleStr.RollbackPatchDialog_DetailCol_text, Integer.class, 3, 75, 75);
		// SINGLE_SELECTION is passed because the detail, OK and rollback code each act on the one
		// row returned by getSelectedRow.
		DataTableInfo tableInfoRollbackPatch = new DataTableInfo(new Dimension(540, 120), DataTable.AUTO_RESIZE_ALL_COLUMNS, 1, columnsRollbackPatch,
		ListSelectionModel.SINGLE_SELECTION);
		tableRollbackPatch = new DataTable(tableInfoRollbackPatch);
		tableRollbackPatch.setBorder(new BevelBorder(BevelBorder.LOWERED));
		JScrollPane spaneRollbackPatch = new JScrollPane(tableRollbackPatch);
		// Weighty 1.0 gives the table all extra height when the dialog is resized, while the label
		// and warning keep their size.
		basePanel.add(spaneRollbackPatch, new GridBagConstraints(0, row++, 0, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(2, DEFAULT_MARGIN, 0, DEFAULT_MARGIN),
				0, 0));
		TableColumnModel tcm = tableRollbackPatch.getColumnModel();
		int col = 2;

		// Warning message

		m_taWarning.setText(ConsoleStr.RollbackPatchDialog_Warning_text);
		m_taWarning.setWrapStyleWord(true);
		m_taWarning.setLineWrap(true);
		m_taWarning.setEditable(false);
		m_taWarning.setRows(2);
		m_taWarning.setOpaque(false);
		m_taWarning.setForeground(getInstructionColor());
		m_taWarning.setFont(getInfoFont());
		// row is not incremented because the warning is the last component; its gridheight of 0
		// (REMAINDER) closes the column.
		basePanel.add(m_taWarning, new GridBagConstraints(0, row, 0, 0, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(2, DEFAULT_MARGIN, 2, 10), 0, 0));

		this.getContentPane().add(basePanel, BorderLayout.CENTER);

		JPanel buttonPanel = new JPanel();
		buttonPanel.setBorder(BorderFactory.createEmptyBorder(3, 3, 5, 3));
		GridBagLayout gbl = new GridBagLayout();
		buttonPanel.setLayout(gbl);
		buttonPanel.setOpaque(false);
		
		m_btnOK = new FSJButton(ConsoleStr.btnOk_text);
		// charAt(0) takes the first letter of each localized mnemonic string, so those strings
		// must not be empty.
		m_btnOK.setMnemonic(ConsoleStr.RollbackPatchDialog_Mnemonic_btnOk.charAt(0));
		
		// Default: disable OK button
		m_btnOK.setEnabled(false);
		
		m_btnRefresh = new FSJButton(ConsoleStr.menuRefreshTitle);
		m_btnRefresh.setMnemonic(ConsoleStr.RollbackPatchDialog_Mnemonic_btnRefresh.charAt(0));

		// Refresh button is hidden
		m_btnRefresh.setVisible(false);
		
		FSJButton theCancelButton = new FSJButton(ConsoleStr.btnCancel_text);
		theCancelButton.setMnemonic(ConsoleStr.RollbackPatchDialog_Mnemonic_btnCancel.charAt(0));

		col = 0;
		GBUtil.addControl(buttonPanel, gbl, m_btnRefresh, col++, 0, 1, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5));
		GBUtil.addControl(buttonPanel, gbl, m_btnOK, col++, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5));
		GBUtil.addControl(buttonPanel, gbl, theCancelButton, col++, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5));
		this.getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		// Reloads the list and rebuilds the table; reachable only if the refresh button is made
		// visible.
		m_btnRefresh.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				refreshFromServer();
			}
		});
		// applyChangesToServer runs first and blocks on its confirmation and result dialogs; the
		// dialog is disposed only afterwards.
		m_btnOK.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				// Apply changes to server
				applyChangesToServer();

				// Close the dialog
				RollbackPatchDialog.this.dispose();
				// Reached after applyChangesToServer returns normally, whether the user confirmed
				// or declined and whether the rollback succeeded or failed.
				bOk = true;
			}
		});
		theCancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				RollbackPatchDialog.this.dispose();
				// Cancel is the only path that writes OP_CANCELED. OK leaves lastOperation
				// unchanged when the confirmation is declined, the transaction cannot begin, or
				// the console is not remote.
				Global.lastOperation = Global.OP_CANCELED;
				bOk = false;
			}
		});

		// find out if selection exists
		ListSelectionModel rowSM = tableRollbackPatch.getSelectionModel();
		// Rebuilds OK's enabled state from the final selection; the intermediate events sent while
		// the selection is still adjusting are skipped.
		rowSM.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				// Ignore extra messages.
				if (e.getValueIsAdjusting())
					return;

				// whenever selection of the table changes, enable/disable buttons
				enableButtons();
			}
		});

		// cellEditor action class, initiate instance and add action listener
		lOptAction = new OptAction();

		// Add and delete are hidden below, and OptAction reacts only to btnDetail, so these
		// registrations have no visible effect.
		m_btnDelete.addActionListener(lOptAction);
		m_btnAdd.addActionListener(lOptAction);

		// setup the table and corresponding column renderers
		initRollbackPatchTable();

		// Add/delete buttons are not shown
		m_btnAdd.setVisible(false);
		m_btnDelete.setVisible(false);

		// set OK as default button
		this.getRootPane().setDefaultButton(m_btnOK);
		this.setResizable(true);
		// Centering uses the packed size, so pack must come first.
		this.pack();
		Util.centerWindow(m_owner, this);
	}

	/**
	 * Plain delegate to the superclass; after it returns, bOk tells whether OK or Cancel closed
	 * the dialog.
	 */
	public void show() {
		super.show();
	}

	// Get Rollback Patch Table list. Each element of this Vector is a Vector row
	// of Rollback Patch holding Name, Description and the detail cell
	private Vector getRollbackPatchTable() {
		return m_vectRollbackPatchTable;
	}

	// Create a table row from Rollback Patch name and description strings
	private Vector createRollbackPatchRow(String name, String description) {
		// The third element is the empty placeholder for the detail column that PRM_DETAIL_IDX
		// refers to.
		Vector row = new Vector();

		row.add(new String(name));
		row.add(new String(description));
		row.add(new String(""));
		return row;
	}

	// Create a patch entry from patch name and description strings
	private Vector createPatchEntry(String name, String description) {
		// Holds only two elements; createRollbackPatchRow adds the detail placeholder when
		// addTableEntry turns the entry into a table row.
		Vector row = new Vector();

		row.add(new String(name));
		row.add(new String(description));
		return row;
	}

	// Get Table entry row of table (m_vectRollbackPatchTable) specified by patchName
	Vector getTableEntry(String patchName) {
		// Linear search that returns the first row whose name equals patchName, so with duplicate
		// names later rows are never found; returns null when the name is absent or null.
		Vector vectTable = m_vectRollbackPatchTable;

		if (vectTable == null || patchName == null)
			return null;

		Vector row = null;
		for (int i = 0; i < vectTable.size(); i++) {
			row = (Vector) (vectTable.elementAt(i));
			if (patchName.equals((String) row.elementAt(0)))
				return row;
		}
		return null;
	}

	// Get Patch set of list (m_listRollbackPatch) specified by patchName
	Vector getPatchEntry(String patchName) {

		// Same first-match name search as getTableEntry, but run over the fetched patch list
		// instead of the table rows.
		if (m_listRollbackPatch == null)
			return null;

		Vector row = null;
		for (int i = 0; i < m_listRollbackPatch.size(); i++) {
			row = (Vector) (m_listRollbackPatch.elementAt(i));
			if (patchName.equals((String) row.elementAt(0)))
				return row;
		}
		return null;
	}

	// Add a patch entry to the table, or update the description of an existing row
	void addTableEntry(Vector entry) {
		boolean bPermanentDisplayed = false;
		Vector vectTable = m_vectRollbackPatchTable;
		if (vectTable == null)
			return;
		// A row with the same name keeps its position and only takes the new description, so
		// duplicates collapse: entries (p1, A) then (p1, B) give one row p1 with description B.
		Vector entry_exist = getTableEntry((String) entry.elementAt(0));
		if (entry_exist != null) {
			entry_exist.setElementAt(entry.elementAt(1), PRM_DESCRIPTION_IDX);
		} else
			vectTable.add(createRollbackPatchRow((String) entry.elementAt(0), (String) entry.elementAt(1)));
	}

	// refresh Rollback Patch from server
	private void refreshRollbackPatchList() {
		// Create Rollback Patch list from the server

		Vector row = null;
		// Cleared first, so every failure path below leaves the list empty rather than stale.
		m_listRollbackPatch.clear();

		if (Global.isRemoteXML) {
			//Get Patch list on the server
			GetPatchListRes getPatchListRes = null;
			try {
				// Both the handle lookup and the RPC can throw; any failure is logged, shown to
				// the user, and ends the refresh.
				GetPatchListArgs getPatchListArgs = new GetPatchListArgs(m_guisb.getHost().getHandle());
				getPatchListRes = m_guisb.getHost().getRPCServer().SANConsoleRPCGetPatchList_1(getPatchListArgs);
			} catch (RPCException rpc) {
				rpc.printStackTrace();
				Debug.out(0L, "RollbackPatchDialog::refreshRollbackPatchList", "RPCException: " + rpc.toString());
				JOptionPane.showMessageDialog(m_owner, rpc.toString(), ConsoleStr.RollbackPatchDialog_title, JOptionPane.ERROR_MESSAGE);
				return;
			} catch (Exception ex) {
				ex.printStackTrace();
				Debug.out(0L, "RollbackPatchDialog::refreshRollbackPatchList", "Exception: " + ex.toString());
				JOptionPane.showMessageDialog(m_owner, ex.toString(), ConsoleStr.RollbackPatchDialog_title, JOptionPane.ERROR_MESSAGE);
				return;
			}
			if (getPatchListRes == null)
				return;

			// Null slots in the returned array are skipped, so the list can be shorter than the
			// array.
			for (int i = 0; i < getPatchListRes.patch.length; i++) {
				Patch patch = getPatchListRes.patch[i];
				if (patch == null)
					continue;
				// Create patch entry. 
				// Each patch entry is a Vector element which has pair strings of name and 
				// and description of each patch. 
				m_listRollbackPatch.add(createPatchEntry(patch.name, patch.description));
			}
		} else {
			// With Global.isRemoteXML unset, these four fixed sample patches fill the list instead
			// of an RPC result.
			m_listRollbackPatch.add(createPatchEntry("patch1", "test patch 1, one, uno"));
			m_listRollbackPatch.add(createPatchEntry("patch2", "test patch 2, two, dos"));
			m_listRollbackPatch.add(createPatchEntry("patch3", "test patch 3, three, tres"));
			m_listRollbackPatch.add(createPatchEntry("patch4", "test patch 4, four, quatro"));
		}
	} // refreshRollbackPatchList

	// Update this Dialog's table of Rollback Patch
	void updateRollbackPatchTable() {
		// Update vector of Table
		// Each Table raw is also a Vector element which has pair strings of name and 
		// and description of each patch and string of detail button ("")

		// First clear table vector
		m_vectRollbackPatchTable.clear();

		// then get all Patch entris
		Enumeration enumPrm = m_listRollbackPatch.elements();
		Vector entry = null;
		// Because the table vector was cleared above, rows for patches no longer in the list are
		// dropped; addTableEntry merges any repeated names.
		while (enumPrm.hasMoreElements()) {
			entry = (Vector) (enumPrm.nextElement());

			if (entry == null)
				continue;

			addTableEntry(entry);
		}
	}

	/**
	 * Runs from the constructor. The renderer and editor block runs only while detailCellRenderer
	 * is null, and refreshFromServer reuses them by calling initDataTable directly.
	 */
	private void initRollbackPatchTable() {

		// initialize Rollback Patch Table
		refreshRollbackPatchList();
		updateRollbackPatchTable();

		Vector tableRows = getRollbackPatchTable();

		if (tableRows != null) {
			// Set the table passing in a vector of vectors (the rows).
			tableRollbackPatch.initDataTable(tableRows);

			m_tableModel = tableRollbackPatch.getModel();
			// The dialog is registered as model listener here, so tableChanged can copy
			// description edits back into the row vectors.
			m_tableModel.addTableModelListener(this);

			// initialize renderers
			if (detailCellRenderer == null) {
				// Set-up column widths
				TableColumnModel tcm = tableRollbackPatch.getColumnModel();

				// Set up Detail column
				btnDetail = new FSDirectionButton(3, this);
				detailCellRenderer = tableRollbackPatch.createButtonCellRenderer(btnDetail);
				btnDetail.setBorder(new BevelBorder(BevelBorder.LOWERED));
				DetailCellEditor detailCellEditor = new DetailCellEditor(btnDetail);
				// Column indexes are looked up by header text rather than fixed numbers, and
				// matching min and max widths pin the detail column at 75 pixels.
				tableRollbackPatch.setColumnCellEditor(tableRollbackPatch.getColumnIndex(ConsoleStr.RollbackPatchDialog_DetailCol_text), detailCellEditor);
				tcm.getColumn(tableRollbackPatch.getColumnIndex(ConsoleStr.RollbackPatchDialog_DetailCol_text)).setMinWidth(75);
				tcm.getColumn(tableRollbackPatch.getColumnIndex(ConsoleStr.RollbackPatchDialog_DetailCol_text)).setMaxWidth(75);
				tableRollbackPatch.setColumnRenderer(tableRollbackPatch.getColumnIndex(ConsoleStr.RollbackPatchDialog_DetailCol_text), detailCellRenderer);
				// Registers OptAction on the shared button, routing any action it fires to
				// btnDetail_actionPerformed, the same method the editor calls.
				btnDetail.addActionListener(lOptAction);
			}
		}

	} // initRollbackPatchTable

	/**
	 * Returns the live row Vector, the same object as getRollbackPatchTable. Callers index it with
	 * JTable row numbers, which relies on view and model rows keeping the same order.
	 */
	private Vector getTable() {
		return m_vectRollbackPatchTable;
	}

	// to recognize action source
	class OptAction implements ActionListener {
		public void actionPerformed(ActionEvent event) {
			// Dispatches by source identity; events from m_btnAdd and m_btnDelete are ignored.
			Object object = event.getSource();
			if (object == btnDetail)
				btnDetail_actionPerformed(event);
		}
	}

	void btnDetail_actionPerformed(ActionEvent event) {
		// With no selection getSelectedRow is -1, so elementAt throws
		// ArrayIndexOutOfBoundsException and the catch below only logs it; no dialog appears.
		int row_index = tableRollbackPatch.getSelectedRow();
		try {
			// Shown when the row's description is null or empty.
			String desc = ConsoleStr.RollbackPatchDialog_NoDescription_text;
			Vector row = (Vector) (getTable().elementAt(row_index));
			String title = Util.formatMessage(ConsoleStr.RollbackPatchDialog_DescriptionOf_text, (String) row.elementAt(PRM_NAME_IDX), "\t");
			Object obj = row.elementAt(PRM_DESCRIPTION_IDX);
			if (obj != null && ((String) obj).length() > 0) {
				desc = (String) obj;
			}

			// Type 1 gives a single OK button; the modal dialog blocks here until closed, and its
			// isOk result is not read.
			MultiLineDialog dlg = new MultiLineDialog(this, desc, title, ConsoleStr.RollbackPatchDialog_title, 1);
			dlg.setVisible_(true);
		} catch (ArrayIndexOutOfBoundsException ex) {
			Debug.out(0L, "RollbackPatchDialog", "While getting description, out bound exception with index = " + row_index + ", exception - " + ex.toString());
			return;
		}
	}

	void enableButtons() {

		int selected = tableRollbackPatch.getSelectedRow();
		// OK is enabled exactly when some row is selected, since getSelectedRow returns -1
		// otherwise.
		m_btnOK.setEnabled(selected >= 0);
	}

	/**
	 * Editor for the detail column that never edits: a single click selects the clicked row and
	 * opens the description dialog directly.
	 */
	class DetailCellEditor extends AbstractCellEditor implements TableCellEditor {

		JButton m_btn = null;

		public DetailCellEditor(JButton btn) {
			m_btn = btn;
		}

		public Object getCellEditorValue() {
			int row = tableRollbackPatch.getSelectedRow();
			Integer SANDevID = (Integer) tableRollbackPatch.getValueAt(row, tableRollbackPatch.getColumnIndex(ConsoleStr.RollbackPatchDialog_DescriptionCol_text));

			return SANDevID;
		}

		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
			// The row is selected first because btnDetail_actionPerformed reads the table
			// selection, not the row argument; it also never uses its event parameter, so null is
			// passed.
			table.setRowSelectionInterval(row, row);
			btnDetail_actionPerformed(null);
			// Returning null makes JTable abandon the edit, so no editor component is installed
			// and the cell value stays unchanged.
			return null;
		}

		public java.awt.Component getComponent() {
			return m_btn;
		}
		/**
		 * One click starts editing, which is what opens the description.
		 */
		public int getClickCountToStart() {
			return 1;
		}
	}

	/**
	 * Same colour as getInstructionColor; both come from ConsoleFontTable.
	 */
	Color getInfoColor() {
		return ConsoleFontTable.getFontColor();
	}

	// Infobar font
	Font getInfoFont() {
		return ConsoleFontTable.Dialog_Bold_12;
	}

	Color getInstructionColor() {
		return ConsoleFontTable.getFontColor();
	}

	// Instruction font
	Font getInstructionFont() {
		// Created on the first call and cached in m_instructionFont for later calls.
		if (m_instructionFont == null) {
			m_instructionFont = new Font("Dialog", Font.PLAIN, 12);
		}
		return m_instructionFont;
	}

	/**
	 * Out-of-range indexes make elementAt throw instead of returning null; null comes back only
	 * when the table vector itself is null.
	 */
	Vector getVectorTableRow(int row) {
		Vector vectTable = getTable();
		if (vectTable == null)
			return null;
		return (Vector) (vectTable.elementAt(row));
	}

	// write the name stored in the table data back into the name cell of the row
	void resetParameterName(int row) {
		Vector tableEntry = getVectorTableRow(row);
		if (tableEntry == null)
			return;
		// Writes through the table model. If the model reports this change, the event carries
		// PARAMETER_NAME_COL, which the switch in tableChanged ignores, so the write does not
		// recurse.
		m_tableModel.setValueAt(tableEntry.elementAt(PRM_NAME_IDX), row, PARAMETER_NAME_COL);
	}

	//Table model events
	public void tableChanged(TableModelEvent e) {
		// getFirstRow and getColumn identify the edited cell; only edits to the description column
		// are handled.
		int row = e.getFirstRow();
		int column = e.getColumn();
		String columnName = m_tableModel.getColumnName(column);

		//get data from the changed model
		Object data = m_tableModel.getValueAt(row, column);

		switch (column) {
			case PARAMETER_DESCRIPTION_COL :
				// The edited value is copied into the backing row so the detail and confirmation
				// dialogs, which read the row vectors, show it.
				Vector entry = (Vector) getTable().elementAt(row);
				entry.setElementAt(data, PRM_DESCRIPTION_IDX);
				resetParameterName(row);

				// Re-evaluates OK after the edit, using the current selection.
				enableButtons();
				break;
		}
	}

	// refreshFromServer
	void refreshFromServer() {
		// Refresh all Patch entry
		refreshRollbackPatchList();

		// Update vector of Table from Patch list
		updateRollbackPatchTable();

		// Update Table
		tableRollbackPatch.initDataTable(getTable());

		// Update the state of buttons
		enableButtons();
	}

	// Apply current status to server
	void applyChangesToServer() {
		// The defaults are used only if the row read succeeds; the catch below returns before they
		// matter.
		String patchName = "";
		String description = "";
		// This is -1 when nothing is selected; the catch below then ends the method with only a
		// log entry.
		int row_index = tableRollbackPatch.getSelectedRow();

		try {
			// get selected Patch name and description.
			Vector row = (Vector) (getTable().elementAt(row_index));
			patchName = (String) row.elementAt(PRM_NAME_IDX);
			description = (String) row.elementAt(PRM_DESCRIPTION_IDX);
		} catch (ArrayIndexOutOfBoundsException ex) {
			Debug.out(0L, "RollbackPatchDialog", "out bound exception with index = " + row_index + ", exception - " + ex.toString());
			return;
		}

		// Display confirmation message
		String strConfirm = Util.formatMessage(ConsoleStr.RollbackPatchDialog_RollbackPatchConfirm_text, patchName + "\t" + description, "\t");
		// Owned by the main frame rather than this dialog. show() returns once the user answers,
		// and any answer but OK ends the method without a server call.
		ConfirmDialog confirmDialog = new ConfirmDialog(Global.frame, strConfirm);
		confirmDialog.setTitle(ConsoleStr.RollbackPatchDialog_title);
		confirmDialog.setResizable(false);
		confirmDialog.show();
		if (!confirmDialog.isOKClicked()) {
			return;
		}
		// ON OK 

		if (Global.isRemoteXML && patchName != null) {
			// Apply changes to server
			int ret;
			// A non-zero result from beginTransaction returns before any rollback; endTransaction
			// is not called then, and Global.lastOperation stays unchanged.
			if ((ret = m_guisb.beginTransaction(0)) != 0) // success tag
				return;

			// The task processor is given the method name rollBackpatch and these arguments,
			// matching that method's (GuiSANBridge, String) parameters, so a rename or signature
			// change there must be mirrored here.
			Object[] args = { m_guisb, patchName };
			ret = GuiUtil.invokeDefaultTaskProcessor(this, "rollBackpatch", args, ConsoleStr.RollbackPatchDialog_title, Util.formatMessage(ConsoleStr.RollbackPatchDialog_RollingbackPatch_text,
					patchName, "\t"));

			// Always reached once the transaction has begun, whatever the task returned.
			m_guisb.endTransaction();

			// Only 0 counts as success; any other value shows the failure message and records
			// OP_FAILED.
			if (ret != 0) { // means fail
				JOptionPane.showMessageDialog(this, ConsoleStr.RollbackPatchDialog_RollbackPatchTaskFail_text, ConsoleStr.RollbackPatchDialog_title, JOptionPane.ERROR_MESSAGE);
				Global.lastOperation = Global.OP_FAILED;
			} else {
				Global.lastOperation = Global.OP_SUCCEEDED;
				JOptionPane.showMessageDialog(this, ConsoleStr.RollbackPatchDialog_RollbackPatchTaskSuccess_text, ConsoleStr.RollbackPatchDialog_title, JOptionPane.INFORMATION_MESSAGE);
			}
		} // if
	}

	// Rollback patch
	public Integer rollBackpatch(GuiSANBridge guisb, String patchName) {
		// Returns -1 when the RPC throws or returns null; otherwise the server's msgCode is passed
		// back unchanged.
		int nRet = -1;

		try {
			RollbackPatchArgs rollbackPatchArgs = new RollbackPatchArgs(guisb.getHost().getHandle(), patchName);
			RollbackPatchRes rollbackPatchRes = ((SANConsoleRPC) guisb.getRPCServer()).SANConsoleRPCRollbackPatch_1(rollbackPatchArgs);
			if (rollbackPatchRes != null) {
				nRet = rollbackPatchRes.msgCode;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return new Integer(nRet);
	}

	// The MultiLineDialog to display multi-line message
	class MultiLineDialog extends FSJDialog {
		/**
		 * setVisible_ centers on this dialog's own parent, which for RollbackPatchDialog is the
		 * owner frame.
		 */
		Dialog m_parentDlg = null;
		JTextArea m_Message = new JTextArea();
		/**
		 * Set true only by the OK/Yes button; No leaves it false.
		 */
		boolean m_bOk = false;
		/**
		 * 1 means OK only; any other value shows Yes and No.
		 */
		int m_type = 0;
		public MultiLineDialog(Dialog parentDlg, String message, String subTitle, String title, int type) {
			super(parentDlg);
			m_parentDlg = parentDlg;
			m_type = type;
			this.setResizable(true);
			this.setModal(true);
			this.setTitle(title);
			this.getContentPane().setLayout(new BorderLayout());
			// Stays hidden until setVisible_ centers and shows it.
			this.setVisible(false);

			if (subTitle != null) {
				// Accessibility
				JPanel titlePanel = new JPanel() {
					public Insets getInsets() {
						return new Insets(5, 20, 5, 20);
					}
				};
				titlePanel.setLayout(new BorderLayout());
				titlePanel.setOpaque(true);
				titlePanel.setBackground(m_accPkg.getDialogTitleBackgroundColor());
				titlePanel.setBorder(BorderFactory.createEtchedBorder());
				
				JLabel lblSubtitle = new JLabel(subTitle);
				titlePanel.add(lblSubtitle, BorderLayout.CENTER);
				getContentPane().add(titlePanel, BorderLayout.NORTH);
			}
			
			m_Message.setText(message);
			m_Message.setWrapStyleWord(true);
			m_Message.setLineWrap(true);
			m_Message.setEditable(false);
			// 40 columns by 10 rows set the text area's preferred size; longer text wraps and
			// scrolls.
			m_Message.setColumns(40);
			m_Message.setRows(10);
			m_Message.setOpaque(false);
			JScrollPane scrollpane = new JScrollPane(m_Message);
			getContentPane().add(scrollpane, BorderLayout.CENTER);

			// Command panel
			JPanel panelCmd = new JPanel() {
				public Insets getInsets() {
					return new Insets(0, 0, 0, 0);
				}
			};
			panelCmd.setLayout(new GridBagLayout());
			JButton btnOk = new JButton();
			btnOk.setSelected(true);
			btnOk.setBorder(bevelBorderRaised);
			// type 1 shows a single OK button, other types show Yes/No
			btnOk.setText(type == 1 ? CommonStr.btnOk_text : CommonStr.btnYes_text);
			btnOk.setMnemonic(type == 1 ? ConsoleStr.RollbackPatchDialog_Mnemonic_btnOk.charAt(0) : ConsoleStr.RollbackPatchDialog_Mnemonic_btnYes.charAt(0));
			Util.setButtonFont(btnOk);
			panelCmd.add(btnOk, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 0, 5, 4), 20, 6));
			JButton btnCancel = new JButton();
			btnCancel.setBorder(bevelBorderRaised);
			btnCancel.setText(CommonStr.btnNo_text);
			btnCancel.setMnemonic(ConsoleStr.RollbackPatchDialog_Mnemonic_btnCancel.charAt(0));
			Util.setButtonFont(btnCancel);
			panelCmd.add(btnCancel, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 0, 5, 10), 20, 6));
			Util.setButtonFont(btnOk);
			Util.setButtonFont(btnCancel);
			getContentPane().add(panelCmd, BorderLayout.SOUTH);

			// Action handlers.
			btnOk.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					m_bOk = true;
					MultiLineDialog.this.setVisible_(false);
				}
			});
			btnCancel.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					MultiLineDialog.this.setVisible_(false);
				}
			});

			// Set visibility
			btnCancel.setVisible(type != 1);

			pack();
		}

		public boolean isOk() {
			return m_bOk;
		}

		/**
		 * Use this instead of setVisible so the dialog is centered over the owning frame before it
		 * appears; being modal, the call blocks until a button hides it.
		 */
		public void setVisible_(boolean b) {
			if (b) {
				Util.centerWindow(m_parentDlg.getParent(), this);
			}
			super.setVisible(b);
		}
	}
}
