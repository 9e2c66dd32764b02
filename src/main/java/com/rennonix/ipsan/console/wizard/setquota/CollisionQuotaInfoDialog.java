/*
 * Shows a modal dialog with a bold prompt, a wrapped description and, in a scrollable etched area,
 * the text the caller passes in, then records which button the user pressed. The Yes, No and
 * Cancel handlers and the window-closing listener each set m_policy, then hide and dispose the
 * dialog. Because the dialog is modal, the caller reads getPolicy once showing the dialog returns.
 * Closing the window is counted the same as Cancel.
 */
package com.rennonix.ipsan.console.wizard.setquota;

import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.util.ConsoleFontTable;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Font;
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

public class CollisionQuotaInfoDialog extends FSJDialog{
	
	JButton theYesButton;
	JButton theNoButton;
	JButton theCancelButton;
	
	/**
	 * Starts at 0 (Cancel). Yes sets it to 1, No sets it to -1, and both Cancel and the window
	 * close box set it back to 0.
	 */
	int m_policy = 0; // 0:Cancel, 1:Yes, -1:No
	
	public CollisionQuotaInfoDialog(Dialog owner, String information)
	{
		// The true argument makes the dialog modal, so showing it blocks the caller until one of
		// the handlers below hides it.
		super(owner, SetQuotaWizardStr.CQI_dialogTitle, true);
		
		getContentPane().setLayout(new BorderLayout(10,10));
		
		setResizable(false);
		setSize(420, 350);
		
		// The anonymous subclass fixes the inner padding at 10 pixels top and bottom and 20 pixels
		// left and right, inside the etched border set later.
		JPanel basePanel = new JPanel() 
			{							
				public Insets getInsets() 
				{									
					return new Insets(10, 20, 10, 20);
				}				
			};
		GridBagLayout gbl = new GridBagLayout();	
		basePanel.setLayout(gbl);
		
		JLabel labPrompt = new JLabel(SetQuotaWizardStr.CQI_labelConfirm);
		labPrompt.setFont(ConsoleFontTable.Dialog_Bold_12);
		
		JTextArea txtAreaLabel = new JTextArea();
		setTextAreaProperties(txtAreaLabel, SetQuotaWizardStr.CQI_textDescription);
		
		JTextArea infoTxtArea = new JTextArea(information);
		infoTxtArea.setFont(ConsoleFontTable.Dialog_Plain_12);
		infoTxtArea.setEditable(false);
		infoTxtArea.setOpaque(false);
		// Making the selection colour equal to the background hides any highlight, so the
		// read-only text reads like a label.
		infoTxtArea.setSelectionColor(getBackground());
		
		int row = 0;
		// The row++ calls stack the prompt at row 0, the description at row 1 and the scrolled
		// info at row 2. Only the info row has a y weight of 1.0, so it takes all spare height in
		// the fixed 420x350 window.
		GBUtil.addControl(basePanel, gbl, labPrompt, 0, row++, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 3, 0));
		GBUtil.addControl(basePanel, gbl, txtAreaLabel, 0, row++, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 10, 10));
		
		JScrollPane infoScrollPane = new JScrollPane(infoTxtArea);
		infoScrollPane.setBorder(BorderFactory.createEtchedBorder());			
		GBUtil.addControl(basePanel, gbl, infoScrollPane, 0, row++, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 10, 0, 10));
		
		basePanel.setBorder(BorderFactory.createEtchedBorder());
		getContentPane().add(basePanel, BorderLayout.CENTER);

		
		JPanel buttonPanel = new JPanel();
		buttonPanel.setBorder(BorderFactory.createEmptyBorder(3,3,5,3));		
		buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT, 10, 5));
		buttonPanel.setOpaque(false);
		
		theYesButton = new JButton(SetQuotaWizardStr.CQI_buttonYes);
		// Each mnemonic is the first character of its localized string, and charAt(0) throws if
		// that string is empty.
		theYesButton.setMnemonic(SetQuotaWizardStr.CollisionQuotaInfoDialog_Mnemonic_theYesButton.charAt(0));
		theNoButton = new JButton(SetQuotaWizardStr.CQI_buttonNo);
		theNoButton.setMnemonic(SetQuotaWizardStr.CollisionQuotaInfoDialog_Mnemonic_theNoButton.charAt(0));
		theCancelButton = new JButton(SetQuotaWizardStr.CQI_buttonCancel);
		theCancelButton.setMnemonic(SetQuotaWizardStr.CollisionQuotaInfoDialog_Mnemonic_theCancelButton.charAt(0));
		
		buttonPanel.add(theYesButton);
		buttonPanel.add(theNoButton);
		buttonPanel.add(theCancelButton);

		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		
		
		theYesButton.addActionListener(new ActionListener(){
			public void actionPerformed(java.awt.event.ActionEvent ae) 
			{																						
				m_policy = 1; 

				// Hiding the dialog ends the modal wait. m_policy keeps its value after dispose,
				// so getPolicy can still read it.
				setVisible(false);
				dispose();
			}			
		});
		
		theNoButton.addActionListener(new ActionListener(){
			public void actionPerformed(java.awt.event.ActionEvent e) 
			{			
				m_policy = -1;			
						
				setVisible(false);
				dispose();
			}
		});
		
		theCancelButton.addActionListener(new ActionListener(){
			public void actionPerformed(java.awt.event.ActionEvent e) 
			{			
				m_policy = 0;				
				
				setVisible(false);
				dispose();
			}
		});	
		
		// Doing nothing on close hands the close box to the window listener below, which records
		// Cancel before disposing.
		setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		
		addWindowListener(new WindowAdapter() {
			
			public void windowClosing(WindowEvent e) 
			{				
				m_policy = 0;						
				
				setVisible(false);
				dispose();
			}	
			
		});
		
		// Pressing Enter acts as Yes.
		getRootPane().setDefaultButton(theYesButton);
		
		Util.centerWindow(owner, this);
		// Selects the first ten characters of the info text. Since the selection colour matches
		// the background, the selection is not visibly highlighted.
		infoTxtArea.select(0, 10);
	}
	
	
	/**
	 * Returns 1 for Yes, -1 for No and 0 for Cancel or a closed window. The value is only
	 * meaningful after the modal dialog has closed.
	 */
	public int getPolicy()
	{
		return 	m_policy;	
	}
	
	
	/**
	 * Makes a text area act as a wrapping multi-line label. Disabling it blocks focus and editing.
	 * The disabled-text colour is set to the normal font colour so the text is not greyed out, and
	 * wrapping breaks lines at word boundaries.
	 */
	private void setTextAreaProperties(JTextArea txtArea, String strText)
	{
		txtArea.setFont(new Font("Dialog", Font.PLAIN, 12));		
		txtArea.setText(strText);	
		txtArea.setForeground(ConsoleFontTable.getFontColor());
		txtArea.setEditable(false);
		txtArea.setOpaque(false);
		txtArea.setDisabledTextColor(ConsoleFontTable.getFontColor());
		txtArea.setEnabled(false);
		txtArea.setSelectionColor(getBackground());
		txtArea.setLineWrap(true);
		txtArea.setWrapStyleWord(true);
	}
}
