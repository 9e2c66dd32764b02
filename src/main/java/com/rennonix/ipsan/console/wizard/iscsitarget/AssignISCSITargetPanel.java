/*
 * Final page of the iSCSI target assignment wizard: it shows the SAN client's name and a table of
 * the targets the data source marks as selected, then saves the assignment when the user presses
 * Next, labeled Finish. init binds the page to the controller's ISCSIAssignTargetDataSource and
 * fills in the client name. refreshData reloads the table from getSelectedISCSITargetsInfo. goNext
 * calls saveDataSource and reports a nonzero result in an error dialog. goBack leads to
 * "SelISCSITargetPanel".
 */
package com.rennonix.ipsan.console.wizard.iscsitarget;

import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.xmlconfig.XSANClient;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

public class AssignISCSITargetPanel extends ActionPanel {

	JLabel lblSubTitle = new JLabel();
	JLabel lblClickNext = new JLabel();
	DataTable tableISCSITargets = null;
	ISCSIAssignTargetDataSource m_ISCSIAssignTargetDataSource = null;

	JLabel lblSANClientNameTag = new JLabel();
	JLabel lblSANClientName = new JLabel();

	public AssignISCSITargetPanel() {
		setPanelDefault();

		// current grid row
		int row = 0;

		lblSubTitle.setText(ISCSITargetStr.lblSubTitleAssignTarget_text);
		add(lblSubTitle,
				new GridBagConstraints(0, row++, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
						new Insets(8, 30, 0, 0), 0, 8));
		lblSubTitle.setForeground(getInstructionColor());
		lblSubTitle.setFont(getInstructionFont());

		lblSANClientNameTag.setText(CommonWizardStr.lblSANClientNameTag_text);
		add(lblSANClientNameTag,
				new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 30, 0, 0),
						0, 0));
		lblSANClientNameTag.setForeground(getTagColor());
		lblSANClientNameTag.setFont(getTagFont());

		lblSANClientName.setForeground(getInfoColor());
		lblSANClientName.setFont(getInfoFont());
		add(lblSANClientName,
				new GridBagConstraints(1, row++, 4, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0),
						0, 0));

		DataTableColumns columnsISCSITarget = new DataTableColumns();
		// The column order name, ID (Integer), access must match the three-element rows built by
		// getSelectedISCSITargetsInfo; getAvailISCSITargets rows carry an extra leading Boolean,
		// so they do not fit this table.
		columnsISCSITarget.addColumn(ISCSITargetStr.ISCSITargetColumn_ISCSITargetName, String.class, 0, 145, 145);
		columnsISCSITarget.addColumn(ISCSITargetStr.ISCSITargetColumn_ISCSITargetID, Integer.class, 0, 15, 15);
		columnsISCSITarget.addColumn(ISCSITargetStr.ISCSITargetColumn_ISCSITargetAccess, String.class, 0, 75, 75);

		columnsISCSITarget.setVisibleColumns(3); // total 3 columns
		DataTableInfo tableInfoISCSITargets = new DataTableInfo(new Dimension(512, 118), 4, 0, columnsISCSITarget,
				0);
		tableISCSITargets = new DataTable(tableInfoISCSITargets);
		tableISCSITargets.setBorder(bevelBorderLowered);

		// add panel with scroll bars
		JScrollPane spaneSANDev = new JScrollPane(tableISCSITargets);
		add(spaneSANDev, new GridBagConstraints(0, row++, 2, 1, 0.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(2,
				30, 0, 30), 440, 0));

		tableISCSITargets.setShowVerticalLines(false);
		tableISCSITargets.setShowHorizontalLines(false);
		tableISCSITargets.setGridColor(tableISCSITargets.getBackground());

		lblClickNext.setText(ISCSITargetStr.lblClickNextAssignTarget_text);
		add(lblClickNext, new GridBagConstraints(0, row++, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8,
				30, 4, 0), 0, 0));
		lblClickNext.setForeground(getInstructionColor());
		lblClickNext.setFont(getInstructionFont());
	}

	public boolean hasHeader() {
		return true;
	}

	public String getHeading() {
		return ISCSITargetStr.lblHeadingAssignTarget_text;
	}

	public String getSubHeading() {
		return ISCSITargetStr.lblSubHeadingAssignTarget_text;
	}

	public String getIconName() {
		return "AssignSANCliRes.gif";
	}

	/**
	 * super.init runs before m_controller is read. The cast throws ClassCastException if the
	 * controller holds any other data source type.
	 */
	public void init(WizardController theController) {
		super.init(theController);

		// link to the passed in data source
		m_ISCSIAssignTargetDataSource = (ISCSIAssignTargetDataSource) m_controller.getDataSource();

		// init the client
		lblSANClientNameTag.setIcon(WizardUtil.getWizardIcon("tree_san_client.gif"));
		XSANClient xclient = m_ISCSIAssignTargetDataSource.getXSANClient();
		// With no client, the name label stays empty and only the tag with its icon is shown.
		if (xclient != null) {
			lblSANClientName.setText(xclient.getName());
		}
	}

	/**
	 * bBackward is not used; whichever way the page is reached, the table is rebuilt from the
	 * selection flags as they stand now.
	 */
	public void refreshData(boolean bBackward) {
		tableISCSITargets.initDataTable(m_ISCSIAssignTargetDataSource.getSelectedISCSITargetsInfo());
	}

	public String getName() {
		return "AssignISCSITargetPanel";
	}

	public String goBack() {
		return "SelISCSITargetPanel";
	}

	/**
	 * saveDataSource returns 0 on success; any other code, such as 3 when the bridge transaction
	 * cannot begin, brings up the error dialog. An empty page name is returned either way.
	 */
	public String goNext() {
		if (m_ISCSIAssignTargetDataSource.saveDataSource() != 0) {
			JOptionPane.showMessageDialog(m_controller.getWizardDialog(), ISCSITargetStr.AssignISCSITarget_Error_text,
					m_controller.getWizardDialog().getTitle(), JOptionPane.ERROR_MESSAGE);
		}
		return "";
	}

	public String getText4Back() {
		return WizardBaseStr.btnBack_text;
	}

	/**
	 * The Next button reads Finish because pressing it is what commits the assignment.
	 */
	public String getText4Next() {
		return WizardBaseStr.btnFinish_text;
	}

	public String getText4Final() {
		return WizardBaseStr.btnCancel_text;
	}

}
