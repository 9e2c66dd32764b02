/*
 * Carries a reply of an rc int and a PhysicalSegment array. The array is written as its length and
 * then each segment's own encoding in index order. xdr_decode reads the same sequence back, so the
 * byte layout of each segment is defined by PhysicalSegment.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

public class TLEGetPhysicalLayoutRes implements XDRType, java.io.Serializable {
	public int rc;
	public PhysicalSegment[] segment;

	public TLEGetPhysicalLayoutRes() {
	}

	public TLEGetPhysicalLayoutRes(int rc, PhysicalSegment[] segment) {
		this.rc = rc;
		this.segment = segment;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(this.rc);
		xdrs.xdr_encode_int(this.segment.length);
		for (int i = 0; i < this.segment.length; i++)
			this.segment[i].xdr_encode(xdrs);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		int segment_length = 0;

		this.rc = xdrs.xdr_decode_int();
		segment_length = xdrs.xdr_decode_int();
		// With a count of 2 this makes two new PhysicalSegment objects and has each decode itself
		// in turn. A count of 0 leaves segment empty.
		this.segment = new PhysicalSegment[segment_length];
		for (int i = 0; i < segment_length; i++) {
			this.segment[i] = new PhysicalSegment();

			this.segment[i].xdr_decode(xdrs);
		}
	}
}
