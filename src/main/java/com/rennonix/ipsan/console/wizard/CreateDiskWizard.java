/*
 * Builds and shows a disk-creation wizard from the constructor. A data source is made from the
 * given GUI node and handed to the base controller, then welcome, input and verify panels are
 * added in that order before the wizard is displayed.
 */
package com.rennonix.ipsan.console.wizard;

import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.createvdisk.CreateDiskDataSource;
import com.rennonix.ipsan.console.wizard.createvdisk.CreateDiskStr;
import com.rennonix.ipsan.console.wizard.createvdisk.CreateDiskWelcomePanel;
import com.rennonix.ipsan.console.wizard.createvdisk.InputDiskInfoPanel;
import com.rennonix.ipsan.console.wizard.createvdisk.VerifyDiskInfoPanel;
import com.rennonix.ipsan.console.xmlnode.GuiNode;

import java.awt.Point;

import javax.swing.JFrame;

public class CreateDiskWizard extends WizardController
{
    public static final int DEFAULT_X                 = 40;
    public static final int DEFAULT_Y                 = 40;
    public static final String DEFAULT_ICONNAME       = "WizardResIcon.gif";

    /**
     * Holds the data source built from the GUI node that the constructor receives.
     */
    private CreateDiskDataSource dataSource;

    public CreateDiskWizard(JFrame parent, GuiNode guinode)
    {
        // The wizard is placed at the fixed point 40,40.
        Point location = new Point(DEFAULT_X, DEFAULT_Y);
        startController(parent, location, guinode);
    }

    private void startController(JFrame parent, Point location, GuiNode guinode)
    {
        dataSource = new CreateDiskDataSource(guinode);
        // Registered with the base controller before any panel is added or the wizard is shown.
        setDataSource(dataSource);

        addActionPanel(new CreateDiskWelcomePanel());
        addActionPanel(new InputDiskInfoPanel());
        addActionPanel(new VerifyDiskInfoPanel());
        showWizard(parent, CreateDiskStr.Wizard_title_text, true,
                        location, DEFAULT_ICONNAME);
    }

}
