/*
 * Runs a modal confirmation dialog that deletes one virtual tape and, when the tape replicates to
 * a remote data set, first removes that replication setup. The constructor reads the tape,
 * resolves the replica's target server, builds the form, and fills it through loadDeleteInfo. OK
 * is enabled only once the user types YES. OK runs deleteTapeRPC: it opens a transaction on the
 * primary server and, when needed, on the target, removes replication, issues a batch delete RPC
 * for the tape's VID, then ends the transactions. The outcome is left in m_bOk and
 * Global.lastOperation for callers, and callDelete repeats the delete path without transactions or
 * prompts.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.chart.ColorTable;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.SimpleTaskProcessDialog;
import com.rennonix.ipsan.console.wizard.BreakReplicationDialog;
import com.rennonix.ipsan.console.wizard.common.IPStorServerList;
import com.rennonix.ipsan.console.wizard.common.SANResourceUtil;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.rpc.BatchDelVirtualDevArgs;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.BVirtualTape;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;
import java.util.concurrent.Callable;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

public class DeleteSingleTapeDialog extends FSJDialog {
	/**
	 * DEFAULT_WIDTH and DEFAULT_HEIGHT are the minimum size adjustSize enforces when the
	 * replication section is shown; the NORMAL pair is the fixed size loadDeleteInfo uses
	 * otherwise.
	 */
	public static final int DEFAULT_WIDTH = 540;
	public static final int DEFAULT_HEIGHT = 320;
	public static final int DEFAULT_NORMAL_WIDTH = 440;
	public static final int DEFAULT_NORMAL_HEIGHT = 230;
	public static final int DEFAULT_MARGIN = 25;
	BevelBorder bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED);
	BevelBorder bevelBorderRaised = new BevelBorder(BevelBorder.RAISED);
	EtchedBorder etchedBorderLowered = new EtchedBorder(EtchedBorder.LOWERED);
	JPanel panelInfo = new JPanel();
	JTextArea txtAreaResourceInfo = new JTextArea();
	JLabel lblReplication = new JLabel();
	JTextArea txtAreaSetupInfo = new JTextArea();
	JCheckBox chkboxPromoteRepl = new JCheckBox();
	JTextArea txtAreaRemoveReplWarning = new JTextArea();
	JTextArea txtAreaRemoveDesc = new JTextArea();
	JTextArea txtAreaOptions = new JTextArea();
	JLabel lblWarning = new JLabel();
	JTextArea txtAreaRemoveWarning = new JTextArea();
	JLabel confirmL = null;
	JTextField confirmTF = null;
	JPanel panelActions = new JPanel();
	JButton btnOk = new JButton();
	JButton btnCancel = new JButton();
	String m_strDefaultIconName = "RemoveReplication.gif";
	private Frame m_parentFrame = null;
	Font m_fontWarning = ConsoleFontTable.Dialog_Bold_12;
	Font m_infoFont = ConsoleFontTable.Dialog_Bold_12;
	Font m_instructionFont = ConsoleFontTable.Dialog_Plain_12;
	Font m_noteFont = ConsoleFontTable.Dialog_Plain_11;
	Font m_strongWarningFont = ConsoleFontTable.Dialog_Bold_14;
	Color m_colorWarning = ColorTable.getErrorColor();
	Color m_colorStrongWarning = ColorTable.getErrorColor();
	Color m_infoColor = ConsoleFontTable.getFontColor();
	Color m_instructionColor = ConsoleFontTable.getFontColor();
	Color m_noteColor = ConsoleFontTable.getFontColor();
	ImageIcon iconServers = Gallery.getImageIcon("tree_servers.gif");
	String m_strErrorMessage = "";
	BVirtualTape m_bvt = null;
	XSANBridge m_SANBridge = null;
	/**
	 * Server holding the replica, resolved by getTargetInfo; stays null when the tape has no
	 * replication or the server is not found among logged-in servers.
	 */
	XSANBridge m_SANBridgeTarget = null;
	BVirtualTape m_replicaDev = null;
	/**
	 * Created by loadDeleteInfo only for a replicated, licensed tape; a null value means the
	 * replication rows are hidden and removeReplicationSetup is a no-op that reports success.
	 */
	BreakReplicationDialog dlgRemoveRepl = null;
	String m_strTitle = null;
	boolean m_bOk = false;
	/**
	 * True when the replica's server alias equals the primary's local alias; the primary
	 * transaction then covers the target and no second transaction is opened or ended.
	 */
	boolean isLocalServer = false;
	/**
	 * Set when the user agrees to go on after the target transaction failed; it is passed to
	 * RemoveReplicationSetup and stops deleteTapeRPC from ending a target transaction that never
	 * began.
	 */
	boolean m_bypassTarget = false;
	/**
	 * Newline-separated messages about target-side failures, shown as a warning after a successful
	 * delete.
	 */
	String m_errMsgOnTarget = "";
	boolean m_connected = false;
	/**
	 * License results for the primary (m_canUpdateRepl) and target (m_canUpdateTarget); when
	 * either is false the matching replication or target work is skipped.
	 */
	boolean m_canUpdateRepl = true;
	boolean m_canUpdateTarget = true;
	GuiBVTape guibvt;
	/**
	 * Return codes of BreakReplicationDialog.RemoveReplicationSetup that removeReplicationSetup
	 * tells apart.
	 */
	static final int REMOVE_PRIMARY_ERROR = 1;
	static final int REMOVE_TARGET_ERROR = 2;

	/**
	 * The form text and loadDeleteInfo dereference m_bvt without a null check, so guibvt.bvt()
	 * must return a tape.
	 */
	public DeleteSingleTapeDialog(Frame parentFrame, String strTitle, GuiBVTape guibvt, boolean connected) {
		super(parentFrame);

		m_parentFrame = parentFrame;
		m_connected = connected;

		m_bvt = guibvt.bvt();
		this.guibvt = guibvt;

		if (m_bvt != null) {
			m_SANBridge = m_bvt.getSANBridge();
			// The primary license check must come before getTargetInfo, which returns early and
			// clears m_canUpdateTarget when m_canUpdateRepl is false.
			if (m_SANBridge != null)
				m_canUpdateRepl = GuiUtil.isReplVisibleByLicense((GuiSANBridge) m_SANBridge.getUserObject());
			if (m_bvt.isReplicationEnabled() && m_bvt.getRemoteDataSet() != null)
				this.getTargetInfo();
		}

		setModal(true);
		setResizable(true);
		this.setTitle(XmlNodeStr.deleteTapeTitle_text);
		// Closing the window is routed through DeleteResourceAdapter to endDialog, leaving the
		// result as cancelled.
		setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		getContentPane().setLayout(new BorderLayout());
		setVisible(false);

		panelInfo.setBorder(etchedBorderLowered);
		panelInfo.setLayout(new GridBagLayout());
		// Each component takes the next GridBag row; a gridwidth of 0 is
		// GridBagConstraints.REMAINDER, so each spans the full row.
		int row = 0;
		// Placeholder text; loadDeleteInfo replaces it in both of its branches.
		WizardUtil.setTextAreaProperties(txtAreaResourceInfo,
				Util.formatMessage(
						XmlNodeStr.ResourceInfo_text,
						BVTapeUtil.getVirtualTapeTypeString(m_bvt) + '\t'
								+ m_bvt.getName(), "\t"), m_infoFont,
				m_infoColor);
		panelInfo.add(txtAreaResourceInfo, new GridBagConstraints(0, row++, 0,
				1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(10, DEFAULT_MARGIN, 4, DEFAULT_MARGIN), 0, 0));

		lblReplication.setText(XmlNodeStr.ResSetupForReplication_text);
		panelInfo.add(lblReplication, new GridBagConstraints(0, row++, 0, 1,
				1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(2, 35, 0, DEFAULT_MARGIN), 0, 0));
		lblReplication.setForeground(m_colorWarning);
		lblReplication.setFont(m_infoFont);
		lblReplication.setOpaque(false);

		WizardUtil.setTextAreaProperties(txtAreaSetupInfo, "", m_infoFont,
				m_infoColor);
		panelInfo.add(txtAreaSetupInfo, new GridBagConstraints(0, row++, 0, 1,
				1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(6, 50, 0, DEFAULT_MARGIN), 0, 0));

		chkboxPromoteRepl.setText(XmlNodeStr.chkboxPromoteRepl_text);
		panelInfo.add(chkboxPromoteRepl, new GridBagConstraints(
				0, row++, 0, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(2, 50, 0, DEFAULT_MARGIN),
				0, 0));
		// Only a default; loadDeleteInfo resets the selection from the replica state when
		// replication is shown.
		chkboxPromoteRepl.setSelected(true);

		WizardUtil.setTextAreaProperties(txtAreaRemoveDesc, "",
				m_instructionFont, m_instructionColor);
		panelInfo.add(txtAreaRemoveDesc, new GridBagConstraints(0, row++, 0, 1,
				1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(2, 50, 0, DEFAULT_MARGIN), 0, 0));

		WizardUtil.setTextAreaProperties(txtAreaRemoveReplWarning, "",
				m_infoFont, m_infoColor);
		panelInfo.add(txtAreaRemoveReplWarning, new GridBagConstraints(0, row++,
				0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(2, 50, 0, DEFAULT_MARGIN), 0, 0));

		WizardUtil.setTextAreaProperties(txtAreaOptions, "", m_infoFont,
				m_colorWarning);
		panelInfo.add(txtAreaOptions, new GridBagConstraints(0, row++, 0, 1,
				0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(2, 35, 0, DEFAULT_MARGIN), 0, 0));

		lblWarning.setText(XmlNodeStr.Warning_text);
		lblWarning.setForeground(m_colorStrongWarning);
		lblWarning.setFont(m_fontWarning);
		panelInfo.add(lblWarning, new GridBagConstraints(0, row++, 0, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(2, 25, 0, DEFAULT_MARGIN), 0, 0));

		txtAreaRemoveWarning.setColumns(40);
		WizardUtil.setTextAreaProperties(txtAreaRemoveWarning, "", m_infoFont,
				m_infoColor);
		panelInfo.add(txtAreaRemoveWarning, new GridBagConstraints(0, row++, 0,
				1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(2, DEFAULT_MARGIN, 2, DEFAULT_MARGIN), 0, 0));

		// add confirm YES box
		KeyStroke enter = KeyStroke.getKeyStroke(
				KeyEvent.VK_ENTER, 0);
		confirmL = new JLabel(
				XmlNodeStr.ConfirmDialog_Confirmation_text);
		confirmL.setFont(m_infoFont);
		confirmTF = new JTextField(3);
		confirmTF.setFont(ConsoleFontTable.Dialog_Plain_12);
		// Drops the field's own Enter binding, which leaves Enter to the OK button made the root
		// pane's default button below.
		confirmTF.getKeymap().removeKeyStrokeBinding(enter);
		confirmTF.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent e) {
				confirmTF.selectAll();
			}
		});
		Document m_confirmDoc = confirmTF.getDocument();
		// Each edit re-evaluates OK, so "yes" or "Yes" enables it, while "YES " with a trailing
		// space or any partial text disables it.
		m_confirmDoc.addDocumentListener(new DocumentListener() {

			public void checkIfYES(DocumentEvent e) {
				btnOk.setEnabled(confirmTF.getText().equalsIgnoreCase(
						"YES"));
			}

			public void changedUpdate(DocumentEvent e) {
				checkIfYES(e);
			}

			public void removeUpdate(DocumentEvent e) {
				checkIfYES(e);
			}

			public void insertUpdate(DocumentEvent e) {
				checkIfYES(e);
			}
		});

		// Label and field share one row: the label sits in column 0 and the field in column 1, and
		// row advances only after the field.
		panelInfo.add(confirmL, new GridBagConstraints(0, row, 1,
				1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(4,
						DEFAULT_MARGIN, 10, 0), 0, 0));
		// An ipadx of 24 widens the three-column field so the typed word stays visible.
		panelInfo.add(confirmTF, new GridBagConstraints(1, row++,
				1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(4, 2, 10,
						DEFAULT_MARGIN), 24, 0));

		
		getContentPane().add("Center", panelInfo);

		panelActions.setLayout(new GridBagLayout());
		getContentPane().add("South", panelActions);

	

		btnOk.setBorder(bevelBorderRaised);
		btnOk.setText(CommonStr.btnOk_text);
		btnOk.setMnemonic((int) CommonStr.btnOk_text.charAt(0));
		panelActions.add(btnOk, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(
						10, 10, 10, 0), 20, 4));
		btnCancel.setBorder(bevelBorderRaised);
		btnCancel.setText(CommonStr.btnCancel_text);
		btnCancel.setMnemonic((int) CommonStr.btnCancel_text.charAt(0));
		panelActions.add(btnCancel, new GridBagConstraints(3, 0, 1, 1, 0.0,
				0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
				new Insets(10, 9, 10, 10), 20, 4));

		DeleteResourceAdapter aDeleteResource = new DeleteResourceAdapter();
		addWindowListener(aDeleteResource);

		DeleteResourceAction lDeleteResourceAction = new DeleteResourceAction();

		btnCancel.addActionListener(lDeleteResourceAction);
		btnOk.addActionListener(lDeleteResourceAction);

		// The checkbox shares the button listener so toggling it recomputes the replication
		// messages.
		chkboxPromoteRepl.addActionListener(lDeleteResourceAction);

		// loadDeleteInfo may enable OK via updateReplMsg, so OK is disabled explicitly afterwards
		// until YES is typed.
		loadDeleteInfo();
		btnOk.setEnabled(false);
		confirmTF.requestFocus();
		
		getRootPane().setDefaultButton(btnOk);

		// Stays OP_CANCELED unless deleteTapeRPC or callDelete reaches the delete step.
		Global.lastOperation = Global.OP_CANCELED;

		pack();
		pack();

	}

	
	/**
	 * Centers over the parent before showing; the dialog is modal, so super.show returns only
	 * after endDialog hides it.
	 */
	@Override
	public void show() { // Center over the parent frame

		Util.centerWindow(m_parentFrame, this);
		super.show();
	}

	void endDialog() {
		setVisible(false);
		dispose();
	}

	class DeleteResourceAdapter extends java.awt.event.WindowAdapter {

		@Override
		public void windowClosing(WindowEvent event) {
			Object object = event.getSource();
			if (object == DeleteSingleTapeDialog.this)
				DeleteResourceDialog_windowClosing(event);
		}
	}

	/**
	 * Equivalent to Cancel: isDeleted stays false and Global.lastOperation keeps its constructor
	 * value.
	 */
	void DeleteResourceDialog_windowClosing(WindowEvent event) {
		try {
			endDialog();
		} catch (Exception e) {
		}
	}

	/**
	 * Passes mode 3 when promotion is checked, else 2, and BreakReplicationDialog answers whether
	 * removal is allowed. When it is not, the field is cleared and disabled and the label grayed,
	 * so OK cannot be enabled; when allowed, OK follows the field's current text.
	 */
	void updateReplMsg() {
		if (dlgRemoveRepl != null) {
			boolean removeEnabled = dlgRemoveRepl
					.BATCH_FOR64KREPLICATION_setActionInfo(
							(chkboxPromoteRepl.isSelected()) ? 3 : 2);
			String strWarning = dlgRemoveRepl.getWarningMessage();
			String strDesc = dlgRemoveRepl.getRemoveDesc();
			if (strWarning.length() > 0) {
				txtAreaRemoveReplWarning.setVisible(true);
				txtAreaRemoveReplWarning.setText(strWarning);
			} else
				txtAreaRemoveReplWarning.setVisible(false);
			if (strDesc.length() > 0) {
				txtAreaRemoveDesc.setVisible(true);
				txtAreaRemoveDesc.setText(strDesc);
			} else
				txtAreaRemoveDesc.setVisible(false);
			confirmTF.setEnabled(removeEnabled);

			if (!removeEnabled)
				confirmTF.setText("");
			btnOk.setEnabled(confirmTF.getText().equalsIgnoreCase("YES"));
			confirmL
					.setFont(removeEnabled ? m_infoFont
							: m_instructionFont);
			confirmL.setForeground(removeEnabled ? ConsoleFontTable
					.getFontColor() : Color.gray);
		}
	}

	/**
	 * OK runs synchronously on the event thread with a wait cursor, and Cancel is disabled for
	 * that time.
	 */
	class DeleteResourceAction implements ActionListener {

		public void actionPerformed(ActionEvent event) {
			Object object = event.getSource();
			if (object == btnCancel)
				btnCancel_actionPerformed(event);
			else if (object == btnOk) {
				setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				btnCancel.setEnabled(false);
				btnOk_actionPerformed(event);
				btnCancel.setEnabled(true);
				setCursor(null);
			} else if (object == chkboxPromoteRepl
					&& dlgRemoveRepl != null) {
				// The message areas may have changed visibility, so the dialog is repacked to fit
				// them.
				updateReplMsg();
				pack();
				pack();
			}
		}
	}

	void btnCancel_actionPerformed(ActionEvent event) {
		endDialog();
	}

	/**
	 * Returns null in every case; results are passed through m_bOk, m_errMsgOnTarget,
	 * m_bypassTarget and Global.lastOperation.
	 */
	private Void deleteTapeRPC() {
		GuiSANBridge guisbTarget = null;

		GuiSANBridge guisb = (GuiSANBridge) m_SANBridge.getUserObject();
		// If the primary transaction cannot begin, the dialog closes with Global.lastOperation
		// still OP_CANCELED.
		if (guisb.beginTransaction(0, true, this,
				getTitle(), true) != 0) {
			endDialog();
			return null;
		}
		
		

		// A target transaction is needed only for a replicated tape whose target server was found
		// and is licensed.
		if (m_bvt.isReplicationEnabled() && m_bvt.getRemoteDataSet() != null
				&& m_SANBridgeTarget != null && m_canUpdateTarget) {
			guisbTarget = (GuiSANBridge) m_SANBridgeTarget
					.getUserObject();
			if (!isLocalServer && m_canUpdateTarget) {
				int ret = guisbTarget.beginTransaction(
						0, false, this,
						this.getTitle(), true);
				// On target failure the user decides whether to delete anyway; No ends the primary
				// transaction and closes, and Yes continues with m_bypassTarget set.
				if (ret != 0) {
					String msg = "";
					if (m_bvt.isReplicationEnabled()
							&& m_bvt.getRemoteDataSet() != null)
						msg += ((msg.length() > 0) ? "\n" : "")
								+ XmlNodeStr.BypassReplicaForDeletion_text;

					// The label for the tape's type is passed to getRPCError to word the error
					// text.
					String strType = (m_bvt != null) ? XmlUtil
							.getVirtualDeviceLabelByType(
									0,
									m_bvt.getTapeProperties()
													.getType()) 
							: null;

					int reply = JOptionPane.showConfirmDialog(this,
							Util.formatMessage(
									XmlNodeStr.ContinueWithoutTarget_text,
									IPStorError.getRPCError(ret, strType)
											+ '\t' + msg, "\t"),
							this.getTitle(), JOptionPane.YES_NO_OPTION,
							JOptionPane.QUESTION_MESSAGE);

					if (reply != JOptionPane.YES_OPTION) {
						guisb.endTransaction();
						endDialog();
						return null;
					}
					m_bypassTarget = true;
				}
			}
		}

		// Set to failure before the attempt so every path that does not reach the success branch
		// reports OP_FAILED.
		m_bOk = false;
		Global.lastOperation = Global.OP_FAILED;
		if (m_replicaDev != null)
			;
		// removeReplicationSetup runs only for replicated tapes, and the tape is deleted only if
		// it returns true.
		if (!m_bvt.isReplicationEnabled() || m_bvt.getRemoteDataSet() == null
				|| removeReplicationSetup()) {
			if (DeleteResource(guisb)) {
				m_bOk = true;
				Global.lastOperation = Global.OP_SUCCEEDED;
			}
		}
		// The primary transaction began successfully to reach this point, so it is always ended
		// here.
		guisb.endTransaction();

		// These conditions mirror the begin call above, so only a target transaction that actually
		// began is ended.
		if (!isLocalServer && guisbTarget != null && !m_bypassTarget && m_canUpdateTarget) {
			guisbTarget.endTransaction();
		}
		return null;
	}
	
	void btnOk_actionPerformed(ActionEvent event) {

		// The work is handed to SimpleTaskProcessDialog as a Callable, and the check below reads
		// the fields deleteTapeRPC sets.
		new SimpleTaskProcessDialog<Void>(Global.frame, null, XmlNodeStr.DeleteResource_Progress_text, new Callable<Void>(){
			
			public Void call(){
				return deleteTapeRPC();
			}
		});

		// Target-side errors are reported as a warning, and only when the tape itself was deleted.
		if (m_bOk && (m_errMsgOnTarget != null) && (m_errMsgOnTarget.length() > 0))
			JOptionPane.showMessageDialog(this, Util.formatMessage(
					XmlNodeStr.OperationOnTargetFailed_text, m_errMsgOnTarget, "\t"), this.getTitle(), JOptionPane.WARNING_MESSAGE);
		
		endDialog();
	}
	

	/**
	 * The same replication removal and delete as deleteTapeRPC, without transactions, the target
	 * prompt or a progress dialog. It returns 0 on success and -1 otherwise, refreshing the tape's
	 * view only on success.
	 */
	public Integer callDelete() {
		int ret = -1;

		GuiSANBridge guisb = (GuiSANBridge) m_SANBridge.getUserObject();

		if (m_replicaDev != null)
			;

		if (!m_bvt.isReplicationEnabled() || m_bvt.getRemoteDataSet() == null
				|| removeReplicationSetup()) {
			if (DeleteResource(guisb)) {
				m_bOk = true;
				ret = 0;
				Global.lastOperation = Global.OP_SUCCEEDED;
			}
		}
		if (ret == 0)
			guibvt.refreshViewPanel();

		return new Integer(ret);
	}

	public boolean isDeleted() {
		return m_bOk;
	}

	public String getErrorMessage(int errorCode) {
		return "";
	}

	/**
	 * For a QFS drive, returns the IDs of every drive from findQFSDrives, so three drives yield a
	 * three-element array; any other device yields a one-element array with its own ID.
	 */
	int[] getMemberVids(XVirtualDev xvd) {
		int[] vids = null;
		if (xvd.isQFSDrive()) {
			Vector drList = xvd.findQFSDrives();
			vids = new int[drList.size()];
			for (int i = 0; i < drList.size(); i++) {
				vids[i] = ((XVirtualDev) drList.elementAt(i))
						.getID();
			}

		} else {
			vids = new int[1];
			vids[0] = xvd.getID();
		}
		return vids;
	}

	/**
	 * Only a primary failure stops the delete: a target error (2) appends RemoveReplicaFailed_text
	 * and still returns true, and any other code also returns true.
	 */
	boolean removeReplicationSetup() {

		if (dlgRemoveRepl != null) {
			int ret = dlgRemoveRepl.RemoveReplicationSetup(
					this, (chkboxPromoteRepl.isSelected()) ? 3 : 2, false, false,
					m_bypassTarget);
			if (ret == REMOVE_TARGET_ERROR)
				m_errMsgOnTarget += ((m_errMsgOnTarget.length() > 0) ? "\n"
						: "")
						+ XmlNodeStr.RemoveReplicaFailed_text;

			return (ret != REMOVE_PRIMARY_ERROR);
		}
		return true;
	}

	/**
	 * True only for return code 0. A negative code gets an error dialog here, while the positive
	 * code from a failed RPC call was already reported by deleteVirtualTapeRPC.
	 */
	boolean DeleteResource(GuiSANBridge guisb) {
		int ret = 0;
		
		ret = deleteVirtualTapeRPC();
		
		if (ret < 0) {
			new ErrorMessageDialog(Global.frame, XmlNodeStr.GuiVirtualDev_title, ret);
		}
		
		return (ret == 0);
	}

	/**
	 * Looks up the replica's server by name and alias among logged-in servers, marks it local when
	 * the alias matches the primary's, and returns whether a target was found.
	 */
	private boolean getTargetInfo() {

		if (!m_canUpdateRepl) {
			m_canUpdateTarget = false;
			return false;
		}
		if (m_bvt.isReplicationEnabled()
				&& m_bvt.getRemoteDataSet() != null
				&& m_SANBridgeTarget == null) {
			// Find Target server
			String serverName = null;
			String serverAlias = null;

			if (m_bvt.getRemoteDataSet() != null) {
				serverName = m_bvt.getRemoteDataSet()
						.getServerName();
				serverAlias =  m_bvt.getRemoteDataSet()
						.getServerAlias();
			}
			if ( serverAlias.equals(
					SANResourceUtil.getLocalServerAlias(m_SANBridge))) {
				isLocalServer = true;
			}
			m_SANBridgeTarget = (XSANBridge) IPStorServerList
					.getLoggedInServer(m_SANBridge, serverName, serverAlias);
			if (m_SANBridgeTarget != null
					&& m_bvt.getRemoteDataSet() != null) {
				
			}
		}
		// The target's license decides whether target-side work is attempted, replacing the
		// default of true.
		if (m_SANBridgeTarget != null)
			m_canUpdateTarget = GuiUtil.isReplVisibleByLicense((GuiSANBridge) m_SANBridgeTarget
							.getUserObject());
		return (m_SANBridgeTarget != null);
	}

	/**
	 * Shows the replication rows only for a replicated, licensed tape, otherwise hides all five.
	 * It picks the warning text by replication and client connection, then sizes the dialog:
	 * adjustSize for the replication layout, else 440x230.
	 */
	void loadDeleteInfo() {

		if (m_bvt.isReplicationEnabled()
				&& m_bvt.getRemoteDataSet() != null && m_canUpdateRepl) {
			dlgRemoveRepl = new BreakReplicationDialog(m_bvt);
			txtAreaSetupInfo.setText(dlgRemoveRepl.getSetupInfo());

			// Promotion can be toggled only if the replica disk is available and the target
			// updatable, and is preselected only if the replica disk is valid and the target
			// updatable.
			chkboxPromoteRepl.setEnabled(dlgRemoveRepl.isReplicaDiskAvailable()
					&& dlgRemoveRepl.canUpdateTarget());
			chkboxPromoteRepl.setSelected(dlgRemoveRepl.isReplicaDiskValid()
					&& dlgRemoveRepl.canUpdateTarget());
			updateReplMsg();
		} else {
			lblReplication.setVisible(false);
			txtAreaSetupInfo.setVisible(false);
			chkboxPromoteRepl.setVisible(false);
			txtAreaRemoveReplWarning.setVisible(false);
			txtAreaRemoveDesc.setVisible(false);
		}
		String message = "";

		// With an empty message the options area stays hidden and does not count toward the
		// replication layout.
		if (message.length() == 0)
			txtAreaOptions.setVisible(false);
		else
			txtAreaOptions.setText(message);

		String strWarning = "";

		if (m_bvt.isReplicationEnabled() && (m_bvt.getRemoteDataSet() != null) && m_canUpdateRepl
				|| (message.length() > 0)) {
			strWarning = XmlNodeStr.DeleteWarning_text;
			txtAreaResourceInfo.setText(Util.formatMessage(XmlNodeStr.TapeNameDelete_text, 
					 m_bvt.getName(), "\t"));
			txtAreaResourceInfo.setFont(m_infoFont);
			
		} else {
			txtAreaResourceInfo.setText(Util.formatMessage(XmlNodeStr.TapeNameDelete_text, 
					 m_bvt.getName(), "\t"));
			txtAreaResourceInfo.setFont(m_infoFont);
		}
		if (m_connected)
			txtAreaRemoveWarning.setText(strWarning + XmlNodeStr.VTapeConnectedToClient_Confirmation);
		else
			txtAreaRemoveWarning.setText(strWarning + XmlNodeStr.DeleteInfo2_text);
		lblWarning.setVisible(true);
		lblWarning.setForeground(m_colorStrongWarning);

		if (m_bvt.isReplicationEnabled() && (m_bvt.getRemoteDataSet() != null) && m_canUpdateRepl || (message.length() > 0))
			adjustSize();
		else
			setSize(DEFAULT_NORMAL_WIDTH, DEFAULT_NORMAL_HEIGHT);
	}

	private String getDeviceTypeStr() {
		return XmlNodeStr.GuiVirtualDev_DeleteDevice_VirtualDevice;
	}

	/**
	 * Packs, then raises width and height to at least the defaults, adding 160 to the height when
	 * the replication label is visible. For example, a packed 500x350 dialog with replication
	 * becomes 540x480.
	 */
	void adjustSize() {
		pack();
		int factor = 0;
		if (lblReplication.isVisible())
			factor += 160;

		if ((getWidth() < DEFAULT_WIDTH)
				|| (getHeight() < DEFAULT_HEIGHT + factor)) {
			int w = getWidth();
			if (w < DEFAULT_WIDTH)
				w = DEFAULT_WIDTH;
			int h = getHeight();
			if (h < DEFAULT_HEIGHT + factor)
				h = DEFAULT_HEIGHT + factor;
			setSize(w, h);
		}
	}
	
	
	/**
	 * Deletes the tape through the batch delete RPC with a one-element VID array and an empty byte
	 * argument. A negative RPC result is returned as is for DeleteResource to report.
	 */
	public int deleteVirtualTapeRPC(){
		
		int nRet = 0;

		GuiSANBridge guisb = (GuiSANBridge) m_SANBridge
				.getUserObject();
		
		SANHost sanHost =  guisb.getHost();
		int []id = new int	[1];
		id[0] = m_bvt.getVID();
		
		BatchDelVirtualDevArgs args = new BatchDelVirtualDevArgs(sanHost.getHandle(), id, "".getBytes());
		
		try{
			
			nRet = sanHost.getRPCServer().SANConsoleRPCBatchDelVirtualDev_1(args);

			if (nRet<0){
				return nRet;
		    }
		}catch(Exception ex){

			// Any exception from the RPC is reported as this fixed positive code. It fails the ret
			// == 0 test in DeleteResource, and the error dialog is shown here, since DeleteResource
			// only shows one for negative codes.
			new ErrorMessageDialog(Global.frame, XmlNodeStr.GuiVirtualDev_title, IPStorError.getErrorCode(ex));
			return 150994945;

		}
		
		return nRet;
	}
}
