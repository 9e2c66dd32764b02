/*
 * Listener contract through which direction-key events are delivered to implementing classes.
 */
package com.rennonix.ipsan.console.widget;

import java.util.EventListener;

public interface FSDirectionKeyEventListener extends EventListener {
    public void DirectionKeyPressed(DirectionKeyEvent e);
}
