/*
 * A modal Swing dialog that collects report email options in a ReportEmailInfoPanel and asks the
 * SAN host behind the given report to send the email over RPC. The constructor lays out a white
 * title bar, the info panel and Send/Cancel buttons. Send checks the panel's input, runs the RPC
 * through a SimpleTaskProcessDialog, shows an error box for a nonzero result code and then closes
 * the dialog. Cancel only closes it.
 */
package com.rennonix.ipsan.console.xmlnode.jfreereports;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.SimpleTaskProcessDialog;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.console.xmlnode.SANHost;
import com.rennonix.ipsan.rpc.ReportEmailOptions;
import com.rennonix.ipsan.rpc.ReportSendEmailArgs;
import com.rennonix.ipsan.rpc.ReportSendEmailRes;
import com.rennonix.ipsan.util.IPStorError;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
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

public class SendReportEmailDialog extends FSJDialog {
	public static final int DIALOG_WIDTH = 500;
	public static final int DIALOG_HEIGHT = 350;
	private JButton btnSend, btnCancel;
	private ReportEmailInfoPanel pnlEmailInfo;
	private GuiJFReport guijfr = null;

	public SendReportEmailDialog(GuiJFReport guijfr) {
		this.guijfr = guijfr;

		setTitle(JFReportStr.SendEmail_Title_text);
		initDialog();

		// centers this window
		Util.centerWindow(Global.frame, this);
		setResizable(false);

		// The preferred size is set before pack(), so pack() sizes the dialog to 500 by 350 rather
		// than to its contents.
		setPreferredSize(new Dimension(DIALOG_WIDTH, DIALOG_HEIGHT));
		setModal(true);
		pack();
	}

	private void initDialog() {
		JLabel lblTitle = new JLabel(JFReportStr.SendEmail_SubTitle_text);
		lblTitle.setIcon(Gallery.getImageIcon("tree_report.gif"));
		JPanel pnlTitle = new JPanel(new BorderLayout()) {
			public Insets getInsets() {
				return new Insets(2, 5, 2, 5);
			}
		};
		pnlTitle.setOpaque(true);
		pnlTitle.setBackground(Color.white);
		pnlTitle.setBorder(BorderFactory.createEtchedBorder());
		pnlTitle.add(lblTitle, BorderLayout.WEST);

		pnlEmailInfo = new ReportEmailInfoPanel(this, guijfr.getLabel());
		pnlEmailInfo.setBorder(BorderFactory.createEtchedBorder());

		btnSend = new JButton(JFReportStr.SendEmail_Send_text);
		btnCancel = new JButton(JFReportStr.SendEmail_Cancel_text);

		JPanel pnlButtons = new JPanel(new GridBagLayout());
		// Only the Send column gets horizontal weight, so it absorbs the spare width and, with the
		// EAST anchor, pushes both buttons to the right edge.
		pnlButtons.add(btnSend, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.EAST,
				GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
		pnlButtons.add(btnCancel, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST,
				GridBagConstraints.NONE, new Insets(2, 2, 2, 4), 0, 0));

		setLayout(new GridBagLayout());

		add(pnlTitle, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		// Only the info panel has vertical weight, so it takes all extra height while the title
		// and button rows keep their natural height.
		add(pnlEmailInfo, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		add(pnlButtons, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

		btnSend.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				sendAction();
			}
		});

		btnCancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				cancelAction();
			}
		});
	}

	private void sendAction() {
		// On invalid input the method returns before any RPC, and the dialog stays open for
		// correction.
		if (!isValidInput())
			return;

		int ret = new SimpleTaskProcessDialog<Integer>(Global.frame, null,
				JFReportStr.SendEmail_SendingProcess_text, new Callable<Integer>() {
					public Integer call() {
						return sendEmail();
					}
				}).getResult();

		// Any nonzero code is a failure, including -1 from sendEmail when the RPC call throws.
		if (ret != 0) {
			JOptionPane.showMessageDialog(this, IPStorError.getRPCError(ret),
					JFReportStr.SendEmail_Title_text, JOptionPane.ERROR_MESSAGE);
		}
		// The dialog closes after every attempt, failed or not, so a retry means reopening it.
		exitDialog();
	}

	private void cancelAction() {
		exitDialog();
	}

	private boolean isValidInput() {
		return pnlEmailInfo.isValidInput();
	}

	/**
	 * Yields the server's rc on a response, 0 when the response is null, and -1 when the call
	 * throws. The stack trace is printed and not shown to the user.
	 */
	private Integer sendEmail() {
		int ret = 0;
		GuiSANBridge guisb = guijfr.guisb;
		SANHost host = guisb.getHost();
		// The options are read from the panel when the task runs, after validation has passed.
		ReportEmailOptions options = pnlEmailInfo.getEmailInfo().getReportEmailOptions();
		ReportSendEmailArgs args = new ReportSendEmailArgs(host.getHandle(), options);
		ReportSendEmailRes res = null;
		try {
			res = host.getRPCServer().RPCReportSendEmail_1(args);
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}

		if (res != null) {
			ret = res.rc;
		}
		return ret;
	}

	/**
	 * The dialog is hidden first and then disposed, releasing its native resources; it is not
	 * reused afterwards.
	 */
	private void exitDialog() {
		setVisible(false);
		dispose();
	}

}
