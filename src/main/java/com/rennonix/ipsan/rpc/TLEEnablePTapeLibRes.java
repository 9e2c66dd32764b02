/*
 * Reply to the enable-physical-library call: a message code, the library name as an XDR string and
 * two more ints. Whichever side builds the reply encodes it and the receiver decodes it, both
 * walking the fields in declaration order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 *
 * <pre>
 * struct TLE_EnablePTapeLibRes
 * {
 *     int msgCode;
 *     string libName&lt;&gt;;
 *     int category;
 *     int status;
 * };
 * </pre>
 *
 */
public class TLEEnablePTapeLibRes implements XDRType, Serializable {

    public int msgCode;

    public String libName;

    public int category;

    public int status;

    // ======================================================================
    // Methods
    // ======================================================================

    public TLEEnablePTapeLibRes() {
    }

    public TLEEnablePTapeLibRes(int msgCode, String libName, int category, int status) {
        this.msgCode = msgCode;
        this.libName = libName;
        this.category = category;
        this.status = status;
    }

    /**
     * libName sits between ints, and its length-prefixed, padded encoding shifts the offsets of
     * category and status. Decoding must therefore read the string before reading them.
     */
    public void xdr_encode(XDRStream xdrs) {
        xdrs.xdr_encode_int(msgCode);
        xdrs.xdr_encode_string(libName);
        xdrs.xdr_encode_int(category);
        xdrs.xdr_encode_int(status);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException {
        msgCode = xdrs.xdr_decode_int();
        libName = xdrs.xdr_decode_string();
        category = xdrs.xdr_decode_int();
        status = xdrs.xdr_decode_int();
    }
}
