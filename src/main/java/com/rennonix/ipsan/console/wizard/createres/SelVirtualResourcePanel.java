/*
 * Wizard page that lists candidate virtual resources in a table and lets the user pick one as the
 * source for a new resource. init binds the panel to the controller's CreateResourceDataSource and
 * sets texts that depend on whether the resource is a replica, a copy, or otherwise gets mirror
 * wording. refreshData, run before display, creates the availability renderer and legend icons
 * once and then reloads the list. The "list all" checkbox reloads through the same
 * updateResourcesList path, which enables Next only when rows exist. goNext reads the selected
 * row's ID and hands it to the data source, which decides whether the wizard moves on.
 */
package com.rennonix.ipsan.console.wizard.createres;

import com.rennonix.ipsan.console.chart.ColorTable;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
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

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableCellRenderer;

public class SelVirtualResourcePanel extends ActionPanel {
	/**
	 * Size in pixels shared by the two legend icons and the icon drawn in every availability cell.
	 */
	static final int SMALL_ICON_WIDTH = 8;
	static final int SMALL_ICON_HEIGHT = 8;

	JLabel lblSubTitle = new JLabel();
	JTextArea txtAreaResourceInfo = new JTextArea();
	JLabel lblClickNext = new JLabel();
	JLabel lblErrorLegend = new JLabel();
	JLabel lblNormalLegend = new JLabel();

	ImageIcon m_iconNormal = null;
	ImageIcon m_iconError = null;

	DataTable tableResources = null;
	JCheckBox chkboxListAllResources = new JCheckBox();
	AvailabilityCellRenderer availabilityCellRenderer = null;

	/**
	 * Set in init; getHeading, refreshData, goBack and goNext all dereference it, so init must run
	 * before any of them.
	 */
	CreateResourceDataSource m_dataSource = null;

	// =============================================
	// Construction
	// =============================================
	//
	// Constructs the panel
	public SelVirtualResourcePanel() {
		setPanelDefault();
		int row = 0;

		// Resource information
		WizardUtil.setTextAreaProperties(txtAreaResourceInfo, "", getInfoFont(), getInfoColor());

		// A gridwidth of 0 equals GridBagConstraints.REMAINDER, so each component added here fills
		// the rest of its row, and row++ stacks them top to bottom.
		add(txtAreaResourceInfo, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(8, 30, 2, 30), 0, 0));
		// Sub title
		lblSubTitle.setText(CreateResourceStr.lblSubTitleSelResource_text);
		add(lblSubTitle, new GridBagConstraints(0, row++, 0, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(8, 30, 0, 0), 0, 8));
		lblSubTitle.setForeground(getInstructionColor());
		lblSubTitle.setFont(getInstructionFont());

		// Resource Data table
		// Data table columns
		DataTableColumns columnsResource = new DataTableColumns();
		columnsResource.addColumn(CommonWizardStr.SANDevColumn_SANDevName, String.class, 0, 190, 190);
		columnsResource.addColumn(CommonWizardStr.SANDevColumn_SANDevSectors, Long.class, 0, 80, 80);
		columnsResource.addColumn(CommonWizardStr.SANDevColumn_SANDevSize, Long.class, 0, 80, 80);
		columnsResource.addColumn(CommonWizardStr.SANDevColumn_Availability, String.class, 0, 190, 190);
		columnsResource.addColumn(CommonWizardStr.SANDevColumn_SANDevID, Integer.class, 0, 90, 90);
		// The ID column is added fifth, so it falls outside the four visible columns; goNext still
		// reads it through getValueExAt.
		columnsResource.setVisibleColumns(4);

		// Create the SAN devices data table
		DataTableInfo tableInfoClients = new DataTableInfo(new Dimension(512, 118), 4,
				1, columnsResource, 0);
		tableResources = new DataTable(tableInfoClients);
		tableResources.setBorder(bevelBorderLowered);

		JScrollPane spaneSANDevs = new JScrollPane(tableResources);
		// A weighty of 1.0 gives the table's scroll pane all spare vertical space, and ipadx 440
		// widens its minimum width.
		add(spaneSANDevs, new GridBagConstraints(0, row++, 0, 1, 0.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(4, 30, 0, 30), 440, 0));

		// List all virtual resources
		chkboxListAllResources.setText(CreateResourceStr.chkboxListAllResources_text);
		add(chkboxListAllResources, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(4, 30, 0, 30), 0, 0));
		chkboxListAllResources.setSelected(false);

		// init replaces both legend texts with wording chosen by resource kind.
		lblNormalLegend.setText(CreateResourceStr.ResourceAvailabilityNormalLegendForReplica_text);
		add(lblNormalLegend, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(2, 30, 0, 0), 0, 0));
		lblNormalLegend.setFont(getFootnoteFont());

		lblErrorLegend.setText(CreateResourceStr.ResourceAvailabilityErrorLegendForReplica_text);
		add(lblErrorLegend, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(0, 30, 4, 0), 0, 0));
		lblErrorLegend.setFont(getFootnoteFont());

		// Register the action listener
		OptAction lOptAction = new OptAction();
		// Toggling the checkbox passes its new state to the data source and rebuilds the table.
		chkboxListAllResources.addActionListener(lOptAction);
	}

	// ===============================================
	// Implementation of the ActionPanel abstract method
	// ===============================================
	//
	// Returns true if the panel has a header
	public boolean hasHeader() {
		return true;
	}

	// Returns the heading string
	public String getHeading() {
		// The resource type name fills the heading template, with "\t" passed as the separator
		// argument to formatMessage.
		return Util.formatMessage(CreateResourceStr.lblHeadingSelResource_text, m_dataSource.getResourceTypeStr(),
				"\t");
	}

	// Return the sub heading string
	public String getSubHeading() {
		return "";
	}

	// Returns the name of the heading icon
	public String getIconName() {
		return "";
	}

	// Initialize the controller
	@Override
	public void init(WizardController theController) {
		super.init(theController);

		// The cast requires the controller's data source to be a CreateResourceDataSource; any
		// other type throws ClassCastException here.
		m_dataSource = (CreateResourceDataSource) m_controller.getDataSource();

		chkboxListAllResources.setText(Util.formatMessage(CreateResourceStr.chkboxListAllResources_text,
				m_dataSource.getResourceTypeStr(), "\t"));
		// Resource information
		txtAreaResourceInfo.setText(m_dataSource.getResourceDesc());
		// A blank or whitespace-only description hides the text area, so no empty block is left
		// above the subtitle.
		txtAreaResourceInfo.setVisible(txtAreaResourceInfo.getText().trim().length() > 0);

		// Source and target type names are joined with a tab, the same separator passed to
		// formatMessage, so the template receives both names.
		lblSubTitle.setText(Util.formatMessage(CreateResourceStr.lblSubTitleSelResource_text,
				m_dataSource.getSourceResourceTypeStr() + "\t" + m_dataSource.getResourceTypeStr(), "\t"));

		// Replica is checked before copy; a data source that is neither gets the mirror wording in
		// both legends.
		lblErrorLegend.setText(m_dataSource.isReplica() ? CreateResourceStr.ResourceAvailabilityErrorLegendForReplica_text
				: m_dataSource.isCopy() ? CreateResourceStr.ResourceAvailabilityErrorLegendForCopy_text
						: CreateResourceStr.ResourceAvailabilityErrorLegendForMirror_text);
		lblNormalLegend.setText(m_dataSource.isReplica() ? CreateResourceStr.ResourceAvailabilityNormalLegendForReplica_text
				: m_dataSource.isCopy() ? CreateResourceStr.ResourceAvailabilityNormalLegendForCopy_text
						: CreateResourceStr.ResourceAvailabilityNormalLegendForMirror_text);
	}

	// This function is called by the controller to update the panel before
	// it's displayed.
	public void refreshData(boolean bBackward) {
		super.refreshData(bBackward);

		lblSubTitle.setIcon(m_dataSource.getResourceIcon());

		// The renderer and the icons are built on the first refresh, and the null checks stop
		// later refreshes from rebuilding them.
		if (availabilityCellRenderer == null) {
			availabilityCellRenderer = new AvailabilityCellRenderer();
			tableResources.setColumnRenderer(tableResources.getColumnIndex(CommonWizardStr.SANDevColumn_Availability),
					availabilityCellRenderer);
		}

		if (m_iconNormal == null) {
			// Each legend icon is a small square in the status colour, drawn on the panel
			// background.
			m_iconNormal = Util.createIcon(this, SMALL_ICON_WIDTH, SMALL_ICON_HEIGHT, ColorTable.getNormalColor(),
					getBackground());
			lblNormalLegend.setIcon(m_iconNormal);
		}

		if (m_iconError == null) {
			m_iconError = Util.createIcon(this, SMALL_ICON_WIDTH, SMALL_ICON_HEIGHT, ColorTable.getErrorColor(),
					getBackground());
			lblErrorLegend.setIcon(m_iconError);
		}

		// The list reloads every time the page is shown, including on backward navigation, so the
		// selection returns to the first row.
		updateResourcesList();
	}

	public String getName() {
		return "SelVirtualResourcePanel";
	}

	// Go to the previous panel
	public String goBack() {
		// For a multi-drive source, Back leads to the multi-drive panel for every drive except the
		// first. The first drive, and any single-drive source, goes back to method selection.
		if (m_dataSource.isMultiDriveSource()) {
			boolean isFirstDrive = m_dataSource.isFirstDrive();
			if (!isFirstDrive)
				return "ConfigureMultiDrivesPanel";
		}
		return "SelCreateMethodPanel";
	}

	// Go to the next panel
	public String goNext() {

		// updateResourcesList selects row 0 whenever it loads rows, so a row is normally selected
		// when Next is enabled.
		Integer nVid = (Integer) tableResources.getValueExAt(tableResources.getSelectedRow(),
				tableResources.getColumnIndex(CommonWizardStr.SANDevColumn_SANDevID));

		// If the data source rejects the selection, null is returned instead of a panel name.
		if (m_dataSource.setSelectedVirtualResource(m_controller.getWizardDialog(), nVid)) {
			if (m_dataSource.isMultiDriveSource()) {
				return "ConfigureMultiDrivesPanel";
			}
			return "CreateResourcePanel";
		}

		return null;
	}

	// Override the base class method to set the text for the Back button
	public String getText4Back() {
		return WizardBaseStr.btnBack_text;
	}

	// Override the base class method to set the text for the Next button
	public String getText4Next() {
		return WizardBaseStr.btnNext_text;
	}

	// Override the base class method to set the text for the Final button
	public String getText4Final() {
		// The Final button is labelled Cancel on this page.
		return WizardBaseStr.btnCancel_text;
	}

	// ===========================================
	// Class private methods
	// ===========================================
	// Reloads the resource list when the "list all" option changes
	class OptAction implements ActionListener {
		/**
		 * Only the checkbox registers this listener, and the source check keeps any other sender
		 * from reloading the list.
		 */
		public void actionPerformed(ActionEvent event) {
			Object object = event.getSource();
			if (object == chkboxListAllResources) {
				updateResourcesList();
			}
		}
	}

	private void updateResourcesList() {
		@SuppressWarnings({ "rawtypes", "unchecked" })
		Vector tableRows = m_dataSource.getAvailVirtualResources(chkboxListAllResources.isSelected());
		// A null result leaves the table's previous rows in place, and the Next state below then
		// follows those rows. An empty vector clears the table and selects nothing.
		if (tableRows != null) {
			tableResources.initDataTable(tableRows);
			if (tableRows.size() > 0) {
				tableResources.setRowSelectionInterval(0, 0);
			}
		}

		// Next follows the row count, for example enabled with 3 rows and disabled with 0.
		m_controller.getWizardDialog().enableNext(tableResources.getRowCount() > 0);
	}

	/**
	 * Compares the trimmed availability text of the given row with the "available" constant. Any
	 * other value, whatever its wording, maps to the error colour.
	 */
	Color getAvailabilityStatusColor(int row) {
		String availStr = (String) tableResources.getValueExAt(row,
				tableResources.getColumnIndex(CommonWizardStr.SANDevColumn_Availability));
		if (availStr.trim().equals(CommonWizardStr.Availability_Value_Available)) {
			return ColorTable.getNormalColor();
		} else {
			return ColorTable.getErrorColor();
		}
	}

	/**
	 * Keeps the cell's text from the default renderer and adds a coloured status square in front
	 * of it.
	 */
	class AvailabilityCellRenderer extends DefaultTableCellRenderer {
		public AvailabilityCellRenderer() {
		}

		public Component getTableCellRendererComponent(final JTable table, Object value, boolean isSelected, boolean hasFocus, int row,
				int col) {
			JLabel label = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, col);

			label.setBorder(new EmptyBorder(new Insets(1, 2, 1, 1)));

			final Font m_fontNormal = ConsoleFontTable.Dialog_Plain_12;
			Color m_background = m_accPkg.getDataTableBackgroundColor();

			label.setForeground(((DataTable) table).getForeground());

			// The icon's background follows the row's selection state, so the square blends with a
			// highlighted or plain row.
			if (isSelected) {
				m_background = ((DataTable) table).getSelectionBackground();
			} else {
				m_background = ((DataTable) table).getBackground();
			}

			label.setBackground(m_background);
			label.setFont(m_fontNormal);

			Color iconColor = getAvailabilityStatusColor(row);
			// A new icon is built for every painted cell, using that row's status colour and the
			// background chosen above.
			ImageIcon icon = Util.createIcon(SelVirtualResourcePanel.this, SelVirtualResourcePanel.SMALL_ICON_WIDTH,
					SelVirtualResourcePanel.SMALL_ICON_HEIGHT, iconColor, m_background);
			label.setIcon(icon);

			return label;
		}
	}
}
