/*
 * Holds one cluster description and converts it to and from an XDR stream. Fields travel as enable
 * flag, name, guid, node count, then each node; decoding reads them in the same order, so both
 * methods must change together.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SirClusterVersion1 implements XDRType, Serializable {
    public int enable;
    public String name;
    public String guid;
    public SirNode[] node;

    public SirClusterVersion1() {
    }

    public SirClusterVersion1(int enable, String name, String guid, SirNode[] node) {
        this.enable = enable;
        this.name = name;
        this.guid = guid;
        this.node = node;
    }

    public void xdr_encode(XDRStream xdrs) {
        xdrs.xdr_encode_int(enable);
        xdrs.xdr_encode_string(name);
        xdrs.xdr_encode_string(guid);
        xdrs.xdr_encode_int(node.length);
        for (int i = 0; i < node.length; i++) {
            node[i].xdr_encode(xdrs);
        }
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException {
        enable = xdrs.xdr_decode_int();
        name = xdrs.xdr_decode_string();
        guid = xdrs.xdr_decode_string();
        // A count of 2 makes the loop decode two nodes, giving an array of length 2; a count of 0
        // gives an empty array rather than null.
        int count = xdrs.xdr_decode_int();
        List<SirNode> nodes = new ArrayList<SirNode>();
        for (int i = 0; i < count; i++) {
            SirNode n = new SirNode();
            n.xdr_decode(xdrs);
            nodes.add(n);
        }
        node = nodes.toArray(new SirNode[nodes.size()]);
    }

}
