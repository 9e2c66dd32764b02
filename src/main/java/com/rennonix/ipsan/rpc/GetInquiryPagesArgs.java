/*
 * Holds request arguments made of a handle, a guid byte array and a list of page numbers; the
 * pageNo ints are sent after the opaque guid as a count followed by each value.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;
import java.util.ArrayList;

public class GetInquiryPagesArgs implements XDRType, Serializable
{
    public int handle;

    public byte[] guid;

    public int[] pageNo;

    public GetInquiryPagesArgs()
    {
    }

    public GetInquiryPagesArgs(int handle, byte[] guid, int[] pageNo)
    {
        this.handle = handle;
        this.guid = guid;
        this.pageNo = pageNo;
    }

    public void xdr_encode(XDRStream xdrs)
    {
        xdrs.xdr_encode_int(handle);
        xdrs.xdr_encode_opaque(guid);
        xdrs.xdr_encode_int(pageNo.length);
        for (int i = 0; i < pageNo.length; i++)
            xdrs.xdr_encode_int(pageNo[i]);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException
    {
        handle = xdrs.xdr_decode_int();
        guid = xdrs.xdr_decode_opaque();
        int count = xdrs.xdr_decode_int();
        // Values are first collected as boxed Integers and then copied into a primitive array
        // sized to the list, so a count of 3 with values 1, 2 and 5 gives a pageNo of length 3
        // holding those numbers.
        ArrayList<Integer> list = new ArrayList<Integer>();
        for (int i = 0; i < count; i++)
        {
            list.add(Integer.valueOf(xdrs.xdr_decode_int()));
        }
        pageNo = new int[list.size()];
        for (int i = 0; i < pageNo.length; i++)
        {
            pageNo[i] = list.get(i).intValue();
        }
    }
}
