/*
 * Pairs an int return code with a SirReplication result. Encoding writes the code and then lets
 * the replication object encode itself. Decoding reads the code first and then the nested
 * structure, keeping both sides in the same order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SirGetReplicationRes implements XDRType, Serializable
{
    public int retCode;
    public SirReplication replication = new  SirReplication();

    public SirGetReplicationRes()
    {
    }

    public SirGetReplicationRes(int retCode, SirReplication replication)
    {
        this.retCode = retCode;
        this.replication = replication;
    }

    public void xdr_encode(XDRStream xdrs)
    {
        xdrs.xdr_encode_int(retCode);
        replication.xdr_encode(xdrs);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException
    {
        retCode = xdrs.xdr_decode_int();
        // A fresh SirReplication receives the decoded fields, replacing whatever object the field
        // held.
        replication = new  SirReplication();
        replication.xdr_decode(xdrs);
    }
}
