/*
 * Holds startSector, status and an Int64 score, written as two XDR ints followed by the score's
 * own encoding and read back in that order.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class HotZoneInfo implements XDRType, Serializable
{
    public int   startSector;
    public int   status;
    /**
     * Starts as a new Int64 so that encoding a default-constructed object does not hit a null
     * score.
     */
    public Int64 score = new Int64();

    public HotZoneInfo()
    {
        // empty
    }

    public HotZoneInfo(int startSector, int status, Int64 score)
    {
        this.startSector = startSector;
        this.status = status;
        this.score = score;
    }

    public void xdr_encode(XDRStream _stream)
    {

        _stream.xdr_encode_int(startSector);
        _stream.xdr_encode_int(status);
        score.xdr_encode(_stream);

    }

    public void xdr_decode(XDRStream _stream) throws RPCException
    {
        startSector = _stream.xdr_decode_int();
        status = _stream.xdr_decode_int();
        score = new Int64();
        score.xdr_decode(_stream);

    }
}
