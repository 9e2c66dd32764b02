/*
 * Shows a modal confirmation prompt for a message and records whether the user accepted it. In
 * normal mode the user must type YES into a small field before OK is enabled. In just-popup mode
 * the field, its label and Cancel are hidden, and OK works at once. A caller builds the dialog,
 * shows it (the modal show blocks until the dialog is disposed), then reads isOKClicked. The OK
 * handler also asks the global GuiSANBridge whether the configuration changed, and if so it
 * records false even though OK was pressed.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSJButton;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.util.ConsoleFontTable;

import java.awt.BorderLayout;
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
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

public class ConfirmDialog extends FSJDialog {
    /**
     * Result read by isOKClicked. It stays false unless the OK handler finds no configuration
     * change, so Cancel and closing the window both leave it false.
     */
    private boolean bOK = false;
    private Frame m_owner = null;
    private Dialog m_ownerDialog = null;
    private GuiSANBridge m_guisb = null;
    FSJButton theOKButton = null;
    FSJButton theCancelButton = null;
    JTextField m_confirmTF = null;
    /**
     * When true, the dialog is a plain notice: no YES typing, no Cancel, and OK is enabled from
     * the start. Only the five-argument Frame constructor sets it, and it must be set before
     * initUI runs, because initUI reads it.
     */
    private boolean justPopup = false;
    
    /**
     * Reused for two layouts: initUI builds the message panel with one instance, then replaces it
     * with a new one for the button panel.
     */
    GridBagLayout gbl = null;

    public ConfirmDialog(Frame owner, String message) {
        this(owner, null, message, null);
    }

    public ConfirmDialog(Frame owner, GuiSANBridge guisb, String message) {
        this(owner, guisb, message, null);
    }
    public ConfirmDialog(Frame owner, GuiSANBridge guisb, String message, JComponent component) {
        super(owner, XmlNodeStr.ConfirmDialog_title);
        m_owner = owner;
        initUI(guisb, message,component);
    }
    
    public ConfirmDialog(Frame owner, GuiSANBridge guisb, String message, JComponent comp,
        boolean justPopup) {
    	super(owner, XmlNodeStr.ConfirmDialog_title);
        m_owner = owner;
        this.justPopup = justPopup;
        initUI(guisb, message,comp);
    }

    public ConfirmDialog(Dialog owner, GuiSANBridge guisb, String message, JComponent component) {
        super(owner, XmlNodeStr.ConfirmDialog_title);
        m_ownerDialog = owner;
        initUI(guisb, message,component);
    }
    
    public ConfirmDialog(Dialog owner, String message){
    	super(owner, XmlNodeStr.ConfirmDialog_title);
        m_ownerDialog = owner;
        initUI(null, message,null);
    }

    
    /**
     * Builds the widgets, wires the listeners, and sizes and centers the dialog, but does not show
     * it. A non-null component is added between the message and the confirmation row, and the
     * message then loses its etched border.
     */
    private void initUI(GuiSANBridge guisb, String message, JComponent component){
        m_guisb = guisb;

        setModal(true);

        getContentPane().setLayout(new BorderLayout());

        JPanel warningPanel = new JPanel() {
            public Insets getInsets() {
                return new Insets(5, 10, 5, 10);
            }
        };
        gbl=new GridBagLayout();
        JLabel messageL = new JLabel(message);
        messageL.setForeground(ConsoleFontTable.getFontColor());
        if(component==null) {
	        messageL.setBorder(BorderFactory.createCompoundBorder(
	            BorderFactory.createEtchedBorder(),
	            BorderFactory.createEmptyBorder(5, 5, 5, 5)));
        }
        
        // Enter is removed from the text field's keymap below, so the field does not handle Enter
        // itself and the key reaches the root pane's default button, OK.
        KeyStroke enter = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
        
        JLabel confirmL = new JLabel(XmlNodeStr.ConfirmDialog_Confirmation_text);
        	confirmL.setVisible(!justPopup);
        m_confirmTF = new JTextField(3);
        m_confirmTF.setFont(ConsoleFontTable.Dialog_Plain_12);
        m_confirmTF.setMinimumSize(m_confirmTF.getPreferredSize());
        m_confirmTF.getKeymap().removeKeyStrokeBinding(enter);
	        m_confirmTF.setVisible(!justPopup);
        
        m_confirmTF.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent e) {
                m_confirmTF.selectAll();
            }
        });
        
        
        if(!justPopup) {
	        // OK is only enabled once the user has typed "YES"
	        Document m_confirmDoc = m_confirmTF.getDocument();
	        m_confirmDoc.addDocumentListener(new DocumentListener() {
	            // Runs on every insert, remove or attribute change, so OK tracks the current text.
	            // Typing yes, Yes or YES enables it, and any further character (e.g. YESS) or a
	            // deletion disables it again.
	            public void checkIfYES(DocumentEvent e) {
	                theOKButton.setEnabled(
	                    m_confirmTF.getText().equalsIgnoreCase("YES"));
	            }
	
	            public void changedUpdate(DocumentEvent e) {
	                checkIfYES(e);
	            }
	
	            public void removeUpdate(DocumentEvent e) {
	                checkIfYES(e);
	            }
	
	            public void insertUpdate(DocumentEvent e) {
	                checkIfYES(e);
	            }
	        });
        }

        GBUtil.addControl(warningPanel, gbl, messageL, 0, 0, 0, 1, 1, 0,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, null);
        
        if(component==null){
        GBUtil.addControl(warningPanel, gbl, confirmL, 0, 1, 1, 1, 0, 0, GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL, null);
        GBUtil.addControl(warningPanel, gbl, m_confirmTF, 1, 1, 0, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, null);
        }
        else{
        	GBUtil.addControl(warningPanel, gbl, component, 0, 1, 0, 1, 1, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH, null);
        	GBUtil.addControl(warningPanel, gbl, confirmL, 0, 2, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, null);
        	GBUtil.addControl(warningPanel, gbl, m_confirmTF, 1, 2, 0, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, null);
        }
        
        // The layout is attached after the controls are added. The constraints still apply because
        // this is the same gbl instance that was passed to GBUtil.addControl.
        warningPanel.setLayout(gbl);
        getContentPane().add(warningPanel, BorderLayout.CENTER);
        JPanel buttonPanel = new JPanel();
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(3, 3, 5, 3));
        gbl = new GridBagLayout();
        buttonPanel.setLayout(gbl);
        buttonPanel.setOpaque(false);
        theOKButton = new FSJButton(XmlNodeStr.ConfirmDialog_btnOK);
        theOKButton.setMnemonic(XmlNodeStr.ConfirmDialog_Mnemonic_theOKButton.charAt(0));
        // In normal mode OK starts disabled and is enabled by the document listener; in just-popup
        // mode it is usable immediately.
        theOKButton.setEnabled(justPopup);
        FSJButton theCancelButton = new FSJButton(XmlNodeStr.ConfirmDialog_btnCancel);
        theCancelButton.setMnemonic(XmlNodeStr.ConfirmDialog_Mnemonic_theCancelButton.charAt(0));
        theCancelButton.setVisible(!justPopup);
        GBUtil.addControl(buttonPanel,gbl,theOKButton,0,0,1,1,1,0,GridBagConstraints.EAST,GridBagConstraints.NONE,new Insets(5,5,5,5));
        GBUtil.addControl(buttonPanel,gbl,theCancelButton,1,0,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(5,5,5,5));
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);
        theOKButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
            	// OK still yields false when a current GuiSANBridge exists and reports that the
            	// configuration changed for this dialog. Both paths dispose, which ends the modal
            	// show.
            	if (Global.currentGuiSANBridge != null
                     && ((GuiSANBridge) Global.currentGuiSANBridge).isConfigChanged(ConfirmDialog.this)) {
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

        // Closing from the title bar only disposes, so bOK keeps its default false and the caller
        // sees a cancel.
        setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                dispose();
            }
        });

        setResizable(true);
        pack();

        if(m_owner!=null)
            Util.centerWindow(m_owner, this);
        else
        	Util.centerWindow(m_ownerDialog, this);

        // Enter presses OK only while OK is enabled, which in normal mode means after YES has been
        // typed.
        getRootPane().setDefaultButton(theOKButton);
        m_confirmTF.requestFocus();


    }  
    /**
    * returns true if the user clicked the OK button, false if the user clicked
    * the Cancel button
    */
    public boolean isOKClicked() {
        return bOK;
    }

    /**
     * Final, so subclasses cannot override it; it only delegates to the inherited modal show.
     */
    public final void show() {
        super.show();
    }
    
    
}
