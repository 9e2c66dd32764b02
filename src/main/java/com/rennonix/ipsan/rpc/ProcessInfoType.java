/*
 * Wraps a single int code whose named values are the two constants below, and sends or receives it
 * as one XDR int.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class ProcessInfoType implements XDRType, Serializable {
    public static final int SIR_TAPE_SCANNER = 1;
    public static final int SIR_REPLICATION = 2;
    public int value;

    public ProcessInfoType() {

    }

    public ProcessInfoType(int arg_value) {
        value = arg_value;
    }

    public void xdr_encode(XDRStream xdrs) {
        xdrs.xdr_encode_int(value);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException {
        // Any int is accepted here; nothing checks it against the constants.
        value = xdrs.xdr_decode_int();
    }
}
