/*
 * Request for erasing tapes in a physical library: two ints followed by a variable-length array of
 * TLEPTape records. Each record serializes itself through its own xdr_encode and xdr_decode,
 * called in array order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 *
 * <pre>
 * struct TLE_EraseTapesArgs
 * {
 *     int handle;
 *     int pLibVID;
 *     TLE_PTape tape&lt;&gt;;
 * };
 * </pre>
 *
 */
public class TLEEraseTapesArgs implements XDRType, Serializable {

    public int handle;

    public int pLibVID;

    public TLEPTape[] tape;

    // ======================================================================
    // Methods
    // ======================================================================

    public TLEEraseTapesArgs() {
    }

    public TLEEraseTapesArgs(int handle, int pLibVID, TLEPTape[] tape) {
        this.handle = handle;
        this.pLibVID = pLibVID;
        this.tape = tape;
    }

    public void xdr_encode(XDRStream xdrs) {
        xdrs.xdr_encode_int(handle);
        xdrs.xdr_encode_int(pLibVID);
        // The element count goes first so the reader can size its array. For three tapes the
        // stream holds 3 and then the three records back to back. Both tape and every element must
        // be non-null here.
        xdrs.xdr_encode_int(tape.length);
        for (int i = 0; i < tape.length; i++) {
            tape[i].xdr_encode(xdrs);
        }
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException {
        handle = xdrs.xdr_decode_int();
        pLibVID = xdrs.xdr_decode_int();
        // new TLEPTape[n] holds only nulls, so each slot gets a fresh instance before it decodes.
        tape = new TLEPTape[xdrs.xdr_decode_int()];
        for (int i = 0; i < tape.length; i++) {
            tape[i] = new TLEPTape();
            tape[i].xdr_decode(xdrs);
        }
    }
}
