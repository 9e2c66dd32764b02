/*
 * Builds the reports-wizard page where the user either checks individual BMR clients in a checkbox
 * table or chooses to include all BMR activity. init must run before refreshData, because
 * refreshData reads the ReportsDataSource that init fetches from the controller. On forward entry,
 * refreshData loads the client rows and checks every one; if the table is empty it switches the
 * criteria combo to "all". The combo listener swaps the table and its buttons for a description
 * text area, and enableNext recomputes the button states after each change. goNext stores either
 * no client list or the checked client IDs in the data source and moves on to the sort panel.
 */
package com.rennonix.ipsan.console.wizard.reports;

import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.console.xmlnode.reports.ReportWizardStr;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableColumnModel;

//---------------------------------------------------------------------
public class SelBMRClientsPanel extends ActionPanel
{
	/**
	 * These values double as combo box indices, because the two criteria items are added in this
	 * same order in the constructor.
	 */
	static final int BMR_ACTIVITY_CRITERIA_SELECTED = 0;
	static final int BMR_ACTIVITY_CRITERIA_ALL = 1;
	static final int VERTICAL_SPACE = 6;

//---------------------------------------------------------------------
	//{{DECLARE_CONTROLS
	JLabel lblSubTitle = new JLabel();
	JLabel lblClickNext = new JLabel();
	JLabel lblReportTypeTag = new JLabel();
	JLabel lblReportType = new JLabel();

	/**
	 * Model column 0 holds the Boolean check and column 2 the client ID; getSelectedBMRClientIDs
	 * reads both by these fixed indices.
	 */
	DataTable tableBMRClients = null;
	JButton btnSelectAllDevices = new JButton();
	JButton btnDeSelectAllDevices = new JButton();

	SelectionCellEditor cellEditorSelection = null;
	DataTable.SelectionCellRenderer cellRendererSelection = null;
	/**
	 * The renderer and the editor each get their own checkbox component: m_chkboxSelectionValue
	 * paints cells and m_chkboxSelection edits them.
	 */
	JCheckBox            m_chkboxSelectionValue = new JCheckBox ();
	JCheckBox            m_chkboxSelection = null;

	ReportsDataSource m_dataSource = null;

	JLabel lblResourceType = new JLabel();

	JLabel lblCriteria = new JLabel ();
	JComboBox m_comboBoxCriteria = null;

	JScrollPane spaneBMRClientIDs = null;
	JTextArea txtAreaIncludeAll = new JTextArea ();

	/**
	 * Mirrors the combo's selected index; the combo listener compares against it to ignore
	 * reselecting the current item, and goNext branches on it.
	 */
	int               m_nCriteria        = BMR_ACTIVITY_CRITERIA_SELECTED;

//---------------------------------------------------------------------
	public SelBMRClientsPanel()
	{
		super();

		int row = 0;

 		setPanelDefault ();

	//{{INIT_CONTROLS
		// top title
		lblReportTypeTag.setText(ReportWizardStr.lblReportTypeTag_text);
		lblReportTypeTag.setFont(getTagFont());
		lblReportTypeTag.setForeground(getTagColor());
		lblReportTypeTag.setOpaque(false);
		this.add(lblReportTypeTag, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 30, 0, 2), 0, 0));

		lblReportType.setText("");
		lblReportType.setFont(getInstructionFont());
		lblReportType.setForeground(getInstructionColor());
		lblReportType.setOpaque(false);
		this.add(lblReportType, new GridBagConstraints(1, row++, 0, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 0, 0, 2), 0, 0));

		lblCriteria.setText (ReportWizardStr.lblCriteria_text);
		lblCriteria.setFont (getTagFont ());
		lblCriteria.setForeground (getTagColor ());
		lblCriteria.setOpaque (false);
		this.add(lblCriteria, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(VERTICAL_SPACE, 30, 0, 2), 0, 0));

		m_comboBoxCriteria = new JComboBox<String> ();
		m_comboBoxCriteria.addItem (ReportWizardStr.IncludeSelectedBMRActivity_text);
		m_comboBoxCriteria.addItem (ReportWizardStr.IncludeAllBMRActivity_text);
		// This runs before the combo listener is registered, so no event fires here; m_nCriteria
		// already starts at the same value.
		m_comboBoxCriteria.setSelectedIndex (BMR_ACTIVITY_CRITERIA_SELECTED);
		this.add (m_comboBoxCriteria, new GridBagConstraints(1, row++, 0, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(VERTICAL_SPACE, 0, 0, 30), 0, 0));

		// client table
		DataTableColumns columnsSANDev = new DataTableColumns ();
		// The checkbox column must be declared first so that it lands at model index 0.
		columnsSANDev.addColumn (ReportWizardStr.SANDevColumn_SANDevSelected, Boolean.class, SwingConstants.LEFT,   18, 18);
		columnsSANDev.addColumn (ReportWizardStr.ClientColumn_ClientName,     String.class,  SwingConstants.CENTER, 190, 190);
                columnsSANDev.addColumn (ReportWizardStr.SANDevColumn_SANDevID,       Integer.class, SwingConstants.CENTER,  90, 90);
		columnsSANDev.setVisibleColumns (2);

	    DataTableInfo tableInfoBMRClients = new DataTableInfo (new Dimension (512, 118), 4, 1, columnsSANDev, 0);
		tableBMRClients = new DataTable (tableInfoBMRClients);
		tableBMRClients.setBorder (bevelBorderLowered);
		spaneBMRClientIDs = new JScrollPane (tableBMRClients);
		this.add(spaneBMRClientIDs, new GridBagConstraints(
			0, row++, 0, 1, 1.0, 1.0,
			GridBagConstraints.WEST, GridBagConstraints.BOTH,
			new Insets(10, 30, 0, 30), 0, 0));

		m_chkboxSelection = new JCheckBox ();
		// The editor commits the checkbox state back into column 0 and, through its listener,
		// triggers enableNext.
		cellEditorSelection = new SelectionCellEditor (m_chkboxSelection);
		tableBMRClients.setColumnCellEditor (tableBMRClients.getColumnIndex(ReportWizardStr.SANDevColumn_SANDevSelected), cellEditorSelection);

		cellRendererSelection = tableBMRClients.createSelectionCellRenderer (m_chkboxSelectionValue);
		tableBMRClients.setColumnRenderer (tableBMRClients.getColumnIndex(ReportWizardStr.SANDevColumn_SANDevSelected), cellRendererSelection);
		Color selectionBk_hasFocus   = tableBMRClients.setSelectionBackground (m_accPkg.getDataTableNoHighlightColor(), true);
		Color selectionBk_hasNoFocus = tableBMRClients.setSelectionBackground (m_accPkg.getDataTableNoHighlightColor(), false);
		// The renderer receives the colours that setSelectionBackground returned for the focused
		// and unfocused states.
		cellRendererSelection.setSelectionBackgrounds (selectionBk_hasFocus, selectionBk_hasNoFocus);
		// A single click starts editing, so one click toggles a row's check.
		cellEditorSelection.setClickCountToStart (1);
		TableColumnModel tcm = tableBMRClients.getColumnModel();
		// Equal minimum and maximum widths pin the checkbox column at 18 pixels, so the user
		// cannot resize it.
		tcm.getColumn (tableBMRClients.getColumnIndex(ReportWizardStr.SANDevColumn_SANDevSelected)).setMinWidth(18);
		tcm.getColumn (tableBMRClients.getColumnIndex(ReportWizardStr.SANDevColumn_SANDevSelected)).setMaxWidth(18);
		// Selection colours are set equal to the normal colours, so the row 0 selection made in
		// refreshData stays invisible; the checkboxes alone show what is chosen.
		tableBMRClients.setSelectionForeground (tableBMRClients.getForeground());
		tableBMRClients.setSelectionBackground (tableBMRClients.getBackground());

		// select / deselect all buttons
		btnSelectAllDevices.setText (ReportWizardStr.Select_All_text);
		btnDeSelectAllDevices.setText (ReportWizardStr.Deselect_All_text);

		this.add(btnSelectAllDevices, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.NONE,
			new Insets(10, 30, 0, 0), 20, 0));

		this.add(btnDeSelectAllDevices, new GridBagConstraints(1, row++, 1, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.NONE,
			new Insets(10, 10, 0, 0), 20, 0));

		// text area
		WizardUtil.setTextAreaProperties (txtAreaIncludeAll, ReportWizardStr.IncludeAllBMRActivityDesc_text, getInstructionFont (), getInstructionColor ());
		this.add (txtAreaIncludeAll, new GridBagConstraints(
			0, row++, 0, 1, 1.0, 1.0,
			GridBagConstraints.WEST, GridBagConstraints.BOTH,
			new Insets(10, 30, 4, 30), 0, 0));
		// Hidden at first because the criteria start at "selected"; setIndividualSelectionVisible
		// shows it when "all" is picked.
		txtAreaIncludeAll.setVisible (false);


		lblClickNext.setText(WizardBaseStr.lblClickNext_text);
		this.add(lblClickNext, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
			new Insets(10, 30, 0, 0), 0, 8));
		lblClickNext.setForeground(getInstructionColor());
		lblClickNext.setFont(getInstructionFont());


	//{{REGISTER_LISTENERS
		OptAction lOptAction = new OptAction();
		btnSelectAllDevices.addActionListener(lOptAction);
		btnDeSelectAllDevices.addActionListener(lOptAction);

		m_chkboxSelection.addActionListener (new ActionListener () {
			public void actionPerformed (ActionEvent e) {
				JCheckBox cb = (JCheckBox) e.getSource ();
				@SuppressWarnings("unused")
				boolean bSel = cb.isSelected ();
			}
		});

		m_comboBoxCriteria.addActionListener (new ActionListener () {
			public void actionPerformed (ActionEvent e) {
				JComboBox cb = (JComboBox) e.getSource ();
				int nSel = cb.getSelectedIndex ();
				// An index of -1 means nothing is selected, and an equal index means no change, so
				// neither case touches the layout.
				if ((nSel < 0) || (nSel == m_nCriteria))
					return;
				m_nCriteria = nSel;
				// Index 0 shows the table and its buttons; index 1 hides them and shows the
				// description text instead.
				setIndividualSelectionVisible (m_nCriteria == BMR_ACTIVITY_CRITERIA_SELECTED);
				enableNext ();
			}
		});
	}

	public boolean hasHeader() { return true; }
	public String getHeading()
	{
		return ReportWizardStr.lblHeadingSelBMRClients_text;
	}

	public String getSubHeading()
	{
		return ReportWizardStr.lblSubHeadingSelReplicationRes_text;
	}

	public String getIconName() { return "SelReportType.gif"; }

	public void init(WizardController theController)
	{
		super.init(theController);

		// The cast requires the controller's data source to be a ReportsDataSource.
		m_dataSource = (ReportsDataSource)m_controller.getDataSource();
	}

	public void refreshData(boolean bBackward)
	{
		super.refreshData(bBackward);

		m_dataSource.setSelectedReportTypeString(lblReportType);

		// Only forward navigation rebuilds the table. Each forward entry re-checks every row and
		// so overwrites earlier choices, while going back keeps them.
		if (!bBackward)
		{
			Vector tableRows = m_dataSource.getBMRClients();
			if (tableRows != null)
			{
				tableBMRClients.initDataTable(tableRows);
				if (tableBMRClients.getRowCount() > 0) {
				    // Row 0 is selected for the table's own focus handling; the IDs come only from
				    // the checkbox column.
				    tableBMRClients.setRowSelectionInterval(0, 0);
				    // All rows start checked, so Next is enabled immediately when there are
				    // clients.
				    WizardUtil.SelectAll (tableBMRClients, true /* select all */);
				}
			}

			// This also runs when getBMRClients returns null on an empty table. Setting the index
			// fires the combo listener, which updates m_nCriteria and hides the table; if "all" is
			// already selected, the listener returns early.
			if (tableBMRClients.getRowCount() <= 0)
				m_comboBoxCriteria.setSelectedIndex (BMR_ACTIVITY_CRITERIA_ALL);
		}

		// Runs on both directions so the buttons and Next always match the current checks and
		// criteria.
		enableNext ();
	}

	public String getName() { return "SelBMRClientsPanel"; }

	public String goBack()
	{
		// Only report type 20 has a known previous panel; any other type returns null.
		switch(m_dataSource.getSelectedReportType())
		{
		case 20:
			return "SelReportOptionsPanel2";
		default:
			return null;
		}
	}

	public String goNext()
	{
		int nCriteria = m_nCriteria;
		if (nCriteria == BMR_ACTIVITY_CRITERIA_ALL)	{
			// With "all" chosen, the stored client list is cleared to null instead of holding IDs.
			m_dataSource.setSelectedClients (null);
			return "SelReportSortPanel";
		}
		// With "selected", the result is null when nothing is checked, and goNext then returns
		// null instead of a panel name.
		int[] BMRClientIDs = getSelectedBMRClientIDs ();
		if (BMRClientIDs != null) {
			m_dataSource.setSelectedClients (BMRClientIDs);
			return "SelReportSortPanel";
		}
		return null;
	}

	public String getText4Back () {
		return WizardBaseStr.btnBack_text;
	}
	public String getText4Next () {
		return WizardBaseStr.btnNext_text;
	}
	public String getText4Final () {
		return WizardBaseStr.btnCancel_text;
	}

	private int[] getSelectedBMRClientIDs ()
	{
		// The array size comes from this count, and the loop below fills exactly one slot per
		// checked row. For example, checks true, false, true give nTotal 2 and the IDs from rows 0
		// and 2, in row order.
		int nTotal = WizardUtil.getSelectedCount (tableBMRClients);
		if (nTotal == 0)
			return null;

		int[] nClientIDs = new int[nTotal];
		int nIndex = 0;
		for (int i = 0; i < tableBMRClients.getRowCount (); i++)
		{
			Boolean b = (Boolean)tableBMRClients.getValueExAt(i, 0);
			if (b.booleanValue ())
			{
				Integer nID = (Integer)tableBMRClients.getValueExAt(i, 2);
				nClientIDs[nIndex++] = nID.intValue ();
			}
		}
		return nClientIDs;
	}

	void setIndividualSelectionEnabled (boolean bEnable)
	{
		if (bEnable) {
			tableBMRClients.setEnabled (bEnable);
			enableNext ();
		}
		else {
			tableBMRClients.setEnabled (bEnable);
			btnSelectAllDevices.setEnabled (bEnable);
			btnDeSelectAllDevices.setEnabled (bEnable);
			m_controller.getWizardDialog().enableNext (true);
		}
	}

	/**
	 * Hiding the table forces Next on, because "all" needs no check; showing it recomputes Next
	 * from the current checks.
	 */
	void setIndividualSelectionVisible (boolean bVisible)
	{
		spaneBMRClientIDs.setVisible (bVisible);
		btnSelectAllDevices.setVisible (bVisible);
		btnDeSelectAllDevices.setVisible (bVisible);
		txtAreaIncludeAll.setVisible (!bVisible);
		if (bVisible)
			enableNext ();
		else
			m_controller.getWizardDialog().enableNext (true);
	}

	/**
	 * A single listener is shared by both buttons and dispatches on the event source.
	 */
	class OptAction implements ActionListener {
		public void actionPerformed(ActionEvent event) {
			Object object = event.getSource();
			if (object == btnSelectAllDevices)
				btnSelectAllDevices_actionPerformed(event);
			else if (object == btnDeSelectAllDevices)
				btnDeSelectAllDevices_actionPerformed(event);
		}
	}

	/**
	 * Checks every row, after which enableNext disables Select All and enables Deselect All when
	 * rows exist.
	 */
	void btnSelectAllDevices_actionPerformed(ActionEvent event)
	{
		WizardUtil.SelectAll (tableBMRClients, true);
		enableNext ();
	}

	void btnDeSelectAllDevices_actionPerformed(ActionEvent event)
	{
		WizardUtil.SelectAll (tableBMRClients, false);
		enableNext ();
	}

//---------------------------------------------------------------------
	class SelectionCellEditor extends DefaultCellEditor
	{
		JCheckBox m_chkbox = null;
		/**
		 * SelectionCellEditor -- Constructor
		 */
		public SelectionCellEditor (JCheckBox chkbox)
		{
			super (chkbox);

			addCellEditorListener (new SelectionEditorListener ());

			m_chkbox = chkbox;
		}
		/**
		 * getCellEditorValue
		 */
		public Object getCellEditorValue ()
		{
			// Wraps the checkbox state as the Boolean that is stored into column 0.
			return new Boolean (m_chkbox.isSelected ());
		}
	}
//---------------------------------------------------------------------

//---------------------------------------------------------------------
	class SelectionEditorListener implements CellEditorListener
	{
		@Override
		public void editingCanceled (ChangeEvent e) {}
		/**
		 * Editing stops once a check is committed, so the buttons and Next are updated after every
		 * toggle.
		 */
		@Override
		public void editingStopped (ChangeEvent e) { enableNext (); }
	}
	//---------------------------------------------------------------------
	private void enableNext ()
	{
		// Select All is enabled only while some row is unchecked, and Deselect All only while some
		// row is checked. For example, 4 rows with 4 checked disables Select All. On an empty
		// table both buttons are disabled, and Next depends only on whether "all" is chosen.
		int nCount = WizardUtil.getSelectedCount (tableBMRClients);
		btnSelectAllDevices.setEnabled   (nCount < tableBMRClients.getRowCount ());
		btnDeSelectAllDevices.setEnabled (nCount > 0);
		m_controller.getWizardDialog().enableNext (nCount > 0 ||
						       m_comboBoxCriteria.getSelectedIndex () == BMR_ACTIVITY_CRITERIA_ALL);
	}
}
