/*
 * A dialog that collects a key code in two forms: free text in one whole-key field, and five
 * segment fields of up to five characters each. Typing in a segment field upper-cases it, cuts it
 * to five characters and, for the first four, moves focus to the next field. OK copies the
 * whole-key text into m_keyCodeAll, joins the segments into m_keyCode, sets m_OK and disposes the
 * dialog. Cancel or closing the window disposes it with m_OK left false, so callers check m_OK
 * after the dialog closes before reading the key fields.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.widget.FSJDialog;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class InputKeyDialog extends FSJDialog implements ActionListener{
//============================================================================
// VARS
//============================================================================
	JPanel panel1 = new JPanel();
	JPanel panel2 = new JPanel();
	JPanel insetsPanel1 = new JPanel();
	JPanel insetsPanel2 = new JPanel();
	JPanel insetsPanel3 = new JPanel();
	JButton button1 = new JButton();
	JLabel imageLabel = new JLabel();
	JLabel label1 = new JLabel();
	JLabel label4 = new JLabel();
	BorderLayout borderLayout1 = new BorderLayout();
	BorderLayout borderLayout2 = new BorderLayout();
	FlowLayout flowLayout1 = new FlowLayout();
	GridLayout gridLayout1 = new GridLayout();
	JPanel jPanel1 = new JPanel();
	JTextField jTextField1 = new JTextField();
	JTextField jTextField2 = new JTextField();
	JTextField jTextField3 = new JTextField();
	JTextField jTextField4 = new JTextField();
	JTextField jTextField5 = new JTextField();
	JButton buttonCancel = new JButton();
	/**
	 * Null until OK is pressed; then the five segment texts joined in order with no separator.
	 */
	String m_keyCode;
	/**
	 * Null until OK is pressed; then the raw, unchanged text of the whole-key field.
	 */
	String m_keyCodeAll;
	/**
	 * Becomes true only on the OK path; cancel and window close leave it false.
	 */
	boolean m_OK = false;
	JLabel jLabel1 = new JLabel();
	JTextField jTextFieldWholeKeyCode = new JTextField();
	GridBagLayout gridBagLayout1 = new GridBagLayout();

//============================================================================
// CONSTRUCTOR
//============================================================================
	public InputKeyDialog(Dialog parent){
		super(parent);
		// Lets processWindowEvent receive window events, so closing the window runs the cancel
		// path.
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		// Setup failures are only printed; construction still finishes and the dialog may be
		// partly built.
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs after jbInit, so it overrides the setResizable(false) there and the dialog ends up
		// resizable.
		this.setResizable(true);
	}

//============================================================================
// METHODS
//============================================================================
	private void jbInit() throws Exception {
		this.setTitle(XmlNodeStr.InputKeyTitle_text);
		this.setResizable(false);
		panel1.setLayout(borderLayout1);
		panel2.setLayout(borderLayout2);
		insetsPanel1.setLayout(flowLayout1);
		// Both panels share the single flowLayout1 instance.
		insetsPanel2.setLayout(flowLayout1);
		insetsPanel2.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		gridLayout1.setRows(4);
		gridLayout1.setColumns(1);
		label1.setText(XmlNodeStr.EnterKeyCode_text);
		insetsPanel3.setLayout(gridLayout1);
		insetsPanel3.setBorder(BorderFactory.createEmptyBorder(10, 60, 10, 10));
		button1.setText(XmlNodeStr.InputKeyOK_text);
		// OK and Cancel both report to this object's actionPerformed, which tells them apart by
		// event source.
		button1.addActionListener(this);
		jPanel1.setLayout(gridBagLayout1);
		jTextField1.setPreferredSize(new Dimension(50, 21));
		jTextField1.setText("");
 		// Uses keyReleased, so the text read in the handler already includes the character just
 		// typed.
 		jTextField1.addKeyListener(new KeyAdapter() {
			@Override
			public void keyReleased(KeyEvent e) {
				jTextField1_keyReleased(e);
			}
		});
		jTextField2.setPreferredSize(new Dimension(50, 21));
		jTextField2.setText("");
		jTextField2.addKeyListener(new KeyAdapter() {
			@Override
			public void keyReleased(KeyEvent e) {
				jTextField2_keyReleased(e);
			}
		});
		jTextField3.setPreferredSize(new Dimension(50, 21));
		jTextField3.setText("");
		jTextField3.addKeyListener(new KeyAdapter() {
			@Override
			public void keyReleased(KeyEvent e) {
				jTextField3_keyReleased(e);
			}
		});
		jTextField4.setPreferredSize(new Dimension(50, 21));
		jTextField4.setText("");
		jTextField4.addKeyListener(new KeyAdapter() {
			@Override
			public void keyReleased(KeyEvent e) {
				jTextField4_keyReleased(e);
			}
		});
		jTextField5.setPreferredSize(new Dimension(50, 21));
		jTextField5.setText("");
		jTextField5.addKeyListener(new KeyAdapter() {
			@Override
			public void keyReleased(KeyEvent e) {
				jTextField5_keyReleased(e);
			}
		});
		// Pressing Enter in the last segment reaches a handler with an empty body.
		jTextField5.addActionListener(new java.awt.event.ActionListener() {
  			public void actionPerformed(ActionEvent e) {
    				jTextField5_actionPerformed(e);
			}
		});
		buttonCancel.setText(XmlNodeStr.InputKeyKeyCancel_text);
		buttonCancel.addActionListener(this);
		insetsPanel2.add(imageLabel, null);
		panel2.add(insetsPanel2, BorderLayout.WEST);
		this.getContentPane().add(panel1, null);
		insetsPanel3.add(label1, null);
		insetsPanel3.add(label4, null);
		panel1.add(jPanel1, BorderLayout.CENTER);
		// A gridwidth of 0 equals GridBagConstraints.RELATIVE; the label uses the same 0,0 cell as
		// the whole-key field.
		jPanel1.add(jLabel1, new GridBagConstraints(0, 0, 0, 0, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

		// Spans five columns and stretches horizontally; ipadx 367 widens the field by 367 pixels
		// beyond its minimum.
		jPanel1.add(jTextFieldWholeKeyCode, new GridBagConstraints(0, 0, 5, 1, 1.0, 0.0
	            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(35, 20, 0, 9), 367, 0));

		panel2.add(insetsPanel3, BorderLayout.CENTER);
		insetsPanel1.add(button1, null);
		insetsPanel1.add(buttonCancel, null);
		panel1.add(insetsPanel1, BorderLayout.SOUTH);
		panel1.add(panel2, BorderLayout.NORTH);
	}

	@Override
	protected void processWindowEvent(WindowEvent e){
		// Treats closing as cancel, then still passes the event on so normal close handling runs.
		if (e.getID()==WindowEvent.WINDOW_CLOSING){
			cancel();
		}
		super.processWindowEvent(e);
	}

	/**
	 * Every exit path, OK or cancel, ends here; only dispose is called, and any result is already
	 * stored in the fields.
	 */
	void cancel() {
		this.dispose();
	}

	public void actionPerformed(ActionEvent e){
		if (e.getSource() == button1){
			// Segments are joined in field order and empty ones add nothing, e.g. "ABCDE", "FGH",
			// "", "", "" gives "ABCDEFGH".
			m_keyCodeAll = jTextFieldWholeKeyCode.getText();
			m_keyCode = jTextField1.getText();
			m_keyCode = m_keyCode.concat(jTextField2.getText());
			m_keyCode = m_keyCode.concat(jTextField3.getText());
			m_keyCode = m_keyCode.concat(jTextField4.getText());
			m_keyCode = m_keyCode.concat(jTextField5.getText());
			// Set before dispose, so anyone waiting on the dialog sees m_OK already true.
			m_OK = true;
			cancel();
		}
		if (e.getSource() == buttonCancel){
			cancel();
		}
	}

	/**
	 * Empty body; InputKeyDialog_ButtonMakeKey_actionAdapter forwards its events here.
	 */
	void ButtonMakeKey_actionPerformed(ActionEvent e) {
	}

	/**
	 * With input "abcdef" the field becomes "ABCDE" and focus moves to field 2. Exactly five
	 * characters also move focus. The text is written back even when shorter, which applies the
	 * upper-casing.
	 */
	void jTextField1_keyReleased(KeyEvent e) {
		String s = jTextField1.getText();
		s = s.toUpperCase();
		if (s.length() >= 5) {
			s = s.substring(0, 5);
			jTextField2.requestFocus();
		}
		jTextField1.setText(s);
	}

	void jTextField2_keyReleased(KeyEvent e) {
		String s = jTextField2.getText();
		s = s.toUpperCase();
		if (s.length() >= 5) {
			s = s.substring(0, 5);
			jTextField3.requestFocus();
		}
		jTextField2.setText(s);
	}

	void jTextField3_keyReleased(KeyEvent e) {
		String s = jTextField3.getText();
		s = s.toUpperCase();
		if (s.length() >= 5) {
			s = s.substring(0, 5);
			jTextField4.requestFocus();
		}

		jTextField3.setText(s);
	}

	void jTextField4_keyReleased(KeyEvent e) {
		String s = jTextField4.getText();
		s = s.toUpperCase();
		if (s.length() >= 5) {
			s = s.substring(0, 5);
			jTextField5.requestFocus();
		}
		jTextField4.setText(s);
	}

	void jTextField5_actionPerformed(ActionEvent e) {

 	}
	/**
	 * Same upper-case and five-character limit as the other segments, but focus stays here because
	 * this is the last field.
	 */
	void jTextField5_keyReleased(KeyEvent e) {
		String s = jTextField5.getText();
		s = s.toUpperCase();
		if (s.length() >= 5) {
			s = s.substring(0, 5);
		}
		jTextField5.setText(s);
 	}

	void buttonCancel_actionPerformed(ActionEvent e) {

	}
}
