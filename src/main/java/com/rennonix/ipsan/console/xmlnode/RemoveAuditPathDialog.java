/*
 * Shows a modal confirmation dialog with a wrapped warning message above a read-only table of
 * shares, each listed by Windows share name and path, and OK and Cancel buttons. Both constructors
 * build the UI, center it and call setVisible(true). Because the dialog is modal, each constructor
 * blocks until OK or Cancel disposes it. Callers therefore read isOKPressed() once the constructor
 * returns. The inner table model reads rows straight from the array passed in, so the table shows
 * whatever that array holds.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSAbstractTableModel;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.xmlconfig.NNASShare;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;

public class RemoveAuditPathDialog extends FSJDialog {

	/**
	 * Used only by the second constructor's setSize; the owner-taking constructor sizes itself
	 * with pack() instead.
	 */
	private int width = 400;

	private int height = 250;

	/**
	 * Starts false and is set true only by the OK button, so Cancel or closing the window reports
	 * false.
	 */
	private boolean m_okPressed;

	private Container m_content;

	/**
	 * Elements must be NNASShare objects, because getValueAt casts each one; a null array gives an
	 * empty table.
	 */
	private Object[] m_sharesList;

	private String m_warning;

	private JTextArea taMessage;

	private JButton butOK, butCancel;

	private JPanel panButton, panCentral;

	private JTable ShareConnectionTB;

	private ShareEithAuditPathModel shareListMode;

	/**
	 * Packs to the preferred size and centers on the given owner. setVisible(true) does not return
	 * until a button closes the modal dialog, so the close operation on the next line is applied
	 * only after that.
	 */
	public RemoveAuditPathDialog(Dialog owner, Object[] active, String message)

	{
		super(owner, XmlNodeStr.RAP_dialogTitle, true);

		m_sharesList = active;
		m_warning = message;

		m_content = this.getContentPane();
		m_content.setLayout(new BorderLayout());

		initUI();
		setResizable(true);
		pack();
		Util.centerWindow(owner, this);
		getRootPane().setDefaultButton(butOK);
		this.setVisible(true);

		this.setDefaultCloseOperation(this.DISPOSE_ON_CLOSE);
	}

	/**
	 * Uses a fixed 400x250 size instead of pack() and centers over the application's main frame.
	 */
	public RemoveAuditPathDialog(Object[] active, String message) {
		super(Global.frame, XmlNodeStr.RAP_dialogTitle, true);
		m_sharesList = active;
		m_warning = message;

		this.setSize(width, height);
		m_content = this.getContentPane();
		m_content.setLayout(new BorderLayout());

		initUI();
		Util.centerWindow(Global.frame, this);
		getRootPane().setDefaultButton(butOK);
		this.setVisible(true);

		this.setDefaultCloseOperation(this.DISPOSE_ON_CLOSE);

	}

	private void initUI() {

		GridBagLayout gridbag = new GridBagLayout();
		panCentral = new JPanel(gridbag) {
			// Fixed 10-pixel padding on every side of the central panel.
			public Insets getInsets() {
				return new Insets(10, 10, 10, 10);
			}
		};
		panCentral.setBorder(BorderFactory.createEtchedBorder());

		int row = 0;

		// The row counter puts this message in row 0 and the table in row 1.
		taMessage = new JTextArea(m_warning);

		GBUtil.addControl(panCentral, gridbag, taMessage, 0, row++, 1, 1, 1, 0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, null);
		taMessage.setFont(ConsoleFontTable.Dialog_Plain_12);
		// The text area is disabled below, so the disabled-text color is what the user actually
		// sees.
		taMessage.setDisabledTextColor(ConsoleFontTable.getFontColor());
		taMessage.setEditable(false);
		taMessage.setOpaque(false);
		// Non-editable, transparent and disabled, the text area acts as a multi-line wrapped
		// label.
		taMessage.setEnabled(false);
		taMessage.setLineWrap(true);
		taMessage.setWrapStyleWord(true);

		shareListMode = new ShareEithAuditPathModel();
		ShareConnectionTB = new JTable(shareListMode);

		ShareConnectionTB.setOpaque(false);
		// All selection is turned off, so the table is display-only.
		ShareConnectionTB.setCellSelectionEnabled(false);
		ShareConnectionTB.setColumnSelectionAllowed(false);
		ShareConnectionTB.setRowSelectionAllowed(false);

		GBUtil.addControl(panCentral, gridbag, new JScrollPane(
				ShareConnectionTB), 0, row++, 1, 0, 1, 1,
				GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
				new Insets(5, 5, 0, 5));

		m_content.add(panCentral, BorderLayout.CENTER);

		// create a new panel for OK & Cancel button
		panButton = new JPanel(new FlowLayout(FlowLayout.RIGHT, 15, 5), true);
		// new OK button
		butOK = new JButton(XmlNodeStr.btnOk_text);
		butOK.setMnemonic(XmlNodeStr.RemoveAuditPathDialog_Mnemonic_butOK
				.charAt(0));
		butOK.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// remember that the OK button has been pressed
				m_okPressed = true;
				// Hiding the modal dialog ends the blocking setVisible(true) call in the
				// constructor; dispose() then frees its resources.
				setVisible(false);
				dispose();
			}
		});
		panButton.add(butOK);

		// Create new Cancel Button
		butCancel = new JButton(XmlNodeStr.btnCancel_text);
		butCancel
				.setMnemonic(XmlNodeStr.RemoveAuditPathDialog_Mnemonic_butCancel
						.charAt(0));
		butCancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Set explicitly so Cancel always reports false, even though the field already
				// defaults to false.
				m_okPressed = false;
				setVisible(false);
				dispose();
			}
		});
		panButton.add(butCancel);

		m_content.add(panButton, BorderLayout.SOUTH);

	}

	/**
	 * Only meaningful after the dialog has closed, that is after the constructor has returned.
	 */
	public boolean isOKPressed() {
		return m_okPressed;
	}

	class ShareEithAuditPathModel extends FSAbstractTableModel {

		String columnName[] = { XmlNodeStr.RAP_columnShareName,
				XmlNodeStr.RAP_coulmnSharePath };

		/**
		 * Nothing to reload, because row data is read from m_sharesList on every call.
		 */
		public void reload() {

		}

		public String getColumnName(int col) {
			return columnName[col];
		}

		public int getColumnCount() {
			return columnName.length;
		}

		public int getRowCount() {
			return m_sharesList == null ? 0 : m_sharesList.length;
		}

		public Object getValueAt(int row, int col) {

			// Column 0 returns the Windows share name; every other column index returns the share
			// path.
			NNASShare ns = (NNASShare) m_sharesList[row];
			if (col == 0) {
				return ns.getWindowsShareName();
			} else {
				return ns.getPath();
			}
		}

		public boolean isCellEditable(int row, int col) {
			return false;
		}
	}
}
