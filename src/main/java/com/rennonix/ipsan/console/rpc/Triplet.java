/*
 * Holds one name, type and value entry, with name and value as byte arrays and type as an integer,
 * and moves it to and from an XDR stream in that order. Decoding overwrites all three fields.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class Triplet implements XDRType, Serializable {
    public byte name[];
    public int type;
    public byte value[];
    
    public Triplet() {
    }
    
    public Triplet(byte [] name, int type, byte [] value) {
    		this.name = name;
    		this.type = type;
    		this.value = value;
    }
    
	public void xdr_encode(XDRStream xs) {
		xs.xdr_encode_opaque(name);
		xs.xdr_encode_int(type);
		xs.xdr_encode_opaque(value);
	}
	
	public void xdr_decode(XDRStream xs) throws RPCException {      
		name = xs.xdr_decode_opaque();
		type = xs.xdr_decode_int();
		value = xs.xdr_decode_opaque();
	}	
}
