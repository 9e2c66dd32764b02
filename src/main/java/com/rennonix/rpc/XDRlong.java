/*
 * Wraps a single long so it can be written to or read from an XDRStream through XDRType; decoding
 * overwrites value.
 */
package com.rennonix.rpc;

/*  long is a primitive xdr type
 */

public class XDRlong implements XDRType
  {
  public long value;

  public XDRlong()
    {}

  public void xdr_decode( XDRStream instream ) throws RPCException
    {
    value = instream.xdr_decode_long();
    }

  public void xdr_encode( XDRStream outstream )
    {
    outstream.xdr_encode_long( value );
    }
  }
