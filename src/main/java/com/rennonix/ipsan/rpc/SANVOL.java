package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * Wire layout is bridgeID, deviceID, volumeNumber, volumeName[128], fileSystem,
 * logicalVolumeNumber, then cbTotal and cbAvail as Int64.
 */
public class SANVOL implements XDRType, Serializable {
   /** extern unsigned int 	bridgeID; ID of Bridge/FC Host the device is on*/
   public int bridgeID;
   /** extern unsigned int 	deviceID; Device ID*/
   public int deviceID;
   /** extern unsigned int 	volumeNumber; Volume number*/
   public int volumeNumber;
   /** extern char 	volumeName[128]; Volume name/label*/
   public char[] volumeName = new char[128];
   /** extern unsigned int 	fileSystem; File system format (0=Unknown)*/
   public int fileSystem;
	/** extern unsigned int 	logicalVolumeNumber; Logical Volume Number*/
   public int logicalVolumeNumber;
   /** extern INT64 	cbTotal; Total bytes on volume*/
   public Int64 cbTotal = new Int64();
   /** extern INT64 	cbAvail; Available bytes on volume*/
   public Int64 cbAvail = new Int64();
   
   /** Default Constructor */
   public SANVOL()
   {
   }
   
   /** Constructor filling all the members */
   public SANVOL(int bridgeID, int deviceID, int volumeNumber, char[] volumeName, int fileSystem, int logicalVolumeNumber, Int64 cbTotal, Int64 cbAvail)
   {
      this.bridgeID = bridgeID;
      this.deviceID = deviceID;
      this.volumeNumber = volumeNumber;
      // Keeps the caller's array and Int64 objects as passed. volumeName needs at least 128 slots
      // and both Int64 values must be non-null, or encode throws.
      this.volumeName = volumeName;
      this.fileSystem = fileSystem;
      this.logicalVolumeNumber = logicalVolumeNumber;
      this.cbTotal = cbTotal;
      this.cbAvail = cbAvail;
   }

   /** 
    * XDR encode function
    * It serializes data members of SANVOL to the XDR Stream
    * @param xdrs XDR stream client side
    * @see com.rennonix.rpc.XDRStream
    */
   public void xdr_encode(XDRStream xdrs)
   {
      xdrs.xdr_encode_int(bridgeID);
      xdrs.xdr_encode_int(deviceID);
      xdrs.xdr_encode_int(volumeNumber);
      // All 128 slots are sent whatever the name's length, so the fields after it always start at
      // the same offset.
      for (int xdrcnt=0;xdrcnt<128;xdrcnt++) {
         xdrs.xdr_encode_char(volumeName[xdrcnt]);
      }
      xdrs.xdr_encode_int(fileSystem);
      xdrs.xdr_encode_int(logicalVolumeNumber);
      cbTotal.xdr_encode(xdrs);
      cbAvail.xdr_encode(xdrs);
   }

   /** 
    * XDR decode functions
    * It deserializes the data members of SANVOL from the XDR Stream
    * @param xdrs XDR stream client side
    * @throws RPCException
    * @see com.rennonix.rpc.RPCException
    * @see com.rennonix.rpc.XDRStream
    */
   public void xdr_decode(XDRStream xdrs) throws RPCException
   {
      bridgeID = xdrs.xdr_decode_int();
      deviceID = xdrs.xdr_decode_int();
      volumeNumber = xdrs.xdr_decode_int();
      // A fresh array and fresh Int64 objects are made on each decode, so references shared
      // through the constructor are not overwritten.
      volumeName = new char[128];
      for (int xdrcnt=0;xdrcnt<128;xdrcnt++) {
         volumeName[xdrcnt]  = xdrs.xdr_decode_char();
      }
      fileSystem = xdrs.xdr_decode_int();
      logicalVolumeNumber = xdrs.xdr_decode_int();
      cbTotal = new Int64();
      cbTotal.xdr_decode(xdrs);
      cbAvail = new Int64();
      cbAvail.xdr_decode(xdrs);
   }
}
