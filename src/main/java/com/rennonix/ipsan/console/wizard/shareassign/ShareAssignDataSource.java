package com.rennonix.ipsan.console.wizard.shareassign;

import com.rennonix.ipsan.console.wizard.base.ConfigDataSource;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.rpc.NASSetXMLConfigArgs;
import com.rennonix.ipsan.rpc.SANConsoleRPC;
import com.rennonix.ipsan.xmlconfig.INASClient;
import com.rennonix.ipsan.xmlconfig.NGroupAssigned;
import com.rennonix.ipsan.xmlconfig.NNASConfig;
import com.rennonix.ipsan.xmlconfig.NNASShare;
import com.rennonix.ipsan.xmlconfig.NUserAssigned;
import com.rennonix.ipsan.xmlconfig.NWindowsClientList;
import com.rennonix.ipsan.xmlconfig.NWindowsGroup;
import com.rennonix.ipsan.xmlconfig.NWindowsUser;
import com.rennonix.ipsan.xmlconfig.XSANBridge;

import java.util.LinkedList;

/**
 * Wizard state shared by the panels: the selected clients, the selected shares with their rights,
 * and the NAS configuration to update and send.
 */
public class ShareAssignDataSource extends ConfigDataSource {

	LinkedList m_selectedClientList; //It element's type is INASClient
	LinkedList m_selectedShareList; //It element's type is ShareWithPermission

	/**
	 * A value of 1 means the clients are Windows users; any other value means groups. This decides
	 * the casts in getCollisionInfo and saveDataSource.
	 */
	int m_nasClientType = 0;
	boolean m_applyNewSetting=false;
	XSANBridge m_xsb;
	NNASConfig m_nnc;
	NWindowsClientList m_nwcl;

	public ShareAssignDataSource(NNASConfig nnc,NWindowsClientList nwcl, int type, XSANBridge xsb) {
		m_nnc = nnc;
		m_nwcl = nwcl;
		m_nasClientType = type;
		m_xsb = xsb;
	}

	public NNASConfig getNNASConfig(){
		return m_nnc;
	}

	public NWindowsClientList getNWindowsClientList(){
		return m_nwcl;
	}

	public int getClientType(){
		return m_nasClientType;
	}

	public void setSelectedClientList(LinkedList list){
		this.m_selectedClientList = list;
	}

	public LinkedList getSelectedClientList(){ return m_selectedClientList; }

	public void setSelectedShareList(LinkedList list){
		this.m_selectedShareList = list;
	}

	/**
	 * Returns the stored share list; ShareAssignFinalPanel reads it through this method.
	 */
	public LinkedList setSelectedShareList(){ return m_selectedShareList; }

	public void setApplyNewSetting(boolean b){
		this.m_applyNewSetting= b;
	}


	/**
	 * Reports rights that conflict with existing ones. These are a share chosen as ReadWrite that
	 * the client already has read-only, or chosen as ReadOnly that it already has read-write.
	 * Returns null when there is none, and callers skip the dialog in that case.
	 */
	public String getCollisionInfo(){

		StringBuffer strBuffer = new StringBuffer();

		for(int i=0;i<m_selectedClientList.size();i++){
			INASClient nasClient = (INASClient)m_selectedClientList.get(i);

			// Get All read-write/read-only shares assigned to this NAS client(user/group)
			LinkedList list, readList;
			if (m_nasClientType == 1 ){
				list = m_nnc.getRWSharesByWinUser((NWindowsUser)nasClient);
				readList = m_nnc.getROSharesByWinUser((NWindowsUser)nasClient);
			}else{
				list = m_nnc.getRWSharesByWinGroup( (NWindowsGroup)nasClient );
				readList = m_nnc.getROSharesByWinGroup( (NWindowsGroup)nasClient );
			}

			boolean collision = false;
			for(int j=0;j<m_selectedShareList.size();j++){
				ShareWithPermission swp = (ShareWithPermission)m_selectedShareList.get(j);
				NNASShare nns = swp.nns;

				if ( swp.right == "ReadWrite"
						&&  readList.contains(nns) ){

					// The client's name header is written only before its first conflicting share.
					// A blank line after the client separates it from the next one.
					if (!collision) {
						strBuffer.append("  ");
						strBuffer.append(nasClient.getClientDisplayName());
						strBuffer.append(" :\n");
					}

					collision=true;
					strBuffer.append("  \t"); //indent
					strBuffer.append("Read Only");
					strBuffer.append("   - ");
					strBuffer.append( nns.getWindowsShareName() );
					strBuffer.append('\n');

				}else if ( swp.right == "ReadOnly"
						&& list.contains(nns) ){

					if (!collision) {
						strBuffer.append("  ");
						strBuffer.append(nasClient.getClientDisplayName());
						strBuffer.append(" :\n");
					}

					collision=true;
					strBuffer.append("  \t"); //indent
					strBuffer.append("Full Access");
					strBuffer.append(" - ");
					strBuffer.append( nns.getWindowsShareName() );
					strBuffer.append('\n');
				}
			}

			if ( collision ) strBuffer.append('\n');

		}

		String rtn = strBuffer.toString();
		if (rtn.length()==0) return null;
		return rtn;
	}

	public int loadDataSource() {
		return 0;
	}

	/**
	 * Every selected share is assigned to every selected client. An existing entry with the same
	 * ID is not added again; its access is updated only when the new setting is applied. The whole NAS XML is then
	 * sent in one call.
	 */
	public int saveDataSource() {


		for ( int i=0;i<m_selectedShareList.size();i++){
			ShareWithPermission swp = (ShareWithPermission)m_selectedShareList.get(i);
			NNASShare ns = swp.nns;

			for(int j=0;j<m_selectedClientList.size();j++){
				//Assign this Share to selected client(user or group)
				if ( m_nasClientType == 1 ){
					NWindowsUser nwu = (NWindowsUser)m_selectedClientList.get(j);

					//Check if this client has been assigned to this share
					NUserAssigned nua = ns.getNUserAssignedByID( nwu.getUserID() );

					if (nua==null){
						nua = new NUserAssigned();
						nua.setID(nwu.getUserID());
						ns.addNewUserAssign(nua);
					} else if (!m_applyNewSetting) continue;
	    	    	nua.setAccess(swp.right);

				}else{
					NWindowsGroup nwg = (NWindowsGroup)m_selectedClientList.get(j);

					//Check if this client has been assigned to this share
					NGroupAssigned nga = ns.getNGroupAssignedByID( nwg.getGroupID() );

					if (nga==null){
						nga = new NGroupAssigned();
						nga.setID(nwg.getGroupID());
						ns.addNewGroupAssign(nga);
					} else if (!m_applyNewSetting) continue;
	    	    	nga.setAccess(swp.right);

				}
			}
		}

		// save m_nnc
		int ret;
		GuiSANBridge isb = (GuiSANBridge)m_xsb.getUserObject();
		// Returns -2 before any RPC if the transaction cannot start. The assignment changes above
		// are aborted in that case.
		ret = isb.beginTransaction(0);
		if(  ret != 0){
			isb.abortNASConfig();
			return -2;
		}

		NASSetXMLConfigArgs nasSetXMLConf =
			new NASSetXMLConfigArgs(isb.getHandle(), GuiUtil.getEntireNASXML(isb),
					1,
					0, 0);

		int setReturn = 0;
		// Any exception from the RPC is turned into -1, and the finally block ends the transaction
		// whether or not the call succeeded.
		try {
			setReturn =
				((SANConsoleRPC) isb.getRPCServer()).NASConsoleRPCSetXMLConfig_1(nasSetXMLConf);
		} catch (Exception rpcex) {
			rpcex.printStackTrace();
			setReturn = -1;
		}
		finally {
			isb.endTransaction();
		}

		// A non-zero result aborts the NAS config change and zero commits it. The same value is
		// returned to the caller.
		if (setReturn !=0)
			isb.abortNASConfig();
		else
			isb.commitNASConfig();

		return setReturn;
	}

}
