package com.rennonix.ipsan.console.iface;

import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Interface that all console views should implement to be notified of
 * create, initialize, destroy, etc.
 *
 */
public interface IConsoleDataView {
    /**
     * Lifecycle callbacks; load gives the view the tree node it should show.
     */
    public void create();
    public void initialize();
    public void load(DefaultMutableTreeNode node);
    public void cleanup();
    public void destroy();

    /**
     * Returns the components to print for the given page size.
     */
    public JComponent[] getPrintComponents(Dimension pageSize);

    /**
     * true if the view uses the scrollbar that is part of the main frame.
     * false if the view has its own scrollbar.
     */
    public boolean useExternalScrollbar();



    /**
     * Called when the tab switches away from this object.
     */
    public void tabSwitchOut();

    /**
     * Called when the tab switches to this object.
     */
    public void tabSwitchIn();
}
