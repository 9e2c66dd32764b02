package com.rennonix.ipsan.console.xmlnode;

import java.awt.Insets;

import javax.swing.JPanel;

class TitlePanel extends JPanel
{
    /**
     * Holds value of property owner.
     */
    private final AddBMRClientDialog owner;

    /**
     * Constructor.
     * 
     * @param adbcd
     *                  The owning dialog
     */
    TitlePanel(final AddBMRClientDialog adbcd)
    {
        owner = adbcd;
    }

    /**
     * Overrides <code>getInsets</code>.
     * 
     * @return  The amount of space between the dialog's borders and the
     *          title components
     */
    public Insets getInsets()
    {
        // Pads the title by TOP_INSET at the top, 10 at the bottom and 5 on each side.
        return new Insets(AddBMRClientDialog.TOP_INSET, AddBMRClientDialog.SMALL_VERTICAL_SPACE, 10, 5);
    }
}
