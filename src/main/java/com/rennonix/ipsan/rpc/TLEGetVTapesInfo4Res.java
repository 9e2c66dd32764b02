/*
 * Holds an int msgCode and an array of TLEVTapeInfo4 entries, sent over an XDRStream as msgCode,
 * the entry count, then each entry's own encoding.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class TLEGetVTapesInfo4Res implements XDRType, Serializable
{
    public int msgCode;
    public TLEVTapeInfo4[] tape;
    public TLEGetVTapesInfo4Res()
    {
    }
    public TLEGetVTapesInfo4Res(
            int msgCode,
            TLEVTapeInfo4[] tape)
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
            tape = new TLEVTapeInfo4[xdrs.xdr_decode_int()];
            // Every slot gets a fresh TLEVTapeInfo4 before any reads, so the next loop can call
            // xdr_decode on each; entries are read in index order, matching encode.
            for (i=0; i<tape.length; ++i)		this.tape[i] = new TLEVTapeInfo4();
            for (i=0; i<tape.length; ++i)		this.tape[i].xdr_decode(xdrs);
        }
    }

}
