/*
 * Builds and runs the disk-preparation step of a wizard for one SAN bridge: it lists the bridge's
 * physical devices that suit the chosen operation (virtualize, service-enable, direct, unassign or
 * import), tracks which ones the user selects, and then applies the operation through a task
 * dialog. setOperation must come first, because it loads m_availPDs; the selection methods and
 * prepareDisks then work on that list. prepareDisks copies the selected rows into m_selectedPDs,
 * and the inner task writes a per-device success flag into those same rows, which getResults reads
 * afterwards. Labels, task IDs and device-type strings are all chosen by comparing m_strOperation
 * with the COMMAND_ constants.
 */
package com.rennonix.ipsan.console.wizard.diskprep;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.iface.IConsoleFrame;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.console.wizard.base.ConfigDataSource;
import com.rennonix.ipsan.console.wizard.common.WizardUtil;
import com.rennonix.ipsan.console.xmlnode.ConfirmDialog;
import com.rennonix.ipsan.console.xmlnode.GuiPhysicalDev;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.console.xmlnode.SANHost;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.XNode;
import com.rennonix.ipsan.xmlconfig.XPhysicalDev;
import com.rennonix.ipsan.xmlconfig.XPhysicalResources;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSCSIAddress;

import java.awt.Dialog;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JOptionPane;

public class DiskPreparationDataSource extends ConfigDataSource {
    public static final String COMMAND_VIRTUALIZE = "Virtualize";
    public static final String COMMAND_SERVICE_ENABLED = "Service Enabled";
    public static final String COMMAND_DIRECT = "Direct";
    public static final String COMMAND_UNASSIGN = "Unassign";
    public static final String COMMAND_IMPORT = "Import";
    /**
     * Column indexes into a row of m_availPDs, which holds the selection flag and then the device.
     */
    static final int COL_PD_SELECTION = 0;
    static final int COL_PD = 1;
    /**
     * In rows of m_selectedPDs, column 0 holds the success flag instead of the selection flag,
     * while the device stays in column 1.
     */
    static final int COL_STATUS = 0;
    XSANBridge m_SANBridge = null;
    GuiSANBridge m_guiSANBridge = null;
    /**
     * Each element is a two-item Vector: a Boolean selection flag and the XPhysicalDev. It is
     * rebuilt by loadAvailPDs whenever the operation changes.
     */
    Vector m_availPDs = new Vector();
    /**
     * Rows for the devices being processed, filled by prepareDisks. The same Vector is handed to
     * DiskPreparationTask, so status writes made during the run are visible here.
     */
    Vector m_selectedPDs = new Vector();
    boolean m_skipOperationError = true;
    /**
     * Set only by getAvailPDsCount when the list is empty, and never cleared, so it keeps the last
     * message until another empty result overwrites it.
     */
    String m_strLastErrorMessage = "";
    /**
     * Starts empty, which matches no COMMAND_ constant, so no device is listed until setOperation
     * is given a known command.
     */
    String m_strOperation = "";
    boolean m_continueOnError = true;
    TaskProcessDialog m_taskProcessDlg = null;
    /**
     * Optional filters used by loadAvailPDs; when either is null, the filter does not exclude any
     * device.
     */
    String m_connectionType = null;
    String m_serial = null;
    static final int TASKID_VIRTUALIZE_DISK = 0;
    static final int TASKID_SERVICE_ENABLE_DISK = 1;
    static final int TASKID_DIRECT_DISK = 2;
    static final int TASKID_RESERVE_DISK = 3;
    static final int TASKID_IMPORT_DISK = 4;

    /**
     * Without connection-type and serial filters, every supported device of the bridge is
     * considered.
     */
    public DiskPreparationDataSource(XPhysicalResources xpr) {
        this(xpr, null, null);
    }

    /**
     * With a null xpr, or a bridge with no user object, m_guiSANBridge stays null, and any method
     * that reads it will then throw NullPointerException.
     */
    public DiskPreparationDataSource(XPhysicalResources xpr, String connection_type, String mwc_serial) {
        m_connectionType = connection_type;
        m_serial = mwc_serial;
        if (xpr != null) {
            this.m_SANBridge = xpr.getSANBridge();
            if (m_SANBridge != null) {
                this.m_guiSANBridge = ((GuiSANBridge)this.m_SANBridge.getUserObject());
            }
        }
    }

    public XSANBridge getSANBridge() {
        return this.m_SANBridge;
    }

    public int loadDataSource() {
        return 0;
    }

    /**
     * Decides whether a device may take a virtualize, service-enable, direct or unassign
     * operation, checking both the device and its copy on a logged-in failover partner, found by
     * GUID.
     */
    boolean canBePrepared(XPhysicalDev xpd) {
        if (GuiUtil.isOspreySpecialLUN(xpd)) {
            return false;
        }
        XSANBridge xfosb = m_guiSANBridge.getLoggedInFailoverPartner();
        XPhysicalDev xfopd = null;
        if (xfosb != null) {
            xfopd = xfosb.getPhysicalDevByGuid(xpd.getGuid());
        }
        // On a failover secondary that is not in an active-active setup, reserved disks are
        // excluded.
        if (m_guiSANBridge.xsb.hasFailoverSetup() && !m_guiSANBridge.xsb.isActiveActiveFailoverSetup() && m_guiSANBridge.xsb.isFailoverSecondary()) {
            if (xpd.isReserved()) {
                return false;
            }
        }

        // Both the device and the host having an active configuration volume rules the device out.
        if (xpd.hasActiveConfVol() && m_guiSANBridge.getHost().hasActiveConfVol()) {
            return false;
        }
        // Final test: the device must not be a system or stripe device, must be reserved or owned,
        // unallocated and online, and any partner copy must be unallocated and online. A failover
        // bridge must be in normal state, and hosted backup devices pass only when the global flag
        // allows them.
        return (!(xpd.isSystemDisk()) && !(xpd.isStripeDevice()) &&
                (xpd.isReserved() || xpd.isOwned()) && !(xpd.isAllocated()) &&
                xpd.isOnline() && ((xfopd == null) || (!xfopd.isAllocated() && xfopd.isOnline())) &&
                (!(this.m_SANBridge.hasFailoverSetup()) || (this.m_SANBridge.isFailoverNormal()))
                && (Global.allowEnlistingHostedBackupDevice ||!xpd.isHostedBackupDevice())
        );
    }

    /**
     * A device is importable when it is a foreign, virtual, unallocated, online disk, and either
     * the partner has no copy of it or the partner is not its recorded owner.
     */
    boolean canBeImported(XPhysicalDev xpd) {
        XSANBridge xfosb = m_guiSANBridge.getLoggedInFailoverPartner();
        XPhysicalDev xfopd = null;
        if (xfosb != null) {
            xfopd = xfosb.getPhysicalDevByGuid(xpd.getGuid());
        }
        // xfopd can be non-null only when xfosb is, so the owner comparison always has a partner
        // name to read.
        return (xpd.isForeignDisk() && xpd.isVirtualDisk() && !(xpd.isAllocated()) && xpd.isOnline()
                && ((xfopd == null) || !xfosb.getName().equals(xpd.getOwner())));
    }

    @SuppressWarnings("unused")
	boolean canBeErased(XPhysicalDev xpd) {
        XSANBridge xfosb = m_guiSANBridge.getLoggedInFailoverPartner();
        XPhysicalDev xfopd = null;
        if (xfosb != null) {
            xfopd = xfosb.getPhysicalDevByGuid(xpd.getGuid());
        }
        return (xpd.isForeignDisk() && xpd.isVirtualDisk() && !(xpd.isAllocated()) && xpd.isOnline()
                && ((xfopd == null) || !xfosb.getName().equals(xpd.getOwner())));
    }

    /**
     * Returns the size of the loaded list. When the list is empty it also picks the message for
     * the current operation; for direct devices the message differs when the bridge has a failover
     * setup.
     */
    protected int getAvailPDsCount() {
        if (m_availPDs.size() == 0) {
            if (m_strOperation.equals(COMMAND_VIRTUALIZE)) {
                m_strLastErrorMessage = DiskPrepStr.NoPhysicalDevToVirtualize_text;
            } else if (m_strOperation.equals(COMMAND_SERVICE_ENABLED)) {
                m_strLastErrorMessage = DiskPrepStr.NoPhysicalDevToBeServiceEnabled_text;
            } else if (m_strOperation.equals(COMMAND_DIRECT)) {
                if (this.m_SANBridge.hasFailoverSetup()) {
                    m_strLastErrorMessage = DiskPrepStr.NoPDevToBeDirectDeviceForFailoverPair_text;
                } else {
                    m_strLastErrorMessage = DiskPrepStr.NoPhysicalDevToBeDirectDevice_text;
                }
            } else if (m_strOperation.equals(COMMAND_UNASSIGN)) {
                m_strLastErrorMessage = DiskPrepStr.NoPhysicalDevToUnassign_text;
            } else if (m_strOperation.equals(COMMAND_IMPORT)) {
                m_strLastErrorMessage = DiskPrepStr.NoPhysicalDevToImport_text;
            }
        }
        return m_availPDs.size();
    }

    /**
     * Formats the address as adapter:channel:SCSI ID:LUN; for example, adapter 2, channel 0, ID 5
     * and LUN 1 give "2:0:5:1".
     */
    String getSCSIStr(XPhysicalDev xpd) {
        XSCSIAddress xa = xpd.getSCSIAddress();
        return xpd.getAdapter() + ":" + xa.getChannel() + ":" + xpd.getSCSI() + ":" + xpd.getLUN();
    }

    /**
     * Builds display rows of selection flag, name, address, size in MB, category, GUID and device
     * type, without handing the internal rows out.
     */
    protected Vector getAvailPDs() {
        Vector availList = new Vector();
        for (int i = 0; i < m_availPDs.size(); i++) {
            Vector row = (Vector)m_availPDs.elementAt(i);
            Boolean isSelected = (Boolean)row.elementAt(COL_PD_SELECTION);
            XPhysicalDev xpd = (XPhysicalDev)row.elementAt(COL_PD);

            // Special Osprey LUNs are deselected and left out of the list.
            if ( GuiUtil.isOspreySpecialLUN(xpd ) ) {
                row.setElementAt(new Boolean(false), COL_PD_SELECTION);
                continue;
            }

            Vector pdRow = new Vector();
            // The flag is copied into a new Boolean, so edits to the display row do not reach
            // m_availPDs; selection changes must go through selectPhysicalDevice.
            pdRow.add(new Boolean(isSelected.booleanValue()));
            pdRow.add(xpd.getName());
            pdRow.add(getSCSIStr(xpd));
            pdRow.add(new Long(WizardUtil.toMB(xpd.getSize())));
            pdRow.add(xpd.getCategoryExternalStr());
            pdRow.add(xpd.getGuid());
            pdRow.add(new Integer(xpd.getDeviceType()));
            availList.add(pdRow);
        }
        return availList;
    }

    protected boolean isUsable(XPhysicalDev xpd) {
        // Of an aliased device only the main alias is usable.
        if (xpd.hasDeviceAlias()) {
            return xpd.isMainAlias();
        }
        return true;
    }

    /**
     * Rebuilds m_availPDs from the bridge's devices for the current operation and returns how many
     * rows it holds. Devices must pass the serial and connection filter, be IPStor-supported, and
     * be the main alias when aliased.
     */
    protected int loadAvailPDs() {
        m_availPDs.removeAllElements();
        Enumeration enumPD = m_SANBridge.enumPhysicalDevs();
        while (enumPD.hasMoreElements()) {
            XPhysicalDev xpd = (XPhysicalDev)enumPD.nextElement();
            // A device is skipped only when both the serial and the connection type differ.
            if (!(m_serial != null && !m_serial.equals(xpd.getSerial()) &&
                    m_connectionType != null && !m_connectionType.equals(xpd.getConnectionType()))) {
                if (xpd.isIPStorSupportedDevice() && isUsable(xpd)) {
                    Vector row = new Vector();

                    // Devices in a pool can only be virtualized or imported.
                    if ((xpd.getPoolID() > 0) &&
                            (!m_strOperation.equals(COMMAND_VIRTUALIZE)) &&
                            (!m_strOperation.equals(COMMAND_IMPORT))) {
                        continue;
                    }
                    SANHost m_host = this.m_guiSANBridge.getHost();

                    if (m_strOperation.equals(COMMAND_VIRTUALIZE)) {
                        // Virtualize takes preparable, fixed, reserved disks; when the host runs
                        // the VTL application, only hard disks qualify.
                        if (
                                canBePrepared(xpd)
                                        && xpd.isFixedDisk()
                                        && xpd.isReserved()
                                        && (!m_host.isVTLApplEnabled() || (xpd.isHarddisk()))
                        ) {
                            row.add(new Boolean(false));
                            row.add(xpd);
                            m_availPDs.add(row);
                        }
                    } else if (m_strOperation.equals(COMMAND_SERVICE_ENABLED)) {
                        // Service-enable adds to the virtualize rules the device's own check that
                        // it can serve as a service-enabled disk.
                        if (canBePrepared(xpd) && xpd.isFixedDisk() && xpd.isReserved() && xpd.canBeUsedAsServiceEnabledDisk()) {
                            row.add(new Boolean(false));
                            row.add(xpd);
                            m_availPDs.add(row);
                        }
                    } else if (m_strOperation.equals(COMMAND_DIRECT)) {
                        // Direct accepts either a preparable reserved device or an unassigned tape
                        // library or drive. Under VTL only tape devices pass, and those rows start
                        // selected.
                        if ((canBePrepared(xpd) && xpd.isReserved() ||
                                (xpd.isTapeLibrary() || xpd.isTapeDrive()) && xpd.isUnassigned()) &&
                                (!m_host.isVTLApplEnabled() || (xpd.isTapeLibrary() || xpd.isTapeDrive()))) {
                            if (m_host.isVTLApplEnabled() && (xpd.isTapeLibrary() || xpd.isTapeDrive())) {
                                row.add(new Boolean(true));
                            } else {
                                row.add(new Boolean(false));
                            }
                            row.add(xpd);
                            m_availPDs.add(row);
                        }
                    } else if (m_strOperation.equals(COMMAND_UNASSIGN)) {
                        // Unassign takes preparable devices that already have a virtual, direct or
                        // service-enabled role, excluding quorum disks.
                        if (canBePrepared(xpd) && !xpd.isQuorumDisk() &&
                                (xpd.isVirtualDevice() || xpd.isDirectDevice() || xpd.isServiceEnabledDevice())) {
                            row.add(new Boolean(false));
                            row.add(xpd);
                            m_availPDs.add(row);
                        }
                    } else if (m_strOperation.equals(COMMAND_IMPORT)) {
                        // Import rows start selected, so every importable device is included
                        // unless the user clears it.
                        if (canBeImported(xpd)) {
                            row.add(new Boolean(true));
                            row.add(xpd);
                            m_availPDs.add(row);
                        }
                    }
                }
            }
        }
        return m_availPDs.size();
    }

    /**
     * Matches by GUID and updates only the first matching row; an unknown GUID leaves the list
     * unchanged.
     */
    protected void selectPhysicalDevice(String strDevID, boolean bSelect) {
        for (int i = 0; i < m_availPDs.size(); i++) {
            Vector row = (Vector)m_availPDs.elementAt(i);
            XPhysicalDev xpd = (XPhysicalDev)row.elementAt(COL_PD);
            if (xpd.getGuid().equals(strDevID)) {
                row.setElementAt(new Boolean(bSelect), COL_PD_SELECTION);
                return;
            }
        }
    }

    /**
     * Indexes outside the list are ignored rather than raising an error.
     */
    protected void selectPhysicalDevice(int index, boolean bSelect) {
        if (index >= 0 && index < m_availPDs.size()) {
            Vector row = (Vector)m_availPDs.elementAt(index);
            XPhysicalDev xpd = (XPhysicalDev)row.elementAt(COL_PD);
            row.setElementAt(new Boolean(bSelect), COL_PD_SELECTION);
        }
    }

    protected void setContinueOnError(boolean bContinue) {
        m_continueOnError = bContinue;
    }

    /**
     * Returns only the selected rows, each as name, address, size in MB, category and GUID,
     * without the flag or device type columns of getAvailPDs.
     */
    protected Vector getSelectedPDs() {
        Vector selectedList = new Vector();
        for (int i = 0; i < m_availPDs.size(); i++) {
            Vector row = (Vector)m_availPDs.elementAt(i);
            Boolean isSelected = (Boolean)row.elementAt(COL_PD_SELECTION);
            if (isSelected.booleanValue()) {
                XPhysicalDev xpd = (XPhysicalDev)row.elementAt(COL_PD);
                Vector pdRow = new Vector();
                pdRow.add(xpd.getName());
                pdRow.add(getSCSIStr(xpd));
                pdRow.add(new Long(WizardUtil.toMB(xpd.getSize())));
                pdRow.add(xpd.getCategoryExternalStr());
                pdRow.add(xpd.getGuid());
                selectedList.add(pdRow);
            }
        }
        return selectedList;
    }

    public int saveDataSource() {
        return 0;
    }

    protected String getLastErrorMessage() {
        return m_strLastErrorMessage;
    }

    /**
     * A single TaskInfo that is reused: getCurrentTaskInfo overwrites its fields for each run
     * instead of creating new ones.
     */
    TaskInfo[] m_taskInfoList = {
            new TaskInfo(0, null, DiskPrepStr.VirtualizeDisk_text, 1)
    };

    /**
     * Fills the shared TaskInfo from the operation and the size of m_selectedPDs, so it must run
     * after m_selectedPDs is filled. For example, three selected disks to virtualize give task ID
     * 0 with 3 iterations. Import always uses 1 iteration, because one call imports every disk. An
     * unknown operation keeps the previous values, apart from the status reset.
     */
    TaskInfo[] getCurrentTaskInfo() {
        if (m_strOperation.equals(COMMAND_VIRTUALIZE)) {
            m_taskInfoList[0].m_nTaskID = TASKID_VIRTUALIZE_DISK;
            m_taskInfoList[0].m_strTaskMessage = DiskPrepStr.VirtualizeDisk_text;
            m_taskInfoList[0].m_nIterations = m_selectedPDs.size();
        } else if (m_strOperation.equals(COMMAND_SERVICE_ENABLED)) {
            m_taskInfoList[0].m_nTaskID = TASKID_SERVICE_ENABLE_DISK;
            m_taskInfoList[0].m_strTaskMessage = DiskPrepStr.ServiceEnabledDisk_text;
            m_taskInfoList[0].m_nIterations = m_selectedPDs.size();
        } else if (m_strOperation.equals(COMMAND_DIRECT)) {
            m_taskInfoList[0].m_nTaskID = TASKID_DIRECT_DISK;
            m_taskInfoList[0].m_strTaskMessage = DiskPrepStr.DirectDisk_text;
            m_taskInfoList[0].m_nIterations = m_selectedPDs.size();
        } else if (m_strOperation.equals(COMMAND_UNASSIGN)) {
            m_taskInfoList[0].m_nTaskID = TASKID_RESERVE_DISK;
            m_taskInfoList[0].m_strTaskMessage = DiskPrepStr.UnassignDisk_text;
            m_taskInfoList[0].m_nIterations = m_selectedPDs.size();
        } else if (m_strOperation.equals(COMMAND_IMPORT)) {
            m_taskInfoList[0].m_nTaskID = TASKID_IMPORT_DISK;
            m_taskInfoList[0].m_strTaskMessage = Util.formatMessage(DiskPrepStr.ImportDisk_text, "" + m_selectedPDs.size(), "\t");
            m_taskInfoList[0].m_nIterations = 1;
        }
        m_taskInfoList[0].m_nStatus = 0;
        return m_taskInfoList;
    }

    /**
     * Returns false only when the user declines the virtualize confirmation, and in that case
     * m_selectedPDs is left untouched. Otherwise it runs the operation and returns true, whether
     * or not devices failed.
     */
    protected boolean prepareDisks(Dialog wizardDialog) {
        // The confirmation is skipped for every other operation, and also for virtualize when
        // express VTL configuration is on.
        if (m_strOperation.equals(COMMAND_VIRTUALIZE) && !Global.expressConfigVTL) {
            ConfirmDialog confirmDialog = new ConfirmDialog(wizardDialog, DiskPrepStr.DiskPreparation_Virtualize_Confirmation_text);
            confirmDialog.setTitle(wizardDialog.getTitle());
            confirmDialog.show();
            if (!confirmDialog.isOKClicked()) {
                return false;
            }
        }
        m_selectedPDs.removeAllElements();
        TaskInfo[] taskInfoList = null;
        for (int i = 0; i < m_availPDs.size(); i++) {
            Vector row = (Vector)m_availPDs.elementAt(i);
            Boolean isSelected = (Boolean)row.elementAt(COL_PD_SELECTION);
            if (isSelected.booleanValue()) {
                XPhysicalDev xpd = (XPhysicalDev)row.elementAt(COL_PD);
                Vector pdRow = new Vector();
                GuiPhysicalDev ipd = (GuiPhysicalDev)xpd.getUserObject();
                // The new row's column 0 starts as false and becomes the success flag that
                // processTask sets.
                pdRow.add(new Boolean(false));
                pdRow.add(xpd);

                m_selectedPDs.add(pdRow);
            }
        }
        // The bridge timeout is reset before the run starts.
        m_guiSANBridge.resetTimeout();
        taskInfoList = getCurrentTaskInfo();

        DiskPreparationTask diskPreparationTaskProcessor = new DiskPreparationTask(wizardDialog,
                m_selectedPDs, m_guiSANBridge, m_strOperation, m_continueOnError);
        m_taskProcessDlg = new TaskProcessDialog(wizardDialog, wizardDialog.getTitle(), diskPreparationTaskProcessor, taskInfoList);
        m_taskProcessDlg.show();
        // When the run is set to stop on error, the last RPC error code kept by the task is shown
        // to the user as text.
        if (!m_continueOnError) {
            int err = diskPreparationTaskProcessor.getLastError();
            if (err != 0) {
                JOptionPane.showMessageDialog(wizardDialog, IPStorError.getRPCError(err), DiskPrepStr.DiskPreparationWizard_title, JOptionPane.ERROR_MESSAGE);
            }
        }
        return true;
    }

    /**
     * Builds one row per processed device: name, address, size in MB and a successful or failed
     * label taken from the status column. It reflects the last prepareDisks run.
     */
    public Vector getResults() {
        XSANBridge newBridge = (XSANBridge)m_guiSANBridge.getXNode();
        Vector results = new Vector();
        for (int i = 0; i < m_selectedPDs.size(); i++) {
            Vector row = (Vector)m_selectedPDs.elementAt(i);
            XPhysicalDev xpd = (XPhysicalDev)row.elementAt(COL_PD);
            Boolean status = (Boolean)row.elementAt(COL_STATUS);
            Vector pdRow = new Vector();
            pdRow.add(xpd.getName());
            pdRow.add(getSCSIStr(xpd));
            pdRow.add(new Long(WizardUtil.toMB(xpd.getSize())));
            pdRow.add(status.booleanValue() ? DiskPrepStr.Successful_text : DiskPrepStr.Failed_text);
            results.add(pdRow);
        }
        // The global step result becomes 1 when the row count equals the number of processed
        // devices and 3 otherwise.
        if (results.size() == m_selectedPDs.size()) {
            Global.stepResult = 1;
        } else {
            Global.stepResult = 3;
        }
        return results;
    }

    /**
     * Setting the same operation again does nothing, so the list and its selections survive. For
     * example, setOperation(null) when the current value is "" fails the equality test, is stored
     * as "", and reloads the list.
     */
    public void setOperation(String strOperation) {
        if (m_strOperation.equals(strOperation)) {
            return;
        }
        if (strOperation == null) {
            strOperation = "";
        }
        m_strOperation = strOperation;
        loadAvailPDs();
    }

    protected String getOperation() {
        return m_strOperation;
    }

    /**
     * Runs the chosen operation for the task dialog. For virtualize, service-enable, direct and
     * unassign, each call handles the one device at the current iteration index. For import, one
     * call sends every listed device in a single request. Each call records a success flag per
     * device row and posts a status line to the console frame. Its constructor stores the
     * continue-on-error choice in the outer data source, which processTask reads from there.
     */
    public class DiskPreparationTask implements ITaskProcessor {
        Dialog m_parentDlg = null;
        Vector m_PDs = null;
        String m_strOP = null;
        GuiSANBridge m_guisb = null;
        boolean continueOnError = false;
        int m_lastError = 0;

        public DiskPreparationTask(Dialog parentDlg, Vector PDs, GuiSANBridge guisb, String strOp, boolean continueOnError) {
            this.m_parentDlg = parentDlg;
            this.m_PDs = PDs;
            this.m_strOP = strOp;
            this.m_guisb = guisb;
            DiskPreparationDataSource.this.m_continueOnError = continueOnError;
        }

        public int processTask(TaskInfo currentTaskInfo) {
            int status = 0;
            if (m_strOP.equals(COMMAND_VIRTUALIZE)
                    || m_strOP.equals(COMMAND_SERVICE_ENABLED)
                    || m_strOP.equals(COMMAND_DIRECT)
                    || m_strOP.equals(COMMAND_UNASSIGN)) {
                // An iteration index past the end of the list does nothing and reports status 0.
                if (currentTaskInfo.m_currentIteration < m_PDs.size()) {
                    Vector pdRow = (Vector)m_PDs.elementAt(currentTaskInfo.m_currentIteration);
                    XPhysicalDev xpd = (XPhysicalDev)pdRow.elementAt(COL_PD);
                    GuiPhysicalDev ipd = (GuiPhysicalDev)xpd.getUserObject();
                    m_taskProcessDlg.setDialogText(
                            Util.formatMessage(
                                    getOperationDesc(),
                                    xpd.getName() + "\t" + getSCSIStr(xpd),
                                    "\t"
                            )
                    );
                    // The operation type from getOperationType tells the device which role to
                    // take; a zero status means success.
                    status = ipd.prepareDisk(getOperationType(), false, false);
                    pdRow.setElementAt(new Boolean(status == 0), COL_STATUS);
                    ((IConsoleFrame)Global.frame).addStatusInfo(m_guisb, getOperationStatusDesc(xpd, status), (status == 0) ? 0 : 2);
                }
            } else if (m_strOP.equals(COMMAND_IMPORT)) {
                Vector pdList = new Vector();
                GuiPhysicalDev guipd = null;
                for (int i = 0; i < m_PDs.size(); i++) {
                    Vector pdRow = (Vector)m_PDs.elementAt(i);
                    XPhysicalDev xpd = (XPhysicalDev)pdRow.elementAt(COL_PD);
                    // The import call is made through the first device's GUI object and receives
                    // the whole list. An empty list leaves guipd null, so import needs at least
                    // one row.
                    if (guipd == null) {
                        guipd = (GuiPhysicalDev)xpd.getUserObject();
                    }
                    pdList.add(xpd);
                }
                m_taskProcessDlg.setDialogText(
                        Util.formatMessage(
                                DiskPrepStr.ImportDisk_text,
                                "" + m_selectedPDs.size(),
                                "\t"
                        )
                );
                status = guipd.importDisks(false, m_guisb, pdList, false);
                // The one import status is copied to every row, so either all devices show success
                // or all show failure.
                for (int i = 0; i < m_PDs.size(); i++) {
                    Vector pdRow = (Vector)m_PDs.elementAt(i);
                    pdRow.setElementAt(new Boolean(status == 0), COL_STATUS);
                }
                ((IConsoleFrame)Global.frame).addStatusInfo(m_guisb, Util.formatMessage(
                        DiskPrepStr.ImportDiskStatus_text,
                        ("" + m_selectedPDs.size()) + "\t" + (status == 0 ? DiskPrepStr.Successful_text : IPStorError.getRPCError(status)),
                        "\t"
                ),
                        status == 0 ? 0 : 2
                );
            }
            // m_lastError keeps the most recent non-zero status across calls, so later successes
            // do not clear an earlier failure.
            if (status != 0) {
                m_lastError = status;
            }
            // With continue-on-error set, a failure returns 0, so the caller sees success while
            // m_lastError still holds the code.
            if (status != 0 && DiskPreparationDataSource.this.m_continueOnError) {
                return 0;
            }
            return status;
        }

        public String getErrorMessage(int errorCode) {
            return "";
        }

        public int getLastError() {
            return m_lastError;
        }
    }

    /**
     * Past-tense label for the summary text; an unknown operation yields an empty string.
     */
    public String getOperationStr() {
        String opStr = "";
        if (m_strOperation.equals(COMMAND_VIRTUALIZE)) {
            opStr = DiskPrepStr.Virtualized_text;
        } else if (m_strOperation.equals(COMMAND_SERVICE_ENABLED)) {
            opStr = DiskPrepStr.ServiceEnabled_text;
        } else if (m_strOperation.equals(COMMAND_DIRECT)) {
            opStr = DiskPrepStr.Direct_text;
        } else if (m_strOperation.equals(COMMAND_UNASSIGN)) {
            opStr = DiskPrepStr.Unassigned_text;
        } else if (m_strOperation.equals(COMMAND_IMPORT)) {
            opStr = DiskPrepStr.Imported_text;
        }
        return opStr;
    }

    /**
     * Message pattern for the progress text; processTask fills it with the device name and
     * address.
     */
    public String getOperationDesc() {
        String opStr = "";
        if (m_strOperation.equals(COMMAND_VIRTUALIZE)) {
            opStr = DiskPrepStr.VirtualizeDisk_text;
        } else if (m_strOperation.equals(COMMAND_SERVICE_ENABLED)) {
            opStr = DiskPrepStr.ServiceEnabledDisk_text;
        } else if (m_strOperation.equals(COMMAND_DIRECT)) {
            opStr = DiskPrepStr.DirectDisk_text;
        } else if (m_strOperation.equals(COMMAND_UNASSIGN)) {
            opStr = DiskPrepStr.UnassignDisk_text;
        } else if (m_strOperation.equals(COMMAND_IMPORT)) {
            opStr = DiskPrepStr.ImportDisk_text;
        }
        return opStr;
    }

    /**
     * Maps the operation to the node-type string passed to prepareDisk. Import has no mapping and
     * yields an empty string, since the import path does not call prepareDisk.
     */
    public String getOperationType() {
        String opTypeStr = "";
        if (m_strOperation.equals(COMMAND_VIRTUALIZE)) {
            opTypeStr = XNode.sVIRTUAL_DEVICE;
        } else if (m_strOperation.equals(COMMAND_SERVICE_ENABLED)) {
            opTypeStr = XNode.sSERVICE_ENABLED_DEVICE;
        } else if (m_strOperation.equals(COMMAND_DIRECT)) {
            opTypeStr = XNode.sDIRECT_DEVICE;
        } else if (m_strOperation.equals(COMMAND_UNASSIGN)) {
            opTypeStr = XNode.sRESERVED;
        }
        return opTypeStr;
    }

    /**
     * Fills the operation's status pattern with the name, address and either the success label or
     * the RPC error text for a non-zero status, all joined by tabs.
     */
    public String getOperationStatusDesc(XPhysicalDev xpd, int status) {
        String opStr = "";
        String statusStr = DiskPrepStr.Successful_text;
        if (m_strOperation.equals(COMMAND_VIRTUALIZE)) {
            opStr = DiskPrepStr.VirtualizeDiskStatus_text;
        } else if (m_strOperation.equals(COMMAND_SERVICE_ENABLED)) {
            opStr = DiskPrepStr.ServiceEnabledDiskStatus_text;
        } else if (m_strOperation.equals(COMMAND_DIRECT)) {
            opStr = DiskPrepStr.DirectDiskStatus_text;
        } else if (m_strOperation.equals(COMMAND_UNASSIGN)) {
            opStr = DiskPrepStr.UnassignDiskStatus_text;
        }
        if (status != 0) {
            statusStr = IPStorError.getRPCError(status);
        }
        return Util.formatMessage(opStr, xpd.getName() + "\t" + getSCSIStr(xpd) + "\t" + statusStr, "\t");
    }

    /**
     * Combines the operation label with the continue-or-stop choice into the wizard's description
     * text.
     */
    protected String getOperationInfo() {
        String opStr = "";
        String errStr = "";
        opStr = getOperationStr();
        if (m_continueOnError) {
            errStr = DiskPrepStr.Continue_text;
        } else {
            errStr = DiskPrepStr.Stop_text;
        }
        return Util.formatMessage(DiskPrepStr.txtAreaDiskPreparationDesc_text, opStr + "\t" + errStr, "\t");
    }

    public boolean isSupportSED() {
        return m_guiSANBridge.getHost().isSupportSED();
    }

    /**
     * Selects every tape library and tape drive in the current list and leaves other rows as they
     * are.
     */
    public void selectAllAvailTapePDs() {
        for (int i = 0; i < m_availPDs.size(); i++) {
            Vector row = (Vector)m_availPDs.elementAt(i);
            XPhysicalDev xpd = (XPhysicalDev)row.elementAt(COL_PD);
            if (xpd.isTapeLibrary() || xpd.isTapeDrive()) {
                selectPhysicalDevice(i, true);
            }
        }
    }
}
