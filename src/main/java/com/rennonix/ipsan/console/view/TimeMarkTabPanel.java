/*
 * Shows a two-column name/value table describing a virtual device's timemark policy and, when its
 * snapshot resource is reachable, the current list of timemarks. load works out the device, its
 * SAN bridge and its policy from several tree node types, reloads the model, and starts one
 * background thread that refreshes the table through loadAndAdjustRowCount every three seconds.
 * tabSwitchOut and tabSwitchIn pause and resume that thread through the volatile threadSuspend
 * flag and the thread's own monitor. cleanup interrupts the thread so its loop ends. The panel's
 * fields are shared by load, the model and the poll thread.
 */
package com.rennonix.ipsan.console.view;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSAbstractTableModel;
import com.rennonix.ipsan.console.widget.FSContentCellRenderer;
import com.rennonix.ipsan.console.widget.FSHeaderCellRenderer;
import com.rennonix.ipsan.console.widget.FSJScrollPane;
import com.rennonix.ipsan.console.widget.FSJTable;
import com.rennonix.ipsan.console.xmlnode.GuiNASDevice;
import com.rennonix.ipsan.console.xmlnode.GuiReplicaDisk;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiSnapshotGroup;
import com.rennonix.ipsan.console.xmlnode.GuiSnapshotGroupMember;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.console.xmlnode.GuiVirtualDev;
import com.rennonix.ipsan.console.xmlnode.SANHost;
import com.rennonix.ipsan.rpc.GetTimeMarkInfoRes;
import com.rennonix.ipsan.rpc.TimeMarkInfo;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.xmlconfig.XTimeMarkPolicy;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.table.TableColumnModel;
import javax.swing.tree.DefaultMutableTreeNode;

public class TimeMarkTabPanel extends TabDataViewPanel {
	
	FSJTable m_tmTable = null;	
	TimeMarkModel m_tmModel = null;
	GuiSANBridge guisb = null;
	SANHost sanHost = null;
	
	XTimeMarkPolicy xtmp = null;
	GetTimeMarkInfoRes gtmi = null;
	
	XVirtualDev xvd = null;
	DefaultMutableTreeNode treeNode = null;
	/**
	 * Read and cleared both by panel methods and by the poll thread itself. Null means no poll
	 * thread is running.
	 */
	volatile Thread m_thread = null;
	
	public TimeMarkTabPanel() {
		super();
	}
	
	public void create() {
		this.setLayout(new BorderLayout());
		
		m_tmTable = new FSJTable();
		m_tmModel = new TimeMarkModel();
		this.add(new FSJScrollPane(m_tmTable), BorderLayout.CENTER);
		m_tmTable.setPreferredScrollableViewportSize(new Dimension(100, 100));
		
		FSContentCellRenderer cellRenderer = null;
		FSHeaderCellRenderer headerRenderer = null;
		TableColumnModel tcm = null;
			
		m_tmTable.setModel(m_tmModel);
		cellRenderer = new FSContentCellRenderer();
		headerRenderer = new FSHeaderCellRenderer();
		tcm = m_tmTable.getColumnModel();
		for ( int i=0 ; i<m_tmModel.getColumnCount() ; i++ ) {
			tcm.getColumn(i).setCellRenderer(cellRenderer);
			tcm.getColumn(i).setHeaderRenderer(headerRenderer);
		}
	}
	
	public void load(DefaultMutableTreeNode treeNode) {
		super.load(treeNode);
		this.treeNode = treeNode;
		
		// Each branch sets guisb and xtmp, and device nodes also set xvd and the cached timemark
		// info gtmi. A snapshot group has only a policy, so xvd and gtmi keep their earlier values
		// and reload stops before using them.
		if (treeNode instanceof GuiVirtualDev) {
			GuiVirtualDev guivd = (GuiVirtualDev) treeNode;
			this.guisb = GuiUtil.getGuiSANBridge(guivd);
			this.xvd = guivd.xvd;
			this.gtmi = xvd.getTimeMarkInfoRes();
			this.xtmp = xvd.getTimeMarkPolicy();
		} else if (treeNode instanceof GuiNASDevice) {
			GuiNASDevice guind = (GuiNASDevice) treeNode;
			this.guisb = GuiUtil.getGuiSANBridge(guind);
			this.xvd = guind.xvd;
			this.gtmi = xvd.getTimeMarkInfoRes();
			this.xtmp = xvd.getTimeMarkPolicy();
		} else if (treeNode instanceof GuiSnapshotGroup) {
			GuiSnapshotGroup guisg = (GuiSnapshotGroup) treeNode;
			this.guisb = GuiUtil.getGuiSANBridge(guisg);
			this.xtmp = guisg.xsg.getTimeMarkPolicy();
		} else if (treeNode instanceof GuiReplicaDisk) {
			GuiReplicaDisk guird = (GuiReplicaDisk) treeNode;
			this.guisb = GuiUtil.getGuiSANBridge(guird);
			this.xvd = guird.xvd;
			this.gtmi = xvd.getTimeMarkInfoRes();
			this.xtmp = xvd.getTimeMarkPolicy();				
		} else if (treeNode instanceof GuiSnapshotGroupMember){
			GuiSnapshotGroupMember guissgm = (GuiSnapshotGroupMember) treeNode;
			this.xvd = guissgm.getXVirtualDev();
			if (this.xvd.isSAN()) {
				GuiVirtualDev guivd = (GuiVirtualDev) this.xvd.getUserObject();
				this.guisb = GuiUtil.getGuiSANBridge(guivd);
				this.xvd = guivd.xvd;
				this.gtmi = xvd.getTimeMarkInfoRes();
			} else if (this.xvd.isNAS()) {
				GuiNASDevice guind = (GuiNASDevice) this.xvd.getUserObject();
				this.guisb = GuiUtil.getGuiSANBridge(guind);
				this.xvd = guind.xvd;
				this.gtmi = xvd.getTimeMarkInfoRes();				
			} else if (this.xvd.isReplica()) {
				GuiReplicaDisk guird = (GuiReplicaDisk) this.xvd.getUserObject();
				this.guisb = GuiUtil.getGuiSANBridge(guird);
				this.xvd = guird.xvd;
				this.gtmi = xvd.getTimeMarkInfoRes();
			}
			this.xtmp = xvd.getTimeMarkPolicy();
		} else {
			// Unsupported node types return before any reload and before a thread is started.
			return;
		}
		
		this.sanHost = guisb.getHost();
		
		/** load data **/
		m_tmModel.reload();
		loadAndAdjustRowCount(m_tmTable, m_tmModel, 1, 0); // for timemark table, only need optimize for one row value

		// Starts a thread only if none is running, so repeated loads reuse the same poll thread,
		// which then reads the newly set fields.
		createThread();
	}

	public void cleanup() {
		Debug.out(2, "TMT", "Clean up timemark thread");
		// The interrupt ends the poll thread's loop. m_thread is cleared here so that a later load starts a new thread.
		Thread t = m_thread;
		m_thread = null;
		if (t != null)
			t.interrupt();
	}
	
	private void createThread() {
		// This guard keeps at most one poll thread per panel.
		if (m_thread != null)
			return;
		
		Debug.out(2, "TMT", "Create new timemark thread");
		// On exit, the thread clears m_thread only if it still points to itself, so a newer thread
		// started after cleanup is not lost.
		m_thread = new Thread(new Runnable() {
			public void run() {
				try
				{
					while(true) {
						// The wait uses the thread object as its monitor. That is the same object
						// tabSwitchIn notifies through m_thread, so resuming wakes this exact
						// thread.
						synchronized(Thread.currentThread()) {
							if (threadSuspend)
								Thread.currentThread().wait();
						}
						
						loadAndAdjustRowCount(m_tmTable, m_tmModel, 1, 0); // for timemark table, only need optimize for one row value
						Thread.currentThread();
						// Thread.interrupted clears the flag and sends an interrupt that arrived
						// during the refresh down the same exit path as one during sleep or wait.
						if (Thread.interrupted())
							throw new InterruptedException();
						// The 3000 ms sleep sets the refresh period. An interrupt here throws
						// InterruptedException and ends the loop.
						Thread.sleep(3000);
					}
				}
				catch (InterruptedException e) {	if (m_thread == Thread.currentThread()) m_thread=null; }
			}
		});
		m_thread.start();
	}
	
	class TimeMarkModel extends FSAbstractTableModel {
		
		String[] columnName = {ViewStr.VirtualDev_Column_Name, 
							   ViewStr.VirtualDev_Column_Value};
		
		Vector content = new Vector();
		/**
		 * detail holds the row being built. Each row gets a fresh array so rows already added to
		 * content are not overwritten.
		 */
		String[] detail = null;
		
		public TimeMarkModel() {
			super();
		}
		
		/**
		 * Synchronized together with getValueAt, so getValueAt never reads content while this
		 * method is rebuilding it. Without a policy the table stays empty.
		 */
		public synchronized void reload() {
			content = new Vector();
			
			if (xtmp == null) {
				return;
			}
			
			// basic info
			detail = new String[this.getColumnCount()];
			detail[0] = ViewStr.TimeMark_Column_Schedule;
			detail[1] = xtmp.getAutomatic() ? ViewStr.Value_Enabled : ViewStr.Value_Disabled;
			content.addElement(detail);

			if (xtmp.getAutomatic()) {
				if (xtmp.getInterval() > 0) {
					detail = new String[this.getColumnCount()];
					detail[0] = ViewStr.TimeMark_Column_Interval;
					// Setting1 is used when the starting time is 1, otherwise Setting2. Interval,
					// unit and starting time are joined with tabs and passed to Util.formatMessage
					// with "\t" as the separator.
					detail[1] = Util.formatMessage(xtmp.getStartingTime() == 1 ? ViewStr.TimeMark_Interval_Setting1 :
															  					 ViewStr.TimeMark_Interval_Setting2,
												   				 ""+xtmp.getInterval()+"\t"+xtmp.getExternalUnitStr()+"\t"+xtmp.getStartingTime(),
												   				 "\t");
					content.addElement(detail);
				}
				
				// A null or empty time of day adds no row.
				if (xtmp.getTimeOfDay()!= null && xtmp.getTimeOfDay().compareTo("")!=0){
					detail = new String[this.getColumnCount()];
					detail[0] = ViewStr.TimeMark_Column_TimeOfDay;
					detail[1] = xtmp.getTimeOfDay();
					content.addElement(detail);
					
				}
			}
			
			// timemark info 
			if (treeNode instanceof GuiSnapshotGroup) { 
				return;				
			} else {
				TimeMarkTabPanel.this.xvd.getUserObject();
				XVirtualDev xsvd = TimeMarkTabPanel.this.xvd.getSnapshotResource();
				// Timemarks are fetched only when snapshots are accessible and the snapshot
				// resource exists and is online. Otherwise gtmi is cleared so no old list is kept.
				if (TimeMarkTabPanel.this.xvd.isSnapshotAccessible() 
					  && xsvd!=null
					  && xsvd.isOnline()) {
					
					// The fresh result is also stored on xvd, and load reads it back from there on
					// the next load.
					gtmi = GuiUtil.getTimeMarkInfoResByVid(guisb, xvd.getID());
					xvd.setTimeMarkInfoRes(gtmi);
					if (gtmi == null
					 || gtmi.tmInfo.length == 0) {
						return;
					}
					
					// A blank row separates the policy rows from the timemark list.
					detail = new String[this.getColumnCount()];
					detail[0] = "";
					detail[1] = "";
					content.addElement(detail);

					detail = new String[this.getColumnCount()];
					detail[0] = ViewStr.TimeMark_Column_TimeMark_Column_ListofTimeMarks + " ( " + ViewStr.TimeMark_Column_MaxTimemarkCount + " " + xtmp.getMaxTimeMarkCount() + " )";
					detail[1] = "";
					content.addElement(detail);
					for (int i = 0; i < gtmi.tmInfo.length; i++) {
						TimeMarkInfo tmi = gtmi.tmInfo[i];
						detail = new String[this.getColumnCount()];
						// Timemarks are numbered from 1 in array order, each shown with its
						// timestamp. A non-empty comment byte array is appended in parentheses
						// after the used size.
						detail[0] = ViewStr.TimeMark_Column_TimeMark + " (" + Util.trimOrPad(""+(i+1), 3) + ") @ " + Util.getTimeString(tmi.timestamp);
						detail[1] = ViewStr.TimeMark_Column_UsedSize + " " + getByteSize(tmi.usedBlocks);
						if(tmi.comment != null && tmi.comment.length > 0){
							detail[1] = detail[1] + " ("+(new String(tmi.comment))+")";
						}
						content.addElement(detail);
					}
				} else {
					gtmi = null;
				}
			} 
		}

		public String getColumnName(int col) {
			return columnName[col];
		}
		
		public int getColumnCount() {
			return columnName.length;
		}

		public int getRowCount() {
			return content==null ? 0:content.size();
		}

		public synchronized Object getValueAt(int row, int col) {
			Object value = null;
			
			// content may be replaced with fewer rows between the table's getRowCount and this
			// call. A row past the end then yields null rather than an exception.
			if ( row >= content.size() ) {
				return null;
			}
			
			Object rowval = content.elementAt(row);
			
			// A row may be either a Vector or a String[], though reload only adds String[].
			if ( rowval instanceof Vector )
			{
				value = ((Vector)rowval).elementAt(col);
			}
			else
			{
				value = ((String[])rowval)[col];
			}

			return (String) value;
		}

		public boolean isCellEditable(int row, int col) { return false; }
		
		/**
		 * blocks counts 512-byte blocks, so GB is 2097152 blocks, MB is 2048 and KB is 2. The
		 * largest unit reached is used and the value is rounded to three decimals. Example: 3072
		 * blocks is 3072/2048 = 1.5 MB, and 1 block is 0.5 KB.
		 */
		private String getByteSize(int blocks) {
	    	float GB = 1024 * 1024 * 1024 / 512;
	    	float MB = 1024 *1024 / 512;
	    	float KB = 1024/512;
	    	
	    	float tmp = 0F;
	    	if (blocks >= GB) {
	    		tmp =  (float) blocks / GB;
	    		tmp = Math.round(tmp * 1000) / 1000F;
	    		return "" + tmp + " " + ViewStr.TimeMark_Value_GB;
	    	}
	    	if (blocks >= MB) {
	    		tmp =  (float) blocks / MB;
	    		tmp = Math.round(tmp * 1000) / 1000F;
	    		return "" + tmp + " " + ViewStr.TimeMark_Value_MB;
	    	}
    		tmp = (float) blocks / KB;
    		tmp = Math.round(tmp * 1000) / 1000F;
    		return "" + tmp + " " + ViewStr.TimeMark_Value_KB;
		}
	}

	/**
	 * volatile so the poll thread sees changes made by tabSwitchIn and tabSwitchOut.
	 */
	volatile boolean threadSuspend = false;
	/**
	 * Clears the flag before notifying so the woken thread does not wait again. notifyAll needs
	 * m_thread's monitor, which the synchronized block holds.
	 */
	public void tabSwitchIn() {
		threadSuspend = false;
	
		if ( m_thread != null) {
			synchronized(m_thread) {
				m_thread.notifyAll();
			}
		}		
	}

	/**
	 * Takes effect only at the top of the poll loop, so a refresh already under way still
	 * finishes.
	 */
	public void tabSwitchOut() {
		threadSuspend = true;
	}
}
