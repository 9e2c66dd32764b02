/*
 * Shows a report as tabs, one per page, with an optional data-set chooser bar at the bottom. load
 * asks the selected report node for its page list and passes it the first panel of a fixed pool of
 * page panels. setReport then fills tabs from that pool and refreshes the chooser. A "retrieving"
 * label stays at the top until a page list is set. Choosing another data set replaces page
 * contents in place without rebuilding the tabs.
 */
package com.rennonix.ipsan.console.view;

import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.console.xmlnode.GuiReportPage;
import com.rennonix.ipsan.console.xmlnode.reports.PageInfo;
import com.rennonix.ipsan.console.xmlnode.reports.PageInfoList;
import com.rennonix.ipsan.console.xmlnode.reports.PagePanel;
import com.rennonix.ipsan.util.ConsoleFontTable;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;
import javax.swing.tree.DefaultMutableTreeNode;

public class SANReportsPanel extends DataViewPanel {
	final static int MARGIN = 5;
	final static int DEFAULT_WIDTH = 770;
	final static int DEFAULT_HEIGHT = 542;

	GuiReportPage m_gnr = null;
	PageInfoList m_pageInfoList = null;
	Vector m_pagePanels = new Vector();

	JPanel pnlDataSets = null;
	JLabel lblDataSetsDesc = new JLabel();
	JLabel lblDataSets = new JLabel();
	JComboBox comboDataSets = new JComboBox();
	JLabel lblRetrieving = new JLabel(ViewStr.SANReports_Retrieving_text);

	/**
	 * Combo listener, null while detached, so showDataSets can refill the combo without its own
	 * changes reaching the report.
	 */
	panelAction m_lpanelAction = null;

	// Constructor
	public SANReportsPanel() {
		super(false);
		if (!(getLayout() instanceof BorderLayout))
			setLayout(new BorderLayout());
		lblRetrieving.setFont(ConsoleFontTable.Dialog_Bold_12);
		add(lblRetrieving, BorderLayout.NORTH);
	}

	public void create() {
	}

	public void createDataSetPanel() {
		if (pnlDataSets != null)
			return;

		pnlDataSets = new JPanel();
		pnlDataSets.setLayout(new GridBagLayout());
		pnlDataSets.setBorder(new BevelBorder(BevelBorder.LOWERED));

		pnlDataSets.add(lblDataSetsDesc, new GridBagConstraints(0, 0, 1, 1,
				0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(1, 10, 2, 10), 0, 0));

		pnlDataSets.add(lblDataSets, new GridBagConstraints(1, 0, 1, 1, 1.0,
				0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
				new Insets(1, 0, 2, 0), 0, 0));

		pnlDataSets.add(comboDataSets, new GridBagConstraints(2, 0, 1, 1, 0.0,
				0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
				new Insets(1, 2, 2, 10), 0, 0));

		add(pnlDataSets, BorderLayout.SOUTH);
		addDataSetListener();
	}

	void addDataSetListener() {
		if (m_lpanelAction == null) {
			m_lpanelAction = new panelAction();
			if (m_lpanelAction != null)
				comboDataSets.addActionListener(m_lpanelAction);
		}
	}

	void removeDataSetListener() {
		if (m_lpanelAction != null)
			comboDataSets.removeActionListener(m_lpanelAction);
		m_lpanelAction = null;
	}

	public void load(DefaultMutableTreeNode treeNode) {
		super.load(treeNode);

		GuiNode gn = (GuiNode) treeNode;
		PageInfoList pgInfList = null;
		String strLabel = gn.getLabel();
		// The top-level reports node has no pages, so only other nodes are cast to report pages.
		// If getReport returns null, setReport is not called.
		if (!strLabel.equals(ViewStr.SANReports_Reports_NodeName)) {
			m_gnr = (GuiReportPage) gn;
			initReportPanelList();
			pgInfList = m_gnr.getReport((Component) (m_pagePanels
					.elementAt(0)));
			if (pgInfList != null)
				setReport(pgInfList);
		}
	}

	public void cleanup() {
		if (m_gnr != null)
			m_gnr.unload();
		// Clears the tab selection before setReport(null) removes the tabs and blanks every page
		// panel.
		this.getTabbedPane().setSelectedIndex(-1);
		setReport(null);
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
		// Fills the pool once with PageInfoList.MAX_PAGES panels that are reused across reports,
		// so setPages can index them by page number.
		if (m_pagePanels.size() == 0) {
			for (int i = 0; i < PageInfoList.MAX_PAGES; i++) {
				PagePanel pgPanel = new PagePanel();
				m_pagePanels.add(pgPanel);
			}
		}
	}

	public void showDataSets(PageInfoList pgInfList) {
		if (pnlDataSets == null && pgInfList != null && pgInfList.hasDataSets())
			createDataSetPanel();

		if (pnlDataSets != null) {
			Vector dataSets = null;
			if (pgInfList != null)
				dataSets = pgInfList.getDataSets();
			// The bar is visible only when the list reports data sets and the vector is non-empty;
			// for a null list it is hidden.
			pnlDataSets.setVisible(pgInfList != null
					&& pgInfList.hasDataSets() && dataSets != null
					&& dataSets.size() > 0);
			if (pnlDataSets.isVisible()) {
				lblDataSetsDesc.setText(pgInfList.getDataSetDesc());
				lblDataSets.setText(pgInfList.getDataSetLabel());
				// The listener is detached while the combo is refilled and its selection set, so
				// these changes do not call setCurrentDataSet.
				removeDataSetListener();
				comboDataSets.removeAllItems();
				for (int i = 0; i < dataSets.size(); i++)
					comboDataSets.addItem((String) dataSets.elementAt(i));
				int currentDataSet = pgInfList.getCurrentDataSet();
				// Clamps the stored index into the combo's range: with 3 data sets, 5 selects
				// index 2 and -1 selects index 0.
				if (currentDataSet < 0)
					currentDataSet = 0;
				if (currentDataSet >= dataSets.size())
					currentDataSet = dataSets.size() - 1;
				comboDataSets.setSelectedIndex(currentDataSet);
			}
		}

		if (pgInfList != null)
			addDataSetListener();
		else
			removeDataSetListener();
	}

	public void setReport(PageInfoList pgInfList) {
		// Tabs are rebuilt only when moving to or from no report, or when the report name differs.
		// For the same name, the current list object and its tabs are kept.
		boolean bChanged = false;
		if (m_pageInfoList == null || pgInfList == null)
			bChanged = true;
		if (m_pageInfoList != null && pgInfList != null
				&& !m_pageInfoList.getName().equals(pgInfList.getName()))
			bChanged = true;
		if (bChanged) {
			if (this.getTabbedPane().getTabCount() > 0)
				this.getTabbedPane().removeAll();
			m_pageInfoList = pgInfList;
			repaint();
			invalidate();
			validate();
		}

		if (m_pageInfoList != null) {
			lblRetrieving.setVisible(false);
			setPages(true);
			m_pageInfoList.setParentComponent((Component) m_pagePanels
					.elementAt(0));
			showDataSets(m_pageInfoList);
		} else {
			lblRetrieving.setVisible(true);
			for (int i = 0; i < m_pagePanels.size(); i++) {
				PagePanel pgPanel = (PagePanel) m_pagePanels.elementAt(i);
				pgPanel.setPage(null);
			}
			showDataSets(null);
		}
	}

	/**
	 * When isChanged is true, a tab is added for each page. When it is false, as from the data-set
	 * listener, page info is only reassigned to the existing panels. The page count must not
	 * exceed the pool size, or elementAt throws.
	 */
	void setPages(boolean isChanged) {
		if (m_pageInfoList == null)
			return;

		for (int i = 0; i < m_pageInfoList.getPageCount(); i++) {
			PageInfo pgInf = m_pageInfoList.getPageAt(i);
			PagePanel pgPanel = (PagePanel) m_pagePanels.elementAt(i);
			pgPanel.setPage(pgInf);

			if (isChanged) {
				addTab(pgInf.getPageTitle(), pgPanel);
			}

			pgPanel.setBounds(0, 0, 720, 512);
		}
	}

	/**
	 * Reacts only to combo events. Pages are refreshed only when setCurrentDataSet accepts the
	 * chosen name and returns true.
	 */
	class panelAction implements ActionListener {
		public void actionPerformed(ActionEvent event) {
			Object object = event.getSource();

			if (object == comboDataSets) {
				if (m_pageInfoList != null && m_pageInfoList.hasDataSets()
						&& comboDataSets.getSelectedItem() != null) {
					if (m_pageInfoList.setCurrentDataSet((String) comboDataSets
							.getSelectedItem()))
						setPages(false);
				}
			}
		}
	}
}
