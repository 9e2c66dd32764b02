/*
 * Shows a modal dialog for the report email and retention settings of either one server or a group
 * of servers, chosen by which constructor is used. Construction builds a title, two tabs and
 * buttons, then loads current values. Email settings come from an RPC run behind a progress
 * dialog, while the retention panel reads from the server or group directly. OK validates both
 * panels and, when the modified flag is set, writes them back inside a transaction per server,
 * showing any non-zero RPC code as an error; Cancel just closes.
 */
package com.rennonix.ipsan.console.xmlnode.jfreereports;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.SimpleTaskProcessDialog;
import com.rennonix.ipsan.console.xmlnode.GuiGroup;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.SANHost;
import com.rennonix.ipsan.rpc.ReportGetEmailConfigArgs;
import com.rennonix.ipsan.rpc.ReportGetEmailConfigRes;
import com.rennonix.ipsan.util.IPStorError;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.concurrent.Callable;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class ReportPropertiesDialog extends FSJDialog {

	static public final int MARGIN = 5;
	static public final int DIV = 5;

	private JButton btnOK;
	private JButton btnCancel;

	private ReportPropertiesRetentionPanel pnlRetention;
	private ReportPropertiesEmailPanel pnlEmail;

	/**
	 * Exactly one of guisb and guig is set, by the constructor used; the other stays null, and
	 * every load and save path picks its branch by testing guisb against null.
	 */
	private GuiSANBridge guisb;
	private GuiGroup guig;

	/**
	 * Saving is gated on this flag: applyAction writes to servers only while it is true.
	 * initValues clears it at the end of both constructors, so it must be set again through
	 * setModified before OK does more than close.
	 */
	private boolean modified;

	public ReportPropertiesDialog(GuiSANBridge guisb) {
		this.guisb = guisb;
		modified = false;
		initDialog();
		initValues();
	}

	public ReportPropertiesDialog(GuiGroup guig) {
		this.guig = guig;
		modified = true;
		initDialog();
		initValues();
	}

	private void initDialog() {

		setTitle(JFReportStr.Properties_Title_text);

		setLayout(new GridBagLayout());

		// Title Panel
		JLabel lblTitle = new JLabel(JFReportStr.Properties_SubTitle_text);
		lblTitle.setIcon(Gallery.getImageIcon("tree_report.gif"));
		// Overriding getInsets gives the title fixed padding of 2 pixels top and bottom and MARGIN
		// at the sides.
		JPanel pnlTitle = new JPanel(new BorderLayout()) {
			public Insets getInsets() {
				return new Insets(2, MARGIN, 2, MARGIN);
			}
		};
		pnlTitle.setOpaque(true);
		pnlTitle.setBackground(Color.white);
		pnlTitle.setBorder(BorderFactory.createEtchedBorder());
		pnlTitle.add(lblTitle, BorderLayout.WEST);
		add(pnlTitle, new GridBagConstraints(0, 0, 1, 1, 1, 0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 0, 0), 0, 0));

		// Tab Panel
		JTabbedPane tbProperties = new JTabbedPane();
		tbProperties.setBorder(BorderFactory.createEtchedBorder());
		add(tbProperties, new GridBagConstraints(0, 1, 1, 1, 1, 1,
				GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(
						0, 0, 0, 0), 0, 0));

		pnlEmail = new ReportPropertiesEmailPanel(this);
		tbProperties.add(JFReportStr.Properties_Tab_Email_text, pnlEmail);

		pnlRetention = new ReportPropertiesRetentionPanel(this);
		tbProperties.add(JFReportStr.Properties_Tab_Retention_text,
				pnlRetention);

		// Button Panel
		btnOK = new JButton(JFReportStr.Properties_OK_text);
		btnCancel = new JButton(JFReportStr.Properties_Cancel_text);

		JPanel pnlButtons = new JPanel(new GridBagLayout());
		// OK has horizontal weight 1 and anchors east, so it and Cancel sit together at the right
		// edge.
		pnlButtons.add(btnOK, new GridBagConstraints(0, 0, 1, 1, 1, 0,
				GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(
						MARGIN, MARGIN, MARGIN, MARGIN), 0, 0));
		pnlButtons.add(btnCancel, new GridBagConstraints(1, 0, 1, 1, 0, 0,
				GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(
						MARGIN, 0, MARGIN, MARGIN), 0, 0));
		add(pnlButtons, new GridBagConstraints(0, 2, 1, 1, 1, 0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 0, 0), 0, 0));

		btnOK.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				okAction();
			}
		});
		btnCancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				cancelAction();
			}
		});

		// Dialog Info
		Util.centerWindow(Global.frame, this);
		setResizable(false);
		setModal(true);

		pack();
	}

	/**
	 * Closes only after a successful apply; on failed validation or a save error the dialog stays
	 * open with its input kept.
	 */
	private void okAction() {
		if (applyAction())
			exitDialog();
	}

	/**
	 * Validation runs first, then the save runs behind a progress dialog, with the server or group
	 * path chosen by guisb. Result 0 means success; any other code is shown through
	 * IPStorError.getRPCError and returns false with modified still set, so pressing OK again
	 * retries the save. With modified false nothing is sent and the call succeeds.
	 */
	private boolean applyAction() {
		if (!isValidInput())
			return false;

		if (modified) {
			int ret = new SimpleTaskProcessDialog<Integer>(
					this, null,
					JFReportStr.Properties_SavingProcess_text,
					new Callable<Integer>() {
						public Integer call() {
							return (guisb != null) ? setProperties() : setGroupProperties();
						}
					}).getResult().intValue();
			
			if (ret != 0) {
				JOptionPane.showMessageDialog(this,
						IPStorError.getRPCError(ret),
						JFReportStr.Properties_Title_text, JOptionPane.ERROR_MESSAGE);
				return false;
			}
		}
		modified = false;
		return true;
	}

	private void cancelAction() {
		exitDialog();
	}

	private void exitDialog() {
		setVisible(false);
		dispose();
	}

	/**
	 * A null email result, which the getters return when the RPC throws, leaves the email panel
	 * unfilled without any error message. Retention values are read from whichever target is set.
	 */
	private void initValues() {
		ReportGetEmailConfigRes emailRes = null;
		emailRes = new SimpleTaskProcessDialog<ReportGetEmailConfigRes>(
				this, 
				null,
				JFReportStr.Properties_RetrievingProcess_text,
				new Callable<ReportGetEmailConfigRes>() {
					public ReportGetEmailConfigRes call() {
						return (guisb != null) ? getEmailProperties() : getGroupEmailProperties();
					}
				}).getResult();
		
		if (emailRes != null) {
			pnlEmail.initValues(emailRes);
		}
		
		if (guisb != null)
			pnlRetention.initValues(guisb);
		else
			pnlRetention.initValues(guig);
		
		// Reset last, so a freshly opened dialog with no later setModified call sends nothing on
		// OK.
		modified = false;
	}

	/**
	 * Asks the single server's RPC endpoint for its email configuration by host handle; any
	 * exception is printed and reported as null.
	 */
	private ReportGetEmailConfigRes getEmailProperties() {

		SANHost host = guisb.getHost();
		ReportGetEmailConfigArgs args = new ReportGetEmailConfigArgs(
				host.getHandle());
		ReportGetEmailConfigRes res = null;
		try {
			res = host.getRPCServer().RPCReportGetEmailConfig_1(args);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return res;
	}

	/**
	 * Both panels write inside one transaction on the server; retention is tried only when the
	 * email write returned 0, and the first non-zero code is returned.
	 */
	private Integer setProperties() {

		guisb.beginTransaction(0, false,
				Global.findTopMostActiveWindow(),
				JFReportStr.Properties_Title_text, true);
		int ret = pnlEmail.setEmailProperties(guisb);
		if (ret == 0)
			ret = pnlRetention.setRetentionProperties(guisb);
		guisb.endTransaction();
		return ret;
	}

	// Email settings of a group are read from its first server
	private ReportGetEmailConfigRes getGroupEmailProperties() {

		// Takes element 0 of the server list, so the group must contain at least one server; the
		// list is fetched with the same arguments used when saving.
		GuiSANBridge guisb = guig.getGroupServerList(true, false)
				.elementAt(0);
		SANHost host = guisb.getHost();
		ReportGetEmailConfigArgs args = new ReportGetEmailConfigArgs(
				host.getHandle());
		ReportGetEmailConfigRes res = null;
		try {
			res = host.getRPCServer().RPCReportGetEmailConfig_1(args);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return res;
	}

	/**
	 * Writes to each group server in turn, each in its own transaction, stopping after the first
	 * failure. With three servers where the second returns 5, the first is written, the second's
	 * transaction is ended, the loop breaks before the third and 5 is returned; an empty list
	 * returns 0.
	 */
	private Integer setGroupProperties() {
		
		int ret = 0;
		
		for (GuiSANBridge guisb : guig.getGroupServerList(true, false)) {
			if (ret != 0)
				break;
			guisb.beginTransaction(
					0,
					false,
					Global.findTopMostActiveWindow(),
					JFReportStr.Properties_Title_text, true);
			ret = pnlEmail.setEmailProperties(guisb);
			if (ret == 0) {
				ret = pnlRetention.setRetentionProperties(guisb);
			}
			guisb.endTransaction();
		}
		return ret;
	}

	/**
	 * Short-circuits, so the retention panel is checked only when the email panel passes.
	 */
	private boolean isValidInput() {
		return pnlEmail.isValidInput() && pnlRetention.isValidInput();
	}

	public boolean isModified() {
		return modified;
	}

	public void setModified(boolean modified) {
		this.modified = modified;
	}


}
