/*
 * Reads and writes five ints, num, numOfReadIO, numOfWriteIO, kBRead and kBWrite, as XDR in the
 * order they are declared.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class HZPoint implements XDRType, Serializable
{
    public int num;
    public int numOfReadIO;
    public int numOfWriteIO;
    public int kBRead;
    public int kBWrite;

    public HZPoint()
    {
        // empty
    }

    public HZPoint(int num, int numOfReadIO, int numOfWriteIO, int kBRead,
            int kBWrite)
    {
        this.num = num;
        this.numOfReadIO = numOfReadIO;
        this.numOfWriteIO = numOfWriteIO;
        this.kBRead = kBRead;
        this.kBWrite = kBWrite;
    }

    public void xdr_encode(XDRStream _stream)
    {

        // Each value is one XDR int, so every point takes exactly five ints on the stream. A list
        // of points in HZRecord is just these groups of five laid end to end, with no separators.
        _stream.xdr_encode_int(num);
        _stream.xdr_encode_int(numOfReadIO);
        _stream.xdr_encode_int(numOfWriteIO);
        _stream.xdr_encode_int(kBRead);
        _stream.xdr_encode_int(kBWrite);

    }

    public void xdr_decode(XDRStream _stream) throws RPCException
    {
        num = _stream.xdr_decode_int();
        numOfReadIO = _stream.xdr_decode_int();
        numOfWriteIO = _stream.xdr_decode_int();
        kBRead = _stream.xdr_decode_int();
        kBWrite = _stream.xdr_decode_int();

    }
}
