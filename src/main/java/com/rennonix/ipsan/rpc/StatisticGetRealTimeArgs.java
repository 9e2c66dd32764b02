/*
 * Request arguments for real-time statistics: a handle, then a RealTimeStatParam, each passed
 * through the stream in that order.
 */
package com.rennonix.ipsan.rpc;

public class StatisticGetRealTimeArgs implements com.rennonix.rpc.XDRType, java.io.Serializable{
	public int handle;
	public RealTimeStatParam param = new RealTimeStatParam();
	
	public StatisticGetRealTimeArgs() {
	}
	
	public StatisticGetRealTimeArgs(int handle, 
			RealTimeStatParam param) {
		this.handle = handle;
		this.param = param;
	}
	
	public void xdr_encode(com.rennonix.rpc.XDRStream xdrs) {
		xdrs.xdr_encode_int(handle);
		param.xdr_encode(xdrs);
	}
	 
	public void xdr_decode(com.rennonix.rpc.XDRStream xdrs) throws com.rennonix.rpc.RPCException {
		handle = xdrs.xdr_decode_int();
		// A new parameter object is made on each decode, so an instance handed to the constructor
		// is not changed.
		param = new RealTimeStatParam();
		param.xdr_decode(xdrs);
	}
	
}
