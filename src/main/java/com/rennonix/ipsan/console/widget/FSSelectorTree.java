package com.rennonix.ipsan.console.widget;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.Gallery;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.plaf.basic.BasicTreeUI;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * FSSelectorTree is a custom JTree which adds a selector or clickable checkbox for each node,
 * with down and up propagation of checkbox selection.
 *
 * <p>In the initialization, the tree model is saved for future use.  As usual, standard 
 * tree operations are supported.  There are few new and handy APIs.  
 *
 * 
 * @see         javax.swing.JTree
 *
 */
public class FSSelectorTree extends JTree implements TreeModelListener
{
	/**
	 * Identifies the selection box on the left hand side. 
	 */
    public static final int SELECTOR_LEFT = 0 ;

	/**
	 * Identifies the selection box on the right hand side. 
	 */
    public static final int SELECTOR_RIGHT = 1 ;

	/**
	 * Indicates the selection box is not selected or checked. 
	 */
    public static final int SELECTOR_STATE_NONE = 0 ;

	/**
	 * Indicates the selection box is in a partial selection state. 
	 * This state happens for a node with children when some of its children 
	 * are checked and some are not checked. 
	 */
    public static final int SELECTOR_STATE_SOME = 1 ;

	/**
	 * Indicates the selection box is in a selected or checked state. 
	 */
    public static final int SELECTOR_STATE_ALL = 2 ;

	/**
	 * Indicates the selection box is hidden. 
	 * No selection box is drawn for a node in this state.
	 */
    public static final int SELECTOR_STATE_HIDE = 3 ;

    // true to show selection box (default), false to hide them
    private boolean m_bShowSelector = true ;

    // private instance variables
    private DefaultTreeModel m_treeModel = null ;
    private SelectionsBoxRenderer m_renderer = null ;
    /**
     * One TreeNodeEx per model node, searched linearly by node.
     */
    private Vector m_vectorTreeNodeEx = null ;
    private boolean m_bHideRootSelector = true ;

    // foreground and background color on a selected tree node
    private Color m_cellSelectionBackground = null ;
	private Color m_cellSelectionForeground = null ;

	/** listener list */
	private Vector m_SelectorStateListeners = new Vector() ;


    /**
     * Low level private class to store additional information for each tree node, such
     * as its selector state and its selector rectangle.
     */
    class TreeNodeEx
    {
        private Object          m_treeNode  = null ;
        /**
         * A new entry starts at state 0, which is SELECTOR_STATE_NONE.
         */
        private int             m_state     = 0 ;
        /**
         * Holds the selector box position, relative to the top-left of the node's merged icon, as
         * of the node's last render. It stays empty until the node has been painted, so clicks on
         * a node that was never drawn hit nothing.
         */
        private Rectangle       m_rectSelector = new Rectangle() ;
		private boolean			m_enabled   = true ;

        TreeNodeEx()
        {
            
        }

        TreeNodeEx( Object treeNode, int state )
        {
            m_treeNode  = treeNode ;
            m_state     = state ;
        }

        public int getSelectorState()
        {
            return m_state ;
        }

        public void setSelectorState( int state )
        {
            m_state = state ;
        }

        /**
         * An entry without a node never matches, so a lookup for null returns no entry.
         */
        public boolean isSameTreeNode( Object treeNode )
        {
            if( m_treeNode == null )
            {
                return false ;
            }
            
            return m_treeNode.equals( treeNode ) ;
        }

        public Object getTreeNode()
        {
            return m_treeNode ;
        }

        /**
         * Copies the four fields rather than keeping the reference, because the renderer reuses a
         * single Rectangle for every row it paints.
         */
        public void changeSelectorRectangle( Rectangle rect )
        {
            m_rectSelector.x = rect.x ;
            m_rectSelector.y = rect.y ;
            m_rectSelector.width = rect.width ;
            m_rectSelector.height = rect.height ;
        }

        public Rectangle getSelectorRectangle()
        {
            return m_rectSelector ;
        }

		public boolean isSelectorEnabled()
		{
			return m_enabled ;
		}

		public void setSelectorEnabled( boolean b )
		{
			m_enabled = b ;
		}
    }


	public void setCellSelectionBackground( Color selectBkgColor )
	{
		m_cellSelectionBackground = selectBkgColor ;
	}
	
	public void setCellSelectionForeground( Color selectFgColor )
	{
		m_cellSelectionForeground = selectFgColor ;
	}
	
	public Color getCellSelectionBackground()
	{
		return m_cellSelectionBackground ;
	}
	
    
    /**
     * Creates a FSSelectorTree with the specified treeModel. 
     */
    public FSSelectorTree( DefaultTreeModel treeModel )
    {
        super( treeModel ) ;
        setOpaque( false ) ;
        
        // initialize the vector that handles additional information
        // for each tree node
        initializeTreeNodeExVector( treeModel ) ;
        // initializeTreeNodeExVector reads the model parameter directly, so this field can be
        // assigned afterwards.
        m_treeModel = treeModel ;
        
        // client property for displaying lines 
        putClientProperty("JTree.lineStyle", "Angled") ;
        
        // customize tree icons
        BasicTreeUI ui = (BasicTreeUI)getUI() ;
        // The installed UI must be a BasicTreeUI, or the cast above throws.
        ui.setCollapsedIcon( Gallery.getImageIcon("tree_collapsed.gif") ) ;
        ui.setExpandedIcon( Gallery.getImageIcon("tree_expanded.gif") ) ;
        
        // default font and color
        setFont( Global.font_Dialog_PLAIN_12 ) ;
        setForeground( Color.black ) ;
                
        // tree selection is by row, and only allow one to be selected
        getSelectionModel().setSelectionMode( TreeSelectionModel.SINGLE_TREE_SELECTION ) ;

        // use the Selector renderer 
        m_renderer = new SelectionsBoxRenderer( this ) ;
        // The font is set earlier in this constructor on purpose, because the renderer copies it
        // when it is built.
        setCellRenderer( m_renderer ) ;
                        
        // register mouse click listener on the tree
        addMouseListener( new MouseAdapter() {
            public void mouseClicked( MouseEvent e ) {

	            int row ;
                TreePath path ;
                
                // singular selection mode 
                row = getRowForLocation( e.getX(), e.getY() ) ;
                path = getPathForLocation( e.getX(), e.getY() ) ;
	                    
                // a row was hit by this click
                if( ( row != -1 ) && ( e.getClickCount() > 0 ) )
                {
                    // A double click delivers two mouseClicked events, with counts 1 and 2, and
                    // each one toggles the box.
                    if( mySingleClick( row, path, e.getX(), e.getY() ) )
                    {
                        // consume this event
                        e.consume();
                    }
                }
            }
        } ) ;
        
        // listen to the tree's data model
        treeModel.addTreeModelListener( this ) ;
    }

    /**
     * Puts back the tree's own icons and the Selector renderer after a look and feel update
     * (updateUI) has installed a new tree UI.
     */
    public void resetUI()
    {
        BasicTreeUI ui = (BasicTreeUI)getUI() ;
        ui.setCollapsedIcon( Gallery.getImageIcon("tree_collapsed.gif") ) ;
        ui.setExpandedIcon( Gallery.getImageIcon("tree_expanded.gif") ) ;
        setCellRenderer( m_renderer ) ;
    }

	/************************** TreeModelListener Interface **************************/
        
    public void treeNodesChanged( TreeModelEvent e )
    {
    	
    }

	public void treeNodesInserted( TreeModelEvent e )
    {
        // new tree nodes inserted
        TreeNode node = (TreeNode)(e.getTreePath()).getLastPathComponent() ;
        Object children[] = e.getChildren() ;
        for( int i=0; i<children.length; i++ )
        {
            // Passing -1 makes each inserted node take its parent's state. The listed children
            // and all of their descendants get entries.
            addChildren( m_treeModel, children[i], -1 ) ;
        }
    }

	public void treeNodesRemoved( TreeModelEvent e )
    {
        // remove this node
        TreeNode node = (TreeNode)(e.getTreePath()).getLastPathComponent() ;
        Object children[] = e.getChildren() ;
        for( int i=0; i<children.length; i++ )
        {
            // Only the entries of the listed children are dropped; entries of their descendants
            // stay in the vector.
            removeTreeNodeEx( children[i] ) ;
        }
    }

	public void treeStructureChanged(TreeModelEvent e)
    {
        // the whole tree is changed
        // create a new TreeNodeEx array list
        initializeTreeNodeExVector( m_treeModel ) ;            
    }

    
    /************************** mouse handling **************************/

    /*
     * Singular selection was clicked on this row.
     * @return true if this event is consumed.
     */
    public boolean mySingleClick( int row, TreePath path, int x, int y )
    {
        // Row 0 is the root whenever the root is shown. Its clicks are ignored while its selector
        // is hidden.
        if( ( row == 0 ) && ( m_bHideRootSelector ) )
            return false ;
            
        Object selected = path.getLastPathComponent() ;
        // Every node in the model must be a DefaultMutableTreeNode; the cast here, in the renderer
        // and in the propagation methods relies on it.
        DefaultMutableTreeNode selectedTreeNode = (DefaultMutableTreeNode)selected ;

        // get this node's TreeNodeEx
        TreeNodeEx treeNodeProperty = getTreeNodeEx( selected ) ;

        if( treeNodeProperty == null )
            return false ;

		// A disabled selector ignores clicks. setSelectorState and propagation from a parent can
		// still change it.
		if( !treeNodeProperty.isSelectorEnabled() )
		{
			return false ;
		}

        // this tree node is found.
        // if the tree node does own the selector
        // and the user hits the selector rect area
        // change its state
        Rectangle rectPath = getPathBounds( path ) ;
		// The stored selector rectangle is relative to the painted cell, so the click is shifted
		// into that frame first. For example, a click at (40,25) on a cell whose bounds start at
		// (30,20) is tested as (10,5).
		x -= rectPath.x ;
		y -= rectPath.y ;
		
		if( treeNodeProperty.getSelectorRectangle().contains( x, y ) )
		{
			// hit the selector rectangle
			int state = treeNodeProperty.getSelectorState() ;
			int oldstate = state ;
			if( state == SELECTOR_STATE_HIDE )
			{
				// hide selector
				return false ;
			}
			else if( ( state <= SELECTOR_STATE_ALL )  &&
			         ( state >= SELECTOR_STATE_NONE ) )
			{
				// shift state from SELECTED_STATE_ALL to SELECTED_STATE_NONE,
				// any other state shifts to SELECTED_STATE_ALL
				if( state == SELECTOR_STATE_ALL )
					state = SELECTOR_STATE_NONE ;
				else 
					state = SELECTOR_STATE_ALL ;
                
				// update the state of this node and its generations
				setGenerationsState( selectedTreeNode, state ) ;
                
				// now set the state of this node and its ancestors
				setAncestorState( selectedTreeNode ) ;
                
				// repaint this node
				m_treeModel.nodeChanged( selectedTreeNode ) ;
				// Fired after the whole tree has been updated. It is fired once, with the clicked
				// node's path, and not once for each descendant. oldstate is the clicked node's
				// state before the toggle.
				fireSelectorStateChangeEvent( path, state, oldstate ) ;
				
				// consume this event
				return true ;
			}
		}

        return false ;
    }


	/************************** public methods **************************/

	/**
	 * Sets the gap between the selection box and its attached tree node icon. 
	 * The default is 0.
	 */  
    public void setNodeIconGap( int gap )
    {
        m_renderer.setNodeIconGap( gap ) ;
    }


	/**
	 * Returns the gap set by setNodeIconGap method.  
	 * It is 0 by default.
	 */  
    public int getNodeIconGap()
    {
        return m_renderer.getNodeIconGap() ;
    }


	/**
	 * Relocate the positions of selection boxes.  By default all
	 * selection boxes are located on the left hand side of each tree
	 * node icon.  Setting this method with SELECTOR_RIGHT moves the
	 * selection boxes to the right side.
	 * The argument can only be SELECTOR_LEFT or SELECTOR_RIGHT.
	 */  
    public void setSelectorsPosition( int position )
    {
        m_renderer.setSelectorPosition( position ) ;
    }


	/**
	 * Returns the position of the selection boxes.
	 */  
    public int getSelectorsPosition()
    {
        return m_renderer.getSelectorPosition() ;
    }


	/**
	 * Sets the selection state of the specified tree node.  
	 * @return true if the selection state is set.  Otherwise it returns false.
	 */  
    public boolean setSelectorState( int row, int state )
    {
        // Row methods reach only the rows currently visible. Collapsed or out-of-range rows give
        // false or -1.
        TreePath path = getPathForRow(row) ;
        if( path == null )
            return false ;

        return setSelectorState( path, state ) ;
    }


	/**
	 * Returns the selection state of the specified tree node.  
	 */  
    public int getSelectorState( int row )
    {
        TreePath path = getPathForRow(row) ;
        if( path == null )
            return -1 ;
        
        return getSelectorState( path ) ;
    }


	/**
	 * Sets the selection state of the specified tree node.  
	 * @return true if the selection state is set.  Otherwise it returns false.
	 */  
    public boolean setSelectorState( TreePath path, int state )
    {
        if( path == null )
            return false ;
        DefaultMutableTreeNode selectedTreeNode = (DefaultMutableTreeNode)path.getLastPathComponent() ;
        if( selectedTreeNode == null )
            return false ;

        // Only NONE, SOME and ALL are accepted. HIDE cannot be set through this method; it is only
        // reported for the hidden root.
        if( ( state > SELECTOR_STATE_ALL ) || 
            ( state < SELECTOR_STATE_NONE ) )
        {
            // invalid state value
            return false ;
        }

        // NONE and ALL propagate down to every descendant and then up through the ancestors. SOME
        // touches this node only, and the ancestors are not recomputed.
        if( ( state == SELECTOR_STATE_NONE ) || ( state == SELECTOR_STATE_ALL ) ) 
        {
            // update the state of this node and its generations
            setGenerationsState( selectedTreeNode, state ) ;

            // set the state of its ancestor
            setAncestorState( selectedTreeNode ) ;
        }
		else
        {
            // only set the state of this node,
            // SELECTED_STATE_SOME means partially selected
            setTreeNodeExState( selectedTreeNode, state ) ;
        }

        return true ;
    }


	/**
	 * Returns the selection state of the specified tree node.  
	 */  
    public int getSelectorState( TreePath path )
    {
        if( path == null )
            return -1 ;
            
        DefaultMutableTreeNode selectedTreeNode = (DefaultMutableTreeNode)path.getLastPathComponent() ;
        if( selectedTreeNode == null )
            return -1 ;
        
        return getTreeNodeExState( selectedTreeNode ) ;
    }

	// Sets the selection box state on the root node false/true.
	// true is to hide the root selection box, false is to show it.
	// The default setting is to hide it.
	// This property is managed by the FSSelectorTree. 
	// The applications do not need to worry about the root node.  
    public void setHideRootSelector( boolean b )
    {
        if( m_bHideRootSelector != b )
        {
            m_bHideRootSelector = b ;
            // The node at row 0 is repainted, which is the root whenever the root is shown.
            TreePath path = getPathForRow(0) ;
            if( path == null )
                return ;
            DefaultMutableTreeNode node = (DefaultMutableTreeNode)path.getLastPathComponent() ;
            m_treeModel.nodeChanged( node ) ;
        }
    }


    public boolean getHideRootSelector()
    {
        return m_bHideRootSelector ;
    }

	// set selection box icons for unselected, some selected, and all selected.
	// there are three different icons
    public void setSelectNoneIcon( ImageIcon icon )
    {
        m_renderer.setSelectNoneIcon( icon ) ;
    }

    public void setSelectSomeIcon( ImageIcon icon )
    {
        m_renderer.setSelectSomeIcon( icon ) ;
    }

    public void setSelectAllIcon( ImageIcon icon )
    {
        m_renderer.setSelectAllIcon( icon ) ;
    }

	// the same three icons for a disabled selection box
    public void setDisabledSelectNoneIcon( ImageIcon icon )
    {
        m_renderer.setDisabledSelectNoneIcon( icon ) ;
    }

    public void setDisabledSelectSomeIcon( ImageIcon icon )
    {
        m_renderer.setDisabledSelectSomeIcon( icon ) ;
    }

    public void setDisabledSelectAllIcon( ImageIcon icon )
    {
        m_renderer.setDisabledSelectAllIcon( icon ) ;
    }
    
    public boolean isAnyNodeSelected()
    {
        // This reads the root's stored state directly instead of going through getTreeNodeExState,
        // so the hidden-root HIDE report does not apply. The root becomes non-zero once
        // setAncestorState has pushed a checked descendant up to it.
        if( getTreeNodeEx( m_treeModel.getRoot() ).getSelectorState() != 0 )
            return true ;
        else
            return false ;
    }

    /**
     * Sets the visibility of all selectors in the tree.
     */
    public void setSelectorVisible( boolean b )
    {
        // No repaint is requested here; the change shows on the next render.
        m_bShowSelector = b ;
    }


    /** Returns true if the selectors are visible. Defaults to true. */
    public boolean isSelectorVisible()
    {
        return m_bShowSelector ;
    }

		
	// Adds an FSSelectorTreeListener.
	// If anyone changes the selection state (by clicking on it),
	// this listener will be invoked.
	public void addSelectorStateListener( FSSelectorTreeListener listener )
	{
		m_SelectorStateListeners.add( listener ) ;
	}

	// Removes an FSSelectorTreeListener.
	public void removeSelectorStateListener( FSSelectorTreeListener listener )
	{
		// Removes only the first occurrence of the listener.
		m_SelectorStateListeners.removeElement( listener ) ;
	}
		
	// To notify each listener that a selection has changed
	protected void fireSelectorStateChangeEvent( TreePath path, int state, int oldstate )
	{
		// Listeners are called in the order they were added, and each one gets its own event
		// object. A listener added twice is called twice.
		for( int i=0; i<m_SelectorStateListeners.size(); i++ )
		{
            ((FSSelectorTreeListener)m_SelectorStateListeners.elementAt(i)).selectorStateChanged( new FSSelectorTreeEvent( this, path, state, oldstate ) ) ;
		}
	}

    // set the selector to be enabled/disabled 
    public boolean setSelectorEnabled( int row, boolean b )
    {
        TreePath path = getPathForRow(row) ;
        if( path == null )
            return false ;
        return setSelectorEnabled( path, b ) ;
    }

    public boolean isSelectorEnabled( int row )
    {
        TreePath path = getPathForRow(row) ;
        if( path == null )
            return false ;
        return isSelectorEnabled( path ) ;
    }

    public boolean setSelectorEnabled( TreePath path, boolean b )
    {
        if( path == null )
            return false ;

        DefaultMutableTreeNode selectedTreeNode = (DefaultMutableTreeNode)path.getLastPathComponent() ;
        if( selectedTreeNode == null )
            return false ;

		// only set the state of this node,
		setTreeNodeExEnabled( selectedTreeNode, b ) ;

        return true ;
    }

    public boolean isSelectorEnabled( TreePath path )
    {
        if( path == null )
            return false ;
            
        DefaultMutableTreeNode selectedTreeNode = (DefaultMutableTreeNode)path.getLastPathComponent() ;
        if( selectedTreeNode == null )
            return false ;
        
        return isTreeNodeExEnabled( selectedTreeNode ) ;
    }
    
    /************************** private methods **************************/

	// set the selector of the specified tree node to be enabled/disabled
	private boolean setTreeNodeExEnabled( Object treeNode, boolean b )
	{
		// get this node's TreeNodeEx
		TreeNodeEx treeNodeEx = getTreeNodeEx( treeNode ) ;

		if( treeNodeEx == null )
			return false ;

		treeNodeEx.setSelectorEnabled( b ) ;
		m_treeModel.nodeChanged( (TreeNode)treeNode ) ;
		
		return true ;
	}

	// get the selector of the specified tree node is enabled/disabled
	public boolean isTreeNodeExEnabled( Object treeNode )
	{
		// get this node's TreeNodeEx
		TreeNodeEx treeNodeEx = getTreeNodeEx( treeNode ) ;

		if( treeNodeEx == null )
			return false ;

		return treeNodeEx.isSelectorEnabled() ;
	}

	// initialize the vector array to hold additional information of a tree node.
    private void initializeTreeNodeExVector( TreeModel treeModel )
    {
        // The vector is reused and emptied so that no entry survives from an earlier model.
        if( m_vectorTreeNodeEx == null )
        {
            m_vectorTreeNodeEx = new Vector() ;
        }
        
        // reset the vector array
        m_vectorTreeNodeEx.removeAllElements() ;
    
        // get the root node 
        Object treenode = treeModel.getRoot() ;
        if( treenode == null )
            return ;
            
        // add the root node to the TreeNode + Selector array
        // default state is SELECTED_STATE_NONE
        addTreeNodeEx( treenode, 0 ) ;
        
        // get the treemodel and use its getChildCount
        // and getChild methods
        Object child = null ;
        int numOfChildren = treeModel.getChildCount( treenode ) ;
        for( int i=0; i< numOfChildren; i++ )
        {
            child = treeModel.getChild( treenode, i ) ;
            // State 0 is passed down, so after a rebuild every node starts unchecked.
            addChildren( treeModel, child, 0 ) ;
        }
    }

	// add this node and all of its generations to the vector array.
    private boolean addChildren( TreeModel treeModel, Object child, int state )
    {
        if( child == null )
            return false ;
            
        // add this node to the TreeNodeEx array
        // with the given state
        addTreeNodeEx( child, state ) ;
        
        int count = treeModel.getChildCount( child ) ;
        Object grandchild = null ;
        
        // get its children (generations)
        for( int i=0; i<count; i++ )
        {
            grandchild = treeModel.getChild( child, i ) ;
        
            // recurse
            addChildren( treeModel, grandchild, state ) ;
        } 
        
        return true ;           
    }

    private void addTreeNodeEx( Object child, int state )
    {
        if( m_vectorTreeNodeEx == null )
            return ;
        
        // maintain the same state as its parent 
        // if the state parameter is invalid
        if( ( state < SELECTOR_STATE_NONE ) ||
            ( state > SELECTOR_STATE_ALL ) )
        {
            // An out-of-range state means the node takes its parent's reported state. A parent
            // with no entry (-1), a partially checked parent (SOME) or a hidden root (HIDE) gives
            // NONE instead. For example, a child inserted under a checked parent starts out checked.
            TreeNode treenode = ((TreeNode)child).getParent() ;
            if( treenode != null )
            {
                state = getTreeNodeExState( treenode ) ;
                if( ( state == -1 ) || ( state == SELECTOR_STATE_SOME ) || ( state == SELECTOR_STATE_HIDE ) )
                {
                    state = SELECTOR_STATE_NONE ;
                }
            }
        }
            
        TreeNodeEx nodeExInfo = new TreeNodeEx( child, state ) ;
        m_vectorTreeNodeEx.addElement( nodeExInfo ) ;
    }

	// set the selector state of the specified tree node and all of its generations.
    private boolean setGenerationsState( DefaultMutableTreeNode treeNode, int state )
    {
        // get this node's TreeNode + Selector
        TreeNodeEx treeNodeProperty = getTreeNodeEx( treeNode ) ;
        if( treeNodeProperty == null )
        {
            return false ;
        }

        // change this node's state
        treeNodeProperty.setSelectorState( state ) ;
                
        if( m_treeModel instanceof DefaultTreeModel )
            m_treeModel.nodeChanged( treeNode ) ;
            
        // change its children's state for total down propagation
        if( treeNode.isLeaf() )
        {
            return false ;
        }

        DefaultMutableTreeNode node = null ;
        Enumeration enum1 = treeNode.children() ;
        while( enum1.hasMoreElements() )
        {
            node = (DefaultMutableTreeNode)enum1.nextElement() ;
            setGenerationsState( node, state ) ;
        }

        return true ;            
    }

	// set its ancestor's state
    private boolean setAncestorState( DefaultMutableTreeNode treeNode )
    {
        // its parent
        DefaultMutableTreeNode parent = (DefaultMutableTreeNode)treeNode.getParent() ;
        if( parent == null )
            return false ;
            
        TreeNodeEx parentNodeProperty = getTreeNodeEx( parent ) ;
        if( parentNodeProperty == null )
        {
            System.out.println( "FSSelectorTree::setAncestorState - error parent's TreeNodeEx not found." ) ;
            return false ;
        }
        
        int state = parentNodeProperty.getSelectorState() ;
        // Upward recomputation stops at a parent whose stored state is outside NONE..ALL, such as
        // HIDE. The ancestors above it are left unchanged.
        if( ( state > SELECTOR_STATE_ALL ) || 
            ( state < SELECTOR_STATE_NONE ) )
        {
            // invalid state value
            return false ;
        }
        
        // count the selected children of the parent;
        // a partially selected child makes the parent "partial on"
        TreeNodeEx childProperty = null ;
        DefaultMutableTreeNode child = null ;
        Enumeration siblings = parent.children() ;
        int totalChildCount = 0 ; 
        int selectedChildCount = 0 ;
        while( siblings.hasMoreElements() )
        {
            child = (DefaultMutableTreeNode)siblings.nextElement() ;
            
            childProperty = getTreeNodeEx( child ) ;
            // If any sibling has no entry, the parent and everything above it are left as they
            // were.
            if( childProperty == null )
            {
                System.out.println( "FSSelectorTree::setAncestorState - error child's TreeNodeEx not found." ) ;
                return false ;
            }
            
            if( childProperty.getSelectorState() == SELECTOR_STATE_ALL )
            {
                selectedChildCount += 1 ;
            }
            else if( childProperty.getSelectorState() == SELECTOR_STATE_SOME )
            {
                // partial on
                selectedChildCount = -1 ;
                // One partially checked child is enough to decide the parent, so counting stops.
                break ;
            }
            totalChildCount += 1 ;
        }
         
        int stateChanged ;
        if( selectedChildCount == -1 )
        {
            // a child is partially selected
            stateChanged = SELECTOR_STATE_SOME ;
        } 
        else if( selectedChildCount == totalChildCount )
        {
            // all children's state are on
            stateChanged = SELECTOR_STATE_ALL ;
        }
        else if( selectedChildCount == 0 )
        {
            // all children's state are off
            stateChanged = SELECTOR_STATE_NONE ;
        }
        else
        {
            // some children's state are on
            // some children's state are off
            stateChanged = SELECTOR_STATE_SOME ;
        }
        
        // set its parent's state
        parentNodeProperty.setSelectorState( stateChanged ) ;
        
        // repaint the parent node
        m_treeModel.nodeChanged( parent ) ;
        
        // keep going up
        setAncestorState( parent ) ;

        return true ;
    }

	// set the state of the specified tree node.  It does not set its descent or ancestor.
    private boolean setTreeNodeExState( Object treeNode, int state )
    {
        TreeNodeEx treeNodeProperty = getTreeNodeEx( treeNode ) ;
        if( treeNodeProperty == null )
            return false ;

        treeNodeProperty.setSelectorState( state ) ;
        
        // repaint this node
        m_treeModel.nodeChanged( (TreeNode)treeNode ) ;
        
        return true ;
    }
    /**
     * Return the index of the treeNode argument in the treeNodeExVector or -1 if not
     * found.
     */
    private int getTreeNodeExIndex( Object treeNode )
    {
        Enumeration en = m_vectorTreeNodeEx.elements() ;
        TreeNodeEx treeNodeEx = null ;
        
        while( en.hasMoreElements() )
        {
            treeNodeEx = (TreeNodeEx)en.nextElement() ;
            // indexOf also matches by equals, so it returns the position of the first equal entry.
            if( treeNodeEx.isSameTreeNode( treeNode ) )
            {
                int index = m_vectorTreeNodeEx.indexOf( treeNodeEx ) ;
                return index ;
            }
        }
        
        return -1 ;
    }

    /**
     * Linear scan matching by equals. A single propagation therefore costs the number of touched
     * nodes times the total node count.
     */
    private TreeNodeEx getTreeNodeEx( Object treeNode )
    {
        Enumeration en = m_vectorTreeNodeEx.elements() ;
        TreeNodeEx treeNodeEx = null ;
        
        while( en.hasMoreElements() )
        {
            treeNodeEx = (TreeNodeEx)en.nextElement() ;
            if( treeNodeEx.isSameTreeNode( treeNode ) )
            {
                return treeNodeEx ;
            }
        }

        return null ;
    }

	/**
	 * Returns the selection state of the specified tree node.  
	 */  
    public int getTreeNodeExState( Object treeNode )
    {
        // -1 means the node has no entry in the vector.
        TreeNodeEx treeNodeEx = getTreeNodeEx( treeNode ) ;
        if( treeNodeEx == null )
            return -1 ;
            
		// the root node's selector is reported as hidden
		if( m_bHideRootSelector )
		{
			try
			{
				TreeNode parent = ((TreeNode)treeNode).getParent() ;
				if( parent == null )
				{
					return SELECTOR_STATE_HIDE ;
				}
			}
			catch( Exception e )
			{
				return SELECTOR_STATE_HIDE ;
			}

			return treeNodeEx.getSelectorState() ;
		}

		return treeNodeEx.getSelectorState() ;
    }

    private void removeTreeNodeEx( Object treeNode )
    {
        Enumeration en = m_vectorTreeNodeEx.elements() ;
        TreeNodeEx treeNodeEx = null ;
        
        while( en.hasMoreElements() )
        {
            treeNodeEx = (TreeNodeEx)en.nextElement() ;
            if( treeNodeEx.isSameTreeNode( treeNode ) )
            {
                m_vectorTreeNodeEx.removeElement( treeNodeEx ) ;
                return ;
            }
        }
    }
    
    /************************** private classes **************************/

    /**
     * SelectionsBoxRenderer extends JLabel.
     * The selector icons are loaded from gif files, and merged with the node icon
     * in SelectionsBoxRenderer.
     * The custom tree node is also handled in SelectionsBoxRenderer. 
     */
    private static class SelectionsBoxRenderer extends JLabel 
                                               implements TreeCellRenderer 
    {
        ImageIcon   m_selectNoneIcon          = null ;
        ImageIcon   m_selectSomeIcon          = null ;
        ImageIcon   m_selectAllIcon           = null ;

        ImageIcon   m_selectNoneIcon_disabled = null ;
        ImageIcon   m_selectSomeIcon_disabled = null ;
        ImageIcon   m_selectAllIcon_disabled  = null ;

        Color       m_treeBkgColor            = Color.white ;

        FSSelectorTree m_tree = null ;

        private int m_nSelectorPosition = 0 ;
        private Rectangle m_rectSelector = new Rectangle() ;
        private int m_nodeIconGap = 0 ;

        public SelectionsBoxRenderer( FSSelectorTree tree )
        {
            m_selectNoneIcon = null ;
            m_selectSomeIcon = null ;
            m_selectAllIcon = null ;
            
            m_selectNoneIcon_disabled = null ;
            m_selectSomeIcon_disabled = null ;
            m_selectAllIcon_disabled = null ;

            m_treeBkgColor = Color.white ;
            m_tree = null ;

            m_nSelectorPosition = 0 ; // SELECTOR_LEFT
            m_rectSelector = new Rectangle() ;
            m_nodeIconGap = 0 ;

            m_tree = tree ;
            // The tree's font is copied here, and rows without their own font are painted in the
            // tree's current font.
            setFont( m_tree.getFont() ) ;
            setDefaultSelectorIcons() ;
        }

        /**
         * Returns the rectangle from the most recently rendered row only.
         */
        public Rectangle getSelectorRectangle()
        {
            return m_rectSelector ;
        }

        public void setSelectorPosition( int pos )
        {
            // Any value other than LEFT or RIGHT is ignored and the previous position is kept.
            if( pos == SELECTOR_LEFT || pos == SELECTOR_RIGHT )
            {
                m_nSelectorPosition = pos ;
            }
        }

        public int getSelectorPosition()
        {
            return m_nSelectorPosition ;
        }

        public void setSelectNoneIcon( ImageIcon icon )
        {
            m_selectNoneIcon = icon ;
        }

        public void setSelectSomeIcon( ImageIcon icon )
        {
            m_selectSomeIcon = icon ;
        }

        public void setSelectAllIcon( ImageIcon icon )
        {
            m_selectAllIcon = icon ;
        }

        public void setDisabledSelectNoneIcon( ImageIcon icon )
        {
            m_selectNoneIcon_disabled = icon ;
        }

        public void setDisabledSelectSomeIcon( ImageIcon icon )
        {
            m_selectSomeIcon_disabled = icon ;
        }

        public void setDisabledSelectAllIcon( ImageIcon icon )
        {
            m_selectAllIcon_disabled = icon ;
        }

        public void setDefaultSelectorIcons()
        {
            setSelectNoneIcon(  Gallery.getImageIcon("selected_none.gif") ) ;
            setSelectSomeIcon(  Gallery.getImageIcon("selected_some.gif") ) ;
            setSelectAllIcon(   Gallery.getImageIcon("selected_all.gif") ) ;

            setDisabledSelectNoneIcon(  Gallery.getImageIcon("selected_none_disabled.gif") ) ;
            setDisabledSelectSomeIcon(  Gallery.getImageIcon("selected_some_disabled.gif") ) ;
            setDisabledSelectAllIcon(   Gallery.getImageIcon("selected_all_disabled.gif") ) ;
        }

        public Component getTreeCellRendererComponent( JTree tree,
                                                  Object value, boolean sel,
                                                  boolean expanded, boolean leaf,
                                                  int row, boolean hasFocus)
        {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode)value ;

            // The same label paints every row, so opacity is reset on each call. This keeps one
            // selected row's background from showing on the next row.
            setOpaque( false ) ;
            setText( node.toString() ) ;

            Object userObj = node.getUserObject() ;
            ImageIcon nodeIcon = null ;
            Font font = null ;
            Color fg = null ;
            
            if( userObj != null )
            {
                // the user object may optionally supply its own icon, font and color
                Class classType = userObj.getClass() ;
                Method loadMethodName_icon = null ;
                Method loadMethodName_font = null ;
                Method loadMethodName_fg = null ;
                try
                {
                    // The user object may supply its own icon, font or foreground through public
                    // no-argument methods with these names. A missing method, a failing call or a
                    // wrong return type all fall back to null.
                    loadMethodName_icon = classType.getMethod( "getImageIcon", null ) ;
                    nodeIcon = (ImageIcon)loadMethodName_icon.invoke( userObj, null ) ;
                }
                catch( Exception ignore )
                {
                    nodeIcon = null ;
                }

                try
                {
                    loadMethodName_font = classType.getMethod( "getFont", null ) ;
                    font = (Font)loadMethodName_font.invoke( userObj, null ) ;
                }
                catch( Exception ignore )
                {
                    font = null ;
                }

                try
                {
                    loadMethodName_fg = classType.getMethod( "getForeground", null ) ;
                    fg = (Color)loadMethodName_fg.invoke( userObj, null ) ;
                }
                catch( Exception ignore )
                {
                  fg = null ;  
                }

            }

            if( fg != null )
            {
                setForeground( fg ) ;
            }
            else
            {
                setForeground( m_tree.getForeground() ) ;
            }

            if( font != null )
            {
                setFont( font ) ;
            }
            else
            {
                setFont( m_tree.getFont() ) ;
            }

            // Selection colours take priority over the user object's foreground. The background is
            // painted only when a selection background has been set.
            if( sel )
            {
                if( m_tree.m_cellSelectionForeground != null )
                    setForeground( m_tree.m_cellSelectionForeground ) ;
                if( m_tree.m_cellSelectionBackground != null )
                {
                    setOpaque( true ) ;
                    setBackground( m_tree.m_cellSelectionBackground ) ;
                }
            }

            // The icon is cleared because the label still holds the previous row's icon.
            setIcon( null ) ;

            // convert the the selectable icon
            if( m_tree.m_bShowSelector )
            {
                // The icon has been cleared, so this is the height of the text in the current
                // font. mergeImages uses it as the minimum height of the merged icon.
                Dimension dim = getPreferredSize() ;
                // mergeImages also rewrites m_rectSelector as a side effect. That one rectangle is
                // shared by every row this renderer paints, so it is copied into this node's
                // TreeNodeEx right after the call, before the next row is rendered.
                ImageIcon selectorIcon = 
                    mergeImages( nodeIcon,  // node does have icon
                     getSelectorIcon( m_tree.getTreeNodeExState(value), m_tree.isTreeNodeExEnabled(value) ),  // selector icon
                     getSelectorPosition(),                             // selector position
                     getBackgroundColor(),                              // background color
                     dim.getHeight()  ) ;                               // icon height

                // update this tree node's rectangle position
                m_tree.getTreeNodeEx( value ).changeSelectorRectangle( m_rectSelector ) ;

                setIcon( selectorIcon ) ;
            }
            else
            {
                if( nodeIcon != null )
                {
                    setIcon( nodeIcon ) ;
                }
            }

            return this ;
        }

        protected ImageIcon getSelectorIcon( int state )
        {
            return getSelectorIcon( state, true ) ;
        }

        protected ImageIcon getSelectorIcon( int state, boolean enabled )
        {
            switch( state )
            {
                case SELECTOR_STATE_NONE:
                 if( enabled )
                    return m_selectNoneIcon ;
                 else
                    return ( m_selectNoneIcon_disabled != null )? m_selectNoneIcon_disabled : m_selectNoneIcon ;
                
                case SELECTOR_STATE_SOME:
                    if( enabled )
                        return m_selectSomeIcon ;
                    else
                        return ( m_selectSomeIcon_disabled != null )? m_selectSomeIcon_disabled : m_selectSomeIcon ;
                
                case SELECTOR_STATE_ALL:
                    if( enabled )
                        return m_selectAllIcon ;
                    else
                        return ( m_selectAllIcon_disabled != null )? m_selectAllIcon_disabled : m_selectAllIcon ;
            }

            // HIDE and any out-of-range state give no icon. mergeImages then returns the bare node
            // icon with an empty selector rectangle, so no box is drawn and clicks cannot hit one.
            return null ;
        }

        protected Color getBackgroundColor()
        {
            if( m_tree != null )
                return m_tree.getBackground() ;
            else
                return Color.white ;
        }

        protected void setNodeIconGap( int gap )
        {
            m_nodeIconGap = gap ;
        }

        protected int getNodeIconGap()
        {
            return m_nodeIconGap ;
        }
        
        private ImageIcon mergeImages( ImageIcon node, 
                                        ImageIcon selector, 
                                        int position, 
                                        Color   backgroundColor,
                                        double  m_nTreeIcon_height )
        {
            if( ( node == null ) && ( selector == null ) )
            {
                return null ;
            }

            if( node == null )
            {
                m_rectSelector.x = 0 ;
                m_rectSelector.height= selector.getIconHeight() ;
                m_rectSelector.width = selector.getIconWidth() ;
                // The selector is centred vertically on the row. For example, a 20-pixel row with
                // a 16-pixel box gives y = 2. A box taller than the row is placed at y = 0.
                if( m_nTreeIcon_height < m_rectSelector.height )
                    m_rectSelector.y = 0 ;
                else
                    m_rectSelector.y = (int)( m_nTreeIcon_height/2.0 - m_rectSelector.height/2.0 ) ;

                return selector ;
            }

            if( selector == null )
            {
                m_rectSelector.x = 0 ;
                m_rectSelector.y = 0 ;
                m_rectSelector.height = 0 ;
                m_rectSelector.width = 0 ;
                return node ;
            }

            // finally, here node and selector are not null
            int node_width = node.getIconWidth() ;
            int node_height = node.getIconHeight() ;

            int selector_width = selector.getIconWidth() ;
            int selector_height = selector.getIconHeight() ;

            // A node icon with no size, such as an image that has not loaded, is dropped, and the
            // selector is shown alone at the top-left.
            if( ( node_width < 1 ) || ( node_height < 1 ) )
            {
                m_rectSelector.x = 0 ;
                m_rectSelector.y = 0 ;
                m_rectSelector.height = selector_height ;
                m_rectSelector.width = selector_width ;
                return selector ;
            }
            
            int dst_width = 0 ;
            int dst_height = 0 ;
            
            // The merged height is the largest of the two icon heights and the row height. For
            // example, a 16-pixel node icon, a 13-pixel box and an 18-pixel text row give 18.
            if( node_height > selector_height )
            {
                dst_height = (( node_height > (int)(m_nTreeIcon_height) ) ?
                                node_height : (int)(m_nTreeIcon_height) )  ;
            }
            else
            {
                dst_height = ((selector_height > (int)(m_nTreeIcon_height) ) ?
                               selector_height : (int)(m_nTreeIcon_height) ) ;
            }

            // For example, a 16-pixel node icon, a 13-pixel box and a gap of 2 give a width of 31.
            dst_width = node_width + selector_width + m_nodeIconGap ;

            // x1/y1 locate the node icon, x2/y2 locate the selector icon
            int x1 = selector_width + m_nodeIconGap ;
            int y1 = 0 ;
            int x2 = 0 ;
            int y2 = 0 ;

            // With LEFT, the selector is at x = 0 and the node is at selector_width + gap. With
            // RIGHT, the node is at x = 0 and the selector starts at node_width, so the gap
            // columns end up at the far right.
            switch( position )
            {
                case SELECTOR_RIGHT:
                {
                    x1 = 0 ;
                    x2 = node_width ;
                }
            } 

            // Integer centring. With a height of 18, a 16-pixel node gives y1 = 9 - 8 = 1, and a
            // 13-pixel box gives y2 = 9 - 6 = 3.
            y1 =  dst_height/2 - node_height/2 ;
            y2 = ((dst_height/2) - (selector_height/2)) ;

            int[] selectionIcon_pixels = new int[ selector_width*selector_height ] ;
            // Pixels are grabbed in the default ARGB int format, with a scan size equal to the
            // icon width so that rows are packed back to back.
            PixelGrabber pg = new PixelGrabber( selector.getImage(), 0, 0, selector_width, selector_height, selectionIcon_pixels, 0, selector_width ) ;

            int[] src1_pixels = new int[ node_width*node_height ] ;
            PixelGrabber pg1 = new PixelGrabber( node.getImage(), 0, 0, node_width, node_height, src1_pixels, 0, node_width ) ;

            try 
            { 
                pg.grabPixels() ; 
                pg1.grabPixels() ; 
            }
            catch( InterruptedException ie )
            {
                // If interrupted, the bare selector icon is returned instead of a merged one.
                return selector ;
            }

            int[] dst_pixels = new int[ dst_width*dst_height ] ;
            
            // fill it with the background color
            int i = 0 ;
            int r = backgroundColor.getRed() ;
            int g = backgroundColor.getGreen() ;
            int b = backgroundColor.getBlue() ;
            // Alpha 0 makes every fill pixel fully transparent, so the row behind shows through
            // wherever neither icon draws.
            int alpha = 0x00 ;
            int color = 0x00 ;
            int j = 0 ;

            // java color format - alpha, red, green, blue
            color = (alpha << 24) | (r << 16) | (g << 8) | b ;
            for( i=0; i < dst_height; ++i ) 
            {
                for( j=0; j < dst_width; ++j )
                {
                    dst_pixels[i*dst_width+j] = color ;
                }
            }
                
            // move the source images into the destination image pixel array
            for( int y=0, yl=selector_height; y < yl; y++ )
            {
                for( int x=0, xl=selector_width; x < xl; x++ )
                {
                    // Pixels are copied as is, alpha included, with no blending. A transparent
                    // icon pixel replaces the fill pixel beneath it.
                    dst_pixels[ (x + x2) + ((y+y2)*dst_width) ] = selectionIcon_pixels[ x + y*selector_width] ;
                }
            }

            for( int y=0, yl=node_height; y < yl; y++ )
            {
                for( int x=0, xl=node_width; x < xl; x++ )
                {
                    dst_pixels[ (x + x1) + ((y + y1)*dst_width) ] = src1_pixels[ x + y*node_width] ;
                }
            }

            // setup the selector rectangle
            m_rectSelector.x = x2 ;
            m_rectSelector.y = y2 ;
            m_rectSelector.height= selector_height ;
            m_rectSelector.width = selector_width ;

            // A new image is built on every render call. The selector rectangle set just above is
            // relative to this image's top-left corner.
            return( new ImageIcon(Toolkit.getDefaultToolkit().createImage(
                  new MemoryImageSource(dst_width, dst_height, 
                                        dst_pixels, 0, dst_width ) ) ) ) ;
        }
    }

    // end of SelectionsBoxRenderer class

} // end of FSSelectorTree class
