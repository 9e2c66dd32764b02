/*
 * Creates a group through a four-step wizard: welcome, group name, member selection and a final
 * panel. The long constructor builds a GroupDataSource from the node and its flags, registers it
 * and shows the wizard at (40, 40). The short constructor delegates with no preset group or
 * members. actionAllowed permits every action.
 */
package com.rennonix.ipsan.console.wizard;

import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.creategroup.CreateGroupFinalPanel;
import com.rennonix.ipsan.console.wizard.creategroup.GroupDataSource;
import com.rennonix.ipsan.console.wizard.creategroup.GroupSetupWelcomePanel;
import com.rennonix.ipsan.console.wizard.creategroup.GroupWizardStr;
import com.rennonix.ipsan.console.wizard.creategroup.InputGroupNamePanel;
import com.rennonix.ipsan.console.wizard.creategroup.SelGroupMemberPanel;
import com.rennonix.ipsan.console.xmlnode.GuiNode;

import java.awt.Component;
import java.awt.Point;

public class CreateGroupWizard extends WizardController
{
    // default location
    final int DEFAULT_X = 40;
    final int DEFAULT_Y = 40;
    
    static final String DEFAULT_ICONNAME = "WizardResIcon.gif";
    
    GroupDataSource m_dataSource = null;

    /**
     * The panels are built during field initialization, before the constructor body adds them in
     * this order.
     */
    GroupSetupWelcomePanel   m_welcomePanel = new GroupSetupWelcomePanel();
    InputGroupNamePanel      m_inputGroupNamePanel = new InputGroupNamePanel();
    SelGroupMemberPanel      m_selGroupMemberPanel = new SelGroupMemberPanel();
    CreateGroupFinalPanel    m_createGroupFinalPanel = new CreateGroupFinalPanel();
    
    public CreateGroupWizard(Component parentFrame, GuiNode guiNode)
    {
    	// Defaults: the name panel is not skipped, the group name is empty and neither member flag
    	// is set.
    	this( parentFrame, guiNode, false, "", false, false );
    }

    public CreateGroupWizard(Component parentFrame, GuiNode guiNode, boolean skipGroupNamePanel, String group, boolean hasMemberA, boolean hasMemberB)
    {
        Point ptLocation = new Point( DEFAULT_X, DEFAULT_Y );

        String sTitle = GroupWizardStr.CreateGroupTitle_text;
        //
        // create data source
        //
        m_dataSource = new GroupDataSource( guiNode, skipGroupNamePanel, group, hasMemberA, hasMemberB );
        setDataSource( m_dataSource );
        //
        // create panels
        //
        addActionPanel( m_welcomePanel );
        addActionPanel( m_inputGroupNamePanel );
        addActionPanel( m_selGroupMemberPanel );
        addActionPanel( m_createGroupFinalPanel );
        showWizard( parentFrame, sTitle, true, ptLocation, DEFAULT_ICONNAME );
    }

    /**
     * override WizardController's 
     */
    public boolean actionAllowed(int nActionType)
    {
        // Returns true for every action type, so no server configuration check runs, unlike in
        // CallHomeWizard.
        return true;
    }
    
}
