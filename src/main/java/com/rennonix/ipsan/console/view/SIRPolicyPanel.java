/*
 * Builds the tabbed view for a selected policy, adding five tabs in a fixed order in create:
 * general info, tape detail, running policy, tape history and event log. The inner event-log tab
 * loads on a background thread, asks the policy for its event log with itself as listener, and
 * then updates Swing on the event thread. If the log isn't available yet it shows a retrieving
 * status; otherwise it applies a filter and shows the table. Later listener callbacks apply the
 * same "Policy <name> " filter while m_isShowing is true. cleanup clears that flag, so later
 * callbacks are ignored.
 */
package com.rennonix.ipsan.console.view;

import com.rennonix.ipsan.console.log.singlelog.SEventLog;
import com.rennonix.ipsan.console.log.singlelog.SEventLogColumns;
import com.rennonix.ipsan.console.log.singlelog.SEventLogEvent;
import com.rennonix.ipsan.console.log.singlelog.SEventLogFilter;
import com.rennonix.ipsan.console.log.singlelog.SEventLogListener;
import com.rennonix.ipsan.console.log.singlelog.SEventLogModel;
import com.rennonix.ipsan.console.widget.FSContentCellRenderer;
import com.rennonix.ipsan.console.widget.FSHeaderCellRenderer;
import com.rennonix.ipsan.console.widget.FSJNameLabelEx;
import com.rennonix.ipsan.console.widget.FSJScrollPane;
import com.rennonix.ipsan.console.widget.FSJTable;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiSIRPolicy;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.DefaultMutableTreeNode;

public class SIRPolicyPanel extends DataViewPanel {
    GridBagLayout gbl = null;
    /**
     * The icon name is read from a temporary GuiSIRPolicy built only for this purpose.
     */
    String iconName = new GuiSIRPolicy().getIconName();
    FSJScrollPane fsjpane=null;
    SIRPolicySplitPanel     m_policySplitPanel = null;
    SIRPolicyTapeDetailSplitPanel     m_policyTapeDetailSplitPanel = null;
    SIRRunningPolicyTabPanel     m_runningPolicyPanel = null;
    SIRPolicyTapeHistoryTabPanel     m_tapeHistoryPanel = null;
    EventLogTabPanel     m_eventLogPanel = null;
    GuiSIRPolicy guiSIRPolicy = null;

	public void create() 
	{
		// Tab order follows the order of the addTab calls below, so the general-info split panel
		// is the first tab.
		m_policySplitPanel = new SIRPolicySplitPanel();
		m_policyTapeDetailSplitPanel = new SIRPolicyTapeDetailSplitPanel();
		m_runningPolicyPanel = new SIRRunningPolicyTabPanel();
		m_tapeHistoryPanel = new SIRPolicyTapeHistoryTabPanel();
		m_eventLogPanel = new EventLogTabPanel();
		this.addTab(ViewStr.SIRPolicyPanel_GeneralInfoPanelTitle, m_policySplitPanel);
		this.addTab(ViewStr.SIRPolicyPanel_SIRPolicySplitPanelTitle, m_policyTapeDetailSplitPanel);
		this.addTab(ViewStr.SIRPolicyPanel_RunningPolicyPanelTitle, m_runningPolicyPanel);
		this.addTab(ViewStr.SIRPolicyTapeHistoryPanel_PanelTitle, m_tapeHistoryPanel);
		this.addTab(ViewStr.SIRPolicyEventLogPanel_Title, m_eventLogPanel);
	}

	public void load(DefaultMutableTreeNode treeNode)
	{
		super.load(treeNode);
	}
	
    public String getPanelTitle() 
    {
        return ViewStr.SIRPolicyPanel_PanelTitle;
    }

	public String getTitleString() 
	{
		return ViewStr.SIRPolicyPanel_PanelTitle;
	}

	public String getBackgroundIconName() {
		return null;
	}

	class EventLogTabPanel extends TabDataViewPanel implements SEventLogListener {
			
		final static int MAX_EVENTLOG_RECORDS = 10000;
		
		GuiSANBridge m_guiSANBridge = null;
		SEventLogModel m_logModel = new SEventLogModel();
		FSJTable m_logTable = null;
		FSJNameLabelEx m_statusOfEventLog = null;
		FSJScrollPane m_scrpaneTable = new FSJScrollPane();
		/**
		 * Set true in _load and false in cleanup. Each listener callback returns at once while it
		 * is false.
		 */
		boolean m_isShowing = false;
		GuiSIRPolicy policy = null;
		
		public void create() {
			int row = 0;
			
			setLayout(new GridBagLayout());
			FSContentCellRenderer cellRenderer = null;
			FSHeaderCellRenderer headerRenderer = null;
			TableColumnModel tcm = null;

			// The status label and the table are stacked in column 0 by the row counter. The label
			// has zero vertical weight, so the table takes the spare height.
			m_statusOfEventLog = new FSJNameLabelEx(ViewStr.EventLog_Retrieving + "..."); 
			add(m_statusOfEventLog, 
			new GridBagConstraints(0, row++, 1, 1, 1.0, 0, 
			GridBagConstraints.WEST, 
			GridBagConstraints.NONE, 
			new Insets(0,0,0,0), 0, 0));

			m_logTable = new FSJTable();
				
			m_scrpaneTable = new FSJScrollPane(m_logTable);
			add(m_scrpaneTable, 
			new GridBagConstraints(0, row++, 1, 1, 1.0, 1.0, 
			GridBagConstraints.NORTHWEST, 
			GridBagConstraints.BOTH, 
			new Insets(0,0,0,0), 0, 0));
				
			m_logTable.setModel(m_logModel);
			m_logModel.addMouseListenerInTable(m_logTable);

				
			cellRenderer = new FSContentCellRenderer(true, m_logModel.getColumnCount());
			headerRenderer = new FSHeaderCellRenderer(m_logModel.getColumnCount());
			tcm = m_logTable.getColumnModel();
			for (int i = 0; i < m_logModel.getColumnCount(); i++) 
			{
				tcm.getColumn(i).setCellRenderer(cellRenderer);
				tcm.getColumn(i).setHeaderRenderer(headerRenderer);
				// Preferred widths come from SEventLogColumns by column index. They only take
				// effect because auto-resize is turned off below.
				tcm.getColumn(i).setPreferredWidth(SEventLogColumns.getColumnWidth(i));
			}

			// The same alignment call goes to the cell and header renderers so each column and its
			// header match.
			cellRenderer.setColumnAlignment(2, 4);
			headerRenderer.setColumnAlignment(2, 4);

			// With auto-resize off, the columns keep their preferred widths and the scroll pane
			// scrolls sideways instead of squeezing them.
			m_logTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			// Both widgets stay hidden until _load or eventLogReady decides which one to show.
			m_statusOfEventLog.setVisible(false);
			m_scrpaneTable.setVisible(false);
			adjustTableSize();
			
		}		

		public void initialize() {
			m_statusOfEventLog.setVisible(false);
			m_scrpaneTable.setVisible(false);
			m_statusOfEventLog.setText("");
		}
		
		public void load(final DefaultMutableTreeNode treeNode) {
			final DefaultMutableTreeNode tn = treeNode;
			// load returns at once. The fetch runs off the event thread, which is why _load posts
			// its widget updates through invokeLater.
			Thread m_thread = new Thread(new Runnable() {
				public void run() {
					_load(tn);
				}
			});
			GuiSANBridge guisb = GuiUtil.getGuiSANBridge(tn);
			// The thread is named after the server label and this class, for example "<label>:
			// EventLogTabPanel", or "No Server: EventLogTabPanel" when no bridge is found.
			m_thread.setName(((guisb != null) ? guisb.getLabel() : "No Server") + ": " + getClass().getSimpleName());
			m_thread.start();
		}

		private void _load(DefaultMutableTreeNode treeNode) {
			
			// Requires a GuiSIRPolicy node. When its m_guisb is null, nothing else happens and the
			// tab keeps its previous widgets.
			m_guiSANBridge = ((GuiSIRPolicy)treeNode).m_guisb;
			policy =  ((GuiSIRPolicy)treeNode);
			if (m_guiSANBridge != null)
			{
				m_isShowing = true;
				//get the event logs
				final SEventLog el = policy.getSEventLog(this);			
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
				// A null log means it isn't available yet. The model is cleared and the retrieving
				// status is shown until eventLogReady delivers the log.
				if (el == null) 
				{
					m_logModel.setSEventLog(null);
					String strStatus = ViewStr.EventLog_Retrieving + "...";
					m_statusOfEventLog.setText(strStatus);
					showData(false);			
				}
				else  
				{
					showData(true);			
					SEventLogFilter filter = new SEventLogFilter();
					filter.eventCategoryType = 1;
					filter.eventCategory = 0;
					// The search string is "Policy ", the name and a trailing space; a policy
					// named Daily gives "Policy Daily ".
					filter.searchStr = "Policy "+ policy.getName()+" ";
					el.applyFilter(filter);
					m_logModel.setSEventLog(el);
				}			
					}
				});
			}		
		}
	
		public void selected() 
		{
		}

		public void tabSwitchOut()
		{
		}
	
		public void cleanup()
		{
			// Clearing the flag stops later listener callbacks from touching the table after the
			// tab is cleaned up.
			m_guiSANBridge = null;
			m_isShowing = false;
			m_logModel.setSEventLog(null);
		}

		public boolean useExternalScrollbar() {
			return false;
		}

		///////////////////////////////////////
		//SEventLogListener
		
		public void eventLogReady(SEventLogEvent e) {
			if (!m_isShowing) return;
			showData(true);
			SEventLogFilter filter = new SEventLogFilter();
			filter.eventCategoryType = 1;
			filter.eventCategory = 0;
			filter.searchStr = "Policy "+ this.policy.getName()+" ";
			SEventLog log = e.getEventLog();
			log.applyFilter(filter);			
			m_logModel.setSEventLog(log);
		}

		public void eventLogProgress(SEventLogEvent e) {
			if (!m_isShowing) return;
			// Progress text is written only while the status label is visible, as the retrieving
			// text, " - " and the progress value.
			if (m_statusOfEventLog.isVisible())
				m_statusOfEventLog.setText(ViewStr.EventLog_Retrieving + " - " + e.getProgress());
		}
	
		/**
		 * Unlike eventLogReady, this leaves widget visibility unchanged and only replaces the
		 * filtered log in the model.
		 */
		public void eventLogChanged(SEventLogEvent e) {
			if (!m_isShowing) return;
			SEventLogFilter filter = new SEventLogFilter();
			filter.eventCategoryType = 1;
			filter.eventCategory = 0;
			filter.searchStr = "Policy "+ this.policy.getName()+" ";
			SEventLog log = e.getEventLog();
			log.applyFilter(filter);
			m_logModel.setSEventLog(log);
		}

		private void showData(boolean bShow)
		{
			if (bShow)
			{
				m_statusOfEventLog.setVisible(false);
				m_scrpaneTable.setVisible(true);
			}
			else
			{
				m_statusOfEventLog.setVisible(true);
				m_scrpaneTable.setVisible(false);
			}
		}

		/**
		 * Sizes the table viewport from the number of rows that fit on the screen.
		 */
		private void adjustTableSize()
		{
			//calc max rows
			Dimension dmScreenSize = Toolkit.getDefaultToolkit().getScreenSize();
			//number of rows to display
			int nRows = (int)dmScreenSize.getHeight() / m_logTable.getRowHeight() - 12;
			// The cast applies to the height alone, and the division happens before the
			// subtraction. For a 1080 px screen with 16 px rows: 1080/16 = 67, minus 12 gives 55
			// rows, and 55*16+10 = 890 px of viewport height.
			int nHeight = m_logTable.getRowHeight() * nRows + 10;		
			m_logTable.setPreferredScrollableViewportSize(new Dimension(100,nHeight));
		}
	}
}
