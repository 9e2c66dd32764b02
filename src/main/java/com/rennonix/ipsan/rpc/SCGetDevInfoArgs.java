/*
 * Argument record picking one device record by index on a named bridge. scHandle, a fixed 128-char
 * bridge name and index are encoded and decoded in that one order, so the two methods must stay in
 * step.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SCGetDevInfoArgs  implements XDRType,Serializable
{
    /* SC Handle */
    public int scHandle;

    /* Name of bridge */
    public char bridgeName[] = new char[128];

    /* Device record to return */
    public int index;

    public SCGetDevInfoArgs() {

    }

    public SCGetDevInfoArgs(
        int scHandle,
        char bridgeName[],
        int index
    ) {
        this.scHandle = scHandle;
        // Stores the caller's array itself; it must still have at least 128 elements when
        // encoding.
        this.bridgeName = bridgeName;
        this.index = index;
    }

    public void xdr_encode(XDRStream xdrs){
        xdrs.xdr_encode_int(scHandle);
        // 1 int + 128 chars + 1 int gives 130 encode calls. A null or shorter array throws partway
        // through, after scHandle is already written.
        for( int i=0; i<128; i++ ) {
        	xdrs.xdr_encode_char(bridgeName[i]);
        }
        xdrs.xdr_encode_int(index);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException {
        scHandle = xdrs.xdr_decode_int();
        // A new array per decode leaves any array passed to the constructor untouched.
        bridgeName = new char[128];
        for( int i=0; i<128; i++ ) {
        	bridgeName[i] = xdrs.xdr_decode_char();
        }
        index = xdrs.xdr_decode_int();
  }

}
