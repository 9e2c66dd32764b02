/*
 * Shows a modal dialog that asks for one NTP server name or address, and keeps the text only when
 * OK is pressed with valid input. The constructor builds the layout, wires both buttons to
 * actionPerformed, then sizes and centers the dialog. Closing hides the dialog rather than
 * disposing of it, so once it stops showing, a caller can read isOkClicked and getServerName. OK
 * rejects empty text and text containing a space and leaves the dialog open; Cancel or closing
 * just hides it.
 */
package com.rennonix.ipsan.console;

import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSJButton;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.FSTextField;
import com.rennonix.ipsan.console.xmlnode.XmlNodeStr;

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

/**
 * Dialog for entering the name or IP address of an NTP server.
 */
class NTPServerDialog extends FSJDialog implements ActionListener
{
	/**
	 * Fixed dialog size in pixels, applied after pack().
	 */
	int wid = 400;
	int hgt = 160;

	/**
	 * Column count passed to the name field.
	 */
	static final int SERVERNAMELENGTH = 50;
	/**
	 * Holds the name passed in and, after a valid OK, the trimmed text the user entered.
	 */
	String m_name = null;

        // Buttons and Textboxes
		boolean m_isOkClicked = false;

        FSJButton btnOk 	= new FSJButton(XmlNodeStr.btnOk_text);
        FSJButton btnCancel	= new FSJButton(XmlNodeStr.btnCancel_text);
        JTextField txtName	= new FSTextField(SERVERNAMELENGTH, " ");


        /**
         * Constructor.
         * @param parent    Parent dialog of this dialog
         * @param name      Defaulted name
         */
	public NTPServerDialog(Dialog parent, String name)
	{
		super(parent, XmlNodeStr.ConfigNTPDialog_Title, true);
        m_name = name;

        initUI();

		btnOk.addActionListener(this);
		btnCancel.addActionListener(this);

        // setSize replaces the packed size with wid by hgt.
        pack();
        setSize(wid, hgt);
        Util.centerWindow(parent, this);
        // Pressing Enter in the name field fires OK.
        getRootPane().setDefaultButton(btnOk);
        // Hiding keeps the object and its fields so the caller can still read the result; closing
        // the window leaves m_isOkClicked false.
        setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
	}

	private void initUI()
	{
		GridBagLayout gbl = new GridBagLayout();
		JPanel container = new JPanel() {
			public Insets getInsets() {
				return new Insets(15,10,15,10);
			}
		};
		container.setBorder(BorderFactory.createEtchedBorder());
		container.setLayout(gbl);
		getContentPane().add(container, BorderLayout.CENTER);

		// Serve Name/IP
        JLabel lblName = new JLabel(XmlNodeStr.ConfigNTPDialog_ServerIPName);

        GBUtil.addControl(container, gbl, lblName, 0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 5, 10));

        // Fills the field in advance with the name given to the constructor.
        txtName.setText(m_name);
        GBUtil.addControl(container, gbl, txtName, 1, 0, GridBagConstraints.REMAINDER, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 5, 10));

		JPanel buttonPanel = new JPanel() {
			public Insets getInsets() {
				return new Insets(15,0,15,0);
			}
		};
		buttonPanel.setLayout(gbl);

        btnOk.setBorder(new BevelBorder(BevelBorder.RAISED));
        // Each mnemonic is the first character of its string.
        btnOk.setMnemonic(XmlNodeStr.NASCIFSEditInfoItemDialog_Mnemonic_btnOk.charAt(0));
        GBUtil.addControl(buttonPanel, gbl, btnOk, 0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0));

        btnCancel.setBorder(new BevelBorder(BevelBorder.RAISED));
        btnCancel.setMnemonic(XmlNodeStr.NASCIFSEditInfoItemDialog_Mnemonic_btnCancel.charAt(0));
        GBUtil.addControl(buttonPanel, gbl, btnCancel, 1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 20, 0, 20));

		getContentPane().add(buttonPanel, BorderLayout.SOUTH);

	}

	/**
	 * Method actionPerformed.
	 * @param e
	 */
	public void actionPerformed(ActionEvent e)
	{
		Object source = e.getSource();
		if (source == btnOk)
		{
			// Check the items
			String name = txtName.getText().trim();
			if (name.length() == 0)
			{
				JOptionPane.showMessageDialog(this, XmlNodeStr.ConfigNTPDialog_ServerCannotEmpty, XmlNodeStr.ConfigNTPDialog_ServerName, JOptionPane.ERROR_MESSAGE);
				return;
			}

			// Only the plain space character is checked; after trimming, "ntp 1" fails, while
			// "ntp1 " passes as "ntp1".
			if (name.indexOf(' ') >= 0)
			{
				JOptionPane.showMessageDialog(this, XmlNodeStr.ConfigNTPDialog_ServerCannotContainSpace, XmlNodeStr.ConfigNTPDialog_ServerName, JOptionPane.ERROR_MESSAGE);
				return;
			}

			// m_name changes only here, so Cancel keeps the name from the constructor.
			m_name = name;

			m_isOkClicked = true;
			setVisible(false);
		}
		else if(source == btnCancel)
		{
			setVisible(false);
		}
	}

    /**
     * Retrives the entered value of Name field.
     * @return      Returns Name
     */
    public String getServerName()
    {
        // Returns the constructor's name unless OK was accepted; isOkClicked tells the two cases
        // apart.
        return m_name;
    }

    public boolean isOkClicked()
    {
        return m_isOkClicked;
    }
}
