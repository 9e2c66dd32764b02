/*
 * Pairs a long value with an int timestamp and moves both through an XDR stream, writing the value
 * first and then the timestamp; decode must read them in that same order.
 */
package com.rennonix.ipsan.rpc;

public class StatDataPoint implements com.rennonix.rpc.XDRType, java.io.Serializable{
	public long value;
	public int timestamp;
	
	public StatDataPoint() {
	}
	
	public StatDataPoint(long value, 
			int timestamp) {
		this.value = value;
		this.timestamp = timestamp;
	}
	
	public void xdr_encode(com.rennonix.rpc.XDRStream xdrs) {
		xdrs.xdr_encode_long(value);
		xdrs.xdr_encode_int(timestamp);
	}
	 
	public void xdr_decode(com.rennonix.rpc.XDRStream xdrs) throws com.rennonix.rpc.RPCException {
		value = xdrs.xdr_decode_long();
		timestamp = xdrs.xdr_decode_int();
	}
	
}
