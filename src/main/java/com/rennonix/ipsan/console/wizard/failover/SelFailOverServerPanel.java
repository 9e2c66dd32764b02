/*
 * Lets the user pick the secondary failover server from a one-column table of bridges that the
 * wizard's SANFailOverDataSource supplies. init fills the table and selects its first row.
 * refreshData and the Add Server button enable Next only while the table has rows. The button has
 * the console frame log in to a bridge, then reloads the list and selects the index the data
 * source reports. goNext hands the selected row and the mutual flag to the data source, and it
 * returns the virtual IP panel only after validation and the secondary's failover check pass.
 */
package com.rennonix.ipsan.console.wizard.failover;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.help.SupportContextHelp;
import com.rennonix.ipsan.console.iface.IConsoleFrame;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.xmlconfig.XSANBridge;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class SelFailOverServerPanel extends ActionPanel implements SupportContextHelp {
	JLabel lblSubTitle = new JLabel(),
		   lblClickNext = new JLabel();
	JButton btnLogin = new JButton();
	JCheckBox chkBoxMutual = new JCheckBox();
	JTextArea txtAreaDeviceWarning = new JTextArea();

    DataTable tableBridges = null;

	/**
	 * Assigned in init and null before it; refreshData checks for null, but goNext and LoginAction
	 * use it directly, so init must run first.
	 */
	SANFailOverDataSource m_SANDataSource = null;

	public SelFailOverServerPanel() {
		setPanelDefault();

		int row = 0;

		lblSubTitle.setText(FailOverWizardStr.lblSubTitleGetSecondary_text);
		add(lblSubTitle,
			new GridBagConstraints(0, row++, 4, 1, 1, 0, GridBagConstraints.WEST,
								GridBagConstraints.HORIZONTAL, new Insets(8, 30, 0, 0), 0, 8));
		lblSubTitle.setForeground(getInstructionColor());
		lblSubTitle.setFont(getInstructionFont());

	    DataTableColumns columnsBridge = new DataTableColumns();
		columnsBridge.addColumn(FailOverWizardStr.BridgeColumn_BridgeName, String.class, 0, 184, 184);
	    DataTableInfo     tableInfoBridges = new DataTableInfo(new Dimension(512, 118), 4, 1, columnsBridge, 0);

	    tableBridges = new DataTable(tableInfoBridges);
        tableBridges.setBorder(bevelBorderLowered);
        JScrollPane spaneBridges = new JScrollPane(tableBridges);
		add(spaneBridges, new GridBagConstraints(0, row, 3, 2, 1.0, 1.0, GridBagConstraints.WEST,
								GridBagConstraints.BOTH, new Insets(4, 30, 0, 30), 0, 0));

		// The Add Server button is hidden when Global.showGuiGroup is set.
		btnLogin.setVisible(!Global.showGuiGroup);
		btnLogin.setText(FailOverWizardStr.btnAddServer_text);
		add(btnLogin,
			new GridBagConstraints(3, row++, 1, 1, 0, 0, GridBagConstraints.WEST,
							   	   GridBagConstraints.NONE, new Insets(4, 0, 0, 30), 8, 6));
		// The table spans two grid rows starting at row 1, so row moves from 2 to 3 here and the
		// check box lands below the table rather than beside its second row.
		row++;

		chkBoxMutual.setText(FailOverWizardStr.chkBoxMutual_text);
		add(chkBoxMutual,
			new GridBagConstraints(0, row++, 1, 1, 0, 0, GridBagConstraints.WEST,
								GridBagConstraints.HORIZONTAL, new Insets(8, 30, 0, 0), 0, 4));
		// The check box is selected but hidden, so by default goNext passes true as the mutual
		// flag.
		chkBoxMutual.setSelected(true);
		chkBoxMutual.setSelected(true);
		chkBoxMutual.setVisible(false);

		lblClickNext.setText(WizardBaseStr.lblClickNext_text);
		add(lblClickNext,
			new GridBagConstraints(0, row++, 4, 1, 0, 0, GridBagConstraints.WEST,
								GridBagConstraints.HORIZONTAL, new Insets(8, 30, 0, 0), 0, 4));
		lblClickNext.setForeground(getInstructionColor());
		lblClickNext.setFont(getInstructionFont());

		LoginAction loginAction = new LoginAction();

		btnLogin.addActionListener(loginAction);
	}

	public boolean hasHeader() { return true; }
	public String getHeading() { return FailOverWizardStr.lblHeadingGetSecondary_text; }
	public String getSubHeading() { return FailOverWizardStr.lblSubHeadingGetSecondary_text; }
	public String getIconName() { return "GetFailOverServer.gif"; }

	public void init(WizardController theController) {
		super.init(theController);
		m_SANDataSource = (SANFailOverDataSource)m_controller.getDataSource();

		// A null list leaves the table as it was; an empty list loads no rows and selects nothing.
		Vector  tableRows = m_SANDataSource.getAvailSANBridges();

		if (tableRows != null) {
			tableBridges.initDataTable(tableRows);

			if (tableRows.size() > 0) {
				tableBridges.setRowSelectionInterval(0, 0);
			}
		}
	}

	public void refreshData(boolean bBackward) {
		super.refreshData(bBackward);

		// Action checking is turned off only when returning to this panel and only once init has
		// set the data source.
		if (bBackward && m_SANDataSource != null) {
			m_SANDataSource.turnOffActionChecking();
		}
		m_controller.getWizardDialog().enableNext(tableBridges.getRowCount() > 0);
	}

	public String getName() { return "SelFailOverServerPanel"; }
	public String goBack() { return "FailOverSetupWelcomePanel"; }

	public String goNext() {
		if (tableBridges.getRowCount() <= 0) {
			return null;    // no bridge to select.
		}

		boolean bMutual = chkBoxMutual.isSelected();
		// A nonzero result means the data source rejected the selection.
		int ret = m_SANDataSource.setSelectedSANBridge(tableBridges.getSelectedRow(), bMutual, m_controller.getWizardDialog());

		if (ret != 0) {
			String errMsg = "";

			errMsg = m_SANDataSource.getValidationErrorMessage();

			// An empty validation message leaves the panel without a dialog, but goNext still
			// returns null.
			if (errMsg.length() > 0) {
				JOptionPane.showMessageDialog(m_controller.getWizardDialog(), errMsg, m_controller.getWizardDialog().getTitle(), JOptionPane.ERROR_MESSAGE);
			}

			return null;
		}

		XSANBridge secondaryBridge = m_SANDataSource.getSecondarySANBridge();
		// The failover-setting check is skipped when the bridge carries no GuiSANBridge user
		// object.
		GuiSANBridge guisbSecondary = (GuiSANBridge)secondaryBridge.getUserObject();

		if (guisbSecondary != null && !guisbSecondary.checkFailoverSetting()) {
			return null;
	 	}

		// The secondary setup is initialized only after both checks pass, right before moving on.
		m_SANDataSource.initializeSecondarySetup(m_controller.getWizardDialog());

		return "GetFailOverVirtualIPPanel";
	}

	public String getText4Back() { return WizardBaseStr.btnBack_text; }
	public String getText4Next() { return WizardBaseStr.btnNext_text; }
	public String getText4Final() { return WizardBaseStr.btnCancel_text; }

	/**
	 * Handles the Add Server button: it logs in, then repopulates the table from the data source.
	 */
	class LoginAction implements ActionListener {
		public void  actionPerformed(ActionEvent event) {
			Object  object = event.getSource();

			if (object == btnLogin) {
				((IConsoleFrame)Global.frame).loginToBridge(null);

				// A negative index skips the table reload, but Next is still re-evaluated from the
				// current row count below.
				int nIndex = m_SANDataSource.updateSANBridgeList();

				if (nIndex >= 0) {
					Vector  tableRows = m_SANDataSource.getAvailSANBridges();

					if (tableRows != null) {
						tableBridges.initDataTable(tableRows);

						if (tableRows.size() > 0) {
							// The new selection is the index that updateSANBridgeList returned,
							// not the first row.
							tableBridges.setRowSelectionInterval(nIndex, nIndex);
						}
					}
				}

				m_controller.getWizardDialog().enableNext(tableBridges.getRowCount() > 0);
			}
		}
	}

	public void setFocusToNextComponent() {
		btnLogin.requestFocus();
	}

	public String contextHelpURL() {
        return Global.contextSensitiveHelpDirectory+"/"+Global.vtlHelpFile+ "#8111113";
    }
}
