/*
 * Builds a wizard step that shows a snapshot group and its current state for one group option:
 * group info, description, a member table with a per-device colored marker, a colored status
 * label, and a status description. The constructor takes the group option and uses it only to
 * title the third table column. init binds the EnableGroupOptionDataSource and fills the group
 * section once, while refreshData redraws only the status each time the step is shown. Back and
 * Next choose their target panel from the option the data source reports, checked in the order
 * time mark, backup, replication.
 */
package com.rennonix.ipsan.console.wizard.snapshotgroup;

import com.rennonix.ipsan.console.chart.ColorTable;
import com.rennonix.ipsan.console.util.Gallery;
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
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * getHeading, refreshData, goBack, goNext and the cell renderer all read m_dataSource, so they
 * depend on init having run first.
 */
public class ViewGroupStatusPanel extends ActionPanel { 
	/* -------------- Static Data Members. -------------------- */
	static final int ICON_WIDTH = 8;
	/**
	 * Util.createIcon uses both sizes for the status label and for each member row's marker, so
	 * the two icons stay the same size.
	 */
	static final int ICON_HEIGHT = 8;

	/**
	 * Left and right inset in pixels for some rows; other rows use literal insets of 45, 32 or 30.
	 */
	static final int DEFAULT_MARGIN_ = 20;

	/* -------------- Data Members. -------------------- */
	JLabel lblGroupInfo = new JLabel();	
	JTextArea txtAreaGroupDesc = new JTextArea();	
	JLabel lblClickNext = new JLabel();
	JLabel lblGroupMembers = new JLabel();	
	DataTable tableGroupMembers = null;
	JScrollPane spaneGroupMembers = null;
	
	JLabel lblStatus = new JLabel();
	JTextArea txtAreaGroupStatusDesc = new JTextArea();

	ImageIcon iconW = WizardUtil.getWizardIcon("SelResourceType.gif");

	/* -------------- Local Data Members. -------------------- */
	EnableGroupOptionDataSource m_dataSource = null;

	
	/* -------------------- Constructors. -------------------- */	
	public ViewGroupStatusPanel(int groupOption)
	{
		super();
		
		setPanelDefault();

		// Increases after each add, placing components on grid rows 0 to 6 in the order they are
		// added.
		int row = 0;

		lblGroupInfo.setText(SnapshotGroupStr.lblGroupInfo_text);
		lblGroupInfo.setFont(new Font("Dialog", Font.BOLD, 12));
		this.add(lblGroupInfo, new GridBagConstraints(0, row++, 1, 1, 0, 0
				, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL
				, new Insets(8, DEFAULT_MARGIN_, 0, DEFAULT_MARGIN_), 0, 0));
		
		
		WizardUtil.setTextAreaProperties(txtAreaGroupDesc, "", getNoteFont(), Color.black);  
		this.add(
				txtAreaGroupDesc,
				new GridBagConstraints(
						0, row++, 1, 1, 1, 0, GridBagConstraints.WEST,
						GridBagConstraints.HORIZONTAL, new Insets(2, 45, 0, 30),
						0, 0));
												
		lblGroupMembers.setText(SnapshotGroupStr.lblAllGroupMembers_text);
		lblGroupMembers.setFont(new Font("Dialog", Font.BOLD, 12));
		this.add(lblGroupMembers, new GridBagConstraints(0, row++, 1, 1, 0, 0
				, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL
				, new Insets(2, 45, 0, 30), 0, 0));
		
		DataTableColumns columnsVDev = new DataTableColumns();
		columnsVDev.addColumn(
				CommonWizardStr.SANDevColumn_SANDevName
				, String.class
				, 0
				, 250
				, 250);
		columnsVDev.addColumn(
				CommonWizardStr.SANDevColumn_SANDevID
				, String.class
				, 0
				, 50, 50);
		
		// The third column's header comes from the constructor argument, so it stays fixed for
		// this panel instance whatever the data source reports later.
		String strGroupOption = this.getGroupOptionColumn(groupOption);
		columnsVDev.addColumn(
				strGroupOption
				, String.class
				, 0
				, 50, 50);
		
		DataTableInfo tableInfoGroup = new DataTableInfo(
				new Dimension(420, 120)
				, 4
				, 0
				, columnsVDev
				, 0);
				
		this.tableGroupMembers = new DataTable(tableInfoGroup);		
		this.tableGroupMembers.setBorder(bevelBorderLowered);		
		this.spaneGroupMembers = new JScrollPane(tableGroupMembers);
		// Weighty 3 against the status description's 1 splits extra height 3:1. For example, 80
		// spare pixels give 60 to the member table and 20 to the description; label rows with
		// weighty 0 get none.
		this.add(
				spaneGroupMembers, 
				new GridBagConstraints(
						0, row++, 1, 1
						, 1, 3
						, GridBagConstraints.WEST
						, GridBagConstraints.BOTH
						, new Insets(2, 45, 0, 45), 0, 0)
					);
		this.tableGroupMembers.setShowVerticalLines(false);
		this.tableGroupMembers.setShowHorizontalLines(false);
		this.tableGroupMembers.setGridColor(tableGroupMembers.getBackground());
		this.tableGroupMembers.setRowHeight(21);
		
		// Left empty here; refreshData sets its icon and text.
		lblStatus.setText("");
		lblStatus.setFont(new Font("Dialog", Font.BOLD, 12));
		this.add(lblStatus, new GridBagConstraints(0, row++, 1, 1, 1, 0
				, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL
				, new Insets(2, 32, 0, DEFAULT_MARGIN_), 0, 0));	
		
		
		WizardUtil.setTextAreaProperties(txtAreaGroupStatusDesc, "", getInstructionFont(), Color.black);		
		this.add(
				txtAreaGroupStatusDesc,
				new GridBagConstraints(
						0, row++, 1, 1, 1, 1
						, GridBagConstraints.WEST
						, GridBagConstraints.BOTH
						, new Insets(0, 45, 0, DEFAULT_MARGIN_), 0, 0));
		
		lblClickNext.setText(WizardBaseStr.lblClickNext_text);

		this.add(lblClickNext, new GridBagConstraints(0, row++, 1, 1, 0, 0
				, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL
				, new Insets(2, 20, 2, 0), 0, 0));
		lblClickNext.setForeground(getInfoColor());
		lblClickNext.setFont(getInstructionFont());
		
	}
	
	
	/* -------------------- Header Data -------------------- */
	public boolean hasHeader()
	{
		return true;
	}

	public String getHeading()
	{
		return Util.formatMessage(
				SnapshotGroupStr.lblHeadingViewGroupStatus_text
				, m_dataSource.getGroupOptionStr()
				, "\t");
	}	

	public String getSubHeading()
	{
		return SnapshotGroupStr.lblSubHeadingViewGroupStatus_text;
	}	

	public String getIconName()
	{
		return "SelResourceType.gif";
	}

	
	/* -------------------- Panel Behaviors -------------------- */
	public void init(WizardController theController) 
	{
		super.init(theController);
		
		// The group icon is set once in init, not in the constructor.
		this.lblGroupInfo.setIcon(Gallery.getImageIcon("tree_snapshot_group_24.gif"));
		
		this.m_dataSource = (EnableGroupOptionDataSource) m_controller.getDataSource();
		// Default renderer showing the data source's small resource icon. When the group has
		// members, the DeviceNameCellRenderer below replaces it, so it stays only for an empty
		// group, whose table is hidden.
		this.tableGroupMembers.setColumnRenderer(
				this.tableGroupMembers.getColumnIndex(CommonWizardStr.SANDevColumn_SANDevName), 
				this.tableGroupMembers.getDefaultDataTableRenderer(m_dataSource.getSmallResourceIcon()));
		
		
		// Group info, description and members load only here, not in refreshData, so they show the
		// data as it stood when init ran.
		this.lblGroupInfo.setText(this.m_dataSource.getGroupInfo());
		this.txtAreaGroupDesc.setText(this.m_dataSource.getGroupDesc());
		
		// All Group Members.
		if (this.m_dataSource.hasMembers()) {
			lblGroupMembers.setText(
					Util.formatMessage(
							SnapshotGroupStr.lblAllGroupMembers_text
							, this.m_dataSource.getResourceTypeStr()
							, "\t"));
			
			Vector tableRows = this.m_dataSource.getGroupMembers();			
			this.tableGroupMembers.initDataTable(tableRows);
			
			// Each paint of a name cell reads that row's ID through isOptionEnabled, so the ID
			// column must hold numeric strings.
			DeviceNameCellRenderer devNameCellRenderer = new DeviceNameCellRenderer();			
			this.tableGroupMembers.setColumnRenderer(
					this.tableGroupMembers.getColumnIndex(CommonWizardStr.SANDevColumn_SANDevName), 
					devNameCellRenderer);
		}
		else {
			// In case the snapshot group has no members, hide the members label and table. 
			this.lblGroupMembers.setVisible(false);
			this.spaneGroupMembers.setVisible(false);
		}
	}

	public void refreshData(boolean bBackward) 
	{
		super.refreshData(bBackward);
		
		
		// Builds a new small icon filled with the status color over the panel background on each
		// refresh, so a status change since the last visit shows up.
		lblStatus.setIcon(Util.createIcon(
				this, ICON_WIDTH, ICON_HEIGHT
				, m_dataSource.getGroupStatusColor(), getBackground()));
		lblStatus.setText(m_dataSource.getGroupStatusLabel());		
		
		this.txtAreaGroupStatusDesc.setText(m_dataSource.getGroupStatusDesc());
		
	}
	
	public String getName()
	{
		return "ViewGroupStatusPanel";
	}

	/**
	 * Returns null when none of the three options is set. The checks run in a fixed order, so if
	 * more than one reports true, time mark wins, then backup.
	 */
	public String goBack() 
	{
		if (this.m_dataSource.isTimeMarkOption())
			return "EnableGroupTimeMarkWelcomePanel";
		else if (this.m_dataSource.isBackupOption())
			return "EnableGroupBackupWelcomePanel";
		else if (this.m_dataSource.isReplicationOption())
			return "EnableGroupReplWelcomePanel";
		else
			return null;
	}

	public String goNext() 
	{
		if (this.m_dataSource.isTimeMarkOption()) {
			return "SetTimemarkSchedulePolicyPanel";
		}
		else if (this.m_dataSource.isBackupOption()) {
			return "SetBackupPolicyPanel";
		}
		else if (this.m_dataSource.isReplicationOption()) {
			// When canSelectTargetServer is false, the server IP panel is next; otherwise the
			// target server type panel is next.
			if (!this.m_dataSource.canSelectTargetServer())
				return "GetReplicationServerIPPanel";
			else
				return "SelTargetServerTypePanel";
		}
		else
			return null;
	}
	
	public String getText4Back()
	{
		return WizardBaseStr.btnBack_text;
	}
	
	public String getText4Next()
	{
		return WizardBaseStr.btnNext_text;
	}

	public String getText4Final()
	{
		return WizardBaseStr.btnCancel_text;
	}

	
	/* -------------------- Private Helper Functions -------------------- */
	private void setTextAreaProperties(JTextArea txtArea, String strText)
	{
		// For look and feel only.
		txtArea.setFont(getInstructionFont());		
		txtArea.setText(strText);
		txtArea.setForeground(getInstructionColor());		
		txtArea.setEditable(false);		
		txtArea.setOpaque(false);
		// Matching the disabled text color to the foreground keeps the instruction color after the
		// area is disabled below.
		txtArea.setDisabledTextColor(getInstructionColor());
		txtArea.setEnabled(false);
		txtArea.setSelectionColor(getBackground());
		txtArea.setSelectedTextColor(getInstructionColor());
		txtArea.setLineWrap(true);
		txtArea.setWrapStyleWord(true);
	}
		
	/**
	 * Tells whether the group option is enabled for the device in the given table row.
	 * @param row table row
	 */
	private boolean isOptionEnabled(int row)
	{
		// Finds the ID column by its header constant. The cell value is cast to String and parsed,
		// so a null or non-numeric ID throws NumberFormatException while the cell is painting.
		String SANDevID = (String) tableGroupMembers.getValueExAt(
				row,
				this.tableGroupMembers.getColumnIndex(CommonWizardStr.SANDevColumn_SANDevID));
		
		// The data source decides by the numeric device ID, not by the row position.
		return this.m_dataSource.isOptionEnabled(Integer.parseInt(SANDevID));
	}
	
	
	/* --------------------------- Utility Classes.  --------------------------- */
	class DeviceNameCellRenderer  extends DefaultTableCellRenderer { 
		/**
		 * Holds no state of its own; each call works from the row index and the outer panel's
		 * table and data source.
		 */
		public DeviceNameCellRenderer()
		{
			
		}
		
		/**
		 * Starts from the default label for the cell, then overrides its border, colors, font and
		 * icon, and returns that same label.
		 */
		public Component getTableCellRendererComponent(
				JTable table, Object value, boolean isSelected, boolean hasFocus
				, int row, int col) {

			JLabel label = (JLabel) super.getTableCellRendererComponent(
					table, value, isSelected, hasFocus, row, col);			
			// A left inset of 2 pixels keeps the marker icon off the cell edge.
			label.setBorder(new EmptyBorder(new Insets(1, 2, 1, 1)));

			// These values replace the colors the superclass picked for selection, so the name
			// cell keeps the data table background whether or not its row is selected.
			final Font m_fontNormal = ConsoleFontTable.Dialog_Plain_12;
			final Color m_foreground = ConsoleFontTable.getFontColor();
			final Color m_background = m_accPkg.getDataTableBackgroundColor();

			label.setForeground(m_foreground);
			Color bkColor = m_background;
			label.setBackground(bkColor);
						
			label.setFont(m_fontNormal);
			Color iconColor = ColorTable.getNormalColor();
			// A device whose ID the data source reports as not enabled gets the warning color;
			// every other device gets the normal color.
			if (!isOptionEnabled(row)) {
				iconColor = ColorTable.getWarningColor();
			}

			// A new icon is created on each paint, and its background argument matches the cell
			// background set above.
			ImageIcon icon = Util.createIcon(
					ViewGroupStatusPanel.this
					, ICON_WIDTH, ICON_HEIGHT
					, iconColor, bkColor);
			label.setIcon(icon);

			return label;
		}		 
	}      
	
	
	/**
	 * Returns the column title for the given group option.
	 * @param groupOption
	 */
	String getGroupOptionColumn(int groupOption)
	{
		// The constructor calls this before init, so it can use only the option number passed in,
		// not the data source.
		return SnapshotGroupUtil.getGroupOptionColumn(groupOption);
	}
}
