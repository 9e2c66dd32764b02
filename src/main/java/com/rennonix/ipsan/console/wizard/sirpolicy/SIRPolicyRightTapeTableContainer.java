/*
 * Keeps the right-hand table of tapes that belong to the policy being set up. In edit mode
 * loadPolicyTapeIDList asks the server for the IDs of tapes carrying the current policy ID; in
 * create mode it starts the table empty. setPolicyTapes and removeSelectedTapes change rows only
 * in the local table, and getTapesToAddToPolicy reads back every row. Rows have three String
 * columns in the order name, barcode, id.
 */
package com.rennonix.ipsan.console.wizard.sirpolicy;

import com.rennonix.ipsan.console.view.vtape.TapeSearchCriteria;
import com.rennonix.ipsan.console.xmlnode.SANHost;
import com.rennonix.ipsan.rpc.TLEGetFilteredVTapesLWArgs;
import com.rennonix.ipsan.rpc.TLEGetFilteredVTapesLWRes;
import com.rennonix.ipsan.rpc.VTSTape;

import java.util.ArrayList;

public class SIRPolicyRightTapeTableContainer extends SIRPolicyTapeTableContainer{
	
	public SIRPolicyRightTapeTableContainer(SIRPolicyDataSource dataSource){
		super(dataSource);
	}	
	
	protected boolean loadPolicyTapeIDList(){
		// search by policy only in edit mode
		TapeSearchCriteria sc = new TapeSearchCriteria();
		// A null criteria sends control to the branch below that empties the table.
		if (!m_DataSource.isEditMode()){
			sc = null;
		}
		else{
			sc.setSIRPolicy(m_DataSource.getPolicyID());
		}
		int[] newIds = null;
		SANHost sanHost = m_guisb.getHost();

		int location = 0;
		int vLibID = 0;
		// In create mode sc is null, so no server query is made.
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
			if(res != null && res.rc == 0 && res.vid != null){
				newIds = res.vid;
			}
			setIDs(newIds);
			m_needRefresh = true;
		}
		else{
			// Clears both the stored IDs and the visible rows, so nothing from an earlier load
			// remains.
			int[] emptyVids = new int[0];
			setIDs(emptyVids);
			m_model.setRowCount(0);
		}
		return true;
	}	
	
	/**
	 * This method returns a list of SIRPolicyTape objects and deletes the selected rows from the table. 
	 * There are no changes called on the server in this method!!!!!
	 * @return the tapes of the removed rows
	 */	
	public ArrayList<SIRPolicyTape> removeSelectedTapes(){
		ArrayList<SIRPolicyTape> result = new ArrayList<SIRPolicyTape>();
		int[] rowIndices = m_table.getSelectedRows();
		// Goes from the last selected row to the first so each removal leaves the indices still to
		// be processed unchanged; with rows 1 and 3 selected, row 3 is removed before row 1.
		int rowCount = rowIndices.length - 1;
		for (int i = rowCount; i >=0 ; i--){
			int index = rowIndices[i];
			String name = (String)m_model.getValueAt(index, 0);
			String barcode = (String)m_model.getValueAt(index, 1);
			String id = (String)m_model.getValueAt(index, 2);
			// The constructor takes the id before the barcode, unlike the column order.
			SIRPolicyTape spt = new SIRPolicyTape(name, id, barcode);
			result.add(spt);
			// The ID list and model rows are removed at the same index so the two stay aligned.
			removeID(index);
			m_model.removeRow(index);
		}
		return result;		
	}
	
	public ArrayList<SIRPolicyTape> getTapesToAddToPolicy(){
		ArrayList<SIRPolicyTape> tapeList = new ArrayList<SIRPolicyTape>();
		// Reads the model's m_rowCount field directly, so every row, selected or not, is returned.
		for (int i = 0; i < m_model.m_rowCount; i++){
			String name = (String)m_model.getValueAt(i, 0);
			String barcode = (String)m_model.getValueAt(i, 1);
			String id = (String)m_model.getValueAt(i, 2);
			SIRPolicyTape tape = new SIRPolicyTape(name, id, barcode);
			tapeList.add(tape);
		}
		
		return tapeList;
	}
	public void setPolicyTapes(VTSTape[] tapesAlreadyInPolicy){		
		for (int i = 0; i < tapesAlreadyInPolicy.length; i++){
			VTSTape tape = tapesAlreadyInPolicy[i];	
			// Inserting at index i puts the tapes in their given order at the top, ahead of any
			// rows already there.
			m_model.insertRow(i, new Object[]{tape.name, "barcode", String.valueOf(tape.id)});
		}		
	}
}
