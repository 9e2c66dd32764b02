/*
 * Wizard page that collects Windows share settings for a share being created or reconfigured:
 * whether the share is enabled, its name, a comment and a connection limit. init fills the
 * controls from the CreateShareDataSource, either with defaults or with the existing share's
 * values. refreshData installs the Next-button listener and pre-fills the name from the folder
 * name. goNext validates the name, writes name, comment and limit back to the data source and
 * names the next page. Enter in any input control runs doNext through one shared action. init must
 * run before refreshData, goNext or either name check, since they use the data source and config
 * it stores.
 */
package com.rennonix.ipsan.console.wizard.createshare;

import com.rennonix.ipsan.console.widget.FSJSpinner;
import com.rennonix.ipsan.console.widget.FSTextField;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.xmlnode.NasGuiUtil;
import com.rennonix.ipsan.console.xmlnode.XmlNodeStr;
import com.rennonix.ipsan.xmlconfig.NNASConfig;
import com.rennonix.ipsan.xmlconfig.NNASShare;
import com.rennonix.ipsan.xmlconfig.NNASShareList;
import com.rennonix.ipsan.xmlconfig.NWindowsClientList;
import com.rennonix.ipsan.xmlconfig.NWindowsShare;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

/**
 * The layout is built once in the constructor with GridBagConstraints; per-visit state is loaded
 * later by init and refreshData.
 */
public class WindowsShareSettingPanel extends ActionPanel
{
	// GUI component.

	JCheckBox ckEnableSMB = new JCheckBox(CreateShareStr.WSS_cbEnableWindows, true);
	JLabel labShareName = new JLabel(CreateShareStr.WSS_lblShareName);
	FSTextField tfShareName = new FSTextField(12);
	JLabel labComment = new JLabel(CreateShareStr.WSS_lblComment);
	FSTextField tfComment = new FSTextField(512);

	JLabel labUserLimit = new JLabel(CreateShareStr.WSS_lblUserLimit);
	JLabel labUsers;
	ButtonGroup userLimitBG;
	JRadioButton maxConRB;
	JRadioButton limConRB;
	JPanel panConNum;

	/**
	 * Connection-limit spinner; it is meant to be enabled only while the limited-connections radio
	 * button is selected.
	 */
	FSJSpinner tfConNum;
	
	JLabel lblClickNext = new JLabel();
	
	/**
	 * Action-map key under which every Enter binding in the constructor is registered, so all of
	 * them resolve to doNextAction.
	 */
	String	m_EnterKey						= "CBSMB_EnterKey";
	DoNextAction	doNextAction;
	
	// Data model.
	boolean m_maxConnections;
	
	CreateShareDataSource m_shareDataSource;
	/**
	 * Kept so that the next refreshData call can remove this listener before adding a new one.
	 */
	DocumentListener m_ShareNameListener;

	/**
	 * Configuration whose share list both name checks search for a duplicate Windows share name.
	 */
	NNASConfig m_nnc;
	NWindowsClientList m_nwcl;

	// Constructor.
	public WindowsShareSettingPanel()
	{
	    	doNextAction = null;
		setPanelDefault();

		int row = 0;

		// A gridwidth of 0 is GridBagConstraints.REMAINDER, so the checkbox spans the whole row.
		add(ckEnableSMB, new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0,
										GridBagConstraints.WEST,
										GridBagConstraints.NONE,
										new Insets(8, 30, 0, 0), 0, 8));
		ckEnableSMB.setMnemonic(CreateShareStr.WindowsShareSettingPanel_Mnemonic_ckEnableSMB.charAt(0));
		// Unchecking enables Next, because goNext then skips to the NFS client page and needs no
		// name. Checking disables Next when the current name fails the quick check, and otherwise
		// leaves Next as it was.
		ckEnableSMB.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				disableWindowsShare(ckEnableSMB.isSelected());
				m_shareDataSource.setEnableWindowsShare(ckEnableSMB.isSelected());
				if (!ckEnableSMB.isSelected()) {
					m_controller.getWizardDialog().enableNext(true);
				}
				else {
					if(!preCheckShareName(tfShareName.getText()))
						m_controller.getWizardDialog().enableNext(false);
				}
			}
		});
		
		// Created before any of the Enter bindings below, because each binding stores this
		// instance.
		doNextAction = new DoNextAction();
		ckEnableSMB.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), m_EnterKey);
		ckEnableSMB.getActionMap().put(m_EnterKey, doNextAction);
		
		add(labShareName, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
								GridBagConstraints.WEST,
								GridBagConstraints.NONE,
								new Insets(8, 30, 0, 5), 0, 8));
		labShareName.setForeground(getInstructionColor());
		labShareName.setFont(getInstructionFont());
		labShareName.setOpaque(false);
		add(tfShareName, new GridBagConstraints(1, row++, 1, 1, 1.0, 0.0,
										GridBagConstraints.WEST,
										GridBagConstraints.HORIZONTAL,
										new Insets(8, 0, 0, 100), 0, 1));
		tfShareName.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), m_EnterKey);
		tfShareName.getActionMap().put(m_EnterKey, doNextAction);
		
		add(labComment, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
										GridBagConstraints.WEST,
										GridBagConstraints.HORIZONTAL,
										new Insets(8, 30, 0, 5), 0, 8));
		labComment.setForeground(getInstructionColor());
		labComment.setFont(getInstructionFont());
		labComment.setOpaque(false);
		add(tfComment, new GridBagConstraints(1, row++, 1, 1, 0.0, 0.0,
										GridBagConstraints.WEST,
										GridBagConstraints.HORIZONTAL,
										new Insets(8, 0, 0, 100), 0, 1));
		// The comment field binds Enter through its Keymap instead of InputMap/ActionMap; the
		// event source is still tfComment, so DoNextAction accepts it.
		tfComment.getKeymap().addActionForKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), doNextAction);

		add(labUserLimit, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
											GridBagConstraints.WEST,
											GridBagConstraints.NONE,
											new Insets(8, 30, 0, 0), 0, 0));
		userLimitBG = new ButtonGroup();
		maxConRB = new JRadioButton(CreateShareStr.btnMaxAllow_text);
		maxConRB.setMnemonic(CreateShareStr.WindowsShareSettingPanel_Mnemonic_maxConRB.charAt(0));
		// The listener refers to tfConNum, which is assigned further down; it only runs on a
		// click, after the constructor has finished.
		maxConRB.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				m_maxConnections = true;
				tfConNum.setEnabled(false);
				tfConNum.setOpaque(false);
			}
		});
		maxConRB.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), m_EnterKey);
		maxConRB.getActionMap().put(m_EnterKey, doNextAction);
		
		add(maxConRB, new GridBagConstraints(1, row++, 1, 1, 0.0, 0.0,
										GridBagConstraints.WEST,
										GridBagConstraints.NONE,
										new Insets(8, 0, 0, 0), 0, 0));

		// Left-aligned FlowLayout with no gaps keeps the limited radio button, the spinner and the
		// "users" label on one line.
		panConNum = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		limConRB = new JRadioButton(CreateShareStr.btnAllow_text);
		limConRB.setMnemonic(CreateShareStr.WindowsShareSettingPanel_Mnemonic_limConRB.charAt(0));
		limConRB.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), m_EnterKey);
		limConRB.getActionMap().put(m_EnterKey, doNextAction);
		
		limConRB.setMargin(new Insets(0, 0, 0, 0));
		limConRB.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				m_maxConnections = false;
				tfConNum.setEnabled(true);
				tfConNum.setOpaque(true);
			}
		});
		panConNum.add(limConRB);
		// The group makes the two radio buttons mutually exclusive.
		userLimitBG.add(maxConRB);
		userLimitBG.add(limConRB);
		
		// getInsets is overridden to give the spinner 2 pixels of left and 10 pixels of right
		// padding.
		tfConNum = new FSJSpinner(3, CreateShareStr.WSS_tfMinimumLimit, false) {
			public Insets getInsets() {
				return new Insets(0, 2, 0, 10);
			}
 		};
 		tfConNum.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), m_EnterKey);
 		tfConNum.getActionMap().put(m_EnterKey, doNextAction);
 		tfConNum.setMinValue(new Integer(1));	
		// Focusing the spinner clicks the limited radio button, whose listener clears
		// m_maxConnections and enables the spinner, so the user can type a limit directly.
		tfConNum.addFocusListener(new FocusListener() {
			public void focusGained(FocusEvent e) {
				limConRB.doClick();
			}
			public void focusLost(FocusEvent e) {
			}
		});
		// Starts disabled to match the default "maximum allowed" choice.
		tfConNum.setEnabled(false);
		tfConNum.setOpaque(false);
		panConNum.add(tfConNum);
		labUsers = new JLabel(CreateShareStr.lblUsers_text);
		panConNum.add(labUsers);
		// A weighty of 1.0 gives this row all spare vertical space, pushing lblClickNext to the
		// bottom.
		add(panConNum, new GridBagConstraints(1, row++, 1, 1, 0.0, 1.0,
										GridBagConstraints.NORTHWEST,
										GridBagConstraints.NONE,
										new Insets(0, 0, 0, 0), 0, 0));

		lblClickNext.setText(WizardBaseStr.lblClickNext_text);
		add(lblClickNext,new GridBagConstraints(0, row++, 0, 1, 0.0, 0.0,
										GridBagConstraints.SOUTHWEST,
										GridBagConstraints.HORIZONTAL,
										new Insets(8, 30, 3, 0), 0, 8));
		lblClickNext.setForeground(getInfoColor());
		lblClickNext.setFont(getInstructionFont());
	}
	
	/**
	 * Shared Enter-key action; it calls doNext only when the event comes from one of this panel's
	 * six input controls and ignores other sources.
	 */
	class DoNextAction extends AbstractAction
	{
		public void actionPerformed(ActionEvent e)
		{
			Object object = e.getSource();
		
			if (object == ckEnableSMB ||
				object == tfShareName ||
				object == tfComment   ||
				object == maxConRB    ||
				object == limConRB    ||
				object == tfConNum	  )
			{
				doNext();
			}
		}
	}

	// Implemented methods of ActionPanel
	public boolean hasHeader()
	{
		return true;
	}

	public String getHeading()
	{
		return CreateShareStr.WSS_Heading;
	}

	/**
	 * The sub-heading text depends on whether a share is being created or an existing one
	 * configured.
	 */
	public String getSubHeading()
	{
		if (m_shareDataSource.isCreatingNewShare())
		{
			return CreateShareStr.WSS_SubHeading;

		}
		else
		{
			return CreateShareStr.WSS_SubHeading_config;
		}
	}

	public String getIconName()
	{
		return null;
	}

	/**
	 * Caches the data source and its config, then sets the controls: a new share starts enabled
	 * with unlimited connections; an existing share loads its stored Windows settings or has the
	 * section unchecked and disabled.
	 */
	public void init(WizardController theController)
	{
		super.init(theController);
		
		m_shareDataSource = (CreateShareDataSource)m_controller.getDataSource();
		
		m_nnc = m_shareDataSource.getNNASConfig();
		m_nwcl = m_shareDataSource.getNWindowsClientList();
		
		if (m_shareDataSource.isCreatingNewShare())
		{
			m_shareDataSource.setEnableWindowsShare(true);

			m_maxConnections = true;
			maxConRB.setSelected(true);
		}
		else
		{
			if (m_shareDataSource.getEnableWindowsShare())
			{
				NNASShare nns = m_shareDataSource.getNNASShare();
				NWindowsShare nws = nns.getWindowsShare();
				
				tfShareName.setText(m_shareDataSource.getShareName());
				int maxConnect = nws.getMaxConnect();
				
				// A stored limit of 0 means unlimited: 0 selects the maximum option, while 25
				// selects the limited option and shows "25" in the spinner.
				if (maxConnect == 0)
				{
					m_maxConnections = true;
					maxConRB.setSelected(true);
				}
				else
				{
					m_maxConnections = false;
					limConRB.setSelected(true);
					tfConNum.setEnabled(true);
					tfConNum.setOpaque(true);
					tfConNum.setText(String.valueOf(maxConnect));
				}
				
				tfComment.setText(nws.getComment());
			}
			else
			{
				// The checkbox starts selected, so this branch unchecks it once and disables the
				// section's controls.
				if (ckEnableSMB.isSelected())
				{
					ckEnableSMB.setSelected(false);
					disableWindowsShare(false);
					m_maxConnections = true;
					maxConRB.setSelected(true);
				}
			}
		}
	}
	
	public void refreshData(boolean bBackward)
	{
		super.refreshData(bBackward);
			
		Document m_FolderNameDoc = tfShareName.getDocument();
		// This listener is added before the setText calls below, so filling the field fires
		// insertUpdate and enables Next. It checks only for non-empty text, not validity, and
		// replaces the listener added on the previous call.
		if (m_ShareNameListener != null)
			m_FolderNameDoc.removeDocumentListener(m_ShareNameListener);
		m_ShareNameListener = new DocumentListener(){
		   public void checkLength(DocumentEvent e) 
		   {
			Document	doc = e.getDocument();
				
			boolean		isEnabled;
					
			if (doc.getLength() == 0)
				isEnabled = false;
			else
				isEnabled = true;
					
			m_controller.getWizardDialog().enableNext(isEnabled);
		    }
		    public void changedUpdate(DocumentEvent e) {
		      checkLength(e);
		    }
		    public void removeUpdate(DocumentEvent e) {
		      checkLength(e);
		    }
		    public void insertUpdate(DocumentEvent e) {
		      checkLength(e);
		    }
		};
		m_FolderNameDoc.addDocumentListener(m_ShareNameListener);
		
		// Focus goes to the name field when sharing is enabled, otherwise to the checkbox.
		if (ckEnableSMB.isSelected())
		{
			tfShareName.requestFocus();
		}
		else
		{
			ckEnableSMB.requestFocus();
		}

		// Only when moving forward; coming back from a later page keeps whatever name the user
		// typed.
		if (!bBackward)
		{
			String foldername = m_shareDataSource.getFolderName();
			// Names are capped at 12 characters, so a folder name of "ProjectArchives" (15
			// characters) becomes "ProjectArchi".
			if(foldername.length() > 12)
				foldername = foldername.substring(0, 12);
			
			// setText fires the length listener, which enables Next for any non-empty text; a name
			// failing the quick check is cleared instead and Next is disabled explicitly.
			if(preCheckShareName(foldername))
				tfShareName.setText(foldername);
			else
			{
				tfShareName.setText("");	
				m_controller.getWizardDialog().enableNext(false);
			}
		}
	}
	
	public String getName()
	{
		return "WindowsShareSettingPanel";
	}

	public String goBack()
	{
		if (!m_shareDataSource.isCreatingNewShare())
		{
			return "CreateShareWelcomePanel";

		}
		else
		{
			return "EnterFolderNamePanel";
		}
	}

	/**
	 * Returns the name of the next panel, or null to stay on this page after a warning dialog.
	 * When sharing is unchecked, nothing is validated or saved and the flow jumps to the NFS
	 * client page.
	 */
	public String goNext()
	{
		if (!ckEnableSMB.isSelected())
		{
			return "AssignNFSClientPanel";
		}

		String shareName = tfShareName.getText();

		shareName = shareName.trim();
		// The name is trimmed before both checks, so " docs " is validated and stored as "docs".
		if(NasGuiUtil.isReservedShareName(shareName))
		{
			JOptionPane.showMessageDialog(this, XmlNodeStr.ReservedShareName_text,
					CreateShareStr.NormalDialog_title, JOptionPane.WARNING_MESSAGE);
			tfShareName.requestFocus();
			return null;
		}
		if (!checkValidShareName(shareName))
		{
			tfShareName.requestFocus();
			m_controller.getWizardDialog().enableNext(false);
			return null;
		}
		
		// Next is disabled before the values are stored and the next panel's name is returned.
		m_controller.getWizardDialog().enableNext(false);
		m_shareDataSource.setShareName(shareName);

		String comment = tfComment.getText().trim();
		m_shareDataSource.setComment(comment);

		// The limit is stored only for the limited option; with unlimited connections the data
		// source keeps whatever limit it already had. Spinner text "25" is stored as 25.
		if (!m_maxConnections)
		{
			String limit = tfConNum.getText();
			m_shareDataSource.setConnectLimit(Integer.parseInt(limit));
		}

		return "AssignWindowsClientPanel";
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
	 * Styles a text area as read-only, disabled, wrapped instruction text in the panel's
	 * instruction font and color.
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
	 * Despite the name, passing true enables every control in the section and false disables them;
	 * opacity follows the same flag.
	 */
	private void disableWindowsShare(boolean b) 
	{
		labShareName.setEnabled(b);
		tfShareName.setEnabled(b);
		tfShareName.setOpaque(b);
		labComment.setEnabled(b);
		tfComment.setEnabled(b);
		tfComment.setOpaque(b);
		labUserLimit.setEnabled(b);
		labUsers.setEnabled(b);
		maxConRB.setEnabled(b);
		limConRB.setEnabled(b);
		tfConNum.setEnabled(b);
		tfConNum.setOpaque(b);
	}

	/**
	 * Silent version of the first four checks in checkValidShareName, used to decide the Next
	 * button state without showing dialogs. It skips the illegal-character and device-name tests.
	 */
	private boolean preCheckShareName(String shareName)
	{
		if (shareName.length()==0)
			return false;
		if (shareName.length()>12)
			return false;
		if (shareName.charAt(0) == '.')
			return false;
		
		NNASShareList nnsl = m_nnc.getNASShareList();
		NNASShare nns = nnsl.getShareByWindowsShareName(shareName);
		
		// A name already used by another share is rejected only when that share's path differs
		// from this share's full path, so a share may keep its own name when reconfigured.
		if (nns!=null && nns.getPath().compareTo(m_shareDataSource.getFullPath())!=0)
			return false;
		return true;		
	}

	/**
	 * Lower-case device names that a share name may not equal; checkValidShareName matches them
	 * case-insensitively.
	 */
	String []illegalFolderName = {"com1", "com2","com3","com4","com5",
							"com6","com7","com8","com9",
							"lpt1","lpt2","lpt3","lpt4","lpt5",
							"lpt6","lpt7","lpt8","lpt9",
							"con","nul","prn",
							"aux"};
						 
	/**
	 * Stops at the first failing rule and shows that rule's warning: empty, longer than 12
	 * characters, leading dot, duplicate, illegal character, then reserved device name. Returns
	 * true only when every rule passes.
	 */
	private boolean checkValidShareName(String shareName)
	{
		if (shareName.length()==0)
		{
			JOptionPane.showMessageDialog(this,
					CreateShareStr.txtNoShareNameWarn_text,
					CreateShareStr.NormalDialog_title, JOptionPane.WARNING_MESSAGE);

			return false;
		}
		if (shareName.length()>12)
		{
			JOptionPane.showMessageDialog(this,
					CreateShareStr.txtShareOver12Warn_text,
					CreateShareStr.NormalDialog_title, JOptionPane.WARNING_MESSAGE);
			return false;
		}
		if (shareName.charAt(0) == '.')
		{
			JOptionPane.showMessageDialog(this,
						CreateShareStr.InvalidShareNameWithDot,
						CreateShareStr.NormalDialog_title, JOptionPane.WARNING_MESSAGE);

			return false;
		}
		NNASShareList nnsl = m_nnc.getNASShareList();
		NNASShare nns = nnsl.getShareByWindowsShareName(shareName);
		
		if (nns!=null && nns.getPath().compareTo(m_shareDataSource.getFullPath())!=0)
		{
			JOptionPane.showMessageDialog(this,
					CreateShareStr.txtShareDuplicateWarn_text,
					CreateShareStr.NormalDialog_title, JOptionPane.WARNING_MESSAGE);
			return false;
		}
		
		// After this loop, check holds the index of the first illegal character found, or -1 if
		// there is none; for "a:b" the colon gives 1, so the name is rejected.
		char []illegalChar = { '/', '\\', ':', '*', '?', '"', '<', '>', '|', '#', '%', '[', ']', '=', '+', ';', ',' };
		int check = 0;
		for (int i = 0; i < illegalChar.length; i++)
		{
			check = shareName.indexOf(illegalChar[i]);
			if (check != -1)
				break;
		}
		if (check != -1){
			JOptionPane.showMessageDialog(this,
					CreateShareStr.InvalidShareName_text,
					CreateShareStr.NormalDialog_title, JOptionPane.WARNING_MESSAGE);
			return false;
		}
		for (int i = 0; i < illegalFolderName.length; i++)
		{
			// compareToIgnoreCase makes this a case-insensitive match against the lowercase list.
			// After the loop, check is 0 only on a match.
			check = shareName.compareToIgnoreCase(illegalFolderName[i]);
			if (check == 0)
				break;
		}
		if (check == 0) 
		{
			JOptionPane.showMessageDialog(this,
					CreateShareStr.InvalidFullShareName_text,
					CreateShareStr.NormalDialog_title, JOptionPane.WARNING_MESSAGE);
			
			return false;
		}
		
		return true;
	}
}
