/*
 * Creates a copy of an existing resource policy under a name the user types. The constructor
 * records the source policy and its parent container, then initDialog builds an info text, a name
 * field and OK/Cancel buttons. The name field is seeded with a default name followed by the
 * container's next policy ID. OK runs duplicatePolicy and then closes the dialog whatever the
 * result, while Cancel only closes it. The outcome is left in Global.lastOperation, which is set
 * to canceled when the dialog is built.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.FSFocusTraversalPolicy;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.FSJTextArea;
import com.rennonix.ipsan.console.widget.FSTextField;
import com.rennonix.ipsan.console.wizard.common.SANResourceUtil;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.xmlconfig.XClone;
import com.rennonix.ipsan.xmlconfig.XResourcePolicies;
import com.rennonix.ipsan.xmlconfig.XResourcePolicy;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;

public class DuplicatePolicyDialog extends FSJDialog {
    public static final int MAX_POLICY_NAME_LENGTH = 64;
    BevelBorder bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED);
    BevelBorder bevelBorderRaised = new BevelBorder(BevelBorder.RAISED);
    JLabel lblPolicyName = new JLabel();
    FSTextField txtFldPolicyName = null;
    JLabel lblPolicyNameFilters = new JLabel();
    JButton okButton = new JButton(XmlNodeStr.btnOK_text);
    JButton cancelButton = new JButton(XmlNodeStr.cancel_text);
    /**
     * Trimmed name taken from the field when OK is pressed; the copy gets this name.
     */
    String m_strPolicyName = "";
    XResourcePolicy origPolicy = null;
    XResourcePolicies xrpl = null;
    Frame parentFrame = null;

    public DuplicatePolicyDialog(Frame parentFrame, XResourcePolicy xrp) {
        super(parentFrame, Util.formatMessage(XmlNodeStr.DuplicatePolicy_title, xrp.getName(), "\t"), true);
        this.parentFrame = parentFrame;
        origPolicy = xrp;
        // The source policy's parent must be the XResourcePolicies container; it supplies the next
        // ID and receives the copy.
        xrpl = (XResourcePolicies) origPolicy.getParent();
        initDialog();
    }

    private void initDialog() {
        setModal(true);

        JPanel infoPanel = new JPanel() {

            public Insets getInsets() {
                return new Insets(5, 10, 5, 10);
            }
        };
        infoPanel.setLayout(new BorderLayout());
        infoPanel.setBorder(BorderFactory.createEtchedBorder());

        String msg =
            Util.formatMessage(
                XmlNodeStr.DuplicatePolicy_Infor_text,
                origPolicy.getName(),
                "\t");
        FSJTextArea infoText = new FSJTextArea(msg);
        Util.setTextAreaProperties(
            infoText,
            msg,
            ConsoleFontTable.Dialog_Plain_12,
            ConsoleFontTable.getFontColor());
        infoPanel.add(infoText, BorderLayout.CENTER);

        //
        // Panel for policy ID
        //
        JPanel commentPanel = new JPanel();
        commentPanel.setLayout(new GridBagLayout());

        int row = 0;
        lblPolicyName.setText(XmlNodeStr.lblPolicyName_text);
        commentPanel.add(
            lblPolicyName,
            new GridBagConstraints(
                0,
                row,
                1,
                1,
                0.0,
                0.0,
                GridBagConstraints.WEST,
                GridBagConstraints.NONE,
                new Insets(15, 10, 0, 0),
                0,
                0));
        lblPolicyName.setFont(ConsoleFontTable.Dialog_Bold_12);
        lblPolicyName.setForeground(ConsoleFontTable.getFontColor());

        // The length limit and allowed characters follow the source policy's type. The same
        // filters are described to the user in the label added below.
        int maxLen = SANResourceUtil.getMaxResourceNameLen(getResourceType());
        String filterStr =
            SANResourceUtil.getResourceNameFilters(getResourceType());
        txtFldPolicyName = new FSTextField(maxLen, filterStr);
        txtFldPolicyName.setBorder(bevelBorderLowered);
        // For example, when the container's next ID is 7, the field starts as the default-name
        // text followed by 7, which matches the ID the copy will get.
        txtFldPolicyName.setText(
            XmlNodeStr.Defalut_Policy_Name + xrpl.getNextPolicyID());
        commentPanel.add(
            txtFldPolicyName,
            new GridBagConstraints(
                1,
                row++,
                0,
                1,
                1.0,
                0.0,
                GridBagConstraints.CENTER,
                GridBagConstraints.HORIZONTAL,
                new Insets(13, 5, 0, 30),
                20,
                0));

        lblPolicyNameFilters.setText(
            SANResourceUtil.getResourceNameFilterDesc(getResourceType()));
        lblPolicyNameFilters.setFont(ConsoleFontTable.Dialog_Plain_12);
        lblPolicyNameFilters.setForeground(ConsoleFontTable.getFontColor());
        commentPanel.add(
            lblPolicyNameFilters,
            new GridBagConstraints(
                0,
                row++,
                0,
                1,
                1.0,
                0.0,
                GridBagConstraints.WEST,
                GridBagConstraints.NONE,
                new Insets(5, 10, 20, 0),
                0,
                0));

        //
        // Panel for buttons
        //
        JPanel btnPanel = new JPanel();
        btnPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));

        okButton
            .setMnemonic(
                (int) XmlNodeStr.DuplicatePolicyDialog_Mnemonic_okButton
                    .charAt(0));
        okButton.setSelected(true);
        cancelButton
            .setMnemonic(
                (int) XmlNodeStr.DuplicatePolicyDialog_Mnemonic_cancelButton
                    .charAt(0));
        btnPanel.add(okButton);
        btnPanel.add(cancelButton);

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(commentPanel, BorderLayout.CENTER);
        getContentPane().add(infoPanel, BorderLayout.NORTH);
        getContentPane().add(btnPanel, BorderLayout.SOUTH);

        cancelButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                exitDialog();
            }
        });
        okButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // The dialog closes after duplicatePolicy in every case, including after an error
                // message has been shown.
                duplicatePolicy();
                exitDialog();
            }
        });
        getRootPane().setDefaultButton(okButton);

        setResizable(true);
        pack();
        Util.centerWindow(parentFrame, this);

        FSFocusTraversalPolicy focusPolicy = new FSFocusTraversalPolicy();
        focusPolicy.setFirstCustomFocusableComponent(txtFldPolicyName);
        focusPolicy.setNextCustomFocusableComponent(okButton);
        focusPolicy.setNextCustomFocusableComponent(cancelButton);
        setFocusTraversalPolicy(focusPolicy);
        // Stays OP_CANCELED unless duplicatePolicy runs and sets it to failed or succeeded.
        Global.lastOperation = Global.OP_CANCELED;
    }

    /**
     * Hides the dialog before releasing it, so it disappears before its resources are freed.
     */
    public void exitDialog() {
        setVisible(false);
        dispose();
    }

    /**
     * The source policy's type; it picks the name rules here and the GUI container in
     * duplicatePolicy.
     */
    public int getResourceType() {
        return origPolicy.getType();
    }

    /**
     * Clones the policy, gives it the next ID and the typed name, adds it to the container,
     * advances the ID counter, then saves the server configuration. A failed save takes both back.
     */
    public final void duplicatePolicy() {
        int ret = 0;

        // Leading and trailing spaces are dropped, so a name of only spaces counts as empty. An
        // empty name adds nothing, marks the operation failed and returns.
        m_strPolicyName = txtFldPolicyName.getText().trim();
        if (m_strPolicyName.length() == 0) {
            JOptionPane
                .showMessageDialog(
                    this,
                    XmlNodeStr.DuplicatePolicy_FailMessage,
                    Util
                        .formatMessage(
                            XmlNodeStr.DuplicatePolicy_title,
                            origPolicy.getName(),
                            "\t"),
                    JOptionPane.ERROR_MESSAGE);
            Global.lastOperation = Global.OP_FAILED;
            return;
        }

        // GUI-side container for this policy type; it only receives the copy after the save
        // succeeds.
        GuiResourcePolicies guirpl =
            (GuiResourcePolicies) xrpl.getUserObject(origPolicy.getType());
        GuiSANBridge guisb =
            (GuiSANBridge) origPolicy.getSANBridge().getUserObject();

        XResourcePolicy xrp =
            XClone.cloneObject(origPolicy, new Hashtable());
        // The ID is read before the counter moves. For example, with next ID 7 the copy gets 7,
        // and the increase below moves the counter on before the save runs.
        xrp.setID(xrpl.getNextPolicyID());
        xrp.setName(m_strPolicyName);
        xrpl.addResourcePolicy(xrp);

        xrpl.increasePolicyID();//increase the policy id
        ret
            = GuiUtil
                .saveServerConfiguration(
                    guisb,
                    true,
                    true,
                    this,
                    XmlNodeStr.DuplicatePolicy_title);
        // A return value of 0 means the save succeeded; any other value takes the rollback branch.
        if (ret == 0) {
            guirpl.addResourcePolicy(xrp);
        }
        if (ret != 0) {
            // The copy leaves the configuration again and its ID is handed out next time.
            xrpl.removePolicy(xrp);
            // Setting the counter back to the copy's own ID also undoes the increase made before
            // the save.
            xrpl.setNextPolicyID(xrp.getID());
            JOptionPane
                .showMessageDialog(
                    this,
                    XmlNodeStr.DuplicatePolicy_FailMessage,
                    Util
                        .formatMessage(
                            XmlNodeStr.DuplicatePolicy_title,
                            origPolicy.getName(),
                            "\t"),
                    JOptionPane.ERROR_MESSAGE);
            Global.lastOperation = Global.OP_FAILED;
        } else {
            // Success is recorded only after the save has returned 0 and the GUI container holds
            // the copy.
            Global.lastOperation = Global.OP_SUCCEEDED;
        }
    }
}
