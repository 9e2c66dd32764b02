/*
 * A wizard step that shows the available iSCSI targets for one resource in a three-column table: a
 * check box, the target name and its access. The user ticks targets one at a time or with Select
 * All and Deselect All. Next is enabled only while at least one row is ticked. init binds the
 * panel to the controller's SANClientDataSource, and refreshData fills the table and the device
 * label from that source. goNext writes every row back through updateISCSITarget before
 * validating, so init must run before any other method that reads m_DataSource.
 */
package com.rennonix.ipsan.console.wizard.client;

import com.rennonix.ipsan.console.chart.ColorTable;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.widget.MultiSelectionCheckBox;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.PhysicalDeviceList;
import com.rennonix.ipsan.console.wizard.common.SANDeviceList;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableColumnModel;

/**
 * Each navigation method returns another panel's name as a string, which the wizard uses to move
 * between steps.
 */
public class SelISCSITargetPanel extends ActionPanel {

	JLabel lblSubTitle = new JLabel();
	JLabel lblSANDeviceNameTag = new JLabel();
	JLabel lblSANDeviceName = new JLabel();
	JLabel lblClickNext = new JLabel();
	JLabel lblWarningLegend = new JLabel();
	JLabel lblNormalLegend = new JLabel();

	DataTable tableTargets = null;
	DataTable.comboBoxCellRenderer cellRendererTargetAccess = null;
	SelectionCellEditor cellEditorSelection = null;
	DataTable.SelectionCellRenderer cellRendererSelection = null;
	SANClientDataSource m_DataSource = null;
	XVirtualDev m_XSANDevice = null;
	JCheckBox m_chkboxSelectionValue = new JCheckBox();
	JComboBox m_cboTargetAccessValue = new JComboBox();
	MultiSelectionCheckBox m_chkboxSelection = null;
	int m_nSelectedCount = 0;
	/**
	 * Selection backgrounds for the focused and unfocused table, taken in the constructor and
	 * passed to the selection renderer so check box cells paint the same as other selected cells.
	 */
	Color selectionBk_hasFocus = null;
	Color selectionBk_hasNoFocus = null;

	// define available target table with 3 columns
	DataTableColumns columnsTarget = new DataTableColumns();

	// buttons
	JButton btnSelectAll = new JButton();
	JButton btnDeSelectAll = new JButton();
	JCheckBox chkboxIncludeVDrives = new JCheckBox();

	// icon size constants
	final static int ICON_WIDTH = 10;
	final static int ICON_HEIGHT = 10;

	/**
	 * SelISCSITargetPanel Constructor
	 */
	public SelISCSITargetPanel() {
		super();
		setPanelDefault();
		int row = 0;

		// SubTitle
		lblSubTitle.setText(CommonWizardStr.lblSubTitleSelTarget_text);
		// A gridwidth of 0 is GridBagConstraints.REMAINDER, so the label spans the rest of its
		// row; row++ moves the next component to a new row.
		add(lblSubTitle, new GridBagConstraints(0, row++, 0, 1, 1.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL
				, new Insets(8, 30, 0, 0), 0, 0));
		lblSubTitle.setForeground(getInstructionColor());
		lblSubTitle.setFont(getInstructionFont());

		// SAN device name
		lblSANDeviceNameTag.setText(CommonWizardStr.lblSANDeviceNameTagSANName_text);
		// The tag and the device name share one row; row is only advanced when the name label is
		// added.
		add(lblSANDeviceNameTag, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE
				, new Insets(6, 30, 0, 0), 0, 0));
		lblSANDeviceNameTag.setForeground(getTagColor());
		lblSANDeviceNameTag.setFont(getTagFont());
		add(lblSANDeviceName, new GridBagConstraints(1, row++, 0, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL
				, new Insets(6, 5, 0, 0), 0, 0));
		lblSANDeviceName.setFont(getInfoFont());
		lblSANDeviceName.setForeground(getInfoColor());
		
		chkboxIncludeVDrives.setText(CommonWizardStr.chkboxIncludeVDrives_text);
		add(chkboxIncludeVDrives, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE
				, new Insets(2, 30, 0, 30), 0, 0));
		// Checked by default. init shows the box only for VLib sources, and refreshData then
		// replaces this default with the data source's stored value.
		chkboxIncludeVDrives.setSelected(true);
		chkboxIncludeVDrives.setFont(getInfoFont());
		chkboxIncludeVDrives.setForeground(getInfoColor());

		JPanel clientPanel = new JPanel();
		clientPanel.setLayout(new GridBagLayout());

		// The first column holds the selection check box and is fixed at 18 pixels wide; its cells
		// hold Booleans that getSelectionCount and updateTargetInfo read back.
		columnsTarget.addColumn(CommonWizardStr.ClientColumn_ClientSelected
				, String.class, 2, 18, 18);
		columnsTarget.addColumn(CommonWizardStr.TargetColumn_TargetName
				, String.class, 0, 184, 184);
		columnsTarget.addColumn(CommonWizardStr.ClientColumn_ClientAccess
				, String.class, 0, 150, 150);

		DataTableInfo tableInfoTargets = new DataTableInfo(new Dimension(512, 118)
																, 4
																, 1
																, columnsTarget
																, 0);

		tableTargets = new DataTable(tableInfoTargets);
		tableTargets.setBorder(bevelBorderLowered);

		JScrollPane spaneTargets = new JScrollPane(tableTargets);

		clientPanel.add(spaneTargets, new GridBagConstraints(0, 0, 5, 2, 1.0, 1.0
								, GridBagConstraints.WEST, GridBagConstraints.BOTH
								, new Insets(0, 0, 0, 0), 0, 0));
		tableTargets.setRowHeight(19);
		// Selected rows keep the normal colours, so a row selected by clicking does not look
		// different from a ticked row.
		tableTargets.setSelectionForeground(tableTargets.getForeground());
		tableTargets.setSelectionBackground(tableTargets.getBackground());

		// isSelectable returns true for every row, so Select All, Deselect All and multi-selection
		// can toggle any target.
		m_chkboxSelection = new MultiSelectionCheckBox(tableTargets, tableTargets.getColumnIndex("*"))
		{
			public boolean isSelectable(int row)
			{
				return true;
			}
		};

		// The editor wraps the same multi-selection check box, so an edit in one cell goes through
		// that box's listener.
		cellEditorSelection = new SelectionCellEditor(m_chkboxSelection);
		m_chkboxSelection.addMultiSelectionListener();
		
		tableTargets.setColumnCellEditor(tableTargets.getColumnIndex(CommonWizardStr.ClientColumn_ClientSelected)
													, cellEditorSelection);
		
		cellRendererSelection = tableTargets.createSelectionCellRenderer(m_chkboxSelectionValue);
		tableTargets.setColumnRenderer(tableTargets.getColumnIndex(CommonWizardStr.ClientColumn_ClientSelected)
														, cellRendererSelection);
		
		// A single click starts editing, so one click toggles a check box instead of a double
		// click.
		cellEditorSelection.setClickCountToStart(1);

		TableColumnModel tcm = tableTargets.getColumnModel();
		// Min and max are both set to 18 so the check box column cannot be resized.
		tcm.getColumn(tableTargets.getColumnIndex(CommonWizardStr.ClientColumn_ClientSelected)).setMinWidth(18);
		tcm.getColumn(tableTargets.getColumnIndex(CommonWizardStr.ClientColumn_ClientSelected)).setMaxWidth(18);

		selectionBk_hasFocus = tableTargets.setSelectionBackground(m_accPkg.getDataTableNoHighlightColor(), true);
		selectionBk_hasNoFocus = tableTargets.setSelectionBackground(m_accPkg.getDataTableNoHighlightColor(), false);
		
		// Gives the renderer the same backgrounds the table uses for selection with and without
		// focus.
		cellRendererSelection.setSelectionBackgrounds(selectionBk_hasFocus, selectionBk_hasNoFocus);

		add(clientPanel, new GridBagConstraints(0, row++, 0, 1, 1.0, 1.0
							, GridBagConstraints.WEST, GridBagConstraints.BOTH
							, new Insets(2, 30, 0, 30), 0, 0));

		btnSelectAll.setText(CommonStr.Select_All_text);
		btnDeSelectAll.setText(CommonStr.Deselect_All_text);

		// The scroll pane takes grid rows 0 and 1 (gridheight 2), so the buttons sit below it in
		// row 2. Deselect All has weightx 1.0 and takes the spare width, which keeps both buttons
		// at the left.
		clientPanel.add(btnSelectAll, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
										, GridBagConstraints.WEST, GridBagConstraints.NONE
										, new Insets(2, 0, 2, 0), 0, 0));

		clientPanel.add(btnDeSelectAll, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE
				, new Insets(2, 4, 2, 0), 0, 0));

		lblWarningLegend.setText(CommonWizardStr.lblWarningiSCSIAssignLegend_text);
		add(lblWarningLegend, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL
				, new Insets(5, 30, 0, 0), 0, 0));
		lblWarningLegend.setFont(getFootnoteFont());

		lblNormalLegend.setText(CommonWizardStr.lblNormaliSCSIAssignLegend_text);
		add(lblNormalLegend, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL
				, new Insets(3, 30, 0, 0), 0, 0));
		lblNormalLegend.setFont(getFootnoteFont());

		// click to Next line
		lblClickNext.setText(WizardBaseStr.lblClickNext_text);
		add(lblClickNext, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL
				, new Insets(6, 30, 4, 0), 0, 0));
		lblClickNext.setForeground(getInstructionColor());
		lblClickNext.setFont(getInstructionFont());

		// add action handler
		panelAction lpanelAction = new panelAction();
		btnSelectAll.addActionListener(lpanelAction);
		btnDeSelectAll.addActionListener(lpanelAction);
		
		tableTargets.setIsManagingFocus(false);
	}

	public boolean hasHeader() {
		return true;
	}

	public String getHeading() {
		return CommonWizardStr.lblHeadingSelTarget_text;
	}

	public String getSubHeading() {
		// Reads m_DataSource, so this fails with a NullPointerException if called before init.
		return Util.formatMessage(CommonWizardStr.lblSubHeadingSelTarget_text,
				m_DataSource.getResourceString(), "\t");
	}

	public String getIconName() {
		return "SelSANClient.gif";
	}

	public void init(WizardController theController) {
		boolean isTargetAccessEditable = true;
		
		super.init(theController);
		// The controller's data source must be a SANClientDataSource, or this cast throws
		// ClassCastException.
		m_DataSource = (SANClientDataSource) m_controller.getDataSource();
		
		// Replaces the unformatted subtitle set in the constructor with one that has the resource
		// string filled in.
		lblSubTitle.setText(Util.formatMessage(CommonWizardStr.lblSubTitleSelTarget_text,
				m_DataSource.getResourceString(), "\t"));
		
		// Chooses the tag text. A group assignment shows the group name tag. Otherwise resource
		// type 1 or 10 shows the SAN name tag, type 3 shows the replica tag, and any other type
		// shows the copy manager tag.
		if (m_DataSource.isGroupAssignment()) {
			lblSANDeviceNameTag.setText(CommonWizardStr.lblGroupName_text);
		}
		else {
			if (m_DataSource.getResourceType() == 1
					|| m_DataSource.getResourceType() == 10) {
				lblSANDeviceNameTag.setText(CommonWizardStr.lblSANDeviceNameTagSANName_text);

				if (m_DataSource.getResourceType() == 1) {
					// target access is only editable for device type 0
					XVirtualDev xSANDev = m_DataSource.getXSANDevice();
					
					if (xSANDev != null && xSANDev.getDeviceType() != 0) {
						isTargetAccessEditable = false;
					}
				}
			}
			else if (m_DataSource.getResourceType() == 3) {
				lblSANDeviceNameTag.setText(CommonWizardStr.lblSANDeviceNameTagSANName4Replica_text);
			}
			else {
				lblSANDeviceNameTag.setText(CommonWizardStr.lblSANDeviceNameTagSANName4CopyManager_text);
				
				isTargetAccessEditable = false;
			}
		}
		
		lblWarningLegend.setText(
				Util.formatMessage(CommonWizardStr.lblWarningiSCSIAssignLegend_text,
				m_DataSource.getResourceString(), "\t"));
		lblNormalLegend.setText(
				Util.formatMessage(CommonWizardStr.lblNormaliSCSIAssignLegend_text,
				m_DataSource.getResourceString(), "\t"));
		
		// The include-virtual-drives option applies only to VLib sources; both refreshData and
		// updateTargetInfo skip it while it is hidden.
		chkboxIncludeVDrives.setVisible(m_DataSource.isVLib());
	}

	/**
	 * Reloads the table on every call, so rows show what the data source currently holds.
	 */
	public void refreshData(boolean bBackward) {
		loadAvailISCSITargets();
		m_XSANDevice = m_DataSource.getXSANDevice();
		
		// Legend icons are drawn only when bBackward is false; when it is true, the icons from an
		// earlier call are kept.
		if (!bBackward) {
			ImageIcon icon = Util.createIcon(this, ICON_WIDTH, ICON_HEIGHT,
					ColorTable.getWarningColor(), getBackground());
			lblWarningLegend.setIcon(icon);
	
			icon = Util.createIcon(this, ICON_WIDTH, ICON_HEIGHT,
					ColorTable.getNormalColor(), getBackground());
			lblNormalLegend.setIcon(icon);
		}
		
		if (chkboxIncludeVDrives.isVisible())
			chkboxIncludeVDrives.setSelected(m_DataSource.getIncludeVDrives());
			
		// Called after the table is loaded so Next and both buttons match the loaded selections.
		enableNext();
	}

	public String getName() {
		return "SelISCSITargetPanel";
	}

	/**
	 * Group assignments go back to the group resources panel. Otherwise the protocol panel is
	 * shown only when more than one protocol is supported; for example, a value of 1 goes to the
	 * welcome panel.
	 */
	public String goBack() {
		if (m_DataSource.isGroupAssignment()) {
			return "ShowGroupResourcesPanel";
		}
		else {
			if (m_DataSource.getSupportedProtocols() > 1) {
				return "SelProtocolPanel";
			}
			else
				return "SANClientWelcomePanel";
		}
	}

	public String goNext() {
		// Copies the table into the data source first, so validation checks the user's current
		// choices; returning null stays on this panel.
		updateTargetInfo();
		if (m_DataSource != null && !m_DataSource.isValidTargetSelection(m_controller.getWizardDialog()))
			return null;
		return "AssignISCSIClientPanel";
	}

	public String getText4Back() {
		return WizardBaseStr.btnBack_text;
	}

	public String getText4Next() {
		return WizardBaseStr.btnNext_text;
	}

	/**
	 * The final button of this step is labelled Cancel.
	 */
	public String getText4Final() {
		return WizardBaseStr.btnCancel_text;
	}

	class panelAction implements ActionListener {
		public void actionPerformed(ActionEvent event) {
			Object object = event.getSource();
			if (object == btnSelectAll) btnSelectAll_actionPerformed(event);
			else if (object == btnDeSelectAll) btnDeSelectAll_actionPerformed(event);
		}
	}

	void btnSelectAll_actionPerformed(ActionEvent event) {
		WizardUtil.SelectAll(tableTargets, true);
		enableNext();
	}

	void btnDeSelectAll_actionPerformed(ActionEvent event) {
		WizardUtil.SelectAll(tableTargets, false);
		enableNext();
	}

	/**
	 * Counts rows whose selection cell holds true. Each cell must hold a non-null Boolean. For
	 * example, four rows with two ticked give 2.
	 */
	private int getSelectionCount() {
		int	nSelectedCount = 0;

		int nRows = tableTargets.getRowCount();
		for (int i = 0; i < nRows; i++) {
			Boolean bSelected = (Boolean) tableTargets.getValueExAt(i, tableTargets.getColumnIndex(CommonWizardStr.ClientColumn_ClientSelected));
			if (bSelected.booleanValue()) nSelectedCount++;
		}

		return nSelectedCount;
	}

	/**
	 * With 3 rows all ticked, Next and Deselect All are enabled and Select All is disabled. With 0
	 * ticked, Next and Deselect All are disabled. An empty table disables all three.
	 */
	void enableNext() {
		int	nSelectedCount = 0;

		nSelectedCount = getSelectionCount();
		m_controller.getWizardDialog().enableNext(nSelectedCount > 0);

		btnSelectAll.setEnabled(nSelectedCount < tableTargets.getRowCount());
		btnDeSelectAll.setEnabled(nSelectedCount > 0);
	}

	//
	// cell editor for the selection check box column
	//
	class SelectionCellEditor extends DefaultCellEditor {
		/**
		 * Kept so getCellEditorValue can read the box's state directly.
		 */
		JCheckBox m_chkbox = null;		
		public SelectionCellEditor(JCheckBox chkbox) {
			super(chkbox);
			// The listener recalculates the button states each time a check box edit is committed.
			addCellEditorListener(new SelectionEditorListener());
			
			m_chkbox = chkbox;
		}
		
		/**
		 * Returns a Boolean, which the casts in getSelectionCount and updateTargetInfo expect.
		 */
		public Object getCellEditorValue() {
			return new Boolean(m_chkbox.isSelected());
		}
	}

	class SelectionEditorListener implements CellEditorListener
	{
		public void editingStopped(ChangeEvent e)
		{
			enableNext();
		}
		
		/**
		 * A cancelled edit leaves the cell value unchanged, so there is nothing to recalculate.
		 */
		public void editingCanceled(ChangeEvent e)
		{
		}
    }

	/**
	 * Sends every row to the data source, unticked ones included with false, so earlier choices
	 * the user cleared are updated too.
	 */
	private void updateTargetInfo() {
		String strTargetName, strTargetAccess;
		Boolean bSelected;
		int nRows = tableTargets.getRowCount();
		for (int i = 0; i < nRows; i++) {
			strTargetName = (String) tableTargets.getValueExAt(i,
					tableTargets.getColumnIndex(CommonWizardStr.TargetColumn_TargetName));
			strTargetAccess = (String) tableTargets.getValueExAt(i,
					tableTargets.getColumnIndex(CommonWizardStr.ClientColumn_ClientAccess));
			bSelected = (Boolean) tableTargets.getValueExAt(i,
					tableTargets.getColumnIndex(CommonWizardStr.ClientColumn_ClientSelected));
			m_DataSource.updateISCSITarget(strTargetName, strTargetAccess, bSelected);
		}
		
		// Saved only while visible, in line with refreshData, which only restores the value when
		// visible.
		if (chkboxIncludeVDrives.isVisible())
			m_DataSource.setIncludeVDrives(chkboxIncludeVDrives.isSelected());
	}

	/**
	 * Sets the device label, then fills the table from the data source's list of available
	 * targets.
	 */
	private void loadAvailISCSITargets()
	{
		m_XSANDevice = m_DataSource.getXSANDevice();
		if(m_XSANDevice!=null)
		{
				// A library device in a group shows its name followed by the group count. For
				// example, a count of 3 gives the name, Library_Info_1_text, "3", then
				// Library_Info_2_text, drawn in the library colour. Other devices show the
				// resource info in the info colour.
				if(PhysicalDeviceList.m_bSupportLibrary && SANDeviceList.isSANDeviceInGroup(m_XSANDevice))
				{
					int nGroupCount = SANDeviceList.getSANDeviceGroupCount(m_XSANDevice);
		
				    String strLibDesc = CommonWizardStr.Library_Info_1_text
				    					      + new Integer(nGroupCount).toString()
				    					      + CommonWizardStr.Library_Info_2_text;
		
		    		lblSANDeviceName.setText(m_XSANDevice.getName()+strLibDesc);
					lblSANDeviceName.setIcon(m_DataSource.getIconForDeviceName(lblSANDeviceName));					
		    		
		    		lblSANDeviceName.setForeground(getLibraryColor());
		    		}  
				else
				{
					lblSANDeviceName.setText(m_DataSource.getResourceInfo());
					lblSANDeviceName.setIcon(m_DataSource.getIconForDeviceName(lblSANDeviceName));
					
					lblSANDeviceName.setForeground(getInfoColor());    		
				}
		}
		
		Vector tableRows = m_DataSource.getAvailISCSITargets();
		// If the source returns null, initDataTable is not called and the table keeps its previous
		// rows.
		if (tableRows != null) {
			tableTargets.initDataTable(tableRows);
		}
	}

}
