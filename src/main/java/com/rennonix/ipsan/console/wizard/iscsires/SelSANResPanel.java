/*
 * Shows the SAN devices that can be assigned to an iSCSI target as a table with a tick-box column,
 * and writes every row's tick state back to the shared data source when the user moves on. init
 * must run first: it fetches the data source from the controller and installs the name renderer.
 * refreshData then creates the detail buttons once, loads the rows once, and shows the detail
 * column only when some device has details. Tick edits, Select All, Deselect All and reloads all
 * end in enableNext, which keeps Next enabled only while at least one row is ticked. Toggling the
 * drive checkbox stores the current ticks and reloads the list.
 */
package com.rennonix.ipsan.console.wizard.iscsires;

import com.rennonix.ipsan.console.chart.ColorTable;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.widget.DataTableModel;
import com.rennonix.ipsan.console.widget.FSDirectionButton;
import com.rennonix.ipsan.console.widget.MultiSelectionCheckBox;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.BaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.util.ConsoleFontTable;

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
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Wizard page whose table rows come from AssignISCSIResDataSource.getAvailSANDevices and whose
 * ticks go back through setSelectSANDevice.
 */
public class SelSANResPanel extends ActionPanel
{
	JLabel		lblSubTitle			= new JLabel();
	JLabel		lblTargetNameTag	= new JLabel();
	JLabel		lblTargetName		= new JLabel();
	JLabel		lblClickNext		= new JLabel();
	JTextArea	txtAreaGroupDesc	= new JTextArea();

	JLabel		lblWarningLegend	= new JLabel();
	JLabel		lblNormalLegend		= new JLabel();

	/**
	 * Column definitions shared by the table model and by refreshData, which changes the visible
	 * count once it knows whether any device has details.
	 */
	DataTableColumns	columnsSANDev			= null;
	DataTable			tableSANDevices			= null;
	SelectionCellEditor	cellEditorSelection		= null;
	DataTable.SelectionCellRenderer	cellRendererSelection	= null;
	AssignISCSIResDataSource		m_dataSource			= null;
	JCheckBox			m_chkboxSelectionValue	= new JCheckBox();
	MultiSelectionCheckBox			m_chkboxSelection		= null;
	Color				selectionBk_hasFocus	= null;
	Color				selectionBk_hasNoFocus	= null;

	JButton		btnSelectAll			= new JButton();
	JButton		btnDeSelectAll			= new JButton();
	JTextArea	txtAreaDeviceDetail		= new JTextArea();
	FSDirectionButton	btnDeviceDetail		= null;
	FSDirectionButton	btnDisableDetail	= null;
	/**
	 * Column model and the detail column, kept so that refreshData can take the detail column out
	 * of the view and put it back.
	 */
	TableColumnModel	tcm					= null;
	TableColumn			tcDeviceDetail		= null;
	JCheckBox			chkboxAllowDriveSelection	= new JCheckBox();
	
	/**
	 * One listener shared by both selection buttons, the drive checkbox and the detail button; it
	 * dispatches on the event source.
	 */
	panelAction lpanelAction	= null;
	/**
	 * Becomes true after the first load and is never reset, so the device list is loaded only on
	 * the first visit to the page.
	 */
	boolean		isResLoaded		= false;
	
	/**
	 * When false the size column is never created, and updateSANDevInfo passes a null size for
	 * every row.
	 */
	boolean showSizeCol = true;

	static final int ICON_WIDTH = 10;
	static final int ICON_HEIGHT= 10;
	

	public SelSANResPanel()
	{
		this(true);
	}

	public SelSANResPanel(boolean showSizeCol)
	{
		setPanelDefault();

		// The field must be set before the columns are built below, because it decides whether the
		// size column exists.
		this.showSizeCol = showSizeCol;
		
		int row = 0;
		
		lblSubTitle.setText(CommonWizardStr.lblSubTitleSelSANDev_text);
		add(lblSubTitle, new GridBagConstraints(0, row++, 5, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 30, 0, 0), 0, 0));
		lblSubTitle.setForeground(getInstructionColor());
		lblSubTitle.setFont(getInstructionFont());

		lblTargetNameTag.setText(ISCSIResStr.lblTargetNameTag_text);
		add(lblTargetNameTag, new GridBagConstraints(0, row, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 30, 0, 0), 0, 0));
		lblTargetNameTag.setForeground(getTagColor());
		lblTargetNameTag.setFont(getTagFont());

		lblTargetName.setForeground(getInfoColor());
		lblTargetName.setFont(getInfoFont());
		add(lblTargetName, new GridBagConstraints(1, row++, 4, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 5, 0, 0), 0, 0));

		WizardUtil.setTextAreaProperties(txtAreaDeviceDetail, CommonWizardStr.txtAreaDeviceDetail_text, getNoteFont(), getNoteColor());
		add(txtAreaDeviceDetail, new GridBagConstraints(0, row++, GridBagConstraints.REMAINDER, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 55, 0, 30), 0, 0));

		chkboxAllowDriveSelection.setText(CommonWizardStr.chkboxAllowDriveSelection_text);
		add(chkboxAllowDriveSelection, new GridBagConstraints(0, row ++, GridBagConstraints.REMAINDER, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 30, 0, 30), 0, 0));
		chkboxAllowDriveSelection.setSelected(false);
		chkboxAllowDriveSelection.setFont(getInfoFont());
		chkboxAllowDriveSelection.setForeground(getInfoColor());
		
		columnsSANDev = new DataTableColumns();
		// Column order is Selected, Name, AllocType, optional Size, DeviceDetail, ID.
		// selectAllResources writes to column 0 directly, so Selected must stay first.
		columnsSANDev.addColumn(CommonWizardStr.SANDevColumn_SANDevSelected, Boolean.class, 2, 18, 18);
		columnsSANDev.addColumn(CommonWizardStr.SANDevColumn_SANDevName, String.class, 0, 135, 135);
		columnsSANDev.addColumn(CommonWizardStr.SANDevColumn_SANDevAllocType, String.class, 0, 75, 75);
		if(showSizeCol)
			columnsSANDev.addColumn(CommonWizardStr.SANDevColumn_SANDevSize, Long.class, 0,  65, 65);
		columnsSANDev.addColumn(CommonWizardStr.SANDevColumn_DeviceDetail, Integer.class, 3,  18, 18);
		columnsSANDev.addColumn(CommonWizardStr.SANDevColumn_SANDevID, Integer.class, 0, 90, 90);	// not displayed, only for internal recording
		// With the size column there are 6 columns, so this passes 5, which leaves out the
		// trailing ID column. Without the size column it passes 4.
		columnsSANDev.setVisibleColumns(columnsSANDev.getColumnCount()-1);

		DataTableInfo tableInfoDevs = new DataTableInfo(new Dimension(512, 100), 4, 1, columnsSANDev, 0);
		tableSANDevices = new DataTable(tableInfoDevs, new DataTableModel(columnsSANDev));
		tableSANDevices.setBorder(this.bevelBorderLowered);

		JScrollPane spaneSANDevs = new JScrollPane(tableSANDevices);
		add(spaneSANDevs, new GridBagConstraints(0, row++, 3, 1, 1, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(8, 30, 0, 30), 0, 0));

		// Custom cell renderers and editors
		selectionBk_hasFocus = tableSANDevices.setSelectionBackground(m_accPkg.getDataTableNoHighlightColor(), true);
		// The highlight colours captured here are handed to the tick-box renderer, because the
		// table's own selection colours are overwritten further down.
		selectionBk_hasNoFocus = tableSANDevices.setSelectionBackground(m_accPkg.getDataTableNoHighlightColor(), false);
		
		// isSelectable returns true for every row, so the multi-selection tick box never skips a
		// row.
		m_chkboxSelection = new MultiSelectionCheckBox(tableSANDevices, tableSANDevices.getColumnIndex("*")) {
			public boolean isSelectable(int row) {
				return true;
			}
		
		};
		// The SelectionCellEditor constructor registers a SelectionEditorListener, so every
		// finished tick edit recomputes the Next and selection-button states.
		cellEditorSelection = new SelectionCellEditor(m_chkboxSelection);	// Add listener here 
		m_chkboxSelection.addMultiSelectionListener();
		tableSANDevices.setColumnCellEditor(tableSANDevices.getColumnIndex(CommonWizardStr.SANDevColumn_SANDevSelected), cellEditorSelection);
		
		cellRendererSelection = tableSANDevices.createSelectionCellRenderer(m_chkboxSelectionValue);
		tableSANDevices.setColumnRenderer(tableSANDevices.getColumnIndex(CommonWizardStr.SANDevColumn_SANDevSelected), cellRendererSelection);
		
		// A single click on a tick-box cell starts the edit, and so toggles the row.
		cellEditorSelection.setClickCountToStart(1);

		tcm = tableSANDevices.getColumnModel();
		tcm.getColumn(tableSANDevices.getColumnIndex(CommonWizardStr.SANDevColumn_SANDevSelected)).setMinWidth(18);
		tcm.getColumn(tableSANDevices.getColumnIndex(CommonWizardStr.SANDevColumn_SANDevSelected)).setMaxWidth(18);

		// Setting the selection colours to the normal colours stops selected rows from looking
		// highlighted. Only the tick-box renderer keeps the focus and no-focus backgrounds
		// captured above.
		tableSANDevices.setSelectionForeground(tableSANDevices.getForeground());
		tableSANDevices.setSelectionBackground(tableSANDevices.getBackground());
		cellRendererSelection.setSelectionBackgrounds(selectionBk_hasFocus, selectionBk_hasNoFocus);
		
		// The detail column is pinned to the same 18-pixel width as the tick box, and its
		// TableColumn is kept for refreshData.
		tcDeviceDetail = tcm.getColumn(tableSANDevices.getColumnIndex(CommonWizardStr.SANDevColumn_DeviceDetail));
		tcDeviceDetail.setMinWidth(18);
		tcDeviceDetail.setMaxWidth(18);

		btnSelectAll.setText(CommonStr.Select_All_text);
		btnDeSelectAll.setText(CommonStr.Deselect_All_text);
		add(btnSelectAll, new GridBagConstraints(0, row, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 30, 2, 0), 0, 0));
		add(btnDeSelectAll,   new GridBagConstraints(1, row++, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2,  4, 2, 0), 0, 0));

		lblWarningLegend.setText(ISCSIResStr.lblWarningLegend_text);
		add(lblWarningLegend, new GridBagConstraints(0, row++, 4, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 30, 0, 0), 0, 0));
		lblWarningLegend.setFont(getFootnoteFont());
		
		lblNormalLegend.setText(ISCSIResStr.lblNormalLegend_text);
		add(lblNormalLegend, new GridBagConstraints(0, row++, 4, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 30, 8, 0), 0, 0));
		lblNormalLegend.setFont(getFootnoteFont());

		lblClickNext.setText(BaseStr.getString("lblClickNext_text"));
		add(lblClickNext, new GridBagConstraints(0, row++, 4, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(6, 30, 0, 0), 0, 4));
		lblClickNext.setForeground(getInstructionColor());
		lblClickNext.setFont(getInstructionFont());

		lpanelAction = new panelAction();
		btnSelectAll.addActionListener(lpanelAction);
		btnDeSelectAll.addActionListener(lpanelAction);
		chkboxAllowDriveSelection.addActionListener(lpanelAction);
	}
	
	public boolean hasHeader() { return true; }

	/**
	 * Picks the heading from the data source. Tape assignment uses a tab-joined pair of the
	 * resource type and the physical library name. A TLE client uses the resource type alone. Any
	 * other case uses the fixed iSCSI heading. m_dataSource is null until init has run.
	 */
	public String getHeading()
	{
		if(m_dataSource.isAssignVTLTape())
			return Util.formatMessage(CommonWizardStr.lblHeadingSelTLETapes_text, m_dataSource.getResourceTypeStr()+"\t"+m_dataSource.getPhysicalLibName(), "\t");
		return m_dataSource.isTLEClient() ? Util.formatMessage(CommonWizardStr.lblHeadingSelTLEDev_text, m_dataSource.getResourceTypeStr(), "\t") : ISCSIResStr.lblHeadingSelSANDev_text;
	}

	public String getSubHeading()
	{
		// Uses the same TLE-client test as getHeading. The tape case gets no separate sub-heading.
		return m_dataSource.isTLEClient() ? Util.formatMessage(CommonWizardStr.lblSubHeadingSelTLEDev_text, m_dataSource.getResourceTypeStr(), "\t") : ISCSIResStr.lblSubHeadingSelSANDev_text;
	}

	public String getIconName()
	{
		return "SelSANRes.gif";
	}

	/**
	 * Runs before refreshData. The name renderer is installed here rather than in the constructor
	 * because it reads m_dataSource for every cell.
	 */
	public void init(WizardController theController)
	{
		super.init(theController);

		m_dataSource = (AssignISCSIResDataSource)m_controller.getDataSource();
		DeviceNameCellRenderer devNameCellRenderer = new DeviceNameCellRenderer();
		tableSANDevices.setColumnRenderer(tableSANDevices.getColumnIndex(CommonWizardStr.SANDevColumn_SANDevName), devNameCellRenderer);

		// The option to allow drive selection is shown only when the data source reports
		// containAnyVLibOrVDrives.
		chkboxAllowDriveSelection.setVisible(m_dataSource.containAnyVLibOrVDrives());
		
		// The legends are formatted with the data source's resource string, replacing the
		// unformatted text set in the constructor.
		lblWarningLegend.setText(Util.formatMessage(ISCSIResStr.lblWarningLegend_text, m_dataSource.getResourceString(), "\t"));
		lblNormalLegend.setText(Util.formatMessage(ISCSIResStr.lblNormalLegend_text, m_dataSource.getResourceString(), "\t"));
	}

	public void refreshData(boolean bBackward)
	{
		super.refreshData(bBackward);

		// The detail buttons need the controller's wizard dialog, so they are built on the first
		// refresh. The null check makes sure they are built only once.
		if(btnDeviceDetail == null){
			btnDeviceDetail = new FSDirectionButton(3, m_controller.getWizardDialog());
			btnDisableDetail = new FSDirectionButton(3, m_controller.getWizardDialog());
			btnDeviceDetail.setBorder(this.bevelBorderRaised);
			btnDisableDetail.setBorder(this.bevelBorderRaised);
			btnDeviceDetail.setEnabled(true);
			// The disabled button gets no listener. DeviceDetailCellRenderer shows it for rows
			// that have no details.
			btnDisableDetail.setEnabled(false);
			btnDeviceDetail.addActionListener(lpanelAction);
			
			DeviceDetailCellRenderer detailCellRenderer = new DeviceDetailCellRenderer(btnDeviceDetail);
			tableSANDevices.setColumnRenderer(tableSANDevices.getColumnIndex(CommonWizardStr.SANDevColumn_DeviceDetail), detailCellRenderer);
			
			DetailCellEditor detailCellEditor = new DetailCellEditor(btnDeviceDetail);
			tableSANDevices.setColumnCellEditor(tableSANDevices.getColumnIndex(CommonWizardStr.SANDevColumn_DeviceDetail), detailCellEditor);
		}
		
		// Loading only on the first visit keeps the user's ticks when the wizard comes back to
		// this page.
		if(!isResLoaded)
		{
			loadAvailSANDevs(chkboxAllowDriveSelection.isSelected());
			
			boolean hasDetails = hasAnyDeviceDetail();
			// With details, the visible count leaves out only the ID column. Without details, it
			// also leaves out the detail column.
			columnsSANDev.setVisibleColumns(hasDetails ? columnsSANDev.getColumnCount()-1:columnsSANDev.getColumnCount()-2);
            if(hasDetails){
            	txtAreaDeviceDetail.setVisible(true);
				// The column-count checks stop the detail column from being added or removed
				// twice.
				if(tcm.getColumnCount()<columnsSANDev.getColumnCount()-1){
					tcm.addColumn(tcDeviceDetail);
				}
			}else{
				txtAreaDeviceDetail.setVisible(false);
				if(tcm.getColumnCount()>columnsSANDev.getColumnCount()-2){
					tcm.removeColumn(tcDeviceDetail);
				}
			}
            
			// The legend icons use the same warning and normal colours as the icons that
			// DeviceNameCellRenderer draws beside device names.
			ImageIcon icon = Util.createIcon(this, ICON_WIDTH, ICON_HEIGHT, ColorTable.getWarningColor(), this.getBackground());
			lblWarningLegend.setIcon(icon);
			icon = Util.createIcon(this, ICON_WIDTH, ICON_HEIGHT, ColorTable.getNormalColor(), this.getBackground());
			lblNormalLegend.setIcon(icon);

			this.isResLoaded = true;
		}

		// The target name is set on every refresh, unlike the device list.
		lblTargetName.setText(m_dataSource.getTargetName());

		// Re-validate the selection state for the Next and selection buttons
		enableNext();
	}

	public String getName()
	{
		return "SelSANResPanel";
	}

	public String goBack()
	{
		return "AssignISCSIResWelcomePanel";
	}

	public String goNext()
	{
		// All row states are copied into the data source before the next panel is named, so
		// AssignLunsPanel sees the current ticks.
		updateSANDevInfo();
		
		return "AssignLunsPanel";
	}
	
	public String getText4Back()	{ return BaseStr.getString("btnBack_text"); }
	public String getText4Next()	{ return BaseStr.getString("btnNext_text"); }
	public String getText4Final()	{ return BaseStr.getString("btnCancel_text"); }

	/*****************************************************************
	* SelectionCellEditor Class
	******************************************************************/
	class SelectionCellEditor extends DefaultCellEditor 
	{
		JCheckBox m_chkbox = null;

		public SelectionCellEditor(JCheckBox chkbox)
		{
			super(chkbox);
			addCellEditorListener(new SelectionEditorListener());
			m_chkbox = chkbox;
		}

		public Object getCellEditorValue()
		{
			// Returns the editor check box's own state, so the model receives a Boolean that
			// matches the click.
			return new Boolean(m_chkbox.isSelected());
		}
	}

	/*****************************************************************
	* SelectionEditorListener Class
	******************************************************************/
	class SelectionEditorListener implements CellEditorListener
	{
		public void editingStopped(ChangeEvent e)
		{
			// Any committed tick change goes through enableNext. A cancelled edit changes nothing,
			// so it is ignored.
			enableNext();
		}

		public void editingCanceled(ChangeEvent e){}
	}

	private void loadAvailSANDevs(boolean includeDrives)
	{		
		Vector tableRows = m_dataSource.getAvailSANDevices(includeDrives);
		// A null vector leaves the table as it was. A non-empty result selects row 0, so
		// viewDeviceDetail has a row to act on.
		if(tableRows != null)
		{
			tableSANDevices.initDataTable(tableRows);
			if(tableSANDevices.getRowCount() > 0)
				tableSANDevices.setRowSelectionInterval(0, 0);
		}
		// Called even when nothing was loaded, so the buttons always match the current table.
		enableNext();
	}

	private void updateSANDevInfo()
	{
		String name = null;
		String type = null;
		Long size	= null;
		
		int nRows = tableSANDevices.getRowCount();
		// The list is cleared and then filled from every row, ticked or not, with the tick passed
		// as a flag. A stale entry therefore cannot survive.
		m_dataSource.clearSelectedDevList();

		for(int i = 0; i < nRows; i++)
		{
			name = (String)tableSANDevices.getValueExAt(i, tableSANDevices.getColumnIndex(CommonWizardStr.SANDevColumn_SANDevName));
			type = (String)tableSANDevices.getValueExAt(i, tableSANDevices.getColumnIndex(CommonWizardStr.SANDevColumn_SANDevAllocType));
			if(showSizeCol)
				size = (Long)tableSANDevices.getValueExAt(i, tableSANDevices.getColumnIndex(CommonWizardStr.SANDevColumn_SANDevSize));
			Integer SANDevID = (Integer)tableSANDevices.getValueExAt(i, tableSANDevices.getColumnIndex(CommonWizardStr.SANDevColumn_SANDevID));
			// Expects each Selected cell to hold a non-null Boolean, because booleanValue is
			// called on it.
			Boolean bSelected = (Boolean)tableSANDevices.getValueExAt(i, tableSANDevices.getColumnIndex(CommonWizardStr.SANDevColumn_SANDevSelected));
			
			m_dataSource.setSelectSANDevice(name, type, size, SANDevID, bSelected.booleanValue());
		}
	}

	/**
	 * Counts rows whose Selected cell is true. For example, ticks of true, false, true give 2.
	 */
	private int getSelectionCount()
	{
		int nCount = 0;
		int nRows = tableSANDevices.getRowCount();
		for(int i = 0; i < nRows; i++)
		{
			Boolean bSelected = (Boolean)tableSANDevices.getValueExAt(i, tableSANDevices.getColumnIndex(CommonWizardStr.SANDevColumn_SANDevSelected));
			if(bSelected.booleanValue())
				nCount++;
		}

		return nCount;
	}
	
	private boolean isAssignedToOtherTargets(int row)
	{
		Integer SANDevID = (Integer)tableSANDevices.getValueExAt(row, tableSANDevices.getColumnIndex(CommonWizardStr.SANDevColumn_SANDevID));
		// Checks by device ID. DeviceNameCellRenderer uses the result to choose the icon colour.
		return m_dataSource.isAssignedToOtherTargets(SANDevID.intValue());
	}

	class DeviceNameCellRenderer extends DefaultTableCellRenderer
	{
		public DeviceNameCellRenderer()
		{
		}

		/**
		 * The background is always the data-table background, whatever isSelected is, so names
		 * never show a selection highlight. Only the icon colour changes from row to row.
		 */
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col)
		{
			JLabel label = (JLabel)super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, col);

			Font m_fontNormal = ConsoleFontTable.Dialog_Plain_12;
			Color m_foreground= ConsoleFontTable.getFontColor();
			Color m_background = m_accPkg.getDataTableBackgroundColor();

			label.setForeground(m_foreground);

			Color bkColor = null;
			bkColor = m_background;

			label.setBackground(bkColor);
			label.setFont(m_fontNormal);

			Color iconColor = ColorTable.getNormalColor();
			// A device that another target also uses gets the warning colour, which matches the
			// warning legend. Every other device gets the normal colour.
			if(isAssignedToOtherTargets(row))
				iconColor = ColorTable.getWarningColor();

			ImageIcon icon = Util.createIcon(SelSANResPanel.this, ICON_WIDTH, ICON_HEIGHT, iconColor, bkColor);
			label.setIcon(icon);

			return label;
		}
	}
	
	private int getSelectedSANDevID()
	{
		// getSelectedRow gives -1 when no row is selected, so this expects a row to be selected.
		int row = tableSANDevices.getSelectedRow();
		Integer SANDevID = (Integer)tableSANDevices.getValueExAt(row, tableSANDevices.getColumnIndex(CommonWizardStr.SANDevColumn_SANDevID));
		return SANDevID.intValue();
	}

	class panelAction implements ActionListener
	{
		public void actionPerformed(ActionEvent event)
		{
			Object object = event.getSource();

			if(object == btnSelectAll)
				btnSelectAll_actionPerformed(event);
			else if(object == btnDeSelectAll)
				btnDeSelectAll_actionPerformed(event);
			else if(object == btnDeviceDetail)
				viewDeviceDetail();
			else if(object == chkboxAllowDriveSelection){
				// The current ticks are stored in the data source before the table is replaced by
				// the list that includes or excludes drives.
				updateSANDevInfo();
				loadAvailSANDevs(chkboxAllowDriveSelection.isSelected());
			}
		}
	}

	//Button selectAll
	void btnSelectAll_actionPerformed(ActionEvent event)
	{
		selectAllResources();
		enableNext();
	}

	//Button deselectAll
	void btnDeSelectAll_actionPerformed(ActionEvent event)
	{
		WizardUtil.SelectAll(tableSANDevices, false);
		enableNext();
	}

	void enableNext()
	{
		int	nSelectedCount = 0;
		nSelectedCount = getSelectionCount();

		// Next requires at least one ticked row.
		m_controller.getWizardDialog().enableNext((nSelectedCount > 0));

		// Select All and DeSelect All buttons
		btnSelectAll.setEnabled((nSelectedCount < tableSANDevices.getRowCount()));
		btnDeSelectAll.setEnabled((nSelectedCount > 0));
	}
	
	void selectAllResources()
	{
		int groupID = 0;
		Integer SANDevID = null;

		int scTargetID = 0;
		int tmTargetID = 0;
		int busyCount = 0;
		boolean canAssignCM = true;
		
		for(int i = 0; i < tableSANDevices.getRowCount(); i++)
		{
			SANDevID = (Integer)tableSANDevices.getValueExAt(i, tableSANDevices.getColumnIndex(CommonWizardStr.SANDevColumn_SANDevID));

			if(scTargetID>0 || tmTargetID>0){
				++busyCount;
				tableSANDevices.setValueAt(new Boolean(false), i, 0);
			}else if(m_dataSource.isCMAndUnassignable(SANDevID, null, false)){
				tableSANDevices.setValueAt(new Boolean(false), i, 0);
				canAssignCM = false;
			}else{
				tableSANDevices.setValueAt(new Boolean(true), i, 0);
			}
		}
		if(! canAssignCM){
			// Shown once after the loop, however many rows were refused.
			JOptionPane.showMessageDialog(m_controller.getWizardDialog(), CommonWizardStr.violateCopyManagerLicense_text, m_controller.getWizardDialog().getTitle(), JOptionPane.ERROR_MESSAGE);
		}
		if(busyCount>0){
			JOptionPane.showMessageDialog(m_controller.getWizardDialog(), CommonWizardStr.isSnapCopy_TimeMarkCopyTarget_text, m_controller.getWizardDialog().getTitle(), JOptionPane.ERROR_MESSAGE);
		}
	}
	
	/*****************************************************************
	* DetailCellEditor Class
	******************************************************************/
	class DetailCellEditor extends AbstractCellEditor implements TableCellEditor 
	{
		JButton m_btn = null;
		public DetailCellEditor(JButton btn){ 
			m_btn = btn;
		}
		
		/**
		 * Returns the current detail value of the selected row, so clicking the detail cell never
		 * changes the model.
		 */
		public Object getCellEditorValue() {
			return tableSANDevices.getValueExAt(tableSANDevices.getSelectedRow(), tableSANDevices.getColumnIndex(CommonWizardStr.SANDevColumn_DeviceDetail));
		}

		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
			// Selects the clicked row first, because viewDeviceDetail acts on the selected row. It
			// returns null, so no editor component is placed in the cell.
			table.setRowSelectionInterval(row, row);

			viewDeviceDetail();
			return null;
		}
		
		public Component getComponent(){
			return m_btn;
		}

		/**
		 * A single click opens the device detail.
		 */
		public int getClickCountToStart() {
			return 1;
		}
		
	}
	
	private void viewDeviceDetail(){
		// Returns without doing anything when no row is selected.
		int selRow = tableSANDevices.getSelectedRow();
		if(selRow<0)
			return;
		Integer SANDevID = (Integer)tableSANDevices.getValueExAt(selRow, tableSANDevices.getColumnIndex(CommonWizardStr.SANDevColumn_SANDevID));
		m_dataSource.showDeviceDetail(m_controller.getWizardDialog(), SANDevID.intValue());
	}
	
	/**
	 * Both detail buttons are shared by all rows. For each row, the renderer returns the enabled
	 * or the disabled one depending on whether that device has details, so the constructor's
	 * button is replaced on the first render.
	 */
	public class DeviceDetailCellRenderer extends DefaultTableCellRenderer {
		JButton m_btnValue = null;
		public DeviceDetailCellRenderer(JButton btn){
			m_btnValue = btn;
		}

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			Integer SANDevID = (Integer) tableSANDevices.getValueExAt(row, tableSANDevices.getColumnIndex(CommonWizardStr.SANDevColumn_SANDevID));

			boolean hasDetails = m_dataSource.hasDeviceDetail(SANDevID.intValue());
			m_btnValue = hasDetails ? btnDeviceDetail:btnDisableDetail; 
			m_btnValue.repaint();
			return m_btnValue;
		}
	}
	
	/**
	 * Stops at the first device with details. An empty table gives false, and refreshData then
	 * hides the detail column.
	 */
	boolean hasAnyDeviceDetail(){
		for(int i = 0; i < tableSANDevices.getRowCount(); i++)
		{
			Integer SANDevID = (Integer)tableSANDevices.getValueExAt(i, tableSANDevices.getColumnIndex(CommonWizardStr.SANDevColumn_SANDevID));
			if(m_dataSource.hasDeviceDetail(SANDevID.intValue()))
				return true;
		}
		return false;
	}
}
