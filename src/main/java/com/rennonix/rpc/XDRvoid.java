/*
 * An XDRType that carries no data: encoding writes nothing and decoding reads nothing.
 */
package com.rennonix.rpc;

public class XDRvoid implements XDRType
  {
  public XDRvoid()
    {
    }

  public void xdr_encode( XDRStream instream )
    {
    }

  public void xdr_decode( XDRStream outstream )
    {
    }
  }
