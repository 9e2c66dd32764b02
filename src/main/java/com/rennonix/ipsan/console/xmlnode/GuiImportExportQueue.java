/*
 * Shows the import/export job queue as a tree node whose children are one GuiJob per job reported
 * by the SAN server. refreshJobList fetches the job list over RPC, stores it in m_jobs, and queues
 * updateJobNodes on the Swing event thread to bring the children in line with it. refreshJobs also
 * starts a background poller that repeats that fetch every 5 seconds until stopJobThread
 * interrupts it. The popup menu offers one action that cancels every job in the last fetched list.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.ConsoleFrame;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.view.DataViewPanel;
import com.rennonix.ipsan.console.view.ViewStr;
import com.rennonix.ipsan.rpc.TLECancelJobsArgs;
import com.rennonix.ipsan.rpc.TLEGetJobInfoRes;
import com.rennonix.ipsan.rpc.TLEJobInfo;
import com.rennonix.ipsan.xmlconfig.XNode;

import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

public class GuiImportExportQueue extends GuiNode {
	/**
	 * Guards the check and assignment of m_jobThread in refreshJobs, startJobThread and
	 * stopJobThread, so at most one poller thread is referenced at a time.
	 */
	Object lock = new Object();

	/**
	 * default constructor
	 */
	public GuiImportExportQueue() {
	}

	/**
	 * XML related
	 */
	/** setXNode */
	public final void setXNode() {
	}

	/** getXNode */
	public final XNode getXNode() {
		return null;
	}

	/**
	 * common
	 */
	/** getLabel */
	public String getLabel() {
		return XmlNodeStr.GuiImportExport_Label;
	}

	/** getClassName */
	public String getClassName() {
		return "com.rennonix.ipsan.console.view.ImportExportQueuePanel";
	}

	/** getIconName */
	public String getIconName() {
		return "tree_import_export_queue.gif";
	}

	/** contextHelpURL */
	public final String contextHelpURL() {
		return "ImportExportQueue.html";
	}

	/**
	 * Popup menu related
	 */
	static JMenuItem cancelJobsMI = new PopupMenuItem(
			XmlNodeStr.GuiImportExport_MenuItem_CancelJobs,
			"tb_delete_san_resource.gif");
	/**
	 * Static, so every queue node shares these menu items, and the enabled state is reset on each
	 * popup request.
	 */
	static JMenuItem[] item = { cancelJobsMI };

	/**
	 * Returns null, meaning no menu, when no SAN bridge is found above this node. Enabling is
	 * based on m_jobs as last refreshed, not on a new RPC.
	 */
	public Object[] getPopupMenuItemList() {
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);

		if (guisb == null) {
			return null;
		}

		if ((m_jobs != null) && (m_jobs.length > 0)) {
			cancelJobsMI.setEnabled(true);
		} else {
			cancelJobsMI.setEnabled(false);
		}

		return item;
	}

	public void actionPerformed(ActionEvent e) {
		JMenuItem mi = (JMenuItem) e.getSource();

		if (mi == cancelJobsMI) {
			cancelJobs();
		}
	}

	private void cancelJobs() {
		int reply = JOptionPane.showConfirmDialog(Global.findTopMostActiveWindow(), XmlNodeStr.GuiImportExport_CancelJobConfirmation_text,
				XmlNodeStr.IPStorConsole_title, JOptionPane.YES_NO_OPTION,
				JOptionPane.QUESTION_MESSAGE);

		if (reply != JOptionPane.YES_OPTION) {
			return;
		}

		// The ids below come from the job list as last refreshed.
		TLEJobInfo[] jobs = getTLEJobInfo();

		int[] jobIDs = null;

		// With no stored list, an empty id array is still sent to the server.
		if (jobs == null) {
			jobIDs = new int[0];
		} else {
			jobIDs = new int[jobs.length];
			for (int i = 0; i < jobs.length; i++) {
				// One job with status 6 stops the whole request before any RPC, so none of the
				// jobs are cancelled.
				if (jobs[i].jobStatus == 6) { // cancellation in progress
					JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
							XmlNodeStr.JobCacellationIsInProgress_text,
							XmlNodeStr.IPStorConsole_title,
							JOptionPane.INFORMATION_MESSAGE);

					return;
				}

				jobIDs[i] = jobs[i].jobID;
			}
		}

		SANHost sanHost = GuiUtil.getGuiSANBridge(this).getHost();
		int res = 0;

		try {
			res = sanHost.getRPCServer().SANConsoleRPCTLECancelJobs_1(
					new TLECancelJobsArgs(sanHost.getHandle(), jobIDs));
		} catch (Exception ex) {
			// A thrown exception is mapped to -1, so it gets the same failure dialog as a nonzero
			// server result.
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

	/**
	 * others
	 */
	public final void cleanup() {
	}

	/**
	 * job thread related
	 * 
	 */
	Thread m_jobThread = null;
	/**
	 * Written by refreshJobList from the event thread and from the poller thread. It is null
	 * before the first fetch and after a failed one, and it may be an empty array.
	 */
	public TLEJobInfo[] m_jobs = null;

	public TLEJobInfo[] getTLEJobInfo() {
		return m_jobs;
	}

	/**
	 * Returns at once while a poller exists, because that thread already refreshes. Otherwise it
	 * fetches synchronously on the caller's thread. The poller is started only if this node is
	 * current, jobs exist, and the data view's selected tab is the import/export tab.
	 */
	public void refreshJobs() {
		synchronized (lock) {
			if (m_jobThread != null) {
				return;
			}
		}

		refreshJobList();

		if ((Global.currentTreeNode == this) && (m_jobs != null)
				&& (m_jobs.length > 0)) {
			DataViewPanel vp = ((ConsoleFrame) Global.frame)
					.getCurrentDataViewPanel();

			if (vp != null) { // me has been loaded
				JTabbedPane tp = vp.getTabbedPane();

				if (tp.getSelectedIndex() == tp
						.indexOfTab(ViewStr.ImportExport_Label)) {
					startJobThread();
				}
			}
		}
	}

	public void startJobThread() {
		synchronized (lock) {
			if (m_jobThread != null) {
				return;
			}

			// Only an empty array blocks the start; a null list (not yet fetched) does not.
			if ((m_jobs != null) && (m_jobs.length == 0)) {
				return;
			}

			m_jobThread = new Thread(new Runnable() {
						public void run() {
							try {
								// After a 1 second delay the loop refreshes every 5 seconds. An
								// interrupt during sleep ends the thread through
								// InterruptedException, and the interrupted() check catches one
								// that arrives during refreshJobList.
								Thread.sleep(1 * 1000); // sleep 1 second first

								while (true) {
									refreshJobList();

									if (Thread.interrupted()) { // check the
										// thread is
										// interrupted
										throw new InterruptedException();
									}

									Thread.sleep(5 * 1000); // sleep 5 seconds
								}
							} catch (InterruptedException ex) {
							}
						}
					});

			m_jobThread.start();
		}
	}

	public void stopJobThread() {
		synchronized (lock) {
			if (m_jobThread != null) {
				m_jobThread.interrupt();
				// Clearing the reference lets a later startJobThread create a new thread while the
				// old one exits at its next sleep or check.
				m_jobThread = null;
			}
		}
	}

	/**
	 * Runs the task inline when already on the event thread, otherwise queues it, so tree changes
	 * always happen on the event thread.
	 */
	private void runOnEventThread(Runnable r) {
		if (SwingUtilities.isEventDispatchThread()) {
			r.run();
		} else {
			SwingUtilities.invokeLater(r);
		}
	}

	private void removeJobNodesOnEventThread() {
		runOnEventThread(new Runnable() {
			public void run() {
				GuiUtil.removeChildrenNodes(GuiImportExportQueue.this);
			}
		});
	}

	private void refreshJobList() {
		if (!Global.isRemoteXML) {
			// Without remote XML nothing is fetched and m_jobs keeps its previous value.
			return;
		}

		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
		SANHost sanHost = guisb.getHost();
		TLEGetJobInfoRes res = null;

		try {
			res = sanHost.getRPCServer().SANConsoleRPCTLEGetJobInfo_1(
					sanHost.getHandle());

			// A nonzero msgCode or an exception removes all job children and clears m_jobs.
			if (res.msgCode != 0) {
				removeJobNodesOnEventThread();
				m_jobs = null;

				return;
			}
		} catch (Exception ex) {
			removeJobNodesOnEventThread();
			ex.printStackTrace();
			m_jobs = null;

			return;
		}

		// m_jobs is set before the node update is queued, so readers can see the new list before
		// the tree reflects it.
		m_jobs = res.job;

		final TLEGetJobInfoRes jobRes = res;
		runOnEventThread(new Runnable() {
			public void run() {
				updateJobNodes(jobRes);
			}
		});
	}

	/**
	 * Runs two passes. Example: children with ids 1, 2, 3 and a result with ids 2, 4 remove 1 and
	 * 3, keep 2, and add 4.
	 */
	private void updateJobNodes(TLEGetJobInfoRes res) {
		Enumeration enumJobs = children();
		/**
		 * remove the jobs that don't exist
		 */
		Vector remove = new Vector(); // the nodes to be removed

		while (enumJobs.hasMoreElements()) {
			GuiJob job = (GuiJob) enumJobs.nextElement();
			int i = 0;

			for (; i < res.job.length; i++) {
				if (job.getID() == res.job[i].jobID) {
					break;
				}
			}

			if (i >= res.job.length) { // not found
				remove.add(job);
			}
		}

		for (int i = 0; i < remove.size(); i++) {
			GuiNode guinode = (GuiNode) remove.get(i);

			GuiUtil.removeNodeFromTree(guinode);
		}

		/**
		 * add the new jobs
		 */
		for (int i = 0; i < res.job.length; i++) {
			boolean existed = false;

			// Re-enumerated for each job because earlier iterations may have added children.
			enumJobs = children();

			while (enumJobs.hasMoreElements()) {
				GuiJob job = (GuiJob) enumJobs.nextElement();

				if (job.getID() == res.job[i].jobID) {
					existed = true;

					break;
				}
			}

			if (!existed) {
				GuiUtil.addChildNodeToTree(new GuiJob(res.job[i].jobID), this,
						false, false);
			}
		}

		try {
			// The view refresh is posted to the Swing event thread and done only if this node is
			// still current.
			SwingUtilities.invokeLater(new Runnable() {
						public void run() {

							if (Global.currentTreeNode == GuiImportExportQueue.this) {
								refreshViewPanel();
							}
						}
					});
		} catch (Exception ex) {
		}
	}
}
