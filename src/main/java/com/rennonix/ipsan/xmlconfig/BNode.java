package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.RVirtualTape;

/**
 * <code>BNode</code> provides abstract methods for being extended to
 * build a tree.  A user-object and a parent are encapsulated in this
 * class to build a tree whose nodes are the objects to be managed.
 */

public abstract class BNode {
    /**
     * A subclass instance may encapsulate any object in the
     * user-object slot.
     */
    private Object m_userObject = null;

    /**
     * The parent of this node.
     */
    private BNode m_parent = null;
    
    /**
     * Constructor
     *
     */
    public BNode() {
        // Runs the subclass override before the subclass constructor body. A field initializer
        // added in a subclass would run after this and overwrite what setDefaults set.
        setDefaults();
    }
    
    /**
     * Constructor
     *
     * @param rvt an <code>RVirtualTape</code> object reference.
     */
    public BNode(RVirtualTape rvt) {
        // setDefaults is not called on this path. Fields that load leaves untouched keep Java's
        // zero values, so strings stay null rather than "".
        load(rvt);
    }

    /**
     * Constructor
     *
     * @param xnode an <code>XNode</code> object reference.
     */
    public BNode(XNode xnode) {
        // This base version does nothing. Overrides cast xnode to their own node type.
        convertXVDtoBVT(xnode);
    }
    
    
    /**
     * @return an object stored in the user-object slot in this node.
     */
    public Object getUserObject() {
        return m_userObject;
    }

    /**
     * @return a parent node of this node.
     */
    public BNode getParent() {
        return m_parent;
    }
    
    /**
     * @param obj an object to be stored in the user-object slot
     *        in this node.
     */
    public void setUserObject(Object obj) {
        m_userObject = obj;
    }
    
    /**
     * @param node a node to be a parent of this node.
     */
    public void setParent(BNode node) {
        m_parent = node;
    }
    
    /**
     * Sets default values during node's construction.
     */
    protected abstract void setDefaults();

    /**
     * Loads values from the object encapsulated in <code>RVirtualTape</code>.
     * This method is called by a subclass' constructor which takes an
     * <code>RVirtualTape</code> as a parameter.
     */
    protected abstract void load(RVirtualTape rvt);

    /**
     * Load values from XML node.
     */
    protected void convertXVDtoBVT(XNode xnode) {}
    
    protected abstract void showValues();
    
}
