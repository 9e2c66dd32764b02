/*
 * Displays a hot-zone statistics graph for a virtual device, NAS device or snapshot group member,
 * and keeps it current with a background polling thread. load resolves the node to its SAN bridge,
 * device and statistics processor, shows the processor's graph and starts the thread once.
 * tabSwitchOut makes the thread wait on the processor's monitor, and tabSwitchIn releases it.
 * cleanup interrupts the thread and drops the processor and graph, so a later load starts fresh.
 */
package com.rennonix.ipsan.console.view;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.xmlnode.GuiNASDevice;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiSnapshotGroupMember;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.console.xmlnode.GuiVirtualDev;
import com.rennonix.ipsan.console.xmlnode.HotZoneStatisticGraph;
import com.rennonix.ipsan.console.xmlnode.HotZoneStatisticsProcessor;
import com.rennonix.ipsan.console.xmlnode.SANHost;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.awt.GridBagLayout;

import javax.swing.BoxLayout;
import javax.swing.tree.DefaultMutableTreeNode;

public class HotZoneStatisticTabPanel extends TabDataViewPanel {
	GuiSANBridge        guisb = null;
	SANHost sanHost = null;
	XVirtualDev xvd = null;
	Thread m_thread = null;
	/**
	 * Volatile so the polling thread sees changes made by tabSwitchOut and tabSwitchIn from
	 * another thread.
	 */
	volatile boolean threadSuspend = false;

	GridBagLayout gbl = new GridBagLayout();

	HotZoneStatisticGraph graph = null;

	HotZoneStatisticsProcessor statisticProcessor = null;

	GuiNode guiNode = null;

	public HotZoneStatisticTabPanel() {
		super();
	}

	public void create() {
		this.setLayout( new BoxLayout(this, BoxLayout.Y_AXIS) );
	}

	public void load( DefaultMutableTreeNode treeNode ) {
		super.load( treeNode );
		guiNode = (GuiNode)treeNode;

		if (treeNode instanceof GuiVirtualDev) {
			GuiVirtualDev guivd = (GuiVirtualDev)treeNode;
			guisb = GuiUtil.getGuiSANBridge(guivd);
			xvd = guivd.xvd;
			statisticProcessor = guivd.getHotZoneStatisticsProcessor();
		} else if (treeNode instanceof GuiNASDevice) {
			GuiNASDevice guind = (GuiNASDevice)treeNode;
			guisb = GuiUtil.getGuiSANBridge(guind);
			xvd = guind.xvd;
			statisticProcessor = guind.getHotZoneStatisticsProcessor();
		} else if (treeNode instanceof GuiSnapshotGroupMember) {
			GuiSnapshotGroupMember guissgm = (GuiSnapshotGroupMember) treeNode;

			xvd = guissgm.getXVirtualDev();
			// A group member is resolved through its device's user object: a GuiVirtualDev for SAN
			// devices or a GuiNASDevice for NAS ones.
			if (xvd.isSAN()) {
				GuiVirtualDev guivd = (GuiVirtualDev)xvd.getUserObject();
				guisb = GuiUtil.getGuiSANBridge(guivd);
				xvd = guivd.xvd;
				statisticProcessor = guivd.getHotZoneStatisticsProcessor();
			} else if (xvd.isNAS()) {
				GuiNASDevice guind = (GuiNASDevice)xvd.getUserObject();
				guisb = GuiUtil.getGuiSANBridge(guind);
				xvd = guind.xvd;
				statisticProcessor = guind.getHotZoneStatisticsProcessor();
			} else return;
		} else return;

		this.sanHost = guisb.getHost();

		if (statisticProcessor != null) loadStatisticGraph();
		else {
			// Without a processor, a graph left from an earlier load is removed so it no longer
			// shows.
			if (graph != null) {
				this.remove(graph);
				this.repaint();
				graph = null;
			}
		}

		createThread();
	}

	private void loadStatisticGraph() {

		// The graph is fetched and added only once; later loads reuse it and just reload its data.
		if (graph == null) {
			graph = statisticProcessor.getStatisticsGraph();
			if (graph != null)
				this.add(graph);
		}

		statisticProcessor.reloadGraphData(true);

		if (graph != null) graph.repaint();
	}

	public void cleanup() {
		super.cleanup();

		Debug.out(2L, "SSRT", "Clean up hotzone statistic thread");
		if (m_thread != null) {
			m_thread.interrupt();

			m_thread = null;
		}

		if ( statisticProcessor != null ) {
			// The processor is kept alive only while this node is still the current tree selection
			// and hot zone is still enabled; otherwise its own cleanup runs.
			if ( !(Global.currentTreeNode == guiNode) || !xvd.isHotZoneEnabled() )
			statisticProcessor.cleanup();
		}

		statisticProcessor = null;

		if (graph != null) {
			this.remove(graph);
			graph = null;
		}
	}

	private void createThread() {
		// At most one polling thread per panel; cleanup nulls m_thread so the next load can start
		// another.
		if (m_thread != null) return;

		Debug.out(2L, "SSRT", "Create new hotzone resource thread");

		m_thread = new Thread (new Runnable() {
			public void run() {
				try {
					Thread.sleep(Global.threadInitSleepTM*1000);
					while (true) {

						// the processor may be absent or cleared by cleanup()
						HotZoneStatisticsProcessor processor = statisticProcessor;
						if (processor != null) {
							// Locking and waiting on the local copy keeps both on one object even
							// if cleanup nulls the field meanwhile.
							synchronized(processor) {
							   if (threadSuspend) processor.wait();
							}
						}

						if ( statisticProcessor != null ) {
							statisticProcessor.reloadGraphData(false);
						}
						// check interrupted
						Thread.currentThread();
						// This call clears the interrupt flag; an interrupt during sleep or wait
						// also raises InterruptedException, and the catch ends the thread.
						if (Thread.interrupted()) {throw new InterruptedException();}
						Thread.sleep(3000L);
					}
				}
				catch (InterruptedException ex) {
					// Do nothing;
					return;
				}
			}
		});

		m_thread.start();
	}

	public void tabSwitchIn() {
		// The flag is cleared before notifying, so the woken thread does not wait again on its
		// next pass.
		threadSuspend = false;

		if (statisticProcessor == null) return;

		synchronized(statisticProcessor) {
			statisticProcessor.notifyAll();
		}
	}

	public void tabSwitchOut() {
		threadSuspend = true;
	}
}
