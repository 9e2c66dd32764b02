/*
 * Calls the group panel's switchPanel whenever an item event reports a selection.
 */
package com.rennonix.ipsan.console.wizard;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class FailOverGroupPanelSwitchListener
    implements ItemListener
{
	private final FailOverPropertiesDialog.BaseGroupPanel groupPanel;

    FailOverGroupPanelSwitchListener(FailOverPropertiesDialog.BaseGroupPanel basegrouppanel)
    {
    	groupPanel = basegrouppanel;
    }

    public void itemStateChanged(ItemEvent itemevent)
    {
        // Skipping DESELECTED stops one selection change from calling switchPanel twice, since it
        // can also fire a deselect event.
        if(itemevent.getStateChange() == ItemEvent.DESELECTED)
            return;
        else
        {
            groupPanel.switchPanel();
            return;
        }
    }

}
