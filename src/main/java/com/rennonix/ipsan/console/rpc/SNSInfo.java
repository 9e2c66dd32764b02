/*
 * Holds an 8-byte wwpn and a 3-byte port as fixed-length opaque data for XDR, wwpn first in both
 * directions.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SNSInfo implements XDRType, Serializable
{
  public byte[] wwpn;
  public byte[] port;

  public SNSInfo()
  {
    this.wwpn = new byte[8];
    this.port = new byte[3];
  }

  public SNSInfo(byte[] wwpn, byte[] port)
  {
    this.wwpn = wwpn;
    this.port = port;
  }

  public void xdr_encode(XDRStream e)
  {
    // The sizes 8 and 3 are hard-coded in both methods and match the arrays the no-arg constructor
    // allocates.
    e.xdr_encode_opaque(this.wwpn, 8);
    e.xdr_encode_opaque(this.port, 3);
  }

  public void xdr_decode(XDRStream d) throws RPCException
  {
    this.wwpn = d.xdr_decode_opaque(8);
    this.port = d.xdr_decode_opaque(3);
  }
}
