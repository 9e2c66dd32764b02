/*
 * Builds one physical-device holder per bridge for the add-disks wizard, giving each the hash
 * range its SIR node already covers. createNodePDs walks the bridges in list order and asks
 * calculateStartAndEndHash for that node's lowest slice begin and highest slice end. It passes
 * those limits to createNodePD, which returns a SIRNodePhysicalDevsForAddDisks instead of the
 * parent's node type. The full-range and quorum repository checks are overridden with empty
 * bodies.
 */
package com.rennonix.ipsan.console.wizard.siradddisks;

import com.rennonix.ipsan.console.wizard.sircluster.EnableSIRClusterDataSource;
import com.rennonix.ipsan.console.wizard.sircluster.SIRClusterPhysicalDevs;
import com.rennonix.ipsan.console.wizard.sircluster.SIRNodePhysicalDevs;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.rpc.SirHashAssignmentVersion1;
import com.rennonix.ipsan.rpc.SirHashRange;
import com.rennonix.ipsan.rpc.SirHashSlice;
import com.rennonix.ipsan.rpc.SirNode;

import java.util.List;

public class SIRClusterPhysicalDevsForAddDisks extends SIRClusterPhysicalDevs {

	public SIRClusterPhysicalDevsForAddDisks(List<GuiSANBridge> lstGuiSANBridge,
			EnableSIRClusterDataSource dataSouce) throws Exception {
		super(lstGuiSANBridge, dataSouce);
	}
	
	@Override
	protected SIRNodePhysicalDevs createNodePD(GuiSANBridge guisb, EnableSIRClusterDataSource dataSouce,
			int start, int end) throws Exception {
		return new SIRNodePhysicalDevsForAddDisks(guisb, dataSouce, start, end);
	}
	
	@Override
	protected void createNodePDs(List<GuiSANBridge> lstGuiSANBridge) throws Exception {
		// Kept outside the loop, so a bridge whose SIR node is missing (null limits) reuses the
		// previous bridge's range; if the first bridge has no node it gets {0, 0}.
		int start = 0;
		int end = 0;
		for(GuiSANBridge guisb : lstGuiSANBridge){
			int[] hashLimits = calculateStartAndEndHash(guisb);
			if(hashLimits != null){
				start = hashLimits[0];
				end = hashLimits[1];
			}
			// Holders are appended in the same order as the bridges in the list.
			m_lstNodePDs.add(createNodePD(guisb, m_dataSource, start, end));
		}
		
	}
	
	/**
	 * Returns {lowest begin, highest end} over the node's hash slices, or null when the bridge has
	 * no SIR node. Start is seeded from the first slice and end is never below 0; a
	 * node with no slices gives {0, 0}.
	 */
	private int[] calculateStartAndEndHash(GuiSANBridge guisb){
		int start = 0;
		int end = 0;
		SirNode node = AddSIRDisksDataSource.getSIRNode(guisb);
		if(node != null){
			SirHashAssignmentVersion1 hash = node.hashAssignment;
			SirHashSlice[] slices = hash.hashSlice;
			for(int j=0; j<slices.length; j++){
				SirHashRange range = slices[j].hashRange;
				// The j == 0 test is needed because start begins at 0, which no begin could go
				// below. Example: slices 100-199 and 0-99 give start 100, then 0, and end 199.
				if(j == 0 || range.hashID_begin < start){
					start = range.hashID_begin;
				}
				if(range.hashID_end > end){
					end = range.hashID_end;
				}
			}
			int[] hashArray = new int[]{start,end};
			return hashArray;
		}
		return null;
	}

	/**
	 * Empty override, so calling this check does nothing for this wizard.
	 */
	@Override
	protected void checkFullRange() throws Exception {
	}
	
	@Override
	protected void checkQuorumRepository(int status, SIRNodePhysicalDevs node) throws Exception {
		
	}
	
}
