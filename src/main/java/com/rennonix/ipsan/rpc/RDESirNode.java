/*
 * Encode writes the name and ip strings and the powerFactor int, then the initiator array as a
 * count followed by each RDESirNodeFC, and ends by delegating to RDESirHashAssignment, which
 * writes its own count and slices. Both structured fields start non-null, so after the no-arg
 * constructor the array parts go out as two zero counts.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

/**
 * One node of a SIR cluster: name, address, power factor, FC initiators and hash assignment, in that order on the wire.
 */
public class RDESirNode implements XDRType, java.io.Serializable {

    public String name;
    public String ip;
    public int powerFactor;
    public RDESirNodeFC[] initiator = new RDESirNodeFC[0];
    public RDESirHashAssignment hashAssignment = new RDESirHashAssignment();

    public RDESirNode() { }

    @Override
    public void xdr_encode(XDRStream xdr) {
        xdr.xdr_encode_string(name);
        xdr.xdr_encode_string(ip);
        xdr.xdr_encode_int(powerFactor);
        xdr.xdr_encode_int(initiator.length);
        for (int i = 0; i < initiator.length; i++)
            initiator[i].xdr_encode(xdr);
        hashAssignment.xdr_encode(xdr);
    }

    @Override
    public void xdr_decode(XDRStream xdr) throws RPCException {
        name = xdr.xdr_decode_string();
        ip = xdr.xdr_decode_string();
        powerFactor = xdr.xdr_decode_int();
        // The array is sized from the received count, so a negative value throws
        // NegativeArraySizeException and nothing after it is read.
        initiator = new RDESirNodeFC[xdr.xdr_decode_int()];
        for (int i = 0; i < initiator.length; i++) {
            initiator[i] = new RDESirNodeFC();
            initiator[i].xdr_decode(xdr);
        }
        hashAssignment = new RDESirHashAssignment();
        hashAssignment.xdr_decode(xdr);
    }
}
