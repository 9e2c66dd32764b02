/*
 * Final page of the reports wizard: it shows the chosen report type, the name entered on the
 * previous page and any option summary, and creates the report when Finish is pressed. init must
 * run before refreshData or goNext, because both read the ReportsDataSource that init takes from
 * the controller. refreshData pulls the current values from that data source each time the page is
 * shown. goNext calls CreateReport once, and a second time through the GUI SAN bridge when that
 * global is set. Back leads to the email options page for scheduled reports and to the name page
 * otherwise.
 */
package com.rennonix.ipsan.console.wizard.reports;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.help.SupportContextHelp;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.reports.ReportWizardStr;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class CreateReportPanel extends ActionPanel implements SupportContextHelp
{
	final static int VERTICAL_SPACE = 6;
	JLabel lblSubTitle = new JLabel();
	JLabel lblClickNext = new JLabel();
	JLabel lblReportTypeTag = new JLabel();
	JLabel lblReportType = new JLabel();
	JLabel lblReportNameTag = new JLabel();
	JLabel lblReportName = new JLabel();
	JLabel lblReportOptions = new JLabel();
	JTextArea txtAreaReportInfo = new JTextArea();
	JScrollPane m_spaneReportInfo = null;
	JTextArea txtAreaDummy = new JTextArea();	// to prevent m_spaneReportInfo from consuming the residual space
	// of the panel
	ReportsDataSource m_dataSource = null;
	
	// Constructor
	public CreateReportPanel()
	{
		// Row counter for the GridBag layout; it advances only after the right-hand cell of a row,
		// so each tag and its value share a row: type row 0, name row 1, options label row 2, info
		// scroll pane row 3, spacer text area row 4, closing hint row 5.
		int		nRow			= 0;
		
		setPanelDefault();
		
		lblReportTypeTag.setText(ReportWizardStr.lblReportTypeTag_text);
		lblReportTypeTag.setFont(getTagFont());
		lblReportTypeTag.setForeground(getTagColor());
		lblReportTypeTag.setOpaque(false);
		this.add(lblReportTypeTag, new GridBagConstraints(0, nRow, 1, 1, 0, 0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 30, 0, 2), 0, 0));

		lblReportType.setText("");
		lblReportType.setFont(getInstructionFont());
		lblReportType.setForeground(getInstructionColor());
		lblReportType.setOpaque(false);
		this.add(lblReportType, new GridBagConstraints(1, nRow++, 1, 1, 1, 0
													 ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 0, 0, 2), 0, 0));

		lblReportNameTag.setText(ReportWizardStr.lblReportNameTag_text);
		lblReportNameTag.setFont(getTagFont());
		lblReportNameTag.setForeground(getTagColor());
		lblReportNameTag.setOpaque(false);
		this.add(lblReportNameTag, new GridBagConstraints(0, nRow, 1, 1, 0, 0
											,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(VERTICAL_SPACE, 30, 0, 2), 0, 0));

		lblReportName.setText("");
		lblReportName.setFont(getInstructionFont());
		lblReportName.setForeground(getInstructionColor());
		lblReportName.setOpaque(false);
		this.add(lblReportName, new GridBagConstraints(1, nRow++, 1, 1, 1, 0
											 ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(VERTICAL_SPACE, 0, 0, 2), 0, 0));

		lblReportOptions.setText(ReportWizardStr.lblReportOptions_text);
		lblReportOptions.setFont(getTagFont());
		lblReportOptions.setForeground(getTagColor());
		lblReportOptions.setOpaque(false);
		this.add(lblReportOptions, new GridBagConstraints(0, nRow++, 2, 1, 0, 0
											,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(VERTICAL_SPACE, 30, 0, 2), 0, 0));

		WizardUtil.setTextAreaProperties(txtAreaReportInfo, "", getInstructionFont(), getInstructionColor());
		txtAreaReportInfo.setTabSize(2);
		m_spaneReportInfo = new JScrollPane(txtAreaReportInfo);
		// Weight 1 on both axes with BOTH fill lets the info pane take the leftover space while it
		// is visible.
		this.add(m_spaneReportInfo, new GridBagConstraints(0, nRow++, 2, 1, 1, 1
											 ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(VERTICAL_SPACE, 30, 4, 30), 0, 0));

		WizardUtil.setTextAreaProperties(txtAreaDummy, "", getInstructionFont(), getInstructionColor());
		// Also weighted 1 on both axes; after refreshData only one of this and the scroll pane is
		// visible, so the free space goes to that one.
		this.add(txtAreaDummy, new GridBagConstraints(0, nRow++, 3, 1, 1, 1
											 ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(VERTICAL_SPACE, 30, 4, 30), 0, 0));

		lblClickNext.setText(ReportWizardStr.lblClickNextCreateReport_text);
		// A gridwidth of 0 is GridBagConstraints.REMAINDER, so the hint spans to the end of its
		// row; the ipady of 8 adds to its height.
		this.add(lblClickNext, new GridBagConstraints(0, nRow++, 0, 1, 0, 0
			,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 30, 3, 10), 0, 8));
		this.lblClickNext.setForeground(getInfoColor());
		this.lblClickNext.setFont(getInstructionFont());
	}

	public boolean hasHeader()
	{
		return true;	
	}		

	public String getHeading()
	{
		return ReportWizardStr.lblHeadingCreateReport_text;	
	}
	
	public String getSubHeading()
	{
		return ReportWizardStr.lblSubHeadingCreateReport_text;	
	}
	
	public String getIconName()
	{
		return "CreateReport.gif";
	}
	
	public void init(WizardController theController)
	{
		super.init(theController);
		m_dataSource = (ReportsDataSource)m_controller.getDataSource();
	}

	public void refreshData(boolean bBackward)
	{
		super.refreshData(bBackward);
		// The label itself is passed to the data source to be filled with the selected type.
		m_dataSource.setSelectedReportTypeString(lblReportType);
		lblReportName.setText(m_dataSource.getReportName());
		String repInf =m_dataSource.getSelectedReportInfo();
		// Options are shown only for a non-null, non-empty info string; otherwise the options
		// label and pane are hidden and the spacer takes their place.
		if (  repInf!= null && repInf.length() > 0)
		{
			lblReportOptions.setVisible(true);
			m_spaneReportInfo.setVisible(true);
			txtAreaReportInfo.setText(repInf);
			// select clamps to the text length, so info shorter than ten characters is selected in
			// full.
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
		return "CreateReportPanel";
	}

	public String goBack()
	{
		// Mirrors InputReportNamePanel.goNext, which sends scheduled reports through
		// SetEmailOptionPanel before reaching this page.
		return m_dataSource.isScheduled() ? "SetEmailOptionPanel" : "InputReportNamePanel";
	}

	public String goNext()
	{
		// The first call uses whatever bridge the data source already holds; when showGuiGroup is
		// on and Global.guisbB is set, both bridge fields are repointed at that GUI bridge and the
		// report is created again through it.
		m_dataSource.CreateReport();
		if(Global.showGuiGroup && Global.guisbB != null)
		{
			m_dataSource.m_SANBridge = ((GuiSANBridge)Global.guisbB).xsb;
			m_dataSource.m_guiSANBridge = (GuiSANBridge)Global.guisbB;
			m_dataSource.CreateReport();
		}
		// An empty panel name is returned after creation, as the welcome page does for Back; no
		// further page is named.
		return "";
	}

	public String getText4Back()
	{
		return WizardBaseStr.btnBack_text;
	}

	public String getText4Next()
	{
		return WizardBaseStr.btnFinish_text;
	}

	public String getText4Final()
	{
		return WizardBaseStr.btnCancel_text;
	}
	
	public String contextHelpURL()
	{
		return Global.contextSensitiveHelpDirectory + "/" + Global.vtlHelpFile + "#1876925";
	}

}
