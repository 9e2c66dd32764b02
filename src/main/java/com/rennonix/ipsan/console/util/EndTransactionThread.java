/*
 * Runs a follow-up task only after a task dialog's start thread has finished, with write access
 * suspended on one host or two. run records each host's write-access flag, clears it, joins the
 * start thread, calls the target, and restores the recorded flags in finally.
 */
package com.rennonix.ipsan.console.util;

import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.util.Debug;

public class EndTransactionThread extends Thread {
	Runnable m_target;
	GuiSANBridge m_guisb;
	/**
	 * Null with the three-argument constructor, so only the first host's access is touched.
	 */
	GuiSANBridge m_guisbTarget = null;
	TaskProcessDialog m_taskProcessDlg;

	public EndTransactionThread(Runnable target, GuiSANBridge guisb,
			TaskProcessDialog td) {
		m_target = target;
		m_guisb = guisb;
		m_taskProcessDlg = td;
	}

	public EndTransactionThread(Runnable target, GuiSANBridge guisb,
			GuiSANBridge guisbTarget, TaskProcessDialog td) {
		m_target = target;
		m_guisb = guisb;
		m_guisbTarget = guisbTarget;
		m_taskProcessDlg = td;
	}

	public void run() {
		boolean brWriteAccess = m_guisb.getHost().hasWriteAccess();
		boolean btWriteAccess = m_guisbTarget != null
				&& m_guisbTarget.getHost().hasWriteAccess();
		m_guisb.getHost().setHasWriteAccess(false);
		if (m_guisbTarget != null) {
			m_guisbTarget.getHost().setHasWriteAccess(false);
		}
		
		try {
			Thread t = m_taskProcessDlg.getStartThread();
			// With no start thread the target never runs, yet finally still restores both flags.
			if (t == null) {
				Debug.out(0L, "EndTransactionThread::run", 
						"processThread is empty!");
				return;
			} else {
				Debug.out(3L,
						"EndTransactionThread::run", "wait for processThread");
				t.join();
				Debug.out(3L,
						"EndTransactionThread::run", "processThread finish");
			}
			m_target.run();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			m_guisb.getHost().setHasWriteAccess(brWriteAccess);
			if (m_guisbTarget != null) {
				m_guisbTarget.getHost().setHasWriteAccess(btWriteAccess);
			}
		}
	}
}
