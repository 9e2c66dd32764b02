package com.rennonix.ipsan.console.view;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.widget.FSJScrollPane;
import com.rennonix.ipsan.console.widget.FSJTable;
import com.rennonix.ipsan.console.xmlnode.GuiNode;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JPopupMenu;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Base class for data view panel to be inserted into split pane of an instance
 * of <code>SplitViewPanel</code>.
 *
 * Subclasses should set the specific mouse listener for the table depending on
 * which subclass is inheriting this class in order to change the popup menu, or
 * do NOT set anything to use the default popup menu.
 *
 * @see SplitViewPanel
 */
public abstract class SplitUpperDataViewPanel extends TabDataViewPanel
{
	public static final int DEFAULT_WINDOW_SIZE = 250;
	public static final int DEFAULT_LOAD_DELAY_MS = 500;
	
	public static final int FIRST_TABLE_ROW = 0;
	public static final int NO_TABLE_SELECTION = -1;
	
	protected FSJScrollPane m_scrollPane = null;
	protected FSJTable m_table = null;
	protected SplitViewPanel m_splitView = null;
	protected Vector<?> m_selectedObjectIDs;
	protected MouseAdapter m_adapter = null;
	protected JPopupMenu m_popupMenu = null;
	/**
	 * Static, so a new value applies to every panel. Volatile, so other threads see the update.
	 */
	protected static volatile int m_windowSize = 250;
	protected static volatile int m_loadDelayMS = 500;
	
	public SplitUpperDataViewPanel() {
	}
	
	/**
	 * Constructor sets parent panel by reference so it may be signaled.
	 * 
	 * @param svp
	 *            - Parent split-panel by reference.
	 */
	public SplitUpperDataViewPanel(SplitViewPanel svp) {
		this();
		m_splitView = svp;
	}
	
	public void create() {
		super.create();
		
		setLayout(new BorderLayout());
		setBorder(BorderFactory.createEmptyBorder(0, 0, 5, 0));
		
		m_table = new FSJTable();
		m_scrollPane = new FSJScrollPane(m_table);
		add(m_scrollPane, BorderLayout.CENTER);
		
		m_table.setRowSelectionAllowed(true);
		m_table.getSelectionModel().setSelectionMode(
				ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		
		// *** set up popup menu and add listeners ***//
		
		m_popupMenu = new JPopupMenu() {
			// Records this menu as the global current popup each time it is shown.
			public void show(Component invoker, int x, int y) {
				Global.m_popupMenu = m_popupMenu;
				super.show(invoker, x, y);
			}
		};
		addListeners();
	}
	
	private void addListeners() {
		m_table.addKeyListener(new KeyListener() {
			public void keyPressed(KeyEvent e) {
			}
			
			public void keyReleased(KeyEvent e) {
				int key = e.getKeyCode();
				
				// F9 opens the table's popup for the first selected row. It sends a synthetic
				// right-button release (modifier 4 is BUTTON3_MASK, popup trigger true) at the
				// centre of that row's first cell.
				if (key == KeyEvent.VK_F9 && m_adapter != null) {
					int[] rows = m_table.getSelectedRows();
					if (rows.length == 0) {
						return;
					}
					Rectangle rect = m_table.getCellRect(rows[0], 0, true);
					int x = rect.x + rect.width / 2;
					int y = rect.y + rect.height / 2;
					MouseEvent me = new MouseEvent(m_table,
							MouseEvent.MOUSE_RELEASED, 300, 4, x, y, 1, true);
					m_adapter.mouseReleased(me);
				}
			}
			
			public void keyTyped(KeyEvent e) {
			}
		});
		
		// Selection is tracked only when a parent split view exists to notify.
		if (m_splitView != null) {
			m_table.getSelectionModel().addListSelectionListener(
					new ListSelectionListener() {
						public void valueChanged(ListSelectionEvent e) {
							// Skips intermediate events, so a drag selection produces a single
							// update.
							if (!e.getValueIsAdjusting()) {
								// The IDs are cached before notifying so the parent can read the
								// current selection.
								m_selectedObjectIDs = getSelectedObjectIDs();
								m_splitView.listSelectionChanged();
							}
						}
					});
		}
	}
	
	/**
	 * Returns a vector of element references to GuiNodes that are currently
	 * selected in panel table.
	 * 
	 * @return Vector of GuiNodes that are currently selected
	 */
	public abstract Vector<GuiNode> getSelectedNodes();
	
	public abstract Vector<?> getSelectedObjectIDs();
	
	/**
	 * If the current right-hand panel is a split view, it is rebuilt and reloaded so the new size
	 * takes effect immediately.
	 */
	public static void setWindowSize(int size) {
		m_windowSize = size;
		
		if (Global.currentRHP instanceof SplitViewPanel) {
			((SplitViewPanel) Global.currentRHP).resetUpperPanel();
			((SplitViewPanel) Global.currentRHP).load(Global.currentTreeNode);
		}
	}
	
	/**
	 * Unlike setWindowSize, this does not reload the current panel.
	 */
	public static void setLoadDelayMS(int delayMS) {
		m_loadDelayMS = delayMS;
	}

	public synchronized void clearTableSelection() {
		if (m_table != null)
			m_table.clearSelection();
	}
	
	public synchronized void resetTableSelection() {
		if (m_table != null)
			m_table.clearSelection();
	}
	
	protected void setSplitView(SplitViewPanel svp) {
		m_splitView = svp;
	}
		
	public boolean useExternalScrollbar() {
		return false;
	}
	
	public void reset() {
		m_selectedObjectIDs = null;
	}
}
