/*
 * Carries an interval and a list of data points across an XDR stream: the interval, then a point
 * count, then each point in array order.
 */
package com.rennonix.ipsan.rpc;

public class StatDataSet implements com.rennonix.rpc.XDRType, java.io.Serializable{
	public int interval;
	public StatDataPoint[] dataPoint;
	
	public StatDataSet() {
	}
	
	public StatDataSet(int interval, 
			StatDataPoint[] dataPoint) {
		this.interval = interval;
		this.dataPoint = dataPoint;
	}
	
	public void xdr_encode(com.rennonix.rpc.XDRStream xdrs) {
		xdrs.xdr_encode_int(interval);
		// The count goes before the points so that decode knows how many to read. dataPoint must
		// be non-null here, and an empty array writes only a zero count.
		xdrs.xdr_encode_int(dataPoint.length);
		for(int i=0; i<dataPoint.length; i++){
			dataPoint[i].xdr_encode(xdrs);
		}
	}
	 
	public void xdr_decode(com.rennonix.rpc.XDRStream xdrs) throws com.rennonix.rpc.RPCException {
		interval = xdrs.xdr_decode_int();
		int count = xdrs.xdr_decode_int();
		java.util.List<StatDataPoint> points = new java.util.ArrayList<StatDataPoint>();
		// A zero or negative count runs no iterations and leaves dataPoint as an empty array.
		for(int i=0; i<count; i++){
			StatDataPoint point = new StatDataPoint();
			point.xdr_decode(xdrs);
			points.add(point);
		}
		dataPoint = points.toArray(new StatDataPoint[points.size()]);
	}
	
}
