/*
 * Collects a domain user name, its domain, and a password typed twice, then authenticates that
 * user before the wizard moves on. refreshData fills the domain from the data source's PDC info
 * and, when the domain matches the original workgroup, reuses the stored user and shows a
 * ten-space placeholder in both password fields. The passwdChanged flag records whether that
 * placeholder is still showing; a key press in either field clears both fields and sets the flag
 * again. A shared document listener updates the match label as the user types. goNext validates
 * the input, stores the user, password and workgroup, authenticates, saves the PDC domain and SID,
 * and moves on to the code page panel.
 */
package com.rennonix.ipsan.console.wizard.nasinitial;

import com.rennonix.ipsan.console.util.FSFocusTraversalPolicy;
import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.rpc.NASGetPDCInfoRes;
import com.rennonix.ipsan.util.ConsoleFontTable;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.StringTokenizer;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class NASInitialPDCUserPanel extends ActionPanel {

    /**
     * Characters that isValidInput rejects in the trimmed domain field when goNext runs.
     */
    private static char[] BAD_DOMAIN_CHARS    = { '@', '*', '+', '=', '[', ']',
            '|', '\\', ':', ';', '"', ',', '/', '<', '>', '?' };
    /**
     * '@' is rejected in the user name because the part after '@' is entered in the separate
     * domain field.
     */
    private static char[] BAD_USER_CHARS      = { '@', '\\', '/' };

    /**
     * Initial text of lblPasswdMatched, which gives the label some width before checkPasswd first
     * sets a message.
     */
    private static String spaces20            = "                    ";
    /**
     * True when the password fields hold what the user typed; false while they show the
     * placeholder, in which case goNext leaves the stored password untouched.
     */
    private boolean       passwdChanged       = true;

    NASInitialDataSource  m_nasInitDataSource = null;

    JTextArea             txtAreaUser         = new JTextArea();
    JTextArea             txtAreaBindPoint    = new JTextArea();
    JTextField            txtUser;
    JTextField            txtDomain           = new JTextField();
    JPasswordField        txtPasswd;
    JPasswordField        txtConfirmPasswd;
    JTextArea             txtAreaClickNext    = new JTextArea();
    JLabel                lblPasswdMatched    = new JLabel(spaces20);
    /**
     * Shared by the user field and both password fields, which return it as both their minimum and
     * their maximum size.
     */
    Dimension             minimumDimension    = new Dimension(180, 20);

    TaskInfo[]            m_taskInfoList      = {
                                                      new TaskInfo(
                                                              1,
                                                              null,
                                                              NasInitialStr.ADU_AuthenticateUser) };

    public NASInitialPDCUserPanel() {
        setPanelDefault();

        GridBagLayout gbl = new GridBagLayout();
        this.setLayout(gbl);

        // Reports minimumDimension as both minimum and maximum size and always uses the same plain
        // 12-point dialog font; both password fields repeat these overrides.
        txtUser = new JTextField(12) {
            public Dimension getMinimumSize() {
                return minimumDimension;
            }

            public Dimension getMaximumSize() {
                return minimumDimension;
            }

            public Font getFont() {
                return ConsoleFontTable.Dialog_Plain_12;
            }

        };

        txtPasswd = new JPasswordField(12) {
            public Dimension getMinimumSize() {
                return minimumDimension;
            }

            public Dimension getMaximumSize() {
                return minimumDimension;
            }

            public Font getFont() {
                return ConsoleFontTable.Dialog_Plain_12;
            }

        };

        txtConfirmPasswd = new JPasswordField(12) {
            public Dimension getMinimumSize() {
                return minimumDimension;
            }

            public Dimension getMaximumSize() {
                return minimumDimension;
            }

            public Font getFont() {
                return ConsoleFontTable.Dialog_Plain_12;
            }

        };

        JLabel lblUser = new JLabel(NasInitialStr.ADU_User);
        lblUser.setFont(getInfoFont());
        GBUtil.addControl(this, gbl, lblUser, 0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(10, 30, 0, 0));

        FSFocusTraversalPolicy focusPolicy = new FSFocusTraversalPolicy();
        focusPolicy.setFirstCustomFocusableComponent(txtUser);
        focusPolicy.setNextCustomFocusableComponent(txtPasswd);

        GBUtil.addControl(this, gbl, txtUser, 1, 0, 1, 1, 0.5, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(10, 10, 0, 0));

        GBUtil.addControl(this, gbl, new JLabel("@"), 2, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(10, 5, 0, 0));

        GBUtil.addControl(this, gbl, txtDomain, 3, 0, 0, 1, 0.5, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(10, 5, 0, 30));

        GBUtil.addControl(this, gbl, txtAreaUser, 0, 1, 0, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(5, 40, 0, 30));
        setTextAreaProperties(txtAreaUser, NasInitialStr.PU_UserDescription);

        JLabel lblPasswd = new JLabel(NasInitialStr.ADU_Password);
        lblPasswd.setFont(getInfoFont());
        GBUtil.addControl(this, gbl, lblPasswd, 0, 2, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(10, 30, 0, 0));

        GBUtil.addControl(this, gbl, txtPasswd, 1, 2, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(10, 10, 0, 3));

        JLabel lblConfirmPasswd = new JLabel(NasInitialStr.ADU_ConfirmPasswd);
        lblConfirmPasswd.setFont(getInfoFont());
        GBUtil.addControl(this, gbl, lblConfirmPasswd, 0, 3, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(10, 30, 0, 0));

        GBUtil.addControl(this, gbl, txtConfirmPasswd, 1, 3, 1, 1, 0.5, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(10, 10, 0, 3));

        GBUtil.addControl(this, gbl, lblPasswdMatched, 2, 3, 0, 1, 0.5, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
                        10, 5, 0, 30));

        setTextAreaProperties(txtAreaClickNext, WizardBaseStr.lblClickNext_text);
        GBUtil.addControl(this, gbl, txtAreaClickNext, 0, 6, 0, 1, 1.0, 1.0,
                GridBagConstraints.SOUTHWEST, GridBagConstraints.HORIZONTAL,
                new Insets(2, 30, 10, 60));

        txtUser.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent e) {
                txtUser.selectAll();
            }
        });

        // One listener serves both password documents, so every insert or removal in either field
        // re-runs checkPasswd and updates the label live.
        DocumentListener dl = new DocumentListener() {
            public void changedUpdate(DocumentEvent e) {
                checkPasswd();
            }

            public void removeUpdate(DocumentEvent e) {
                checkPasswd();
            }

            public void insertUpdate(DocumentEvent e) {
                checkPasswd();
            }
        };
        txtPasswd.getDocument().addDocumentListener(dl);
        txtConfirmPasswd.getDocument().addDocumentListener(dl);

        txtPasswd.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent e) {
                txtPasswd.selectAll();
            }
        });
        txtConfirmPasswd.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent e) {
                txtConfirmPasswd.selectAll();
            }
        });
        // Typing into a field that shows the placeholder clears both fields
        txtPasswd.addKeyListener(new KeyAdapter() {
            // keyPressed runs before the key's character is inserted, so the typed character lands
            // in an emptied field. Clearing also fires checkPasswd, and setting the flag makes
            // goNext store the new password.
            public void keyPressed(KeyEvent e) {
                if (!passwdChanged) {
                    txtPasswd.setText("");
                    txtConfirmPasswd.setText("");
                    passwdChanged = true;
                }
            }
        });
        txtConfirmPasswd.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                if (!passwdChanged) {
                    txtPasswd.setText("");
                    txtConfirmPasswd.setText("");
                    passwdChanged = true;
                }
            }
        });

    }

    public boolean hasHeader() {
        return true;
    }

    public String getHeading() {
        return NasInitialStr.PU_PDCUserTitle;
    }

    public String getSubHeading() {
        return "";
    }

    public String getIconName() {
        return null;
    }

    public void init(WizardController theController) {
        super.init(theController);
        m_nasInitDataSource = (NASInitialDataSource) m_controller
                .getDataSource();
    }

    public void refreshData(boolean bBackward) {
        // The base class's refresh runs first.
        super.refreshData(bBackward);

        // The fields are refilled only when arriving from the previous page; coming back from a
        // later page keeps what the user had entered.
        if (!bBackward) {
            NASGetPDCInfoRes res = m_nasInitDataSource.getNASPDCInfo();
            // Null PDC info leaves the domain empty.
            txtDomain.setText(
                    res == null ? "" : new String (res.domain));
            // In domain mode the domain comes from the PDC info and cannot be edited here.
            txtDomain.setEnabled(!m_nasInitDataSource.isDomainMode());

            String user = m_nasInitDataSource.getOriginalADUser();
            // With no original user, the user and password fields keep whatever they already hold.
            if (user != null) {
                int index = user.indexOf("@");
                // Everything from the first '@' on is dropped: "admin@corp" gives "admin", and a
                // name without '@' is kept whole.
                String username = (index < 0) ? user : user.substring(0, index);
                // The stored user is reused only when the domain shown equals the original
                // workgroup, ignoring case; otherwise all three fields are cleared and a fresh
                // password is expected.
                if (txtDomain.getText().equalsIgnoreCase(
                        m_nasInitDataSource.getOriginalWorkgroup())) {
                    txtUser.setText(username);

                    // A blank stored user gets empty password fields instead of the placeholder,
                    // but the flag below is still cleared.
                    if (username.trim().length() == 0) {
                        txtPasswd.setText("");
                        txtConfirmPasswd.setText("");
                    }
                    else {
                        // Placeholder shown while the stored password is kept
                        txtPasswd.setText("          ");
                        txtConfirmPasswd
                                .setText("          ");
                    }
                    // Marks the placeholder as showing, so goNext keeps the stored password unless
                    // a key is pressed in either password field.
                    passwdChanged = false;
                }
                else {
                    txtUser.setText("");
                    txtPasswd.setText("");
                    txtConfirmPasswd.setText("");
                    passwdChanged = true;
                }
            }
        }

        // Focus goes to the user field on every visit, and its focus listener selects the field's
        // text.
        txtUser.requestFocus();
    }

    public String getName() {
        return "NASInitialPDCUserPanel";
    }

    public String goBack() {
        return "NASInitialAuthServerPanel";
    }

    public String goNext() {
        // Checks run in order: user and domain characters, then the password match, then storing, then
        // authentication. Each failure shows a message, focuses the bad field and returns null
        // instead of a panel name.
        if (!isValidInput(txtUser.getText().trim(), BAD_USER_CHARS)) {
            JOptionPane.showMessageDialog(m_controller.getWizardDialog(),
                    NasInitialStr.ADU_IllegalUserName, NasInitialStr.DialogTitle,
                    JOptionPane.WARNING_MESSAGE);
            txtUser.requestFocus();
            return null;
        }

        if (!isValidInput(txtDomain.getText().trim(), BAD_DOMAIN_CHARS)) {
            JOptionPane.showMessageDialog(m_controller.getWizardDialog(),
                    NasInitialStr.ADU_IllegalDomainName, NasInitialStr.DialogTitle,
                    JOptionPane.WARNING_MESSAGE);
            txtDomain.requestFocus();
            return null;
        }

        // This compares the raw field contents, so the two identical placeholders pass as a match.
        if (!isPasswdMatched()) {
            JOptionPane.showMessageDialog(m_controller.getWizardDialog(),
                    NasInitialStr.ADU_MismatchedPasswd, NasInitialStr.DialogTitle,
                    JOptionPane.WARNING_MESSAGE);
            txtConfirmPasswd.requestFocus();
            return null;
        }

        // A blank user name clears both the stored user and the stored password.
        if (txtUser.getText().trim().length() == 0) {
            m_nasInitDataSource.setADUser("");
            m_nasInitDataSource.setADPasswd("");
        }
        else {
            m_nasInitDataSource.setADUser(txtUser.getText().trim());
            // While the placeholder is still showing, no password is written, and the data source
            // keeps the one it already had.
            if (passwdChanged)
                m_nasInitDataSource.setADPasswd(String
                        .copyValueOf(txtPasswd.getPassword()));
        }

        // The first label of the domain name becomes the workgroup
        StringTokenizer st = new StringTokenizer(txtDomain.getText().trim(), ".");
        String[] admin = new String[st.countTokens()];

        // For example, "corp.example.com" splits into corp, example and com, so the workgroup
        // becomes "CORP". An empty domain yields no token, and setWorkgroup is not called.
        if (st.hasMoreTokens())
            m_nasInitDataSource.setWorkgroup(st.nextToken().toUpperCase());

        // Authentication runs only after the user, password and workgroup have been written to the
        // data source; on failure the data source's last error is shown.
        if (!m_nasInitDataSource.authenticatePDCUser()) {
            new ErrorMessageDialog(m_controller.getWizardDialog(),
                    NasInitialStr.DialogTitle, m_nasInitDataSource.getLastError());
            txtUser.requestFocus();
            return null;
        }

        // PDC info is read again after authentication; its domain becomes the default workgroup
        // and its sid the SID, and both are empty strings when no info comes back.
        NASGetPDCInfoRes res = m_nasInitDataSource.getNASPDCInfo();
        m_nasInitDataSource.setDefaultWorkgroup(res == null ? ""
                : new String (res.domain));
        m_nasInitDataSource.setSID(res == null ? ""
                : new String (res.sid));

        return "NASInitialCodePagePanel";
    }

    public String getText4Back() {
        return WizardBaseStr.btnBack_text;
    }

    public String getText4Next() {
        return WizardBaseStr.btnNext_text;
    }

    public String getText4Final() {
        return WizardBaseStr.btnCancel_text;
    }

    /**
     * Turns the text area into a read-only wrapped label that takes no focus; the selection colour
     * matches the background so a selection stays invisible.
     */
    private void setTextAreaProperties(JTextArea txtArea, String strText) {
        txtArea.setFont(getInstructionFont());
        txtArea.setText(strText);
        txtArea.setForeground(getInstructionColor());
        txtArea.setEditable(false);
        txtArea.setOpaque(false);
        txtArea.setDisabledTextColor(getInstructionColor());
        txtArea.setEnabled(false);
        // Setup properties for text selection
        txtArea.setSelectionColor(getBackground());
        txtArea.setSelectedTextColor(getInstructionColor());
        // Setup properties for word wrap
        txtArea.setLineWrap(true);
        txtArea.setWrapStyleWord(true);
    }

    /**
     * Scans the illegal characters in order and stops at the first one found. For example, "a/b"
     * against the user list misses '@' and '\\', then finds '/' at index 1 and returns false. An
     * empty input always passes.
     */
    private boolean isValidInput(String input, char[] illegalChars) {
        int check = -1;
        for (int i = 0; i < illegalChars.length; i++) {
            check = input.indexOf(illegalChars[i]);
            if (check != -1)
                break;
        }
        return (check == -1);
    }

    /**
     * Compares the full text of both fields with no trimming; two empty fields count as a match.
     */
    private boolean isPasswdMatched() {
        String pwd1 = String.copyValueOf(txtPasswd.getPassword());
        String pwd2 = String.copyValueOf(txtConfirmPasswd.getPassword());
        return pwd1.equals(pwd2);
    }

    /**
     * Both fields empty blanks the label; otherwise it shows a match or mismatch message for the
     * current contents.
     */
    private void checkPasswd() {
        String pwd1 = String.copyValueOf(txtPasswd.getPassword());
        String pwd2 = String.copyValueOf(txtConfirmPasswd.getPassword());
        if (pwd1.length() == 0 && pwd2.length() == 0)
            lblPasswdMatched.setText("");
        else if (pwd1.equals(pwd2))
            lblPasswdMatched.setText(NasInitialStr.ADU_PasswdMatch);
        else
            lblPasswdMatched.setText(NasInitialStr.ADU_PasswdMismatch);
    }

}
