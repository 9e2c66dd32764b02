/*
 * Listener contract: implementors receive an FSSelectorTreeEvent through selectorStateChanged.
 */
package com.rennonix.ipsan.console.widget;

import java.util.EventListener;

public interface FSSelectorTreeListener extends EventListener {
  public void selectorStateChanged(FSSelectorTreeEvent evt);
}
