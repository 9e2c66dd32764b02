/*
 * Lets the user pick one physical drive from a supplied list and records its ID for the caller.
 * The constructor fills a combo box and a parallel array from the enumeration in the same order.
 * It then shows the modal dialog only if at least one drive was listed, and setVisible(true)
 * blocks until a button hides it. Afterwards the caller reads m_pDriveID and m_cancel: OK stores
 * the chosen drive's ID, Cancel stores -1 with m_cancel true, and an empty list leaves -1 with
 * m_cancel false.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Dialog for choosing the physical drive to export a virtual tape to.
 */
public class ExportVTapeToPDriveDialog extends FSJDialog
{
	JLabel lblDescription = new JLabel(XmlNodeStr.lblPDrive_text);
	JComboBox comboPDrive = new JComboBox();
	JButton okButton = new JButton(XmlNodeStr.OkButton);
	JButton cancelButton = new JButton(XmlNodeStr.CancelButton);
	Frame parentFrame = null;
	/**
	 * -1 means no drive was chosen: the initial value, a cancel or an empty list.
	 */
	public int m_pDriveID = -1;
	public boolean m_cancel = false;
	int m_pDriveCount = 0;
	/**
	 * Index i holds the drive shown at combo index i, so the selected index maps straight to a
	 * device.
	 */
	XVirtualDev[] m_pDriveArr;

	// Constructor
	public ExportVTapeToPDriveDialog(Frame parentFrame, Enumeration enumVD, int pDriveCount)
	{
		super(parentFrame, XmlNodeStr.MoveTapeSlotTitle_text, true);
		this.parentFrame = parentFrame;
		this.m_pDriveCount = pDriveCount;
		// The array is sized from pDriveCount, not from the enumeration, so the enumeration must
		// yield no more than pDriveCount elements or the array store in initCombo fails.
		m_pDriveArr = new XVirtualDev[m_pDriveCount];
		initCombo(enumVD);
		if(comboPDrive.getItemCount() > 0)
			initDialog();
		else
			setVisible(false);
	}
	
	protected void initCombo(Enumeration enumVD)
	{
		int i = 0;
		while(enumVD.hasMoreElements()) 
		{
			XVirtualDev xvd = (XVirtualDev)enumVD.nextElement();
			// Each entry shows the pDrive_text prefix, the drive name and its ID, for example the
			// prefix followed by "Tape1 (VID: 12)".
			comboPDrive.addItem(XmlNodeStr.pDrive_text + " " + xvd.getName() + " (VID: " +  xvd.getID() + ")");
			m_pDriveArr[i] = xvd;
			i++;
		}
		if(comboPDrive.getItemCount() > 0)
			comboPDrive.setSelectedIndex(0);
	}
	
	
	public void initDialog()
	{			
		setModal(true);
		getContentPane().setLayout(new BorderLayout());
		// init layout.
		int row = 0;

		JPanel panelOptions = new JPanel();
		panelOptions.setLayout(new GridBagLayout());
		panelOptions.setOpaque(true);
		getContentPane().add(panelOptions, BorderLayout.CENTER);
		
		// A gridwidth of 0 is GridBagConstraints.REMAINDER, so the label and the combo each take a
		// full row.
		panelOptions.add(lblDescription, new GridBagConstraints(0, row++, 0, 1, 1.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
						new Insets(10, 10, 0, 10), 0, 0));
		panelOptions.add(comboPDrive, new GridBagConstraints(0, row++, 0, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(10, 10, 0, 10), 0, 0));
		okButton.setMnemonic((int) XmlNodeStr.ExportVTapeToPDriveDialog_Mnemonic_okButton.charAt(0));
		okButton.setEnabled(true);
		cancelButton.setMnemonic((int) XmlNodeStr.ExportVTapeToPDriveDialog_Mnemonic_cancelButton.charAt(0));
		cancelButton.setEnabled(true);
		// one listener class handles both buttons
		okButton.addActionListener(new OptAction());
		cancelButton.addActionListener(new OptAction());

		getRootPane().setDefaultButton(okButton);
		
		JPanel btnPanel = new JPanel();
		btnPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
		btnPanel.add(okButton);
		btnPanel.add(cancelButton);
		
		getContentPane().add(btnPanel, BorderLayout.SOUTH);

		setResizable(true);

		pack();
		Util.centerWindow(parentFrame,this);
		setVisible(true);
	}   
	
	protected int getSelectedDrive()
	{
		int index = comboPDrive.getSelectedIndex();
		// Relies on a selection existing. initCombo selects index 0 and the dialog is shown only
		// when items exist, so the index here is 0 or more.
		XVirtualDev xvd = m_pDriveArr[index];
		return xvd.getID();
	}
												

	// Inner class OptAction
	class OptAction
		implements ActionListener
	{
		/**
		 * Both buttons share this listener and are told apart by event source. Each one only hides
		 * the dialog, which lets the blocked constructor return.
		 */
		public void actionPerformed(ActionEvent event)
		{
			Object object = event.getSource();
			if(object == okButton)
			{
				m_pDriveID = getSelectedDrive();
				m_cancel = false;
				setVisible(false);
			}
			if(object == cancelButton)
			{
				m_pDriveID = -1;
				m_cancel = true;
				setVisible(false);
			}
		}
	}


}
