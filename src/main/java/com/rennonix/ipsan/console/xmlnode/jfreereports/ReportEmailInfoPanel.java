/*
 * Builds the form that collects an email for a report: recipients, copy list, subject, attachment
 * format and body, laid out on a four-column grid. The attached report's name appears as a label
 * the user cannot edit. setEmailInfo fills the fields from a ReportEmailInfo, getEmailInfo reads
 * them back into a new one, and isValidInput checks them before the caller uses the result. Its
 * message boxes appear over the parent window. The reportName field is kept in step with its label
 * by setReportName and is copied into the ReportEmailInfo that getEmailInfo returns.
 */
package com.rennonix.ipsan.console.xmlnode.jfreereports;

import com.rennonix.ipsan.console.util.FSEmailChecker;
import com.rennonix.ipsan.console.util.Gallery;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.Window;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class ReportEmailInfoPanel extends JPanel {

	/**
	 * MARGIN is the padding in pixels at the panel's left and right edges and below the body; DIV
	 * is the smaller gap between neighbouring cells.
	 */
	static public final int MARGIN = 5;
	static public final int DIV = 2;

	/**
	 * Used only to place the error and confirmation dialogs raised by isValidInput.
	 */
	private Window parent;

	private JTextField tfTo;
	private JTextField tfCC;
	private JTextField tfSubject;
	private JTextArea taBody;
	private JComboBox cboFormat;
	private JLabel lblReportName;
	private JScrollPane spBody;

	/**
	 * Kept apart from the label text so getEmailInfo can copy it into the result; the one-argument
	 * constructor starts it as an empty string.
	 */
	private String reportName;

	public ReportEmailInfoPanel(Window parent) {
		this(parent, "");
	}

	public ReportEmailInfoPanel(Window parent, String reportName) {
		this.parent = parent;
		this.reportName = reportName;
		initPanel();
	}

	private void initPanel() {
		setLayout(new GridBagLayout());

		// Advanced with row++ on the last cell of each row, so To lands in row 0, CC in 1, Subject
		// in 2, Attach in 3 and the body in 4.
		int row = 0;

		// To
		JLabel lblTo = new JLabel(JFReportStr.EmailInfo_To_text);
		tfTo = new JTextField();
		add(lblTo, new GridBagConstraints(0, row, 1, 1, 0, 0,
				GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0,
						MARGIN, DIV, DIV), 0, 0));
		// Fields span columns 1 to 3 with horizontal weight 1, so they stretch to the full width
		// of the attach row below, which uses all four columns.
		add(tfTo, new GridBagConstraints(1, row++, 3, 1, 1, 0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, DIV, MARGIN), 0, 0));

		// CC
		JLabel lblCC = new JLabel(JFReportStr.EmailInfo_CC_text);
		tfCC = new JTextField();
		add(lblCC, new GridBagConstraints(0, row, 1, 1, 0, 0,
				GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0,
						MARGIN, DIV, DIV), 0, 0));
		add(tfCC, new GridBagConstraints(1, row++, 3, 1, 1, 0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, DIV, MARGIN), 0, 0));

		// Subject
		JLabel lblSubject = new JLabel(JFReportStr.EmailInfo_Subject_text);
		tfSubject = new JTextField();
		add(lblSubject, new GridBagConstraints(0, row, 1, 1, 0, 0,
				GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0,
						MARGIN, DIV, DIV), 0, 0));
		add(tfSubject, new GridBagConstraints(1, row++, 3, 1, 1, 0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, DIV, MARGIN), 0, 0));

		// Attach
		JLabel lblAttach = new JLabel(JFReportStr.EmailInfo_Attach_text);
		lblReportName = new JLabel(reportName);
		lblReportName.setIcon(Gallery.getImageIcon("tree_report.gif"));
		lblReportName.setOpaque(true);
		lblReportName.setBorder(BorderFactory.createEtchedBorder());
		lblReportName.setBackground(new Color(245, 245, 255));
		JLabel lblAs = new JLabel(JFReportStr.EmailInfo_As_text);
		// The combo holds format names from ReportEmailInfo; getEmailInfo and setEmailInfo convert
		// between these names and the integer format codes.
		cboFormat = new JComboBox(ReportEmailInfo.getAllFormatsStr());
		add(lblAttach,
				new GridBagConstraints(0, row, 1, 1, 0, 0,
						GridBagConstraints.EAST, GridBagConstraints.NONE,
						new Insets(DIV, MARGIN, DIV, DIV), 0, 0));
		add(lblReportName, new GridBagConstraints(1, row, 1, 1, 1, 0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(DIV, 0, DIV, DIV), 0, 0));
		add(lblAs, new GridBagConstraints(2, row, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
						DIV, MARGIN * 4, DIV, DIV), 0, 0));
		// Internal padding of 20 pixels widens the combo beyond its preferred size; with no weight
		// it keeps that width while the report name label takes the spare space.
		add(cboFormat, new GridBagConstraints(3, row++, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
						DIV, 0, DIV, MARGIN), 20, 0));

		// Body
		taBody = new JTextArea(8, 30);
		spBody = new JScrollPane(taBody);
		// The body spans all four columns and is the only cell with vertical weight, so it takes
		// any extra height when the panel grows.
		add(spBody, new GridBagConstraints(0, row++, 4, 1, 1, 1,
				GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(
						DIV, MARGIN, MARGIN, MARGIN), 0, 0));
	}

	public void setReportName(String reportName) {
		this.reportName = reportName;
		lblReportName.setText(reportName);
	}

	/**
	 * Toggles each input control one by one, leaving the report name label as it is. The body
	 * background is switched by hand to white or the system control colour so a disabled body
	 * looks greyed.
	 */
	public void setEnabled(boolean enabled) {
		tfTo.setEnabled(enabled);
		tfCC.setEnabled(enabled);
		tfSubject.setEnabled(enabled);
		cboFormat.setEnabled(enabled);
		taBody.setEnabled(enabled);
		taBody.setBackground(enabled ? Color.white : SystemColor.control);
		spBody.setEnabled(enabled);
	}

	public ReportEmailInfo getEmailInfo() {
		ReportEmailInfo info = new ReportEmailInfo();
		final String comma = ",";
		final String semicolon = ";";
		final char comma_ch = comma.charAt(0);
		final char semicolon_ch = semicolon.charAt(0);
		String to = tfTo.getText().replace(comma_ch, semicolon_ch);
		String cc = tfCC.getText().replace(comma_ch, semicolon_ch);
		String subject = tfSubject.getText().replace(comma_ch, semicolon_ch);
		String body = taBody.getText().replace(comma_ch, semicolon_ch);

		info.setTo(to);
		info.setCC(cc);
		info.setSubject(subject);
		info.setFormat(ReportEmailInfo
				.getFormatInt((String) cboFormat.getSelectedItem()));
		info.setBody(body);
		info.setReportName(reportName);
		return info;
	}

	/**
	 * Fills the inputs but leaves reportName and its label untouched; a format name not in the
	 * non-editable combo leaves the selection unchanged.
	 */
	public void setEmailInfo(ReportEmailInfo info) {
		tfTo.setText(info.getTo());
		tfCC.setText(info.getCC());
		tfSubject.setText(info.getSubject());
		cboFormat.setSelectedItem(ReportEmailInfo.getFormatStr(info.getFormat()));
		taBody.setText(info.getBody());
	}

	/**
	 * Checks stop at the first failure and show an error box: To must be non-empty and must pass
	 * the email list check, and CC is checked only when non-empty. An empty subject asks for
	 * confirmation and passes only on Yes; closing the box counts as No.
	 */
	public boolean isValidInput() {
		// Checking To...
		if (tfTo.getText().length() == 0) {
			JOptionPane.showMessageDialog(parent,
					JFReportStr.EmailInfo_To_text + " "
							+ JFReportStr.Error_EnterAValue_text,
					JFReportStr.SendEmail_Title_text, JOptionPane.ERROR_MESSAGE);
			return false;
		}

		String to = tfTo.getText();
		String cc = tfCC.getText();

		if (!FSEmailChecker.isValidEmailList(to)) {
			JOptionPane.showMessageDialog(parent,
					JFReportStr.EmailInfo_To_text + " "
							+ JFReportStr.Error_NotValidEmailAddresses_text,
					JFReportStr.SendEmail_Title_text, JOptionPane.ERROR_MESSAGE);
			return false;
		}
		// Checking CC...
		if (!cc.equals("") && !FSEmailChecker.isValidEmailList(cc)) {
			JOptionPane.showMessageDialog(parent,
					JFReportStr.EmailInfo_CC_text + " "
							+ JFReportStr.Error_NotValidEmailAddresses_text,
					JFReportStr.SendEmail_Title_text, JOptionPane.ERROR_MESSAGE);
			return false;
		}

		// Checking Subject...
		if (tfSubject.getText().length() == 0) {
			int reply = JOptionPane.showConfirmDialog(parent,
					JFReportStr.EmailInfo_Subject_text + " "
							+ JFReportStr.Question_LeaveValueBlank_text,
					JFReportStr.SendEmail_Title_text,
					JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
			if (reply != JOptionPane.YES_OPTION) {
				return false;
			}
		}

		return true;
	}

}
