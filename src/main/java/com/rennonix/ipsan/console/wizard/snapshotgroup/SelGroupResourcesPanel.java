/*
 * Wizard panel that lists resources in a table with a check-box column, lets the user tick the
 * ones to use, and keeps those choices in the shared JoinSnapshotGroupDataSource. The constructor
 * builds the layout and table. init binds the data source. refreshData, on forward entry, fills
 * the legends and subtitle and loads the rows through updateResourceList. Each tick passes through
 * SelectionCellEditor, which asks the data source whether the resource may be selected and refuses
 * it if not; its listener then reloads the rows and recomputes the button states in enableNext.
 * One OptAction listener routes the select-all, deselect-all, list-all and detail-button events,
 * and goNext writes every row's check state back before leaving.
 */
package com.rennonix.ipsan.console.wizard.snapshotgroup;

import com.rennonix.ipsan.console.chart.ColorTable;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.widget.FSDirectionButton;
import com.rennonix.ipsan.console.widget.MultiSelectionCheckBox;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.BaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.IPanelDispatcher;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.AbstractCellEditor;
import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumnModel;

public class SelGroupResourcesPanel extends ActionPanel {

	/**
	 * Width and height in pixels of the square color swatches drawn on the legend labels and in
	 * each availability cell.
	 */
	static final int SMALL_ICON_WIDTH = 8;
	static final int SMALL_ICON_HEIGHT = 8;

	JLabel lblSubTitle = new JLabel();
	JLabel lblGroupInfo = new JLabel();
	JTextArea txtAreaGroupDesc = new JTextArea();
	JLabel lblClickNext = new JLabel();

	DataTable tableResources = null;
	/**
	 * Editor for the check-box column; it checks each tick against the data source before
	 * accepting it.
	 */
	SelectionCellEditor cellEditorSelection = null;
	DataTable.SelectionCellRenderer cellRendererSelection = null;
	JoinSnapshotGroupDataSource m_dataSource = null;
	/**
	 * Check box used only to paint the check-box column, while m_chkboxSelection is the one that
	 * edits it.
	 */
	JCheckBox m_chkboxSelectionValue = new JCheckBox();
	MultiSelectionCheckBox m_chkboxSelection = null;

	/**
	 * Selection colors returned while the table is set up; they are later handed to the check-box
	 * renderer after the table's own selection colors are reset.
	 */
	Color selectionBk_hasFocus = null;
	Color selectionBk_hasNoFocus = null;

	JCheckBox chkboxListAllResources = new JCheckBox();
	JCheckBox chkboxUpdateGroupPolicy = new JCheckBox();

	boolean m_showSelection = false;
	JLabel lblErrorLegend = new JLabel();
	JLabel lblNormalLegend = new JLabel();
	JLabel lblOptionsLegend = new JLabel();
	JButton btnSelectAll = new JButton();
	JButton btnDeSelectAll = new JButton();
	/**
	 * Created by the first updateResourceList call that gets rows, so it is null until then.
	 */
	FSDirectionButton btnDetail = null;
	AvailabilityCellRenderer availabilityCellRenderer = null;
	DataTable.ButtonCellRenderer detailCellRenderer = null;

	/**
	 * Single listener shared by the list-all check box, both selection buttons and the detail
	 * button; it dispatches on the event source.
	 */
	OptAction lOptAction = null;

	/**
	 * Constructor
	 */
	public SelGroupResourcesPanel()
	{ 
		/* initialize the panel */
		this.setPanelDefault();
		// Grid row counter; constraints with gridwidth 0 (GridBagConstraints.REMAINDER) span the
		// rest of the row, and row++ moves the next component down.
		int row = 0;

		lblGroupInfo.setText(SnapshotGroupStr.lblGroupInfo_text);
		this.add(lblGroupInfo, new GridBagConstraints(0, row++, 0, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(2, 30, 0, 0), 0, 0));
		lblGroupInfo.setForeground(this.getInfoColor());        
		lblGroupInfo.setFont(this.getInfoFont());

		WizardUtil.setTextAreaProperties(this.txtAreaGroupDesc,"",
				this.getNoteFont(), Color.black);
		this.add(txtAreaGroupDesc, new GridBagConstraints(0, 
				row++, 0, 1, 1.0, 0.0, 
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
				new Insets(2, 35, 0, 30), 0, 0));

		// add the label top the panel
		lblSubTitle.setText(SnapshotGroupStr.lblSubTitleSelGroupRes_text);
		this.add(lblSubTitle, new GridBagConstraints(0, row++, 0, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(8, 30, 0, 0), 0, 0));
		lblSubTitle.setForeground(this.getInstructionColor());        
		lblSubTitle.setFont(this.getInfoFont());

		// create the table data columns, the first column is a check boxes column
		DataTableColumns columnsSANDev = new DataTableColumns();
		// Column order matters: index 0 is the check-box column that btnSelectAll_actionPerformed
		// writes directly, and the last, Integer-typed detail column holds the resource ID that
		// every per-row lookup in this class reads.
		columnsSANDev.addColumn(CommonWizardStr.SANDevColumn_SANDevSelected,
				Boolean.class, SwingConstants.LEFT, 18,18); 
		columnsSANDev.addColumn(CommonWizardStr.SANDevColumn_SANDevName,
				String.class, SwingConstants.CENTER, 130,130);
		columnsSANDev.addColumn(CommonWizardStr.SANDevColumn_Options,
				String.class, SwingConstants.CENTER, 120,120);
		columnsSANDev.addColumn(CommonWizardStr.SANDevColumn_AssignedClients,
				Integer.class, SwingConstants.CENTER, 45,45);
		columnsSANDev.addColumn(CommonWizardStr.SANDevColumn_Availability,
				String.class, SwingConstants.CENTER, 135,135);
		columnsSANDev.addColumn(CommonWizardStr.SANDevColumn_SANDevDetail,
				Integer.class, 3, 18, 18);

		DataTableInfo tableInfoClients = new DataTableInfo(new Dimension(512, 100),
				DataTable.AUTO_RESIZE_ALL_COLUMNS, 
				1,
				columnsSANDev,0);
		tableResources = new DataTable(tableInfoClients);
		tableResources.setBorder(this.bevelBorderLowered);

		JScrollPane spaneSANDevs = new JScrollPane(tableResources);
		this.add(spaneSANDevs, new GridBagConstraints(0, row++, 0, 1,
				1.0, 1.0, GridBagConstraints.WEST, 
				GridBagConstraints.BOTH, new Insets(2, 30, 0, 30), 0, 0));

		tableResources.setRowHeight(21);

		// The returned colors are kept for the check-box renderer, while the table's own selection
		// foreground and background are set further down to its normal colors so a selected row
		// keeps its plain look.
		selectionBk_hasFocus = tableResources.setSelectionBackground(m_accPkg.getDataTableNoHighlightColor(), true);
		selectionBk_hasNoFocus = tableResources.setSelectionBackground(m_accPkg.getDataTableNoHighlightColor(), false);

		// isSelectable is asked per row by the multi-selection check box; a row qualifies only
		// when the data source accepts the availability code for the resource ID in its detail
		// column. m_dataSource is assigned only in init.
		m_chkboxSelection = new MultiSelectionCheckBox(tableResources,tableResources.getColumnIndex("*")) {
			public boolean isSelectable(int row) {
				Integer SANDevID = (Integer)
				tableResources.getValueExAt(row,
						tableResources.getColumnIndex(
								CommonWizardStr.SANDevColumn_SANDevDetail));
				int nAvail = m_dataSource.getAvailabilityErrorMessage(m_controller.getWizardDialog(), SANDevID);
				return m_dataSource.isResourceSelectable(nAvail);
			}
		};
		cellEditorSelection = new SelectionCellEditor(m_chkboxSelection);
		m_chkboxSelection.addMultiSelectionListener();
		tableResources.setColumnCellEditor(
				tableResources.getColumnIndex(
						CommonWizardStr.SANDevColumn_SANDevSelected), 
						cellEditorSelection);
		cellRendererSelection = tableResources.createSelectionCellRenderer(m_chkboxSelectionValue);
		tableResources.setColumnRenderer(tableResources.getColumnIndex(
				CommonWizardStr.SANDevColumn_SANDevSelected), cellRendererSelection);           
		// A single click toggles a box.
		cellEditorSelection.setClickCountToStart(1);

		TableColumnModel tcm = tableResources.getColumnModel();
		// Equal minimum and maximum widths pin the check-box column to 18 pixels.
		tcm.getColumn(tableResources.getColumnIndex(CommonWizardStr.
				SANDevColumn_SANDevSelected)).setMinWidth(18);
		tcm.getColumn(tableResources.getColumnIndex(CommonWizardStr.
				SANDevColumn_SANDevSelected)).setMaxWidth(18);

		tableResources.setSelectionForeground(tableResources.getForeground());
		tableResources.setSelectionBackground(tableResources.getBackground());
		cellRendererSelection.setSelectionBackgrounds(selectionBk_hasFocus, selectionBk_hasNoFocus);

		btnSelectAll.setText(CommonStr.Select_All_text);
		btnDeSelectAll.setText(CommonStr.Deselect_All_text);
		// Both buttons share one grid row with the list-all check box in column 3; row advances
		// only when that check box is added.
		this.add(btnSelectAll,new GridBagConstraints(0,row,1, 1, 0.0, 0.0, 
				GridBagConstraints.WEST, GridBagConstraints.NONE, 
				new Insets(2, 30, 2, 0), 0, 0));
		this.add(btnDeSelectAll,new GridBagConstraints(1,row,1, 1, 1.0, 0.0, 
				GridBagConstraints.WEST, GridBagConstraints.NONE, 
				new Insets(2, 4, 2, 0), 0, 0));

		chkboxListAllResources.setText(SnapshotGroupStr.chkboxListAllResources_text);
		this.add(chkboxListAllResources, new GridBagConstraints(3, row++, 1, 1, 0.0,
				0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(2, 0, 0, 30), 0,
				0));
		chkboxListAllResources.setSelected(false);

		// These legend texts are defaults; refreshData may replace the normal legend text and adds
		// the swatch icons to both legend lines.
		lblNormalLegend.setText(SnapshotGroupStr.GroupResNormalLegend_text);
		add(lblNormalLegend,new GridBagConstraints(0, row++, 0, 1,0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(2, 30, 0, 0), 0, 0));
		lblNormalLegend.setFont(this.getFootnoteFont());

		lblErrorLegend.setText(SnapshotGroupStr.GroupResErrorLegend_text);
		add(lblErrorLegend,new GridBagConstraints(0, row++, 0, 1,0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 30, 2, 0), 0, 0));
		lblErrorLegend.setFont(this.getFootnoteFont());

		lblOptionsLegend.setText(SnapshotGroupStr.OptionsLegend_text);
		add(lblOptionsLegend,new GridBagConstraints(0, row++, 0, 1,0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(3, 30, 2, 0), 0, 0));
		lblOptionsLegend.setFont(this.getFootnoteFont());

		if(m_showSelection)
		{
			chkboxUpdateGroupPolicy.setText(SnapshotGroupStr.chkboxUpdateGroupPolicy_text);
			this.add(chkboxUpdateGroupPolicy, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0,
					GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 30, 0, 30), 0,
					0));
			chkboxUpdateGroupPolicy.setSelected(true);
		}
		// The detail button joins this listener later, when updateResourceList creates it.
		lOptAction = new OptAction();
		chkboxListAllResources.addActionListener(lOptAction);
		btnSelectAll.addActionListener(lOptAction);
		btnDeSelectAll.addActionListener(lOptAction);
	}

	/**
	 * hasHeader():
	 *
	 * @return boolean
	 */
	public boolean hasHeader() {
		return true;
	}

	/**
	 * This method sets the heading of the panel. The heading
	 * is displayed at the top of the panel, usually next to the icon.
	 *
	 * @return String
	 */
	public String getHeading() {
		return SnapshotGroupStr.lblHeadingSelGroupRes_text;
	}

	/**
	 * This method sets the sub-heading of the panel.
	 *
	 * @return String
	 */
	public String getSubHeading() {
		return SnapshotGroupStr.lblSubHeadingSelGroupRes_text;
	}

	/**
	 * This method sets the icon of the panel. The icon is displayed
	 * at the top-left corner of the panel.
	 *
	 * @return String
	 */
	public String getIconName() {
		return "SelSANRes.gif";
	}

	/**
	 * init():
	 *
	 * @param theController WizardController
	 */
	public void init(WizardController theController) 
	{
		super.init(theController);
		// Setup that depends on the data source happens here rather than in the constructor; the
		// name column gets a renderer that uses the data source's small resource icon.
		m_dataSource = (JoinSnapshotGroupDataSource) m_controller.getDataSource();
		tableResources.setColumnRenderer(tableResources.getColumnIndex(
				CommonWizardStr.SANDevColumn_SANDevName), 
				tableResources.getDefaultDataTableRenderer(m_dataSource.getSmallResourceIcon())); 
		lblGroupInfo.setText(m_dataSource.getGroupInfo());
		txtAreaGroupDesc.setText(m_dataSource.getGroupDesc());
	}

	/**
	 * refreshData():
	 *
	 * @param bBackward boolean
	 */
	public void refreshData(boolean bBackward)
	{
		super.refreshData(bBackward);

		// Only forward entry rebuilds the legends, subtitle and rows; coming back from a later
		// panel keeps the table as it was, and only the button states are recomputed.
		if(!bBackward)
		{
			// 8x8 swatches in the normal and error colors, painted on the panel background, mark
			// the two legend lines.
			ImageIcon icon = Util.createIcon(this,SMALL_ICON_WIDTH,
					SMALL_ICON_HEIGHT,
					ColorTable.getNormalColor(),this.getBackground());
			lblNormalLegend.setIcon(icon);

			icon = Util.createIcon(this,SMALL_ICON_WIDTH,
					SMALL_ICON_HEIGHT,
					ColorTable.getErrorColor(),this.getBackground());

			lblErrorLegend.setIcon(icon);

			// Express mode swaps both the subtitle and the normal legend, and the subtitle
			// template is filled with the data source's resource type string.
			String msg = SnapshotGroupStr.lblSubTitleSelGroupRes_text;
			if(m_dataSource.getSyncResourcesInExpressMode())
				msg = SnapshotGroupStr.lblSubTitleSelGroupResInExpressMode_text;

			lblSubTitle.setText(Util.formatMessage(msg, m_dataSource.getResourceTypeStr(),"\t"));

			msg = SnapshotGroupStr.GroupResNormalLegend_text;
			if(m_dataSource.getSyncResourcesInExpressMode())
				msg = SnapshotGroupStr.GroupWarningLegendForExpressMode_text;
			lblNormalLegend.setText(msg);

			updateResourceList();
		}

		enableNext();
	}

	/**
	 * getName():
	 *
	 * @return String
	 */
	public String getName() {
		return "SelGroupResourcesPanel";
	}

	/**
	 * goBack():
	 *
	 * @return String
	 */
	public String goBack() {
		return "SyncGroupResourceModePanel";
	}

	/**
	 * goNext():
	 *
	 * @return String
	 */
	public String goNext() { 
		// Every row's check state is written to the data source before moving on, including rows
		// that were changed without going through the cell editor.
		updateSANDevInfo();
		// When the data source is also a panel dispatcher it picks the next panel, with
		// SnapshotGroupPanel as the fallback name either way.
		if(m_dataSource instanceof IPanelDispatcher) 
		{
			return m_dataSource.getNextPanel(getName(), "SnapshotGroupPanel");
		}
		return "SnapshotGroupPanel";
	}

	/**
	 * getText4Back(): This method sets the
	 * text displayed on the back button.
	 *
	 * @return String
	 */
	public String getText4Back() {
		return BaseStr.getString("btnBack_text");
	}

	/**
	 * getText4Next(): The method sets the
	 * text displayed on the next button.
	 *
	 * @return String
	 */
	public String getText4Next() {
		return BaseStr.getString("btnNext_text");
	}

	/**
	 * getText4Final(): The method sets the
	 * text displayed on the final button.
	 *
	 * @return String
	 */
	public String getText4Final() {
		return BaseStr.getString("btnCancel_text");
	}

	private void updateResourceList()
	{
		// Rows come from the data source, unfiltered only while list-all is ticked; a null result
		// leaves the table untouched. Because the rows are replaced, callers push check states to
		// the data source before calling this.
		Vector tableRows = m_dataSource.getAvailResources(chkboxListAllResources.isSelected());
		if(tableRows != null)
		{
			tableResources.initDataTable(tableRows); 
			// Renderers and the detail editor are built once and reused; the availability renderer
			// is reattached after each initDataTable.
			if(availabilityCellRenderer == null)
				availabilityCellRenderer = new AvailabilityCellRenderer();
			tableResources.setColumnRenderer(
					tableResources.getColumnIndex(CommonWizardStr.SANDevColumn_Availability),
					availabilityCellRenderer); 

			if(detailCellRenderer == null)
			{
				TableColumnModel tcm = tableResources.getColumnModel();
				// One button instance paints every detail cell through the renderer and backs the
				// detail editor, and its clicks reach lOptAction.
				btnDetail = new FSDirectionButton(3,m_controller.getWizardDialog());
				detailCellRenderer = tableResources.createButtonCellRenderer(btnDetail);
				btnDetail.setBorder(this.bevelBorderRaised);

				DetailCellEditor detailCellEditor = new DetailCellEditor(btnDetail); 
				tableResources.setColumnCellEditor(
						tableResources.getColumnIndex(CommonWizardStr.
								SANDevColumn_SANDevDetail), detailCellEditor);
				tcm.getColumn(tableResources.getColumnIndex(CommonWizardStr.
						SANDevColumn_SANDevDetail)).setMinWidth(18);
				tcm.getColumn(tableResources.getColumnIndex(CommonWizardStr.
						SANDevColumn_SANDevDetail)).setMaxWidth(18);
				tableResources.setColumnRenderer(
						tableResources.getColumnIndex(CommonWizardStr.
								SANDevColumn_SANDevDetail),detailCellRenderer);
				btnDetail.addActionListener(lOptAction);
			} 
			// After each reload the first row, if any, becomes the selected row.
			if(tableResources.getRowCount() > 0)
				tableResources.setRowSelectionInterval(0,0); 
		} 
	}

	/**
	 * Reads the row's resource ID and check state and records them in the data source.
	 */
	private void updateSANDev(int row)
	{
		Integer SANDevID = (Integer)
		tableResources.getValueExAt(row,
				tableResources.getColumnIndex(
						CommonWizardStr.SANDevColumn_SANDevDetail));
		Boolean bSelected = (Boolean) tableResources.getValueExAt(row,
				tableResources.getColumnIndex(
						CommonWizardStr.SANDevColumn_SANDevSelected));

		m_dataSource.selectSANDevice(SANDevID,bSelected);
	}

	/**
	 * Pushes every row's check state to the data source; used before reloads and when leaving the
	 * panel.
	 */
	private void updateSANDevInfo()
	{
		int nRows = tableResources.getRowCount();
		for(int i=0; i < nRows; i++)
			updateSANDev(i);
	}

	/**
	 * Counts ticked rows; for example, 5 rows with 2 ticked gives 2, which enableNext compares
	 * with the row count.
	 */
	private int getSelectionCount()
	{
		int nCount = 0;
		int nRows = tableResources.getRowCount();
		for(int i=0; i < nRows; i++)
		{
			Boolean bSelected = (Boolean) 
			tableResources.getValueExAt(i, 
					tableResources.getColumnIndex(CommonWizardStr.SANDevColumn_SANDevSelected));
			if(bSelected) nCount++;
		}

		return nCount;
	}

	/**
	 * Resolves the resource ID of the row being edited, which SelectionCellEditor checks and
	 * records.
	 */
	private int getSelectedSANDevID()
	{
		int row = tableResources.getEditingRow();
		if(row < 0) tableResources.setRowSelectionInterval(0,0);
		Integer SANDevID = (Integer)
		tableResources.getValueExAt(row,
				tableResources.getColumnIndex(
						CommonWizardStr.SANDevColumn_SANDevDetail));
		return SANDevID;
	}

	/**
	 * Check-box editor that records all rows, refuses a tick on a resource the data source reports
	 * as unselectable, and then records the final state of the edited row.
	 */
	class SelectionCellEditor extends DefaultCellEditor
	{
		JCheckBox m_chkbox = null;

		public SelectionCellEditor(JCheckBox chkbox)
		{
			super(chkbox);
			addCellEditorListener(new SelectionEditorListener());
			m_chkbox = chkbox;
		}

		public Object getCellEditorValue() {
			// All rows are recorded before the availability check, so the check runs against the
			// current choices.
			updateSANDevInfo();
			if(m_chkbox.isSelected() )
			{
				int nAvail = m_dataSource.getAvailabilityErrorMessage(m_controller.getWizardDialog(),
						getSelectedSANDevID());

				// On refusal the box is unticked; the error dialog appears only when the data
				// source has a non-empty last error message.
				if(!m_dataSource.isResourceSelectable(nAvail))
				{
					String errMsg = m_dataSource.getLastErrorMessage();
					if(errMsg != null && errMsg.length() > 0)
					{
						JOptionPane.showMessageDialog(m_controller.getWizardDialog(), errMsg,
								m_controller.getWizardDialog().getTitle(),JOptionPane.ERROR_MESSAGE);

					}//end length > 0
					m_chkbox.setSelected(false);
				}
			}
			m_dataSource.selectSANDevice(getSelectedSANDevID(),m_chkbox.isSelected());
			return new Boolean(m_chkbox.isSelected());
		}
	}

	class SelectionEditorListener implements CellEditorListener {
		/**
		 * After an edit is committed, button states are recomputed and the rows reloaded; a
		 * cancelled edit changes nothing.
		 */
		public void editingStopped(ChangeEvent e) {
			enableNext();
			updateResourceList(); //errorMessage may have changed
		}
		public void editingCanceled(ChangeEvent e) {}
	}

	class OptAction implements ActionListener
	{
		public void actionPerformed(ActionEvent event)
		{
			Object object = event.getSource();
			// Toggling list-all reloads the rows with or without filtering and then updates the
			// buttons.
			if(object == chkboxListAllResources)
			{
				updateResourceList();
				enableNext();
			}
			else if (object == btnSelectAll)
			{
				btnSelectAll_actionPerformed(event);
			}
			else if (object == btnDeSelectAll)
			{
				btnDeSelectAll_actionPerformed(event);
			}
			else if (object == btnDetail)
				btnDetail_actionPerformed(event);
		}
	}

	/**
	 * Swatch color for a row, taken from the data source for the resource ID in the detail column.
	 */
	Color getAvailabilityStatusColor(int row)	
	{
		Integer SANDevID = (Integer)
		tableResources.getValueExAt(row,
				tableResources.getColumnIndex(
						CommonWizardStr.SANDevColumn_SANDevDetail));

		return m_dataSource.getResourceAvailabilityColor(SANDevID);
	}

	/**
	 * Express mode ticks every row without availability checks. Otherwise each row is ticked, its
	 * availability code is fetched, any nonzero code reverts the tick and records the row, and the
	 * final state is sent to the data source.
	 */
	void btnSelectAll_actionPerformed(ActionEvent event) 
	{ // select all, check selection and deselect gradually
		Vector conflictList = new Vector();

		if(m_dataSource.getSyncResourcesInExpressMode())
		{ 
			WizardUtil.SelectAll(tableResources, true); 
			updateSANDevInfo();
			updateResourceList();
			enableNext();
			return;
		}
		for(int i=0; i < tableResources.getRowCount(); i++)
		{
			tableResources.setValueAt(new Boolean(true),i,0);
			Integer SANDevID = (Integer) tableResources.getValueExAt(i, 
					tableResources.getColumnIndex(CommonWizardStr.
							SANDevColumn_SANDevDetail));
			int devID = SANDevID.intValue();
			int nAvail = m_dataSource.getAvailabilityErrorMessage(m_controller.getWizardDialog(),devID);
			if(nAvail != 0)
			{
				tableResources.setValueAt(new Boolean(false),i,0);
				conflictList.add(new Integer(i));
			}

			m_dataSource.selectSANDevice(devID, 
					((Boolean)(tableResources.getValueAt(i,0))).booleanValue());
		}

		if(conflictList.size() > 0)
		{
			// Conflicting names are listed one per line; once the seventh name is added (i = 6
			// passes i > 5) an ellipsis is appended and the loop stops, so 10 conflicts show 7
			// names.
			String errMsg = SnapshotGroupStr.SelectAllError_text;
			for(int i=0; i < conflictList.size(); i++)
			{
				int row = ((Integer)conflictList.elementAt(i)).intValue();
				String name = (String)
				tableResources.getValueExAt(row,
						tableResources.getColumnIndex(
								CommonWizardStr.SANDevColumn_SANDevName));
				errMsg+=name + "\n";
				if(i > 5)
				{ errMsg += "..."; break; }
			}
			JOptionPane.showMessageDialog(m_controller.getWizardDialog(),
					errMsg,m_controller.getWizardDialog().getTitle(),
					JOptionPane.ERROR_MESSAGE);
		}
		updateResourceList(); //to reflect new status then enable or disable next
		enableNext();
	}

	void btnDeSelectAll_actionPerformed(ActionEvent event)
	{
		// Unticks all rows, records them, reloads and updates the buttons, in the same order as
		// the express-mode branch of select all.
		WizardUtil.SelectAll(tableResources, false);
		updateSANDevInfo();
		updateResourceList();
		enableNext();
	}
	void btnDetail_actionPerformed(ActionEvent event)
	{
		// Opens the resource information dialog for the selected row's resource; nothing opens if
		// the data source returns no resource for that ID.
		Integer SANDevID = (Integer)
		tableResources.getValueExAt(tableResources.getSelectedRow(),
				tableResources.getColumnIndex(
						CommonWizardStr.SANDevColumn_SANDevDetail));
		XVirtualDev xvd = m_dataSource.getResource(SANDevID);

		if(xvd != null)
		{
			ViewResourceInfoDialog dlg 
				= new ViewResourceInfoDialog(m_controller.getWizardDialog(),xvd);
			dlg.show();
		}
	}
	void enableNext()
	{
		// Next needs at least one ticked row. Both selection buttons are disabled while list-all
		// is ticked; otherwise Select All needs an unticked row and Deselect All a ticked one, so
		// 3 rows all ticked leaves only Deselect All enabled.
		int nSelectedCount = 0;
		nSelectedCount = getSelectionCount();

		m_controller.getWizardDialog().enableNext(nSelectedCount > 0);
		btnSelectAll.setEnabled(!chkboxListAllResources.isSelected() &&
				nSelectedCount < tableResources.getRowCount());
		btnDeSelectAll.setEnabled(!chkboxListAllResources.isSelected() &&
				nSelectedCount>0);
	}

	///////////////////////////////////////////////////////////////////////////////////

	class AvailabilityCellRenderer extends DefaultTableCellRenderer 
	{
		/**
		 * Each availability cell gets this fixed font and these colors whatever its selection or
		 * focus state, plus an 8x8 swatch in the row's availability color.
		 */
		Font m_fontNormal = ConsoleFontTable.Dialog_Plain_12;
		Color m_foreground = ConsoleFontTable.getFontColor();
		Color m_background = m_accPkg.getDataTableBackgroundColor();

		public AvailabilityCellRenderer() { }

		public Component getTableCellRendererComponent(JTable table,
				Object value,
				boolean isSelected,
				boolean hasFocus,
				int row, int col) 
		{
			JLabel label = (JLabel)super.getTableCellRendererComponent(
					table, value, isSelected, hasFocus, row, col);

			label.setBorder(new EmptyBorder(new Insets(1, 2, 1, 1)));

			label.setForeground(m_foreground);
			Color bkColor = m_background;
			label.setBackground(bkColor);
			label.setFont(m_fontNormal);

			// A new icon is built on every paint of the cell, so a changed availability color from
			// the data source shows on the next repaint.
			Color iconColor = getAvailabilityStatusColor(row);
			ImageIcon icon = Util.createIcon(SelGroupResourcesPanel.this,
					SMALL_ICON_WIDTH,
					SMALL_ICON_HEIGHT,
					iconColor, bkColor);

			label.setIcon(icon);
			return label;
		}
	}

	/**
	 * Editor for the detail column that opens the information dialog as soon as editing starts.
	 */
	class DetailCellEditor extends AbstractCellEditor implements TableCellEditor {

		JButton m_btn = null;

		public DetailCellEditor(JButton btn) {
			m_btn = btn;
		}

		// implements javax.swing.table.TableCellEditor

		public Object getCellEditorValue()
		{
			// Returns the resource ID of the selected row, which getTableCellEditorComponent has
			// just selected.
			int row = tableResources.getSelectedRow();

			Integer SANDevID = (Integer)tableResources.getValueAt(row,
					tableResources.getColumnIndex(
							CommonWizardStr.SANDevColumn_SANDevDetail));
			return SANDevID;
		}

		public Component getTableCellEditorComponent(JTable table,
				Object value, 
				boolean isSelected,
				int row,
				int column) 
		{
			// The clicked row is selected first because btnDetail_actionPerformed reads the
			// selected row to find the resource.
			table.setRowSelectionInterval(row, row);

			btnDetail_actionPerformed(null);
			return null;
		}

		/**
		 * The shared detail button serves as this editor's component.
		 */
		public Component getComponent() {
			return m_btn;
		}
		//     end of getComponent()

		public int getClickCountToStart() {
			return 1; //we want the click to be one so that to be clickable at the first time
		}
	}
	//end of DetailCellEditor


}

//end of SelGroupResourcesPanel
