/*
 * A modal confirmation dialog showing a message, one option check box, an optional red warning
 * line and a description of the option. While the box is unticked, OK is enabled at once. While it
 * is ticked, a confirmation field appears and OK stays disabled until the field reads YES, in any
 * letter case. Pressing OK asks the current bridge whether the configuration has changed and
 * records success only if it has not. Cancel records failure, and closing the window disposes the
 * dialog without touching the flag, which starts out false. After the modal show returns, callers
 * read isOKClicked and isOptionSelected.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.ConsoleFrame;
import com.rennonix.ipsan.console.accessiblity.AccessibilityPackage;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSJButton;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.util.ConsoleFontTable;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

/**
 * A confirmation dialog with an option check box; when the option is
 * selected the user has to type YES before OK is enabled.
 */

public class StopGroupActivityOptionDialog extends FSJDialog 
 {

	/**
	 * The dialog's result, returned by isOKClicked; it becomes true only on the OK path where no
	 * configuration change is reported.
	 */
	private boolean bOK = false;
    private Component m_owner = null;
    private GuiSANBridge m_guisb = null;
	JCheckBox       m_optionCK = null;
    /**
     * Tracks the check box. It is copied from the box on each checkOption call and read by
     * isOptionSelected after the dialog closes.
     */
    boolean         m_option = false;
    boolean         m_showWarning = true;
	FSJButton 		theOKButton = null;
	FSJButton 		theCancelButton = null;
	
	JLabel          m_confirmL = null;
	JTextField      m_confirmTF = null;
    
	GridBagLayout   gbl = null;
	
	/**
	 * Evaluated during construction: Global.frame must already hold a ConsoleFrame, or this throws
	 * NullPointerException or ClassCastException.
	 */
	AccessibilityPackage m_accPkg =((ConsoleFrame)Global.frame).getAccessibilityPackage();
		
	public StopGroupActivityOptionDialog(Frame owner, 
	                                     GuiSANBridge guisb, 
	                                     String  strTitle,
	                                     String  message,
	                                     String  optionStr,
	                                     String  optionDesc,
	                                     boolean defaultOption,
	                                     boolean showWarning) {
		// Both constructors differ only in the owner type; all building is done in initDialog.
		super(owner,strTitle);

		initDialog(owner,
		           guisb, 
		           strTitle, 
		           message, 
		           optionStr, 
		           optionDesc, 
		           defaultOption,
		           showWarning);		    
	}

	public StopGroupActivityOptionDialog(Dialog owner, 
                                         GuiSANBridge guisb, 
                                         String  strTitle,
                                         String  message,
                                         String  optionStr,
                                         String  optionDesc,
                                         boolean defaultOption,
                                         boolean showWarning) {
		super(owner,strTitle);

		initDialog(owner,
		           guisb, 
		           strTitle, 
		           message, 
		           optionStr, 
		           optionDesc, 
		           defaultOption,
                   showWarning);
		
	}

	/**
	 * Builds three stacked panels (message and option at the top, confirmation in the middle,
	 * buttons at the bottom), wires the listeners, then calls checkOption to set the starting
	 * state.
	 */
	void initDialog (Component owner, 
	                 GuiSANBridge guisb, 
	                 String  strTitle,
                     String  message,
                     String  optionStr,
                     String  optionDesc,
                     boolean defaultOption,
                     boolean showWarning) {
        
		m_owner = owner;
		m_guisb = guisb;
        m_showWarning = showWarning;
        m_option = defaultOption;
		setModal(true); 	
		
		getContentPane().setLayout(new BorderLayout());
		
		//----- Create base panel for Body

		JPanel warningPanel = new JPanel()
		{
			public Insets getInsets()
			{
				return new Insets(8,20,5, 20);
			}
		};
			
		gbl = new GridBagLayout();
		
		JLabel messageL = new JLabel(message);
		messageL.setForeground(ConsoleFontTable.getFontColor());
		warningPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(), 
							                                      BorderFactory.createEmptyBorder(5,5,5,5)));
	    
        
        KeyStroke enter = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
		m_confirmL = new JLabel(XmlNodeStr.ConfirmDialog_Confirmation_text);
		// Three columns are enough room for the word YES.
		m_confirmTF = new JTextField(3);
		m_confirmTF.getKeymap().removeKeyStrokeBinding(enter);  // Disable enter for the Text field
        
		// select the text when the field gets focus
        m_confirmTF.addFocusListener(
            new FocusAdapter() 
            {
                public void focusGained( FocusEvent e ) 
                {
                	// Selecting all on focus means typing replaces whatever was entered before.
                	m_confirmTF.selectAll();
                }
            }       
        );
        
        Document m_confirmDoc = m_confirmTF.getDocument();
        m_confirmDoc.addDocumentListener(
            new DocumentListener()
            {
                // Runs on every insert, removal or attribute change. For example, "yes" enables
                // OK, while "ye" or "yess" disables it. theOKButton is assigned further down in
                // this method, and the listener only runs after the text changes.
                public void checkIfYES(DocumentEvent e)
                {
                    theOKButton.setEnabled( m_confirmTF.getText().equalsIgnoreCase("YES") );
                }

                public void changedUpdate(DocumentEvent e)
                {
                    checkIfYES(e);
                }

                public void removeUpdate(DocumentEvent e)
                {
                    checkIfYES(e);
                }

                public void insertUpdate(DocumentEvent e)
                {
                    checkIfYES(e);
                }
            }            
        );
        
		Font boldFont = ConsoleFontTable.Dialog_Bold_12;
        
		m_optionCK = new JCheckBox();
        m_optionCK.setText(optionStr);
        m_optionCK.setFont(boldFont);
        // The box starts in the state the caller passed as defaultOption.
        m_optionCK.setSelected(m_option);
        
        JLabel optionL = new JLabel();
        optionL.setText(optionDesc);
                		
		// row++ hands each added control the next row value. The message gets 0 and the option 1;
		// when the warning is shown it takes 2 and the description 3, otherwise the description
		// takes 2.
		int row = 0;
        GBUtil.addControl(warningPanel, gbl, messageL,           0, row++, 0, 1,  1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, null);
        GBUtil.addControl(warningPanel, gbl, m_optionCK,         0, row++, 0, 1,  1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, null);

        if(showWarning)
        {
        	JLabel warningL = new JLabel();
        	warningL.setText(CommonStr.Warning_text);
        	warningL.setForeground(Color.red);
        	warningL.setFont(boldFont);
        	GBUtil.addControl(warningPanel, gbl, warningL,         0, row++, 0, 1,  1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2,20,2,10));
            
            // The description is shown in bold only when it follows the red warning line.
            optionL.setFont(boldFont);
        }
        
        GBUtil.addControl(warningPanel, gbl, optionL,       0, row++, 0, 1,  1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2,20,10,10));
		
        JPanel confirmPanel = new JPanel()
		{
			public Insets getInsets()
			{
				return new Insets(5,20,5, 20);
			}
		};

		// warningPanel takes the layout its controls were added against before gbl is replaced by
		// a new layout for the next panel.
		warningPanel.setLayout(gbl); 
		getContentPane().add(warningPanel, BorderLayout.NORTH); 
        
		// Each panel needs its own GridBagLayout instance, so a new one is created for the
		// confirmation row and another for the buttons.
		gbl = new GridBagLayout();
		confirmPanel.setLayout(gbl);
		confirmPanel.setOpaque(false);

		getContentPane().add(confirmPanel, BorderLayout.CENTER);
		
		GBUtil.addControl(confirmPanel, gbl, m_confirmL,     0, 0, 1, 1,  0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, null);
		GBUtil.addControl(confirmPanel, gbl, m_confirmTF,    1, 0, 0, 1,  1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, null);

		//---- Create the Button panel
		JPanel buttonPanel = new JPanel();
		buttonPanel.setBorder(BorderFactory.createEmptyBorder(3,3,5,3));
		gbl = new GridBagLayout();
		buttonPanel.setLayout(gbl);
		buttonPanel.setOpaque(false);
        
		theOKButton = new FSJButton(CommonStr.btnOk_text);
        // The mnemonic is the first character of the localized string, so an empty string throws
        // StringIndexOutOfBoundsException.
        theOKButton.setMnemonic(XmlNodeStr.StopGroupActivityOptionDialog_Mnemonic_theOKButton.charAt(0)); 
        // The final enabled state is set by the checkOption call at the end of initDialog.
        theOKButton.setEnabled(false);
        
		FSJButton theCancelButton = new FSJButton(CommonStr.btnCancel_text);		
        theCancelButton.setMnemonic(XmlNodeStr.StopGroupActivityOptionDialog_Mnemonic_theCancelButton.charAt(0)); 

		GBUtil.addControl(buttonPanel, gbl, theOKButton,        0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5));
		GBUtil.addControl(buttonPanel, gbl, theCancelButton,    1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5));
		
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		
        // Every tick or untick runs checkOption again, which shows or hides the confirmation field
        // and resets OK.
        m_optionCK.addActionListener(
            new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    checkOption();
                }
            }
        );

		theOKButton.addActionListener(
            new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    // check again whether configuration is changed
                    if(Global.currentGuiSANBridge != null)
        			{
                        // If the bridge reports a configuration change, the dialog closes with bOK
                        // false, as if Cancel had been pressed.
                        if(((GuiSANBridge) Global.currentGuiSANBridge).isConfigChanged(StopGroupActivityOptionDialog.this) == true)
                        {
                            dispose();
                            bOK = false;
                            return;
                        }
        		    }
        	    
                	// bOK is set after dispose, but the modal show returns to the caller only
                	// after this handler finishes, so the caller sees the final value.
                	dispose();
                	bOK = true;
                }
            }
        );
		
		theCancelButton.addActionListener(
            new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                	dispose();
                	bOK = false;
                }
            }
        );

		// Close requests go only through the listener below, which disposes the dialog and leaves
		// bOK unchanged.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		addWindowListener(
            new WindowAdapter()
            {
                public void windowClosing(WindowEvent e) 
                {			
                    dispose();
                }
            }
        );	
	
		setResizable(true);
		pack();
		// Centring happens after pack so the dialog's final size is known.
		Util.centerWindow(m_owner, this);
		getRootPane().setDefaultButton(theOKButton);
        
        // check option and set OK button status
        checkOption();
	}
    
    /**
     * Unticked, it clears and hides the confirmation row and enables OK. Ticked, it shows the row,
     * focuses the field and disables OK until YES is typed. The text is cleared on untick, so
     * ticking the box again means typing YES again.
     */
    void checkOption()
    {
        m_option = m_optionCK.isSelected();
        if( !m_option )
        {
			m_confirmTF.setEnabled(false);
            m_confirmTF.setText("");
            // This must come after setText, because clearing the text runs the document listener,
            // which disables OK for any text other than YES.
            theOKButton.setEnabled(true);
            m_confirmL.setVisible(false);
            m_confirmTF.setVisible(false);
        }
        else
        {
            m_confirmL.setVisible(true);
            m_confirmTF.setVisible(true);
			m_confirmTF.setEnabled(true);
            // Focusing the field triggers its focus listener, which selects any existing text.
            m_confirmTF.requestFocus();
            theOKButton.setEnabled(false);
        }
    }

	public boolean isOKClicked(){
		return bOK;
	}
	
    /**
     * Returns the box state from the last checkOption call, which is still current after the
     * dialog has closed.
     */
    public boolean isOptionSelected(){
		return m_option;
	}
	
	public final void show()
	{
		// The dialog is modal, so this call blocks until one of the close paths disposes it.
		super.show();
	}	

}
