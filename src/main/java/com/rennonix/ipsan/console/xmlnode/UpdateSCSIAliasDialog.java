/*
 * Shows the aliases of one physical device in a table and lets the user reorder them with up and
 * down buttons or their keys. On OK it writes the new order into the device's XML configuration
 * and then to the server. The constructor builds the layout, and createSCSIAliasPanel fills the
 * table through loadSCSIAliases. That method also records the first alias in currentSCSI and
 * resolves the column indexes that every later row read and write depends on. Each move swaps two
 * table rows, sets isChanged and, when row 0 is involved, refreshes the labels from the new first
 * row; on OK, updateSettings compares the table with the stored aliases by position, rewrites them
 * through updatePDSettings and hands the configuration to updateSCSIAliasOnServer, which saves it
 * locally or sends it in a transaction through setSCSIAliasRPC.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.widget.DirectionKeyEvent;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.widget.FSDirectionButton;
import com.rennonix.ipsan.console.widget.FSDirectionKeyEventListener;
import com.rennonix.ipsan.console.widget.FSHeaderPanel;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.rpc.SetSCSIAliasArgs;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.XDeviceAlias;
import com.rennonix.ipsan.xmlconfig.XInquiryString;
import com.rennonix.ipsan.xmlconfig.XPhysicalDev;
import com.rennonix.ipsan.xmlconfig.XSCSIAliasing;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.WindowConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

/**
 * Dialog for reordering the SCSI aliases of a physical device.
 *
 */
public class UpdateSCSIAliasDialog extends FSJDialog implements FSDirectionKeyEventListener {

	// Border variables
	// This helps in removing the duplication of instances
	BevelBorder bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED);
	BevelBorder bevelBorderRaised = new BevelBorder(BevelBorder.RAISED);
	EtchedBorder etchedBorderLowered = new EtchedBorder(EtchedBorder.LOWERED);

	// The PhysicalDev object
	GuiPhysicalDev m_guispd = null;

	// Header panel
	FSHeaderPanel panelHeading = null;

	JPanel panelSCSIAlias = new JPanel();
	JPanel panelActions = new JPanel();
	JButton btnOk = new JButton();
	JButton btnCancel = new JButton();

	// Device panel
	JLabel lblDeviceName = new JLabel();
	JLabel lblDeviceNameValue = new JLabel();
	JLabel lblSCSIAddress = new JLabel();
	JLabel lblSCSIAddressValue = new JLabel();
	JLabel lblSCSIAliases = new JLabel();

	// Disk Table
	JScrollPane m_spaneSCSI = null;
	DataTable m_tableSCSIs = null;

	FSDirectionButton btnUp = new FSDirectionButton(0);
	FSDirectionButton btnDn = new FSDirectionButton(1);

	// Font
	Font m_tagFont = ConsoleFontTable.Dialog_Bold_12;
	Font m_textFont = ConsoleFontTable.Dialog_Plain_12;

	// Current selected SCSI Entry
	Vector currentSCSI = new Vector();

	/**
	 * Column indexes into m_tableSCSIs, looked up by header text at the end of loadSCSIAliases.
	 * They also serve as positions in the entry vectors from getAliasEntryFromTable and in
	 * currentSCSI, which are always built in name, adapter, channel, ID, LUN, inquiry order, so
	 * the two agree only while the table keeps its columns in that same order.
	 */
	int colDevName,colAdapter, colChannel, colSCSI, colLun, colGUID;
	int colInquiry;

	static final int VERTICAL_SPACE = 3;

	GuiPhysicalDev m_guipd = null;

	/**
	 * Set by every move that actually swaps rows, and OK skips updateSettings while it is false;
	 * it is not cleared when a later move restores the first order, which is why updateSettings
	 * makes its own comparison.
	 */
	boolean isChanged = false;

	/**
	 * Constructor.
	 */
	public UpdateSCSIAliasDialog(Frame parentFrame, GuiPhysicalDev guipd) {
		super(parentFrame, XmlNodeStr.UpdateSCSIAliasDialog_title, true);

		m_guipd = guipd;

		setModal(true);
		setResizable(true);
		// Closing through the window frame does nothing by itself; the OptWindow listener added
		// below turns it into endDialog.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		getContentPane().setLayout(new BorderLayout());

		ImageIcon iconW = Gallery.getImageIcon("tree_physical_device.gif");

		panelHeading = new FSHeaderPanel(XmlNodeStr.UpdateSCSIAliasHeading_text,
										 XmlNodeStr.UpdateSCSIAliasSubHeading_text + " ",
										 null, iconW);
		getContentPane().add("North", panelHeading);

		// Builds the labels and the table and loads the aliases, so m_guipd must already be
		// assigned above.
		createSCSIAliasPanel();

		getContentPane().add("Center", panelSCSIAlias);

		panelActions.setLayout(new GridBagLayout());
		panelActions.setBorder(new EmptyBorder(new Insets(1, 4, 1, 4)));
		getContentPane().add("South", panelActions);

		btnOk.setBorder(bevelBorderRaised);
		btnOk.setText(CommonStr.btnOk_text);
		btnOk.setMnemonic((int) XmlNodeStr.UpdateSCSIAliasDialog_Mnemonic_btnOk.charAt(0));

		panelActions.add(btnOk,
				new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
									   GridBagConstraints.EAST,
									   GridBagConstraints.NONE,
									   new Insets(10,0,10,0),
									   54, 6));
		// Enter triggers OK, which applies the new order only if a move was made.
		getRootPane().setDefaultButton(btnOk);

		btnCancel.setBorder(bevelBorderRaised);
		btnCancel.setText(CommonStr.btnCancel_text);
		btnCancel.setMnemonic((int) XmlNodeStr.UpdateSCSIAliasDialog_Mnemonic_btnCancel.charAt(0));

		panelActions.add(btnCancel,
				new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
									   GridBagConstraints.EAST,
									   GridBagConstraints.NONE,
									   new Insets(10,9,10,20),
									   44, 6));

		OptWindow aOptWindow = new OptWindow ();
		addWindowListener(aOptWindow);

		OptAction lOptAction = new OptAction();
		btnCancel.addActionListener(lOptAction);
		btnOk.addActionListener(lOptAction);

		setResizable(true);
		pack();
	}

	/**
	 * Lays out the device name and address labels above the alias table, with the up and down
	 * buttons to its right, then loads the aliases and wires the buttons.
	 */
	void createSCSIAliasPanel() {
		int row = 0;
		panelSCSIAlias.setLayout(new BorderLayout());
		//--- Current Device Panel ---------------------------------------
		JPanel currDevPanel = new JPanel();
		currDevPanel.setLayout(new GridBagLayout());
		panelSCSIAlias.add("North", currDevPanel);

		lblDeviceName.setFont(m_tagFont);
		lblDeviceName.setText(XmlNodeStr.UpdateSCSIAliasDialog_lblDeviceName_text);
		currDevPanel.add(lblDeviceName,
			new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
									   GridBagConstraints.WEST,
									   GridBagConstraints.HORIZONTAL,
									   new Insets(10, 20, 0, 2), 0, 0));
		lblDeviceNameValue.setFont(m_textFont);
		// Starts from the device's own name; refreshCurrentSCSI later replaces it with the name of
		// whichever alias is first.
		lblDeviceNameValue.setText(m_guipd.xpd.getName());
		currDevPanel.add(lblDeviceNameValue,
			new GridBagConstraints(1, row++, 1, 1, 1.0, 0.0,
									   GridBagConstraints.WEST,
									   GridBagConstraints.HORIZONTAL,
									   new Insets(10, 20, 0, 2), 0, 0));
		lblSCSIAddress.setFont(m_tagFont);
		lblSCSIAddress.setText(XmlNodeStr.UpdateSCSIAliasDialog_lblSCSIAddress_text);
		currDevPanel.add(lblSCSIAddress,
			new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
									   GridBagConstraints.WEST,
									   GridBagConstraints.HORIZONTAL,
									   new Insets(3, 20, 10, 2), 0, 0));
		lblSCSIAddressValue.setFont(m_textFont);
		// Left empty here and filled only after loadSCSIAliases, since the address text needs
		// currentSCSI and the resolved column indexes.
		lblSCSIAddressValue.setText("");
		currDevPanel.add(lblSCSIAddressValue,
			new GridBagConstraints(1, row++, 1, 1, 0.0, 0.0,
									   GridBagConstraints.WEST,
									   GridBagConstraints.HORIZONTAL,
									   new Insets(3, 20, 10, 2), 0, 0));

		//--- SCSI Aliases Panel ---------------------------------------
		row = 0;
		JPanel aliasPanel = new JPanel();
		aliasPanel.setLayout(new GridBagLayout());
		aliasPanel.setBorder(etchedBorderLowered);
		panelSCSIAlias.add("Center", aliasPanel);

		lblSCSIAliases.setFont(m_tagFont);
		lblSCSIAliases.setText(XmlNodeStr.UpdateSCSIAliasDialog_lblSCSIAliases_text);
		aliasPanel.add(lblSCSIAliases,
			new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0,
									   GridBagConstraints.WEST,
									   GridBagConstraints.HORIZONTAL,
									   new Insets(3, 20, 0, 2), 0, 0));
		DataTableColumns columnsPDevices = new DataTableColumns();
		columnsPDevices.addColumn(XmlNodeStr.PDevicesColumn_DeviceName, String.class, 0, 120, 120);
		columnsPDevices.addColumn(XmlNodeStr.PDevicesColumn_AdapterNumber, Integer.class, 0, 25, 25);
		columnsPDevices.addColumn(XmlNodeStr.AdapterColumn_Channel, Integer.class, 0, 25, 25);
		columnsPDevices.addColumn(XmlNodeStr.PDevicesColumn_SCSI_ID, Integer.class, 0, 25, 25);
		columnsPDevices.addColumn(XmlNodeStr.PDevicesColumn_SCSI_LUN, Integer.class, 0, 25, 25);
		columnsPDevices.addColumn(XmlNodeStr.PDevicesColumn_Inquiry, Integer.class, 0, 25, 25);
		columnsPDevices.setVisibleColumns(5);
		DataTableInfo tableInfo = new DataTableInfo(new Dimension(492, 160), 4,
				1, columnsPDevices, 0);
		m_tableSCSIs = new DataTable(tableInfo);
		m_tableSCSIs.setBorder(bevelBorderLowered);

		JScrollPane spaneSCSIs = new JScrollPane(m_tableSCSIs);
		aliasPanel.add(spaneSCSIs,
			new GridBagConstraints(0, row, 4, 1, 1.0, 1.0,
									   GridBagConstraints.CENTER,
									   GridBagConstraints.BOTH,
									   new Insets(0, 20, 15, 0), 0, 0));

		JPanel buttonPanel = new JPanel();
		buttonPanel.setBorder(null);
		buttonPanel.setLayout(new GridBagLayout());
		aliasPanel.add(buttonPanel,
			new GridBagConstraints(4, row++, 1, 1, 0.0, 1.0,
									   GridBagConstraints.WEST,
									   GridBagConstraints.VERTICAL,
									   new Insets(6, 10, 0, 20), 0, 0));
		btnUp.setBorder(bevelBorderRaised);
		buttonPanel.add(btnUp,
			new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
									   GridBagConstraints.WEST,
									   GridBagConstraints.NONE,
									   new Insets(0, 0, 2, 0), 6, 6));
		btnDn.setBorder(bevelBorderRaised);
		buttonPanel.add(btnDn,
			new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
									   GridBagConstraints.WEST,
									   GridBagConstraints.NONE,
									   new Insets(0, 0, 0, 0), 6, 6));
		// This blank label has vertical weight 1.0 and takes the spare height, which keeps the two
		// buttons together at the top of their column.
		JLabel lblDummy = new JLabel();
		lblDummy.setText(" ");
		buttonPanel.add(lblDummy,
			new GridBagConstraints(0, 2, 1, 1, 0.0, 1.0,
									   GridBagConstraints.WEST,
									   GridBagConstraints.NONE,
									   new Insets(0, 0, 0, 0), 6, 6));

		// With no aliases currentSCSI stays empty, and the size check keeps getDeviceACSLStr,
		// which reads four of its elements, from running; the address label then stays blank.
		loadSCSIAliases();
		if (currentSCSI.size() > 0)
			lblSCSIAddressValue.setText(getDeviceACSLStr());

		SCSIAction lSCSIAction = new SCSIAction();
		btnUp.addActionListener(lSCSIAction);
		btnDn.addActionListener(lSCSIAction);
		// Key presses on the buttons reach DirectionKeyPressed, which maps them onto the same
		// moves or shifts focus.
		btnUp.addFSDirectionKeyEventListener(this);
		btnDn.addFSDirectionKeyEventListener(this);
	}

	class SCSIAction implements ActionListener {
		public void actionPerformed(ActionEvent event) {
			Object object = event.getSource();
			if (object == btnUp)
				btnUp_actionPerformed(event);
			else if (object == btnDn)
				btnDn_actionPerformed(event);
		}
	}

	/**
	 * Moves the selected alias one row up by swapping it with the row above and keeping it
	 * selected. Nothing happens with an empty table, with no selection (getSelectedRow gives -1)
	 * or with the first row selected. The event is never read, so DirectionKeyPressed can pass
	 * null.
	 */
	void btnUp_actionPerformed(ActionEvent event) {
		if(m_tableSCSIs.getRowCount() == 0) {
			return;
		}

		// lets check if the user is selected any data in the table.
		int nSelected = m_tableSCSIs.getSelectedRow();
		if(!isValidRow(nSelected)) {
			return;
		}

		// Check if the user has selected first row.
		// in that case, no need to shift
		if(nSelected == 0) {
			return;
		}

		// Shift the selection
		swapEntries(nSelected, nSelected - 1);

		// reselect the item
		m_tableSCSIs.setRowSelectionInterval(nSelected -1, nSelected -1);
		isChanged = true;
		// Only a move from row 1 changes which alias is first: row 1 becomes row 0, so the labels
		// are redrawn from the new first row.
		if (nSelected == 1)
			refreshCurrentSCSI();
	}

	/**
	 * Mirror of btnUp_actionPerformed: swaps the selected row with the one below it, and ignores
	 * an empty table, no selection or the last row.
	 */
	void btnDn_actionPerformed(ActionEvent event) {
		if(m_tableSCSIs.getRowCount() == 0) {
			return;
		}

		// lets check if the user is selected any data in the table.
		int nSelected = m_tableSCSIs.getSelectedRow();
		if(!isValidRow(nSelected)) {
			return;
		}

		// Check if the user has selected last row.
		// in that case, no need to shift
		if(nSelected == m_tableSCSIs.getRowCount() - 1) {
			return;
		}

		// Shift the selection
		swapEntries(nSelected, nSelected + 1);

		// reselect the item
		m_tableSCSIs.setRowSelectionInterval(nSelected + 1, nSelected + 1);
		isChanged = true;
		// Moving row 0 down puts the former row 1 first, so the labels must follow it.
		if (nSelected == 0)
			refreshCurrentSCSI();
	}

	/**
	 * Copies the first table row into currentSCSI element by element up to currentSCSI's own size,
	 * so only name, adapter, channel, ID and LUN are taken and the row's inquiry value is left
	 * out. Both labels are then redrawn from those values.
	 */
	void refreshCurrentSCSI() {
		Vector selectedEntry = getAliasEntryFromTable(0);
		for (int i = 0; i < currentSCSI.size(); i++) {
			currentSCSI.setElementAt(selectedEntry.elementAt(i), i);
		}
		lblDeviceNameValue.setText((String)currentSCSI.elementAt(colDevName));
		lblSCSIAddressValue.setText(getDeviceACSLStr());
	}

	/**
	 * Both rows are read in full before either is written, so the second write still uses the
	 * first row's old values; an invalid index on either side leaves the table unchanged.
	 */
	private void swapEntries(int row1, int row2) {
		if(!isValidRow(row1) ||
		   !isValidRow(row2)) {
			return;
		}

		// Need to swap the data Row.
		// Fetch the source and destination row
		Vector entry1 = getAliasEntryFromTable(row1);
		Vector entry2 = getAliasEntryFromTable(row2);
		if(entry1 == null ||
		   entry2 == null) {
			return;
		}

		// do the transfer for the entries.
		setAliasEntryInTable(row1, entry2);
		setAliasEntryInTable(row2, entry1);
	}

	// Checks whether the rowidx is valid or not.
	private boolean isValidRow(int row) {
		// A null table counts as invalid, so callers can use this before the table exists.
		if(m_tableSCSIs == null ||
		   row < 0 ||
		   row >= m_tableSCSIs.getRowCount()) {
			return false;
			}

		return true;
	}

	// Get the SCSI entries from the table
	private Vector getAliasEntryFromTable(int row) {
		if(!isValidRow(row)) {
			return null;
		}

		// Entry positions 0 to 5 follow the fixed order below regardless of the column indexes;
		// setAliasEntryInTable reads them back by those indexes.
		Vector entry = new Vector();

		entry.add(m_tableSCSIs.getValueAt(row, colDevName));		// Device Name
		entry.add(m_tableSCSIs.getValueAt(row, colAdapter));
		entry.add(m_tableSCSIs.getValueAt(row, colChannel));
		entry.add(m_tableSCSIs.getValueAt(row, colSCSI));
		entry.add(m_tableSCSIs.getValueAt(row, colLun));
		// The inquiry value is read through getValueExAt and written through setValueExAt, unlike
		// the other five columns.
		entry.add(m_tableSCSIs.getValueExAt(row, colInquiry));

		return entry;
	}

	// Set the SCSI entries in the table
	private void setAliasEntryInTable(int row, Vector entry) {
		if(!isValidRow(row)) {
			return;
		}

		m_tableSCSIs.setValueAt(entry.elementAt(colDevName), row, colDevName);	// Device Name
		m_tableSCSIs.setValueAt(entry.elementAt(colAdapter), row, colAdapter);
		m_tableSCSIs.setValueAt(entry.elementAt(colChannel), row, colChannel);
		m_tableSCSIs.setValueAt(entry.elementAt(colSCSI), row, colSCSI);
		m_tableSCSIs.setValueAt(entry.elementAt(colLun), row, colLun);
		m_tableSCSIs.setValueExAt(entry.elementAt(colInquiry), row, colInquiry);
	}

	/**
	 * The default key on either button performs that button's move. The arrow key pointing at the
	 * other button moves focus there: down from the up button, up from the down button. Any other
	 * key does nothing.
	 */
	public void DirectionKeyPressed(DirectionKeyEvent e) {
		Object o = e.getSource();
		if (o == btnUp) {
			if (e.isDefaultKey()) {
				btnUp_actionPerformed(null);
			}
			else if (e.getKeyCode() == KeyEvent.VK_DOWN)
				btnDn.requestFocus();
		}
		else if (o == btnDn) {
			if (e.isDefaultKey()) {
				btnDn_actionPerformed(null);
			}
			else if (e.getKeyCode() == KeyEvent.VK_UP)
				btnUp.requestFocus();
		}
	}

	class OptAction implements ActionListener {
		OptAction() {
		} //OptAction

		public void actionPerformed(ActionEvent event) {
			Object object = event.getSource();
			if (object == btnCancel)
				btnCancel_actionPerformed(event);
			else if (object == btnOk)
				btnOk_actionPerformed(event);
		} //actionPerformed
	} //OptAction

	void btnCancel_actionPerformed(ActionEvent event) {
		endDialog();
	} //btnCancel_actionPerformed

	/**
	 * Without any move the dialog just closes; otherwise updateSettings finishes, including any
	 * server call and its message boxes, before the dialog is disposed.
	 */
	void btnOk_actionPerformed(ActionEvent event) {
		if (!isChanged) {
			endDialog();
			return;
		}
		updateSettings();
		endDialog();
	} //btnOk_actionPerformed

	class OptWindow extends WindowAdapter {
		public void windowClosing (WindowEvent event) {
			Object object = event.getSource();
			if (object == UpdateSCSIAliasDialog.this)
				UpdateSCSIAliasDialog_windowClosing(event);
		} //windowClosing
	} //OptWindow

	/**
	 * Any exception thrown while hiding or disposing is swallowed here.
	 */
	void UpdateSCSIAliasDialog_windowClosing(WindowEvent event) {
	    try {
	    	endDialog();
	    } catch (Exception e) {}
	} //UpdateSCSIAliasDialog_windowClosing

	/**
	 * Shared by OK, Cancel and window closing; it hides and releases the dialog and leaves the
	 * configuration as it is.
	 */
	void endDialog() {
		setVisible(false);
		dispose();
	} //endDialog

	/**
	 * Builds the address text from the adapter, channel, ID and LUN in currentSCSI, joined by tabs
	 * and passed to formatMessage with the tab as separator. For adapter 0, channel 1, ID 4 and
	 * LUN 0 the argument is 0, 1, 4 and 0 separated by tabs. It needs a filled currentSCSI and
	 * resolved column indexes.
	 */
	String getDeviceACSLStr() {
		int adapter = ((Integer)(currentSCSI.elementAt(colAdapter))).intValue();
		int channel  = ((Integer)(currentSCSI.elementAt(colChannel))).intValue();
		int ID = ((Integer)(currentSCSI.elementAt(colSCSI))).intValue();
		int LUN = ((Integer)(currentSCSI.elementAt(colLun))).intValue();

		return Util.formatMessage(XmlNodeStr.UpdateSCSIAliasDialog_lblSCSIAddressValue_text,
								  String.valueOf(adapter) + "\t" +
								  String.valueOf(channel) + "\t" +
								  String.valueOf(ID) + "\t" +
								  String.valueOf(LUN), "\t");
	}

	/**
	 * Turns each alias of the device, in enumeration order, into a six-value table row and copies
	 * the first alias's name and address into currentSCSI. Only a non-empty result replaces the
	 * table data and selects row 0. A null device leaves the table and currentSCSI untouched, and
	 * a null enumeration also returns before the column indexes below are looked up.
	 */
	void loadSCSIAliases() {
		if (m_guipd != null && m_guipd.xpd != null) {
			Vector tableRows = new Vector();
			Enumeration enumSCSIs = m_guipd.xpd.enumDeviceAliases();
			if (enumSCSIs == null)
				return;

			while (enumSCSIs.hasMoreElements()) {
				XDeviceAlias sa = (XDeviceAlias)enumSCSIs.nextElement();
				// tableRows is empty only while the first alias is handled, so currentSCSI gets
				// exactly one set of five values.
				if (tableRows.size() == 0) {
					currentSCSI.add(sa.getName());
					currentSCSI.add(new Integer(sa.getAdapter()));
					currentSCSI.add(new Integer(sa.getChannel()));
					currentSCSI.add(new Integer(sa.getID()));
					currentSCSI.add(new Integer(sa.getLUN()));
				}
				Vector row = new Vector();
				row.add(new String(sa.getName()));
				row.add(new Integer(sa.getAdapter()));
				row.add(new Integer(sa.getChannel()));
				row.add(new Integer(sa.getID()));
				row.add(new Integer(sa.getLUN()));
				row.add(new String(sa.getInquiry()));
				tableRows.add(row);
			}
			if (tableRows.size() > 0) {
				m_tableSCSIs.initDataTable(tableRows);
				m_tableSCSIs.setRowSelectionInterval(0, 0);
			}
		}
		// Looked up after the data is loaded; every row read and write, and getDeviceACSLStr, uses
		// these indexes.
		colDevName = m_tableSCSIs.getColumnIndex(XmlNodeStr.PDevicesColumn_DeviceName);
		colAdapter = m_tableSCSIs.getColumnIndex(XmlNodeStr.PDevicesColumn_AdapterNumber);
		colChannel = m_tableSCSIs.getColumnIndex(XmlNodeStr.AdapterColumn_Channel);
		colSCSI = m_tableSCSIs.getColumnIndex(XmlNodeStr.PDevicesColumn_SCSI_ID);
		colLun = m_tableSCSIs.getColumnIndex(XmlNodeStr.PDevicesColumn_SCSI_LUN);
		colInquiry = m_tableSCSIs.getColumnIndex(XmlNodeStr.PDevicesColumn_Inquiry);
	}

	/**
	 * Writes the table back into the device's alias list by position. The alias at index i takes
	 * every value of table row i, so swapping rows 0 and 1 swaps the contents of the first two
	 * stored aliases, not the alias objects. Returns 0 in each path. updateSettings calls it only
	 * after finding the aliasing object non-null.
	 */
	int updatePDSettings(XPhysicalDev xpd) {
		if (xpd == null)
			return 0;

		int ret = 0;

		XSCSIAliasing xsaa = xpd.getXSCSIAliasing();
		for (int i = 0; i < m_tableSCSIs.getRowCount(); i++) {
			Vector row = getAliasEntryFromTable(i);
			XDeviceAlias xda = xsaa.getDeviceAliasAt(i);
			if (xda != null) {
				xda.setName((String)row.elementAt(colDevName));
				xda.setAdapter(((Integer)row.elementAt(colAdapter)).intValue());
				xda.setChannel(((Integer)row.elementAt(colChannel)).intValue());
				xda.setID(((Integer)row.elementAt(colSCSI)).intValue());
				xda.setLUN(((Integer)row.elementAt(colLun)).intValue());
				xda.setInquiry((String)row.elementAt(colInquiry));
			}
			// Row 0 also sets the device's own SCSI address and inquiry string, the same row the
			// dialog's labels show.
			if (i == 0) {
				xpd.getSCSIAddress().setAdapter(xda.getAdapter());
				xpd.getSCSIAddress().setChannel(xda.getChannel());
				xpd.getSCSIAddress().setID(xda.getID());
				xpd.getSCSIAddress().setLUN(xda.getLUN());
				xpd.setInquiryString(new XInquiryString((String)row.elementAt(colInquiry)));
			}
		}
		return ret;
	}

	/**
	 * Applies the table only when some row's adapter, channel, ID or LUN differs from the stored
	 * alias at the same index; name and inquiry are not compared. For example, swapping aliases at
	 * 0:0:1:0 and 0:0:2:0 makes row 0 differ and triggers the update, while swapping two rows with
	 * equal addresses returns 0 and saves nothing. When there is a change, it rewrites the XML,
	 * updates the partition data, saves or sends the configuration, refreshes the view if this
	 * device is the current tree node and shows a restart notice.
	 */
	int updateSettings() {
		boolean isSCSIAliasChanged = false;
    	int ret = 0;
    	XPhysicalDev xpd = m_guipd.xpd;
    	xpd.getSCSIAddress();
    	GuiSANBridge guisb = GuiUtil.getGuiSANBridge(m_guipd);
    	String pdGuid = xpd.getGuid();
    	XSCSIAliasing xsaa = xpd.getXSCSIAliasing();
    	if (xsaa != null) {
	    	for (int i = 0; i < m_tableSCSIs.getRowCount(); i++) {
				Vector row = getAliasEntryFromTable(i);
				XDeviceAlias xda = xsaa.getDeviceAliasAt(i);
				if (xda != null &&
					(xda.getAdapter() != ((Integer)row.elementAt(colAdapter)).intValue() ||
					xda.getChannel() != ((Integer)row.elementAt(colChannel)).intValue() ||
					xda.getID() != ((Integer)row.elementAt(colSCSI)).intValue() ||
					xda.getLUN() != ((Integer)row.elementAt(colLun)).intValue())) {
					isSCSIAliasChanged = true;
					break;
				}
			}
		}
		else
			isSCSIAliasChanged = false;

		if (isSCSIAliasChanged)
			updatePDSettings(xpd);
		else
			return ret;

		// Update IPStorPartition in the XML first.
	    XmlUtil.updateIPStorPartition(guisb.xsb);

 	    // Runs only after the XML has been rewritten and the partition updated, since the next
 	    // step saves or sends the whole configuration.
 	    ret = updateSCSIAliasOnServer(guisb, pdGuid);

	    if (m_guipd == Global.currentTreeNode) {
       		m_guipd.refreshViewPanel();
	    }

	    // Shown after every applied change, whatever result the server call returned.
	    JOptionPane.showMessageDialog(this, XmlNodeStr.RestartIPStorForSCSIAliasInfo_text, XmlNodeStr.GuiSANBridge_title, JOptionPane.INFORMATION_MESSAGE);
        return ret;
	}

	/**
	 * Create a new RPC arguments object, and call the default task processor
	 * to send the updated SCSI aliases to the server.
	 */
	public int updateSCSIAliasOnServer(GuiSANBridge guisb, String pdGuid) {
		// Stays -1 and is returned unchanged when the host handle is not positive, in which case
		// no server call is made.
		int ret = -1;

		// Without remote XML the configuration is saved locally through GuiUtil and 0 is returned,
		// with no transaction or RPC.
		if (!Global.isRemoteXML){
			GuiUtil.saveConfiguration(guisb);
			return 0;
		}

		SANHost sanHost = guisb.getHost();
		if (sanHost.getHandle() > 0) {
			// A host without write access is refused before any transaction begins.
			if (!sanHost.getHasWriteAccess()) {
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
											  XmlNodeStr.GuiSANBridge_NoWriteAccessToIPStorServer_text,
											  XmlNodeStr.GuiSANBridge_title,
									 		  JOptionPane.ERROR_MESSAGE);
				return -1;
			}

			// A nonzero result from beginTransaction ends the update with -1 before any RPC is
			// built.
			ret = guisb.beginTransaction(0, true,
										 Global.findTopMostActiveWindow(), XmlNodeStr.GuiVirtualDev_title);
			if (ret != 0)
				return -1;

			// Carries the host handle, the device GUID and the complete configuration XML, the
			// last two as String.getBytes output in the platform default charset.
			SetSCSIAliasArgs arg = new SetSCSIAliasArgs(sanHost.getHandle(),
														pdGuid.getBytes(),
														GuiUtil.getEntireXML(guisb).getBytes());
			Object[] args = new Object[1];
			args[0] = arg;

			// The task processor is given the method by name, so this string must match
			// setSCSIAliasRPC below, which receives args as its parameters.
			ret = GuiUtil.invokeDefaultTaskProcessor(this, "setSCSIAliasRPC", args,
								XmlNodeStr.GuiPhysicalDev_title,
								XmlNodeStr.SetSCSIAlias_Progress_text);

			// Commits on 0 and aborts on any other code; endTransaction follows in both cases, so
			// a transaction that began is closed either way.
			if (ret == 0)
				guisb.commit();
			else
				guisb.abort();

			guisb.endTransaction();

			if (ret != 0)
				new ErrorMessageDialog(Global.frame, XmlNodeStr.GuiSANBridge_title, ret);
		}
		return ret;
	}

	/**
	 * Invoked by name through the default task processor.
	 * @param arg the RPC arguments.
	 * @return 0 if successful, or an error code indicating a failure condition.
	 */
	public Integer setSCSIAliasRPC(SetSCSIAliasArgs arg) {
		// Looks up the bridge again from m_guipd instead of taking it from the caller, then sends
		// the prepared arguments to the host's RPC server.
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(m_guipd);
		int ret;

		try {
			ret = guisb.getHost().getRPCServer().SANConsoleRPCSetSCSIAlias_1(arg);
		} catch (Exception ex) {
			// An exception becomes an error code through IPStorError, so the caller still receives
			// an Integer and commits or aborts by its value.
			ret = IPStorError.getErrorCode(ex);
		}
		return new Integer(ret);
	}
}
