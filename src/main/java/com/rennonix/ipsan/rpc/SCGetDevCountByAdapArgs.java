/*
 * Argument record asking for a device count on one adapter of a named bridge. scHandle, then
 * exactly 128 bridge-name chars, then adapterNumber go on the wire in that order, and xdr_decode
 * must read them the same way.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SCGetDevCountByAdapArgs  implements XDRType,Serializable
{
    /* SC Handle */
    public int scHandle;

    /* Name of bridge to query */
    public char bridgeName[] =new char[128];

    /* Adapter number to query */
    public int adapterNumber;

    public SCGetDevCountByAdapArgs() {

    }

    public SCGetDevCountByAdapArgs(
        int scHandle,
        char bridgeName[],
        int adapterNumber
    ) {
        this.scHandle = scHandle;
        // Holds the caller's array, not a copy; it needs at least 128 elements by the time
        // xdr_encode runs.
        this.bridgeName = bridgeName;
        this.adapterNumber = adapterNumber;
    }

	public void xdr_encode(XDRStream xdrs){
        xdrs.xdr_encode_int(scHandle);
        // 1 int + 128 chars + 1 int gives 130 encode calls. A shorter array throws
        // ArrayIndexOutOfBoundsException partway, after some fields are already written.
        for( int i=0; i<128; i++ ) {
        	xdrs.xdr_encode_char(bridgeName[i]);
        }
        xdrs.xdr_encode_int(adapterNumber);
    }

	public void xdr_decode(XDRStream xdrs) throws RPCException {
        scHandle = xdrs.xdr_decode_int();
        // A new array per decode keeps results out of any array a caller passed in.
        bridgeName = new char[128];
        for( int i=0; i<128; i++ ) {
        	bridgeName[i] = xdrs.xdr_decode_char();
        }
        adapterNumber = xdrs.xdr_decode_int();
  }
}
