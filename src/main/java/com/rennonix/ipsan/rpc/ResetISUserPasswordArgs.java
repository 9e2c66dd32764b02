/*
 * Request that resets a user's password: handle and id as ints, then username and password as
 * strings, all in that wire order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class ResetISUserPasswordArgs
  implements XDRType, Serializable
{
  public int handle;
  public int id;
  public String username;
  public String password;
  
  public ResetISUserPasswordArgs() {}
  
  public ResetISUserPasswordArgs(int handle, int id, String username, String password)
  {
    this.handle = handle;
    this.id = id;
    this.username = username;
    this.password = password;
  }
  
  @Override
  public void xdr_encode(XDRStream xdrs)
  {
    // Both ints are written before either string, and xdr_decode reads handle, id, username, then
    // password in the same sequence. A mismatch in this order would misread every field after it.
    xdrs.xdr_encode_int(this.handle);
    xdrs.xdr_encode_int(this.id);
    xdrs.xdr_encode_string(this.username);
    xdrs.xdr_encode_string(this.password);
  }
  
  @Override
  public void xdr_decode(XDRStream xdrs)
    throws RPCException
  {
    this.handle = xdrs.xdr_decode_int();
    this.id = xdrs.xdr_decode_int();
    this.username = xdrs.xdr_decode_string();
    this.password = xdrs.xdr_decode_string();
  }
}
