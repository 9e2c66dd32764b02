/*
 * Wraps a byte array as an XDRType; encoding hands value to the stream, and decoding replaces it
 * with the array the stream returns.
 */
package com.rennonix.rpc;

/*  opaque is a primitive xdr type
 */

public class XDRopaque implements XDRType
  {
  public byte [] value;

  public XDRopaque()
    {}

  public void xdr_encode( XDRStream outstream )
    {
    outstream.xdr_encode_opaque( value );
    }

  public void xdr_decode( XDRStream instream ) throws RPCException
    {
    value = instream.xdr_decode_opaque();
    }
  }
