/*
 * Turns network statistics records into one time series for one counter type: receive or send
 * bytes in KB, receive or send packets, dropped and error counts, or a combined count of other
 * errors. updateData first gathers the names of NICs that are adapters in an IP trunk group. For
 * each record it then sums the chosen counter over the remaining NICs and appends that sum with
 * the record's timestamp, finishing with setOutputData. The text, heading and unit getters map the
 * same type to display strings.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.rpc.GetIPTrunkConfigRes;
import com.rennonix.ipsan.rpc.GetNetStatsRes;
import com.rennonix.ipsan.rpc.IPTrunkGroupData;
import com.rennonix.ipsan.rpc.NetInterface;
import com.rennonix.ipsan.rpc.NetInterfaceRecord;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.xmlconfig.XNode;
import com.rennonix.ipsan.xmlconfig.XSANBridge;

import java.util.Vector;

public class NicStatsDataModel extends DynamicDataModel {	
	static final public int DEBUG_LEVEL = 10;
	/**
	 * Divisor for byte counters; integer division truncates, so 1536 bytes becomes 1 KB.
	 */
	static final public long KB_SIZE = 1024;
	static final public int BYTE_THROUGHPUT = 0;
    static final public int IO_THROUGHPUT = 1;
    static final public int ERROR_STAT = 2;
    static final public int RECEIVEBYTE_N = 0;
    static final public int SENDBYTE_N = 1;
    static final public int RECEIVEPACKAGE_N = 2;
    static final public int SENDPACKAGE_N = 3;
    static final public int RECEIVEDROPPED_N = 4;
    static final public int SENDDROPPED_N = 5;
    static final public int RECEIVEERROR_N = 6;
    static final public int SENDERROR_N = 7;
    static final public int OTHERERROR_N = 8;
    
    /**
     * These short headings only tell receive, send and other apart; the TEXT_ strings below carry
     * the full counter name.
     */
    static final public String RECEIVEBYTE_S  = XmlNodeStr.Statistic_NicReceive_text;
    static final public String SENDBYTE_S = XmlNodeStr.Statistic_NicSend_text;
    static final public String RECEIVEPACKAGE_S = XmlNodeStr.Statistic_NicReceive_text;
    static final public String SENDPACKAGE_S = XmlNodeStr.Statistic_NicSend_text;
    static final public String RECEIVEDROPPED_S = XmlNodeStr.Statistic_NicReceive_text;
    static final public String SENDDROPPED_S = XmlNodeStr.Statistic_NicSend_text;
    static final public String RECEIVEERROR_S = XmlNodeStr.Statistic_NicReceive_text;
    static final public String SENDERROR_S = XmlNodeStr.Statistic_NicSend_text; 
    static final public String OTHERERROR_S = XmlNodeStr.Statistic_NicOther_text;
    
    static final public String TEXT_RECEIVEBYTE_S  = XmlNodeStr.Statistic_NicReceiveByte_text;
    static final public String TEXT_SENDBYTE_S = XmlNodeStr.Statistic_NicSendByte_text;
    static final public String TEXT_RECEIVEPACKAGE_S = XmlNodeStr.Statistic_NicReceivePkg_text;
    static final public String TEXT_SENDPACKAGE_S = XmlNodeStr.Statistic_NicSendPkg_text;
    static final public String TEXT_RECEIVEDROPPED_S = XmlNodeStr.Statistic_NicReceiveDrop_text;
    static final public String TEXT_SENDDROPPED_S = XmlNodeStr.Statistic_NicSendDrop_text;
    static final public String TEXT_RECEIVEERROR_S = XmlNodeStr.Statistic_NicReceiveErr_text;
    static final public String TEXT_SENDERROR_S =  XmlNodeStr.Statistic_NicSendErr_text; 
    static final public String TEXT_OTHERERROR_S = XmlNodeStr.Statistic_NicOtherErr_text;
    
    /**
     * With -1 every record that has NICs contributes one summed value; any other id adds no values
     * in updateData.
     */
    int m_id;
    
	/**
	 * dataType selects the counter as in the index constants; a type outside 0..8 gives empty
	 * strings from the getters and a zero value for every NIC.
	 */
	public NicStatsDataModel(int dataType, int id) {
		super(dataType);
		m_id = id;
	}	
	
	public String getTextDisplayName() {
  		String ret="";
  		switch(m_type) {
  		case 0:
  			ret= TEXT_RECEIVEBYTE_S;
  			break;
  		case 1:
  			ret= TEXT_SENDBYTE_S;
  			break;
  		case 2:
  			ret= TEXT_RECEIVEPACKAGE_S;
  			break;
  		case 3:
  			ret= TEXT_SENDPACKAGE_S;
  			break;
  		case 4:
  			ret= TEXT_RECEIVEDROPPED_S;
  			break;
  		case 5:
  			ret= TEXT_SENDDROPPED_S;
  			break;
  		case 6:
  			ret= TEXT_RECEIVEERROR_S;
  			break;
  		case 7:
  			ret= TEXT_SENDERROR_S;
  			break;
  		case 8:  
  			ret = TEXT_OTHERERROR_S;
  			break;
  		}		
  		return ret;
  	}
  	
  	public String getDataHeading() {
  		String ret="";
  		switch(m_type) {
  		case 0:
  			ret = RECEIVEBYTE_S;
  			break;
  		case 1:
  			ret = SENDBYTE_S; 
  			break;
  		case 2:
  			ret = RECEIVEPACKAGE_S;
  			break;
  		case 3:
  			ret = SENDPACKAGE_S;
  			break;
  		case 4:
  			ret = RECEIVEDROPPED_S;
  			break;
  		case 5:
  			ret = SENDDROPPED_S;
  			break;
  		case 6:
  			ret = RECEIVEERROR_S;
  			break;
  		case 7:
  			ret = SENDERROR_S; 
  			break;
  		case 8:  
  			ret = OTHERERROR_S;
  			break;
  		}
  		return ret;
  	}
  	
  	public String getUnitName() {
  		String ret="";
  		switch(m_type) {
  		// Only the byte types carry a unit, KB; packet, dropped and error counts, including type
  		// 8, return an empty unit.
  		case 0: case 1:
  			ret = XmlNodeStr.Statistic_KBUnit_text;
  			break;
  		case 2: case 3:  case 4: case 5: case 6: case 7: 
  			break;
  		}
  		return ret;
  	}
  	
  	public void updateData(XNode xnode, Object result, int interval) {
  		if (xnode == null) return;
  		// collect the names of the NICs that are adapters of an ipTrunk group
  		boolean hasIPTrunk = false;
  		// Adapter names stored as Strings; the later indexOf lookup matches each NIC name against
  		// them with equals.
  		Vector groupMember = new Vector();
  		XSANBridge xsb = xnode.getSANBridge();
  		if (xsb != null) {
  			if (xsb.isIPTrunkEnabled()) {
  				hasIPTrunk = true;  			
  			}
  		}
  		
  		// The trunk filter stays on only if the bridge's trunk config came back with message code
  		// 0 and names at least one adapter; otherwise all NICs are summed.
  		if (hasIPTrunk) {
  			GuiSANBridge guisb = (GuiSANBridge)xsb.getUserObject();
			GetIPTrunkConfigRes nexConfigRes = guisb.getIPTrunkConfigInfo();
			
			if (nexConfigRes != null && nexConfigRes.msgCode == 0
					&&	nexConfigRes.groupData != null && nexConfigRes.groupData.length != 0) {
				// have iptrunkconfigres data
				for (int i=0; i<nexConfigRes.groupData.length; i++) {
					IPTrunkGroupData groupData = nexConfigRes.groupData[i];
					
					if (groupData.adapterData != null && groupData.adapterData.length > 0) {
						for (int j=0; j<groupData.adapterData.length; j++) {
							groupMember.addElement(new String(groupData.adapterData[j].adapterName));
						}
					}  					
				}
				if (groupMember.size() == 0) {
					hasIPTrunk = false;
				}
			} else {
				// no iptrunkconfigres data
				hasIPTrunk = false;
			} 		
  		}
  		
		Debug.out(DEBUG_LEVEL, "DynamicDataModel", "hasIPTrunk = " + hasIPTrunk);
		for (int i=0; i<groupMember.size(); i++) {
			Debug.out(DEBUG_LEVEL, "DynamicDataModel", " " + groupMember.elementAt(i));
		}
  		
  		GetNetStatsRes res = (GetNetStatsRes)result;
  		// Stored for the superclass; the panel passes its interval, which is always at least 1.
  		m_interval = interval;
  		
  		// Walks from the last record down to rec[0], which the panel treats as the newest, so
  		// rec[0] is added last.
  		for( int i=res.rec.length-1; i>=0; i-- ) {
  			long sumValue = 0;
  			NetInterfaceRecord oneRecord = res.rec[i];
  			// A record with no NICs adds no point at all, rather than a zero.
  			if( oneRecord.nic.length == 0 ) {  				
  				if (m_type == BYTE_THROUGHPUT) {
  				}
  				continue;
  			}  			
  			
  			for (int j=0; j<oneRecord.nic.length; j++) {
  				NetInterface nicData = oneRecord.nic[j];
  				long value = 0;	 
  				if (m_type == BYTE_THROUGHPUT) {
  					Debug.out(DEBUG_LEVEL, "DynamicDataModel", 
  						"timestamp = " + oneRecord.timestamp + 
  						", name= " + new String(nicData.name) +  
  						", Received = " + Int64toLong(nicData.stats.rx_bytes) + 
  						", Sent = " + Int64toLong(nicData.stats.tx_bytes) + 
  						", packages received = " + Int64toLong(nicData.stats.rx_packets) +
  						", packages sent = " + Int64toLong(nicData.stats.tx_packets) + 
  						", receive dropped = " + nicData.stats.rx_dropped +
						", send dropped = " + nicData.stats.tx_dropped +
  						", receive Error = " + nicData.stats.rx_errors +
  						", send Error = " + nicData.stats.tx_errors);  					
  				}
  				String nicName = new String(nicData.name);
				switch(m_type) {
				case 0:
					// Byte counters go through Int64toLong before being divided down to KB.
					value = Int64toLong(nicData.stats.rx_bytes)/KB_SIZE;
					break;
				case 1:  
					value = Int64toLong(nicData.stats.tx_bytes)/KB_SIZE;
					break;
				case 2:
					value = Int64toLong(nicData.stats.rx_packets);
					break;
				case 3:  
					value = Int64toLong(nicData.stats.tx_packets);
					break;
				case 4:
					value = nicData.stats.rx_dropped;
					break;
				case 5:
					value = nicData.stats.tx_dropped;
					break;					
				case 6:
					value = nicData.stats.rx_errors;
					break;
				case 7:
					value = nicData.stats.tx_errors;
					break;
				case 8: 
					// The cast on the first term makes every following addition long arithmetic.
					value = (long)nicData.stats.rx_frame_errors + 
							nicData.stats.rx_fifo_errors + 
							nicData.stats.tx_aborted_errors +
							nicData.stats.tx_carrier_errors +
							nicData.stats.tx_fifo_errors;
					break;
				}
				// Example: NICs a=10, b=20 and c=5 with b and c in a trunk group give a sum of 10;
				// with no trunk all three give 35.
				if (m_id == -1 && (!hasIPTrunk || (hasIPTrunk && groupMember.indexOf(nicName)== -1))) {
					// add up the NICs that are not in an ipTrunk group
					sumValue += value;					
				}
  			} 			
  			
  			if (m_id==-1) {
				addNewValue(sumValue, oneRecord.timestamp);	
			}
  		}
		// Called once after all records are added, not once per record.
		setOutputData();
  	}
}
