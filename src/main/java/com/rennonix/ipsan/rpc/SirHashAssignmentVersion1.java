/*
 * Describes a hash assignment made of an index storage list, a folder storage list and a
 * variable-length array of SirHashSlice. The two lists are encoded by SirStorageList first. The
 * slices follow as an int count and then each slice in array order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SirHashAssignmentVersion1 implements XDRType, Serializable
{
    public SirStorageList indexStorageList = new  SirStorageList();
    public SirStorageList folderStorageList = new  SirStorageList();
    public SirHashSlice[] hashSlice;

    public SirHashAssignmentVersion1()
    {
    }

    public SirHashAssignmentVersion1(SirStorageList indexStorageList, SirStorageList folderStorageList, SirHashSlice[] hashSlice)
    {
        this.indexStorageList = indexStorageList;
        this.folderStorageList = folderStorageList;
        this.hashSlice = hashSlice;
    }

    public void xdr_encode(XDRStream xdrs)
    {
        indexStorageList.xdr_encode(xdrs);
        folderStorageList.xdr_encode(xdrs);
        // The count goes ahead of the elements so the decoder can size its array. hashSlice must
        // be non-null here because its length is read.
        xdrs.xdr_encode_int(hashSlice.length);
        for (int i = 0; i < hashSlice.length; i++)
            hashSlice[i].xdr_encode(xdrs);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException
    {
        indexStorageList = new  SirStorageList();
        indexStorageList.xdr_decode(xdrs);
        folderStorageList = new  SirStorageList();
        folderStorageList.xdr_decode(xdrs);
        // A count of 0 yields an empty array. A negative count makes the allocation throw
        // NegativeArraySizeException.
        hashSlice = new SirHashSlice[xdrs.xdr_decode_int()];
        for (int i = 0; i < hashSlice.length; i++)
        {
            hashSlice[i] = new  SirHashSlice();
            hashSlice[i].xdr_decode(xdrs);
        }
    }
}
