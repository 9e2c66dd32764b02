/*
 * Holds a result code and an array of PhysicalNICPort entries, serialized in XDR as the code, then
 * an element count, then each port in order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class EnumPhysicalNICPortsRes implements XDRType, Serializable
{
    public int rc;
    public PhysicalNICPort[] basePort;
    
    public EnumPhysicalNICPortsRes() {
    }
    
    public EnumPhysicalNICPortsRes(final int rc, final PhysicalNICPort[] basePort) {
        this.rc = rc;
        this.basePort = basePort;
    }
    
    public void xdr_encode(final XDRStream xdrs) {
        xdrs.xdr_encode_int(this.rc);
        // basePort must be non-null here; an empty array writes only a zero count.
        xdrs.xdr_encode_int(this.basePort.length);
        for (int i = 0; i < this.basePort.length; ++i) {
            this.basePort[i].xdr_encode(xdrs);
        }
    }
    
    public void xdr_decode(final XDRStream xdrs) throws RPCException {
        this.rc = xdrs.xdr_decode_int();
        // The array is sized from the decoded count, so a count of zero yields an empty array and
        // no port reads.
        this.basePort = new PhysicalNICPort[xdrs.xdr_decode_int()];
        for (int i = 0; i < this.basePort.length; ++i) {
            (this.basePort[i] = new PhysicalNICPort()).xdr_decode(xdrs);
        }
    }
}
