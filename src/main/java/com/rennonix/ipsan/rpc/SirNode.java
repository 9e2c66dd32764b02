/*
 * Describes one node: name and ip strings, int powerFactor and nodeType, an RdeFcInitiatorList, a
 * SirHashAssignmentVersion1, an int scratchVid and a SirFailover. Encoding writes these in
 * declaration order, passing the three nested structures to their own xdr_encode. Decoding reads
 * them back in the same order into fresh nested objects. The nested hash assignment carries its
 * own storage lists and slice array, so the encoded size of a node grows with its slice count.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SirNode implements XDRType, Serializable
{
    public String name;
    public String ip;
    public int powerFactor;
    public int nodeType;
    public RdeFcInitiatorList fcInitiatorList = new  RdeFcInitiatorList();
    public SirHashAssignmentVersion1 hashAssignment = new  SirHashAssignmentVersion1();
    public int scratchVid;
    public SirFailover failover = new  SirFailover();

    public SirNode()
    {
    }

    public SirNode(String name, String ip, int powerFactor, int nodeType, RdeFcInitiatorList fcInitiatorList, SirHashAssignmentVersion1 hashAssignment, int scratchVid, SirFailover failover)
    {
        this.name = name;
        this.ip = ip;
        this.powerFactor = powerFactor;
        this.nodeType = nodeType;
        this.fcInitiatorList = fcInitiatorList;
        this.hashAssignment = hashAssignment;
        this.scratchVid = scratchVid;
        this.failover = failover;
    }

    public void xdr_encode(XDRStream xdrs)
    {
        xdrs.xdr_encode_string(name);
        xdrs.xdr_encode_string(ip);
        xdrs.xdr_encode_int(powerFactor);
        xdrs.xdr_encode_int(nodeType);
        // The nested structures sit between the scalar fields, so the decoder must finish each one
        // completely before it reads scratchVid.
        fcInitiatorList.xdr_encode(xdrs);
        hashAssignment.xdr_encode(xdrs);
        xdrs.xdr_encode_int(scratchVid);
        failover.xdr_encode(xdrs);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException
    {
        name = xdrs.xdr_decode_string();
        ip = xdrs.xdr_decode_string();
        powerFactor = xdrs.xdr_decode_int();
        nodeType = xdrs.xdr_decode_int();
        fcInitiatorList = new  RdeFcInitiatorList();
        fcInitiatorList.xdr_decode(xdrs);
        hashAssignment = new  SirHashAssignmentVersion1();
        hashAssignment.xdr_decode(xdrs);
        scratchVid = xdrs.xdr_decode_int();
        failover = new  SirFailover();
        failover.xdr_decode(xdrs);
    }
}
