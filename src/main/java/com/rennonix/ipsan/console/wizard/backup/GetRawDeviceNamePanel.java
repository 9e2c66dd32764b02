/*
 * Collects and checks the name for the new raw device. In wizard mode the panel reads and stores
 * the name through the controller's EnableBackupDataSource and drives the wizard's Next button.
 * With wizardMode false it sits inside a parent dialog: goNext skips the duplicate check and the
 * storing, and Enter in a BackupPropertiesDialog triggers its OK instead. Any path before the last
 * "/" or "\" is cut off before a name is shown. The field is checked again on Enter, on its action
 * event and when it loses focus, and each check enables Next only for non-blank text.
 */
package com.rennonix.ipsan.console.wizard.backup;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSTextField;
import com.rennonix.ipsan.console.wizard.BackupPropertiesDialog;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.BackupStr;
import com.rennonix.ipsan.console.wizard.common.SANResourceUtil;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;

import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;

public class GetRawDeviceNamePanel extends ActionPanel
{
	/**
	 * Left inset of the subtitle row only; the other rows use fixed insets.
	 */
	static final int DEFAULT_MARGIN_ = 20;
	/**
	 * Suffix a name may not end with; goNext and the Enter key handler both check it.
	 */
	static final String ENDFILTER = ".tmp";
	
    JLabel   lblSubTitle 			= new JLabel();
    JLabel   lblRawDeviceNameTag 	= new JLabel();
    /**
     * Limited to 64 characters until init applies the limit for the resource type. The second
     * argument is the filter string that getFiltersDesc shows in lblNameFilters.
     */
    RawDeviceNameTextField txtFldRawDeviceName = new RawDeviceNameTextField(64, "<>\"&$/\\' ");
    JLabel   lblNameFilters         = new JLabel();
    JTextArea txtAreaRawDeviceDesc 	= new JTextArea();
    JLabel    lblClickNext 			= new JLabel();

    EnableBackupDataSource m_dataSource = null;
	
    /**
     * False when the panel sits inside a dialog. Then the key, action and focus handlers make no
     * controller calls, and goNext neither checks for duplicates nor stores the name.
     */
    boolean m_bWizardMode      = true;
	Dialog  m_parentDlg        = null;
	
	String  m_strNextPanel	 = "SetBackupPolicyPanel";
	/**
	 * Passed with this panel's name to the data source's getPrevPanel in goBack; setPrevPanel can
	 * replace it.
	 */
	String  m_strPrevPanel	 = "EnableBackupWelcomePanel";
	String  m_strRawDeviceName = "";

	/**
	 * Wizard mode, with an empty starting name and no parent dialog.
	 */
	public GetRawDeviceNamePanel()
	{
		this("", true, null);
	}
	
	public GetRawDeviceNamePanel(
		String rawDeviceName,
		boolean wizardMode,
		Dialog parentDlg)
	{
		super();
		
		m_bWizardMode    = wizardMode;
		m_parentDlg      = parentDlg;
		m_strRawDeviceName = rawDeviceName;

		setPanelDefault();
		int row = 0;
		
		lblSubTitle.setText(BackupStr.lblSubTitleInputRawDeviceName_text);
        add(lblSubTitle, new GridBagConstraints(0, row++, 2, 1, 1.0, 0.0, GridBagConstraints.WEST,
                                                GridBagConstraints.HORIZONTAL, new Insets(8, DEFAULT_MARGIN_, 0, 0), 0, 0));
        lblSubTitle.setForeground(getInstructionColor());
        lblSubTitle.setFont(getInstructionFont());

        lblRawDeviceNameTag.setText(BackupStr.lblRawDeviceNameTag_text);
        add(lblRawDeviceNameTag, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                 GridBagConstraints.NONE, new Insets(8, 30, 0, 0), 0, 0));
        lblRawDeviceNameTag.setForeground(getTagColor());
        lblRawDeviceNameTag.setFont(getTagFont());

        
        // Shows only the part after the last separator, testing "/" first. "dev/disk1" shows
        // "disk1", and a/b\c shows b\c because the backslash test is never reached.
        if (m_strRawDeviceName.indexOf("/") != -1)
        {
        	txtFldRawDeviceName.setText(m_strRawDeviceName.substring(m_strRawDeviceName.lastIndexOf("/")+1));
        }
        else if (m_strRawDeviceName.indexOf("\\") != -1)
        {
        	txtFldRawDeviceName.setText(m_strRawDeviceName.substring(m_strRawDeviceName.lastIndexOf("\\")+1));
        }
        else
            txtFldRawDeviceName.setText(m_strRawDeviceName);
        
        add(txtFldRawDeviceName, new GridBagConstraints(1, row++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(8, 5, 0, 0), 200, 0));
        txtFldRawDeviceName.setForeground(getDataEntryColor());
        txtFldRawDeviceName.setFont(getDataEntryFont());
        txtFldRawDeviceName.setBorder(bevelBorderLowered);
        
        // Built from the field's filters plus a space description; init rebuilds it.
        lblNameFilters.setText(Util.formatMessage(BackupStr.NameFilterDesc, txtFldRawDeviceName.getFiltersDesc(), "\t"));
        lblNameFilters.setFont(getInstructionFont());
        lblNameFilters.setForeground(getInstructionColor());
        add(lblNameFilters, new GridBagConstraints(0, row++, 2, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(2, 30, 0, 0), 0, 0));
        
        WizardUtil.setTextAreaProperties(txtAreaRawDeviceDesc, BackupStr.txtAreaRawDeviceDesc_text, getInstructionFont(), getInstructionColor());
        // A gridwidth of 0 equals GridBagConstraints.REMAINDER, so the description spans the rest
        // of its row; its 1.0 weights give it the spare space.
        add(txtAreaRawDeviceDesc, new GridBagConstraints(0, row++, 0, 1, 1.0, 1.0, GridBagConstraints.WEST,
                GridBagConstraints.BOTH, new Insets(10, 30, 0, 10), 0, 0));
        
        // The click-next hint is added only in wizard mode; a panel inside a dialog shows no hint.
        if (m_bWizardMode)
        {
	        lblClickNext.setText(WizardBaseStr.lblClickNext_text);
	        add(lblClickNext, new GridBagConstraints(0, row++, 2, 1, 0.0, 0.0, GridBagConstraints.WEST,
	                                                 GridBagConstraints.HORIZONTAL, new Insets(8, 30, 3, 0), 0, 8));
	        lblClickNext.setForeground(getInstructionColor());
	        lblClickNext.setFont(getInstructionFont());
        }
        
        panelAction lpanelAction = new panelAction();
        txtFldRawDeviceName.addActionListener(lpanelAction);
        
        FocusHandler lfocusHandler = new FocusHandler();
        txtFldRawDeviceName.addFocusListener(lfocusHandler);
	}

	public boolean hasHeader() {
		return true;
	}

    public String getHeading() {
        return BackupStr.lblHeadingInputRawDeviceName_text;
    }

    public String getSubHeading() {
        return BackupStr.lblSubHeadingInputRawDeviceName_text;
    }

    public String getIconName() {
        return "InputSANDeviceName.gif";
    }
    

    /**
     * Replaces the constructor's starting name with the data source's name and sets the length
     * limit for that resource type. It must come before refreshData and goNext, which use
     * m_dataSource.
     */
    public void init(WizardController theController)
    {
		super.init(theController);
        
	    m_dataSource = (EnableBackupDataSource) m_controller.getDataSource();
        m_strRawDeviceName = m_dataSource.getRawDeviceName();
	    
        // Apply the name length limit of the resource type
        txtFldRawDeviceName.setMaxLen(SANResourceUtil.getMaxResourceNameLen(m_dataSource.getResourceType()));
        
        // Same path stripping as in the constructor and refreshData.
        if (m_strRawDeviceName.indexOf("/") != -1)
        {
        	txtFldRawDeviceName.setText(m_strRawDeviceName.substring(m_strRawDeviceName.lastIndexOf("/")+1));
        }
        else if (m_strRawDeviceName.indexOf("\\") != -1)
        {
        	txtFldRawDeviceName.setText(m_strRawDeviceName.substring(m_strRawDeviceName.lastIndexOf("\\")+1));
        }
        else
            txtFldRawDeviceName.setText(m_strRawDeviceName);
	    lblNameFilters.setText(Util.formatMessage(BackupStr.NameFilterDesc, txtFldRawDeviceName.getFiltersDesc(), "\t"));
    }
    
    /**
     * On forward arrival, takes the data source's name only when it is flagged as new, so a name
     * the user typed is kept otherwise. A null name, left by a refused goNext, falls back to the
     * field's text. The whole text is then selected so it can be typed over.
     */
    public void refreshData(boolean bBackward)
    {
    	super.refreshData(bBackward);
		if (!bBackward)
		{
	        if (m_dataSource.hasNewRawDeviceName())
	        {
	        	m_strRawDeviceName = m_dataSource.getRawDeviceName(); 
	        }
	        if (m_strRawDeviceName == null)
	        {
	        	m_strRawDeviceName = txtFldRawDeviceName.getText();
	        }
	        
	        if (m_strRawDeviceName.indexOf("/") != -1)
	        {
	        	txtFldRawDeviceName.setText(m_strRawDeviceName.substring(m_strRawDeviceName.lastIndexOf("/")+1));
	        }
	        else if (m_strRawDeviceName.indexOf("\\") != -1)
	        {
	        	txtFldRawDeviceName.setText(m_strRawDeviceName.substring(m_strRawDeviceName.lastIndexOf("\\")+1));
	        }
	        else
	            txtFldRawDeviceName.setText(m_strRawDeviceName);
	        txtFldRawDeviceName.requestFocus();
	        txtFldRawDeviceName.setSelectionStart(0);
	        txtFldRawDeviceName.setSelectionEnd(txtFldRawDeviceName.getText().length());
	
		}
		// Cleared on every visit in either direction, so a new name from the data source is
		// applied only once.
		m_dataSource.setHasNewRawDeviceName(false);
    }

    public String getName() {
        return "GetRawDeviceNamePanel";
    }

    public String goBack()
    {
		// The data source picks the Back target from this panel's name and m_strPrevPanel.
		return m_dataSource.getPrevPanel(getName(), m_strPrevPanel); 
    }

    /**
     * Checks run in this order and stop at the first failure: empty text, then the ".tmp" suffix,
     * then, in wizard mode only, a name already in use. A failure shows an error, sets
     * m_strRawDeviceName to null, puts focus back on the field and returns null instead of a panel
     * name.
     */
    public String goNext()
    {
        m_strRawDeviceName = txtFldRawDeviceName.getText();
        if (m_strRawDeviceName.length()<=0)
        {
             JOptionPane.showMessageDialog(this, BackupStr.EmptyRawDeviceName_text,
                          BackupStr.EnableBackupWizard_title, JOptionPane.ERROR_MESSAGE);
        	 m_strRawDeviceName = null;
        	 txtFldRawDeviceName.requestFocus();
        	 return null;
        }
	    
        // endsWith is case-sensitive and the text is not trimmed here, so "disk1.tmp" is refused
        // while "disk1.TMP" passes this test.
        if(m_strRawDeviceName.endsWith(ENDFILTER)){
        	JOptionPane.showMessageDialog(this, BackupStr.ErrorRawDeviceName_text,
          		 BackupStr.EnableBackupWizard_title, JOptionPane.ERROR_MESSAGE);
        	m_strRawDeviceName = null;
        	txtFldRawDeviceName.requestFocus();
        	return null;
        }

        if (m_bWizardMode &&
            m_dataSource.isDuplicateRawDeviceName(m_strRawDeviceName) )
        {
             JOptionPane.showMessageDialog(null, BackupStr.RawDeviceNameExist_text,
                          BackupStr.EnableBackupWizard_title, JOptionPane.ERROR_MESSAGE);
        	 m_strRawDeviceName = null;
        	 txtFldRawDeviceName.requestFocus();
        	 return null;
        }
	    
        // Only wizard mode writes the name back; a caller that holds the panel reads it through
        // getRawDeviceName.
        if (m_bWizardMode)
        {
			m_dataSource.setRawDeviceName(m_strRawDeviceName);
        }
        
        
        // The data source sets the forward route: the policy panel when it is shown, otherwise
        // straight to EnableBackupPanel, whose goBack makes the matching choice.
        if (m_dataSource.showBackupPolicy())
		{
	        return "SetBackupPolicyPanel";
        }
        else
        {
	        return "EnableBackupPanel";
        }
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
	 * Fires on the field's action event. In wizard mode it enables Next only when the trimmed text
	 * is not empty, so text of only spaces disables it.
	 */
	class panelAction implements ActionListener 
	{
		public void actionPerformed(ActionEvent event)
		{
			Object object = event.getSource();
			if (object == txtFldRawDeviceName && m_bWizardMode)
			{
				m_controller.getWizardDialog().enableNext(
					txtFldRawDeviceName.getText().trim().length()>0);
			}
		}
	}

	class FocusHandler extends FocusAdapter
	{
		public void focusGained(FocusEvent e)
		{
			super.focusGained(e);
		}

		/**
		 * Repeats the Next check when the field loses focus; the null test skips it while
		 * m_controller is not set.
		 */
		public void focusLost(FocusEvent e) 
		{
			super.focusLost(e);

			Object object = e.getSource();
			if (object == txtFldRawDeviceName && m_bWizardMode && m_controller != null)
			{
				m_controller.getWizardDialog().enableNext(
								txtFldRawDeviceName.getText().trim().length() > 0);
			}
		}
	}
	
    public void setFocusToPrevComponent()
    {
        txtFldRawDeviceName.requestFocus();
    }
    class RawDeviceNameTextField extends FSTextField
    {
        public RawDeviceNameTextField() {
        }

        public RawDeviceNameTextField(int nMaxLen) {
            super(nMaxLen);
        }

        public RawDeviceNameTextField(int nMaxLen, String strFilters) {
            super(nMaxLen, strFilters);
        }

        public String getFiltersDesc()
        {
            return getFilters()+BackupStr.Space_Desc;
        }

	    /**
	     * Handles only events whose source is this field, after the parent class has processed the
	     * key. Enter pressed without Ctrl first refuses a trimmed name ending in ".tmp" and
	     * returns before any button change. In wizard mode, with focus and non-blank text, Enter
	     * is consumed and activates Next; inside a BackupPropertiesDialog it activates OK instead.
	     * Any other key in wizard mode, or Enter on blank text, sets Next to match whether the
	     * trimmed text is blank.
	     */
	    protected void processComponentKeyEvent(KeyEvent e)
	    {
	    	if (e.getSource()==this)
	    	{
		        super.processComponentKeyEvent(e);
		
				// If user press Enter key and it is on the text field, we will 
				// enable "Next" button and move on to next panel
				//
				if (e.getKeyCode()==KeyEvent.VK_ENTER &&
	                !e.isControlDown() && e.getID()==KeyEvent.KEY_PRESSED)
				{
					String DeviceName = this.getText().trim();
		    	    if(DeviceName.endsWith(ENDFILTER)){
		            	JOptionPane.showMessageDialog(this, BackupStr.ErrorRawDeviceName_text,
		               		 BackupStr.EnableBackupWizard_title, JOptionPane.ERROR_MESSAGE);
		                return;
		            }
	
		            if (hasFocus() && m_bWizardMode)
					{
						m_controller.getWizardDialog().enableNext(getText().trim().length()>0);
						if (txtFldRawDeviceName.getText().trim().length()>0)
						{
							e.consume();
							m_controller.getWizardDialog().activateNext();
							return;
						}
					}
	                if (m_parentDlg instanceof BackupPropertiesDialog &&
	                		hasFocus() && !m_bWizardMode)
	                {
	                	if (txtFldRawDeviceName.getText().trim().length()>0)
	                	{
	                		e.consume();
	                    	((BackupPropertiesDialog)m_parentDlg).activateOK();
							return;
					    }
					}
				}
				if (m_bWizardMode)
				{
					m_controller.getWizardDialog().enableNext(getText().trim().length()>0);
				}
	    	}
	    }
    }
    
    /**
     * Reads the field each time, so it returns what is typed now, with no path stripping or
     * checks, and updates the cached name.
     */
    public String getRawDeviceName()
    {
        m_strRawDeviceName = txtFldRawDeviceName.getText();
    	return m_strRawDeviceName;
    }
	
    public void setNextPanel(String strNextPanel)
    {
	    m_strNextPanel = strNextPanel;
    }

    public void setPrevPanel(String strPrevPanel)
    {
	    m_strPrevPanel = strPrevPanel;
    }
}
