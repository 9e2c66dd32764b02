/*
 * Defines a panel subclass that adds nothing to SANInfoPanel's inherited behavior.
 */
package com.rennonix.ipsan.console.view;

public class NASManagementPanel extends SANInfoPanel {
    public NASManagementPanel(){
        super();
    }
}
