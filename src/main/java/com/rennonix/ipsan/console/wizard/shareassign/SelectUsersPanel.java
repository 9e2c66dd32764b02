/*
 * Presents a wizard page where the operator ticks Windows users, or Windows groups when the data
 * source's client type isn't 1, to receive share assignments. init takes the data source and
 * client list from the controller and then builds the UI. The table model loads the clients into
 * m_WindowsClientsVector, sorts them, and sizes m_selectedClient to match, so the two stay
 * index-aligned. Ticking a row, the select-all box and refreshData all re-evaluate whether Next is
 * enabled. goNext copies the ticked clients into the data source and moves on to
 * SelectSharesPanel.
 */
package com.rennonix.ipsan.console.wizard.shareassign;

import com.rennonix.ipsan.console.util.FSFocusTraversalPolicy;
import com.rennonix.ipsan.console.widget.FSAbstractTableModel;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.xmlconfig.INASClient;
import com.rennonix.ipsan.xmlconfig.NNASConfig;
import com.rennonix.ipsan.xmlconfig.NNASShare;
import com.rennonix.ipsan.xmlconfig.NNASShareList;
import com.rennonix.ipsan.xmlconfig.NWindowsClientList;
import com.rennonix.ipsan.xmlconfig.NWindowsGroupList;
import com.rennonix.ipsan.xmlconfig.NWindowsUserList;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableColumnModel;

public class SelectUsersPanel extends ActionPanel {

	ShareAssignDataSource m_dataSource;

	NWindowsClientList m_nwcl;

	/**
	 * Clients shown in the table, sorted by display name; table row i is element i.
	 */
	Vector m_WindowsClientsVector = new Vector();

	/**
	 * Tick state per row, parallel to m_WindowsClientsVector; loadData creates it all false once
	 * the vector is filled.
	 */
	boolean [] m_selectedClient;

	JLabel labPrompt = new JLabel();
	JCheckBox ckSelectAll;

	WinAllClientsModel winClientsModel;
	JTable winClientTB;

	public SelectUsersPanel(){
		setPanelDefault();
	}

	/**
	 * Lays the page out as four stacked grid rows: prompt, client table, select-all box and the
	 * click-Next hint. It must run after m_dataSource and m_nwcl are set, because constructing
	 * WinAllClientsModel reads both.
	 */
	private void initUI(){

		int row =0;
		add(labPrompt, new GridBagConstraints(0, row++, 0, 1, 0, 0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(
						8, 30, 0, 0), 0, 0));
		labPrompt.setText(ShareAssignWizardStr.SUP_labelPrompt);
		labPrompt.setForeground(getInstructionColor());
		labPrompt.setFont(getInstructionFont());

		winClientsModel = new WinAllClientsModel();
		winClientTB = new JTable(winClientsModel);
		FSFocusTraversalPolicy.setTabForwardAndShiftTabBackwardTraversal(winClientTB);

		winClientTB.setBorder(bevelBorderLowered);
		winClientTB.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		// Selection colors equal the normal ones, so a clicked row shows no highlight and only the
		// checkbox column shows what is chosen.
		winClientTB.setSelectionForeground(winClientTB.getForeground());
		winClientTB.setSelectionBackground(winClientTB.getBackground());

		add( new JScrollPane(winClientTB),
				new GridBagConstraints(0, row++, 0, 1, 1.0, 1.0,
						GridBagConstraints.WEST, GridBagConstraints.BOTH,
						new Insets(5, 40, 0, 50), 0, 0));

		TableColumnModel tcm = winClientTB.getColumnModel();
		// Pins the checkbox column at 18 pixels so the display-name column takes the remaining
		// width.
		tcm.getColumn(0).setMinWidth(18);
		tcm.getColumn(0).setMaxWidth(18);

		//ckSelectAll
		ckSelectAll = new JCheckBox(ShareAssignWizardStr.SUP_selectAllWinClients);
		add(ckSelectAll, new GridBagConstraints(0, row++, 0, 1, 0, 0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(5, 40, 0, 50), 0, 0));
		ckSelectAll.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				boolean b = ckSelectAll.isSelected();

				// Unticking the box clears every row, so Next ends up enabled exactly when the box
				// is ticked.
				Arrays.fill(m_selectedClient, b);
				winClientsModel.fireTableDataChanged();

				m_controller.getWizardDialog().enableNext(b);
			}
		});

		JLabel lblClickNext = new JLabel(ShareAssignWizardStr.SUP_labelNext);
		add(lblClickNext, new GridBagConstraints(0, row++, 0, 1, 0, 0,
				GridBagConstraints.SOUTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(5, 30, 0, 0), 0, 8));
		lblClickNext.setForeground(getInstructionColor());
		lblClickNext.setFont(getInstructionFont());

	}

	public boolean hasHeader() {
		return true;
	}

	public String getHeading() {
		return ShareAssignWizardStr.SUP_heading;
	}

	public String getSubHeading() {
		return ShareAssignWizardStr.SUP_subHeading;
	}

	public String getIconName() {
		return null;
	}

	public void init(WizardController theController) {
		super.init(theController);
		// The data source and client list must be in place before initUI runs, since the table
		// model's constructor loads from them.
		m_dataSource = (ShareAssignDataSource) m_controller.getDataSource();
		m_nwcl = m_dataSource.getNWindowsClientList();
		initUI();

		m_nwcl.getWindowsUserList();

	}

	public void refreshData(boolean bBackward) {
		super.refreshData(bBackward);

		// Re-checked on every visit, including a return through Back, so Next reflects the ticks
		// kept from earlier.
		m_controller.getWizardDialog().enableNext(isUserSelected());
	}

	/**
	 * True as soon as one row is ticked; false for an empty list.
	 */
	private boolean isUserSelected(){
		for(int i =0;i<m_selectedClient.length;i++){
			if (m_selectedClient[i]) return true;
		}

		return false;
	}

	public String getName() {
		return "SelectUsersPanel";
	}

	public String goBack() {
		return "ShareAssignWelcomePanel";
	}

	/**
	 * Collects the ticked clients in table order, then checks a limit: the selected count plus the
	 * largest number already assigned to any one share must not exceed 100. For example, 3 ticked
	 * plus a share already holding 98 gives 101, so an error dialog appears and null is returned
	 * instead of a panel name.
	 */
	public String goNext() {
		int selCount=0;
		LinkedList selectedClientList = new LinkedList();
		for(int i=0;i<m_selectedClient.length;i++){
			if ( m_selectedClient[i] ) {
				selectedClientList.add( m_WindowsClientsVector.get(i) );
				selCount++;
			}
		}

		if ( selCount+winClientsModel.getAssignedClients() > 100 ){
			JOptionPane.showMessageDialog(m_controller.getWizardDialog(),
					ShareAssignWizardStr.SUP_tooManySelectedUsers,
					m_controller.getWizardDialog().getTitle(), JOptionPane.ERROR_MESSAGE);
			return null;
		}

		m_dataSource.setSelectedClientList( selectedClientList );


		return "SelectSharesPanel";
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
	 * Table model over m_WindowsClientsVector and m_selectedClient. Column 0 is an editable tick
	 * box and column 1 is the read-only display name.
	 */
	class WinAllClientsModel extends FSAbstractTableModel {

		/**
		 * Largest assigned count found on a single share, not a sum; shares holding 40 and 70 give
		 * 70.
		 */
		int assignmentCount=0;
		String[] columnName = {
				ShareAssignWizardStr.SUP_checkSymbol,
				ShareAssignWizardStr.SUP_tableColName
		};

		public WinAllClientsModel() {
			loadData();
		}

		private void loadData() {
			NNASConfig nnc = m_dataSource.getNNASConfig();
			NNASShareList nsl = nnc.getNASShareList();
			Enumeration enumShare = nsl.getNASShareList();

			Enumeration enumeration;

			// Client type 1 selects Windows users and per-share user counts; any other value
			// selects groups and group counts.
			if ( m_dataSource.getClientType() == 1 ) {

				NWindowsUserList nwul = m_nwcl.getWindowsUserList();
				enumeration = nwul.enumerateWindowsUsers();

				while(enumShare.hasMoreElements()){
					NNASShare nns = (NNASShare)enumShare.nextElement();
					if ( nns.getWindowsUserAssignedCount() > assignmentCount )
						assignmentCount = nns.getWindowsUserAssignedCount();
				}

			}else{

				NWindowsGroupList nwgl = m_nwcl.getWindowsGroupList();
				enumeration = nwgl.enumerateWindowsGroups();

				while(enumShare.hasMoreElements()){
					NNASShare nns = (NNASShare)enumShare.nextElement();
					if ( nns.getWindowsGroupAssignedCount() > assignmentCount )
						assignmentCount = nns.getWindowsGroupAssignedCount();
				}
			}

			while ( enumeration.hasMoreElements() ) {
				INASClient nasClient = (INASClient)enumeration.nextElement();
				m_WindowsClientsVector.add(nasClient);
			}

			//Create boolean array. It's used to record the checkbox status
			m_selectedClient = new boolean [m_WindowsClientsVector.size()];
			// Sorting after the array is created keeps rows aligned, because every entry is still
			// false.
			Collections.sort(m_WindowsClientsVector , new ClientComparator() );

		}



		public void reload() {
		}

		public String getColumnName(int col) { return columnName[col]; }

		public int getColumnCount() { return columnName.length;  }

		public int getRowCount(){
			return m_WindowsClientsVector == null?0:m_WindowsClientsVector.size();
		}

		public Object getValueAt(int row, int col){

			// Returning Boolean makes getColumnClass report Boolean, which JTable renders and
			// edits as a check box.
			if (col == 0) return new Boolean( m_selectedClient[row] );

			INASClient account = (INASClient) m_WindowsClientsVector.get(row);

			if (col == 1 ) return account.getClientDisplayName();

			return null;
		}

		public void setValueAt(Object value, int row, int col) {

			if (col == 0){
				m_selectedClient[row] = ((Boolean)value).booleanValue();
				// Each tick change re-evaluates Next across all rows.
				m_controller.getWizardDialog().enableNext(isUserSelected());
			}
		}

		public boolean isCellEditable(int row, int col) {
			if ( col == 0 ) return true;
			return false;
		}

		public Class getColumnClass(int c) {

			return getValueAt(0,c).getClass();
		}

		public int getAssignedClients(){
			return assignmentCount;
		}

	}

	// Comparator implementation, comparison algorithm
	class ClientComparator implements java.util.Comparator {

		/**
		 * Orders by display name with String.compareTo, which is case-sensitive, so uppercase
		 * initials sort before lowercase ones.
		 */
		public int compare(Object o1, Object o2) {
			String str1 = ( (INASClient) o1).getClientDisplayName();
			String str2 = ( (INASClient) o2).getClientDisplayName();

			return str1.compareTo(str2);
		}

		public boolean equals(Object obj) {
			return super.equals(obj);
		}
	}
}
