/*
 * Shows the SAN devices chosen for assignment to a client, the FC port pairs or SCSI map that go
 * with them, and commits the assignment when Finish is pressed. The constructor lays out every
 * widget once, and init binds the wizard's SANCliResDataSource and picks the TLE, VTL or default
 * texts. refreshData reloads all tables from that data source and shows or hides the device-detail
 * column and the protocol sections. goNext saves through the data source and reports failures, and
 * goBack picks the previous page. init must run before any other method, because m_SANDataSource
 * stays null until then.
 */
package com.rennonix.ipsan.console.wizard.clires;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.widget.FSDirectionButton;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.PhysicalDeviceList;
import com.rennonix.ipsan.console.wizard.common.VDTableCellRenderer;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.util.ErrMsgStr;
import com.rennonix.ipsan.xmlconfig.XSANClient;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.AbstractCellEditor;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class AssignSANCliResPanel extends ActionPanel {
	JLabel lblSubTitle = new JLabel();

	JLabel lblSANClientNameTag = new JLabel();

	JLabel lblSANClientName = new JLabel();

	JLabel lblClickNext = new JLabel();

	DataTable tableSCSIMap = null;

	JScrollPane spaneSCSI = null;

	JLabel lblSCSIMapInfo = new JLabel();

	DataTableColumns columnsSANDev = new DataTableColumns();

	DataTable tableSANDevices = null;

	SANCliResDataSource m_SANDataSource = null;

	XSANClient m_XSANClient = null;

	VDTableCellRenderer m_VDDataCellRender = null;

	JLabel lblSelectedFCOptions = new JLabel();

	DataTable tableFC = null;

	JScrollPane spaneFC = null;

	JTextArea txtAreaDeviceDetail = new JTextArea();

	FSDirectionButton btnDeviceDetail = null;

	FSDirectionButton btnDisableDetail = null;

	TableColumnModel tcm = null;

	TableColumn tcDeviceDetail = null;

	JLabel lblVLibInfo = new JLabel();

	panelAction lpanelAction = null;

	public AssignSANCliResPanel() {
		this(true);
	}

	/**
	 * Shows the size column and the type column, but not the ACSL column.
	 */
	public AssignSANCliResPanel(boolean showSizeCol) {
		this(showSizeCol, true, false);
	}

	/**
	 * The flags only decide which optional columns are added. Column order is name, type, ACSL and
	 * size (each optional), then client access, detail and ID, so the detail column is always
	 * second to last and the ID column is always last.
	 */
	public AssignSANCliResPanel(boolean showSizeCol, boolean showTypeCol,
			boolean showACSLCol) {
		setPanelDefault();

		// A grid row advances on each add that uses row++; the client-name tag and the name label
		// share one row, so only the second of them increments it.
		int row = 0;
		lblSubTitle.setText(CommonWizardStr.lblSubTitleAssignCliRes_text);
		// A gridwidth of 0 is GridBagConstraints.REMAINDER, so the component spans the rest of its
		// row.
		add(lblSubTitle, new GridBagConstraints(0, row++, 0, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(8, 30, 0, 0), 0, 0));
		lblSubTitle.setForeground(getInstructionColor());
		lblSubTitle.setFont(getInstructionFont());

		lblSANClientNameTag
				.setText(CommonWizardStr.lblSANClientNameCliRes_text);
		add(lblSANClientNameTag, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
						30, 0, 0), 0, 0));
		lblSANClientNameTag.setForeground(getTagColor());
		lblSANClientNameTag.setFont(getTagFont());

		add(lblSANClientName, new GridBagConstraints(1, row++, 0, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
						5, 0, 0), 0, 0));
		lblSANClientName.setFont(getInfoFont());
		lblSANClientName.setForeground(getInfoColor());

		// textarea
		WizardUtil.setTextAreaProperties(txtAreaDeviceDetail,
				CommonWizardStr.txtAreaDeviceDetail_text, getNoteFont(),
				getNoteColor());
		add(txtAreaDeviceDetail, new GridBagConstraints(0, row++, 0, 1, 1.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 55, 0, 30), 0, 0));

		// Starts empty; refreshData fills it in only when init has made it visible.
		lblVLibInfo.setText("");
		add(lblVLibInfo, new GridBagConstraints(0, row++, 0, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(6, 30, 0, 0), 0, 0));
		lblVLibInfo.setForeground(getInfoColor());
		lblVLibInfo.setFont(getInfoFont());

		columnsSANDev = new DataTableColumns();
		columnsSANDev.addColumn(CommonWizardStr.SANDevColumn_SANDevName,
				String.class, 0, 145, 145);
		
		// add target type column
		if (showTypeCol)
			columnsSANDev.addColumn(
					CommonWizardStr.SANDevColumn_SANDevAllocType, String.class,
					0, 75, 75);
		
		// add target ACSL column
		if (showACSLCol)	
			columnsSANDev.addColumn(
					CommonWizardStr.PhysicalDeviceTableColumn_SCSIADDRESS, String.class,
					0, 65, 65);	
			
		if (showSizeCol)
			columnsSANDev.addColumn(CommonWizardStr.SANDevColumn_SANDevSize,
					Long.class, 0, 65, 65);
		
		columnsSANDev.addColumn(CommonWizardStr.SANDevColumn_ClientAccess,
				String.class, 0, 135, 135);
		
		columnsSANDev.addColumn(CommonWizardStr.SANDevColumn_DeviceDetail,
				Integer.class, 3, 18, 18);
		
		columnsSANDev.addColumn(CommonWizardStr.SANDevColumn_SANDevID,
				Integer.class, 0, 90, 90);
		// Passing count-1 leaves out the trailing ID column, which stays in the model so rows can
		// still be looked up by device ID; refreshData passes count-2 to drop the detail column as
		// well. With the default flags there are 6 columns, so 5 are shown.
		columnsSANDev.setVisibleColumns(columnsSANDev.getColumnCount() - 1);

		DataTableInfo tableInfoSANDevices = new DataTableInfo(new Dimension(
				512, 118), 4, 0, columnsSANDev, 0);
		tableSANDevices = new DataTable(tableInfoSANDevices);
		tableSANDevices.setBorder(bevelBorderLowered);
		JScrollPane spaneSANDev = new JScrollPane(tableSANDevices);
		// A weighty of 2.0 against 1.0 for the FC and SCSI tables gives this table half of any
		// extra height.
		add(spaneSANDev, new GridBagConstraints(0, row++, 0, 1, 1.0, 2.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(2,
						30, 0, 30), 0, 0));

		tableSANDevices.setShowVerticalLines(false);
		tableSANDevices.setShowHorizontalLines(false);
		tableSANDevices.setGridColor(tableSANDevices.getBackground());

		// The column model and the detail TableColumn are kept so that refreshData can take that
		// column out of the view and put the same object back later.
		tcm = tableSANDevices.getColumnModel();
		tcDeviceDetail = tcm.getColumn(tableSANDevices
				.getColumnIndex(CommonWizardStr.SANDevColumn_DeviceDetail));
		tcDeviceDetail.setMinWidth(18);
		tcDeviceDetail.setMaxWidth(18);

		// add selected FC options
		lblSelectedFCOptions.setForeground(getInstructionColor());
		lblSelectedFCOptions.setFont(getInstructionFont());
		add(lblSelectedFCOptions, new GridBagConstraints(0, row++, 0, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(2, 30, 0, 0), 0, 0));

		// create table columns
		DataTableColumns columnsFC = new DataTableColumns();
		columnsFC.addColumn(CommonWizardStr.FCColumn_InitiatorWWPN,
				String.class, 0, 184, 184);
		columnsFC.addColumn(CommonWizardStr.FCColumn_TargetWWPN, String.class,
				0, 184, 184);

		// create table
		DataTableInfo tableInfoFC = new DataTableInfo(new Dimension(512, 118),
				4, 1, columnsFC, 0);
		tableFC = new DataTable(tableInfoFC);

		tableFC.setBorder(bevelBorderLowered);
		spaneFC = new JScrollPane(tableFC);
		add(spaneFC, new GridBagConstraints(0, row++, 0, 1, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(4,
						30, 0, 30), 0, 0));

		// add selected SCSI Map
		lblSCSIMapInfo.setText(CommonWizardStr.lblSelectedSCSIMap_text);
		lblSCSIMapInfo.setForeground(getInstructionColor());
		lblSCSIMapInfo.setFont(getInstructionFont());
		add(lblSCSIMapInfo, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2,
						30, 0, 0), 0, 0));

		// create table columns
		DataTableColumns columnsSCSIMap = new DataTableColumns();
		columnsSCSIMap.addColumn(CommonWizardStr.SCSIMapColumn_InitiatorSCSI,
				Integer.class, 0, 184, 184);
		columnsSCSIMap.addColumn(CommonWizardStr.SCSIMapColumn_TargetSCSI,
				Integer.class, 0, 184, 184);

		// create table
		DataTableInfo tableInfoSCSIMap = new DataTableInfo(new Dimension(512,
				118), 4, 0, columnsSCSIMap, 0);
		tableSCSIMap = new DataTable(tableInfoSCSIMap);

		tableSCSIMap.setBorder(bevelBorderLowered);
		spaneSCSI = new JScrollPane(tableSCSIMap);
		add(spaneSCSI, new GridBagConstraints(0, row++, 0, 1, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(4,
						30, 0, 30), 0, 0));

		lblClickNext.setText(CommonWizardStr.lblClickNextAssignCliRes_text);
		add(lblClickNext, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8,
						30, 4, 0), 0, 0));
		lblClickNext.setForeground(getInstructionColor());
		lblClickNext.setFont(getInstructionFont());
	}

	public boolean hasHeader() {
		return true;
	}

	/**
	 * Requires init to have run first. TLE clients get a message formatted with the resource type,
	 * VTL appliances get the VTL text, and all other cases get the default heading; getSubHeading
	 * uses the same choice.
	 */
	public String getHeading() {
		if (m_SANDataSource.isTLEClient())
			return Util.formatMessage(
					CommonWizardStr.lblHeadingAssignCliTLE_text,
					m_SANDataSource.getResourceTypeStr(), "\t");
		else if (m_SANDataSource.isVTLApplEnabled())
			return CommonWizardStr.lblHeadingVTLAssignCliRes_text;
		else
			return CommonWizardStr.lblHeadingAssignCliRes_text;
	}

	public String getSubHeading() {
		if (m_SANDataSource.isTLEClient())
			return Util.formatMessage(
					CommonWizardStr.lblSubHeadingAssignCliTLE_text,
					m_SANDataSource.getResourceTypeStr(), "\t");
		else if (m_SANDataSource.isVTLApplEnabled())
			return CommonWizardStr.lblSubHeadingVTLAssignCliRes_text;
		else
			return CommonWizardStr.lblSubHeadingAssignCliRes_text;
	}

	public String getIconName() {
		return "AssignSANCliRes.gif";
	}

	public void init(WizardController theController) {
		super.init(theController);

		// Throws ClassCastException if the controller's data source is not a SANCliResDataSource.
		m_SANDataSource = (SANCliResDataSource) m_controller.getDataSource();

		if (m_SANDataSource.isTLEClient())
			lblSubTitle.setText(Util.formatMessage(
					CommonWizardStr.lblSubTitleAssignCliTLE_text,
					m_SANDataSource.getResourceTypeStr(), "\t"));
		else if (m_SANDataSource.isVTLApplEnabled())
			lblSubTitle.setText(CommonWizardStr.lblSubTitleVTLAssignCliRes_text);
		else
			lblSubTitle.setText(CommonWizardStr.lblSubTitleAssignCliRes_text);
		// TLE clients have no client name shown, so both the tag and the value are hidden.
		lblSANClientNameTag.setVisible(!m_SANDataSource.isTLEClient());
		lblSANClientName.setVisible(!m_SANDataSource.isTLEClient());

		lblSANClientNameTag.setIcon(m_SANDataSource.getClientIcon());

		// Visibility is fixed here, while the label text is chosen later in refreshData.
		lblVLibInfo.setVisible(m_SANDataSource.containAnyVLibOrVDrives());

		// add renderer for VDName
		if (PhysicalDeviceList.m_bSupportLibrary) {
			// The renderer receives the model indexes of the name and ID columns, so it can find a
			// row's device whichever column it paints.
			m_VDDataCellRender = new VDTableCellRenderer(tableSANDevices
					.getColumnIndex(CommonWizardStr.SANDevColumn_SANDevName),
					tableSANDevices
							.getColumnIndex(CommonWizardStr.SANDevColumn_SANDevID),
					m_SANDataSource.getSANBridge());
			for (int i = 0; i < 5; i++)
				tableSANDevices.setColumnRenderer(i, m_VDDataCellRender);
		}
	}

	/**
	 * On the first call it creates the two shared detail buttons, one enabled and one disabled,
	 * and installs them as the detail column's renderer and editor. This is done here and not in
	 * the constructor because the buttons need the wizard dialog, which is reachable only after
	 * init.
	 */
	public void refreshData(boolean bBackward) {
		// set render and editor for detail
		if (btnDeviceDetail == null) {
			btnDeviceDetail = new FSDirectionButton(3,
					m_controller.getWizardDialog());
			btnDisableDetail = new FSDirectionButton(3,
					m_controller.getWizardDialog());
			btnDeviceDetail.setBorder(bevelBorderRaised);
			btnDisableDetail.setBorder(bevelBorderRaised);
			btnDeviceDetail.setEnabled(true);
			btnDisableDetail.setEnabled(false);

			btnDeviceDetail.addActionListener(lpanelAction);

			DeviceDetailCellRenderer detailCellRenderer = new DeviceDetailCellRenderer(
					btnDeviceDetail);
			// refresh Detail column
			tableSANDevices.setColumnRenderer(tableSANDevices
					.getColumnIndex(CommonWizardStr.SANDevColumn_DeviceDetail),
					detailCellRenderer);

			// add cell editor
			DetailCellEditor detailCellEditor = new DetailCellEditor(
					btnDeviceDetail);
			tableSANDevices.setColumnCellEditor(tableSANDevices
					.getColumnIndex(CommonWizardStr.SANDevColumn_DeviceDetail),
					detailCellEditor);
		}

		m_XSANClient = m_SANDataSource.getXSANClient();

		// When there is no client, the label keeps whatever text it had before.
		if (m_XSANClient != null)
			lblSANClientName.setText(m_XSANClient.getName());

		// the renderer exists only when library support is on
		if (m_VDDataCellRender != null)
			m_VDDataCellRender.setSANBridge(m_SANDataSource.getSANBridge());

		// Rows must be loaded before hasAnyDeviceDetail scans them to decide whether the detail
		// column should be shown.
		getSelectedSANDevices();
		boolean hasDetails = hasAnyDeviceDetail();
		columnsSANDev
				.setVisibleColumns(hasDetails ? columnsSANDev.getColumnCount() - 1
						: columnsSANDev.getColumnCount() - 2);

		if (hasDetails) {
			txtAreaDeviceDetail.setVisible(true);

			// The count checks keep the add and remove steps from repeating. For example, with 6
			// model columns and details present, a view holding 4 columns (detail removed earlier)
			// is below 5, so the column is added back. With no details, a view of 5 columns is
			// above 4, so the column is removed.
			if (tcm.getColumnCount() < columnsSANDev.getColumnCount() - 1) { // insert
																		// column
				tcm.addColumn(tcDeviceDetail);
			}
		} else {
			txtAreaDeviceDetail.setVisible(false);

			if (tcm.getColumnCount() > columnsSANDev.getColumnCount() - 2) { // remove
																		   // column
				tcm.removeColumn(tcDeviceDetail);
			}
		}
		// The rows are loaded again after the detail column has been added or removed.
		getSelectedSANDevices();

		// Protocol value 3 drives the SCSI map section and value 2 the FC section; any other value
		// hides both sections.
		lblSCSIMapInfo.setVisible(m_SANDataSource.getProtocol() == 3);
		spaneSCSI.setVisible(m_SANDataSource.getProtocol() == 3);
		if (m_SANDataSource.getProtocol() == 3) {
			Vector tableRows = m_SANDataSource.getSelectedSCSIMap();
			tableSCSIMap.initDataTable(tableRows);
		}

		lblSelectedFCOptions.setVisible(m_SANDataSource.getProtocol() == 2);
		spaneFC.setVisible(m_SANDataSource.getProtocol() == 2);
		if (m_SANDataSource.getProtocol() == 2) {
			lblSelectedFCOptions
					.setText(m_SANDataSource.getSelectedOptionInfo());

			Vector tableRows = m_SANDataSource.getSelectedFCPorts();
			// A null result leaves the FC table with its previous rows.
			if (tableRows != null) {
				tableFC.initDataTable(tableRows);
			}
		}

		// When drive selection is allowed, the label says only the selected libraries are
		// assigned; otherwise it says libraries and their drives are assigned.
		if (lblVLibInfo.isVisible())
			lblVLibInfo
					.setText(m_SANDataSource.getAllowDriveSelection() ? CommonWizardStr.AssignSelectedVLibOnly_text
							: CommonWizardStr.AssignSelectedVLibAndDrives_text);
	}

	public String getName() {
		return "AssignSANCliResPanel";
	}

	/**
	 * For protocol 2 the route depends on the FC assign type. Types 1 to 3 step back to target or
	 * initiator selection while more remain, and otherwise go to SelFCAssignTypePanel when the
	 * selected device type is 1, else to SelSANResPanel. Type 4 always returns to
	 * SelFCAssignTypePanel, and any other type yields null. Example: type 2, no more initiators
	 * and device type 1 gives "SelFCAssignTypePanel".
	 */
	public String goBack() {
		if (m_SANDataSource.getProtocol() == 2) {
			switch (m_SANDataSource.getFCAssignType()) {
			case 1:
				if (m_SANDataSource.hasMoreTargets())
					return "SelFCTargetPanel";
				else if (m_SANDataSource.hasMoreInitiators())
					return "SelFCInitiatorPanel";
				else {
					if (m_SANDataSource.getSelectedDeviceType() == 1)
						return "SelFCAssignTypePanel";
					else
						return "SelSANResPanel";
				}
			case 2:
				if (m_SANDataSource.hasMoreInitiators())
					return "SelFCInitiatorPanel";
				else {
					if (m_SANDataSource.getSelectedDeviceType() == 1)
						return "SelFCAssignTypePanel";
					else
						return "SelSANResPanel";
				}
			case 3:
				if (m_SANDataSource.hasMoreTargets())
					return "SelFCTargetPanel";
				else {
					if (m_SANDataSource.getSelectedDeviceType() == 1)
						return "SelFCAssignTypePanel";
					else
						return "SelSANResPanel";
				}
			case 4:
				return "SelFCAssignTypePanel";
			}
			return null;
		} else if (m_SANDataSource.getProtocol() == 3)
			return "SelSCSIMapPanel";
		else
			return "SelSANResPanel";
	}

	public String goNext() {
		int ret;
		// A nonzero result from saveDataSource is treated as a failure. Result 3 and a false
		// displayErr both suppress the dialog, and one specific code gets the maximum-reached
		// message instead of the general error.
		if ((ret = m_SANDataSource.saveDataSource(m_controller.getWizardDialog())) != 0) {
			if (ret != 3
					&& m_SANDataSource.displayErr()) {
				if (ret == -2145058047) {
					JOptionPane
							.showMessageDialog(
									m_controller.getWizardDialog(),
									ErrMsgStr.STR_ERR_MC_FC_ASSIGN_DEVICE_MAX_REACHED,
									m_controller.getWizardDialog().getTitle(),
									JOptionPane.ERROR_MESSAGE);
				} else {
					JOptionPane.showMessageDialog(m_controller
							.getWizardDialog(),
							CommonWizardStr.AssignCliRes_Error_text, m_controller
							.getWizardDialog().getTitle(),
							JOptionPane.ERROR_MESSAGE);
				}
			}
		}
		// Returns "" whether or not the save succeeded.
		return "";
	}

	public String getText4Back() {
		return WizardBaseStr.btnBack_text;
	}

	public String getText4Next() {
		// This is the last page, so Next is labelled Finish and the final button is labelled
		// Cancel.
		return WizardBaseStr.btnFinish_text;
	}

	public String getText4Final() {
		return WizardBaseStr.btnCancel_text;
	}

	// for device detail
	class panelAction implements ActionListener {

		/**
		 * Reacts only to the enabled detail button; events from any other source are ignored.
		 */
		public void actionPerformed(ActionEvent event) {
			Object object = event.getSource();

			if (object == btnDeviceDetail) // show detail
				viewDeviceDetail();
		}
	}

	/**
	 * Editing starts on a single click. It does not show an editor widget; it selects the clicked
	 * row and opens the device detail right away.
	 */
	class DetailCellEditor extends AbstractCellEditor implements
			TableCellEditor {
		JButton m_btn = null;

		public DetailCellEditor(JButton btn) {
			m_btn = btn;
		}

		public Object getCellEditorValue() {
			// Reads the detail column of the selected row through the model index, so it works
			// even when that column is not in the view.
			Object o = tableSANDevices.getValueExAt(tableSANDevices
					.getSelectedRow(), tableSANDevices
					.getColumnIndex(CommonWizardStr.SANDevColumn_DeviceDetail));
			return o;
		}

		public Component getTableCellEditorComponent(JTable table,
				Object value, boolean isSelected, int row, int column) {
			// The row is selected first because viewDeviceDetail reads the selected row, not the
			// clicked one.
			table.setRowSelectionInterval(row, row);
			viewDeviceDetail();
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
	 * Does nothing when no row is selected. Otherwise it reads the device ID from the hidden ID
	 * column and lets the data source show the details for that ID.
	 */
	private void viewDeviceDetail() {
		int selRow = tableSANDevices.getSelectedRow();
		if (selRow < 0)
			return;

		Integer SANDevID = (Integer) tableSANDevices.getValueExAt(selRow,
				tableSANDevices
						.getColumnIndex(CommonWizardStr.SANDevColumn_SANDevID));
		m_SANDataSource.showDeviceDetail(m_controller.getWizardDialog(),
				SANDevID);
	}

	// column render and cell edit for Detail
	public class DeviceDetailCellRenderer extends DefaultTableCellRenderer {
		JButton m_btnValue = null;

		public DeviceDetailCellRenderer(JButton btn) {
			m_btnValue = btn;
		}

		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			Integer SANDevID = (Integer) tableSANDevices.getValueExAt(row,
					tableSANDevices
							.getColumnIndex(CommonWizardStr.SANDevColumn_SANDevID));
			boolean hasDetails = m_SANDataSource.hasDeviceDetail(SANDevID);
			m_btnValue = hasDetails ? btnDeviceDetail : btnDisableDetail;
			m_btnValue.repaint();
			return m_btnValue;
		}
	}

	/**
	 * A null result from the data source leaves the table's previous rows in place.
	 */
	void getSelectedSANDevices() {
		Vector tableRows = m_SANDataSource.getSelectedSANDevices();

		if (tableRows != null) {
			tableSANDevices.initDataTable(tableRows);
		}
	}

	/**
	 * Returns true at the first row whose device has details; an empty table gives false.
	 */
	boolean hasAnyDeviceDetail() {
		for (int i = 0; i < tableSANDevices.getRowCount(); i++) {
			Integer SANDevID = (Integer) tableSANDevices
					.getValueExAt(
							i,
							tableSANDevices
									.getColumnIndex(CommonWizardStr.SANDevColumn_SANDevID));
			if (m_SANDataSource.hasDeviceDetail(SANDevID))
				return true;
		}

		return false;
	}
}
