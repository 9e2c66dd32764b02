/*
 * Shows statistics for a selected storage bridge node inside a tab. load builds a fresh
 * AIOSIRStatsProcessor on every call; when the bridge is logged in it places a column of pie
 * chart, time-series chart and statistics panels on the west side, and otherwise a message panel.
 * The panels are loaded with a GuiGroup that wraps the bridge, and the two charts are then
 * refreshed through TaskCall, which runs loadData behind a wait dialog. Tab switches and cleanup
 * are passed on to the statistics panel only.
 */
package com.rennonix.ipsan.console.view;

import com.rennonix.ipsan.console.widget.task.TaskCall;
import com.rennonix.ipsan.console.xmlnode.AIOSIRStatisticsPanel;
import com.rennonix.ipsan.console.xmlnode.AIOSIRStatisticsPieChartPanel;
import com.rennonix.ipsan.console.xmlnode.AIOSIRStatisticsTimeSeriesChartPanel;
import com.rennonix.ipsan.console.xmlnode.AIOSIRStatsProcessor;
import com.rennonix.ipsan.console.xmlnode.GuiGroup;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.NumberFormat;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * SIR statistic information panel, including all the statistic information of
 * current selected server.
 * 
 */
public class AIOSIRStatisticTabPanel extends TabDataViewPanel
{
	/**
	 * Group node
	 */
	GuiGroup guig = null;
	
	/**
	 * The storage bridge node
	 */
	GuiSANBridge guisb = null;
	
	/**
	 * The statistic data panel.
	 */
	JPanel m_statisticsPanel = null;
	
	/**
	 * The statistic data not available panel.
	 * This panel will be shown when the selected storage bridge is
	 * not logged in yet.
	 */
	JPanel notLoggedInPanel = null;
	
	/**
	 * These three panels come from the processor of the latest load and stay null until a load
	 * with a logged-in bridge.
	 */
	AIOSIRStatisticsPieChartPanel m_pieChartPanel = null;
	AIOSIRStatisticsTimeSeriesChartPanel m_timeSeriesChartPanel = null;
	AIOSIRStatisticsPanel m_tripOdometerPanel = null;
	
	NumberFormat nf = NumberFormat.getNumberInstance();
	
	/**
	 * Replaced on every load, so createStatisticsPanel takes its panels from the processor of the
	 * current load.
	 */
	AIOSIRStatsProcessor m_statisticProcessor = null;

	/**
	 * Default constructor.
	 */
	public AIOSIRStatisticTabPanel()
	{	
	}

	/**
	 * Implementation of TabDataViewPanel interface method
	 */	
	public void create()
	{
		setLayout(new BorderLayout());
		
		// Sets nf to exactly two fraction digits, so 3.5 formats as "3.50" in an English locale.
		nf.setMinimumFractionDigits(2);
		nf.setMaximumFractionDigits(2);
	}

	/**
	 * Stacks the three panels in one column at rows 0, 1 and 2, anchored top-left with no
	 * stretching; m_statisticProcessor must be set first, which load does.
	 */
	private JPanel createStatisticsPanel()
	{
		int row = 0;
		
		JPanel panel;
		panel = new JPanel();
		panel.setOpaque(false);
		panel.setLayout(new GridBagLayout());
		
		m_pieChartPanel = m_statisticProcessor.getStatisticsPieChartPanel();
		panel.add(m_pieChartPanel,new GridBagConstraints(0,row++,1,1,0.0,0.0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,new Insets(0,5,0,10),0,0));
		
		m_timeSeriesChartPanel = m_statisticProcessor.getStatisticsTimeSeriesChartPanel();
		panel.add(m_timeSeriesChartPanel,new GridBagConstraints(0,row++,1,1,0.0,0.0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,new Insets(0,5,0,10),0,0));
		
		m_tripOdometerPanel = m_statisticProcessor.getStatisticsPanel();
		panel.add(m_tripOdometerPanel,new GridBagConstraints(0,row++,1,1,0.0,0.0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,new Insets(0,5,0,10),0,0));
		
		return panel;
	}

	/**
	 * Implementation of TabDataViewPanel interface method
	 */	
	public void cleanup()
	{
		// Hides the panel rather than removing it; the next logged-in load removes the old panel
		// before adding a new one.
		if (m_statisticsPanel != null)
			m_statisticsPanel.setVisible(false);
		
		if (m_tripOdometerPanel != null) {
			m_tripOdometerPanel.cleanup();
		}
	}

	/**
	 * Implementation of TabDataViewPanel interface method
	 * It loads data from system, refreshes and displays information.
	 * @param treeNode the selected tree node.
	 */	
	public void load(DefaultMutableTreeNode treeNode)
	{
		super.load(treeNode);
		
		m_statisticProcessor = new AIOSIRStatsProcessor();
	
		if (treeNode instanceof GuiSANBridge) {
			
			guisb = (GuiSANBridge) treeNode;
			// The GuiGroup is named after the bridge's hostname and points back at the bridge;
			// every panel below loads from it.
			guig = new GuiGroup(guisb.getHostname());
			guig.setVTRRealGUISANBridge(guisb);
			
			if (guisb.isLoggedIn()) {
				// the panel of an earlier load is taken out first
				if (m_statisticsPanel != null)
					remove(m_statisticsPanel);
				// createStatisticsPanel also replaces the three panel fields, so the loads further
				// down act on the panels added here.
				m_statisticsPanel = createStatisticsPanel();
				m_statisticsPanel.validate();

				add(m_statisticsPanel, BorderLayout.WEST);
				m_statisticsPanel.repaint();
				m_statisticsPanel.setVisible(true);
				
				if (notLoggedInPanel != null) {
					notLoggedInPanel.setVisible(false);
				}
			} else {
				if (m_statisticsPanel != null) {
					m_statisticsPanel.setVisible(false);
				}
				
				// The message panel is built once and kept; later loads only change its
				// visibility.
				if(notLoggedInPanel == null){
					notLoggedInPanel = new JPanel();
					notLoggedInPanel.setOpaque(false);
					
					JLabel messageLabel = new JLabel(ViewStr.SIRStatisticsTabPanel_StatisticsUnavailableMessage);
					messageLabel.setOpaque(false);
					notLoggedInPanel.add(messageLabel);
					
					add(notLoggedInPanel, BorderLayout.WEST);
				}
				notLoggedInPanel.setVisible(true);
			}

			// Runs only in the logged-in case, where the panels were just created, so the panel
			// fields are not null here.
			if (guisb.isLoggedIn()) {
				m_tripOdometerPanel.load(guig);
				
				m_pieChartPanel.load(guig);
				
				m_timeSeriesChartPanel.load(guig);
				
				refreshData(true);

				m_statisticsPanel.repaint();
			}
		}
	}
	
	public void refreshData(boolean bForceReload)
	{
		if (bForceReload) {
	        // loadData is passed by its name, so renaming it or changing its boolean parameter
	        // must be matched here; a nonzero result is only reported on standard output.
	        int ret = TaskCall.call(this, "loadData", ViewStr.SIRStatisticsTabPanel_WaitTitle, ViewStr.SIRStatisticsTabPanel_WaitMessage,
	                new Boolean(bForceReload));

	        if (ret != 0) {
	            System.out.println("unable to load data");
	        }		
		}
		
		// Runs even when the load failed, and needs m_statisticsPanel set, which only a logged-in
		// load does.
		m_statisticsPanel.setVisible(true);
	}
	
	public int loadData(boolean bForceReload)
	{
		// Only the two chart panels are refreshed here; the statistics panel is loaded once in
		// load, and the result is 0 in every case.
		m_pieChartPanel.refreshData(bForceReload);
		
		m_timeSeriesChartPanel.refreshData(bForceReload);
		
		return 0;
	}

	/**
	 * Implementation of TabDataViewPanel interface method
	 */	
	@Override
	public boolean useExternalScrollbar() {
		return true;
	}

	/**
	 * Implementation of TabDataViewPanel interface method
	 */	
	@Override
	public void tabSwitchIn() {
		if (m_tripOdometerPanel != null) {
			m_tripOdometerPanel.tabSwitchIn();
		}
	}
	
	/**
	 * Implementation of TabDataViewPanel interface method
	 */	
	@Override
	public void tabSwitchOut() {
		if (m_tripOdometerPanel != null) {
			m_tripOdometerPanel.tabSwitchOut();
		}
	}
}
