/*
 * Lists the physical devices available as quorum disks for one server of a failover pair and saves
 * the chosen row in the SANFailOverDataSource. One class serves two wizard steps. An instance with
 * the default name works for the primary server, and one named SelQuorumDiskPanel2 works for the
 * secondary; every lookup branches on that name. refreshData reloads the table on forward entry
 * and restores the row saved earlier. goNext saves the row and picks either the secondary panel or
 * the virtual IP panel. Outside wizard mode, this class leaves the dialog's Back and Next buttons
 * alone and shows a blank instruction line.
 */
package com.rennonix.ipsan.console.wizard.failover;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JScrollPane;

public class SelQuorumDiskPanel extends ActionPanel {
	JLabel lblSubTitle = new JLabel(),
		   lblClickNext = new JLabel();
	ImageIcon iconW = WizardUtil.getWizardIcon("PhysicalDevices.gif");

	DataTableInfo tableInfoPhysicalDevices;
	DataTable tableAvailPhysicalDevices;

	boolean m_isWizardMode = true;
	Dialog m_parentDlg = null;

    SANFailOverDataSource m_dataSource = null;

	static final String DEFAULT_PANEL_NAME = "SelQuorumDiskPanel";
	/**
	 * Whether this instance equals DEFAULT_PANEL_NAME decides primary versus secondary throughout
	 * the class, including which row slot goNext writes.
	 */
	String m_panelName = DEFAULT_PANEL_NAME;

	public SelQuorumDiskPanel() {
		// The no-argument form builds the primary server's step in wizard mode.
		this(true /* isWizardMode */, null /* parentDlg */, false /* primary */);
	}

	public SelQuorumDiskPanel(boolean isSecondary) {
		this(true /* isWizardMode */, null /* parentDlg */, isSecondary);
	}

	public SelQuorumDiskPanel(boolean isWizardMode, Dialog parentDlg, boolean isSecondary) {
		setPanelDefault();

		m_isWizardMode = isWizardMode;
		m_parentDlg = parentDlg;
		if (isSecondary) {
			m_panelName = "SelQuorumDiskPanel2";
		}

		int row = 0;

		lblSubTitle.setText(FailOverWizardStr.lblSubTitleSelQuorumDisk_text);
		add(lblSubTitle,
			new GridBagConstraints(0, row++, 2, 1, 1, 0, GridBagConstraints.WEST,
								GridBagConstraints.HORIZONTAL, new Insets(8, 30, 0, 0), 0, 8));
		lblSubTitle.setForeground(getInstructionColor());
		lblSubTitle.setFont(getInstructionFont());

	    DataTableColumns columnsPhysicalDevices = new DataTableColumns();
	    columnsPhysicalDevices.addColumn(CommonWizardStr.PhysicalDeviceTableColumn_DeviceName, String.class, 0, 120, 120);
		columnsPhysicalDevices.addColumn(CommonWizardStr.PhysicalDeviceTableColumn_SCSIADDRESS, String.class, 0, 60, 60);
	    columnsPhysicalDevices.addColumn(CommonWizardStr.PhysicalDeviceTableColumn_Size, Long.class, 0, 70, 70);
	    columnsPhysicalDevices.addColumn(CommonWizardStr.PhysicalDeviceTableColumn_Sectors, Long.class, 0, 70, 70);
	    columnsPhysicalDevices.addColumn(CommonWizardStr.PhysicalDeviceTableColumn_SectorSize, Integer.class, 0, 40, 40);

	    tableInfoPhysicalDevices     = new DataTableInfo(new Dimension(512, 118), 4, 1, columnsPhysicalDevices, 0);

	    tableAvailPhysicalDevices = new DataTable(tableInfoPhysicalDevices);
        tableAvailPhysicalDevices.setBorder(bevelBorderLowered);
        JScrollPane spaneAvailPhysicalDevices = new JScrollPane(tableAvailPhysicalDevices);

        add(spaneAvailPhysicalDevices, new GridBagConstraints(0, row++, 0, 1, 1.0, 1.0, GridBagConstraints.WEST,
								GridBagConstraints.BOTH, new Insets(4, 30, 0, 30), 0, 0));

        tableAvailPhysicalDevices.setColumnRenderer(tableAvailPhysicalDevices.getColumnIndex(CommonWizardStr.PhysicalDeviceTableColumn_DeviceName),
        										  tableAvailPhysicalDevices.getDefaultDataTableRenderer("tree_physical_device_18.gif"));

		// Outside wizard mode a run of spaces replaces the instruction, so the label keeps its
		// place and height in the layout.
		lblClickNext.setText((isWizardMode ? WizardBaseStr.lblClickNext_text : "                         "));
		add(lblClickNext,
			new GridBagConstraints(0, row++, 1, 1, 0, 0, GridBagConstraints.WEST,
								GridBagConstraints.HORIZONTAL, new Insets(8, 30, 3, 0), 0, 8));
		lblClickNext.setForeground(getInstructionColor());
		lblClickNext.setFont(getInstructionFont());

	}

	public boolean hasHeader() { return true; }
	public String getHeading() {
		// The role label and the server name are joined by a tab and passed with "\t" as the
		// separator, for example the primary label followed by the primary server's name.
		return Util.formatMessage(FailOverWizardStr.lblHeadingSelQuorumDisk_text,
				((m_panelName.equals(DEFAULT_PANEL_NAME) ? FailOverWizardStr.PrimaryServer : FailOverWizardStr.SecondaryServer)+"\t"+
				 (m_panelName.equals(DEFAULT_PANEL_NAME) ? getPrimaryServerName() : getSecondaryServerName())), "\t");
	}
	public String getSubHeading() { return FailOverWizardStr.lblSubHeadingSelQuorumDisk_text; }
	public String getIconName() { return "PhysicalDevices.gif"; }

	public void init(WizardController theController) {
		super.init(theController);

		m_dataSource = (SANFailOverDataSource)m_controller.getDataSource();
	}

	public void refreshPanel() {
		Vector tableRows;

		lblSubTitle.setText(Util.formatMessage(FailOverWizardStr.lblSubTitleSelQuorumDisk_text,
									      (m_panelName.equals(DEFAULT_PANEL_NAME) ? getPrimaryServerName() : getSecondaryServerName()), "\t"));

		tableRows = getAvailQuorumDisks((m_panelName.equals(DEFAULT_PANEL_NAME)));

		tableAvailPhysicalDevices.initDataTable(tableRows);
		if (tableAvailPhysicalDevices.getRowCount() > 0) {
			int nRow = 0;

			// restore selected row from data source
			nRow = getSelectedQuorumRow((m_panelName.equals(DEFAULT_PANEL_NAME)));

			// A negative saved row, such as before any choice was stored, falls back to the first
			// row.
			nRow = (nRow >= 0) ? nRow : 0;
			tableAvailPhysicalDevices.setRowSelectionInterval(nRow, nRow);
		}
	}

	public void refreshData(boolean bBackward) {
		super.refreshData(bBackward);

		// In a mutual-only setup Back is disabled, matching goBack, which returns null in that
		// case.
		if (m_isWizardMode && m_dataSource.isForMutualFailoverSetupOnly()) {
			m_controller.getWizardDialog().enableBack(false);
		}

		// Going backward keeps the table and selection as they were; only forward entry reloads
		// them from the data source.
		if (!bBackward) {
			refreshPanel();

			if ((tableAvailPhysicalDevices.getRowCount() == 0) && m_isWizardMode) {
				m_controller.getWizardDialog().enableNext(false);
			}
		}

		if (m_isWizardMode) {
			// Next needs both at least one device and a selected row.
			m_controller.getWizardDialog().enableNext(tableAvailPhysicalDevices.getRowCount() > 0 &&
											   tableAvailPhysicalDevices.getSelectedRow() >= 0);
		}
	}

	public String getName() { return m_panelName; }
	public String goBack() {
		if (m_dataSource.isForMutualFailoverSetupOnly()) {
			return null;
		}
		else {
			// The secondary step goes back to the primary step, and the primary step goes back to
			// server selection.
			if (m_panelName.equals(DEFAULT_PANEL_NAME)) {
				return "SelFailOverServerPanel";
			}
			else {
				return DEFAULT_PANEL_NAME;
			}
		}
	}

	public String goNext() {
		int nSelectedRow = getUpdatedQuorumRow();

		// The row is stored in the primary or secondary slot according to this panel's name.
		m_dataSource.setSelectedQuorumRow((m_panelName.equals(DEFAULT_PANEL_NAME)), nSelectedRow);

		// For example, the primary step in a mutual setup that is not mutual-only goes on to
		// SelQuorumDiskPanel2; every other case goes to the virtual IP panel.
		if (m_dataSource.isForMutualFailoverSetupOnly() ||
		    m_panelName.equals("SelQuorumDiskPanel2") ||
		    !m_dataSource.isMutual())
		{
			return "GetFailOverVirtualIPPanel";
		}

		return "SelQuorumDiskPanel2";
	}

	public String getText4Back() { return WizardBaseStr.btnBack_text; }
	public String getText4Next() { return WizardBaseStr.btnNext_text; }
	public String getText4Final() { return WizardBaseStr.btnCancel_text; }

	public boolean isPrimary() { return m_panelName.equals(DEFAULT_PANEL_NAME); }
	public int getSelectedRow() { return tableAvailPhysicalDevices.getSelectedRow(); }
	/**
	 * These helpers return an empty name, an empty list or row 0 until init has set the data
	 * source.
	 */
	public String getPrimaryServerName() { return ((m_dataSource != null) ? m_dataSource.getPrimaryServerName() : ""); }
	public String getSecondaryServerName() { return ((m_dataSource != null) ? m_dataSource.getSecondaryServerName() : ""); }
	public Vector getAvailQuorumDisks(boolean isPrimary) { return ((m_dataSource != null) ? m_dataSource.getAvailQuorumDisks(isPrimary) : new Vector()); }
	public int getSelectedQuorumRow(boolean isPrimary) { return ((m_dataSource != null) ? m_dataSource.getSelectedQuorumRow(isPrimary) : 0); }
	public int getUpdatedQuorumRow() { return ((tableAvailPhysicalDevices != null) ? tableAvailPhysicalDevices.getSelectedRow() : 0); }
}
