/*
 * Carries a handle, a 128-char bridge name and three ints (deviceID, resultSet, testNumber) as a
 * call's arguments over an XDR stream. Fields travel in declaration order, and xdr_decode reads
 * them in exactly the order xdr_encode writes them; reordering either side shifts every later
 * field.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SCGetDiagResArgs implements XDRType, Serializable{
	public int scHandle;
	public char[] bridgeName = new char[128];
	public int deviceID;
	public int resultSet;
	public int testNumber;
	
	public SCGetDiagResArgs() {
		
	}

	public SCGetDiagResArgs(int scHandle, char[] bridgeName, int deviceID,
			int resultSet, int testNumber) {
		super();
		this.scHandle = scHandle;
		this.bridgeName = bridgeName;
		this.deviceID = deviceID;
		this.resultSet = resultSet;
		this.testNumber = testNumber;
	}
	
	/** Serialises this object into an XDR stream. */
    @Override
    public void xdr_encode(XDRStream xdr)
    {
    	xdr.xdr_encode_int(scHandle);
		// bridgeName must have at least 128 elements; a shorter array throws during encoding, and
		// a null one throws NullPointerException.
		for (int j = 0; j < 128; j++) {
			xdr.xdr_encode_char(bridgeName[j]);
		}
		xdr.xdr_encode_int(deviceID);
		xdr.xdr_encode_int(resultSet);
		xdr.xdr_encode_int(testNumber);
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
		resultSet = xdr.xdr_decode_int();
		testNumber = xdr.xdr_decode_int();
    }

}
