/*
 * Shows a policy's general details as a read-only two-column label/value table in the upper half
 * of a split view, and supplies the policy's run history as the selection for the other half. load
 * casts the tree node to GuiSIRPolicy, builds the table model once, refills it from the policy,
 * then tells the split view its selection changed. The split view then reads getSelectedNodes or
 * getSelectedNode, which build a new history node for the current policy with a limit of 20 on
 * each call. reset drops the model so the next load builds it again and reattaches the renderers.
 */
package com.rennonix.ipsan.console.view;

import com.rennonix.ipsan.console.widget.FSAbstractTableModel;
import com.rennonix.ipsan.console.widget.FSContentCellRenderer;
import com.rennonix.ipsan.console.widget.FSHeaderCellRenderer;
import com.rennonix.ipsan.console.wizard.sirpolicy.SIRPolicyWizardStr;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.console.xmlnode.GuiSIRPolicy;
import com.rennonix.ipsan.console.xmlnode.GuiSIRPolicyHistory;
import com.rennonix.ipsan.console.xmlnode.GuiSIRPolicyUtil;
import com.rennonix.ipsan.rpc.VTSPolicy;

import java.awt.Dimension;
import java.util.Vector;

import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.DefaultMutableTreeNode;

public class SIRPolicyGeneralInfoUpperPanel extends SplitUpperDataViewPanel implements TableModelListener {
	/**
	 * Created on the first load and cleared by reset. Its reload reads guiSIRPolicy, so load must
	 * set that field before the model is built or refreshed.
	 */
	private GeneralInfoModel m_model=null;
    private GuiSIRPolicy guiSIRPolicy = null;
    
    public SIRPolicyGeneralInfoUpperPanel()
    {
    	super();
    }
    
	public SIRPolicyGeneralInfoUpperPanel(SplitViewPanel svp) {
		super(svp);
	}
	
	public void create() 
	{
		super.create();		
		// This is only the initial viewport size; each reload replaces it with the table's own
		// preferred size.
		m_table.setPreferredScrollableViewportSize(new Dimension(300, 400));
	}
	
	public void load(DefaultMutableTreeNode treeNode) 
	{
		super.load(treeNode);
		// The cast runs after super.load, so load accepts only GuiSIRPolicy nodes and throws
		// ClassCastException for any other type.
		guiSIRPolicy = (GuiSIRPolicy)treeNode;
		if (m_model == null) {
			makeTableModel();
		}
		
		if (m_model!= null)
			m_model.reload();

		// The split view is notified only after the rows are rebuilt, so the other half follows
		// the policy just loaded.
		if (m_splitView != null) {
			m_splitView.listSelectionChanged();
		}
	}

	public Vector<GuiNode> getSelectedNodes() {
		Vector<GuiNode> items = new Vector<GuiNode>();
        // A single-element vector whose only entry is a new history node. Callers never share a
        // node between calls.
        GuiSIRPolicyHistory policyHistory = new GuiSIRPolicyHistory(guiSIRPolicy);
        policyHistory.setLimit(20);
        items.add(policyHistory);        
        
        return items;
	}
	
	public Vector<?> getSelectedObjectIDs() 
	{
		// The object IDs are the same GuiNode vector returned by getSelectedNodes.
		return getSelectedNodes();
	}
		
	public void reset() {
		// The next load sees a null model and goes through makeTableModel again.
		m_model = null;
	}
	
	public GuiNode getSelectedNode() {
		
		GuiSIRPolicyHistory policyHistory = new GuiSIRPolicyHistory(guiSIRPolicy);
		policyHistory.setLimit(20);
		return policyHistory;
	}
	
	
	protected void makeTableModel() 
	{
		FSContentCellRenderer cellRenderer = null;
		FSHeaderCellRenderer headerRenderer = null;
		TableColumnModel tcm = null;
		
		m_model=new GeneralInfoModel();
		// The column model is read only after the new model is set, so the renderers go onto this
		// model's columns.
		m_table.setModel(m_model);
		// One renderer instance is shared by every column, and one header renderer by every
		// header.
		cellRenderer = new FSContentCellRenderer(true, true, m_model.getColumnCount());
		headerRenderer = new FSHeaderCellRenderer(m_model.getColumnCount());
		tcm = m_table.getColumnModel();
		for (int i = 0; i < m_model.getColumnCount(); i++) {
			tcm.getColumn(i).setCellRenderer(cellRenderer);
			tcm.getColumn(i).setHeaderRenderer(headerRenderer);
		}

	}

	class GeneralInfoModel extends FSAbstractTableModel {
    	/**
    	 * The column count comes from this array, so every row array has length 2: the label, then
    	 * the value.
    	 */
    	String[] columnName={ViewStr.SANBridge_Column_Name,ViewStr.SANBridge_Column_Value};
    	
        Vector content = new Vector();
        String[] detail = null;
        
        public GeneralInfoModel() {
		}

		public void reload() {
        	// Each reload starts from a new vector, so rows from the previous policy never carry
        	// over.
        	content = new Vector();
            String[] detail = null;
            guiSIRPolicy.m_guisb.getHost();
			VTSPolicy policy = guiSIRPolicy.getVTSPolicy();	

			detail = new String[getColumnCount()];
	        detail[0] = ViewStr.SIRPolicyPanel_PolicyName;
	        detail[1] = guiSIRPolicy.getName();	        
	        content.add(detail);
	        
	        // Without a VTSPolicy only the name row appears. With one, rows follow for tape count,
	        // server name, server IP, schedule and replication, plus target rows when replication
	        // is on.
	        if (policy != null)
			{
		        detail = new String[getColumnCount()];
		        detail[0] = ViewStr.SIRPolicyPanel_Number_of_tapes;
		        detail[1] = String.valueOf(policy.tapes.length);
		        content.add(detail);
			
				detail = new String[getColumnCount()];
				detail[0] = ViewStr.SIRPolicyPanel_ServerName;
				detail[1] = policy.server.name;
				content.add(detail);

				detail = new String[getColumnCount()];
				detail[0] = ViewStr.SIRPolicyPanel_ServerIP;
				detail[1] = policy.server.ip;
				content.add(detail);
				
				detail = new String[getColumnCount()];
				detail[0] = ViewStr.SIRPolicyPanel_Schedule;
				detail[1] = GuiSIRPolicyUtil.getTrigger(policy);
				content.add(detail);
				
				String replicationStatus = "";		
				if (policy.replicationEnabled == 1) {
					String sReplFromHH = String.valueOf(policy.replFromHH);
					String sReplFromMM = String.valueOf(policy.replFromMM);
					String sReplToHH = String.valueOf(policy.replToHH);
					String sReplToMM = String.valueOf(policy.replToMM);
					// A single-digit value gets a leading zero so the window reads as HH:MM. For
					// example, replFromHH 7 and replFromMM 5 become "07:05".
					if(sReplFromHH.length() == 1)
						sReplFromHH = "0" + sReplFromHH;
					if(sReplFromMM.length() == 1)
						sReplFromMM = "0" + sReplFromMM;
					if(sReplToHH.length() == 1)
						sReplToHH = "0" + sReplToHH;
					if(sReplToMM.length() == 1)
						sReplToMM = "0" + sReplToMM;					
					replicationStatus = SIRPolicyWizardStr.SIRPolicyReplication_enabled + " " + "(" + SIRPolicyWizardStr.SIRPolicyReplication_ScheduleTextFrom + " " + sReplFromHH + ":" + sReplFromMM + " " + SIRPolicyWizardStr.SIRPolicyReplication_ScheduleTextTo + " " + sReplToHH + ":" + sReplToMM + ")";					
				}
				else {
					replicationStatus = SIRPolicyWizardStr.SIRPolicyReplication_notenabled;				
				}
				
				detail = new String[getColumnCount()];
				detail[0] = ViewStr.SIRPolicyPanel_ReplicationEnabled;
				detail[1] = replicationStatus;
				content.add(detail);
				
				// The target name and IP rows are added for any non-zero replicationEnabled value.
				if (policy.replicationEnabled != 0) {
					detail = new String[getColumnCount()];
					detail[0] = ViewStr.SIRPolicyPanel_ReplicationTargetName;
					detail[1] = policy.targetName;
					content.add(detail);

					detail = new String[getColumnCount()];
					detail[0] = ViewStr.SIRPolicyPanel_ReplicationTargetIP;
					detail[1] = policy.targetIP;
					content.add(detail);
				}
			}

            // The viewport is resized to fit the rebuilt rows, then revalidated so the scroll pane
            // lays out again.
            m_table.setPreferredScrollableViewportSize(m_table.getPreferredSize());
            m_table.revalidate();
            revalidate();
		}
		
        /**
         * Builds a placeholder row by index. Index 0 carries the policy name, indices 1 to 4 carry
         * a label with an empty value, and any other index leaves both cells null.
         */
        private String[] getEmptyEntry(int row){
        	String[] detail;
        	detail = new String[getColumnCount()];
        	switch (row){
        	case 0:  detail[0] = ViewStr.SIRPolicyPanel_PolicyName;
        				detail[1] = guiSIRPolicy.getName();
        				break;
        	case 1:  detail[0] = ViewStr.SIRPolicyPanel_Number_of_tapes;
        				detail[1] = ""; 
        				break;
        	case 2:  detail[0] = ViewStr.SIRPolicyPanel_ServerName;
						detail[1] = ""; 
						break;
        	case 3:  detail[0] = ViewStr.SIRPolicyPanel_ServerIP;
						detail[1] = ""; 
						break;
        	case 4:  detail[0] = ViewStr.SIRPolicyPanel_Schedule;
						detail[1]= "";
		}
		return detail;
	}

		public String getColumnName(int col) {
			return columnName[col];
		}

		public int getColumnCount() {
			return columnName.length;
		}

		public int getRowCount() {
			return (content == null) ? 0 : content.size();
		}

		public Object getValueAt(int row, int col) {
			// A row index greater than content.size() is answered from getEmptyEntry; other
			// indices read the stored row array.
			if(row > content.size()){
				String[] detail = getEmptyEntry(row);
				return detail[col];
			}else
				return ((String[])content.elementAt(row))[col];
		}
		
		public boolean isCellEditable(int row, int col){
			return false;
		}
	}


	public void tableChanged(TableModelEvent e) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
            }
        });    
		
	}

}
