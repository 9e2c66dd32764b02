/*
 * Reply to the accumulative-statistic request: a return code followed by the stat body, both
 * written on encode and read back in the same order.
 */
package com.rennonix.ipsan.rpc;

public class StatisticGetAccumulativeRes implements com.rennonix.rpc.XDRType, java.io.Serializable{
	public int retCode;
	/**
	 * Initialized so that a reply built with the empty constructor can still encode its body.
	 */
	public AccumulativeStat stat = new AccumulativeStat();
	
	public StatisticGetAccumulativeRes() {
	}
	
	public StatisticGetAccumulativeRes(int retCode, 
			AccumulativeStat stat) {
		this.retCode = retCode;
		this.stat = stat;
	}
	
	public void xdr_encode(com.rennonix.rpc.XDRStream xdrs) {
		xdrs.xdr_encode_int(retCode);
		stat.xdr_encode(xdrs);
	}
	 
	public void xdr_decode(com.rennonix.rpc.XDRStream xdrs) throws com.rennonix.rpc.RPCException {
		retCode = xdrs.xdr_decode_int();
		stat = new AccumulativeStat();
		stat.xdr_decode(xdrs);
	}
	
}
