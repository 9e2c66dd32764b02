/*
 * Swing tab panel that lists the server's active scanner processes in a read-only table, with a
 * Refresh button above it. create() builds the button and table and wires the model. load() keeps
 * the tree node as the bridge. Refresh asks the model to reload, which fetches XML over RPC,
 * parses it with SAX into ScannerProcessesData, and turns each process into a nine-cell row. A
 * column-resize flag, set by a column-model listener, is passed negated into each load and refresh
 * so user-set widths are kept.
 */
package com.rennonix.ipsan.console.view;

import com.rennonix.ipsan.console.widget.FSAbstractTableModel;
import com.rennonix.ipsan.console.widget.FSContentCellRenderer;
import com.rennonix.ipsan.console.widget.FSHeaderCellRenderer;
import com.rennonix.ipsan.console.widget.FSJScrollPane;
import com.rennonix.ipsan.console.widget.FSJTable;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.SANHost;
import com.rennonix.ipsan.console.xmlnode.ScannerModelBuilder;
import com.rennonix.ipsan.console.xmlnode.ScannerProcess;
import com.rennonix.ipsan.console.xmlnode.ScannerProcessesData;
import com.rennonix.ipsan.console.xmlnode.XmlNodeStr;
import com.rennonix.ipsan.rpc.SIRGetActiveProcessInfoArgs;
import com.rennonix.ipsan.rpc.SIRGetActiveProcessInfoRes;
import com.rennonix.ipsan.rpc.SIRProcessInfoType;
import com.rennonix.rpc.RPCException;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.StringReader;
import java.text.NumberFormat;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTable;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class AIOScannerProcessesTabPanel extends TabDataViewPanel 
{
    /**
     * Assigned only in load(); reloadData() and selected() read it, so a refresh before load() has
     * no bridge to query.
     */
    GuiSANBridge guisb = null;
	FSJTable m_scannerProcessesTable = null;
	ScannerProcessesStatisticModel m_scannerProcessesModel = null;
	JButton btnRefresh = null;
    /**
     * Set true on the first column-width change; nothing here sets it back to false.
     */
    private boolean columnResized = false;

	 /**
	  * Raw status strings from the server, compared ignoring case in getDisplayStatus().
	  */
	 private static final String SERVER_STATUS_QUEUED = "QUEUED";
     private static final String SERVER_STATUS_RUNNING = "RUNNING";
     private static final String SERVER_STATUS_FINISHED = "FINISHED";
     private static final String SERVER_STATUS_FAILED = "FAILED";
     private static final String SERVER_STATUS_PAUSED = "PAUSED";
     private static final String SERVER_STATUS_PREPARING = "PREPARING";
     private static final String SERVER_STATUS_TOTAL_OPERATION_RUNNING = "TOTAL OPERATION RUNNING";
     private static final String SERVER_STATUS_TOTAL_OPERATION_FINISHED = "TOTAL OPERATION FINISHED";
     private static final String SERVER_STATUS_TOTAL_OPERATION_FAILED = "TOTAL OPERATION FAILED";
     private static final String SERVER_STATUS_STOPPED = "STOPPED";
     
	@Override
	public void create() 
	{
		setLayout(new BorderLayout());
		add(createRefreshButtonPanel(), BorderLayout.PAGE_START);
		
		m_scannerProcessesTable = new FSJTable();
		add(new FSJScrollPane(m_scannerProcessesTable), BorderLayout.CENTER);
	
		FSContentCellRenderer cellRenderer = null;
		FSHeaderCellRenderer headerRenderer = null;
		TableColumnModel tcm = null;
		m_scannerProcessesModel = new ScannerProcessesStatisticModel();
		m_scannerProcessesTable.setModel(m_scannerProcessesModel);
		
		int rowHeight = m_scannerProcessesTable.getRowHeight();
		int rows = m_scannerProcessesModel.getRowCount();
		// Height is row height times row count; the model has not been reloaded yet, so rows is 0
		// here.
		m_scannerProcessesTable.setPreferredScrollableViewportSize(new Dimension(100, rowHeight * rows));
		
		cellRenderer = new FSContentCellRenderer();
		headerRenderer = new FSHeaderCellRenderer();
		tcm = m_scannerProcessesTable.getColumnModel();		
		// One renderer instance of each kind is shared by every column.
		for (int i=0; i< m_scannerProcessesModel.getColumnCount(); i++)
		{			
			tcm.getColumn(i).setCellRenderer(cellRenderer);
			tcm.getColumn(i).setHeaderRenderer( headerRenderer);
		}
		
        // Add a listener to be informed when the User resizes any Column on the JTable
        // so that when we re-load the table we don't auto-size the columns...
        m_scannerProcessesTable.getColumnModel().addColumnModelListener(new TableColumnModelListener()
        {        	
            // Width changes arrive as margin changes, so any user drag of a column edge marks the
            // table as resized.
            public void columnMarginChanged(ChangeEvent ce) { setColumnResized(true); }
            // No need to do anything for any other TableColumnModel changes
            public void columnAdded(TableColumnModelEvent e){}
            public void columnRemoved(TableColumnModelEvent e){}
            public void columnMoved(TableColumnModelEvent e){}
            public void columnSelectionChanged(ListSelectionEvent e){}
        });        
	}
	
    /**
     * Only the column-model listener calls this.
     */
    private void setColumnResized(boolean resized) { columnResized = resized; }
    
	private JPanel createRefreshButtonPanel()
	{
	    JPanel p = new JPanel( new BorderLayout() );
	    p.setOpaque( false );
	    Dimension dimension = new Dimension(10, 10);
	    // Ten-pixel fillers above and below the button give it vertical spacing.
	    p.add( new Box.Filler( dimension, dimension, dimension ), BorderLayout.PAGE_START );
		btnRefresh = new JButton(XmlNodeStr.SIRStatistics_Refresh_button_text);
        p.add( btnRefresh, BorderLayout.LINE_START );

		btnRefresh.addActionListener( new ActionListener()
		{
			public void actionPerformed(ActionEvent event)
			{
			    Object object = event.getSource();
			    // The listener is only on btnRefresh, so this check always passes here.
			    if(object == btnRefresh) 
			    {
			     	btnRefresh_actionPerformed();
			    }
			}
		} );
		p.add( new Box.Filler( dimension, dimension, dimension ), BorderLayout.PAGE_END );
		
		return p;
	}
	
	public void load(DefaultMutableTreeNode treeNode) 
	{
        // A node that is not a GuiSANBridge throws ClassCastException; a null node casts to null
        // and fails the check below.
        guisb = (GuiSANBridge)treeNode;
        // The last argument is true only while the user has not resized a column.
        if( ( guisb != null ) && guisb.isLoggedIn() )
		{
			// Let the size of the table dictate how much space the Table will occupy
			// And adjust the UI layout accordingly...
		    loadAndAdjustRowCount( m_scannerProcessesTable, m_scannerProcessesModel, 5, !columnResized);
		}
	}
	
	private void btnRefresh_actionPerformed( ) 
	{	
		// Reload must run first so the row adjustment sees the new content.
		m_scannerProcessesModel.reload();
		loadAndAdjustRowCount( m_scannerProcessesTable, m_scannerProcessesModel, 5, !columnResized);
	}
	
	@Override
	public boolean useExternalScrollbar() 
	{
		return false;
	}

	@Override
	public void selected() 
	{
		// Turns off the bridge's refresh action while this tab is shown; skipped before load() has
		// run.
		if (guisb != null)
			guisb.enableRefreshAction(false);
	}

	//Model
	private class ScannerProcessesStatisticModel extends FSAbstractTableModel
	{
		/**
		 * Nine headers; their order must match detail indices 0 to 8 filled in reload().
		 */
		String [] columnName = {
				ViewStr.SIRScanner_VTL_label,
				ViewStr.SIRScanner_drive_serial_number_label,
				ViewStr.SIRScanner_tape_barcode_label,
				ViewStr.SIRScanner_tape_size_label,
				ViewStr.SIRScanner_blocks_processed,
				ViewStr.SIRScanner_MB_processed,
				ViewStr.SIRScanner_MB_per_second,
				ViewStr.SIRScanner_process_status,	
				ViewStr.SIRScanner_progress
		};
		/**
		 * Holds one Object[] per row; reload() swaps in a new Vector rather than clearing this
		 * one.
		 */
		Vector content = new Vector();
		/**
		 * A fresh array is assigned for each process, so rows already added are not overwritten.
		 */
		Object [] detail = null;
		
		/**
		 * Synchronized on the model. When reloadData() returns null, the previous rows stay in
		 * place.
		 */
		public synchronized void reload()
		{
	        // Get the scanner process information from the server...
	        ScannerProcessesData scannerProcesses = reloadData();
	        if( scannerProcesses != null )
	        {
	            // Set the Model Content...
	        	content = new Vector();
	   
	            // The size is read once; the list is fetched again on each pass.
	            @SuppressWarnings("unchecked") int size = scannerProcesses.getScannerProcess().size();
	            for (int i = 0; i < size; i++) 
	            {
	                ScannerProcess sp = (ScannerProcess) scannerProcesses.getScannerProcess().get(i);
	                sp.print();
					detail = new Object[getColumnCount()];
					detail[0] = sp.getVTL_Name();
					detail[1] = sp.getDriveSN();
					detail[2] = sp.getTapeBarcode();
	                // Formatted with the default locale's grouping, e.g. 1234567 becomes
	                // "1,234,567" in a US locale.
	                detail[3] = NumberFormat.getInstance().format(sp.getTapeSize());
	                detail[4] = NumberFormat.getInstance().format(sp.getBlocksProcessed());
	                detail[5] = NumberFormat.getInstance().format(sp.getMBProcessed());
	                detail[6] = NumberFormat.getInstance().format(sp.getThroughput());
					detail[7] = getDisplayStatus(sp.getStatus());
					// Percent equals MB processed over tape size minus previously deduped MB.
					// Example: 300 processed, size 1000, previous 400 gives 300 / 600 * 100 = 50.
					// Double division does not throw on a zero divisor, and the bar's model keeps
					// its value within 0 to 100.
					detail[8] = getProgressBar( (int)Math.round( (double)sp.getMBProcessed() / (double)(sp.getTapeSize() - sp.getPreviousDedupedMB()) * 100 )  );
					
					content.addElement(detail);
				}
	        }	
		}
		
	    // Get the scanner process information from the server and parse the XML into our Object model
	    private ScannerProcessesData reloadData()
	    {
	        String xmlToParse = null;
	         
	        ScannerProcessesData scannerProcesses = null;
	        
	        // Requests process info type 1, the AIO scanner processes, for this host's handle.
	        SIRGetActiveProcessInfoArgs processArgs = new SIRGetActiveProcessInfoArgs();
	        // Process type 1: AIO scanner processes
	        processArgs.process = new SIRProcessInfoType( 1 );
	        SANHost sanHost = (SANHost) guisb.getSANHost();      
	        processArgs.handle = sanHost.getHandle();
	        try 
	        {
	        	// On IOException or RPCException the trace is printed and xmlToParse stays null,
	        	// so nothing is parsed.
	        	SIRGetActiveProcessInfoRes res = sanHost.getRPCServer().RPCSIRGetActiveProcessInfo_1(processArgs);
	        	xmlToParse = res.xml;
			} 
	        catch (IOException e) {e.printStackTrace();} 
			catch (RPCException e) {e.printStackTrace();}
			
	        // Null or empty XML skips parsing, and the method returns null.
	        if (xmlToParse != null && xmlToParse.length() > 0)
			{
		        SAXParserFactory factory = SAXParserFactory.newInstance();
		        try
		        {
		            // Turns off external general and parameter entities and external DTD loading.
		            // If the parser does not support a feature, the error is printed and parsing
		            // goes ahead with its defaults.
		            factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		            factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		            factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		        }
		        catch (ParserConfigurationException | SAXException e) {e.printStackTrace();}
		        // The builder is the SAX content handler and gathers the parsed processes into its
		        // model.
		        ScannerModelBuilder mb = new ScannerModelBuilder();
		     
		        try
		        {
		            InputSource input = new InputSource( new StringReader(xmlToParse) );
		            SAXParser saxParser = factory.newSAXParser();
		            XMLReader parser = saxParser.getXMLReader();
		            parser.setContentHandler( mb );
		            // Parse errors are printed only, and the builder's model is still returned
		            // after them.
		            parser.parse( input );
		        } 
		        catch (ParserConfigurationException e) {e.printStackTrace();} 
		        catch (SAXException e) {e.printStackTrace();} 
		        catch (IOException e) {e.printStackTrace();} 

		        // Return the current Model
		        scannerProcesses = (ScannerProcessesData) mb.getModel();
			}
	        // Null when the RPC failed or returned no XML; otherwise whatever the builder
	        // collected.
	        return scannerProcesses;
	    }
	
		public String getColumnName(int col)
		{
			// An index outside 0 to 8 throws ArrayIndexOutOfBoundsException.
			return columnName[col];
		}
		
	    public int getColumnCount()
	    {
        	return columnName.length;
	    }
	    
		public int getRowCount()
		{
		    return ( (content == null) ? 0 : content.size() );
		}
		
		public Object getValueAt(int row, int col)
		{
			// Each element is an Object[] built in reload(), one slot per column.
			Object [] rd = (Object[])content.elementAt(row);
			return rd[col];		
		}
		
	    public boolean isCellEditable(int row, int col)
	    {    
	  	  // Every cell is read-only.
	  	  return false;
	    }  
	    
	    private JProgressBar getProgressBar(int value)
	    {
			// Range 0 to 100 matches the percentage computed in reload().
			JProgressBar progressBar = new JProgressBar(JProgressBar.HORIZONTAL, 0, 100);
			Font m_font = new Font("Dialog", Font.BOLD, 11);
			progressBar.setFont(m_font);
			progressBar.setOpaque( false );
			progressBar.setStringPainted( true );
			progressBar.setBorder(BorderFactory.createEmptyBorder());
			progressBar.setForeground( new Color( 27, 34, 236) );
			progressBar.setStringPainted( true );
			progressBar.setValue(value);
			
			return progressBar;
	    }
	    
	    /**
	     * Matching ignores case. Any status not listed here is shown as the raw server
	     * string.
	     */
	    private String getDisplayStatus(String serverStatus)
		{
			// serverStatus must be non-null. FINISHED and TOTAL OPERATION FINISHED both map to the
			// same finished label.
			String displayStatus = serverStatus;
			if(serverStatus.equalsIgnoreCase(SERVER_STATUS_RUNNING))
				displayStatus = ViewStr.SIRScanner_scan_running;
			else if(serverStatus.equalsIgnoreCase(SERVER_STATUS_FINISHED))
				displayStatus = ViewStr.SIRScanner_scan_finished;
			else if(serverStatus.equalsIgnoreCase(SERVER_STATUS_FAILED))
				displayStatus = ViewStr.SIRScanner_scan_failed;
			else if(serverStatus.equalsIgnoreCase(SERVER_STATUS_PAUSED))
				displayStatus = ViewStr.SIRScanner_scan_paused;
			else if(serverStatus.equalsIgnoreCase(SERVER_STATUS_PREPARING))
				displayStatus = ViewStr.SIRScanner_preparing_scan;			
			else if(serverStatus.equalsIgnoreCase(SERVER_STATUS_TOTAL_OPERATION_RUNNING))
				displayStatus = ViewStr.SIRScanner_writing_VIT;
			else if(serverStatus.equalsIgnoreCase(SERVER_STATUS_TOTAL_OPERATION_FINISHED))
				displayStatus = ViewStr.SIRScanner_scan_finished;
			else if(serverStatus.equalsIgnoreCase(SERVER_STATUS_TOTAL_OPERATION_FAILED))
				displayStatus = ViewStr.SIRScanner_writing_VIT_failed;
			else if(serverStatus.equalsIgnoreCase(SERVER_STATUS_STOPPED))
				displayStatus = ViewStr.SIRScanner_scan_stopped;
			else if(serverStatus.equalsIgnoreCase(SERVER_STATUS_QUEUED))
				displayStatus = ViewStr.SIRScanner_scan_queued;
				
			// Returns the mapped label, or the unchanged server string when no case matched.
			return displayStatus;
		}
	}
	
	// Content Cell Renderer for this panel
	class GeneralContentCellRenderer extends FSContentCellRenderer
	{
		/**
		 * Lets the superclass set font, colors and background, then returns its label as the
		 * rendered component.
		 */
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col)
		{
			super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, col);	// sets & configures font/color/bg...
			return this.label;
		}
	}
}
