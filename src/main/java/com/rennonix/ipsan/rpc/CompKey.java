/*
 * Carries three integers as one XDR record: xdr_encode writes option, k_class and value in that
 * order, and xdr_decode reads them back in the same order, so both methods must change together.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class CompKey implements XDRType, Serializable {
    public int option;

    public int k_class;

    public int value;

    public CompKey() {
    }

    public CompKey(int _option, int _k_class, int _value) {
        option = _option;
        k_class = _k_class;
        value = _value;
    }

    public void xdr_encode(XDRStream xdrs) {
        xdrs.xdr_encode_int(option);
        xdrs.xdr_encode_int(k_class);
        xdrs.xdr_encode_int(value);
    }

    /**
     * Overwrites all three fields from the stream, replacing any values set by the constructor.
     */
    public void xdr_decode(XDRStream xdrs) throws RPCException {
        option = xdrs.xdr_decode_int();
        k_class = xdrs.xdr_decode_int();
        value = xdrs.xdr_decode_int();
    }
}
