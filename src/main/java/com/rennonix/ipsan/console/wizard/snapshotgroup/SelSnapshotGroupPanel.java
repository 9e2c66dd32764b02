/*
 * Wizard page that lists snapshot groups in a table so the user can pick one, with the primary
 * disk's name and details shown above and colour legends below. All data comes through an
 * ISelectSnapshotGroupDataSource obtained in init, and refreshData fills the table only when
 * moving forward onto an empty table. Each row's group ID is read back from the detail column, and
 * the availability renderer, the details dialog and goNext all use it. goNext asks the data source
 * to select the group, writes the returned availability text into the row, and advances only on a
 * zero result. The next and previous panel names come from setters, unless the data source is an
 * IPanelDispatcher.
 */
package com.rennonix.ipsan.console.wizard.snapshotgroup;

import com.rennonix.ipsan.console.chart.ColorTable;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.widget.FSDirectionButton;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.IPanelDispatcher;
import com.rennonix.ipsan.console.wizard.common.ISelectSnapshotGroupDataSource;
import com.rennonix.ipsan.console.wizard.common.SANDeviceList;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroup;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Method;
import java.util.Vector;

import javax.swing.AbstractCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumnModel;

public class SelSnapshotGroupPanel extends ActionPanel {
	/**
	 * Pixel size of the small coloured squares drawn for the legend labels and for each
	 * availability cell.
	 */
	static final int SMALL_ICON_WIDTH = 8;
    static final int SMALL_ICON_HEIGHT = 8;
	JLabel  lblSubTitle = new JLabel();     
	JLabel  lblSANResInfo = new JLabel();     
	JTextArea  txtAreaResInfo = new JTextArea();     
	JLabel lblGroups = new JLabel();
	DataTable tableGroups = null;
	ISelectSnapshotGroupDataSource m_dataSource = null;
	JCheckBox chkboxListAllGroups = new JCheckBox();
	JButton btnResClientInfo = new JButton();
	JCheckBox chkboxUpdateGroupPolicy = new JCheckBox();
	/**
	 * Default navigation targets; setNextPanel and setPrevPanel replace them, and an
	 * IPanelDispatcher data source can still override them at navigation time.
	 */
	String m_strNextPanel = "JoinSnapshotGroupPanel";
	String m_strPrevPanel = "JoinSnapshotGroupWelcomePanel";
	/**
	 * When true, the constructor adds the update-policy checkbox and goNext passes its state to
	 * the data source.
	 */
	boolean m_showSelection = false;
	
	JLabel lblErrorLegend = new JLabel();
	JLabel lblNormalLegend = new JLabel();
	
	JLabel lblOptionsLegend = new JLabel();
    
	/**
	 * One shared button serves as the look of the detail column and as the source of the details
	 * action handled by OptAction.
	 */
	FSDirectionButton btnGroupDetails = new FSDirectionButton(3);
	/**
	 * Created once, in refreshData, the first time the table is filled.
	 */
	DataTable.ButtonCellRenderer detailCellRenderer = null;

	public SelSnapshotGroupPanel() {
		this(false);
	}
	
	public SelSnapshotGroupPanel(boolean showSelection) {
    	super();
		m_showSelection = showSelection;
		setPanelDefault();
		
		int row = 0;
		
		lblSubTitle.setText(SnapshotGroupStr.lblSubTitleSelSnapshotGroups_text);
		// A gridwidth of 0 is GridBagConstraints.REMAINDER, so this and the other full-width rows
		// span to the end of their grid row.
		add(lblSubTitle, new GridBagConstraints(0, row++, 0, 1, 1.0, 0.0,
								 GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 30, 0, 0), 0, 0));
		lblSubTitle.setForeground(getInstructionColor());
		lblSubTitle.setFont(getInstructionFont());

		lblSANResInfo.setText("");
		add(lblSANResInfo, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0,
								 GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 30, 0, 0), 0, 0));
		lblSANResInfo.setForeground(getTagColor());
		lblSANResInfo.setFont(getTagFont());

		WizardUtil.setTextAreaProperties(txtAreaResInfo, "", getNoteFont(), getNoteColor());
		add(txtAreaResInfo, new GridBagConstraints(0, row++, 0, 1, 1.0, 0.0,
								 GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 55, 0, 55), 0, 0));
		
		lblGroups.setText(SnapshotGroupStr.lblGroups);
		add(lblGroups, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0,
								 GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 30, 0, 0), 0, 0));
		lblGroups.setForeground(getTagColor());
		lblGroups.setFont(getTagFont());
		
		DataTableColumns columnsGroup = SANDeviceList.getAvailSnapshotGroupColumns();
		columnsGroup.setVisibleColumns(5);
		DataTableInfo tableInfoGroup = new DataTableInfo(new Dimension(480, 120), 4, 1, columnsGroup, 0);
		tableGroups = new DataTable(tableInfoGroup);
		tableGroups.setBorder(bevelBorderLowered);
		JScrollPane spaneGroups = new JScrollPane(tableGroups);
		// A weighty of 2.0 gives the group table the largest share of any extra vertical space.
		add(spaneGroups, new GridBagConstraints(0, row++, 0, 1, 1.0, 2.0,
								 GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(4, 30, 0, 30), 0, 0));
		// Every selection change re-runs enableDetailButton for the newly selected row.
		tableGroups.getSelectionModel().addListSelectionListener(new GroupListSelectionListener());

		tableGroups.setRowHeight(21);
		tableGroups.setColumnRenderer(tableGroups.getColumnIndex(CommonWizardStr.SnapshotGroupColumn_SnapshotGroupName), tableGroups.getDefaultDataTableRenderer("tree_snapshot_group_18.gif"));		
		AvailabilityCellRenderer availCellRenderer = new AvailabilityCellRenderer();
		// The availability column gets a custom renderer that prefixes each cell with a colour
		// square from the data source.
		tableGroups.setColumnRenderer(tableGroups.getColumnIndex(CommonWizardStr.SnapshotGroupColumn_Availability), availCellRenderer);		
		
		TableColumnModel tcm = tableGroups.getColumnModel();
			
		btnGroupDetails.setBorder(bevelBorderRaised);
		DetailCellEditor detailCellEditor = new DetailCellEditor(btnGroupDetails);
		// The detail column uses an editor that never edits; a click on it opens the details
		// dialog instead.
		tableGroups.setColumnCellEditor(tableGroups.getColumnIndex(CommonWizardStr.SnapshotGroupColumn_SnapshotGroupDetail), detailCellEditor);
		
		// Equal minimum and maximum widths pin the detail column at 18 pixels so only the button
		// shows.
		tcm.getColumn(tableGroups.getColumnIndex(CommonWizardStr.SnapshotGroupColumn_SnapshotGroupDetail)).setMinWidth(18);
		tcm.getColumn(tableGroups.getColumnIndex(CommonWizardStr.SnapshotGroupColumn_SnapshotGroupDetail)).setMaxWidth(18);
			
		chkboxListAllGroups.setText(SnapshotGroupStr.chkboxListAllGroups_text);
		// row is not incremented here, so the checkbox and the info button below share one grid
		// row; the button takes gridx 1, is anchored east, and then advances the row.
		add(chkboxListAllGroups, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
								 GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 30, 0, 0), 0, 0));
		// Checked by default, so the first fill asks the data source for all groups.
		chkboxListAllGroups.setSelected(true);

		btnResClientInfo.setBorder(bevelBorderRaised);
		btnResClientInfo.setText(SnapshotGroupStr.btnResClientInfo_text);
		// The mnemonic is the first character of the localised string; an empty string would throw
		// StringIndexOutOfBoundsException.
		btnResClientInfo.setMnemonic((int) SnapshotGroupStr.SelSnapshotGroupPanel_Mnemonic_btnResClientInfo.charAt(0));
		add(btnResClientInfo, new GridBagConstraints(1, row++, 1, 1, 1.0, 0.0,
								 GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(2, 0, 0, 30), 8, 0));
		
		lblNormalLegend.setText(SnapshotGroupStr.GroupNormalLegend_text);
		add(lblNormalLegend, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0,
								 GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 30, 0, 0), 0, 0));
		lblNormalLegend.setFont(getFootnoteFont());
		
		lblErrorLegend.setText(SnapshotGroupStr.GroupErrorLegend_text);
		add(lblErrorLegend, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0,
								 GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 30, 2, 0), 0, 0));
		lblErrorLegend.setFont(getFootnoteFont());
		               
        lblOptionsLegend.setText(SnapshotGroupStr.OptionsLegend_text);
        add(lblOptionsLegend, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0,
                                     GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 30, 2, 0), 0, 0));
        lblOptionsLegend.setFont(getFootnoteFont());
        
		// Without showSelection the checkbox is never added, and goNext never reads it.
		if (m_showSelection) {
			chkboxUpdateGroupPolicy.setText(SnapshotGroupStr.chkboxUpdateGroupPolicy_text);
			add(chkboxUpdateGroupPolicy, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0,
									 GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 30, 0, 30), 0, 0));
			chkboxUpdateGroupPolicy.setSelected(true);
		}
		
		// One listener serves all three controls and dispatches by comparing the event source to
		// each field.
		OptAction lOptAction = new OptAction();                                                                                  
		chkboxListAllGroups.addActionListener(lOptAction);
		btnResClientInfo.addActionListener(lOptAction);
		btnGroupDetails.addActionListener(lOptAction);
	}

	public boolean hasHeader() {
		return true;
	}

	public String getHeading() {
		return SnapshotGroupStr.lblHeadingSelSnapshotGroups_text;
	}

	public String getSubHeading() {
		return SnapshotGroupStr.lblSubHeadingSelSnapshotGroups_text;
	}

	public String getIconName() {
		return "SelSANRes.gif";
	}

	public void init(WizardController theController) {
		super.init(theController);
		m_dataSource = (ISelectSnapshotGroupDataSource)m_controller.getDataSource();
		// Fetched by reflection from the data source, so the label may end up with no icon.
		lblSANResInfo.setIcon(getResourceIcon());
		lblGroups.setIcon(Gallery.getImageIcon("tree_snapshot_group_24.gif"));
	}

	/**
	 * The legend icons are rebuilt on every refresh so their background matches the panel's
	 * current colour. The table is loaded only when entering forward with no rows, so returning
	 * with Back keeps the list and the user's selection. Next is enabled only while the table has
	 * rows.
	 */
	public void refreshData(boolean bBackward) {
		super.refreshData(bBackward);
		
		ImageIcon icon = Util.createIcon(this, SMALL_ICON_WIDTH, SMALL_ICON_HEIGHT, ColorTable.getNormalColor(), getBackground());
		lblNormalLegend.setIcon(icon);
		icon = Util.createIcon(this, SMALL_ICON_WIDTH, SMALL_ICON_HEIGHT, ColorTable.getErrorColor(), getBackground());
		lblErrorLegend.setIcon(icon);

		lblSANResInfo.setText(m_dataSource.getPrimaryDiskName());
		txtAreaResInfo.setText(m_dataSource.getPrimaryDiskInfo());
			
		if (!bBackward && tableGroups.getRowCount() == 0) {
			if (detailCellRenderer == null) {
				detailCellRenderer = tableGroups.createButtonCellRenderer(btnGroupDetails);
			}
			tableGroups.setColumnRenderer(tableGroups.getColumnIndex(CommonWizardStr.SnapshotGroupColumn_SnapshotGroupDetail), tableGroups.createButtonCellRenderer(btnGroupDetails));
			updateGroupList();
		}
		// The resource-info button works only when the data source reports the resource is
		// assigned to clients.
		btnResClientInfo.setEnabled(m_dataSource.isSANResourceAssignedToClients());
		
		int groupID = 0;
		enableDetailButton();
		m_controller.getWizardDialog().enableNext(tableGroups.getRowCount() > 0);
	}

	public String getName() {
		return "SelSnapshotGroupPanel";
	}

	public String goBack() {
		if (m_dataSource instanceof IPanelDispatcher) {
			// The data source can redirect Back to a different panel, with m_strPrevPanel as the
			// fallback.
			return ((IPanelDispatcher)m_dataSource).getPrevPanel(getName(), m_strPrevPanel);
		}
		return m_strPrevPanel;
	}

	public String goNext() {
		int selRow = tableGroups.getSelectedRow();
		// With no row selected, Next does nothing.
		if ( selRow < 0) {
			return null;
		} 
		// Unboxing the group ID throws NullPointerException if the row holds no Integer in that
		// column.
		int groupID = (Integer) tableGroups.getValueExAt(selRow, tableGroups.getColumnIndex(CommonWizardStr.SnapshotGroupColumn_SnapshotGroupDetail));
		int ret = m_dataSource.selectSnapshotGroup(groupID, m_controller.getWizardDialog());
		// The availability text is written back before the result is checked, so the row shows the
		// latest status even when selection fails.
		String lastAvailStr = m_dataSource.getLastAvailabilityStr();
		tableGroups.setValueAt(lastAvailStr, selRow, tableGroups.getColumnIndex(CommonWizardStr.SnapshotGroupColumn_Availability));
		if (ret != 0) {
			String errMsg = m_dataSource.getLastErrorMessage();
			// A failure with a null or empty message shows no dialog; the page simply stays put.
			if (errMsg != null && errMsg.length() > 0) {
				JOptionPane.showMessageDialog(m_controller.getWizardDialog(), errMsg, m_controller.getWizardDialog().getTitle(), JOptionPane.ERROR_MESSAGE);
			}
			return null;
		}
		if (m_showSelection) {
			// The policy flag goes to the data source only after the group was selected
			// successfully.
			m_dataSource.setUpdateGroupPolicy(chkboxUpdateGroupPolicy.isSelected());
		}
		
		if (m_dataSource instanceof IPanelDispatcher) {
			return ((IPanelDispatcher)m_dataSource).getNextPanel(getName(), m_strNextPanel);
		}
		
		return m_strNextPanel;
	}
	
	public String getText4Back() {
		return WizardBaseStr.btnBack_text;	
	}
	
	public String getText4Next() {
		return WizardBaseStr.btnNext_text;	
	}

    public String getText4Final() {
        return WizardBaseStr.btnCancel_text;
    }
   
	/**
	 * Reloads the table using the list-all checkbox as a filter flag. A null result leaves the
	 * current rows in place. A non-empty result selects row 0, so goNext has a selection without a
	 * click.
	 */
	private void updateGroupList() {
		Vector tableRows = m_dataSource.getAvailSnapshotGroups(chkboxListAllGroups.isSelected());
		if (tableRows != null) {
			tableGroups.initDataTable(tableRows);
			if (tableRows.size() > 0) {
				tableGroups.setRowSelectionInterval(0, 0);
			}
		}
		enableDetailButton();
		// Next is gated on row count; for example, an empty list disables Next until the checkbox
		// changes the result.
		m_controller.getWizardDialog().enableNext(tableGroups.getRowCount() > 0);
	}
	
	/**
	 * Looks up the full group object by the selected row's ID and shows it in a details dialog;
	 * with no selection nothing opens.
	 */
	private void viewGroupDetails() {
		int selRow = tableGroups.getSelectedRow();
		if ( selRow < 0) {
			return;
		} 
		int groupID = (Integer) tableGroups.getValueExAt(selRow, tableGroups.getColumnIndex(CommonWizardStr.SnapshotGroupColumn_SnapshotGroupDetail));
		XSnapshotGroup xsg = m_dataSource.getSnapshotGroup(groupID);
		ViewSnapshotGroupDetailDialog dlg = new ViewSnapshotGroupDetailDialog(m_controller.getWizardDialog(), xsg);
		dlg.show();
	}

	private void viewResInfo() {
		// All four pieces of resource and client information come straight from the data source at
		// the moment the button is pressed.
		ViewResourceInfoDialog dlg = new ViewResourceInfoDialog(m_controller.getWizardDialog(), m_dataSource.getPrimaryDiskName(), m_dataSource.getPrimaryDiskInfo(), m_dataSource.getAssignedClientInfo(), m_dataSource.getAssignedClients());
		dlg.show();
	}

    class OptAction implements ActionListener {
		public void actionPerformed(ActionEvent event) {
			Object object = event.getSource();
			if (object == chkboxListAllGroups) {
				updateGroupList();
			} else if (object == btnResClientInfo) {
				viewResInfo();
			} else if (object == btnGroupDetails) {
				viewGroupDetails();
			}
		}
	}

	void enableDetailButton() {
		int selRow = tableGroups.getSelectedRow();
		int col = tableGroups.getColumnIndex(CommonWizardStr.SnapshotGroupColumn_SnapshotGroupDetail);
		if (selRow < 0) {
			return;
		} 
		int groupID = (Integer) tableGroups.getValueExAt(selRow, col);
	}
	
	class GroupListSelectionListener implements ListSelectionListener {
		public void valueChanged(ListSelectionEvent e) {
			SelSnapshotGroupPanel.this.enableDetailButton();
		}
	}
	
	/**
	 * Takes effect at the next goNext call, but an IPanelDispatcher data source still decides the
	 * final panel name.
	 */
	public void setNextPanel(String strNextPanel) {
		m_strNextPanel = strNextPanel;
	}

	public void setPrevPanel(String strPrevPanel) {
		m_strPrevPanel = strPrevPanel;
	}

	/**
	 * Maps a table row to its availability colour: the renderer supplies the row, the group ID
	 * comes from that row's detail column, and the data source picks the colour.
	 */
	Color getAvailabilityStatusColor(int row) {
		Integer GroupID = (Integer)tableGroups.getValueExAt(row, tableGroups.getColumnIndex(CommonWizardStr.SnapshotGroupColumn_SnapshotGroupDetail));
		return m_dataSource.getGroupAvailabilityColor(GroupID);
	}
	
	/**
	 * Draws each availability cell in a fixed 12-point plain Dialog font, black on white. A
	 * selected row uses the DataTable's selection background, which depends on focus. The
	 * colour-square icon is rebuilt on each paint with that same background so it blends into the
	 * cell.
	 */
	class AvailabilityCellRenderer extends DefaultTableCellRenderer {
		Font m_fontNormal;
		Color m_foreground;
		Color m_background;
		public AvailabilityCellRenderer() {
			m_fontNormal = new Font("Dialog", Font.PLAIN, 12);
			m_foreground = Color.black;
			m_background = Color.white;
		}
		
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col) {
			JLabel label = (JLabel)super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, col);
			// A small left inset separates the icon from the cell edge.
			label.setBorder(new EmptyBorder(new Insets(1, 2, 1, 1)));
			label.setForeground(m_foreground);
			Color bkColor = m_background;
			if (isSelected) {
				bkColor = ((DataTable)table).getSelectionBackground(hasFocus);
			}
			label.setBackground(bkColor);
			label.setFont(m_fontNormal);
			Color iconColor = SelSnapshotGroupPanel.this.getAvailabilityStatusColor(row);
			ImageIcon icon = Util.createIcon(SelSnapshotGroupPanel.this, SMALL_ICON_WIDTH, SMALL_ICON_HEIGHT, iconColor, bkColor);
			label.setIcon(icon);
			return label;
		}
	}
	
	/**
	 * Editor for the detail column that opens the details dialog instead of editing.
	 */
	class DetailCellEditor extends AbstractCellEditor implements TableCellEditor {
		JButton m_btn = null;
		public DetailCellEditor(JButton btn) {
			m_btn = btn;
		}
		/**
		 * Reports the group ID in the detail column of whichever row is selected.
		 */
		public Object getCellEditorValue() {
			int row = tableGroups.getSelectedRow();
			Integer groupID = (Integer)tableGroups.getValueAt(row, tableGroups.getColumnIndex(CommonWizardStr.SnapshotGroupColumn_SnapshotGroupDetail));
			return groupID;
		}
		
		/**
		 * Selects the clicked row first so viewGroupDetails reads that row, then opens the dialog.
		 * Returning null supplies no editor component.
		 */
		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
			table.setRowSelectionInterval(row, row);
			viewGroupDetails();
			return null;
		}

		public Component getComponent() {
			return m_btn;
		}
		
		/**
		 * A single click is enough to trigger the details dialog.
		 */
		public int getClickCountToStart() {
			return 1;
		}
	}
	
	/**
	 * Looks up a public no-argument getResourceIcon method on the data source's runtime class and
	 * calls it; a null args array counts as no arguments. Any exception, such as a missing method
	 * or a result that is not an ImageIcon, yields null, as does a null data source.
	 */
	private ImageIcon getResourceIcon() {
		if (m_dataSource == null) return null;
		ImageIcon resIcon = null;
		Class userClass = m_dataSource.getClass();
		try {
			Method getResourceIcon = userClass.getMethod("getResourceIcon", null);
			resIcon = (ImageIcon) getResourceIcon.invoke(m_dataSource, null);
		} catch (Exception ex) {
			resIcon = null;
		}
		return resIcon;
	}
}
