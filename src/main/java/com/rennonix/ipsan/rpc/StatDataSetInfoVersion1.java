/*
 * Sends an array of StatInfo entries as a count followed by each entry in order, and rebuilds the
 * array from that count on decode.
 */
package com.rennonix.ipsan.rpc;

public class StatDataSetInfoVersion1 implements com.rennonix.rpc.XDRType, java.io.Serializable{
	public StatInfo[] info;
	
	public StatDataSetInfoVersion1() {
	}
	
	public StatDataSetInfoVersion1(StatInfo[] info) {
		this.info = info;
	}
	
	public void xdr_encode(com.rennonix.rpc.XDRStream xdrs) {
		// info must be non-null; an empty array yields just a zero count and no entries.
		xdrs.xdr_encode_int(info.length);
		for(int i=0; i<info.length; i++){
			info[i].xdr_encode(xdrs);
		}
	}
	 
	public void xdr_decode(com.rennonix.rpc.XDRStream xdrs) throws com.rennonix.rpc.RPCException {
		int count = xdrs.xdr_decode_int();
		java.util.List<StatInfo> infos = new java.util.ArrayList<StatInfo>();
		for(int i=0; i<count; i++){
			StatInfo item = new StatInfo();
			item.xdr_decode(xdrs);
			infos.add(item);
		}
		info = infos.toArray(new StatInfo[infos.size()]);
	}
	
}
