/*
 * Modal confirmation dialog that asks the user for a statistics refresh interval in seconds, with
 * a minimum of 1. Cancel just closes the dialog. OK calls enableStatistics and then closes it. In
 * remote XML mode, enableStatistics opens a transaction on the bridge, records the interval and
 * the enabled flag in guisb.xsb, and sends a setStatisticOption RPC for the bridge's host. It ends
 * the transaction, then aborts or commits depending on the RPC result. The outcome is recorded in
 * Global.lastOperation, which initDialog presets to canceled.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.FSFocusTraversalPolicy;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.FSJSpinner;
import com.rennonix.ipsan.console.widget.FSJTextArea;
import com.rennonix.ipsan.rpc.SetStatisticOptionArgs;
import com.rennonix.ipsan.util.ConsoleFontTable;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;

public class EnableStatisticsDialog extends FSJDialog {
    /**
     * Seeds m_interval, which becomes the spinner's initial text.
     */
    public final int DEFAULT_INTERVAL = 1;

    BevelBorder bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED);
    BevelBorder bevelBorderRaised = new BevelBorder(BevelBorder.RAISED);

    FSJSpinner txtFldStatsRefreshRate = null;
    JButton okButton = new JButton(XmlNodeStr.btnOK_text);
    JButton cancelButton = new JButton(XmlNodeStr.cancel_text);

    /**
     * Starts at the default. enableStatistics overwrites it with the parsed spinner text, and that
     * value goes to both the bridge and the RPC.
     */
    int m_interval = DEFAULT_INTERVAL;

    GuiSANBridge guisb = null;
    Frame parentFrame = null;

    public EnableStatisticsDialog(Frame parent, GuiSANBridge bridge) {
        super(parent, XmlNodeStr.EnableStatistics_title, true);
        parentFrame = parent;
        guisb = bridge;
        initDialog();
    }

    private void initDialog() {
        // Modal, so showing the dialog blocks the caller until OK or Cancel disposes it.
        setModal(true);

        // The anonymous override gives fixed 5/10-pixel padding inside the etched border.
        JPanel infoPanel = new JPanel() {
            public Insets getInsets() {
                return new Insets(5, 10, 5, 10);
            }
        };
        infoPanel.setLayout(new BorderLayout());
        infoPanel.setBorder(BorderFactory.createEtchedBorder());

        String msg = XmlNodeStr.EnableStatistics_Confirmation_text;
        FSJTextArea infoText = new FSJTextArea(msg);

        infoText.setLineWrap(true);
        infoText.setWrapStyleWord(true);
        infoPanel.add(infoText, "Center");

        // Refresh interval input, at least 1 second
        JPanel intervalPanel = new JPanel(); // Interval Panel
        intervalPanel.setLayout(new GridBagLayout());

        JLabel lblIntervalTag = new JLabel(XmlNodeStr.lblIntervalTag_text);
        intervalPanel.add(lblIntervalTag, new GridBagConstraints(0, 0, 1, 1,
            0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(20, 5, 15, 0), 0, 0));
        lblIntervalTag.setForeground(Color.black);

        txtFldStatsRefreshRate = createFSJSpinner(String.valueOf(m_interval));

        // Keeps the spinner from going below 1 second.
        txtFldStatsRefreshRate.setMinValue(new Integer(1));

        intervalPanel.add(txtFldStatsRefreshRate, new GridBagConstraints(1, 0,
            1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(18, 5, 15, 0), 20, 0));

        JLabel lblSeconds = new JLabel(XmlNodeStr.Seconds_text);
        // weightx 1.0 with REMAINDER width lets the seconds label absorb extra width, so the tag
        // and spinner stay at the left.
        intervalPanel.add(lblSeconds, new GridBagConstraints(2, 0, 0, 1, 1.0,
            0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
            new Insets(20, 5, 15, 10), 0, 0));

        // Panel for Ok and Cancel
        JPanel btnPanel = new JPanel();
        btnPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
        // Each mnemonic is the first character of its text constant.
        okButton.setMnemonic((int) XmlNodeStr.EnableStaticsDialog_Mnemonic_okButton.charAt(0));
        okButton.setSelected(true);
        cancelButton.setMnemonic((int) XmlNodeStr.EnableStaticsDialog_Mnemonic_cancelButton.charAt(0));

        btnPanel.add(okButton);
        btnPanel.add(cancelButton);

        // Add panels into JDialog
        getContentPane().setLayout(new GridBagLayout());
        getContentPane().add(infoPanel,
            new GridBagConstraints(0, 0, 0, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(10, 5, 15, 5), 0, 0));
        getContentPane().add(intervalPanel,
            new GridBagConstraints(0, 1, 0, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(20, 5, 15, 5), 150, 0));
        getContentPane().add(btnPanel,
            new GridBagConstraints(0, 2, 0, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(5, 5, 30, 5), 0, 0));

        // Add ActionListener
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setVisible(false);
                dispose();
            }
        });

        // The dialog closes after enableStatistics returns, whatever the outcome. Failures are
        // reported by the error dialog that enableStatistics opens.
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                enableStatistics();

                setVisible(false);
                dispose();
            }
        });

        // Pressing Enter triggers OK.
        getRootPane().setDefaultButton(okButton);

        setResizable(true);

        pack();
        // pack runs before centering so that the dialog's size is known.
        Util.centerWindow(parentFrame, this);

        // Tab order runs spinner, OK, Cancel.
        FSFocusTraversalPolicy focusPolicy = new FSFocusTraversalPolicy();

        focusPolicy.setFirstCustomFocusableComponent(txtFldStatsRefreshRate);
        focusPolicy.setNextCustomFocusableComponent(okButton);
        focusPolicy.setNextCustomFocusableComponent(cancelButton);
        setFocusTraversalPolicy(focusPolicy);
        // Stays canceled if the user cancels, if not in remote XML mode, or if the transaction
        // cannot begin. enableStatistics overwrites it only after the RPC.
        Global.lastOperation = Global.OP_CANCELED;
    }

    final public void enableStatistics() {
        // Non-numeric text makes parseInt throw NumberFormatException before any transaction
        // starts.
        m_interval = Integer.parseInt(txtFldStatsRefreshRate.getText().trim());

        int ret = -1;

        // All work happens only in remote XML mode. Otherwise the method returns without changes.
        if (Global.isRemoteXML) {
            SANHost sanHost = guisb.getHost();
            ret = guisb.beginTransaction(0, true,
                Global.findTopMostActiveWindow(), XmlNodeStr.GuiSANBridge_title);
            // A nonzero result means no transaction was opened, so nothing is sent.
            if (0 != ret) {
                return;
            }
            // The bridge's local copy is updated before the RPC. On failure, abort is called after
            // endTransaction.
            guisb.xsb.setStatisticInterval(m_interval);
            guisb.xsb.setStatisticEnabled(true);

            // The arguments are the host handle, the literal 1 and the interval in seconds.
            SetStatisticOptionArgs arg = new SetStatisticOptionArgs(
                sanHost.getHandle(), 1,
                m_interval);

            ret = RPC.call.setStatisticOption(arg, sanHost,
                XmlNodeStr.EnableStatistic_Progress_text);
            // Runs before the result check, so the transaction ends on both the success path and
            // the failure path.
            guisb.endTransaction();
            if (0 != ret) {
                guisb.abort();
                new ErrorMessageDialog(Global.findTopMostActiveWindow(),
                    XmlNodeStr.GuiSANBridge_title, ret);
                Global.lastOperation = Global.OP_FAILED;
                return;
            }
            // Commit happens only when the RPC returned 0.
            guisb.commit();

            // Enabled Statistic Successfully
            JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
                XmlNodeStr.EnableStatistics_Successful_text, XmlNodeStr.GuiSANBridge_title,
                JOptionPane.INFORMATION_MESSAGE);

            Global.lastOperation = Global.OP_SUCCEEDED;
            return;
        }
    }

    private FSJSpinner createFSJSpinner(String strText) {
        FSJSpinner txtFldNum = new FSJSpinner();

        txtFldNum.setText(strText);
        txtFldNum.setBorder(bevelBorderLowered);
        txtFldNum.setFont(ConsoleFontTable.Dialog_Plain_12);
        txtFldNum.setForeground(ConsoleFontTable.getFontColor());
        txtFldNum.setOpaque(true);

        return txtFldNum;
    }
}
