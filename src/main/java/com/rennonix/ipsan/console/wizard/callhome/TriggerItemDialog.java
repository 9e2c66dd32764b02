/*
 * Builds and runs a modal dialog that edits one call-home trigger: a trigger string plus an
 * optional notification action made of an email address and a subject. The constructor stacks
 * three panels (trigger entry, notification options, OK/Cancel), fills them from an existing
 * trigger when one is given, and wires the buttons. OK runs isEntryValid and only on success sets
 * m_bOk and hides the dialog; Cancel just hides it, leaving m_bOk false. Once the modal display
 * returns, isOk tells which path closed it, and getTrigger copies the fields into the trigger
 * object, choosing the action by the checkbox state.
 */
package com.rennonix.ipsan.console.wizard.callhome;

import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.util.ConsoleFontTable;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;

public class TriggerItemDialog extends FSJDialog {

	
	Dialog m_parentDlg = null;
	JTextField m_txtFldTrigger = new JTextField();
	JTextField m_txtFldSubject = new JTextField();
	JTextField m_txtFldEmail = new JTextField();
	/**
	 * Selecting this checkbox enables the email and subject fields and makes both required in
	 * isEntryValid.
	 */
	JCheckBox chkBoxRedirNotification = new JCheckBox(CallHomeStr.TriggerItemDialog_Notification_Action_text);
	
	/**
	 * Null means a new trigger; when non-null, getTrigger changes this same object in place.
	 */
	CallHomeTrigger m_callHomeTrigger = null;
	/**
	 * Set only by a successful OK press and never reset, so a dialog instance is meant for one
	 * showing.
	 */
	boolean m_bOk = false;
	
	static final int DEFAULT_MARGIN = 20;
	static final int TEXTFIELD_WIDTH = 50;
	
	protected BevelBorder bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED);
	protected BevelBorder bevelBorderRaised = new BevelBorder(BevelBorder.RAISED);
	
	Color m_infoColor = ConsoleFontTable.getFontColor();
	Font m_infoFont = ConsoleFontTable.Dialog_Bold_12;
	
    Color m_instructionColor = ConsoleFontTable.getFontColor();
    Font m_instructionFont = ConsoleFontTable.Dialog_Plain_12;
    
    /**
     * Not read here except to be passed to setDefaultAction when the notification option is off.
     */
    Vector m_triggersList = null;
    
	public TriggerItemDialog(Dialog parentDlg, CallHomeTrigger callHomeTrigger, Vector triggerList){
		super(parentDlg);
		
		m_parentDlg = parentDlg;
		m_callHomeTrigger = callHomeTrigger;
		m_triggersList = triggerList;
		
		setResizable(true);
		setModal(true);
		setTitle(CallHomeStr.TriggerItemDialog_title);

		getContentPane().setLayout(new GridBagLayout());
		// This calls the inherited setVisible directly, so no centering happens here; showing goes
		// through setVisible_.
		setVisible(false);
		
		// Panel TriggerEntry
		int row = 0;
		JPanel panelTrigger = new JPanel();
		panelTrigger.setLayout(new GridBagLayout());
		
		JLabel lblTrigger = new JLabel(CallHomeStr.Triggers_Column_Trigger);
		lblTrigger.setFont(getInfoFont());
		lblTrigger.setForeground(getInfoColor());
		panelTrigger.add(lblTrigger,
			new GridBagConstraints(0, 
							row,
							1, 
							1, 
							0, 
							0, 
							GridBagConstraints.WEST, 
							GridBagConstraints.NONE, 
							new Insets(0, 
									   0, 
									   0, 
									   5), 
							0, 
							0));

		m_txtFldTrigger.setBorder(bevelBorderLowered);
		panelTrigger.add(m_txtFldTrigger,
				new GridBagConstraints(1, 
								row++,
								1, 
								1, 
								1.0, 
								0, 
								GridBagConstraints.WEST, 
								GridBagConstraints.HORIZONTAL, 
								new Insets(10, 
										   0, 
										   0, 
										   0), 
								100, 
								4));
		
		// Panel Option
		JPanel panelOptions = new JPanel();
		// Row numbering restarts because each panel has its own GridBagLayout grid.
		row = 0;
		panelOptions.setLayout(new GridBagLayout());
		panelOptions.setOpaque(false);
		
		chkBoxRedirNotification.setFont(getInfoFont());
		chkBoxRedirNotification.setForeground(getInfoColor());
		panelOptions.add(chkBoxRedirNotification,
				new GridBagConstraints(0, 
						row++,
						0, 
						1, 
						0,  
						0, 
						GridBagConstraints.WEST, 
						GridBagConstraints.HORIZONTAL, 
						new Insets(0, 
								   0, 
								   0, 
								   0), 
						0, 
						0));
		
		JTextArea txtAreaNotificationDesc = new JTextArea();
		setTextAreaProperties(txtAreaNotificationDesc, CallHomeStr.TriggerItemDialog_Notification_Desc_text);
		panelOptions.add(txtAreaNotificationDesc,
				new GridBagConstraints(0, 
						row++,
						0, 
						1, 
						0,  
						0, 
						GridBagConstraints.WEST, 
						GridBagConstraints.BOTH, 
						new Insets( 5, 
								   10, 
								   0, 
								   0), 
						0, 
						0));
		
		JLabel lblEmail = new JLabel(CallHomeStr.TriggerItemDialog_Notification_EmailAddr_text);
		lblEmail.setFont(getInfoFont());
		lblEmail.setForeground(getInfoColor());
		panelOptions.add(lblEmail,
			new GridBagConstraints(0, 
							row,
							1, 
							1, 
							0, 
							0, 
							GridBagConstraints.WEST, 
							GridBagConstraints.NONE, 
							new Insets(10, 
									   10, 
									   0, 
									   5), 
							0, 
							0));

		m_txtFldEmail.setBorder(bevelBorderLowered);
		panelOptions.add(m_txtFldEmail,
				new GridBagConstraints(1, 
								row++,
								1, 
								1, 
								1.0, 
								0, 
								GridBagConstraints.WEST, 
								GridBagConstraints.HORIZONTAL, 
								new Insets(10, 
										   0, 
										   0, 
										   0), 
								200, 
								0));
		
		JLabel lblSubject = new JLabel(CallHomeStr.TriggerItemDialog_Notification_Subject_text);
		lblSubject.setFont(getInfoFont());
		lblSubject.setForeground(getInfoColor());
		panelOptions.add(lblSubject,
			new GridBagConstraints(0, 
							row,
							1, 
							1, 
							0, 
							1, 
							GridBagConstraints.NORTHEAST, 
							GridBagConstraints.NONE, 
							new Insets(10, 
									   10, 
									   0, 
									   5), 
							0, 
							0));

		m_txtFldSubject.setBorder(bevelBorderLowered);
		panelOptions.add(m_txtFldSubject,
				new GridBagConstraints(1, 
								row++,
								1, 
								1, 
								1.0, 
								1.0, 
								GridBagConstraints.NORTHWEST, 
								GridBagConstraints.HORIZONTAL, 
								new Insets(10, 
										   0, 
										   0, 
										   0), 
								100, 
								0));
		
		// Panel Command
		JPanel panelCmd = new JPanel();
		panelCmd.setLayout(new GridBagLayout());

		JButton btnOk = new JButton();
		btnOk.setSelected(true);
		btnOk.setBorder(bevelBorderRaised);
		btnOk.setText(CommonStr.btnOk_text);
		btnOk.setMnemonic(CallHomeStr.TriggerItemDialog_Mnemonic_btnOk.charAt(0));
		Util.setButtonFont(btnOk);
		panelCmd.add(btnOk, 
				new GridBagConstraints(0, 
						0, 
						1, 
						1, 
						1.0, 
						0.0, 
						GridBagConstraints.EAST,
						GridBagConstraints.NONE, 
						new Insets(5, 0, 5, 4), 
						DEFAULT_MARGIN, 
						6));
		
		JButton btnCancel = new JButton();
		btnCancel.setBorder(bevelBorderRaised);
		btnCancel.setText(CommonStr.btnCancel_text);
		btnCancel.setMnemonic(CallHomeStr.TriggerItemDialog_Mnemonic_btnCancel.charAt(0));
		Util.setButtonFont(btnCancel);
		panelCmd.add(btnCancel, 
				new GridBagConstraints(1, 
						0, 
						1, 
						1, 
						0.0, 
						0.0, 
						GridBagConstraints.EAST,
						GridBagConstraints.NONE, 
						new Insets(5, 0, 5, 10), 
						DEFAULT_MARGIN, 
						6));
		
		Util.setButtonFont(btnOk);
		Util.setButtonFont(btnCancel);
		
		// Add panels to main panels
		getContentPane().add(panelTrigger,
							 new GridBagConstraints(0, 
										 0, 
										 0, 
										 1, 
										 1.0, 
										 0, 
										 GridBagConstraints.NORTHWEST, 
										 GridBagConstraints.BOTH, 
										 new Insets(DEFAULT_MARGIN, 
												 	DEFAULT_MARGIN, 
												 	0, 
												 	DEFAULT_MARGIN), 
										 0, 
										 0));
		
		getContentPane().add(panelOptions,
				 new GridBagConstraints(0, 
							1, 
							0, 
							1, 
							1.0, 
							1.0, 
							GridBagConstraints.NORTHWEST, 
							GridBagConstraints.BOTH, 
							new Insets(DEFAULT_MARGIN, 
									   DEFAULT_MARGIN + 10, 
									   0, 
									   DEFAULT_MARGIN), 
							30, 
							35));

		getContentPane().add(panelCmd,
				new GridBagConstraints(0, 
							2, 
							1, 
							1, 
							0, 
							0, 
							GridBagConstraints.SOUTHWEST, 
							GridBagConstraints.HORIZONTAL, 
							new Insets( 6, 
									    DEFAULT_MARGIN, 
									    0, 
									    DEFAULT_MARGIN), 
							0, 
							0));
		
		// Add listeners
		btnOk.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent evt){

				// Validation shows its own error and focuses the bad field, so returning here
				// leaves the dialog open for correction.
				if(!isEntryValid()){
					return;
				}
				
				m_bOk = true;
				setVisible_(false);
			}			
		});
		
		btnCancel.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent evt){

				setVisible_(false);
			}			
		});
		
		// This listener is added before the prefill below, so setSelected(true) there already
		// triggers optionActionChanged.
		chkBoxRedirNotification.addItemListener(new ItemListener(){
			public void itemStateChanged(ItemEvent e) {
				optionActionChanged(e);
			}
		});
		
		// Update trigger item
		if(m_callHomeTrigger != null){

			m_txtFldEmail.setText(m_callHomeTrigger.m_email);
			m_txtFldSubject.setText(m_callHomeTrigger.m_subject);
			m_txtFldTrigger.setText(m_callHomeTrigger.getTrigger());
			chkBoxRedirNotification.setSelected(m_callHomeTrigger.isNotificationTrigger());

		}
		
		// Needed for the case where the checkbox stays unselected, since no item event fires then
		// and both fields would otherwise stay enabled.
		m_txtFldSubject.setEnabled(chkBoxRedirNotification.isSelected());
		m_txtFldEmail.setEnabled(chkBoxRedirNotification.isSelected());
		
		// Makes Enter act as OK, so it also goes through validation.
		getRootPane().setDefaultButton(btnOk);
		
		setResizable(true);
		pack();
	}
	
	/**
	 * The event is not used; the enabled state always follows the checkbox's current selection.
	 */
	void optionActionChanged(ItemEvent e){
		m_txtFldSubject.setEnabled(chkBoxRedirNotification.isSelected());
		m_txtFldEmail.setEnabled(chkBoxRedirNotification.isSelected());
	}
	
	public void setVisible_(boolean b){
		if(b){
			// Centers against the parent of the owning dialog, so m_parentDlg must be non-null
			// before showing. Because the dialog is modal, super.setVisible(true) blocks until OK
			// or Cancel hides it.
			Util.centerWindow(m_parentDlg.getParent(), this);
		}
		
		super.setVisible(b);
	}
	
	/**
	 * Does not check m_bOk, so calling it after Cancel still writes the current field text into an
	 * existing trigger.
	 */
	public CallHomeTrigger getTrigger(){
		if(m_callHomeTrigger == null){
			m_callHomeTrigger = new CallHomeTrigger(m_txtFldTrigger.getText());
		}else{
			m_callHomeTrigger.setTrigger(m_txtFldTrigger.getText());
		}
		
		// Set action
		if(chkBoxRedirNotification.isSelected()){
			// Subject is passed before email, the reverse of their order on screen.
			m_callHomeTrigger.setAction(m_txtFldSubject.getText(), m_txtFldEmail.getText());
		}else{
			
			// Set to default action
			m_callHomeTrigger.setDefaultAction(m_triggersList);
		}
		
		return(m_callHomeTrigger);
	}
	
	public boolean isOk(){
		return(m_bOk);
	}
	
	/**
	 * Checks run in screen order, trigger then email then subject, and stop at the first empty
	 * one, so only one error appears per OK press. With the checkbox off, email and subject may be
	 * empty; for example, trigger "disk" with the box unchecked passes even if both are blank.
	 */
	boolean isEntryValid(){
		
		// Check entry
		if(!hasEntry(m_txtFldTrigger)){
			promptForEntry(m_txtFldTrigger, null, CallHomeStr.Triggers_Column_Trigger);
			return(false);
		}
		
		// Check entry
		if(chkBoxRedirNotification.isSelected()){
			
			if(!hasEntry(m_txtFldEmail)){
				promptForEntry(m_txtFldEmail, null, CallHomeStr.TriggerItemDialog_Notification_EmailAddr_text);
				return(false);
			}
			
			if(!hasEntry(m_txtFldSubject)){
				promptForEntry(m_txtFldSubject, null, CallHomeStr.TriggerItemDialog_Notification_Subject_text);
				return(false);
			}
		}

		return(true);
	}
	
	void promptForEntry(JComponent invalidObj, String message, String entryLabel){
		// When entryLabel is non-null the message argument is ignored and a required-entry text is
		// built from the label; every caller here passes a label and a null message.
		JOptionPane.showMessageDialog(this, 
				entryLabel != null ? Util.formatMessage(CallHomeStr.CallHomeConfDialog_RequireEntry_text, entryLabel, "\t") : message,  
				getTitle(), 
				JOptionPane.ERROR_MESSAGE);

		// Selecting the text makes it easy to overtype once focus returns to the field.
		if(invalidObj instanceof JTextField){
			((JTextField)invalidObj).selectAll();
		}
		
		invalidObj.requestFocus();
	}
	
    /**
     * Accepts any non-empty text, so a field holding only spaces counts as filled. Objects that
     * are not text fields count as empty.
     */
    boolean hasEntry(Object txtFld){
 
        try{
        	
            if(txtFld instanceof JTextField){
                JTextField tf = (JTextField)txtFld;
                // A trigger of " " has length 1 and so passes this test.
                if(tf.getText().length() > 0){
                    return(true);  
                }
  
            }else if (txtFld instanceof JPasswordField){	
                JPasswordField pf = (JPasswordField)txtFld;
                if(pf.getPassword().length > 0){
                    return(true);  
                }
            }else
                return(false);
        
        }catch(NullPointerException ex){
        	// No text available: treat as empty
        }
        
        return(false);
    }
    
    Color getInfoColor(){
    	return(m_infoColor);
    }
    
    Font getInfoFont(){
    	return(m_infoFont);
    }
    
    Color getInstructionColor(){
    	return(m_instructionColor);
    }
    
    Font getInstructionFont(){
    	return(m_instructionFont);
    }

    /**
     * Applies the instruction font and color, not the bold info style used for labels, so the
     * description reads as help text.
     */
    private void setTextAreaProperties(JTextArea txtArea, String strText){
    	WizardUtil.setTextAreaProperties(txtArea, strText, getInstructionFont(), getInstructionColor());
    }
}
