/*
 * Checks that the data virtual devices already on the cluster's servers split the hash ID space
 * into equal ranges with no gaps. The constructor builds one SIRNodeVirtualDevs per server, sorts
 * them by start hash ID, and runs three checks in turn. The first check that fails throws with the
 * matching wizard message. The other methods read per-server results by bridge identity.
 */
package com.rennonix.ipsan.console.wizard.sirclusterforAIO;

import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.rpc.SirHashAssignmentVersion1;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Vector;

public class SIRClusterVirtualDevs {

    List<SIRNodeVirtualDevs> m_lstNodeVDs = new Vector<SIRNodeVirtualDevs>();

    public SIRClusterVirtualDevs(List<GuiSANBridge> lstGuiSANBridge) throws Exception {
        // Sorts the caller's list in place by label. The node list is re-sorted by hash start
        // afterwards, so only the caller keeps this order.
        Collections.sort(lstGuiSANBridge, new Comparator<GuiSANBridge>() {
            public int compare(GuiSANBridge g1, GuiSANBridge g2) {
                return g1.getLabel().compareTo(g2.getLabel());
            }
            public boolean equals(Object obj) {
                return this == obj;
            }
        });

        for (GuiSANBridge guisb : lstGuiSANBridge) {
            m_lstNodeVDs.add(new SIRNodeVirtualDevs(guisb));
        }

        // The checks below depend on this order, since they read only the first and last node or
        // compare neighbours.
        Collections.sort(m_lstNodeVDs, new SIRNodeComparator());

        // Together the checks demand an exact partition. With a MAX_NODES of 16, ranges 0-7 and
        // 8-15 pass. Ranges 0-7 and 8-14 fail the full-range check, and 0-7 and 9-15 fail the even
        // check with sizes 8 and 7.
        if(!isFullRange(m_lstNodeVDs)) {
            throw new Exception(EnableSIRClusterWizardStr.NotFullRange);
        }

        if(!isEvenDistributed(m_lstNodeVDs)) {
            throw new Exception(EnableSIRClusterWizardStr.NotEvenDistributed);
        }

        if(!isContinuous(m_lstNodeVDs)) {
            throw new Exception(EnableSIRClusterWizardStr.NotContinuousRangeAmongServers);
        }
    }

    String getVirtualDevStr(GuiSANBridge guisb) {
        for (SIRNodeVirtualDevs node : m_lstNodeVDs) {
            if(node.guisb == guisb) {
                return node.getVirtualDevStr();
            }
        }
        return "";
    }

    /*
     * HashRange of all servers covers entire range of hash
     */
    private boolean isFullRange(List<SIRNodeVirtualDevs> list) {
        // An empty list has no ends to compare, so it counts as not covering the range.
        if (list.isEmpty()) {
            return false;
        }

        SIRNodeVirtualDevs first = list.get(0);
        SIRNodeVirtualDevs last = list.get(list.size()-1);

        return (first.startHashID() == 0)
                &&  (last.endHashID() == EnableSIRClusterDataSource.MAX_NODES-1);
    }

    /*
     * HashRange of all servers are even
     */
    private boolean isEvenDistributed(List<SIRNodeVirtualDevs> list) {
        int size = -1;
        for (SIRNodeVirtualDevs node : list) {
            int range = node.endHashID()-node.startHashID()+1;
            if(size<0) {
                size = range;
            }else if(size != range) {
                return false;
            }
        }
        return true;
    }

    /*
     * HashRange of all servers is continuous
     */
    private boolean isContinuous(List<SIRNodeVirtualDevs> list) {
        // end starts at -1 so the first node is accepted whatever its start. isFullRange has
        // already required that start to be 0.
        int end = -1;
        for (SIRNodeVirtualDevs node : list) {
            //should start from currentEnd+1
            if (end >= 0
                    && node.startHashID() != end + 1) {
                return false;
            }
            end = node.endHashID();
        }
        return true;
    }

    List<XVirtualDev> getDataVirtualDevs() {
        List<XVirtualDev> list = new Vector<XVirtualDev>();
        for (SIRNodeVirtualDevs node : m_lstNodeVDs) {
            list.addAll(node.dataVDList);
        }
        return list;
    }

    SirHashAssignmentVersion1 getHashAssignment(GuiSANBridge guisb) {
        for (SIRNodeVirtualDevs node : m_lstNodeVDs) {
            if(node.guisb == guisb) {
                return node.getHashAssignment();
            }
        }
        return null;
    }
}
