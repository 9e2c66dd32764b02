package com.rennonix.ipsan.console.iface;

import java.awt.Window;

/** This interface allows for a class to be notified as dialogs are opened
 * and closed.
 *
 */
public interface IPopupTracker {
    /**
     * Each added window should be removed again when it closes.
     */
    public void addPopupWindow(Window w);
    public void removePopupWindow(Window w);
}
