package com.rennonix.ipsan.console.widget;

/**
 * A callback listener can let numeric text fields to traverse in and out.
 */
public interface TraverseListener {
    /**
     * Called when a field wants focus to move on. getAction() gives the direction.
     */
    void focusLost(TraverseEvent event);
}
