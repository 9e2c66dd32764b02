package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * Class representing the request portion of the SCRunDiag RPC call.
 */
public class SCRunDiagArgs implements XDRType, Serializable {
	
	/** An SC handle identifying the open server session. */
	public int scHandle;
	
	/** The name of the bridge with which to diagnose against. */
	public char[] bridgeName = new char[128];
	
	/** The device against which to diagnose. */
	public int deviceID;
	
	/** The diagnostic test to run. */
	public int testNumber;
	
	/**
	 * Constructs an empty <code>SCRunDiagArgs</code> object.
	 */
	public SCRunDiagArgs() {}
	
	/**
	 * Constructs an <code>SCRunDiagArgs</code> object.
	 * 
	 * @param scHandle An SC handle identifying the open server session.
	 * @param bridgeName the name of the bridge with which to diagnose against.
	 * @param deviceID the device against which to diagnose.
	 * @param testNumber the diagnostic test to run.
	 */
	public SCRunDiagArgs(int scHandle, char[] bridgeName, int deviceID, int testNumber) {
		this.scHandle = scHandle;
		this.bridgeName = bridgeName;
		this.deviceID = deviceID;
		this.testNumber = testNumber;
	}
	
	/**
	 * Encodes this <code>SCRunDiagArgs</code> object using the supplied
	 * XDR-encoding stream.
	 * 
	 * @param xdrs The XDR stream
	 */
	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(scHandle);
		for (int i=0; i<128; i++)
			xdrs.xdr_encode_char(bridgeName[i]);
		xdrs.xdr_encode_int(deviceID);
		xdrs.xdr_encode_int(testNumber);
	}
	
	/**
	 * Decodes this <code>SCRunDiagArgs</code> object using the supplied
	 * XDR-decoding stream.
	 * 
	 * @param xdrs The XDR stream
	 * @exception RPCException The XDR stream fails decoding
	 */
	public void xdr_decode(XDRStream xdrs) throws RPCException {
		scHandle = xdrs.xdr_decode_int();
		bridgeName = new char[128];
		for (int i=0; i<128; i++)
			bridgeName[i] = xdrs.xdr_decode_char();
		deviceID = xdrs.xdr_decode_int();
		testNumber = xdrs.xdr_decode_int();
	}
	
}
