/*
 * Request arguments for data-set info, holding only a handle that crosses the XDR stream as one
 * int; no other parameter is sent.
 */
package com.rennonix.ipsan.rpc;

public class StatisticGetDataSetInfoArgs implements com.rennonix.rpc.XDRType, java.io.Serializable{
	public int handle;
	
	public StatisticGetDataSetInfoArgs() {
	}
	
	public StatisticGetDataSetInfoArgs(int handle) {
		this.handle = handle;
	}
	
	public void xdr_encode(com.rennonix.rpc.XDRStream xdrs) {
		xdrs.xdr_encode_int(handle);
	}
	 
	public void xdr_decode(com.rennonix.rpc.XDRStream xdrs) throws com.rennonix.rpc.RPCException {
		handle = xdrs.xdr_decode_int();
	}
	
}
