/*
 * A modal dialog for entering or editing one filter name, checked against a list of existing
 * names. The constructor takes that list and the position of the entry being edited, or -1 for a
 * new entry, and pre-fills the text field. Pressing OK only hides the dialog if the trimmed text
 * is non-empty and differs from every other entry; otherwise an error box is shown and the dialog
 * stays open. Because the dialog is modal, the caller reads isOkClicked and getFilterName after
 * show returns.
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
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;

class FilterDialog
	extends FSJDialog
	implements ActionListener {
	/**
	 * Fixed size, applied after pack in the constructor, so it overrides the packed preferred
	 * size.
	 */
	int wid = 400;
	int hgt = 160;
	
	String m_name = null;
	
	/**
	 * Stays false when the user presses Cancel or closes the window, so the caller treats both as
	 * a cancel.
	 */
	boolean m_isOkClicked = false;
	
	FSJButton btnOk = new FSJButton(XmlNodeStr.btnOk_text);
	FSJButton btnCancel = new FSJButton(XmlNodeStr.btnCancel_text);
	
	JTextField txtName = new JTextField();
	
	String[] m_filter = null;
	
	/**
	 * Position of the name being edited, skipped in the duplicate check so an entry may keep its
	 * own name; -1 means a new entry that is compared against all names.
	 */
	int m_index;
	
	public FilterDialog(Dialog parent, String[] filter, int index) {
		super(parent, XmlNodeStr.IPStorConsole_title, true);
		
		m_filter = filter;
		m_index = index;
		// A non-negative index must be inside the bounds of filter.
		m_name = index >= 0 ? filter[index] : "";
		
		initUI();
		
		btnOk.addActionListener(this);
		btnCancel.addActionListener(this);
		
		pack();
		setSize(wid, hgt);
		Util.centerWindow(parent, this);
		// Pressing Enter in the text field triggers OK and its validation.
		getRootPane().setDefaultButton(btnOk);
		// Closing the window only hides it, which ends the modal show without setting
		// m_isOkClicked.
		setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
	}
	private void initUI() {
		GridBagLayout gbl = new GridBagLayout();
		//main panel contains everything
		JPanel container =
			new JPanel() {
				public Insets getInsets() {
					return new Insets(15, 10, 15, 10);
				}
			};
		container.setBorder(BorderFactory.createEtchedBorder());
		container.setLayout(gbl);
		getContentPane().add(container, BorderLayout.CENTER);
		
		//main panel
		JLabel lblName = new JLabel(XmlNodeStr.IPMISensorFilterDialog_Name);
		GBUtil.addControl(
			container,
			gbl,
			lblName,
			0,
			0,
			1,
			1,
			0,
			0,
			GridBagConstraints.EAST,
			GridBagConstraints.HORIZONTAL,
			new Insets(10,10,5,10));
			
		txtName.setText(m_name);
		
		// A width of 0 is GridBagConstraints.REMAINDER, so the field fills the rest of the row,
		// and its weightx of 1 lets it take all extra width beside the fixed label.
		GBUtil.addControl(
			container,
			gbl,
			txtName,
			1,
			0,
			0,
			1,
			1,
			0,
			GridBagConstraints.EAST,
			GridBagConstraints.HORIZONTAL,
			new Insets(10,10,5,10));
			
		JPanel buttonPanel = new JPanel() {
			public Insets getInsets() {
				return new Insets(15, 0, 15, 0);
			}
		};
		buttonPanel.setLayout(gbl);

		//OK button
		btnOk.setBorder(new BevelBorder(BevelBorder.RAISED));
		btnOk.setMnemonic(XmlNodeStr.btnOk_text.charAt(0));
		
		// A weightx of 1.0 with an EAST anchor pushes OK to the right, so Cancel sits right after
		// it.
		GBUtil.addControl(
			buttonPanel, // Container
			gbl, // LayoutManager
			btnOk, // Control
			0, // x
			0, // y
			1, // width
			1, // height
			1.0, // weightx
			0.0, // weighty
			GridBagConstraints.EAST, // anchor
			GridBagConstraints.NONE, // fill
			new Insets(0, 0, 0, 0));// insets
			
		//CANCEL button
		btnCancel.setBorder(new BevelBorder(BevelBorder.RAISED));
		btnCancel.setMnemonic(XmlNodeStr.btnCancel_text.charAt(0));
		GBUtil.addControl(
			buttonPanel,
			gbl,
			btnCancel,
			1,
			0,
			1,
			1,
			0.0,
			0.0,
			GridBagConstraints.WEST,
			GridBagConstraints.HORIZONTAL,
			new Insets(0, 20, 0, 20));
			
		//button panel
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
	}
	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();
				
	    if(source == btnOk) {
	    	// Surrounding spaces are removed before checking, so whitespace-only input counts as
	    	// empty, and the trimmed text is what gets stored.
	    	String name = txtName.getText().trim();
	    	if(name.length() == 0) {
	    		JOptionPane.showMessageDialog(this, 
	    				XmlNodeStr.IPMISensorFilterDialog_FilterCannotBeEmpty, 
	    				XmlNodeStr.IPStorConsole_title, 
	    	            JOptionPane.ERROR_MESSAGE);
	    		return;
	    	}
	    	// With filter {"a","b"} and index 0, entering "a" passes (own entry) but "b" is
	    	// rejected.
	    	for(int i = 0; i < m_filter.length; i++) {
	    		if(i != m_index && name.equals(m_filter[i])) {
	    			JOptionPane.showMessageDialog(this, 
	    					XmlNodeStr.IPMISensorFilterDialog_FilterExist, 
	    					XmlNodeStr.IPStorConsole_title, 
	    	                JOptionPane.ERROR_MESSAGE);
	    			return;
	    		}
	    	}
	    	m_name = name;
	    	m_isOkClicked = true;
	    	setVisible(false);
	    } else if(source == btnCancel) {
	    	setVisible(false);
	    }    
	}
	/**
	 * Returns the pre-filled name (or "" for a new entry) unless OK passed validation.
	 */
	public String getFilterName() {
		return m_name;
	}
	public boolean isOkClicked() {
		return m_isOkClicked;
	}
}
