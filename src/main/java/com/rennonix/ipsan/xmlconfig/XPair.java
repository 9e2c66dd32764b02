package com.rennonix.ipsan.xmlconfig;

//_____________________________________________________________
//
// Couples an XNode and its parent in the same object
//_____________________________________________________________
public class XPair {
	/**
	 * This is a plain holder with no checks. Either reference may be null, and the child's parent
	 * is not set here.
	 */
	XNode		parent	= null;
	XNode		child	= null;

	public XPair(XNode parent, XNode child) {
		this.parent		= parent;
		this.child		= child;
	}
	
//_____________________________________________________________
//
// Return the parent of the child
//_____________________________________________________________
	public XNode parent() {
		return parent;
	}


	public XNode child() {
		return child;
	}

}
