/*
 * Shows an event log in a tab as a hidden status label, a row of Filter, Export, Purge and Print
 * buttons, and a table backed by SEventLogModel. create() builds the widgets and must run before
 * load(), because load() uses btnPurge and the model. load() takes the tree node as the bridge,
 * enables Purge by write access, and asks the bridge for the log, passing this panel as listener.
 * If no log comes back, the label shows and the table hides until a listener callback hands over
 * the log. The buttons forward their clicks to the bridge stored by load().
 */
package com.rennonix.ipsan.console.view;

import com.rennonix.ipsan.console.log.EventLogStr;
import com.rennonix.ipsan.console.log.singlelog.SEventLog;
import com.rennonix.ipsan.console.log.singlelog.SEventLogColumns;
import com.rennonix.ipsan.console.log.singlelog.SEventLogEvent;
import com.rennonix.ipsan.console.log.singlelog.SEventLogListener;
import com.rennonix.ipsan.console.log.singlelog.SEventLogModel;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.widget.FSContentCellRenderer;
import com.rennonix.ipsan.console.widget.FSHeaderCellRenderer;
import com.rennonix.ipsan.console.widget.FSJNameLabelEx;
import com.rennonix.ipsan.console.widget.FSJScrollPane;
import com.rennonix.ipsan.console.widget.FSJTable;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.DefaultMutableTreeNode;

public class SEventLogTabPanel extends TabDataViewPanel  implements SEventLogListener {

	/**
	 * Set only by load(); every button action calls through it, so the actions rely on load()
	 * having run first.
	 */
	private GuiSANBridge guisb;
	private FSJTable tblEventLog;	
	private SEventLogModel mdlEventLog;
	
	private FSJNameLabelEx lblStatus;	
	private JButton btnFilter;
	private JButton btnExport;
	private JButton btnPurge;
	private JButton btnPrint;
	
	public SEventLogTabPanel() {
		super();
	}
	
	public void create() {
		int row = 0;
		
		this.setLayout(new GridBagLayout());

		// Starts hidden; showData(false) reveals it while the log is still being fetched, and
		// eventLogProgress updates its text only while it is visible.
		lblStatus = new FSJNameLabelEx(ViewStr.EventLog_Retrieving + "...");
		lblStatus.setVisible(false);
		this.add(lblStatus, new GridBagConstraints(0, row++, 1, 1, 1, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0));

		JPanel pnlButtons = new JPanel(new FlowLayout());
		pnlButtons.setOpaque(false);
		btnFilter = new JButton(EventLogStr.Filter_text);
		btnExport = new JButton(EventLogStr.Export_text);
		btnPurge = new JButton(EventLogStr.Purge_text);
		btnPrint = new JButton(EventLogStr.Print_text);
		btnFilter.setIcon(Gallery.getImageIcon("tb_filter_o.gif"));
		btnExport.setIcon(Gallery.getImageIcon("tb_export_log_o.gif"));
		btnPurge.setIcon(Gallery.getImageIcon("tb_delete_o.gif"));
		btnPrint.setIcon(Gallery.getImageIcon("tb_print_o.gif"));
		pnlButtons.add(btnFilter);
		pnlButtons.add(btnExport);
		pnlButtons.add(btnPurge);
		pnlButtons.add(btnPrint);
		this.add(pnlButtons, new GridBagConstraints(0, row++, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0));

		mdlEventLog = new SEventLogModel();
		tblEventLog = new FSJTable();
		tblEventLog.setModel(mdlEventLog);
		mdlEventLog.addMouseListenerInTable(tblEventLog);
		this.add(new FSJScrollPane(tblEventLog), new GridBagConstraints(0, row++, 1, 1, 
				1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0));
		// One header renderer and one cell renderer are shared by all columns, each sized to the
		// model's column count, so per-column alignment is set on the renderers below.
		FSHeaderCellRenderer hRenderer = new FSHeaderCellRenderer(mdlEventLog.
				getColumnCount());
		FSContentCellRenderer cRenderer = new FSContentCellRenderer(true, mdlEventLog.
				getColumnCount());
		TableColumnModel tcm = tblEventLog.getColumnModel();
		// Widths come from SEventLogColumns by column index; with auto-resize off they are kept as
		// given, and the scroll pane scrolls sideways instead of squeezing columns.
		for (int i = 0; i < tcm.getColumnCount(); i++) {
			tcm.getColumn(i).setHeaderRenderer(hRenderer);
			tcm.getColumn(i).setCellRenderer(cRenderer);
			tcm.getColumn(i).setPreferredWidth(SEventLogColumns.getColumnWidth(i));
		}
		// Column 2 gets the same alignment in both renderers so its header and its cells line up
		// alike.
		cRenderer.setColumnAlignment(2, 4);
		hRenderer.setColumnAlignment(2, 4);
		tblEventLog.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		
		btnFilter.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent e) {guisb.filterSEventLog();}});
		btnExport.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent e) {guisb.exportSEventLog();}});
		btnPurge.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent e) {guisb.purgeSEventLog();}});
		btnPrint.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent e) {guisb.printSEventLog();}});
	}
	
	public void load(DefaultMutableTreeNode treeNode) {
		// The node handed to this tab must be a GuiSANBridge, or the cast throws
		// ClassCastException.
		guisb = (GuiSANBridge) treeNode;
		btnPurge.setEnabled(guisb.hasWriteAccess());
		loadEventLog();
	}
	
	private synchronized void loadEventLog() {
		// Passing this registers the panel for later callbacks; a null result means no log is
		// available yet, so the status label is shown instead of the table.
		SEventLog el = guisb.getSEventLog(this);
		if(el == null) {
			mdlEventLog.setSEventLog(null);
			showData(false);
		} else {
			showData(true);
			mdlEventLog.setSEventLog(el);
		}
	}
	
	private void showData(boolean show) {
		if(show) {
			lblStatus.setVisible(false);
			tblEventLog.setVisible(true);
		} else {
			lblStatus.setVisible(true);
			tblEventLog.setVisible(false);
		}
		// Revalidate and repaint make the visibility swap take effect in the layout at once.
		tblEventLog.revalidate();
		tblEventLog.repaint();
	}

	public void cleanup() {
		// The null check covers cleanup() being called before create() has built the model.
		if(mdlEventLog != null)
			mdlEventLog.setSEventLog(null);		
	}
	
	/**
	 * The panel wraps the table in its own FSJScrollPane, so it needs no outer scrollbar.
	 */
	public boolean useExternalScrollbar() {
		return false;
	}
	
	// implementation of SEventLogListener
	public void eventLogReady(SEventLogEvent e) {
		// Reveals the table before handing the delivered log to the model, the same steps as
		// eventLogChanged.
		showData(true);
		mdlEventLog.setSEventLog(e.getEventLog());
	}
	public void eventLogProgress(SEventLogEvent e) {
		// Progress reaching the panel after the table is shown leaves the hidden label's text
		// alone.
		if(lblStatus.isVisible())
			lblStatus.setText(e.getProgress());
	}
	public void eventLogChanged(SEventLogEvent e) {
		showData(true);
		mdlEventLog.setSEventLog(e.getEventLog());
	}	
}
