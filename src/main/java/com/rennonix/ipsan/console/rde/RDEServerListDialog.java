/*
 * Modal dialog where the user picks servers to add to an RDEPolicyEditor. The constructor fills
 * the table before laying out the window, taking server names from ServerFinder.getServersFromIMA
 * and skipping any the editor already holds. A load failure is logged and reported, and the dialog
 * still opens. Select all and Deselect all rewrite the check column, and Add opens a
 * ServerAdditionDialog for the same editor. OK hands each checked row's server to editor.addServer
 * before closing; Cancel and the window close box discard the choices.
 */
package com.rennonix.ipsan.console.rde;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.resource.ClassHierarchyLoggerFactory;
import com.rennonix.ipsan.console.resource.ResourceRetriever;
import com.rennonix.ipsan.console.util.ServerFinder;
import com.rennonix.ipsan.console.util.WindowLocator;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.rpc.CreateFailoverShareSecretArgs;
import com.rennonix.ipsan.rpc.SANConsoleRPC;
import com.rennonix.rpc.RPCException;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class RDEServerListDialog extends JDialog {

	/**
	 * Column 0 holds the Boolean check flag, column 1 the server object (rendered by
	 * RDEServerTableCellRenderer) and column 2 its IP. The handlers below cast by these positions.
	 */
	private DefaultTableModel rdeServerTableModel = new RDEServerTableModel();
	private JTable rdeServerTable = new JTable(rdeServerTableModel);

	/**
	 * The editor that owns the chosen servers; used both for the already-added check and to
	 * receive the OK selection.
	 */
	private RDEPolicyEditor editor; 

	public RDEServerListDialog(final RDEPolicyEditor editor) {
		super(Global.frame, ResourceRetriever.getString("rde", "RDEServerListDialogTitle"), true);
		this.editor = editor;
		// Runs before any component exists, so on failure the table keeps only the rows added
		// before the exception.
		try {
			loadRDEServersFromIMA();
		} catch (RPCException re) {
			ClassHierarchyLoggerFactory.getLogger().error(re);
			JOptionPane.showMessageDialog(this, ResourceRetriever.getString("rde", "loadingRDEServersFailed"), ResourceRetriever.getString("rde", "error"), JOptionPane.ERROR_MESSAGE);
		}
		setSize(500, 340);
		setResizable(false);
		addWindowListener(
			new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					cancel();
				}
			});
		JTextArea descriptionArea = new JTextArea(ResourceRetriever.getString("rde", "RDEServerListDialogDescription"));
		descriptionArea.setLineWrap(true);
		descriptionArea.setWrapStyleWord(true);
		descriptionArea.setEditable(false);
		descriptionArea.setBackground(getContentPane().getBackground());
		Font originFont = getFont();
		Font boldFont = new Font(originFont.getName(), Font.BOLD, originFont.getSize());
		descriptionArea.setFont(boldFont);
		descriptionArea.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		getContentPane().add(descriptionArea, BorderLayout.NORTH);
		Container centerContainer = new JPanel(new BorderLayout(0, 0));
		getContentPane().add(centerContainer, BorderLayout.CENTER);
		Container tableContainer = new JPanel();      
		centerContainer.add(tableContainer, BorderLayout.CENTER);
		Container serverAdditionContainer = new JPanel();
		centerContainer.add(serverAdditionContainer, BorderLayout.EAST);
		rdeServerTable.setPreferredScrollableViewportSize(new Dimension(400, 170));
		// Column widths 15, 230 and 140 add up to 385, inside the 400-pixel viewport set above.
		TableColumn selectionColumn = rdeServerTable.getColumnModel().getColumn(0);
		TableColumn nameColumn = rdeServerTable.getColumnModel().getColumn(1);
		TableColumn ipColumn = rdeServerTable.getColumnModel().getColumn(2);
		nameColumn.setCellRenderer(new RDEServerTableCellRenderer());
		selectionColumn.setPreferredWidth(15);
		nameColumn.setPreferredWidth(230);
		ipColumn.setPreferredWidth(140);
		tableContainer.add(new JScrollPane(rdeServerTable));
		JButton serverAdditionButton = new JButton(ResourceRetriever.getString("rde", "add"));
		serverAdditionContainer.add(serverAdditionButton);
		Container selectionButtonContainer = new JPanel(new FlowLayout(FlowLayout.LEFT));
		centerContainer.add(selectionButtonContainer, BorderLayout.SOUTH);
		JButton selectAllButton = new JButton(ResourceRetriever.getString("rde", "selectAll"));
		JButton deselectAllButton = new JButton(ResourceRetriever.getString("rde", "deselectAll"));
		selectionButtonContainer.add(selectAllButton);
		selectionButtonContainer.add(deselectAllButton);
		Container buttonContainer = new JPanel();
		getContentPane().add(buttonContainer, BorderLayout.SOUTH);
		JButton okButton = new JButton(ResourceRetriever.getString("rde", "ok"));
		JButton cancelButton = new JButton(ResourceRetriever.getString("rde", "cancel"));
		buttonContainer.add(okButton);
		buttonContainer.add(cancelButton);
		serverAdditionButton.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Each click creates a new ServerAdditionDialog bound to the same editor,
					// centered by WindowLocator before it is shown.
					Window w = new ServerAdditionDialog(editor);
					WindowLocator.center(w);
					w.setVisible(true);
				}
			});
		selectAllButton.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					for (int i=0; i<rdeServerTableModel.getRowCount(); i++) {
						// Writing through the model fires an update event per row, so the
						// checkboxes repaint.
						rdeServerTableModel.setValueAt(new Boolean(true), i, 0);   
					}
				}
			});
		deselectAllButton.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					for (int i=0; i<rdeServerTableModel.getRowCount(); i++) {
						rdeServerTableModel.setValueAt(new Boolean(false), i, 0);   
					}
				}
			});
		okButton.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Each checked row is passed to editor.addServer in table order. The dialog is
					// then disposed whether or not any row was checked.
					for (int i=0; i<rdeServerTable.getRowCount(); i++) {
						Boolean b = (Boolean) rdeServerTable.getValueAt(i, 0);
						if (b.booleanValue()) {
							editor.addServer((RDEServer) rdeServerTable.getValueAt(i, 1));
						}
					}
					dispose();
				}
			});
		cancelButton.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					cancel();
				}
			});
	}

	/**
	 * Closes without touching the editor; shared by the Cancel button and the window close box.
	 */
	private void cancel() {
		dispose();
	}

	/**
	 * Sends the primary's session handle plus the secondary's name, host IP, username and password
	 * over the primary's RPC connection. Each string is sent as bytes in the platform default
	 * charset. A nonzero result or an IOException is raised as RPCException.
	 */
	private void createShareSecret(GuiSANBridge primaryGuisb, GuiSANBridge secondaryGuisb) throws RPCException {
		try {
			System.out.println("primaryGuisb.toString()=" + primaryGuisb.toString());
System.out.println("secondaryGuisb.toString()=" + secondaryGuisb.toString());
System.out.println("secondaryGuisb.getHostIP()=" + secondaryGuisb.getHostIP());
System.out.println("secondaryGuisb.getUsername()=" + secondaryGuisb.getUsername());
			System.out.println("primaryGuisb.getRPCServer()=" + primaryGuisb.getRPCServer());
			System.out.println("secondGuisb.getRPCServer()=" + secondaryGuisb.getRPCServer());
			CreateFailoverShareSecretArgs args = new CreateFailoverShareSecretArgs(primaryGuisb.getHandle(), secondaryGuisb.toString().getBytes(), secondaryGuisb.getHostIP().getBytes(), secondaryGuisb.getUsername().getBytes(), secondaryGuisb.getPassword().getBytes());
			int result = ((SANConsoleRPC) primaryGuisb.getRPCServer()).SANConsoleRPCCreateFailoverShareSecret_1(args);
			if (result != 0) throw new RPCException("creating share secret failed");
		} catch (IOException e) {
			throw new RPCException("creating share secret failed");
		}
	}

	/**
	 * Adds the bridge node itself as the row's server object, with no check against the editor.
	 */
	public void addRDEServer(boolean selected, GuiSANBridge guisb)
	throws RPCException {
		rdeServerTableModel.addRow(
			new Object[] { new Boolean(selected), guisb, guisb.getHostIP()});
	}

	/**
	 * Skips a server the editor already holds, matched by name through RDEServer.equals, so
	 * reopening the dialog doesn't offer servers already chosen.
	 */
	public void addRDEServer(boolean selected, RDEServer server)
	throws RPCException {
		if (editor.getRDEServers().contains(server)) {
			return;
		}
		rdeServerTableModel.addRow(
			new Object[] { new Boolean(selected), server, server.getIP()});
	}

	/**
	 * The wrapped server has no IP yet, so column 2 holds null for rows added by name.
	 */
	public void addRDEServer(boolean selected, String serverName)
	throws RPCException {
		RDEServer server = new RDEServer(serverName);
		addRDEServer(selected, server);
	}

	private void loadRDEServersInGUI() throws RPCException {
		Collection c = ServerFinder.getServersFromIMA(5);
		Iterator iterator = c.iterator();
		while (iterator.hasNext()) {
			GuiSANBridge guisb = (GuiSANBridge) iterator.next();
			addRDEServer(false, guisb);
		}
	}

	/**
	 * Treats each element of the returned collection as a server name string; every row starts
	 * unchecked.
	 */
	private void loadRDEServersFromIMA() throws RPCException {
		Collection c = ServerFinder.getServersFromIMA(5);
		System.out.println("RDE server size=" + c.size());
		Iterator iterator = c.iterator();
		while (iterator.hasNext()) {
			String name = (String) iterator.next();
			addRDEServer(false, name);
		}
	}

	public boolean containsServer(RDEServer rs) {
		return containsServer(rs.getName());
	}

	/**
	 * Matches by name, first among the editor's servers and then in this table's column 1; returns
	 * true if either holds it.
	 */
	public boolean containsServer(String serverName) {
		Collection serversInEditor = editor.getRDEServers();
		Iterator serverIterator = serversInEditor.iterator();
		while (serverIterator.hasNext()) {
			RDEServer server = (RDEServer) serverIterator.next();
			if (server.getName().equals(serverName)) return true;
		}
		for (int i=0; i<rdeServerTableModel.getRowCount(); i++) {
			RDEServer server = (RDEServer) rdeServerTableModel.getValueAt(i, 1);
			if (server.getName().equals(serverName)) return true;
		}
		return false;
	}

}
