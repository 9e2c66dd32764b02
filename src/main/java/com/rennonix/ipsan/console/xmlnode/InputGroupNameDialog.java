/*
 * Modal dialog that asks for a group name, prefilled with the given name, and checks it before
 * closing. Two constructors set the context: one takes a single GuiSANBridge, the other a
 * GuiSANBridgeList, and only the list form also checks the name against existing groups. OK, or
 * Enter in the text field, trims the text and runs isValidGroupName, which shows an error box for
 * the first rule broken and keeps the dialog open. A valid name sets m_isOkClicked and closes the
 * dialog. Cancel, or closing the window, sets the name to an empty string and closes; callers read
 * getGroupName and isOkClicked afterwards.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.wizard.multinodetapemove.MNtapeMoveWizardStr;

import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class InputGroupNameDialog extends FSJDialog {

    JLabel           lblGroupNameDsc   = new JLabel(MNtapeMoveWizardStr.GuiSANBridgeList_PleaseInputGroupName_text);
    JLabel           lblGroupName   = new JLabel(XmlNodeStr.InputGroupNameDialog_GroupName);
    JTextField       txtGroupName   = new JTextField();

    JButton          btnOk          = new JButton();
    JButton          btnCancel      = new JButton();

    String           m_strGroupName    = null;
    GuiSANBridge     m_guisb           = null;
    GuiSANBridgeList m_guisblist       = null;
    /**
     * True only when built from the GuiSANBridgeList constructor; it turns on the duplicate-group
     * check in isValidGroupName.
     */
    boolean          bFromSANbirdgeList= false;

    boolean          m_isOkClicked     = false;

    public InputGroupNameDialog(Frame parentDlg, GuiSANBridge guiSANBridge, String groupName) {
        super(parentDlg);
        m_guisb = guiSANBridge;
        m_strGroupName = groupName;
        initDialog();
        this.txtGroupName.requestFocus();
    }

    public InputGroupNameDialog(Frame parentDlg, GuiSANBridgeList guiSANBridgelist, String groupName) {
        super(parentDlg);
        m_guisb = null;
        m_guisblist = guiSANBridgelist;
        bFromSANbirdgeList = true;
        m_strGroupName = groupName;
        initDialog();
        this.txtGroupName.requestFocus();        

    }

    private void initDialog() {

        setResizable(true);
        setModal(true);
        setTitle(XmlNodeStr.InputGroupNameDialog_Title);

        getContentPane().setLayout(new java.awt.BorderLayout());
        GridBagLayout gbl = new GridBagLayout();
        JPanel basePanel = new JPanel() {
            public java.awt.Insets getInsets() {
                return new java.awt.Insets(5,5,5,5);
            }
        };
        basePanel.setOpaque(false);

        // adjust basePanel
        basePanel.setBorder(BorderFactory.createEtchedBorder());

        // Selecting all text on focus lets typing replace the prefilled name instead of appending
        // to it.
        txtGroupName.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent e) {
                txtGroupName.selectAll();
            }
        });

        // A gridwidth of 0 is GridBagConstraints.REMAINDER, so the description label spans the
        // whole first row with extra space below it.
        GBUtil.addControl(basePanel, gbl, lblGroupNameDsc,           0, 0, 0, 1, 1.0, 0.0, java.awt.GridBagConstraints.WEST, java.awt.GridBagConstraints.HORIZONTAL, new Insets(5, 5, 15, 5));
        GBUtil.addControl(basePanel, gbl, lblGroupName,              0, 1, 1, 1, 0.0, 0.0, java.awt.GridBagConstraints.NORTHWEST, java.awt.GridBagConstraints.NONE, null);

        txtGroupName.setText(m_strGroupName);

        // The text field takes the rest of row 1 and, with weightx 1.0, absorbs extra width when
        // the dialog widens.
        GBUtil.addControl(basePanel, gbl, txtGroupName,              1, 1, 0, 1, 1.0, 0.0, java.awt.GridBagConstraints.NORTHWEST, java.awt.GridBagConstraints.HORIZONTAL, null);

        basePanel.setLayout(gbl);
        getContentPane().add(basePanel, java.awt.BorderLayout.CENTER);

        // adjust buttonPanel
        JPanel buttonPanel = new JPanel();
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(3, 3, 5, 3));
        buttonPanel.setLayout(gbl);
        buttonPanel.setOpaque(false);

        btnOk.setText(XmlNodeStr.btnOk_text);
        btnOk.setMnemonic(XmlNodeStr.btnOk_text.charAt(0));
        GBUtil.addControl(buttonPanel, gbl, btnOk, 0, 0, 1, 1, 1.0, 0.0, java.awt.GridBagConstraints.EAST, java.awt.GridBagConstraints.NONE, new Insets(5,5,5,5));
        getRootPane().setDefaultButton(btnOk);

        btnCancel.setText(XmlNodeStr.btnCancel_text);
        btnCancel.setMnemonic(XmlNodeStr.btnCancel_text.charAt(0));
        GBUtil.addControl(buttonPanel, gbl, btnCancel, 1, 0, 1, 1, 0.0, 0.0, java.awt.GridBagConstraints.WEST, java.awt.GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5));

        getContentPane().add(buttonPanel, java.awt.BorderLayout.SOUTH);

        // set listener
        DlgWindow aDlgWindow = new DlgWindow();
        addWindowListener(aDlgWindow);

        DlgAction lDlgAction = new DlgAction();
        btnOk.addActionListener(lDlgAction);
        btnCancel.addActionListener(lDlgAction);

        // add key listener to txtGroupName
        txtGroupName.addKeyListener(new KeyAdapter() {
            // Enter is handled on key release and is ignored when OK is disabled or the trimmed
            // text is empty, so Enter on a blank field never reaches the empty-name error; the OK
            // button still does.
            public void keyReleased(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    if (!btnOk.isEnabled())
                        return;

                    if (null != txtGroupName.getText() &&
                       0 < txtGroupName.getText().trim().length()) {
                        doOk();
                    }
                }
            }
        });

        setResizable(true);
        pack();
    }

    /**
     * Centers the dialog over its parent each time it is shown. For example, a parent at x 100
     * with width 800 and a dialog 300 wide gives x = 100 + (800 - 300) / 2 = 350; y is worked out
     * the same way.
     */
    public void setVisible(boolean b) {
        if (b) {
            java.awt.Rectangle bounds = getParent().getBounds();
            java.awt.Dimension size = this.getSize();
            this.setLocation(bounds.x + (bounds.width - size.width) / 2, bounds.y + (bounds.height - size.height) / 2);
        }
        super.setVisible(b);
    }

    class DlgWindow extends WindowAdapter {
        /**
         * Closing the window counts as Cancel, but unlike the Cancel button it leaves
         * Global.stepResult unchanged.
         */
        public void windowClosing(WindowEvent event) {
           Object object = event.getSource();
           if(object == InputGroupNameDialog.this) {
                  doCancel();
           }
        }
     }

    /**
     * Any exception while hiding or disposing is swallowed, so callers always continue after this
     * call.
     */
    void endDialog() {
        try {
            this.setVisible(false);
            dispose();
        }
        catch(Exception e) {
        }

    }

    class DlgAction implements ActionListener {
        public void actionPerformed(ActionEvent event){
            Object object = event.getSource();
            if (object ==  btnCancel) {
             doCancel();
             // Only the Cancel button sets Global.stepResult to 2; OK and window close leave it as
             // it was.
             Global.stepResult = 2;
             return;
         }
            if (object ==  btnOk) {
                doOk();
            return;
            }
        }

    }//end class DlgAction

    private void doCancel() {
        // After cancelling, getGroupName returns an empty string, not the name the dialog was
        // opened with.
        m_strGroupName = "";
        endDialog();
    }

    private void doOk() {
        // The trimmed text is stored even when it is rejected. On rejection, focus moves to the
        // next component, m_isOkClicked stays false, and the dialog remains open.
        m_strGroupName = txtGroupName.getText().trim();
        if (!isValidGroupName(m_strGroupName)) {
            txtGroupName.transferFocus();
            return;
        }
        m_isOkClicked = true;
        endDialog();
    }

    /**
     * Rules are checked in this order, and only the first one that fails is reported. For example,
     * "1ab_c" passes; "_abc" fails the first-character rule; "ab c" fails the loop at the space; a
     * 33-character name fails the length rule. Character.isLetterOrDigit accepts Unicode letters
     * and digits, not only ASCII ones.
     */
    private boolean isValidGroupName(String groupName) {
        // Group Name Rule:
        // Can only be a combination letters, numbers, '_' and '-';
        // It must not duplicate group names in the same server farm
        // first character should be letter or digit

        if (groupName.length() == 0 ) {
            JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
                    XmlNodeStr.EmptyGroupName_ERROR_text,
                    XmlNodeStr.InputGroupNameDialog_Title,
                    JOptionPane.ERROR_MESSAGE);
            return false;
        }

        if (groupName.length() > 32 ) {
            JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
                    XmlNodeStr.GroupNameLengthMoreThan32,
                    XmlNodeStr.InputGroupNameDialog_Title,
                    JOptionPane.ERROR_MESSAGE);
            return false;
        }

        // The duplicate check runs before the character rules, so a name that is both taken and
        // malformed reports the duplicate.
        if (bFromSANbirdgeList && isDuplicateNameForGroup(groupName)) {
            JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
                    XmlNodeStr.DuplicateGroupName_ERROR_text,
                    XmlNodeStr.InputGroupNameDialog_Title,
                    JOptionPane.ERROR_MESSAGE);
            return false;
        }

        if (!Character.isLetterOrDigit(groupName.charAt(0)))  {
            JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
                    XmlNodeStr.GroupNameNotBeginLetterOrDigit_ERROR_text,
                    XmlNodeStr.InputGroupNameDialog_Title,
                    JOptionPane.ERROR_MESSAGE);
            return false;
        }


        // The loop starts at index 1 because the first character has already passed the stricter
        // letter-or-digit test.
        for (int i = 1; i < groupName.length(); ++i) {
            char c = groupName.charAt(i);
            if (!Character.isLetterOrDigit(c) &&
                !(c =='_') && !(c =='-')) {
                JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
                        XmlNodeStr.IllegalGroupName_ERROR_text,
                        XmlNodeStr.InputGroupNameDialog_Title,
                        JOptionPane.ERROR_MESSAGE);
                return false;
            }
        }

        return true;

    }

    private boolean isDuplicateName(String name) {
        GuiNode parent = (GuiNode) m_guisb.getParent();
        for (Enumeration enumChild = parent.children(); enumChild.hasMoreElements(); ) {
            GuiNode node = (GuiNode) enumChild.nextElement();
            if (name.equals(node.getLabel()))
                return true;
        }
        return false;
    }

    public String getGroupName() {

        return m_strGroupName;
    }

    public boolean isOkClicked() {
        return m_isOkClicked; 
    }
    
    /**
     * Any group that GuiUtil finds under exactly this name counts as a duplicate.
     */
    private boolean isDuplicateNameForGroup(String name) {
        GuiGroup guig = GuiUtil.getGuiGroupByName(name);
        if (null != guig) {
            return true;
        }
        return false;
    }

}
