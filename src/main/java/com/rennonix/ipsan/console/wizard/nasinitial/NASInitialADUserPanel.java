/*
 * Swing wizard page that collects a user name and domain (joined as user@domain), a password typed
 * twice, and a bind point, then on Next checks them, stores them in the wizard's data source and
 * runs a task that loads OU entries. setDefaultProperty and the key listeners share the
 * passwdChanged flag with getADPasswd and goNext: a saved password is shown as a placeholder and
 * used until a key is pressed in either password field. In wizard mode init must run before
 * refreshData and goNext, since it supplies the data source. In dialog mode goNext only checks the
 * fields and writes nothing.
 */
package com.rennonix.ipsan.console.wizard.nasinitial;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.FSFocusTraversalPolicy;
import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.rpc.NASAdInfoRes;
import com.rennonix.ipsan.rpc.NASGetPDCInfoRes;
import com.rennonix.ipsan.util.ConsoleFontTable;

import java.awt.Dialog;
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
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class NASInitialADUserPanel extends ActionPanel
{
    /**
     * Characters isValidInput rejects in the trimmed domain text; one occurrence of any of them
     * fails the domain check in goNext.
     */
    private static char BAD_DOMAIN_CHARS[] = { '@', '*', '+', '=', '[', ']', '|', '\\',
                                               ':', ';', '"', ',', '/', '<', '>', '?',};
    /**
     * '@' is rejected because getADUser and goNext join user and domain with '@', and
     * setDefaultProperty splits a saved user at the first '@'.
     */
    private static char BAD_USER_CHARS[] = { '@', '\\', '/',};

    /**
     * Initial text of lblPasswdMatched, so the label starts with the width of twenty spaces rather
     * than none.
     */
    private static String spaces20 = "                    ";
    
    /**
     * False means the password fields hold the placeholder set by setDefaultProperty, not a typed
     * password. It starts true, so a panel that never loaded a saved user reads its field.
     */
    private boolean  passwdChanged = true;
    
    /**
     * Assigned in init and null until then.
     */
    NASInitialDataSource m_nasInitDataSource = null;

    /**
     * Outside wizard mode (a dialog) there is no controller or data source: goNext only checks the
     * fields, and the caller reads them through getADUser, getADPasswd and getADBindPoint.
     */
    boolean m_bWizardMode = true;
    /**
     * Owner of the warning dialogs; in wizard mode goNext replaces it with the wizard dialog on
     * every call.
     */
    Dialog m_parentDlg = null;
    /**
     * The saved password that getADPasswd returns while passwdChanged is false.
     */
    String m_defaultPasswd = "";

    JTextArea txtAreaUser = new JTextArea();
    JTextArea txtAreaBindPoint = new JTextArea();
    JTextField txtUser = new JTextField();
    JTextField txtDomain = new JTextField();
    JTextField txtBindPoint = new JTextField();
    JPasswordField txtPasswd;
    JPasswordField txtConfirmPasswd;
    JTextArea txtAreaClickNext = new JTextArea();
    JLabel lblPasswdMatched = new JLabel(spaces20);

    /**
     * Returned as both minimum and maximum size by the two password fields, so layout neither
     * shrinks nor stretches them past 180 by 20.
     */
    Dimension minimumDimension = new Dimension(180, 20);

    /**
     * The single task shown by TaskProcessDialog in goNext. AuthenticateProcessor writes its
     * m_nStatus: 0 on success, -1 when the entries under the bind point could not be fetched.
     */
    TaskInfo[] m_taskInfoList =
        {
            new TaskInfo(1, null, NasInitialStr.ADU_AuthenticateUser), };

    /**
     * The no-argument constructor builds the whole layout; this one then sets the mode and hides
     * the click-next hint outside wizard mode.
     */
    public NASInitialADUserPanel(boolean bWizardMode, Dialog parentDlg)
    {
        this();
        m_bWizardMode = bWizardMode;
        m_parentDlg = parentDlg;
        txtAreaClickNext.setVisible(bWizardMode);
    }

    /**
     * Lays out rows for user@domain, its hint, password, confirmation with the match label, bind
     * point, its hint, and last the click-next text, which takes the spare vertical space and sits
     * at the bottom left. The listeners are then attached.
     */
    public NASInitialADUserPanel()
    {
        setPanelDefault();
        GridBagLayout gbl = new GridBagLayout();
        setLayout(gbl);

        // Anonymous subclass that pins the field's size to minimumDimension and its font to the
        // console's plain 12 font.
        txtPasswd = new JPasswordField(12)
        {
            public Dimension getMinimumSize()
            {
                return minimumDimension;
            }

            public Dimension getMaximumSize()
            {
                return minimumDimension;
            }

            public Font getFont()
            {
                return ConsoleFontTable.Dialog_Plain_12;
            }
        };

        txtConfirmPasswd = new JPasswordField(12)
        {
            public Dimension getMinimumSize()
            {
                return minimumDimension;
            }

            public Dimension getMaximumSize()
            {
                return minimumDimension;
            }

            public Font getFont()
            {
                return ConsoleFontTable.Dialog_Plain_12;
            }
        };

        JLabel lblUser = new JLabel(NasInitialStr.ADU_User);
        lblUser.setFont(getInfoFont());
        GBUtil.addControl(this, gbl, lblUser, 0, 0, 1, 1, 0, 0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 30, 0, 0));

        FSFocusTraversalPolicy focusPolicy = new FSFocusTraversalPolicy();
        focusPolicy.setFirstCustomFocusableComponent(txtUser);
        focusPolicy.setNextCustomFocusableComponent(txtPasswd);

        JPanel userPane = new JPanel();
        GridBagLayout gblUP = new GridBagLayout();
        userPane.setLayout(gblUP);
        GBUtil.addControl(userPane, gblUP, txtUser, 0, 0, 1, 1, 0.5, 0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 0));
        GBUtil.addControl(userPane, gblUP, new JLabel("@"), 1, 0, 1, 1, 0, 0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 0, 0));
        GBUtil.addControl(userPane, gblUP, txtDomain, 2, 0, 0, 1, 0.7, 0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 0, 0));

        GBUtil.addControl(this, gbl, userPane, 1, 0, 0, 1, 1.0, 0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 0, 0, 30));

        GBUtil.addControl(this, gbl, txtAreaUser, 0, 1, 0, 1, 0, 0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 40, 0, 30));
        setTextAreaProperties(txtAreaUser, NasInitialStr.ADU_UserDescription);

        JLabel lblPasswd = new JLabel(NasInitialStr.ADU_Password);
        lblPasswd.setFont(getInfoFont());
        GBUtil.addControl(this, gbl, lblPasswd, 0, 2, 1, 1, 0, 0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 30, 0, 0));
        GBUtil.addControl(this, gbl, txtPasswd, 1, 2, 1, 1, 0, 0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 3));

        JLabel lblConfirmPasswd = new JLabel(NasInitialStr.ADU_ConfirmPasswd);
        lblConfirmPasswd.setFont(getInfoFont());
        GBUtil.addControl(this, gbl, lblConfirmPasswd, 0, 3, 1, 1, 0, 0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 30, 0, 0));
        GBUtil.addControl(this, gbl, txtConfirmPasswd, 1, 3, 1, 1, 0, 0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 3));

        GBUtil.addControl(this, gbl, lblPasswdMatched, 2, 3, 0, 1, 1, 0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(10, 5, 0, 30));

        JLabel lblBindPoint = new JLabel(NasInitialStr.ADU_BindPoint);
        lblBindPoint.setFont(getInfoFont());
        GBUtil.addControl(this, gbl, lblBindPoint, 0, 4, 1, 1, 0, 0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 30, 0, 0));
        GBUtil.addControl(this, gbl, txtBindPoint, 1, 4, 0, 1, 0, 0, GridBagConstraints.WEST,
            GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 30));
        GBUtil.addControl(this, gbl, txtAreaBindPoint, 0, 5, 0, 1, 0, 0, GridBagConstraints.WEST,
            GridBagConstraints.HORIZONTAL, new Insets(5, 40, 0, 30));
        setTextAreaProperties(txtAreaBindPoint, NasInitialStr.OU_BindPointDescription);

        setTextAreaProperties(txtAreaClickNext, WizardBaseStr.lblClickNext_text);

        GBUtil.addControl(this, gbl, txtAreaClickNext, 0, 6, 0, 1, 1.0, 1.0,
            GridBagConstraints.SOUTHWEST, GridBagConstraints.HORIZONTAL,
            new Insets(2, 30, 10, 60));

        // Next is enabled only while both user and domain are non-blank after trimming; the domain
        // listener and refreshData apply the same rule, so editing either field updates the
        // button.
        txtUser.getDocument().addDocumentListener(new DocumentListener()
        {
            public void checkLength(DocumentEvent e)
            {
                // Skipped outside wizard mode, where no wizard dialog's Next button is driven by
                // this panel.
                if (m_bWizardMode)
                m_controller.getWizardDialog().enableNext(
                    txtUser.getText().trim().length() > 0 &&
                    txtDomain.getText().trim().length() > 0);
            }

            public void changedUpdate(DocumentEvent e)
            {
                checkLength(e);
            }

            public void removeUpdate(DocumentEvent e)
            {
                checkLength(e);
            }

            public void insertUpdate(DocumentEvent e)
            {
                checkLength(e);
            }
        });

        // Selecting all on focus lets typing replace the whole value; the domain, bind point and
        // password fields do the same.
        txtUser.addFocusListener(new FocusAdapter()
        {
            public void focusGained(FocusEvent e)
            {
                txtUser.selectAll();
            }
        });

        txtDomain.getDocument().addDocumentListener(new DocumentListener()
        {
            public void checkLength(DocumentEvent e)
            {
                if (m_bWizardMode)
                m_controller.getWizardDialog().enableNext(
                    txtUser.getText().trim().length() > 0 &&
                    txtDomain.getText().trim().length() > 0);
            }

            public void changedUpdate(DocumentEvent e)
            {
                checkLength(e);
            }

            public void removeUpdate(DocumentEvent e)
            {
                checkLength(e);
            }

            public void insertUpdate(DocumentEvent e)
            {
                checkLength(e);
            }
        });

        txtDomain.addFocusListener(new FocusAdapter()
        {
            public void focusGained(FocusEvent e)
            {
                txtDomain.selectAll();
            }
        });

        txtBindPoint.addFocusListener(new FocusAdapter()
        {
            public void focusGained(FocusEvent e)
            {
                txtBindPoint.selectAll();
            }
        });

        // One listener on both password documents, so the match label is recomputed after any edit
        // in either field.
        DocumentListener dl = new DocumentListener()
        {
            public void changedUpdate(DocumentEvent e)
            {
                checkPasswd();
            }

            public void removeUpdate(DocumentEvent e)
            {
                checkPasswd();
            }

            public void insertUpdate(DocumentEvent e)
            {
                checkPasswd();
            }
        };

        txtPasswd.getDocument().addDocumentListener(dl);
        txtConfirmPasswd.getDocument().addDocumentListener(dl);

        txtPasswd.addFocusListener(new FocusAdapter()
        {
            public void focusGained(FocusEvent e)
            {
                txtPasswd.selectAll();
            }
        });

        txtConfirmPasswd.addFocusListener(new FocusAdapter()
        {
            public void focusGained(FocusEvent e)
            {
                txtConfirmPasswd.selectAll();
            }
        });

        // The first key press in either field after a placeholder was loaded clears both fields
        // and marks the password as changed, so a saved password is retyped in full rather than
        // edited. Any key that reaches the field counts, an arrow key included.
        txtPasswd.addKeyListener(new KeyAdapter()
        {
            public void keyPressed(KeyEvent e)
            {
                if (!passwdChanged)
                {
                    // Clearing fires the document listener, so checkPasswd blanks the match label
                    // too.
                    txtPasswd.setText("");
                    txtConfirmPasswd.setText("");
                    passwdChanged = true;
                }
            }
        });

        txtConfirmPasswd.addKeyListener(new KeyAdapter()
        {
            public void keyPressed(KeyEvent e)
            {
                if (!passwdChanged)
                {
                    txtPasswd.setText("");
                    txtConfirmPasswd.setText("");
                    passwdChanged = true;
                }
            }
        });
    }

    public boolean hasHeader()
    {
        return true;
    }

    public String getHeading()
    {
        return NasInitialStr.ADU_ActiveDirUser;
    }

    public String getSubHeading()
    {
        return "";
    }

    public String getIconName()
    {
        return null;
    }

    /**
     * The data source must be a NASInitialDataSource, or the cast throws ClassCastException.
     */
    public void init(WizardController theController)
    {
        super.init(theController);
        m_nasInitDataSource = (NASInitialDataSource) m_controller.getDataSource();
    }

    /**
     * Fields are reloaded from the saved values only when arriving forward; coming back from the
     * next page keeps what the user typed. The domain field is locked when the data source is in
     * domain mode.
     */
    public void refreshData(boolean bBackward)
    {
        super.refreshData(bBackward);
        if (!bBackward)
        {
            setDefaultProperty(m_nasInitDataSource.getNASAdInfo(), m_nasInitDataSource.getOriginalADUser(),
                m_nasInitDataSource.getOriginalADBindPoint(), m_nasInitDataSource.getOriginalADPasswd());
            txtDomain.setEnabled(!m_nasInitDataSource.isDomainMode());
        }
        // Recomputed here because the document listeners may have run before the fields settled.
        m_controller.getWizardDialog().enableNext(
            txtUser.getText().trim().length() > 0 &&
            txtDomain.getText().trim().length() > 0);
        txtUser.requestFocus();
    }

    /**
     * Fills the fields from a saved user ("name@domain"), bind point and password, against the
     * domain of res. A null user leaves the user, bind point and password fields as they are.
     */
    public void setDefaultProperty(NASAdInfoRes res, String user, String bindPoint, String passwd)
    {
        String currdomain = ( res == null ) ? "" : new String(res.ctx_name);
        m_defaultPasswd = passwd;
        if (user != null)
        {
            int index = user.indexOf("@");
            if (index < 0)
            {
                txtUser.setText("");
                txtBindPoint.setText("");
                txtPasswd.setText("");
                txtConfirmPasswd.setText("");
                passwdChanged = true;
            }
            else
            {
                String username = user.substring(0, index);
                String domainname = user.substring(index + 1);
                if (currdomain.equalsIgnoreCase(domainname))
                {
                    txtUser.setText(username);
                    txtBindPoint.setText(bindPoint);
                    // Ten spaces in both fields, unrelated to the real password's length; the two
                    // are equal, so the match check in goNext passes if they are left untouched.
                    txtPasswd.setText("          ");
                    txtConfirmPasswd.setText("          ");
                    passwdChanged = false;
                }
                else
                {
                    txtUser.setText("");
                    txtBindPoint.setText("");
                    txtPasswd.setText("");
                    txtConfirmPasswd.setText("");
                    passwdChanged = true;
                }
            }
        }
        txtDomain.setText(currdomain);
    }

    public String getADUser()
    {
        return txtUser.getText().trim() + "@" + txtDomain.getText().trim();
    }

    /**
     * Until a key is pressed in either password field, the placeholder stands for the password
     * given to setDefaultProperty.
     */
    public String getADPasswd()
    {
        return passwdChanged ? String.copyValueOf(txtPasswd.getPassword()) : m_defaultPasswd;
    }

    public String getADBindPoint()
    {
        return txtBindPoint.getText().trim();
    }

    public String getName()
    {
        return "NASInitialADUserPanel";
    }

    public String goBack()
    {
        return "NASInitialAuthServerPanel";
    }

    /**
     * Returns the next panel's name, or null to stay. Checks run in order (user characters, domain
     * characters, password match) and the first failure warns and focuses its field. Blank fields
     * pass these checks; only the disabled Next button keeps them out in wizard mode.
     */
    public String goNext()
    {
        if (m_bWizardMode)
            m_parentDlg = m_controller.getWizardDialog();
        if (!isValidInput(txtUser.getText().trim(), BAD_USER_CHARS))
        {
            JOptionPane.showMessageDialog(m_parentDlg,
                    NasInitialStr.ADU_IllegalUserName, NasInitialStr.DialogTitle,
                    JOptionPane.WARNING_MESSAGE);
            txtUser.requestFocus();
            return null;
        }
        if (!isValidInput(txtDomain.getText().trim(), BAD_DOMAIN_CHARS))
        {
            JOptionPane.showMessageDialog(m_parentDlg,
                    NasInitialStr.ADU_IllegalDomainName, NasInitialStr.DialogTitle,
                    JOptionPane.WARNING_MESSAGE);
            txtDomain.requestFocus();
            return null;
        }

        if (!isPasswdMatched())
        {
            JOptionPane.showMessageDialog(m_parentDlg,
                    NasInitialStr.ADU_MismatchedPasswd, NasInitialStr.DialogTitle,
                    JOptionPane.WARNING_MESSAGE);
            txtConfirmPasswd.requestFocus();
            return null;
        }

        // Dialog mode stops here; the caller reads the values through the getters.
        if (!m_bWizardMode)
            return "NASInitialADOUPanel";

        String user = txtUser.getText().trim() + "@" + txtDomain.getText().trim();
        m_nasInitDataSource.setADUser(user);
        // Without a key press the data source's password is not written here, so it keeps whatever
        // it already holds.
        if (passwdChanged)
        {
            m_nasInitDataSource.setADPasswd(String.copyValueOf(txtPasswd.getPassword()));
        }
        
        m_nasInitDataSource.setADBindPoint(txtBindPoint.getText().trim());
        // The workgroup is the first dot-separated label of the domain, upper-cased:
        // "corp.example.local" gives "CORP". An empty domain has no token, and the workgroup is
        // left unset.
        StringTokenizer st = new StringTokenizer(txtDomain.getText().trim(), ".");
        String[] admin = new String[st.countTokens()];
        if (st.hasMoreTokens())
        {
            m_nasInitDataSource.setWorkgroup(st.nextToken().toUpperCase());
        }

        // With no PDC info, the default workgroup and SID are set to empty strings.
        NASGetPDCInfoRes res = m_nasInitDataSource.getNASPDCInfo();
        m_nasInitDataSource.setDefaultWorkgroup(res == null ? "" : new String(res.domain));
        m_nasInitDataSource.setSID(res == null ? "" : new String(res.sid));

        // Authenticate user id
        TaskProcessDialog taskProcessDlg =
                new TaskProcessDialog(Global.frame, NasInitialStr.DialogTitle, 
                    new AuthenticateProcessor(), m_taskInfoList);
        // The AuthenticateProcessor task runs through this dialog; goNext reads the task status
        // once show returns.
        taskProcessDlg.show();
        // A non-zero status shows the data source's last error and keeps the user on this page.
        if (m_taskInfoList[0].m_nStatus != 0)
        {
            new ErrorMessageDialog(Global.findTopMostActiveWindow(), NasInitialStr.DialogTitle,
                m_nasInitDataSource.getLastError());
            return null;
        }

        return "NASInitialADOUPanel";
    }

    public String getText4Back()
    {
        return WizardBaseStr.btnBack_text;
    }

    public String getText4Next()
    {
        return WizardBaseStr.btnNext_text;
    }

    public String getText4Final()
    {
        return WizardBaseStr.btnCancel_text;
    }

    /**
     * Turns a text area into read-only wrapped text: disabled, see-through, in the instruction
     * colour, with the selection colour matching the background so selecting shows nothing.
     */
    private void setTextAreaProperties(JTextArea txtArea, String strText)
    {
        txtArea.setFont(getInstructionFont());
        txtArea.setText(strText);
        txtArea.setForeground(getInstructionColor());
        txtArea.setEditable(false);
        txtArea.setOpaque(false);
        txtArea.setDisabledTextColor(getInstructionColor());
        txtArea.setEnabled(false);
        txtArea.setSelectionColor(getBackground());
        txtArea.setSelectedTextColor(getInstructionColor());
        txtArea.setLineWrap(true);
        txtArea.setWrapStyleWord(true);
    }
    
    /**
     * Returns true when none of illegalChars occurs in input, stopping at the first hit. Example:
     * "a/b" with BAD_USER_CHARS finds no '@' or '\\', then '/' at index 1, so false. Empty input
     * returns true.
     */
    private boolean isValidInput(String input, char[] illegalChars)
    {
        int check = -1;
        for(int i = 0; i < illegalChars.length; i++)
        {
            check = input.indexOf(illegalChars[i]);
            if (check != -1)
            {
                break;
            }
        }
        return check == -1;
    }

    /**
     * Two empty fields match, so an empty password passes goNext.
     */
    private boolean isPasswdMatched()
    {
        String pwd1 = String.copyValueOf(txtPasswd.getPassword());
        String pwd2 = String.copyValueOf(txtConfirmPasswd.getPassword());
        return pwd1.equals(pwd2);
    }

    /**
     * Shows nothing when both fields are empty, the match text when they are equal (the
     * placeholder included) and the mismatch text otherwise.
     */
    private void checkPasswd()
    {
        String pwd1 = String.copyValueOf(txtPasswd.getPassword());
        String pwd2 = String.copyValueOf(txtConfirmPasswd.getPassword());
        if (pwd1.length() == 0 && pwd2.length() == 0)
        {
            lblPasswdMatched.setText("");
        }
        else if (pwd1.equals(pwd2))
        {
            lblPasswdMatched.setText(NasInitialStr.ADU_PasswdMatch);
        }
        else
        {
            lblPasswdMatched.setText(NasInitialStr.ADU_PasswdMismatch);
        }
    }
    
    /**
     * Runs inside TaskProcessDialog. processTask always returns 0 and reports the real result
     * through m_taskInfoList, which goNext checks.
     */
    private class AuthenticateProcessor implements ITaskProcessor
    {
        public int processTask(TaskInfo currentTaskInfo)
        {
            m_taskInfoList[0].m_nStatus = getOU();
            return 0;
        }

        public String getErrorMessage(int errorCode)
        {
            return "";
        }
        
        /**
         * Rebuilds the data source's OU entries: first the entries under the bind point, which
         * goNext has just stored, then the levels leading down to each original OU below it.
         * Returns -1 only when the bind point itself yields null.
         */
        private int getOU()
        {
            // Get OU list
            m_nasInitDataSource.clearOUEntries();
            String bindPoint = m_nasInitDataSource.getADBindPoint();
            String[] entries = m_nasInitDataSource.getOUEntriesFirstTime(bindPoint);
            if (entries == null)
            {
                return -1;
            }
            for (int i = 0; i < entries.length; i++)
            {
                m_nasInitDataSource.addOUEntry(entries[i]);
            }

            // add the entries along the path of each original OU under the bind point
            Vector originalOU = m_nasInitDataSource.getOriginalOU();
            if ( originalOU == null || originalOU.size() == 0 )
            {
                return 0;
            }
            
            for (int i = 0; i < originalOU.size(); i++)
            {
                String ou = (String) originalOU.elementAt(i);
                if (isUnderBindPoint(ou, bindPoint))
                {
                    // An original OU whose own entries cannot be fetched is skipped; the fetched
                    // entries are not added.
                    if ( m_nasInitDataSource.getOUEntriesFirstTime(ou) == null )
                    {
                        continue;
                    }
                    // Example: bind point "/a" and OU "/a/b/c/d" give tokens b, c and d. For b the
                    // entries of "/a/b" are fetched, for c those of "/a/b/c", unless some entry
                    // already starts with that path plus '/'. The last token d is not fetched. A
                    // bind point of "/" gets no extra slash.
                    StringBuffer path = new StringBuffer(bindPoint);
                    if ( !path.toString().equals("/"))
                    {
                        path.append("/");
                    }
                    StringTokenizer st = new StringTokenizer(ou.substring(bindPoint.length()), "/");
                    while (st.hasMoreTokens())
                    {
                        String token = st.nextToken();                            
                        if (st.hasMoreTokens())
                        {
                            path.append(token);
                            String p = path.toString();
                            path.append("/");
                            if (!isInOUTree(path.toString()))
                            {
                                entries = m_nasInitDataSource.getOUEntriesFirstTime(p);
                                if (entries == null)
                                {
                                    // A failed fetch ends the walk for this OU only; the outer
                                    // loop goes on with the next one.
                                    break;
                                }
                                for (int j = 0; j < entries.length; j++)
                                {
                                    m_nasInitDataSource.addOUEntry(entries[j]);
                                }
                            }
                        }
                    }
                }
            }
            return 0;
        }

        /**
         * Adds a trailing '/' to both paths unless one is the root, so "/ab" is not under "/a"
         * ("/ab/" does not start with "/a/"), while "/a" is under itself. A root bind point
         * matches every path that starts with '/'.
         */
        boolean isUnderBindPoint(String path, String bindPoint)
        {
            if ( !path.equals("/"))
            {
                path += "/";
            }
            if ( !bindPoint.equals("/"))
            {
                bindPoint += "/";
            }
            return path.startsWith(bindPoint);
        }

        /**
         * Prefix match against the current entries; goNext's walk passes a path ending in '/', so
         * only entries below that path count.
         */
        boolean isInOUTree(String path)
        {
            Vector ous = m_nasInitDataSource.getOUEntries();
            for (int i = 0; i < ous.size(); i++)
            {
                String ou = (String) ous.get(i);
                if (ou.startsWith(path))
                {
                    return true;
                }
            }
            return false;
        }
    }    
}
