/*
 * Serializes an int code followed by two strings, current_timezone and timezone_list, as XDR
 * strings and reads them back in the same order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetTimeZoneInfoRes implements XDRType, Serializable {

    public int msgCode;
    public String current_timezone;
    public String timezone_list;

    public GetTimeZoneInfoRes() {
    }

    public GetTimeZoneInfoRes(int msgCode, String current_timezone, String timezone_list) {
        this.msgCode = msgCode;
        this.current_timezone = current_timezone;
        this.timezone_list = timezone_list;
    }

    /**
     * Both strings are handed to the stream as they are. On the wire current_timezone comes first
     * and timezone_list second, and decode must read them in that order.
     */
    public void xdr_encode( XDRStream xdrs ) {
        xdrs.xdr_encode_int( msgCode );
        xdrs.xdr_encode_string( current_timezone );
        xdrs.xdr_encode_string( timezone_list );
    }

    public void xdr_decode( XDRStream xdrs ) throws RPCException {
        msgCode = xdrs.xdr_decode_int();
        current_timezone = xdrs.xdr_decode_string();
        timezone_list = xdrs.xdr_decode_string();
    }
}
