/*
 * Builds the arguments for an RPC call carrying three ints, an opaque defaultGateway block, a
 * counted array of IPTrunkGroupData and a trailing opaque xmlData. Each IPTrunkGroupData element
 * serializes itself through the same XDRStream, so the nested elements sit between the two opaque
 * blocks on the wire.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EnableIPTrunkArgs implements XDRType, Serializable
{
  public int handle;
  public int autoConfig;
  public int loadBalancing;
  public byte[] defaultGateway;
  public IPTrunkGroupData[] groupData;
  public byte[] xmlData;

  public EnableIPTrunkArgs()
  {
  }

  public EnableIPTrunkArgs(int handle, int autoConfig, int loadBalancing, byte[] defaultGateway, IPTrunkGroupData[] groupData, byte[] xmlData)
  {
    this.handle = handle;
    this.autoConfig = autoConfig;
    this.loadBalancing = loadBalancing;
    this.defaultGateway = defaultGateway;
    this.groupData = groupData;
    this.xmlData = xmlData;
  }

  public void xdr_encode(XDRStream xdrs)
  {
    xdrs.xdr_encode_int(this.handle);
    xdrs.xdr_encode_int(this.autoConfig);
    xdrs.xdr_encode_int(this.loadBalancing);
    xdrs.xdr_encode_opaque(this.defaultGateway);
    // The count goes out before the elements so the decoder knows how many IPTrunkGroupData
    // records to read; groupData must not be null, and an empty array sends a count of zero.
    xdrs.xdr_encode_int(this.groupData.length);
    for (int i = 0; i < this.groupData.length; i++) {
      this.groupData[i].xdr_encode(xdrs);
    }
    xdrs.xdr_encode_opaque(this.xmlData);
  }

  public void xdr_decode(XDRStream xdrs) throws RPCException
  {
    this.handle = xdrs.xdr_decode_int();
    this.autoConfig = xdrs.xdr_decode_int();
    this.loadBalancing = xdrs.xdr_decode_int();
    this.defaultGateway = xdrs.xdr_decode_opaque();

    // A zero or negative count skips the loop and yields an empty array rather than null.
    int count = xdrs.xdr_decode_int();
    List<IPTrunkGroupData> items = new ArrayList<IPTrunkGroupData>();
    for (int i = 0; i < count; i++) {
      IPTrunkGroupData item = new IPTrunkGroupData();
      item.xdr_decode(xdrs);
      items.add(item);
    }
    this.groupData = items.toArray(new IPTrunkGroupData[items.size()]);
    this.xmlData = xdrs.xdr_decode_opaque();
  }
}
