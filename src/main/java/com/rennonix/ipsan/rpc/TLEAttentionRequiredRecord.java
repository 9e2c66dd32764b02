/*
 * Holds one record of three int values and a message string, and converts it to and from an XDR
 * stream by writing the three ints and then the string in field order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class TLEAttentionRequiredRecord implements XDRType, Serializable {
    public int id;

    public int timestamp;

    public int category;

    public String message;

    public TLEAttentionRequiredRecord() {
    }

    public TLEAttentionRequiredRecord(int id, int timestamp, int category,
            String message) {
        this.id = id;
        this.timestamp = timestamp;
        this.category = category;
        this.message = message;
    }

    @Override
    public void xdr_encode(XDRStream xdrs) {
        xdrs.xdr_encode_int(this.id);
        xdrs.xdr_encode_int(this.timestamp);
        xdrs.xdr_encode_int(this.category);
        xdrs.xdr_encode_string(this.message);
    }

    /**
     * Reads the fields in the same order that xdr_encode writes them, so id, timestamp, category
     * and message line up only while both methods keep that sequence.
     */
    @Override
    public void xdr_decode(XDRStream xdrs) throws RPCException {
        this.id = xdrs.xdr_decode_int();
        this.timestamp = xdrs.xdr_decode_int();
        this.category = xdrs.xdr_decode_int();
        this.message = xdrs.xdr_decode_string();
    }
}
