package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * Class definition for SetPersistentDiskNameArgs.
 */
public class SetPersistentDiskNameArgs implements XDRType, Serializable 
{
 /**
  * param is of type SetPersistentDiskNameParam.
  */
 public SetPersistentDiskNameParam param;

 /**
  * handle is of type int.
  */
 public int handle;

 /**
  * Constructor for SetPersistentDiskNameArgs.
  */
 public SetPersistentDiskNameArgs()
  {
  super();
  // A pre-built param lets a default instance encode without a null dereference in xdr_encode.
  this.param = new SetPersistentDiskNameParam();
  }

 /**
  * Constructor for SetPersistentDiskNameArgs.
  *
  * @param handle is of type int.
  * @param param is of type SetPersistentDiskNameParam.
  */
 public SetPersistentDiskNameArgs(
    int handle, SetPersistentDiskNameParam param)
  {
  super();
  this.handle = handle;
  // Stored as given, so a null param makes xdr_encode throw NullPointerException.
  this.param = param;
  }

 /**
  * Method xdr_encode.
  *
  * @param xdrs is of type XDRStream.
  */
 public void xdr_encode (XDRStream xdrs)
  {
  xdrs.xdr_encode_int(handle);
  param.xdr_encode(xdrs);
  }

 /**
  * Method xdr_decode.
  *
  * @param xdrs is of type XDRStream.
  * @throws RPCException
  */
 public void xdr_decode (XDRStream xdrs) throws RPCException
  {
  handle = xdrs.xdr_decode_int();
  // A fresh param replaces any existing one before its fields are read.
  param = new SetPersistentDiskNameParam();
  param.xdr_decode(xdrs);
  }
}
