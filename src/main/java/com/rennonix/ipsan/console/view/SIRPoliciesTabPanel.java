/*
 * Lists SIR policies in a read-only table with name, tape count, status, last run, next run and
 * cluster. load hands the work to a new thread, which refreshes the policies node, stores it in
 * m_treeNode and loads the table. The model's reload reads the policy list from that stored node.
 * Each row also carries the policy object in a seventh slot that the table never shows, because
 * getColumnCount reports only six columns.
 */
package com.rennonix.ipsan.console.view;

import com.rennonix.ipsan.console.log.singlelog.SEventLogColumns;
import com.rennonix.ipsan.console.widget.FSAbstractTableModel;
import com.rennonix.ipsan.console.widget.FSContentCellRenderer;
import com.rennonix.ipsan.console.widget.FSDateTimeTableCellRenderer;
import com.rennonix.ipsan.console.widget.FSHeaderCellRenderer;
import com.rennonix.ipsan.console.widget.FSJScrollPane;
import com.rennonix.ipsan.console.widget.FSJTable;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiSIRPolicies;
import com.rennonix.ipsan.console.xmlnode.GuiSIRPolicy;
import com.rennonix.ipsan.console.xmlnode.GuiSIRPolicyUtil;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.SwingConstants;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.DefaultMutableTreeNode;

public class SIRPoliciesTabPanel extends TabDataViewPanel {

	private SIRPoliciesModel m_model    = null;
	private FSJTable m_table            = null;
	/**
	 * Set by _load and read by the model's reloadData; cleanup clears it.
	 */
	private DefaultMutableTreeNode m_treeNode  = null;
	
	public void create() {
		int row = 0;
		setLayout(new GridBagLayout());
		FSContentCellRenderer cellRenderer  = null;
		FSHeaderCellRenderer headerRenderer = null;
		TableColumnModel tcm                = null;
		m_table = new FSJTable();        
        m_model = new SIRPoliciesModel();     
		// The scroll pane fills its grid cell in both directions with weight 1.0.
		add(new FSJScrollPane(m_table), new GridBagConstraints(0, row++, 1, 1, 1.0, 1.0,
	            GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        m_table.setModel(m_model);
        cellRenderer    = new FSContentCellRenderer(true, m_model.getColumnCount());
        headerRenderer  = new FSHeaderCellRenderer(m_model.getColumnCount());
        tcm             = m_table.getColumnModel();
        for (int i = 0; i < m_model.getColumnCount(); i++) {
            tcm.getColumn(i).setCellRenderer(cellRenderer);
            tcm.getColumn(i).setHeaderRenderer(headerRenderer);
            // Preferred widths are looked up by column index from SEventLogColumns.
            tcm.getColumn(i).setPreferredWidth(SEventLogColumns.getColumnWidth(i));
        }
        // Set after the loop, so the date-time renderers replace the shared content renderer on
        // the last-run and next-run columns.
        tcm.getColumn(3).setCellRenderer(new FSDateTimeTableCellRenderer("yy/MM/dd HH:mm:ss"));
        tcm.getColumn(4).setCellRenderer(new FSDateTimeTableCellRenderer("yy/MM/dd HH:mm:ss"));
        // The status column is right-aligned in both its cells and its header.
        cellRenderer.setColumnAlignment(2, SwingConstants.RIGHT);
        headerRenderer.setColumnAlignment(2, SwingConstants.RIGHT);
	}
	
	public void load(final DefaultMutableTreeNode treeNode) {
	    final DefaultMutableTreeNode tn = treeNode;
    	// The load runs on its own thread rather than the caller's. The thread is named after the
    	// owning server's label, or No Server when none is found, followed by this class's simple
    	// name.
    	Thread m_thread = new Thread(new Runnable() {
            public  void run() {
            	_load(tn);
            }
        });
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(tn);
        m_thread.setName((guisb != null ? guisb.getLabel() : "No Server") + ": " + this.getClass().getSimpleName());
        m_thread.start();
    }


	private void _load(DefaultMutableTreeNode treeNode) {
		// Only a GuiSIRPolicies node has its child nodes refreshed before the load.
		if (treeNode instanceof GuiSIRPolicies) {
			((GuiSIRPolicies)treeNode).refreshNodes();
		}
		super.load(treeNode);
		// Assigned before the table load because reloadData reads the policy list from this node.
		m_treeNode = treeNode;
		if (m_model != null) {
			loadAndAdjustRowCount(m_table, m_model, 1, 0);
		}
	}
	
	public void selected() { 
		
	}

	public void tabSwitchOut(){
	}
	
	@Override
	public void cleanup(){
		m_treeNode    = null;
	}
	
	public boolean useExternalScrollbar() {
    	return false;
    }
	
	class SIRPoliciesModel extends FSAbstractTableModel {
		String[] columnName = {
				ViewStr.SIRPoliciesTabPanel_PolicyName, //0
				ViewStr.SIRPoliciesTabPanel_Number_of_tapes, //1
				ViewStr.SIRPoliciesTabPanel_Schedule_status, //2
				ViewStr.SIRPoliciesTabPanel_Last_run, //3
				ViewStr.SIRPoliciesTabPanel_Next_run, //4
				ViewStr.SIRPoliciesTabPanel_SIR_cluster, //5
		};
	    protected Vector < Object[] > content = new Vector < Object[] >();
	    Object[] detail = null;
		
		/**
		 * A column's class is taken from the value in row 0 of that column.
		 */
		@Override
		public Class getColumnClass(int c) {
		    return getValueAt(0, c).getClass();
		}

		@Override
		@SuppressWarnings("unchecked")
		public void reload() {
			content = new Vector < Object[] >();
			GuiSIRPolicy[] policyList = reloadData();
			for (int i = 0; i < policyList.length; i ++) {
				GuiSIRPolicy policy = policyList[i];
				// Each policy node is set to allow no children before its row is built.
				policy.setAllowsChildren(false);
				// One slot more than the visible columns: index 6 holds the policy object itself.
				Object[] detail = new Object[m_model.getColumnCount() + 1];
				detail[0] = policy.getName();
				detail[1] = String.valueOf(policy.getTapeCount());
				// Status and trigger are parsed with 0 given as the fallback value; a status of 0
				// then shows the trigger flags instead of a state.
				int status = GuiSIRPolicyUtil.getIntFromString(policy.getStatus(), 0);
				int trigger = GuiSIRPolicyUtil.getIntFromString(policy.getTrigger(), 0);
				detail[2] = getDisplayTextForStatus(status, trigger);
				long lastRunLong = GuiSIRPolicyUtil.getIntFromString(policy.getLastRun(), 0);
				// The stored run value is multiplied by 1000 before formatting, e.g. 60 becomes
				// 60000.
				detail[3] = GuiSIRPolicyUtil.getDateDisplay(lastRunLong * 1000);
				long nextRunLong = GuiSIRPolicyUtil.getIntFromString(policy.getNextRun(), 0);
				detail[4] = GuiSIRPolicyUtil.getDateDisplay(nextRunLong * 1000);
				detail[5] = policy.getSirCluster();
				detail[6] = policy;
				content.addElement(detail);	
			}				
		}
		
		private GuiSIRPolicy[] reloadData() {
			GuiUtil.getGuiSANBridge(m_treeNode);
			return ((GuiSIRPolicies)m_treeNode).getPolicyList();
		}
		
		/**
		 * Joins the labels of the set low bits with commas, in bit order. E.g. flag 5 gives the
		 * manual and on-eject labels, while flag 0, or any value with none of the three bits set,
		 * gives the idle label.
		 */
		private String getDisplayTextForTriggerBitMask(int flag) {
			StringBuffer buffer = new StringBuffer();
			ArrayList<String> list = new ArrayList<String>();
			if ((flag & 0x01) == 1) list.add(
					ViewStr.SIRPoliciesUpperPanel_Trigger_manual);
			if ((flag & 0x02) == 2) list.add(
					ViewStr.SIRPoliciesUpperPanel_Trigger_scheduled);
			if ((flag & 0x04) == 4) list.add(
					ViewStr.SIRPoliciesUpperPanel_Trigger_on_eject);
			
			if (list.size() > 0) {
				buffer.append(list.get(0));
				for (int i = 1; i < list.size(); i ++) {
					buffer.append(", " + list.get(i));
				}
			} else {
				buffer.append(
						ViewStr.SIRPoliciesUpperPanel_Status_idle);
			}
						
			return buffer.toString();
		}
		
		private String getDisplayTextForStatus(int status, int trigger) {
			String statusString = ViewStr.NA_text;
			// Values 1 to 6 map to fixed status labels; any other value, e.g. 7 or -1, keeps
			// NA_text.
			switch(status) {
				case 0 :
					statusString = getDisplayTextForTriggerBitMask(trigger);
					break;
				case 1:
					statusString = 
						ViewStr.SIRPoliciesUpperPanel_Status_running;
					break;
				case 2:
					statusString = 
						ViewStr.SIRPoliciesUpperPanel_Status_paused;
					break;
				case 3:
					statusString = 
						ViewStr.SIRPoliciesUpperPanel_Status_stopping;
					break;
				case 4:
					statusString = 
						ViewStr.SIRPoliciesUpperPanel_Status_preparing;
					break;
				case 5:
					statusString = 
						ViewStr.SIRPoliciesUpperPanel_Status_stopped;
					break;
				case 6:
					statusString = 
						ViewStr.SIRPoliciesUpperPanel_Status_queued;
					break;
				default :
			}
			
			return statusString;
		}
		
		public String getColumnName(int col) {
			return columnName[col];
		}

		public int getColumnCount() {
			return columnName.length;
		}

		public int getRowCount() {
			return content == null ? 0 : content.size();
		}

		public Object getValueAt(int row, int col) {
			// Returns null instead of indexing past the end when the table asks for a row that
			// does not exist.
			if (content.size() == 0
	        		|| (row >= content.size())) {
	        	return null;
	        }
			return content.elementAt(row)[col];
		}

		public boolean isCellEditable(int row, int col) {
			return false;
		}
	}
}
