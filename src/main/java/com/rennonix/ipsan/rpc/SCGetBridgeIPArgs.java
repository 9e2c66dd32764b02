/*
 * Carries the arguments of a bridge-address query over the RPC layer. xdr_encode writes scHandle,
 * then a fixed block of 128 bridge-name chars, then type and index, and xdr_decode reads them back
 * in exactly that order, so the two methods must always change together.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SCGetBridgeIPArgs  implements XDRType,Serializable
{
    /* SC handle */
    public int scHandle;

    /* Bridge name */
    public char bridgeName[] =new char[128];

    /* Address to obtain */
    public int type;

    /* Index of address */
    public int index;

    public SCGetBridgeIPArgs() {

    }

    public SCGetBridgeIPArgs(
        int scHandle,
        char bridgeName[],
        int type,
        int index
    ) {
        this.scHandle = scHandle;
        // Keeps the caller's array itself, not a copy, so later edits to that array show up in the
        // next encode.
        this.bridgeName = bridgeName;
        this.type = type;
        this.index = index;
    }

    public void xdr_encode(XDRStream xdrs){
        xdrs.xdr_encode_int(scHandle);
        // Always sends all 128 slots whatever the name's length: 1 int + 128 chars + 2 ints gives
        // 131 encode calls. A shorter array throws ArrayIndexOutOfBoundsException and a null one
        // throws NullPointerException.
        for( int i=0; i<128; i++ ) {
        	xdrs.xdr_encode_char(bridgeName[i]);
        }
        xdrs.xdr_encode_int(type);
        xdrs.xdr_encode_int(index);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException {
        scHandle = xdrs.xdr_decode_int();
        // A new array is made on each decode, so an array passed to the constructor is never
        // overwritten.
        bridgeName = new char[128];
        for( int i=0; i<128; i++ ) {
        	bridgeName[i] = xdrs.xdr_decode_char();
        }
        type = xdrs.xdr_decode_int();
        index = xdrs.xdr_decode_int();
  }

}
