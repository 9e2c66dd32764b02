/*
 * Pairs a SirStorageList of data storages with one SirHashRange; SirHashAssignmentVersion1 keeps
 * an array of these. The storage list is encoded ahead of the range, and decoding follows the same
 * order into fresh objects.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SirHashSlice implements XDRType, Serializable
{
    public SirStorageList dataStorageList = new  SirStorageList();
    public SirHashRange hashRange = new  SirHashRange();

    public SirHashSlice()
    {
    }

    public SirHashSlice(SirStorageList dataStorageList, SirHashRange hashRange)
    {
        this.dataStorageList = dataStorageList;
        this.hashRange = hashRange;
    }

    public void xdr_encode(XDRStream xdrs)
    {
        dataStorageList.xdr_encode(xdrs);
        hashRange.xdr_encode(xdrs);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException
    {
        dataStorageList = new  SirStorageList();
        dataStorageList.xdr_decode(xdrs);
        hashRange = new  SirHashRange();
        hashRange.xdr_decode(xdrs);
    }
}
