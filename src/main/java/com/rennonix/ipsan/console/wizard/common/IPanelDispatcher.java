/*
 * Contract that maps a current panel ID to the previous or next panel's ID.
 */
package com.rennonix.ipsan.console.wizard.common;

public interface IPanelDispatcher {
    public String getPrevPanel(String currentPanelID, String errMsg);
    public String getNextPanel(String currentPanelID, String errMsg);
}
