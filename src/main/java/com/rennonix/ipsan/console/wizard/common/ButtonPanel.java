package com.rennonix.ipsan.console.wizard.common;

import java.awt.Insets;

import javax.swing.JPanel;

/**
 * Button row of the WWPN dialog, with a fixed 5 pixel margin on every side.
 */
class ButtonPanel extends JPanel
{

    private final GetWWPNDialog dialog;

    ButtonPanel(GetWWPNDialog dialog)
    {
        this.dialog = dialog;
    }
    /**
     * A new object each call, so a caller modifying it cannot change later layouts.
     */
    public Insets getInsets()
    {
        return new Insets(5, 5, 5, 5);
    }

}
