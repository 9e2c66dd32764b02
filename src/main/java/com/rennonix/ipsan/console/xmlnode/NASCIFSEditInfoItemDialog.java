/*
 * Edits the value of an existing name/value item. The name is shown in a disabled field and only
 * the value can change. The constructor stores the given name and value, and initUI fills the
 * fields from them. The dialog is then sized and centred but not shown, so the caller shows it and
 * afterwards reads getValue(). OK copies the trimmed field text into m_value, while Cancel or
 * closing leaves m_value as it was passed in.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSJButton;
import com.rennonix.ipsan.console.widget.FSJDialog;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;

public class NASCIFSEditInfoItemDialog extends FSJDialog implements ActionListener {
	/**
	 * Applied with setSize after pack(), so the dialog is always 400x160 regardless of content.
	 */
	int wid = 400;
	int hgt = 160;
	
	String m_name = null;
	/**
	 * Must be non-null, because OK calls equals on it. It holds the result returned by getValue().
	 */
	String m_value = null;
	
	FSJButton btnOk = new FSJButton(XmlNodeStr.btnOk_text);	
	FSJButton btnCancel = new FSJButton(XmlNodeStr.btnCancel_text);
	
	JTextField txtName = new JTextField();
	JTextField txtValue = new JTextField();
	
	/**
	 * Constructor
	 * 
	 * @param parent
	 * @param name
	 * @param value
	 */
	public NASCIFSEditInfoItemDialog( Dialog parent, String name, String value ) {
		super( parent, XmlNodeStr.NASCIFS_WindowsProperties_title, true );
		
		m_name = name;
		m_value = value;
			
		initUI();
		
		btnOk.addActionListener( this );
		btnCancel.addActionListener( this );
		
		// pack() lays out the components first, then the fixed size replaces the packed
		// dimensions.
		pack();
		
		// Dialog size
		setSize( wid, hgt );
		
		// Center window
		Util.centerWindow( parent, this );
		
		// Set default button
		getRootPane().setDefaultButton( btnOk );
		
		// Hide the dialog when it is closed
		setDefaultCloseOperation(HIDE_ON_CLOSE);
	}
	
	/**
	 * Build UI
	 * 	
	 */
	private void initUI() {
		// Temp
		JLabel label;
		
		JPanel container;
		GridBagLayout gbl = new GridBagLayout();
		
		// Setup container panel
		container = new JPanel() {
			public Insets getInsets() {
				return new Insets( 15, 10, 15, 10 );
			}
		};
		container.setBorder( BorderFactory.createEtchedBorder() );
		container.setLayout( gbl );		
		
		getContentPane().add( container, BorderLayout.CENTER );
		
		// Name
		label = new JLabel( XmlNodeStr.NASCIFS_Name_title );
		GBUtil.addControl( container, gbl, label, 
				0, 0, 1, 1, 0.0, 0.0, 
				GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, 
				new Insets( 10, 10, 5, 10 ) );
		txtName.setText( m_name );
		// The disabled name field shows which item is being edited but its text is never read
		// back.
		txtName.setEnabled( false );
		GBUtil.addControl( container, gbl, txtName, 
				1, 0, 0, 1, 1.0, 0.0, 
				GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, 
				new Insets( 10, 10, 5, 10 ) );
		
		// Value
		label = new JLabel( XmlNodeStr.NASCIFS_Value_title );
		GBUtil.addControl( container, gbl, label, 
				0, 1, 1, 1, 0.0, 0.0, 
				GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, 
				new Insets( 5, 10, 10, 10 ) );
		// The field starts with the untrimmed original value; trimming happens only when OK is
		// pressed.
		txtValue.setText( m_value );
		GBUtil.addControl( container, gbl, txtValue, 
				1, 1, 0, 1, 1.0, 0.0, 
				GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, 
				new Insets( 5, 10, 10, 10 ) );
		
		// Panel for buttons
		JPanel buttonPanel;
		buttonPanel = new JPanel() {
			public Insets getInsets() {
				return new Insets( 15, 0, 15, 0 );
			}
    	};
    	// Reuses the container's GridBagLayout; constraints are stored per component, so sharing
    	// it across panels works.
    	buttonPanel.setLayout( gbl );
		
		// Ok button
		btnOk.setBorder( new BevelBorder(BevelBorder.RAISED) );
		btnOk.setMnemonic(XmlNodeStr.NASCIFSEditInfoItemDialog_Mnemonic_btnOk.charAt(0));
		GBUtil.addControl( buttonPanel, gbl, btnOk, 
				0, 0, 1, 1, 1.0, 0.0, 
				GridBagConstraints.EAST, GridBagConstraints.NONE, 
				new Insets(0, 0, 0, 0) );	  
		
		// Cancel button
		btnCancel.setBorder( new BevelBorder(BevelBorder.RAISED) );
		btnCancel.setMnemonic(XmlNodeStr.NASCIFSEditInfoItemDialog_Mnemonic_btnCancel.charAt(0));
		GBUtil.addControl( buttonPanel, gbl, btnCancel, 
				1, 0, 1, 1, 0.0, 0.0, 
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
				new Insets( 0, 20, 0, 20 ) );
    	
    	getContentPane().add( buttonPanel, BorderLayout.SOUTH );
	}
	
	/**
	 * ActionListener for Buttons
	 * 
	 * @param e
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed( ActionEvent e ) {
		Object source = e.getSource();
		
		if( source == btnOk ) {
			// Compares after trimming. With an original of "abc", a field holding " abc " leaves
			// m_value unchanged, while "xyz" replaces it with "xyz".
			if( m_value.equals(txtValue.getText().trim()) == false ) {
				m_value = txtValue.getText().trim();
			}
			
			setVisible( false );
		}
		else if( source == btnCancel ) {
			setVisible( false );
		}
	}
	
	/**
	 * Get value
	 * 
	 * @return m_value		 	
	 */
	public String getValue() {
		// After Cancel this is still the original value, so a caller cannot tell Cancel from OK
		// with no change.
		return m_value;
	}
}
