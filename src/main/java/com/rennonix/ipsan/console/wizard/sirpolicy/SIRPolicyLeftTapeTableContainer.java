/*
 * Fills the left-hand tape table with the IDs of tapes in one chosen virtual tape library that
 * match a fixed filter. setSelectedLocation records the library and reloads the table.
 * loadPolicyTapeIDList queries the server for matching IDs and hands them to the shared container
 * state.
 */
package com.rennonix.ipsan.console.wizard.sirpolicy;

import com.rennonix.ipsan.console.view.vtape.TapeSearchCriteria;
import com.rennonix.ipsan.console.xmlnode.GuiVirtualTapeLibrary;
import com.rennonix.ipsan.console.xmlnode.SANHost;
import com.rennonix.ipsan.rpc.TLEGetFilteredVTapesLWArgs;
import com.rennonix.ipsan.rpc.TLEGetFilteredVTapesLWRes;

public class SIRPolicyLeftTapeTableContainer extends SIRPolicyTapeTableContainer {
	
	/**
	 * Null until setSelectedLocation is called; while it is null the ID list is not reloaded.
	 */
	protected GuiVirtualTapeLibrary m_guivtl = null;

	public SIRPolicyLeftTapeTableContainer(SIRPolicyDataSource dataSource) {
		super(dataSource);
	}
	
	/**
	 * override parent's loadPolicyTapeIDList to refresh tape IDs.
	 * @return boolean result
	 */
	protected boolean loadPolicyTapeIDList(){
		// no change in tape list
		if (m_guivtl==null) return false;
		
		TapeSearchCriteria sc = new TapeSearchCriteria();
    	// These flags and policy 0 become the string pairs sent to the server as the filter.
    	sc.setReplication(false);
    	sc.setSIRPolicy(0);
    	sc.setDirectLinkTape(false);
    	sc.setDirectAccessTape(false);
    	sc.setTapeCaching(false);
		int[] newIds = null;
		SANHost sanHost = m_guisb.getHost();
		
		int location = 2;
		int vLibID = m_guivtl.getXVirtualDev().getID();
		
		if(sc != null && sc.hasSearchStuff()){
			TLEGetFilteredVTapesLWArgs searchRpcArg = new TLEGetFilteredVTapesLWArgs(
					sanHost.getHandle(),
					location, vLibID,
					sc.getStringPairs(),
					new int[0]
			);
			TLEGetFilteredVTapesLWRes res = null;
			try{
				res = sanHost.getRPCServer().RPCTLEGetFilteredVTapesLW_1(searchRpcArg);
			} catch(Exception e){
				e.printStackTrace();
			}
			// A thrown exception, a non-zero rc or a null vid leaves newIds null, and that null is
			// still passed to setIDs.
			if(res != null && res.rc == 0 && res.vid != null){
				newIds = res.vid;
			}
		}
		setIDs(newIds);
		// Marks the table for refresh even when the query failed.
		m_needRefresh = true;
		return true;
	}
	
	protected void setSelectedLocation(GuiVirtualTapeLibrary guivtl){
		this.m_guivtl = guivtl;
		load(m_table);
	}	
}
