/*
 * Builds and runs the ordered task list that enables a SIR cluster from the data the wizard has
 * collected. createPDManager creates and caches one physical-device manager over m_members.
 * processSteps binds a task processor to the top active window and logs the member names. It then
 * queues the setup steps, runs them, and reports any recorded error. Each task hands this object a
 * method name as a string with no arguments, so those strings must match this data source's method
 * names.
 */
package com.rennonix.ipsan.console.wizard.sircluster;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.widget.task.FSTaskProcessorEx;
import com.rennonix.ipsan.console.widget.task.OneTask;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;

import javax.swing.JOptionPane;

public class EnableSIRClusterDataSourceForEnableCluster extends EnableSIRClusterDataSource {

	public EnableSIRClusterDataSourceForEnableCluster(GuiSANBridge guisb) {
		super(guisb);
	}

	@Override
	public SIRClusterPhysicalDevs createPDManager() throws Exception {
		// The manager is created on first call only, so later calls return the same instance for
		// the same member list.
		if (m_pdManager == null)
			m_pdManager = new SIRClusterPhysicalDevsForEnableCluster(
					m_members, this);
		return m_pdManager;
	}

	@Override
	public int processSteps() {
		// FSTaskProcessorEx has a Dialog owner form and a Frame owner form, and the branch picks
		// the one matching the active window's type.
		Window wnd = Global.findTopMostActiveWindow();
		if (wnd instanceof Dialog) {
			processor = new FSTaskProcessorEx(
					(Dialog) wnd,
					EnableSIRClusterWizardStr.WizardTitle_text);
		} else {
			processor = new FSTaskProcessorEx(
					(Frame) wnd,
					EnableSIRClusterWizardStr.WizardTitle_text);
		}

		// Joins member names with ", " added only before names after the first, e.g. members A, B,
		// C give "A, B, C".
		String strMembers = "";
		for (GuiSANBridge guisb : m_members) {
			if (strMembers.length() > 0)
				strMembers += ", ";

			strMembers += guisb.xsb.getName();
		}

		// Logs event 50106 with the cluster name and joined member list before any task is queued
		// or run.
		SIRClusterLogger.log(m_members, 50106, getClusterName(), strMembers);
		// check connectivity
		processor.addTask(EnableSIRClusterWizardStr.CheckConnectivity_text, new OneTask(
				this, "checkConnectivity", new Object[] {}));

		// prepare storages
		processor.addTask(EnableSIRClusterWizardStr.PreparingSIRStorage_text, new OneTask(this,
				"prepareStorages", new Object[] {}));

		// share storages
		processor.addTask(EnableSIRClusterWizardStr.SharingSIRStorage_text, new OneTask(this,
				"assignStorages", new Object[] {}));

		// changepassword
		processor.addTask(EnableSIRClusterWizardStr.SettingRootPassword_text, new OneTask(this,
				"changePassword", new Object[] {}));
		// set up shared secret
		processor.addTask(EnableSIRClusterWizardStr.SetupSharedSecret_text, new OneTask(this,
				"setupSharedSecret", new Object[] {}));

		// Scanning and grouping storages are queued only with two or more members; a single member
		// goes straight from the shared secret step to enabling the cluster.
		if (m_members.size() > 1) {
			// scan storages
			processor.addTask(EnableSIRClusterWizardStr.ScanningSIRStorage_text, new OneTask(this,
					"scanStorages", new Object[] {}));

			// group storages
			processor.addTask(EnableSIRClusterWizardStr.GroupingSIRStorage_text, new OneTask(this,
					"groupStorages", new Object[] {}));
		}

		// enable cluster
		processor.addTask(EnableSIRClusterWizardStr.EnablingSIRCluster_text, new OneTask(this,
				"enableCluster", new Object[] {}));

		// The status is read after start returns, and a negative value is treated below as
		// failure.
		processor.start();
		int ret = processor.getStatus();

		// The error dialog appears only for a negative status with a non-empty m_msgError;
		// otherwise failure is reported only through the returned status.
		if (ret < 0 && m_msgError != null && m_msgError.length() > 0)
			JOptionPane.showMessageDialog(
					Global.findTopMostActiveWindow(), m_msgError,
					EnableSIRClusterWizardStr.WizardTitle_text,
					JOptionPane.ERROR_MESSAGE);

		return ret;
	}

}
