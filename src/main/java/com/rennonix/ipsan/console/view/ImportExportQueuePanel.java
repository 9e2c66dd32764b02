/*
 * Shows the tape import/export job queue as a table with one row per job: ID, type, mode, status
 * and a progress bar. The outer panel adds a single tab whose load casts the selected tree node to
 * the queue and stores it in guiieq, which the inner tab and its table model then share. Each
 * refresh pulls the job array from the queue, rebuilds the row list, and swaps the layout between
 * a full-height table and a short table with an empty-queue message below it. Switching the tab in
 * or out starts or stops the queue's job thread.
 */
package com.rennonix.ipsan.console.view;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.widget.FSAbstractTableModel;
import com.rennonix.ipsan.console.widget.FSContentCellRenderer;
import com.rennonix.ipsan.console.widget.FSHeaderCellRenderer;
import com.rennonix.ipsan.console.widget.FSJScrollPane;
import com.rennonix.ipsan.console.widget.FSJTable;
import com.rennonix.ipsan.console.xmlnode.GuiImportExportQueue;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.rpc.TLEJobInfo;
import com.rennonix.ipsan.util.ConsoleFontTable;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Top-level view for a queue tree node; all table behaviour lives in the nested tab panel.
 */
public class ImportExportQueuePanel extends DataViewPanel {
	GeneralInfoTabPanel m_iePanel = null;
	/**
	 * Set by the inner tab's load; stays null until the first load, and the tab-switch methods
	 * check for that.
	 */
	GuiImportExportQueue guiieq = null;
	
    public ImportExportQueuePanel() {
        super();
    }
    
    /**
     * Builds the only tab; its create method runs separately and must finish before load can fill
     * the table.
     */
    public void create() {        
        m_iePanel = new GeneralInfoTabPanel();
        addTab(ViewStr.ImportExport_Label, m_iePanel);
    }    

    public void load(DefaultMutableTreeNode treeNode) {        
        super.load(treeNode);
    }
    
    /**
     * Tab laid out on one GridBagLayout column: the table's scroll pane in row 0, the empty-queue
     * label in row 1, and a blank filler label in row 2.
     */
    class GeneralInfoTabPanel extends TabDataViewPanel {
        FSJTable m_ieTable = null;
        GeneralInfoModel m_ieModel = null;
        private GridBagLayout gbl = null;
        private FSJScrollPane fsjpane = null;
		private JLabel lblEmptyTable = null;
		private JLabel space = null;
        /**
         * Vertical weight the scroll pane gets after each refresh: 1.0 when there are rows, 0.0
         * when the queue is empty.
         */
        private double weighty = 0.0;
       
        public GeneralInfoTabPanel() {
            super();
        }
        
        /**
         * Creates the widgets, the model and the renderers; load and every refresh depend on gbl,
         * fsjpane, lblEmptyTable and space being set here.
         */
        public void create() {
        	gbl = new GridBagLayout();
        	m_ieTable = new FSJTable();
        	int row = 0;
        	fsjpane = new FSJScrollPane(m_ieTable);
        	// Starts with vertical weight 0.0; refreshPanel replaces these constraints once the
        	// row count is known.
        	GBUtil.addControl(this, gbl, fsjpane, 0, row ++, 0, 1, 1.0, 0.0, 
                    GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0));
        	
        	// Hidden at first; refreshPanel shows it only when the queue has no jobs.
        	lblEmptyTable = new JLabel(" " + ViewStr.ImportExportQueuePanel_EmptyTable_text);
        	lblEmptyTable.setFont(ConsoleFontTable.Dialog_Plain_12);
        	lblEmptyTable.setVisible(false);
        	GBUtil.addControl(this, gbl, lblEmptyTable, 0, row ++, 0, 1, 
        	    	1.0, 0.0, GridBagConstraints.WEST, 
        	    	GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0));
        	
            // Empty filler with vertical weight 1.0. When shown, it takes the spare height so the
            // label and the short table sit at the top; while hidden, GridBagLayout gives it no
            // space.
            space = new JLabel();
            space.setVisible(false);
            GBUtil.addControl(this, gbl, space, 0, row ++, 0, 1, 
                1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, 
                new Insets(0, 0, 0, 0));

        	// Set after the controls are added, so the constraints already recorded in gbl apply.
        	this.setLayout(gbl);
        	
            FSContentCellRenderer cellRenderer = null;
	        FSHeaderCellRenderer headerRenderer = null;
	        TableColumnModel tcm = null;	        	       
	        // The model must be installed before the column model is read, because its column
	        // count decides how many columns get renderers.
	        m_ieModel = new GeneralInfoModel();
            m_ieTable.setModel(m_ieModel);                  
            cellRenderer = new FSContentCellRenderer(true, true, 
	                m_ieModel.getColumnCount());
            cellRenderer.setColumnAlignment("034", javax.swing.SwingConstants.RIGHT);
	        headerRenderer = new FSHeaderCellRenderer(m_ieModel.getColumnCount());
	        headerRenderer.setColumnAlignment("034", javax.swing.SwingConstants.RIGHT);
	        tcm = m_ieTable.getColumnModel();
	        for (int i = 0; i < m_ieModel.getColumnCount(); i ++) {
	            tcm.getColumn(i).setCellRenderer(cellRenderer);
	            tcm.getColumn(i).setHeaderRenderer(headerRenderer);                
	        }               	
        }
        
        /**
         * Remembers the queue node, then fills the table through the shared row-count helper.
         */
        public void load(DefaultMutableTreeNode treeNode) {
            super.load(treeNode);                        
            // Throws ClassCastException if the node is not an import/export queue.
            guiieq = (GuiImportExportQueue) treeNode;              
			loadAndAdjustRowCount(m_ieTable, m_ieModel);
        }
         
        /**
         * Does nothing before the first load, while guiieq is still null.
         */
        public void tabSwitchIn() {
        	if (guiieq != null)
        		guiieq.startJobThread();
        }
        
        public void tabSwitchOut() {
        	if (guiieq != null)
        		guiieq.stopJobThread();
        }
        
        /**
         * Stops the job thread only when the selection has moved to another node, so it keeps
         * running while this queue is still selected.
         */
        public void cleanup() {        	
            if (Global.currentTreeNode != guiieq) {
                tabSwitchOut();
            }
        }    
        
        /**
         * Read-only model: each row is a Vector of four strings followed by a JProgressBar.
         */
        class GeneralInfoModel extends FSAbstractTableModel {
            String[] columnName = {ViewStr.JobPanel_Row_ID, 
            		ViewStr.JobPanel_Row_Type,
            		ViewStr.JobPanel_Row_Mode,
            		ViewStr.JobPanel_Row_Status,
            		ViewStr.JobPanel_Row_PercentageCompleted};
            Vector content= null;
            Vector detail = null;
            
            public GeneralInfoModel(){
                super();
            }
            
            /**
             * Throws NullPointerException if called before load has set guiieq.
             */
            public void reload() {
                TLEJobInfo[] jobs = guiieq.getTLEJobInfo();
                refreshPanel(jobs);
            }
            
            /**
             * Synchronized with getValueAt, so a table read waits until the new row list is
             * complete.
             */
            private synchronized void refreshPanel(TLEJobInfo[] jobs) {                
		        // Always a new Vector, so a null job array leaves an empty table rather than stale
		        // rows.
		        content = new java.util.Vector();             
                if (jobs != null) {                	
                	for (int i = 0; i < jobs.length; i ++) {
                		TLEJobInfo info = jobs[i];
                		detail = new java.util.Vector();
                		detail.add(info.jobID + "");
                		detail.add(GuiUtil.getTLEJobType(info.jobType));
                		// Type and mode are both worked out from jobType; jobStatus is used only
                		// for the status column.
                		detail.add(GuiUtil.getTLEJobMode(info.jobType));
                		detail.add(GuiUtil.getTLEJobStatus(info.jobStatus));
                        // A new bar is built for each job on every refresh, with a range of 0 to
                        // 100.
                        JProgressBar progressBar = new JProgressBar(
                                javax.swing.SwingConstants.HORIZONTAL, 0, 100);
                        progressBar.setFont(ConsoleFontTable.Dialog_Bold_11);
                        progressBar.setOpaque(false);
                        progressBar.setStringPainted(true);
                        progressBar.setBorder(
                                BorderFactory.createEmptyBorder());
                        progressBar.setForeground(new java.awt.Color(27, 34, 236));
                        // The bar's model keeps the value inside 0 to 100. For example, 40 draws a
                        // 40% bar, and anything above 100 shows as full.
                        progressBar.setValue(info.percentageCompleted);
                        detail.addElement(progressBar);
                		content.addElement(detail);
                	}
                }   
                
                // Row count now comes from the content list that was just rebuilt.
                if (getRowCount() == 0) {
                	lblEmptyTable.setVisible(true);
                	space.setVisible(true);
                	weighty = 0.0;
                }
                else {                	
                	// With rows present, both labels are hidden and the table takes the whole
                	// height.
                	lblEmptyTable.setVisible(false);
                	space.setVisible(false);
                	weighty = 1.0;
                }
                
    	        // A gridwidth of 0 is GridBagConstraints.REMAINDER, so the scroll pane still spans
    	        // the row. Only weighty changes between the empty and non-empty layouts.
    	        GridBagConstraints gbc = new GridBagConstraints(0, 0, 0, 1, 1.0, weighty, 
    	        	GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0);
    	        gbl.setConstraints(fsjpane, gbc);     	   
    	        // Needed so the new constraints and label visibility take effect in the layout.
    	        revalidate();
            }            
             
            public String getColumnName(int col) {
                return columnName[col];
            }
            
            public int getColumnCount() {
                return columnName.length;
            }
            
            /**
             * Before the first refresh, content is null and the table has no rows.
             */
            public int getRowCount() {
                return (content == null)?0: content.size();
            }
            
            /**
             * Returns the String or JProgressBar stored in that cell.
             */
            public synchronized Object getValueAt(int row, int col) {
                return ((Vector) content.elementAt(row)).elementAt(col);               
            }
            
            public boolean isCellEditable(int row, int col) {
                return false;
            }
        }
    }
    
    /**
     * Panel title and title string return the same text.
     */
    public String getPanelTitle() {
        return ViewStr.ImportExport_Panel_Title;
    }
    
    public String getTitleString() {
        return ViewStr.ImportExport_Panel_Title;
    }
    
    /**
     * Null means this view uses no background icon.
     */
    public String getBackgroundIconName() {
        return null;
    }
}
