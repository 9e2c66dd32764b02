/*
 * Shows a scheduled report as a set of tabbed page panels, with a "retrieving" label shown while
 * no report is present. load takes the selected tree node, creates the fixed pool of page panels
 * once, asks the node for its page list and hands it to setReport. setReport decides whether the
 * tabs must be rebuilt by comparing report names, then fills the panels through setPages. cleanup
 * clears the tab selection and calls setReport(null), which shows the label again and empties
 * every panel.
 */
package com.rennonix.ipsan.console.view;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.console.xmlnode.GuiSchedReportPage;
import com.rennonix.ipsan.console.xmlnode.jfreereports.GuiJFSchedReport;
import com.rennonix.ipsan.console.xmlnode.reports.PageInfo;
import com.rennonix.ipsan.console.xmlnode.reports.PageInfoList;
import com.rennonix.ipsan.console.xmlnode.reports.PagePanel;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.tree.DefaultMutableTreeNode;

public class ReportSchedulePanel extends DataViewPanel {

	GuiJFSchedReport guijfsr = null;
	
	GuiSchedReportPage m_gnr = null;
	
	PageInfoList m_pageInfoList = null;
	
	Vector m_pagePanels = new Vector();
	
	JPanel pnlSched = null;

	
	JTextArea txtReportDesc = new JTextArea();
	JTextArea txtSchedDesc = new JTextArea();
	
	JLabel lblRetrieving = new JLabel(ViewStr.SANReports_Retrieving_text);
	
	public ReportSchedulePanel() {
		super(false);
		setLayout(new GridBagLayout());
		createScheduleDetailPanel();
		lblRetrieving.setFont(Global.font_Dialog_BOLD_12);
		add(lblRetrieving, new GridBagConstraints(0, 0, 1, 1, 0, 0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10, 10, 0, 10), 0, 0));
	}

	/**
	 * Built lazily: later calls return the cached panel. Rows stack top-down, and the glue row
	 * takes all spare height (weighty 1.0), so both text areas stay pinned to the top.
	 */
	public JPanel createScheduleDetailPanel() {
		if(pnlSched != null)
			return pnlSched;
		
		pnlSched = new JPanel();
		pnlSched.setLayout(new GridBagLayout());
        pnlSched.setOpaque(false);

		txtReportDesc.setOpaque(false);
		txtSchedDesc.setOpaque(false);
		
		int row = 0;
		pnlSched.add(txtReportDesc, new GridBagConstraints(0, row++, 1, 1, 1.0, 0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 10, 0, 10), 0, 0));
		pnlSched.add(txtSchedDesc, new GridBagConstraints(0, row++, 1, 1, 0, 0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 10, 0, 10), 0, 0));
		pnlSched.add(Box.createVerticalGlue(), new GridBagConstraints(0, row++, 1, 1, 1.0, 1.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5, 10, 0, 10), 0, 0));

		return pnlSched;
	}
	
	public void load(DefaultMutableTreeNode treeNode)
	{
		super.load(treeNode);
		GuiNode gn = (GuiNode) treeNode;
		String strLabel = gn.getLabel();
		// The root reports node carries no report, so loading stops after the base class has
		// loaded it.
		if (strLabel.equals(ViewStr.SANReports_Reports_NodeName))
			return;
		// Any node that is not a GuiJFSchedReport is cast to GuiSchedReportPage, so a node of
		// another type throws ClassCastException here.
		if(gn instanceof GuiJFSchedReport)
			guijfsr = (GuiJFSchedReport)gn;
		else 
			m_gnr = (GuiSchedReportPage) gn;

		initReportPanelList();

		if (guijfsr != null)
		{
			// The first pooled page panel is passed as the component the report is built against,
			// which is why the pool must exist before this call.
			m_pageInfoList = guijfsr.getReport((Component)m_pagePanels.elementAt(0));
		}
		else
			m_pageInfoList = m_gnr.getReport((Component)m_pagePanels.elementAt(0));
		
		if(m_pageInfoList != null)
			setReport(m_pageInfoList);
	}
	
	public void cleanup() {
		if (m_gnr != null)
			m_gnr.unload();
		
		// Passing null to setReport makes bChanged true, so the tabs are removed, the label is
		// shown and each panel's page is cleared.
		getTabbedPane().setSelectedIndex(-1);
		setReport(null);
		guijfsr = null;
		m_gnr = null;
	}

	public String getPanelTitle() {
		return "";
	}

	public String getBackgroundIconName() {
		return null;
	}
	
	public boolean useExternalScrollbar() {
		return false;
	}
	
	void initReportPanelList() {
		// Panels are created only on the first call and then reused for every report, MAX_PAGES of
		// them.
		if (m_pagePanels.size() == 0) {
			for (int i = 0; i < PageInfoList.MAX_PAGES; i++) {
				PagePanel pgPanel = new PagePanel();
				m_pagePanels.add(pgPanel);
			}
		}
		return;
	}
	
	public void showScheduleDetail(boolean b) {
		// Passing true hides the "retrieving" label and false shows it again.
		lblRetrieving.setVisible(!b);
		if (!b) {
			//Force this panel to repaint.
			repaint();
			invalidate();
			validate();
		}
	}
		
	public void setPages(boolean isChanged) {
		if (m_pageInfoList == null)
			return;
		for (int i = 0; i < m_pageInfoList.getPageCount(); i++) {
			PageInfo pageInfo = m_pageInfoList.getPageAt(i);
			// Page i uses pooled panel i, so the page count must not exceed
			// PageInfoList.MAX_PAGES.
			PagePanel pagePanel = (PagePanel) m_pagePanels.elementAt(i);
			pagePanel.setPage(pageInfo);
			if (isChanged)
				addTab(pageInfo.getPageTitle(), pagePanel);
			pagePanel.setBounds(0, 0, 720, 512);
		}
	}

	public void setReport(PageInfoList pageInfoList) {
		boolean bChanged = false;
		// A rebuild is needed when either the current or the new list is null, or when both exist
		// with different names. For example, reports named "A" then "B" rebuild the tabs, while
		// loading "A" twice keeps them.
		if (m_pageInfoList == null || pageInfoList == null)
			bChanged = true;
		if (m_pageInfoList != null && pageInfoList != null
				&& !m_pageInfoList.getName().equals(pageInfoList.getName())) {
			bChanged = true;
		}

		if (bChanged) {
			if (getTabbedPane().getTabCount() > 0)
				getTabbedPane().removeAll();
			m_pageInfoList = pageInfoList;
			
			//Force this panel to repaint.
			repaint();
			invalidate();
			validate();
		}

		if (m_pageInfoList != null) {
			lblRetrieving.setVisible(false);
			setPages(true);
		}
		else {
			lblRetrieving.setVisible(true);
			for (int i = 0; i < m_pagePanels.size(); i++) {
				PagePanel pgPanel = (PagePanel) m_pagePanels.elementAt(i);
				pgPanel.setPage(null);
			}
		}
	}
}
