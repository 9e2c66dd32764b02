/*
 * Shows a modal, resizable dialog that reports the outcome of a batch operation: a status text on
 * top and, only when the results vector is non-empty, a scrollable results text below it. The
 * constructor lays everything out but leaves the dialog hidden, so the caller must make it
 * visible; because the dialog is modal, that call blocks until the dialog is closed. The OK button
 * and the window's close box both end in endDialog, which hides and disposes the dialog.
 */
package com.rennonix.ipsan.console.wizard.createres;

import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.util.ConsoleFontTable;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.WindowConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;

/**
 * A single dialog dedicated to show the process status and results of batch operations
 */

public class BatchProcessStatusDialog extends FSJDialog
{
    BevelBorder      bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED);

    BevelBorder      bevelBorderRaised  = new BevelBorder(BevelBorder.RAISED);

    EtchedBorder     etchedBorderLowered  = new EtchedBorder(EtchedBorder.LOWERED);

    JPanel           panelContainer  = new JPanel();
    JPanel           panelActions      = new JPanel();
    JButton          btnClose        = new JButton();

    JTextArea        txtAreaStatus = new JTextArea();
    JTextArea        txtAreaResults = new JTextArea();
    JScrollPane      spaneResults = null;

    static final int VERTICAL_SPACE = 5;

    public static final int DEFAULT_WIDTH   = 440;
    public static final int DEFAULT_HEIGHT  = 280;
    // the default margin for the dialog
    public static final int DEFAULT_MARGIN  = 22;

    private Dialog          m_parentDlg      = null;

    JPanel           basePanel          = new JPanel();

    Font fontText = ConsoleFontTable.Dialog_Plain_12;
    Color colorText = ConsoleFontTable.getFontColor();


    /**
     * The results vector only decides whether the results area appears; its elements are not read
     * here, and the text shown comes from resultStr. A null or empty vector yields a status-only
     * dialog.
     */
    public BatchProcessStatusDialog(Dialog parentDlg, String strTitle, Vector results, String statusStr, String resultStr) {
        super(parentDlg);

        m_parentDlg = parentDlg;
        setModal(true);
        setResizable(true);
        setTitle(strTitle);

        // Closing is not automatic; the statusWindow listener added below catches the close box
        // and runs the same path as the OK button, so both exits end the dialog the same way.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

        basePanel.setLayout(new BorderLayout());
        getContentPane().add(basePanel, null);
        setVisible(false);

        panelContainer.setLayout(new GridBagLayout());
        panelContainer.setBorder(bevelBorderRaised);
        basePanel.add("Center", panelContainer);

        WizardUtil.setTextAreaProperties(txtAreaStatus, statusStr, fontText, colorText);

        // status info
        panelContainer.add(txtAreaStatus, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                                                      new Insets(8, DEFAULT_MARGIN, 0, 10), 0, 0));
        if (results != null && results.size() > 0)
        {
            WizardUtil.setTextAreaProperties(txtAreaResults, resultStr, fontText, colorText);

            // the scroll pane for the results text
            spaneResults = new JScrollPane(txtAreaResults);
            // Weights of 1.0 in both directions with BOTH fill let the results pane take all the
            // extra space when the resizable dialog grows, while the status row above keeps its
            // natural height.
            panelContainer.add(spaneResults, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(4, DEFAULT_MARGIN, 10, DEFAULT_MARGIN), 0, 0));
            txtAreaResults.select(0, 10);
        }
        else
        {
            txtAreaStatus.setSize(new Dimension(300, 200));
        }

        // the 'actions'
        panelActions.setLayout(new GridBagLayout());
        basePanel.add("South", panelActions);
        btnClose.setBorder(bevelBorderRaised);
        btnClose.setText(CommonStr.btnOk_text);
        // The mnemonic is the first character of the OK label, so that label must be non-empty.
        btnClose.setMnemonic((int) CommonStr.btnOk_text.charAt(0));

        panelActions.add(btnClose, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(VERTICAL_SPACE, 0, VERTICAL_SPACE, 0), 20, 6));

        // setup action listeners
        statusWindow astatusWindow = new statusWindow();
        addWindowListener(astatusWindow);
        statusAction lstatusAction = new statusAction();
        btnClose.addActionListener(lstatusAction);

        // The dialog opens at the fixed default size rather than a packed size; the user can still
        // resize it.
        setSize(DEFAULT_WIDTH, DEFAULT_HEIGHT);

    }

//////////////////////////////////////////
//// status dialog window
/////////////////////////////////////////
class statusWindow extends java.awt.event.WindowAdapter
{
    public void windowClosing(WindowEvent event)
    {
        Object object = event.getSource();

        // Only closing events from this dialog itself are handled.
        if (object == BatchProcessStatusDialog.this)
        {
            BatchProcessStatusDialog_windowClosing(event);
        }
    }
}

void BatchProcessStatusDialog_windowClosing(WindowEvent event)
{
    try
    {
        // Passes null as the event because btnClose_actionPerformed does not read its argument;
        // any exception is swallowed so it does not reach the window event dispatch.
        btnClose_actionPerformed(null);
    }
    catch (Exception e) {}
}

void exitDialog()
{
    try
    {
        endDialog();
    }
    catch (Exception e) {}
}

void endDialog()
{
    this.setVisible(false);
    // After dispose the window's native resources are released and a caller blocked in the modal
    // setVisible(true) call returns.
    this.dispose();
}

class statusAction implements ActionListener
{
    public void actionPerformed(ActionEvent event)
    {
        Object object = event.getSource();

        // Only the OK button is registered with this listener, so the source check just guards
        // that case.
        if (object == btnClose)
        {
            btnClose_actionPerformed(event);
        }
    }
}

void btnClose_actionPerformed(ActionEvent event)
{
    exitDialog();
}

}
