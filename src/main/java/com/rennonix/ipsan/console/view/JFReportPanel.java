/*
 * Shows a report for a tree node, with a retrieving label above a report panel that starts hidden.
 * load casts the node to GuiJFReport and, when it has report data, starts a LoadReportThread that
 * fetches the report view, adds it to the panel, swaps the label for the panel and marks the
 * report loaded. cleanup interrupts that thread and empties the panel.
 */
package com.rennonix.ipsan.console.view;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.console.xmlnode.jfreereports.GuiJFReport;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.tree.DefaultMutableTreeNode;

public class JFReportPanel extends DataViewPanel {
	
	private volatile JPanel pnlReport = null;
	private volatile JLabel lblRetrieving = null;
	private volatile LoadReportThread loadThread = null;
	
	private GuiJFReport guijfr = null;
	
	public JFReportPanel() {
		super(false);
		initPanel();
	}

	public void create() {
	}
	
	private void initPanel() {
		this.setLayout(new GridBagLayout());
		
		lblRetrieving = new JLabel(ViewStr.SANReports_Retrieving_text);
		lblRetrieving.setFont(Global.font_Dialog_BOLD_12);
		// The label keeps its own size and is anchored to the top left.
		this.add(lblRetrieving,
				new GridBagConstraints(
						0, 0, 1, 1, 1.0, 1.0,
						GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
						new Insets(0, 0, 0, 0),
						0, 0));
		
		pnlReport = new JPanel(new GridBagLayout());
		this.add(pnlReport,
				new GridBagConstraints(
						0, 1, 1, 1, 1.0, 1.0, 
						GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
						new Insets(0, 0, 0, 0),
						0, 0));
		pnlReport.setOpaque(false);
		pnlReport.setVisible(false);
	}

	public void load(DefaultMutableTreeNode treeNode) {
		super.load(treeNode);
		// A node that is not a GuiJFReport throws ClassCastException here.
		guijfr = (GuiJFReport) treeNode;
		
		// An already loaded report keeps its current visibility, though its view is still fetched
		// again below when data exists.
		if (!guijfr.isReportLoaded()) {
			lblRetrieving.setVisible(true);
			pnlReport.setVisible(false);
		}
		
		String[] reportData = guijfr.getReportData();
		// With no report data no thread starts, so an unloaded report keeps showing the retrieving
		// label.
		if (reportData != null) {
			loadThread = new LoadReportThread();
			GuiSANBridge guisb = GuiUtil.getGuiSANBridge(guijfr);
			// For example, a node with no server bridge gives the name "No Server: JFReportPanel".
			loadThread.setName((guisb != null ? guisb.getLabel() : "No Server") + ": " + this.getClass().getSimpleName());
			loadThread.start();
		}
	}
	
	public void cleanup() {
		if (loadThread != null) {
			loadThread.interrupt();
			loadThread = null;
		}
		
		pnlReport.removeAll();
	}
	
	public boolean useExternalScrollbar() {
		return false;
	}
	
	public String getBackgroundIconName() {
		return null;
	}

	class LoadReportThread extends Thread {
	    
		public void run() {
			try {
				Container c = guijfr.getReportView();
				pnlReport.add(c, 
						new GridBagConstraints(
								0, 0, 1, 1, 1.0, 1.0,
								GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
								new Insets(0, 0, 0, 0),
								0, 0));
			} catch (Exception e) {
				// On failure the label stays visible and the report stays marked unloaded.
				e.printStackTrace();
				return;
			}
			
			lblRetrieving.setVisible(false);
			pnlReport.setVisible(true);
			// Setting the flag makes the next load skip showing the retrieving label.
			guijfr.setReportLoaded(true);
			revalidate();
			repaint();
		}
	}
}
