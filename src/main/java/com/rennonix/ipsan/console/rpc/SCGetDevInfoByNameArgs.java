/*
 * Holds a handle and two fixed 128-char names as one call's arguments, moved through an XDR
 * stream. xdr_encode writes the handle, then all of bridgeName, then all of deviceName, and
 * xdr_decode reads them in that same order, so the two methods must change together.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SCGetDevInfoByNameArgs implements XDRType, Serializable{
	public int scHandle;
	public char[] bridgeName = new char[128];
	public char[] deviceName = new char[128];

	public SCGetDevInfoByNameArgs() {
		
	}

	public SCGetDevInfoByNameArgs(int scHandle, char[] bridgeName, char[] deviceName) {
		super();
		this.scHandle = scHandle;
		this.bridgeName = bridgeName;
		this.deviceName = deviceName;
	}
	
	/** Serialises this object into an XDR stream. */
    @Override
    public void xdr_encode(XDRStream xdr)
    {
    	xdr.xdr_encode_int(scHandle);
		// Each array must have at least 128 elements or this loop throws partway through; elements
		// past index 127 are never written.
		for (int j = 0; j < 128; j++) {
			xdr.xdr_encode_char(bridgeName[j]);
		}
		for (int j = 0; j < 128; j++) {
			xdr.xdr_encode_char(deviceName[j]);
		}
    }
    
    /** Unserialises this object from an XDR stream. */
    @Override
    public void xdr_decode(XDRStream xdr)
        throws RPCException
    {
    	scHandle = xdr.xdr_decode_int();
		bridgeName = new char[128];
		for (int j = 0; j < 128; j++) {
			bridgeName[j] = xdr.xdr_decode_char();
		}
		deviceName = new char[128];
		for (int j = 0; j < 128; j++) {
			deviceName[j] = xdr.xdr_decode_char();
		}
    }

}
