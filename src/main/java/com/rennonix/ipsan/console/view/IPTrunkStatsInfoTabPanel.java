/*
 * Shows IP trunk traffic counters for a SAN bridge node in two read-only tables, one with
 * accumulative counters and one for the last interval. Each table has its own
 * IPTrunkStatsInfoModel, and the two models differ only in the flag passed to the bridge's stats
 * query. create must run first to build the labels, tables and renderers. load then stores the
 * GuiSANBridge node in the shared guisb field, which both models read when they rebuild their
 * rows. Each reload joins the trunk configuration (groups and their adapters) with the per-adapter
 * stats records, giving one row per adapter, a blank row between groups and a total row for each
 * group with several adapters.
 */
package com.rennonix.ipsan.console.view;

import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSAbstractTableModel;
import com.rennonix.ipsan.console.widget.FSContentCellRenderer;
import com.rennonix.ipsan.console.widget.FSHeaderCellRenderer;
import com.rennonix.ipsan.console.widget.FSJScrollPane;
import com.rennonix.ipsan.console.widget.FSJTable;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.rpc.GetIPTrunkConfigRes;
import com.rennonix.ipsan.rpc.GetIPTrunkStatsRes;
import com.rennonix.ipsan.rpc.IPTrunkGroupData;
import com.rennonix.ipsan.rpc.IPTrunkStatsData;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.xmlconfig.XSANBridge;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.DecimalFormat;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.DefaultMutableTreeNode;

class IPTrunkStatsInfoTabPanel extends TabDataViewPanel {

	/**
	 * The value label is filled by the accumulative model's reload with the end time from the
	 * stats response.
	 */
	JLabel m_updateTimeL = null;
    JLabel m_updateTimeValueL = null;
	JLabel m_nexL = null;
	/**
	 * Header above the interval table; the interval model rewrites its text with the real interval
	 * length on each reload.
	 */
	JLabel m_nexUpdL = null;
	
	FSJTable m_nexTable = null;
    IPTrunkStatsInfoModel m_nexModel = null;	
    FSJScrollPane m_nexPane = null;

	FSJTable m_nexUpdTable = null;
    IPTrunkStatsInfoModel m_nexUpdModel = null;	
    FSJScrollPane m_nexUpdPane = null;
    
    /**
     * Set by load and read by both inner models in reload, so it must be assigned before any
     * reload or guisb.xsb dereferences null.
     */
    GuiSANBridge guisb = null;

    public IPTrunkStatsInfoTabPanel() {
    	super();
    }

    public void create() {
        GridBagLayout gbl = new GridBagLayout();
        
        m_updateTimeL = new JLabel(ViewStr.IPTrunkStatus_Label_LastUpdateTime);
    	m_updateTimeL.setFont(ConsoleFontTable.Dialog_Plain_12);
        m_updateTimeValueL = new JLabel();
    	m_updateTimeValueL.setFont(ConsoleFontTable.Dialog_Bold_12);
    	
    	m_nexL = new JLabel(ViewStr.IPTrunkStatus_Label_Accumulative);
        m_nexL.setFont(ConsoleFontTable.Dialog_Plain_12);
    	// Starts with "-" in place of the interval length until the interval model's reload
    	// supplies res.m_interval.
    	m_nexUpdL = new JLabel(Util.formatMessage(ViewStr.IPTrunkStatus_Label_LastInterval, "-", "\t"));
        m_nexUpdL.setFont(ConsoleFontTable.Dialog_Plain_12);

    	FSContentCellRenderer cellRenderer = null;
        FSHeaderCellRenderer headerRenderer = null;
        TableColumnModel tcm = null;

    	m_nexTable = new FSJTable();
        // false asks the bridge for accumulative stats, while the second model passes true for the
        // last interval.
        m_nexModel = new IPTrunkStatsInfoModel(false);
        m_nexTable.setModel(m_nexModel);        
        
        m_nexUpdTable = new FSJTable();
        m_nexUpdModel = new IPTrunkStatsInfoModel(true);
        m_nexUpdTable.setModel(m_nexUpdModel);

        Insets inset = new Insets(5, 0, 5, 0);
        
        int row = 0; 
        GBUtil.addControl(this, gbl, m_updateTimeL, 		0, row, 1, 1, 0, 	0, GridBagConstraints.WEST, 		GridBagConstraints.NONE, 		new Insets(20, 0, 0, 0));
        GBUtil.addControl(this, gbl, m_updateTimeValueL, 	1, row++, 0, 1, 0, 	0, GridBagConstraints.WEST, 		GridBagConstraints.NONE, 		new Insets(20, 0, 0, 0));
        GBUtil.addControl(this, gbl, m_nexL, 				0, row++, 0, 1, 0, 	0, GridBagConstraints.WEST, 		GridBagConstraints.NONE, 		new Insets(20, 0, 0, 0));
        m_nexPane = new FSJScrollPane(m_nexTable);
        GBUtil.addControl(this, gbl, m_nexPane, 			0, row++, 0, 1, 1, 	0, GridBagConstraints.NORTHWEST, 	GridBagConstraints.HORIZONTAL, 	new Insets(4, 0, 0, 0));        
        GBUtil.addControl(this, gbl, m_nexUpdL, 			0, row++, 0, 1, 0, 	0, GridBagConstraints.WEST, 		GridBagConstraints.NONE, 		new Insets(20, 0, 0, 0));
        m_nexUpdPane = new FSJScrollPane(m_nexUpdTable);
        // Only this pane fills BOTH directions, so the interval table takes the spare height while
        // the accumulative pane stretches only horizontally.
        GBUtil.addControl(this, gbl, m_nexUpdPane, 			0, row++, 0, 1, 1, 	1, GridBagConstraints.NORTHWEST, 	GridBagConstraints.BOTH, 		new Insets(4, 0, 0, 0));
        
        setLayout(gbl);
        
        // The models have not been reloaded yet, so rows is 0 here and the preferred viewport
        // height set below is 0.
        int rowHeight = m_nexTable.getRowHeight();
        int rows      = m_nexModel.getRowCount();
        m_nexTable.setPreferredScrollableViewportSize(new Dimension(100, rowHeight * rows));        

		cellRenderer   = new FSContentCellRenderer(true, true, m_nexModel.getColumnCount());
        // "345678" matches the indices of the six byte and packet columns, which are right-aligned
        // in both cells and headers.
        cellRenderer.setColumnAlignment("345678", SwingConstants.RIGHT);
        headerRenderer = new FSHeaderCellRenderer(m_nexModel.getColumnCount());
        headerRenderer.setColumnAlignment("345678", SwingConstants.RIGHT);
        tcm = m_nexTable.getColumnModel();
        
        // One renderer pair is shared by every column of the table.
        for ( int i=0; i<m_nexModel.getColumnCount(); i++ ) {
            tcm.getColumn( i ).setCellRenderer( cellRenderer );
            tcm.getColumn( i ).setHeaderRenderer( headerRenderer );
         }
        
        rowHeight = m_nexUpdTable.getRowHeight();
        rows      = m_nexUpdModel.getRowCount();
        m_nexUpdTable.setPreferredScrollableViewportSize(new Dimension(100, rowHeight * rows));
        cellRenderer   = new FSContentCellRenderer(true, true, m_nexUpdModel.getColumnCount());
        cellRenderer.setColumnAlignment("345678", SwingConstants.RIGHT);
        headerRenderer = new FSHeaderCellRenderer(m_nexUpdModel.getColumnCount());
        headerRenderer.setColumnAlignment("345678", SwingConstants.RIGHT);
        tcm = m_nexUpdTable.getColumnModel();
        for ( int i=0; i<m_nexUpdModel.getColumnCount(); i++ ) {
            tcm.getColumn( i ).setCellRenderer( cellRenderer );
            tcm.getColumn( i ).setHeaderRenderer( headerRenderer );
        }
    }

    public void load(DefaultMutableTreeNode treeNode) {
        // Stored before the tables are loaded because the models read this field in reload.
        guisb = (GuiSANBridge) treeNode;

        loadAndAdjustRowCount(m_nexTable, m_nexModel, 0);
        loadAndAdjustRowCount(m_nexUpdTable, m_nexUpdModel);
    }
	
	/**
	 * Table model for one of the two tables; m_showLastInterval chooses which stats set is
	 * requested and which label reload updates. Each displayed line is one String array in
	 * content.
	 */
	class IPTrunkStatsInfoModel extends FSAbstractTableModel {
        boolean m_showLastInterval = false;
		/**
		 * Index of the AdapterStatus entry in columnName; getIconAt draws icons only in this
		 * column.
		 */
		int COL_ADAPTER_STATUS = 2;
   		String[] columnName = { ViewStr.IPTrunkStatsInfo_Column_GroupName,
                                ViewStr.IPTrunkStatsInfo_Column_AdapterName,
                                ViewStr.IPTrunkStatsInfo_Column_AdapterStatus,   
        		                ViewStr.IPTrunkStatsInfo_Column_InBytes,
                                ViewStr.IPTrunkStatsInfo_Column_OutBytes,
                                ViewStr.IPTrunkStatsInfo_Column_TotalBytes,
                                ViewStr.IPTrunkStatsInfo_Column_InPackets,
                                ViewStr.IPTrunkStatsInfo_Column_OutPackets,
                                ViewStr.IPTrunkStatsInfo_Column_TotalPackets };                                   	   		
   		Vector content = new Vector();
   		/**
   		 * Default-locale number format used for every counter cell, e.g. 1234567 shows as
   		 * 1,234,567 under a US locale.
   		 */
   		DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance();

   	    public IPTrunkStatsInfoModel( boolean showLastInterval) {
            m_showLastInterval = showLastInterval;
	    }
   		
        public void reload(){
        	// content is replaced before any check, so every early return below leaves the table
        	// with no rows.
        	content = new Vector();
           IPTrunkGroupData groupData;   		
        	String[] detail = null;
            int col = 0;
            long groupInBytes;
            long groupInPackets;
            long groupOutBytes;
            long groupOutPackets;
            long groupTotalBytes;
            long groupTotalPackets;
            int dispCount = 0;   

            XSANBridge xsb = guisb.xsb;
        	// With no bridge config or trunking disabled there is nothing to show.
        	if (xsb == null || !xsb.isIPTrunkEnabled() ) {
        		return;
        	}
            
       		GetIPTrunkConfigRes nexConfigRes = (guisb).getIPTrunkConfigInfo();           
 			// msgCode 0 is the only accepted result; a configuration with no groups also gives no
 			// rows.
 			if (nexConfigRes == null || nexConfigRes.msgCode != 0 
 			        || nexConfigRes.groupData == null || nexConfigRes.groupData.length == 0) {
				return;
			}      				
			
		   // The result carries the stats plus the end time and interval shown in the labels.
		   GuiSANBridge.IPTrunkStatusInfo res = (guisb).getIPTrunkStatsInfo(m_showLastInterval);
           if (res == null) {
			    return;
		   }
		 		       
		   GetIPTrunkStatsRes nexStatsRes = res.m_res;
		   if ( nexStatsRes == null || nexStatsRes.msgCode != 0 || nexStatsRes.statsData == null) {
			 return;
       	   } else	{
			 Debug.out( 3L, "IPTrunk Statistics", "stats length="+nexStatsRes.statsData.length);
		   }

		   // Each model updates only its own label.
		   if (!m_showLastInterval) {
			   m_updateTimeValueL.setText(res.m_endTime);
		   } else {
			   m_nexUpdL.setText(Util.formatMessage(ViewStr.IPTrunkStatus_Label_LastInterval, "" + res.m_interval, "\t"));
		   }
	      
           for (int i = 0; i < nexConfigRes.groupData.length; i++) {
                groupData = nexConfigRes.groupData[i];
                
                // Groups without adapters are skipped and do not count toward dispCount.
                if ( groupData.adapterData == null || groupData.adapterData.length <= 0) {
            		continue;
                } 
                
        		// dispCount counts groups already shown, so a blank separator row goes before
        		// every shown group except the first.
        		if ( dispCount > 0 ) {
        		  /* make a empty line*/
                  detail = new String[getColumnCount()];
                  for (col = 0; col < getColumnCount(); col++) {
                    detail[col] = " ";
                  } // for col
                  content.addElement(detail);
        		}
        		     		
 			    groupInBytes = 0;
                groupInPackets   = 0;
                groupOutBytes    = 0;
                groupOutPackets  = 0;
		        groupTotalBytes   = 0;
                groupTotalPackets = 0;

		        for (int j = 0; j < groupData.adapterData.length; j++) {
                   col = 0;
                   detail = new String[getColumnCount()];
                   
                   // The group name appears only on the first adapter row; later rows leave column
                   // 0 blank so the group reads as one block.
                   if (j == 0) {
                      detail[col++] = (groupData.groupName != null) ? (new String(groupData.groupName)) : ("");
                   } else {
                      detail[col++] = " ";
                   }

                   // Fill-in Adapter Name
                   detail[col++] = ""+ (new String(groupData.adapterData[j].adapterName)) + 
                                       ((groupData.adapterData[j].isPrimary == 1) ? ViewStr.Primary_Value : "");
                   
                   // col 3 - 8 stats
                   IPTrunkStatsData nexStats = getAdapterStats(nexStatsRes.statsData, groupData.groupNum, groupData.adapterData[j].adapterNum);
                   // Stats are matched by group number and adapter number; an adapter with no
                   // matching record gets blank cells from the status column on.
                   if ( nexStats != null ){
                       //col 2 - Status  
                       detail[col++] = getAdapterStatusString(nexStats.status);
                       detail[col++] = df.format(Util.Int64toLong(nexStats.stats.InBytes));
               	       detail[col++] = df.format(Util.Int64toLong(nexStats.stats.OutBytes));
               	       // Total columns are in plus out of the converted longs, e.g. in 100 and out
               	       // 20 show 120.
               	       detail[col++] = df.format((Util.Int64toLong(nexStats.stats.InBytes) + Util.Int64toLong(nexStats.stats.OutBytes)));
               	       detail[col++] = df.format(Util.Int64toLong(nexStats.stats.InPackets));
               	       detail[col++] = df.format(Util.Int64toLong(nexStats.stats.OutPackets));
               	       detail[col++] = df.format((Util.Int64toLong(nexStats.stats.InPackets) + Util.Int64toLong(nexStats.stats.OutPackets )));  
                   } else {
                	   // col is 2 here, so this fills the seven columns 2 through 8 with a blank.
                	   for (int b = col; b<getColumnCount(); b++ ) {
                		   detail[col++] = " ";
                	   }
                   }
                   content.addElement(detail);
                   
                   // Group sums are needed only when the group has more than one adapter, and
                   // adapters without stats add nothing.
                   if ( groupData.adapterData.length > 1 && nexStats != null ) {
                       groupInBytes     += Util.Int64toLong(nexStats.stats.InBytes);
	                   groupOutBytes    += Util.Int64toLong(nexStats.stats.OutBytes);
	                   // Recomputed from the running sums on each pass rather than added to, so it
	                   // always equals groupInBytes + groupOutBytes.
	                   groupTotalBytes  = groupInBytes + groupOutBytes;
	                   groupInPackets   += Util.Int64toLong(nexStats.stats.InPackets);
	                   groupOutPackets  += Util.Int64toLong(nexStats.stats.OutPackets);
	                   groupTotalPackets  = groupInPackets + groupOutPackets;
                   }
        		} // for j
        			
                // Example: two adapters with InBytes 100 and 50 and OutBytes 20 and 30 give a
                // total row of 150, 50 and 200; its status cell is blank, so no icon is drawn.
                if ( groupData.adapterData.length > 1 ) {
     			   col = 0;
     			   detail = new String[getColumnCount()];
     			   
                   detail[col++] = " ";
                   detail[col++] = ViewStr.IPTrunkStatsInfo_Value_GroupTotal;
                   detail[col++] = " ";
                   detail[col++] = df.format(groupInBytes);
                   detail[col++] = df.format(groupOutBytes);
                   detail[col++] = df.format(groupTotalBytes);
                   detail[col++] = df.format(groupInPackets);
                   detail[col++] = df.format(groupOutPackets);
                   detail[col++] = df.format(groupTotalPackets);                
                   content.addElement(detail);
                }
				// Counts only groups that reached this point, which drives the separator check
				// above.
				dispCount++;
    	   } // for i         
       } // reload

   		public String getColumnName( int col ) {
   			return this.columnName[ col ];
   		}
   		
           public int getColumnCount() {
               return columnName.length;
           }

           public int getRowCount() {
               return (content == null ? 0 : content.size());
           }

           public Object getValueAt(int row, int col) {
               // Each row is a String array, so col must stay below getColumnCount.
               return ((String[]) content.elementAt(row))[col];
           }

           public boolean isCellEditable(int row, int col) {
               return false;
           }
           
           public ImageIcon getIconAt(int row, int col, boolean isSelected, boolean hasFocus){
               if ( col ==  COL_ADAPTER_STATUS) {
            	   // Cells hold display text, so the status code is recovered by reverse lookup.
            	   int status = toAdapterStatus((String)getValueAt(row, col));
        		  return  getAdapterStatusIcon(status); 
               }        	   
             return null;
           }
   	}
   
   /**
    * Linear scan that returns the first record whose group and adapter numbers both match, or null
    * when none does; reload checks statsData for null before calling.
    */
   IPTrunkStatsData getAdapterStats(IPTrunkStatsData[] statsData, int groupNum, int adapterNum) {
	   DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance();
	   
	   for (int i=0; i < statsData.length; i++) {
		   if ( statsData[i].groupNum == groupNum   &&
			    statsData[i].adapterNum == adapterNum ) {
			   
			   return statsData[i];
		   }
	   }
	   return null;
    }
   
   /**
    * Maps status codes 1, 2, -1, -2 and -3 to display text; any other code gives "".
    */
   String getAdapterStatusString( int status ) {
	   String statusString = "";
	   switch (status){
		   case 1: {
			   statusString =  ViewStr.IPTrunk_Status_NeverBeenDown_text;
			   break;
				}
		   case 2: {
			   statusString =  ViewStr.IPTrunk_Status_HasBeenDown_text;
			   break;
		   }
		   case -1: {
			   statusString =  ViewStr.IPTrunk_Status_FirstTimeDown_text;
			   break;
		   }
		   case -3: {
			   statusString =  ViewStr.IPTrunk_Status_Flaky_text;    
			   break;
		   }
		   case -2: {
			   statusString =  ViewStr.IPTrunk_Status_MultiTimeDown_text;  	    
			   break;
	   	   }
		 } 

		 return statusString;
	   }

	  /**
	   * Inverse of getAdapterStatusString by text equality; text that matches none of the five
	   * returns the sentinel 9999.
	   */
	  int toAdapterStatus( String statusStr ) {
    	if ( statusStr.equals(ViewStr.IPTrunk_Status_NeverBeenDown_text)) {
    		return 1;
    	} else if ( statusStr.equals(ViewStr.IPTrunk_Status_HasBeenDown_text) ) {
    		return 2;
    	}else if ( statusStr.equals(ViewStr.IPTrunk_Status_FirstTimeDown_text)) {
    		return -1;
    	} else if ( statusStr.equals(ViewStr.IPTrunk_Status_MultiTimeDown_text)) {
    		return -2;
    	} else if ( statusStr.equals(ViewStr.IPTrunk_Status_Flaky_text)) {
    		return -3;
    	} else {
    		// unknown status text
    		return  9999;
    	}
      }

     /**
      * 9999 yields "", so no icon is loaded; the five listed codes get their own image and any
      * other code gets GON_Adapter.gif.
      */
     String getAdapterStatusIconName( int status ) {
    	if ( status == 9999) {
    		return "";
    	}
    	
    	switch (status){
     	  case 1: {
    			return "NBD_Adapter.gif";    		
     	  }
     	  case 2: {
    			return "HBD_Adapter.gif";    		
     	  }
     	  case -1: {
    			return "FTD_Adapter.gif";    		
     	  }
     	  case -3: {
    			return "FLK_Adapter.gif";    		
     	  }
     	  case -2: {
    			return "MTD_Adapter.gif";    			
     	  }
     	  default:{
              return  "GON_Adapter.gif";
    	  }
        } 
     }
    /**
     * Returns null for a null or empty name, otherwise the image loaded through Gallery.
     */
    ImageIcon getAdapterStatusIcon( int status ) {
    	String iconName = getAdapterStatusIconName( status );
   		if (iconName != null && iconName.length() > 0) {
   			return Gallery.getImageIcon(iconName);
   		}
   		return null;
    }
}
