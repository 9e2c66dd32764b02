/*
 * Represents one import/export job, identified by its id, as a leaf under the queue node. Its
 * popup offers cancel, hold and resume. Hold and resume are shown according to the job's status in
 * the parent's freshly refreshed list and in a separate RPC lookup of this job. Each action sends
 * one RPC with the server handle and this id, then shows a success or failure dialog.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.rpc.TLECancelJobsArgs;
import com.rennonix.ipsan.rpc.TLEGetJobInfoRes;
import com.rennonix.ipsan.rpc.TLEHoldJobArgs;
import com.rennonix.ipsan.rpc.TLEHoldJobRes;
import com.rennonix.ipsan.rpc.TLEJobInfo;
import com.rennonix.ipsan.rpc.TLEResumeJobArgs;
import com.rennonix.ipsan.rpc.TLEResumeJobRes;
import com.rennonix.ipsan.xmlconfig.XNode;

import java.awt.event.ActionEvent;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.tree.TreeNode;

public class GuiJob extends GuiNode {
	/**
	 * Stays -1 until the constructor runs. It is the job id sent in every RPC and shown in the
	 * label.
	 */
	int id = -1;
	/**
	 * Set true after a successful hold and false after a successful resume.
	 */
	boolean onhold = false;

	/**
	 * creates the node for the given job id
	 */
	public GuiJob(int id) {
		this.id = id;
		// Marked as a leaf, since jobs never have child nodes.
		setAllowsChildren(false);
	}

	/**
	 * XML related
	 */
	/** getXNode */
	public final XNode getXNode() {
		return null;
	}

	/**
	 * common
	 */
	public int getID() {
		return id;
	}

	/** getLabel */
	public String getLabel() {
		return "Job " + id;
	}

	/** getClassName */
	public String getClassName() {
		return "com.rennonix.ipsan.console.view.JobPanel";
	}

	/** getIconName */
	public String getIconName() {
		return "tree_job.gif";
	}

	/** contextHelpURL */
	public final String contextHelpURL() {
		return "ImportExportQueueJob.html";
	}

	/**
	 * Popup menu related
	 */
	static JMenuItem cancelJobMI = new PopupMenuItem(
			XmlNodeStr.GuiJob_MenuItem_CancelJob);
	static JMenuItem holdJobMI = new PopupMenuItem(
			XmlNodeStr.GuiJob_MenuItem_HoldJob);
	static JMenuItem resumeJobMI = new PopupMenuItem(
			XmlNodeStr.GuiJob_MenuItem_ResumeJob);
	/**
	 * Shared by all job nodes; each popup request resets their visibility.
	 */
	static JMenuItem[] item = { cancelJobMI, holdJobMI, resumeJobMI };

	/**
	 * Makes up to two job-list RPCs: one through the parent's refreshJobs and one through
	 * getJobInfo. Hold and resume stay hidden unless the parent is the queue, its list is
	 * non-empty, the server supports them, this job is found, and it is under 100% done.
	 */
	public Object[] getPopupMenuItemList() {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

		if (guisb == null) {
			return null;
		}

		boolean isHoldJobMIVisible = false, isResumeJobMIVisible = false;
		TLEJobInfo info = getJobInfo();
		TreeNode parent = this.getParent();

		if ((parent != null) && parent instanceof GuiImportExportQueue) {
			GuiImportExportQueue guiieq = (GuiImportExportQueue) parent;

			// Refreshed before reading, so the statuses used below are current. It may also start
			// the parent's poller.
			guiieq.refreshJobs();

			TLEJobInfo[] jobInfoList = guiieq.getTLEJobInfo();

			if ((jobInfoList != null) && (jobInfoList.length > 0)
					&& guisb.xsb.supportHoldResumeJobs()
					&& (info != null) && info.percentageCompleted < 100) {
				TLEJobInfo job = null;

				for (int i = 0; i < jobInfoList.length; i++) {
					job = jobInfoList[i];

					// Example: status 9 shows only resume, status 2 shows neither, and any other
					// status shows only hold.
					if (job.jobID == id) {
						// status 9: on hold, status 2: no longer holdable
						isHoldJobMIVisible = ((job.jobStatus != 9) && (job.jobStatus != 2));
						isResumeJobMIVisible = (job.jobStatus == 9);

						break;
					}
				}
			}
		}

		// Cancel is always enabled, whatever the job's state.
		cancelJobMI.setEnabled(true);
		resumeJobMI.setVisible(isResumeJobMIVisible);
		holdJobMI.setVisible(isHoldJobMIVisible);

		return item;
	}

	public void actionPerformed(ActionEvent e) {
		JMenuItem mi = (JMenuItem) e.getSource();

		if (mi == cancelJobMI) {
			cancelJob();
		} else if (mi == holdJobMI) {
			holdJob();
		} else if (mi == resumeJobMI) {
			resumeJob();
		}
	}

	private void cancelJob() {
		int reply = JOptionPane.showConfirmDialog(Global.findTopMostActiveWindow(), XmlNodeStr.GuiImportExport_CancelSingleJobConfirmation_text,
				XmlNodeStr.IPStorConsole_title, JOptionPane.YES_NO_OPTION,
				JOptionPane.QUESTION_MESSAGE);

		if (reply != JOptionPane.YES_OPTION) {
			return;
		}

		{
			// Status is looked up after confirmation. If the job is not found or the lookup fails,
			// info is null and the cancel proceeds.
			TLEJobInfo info = getJobInfo();

			if ((info != null) && (info.jobStatus == 6)) { // cancellation in progress
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
						XmlNodeStr.JobCacellationIsInProgress_text,
						XmlNodeStr.IPStorConsole_title,
						JOptionPane.INFORMATION_MESSAGE);

				return;
			}
		}

		int[] jobIDs = new int[1];

		jobIDs[0] = id;

		if (GuiUtil.getGuiSANBridge(this) == null) {
			return;
		}

		SANHost sanHost = GuiUtil.getGuiSANBridge(this).getHost();

		if (sanHost == null) {
			return;
		}

		int res = 0;

		try {
			res = sanHost.getRPCServer().SANConsoleRPCTLECancelJobs_1(
					new TLECancelJobsArgs(sanHost.getHandle(), jobIDs));
		} catch (Exception ex) {
			res = -1;
			ex.printStackTrace();
		}

		if (res != 0) { // fail
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
					XmlNodeStr.FailToInitJobCacellation_text,
					XmlNodeStr.IPStorConsole_title,
					JOptionPane.ERROR_MESSAGE);
		} else { // success
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
					XmlNodeStr.SucceedToInitJobCacellation_text,
					XmlNodeStr.IPStorConsole_title,
					JOptionPane.INFORMATION_MESSAGE);
		}
	}

	private void holdJob() {
		if (GuiUtil.getGuiSANBridge(this) == null) {
			return;
		}

		SANHost sanHost = GuiUtil.getGuiSANBridge(this).getHost();

		if (sanHost == null) {
			return;
		}

		TLEHoldJobRes res = null;

		try {
			// On an exception res stays null, which is reported below as a failure; unlike cancel,
			// there is no confirmation first.
			res = sanHost.getRPCServer().SANConsoleRPCTLEHoldJob_1(
					new TLEHoldJobArgs(sanHost.getHandle(), id));
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		if ((res != null) && (res.msgCode == 0)) { // success
			onhold = true;

			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
					XmlNodeStr.SucceedToHoldJob_text,
					XmlNodeStr.IPStorConsole_title,
					JOptionPane.INFORMATION_MESSAGE);
		} else { // fail
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
					XmlNodeStr.FailToHoldJob_text,
					XmlNodeStr.IPStorConsole_title, JOptionPane.ERROR_MESSAGE);
		}
	}

	private void resumeJob() {
		if (GuiUtil.getGuiSANBridge(this) == null) {
			return;
		}

		SANHost sanHost = GuiUtil.getGuiSANBridge(this).getHost();

		if (sanHost == null) {
			return;
		}

		TLEResumeJobRes res = null;

		try {
			// Works like holdJob: a null result or a nonzero msgCode shows the failure dialog and
			// leaves onhold unchanged.
			res = sanHost.getRPCServer().SANConsoleRPCTLEResumeJob_1(
					new TLEResumeJobArgs(sanHost.getHandle(), id));
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		if ((res != null) && (res.msgCode == 0)) { // success
			onhold = false;

			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
					XmlNodeStr.SucceedToResumeJob_text,
					XmlNodeStr.IPStorConsole_title,
					JOptionPane.INFORMATION_MESSAGE);
		} else { // fail
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
					XmlNodeStr.FailToResumeJob_text,
					XmlNodeStr.IPStorConsole_title, JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Fetches the whole job list on each call and scans it by id. Returns null when there is no
	 * bridge, when msgCode is nonzero, on an exception, or when the id is absent.
	 */
	public TLEJobInfo getJobInfo() {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

		if (guisb == null) {
			return null;
		}

		SANHost sanHost = guisb.getHost();
		TLEGetJobInfoRes res = null;

		try {
			res = sanHost.getRPCServer().SANConsoleRPCTLEGetJobInfo_1(
					sanHost.getHandle());
			if (res.msgCode != 0) {
				System.out.println("SANConsoleRPCTLEGetJobInfo_1() returns "
						+ res.msgCode);

				return null;
			}
		} catch (Exception ex) {
			ex.printStackTrace();

			return null;
		}

		for (int i = 0; i < res.job.length; i++) {
			if (id == res.job[i].jobID) {
				return res.job[i];
			}
		}

		return null;
	}

	/**
	 * others
	 */
	public final int getJobID() {
		// Returns the same value as getID.
		return id;
	}
}
