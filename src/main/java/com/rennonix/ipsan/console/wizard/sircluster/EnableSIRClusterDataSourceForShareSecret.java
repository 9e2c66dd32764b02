/*
 * Runs only the shared-secret setup for the selected members, reusing the enable-cluster device
 * manager. isSetShareSecretOnly returns true, which makes the confirmation panel skip its
 * physical-device warning. processSteps logs the same event as the full flow and queues a single
 * task. getMemberInfo supplies the member list shown on the confirmation panel.
 */
package com.rennonix.ipsan.console.wizard.sircluster;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.widget.task.FSTaskProcessorEx;
import com.rennonix.ipsan.console.widget.task.OneTask;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.rpc.SirGetOptionRes;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;

import javax.swing.JOptionPane;

public class EnableSIRClusterDataSourceForShareSecret extends
		EnableSIRClusterDataSource {
	public EnableSIRClusterDataSourceForShareSecret(GuiSANBridge guisb) {
		super(guisb);
	}

	@Override
	public SIRClusterPhysicalDevs createPDManager() throws Exception {
		if (m_pdManager == null)
			m_pdManager = new SIRClusterPhysicalDevsForEnableCluster(
					m_members, this);
		return m_pdManager;
	}

	@Override
	public boolean isSetShareSecretOnly() {
		// EnableSIRClusterPanel.goNext checks this flag and skips its device-difference
		// confirmation when it is true.
		return true;
	}

	@Override
	public int processSteps() {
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

		String strMembers = "";
		for (GuiSANBridge guisb : m_members) {
			if (strMembers.length() > 0)
				strMembers += ", ";

			strMembers += guisb.xsb.getName();
		}

		// Uses the same event number and arguments as the full enable flow, so the log entry does
		// not tell the two flows apart.
		SIRClusterLogger.log(m_members, 50106, getClusterName(), strMembers);
		
		// set up shared secret
		processor.addTask(EnableSIRClusterWizardStr.SetupSharedSecret_text, new OneTask(this,
				"setupSharedSecret", new Object[] {}));
		
		// Only the shared-secret task runs here; storage, password and enable-cluster steps are
		// not queued.
		processor.start();
		int ret = processor.getStatus();

		if (ret < 0 && m_msgError != null && m_msgError.length() > 0)
			JOptionPane.showMessageDialog(
					Global.findTopMostActiveWindow(), m_msgError,
					EnableSIRClusterWizardStr.WizardTitle_text,
					JOptionPane.ERROR_MESSAGE);

		return ret;
	}
	
	@Override
	protected String getMemberInfo() {
		StringBuffer sb = new StringBuffer();
		int type = 0;
		SirGetOptionRes res = m_guisb.getSIROption();
		type = res.option.param1.storageType;
		// Each name is wrapped in newlines, e.g. members A and B give "\nA\n\nB\n", which the
		// confirmation panel appends after its member heading.
		for (GuiSANBridge guisb : this.m_members) {
			sb.append("\n" + guisb.xsb.getName() + "\n");
		}

		return sb.toString();
	}
}
