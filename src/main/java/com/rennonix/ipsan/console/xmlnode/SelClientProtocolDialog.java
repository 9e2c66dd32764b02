/*
 * Asks the user to pick one client protocol (SAN IP, Fibre Channel or iSCSI) for a GuiSANClient
 * node in a modal dialog. The main constructor lays out an instruction label, three radio buttons
 * in one ButtonGroup, and OK and Cancel. It then shows only the protocols the node's XSANClient
 * reports as enabled and preselects the first one shown. The action-based constructor builds on
 * that and, in properties mode, hides SAN IP. The caller shows the dialog, then reads isOKClicked
 * and getProtocolSelected after it closes. OK turns the selected button into three mutually
 * exclusive flags through setProtocol.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.util.FSFocusTraversalPolicy;
import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.xmlconfig.XSANClient;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.KeyStroke;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

public class SelClientProtocolDialog extends FSJDialog implements ActionListener {
    /**
     * Left indent, in pixels, of each radio button in the protocol panel.
     */
    static final int DEFAULT_MARGIN_ = 25;
    /**
     * Values for the action argument of the first constructor; any other value keeps the default
     * instruction text.
     */
    public static final int SELECT_PROTOCOL_FOR_ASSIGN = 0;
    public static final int SELECT_PROTOCOL_FOR_PROPERTIES = 1;
    private ButtonGroup group = null;
    /**
     * Set true only by OK; Cancel and the close box set it false.
     */
    boolean isOKClicked = false;
    private Frame m_owner = null;
    JLabel lblInstruction = new JLabel(
        XmlNodeStr.SelClientProtocolDialog_Instruction);
    JButton theOKButton = null;
    JButton theCancelButton = null;
    JRadioButton sanIPButton = new JRadioButton(
            XmlNodeStr.AddSANClient_rbtnSANIP);
    JRadioButton fcButton = new JRadioButton(XmlNodeStr.AddSANClient_rbtnFC);
    JRadioButton iscsiButton = new JRadioButton(XmlNodeStr.AddSANClient_rbtnISCSI);
    /**
     * Set by setProtocol from the selection when OK is clicked, so at most one of the first three
     * is true; all stay false if OK is never clicked.
     */
    protected boolean isSANIPEnabled = false;
    protected boolean isFibreChannelEnabled = false;
    protected boolean isiSCSIEnabled = false;
    protected boolean isMobileiSCSI = false;
    GuiSANClient m_guisc = null;

    /**
     * Delegates all layout and protocol visibility to the other constructor first, so the checks
     * below see buttons already shown or hidden from the node's settings.
     */
    public SelClientProtocolDialog(Frame owner, GuiSANClient guisc, int action) {
        this(owner, guisc, null);

        switch (action) {
        case SELECT_PROTOCOL_FOR_ASSIGN:
            lblInstruction.setText(XmlNodeStr.SelClientProtocolDialog_Assign_Instruction);
            break;

        case SELECT_PROTOCOL_FOR_PROPERTIES:
            lblInstruction.setText(XmlNodeStr.SelClientProtocolDialog_Properties_Instruction);

            // if it is iscsi adapter when modifying, the san ip choice should be hided.
            sanIPButton.setVisible(false);

            JRadioButton theDefaultButton = null;

            if (fcButton.isVisible()) {
                theDefaultButton = fcButton;
            } else if (iscsiButton.isVisible()) {
                theDefaultButton = iscsiButton;
            }

            if (theDefaultButton != null) {
                theDefaultButton.setSelected(true);
                theOKButton.setEnabled(true);
            } else {
                theOKButton.setEnabled(false);
            }

            break;

        default:
            break;
        }

        // Packs again because a button may have been hidden and the instruction text replaced.
        pack();
    }

    /**
     * A non-null lblText replaces the default instruction text. The dialog is made modal but not
     * shown here; the caller makes it visible.
     */
    public SelClientProtocolDialog(Frame owner, GuiSANClient guisc, String lblText) {
        super(owner, XmlNodeStr.SelClientProtocolDialog_title);
        m_guisc = guisc;
        m_owner = owner;
        setModal(true);
        setSize(200, 400);
        getContentPane().setLayout(new java.awt.BorderLayout());

        JPanel thePane = new JPanel() { //fixed margins around the content
                public Insets getInsets() {
                    return new Insets(5, 5, 5, 5);
                }
            };

        thePane.setOpaque(false);

        GridBagLayout gb1 = new GridBagLayout();

        KeyStroke escape = KeyStroke.getKeyStroke(10, 0);

        // Protocol
        JPanel theChecksPanel = new JPanel();
        theChecksPanel.setBorder(new TitledBorder(
                LineBorder.createGrayLineBorder(),
                XmlNodeStr.AddSANClient_lblProtocol));

        sanIPButton.setMnemonic('S');
        // Each action command equals its button's label, and setProtocol relies on this to tell
        // the three buttons apart.
        sanIPButton.setActionCommand(XmlNodeStr.AddSANClient_rbtnSANIP);
        sanIPButton.setSelected(true);

        fcButton.setMnemonic('F');
        fcButton.setActionCommand(XmlNodeStr.AddSANClient_rbtnFC);

        iscsiButton.setMnemonic('I');
        iscsiButton.setActionCommand(XmlNodeStr.AddSANClient_rbtnISCSI);
        
        if(sanIPButton.isEnabled()){
        	sanIPButton.setSelected(true);
        } else if(fcButton.isEnabled()) {
        	fcButton.setSelected(true);
        } else if(iscsiButton.isEnabled()) {
        	iscsiButton.setSelected(true);
        }

        group = new ButtonGroup();
        group.add(sanIPButton);
        group.add(fcButton);
        group.add(iscsiButton);

        JPanel theProtocols = new JPanel() {
                public Insets getInsets() {
                    return new Insets(6, 0, 2, 0);
                }
            };

        theProtocols.setLayout(new GridBagLayout());
        theProtocols.setOpaque(true);

        int row = 0;

        // A gridwidth of 0 is GridBagConstraints.REMAINDER, so each button ends its own row, and
        // row++ places the three buttons at rows 0, 1 and 2.
        theProtocols.add(sanIPButton,
            new GridBagConstraints(0, row++, 0, 1, 1.0, 0.0,
                java.awt.GridBagConstraints.WEST,
                java.awt.GridBagConstraints.HORIZONTAL,
                new Insets(0, DEFAULT_MARGIN_, 0, 10), 0, 0));
        theProtocols.add(fcButton,
            new GridBagConstraints(0, row++, 0, 1, 1.0, 0.0,
                java.awt.GridBagConstraints.WEST,
                java.awt.GridBagConstraints.HORIZONTAL,
                new Insets(0, DEFAULT_MARGIN_, 0, 10), 0, 0));
        theProtocols.add(iscsiButton,
            new GridBagConstraints(0, row++, 0, 1, 1.0, 0.0,
                java.awt.GridBagConstraints.WEST,
                java.awt.GridBagConstraints.HORIZONTAL,
                new Insets(0, DEFAULT_MARGIN_, 0, 10), 0, 0));

        theChecksPanel.setLayout(new GridLayout(0, 1));

        theChecksPanel.add(theProtocols);

        if (lblText != null) {
            lblInstruction.setText(lblText);
        }

        GBUtil.addControl(thePane, gb1, lblInstruction, 0, 0, 1, 1, 0.0, 0.0,
            java.awt.GridBagConstraints.WEST,
            java.awt.GridBagConstraints.NONE, null);
        GBUtil.addControl(thePane, gb1, theChecksPanel, 0, 1, 1, 1, 1.0, 0.0,
            java.awt.GridBagConstraints.WEST,
            java.awt.GridBagConstraints.HORIZONTAL, null);
        thePane.setLayout(gb1);
        getContentPane().add(thePane, BorderLayout.CENTER);

        JPanel thePanel_3 = new JPanel();
        thePanel_3.setBorder(BorderFactory.createEmptyBorder(3, 3, 5, 3));

        GridBagLayout gb2 = new GridBagLayout();
        thePanel_3.setLayout(gb2);
        thePanel_3.setOpaque(false);

        theOKButton = new JButton(XmlNodeStr.AddSANClient_btnOK);
        theOKButton.setEnabled(true);
        theCancelButton = new JButton(XmlNodeStr.AddSANClient_btnCancel);

        // Registers the focus order: the protocol panel first, then OK, then Cancel.
        FSFocusTraversalPolicy focusPolicy = new FSFocusTraversalPolicy();
        focusPolicy.setFirstCustomFocusableComponent(theChecksPanel);
        focusPolicy.setNextCustomFocusableComponent(theOKButton);
        focusPolicy.setNextCustomFocusableComponent(theCancelButton);
        setFocusTraversalPolicy(focusPolicy);

        Insets space = new Insets(0, 5, 0, 5);
        GBUtil.addControl(thePanel_3, gb2, theOKButton, 0, 0, 1, 1, 1.0, 0.0,
            java.awt.GridBagConstraints.EAST,
            java.awt.GridBagConstraints.NONE, space);
        GBUtil.addControl(thePanel_3, gb2, theCancelButton, 1, 0, 0, 0, 1.0,
            0.0,
            java.awt.GridBagConstraints.WEST,
            java.awt.GridBagConstraints.NONE, space);
        getContentPane().add(thePanel_3, BorderLayout.SOUTH);

        theOKButton.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    // setProtocol runs before the flag is set and the dialog hidden, so the
                    // protocol flags are ready when the blocked caller resumes.
                    setProtocol();
                    isOKClicked = true;
                    setVisible(false);
                }
            });

        theCancelButton.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    setVisible(false);
                    isOKClicked = false;
                }
            });

        // Closing the window box is handled by the listener below the same way as Cancel.
        setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent e) {
                    setVisible(false);
                    isOKClicked = false;
                }
            });

        pack();

        Util.centerWindow(m_owner, this);
        getRootPane().setDefaultButton(theOKButton);

        sanIPButton.addActionListener(this);
        fcButton.addActionListener(this);
        iscsiButton.addActionListener(this);

		XSANClient xsc = guisc.xsc;
		// Each button's visibility follows the matching enabled flag on the node's XSANClient.
		sanIPButton.setVisible(xsc.isSANIPEnabled());
		fcButton.setVisible(xsc.isFibreChannelEnabled());
		iscsiButton.setVisible(xsc.isiSCSIEnabled());

        //one protocol selected
        JRadioButton theDefaultButton = null;

        // Picks the first visible button in the order SAN IP, FC, iSCSI; with none visible, OK is
        // disabled so no protocol can be confirmed.
        if (sanIPButton.isVisible()) {
            theDefaultButton = sanIPButton;
        } else if (fcButton.isVisible()) {
            theDefaultButton = fcButton;
        } else if (iscsiButton.isVisible()) {
            theDefaultButton = iscsiButton;
        }

        if (theDefaultButton != null) {
            theDefaultButton.setSelected(true);
            theOKButton.setEnabled(true);
        } else {
            theOKButton.setEnabled(false);
        }
    }

    public void actionPerformed(ActionEvent is) {
    }

    public void setVisible(boolean visible) {
        super.setVisible(visible);
    }

    public boolean isOKClicked() {
        return this.isOKClicked;
    }

    /**
     * Reads the group's selected model and maps its action command to one protocol flag; with no
     * selection, or an unknown command, the flags are left as they were.
     */
    private void setProtocol() {
        ButtonModel model = group.getSelection();

        if (model != null) {
            String protocol = model.getActionCommand();

            if (protocol.equals(XmlNodeStr.AddSANClient_rbtnSANIP)) {
                enableSANIPProtocol();
            } else if (protocol.equals(XmlNodeStr.AddSANClient_rbtnFC)) {
                enableFibreChannelProtocol();
            } else if (protocol.equals(XmlNodeStr.AddSANClient_rbtnISCSI)) {
                enableiSCSIProtocol();
            } else {
                // unknown or not-supported protocol
                return;
            }

            // Reached only after one of the three enable methods has run.
            theOKButton.setEnabled(true);
        }
    }

    public boolean isSANIPEnabled() {
        return isSANIPEnabled;
    }

    public boolean isFibreChannelEnabled() {
        return isFibreChannelEnabled;
    }

    public boolean isiSCSIEnabled() {
        return isiSCSIEnabled;
    }

    public boolean isMobileiSCSI() {
        return isMobileiSCSI;
    }

    /**
     * Each enable method sets its own flag and clears the other two, so at most one protocol is
     * true at a time.
     */
    private final void enableSANIPProtocol() {
        isSANIPEnabled = true;
        isFibreChannelEnabled = false;
        isiSCSIEnabled = false;
    }

    private final void enableFibreChannelProtocol() {
        isSANIPEnabled = false;
        isFibreChannelEnabled = true;
        isiSCSIEnabled = false;
    }

    private final void enableiSCSIProtocol() {
        isSANIPEnabled = false;
        isFibreChannelEnabled = false;
        isiSCSIEnabled = true;
    }

    /**
     * Maps the flags to a code: 0 for SAN IP, 1 for Fibre Channel, 2 for iSCSI, and -1 when none
     * is set, as when OK was never clicked. For example, choosing FC and clicking OK sets
     * isFibreChannelEnabled, so this returns 1.
     */
    public int getProtocolSelected() {
        if (isSANIPEnabled())
            return 0;

        if (isFibreChannelEnabled())
            return 1;

        if (isiSCSIEnabled())
            return 2;

        return -1;
    }
}
