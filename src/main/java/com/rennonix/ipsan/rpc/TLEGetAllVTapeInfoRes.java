/*
 * Pairs msgCode with an array of TLEVTapeInfo records. It is written as the int, then the element
 * count, then each record encoding itself in index order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class TLEGetAllVTapeInfoRes implements XDRType, Serializable {
    public int msgCode;
    public TLEVTapeInfo[] tape;

    /* Constructor */
    public TLEGetAllVTapeInfoRes()
    {
    }

    /* Constructor */
    public TLEGetAllVTapeInfoRes(int msgCode, TLEVTapeInfo[] tape)
    {
	this.msgCode = msgCode;
	this.tape = tape;
    }

    /* XDRType implementation */
    public void xdr_encode(XDRStream xdrs)
    {
	xdrs.xdr_encode_int(msgCode);
	xdrs.xdr_encode_int(tape.length);
	for (int tapex = 0; tapex < tape.length; tapex++) {
	    tape[tapex].xdr_encode(xdrs);
	}
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException
    {
	msgCode = xdrs.xdr_decode_int();
	// The decoded count sizes the array. A count of zero yields an empty array, not null. A
	// negative count throws NegativeArraySizeException before any record is read.
	tape = new TLEVTapeInfo[xdrs.xdr_decode_int()];
	for (int tapex = 0; tapex < tape.length; tapex++) {
	    tape[tapex] = new TLEVTapeInfo();
	    tape[tapex].xdr_decode(xdrs);
	}
    }
}
