/*
 * An event carrying a tree path and the selector state it moved from and to. The states are plain
 * ints whose meaning is set by whoever fires the event.
 */
package com.rennonix.ipsan.console.widget;

import java.util.EventObject;

import javax.swing.tree.TreePath;

public class FSSelectorTreeEvent extends EventObject
{
    protected TreePath path;
    protected int newSelectorState;
    protected int oldSelectorState ;

    public FSSelectorTreeEvent(Object  source, TreePath path,
			   int newSelectorState, int oldSelectorState) {
	super(source);
	this.path = path;
	this.newSelectorState = newSelectorState;
	this.oldSelectorState = oldSelectorState;
    }
    public TreePath getPath() {
	return path;
    }
    public int getNewSelectorState() {
	return newSelectorState;
    }
    public int getOldSelectorState() {
	return oldSelectorState;
    }

    /**
     * Copies the path and both states into a new event with a different source.
     */
    public Object cloneWithSource(Object newSource) {
	return new FSSelectorTreeEvent(newSource, path, newSelectorState,oldSelectorState);
    }
}
