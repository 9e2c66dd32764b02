/*
 * Pairs two opaque byte fields, type then filename, and encodes and decodes them in that order so
 * that xdr_decode restores exactly what xdr_encode wrote. The default constructor leaves both
 * unset.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class PackagePair implements XDRType, Serializable {
	public byte[] type;
	public byte[] filename;
	
    public PackagePair() {
		super();
	}

	public PackagePair(byte[] type, byte[] filename) {
		super();
		this.type = type;
		this.filename = filename;
	}

	public void xdr_encode(XDRStream xdrs) {
        	xdrs.xdr_encode_opaque(type);            
                xdrs.xdr_encode_opaque(filename);
        }

	public void xdr_decode(XDRStream xdrs) throws RPCException {
	    type = xdrs.xdr_decode_opaque();
	    filename = xdrs.xdr_decode_opaque();
	}
}
