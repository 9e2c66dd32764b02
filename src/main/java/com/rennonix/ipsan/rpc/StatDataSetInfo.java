/*
 * A versioned wrapper that writes or reads a version tag, followed by the version-1 body only when
 * the tag equals STAT_DATA_SET_INFO_VERSION_1.
 */
package com.rennonix.ipsan.rpc;

public class StatDataSetInfo implements com.rennonix.rpc.XDRType, java.io.Serializable{
	public StatDataSetInfoVersion dataVersion = new StatDataSetInfoVersion();
	public StatDataSetInfoVersion1 version1 = new StatDataSetInfoVersion1();
	
	public void xdr_encode(com.rennonix.rpc.XDRStream xdrs) {
		dataVersion.xdr_encode(xdrs);
		// Any other tag, such as the default 0 from a freshly built instance, writes the tag alone
		// and no body.
		switch(dataVersion.value) {
		case StatDataSetInfoVersion.STAT_DATA_SET_INFO_VERSION_1:
			version1.xdr_encode(xdrs);
			break;
		}
	}
	 
	public void xdr_decode(com.rennonix.rpc.XDRStream xdrs) throws com.rennonix.rpc.RPCException {
		dataVersion = new StatDataSetInfoVersion();
		dataVersion.xdr_decode(xdrs);
		// On any other tag, version1 is left untouched and keeps its prior contents.
		switch(dataVersion.value) {
		case StatDataSetInfoVersion.STAT_DATA_SET_INFO_VERSION_1:
			version1 = new StatDataSetInfoVersion1();
			version1.xdr_decode(xdrs);
			break;
		}
	}
}
