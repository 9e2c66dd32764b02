/*
 * Wraps the int tag that selects which body StatDataSetInfo encodes, sent as a single int; version
 * 1 is the only tag given a constant.
 */
package com.rennonix.ipsan.rpc;

public class StatDataSetInfoVersion implements com.rennonix.rpc.XDRType, java.io.Serializable{
	public int value;
	
	public StatDataSetInfoVersion() {
	}
	
	public StatDataSetInfoVersion(int v) {
		value = v;
	}
	
	public void xdr_encode(com.rennonix.rpc.XDRStream xdrs) {
		xdrs.xdr_encode_int(value);
	}
	 
	public void xdr_decode(com.rennonix.rpc.XDRStream xdrs) throws com.rennonix.rpc.RPCException {
		value = xdrs.xdr_decode_int();
	}
	
    public static final int STAT_DATA_SET_INFO_VERSION_1 = 1;
	
}
