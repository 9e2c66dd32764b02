package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * Wire layout is bridgeID, deviceID, bridgeName[128], deviceName[128], event, dwParam1 to
 * dwParam4, then text[512], which is 768 chars in all. Encode and decode must keep this order.
 */
public class SANNOTE implements XDRType, Serializable {
   /** extern unsigned int 	bridgeID; ID of Bridge generating event*/
   public int bridgeID;
   /** extern unsigned int 	deviceID; Device generating event (0=Bridge)*/
   public int deviceID;
   /** extern char 	bridgeName[128]; Bridge Name*/
   public char[] bridgeName = new char[128];
   /** extern char deviceName[128]; Device Name*/
   public char[] deviceName = new char[128];
   /** extern int 	event; Event received*/
   public int event;
   /** extern int 	dwParam1; Valid in SAN_DISK_FLAGS and SAN_VOL_FLAGS; Device flags*/
   public int dwParam1;
   /** extern int 	dwParam2; Valid in SAN_ENCLOSURE events; Enclosure number*/
   public int dwParam2;
   /** extern int 	dwParam3; Valid in SAN_ENCLOSURE events; Sensor number within encl.*/
   public int dwParam3;
   /** extern int 	dwParam4; Valid in SAN_ENCLOSURE events; Sensor value*/
   public int dwParam4;
   /** extern char 	text[512]; Text describing event/error*/
   public char[] text = new char[512];
   
   /** Default Constructor */
   public SANNOTE()
   {
   }
   
   /** Constructor filling all the members */
   public SANNOTE(int bridgeID, int deviceID, char[] bridgeName, char[] deviceName, int event, int dwParam1, int dwParam2, int dwParam3, int dwParam4, char[] text)
   {
      this.bridgeID = bridgeID;
      this.deviceID = deviceID;
      // Stores the caller's arrays as they are. Each must hold at least its fixed length (128,
      // 128, 512) or encode throws.
      this.bridgeName = bridgeName;
      this.deviceName = deviceName;
      this.event = event;
      this.dwParam1 = dwParam1;
      this.dwParam2 = dwParam2;
      this.dwParam3 = dwParam3;
      this.dwParam4 = dwParam4;
      this.text = text;
   }

   /** 
    * XDR encode function
    * It serializes data members of SANNOTE to the XDR Stream
    * @param xdrs XDR stream client side
    * @see com.rennonix.rpc.XDRStream
    */
   public void xdr_encode(XDRStream xdrs)
   {
      xdrs.xdr_encode_int(bridgeID);
      xdrs.xdr_encode_int(deviceID);
      // These are fixed-width fields. All 128 slots go out even when the name is shorter, so
      // unused slots carry whatever they hold.
      for (int xdrcnt=0;xdrcnt<128;xdrcnt++) {
         xdrs.xdr_encode_char(bridgeName[xdrcnt]);
      }
      for (int xdrcnt=0;xdrcnt<128;xdrcnt++) {
         xdrs.xdr_encode_char(deviceName[xdrcnt]);
      }
      xdrs.xdr_encode_int(event);
      xdrs.xdr_encode_int(dwParam1);
      xdrs.xdr_encode_int(dwParam2);
      xdrs.xdr_encode_int(dwParam3);
      xdrs.xdr_encode_int(dwParam4);
      for (int xdrcnt=0;xdrcnt<512;xdrcnt++) {
         xdrs.xdr_encode_char(text[xdrcnt]);
      }
   }

   /** 
    * XDR decode functions
    * It deserializes the data members of SANNOTE from the XDR Stream
    * @param xdrs XDR stream client side
    * @throws RPCException
    * @see com.rennonix.rpc.RPCException
    * @see com.rennonix.rpc.XDRStream
    */
   public void xdr_decode(XDRStream xdrs) throws RPCException
   {
      // bridgeID and deviceID are unsigned on the peer, so values above 2147483647 arrive here as
      // negative ints.
      bridgeID = xdrs.xdr_decode_int();
      deviceID = xdrs.xdr_decode_int();
      // Fresh arrays are made before each read, so arrays shared through the constructor are not
      // overwritten.
      bridgeName = new char[128];
      for (int xdrcnt=0;xdrcnt<128;xdrcnt++) {
         bridgeName[xdrcnt]  = xdrs.xdr_decode_char();
      }
      deviceName = new char[128];
      for (int xdrcnt=0;xdrcnt<128;xdrcnt++) {
         deviceName[xdrcnt]  = xdrs.xdr_decode_char();
      }
      event = xdrs.xdr_decode_int();
      dwParam1 = xdrs.xdr_decode_int();
      dwParam2 = xdrs.xdr_decode_int();
      dwParam3 = xdrs.xdr_decode_int();
      dwParam4 = xdrs.xdr_decode_int();
      text = new char[512];
      for (int xdrcnt=0;xdrcnt<512;xdrcnt++) {
         text[xdrcnt]  = xdrs.xdr_decode_char();
      }
   }
}
