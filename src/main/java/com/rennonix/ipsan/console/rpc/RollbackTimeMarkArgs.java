/*
 * Packs a rollback request into four consecutive XDR ints: a handle, an isGroupID int, an id and a
 * timestamp. xdr_decode reads them in exactly the order xdr_encode writes them, so reordering one
 * side shifts every later field.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class RollbackTimeMarkArgs
  implements XDRType, Serializable
{
  public int handle;
  public int isGroupID;
  public int id;
  public int timestamp;

  public RollbackTimeMarkArgs()
  {
  }

  public RollbackTimeMarkArgs(int handle_in, int isGroupID_in, int id_in, int timestamp_in)
  {
    this.handle = handle_in;
    this.isGroupID = isGroupID_in;
    this.id = id_in;
    this.timestamp = timestamp_in;
  }

  public void xdr_encode(XDRStream stream)
  {
    stream.xdr_encode_int(this.handle);
    stream.xdr_encode_int(this.isGroupID);
    stream.xdr_encode_int(this.id);
    // timestamp is sent as a plain 32-bit int, with no conversion applied here.
    stream.xdr_encode_int(this.timestamp);
  }

  public void xdr_decode(XDRStream stream)
    throws RPCException
  {
    this.handle = stream.xdr_decode_int();
    this.isGroupID = stream.xdr_decode_int();
    this.id = stream.xdr_decode_int();
    this.timestamp = stream.xdr_decode_int();
  }
}
