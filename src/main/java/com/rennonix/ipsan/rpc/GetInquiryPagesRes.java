/*
 * Pairs a status code with an array of InquiryPage entries; xdr_encode writes msgCode, the array
 * length and each page, and xdr_decode reads the same layout to rebuild the array.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;
import java.util.ArrayList;

public class GetInquiryPagesRes implements XDRType, Serializable
{
    public int msgCode;

    public InquiryPage[] page;

    public GetInquiryPagesRes()
    {
    }

    public GetInquiryPagesRes(int msgCode, InquiryPage[] page)
    {
        this.msgCode = msgCode;
        this.page = page;
    }

    public void xdr_encode(XDRStream xdrs)
    {
        xdrs.xdr_encode_int(msgCode);
        // page and every element in it must be non-null here, since the length and each element's
        // own xdr_encode are used directly.
        xdrs.xdr_encode_int(page.length);
        for (int i = 0; i < page.length; i++)
            page[i].xdr_encode(xdrs);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException
    {
        msgCode = xdrs.xdr_decode_int();
        int count = xdrs.xdr_decode_int();
        ArrayList<InquiryPage> list = new ArrayList<InquiryPage>();
        for (int i = 0; i < count; i++)
        {
            InquiryPage item = new InquiryPage();
            item.xdr_decode(xdrs);
            list.add(item);
        }
        page = list.toArray(new InquiryPage[list.size()]);
    }
}
