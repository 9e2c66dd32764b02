/*
 * Wraps an array of storage records as a counted list. Encode writes the element count and then
 * each record in order. Decode allocates an array of the count it reads and fills it with newly
 * built records. SirOptionVersion1 holds three of these lists.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * <p>Java data class for an XDR struct.
 */
public class SirStorageList implements XDRType, Serializable
{
    /**
     * Null after the no-arg constructor, and encode needs a non-null array; an empty array encodes
     * as just a zero count.
     */
    public SirStorage sirStorage[];
    //########################################
    //Constructor Functions
    //########################################
    public SirStorageList ()
    {

    }

    public SirStorageList (SirStorage[] sirStorage)
    {
        this.sirStorage = sirStorage;
    }

    //########################################
    //XDR Functions
    //########################################
    public void xdr_encode(XDRStream xdrs)
    {
        xdrs.xdr_encode_int(sirStorage.length);
        for(int i=0; i<sirStorage.length; i++)
            sirStorage[i].xdr_encode(xdrs);
    }
    public void xdr_decode(XDRStream xdrs) throws RPCException
    {
        // A negative count from the stream makes this allocation throw NegativeArraySizeException
        // before any record is read.
        sirStorage = new SirStorage[xdrs.xdr_decode_int()];
        for(int i=0; i<sirStorage.length; i++)
        {
            sirStorage[i] = new SirStorage();
            sirStorage[i].xdr_decode(xdrs);
        }
    }

}
