package com.rennonix.ipsan.console.util;

import java.awt.Window;

/**
 * Places windows on the screen.
 */
public class WindowLocator {

    /**
     * Centers w over its owner, or on the screen when it has no visible owner.
     */
    public static void center(Window w) {
        Util.centerWindow(w.getOwner(), w);
    }
}
