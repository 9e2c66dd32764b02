/*
 * Builds the tree node that groups the SIR policy nodes under one server bridge and serves that
 * node's popup actions: creating a policy, cluster association and reclaiming disk space. Child
 * policy nodes are reloaded on a background thread. That thread fetches the list, inserts nodes
 * whose label is new at a sorted position and removes nodes whose label has gone. Menu state
 * depends on the host's login and write access, takeover state, edition flags, the library node's
 * children and the servers ServerFinder returns. Creating a policy first runs a task dialog that
 * calls back processTask to check for cluster association servers.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.wizard.SIRPolicyWizard;
import com.rennonix.ipsan.console.util.ServerFinder;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.rpc.DoGarbageCollectionArgs;
import com.rennonix.ipsan.rpc.SANConsoleRPC;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.XNode;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.rpc.RPCException;

import java.awt.event.ActionEvent;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

public class GuiSIRPolicies extends GuiNode implements ITaskProcessor
{
    /**
     * Task id carried in the TaskInfo given to the TaskProcessDialog and matched in processTask;
     * because it is final with a constant initializer it is a constant variable, which is what
     * lets it serve as a case label.
     */
    final int TASK_GET_RDE_SERVERS = 1;
    boolean m_isListLoaded = false;
    public XSANBridge xsb = null;

    /**
     * Last list fetched by refreshPolicyNodes; it is null until the first refresh, and
     * getPolicyList hands out this same array.
     */
    private GuiSIRPolicy[] policyList = null;
    /**
     * Null after the no-arg constructor; getPopupMenuItemList and refreshPolicyNodes fill it
     * lazily from GuiUtil.getGuiSANBridge(this).
     */
    private GuiSANBridge guisb = null;

    public GuiSIRPolicies()
    {
    }

    public GuiSIRPolicies(GuiSANBridge guinode)
    {
        guisb = guinode;
        // the policy nodes take their server from here (GuiSIRPolicy reads m_guisb)
        setGuiSANBridge(guisb);
        // Without a bridge xsb stays null; actionPerformed fetches it again before using it.
        if (guisb != null)
            xsb = guisb.getSANBridge();
    }

    public XNode getXNode()
    {
        return xsb;
    }

    public GuiSIRPolicy[] getPolicyList()
    {
        return this.policyList;
    }

    public String getLabel()
    {
        return XmlNodeStr.GuiSIRPolicies_Label;
    }

    public String getClassName()
    {
        return "com.rennonix.ipsan.console.view.SIRPoliciesPanel";
    }

    public String getIconName()
    {

        return "tree_sirpolicy.gif";

    }

    public final String contextHelpURL()
    {
        return "SIRPolicies.html";
    }

    public void updateMenuState(boolean selected)
    {
        // This local shadows the field and is looked up from the tree on every call.
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge(this);
        if (guisb == null)
        {
            return;
        }
        // Requires selection, login and write access; the checks below can only turn the action
        // off, never back on.
        boolean enable = selected && guisb.getHost().isLoggedIn() && guisb.getHost().hasWriteAccess();
        newAction.setEnabled(enable);
        // enable/disable new Policy menu when there are no Libraries connecting with the server
        Enumeration enumLibraries = GuiUtil.getGuiSANBridge(this).guilr.guitle.guivtl.children();
        // The library node reached through guilr.guitle.guivtl must have at least one child,
        // otherwise the new action is disabled.
        if (!enumLibraries.hasMoreElements())
            newAction.setEnabled(false);
        try {
            // An empty server result or an RPCException disables the shared createMI item, which
            // getPopupMenuItemList resets on its next call.
            Collection c = ServerFinder.getServersFromIMA(guisb, 5);
            if (c.isEmpty()) {
                createMI.setEnabled(false);
            }
        } catch (RPCException e) {
            e.printStackTrace();
            createMI.setEnabled(false);
        }
    }

    /**
     * These items are static, so every instance shares one set; getPopupMenuItemList recomputes
     * their state each time, and actionPerformed tells them apart by reference.
     */
    static JMenuItem createMI = new PopupMenuItem(XmlNodeStr.GuiSIRPolicies_MenuItem_CreatePolicy);
    static JMenuItem sirClusterAssociationSeparator = new PopupMenuItem();
    static JMenuItem sirClusterAssociationMI = new PopupMenuItem(XmlNodeStr.MISIRClusterAssociation);
    static JMenuItem sirReclaimDiskSpaceSeparator = new PopupMenuItem();
    static JMenuItem sirReclaimDiskSpaceMI = new PopupMenuItem(XmlNodeStr.GuiSIRPolicies_MenuItem_SIRReclaimDiskSpace);

    static JMenuItem[] item =
        {
            createMI, sirClusterAssociationSeparator, sirClusterAssociationMI,
            sirReclaimDiskSpaceSeparator, sirReclaimDiskSpaceMI
        };

    public Object[] getPopupMenuItemList()
    {
        if(guisb == null) {
        	guisb = GuiUtil.getGuiSANBridge(this);
        }
        // Create is enabled only when the host is logged in, bridge config is present, the server
        // is not taken over and the user has write access.
        createMI.setEnabled(guisb.getHost().isLoggedIn() &&
                            guisb.xsb != null
                            && guisb.xsb.isNotTakenover()
                            && guisb.getHost().hasWriteAccess());

        // Cluster association is shown only on servers that are neither the all-in-one edition nor
        // a SIR server.
        sirClusterAssociationMI.setVisible(
                                           guisb.getHost().isLoggedIn() &&
                                           !guisb.isAllInOneVersion() && !guisb.isSIRServer() &&
                                           guisb.xsb != null
                                           && guisb.xsb.isNotTakenover() && !guisb.isAllInOneVersion() && !guisb.isSIRServer());

        sirClusterAssociationMI.setEnabled(guisb.getHost().isLoggedIn() &&
                                           guisb.xsb != null
                                           && guisb.xsb.isNotTakenover()
                                           && !guisb.isAllInOneVersion() && !guisb.isSIRServer()
                                           && guisb.getHost().hasWriteAccess());
        sirClusterAssociationSeparator.setVisible(sirClusterAssociationMI.isVisible());
        // Reclaim is shown when logged in and either all-in-one with SIR cluster and SIR both
        // enabled, or the host is a VTL server; for example a logged-in VTL server shows it
        // regardless of edition flags.
        sirReclaimDiskSpaceMI.setVisible(guisb.getHost().isLoggedIn() &&
                                         ((guisb.isAllInOneVersion() && guisb.isSIRClusterEnabled() && guisb.getHost().isSIREnabled()) || guisb.getHost().isVTLServer()));

        sirReclaimDiskSpaceMI.setEnabled(guisb.getHost().isLoggedIn() &&
                                         ((guisb.isAllInOneVersion() && guisb.isSIRClusterEnabled() && guisb.getHost().isSIREnabled()) || guisb.getHost().isVTLServer())
                                         && guisb.getHost().hasWriteAccess());

        sirReclaimDiskSpaceSeparator.setVisible(sirReclaimDiskSpaceMI.isVisible());

        // enable/disable new Policy menu when there are no Libraries connecting with the server
        Enumeration enumLibraries = guisb.guilr.guitle.guivtl.children();
        // Runs after the enable above, so a server with no libraries always ends with create
        // disabled.
        if (!enumLibraries.hasMoreElements())
            createMI.setEnabled(false);

        try {
            // Here it is newAction, not createMI, that an empty or failed server lookup disables.
            Collection c = ServerFinder.getServersFromIMA(guisb, 5);
            if (c.isEmpty()) {
                newAction.setEnabled(false);
            }
        } catch (RPCException e) {
            e.printStackTrace();
            newAction.setEnabled(false);
        }
        return item;
    }

    public void actionPerformed(ActionEvent e)
    {
        // The cast assumes every registered source is a JMenuItem.
        JMenuItem mi = (JMenuItem) e.getSource();
        if (mi == createMI)
        {
            if (xsb == null)
                xsb = guisb.getSANBridge();
            // On the all-in-one edition both the SIR cluster flag and SIR on the bridge config
            // must be on; otherwise an error is shown and no wizard opens.
            if(guisb.isAllInOneVersion() && (!guisb.isSIRClusterEnabled() || !xsb.isSIREnabled())) {
                JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
                                              XmlNodeStr.GuiSIRPolicies_EnableSIR_Before_CreateSIRpolicy_FOR_AE_text,
                                              XmlNodeStr.GuiSANBridge_title,
                                              JOptionPane.ERROR_MESSAGE);
                return;
            }
            // One task is queued; the dialog calls processTask on this object, and its result is
            // read from the TaskInfo after show() returns.
            TaskInfo[] taskInfoList = {new TaskInfo(TASK_GET_RDE_SERVERS, null, XmlNodeStr.RetrievingFromServer_text)};
            TaskProcessDialog dlg = new TaskProcessDialog(Global.frame, XmlNodeStr.GuiSANBridge_title, this, taskInfoList);
            dlg.show();
            // A nonzero status means no cluster association server was found; the message is only
            // informational and the wizard still opens below.
            if (taskInfoList[0].m_nStatus != 0) {
                JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
                                              XmlNodeStr.GuiSIRPolicies_EmptyClusterAssociation_Text,
                                              XmlNodeStr.GuiSANBridge_title,
                                              JOptionPane.INFORMATION_MESSAGE);
            }
            createPolicy();
        }
        else if (mi == sirClusterAssociationMI) {
            // Outside the all-in-one edition, fibre channel must be enabled before association;
            // when xsb is null this check is skipped.
            if(xsb != null && !guisb.isAllInOneVersion() && !xsb.isFibreChannelEnabled()) {
                JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
                                              XmlNodeStr.GuiSIRPolicies_EnableFCBeforeSIRClusterAssociation_Text,
                                              XmlNodeStr.GuiSANBridge_title,
                                              JOptionPane.ERROR_MESSAGE);
                return;
            }
            sirClusterAssociation();
        }
        else if (mi == sirReclaimDiskSpaceMI) {
            sirDoGarbageCollection();
        }
    }

    public int processTask(TaskInfo currentTaskInfo)
    {
        // Only TASK_GET_RDE_SERVERS sets a status; any other id returns whatever status the
        // TaskInfo already held.
        switch(currentTaskInfo.m_nTaskID)
        {
        case TASK_GET_RDE_SERVERS:
            if(isClusterAssociationListEmpty())
                currentTaskInfo.m_nStatus = 1; //Errors
            else
                currentTaskInfo.m_nStatus = 0;  //No errors
            break;
        default:
            break;
        }
        return currentTaskInfo.m_nStatus;
    }

    public String getErrorMessage(int errGet)
    {
        return "";
    }

    /**
     * The result starts as true, so a lookup that throws counts as an empty list; the outer catch
     * also swallows Throwables the inner one misses.
     */
    public boolean isClusterAssociationListEmpty() {
        boolean clusterAssociationListEmpty = true;
        try {
            try {
                // Unlike the menu checks, this overload is not given the bridge.
                Collection c = ServerFinder.getServersFromIMA(5);
                clusterAssociationListEmpty = c.isEmpty();
            } catch (Exception ex) {
                System.out.println("Cannot get VTS servers");
                ex.printStackTrace();
            }
        } catch (Throwable e) {
        }
        return clusterAssociationListEmpty;
    }

    public void refreshNodes()
    {
        loadPolicyNodes();
    }

    public void loadPolicyNodes()
    {
        // Loading runs off the calling thread; refreshPolicyNodes is synchronized, so overlapping
        // refreshes run one after another on this node.
        Thread m_thread = new Thread(new Runnable()
        {
            public void run()
            {
                refreshPolicyNodes();
            }
        });
        // Thread name is the bridge label, or "No Server", then the class name, e.g.
        // "srv1:GuiSIRPolicies".
        m_thread.setName((guisb == null ? "No Server" : guisb.getLabel()) + ":" + getClass().getSimpleName());
        m_thread.start();
    }

    /**
     * The policy wizard in create mode (no policy name), as GuiSIRPolicy opens it to edit one.
     */
    public final void createPolicy() {
        new SIRPolicyWizard(Global.frame, guisb, null, this);
    }

    public final void cleanup()
    {
        super.cleanup();
    }

    void sirClusterAssociation() {
        SIRClusterAssociationDialog dlg = new SIRClusterAssociationDialog(Global.frame, guisb);
        dlg.show();
    }

    private void sirDoGarbageCollection() {
        // The all-in-one edition takes precedence over the VTL check; a server that is neither
        // does nothing.
        if(guisb.isAllInOneVersion()) {
            SIRReclaimDiskSpace();
        }
        else if(guisb.getHost().isVTLServer()) {
            SIRDataReclamationDialog dlg = new SIRDataReclamationDialog(Global.frame, guisb);
            dlg.show();
        }
    }

    /**
     * New policies are added before stale ones are removed, and both steps match on label only.
     * The view panel is refreshed only while this node is the current tree selection and only
     * when what it shows changed: the view's own load refreshes the nodes, so a refresh on every
     * call would load the view again and again.
     */
    private synchronized void refreshPolicyNodes()
    {
        if (guisb == null)
            guisb = GuiUtil.getGuiSANBridge(this);
        // Snapshot of the old list taken before it is replaced, so the comparison below sets old
        // against new.
        String shown = shown(policyList);
        policyList = GuiSIRPolicyUtil.getPolicyList(guisb, this);

        addAllNewPolicyNodes(policyList);
        removeAllOldPolicyNodes(policyList);

        // For example, if only one policy's last run time changed, the two strings differ and the
        // open view is refreshed; identical lists leave it alone.
        if (this == Global.currentTreeNode && !shown.equals(shown(policyList)))
            refreshViewPanel();
    }

    /** What the policies view shows of the list: each policy's name, tapes, status, runs and cluster. */
    private static String shown(GuiSIRPolicy[] list)
    {
        StringBuilder b = new StringBuilder();
        // A null list yields an empty string, so going from no list to an empty list counts as no
        // change.
        for (int i = 0; list != null && i < list.length; i++)
            b.append(list[i].getName()).append('|').append(list[i].getTapeCount()).append('|').append(list[i].getStatus())
                    .append('|').append(list[i].getTrigger()).append('|').append(list[i].getLastRun()).append('|')
                    .append(list[i].getNextRun()).append('|').append(list[i].getSirCluster()).append('\n');
        return b.toString();
    }

    private void addAllNewPolicyNodes(GuiSIRPolicy[] policyList) {
        Vector <GuiSIRPolicy> newPolicyList = getNewNodes(policyList);
        // With nothing new the node's allowsChildren flag is left untouched.
        if (newPolicyList.size() <= 0) {
            return;
        }
        setAllowsChildren(true);
        GuiSIRPolicy[] nodes = new GuiSIRPolicy[newPolicyList.size()];
        int[] index = new int[newPolicyList.size()];
        for (int i = 0; i < newPolicyList.size(); i++) {
            nodes[i] = newPolicyList.elementAt(i);
            nodes[i].setAllowsChildren(false);
            // Position is the count of existing children with a smaller label plus i for new nodes
            // placed earlier in this batch; with children B, D and new A, C this gives A at 0 and
            // C at 1+1=2, yielding A, B, C, D when new nodes come in ascending order.
            index[i] = getIndexToInsertAt(nodes[i]) + i;
        }
        GuiUtil.addNodesToTreeAtCorrespondingIndexes(nodes, this, index);
    }

    private Vector <GuiSIRPolicy> getNewNodes(GuiSIRPolicy[] policyList) {
        Vector <GuiSIRPolicy> newPolicyList = new Vector <GuiSIRPolicy> ();
        // Each fetched policy is matched by label against every child, so the cost grows with
        // children times policies.
        for (GuiSIRPolicy policy : policyList) {
            Enumeration enumNodes = children();
            boolean exists = false;
            while (enumNodes.hasMoreElements()) {
                // The cast assumes every child of this node is a GuiSIRPolicy.
                String label = ((GuiSIRPolicy) enumNodes.nextElement()).getLabel();
                if (label.equals(policy.getLabel())) {
                    exists = true;
                    break;
                }
            }
            if (!exists) {
                newPolicyList.add(policy);
            }
        }
        return newPolicyList;
    }

    private void removeAllOldPolicyNodes(GuiSIRPolicy[] policyList) {
        Vector vt = getOldNodes(policyList);
        // When no node is stale an empty array is passed.
        GuiUtil.removeNodesFromTree((GuiSIRPolicy[]) vt.toArray(new GuiSIRPolicy[vt.size()]), this);
    }

    private Vector <GuiSIRPolicy> getOldNodes(GuiSIRPolicy[] policyList) {
        // Despite its name this vector collects existing children whose label is absent from the
        // fetched list.
        Vector <GuiSIRPolicy> newPolicyList = new Vector <GuiSIRPolicy> ();
        Enumeration enumNodes = children();
        while (enumNodes.hasMoreElements()) {
            GuiSIRPolicy node = (GuiSIRPolicy) enumNodes.nextElement();
            boolean exists = false;
            for (GuiSIRPolicy policy: policyList) {
                if (policy.getLabel().equals(node.getLabel())) {
                    exists = true;
                    break;
                }
            }
            if (!exists) {
                newPolicyList.add(node);
            }
        }
        return newPolicyList;
    }

    private int getIndexToInsertAt(GuiSIRPolicy node) {
        int index = 0;
        Enumeration enumNodes = children();
        while (enumNodes.hasMoreElements()) {
            GuiSIRPolicy policy = (GuiSIRPolicy) enumNodes.nextElement();
            // compareTo is case-sensitive, and a child with an equal label does not push the
            // position forward.
            if (node.getLabel().compareTo(policy.getLabel()) > 0) {
                index++;
            }
        }
        return index;
    }

    private void SIRReclaimDiskSpace() {
        // The RPC method is named by a string literal, so renaming SIRReclaimDiskSpaceRPC must
        // also change this literal.
        int ret = GuiUtil.invokeDefaultTaskProcessor(this,
                                 "SIRReclaimDiskSpaceRPC", null,
                                 XmlNodeStr.IPStorConsoleTitle,
                                 XmlNodeStr.GuiSIRPolicies_Start_SIR_Reclaiming_Disk_Space_text);
        if(ret != 0) {
            String errormsg = XmlNodeStr.GuiSIRPolicies_Start_SIR_Reclaim_Disk_Space_Failed_text;
            // -1 is what SIRReclaimDiskSpaceRPC returns on an exception, so only other nonzero
            // codes get IPStorError's RPC error text appended.
            if (ret != -1) {
                errormsg = XmlNodeStr.GuiSIRPolicies_Start_SIR_Reclaim_Disk_Space_Failed_text + "\n" +
                IPStorError.getRPCError(ret);
            }

            JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
                                          errormsg,
                                          XmlNodeStr.IPStorConsoleTitle,
                                          JOptionPane.ERROR_MESSAGE);
        } else {
            JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
                                          XmlNodeStr.GuiSIRPolicies_Start_SIR_Reclaim_Disk_Space_Succeed_text,
                                          XmlNodeStr.IPStorConsoleTitle,
                                          JOptionPane.INFORMATION_MESSAGE);
        }
    }

    /**
     * Returns 0 on success, the RPC's nonzero code on failure, or -1 when the call throws.
     */
    public int SIRReclaimDiskSpaceRPC() {
        int ret = -1;
        SANConsoleRPC client = (SANConsoleRPC) guisb.getRPCServer();
        try {
            DoGarbageCollectionArgs arg = new DoGarbageCollectionArgs(guisb.getHandle(),
                "Localcluster-"+guisb.getHostname());

            ret = client.SANConsoleRPCDoGarbageCollection_1(arg);

        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, including a failed cast of the RPC server, maps to -1.
            return -1;
        }

        if (ret != 0)
            System.out.println("Call rpc SANConsoleRPCDoGarbageCollection ret=" + ret);
        return ret;
    }
}
