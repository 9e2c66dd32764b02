/*
 * Bundles a list of IntArray and a list of StrArray, each written as an int count followed by its
 * elements, with the int list always first.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class PropArray implements XDRType, Serializable {
	public IntArray[] intArray;
	public StrArray[] strArray;
	

	public PropArray() {
		super();
	}
	
	public PropArray(IntArray[] intArray, StrArray[] strArray) {
		super();
		this.intArray = intArray;
		this.strArray = strArray;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(intArray.length);
		for (int i=0; i<intArray.length; i++) {
			intArray[i].xdr_encode(xdrs);
		}

		xdrs.xdr_encode_int(strArray.length);
		for (int i=0; i<strArray.length; i++) {
			strArray[i].xdr_encode(xdrs);
		}
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		// Each array is sized from the count just read, so a count of 0 gives an empty array and
		// skips the loop. Elements are created fresh and decode themselves from the stream.
		intArray = new IntArray[xdrs.xdr_decode_int()];
		for (int i=0; i<intArray.length; i++) {
			intArray[i] = new IntArray();
			intArray[i].xdr_decode(xdrs);
		}

		strArray = new StrArray[xdrs.xdr_decode_int()];
		for (int i=0; i<strArray.length; i++) {
			strArray[i] = new StrArray();
			strArray[i].xdr_decode(xdrs);
		}
	}
}
