/*
 * Carries a group-join request made of a handle, a group id, a counted array of virtual device
 * ids, a force flag and an opaque block of XML bytes. xdr_encode and xdr_decode walk these items
 * in the same order, with the vid count written just before its elements.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class JoinGroupArgs implements XDRType, Serializable
{
  public int   handle;         /* fsid */
  public int   gid;            /* group id */
  public int[] vid;            /* virtual device id array */
  public int   force;          /* force join group or not */
  public byte[] xmlData;
  
  public JoinGroupArgs(int handle, int gid, int[] vid, int force, byte[] xmlData)
  {
    this.handle=handle;
    this.gid=gid;
    this.vid=vid;
    this.force=force;
    this.xmlData=xmlData;
  }
  public JoinGroupArgs() {}
  
  public void xdr_encode(XDRStream xdrs)
  {
    xdrs.xdr_encode_int(this.handle);
    xdrs.xdr_encode_int(this.gid);
    // vid must be non-null; the ids {10, 11, 12} are written as 3, 10, 11, 12, between gid and
    // force.
    xdrs.xdr_encode_int(this.vid.length);
    for(int i=0; i<this.vid.length; i++)
    { xdrs.xdr_encode_int(this.vid[i]); }

    xdrs.xdr_encode_int(this.force);
    xdrs.xdr_encode_opaque(this.xmlData);
  }
  public void xdr_decode(XDRStream xdrs) throws RPCException
  {
    this.handle=xdrs.xdr_decode_int();
    this.gid=xdrs.xdr_decode_int();
    this.vid=new int[xdrs.xdr_decode_int()];
    for(int i=0; i<this.vid.length; i++)
    { this.vid[i]=xdrs.xdr_decode_int(); }

    this.force=xdrs.xdr_decode_int();
    this.xmlData=xdrs.xdr_decode_opaque();
  }
};
