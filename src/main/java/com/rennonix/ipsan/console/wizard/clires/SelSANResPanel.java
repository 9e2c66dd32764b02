/*
 * Lets the user pick SAN devices for a client in a wizard step, set each device's client access
 * and, optionally, a drive ID, then routes to the next panel. The constructor builds the layout
 * and a DataTable whose optional columns follow the constructor flags. init() binds the
 * SANCliResDataSource from the controller and adapts the labels, and refreshData() loads the rows
 * once and decides which detail and drive-ID columns are shown. Cell editors check each new
 * selection against the data source and apply it to group members, and enableNext() recomputes
 * Next and the select buttons after each change. goNext() validates, copies every row back with
 * updateSANDevInfo() and picks the next panel by protocol.
 */
package com.rennonix.ipsan.console.wizard.clires;

import com.rennonix.ipsan.console.chart.ColorTable;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.widget.DataTableModel;
import com.rennonix.ipsan.console.widget.FSDirectionButton;
import com.rennonix.ipsan.console.widget.FSTextField;
import com.rennonix.ipsan.console.widget.MultiSelectionCheckBox;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.BaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.PhysicalDeviceList;
import com.rennonix.ipsan.console.wizard.common.VDTableCellRenderer;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.xmlconfig.XSANClient;
import com.rennonix.ipsan.xmlconfig.XmlConfigStr;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.AbstractCellEditor;
import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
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

/*******************************************************************************
 * <b>Title: </b> Select SAN Device Panel<br>
 ******************************************************************************/
public class SelSANResPanel extends ActionPanel {

	// Components
	JLabel lblSubTitle = new JLabel();
	JLabel lblSANClientNameTag = new JLabel();
	JLabel lblSANClientName = new JLabel();
	JLabel lblClickNext = new JLabel();
	JTextArea txtAreaGroupDesc = new JTextArea();
	
	/**
	 * Column definitions shared by the table and by refreshData(), which shows or hides the detail
	 * column by changing the visible count.
	 */
	DataTableColumns columnsSANDev = null;
	DataTable tableSANDevices = null;
	ClientAccessCellEditor cellEditorClientAccess = null;
	ClientAccessCellRenderer cellRendererClientAccess = null;
	SelectionCellEditor cellEditorSelection = null;
	DataTable.SelectionCellRenderer cellRendererSelection = null;
	/**
	 * Set in init(). The heading methods, renderers, editors and goNext() all read it, so none of
	 * them may run before init().
	 */
	SANCliResDataSource m_SANDataSource = null;
	String m_strClientName = "";
	VDTableCellRenderer m_VDDataCellRender = null;
	JCheckBox m_chkboxSelectionValue = new JCheckBox();

	/**
	 * Renderer-side combo with all three access levels. The editor uses comboBoxClientAccess
	 * instead, so painting a cell never changes the value of an open editor.
	 */
	JComboBox m_cboClientAccessValue = new JComboBox();
	JComboBox comboBoxClientAccess = new JComboBox();

	MultiSelectionCheckBox m_chkboxSelection = null;

	/**
	 * Two-item variants without the read choice, used for devices whose access
	 * isClientAccessEditable reports as not editable.
	 */
	JComboBox m_cboClientAccessValueRestricted = new JComboBox();
	JComboBox comboBoxClientAccessRestricted = new JComboBox();


	Color selectionBk_hasFocus = null;
	Color selectionBk_hasNoFocus = null;
	
	JButton btnSelectAll = new JButton();
	JButton btnDeSelectAll = new JButton();

	JTextArea txtAreaDeviceDetail = new JTextArea();
	/**
	 * Two buttons shared by every detail cell, created in the first refreshData() call. Only
	 * btnDeviceDetail is enabled and has the action listener.
	 */
	FSDirectionButton btnDeviceDetail = null;
	FSDirectionButton btnDisableDetail = null;
	/**
	 * The column model, plus the detail and drive-ID columns it may hold. They are kept so they
	 * can be removed from tcm and added back later.
	 */
	TableColumnModel tcm = null;
	TableColumn tcDeviceDetail = null;
	TableColumn acslsDriveIDCol = null;

	JCheckBox chkboxAllowDriveSelection = new JCheckBox();
	panelAction lpanelAction = null;
	DeviceDetailCellRenderer detailCellRenderer = null;
	
	/**
	 * Becomes true after the first table load in refreshData(), so moving back and forth in the
	 * wizard keeps the rows and the user's choices. After that, only the allow-drive checkbox
	 * reloads the rows.
	 */
	boolean isResLoaded = false;
	
	/**
	 * Copy of the constructor flag. When false, chkboxSetACSLSPDriveID, cellEditorPDriveID and
	 * acslsDriveIDCol stay null; each dereference of them is guarded by this flag or by a match on
	 * an event source.
	 */
	boolean m_showPDriveIDCol = false;
	JCheckBox chkboxSetACSLSPDriveID = null;
	FSTextField txtFldPDriveID = new FSTextField();
	FSTextField txtFldPDriveIDValue = new FSTextField();
	PDriveIDCellEditor cellEditorPDriveID = null;
	DataTable.FSTextFieldCellRenderer cellRendererPDriveID = null;
	
	JLabel lblWarningLegend = new JLabel();
	JLabel lblNormalLegend = new JLabel();
	/**
	 * Size in pixels of the color squares drawn in the legends and in each device-name cell.
	 */
	static final int ICON_WIDTH = 10;
	static final int ICON_HEIGHT = 10;
	
	/**
	 * Same as the four-flag constructor with (true, false, true, false): the size and type columns
	 * are on, and the drive-ID and showACSLCol columns are off.
	 */
	public SelSANResPanel() {
		this(true);
	}
		
	public SelSANResPanel(boolean showSizeCol) {
		this(showSizeCol, false);
	}
	
	public SelSANResPanel(boolean showSizeCol, boolean showPDriveIDCol) {
		this(showSizeCol, showPDriveIDCol, true, false);
	}
	
	/**
	 * Lays components out on a GridBag grid from the top down, and row advances after each
	 * finished line. The flags only add optional table columns and the drive-ID controls, so the
	 * column set is fixed for the panel's lifetime.
	 */
	public SelSANResPanel(boolean showSizeCol, boolean showPDriveIDCol, boolean showTypeCol, boolean showACSLCol) {
		setPanelDefault();

		int row = 0;
		m_showPDriveIDCol = showPDriveIDCol;

		// set Components
		lblSubTitle.setText(CommonWizardStr.lblSubTitleSelSANDev_text);
		this.add(lblSubTitle, new GridBagConstraints(0, row++, 5, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(8, 30, 0, 0), 0, 0));
		lblSubTitle.setForeground(getInstructionColor());
		lblSubTitle.setFont(getInstructionFont());

		lblSANClientNameTag.setText(CommonWizardStr.lblSANClientNameTag_text); 
		this.add(lblSANClientNameTag, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 30, 0, 0), 0, 0));
		lblSANClientNameTag.setForeground(getTagColor());
		lblSANClientNameTag.setFont(getTagFont());
		lblSANClientName.setForeground(getInfoColor());
		lblSANClientName.setFont(getInfoFont());
		this.add(lblSANClientName, new GridBagConstraints(1, row++, 4, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));

		WizardUtil.setTextAreaProperties(txtAreaDeviceDetail, CommonWizardStr.txtAreaDeviceDetail_text, getNoteFont(), getNoteColor());
		// A gridwidth of 0 is GridBagConstraints.REMAINDER, so the note spans the rest of its row.
		// refreshData() hides it when no device has details.
		this.add(txtAreaDeviceDetail, new GridBagConstraints(0, row++, 0, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(0, 55, 0, 30), 0, 0));

		chkboxAllowDriveSelection.setText(CommonWizardStr.chkboxAllowDriveSelection_text);
		this.add(chkboxAllowDriveSelection, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(2, 30, 0, 30), 0, 0));
		chkboxAllowDriveSelection.setSelected(false);
		chkboxAllowDriveSelection.setFont(getInfoFont());
		chkboxAllowDriveSelection.setForeground(getInfoColor());
		
		// The drive-ID checkbox starts checked and disabled. refreshData() adds the drive-ID
		// column whenever it is checked, and goNext() then validates the IDs of checked rows.
		if (m_showPDriveIDCol) {
			chkboxSetACSLSPDriveID = new JCheckBox(CommonWizardStr.chkboxSetACSLSPDriveID_text);
			chkboxSetACSLSPDriveID.setSelected(true);
			chkboxSetACSLSPDriveID.setFont(getInfoFont());
			chkboxSetACSLSPDriveID.setForeground(getInfoColor());
			chkboxSetACSLSPDriveID.setEnabled(false);

			JTextArea txtAreaACSLSDriveIDFormat = new JTextArea();
			WizardUtil.setTextAreaProperties(txtAreaACSLSDriveIDFormat, CommonWizardStr.txtAreaACSLSDriveIDFormat_text, getNoteFont(), getNoteColor());
			this.add(txtAreaACSLSDriveIDFormat, new GridBagConstraints(0, row++, 0, 1, 1.0, 0.0, GridBagConstraints.WEST,
					GridBagConstraints.HORIZONTAL, new Insets(15, 55, 0, 30), 0, 0));
		}


		// Column order: selection, name, the optional type, showACSLCol and size columns, client
		// access, the optional drive ID, detail, and last the device ID. With default flags that
		// makes seven columns, and index 0 is the selection column that selectAllResources()
		// writes by number.
		columnsSANDev = new DataTableColumns();
		//The width of 'Selection' column is fixed at 18.
		columnsSANDev.addColumn(CommonWizardStr.SANDevColumn_SANDevSelected, Boolean.class, 2, 18, 18);
		columnsSANDev.addColumn(CommonWizardStr.SANDevColumn_SANDevName, String.class, 0, 135, 135);
		if (showTypeCol) {
			columnsSANDev.addColumn(CommonWizardStr.SANDevColumn_SANDevAllocType, String.class, 0, 75, 75);
		}
		if (showACSLCol) {
			columnsSANDev.addColumn(CommonWizardStr.PhysicalDeviceTableColumn_SCSIADDRESS, String.class, 0, 65, 65);
		}
		if (showSizeCol) {
			columnsSANDev.addColumn(CommonWizardStr.SANDevColumn_SANDevSize, Long.class, 0, 65, 65);
		}
		columnsSANDev.addColumn(CommonWizardStr.SANDevColumn_ClientAccess, String.class, 1, 135, 135);
		if (m_showPDriveIDCol) {
			columnsSANDev.addColumn(CommonWizardStr.SANDevColumn_ACSLSDeviceID, String.class, 0, 65, 65);
		}
		columnsSANDev.addColumn(CommonWizardStr.SANDevColumn_DeviceDetail, Integer.class, 3, 18, 18);
		columnsSANDev.addColumn(CommonWizardStr.SANDevColumn_SANDevID, Integer.class, 0, 90, 90);
		// The count passed is one less than the number of columns, and the device ID column is the
		// last one added. The ID is still read from each row through getValueExAt throughout the
		// panel.
		columnsSANDev.setVisibleColumns(columnsSANDev.getColumnCount()-1);

		DataTableInfo tableInfoClients = new DataTableInfo(new Dimension(512, 100), 4, 1,
				columnsSANDev, 0);
		tableSANDevices = new DataTable(tableInfoClients, new ResourceDataTableModel(columnsSANDev));
		tableSANDevices.setBorder(bevelBorderLowered);
		JScrollPane spaneSANDevs = new JScrollPane(tableSANDevices);
		this.add(spaneSANDevs, new GridBagConstraints(0, row++, 3, 1, 1.0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.BOTH, new Insets(4, 30, 0, 30), 0, 0));

		selectionBk_hasFocus = tableSANDevices.setSelectionBackground(m_accPkg.getDataTableNoHighlightColor(), true);
		selectionBk_hasNoFocus = tableSANDevices.setSelectionBackground(m_accPkg.getDataTableNoHighlightColor(), false);

		// Editor choices are all three access levels for editable devices and the restricted pair
		// without read for the rest. ClientAccessCellEditor swaps between them per row.
		comboBoxClientAccess.addItem(XmlConfigStr.Read_access_text);
		comboBoxClientAccess.addItem(XmlConfigStr.Write_access_text);
		comboBoxClientAccess.addItem(XmlConfigStr.Write_non_excl_access_text);

		comboBoxClientAccessRestricted.addItem(XmlConfigStr.Write_access_text);
		comboBoxClientAccessRestricted.addItem(XmlConfigStr.Write_non_excl_access_text);

		cellEditorClientAccess = new ClientAccessCellEditor(comboBoxClientAccess);
		tableSANDevices.setColumnCellEditor(tableSANDevices.getColumnIndex(CommonWizardStr.SANDevColumn_ClientAccess), cellEditorClientAccess);
		cellRendererClientAccess = new ClientAccessCellRenderer(m_cboClientAccessValue);
		tableSANDevices.setColumnRenderer(tableSANDevices.getColumnIndex(CommonWizardStr.SANDevColumn_ClientAccess), cellRendererClientAccess);

		// isSelectable returns true for every row, so the multi-selection checkbox may act on any
		// row.
		m_chkboxSelection = new MultiSelectionCheckBox(tableSANDevices, tableSANDevices.getColumnIndex("*")) {
			public boolean isSelectable(int row) {
				return true;
			}
		};
		cellEditorSelection = new SelectionCellEditor(m_chkboxSelection);
		m_chkboxSelection.addMultiSelectionListener();
		tableSANDevices.setColumnCellEditor(tableSANDevices.getColumnIndex(CommonWizardStr.SANDevColumn_SANDevSelected), cellEditorSelection);
		cellRendererSelection = tableSANDevices.createSelectionCellRenderer(m_chkboxSelectionValue);
		tableSANDevices.setColumnRenderer(tableSANDevices.getColumnIndex(CommonWizardStr.SANDevColumn_SANDevSelected), cellRendererSelection);
		// Editing in the access and selection columns starts on a single click.
		cellEditorClientAccess.setClickCountToStart(1);
		cellEditorSelection.setClickCountToStart(1);

		//The width of 'Selection' column is fixed at 18.
		tcm = tableSANDevices.getColumnModel();
		tcm.getColumn(tableSANDevices.getColumnIndex(CommonWizardStr.SANDevColumn_SANDevSelected)).setMinWidth(18);
		tcm.getColumn(tableSANDevices.getColumnIndex(CommonWizardStr.SANDevColumn_SANDevSelected)).setMaxWidth(18);

		// Selected rows are drawn in the table's normal colors, so the row selection stays
		// invisible. The editors and the detail code use that selection to find the current
		// device.
		tableSANDevices.setSelectionForeground(tableSANDevices.getForeground());
		tableSANDevices.setSelectionBackground(tableSANDevices.getBackground());

		
		// Kept so refreshData() can take the detail column out of tcm and put it back.
		tcDeviceDetail = tcm.getColumn(tableSANDevices.getColumnIndex(CommonWizardStr.SANDevColumn_DeviceDetail));
		tcDeviceDetail.setMinWidth(18);
		tcDeviceDetail.setMaxWidth(18);
		
		m_cboClientAccessValue.addItem(XmlConfigStr.Read_access_text);
		m_cboClientAccessValue.addItem(XmlConfigStr.Write_access_text);
		m_cboClientAccessValue.addItem(XmlConfigStr.Write_non_excl_access_text);

		m_cboClientAccessValueRestricted.addItem(XmlConfigStr.Write_access_text);
		m_cboClientAccessValueRestricted.addItem(XmlConfigStr.Write_non_excl_access_text);
		
		// Both the editor field and the renderer field commit the open edit when they lose focus.
		// Equal min and max widths pin the column at 120 pixels.
		if (m_showPDriveIDCol) {
			txtFldPDriveID.addFocusListener(new PDriveIDFocusListener(txtFldPDriveID)); 
			txtFldPDriveIDValue.addFocusListener(new PDriveIDFocusListener(txtFldPDriveIDValue)); 
			cellEditorPDriveID = new PDriveIDCellEditor(txtFldPDriveID);
			tableSANDevices.setColumnCellEditor(tableSANDevices.getColumnIndex(CommonWizardStr.SANDevColumn_ACSLSDeviceID), cellEditorPDriveID);
			cellRendererPDriveID = tableSANDevices.createFSTextFieldCellRenderer(txtFldPDriveIDValue);
			tableSANDevices.setColumnRenderer(tableSANDevices.getColumnIndex(CommonWizardStr.SANDevColumn_ACSLSDeviceID), cellRendererPDriveID);
			cellEditorPDriveID.setClickCountToStart(1);
			acslsDriveIDCol = tcm.getColumn(tableSANDevices.getColumnIndex(CommonWizardStr.SANDevColumn_ACSLSDeviceID));
			acslsDriveIDCol.setMinWidth(120);
			acslsDriveIDCol.setMaxWidth(120);
		}

		btnSelectAll.setText(CommonStr.Select_All_text);
		btnDeSelectAll.setText(CommonStr.Deselect_All_text);

		// Select All and Deselect All share one grid row. The second button takes the horizontal
		// weight, so both stay at the left.
		this.add(btnSelectAll, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 30,
				2, 0), 0, 0));
		this.add(btnDeSelectAll, new GridBagConstraints(1, row++, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(2, 4, 2, 0), 0, 0));

		//Initialize Warning Legend Label
		lblWarningLegend.setText(CommonWizardStr.lblWarningLegend_text);
		this.add(lblWarningLegend, new GridBagConstraints(0, row++, 4, 1, 0.0, 0.0,
				GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL, new Insets(4, 30, 0, 0), 0, 0));
		lblWarningLegend.setFont(getFootnoteFont());

		//Initialize Normal Legend Label
		lblNormalLegend.setText(CommonWizardStr.lblNormalLegend_text);
		this.add(lblNormalLegend, new GridBagConstraints(0, row++, 4, 1, 0.0, 0.0,
				GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL, new Insets(4, 30, 8, 0), 0, 0));
		lblNormalLegend.setFont(getFootnoteFont());

		// One listener serves both buttons and both checkboxes and tells them apart by event
		// source.
		lpanelAction = new panelAction();
		btnSelectAll.addActionListener(lpanelAction);
		btnDeSelectAll.addActionListener(lpanelAction);
		chkboxAllowDriveSelection.addActionListener(lpanelAction);
		if (m_showPDriveIDCol) {
			chkboxSetACSLSPDriveID.addActionListener(lpanelAction);
		}
	}

	public boolean hasHeader() {
		return true;
	}
	/**
	 * Precedence is isVTLApplEnabled(), then isAssignVTLTape(), then TLE client versus plain SAN.
	 * getSubHeading() checks TLE before VTL, so a data source with both gets the VTL heading and
	 * the TLE subheading.
	 */
	public String getHeading() {
		if( m_SANDataSource.isVTLApplEnabled() )
			return CommonWizardStr.lblHeadingSelTapeLibNDrive_text;
		if (m_SANDataSource.isAssignVTLTape()) {
			// Two values are passed as one string joined by a tab, and the tab is also given as
			// the separator argument.
			return Util.formatMessage(CommonWizardStr.lblHeadingSelTLETapes_text, m_SANDataSource.getResourceTypeStr() + "\t" 
					+ m_SANDataSource.getPhysicalLibName(), "\t");
		}
		return (m_SANDataSource.isTLEClient() ? Util.formatMessage(CommonWizardStr.lblHeadingSelTLEDev_text, m_SANDataSource.getResourceTypeStr(),
				"\t") : CommonWizardStr.lblHeadingSelSANDev_text);
	}
	public String getSubHeading() {
		if (m_SANDataSource.isTLEClient()) {
			return Util.formatMessage(CommonWizardStr.lblSubHeadingSelTLEDev_text, m_SANDataSource.getResourceTypeStr(), "\t");
		}
		if( m_SANDataSource.isVTLApplEnabled() )
			return CommonWizardStr.lblSubHeadingSelTapeLibNDrive_text;
		return CommonWizardStr.lblSubHeadingSelSANDev_text;
	}
	public String getIconName() {
		return "SelSANRes.gif";
	}

	/**
	 * Must run before refreshData() and the heading methods, since they read the m_SANDataSource
	 * set here.
	 */
	public void init(WizardController theController) {
		super.init(theController);

		m_SANDataSource = (SANCliResDataSource) m_controller.getDataSource();

		// For TLE clients the subtitle covers tape assignment to a physical library, a standalone
		// drive, or the generic TLE case. Other clients get the VTL or plain SAN text.
		if (m_SANDataSource.isTLEClient()) {
			if( m_SANDataSource.isAssignVTLTape() )
				lblSubTitle.setText(Util.formatMessage(CommonWizardStr.lblSubTitleSelPDriveToPLib_text,
					m_SANDataSource.getResourceTypeStr() + "\t" + m_SANDataSource.getPhysicalLibName(), "\t"));
			else if (m_SANDataSource.isAssignStandaloneDrive()) {
				lblSubTitle.setText(Util.formatMessage(CommonWizardStr.lblSubTitleSelStandalonePDrive_text, m_SANDataSource.getResourceTypeStr(),
						"\t"));
			}
			else {
				lblSubTitle.setText(Util.formatMessage(CommonWizardStr.lblSubTitleSelTLEDev_text, m_SANDataSource.getResourceTypeStr(),
						"\t"));
			}
		} else if (m_SANDataSource.isVTLApplEnabled()) {
			lblSubTitle.setText(CommonWizardStr.lblSubTitleSelTapeLibNDrive_text);
		} else {
			lblSubTitle.setText(CommonWizardStr.lblSubTitleSelSANDev_text);
		}

		// hide the client name for TLE clients
		lblSANClientNameTag.setVisible(!m_SANDataSource.isTLEClient());

		lblSANClientName.setVisible(!m_SANDataSource.isTLEClient());

		// The allow-drive checkbox shows only when containAnyVLibOrVDrives() is true. It starts
		// unchecked, so the first load excludes drives.
		chkboxAllowDriveSelection.setVisible(m_SANDataSource.containAnyVLibOrVDrives());

		// Only non-TLE clients get the icon and name. With a null XSANClient, the name label keeps
		// its earlier text.
		if(lblSANClientName.isVisible()) {
			lblSANClientNameTag.setIcon(m_SANDataSource.getClientIcon());
	
			XSANClient xclient = m_SANDataSource.getXSANClient();
			if (xclient != null) {
				lblSANClientName.setText(xclient.getName());
			}
		}

		// Indices 2 and 3 are fixed, so which columns take this renderer depends on the
		// constructor flags. With default flags they are the type and size columns. The name
		// column is given DeviceNameCellRenderer just below.
		if (PhysicalDeviceList.m_bSupportLibrary) {
			m_VDDataCellRender = new VDTableCellRenderer(tableSANDevices.getColumnIndex(CommonWizardStr.SANDevColumn_SANDevName),
					tableSANDevices.getColumnIndex(CommonWizardStr.SANDevColumn_SANDevID), m_SANDataSource.getSANBridge());
			for (int i = 2; i < 4; i++) {
				tableSANDevices.setColumnRenderer(i, m_VDDataCellRender);
			}
		}
		DeviceNameCellRenderer devNameCellRenderer = new DeviceNameCellRenderer();
		tableSANDevices.setColumnRenderer(tableSANDevices.getColumnIndex(CommonWizardStr.SANDevColumn_SANDevName), devNameCellRenderer);
		
		//Update legends with the current resource type.
		//VTL uses different legend text
		if(m_SANDataSource.isVTLApplEnabled() && m_SANDataSource.isTLEClient()){
			
			// A data source that is both VTL-enabled and a TLE client gets its own legend text.
			// Every other case formats the resource string into the generic legends.
			lblWarningLegend.setText(CommonWizardStr.lblWarningLegendForAssignPLibNDrive_text);
			lblNormalLegend.setText(CommonWizardStr.lblNormalLegendForAssignPLibNDrive_text);
			
		}else{
			
		lblWarningLegend.setText(Util.formatMessage(CommonWizardStr.lblWarningLegend_text, m_SANDataSource.getResourceString(), "\t"));
		lblNormalLegend.setText(Util.formatMessage(CommonWizardStr.lblNormalLegend_text, m_SANDataSource.getResourceString(), "\t"));
		
		}
	}

	/**
	 * Runs on every visit to the panel. The detail buttons are built on the first call, the rows
	 * are loaded once, and the Next state is refreshed each time.
	 */
	public void refreshData(boolean bBackward) {
		super.refreshData(bBackward);

		// Update the renderer with the current SAN bridge
		if (m_VDDataCellRender != null) {
			m_VDDataCellRender.setSANBridge(m_SANDataSource.getSANBridge());
		}

		// Built here rather than in the constructor because they need the wizard dialog from
		// m_controller. A null btnDeviceDetail marks the first call.
		if (btnDeviceDetail == null) {
			btnDeviceDetail = new FSDirectionButton(3, m_controller.getWizardDialog());
			btnDisableDetail = new FSDirectionButton(3, m_controller.getWizardDialog());
			btnDeviceDetail.setBorder(bevelBorderRaised);
			btnDisableDetail.setBorder(bevelBorderRaised);
			btnDeviceDetail.setEnabled(true);
			btnDisableDetail.setEnabled(false);
			btnDeviceDetail.addActionListener(lpanelAction);
			DeviceDetailCellRenderer detailCellRenderer = new DeviceDetailCellRenderer(btnDeviceDetail);
			tableSANDevices.setColumnRenderer(tableSANDevices.getColumnIndex(CommonWizardStr.SANDevColumn_DeviceDetail), detailCellRenderer);
			DetailCellEditor detailCellEditor = new DetailCellEditor(btnDeviceDetail);
			tableSANDevices.setColumnCellEditor(tableSANDevices.getColumnIndex(CommonWizardStr.SANDevColumn_DeviceDetail), detailCellEditor);
		}
		
		if (!isResLoaded) {
			// Drive rows are included only if the box is checked, and on a first load it is
			// unchecked.
			boolean allowDriveSelection = chkboxAllowDriveSelection.isSelected();
			
			loadAvailSANDevs(allowDriveSelection);
			// The detail column is second to last, so it shows at count-1 visible columns and is
			// hidden at count-2. With default flags (seven columns) that is 6 with details and 5
			// without. tcm gains or loses tcDeviceDetail only when its column count shows the
			// column is not already in that state.
			boolean hasDetails = hasAnyDeviceDetail();
			columnsSANDev.setVisibleColumns(hasDetails ? columnsSANDev.getColumnCount()-1 : columnsSANDev.getColumnCount()-2);
			if (hasDetails) {
				txtAreaDeviceDetail.setVisible(true);
				if (tcm.getColumnCount() < columnsSANDev.getColumnCount()-1) {
					tcm.addColumn(tcDeviceDetail);
				}
			}
			else {
				txtAreaDeviceDetail.setVisible(false);
				if (tcm.getColumnCount() > columnsSANDev.getColumnCount()-2) {
					tcm.removeColumn(tcDeviceDetail);
				}
			}
			if (m_showPDriveIDCol) {
				// The identity scan finds whether acslsDriveIDCol is now in tcm, so it is added or
				// removed only when its presence differs from the checkbox.
				boolean isSetDriveID = chkboxSetACSLSPDriveID.isSelected();
				Enumeration enumCols = tcm.getColumns();
				boolean hasDriveCol = false;
				while (enumCols.hasMoreElements()) {
					if ((TableColumn)enumCols.nextElement() == acslsDriveIDCol) {
						hasDriveCol = true;
						break;
					}
				}
				if (isSetDriveID && !hasDriveCol) {
					tcm.addColumn(acslsDriveIDCol);
				}
				else if (!isSetDriveID && hasDriveCol) {
					tcm.removeColumn(acslsDriveIDCol);
				}
			}
			// Legend squares match the colors DeviceNameCellRenderer uses. Devices assigned to
			// other clients get the error color for TLE clients and the warning color otherwise,
			// and all others get the normal color.
			ImageIcon icon = Util.createIcon(this, ICON_WIDTH, ICON_HEIGHT, 
					             m_SANDataSource.isTLEClient() ? ColorTable.getErrorColor(): ColorTable.getWarningColor(), getBackground());
			lblWarningLegend.setIcon(icon);
			icon = Util.createIcon(this, ICON_WIDTH, ICON_HEIGHT, ColorTable.getNormalColor(), getBackground());
			lblNormalLegend.setIcon(icon);
			isResLoaded = true;
		}
		enableNext();
	}

	public String getName() {
		return "SelSANResPanel";
	}

	/**
	 * With a selected client, goes to SelDeviceTypePanel if fibre channel is enabled and to
	 * SANCliResWelcomePanel otherwise, since the else binds to the inner if. With no client, goes
	 * to GetSANClientPanel.
	 */
	public String goBack() {
		if( m_SANDataSource.getSelectedClient() != null )
			if( m_SANDataSource.isFibreChannelEnabled() )
				return "SelDeviceTypePanel";
			else
				return "SANCliResWelcomePanel";
		return "GetSANClientPanel";
	}

	// to display next dialog in the target protocol wizard
	public String goNext() {
		//Check if the 'Read-Only' or 'Non-Exclusive R/W' has been selected.
		if ((m_SANDataSource.needCheckClientAccess() && !checkClientAccess())) return null;
		if (m_showPDriveIDCol && chkboxSetACSLSPDriveID.isSelected() && !validateACSLSDriveID()) return null;
		// The two checks above return null before this write, so a declined warning or a bad drive
		// ID leaves the data source untouched. Past this point every row's choice is in the data
		// source.
		updateSANDevInfo();

		// FC next panel display
		if (m_SANDataSource.getProtocol() == 2) {
			// Device type 1 gets its own panel. Any other FC case tries initiators, then targets,
			// and falls through to the final step when neither has more.
			if (m_SANDataSource.getSelectedDeviceType() == 1) {
				return "SelFCAssignTypePanel";
			}
			//Generic FC client on EMC: assign by LUN only,
			//without configuring targets and initiators.
			if(m_SANDataSource.isGenericFCClient() && m_SANDataSource.isEMC()){
				m_SANDataSource.setFCAssignType(2);
				return "AssignSANCliResPanel";
			}
			m_SANDataSource.setFCAssignType(1);

			if (m_SANDataSource.hasMoreInitiators()) {
				return "SelFCInitiatorPanel";
			}

			if (m_SANDataSource.hasMoreTargets()) {
				return "SelFCTargetPanel";
			}
		} 
		//else... scsi
		else if (m_SANDataSource.getProtocol() == 3) {
			//For SCSI protocol, the target/initiator LUN maps are set up on a separate panel.
			return "SelSCSIMapPanel";
		}

		// In express VTL mode the data source is saved here and "" is returned even when saving
		// fails. An error dialog appears only if saveDataSource returns nonzero and displayErr()
		// is true.
		if (Global.expressConfigVTL) {
			if (m_SANDataSource.saveDataSource(m_controller.getWizardDialog()) != 0 && m_SANDataSource.displayErr()) {
				JOptionPane.showMessageDialog(m_controller.getWizardDialog(), CommonWizardStr.AssignCliRes_Error_text, m_controller.getWizardDialog().getTitle(),
						JOptionPane.ERROR_MESSAGE);
			}
			return ""; // exit
		} else {
			return "AssignSANCliResPanel";
		}
	}

	public String getText4Back() {
		return BaseStr.getString("btnBack_text");
	}
	// Show Finish instead of Next in express VTL configuration
	public String getText4Next() {
		if (Global.expressConfigVTL) {
			return BaseStr.getString("btnFinish_text");
		}
		return BaseStr.getString("btnNext_text");
	}
	public String getText4Final() {
		return BaseStr.getString("btnCancel_text");
	}

///////////////////////////////////////////// Privates //////////////////////////////////////////////
	class ClientAccessCellEditor extends DefaultCellEditor {

		JComboBox m_cboClientAccess = null;

		public ClientAccessCellEditor(JComboBox comboBox) {
			super(comboBox);
			m_cboClientAccess = comboBox;
		}

		/**
		 * One editor instance serves every row and picks the full or restricted combo as each edit
		 * starts. getCellEditorValue() therefore reads whichever combo was chosen for the row last
		 * opened.
		 */
		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {

			// The row's device ID, read from the last column, decides which list the user may
			// choose from.
			Integer SANDevID = (Integer) tableSANDevices.getValueExAt(row, tableSANDevices.getColumnIndex(CommonWizardStr.SANDevColumn_SANDevID));
			//Use the restricted combo box when the client access is not fully editable.
			if (m_SANDataSource.isClientAccessEditable(SANDevID)) {
				m_cboClientAccess = comboBoxClientAccess;
			} else {
				m_cboClientAccess = comboBoxClientAccessRestricted;
			}
			m_cboClientAccess.setSelectedItem((String) value);
			return m_cboClientAccess;
		}

		public Object getCellEditorValue() {
			return m_cboClientAccess.getSelectedItem();
		}
	}

	/**
	 * Paints the access column with one of two shared combos chosen per row by
	 * isClientAccessEditable. Each paint sets the shared combo to the cell's value before
	 * returning it.
	 */
	public class ClientAccessCellRenderer extends DefaultTableCellRenderer {

		JComboBox m_cbo = null;

		public ClientAccessCellRenderer(JComboBox cbo) {
			m_cbo = cbo;
		}

		public java.awt.Component getTableCellRendererComponent(javax.swing.JTable table, Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {

			// Cells with no value show the full combo as it stands, without reading the device ID.
			if (value == null) {
				return m_cbo;
			}

			JComboBox cbo = null;

			Integer SANDevID = (Integer) tableSANDevices.getValueExAt(row, tableSANDevices.getColumnIndex(CommonWizardStr.SANDevColumn_SANDevID));

			//Use the restricted combo box when the client access is not fully editable.
			if (m_SANDataSource.isClientAccessEditable(SANDevID)) {
				cbo = m_cboClientAccessValue;
			} else {
				cbo = m_cboClientAccessValueRestricted;
			}
			
			String strValue = (String) value;
			// Selects the matching item by string equality. Read_access_text is never found in the
			// restricted combo.
			for (int i = 0; i < cbo.getItemCount(); i++) {
				String s = (String) cbo.getItemAt(i);
				if (strValue.equals(s)) {
					cbo.setSelectedIndex(i);
					break;
				}
			}
			cbo.setFont(table.getFont()); //keep table font in edit mode besides blue bg color(table editing mode selectionforeground)

			return cbo;
		}
	}

	/**
	 * Checkbox editor for the selection column. Its listener refreshes Next after each edit ends.
	 */
	class SelectionCellEditor extends DefaultCellEditor {
		JCheckBox m_chkbox = null;
		public SelectionCellEditor(JCheckBox chkbox) {
			super(chkbox);
			addCellEditorListener(new SelectionEditorListener());
			m_chkbox = chkbox;
		}
		/**
		 * When the box is checked, four checks run in turn on the selected row's device: snapcopy
		 * target, TimeMark copy target, isCMAndUnassignable and validateTLEAssignment. Any failure
		 * unchecks the box. The checks do not stop early, so both target messages can appear for
		 * one click.
		 */
		public Object getCellEditorValue() {
			if (m_chkbox.isSelected()) {
				int targetID = getSnapcopyTargetID();
				if (targetID != 0) {
					// If the device is in a group and its target is another device, the message
					// names that target. For example, group 4 with target 12 and selected device 9
					// gives the named message. Otherwise the generic target message is shown.
					if (getGroupID() != 0 && targetID != getSelectedSANDevID()) {
						JOptionPane.showMessageDialog(m_controller.getWizardDialog(), Util.formatMessage(CommonWizardStr.isGroupMemberSnapcopyTarget_text,
								m_SANDataSource.getSANResourceName(targetID), "\t"), m_controller.getWizardDialog().getTitle(),
								JOptionPane.ERROR_MESSAGE);
					}
					else {
						JOptionPane.showMessageDialog(m_controller.getWizardDialog(), CommonWizardStr.isSnapcopyTarget_text, m_controller
								.getWizardDialog().getTitle(), JOptionPane.ERROR_MESSAGE);
					}
					m_chkbox.setSelected(false);
				}
				targetID = getTimeMarkcopyTargetID();
				if (targetID != 0) {
					if (getGroupID() != 0 && targetID != getSelectedSANDevID()) {
						JOptionPane.showMessageDialog(m_controller.getWizardDialog(), Util.formatMessage(CommonWizardStr.isGroupMemberTimeMarkcopyTarget_text,
								m_SANDataSource.getSANResourceName(targetID), "\t"), m_controller.getWizardDialog().getTitle(),
								JOptionPane.ERROR_MESSAGE);
					}
					else {
						JOptionPane.showMessageDialog(m_controller.getWizardDialog(), CommonWizardStr.isTimeMarkcopyTarget_text, m_controller
								.getWizardDialog().getTitle(), JOptionPane.ERROR_MESSAGE);
					}
					m_chkbox.setSelected(false);
				}
				if (m_SANDataSource.isCMAndUnassignable(getSelectedSANDevID(), m_controller.getWizardDialog(), true)) {
					m_chkbox.setSelected(false);
				}
				if (!m_SANDataSource.validateTLEAssignment(getSelectedSANDevID(), m_controller.getWizardDialog(), true)) {
					m_chkbox.setSelected(false);
				}
			}
			// Also runs when unchecking, so clearing one member clears every row in its group.
			checkGroup(m_chkbox.isSelected());
			return new Boolean(m_chkbox.isSelected());
		}
	}

	/**
	 * The end of an edit updates Next and the select buttons. A cancelled edit changes nothing.
	 */
	class SelectionEditorListener implements CellEditorListener {
		public void editingStopped(ChangeEvent e) {
			enableNext();
		}	
		public void editingCanceled(ChangeEvent e) {
			// do nothing
		}
	}

	/**
	 * The drive-ID flag is set on the data source before rows are fetched. A null result leaves
	 * the current rows in place. Otherwise the table is rebuilt and row 0 selected, which gives
	 * the selection-based checks a current row.
	 */
	private void loadAvailSANDevs(boolean includeDrives) {
		if (m_showPDriveIDCol) {
			m_SANDataSource.setACSLSDeviceID(chkboxSetACSLSPDriveID.isSelected());
		}
		Vector tableRows = m_SANDataSource.getAvailSANDevices(includeDrives);
		if (tableRows != null) {
			tableSANDevices.initDataTable(tableRows);
			if (tableSANDevices.getRowCount() > 0) {
				tableSANDevices.setRowSelectionInterval(0, 0);
			}
		}
		enableNext();
	}

	//Check if the 'Read Only' or 'Non-Exclusive R/W' has been selected.
	private boolean checkClientAccess() {
		// Commits any open access edit, so the loop reads the value shown on screen.
		cellEditorClientAccess.stopCellEditing();
		int nRows = tableSANDevices.getRowCount();
		boolean bReadOnly = false;
		boolean bNonExclusive = false;

		// Only checked rows count. Read access is flagged for any client, but non-exclusive write
		// only when the client is not a generic FC client, whose access cells cannot be edited.
		for (int i = 0; i < nRows; i++) {
			Boolean bSelected = (Boolean) tableSANDevices.getValueExAt(i, tableSANDevices.getColumnIndex(CommonWizardStr.SANDevColumn_SANDevSelected));
			if (bSelected) {
				String strClientAccess = (String) tableSANDevices.getValueExAt(i, tableSANDevices
						.getColumnIndex(CommonWizardStr.SANDevColumn_ClientAccess));
				if (strClientAccess.equals(XmlConfigStr.Read_access_text)) { //If 'Read-Only' has been selected
					bReadOnly = true;
				}
				if (strClientAccess.equals(XmlConfigStr.Write_non_excl_access_text) // If 'Non-Exclusive R/W' has been selected
						&& !m_SANDataSource.getXSANClient().isGenericFCClient()) {
					bNonExclusive = true;
				}
			}
		}
		if (!bReadOnly && !bNonExclusive) {
			return true;
		}

		//Construct the necessary warning message.
		String strWarning = "";
		// Shows one confirm dialog: the combined text when both are found, otherwise the matching
		// single warning. Only YES lets goNext() continue.
		if (bReadOnly && bNonExclusive) {
			strWarning = CommonStr.combine_access_warning;
		} else if (bReadOnly) {
			strWarning = CommonStr.read_only_access_warning;
		} else if (bNonExclusive) {
			strWarning = CommonStr.non_exclusive_read_write_access_warning;
		}
		if (strWarning.length() > 0) {
			int reply = JOptionPane.showConfirmDialog(m_controller.getWizardDialog(), strWarning, m_controller.getWizardDialog().getTitle(),
					JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
			if (reply == JOptionPane.YES_OPTION)
				return true;
			else
				return false;
		}
		return true;
	}

	/**
	 * Each checked row's drive ID must split on commas into exactly four tokens that all parse as
	 * non-negative ints. "0,1,2,3" passes, "0,1,2" fails the count and "0,-1,2,3" fails the sign.
	 * The first bad row ends the scan, and one error dialog is shown.
	 */
	private boolean validateACSLSDriveID() {
		boolean ret = true;
		int i = 0, j = 0;

		int nRows = tableSANDevices.getRowCount();
		for (i = 0; i < nRows; i++) {
			Integer SANDevID = (Integer) tableSANDevices.getValueExAt(i, tableSANDevices.getColumnIndex(CommonWizardStr.SANDevColumn_SANDevID));
			Boolean bSelected = (Boolean) tableSANDevices.getValueExAt(i, tableSANDevices.getColumnIndex(CommonWizardStr.SANDevColumn_SANDevSelected));
			if (bSelected) {
				String deviceID = (String) tableSANDevices.getValueExAt(i, tableSANDevices.getColumnIndex(CommonWizardStr.SANDevColumn_ACSLSDeviceID));
				String[] tokens = Util.getTokens(deviceID, ",");
				if (tokens.length != 4) {
					ret = false;
					break;
				}
				for (j = 0; j < 4; j++) {
					try {
						int val = Integer.parseInt(tokens[j]);
						if (val < 0) ret = false;
					} catch (Exception e) {
						ret = false;
					}
					if (!ret) break;
				}
				if (!ret) break;
			}
		}

		if (!ret) {
			JOptionPane.showMessageDialog(m_controller.getWizardDialog(), CommonWizardStr.invalidACSLSDriveID_text, m_controller.getWizardDialog()
					.getTitle(), JOptionPane.ERROR_MESSAGE);
		}
		return ret;
	}

	/**
	 * Writes every row, checked or not, with its access value to the data source. Drive IDs are
	 * sent only for checked rows while the drive-ID box is on. It also runs before a reload from
	 * the allow-drive checkbox, so the choices are recorded before the table is replaced.
	 */
	private void updateSANDevInfo() {
		if (m_showPDriveIDCol) {
			m_SANDataSource.setACSLSDeviceID(chkboxSetACSLSPDriveID.isSelected());
		}
		
		int nRows = tableSANDevices.getRowCount();
		for (int i = 0; i < nRows; i++) {
			Integer SANDevID = (Integer) tableSANDevices.getValueExAt(i, tableSANDevices.getColumnIndex(CommonWizardStr.SANDevColumn_SANDevID));
			String strClientAccess = (String) tableSANDevices.getValueExAt(i, tableSANDevices.getColumnIndex(CommonWizardStr.SANDevColumn_ClientAccess));
			Boolean bSelected = (Boolean) tableSANDevices.getValueExAt(i, tableSANDevices.getColumnIndex(CommonWizardStr.SANDevColumn_SANDevSelected));
			m_SANDataSource.selectSANDevice(SANDevID, strClientAccess, bSelected);
			if (m_showPDriveIDCol && chkboxSetACSLSPDriveID.isSelected() && bSelected) {
				String deviceID = (String) tableSANDevices.getValueExAt(i, tableSANDevices.getColumnIndex(CommonWizardStr.SANDevColumn_ACSLSDeviceID));
				m_SANDataSource.setACSLSDeviceIDVal(SANDevID, deviceID);
			}
		}
	}

	private int getSelectionCount() {
		int nCount = 0;
		int nRows = tableSANDevices.getRowCount();
		for (int i = 0; i < nRows; i++) {
			Boolean bSelected = (Boolean) (tableSANDevices.getValueExAt(i, tableSANDevices.getColumnIndex(CommonWizardStr.SANDevColumn_SANDevSelected)));
			if (bSelected.booleanValue()) {
				nCount++;
			}
		}
		return nCount;
	}

	/**
	 * Returns the target ID for the selected row's device, or 0 when no row is selected. The
	 * selection editor treats any nonzero value as a target.
	 */
	private int getSnapcopyTargetID() {
		Integer SANDevID;
		int row = tableSANDevices.getSelectedRow();
		if (row >= 0) {
			SANDevID = (Integer) tableSANDevices.getValueExAt(row, tableSANDevices.getColumnIndex(CommonWizardStr.SANDevColumn_SANDevID));
			return m_SANDataSource.getSnapcopyTargetID(SANDevID.intValue());
		}
		else {
			return 0;
		}
	}

	/**
	 * Same lookup as getSnapcopyTargetID, but for TimeMark copy.
	 */
	private int getTimeMarkcopyTargetID() {
		Integer SANDevID;
		int row = tableSANDevices.getSelectedRow();
		if (row >= 0) {
			SANDevID = (Integer) tableSANDevices.getValueExAt(row, tableSANDevices.getColumnIndex(CommonWizardStr.SANDevColumn_SANDevID));
			return m_SANDataSource.getTimeMarkcopyTargetID(SANDevID.intValue());
		}
		else {
			return 0;
		}
	}

	/**
	 * Returns false when no row is selected.
	 */
	private boolean isSnapcopyTarget() {
		Integer SANDevID;
		int row = tableSANDevices.getSelectedRow();
		if (row >= 0) {
			SANDevID = (Integer) tableSANDevices.getValueExAt(row, tableSANDevices.getColumnIndex(CommonWizardStr.SANDevColumn_SANDevID));
			return m_SANDataSource.isSnapcopyTarget(SANDevID.intValue());
		}
		else {
			return false;
		}
	}

	/**
	 * Looks up the row's device ID. The name renderer uses the result to color its square.
	 */
	private boolean isAssignedToOtherClients(int row) {
		Integer SANDevID = (Integer) (tableSANDevices.getValueExAt(row, tableSANDevices.getColumnIndex(CommonWizardStr.SANDevColumn_SANDevID)));
		return m_SANDataSource.isAssignedToOtherClients(SANDevID.intValue());
	}

	/**
	 * Paints device names with a fixed font, foreground and background regardless of selection or
	 * focus, and puts a colored square in front.
	 */
	class DeviceNameCellRenderer  extends DefaultTableCellRenderer {

		public DeviceNameCellRenderer() {
		}
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col) {

			JLabel label = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, col);
			Font m_fontNormal = ConsoleFontTable.Dialog_Plain_12;
			Color m_foreground = ConsoleFontTable.getFontColor();
			Color m_background = m_accPkg.getDataTableBackgroundColor();
			label.setForeground(m_foreground);
			Color bkColor = m_background;
			label.setBackground(bkColor);
			label.setFont(m_fontNormal);
			//set normal icon color
			Color iconColor = ColorTable.getNormalColor();
			//devices assigned to other clients get the error or warning color
			if (isAssignedToOtherClients(row)) {
				iconColor = m_SANDataSource.isTLEClient() ? ColorTable.getErrorColor() : ColorTable.getWarningColor();
			}
			//Render the Color box
			ImageIcon icon = Util.createIcon(SelSANResPanel.this, ICON_WIDTH, ICON_HEIGHT, iconColor, bkColor);
			label.setIcon(icon);
			
			return label;
		}
	}

	/**
	 * Precondition: a row is selected, since no -1 check is made here. Loading selects row 0, and
	 * the detail and drive-ID editors select the row they open.
	 */
	private int getSelectedSANDevID() {
		int row = tableSANDevices.getSelectedRow();
		Integer SANDevID = (Integer) tableSANDevices.getValueExAt(row, tableSANDevices.getColumnIndex(CommonWizardStr.SANDevColumn_SANDevID));
		return SANDevID.intValue();
	}

	/**
	 * Returns the group of the selected row's device. checkGroup treats only values above 0 as a
	 * group.
	 */
	private int getGroupID() {
		return m_SANDataSource.getGroupID(getSelectedSANDevID());
	}

	/**
	 * Copies isSelected to every other row whose device has the same positive group ID, so a group
	 * is checked or cleared as a unit. The editor handles the selected row itself.
	 */
	private void checkGroup(boolean isSelected) {
		int groupID = getGroupID();
		if (groupID > 0) {
			int rows = tableSANDevices.getRowCount();
			int row = tableSANDevices.getSelectedRow();
			for (int i = 0; i < rows; i++) {
				if (i != row) {
					Integer currVID = (Integer) tableSANDevices.getValueExAt(i, tableSANDevices.getColumnIndex(CommonWizardStr.SANDevColumn_SANDevID));
					int currGroupID = m_SANDataSource.getGroupID(currVID.intValue());
					if (currGroupID == groupID) {
						tableSANDevices.setValueAt(new Boolean(isSelected), i, tableSANDevices.getColumnIndex(CommonWizardStr.SANDevColumn_SANDevSelected));
					}
				}
			}
		}
	}

	/**
	 * The access cell is editable only for checked rows of a client that is neither TLE nor
	 * generic FC. The drive-ID cell is editable only for checked rows while its box is on, and
	 * other columns follow DataTableModel. These rules read cell values through tableSANDevices,
	 * so they need the table to exist.
	 */
	class ResourceDataTableModel extends DataTableModel {
		public ResourceDataTableModel(DataTableColumns dataTableColumns) {
			super(dataTableColumns);
		}
		public boolean isCellEditable(int nRow, int nColumn) {
			Boolean isSelected = (Boolean) tableSANDevices.getValueExAt(nRow, tableSANDevices.getColumnIndex(CommonWizardStr.SANDevColumn_SANDevSelected));
			if (nColumn == tableSANDevices.getColumnIndex(CommonWizardStr.SANDevColumn_ClientAccess)) {
				if (m_SANDataSource.getXSANClient().isGenericFCClient()) {
					return false;
				} else {
					return isSelected && !m_SANDataSource.isTLEClient();
				}
			} 
			else if (m_showPDriveIDCol && nColumn == tableSANDevices.getColumnIndex(CommonWizardStr.SANDevColumn_ACSLSDeviceID)) {
				if (chkboxSetACSLSPDriveID.isSelected()) {
					return isSelected;
				}
				else {
					return false;
				}
			}
			else {
				return super.isCellEditable(nRow, nColumn);
			}
		}
	}

	/**
	 * Toggling allow-drive saves the current choices, then reloads the rows with or without
	 * drives. Toggling the drive-ID box adds or removes its column. Comparing with a null
	 * chkboxSetACSLSPDriveID does no harm, since an event source is never null.
	 */
	class panelAction implements ActionListener {
		public void actionPerformed(ActionEvent event) {
			Object object = event.getSource();
			if (object == btnSelectAll) {
				btnSelectAll_actionPerformed(event);
			} else if (object == btnDeSelectAll) {
				btnDeSelectAll_actionPerformed(event);
			} else if (object == btnDeviceDetail) {
				viewDeviceDetail();
			} else if (object == chkboxAllowDriveSelection) {
				updateSANDevInfo();
				loadAvailSANDevs(chkboxAllowDriveSelection.isSelected());
			} else if (object == chkboxSetACSLSPDriveID) {
				boolean isSetDriveID = chkboxSetACSLSPDriveID.isSelected();
				m_SANDataSource.setACSLSDeviceID(isSetDriveID);
				if (isSetDriveID) {
					tcm.addColumn(acslsDriveIDCol);
				}
				else {
					tcm.removeColumn(acslsDriveIDCol);
				}
			}
		}
	}

	/**
	 * Select All goes through selectAllResources() to skip devices that fail checks. Deselect All
	 * clears every row directly.
	 */
	void btnSelectAll_actionPerformed(ActionEvent event) {
		selectAllResources();
		enableNext();
	}

	void btnDeSelectAll_actionPerformed(ActionEvent event) {
		WizardUtil.SelectAll(tableSANDevices, false);
		enableNext();
	}

	/**
	 * Next needs at least one checked row. Select All is enabled while any row is unchecked, and
	 * Deselect All while any row is checked. With 3 rows all checked, Next and Deselect All are on
	 * and Select All is off, and an empty table disables all three.
	 */
	void enableNext() {
		int nSelectedCount = 0;
		nSelectedCount = getSelectionCount();
		m_controller.getWizardDialog().enableNext(nSelectedCount > 0);
		btnSelectAll.setEnabled(nSelectedCount < tableSANDevices.getRowCount());
		btnDeSelectAll.setEnabled(nSelectedCount > 0);
	}

	/**
	 * Checks every row and passes no dialog to the data source checks. Snapcopy or TimeMark copy
	 * targets (ID above 0), CM-unassignable devices and devices that fail the TLE check are each
	 * unchecked and counted, and the rest are checked in column 0. Each kind then gets one summary
	 * message. For example, 5 rows with 2 targets leave 3 checked and show one target message.
	 * Rows are set one by one, so groups are not applied here.
	 */
	void selectAllResources() {
		int groupID = 0;
		Integer SANDevID = null;
		int scTargetID = 0, tmTargetID = 0, busyCount = 0;
		boolean canAssignCM = true;
		int assignedCount = 0;

		for (int i = 0; i < tableSANDevices.getRowCount(); i++) {
			SANDevID = (Integer) tableSANDevices.getValueExAt(i, tableSANDevices.getColumnIndex(CommonWizardStr.SANDevColumn_SANDevID));
			groupID = m_SANDataSource.getGroupID(SANDevID.intValue());
			
			scTargetID = m_SANDataSource.getSnapcopyTargetID(SANDevID.intValue());
			tmTargetID = m_SANDataSource.getTimeMarkcopyTargetID(SANDevID.intValue());
			if (scTargetID <= 0 && tmTargetID <= 0) {
				//check if can assign CM
				if (m_SANDataSource.isCMAndUnassignable(SANDevID.intValue(), null, false)) {
					tableSANDevices.setValueAt(new Boolean(false), i, 0);
					canAssignCM = false;
				}
				//check if can assign drive
				else if (!m_SANDataSource.validateTLEAssignment(SANDevID.intValue(), null, false)) {
					assignedCount++;
					tableSANDevices.setValueAt(new Boolean(false), i, 0);
				}
				else {
					tableSANDevices.setValueAt(new Boolean(true), i, 0);
				}
			}
			else {
				busyCount++;
				tableSANDevices.setValueAt(new Boolean(false), i, 0);
			}
		}

		if (!canAssignCM) {
			JOptionPane.showMessageDialog(m_controller.getWizardDialog(), CommonWizardStr.violateCopyManagerLicense_text, m_controller.getWizardDialog()
					.getTitle(), JOptionPane.ERROR_MESSAGE);
		}
		//for SnapCopy Target or TimeMarkCopy
		if (busyCount > 0) {
			JOptionPane.showMessageDialog(m_controller.getWizardDialog(), CommonWizardStr.isSnapCopy_TimeMarkCopyTarget_text, m_controller.getWizardDialog()
					.getTitle(), JOptionPane.ERROR_MESSAGE);
		}
		//for TLE
		if (assignedCount > 0) {
			JOptionPane.showMessageDialog(m_controller.getWizardDialog(), Util.formatMessage(CommonWizardStr.DeviceAssignedToOtherClient_text,
					XmlUtil.getDeviceTypeDisplayString(m_SANDataSource.getTLEDeviceType()), "\t"), m_controller.getWizardDialog().getTitle(),
					JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Editor for the detail column that never shows an editor. It selects the clicked row, opens
	 * the detail view and returns null. JTable.editCellAt treats a null component as a failed edit
	 * and removes the editor, so each click acts like a button press.
	 */
	class DetailCellEditor extends AbstractCellEditor implements TableCellEditor {
		JButton m_btn = null;
		public DetailCellEditor(JButton btn) {
			m_btn = btn;
		}
		public Object getCellEditorValue() {
			return tableSANDevices.getValueExAt(tableSANDevices.getSelectedRow(), tableSANDevices.getColumnIndex(CommonWizardStr.SANDevColumn_DeviceDetail));
		}
		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
			table.setRowSelectionInterval(row, row);
			viewDeviceDetail();
			return null;
		}
		public java.awt.Component getComponent() {
			return m_btn;
		}
		public int getClickCountToStart() {
			return 1;
		}
	}

	/**
	 * Does nothing when no row is selected. Otherwise the data source shows details for the row's
	 * device in the wizard dialog.
	 */
	private void viewDeviceDetail() {
		int selRow = tableSANDevices.getSelectedRow();
		if (selRow < 0) return;

		Integer SANDevID = (Integer) (tableSANDevices.getValueExAt(selRow, tableSANDevices.getColumnIndex(CommonWizardStr.SANDevColumn_SANDevID)));
		m_SANDataSource.showDeviceDetail(m_controller.getWizardDialog(), SANDevID.intValue());
	}

	/**
	 * Shares two buttons across all rows. Devices with details get the enabled one, and the rest
	 * get the disabled one.
	 */
	public class DeviceDetailCellRenderer extends DefaultTableCellRenderer {
		JButton m_btnValue = null;
		public DeviceDetailCellRenderer(JButton btn) {
			m_btnValue = btn;
		}
		public java.awt.Component getTableCellRendererComponent(javax.swing.JTable table, Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			Integer SANDevID = (Integer) (tableSANDevices.getValueExAt(row, tableSANDevices.getColumnIndex(CommonWizardStr.SANDevColumn_SANDevID)));
			boolean hasDetails = m_SANDataSource.hasDeviceDetail(SANDevID.intValue());
			m_btnValue = hasDetails ? btnDeviceDetail : btnDisableDetail;
			m_btnValue.repaint();
			return m_btnValue;
		}
	}

	/**
	 * Returns true at the first row with details. It returns false for an empty table, which makes
	 * refreshData() hide the detail column and note.
	 */
	boolean hasAnyDeviceDetail() {
		for (int i = 0; i < tableSANDevices.getRowCount(); i++) {
			Integer SANDevID = (Integer) (tableSANDevices.getValueExAt(i, tableSANDevices.getColumnIndex(CommonWizardStr.SANDevColumn_SANDevID)));
			if (m_SANDataSource.hasDeviceDetail(SANDevID.intValue())) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Attached to both the drive-ID editor field and its renderer field. Losing focus commits the
	 * edit through cellEditorPDriveID.
	 */
	class PDriveIDFocusListener implements FocusListener {
		FSTextField m_txtFld = null;
		int m_clickCount = 1;
		public PDriveIDFocusListener(FSTextField txtField) {
			m_txtFld = txtField;
		}
		public void focusGained(FocusEvent e) { }
		public void focusLost(FocusEvent e) {
			cellEditorPDriveID.stopCellEditing();
		}
	}

	/**
	 * Text-field editor for drive IDs. It remembers the table, row and column when editing starts,
	 * so stopCellEditing() can write back to that cell.
	 */
	class PDriveIDCellEditor extends AbstractCellEditor implements TableCellEditor {
		FSTextField m_txtFld = null;
		int m_clickCount = 1;
		int m_row = 0;
		int m_col = 0;
		JTable m_table;
		
		public PDriveIDCellEditor(FSTextField txtFld) {
			m_txtFld = txtFld;
		}
		
		public Object getCellEditorValue() {
			return m_txtFld.getText();
		}
		
		/**
		 * Selecting the edited row makes it the current row for the selection-based helpers.
		 */
		public java.awt.Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
			m_row = row;
			m_col = column;
			m_table = table;
			table.setRowSelectionInterval(row, row);
			m_txtFld.setText((String)value);
			m_txtFld.repaint();
			return m_txtFld;
		} 
		
		public boolean stopCellEditing() {
			// Writes the field's text into the cell recorded when editing began, then tells the
			// listeners (the table, which removes the editor) that editing stopped. m_table is set
			// only once the editor has been opened.
			m_table.setValueAt(m_txtFld.getText(), m_row, m_col);
			return super.stopCellEditing();
		}
		
		public java.awt.Component getComponent() {
			return m_txtFld;
		}
		
		/**
		 * Returns the value set by setClickCountToStart. The constructor sets 1, which matches the
		 * starting value.
		 */
		public int getClickCountToStart() {
			return m_clickCount;
		}
		
		public void setClickCountToStart(int clickCount) {
			m_clickCount = clickCount;
		}
	}

}
