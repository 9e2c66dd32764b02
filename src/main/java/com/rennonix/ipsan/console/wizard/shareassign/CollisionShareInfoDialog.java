/*
 * Shows a modal dialog with a prompt, a fixed description and the caller's information text in a
 * scroll pane, then records which of three choices closed it. Yes stores 1, No stores -1, and
 * Cancel or closing the window stores 0 in m_policy. Each handler then hides and disposes the
 * dialog. Because the dialog is modal, setVisible(true) blocks until one of those handlers runs,
 * and getPolicy then returns the recorded choice.
 */
package com.rennonix.ipsan.console.wizard.shareassign;

import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.util.ConsoleFontTable;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.BevelBorder;

public class CollisionShareInfoDialog extends JDialog {
		
	JButton theYesButton;
	JButton theNoButton;
	JButton theCancelButton;
	
	/**
	 * Choice code read through getPolicy: 1 for Yes, -1 for No, 0 for Cancel or window close. It
	 * starts at 0, so reading it before any choice gives the Cancel value.
	 */
	int		m_policy = 0;
	public CollisionShareInfoDialog(Dialog owner, String information) {
		super(owner,ShareAssignWizardStr.CSI_dialogTitle, true);
		
		getContentPane().setLayout(new BorderLayout(10, 10));
		
		setResizable(false);	
		setSize(420, 350);
		
		// Overriding getInsets gives the panel fixed padding of 10 pixels above and below and 20
		// at the sides, in place of the insets its border would supply.
		JPanel basePanel = new JPanel() {
			public Insets getInsets() {
				return new Insets(10, 20, 10, 20);
			}
		};
		
		GridBagLayout gbl = new GridBagLayout();
		basePanel.setLayout(gbl);
		
		JLabel labPrompt = new JLabel(ShareAssignWizardStr.CSI_labelPrompt);
		labPrompt.setFont(ConsoleFontTable.Dialog_Bold_12);
		
		JTextArea txtAreaLabel = new JTextArea();
		setTextAreaProperties(txtAreaLabel, ShareAssignWizardStr.CSI_textDescription);
				
		JTextArea infoTxtArea = new JTextArea(information);
		infoTxtArea.setFont(ConsoleFontTable.Dialog_Plain_12);
		infoTxtArea.setEditable(false);					
		infoTxtArea.setOpaque(false);
		// Matching the selection colour to the dialog background keeps selected text from showing
		// a highlight.
		infoTxtArea.setSelectionColor(getBackground());

		int row = 0;
		GBUtil.addControl(basePanel, gbl, labPrompt  , 0, row++, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 3, 0));
		GBUtil.addControl(basePanel, gbl, txtAreaLabel, 0, row++, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 10, 10));
		JScrollPane infoScrollPane = new JScrollPane(infoTxtArea);
		infoScrollPane.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
		// Third row. Of the three calls, only this one passes 1 where the others pass 0, and only
		// this one fills in BOTH directions.
		GBUtil.addControl(basePanel, gbl, infoScrollPane, 0, row++, 1, 1, 1, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 10, 0, 10));
		basePanel.setBorder(BorderFactory.createEtchedBorder());
		
		getContentPane().add(basePanel, BorderLayout.CENTER);
		
		//button panel
		JPanel buttonPanel = new JPanel();
		buttonPanel.setBorder(BorderFactory.createEmptyBorder(3, 3, 5, 3));
		buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT, 10, 5));
		buttonPanel.setOpaque(false);
		theYesButton = new JButton(ShareAssignWizardStr.CSI_buttonYes);
		// Each mnemonic string must be non-empty, because charAt(0) throws
		// StringIndexOutOfBoundsException on an empty string.
		theYesButton.setMnemonic(ShareAssignWizardStr.CollisionShareInfoDialog_Mnemonic_theYesButton
					.charAt(0));
		theNoButton = new JButton(ShareAssignWizardStr.CSI_buttonNo);
		theNoButton.setMnemonic(ShareAssignWizardStr.CollisionShareInfoDialog_Mnemonic_theNoButton
					.charAt(0));
		theCancelButton = new JButton(ShareAssignWizardStr.CSI_buttonCancel);
		theCancelButton.setMnemonic(ShareAssignWizardStr.CollisionShareInfoDialog_Mnemonic_theCancelButton
					.charAt(0));
		buttonPanel.add(theYesButton);
		buttonPanel.add(theNoButton);
		buttonPanel.add(theCancelButton);	
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		
		// Pressing Enter activates Yes, so it records 1 just like a click.
		getRootPane().setDefaultButton(theYesButton);
				
		theYesButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent ae) {
				CollisionShareInfoDialog.this.m_policy = 1;
				// Hiding the modal dialog releases the blocked setVisible(true) call, and dispose
				// then frees its native window resources.
				setVisible(false);
				dispose();
			}					
		});
		
		theNoButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				CollisionShareInfoDialog.this.m_policy = -1;
				setVisible(false);
				dispose();
			}
		});
		
		theCancelButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				CollisionShareInfoDialog.this.m_policy = 0;
				setVisible(false);
				dispose();
			}
		});
		
		
		// With the default close action switched off, only windowClosing below reacts to the
		// title-bar close, and it stores 0 just as Cancel does.
		setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				CollisionShareInfoDialog.this.m_policy = 0;
				setVisible(false);
				dispose();	
			}			
		});
		
		
		
		Util.centerWindow(owner, this);
	}
	
	public int getPolicy() {
		return m_policy;
	}
	
	/**
	 * Makes a text area look like a wrapping, read-only label: transparent, word-wrapped, and
	 * disabled so it cannot be edited or focused, while keeping the normal font colour.
	 */
	private void setTextAreaProperties(JTextArea txtArea, String strText)
    {
    	txtArea.setFont(ConsoleFontTable.Dialog_Plain_12);
    	txtArea.setText(strText);
    	txtArea.setForeground(ConsoleFontTable.getFontColor());
    	txtArea.setEditable(false);
    	txtArea.setOpaque(false);
    	// Setting the disabled colour to the normal font colour keeps the text from greying out
    	// once setEnabled(false) runs on the next line.
    	txtArea.setDisabledTextColor(ConsoleFontTable.getFontColor());
    	txtArea.setEnabled(false);
    	txtArea.setSelectionColor(getBackground());
    	txtArea.setLineWrap(true);
    	txtArea.setWrapStyleWord(true);   	
    }

}
