/*
 * Shows a two-column name/value table of tape caching figures: unmigrated data, migrated data and
 * local virtualized disk space, each in MB. load finds the SAN bridge for the tree node. When the
 * bridge reports 64K tape support, load starts a background thread that fetches a summary over RPC
 * and posts a table reload to the event thread. Otherwise reload derives the figures from the
 * virtual tapes in the configuration. The refresh thread and the tab switch methods coordinate
 * through m_suspendThread and the monitor of m_giModel. create must run before load, because load
 * reloads the table built there.
 */
package com.rennonix.ipsan.console.view;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSAbstractTableModel;
import com.rennonix.ipsan.console.widget.FSContentCellRenderer;
import com.rennonix.ipsan.console.widget.FSHeaderCellRenderer;
import com.rennonix.ipsan.console.widget.FSJScrollPane;
import com.rennonix.ipsan.console.widget.FSJTable;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiTapeLibraryEmulation;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.console.xmlnode.GuiVirtualTapeLibraries;
import com.rennonix.ipsan.console.xmlnode.SANHost;
import com.rennonix.ipsan.rpc.TLEGetTapeCachingSummaryArgs;
import com.rennonix.ipsan.rpc.TLEGetTapeCachingSummaryRes;
import com.rennonix.ipsan.xmlconfig.XPhysicalDev;
import com.rennonix.ipsan.xmlconfig.XPhysicalResources;
import com.rennonix.ipsan.xmlconfig.XTapeLibraryEmulation;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.awt.BorderLayout;
import java.text.DecimalFormat;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.DefaultMutableTreeNode;

public class TapeCachingTabPanel extends TabDataViewPanel {
    
    FSJTable m_giTable = null;
    MigrationModel m_giModel = null;
    DefaultMutableTreeNode m_treeNode = null;
    /**
     * Set in load; the tab switch methods and createThread dereference it, so they must not run
     * before load.
     */
    GuiSANBridge m_guisb = null;

    // for auto-refresh
    Thread m_refreshThread = null;
    /**
     * While true, the refresh thread parks in wait on m_giModel's monitor. tabSwitchOut sets it,
     * and tabSwitchIn clears it and notifies.
     */
    boolean m_suspendThread = false;
    
    /**
     * Last RPC result; it stays null until the first fetch completes, or after a failed one.
     * reload reads it only in 64K mode.
     */
    TLEGetTapeCachingSummaryRes m_tcSummary;
    
    public TapeCachingTabPanel() {
    }
    
    public void create() {
        setLayout(new BorderLayout());

        m_giTable = new FSJTable();
        m_giModel = new MigrationModel();
        
        this.add(new FSJScrollPane(m_giTable), BorderLayout.CENTER);
        
        FSContentCellRenderer cellRenderer = null;
        FSHeaderCellRenderer headerRenderer = null;
        TableColumnModel tcm = null;

        m_giTable.setModel(m_giModel);
        
        cellRenderer = new FSContentCellRenderer();
        headerRenderer = new FSHeaderCellRenderer();
        tcm = m_giTable.getColumnModel();
        // One renderer instance of each kind is shared by all columns.
        for(int i = 0; i < m_giModel.getColumnCount(); i++)
        {
            tcm.getColumn(i).setCellRenderer(cellRenderer);
            tcm.getColumn(i).setHeaderRenderer(headerRenderer);
        }        

    }
    
    public void load(DefaultMutableTreeNode a_treeNode) {
        m_treeNode = a_treeNode;
        m_guisb = GuiUtil.getGuiSANBridge(a_treeNode);
        
        // createThread also returns when a thread already exists, so repeated loads start at most
        // one refresh thread.
        if (m_guisb.is64KTapeSupport()) {
            createThread();
        }
        
        // On first load in 64K mode the summary may not have arrived yet, so this table can show
        // zeros until the thread's posted reload runs.
        loadAndAdjustRowCount(m_giTable, m_giModel, 1, 0);
    }

    /**
     * Each reload builds a fresh Vector of three String[2] rows, replacing content wholesale
     * rather than editing it in place.
     */
    class MigrationModel extends FSAbstractTableModel {
        String[] columnName = {
            ViewStr.Column_Name,
            ViewStr.Column_Value,
        };

		Vector content = new java.util.Vector();

        // reload the data from the model
        public void reload() {

            // Uses the default-locale number format, so large values get grouping separators.
            DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance();
            content = new java.util.Vector();
            Object[] detail = null;
            String baseUnit = ViewStr.TimeMark_Value_MB;

            XTapeLibraryEmulation xtle = null;
            long unmigrated = 0, migrated = 0, total = 0;
            // The emulation config comes from whichever of the two node types was loaded.
            if(m_treeNode instanceof GuiVirtualTapeLibraries) {
            	xtle = ((GuiVirtualTapeLibraries)m_treeNode).xvtls.getTapeLibraryEmulation();
            } else if(m_treeNode instanceof GuiTapeLibraryEmulation) {
            	xtle = ((GuiTapeLibraryEmulation)m_treeNode).xtle;
            }             
            
			// In 64K mode the figures arrive already in MB; with no summary yet they stay 0.
			if (m_guisb.is64KTapeSupport()) {
				if (m_tcSummary != null) {
					migrated = m_tcSummary.totalReclaimableSizeMB;
					unmigrated = m_tcSummary.totalUnmigratedSizeMB;
				}
			} else {
				// Otherwise the sizes of tape-caching tapes are summed into migrated or unmigrated
				// by their migrated flag, and each sum is converted to MB once afterwards.
				Enumeration enumVTapes = xtle.enumVirtualTapes();
				if (enumVTapes != null) {
					XVirtualDev xvtape = null;
					while (enumVTapes.hasMoreElements()) {
						xvtape = (XVirtualDev) enumVTapes.nextElement();
						if (xvtape.isTapeCachingTape()) {
							if (xvtape.isMigratedTape()) {
								migrated += xvtape.getSize();
							} else {
								unmigrated += xvtape.getSize();
							}
						}
					}
				}
				unmigrated = Util.toMB(unmigrated);
				migrated = Util.toMB(migrated);
			}
            
            // total size of the local virtualized physical devices
            XPhysicalResources xprs = xtle.getSANBridge().getPhysicalResources();
            Enumeration enumPDs = xprs.enumPhysicalDevs();
            total = 0;
            while (enumPDs.hasMoreElements()) {
                XPhysicalDev xpd = (XPhysicalDev) enumPDs.nextElement();
                if (xpd.isVirtualDevice() && !xpd.isForeign()) {
                	total+=xpd.getSize();
                }
            }
            
            
            // Rows are appended in fixed order: unmigrated data, migrated data, then disk space.
            detail = null;
            detail = new String[getColumnCount()];
            detail[0] = ViewStr.Column_UnmigratedData + " (" + baseUnit + ")";
            detail[1] = df.format(unmigrated);
            content.addElement(detail);
            
            detail = new String[getColumnCount()];
            detail[0] = ViewStr.Column_MigratedData + " (" + baseUnit + ")";
            detail[1] = df.format(migrated);
            content.addElement(detail);
            
            detail = new String[getColumnCount()];
            detail[0] = ViewStr.Column_DiskSpace + " (" + baseUnit + ")";
            detail[1] = df.format(Util.toMB(total));
            content.addElement(detail);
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
            // Every row is an Object[] of two cells; row must be below getRowCount.
            return ((Object[])content.elementAt(row))[col];
        }

        public boolean isCellEditable(int row, int col) {
            return false;
        }
        
        /**
         * No cell has an icon.
         */
        public ImageIcon getIconAt(int row, int col, boolean isSelected, boolean hasFocus) {
            ImageIcon icon = null;
            return icon;
        }
    }
    
    /**
     * The flag is cleared before notifyAll so the woken thread sees false and leaves its wait
     * loop. notifyAll must be called while holding m_giModel's monitor.
     */
    public void tabSwitchIn() {
        if (!m_guisb.is64KTapeSupport()) return;
        m_suspendThread = false;
        if (m_giModel != null) {
            synchronized (m_giModel) {
                m_giModel.notifyAll();
            }
        }
    }

    public void tabSwitchOut() {
        if (!m_guisb.is64KTapeSupport()) return;
        // Only sets the flag; a running fetch completes, and the thread parks at the top of its
        // next loop.
        m_suspendThread = true;
    }

    public void cleanup() {
        if(m_refreshThread != null)
        {
            // Interrupting a thread parked in wait throws InterruptedException, which the catch
            // below turns into the thread's exit.
            m_refreshThread.interrupt();
            m_refreshThread = null;
        }
        
        super.cleanup();
    } 

    public void createThread()
    {
        if (!m_guisb.is64KTapeSupport()) return;
        if(m_refreshThread != null)
            return;
        
        // Each pass waits while suspended, fetches the summary, posts a reload and then suspends
        // itself. The result is one fetch on start and one per tabSwitchIn.
        m_refreshThread = new Thread(new Runnable() {
        public void run() {
            try
            {
                while(true) {
                    synchronized (m_giModel) {
                        while (m_suspendThread) {
                            m_giModel.wait();
                        }
                    }
                    // The RPC runs on this background thread, keeping the event thread free while
                    // it waits.
                    m_tcSummary = getTapeCachingSummaryInfo();
                    // The model reload and table sizing run on the event thread.
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            loadAndAdjustRowCount(m_giTable, m_giModel, 1, 0);
                        }
                    });
                    
                    // once is enough.
                    m_suspendThread = true;
                }
            }
            catch(Exception e)
            {
                // Any exception, including an interrupt, ends the thread. m_refreshThread is not
                // cleared here, so createThread starts no new one until cleanup runs.
                return;
            }
        }
        });
        
        m_refreshThread.start();
    }  

    
    /**
     * Builds the request from the host handle and calls the RPC. On any exception it prints the
     * stack trace and returns null, which reload shows as zero migrated and unmigrated data.
     */
    public TLEGetTapeCachingSummaryRes getTapeCachingSummaryInfo(){
        SANHost sanHost = m_guisb.getHost();
        TLEGetTapeCachingSummaryRes res = null;
        TLEGetTapeCachingSummaryArgs args = new TLEGetTapeCachingSummaryArgs(sanHost.getHandle());
        try {
            res = sanHost.getRPCServer().RPCTLEGetTapeCachingSummary_1(args);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }
    
}
