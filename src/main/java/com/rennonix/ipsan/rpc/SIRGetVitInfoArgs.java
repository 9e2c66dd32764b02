/*
 * Request arguments of a handle, a list version, a counted int array and two trailing ints. The
 * array goes on the wire as a count and then each element, so isReplica and replicaClientID come
 * after the last element. Decode reads the same sequence and uses the count to size the array.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SIRGetVitInfoArgs
    implements XDRType, Serializable
{
    public int handle;
    public SIRVitInfoListVersion listVersion;
    /**
     * Null after the no-arg constructor; it must be set before xdr_encode, which reads its length
     * unconditionally.
     */
    public int vid[];
    /**
     * Carried as a plain int, with no boolean conversion in either direction.
     */
    public int isReplica;
    public int replicaClientID;

    public SIRGetVitInfoArgs()
    {
        listVersion = new SIRVitInfoListVersion();
    }

    public SIRGetVitInfoArgs(int arg_handle, SIRVitInfoListVersion arg_listVersion, int arg_vid[], int arg_isReplica, int arg_replicaClientID)
    {
        handle = arg_handle;
        listVersion = arg_listVersion;
        vid = arg_vid;
        isReplica = arg_isReplica;
        replicaClientID = arg_replicaClientID;
    }

    public void xdr_encode(XDRStream xdrs)
    {
        xdrs.xdr_encode_int(handle);
        listVersion.xdr_encode(xdrs);
        // Example: vid = {7, 9} writes 2, 7, 9 after the version tag, then isReplica and
        // replicaClientID.
        xdrs.xdr_encode_int(vid.length);
        for(int i = 0; i < vid.length; i++)
            xdrs.xdr_encode_int(vid[i]);

        xdrs.xdr_encode_int(isReplica);
        xdrs.xdr_encode_int(replicaClientID);
    }

    public void xdr_decode(XDRStream xdrs)
        throws RPCException
    {
        handle = xdrs.xdr_decode_int();
        listVersion = new SIRVitInfoListVersion();
        listVersion.xdr_decode(xdrs);
        // The count read from the stream sizes the array: zero gives an empty array, and a
        // negative count throws NegativeArraySizeException.
        vid = new int[xdrs.xdr_decode_int()];
        for(int i = 0; i < vid.length; i++)
            vid[i] = xdrs.xdr_decode_int();

        isReplica = xdrs.xdr_decode_int();
        replicaClientID = xdrs.xdr_decode_int();
    }
}
