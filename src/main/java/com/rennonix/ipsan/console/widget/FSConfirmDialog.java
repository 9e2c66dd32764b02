/*
 * Shows a modal confirmation dialog that accepts only after the user types the confirmation word
 * into a text field. Each edit of the field re-checks the text and enables OK only on a
 * case-insensitive match with CommonStr.ConfirmDialog_Yes_text. A caller builds the dialog and
 * calls show, which blocks because the dialog is modal, then reads isOKClicked. OK yields true
 * unless the global bridge reports changed configuration for this dialog, while Cancel and the
 * close box leave the result false.
 */
package com.rennonix.ipsan.console.widget;

import com.rennonix.ipsan.console.ConsoleFrame;
import com.rennonix.ipsan.console.accessiblity.AccessibilityPackage;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.xmlconfig.ISANBridge;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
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
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.border.Border;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

public class FSConfirmDialog extends FSJDialog  {
    /**
     * The result read by isOKClicked starts false and is set true only by the OK handler, so
     * cancelling or closing the window reports false.
     */
    private boolean bOK = false;
    private Component m_owner = null;
    private ISANBridge m_guisb = null;
    FSJButton theOKButton = null;
    FSJButton theCancelButton = null;
    JTextField m_confirmTF = null;
    private boolean justPopup = true;
    GridBagLayout gbl = null;

    /**
     * Resolved when the instance is created, before any constructor body runs, so Global.frame
     * must already be a ConsoleFrame or the cast throws ClassCastException.
     */
    AccessibilityPackage m_accPkg =
    ((ConsoleFrame) Global.frame).getAccessibilityPackage();

    //Constructor
    public FSConfirmDialog(Frame owner, String message) {
    	this(owner, null, message);
    }

    public FSConfirmDialog(Frame owner, ISANBridge guisb, String message) {
    	super(owner, CommonStr.ConfirmDialog_title);
    	initDialog(owner, guisb, message);
    }

    public FSConfirmDialog(Dialog owner, String message) {
    	this(owner, null, message);
    }
    
    public FSConfirmDialog(Dialog owner, ISANBridge guisb, String message) {
    	super(owner, CommonStr.ConfirmDialog_title);
    	initDialog(owner, guisb, message);
    }

    /**
     * Called once from each constructor after the superclass has set owner and title. It puts the
     * message panel north and the button panel south, then packs the dialog, centres it on the
     * owner and requests focus for the confirmation field.
     */
    void initDialog( Component owner, ISANBridge guisb, String message) {
    	m_owner = owner;
    	m_guisb = guisb;
        setModal(true);
        this.getContentPane().setLayout(new BorderLayout());

        JPanel warningPanel = new JPanel()  {
            // Fixed margins of 5 pixels top and bottom and 10 left and right, returned whatever
            // border the panel has.
            public Insets getInsets()  {
                return new Insets(5, 10, 5, 10);
            }
        };
        gbl = new GridBagLayout();
        JLabel messageL = new JLabel(message);
        messageL.setForeground(ConsoleFontTable.getFontColor());
        Border etchedBorder = BorderFactory.createEtchedBorder();
        messageL.setBorder(BorderFactory.createCompoundBorder(etchedBorder,
                BorderFactory.createEmptyBorder(5, 5, 5, 5)));

        KeyStroke enter = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);

        JLabel confirmL = new JLabel( CommonStr.ConfirmDialog_Confirmation_text );
        m_confirmTF = new JTextField(3);
        m_confirmTF.setBackground(m_accPkg.getTextFieldBackgroundColor());
        // With Enter removed from the field's keymap, the field no longer consumes it, so Enter
        // reaches the root pane's default button (OK), which acts only once enabled.
        m_confirmTF.getKeymap().removeKeyStrokeBinding(enter);
        m_confirmTF.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent e ) {
                m_confirmTF.selectAll();
            }
        });

        Document m_confirmDoc = m_confirmTF.getDocument();
        // This is registered before theOKButton is assigned, which works because the listener
        // reads the field only on document changes, and those come from typing after initDialog
        // has built the buttons.
        m_confirmDoc.addDocumentListener(new DocumentListener() {
            public void checkIfYES( DocumentEvent e ){
                // Every insert, removal or attribute change re-runs this test, so typing the word
                // enables OK and deleting any character disables it again.
                theOKButton.setEnabled( m_confirmTF.getText().equalsIgnoreCase(CommonStr.ConfirmDialog_Yes_text));
            }
            public void changedUpdate(DocumentEvent e)  {
                checkIfYES( e);
            }

            public void removeUpdate(DocumentEvent e)  {
                checkIfYES( e);
            }

            public void insertUpdate(DocumentEvent e)  {
                checkIfYES( e);
            }
        });
        GBUtil.addControl(warningPanel, gbl, messageL, 0, 0, 0, 1, 1, 1,
        		GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, null);
        GBUtil.addControl(warningPanel, gbl, confirmL,  0, 1, 1, 1, 0, 0,
        		GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, null);
        GBUtil.addControl(warningPanel, gbl, m_confirmTF, 1,1, 0, 1, 1, 0,
        		GridBagConstraints.WEST, GridBagConstraints.NONE, null);

        warningPanel.setLayout( gbl);
        this.getContentPane().add(warningPanel, BorderLayout.NORTH);

        // ////////////////////ButtonsPanel//////////////
        JPanel buttonPanel = new JPanel();
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(3, 3, 5, 3));
        gbl = new GridBagLayout();
        buttonPanel.setLayout(gbl);
        buttonPanel.setOpaque(false);

        theOKButton = new FSJButton(CommonStr.btnOk_text);
        theOKButton.setMnemonic(WidgetStr.FSConfirmDialog_Mnemonic_theOKButton.charAt(0));
        // Starts disabled so OK cannot be chosen, by click or Enter, until the word is typed.
        theOKButton.setEnabled( false );

        FSJButton theCancelButton = new FSJButton( CommonStr.btnCancel_text );
        theCancelButton.setMnemonic(WidgetStr.FSConfirmDialog_Mnemonic_theCancelButton.charAt(0));
        
        GBUtil.addControl(buttonPanel, gbl, theOKButton, 0, 0, 1, 1, 1, 0, 
        		GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5));
        GBUtil.addControl(buttonPanel, gbl, theCancelButton, 1, 0, 1, 1, 0, 0,
        		GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5));
        
        this.getContentPane().add(buttonPanel, BorderLayout.SOUTH);

        theOKButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
        		// Even with the word typed, a non-null current bridge that reports changed
        		// configuration for this dialog turns OK into a refusal.
        		if (Global.currentGuiSANBridge != null && 
        				((ISANBridge)Global.currentGuiSANBridge).isConfigChanged(FSConfirmDialog.this)) {
        			// The flag is written after dispose but in the same event handler, so it is
        			// set before the blocked show call returns to the caller.
        			dispose();
        			bOK = false;
        		} else {
        			dispose();
        			bOK = true;
        		}
            }
        });

        theCancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dispose();
                bOK = false;

            }
        });


        // The close box is handled by the listener below, which disposes without touching bOK, so
        // a closed window counts as not confirmed.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                dispose();
            }
        });

        setResizable(true);

        pack();

        Util.centerWindow(m_owner, this);
        this.getRootPane().setDefaultButton(theOKButton);
        m_confirmTF.requestFocus();
    }

    public boolean isOKClicked() {
        return bOK;
    }

    /**
     * Final, so subclasses cannot change how the dialog is shown; it only calls the superclass.
     */
    final public void show() {
        super.show();
    }
}
