/*
 * Sends a handle and a time zone held as a Java String, encoded as an XDR int followed by a string
 * and decoded in that order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SetTimeZoneInfoArgs implements XDRType, Serializable {

    public int handle;
    /**
     * Unlike the byte-array payloads of the other argument classes, this is a String, so its
     * character handling is left to XDRStream.
     */
    public String timezone;

    public SetTimeZoneInfoArgs() {
    }

    public SetTimeZoneInfoArgs( int handle, String timezone ) {
        this.handle = handle;
        this.timezone = timezone;
    }

    public void xdr_encode( XDRStream xdrs ) {
        xdrs.xdr_encode_int( handle );
        xdrs.xdr_encode_string( timezone );
    }

    public void xdr_decode( XDRStream xdrs ) throws RPCException {
        handle = xdrs.xdr_decode_int();
        timezone = xdrs.xdr_decode_string();
    }
}
