/*
 * Request arguments for resetting historical statistics: a handle and a name, written as an int
 * and then a string, and read back in that order.
 */
package com.rennonix.ipsan.rpc;

public class StatisticResetHistoricalArgs implements com.rennonix.rpc.XDRType, java.io.Serializable{
	public int handle;
	public String name;
	
	public StatisticResetHistoricalArgs() {
	}
	
	public StatisticResetHistoricalArgs(int handle, 
			String name) {
		this.handle = handle;
		this.name = name;
	}
	
	public void xdr_encode(com.rennonix.rpc.XDRStream xdrs) {
		xdrs.xdr_encode_int(handle);
		xdrs.xdr_encode_string(name);
	}
	 
	public void xdr_decode(com.rennonix.rpc.XDRStream xdrs) throws com.rennonix.rpc.RPCException {
		handle = xdrs.xdr_decode_int();
		name = xdrs.xdr_decode_string();
	}
	
}
