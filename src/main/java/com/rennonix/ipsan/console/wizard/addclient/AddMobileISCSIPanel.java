/*
 * Wizard page for a mobile iSCSI client: it lists the iSCSI users the data source offers in a
 * one-column table and lets the user pick one or add a new one. m_usersList is shared state:
 * loadMobileUsersList fills it from the data source, and MobileUsersModel.reload copies each
 * user's name into the table rows. Next is enabled only while a table row is selected, which a
 * selection listener tracks and each refresh rechecks. goNext stores the chosen name in the data
 * source, then moves to AddClientPanel. init must run before refreshData, since loading and button
 * updates use the controller.
 */
package com.rennonix.ipsan.console.wizard.addclient;

import com.rennonix.ipsan.console.chart.ColorTable;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSHeaderCellRenderer;
import com.rennonix.ipsan.console.widget.FSJScrollPane;
import com.rennonix.ipsan.console.widget.FSJTable;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class AddMobileISCSIPanel extends ActionPanel implements ActionListener {
	// Basics.

	final static int DEFAULT_WIDTH = 500;
	final static int DEFAULT_HEIGHT = 390;
	final static int DEFAULT_BTN_PANEL_HEIGHT = 50;
	final static int PANEL_MARGIN = 10;
	final static int VERTICAL_SPACE = 15;

	final static int TEXTFIELD_WIDTH = 50;
	final static int NUMERICFIELD_WIDTH = 15;

	/**
	 * Column headers for the user table; the model takes its column count from this array, so each
	 * entry here adds a column and a slot in every row array.
	 */
	String[] columnName = { AddClientStr.ISCSIUsers_Column_Name };
	// Data Source
	AddClientDataSource m_dataSource = null;

	// UI Components
	public JLabel lblSubTitle = new JLabel();
	JTextArea txtAreaAuthDesc = new JTextArea();
	JLabel lblClickNext = new JLabel();

	BevelBorder bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED);
	BevelBorder bevelBorderRaised = new BevelBorder(BevelBorder.RAISED);
	EtchedBorder etchedBorderLowered = new EtchedBorder(EtchedBorder.LOWERED);
	FSJTable m_tableUserName = null;
	JPanel m_usernameTablePanel = null;
	JTextArea m_txtAreaFCPadding = null;
	JButton btnAdd = new JButton();
	MobileUsersModel m_mobileuserModel = null;
	/**
	 * Users from the data source as ISCSIUserInfo entries; replaced by each loadMobileUsersList
	 * call and read by the model, the selection check and the add action.
	 */
	Vector m_usersList = null;

	public AddMobileISCSIPanel() {
		setPanelDefault();

		int row = 0;
		lblSubTitle.setText(AddClientStr.AddMobileISCSIPanel_title);
		add(
				lblSubTitle,
				new GridBagConstraints(0, row++, GridBagConstraints.REMAINDER,
						1, 0.0, 0, GridBagConstraints.WEST,
						GridBagConstraints.HORIZONTAL,
						new Insets(8, 30, 0, 0), 0, 4)); // The height MUST be
															// greater than 0,
															// or no effect.
		lblSubTitle.setForeground(getInstructionColor()); // Attention: Should
															// put this statement
															// after lblSubtitle
															// has been added to
															// the panel.
		lblSubTitle.setFont(getInstructionFont());
		lblSubTitle.setOpaque(false);

		// The anonymous subclass fixes the padding inside the etched border at 6 pixels above and
		// 2 below, with none at the sides.
		JPanel panelOptions = new JPanel() {
			public Insets getInsets() {
				return new Insets(6, 0, 2, 0);
			}
		};

		panelOptions.setLayout(new GridBagLayout());
		panelOptions.setOpaque(true);
		panelOptions.setBorder(etchedBorderLowered);

		// Both weights are 1.0 with BOTH fill, so this box takes the spare space and the table
		// grows with the dialog.
		add(panelOptions, new GridBagConstraints(0, row++,
				GridBagConstraints.REMAINDER, 1, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(3, 30, 0, 30), 0, 0));

		// Mobile users list
		m_tableUserName = new FSJTable();
		m_tableUserName.setRowSelectionAllowed(true);
		m_tableUserName.setPreferredScrollableViewportSize(new Dimension(500,
				250));
		m_tableUserName.setSelectionBackground(ColorTable.getColor("paleblue"));
		m_tableUserName.setSelectionForeground(Color.black);
		ListSelectionModel rowSM = m_tableUserName.getSelectionModel();
		FSHeaderCellRenderer headerRenderer = null;
		TableColumnModel tcm = null;
		int col = 0;

		m_mobileuserModel = new MobileUsersModel();
		m_tableUserName.setModel(m_mobileuserModel);
		String iconName = "";

		// A single header renderer instance is shared by every column, and column 0 gets alignment
		// 0.
		headerRenderer = new FSHeaderCellRenderer(1);
		tcm = m_tableUserName.getColumnModel();
		col = 0;
		headerRenderer.setColumnAlignment(col, 0);

		for (int i = 0; i < m_mobileuserModel.getColumnCount(); i++) {
			tcm.getColumn(i).setHeaderRenderer(headerRenderer);
		}

		// Installs the border-trimming renderer on the single column; setColumnRenderer ignores
		// the call if column 0 does not exist.
		setColumnRenderer(0, new MobileUserTableCellRenderer(),
				m_tableUserName);

		m_usernameTablePanel = new JPanel();
		m_usernameTablePanel.setOpaque(false);
		m_usernameTablePanel.setLayout(new BorderLayout());
		m_usernameTablePanel.setBorder(bevelBorderLowered);
		m_usernameTablePanel.add(new FSJScrollPane(m_tableUserName),
				BorderLayout.CENTER);

		// The table panel spans three grid columns at row 0; the Add button sits at row 2 in the
		// first column, anchored east.
		panelOptions.add(m_usernameTablePanel, new GridBagConstraints(0, 0, 3,
				1, 1.0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.BOTH, new Insets(6, 20, 10, 20), 0, 0));

		btnAdd.setBorder(bevelBorderRaised);
		btnAdd.setText(AddClientStr.AddFCClientWWPN_text);
		// The first character of the mnemonic string becomes the button's Alt key.
		btnAdd.setMnemonic((int) AddClientStr.AddMobileSCSIPanel_Mnemonic_btnAdd
				.charAt(0));
		Util.setButtonFont(btnAdd);
		panelOptions.add(btnAdd,
				new GridBagConstraints(0, 2, 1, 1, 1, 0,
						GridBagConstraints.EAST, GridBagConstraints.NONE,
						new Insets(10, 20, 10, 20), 12, 6));
		// The button gets a MobileUserAction rather than this panel, so clicks run the add flow
		// and not the panel's own actionPerformed.
		MobileUserAction mobileuserAction = new MobileUserAction();
		btnAdd.addActionListener(mobileuserAction);

		ListSelectionModel mobileuserRowSM = m_tableUserName.getSelectionModel();
		mobileuserRowSM.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				// Ignore extra messages.
				if (e.getValueIsAdjusting())
					return;

				// Runs once per finished selection change, so Next follows the selection even when
				// a table reload clears it.
				updateNextBtn();
			}
		});

		m_usernameTablePanel.setVisible(true);

		// 3. Auth Description
		setTextAreaProperties(txtAreaAuthDesc,
				AddClientStr.textAreaMobileAuthDesc_text);
		// The description sits below the user box and the Click Next label below that, because row
		// keeps counting after panelOptions.
		add(
				txtAreaAuthDesc,
				new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0,
						GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
						new Insets(8, 30, 3, 50), 0, 6));

		// "Click Next" label
		lblClickNext.setText(WizardBaseStr.lblClickNext_text);
		add(lblClickNext, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0,
				GridBagConstraints.SOUTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(8, 30, 3, 0), 0, 6));
		lblClickNext.setForeground(getInfoColor()); // Attention: Should put
													// this statement after
													// lblClickNext has been
													// added to the panel.
		lblClickNext.setFont(getInstructionFont());

	}

	@Override
	public boolean hasHeader() {
		return true;
	}

	@Override
	public String getHeading() {
		return AddClientStr.lblHeadingAddMobileISCSIPanel_text;
	}

	@Override
	public String getSubHeading() {
		return "";
	}

	@Override
	public String getIconName() {
		return "";
	}

	@Override
	public void init(WizardController theController) {
		super.init(theController);
		m_dataSource = (AddClientDataSource) m_controller.getDataSource();
		// Always refresh the icon, because it depends on data source.
		lblSubTitle.setIcon(m_dataSource.getClientIcon());
	}

	// Will be called every time the panel is shown.
	public void refreshData(boolean bBackward) {
		// The list is reloaded on every visit, forward or back, so the table matches what the data
		// source returns now; the reload clears any selection, so Next is then re-evaluated and
		// starts disabled.
		super.refreshData(bBackward);
		loadMobileUsersList();
		updateNextBtn();
	}

	@Override
	public String getName() {
		return "AddMobileISCSIPanel";
	}

	@Override
	public String goBack() {
		return "SelClientTypePanel";
	}

	@Override
	public String goNext() {
		// null is returned instead of a page name when no valid row is selected or setClientInfo
		// reports failure.
		if (updateDataSource())
			return "AddClientPanel";
		else
			return null;
	}

	@Override
	public String getText4Back() {
		return WizardBaseStr.btnBack_text;
	}

	@Override
	public String getText4Next() {
		return WizardBaseStr.btnNext_text;
	}

	@Override
	public String getText4Final() {
		return WizardBaseStr.btnCancel_text;
	}

	private void setTextAreaProperties(JTextArea txtArea, String strText) {
		WizardUtil.setTextAreaProperties(txtArea, strText,
				getInstructionFont(), getInstructionColor());
	}

	private void initJComponent(JComponent component) {
		component.setOpaque(false);
		component.setForeground(getInfoColor());
		component.setFont(getInfoFont());
	}

	private void updateNextBtn() {
		boolean enable = true;

		// Next is enabled only when a row is selected; getSelectedRow gives -1 when none is.
		enable = m_tableUserName.getSelectedRow() >= 0;

		m_controller.getWizardDialog().enableNext(enable);

	}

	/**
	 * Rechecks the Next button for any action event delivered to the panel.
	 */
	public void actionPerformed(ActionEvent e) {
		updateNextBtn();
	}

	class MobileUserAction implements ActionListener {
		public void actionPerformed(ActionEvent event) {
			Object object = event.getSource();
			// Only events whose source is btnAdd start the add flow; any other source is ignored.
			if (object == btnAdd) {
				addMobileUserActionPerformed(event);
			}
		}
	}

	private void loadMobileUsersList() {

		// The returned vector may be null or empty, which reload treats as no rows.
		m_usersList = m_dataSource.getAvailableISCSIUsers(
				m_controller.getWizardDialog(), true);
		m_mobileuserModel.reload();
	}

	class MobileUsersModel extends AbstractTableModel {

		Vector content = new Vector();

		public MobileUsersModel() {
		}

		/**
		 * Rebuilds every row from m_usersList, so it must follow any change to that vector; the
		 * whole-table change event also clears the JTable's selection.
		 */
		public void reload() {
			content.removeAllElements();
			// The change event is still fired when there are no users, so the table drops any rows
			// left from an earlier load.
			if (m_usersList == null || m_usersList.size() == 0) {
				this.fireTableChanged(new TableModelEvent(this));
				return;
			}
			
			int i;			
			for (i = 0; i < m_usersList.size(); i++) {
				ISCSIUserInfo mobileuser = (ISCSIUserInfo) m_usersList
						.elementAt(i);
				// Each row is an Object array sized to the column count; only slot 0, the user
				// name, is filled.
				Object[] detail = new Object[getColumnCount()];

				int j = 0;
				detail[j++] = mobileuser.m_name;				
				content.add(detail);
			}

			// notify JTable a data change takes place
			this.fireTableChanged(new TableModelEvent(this));
		}

		public String getColumnName(int col) {
			return columnName[col];
		}

		public int getColumnCount() {
			return columnName.length;
		}

		public int getRowCount() {
			return (content == null) ? 0 : content.size();
		}

		public Object getValueAt(int row, int col) {
			Object[] detail = (Object[]) content.elementAt(row);
			return detail[col];
		}

		public void setValueAt(Object value, int row, int col) {
			Object[] detail = (Object[]) content.elementAt(row);
			detail[col] = value;
		}

		public boolean isCellEditable(int row, int col) {
			return false;
		}

		/**
		 * The column type comes from the value in the first row, here the String user name.
		 */
		public Class getColumnClass(int c) {
			return getValueAt(0, c).getClass();
		}

	}

	boolean updateDataSource() {

		// A missing selection is rejected before any user name is read.
		int user_index = m_tableUserName.getSelectedRow();
		if (user_index < 0 || user_index > m_usersList.size())
			return false;

		// Column 0 holds ISCSIUserInfo.m_name, which is a String, so the cast holds.
		String mobileUser = (String) m_mobileuserModel.getValueAt(user_index,
				0);
		// The user name is recorded as the iSCSI user and also passed to setClientInfo; the result
		// of that call decides whether goNext moves on.
		m_dataSource.setISCSIUser(mobileUser);
		return m_dataSource.setClientInfo(m_controller.getWizardDialog(),
				mobileUser, false, "");

	}

	void addMobileUserActionPerformed(ActionEvent event) {
		// A null result means no user was added, and the table is left unchanged.
		String strName = m_dataSource.addISCSIUser(
				m_controller.getWizardDialog(), m_usersList);
		if (strName != null) {

			// Reload from controller and fill into the table.
			m_mobileuserModel.reload();
			// Select the newly added user.
			m_tableUserName.setRowSelectionInterval(m_usersList.size() - 1,
					m_usersList.size() - 1);
		}
	}

	class MobileUserTableCellRenderer extends DefaultTableCellRenderer {
		public MobileUserTableCellRenderer() {
		}

		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			Component c = super.getTableCellRendererComponent(table, value,
					isSelected, hasFocus, row, column);
			JLabel l = (JLabel) c;

			// Replacing the border chosen by the default renderer leaves every cell with only a
			// 1-pixel empty border and no focus outline.
			l.setBorder(new EmptyBorder(new Insets(1,1,1,1)));
			return c;
		}
	}

	public void setColumnRenderer(int nCol, TableCellRenderer cellRenderer,
			JTable table) {
		// Silently ignores a column index outside the model's range, as well as a missing column
		// model or column.
		if (nCol < 0 || nCol >= table.getModel().getColumnCount())
			return;

		TableColumnModel tcm = table.getColumnModel();
		if (tcm == null) {
			return;
		}

		TableColumn tc = tcm.getColumn(nCol);
		if (tc == null)
			return;

		tc.setCellRenderer(cellRenderer);
	}
}
