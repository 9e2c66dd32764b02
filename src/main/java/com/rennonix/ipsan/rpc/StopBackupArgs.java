/*
 * Sends two ints and a variable-length int array over XDR. The array is written as a count
 * followed by each element, so the reader knows how many ints to take.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class StopBackupArgs implements XDRType, Serializable
{
    public int handle;
    public int isGroupID;
    public int id[];

    public StopBackupArgs() {
    }

    public StopBackupArgs(int handle, int isGroupID, int id[]) {
        this.handle = handle;
        this.isGroupID = isGroupID;
        this.id = id;
    }

    /**
     * id must be non-null because its length is read here. With id = {7, 9}, the stream gets
     * handle, isGroupID, 2, 7, 9.
     */
    public void xdr_encode(XDRStream xdrstream) {
        xdrstream.xdr_encode_int(handle);
        xdrstream.xdr_encode_int(isGroupID);
        xdrstream.xdr_encode_int(id.length);
        for(int i = 0; i < id.length; i++)
            xdrstream.xdr_encode_int(id[i]);

    }

    public void xdr_decode(XDRStream xdrstream)
        throws RPCException
    {
        handle = xdrstream.xdr_decode_int();
        isGroupID = xdrstream.xdr_decode_int();
        int i = xdrstream.xdr_decode_int();
        id = new int[i];
        for(i = 0; i < id.length; i++)
            id[i] = xdrstream.xdr_decode_int();

    }
}
