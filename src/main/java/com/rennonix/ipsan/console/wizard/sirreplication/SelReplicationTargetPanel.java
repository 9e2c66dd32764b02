/*
 * Wizard page that lists candidate replication target clusters, lets the user reload that list
 * with an Add button, and checks the chosen row before moving on. init takes the shared data
 * source from the controller and fills the table. refreshData and the Add handler enable Next only
 * when the table has rows. goNext validates the selected group and stores it in the data source.
 */
package com.rennonix.ipsan.console.wizard.sirreplication;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.iface.IConsoleFrame;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.xmlnode.GuiSIRGroup;
import com.rennonix.ipsan.console.xmlnode.XmlNodeStr;
import com.rennonix.ipsan.rpc.SirReplica;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableCellRenderer;

public class SelReplicationTargetPanel extends ActionPanel {
	/**
	 * Static, so it is loaded once for the class and shared by every instance; init puts it on the
	 * subtitle label.
	 */
	static ImageIcon serversIcon = Gallery.getImageIcon("tree_servers.gif");

	JLabel lblSubTitle = new JLabel();
	DataTable tableTargets = null;

	/**
	 * Stays null until init casts the controller's data source, and AddAction and goNext
	 * dereference it, so init must run before either is used.
	 */
	EnableSIRReplicationDataSource m_DataSource = null;
	private JButton btnAdd = new JButton(EnableSIRReplicationWizardStr.AddButton);

	public SelReplicationTargetPanel() {
		int row = 0;

		setPanelDefault();
		
		// Replication target
		lblSubTitle.setText(EnableSIRReplicationWizardStr.SelectReplicationTarget_text);
		// The subtitle spans four grid columns on row 0. On the next row the table's scroll pane
		// spans columns 0 to 2 and the Add button sits in column 3 beside it.
		add(lblSubTitle, new GridBagConstraints(0, row++, 4, 1, 1, 0, GridBagConstraints.WEST,
			GridBagConstraints.HORIZONTAL, new Insets(8, 30, 20, 0), 0, 0));
		lblSubTitle.setForeground(getInstructionColor());
		lblSubTitle.setFont(getInstructionFont());

		DataTableColumns columnsTarget = new DataTableColumns();
		columnsTarget.addColumn(EnableSIRReplicationWizardStr.Column_Cluster_text, String.class, 0,
			184, 184);

		DataTableInfo tableInfoTargets = new DataTableInfo(new Dimension(512, 118), 4, 1, columnsTarget,
			0);
		tableTargets = new DataTable(tableInfoTargets);
		tableTargets.setBorder(bevelBorderLowered);
		JScrollPane spaneTargets = new JScrollPane(tableTargets);
		// Weights of 1 in both directions with fill BOTH let the scroll pane take any extra space.
		// The button has fill NONE and a top-left anchor, so it keeps its preferred size.
		add(spaneTargets, new GridBagConstraints(0, row, 3, 1, 1, 1, GridBagConstraints.WEST,
			GridBagConstraints.BOTH, new Insets(4, 30, 10, 30), 0, 0));
		tableTargets.setRowHeight(24);
		// The renderer is looked up by column title, so the cluster column keeps its icon and text
		// offset even if its index changes.
		tableTargets.setColumnRenderer(tableTargets.getColumnIndex(EnableSIRReplicationWizardStr.Column_Cluster_text),
			new TargetTableCellRenderer());
		
		btnAdd.setText(EnableSIRReplicationWizardStr.AddButton);
		add(btnAdd, new GridBagConstraints(3, row++, 1, 1, 0, 1, GridBagConstraints.NORTHWEST,
			GridBagConstraints.NONE, new Insets(4, 4, 0, 30), 6, 2));
		
		// Add Action
		AddAction loginAction = new AddAction();
		btnAdd.addActionListener(loginAction);
	}

	/**
	 * Calls loginToBridge with null on the main frame, then re-reads the available targets from
	 * the data source. It selects the first row when there are any. If getAvailTargets returns
	 * null, the table keeps its previous rows, and Next still follows whatever row count is shown.
	 */
	class AddAction implements ActionListener {

		public void actionPerformed(ActionEvent event) {
			Object object = event.getSource();

				if (object == btnAdd) {
					((IConsoleFrame)Global.frame).loginToBridge(null);
					int nIndex = 0;
					if (nIndex < 0) {
						return;
					}
					Vector tableRows =  m_DataSource.getAvailTargets();
					if (tableRows != null) {
						tableTargets.initDataTable(tableRows);
						if (tableRows.size() > 0) {
							tableTargets.setRowSelectionInterval(nIndex, nIndex);
						}
					}

					m_controller.getWizardDialog().enableNext(
						tableTargets.getRowCount() > 0);
				}
		}
	}

	public boolean hasHeader() {
		return true;
	}

	public String getHeading() {
		return EnableSIRReplicationWizardStr.SelectReplicationServer_title;
	}

	public String getSubHeading() {
		return "";
	}

	public String getIconName() {
		return "GetReplicationServer.gif";
	}

	/**
	 * Fills the table once and selects row 0 when rows exist, so goNext finds a selection by
	 * default.
	 */
	public void init(WizardController theController) {
		super.init(theController);
		m_DataSource = (EnableSIRReplicationDataSource) m_controller.getDataSource();

		// Replication target
		lblSubTitle.setIcon(serversIcon);
		Vector tableRows = m_DataSource.getAvailTargets();
		if (tableRows != null) {
			tableTargets.initDataTable(tableRows);
			if (tableRows.size() > 0) {
				tableTargets.setRowSelectionInterval(0, 0);
			}
		}
	}

	/**
	 * Next is enabled only when at least one target is listed. goNext still rechecks both the row
	 * count and the selection.
	 */
	public void refreshData(boolean bBackward) {
		super.refreshData(bBackward);

		m_controller.getWizardDialog().enableNext(tableTargets.getRowCount() > 0);
	}

	public String getName() {
		return "SelReplicationTargetPanel";
	}

	public String goBack() {
		return "EnableSIRReplicationWelcomePanel";
	}

	/**
	 * Returns null and stays on this page when no row is selected or a check fails, and each
	 * failed check shows its own error dialog first. The checks run in order: every root logged
	 * in, cluster members complete, target guid not already in the source group's replicas. Only
	 * after all three pass is the target recorded and the protocol panel named.
	 */
	public String goNext() {
		if (tableTargets.getRowCount() <= 0 || tableTargets.getSelectedRow() < 0) {
			return null;
		}
		// Column 0 holds GuiSIRGroup objects. The check at the top of goNext ensures a row is
		// selected.
		GuiSIRGroup guiTargetGroup = (GuiSIRGroup)tableTargets.getValueAt(tableTargets.getSelectedRow(), 0);
		
		boolean bNotAllRootAreLoggedIn = !guiTargetGroup.allRootLoggedIn();
		if (bNotAllRootAreLoggedIn) {
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), 
					EnableSIRReplicationWizardStr.NotAllRootLoggedIn, 
					EnableSIRReplicationWizardStr.WizardTitle_text, 
					JOptionPane.ERROR_MESSAGE);
			
			return null;
		}
		
		if (!guiTargetGroup.isClusterMemberComplete()) {
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), 
					XmlNodeStr.GuiSIRGroup_ClusterMemberIncomplete, 
					EnableSIRReplicationWizardStr.WizardTitle_text, 
					JOptionPane.ERROR_MESSAGE);
			
			return null;
		}		
		
		// This is the source group held by the data source. A target whose guid already appears in
		// its replica array gets the HasReplicationRelation error.
		GuiSIRGroup guig = m_DataSource.getGuiSIRGroup();
		if (isInReplicaList(guiTargetGroup.getGuid(), guig.getSirReplica())) {
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), 
					EnableSIRReplicationWizardStr.HasReplicationRelation, 
					EnableSIRReplicationWizardStr.WizardTitle_text, 
					JOptionPane.ERROR_MESSAGE);
			
			return null;
		}
		
		m_DataSource.setSelectedTarget(guiTargetGroup);
		
		return "EnableSIRReplicationProtocolPanel";
	}
	
	/**
	 * Linear scan that compares each replica's guid with String.equals. An empty array gives
	 * false. For example, guid "B" against replicas with guids "A" and "B" returns true at the
	 * second element.
	 */
	private boolean isInReplicaList(String guid, SirReplica[] replicas) {
		for (SirReplica replica : replicas) {
			if (replica.guid.equals(guid)) return true;
		}
		
		return false;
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
	 * Draws each cluster cell in black with a 10-pixel left inset and the cluster icon. The icon
	 * is fetched from Gallery on every call.
	 */
	class TargetTableCellRenderer extends DefaultTableCellRenderer {
		public TargetTableCellRenderer() {
		}

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
				boolean hasFocus, int row, int column) {
			Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			JLabel l = (JLabel) c;
			l.setForeground(Color.black);

			ImageIcon icon = Gallery.getImageIcon("tree_sir_cluster.gif");
			l.setBorder(new EmptyBorder(new Insets(1, 10, 1, 1)));
			int iconW = 0;
			if (icon != null) {
				iconW = icon.getIconWidth();
			}
			// The gap keeps the text start at 44 pixels past the icon's left edge, whatever the
			// icon width. A 16-pixel icon gets a gap of 28 (16 + 28 = 44), and a 24-pixel icon
			// gets a gap of 20. If the icon fails to load, the width stays 0 and no icon is drawn.
			l.setIconTextGap(24 - iconW + 20);
			l.setIcon(icon);
			return c;
		}
	}
}
