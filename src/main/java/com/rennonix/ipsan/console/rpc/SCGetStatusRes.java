/*
 * Returns an int status, a second int dwStatus and a fixed 256-char text from a call over an XDR
 * stream. Both methods handle the two ints first and then the 256 chars, in the same order.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SCGetStatusRes implements XDRType, Serializable{
	public int Status; // 状态
	public int dwStatus;
	public char[] text = new char[256];
	
	public SCGetStatusRes() {
		
	}

	public SCGetStatusRes(int status, int dwStatus, char[] text) {
		super();
		Status = status;
		this.dwStatus = dwStatus;
		this.text = text;
	}
	
	/** Serialises this object into an XDR stream. */
    @Override
    public void xdr_encode(XDRStream xdr)
    {
    	xdr.xdr_encode_int(Status);
		xdr.xdr_encode_int(dwStatus);
		// text needs at least 256 elements; a shorter array throws partway through the write.
		for (int j = 0; j < 256; j++) {
			xdr.xdr_encode_char(text[j]);
		}
    }
    
    /** Unserialises this object from an XDR stream. */
    @Override
    public void xdr_decode(XDRStream xdr)
        throws RPCException
    {
    	Status = xdr.xdr_decode_int();
		dwStatus = xdr.xdr_decode_int();
		text = new char[256];
		for (int j = 0; j < 256; j++) {
			text[j] = xdr.xdr_decode_char();
		}
    }

}
