/*
 * Runs the disk preparation wizard against the SAN bridge that owns the given physical resources.
 * Every constructor funnels into startController, which builds a DiskPreparationDataSource, picks
 * the panels according to Global.expressConfigVTL, shows the wizard and then reads the data
 * source's results. When results exist, it refreshes the server through a TaskProcessDialog that
 * calls back into processTask. Outside express mode, it then shows the results and may offer to
 * launch CreateSANWizard. actionAllowed gates each wizard action on validating the bridge's server
 * configuration.
 */
package com.rennonix.ipsan.console.wizard;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.CommonWizardStr;
import com.rennonix.ipsan.console.wizard.common.IPStorServerList;
import com.rennonix.ipsan.console.wizard.diskprep.DiskPrepResultsDialog;
import com.rennonix.ipsan.console.wizard.diskprep.DiskPrepStr;
import com.rennonix.ipsan.console.wizard.diskprep.DiskPreparationDataSource;
import com.rennonix.ipsan.console.wizard.diskprep.DiskPreparationPanel;
import com.rennonix.ipsan.console.wizard.diskprep.DiskPreparationWelcomePanel;
import com.rennonix.ipsan.console.wizard.diskprep.SelOperationPanel;
import com.rennonix.ipsan.console.wizard.diskprep.SelPhysicalDevicesPanel;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.xmlconfig.XPhysicalResources;
import com.rennonix.ipsan.xmlconfig.XSANBridge;

import java.awt.Frame;
import java.awt.Point;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * Implements ITaskProcessor so that refreshServer can pass this wizard to TaskProcessDialog as the
 * processor of the refresh task.
 */
public class DiskPreparationWizard extends WizardController implements
        ITaskProcessor {
    /**
     * The wizard opens at offset (40, 40); every constructor builds its location from DEFAULT_X
     * and DEFAULT_Y.
     */
    final int DEFAULT_X = 40;
    final int DEFAULT_Y = 40;
    static final String DEFAULT_ICONNAME = "WizardResIcon.gif";

    /**
     * Stays null when startController returns early for a missing bridge; getGuiSANBridge checks
     * for this.
     */
    DiskPreparationDataSource m_diskPreparationDataSource = null;
    /**
     * Captured from the bridge's user object before the wizard runs and used only for the
     * create-resources offer; the other methods look the bridge up again through the data source.
     */
    GuiSANBridge m_guisb = null;

    /**
     * Constructor
     * 
     * @param parentFrame
     *            - parent frame
     * @param xpr
     *            - selected physical disk information
     */
    public DiskPreparationWizard(Frame parentFrame, XPhysicalResources xpr) {
        // Passes a null connection type; serial and operation are also null, so the normal
        // non-preset flow applies unless express mode is on.
        this(parentFrame, xpr, null);
    }

    /**
     * Constructor
     * 
     * @param parentFrame
     *            - parent frame
     * @param xpr
     *            - selected physical disk information
     * @param connectionType
     *            - connection type passed to the data source
     */
    public DiskPreparationWizard(Frame parentFrame, XPhysicalResources xpr,
            String connectionType) {
        Point ptLocation = new Point(DEFAULT_X, DEFAULT_Y);
        startController(parentFrame, xpr, ptLocation, connectionType, null, null);
    }

    /**
     * Constructor
     * 
     * @param parentFrame
     *            - parent frame
     * @param xpr
     *            - selected physical disks information
     * @param connectionType
     *            - connection type passed to the data source
     * @param serial
     *            - serial passed to the data source
     */
    public DiskPreparationWizard(Frame parentFrame, XPhysicalResources xpr,
            String connectionType, String serial) {
        Point ptLocation = new Point(DEFAULT_X, DEFAULT_Y);
        startController(parentFrame, xpr, ptLocation, connectionType,
                serial, null);
    }

    /**
     * Constructor (for VTL Express Config)
     * 
     * @param parentFrame
     *            - parent frame
     * @param xpr
     *            - selected physical disks information
     * @param setOperation
     *            - not used
     * @param operationStr
     *            - operation preset in VTL Express Config mode
     */
    public DiskPreparationWizard(Frame parentFrame, XPhysicalResources xpr,
            boolean setOperation, String operationStr) {
        // setOperation is not forwarded. Only operationStr reaches startController, and it is
        // applied only when Global.expressConfigVTL is set.
        Point ptLocation = new Point(DEFAULT_X, DEFAULT_Y);
        startController(parentFrame, xpr, ptLocation, null, null, operationStr);
    }

    /**
     * Start the Wizard
     * 
     * @param parentFrame
     *            - Parent Frame
     * @param xpr
     *            - Selected physical disks
     * @param ptLocation
     *            - Wizard location
     * @param connectionType
     *            - connection type passed to the data source
     * @param serial
     *            - serial passed to the data source
     * @param operationStr
     *            - operation preset in VTL Express Config mode
     */
    private void startController(Frame parentFrame, XPhysicalResources xpr,
            Point ptLocation, String connectionType, String serial,
            String operationStr) {
        // Returning here skips setCompletionFlag, so a wizard with no bridge is never marked
        // complete.
        if ((xpr == null) || (xpr.getSANBridge() == null)) {
            JOptionPane.showMessageDialog(parentFrame,
                    CommonWizardStr.NoBridge_text,
                    DiskPrepStr.DiskPreparationWizard_title,
                    JOptionPane.ERROR_MESSAGE);
            return;
        }
        m_guisb = (GuiSANBridge) xpr.getSANBridge().getUserObject();

        m_diskPreparationDataSource = new DiskPreparationDataSource(xpr,
                connectionType, serial);
        setDataSource(m_diskPreparationDataSource);

        // In express VTL mode the operation is preset on the data source, and both the welcome
        // panel and the operation selection panel are left out.
        if (Global.expressConfigVTL)
            m_diskPreparationDataSource.setOperation(operationStr);
        else
            addActionPanel(new DiskPreparationWelcomePanel());

        if (!Global.expressConfigVTL)
            addActionPanel(new SelOperationPanel());

        // Worked example: express mode with "Direct" selects all available tape devices
        // automatically and leaves only DiskPreparationPanel. Non-express mode adds Welcome,
        // SelOperation, SelPhysicalDevices and DiskPreparation, in that order.
        if (Global.expressConfigVTL
                && (operationStr != null && operationStr.equals("Direct"))) {
            m_diskPreparationDataSource.selectAllAvailTapePDs();
        } else
            addActionPanel(new SelPhysicalDevicesPanel());

        addActionPanel(new DiskPreparationPanel());

        showWizard(parentFrame, DiskPrepStr.DiskPreparationWizard_title, true,
                ptLocation, DEFAULT_ICONNAME);

        parentFrame.repaint();

        // Results are read after showWizard returns. A null or empty vector means nothing was
        // prepared, so the refresh, the results dialog and the offer are all skipped.
        Vector processResults = m_diskPreparationDataSource.getResults();
        if (processResults != null && processResults.size() > 0) {
            refreshServer(parentFrame);
            // Express mode still refreshes the server but shows neither the results dialog nor the
            // create-resources offer.
            if (!Global.expressConfigVTL) {
                DiskPrepResultsDialog dlg = new DiskPrepResultsDialog(
                        parentFrame, DiskPrepStr.DiskPrepStatus_title,
                        processResults, Util.formatMessage(
                                DiskPrepStr.DiskPrepResults_text,
                                m_diskPreparationDataSource.getOperationStr(),
                                "\t"));
                dlg.show();
                allowUserToCreateNewResources(parentFrame,
                        DiskPrepStr.DiskPreparationWizard_title,
                        m_diskPreparationDataSource.getOperationStr(), m_guisb);
            }

        }

        // Reached whether or not any results were produced.
        setCompletionFlag(true);
    }

    /**
     * 
     * @return - GUiSANBridge on which the operation is being performed
     */
    GuiSANBridge getGuiSANBridge() {
        // Returns null if the data source, its bridge or the bridge's user object is missing at
        // any step.
        if (m_diskPreparationDataSource != null) {
            XSANBridge bridge = m_diskPreparationDataSource.getSANBridge();
            if (bridge != null) {
                GuiSANBridge guisb = (GuiSANBridge) bridge.getUserObject();
                if (guisb != null)
                    return guisb;
            }
        }

        return null;
    }

    /**
     * Server Authentication is required before action can be resumed
     */
    public boolean actionAllowed(int nActionType) {
        GuiSANBridge guisb = getGuiSANBridge();
        // Without a resolvable bridge, actions proceed without validation.
        if (guisb != null)
            return IPStorServerList.validateServerConfig(guisb, null, 0,
                    getWizardDialog(), getWizardDialog().getTitle());

        return true;
    }

    /**
     * Refresh IPStor Server
     * 
     * @param parentFrame
     *            - parent frame
     */
    void refreshServer(Frame parentFrame) {
        GuiSANBridge guisb = getGuiSANBridge();
        // The refresh is skipped when there is no bridge or when the bridge reports that no rescan
        // is needed after disk preparation.
        if (guisb == null || !guisb.xsb.rescanForDiskPreparation())
            return;

        TaskProcessDialog taskProcessDlg = null;
        // Holds a single task with id 0. Its message starts as the unformatted text and is
        // replaced with one naming the bridge when the bridge can be found.
        TaskInfo refreshTaskInfoList[] = { new TaskInfo(
                0, null,
                DiskPrepStr.RefreshIPStorServer_text) };
        if (m_diskPreparationDataSource != null) {
            XSANBridge bridge = m_diskPreparationDataSource.getSANBridge();
            if (bridge != null) {
                refreshTaskInfoList[0].m_strTaskMessage = Util.formatMessage(
                        DiskPrepStr.RefreshIPStorServer_text,
                        bridge.getName(), "\t");
            }
        }
        // The dialog drives the task list and calls processTask on this wizard for the single
        // refresh task.
        taskProcessDlg = new TaskProcessDialog(parentFrame,
                DiskPrepStr.DiskPreparationWizard_title, this,
                refreshTaskInfoList);
        taskProcessDlg.show();
    }

    /**
     * ITaskProcessor interface - Process Refresh IPStor Server Task
     */
    public int processTask(TaskInfo currentTaskInfo) {
        // Returns 0 whether or not a bridge was found, so the refresh task never reports an error
        // code.
        GuiSANBridge guisb = getGuiSANBridge();
        if (guisb != null)
            guisb.refreshIPStorServer(true, false, true);
        return 0;
    }

    /**
     * ITaskProcessor interface - returns error message
     */
    public String getErrorMessage(int errorCode) {
        return "";
    }

    void allowUserToCreateNewResources(Frame parentFrame, String strTitle,
            String operationStr, GuiSANBridge guisb) {
        int reply = 0;
        // Returns silently when the bridge's logical or server resources are absent, since
        // CreateSANWizard needs guisb.guilr.guisr.
        if (guisb == null || guisb.guilr == null || guisb.guilr.guisr == null)
            return;

        // only offered after a "Service Enabled" or "Direct" preparation
        if (!operationStr.equals(DiskPrepStr.ServiceEnabled_text)
                && !operationStr.equals(DiskPrepStr.Direct_text))
            return;

        // operationStr must be non-null here. It comes from the data source's getOperationStr and
        // is also substituted into the prompt text.
        reply = JOptionPane.showConfirmDialog(parentFrame, Util.formatMessage(
                DiskPrepStr.AsUserToCreateNewResourceForNewDisks_text,
                operationStr, "\t"), strTitle, JOptionPane.YES_NO_OPTION,
                JOptionPane.QUESTION_MESSAGE);
        if (reply == JOptionPane.YES_OPTION) {
            // Service Enabled maps to category 5 and Direct maps to 2. The earlier check
            // guarantees that operationStr is one of these two.
            int category = operationStr
                    .equals(DiskPrepStr.ServiceEnabled_text) ? 5
                    : 2;
            new CreateSANWizard(parentFrame, guisb.guilr.guisr, new Integer(
                    category));
        }
    }
}
