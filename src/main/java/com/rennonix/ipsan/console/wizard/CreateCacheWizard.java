/*
 * Creates a cache resource for a virtual device, NAS device or snapshot group. The constructor
 * screens the selected node first, and on each rejection it shows a dialog and returns without
 * starting the controller. startController runs only when every check passes. The overridden hooks
 * then shape the base resource wizard with fresh creation options, a CreateCacheDataSource, and
 * cache-specific welcome, verification, creation and properties panels. showMembersWithCache
 * reports group members that already hold a cache.
 */
package com.rennonix.ipsan.console.wizard;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.InfoDialog;
import com.rennonix.ipsan.console.wizard.common.CacheResourceStr;
import com.rennonix.ipsan.console.wizard.common.PhysicalDevices;
import com.rennonix.ipsan.console.wizard.common.SANResourceUtil;
import com.rennonix.ipsan.console.wizard.createcache.CreateCacheDataSource;
import com.rennonix.ipsan.console.wizard.createcache.CreateCachePanel;
import com.rennonix.ipsan.console.wizard.createcache.CreateCacheWelcomePanel;
import com.rennonix.ipsan.console.wizard.createcache.SetCachePropertiesPanel;
import com.rennonix.ipsan.console.wizard.createcache.VerifySelectedDevicesPanel;
import com.rennonix.ipsan.console.wizard.createres.CreateResourceDataSource;
import com.rennonix.ipsan.console.wizard.createres.CreateResourceStr;
import com.rennonix.ipsan.console.wizard.createres.CreateResourceWizard;
import com.rennonix.ipsan.console.wizard.createres.ResourceCreationOptions;
import com.rennonix.ipsan.console.xmlnode.GuiNASDevice;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.console.xmlnode.GuiVirtualDev;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroup;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Window;
import java.util.Vector;

import javax.swing.JOptionPane;

public class CreateCacheWizard
    extends   CreateResourceWizard
{
    static final String DEFAULT_ICONNAME = "WizardResIcon.gif";

    public CreateCacheWizard(Window parentWindow, GuiNode guiParent)
    {
        // The title names resource type 19 and is reused by every error and confirmation dialog
        // below.
        String strTitle = Util.formatMessage(CreateResourceStr.CreateResourceWizard_title,
                                                                      SANResourceUtil.getResourceTypeString( 19), "\t") ;
        
        // Device nodes are checked here; any other node falls to the else branch and is cast to
        // XSnapshotGroup, so the parent must be one of these node kinds.
        if( guiParent instanceof GuiVirtualDev
            || guiParent instanceof GuiNASDevice)
        {
            XVirtualDev xvd = (XVirtualDev) guiParent.getXNode();
            XSnapshotGroup xsgPrivate = xvd.getPrivateGroup();
            // A cache on the device itself or on its private group blocks a second one.
            if( xvd.isCacheEnabled() || (xsgPrivate != null && xsgPrivate.isCacheEnabled()) )
            {
                // Each rejection returns before startController, so no wizard window is opened.
                JOptionPane.showMessageDialog( parentWindow,
                                                 Util.formatMessage( CacheResourceStr.CacheResourceAlreadyExist_text, SANResourceUtil.getResourceTypeString( xvd.getType()), "\t"),
                                                 strTitle, JOptionPane.ERROR_MESSAGE);
                return;
            }
            
            // For a device in a snapshot group, an enabled group cache blocks creation. Otherwise
            // the user is asked to confirm, and only a Yes reply continues, so No or closing the
            // dialog cancels.
            XSnapshotGroup xsg = xvd.getSnapshotGroup();
            if( xsg != null )
            {
                if( xsg.isCacheEnabled() )
                {
                    JOptionPane.showMessageDialog( parentWindow,
                                                                  Util.formatMessage( CacheResourceStr.GroupCacheAlreadyEnabledForVD_text, xsg.getName(), "\t"),
                                                                  strTitle, JOptionPane.ERROR_MESSAGE);
                    return;
                }
                
                // suggest to create cache from group
                int reply = JOptionPane.showConfirmDialog( parentWindow,                      // parent 
                                                                                Util.formatMessage( CacheResourceStr.GroupCacheRecommended_text, xsg.getName(), "\t" ), // message
                                                                                strTitle,                                                                                     // title
                                                                                JOptionPane.YES_NO_OPTION,                                                    // type of option
                                                                                JOptionPane.QUESTION_MESSAGE );                                               // type of message
                if( reply != JOptionPane.YES_OPTION )
                    return;
            }
        }
        else
        {
            // The group path rejects, in order, replica groups, groups that already have a cache
            // and groups with any cached member.
            XSnapshotGroup xsg = (XSnapshotGroup) guiParent.getXNode();
            if( xsg.isReplicaGroup() )
            {
                // no cache for replica group
                JOptionPane.showMessageDialog( parentWindow,
                        Util.formatMessage( CacheResourceStr.NoCacheForReplicaGroup_text, xsg.getName(), "\t"),
                        strTitle, JOptionPane.ERROR_MESSAGE);
                return;
            }
            if( xsg.isCacheEnabled() )
            {
                // group has cache resource
                JOptionPane.showMessageDialog( parentWindow,
                                               Util.formatMessage( CacheResourceStr.GroupCacheResourceAlreadyExist_text, xsg.getName(), "\t"),
                                               strTitle, JOptionPane.ERROR_MESSAGE);
                return;
            }

            // Check and display members with cache enabled exists
            Vector vdList = xsg.getGroupMembersEnabledWithCache();
            // Each cached member becomes one formatted line built from its name and ID joined by a
            // tab. Lines after the first are prefixed with a newline, so two members give two
            // lines and no trailing newline.
            if( vdList.size() > 0 )
            {
                String strVDs = "";
                for( int i = 0; i < vdList.size(); i++ )
                {
                    strVDs += (strVDs.length() > 0 ? "\n" : "" ) + Util.formatMessage( CreateResourceStr.BatchResourceInfo_text,
                                                                                     ((XVirtualDev) vdList.elementAt(i)).getName() + "\t" + ((XVirtualDev) vdList.elementAt(i)).getID(),
                                                                                     "\t");
                }
                
                showMembersWithCache( (Frame)parentWindow, strTitle, strVDs, xsg.getName());
                return;
            }

        }
        
        Point ptLocation = new Point(0, 0);
        // Reached only after all checks pass; the wizard opens at (0, 0).
        startController(parentWindow, null, guiParent, ptLocation, true, null, null);
    }

    /**
     * Builds options from scratch rather than from an inherited set: single-resource mode, device
     * selection criteria, no name input, a device verification step and a properties step.
     */
    public ResourceCreationOptions getResourceCreationOptions(XSANBridge xsb)
    {
        ResourceCreationOptions resourceCreationOptions = new ResourceCreationOptions();
        
        resourceCreationOptions.setResourceType( 19);
        resourceCreationOptions.setBatchModeSupported(false);
        resourceCreationOptions.setSelectionCriteriaSupported(true);
        resourceCreationOptions.setResourceNameSupported(false);
        resourceCreationOptions.setVerifySelectedDevices(true);
        resourceCreationOptions.setHasProperties(true);

        return resourceCreationOptions;
    }

    /**
     * Ignores every argument except the parent node and the options; the cache data source works
     * from the parent that the constructor already screened.
     */
    public CreateResourceDataSource createResourceDataSource(GuiNode guisb, GuiNode guiParent, ResourceCreationOptions creationOptions, boolean bSkipCalCopyLimit, PhysicalDevices availPDs, Object obj)
    {
        return new CreateCacheDataSource(guiParent, creationOptions);
    }
    
    public void addCreateResourceWelcomePanel( )
    {
        addActionPanel(new CreateCacheWelcomePanel());
    }

    /**
     * Fills the name-input step with the selected-device verification panel; resource naming is
     * turned off in these options.
     */
    public void addInputResourceNamePanel( )
    {
        addActionPanel(new VerifySelectedDevicesPanel());
    }

    public void addCreateResourcePanel( )
    {
        addActionPanel(new CreateCachePanel());
    }
    
    /**
     * The common panels are added first, so the cache properties panel comes after them in the
     * sequence.
     */
    public void createActionPanels( )
    {
        // Common panels
        super.createActionPanels();
        
        // pre-create resource properties panel
        addActionPanel(new SetCachePropertiesPanel());
    }
    
    /**
     * Shows an OK-only info dialog with three entries: a bold message naming the group, a fixed
     * explanation, then the member lines built in the constructor.
     */
    void showMembersWithCache( Frame parentFrame, String strTitle, String strMembers, String groupName )
    {
         InfoDialog.InfoList infoList = InfoDialog.createInfoList();
         infoList.addInfo( Util.formatMessage( CreateResourceStr.CacheGroupCannotBeEnabled_text, groupName, "\t"), 
                                    InfoDialog.getImageIcon( 3), 
                                    new Font("Dialog", Font.BOLD, 12), 
                                    Color.black, 2);
         infoList.addInfo( CreateResourceStr.NoGroupCacheWhenVDCacheExist,
                                    null,
                                    new Font("Dialog", Font.PLAIN, 12), 
                                    Color.black, 0);

         infoList.addInfo( strMembers, null, new Font("Dialog", Font.PLAIN, 12), Color.black, 1);
         InfoDialog dlg = new InfoDialog( parentFrame,
                                                    strTitle,
                                                    infoList, 
                                                    InfoDialog.OK_OPTION,
                                                    3);
         dlg.show();
    }
}
