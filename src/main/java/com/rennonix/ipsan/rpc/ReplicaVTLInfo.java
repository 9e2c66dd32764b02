/*
 * Carries a name, an IP string and an array of SIRClusterGUID records, and converts them to and
 * from an XDR stream. xdr_encode and xdr_decode walk the fields in the same order: the two
 * strings, then a count, then that many GUID records. This shared order is what lets one side read
 * what the other wrote.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class ReplicaVTLInfo
  implements XDRType, Serializable
{
  public String name;
  public String ip;
  public SIRClusterGUID[] associatedSIRClusterGUIDs;
  
  public ReplicaVTLInfo() {}
  
  public ReplicaVTLInfo(String name, String ip, SIRClusterGUID[] associatedSIRClusterGUIDs)
  {
    this.name = name;
    this.ip = ip;
    this.associatedSIRClusterGUIDs = associatedSIRClusterGUIDs;
  }
  
  @Override
  public void xdr_encode(XDRStream xdrs)
  {
    xdrs.xdr_encode_string(this.name);
    xdrs.xdr_encode_string(this.ip);
    // The count goes before the elements so decode can size its array; with two GUIDs the stream
    // holds 2, then both GUID records. The array must be set before encoding.
    xdrs.xdr_encode_int(this.associatedSIRClusterGUIDs.length);
    for (int i = 0; i < this.associatedSIRClusterGUIDs.length; i++) {
      this.associatedSIRClusterGUIDs[i].xdr_encode(xdrs);
    }
  }
  
  @Override
  public void xdr_decode(XDRStream xdrs)
    throws RPCException
  {
    this.name = xdrs.xdr_decode_string();
    this.ip = xdrs.xdr_decode_string();
    // The array is sized from the decoded count, and a negative count makes this allocation throw
    // NegativeArraySizeException.
    this.associatedSIRClusterGUIDs = new SIRClusterGUID[xdrs.xdr_decode_int()];
    for (int i = 0; i < this.associatedSIRClusterGUIDs.length; i++)
    {
      // A new array holds only nulls, so each slot needs a fresh SIRClusterGUID before it can
      // decode into it.
      this.associatedSIRClusterGUIDs[i] = new SIRClusterGUID();
      this.associatedSIRClusterGUIDs[i].xdr_decode(xdrs);
    }
  }
}
