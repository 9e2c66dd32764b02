package com.rennonix.ipsan.console.view;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.iface.IConsoleDataView;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.widget.FSJScrollPane;
import com.rennonix.ipsan.console.widget.FSJTabbedPane;
import com.rennonix.ipsan.console.widget.TitlePanel;
import com.rennonix.ipsan.util.ConsoleFontTable;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * This is the superclass for DataViewPanels, which show their views in tabs.
 */
public abstract class DataViewPanel extends JPanel implements IConsoleDataView, ChangeListener
{
    public Font m_font = ConsoleFontTable.Dialog_Plain_16;
    public Font m_titleFont = ConsoleFontTable.Dialog_Bold_16;
    public TitlePanel m_titlePanel = null;
        
    public FSJTabbedPane tp = null;

    /**
     * This stays null until getTabbedPane builds the pane, and stateChanged and load return early
     * until then. Entries mark tabs whose create has already run.
     */
    private Hashtable m_createHT = null;
    /**
     * Marks tabs already loaded with the current treeNode. load replaces this table so each tab
     * reloads when it is next shown.
     */
    private Hashtable m_loadHT = new Hashtable();
    
    DefaultMutableTreeNode treeNode = null;

	ImageIcon infoTabIcon = Gallery.getImageIcon("infotab.gif");
    
    Component prevTabPanel = null;

    /** Tabbed window based user interface */
    public final static int TABBED_VIEW = 1;

    protected int viewStyle = TABBED_VIEW;

	/** Set default values. */
	public DataViewPanel () {
		this(true);
	}

	/** Set default values. */
	public DataViewPanel (boolean addITab) {
		setOpaque(false);
		setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		if (addITab) {
			addTab(infoTabIcon, new InfoTabPanel());
		}
	}

	/** Adds a titled tab before the info tab, or at the last tab position if there is none. */
	public void addTab(String title, IConsoleDataView panel) {
		int index;
		try {
			// The info tab is found by its icon, and titled tabs go in front of it. With no info
			// tab, the index is -1 and the tab is appended.
			index = getTabbedPane().indexOfTab(infoTabIcon);
		} catch (Exception e) {
			index = getTabbedPane().getTabCount() - 1;
		}
		if (index >= 0) {
			(getTabbedPane()).insertTab(title, null,
					(!panel.useExternalScrollbar() ? (Component)panel : new FSJScrollPane((Component)panel)), "", index);
            tp.setBackgroundAt(index, null);
			// Every insert selects the first tab. That fires stateChanged, which creates and loads
			// it.
			setSelectedIndex(0);
		} else {
			getTabbedPane().addTab(title, !panel.useExternalScrollbar() ? (Component)panel : new FSJScrollPane((Component)panel));
		}
	}

	/** Adds a tab with an icon to the tabbed pane at the last tab position. */
	public void addTab(Icon icon, IConsoleDataView panel) {
		getTabbedPane().addTab("", icon, !panel.useExternalScrollbar() ? (Component)panel : new FSJScrollPane((Component)panel));
        tp.setBackgroundAt(tp.getTabCount()-1, null);
	}
    
	/** Adds a tab with an icon to the tabbed pane at the last tab position. */
	public void addTab(String title, Icon icon, Component component) {
		getTabbedPane().addTab(title, icon, component instanceof FSJScrollPane ? component : new FSJScrollPane(component));
        tp.setBackgroundAt(tp.getTabCount()-1, null);
	}
    
	/** Adds a tab with an icon to the tabbed pane at the last tab position. */
	public void addTab(String title, Icon icon, Component component, String tip) {
		getTabbedPane().addTab(title, icon, component, tip);
        tp.setBackgroundAt(tp.getTabCount()-1, null);
	}
    
    public void insertTab(String title, Icon icon, IConsoleDataView component, String tip, int index) {
        getTabbedPane().insertTab(title, icon, !component.useExternalScrollbar() ? (Component)component : new FSJScrollPane((Component)component), tip, index);
        tp.setBackgroundAt(index, null);
    }

    /** Removes the tab for the given title. */
    public void removeTab(String title) {
		// The title must exist. For an unknown title, -1 reaches JTabbedPane.remove, which throws.
		removeTab(indexOfTab(title));
	}
    
	/** Removes the tab for the given component. */
	public void removeTab(Component component) {
        // tp is used directly, so a tab must have been added first.
        tp.remove(component);
	}

	/** Removes the tab at the given index. */
	public void removeTab(int index) {
        tp.remove(index);
	}

	public void removeAllTabs() {
        getTabbedPane().removeAll();
	}

	/**
	* Returns the first tab index with a given title, or -1 if no tab has this title,
	*/
	public int indexOfTab(String title) {
		return getTabbedPane().indexOfTab(title);
	}
	
	/* Returns the TabPanel that is currently selected. */
	public Component getSelectedComponent() {
		return (getTabbedPane()).getSelectedComponent();
	}

	/** Returns the title of the tab panel that is currently selected. */
	public String getSelectedTitle() {
		int index = getSelectedIndex();
		// With no selection (-1) the first tab's title is returned. This still throws if there are
		// no tabs.
		if (index < 0) index = 0;
		return getTitleAt(index);
	}
   
	/* Returns the index of the selected tab panel */
	public int getSelectedIndex() {
		return (getTabbedPane()).getSelectedIndex();
	}

	public String getTitleAt(int i) {
		return (getTabbedPane()).getTitleAt(i);
	}
	
	/* Sets the TabPanel that is currently selected. */
	public void setSelectedComponent(Component c) {
	    (getTabbedPane()).setSelectedComponent(c);
	}

	/** Sets the DataViewPanel at the given index as the selected panel. */
	public void setSelectedIndex(int index) {
		(getTabbedPane()).setSelectedIndex(index);
	}
	
	/** Sets the DataViewPanel with the given title as the selected panel. */
	public void setSelectedView(String title) {
		int index = indexOfTab(title);
		if (index >= 0) {
			setSelectedIndex(index);
		}
	}

	/** This gets called when one of the TabPanels is selected. */
	public void stateChanged(ChangeEvent e) {
		if (m_createHT == null)
			return;

		Component comp = tp.getSelectedComponent();
        if (comp == null) {
            return;
        }
		// A tab wrapped in a scroll pane is unwrapped to reach its view. Every tab view must
		// implement IConsoleDataView, or the casts below throw.
		if (comp instanceof FSJScrollPane) 
			comp = (((FSJScrollPane) comp).getViewport()).getView();

		// create runs lazily, once per tab for the panel's lifetime, on that tab's first
		// selection.
		if (m_createHT.get(comp) == null) {
			((IConsoleDataView)comp).create();
			m_createHT.put(comp, comp);
		}
		
		if (treeNode != null) {
			// load runs at most once per tab for each treeNode.
			if (m_loadHT.get(comp) == null) {
				((IConsoleDataView)comp).load(treeNode);
				m_loadHT.put(comp, comp);
			}
		}
		if (comp instanceof TabDataViewPanel) {
			Global.currentSelectedTitle = getSelectedTitle();
			((TabDataViewPanel)comp).selected();
		}
		// tabSwitchOut runs only for a real event, when the selection moved away from a different
		// TabDataViewPanel.
		if (e != null && prevTabPanel != null && prevTabPanel != comp 
                && prevTabPanel instanceof TabDataViewPanel) {
			((IConsoleDataView)prevTabPanel).tabSwitchOut();
		}

		// A null event skips tabSwitchIn. load always passes a non-null event, so the current tab
		// is switched in after a reload.
		if (e != null) {
			((IConsoleDataView)comp).tabSwitchIn();
		}
		prevTabPanel = comp;
	}

    public final FSJTabbedPane getTabbedPane()
	{
		if (tp == null)
		{
			tp = new FSJTabbedPane();
			// Every selection change, including the first tab added, runs stateChanged on this
			// panel.
			tp.addChangeListener(this);
			m_createHT = new Hashtable();
			setLayout(new BorderLayout());
			add(tp, BorderLayout.CENTER);
		}
		return tp;
	}

    /**
	 * Sets a titled border using the title string of this panel.
	 */
    public void create(){
		Border border = BorderFactory.createTitledBorder(
                BorderFactory.createEmptyBorder(20, 10, 20, 10), getTitleString(),
                TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.TOP, m_titleFont);
        
		setBorder(border);
    }

    /**
     * Allows the panel to set its initial values.
     */
    public void initialize()
    {
    }

    /**
     * This method is called when the treeNode has changed and the data used
     * in the DataViewObject is no longer current. Reloads the selected tab.
     * @param treeNode the treeNode that contains the new data.
     */
    public void load(DefaultMutableTreeNode treeNode)
    {
        // The node is stored even before the pane exists, so the first selection can load it
        // later.
        this.treeNode = treeNode;
    		
    	if (m_createHT == null) return;
    	
		// A fresh table forces every tab to reload on its next selection. The selected tab is
		// reloaded right away by stateChanged.
		m_loadHT = new Hashtable();
		stateChanged(new ChangeEvent(this));
    }
    
	/**
	 * Cleans up the views of all tabs.
	 */
	public void cleanup() {
	    int count = (getTabbedPane()).getTabCount();
		for (int i = 0; i < count; i++) {
		    Component comp = getTabbedPane().getComponentAt(i);
		    if (comp instanceof FSJScrollPane) {
		        comp = (((javax.swing.JScrollPane) comp).getViewport()).getView();
		    }
			if (comp instanceof IConsoleDataView) {
				IConsoleDataView view = (IConsoleDataView)comp;
				 view.cleanup();
			}
		}
	}

    /**
     * Gives the panel a chance to save or cleanup its state.
     */
    public void destroy() { }

    /**
     * This method is called after tab switches in.  The panel changes
     * its views based on the tab selection.
     */
    public void tabSwitchIn() { }

    /**
     * This method is called after tab switches out.
     */
	public void tabSwitchOut() { }


    /**
     * Gets the title string for this DataViewPanel.
     */
    public String getTitleString() { return ""; }

    public void setTitlePanel(TitlePanel titlePanel) {
        m_titlePanel = titlePanel;
    }

	/**
	 * Update the panel border title  
	 */
	public void setPanelTitle(String title) {
		setBorder(BorderFactory.createTitledBorder(
				BorderFactory.createEmptyBorder(20, 10, 20, 10),
				title,
				TitledBorder.DEFAULT_JUSTIFICATION,
				TitledBorder.TOP, m_titleFont));
	}
    
    /** Returns true this DataViewPanel is to be viewed with external ScrollBars. */
    public boolean useExternalScrollbar() {
        return false;
    }

	public JComponent[] getPrintComponents(Dimension dim) {
		JComponent[] comp = new JComponent[1];
		comp[0] = this;
		return comp;
	}

	public abstract String getBackgroundIconName();

	Icon m_backgroundIcon = null;

	/** Paints the component. */
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		
		if (!Global.showBackgroundImage) {
			return;
		}
				
		m_backgroundIcon = Gallery.getImageIcon(getBackgroundIconName());
		if (m_backgroundIcon != null) {
			Dimension dim = getSize();
			// An icon that reports no width is not painted.
			if (m_backgroundIcon.getIconWidth() > 0) {
				// The icon is anchored bottom-right and clamped to 0 when the panel is smaller.
				// For example, a 400x300 panel with a 100x50 icon paints at (300, 250).
				int x = Math.max(0, (dim.width - m_backgroundIcon.getIconWidth()));
				int y = Math.max(0, (dim.height - m_backgroundIcon.getIconHeight()));
				m_backgroundIcon.paintIcon(this, g, x, y);
			}
		}
	}

	/** 
	 * @param rowCount
	 * @return the number of rows in the table, considered between the minimum row count (5) and the maximum row count (10).
	 */
	public int getViewableRowCount(int rowCount) {
		// The count is clamped to 5..10: 3 gives 5, 7 gives 7, and 25 gives 10.
		return (Math.min(Math.max(rowCount, 5), 10));
	}
	
}
