package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * Class definition for SetPersistentDiskNameParam.
 */
public class SetPersistentDiskNameParam implements XDRType, Serializable 
{
 /**
  * paramVersion is of type 
  * SetPersistentDiskNameParamVersion.
  */
 public SetPersistentDiskNameParamVersion paramVersion;

 /**
  * version1 is of type SetPersistentDiskNameParam1.
  */
 public SetPersistentDiskNameParam1 version1;

 /**
  * Constructor for SetPersistentDiskNameParam.
  */
 public SetPersistentDiskNameParam()
  {
  super();
  // The default version value is 0, which matches no case, so a default instance encodes only the
  // discriminant.
  this.paramVersion = new SetPersistentDiskNameParamVersion();
  this.version1 = new SetPersistentDiskNameParam1();
  }

 /**
  * Method xdr_encode.
  *
  * @param xdrs is of type XDRStream.
  */
 public void xdr_encode (XDRStream xdrs)
  {
  paramVersion.xdr_encode(xdrs);
  // paramVersion acts as the discriminant, and only version 1 writes a body. Any other value
  // writes the discriminant alone, so the peer receives no payload.
  switch (paramVersion.value)
   {
   case SetPersistentDiskNameParamVersion.SET_PERSISTENT_DISK_NAME_PARAM_VERSION_1 :
    version1.xdr_encode(xdrs);
    break;
   default:
    break;
   }
  }

 /**
  * Method xdr_decode.
  *
  * @param xdrs is of type XDRStream.
  * @throws RPCException
  */
 public void xdr_decode (XDRStream xdrs) throws RPCException
  {
  paramVersion = new SetPersistentDiskNameParamVersion();
  paramVersion.xdr_decode(xdrs);
  // For any other version no body is read, and version1 is left unchanged.
  switch (paramVersion.value)
   {
   case SetPersistentDiskNameParamVersion.SET_PERSISTENT_DISK_NAME_PARAM_VERSION_1 :
    version1 = new SetPersistentDiskNameParam1();
    version1.xdr_decode(xdrs);
    break;
   default:
    break;
   }
  }
}
