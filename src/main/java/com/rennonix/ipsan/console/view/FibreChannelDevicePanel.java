/*
 * Shows one fibre channel device node from the console tree as a tabbed view. There is always a
 * General tab, and there are two diagnostic tabs (report and details) only while the node's
 * SANDiagProcessor says it has data. The outer load adds or removes the diagnostic tabs to match.
 * Each inner panel's load also writes the node and processor into the outer fields guifcd and
 * m_sanDiagProcessor, and the General model reads xfcd from the outer class. The General tab turns
 * the device's XML configuration into name/value rows. The report tab builds its document on first
 * paint, and refreshDiag brings that tab forward when the diagnostic results change.
 */
package com.rennonix.ipsan.console.view;

import com.rennonix.ipsan.console.ConsoleFrame;
import com.rennonix.ipsan.console.accessiblity.AccessibilityPackage;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTextArea;
import com.rennonix.ipsan.console.widget.FSContentCellRenderer;
import com.rennonix.ipsan.console.widget.FSHeaderCellRenderer;
import com.rennonix.ipsan.console.widget.FSJScrollPane;
import com.rennonix.ipsan.console.widget.FSJTable;
import com.rennonix.ipsan.console.widget.ReportDocument;
import com.rennonix.ipsan.console.widget.ReportDocumentPane;
import com.rennonix.ipsan.console.xmlnode.GuiFibreChannelDevice;
import com.rennonix.ipsan.console.xmlnode.SANDiagProcessor;
import com.rennonix.ipsan.xmlconfig.XFibreChannelDevice;
import com.rennonix.ipsan.xmlconfig.XGeometry;
import com.rennonix.ipsan.xmlconfig.XSANClient;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.text.DecimalFormat;
import java.util.Vector;

import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.DefaultMutableTreeNode;

public class FibreChannelDevicePanel extends DataViewPanel
{
    /**
     * guifcd and xfcd are shared with every inner panel; xfcd is set only in
     * GeneralInformationTabPanel.load, and GeneralInformationModel.reload dereferences it.
     */
    GuiFibreChannelDevice   guifcd              = null;
    XFibreChannelDevice     xfcd                = null;
    String                  iconName            = null;

    /**
     * Set by the outer load and by each diagnostic panel's load from the same node; cleanup clears
     * it.
     */
    SANDiagProcessor		m_sanDiagProcessor  = null;
    /**
     * The diagnostic panels are built once, with this object, and are reused each time load adds
     * them back as tabs.
     */
    DiagReportPanel         m_diagReportPanel   = new DiagReportPanel();
    DiagDetailPanel         m_diagDetailPanel   = new DiagDetailPanel();

    GeneralInformationTabPanel giTabPanel = null;
    /**
     * Evaluated when the object is constructed, so Global.frame must already be a ConsoleFrame or
     * the cast throws ClassCastException.
     */
    AccessibilityPackage       m_accPkg = ((ConsoleFrame)Global.frame).getAccessibilityPackage();	
    
	/**
	 * Only the General tab is added here; the diagnostic tabs depend on the loaded node and are
	 * managed in load.
	 */
	public void create()
    {       
    	giTabPanel = new GeneralInformationTabPanel();
    	addTab(ViewStr.VirtualDevConn_Label_General, giTabPanel);
    }

    //--------------------------------------------------------------------------------
    // Member Function
    //--------------------------------------------------------------------------------
	public void load( DefaultMutableTreeNode treeNode )
    {
    	// The base class load runs first, before the tab set is adjusted for this node.
    	super.load( treeNode );
        // A null node passes the cast, so the null case below sets the processor to null.
        guifcd = (GuiFibreChannelDevice)treeNode;
        if(guifcd != null)
        	m_sanDiagProcessor = guifcd.getSANDiagProcessor();
        else
        	m_sanDiagProcessor = null;
        
        // With no processor or no data, any diagnostic tabs left over from a previously loaded
        // node are removed; the indexOfTab checks skip tabs that are not present.
        if(m_sanDiagProcessor == null || m_sanDiagProcessor != null && !m_sanDiagProcessor.isDataAvailable() ){
			//Remove the diag tabs if no data available
			if(indexOfTab(ViewStr.VirtualDevConn_DiagReport_tab_text) >=0)
				removeTab(ViewStr.VirtualDevConn_DiagReport_tab_text);
			if(indexOfTab(ViewStr.VirtualDevConn_DiagDetails_tab_text) >=0)
				removeTab(ViewStr.VirtualDevConn_DiagDetails_tab_text);
        }
        
        // Each diagnostic tab is added only if missing, so loading several nodes in a row never
        // duplicates it; refreshDiag runs after both tabs exist.
        if(m_sanDiagProcessor != null && m_sanDiagProcessor.isDataAvailable()){
            if(indexOfTab(ViewStr.VirtualDevConn_DiagReport_tab_text) < 0)
            	addTab(ViewStr.VirtualDevConn_DiagReport_tab_text, m_diagReportPanel);
            if(indexOfTab(ViewStr.VirtualDevConn_DiagDetails_tab_text) < 0)
            	addTab(ViewStr.VirtualDevConn_DiagDetails_tab_text, m_diagDetailPanel);
        	refreshDiag();
        }        
    }
    
    public String getPanelTitle() { return ""; }
	/**
	 * Only the processor reference is dropped; the node fields and tabs are left as they are.
	 */
	public void cleanup() { m_sanDiagProcessor = null; }

	//--------------------------------------------------------------------------------
    class GeneralInformationTabPanel extends TabDataViewPanel
    {
	    FSJTable                    m_giTable               = null;
	    GeneralInformationModel 	m_giModel               = null;
        
        public void create()
        { 
            setLayout(new BorderLayout());   

	        //General Information
            m_giTable = new FSJTable();
            add( new FSJScrollPane( m_giTable ), BorderLayout.CENTER);

            FSContentCellRenderer cellRenderer = null;
            FSHeaderCellRenderer headerRenderer = null;
            TableColumnModel tcm = null;
 	        m_giModel = new GeneralInformationModel(); 
            m_giTable.setModel(m_giModel);


	        // The preferred viewport height is rowHeight times the model's current row count,
	        // computed once here; later reloads do not recompute it.
	        int rowHeight = m_giTable.getRowHeight();
	        int rows = m_giModel.getRowCount();
	        m_giTable.setPreferredScrollableViewportSize( new Dimension( 100, rowHeight*rows) );

  		    cellRenderer = new FSContentCellRenderer();
 	     	headerRenderer = new FSHeaderCellRenderer();
			tcm = m_giTable.getColumnModel();
	        // One content renderer and one header renderer instance are shared by every column.
	        for(int i = 0; i < m_giModel.getColumnCount(); i++){
		      	tcm.getColumn(i).setCellRenderer(cellRenderer);
			    tcm.getColumn(i).setHeaderRenderer( headerRenderer );
			}	 
        }   

        public void load( DefaultMutableTreeNode treeNode )
        {
            // treeNode must be a non-null GuiFibreChannelDevice, because its xfcd is read straight
            // away; reload must run before the column widths are adjusted so the widths reflect
            // the new rows.
            guifcd = (GuiFibreChannelDevice)treeNode;
			xfcd = guifcd.xfcd;
			m_giModel.reload();
			Util.adjustColumnWidth(m_giTable, m_giModel);
        }
	    
	    @SuppressWarnings("rawtypes")
		class GeneralInformationModel extends AbstractTableModel
        {
            /**
             * Two columns: a row label and its value; every row array is sized from this.
             */
            String[] columnName = new String[]{ ViewStr.VirtualDevConn_Column_Name, ViewStr.VirtualDevConn_Column_Value };
            /**
             * Holds one String[] per row; getValueAt casts each element back to String[].
             */
            Vector content                   = new Vector();
            String[] detail                                 = null;
            /**
             * The default-locale number format adds grouping separators, e.g. 1048576 becomes
             * "1,048,576" in an English locale.
             */
            DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance();
            
            public GeneralInformationModel()
            {
            }
            
            /**
             * Rebuilds every row from xfcd in a fixed order: allocation type, the transport rows,
             * access, the three geometry rows for non-tape devices, then the virtual ID.
             */
            public void reload()
            {
            	XVirtualDev xvd = xfcd.getVirtualDev();
            	// A new Vector replaces the old one, so rows from the previous device never carry
            	// over.
            	content = new Vector();

                detail = new String[getColumnCount()];
                detail[0] = ViewStr.VirtualDevConn_Column_AllocationType;
                // The copy manager label takes the place of the category text.
                if(xvd.isCopyManager()){
                	detail[1] = "Copy Manager";
                }else
                	detail[1] = XmlUtil.getCategoryDisplayStr(xvd.getCategory());
                content.addElement(detail);
            	
            	XSANClient xsc = xfcd.getSANClient();
            	// Fibre channel is tested first, so a client with both flags gets the WWPN rows; a
            	// client with neither gets no transport rows.
            	if(xsc.isFibreChannelEnabled()){
	                detail = new String[getColumnCount()];
	                detail[0] = ViewStr.Column_Lun;
	                detail[1] =""+ xfcd.getLun();
	                content.addElement(detail);
	                
	                detail = new String[getColumnCount()];
	                detail[0] = ViewStr.Column_InitiatorWWPN;
	                detail[1] = Util.displayWWPN(xfcd.getInitiatorWWPN());
	                content.addElement(detail);
	                
	                detail = new String[getColumnCount()];
	                detail[0] = ViewStr.Column_TargetWWPN;
	                detail[1] = Util.displayWWPN(xfcd.getTargetWWPN());
	                content.addElement(detail); 
            	}else if(xsc.isSCSIEnabled()){
	                detail = new String[getColumnCount()];
	                detail[0] = ViewStr.Column_SCSIID;
	                // The low 4 bits of the LUN value are shown as the SCSI ID and the higher bits
	                // as the LUN; e.g. 0x23 (35) gives SCSI ID 3 and LUN 2.
	                detail[1] = "" + (xfcd.getLun()&0xf);
	                content.addElement(detail);
	                
	                detail = new String[getColumnCount()];
	                detail[0] = ViewStr.Column_Lun;
	                detail[1] = "" + (xfcd.getLun()>>4);
	                content.addElement(detail);
	
	                detail = new String[getColumnCount()];
	                detail[0] = ViewStr.Column_InitiatorSCSI;
	                detail[1] = String.valueOf(XmlUtil.getInitiatorSCSIIDFromWWPN(xfcd.getInitiatorWWPN()));
	                content.addElement(detail);
	                
	                detail = new String[getColumnCount()];
	                detail[0] = ViewStr.Column_TargetSCSI;
	                detail[1] = String.valueOf(XmlUtil.getTargetSCSIIDFromWWPN(xfcd.getInitiatorWWPN()));
	                content.addElement(detail);
            	}
                                         	            	
                detail = new String[getColumnCount()];
                detail[0] = ViewStr.VirtualDevConn_Column_Access;
                detail[1] = XmlUtil.getAccessString(xfcd.getAccess());
                content.addElement(detail);

                
                XGeometry xgeo = xvd.getGeometry();
	            // Tape drives and libraries get no size or sector rows; the geometry is fetched
	            // before this check either way.
	            if (!xvd.isVirtualTapeDrive() && !xvd.isVirtualTapeLibrary())
	            {
                    detail = new String[getColumnCount()];
                    detail[0] = ViewStr.VirtualDevConn_Column_TotalSize;
                    // The size is converted with Util.toMB and then formatted with grouping.
                    detail[1] = df.format(Util.toMB(xgeo.getSize()));
                    content.addElement(detail);

                    detail = new String[getColumnCount()];
                    detail[0] = ViewStr.VirtualDevConn_Column_TotalSectors;
                    detail[1] = df.format(xgeo.getSectors());
                    content.addElement(detail);
                    
                    detail = new String[getColumnCount()];
                    detail[0] = ViewStr.VirtualDevConn_Column_SectorSize;
                    detail[1] = df.format(xgeo.getSectorSize());
                    content.addElement(detail);
	            }  
                
                detail = new String[getColumnCount()];
                detail[0] = ViewStr.VirtualDevConn_Column_VirtualID;
                detail[1] = ""+ xfcd.getID();
                content.addElement(detail);
                }
            
            public String getColumnName( int col )
            {
                return columnName[col];
            }
            
            public int getColumnCount()
            {
                return columnName.length;
            }
            
            public int getRowCount()
            {
                // A null content counts as zero rows.
                return (content==null)? 0: content.size();
            }
            
            public Object getValueAt( int row, int col )
            {
                return ((String[])content.elementAt(row))[col];
            }
            
            public boolean isCellEditable( int row, int col )
            {
                return false;
            }
        }
    }  //End of GeneralInformationTabPanel
    
    class DiagReportPanel extends TabDataViewPanel 
    {
        EtchedBorder              etchedBorderLowered = new EtchedBorder(EtchedBorder.LOWERED);
        /**
         * Created with no document; paint sets one once the report has been built.
         */
        ReportDocumentPane        reportDocPaneDiag   = new ReportDocumentPane(null);
        FSJScrollPane             scrollpaneDiagReport   = new FSJScrollPane(reportDocPaneDiag);
        ReportDocument            m_diagReportDoc     = null;
       
        public void create()
        {
            setLayout(new BorderLayout());
            setBackground(m_accPkg.getDialogBackgroundColor());
		    setOpaque(true);
            setBorder(etchedBorderLowered);

            scrollpaneDiagReport.setBorder(new EmptyBorder(new Insets(1,2,1,1)));
            reportDocPaneDiag.setBackground(m_accPkg.getDialogBackgroundColor());
            reportDocPaneDiag.setOpaque(true);
            reportDocPaneDiag.setBorder(new EmptyBorder(new Insets(1,2,1,1)));
       		add(BorderLayout.CENTER, scrollpaneDiagReport);
            reportDocPaneDiag.setOpaque(true);    
       }   

        public void load( DefaultMutableTreeNode treeNode )
        {
        	// Clearing the cached document makes the next paint rebuild the report for the new
        	// node.
        	m_diagReportDoc = null;
            guifcd = (GuiFibreChannelDevice)treeNode;
            if(guifcd != null)
            	m_sanDiagProcessor = guifcd.getSANDiagProcessor();
            else
            	m_sanDiagProcessor = null;
       }   
                
        /**
         * The report is built inside paint because getDiagReportDocument needs the Graphics
         * object; it is built once per load and reused on later repaints.
         */
        public void paint( Graphics g )
        {
        	super.paint(g);

        	// Nothing is built when the processor is null.
        	if(m_sanDiagProcessor != null && m_diagReportDoc == null){
        		m_diagReportDoc = m_sanDiagProcessor.getDiagReportDocument(g, this);
        		reportDocPaneDiag.setReportDocument(m_diagReportDoc);
        	}
        }
    }  //End of DiagReportPanel
 
    class DiagDetailPanel extends TabDataViewPanel 
    {
		/**
		 * Field initializers run in declaration order, so both lengths are set before the text
		 * area below is constructed with them.
		 */
		int m_descLen = 60;
		int m_dataLen = 80;

    	DataTextArea               txtAreaDiagDetails    = new DataTextArea(m_descLen,m_dataLen);
        FSJScrollPane              scrollpaneDiagDetails = new FSJScrollPane(txtAreaDiagDetails);

        public void create()
        {  
            setLayout(new BorderLayout(0, 0));

            scrollpaneDiagDetails.setBorder( new EmptyBorder( new Insets( 1, 2, 1, 1)));
            txtAreaDiagDetails.setOpaque(true);
            txtAreaDiagDetails.setBorder( new EmptyBorder( new Insets( 4, 10, 1, 1)));
            add(BorderLayout.CENTER, scrollpaneDiagDetails);
       }   

        public void load( DefaultMutableTreeNode treeNode )
        {
            guifcd = (GuiFibreChannelDevice)treeNode;
            if(guifcd != null)
            	m_sanDiagProcessor = guifcd.getSANDiagProcessor();
            else
            	m_sanDiagProcessor = null;
                
            // The text area is filled again on every load with a non-null processor.
            if(m_sanDiagProcessor != null)
            	m_sanDiagProcessor.createDiagDetails(txtAreaDiagDetails);            
       }   
   }  //End of DiagDetailPanel

	/**
	 * Selects the report tab and repaints the tabbed pane only when the processor reports changed
	 * results; load calls it after adding the tabs, so the report tab is normally found.
	 */
	private void refreshDiag()
	{
		if((m_sanDiagProcessor != null) && m_sanDiagProcessor.isDiagResultsChanged()){
	    	int index = indexOfTab(ViewStr.VirtualDevConn_DiagReport_tab_text);
	        if( index>=0 ) {
	            setSelectedIndex( index );
	            getTabbedPane().repaint();
	        }
		}
	}
    
	@Override
	public String getBackgroundIconName()
	{
		return null;
	}
    
	@Override
	public boolean useExternalScrollbar()
	{
		return false;
	}
    
}   //End of FibreChannelDevicePanel
