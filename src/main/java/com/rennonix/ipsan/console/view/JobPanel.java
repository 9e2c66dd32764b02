/*
 * Shows the details of one tape import/export job as a two-column name/value table. The outer load
 * stores the job node and finds its SAN bridge. The tab's load then stores the job again and
 * starts a background thread that refreshes the table every three seconds while it is visible.
 * Each refresh asks the job node for its job info, resolves tape, library and drive IDs into "name
 * (id)" labels, and builds a row list whose rows depend on the job's direction and kind. Switching
 * the tab out interrupts the thread, and switching back in starts a new one.
 */
package com.rennonix.ipsan.console.view;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSAbstractTableModel;
import com.rennonix.ipsan.console.widget.FSContentCellRenderer;
import com.rennonix.ipsan.console.widget.FSHeaderCellRenderer;
import com.rennonix.ipsan.console.widget.FSJScrollPane;
import com.rennonix.ipsan.console.widget.FSJTable;
import com.rennonix.ipsan.console.xmlnode.BVTapeUtil;
import com.rennonix.ipsan.console.xmlnode.GuiJob;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.rpc.TLEJobInfo;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.xmlconfig.BVirtualTape;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JProgressBar;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Holds the job node, its SAN bridge and the polling thread, shared with the nested tab and model.
 */
public class JobPanel extends DataViewPanel {
	GeneralInfoTabPanel m_jobPanel = null;
	GuiJob guijb = null;
	GuiSANBridge guisb = null;
	/**
	 * At most one polling thread at a time; null means none is running, and createThread checks
	 * this.
	 */
	Thread mm_thread = null;
	
    public JobPanel() {
        super();
    }
    
    public void create() {        
        m_jobPanel = new GeneralInfoTabPanel();
        addTab(ViewStr.Job_Label, m_jobPanel);
    }    

    /**
     * Must run before any refresh, because refreshPanel returns early while guisb is null.
     */
    public void load(DefaultMutableTreeNode treeNode) {        
        super.load(treeNode);
        guijb = (GuiJob) treeNode;  
        guisb = GuiUtil.getGuiSANBridge(guijb);
    }
    
    /**
     * Single tab: a scroll pane holding the table, filled by the polling thread.
     */
    class GeneralInfoTabPanel extends TabDataViewPanel {
        FSJTable m_jobTable = null;
        GeneralInfoModel m_jobModel = null;
        
        public GeneralInfoTabPanel() {
            super();
        }
        
        public void create() {
        	setLayout(new java.awt.BorderLayout());
        	m_jobTable = new FSJTable();
            add(new FSJScrollPane(m_jobTable), "Center");
            FSContentCellRenderer cellRenderer = null;
	        FSHeaderCellRenderer headerRenderer = null;
	        TableColumnModel tcm = null;	        	       
	        m_jobModel = new GeneralInfoModel();
            m_jobTable.setModel(m_jobModel);                  
            cellRenderer = new FSContentCellRenderer(true, true, 
	                m_jobModel.getColumnCount());
	        headerRenderer = new FSHeaderCellRenderer(m_jobModel.getColumnCount());
	        tcm = m_jobTable.getColumnModel();
	        for (int i = 0; i < m_jobModel.getColumnCount(); i ++) {
	            tcm.getColumn(i).setCellRenderer(cellRenderer);
	            tcm.getColumn(i).setHeaderRenderer(headerRenderer);                
	        }        	
        }
        
        /**
         * Starts polling on load; createThread adds no second thread if one already exists.
         */
        public void load(DefaultMutableTreeNode treeNode) {
            super.load(treeNode);                        
            guijb = (GuiJob) treeNode;     
            createThread();
        }
        
        /**
         * Rows are String[2] name/value pairs, except the percentage row, which is a Vector
         * holding a label and the shared progress bar.
         */
        class GeneralInfoModel extends FSAbstractTableModel {
            String[] columnName = {ViewStr.VirtualDev_Column_Name, ViewStr.VirtualDev_Column_Value};
            /**
             * One bar reused on every refresh; only its value changes, and its look is set once in
             * the constructor.
             */
            JProgressBar progressBar = new JProgressBar(
                    javax.swing.SwingConstants.HORIZONTAL, 0, 100);
            XSANBridge xsb = null;
            XVirtualDev xvd = null;
            /**
             * These are fields, not locals; the tape text falls back to N/A when its lookup below
             * finds nothing.
             */
            String vTapeInfo = ViewStr.Value_NA;
            String vLibInfo = ViewStr.Value_NA;
            String pLibInfo = ViewStr.Value_NA;
            String pDriveInfo = ViewStr.Value_NA;
            /**
             * Starts empty, so the table shows no rows until the first refresh.
             */
            Vector content= new java.util.Vector();
            String[] detail = null;
            Vector detail2 = null;
            DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance();	 
            DateFormat datef = DateFormat.getDateTimeInstance();
            
            public GeneralInfoModel(){
                super();
                Font m_font = ConsoleFontTable.Dialog_Bold_11;
                progressBar.setFont(m_font);
                progressBar.setOpaque(false);
                progressBar.setStringPainted(true);
                progressBar.setBorder(
                        BorderFactory.createEmptyBorder());
                progressBar.setForeground(new java.awt.Color(27, 34, 236));
            }
            
            /**
             * Fetches the current job info from the node and rebuilds the rows.
             */
            public void reload() {
                TLEJobInfo info = guijb.getJobInfo();
                refreshPanel(info);
            }
            
            /**
             * Synchronized with getValueAt, so the table never reads a row list that is only half
             * built.
             */
            private synchronized void refreshPanel(TLEJobInfo info) {
            	// With no SAN bridge, returns at once and keeps the previous rows.
            	if (guisb == null)
            		return;
            	else
            		xsb = guisb.xsb;
                
                // Replaced on each refresh, not cleared, so rows from an earlier job never stay
                // behind.
                content = new java.util.Vector();
                // Missing job info gives a single row: an empty name with N/A as the value.
                if (info == null) {
                	detail = new String[getColumnCount()];
                    detail[0] = "";
                    detail[1] = ViewStr.Value_NA;
                    content.addElement(detail);
                    return;
                }                
                
                // With 64K tape support, the tape is found through the tape utility and turned
                // into a virtual device; otherwise it is read straight from the bridge by ID.
                if (guisb.is64KTapeSupport()) {
                	BVirtualTape bvt = BVTapeUtil.getSingleBVirtualTapeByID(guijb, info.tapeID);
                	xvd = BVTapeUtil.convertBVTtoXVD(bvt, guijb);
                }
                else
                	xvd = xsb.getVirtualDev(info.tapeID);
                	
                if (xvd != null) {
                    vTapeInfo = (xvd.getName() + " (" + info.tapeID + ")");
                }
                else {
                    vTapeInfo = ViewStr.Value_NA;
                }
                // Each extra device is looked up only when the job type includes it. For example,
                // virtual device "Lib1" with ID 12 becomes "Lib1 (12)".
                if (GuiUtil.isTLEImportJob(info.jobType)) {
	                xvd = xsb.getVirtualDev(info.vLibVID);
	                vLibInfo = (xvd.getName() + " (" + info.vLibVID + ")");
                }
                if (GuiUtil.isTLELibraryJob(info.jobType)) {
	                xvd = xsb.getVirtualDev(info.pLibVID);
	                pLibInfo = (xvd.getName() + " (" + info.pLibVID + ")");
                }
                if (GuiUtil.isTLEDriveJob(info.jobType)) {
	                xvd = xsb.getVirtualDev(info.pDriveVID);
	                pDriveInfo = (xvd.getName() + " (" + info.pDriveVID + ")");
                }
   
                // Rows shown for every job: ID, type and mode. Mode is worked out from jobType,
                // not from status.
                detail = new String[getColumnCount()];
                detail[0] = ViewStr.JobPanel_Row_ID;
                detail[1] = "" + info.jobID;
                content.addElement(detail);
                
                detail = new String[getColumnCount()];
                detail[0] = ViewStr.JobPanel_Row_Type;
                detail[1] = GuiUtil.getTLEJobType(info.jobType);
                content.addElement(detail);
                
                detail = new String[getColumnCount()];
                detail[0] = ViewStr.JobPanel_Row_Mode;
                detail[1] = GuiUtil.getTLEJobMode(info.jobType);
                content.addElement(detail);
                
                // Export jobs list the virtual source first: tape, virtual barcode, physical
                // library or drive, then physical barcode or slot.
                if (GuiUtil.isTLEExportJob(info.jobType)) {
	                detail = new String[getColumnCount()];
	                detail[0] = ViewStr.JobPanel_Row_VirtualTapeName;
	                detail[1] =  vTapeInfo;
	                content.addElement(detail);
	                	                
	                // The barcode row is added only when the barcode array is not empty.
	                if (info.vBarcode.length != 0) {
	                    detail = new String[getColumnCount()];
	                    detail[0] = ViewStr.JobPanel_Row_VirtualTapeBarcode;
	                    detail[1] =  new String(info.vBarcode);
	                    content.addElement(detail);
	                }	
	                
	                if (GuiUtil.isTLELibraryJob(info.jobType)) {
		                detail = new String[getColumnCount()];
		                detail[0] = ViewStr.JobPanel_Row_PhysicalLibraryName;
		                detail[1] =  pLibInfo;
		                content.addElement(detail);
	                }
	                
	                if (GuiUtil.isTLEDriveJob(info.jobType)) {
	                    detail = new String[getColumnCount()];
	                    detail[0] = ViewStr.JobPanel_Row_PhysicalDriveName;
	                    detail[1] =  pDriveInfo;
	                    content.addElement(detail);
	                }
	                
	                // A physical barcode is shown if present; otherwise the physical slot number
	                // is shown, so exactly one of the two rows appears.
	                if (info.pBarcode.length != 0) {
	                    detail = new String[getColumnCount()];
	                    detail[0] = ViewStr.JobPanel_Row_PhysicalTapeBarcode;
	                    detail[1] =  new String(info.pBarcode);
	                    content.addElement(detail);
	                }
	                else {
	                	detail = new String[getColumnCount()];
	                    detail[0] = ViewStr.JobPanel_Row_PhysicalSlot;
	                    detail[1] = "" + info.pSlot;
	                    content.addElement(detail);
	                }	                
	                
                }
                else {
                	// Other jobs list the physical side first, then virtual library, tape, barcode
                	// and slot. The virtual slot row appears for every such job.
                	if (GuiUtil.isTLELibraryJob(info.jobType)) {
		                detail = new String[getColumnCount()];
		                detail[0] = ViewStr.JobPanel_Row_PhysicalLibraryName;
		                detail[1] =  pLibInfo;
		                content.addElement(detail);
	                }
	                
	                if (GuiUtil.isTLEDriveJob(info.jobType)) {
	                    detail = new String[getColumnCount()];
	                    detail[0] = ViewStr.JobPanel_Row_PhysicalDriveName;
	                    detail[1] =  pDriveInfo;
	                    content.addElement(detail);
	                }
                    
	                if (info.pBarcode.length != 0) {
	                    detail = new String[getColumnCount()];
	                    detail[0] = ViewStr.JobPanel_Row_PhysicalTapeBarcode;
	                    detail[1] =  new String(info.pBarcode);
	                    content.addElement(detail);
	                }
	                else {
	                	detail = new String[getColumnCount()];
	                    detail[0] = ViewStr.JobPanel_Row_PhysicalSlot;
	                    detail[1] = "" + info.pSlot;
	                    content.addElement(detail);
	                }
	                
	                detail = new String[getColumnCount()];
	                detail[0] = ViewStr.JobPanel_Row_VirtualLibraryName;
	                detail[1] =  vLibInfo;
	                content.addElement(detail);
	                
	                detail = new String[getColumnCount()];
	                detail[0] = ViewStr.JobPanel_Row_VirtualTapeName;
	                detail[1] =  vTapeInfo;
	                content.addElement(detail);
                    
	                if (info.vBarcode.length != 0) {
	                    detail = new String[getColumnCount()];
	                    detail[0] = ViewStr.JobPanel_Row_VirtualTapeBarcode;
	                    detail[1] =  new String(info.vBarcode);
	                    content.addElement(detail);
	                }
	                
	                detail = new String[getColumnCount()];
	                detail[0] = ViewStr.JobPanel_Row_VirtualSlot;
	                detail[1] = "" + info.vSlot;
	                content.addElement(detail);
                }
                
                // Status always follows the direction-specific rows.
                detail = new String[getColumnCount()];
                detail[0] = ViewStr.JobPanel_Row_Status;
                detail[1] = GuiUtil.getTLEJobStatus(info.jobStatus);
                content.addElement(detail);                               
                
                // Timing and progress rows appear only for a job that has a start time and is not
                // in the ready state.
                if (info.startTime != 0 && !GuiUtil.isTLEJobStatusReady(info.jobStatus)) {
	                detail = new String[getColumnCount()];
	                detail[0] = ViewStr.JobPanel_Row_StartTime;
	                // The start time is formatted against the bridge's server date and time.
	                detail[1] = Util.getDateTimeUsingServerDateTime(guisb, info.startTime);
	                content.addElement(detail);
	                
	                detail = new String[getColumnCount()];
	                detail[0] = ViewStr.JobPanel_Row_ElapsedTime;
	                detail[1] =  Util.toTimeFormatConvenient(info.elapsedTime, true, " ");
	                content.addElement(detail);
	                
	                detail = new String[getColumnCount()];
	                detail[0] = ViewStr.JobPanel_Row_DataTransferred;
	                // The value is cast to long before shifting by 20 to turn megabytes into
	                // bytes. For example, 2048 MB becomes 2147483648, which would overflow an int
	                // shift.
	                detail[1] = Util.toKBMB((long)info.transferredMB << 20);
	                content.addElement(detail);
	                
	                // A Vector, not a String[], because the value cell holds the JProgressBar
	                // itself.
	                detail2 = new java.util.Vector();
	                detail2.add(ViewStr.JobPanel_Row_PercentageCompleted);
	                progressBar.setValue(info.percentageCompleted);
	                detail2.add(progressBar);
	                content.addElement(detail2);
                }
                
                // Description is always the last row.
                detail = new String[getColumnCount()];
                detail[0] = ViewStr.JobPanel_Row_Description;
                detail[1] =  new String(info.description);
                content.addElement(detail);              
            }            
             
            public String getColumnName(int col) {
                return columnName[col];
            }
            
            public int getColumnCount() {
                return columnName.length;
            }
            
            /**
             * Counts every row, including the single N/A row used when there is no job info.
             */
            public int getRowCount() {
                if (content == null)
                	return 0;
                else
                	return content.size();
            }
            
            /**
             * Handles both row shapes: Vector rows hold the progress bar, array rows hold strings.
             */
            public synchronized Object getValueAt(int row, int col) {
                Object value = null;
                
                if (content == null)
                	return null;
                
                Object rowval = content.elementAt(row);
                if (rowval instanceof Vector)
                    value = ((Vector) rowval).elementAt(col);
                else
                    value = ((String[]) rowval)[col];
                
                if (value instanceof JProgressBar) 
                	return (JProgressBar) value;
                else
                	return (String) value;                
            }
            
            public boolean isCellEditable(int row, int col) {
                return false;
            }
        }
        
        /**
         * Starts the polling thread; returns early if one is already running.
         */
        private void createThread() {
			if (mm_thread != null)
				return;

			// Waits one second, then repeats: refresh if the table is visible, check for an
			// interrupt, then sleep three seconds.
			mm_thread = new Thread(new Runnable() {
				public void run() {
					try {
						Thread.sleep(1000);
						while (true) {
							// While the table is hidden, the loop keeps running but does no
							// refresh.
							if (m_jobTable.isVisible()) { 
								loadAndAdjustRowCount(m_jobTable, m_jobModel);
							}
							Thread.currentThread();
							// Thread.interrupted clears the flag and ends the loop; an interrupt
							// that arrives during sleep ends it through the same catch.
							if (Thread.interrupted()) {
								throw new InterruptedException();
							}
							Thread.sleep(3000);
						}
					} catch (InterruptedException ex) {}
				}
			});
			mm_thread.start();
		}

		/**
		 * Synchronized together with tabSwitchOut, so starting and stopping the thread do not
		 * overlap.
		 */
		public synchronized void tabSwitchIn() {
			createThread();
		}

		public synchronized void tabSwitchOut() {
			if (mm_thread != null) {
				mm_thread.interrupt();
				// Cleared so the next createThread starts a new thread instead of returning early.
				mm_thread = null;
			}
		}
		
		/**
		 * Stops polling only when the selected tree node is no longer this job.
		 */
		public void cleanup() {        	
            if (Global.currentTreeNode != guijb) {
                tabSwitchOut();
            }
        }  
    }
    
    /**
     * Panel title and title string return the same text; the background icon name is null.
     */
    public String getPanelTitle() {
        return ViewStr.Job_Panel_Title;
    }
    
    public String getTitleString() {
        return ViewStr.Job_Panel_Title;
    }
    
    public String getBackgroundIconName() {
        return null;
    }
}
