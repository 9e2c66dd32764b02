/*
 * Data view panel that only supplies its background icon file name.
 */
package com.rennonix.ipsan.console.view;

public class ClientConnectionPanel extends DataViewPanel {
    public String getBackgroundIconName() {
        return "BackSANClient.gif";
    }
}
