/*
 * Carries three ints, handle, vid and preserved, through an XDR stream, writing and reading them
 * in the same fixed order.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class UpdateSEDInquiryStringArgs implements XDRType, Serializable {
    public int handle;
    public int vid;
    /**
     * Passed through as a raw int; this class neither checks nor interprets its value.
     */
    public int preserved;

    public UpdateSEDInquiryStringArgs() {
    }

    public UpdateSEDInquiryStringArgs(int handle, int vid, int preserved) {
        this.handle = handle;
        this.vid = vid;
        this.preserved = preserved;
    }

    /**
     * With no arrays or nested records, an encoded instance is always exactly three int values on
     * the stream.
     */
    public void xdr_encode(XDRStream stream) {
        stream.xdr_encode_int(this.handle);
        stream.xdr_encode_int(this.vid);
        stream.xdr_encode_int(this.preserved);
    }

    public void xdr_decode(XDRStream stream) throws RPCException {
        this.handle = stream.xdr_decode_int();
        this.vid = stream.xdr_decode_int();
        this.preserved = stream.xdr_decode_int();
    }
}
