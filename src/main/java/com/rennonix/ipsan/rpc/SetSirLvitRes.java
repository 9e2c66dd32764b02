package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * Class definition for SetSirLvitRes.
 */
public class SetSirLvitRes implements XDRType, Serializable 
{
 /**
  * rc is of type int.
  */
 public int rc; 

 /**
  * Constructor for SetSirLvitRes.
  */
 public SetSirLvitRes()
  {
  // rc starts at 0 until it is set or decoded.
  super();
  }

 /**
  * Constructor for SetSirLvitRes.
  *
  * @param rc is of type int.
  */
 public SetSirLvitRes(
    int rc)
  {
  super();
  this.rc = rc;
  }

 /**
  * Method xdr_encode.
  *
  * @param xdrs is of type XDRStream.
  */
 public void xdr_encode (XDRStream xdrs)
  {
  // The reply is a single int, and rc alone makes it up on the wire.
  xdrs.xdr_encode_int(rc);
  }

 /**
  * Method xdr_decode.
  *
  * @param xdrs is of type XDRStream.
  * @throws RPCException
  */
 public void xdr_decode (XDRStream xdrs) throws RPCException
  {
  rc = xdrs.xdr_decode_int();
  }
}
