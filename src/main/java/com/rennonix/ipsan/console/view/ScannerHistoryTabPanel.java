/*
 * Shows a host's historical scanner processes in a read-only sortable table, with a Refresh button
 * above it. create() must run before load() or Refresh can work, because it builds the button bar,
 * the table, and the FSTableSorter over the inner model, and gives each column its renderer.
 * load() keeps the GuiSANBridge node and, when logged in, hands the table and sorter to the
 * inherited loadAndAdjustRowCount, then sets sorting on the start-time column. The inner model
 * gets XML by RPC through the bridge's SANHost and parses it with SAX into ScannerHistoryData. It
 * then turns each record into a ten-cell row, where NumberText cells show formatted text but sort
 * by value.
 */
package com.rennonix.ipsan.console.view;

import com.rennonix.ipsan.console.util.FSTableSorter;
import com.rennonix.ipsan.console.widget.DateTimeTableCellRenderer;
import com.rennonix.ipsan.console.widget.FSAbstractTableModel;
import com.rennonix.ipsan.console.widget.FSContentCellRenderer;
import com.rennonix.ipsan.console.widget.FSHeaderCellRenderer;
import com.rennonix.ipsan.console.widget.FSJScrollPane;
import com.rennonix.ipsan.console.widget.FSJTable;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.SANHost;
import com.rennonix.ipsan.console.xmlnode.ScannerHistory;
import com.rennonix.ipsan.console.xmlnode.ScannerHistoryData;
import com.rennonix.ipsan.console.xmlnode.ScannerModelBuilder;
import com.rennonix.ipsan.console.xmlnode.XmlNodeStr;
import com.rennonix.ipsan.rpc.SIRGetHistoricalProcessInfoArgs;
import com.rennonix.ipsan.rpc.SIRGetHistoricalProcessInfoRes;
import com.rennonix.ipsan.rpc.SIRProcessInfoType;
import com.rennonix.rpc.RPCException;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.StringReader;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JPanel;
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

public class ScannerHistoryTabPanel extends TabDataViewPanel {
	
	/**
	 * Null until load() stores the tree node. reloadData() reads the SAN host from it, and
	 * selected() uses it only once it is set.
	 */
	GuiSANBridge guisb = null;
	
	FSJTable m_scannerProcessesTable = null;
	ScannerHistoryStatisticModel m_scannerProcessesModel = null;
	FSTableSorter m_sortedModel = null;
		
	JButton btnRefresh = null;
	
	/**
	 * These indexes must match the order of columnName and of detail[] in reload(). Column 6 is
	 * the dedup ratio and column 8 is the start-time Date.
	 */
	private static final int RATIO_COLUMN = 6;
	private static final int DATE_COLUMN = 8;
	
	/**
	 * Set to true by the column model listener on any margin change and never set back. Its
	 * negation is passed to each loadAndAdjustRowCount call.
	 */
	private boolean columnResized = false;
	/**
	 * Constructor.
	 * 
	 */
	public ScannerHistoryTabPanel() {
	}

	/**
	 * Create the layout panel for the panel.
	 * 
	 */
	public void create() {	

		setLayout(new BorderLayout());

		add(createRefreshButtonPanel(), BorderLayout.PAGE_START);

		m_scannerProcessesTable = new FSJTable();
		add(new FSJScrollPane(m_scannerProcessesTable), BorderLayout.CENTER);
		
		GeneralContentCellRenderer cellRenderer = null;
		FSHeaderCellRenderer headerRenderer = null;
		GeneralContentCellRenderer ratioCellRenderer = null;
		DateTimeTableCellRenderer dateTimeCellRenderer = null;	
		TableColumnModel tcm = null;
		
		headerRenderer = new FSHeaderCellRenderer();
		m_scannerProcessesModel = new ScannerHistoryStatisticModel();
		m_sortedModel = new FSTableSorter(m_scannerProcessesModel);
		m_sortedModel.setTableHeader(m_scannerProcessesTable.getTableHeader());
		m_sortedModel.getTableHeader().setDefaultRenderer(headerRenderer);
		m_scannerProcessesTable.setModel(m_sortedModel);

		// The model holds no rows yet, so rows is 0 and the preferred viewport height starts at
		// rowHeight * 0 = 0.
		int rowHeight = m_scannerProcessesTable.getRowHeight();
		int rows = m_scannerProcessesModel.getRowCount();

		m_scannerProcessesTable.setPreferredScrollableViewportSize(new Dimension(
				100, rowHeight * rows));
		cellRenderer = new GeneralContentCellRenderer();
		ratioCellRenderer = new GeneralContentCellRenderer();
		// The ratio renderer keeps the plain renderer's font name and size but swaps in a bold
		// font, so only column 6 is drawn in bold.
		String name = cellRenderer.font.getName();
		Font font = cellRenderer.font;
		ratioCellRenderer.font = new Font(name, Font.BOLD, cellRenderer.font.getSize());
		dateTimeCellRenderer = (DateTimeTableCellRenderer) DateTimeTableCellRenderer.getInstance();
		tcm = m_scannerProcessesTable.getColumnModel();

		// Every column first gets the shared plain renderer and the sorter header's renderer. The
		// two overrides below must come after this loop, or it would replace them.
		for (int i = 0; i < m_scannerProcessesModel.getColumnCount(); i++) {
			tcm.getColumn(i).setCellRenderer(cellRenderer);
			tcm.getColumn(i).setHeaderRenderer(m_sortedModel.getTableHeader().getDefaultRenderer());
		}
		tcm.getColumn(RATIO_COLUMN).setCellRenderer(ratioCellRenderer);
		tcm.getColumn(DATE_COLUMN).setCellRenderer(dateTimeCellRenderer);		
		
		m_scannerProcessesTable.getColumnModel().addColumnModelListener(
                new TableColumnModelListener() {
                    public void columnAdded(TableColumnModelEvent e) {
                    }
                    public void columnRemoved(TableColumnModelEvent e) {
                    }
                    public void columnMoved(TableColumnModelEvent e) {
                    }
                    // Fires whenever a column width changes, including resizes made by the user.
                    public void columnMarginChanged(ChangeEvent e) {
                        setColumnResized(true);
                    }
                    public void columnSelectionChanged(ListSelectionEvent e) {
                    }
                });
	}

    private void setColumnResized(boolean resized) {
        columnResized = resized;
    }

	/**
	 * Builds a bar with the Refresh button at the left and 10x10 fillers above and below it.
	 */
	private JPanel createRefreshButtonPanel() {
		JPanel p = new JPanel(new BorderLayout());
		p.setOpaque(false);
		Dimension dimension = new Dimension(10, 10);		
		p.add(new Box.Filler(dimension, dimension, dimension),
				BorderLayout.PAGE_START);
		
		btnRefresh = new JButton(
				XmlNodeStr.SIRStatistics_Refresh_button_text);
		p.add(btnRefresh, BorderLayout.LINE_START);
		btnRefresh.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				Object object = event.getSource();
				if (object == btnRefresh)
					btnRefresh_actionPerformed();
			}
		});
		
		p.add(new Box.Filler(dimension, dimension, dimension), BorderLayout.PAGE_END);
		
		return p;
	}
		
	/**
	 * Load information into GUI object.
	 * 
	 * @param treeNode
	 *            a GUI object.
	 */
	public void load(DefaultMutableTreeNode treeNode) {
		// A null node casts to null and returns at once. A node that is not a GuiSANBridge throws
		// ClassCastException here.
		guisb = (GuiSANBridge) treeNode;
		if(guisb == null || !guisb.isLoggedIn())
			return;
		loadAndAdjustRowCount(m_scannerProcessesTable, m_sortedModel, 5, !columnResized);
		// Only load() sets sorting on the start-time column. Refresh leaves whatever sorting the
		// user has chosen.
		m_sortedModel.setSortingStatus(DATE_COLUMN, -1);
	}
	
	private void btnRefresh_actionPerformed() {
		// Asks the sorter to reload, then adjusts the rows the same way load() does.
		m_sortedModel.reload();
		loadAndAdjustRowCount(m_scannerProcessesTable, m_sortedModel, 5, !columnResized);
	}	
	
	/**
	 * The table already sits in its own FSJScrollPane, added in create().
	 */
	public boolean useExternalScrollbar() {
		return false;
	}

	/**
	 * Turns off the bridge's refresh action when this tab is selected. Before load() has stored
	 * the bridge, this does nothing.
	 */
	public void selected() {
		if (guisb != null) {
			guisb.enableRefreshAction(false);
		}
	}
	
    public void cleanup() {
    		// Only delegates; the panel frees nothing of its own.
    		super.cleanup();
    }
    
    // ------ Inner Classes -------------------------------------------------------

	private class ScannerHistoryStatisticModel extends FSAbstractTableModel {

		/**
		 * The array order fixes the column count (10) and each column's index. detail[0..9] in
		 * reload() and the RATIO_COLUMN and DATE_COLUMN constants depend on it.
		 */
		String[] columnName = {
				ViewStr.SIRScanner_VTL_label,
				ViewStr.SIRScanner_tape_barcode_label, 
				ViewStr.SIRScanner_tape_size_label,
				ViewStr.SIRScanner_blocks_processed,
				ViewStr.SIRScanner_MB_processed,
				ViewStr.SIRScanner_MB_stored,
				ViewStr.SIRScanner_process_dedup_ratio,
				ViewStr.SIRScanner_process_status,
				ViewStr.SIRScanner_process_startTime,
				ViewStr.SIRScanner_process_scan_time};
				
		/**
		 * Each element is an Object[] row. reload() swaps in a new Vector instead of clearing this
		 * one.
		 */
		Vector content = new Vector();
		Object[] detail = null;
		boolean loadFailed = false;

		/**
		 * The loop walks the parsed list from its end, so rows appear in reverse of the parsed
		 * order. A null result leaves the table empty; a failed load keeps the current rows.
		 */
		public synchronized void reload() {
			// Cleared first so that a failure in an earlier reload does not block this one.
			loadFailed = false;
			
			ScannerHistoryData scannerHistory = reloadData();
			if (loadFailed)
				return;
			// Reached only after a fetch with no error, so a failed reload never empties the
			// table.
			content = new Vector();
			
			if (scannerHistory != null) {
				
				int size = scannerHistory.getScannerHistory().size();
				for (int i = size - 1; i >= 0 ; i--) {
					ScannerHistory sh = (ScannerHistory) scannerHistory.getScannerHistory().get(i);				
					detail = new Object[getColumnCount()];
					detail[0] = sh.getVTL_Name();
					detail[1] = sh.getTapeBarcode();	
					// Sizes and counts are shown as locale-formatted text with grouping
					// separators; they and the ratio sort by their numbers (a ratio of N/A as 0).
					detail[2] = new NumberText(NumberFormat.getInstance().format(sh.getTapeSize()), sh.getTapeSize());
					detail[3] = new NumberText(NumberFormat.getInstance().format(sh.getBlocksProcessed()), sh.getBlocksProcessed());
					detail[4] = new NumberText(NumberFormat.getInstance().format(sh.getMBProcessed()), sh.getMBProcessed());
					detail[5] = new NumberText(NumberFormat.getInstance().format(sh.getMBStored()), sh.getMBStored());
					// Example: 250 MB processed and 100 MB stored gives text "2.5:1" and sort key
					// 2.5. With 0 MB stored the text is NA_text and the key is 0.
					detail[6] = new NumberText(getDedupRatio(sh.getMBProcessed(), sh.getMBStored()),
							sh.getMBStored() > 0 ? (double)sh.getMBProcessed()/(double)sh.getMBStored() : 0);
					detail[7] = getErrorCodeText(sh.getErrorCode());
					// Start times are in seconds; the long literal 1000l keeps the millisecond
					// product in long arithmetic.
					detail[8] = new Date(sh.getStartTime() * 1000l);
					// The duration in seconds becomes h:m:s text, e.g. 3725 gives "01:02:05".
					detail[9] = getTimerValue(sh.getEndTime() - sh.getStartTime());
					content.addElement(detail);
				}
			}
		}
		
		/**
		 * RPC and parse errors are printed and set loadFailed. Null or empty XML makes this return
		 * null.
		 */
		private ScannerHistoryData reloadData() {
			// Make RPC Call to retrieve XML string
			String xmlToParse = null;
			ScannerHistoryData scannerHistoryProcesses = null;
			SIRGetHistoricalProcessInfoArgs processArgs = new SIRGetHistoricalProcessInfoArgs();
			processArgs.process = new SIRProcessInfoType(1);
			
			// Requires load() to have set guisb; with it still null this line throws
			// NullPointerException.
			SANHost sanHost = (SANHost) guisb.getSANHost();
			processArgs.handle = sanHost.getHandle();
			try
			{
				SIRGetHistoricalProcessInfoRes res = sanHost.getRPCServer().RPCSIRGetHistoricalProcessInfo_1(processArgs);
				xmlToParse = res.xml;
			} catch (IOException e1) {
				e1.printStackTrace();
				loadFailed = true;
			} catch (RPCException e1) {
				e1.printStackTrace();
				loadFailed = true;
			}
			
			// After an RPC error xmlToParse is still null, so parsing is skipped, null is
			// returned, and reload() sees loadFailed and keeps its rows.
			if (xmlToParse != null && xmlToParse.length() >0)
			{
				InputSource input = new InputSource(new StringReader(xmlToParse));
				SAXParserFactory factory = SAXParserFactory.newInstance();
				ScannerModelBuilder mb = new ScannerModelBuilder();
				
				try {
					// do not resolve external entities in the server's XML
					factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
					factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
					SAXParser saxParser=factory.newSAXParser();
					XMLReader parser= saxParser.getXMLReader();
					parser.setContentHandler(mb);
					parser.parse(input);
				} catch (ParserConfigurationException e) {
					e.printStackTrace();
					loadFailed = true;
				} catch (SAXException e) {
					e.printStackTrace();
					loadFailed = true;
				} catch (IOException e) {
					e.printStackTrace();
					loadFailed = true;
				}
								
				// Runs even after a parse error. reload() throws the result away in that case,
				// because loadFailed is set.
				scannerHistoryProcesses = (ScannerHistoryData)mb.getModel();
			}
			return scannerHistoryProcesses;
		}

		public String getColumnName(int col) {
			return columnName[col];
		}

		public int getColumnCount() {
			return columnName.length;
		}

		public int getRowCount() {
			return (content == null ? 0 : content.size());
		}

		public Object getValueAt(int row, int col) {		
			return ((Object[]) content.elementAt(row))[col];
		}

		public boolean isCellEditable(int row, int col) {
			return false;
		}

		/**
		 * Needs at least one row: the class comes from row 0, such as Date for column 8 and
		 * NumberText for the formatted numbers.
		 */
		public Class getColumnClass(int c) {
			return getValueAt(0, c).getClass();
		}
		
		private String getErrorCodeText(int errorCode) {
			String errorCodeString = "";
			switch (errorCode) {
			case 0:
				errorCodeString = ViewStr.SIRScanner_process_status_success;
				break;
			// Status is one of three strings: 0 maps to success, this code to stopped, and every
			// other code to error.
			case 3002048:
				errorCodeString = ViewStr.SIRScanner_process_status_stopped;
				break;
			default:
				errorCodeString = ViewStr.SIRScanner_process_status_error;
				break;
			}
			return errorCodeString;
		}
		
		private String getTimerValue(long timerValue) {
			String ret = "";
			NumberFormat nf = NumberFormat.getInstance();
			nf.setMinimumIntegerDigits(2);
			// Each part has at least two digits. Hours are not wrapped at 24, so 90000 seconds
			// gives "25:00:00".
			String hours = nf.format(timerValue / 3600);
			String minutes = nf.format((timerValue % 3600) / 60);
			String seconds = nf.format(timerValue % 60);
			ret = hours + ":" + minutes + ":" + seconds;
			return ret;
		}
		
		private String getDedupRatio(long mbProcessed, long mbStored) {
			String ratio = ViewStr.NA_text;
			// "#.0" keeps one decimal, e.g. 2.46 becomes "2.5". A ratio of 10 or more switches to
			// "#", so 12.6 becomes "13:1".
			DecimalFormat df = new DecimalFormat("#.0");
			if (mbStored > 0) {
				double ratioVal = (double)mbProcessed/(double)mbStored;
				if (ratioVal >= 10)
				    df.applyPattern("#");
				ratio = df.format(ratioVal) + ":1";
			}
			return ratio;
		}
	}
	
	/**
	 * A cell's text that the sortable table orders by the number it shows.
	 */
	private static class NumberText implements Comparable<NumberText>
	{
		/**
		 * text is what the cell shows; number is the only thing compareTo looks at.
		 */
		String text;
		double number;

		NumberText(String text, double number) {
			this.text = text;
			this.number = number;
		}

		public int compareTo(NumberText other) {
			// Cells with equal numbers compare as 0, even when their text differs.
			return Double.compare(number, other.number);
		}

		public String toString() {
			return text;
		}
	}
	
	/**
	 * One instance serves every column except the date column. A second instance, with its font
	 * field replaced by a bold one, serves the ratio column.
	 */
	class GeneralContentCellRenderer extends FSContentCellRenderer
	{

		/**
		 * Lets the superclass configure its label for this cell, given the text of a NumberText,
		 * then returns that label.
		 */
		public Component getTableCellRendererComponent(JTable table, Object value,
				boolean isSelected, boolean hasFocus, int row, int col) {
			// NumberText cells reach the superclass as their text, so the label shows the
			// formatted string. label is the superclass field that call has just set up.
			super.getTableCellRendererComponent(table, value instanceof NumberText ? value.toString() : value,
					isSelected, hasFocus, row, col);
			return label;
		}
	}
}
