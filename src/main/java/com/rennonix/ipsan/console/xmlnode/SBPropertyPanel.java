/*
 * Shows the servers attached to a SAN bridge node in a table sorted by name, and lets the user
 * add, delete or reset them through engine RPC calls. The constructor copies the given vector of
 * [name, IP] rows into the table. The button handlers open modal dialogs or a wizard, run each RPC
 * inside a begin, commit-or-abort, end transaction on m_guisb, and change the table only after a
 * zero result. changeData and getRefreshedServerList later reconcile the table back into that same
 * vector, matching entries by server name. Global.lastOperation is shared state that each handler
 * first sets to canceled and then to succeeded or failed.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.rpc.IPAddress;
import com.rennonix.ipsan.console.rpc.SBAddServerArgs;
import com.rennonix.ipsan.console.rpc.SBAddServerRes;
import com.rennonix.ipsan.console.rpc.SBDeleteServerArgs;
import com.rennonix.ipsan.console.rpc.SBResetServer2Args;
import com.rennonix.ipsan.console.rpc.SBResetServerArgs;
import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.widget.DataTableModel;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.widget.FSJButton;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.wizard.EnableSBOptionWizard;
import com.rennonix.ipsan.console.wizard.sboption.SBOptionDataSource;
import com.rennonix.ipsan.console.wizard.sboption.SelSANBridgeServerPanel;
import com.rennonix.ipsan.util.IPStorError;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Keeps the caller's server vector and the live table model side by side: the table is edited
 * right after each successful RPC, while the vector only catches up when changeData runs.
 */
public class SBPropertyPanel extends JPanel implements ActionListener
{	
	/**
	 * Cast from the GuiNode given to the constructor; it supplies the host for every RPC and the
	 * beginTransaction, commit, abort and endTransaction calls.
	 */
	GuiSANBridge m_guisb = null;
	
	
	// Existing server data
	Vector m_vctrInfoItems = null;
	// Display existing and dynamically added servers
	DataTable tblServer = null; 
	/**
	 * Backs tblServer; each row is a two-element vector [name, IP], and every insert path in this
	 * class keeps the rows in ascending String.compareTo order of name.
	 */
	DataTableModel mdlServer = null; 
	
	// Manipulate with all servers
	FSJButton btnReset = new FSJButton(XmlNodeStr.btnReset_text);
	FSJButton btnAdd = new FSJButton(XmlNodeStr.btnAdd_text);
	FSJButton btnDelete = new FSJButton(XmlNodeStr.btnDelete_text);
	
	
	// Parent dialog
	Dialog m_parent = null;
	
	/**
	 * Set when any reset succeeds and never cleared, so changeData reports a change even when no
	 * server was added or removed.
	 */
	boolean resetFlag = false;
	/**
	 * Read from the bridge node at construction; it selects the reset RPC that also sends an IP,
	 * and makes the reset dialog show an editable IP field.
	 */
	boolean supportRPCSBResetServer2 = false;
   
	/**
	 * Expects guiSB to be a GuiSANBridge, or the cast throws ClassCastException, and vctrInfo to
	 * hold vectors with a String name at index 0 and a String IP at index 1.
	 */
	SBPropertyPanel(Dialog parent, GuiNode guiSB, Vector vctrInfo)
	{ 
		m_parent = parent;
		
		m_guisb = (GuiSANBridge) guiSB;
		
		supportRPCSBResetServer2 = m_guisb.xsb.supportRPCSBResetServer2();
		
		// Retrieve the triggered data
		m_vctrInfoItems = vctrInfo;
		
		// GridBagLayout.
		GridBagLayout g = new GridBagLayout();
		this.setLayout(g);
  	
		// Server List Table
  	DataTableColumns colTblServer = new DataTableColumns();
  	
  	colTblServer.addColumn(XmlNodeStr.SBOption_ServerName_text, String.class, 0, 80, 80);
  	colTblServer.addColumn(XmlNodeStr.SBOption_ServerIP_text, String.class, 0, 80, 80);
  	
		// Create the table information used for the server table
		DataTableInfo dtInfo = new DataTableInfo(
				new Dimension(512, 118),
		    4,
		    1,
		    colTblServer,
		    0);
		
		// Create the data table
		mdlServer = new DataTableModel(colTblServer);
		
		tblServer = new DataTable(dtInfo, mdlServer);
		// This listener only ever enables the delete button; nothing in it disables the button
		// when the selection clears.
		tblServer.addListSelectionListener(new ListSelectionListener()
		{
			public void valueChanged(ListSelectionEvent e)
			{
				if (tblServer.getSelectedRow()>=0)
					btnDelete.setEnabled(true);				
			}
		});
		
		// Set the border
		tblServer.setBorder(new BevelBorder(BevelBorder.LOWERED));
  	
		// Add the tblServer
		GBUtil.addControl(this, g, new JScrollPane(tblServer), 0, 0, 1, 0, 1.0, 1.0, 
			GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 5, 5, 5));		
		
		// Initialize the data table to operate with vector
		Vector data = new Vector();
		// Synchronize triggered data with the table data,
		// according to server name ascending
		for (int row=0; row<m_vctrInfoItems.size(); row++)
		{
			// Each entry is copied into a new row vector, so the table never holds the same row
			// objects as m_vctrInfoItems.
			Vector vctrItem = (Vector)m_vctrInfoItems.elementAt(row);
			
  		String serverName = (String)vctrItem.elementAt(0);
  		String serverIP = (String)vctrItem.elementAt(1);
  		
  		// New added data & row
			Vector newRow = new Vector();
			newRow.add(serverName);
			newRow.add(serverIP);
			
			// Insert to required position, according to server name asc
			int i;
			// Linear insertion sort: i stops at the first row whose name sorts after serverName,
			// so equal names go after existing ones; for example, inserting beta into [alpha,
			// delta] stops at i=1 and gives [alpha, beta, delta].
			for (i=0; i<data.size(); i++)
			{
				if (serverName.compareTo((String)((Vector)data.get(i)).get(0))<0)
					break;
			}
			data.add(i, newRow);
  	}
		
		// Add data
		if (data.size()>0)
		{
			// Skipped for an empty list, so row 0 is only selected when it exists.
			tblServer.initDataTable(data);
			// Selecting the first row enables the delete button
			tblServer.setRowSelectionInterval(0, 0);
		}
		
		
  	// Add
  	GBUtil.addControl(this, g, btnAdd, 1, 0, 1, 1, 0.0, 0.0, 
			GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 10));
  	
		// Delete
		GBUtil.addControl(this, g, btnDelete, 1, 1, 1, 1, 0.0, 0.0, 
			GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 10));
  	
		// Reset
		GBUtil.addControl(this, g, btnReset, 1, 2, 1, 1, 0.0, 1.0, 
			GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 10));
		
		
		// Bind the action
		btnAdd.addActionListener(this);
		btnDelete.addActionListener(this);
		btnReset.addActionListener(this);
	}
	
	/**
	 * Gives the panel fixed margins of 20 pixels top and bottom and 10 pixels left and right.
	 */
	public Insets getInsets()
	{
		return new Insets(20, 10, 20, 10);
	}
   
	// Action Performed
	public void actionPerformed(ActionEvent ae)
	{
		Object source = ae.getSource();
		// Dispatches by comparing the event source by identity with the three buttons; any other
		// source is ignored.
		if (source == btnReset)
			btnReset_actionPerformed();
		else if (source == btnAdd)
			btnAdd_actionPerformed();
		else if (source == btnDelete)
			btnDelete_actionPerformed();
	}
	
	/** 1. reset the selected server
	 *  2. Launch SBOptionServerInfoDialog to input new userName & passwd, specify false(edit)
	 */
	private void btnReset_actionPerformed()
	{
		// Set first so that the early return for no selection leaves the operation marked as
		// canceled.
		Global.lastOperation = Global.OP_CANCELED;
		
		// Check if selecting any servers
		int row = tblServer.getSelectedRow();
		if (row<0)
		{
			JOptionPane.showMessageDialog(
				Global.findTopMostActiveWindow(),
				XmlNodeStr.SBOption_NoSelectedServer_text, 
				XmlNodeStr.SBOption_ResetServer_title, 
				JOptionPane.INFORMATION_MESSAGE);
			
			return;
		}
		
		String serverName = (String) tblServer.getValueExAt(row, tblServer.getColumnIndex(XmlNodeStr.SBOption_ServerName_text));
		String serverIP = (String) tblServer.getValueExAt(row, tblServer.getColumnIndex(XmlNodeStr.SBOption_ServerIP_text));
		
		// The dialog is created modal, so show blocks until the dialog hides itself after an RPC
		// attempt or a cancel; isSuccessful is only read after that.
		SBOptionServerInfoDialog serverDialog = new SBOptionServerInfoDialog(this, m_parent, serverName, serverIP);
		serverDialog.show();
		boolean succeed = serverDialog.isSuccessful();
		
		if (succeed)
		{
			resetFlag = true;
			// Only the reset RPC that carries an IP can change the address, so only in that case
			// is the IP cell overwritten with the IP the dialog returned.
			if (supportRPCSBResetServer2)
				tblServer.setValueExAt(serverDialog.getRtnIP(), row, tblServer.getColumnIndex(XmlNodeStr.SBOption_ServerIP_text));
		}
		// Disposed only after the success flag and the returned IP have been read.
		serverDialog.dispose();
		// System log.
		Global.addStatusMessage(
				m_guisb,
				Util.formatMessage(XmlNodeStr.StatusMsg_SBOption_AddServerSuccess_text, serverName, "\t"),
				Util.formatMessage(XmlNodeStr.StatusMsg_SBOption_FailToAddServer_text, serverName, "\t"));
	}
	
	/** 1. Launch EnableSBOptionWizard to add a server
	 */
	private void btnAdd_actionPerformed()
	{
		// Retrieve ServerName column Idx and assign to 
		// maintain server name order of table
		int serverNameIdx = tblServer.getColumnIndex(XmlNodeStr.SBOption_ServerName_text);
		
		// Gathers the current table names so the wizard is told which servers already exist.
		Vector vctrNames = new Vector();
		for (int i=0; i<mdlServer.getRowCount(); i++)
		{
			vctrNames.add(mdlServer.getValueAt(i, tblServer.getColumnIndex(XmlNodeStr.SBOption_ServerName_text)));
		}
		
		// There is no show call here; the wizard is asked for success as soon as its constructor
		// returns.
		EnableSBOptionWizard wz = new EnableSBOptionWizard(m_parent, this.m_guisb, vctrNames);
		if (wz.isSuccessful())
		{
			// Retrieve the new server information
			// Server Name - Server IP
			String name = wz.getServerName();
			String ip = wz.getServerIP();

			Vector newRow = new Vector();
			newRow.add(name);
			newRow.add(ip);
			int rowIdx = 0;

			// Insert the new server to table according to server name ascending
			for (rowIdx=0; rowIdx<mdlServer.getRowCount(); rowIdx++)
			{
				if (name.compareTo((String)mdlServer.getValueAt(rowIdx, serverNameIdx))<0)
					break;
			}
			// When the new name sorts after every row, rowIdx equals the row count and the row is
			// appended at the end.
			mdlServer.insertRowAt(rowIdx, newRow);
			// Select the newly added data
			tblServer.setRowSelectionInterval(rowIdx, rowIdx);
		}
	}
	
	/** 1. Launch SBOptionAddServerDialog
	 */
	private void ___btnAdd_actionPerformed()
	{
		// This route uses SBOptionAddServerDialog, which runs the add RPC itself and hands back
		// the name and IP taken from the server's reply.
		Global.lastOperation = Global.OP_CANCELED;
		
		// Retrieve ServerName column Idx and assign to 
		// maintain server name order of table
		int serverNameIdx = tblServer.getColumnIndex(XmlNodeStr.SBOption_ServerName_text);
		
		Vector vctrNames = new Vector();
		for (int i=0; i<mdlServer.getRowCount(); i++)
		{
			vctrNames.add(mdlServer.getValueAt(i, tblServer.getColumnIndex(XmlNodeStr.SBOption_ServerName_text)));
		}
		
		// Stays null if the dialog is canceled or the add fails, and is passed to the status
		// messages as it is.
		String serverName = null;
		String serverIP = "";
	
		// Launch dialog do server add
		SBOptionAddServerDialog addDialog = new SBOptionAddServerDialog(this, m_parent, vctrNames);
		addDialog.show();
		if (addDialog.isSuccessful())
		{
			// Retrieve the new server information
			// Server Name
			String name = addDialog.getRtnName();
			// These are the values AddServerRPC stored from the RPC reply, not the text the user
			// typed.
			String ip = addDialog.getRtnIP();

			serverName = name;
			
			Vector newRow = new Vector();
			newRow.add(name);
			newRow.add(ip);
			int rowIdx = 0;

			// Insert the new server to table according to server name ascending
			for (rowIdx=0; rowIdx<mdlServer.getRowCount(); rowIdx++)
			{
				if (name.compareTo((String)mdlServer.getValueAt(rowIdx, serverNameIdx))<0)
					break;
			}
			mdlServer.insertRowAt(rowIdx, newRow);
			// Select the newly added data
			tblServer.setRowSelectionInterval(rowIdx, rowIdx);
		}
		// Disposed only after the returned name and IP have been read.
		addDialog.dispose();
		
		// System log.
		Global.addStatusMessage(
				m_guisb,
				Util.formatMessage(XmlNodeStr.StatusMsg_SBOption_AddServerSuccess_text, serverName, "\t"),
				Util.formatMessage(XmlNodeStr.StatusMsg_SBOption_FailToAddServer_text, serverName, "\t"));
	}
	
	
	
	/** 1. Check if selecting any servers
	 * 	2. Display reconfirmation dialog
	 *	3. Launch progress to delete server
	 */
	private void btnDelete_actionPerformed()
	{		
		// Retrieve selected server
		int row = tblServer.getSelectedRow();
		
		// Set before the selection check so that a return for no selection reports a canceled
		// operation.
		Global.lastOperation = Global.OP_CANCELED;
		if (row<0)
		{
			JOptionPane.showMessageDialog(
				Global.findTopMostActiveWindow(),
				XmlNodeStr.SBOption_NoSelectedServer_text, 
				XmlNodeStr.SBOption_DeleteServer_title, 
				JOptionPane.INFORMATION_MESSAGE);
			
			return;
		}
		
		String serverName = (String) tblServer.getValueExAt(row, tblServer.getColumnIndex(XmlNodeStr.SBOption_ServerName_text));
		
		// Reconfirm
		int res = JOptionPane.showConfirmDialog(
			Global.findTopMostActiveWindow(),
			XmlNodeStr.SBOption_ConfirmToDeleteServer_text, 
			XmlNodeStr.SBOption_DeleteServer_title, 
			JOptionPane.YES_NO_OPTION,
			JOptionPane.QUESTION_MESSAGE);
		// Any answer other than Yes, including closing the confirm box, returns here with nothing
		// changed.
		if (res != JOptionPane.YES_OPTION)
		{
			return;
		}
		
		int errNo = -1;
		
		// Transaction
		errNo = m_guisb.beginTransaction(
			0,
			true,
			Global.findTopMostActiveWindow(),
			XmlNodeStr.SBOption_DeleteServer_title);
		// A nonzero result from beginTransaction skips the RPC and the whole commit-or-abort and
		// end sequence, so endTransaction is only paired with a begin that succeeded.
		if (errNo != 0)
			Global.lastOperation = Global.OP_FAILED;
		else
		{
			// The method name string and the one-element argument array match DeleteServerRPC and
			// its single String parameter; the int that comes back is treated as an error code,
			// with 0 meaning success.
			errNo = GuiUtil.invokeDefaultTaskProcessor(
					this,
					"DeleteServerRPC",
					new Object[] {serverName},
					XmlNodeStr.SBOption_DeleteServer_title,
					XmlNodeStr.SBOption_DeleteServer_Progress_text);
			
			if (errNo == 0)
			{
				m_guisb.commit();
				Global.lastOperation = Global.OP_SUCCEEDED;
			}
			else
			{
				m_guisb.abort();
				Global.lastOperation = Global.OP_FAILED;
			}
			
			// Runs after either commit or abort, closing the transaction opened above.
			m_guisb.endTransaction();
			
			if (errNo != 0)
			{
				// Three specific codes get an ErrorMessageDialog built from the code itself; every
				// other nonzero code shows the generic delete-error text.
				if (errNo == 0x80310125 || errNo == 0x80310126 || errNo == 0x80310127)
					new ErrorMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.SBOption_DeleteServer_title, errNo);
				else
					JOptionPane.showMessageDialog(
						Global.findTopMostActiveWindow(),
						XmlNodeStr.SBOption_DeleteServerError_text, XmlNodeStr.SBOption_DeleteServer_title, JOptionPane.ERROR_MESSAGE);
			}
		}
		
		// The row leaves the table only after a zero result, so a failed begin or a failed RPC
		// keeps it.
		if (errNo == 0)
		{
			mdlServer.removeRowAt(row);
			mdlServer.fireTableStructureChanged();
			
			// Re-selects the row at the same index, or the new last row if the last row was
			// deleted; for example, deleting index 2 of 3 rows leaves 2 rows, row >= 2, so row 1
			// is selected.
			if (mdlServer.getRowCount()>0)
			{
				// Select the next row being deleted
        if (row >= mdlServer.getRowCount())
					tblServer.setRowSelectionInterval(row-1, row-1);
				else
					tblServer.setRowSelectionInterval(row, row);
				
				// Enable the server delete button if
				// at least one server exists
				btnDelete.setEnabled(true);
			}
		}
		
		// System log.
		Global.addStatusMessage(
				m_guisb,
				Util.formatMessage(XmlNodeStr.StatusMsg_SBOption_DeleteServerSuccess_text, serverName, "\t"),
				Util.formatMessage(XmlNodeStr.StatusMsg_SBOption_FailToDeleteServer_text, serverName, "\t"));
	}
	
	
	// Map the table information to vector
	public boolean changeData()
	{
		// Record if any change
		boolean change = false;
		
		// Two passes follow: entries whose name no longer appears in the table are removed from
		// m_vctrInfoItems, then table rows whose name is missing from it are appended as new
		// [name, IP] vectors.
		int serIdx = tblServer.getColumnIndex(XmlNodeStr.SBOption_ServerName_text);
	  int IPidx = tblServer.getColumnIndex(XmlNodeStr.SBOption_ServerIP_text);
		
		// Delete the deleted servers
		Vector deletedData = new Vector();
		// Check deleted servers
		for (int i=0; i<m_vctrInfoItems.size(); i++)
		{
			// Specified server data
			Vector vctrItem = (Vector)m_vctrInfoItems.elementAt(i);
			
  		String serverName = (String)vctrItem.elementAt(0);
  		
  		// Check if it has been deleted
  		int j;
			Object obj = null;
			for (j=0; j<mdlServer.getRowCount(); j++)
			{
				String ser = (String)mdlServer.getValueAt(j, serIdx);
				if (ser.equals(serverName))
					break;
			}
				
			// Deleted server name
			if (j>=mdlServer.getRowCount())
				deletedData.add(vctrItem);
  	}
		// Perform the deletion
		if (deletedData.size()>0)
		{
			// Removal waits for this loop so that the scan above does not skip entries when
			// indexes shift; remove(Object) drops the first element equal by content, meaning the
			// same name and IP.
			for (int i=0; i<deletedData.size(); i++)
				m_vctrInfoItems.remove(deletedData.get(i));
			
			// Has modification
			change = true;
		}
		
		// Check added server
		for (int i=0; i<mdlServer.getRowCount(); i++)
		{
			String serverName = (String)mdlServer.getValueAt(i, serIdx);
			String serverIP = (String) mdlServer.getValueAt(i, IPidx);
			
			// Check if not existing
			int j;
			// Names are matched exactly with equals; an existing entry keeps its stored IP even if
			// the table shows another one.
			for (j=0; j<m_vctrInfoItems.size(); j++)
			{
				Vector vctrItem = (Vector)m_vctrInfoItems.elementAt(j);
				String existingSer = (String)vctrItem.elementAt(0);
				if (serverName.equals(existingSer))
					break;
			}
			
			// Not found
			if (j>=m_vctrInfoItems.size())
			{
				// Added
				Vector newSer = new Vector();
				newSer.add(serverName);
				newSer.add(serverIP);
				// Appended at the end, so m_vctrInfoItems is not kept in name order once servers
				// are added.
				m_vctrInfoItems.add(newSer);
				
				// Has modification
				change = true;
			}
		}
		
		// A server reset always counts as a change
		if (resetFlag)
			return true;

		// Reports only additions or removals of names, because the reset case returned earlier.
		return change;
	}
	
	// Return modified server list
	public Vector getRefreshedServerList(boolean isModified)
	{
		// When isModified is false the vector is returned exactly as given, with none of the table
		// edits applied.
		if (isModified)
			changeData();
		
		// Returns the same vector object passed to the constructor, possibly changed in place by
		// changeData.
		return m_vctrInfoItems;
	}
	
	public Integer AddServerRPC(String server, String userName, String passwd, SBOptionAddServerDialog dlg)
	{
		// The strings are encoded with String.getBytes, which uses the platform default charset,
		// and the reply bytes are decoded the same way below.
		int ret = -1;
		
		// Obtain the engine host
		SANHost sh = m_guisb.getHost();
		
		// Add
		SBAddServerArgs a = new SBAddServerArgs(sh.getHandle(), server.getBytes(), userName.getBytes(), passwd.getBytes());
		
		try
		{
			SBAddServerRes r = sh.getRPCServer().SANConsoleRPCSBAddServer_1(a);
			// A msgCode of zero means success; only then are the reply's name and IP copied into
			// the calling dialog.
			ret = r.msgCode;
			
			// Store the returned server name and IP
			if (ret==0)
			{
				dlg.setRtnName(new String(r.name));
				dlg.setRtnIP(new String(r.ip));
			}
		}
		catch (Exception e)
		{
			// Any exception from the RPC becomes an error code instead of propagating, so callers
			// always receive an Integer.
			ret = IPStorError.getErrorCode(e);
		}
		
		return new Integer(ret);
	}
	
	public Integer ResetServerRPC(String server, String serverIP, String userName, String passwd)
	{
		int ret = -1;
		
		// Obtain the engine host
		SANHost sh = m_guisb.getHost();
		
		// Reset Server, passing the server IP when supported
		if (supportRPCSBResetServer2)
		{
			// The IP text is parsed into four chars; if parsing fails the method returns -1
			// without contacting the server.
			char[] dip = new char[4];
			if (!Util.IPAddressToChar(serverIP, dip))
			{
				return new Integer(ret);
			}
			byte[] daddr = new byte[4];
			// Each char is narrowed to a byte, keeping its low 8 bits, to build the four-byte
			// address.
			for (int i=0; i<4; i++)
				daddr[i]=(byte)dip[i];
			IPAddress ipAddr = new IPAddress(daddr);
			
			SBResetServer2Args a = new SBResetServer2Args(sh.getHandle(), server.getBytes(),
					ipAddr, userName.getBytes(), passwd.getBytes());

			try
			{
				ret = sh.getRPCServer().SANConsoleRPCSBResetServer2_1(a);
			}
			catch (Exception e)
			{
				ret = IPStorError.getErrorCode(e);
			}
		}
		else
		{
			// This call has no address field, so serverIP is not sent on this path.
			SBResetServerArgs a = new SBResetServerArgs(sh.getHandle(), server.getBytes(),
					userName.getBytes(), passwd.getBytes());

			try
			{
				ret = sh.getRPCServer().SANConsoleRPCSBResetServer_1(a);
			}
			catch (Exception e)
			{
				ret = IPStorError.getErrorCode(e);
			}
		}// end
		
		return new Integer(ret);
	}
	
	public Integer DeleteServerRPC(String server)
	{
		int ret = -1;
		
		// Obtain the engine host
		SANHost sh = m_guisb.getHost();
		
		// Delete Server
		SBDeleteServerArgs a = new SBDeleteServerArgs(sh.getHandle(), server.getBytes());
		
		try
		{
			ret = sh.getRPCServer().SANConsoleRPCSBDeleteServer_1(a);
		}
		catch (Exception e)
		{
			ret = IPStorError.getErrorCode(e);
		}
		
		return new Integer(ret);
	}
	
	
	// SANBridge Add/Reset-Server Dialog
  static class SBOptionServerInfoDialog extends FSJDialog implements ActionListener
  {
  	/**
  	 * Fixed size applied after pack, replacing the packed size.
  	 */
  	int wid = 400;
  	int hgt = 250;
  	
  	// true	: Add Server
  	// false: Edit Server
  	boolean addFlag = true;
  	
  	/**
  	 * Panel whose m_guisb transactions and RPC methods this dialog drives.
  	 */
  	SBPropertyPanel owner;
  	
		FSJButton btnOk = new FSJButton(XmlNodeStr.btnOk_text);
		FSJButton btnCancel = new FSJButton(XmlNodeStr.btnCancel_text);
		
		JTextField txtServer = new JTextField();
		JTextField txtServerIP = new JTextField();
		JTextField txtUser = new JTextField();
		JPasswordField txtPasswd = new JPasswordField();
		
		/**
		 * Existing names for the duplicate check; only the add constructor sets them, and they
		 * stay null in reset mode.
		 */
		Vector m_vctrNames = null;
		
		boolean m_OkClicked = false;
		/**
		 * Cleared at the start of every button press and set true only after a commit.
		 */
		boolean m_isSuccessful = false;
		
		String m_serverName = "";
		String m_serverIP = "";
		
		/**
		 * Filled by AddServerRPC on success, then set again by the OK handler from the IP field
		 * after any commit.
		 */
		String m_serverRtnIP = "";
		String m_serverRtnName = "";
  	
  	/**
  	 * Reset mode: the name field shows serName read-only, and serIP fills the IP field when the
  	 * reset RPC that carries an IP is supported.
  	 */
  	public SBOptionServerInfoDialog(SBPropertyPanel theOwner, Dialog parent, String serName, String serIP)
  	{  		
  		// Create a modal dialog
  		super(parent, XmlNodeStr.SBOption_ResetServer_title, true);       
  		owner = theOwner;
  		
  		// Reset Server
  		addFlag = false;
  		
  		m_serverName = serName;
  		m_serverIP = serIP;
  			  		
  		// Initialize the GUI information
  		initUI(parent);
  	}
  	
  	/**
  	 * Add mode: the name field is editable, there is no IP row, and vctrNames is used to reject
  	 * names that already exist.
  	 */
  	public SBOptionServerInfoDialog(SBPropertyPanel theOwner, Dialog parent, Vector vctrNames)
  	{  		
  		// Create a modal dialog
  		super(parent, XmlNodeStr.SBOption_AddServer_title, true);       
  		owner = theOwner;
  		
  		// Add Server
  		addFlag = true;
  		
  		m_vctrNames = vctrNames;
  		initUI(parent);
  	}
  	
  	private void initUI(Dialog parent)
  	{
  		// Set the grid bag layout
    	GridBagLayout g = new GridBagLayout();
    	
    	JPanel panelServer = new JPanel()
    	{
    		public Insets getInsets()
    		{
    			return new Insets(15, 10, 15, 10);
    		}
    	};
    	
    	panelServer.setBorder(BorderFactory.createEtchedBorder());
    	// Set the layout
    	panelServer.setLayout(g);
    	
    	// Add the panel
    	getContentPane().add(panelServer, BorderLayout.CENTER);
    	
    	// Grid row counter, advanced after each label and field pair, so the optional IP row
    	// pushes the user and password rows down only when it is present.
    	int row = 0;
  		
    	// Server Name
			GBUtil.addControl(
				panelServer, g, new JLabel(XmlNodeStr.SBOption_ServerName_text), 0, row, 1, 1, 0.0, 0.0, 
				GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 5, 10));
			
			GBUtil.addControl(
				panelServer, g, txtServer, 1, row++, 0, 1, 1.0, 0.0, 
				GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 5, 10));
			if (!addFlag)
			{
				txtServer.setText(m_serverName);
				txtServer.setEditable(false);
			}
			
			// Server IP
			if (!addFlag)
			{
				// The IP row is laid out only in reset mode with the newer RPC; in every other
				// case txtServerIP is never shown and its text stays empty.
				if (owner.supportRPCSBResetServer2)
				{
					GBUtil.addControl(
						panelServer, g, new JLabel(XmlNodeStr.SBOption_ServerIP_text), 0, row, 1, 1, 0.0, 0.0, 
						GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 5, 10));
					
					GBUtil.addControl(
						panelServer, g, txtServerIP, 1, row++, 0, 1, 1.0, 0.0, 
						GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 5, 10));
					
					txtServerIP.setText(m_serverIP);
				}
			}
			
			// User Name
			GBUtil.addControl(
				panelServer, g, new JLabel(XmlNodeStr.SBOption_UserName_text), 0, row, 1, 1, 0.0, 0.0, 
				GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(5, 10, 10, 10));
			
			GBUtil.addControl(
				panelServer, g, txtUser, 1, row++, 0, 1, 1.0, 0.0, 
				GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(5, 10, 10, 10));
			
			// Password
			GBUtil.addControl(
				panelServer, g, new JLabel(XmlNodeStr.SBOption_Password_text), 0, row, 1, 1, 0.0, 0.0, 
				GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(5, 10, 10, 10));
			
			GBUtil.addControl(
				panelServer, g, txtPasswd, 1, row++, 0, 1, 1.0, 0.0, 
				GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(5, 10, 10, 10));
			
    	// Create the button panel
    	JPanel panel = new JPanel()
    	{
    		public Insets getInsets()
    		{
    			return new Insets(15, 0, 15, 0);
    		}
    	};
    	
    	panel.setLayout(g);
  		
  		btnOk.setBorder(new BevelBorder(BevelBorder.RAISED));
  		// The mnemonic is the first character of the text constant.
  		btnOk.setMnemonic(XmlNodeStr.SBPropertyPanel_Mnemonic_btnOk.charAt(0));
  		GBUtil.addControl(panel, g, btnOk, 0, 0, 1, 1, 1.0, 0.0, 
  			GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0));
  		
  		btnCancel.setBorder(new BevelBorder(BevelBorder.RAISED));
  		btnCancel.setMnemonic(XmlNodeStr.SBPropertyPanel_Mnemonic_btnCancel.charAt(0));
  		GBUtil.addControl(panel, g, btnCancel, 1, 0, 1, 1, 0.0, 0.0, 
  			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 20, 0, 20));
  		
  		getContentPane().add(panel, BorderLayout.SOUTH);
  		
  		// Add the listener
  		btnOk.addActionListener(this);
  		btnCancel.addActionListener(this);   		
  		
  		// Pack the GUI
  		pack();
  		
  		// Set the size of the dialog
  		setSize(wid, hgt);
  		// Center the window
  		Util.centerWindow(parent, this);
  		
  		// Set the default button
  		getRootPane().setDefaultButton(btnOk);
  		
  		// Set the close action
  		setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
  		
  		// In reset mode focus starts on the first editable field: the IP field when it is shown,
  		// otherwise the user name.
  		if (!addFlag)
  		{
  			txtServer.setRequestFocusEnabled(false);
  			if (owner.supportRPCSBResetServer2)
  				txtServerIP.requestFocus();
  			else
  				txtUser.requestFocus();
  		}
  	}
  	
  	public void actionPerformed(ActionEvent ae)
  	{
  		Object source = ae.getSource();
  		// Each press starts from canceled and not successful, so a validation return leaves both
  		// that way and the dialog stays open for correction.
  		Global.lastOperation = Global.OP_CANCELED;
  		m_isSuccessful = false;
  		if (source == btnOk)
  		{
  			// OK button is clicked
  			m_OkClicked = true;  		
  			
        // Verify the mandatory inputs
        // Add Server Name check
  			String serverName = txtServer.getText().trim();
  			// Read in add mode too, where the field is not shown and yields an empty string.
  			String serverIP = txtServerIP.getText().trim();
        if (addFlag)
        {
  	    	if (serverName.length()==0)
  	    	{
  	    		JOptionPane.showMessageDialog(
  	    			Global.findTopMostActiveWindow(),
  	    			XmlNodeStr.SBOption_ServerNameIsEmpty_text, 
  	    			XmlNodeStr.SBOption_AddServer_title, 
  	    			JOptionPane.ERROR_MESSAGE);
  	    		
  	    		txtServer.requestFocus();
  	    		return;
  	    	}

  				// In add mode the name must be non-empty and not already in the list; the reset
  				// constructor sets no name list, and this check runs only in add mode.
  				if (isDuplicateName(serverName))
          {
  		    	JOptionPane.showMessageDialog(
  		    		Global.findTopMostActiveWindow(),
  		    		XmlNodeStr.SBOption_ServerExist_text, 
  		    		XmlNodeStr.SBOption_AddServer_title, 
  		    		JOptionPane.ERROR_MESSAGE);
  		    	
  		    	txtServer.requestFocus();
  		    	return;
  	    	}
        }
  			
  			// User Name check
  			String userName = txtUser.getText().trim();
  	    // The user name is required; the password has no emptiness check.
  	    if (userName.length()==0)
  	    {
  	    	JOptionPane.showMessageDialog(
  	    		Global.findTopMostActiveWindow(),
  	    		XmlNodeStr.SBOption_UserNameIsEmpty_text, 
  	    		addFlag==true ? XmlNodeStr.SBOption_AddServer_title : XmlNodeStr.SBOption_ResetServer_title, 
  	    		JOptionPane.ERROR_MESSAGE);
  	    	
  	    	txtUser.requestFocus();
  	    	return;
  	    }
  			
  			// Password
  			String passwd = new String(txtPasswd.getPassword());
  			
  	    // Perform server add or modify
  			int errNo = -1;
  			// Transaction
  			errNo = owner.m_guisb.beginTransaction(
  				0,
  				true,
  				Global.findTopMostActiveWindow(),
  				addFlag==true ? XmlNodeStr.SBOption_AddServer_title : XmlNodeStr.SBOption_ResetServer_title);
  			// A failed begin skips the RPC and commit-or-abort and falls through to hiding the
  			// dialog with the operation marked failed.
  			if (errNo != 0)
  				Global.lastOperation = Global.OP_FAILED;
  			else
  			{
  				// The argument arrays match AddServerRPC's parameters, with this dialog passed
  				// last to receive the reply, and ResetServerRPC's four strings.
  				if (addFlag)
  				{
  		  		// Add Server
  					errNo = GuiUtil.invokeDefaultTaskProcessor(
  							owner,
  							"AddServerRPC",
  							new Object[] {serverName, userName, passwd, this},
  							XmlNodeStr.SBOption_AddServer_title,
  							XmlNodeStr.SBOption_AddServer_Progress_text);
  				}
  				else
  				{
  					// Reset Server
  					errNo = GuiUtil.invokeDefaultTaskProcessor(
  							owner,
  							"ResetServerRPC",
  							new Object[] {serverName, serverIP, userName, passwd},
  							XmlNodeStr.SBOption_ResetServer_title,
  							XmlNodeStr.SBOption_ResetServer_Progress_text);
  				}
  				
  				if (errNo == 0)
  				{
  					owner.m_guisb.commit();
  					m_isSuccessful = true;
  					// Stores the typed IP so the panel can write it to the table; in reset mode
  					// this is the possibly edited IP field.
  					setRtnIP(serverIP);
  					Global.lastOperation = Global.OP_SUCCEEDED;
  				}
  				else
  				{
  					owner.m_guisb.abort();
  					Global.lastOperation = Global.OP_FAILED;
  				}
  				
  				owner.m_guisb.endTransaction();
  				
  				if (errNo != 0)
  				{
  					// The same three codes use ErrorMessageDialog; other failures get a plain
  					// message box.
  					if (errNo == 0x80310125 || errNo == 0x80310126 || errNo == 0x80310127)
  						new ErrorMessageDialog(Global.findTopMostActiveWindow(), addFlag==true ? 
  								XmlNodeStr.SBOption_AddServer_title : XmlNodeStr.SBOption_ResetServer_title, errNo);
  					else
  					{
  						// This code gets the wrong-IP text, shown with the add title in both
  						// modes.
  						if (errNo==0xfffffff2)
  						{
  				    	JOptionPane.showMessageDialog(
  				    		Global.findTopMostActiveWindow(),
  				    		XmlNodeStr.SBOption_AddServerFailedWithWrongIP_text, 
  				    		XmlNodeStr.SBOption_AddServer_title, 
  				    		JOptionPane.ERROR_MESSAGE);
  						}
  						else
  						{
    						JOptionPane.showMessageDialog(
    							Global.findTopMostActiveWindow(),
    							addFlag==true ? XmlNodeStr.SBOption_AddServerError_text : XmlNodeStr.SBOption_ResetServerError_text, 
    							addFlag==true ? XmlNodeStr.SBOption_AddServer_title : XmlNodeStr.SBOption_ResetServer_title, 
    							JOptionPane.ERROR_MESSAGE);
  						}
  					}
  				}
  			}
  			
  			// Hidden after every attempt that got past validation, whether it succeeded or failed,
  			// which lets the caller's modal show return.
  			this.setVisible(false);
  		}
  		else if (source == btnCancel)
  		{
  			this.setVisible(false);
  		}
  	}
  	
  	/**
  	 * Exact, case-sensitive comparison with each existing name; m_vctrNames must not be null here.
  	 */
  	private boolean isDuplicateName(String rvsName)
  	{
  		for (int i=0; i<m_vctrNames.size(); i++)
  		{
  			String name = (String) m_vctrNames.elementAt(i);
  			
  			if (name.equals(rvsName))
  				return true;
  		}
  		
  		return false;
  	}
  	
  	/***************************** Public Method  *****************************/
  	/*********** GUI *************/
  	/**
  	 * returns whether the user has clicked OK or not
  	 */
  	public boolean isOkClicked()
  	{
  		return m_OkClicked;
  	}
  	
  	/**
  	 * Returns true if the dialog has successfully finished.
  	 */
  	public boolean isSuccessful()
  	{
  		return m_isSuccessful;
  	}
  	
  	
  	/**
  	 * Returns server name
  	 */
  	public String getName()
  	{
  		// Overrides Component.getName to return the trimmed text of the name field.
  		return txtServer.getText().trim();
  	}
  	
  	/**
  	 * Set the returned server name
  	 */
  	public void setRtnName(String name)
  	{
  		m_serverRtnName = name;
  	}
  	
  	/**
  	 * Get the returned server name
  	 */
  	public String getRtnName()
  	{
  		return m_serverRtnName;
  	}
  	
  	/**
  	 * Set the returned server IP
  	 */
  	public void setRtnIP(String ip)
  	{
  		m_serverRtnIP= ip;
  	}
  	
  	/**
  	 * Get the returned server IP
  	 */
  	public String getRtnIP()
  	{
  		return m_serverRtnIP;
  	}
  }
  
	
	// SANBridge Add-Server Dialog
  static class SBOptionAddServerDialog extends FSJDialog implements ActionListener
  {
  	/**
  	 * Fixed size applied after pack, replacing the packed size.
  	 */
  	int wid = 400;
  	int hgt = 300;
  	
  	FSJButton btnOk = new FSJButton(XmlNodeStr.btnOk_text);
		FSJButton btnCancel = new FSJButton(XmlNodeStr.btnCancel_text);
		
		Vector m_vctrNames = null;
		
		boolean m_OkClicked = false;
		boolean m_isSuccessful = false;
		
		String m_serverRtnIP = "";
		String m_serverRtnName = "";
		
		/**
		 * Holds the server choice and credentials entered in selSANBridgeServerPanel; the OK
		 * handler reads the target values from it.
		 */
		SBOptionDataSource dataSource=null;
		SelSANBridgeServerPanel selSANBridgeServerPanel=null;
		
		SBPropertyPanel owner;
  	
  	public SBOptionAddServerDialog(SBPropertyPanel theOwner, Dialog parent, Vector vctrNames)
  	{  		
  		// Create a modal dialog
  		super(parent, XmlNodeStr.SBOption_AddServer_title, true);       
  		owner = theOwner;
  		
  		m_vctrNames = vctrNames;
  		// The data source is built and given the existing names before initUI, so the filter is
  		// already set when the selection panel is created and its server list updated.
  		this.dataSource=new SBOptionDataSource(theOwner.m_guisb);
  		this.dataSource.setFilteredServers(this.m_vctrNames);
  		initUI(parent);
  		this.selSANBridgeServerPanel.setVisible(true);
  	}
  	
  	private void initUI(Dialog parent)
  	{
  		// Set the grid bag layout
    	GridBagLayout g = new GridBagLayout();
    	
    	// Built on the shared data source, and its server list is filled before it is placed in
    	// the center of the dialog.
    	this.selSANBridgeServerPanel=new SelSANBridgeServerPanel(false,dataSource);
    	this.selSANBridgeServerPanel.updateServerList();
    	
    	getContentPane().add(selSANBridgeServerPanel,BorderLayout.CENTER);
    	
    	// Create the button panel
    	JPanel panel = new JPanel()
    	{
    		public Insets getInsets()
    		{
    			return new Insets(15, 0, 15, 0);
    		}
    	};
    	
    	panel.setLayout(g);
  		
  		btnOk.setBorder(new BevelBorder(BevelBorder.RAISED));
  		btnOk.setMnemonic(XmlNodeStr.SBPropertyPanel_Mnemonic_btnOk.charAt(0));
  		GBUtil.addControl(panel, g, btnOk, 0, 0, 1, 1, 1.0, 0.0, 
  			GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0));
  		
  		btnCancel.setBorder(new BevelBorder(BevelBorder.RAISED));
  		btnCancel.setMnemonic(XmlNodeStr.SBPropertyPanel_Mnemonic_btnCancel.charAt(0));
  		GBUtil.addControl(panel, g, btnCancel, 1, 0, 1, 1, 0.0, 0.0, 
  			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 20, 0, 20));
  		
  		getContentPane().add(panel, BorderLayout.SOUTH);
  		
  		// Add the listener
  		btnOk.addActionListener(this);
  		btnCancel.addActionListener(this);   		
  		
  		// Pack the GUI
  		pack();
  		
  		// Set the size of the dialog
  		setSize(wid, hgt);
  		// Center the window
  		Util.centerWindow(parent, this);
  		
  		// Set the default button
  		getRootPane().setDefaultButton(btnOk);
  		
  		// Set the close action
  		setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
  	}
  	
  	public void actionPerformed(ActionEvent ae)
  	{
  		Object source = ae.getSource();
  		Global.lastOperation = Global.OP_CANCELED;
  		m_isSuccessful = false;
  		// On OK, a null from goNext means the selection panel did not accept its input, and the
  		// handler returns with the dialog still open.
  		if (source == btnOk)
  		{
  			// OK button is clicked
  			m_OkClicked = true;  		
  			
        // Verify the mandatory inputs
        // Add Server Name check
  			if(this.selSANBridgeServerPanel.goNext()==null)
  				return;
  			
  			String serverName = this.dataSource.getTargetServerName();
  			
  			// A chosen server whose name already exists is rejected and the dialog stays open.
  			if(this.isDuplicateName(serverName)){
  				JOptionPane.showMessageDialog(
	    		Global.findTopMostActiveWindow(),
	    		XmlNodeStr.SBOption_ServerExist_text, 
	    		 XmlNodeStr.SBOption_AddServer_title,
	    		JOptionPane.ERROR_MESSAGE);
  				return;
  			}
  			
  			String serverIP = this.dataSource.getTargetServerIP();
  			
  			String userName =this.dataSource.getTargetServerUserName();
  	    
  			String passwd = this.dataSource.getTargetServerPassword();
  			
  	    // Perform server add
  			int errNo = -1;
  			// Transaction
  			errNo = owner.m_guisb.beginTransaction(
  				0,
  				true,
  				Global.findTopMostActiveWindow(),
  				 XmlNodeStr.SBOption_AddServer_title);
  			// A failed begin skips the RPC and falls through to hiding the dialog with the
  			// operation marked failed.
  			if (errNo != 0)
  				Global.lastOperation = Global.OP_FAILED;
  			else
  			{
  				// Add Server
  				errNo = GuiUtil.invokeDefaultTaskProcessor(
  						owner,
  						"AddServerRPC",
  						new Object[] {serverIP, userName, passwd, this},
  						XmlNodeStr.SBOption_AddServer_title,
  						XmlNodeStr.SBOption_AddServer_Progress_text);
  				
  				// The target IP, not the name, is passed as AddServerRPC's server argument; on
  				// success AddServerRPC has already stored the reply's name and IP here through
  				// setRtnName and setRtnIP.
  				if (errNo == 0)
  				{
  					owner.m_guisb.commit();
  					m_isSuccessful = true;
  					Global.lastOperation = Global.OP_SUCCEEDED;
  				}
  				else
  				{
  					owner.m_guisb.abort();
  					Global.lastOperation = Global.OP_FAILED;
  				}
  				
  				owner.m_guisb.endTransaction();
  				
  				if (errNo != 0)
  				{
  					// The same three codes use ErrorMessageDialog, and the other code gets the
  					// wrong-IP text.
  					if (errNo == 0x80310125 || errNo == 0x80310126 || errNo == 0x80310127)
  						new ErrorMessageDialog(Global.findTopMostActiveWindow(), XmlNodeStr.SBOption_AddServer_title, errNo);
  					else
  					{
  						if (errNo==0xfffffff2)
  						{
  				    	JOptionPane.showMessageDialog(
  				    		Global.findTopMostActiveWindow(),
  				    		XmlNodeStr.SBOption_AddServerFailedWithWrongIP_text, 
  				    		XmlNodeStr.SBOption_AddServer_title, 
  				    		JOptionPane.ERROR_MESSAGE);
  						}
  						else
  						{
    						JOptionPane.showMessageDialog(
		    						Global.findTopMostActiveWindow(),
		    						XmlNodeStr.SBOption_AddServerError_text, 
		    						XmlNodeStr.SBOption_AddServer_title, 
		    						JOptionPane.ERROR_MESSAGE);
  						}		
  					}
  				}
  			}
  			
  			// Hidden after any attempt that passed validation, which lets the caller's modal show
  			// return.
  			this.setVisible(false);
  		}
  		else if (source == btnCancel)
  		{
  			this.setVisible(false);
  		}
  	}
  	
  	/**
  	 * Exact, case-sensitive comparison with each name the panel passed in.
  	 */
  	private boolean isDuplicateName(String rvsName)
  	{
  		for (int i=0; i<m_vctrNames.size(); i++)
  		{
  			String name = (String) m_vctrNames.elementAt(i);
  			
  			if (name.equals(rvsName))
  				return true;
  		}
  		
  		return false;
  	}
  	
  	/***************************** Public Method  *****************************/
  	/*********** GUI *************/
  	/**
  	 * returns whether the user has clicked OK or not
  	 */
  	public boolean isOkClicked()
  	{
  		return m_OkClicked;
  	}
  	
  	/**
  	 * Returns true if the dialog has successfully finished.
  	 */
  	public boolean isSuccessful()
  	{
  		return m_isSuccessful;
  	}
  	
  	
  	/**
  	 * Set the returned server name
  	 */
  	public void setRtnName(String name)
  	{
  		m_serverRtnName = name;
  	}
  	
  	/**
  	 * Get the returned server name
  	 */
  	public String getRtnName()
  	{
  		return m_serverRtnName;
  	}
  	
  	/**
  	 * Set the returned server IP
  	 */
  	public void setRtnIP(String ip)
  	{
  		m_serverRtnIP= ip;
  	}
  	
  	/**
  	 * Get the returned server IP
  	 */
  	public String getRtnIP()
  	{
  		return m_serverRtnIP;
  	}
  }
}
