/*
 * Returns an int status followed by a fixed 128-char clientName from a call over an XDR stream;
 * decoding reads the status first and then exactly 128 chars, matching the encode order.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SCGetNameRes implements XDRType, Serializable{
	public int Status; // 状态
	public char[] clientName = new char[128];

	public SCGetNameRes() {
		
	}

	public SCGetNameRes(int status, char[] clientName) {
		super();
		Status = status;
		this.clientName = clientName;
	}

	/** Serialises this object into an XDR stream. */
    @Override
    public void xdr_encode(XDRStream xdr)
    {
		xdr.xdr_encode_int(Status);
		for (int j = 0; j < 128; j++) {
			xdr.xdr_encode_char(clientName[j]);
		}
    }
    
    /** Unserialises this object from an XDR stream. */
    @Override
    public void xdr_decode(XDRStream xdr)
        throws RPCException
    {
    	Status = xdr.xdr_decode_int();
    	// A new array is made on each decode, so an array handed in through the constructor is
    	// replaced rather than overwritten.
    	clientName = new char[128];
		for (int j = 0; j < 128; j++) {
			clientName[j] = xdr.xdr_decode_char();
		}
    }

}
