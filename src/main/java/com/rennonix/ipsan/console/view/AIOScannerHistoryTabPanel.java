/*
 * Shows a sortable table of past scanner processes for a logged-in storage bridge. load does its
 * work on a new thread: it switches the window to the wait cursor, shows a retrieving label on a
 * first load or a change of server, and calls loadAndAdjustRowCount under a lock on the sorter;
 * the Refresh button makes the same call on the calling thread. The inner model's reload asks the
 * server over RPC for historical process XML, parses it with ScannerModelBuilder and turns each
 * entry into one ten-column row. A shared renderer formats numbers, ratios and text, and the ratio
 * and date columns get renderers of their own.
 */
package com.rennonix.ipsan.console.view;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.FSTableSorter;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.util.ServerDateTime;
import com.rennonix.ipsan.console.widget.DateTimeTableCellRenderer;
import com.rennonix.ipsan.console.widget.FSAbstractTableModel;
import com.rennonix.ipsan.console.widget.FSContentCellRenderer;
import com.rennonix.ipsan.console.widget.FSHeaderCellRenderer;
import com.rennonix.ipsan.console.widget.FSJNameLabelEx;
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
import com.rennonix.ipsan.xmlconfig.XmlConfigStr;
import com.rennonix.rpc.RPCException;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.StringReader;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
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

/**
 * This class displays the history of scanner processes
 * of the selected server.
 * 
 */
public class AIOScannerHistoryTabPanel extends TabDataViewPanel {

	GuiSANBridge guisb = null;

	FSJTable m_scannerProcessesTable = null;

	ScannerHistoryStatisticModel m_scannerProcessesModel = null;

	FSTableSorter m_sortedModel = null;

	JButton btnRefresh = null;

	/**
	 * Column indexes into the model's row arrays: 6 holds the dedup ratio as a Double and 8 the
	 * start time as a Date; both get their own renderers, and 8 is the column whose sort status is
	 * set after a threaded load.
	 */
	private final static int RATIO_COLUMN = 6;
	private final static int DATE_COLUMN = 8;
	
	/**
	 * Set once any column margin changes and never cleared here; every load passes its negation to
	 * loadAndAdjustRowCount.
	 */
	private boolean columnResized = false;

	DateTimeTableCellRenderer m_dateTimeCellRenderer = null;

	FSJNameLabelEx m_statusOfEventLog = null;

	/**
	 * isLoaded and lastestLoadedServerName together decide whether load shows the retrieving label
	 * again.
	 */
	boolean isLoaded = false;
	
	String lastestLoadedServerName = null;
	
	JPanel m_refreshButtonPanel = null;

	/**
	 * Default constuctor.
	 */
	public AIOScannerHistoryTabPanel() {
	}

	/**
	 * Implementation of TabDataViewPanel interface method
	 */
	public void create() {
		int row = 0;

		setLayout(new GridBagLayout());
		
		m_refreshButtonPanel = createRefreshButtonPanel();
		
		m_statusOfEventLog = new FSJNameLabelEx(ViewStr.AIOScanner_Retrieving_text + "...");
		add(m_statusOfEventLog, new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(
						0, 5, 0, 10), 0, 0));

		add(m_refreshButtonPanel, new GridBagConstraints(0, row++, 1, 1,
				0.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(0, 5, 0, 10), 0, 0));

		m_scannerProcessesTable = new FSJTable();
		// Grid width and height of 0 equal GridBagConstraints.REMAINDER, and weights of 1.0 with
		// BOTH fill let the scroll pane take all spare space below the label and button rows.
		add(new FSJScrollPane(m_scannerProcessesTable),
				new GridBagConstraints(0, row++, 0, 0, 1.0, 1.0,
						GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
						new Insets(0, 5, 0, 10), 0, 0));

		GeneralContentCellRenderer cellRenderer = null;
		FSHeaderCellRenderer headerRenderer = null;
		GeneralContentCellRenderer ratioCellRenderer = null;
		
		TableColumnModel tcm = null;
		
		int i;

		m_scannerProcessesModel = new ScannerHistoryStatisticModel();
		m_sortedModel = new FSTableSorter(m_scannerProcessesModel);
		
		m_sortedModel.setTableHeader(m_scannerProcessesTable.getTableHeader());
		m_scannerProcessesTable.setModel(m_sortedModel);
		
		int rowHeight = m_scannerProcessesTable.getRowHeight();
		int rows = m_scannerProcessesModel.getRowCount();
		// The model starts with an empty Vector, so rows is 0 here and the preferred viewport
		// height starts at 0.
		m_scannerProcessesTable.setPreferredScrollableViewportSize(new Dimension(100, rowHeight * rows));

		cellRenderer = new GeneralContentCellRenderer();
		ratioCellRenderer = new GeneralContentCellRenderer();
		
		String name = cellRenderer.font.getName();
		Font font = cellRenderer.font;
		// The ratio column uses a separate renderer instance whose font is the default font made
		// bold at the same size.
		ratioCellRenderer.font = new Font(name, Font.BOLD, cellRenderer.font.getSize());
		headerRenderer = new FSHeaderCellRenderer();

		m_dateTimeCellRenderer = (DateTimeTableCellRenderer) DateTimeTableCellRenderer.getInstance();

		tcm = m_scannerProcessesTable.getColumnModel();
		
		// Every column first gets the shared renderers; the two calls after the loop then replace
		// the ratio and date column renderers.
		for (i = 0; i < m_scannerProcessesModel.getColumnCount(); i++) {
			tcm.getColumn(i).setCellRenderer(cellRenderer);
			tcm.getColumn(i).setHeaderRenderer(headerRenderer);
		}

		tcm.getColumn(RATIO_COLUMN).setCellRenderer(ratioCellRenderer);
		tcm.getColumn(DATE_COLUMN).setCellRenderer(m_dateTimeCellRenderer);
		
		// Add a cell model listener to check the changes of column.
		m_scannerProcessesTable.getColumnModel().addColumnModelListener(
				new TableColumnModelListener() {

					public void columnAdded(TableColumnModelEvent e) {
					}

					public void columnMarginChanged(ChangeEvent e) {
						setColumnResized(true); // mark it as the column margin
												// are resized
					}

					public void columnMoved(TableColumnModelEvent e) {
					}

					public void columnRemoved(TableColumnModelEvent e) {
					}

					public void columnSelectionChanged(ListSelectionEvent e) {
					}
				});
	}
	
	/*
	 * get/set
	 */
	private void setColumnResized(boolean b) {
		this.columnResized = b;
	}
	
	/*
	 * Create a Refresh button panel (private use)
	 */
	private JPanel createRefreshButtonPanel() {
		JPanel p = new JPanel(new BorderLayout());
		p.setOpaque(false);
		
		Dimension dimension = new Dimension(10, 10);
		// Fillers of 10 by 10 pixels above and below the button give it vertical spacing.
		p.add(new Box.Filler(dimension, dimension, dimension), BorderLayout.PAGE_START);

		btnRefresh = new JButton(XmlNodeStr.SIRStatistics_Refresh_button_text);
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
	
	public void load(DefaultMutableTreeNode treeNode) {
		
		// treeNode must be a GuiSANBridge or null; for null, or for a bridge that is not logged
		// in, nothing is loaded.
		guisb = (GuiSANBridge) treeNode;
		
		if (guisb != null && guisb.isLoggedIn()) {
			// The date renderer is switched to the server's time zone before loading, so start
			// times show in server time.
			m_dateTimeCellRenderer.setTimeZone(((ServerDateTime) guisb
					.getServerDateTime()).getTimeZone());
			
			new Thread(new Runnable() {
				public void run() {
					Cursor cursor = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
					Cursor waitCursor = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
					Global.findTopMostActiveWindow().setCursor(waitCursor);
					
					// If the tab has not been loaded or different server has been selected
					if (!isLoaded ||
						(isLoaded && lastestLoadedServerName != null && !lastestLoadedServerName.equals(guisb.getHostname()))) {
						
						// Reached only on a first load, or when a last hostname is known and
						// differs; reloading the same server, or loading after cleanup cleared the
						// name, keeps the Refresh button shown.
						m_statusOfEventLog.setVisible(true);
						m_refreshButtonPanel.setVisible(false);
					}

					//Get the latest loaded server name
					lastestLoadedServerName = guisb.getHostname();

					//synchronize ensures that write and delete operations do no occur simultaneously. 
					synchronized(m_sortedModel){
						// btnRefresh_actionPerformed takes the same lock, but it runs on the
						// calling thread while this block runs on its own thread.
						loadAndAdjustRowCount(m_scannerProcessesTable, m_sortedModel, 5, !columnResized);
		
						m_statusOfEventLog.setVisible(false);
						m_refreshButtonPanel.setVisible(true);

						isLoaded = true;
						
						// The start time column gets sorting status -1 after each threaded load;
						// the Refresh handler does not set it.
						m_sortedModel.setSortingStatus(DATE_COLUMN, -1);
					}

					//Restore the default cursor state
					Global.findTopMostActiveWindow().setCursor(cursor);
				}
			}).start();
		}
	}
	
	/**
	 * Refresh button pressed event handler
	 */
	private void btnRefresh_actionPerformed() {
		Cursor cursor = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
		Cursor waitCursor = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
		
		Global.findTopMostActiveWindow().setCursor(waitCursor);
		
		//synchronize ensures that write and delete operations do no occur simultaneously. 
		synchronized(m_sortedModel){
			// Runs on the calling thread, which for a button press is the event thread, so the
			// window keeps the wait cursor until the call returns.
			loadAndAdjustRowCount(m_scannerProcessesTable, m_sortedModel, 5, !columnResized);
		}
		
		Global.findTopMostActiveWindow().setCursor(cursor);
	}

	/**
	 * Implementation of TabDataViewPanel interface method
	 */
	public boolean useExternalScrollbar() {
		return false;
	}
	
	/**
	 * Implementation of TabDataViewPanel interface method
	 * Overrides this method to have the Refresh button be disabled.
	 */
	public void selected() {
		if (guisb != null) {
			// Disable the Refresh action.
	    	guisb.enableRefreshAction(false);
		}
	}
	
	/**
	 * Implementation of TabDataViewPanel interface method
	 */
	public void cleanup() {
		// Clearing the name means that the next load, with isLoaded still true, does not count as
		// a change of server.
		lastestLoadedServerName = null;
		super.cleanup();
	}

	private class ScannerHistoryStatisticModel extends FSAbstractTableModel {

		/**
		 * The order of these labels sets the column indexes that reload, RATIO_COLUMN and
		 * DATE_COLUMN rely on.
		 */
		String[] columnName = { ViewStr.SIRScanner_VTL_label,
								ViewStr.SIRScanner_tape_barcode_label,
								ViewStr.SIRScanner_tape_size_label,
								ViewStr.SIRScanner_blocks_processed,
								ViewStr.SIRScanner_MB_processed,
								ViewStr.SIRScanner_MB_stored,
								ViewStr.SIRScanner_process_dedup_ratio,
								ViewStr.SIRScanner_process_status,
								ViewStr.SIRScanner_process_startTime,
								ViewStr.SIRScanner_process_scan_time };
		Vector content = new Vector();
		Object[] detail = null;
		
		/**
		 * Replaces content with an empty Vector before fetching, so a failed fetch leaves an empty
		 * table; entries are read from last to first, so the last history entry becomes row 0.
		 */
		public synchronized void reload() {
			content = new Vector();
			ScannerHistoryData scannerHistory = reloadData();
		
			if (scannerHistory != null) {
				int size = scannerHistory.getScannerHistory().size();
				for (int i = size - 1; i >= 0; i--) {
					ScannerHistory sh = (ScannerHistory) scannerHistory.getScannerHistory().get(i);
					detail = new Object[getColumnCount()];
					detail[0] = sh.getVTL_Name();
					detail[1] = sh.getTapeBarcode();
					detail[2] = new Long(sh.getTapeSize());
					detail[3] = new Long(sh.getBlocksProcessed());
					detail[4] = new Long(sh.getMBProcessed());
					detail[5] = new Long(sh.getMBStored());
					if (sh.getMBStored() > 0)
						detail[RATIO_COLUMN] = new Double((double) sh.getMBProcessed() / sh.getMBStored());
					else
						detail[RATIO_COLUMN] = new Double((double) -1);
					detail[7] = getErrorCodeText(sh.getErrorCode());
					// The start time is in seconds; the cast to long comes before the
					// multiplication, so the millisecond product is computed in long, for example
					// 1000 s gives 1,000,000 ms.
					detail[DATE_COLUMN] = new Date((long) sh.getStartTime() * 1000);
					// The duration is end minus start in seconds, shown as hours, minutes and
					// seconds by getTimerValue.
					detail[9] = getTimerValue((long) (sh.getEndTime() - sh.getStartTime()));
					content.addElement(detail);
				}
			}
		}

		/**
		 * Returns null when the RPC throws IOException or RPCException or returns empty XML;
		 * parser errors are only printed, and the builder's model is still returned with whatever
		 * it holds.
		 */
		private ScannerHistoryData reloadData() {
			String xmlToParse = null;
			ScannerHistoryData scannerHistoryProcesses = null;
			
			SIRGetHistoricalProcessInfoArgs processArgs = new SIRGetHistoricalProcessInfoArgs();
			// Request the scanner history processes.
			processArgs.process = new SIRProcessInfoType(1);

			// Use the existing handle.
			SANHost sanHost = ((SANHost) guisb.getSANHost());
			// Reuses the handle of the bridge's existing SANHost session instead of opening a new
			// one.
			processArgs.handle = sanHost.getHandle();

			try {
				SIRGetHistoricalProcessInfoRes res = sanHost.getRPCServer().RPCSIRGetHistoricalProcessInfo_1(processArgs);
				// The raw response XML is printed to standard output on every fetch.
				System.out.println("===res.xml===");
				System.out.println(res.xml);
				xmlToParse = res.xml;
			} catch (IOException e1) {
				e1.printStackTrace();
			} catch (RPCException e1) {
				e1.printStackTrace();
			}
			
			if (xmlToParse != null && xmlToParse.length() > 0) {
				InputSource input = new InputSource(new StringReader(xmlToParse));
				SAXParserFactory factory = SAXParserFactory.newInstance();
				SAXParser saxParser;
				XMLReader parser;
				ScannerModelBuilder mb = new ScannerModelBuilder();
				try {
					// Do not resolve external entities or DTDs.
					factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
					factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
					factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
					saxParser = factory.newSAXParser();
					parser = saxParser.getXMLReader();
					parser.setContentHandler(mb);
					parser.parse(input);
				} catch (ParserConfigurationException e) {
					e.printStackTrace();

				} catch (SAXException e) {
					e.printStackTrace();

				} catch (IOException e) {
					e.printStackTrace();
				}

				scannerHistoryProcesses = (ScannerHistoryData) mb.getModel();
			}

			return scannerHistoryProcesses;
		}

		/**
		 * Implementation of TableModel interface method
		 */
		public String getColumnName(int col) {
			return columnName[col];
		}

		/**
		 * Implementation of TableModel interface method
		 */
		public int getColumnCount() {
			return columnName.length;
		}

		/**
		 * Implementation of TableModel interface method
		 */
		public int getRowCount() {
			return (content == null ? 0 : content.size());
		}

		/**
		 * Implementation of TableModel interface method
		 */
		public Object getValueAt(int row, int col) {
			Object[] ary = (Object[]) content.elementAt(row);
			return ary[col];
		}

		/**
		 * Implementation of javax.swing.table.TableModel interface method
		 */
		public boolean isCellEditable(int row, int col) {
			return false;
		}

		/**
		 * Implementation of javax.swing.table.TableModel interface method
		 */
		public Class getColumnClass(int c) {
			// The class comes from row 0, for example Long for the numeric columns, Double for the
			// ratio and Date for the start time.
			return getValueAt(0, c).getClass();
		}
		
		private String getErrorCodeText(int errorCode) {
			String errorCodeString = "";
			
			// 0 maps to the success text, 3002048 to the stopped text and every other code to the
			// error text.
			switch (errorCode) {
			case 0:
				errorCodeString = ViewStr.SIRScanner_process_status_success;
				break;
				
			case 3002048:
				errorCodeString = ViewStr.SIRScanner_process_status_stopped;
				break;
				
			default:
				errorCodeString = ViewStr.SIRScanner_process_status_error;
			}

			return errorCodeString;
		}

		/**
		 * Splits seconds into hours, minutes and seconds of at least two digits each, for example
		 * 3725 gives "01:02:05"; hours are not capped at 24.
		 */
		private String getTimerValue(long timerValue) {
			String ret = "";
			NumberFormat nf = NumberFormat.getInstance();
			nf.setMinimumIntegerDigits(2);

			String hours = nf.format(timerValue / 3600);
			String minutes = nf.format((timerValue % 3600) / 60);
			String seconds = nf.format((timerValue % 60));

			ret = hours + ":" + minutes + ":" + seconds;

			return ret;
		}
		
		/**
		 * Gives the same text as the renderer: 0.5 gives ".5:1", 2.5 gives "2.5:1", 25.0 switches
		 * to pattern "#" and gives "25:1", and a stored value of 0 gives NA_text.
		 */
		private String getDedupRatio(long mbProcessed, long mbStored) {
			String ratio = ViewStr.NA_text;
			DecimalFormat df = new DecimalFormat("#.0");
			
			if (mbStored > 0) {
				double ratioVal = (double)mbProcessed / mbStored;
				if (ratioVal >= 10)
					df.applyPattern("#");
					
				ratio = df.format(ratioVal) + ":1";
			}
			return ratio;
		}
		
	}

	/**
	 * Reuses one inherited label for every cell, so each call must reset its text, icon, colours
	 * and font; inherited fields such as columnAlignment, iconName and lightBlue shape the result.
	 */
	class GeneralContentCellRenderer extends FSContentCellRenderer {

		private boolean alternateBkgdColor = true;
		private Color red = new Color(255, 0, 0);
		private Color darkYellow = new Color(253, 88, 0);

		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int col) {

			ImageIcon imageIcon = null;

			if (value instanceof Long){
				// Longs get locale grouping, for example 1234567 shows as "1,234,567" in an
				// English locale.
				label.setText(NumberFormat.getInstance().format(Long.valueOf(value.toString())));
			} else if (value instanceof Double) {
				String ratio = ViewStr.NA_text;
				DecimalFormat df = new DecimalFormat("#.0");
				
				// Only positive ratios are formatted, so the -1 stored when nothing was stored
				// stays NA_text; below 10 one decimal is kept, and from 10 up the pattern "#"
				// rounds to a whole number, so 12.6 gives "13:1".
				if (Double.valueOf(((Double) value).doubleValue()) > 0) {
					if (Double.valueOf(((Double) value).doubleValue()) >= 10)
						df.applyPattern("#");
						
					ratio = df.format(Double.valueOf(((Double) value).doubleValue())) + ":1";
				}

				label.setText(ratio);
			} else {
				// Other values are cast to String, which covers the name, barcode, status and
				// duration columns; the Date column has its own renderer.
				label.setText((String) value);
			}
			

			if (columnAlignment != null && columnAlignment != null)
				label.setHorizontalAlignment(columnAlignment[col]);

			// Column 0 uses iconName when it is set; otherwise, with dynamic icons on, the icon
			// comes from an FSAbstractTableModel, either by name or directly, depending on
			// bGetIcon.
			if (col == 0 && iconName != null) {
				imageIcon = Gallery.getImageIcon(iconName);
			} else {
				if (bDynamicIcon) {
					// This is for AUTO detection!
					if ((table.getModel() instanceof FSAbstractTableModel)) {
						FSAbstractTableModel fsTableModel = (FSAbstractTableModel) table
								.getModel();
						if (fsTableModel != null) {
							{
								if (bGetIcon == false) {
									// Expecting Name
									String currIconName = fsTableModel
											.getIconNameAt(row, col, isSelected,
													hasFocus);
									if (currIconName != null) {
										imageIcon = Gallery
												.getImageIcon(currIconName);
									}
								} else { // Get Direct Icon
									imageIcon = fsTableModel.getIconAt(row,
											col, isSelected, hasFocus);
								}
							}
						}
					}
				}
			}

			// Set even when null so that an icon from a previously rendered cell does not carry
			// over.
			label.setIcon(imageIcon);
			label.setHorizontalTextPosition(SwingConstants.RIGHT);
			label.setVerticalAlignment(SwingConstants.CENTER);

			if (isSelected) {
				label.setForeground(Color.blue);
				label.setFont(selectedFont);
			} else {
				label.setForeground(table.getForeground());
				// alternate row color
				if (row % 2 == 0 && alternateBkgdColor) {
					label.setBackground(lightBlue);
					label.setOpaque(true);
				} else {
					label.setBackground(Color.white);
					label.setOpaque(true);
				}
				label.setFont(font);
				// Text that contains the incomplete marker turns red and text with the offline
				// marker turns darkYellow; the incomplete check wins when both match.
				if (label.getText() != null) {
					if (label.getText().indexOf(
							XmlConfigStr.XVirtualDev_Incomplete) >= 0){
						label.setForeground(red);	
					}else if (label.getText().indexOf(
							XmlConfigStr.XVirtualDev_Offline) >= 0) {
						label.setForeground(darkYellow);	
					}
				}
			}

			return label;
		}
	}
}
