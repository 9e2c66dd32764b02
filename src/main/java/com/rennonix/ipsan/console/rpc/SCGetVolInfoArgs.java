/*
 * Carries a handle, a fixed 128-char bridge name, deviceID and index as a call's arguments over an
 * XDR stream. Fields are written in declaration order and read back in the same order, with the
 * char array sent as exactly 128 single chars between the handle and deviceID.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SCGetVolInfoArgs implements XDRType, Serializable{
	public int scHandle;
	public char[] bridgeName = new char[128];
	public int deviceID;
	public int index;

	public SCGetVolInfoArgs() {
		
	}

	public SCGetVolInfoArgs(int scHandle, char[] bridgeName, int deviceID, int index) {
		super();
		this.scHandle = scHandle;
		this.bridgeName = bridgeName;
		this.deviceID = deviceID;
		this.index = index;
	}
	
	/** Serialises this object into an XDR stream. */
    @Override
    public void xdr_encode(XDRStream xdr)
    {
		xdr.xdr_encode_int(scHandle);
		// bridgeName must hold at least 128 elements, or encoding throws before deviceID is
		// written.
		for (int j = 0; j < 128; j++) {
			xdr.xdr_encode_char(bridgeName[j]);
		}
		xdr.xdr_encode_int(deviceID);
		xdr.xdr_encode_int(index);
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
		deviceID = xdr.xdr_decode_int();
		index = xdr.xdr_decode_int();
    }

}
