package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * Wire layout is count, bytesPerAddress, then exactly 64 chars of ipAddress. The peer reads the
 * fields in this same order.
 */
public class SANIPL implements XDRType, Serializable {
   /** extern int 	count; Actual number of addresses in the list*/
   public int count;
   /** extern int 	bytesPerAddress; size of each address*/
   public int bytesPerAddress;
   /** extern char ipAddress[64]; Array of network addresses*/
   public char[] ipAddress = new char[64];
   
   /** Default Constructor */
   public SANIPL()
   {
   }
   
   /** Constructor filling all the members */
   public SANIPL(int count, int bytesPerAddress, char[] ipAddress)
   {
      this.count = count;
      this.bytesPerAddress = bytesPerAddress;
      // Keeps the caller's array, not a copy. It needs at least 64 slots or encode throws
      // ArrayIndexOutOfBoundsException.
      this.ipAddress = ipAddress;
   }

   /** 
    * XDR encode function
    * It serializes data members of SANIPL to the XDR Stream
    * @param xdrs XDR stream client side
    * @see com.rennonix.rpc.XDRStream
    */
   public void xdr_encode(XDRStream xdrs)
   {
      xdrs.xdr_encode_int(count);
      xdrs.xdr_encode_int(bytesPerAddress);
      // All 64 slots are always written, whatever count says. count is sent as given and is not
      // checked against 64.
      for (int xdrcnt=0;xdrcnt<64;xdrcnt++) {
         xdrs.xdr_encode_char(ipAddress[xdrcnt]);
      }
   }

   /** 
    * XDR decode functions
    * It deserializes the data members of SANIPL from the XDR Stream
    * @param xdrs XDR stream client side
    * @throws RPCException
    * @see com.rennonix.rpc.RPCException
    * @see com.rennonix.rpc.XDRStream
    */
   public void xdr_decode(XDRStream xdrs) throws RPCException
   {
      count = xdrs.xdr_decode_int();
      bytesPerAddress = xdrs.xdr_decode_int();
      // A fresh array is made, so anyone holding the old one keeps its old contents.
      ipAddress = new char[64];
      for (int xdrcnt=0;xdrcnt<64;xdrcnt++) {
         ipAddress[xdrcnt]  = xdrs.xdr_decode_char();
      }
   }
}
