/*
 * Shows SIR statistics for a group of SIR servers selected in the console tree. A pie chart, a
 * time-series chart and a totals panel, all supplied by a new SIRStatsProcessor, are stacked on
 * one page. If any server in the group is not logged in, a message panel is shown instead. Chart
 * data is fetched through TaskCall under a wait dialog.
 */
package com.rennonix.ipsan.console.view;

import com.rennonix.ipsan.console.widget.task.TaskCall;
import com.rennonix.ipsan.console.xmlnode.GuiSIRGroup;
import com.rennonix.ipsan.console.xmlnode.SIRStatisticsPanel;
import com.rennonix.ipsan.console.xmlnode.SIRStatisticsPieChartPanel;
import com.rennonix.ipsan.console.xmlnode.SIRStatisticsTimeSeriesChartPanel;
import com.rennonix.ipsan.console.xmlnode.SIRStatsProcessor;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.NumberFormat;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.tree.DefaultMutableTreeNode;

public class SIRStatisticTabPanel extends TabDataViewPanel{
	GuiSIRGroup guig = null;
	JPanel m_statisticsPanel = null;
	JPanel notLoggedInPanel = null;
	SIRStatisticsPieChartPanel m_pieChartPanel = null;

	SIRStatisticsTimeSeriesChartPanel m_timeSeriesChartPanel=null;
	SIRStatisticsPanel m_tripOdometerPanel=null;

	NumberFormat nf = NumberFormat.getNumberInstance();
	SIRStatsProcessor m_statisticProcessor=null;

	public SIRStatisticTabPanel(){
		super();
	}



	/**
	 * Sets the number format to exactly two decimal places. The statistics panels are built later,
	 * by load.
	 */
	public void create(){
		setLayout(new BorderLayout());
		nf.setMinimumFractionDigits(2);
		nf.setMaximumFractionDigits(2);

	}

	/**
	 * Needs m_statisticProcessor, which load creates first. The three panels stack in rows 0 to 2,
	 * pinned to the top left at their preferred sizes.
	 */
	private JPanel createStatisticsPanel(){
		int row = 0;
		JPanel panel = new JPanel();
		panel.setOpaque(false);
		panel.setLayout(new GridBagLayout());
		m_pieChartPanel = m_statisticProcessor.getStatisticsPieChartPanel();
		panel.add(m_pieChartPanel, new GridBagConstraints(0, row++, 1, 1, 0, 0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0,5,0,10), 0, 0));
		m_timeSeriesChartPanel=m_statisticProcessor.getStatisticsTimeSeriesChartPanel();
		panel.add(m_timeSeriesChartPanel, new GridBagConstraints(0, row++, 1, 1, 0, 0, GridBagConstraints.NORTHWEST
				, GridBagConstraints.NONE, new Insets(0,5,0,10), 0, 0));
		m_tripOdometerPanel = m_statisticProcessor.getStatisticsPanel(); 
		panel.add(m_tripOdometerPanel, new GridBagConstraints(0, row++, 1, 1, 0, 0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0,5,0,10), 0, 0));
		return panel;
	}

	/**
	 * Only hides the statistics panel; it stays attached and is removed on the next logged-in
	 * load.
	 */
	public void cleanup(){
		if(m_statisticsPanel!=null){
			m_statisticsPanel.setVisible(false);
		}

	}
	/**
	 * A group with no children returns early, leaving any panels from an earlier load as they
	 * were.
	 */
	public void load(DefaultMutableTreeNode treeNode){
		super.load(treeNode);
		m_statisticProcessor=new SIRStatsProcessor();
		if (treeNode instanceof GuiSIRGroup) {
			guig = (GuiSIRGroup) treeNode;				

			if(guig.getChildCount()==0){
				System.out.println("no SIR server nodes");
				return;
			}
			
			// check if all servers are logged in
			if(guig.allLoggedIn()){
				// BorderLayout keeps one WEST component, so the newest panel added here takes that
				// slot; the panel of an earlier load is taken out first.
				if(m_statisticsPanel!=null)
					remove(m_statisticsPanel);
				m_statisticsPanel = createStatisticsPanel();

				m_statisticsPanel.validate();		
				add(m_statisticsPanel,BorderLayout.WEST);
				m_statisticsPanel.repaint();
				m_statisticsPanel.setVisible(true);
				if(notLoggedInPanel!=null)
					notLoggedInPanel.setVisible(false);
			}
			else{
				// if we haven't log in, disable statistics panels
				if(m_statisticsPanel!=null)
					m_statisticsPanel.setVisible(false);
				// create notLoggedInPanel for display
				if(notLoggedInPanel==null){
					notLoggedInPanel = new JPanel();
					notLoggedInPanel.setOpaque(false);
					JLabel messageLabel = new JLabel(ViewStr.SIRStatisticsTabPanel_StatisticsUnavailableMessage);
					messageLabel.setOpaque(false);
					notLoggedInPanel.add(messageLabel);
					add(notLoggedInPanel, BorderLayout.WEST);
				}
				notLoggedInPanel.setVisible(true);
			}				
			
			// Loading the three panels with the group must come before refreshData, which expects
			// m_statisticsPanel to exist.
			if(guig.allLoggedIn()){
				m_tripOdometerPanel.load(guig); 
				m_pieChartPanel.load(guig);
				m_timeSeriesChartPanel.load(guig);
				refreshData(true); 
				m_statisticsPanel.repaint();				
			}		
		}

	}
	
	/**
	 * Names loadData by string, so a rename must be matched here. A nonzero result only prints a
	 * message, and the panel is still shown.
	 */
	public void refreshData(boolean reload) {

		if (reload) {
			int ret=TaskCall.call(this, "loadData", ViewStr.SIRStatisticsTabPanel_WaitTitle, ViewStr.SIRStatisticsTabPanel_WaitMessage, new Boolean(reload));
			if(ret!=0){
				System.out.println("unable to load data");
			}
		}		
		m_statisticsPanel.setVisible(true);
	}

	/**
	 * Only the two charts are refreshed; the totals panel is updated through load and the tab
	 * switch calls. The method returns 0 whatever happens.
	 */
	public int loadData(final boolean reload) {
		m_pieChartPanel.refreshData(reload);
		m_timeSeriesChartPanel.refreshData(reload);
		return 0;
	}
	

	public boolean useExternalScrollbar(){
		return true;
	}
	
	/**
	 * Both tab hooks forward only to the totals panel. They do nothing until a logged-in load has
	 * created that panel.
	 */
	public void tabSwitchIn() {
		if(m_tripOdometerPanel!=null)
			m_tripOdometerPanel.tabSwitchIn();
	}

	public void tabSwitchOut() {
		if(m_tripOdometerPanel!=null)
			m_tripOdometerPanel.tabSwitchOut();
	}
}
