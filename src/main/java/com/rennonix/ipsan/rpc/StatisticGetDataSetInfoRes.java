/*
 * Reply carrying a return code and a StatDataSetInfo, with the code encoded first. The nested info
 * writes its version tag and, for version 1, its StatInfo list.
 */
package com.rennonix.ipsan.rpc;

public class StatisticGetDataSetInfoRes implements com.rennonix.rpc.XDRType, java.io.Serializable{
	public int retCode;
	public StatDataSetInfo dataSetInfo = new StatDataSetInfo();
	
	public StatisticGetDataSetInfoRes() {
	}
	
	public StatisticGetDataSetInfoRes(int retCode, 
			StatDataSetInfo dataSetInfo) {
		this.retCode = retCode;
		this.dataSetInfo = dataSetInfo;
	}
	
	public void xdr_encode(com.rennonix.rpc.XDRStream xdrs) {
		xdrs.xdr_encode_int(retCode);
		dataSetInfo.xdr_encode(xdrs);
	}
	 
	public void xdr_decode(com.rennonix.rpc.XDRStream xdrs) throws com.rennonix.rpc.RPCException {
		retCode = xdrs.xdr_decode_int();
		// A fresh instance is used so that decoding does not overwrite one shared through the
		// constructor.
		dataSetInfo = new StatDataSetInfo();
		dataSetInfo.xdr_decode(xdrs);
	}
	
}
