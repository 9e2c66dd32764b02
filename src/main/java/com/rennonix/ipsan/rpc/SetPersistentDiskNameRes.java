package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * Class definition for SetPersistentDiskNameRes.
 */
public class SetPersistentDiskNameRes implements XDRType, Serializable 
{
 /**
  * retCode is of type int.
  */
 public int retCode;

 /**
  * Constructor for SetPersistentDiskNameRes.
  */
 public SetPersistentDiskNameRes()
  {
  // retCode starts at 0 until it is set or decoded.
  super();
  }

 /**
  * Constructor for SetPersistentDiskNameRes.
  *
  * @param retCode is of type int.
  */
 public SetPersistentDiskNameRes(
    int retCode)
  {
  super();
  this.retCode = retCode;
  }

 /**
  * Method xdr_encode.
  *
  * @param xdrs is of type XDRStream.
  */
 public void xdr_encode (XDRStream xdrs)
  {
  // The whole result is one int, and no other field goes on the wire.
  xdrs.xdr_encode_int(retCode);
  }

 /**
  * Method xdr_decode.
  *
  * @param xdrs is of type XDRStream.
  * @throws RPCException
  */
 public void xdr_decode (XDRStream xdrs) throws RPCException
  {
  retCode = xdrs.xdr_decode_int();
  }
}
