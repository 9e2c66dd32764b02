package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * Wire layout is testResult, kbPerMin, then exactly 512 chars of textMsg.
 */
public class SANTESTRES implements XDRType, Serializable {
   /** extern int 	testResult; Result of the test*/
   public int testResult;
   /** extern int 	kbPerMin; Number of KB processed in test*/
   public int kbPerMin;
   /** extern char 	textMsg[512]; Text of result (if appropriate)*/
   public char[] textMsg = new char[512];
   
   /** Default Constructor */
   public SANTESTRES()
   {
   }
   
   /** Constructor filling all the members */
   public SANTESTRES(int testResult, int kbPerMin, char[] textMsg)
   {
      this.testResult = testResult;
      this.kbPerMin = kbPerMin;
      this.textMsg = textMsg;
   }

   /** 
    * XDR encode function
    * It serializes data members of SANTESTRES to the XDR Stream
    * @param xdrs XDR stream client side
    * @see com.rennonix.rpc.XDRStream
    */
   public void xdr_encode(XDRStream xdrs)
   {
      xdrs.xdr_encode_int(testResult);
      xdrs.xdr_encode_int(kbPerMin);
      // All 512 slots are always sent. A shorter textMsg throws ArrayIndexOutOfBoundsException,
      // and a longer one is cut at 512.
      for (int xdrcnt=0;xdrcnt<512;xdrcnt++) {
         xdrs.xdr_encode_char(textMsg[xdrcnt]);
      }
   }

   /** 
    * XDR decode functions
    * It deserializes the data members of SANTESTRES from the XDR Stream
    * @param xdrs XDR stream client side
    * @throws RPCException
    * @see com.rennonix.rpc.RPCException
    * @see com.rennonix.rpc.XDRStream
    */
   public void xdr_decode(XDRStream xdrs) throws RPCException
   {
      testResult = xdrs.xdr_decode_int();
      kbPerMin = xdrs.xdr_decode_int();
      // A new array is made on each decode, so a textMsg shared through the constructor is left
      // alone.
      textMsg = new char[512];
      for (int xdrcnt=0;xdrcnt<512;xdrcnt++) {
         textMsg[xdrcnt]  = xdrs.xdr_decode_char();
      }
   }
}
