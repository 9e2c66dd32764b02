package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * Four ints go on the wire in declared order. Unsigned peer values map onto Java int, so deviceID
 * 0xFFFFFFFF ("All") reads here as -1.
 */
public class SANSTATE implements XDRType, Serializable {
   /** extern unsigned int 	bridgeID; ID of Bridge/FC Host (0=All)*/
   public int bridgeID;
   /** extern unsigned int 	deviceID; Device ID (0=None, 0xFFFFFFFF=All)*/
   public int deviceID;
   /** extern unsigned int 	connectionState; Connection state of Bridge (0=Disconnected, 1=Connected)*/
   public int connectionState;
   /** extern unsigned int 	activityFlags; Current activity being performed*/
   public int activityFlags;
   
   /** Default Constructor */
   public SANSTATE()
   {
   }
   
   /** Constructor filling all the members */
   public SANSTATE(int bridgeID, int deviceID, int connectionState, int activityFlags)
   {
      this.bridgeID = bridgeID;
      this.deviceID = deviceID;
      this.connectionState = connectionState;
      this.activityFlags = activityFlags;
   }

   /** 
    * XDR encode function
    * It serializes data members of SANSTATE to the XDR Stream
    * @param xdrs XDR stream client side
    * @see com.rennonix.rpc.XDRStream
    */
   public void xdr_encode(XDRStream xdrs)
   {
      // bridgeID 0 means all, and it is sent as is with no check.
      xdrs.xdr_encode_int(bridgeID);
      xdrs.xdr_encode_int(deviceID);
      xdrs.xdr_encode_int(connectionState);
      xdrs.xdr_encode_int(activityFlags);
   }

   /** 
    * XDR decode functions
    * It deserializes the data members of SANSTATE from the XDR Stream
    * @param xdrs XDR stream client side
    * @throws RPCException
    * @see com.rennonix.rpc.RPCException
    * @see com.rennonix.rpc.XDRStream
    */
   public void xdr_decode(XDRStream xdrs) throws RPCException
   {
      bridgeID = xdrs.xdr_decode_int();
      deviceID = xdrs.xdr_decode_int();
      // connectionState is taken as received, and values other than 0 and 1 are not rejected.
      connectionState = xdrs.xdr_decode_int();
      activityFlags = xdrs.xdr_decode_int();
   }
}
