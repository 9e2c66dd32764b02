/*
 * For one bridge, collects the devices added as SIR data storage and works out the hash range each
 * new virtual device gets. fillPhysicalDevs reads the node's SIR option and keeps only storages
 * typed "AddedDrive", mapping each GUID to a virtualized physical device. getVirtualDevPostfix
 * divides the node's range evenly by its slice count. It starts at the first slice holding fewer
 * storages than an earlier one and hands out consecutive ranges, wrapping to the start hash.
 * computeSequence offsets numbering past the existing data storages.
 */
package com.rennonix.ipsan.console.wizard.siradddisks;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.wizard.sircluster.EnableSIRClusterDataSource;
import com.rennonix.ipsan.console.wizard.sircluster.EnableSIRClusterWizardStr;
import com.rennonix.ipsan.console.wizard.sircluster.SIRNodePhysicalDevs;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.rpc.SirGetOptionRes;
import com.rennonix.ipsan.rpc.SirHashAssignmentVersion1;
import com.rennonix.ipsan.rpc.SirHashSlice;
import com.rennonix.ipsan.rpc.SirNode;
import com.rennonix.ipsan.rpc.SirStorage;
import com.rennonix.ipsan.xmlconfig.XPhysicalDev;

import java.util.List;

public class SIRNodePhysicalDevsForAddDisks extends SIRNodePhysicalDevs{

	public SIRNodePhysicalDevsForAddDisks(GuiSANBridge guisb, EnableSIRClusterDataSource dataSource, 
			int start, int end) throws Exception {
		super(guisb, dataSource, start, end);
	}
	
	@Override
	protected void fillPhysicalDevs(GuiSANBridge guisb) throws Exception{
		SirGetOptionRes res = guisb.getSIROption();
		guidToXPhysicalDev(res.option.param1.dataStorageList.sirStorage, m_lstDataPhysicalDevs);
	}
	
	private void guidToXPhysicalDev(SirStorage[] storages, List<XPhysicalDev> container) throws Exception{
		for(SirStorage storage : storages){
			// Other storage types are skipped. A GUID with no device, or a device that is not
			// virtual, throws with the bridge name and GUID, and devices already added stay in the
			// container.
			if(storage.type.equals("AddedDrive")){
				XPhysicalDev xpd = m_guisb.xsb.getPhysicalDevByGuid(storage.guid);
				if(xpd == null){
					throw new Exception(Util.formatMessage(EnableSIRClusterWizardStr.CannotFindPhysicalDevByGUID,
							m_guisb.xsb.getName()+"\t"+storage.guid, "\t"));
				}else if(xpd!=null && !xpd.isVirtualDevice()){
					throw new Exception(Util.formatMessage(
							EnableSIRClusterWizardStr.PhysicalDeviceNotVirtualized,
							storage.guid+"\t"+m_guisb.xsb.getName(),"\t"));
				}
				container.add(xpd);
			}
		}
	}
	
	@Override
	protected int sirStoragesStatus(){
		// Returns 1 only if every device's status is 1, else 0; an empty list returns 1.
		int flag = 1;
		for(XPhysicalDev xpd : m_lstDataPhysicalDevs){
			if(flag != sirSingleStorageStatus(xpd)){
				return 0;
			}
		}
		return flag;
	}
	
	@Override
	protected void createVirtualDeviceForIndex() throws Exception {
		//do nothing
	}
	
	@Override
	protected String[] getVirtualDevPostfix(int numAddedDisks, int startHash, int endHash){
		String[] postfix = new String[numAddedDisks];
		int slices = calculateNumberOfSlices();
		int step = getStep(slices, startHash, endHash);
		int startSlice = calculateStartSlice(startHash);

		assignHashRange(postfix, startHash, endHash, step, startSlice);
		return postfix;
	}
	
	@Override
	protected int computeSequence(int loopIndex){
		// Requires the data source to be an AddSIRDisksDataSource. Example: with 3 existing data
		// storages, loop index 0 gives sequence 3.
		int numExistingDisks = ((AddSIRDisksDataSource)m_dataSource).getExistingDataStorages().size();
		return loopIndex + numExistingDisks;
	}
	
	@Override
	protected int getStep(int numSlices, int start, int end) {
		// Example: start 0, end 1023, 4 slices gives range 1024 and step 256. Integer division
		// drops any remainder: range 1000 over 3 slices gives step 333. Zero slices makes this
		// divide by zero.
		int range = end-start+1;
		int step = range;
		step = range/numSlices ;
		return step;
	}
	
	/**
	 * Example: storage counts per slice of 3, 3, 2, 2 set the maximum to 3, and the third slice
	 * returns its begin. If no slice is smaller than an earlier one, startHash is returned.
	 */
	private int calculateStartSlice(int startHash){
		int ret = startHash;
		SirNode node = AddSIRDisksDataSource.getSIRNode(m_guisb);
		if(node != null){
			SirHashAssignmentVersion1 hash = node.hashAssignment;
			SirHashSlice[] slices = hash.hashSlice;
			int maxColumnSize = 0;
			for(int i=0; i<slices.length; i++){
				SirHashSlice slice = slices[i];
				int columnSize = slice.dataStorageList.sirStorage.length;
				if(maxColumnSize < columnSize){
					maxColumnSize = columnSize;
				}else if(columnSize < maxColumnSize){
					return slice.hashRange.hashID_begin;
				}
			}
		}
		return ret;
	}
	
	private int calculateNumberOfSlices(){
		SirNode node = AddSIRDisksDataSource.getSIRNode(m_guisb);
		if(node != null){
			SirHashAssignmentVersion1 hash = node.hashAssignment;
			SirHashSlice[] slices = hash.hashSlice;
			return slices.length;
		}else{
			// With no SIR node, one slice is assumed, so the step spans the whole range.
			return 1;
		}
	}
	
	/**
	 * Example: startHash 0, endHash 1023, step 256, startSlice 512 and three disks give 512-767
	 * and 768-1023. n then reaches 1024, wraps to 0, and the third disk gets 0-255, each bound
	 * formatted by toHexChar.
	 */
	private void assignHashRange(String[] array, int startHash, int endHash, int step, int startSlice){
		int n = startSlice;
		for(int i=0; i<array.length; i++){
			array[i] = toHexChar(n) + "-" + toHexChar(n+step-1);
			n+=step;
			if(n > endHash){
				n=startHash;
			}
		}
	}

}
