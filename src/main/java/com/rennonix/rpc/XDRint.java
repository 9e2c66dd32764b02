/*
 * Wraps a single int so it can be written to or read from an XDRStream through the XDRType
 * interface; decoding overwrites value.
 */
package com.rennonix.rpc;

/*  int is a primitive xdr type
 */

public class XDRint implements XDRType
  {
  public int value;

  public XDRint()
    {}

  public void xdr_decode( XDRStream instream ) throws RPCException
    {
    value = instream.xdr_decode_int();
    }

  public void xdr_encode( XDRStream outstream )
    {
    outstream.xdr_encode_int( value );
    }
  }
