/*
 * Shows a modal picker that lists a node's archived configuration files, one row each with
 * instance, timestamp and file name, so the user can choose one to jump to. The constructor builds
 * the table, fills it from getArchiveRecords and preselects the row for currentIndex. Each
 * selection change runs updateButtonsState, which stores the chosen row in m_selectIndex and
 * enables OK and Info. OK closes and keeps that row, Cancel closes with -1, and the caller reads
 * the result through getSelectIndex once the modal call returns. Info or a double-click maps the
 * row back to its file through showInfo and displays its text.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.ConsoleFrame;
import com.rennonix.ipsan.console.accessiblity.AccessibilityPackage;
import com.rennonix.ipsan.console.chart.ColorTable;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.FSArchiveUtil;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.FSTextDisplayDialog;
import com.rennonix.ipsan.rpc.GetXMLRes;
import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.xmlconfig.XSANBridge;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.BevelBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableCellRenderer;

public class ArchiveJumpDialog extends FSJDialog { 
	// UI
	    
	    JButton				okButton 				= new JButton(XmlNodeStr.btnOK_text);
	    JButton				cancelButton 			= new JButton(XmlNodeStr.btnCancel_text);
	    JPanel				titlePanel 				= new JPanel();
	    /**
	     * Rows built by getArchiveRecords; each row is a Vector of an instance JLabel, a timestamp
	     * String and a file name String, matching the three table columns.
	     */
	    Vector              m_vectArchiveRecords 	= null;
	    
	    DataTable           tableArchiveRecords 	        = null;
	    DataTable.SelectionCellRenderer cellRendererSelection 	= null;
	    Color               selectionBk_hasFocus 		= null;
	    Color               selectionBk_hasNoFocus 		= null;
	    JScrollPane         spaneForArchiveRecords      = null;
	    BevelBorder         bevelBorderLowered          = new BevelBorder(BevelBorder.LOWERED);
	    JButton		        infoButton 					= new JButton(XmlNodeStr.ArchiveButtonInformation_text);
	
	    FSArchiveUtil       m_fsArchiveUtil = null;
	    XSANBridge          m_xsb           = null;
	    /**
	     * Position of the archive already loaded among the enumerated files; -1 marks the live
	     * configuration row that comes first in ipstor.conf-only mode. Rows that match it get the
	     * selected icon, and OK stays disabled on them.
	     */
	    int                 m_currentIndex  = -1;
	    
	    ImageIcon iconSelected  = Gallery.getImageIcon("selected.gif");
	    ImageIcon iconError  	= Gallery.getImageIcon("SANEventLogError.gif");
	    
	    /**
	     * Table row chosen by the user, refreshed on every settled selection change; Cancel resets
	     * it to -1, while OK leaves it as it is.
	     */
	    int                 m_selectIndex   = -1;
	    
	    AccessibilityPackage m_accPkg;

		public ArchiveJumpDialog(Frame parentFrame, FSArchiveUtil fsArchiveUtil, XSANBridge xsb, int currentIndex ){
			super(parentFrame, XmlNodeStr.ArchiveJumpDialogLabel_text + fsArchiveUtil.getNodeName(), true);
			
			// This must be set before createArchiveRecordTable runs, because the cell renderer
			// reads m_accPkg in its field initializer.
			m_accPkg = ((ConsoleFrame) Global.frame).getAccessibilityPackage();
			
			m_fsArchiveUtil = fsArchiveUtil;
			m_xsb           = xsb;
			m_currentIndex  = currentIndex;
			
			okButton.setMnemonic((int) XmlNodeStr.ArchiveJumpDialog_Mnemonic_okButton.charAt(0));
			// Starts disabled; updateButtonsState enables it once a readable row other than the
			// current one is selected.
			okButton.setEnabled(false);
			cancelButton.setMnemonic((int) XmlNodeStr.ArchiveJumpDialog_Mnemonic_cancelButton.charAt(0));
			infoButton.setMnemonic((int) XmlNodeStr.ArchiveJumpDialog_Mnemonic_infoButton.charAt(0));
			Util.setButtonFont(okButton);
            Util.setButtonFont(cancelButton);
            Util.setButtonFont(infoButton);
			
//          default pnls
			JPanel panel	= new  JPanel();
			JPanel btnPanel	= new  JPanel();
			panel.setLayout(new BorderLayout());
    
            // titlePanel
			titlePanel.setLayout(new BorderLayout());
			titlePanel.setOpaque(true);
			
			titlePanel.setBackground(m_accPkg.getDialogTitleBackgroundColor());
			
			titlePanel.setBorder(BorderFactory.createEtchedBorder());
			
			JLabel title = new JLabel(XmlNodeStr.ArchiveJumpDialogInstruct_text);
			Util.setLabelFont(title);
			title.setIcon(Gallery.getImageIcon("Find24.gif"));
			titlePanel.add(title, BorderLayout.CENTER);
			
			// buttonsPanel
			btnPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
			JLabel lblKey = new JLabel(XmlNodeStr.ArchiveJumpDialogSelectedKey_text, iconSelected, JLabel.LEFT);
			btnPanel.add(lblKey);
			btnPanel.add(infoButton);
			btnPanel.add(okButton);
			btnPanel.add(cancelButton);
			
			// Creates tableArchiveRecords and spaneForArchiveRecords, which the code below fills
			// and lays out.
			createArchiveRecordTable();

			Vector vectArchiveRecords = getArchiveRecords();
			
            if(vectArchiveRecords != null) {
            	tableArchiveRecords.initDataTable(vectArchiveRecords);
                if (vectArchiveRecords.size() > 0) {
                    // This selection happens before the selection listener is attached, so
                    // updateButtonsState is called explicitly afterwards.
                    tableArchiveRecords.setRowSelectionInterval(0, 0);
                }
            }			

			updateButtonsState();
	    
			// default panel
			panel.setLayout( new GridBagLayout() );
	    
			int row=0;
            panel.add( spaneForArchiveRecords, new GridBagConstraints(
            		0, row++, 0, 1, 1.0, 1.0
            		, GridBagConstraints.WEST
            		, GridBagConstraints.BOTH
            		, new Insets( 2, 10, 0, 10 ), 0, 0
            ));
			   
			getContentPane().setLayout( new BorderLayout() );
			getContentPane().add(titlePanel,  BorderLayout.NORTH);
			getContentPane().add(panel, BorderLayout.CENTER);
			getContentPane().add(btnPanel,  BorderLayout.SOUTH);

			infoButton.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e) { 
					showInfo();
				}
			});
			
			cancelButton.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e) { 
					m_selectIndex = -1;
					setVisible(false);
					dispose();
				}
			});
		
			okButton.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e) { 
					setVisible(false);
					dispose();
				}
			});
			
			ListSelectionModel rowSM = tableArchiveRecords.getSelectionModel();
			rowSM.addListSelectionListener(new ListSelectionListener() {
				public void valueChanged(ListSelectionEvent e) {
					// Skipping adjusting events means a drag selection updates the buttons only
					// once it settles.
					if (e.getValueIsAdjusting()) return;
					updateButtonsState();
				}
			});
	    
			// table mouse listeners
			tableArchiveRecords.addMouseListener( new MouseAdapter()
			{
				@Override
				public void mouseClicked( MouseEvent e ) 
				{
					if( e.getClickCount() == 2 )
					{
						// Rows shown with the error icon have no label text, so Info is disabled
						// on them and double-clicking them does nothing.
						if( infoButton.isEnabled() )
							showInfo();
					}
				}
			});
			
			// Enter triggers Cancel rather than OK, which leaves m_selectIndex at -1.
			getRootPane().setDefaultButton(cancelButton);
			setResizable(true);
			pack();
			Util.centerWindow( parentFrame, this );
			
			// In ipstor.conf-only mode the live configuration is an extra first row, so archive
			// index n is table row n+1: currentIndex 1 selects row 2, and -1 selects row 0.
			// Out-of-range values keep the earlier selection, and changeSelection fires the
			// listener so the buttons update.
			int select = currentIndex + ( m_fsArchiveUtil.isIpstorConfOnly() ? 1 : 0 );
			if( select >= 0 && select < tableArchiveRecords.getRowCount() )
				tableArchiveRecords.changeSelection( select, 0, false, false );
		}
		
	/**
	 * Rebuilds the row list from the archive utility and returns null if either dependency is
	 * missing. The same Vector is cleared and refilled on each call, so a vector returned earlier
	 * changes too. In ipstor.conf-only mode the live configuration comes first, then each diff
	 * file; otherwise each diff-back file is listed, followed by the initial diff file as the last
	 * row.
	 */
	public Vector getArchiveRecords() {
        if( m_fsArchiveUtil == null || m_xsb == null )
            return null;
        
        if( m_vectArchiveRecords == null )
        	m_vectArchiveRecords = new Vector();
        m_vectArchiveRecords.clear();
        
        JLabel lblInstance = null;
        String strTimestamp = null;
        String strFilename = null;
        
        Vector row        	    = null;
        XMLNode xmlNode     	= null;
        GetXMLRes xmlRes       	= null;
        File archiveRecordFile	= null;
        
        // Row for the live configuration. The label is always built, but the row is only added in
        // ipstor.conf-only mode, where a current index of -1 marks it as selected.
        lblInstance = new JLabel( m_xsb.getInstance() + "" );
        if( m_currentIndex == -1 ) {
        	lblInstance.setIcon( iconSelected );
        }
        if( m_fsArchiveUtil.isIpstorConfOnly() ){
            strTimestamp = m_xsb.getTimestamp();
            strFilename = new String( "ipstor.conf" );
            row = new Vector();
        	row.add( lblInstance );
        	row.add( strTimestamp );
        	row.add( strFilename );
            m_vectArchiveRecords.add( row );
        }
        
        // i counts the enumerated files, error rows included, so it lines up with the archive
        // index used by m_currentIndex and showInfo.
        int i = 0;
        Enumeration enumIS = null;
        if( m_fsArchiveUtil.isIpstorConfOnly() )
            enumIS = ( m_fsArchiveUtil.enumerateDiffFiles() );
        else
            enumIS = ( m_fsArchiveUtil.enumerateDiffBackFiles() );
        
        while( enumIS.hasMoreElements() ){
            archiveRecordFile = (( File )enumIS.nextElement());
            // Files the utility classes as ipstor.conf-only are parsed whole; any other file is
            // read partially, and the first SAN node of the response is taken.
            if( m_fsArchiveUtil.isIpstorConfOnly( archiveRecordFile )){
            	xmlNode = m_fsArchiveUtil.getSANBridgeXMLNode( archiveRecordFile );
            }else{
            	xmlRes = m_fsArchiveUtil.getGetXMLRes_partial( archiveRecordFile );
            	// Unreadable diff-back files still get a row, shown as an error, and advance i.
            	// Cleared so a node from the previous file does not leak into this row.
            	xmlNode = null;
            	if( (xmlRes != null) && (xmlRes.sanNode  != null) && (xmlRes.sanNode.length > 0)){
            		xmlNode = xmlRes.sanNode[0];
            	}
            }
        	row = new Vector();
        	strFilename = archiveRecordFile.getName();
        	strTimestamp = null;
            // There are three cases. A parsed node gives the instance and timestamp; a response
            // without a node gives its instance and an empty timestamp. A file with nothing
            // readable gives an error icon with no text and a null timestamp, which
            // updateButtonsState treats as unselectable.
            if( xmlNode != null ){
	            lblInstance = new JLabel( m_fsArchiveUtil.getInstanceNumber( xmlNode ) );
				if (i == m_currentIndex) {
					lblInstance.setIcon(iconSelected);
				}
	            strTimestamp = m_fsArchiveUtil.getTimestamp( xmlNode );
            } else if ( xmlRes != null ) {
	            lblInstance = new JLabel(xmlRes.sanInstance + "" );
				if ( i == m_currentIndex) {
					lblInstance.setIcon(iconSelected);
				}
            	strTimestamp = "";
            }
            else {
	            lblInstance = new JLabel( iconError );  
            }
            row.add( lblInstance );  
        	row.add( strTimestamp );
        	row.add( strFilename );
            m_vectArchiveRecords.add( row );
            i++;
        }
        
        if( ! m_fsArchiveUtil.isIpstorConfOnly() ){
           
            // The initial diff file is listed after all diff-back files, at an index i equal to
            // their count, which matches the getDiffBackFileCount test in showInfo. If the file
            // can't be read at all, no row is added.
            xmlRes = m_fsArchiveUtil.getGetXMLRes_partial( m_fsArchiveUtil.getInitDiffFile() );
            if( xmlRes == null )
        		return m_vectArchiveRecords;
            xmlNode = null;
            if( (xmlRes.sanNode != null) && (xmlRes.sanNode.length > 0)){
            	xmlNode = xmlRes.sanNode[0];
            }
        	
        	row = new Vector();
        	strFilename = m_fsArchiveUtil.getInitDiffFile().getName();
        	strTimestamp = null;
            if( xmlNode != null ){
	            lblInstance = new JLabel( m_fsArchiveUtil.getInstanceNumber( xmlNode ) );
				if (i == m_currentIndex) {
					lblInstance.setIcon(iconSelected);
				}
	            strTimestamp = m_fsArchiveUtil.getTimestamp( xmlNode );
            } else {
	            lblInstance = new JLabel( iconError );  
            }
            row.add( lblInstance );  
        	row.add( strTimestamp );
        	row.add( strFilename );
            m_vectArchiveRecords.add( row );
         
        }
        return m_vectArchiveRecords;
    }
    
    /**
     * Defines three visible columns: Instance as JLabel, so the renderer can show its icon, then
     * Timestamp and Filename as Strings. The table is then wrapped in its scroll pane.
     */
    public void createArchiveRecordTable(){
    	DataTableColumns columnsArchiveRecordDataTable = new DataTableColumns();
    	columnsArchiveRecordDataTable.addColumn(XmlNodeStr.ArchiveTableColumnInstance_text,  JLabel.class,
    			0, 15, 15	);
    	columnsArchiveRecordDataTable.addColumn(XmlNodeStr.ArchiveTableColumnTimestamp_text, String.class,  
    			0, 50, 50  	);
    	columnsArchiveRecordDataTable.addColumn(XmlNodeStr.ArchiveTableColumnFilename_text,  String.class,  
    			0, 30, 30  	);
    	
//      visible 3 columns
    	columnsArchiveRecordDataTable.setVisibleColumns(3);
        
    	DataTableInfo tableInfoArchiveRecords = new DataTableInfo(
                new Dimension(380, 118),
                4,
                1,
                columnsArchiveRecordDataTable, 0
        );
         
        tableArchiveRecords = new DataTable(tableInfoArchiveRecords);
        tableArchiveRecords.setBorder(bevelBorderLowered);
        spaneForArchiveRecords = new JScrollPane(tableArchiveRecords);
        
        tableArchiveRecords.setRowHeight(26);
        
        ArchiveRecordTableCellRenderer archiveCellRenderer = new ArchiveRecordTableCellRenderer();
        // Only column 0 gets the custom renderer, since it is the only column that holds JLabel
        // values.
        tableArchiveRecords.setColumnRenderer(0, archiveCellRenderer);
    }
    
    /**
     * Meaningful after the modal dialog closes: it is the chosen table row, or -1 after Cancel. In
     * ipstor.conf-only mode it counts the extra first row.
     */
    public int getSelectIndex(){
    	return m_selectIndex;
    }
    
    /**
     * Maps the selected row back to its file by reversing the row order of getArchiveRecords. In
     * ipstor.conf-only mode, row 0 is the live ipstor.conf and row n is diff file n-1. Otherwise,
     * rows below the diff-back file count are diff-back files and any later row is the initial
     * diff file; for example, with three diff-back files, row 3 opens the initial diff file.
     */
    public void showInfo(){
        if( m_fsArchiveUtil == null )
            return;
        
        int selected = tableArchiveRecords.getSelectedRow();
        if( selected < 0 )
            return;
        
        File file = null;
        if( m_fsArchiveUtil.isIpstorConfOnly() ){
            if( selected == 0 )
                file = m_fsArchiveUtil.getIpstorConfFile();
            else
                file = m_fsArchiveUtil.getDiffFile( -- selected );
        }else{
            if( selected >= m_fsArchiveUtil.getDiffBackFileCount() )
                file = m_fsArchiveUtil.getInitDiffFile();
            else
                file = m_fsArchiveUtil.getDiffBackFile( selected );
        }
        
        if( file == null )
            return;
            
        try{
            FSTextDisplayDialog dlg = new FSTextDisplayDialog( this, file.getPath() );
            dlg.setTranslator(m_fsArchiveUtil);
            dlg.readFile(file);
            dlg.show();
        }catch(Exception ex){}
    }
    
    /**
     * Enables Info for any selected row whose instance label has text. OK is enabled only when
     * that row is also not the loaded archive, after removing the one-row offset of
     * ipstor.conf-only mode. For example, in conf-only mode with currentIndex -1, row 0 gives 0-1
     * = -1, which matches, so OK stays off.
     */
    void updateButtonsState() {
		boolean bState;
		m_selectIndex = tableArchiveRecords.getSelectedRow();
		int last = tableArchiveRecords.getRowCount()-1;
		bState = (m_selectIndex >= 0)
				&& ( ((JLabel)tableArchiveRecords.getModel().getValueAt( m_selectIndex, 0 ) ).getText() != null);
		okButton.setEnabled(bState && (m_currentIndex != m_selectIndex - (m_fsArchiveUtil.isIpstorConfOnly()?1:0)));  
		infoButton.setEnabled(bState);
	}
    
    /**
     * Renders column 0 by copying the text and icon of the stored JLabel onto one reused label. A
     * blank icon stands in when a row has none, so every row keeps an icon slot before its text.
     */
    class ArchiveRecordTableCellRenderer implements TableCellRenderer {
        
        JLabel label = new JLabel();
        Color   lightBlue       = new Color( 227, 234, 236 );

        /**
         * The constructor falls back to light gray when the accessibility package supplies no
         * color.
         */
        Color selectionBk_hasNoFocus = m_accPkg.getDataTableNoHighlightColor();
        
        public ArchiveRecordTableCellRenderer() {
        	
        	Util.setCellRendererFont(label);
        	
            if (selectionBk_hasNoFocus == null) {
                    selectionBk_hasNoFocus = ColorTable.getColor("lightgray");
            } 
        }
        
        public Component getTableCellRendererComponent(JTable table
                , Object value, boolean isSelected, boolean hasFocus, int row, int col) {
            if (value == null){
                return label;
            }
            
            if (value instanceof JLabel) {
                label.setText(((JLabel)value).getText());
                
                Icon tmpIcon = ((JLabel)value).getIcon();
                if(tmpIcon != null){
                	label.setIcon(tmpIcon);
                }else{
                	label.setIcon(Gallery.getImageIcon("blank24.gif"));
                }
            }
            else {
                label.setText((String)value);
            }
            
            // Selected cells get the same background either way; the only difference is whether
            // updateSelectionBackground tells the table that it has focus.
            if (isSelected) 
            {
                if( hasFocus || otherCellHasFocus() )
                {
                	label.setBackground(selectionBk_hasNoFocus);
                	tableArchiveRecords.updateSelectionBackground( true );
                }
                else
                {
                	label.setBackground(selectionBk_hasNoFocus);
                	tableArchiveRecords.updateSelectionBackground( false );
                }
            } 
            else {
                label.setBackground(m_accPkg.getDataTableBackgroundColor());
            }

            return label;
        } 
	}
	
	/**
	 * True when the table itself holds focus, so selected rows count as focused even when this
	 * cell is not the focus cell.
	 */
	private boolean otherCellHasFocus() {
		if( tableArchiveRecords.hasFocus() )
			return true;
		return false;
	}
	
}
