package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * Wire layout is six ints (bridgeID through errors), then cbRead and cbWritten as Int64. Counters
 * are unsigned on the peer, so a readCmds of 3000000000 reads here as -1294967296.
 */
public class SANSTATS implements XDRType, Serializable {
   /** extern unsigned int 	bridgeID; Bridge ID*/
   public int bridgeID;
   /** extern unsigned int 	deviceID; Device ID (0 = Bridge)*/
   public int deviceID;
   /** extern unsigned int 	readCmds; Number of read commands on device*/
   public int readCmds;
   /** extern unsigned int 	writeCmds; Number of write commands on device*/
   public int writeCmds;
   /** extern unsigned int 	miscCmds; Number of misc. commands on device*/
   public int miscCmds;
   /** extern unsigned int 	errors; Number of CMD errors on Device*/
   public int errors;
   /** extern INT64 	cbRead; Number of bytes read from device*/
   public Int64 cbRead = new Int64();
   /** extern INT64 	cbWritten; Number of bytes written to device*/
   public Int64 cbWritten = new Int64();
   
   /** Default Constructor */
   public SANSTATS()
   {
   }
   
   /** Constructor filling all the members */
   public SANSTATS(int bridgeID, int deviceID, int readCmds, int writeCmds, int miscCmds, int errors, Int64 cbRead, Int64 cbWritten)
   {
      this.bridgeID = bridgeID;
      this.deviceID = deviceID;
      this.readCmds = readCmds;
      this.writeCmds = writeCmds;
      this.miscCmds = miscCmds;
      this.errors = errors;
      // The Int64 references are kept, not copied, and a null one makes encode throw.
      this.cbRead = cbRead;
      this.cbWritten = cbWritten;
   }

   /** 
    * XDR encode function
    * It serializes data members of SANSTATS to the XDR Stream
    * @param xdrs XDR stream client side
    * @see com.rennonix.rpc.XDRStream
    */
   public void xdr_encode(XDRStream xdrs)
   {
      xdrs.xdr_encode_int(bridgeID);
      xdrs.xdr_encode_int(deviceID);
      xdrs.xdr_encode_int(readCmds);
      xdrs.xdr_encode_int(writeCmds);
      xdrs.xdr_encode_int(miscCmds);
      xdrs.xdr_encode_int(errors);
      // The byte counts go last, and they are the only 64-bit fields in this record.
      cbRead.xdr_encode(xdrs);
      cbWritten.xdr_encode(xdrs);
   }

   /** 
    * XDR decode functions
    * It deserializes the data members of SANSTATS from the XDR Stream
    * @param xdrs XDR stream client side
    * @throws RPCException
    * @see com.rennonix.rpc.RPCException
    * @see com.rennonix.rpc.XDRStream
    */
   public void xdr_decode(XDRStream xdrs) throws RPCException
   {
      bridgeID = xdrs.xdr_decode_int();
      deviceID = xdrs.xdr_decode_int();
      readCmds = xdrs.xdr_decode_int();
      writeCmds = xdrs.xdr_decode_int();
      miscCmds = xdrs.xdr_decode_int();
      errors = xdrs.xdr_decode_int();
      // Fresh Int64 objects are made on each decode, so references shared earlier keep their old
      // values.
      cbRead = new Int64();
      cbRead.xdr_decode(xdrs);
      cbWritten = new Int64();
      cbWritten.xdr_decode(xdrs);
   }
}
