/*
 * Holds the mirror wizard's choices and creates the mirror. createResource picks one Resources
 * call from the source device's kind and from which device lists were given, while the sync-mode
 * methods decide whether a mode can be chosen and describe the choice. The async flag is the only
 * state added here: SelSyncModePanel writes it through setAsyncMode, and getSyncModeInfo reads it.
 * filterPhysicalDevices trims a candidate device list in place, and supportSimplifiedMirror gates
 * both that filtering and the shortened final panel in CreateMirrorPanel.
 */
package com.rennonix.ipsan.console.wizard.createmirror;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.wizard.common.DiskSelectionRules;
import com.rennonix.ipsan.console.wizard.common.PhysicalDevice;
import com.rennonix.ipsan.console.wizard.common.PhysicalDevices;
import com.rennonix.ipsan.console.wizard.common.Resources;
import com.rennonix.ipsan.console.wizard.createres.CreateResourceDataSource;
import com.rennonix.ipsan.console.wizard.createres.CreateResourceStr;
import com.rennonix.ipsan.console.wizard.createres.ResourceCreationOptions;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.xmlconfig.XPhysicalDev;
import com.rennonix.ipsan.xmlconfig.XResourcePolicy;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.util.Vector;

public class CreateMirrorDataSource extends CreateResourceDataSource
{
    /**
     * Changed only through setAsyncMode. It stays false unless the user ticks the async box on a
     * source without cache, because SelSyncModePanel skips the write when cache is enabled.
     */
    boolean              m_isAsyncMode   = false;

    public CreateMirrorDataSource( GuiNode guiParent, ResourceCreationOptions creationOptions )
    {
        super( guiParent, creationOptions );
    }

    /**
     * Returns the status of the single Resources call that the branches select; every path assigns
     * ret. The split on configPDs and availPDs decides the call's form. A non-null configPDs
     * passes that explicit device list. When both lists are null, the existing xvdRes is passed.
     * When only availPDs is given, it is passed with rules and a null argument.
     */
    public int createResource( GuiSANBridge guisb, GuiNode guiParent,
                               ResourceCreationOptions creationOptions,
                               XVirtualDev xvdSource, PhysicalDevices availPDs,
                               DiskSelectionRules rules,
                               XResourcePolicy xrp, String resourceName,
                               long requestedSizeMB, PhysicalDevices configPDs,
                               XVirtualDev xvdRes )
    {
        int ret = 0;

        // Snapshot, cache and hot-zone sources use their own Resources calls, and every other
        // source takes the virtual or SED path below. The checks run snapshot, then cache, then
        // hot zone, so a device that reports more than one kind takes the first matching path.
        if ( xvdSource.isSnapshotResource() || xvdSource.isCacheResource() || xvdSource.isHotZoneResource() )
        {
            if ( configPDs == null )
            {
                if ( xvdSource.isSnapshotResource() )
                {
                    // With neither list, xvdRes goes in as the last argument. Compare the availPDs
                    // form, which passes availPDs, rules and null, and ends with xvdSource
                    // instead.
                    if ( availPDs == null )
                    {
                        ret = Resources.createSnapshotMirror( guisb.xsb,
                                                              xvdSource.getSourceResource(),
                                                              xvdSource, xvdRes );
                    }
                    else
                    {
                        ret = Resources.createSnapshotMirror( guisb.xsb,
                                                              availPDs,
                                                              xvdSource.getSourceResource(),
                                                              rules,
                                                              null,
                                                              xvdSource );
                    }
                }
                else if ( xvdSource.isCacheResource() )
                {
                    // A cache source is mirrored against its source resource when one is set, and
                    // against its source snapshot group when getSourceResource returns null.
                    if ( xvdSource.getSourceResource() != null )
                    {
                        if ( availPDs == null )
                        {
                            ret = Resources.createCacheMirror( guisb.xsb,
                                                               xvdSource.getSourceResource(),
                                                               xvdSource,
                                                               xvdRes );
                        }
                        else
                        {
                            ret = Resources.createCacheMirror( guisb.xsb,
                                                               availPDs,
                                                               xvdSource.getSourceResource(),
                                                               rules,
                                                               null,
                                                               xvdSource );
                        }
                    }
                    else
                    {
                        if ( availPDs == null )
                        {
                            ret = Resources.createCacheMirror( guisb.xsb,
                                                               xvdSource.getSourceSnapshotGroup(),
                                                               xvdSource,
                                                               xvdRes );
                        }
                        else
                        {
                            ret = Resources.createCacheMirror( guisb.xsb,
                                                               availPDs,
                                                               xvdSource.getSourceSnapshotGroup(),
                                                               rules,
                                                               null,
                                                               xvdSource );
                        }
                    }
                }
                else if ( xvdSource.isHotZoneResource() )
                {
                    if ( availPDs == null )
                    {
                    	ret = Resources.createHotZoneMirror(
                    			guisb.xsb,
                    			xvdSource.getSourceResource(),
                    			xvdSource,
                    			xvdRes );
                    }
                    else
                    {
                    	ret = Resources.createHotZoneMirror(
                    			guisb.xsb,
                    			availPDs,
                    			xvdSource.getSourceResource(),
                    			rules,
                    			null,
                    			xvdSource );
                    }
                }
            }
            else
            {
                // An explicit configPDs list wins here: availPDs, rules and xvdRes are not passed
                // on this side.
                if ( xvdSource.isSnapshotResource() )
                {
                    ret = Resources.createSnapshotMirror( guisb.xsb,
                                                          xvdSource.getSourceResource(),
                                                          xvdSource, configPDs );
                }
                else if ( xvdSource.isCacheResource() )
                {
                    // The same source-resource-or-snapshot-group choice as in the branch above.
                    if ( xvdSource.getSourceResource() != null )
                    {
                        ret = Resources.createCacheMirror( guisb.xsb,
                                                           xvdSource.getSourceResource(),
                                                           xvdSource, configPDs );
                    }
                    else
                    {
                        ret = Resources.createCacheMirror( guisb.xsb,
                                                           xvdSource.getSourceSnapshotGroup(),
                                                           xvdSource, configPDs );
                    }
                }
                else if ( xvdSource.isHotZoneResource() )
                {
                	ret = Resources.createHotZoneMirror( guisb.xsb,
                            xvdSource.getSourceResource(),
                            xvdSource, configPDs );
                }

            }

        }
        else
        {
            // Plain virtual sources use the same split on configPDs and availPDs as the special
            // kinds above.
            if ( configPDs == null )
            {
                if ( availPDs == null )
                {
                    ret = Resources.createVirtualMirror( guisb.xsb, xvdSource,
                                                         xvdRes );
                }
                else
                {
                    ret = Resources.createVirtualMirror( guisb.xsb, availPDs,
                                                         rules, null,
                                                         xvdSource );
                }
            }
            else
            {
                // Only an explicit configPDs list can lead to createSEDMirror. This data source's
                // device category picks between the SED call and createVirtualMirror, and when
                // configPDs is null the category is never checked.
                if ( XmlUtil.isServiceEnabledDevice( getDeviceCategory() ) )
                {
                    ret = Resources.createSEDMirror( guisb.xsb, xvdSource,
                                                     configPDs );
                }
                else
                {
                    ret = Resources.createVirtualMirror( guisb.xsb, configPDs,
                                                         xvdSource );
                }
            }
        }

        return ret;
    }

    /**
     * True only for resource type 1 or 2 whose source is not in a snapshot group. For example,
     * type 2 with a grouped source gives false, and type 3 gives false without reading the source.
     * For types 1 and 2, getSourceResource is dereferenced with no null check, so a source must
     * exist there.
     */
    public boolean canSelectMirrorSyncMode()
    {
        if ( getResourceType() != 1
                && getResourceType() != 2 )
        {
            return false;
        }
        
        return !getSourceResource().isInSnapshotGroup();
    }

    /**
     * Uses the same type gate as canSelectMirrorSyncMode but ignores snapshot-group membership and
     * reports the source's cache flag. SelSyncModePanel treats true as ticking and locking the
     * async box.
     */
    public boolean isCacheEnabled()
    {
        if ( getResourceType() != 1
                && getResourceType() != 2 )
        {
            return false; 
        }
        
        return getSourceResource().isCacheEnabled();
    }

    public boolean isAsyncMode()
    {
        return m_isAsyncMode;
    }

    /**
     * Protected, so subclasses and same-package classes such as SelSyncModePanel can change the
     * mode.
     */
    protected void setAsyncMode( boolean isAsyncMode )
    {
        m_isAsyncMode = isAsyncMode;
    }

    /**
     * Builds the summary for the chosen mode, checked in this order. It returns an empty string
     * when no mode can be chosen. An existing cache comes next and wins over m_isAsyncMode; then
     * comes the async flag; otherwise it returns the fixed sync text. The first two formatted
     * cases pass the resource type string and a tab to Util.formatMessage.
     */
    protected String getSyncModeInfo()
    {
        if ( !canSelectMirrorSyncMode() )
        {
            return "";
        }

        if ( getSourceResource().isCacheEnabled() )
        {
            return Util.formatMessage( CreateResourceStr.asyncMirrorWithExistingCache_text,
                                       getResourceTypeStr() , "\t");
        }
        else if ( m_isAsyncMode )
        {
            return Util.formatMessage( CreateResourceStr.asyncMirrorModeSelected_text,
                                       getResourceTypeStr(), "\t" );
        }
        else
        {
            return CreateResourceStr.syncMirrorModeSelected_text;
        }
    }

    /**
     * Removes entries from sourcePDs in place. It does nothing when the SAN bridge or the list is
     * null, when supportSimplifiedMirror is false, or when there is no TLE repository.
     */
    public void filterPhysicalDevices( Vector sourcePDs )
    {
    	if ( getGuiSANBridge() == null || sourcePDs == null )
    		return;
    	
        if ( supportSimplifiedMirror() )
        {
            //
            // When the source is on the TLE repository, keep only devices on the
            // partner LUN of the repository's LUN (200 <-> 201, 202 <-> 203).
            //
            XVirtualDev xvdTLE = getGuiSANBridge().xsb.getTLERepository();
            if ( xvdTLE == null )
            	return;
            
            // Read once before the loop and compared with each device's LUN below.
            int tleLun = xvdTLE.getFirstAllocatedLun();
            
            int total = sourcePDs.size();
            // Walks backwards so that removing index i does not shift the entries still to be
            // visited. A forward walk would skip the element after each removal.
            for ( int i=total-1; i>=0;  i--)
            {
                PhysicalDevice pd = (PhysicalDevice)sourcePDs.elementAt( i );
                // Null entries, and entries whose device ID finds no physical device, are dropped
                // whatever the LUN config is.
                if ( pd == null )
                {
                    sourcePDs.removeElementAt( i );
                    continue;
                }
                XPhysicalDev xpd = getGuiSANBridge().xsb.getPhysicalDevByGuid( pd.getDevID() );
                if ( xpd == null )
                {
                    sourcePDs.removeElementAt( i );
                    continue;
                }
                
                Debug.out( 3L, "filterPhysicalDevices", "is Upgraded config=" + GuiUtil.isUpgradedLunConfig( getGuiSANBridge() ) );
                Debug.out( 3L, "filterPhysicalDevices", "xpd.getLUN() = " + xpd.getLUN() );
                
                // On an upgraded LUN config, every remaining device is kept; otherwise the
                // partner-LUN test below decides.
                if ( GuiUtil.isUpgradedLunConfig( getGuiSANBridge() ) )
                {
                    //Safe to use the LUN 
                }
                else
                {
                    // Example: with tleLun 202, a device on LUN 203 is kept and one on LUN 200 is
                    // removed. A tleLun outside 200 to 203 matches none of the four cases, so no
                    // device is removed by LUN.
                    if ( ( tleLun == 200 && xpd.getLUN() != 201 ) ||
                            ( tleLun == 201 && xpd.getLUN() != 200 ) ||
                            ( tleLun == 202 && xpd.getLUN() != 203 ) ||
                            ( tleLun == 203 && xpd.getLUN() != 202 ) 
                            )
                    {
                        sourcePDs.removeElementAt( i );
                    }
                }
            }            
            
        }
    }

    /**
     * True only when a SAN bridge exists and reports simplified TLE mirror support, this data
     * source is a mirror, and the source resource type is 23.
     */
    public boolean supportSimplifiedMirror()
    {
        if ( getSANBridge() == null || !getSANBridge().supportSimplifiedTLEMirror())
        {
            return false;
        }
        
        return isMirror() && ( getSourceResourceType() == 23 );
    }
}
