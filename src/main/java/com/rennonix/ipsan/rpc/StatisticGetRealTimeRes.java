/*
 * Reply to the real-time request: a return code followed by a RealTimeStatData body that encodes
 * and decodes itself.
 */
package com.rennonix.ipsan.rpc;

public class StatisticGetRealTimeRes implements com.rennonix.rpc.XDRType, java.io.Serializable{
	public int retCode;
	public RealTimeStatData data = new RealTimeStatData();
	
	public StatisticGetRealTimeRes() {
	}
	
	public StatisticGetRealTimeRes(int retCode, 
			RealTimeStatData data) {
		this.retCode = retCode;
		this.data = data;
	}
	
	public void xdr_encode(com.rennonix.rpc.XDRStream xdrs) {
		xdrs.xdr_encode_int(retCode);
		data.xdr_encode(xdrs);
	}
	 
	public void xdr_decode(com.rennonix.rpc.XDRStream xdrs) throws com.rennonix.rpc.RPCException {
		retCode = xdrs.xdr_decode_int();
		// Replaced before decoding rather than reused, so earlier data or a shared object is not
		// overwritten.
		data = new RealTimeStatData();
		data.xdr_decode(xdrs);
	}
	
}
