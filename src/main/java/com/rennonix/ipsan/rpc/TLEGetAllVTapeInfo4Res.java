/*
 * Holds a leading int and an array of TLEVTapeInfo4 records, and sends them as an XDR counted
 * array. The element count goes first, then each record encodes itself in index order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class TLEGetAllVTapeInfo4Res implements XDRType, Serializable {
    public int msgCode;
    public TLEVTapeInfo4[] tape;

    /* Constructor */
    public TLEGetAllVTapeInfo4Res()
    {
    }

    /* Constructor */
    public TLEGetAllVTapeInfo4Res(int msgCode, TLEVTapeInfo4[] tape)
    {
	this.msgCode = msgCode;
	this.tape = tape;
    }

    /* XDRType implementation */
    public void xdr_encode(XDRStream xdrs)
    {
	xdrs.xdr_encode_int(msgCode);
	// The count must come before the elements because xdr_decode sizes the array from it. tape
	// must be non-null here, or tape.length throws NullPointerException.
	xdrs.xdr_encode_int(tape.length);
	for (int tapex = 0; tapex < tape.length; tapex++) {
	    tape[tapex].xdr_encode(xdrs);
	}
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException
    {
	msgCode = xdrs.xdr_decode_int();
	tape = new TLEVTapeInfo4[xdrs.xdr_decode_int()];
	for (int tapex = 0; tapex < tape.length; tapex++) {
	    // A new array holds only nulls, so each slot gets a fresh record before that record
	    // decodes itself.
	    tape[tapex] = new TLEVTapeInfo4();
	    tape[tapex].xdr_decode(xdrs);
	}
    }
}
