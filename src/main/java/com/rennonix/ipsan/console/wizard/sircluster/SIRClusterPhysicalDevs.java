/*
 * Splits the cluster's hash space evenly among the selected servers and checks their data storage
 * before virtual devices are built. The constructor sorts the servers by label, requires their
 * count to be a power of two, and asks the subclass for one SIRNodePhysicalDevs per server with a
 * contiguous hash range. createVirtualDevices then compares storage status across nodes, builds
 * virtual devices on each, and runs the subclass range check. The other methods aggregate counts,
 * sizes and per-server results over the node list.
 */
package com.rennonix.ipsan.console.wizard.sircluster;

import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.rpc.SirHashAssignmentVersion1;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Vector;

public abstract class SIRClusterPhysicalDevs {

    /**
     * One entry per server, in label order, each owning a contiguous slice of the hash range.
     */
    protected List<SIRNodePhysicalDevs> m_lstNodePDs = new Vector<SIRNodePhysicalDevs>();

    protected EnableSIRClusterDataSource m_dataSource = null;

    public List<SIRNodePhysicalDevs> getListOfNodePDs() {
        return m_lstNodePDs;
    }

    /**
     * Builds the node object for one server covering hash IDs start through end inclusive.
     */
    protected abstract SIRNodePhysicalDevs createNodePD(GuiSANBridge guisb,
            EnableSIRClusterDataSource dataSource, int start, int end) throws Exception;

    public SIRClusterPhysicalDevs(List<GuiSANBridge> lstGuiSANBridge,
            EnableSIRClusterDataSource dataSource) throws Exception {
        m_dataSource = dataSource;
        // Sorts the caller's list in place, so hash ranges are handed out in label order.
        Collections.sort(lstGuiSANBridge, new Comparator<GuiSANBridge>() {
            public int compare(GuiSANBridge g1, GuiSANBridge g2) {
                return g1.getLabel().compareTo(g2.getLabel());
            }

            public boolean equals(Object obj) {
                return this == obj;
            }
        });

        // Counts such as 0 or 3 are rejected before any node is created.
        if (!powerOf2(lstGuiSANBridge.size()))
            throw new Exception(EnableSIRClusterWizardStr.SelSIRClusterMemberPanel_MemberCountError);

        createNodePDs(lstGuiSANBridge);
    }

    protected void createNodePDs(List<GuiSANBridge> lstGuiSANBridge) throws Exception {
        int base = 0;
        // E.g. if MAX_NODES is 64 and 4 servers are chosen, step is 16 and the ranges are 0-15,
        // 16-31, 32-47 and 48-63.
        int step = EnableSIRClusterDataSource.MAX_NODES / lstGuiSANBridge.size();
        for (GuiSANBridge guisb : lstGuiSANBridge) {
            m_lstNodePDs.add(createNodePD(guisb, m_dataSource, base, base + step - 1));
            base += step;
        }
    }

    boolean powerOf2(int n) {
        return ((n > 0) && ((n & (n - 1)) == 0));
    }

    /**
     * Returns 1 when every node reports status 2 and 0 for any other shared non-zero status;
     * throws if a node reports 0 or the nodes disagree, before any virtual device is created.
     */
    int createVirtualDevices() throws Exception {
        int flag = -1;
        for (SIRNodePhysicalDevs node : m_lstNodePDs) {
            int status = node.sirStoragesStatus();
            checkQuorumRepository(status, node);
            if (flag == -1)
                flag = status;

            // every node must report the same non-zero storage status
            if (status == 0 || flag != status)
                throw new Exception(EnableSIRClusterWizardStr.CleanSIRPhysicalDisks);
        }

        for (SIRNodePhysicalDevs node : m_lstNodePDs)
            node.createVirtualDevByPD();

        checkFullRange();
        return (flag == 2) ? 1 : 0;
    }

    /**
     * Both hooks do nothing here; subclasses override them to reject a layout.
     */
    protected void checkFullRange() throws Exception {
    }

    protected void checkQuorumRepository(int status, SIRNodePhysicalDevs node) throws Exception {
    }

    /**
     * Tests every hash ID from 0 to MAX_NODES - 1 against all nodes; one uncovered ID returns
     * false.
     */
    boolean coverFullRange() {
        for (int hash = 0; hash < EnableSIRClusterDataSource.MAX_NODES; hash++) {
            boolean inRange = false;
            for (SIRNodePhysicalDevs node : m_lstNodePDs) {
                if (node.isInRange(hash)) {
                    inRange = true;
                    break;
                }
            }
            if (!inRange)
                return false;
        }
        return true;
    }

    /**
     * Nodes are matched by reference identity; an unknown bridge yields an empty string, as
     * getHashAssignment yields null.
     */
    String getVirtualDevMapStr(GuiSANBridge guisb) {
        for (SIRNodePhysicalDevs node : m_lstNodePDs) {
            if (node.m_guisb == guisb)
                return node.getVirtualDevMapStr();
        }
        return "";
    }

    /**
     * True when all nodes have the same number of data devices; an empty node list also returns
     * true.
     */
    boolean isEqualCount() {
        int count = -1;
        for (SIRNodePhysicalDevs node : m_lstNodePDs) {
            int current = node.getDataPhysicalDevCount();
            if (count < 0)
                count = current;
            else if (count != current)
                return false;
        }

        return true;
    }

    boolean isPowerOf2Count() {
        for (SIRNodePhysicalDevs node : m_lstNodePDs) {
            if (!powerOf2(node.getDataPhysicalDevCount()))
                return false;
        }

        return true;
    }

    /**
     * These size scans return -1 when there are no nodes; the min variants use -1 as an unset
     * marker.
     */
    long maxSingleDataPhysicalDevSize() {
        long max = -1;
        for (SIRNodePhysicalDevs node : m_lstNodePDs) {
            long size = node.maxSingleDataPhysicalDevSize();
            if (size > max)
                max = size;
        }
        return max;
    }

    long minSingleDataPhysicalDevSize() {
        long min = -1;
        for (SIRNodePhysicalDevs node : m_lstNodePDs) {
            long size = node.minSingleDataPhysicalDevSize();
            if (min < 0 || size < min)
                min = size;
        }
        return min;
    }

    long maxTotalDataPhysicalDevSize() {
        long max = -1;
        for (SIRNodePhysicalDevs node : m_lstNodePDs) {
            long size = node.totalDataPhysicalDevSize();
            if (size > max)
                max = size;
        }
        return max;
    }

    long minTotalDataPhysicalDevSize() {
        long min = -1;
        for (SIRNodePhysicalDevs node : m_lstNodePDs) {
            long size = node.totalDataPhysicalDevSize();
            if (min < 0 || size < min)
                min = size;
        }
        return min;
    }

    List<XVirtualDev> getDataVirtualDevs() {
        List<XVirtualDev> list = new Vector<XVirtualDev>();
        for (SIRNodePhysicalDevs node : m_lstNodePDs)
            list.addAll(node.m_lstDataVirtualDevs);

        return list;
    }

    public SirHashAssignmentVersion1 getHashAssignment(GuiSANBridge guisb) {
        for (SIRNodePhysicalDevs node : m_lstNodePDs) {
            if (node.m_guisb == guisb)
                return node.getHashAssignment();
        }
        return null;
    }
}
