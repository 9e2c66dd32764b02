/*
 * Reply to the reset request, carrying only a return code that crosses the stream as one int;
 * there is no other payload.
 */
package com.rennonix.ipsan.rpc;

public class StatisticResetHistoricalRes implements com.rennonix.rpc.XDRType, java.io.Serializable{
	public int retCode;
	
	public StatisticResetHistoricalRes() {
	}
	
	public StatisticResetHistoricalRes(int retCode) {
		this.retCode = retCode;
	}
	
	public void xdr_encode(com.rennonix.rpc.XDRStream xdrs) {
		xdrs.xdr_encode_int(retCode);
	}
	 
	public void xdr_decode(com.rennonix.rpc.XDRStream xdrs) throws com.rennonix.rpc.RPCException {
		retCode = xdrs.xdr_decode_int();
	}
	
}
