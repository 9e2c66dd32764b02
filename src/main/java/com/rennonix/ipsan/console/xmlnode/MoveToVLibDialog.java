/*
 * Lets the user pick one virtual library from a supplied list and hands its ID back to the caller
 * through public fields. The constructor fills the combo box with the names of the XVirtualDev
 * entries, in list order. Only if there is at least one entry does it build the layout and show
 * the dialog modally, so construction returns after the user closes it. The OK and Cancel handlers
 * set m_libID and m_ok before hiding the dialog, and the caller reads isOk() and m_libID
 * afterwards.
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
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A dialog for choosing the virtual library to move a tape to.
 * The dialog is only shown if there is at least one library to choose from.
 */ 
public class MoveToVLibDialog extends FSJDialog {
	JLabel 			lblDescription = new JLabel(XmlNodeStr.lblDrive_text);
  	JComboBox		 comboSlots = new JComboBox();

  	JButton			okButton = new JButton(XmlNodeStr.OkButton);
	JButton			cancelButton = new JButton(XmlNodeStr.CancelButton);
	
  	Frame parentFrame = null;
  	/**
  	 * Stays 0 when the list was empty and the dialog never appeared; it becomes -1 after Cancel or
  	 * when nothing is selected.
  	 */
  	public int m_libID = 0;
  	public boolean m_ok = false;
  	
 	/**
 	 * Combo index i is mapped back to element i of this list, so the two must stay in the same
 	 * order.
 	 */
 	private  Vector m_vector = null; //list of vlib. 
 	
  	public MoveToVLibDialog(Frame parentFrame, Vector libV) {
		super( parentFrame, XmlNodeStr.MoveTapeToVLibTitle_text, true);
		this.parentFrame = parentFrame;
		m_vector = libV;
		initCombo(libV);
		// With an empty or null list the dialog is never laid out or shown, leaving m_ok false.
		if(comboSlots.getItemCount() > 0){
			initDialog();	
		}
		else{
			this.setVisible(false);
		}  		
  	}
	
	/**
	 * init the combo;
	 * @param libV
	 */
	protected void initCombo(Vector libV){
		XVirtualDev xtd =null;
      	if(libV!= null){
      		for (int i=0; i<libV.size(); i++)  {
				// Each element must be an XVirtualDev, or the cast throws ClassCastException.
				xtd =  (XVirtualDev) libV.elementAt(i);
      			comboSlots.addItem(xtd.getName());
      		}
      	}	
      	if(comboSlots.getItemCount() > 0) comboSlots.setSelectedIndex(0);
    }
	
	/**
   	 * Add all the buttons and labels to the container.
   	 * 
   	 */

	public void initDialog()  {
		// The dialog is modal, so the setVisible(true) call at the end blocks until OK or Cancel
		// hides it.
		setModal( true );
		this.getContentPane().setLayout(new BorderLayout());			 
		
		int row = 0;
		// build option panel
		JPanel panelOptions = new JPanel();
		panelOptions.setLayout( new GridBagLayout() );
		panelOptions.setOpaque( true );
		this.getContentPane().add( panelOptions, "Center" );

		panelOptions.add( lblDescription, 
				new GridBagConstraints(0, row++, 
			GridBagConstraints.REMAINDER, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 10), 0, 0) );
		panelOptions.add( comboSlots, 
				new GridBagConstraints(0, row++, 
			GridBagConstraints.REMAINDER, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 10), 0, 0) );
		
		// The mnemonic is the first character of the localized string, so that string must be
		// non-empty.
		okButton.setMnemonic((int) XmlNodeStr.MoveToVLibDialog_Mnemonic_okButton.charAt(0));
		okButton.setEnabled(true);
		this.getRootPane().setDefaultButton(okButton);
		
		cancelButton.setMnemonic((int) XmlNodeStr.MoveToVLibDialog_Mnemonic_cancelButton.charAt(0));
		cancelButton.setEnabled(true);
		okButton.addActionListener( new OptAction() );
		cancelButton.addActionListener( new OptAction() );

		JPanel btnPanel = new JPanel();
		btnPanel.setLayout( new FlowLayout(FlowLayout.CENTER ));
		btnPanel.add(okButton);
		btnPanel.add(cancelButton);
		this.getContentPane().add(btnPanel, "South");

		setResizable( true );
		pack();	
	    
	  	Util.centerWindow( parentFrame, this);		
		setVisible( true );
	}
	
	
	/**
	 * @return selected library ID.
	 */
	protected int getSelectedVLib() {
		// An index of -1 means no selection, which yields the ID -1 rather than indexing m_vector.
		int index = comboSlots.getSelectedIndex();
		int id = 0;
		if( index != -1 ) {
			id = ((XVirtualDev)m_vector.elementAt(index)).getID();
		}
		else {
			id = -1;
		}	
		return id;
	}

	/**
	 * If m_ok is true, then m_libID holds the library ID selected by the user
	 * (see getSelectedVLib()).
	 * @return m_ok.
	 */
	public boolean isOk() {
		return m_ok;		
	}
 
	
	class OptAction implements ActionListener {
    	public void actionPerformed( ActionEvent event ) {
    		Object	object = event.getSource();
                
    		// OK records the chosen ID before hiding, because hiding releases the blocked
    		// constructor and the caller reads the fields right after.
    		if( object == okButton ) {
    			m_libID = getSelectedVLib();
    			m_ok = true;
      			setVisible(false);
    		}

    		if( object == cancelButton ) {
    			m_libID = -1;
    			m_ok = false;
    			setVisible(false);
    		}
    	}
    }
} // class MoveToVLibDialog
