/*
 * Splits the view vertically. The top holds a tape list (VirtualTapesTabPanel) under a bar with
 * Filter and Show All buttons and a tape-count label; the bottom holds a detail panel chosen by
 * class name. load stores the folder node and runs stateChanged, which reloads the list and shows
 * the folder's own detail panel when nothing is selected. listSelectionChanged swaps the bottom
 * panel as the selection changes. Detail panels are created by reflection and cached in a static
 * table keyed by class name, so every instance shares them, and a dialog theme change empties that
 * table. The divider position the user drags to is reapplied after each swap.
 */
package com.rennonix.ipsan.console.view;

import com.rennonix.ipsan.console.accessiblity.AccessibilityPackage;
import com.rennonix.ipsan.console.iface.IConsoleDataNode;
import com.rennonix.ipsan.console.widget.FSJButton;
import com.rennonix.ipsan.console.widget.FSJSplitPane;
import com.rennonix.ipsan.console.xmlnode.GuiBVTape;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.console.xmlnode.GuiReplicaResources;
import com.rennonix.ipsan.console.xmlnode.TapeSearchCriteriaDialog;
import com.rennonix.ipsan.console.xmlnode.XMLLessNode;
import com.rennonix.ipsan.console.xmlnode.XmlNodeStr;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.util.Debug;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.plaf.basic.BasicSplitPaneDivider;
import javax.swing.tree.DefaultMutableTreeNode;

public class SplitViewPanel extends DataViewPanel{
	
	/**
	 * This is the current folder node; much of the class casts it to XMLLessNode.
	 */
	private DefaultMutableTreeNode treeNode = null;
  	protected ITapesView upperPanel= null;
  	/**
  	 * The detail panel currently shown in the bottom half of the split.
  	 */
  	private volatile DataViewPanel 	tabsPanel		= null;
  	private volatile FSJSplitPane		split 			= null;
  	private JPanel searchPane = null;
  	private JTextField searchField = null;
  	/**
  	 * The cache is static, so panels are shared across instances; single entries are never
  	 * removed, and the whole table is cleared only on a theme change.
  	 */
  	private static Hashtable<String, DataViewPanel> tabsPanelHT = new Hashtable<String, DataViewPanel>();	  
  	private IConsoleDataNode branchNode	= null;
  	protected Vector<GuiNode>	vec					= new Vector<GuiNode>();
  	private	AccessibilityPackage m_accPkg = AccessibilityPackage.getInstance();
	private TapeSearchCriteriaPanel tapeSearchCriteriaPanel = null;
  	private JPanel	 topButtonsPane	= null;
	private JLabel m_lblSearching = new JLabel();
	
	/**
	 * The value stays -1 until the divider is first dragged; JSplitPane treats a negative location
	 * as a reset toward the top component's preferred size.
	 */
	private int dividerLoc = -1;
	
	  DefaultMutableTreeNode getTreeNode() {
		  return treeNode;
	  }

  	public void load(DefaultMutableTreeNode treeNode) {
	  // On a theme change the cached panels are dropped and the current one is cleaned up, so
	  // loadTabFromClassName builds fresh panels afterwards.
	  if (m_accPkg.hasDialogThemeChanged()){
	   		tabsPanelHT.clear();
			cleanupTabsPanel();
	   		tabsPanel = null;
	   	}
   		this.treeNode = treeNode;
   		
   	  // load reuses the stateChanged path, passing an event whose source is this panel.
   	  stateChanged(new ChangeEvent(this));
    }
  	
    public void stateChanged(ChangeEvent e) {
	  	Debug.out(3L, "SplitViewPanel.stateChanged", "stateChange event source: "+e.getSource().getClass().getName());
        
	  	if (tabsPanelHT == null)
	  	{
	  		return;
	  	}	  	
	  	
		// Events that arrive before the first load are ignored.
		if (treeNode == null)							  	
	  	{
	  		return;
	  	}	  	
	  	
	  	if (this.upperPanel == null) {
			// The list panel is created only once, with a reference back to this panel, and then
			// reloaded for each folder.
			this.upperPanel = new VirtualTapesTabPanel(this);
			((VirtualTapesTabPanel)this.upperPanel).create();
	  	}	  
	  		  	
	  	if (upperPanel == null) {
	  		return;
	  	} 		  				  	  	

	  	Debug.out(3L, "SplitViewPanel.stateChange", "loading right hand panel for tree node: "+((GuiNode)this.treeNode).getLabel());	  	
	  	
	  	upperPanel.load(treeNode);
	  	
	  	// If nothing is selected, then show folder view
	  	int selcount = this.upperPanel.getSelectedIndices().length;
	  	// The bottom panel is replaced here only when nothing in the list is selected; with a
	  	// selection, the previous detail panel stays in place.
	  	if (selcount == 0)
	  	{
		  	cleanupTabsPanel();
			this.tabsPanel = this.loadTabFromClassName(treeNode, ((XMLLessNode)treeNode).getClassName2());
			if (tabsPanel == null){
				Debug.out(3L, "SplitViewPanel.stateChanged", "tabsPanel is null!!!");
				return;
			}
			((VirtualTapesTabPanel)this.upperPanel).setFolderView(this.tabsPanel);
	  	}	  	
	  	
	    // The split is built once, with a TwoLayerPanel on top that puts the button bar above the
	    // list.
	    if (split == null) {
    		split = new FSJSplitPane(JSplitPane.VERTICAL_SPLIT,
    									new TwoLayerPanel(this.getTopButtonsPane(),(JComponent)this.upperPanel),
    									this.tabsPanel);
			
    		this.split.showBackgroundImage(false);
    		this.split.setContinuousLayout(true);
		    // A resize weight of 0.5 shares any extra height equally between the two halves.
		    this.split.setResizeWeight(0.5);
		   	this.split.setOpaque(false);

		    this.setLayout(new BorderLayout());
		    this.add(split, BorderLayout.CENTER);
		    this.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
		    
		    // Find the split pane divider
		    for (int i=0; i<split.getComponentCount(); i++)
		    {
		    	Component component = split.getComponent(i);
		    	// The divider is found among the split's children, and every drag of it records
		    	// the new location in dividerLoc.
		    	if (component instanceof BasicSplitPaneDivider)
		    	{
		    		final BasicSplitPaneDivider dividerComponent = (BasicSplitPaneDivider)component;
		    		dividerComponent.addMouseMotionListener(new MouseMotionAdapter(){
		    			public void mouseDragged(MouseEvent e){
		    				SplitViewPanel.this.dividerLoc = SplitViewPanel.this.split.getDividerLocation();
		    			}
		    		});
		    		
		    	}
		    }
	    }
		// The bottom component is set on every call, because tabsPanel may have changed since the
		// split was built.
		split.setBottomComponent(this.tabsPanel);
	    // The search pane is told which folder is current, since it was bound to a single folder
	    // when it was first created.
	    this.getSearchPane().setFolder((XMLLessNode)treeNode);
	    
    	try {
			this.split.setDividerLocation(dividerLoc);
		} catch (NumberFormatException nfe) {
		}

	    // This comes after getTopButtonsPane has replaced m_lblSearching, so the text goes to the
	    // label that is on screen.
	    this.updateTapeCountLabel();    	
	    
	    return;
    }
  	
    public void updateTapeCountLabel ()
    {
    	XMLLessNode xln = (XMLLessNode)this.treeNode;
		int count = xln.getTapeCount();
		String tapes = (count == 1)? XmlNodeStr.tape_text  :  XmlNodeStr.tapesplural_text;
		// A count of 1 gives five spaces, "1", the singular word and a space; any other count uses
		// the plural. The suffix depends on whether search criteria are active.
		String text = "     " + count + " " + tapes + " ";
		
		
		if (xln.getSearchCriteria() == null || xln.getSearchCriteria().hasSearchStuff() == false){
			m_lblSearching.setText(text + ViewStr.VFolderPanel_lb_TotalTape_NoSearch_Text);
		}else{
			m_lblSearching.setText(text + ViewStr.VFolderPanel_lb_TotalTape_Search_Text);		
		}
		
	
    }
    
  	private TapeSearchCriteriaPanel getSearchPane()   
  	{
  		if (this.tapeSearchCriteriaPanel == null){
  			// The panel is created once, bound to the node and list panel current at that moment;
  			// later folder changes reach it through setFolder.
  			this.tapeSearchCriteriaPanel = new TapeSearchCriteriaPanel(new JDialog(),(XMLLessNode)this.treeNode,this.upperPanel,this);
  		}
  		return tapeSearchCriteriaPanel;
  	}
  

  	private JPanel getTopButtonsPane(){
  		
  		// The bar is built once and then cached.
  		if (this.topButtonsPane != null){
  			return this.topButtonsPane;
  		}
		JPanel  pnlButtons = new JPanel ();
		JPanel  pane = new JPanel(new BorderLayout());
		FSJButton           btnFilter      = new FSJButton (ViewStr.SplitViewPanel_Filter);
                        	btnFilter.addActionListener(new ActionListener(){
									public void actionPerformed(ActionEvent e) {
									// Every click opens a new criteria dialog for the current
									// folder.
									TapeSearchCriteriaDialog dialog = new TapeSearchCriteriaDialog((XMLLessNode)SplitViewPanel.this.treeNode,SplitViewPanel.this,SplitViewPanel.this.upperPanel);

					                dialog.setVisible (true);
									}
		                        																
                            }        );
        FSJButton           btnShowall      = new FSJButton (ViewStr.SplitViewPanel_ShowAllTapes);
        					btnShowall.addActionListener(new ActionListener(){
								public void actionPerformed(ActionEvent e) {
									SearchCriteria crit = ((XMLLessNode)SplitViewPanel.this.treeNode).getSearchCriteria();
									// Show All does nothing unless search criteria are active.
									if (crit == null || crit.hasSearchStuff() == false)
									{
										return;
									}
									SplitViewPanel.this.getSearchPane().showAllTapes();
								}
                        																
                        });

                // The label created at field initialisation is replaced here, so
                // updateTapeCountLabel writes to the label inside this bar.
                m_lblSearching = new JLabel();
                m_lblSearching.setOpaque(false);
				m_lblSearching.setFont(ConsoleFontTable.Dialog_Bold_12);
				
        btnFilter.setOpaque(false);
        btnShowall.setOpaque(false);
		pnlButtons.setOpaque(false);
		pnlButtons.add(btnFilter);
		pnlButtons.add(btnShowall);
		pane.add(pnlButtons, BorderLayout.EAST);
		pane.add(m_lblSearching, BorderLayout.WEST);
		// The whole bar is hidden when the folder is a replica resources node.
		pane.setVisible(!(this.treeNode instanceof GuiReplicaResources)); // Do not show for replica tree	
		this.topButtonsPane = pane;
		return pane;
  	}

  	/**
  	 * Stacks the button bar above the list and makes all three components transparent, so the
  	 * background shows through.
  	 */
  	private class TwoLayerPanel extends JPanel{
  		JComponent topComponent = null;
  		JComponent botComponent = null;
  		public TwoLayerPanel(JComponent top,JComponent bot){
  			setOpaque(false);
  			bot.setOpaque(false);
  			botComponent = bot;
  			top.setOpaque(false);
  			topComponent = top;
  			
	  		this.setLayout(new BoxLayout(this,BoxLayout.Y_AXIS));
	  		this.add(topComponent);
	  		this.add(botComponent);
  		}
  		
  	}
  	public String getBackgroundIconName() {
		return null;
	}
  	
	private void cleanupTabsPanel ()
	{
		// A cleaned-up panel stays in the cache and can be shown again after a later load.
		if (this.tabsPanel != null)
		{
			this.tabsPanel.cleanup();
		}
	}
	
    /**
     * One selected tape shows that tape's own detail panel; no selection or several selections
     * show the folder's panel. If the selected value is null, the method returns after the current
     * panel has already been cleaned up.
     */
    public synchronized void listSelectionChanged() 
    {   	
	  	cleanupTabsPanel();	  	
	  	int[] vids = this.upperPanel.getSelectedVids();
	  	String className;
	  	if (vids == null || vids.length == 0)
	  	{
	  		className = ((XMLLessNode)this.treeNode).getClassName2(); 
	  		tabsPanel = loadTabFromClassName (this.treeNode, className);
		}
	  	else if (vids.length == 1)
	  	{
		  	Object obj = this.upperPanel.getSelectedValue();
		  	if (obj == null)
		  	{
		  		return;
		  	}
		  	className = ((IConsoleDataNode)obj).getClassName();  		
		  	tabsPanel = loadTabFromClassName((DefaultMutableTreeNode)obj, className);
	  	}	  	
	  	else
	  	{
	  		className = ((XMLLessNode)this.treeNode).getClassName2(); 
	  		tabsPanel = loadTabFromClassName (this.treeNode, className);
	  			  		
	  	}
	  	if (tabsPanel == null)
	  	{
	  		return;
	  	}
		
		// deleteAction is static, so this disables delete for every node.
		GuiNode.deleteAction.setEnabled(false);
		
		// split is null until stateChanged has run for the first time.
		if(split != null){
	    	split.setBottomComponent(tabsPanel);  
			split.setDividerLocation(dividerLoc);
		}
    }

	private DataViewPanel loadTabFromClassName (DefaultMutableTreeNode node, String className)
	{
		
	  	// On a cache miss the class is created with its no-argument constructor; if that fails,
	  	// the stack trace is printed and null is returned. A new panel gets a preferred height of
	  	// 240 and is cached before create and initialize run.
	  	DataViewPanel tabsPanel = tabsPanelHT.get(className);
	  	if (tabsPanel == null) {
	  		try { 
	  			tabsPanel = (DataViewPanel)Class.forName(className).newInstance();
	  		}catch(Exception ex) {
	  			ex.printStackTrace();
	  		}
	  		
			if (tabsPanel == null)
			{
				return null;
			}
			
	  		tabsPanel.setPreferredSize(new Dimension(10, 240));
	  		tabsPanelHT.put(className, tabsPanel);
	  		tabsPanel.create();
	  		tabsPanel.initialize();
	  	}
		try
		{
			if (node != null)
			{
				// A GuiBVTape is loaded into the panel only once its tape reports isLoaded; a null
				// node is never loaded, and exceptions from load are printed and then ignored.
				if (!(node instanceof GuiBVTape) || ((GuiBVTape)node).bvt().isLoaded())
				{						
					tabsPanel.load(node);
				}
			}			
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// The border leaves 10 pixels at the bottom and right, and it is set again on every call,
		// cached panels included.
		tabsPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 10, 10));

	  	return tabsPanel;
	}	  

	public void cleanup()
	{		
		// Only a VirtualTapesTabPanel list is cleaned up, followed by the current detail panel.
		if (this.upperPanel instanceof VirtualTapesTabPanel)
		{
			this.upperPanel.cleanup();
		}
		cleanupTabsPanel();		
	}
}
