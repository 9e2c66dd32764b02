/*
 * Holds a message code and an array of ISCSIInitiatorUnit entries, encoded as the code, the count,
 * then each unit's own encoding. Decode reads the count, allocates the array and fills it one unit
 * at a time.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class ISCSIGetInitiatorsRes implements XDRType, Serializable
{
    public int         msgCode;
    public ISCSIInitiatorUnit initiator[];

    public ISCSIGetInitiatorsRes()
    {
        // empty
    }

    public ISCSIGetInitiatorsRes(int msgCode,
            ISCSIInitiatorUnit[] initiator)
    {
        this.msgCode = msgCode;
        this.initiator = initiator;
    }

    public void xdr_encode(XDRStream _stream)
    {

        _stream.xdr_encode_int(msgCode);
        // With two initiators, the stream carries the code, the int 2, then each unit's opaque
        // name and int ipAddr in turn.
        _stream.xdr_encode_int(initiator.length);
        for (int i = 0; i < initiator.length; i++)
            initiator[i].xdr_encode(_stream);

    }

    public void xdr_decode(XDRStream _stream) throws RPCException
    {
        msgCode = _stream.xdr_decode_int();
        initiator = new ISCSIInitiatorUnit[_stream.xdr_decode_int()];
        for (int i = 0; i < initiator.length; i++)
        {
            initiator[i] = new ISCSIInitiatorUnit();
            initiator[i].xdr_decode(_stream);
        }

    }
}
