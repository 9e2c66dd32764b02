/*
 * Shows a SIR group node in tabs: a general tab lists each member server with its login state and
 * active or standby role, a replication tab lists replicas and replicators, and a statistics tab
 * is added on first load. The inner tab panels are non-static, so each tab's load writes the
 * enclosing panel's guig field, and the table models read that same field when they rebuild their
 * rows. While all members are logged in, the replication tab builds a new table on every load;
 * otherwise it shows a message panel instead.
 */
package com.rennonix.ipsan.console.view;

import com.rennonix.ipsan.console.widget.FSAbstractTableModel;
import com.rennonix.ipsan.console.widget.FSContentCellRenderer;
import com.rennonix.ipsan.console.widget.FSHeaderCellRenderer;
import com.rennonix.ipsan.console.widget.FSJScrollPane;
import com.rennonix.ipsan.console.widget.FSJTable;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiSIRGroup;
import com.rennonix.ipsan.rpc.SirReplica;
import com.rennonix.ipsan.rpc.SirReplicator;

import java.awt.BorderLayout;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.DefaultMutableTreeNode;

public class SIRGroupPanel extends DataViewPanel {

	/**
	 * Shared by both inner tab panels: each tab's load sets it and the models' reload reads it, so
	 * a tab must be loaded before its model rebuilds rows.
	 */
	GuiSIRGroup guig = null;

	/**
	 * Adds the general tab first and the replication tab second; the statistics tab is added in
	 * load, not here.
	 */
	public void create() {

		GeneralInfoTabPanel m_giPanel = new GeneralInfoTabPanel();
		addTab(ViewStr.SIRGroup_General_text, m_giPanel);

		ReplicationTabPanel m_replicationPanel = new ReplicationTabPanel();
		addTab(ViewStr.SIRGroup_Replication_text, m_replicationPanel);

	}

	public void load(DefaultMutableTreeNode treeNode) {
		super.load(treeNode);
		GuiSIRGroup guig = (GuiSIRGroup) treeNode;
      
		// load sir statistics tab
    	if (indexOfTab(ViewStr.SIR_Statistics_Tab_Label) < 0) {
    		SIRStatisticTabPanel m_sirStatisticTabPanel = 
    				new SIRStatisticTabPanel();
    		addTab(ViewStr.SIR_Statistics_Tab_Label, m_sirStatisticTabPanel);
    	}
	}

	@Override
	public String getBackgroundIconName() {
		return null;
	}

	/**
	 * Table of the group's member servers, one row per child node of the group.
	 */
	class GeneralInfoTabPanel extends TabDataViewPanel {

		FSJTable m_giTable				= null;
		GeneralInfoTabModel m_giModel	= null;

		public void create() {

			this.setLayout(new BorderLayout());

			m_giTable = new FSJTable();
			add(new FSJScrollPane(m_giTable), BorderLayout.CENTER);

			FSContentCellRenderer cellRenderer	= null;
			FSHeaderCellRenderer headerRenderer	= null;
			TableColumnModel tcm				= null;

			m_giModel = new GeneralInfoTabModel();
			m_giTable.setModel(m_giModel);

			cellRenderer	= new FSContentCellRenderer();
			headerRenderer	= new FSHeaderCellRenderer();
			tcm				= m_giTable.getColumnModel();
			for (int i = 0; i < m_giModel.getColumnCount(); i++) {
				tcm.getColumn(i).setCellRenderer(cellRenderer);
				tcm.getColumn(i).setHeaderRenderer(headerRenderer);
			}
		}

		public void load(DefaultMutableTreeNode treeNode) {
			// Writes the enclosing panel's guig, which GeneralInfoTabModel.reload then walks.
			guig = (GuiSIRGroup)treeNode;
			loadAndAdjustRowCount(m_giTable, m_giModel);
		}

		//--------------------------------------
		//-- GeneralInfoTabModel --//
		//--------------------------------------
		class GeneralInfoTabModel extends FSAbstractTableModel {

			String[] columnName = {
					ViewStr.SIRGroup_Server_text,
					ViewStr.SIRGroup_Status_text,
					ViewStr.SIRGroup_Type_text
                };

			/**
			 * Holds one String[] per row, in the same order as columnName.
			 */
			Vector content = new Vector();

			@Override
			public void reload() {
				int sanip   = 0;
				int fc      = 0;
				int iscsi   = 0;
				int scsi    = 0;
				int hostedbackup = 0;
				// A fresh vector on each reload keeps rows from an earlier load from piling up.
				content = new Vector();
				Enumeration enumMember = guig.children();
				while (enumMember.hasMoreElements()) {
					// Every child of the group is cast to GuiSANBridge, so the group is expected
					// to hold only server nodes.
					GuiSANBridge guisb	= (GuiSANBridge)enumMember.nextElement();
					String[] detail		= new String[getColumnCount()];
					detail[0] = guisb.getLabel();
					detail[1] = guisb.isLoggedIn() ? 
							ViewStr.SIRGroup_Value_LoggedIn 
							: ViewStr.SIRGroup_Value_NotLoggedIn;
					// The role column has meaning only for a logged-in server; e.g. a server that
					// is not logged in gets the not-logged-in status and N/A as its type.
					if (guisb.isLoggedIn()) {
						detail[2] = guisb.isSIRFailoverStandby() ? 
								ViewStr.SIRGroup_Standby_text 
								: ViewStr.SIRGroup_Active_text;
					} else {
						detail[2] = "N/A";
					}
					content.addElement(detail);
				}
			}

			@Override
			public String  getColumnName(int col) {
				return columnName[col];
			}

			@Override
			public int getColumnCount() {
				return columnName.length;
			}

			@Override
			public int getRowCount() {
				return content == null ? 0 : content.size();
			}

			@Override
			public Object getValueAt(int row, int col) {
				// Rows are the String[] built in reload, so col must stay below getColumnCount.
				return ((String[])content.elementAt(row))[col];
			}

			@Override
			public boolean isCellEditable(int row, int col) {
				return false;
			}
		}

	}

	/**
	 * Shows the group's replicas and replicators, or a message panel when not every member is
	 * logged in.
	 */
	class ReplicationTabPanel extends TabDataViewPanel {

		FSJTable m_replicationTable			= null;
		ReplicationTabModel m_replicationModel	= null;
		JPanel m_replicationPanel			= null;
		JPanel notLoggedInPanel				= null;
		
		/**
		 * Replica and replicator names that start with this prefix are shown with the prefix cut
		 * off.
		 */
		public static final String VTR_FAKE_GUIGROUPNAME_PREFIX = "guigroup_";
		
		/**
		 * Only sets the layout; the table itself is built on each load by createReplicationPanel.
		 */
		public void create() {
			this.setLayout(new BorderLayout());
		}

		/**
		 * Each call builds a new table and model and replaces the fields, so afterwards the held
		 * model belongs to the panel just created.
		 */
		public JPanel createReplicationPanel() {

			JPanel panel = new JPanel();
			panel.setOpaque(false);
			panel.setLayout(new BorderLayout());

			m_replicationTable = new FSJTable();
			panel.add(new FSJScrollPane(m_replicationTable), BorderLayout.CENTER);

			FSContentCellRenderer cellRenderer	= null;
			FSHeaderCellRenderer headerRenderer	= null;
			TableColumnModel tcm				= null;

			m_replicationModel = new ReplicationTabModel();
			m_replicationTable.setModel(m_replicationModel);

			cellRenderer	= new FSContentCellRenderer();
			headerRenderer	= new FSHeaderCellRenderer();
			tcm				= m_replicationTable.getColumnModel();
			for (int i = 0; i < m_replicationModel.getColumnCount(); i++) {
				tcm.getColumn(i).setCellRenderer(cellRenderer);
				tcm.getColumn(i).setHeaderRenderer(headerRenderer);
			}

			return panel;
		}


		public void load(DefaultMutableTreeNode treeNode) {
			guig = (GuiSIRGroup)treeNode;

			// The previous replication panel is removed before a new one is built, so the tab
			// never holds two of them.
			if (m_replicationPanel != null) {
				this.remove(m_replicationPanel);
			}

			// With every member logged in, a new table panel goes to the center and the message
			// panel, if one exists, is hidden.
			if (guig.allLoggedIn()) {
				m_replicationPanel = createReplicationPanel();
				m_replicationPanel.validate();
				this.add(m_replicationPanel, BorderLayout.CENTER);
				m_replicationPanel.repaint();
				m_replicationPanel.setVisible(true);
				if (notLoggedInPanel != null) {
					notLoggedInPanel.setVisible(false);
				}
				loadAndAdjustRowCount(m_replicationTable,m_replicationModel);
			} else {
				if (m_replicationPanel != null) {
					m_replicationPanel.setVisible(false);
					m_replicationPanel.repaint();
				}

				// The message panel is created and added to the west only on the first such load;
				// later loads just show it again.
				if (notLoggedInPanel == null) {
					notLoggedInPanel = new JPanel();
					notLoggedInPanel.setOpaque(false);
					
					final JLabel messageLabel = new JLabel(
							ViewStr.SIRReplicationTabPanel_ReplicationUnavailableMessage);
					messageLabel.setOpaque(false);
					notLoggedInPanel.add(messageLabel);
					this.add(notLoggedInPanel, BorderLayout.WEST);
				}
				notLoggedInPanel.setVisible(true);
				notLoggedInPanel.repaint();
			}
		}

		//--------------------------------------
		//-- ReplicationTabModel --//
		//--------------------------------------
		class ReplicationTabModel extends FSAbstractTableModel {
			String[] columnName = {
					ViewStr.SIRGroup_Replica_text,
					ViewStr.SIRGroup_Replicator_text
            };
			
			Vector content = new Vector();
			
            @Override
			public void reload() {
				// Replica rows come first, then replicator rows, both rebuilt from the group's
				// current arrays.
				content = new Vector();
				SirReplica[] replicas = guig.getSirReplica();
				SirReplicator[] replicators = guig.getSirReplicator();
				for (int i = 0; i < replicas.length; i ++) {
					String[] detail = new String[getColumnCount()];
					// E.g. a replica named guigroup_alpha is shown as alpha, because substring
					// starts after the prefix's nine characters.
					if (replicas[i].name.startsWith(VTR_FAKE_GUIGROUPNAME_PREFIX)) {
						detail[0] = replicas[i].name.substring(VTR_FAKE_GUIGROUPNAME_PREFIX.length(), replicas[i].name.length());
					} else {
						detail[0] = replicas[i].name;
					}
					// For a replica row, the group's own label fills the replicator column.
					detail[1] = guig.getLabel();
					content.addElement(detail);					
				}
				for (int i = 0; i < replicators.length; i ++) {
					String[] detail = new String[getColumnCount()];
					// For a replicator row the roles swap: the group goes in the replica column,
					// and the replicator's name, stripped the same way, goes in the second column.
					detail[0] = guig.getLabel();
					if (replicators[i].name.startsWith(VTR_FAKE_GUIGROUPNAME_PREFIX)) {
				        detail[1] = replicators[i].name
						.substring(VTR_FAKE_GUIGROUPNAME_PREFIX.length(), replicators[i].name.length());
					} else {
						detail[1] = replicators[i].name; 
					}
					content.addElement(detail);					
				}
			}

			public  String getColumnName(int col) {
				return columnName[col];
			}

			public int getColumnCount() {
				return columnName.length;
			}

			public int getRowCount() {
				return content == null ? 0 : content.size();
			}

			public Object getValueAt(int row, int col) {
				return ((String[])content.elementAt(row))[col];
			}

			public boolean isCellEditable(int row, int col) {
				return false;
			}
		}
	}


	class FailoverTabPanel extends TabDataViewPanel {
	}
}
