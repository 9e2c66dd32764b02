/*
 * Ties an options panel's auto-recovery number field to its checkbox: each action event enables
 * the field exactly when the box is selected.
 */
package com.rennonix.ipsan.console.wizard;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FailOverAutoRecoveryCheckListener
    implements ActionListener
{
	private final FailOverPropertiesDialog.SANIPOptionsPanel optionsPanel;

    public void actionPerformed(ActionEvent actionevent)
    {
        optionsPanel.numFldAutoRecovery.setEnabled(optionsPanel.chkboxAutoRecovery.isSelected());
    }

    FailOverAutoRecoveryCheckListener(FailOverPropertiesDialog.SANIPOptionsPanel sanipoptionspanel)
    {
    	optionsPanel = sanipoptionspanel;
    }
}
