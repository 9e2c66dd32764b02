/*
 * Request arguments for fetching an accumulative statistic: a handle, a stat version and a name,
 * written and read in that order.
 */
package com.rennonix.ipsan.rpc;

public class StatisticGetAccumulativeArgs implements com.rennonix.rpc.XDRType, java.io.Serializable{
	public int handle;
	public AccumulativeStatVersion statVersion = new AccumulativeStatVersion();
	public String name;
	
	public StatisticGetAccumulativeArgs() {
	}
	
	public StatisticGetAccumulativeArgs(int handle, 
			AccumulativeStatVersion statVersion,
			String name) {
		this.handle = handle;
		this.statVersion = statVersion;
		this.name = name;
	}
	
	public void xdr_encode(com.rennonix.rpc.XDRStream xdrs) {
		xdrs.xdr_encode_int(handle);
		statVersion.xdr_encode(xdrs);
		xdrs.xdr_encode_string(name);
	}
	 
	public void xdr_decode(com.rennonix.rpc.XDRStream xdrs) throws com.rennonix.rpc.RPCException {
		handle = xdrs.xdr_decode_int();
		// A new version object is made before decoding, so the one passed to the constructor,
		// which the field may still share, is not overwritten.
		statVersion = new AccumulativeStatVersion();
		statVersion.xdr_decode(xdrs);
		name = xdrs.xdr_decode_string();
	}
	
}
