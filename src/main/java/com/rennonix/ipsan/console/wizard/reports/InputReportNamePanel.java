/*
 * Wizard page where the user names the report. refreshData shows the selected report type and
 * option summary, and on forward arrival fills the field with the data source's default name for
 * that type. goNext trims the entered name and rejects duplicates and invalid names with an error
 * dialog. It then stores the name and moves to the email options page for scheduled reports or to
 * the create page otherwise. goBack picks the earlier page from the selected type code. The inner
 * text field toggles the Next button as keys are typed and relies on the outer panel's controller
 * being set by init.
 */
package com.rennonix.ipsan.console.wizard.reports;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.help.SupportContextHelp;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSTextField;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.console.xmlnode.reports.ReportType;
import com.rennonix.ipsan.console.xmlnode.reports.ReportWizardStr;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.KeyEvent;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class InputReportNamePanel extends ActionPanel implements SupportContextHelp
{
	final static int VERTICAL_SPACE = 6;
	/**
	 * Passed as ipadx in the name field's constraints, widening its minimum size.
	 */
	final static int TEXTFIELD_WIDTH = 60;
	final static int MAXLEN_REPORTNAME = 64;
	/**
	 * Handed to the name field as its filter string and shown to the user through lblNameFilters.
	 */
	final static String REPORTNAME_FILTERS = ", / \\";		// commas, slashes, and spaces

	JLabel lblSubTitle = new JLabel();
	JLabel lblClickNext = new JLabel();
	JLabel lblReportTypeTag = new JLabel();
	JLabel lblReportType = new JLabel();
	JLabel lblReportName = new JLabel();
	ReportNameTextField txtFldReportName = new ReportNameTextField(MAXLEN_REPORTNAME, REPORTNAME_FILTERS);
	JLabel lblNameFilters = new JLabel();
	JLabel lblReportOptions = new JLabel();
	JTextArea txtAreaReportInfo = new JTextArea();
	JScrollPane m_spaneReportInfo = null;
	JTextArea txtAreaDummy = new JTextArea();	// to prevent m_spaneReportInfo from consuming the residual space
																							// of the panel
	ReportsDataSource m_dataSource = null;

	// Constructor
	public InputReportNamePanel()
	{
		// Rows used: type 0, name label and field 1, filter hint 2, options label 3, info pane 4,
		// spacer 5, closing hint 6.
		int		nRow			= 0;
		
		setPanelDefault();
		
		lblReportTypeTag.setText(ReportWizardStr.lblReportTypeTag_text);
		lblReportTypeTag.setFont(getTagFont());
		lblReportTypeTag.setForeground(getTagColor());
		lblReportTypeTag.setOpaque(false);
		this.add(lblReportTypeTag, new GridBagConstraints(0, nRow, 1, 1, 0, 0
			,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 30, 0, 2), 0, 0));

		lblReportType.setText("");
		lblReportType.setFont(getInstructionFont());
		lblReportType.setForeground(getInstructionColor());
		lblReportType.setOpaque(false);
		this.add(lblReportType, new GridBagConstraints(1, nRow++, 1, 1, 0, 0
													 ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 2), 0, 0));

		lblReportName.setText(ReportWizardStr.lblReportName_text);
		lblReportName.setFont(getTagFont());
		lblReportName.setForeground(getTagColor());
		lblReportName.setOpaque(false);
		this.add(lblReportName, new GridBagConstraints(0, nRow, 1, 1, 0, 0
											,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(10, 30, 0, 2), 0, 0));

		txtFldReportName.setBorder(bevelBorderLowered);
		txtFldReportName.setText("");
		txtFldReportName.setOpaque(true);
		this.add(txtFldReportName, new GridBagConstraints(1, nRow++, 2, 1, 1, 0
											 ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(VERTICAL_SPACE, 10, 0, 30), TEXTFIELD_WIDTH, 0));

		// The filter characters and a tab are passed as arguments into the message text.
		lblNameFilters.setText(Util.formatMessage(ReportWizardStr.lblNameFilters_text, REPORTNAME_FILTERS, "\t"));
		lblNameFilters.setFont(getInstructionFont());
		lblNameFilters.setForeground(getInstructionColor());
		lblNameFilters.setOpaque(false);
		this.add(lblNameFilters, new GridBagConstraints(0, nRow++, 3, 1, 0, 0
											,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(VERTICAL_SPACE, 30, 0, 2), 0, 0));
		
		lblReportOptions.setText(ReportWizardStr.lblReportOptions_text);
		lblReportOptions.setFont(getTagFont());
		lblReportOptions.setForeground(getTagColor());
		lblReportOptions.setOpaque(false);
		this.add(lblReportOptions, new GridBagConstraints(0, nRow++, 3, 1, 0, 0
											,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(VERTICAL_SPACE, 30, 0, 2), 0, 0));

		WizardUtil.setTextAreaProperties(txtAreaReportInfo, "", getInstructionFont(), getInstructionColor());
		txtAreaReportInfo.setTabSize(2);
		m_spaneReportInfo = new JScrollPane(txtAreaReportInfo);
		this.add(m_spaneReportInfo, new GridBagConstraints(0, nRow++, 3, 1, 1, 1
											 ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(VERTICAL_SPACE, 30, 4, 30), 0, 0));

		WizardUtil.setTextAreaProperties(txtAreaDummy, "", getInstructionFont(), getInstructionColor());
		// Shares the weighty of 1 with the info pane; refreshData hides one of them, so the other
		// fills the space.
		this.add(txtAreaDummy, new GridBagConstraints(0, nRow++, 3, 1, 1, 1
											 ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(VERTICAL_SPACE, 30, 4, 30), 0, 0));

		lblClickNext.setText(WizardBaseStr.lblClickNext_text);
		this.add(lblClickNext, new GridBagConstraints(0, nRow++, 3, 1, 0, 0
			,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 30, 0, 0), 0, 8));
		this.lblClickNext.setForeground(getInstructionColor());
		this.lblClickNext.setFont(getInstructionFont());
	}

	public boolean hasHeader()
	{
		return true;	
	}		

	public String getHeading()
	{
		return ReportWizardStr.lblHeadingInputReportName_text;	
	}
	
	public String getSubHeading()
	{
		return ReportWizardStr.lblSubHeadingInputReportName_text;	
	}
	
	public String getIconName()
	{
		return "InputReportName.gif";
	}
	
	public void init(WizardController theController)
	{
		super.init(theController);
		m_dataSource = (ReportsDataSource)m_controller.getDataSource();
	}

	public void refreshData(boolean bBackward)
	{
		super.refreshData(bBackward);
		m_dataSource.setSelectedReportTypeString(lblReportType);
		// Coming back from a later page keeps the text the user typed; only forward arrival resets
		// the field to the default name for the type.
		if (!bBackward)
		{
			txtFldReportName.setText(m_dataSource.getDefaultReportName(m_dataSource.getSelectedReportType()));
		}
		String repInf =m_dataSource.getSelectedReportInfo();
		// Same visibility rule as CreateReportPanel: a null or empty info string hides the options
		// label and pane.
		if (  repInf!= null && repInf.length() >0)
		{
			lblReportOptions.setVisible(true);
			m_spaneReportInfo.setVisible(true);
			txtAreaReportInfo.setText(repInf);
			txtAreaReportInfo.select(0, 10); // so that highlight would appear
			txtAreaDummy.setVisible(false);
		} else
		{
			lblReportOptions.setVisible(false);
			m_spaneReportInfo.setVisible(false);
            txtAreaDummy.setText(" ");
			txtAreaDummy.setVisible(true);
		}
	}

	public String getName()
	{
		return "InputReportNamePanel";
	}

	/**
	 * Back returns to the page that collected the last input for the selected report type code.
	 * Types 29 and 30, and unlisted types that are not remote, go back to type selection. A
	 * schedule goes back to its schedule page.
	 */
	public String goBack()
	{
		if (m_dataSource.isScheduled())
			return "SetSchedulePanel";
		switch (m_dataSource.getSelectedReportType())
		{
			
		case 3:
			return "SelSCSIAdapterPanel";

		case 4:
		case 15:
			return "SelSCSIDevicePanel";

        case 8:
		case 11:
			return "SelNASDevicePanel";

			case 9:
				return "SelNASSharePanel";
			case 10:
				return "SelNASUserPanel";

		case 18:
		case 20:
				return "SelReportSortPanel";

			case 17:
			case 19:
				return "SelSANResourcesPanel";
			case 2:
			case 16:
				return "SelSANClientsPanel";
			
		case 29:
		case 30:
			return "SelReportTypePanel";
		default:
			if (!ReportType.isRemoteReport(m_dataSource.getSelectedReportType()))
			{
				return "SelReportTypePanel";
			}
		}
		// Reached by remote report types with no case above: they return to the options page.
		return "SelReportOptionsPanel";
	};

	public String goNext()
	{
		// Trimmed before both checks and before storing, so "  Q1  " is tested and saved as "Q1".
		String strReportName = this.txtFldReportName.getText().trim();
		// The duplicate check runs first, so a name that is both taken and invalid reports only
		// the duplicate error.
		if (m_dataSource.isDuplicatePageName(strReportName))
		{
			JOptionPane.showMessageDialog(this.m_controller.getWizardDialog()
										,ReportWizardStr.Duplicate_ReportName_text
										,ReportWizardStr.ReportsWizard_title
										,JOptionPane.ERROR_MESSAGE);
			this.txtFldReportName.requestFocus();
			// null instead of a panel name, after focus is put back on the field for correction.
			return null;
		}

		if (!m_dataSource.isValidReportName(strReportName))
		{
			JOptionPane.showMessageDialog(this.m_controller.getWizardDialog()
										,ReportWizardStr.invalid_report_name_text
										,ReportWizardStr.ReportsWizard_title
										,JOptionPane.ERROR_MESSAGE);
			this.txtFldReportName.requestFocus();
			return null;
		}
		m_dataSource.setReportName(strReportName);
		// Scheduled reports go to the email options page first; CreateReportPanel's Back follows
		// the same split.
		return m_dataSource.isScheduled() ? "SetEmailOptionPanel" : "CreateReportPanel";
	}

	public String getText4Back()
	{
		return WizardBaseStr.btnBack_text;
	}

	public String getText4Next()
	{
		return WizardBaseStr.btnNext_text;
	}

	public String getText4Final()
	{
		return WizardBaseStr.btnCancel_text;
	}
	
	public String contextHelpURL()
	{
		return Global.contextSensitiveHelpDirectory + "/" + Global.vtlHelpFile + "#1776925";
	}
	
	/**
	 * Name field that also drives the Next button: after the base class handles each key, Next is
	 * enabled only when the trimmed text is non-empty, so a field holding only spaces leaves it
	 * disabled.
	 */
	class ReportNameTextField extends FSTextField
	{
		public ReportNameTextField(int nMaxLen, String strFilter)
		{
			super(nMaxLen, strFilter);
		}
		
		protected void processComponentKeyEvent(KeyEvent e)
		{
			super.processComponentKeyEvent(e);
			m_controller.getWizardDialog().enableNext(getText().trim().length()>0);
		}

	}
}
