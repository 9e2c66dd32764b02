/*
 * Argument record picking a device by index within one adapter of a named bridge. The wire order
 * is scHandle, 128 bridge-name chars, adapterNumber, index, shared by both methods; since
 * adapterNumber and index are both ints, swapping them on one side would go unnoticed yet cross
 * the values.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SCGetDevInfoByAdapArgs  implements XDRType,Serializable
{
    /* SC Handle */
    public int scHandle;

    /* Bridge to query */
    public char bridgeName[] =new char[128];

    /* Adapter number of device */
    public int adapterNumber;

    /* Index of device */
    public int index;

    public SCGetDevInfoByAdapArgs() {

    }

    public SCGetDevInfoByAdapArgs(
        int scHandle,
        char bridgeName[],
        int adapterNumber,
        int index
    ) {
        this.scHandle = scHandle;
        // Holds the caller's array, not a copy, and it needs at least 128 elements for xdr_encode.
        this.bridgeName = bridgeName;
        this.adapterNumber = adapterNumber;
        this.index = index;
    }

    public void xdr_encode(XDRStream xdrs){
        xdrs.xdr_encode_int(scHandle);
        // Always sends exactly 128 chars: 1 + 128 + 2 gives 131 encode calls per message.
        for( int i=0; i<128; i++ ) {
        	xdrs.xdr_encode_char(bridgeName[i]);
        }
        xdrs.xdr_encode_int(adapterNumber);
        xdrs.xdr_encode_int(index);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException {
        scHandle = xdrs.xdr_decode_int();
        // A fresh array on each decode keeps decoded data out of a caller's array.
        bridgeName = new char[128];
        for( int i=0; i<128; i++ ) {
        	bridgeName[i] = xdrs.xdr_decode_char();
        }
        adapterNumber = xdrs.xdr_decode_int();
        index = xdrs.xdr_decode_int();
  }

}
