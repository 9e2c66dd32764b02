package com.rennonix.ipsan.console.xmlnode;

import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.JPanel;

class FormPanel extends JPanel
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
     * @param layout
     *                  The form's components' layout
     */
    FormPanel(final AddBMRClientDialog adbcd, final LayoutManager layout)
    {
        super(layout);

        owner = adbcd;
    }

    /**
     * Overrides <code>getInsets</code>.
     * 
     * @return  The amount of space between the dialog's borders and the
     *          form components
     */
    public Insets getInsets()
    {
        // Pads the form by TOP_INSET at the top and 10 pixels on the other sides.
        return new Insets(AddBMRClientDialog.TOP_INSET, 10, 10, 10);
    }
}
