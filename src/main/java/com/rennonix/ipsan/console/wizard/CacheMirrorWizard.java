/*
 * Runs a wizard that creates a mirror for the cache resource of a virtual device or snapshot
 * group. The constructor checks the source and picks a start-up mode. It then builds one
 * CacheMirrorDataSource and hands it to the controller. It stops early, with an error dialog or
 * silently, when the source is missing, has a nonzero device type, or has no free space. Otherwise
 * it adds six panels, shows the wizard, and afterwards marks it completed only if a mirror disk
 * was configured. Callers then read the results through getUpdatedData and
 * getAvailPDsForExpansion.
 */
package com.rennonix.ipsan.console.wizard;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.cache.CacheResourceStr;
import com.rennonix.ipsan.console.wizard.cachemirror.CacheMirrorDataSource;
import com.rennonix.ipsan.console.wizard.cachemirror.CacheMirrorWelcomePanel;
import com.rennonix.ipsan.console.wizard.cachemirror.ConfigureMirrorDiskPanel;
import com.rennonix.ipsan.console.wizard.cachemirror.CreateCacheMirrorPanel;
import com.rennonix.ipsan.console.wizard.cachemirror.GetMirrorDiskSizePanel;
import com.rennonix.ipsan.console.wizard.cachemirror.MirrorUtil;
import com.rennonix.ipsan.console.wizard.cachemirror.MirrorWizardStr;
import com.rennonix.ipsan.console.wizard.cachemirror.SelCacheMirrorMethodPanel;
import com.rennonix.ipsan.console.wizard.cachemirror.SelMirrorDisksPanel;
import com.rennonix.ipsan.console.wizard.common.IPStorServerList;
import com.rennonix.ipsan.console.wizard.common.PhysicalDevices;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.xmlconfig.ICacheSource;
import com.rennonix.ipsan.xmlconfig.ISANBridge;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSnapshotGroup;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.awt.Frame;
import java.awt.Point;

import javax.swing.JOptionPane;

public class CacheMirrorWizard extends WizardController
{
    final int DEFAULT_X = 40;
    final int DEFAULT_Y = 40;
    
    static final String DEFAULT_ICONNAME = "WizardMirrorIcon.gif";
    
    /**
     * Stays null whenever the constructor returns early, which is why getUpdatedData and
     * actionAllowed check it before use.
     */
    CacheMirrorDataSource m_CacheMirrorDataSource = null;

    public CacheMirrorWizard (Frame parent, XVirtualDev mvDev, int startUpMode)
    {
        this (parent, mvDev, startUpMode, null, null, true); 
    }
    
    public CacheMirrorWizard (Frame parent, XSnapshotGroup snapshotGroup, int startUpMode)
    {
        this (parent, snapshotGroup, startUpMode, null, null, true); 
    }
    
    /**
     * A non-null usedPDs shows the wizard with the expansion title.
     * 
     * @param parent
     * @param cacheDev
     * @param startUpMode
     * @param usedPDs
     * @param availPDs
     * @param notifyIfNoSpace
     */
    public CacheMirrorWizard (Frame parent, ICacheSource cacheDev, int startUpMode,
                              PhysicalDevices usedPDs, PhysicalDevices availPDs, boolean notifyIfNoSpace)
    {
        // The chosen title is a pattern: the expansion title is used only when usedPDs is
        // non-null. The display text for the virtual device type, or the snapshot group text, is
        // filled in once the source is known to exist.
        String wizardTitle = (usedPDs == null ? MirrorWizardStr.CacheMirrorWizard_title :
                                                MirrorWizardStr.ExpandMirrorWizard_title);
        boolean showMessage = notifyIfNoSpace;
        Point initLocation = new Point(DEFAULT_X, DEFAULT_Y);
        
        // This error title formats the plain cache-mirror title with an empty argument, because no
        // resource type text is available yet.
        if (cacheDev == null || cacheDev.getCacheResource() == null)
        {
            JOptionPane.showMessageDialog(parent, MirrorWizardStr.NoSourceDevice_text,
                    Util.formatMessage(MirrorWizardStr.CacheMirrorWizard_title, "", "\t"), JOptionPane.ERROR_MESSAGE);
            return;
        }
        wizardTitle = Util.formatMessage(wizardTitle, cacheDev instanceof XVirtualDev ? CacheMirrorDataSource.getResourceTypeDisplayStr(((XVirtualDev) cacheDev).getType()) : CacheResourceStr.SnapshotGroup_text, "\t");
            
        // Only device type 0 is accepted; any other type ends construction before a data source is
        // built, so the wizard is never shown.
        if (cacheDev.getCacheResource().getDeviceType() != 0)
        {
            JOptionPane.showMessageDialog(parent, MirrorWizardStr.InvalidDeviceType_text, 
                    wizardTitle, JOptionPane.ERROR_MESSAGE);
            return;
        }
        
        int defaultStartUpMode = MirrorUtil.getDefaultStartUpMode();
        // A start-up mode that MirrorUtil rejects is ignored in favour of its default rather than
        // treated as an error.
        if (MirrorUtil.isValidStartUpMode(startUpMode))
            defaultStartUpMode = startUpMode;
        
        m_CacheMirrorDataSource = 
            new CacheMirrorDataSource(cacheDev,  defaultStartUpMode, usedPDs, availPDs, showMessage);
        // With notifyIfNoSpace false, a lack of space ends construction with no dialog at all,
        // leaving the caller to learn of it only through isCompleted staying false.
        if (!m_CacheMirrorDataSource.isSpaceAvailable())
        {
            if (showMessage)
                JOptionPane.showMessageDialog(parent, MirrorWizardStr.NoAvailSpace_text, 
                        wizardTitle, JOptionPane.ERROR_MESSAGE);
            return;
        }

        setDataSource(m_CacheMirrorDataSource);

        // add wizard panels...
        addActionPanel(new CacheMirrorWelcomePanel());
        addActionPanel(new SelCacheMirrorMethodPanel());
        addActionPanel(new SelMirrorDisksPanel());
        addActionPanel(new GetMirrorDiskSizePanel());
        addActionPanel(new ConfigureMirrorDiskPanel());
        addActionPanel(new CreateCacheMirrorPanel());

        showWizard(parent, wizardTitle, true, initLocation, DEFAULT_ICONNAME);

        // Checked after showWizard returns, so completion reflects what the panels configured in
        // the shared data source, not merely that the dialog closed.
        if (m_CacheMirrorDataSource.isMirrorDiskConfigured())
        {
            // if no mirror disk is configured, the GUI should not be updated..
            setCompletionFlag(true);
        }
    }
    
    /**
     * Overwrites m_updatedData with the created mirror disk on every call; after an early return
     * the inherited value is returned unchanged.
     */
    public Object getUpdatedData()
    {
        if (m_CacheMirrorDataSource != null)
            m_updatedData = m_CacheMirrorDataSource.getCreatedMirrorDisk();
        return (m_updatedData);
    }

    /**
     * Validates the server configuration behind the data source's SAN bridge, using the wizard
     * dialog as parent and its title for messages. If the data source, bridge or its user object
     * is null, every action is allowed.
     */
    public boolean actionAllowed (int action)
    {
        if (m_CacheMirrorDataSource != null)
        {
            XSANBridge sanBridge = m_CacheMirrorDataSource.getSANBridge();
            if (sanBridge != null)
            {
                ISANBridge iBridge = (ISANBridge) sanBridge.getUserObject();
                if (iBridge != null)
                {
                    return (IPStorServerList.validateServerConfig((GuiSANBridge) iBridge, null, 0, 
                            this.getWizardDialog(), this.getWizardDialog().getTitle()));
                }
            }
        }
        return (true);
    }
    
    /**
     * Returns null unless completed; the constructor sets completion only when a mirror disk was
     * configured, which also means the data source is non-null here.
     */
    public PhysicalDevices getAvailPDsForExpansion()
    {
        if (isCompleted())
        {
            return (m_CacheMirrorDataSource.getAvailPDsForExpansion());
        }
        return (null);
    }
}
