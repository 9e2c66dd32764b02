/*
 * Wizard page, also usable inside a dialog, that collects an LDAP user name, a password typed
 * twice and, in wizard mode, a bind point. init takes the shared NASInitialDataSource, and
 * refreshData pre-fills the fields from the original settings when the authentication mode and
 * server are unchanged. Document listeners keep Next enabled only while a user name is present and
 * show whether the two passwords match. goNext validates the input; in wizard mode it also stores
 * the values, runs AuthenticateProcessor through a TaskProcessDialog and moves on only if the task
 * status is zero.
 */
package com.rennonix.ipsan.console.wizard.nasinitial;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;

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

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class NASInitialLDAPUserPanel extends ActionPanel 
{
	private static final char[] BAD_DOMAIN_CHARS = { '@', '*', '+', '=', '[', ']', '|', '\\', ':', ';', '"', ',', '/', '<', '>', '?' };
	private static final char[] BAD_USER_CHARS = { '@', '\\', '/' };

	/**
	 * goNext copies the password into the data source only while this is true; the key listeners
	 * set it back to true after clearing both password fields.
	 */
	boolean passwdChanged = true;
	NASInitialDataSource m_nasInitDataSource = null;
	JTextArea txtAreaUser = new JTextArea();
	JTextArea txtAreaBindPoint = new JTextArea();
        
        JTextField txtUser = new JTextField();
        JTextField txtBindPoint = new JTextField();
        JPasswordField txtPasswd ;
        JPasswordField txtConfirmPasswd ;
        
	JTextArea txtAreaClickNext = new JTextArea();
	static private String spaces20 = "                    ";
	/**
	 * Twenty spaces reserve width for the match message, so the layout does not jump when
	 * checkPasswd sets the text.
	 */
	JLabel lblPasswdMatched = new JLabel(spaces20);
	
    /**
     * Returned as both minimum and maximum size of the two password fields, which pins them at 180
     * by 20 pixels.
     */
    Dimension minimumDimension = new Dimension (180, 20);
    
    /**
     * Single task entry handed to TaskProcessDialog; after the dialog, goNext reads m_nStatus of
     * element 0, and any non-zero value counts as failure.
     */
    TaskInfo[] m_taskInfoList =	new TaskInfo[] {
	        new TaskInfo(
	                1,
	                null,
	                NasInitialStr.LDAPU_AuthenticateUser) };

    // In NAS Initial Wizard ?
    boolean m_bWizardMode = true;
    /**
     * Owner of the warning dialogs; in wizard mode goNext replaces it with the wizard dialog.
     */
    Dialog m_parentDlg = null;
    
    public NASInitialLDAPUserPanel() {
    	// Defaults to wizard mode with no parent dialog.
    	this(true, null);
    }
	public NASInitialLDAPUserPanel(boolean b_WizardMode, Dialog parentDlg) {
		super();
		this.m_bWizardMode = b_WizardMode;
		this.m_parentDlg = parentDlg;

		setPanelDefault();
		GridBagLayout gridbag = new GridBagLayout();
		setLayout (gridbag);
					
		txtPasswd = new JPasswordField(12) {
                    public Dimension getMinimumSize() { return minimumDimension; }	
                    public Dimension getMaximumSize() { return minimumDimension; }

                    public Font getFont()
                    {   
                       return Global.font_Dialog_PLAIN_12;
                    }                                
		};
		txtConfirmPasswd = new JPasswordField(12) {
                    public Dimension getMinimumSize() { return minimumDimension; }	
                    public Dimension getMaximumSize() { return minimumDimension; }
                    public Font getFont()
                    {   
                       return Global.font_Dialog_PLAIN_12;
                    }
		};
		JLabel lblUser = new JLabel(NasInitialStr.ADU_User);
		lblUser.setFont(getInfoFont());
		
		GBUtil.addControl(this, gridbag, lblUser, 0, 0, 1, 1, 0d, 0d, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 30, 0, 0));
		GBUtil.addControl(this, gridbag, txtUser, 1, 0, 0, 1, 1d, 0d, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 30));
		GBUtil.addControl(this, gridbag, txtAreaUser, 0, 1, 0, 1, 0d, 0d, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 40, 0, 30));
		setTextAreaProperties(txtAreaUser, NasInitialStr.LDAPU_UserDescription);

		JLabel lblPasswd = new JLabel(NasInitialStr.ADU_Password);
		lblPasswd.setFont(getInfoFont());
		
		GBUtil.addControl(this, gridbag, lblPasswd, 0, 2, 1, 1, 0d, 0d, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 30, 0, 0));
		GBUtil.addControl(this, gridbag, txtPasswd, 1, 2, 1, 1, 0d, 0d, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 3));

		JLabel lblConfirmPasswd = new JLabel(NasInitialStr.ADU_ConfirmPasswd);
		lblConfirmPasswd.setFont(getInfoFont());
		
		GBUtil.addControl(this, gridbag, lblConfirmPasswd, 0, 3, 1, 1, 0d, 0d, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 30, 0, 0));
		GBUtil.addControl(this, gridbag, txtConfirmPasswd, 1, 3, 1, 1, 0d, 0d, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 3));
		
		// gridwidth 0 makes the label the last cell in row 3, and weightx 1 gives it the spare
		// width.
		GBUtil.addControl(this, gridbag, lblPasswdMatched, 2, 3, 0, 1, 1d, 0d, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 5, 0, 30));

		JLabel lblBindPoint = new JLabel(NasInitialStr.LDAPU_BindPoint);
		lblBindPoint.setFont(getInfoFont());

		// The bind point field is laid out only in wizard mode, and only wizard mode saves its
		// value.
		if (m_bWizardMode) {
			GBUtil.addControl(this, gridbag, lblBindPoint, 0, 4, 1, 1, 0d, 0d, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 30, 0, 0));
			GBUtil.addControl(this, gridbag, txtBindPoint, 1, 4, 0, 1, 0d, 0d, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 30));
			GBUtil.addControl(this, gridbag, txtAreaBindPoint, 0, 5, 0, 1, 0d, 0d, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 40, 0, 30));
			setTextAreaProperties(txtAreaBindPoint, NasInitialStr.OU_BindPointDescription);
		}

		// weighty 1 lets this last row take the extra height, which keeps the fields at the top
		// and anchors the text to the bottom left.
		setTextAreaProperties(txtAreaClickNext, (m_bWizardMode ? WizardBaseStr.lblClickNext_text : " "));
		GBUtil.addControl(this, gridbag, txtAreaClickNext, 0, 6, 0, 1, 1d, 1d, GridBagConstraints.SOUTHWEST, GridBagConstraints.HORIZONTAL, new Insets(2, 30, 10, 60));
		
		// Next stays enabled only while the trimmed user name is non-empty, so typing "   "
		// disables it.
		txtUser.getDocument().addDocumentListener(new DocumentListener()
			{
				private void checkLength(DocumentEvent e)
				{
					if (m_bWizardMode) {
						m_controller.getWizardDialog().enableNext(txtUser.getText().trim().length() > 0);
					}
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
			}
		);
                txtUser.addFocusListener(new FocusAdapter() {
                    public void focusGained(FocusEvent e) {
                      txtUser.selectAll();
                    }
                });
                txtBindPoint.addFocusListener(new FocusAdapter() {
                    public void focusGained(FocusEvent e) {
                      txtBindPoint.selectAll();
                    }
                });

		// One listener serves both password documents, so an edit in either field refreshes the
		// match label.
		DocumentListener dl = 	new DocumentListener()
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
		// While passwdChanged is false, the first key press in either field empties both fields,
		// so both must be typed again.
		txtPasswd.addKeyListener(new KeyAdapter()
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
			}
		);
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
			}
		);
	}
	public boolean hasHeader()
	{
		return true;
	}
	public String getHeading()
	{
		return NasInitialStr.ADU_LDAPUser;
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
	 * Must run before refreshData or goNext, which use m_nasInitDataSource; the cast requires the
	 * controller's data source to be a NASInitialDataSource.
	 */
	public void init(WizardController controller)
	{
		super.init(controller);
		m_nasInitDataSource = (NASInitialDataSource)m_controller.getDataSource();
	}
	public void refreshData(boolean reset)
	{
		super.refreshData(reset);
		// Pre-fills the fields only on a non-reset refresh where both the mode and the server
		// still equal their original values; otherwise the fields keep their current text.
		if (!reset && m_nasInitDataSource.getOriginalAuthMode() == m_nasInitDataSource.getSecurityMode()&& 
		m_nasInitDataSource.getAuthServer().equals(m_nasInitDataSource.getOriginnalAuthServer()))
		{
			txtUser.setText(m_nasInitDataSource.getOriginalADUser());
			txtBindPoint.setText(m_nasInitDataSource.getOriginalADBindPoint());
		}		
		// Recomputes Next here because the fields may not have changed, in which case no document
		// event fires.
		if (m_bWizardMode) {
			m_controller.getWizardDialog().enableNext(txtUser.getText().trim().length() > 0);
		}
		txtUser.requestFocus();
	}
	public String getName()
	{
		return "NASInitialLDAPUserPanel";
	}
	public String goBack()
	{
		return "NASInitialWorkgroupPanel";
	}
	/**
	 * Returns null to stay on this page, or the name of the next panel to advance.
	 */
	public String goNext()
	{
		if (m_bWizardMode) {
			m_parentDlg = m_controller.getWizardDialog();
		}
		// 检查用户名 
		if (!isValidInput(txtUser.getText().trim(), BAD_USER_CHARS))
		{
			JOptionPane.showMessageDialog(m_parentDlg, NasInitialStr.ADU_IllegalUserName, NasInitialStr.DialogTitle, JOptionPane.WARNING_MESSAGE);
			txtUser.requestFocus();
			return null;
		}
		
		// Two empty passwords count as matched, so an empty password passes this check.
		if (!isPasswdMatched())
		{
			JOptionPane.showMessageDialog(m_parentDlg, NasInitialStr.ADU_MismatchedPasswd, NasInitialStr.DialogTitle, JOptionPane.WARNING_MESSAGE);
			txtConfirmPasswd.requestFocus();
			return null;
		}
		
		if (m_bWizardMode) {
			m_nasInitDataSource.setADUser(txtUser.getText().trim());
			// The password is written only while passwdChanged is true; otherwise the data source
			// keeps its earlier value.
			if (passwdChanged) {
				m_nasInitDataSource.setADPasswd(String.copyValueOf(txtPasswd.getPassword()));
			}
			// Empty after trimming if the user left the field blank; the blank value is stored as
			// is.
			m_nasInitDataSource.setADBindPoint(txtBindPoint.getText().trim());
			
	        TaskProcessDialog tpd = new TaskProcessDialog(
	                Global.frame,
	                NasInitialStr.DialogTitle,
	                new AuthenticateProcessor(),
	                m_taskInfoList);
	        tpd.show();
	        // The status read here is the one AuthenticateProcessor wrote into m_taskInfoList[0].
	        if (m_taskInfoList[0].m_nStatus != 0)
	        {
	            // The error dialog is built from the status code, and the page stays put by
	            // returning null.
	            ErrorMessageDialog emd = new ErrorMessageDialog(
	            Global.findTopMostActiveWindow(),
	            NasInitialStr.DialogTitle,
	            m_taskInfoList[0].m_nStatus);
	            
				return null;
	        }
		}

        // In non-wizard mode this is reached after only the user name and password checks, and
        // nothing is stored.
        return "NASInitialCodePagePanel";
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
	 * Makes the text area act as a wrapping, read-only label; the selection color equals the panel
	 * background, so selected text looks the same as unselected text.
	 */
	private void setTextAreaProperties(JTextArea txtArea, String strDescription)
	{
		txtArea.setFont(getInstructionFont());
		txtArea.setText(strDescription);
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
	 * Returns true when text contains none of rejectedChars, stopping at the first hit; e.g. "a/b"
	 * with BAD_USER_CHARS finds no '@' or '\', then finds '/' at index 1, so it returns false.
	 * Empty text always passes.
	 */
	private boolean isValidInput(String text, char[] rejectedChars)
	{
		int i = -1;
		for (int j=0; j<rejectedChars.length; j++)
		{
			i = text.indexOf(rejectedChars[j]);
			if (i != -1)
				break;
		}
		return i == -1;
	}
	private boolean isPasswdMatched()
	{
		// Compares the full contents of both fields; two empty fields are equal.
		return String.copyValueOf(txtPasswd.getPassword()).equals(String.copyValueOf(txtConfirmPasswd.getPassword()));
	}
	/**
	 * The label has three states: blank when both fields are empty, a match message when they are
	 * equal, and a mismatch message otherwise, such as when only one field has text.
	 */
	private void checkPasswd()
	{
		String pw1 = String.copyValueOf(txtPasswd.getPassword());
		String pw2 = String.copyValueOf(txtConfirmPasswd.getPassword());

		if (pw1.length() == 0 && pw2.length() == 0)
		{
			lblPasswdMatched.setText("");
		}
		else if (pw1.equals(pw2))
		{
			lblPasswdMatched.setText(NasInitialStr.ADU_PasswdMatch);
		}
		else
		{
			lblPasswdMatched.setText(NasInitialStr.ADU_PasswdMismatch);
		}
	}
	
    /**
     * Runs the authentication check and puts its result in the task's status, then returns 0
     * regardless; success is judged by m_nStatus, and goNext shows the error itself, so the empty
     * error message is never needed here.
     */
    private class AuthenticateProcessor implements ITaskProcessor
    {
        
        public int processTask(TaskInfo taskInfo)
        {
            taskInfo.m_nStatus = m_nasInitDataSource.checkEDirectory();
            return 0;
        }
    
        public String getErrorMessage(int nStatus)
        {
            return "";
        }
    }
}
