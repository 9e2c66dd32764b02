/*
 * Shows a modal dialog that lists the policies of one virtual tape library. From it the user can
 * create, edit, delete, run, stop, suspend and resume policies, view a policy's history, and
 * choose which policy includes new tapes. Most button handlers pass the name of a public method of
 * this dialog, plus its arguments, to TaskCall.call, and treat the int it returns as an error
 * code; a non-zero code opens an ErrorMessageDialog. After construction a background thread calls
 * refresh every three seconds. refresh reloads the table model, restores the selection and sets
 * the buttons from the selected policy's status, while the refreshing flag, guarded by this
 * object's lock, keeps reloads from overlapping. Closing stops that thread, sends the new-tapes
 * choice to the server and disposes the dialog.
 */
package com.rennonix.ipsan.console.rde;

import static com.rennonix.ipsan.console.resource.ResourceRetriever.getString;
import static com.rennonix.ipsan.console.xmlnode.XmlNodeStr.GuiSANBridge_title;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.resource.ClassHierarchyLoggerFactory;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.util.WindowLocator;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.widget.task.TaskCall;
import com.rennonix.ipsan.console.xmlnode.GuiFibreChannelDevice;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.console.xmlnode.GuiVirtualTapeDrive;
import com.rennonix.ipsan.console.xmlnode.GuiVirtualTapeLibrary;
import com.rennonix.ipsan.console.xmlnode.RPC;
import com.rennonix.ipsan.console.xmlnode.SANHost;
import com.rennonix.ipsan.rpc.RDEDeletePolicyArgs;
import com.rennonix.ipsan.rpc.RDEDeletePolicyRes;
import com.rennonix.ipsan.rpc.RDEGetPolicyListArgs;
import com.rennonix.ipsan.rpc.RDEGetPolicyListRes;
import com.rennonix.ipsan.rpc.RDEGetServerNamesArgs;
import com.rennonix.ipsan.rpc.RDEGetStatisticsArgs;
import com.rennonix.ipsan.rpc.RDEGetStatisticsRes;
import com.rennonix.ipsan.rpc.RDERunPolicyArgs;
import com.rennonix.ipsan.rpc.RDESetPolicyNewTapeInclusionArgs;
import com.rennonix.ipsan.rpc.RdeRemoveDriveArgs;
import com.rennonix.ipsan.rpc.RdeRemoveDriveRes;
import com.rennonix.ipsan.rpc.SANConsoleRPC;
import com.rennonix.ipsan.rpc.StringResponseWithErrCode;
import com.rennonix.ipsan.rpc.VTSGetPolicyListRes;
import com.rennonix.ipsan.rpc.VTSPolicy;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.XFibreChannelDevice;
import com.rennonix.ipsan.xmlconfig.XSANClient;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRint;

import java.awt.BorderLayout;
import java.awt.Component;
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
import java.io.StringReader;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.ToolTipManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Holds the library being managed, the policy table and its model, one button per action, and the
 * drive fields that getDriveInfo fills for use by removeDriveOnSIR during deletePolicy.
 */
public class RDEPolicyListDialog extends JDialog {
	/**
	 * Replaced after the new-policy editor returns, so getTapeLibrary and setNewTapesInclusion use
	 * the node looked up again by label.
	 */
	private GuiVirtualTapeLibrary	tapeLibrary;
	private RDEPolicyListTableModel	policyTableModel;
	private JTable									policyTable;
	private JButton									newButton		= new JButton(
																											getString("rde", "new"));
	private JButton									editButton	= new JButton(
																											getString(
																													"rde", "edit"));
	private JButton									deleteButton	= new JButton(
																												getString(
																														"rde",
																														"delete"));
	private JButton									runButton		= new JButton(
																											getString(
																													"rde", "run"));
	private JButton									stopButton	= new JButton(
																											getString(
																													"rde", "stop"));
	private JButton									suspendButton	= new JButton(
																													getString(
																															"rde",
																															"suspend"));
	private JButton									resumeButton	= new JButton(
																													getString(
																															"rde",
																															"resume"));
	private JButton									refreshButton	= new JButton(
																												getString(
																														"rde",
																														"refresh"));
	private JButton									historyButton	= new JButton(
																													getString(
																															"rde",
																															"history"));
	private JButton									closeButton	= new JButton(
																											getString(
																													"rde", "close"));
	/**
	 * Status codes as strings; enableButtons compares them with what policyTableModel.getStatus
	 * returns for the selected policy.
	 */
	public static final String			IDLE					= "0";
	public static final String			RUNNING				= "1";
	public static final String			SUSPENDED			= "2";
	public static final String			STOPPING			= "3";
	public static final String			PREPARING			= "4";

	/**
	 * Column indices into policyTable and its model; refresh and getSelectedPolicy read the policy
	 * name from COL_NAME.
	 */
	private static final int				COL_NAME				= 0;
	private static final int				COL_STATUS			= 1;
	private static final int				COL_DESCRIPTION	= 2;
	/**
	 * Holds NO_POLICIES plus, when one is set, the library's current new-tapes policy; close sends
	 * the selected item to the server.
	 */
	private JComboBox								newTapesInclusionComboBox	= new JComboBox();
	/**
	 * Localized placeholder item; setNewTapesInclusion turns it into an empty policy name before
	 * the call.
	 */
	public static final String			NO_POLICIES				= getString("rde", "none");

	/**
	 * True while refresh is reloading; read and written only under this object's lock, via the
	 * synchronized block in refresh or the synchronized accessors.
	 */
	private boolean									refreshing		= false;

	public RDEPolicyListDialog(GuiVirtualTapeLibrary library)
			throws RPCException {
		super(Global.frame, getString("rde", "RDEPolicyListDialogTitle"), true);

		tapeLibrary = library;
		policyTableModel = new RDEPolicyListTableModel(tapeLibrary);
		setSize(570, 380);
		setResizable(false);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				close();
			}
		});

		JTextArea descriptionArea = new JTextArea(
				getString("rde", "RDEPolicyListDialogDescription"));
		descriptionArea.setLineWrap(true);
		descriptionArea.setWrapStyleWord(true);
		descriptionArea.setEditable(false);
		// Painting the text area with the content pane's background makes the read-only
		// description look like a label rather than an input field.
		descriptionArea.setBackground(getContentPane().getBackground());
		Font originFont = getFont();
		Font boldFont = new Font(originFont.getName(), Font.BOLD,
				originFont.getSize());
		descriptionArea.setFont(boldFont);
		descriptionArea.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		getContentPane().add(descriptionArea, BorderLayout.NORTH);

		Container centerContainer = new JPanel(new BorderLayout(0, 0));
		getContentPane().add(centerContainer, BorderLayout.CENTER);

		policyTable = new JTable(policyTableModel);
		policyTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		policyTable.setPreferredScrollableViewportSize(new Dimension(520, 230));
		TableColumn nameColumn = policyTable.getColumnModel().getColumn(COL_NAME);
		TableColumn statusColumn = policyTable.getColumnModel().getColumn(
				COL_STATUS);
		TableColumn descriptionColumn = policyTable.getColumnModel().getColumn(
				COL_DESCRIPTION);
		// Only the description column gets PolicyRenderer, so only its cells show their full text
		// as a tooltip.
		descriptionColumn.setCellRenderer(new PolicyRenderer());
		nameColumn.setPreferredWidth(180);
		statusColumn.setPreferredWidth(30);
		descriptionColumn.setPreferredWidth(200);

		Container tableContainer = new JPanel();
		tableContainer.add(new JScrollPane(policyTable));
		centerContainer.add(tableContainer, BorderLayout.CENTER);

		Container hintAndNewTapesInclusionContainer = new JPanel(new BorderLayout());
		JComponent hintLabel = new JLabel(
				getString("rde", "selectAPolicyForOptions"));
		hintLabel.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 10));
		hintAndNewTapesInclusionContainer.add(hintLabel, BorderLayout.NORTH);

		JComponent newTapesInclusionContainer = new JPanel(new FlowLayout(
				FlowLayout.LEFT));
		newTapesInclusionContainer.setBorder(BorderFactory.createEmptyBorder(5, 5,
				15, 0));
		hintAndNewTapesInclusionContainer.add(newTapesInclusionContainer,
				BorderLayout.CENTER);

		newTapesInclusionContainer.add(new JLabel(
				getString("rde", "includeNewTapes") + ":"));
		String newTapesInclusionPolicy = tapeLibrary.getNewTapesInclusionPolicy();
		newTapesInclusionContainer.add(newTapesInclusionComboBox);
		newTapesInclusionComboBox.addItem(NO_POLICIES);
		// A null or empty library policy leaves NO_POLICIES as the only item, and it stays
		// selected.
		if (newTapesInclusionPolicy != null && newTapesInclusionPolicy.length() > 0) {
			newTapesInclusionComboBox.addItem(newTapesInclusionPolicy);
			newTapesInclusionComboBox.setSelectedItem(newTapesInclusionPolicy);
		}

		Container buttonContainer = new JPanel();
		getContentPane().add(buttonContainer, BorderLayout.SOUTH);
		buttonContainer.add(newButton);
		buttonContainer.add(editButton);
		buttonContainer.add(deleteButton);
		buttonContainer.add(runButton);
		buttonContainer.add(stopButton);
		buttonContainer.add(suspendButton);
		buttonContainer.add(resumeButton);
		buttonContainer.add(historyButton);
		buttonContainer.add(closeButton);

		// Starts from the no-selection button layout; refresh below switches to enableButtons once
		// a row is selected.
		disableButtons();

		// ToolTipManager.sharedInstance is shared by the whole application, so the 30-second
		// dismiss delay also applies outside this dialog.
		ToolTipManager.sharedInstance().setDismissDelay(30 * 1000);

		// Loads the table once, synchronously, before any listener is attached or the auto-refresh
		// thread exists.
		refresh();

		/*
		 * Listeners ==================================================================
		 */
		newButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Each action handler first asks checkRefreshing; while a reload is in progress it
				// shows a warning and the click is dropped.
				if (checkRefreshing()) {
					return;
				}
				try {
					RDEPolicyEditor editor = new RDEPolicyEditor(RDEPolicyListDialog.this);
					// A non-zero result means getServerInfo has already shown an error, so the
					// editor is never made visible.
					if (getServerInfo(editor, true) != 0) {
						return;
					}
					editor.addTapeTable();
					WindowLocator.center(editor);
					editor.setVisible(true);

					// update tape library GUI node
					GuiSANBridge guisb = (GuiSANBridge) Global.currentGuiSANBridge;
					// Once setVisible returns, the library node is fetched again from the current
					// bridge by its label, replacing the field that later calls read.
					tapeLibrary = GuiUtil.getGuiVirtualTapeLibraryByName(guisb,
							tapeLibrary.getLabel());
				} catch (IOException ie) {
					ClassHierarchyLoggerFactory.getLogger().error(ie);
					informGetTapesFailed();
				} catch (RPCException re) {
					ClassHierarchyLoggerFactory.getLogger().error(re);
					re.printStackTrace();
					informGetTapesFailed();
				}
			}
		});

		editButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (checkRefreshing()) {
					return;
				}
				try {
					RDEPolicyEditor editor = new RDEPolicyEditor(
							RDEPolicyListDialog.this, getSelectedPolicy());
					if (getServerInfo(editor, false) != 0) {
						return;
					}
					editor.addTapeTable();
					WindowLocator.center(editor);
					editor.setVisible(true);
				} catch (IOException ie) {
					ClassHierarchyLoggerFactory.getLogger().error(ie);
					informGetPolicyInfoFailed();
				} catch (RPCException re) {
					re.printStackTrace();
					ClassHierarchyLoggerFactory.getLogger().error(re);
					informGetPolicyInfoFailed();
				}
			}
		});

		deleteButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (checkRefreshing()) {
					return;
				}
				// Deletion goes ahead only when the user picks OK; Cancel or closing the confirm
				// box returns with nothing sent.
				int option = JOptionPane.showConfirmDialog(RDEPolicyListDialog.this,
						getString("rde", "deletePolicyConfirm"),
						getString("rde", "deletePolicy"), JOptionPane.OK_CANCEL_OPTION);
				if (option != JOptionPane.OK_OPTION) {
					return;
				}
				// Runs deletePolicy through TaskCall with a progress message; its non-zero result,
				// either a server message code or an error code, is shown here.
				int ret = TaskCall.call(RDEPolicyListDialog.this, "deletePolicy",
						GuiSANBridge_title,
						getString("rde", "DeletingPolicy"));
				if (ret != 0) {
					new ErrorMessageDialog(Global.findTopMostActiveWindow(),
							GuiSANBridge_title, ret);
				}
			}
		});

		runButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				if (checkRefreshing()) {
					return;
				}
				// Empty string when no row is selected; callPolicyRPC sends it as-is.
				String policy = getSelectedPolicy();
				// Calls callPolicyRPC(policy, "run", label); the stop, suspend and resume handlers
				// differ only in the command word and the status label passed.
				int ret = TaskCall.call(RDEPolicyListDialog.this, "callPolicyRPC",
						GuiSANBridge_title,
						getString("rde", "RunningPolicy"), policy, "run",
						getString("rde", "Running"));
				if (ret != 0) {
					new ErrorMessageDialog(Global.findTopMostActiveWindow(),
							GuiSANBridge_title, ret);
				}
			}
		});

		stopButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				if (checkRefreshing()) {
					return;
				}
				String policy = getSelectedPolicy();
				int ret = TaskCall.call(RDEPolicyListDialog.this, "callPolicyRPC",
						GuiSANBridge_title,
						getString("rde", "StoppingPolicy"), policy, "stop",
						getString("rde", "Idle"));
				if (ret != 0) {
					new ErrorMessageDialog(Global.findTopMostActiveWindow(),
							GuiSANBridge_title, ret);
				}
			}
		});

		suspendButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				if (checkRefreshing()) {
					return;
				}
				String policy = getSelectedPolicy();
				int ret = TaskCall.call(RDEPolicyListDialog.this, "callPolicyRPC",
						GuiSANBridge_title,
						getString("rde", "SuspendingPolicy"), policy, "suspend",
						getString("rde", "Suspended"));
				if (ret != 0) {
					new ErrorMessageDialog(Global.findTopMostActiveWindow(),
							GuiSANBridge_title, ret);
				}
			}
		});

		resumeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				if (checkRefreshing()) {
					return;
				}
				String policy = getSelectedPolicy();
				int ret = TaskCall.call(RDEPolicyListDialog.this, "callPolicyRPC",
						GuiSANBridge_title,
						getString("rde", "ResumingPolicy"), policy, "resume",
						getString("rde", "Running"));
				if (ret != 0) {
					new ErrorMessageDialog(Global.findTopMostActiveWindow(),
							GuiSANBridge_title, ret);
				}
			}
		});

		historyButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				if (checkRefreshing()) {
					return;
				}
				// loadStatisticsRPC stores its parsed result in historyDoc, so the history dialog
				// is created only after the call returns 0.
				int ret = TaskCall.call(RDEPolicyListDialog.this,
						"loadStatisticsRPC", GuiSANBridge_title,
						getString("rde", "GetHistoryData"));
				if (ret != 0) {
					new ErrorMessageDialog(Global.findTopMostActiveWindow(),
							GuiSANBridge_title, ret);
					return;
				}
				Window historyDialog = new PolicyHistoryDialog(
						RDEPolicyListDialog.this, historyDoc);
				historyDialog.setVisible(true);
			}
		});

		closeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				close();
			}
		});

		// Runs refresh through TaskCall so a progress message is shown during a manual reload.
		refreshButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (checkRefreshing()) {
					return;
				}
				int ret = TaskCall.call(RDEPolicyListDialog.this,
						"refreshPolicyRPC", GuiSANBridge_title,
						getString("rde", "RefreshPolicy"));
				if (ret != 0) {
					new ErrorMessageDialog(Global.findTopMostActiveWindow(),
							GuiSANBridge_title, ret);
				}
			}
		});

		// Started last, so the periodic refresh begins only after the table, buttons and every
		// listener are set up.
		startRefreshingThread();
	}

	/*
	 * RPC routines ==================================================================
	 */
	Document	historyDoc	= null;

	/**
	 * Fetches statistics XML for the selected policy over RPC and parses it into historyDoc.
	 * Returns the server's msgCode when non-zero, an IPStorError code for any exception (RPC, I/O
	 * or XML), or 0 on success.
	 */
	public int loadStatisticsRPC() {
		try {
			GuiSANBridge guisb = (GuiSANBridge) Global.currentGuiSANBridge;
			SANConsoleRPC rpc = (SANConsoleRPC) guisb.getRPCServer();

			String policy = getSelectedPolicy();
			RDEGetStatisticsArgs args = new RDEGetStatisticsArgs(guisb.getHandle(),
					policy);
			RDEGetStatisticsRes res = new RDEGetStatisticsRes();
			rpc.call(1210, args, res);
			if (res.msgCode != 0) {
				return res.msgCode;
			}

			// Wraps the returned XML string so the DOM parser reads it from memory.
			InputSource in = new InputSource(new StringReader(res.xmlData));

			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// do not resolve external entities or DTDs from server data
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			factory.setExpandEntityReferences(false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			historyDoc = builder.parse(in);
		} catch (Exception ex) {
			return IPStorError.getErrorCode(ex);
		}
		return 0;
	}

	/**
	 * Sends one command word for a policy to the server and returns the server's int result, or an
	 * IPStorError code if the call throws. On success the table is reloaded so the new status and
	 * button layout show at once.
	 */
	public int callPolicyRPC(String policyName, String command,
			String expectedStatus) {
		XDRint res = new XDRint();
		try {
			GuiSANBridge guisb = (GuiSANBridge) Global.currentGuiSANBridge;
			SANConsoleRPC rpc = (SANConsoleRPC) guisb.getRPCServer();

			// Policy and command travel as one comma-joined string, e.g. policy "nightly" with
			// command "stop" becomes "nightly,stop".
			RDERunPolicyArgs args = new RDERunPolicyArgs(guisb.getHandle(),
					policyName + "," + command);

			rpc.call(1211, args, res);
		} catch (Exception ex) {
			return IPStorError.getErrorCode(ex);
		}

		if (res.value == 0) {
			refresh();
		}
		return res.value;
	}

	/**
	 * Runs callGetServerInfoRPC through TaskCall and reports failures: -1 gets the specific
	 * "cannot get info" message, any other non-zero code gets ErrorMessageDialog. The code is
	 * returned so callers skip opening the editor.
	 */
	private int getServerInfo(RDEPolicyEditor dlg, boolean newPolicy) {
		int ret = TaskCall.call(this, "callGetServerInfoRPC", GuiSANBridge_title,
				getString("rde", "GetVTSInfo"), dlg, new Boolean(newPolicy));
		if (ret != 0) {
			if (ret == -1) {
				JOptionPane.showMessageDialog(this,
						getString("rde", "CannotGetVTSInfo"),
						getString("rde", "error"), JOptionPane.ERROR_MESSAGE);
			} else {
				new ErrorMessageDialog(Global.findTopMostActiveWindow(),
						GuiSANBridge_title, ret);
			}
		}
		return ret;
	}

	/**
	 * Named by string in getServerInfo; it just delegates to the editor's own loader.
	 */
	public int callGetServerInfoRPC(RDEPolicyEditor dlg, boolean newPolicy) {
		return dlg.loadServerInfo(newPolicy);
	}

	/**
	 * Routines ==================================================================
	 */
	private void close() {
		// Stops the auto-refresh first, so the thread cannot reload the table while the dialog is
		// being torn down.
		stopRefreshingThread();
		try {
			setNewTapesInclusion();
		} catch (RPCException re) {
			ClassHierarchyLoggerFactory.getLogger().error(re);
			JOptionPane.showMessageDialog(this,
					getString("rde", "setNewTapesInclusionFailed"),
					getString("rde", "error"), JOptionPane.ERROR_MESSAGE);
			return;
		} finally {
			// Runs on success and after the error message too, because the return in the catch
			// still passes through finally, so the dialog is disposed either way.
			this.dispose();
		}
	}

	/**
	 * Lets TaskCall reach refresh by this name from the refresh button.
	 */
	public int refreshPolicyRPC() { // wrapper
		return refresh();
	}

	/**
	 * Reloads the model and returns its load result. A second caller arriving while a reload runs
	 * gets 0 at once and nothing is reloaded.
	 */
	public int refresh() {
		// Test-and-set under the lock, so only one thread can move refreshing from false to true.
		synchronized (this) {
			if (refreshing) {
				return 0;
			}
			refreshing = true;
		}
		Debug.out(2, "RDE", "refeshing policies ...");

		// Starts at row 0; if the old selection is not found, selected stays 0, so the first row
		// gets selected whenever the table has rows.
		int selected = 0;
		// Read before load, because reloading the model can drop the current selection.
		String policy = getSelectedPolicy();
		int ret = policyTableModel.load();
		int count = policyTable.getRowCount();
		for (int i = 0; i < count; i++) {
			String name = (String) policyTable.getValueAt(i, COL_NAME);
			if (name.equals(policy)) {
				selected = i;
				break;
			}
		}
		// Since selected is at most 0 when nothing matches, this branch fails only when count is
		// 0, e.g. an empty table disables the buttons.
		if (selected < count) {
			policyTable.setRowSelectionInterval(selected, selected);
			enableButtons();
		} else {
			disableButtons();
		}
		// Cleared through the synchronized setter so other threads see the reset.
		setRefreshing(false);
		return ret;
	}

	/**
	 * Layout for no selection: run and suspend shown but disabled, stop and resume hidden, and
	 * edit, delete and history disabled.
	 */
	private void disableButtons() {
		editButton.setEnabled(false);
		deleteButton.setEnabled(false);

		runButton.setVisible(true);
		runButton.setEnabled(false);
		stopButton.setVisible(false);
		suspendButton.setVisible(true);
		suspendButton.setEnabled(false);
		resumeButton.setVisible(false);
		historyButton.setEnabled(false);
	}

	/**
	 * Run and stop share a slot, as do suspend and resume: each branch shows one of each pair and
	 * enables them by status. Idle enables run; running enables stop and suspend; suspended
	 * enables stop and resume. Preparing, stopping and any other status show run and suspend
	 * disabled. History stays enabled in every branch.
	 */
	private void enableButtons() {
		editButton.setEnabled(true);
		deleteButton.setEnabled(true);
		String status = policyTableModel.getStatus(getSelectedPolicy());
		if (status.equals(IDLE)) {
			runButton.setVisible(true);
			runButton.setEnabled(true);
			stopButton.setVisible(false);
			suspendButton.setVisible(true);
			suspendButton.setEnabled(false);
			resumeButton.setVisible(false);
			historyButton.setEnabled(true);
		} else if (status.equals(RUNNING)) {
			runButton.setVisible(false);
			runButton.setEnabled(false);
			stopButton.setVisible(true);
			stopButton.setEnabled(true);
			suspendButton.setVisible(true);
			suspendButton.setEnabled(true);
			resumeButton.setVisible(false);
			historyButton.setEnabled(true);
		} else if (status.equals(SUSPENDED)) {
			runButton.setVisible(false);
			stopButton.setVisible(true);
			stopButton.setEnabled(true);
			suspendButton.setVisible(false);
			resumeButton.setVisible(true);
			resumeButton.setEnabled(true);
			historyButton.setEnabled(true);
		} else if (status.equals(PREPARING)) {
			runButton.setVisible(true);
			runButton.setEnabled(false);
			stopButton.setVisible(false);
			suspendButton.setVisible(true);
			suspendButton.setEnabled(false);
			resumeButton.setVisible(false);
			historyButton.setEnabled(true);
		} else if (status.equals(STOPPING)) {
			runButton.setVisible(true);
			runButton.setEnabled(false);
			stopButton.setVisible(false);
			suspendButton.setVisible(true);
			suspendButton.setEnabled(false);
			resumeButton.setVisible(false);
			historyButton.setEnabled(true);
		} else {
			runButton.setVisible(true);
			runButton.setEnabled(false);
			stopButton.setVisible(false);
			suspendButton.setVisible(true);
			suspendButton.setEnabled(false);
			resumeButton.setVisible(false);
			historyButton.setEnabled(true);
		}
	}

	/**
	 * Returns the name in the selected row, or "" when no row is selected (getSelectedRow returns
	 * -1).
	 */
	private String getSelectedPolicy() {
		int row = policyTable.getSelectedRow();
		return row >= 0 ? (String) policyTable.getValueAt(row, COL_NAME) : "";
	}

	/**
	 * True if some model row has exactly policyName and a status beginning with policyStat, e.g.
	 * status "1" matches prefix "1".
	 */
	private boolean isExpectedStatus(String policyName, String policyStat) {
		int row = policyTableModel.getRowCount();

		for (int i = 0; i < row; i++) {
			String name = (String) policyTableModel.getValueAt(i, 0);
			String stat = (String) policyTableModel.getValueAt(i, 1);

			if (name.equals(policyName) && stat.startsWith(policyStat)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Asks the server for the policy's server names over RPC and uses only the first entry of the
	 * comma-separated reply, e.g. "a,b" gives "a". Returns null on a non-zero errCode or any
	 * exception, and deletePolicy then skips drive cleanup.
	 */
	private String getRDEServerName(String policyName) {
		GuiSANBridge guisb = (GuiSANBridge) Global.currentGuiSANBridge;
		SANConsoleRPC rpc = (SANConsoleRPC) guisb.getRPCServer();

		RDEGetServerNamesArgs args = new RDEGetServerNamesArgs(guisb.getHandle(),
				policyName);
		StringResponseWithErrCode res = new StringResponseWithErrCode();
		RDEServer server = null;
		String[] serverNames = null;

		try {
			rpc.call(1212, args, res);
			if (res.errCode != 0) {
				return null;
			}
			serverNames = res.response.split(",");
			// only the first RDE server is used
			server = new RDEServer(serverNames[0], policyName);
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}

		return server.getName();
	}

	/**
	 * Drive details filled by getDriveInfo and read by removeDriveOnSIR; deletePolicy must call
	 * getDriveInfo first for them to hold this policy's values. m_ip is set but not read in this
	 * class.
	 */
	private String	m_wwpn			= null;
	private String	m_serialNo	= null;
	private int			m_lun				= 0;
	private String	m_ip				= null;

	/**
	 * Collects the drive ID, server name and drive details before the delete RPC, while the policy
	 * still exists. After a successful delete with a positive drive ID and a known server, it
	 * unassigns the drive from that client, deletes the virtual drive, and calls removeDriveOnSIR
	 * only if the drive details were found. The first non-zero cleanup code is returned; otherwise
	 * the server's msgCode, or an IPStorError code if anything throws.
	 */
	public int deletePolicy() {
		RDEDeletePolicyRes res = new RDEDeletePolicyRes();
		try {
			String policy = getSelectedPolicy();
			// Negative when the policy or its drive ID could not be read; the driveID > 0 check
			// below then skips all cleanup.
			int driveID = getDriveID(policy);
			String serverName = getRDEServerName(policy);
			GuiSANBridge guisb = (GuiSANBridge) Global.currentGuiSANBridge;

			boolean driveInfo = getDriveInfo(guisb, policy, serverName, driveID);

			// Sent with an empty int array and two empty strings alongside the policy name.
			RDEDeletePolicyArgs args = new RDEDeletePolicyArgs(guisb.getHandle(),
					policy, new int[0], "", "");
			SANConsoleRPC rpc = (SANConsoleRPC) guisb.getRPCServer();
			rpc.call(1201, args, res);

			if (res.msgCode == 0) {
				if (driveID > 0 && serverName != null) {
					// environment cleaning	
					int ret;
					ret = unassignDrive(guisb, driveID, serverName);
					if (ret != 0) {
						return ret;
					}

					ret = deleteDrive(guisb, driveID);
					if (ret != 0) {
						return ret;
					}

					// removeDriveOnSIR's result is not checked, so a failure there still ends with
					// refresh and msgCode 0 returned.
					if (driveInfo) {
						removeDriveOnSIR(guisb, serverName);
					} else {
						System.out.println("failed to get drive information, did not remove drive");
					}

					refresh();
				}
			}
		} catch (Exception e) {
			res.msgCode = IPStorError.getErrorCode(e);
		}
		return res.msgCode;
	}

	/**
	 * Sends an RdeRemoveDrive request through the SAN host's RPC server, built from m_lun, m_wwpn,
	 * m_serialNo and the server name, with 1 and "" as the other values. Returns the response
	 * retCode, or an IPStorError code if the call throws.
	 */
	private int removeDriveOnSIR(GuiSANBridge guisb, String serverName) {
		RdeRemoveDriveRes res = null;
		SANHost sanHost = guisb.getHost();
		try {
			RdeRemoveDriveArgs args = new RdeRemoveDriveArgs(sanHost.getHandle(), 1,
					m_lun, m_wwpn, "", m_serialNo, serverName);
			res = sanHost.getRPCServer().RPCRdeRemoveDrive_1(args);
		} catch (Exception ex) {
			ex.printStackTrace();
			return IPStorError.getErrorCode(ex);
		}

		return res.retCode;
	}

	/**
	 * Looks up the client named serverName and its fibre channel device for driveID, then finds
	 * policyName in the VTS policy list. Returns true only when the policy is found and its server
	 * name equals serverName.
	 */
	private boolean getDriveInfo(GuiSANBridge guisb, String policyName,
			String serverName, int driveID) {
		XSANClient xsc = guisb.xsb.getClient(serverName);
		if (xsc == null) {
			return false;
		}

		XFibreChannelDevice xfcd = xsc.getFibreChannelDevice(xsc.getID(), driveID);
		if (xfcd == null) {
			return false;
		}
		// Set as soon as the device is found, so m_lun can change even when the method later
		// returns false.
		m_lun = xfcd.getLun();

		VTSGetPolicyListRes res = RPC.call.getVTSPolicyList(guisb);
		if (res != null && res.msgCode == 0) {
			VTSPolicy[] policies = res.policies;
			// Only the first policy with a matching name is checked: m_serialNo is taken from it,
			// and if its server differs the loop stops and false is returned.
			for (VTSPolicy policy : policies) {
				if (policy.name.equals(policyName)) {
					m_serialNo = policy.driveSN;
					if (serverName.equals(policy.server.name)) {
						m_wwpn = Util.toHexString(policy.server.protocol.fc.target);
						m_ip = policy.server.ip;
						return true;
					} else {
						break;
					}
				}
			}
		} else {
			return false;
		}
		return false;
	}

	/**
	 * Removes the drive's assignment from the named client through its GUI node. Returns 0 on
	 * success, 1 if no client, 2 if no device, 3 if the device has no GUI node, and 4 if the
	 * delete reports failure.
	 */
	private int unassignDrive(GuiSANBridge guisb, int driveID, String clientName) {
		XSANClient xsc = guisb.xsb.getClient(clientName);
		if (xsc == null) {
			System.out.println("cannot find client: " + clientName);
			return 1;
		}

		XFibreChannelDevice xfcd = xsc.getFibreChannelDevice(xsc.getID(), driveID);
		if (xfcd == null) {
			System.out.println("cannot find fibre channel device: " + driveID);
			return 2;
		}

		GuiFibreChannelDevice guifcd = (GuiFibreChannelDevice) xfcd
				.getUserObject();
		if (guifcd == null) {
			System.out.println("fibre channel device GUI node is null: " + driveID);
			return 3;
		}

		return (guifcd.delete(guisb, false) ? 0 : 4);
	}

	/**
	 * Deletes the virtual tape drive from the server through the bridge's RPC helper. Returns 1 if
	 * the virtual device is missing, 2 if it has no GUI node, otherwise the helper's result.
	 */
	private int deleteDrive(GuiSANBridge guisb, int driveID) {
		XVirtualDev xvd = guisb.xsb.getVirtualDev(driveID);
		if (xvd == null) {
			System.out.println("cannot find dirve: " + driveID);
			return 1;
		}

		GuiVirtualTapeDrive guivtd = (GuiVirtualTapeDrive) xvd.getUserObject();
		if (guivtd == null) {
			System.out.println("dirve GUI node is null: " + driveID);
			return 2;
		}
		return RPC.call.deleteVDriveFromServer(guisb, guivtd, xvd, 0, false);
	}

	private void informGetTapesFailed() {
		JOptionPane.showMessageDialog(this,
				getString("rde", "retrieveTapesFailed"),
				getString("rde", "error"), JOptionPane.ERROR_MESSAGE);
	}

	private void informGetPolicyInfoFailed() {
		JOptionPane.showMessageDialog(this,
				getString("rde", "getPolicyInfoFailed"),
				getString("rde", "error"), JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * Sends the chosen new-tapes policy for this library by its label. A non-zero server result or
	 * an IOException is turned into an RPCException, which close catches and reports.
	 */
	private void setNewTapesInclusion() throws RPCException {
		String policy = (String) newTapesInclusionComboBox.getSelectedItem();
		// Maps the placeholder item back to "", the value sent when no policy should include new
		// tapes.
		if (policy.equals(NO_POLICIES)) {
			policy = "";
		}
		try {
			GuiSANBridge guisb = (GuiSANBridge) Global.currentGuiSANBridge;
			SANConsoleRPC rpc = (SANConsoleRPC) guisb.getRPCServer();
			RDESetPolicyNewTapeInclusionArgs args = new RDESetPolicyNewTapeInclusionArgs(
					guisb.getHandle(), tapeLibrary.getLabel(), policy);
			XDRint res = new XDRint();

			rpc.call(1216, args, res);
			if (res.value != 0) {
				throw new RPCException("setting new tapes inclusion failed");
			}
		} catch (IOException ie) {
			throw new RPCException("setNewTapesInclusion() failed");
		}
	}

	/**
	 * Get/Set ==================================================================
	 */
	public GuiVirtualTapeLibrary getTapeLibrary() {
		return tapeLibrary;
	}

	/**
	 * Fetches the policy list XML, parses it, and returns the vvdriveid attribute of the first
	 * policy element whose name attribute equals policyName. Returns -1 on a non-zero msgCode, -2
	 * if the attribute is not an int (e.g. "" or "x"), and -3 if no element matches or any
	 * exception occurs.
	 */
	public int getDriveID(String policyName) {
		try {
			GuiSANBridge guisb = (GuiSANBridge) Global.currentGuiSANBridge;
			SANConsoleRPC rpc = (SANConsoleRPC) guisb.getRPCServer();
			RDEGetPolicyListArgs args = new RDEGetPolicyListArgs(guisb.getHandle());
			RDEGetPolicyListRes res = new RDEGetPolicyListRes();

			rpc.call(1200, args, res);
			if (res.msgCode != 0) {
				return -1;
			}

			InputSource in = new InputSource(new StringReader(res.xmlData));

			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// do not resolve external entities or DTDs from server data
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			factory.setExpandEntityReferences(false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document doc = builder.parse(in);
			Element rootElement = doc.getDocumentElement();
			// getElementsByTagName searches all descendants, not just direct children of the root.
			NodeList policyElements = rootElement.getElementsByTagName("policy");

			for (int i = 0; i < policyElements.getLength(); i++) {
				Element policyElement = (Element) policyElements.item(i);
				String name = policyElement.getAttribute("name");
				if (name.equals(policyName)) {
					String vvdriveid = policyElement.getAttribute("vvdriveid");
					try {
						return Integer.parseInt(vvdriveid);
					} catch (Exception ex) {
						return -2;
					}
				}
			}

			return -3;
		} catch (Exception ex) {
			ex.printStackTrace();
			return -3;
		}
	}

	/**
	 * Returns true and shows a warning while a reload is in progress; every action handler except
	 * close checks this first.
	 */
	private boolean checkRefreshing() {
		if (isRefreshing()) {
			JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
					getString("rde", "UpdateState"),
					getString("rde", "RDEPolicyListDialogTitle"),
					JOptionPane.WARNING_MESSAGE);
			return true;
		}
		return false;
	}

	/**
	 * @return the refreshing
	 */
	private synchronized boolean isRefreshing() {
		return refreshing;
	}

	/**
	 * @param b
	 *          the refreshing to set
	 */
	private synchronized void setRefreshing(boolean b) {
		this.refreshing = b;
	}

	/**
	 * Renderer showing the cell text as tooltip
	 */
	public class PolicyRenderer extends DefaultTableCellRenderer {
		public Component getTableCellRendererComponent(JTable table,
				Object color, boolean isSelected, boolean hasFocus, int row, int column) {
			// A null cell returns the renderer as it is, without passing the value to the
			// superclass or changing the tooltip.
			if (color == null) {
				return this;
			}

			super.getTableCellRendererComponent(table, color, isSelected, hasFocus,
					row, column);
			// The tooltip is the model's value at the same row and column, so long descriptions
			// can be read in full while the tooltip stays up.
			setToolTipText((String) policyTableModel.getValueAt(row, column));
			return this;
		}
	}

	/**
	 * Auto refresh the policy list
	 */
	private Thread	m_thread	= null;

	/**
	 * Starts the periodic reload only if none is running, naming the thread after the owning
	 * server's label or "No Server", e.g. "No Server:RDEPolicyListDialog".
	 */
	private void startRefreshingThread() {
		if (m_thread != null) {
			return;
		}

		m_thread = new Thread(new Runnable() {
			public void run() {
				try {
					for (;;) {
						// Waits three seconds before each reload; an interrupt during the sleep
						// throws at once and ends the loop.
						Thread.sleep(3 * 1000);
						if ((isRefreshing() == false)) {
							refresh();
						}

						// interrupted() is static and clears the flag; an interrupt that arrives
						// outside the sleep is caught here after the next reload.
						if (Thread.currentThread().interrupted() == true)
							throw new InterruptedException();
					}
				} catch (InterruptedException ex) {
					// Clearing the field lets a later startRefreshingThread call create a new
					// thread.
					m_thread = null;
				}
			}
		});
		GuiSANBridge guisb = GuiUtil.getGuiSANBridge(tapeLibrary);
		m_thread.setName((guisb == null ? "No Server" : guisb.getLabel()) + ":"
				+ this.getClass().getSimpleName());
		m_thread.start();
	}

	/**
	 * Only requests the stop; the loop ends at its next sleep or interrupt check.
	 */
	private void stopRefreshingThread() {
		if (m_thread != null) {
			m_thread.interrupt();
		}
	}
}
