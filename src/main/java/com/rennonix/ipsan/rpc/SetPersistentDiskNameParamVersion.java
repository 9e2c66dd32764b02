package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * Class definition for SetPersistentDiskNameParamVersion.
 */
public class SetPersistentDiskNameParamVersion implements XDRType, Serializable 
{
 /**
  * Constant for SET_PERSISTENT_DISK_NAME_PARAM_VERSION_1 = 1.
  */
 public static final int SET_PERSISTENT_DISK_NAME_PARAM_VERSION_1 = 1;

 /**
  * value is of type int.
  */
 public int value;

 /**
  * Constructor for SetPersistentDiskNameParamVersion.
  */
 public SetPersistentDiskNameParamVersion()
  {
  // value defaults to 0, which matches no defined version constant, so a containing param encodes
  // no body.
  super();
  }

 /**
  * Constructor for SetPersistentDiskNameParamVersion.
  *
  * @param arg_value is of type int.
  */
 public SetPersistentDiskNameParamVersion(int arg_value)
  {
  super();
  value = arg_value;
  }

 /**
  * Method xdr_encode.
  *
  * @param xdrs is of type XDRStream.
  */
 public void xdr_encode (XDRStream xdrs)
  {
  // Encoded as a single int. SetPersistentDiskNameParam switches on this value to choose the body
  // layout.
  xdrs.xdr_encode_int(value);
  }

 /**
  * Method xdr_decode.
  *
  * @param xdrs is of type XDRStream.
  * @throws RPCException
  */
 public void xdr_decode (XDRStream xdrs) throws RPCException
  {
  value = xdrs.xdr_decode_int();
  }
}
