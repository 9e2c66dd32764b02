/*
 * Shows two live graphs in one frame, memory usage above CPU usage. Both are fed by a single
 * RealTimeData sampler built from the bridge and an interval in milliseconds. The constructor
 * builds the graph descriptions and graphs and stacks them in a grid. showGraph starts the sampler
 * and makes the window visible. The Options menu opens a modal dialog that takes an interval in
 * seconds and returns milliseconds, or 0 on cancel. Closing the window stops the sampler, calls
 * removePopupWindow on the bridge and disposes the frame.
 */
package com.rennonix.ipsan.console.view;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.ConsoleProperty;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.NumericTextField;
import com.rennonix.ipsan.console.xmlnode.CPUData;
import com.rennonix.ipsan.console.xmlnode.DynamicGraph;
import com.rennonix.ipsan.console.xmlnode.DynamicGraphInfo;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.console.xmlnode.MemoryData;
import com.rennonix.ipsan.console.xmlnode.RealTimeData;
import com.rennonix.ipsan.console.xmlnode.RuntimeDataInfo;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.border.BevelBorder;

/**
 * Performance Monitor window that displays the CPU and memory usage dynamic graphs.
 */

public class PerformanceMonitor extends JFrame {
    /**
     * Sizes the graph array and drives every loop, the grid rows and the window height; index 0 is
     * always memory and every other index gets CPU data.
     */
    int nGraphs = 2;
    DynamicGraph graph[] = new DynamicGraph[nGraphs];
    RealTimeData m_realtimeData = null;
    Frame m_parentFrame = null;
    MemoryData memData = null;
    /**
     * Sampling interval in milliseconds, shared with the sampler and shown in the dialog in
     * seconds; the default of 1000 is one second.
     */
    long m_interval = 1000;
    GuiSANBridge m_guiSANBridge = null;

    public PerformanceMonitor(Frame frame, GuiSANBridge guiSANbridge) {
        m_parentFrame = frame;
        m_guiSANBridge = guiSANbridge;
        setTitle(ViewStr.PM_title_text + " - [" + guiSANbridge.getLabel() + "]");
        getContentPane().setLayout(new GridBagLayout());
        // A failed icon load is ignored and the window opens without an icon.
        try {
            setIconImage(Gallery.getImageIcon("SANConsoleIcon.gif").getImage());
        } catch (Exception e) {
        }

        initMenu();

        DynamicGraphInfo[] dynamicGraphInfo = new DynamicGraphInfo[nGraphs];
        // One sampler serves both data objects and is also handed to the window listener, which
        // stops it on close.
        m_realtimeData = new RealTimeData(guiSANbridge, this, m_interval);
        memData = new MemoryData(ViewStr.memory_usage_text, m_realtimeData);
        CPUData cpuData = new CPUData(ViewStr.cpu_usage_text, m_realtimeData);
        // The grid type is read from the console properties with 1 as the default, and both graphs
        // use the same value.
        int gridType = ConsoleProperty.getParameterInt("PerformanceMonitor.GridType", 1);

        for (int i = 0; i < nGraphs; i++) {
            // Each graph gets a one-element data array, so it plots a single series.
            RuntimeDataInfo[] m_runtimeDataInfo = new RuntimeDataInfo[1];
            RuntimeDataInfo rData = null;
            if (i == 0) {
                rData = memData;
            } else {
                rData = cpuData;
            }
            m_runtimeDataInfo[0] = rData;
            dynamicGraphInfo[i] = new DynamicGraphInfo(m_runtimeDataInfo, // data objects
                    i == 0 ? ViewStr.memory_usage_text : ViewStr.cpu_usage_text); // title
            // Only the memory graph, in row 0, shows time stamps.
            if (i == 0)
                dynamicGraphInfo[i].setTimestampDisplayed(true); // display time stamp
            dynamicGraphInfo[i].setDataBlockGap(10);
            dynamicGraphInfo[i].setMouseControlEnabled(false);
            dynamicGraphInfo[i].setDataDisplayType(1);
            dynamicGraphInfo[i].setGridType(gridType);
        }

        for (int i = 0; i < nGraphs; i++) {
            graph[i] = new DynamicGraph(dynamicGraphInfo[i]);
        }

        // The listener holds the same graph array and sampler, so closing the window acts on the
        // objects built here.
        graphWindowListener l = new graphWindowListener(this, nGraphs, graph, m_realtimeData);
        addWindowListener(l);
        for (int i = 0; i < nGraphs; i++) {
            // Graph i goes in grid row i across two columns; with weight 1.0 on both axes the
            // graphs share any resized space equally.
            getContentPane().add(
                    graph[i],
                    new GridBagConstraints(0, i, 2, 1, 1.0, 1.0, GridBagConstraints.WEST,
                            GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        }

        // The height scales with the graph count: two graphs give a 400 by 360 window.
        setSize(new Dimension(400, 180 * nGraphs));
    }

    public void showGraph() {
        // The sampler is started before the window is shown, and each graph is painted only after
        // setVisible.
        m_realtimeData.start();
        Util.centerWindow(m_parentFrame, this);
        setVisible(true);

        for (int i = 0; i < nGraphs; i++) {
            graph[i].paintGraph();
        }
    }

    private void initMenu() {

        JMenuBar menuBar = new JMenuBar();

        JMenu mOptions = new JMenu(ViewStr.menu_options_text);
        mOptions.setMnemonic(ViewStr.menu_options_mnemonic_text.charAt(0));

        JMenuItem miConfigure = new JMenuItem(ViewStr.menu_configure_text,
                ViewStr.menu_configure_mnemonic_text.charAt(0));
        miConfigure.setActionCommand(ViewStr.menu_configure_command);
        // Ctrl+F opens the dialog, triggered on key release because of the final true argument.
        miConfigure.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.CTRL_MASK, true));
        miConfigure.addActionListener(new MenuActionHandler());
        mOptions.add(miConfigure);

        menuBar.add(mOptions);
        getRootPane().setJMenuBar(menuBar);
    }

    class MenuActionHandler implements ActionListener {
        public void actionPerformed(ActionEvent ae) {
            String sCmdStr = ae.getActionCommand();
            if (sCmdStr.equals(ViewStr.menu_configure_command)) {
                ConfigurationDialog dlg = new ConfigurationDialog(PerformanceMonitor.this,
                        m_interval);
                GuiNode guiNode = (GuiNode) Global.currentTreeNode;
                GuiSANBridge guisb = GuiUtil.getGuiSANBridge(guiNode);
                // The dialog is modal, so this call blocks until it closes and the interval is
                // read only afterwards.
                dlg.show();
                long nNewValue = dlg.getInterval();
                // a cancelled dialog reports 0 and leaves the interval unchanged
                if (nNewValue >= 1000) {
                    m_interval = nNewValue;
                    m_realtimeData.setInterval(m_interval);
                }
            }
        }
    }

    class ConfigurationDialog extends FSJDialog {

        /**
         * Bounds of the accepted interval in seconds, checked inclusively when OK is pressed.
         */
        public static final int MIN_INTERVAL = 1;
        public static final int MAX_INTERVLA = 60;
        BevelBorder bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED);
        BevelBorder bevelBorderRaised = new BevelBorder(BevelBorder.RAISED);
        JLabel lblIntervalTag = new JLabel();
        NumericTextField txtFldInterval = new NumericTextField();
        JButton btnOk = new JButton();
        JButton btnCancel = new JButton();
        Frame m_parentFrame = null;
        /**
         * Holds seconds while the dialog is open, then milliseconds after OK or 0 after Cancel.
         */
        long m_intervalValue = 1000;

        public ConfigurationDialog(Frame frame, long interval) {
            super(frame);
            m_parentFrame = frame;
            // Integer division to seconds: 3000 shows as 3 and 2500 shows as 2.
            m_intervalValue = interval / 1000;
            setResizable(false);
            setModal(true);
            setTitle(ViewStr.PM_configuration_title);
            getContentPane().setLayout(new GridBagLayout());
            setSize(300, 100);
            // Calls the override below with false, so no centering happens here.
            setVisible(false);

            lblIntervalTag.setText(ViewStr.lblIntervalTag_text);
            this.getContentPane().add(
                    lblIntervalTag,
                    new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0, GridBagConstraints.EAST,
                            GridBagConstraints.NONE, new Insets(22, 0, 0, 0), 0, 0));
            lblIntervalTag.setForeground(Color.black);

            txtFldInterval.setBorder(bevelBorderLowered);
            txtFldInterval.setText(String.valueOf(m_intervalValue));
            this.getContentPane().add(
                    txtFldInterval,
                    new GridBagConstraints(2, 0, 2, 1, 0.0, 0.0, GridBagConstraints.WEST,
                            GridBagConstraints.NONE, new Insets(18, 0, 0, 0), 50, 0));

            btnOk.setSelected(true);
            btnOk.setBorder(bevelBorderRaised);
            btnOk.setText(ViewStr.btnOk_text);
            btnOk.setMnemonic('O');
            this.getContentPane().add(
                    btnOk,
                    new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                            GridBagConstraints.NONE, new Insets(16, 0, 22, 0), 56, 7));

            btnCancel.setBorder(bevelBorderRaised);
            btnCancel.setText(ViewStr.btnCancel_text);
            btnCancel.setMnemonic('C');
            this.getContentPane().add(
                    btnCancel,
                    new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                            GridBagConstraints.NONE, new Insets(16, 0, 22, 0), 34, 7));

            DlgWindow aDlgWindow = new DlgWindow();
            addWindowListener(aDlgWindow);

            DlgAction lDlgAction = new DlgAction();
            btnOk.addActionListener(lDlgAction);
            btnCancel.addActionListener(lDlgAction);

            // Enter presses OK.
            this.getRootPane().setDefaultButton(btnOk);
        }

        /**
         * When shown, the dialog is centered on its parent: with the parent at 0,0 sized 800 by
         * 600, the 300 by 100 dialog lands at 250,250.
         */
        public void setVisible(boolean b) {
            if (b) {
                Rectangle bounds = getParent().getBounds();
                Dimension size = this.getSize();

                this.setLocation(bounds.x + (bounds.width - size.width) / 2, bounds.y
                        + (bounds.height - size.height) / 2);
            }
            super.setVisible(b);
        }

        /**
         * The size is captured before super.addNotify and the insets are read after it. The dialog
         * is then grown by the insets and each child is shifted by the top-left inset.
         */
        public void addNotify() {
            Dimension d = getSize();
            super.addNotify();
            if (fComponentsAdjusted)
                return;

            Insets insets = getInsets();
            setSize(insets.left + insets.right + d.width, insets.top + insets.bottom + d.height);

            Component components[] = getContentPane().getComponents();
            for (int i = 0; i < components.length; i++) {
                Point p = components[i].getLocation();
                p.translate(insets.left, insets.top);
                components[i].setLocation(p);
            }
            // Set so that a later addNotify does not grow the dialog or shift its children a
            // second time.
            fComponentsAdjusted = true;
        }

        // Used for addNotify check
        boolean fComponentsAdjusted = false;

        class DlgWindow extends WindowAdapter

        {
            /**
             * Closing from the title bar leaves the value in seconds (e.g. 5), which the menu
             * handler's check of 1000 or more then ignores.
             */
            public void windowClosing(WindowEvent e) {
                Object object = e.getSource();
                if (object == ConfigurationDialog.this)
                    endDialog();
            }
        }

        /**
         * Every way out of the dialog ends here: it is hidden and disposed, and any exception is
         * swallowed.
         */
        void endDialog() {
            try {
                this.setVisible(false);
                this.dispose();
            } catch (Exception e) {
            }
        }

        class DlgAction implements ActionListener

        {
            public void actionPerformed(ActionEvent e) {
                Object object = e.getSource();
                if (object == btnCancel)
                    btnCancel_actionPerformed(e);
                else if (object == btnOk)
                    btnOk_actionPerformed(e);
            }
        }

        void btnCancel_actionPerformed(ActionEvent e) {
            // 0 tells the menu handler that nothing changed.
            m_intervalValue = 0;
            endDialog();
        }

        void btnOk_actionPerformed(ActionEvent e) {
            String m_strInterval = txtFldInterval.getText();

            // Empty text stays 0 and so fails the range check below.
            long nValue = 0;
            if (m_strInterval.length() > 0) {
                nValue = Long.parseLong(m_strInterval);
            }

            // Out-of-range input shows an error and returns focus to the field, keeping the dialog
            // open.
            if (nValue < MIN_INTERVAL || nValue > MAX_INTERVLA) {
                JOptionPane.showMessageDialog(this, ViewStr.invalid_interval_text,
                        ViewStr.PM_configuration_title, JOptionPane.ERROR_MESSAGE);
                txtFldInterval.requestFocus();
            } else {
                // Converts seconds to milliseconds, so 5 becomes 5000.
                m_intervalValue = nValue * 1000;
                endDialog();
            }

        }

        public long getInterval() {
            return m_intervalValue;
        }

        public void show() {

            // Centers on the parent frame given at construction before showing.
            Util.centerWindow(m_parentFrame, this);

            GuiNode guiNode = (GuiNode) Global.currentTreeNode;
            GuiSANBridge guisb = GuiUtil.getGuiSANBridge(guiNode);
            super.show();

        }

    }

    /**
     * Listener class for Performance Monitor to listen to window closing event to stop the
     * real-time data updates.
     */

    class graphWindowListener extends WindowAdapter {
        /**
         * The listener keeps these references so that windowClosing can act on the monitor's own
         * sampler and frame.
         */
        DynamicGraph[] graphs = null;
        int m_nGraphs = 0;
        RealTimeData m_realtimeData = null;
        Frame m_frame = null;

        public graphWindowListener(Frame frame, int nGraphs, DynamicGraph[] graph,
                RealTimeData realtimeData) {
            m_nGraphs = nGraphs;
            graphs = graph;
            m_realtimeData = realtimeData;
            m_frame = frame;
        }

        public void windowClosing(WindowEvent e) {
            // The sampler is stopped first so that no updates arrive for a frame that is about to
            // be disposed, and the reference is then cleared.
            m_realtimeData.stopMe();
            m_realtimeData = null;
            m_frame.setVisible(false);
            // Uses the outer monitor's bridge, the one passed to its constructor.
            GuiSANBridge guisb = m_guiSANBridge;
            // The bridge is the one this monitor was opened for; if it is null the frame is
            // still disposed.
            if (guisb != null)
                guisb.removePopupWindow(m_frame);
            m_frame.dispose();
        }
    }

}
