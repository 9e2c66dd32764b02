/*
 * Shows the BMR clients of a SAN client list tree node as a console tab, with one row per client
 * giving its BMR status or, while a sync or restore runs, a live progress bar. Each tab panel's
 * load casts the node to GuiSANClientList and stores it in the outer panel's guiscl, and each
 * table model's reload reads guiscl.xscl from there, so a load has to happen before any reload.
 * The status tab starts one worker thread on load that refreshes its table every 3 seconds, and
 * its cleanup interrupts that thread. Two more nested tab panels count clients per protocol and
 * list client names with IDs. All three models skip the client that stands for the bridge itself.
 */
package com.rennonix.ipsan.console.view;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSAbstractTableModel;
import com.rennonix.ipsan.console.widget.FSContentCellRenderer;
import com.rennonix.ipsan.console.widget.FSHeaderCellRenderer;
import com.rennonix.ipsan.console.widget.FSJScrollPane;
import com.rennonix.ipsan.console.widget.FSJTable;
import com.rennonix.ipsan.console.xmlnode.GuiSANClient;
import com.rennonix.ipsan.console.xmlnode.GuiSANClientList;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.xmlconfig.DBMRStatus;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSANClient;
import com.rennonix.ipsan.xmlconfig.XSANClientList;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Outer view that owns the shared client-list node; the nested tab panels reach it through their
 * listPanel reference instead of holding the node themselves.
 */
public class BMRClientListPanel extends DataViewPanel
{
	/**
	 * Written by each tab panel's load and read by every model's reload through
	 * tabPanel.listPanel.guiscl.xscl; cleanup sets it back to null, so a reload is only valid
	 * after a later load has stored a node again.
	 */
	GuiSANClientList guiscl = null;
    SANClientTabPanel m_scPanel = null;
    GeneralInfoTabPanel m_giPanel = null;
    /**
     * Built in create and added as the only tab of this view.
     */
    BMRStatusTabPanel m_bmrPanel = null;
	
	/**
	 * Returned by BMRStatusModel.getIconAt for column 0 of every status row, whatever that row's
	 * status is.
	 */
	ImageIcon iiClient = Gallery.getImageIcon("tree_bmr_client_18.gif");
	
    /**
     * Builds the BMR status tab and adds it under the list-of-clients tab label; the tab panel
     * gets this outer panel so that its load can store the node here.
     */
    public void create()
    {
    	m_bmrPanel = new BMRStatusTabPanel(this);
    	addTab(ViewStr.BMRClientList_ListOfClients_tab_text, m_bmrPanel);
    }
    public void load(DefaultMutableTreeNode node)
    {
        super.load(node);
    }

    /**
     * Drops the node reference before the superclass cleanup runs, so no model can read a stale
     * client list afterwards.
     */
    public void cleanup()
    {
    	guiscl = null;
        super.cleanup();
    }
    
    
    /*********************************************************************************************
     * GeneralInfoTabPanel
     **********************************************************************************************/
    static class GeneralInfoTabPanel extends TabDataViewPanel
    {
        FSJTable            m_giTable               = null;
        GeneralInfoTabModel m_giModel               = null;
        private final BMRClientListPanel listPanel;

        GeneralInfoTabPanel(BMRClientListPanel listPanel)
        {
            this.listPanel = listPanel;
        }

        /**
         * The model is set on the table before the column model is read, because the table builds
         * its columns from the model's column count. One content renderer and one header renderer
         * are shared by all columns.
         */
        public void create()
        {
            setLayout(new BorderLayout());

            m_giTable = new FSJTable();
            add(new FSJScrollPane(m_giTable), BorderLayout.CENTER);
            
            FSContentCellRenderer contentRenderer = null;
            FSHeaderCellRenderer headerRenderer = null;
            TableColumnModel columnModel = null;

            m_giModel = new GeneralInfoTabModel(this);
            m_giTable.setModel(m_giModel);
            contentRenderer = new FSContentCellRenderer();
            headerRenderer = new FSHeaderCellRenderer();
            columnModel = m_giTable.getColumnModel();
            for (int i = 0; i < m_giModel.getColumnCount(); i++)
            {
                columnModel.getColumn(i).setCellRenderer(contentRenderer);
                columnModel.getColumn(i).setHeaderRenderer(headerRenderer);
            }
        }
        
        /**
         * The node must be stored in the outer panel before the table is loaded, because the
         * model's reload reads the client list only through listPanel.guiscl.
         */
        public void load(DefaultMutableTreeNode node)
        {
            listPanel.guiscl = (GuiSANClientList)node;
            loadAndAdjustRowCount(m_giTable, m_giModel);
        }


        /**
         * Two-column summary table: one row per protocol with its client count, then a total row.
         */
        static class GeneralInfoTabModel extends FSAbstractTableModel
        {
            String[] columnName     = null;
            Vector   content = null;
            private final GeneralInfoTabPanel tabPanel;

            GeneralInfoTabModel(GeneralInfoTabPanel tabPanel)
            {
                this.tabPanel = tabPanel;
                columnName = new String[]{
                        ViewStr.SANClientList_ClientsType_text, ViewStr.SANClientList_ClientsCount_text};
                content = new Vector();
            }

            /**
             * Builds a new Vector on each call instead of clearing the old one. A client enabled
             * for several protocols is counted once for each, so the total is the sum of the
             * protocol counts, not the number of distinct clients. For example, one client with
             * SAN IP and iSCSI enabled gives SAN IP 1, iSCSI 1 and total 2.
             */
            public void reload()
            {
                int SANClients = 0;
                int FCClients = 0;
                int iSCSIClients = 0;
                content = new Vector();

                XSANClientList xscl = tabPanel.listPanel.guiscl.xscl;
                XSANBridge xsanBridge = xscl.getSANBridge();

                XSANClient xsc = null;
                Enumeration enumSC = null;

                enumSC = xscl.enumSANClients();
                xsc = null;
                while ( enumSC.hasMoreElements())
                {
                    xsc = (XSANClient)enumSC.nextElement();
                    // skip 'localhost'
                    if ( (xsc.getName().equals(xsanBridge.getName())) ||
                         (xsanBridge.isRemoteLocalClient(xsc.getName())) )
                    {
                        continue;
                    }
                    
                    // count SAN IP Clients
                    if ( xsc.isSANIPEnabled() )
                    {
                        SANClients++;
                    }
                    // count FC Clients
                    if ( xsc.isFibreChannelEnabled() )
                    {
                        FCClients++;
                    }
                    // count iSCSI Clients
                    if ( xsc.isiSCSIEnabled() )
                    {
                        iSCSIClients++;
                    }
                }
                
                String[] entry = null;
                entry = new String[getColumnCount()];
                // The SAN IP row is added even when its count is 0, while the FC and iSCSI rows
                // appear only when their count is above 0, so the table has between 2 and 4 rows.
                entry[0] = ViewStr.SANClientList_SANIPClients_text;
                entry[1] = ""+SANClients; 
                content.addElement(entry);
                
                if ( FCClients > 0 )
                {
	                entry = new String[getColumnCount()];
	                entry[0] = ViewStr.SANClientList_FCClients_text;
	                entry[1] = ""+FCClients; 
	                content.addElement(entry);
                }
                
                if ( iSCSIClients > 0 )
                {
	                entry = new String[getColumnCount()];
	                entry[0] = ViewStr.SANClientList_iSCSIClients_text;
	                entry[1] = ""+iSCSIClients; 
	                content.addElement(entry);
                }
                
                entry = new String[getColumnCount()];
                entry[0] = ViewStr.SANClientList_TotalClients_text;
                // With no clients left after skipping, the rows are SAN IP 0 and total 0.
                entry[1] = ""+(SANClients+FCClients+iSCSIClients); 
                content.addElement(entry);
            }       

            public String getColumnName(int col)
            {
                return columnName[col];
            }

            public int getColumnCount()
            {
                return columnName.length;
            }

            public int getRowCount()
            {
                return content.size();
            }

            /**
             * Each row is a String array sized to getColumnCount(), so any column index below 2 is
             * in range.
             */
            public Object getValueAt(int rowIndex, int colIndex)
            {
                String[] entry = (String[])content.elementAt(rowIndex);
                return entry[colIndex];
            }
            public boolean isCellEditable(int row, int col)
            {
                return false;
            }
        }
    }// GeneralInfoTabPanel

    
    /*********************************************************************************************
     * SANClientTabPanel
     **********************************************************************************************/
    static class SANClientTabPanel extends TabDataViewPanel
    {
        FSJTable         m_scTable     = null;
        SANClientModel   m_scModel     = null;
        private GridBagLayout gbl = null;
        private FSJScrollPane fsjpane = null;
        private JLabel lblEmptyTable = null;
        private JLabel space = null;
        /**
         * Vertical weight for the scroll pane; reload sets it to 0.0 when the table is empty and
         * to 1.0 otherwise, then applies it to the pane's constraints.
         */
        private double weighty = 0.0;
        private final BMRClientListPanel listPanel;
        
        SANClientTabPanel(BMRClientListPanel listPanel)
        {
            this.listPanel = listPanel;
        }

        /**
         * Lays out three grid rows: the table's scroll pane at row 0, the hidden empty-table label
         * at row 1 and a hidden filler with weighty 1.0 at row 2. Reload shows or hides the label
         * and the filler depending on whether the table has rows.
         */
        public void create()
        {
            gbl = new GridBagLayout();
            m_scTable = new FSJTable();
            int row = 0;
            
            fsjpane = new FSJScrollPane(m_scTable);
			GBUtil.addControl(this, gbl, fsjpane, 0, row++, GridBagConstraints.REMAINDER, 1, 1.0, 0.0, 
					GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0));        
			
            lblEmptyTable = new JLabel(" " + ViewStr.SANClientTabPanel_EmptyTable_text);
            lblEmptyTable.setFont(Global.font_Dialog_PLAIN_12);
            lblEmptyTable.setVisible(false);
            GBUtil.addControl(this, gbl, lblEmptyTable, 0, row++, GridBagConstraints.REMAINDER, 1, 1.0, 0.0, 
					GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0));
			
            space = new JLabel();
            space.setVisible(false);
			GBUtil.addControl(this, gbl, space, 0, row++, GridBagConstraints.REMAINDER, 1, 1.0, 1.0,
					GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0));
            
			setLayout(gbl);
            FSContentCellRenderer contentRenderer = null;
            FSHeaderCellRenderer headerRenderer = null;
            TableColumnModel columnModel = null;

            m_scModel = new SANClientModel(this);
            m_scTable.setModel(m_scModel);
            String iconName = (new GuiSANClient()).getIconName();
            contentRenderer = new FSContentCellRenderer(iconName);
            contentRenderer = new FSContentCellRenderer();
            headerRenderer = new FSHeaderCellRenderer();
            columnModel = m_scTable.getColumnModel();
            for (int i = 0; i < m_scModel.getColumnCount(); i++)
            {
                columnModel.getColumn(i).setCellRenderer(contentRenderer);
                columnModel.getColumn(i).setHeaderRenderer(headerRenderer);
            }
        }

        public void load(DefaultMutableTreeNode node)
        {
            listPanel.guiscl = (GuiSANClientList)node;
            loadAndAdjustRowCount(m_scTable, m_scModel);
        }

        /**
         * Lists each client's name and ID, leaving out the client that matches the bridge by name
         * or as a remote local client.
         */
        static class SANClientModel extends FSAbstractTableModel
        {
            String[] columnName     = null;
            Vector   content = null;
            private final SANClientTabPanel tabPanel;

            SANClientModel(SANClientTabPanel tabPanel)
            {
                this.tabPanel = tabPanel;
                columnName = new String[]{
                        ViewStr.SANClientList_Column_ClientName, ViewStr.SANClientList_Column_ClientID};
                content = new Vector();
            }

            /**
             * After filling the rows, reload also switches the layout. With 0 rows the empty label
             * and the filler become visible and the pane gets weighty 0.0, so the filler takes the
             * spare height and the label sits just under the table header. With rows, both are
             * hidden, and since GridBagLayout ignores invisible components, the pane with weighty
             * 1.0 fills the tab.
             */
            public void reload()
            {
                 content = new Vector();

                 XSANClientList xscl = tabPanel.listPanel.guiscl.xscl;
                 XSANBridge xsanBridge = xscl.getSANBridge();

                 XSANClient xsc = null;
                 Enumeration enumSC = null;

                 enumSC = xscl.enumSANClients();
                 xsc = null;
                 while ( enumSC.hasMoreElements())
                 {
                     xsc = (XSANClient)enumSC.nextElement();
                     // skip 'localhost'
                     if ( (xsc.getName().equals(xsanBridge.getName())) ||
                          (xsanBridge.isRemoteLocalClient(xsc.getName())) )
                     {
                         continue;
                     }
                     String[] entry = new String[getColumnCount()];
                     entry[0] = xsc.getName();
                     entry[1] = ""+xsc.getID(); 
                     content.addElement(entry);
                 }
                 // Asking for a viewport as large as the table's preferred size lets the pane's
                 // preferred height follow the row count when it gets no extra vertical weight.
                 tabPanel.m_scTable.setPreferredScrollableViewportSize(tabPanel.m_scTable.getPreferredSize());
                 if (getRowCount() == 0) {
                	 tabPanel.lblEmptyTable.setVisible(true);
                     tabPanel.space.setVisible(true);
                     tabPanel.weighty = 0.0;
                 } 
                 else {
                	 tabPanel.lblEmptyTable.setVisible(false);
                     tabPanel.space.setVisible(false);
                     tabPanel.weighty = 1.0;
                 }
                 // gridy 0 and REMAINDER width match where create placed the scroll pane; only the
                 // weighty differs from the first layout, and revalidate makes the change take
                 // effect.
                 GridBagConstraints gbconstr = new GridBagConstraints(0, 0, GridBagConstraints.REMAINDER, 1, 1.0, tabPanel.weighty, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0);
                 tabPanel.gbl.setConstraints(tabPanel.fsjpane, gbconstr);
                 tabPanel.revalidate();
            }       

            public String getColumnName(int col)
            {
                return columnName[col];
            }

            public int getColumnCount()
            {
                return columnName.length;
            }

            public int getRowCount()
            {
                return content.size();
            }

            public Object getValueAt(int rowIndex, int colIndex)
            {
                String[] entry = (String[])content.elementAt(rowIndex);
                return entry[colIndex];
            }

            public boolean isCellEditable(int row, int col)
            {
                return false;
            }
        }
    }// SANClientTabPanel
    
    


    /*********************************************************************************************
     * BMRStatusTabPanel
     **********************************************************************************************/
    static class BMRStatusTabPanel extends TabDataViewPanel
    {
        FSJTable           m_bmrsTable        = null;
        BMRStatusModel   m_bmrsModel        = null;
        /**
         * Non-null while the refresh thread runs. cleanup clears it, which lets the next load
         * start a new one.
         */
        Thread             m_thread         = null;
        private GridBagLayout gbl = null;
        private FSJScrollPane fsjpane = null;
        private JLabel lblEmptyTable = null;
        private JLabel space = null;
        /**
         * Same role as in the SAN client tab: 0.0 while the status table is empty, 1.0 once it has
         * rows.
         */
        private double weighty = 0.0;
        private final BMRClientListPanel listPanel;
		
        BMRStatusTabPanel(BMRClientListPanel listPanel)
        {
            this.listPanel = listPanel;
        }

        /**
         * Uses the same three-row grid as the SAN client tab: pane, hidden empty label, hidden
         * filler. Both renderers are given the model's column count and are shared by all columns.
         */
        public void create()
        {
            gbl = new GridBagLayout();
            m_bmrsTable = new FSJTable();
            int row = 0;
            
            fsjpane = new FSJScrollPane(m_bmrsTable);
			GBUtil.addControl(this, gbl, fsjpane, 0, row++, GridBagConstraints.REMAINDER, 1, 1.0, 0.0, 
					GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0));
			
            lblEmptyTable = new JLabel(" " + ViewStr.BMRStatusTabPanel_EmptyTable_text);
            lblEmptyTable.setFont(Global.font_Dialog_PLAIN_12);
            lblEmptyTable.setVisible(false);
            GBUtil.addControl(this, gbl, lblEmptyTable, 0, row++, GridBagConstraints.REMAINDER, 1, 1.0, 0.0, 
					GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0));
			
            space = new JLabel();
            space.setVisible(false);
			GBUtil.addControl(this, gbl, space, 0, row++, GridBagConstraints.REMAINDER, 1, 1.0, 1.0,
					GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0));
            
			setLayout(gbl);
            FSContentCellRenderer contentRenderer = null;
            FSHeaderCellRenderer headerRenderer = null;
            TableColumnModel columnModel = null;

            m_bmrsModel = new BMRStatusModel(this);
            m_bmrsTable.setModel(m_bmrsModel);
            
            contentRenderer = new FSContentCellRenderer(true, true, m_bmrsModel.getColumnCount());
            
            headerRenderer = new FSHeaderCellRenderer(m_bmrsModel.getColumnCount());
            columnModel = m_bmrsTable.getColumnModel();
            for (int i = 0; i < m_bmrsModel.getColumnCount(); i++)
            {
                columnModel.getColumn(i).setCellRenderer(contentRenderer);
                columnModel.getColumn(i).setHeaderRenderer(headerRenderer);
            }
        }
        
        /**
         * Reloads the model directly, then loads the table, then starts polling. Because
         * createThread returns early while m_thread is set, repeated loads without a cleanup in
         * between share one refresh thread.
         */
        public void load(DefaultMutableTreeNode node)
        {
            listPanel.guiscl = (GuiSANClientList)node;
            m_bmrsModel.reload();
            loadAndAdjustRowCount(m_bmrsTable, m_bmrsModel);
            createThread();
        }
        
        
        /**
         * Interrupts the thread and clears m_thread. The thread ends when it sees the interrupt,
         * either during sleep or at the interrupted check.
         */
        public void cleanup()
        {
            Debug.out(3L,"BMRClientListPanel", "Clean up BMR Status thread");
            // The null check makes cleanup a no-op when it is called before any load or called
            // twice.
            if ( m_thread != null )
            {
                m_thread.interrupt();
                // Clearing the field at once lets a following load start a new thread even before
                // the old one has seen its interrupt. When the old thread ends, its catch block
                // sees that m_thread no longer refers to it and leaves the field alone.
                m_thread = null;
            }
        }
        
        // refreshes the status table every 3 seconds until interrupted
        private void createThread()
        {
            // Keeps at most one polling thread per panel between a load and the next cleanup.
            if ( m_thread != null )
            {
                return;
            }
            m_thread = new Thread (new Runnable()
            {
                public void run()
                {
                    try
                    {
						// Each pass refreshes the table from this worker thread, then checks the
						// interrupt flag, then sleeps 3000 ms. An interrupt that arrives during
						// the refresh is caught by Thread.interrupted(), which also clears the
						// flag; one that arrives during the sleep makes sleep throw. Either way
						// the loop ends in the catch block.
						while(true) {
							Debug.out(3L,"BMRClientListPanel", "BMR Status thread loadAndAdjustRowCount()");
	                		loadAndAdjustRowCount(m_bmrsTable, m_bmrsModel);
	                		if (Thread.interrupted()) {
	                			Debug.out(3L,"BMRClientListPanel", "BMR Status thread interrupted()");
	                			throw new InterruptedException();
	                		}
	                		System.gc();
							Thread.sleep(3000L);
						}
                    }
                    catch (InterruptedException e)
                    {
                        // Clears m_thread only if it still refers to this thread, so a thread that
                        // ends after a cleanup and a new load cannot null out the newer thread's
                        // reference.
                        if (m_thread == Thread.currentThread())
                        {
                            m_thread = null;
                        }
                    }
                }
            });
            m_thread.start();
        
        }

        
        /**
         * Holds two kinds of rows. A fixed row is an Object array of length getColumnCount()+1
         * (3): client name, status text, then the status icon at index 2, which only getIconAt
         * reads. A row for a running sync or restore is a Vector of client name and JProgressBar.
         */
        static class BMRStatusModel extends FSAbstractTableModel
        {
            String[] columnName     			= null;
            ImageIcon iconImage     			= null;
            /**
             * The plain resource icon merged with the offline sticker; used for offline boot
             * resources and for a last status other than "ok".
             */
            ImageIcon incompleteIconImage  		= null;
            /**
             * The plain resource icon merged with the warning sticker; marks a client that has a
             * boot resource but no BMR status yet.
             */
            ImageIcon warningIconImage  		= null;
            ImageIcon blankImage  				= null;
            Vector    content 					= null;
            /**
             * Replaced by a new Vector for each progress row, and content keeps a reference to
             * each one, so earlier rows do not change when this field is reassigned.
             */
            Vector    detail2 					= null;

            DecimalFormat df = (DecimalFormat)DecimalFormat.getInstance();
            DateFormat datef = DateFormat.getDateTimeInstance();
            private final BMRStatusTabPanel tabPanel;
            
            BMRStatusModel(BMRStatusTabPanel tabPanel)
            {
                this.tabPanel = tabPanel;
                columnName = new String[]{
                        ViewStr.IBMR_ClientName, ViewStr.IBMR_Status};
        		iconImage = Gallery.getImageIcon("tree_san_resource_18.gif");
        		incompleteIconImage =  Util.mergeImages(iconImage, 
        				   Gallery.getImageIcon("sticker_offline.gif"),
        				   3);
        		warningIconImage =  Util.mergeImages(iconImage, 
        				   Gallery.getImageIcon("sticker_warning.gif"),
        				   3);
        		blankImage  =  Util.mergeImages(iconImage, 
        				   Gallery.getImageIcon("blank18.gif"), 
        				   3);				   
                content = new Vector();
            }

            /**
             * Empties content in place and rebuilds it from the BMR client enumeration, leaving
             * out clients that are not BMR-enabled and the client standing for the bridge. The row
             * kind is picked in this order: boot resource offline, then BMR status present
             * together with a boot resource, then boot resource only, then neither. Afterwards the
             * empty label, filler and pane weight are switched the same way as in the SAN client
             * tab.
             */
            public void reload()
            {
                content.removeAllElements();
                XSANClientList xscl = tabPanel.listPanel.guiscl.xscl;
                XSANBridge xsanBridge = xscl.getSANBridge();
                XSANClient xsc = null;
                Enumeration enumSC = xscl.enumBMRClients();
                while ( enumSC.hasMoreElements() ){
                    xsc = (XSANClient)enumSC.nextElement();            
                    if ( !xsc.isBMREnabled() || (xsc.getName().equals(xsanBridge.getName())) || xsanBridge.isRemoteLocalClient(xsc.getName()) )
                    {
                        continue;
                    }
                    Object[] newentry = null;
                    // Each BMR client's user object is expected to be its GuiSANClient; the boot
                    // resource and the progress bar are kept there.
                    GuiSANClient guisc = (GuiSANClient)xsc.getUserObject();
                    if ((guisc.getBootResource() != null) && 
                        (guisc.getBootResource().isOffline())) {
                        // An offline boot resource takes priority over any BMR status: the row
                        // shows the offline text with the offline icon and no progress bar.
                        newentry = new Object[getColumnCount()+1];
                        newentry[0] = xsc.getName();						// Client Name
                        newentry[1] = ViewStr.SANBridge_Value_Offline;		// Status
                        newentry[2] = incompleteIconImage;					// Status icon
                        content.addElement(newentry);
                        continue;
                    }
             		   	
                    DBMRStatus bmrStatus = xsc.getBMRStatus();
                    if ((bmrStatus != null) && (guisc.getBootResource() != null))
                    {
                        // The bar is stored on the GuiSANClient, so it is created once per client
                        // and updated in place on every 3-second reload instead of being rebuilt.
                        JProgressBar bmrProgressBar = guisc.bmrProgressBar;
                        if (bmrProgressBar == null) {
                            Debug.out(3L,"BMRClientListPanel", xsc.getName() + " create JProgressBar");
                            // Horizontal bar from 0 to 100, since progress is shown as a
                            // percentage.
                            bmrProgressBar = new JProgressBar(0, 0, 100);
                            bmrProgressBar.setFont(new java.awt.Font("Dialog", Font.BOLD, 11));
                            bmrProgressBar.setStringPainted(true);
                            bmrProgressBar.setForeground(new Color(27, 34, 236));
                            bmrProgressBar.setOpaque(false);
                            bmrProgressBar.setBorder(BorderFactory.createEmptyBorder());  
                            guisc.bmrProgressBar = bmrProgressBar;
                        }             			 
                        // operation 0 and 3 show a status text, any other one a progress bar
                        if (bmrStatus.getOperationInt() != 0 && bmrStatus.getOperationInt() != 3) {
                            detail2 = new Vector();
                            // Operation 1 is labelled Sync and every other operation except 0 and
                            // 3 Restore. For example, operation 2 with progress 75 sets the text
                            // "Restore " plus getState() plus " 75%" and the bar value to 75.
                            if (bmrStatus.getOperationInt() == 1) {
                                detail2.addElement(xsc.getName());
                                bmrProgressBar.setString("Sync " + bmrStatus.getState() + " " + bmrStatus.getProgress() + "%");	
                            }
                            else
                            {
                                detail2.addElement(xsc.getName());
                                bmrProgressBar.setString("Restore " + bmrStatus.getState() + " " + bmrStatus.getProgress() + "%");
                            }
                            
                            // The bar's default range model clamps the value, so any progress
                            // below 0 or above 100 is drawn as 0 or 100.
                            bmrProgressBar.setValue(bmrStatus.getProgress());
                            detail2.addElement(bmrProgressBar);
                            content.addElement(detail2);
                            continue;
                        }
                        newentry = new Object[getColumnCount()+1];
                        newentry[0] = xsc.getName();
                        // Operation 3 shows the last status text, with the plain icon only when
                        // getStatus() is exactly "ok" and the offline icon for any other status.
                        if (bmrStatus.getOperationInt() == 3) {
                            newentry[1] = bmrStatus.getLastStatusDisplay();
                            if (bmrStatus.getStatus().equals("ok")) {
                                newentry[2] = iconImage;
                            }
                            else {
                                newentry[2] = incompleteIconImage;
                            }
                        }
                        else {
                            // Operation 0 shows the operation's own name from getOperationStr with
                            // the plain icon.
                            newentry[1] = bmrStatus.getOperationStr(bmrStatus.getOperationInt());
                            newentry[2] = iconImage;
                        }
                        content.addElement(newentry);
                        continue;
                    }
                    newentry = new Object[getColumnCount()+1];
                    newentry[0] = xsc.getName();
                    xsc.getBMRProperties();
                    // No BMR status, or a status without a boot resource, ends up here: with a
                    // boot resource the row reads as a new BMR disk with the warning icon,
                    // otherwise as not available.
                    if (guisc.getBootResource() != null) {
                        newentry[1] = ViewStr.IBMR_NewBMRDisk;
                        newentry[2] =  warningIconImage;
                    }
                    else {
                        newentry[1] = ViewStr.IBMR_NotAvailable;
                        newentry[2] =  blankImage;
                    }
                    content.addElement(newentry);
                }
                // Same empty or non-empty layout switch as in SAN client reload, this time applied
                // to the status table's pane.
                tabPanel.m_bmrsTable.setPreferredScrollableViewportSize(tabPanel.m_bmrsTable.getPreferredSize());
                if (getRowCount() == 0) {
               	 	tabPanel.lblEmptyTable.setVisible(true);
                    tabPanel.space.setVisible(true);
                    tabPanel.weighty = 0.0;
                } 
                else {
               	 	tabPanel.lblEmptyTable.setVisible(false);
                    tabPanel.space.setVisible(false);
                    tabPanel.weighty = 1.0;
                }
                GridBagConstraints gbconstr = new GridBagConstraints(0, 0, GridBagConstraints.REMAINDER, 1, 1.0, tabPanel.weighty, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0);
                tabPanel.gbl.setConstraints(tabPanel.fsjpane, gbconstr);
                tabPanel.revalidate();
            }       

            public String getColumnName(int col)
            {
                return columnName[col];
            }

            public int getColumnCount()
            {
                return columnName.length;
            }

            public int getRowCount()
            {
                return content.size();
            }

            /**
             * For a progress row the element is returned unchanged in all three branches, so
             * column 1 gives the renderer the JProgressBar object itself. Fixed rows return their
             * array entry; index 2 (the icon) is never asked for, because getColumnCount() is 2.
             */
            public Object getValueAt(int rowIndex, int colIndex)
            {
            	Object obje = null;
            	Vector entry;
            		obje =  content.elementAt(rowIndex);
            		if (obje instanceof Vector)
            		{
            			entry = (Vector)obje;
            			obje = entry.elementAt(colIndex);
            			if (obje instanceof JProgressBar)
            			{
            				return (JProgressBar)obje;
            			}
            			if (obje instanceof JLabel) {
            				return (JLabel)obje;
            			}
            			else
            			{
            				return obje;
            			}
            				
            		}
            		else
            		{
            			Object[] entry1 = (Object[])content.elementAt(rowIndex);
            			return entry1[colIndex];
            		}
            }

            public boolean isCellEditable(int row, int col)
            {
                return false;
            }

            /**
             * Column 0 always gets the client icon. Other columns of fixed rows get the icon
             * stored at index getColumnCount(), which is 2. Progress rows get no icon in those
             * columns, so the bar is drawn without one.
             */
            public ImageIcon getIconAt(int row, int col, boolean expanded, boolean leaf)
            {
                if (col == 0)
                {
                    return tabPanel.listPanel.iiClient;
                }
                else if (content.elementAt(row) != null && !(content.elementAt(row) instanceof Vector))
                {
                    return (ImageIcon)((Object[])content.elementAt(row))[getColumnCount()];
                }
                else
                {
                    return null;
                }
            }

        }
    }

    /*** GETTER *****************************************************************************************/
    public String getTitleString()
    {
        return ViewStr.SANClientList_Title;
    }
    public String getBackgroundIconName()
    {
        return null;
    }
}
