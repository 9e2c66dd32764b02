/*
 * Moves a group number, three opaque byte fields and a counted array of IPTrunkAdapterData through
 * an XDR stream. Encoding writes groupNum, groupName, ipAddr, defaultGateway, the adapter count,
 * then each adapter. Decoding reads the same sequence and creates a new IPTrunkAdapterData for
 * each slot.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class IPTrunkGroupData implements XDRType, Serializable {
   public int groupNum = 0;
   public byte[] groupName;
   /**
    * ipAddr and defaultGateway are sent as variable-length opaque data, unlike IPAddress, which
    * always passes a fixed length of 4.
    */
   public byte[] ipAddr;
   public byte[] defaultGateway;
   public IPTrunkAdapterData[] adapterData;


   public IPTrunkGroupData() {};

   public IPTrunkGroupData(int groupNum,
                           byte[] groupName,
                           byte[] ipAddr,
                           byte[] defaultGateway,
                           IPTrunkAdapterData[] adapterData) {
      this.groupNum = groupNum;
      this.groupName = groupName;
      this.ipAddr = ipAddr;
      this.defaultGateway = defaultGateway;
      this.adapterData = adapterData;
   }

   public void xdr_encode(XDRStream xdrs) {
      xdrs.xdr_encode_int(groupNum);
      xdrs.xdr_encode_opaque(groupName);
      xdrs.xdr_encode_opaque(ipAddr);
      xdrs.xdr_encode_opaque(defaultGateway);
      // With two adapters this writes the count 2 followed by two adapter records; adapterData
      // must be non-null because its length is read.
      xdrs.xdr_encode_int(adapterData.length);

      for (int i = 0; i < adapterData.length; i++) {
         adapterData[i].xdr_encode(xdrs);
      }
   }

   public void xdr_decode(XDRStream xdrs) throws RPCException {
      groupNum = xdrs.xdr_decode_int();
      groupName = xdrs.xdr_decode_opaque();
      ipAddr = xdrs.xdr_decode_opaque();
      defaultGateway = xdrs.xdr_decode_opaque();
      // The count read here sets the array size; a count of 0 gives an empty array and ends the
      // decode.
      adapterData = new IPTrunkAdapterData[xdrs.xdr_decode_int()];

      for (int i = 0; i < adapterData.length; i++) {
         adapterData[i] = new IPTrunkAdapterData();
         adapterData[i].xdr_decode(xdrs);
      }
   }
}
