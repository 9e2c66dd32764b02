/*
 * Holds an int msgCode and an array of TLEVTapeInfo5 records; xdr_encode and xdr_decode walk the
 * same layout of msgCode, record count and then each record.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class TLEGetVTapesInfo5Res implements XDRType, Serializable
{
    public int msgCode;
    public TLEVTapeInfo5[] tape;
    public TLEGetVTapesInfo5Res()
    {
    }
    public TLEGetVTapesInfo5Res(
            int msgCode,
            TLEVTapeInfo5[] tape)
    {
        this.msgCode = msgCode;
        this.tape = tape;
    }

    public void xdr_encode(XDRStream xdrs)
    {
        xdrs.xdr_encode_int(msgCode);
        xdrs.xdr_encode_int(tape.length);
        for (int i=0; i<tape.length; ++i)		this.tape[i].xdr_encode(xdrs);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException
    {
        int i;
        this.msgCode = xdrs.xdr_decode_int();
        {
            // A zero count leaves an empty array, so both loops are skipped; decode always
            // replaces tape, discarding any previous array.
            tape = new TLEVTapeInfo5[xdrs.xdr_decode_int()];
            for (i=0; i<tape.length; ++i)		this.tape[i] = new TLEVTapeInfo5();
            for (i=0; i<tape.length; ++i)		this.tape[i].xdr_decode(xdrs);
        }
    }

}
