/*
 * Wraps a String as an XDRType; encoding hands value to the stream, and decoding replaces it with
 * the string the stream returns.
 */
package com.rennonix.rpc;

/*  String is a primitive xdr type
 */

public class XDRstring implements XDRType
  {
  public String value;

  public XDRstring()
    {}

  public void xdr_decode( XDRStream instream ) throws RPCException
    {
    value = instream.xdr_decode_string();
    }

  public void xdr_encode( XDRStream outstream )
    {
    outstream.xdr_encode_string( value );
    }
  }
