/*
 * Carries a reply code and a name as raw bytes, written as an int followed by opaque data and read
 * back in that order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetDevNameRes implements XDRType, Serializable {
    public int msgCode;
    public byte name[];

    public GetDevNameRes() {}

    public GetDevNameRes( int msgCode, byte name[] ) {
       this.msgCode = msgCode;
       this.name = name;
    }

// xdr_encode
    public void xdr_encode(XDRStream xdrs) {
       xdrs.xdr_encode_int( msgCode );
       xdrs.xdr_encode_opaque( name );
    }

    /**
     * No character set is applied here; turning name into text is left to the caller.
     */
    public void xdr_decode(XDRStream xdrs) throws RPCException {
       msgCode = xdrs.xdr_decode_int();
       name = xdrs.xdr_decode_opaque();
    }
     
    
 }
