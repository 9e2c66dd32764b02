/*
 * Shows a modal dialog asking for a client name and keeps the accepted name for getClientName once
 * the dialog closes. OK accepts the field's text only when it is non-empty and the DataValidation
 * given to the constructor does not report it as a duplicate. Otherwise an error box appears and
 * the dialog stays open. Cancel and closing the window set the name to null, and every path out
 * goes through endDialog, which hides and disposes the dialog. Because the dialog is modal,
 * showing it blocks the caller until one of those paths runs.
 */
package com.rennonix.ipsan.console.wizard.common;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.help.SupportContextHelp;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataValidation;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.FSTextField;
import com.rennonix.ipsan.util.ConsoleFontTable;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;

public class GetClientNameDialog extends FSJDialog implements SupportContextHelp
{
	BevelBorder bevelBorderLowered	= new BevelBorder(BevelBorder.LOWERED);
	BevelBorder bevelBorderRaised	= new BevelBorder(BevelBorder.RAISED);

	JLabel		lblClientNameTag	= new JLabel();
	JTextField  txtFldClientName	= new FSTextField(64, "<>\"&$/\\\'");
	JLabel      lblNameFilters      = new JLabel();
	JButton     btnOk				= new JButton();
	JButton     btnCancel			= new JButton();
	
	/**
	 * Null after Cancel or a window close; after a rejected OK it holds the refused text until the
	 * user tries again or leaves.
	 */
	String		m_strClientName = null;
	
	/**
	 * Must be non-null before OK is pressed with a non-empty name, since btnOk_actionPerformed
	 * calls it without a check.
	 */
	DataValidation m_dataValidation = null;

	Dialog		m_parentDlg	= null;

	/**
	 * GetClientNameDialog to setup client.
	 */
	public GetClientNameDialog(Dialog parentDlg, DataValidation dataValidation) {
		super(parentDlg);
		
		m_parentDlg		= parentDlg;
		
		m_dataValidation = dataValidation;
		
		this.setResizable( true );
		this.setModal(true);
		this.setTitle(CommonWizardStr.GetClientNameDialog_title);
		this.getContentPane().setLayout(new GridBagLayout());
		// Goes through the setVisible override below with false, so no centering happens during
		// construction.
		this.setVisible(false);

		// An empty tooltip string is turned into null, which makes Swing show no tooltip instead
		// of an empty one.
		lblClientNameTag.setToolTipText((CommonWizardStr.lblClientNameTag_toolTipText.length() == 0) ? null : CommonWizardStr.lblClientNameTag_toolTipText);
		lblClientNameTag.setText(CommonWizardStr.lblClientNameTag_text);
		this.getContentPane().add(lblClientNameTag, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
		            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(20, 30, 0, 0), 0, 0));
		lblClientNameTag.setFont(ConsoleFontTable.Dialog_Bold_12);
		lblClientNameTag.setForeground(ConsoleFontTable.getFontColor());
			
		txtFldClientName.setToolTipText((CommonWizardStr.txtFldClientName_toolTipText.length() == 0) ? null : CommonWizardStr.txtFldClientName_toolTipText);
		txtFldClientName.setBorder(bevelBorderLowered);
		txtFldClientName.setText(CommonWizardStr.txtFldClientName_text);
		this.getContentPane().add(txtFldClientName, new GridBagConstraints(1, 0, 3, 1, 0.0, 0.0
		            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(18, 0, 0, 30), 208, 0));
		
		
        lblNameFilters.setText(SANResourceUtil.getNameFilterDesc());
        lblNameFilters.setFont(ConsoleFontTable.Dialog_Plain_12);
        lblNameFilters.setForeground(ConsoleFontTable.getFontColor());
        // Spans all four grid columns on row 1, between the name row and the button row.
        this.getContentPane().add(lblNameFilters, new GridBagConstraints(0,1,4,1, 1.0,0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 30, 0, 30), 0,0));
        
		btnOk.setSelected(true);
		btnOk.setBorder(bevelBorderRaised);
		btnOk.setText(CommonWizardStr.btnOkClientName_text);
		// The mnemonic strings must be non-empty, because charAt(0) throws on an empty string.
		btnOk.setMnemonic((int)CommonWizardStr.GetClientNameDialog_Mnemonic_btnOk.charAt(0));
		this.getContentPane().add(btnOk, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
		            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(16,0,20,20), 20, 6));
    
		btnCancel.setBorder(bevelBorderRaised);
		btnCancel.setText(CommonWizardStr.btnCancelClientName_text);
		btnCancel.setMnemonic((int)CommonWizardStr.GetClientNameDialog_Mnemonic_btnCancel.charAt(0));
		this.getContentPane().add(btnCancel, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0
						,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(16, 0, 20, 0), 20, 6));
		
//		      Event handling from here.
		DlgWindow aDlgWindow = new DlgWindow();
		this.addWindowListener(aDlgWindow);
		
		DlgAction lDlgAction = new DlgAction();
		btnOk.addActionListener(lDlgAction);
		btnCancel.addActionListener(lDlgAction);
		
		// Pressing Enter in the text field triggers OK through the root pane's default button.
		this.getRootPane().setDefaultButton(btnOk);

		// pack sizes the dialog from the components' preferred sizes, including the 208-pixel
		// internal padding of the text field.
		pack();
		this.setResizable( true );
	}
	
	/**
	 * Centers on the parent before each show; hiding skips centering.
	 */
	public void setVisible(boolean b){
		if(b){
			Util.centerWindow(getParent(), this);
		}
		super.setVisible(b);
	}
	
	//this variable indicates whether addNotify() has already offset the components
	boolean fComponentsAdjusted = false;

	/**
	 * No matter which LayoutManager is used, the components within the JFrame,
	 * JDialog, or JApplet is offset by the size of the title bar of the JFrame
	 * or JDialog, or the menu + toolbar of the JApplet.
	 * This method adjusts the origin of the components to compensate.
	 */
	public void addNotify() {
		// Record the size of the window prior to calling parents addNotify.
		Dimension d = getSize();

		super.addNotify();

		// The flag stops a later addNotify, such as one after dispose and showing again, from
		// growing the window and shifting components a second time.
		if (fComponentsAdjusted)
			return;

		// Adjust components according to the insets
		Insets insets = getInsets();
		setSize(insets.left + insets.right + d.width, insets.top + insets.bottom + d.height);
		Component components[] = getContentPane().getComponents();
		for (int i = 0; i < components.length; i++) {
			Point p = components[i].getLocation();
			p.translate(insets.left, insets.top);
			components[i].setLocation(p);
		}
		fComponentsAdjusted = true;
	}
	
	class DlgWindow extends WindowAdapter {
		public void windowClosing(WindowEvent event) {
			Object object = event.getSource();
			// Only events from this dialog reset the name and close it.
			if (object == GetClientNameDialog.this)
			{	m_strClientName = null;	
				GetClientNameDialog.this.endDialog();
			}
		}
	}
	
	/**
	 * Exceptions from hiding or disposing are swallowed, so callers always return normally.
	 */
	void endDialog() {		
		try {	
			setVisible(false); // hide the Dialog
			dispose(); // Free the system resources.
		} catch (java.lang.Exception e) { /* Ignore this error */ }
	}
	
	class DlgAction implements ActionListener {
		public void actionPerformed(ActionEvent event) {
			Object object = event.getSource();
			if (object == btnCancel)
				btnCancel_actionPerformed(event);
			else if (object == btnOk)
				btnOk_actionPerformed(event);
		}
	}
	
	void btnCancel_actionPerformed(ActionEvent event) {
		m_strClientName = null;
		endDialog();
	}
	
	void btnOk_actionPerformed(ActionEvent event) {
		m_strClientName = txtFldClientName.getText();

		// Only an empty string is refused; a name of spaces passes on to the duplicate check.
		if(m_strClientName.length() <= 0){
			JOptionPane.showMessageDialog(this, CommonWizardStr.EmptyName_text,
							CommonWizardStr.SANClientWizard_title,
							JOptionPane.ERROR_MESSAGE);
			txtFldClientName.requestFocus();
			return;
		}
		
		// Unlike the empty-name box, this message has no parent, so Swing places it by its default
		// frame rather than over this dialog, and focus is not moved back to the field.
		if(m_dataValidation.isDuplicate(m_strClientName)){
			JOptionPane.showMessageDialog(null, CommonWizardStr.clientExist_text,
										  CommonWizardStr.SANClientWizard_title,
										  JOptionPane.ERROR_MESSAGE);
						
			return;
		}
		
		endDialog();
	}
	
	/**
	 * Meant to be read after the modal dialog returns; null means the user backed out.
	 */
	public String getClientName()
	{
		return m_strClientName;
	}
	
	/**
	 * Centers over m_parentDlg, the dialog passed to the constructor, before showing.
	 */
	public void show()
	{
		Util.centerWindow(m_parentDlg, this);

		super.show();
	}

	/**
	 * Builds the help path from the global help directory and help file name with a fixed anchor.
	 */
	public String contextHelpURL() {
      return Global.contextSensitiveHelpDirectory + "/"  + Global.vtlHelpFile + "#1281155";
  }
	
}
