/*
 * Shows a modal dialog that asks whether deleting a virtual tape library should delete its tapes
 * or move them, and stores the user's answer. Construction builds the layout and shows the dialog,
 * blocking until OK or Cancel hides it. OptAction then leaves the OK flag and the chosen option
 * code for the caller to read through isOK() and getDeleteOption().
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;

public class DeleteVLibOptionDialog extends FSJDialog
{

	JLabel lblDescription = new JLabel(XmlNodeStr.DelLabel_txt);
	JRadioButton rbtnDelete = new JRadioButton();
	JTextArea txtAreaDelete = new JTextArea();
	JRadioButton rbtnMove = new JRadioButton();
	JTextArea txtAreaMove = new JTextArea();
	ButtonGroup grpType = new ButtonGroup();
	ImageIcon iconW = WizardUtil.getWizardIcon("SelSANResMethod.gif");
	JButton okButton = new JButton(XmlNodeStr.OkButton);
	JButton cancelButton = new JButton(XmlNodeStr.CancelButton);
	GuiVirtualTapeLibrary guivtl = null;
	Frame parentFrame = null;
	/**
	 * The option code chosen when OK was pressed. It remains 0 on Cancel, which is the same value
	 * as delete, so check isOK() first.
	 */
	private int m_option = 0;
	private boolean m_ok = false;

	/**
	 * The library is stored but not read by the code shown. The constructor returns only after the
	 * modal dialog is hidden.
	 */
	public DeleteVLibOptionDialog(Frame aFrame, GuiVirtualTapeLibrary guivtl)
	{
	    super(aFrame, XmlNodeStr.DelVLibDialogTitle, true);
	    parentFrame = aFrame;
	    this.guivtl = guivtl;
	    initDialog();
	}

	public void initDialog()
	{
		setModal(true);
		getContentPane().setLayout(new BorderLayout());

		int row = 0;
		JPanel panelOptions = new JPanel();
		panelOptions.setLayout(new GridBagLayout());
		panelOptions.setOpaque(true);
		getContentPane().add(panelOptions, BorderLayout.CENTER);



		// A gridwidth of 0 is REMAINDER, so the label and each radio button occupy a full row of
		// their own.
		panelOptions.add(lblDescription, new GridBagConstraints(0, row++, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 10), 0, 0));

		rbtnDelete.setText(XmlNodeStr.DelRdbn_txt);
		rbtnDelete.setActionCommand("delete");
		rbtnDelete.setOpaque(false);
		// This default selection carries into grpType when the button is added later, so OK
		// pressed without a change means delete.
		rbtnDelete.setSelected(true);
		panelOptions.add(rbtnDelete, new GridBagConstraints(0, row++, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 10), 0, 0));

		rbtnMove.setText(XmlNodeStr.MoveRdbn_txt);
		rbtnMove.setActionCommand("move");

		panelOptions.add(rbtnMove, new GridBagConstraints(0, row++, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 10), 0, 0));

		// The mnemonic comes from the first character of the localized string, which therefore
		// must not be empty.
		okButton.setMnemonic((int) XmlNodeStr.DeleteVLibOptionDialog_Mnemonic_okButton .charAt(0));
		okButton.setEnabled(true);
		okButton.addActionListener(new OptAction());
		getRootPane().setDefaultButton(okButton);

		cancelButton.setMnemonic((int) XmlNodeStr.DeleteVLibOptionDialog_Mnemonic_cancelButton.charAt(0));
		cancelButton.setEnabled(true);
		cancelButton.addActionListener(new OptAction());

		JPanel btnPanel = new JPanel();
		btnPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
		btnPanel.add(okButton);
		btnPanel.add(cancelButton);
		getContentPane().add(btnPanel, BorderLayout.SOUTH);

		grpType.add(rbtnDelete);
		grpType.add(rbtnMove);

		pack();
		Util.centerWindow(parentFrame, this);

		// Blocks here, because the dialog is modal, until OptAction hides it.
		setVisible(true);
	}

	public int getDeleteOption()
	{
	    return m_option;
	}

	/**
	 * "delete" maps to 0 and "move" maps to 1. With no selection the command stays "" and also
	 * falls back to 0.
	 */
	protected int getSelectedMode()
	{
	    String strCommand = "";
	    ButtonModel bm = grpType.getSelection();
	    if(bm != null)
	    {
	        strCommand = bm.getActionCommand();
	    }

	    if(strCommand.equalsIgnoreCase("delete"))
	    {
	        return 0;
	    }
	    else if(strCommand.equalsIgnoreCase("move"))
	    {
	        return 1;
	    }
	    // just in case
	    return 0;
	}

	public boolean isOK()
	{
	    return m_ok;
	}

	class OptAction implements ActionListener
	{
	    public void actionPerformed(ActionEvent event)
	    {
	        Object object = event.getSource();
	        // Selection is read only on OK, before the window is hidden. Cancel just clears m_ok
	        // and leaves m_option at its previous value.
	        if(object == okButton)
	        {
	            m_ok = true;
	            m_option = getSelectedMode();
	            setVisible(false);
	        }
	        else if(object == cancelButton)
	        {
	            m_ok = false;
	            setVisible(false);
	        }
	    }
	}
}
