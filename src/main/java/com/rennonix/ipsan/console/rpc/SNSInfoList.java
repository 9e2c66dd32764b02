/*
 * Pairs an 8-byte wwpn with a counted list of SNSInfo records: encode writes the wwpn, the element
 * count and each record, and decode uses the count to size the array before reading each record.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SNSInfoList implements XDRType, Serializable
{
  public byte[] wwpn;
  public SNSInfo[] info;
  
  public SNSInfoList()
  {
    this.wwpn = new byte[8];
  }

  public SNSInfoList(byte[] wwpn, SNSInfo[] info)
  {
    this.wwpn = wwpn;
    this.info = info;
  }

  public void xdr_encode(XDRStream e)
  {
    e.xdr_encode_opaque(this.wwpn, 8);
    // info must be non-null before encoding; the no-arg constructor leaves it null.
    e.xdr_encode_int(this.info.length);
    for (int i = 0; i < this.info.length; i++) this.info[i].xdr_encode(e);
  }

  public void xdr_decode(XDRStream d) throws RPCException
  {
    this.wwpn = d.xdr_decode_opaque(8);
    // i first holds the count (3 gives a three-element array), then is reused as the loop index; a
    // count of 0 yields an empty array.
    int i = d.xdr_decode_int();
    this.info = new SNSInfo[i];
    for (i = 0; i < this.info.length; i++)
    {
      this.info[i] = new SNSInfo();
      this.info[i].xdr_decode(d);
    }
  }
}
