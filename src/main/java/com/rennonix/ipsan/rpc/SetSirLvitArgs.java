package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * Class definition for SetSirLvitArgs.
 */
public class SetSirLvitArgs implements XDRType, Serializable 
{
 /**
  * handle is of type int.
  */
 public int handle; 

 /**
  * id is of type int.
  */
 public int id; 

 /**
  * sirLvit is of type int.
  */
 public int sirLvit; 

 /**
  * Constructor for SetSirLvitArgs.
  */
 public SetSirLvitArgs()
  {
  // All fields start at 0 until they are set by the other constructor or by decoding.
  super();
  }

 /**
  * Constructor for SetSirLvitArgs.
  *
  * @param handle is of type int.
  * @param id is of type int.
  * @param sirLvit is of type int.
  */
 public SetSirLvitArgs(
    int handle, int id, int sirLvit)
  {
  super();
  this.handle = handle;
  this.id = id;
  this.sirLvit = sirLvit;
  }

 /**
  * Method xdr_encode.
  *
  * @param xdrs is of type XDRStream.
  */
 public void xdr_encode (XDRStream xdrs)
  {
  // Three untagged ints in the order handle, id, sirLvit. xdr_decode reads them in the same order,
  // so swapping two would misassign values without any error.
  xdrs.xdr_encode_int(handle);
  xdrs.xdr_encode_int(id);
  xdrs.xdr_encode_int(sirLvit);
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
  id = xdrs.xdr_decode_int();
  sirLvit = xdrs.xdr_decode_int();
  }
}
