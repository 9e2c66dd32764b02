/*
 * Converts a failover setting and its node list to and from an XDR stream. Encoding writes the
 * enable flag, the node count, then each node in order; decoding reads them back in that same
 * order, so the two methods must change together.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 *
 * This class represents the 'sir_cluster_failover_version_1' structure
 * defined in the 'RPC_DefVar04.x' file.
 *
 */
public class SirClusterFailoverVersion1 implements XDRType, Serializable {
    /**
     * Enable(1) or disable(0) cluster failover
     */
    public int enable;
	/**
	 * Information for IStor Node
	 */
    public SirNode[] node;

    public SirClusterFailoverVersion1() {
    }

    public SirClusterFailoverVersion1(int enable, SirNode[] node) {
        this.enable = enable;
        this.node = node;
    }

    public void xdr_encode(XDRStream xdrs) {
        xdrs.xdr_encode_int(enable);
        // The count goes before the elements so the decoder knows how many nodes to read; node
        // must not be null here.
        xdrs.xdr_encode_int(node.length);
        for (int i = 0; i < node.length; i++) {
            node[i].xdr_encode(xdrs);
        }
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException {
        enable = xdrs.xdr_decode_int();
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
