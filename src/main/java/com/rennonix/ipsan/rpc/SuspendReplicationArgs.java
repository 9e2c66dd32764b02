/*
 * Sends an int and two separate int arrays through XDR. Each array is written as its own count
 * followed by its elements, so the two arrays may differ in length.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SuspendReplicationArgs implements XDRType, Serializable
{
    public int handle;
    public int id[];
    public int inTestMode[];

    public SuspendReplicationArgs() {
    }

    public SuspendReplicationArgs(int handle, int id[], int inTestMode[]) {
        this.handle = handle;
        this.id = id;
        this.inTestMode = inTestMode;
    }

    /**
     * Both arrays must be non-null. With id = {4, 5} and inTestMode = {1}, the stream gets handle,
     * 2, 4, 5, 1, 1.
     */
    public void xdr_encode(XDRStream xdrstream) {
        xdrstream.xdr_encode_int(handle);
        xdrstream.xdr_encode_int(id.length);
        for(int i = 0; i < id.length; i++)
            xdrstream.xdr_encode_int(id[i]);

        xdrstream.xdr_encode_int(inTestMode.length);
        for(int i = 0; i < inTestMode.length; i++)
            xdrstream.xdr_encode_int(inTestMode[i]);

    }

    public void xdr_decode(XDRStream xdrstream)
        throws RPCException
    {
        handle = xdrstream.xdr_decode_int();
        int i = xdrstream.xdr_decode_int();
        id = new int[i];
        for(i = 0; i < id.length; i++)
            id[i] = xdrstream.xdr_decode_int();

        // The second count is read only after every id element has been consumed, which is why the
        // arrays must be decoded in this order.
        i = xdrstream.xdr_decode_int();
        inTestMode = new int[i];
        for(i = 0; i < inTestMode.length; i++)
            inTestMode[i] = xdrstream.xdr_decode_int();

    }
}
