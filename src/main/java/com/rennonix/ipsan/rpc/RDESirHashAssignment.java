/*
 * Hash slices travel as a counted XDR array: an int count, then each RDESirHashSlice's own
 * encoding, which is its RDESirStorageList.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

/**
 * The hash slices assigned to one SIR node.
 */
public class RDESirHashAssignment implements XDRType, java.io.Serializable {

    /**
     * Starts empty, so a fresh object encodes as a count of zero.
     */
    public RDESirHashSlice[] hashSlice = new RDESirHashSlice[0];

    public RDESirHashAssignment() { }

    @Override
    public void xdr_encode(XDRStream xdr) {
        xdr.xdr_encode_int(hashSlice.length);
        for (int i = 0; i < hashSlice.length; i++)
            hashSlice[i].xdr_encode(xdr);
    }

    @Override
    public void xdr_decode(XDRStream xdr) throws RPCException {
        // A negative count makes this allocation throw NegativeArraySizeException before any slice
        // is read.
        hashSlice = new RDESirHashSlice[xdr.xdr_decode_int()];
        for (int i = 0; i < hashSlice.length; i++) {
            hashSlice[i] = new RDESirHashSlice();
            hashSlice[i].xdr_decode(xdr);
        }
    }
}
