/*
 * Shows the virtual tapes under one console tree folder as a table that learns every row's vid but
 * holds full details only for a sliding window of rows. load starts a background thread that
 * fetches the folder's vid list by RPC, filtered when the folder carries search criteria, and sets
 * the row count from it. Each viewport change reloads the model, which works out the visible rows.
 * When they leave the loaded window, or a refresh is pending, it starts a LoadTableThread that
 * fetches detailed tape records for a window centred on them and rebuilds those rows through
 * genEntry, restoring the selection. Rows outside the window show placeholder text, cleanup
 * interrupts every loader through the panel's thread group, and a mouse adapter builds a popup
 * menu for the selected tape or tapes.
 */
package com.rennonix.ipsan.console.view;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.iface.IConsoleDataNode;
import com.rennonix.ipsan.console.util.FSVidsWrap;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSAbstractTableModel;
import com.rennonix.ipsan.console.widget.FSContentCellLabel;
import com.rennonix.ipsan.console.widget.FSContentCellRenderer;
import com.rennonix.ipsan.console.widget.FSHeaderCellLabel;
import com.rennonix.ipsan.console.widget.FSHeaderCellRenderer;
import com.rennonix.ipsan.console.widget.FSJScrollPane;
import com.rennonix.ipsan.console.widget.FSJTable;
import com.rennonix.ipsan.console.xmlnode.FSPopupMenu;
import com.rennonix.ipsan.console.xmlnode.GuiBVTape;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.console.xmlnode.GuiReplicaResources;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiTapeLibraryEmulation;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.console.xmlnode.GuiVirtualTapeDrive;
import com.rennonix.ipsan.console.xmlnode.GuiVirtualTapeLibrary;
import com.rennonix.ipsan.console.xmlnode.GuiVirtualTapes;
import com.rennonix.ipsan.console.xmlnode.GuiVirtualVault;
import com.rennonix.ipsan.console.xmlnode.PopupMenuItem;
import com.rennonix.ipsan.console.xmlnode.SANHost;
import com.rennonix.ipsan.console.xmlnode.XMLLessNode;
import com.rennonix.ipsan.rpc.TLEGetFilteredVTapesLWArgs;
import com.rennonix.ipsan.rpc.TLEGetVTapesArgs;
import com.rennonix.ipsan.rpc.TLEGetVTapesRes;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.xmlconfig.BVirtualTape;
import com.rennonix.ipsan.xmlconfig.BVirtualTapes;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.rpc.RPCException;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.plaf.basic.BasicTableUI;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;
import javax.swing.tree.DefaultMutableTreeNode;

public class VirtualTapesTabPanel extends TabDataViewPanel 
	implements ITapesView {

	/**
	 * Folder currently shown. Type tests on it choose the visible column count, the RPC location
	 * code, the location wording in genEntry and whether popups appear.
	 */
	DefaultMutableTreeNode treeNode = null;
	/**
	 * Formats the size column using the default locale's number format.
	 */
	DecimalFormat df = (DecimalFormat)DecimalFormat.getInstance();
	/**
	 * Running totals, increased by genEntry for each row it builds, including rows rebuilt on
	 * later window loads.
	 */
	long totalSize;
	int totalCount;	
	boolean isEMC = false;
	boolean m_needRefresh = false;
	/**
	 * Only interrupted and cleared in cleanup; loader threads are reached through m_threadGroup
	 * instead.
	 */
	Thread m_thread = null;
	/**
	 * Holds the initial loader and every LoadTableThread, so one interrupt in cleanup reaches all
	 * of them.
	 */
	ThreadGroup m_threadGroup = null;
	boolean threadSuspend = false;
	SplitViewPanel splitView;
	FSJTable table = null;
	VirtualTapesModel model = null;
	JScrollPane scrollPane = null;
	/**
	 * Column 0 text for rows with no loaded data. load sets it to the retrieving text, and it
	 * changes to the unavailable text after failed retries.
	 */
	String unavailText = null;
	static boolean DEBUG = false;
	/**
	 * When set, genEntry appends the tape's vid in parentheses to its name.
	 */
	boolean isSupport = false;
	/**
	 * Bridge resolved in load. genEntry needs it to turn a drive vid into a logical drive number,
	 * and without it shows only the plain in-drive text.
	 */
	GuiSANBridge m_guisb = null;
	/**
	 * Last row clicked or scrolled to. The accessors are synchronized because mouse events write
	 * it while loader threads read it to restore a single-row selection.
	 */
	int m_currSelectedRow = 0;
	/**
	 * Location context for genEntry: TLE prefixes slot and drive with the library vid, LIB hides
	 * the in-vault label, and VAU uses the short forms.
	 */
	private static final int CALLFROMTLE = 0;
	private static final int CALLFROMLIB = 1;
	private static final int CALLFROMVAU = 2;
	
	/**
	 * create must run before load, because load builds the model against the table that create
	 * makes.
	 */
	VirtualTapesTabPanel(SplitViewPanel svp) {
		this();
		splitView = svp;
	}
	
	private VirtualTapesTabPanel() {
		;
	}
	
    /**
     * Builds the table inside a scroll pane and wires two listeners: finished selection changes
     * are forwarded to the split view, and every viewport move reloads the model, which is how
     * scrolling triggers window loads.
     */
    public void create() {
        super.create();
        m_threadGroup = new ThreadGroup("VTTP Thread Group");
    	setLayout(new BorderLayout());
		table = new FSJTable();
		scrollPane = new FSJScrollPane(table);
		add(scrollPane, BorderLayout.CENTER);
		
		if (splitView != null) {
			table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
				public void valueChanged(ListSelectionEvent e) {
					if (!e.getValueIsAdjusting()) {
						splitView.listSelectionChanged();
					}
				}
			});
		}

		table.setPreferredScrollableViewportSize(new Dimension(300, 400));
		table.getSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        // Fires on every scroll or resize, so reload must stay cheap when the visible rows are
        // already inside the loaded window.
        scrollPane.getViewport().addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
            	if (model != null) {
            		model.reload();
            	}
            }
        });
    }
    
	public synchronized void setCurrSelectedRow(int row) {
		m_currSelectedRow = row;
	}
	
	public synchronized int getCurrSelectedRow() {
		return m_currSelectedRow;
	}
    
	/**
	 * Asks the model to load the visible rows. When no usable range exists, such as an empty
	 * table, the selection is cleared instead.
	 */
	public void loadViewport() {
		Point range = getViewPortRange();
		if (range != null) {
			model.maybeLoadRange(range.x, range.y);
		}
		else {
			table.clearSelection();
		}
	}
	
	/**
	 * Finds the first and last visible row by probing the view rectangle's top and bottom edges at
	 * x=50. Returns null when the top edge hits no row.
	 */
	private Point getViewPortRange() {
        Rectangle rect = scrollPane.getViewport().getViewRect();
        int lower = table.rowAtPoint(new Point(50, rect.y));
        int upper = table.rowAtPoint(new Point(50, rect.y + rect.height));
        if (lower < 0)
        {
        	return null;
        }
        // A bottom edge below the last row gives -1. With 50 rows and the top at row 10, 50-10 <
        // 100, so upper becomes 49. With 1000 rows it stays -1, and the upper < lower check below
        // returns null.
        if (upper < 0 && (model.getRowCount() - lower < 100))
        {
        	upper = model.getRowCount() - 1;
        }
        if (upper > model.getRowCount() - 1) {
        	upper = model.getRowCount() - 1;
        }
        if (upper < lower)
        {
        	return null;
        }
        return new Point(lower, upper);
	}
	
	/**
	 * First build for a folder. The size column is titled used size when isEMC and size in MB
	 * otherwise, and column "2" (size) is right-aligned in both cells and header.
	 */
	public void makeModel() {
		String sizeColName = isEMC?ViewStr.Column_UsedTapeSize:ViewStr.Column_SizeMB;
		String[] columnName = new String[] {
				ViewStr.Column_Name,
				ViewStr.Column_Barcode,
				sizeColName,
				ViewStr.Column_Location,
				ViewStr.Column_DATape};
	        
		FSContentCellRenderer cellRenderer = new FSContentCellRenderer(true, true, columnName.length);
	    cellRenderer.setColumnAlignment("2", SwingConstants.RIGHT);                     
	    
	    FSHeaderCellRenderer headerRenderer = new FSHeaderCellRenderer(columnName.length);
	    headerRenderer.setColumnAlignment("2", SwingConstants.RIGHT);
	    model = new VirtualTapesModel(columnName);
	    resetTableModel(cellRenderer, headerRenderer);

	    // Rows can be selected only when a split view exists to react to the selection.
	    table.setRowSelectionAllowed(splitView != null);
	    addPopupListener();
	}

	/**
	 * Rebuilds renderers with the same columns as makeModel but keeps the existing model and its
	 * data.
	 */
	protected void resetTableModel() {
		String sizeColName = isEMC?ViewStr.Column_UsedTapeSize:ViewStr.Column_SizeMB;
		String[] columnName = new String[] {
				ViewStr.Column_Name,
				ViewStr.Column_Barcode,
				sizeColName,
				ViewStr.Column_Location,
				ViewStr.Column_DATape};
	        
		FSContentCellRenderer cellRenderer = new FSContentCellRenderer(true, true, columnName.length);
	    cellRenderer.setColumnAlignment("2", SwingConstants.RIGHT);                     
	    
	    FSHeaderCellRenderer headerRenderer = new FSHeaderCellRenderer(columnName.length);
	    headerRenderer.setColumnAlignment("2", SwingConstants.RIGHT);
	 
	    resetTableModel(cellRenderer, headerRenderer);
	
	}
	
	/**
	 * When runAfterWhile has swapped in the empty-table placeholder UI, it restores a basic table
	 * UI first. It then installs the shared renderers on each visible column and reapplies
	 * recorded column widths.
	 */
	protected final void resetTableModel(FSContentCellRenderer cellRenderer,
			                             FSHeaderCellRenderer headerRenderer) {
		if (table.getUI() instanceof FSDummyTableUI) {
	        table.setUI(new javax.swing.plaf.basic.BasicTableUI());
	    }
	    table.setModel(model);
	    
	    TableColumnModel tcm = table.getColumnModel();
	    for (int i = 0; i < model.getColumnCount(); i++) {
	        tcm.getColumn(i).setCellRenderer(cellRenderer);
	        tcm.getColumn(i).setHeaderRenderer(headerRenderer);
	        
	    }
	    if (model.isColWidthsAdjusted())
	    	model.setColWidths(tcm);
	}
	    
	/**
	 * Builds one row array sized total columns + 1: name, barcode, size, location and DA flag,
	 * with the GuiBVTape itself in the last slot, where getValue4Row reads it.
	 */
	private Object[] genEntry(GuiBVTape guibvt, int callFrom) {
		BVirtualTape bvt = guibvt.bvt();
		Object[] detail = new Object[model.getTotalColumnCount() + 1];
		
		if (isSupport)
	        detail[0] = bvt.getName() + " (" + bvt.getVID() + ")";
		else
	        detail[0] = bvt.getName();
	        
		String barcode = bvt.getBarcode();
		if (barcode != null) {
		    detail[1] = barcode;
	    } else {
	        detail[1] = ViewStr.Value_NA;
	    }
	        
		// An unloaded tape gets only name, barcode and node; size, location and DA columns stay
		// null.
		if (!guibvt.bvt().isLoaded()) {
	        detail[5] = guibvt;
	        totalCount++;
	        return detail;
		}
	        
	    // With isEMC a negative used size shows the unknown text and adds nothing to totalSize.
	    if (isEMC) {
		    long usedSize = bvt.getTapeUsedSize();
		    if (usedSize >= 0) {
		        detail[2] = df.format(Util.calculateMB(usedSize));
		        totalSize += usedSize;
		    } else {
		    	detail[2] = ViewStr.Unknown_text;
		    }
	    } else {
	        detail[2] = df.format(bvt.getSize());
	        totalSize += bvt.getSize();
	    }
	    
	    // A tape in the vault shows the vault label except in library context, where it falls
	    // through to the slot or drive checks.
	    if (bvt.isInVirtualVault() && callFrom != CALLFROMLIB) {
	        detail[3] = ViewStr.Row_InVault;
	    } else if (bvt.isInSlot()) {
	        int slot = bvt.getTLEStatus().getSlot();
	        if (callFrom == CALLFROMTLE) {
	            detail[3] = ViewStr.Row_LibraryVID + bvt.getTLEStatus().getLocationVID() + 
	                        " [" + ViewStr.Row_InSlot + slot + "]";
	        } else {
	        	detail[3] = ViewStr.Row_InSlot + slot;
	        }
	    } else if (bvt.isInTapeDrive()) {
	        // The drive device's tree node's grandparent tells the kind of drive. If it is the
	        // library emulation itself, the drive is standalone and is labelled by its device id
	        // instead of a logical number.
	        if (m_guisb != null) {
		    int locVID = bvt.getTLEStatus().getLocationVID();
		    int libVID = bvt.getTLEStatus().getParentLibVID();
		    XVirtualDev xvtd = m_guisb.xsb.getVirtualDev(locVID);
		    int logicalNo = xvtd.getTapeDriveLogicalNo();
		    GuiNode gparent = (GuiNode)(((GuiVirtualTapeDrive)xvtd.getUserObject()).getParent().getParent());
		    if (gparent instanceof GuiTapeLibraryEmulation) {
		        detail[3] = ViewStr.Row_StandaloneDrive + xvtd.getID();
		    } else if (callFrom == CALLFROMTLE) {
		        detail[3] = ViewStr.Row_LibraryVID + libVID + " [" + ViewStr.Row_InDrive + logicalNo + "]";
		    } else {
		    	detail[3] = ViewStr.Row_InDrive + logicalNo;
		    }
	        } else {
	        detail[3] = ViewStr.Row_InDrive;
	        }
	    } else {
	        detail[3] = "";
	    }
	    
	    if (bvt.isDATape()) {
	    	detail[4] = ViewStr.Row_IsDATape;
	    } else {
	    	detail[4] = ViewStr.Row_NotDATape;
	    }
	    detail[5] = guibvt;
	    totalCount++;
    	return detail;
	}

	/**
	 * Resets the table for the new folder, then runs the drive numbering and the first vid list
	 * load off the event thread inside m_threadGroup, so cleanup can interrupt them.
	 */
	public void load(DefaultMutableTreeNode treenode) {
		super.load(treenode);
		this.treeNode = treenode;
		m_guisb = GuiUtil.getGuiSANBridge(treeNode);

		unavailText = ViewStr.VirtualDev_Value_Retrieve;
		// The model is created once and reused for later folders; only the renderers are rebuilt.
		if (model == null) {
			makeModel();
		}
		else {
			resetTableModel();
		}

		if (model == null)
		{
			return;
		}
		new Thread(m_threadGroup, new Runnable() {

			public void run() {
				// Drive logical numbers are set before the list load triggers row building,
				// because genEntry reads them for tapes in drives.
				setDrivesLogicalNums(treeNode);
				initialLoadTapes();
			}
			
		}).start();
	}

	/**
	 * Makes up to 3 attempts to load the vid list, sleeping 100, 200 and then 300 ms after
	 * failures, and stops early on interrupt. Afterwards it reloads the model so the visible
	 * window is fetched.
	 */
	private void initialLoadTapes() {
		// initial load list of tapes
		int retry = 0;
		int retryMax = 3;
		boolean success = false;
		
		while (true) {
			if (Thread.currentThread().isInterrupted() ||
			        retry >= retryMax) {
				break;
			}
			success = model.loadTapeList();
			if (success) {
				break;
			}
			try {
				retry++;
				Thread.sleep(100 * retry);
			} catch (InterruptedException e) {
				// Restores the interrupt flag so the loop check at the top ends the retries.
				Thread.currentThread().interrupt();
			}
		}
		// Thread.interrupted clears the flag as it tests it.
		if (Thread.currentThread().interrupted()) {
			if (DEBUG) System.err.println("   -> loader thread interrupted, terminate");
			return;
		}
		// After all attempts fail, placeholder rows switch from retrieving text to unavailable
		// text.
		if (!success) {
			unavailText = ViewStr.Unavailable_text;
		}
		model.reload();
	}

	/**
	 * Drops the previous search state of a search-capable folder and interrupts every loader
	 * thread, which stop at their next interrupt check.
	 */
	public void cleanup() {
		super.cleanup();
		if (treeNode instanceof XMLLessNode &&
			 ((XMLLessNode)treeNode).getSearchCriteria() != null) {
			((XMLLessNode)treeNode).getSearchCriteria().cleanupPrevSearch();
		}
		if (m_thread != null) {
			m_thread.interrupt();
			m_thread = null;
		}
		if (DEBUG) System.err.println(" ======================== cleaning up =========================");
		if (m_threadGroup != null) {
			m_threadGroup.interrupt();
		}
	}

    /**
     * Wakes any thread waiting on the model's monitor. getHeavyweightRPC is synchronized on that
     * same monitor.
     */
    public void tabSwitchIn() {
        threadSuspend = false;
    	if (model != null) {
    		synchronized(model) {
    			model.notifyAll();
    		}
    	}
    }
    public void tabSwitchOut() {
        threadSuspend = true;
    }
    
    public int[] getSelectedVids() {
    	return model.getSelectedVids();
	}
	
	/**
	 * Rows outside the loaded window give null entries.
	 */
	public Object[] getSelectedValues() {
	    int[] rows = table.getSelectedRows();
	    Object[] objs = new Object[rows.length];
	    for (int i = 0; i < rows.length; i++) {
    		objs[i] = model.getValue4Row(rows[i]);
	    }
    	return objs;
	}
	
	public Object getSelectedValue() {
	    int row = table.getSelectedRow();
    	return model.getValue4Row(row);
	}
	
	public int[] getSelectedIndices() {
		return table.getSelectedRows();
	}
	
	/**
	 * Table model with a fixed-size window of row arrays. Row r is held at content index r -
	 * curWinBase, while rowCount and vids cover every tape in the folder.
	 */
	public class VirtualTapesModel extends FSAbstractTableModel {
    	
	    /**
	     * Window size comes from Global, so the number of rows fetched per RPC is set globally.
	     */
	    final int WINDOWSIZE = Global.tapeViewWindowSize;
	    
	    private Vector content;
	    private boolean needRefresh = false;
	    private String[] columnName;
	    private volatile int rowCount = 0;
	    private int[] vids = null;
	    private int[] colWidths = null;
	    /**
	     * Initial base far below zero. No real row falls inside the window, yet the first
	     * maybeLoadRange still passes its hi test.
	     */
	    private final int INVALIDCURWINBASE = (-5 * WINDOWSIZE);
	    private volatile int curWinBase = INVALIDCURWINBASE;
	    private FSVidsWrap selVidsWrap = null;
	    /**
	     * Fills content with WINDOWSIZE placeholder rows. getHeavyweightRPC overwrites these slots
	     * by index and refuses replies larger than content.size().
	     */
	    public VirtualTapesModel(String[] cn) {
	        columnName = cn;
	        content = new Vector(WINDOWSIZE);
	        for (int i = 0; i < WINDOWSIZE; i++) {
	            Object[] objs = genDumbEntry();
	            content.add(objs);
	        }
	    }
	    
    	/**
    	 * Placeholder row: unavailText in column 0 and an empty GuiBVTape in the node slot, so
    	 * rows are never null when filled.
    	 */
    	private Object[] genDumbEntry() {
		Object[] detail = new Object[this.getTotalColumnCount() + 1];
	    
        GuiBVTape guibvt = new GuiBVTape();
    	detail[0] = unavailText;
        detail[5] = guibvt;
        return detail;
    	}
    
    	public String getColumnName(int col) {
    		return columnName[col];
    	}
    
    	/**
    	 * Vault and replica folders hide Location and DA, but the row arrays keep all columns.
    	 */
    	public int getColumnCount() {
	    // vault and replica folders hide the last two columns
	    if (treeNode instanceof GuiVirtualVault ||
	       treeNode instanceof GuiReplicaResources)
		return columnName.length - 2;
	    else
		return columnName.length;
    	}
    
    	public int getTotalColumnCount() {
    		return columnName.length;
    	}
	
    	public String getIconNameAt(int row, int col, boolean isSelected, boolean hasFocus) {
    		if (col == 0) {
    			return ((GuiBVTape)getValue4Row(row)).getIconName();
    		}
    		return null;
    	}
    
    	/**
    	 * Column 0 icon: the tape's base icon with its four mask icons merged on one after
    	 * another. Returns null for rows with no node.
    	 */
    	public ImageIcon getIconAt(int row, int col, boolean isSelected, boolean hasFocus) {
    		if (col == 0) {
    			GuiBVTape dataNode = (GuiBVTape)getValue4Row(row);
		    	if (dataNode == null) return null;
		    
		    	ImageIcon iconImage = Util.mergeImages(Gallery.getImageIcon(dataNode.getIconName()),
		    						Gallery.getImageIcon(dataNode.getTRMaskIconName()),
        				                        1, dataNode);
        		iconImage = Util.mergeImages(iconImage,
		                        		Gallery.getImageIcon(dataNode.getBRMaskIconName()),
		                        		3, dataNode);
                	iconImage = Util.mergeImages(iconImage,
                                   		Gallery.getImageIcon(dataNode.getTLMaskIconName()),
		                        	2, dataNode);
            		iconImage = Util.mergeImages(iconImage,
					    	Gallery.getImageIcon(dataNode.getBLMaskIconName()),
					    	4, dataNode);
            		return iconImage;
    		}
    		return null;
    	}
	
	/**
	 * Loads the visible range if needed, tells observers of the folder's tape loading, and
	 * revalidates the panel.
	 */
	public void reload() {
		if (DEBUG) System.err.println("===== reload called for " + ((GuiNode)treeNode).getLabel());
		loadViewport();
		((GuiNode)treeNode).tapeLoadObservable.notifyObservers();
		revalidate();
	}
	
	/**
	 * Only rows inside the window return stored values. Other rows give unavailText in column 0
	 * and null elsewhere, so cells past the window show the placeholder.
	 */
	public Object getValueAt(int row, int col) {
		if (row < rowCount && 
		    row - curWinBase < content.size() && 
		    row - curWinBase >= 0) {
			Object rowval = content.get(row - curWinBase);
			return ((Object[]) rowval)[col];
		}
		else if (col == 0) {
			return unavailText;
		} else {
			return null;
		}
	}
	
	public boolean isCellEditable(int row, int col) {
		return false;
	}
	
	/**
	 * The node sits at index getTotalColumnCount(), one past the last column, so hidden columns
	 * never shift it.
	 */
	public Object getValue4Row(int row) {
		return getValueAt(row, getTotalColumnCount());
	}

	/**
	 * Collects the vids of selected rows, each OR-ed with 0x40000000, over all rows rather than
	 * just the window. Returns null before the vid list has loaded.
	 */
	public FSVidsWrap getVidsWrap() {
		if (vids == null) return null;
		List<Integer> list = new ArrayList<Integer>();
		for (int i = 0; i < vids.length; i++) {
			if (table.isRowSelected(i)) {
				list.add(new Integer(0x40000000 | vids[i]));
			}
		}
		int[] ret = new int[list.size()];
		for (int i = 0; i < list.size(); i++) {
			ret[i] = list.get(i).intValue();
		}
		return new FSVidsWrap(ret, list.size());
	}
	
	/**
	 * Returns an array of vids of selected tape rows on table
	 */
	@Deprecated
	public int[] getSelectedVids() {
		// When vids holds fewer entries than table rows, it returns an all-zero array of the
		// selection's length, and if any selected row is past vids, an empty array.
		int[] rows = table.getSelectedRows();
		int[] ret = new int[rows.length];
		if (vids.length < table.getRowCount()) {
			return ret;
		}
		for (int i = 0; i < rows.length; i++) {
			if (vids.length <= rows[i]) {
				return new int[0];
			}
			ret[i] = vids[rows[i]];
		}
		return ret;
	}
	
	/**
	 * Get int array of vids of all tapes in the model
	 */
	@Deprecated
	public int[] getAllVids() {
		return vids;
	}
	
	/**
	 * Get a guiNode to operate properties on: the selected row if exactly one
	 * row is selected, otherwise the first row of the loaded window.
	 */
	public Object getReferenceGuiNode() {
		// Before any window load curWinBase is still the sentinel, so row curWinBase maps to
		// content index 0, the first placeholder tape.
		if (table.getSelectedRows().length == 1)
			return getValue4Row(table.getSelectedRow());
		else return getValue4Row(curWinBase);
	}

	/**
	 * Get the row number of given vid.
	 * @return -1 if given vid cannot be found
	 */
	public int findRow4Vid(int vid) {
		// A linear scan that returns the first match.
		if (vids == null) return -1;
		for (int k = 0; k < vids.length; k++) {
			if (vids[k] == vid) {
				return k;
			}
		}
		return -1;
	}
	
	/**
	 * Replaces the full vid list and row count, records the count on the folder, and reloads the
	 * folder view when one is set.
	 */
	private void setVids(int[] v, GuiNode folder) {
		if (DEBUG) System.err.println("---- gonna set vid for model.");
		Debug.out(3L, "VirtualTapesTabPanel:setVids", 
				"setvids with an array of " + v.length + " items for folder " + folder.getLabel());
		vids = v;
		rowCount = v.length;
		folder.setTapeCount(rowCount);
		if (del_dvp != null) del_dvp.load(folder);
		if (DEBUG) System.err.println("---- vid set for model.");
	}
	
	/**
	 * Loads when hi passes the window's end while still a real row, when low falls before the
	 * window's start, or when a refresh is pending.
	 */
	private void maybeLoadRange(int low, int hi) {
		if (((hi >= curWinBase + WINDOWSIZE && hi < rowCount) || (low < curWinBase && low >= 0))
				|| needRefresh) 
			{
			// load range is centered on the visible range
			int min = low - ((WINDOWSIZE - (hi - low)) / 2);
			// If the window were 100 and rows 250..270 visible, min = 250 - (100-20)/2 = 210 and
			// max = 309, clamped to rowCount-1 at the end.
			min = (min < 0) ? 0 : min;
			int max = min + WINDOWSIZE - 1;
			max = max >= rowCount ? rowCount-1 : max;
			if (DEBUG) System.err.println("VirtualTapesTabPanel.maybeLoadRange: new load range: " + min + ", " + max);
				
			// Copies the window's vids from the full list. An empty copy, as with zero rows, skips
			// the load.
			int[] vidsRange = new int[max - min + 1];
			System.arraycopy(vids, min, vidsRange, 0, max - min + 1);
				if (vidsRange.length == 0) {
					return;
				}
				if (DEBUG) {
					System.err.print("==> will get heavy for vids: ");
					for (int i : vidsRange) {
						System.err.print(i + ", ");
					}
					System.err.println();
				}
				// The base at request time is passed to the thread; curWinBase itself changes only
				// when the RPC succeeds.
				int oldCurWinBase = curWinBase;
				if (DEBUG) System.err.println("A thread may set curWinBase as: " + min);
				new LoadTableThread(vidsRange, min, max, 
						low, hi, oldCurWinBase).start();
		}
	}
	public void setCurWinBase(int i) {
		curWinBase = i;
	}
	/**
	 * Fetches the folder's vid list, filtered when its search criteria are active, stores it
	 * through setVids and marks the window for refresh. Returns false when the RPC yields no list.
	 */
	boolean loadTapeList() {
		if (vids != null) {
			// Saves the current selection by vid before the list is replaced, so getHeavyweightRPC
			// can reselect the same tapes at their new row positions.
			selVidsWrap = getVidsWrap();
			Debug.out(3L, "VVTP::model::loadTapeList", "==> tree node SAME, vids wrap set with this many sels: " + selVidsWrap.getSelectedCount());
		}
		SearchCriteria searchCriteria =
			(treeNode instanceof XMLLessNode)?
						((XMLLessNode)treeNode).getSearchCriteria() : null;
		// This local shadows the field; oldvids keeps the previous list for the comparison below.
		int[] vids = getAllVids();
		int[] oldvids = vids;
		if (searchCriteria != null && searchCriteria.hasSearchStuff()) {
			if (DEBUG) System.err.println(" ========= gonna use search criteria RPC. ========");
			GuiSANBridge m_guisb = GuiUtil.getGuiSANBridge(treeNode);
			SANHost sanHost = m_guisb.getHost();
			// Location codes for the filtered RPC: 2 for a library's tapes folder with the library
			// id, 1 for the vault, 3 for replica resources. Other folder types keep 2 and 0.
			int location = 2, vLibID = 0;
			if (treeNode instanceof GuiVirtualTapes) {
				location = 2;
				vLibID = ((GuiVirtualTapeLibrary)(treeNode.getParent())).xvtl.getID();
			}
			else if (treeNode instanceof GuiVirtualVault) {
				location = 1;
				vLibID = 0;
			}
			else if (treeNode instanceof GuiReplicaResources) {
				location = 3;
				vLibID = 0;
			} else {
				System.err.println("!! In filtered tape search on treeNode class: " + 
						treeNode.getClass().getName() + ", wrong class!");
			}
			Debug.out(3L, "VVTP::model::loadTapeList", "filter RPC will be called with location: " + location + "\tvLibID: " + vLibID);
			// A super search sends the current vid list so the filter narrows the earlier result;
			// otherwise an empty array is sent.
			TLEGetFilteredVTapesLWArgs searchRpcArg = 
				new TLEGetFilteredVTapesLWArgs(
						sanHost.getHandle(),
						location,
						vLibID,
						searchCriteria.getStringPairs(),
						searchCriteria.isSuperSearch() ? vids : new int[0]);
			Debug.out(3L, "VTTP::loadTapeListIntoModel", "####super search used? " + searchCriteria.isSuperSearch());
			vids = GuiUtil.getVirtualTapeVidsRPC(treeNode, searchRpcArg);
		} else {
			vids = GuiUtil.getVirtualTapeVidsRPC(treeNode);
		}
		if (DEBUG) System.err.println("old vids: " + (oldvids == null?"null":Arrays.deepToString(Arrays.asList(oldvids).toArray())));
		if (DEBUG) System.err.println("new vids: " + (vids == null?"null":Arrays.deepToString(Arrays.asList(vids).toArray())));
		if (vids == null) {
			if (DEBUG) System.err.println("!!! Error loading vid list via RPC");
			return false;
		}
		boolean rSameVids = true;

		if (DEBUG) System.err.printf("vids len is %d, oldvids len is %d\n", 
				vids.length, oldvids==null?-1:oldvids.length);
		// Lists count as the same only with equal length and equal vids in the same order. When
		// they match, the split view is told to refresh its selection view.
		if (oldvids != null && vids.length == oldvids.length) {
			for(int i = 0; i < vids.length; i++) {
				if (vids[i] != oldvids[i]) {
					rSameVids = false;
					break;
				}
			}
		}
		else {
			rSameVids = false;
		}
		if (!rSameVids) {
			if (DEBUG) System.err.println("##### NOT same vids");
			setVids(vids, (GuiNode)treeNode);
		} else {
			setVids(vids, (GuiNode)treeNode);
			if (splitView != null) {
				splitView.listSelectionChanged();
			}
			if (DEBUG) System.err.println("##### same vids");
		}
		// need to update tape count under folder
		if (splitView != null) {
			splitView.updateTapeCountLabel();
		}
		// Forces the next maybeLoadRange to refetch the window even if the visible rows have not
		// moved.
		needRefresh = true;
		return true;
	}

	/**
	 * Synchronized on the model, so only one window fetch at a time writes content. It fetches
	 * details for vidsRange and then rebuilds rows from slot 0 with curWinBase = min.
	 */
	private synchronized boolean getHeavyweightRPC(int[] vidsRange, int min, int max) {
 
		GuiSANBridge m_guisb = GuiUtil.getGuiSANBridge(treeNode);
		Hashtable mediaTypeMap = m_guisb.loadMediaTypeMap();
		SANHost sanHost = m_guisb.getHost();

		TLEGetVTapesRes tRes = null;
		TLEGetVTapesArgs tArgs = new TLEGetVTapesArgs(sanHost.getHandle(), vidsRange);
		try {
			tRes = sanHost.getRPCServer().RPCTLEGetVTapes_1(tArgs);
			if (DEBUG) {
				int rand = (int)Math.floor(Math.random() * 5 + 1);
				System.err.println("   ---> rpc takes " + rand + " seconds");
				Thread.sleep(rand * 1000);
			}
		} catch (InterruptedException e) {
			if (DEBUG) System.err.println("   -> rpc interrupted for thread: " + Thread.currentThread().getName() + ", rethrow interrupt");
			Thread.currentThread().interrupt();
			Debug.out(3L, "VirtualTapesTabPanel.maybeLoadRange", "!! InterruptedException when trying to get RPC heavyweight");
			return false;
		} catch (IOException ioe)  {
			ioe.printStackTrace();
			Debug.out(3L, "VirtualTapesTabPanel.maybeLoadRange", "!! IOException when trying to get RPC heavyweight");
			return false;
		} catch (RPCException rpce)  {
			rpce.printStackTrace();
			Debug.out(3L, "VirtualTapesTabPanel.maybeLoadRange", "!! RPCException when trying to get RPC heavyweight");
			return false;
		}
		if (tRes != null && tRes.rc == 0) {
			// A reply longer than the window cannot fit in content and is treated as a failure.
			if (tRes.tape.length > content.size()) {
				if (DEBUG) System.err.println("!!!!!!!! rpc ret tapes len bigger than content size: " + tRes.tape.length + " > " + content.size());
				return false;
			}
			if (tRes.tape.length != vidsRange.length && DEBUG) {
				System.err.printf("!!! oops, returned %d vids yet requested %d\n", tRes.tape.length, vidsRange.length);
			}
			// curWinBase and needRefresh change only after a good reply. A failed fetch leaves the
			// old window in place and the refresh pending.
			curWinBase = min;
			needRefresh = false;
			if (DEBUG) System.err.println("      curWinBase set as: " + min);
			if (DEBUG) System.err.println("---------------------------> updating " + tRes.tape.length + " tapes");
			// Each placeholder's existing GuiBVTape is reloaded in place with the reply record and
			// gets this folder set, then the row array is rebuilt. Slots past the reply length
			// keep their earlier data.
			for (int i = 0; i < tRes.tape.length; i++) {
			    Object[] row = (Object[])content.get(i);
			    if (row == null) {
			    	System.err.println("!!!!!! OOOps, null row");
			    } else {
			    	Object detail5 = ((row.length > 5)?row[5]:null);
			    	if (detail5 == null) {
			    		System.err.println("!!!!!!! OOOps, null guibvt !!!!!!!");
			    	} else {
			    		GuiBVTape guibvt = (GuiBVTape)detail5;
			    		guibvt.setFolder((GuiNode)treeNode);
			    		BVirtualTape bvt = guibvt.bvt();
			    		bvt.load(tRes.tape[i], mediaTypeMap);
			    		// Tapes and library folders use library wording, the emulation node uses
			    		// TLE wording, and any other folder uses the short forms.
			    		int callFrom = CALLFROMVAU;
			    		if (treeNode instanceof GuiVirtualTapes) {
			    			callFrom = CALLFROMLIB;
			    		} else if (treeNode instanceof GuiVirtualTapeLibrary) {
			    			callFrom = CALLFROMLIB;
			    		} else if (treeNode instanceof GuiTapeLibraryEmulation) {
			    			callFrom = CALLFROMTLE;
			    		}
			    		Object[] det = genEntry(guibvt, callFrom);
			    		content.set(i, det);
			    	}
			    }				
			}
			// retain selected rows when model data is updated via heavyweight RPC,
			// otherwise selection is reset every time user scrolls the table
			Debug.out(3L, "VVTP::getHeavyweightRPC", "So many tape were selected: " + (selVidsWrap==null?-1:selVidsWrap.getSelectedCount()) + "before refreshing");
			// Reapplies the saved vid selection as contiguous row intervals. Without one, a single
			// current row is reselected, clamped to the last row.
			Vector<int[]> selRangesVec = null;
			if (selVidsWrap != null && selVidsWrap.getSelectedCount() > 0) {
				selRangesVec = getSelectedRanges(selVidsWrap);
			}
			if (selRangesVec != null) {
				table.clearSelection();
				for (int[] r : selRangesVec) {
					table.addRowSelectionInterval(r[0], r[1]);
				}
			}
			else if (table.getRowCount() > 0) {
				if (getCurrSelectedRow() >= table.getRowCount()) {
					setCurrSelectedRow(table.getRowCount() - 1);
				}
				int currRow = getCurrSelectedRow();
				if (currRow >= 0 && currRow < table.getRowCount()) {
					table.setRowSelectionInterval(currRow, currRow);
				}				
			}
			if (splitView != null) {
				splitView.listSelectionChanged();
			}
			return true;
		} else {
			if (DEBUG) System.err.println("!!!! heavy weight rpc failed");
			return false;
		}
	}
	
	/**
	 * Compute selected rows intervals of table rows, given selected vids.
	 * Returns an empty vector if none of the tape vids in table is selected.
	 */
	private Vector<int[]> getSelectedRanges(FSVidsWrap vidsWrap) {
		// Walks the full vid list and merges each run of consecutive selected rows into one
		// {first, last} interval.
		Vector<int[]> vec = new Vector<int[]>();
		int[] range = null;
		for (int i = 0; i < vids.length; i++) {
			if (vidsWrap.containsVid(vids[i])) {
				if (range == null) {
					range = new int[] {i, i};
				} else if (range[1] + 1 == i) {
					range[1] = i;
				} else {
					System.err.println("!!! Error when setting selection on table.");
				}
			} else if (range != null) {
				vec.add(range);
				range = null;
			}
		}
		// vids could have last row selected
		if (range != null) {
			vec.add(range);
			range = null;
		}
		return vec;
	}

	
	/**
	 * Counts every tape in the folder, not only loaded rows, so the scrollbar covers the whole
	 * list.
	 */
	public int getRowCount() {
	    return rowCount;
	}
	
	
	public boolean isColWidthsAdjusted() {
		return colWidths != null;
	}
	
	/**
	 * Records the current preferred widths of the visible columns. From then on setColWidths can
	 * restore them and runAfterWhile stops auto-sizing.
	 */
	public void recordColWidths() {
		colWidths = new int[getColumnCount()];
    	TableColumnModel tcm = table.getColumnModel();
    	for (int i = 0; i < colWidths.length; i++) {
    		colWidths[i] = tcm.getColumn(i).getPreferredWidth();
    	}
	}
	
	/**
	 * Refreshes already recorded widths from the column model; does nothing if none were recorded.
	 */
	public void resetColWidths() {
		if (colWidths == null)
			return;
    	TableColumnModel tcm = table.getColumnModel();
    	for (int i = 0; i < colWidths.length; i++) {
    		colWidths[i] = tcm.getColumn(i).getPreferredWidth();
    	}
	}
	
	/**
	 * Applies recorded widths only when the column model has exactly as many columns as are
	 * visible now, for example not after switching from a library folder (5) to a vault (3).
	 */
	public void setColWidths(TableColumnModel tcm) {
		if (tcm == null ||
			tcm.getColumnCount() != getColumnCount() ||
			colWidths == null) {
			return;
		}
    	for (int i = 0; i < tcm.getColumnCount(); i++) {
    		tcm.getColumn(i).setPreferredWidth(colWidths[i]);
    	}
	}
	}
    
	public FSVidsWrap getVidsWrap() {
		return model.getVidsWrap();
	}

    /**
     * Shared counter that gives each loader thread a unique name.
     */
    private static int ltThreadCount = 0;
	class LoadTableThread extends Thread {

		private boolean stop = false;
		private int[] vidsRange;
		private final int min;
		private final int max;
		private final int lower;
		private final int upper;
		private final int oldCurWinBase;
	
		public LoadTableThread(int[] vidsRange, int min, int max,
								int lower, int upper, int oldCurWinBase) {
			// Joins the panel's thread group, so cleanup's group interrupt reaches it.
			super(m_threadGroup, "LTThread-" + (ltThreadCount++));
			this.vidsRange = vidsRange;
			this.min = min;
			this.max = max;
			this.lower = lower;
			this.upper = upper;
			this.oldCurWinBase = oldCurWinBase;
		}
	
		/**
		 * Waits 500 ms, then makes up to 3 fetch attempts. It quits on interrupt, or when the
		 * first visible row no longer equals lower, leaving the new position to a newer thread.
		 */
		public void run() {
			super.run();
	
			if (DEBUG) System.err.println("!!! start loader thread " + this.getName() 
					+ " with so many rows: " + model.getRowCount());
						
			boolean loaded = false;
			int tryMax = 3;
			int try2 = 0;
			
			try {
				// This delay lets fast scrolling settle, so most threads started mid-scroll abort
				// at the range check.
				Thread.sleep(500);
			} catch (Exception e) {
				Thread.currentThread().interrupt();
			}
			while (true) {
				if (Thread.currentThread().interrupted()) {
					if (DEBUG) System.err.println("   -> heavyweight RPC thread " + 
							this.getName() + " interrupted, terminated.");
					return;
				}
				Point range = getViewPortRange();
				if (range!=null && range.x != lower) {
					if (DEBUG) System.err.println("-> load range changed for thread " + this.getName() + ": from " 
							+ lower + ", " + upper + " to " + range.x + ", " + range.y);
					if (DEBUG) System.err.println("!!! ABORT loader thread " + this.getName());
					return;
				}
				// Fetch failures sleep 100 and 200 ms; after a third failure it sleeps 300 ms and
				// stops.
				loaded = model.getHeavyweightRPC(vidsRange, min, max);
				if (loaded) break;
				try {
					try2++;
					Thread.sleep(100 * try2);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
				if (loaded || try2 >= tryMax) break;
			}
			// interrupted is static and tests and clears the current thread's flag.
			if (this.interrupted()) {
				if (DEBUG) System.err.println("   -> thread " + 
						this.getName() + " interrupted, terminate");
				return;
			}
			
			// try2 reaches 3 only when every attempt failed, so only then does placeholder text
			// switch to unavailable.
			if (try2 >= tryMax) {
				unavailText = ViewStr.Unavailable_text;
			}
			runAfterWhile(ViewStr.VirtualVaultTabPanel_EmptyTable_text);
			if (DEBUG) System.err.println("!!! END loader thread " + this.getName());
		}
		
        private void updateEntry(GuiBVTape guibvt, int callFrom) {
            addTableEntry(genEntry(guibvt, callFrom));            
        }
	
		/**
		 * Ends a load. An empty model switches to the placeholder UI without alternating row
		 * colours. Otherwise column widths are sized once and recorded, so later loads keep them.
		 */
		protected synchronized void runAfterWhile(String emptyTableStr) {
			if (stop)
				return;
			if (model.getRowCount() == 0) {
				TableColumnModel tcm = table.getColumnModel();
				if (!(table.getUI() instanceof FSDummyTableUI)) {
					if (DEBUG) System.err.println("  --- dummy table ui used.");
					table.setUI(new FSDummyTableUI());
					((FSContentCellRenderer)tcm.getColumn(0).getCellRenderer()).setColumnAlignment(0, SwingConstants.LEFT);                     
				}
				for (int i = 0;  i < model.getColumnCount(); i++) {
					((FSContentCellRenderer)tcm.getColumn(i).getCellRenderer()).setAlternateBkgdColor(false);
				}
				String[] detail = new String[model.getTotalColumnCount() + 1];
				detail[0] = emptyTableStr;
				for (int i = 1; i < detail.length; i++)
					detail[i] = " ";
			}
			else {
				if (DEBUG) System.err.println("   --- table has data, shouldn't use dummy UI.");
				if (!model.isColWidthsAdjusted()) {
					if (Global.adjustColWidthOldWay) {
						Util.adjustColumnWidth(table, model);
					}
					else {
						adjustColumnWidth(table, model);
					}
					model.recordColWidths();
				}
			}
			table.revalidate();
			table.repaint();
		}
	
        /**
         * Sets each visible column's preferred width to the widest of its header text and the text
         * of every row, adding the renderer's icon width in column 0. Rows outside the window
         * measure their placeholder text.
         */
        private void adjustColumnWidth(JTable table, TableModel model)
        {
            FSContentCellLabel ccLabel = new FSContentCellLabel();
            
            FSHeaderCellLabel hhLabel = new FSHeaderCellLabel();
            
            FontMetrics ccFm = ccLabel.getToolkit().getFontMetrics(ccLabel.getFont());
            FontMetrics hhFm = hhLabel.getToolkit().getFontMetrics(hhLabel.getFont());
            
            int[] widthRecord = new int[table.getColumnCount()];
            
            for (int i = 0; i < model.getColumnCount(); i++)
            {
                int max = SwingUtilities.computeStringWidth(hhFm, model.getColumnName(i));
                
            FSContentCellRenderer cellRenderer =
                (FSContentCellRenderer)table.getColumnModel().getColumn(i).getCellRenderer();
                
                for (int j = 0; j < model.getRowCount(); j++)
                {
                    int strlen = model.getValueAt(j, i) == null ? 0 : SwingUtilities.computeStringWidth(ccFm, (String)model.getValueAt(j, i));
                    
                    String iconName = cellRenderer.iconName;
                    
                    if (i == 0 && iconName != null)
                    {
                        strlen += Gallery.getImageIcon(iconName).getIconWidth();
                    }
                    
                    if (strlen > max)
                    {
                        max = strlen;
                    }
                }
                
                widthRecord[i] = max;
            }
            
            for (int i  = 0; i < widthRecord.length; i++)
            {
                table.getColumnModel().getColumn(i).setPreferredWidth(widthRecord[i]);
            }
        } 
        int addCounter = 0;
        private boolean addTableEntry(Object o) {
        	if (stop)
        		return true;
        	if (addCounter < 50) {
            	addCounter++;
            	return false;
            }
            if (addCounter == 50) {
            	model.fireTableRowsInserted(0, 50);
            }
            else if (addCounter % 50 == 0) {
            	model.fireTableRowsInserted(addCounter - 49, addCounter);
            }
            
            addCounter++;
            return false;
        }
	}
	// popup mouse listener
	//=====================================
	private MyMouseAdapter myMouseAdaptor = null;
	
	/**
	 * The same adapter instance is used on every call.
	 */
	private void addPopupListener()
	{
	    if (myMouseAdaptor == null)
	    {
	        myMouseAdaptor = new MyMouseAdapter();
	    }
	    table.addMouseListener(myMouseAdaptor);
	}
	
	/**
	 * Records the clicked row, can print the values of a single selected tape, and builds a popup
	 * menu from the clicked tape's menu items on popup triggers.
	 */
	class MyMouseAdapter extends MouseAdapter
	{
	    JPopupMenu icon_popupMenu;
	    JPopupMenu list_popupMenu;
	    JPopupMenu m_popupMenu = new JPopupMenu();
	    Object[] items;
	    IConsoleDataNode lastGuiNode;
	    
	    public void mousePressed(MouseEvent e)
	    {
	    	// rowAtPoint gives -1 when the press misses every row.
	    	setCurrSelectedRow(table.rowAtPoint(e.getPoint()));
	        // With the show-values switch on and exactly one row selected, that tape's values are
	        // shown.
	        if (BVirtualTapes.getShowValues())
	        {
	 	        int[] selectedRows = table.getSelectedRows();
		        Object[] objarr = new Object[selectedRows.length];
	
    	        if (objarr.length == 1)
	            {
	    	        for (int i = 0; i < selectedRows.length; i++)
	                {
	    	            objarr[i] = model.getValue4Row(selectedRows[i]);
	    	        }
	    	        IConsoleDataNode icdn = (IConsoleDataNode)objarr[0];
	    	        GuiBVTape guibvt = (GuiBVTape)icdn;
	    	        BVirtualTape bvt = guibvt.bvt();
	    	        bvt.showValues();
	        	}
	        }
	        checkPopup(e);
	    }
	    
	    public void mouseReleased(MouseEvent e)
	    {
	        checkPopup(e);
	    }
	    /**
	     * Popups appear only for a library's tapes folder, the vault and replica resources.
	     */
	    private boolean showPopup()
	    {
	        return (treeNode instanceof GuiVirtualTapes ||
	                treeNode instanceof GuiVirtualVault ||
	                treeNode instanceof GuiReplicaResources);
	    }
	    
	    private void checkPopup(MouseEvent e)
	    {
	        if (!showPopup())
	        {
	            return;
	        }
	        
	        if (e.isPopupTrigger())
	        {
	            // Right-clicking an unselected row selects only that row first, so the menu acts
	            // on the row under the mouse.
	            int row = table.rowAtPoint(e.getPoint());
	            
	            if (row >= 0 && !table.isRowSelected(row))
	            {
	                table.setRowSelectionInterval(row, row);
	            }
	            
	            // Selection vids and the reference node are taken after that reselection, so the
	            // menu matches what is selected.
	            FSVidsWrap vidsWrap = model.getVidsWrap();  
	    
	                Object obj = model.getReferenceGuiNode();
	                
	                if (obj instanceof IConsoleDataNode)
	                {
	                    IConsoleDataNode icdn = (IConsoleDataNode)obj;
	                    cleanPupup();
	                    installPopup4Node(icdn, vidsWrap);
	                    SwingUtilities.updateComponentTreeUI(m_popupMenu);
	                    m_popupMenu.show(e.getComponent(), e.getX(), e.getY());
	                }
	        }
	    }
	    
	    
	    /**
	     * Detaches the previous node's listener from the last menu items and empties the popup, so
	     * items shared between popups stop calling the old node.
	     */
	    private void cleanPupup()
	    {
	        if (lastGuiNode != null && items != null)
	        {
	            for (int i = 0; i < items.length; i++)
	            {
	                if (items[i] instanceof FSPopupMenu)
	                {
	                    continue;
	                }
	                PopupMenuItem item = (PopupMenuItem)items[i];
	                
	                if (item.isVisible())
	                {
	                    if (item.getText() == null)
	                    {
	                        if (m_popupMenu != null)
	                        {
	                            m_popupMenu.addSeparator();
	                        }
	                    }
	                    else
	                    {
	                        item.removeActionListener(lastGuiNode);
	                        if (item.getMenu() != null) {
	                        }
	                    }
	                }
	                
	            }
	            if (m_popupMenu != null)
	            {
	                Debug.out(2L, "PopMA ", "Cleanup Popup Menu " + lastGuiNode.getClass().getName());
	                m_popupMenu.removeAll();
	            }
	        }
	    }
	    
	    /**
	     * Multiple selected tapes get the multi-selection items with the tape's folder as
	     * listener; a single selection gets the node's own items with the node as listener. A null
	     * item list leaves the popup empty.
	     */
	    private void installPopup4Node(IConsoleDataNode guiNode, FSVidsWrap vidsWrap)
	    {
	        if (guiNode == null)
	        {
	            return;
	        }
	        IConsoleDataNode guiNodeListener;
	        if (vidsWrap.getSelectedCount() > 1)
	        {
	            items = guiNode.getMSPopupMenuItemList(vidsWrap);
	            // multi-selection actions are handled by the tape's folder
	            guiNodeListener = (guiNode instanceof GuiBVTape)?
	            		((GuiBVTape)guiNode).getFolder():guiNode;
	        }
	        else
	        {
	            items = guiNode.getPopupMenuItemList();
	            guiNodeListener = guiNode;
	        }
	        
	        if (items == null)
	        {
	            System.err.println("this node has no popup");
	            return;
	        }
	
	        for (int i = 0; i < items.length; i++)
	        {
	            // Submenus go under their parent menu when they have one and otherwise at the top
	            // level; items with a submenu are added to it, not to the popup.
	            if (items[i] instanceof FSPopupMenu)
	            {
	                FSPopupMenu pm = (FSPopupMenu)items[i];
	                if (pm.getParentMenu() == null) {
	                	m_popupMenu.add((JMenuItem)items[i]);
	                } else {
	                    pm.getParentMenu().add((JMenuItem)items[i]);
	                }
	                continue;
	            }
	            
	            PopupMenuItem item = (PopupMenuItem)items[i];
	            
	            if (item.isVisible())
	            {
	                if (item.getText() == null)
	                {
	                    m_popupMenu.addSeparator();
	                }
	                else
	                {
	                    // drop any node listeners left from an earlier popup
	                    ActionListener[] al = item.getActionListeners();
	                    // Removes every node listener still on the item before adding the new one,
	                    // so a click never reaches two nodes.
	                    for (int n = 0; n < al.length; n++) {
	                    	if (al[n] instanceof IConsoleDataNode) {
	                    		item.removeActionListener(al[n]);
	                    	}
	                    }
	                    item.addActionListener(guiNodeListener);
	                    lastGuiNode = guiNodeListener;
	                    if (item.getMenu() != null)
	                    {
	                        item.getMenu().add(item);
	                    }
	                    else m_popupMenu.add(item);
	                }
	            }
	        }
	    }
	    
	}
	//================================
	
	public boolean useExternalScrollbar() {
	    return false;
	}
	
	/**
	 * Does nothing for an unknown vid. Otherwise it scrolls the row into view and makes it the
	 * only selected row and the current row.
	 */
	public void scroll2Vid(int vid) {
		int row = model.findRow4Vid(vid);
		if (row < 0) {
			return;
		}
		// Computes the row's y as rowHeight * row, which assumes every row has the same height.
		table.scrollRectToVisible(new Rectangle(0, table.getRowHeight() * row, 100, table.getRowHeight()));
		setCurrSelectedRow(row);
		table.setRowSelectionInterval(row, row);
	}
	
	public int getSelectedRowCount() {
		return table.getSelectedRows().length;
	}
	
	/**
	 * Optional folder view reloaded by setVids whenever the vid list changes.
	 */
	private DataViewPanel del_dvp = null;
	@Deprecated
	public void setFolderView(DataViewPanel dvp) {
		this.del_dvp = dvp;
	}
	/**
	 * Assigns drive logical numbers for the library owning the shown folder, or for all drives
	 * when the emulation node is shown.
	 */
	private void setDrivesLogicalNums(DefaultMutableTreeNode treeNode) {
		if (treeNode instanceof GuiVirtualTapes) {
			GuiVirtualTapeLibrary guivtl = (GuiVirtualTapeLibrary) ((GuiVirtualTapes)treeNode).getParent();
			GuiUtil.setDrivesInLibLogicalNum(guivtl);
		}
		else if (treeNode instanceof GuiVirtualTapeLibrary) {
			GuiUtil.setDrivesInLibLogicalNum((GuiVirtualTapeLibrary) treeNode);
		}
		else if (treeNode instanceof GuiTapeLibraryEmulation) {
			GuiUtil.setAllDrivesLogicalNum(m_guisb);
		}
	}
}
