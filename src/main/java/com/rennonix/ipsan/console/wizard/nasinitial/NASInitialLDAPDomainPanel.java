/*
 * Wizard page, also usable as a plain dialog panel, that collects a user name and a password typed
 * twice and stores them in the shared NASInitialDataSource. The constructor builds a GridBag
 * layout and wires listeners: edits to the user field toggle the Next button in wizard mode, and
 * edits to either password field refresh a match/mismatch label. init must run before goBack or
 * goNext, because both read the data source it sets. goNext returns null to stay on the page when
 * input is rejected; otherwise it writes the values and names NASInitialFinalPanel as the next
 * page.
 */
package com.rennonix.ipsan.console.wizard.nasinitial;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.GBUtil;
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

public class NASInitialLDAPDomainPanel extends ActionPanel
{
	/**
	 * Characters rejected by isValidInput in the user name; for example "dom\admin" or
	 * "admin@corp" makes goNext stay on the page.
	 */
	private static char[] BAD_USER_CHARS = {'@', '\\', '/' };
	/**
	 * Twenty spaces give lblPasswdMatched a non-empty initial text, so its first preferred size is
	 * not zero.
	 */
	private static String  spaces20       = "                    ";
	/**
	 * Starts true, so the field-clearing in the key listeners below stays inactive until the flag
	 * is set false.
	 */
	boolean                passwdChanged  = true;

	/**
	 * Assigned by init; goBack and goNext dereference it.
	 */
	NASInitialDataSource   m_nasInitDataSource = null;
	
    JTextField            txtUser         = new JTextField();
    JPasswordField        txtPasswd;
    JPasswordField        txtConfirmPasswd;
    JTextArea             txtAreaClickNext= new JTextArea();
    JLabel                lblPasswdMatched= new JLabel(spaces20);
    /**
     * Shared minimum and maximum size, 180 by 20 pixels, for both password fields.
     */
    Dimension             minimumDimension= new Dimension(180, 20);
    JTextArea             txtAreaDescription = new JTextArea();
    /**
     * When false, the Next button is never toggled, the bottom text is a blank, and goNext keeps
     * the parent dialog given to the constructor.
     */
    boolean               m_bWizardMode = true;
    /**
     * Owner of the warning dialogs; in wizard mode goNext replaces it with the wizard dialog.
     */
    Dialog                m_parentDlg = null;
    
    /**
     * Wizard mode with no parent; goNext supplies the wizard dialog as the parent later.
     */
    public NASInitialLDAPDomainPanel()
    {
    	this(true, null);
    }

    public NASInitialLDAPDomainPanel(boolean bWizardMode, Dialog parent)
    {
    	super();
    	m_bWizardMode = bWizardMode;
    	m_parentDlg = parent;
    	setPanelDefault();
        GridBagLayout gridBag = new GridBagLayout();
        setLayout(gridBag);
        
        // The anonymous subclass pins minimum and maximum size to minimumDimension, and getFont
        // always returns the fixed dialog font, whatever setFont is given.
        txtPasswd = new JPasswordField(12) {
	        public Dimension getMinimumSize() { return minimumDimension; }
	        public Dimension getMaximumSize() { return minimumDimension; }
	        public Font      getFont()        { return Global.font_Dialog_PLAIN_12; }
        };
        txtConfirmPasswd = new JPasswordField(12) {
	        public Dimension getMinimumSize() { return minimumDimension; }
	        public Dimension getMaximumSize() { return minimumDimension; }
	        public Font      getFont()        { return Global.font_Dialog_PLAIN_12; }
        };
        
        // A gridwidth of 0 is GridBagConstraints.REMAINDER, so the description spans the whole
        // first row.
        GBUtil.addControl(this, gridBag, txtAreaDescription, 0, 0, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 40, 0, 30));
        setTextAreaProperties(txtAreaDescription, NasInitialStr.LDAPDomain_Description);

        JLabel lblUser = new JLabel(NasInitialStr.LDAPDomain_User);
        lblUser.setFont(getInfoFont());
        GBUtil.addControl(this, gridBag, lblUser,               0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 30, 0, 0));
        GBUtil.addControl(this, gridBag, txtUser,                1, 1, 1, 1, 0.5, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 0));
        JLabel lblPasswd = new JLabel(NasInitialStr.LDAPDomain_Password);
        lblPasswd.setFont(getInfoFont());
        GBUtil.addControl(this, gridBag, lblPasswd,             0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 30, 0, 0));
        GBUtil.addControl(this, gridBag, txtPasswd,              1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 3));
        
        JLabel lblConfirmPasswd = new JLabel(NasInitialStr.LDAPDomain_ConfirmPasswd);
        lblConfirmPasswd.setFont(getInfoFont());
        GBUtil.addControl(this, gridBag, lblConfirmPasswd,      0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 30, 0, 0));
        GBUtil.addControl(this, gridBag, txtConfirmPasswd,       1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 3));
        // weightx 1.0 makes this third column take all extra width, and REMAINDER ends the row.
        GBUtil.addControl(this, gridBag, lblPasswdMatched,      2, 3, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,       new Insets(10, 5, 0, 30));

        setTextAreaProperties(txtAreaClickNext, m_bWizardMode? WizardBaseStr.lblClickNext_text : " ");
        // weighty 1.0 gives this row all extra height, and the SOUTHWEST anchor keeps the text at
        // the bottom.
        GBUtil.addControl(this, gridBag, txtAreaClickNext, 0, 4, 0, 1, 1.0, 1.0, GridBagConstraints.SOUTHWEST, GridBagConstraints.HORIZONTAL, new Insets(2, 30, 10, 60));

        // Next is enabled only while the trimmed name is non-empty; a name of three spaces keeps
        // it disabled.
        txtUser.getDocument().addDocumentListener(new DocumentListener() {
            public void checkLength(DocumentEvent event) {
                if (m_bWizardMode)
                	m_controller.getWizardDialog().enableNext(txtUser.getText().trim().length() > 0);
            }

            public void changedUpdate(DocumentEvent event) {
                checkLength(event);
            }

            public void removeUpdate(DocumentEvent event) {
                checkLength(event);
            }

            public void insertUpdate(DocumentEvent event) {
                checkLength(event);
            }
        });

	    txtUser.addFocusListener(new FocusAdapter() {
	        public void focusGained(FocusEvent event) {
	        	txtUser.selectAll();
	        }
	    });

	    // One listener serves both password documents, so the label updates whichever field is
	    // edited.
	    DocumentListener docListener = new DocumentListener() {
            public void changedUpdate(DocumentEvent event) {
            	checkPasswd();
            }

            public void removeUpdate(DocumentEvent event) {
            	checkPasswd();
            }

            public void insertUpdate(DocumentEvent event) {
	            checkPasswd();
            }
        };
        txtPasswd.getDocument().addDocumentListener(docListener);
        txtConfirmPasswd.getDocument().addDocumentListener(docListener);

	    txtPasswd.addFocusListener(new FocusAdapter() {
	        public void focusGained(FocusEvent event) {
	        	txtPasswd.selectAll();
	        }
	    });

	    txtConfirmPasswd.addFocusListener(new FocusAdapter() {
	        public void focusGained(FocusEvent event) {
	        	txtConfirmPasswd.selectAll();
	        }
	    });

	    // While passwdChanged is false, the first key press in either field clears both fields.
	    txtPasswd.addKeyListener(new KeyAdapter() {
	        public void keyPressed(KeyEvent event) {
	        	if (!passwdChanged) {
	        		txtPasswd.setText("");
	        		txtConfirmPasswd.setText("");
	        		passwdChanged = true;
	        	}
	        }
	    });
	    txtConfirmPasswd.addKeyListener(new KeyAdapter() {
	        public void keyPressed(KeyEvent event) {
	        	if (!passwdChanged) {
	        		txtPasswd.setText("");
	        		txtConfirmPasswd.setText("");
	        		passwdChanged = true;
	        	}
	        }
	    });
    }
    
	public boolean hasHeader() {
		return (true);
	}
	
	public String  getHeading() { 
		return(NasInitialStr.LDAPDomain_CreateDomain);
	}
	
	public String getSubHeading() { 
		return("");
	}
	
	public String getIconName() {
		return(null);
	}

	public void init(WizardController controller)
	{
		super.init(controller);
		// The cast requires the controller's data source to be a NASInitialDataSource, or a
		// ClassCastException is thrown.
		m_nasInitDataSource  = (NASInitialDataSource)m_controller.getDataSource(); 
	}
	
	/**
	 * The document listener fires only on edits, so entering the page with a name already filled
	 * in needs this explicit Next check.
	 */
	public void refreshData(boolean goingForward)
	{
		super.refreshData(goingForward);
		if (m_bWizardMode)
			m_controller.getWizardDialog().enableNext(txtUser.getText().trim().length() > 0);
		txtUser.requestFocus();
	}

	public String getName() {
		return ("NASInitialLDAPDomainPanel");
	}

	/**
	 * The previous page depends on which GID range page the data source says was used.
	 */
	public String  goBack()
	{
		if (m_nasInitDataSource.isAdvancedGIDSetting())
			return("AdvancedGIDSetPanel");
		else
			return("SetGIDRangePanel");
	}
	
	/**
	 * The name is checked before the passwords, so a bad name is reported even when the passwords
	 * also differ. Two empty password fields count as matched, so "admin" with no password passes.
	 * Nothing is written to the data source unless both checks pass.
	 */
	public String  goNext()
	{
		if (m_bWizardMode)
			m_parentDlg = m_controller.getWizardDialog();

		if (!isValidInput(txtUser.getText().trim(), BAD_USER_CHARS)) {
			JOptionPane.showMessageDialog(m_parentDlg, NasInitialStr.ADU_IllegalUserName,
					NasInitialStr.DialogTitle, JOptionPane.WARNING_MESSAGE);
			txtUser.requestFocus();
			return(null);
		}

		if (!isPasswdMatched()) {
			JOptionPane.showMessageDialog(m_parentDlg, NasInitialStr.ADU_MismatchedPasswd,
					NasInitialStr.DialogTitle, JOptionPane.WARNING_MESSAGE);
			txtConfirmPasswd.requestFocus();
			return(null);
		}
		m_nasInitDataSource.setADUser(txtUser.getText().trim());
		// The password is copied from the field's char array into a String for the data source.
		m_nasInitDataSource.setADPasswd(String.copyValueOf(txtPasswd.getPassword()));
		
		return("NASInitialFinalPanel");
	}
	
	public String getText4Back() 
	{
		return WizardBaseStr.btnBack_text;
	}

	public String getText4Next()
	{
		return WizardBaseStr.btnNext_text;
	}

	/**
	 * The final button is labelled as cancel.
	 */
	public String getText4Final()
	{
		return WizardBaseStr.btnCancel_text;
	}

	/**
	 * Makes the text area look like a wrapped label: it is disabled and non-editable, the disabled
	 * colour equals the instruction colour, and the selection colours match the background, so
	 * selected text looks unchanged.
	 */
	private void setTextAreaProperties(JTextArea txtArea, String text)
	{
	    txtArea.setFont(getInstructionFont());
	    txtArea.setText(text);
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
	 * Returns true when none of chars occurs in input, stopping at the first hit; "admin@corp"
	 * finds '@' at index 5 and returns false. An empty chars array always returns true.
	 */
	private boolean isValidInput(String input, char[] chars)
	{
		int badCharIndex = -1;
		for (int i = 0; i < chars.length; ++i) {
			badCharIndex = input.indexOf(chars[i]);			
			if (badCharIndex != -1)
				break;
		}
		
		return(badCharIndex == -1);
	}
	
	/**
	 * Compares the whole contents exactly; two empty fields are equal.
	 */
	private boolean isPasswdMatched()
	{
		String passwd        = String.copyValueOf(txtPasswd.getPassword());
		String confirmPasswd = String.copyValueOf(txtConfirmPasswd.getPassword());
		return(passwd.equals(confirmPasswd));
	}

	/**
	 * Three label states: both fields empty clears the label, equal non-empty text shows the match
	 * message, and anything else shows the mismatch message, for example "abc" against "ab".
	 */
	private void checkPasswd()
	{
		String passwd        = String.copyValueOf(txtPasswd.getPassword());
		String confirmPasswd = String.copyValueOf(txtConfirmPasswd.getPassword());
		
		if (passwd.length() == 0 && confirmPasswd.length() == 0) {
			lblPasswdMatched.setText(""); 
		} else if (passwd.equals(confirmPasswd)) {
			lblPasswdMatched.setText(NasInitialStr.ADU_PasswdMatch);
		} else {
			lblPasswdMatched.setText(NasInitialStr.ADU_PasswdMismatch);
		}
	}
}
