package com.rennonix.ipsan.console.wizard;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class FailOverPropertiesDialog$1
    implements ItemListener
{
	private final FailOverPropertiesDialog.BaseGroupPanel groupPanel;

    FailOverPropertiesDialog$1(FailOverPropertiesDialog.BaseGroupPanel basegrouppanel)
    {
    	groupPanel = basegrouppanel;
    }

    public void itemStateChanged(ItemEvent itemevent)
    {
        // Only SELECTED events call switchPanel. DESELECTED events return without doing anything.
        if(itemevent.getStateChange() == ItemEvent.DESELECTED)
            return;
        else
        {
            groupPanel.switchPanel();
            return;
        }
    }

}
