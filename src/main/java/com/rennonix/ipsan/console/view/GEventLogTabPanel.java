/*
 * Displays a group's event log in a tab: a status label, a row of filter, export, purge and print
 * buttons, and a table refreshed in the background. create() builds the widgets and must run
 * before load(), which binds the tree node as the group, fetches the log and starts the refresh
 * thread. The group answers through the listener callbacks, which swap the table's data or update
 * the progress text. tabSwitchOut and tabSwitchIn pause and resume the refresh loop by waiting and
 * notifying on the table model, and cleanup() interrupts the thread.
 */
package com.rennonix.ipsan.console.view;

import com.rennonix.ipsan.console.log.EventLogStr;
import com.rennonix.ipsan.console.log.grouplog.GEventLog;
import com.rennonix.ipsan.console.log.grouplog.GEventLogColumns;
import com.rennonix.ipsan.console.log.grouplog.GEventLogEvent;
import com.rennonix.ipsan.console.log.grouplog.GEventLogListener;
import com.rennonix.ipsan.console.log.grouplog.GEventLogModel;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.widget.FSContentCellRenderer;
import com.rennonix.ipsan.console.widget.FSHeaderCellRenderer;
import com.rennonix.ipsan.console.widget.FSJNameLabelEx;
import com.rennonix.ipsan.console.widget.FSJScrollPane;
import com.rennonix.ipsan.console.widget.FSJTable;
import com.rennonix.ipsan.console.xmlnode.GuiGroup;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.DefaultMutableTreeNode;

public class GEventLogTabPanel extends TabDataViewPanel implements GEventLogListener {
    private GuiGroup guig;
    private FSJTable tblEventLog;
    private GEventLogModel mdlEventLog;
    private FSJNameLabelEx lblStatus;
    private JButton btnFilter, btnExport, btnPurge, btnPrint;
    /**
     * True while the tab is hidden; the refresh loop waits on the model's monitor until
     * tabSwitchIn clears it and notifies.
     */
    private boolean suspendThread;
    /**
     * Null until load() first starts a thread and again after cleanup(); while non-null,
     * createThread starts no second thread.
     */
    private Thread refreshThread;

    public void create() {
        int row = 0;
        this.setLayout(new GridBagLayout());
        // Starts hidden and shows only while no log is available; eventLogProgress replaces this
        // text with progress reports.
        lblStatus = new FSJNameLabelEx(ViewStr.EventLog_Retrieving + "...");
        lblStatus.setVisible(false);
        // The row counter puts the label in row 0, the buttons in row 1 and the table in row 2;
        // only the table gets a vertical weight, so it takes all extra height.
        this.add(lblStatus, new GridBagConstraints(0, row++, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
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
        this.add(pnlButtons, new GridBagConstraints(0, row++, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

        mdlEventLog = new GEventLogModel();
        tblEventLog = new FSJTable();
        tblEventLog.setModel(mdlEventLog);
        mdlEventLog.addMouseListenerInTable(tblEventLog);
        this.add(new FSJScrollPane(tblEventLog), new GridBagConstraints(0, row++, 1, 1, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

        // One header renderer and one cell renderer are shared by every column, so alignments set
        // on them apply by column index.
        FSHeaderCellRenderer hRenderer = new FSHeaderCellRenderer(mdlEventLog.getColumnCount());
        FSContentCellRenderer cRenderer = new FSContentCellRenderer(true, mdlEventLog.getColumnCount());
        TableColumnModel tcm = tblEventLog.getColumnModel();
        for(int i = 0; i < tcm.getColumnCount(); i++) {
            tcm.getColumn(i).setHeaderRenderer(hRenderer);
            tcm.getColumn(i).setCellRenderer(cRenderer);
            tcm.getColumn(i).setPreferredWidth(GEventLogColumns.getGroupColumnWidth(i));
        }
        // Column index 3 is right-aligned in both header and cells so the heading lines up with
        // its values.
        cRenderer.setColumnAlignment(3, SwingConstants.RIGHT);
        hRenderer.setColumnAlignment(3, SwingConstants.RIGHT);
        // Without auto-resize the preferred widths set above hold, and the scroll pane scrolls
        // sideways when they exceed the view.
        tblEventLog.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        // Each button forwards to the group bound in load(), so load() must run before any click.
        btnFilter.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                guig.filterEventLog();
            }
        });
        btnExport.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                guig.exportEventLog();
            }
        });
        btnPurge.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                guig.purgeEventLog();
            }
        });
        btnPrint.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                guig.printEventLog();
            }
        });
    }

    public void load(DefaultMutableTreeNode treeNode) {
        guig = (GuiGroup) treeNode;
        // Purge is enabled only when every server in the group grants write access.
        btnPurge.setEnabled(guig.allServersHaveWriteAccess());
        loadEventLog();
        createThread();
    }

    private synchronized void loadEventLog() {
        // Passing this panel registers it for the callbacks; a null result hides the table and
        // shows the retrieving label until eventLogReady delivers the log.
        GEventLog el = guig.getGEventLog(this);

        if(el == null) {
            mdlEventLog.setGEventLog(null);
            showData(false);
        } else {
            showData(true);
            mdlEventLog.setGEventLog(el);
        }
    }

    private void createThread() {
        if(refreshThread != null) return;
        // The loop reads guig on each pass, so after a second load() the one existing thread
        // refreshes the newly bound group.
        refreshThread = new Thread(new Runnable() {
            public void run() {
                try {
                    while(true) {
                        // Sleeping first means the first refresh comes 3000 ms after load(), then
                        // every 3000 ms plus the refresh time.
                        Thread.sleep(3000);
                        // The while re-checks the flag after every wake-up, so a notify that
                        // arrives while still hidden leaves the thread waiting.
                        synchronized(mdlEventLog) { while(suspendThread) mdlEventLog.wait(); }
                        guig.refreshGEventLog();
                    }
                } catch(InterruptedException ie) {
                    // interrupted by cleanup(); stop refreshing
                } catch(Exception e) {
                    // Any other exception ends the loop for good; refreshThread stays non-null, so
                    // createThread will not start another.
                    e.printStackTrace();
                }
            }
        });
        // For a group labelled "A" the thread is named "A: GEventLogTabPanel".
        refreshThread.setName((guig != null ? guig.getLabel() : "No Group") + ": " + getClass().getSimpleName());
        refreshThread.start();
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

    public void tabSwitchIn() {
        suspendThread = false;
        // The null check covers a tab switch before create() has built the model.
        if(mdlEventLog != null) synchronized(mdlEventLog) { mdlEventLog.notifyAll(); }
    }

    public void tabSwitchOut() {
        suspendThread = true;
    }

    public void cleanup() {
        // Clearing the flag keeps a thread started by a later load() from blocking; interrupt()
        // ends the current one whether it is sleeping or waiting.
        suspendThread = false;
        if(refreshThread != null) {
            refreshThread.interrupt();
            refreshThread = null;
        }
        if(mdlEventLog != null) mdlEventLog.setGEventLog(null);
    }

    public boolean useExternalScrollbar() {
        return false;
    }

    public void eventLogReady(GEventLogEvent e) {
        showData(true);
        mdlEventLog.setGEventLog(e.getEventLog());
    }

    public void eventLogProgress(GEventLogEvent e) {
        // Progress is shown only while the label is visible, that is, while no log is displayed.
        if(lblStatus.isVisible()) {
            lblStatus.setText(e.getProgress());
        }
    }

    public void eventLogChanged(GEventLogEvent e) {
        // Unlike eventLogReady, a change replaces the data without touching which of label and
        // table is visible.
        mdlEventLog.setGEventLog(e.getEventLog());
    }
}
