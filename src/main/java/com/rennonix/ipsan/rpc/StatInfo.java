/*
 * Describes one statistic (names, unit, scale exponent, collection settings, a running total and
 * two times) and moves it field by field through an XDR stream. Encode and decode walk the nine
 * fields in one fixed order, so a field added to one method must go to the same position in the
 * other.
 */
package com.rennonix.ipsan.rpc;

public class StatInfo implements com.rennonix.rpc.XDRType, java.io.Serializable{
	public String name;
	public String displayName;
	public String unit;
	public int base10exponent;
	public int consolidationMethod;
	public int collectInterval;
	public int lastTimeReset;
	/**
	 * Starts as an empty point so that encoding an instance built with the empty constructor still
	 * has a total to write.
	 */
	public StatDataPoint totalValue = new StatDataPoint();
	public int creationTime;
	
	public StatInfo() {
	}
	
	public StatInfo(String name, 
			String displayName, 
			String unit, 
			int base10exponent, 
			int consolidationMethod, 
			int collectInterval, 
			int lastTimeReset, 
			StatDataPoint totalValue, 
			int creationTime) {
		this.name = name;
		this.displayName = displayName;
		this.unit = unit;
		this.base10exponent = base10exponent;
		this.consolidationMethod = consolidationMethod;
		this.collectInterval = collectInterval;
		this.lastTimeReset = lastTimeReset;
		this.totalValue = totalValue;
		this.creationTime = creationTime;
	}
	
	public void xdr_encode(com.rennonix.rpc.XDRStream xdrs) {
		xdrs.xdr_encode_string(name);
		xdrs.xdr_encode_string(displayName);
		xdrs.xdr_encode_string(unit);
		xdrs.xdr_encode_int(base10exponent);
		xdrs.xdr_encode_int(consolidationMethod);
		xdrs.xdr_encode_int(collectInterval);
		xdrs.xdr_encode_int(lastTimeReset);
		totalValue.xdr_encode(xdrs);
		xdrs.xdr_encode_int(creationTime);
	}
	 
	public void xdr_decode(com.rennonix.rpc.XDRStream xdrs) throws com.rennonix.rpc.RPCException {
		name = xdrs.xdr_decode_string();
		displayName = xdrs.xdr_decode_string();
		unit = xdrs.xdr_decode_string();
		base10exponent = xdrs.xdr_decode_int();
		consolidationMethod = xdrs.xdr_decode_int();
		collectInterval = xdrs.xdr_decode_int();
		lastTimeReset = xdrs.xdr_decode_int();
		// A fresh point is built instead of decoding into the old one, which may be an object the
		// caller passed to the constructor.
		totalValue = new StatDataPoint();
		totalValue.xdr_decode(xdrs);
		creationTime = xdrs.xdr_decode_int();
	}
	
}
