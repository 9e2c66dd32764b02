/*
 * A wizard page that lists SAN bridge servers in a one-column table, with an Add button that opens
 * the console's bridge login and reloads the list. init takes the SBOptionDataSource from the
 * controller and fills the table. goNext passes the selected row to setSelectedSANBridge and moves
 * to the next panel only when that returns 0; otherwise it shows the data source's error. The cell
 * renderer calls back into getServerIcon, which asks Global.currentGuiSANBridge whether a
 * logged-on bridge with that name exists. When isWizard is false, the page leaves out the
 * click-next label and the Add button does not touch the Next button.
 */
package com.rennonix.ipsan.console.wizard.sboption;

import com.rennonix.ipsan.console.chart.ColorTable;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.iface.IConsoleFrame;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.xmlconfig.ISANBridge;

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

public class SelSANBridgeServerPanel extends ActionPanel {
	/*****************
	 * UI Components *
	 *****************/
	JLabel lblSubTitle = new JLabel();
	JLabel lblClickNext = new JLabel();
	JButton btnAdd = new JButton();
	DataTable tableBridges = null;

	/************
	 * Members  *
	 ************/
	SBOptionDataSource m_SANDataSource = null;
	/**
	 * goBack and goNext return these names, so they must match the names of the neighbouring
	 * wizard panels; setPrevPanel and setNextPanel replace them.
	 */
	String m_strPrevPanel = "EnableSBOptionWelcomePanel";
	String m_strNextPanel = "AddServerPanel";
	boolean m_isWizard = true;

	/**
	 * Loaded on first render and then reused for every cell.
	 */
	ImageIcon m_iconLogin = null;
	ImageIcon m_iconLogout = null;

	public SelSANBridgeServerPanel() {
		this(true, null);
	}

	/**
	 * The data source given here is replaced in init by the controller's data source.
	 */
	public SelSANBridgeServerPanel(
			boolean isWizard,
			SBOptionDataSource    dataSource) {
		m_isWizard = isWizard;
		if (dataSource != null)
			m_SANDataSource = dataSource;

		//**** Draw the screen ****
		int nY = 0;
		setPanelDefault();

		// Line 1: lblSubTitle
		lblSubTitle.setText(SANBridgeWizardStr.lblSubTitleGetTarget_text);
		add(lblSubTitle, new GridBagConstraints(0, nY++, 4, 1, 1.0, 0.0,
												GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
												new Insets(8, 30, 0, 0), 0, 8));
		lblSubTitle.setForeground(getInstructionColor());
		lblSubTitle.setFont(getInstructionFont());

		// Line 2: tableBridges
		DataTableColumns dtColumns = new DataTableColumns();
		dtColumns.addColumn(CommonWizardStr.BridgeColumn_BridgeName, String.class, 0, 184, 184);
		DataTableInfo dataTableInfo = new DataTableInfo(new java.awt.Dimension(512, 118),
				4,
				1,
				dtColumns,
				0);
		tableBridges = new DataTable(dataTableInfo);
		tableBridges.setBorder(bevelBorderLowered);
		add(new JScrollPane(tableBridges), new GridBagConstraints(0, nY,
															3, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
															new Insets(4, 30, 0, 4), 0, 0));
		tableBridges.setRowHeight(19);
		// The renderer holds this panel so it can ask for the icon of each row.
		tableBridges.setColumnRenderer(tableBridges.getColumnIndex(CommonWizardStr.BridgeColumn_BridgeName),
				new ServerTableCellRenderer(this));

		// Line 2: Add button
		btnAdd.setText(SANBridgeWizardStr.btnAddServer_text);
		add(btnAdd,
			new GridBagConstraints(
					3, nY++, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST,
					GridBagConstraints.NONE, new Insets(4, 4, 0, 30), 6, 2));

		if (m_isWizard) {
			// Line 3: lblClickNext
			lblClickNext.setText(WizardBaseStr.lblClickNext_text);
			add(lblClickNext, new GridBagConstraints(0, nY++, 4, 1, 0.0, 0.0,
													 GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
													 new Insets(8, 30, 0, 0), 0, 4));
			lblClickNext.setForeground(getInstructionColor());
			lblClickNext.setFont(getInstructionFont());
		}

		//**** Add listeners ****
		AddAction addAction = new AddAction();
		btnAdd.addActionListener(addAction);
	}

	public boolean hasHeader() {
		return true;
	}

	public String getHeading() {
		return SANBridgeWizardStr.lblHeadingGetTarget_text;
	}

	public String getSubHeading() {
		return SANBridgeWizardStr.lblSubHeadingGetTarget_text;
	}

	public String getIconName() {
		return null;
	}

	/**
	 * The controller's data source must be an SBOptionDataSource, or the cast fails; the table is
	 * filled only after it is set.
	 */
	public void init(WizardController controller) {
		super.init(controller);

		m_SANDataSource = (SBOptionDataSource) m_controller.getDataSource();

		updateServerList();
	}

	public void updateServerList() {
		// A null list leaves the table unchanged; a negative default row is clamped to 0 before
		// selecting.
		Vector bridgeList = m_SANDataSource.getAvailSANBridges();
		if (bridgeList != null) {
			tableBridges.initDataTable(bridgeList);
			if (bridgeList.size() > 0) {
				int selectedRow = m_SANDataSource.getDefaultSANBridge();
				if (selectedRow < 0)
					selectedRow = 0;
				tableBridges.setRowSelectionInterval(selectedRow, selectedRow);
			}
		}
	}

	public void refreshData(boolean isNext) {
		super.refreshData(isNext);
		// Next is enabled only while the table has rows.
		m_controller.getWizardDialog().enableNext(tableBridges.getRowCount() > 0);
	}

	public String getName() {
		return "SelSANBridgeServerPanel";
	}

	public String goBack() {
		return m_strPrevPanel;
	}

	public String goNext() {
		// Returning null keeps the wizard on this page.
		if (tableBridges.getRowCount() <= 0)
			return null;
		int tgSel = tableBridges.getSelectedRow();

		int iRet = m_SANDataSource.setSelectedSANBridge(tgSel);
		if (iRet != 0) {
			String errorMsg = "";

			// Display error message since user has selected already
			String strErrorMsg = m_SANDataSource.getLastErrorMessage();
			// The message is shown only when it is non-empty; the page stays either way.
			if (strErrorMsg.length() > 0) {
				JOptionPane.showMessageDialog(m_controller.getWizardDialog(),
											  strErrorMsg,
											  m_controller.getWizardDialog().getTitle(),
											  JOptionPane.ERROR_MESSAGE);
			}

			return null;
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
		// The final button on this page is labelled Cancel.
		return WizardBaseStr.btnCancel_text;
	}

	public void setFocusToNextComponent() {
		btnAdd.requestFocus();
	}

	public void setNextPanel(String nextPanel) {
		m_strNextPanel = nextPanel;
	}

	public void setPrevPanel(String prevPanel) {
		m_strPrevPanel = prevPanel;
	}

	/**
	 * The local server always gets the logged-in icon; any other server gets it only when the
	 * current bridge finds a logged-on bridge by that name, and the logged-out icon when there is
	 * no current bridge.
	 */
	ImageIcon getServerIcon(String serverName, boolean isLocalHost) {
		ImageIcon serverIcon = null;

		if (m_iconLogin == null)
			m_iconLogin = Gallery.getImageIcon("tree_server_logged_in.gif");

		if (m_iconLogout == null)
			m_iconLogout = Gallery.getImageIcon("tree_server_logged_out.gif");

		if (isLocalHost)
			serverIcon = m_iconLogin;
		else if (Global.currentGuiSANBridge != null) {
			Object patnerSANBridge =
					((ISANBridge) Global.currentGuiSANBridge).findLoggedOnBridge(serverName,
																				 false,
																				 true);
			if (patnerSANBridge == null)
				serverIcon = m_iconLogout;
			else
				serverIcon = m_iconLogin;
		} else
			serverIcon = m_iconLogout;

		return serverIcon;
	}

	/***********
	 *Renderer * 
	 ***********/
	static class ServerTableCellRenderer extends DefaultTableCellRenderer {

		private final SelSANBridgeServerPanel panel;

		public ServerTableCellRenderer(SelSANBridgeServerPanel panel) {
			this.panel = panel;
		}

		@Override
		public Component getTableCellRendererComponent(JTable table,
													   Object value, boolean isSelected, boolean hasFocus,
													   int row, int column) {

			Component component =
					super.getTableCellRendererComponent(table,
														value, isSelected, hasFocus, row, column);
			JLabel label = (JLabel) component;
			// The column is declared as String, so the value is cast directly.
			String serverName = (String) value;

			boolean isLocalHost = false;
			// The local server is recognised only by its name ending in the local-server suffix,
			// and is drawn in navy.
			if (serverName.endsWith(CommonWizardStr.LocalServer_text)) {
				label.setForeground(ColorTable.getColor("navy"));
				isLocalHost = true;
			} else
				label.setForeground(Color.black);

			ImageIcon serverIcon = panel.getServerIcon(serverName, isLocalHost);

			label.setBorder(new EmptyBorder(new Insets(1, 10, 1, 1)));
			int margin = 0;
			if (serverIcon != null) {
				margin = serverIcon.getIconWidth();
			}
			// The gap is 44 minus the icon width, so icon plus gap always take 44 pixels; for
			// example a 16-pixel icon gets a 28 gap, and no icon gets 44, which keeps the names
			// aligned.
			label.setIconTextGap(24 - margin + 20);
			label.setIcon(serverIcon);
			return component;
		}
	}

	/**************
	 * Actions    *
	 **************/

	class AddAction implements ActionListener {
		/**
		 * Opens the login with a null argument, then reloads the list and selects the row that the
		 * refresh returns; a negative result leaves the table as it was.
		 */
		public void actionPerformed(ActionEvent evt) {
			if (evt.getSource() == btnAdd) {
				// Bring the login dialog to raise the SANBridge server
				Object parent = Global.frame;
				((IConsoleFrame) parent).loginToBridge(null);

				// Update the list of servers
				int selectedRow = m_SANDataSource.updateSANBridgeList();
				if (selectedRow >= 0) {
					Vector bridgeList = m_SANDataSource.getAvailSANBridges();
					if (bridgeList != null) {
						tableBridges.initDataTable(bridgeList);
						// A row is selected only when the list is not empty.
						if (bridgeList.size() > 0)
							tableBridges.setRowSelectionInterval(selectedRow, selectedRow);
					}
				}
				// Outside wizard mode there is no Next button to update.
				if (m_isWizard)
					m_controller.getWizardDialog().enableNext(tableBridges.getRowCount() > 0);
			}
		}
	}
}
