/*
 * Reads the existing virtual devices of each selected server and confirms their hash ranges form a
 * valid layout. The constructor builds one SIRNodeVirtualDevs per server, re-sorts them by
 * starting hash ID, and rejects the set unless the ranges start at 0 and end at MAX_NODES - 1, all
 * have the same width, and follow each other with no gap or overlap. Lookups by bridge then return
 * a node's device string, data devices or hash assignment.
 */
package com.rennonix.ipsan.console.wizard.sircluster;

import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.rpc.SirHashAssignmentVersion1;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Vector;

public class  SIRClusterVirtualDevs{

	List<SIRNodeVirtualDevs> m_lstNodeVDs = new Vector<SIRNodeVirtualDevs>();

	public SIRClusterVirtualDevs(List<GuiSANBridge> lstGuiSANBridge) throws Exception {
		Collections.sort(lstGuiSANBridge, new Comparator<GuiSANBridge>(){
			public int compare(GuiSANBridge g1, GuiSANBridge g2){
				return g1.getLabel().compareTo(g2.getLabel());
			}
			public boolean equals(Object obj){
				return this == obj;
			}
		});
		for(GuiSANBridge guisb : lstGuiSANBridge){
			m_lstNodeVDs.add(new SIRNodeVirtualDevs(guisb));
		}
		// The three checks below rely on this hash order; the earlier label sort only fixes
		// construction order.
		Collections.sort(m_lstNodeVDs, new SIRNodeComparator());
		if(!isFullRange(m_lstNodeVDs))
			throw new Exception(EnableSIRClusterWizardStr.NotFullRange);
		if(!isEvenDistributed(m_lstNodeVDs))
			throw new Exception(EnableSIRClusterWizardStr.NotEvenDistributed);
		if(!isContinuous(m_lstNodeVDs))
			throw new Exception(EnableSIRClusterWizardStr.NotContinuousRangeAmongServers);
	}

	String getVirtualDevStr(GuiSANBridge guisb){
		for(SIRNodeVirtualDevs node : m_lstNodeVDs){
			if(node.guisb == guisb)
				return node.getVirtualDevStr();
		}
		return "";
	}

	private boolean isFullRange(List<SIRNodeVirtualDevs> list){
		if(list.isEmpty()) return false;
		SIRNodeVirtualDevs first = list.get(0);
		SIRNodeVirtualDevs last = list.get(list.size() - 1);
		// Only the two ends are checked here; gaps in between are caught by isContinuous.
		return first.startHashID() == 0 && last.endHashID() == EnableSIRClusterDataSource.MAX_NODES - 1;
	}

	private boolean isEvenDistributed(List<SIRNodeVirtualDevs> list){
		int size = -1;
		for(SIRNodeVirtualDevs node : list){
			// Width is inclusive, e.g. 16 to 31 gives 16.
			int range = node.endHashID() - node.startHashID() + 1;
			if(size < 0)
				size = range;
			else if(size != range)
				return false;
		}
		return true;
	}

	private boolean isContinuous(List<SIRNodeVirtualDevs> list){
		int end = -1;
		for(SIRNodeVirtualDevs node : list){
			// Each start must be one past the previous end, e.g. 0-15 then 16-31 passes but 0-15
			// then 20-31 fails.
			if(end >= 0 && node.startHashID() != end + 1)
				return false;
			end = node.endHashID();
		}
		return true;
	}

	List<XVirtualDev> getDataVirtualDevs(){
		List<XVirtualDev> list = new Vector<XVirtualDev>();
		for (SIRNodeVirtualDevs node : m_lstNodeVDs)
			list.addAll(node.dataVDList);

		return list;
	}

	SirHashAssignmentVersion1 getHashAssignment(GuiSANBridge guisb){
		for (SIRNodeVirtualDevs node : m_lstNodeVDs){
			if(node.guisb == guisb)
				return node.getHashAssignment();
		}
		return null;
	}
}
