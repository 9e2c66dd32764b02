/*
 * Argument record naming a channel by bridge name, adapter number and index under an SC handle.
 * Both methods walk one fixed order (scHandle, 128 bridge-name chars, adapterNumber, index), so a
 * change to one must be mirrored in the other.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SCGetChanInfoArgs  implements XDRType,Serializable
{
    /* SC handle */
    public int scHandle;

    /* Bridge name */
    public char bridgeName[] = new char[128];

    /* Adapter number */
    public int adapterNumber;

    /* Channel to return */
    public int index;

    public SCGetChanInfoArgs() {

    }

    public SCGetChanInfoArgs(
        int scHandle,
        char bridgeName[],
        int adapterNumber,
        int index
    ) {
        this.scHandle = scHandle;
        // Stores the caller's array reference, so that array must still hold at least 128 elements
        // when xdr_encode runs.
        this.bridgeName = bridgeName;
        this.adapterNumber = adapterNumber;
        this.index = index;
    }

    public void xdr_encode(XDRStream xdrs){
        xdrs.xdr_encode_int(scHandle);
        // Sends every one of the 128 slots: 1 int + 128 chars + 2 ints makes 131 encode calls per
        // message.
        for( int i=0; i<128; i++ ) {
        	xdrs.xdr_encode_char(bridgeName[i]);
        }
        xdrs.xdr_encode_int(adapterNumber);
        xdrs.xdr_encode_int(index);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException {
        scHandle = xdrs.xdr_decode_int();
        // A new array per decode keeps decoded chars out of any array shared with a caller.
        bridgeName = new char[128];
        for( int i=0; i<128; i++ ) {
        	bridgeName[i] = xdrs.xdr_decode_char();
        }
        adapterNumber = xdrs.xdr_decode_int();
        index = xdrs.xdr_decode_int();
  }

}
