/*
 * A Swing window that shows a ReportDocumentPane in a scroll pane, with Up, Down and Print buttons
 * and a page label along the bottom. One shared listener sends each button click to its handler by
 * checking the event source. The Up and Down handlers move the pane's page and then refresh the
 * label, while Print sends the whole pane to an AWT print job. Because the default close operation
 * does nothing, a window listener handles closing by hiding and disposing the frame. Every use of
 * the pane is guarded, so a null pane gives an empty, inert frame.
 */
package com.rennonix.ipsan.console.xmlnode.reports;

import com.rennonix.ipsan.console.widget.ReportDocumentPane;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.PrintJob;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.BevelBorder;

public class ReportDocFrame extends JFrame {
    /**
     * Starting frame size in pixels; addNotify later grows it by the insets and menu bar height so
     * the content area keeps this size.
     */
    static final int DEFAULT_WIDTH = 768;
    static final int DEFAULT_HEIGHT = 640;

    protected BevelBorder bevelBorderRaised = new BevelBorder(BevelBorder.RAISED);

    protected BevelBorder bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED);

    JPanel panelActions = new JPanel();

    JButton btnUp = new JButton();

    JButton btnDn = new JButton();

    JButton btnPrint = new JButton();

    JLabel lblPageInfo = new JLabel();

    JScrollPane m_scrollPane = new JScrollPane();

    Color m_color = Color.black;

    Font m_font = new Font("Dialog", Font.PLAIN, 12);

    ReportDocumentPane m_reportDocPane = null;

    public ReportDocFrame(ReportDocumentPane reportDocPane) {
        // update document component
        m_reportDocPane = reportDocPane;

        // set frame
        setTitle("Report Document Component Frame");
        // Closing is left to ReportDocWindow, which hides and disposes the frame through
        // exitFrame.
        setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        this.getContentPane().setLayout(new BorderLayout(0, 0));
        this.setSize(DEFAULT_WIDTH, DEFAULT_HEIGHT);
        // The frame is built hidden; showFrame makes it visible.
        this.setVisible(false);

        // add controls
        if (m_reportDocPane != null) m_scrollPane.setViewportView(m_reportDocPane);
        this.getContentPane().add("Center", m_scrollPane);

        panelActions.setLayout(new GridBagLayout());
        btnUp.setText("Up");
        btnDn.setText("Down");
        btnPrint.setText("Print");
        // Fills the label at build time; with a null pane the label stays empty.
        setPageInfo();

        panelActions.add(btnUp, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(6, 0, 6, 0), 0, 0));
        panelActions.add(btnDn, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(6, 0, 6, 0), 0, 0));
        panelActions.add(btnPrint, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(6, 0, 6, 0), 0, 0));
        // Only the label has horizontal weight 1.0, so spare width goes to it and the buttons stay
        // packed to the left; its 20-pixel left inset sets it apart from Print.
        panelActions.add(lblPageInfo, new GridBagConstraints(3, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(6, 20, 6, 0), 0, 0));
        this.getContentPane().add("South", panelActions);

        // add listeners
        ReportDocWindow aReportDocWindow = new ReportDocWindow();
        this.addWindowListener(aReportDocWindow);
        RptAction lrptAction = new RptAction();
        btnUp.addActionListener(lrptAction);
        btnDn.addActionListener(lrptAction);
        btnPrint.addActionListener(lrptAction);
    }

    /* --------------------------------------------------------------------- */
    /* show the frame */
    /* --------------------------------------------------------------------- */
    public void showFrame() {
        this.setVisible(true);
    }

    /**
     * Guards addNotify so the size adjustment runs once, even if the peer is created again.
     */
    boolean frameSizeAdjusted = false;

    public void addNotify() {
        // Record the size of the window prior to calling parents addNotify.
        Dimension size = getSize();

        super.addNotify();

        if (frameSizeAdjusted) return;
        frameSizeAdjusted = true;

        // Adjust size of frame according to the insets and menu bar
        JMenuBar menuBar = getRootPane().getJMenuBar();
        int menuBarHeight = 0;
        if (menuBar != null) menuBarHeight = menuBar.getPreferredSize().height;
        Insets insets = getInsets();
        // Insets are only real once the peer exists, hence after super.addNotify: 768x640 with
        // insets of 8 left, 8 right, 30 top and 8 bottom and no menu bar gives 784x678.
        setSize(insets.left + insets.right + size.width, insets.top + insets.bottom + size.height + menuBarHeight);
    }

    void exitFrame() {
        // Any exception from hiding or disposing is swallowed so closing always completes quietly.
        try {
            this.setVisible(false);
            this.dispose(); // release exited frame
        } catch (Exception e) {
        }
    }

    class ReportDocWindow extends WindowAdapter {
        public void windowClosing(WindowEvent event) {
            Object object = event.getSource();
            // Only closing events whose source is this frame are handled.
            if (object == ReportDocFrame.this) {
                ReportDocFrame_windowClosing(event);
            }
        }
    }

    void ReportDocFrame_windowClosing(WindowEvent event) {
        exitFrame();
    }

    class RptAction implements ActionListener {
        public void actionPerformed(ActionEvent event) {
            Object object = event.getSource();
            if (object == btnUp) {
                btnUp_actionPerformed(event);
            } else if (object == btnDn) {
                btnDn_actionPerformed(event);
            } else if (object == btnPrint) {
                btnPrint_actionPerformed(event);
            }
        }
    }

    /**
     * The label is refreshed after each move so it shows the pane's new current page.
     */
    void btnUp_actionPerformed(ActionEvent event) {
        if (m_reportDocPane != null) m_reportDocPane.goPreviousPage();
        setPageInfo();
    }

    void btnDn_actionPerformed(ActionEvent event) {
        if (m_reportDocPane != null) m_reportDocPane.goNextPage();
        setPageInfo();
    }

    void btnPrint_actionPerformed(ActionEvent event) {
        Properties prop = new Properties();
        // getPrintJob shows the platform print dialog; a null job, as when the dialog is
        // cancelled, skips printing.
        PrintJob job = getToolkit().getPrintJob(this, "IPStor Console", prop);
        if (job != null) {
            Graphics g = job.getGraphics();
            if (g != null) {
                // printAll paints the pane and its children onto one page's graphics; disposing
                // that graphics afterwards finishes the page before the job ends.
                if (m_reportDocPane != null) m_reportDocPane.printAll(g);
                g.dispose();
            }
            job.end();
        }
    }

    void setPageInfo() {
        if (m_reportDocPane != null) {
            // One is added to the pane's current page, so a current page of 0 with 3 pages reads
            // "Page 1 Of 3".
            lblPageInfo.setText("Page " + (m_reportDocPane.getCurrentPage() + 1) + " Of "
                    + (m_reportDocPane.getPageCount()));
        }
    }
}
