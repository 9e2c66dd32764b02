/*
 * Pairs a page number and a support flag with a byte block, and encodes or decodes them as two
 * ints followed by an opaque, in that fixed order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class InquiryPage implements XDRType, Serializable
{
  public int    pageNo;
  public int    isSupported;
  public byte[] data;

  public InquiryPage(int pageNo, int isSupported, byte[] data)
  {
    this.pageNo=pageNo;
    this.isSupported=isSupported;
    this.data=data;
  }
  public InquiryPage() {}
  
  /**
   * This order is the wire layout, and xdr_decode must read pageNo, isSupported and data in the
   * same sequence.
   */
  public void xdr_encode(XDRStream xdrs)
  {
    xdrs.xdr_encode_int(pageNo);
    xdrs.xdr_encode_int(isSupported);
    xdrs.xdr_encode_opaque(data);
  }
  public void xdr_decode(XDRStream xdrs) throws RPCException
  {
    this.pageNo=xdrs.xdr_decode_int();
    this.isSupported=xdrs.xdr_decode_int();
    this.data=xdrs.xdr_decode_opaque();
  }
};
