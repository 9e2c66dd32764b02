/*
 * Abstract view panel that stacks an upper list panel over a lower detail panel in a vertical
 * split pane, and fills the lower half from the upper panel's selection. load stores the tree node
 * and calls stateChanged. stateChanged builds the upper panel by reflection from the subclass's
 * class name, builds the split pane once, and starts or wakes a background refresh thread. That
 * thread calls loadUpperPanel, which reloads the upper panel and shows the default lower panel
 * when nothing is selected. listSelectionChanged swaps in a lower panel for a single selected
 * node. Lower panels are created by reflection and cached by class name in a static table shared
 * by every instance.
 */
package com.rennonix.ipsan.console.view;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.widget.FSJSplitPane;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.console.xmlnode.XMLLessNode;
import com.rennonix.ipsan.console.xmlnode.XmlNodeStr;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JSplitPane;
import javax.swing.event.ChangeEvent;
import javax.swing.plaf.basic.BasicSplitPaneDivider;
import javax.swing.tree.DefaultMutableTreeNode;

@SuppressWarnings("serial")
public abstract class SplitViewPanel
	extends DataViewPanel
{	
	protected static final String DEFAULT_CLASSNAME = "com.rennonix.ipsan.console.view.DefaultSplitLowerPanel";
	
	protected DefaultMutableTreeNode m_treeNode = null;
    protected SplitUpperDataViewPanel m_upperPanel = null;
    protected DataViewPanel m_lowerPanel = null;
    protected FSJSplitPane m_splitPane = null;
    protected RefreshViewManager refreshManager = null;
    /**
     * Divider position in pixels, 250 at first. It is updated when the user drags the divider and
     * reapplied each time the bottom component is replaced.
     */
    protected int m_dividerLoc = 250; 
    /**
     * Static, so all instances share it; two views needing the same lower class name reuse one
     * panel object.
     */
    protected static Hashtable<String, DataViewPanel> m_lowerPanelHT = new Hashtable<String, DataViewPanel>();;
	/**
	 * Its text is set only by updateTapeCountLabel.
	 */
	private JLabel m_lblSearching = new JLabel();
	
    public abstract String getUpperPanelClassName();
    
	public SplitViewPanel()
    {
        super();
    }
    
    public SplitViewPanel(boolean showITab)
    {
        super(showITab);
    }
    
    @Override
    public void load(DefaultMutableTreeNode treeNode)
    {
    	m_treeNode = treeNode;
        stateChanged(new ChangeEvent(this));
    }
    
    @Override
    public void stateChanged(ChangeEvent ce)
    {
        // m_treeNode is null until load runs, so a stateChanged before load does nothing.
        if ((m_lowerPanelHT == null) || (m_treeNode == null))
            return;
        
        initUpperPanel();
        initSplitPane();
        
        // A new thread is started only when none is live; run clears refreshManager on exit, so a
        // later call here starts a fresh one.
        if (refreshManager == null) {
        	refreshManager = new RefreshViewManager();
        	GuiSANBridge guisb = GuiUtil.getGuiSANBridge(m_treeNode);
        	refreshManager.setName((guisb != null ? guisb.getLabel() : "No Server") + ": " + getClass().getSimpleName());
        	refreshManager.start();
        } 
        
        // Only sets a flag; the thread acts on it within one WAIT_MS pass of up to 3000 ms.
        refreshManager.requestRefresh();
    }
    
    protected void initUpperPanel()
    {
        if (m_upperPanel == null) {
            String className = getUpperPanelClassName();
            try {
            	// The named class needs a no-argument constructor and must be a
            	// SplitUpperDataViewPanel; on failure m_upperPanel stays null and loadUpperPanel
            	// returns early.
            	m_upperPanel = (SplitUpperDataViewPanel)Class.forName(className).newInstance();
            }
            catch (Exception e) {
                e.printStackTrace();
                return;
            }
            m_upperPanel.setSplitView(this);
            m_upperPanel.create();
        }
    }
    
    /**
     * Runs on the refresh thread and shares this panel's monitor with listSelectionChanged, so the
     * two never replace the lower panel at the same time.
     */
    protected synchronized void loadUpperPanel()
    {
    	if (m_upperPanel == null)
    		return;
    	
        m_upperPanel.load(m_treeNode);
        
        // An empty selection after reload falls back to the default lower panel.
        if (m_upperPanel.getSelectedNodes().size() == 0) {
            cleanupTabsPanel();
            m_lowerPanel = loadTabPanelFromClassName(m_treeNode, DEFAULT_CLASSNAME);
            if (m_lowerPanel != null) {
                m_splitPane.setBottomComponent(m_lowerPanel);
                m_splitPane.setDividerLocation(m_dividerLoc);
            }
        }
    }
    
    protected void initSplitPane()
    {
        if (m_splitPane == null) {
            // m_lowerPanel may still be null here on the first build.
            m_splitPane = new FSJSplitPane(JSplitPane.VERTICAL_SPLIT, m_upperPanel, m_lowerPanel);
            m_splitPane.showBackgroundImage(false);
            m_splitPane.setContinuousLayout(true);
            m_splitPane.setResizeWeight(.5);
            m_splitPane.setOpaque(false);
            setLayout(new BorderLayout());
            add(m_splitPane, BorderLayout.CENTER);
            setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 10));
            
            // Remember the divider position whenever the user drags it
            for (int i = 0; i < m_splitPane.getComponentCount (); i++) {
                Component component = m_splitPane.getComponent(i);

                // The divider is one of the split pane's child components, so it is found by type
                // among them.
                if (component instanceof BasicSplitPaneDivider) {
                    BasicSplitPaneDivider dividerComponent = (BasicSplitPaneDivider) component;
                    
                    dividerComponent.addMouseMotionListener(new MouseMotionAdapter() {
						
                    	@Override
						public void mouseDragged(MouseEvent e) {
							m_dividerLoc = m_splitPane.getDividerLocation();
						}
					});
                }
            } 
        }
        // Runs on every stateChanged, so the remembered location is reapplied even when the pane
        // already exists.
        m_splitPane.setBottomComponent(m_lowerPanel);
        m_splitPane.setDividerLocation(m_dividerLoc);
    }
    
    public synchronized void listSelectionChanged()
    {
        cleanupTabsPanel();
        Vector<GuiNode> nodes = m_upperPanel.getSelectedNodes();
        // Any count other than exactly one, for example three selected rows, shows the default
        // panel; the else branch therefore only sees a size of one.
        if ((nodes == null) || (nodes.size() == 0) || (nodes.size() != 1)) {
            m_lowerPanel = loadTabPanelFromClassName(m_treeNode, DEFAULT_CLASSNAME);
        }
        else if (nodes.size() == 1) {
        	GuiNode node = nodes.elementAt(0);
            // Returns with the previous lower panel still shown, although it was already cleaned
            // up above.
            if (node == null)
                return; 
            String className = node.getClassName();
            m_lowerPanel = loadTabPanelFromClassName(node, className);
        }
        
        if (m_lowerPanel == null)
            return;
            
        if (m_splitPane != null) {
            m_splitPane.setBottomComponent(m_lowerPanel);
            m_splitPane.setDividerLocation(m_dividerLoc);
        }
    }
    
    public synchronized DataViewPanel loadTabPanelFromClassName(DefaultMutableTreeNode node, String className)
    {
        // On a cache hit, create and initialize are skipped and only load runs.
        DataViewPanel lowerPanel = m_lowerPanelHT.get(className);
        
        if (lowerPanel == null) {
            try {
            	lowerPanel = (DataViewPanel)Class.forName(className).newInstance();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            if (lowerPanel == null)
                return null;
            m_lowerPanelHT.put(className, lowerPanel);
            lowerPanel.create();
            lowerPanel.initialize();
        }
        try {
            // Exceptions from load are printed, but the panel is still returned and shown.
            lowerPanel.load(node);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        lowerPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 10, 10));
        return lowerPanel;
    }
    
    @Override
    public String getBackgroundIconName()
    {
        return null;
    }
    
    private synchronized void cleanupTabsPanel()
    {
        if (m_lowerPanel != null)
            m_lowerPanel.cleanup();
    }
    
	  DefaultMutableTreeNode getTreeNode() {
		  return m_treeNode;
	  }

    public void updateTapeCountLabel ()
    {
    	// Assumes the tree node is an XMLLessNode; any other type throws ClassCastException. A
    	// count of 1 picks the singular text, while 0 or 2 pick the plural.
    	XMLLessNode xln = (XMLLessNode)this.m_treeNode;
		int count = xln.getTapeCount();
		String tapes = (count == 1)? XmlNodeStr.tape_text  :  XmlNodeStr.tapesplural_text;
		String text = "     " + count + " " + tapes + " ";
		
		
		if (xln.getSearchCriteria() == null || xln.getSearchCriteria().hasSearchStuff() == false){
			m_lblSearching.setText(text + ViewStr.VFolderPanel_lb_TotalTape_NoSearch_Text);
		}else{
			m_lblSearching.setText(text + ViewStr.VFolderPanel_lb_TotalTape_Search_Text);		
		}
		
	
    }
    
    public SplitUpperDataViewPanel getUpperPanel()
    {
        return m_upperPanel;
    } 
    
    public void resetUpperPanel()
    {
    	if (m_upperPanel != null)
    		m_upperPanel.reset();
    }
    
    public void clearUpperSelection()
    {
        if (m_upperPanel != null)
            m_upperPanel.clearTableSelection();
    }
    
    public void resetUpperSelection()
    {
        if (m_upperPanel != null)
            m_upperPanel.resetTableSelection();
    }
    
    @Override
    public void cleanup()
    {
        if (m_upperPanel != null)
            m_upperPanel.cleanup();
        
        cleanupTabsPanel();
    }
    
    class RefreshViewManager extends Thread
    {
    	public final static int WAIT_MS = 3000;
    	/**
    	 * Starts true so the first loop pass loads the upper panel at once.
    	 */
    	private volatile boolean request = true;
    	
    	@Override
    	public void run() {
    		// Runs until the shown tree node's label no longer matches this view's node, or the
    		// thread is interrupted.
    		while (true) {
    			try {
    				if (request) {
    					request = false;
    					loadUpperPanel();
    				}
    				
    				// Stop polling once a different tree node is being shown
    				if (!((GuiNode)m_treeNode).getLabel().equals(((GuiNode)Global.currentTreeNode).getLabel()))
    					throw new InterruptedException();
    				
    				if (interrupted())
    					throw new InterruptedException();
    					
    				Thread.sleep(WAIT_MS);
    			} catch (InterruptedException ie) {
    				// interrupted() clears the flag, so it is set again before leaving the loop.
    				interrupt();
    				break;
    			} catch (Exception e) {
    				// Any other error is printed and polling continues.
    				e.printStackTrace();
    			}
    		}
    		// Clearing the field lets the next stateChanged start a new manager.
    		refreshManager = null;
    	}
    	
    	public synchronized void requestRefresh() {
    		request = true;
    	}
    }
}
