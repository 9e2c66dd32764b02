/*
 * Builds the console's batch resource wizards. Each constructor passes its arguments to one of
 * four startController overloads, two constructors only after their own null checks. Each overload
 * checks its arguments, creates a BatchResDataSource and confirms there is something to work on;
 * if not, it shows an error dialog and stops. Otherwise it registers the data source, adds the
 * action panels in order, links some of them by panel name, calls showWizard, and sets the
 * completion flag when the data source reports a configured SAN device. Operation codes 9, 19 and
 * 20 get the snapshot, cache and hot zone titles, a type-only call gets the mirror wizard, an
 * option string picks TimeMark, Backup or Replication panels, and a GuiNode call runs replication
 * over loaded virtual tapes. checkVirtualDevices and loadVirtualTapesInfoRPC run by name through
 * GuiUtil.invokeDefaultTaskProcessor and return their results through the fields vdevCount and
 * m_virtualTapes.
 */
package com.rennonix.ipsan.console.wizard;

import com.rennonix.ipsan.console.util.FSVidsWrap;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.wizard.backup.SetBackupPolicyPanel;
import com.rennonix.ipsan.console.wizard.backup.SetPolicyContPanel;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.batch.BatchResDataSource;
import com.rennonix.ipsan.console.wizard.batch.BatchResStr;
import com.rennonix.ipsan.console.wizard.batch.BatchResWelcomePanel;
import com.rennonix.ipsan.console.wizard.batch.BatchSnapshotOptionPanel;
import com.rennonix.ipsan.console.wizard.batch.CreateResourcesPanel;
import com.rennonix.ipsan.console.wizard.batch.InputBatchModeInfoPanel;
import com.rennonix.ipsan.console.wizard.batch.InputReplicaSnapshotInfoPanel;
import com.rennonix.ipsan.console.wizard.batch.SelPhysicalResourcesPanel;
import com.rennonix.ipsan.console.wizard.batch.SelVirtualDevPanel;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.IPStorServerList;
import com.rennonix.ipsan.console.wizard.createhotzone.SetHotZoneAccessPolicyPanel;
import com.rennonix.ipsan.console.wizard.createhotzone.SetHotZonePolicyPanel;
import com.rennonix.ipsan.console.wizard.createsnapshot.SetTimemarkPolicyPanel;
import com.rennonix.ipsan.console.wizard.createsnapshot.SetTimemarkStoragePolicyPanel;
import com.rennonix.ipsan.console.wizard.replication.BATCH_FOR64KREPLICATION_BatchResWelcomePanel;
import com.rennonix.ipsan.console.wizard.replication.BATCH_FOR64KREPLICATION_SelVirtualDevPanel;
import com.rennonix.ipsan.console.wizard.replication.DataTransmissionOptionPanel;
import com.rennonix.ipsan.console.wizard.replication.GetReplicationServerIPPanel;
import com.rennonix.ipsan.console.wizard.replication.GetServerScriptsPanel;
import com.rennonix.ipsan.console.wizard.replication.SelReplicationServerPanel;
import com.rennonix.ipsan.console.wizard.replication.SelTargetServerTypePanel;
import com.rennonix.ipsan.console.wizard.replication.SetReplicationPolicyPanel;
import com.rennonix.ipsan.console.wizard.replication.SetReplicationTimeoutPolicyPanel;
import com.rennonix.ipsan.console.wizard.timemark.SetTimemarkSchedulePolicyPanel;
import com.rennonix.ipsan.console.xmlnode.BVTapeUtil;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.console.xmlnode.XmlNodeStr;
import com.rennonix.ipsan.xmlconfig.BVirtualTapes;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.Frame;
import java.awt.Point;

import javax.swing.JOptionPane;

/**
 * All setup, including the call to showWizard, happens inside the constructor call. When a
 * constructor returns, the wizard has either been through showWizard or been refused, with or
 * without a dialog.
 */
public class BatchResWizard extends WizardController
{
    final int DEFAULT_X = 40;
    final int DEFAULT_Y = 40;

    /**
     * Icon resource name passed to showWizard by all four startController overloads.
     */
    static final String DEFAULT_ICONNAME = "WizardResIcon.gif";

    /**
     * Created by whichever startController overload runs, once its argument checks pass, and stays
     * null if they fail. actionAllowed tests it for null; getXSANBridge reads it directly and so
     * expects a started wizard.
     */
    BatchResDataSource m_dataSource = null;
    /**
     * Count of usable items. On the option path checkVirtualDevices writes it; on the tape path it
     * is the number of loaded tapes. A value of 0 stops either path with an error dialog.
     */
    int vdevCount = 0;
    /**
     * Set only by the constructor that takes an FSVidsWrap. Together with liblevel it decides
     * which BVTapeUtil lookup loadVirtualTapesInfoRPC performs.
     */
    FSVidsWrap m_vidsWrap = null;
    /**
     * Starts as a fresh BVirtualTapes, so it is non-null even when loadVirtualTapesInfoRPC takes
     * neither branch. The tape path later hands it to the data source as the original tapes.
     */
    BVirtualTapes m_virtualTapes = new BVirtualTapes();
    XSANBridge m_xsanbridge = null;
    GuiNode m_guinode = null;
    /**
     * Library level from the level-taking constructor. It stays 0 for the FSVidsWrap constructor,
     * which sends loadVirtualTapesInfoRPC down its first branch.
     */
    int liblevel = 0;

    /**
     * Operation-driven batch wizard. The operation must be 9, 19 or 20 and resourceType 1 or 2,
     * otherwise the overload returns without a dialog.
     */
    public BatchResWizard(Frame parentFrame, XSANBridge xSANBridge, int resourceType, int operation)
    {
        startController(parentFrame, xSANBridge, resourceType, operation);
    }

    /**
     * Option-driven batch wizard with no parent virtual device; strOptionToEnable chooses the
     * TimeMark, Backup or Replication panels.
     */
    public BatchResWizard(Frame parentFrame, XSANBridge xSANBridge, int resourceType, String strOptionToEnable)
    {
        startController(parentFrame, xSANBridge, null, resourceType, strOptionToEnable);
    }

    /**
     * Same option path with a parent device. Unless resourceType is 24, the parent must be a
     * virtual tape library or TLE repository.
     */
    public BatchResWizard(Frame parentFrame, XSANBridge xSANBridge, XVirtualDev xvdParent, int resourceType, String strOptionToEnable)
    {
        startController(parentFrame, xSANBridge, xvdParent, resourceType, strOptionToEnable);
    }

    /**
     * Tape replication over the tapes named by vids under guinode. If the bridge, vids or guinode
     * is null, no field is set and no wizard starts.
     */
    public BatchResWizard(Frame parentFrame, XSANBridge xSANBridge,XVirtualDev xvdParent, int resourceType, String strOptionToEnable, FSVidsWrap vids, GuiNode guinode)
    {
        if(xSANBridge != null && vids != null && guinode != null)
        {
            m_vidsWrap = vids;
            m_xsanbridge = xSANBridge;
            m_guinode = guinode;
            startController(parentFrame, xSANBridge, xvdParent, resourceType, strOptionToEnable, m_vidsWrap, guinode);
        }
    }

    /**
     * Tape replication driven by a library level instead of an FSVidsWrap. m_vidsWrap is forced to
     * null, so loadVirtualTapesInfoRPC takes its level branch, and it does so only when level is
     * above 0.
     */
    public BatchResWizard(Frame parentFrame,XSANBridge xSANBridge,XVirtualDev xvdParent, int resourceType,String strOptionToEnable, GuiNode guinode, int level)
    {
    	 if(xSANBridge != null && guinode != null)
         {
    		 m_vidsWrap = null;
             m_xsanbridge = xSANBridge;
             m_guinode = guinode;
             liblevel = level;
             startController(parentFrame, xSANBridge, xvdParent, resourceType, strOptionToEnable, null, guinode);
         }
    }

    /**
     * Mirror batch wizard: only the bridge and the resource type are checked, and no operation or
     * option is involved.
     */
    public BatchResWizard(Frame parentFrame, XSANBridge xSANBridge, int resourceType)
    {
        startController(parentFrame, xSANBridge, resourceType);
    }

    /**
     * Reads the bridge back from the data source rather than from m_xsanbridge, so a
     * startController overload must have created m_dataSource first.
     */
    public XSANBridge getXSANBridge() {
        return m_dataSource.getXSANBridge();
    }

    //==========================================
    // Method - isValidOperation
    //==========================================
    private boolean isValidOperation(int operation)
    {
        // Only these three codes have a title in getWizardTitle(int) and a no-resource message in
        // the operation startController.
        return
            operation == 9 ||
            operation == 19 ||
            operation == 20
            ;
    }

    //==========================================
    // Method - isValidResourceType
    //==========================================
    private boolean isValidResourceType(int resourceType)
    {
        // Resource types accepted by the operation and mirror paths. The option and tape paths use
        // their own check, which also admits 24.
        return
            resourceType == 1 ||
            resourceType == 2
            ;
    }

    //==========================================
    // Method - getWizardTitle
    //==========================================
    private String getWizardTitle(int operation)
    {
        // Maps each code accepted by isValidOperation to a title template; Util.formatMessage
        // fills in the resource type string afterwards.
        if(operation == 9)
            return BatchResStr.BatchSnapshotResWizard_title;

        if(operation == 19)
            return BatchResStr.BatchCacheResWizard_title;

        if(operation == 20)
            return BatchResStr.BatchHotZoneResWizard_title;

        // Codes outside the three get an empty title, but the operation startController never
        // calls this with such a code.
        return "";
    }

    private String getWizardTitle(String strOptionToEnable)
    {
        // Option names are matched exactly and case-sensitively. strOptionToEnable must be
        // non-null here, and any other value gives an empty title.
        if(strOptionToEnable.equals("TimeMark"))            return BatchResStr.BatchTimeMarkWizard_title;
        if(strOptionToEnable.equals("Backup"))              return BatchResStr.BatchBackupWizard_title;
        if(strOptionToEnable.equals("Replication"))         return BatchResStr.BatchReplicationWizard_title;

        return "";
    }

    //==========================================
    // Method - startController
    //==========================================
    private void startController(
                   Frame parentFrame,
                   XSANBridge xSANBridge,
                   int resourceType,
                   int operation)
    {
        // A null bridge or an unsupported type or operation ends here, before m_dataSource is
        // created, so no dialog is shown.
        if(xSANBridge == null ||
           !isValidResourceType(resourceType) ||
           !isValidOperation(operation)
          )
            return;

        // Batch wizard title for the operation
        String sTitle = getWizardTitle(operation);

        // Define data source
        m_dataSource = new BatchResDataSource(xSANBridge, resourceType, operation);

        // Change the Title, put the resource type string
        sTitle = Util.formatMessage( sTitle, m_dataSource.getResourceTypeStr() , "\t");

        // Are there any resources to use?
        if( m_dataSource.getAvailVirtualDeviceCount() == 0 )
        {
            // no vdev available for creating resources
            if(operation == 9)
                JOptionPane.showMessageDialog(parentFrame, Util.formatMessage( BatchResStr.NoResourcesForSnapshot_text, m_dataSource.getResourceTypeStr(), "\t"), sTitle, JOptionPane.ERROR_MESSAGE);
            else if(operation == 19)
                JOptionPane.showMessageDialog(parentFrame, Util.formatMessage( BatchResStr.NoResourcesForCache_text, m_dataSource.getResourceTypeStr(), "\t"), sTitle, JOptionPane.ERROR_MESSAGE);
            else if(operation == 20)
                JOptionPane.showMessageDialog(parentFrame, Util.formatMessage( BatchResStr.NoResourcesForHotZone_text, m_dataSource.getResourceTypeStr(), "\t"), sTitle, JOptionPane.ERROR_MESSAGE);
            // Every accepted operation returns here after its dialog, so no panels are added when
            // the data source reports zero available virtual devices.
            return;
        }

        //
        // Load available PDs
        //

        // Get PDs
        int nErr = m_dataSource.loadAvailPDs(1);

        // no physical device available
        if(nErr == 1073)
        {
        	// The code treats 1073 from loadAvailPDs as the no-physical-device result and shows
        	// the most specific message: the secondary-server text for a failover setup that is
        	// not active-active and has a secondary, else the unassigned-devices text if the
        	// bridge has any, else the generic text.
        	if(xSANBridge.hasFailoverSetup() && !xSANBridge.isActiveActiveFailoverSetup() && xSANBridge.getFailoverSecondary() != null)
                JOptionPane.showMessageDialog(parentFrame, CommonWizardStr.NoDevice_SecondaryServer, sTitle, JOptionPane.ERROR_MESSAGE);
            else
                if(xSANBridge.hasUnassignedDevices())
                    JOptionPane.showMessageDialog(parentFrame, CommonWizardStr.NoDeviceHasUnassigned_text, sTitle, JOptionPane.ERROR_MESSAGE);
                else
                    JOptionPane.showMessageDialog(parentFrame, CommonWizardStr.NoDevice_text, sTitle, JOptionPane.ERROR_MESSAGE);
            // Only 1073 stops the wizard at this point; any other loadAvailPDs result continues on
            // to the panels.
            return;
        }

        //
        // prerequisite check ended
        // set data source
        //

        setDataSource(m_dataSource);

        //------------------------
        // add Welcome Panel
        //------------------------
        addActionPanel(new BatchResWelcomePanel());

        //------------------------
        // add Select Virtual Device Panel
        //------------------------
        addActionPanel(new SelVirtualDevPanel());

        //------------------------
        // add Select Physical Resources Panel
        //------------------------
        addActionPanel(new SelPhysicalResourcesPanel());

        //-------------------------------
        // Get Input Snapshot Info Panel
        //-------------------------------
        addActionPanel(new InputBatchModeInfoPanel());

       //--------------------------
        // Set Storage Policy Panel
        //--------------------------
        SetTimemarkStoragePolicyPanel timemarkStoragePolicyPanel = new SetTimemarkStoragePolicyPanel();
        // The storage policy step links back to InputBatchModeInfoPanel by name. These name
        // strings have to stay in step with the panels' names when either is changed.
        timemarkStoragePolicyPanel.setPrevPanel("InputBatchModeInfoPanel");
        timemarkStoragePolicyPanel.setResourceIcon(m_dataSource.getResourceIcon());
      //set as percentage input
        timemarkStoragePolicyPanel.setMaxSizeInPercentage(true);
        addActionPanel(timemarkStoragePolicyPanel);

        //--------------------------
        // Set Snapshot Policy Panel
        //--------------------------
        SetTimemarkPolicyPanel timemarkPolicyPanel = new SetTimemarkPolicyPanel();
        // The snapshot policy step names the notification option panel as its next step, rather
        // than leaving that link unset.
        timemarkPolicyPanel.setNextPanel("SnapshotNotificationOptionPanel");
        timemarkPolicyPanel.setResourceIcon(m_dataSource.getResourceIcon());
        addActionPanel(timemarkPolicyPanel);

        //--------------------------------
        // Snapshot Notification Opt Panel
        //--------------------------------
        BatchSnapshotOptionPanel snapshotNotificationOptPanel = new BatchSnapshotOptionPanel();
        snapshotNotificationOptPanel.setResourceIcon(m_dataSource.getResourceIcon());
        addActionPanel(snapshotNotificationOptPanel);

        //
        // add Configure HotZone Policy Panel if Hot Zone option selected
        //
        if(operation == 20)
        {
            // Hot zone (operation 20) adds two panels after the snapshot ones. Their links chain
            // InputBatchModeInfoPanel to SetHotZonePolicyPanel, then to
            // SetHotZoneAccessPolicyPanel, then to CreateResourcesPanel.
            SetHotZonePolicyPanel hotZonePolicyPanel = new SetHotZonePolicyPanel();
            hotZonePolicyPanel.setPrevPanel("InputBatchModeInfoPanel");
            hotZonePolicyPanel.setNextPanel("SetHotZoneAccessPolicyPanel");
            hotZonePolicyPanel.setResourceIcon(m_dataSource.getResourceIcon());
            addActionPanel(hotZonePolicyPanel);

            SetHotZoneAccessPolicyPanel hotZoneAccessPolicyPanel = new SetHotZoneAccessPolicyPanel();
            hotZoneAccessPolicyPanel.setPrevPanel("SetHotZonePolicyPanel");
            hotZoneAccessPolicyPanel.setNextPanel("CreateResourcesPanel");
            hotZoneAccessPolicyPanel.setResourceIcon(m_dataSource.getResourceIcon());
            addActionPanel(hotZoneAccessPolicyPanel);
        }

        //------------------------
        // add Create Resources Panel
        //------------------------
        addActionPanel(new CreateResourcesPanel(operation));

        //------------------------
        // show the wizard
        //------------------------
        Point ptLocation = new Point(0,0);
        // Every panel must be registered before this call. All paths pass a Point at 0,0 and
        // DEFAULT_ICONNAME here.
        showWizard(parentFrame, sTitle, true, ptLocation, DEFAULT_ICONNAME);

        // Checked after showWizard returns; only a data source that reports a configured SAN
        // device sets the completion flag.
        if(m_dataSource.isSANDeviceConfigured())
            setCompletionFlag(true);
    }

    //==========================================
    // Method - startController
    //==========================================
    private void startController(Frame parentFrame, XSANBridge xSANBridge, int resourceType)
    {
        // Same checks as the operation path minus the operation code, because the mirror wizard
        // has one fixed title.
        if(xSANBridge == null ||
           !isValidResourceType(resourceType))
            return;

        // Mirror batch wizard
        String sTitle = BatchResStr.BatchMirrorWizard_title;

        // Define data source
        m_dataSource = new BatchResDataSource(xSANBridge, resourceType);

        // Change the Title, put the resource type string
        sTitle = Util.formatMessage( sTitle, m_dataSource.getResourceTypeStr() , "\t");

        // Are there any resources to use?
        if( m_dataSource.getAvailVirtualDeviceCount() == 0 )
        {
            // no vdev available for creating resources
            JOptionPane.showMessageDialog(parentFrame, Util.formatMessage( BatchResStr.NoResourcesForMirror_text, m_dataSource.getResourceTypeStr(), "\t"), sTitle, JOptionPane.ERROR_MESSAGE);
            // The mirror path has a single no-resource message, formatted with the resource type
            // string.
            return;
        }

        //
        // Load available PDs
        //
        int nErr = m_dataSource.loadAvailPDs(1);
        // no physical device available
        if(nErr == 1073)
        {
            // Same 1073 handling and message order as the operation path.
            if(xSANBridge.hasFailoverSetup() && !xSANBridge.isActiveActiveFailoverSetup() && xSANBridge.getFailoverSecondary() != null)
                JOptionPane.showMessageDialog(parentFrame, CommonWizardStr.NoDevice_SecondaryServer, sTitle, JOptionPane.ERROR_MESSAGE);
            else
                if(xSANBridge.hasUnassignedDevices())
                    JOptionPane.showMessageDialog(parentFrame, CommonWizardStr.NoDeviceHasUnassigned_text, sTitle, JOptionPane.ERROR_MESSAGE);
                else
                    JOptionPane.showMessageDialog(parentFrame, CommonWizardStr.NoDevice_text, sTitle, JOptionPane.ERROR_MESSAGE);
            return;
        }

        //
        // prerequisite check ended
        // set data source
        //

        setDataSource(m_dataSource);

        //------------------------
        // add Welcome Panel
        //------------------------
        addActionPanel(new BatchResWelcomePanel());

        //------------------------
        // add Select Virtual Device Panel
        //------------------------
        addActionPanel(new SelVirtualDevPanel());

        //------------------------
        // add Select Physical Resources Panel
        //------------------------
        addActionPanel(new SelPhysicalResourcesPanel());

        //------------------------
        // add Create Resources Panel
        //------------------------
        addActionPanel(new CreateResourcesPanel(-1));

        //------------------------
        // show the wizard
        //------------------------
        Point ptLocation = new Point(0,0);
        // Only the welcome, device selection, physical resource and create panels are registered,
        // and CreateResourcesPanel gets -1 where the operation path passes its code.
        showWizard(parentFrame, sTitle, true, ptLocation, DEFAULT_ICONNAME);

        // Completion is decided the same way as on the operation path.
        if(m_dataSource.isSANDeviceConfigured())
			setCompletionFlag(true);
    }

    //==========================================
    // Method - startController
    //==========================================
    private void startController(
                   Frame parentFrame,
                   XSANBridge xSANBridge,
                   XVirtualDev xvdParent,
                   int resourceType,
                   String strOptionToEnable)
    {
        // Rejects three cases: a null bridge with an invalid batch option; a type other than 1, 2
        // or 24; and, unless the type is 24, a parent that is neither a virtual tape library nor a
        // TLE repository. A null bridge with a valid option passes. Example: type 2 with a
        // non-tape parent returns here, while type 24 with the same parent passes.
        if( (xSANBridge == null && !BatchResDataSource.isValidBatchOption(strOptionToEnable)) ||
            (resourceType != 1 && resourceType != 2 && resourceType != 24) ||
            (xvdParent != null && xvdParent.isVirtualTapeLibrary() == false && xvdParent.isTLERepository() == false && resourceType != 24)
          )
            return;

        // Type 24 is accepted only with the Replication option, and the string comparison runs
        // only for that type.
        if(resourceType == 24 && !strOptionToEnable.equals("Replication"))
            return;

        // strOptionToEnable is dereferenced here for every request, so a null option fails at this
        // point.
        String sTitle = getWizardTitle(strOptionToEnable);
        // m_dataSource has to exist before the task processor call below, because
        // checkVirtualDevices reads it.
        m_dataSource = new BatchResDataSource(xSANBridge, xvdParent, resourceType, strOptionToEnable);
        // Change the Title, put the resource type string
        sTitle = Util.formatMessage( sTitle, m_dataSource.getResourceTypeStr() , "\t");

        // Runs checkVirtualDevices by name while showing a loading message. That method writes
        // vdevCount, which is read right after; the processor's return value is not kept.
        GuiUtil.invokeDefaultTaskProcessor(  this,
                                             "checkVirtualDevices",
                                             null,
                                             sTitle,
                                             Util.formatMessage( BatchResStr.LoadingResources_text, XmlUtil.getVirtualDeviceLabelByType(1, resourceType), "\t")
                                           );

        // On this path vdevCount comes only from checkVirtualDevices, and 0 stops the wizard
        // before setDataSource.
        if(vdevCount == 0)
        {
            String errMsg = BatchResStr.NoResourcesForOption_text;
            // Type 24 with Replication gets the tape replication message. The type string and
            // option name are joined with a tab, which formatMessage takes as its separator.
            // Example: option Backup supplies the values type string and Backup.
            if(strOptionToEnable.equals("Replication") && resourceType == 24)
                errMsg = BatchResStr.NoResourcesForTapeReplicationOption_text;

            // no vdev available for creating resources
            JOptionPane.showMessageDialog(parentFrame, Util.formatMessage( errMsg, m_dataSource.getResourceTypeStr()+"\t"+strOptionToEnable, "\t"), sTitle, JOptionPane.ERROR_MESSAGE);
            return;
        }

        //
        // prerequisite check ended
        // set data source
        //

        setDataSource(m_dataSource);

        //------------------------
        // add Welcome Panel
        //------------------------
        addActionPanel( new BatchResWelcomePanel() );

        //------------------------
        // add Select Virtual Device Panel
        //------------------------
        addActionPanel(new SelVirtualDevPanel(resourceType != 24));

        //------------------------
        // add Select Physical Resources Panel
        //------------------------
        addActionPanel(new SelPhysicalResourcesPanel());

        //-------------------------------
        // Get Input Snapshot Info Panel
        //-------------------------------
         addActionPanel(new InputBatchModeInfoPanel());

        //--------------------------
        // Set Storage Policy Panel
        //--------------------------
        SetTimemarkStoragePolicyPanel timemarkStoragePolicyPanel = new SetTimemarkStoragePolicyPanel();
        // The timemark storage, policy and notification panels are added for every option, with
        // the same links as on the operation path.
        timemarkStoragePolicyPanel.setPrevPanel("InputBatchModeInfoPanel");
        timemarkStoragePolicyPanel.setResourceIcon(m_dataSource.getResourceIcon());
      //set as percentage input
        timemarkStoragePolicyPanel.setMaxSizeInPercentage(true);
        addActionPanel(timemarkStoragePolicyPanel);

        //--------------------------
        // Set Snapshot Policy Panel
        //--------------------------
        SetTimemarkPolicyPanel timemarkPolicyPanel = new SetTimemarkPolicyPanel();
        timemarkPolicyPanel.setNextPanel("SnapshotNotificationOptionPanel");
        timemarkPolicyPanel.setResourceIcon(m_dataSource.getResourceIcon());
        addActionPanel(timemarkPolicyPanel);

        //--------------------------------
        // Snapshot Notification Opt Panel
        //--------------------------------
        BatchSnapshotOptionPanel snapshotNotificationOptPanel = new BatchSnapshotOptionPanel();
        snapshotNotificationOptPanel.setResourceIcon(m_dataSource.getResourceIcon());
        addActionPanel(snapshotNotificationOptPanel);

        //------------------------------------------
        // add Configure Timemark Schedule Policy Panel if TimeMark option selected
        //------------------------------------------
        if(strOptionToEnable.equals("TimeMark"))
        {
            // TimeMark adds its schedule panel, linked back to SelVirtualDevPanel and on to
            // CreateResourcesPanel.
            SetTimemarkSchedulePolicyPanel timemarkSchedulePolicyPanel = new SetTimemarkSchedulePolicyPanel();
            timemarkSchedulePolicyPanel.setNextPanel("CreateResourcesPanel");
            timemarkSchedulePolicyPanel.setPrevPanel("SelVirtualDevPanel");
            timemarkSchedulePolicyPanel.setResourceIcon(m_dataSource.getResourceIcon());
            addActionPanel(timemarkSchedulePolicyPanel);
        }
        else if(strOptionToEnable.equals("Backup"))
        {
            // Backup adds a policy panel and a continuation panel. The policy panel links back to
            // SelVirtualDevPanel and the continuation panel links on to CreateResourcesPanel.
            SetBackupPolicyPanel backupPolicyPanel = new SetBackupPolicyPanel();
            backupPolicyPanel.setPrevPanel("SelVirtualDevPanel");
            backupPolicyPanel.setNextPanel("SetPolicyContPanel");
            addActionPanel(backupPolicyPanel);

            SetPolicyContPanel policyContPanel = new SetPolicyContPanel();
            policyContPanel.setNextPanel("CreateResourcesPanel");
            addActionPanel(policyContPanel);
        }
        else if(strOptionToEnable.equals("Replication"))
        {
            //------------------------------------------
            // add select target server type panel
            //------------------------------------------
            SelTargetServerTypePanel selTypePanel = new SelTargetServerTypePanel();
            // Replication panels are added in the order the steps run. Only the first two get
            // explicit back links here.
            addActionPanel(selTypePanel);
            // The back link goes to SelVirtualDevPanel, so going back skips the physical resource,
            // batch mode and timemark panels.
            selTypePanel.setPrevPanel("SelVirtualDevPanel");

            //------------------------------------------
            // add select target server panel
            //------------------------------------------
            SelReplicationServerPanel serverPanel = new SelReplicationServerPanel();
            // Links the server choice back to the target server type step by name.
            serverPanel.setPrevPanel("SelTargetServerTypePanel");
            addActionPanel(serverPanel);

            //------------------------------------------
            // add get panel server IP
            //------------------------------------------
            GetReplicationServerIPPanel serverAddressPanel = new GetReplicationServerIPPanel();
            addActionPanel(serverAddressPanel);

            //------------------------------------------
            // add get server scripts panel
            //------------------------------------------
            GetServerScriptsPanel serverScriptsPanel = new GetServerScriptsPanel();
            addActionPanel(serverScriptsPanel);

            //------------------------------------------
            // add set replication policy panel
            //------------------------------------------
            SetReplicationPolicyPanel replPolicyPanel = new SetReplicationPolicyPanel();
            addActionPanel(replPolicyPanel);

            //------------------------------------------
            // add set replication Timeout policy panel
            //------------------------------------------
            SetReplicationTimeoutPolicyPanel timeoutPolicyPanel = new SetReplicationTimeoutPolicyPanel();
            addActionPanel(timeoutPolicyPanel);

            //------------------------------------------
            // add set Data Transmission Option Panel
            //------------------------------------------
            DataTransmissionOptionPanel dataTransmissionOptPanel = new DataTransmissionOptionPanel();
            addActionPanel(dataTransmissionOptPanel);

            //------------------------------------------
            // add Input Replica SnapshotInfoPanel
            //------------------------------------------
            InputReplicaSnapshotInfoPanel replicaInfoPanel = new InputReplicaSnapshotInfoPanel();
            addActionPanel(replicaInfoPanel);
        }
        //------------------------
        // add Create Resources Panel
        //------------------------
        addActionPanel(new CreateResourcesPanel(0));

        //------------------------
        // show the wizard
        //------------------------
        Point ptLocation = new Point(0,0);
        // CreateResourcesPanel was built with 0 on this path. Completion is then decided as on the
        // other paths.
        showWizard(parentFrame, sTitle, true, ptLocation, DEFAULT_ICONNAME);

        if(m_dataSource.isSANDeviceConfigured())
			setCompletionFlag(true);
    }

    /**
     * Allows a wizard action only if the server configuration check passes. When there is no data
     * source, no bridge or no GuiSANBridge user object, every action is allowed.
     */
    @Override
    public boolean actionAllowed(int nActionType)
    {
        if(m_dataSource != null)
        {
            XSANBridge bridge = m_dataSource.getXSANBridge();
            if(bridge != null)
            {
                // Casts the bridge's user object to GuiSANBridge, so it must be that type or null.
                GuiSANBridge guisb = (GuiSANBridge)bridge.getUserObject();
                if(guisb != null)
                {
                    // The result comes straight from IPStorServerList.validateServerConfig, which
                    // gets the wizard dialog and that dialog's title.
                    return IPStorServerList.validateServerConfig(guisb, null, 0, getWizardDialog(), getWizardDialog().getTitle());
                }
            }
        }
        return true;
    }

   /**
    * Tape replication path for the two GuiNode constructors. It uses the same argument checks as
    * the option path, but the count comes from the loaded virtual tapes. Right after
    * setDataSource, the loaded tapes are stored on the data source.
    */
   private void startController(
     			 Frame parentFrame,
   			 	 XSANBridge xSANBridge,
   			 	 XVirtualDev xvdParent,
   			 	 int resourceType,
   			 	 String strOptionToEnable,
   			 	 FSVidsWrap vids,
   			 	 GuiNode guinode)
     {
         if( (xSANBridge == null && !BatchResDataSource.isValidBatchOption(strOptionToEnable)) ||
             (resourceType != 1 && resourceType != 2 && resourceType != 24) ||
             (xvdParent != null && xvdParent.isVirtualTapeLibrary() == false && xvdParent.isTLERepository() == false && resourceType != 24)
           )
             return;

         if(resourceType == 24 && !strOptionToEnable.equals("Replication"))
             return;

         // As on the option path, strOptionToEnable must be non-null here.
         String sTitle = getWizardTitle(strOptionToEnable);
         // Tapes are loaded before the data source is built. A non-zero result from the task
         // processor ends the wizard without a dialog.
         if (loadVirtualTapeInfo()!=0)
            return;

         // Here vdevCount is the tape count; checkVirtualDevices is not run on this path.
         vdevCount = m_virtualTapes.getNumVirtualTapes();
         // Created after the tape load, which does not use m_dataSource.
         m_dataSource = new BatchResDataSource(xSANBridge, xvdParent, resourceType, strOptionToEnable);
         // Change the Title, put the resource type string
         sTitle = Util.formatMessage( sTitle, m_dataSource.getResourceTypeStr() , "\t");

         // No tapes gives a fixed message that does not fill in the resource type.
         if(vdevCount == 0)
         {
             String errMsg = BatchResStr.NoTapesForReplication_text;

             // no vdev available for creating resources
             JOptionPane.showMessageDialog(parentFrame, errMsg, sTitle, JOptionPane.ERROR_MESSAGE);
             return;
         }

         //
         // prerequisite check ended
         // set data source
         //

         setDataSource(m_dataSource);
 		//set data source vdevs
     	m_dataSource.BATCH_FOR64KREPLICATION_setOriginalTapes(m_virtualTapes);

         //------------------------
         // add Welcome Panel
         //------------------------
         addActionPanel( new BATCH_FOR64KREPLICATION_BatchResWelcomePanel());

         //------------------------
         // add Select Virtual Device Panel
         //------------------------
         addActionPanel(new BATCH_FOR64KREPLICATION_SelVirtualDevPanel(resourceType != 24));

         //------------------------
         // add Select Physical Resources Panel
         //------------------------
         addActionPanel(new SelPhysicalResourcesPanel());

         //-------------------------------
         // Get Input Snapshot Info Panel
         //-------------------------------
          addActionPanel(new InputBatchModeInfoPanel());

         //------------------------------------------
         // add replication panels if Replication option selected
         //------------------------------------------
         if(strOptionToEnable.equals("Replication"))
         {
             //------------------------------------------
             // add select target server type panel
             //------------------------------------------
             SelTargetServerTypePanel selTypePanel = new SelTargetServerTypePanel();
             addActionPanel(selTypePanel);
             // The back link names the BATCH_FOR64KREPLICATION selection panel, the only selection
             // panel this path registers.
             selTypePanel.setPrevPanel("BATCH_FOR64KREPLICATION_SelVirtualDevPanel");

             //------------------------------------------
             // add select target server panel
             //------------------------------------------
             SelReplicationServerPanel serverPanel = new SelReplicationServerPanel();
             // The remaining replication panels match the option path and are added in the same
             // order.
             serverPanel.setPrevPanel("SelTargetServerTypePanel");
             addActionPanel(serverPanel);

             //------------------------------------------
             // add get panel server IP
             //------------------------------------------
             GetReplicationServerIPPanel serverAddressPanel = new GetReplicationServerIPPanel();
             addActionPanel(serverAddressPanel);

             //------------------------------------------
             // add get server scripts panel
             //------------------------------------------
             GetServerScriptsPanel serverScriptsPanel = new GetServerScriptsPanel();
             addActionPanel(serverScriptsPanel);

             //------------------------------------------
             // add set replication policy panel
             //------------------------------------------
             SetReplicationPolicyPanel replPolicyPanel = new SetReplicationPolicyPanel();
             addActionPanel(replPolicyPanel);

             //------------------------------------------
             // add set replication Timeout policy panel
             //------------------------------------------
             SetReplicationTimeoutPolicyPanel timeoutPolicyPanel = new SetReplicationTimeoutPolicyPanel();
             addActionPanel(timeoutPolicyPanel);

             //------------------------------------------
             // add set Data Transmission Option Panel
             //------------------------------------------
             DataTransmissionOptionPanel dataTransmissionOptPanel = new DataTransmissionOptionPanel();
             addActionPanel(dataTransmissionOptPanel);

             //------------------------------------------
             // add Input Replica SnapshotInfoPanel
             //------------------------------------------
             InputReplicaSnapshotInfoPanel replicaInfoPanel = new InputReplicaSnapshotInfoPanel();
             addActionPanel(replicaInfoPanel);
         }
         //------------------------
         // add Create Resources Panel
         //------------------------
         addActionPanel(new CreateResourcesPanel(true));

         //------------------------
         // show the wizard
         //------------------------
         Point ptLocation = new Point(0,0);
         // This path adds no timemark or other option panels, and CreateResourcesPanel is built
         // with true. Completion is decided as elsewhere.
         showWizard(parentFrame, sTitle, true, ptLocation, DEFAULT_ICONNAME);

         if(m_dataSource.isSANDeviceConfigured())
 			setCompletionFlag(true);
     }

    /**
     * Runs loadVirtualTapesInfoRPC by name with an empty argument array and returns the
     * processor's result. The tape path treats any non-zero value as failure.
     */
    public int loadVirtualTapeInfo()
    {
        Object[] obj = {};
        int ret = GuiUtil.invokeDefaultTaskProcessor(   this,
                                                        "loadVirtualTapesInfoRPC",
                                                        obj,
                                                        XmlNodeStr.IPStorConsole_title,
                                                        XmlNodeStr.ShredLoadingTapeInfoTP_text);
       return ret;
    }

    /**
     * Picks the lookup from constructor state. A non-null m_vidsWrap with liblevel 0 gets the
     * tapes named by it under m_guinode; a null m_vidsWrap with liblevel above 0 calls the
     * node-only overload. Example: level 2 takes the second branch, while level 0 with no
     * FSVidsWrap matches neither, so m_virtualTapes keeps its initial instance.
     */
    public int loadVirtualTapesInfoRPC()
    {
    	if(0 == liblevel && null != m_vidsWrap)
    	{
    		m_virtualTapes = BVTapeUtil.getBVTapesUnderNode(m_guinode, m_vidsWrap);
    	}
    	else if(liblevel > 0 && null == m_vidsWrap && null != m_guinode)
    	{
    		m_virtualTapes = BVTapeUtil.getBVTapesUnderNode(m_guinode);
    	}

        // Returns 0 whichever branch runs, including when neither does.
        return 0;
    }

    // Counts the virtual devices available for the batch option
    public Integer checkVirtualDevices()
    {

        // Are there any resources to use?
        vdevCount = m_dataSource.getAvailVirtualDeviceCount();
        // The count travels through vdevCount; the option-path caller does not read the returned
        // 0. m_dataSource must already exist when the processor invokes this.
        return new Integer(0);
    }
}
