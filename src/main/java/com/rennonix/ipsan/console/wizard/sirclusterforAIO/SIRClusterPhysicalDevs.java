/*
 * Splits the cluster's hash ID space evenly across a power-of-two number of servers and creates
 * each server's data virtual devices from its physical devices. The constructor sorts the servers
 * by label and gives each one an SIRNodePhysicalDevs with a contiguous hash range.
 * createVirtualDevices then checks that all servers report the same non-zero storage status,
 * creates the devices, and confirms that every hash ID has an owner. The other methods combine
 * per-server results or look up one server by bridge identity.
 */
package com.rennonix.ipsan.console.wizard.sirclusterforAIO;

import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.rpc.SirHashAssignmentVersion1;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Vector;

public class SIRClusterPhysicalDevs {

    /**
     * One entry per server, in label order, each owning a consecutive hash range.
     */
    List<SIRNodePhysicalDevs> m_lstNodePDs = new Vector<SIRNodePhysicalDevs>();
    EnableSIRClusterDataSource m_dataSource = null;

    public SIRClusterPhysicalDevs(List<GuiSANBridge> lstGuiSANBridge, EnableSIRClusterDataSource dataSource) throws Exception {
        m_dataSource = dataSource;
        // Sorts the caller's list in place, so range assignment follows label order and the caller
        // also sees the new order.
        Collections.sort(lstGuiSANBridge, new Comparator<GuiSANBridge>() {
            public int compare(GuiSANBridge g1, GuiSANBridge g2) {
                return g1.getLabel().compareTo(g2.getLabel());
            }
            public boolean equals(Object obj) {
                return this == obj;
            }
        });

        //Check how many nodes should be created.
        if (!powerOf2(lstGuiSANBridge.size())) {
            throw new Exception(EnableSIRClusterWizardStr.SelSIRClusterMemberPanel_MemberCountError);
        }
        //Create DBNode for each instances.
        int base = 0;
        // Each server gets step consecutive IDs. For example, a MAX_NODES of 16 with four servers
        // gives step 4 and ranges 0-3, 4-7, 8-11 and 12-15.
        int step = EnableSIRClusterDataSource.MAX_NODES/lstGuiSANBridge.size();
        for (GuiSANBridge guisb : lstGuiSANBridge) {
            m_lstNodePDs.add(new SIRNodePhysicalDevs(guisb, m_dataSource, base, base+step-1));
            base+=step;
        }
    }

    //Check if curDevCount is power of 2
    boolean powerOf2(int curDevCount) {
        // A power of two has a single bit set, so clearing its lowest set bit with n & (n-1)
        // yields zero. Zero and negative counts are rejected first.
        return (curDevCount > 0) && ((curDevCount & (curDevCount - 1)) == 0);
    }

    /**
     * Create Virtual devices after assigning HashRange to instances.
     *
     * @return 1 if every node reports storage status 2, otherwise 0
     * @throws Exception
     */
    int createVirtualDevices() throws Exception {
        // The first node's status seeds flag. Any node reporting 0, or differing from the first
        // node, aborts before any device is created.
        int flag = -1;
        // check storages status
        for (SIRNodePhysicalDevs node : m_lstNodePDs) {
            int status = node.sirStoragesStatus();
            if (flag == -1) {
                flag = status;
            }
            if (status == 0 || flag != status) {
                throw new Exception(EnableSIRClusterWizardStr.CleanSIRPhysicalDisks);
            }
        }

        // find and create virtual device.
        for (SIRNodePhysicalDevs node : m_lstNodePDs) {
            node.createVirtualDevByPD();
        }
        if(!coverFullRange()) {
            throw new Exception(EnableSIRClusterWizardStr.NotCoverFullHashRange);
        }

        return flag == 2 ? 1 : 0;
    }

    //Return if every hash id from 0 to 15 is in the range of some node.
    boolean coverFullRange() {
        for (int i=0; i<16; i++) {
            boolean overlap = false;
            for (SIRNodePhysicalDevs node : m_lstNodePDs) {
                if (node.isInRange(i)) {
                    overlap = true;
                    break;
                }
            }
            if (!overlap) {
                return false;
            }
        }
        return true;
    }

    String getVirtualDevMapStr(GuiSANBridge guisb) {
        for (SIRNodePhysicalDevs node : m_lstNodePDs) {
            // Matches by reference, not equality, so only the exact bridge objects given to the
            // constructor are found; any other bridge gets an empty string.
            if(node.m_guisb == guisb) {
                return node.getVirtualDevMapStr();
            }
        }
        return "";
    }

    /**
     * Check if each node has the same count of data physical devices.
     */
    boolean isEqualCount() {
        // A count of -1 marks that no node has been read yet. With zero or one node the result is
        // true.
        int count = -1;
        for (SIRNodePhysicalDevs node : m_lstNodePDs) {
            int current = node.getDataPhysicalDevCount();
            if (count < 0) {
                count = current;
            }else if (count != current) {
                return false;
            }
        }
        return true;
    }

    //Check if data physical dev count for each node is power of 2.
    boolean isPowerOf2Count() {
        for (SIRNodePhysicalDevs node : m_lstNodePDs) {
            if (!powerOf2(node.getDataPhysicalDevCount())) {
                return false;
            }
        }
        return true;
    }

    long maxDataPhysicalDevSize() {
        // Starting at -1, below any size, lets the largest per-node maximum win.
        long max = -1;
        for (SIRNodePhysicalDevs node : m_lstNodePDs) {
            long size = node.maxDataPhysicalDevSize();
            if (size > max) {
                max = size;
            }
        }
        return max;
    }

    long minDataPhysicalDevSize() {
        // The min<0 test lets the first node's size seed the minimum. With no nodes, -1 is
        // returned.
        long min = -1;
        for (SIRNodePhysicalDevs node : m_lstNodePDs) {
            long size = node.minDataPhysicalDevSize();
            if (min<0 || size<min) {
                min = size;
            }
        }
        return min;
    }

    List<XVirtualDev> getDataVirtualDevs() {
        // A new list joining each node's data virtual devices in label order.
        List<XVirtualDev> list = new Vector<XVirtualDev>();
        for (SIRNodePhysicalDevs node : m_lstNodePDs) {
            list.addAll(node.m_lstDataVirtualDevs);
        }
        return list;
    }

    SirHashAssignmentVersion1 getHashAssignment(GuiSANBridge guisb) {
        for (SIRNodePhysicalDevs node : m_lstNodePDs) {
            if(node.m_guisb == guisb) {
                return node.getHashAssignment();
            }
        }
        // Uses the same identity match as getVirtualDevMapStr and returns null when the bridge is
        // not found.
        return null;
    }
}
