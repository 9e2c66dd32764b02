/*
 * Wizard page that picks the SAN bridge for one group member, and is shown again for the next
 * member until members A and B both exist. On forward entry, refreshData reloads the bridge list
 * from the shared GroupDataSource, and Next is enabled only when the list has rows. The login
 * button logs in to another bridge and reloads the list. goNext checks the selected bridge, makes
 * its name match the member hostname from the data source, records it, and routes to this page or
 * the final panel. init must run first, because every other method reads m_GroupDataSource.
 */
package com.rennonix.ipsan.console.wizard.creategroup;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.iface.IConsoleFrame;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.widget.FSJTextArea;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.console.xmlnode.XmlNodeStr;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

public class SelGroupMemberPanel extends ActionPanel {
    FSJTextArea txtSubTitle = new FSJTextArea();
    JButton btnLogin = new JButton();
    /**
     * Single-column table of bridge names; goNext passes its selected row index straight to
     * getSelectedBridge, so rows must stay in the order of getNameList.
     */
    DataTable tableBridges = null;
    GroupDataSource m_GroupDataSource = null;

    /**
     * constructor
     */
    public SelGroupMemberPanel() {
        setPanelDefault();
        int row = 0;
        WizardUtil.setTextAreaProperties(txtSubTitle, "", getInstructionFont(), getInfoColor());
        add(txtSubTitle, new GridBagConstraints(0, row++, 4, 1, 1.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
            new Insets(8, 30, 0, 30), 0, 8));

        DataTableColumns columnsBridge = new DataTableColumns();
        columnsBridge.addColumn(GroupWizardStr.BridgeColumn_BridgeName, String.class, 0, 184, 184);
        DataTableInfo tableInfoBridges = new DataTableInfo(
            new Dimension(512, 118), 4, 1, columnsBridge, 0);
        tableBridges = new DataTable(tableInfoBridges);
        tableBridges.setBorder(bevelBorderLowered);
        JScrollPane spaneBridges = new JScrollPane(tableBridges);
        // The table spans columns 0 to 2 and two grid rows with full weight, so it takes the free
        // space; the login button sits in column 3 beside its first row.
        add(spaneBridges, new GridBagConstraints(0, row, 3, 2, 1.0, 1.0,
            GridBagConstraints.WEST, GridBagConstraints.BOTH,
            new Insets(4, 30, 10, 4), 0 ,0));

        btnLogin.setText(GroupWizardStr.btnAddServer_text);
        add(btnLogin, new GridBagConstraints(3, row++, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(4, 4, 0, 30), 8, 6));
        LoginAction loginAction = new LoginAction();
        btnLogin.addActionListener(loginAction);
    }
	/**.
	 *
	 * @return true
	 */
    public boolean hasHeader() {
	return true;
    }
	/**.
	 *
	 * @return heading of this panel
	 */
    public String getHeading() {
        return GroupWizardStr.lblHeadingGetMember_text;
    }

	/**.
	 *
	 * @return sub-heading of this panel
	 */
    public String getSubHeading() {
	return GroupWizardStr.lblSubHeadingGetMember_text;
    }
	/**.
	 *
	 * @return icon name of this panel
	 */
    public String getIconName() {
	return "GetFailOverServer.gif";
    }
    /**.
     * initialize this panel
     * @param theController a WizardController
     */
    public void init(WizardController theController) {
        super.init(theController);
        // The controller's data source must be a GroupDataSource, or this cast fails.
        m_GroupDataSource = (GroupDataSource) m_controller.getDataSource();
    }
    /**.
     * refresh data displayed on this panel
     * @param bBackward go backward?
     */
    public void refreshData(boolean bBackward) {
        super.refreshData(bBackward);
        // The sub-title is rebuilt on every entry because the same page serves each member in
        // turn, and each has a different name.
        txtSubTitle.setText(Util.formatMessage(GroupWizardStr.lblSubTitleGetMember_text, m_GroupDataSource.getCurrentMemberName(), "\t"));
        // The list is reloaded only when moving forward; coming back keeps the current rows and
        // selection.
        if (!bBackward) {
		refreshSANBridges();
	}
	// Once member A has been recorded, Back is disabled while this page is shown.
	if (m_GroupDataSource.hasMemberA()) {
	    m_controller.getWizardDialog().enableBack(false);
	}
	m_controller.getWizardDialog().enableNext(tableBridges.getRowCount() > 0);
    }
    private void refreshSANBridges() {
        // After reloading, the first row is selected so that goNext has a selection to read; a
        // null list leaves the table unchanged.
        m_GroupDataSource.loadBridges();
        Vector tableRows = m_GroupDataSource.getNameList();
        if (tableRows != null) {
            tableBridges.initDataTable(tableRows);
            if (tableRows.size() > 0) {
                tableBridges.setRowSelectionInterval(0, 0);
            }
        }
    }
	/**.
	 *
	 * @return name of this panel
	 */
    public String getName() {
	return "SelGroupMemberPanel";
    }
	/**.
	 *
	 * @return name of panel to go back
	 */
    public String goBack() {
	// With no member A yet, Back leads to the welcome or group-name page; with A but no B, it
	// stays on this page; otherwise it returns null.
	if (!m_GroupDataSource.hasMemberA()) {
	    if (m_GroupDataSource.skipGroupNamePanel()) {
	        return "GroupSetupWelcomePanel";
	    }
	    return "InputGroupNamePanel";
	}
	if (!m_GroupDataSource.hasMemberB()) {
	    return "SelGroupMemberPanel";
	}
	return null;
    }
	/**.
	 *
	 * @return name of panel to go next
	 */
    public String goNext() {
	if (tableBridges.getRowCount() <= 0) {
	    return null;
	}
	GuiSANBridge guisb = m_GroupDataSource.getSelectedBridge(tableBridges.getSelectedRow());
	if (guisb == null) {
	    return null;
	}
	// The login state is checked again after connect, because connect can leave the bridge logged
	// out; the user then stays on this page.
	if (!guisb.isLoggedIn()) {
	    guisb.connect();
	}
	if (!guisb.isLoggedIn()) {
	    return null;
	}
	if (guisb.xsb.hasFailoverSetup()) {
	    JOptionPane.showMessageDialog(m_controller.getWizardDialog(), GroupWizardStr.IsInFailoverSetting_text,
		    m_controller.getWizardDialog().getTitle(), JOptionPane.ERROR_MESSAGE);
	    return null;
	}
	// An empty group string means the bridge belongs to no group; a bridge already in this
	// wizard's group is also accepted.
	if (guisb.xsb.getGroup().length() > 0) {
	    if (!m_GroupDataSource.getGroup().equals(guisb.xsb.getGroup())) {
    	        JOptionPane.showMessageDialog(m_controller.getWizardDialog(), GroupWizardStr.BelongToAnotherGroup_text,
		    m_controller.getWizardDialog().getTitle(), JOptionPane.ERROR_MESSAGE);
	        return null;
	    }
	}
	String hostname = m_GroupDataSource.getCurrentMemberName();
	int ret = 0;
	// If the bridge name already equals the expected member hostname, only the group is set and
	// saved; a nonzero save code is shown in an ErrorMessageDialog.
	if (guisb.xsb.getName().equals(hostname)) {
	    guisb.xsb.setGroup(m_GroupDataSource.getGroup());
	    ret = GuiUtil.saveServerConfiguration(guisb, true, false,Global.findTopMostActiveWindow(), null);
	    if (ret != 0) {
		new ErrorMessageDialog(Global.frame, XmlNodeStr.GuiSANBridge_title, ret);
		return null;
	    }
	} else {
	    // Otherwise the user is asked to rename the bridge; 0 is YES_OPTION, so No or closing the
	    // dialog keeps the user on this page.
	    ret = JOptionPane.showConfirmDialog(m_controller.getWizardDialog(),
		Util.formatMessage(GroupWizardStr.ConfirmToChangeHostname_text, hostname, "\t"),
		m_controller.getWizardDialog().getTitle(), JOptionPane.YES_NO_OPTION,
		JOptionPane.QUESTION_MESSAGE);
	    if (ret != 0) {
		return null;
	    }
	    if (!m_GroupDataSource.setHostnameRPC(guisb, hostname)) {
		JOptionPane.showMessageDialog(m_controller.getWizardDialog(), GroupWizardStr.FailedToChangeHostname_text,
		    m_controller.getWizardDialog().getTitle(), JOptionPane.ERROR_MESSAGE);
		return null;
	    }
	}
	// Example: the first pass records A, and hasMemberB is false, so this page is shown again; the
	// second pass records B and leads to CreateGroupFinalPanel.
	m_GroupDataSource.markCurrentMember();
	m_GroupDataSource.addGuiSANBridgeToGroup(guisb, hostname);
	if (!m_GroupDataSource.hasMemberA()) {
	    return "SelGroupMemberPanel";
	}
	if (!m_GroupDataSource.hasMemberB()) {
	    return "SelGroupMemberPanel";
	}
        return "CreateGroupFinalPanel";
    }
	/**.
	 *
	 * @return label to display "Back" button
	 */
    public String getText4Back() {
	return WizardBaseStr.btnBack_text;
    }
	/**.
	 *
	 * @return label to display "Next" button
	 */
    public String getText4Next() {
	return WizardBaseStr.btnNext_text;
    }
	/**.
	 *
	 * @return 1) label to display "Cancel" button for normal panel
	 *	   2) label to display "Finish" button for final panel
	 */
    public String getText4Final() {
	return WizardBaseStr.btnCancel_text;
    }
    class LoginAction implements ActionListener {
        public void actionPerformed(ActionEvent event) {
            Object object = event.getSource();
            if (object == btnLogin) {
		// The current selection is remembered so that it can be restored after the reload; with no
		// selection, row 0 is used.
		int selected = tableBridges.getSelectedRow();
		if (selected < 0) {
		    selected = 0;
		}
		((IConsoleFrame) (Global.frame)).loginToBridge(null);
            	m_GroupDataSource.loadBridges();
            	Vector tableRows = m_GroupDataSource.getNameList();
            	if (tableRows != null) {
            	    tableBridges.initDataTable(tableRows);
            	    if (tableRows.size() > 0) {
                	tableBridges.setRowSelectionInterval(selected, selected);
           	    }
        	}
        	// Next depends on whether any rows exist after the reload, matching the check in
        	// refreshData.
        	m_controller.getWizardDialog().enableNext(tableBridges.getRowCount() > 0);
	    }
	}
    }
    /**.
     * set focus to next component
     */
    public void setFocusToNextComponent() {
	btnLogin.requestFocus();
    }
}
