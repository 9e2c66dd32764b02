/*
 * Shows a small modal dialog, centered on the main frame, where the user picks a refresh interval
 * in seconds with a spinner. OK clears the canceled flag and disposes the dialog, while Cancel or
 * closing the window leaves it set. After the dialog closes, the caller reads getInterval, which
 * turns that flag and the spinner text into the result.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.FSJSpinner;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/** dialog used to set default refresh status time interval
 */
public class SetRefreshStatusDialog extends FSJDialog {

    private int wid = 330, hgt = 120;

    FSJSpinner  tfConNum;

    public SetRefreshStatusDialog()
    {
        // Passing true makes the dialog modal, so a caller that shows it blocks until OK, Cancel
        // or close.
        super(Global.frame, XmlNodeStr.SRS_title, true);

        init();
        // Centers on Global.frame after pack in init has fixed the size, so the computed position
        // uses the real dialog dimensions.
        Util.centerWindow(Global.frame, this);
        setDefaultCloseOperation(HIDE_ON_CLOSE);
    }

    /**
     * Starts true, so closing the window by its frame, which only hides it, reports a cancel just
     * as the Cancel button does.
     */
    private boolean canceled = true;

    private void init()
    {
        Container container = getContentPane();
        container.setLayout(new BorderLayout());

        GridBagLayout gbl = new GridBagLayout();
        JPanel panelContent = new JPanel(gbl)
        {
            public Insets getInsets()
            {
                return new Insets(10, 10, 10, 10);
            }
        };

        panelContent.setBorder(BorderFactory.createEtchedBorder());
        container.add(panelContent, BorderLayout.CENTER);

        int row = 0;

        JLabel  labPrompt = new JLabel(XmlNodeStr.SRS_labPrompt);
        GBUtil.addControl(panelContent, gbl, labPrompt,
                        0, row, 1, 0, 0.0f, 1.0f,
                        GridBagConstraints.WEST, GridBagConstraints.NONE, null);

        tfConNum = new FSJSpinner(2,XmlNodeStr.SRS_defaultIntervale,false);
        // The spinner's lower bound is 0, so a value taken through OK is not below 0 as far as the
        // spinner enforces it, while -1 from getInterval stays free to mean canceled.
        tfConNum.setMinValue(new Integer(0));
        GBUtil.addControl(panelContent, gbl, tfConNum,
                        1, row, 1, 0, 1.0f, 1.0f,
                        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5));

        JLabel  labSecond = new JLabel(XmlNodeStr.SRS_labSecond);
        GBUtil.addControl(panelContent, gbl, labSecond,
                        2, row, 1, 0, 0.0f, 1.0f,
                        GridBagConstraints.WEST, GridBagConstraints.NONE, null);

        JPanel  panButton = new JPanel(new FlowLayout(FlowLayout.RIGHT, 15, 5), true);
        JButton butOK = new JButton(XmlNodeStr.btnOk_text);
        butOK.setMnemonic(XmlNodeStr.SetRefreshStatusDialog_Mnemonic_butOK.charAt(0));
        butOK.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                canceled = false;
                dispose();
            }
        });
        panButton.add(butOK);

        JButton butCancel = new JButton(XmlNodeStr.btnCancel_text);
        butCancel.setMnemonic(XmlNodeStr.SetRefreshStatusDialog_Mnemonic_butCancel.charAt(0));
        butCancel.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                canceled = true;
                dispose();
            }
        });
        panButton.add(butCancel);

        container.add(panButton, BorderLayout.SOUTH);

        getRootPane().setDefaultButton(butOK);

        setResizable(true);
        pack();
    }

    public int getInterval()
    {
        // For example, OK with 30 in the spinner gives 30, and Cancel or closing gives -1;
        // Integer.parseInt throws NumberFormatException if the text is not a whole number.
        return canceled ? -1 : Integer.parseInt(tfConNum.getText());
    }


}
