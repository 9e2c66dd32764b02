/*
 * Pairs two 32-bit ints, lo and hi, and moves them over XDR as two consecutive four-byte ints, 8
 * bytes in all.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class Int64 implements XDRType, Serializable {
	public int lo;
	public int hi;
	public Int64() {	}
	public Int64(
		int lo,
		int hi
	) {
		this.lo = lo;
		this.hi = hi;
	}
	/**
	 * lo is written first and read first; both methods must keep that order.
	 */
	public void xdr_encode(XDRStream rs) {
		rs.xdr_encode_int(lo);
		rs.xdr_encode_int(hi);
	}
	public void xdr_decode(XDRStream rs) throws RPCException {
		lo = rs.xdr_decode_int();
		hi = rs.xdr_decode_int();
	}
}
