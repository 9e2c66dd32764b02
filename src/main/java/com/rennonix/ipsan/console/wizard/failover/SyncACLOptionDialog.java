/*
 * A modal, OK-only dialog that tells the user about ACL synchronisation for a failover pair. Its
 * message is built by getStatusInfo from the two bridges' names and from which side (primary,
 * secondary or both) is synchronised. Both constructors delegate to initDialog using the parent's
 * title. The window close button takes the same path as OK: windowClosing,
 * BatchProcessStatusDialog_windowClosing, btnClose_actionPerformed, exitDialog and then endDialog.
 * endDialog records the auto-sync radio state in m_syncACL, then hides and disposes the dialog.
 */
package com.rennonix.ipsan.console.wizard.failover;

import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.xmlconfig.XSANBridge;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;

public class SyncACLOptionDialog extends FSJDialog {
    public static final int DEFAULT_WIDTH = 400;
    public static final int DEFAULT_HEIGHT = 220;
    public static final int DEFAULT_MARGIN = 20;

    static final int VERTICAL_SPACE = 5;

    BevelBorder bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED);
    BevelBorder bevelBorderRaised = new BevelBorder(BevelBorder.RAISED);
    EtchedBorder etchedBorderLowered = new EtchedBorder(EtchedBorder.LOWERED);

    JPanel panelContainer = new JPanel();

    JPanel panelActions = new JPanel();
    JButton btnClose = new JButton();

    JLabel lblStatus = new JLabel();

    JTextArea txtAreaStatus = new JTextArea();

    JRadioButton rbtnAutoSync = new JRadioButton();
    JTextArea txtAreaAutoSync = new JTextArea();
    JRadioButton rbtnManualSync = new JRadioButton();
    JTextArea txtAreaManualSync = new JTextArea();

    ButtonGroup grpSyncMethods = new ButtonGroup();

    /**
     * Set by initDialog to whichever Frame or Dialog was passed to the constructor.
     */
    private Component m_parentDlg = null;
    JPanel basePanel = new JPanel();
    /**
     * Written only by endDialog from rbtnAutoSync's selection; false until the dialog ends.
     */
    boolean m_syncACL = false;

    public SyncACLOptionDialog(Frame parentDlg, XSANBridge xsbPrimary, XSANBridge xsbSecondary, boolean syncPrimary, boolean syncSecondary) {
        super(parentDlg);
        initDialog(parentDlg, parentDlg.getTitle(), xsbPrimary, xsbSecondary, syncPrimary, syncSecondary);
    }

    public SyncACLOptionDialog(Dialog parentDlg, XSANBridge xsbPrimary, XSANBridge xsbSecondary, boolean syncPrimary, boolean syncSecondary) {
        super(parentDlg);
        initDialog(parentDlg, parentDlg.getTitle(), xsbPrimary, xsbSecondary, syncPrimary, syncSecondary);
    }

    /**
     * DO_NOTHING_ON_CLOSE hands the close button over to the statusWindow listener, so closing
     * always passes through endDialog. pack at the end sizes the dialog to its contents.
     */
    void initDialog(Component parentDlg, String title, XSANBridge xsbPrimary, XSANBridge xsbSecondary, boolean syncPrimary, boolean syncSecondary) {
        m_parentDlg = parentDlg;
        setModal(true);
        setResizable(true);
        setTitle(title);
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

        basePanel.setLayout(new BorderLayout());
        getContentPane().add(basePanel, null);

        setVisible(false);

        // add components to container panel
        panelContainer.setLayout(new GridBagLayout());
        panelContainer.setBorder(bevelBorderRaised);
        basePanel.add("Center", panelContainer);

        int nextRow = 0;
        lblStatus.setText(FailOverWizardStr.SyncACLForFailoverSetup_text);
        lblStatus.setFont(ConsoleFontTable.Dialog_Bold_12);
        lblStatus.setForeground(ConsoleFontTable.getFontColor());
        lblStatus.setIcon(Gallery.getImageIcon("UserManager.gif"));
        panelContainer.add(lblStatus, new GridBagConstraints(0, nextRow++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(12, 20, 0, 20), 0, 0));

        WizardUtil.setTextAreaProperties(txtAreaStatus, getStatusInfo(xsbPrimary, xsbSecondary, syncPrimary, syncSecondary), ConsoleFontTable.Dialog_Plain_12, ConsoleFontTable.getFontColor());
        // A gridwidth of 0 equals GridBagConstraints.REMAINDER, so the text area spans the rest of
        // its row.
        panelContainer.add(txtAreaStatus, new GridBagConstraints(0, nextRow++, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 45, 8, 10), 0, 0));

        //button panel
        panelActions.setLayout(new GridBagLayout());
        basePanel.add("South", panelActions);
        btnClose.setBorder(bevelBorderRaised);
        btnClose.setText(CommonStr.btnOk_text);
        // The mnemonic is the first character of the localised OK text.
        btnClose.setMnemonic(CommonStr.btnOk_text.charAt(0));

        // This is the panel's only component, so GridBagLayout gives it the centre despite gridx
        // 3. The ipadx of 20 and ipady of 6 enlarge the button beyond its preferred size.
        panelActions.add(btnClose, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 0, 5, 0), 20, 6));

        statusWindow statusWindowListener = new statusWindow();
        addWindowListener(statusWindowListener);

        statusAction statusActionListener = new statusAction();
        btnClose.addActionListener(statusActionListener);

        pack();
    }

    /**
     * Acts only on closing events whose source is this dialog itself.
     */
    class statusWindow extends WindowAdapter {
        public void windowClosing(WindowEvent event) {
            Object object = event.getSource();
            if (object == SyncACLOptionDialog.this) {
                SyncACLOptionDialog.this.BatchProcessStatusDialog_windowClosing(event);
            }
        }
    }

    /**
     * Any exception raised on the close path is swallowed, so closing the window never throws out
     * of the listener.
     */
    void BatchProcessStatusDialog_windowClosing(WindowEvent event) {
        try {
            btnClose_actionPerformed(null);
        } catch (Exception e) {
        }
    }

    void exitDialog() {
        try {
            endDialog();
        } catch (Exception e) {

        }
    }

    /**
     * m_syncACL is captured before dispose, so the value can still be read after the dialog is
     * gone.
     */
    void endDialog() {
        m_syncACL = rbtnAutoSync.isSelected();
        setVisible(false);
        dispose();
    }

    class statusAction implements ActionListener {
        public void actionPerformed(ActionEvent event) {
            Object object = event.getSource();

            if (object == btnClose) {
                btnClose_actionPerformed(event);
            }
        }
    }

    void btnClose_actionPerformed(ActionEvent event) {
        exitDialog();
    }

    /**
     * Chooses one of three message templates. It joins the bridge names with tabs and passes "\t"
     * as the separator argument to Util.formatMessage. With primary A and secondary B, the
     * both-sides case sends "A\tB\tB\tA" and the primary-only case sends "A\tB\tA\tB\t". When
     * neither flag is set, an empty string is returned.
     */
    String getStatusInfo(XSANBridge xsbPrimary, XSANBridge xsbSecondary, boolean syncPrimary, boolean syncSecondary) {
        if (syncPrimary && syncSecondary) {
            return Util.formatMessage(FailOverWizardStr.SyncACLForBothFOInfo_text,
                                        xsbPrimary.getName() + "\t" +
                                        xsbSecondary.getName() + "\t" +
                                        xsbSecondary.getName() + "\t" +
                                        xsbPrimary.getName(), "\t");
        }

        if (syncPrimary) {
            return Util.formatMessage(FailOverWizardStr.SyncACLForPrimaryFOInfo_text,
                                        xsbPrimary.getName() + "\t" +
                                        xsbSecondary.getName() + "\t" +
                                        xsbPrimary.getName() + "\t" +
                                        xsbSecondary.getName() + "\t", "\t");
        }

        if (syncSecondary) {
            return Util.formatMessage(FailOverWizardStr.SyncACLForSecondaryFOInfo_text,
                                         xsbSecondary.getName() + "\t" +
                                         xsbPrimary.getName() + "\t" +
                                         xsbSecondary.getName() + "\t" +
                                         xsbPrimary.getName(), "\t");
        }

        return "";
    }

    public boolean isSyncACL() {
        return false;
    }
}
