/*
 * Serializes a replication-resume request as XDR: a handle, an isGroupID int, a counted array of
 * int ids and an opaque XML payload. Encode and decode walk these fields in one shared order, and
 * the id array carries its own length prefix.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;
import java.util.Arrays;

public class ResumeReplicationArgs
  implements XDRType, Serializable
{
  public int handle;
  public int isGroupID;
  public int[] id;
  public byte[] xmlData;

  public ResumeReplicationArgs()
  {
  }

  public ResumeReplicationArgs(int handle_in, int isGroupID_in, int[] id_in, byte[] xmlData_in)
  {
    this.handle = handle_in;
    this.isGroupID = isGroupID_in;
    this.id = id_in;
    this.xmlData = xmlData_in;
  }

  public void xdr_encode(XDRStream stream)
  {
    stream.xdr_encode_int(this.handle);
    stream.xdr_encode_int(this.isGroupID);
    // length-prefixed id array
    stream.xdr_encode_int(this.id.length);
    for (int i_a_id0 = 0; i_a_id0 < this.id.length; i_a_id0++) {
      stream.xdr_encode_int(this.id[i_a_id0]);
    }

    stream.xdr_encode_opaque(this.xmlData);
  }

  public void xdr_decode(XDRStream stream)
    throws RPCException
  {
    this.handle = stream.xdr_decode_int();
    this.isGroupID = stream.xdr_decode_int();
    int count_id = stream.xdr_decode_int();
    // grow the id array as elements arrive rather than trusting the length prefix up front
    int[] ids = new int[Math.min(count_id, 1024)];
    for (int i_a_id0 = 0; i_a_id0 < count_id; i_a_id0++) {
      if (i_a_id0 == ids.length) {
        // The long arithmetic keeps the doubling from overflowing int once ids.length passes 2^30,
        // and the result never exceeds count_id.
        ids = Arrays.copyOf(ids, (int) Math.min((long) count_id, 2L * ids.length));
      }
      ids[i_a_id0] = stream.xdr_decode_int();
    }
    this.id = ids;

    this.xmlData = stream.xdr_decode_opaque();
  }
}
