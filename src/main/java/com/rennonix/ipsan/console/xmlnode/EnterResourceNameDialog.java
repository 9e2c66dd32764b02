/*
 * Prompts modally for a new resource name, prefilled from XmlUtil with a default built from the
 * resource type and the next virtual device ID, and checks that name before accepting it. The
 * constructor builds the whole dialog and ends with setVisible(true), which blocks because the
 * dialog is modal, so the caller reads isOKClicked and getDeviceName after construction returns.
 * The OK button and Enter in the text field both go through activateOK, which sets bOk only when
 * every check passes. Cancel, the window close box or a changed configuration leave it false.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.ConsoleFrame;
import com.rennonix.ipsan.console.accessiblity.AccessibilityPackage;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSJButton;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

/**
 * Dialog that prompts for the name of a new resource.
 */
public class EnterResourceNameDialog extends FSJDialog
{
	/**
	 * Holds the name being entered. getDeviceName reads it after the dialog closes, and a document
	 * listener keeps OK disabled while it is empty.
	 */
	private JTextField		m_deviceNameTF		= null;

	FSJButton	theOKButton			= null;
	/**
	 * Becomes true only at the end of activateOK after all checks pass; every other way of closing
	 * leaves it false.
	 */
	private boolean	bOk					= false;
	private Frame	m_owner				= null;
	private GuiSANBridge m_guisb		= null;
	/**
	 * Selects the rules in activateOK: type 1 gets the 32-character limit and the XML-name check,
	 * and any other value gets the 64-character limit and the NAS device name check.
	 */
	private int m_resourceType;

	GridBagLayout gbl = null;
	
	AccessibilityPackage m_accPkg = ((ConsoleFrame)Global.frame).getAccessibilityPackage();

	// Constructor
	public EnterResourceNameDialog(Frame owner, GuiSANBridge guisb, int resourceType)
	{
		super(owner, XmlNodeStr.EnterResourceNameDialog_title);
		m_owner = owner;
		m_guisb = guisb;
		m_resourceType = resourceType;
		
		setModal(true);
		
		// titlebar and outer border
    	getContentPane().setLayout(new BorderLayout());
		JPanel titlePanel = new JPanel()
		{
		  // adjust insets
		  public Insets getInsets()
		  {
		    return new Insets(5,10,5,10);
		  }
		};
		
		titlePanel.setLayout(new BorderLayout());
		titlePanel.setOpaque(true);
		titlePanel.setBackground(m_accPkg.getDialogTitleBackgroundColor());			
		titlePanel.setBorder(BorderFactory.createEtchedBorder());
		
		JLabel title = new JLabel(XmlNodeStr.EnterResourceName_PromotedVirtualDeviceName_subtitle);
		
	    // add title icon image
	    title.setIcon(Gallery.getImageIcon("tree_san_resource.gif"));
	    
	    titlePanel.add(title, BorderLayout.CENTER);
	    
	    getContentPane().add(titlePanel, BorderLayout.NORTH);
		   
		JPanel basePanel = new JPanel()
		{
		  // Adjust insets
		  public Insets getInsets()
		  {
		      return new Insets(5,5,5,5);
		  }
		};
		basePanel.setOpaque(false);
		basePanel.setBorder(BorderFactory.createEtchedBorder());
		

        gbl = new GridBagLayout();
		
		JLabel m_deviceNameL = new JLabel(XmlNodeStr.EnterResourceName_ResourceName_label);
		m_deviceNameTF = new JTextField(15);
		// The default text is set before the document listener is attached and before theOKButton
		// exists, so this setText never reaches checkLength, which would dereference a still-null
		// button.
		String name = XmlUtil.getDefaultResourceName(m_resourceType, 0, 1);
		name = XmlUtil.makeResourceName(name, m_guisb.xsb.getNextVDevID());
		m_deviceNameTF.setText(name);
		m_deviceNameTF.addFocusListener(new FocusAdapter()
		{
			// Each time the field gains focus, OK is made the default button again and the text is
			// selected, so typing replaces the suggested name.
			public void focusGained(FocusEvent e)
			{
				getRootPane().setDefaultButton(theOKButton);
				m_deviceNameTF.selectAll();
			}
		});


		m_deviceNameTF.addKeyListener(new KeyAdapter()
		{
			// Enter is handled at key release and runs the same checks as clicking OK.
			public void keyReleased(KeyEvent e)
			{
				if(e.getKeyCode() == KeyEvent.VK_ENTER)
					activateOK();
			}
		});
		KeyStroke enter = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
		// Drops the field's own Enter binding, leaving the key listener above to handle Enter in
		// this field.
		m_deviceNameTF.getKeymap().removeKeyStrokeBinding(enter);

		Document m_deviceNameDoc = m_deviceNameTF.getDocument();
		m_deviceNameDoc.addDocumentListener(new DocumentListener()
		{
			// Disables OK whenever the document is empty. It runs on every insert, removal or
			// attribute change.
			public void checkLength(DocumentEvent e)
			{
				Document doc = e.getDocument();
				theOKButton.setEnabled(doc.getLength() == 0 ? false : true);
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

		GBUtil.addControl(basePanel, gbl, m_deviceNameL, 0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, null);
		GBUtil.addControl(basePanel, gbl, m_deviceNameTF, 1, 0, 0, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, null);
							
		basePanel.setLayout(gbl);
		getContentPane().add(basePanel, BorderLayout.CENTER);

		JPanel buttonPanel = new JPanel();
		
		// bottom outer border
		buttonPanel.setBorder(BorderFactory.createEmptyBorder(3,3,5,3));
		gbl = new GridBagLayout();
		buttonPanel.setLayout(gbl);
		// Let the background show through
		buttonPanel.setOpaque(false);

		theOKButton = new FSJButton(XmlNodeStr.btnOK_text);
		theOKButton.setMnemonic(XmlNodeStr.EnterresourceNameDialog_Mnemonic_theOKButton.charAt(0));
		theOKButton.setEnabled(false);
		// The listener only reacts to later edits, so the initial enabled state is computed here
		// from the prefilled text: OK is disabled only if the default name came back empty.
		theOKButton.setEnabled(m_deviceNameTF.getText().length() == 0 ? false : true);
		FSJButton theCancelButton = new FSJButton(XmlNodeStr.btnCancel_text);
		theCancelButton.setMnemonic(XmlNodeStr.EnterresourceNameDialog_Mnemonic_theCancelButton.charAt(0));
		
		// button layout and separating space
		GBUtil.addControl(buttonPanel, gbl, theOKButton, 0, 0, 1, 1, 1, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5,5,5,5));
		GBUtil.addControl(buttonPanel, gbl, theCancelButton, 1, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5,5,5,5));

		getContentPane().add(buttonPanel, BorderLayout.SOUTH);

		theOKButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				activateOK();
			}
		});

		theCancelButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Disposes without running any checks, and bOk is cleared so the caller sees a
				// cancel.
				dispose();
				bOk = false;
			}
		});	

		
		// Closing from the title bar goes to the listener below, which disposes the dialog and
		// leaves bOk unchanged, false unless the checks already succeeded.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					dispose();
				}
			} );

		setResizable(true);
		pack();
		Util.centerWindow(m_owner, this);
		getRootPane().setDefaultButton(theOKButton);				
		// Blocks here until activateOK hides the dialog or it is disposed, because the dialog was
		// made modal above.
		setVisible(true);	
	}

	private void activateOK()
	{		
		// If the shared current bridge reports a configuration change against this dialog, the
		// prompt is abandoned as a cancel rather than checked.
		if(Global.currentGuiSANBridge != null && ((GuiSANBridge)Global.currentGuiSANBridge).isConfigChanged(this))
		{
			bOk = false;
			dispose(); 
			return;
		}
		
		String name = m_deviceNameTF.getText();
		// Each rejected name shows an error and returns with the dialog still open for correction.
		// The duplicate check comes first, before the type-specific checks.
		if(m_guisb.xsb.doesVirtualDevNameExist(name))
		{
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.EnterResourceName_DuplicateVirtualDeviceName_text, XmlNodeStr.EnterResourceName_IPStorConsole_title, JOptionPane.ERROR_MESSAGE);	
			return;
		}
		
		if(m_resourceType == 1)
		{
			if(name.length() == 0)
			{
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.EnterResourceName_VirtualDeviceNameCannnotBeEmpty_text, XmlNodeStr.EnterResourceName_IPStorConsole_title, JOptionPane.ERROR_MESSAGE);	
				return;
			}
			
			// Example: a 40-character name is rejected here for type 1 but would pass the
			// 64-character limit of the other branch.
			if(name.length() > 32)
			{
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.EnterResourceName_VirtualDeviceNameExceedMaximumLength_text, XmlNodeStr.EnterResourceName_IPStorConsole_title, JOptionPane.ERROR_MESSAGE);	
				return;
			}
			
			if(!XmlUtil.isValidXMLName(name))
			{
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.EnterResourceName_CannotContainInvalidCharacters_text, XmlNodeStr.EnterResourceName_IPStorConsole_title, JOptionPane.ERROR_MESSAGE);	
				return;
			}
		}
		else
		{
			if(name.length() == 0)
			{
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.EnterResourceName_VirtualDeviceNameCannnotBeEmpty_text, XmlNodeStr.EnterResourceName_IPStorConsole_title, JOptionPane.ERROR_MESSAGE);	
				return;
			}
			
			if(name.length() > 64)
			{
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.EnterResourceName_NASDeviceNameExceedMaximumLength_text, XmlNodeStr.EnterResourceName_IPStorConsole_title, JOptionPane.ERROR_MESSAGE);	
				return;
			}
			
			if(!XmlUtil.isValidNASDeviceName(name))
			{
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), "The NAS Device name contains illegal characters.", XmlNodeStr.EnterResourceName_IPStorConsole_title, JOptionPane.ERROR_MESSAGE);	
				return;
			}
		}
		
		// The dialog is only hidden, not disposed, so the caller's blocked setVisible(true)
		// returns and the entered text stays readable through getDeviceName.
		bOk = true;
		setVisible(false);
	}
	
	/**
	 * Returns the current field text even when the dialog was cancelled, so check isOKClicked
	 * first.
	 */
	public String getDeviceName()
	{
		return m_deviceNameTF.getText();
	}

	public boolean isOKClicked() { return bOk; }
}
