package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * Wire layout is four Int64 sent-side totals, four int reply error counts, four Int64
 * received-side totals, then six int request error counts. Counters are unsigned on the peer but
 * held in Java ints, so 4294967295 reads here as -1.
 */
public class SANRPCSTATS implements XDRType, Serializable {
   /** extern INT64 	nRequestSent; Number of Requests Sent*/
   public Int64 nRequestSent = new Int64();
   /** extern INT64 	nReplyReceived; Number of Replies Received*/
   public Int64 nReplyReceived = new Int64();
   /** extern INT64 	cbRequestSent; Number of bytes of request sent*/
   public Int64 cbRequestSent = new Int64();
   /** extern INT64 	cbReplyReceived; Number of bytes of reply received*/
   public Int64 cbReplyReceived = new Int64();
   /** extern unsigned int 	nUnavailReply; Number of Unavailable Replies*/
   public int nUnavailReply;
   /** extern unsigned int 	nBadArgReply; Number of Bad Argument replies*/
   public int nBadArgReply;
   /** extern unsigned int 	nSysErrorReply; Number of System Error Replies*/
   public int nSysErrorReply;
   /** extern unsigned int 	nBadAuthReply; Number of Authorization Errors in Replies*/
   public int nBadAuthReply;
   /** extern INT64 	nRequestReceived; Number of Requests Received*/
   public Int64 nRequestReceived = new Int64();
   /** extern INT64 	nReplySent; Number of Replies Sent*/
   public Int64 nReplySent = new Int64();
   /** extern INT64 	cbRequestReceived; Number of bytes of request received*/
   public Int64 cbRequestReceived = new Int64();
   /** extern INT64 	cbReplySent; Number of bytes of reply sent*/
   public Int64 cbReplySent = new Int64();
   /** extern unsigned int 	nUnavailReq; Number of times program was unavailable*/
   public int nUnavailReq;
   /** extern unsigned int 	nBadArgReq; Number of requests with bad arguments*/
   public int nBadArgReq;
   /** extern unsigned int 	nSysErrorReq; Number of system error requests*/
   public int nSysErrorReq;
   /** extern unsigned int 	nBadAuthReq; Number of Authorization Errors in requests*/
   public int nBadAuthReq;
   /** extern unsigned int 	nBadDelimiter; Number of requests missing delimiter*/
   public int nBadDelimiter;
   /** extern unsigned int 	nBadHeader; Number of requests not well formed*/
   public int nBadHeader;
   
   /** Default Constructor */
   public SANRPCSTATS()
   {
   }
   
   /** Constructor filling all the members */
   public SANRPCSTATS(Int64 nRequestSent, Int64 nReplyReceived, Int64 cbRequestSent, Int64 cbReplyReceived, int nUnavailReply, int nBadArgReply, int nSysErrorReply, int nBadAuthReply, Int64 nRequestReceived, Int64 nReplySent, Int64 cbRequestReceived, Int64 cbReplySent, int nUnavailReq, int nBadArgReq, int nSysErrorReq, int nBadAuthReq, int nBadDelimiter, int nBadHeader)
   {
      // Keeps the Int64 references passed in, and a null one makes encode throw.
      this.nRequestSent = nRequestSent;
      this.nReplyReceived = nReplyReceived;
      this.cbRequestSent = cbRequestSent;
      this.cbReplyReceived = cbReplyReceived;
      this.nUnavailReply = nUnavailReply;
      this.nBadArgReply = nBadArgReply;
      this.nSysErrorReply = nSysErrorReply;
      this.nBadAuthReply = nBadAuthReply;
      this.nRequestReceived = nRequestReceived;
      this.nReplySent = nReplySent;
      this.cbRequestReceived = cbRequestReceived;
      this.cbReplySent = cbReplySent;
      this.nUnavailReq = nUnavailReq;
      this.nBadArgReq = nBadArgReq;
      this.nSysErrorReq = nSysErrorReq;
      this.nBadAuthReq = nBadAuthReq;
      this.nBadDelimiter = nBadDelimiter;
      this.nBadHeader = nBadHeader;
   }

   /** 
    * XDR encode function
    * It serializes data members of SANRPCSTATS to the XDR Stream
    * @param xdrs XDR stream client side
    * @see com.rennonix.rpc.XDRStream
    */
   public void xdr_encode(XDRStream xdrs)
   {
      // Each Int64 writes itself into the stream at this point. Moving a line shifts every later
      // field for the reader.
      nRequestSent.xdr_encode(xdrs);
      nReplyReceived.xdr_encode(xdrs);
      cbRequestSent.xdr_encode(xdrs);
      cbReplyReceived.xdr_encode(xdrs);
      // The int counters must stay between the Int64 groups, because nothing on the wire tags
      // fields so the peer could realign.
      xdrs.xdr_encode_int(nUnavailReply);
      xdrs.xdr_encode_int(nBadArgReply);
      xdrs.xdr_encode_int(nSysErrorReply);
      xdrs.xdr_encode_int(nBadAuthReply);
      nRequestReceived.xdr_encode(xdrs);
      nReplySent.xdr_encode(xdrs);
      cbRequestReceived.xdr_encode(xdrs);
      cbReplySent.xdr_encode(xdrs);
      xdrs.xdr_encode_int(nUnavailReq);
      xdrs.xdr_encode_int(nBadArgReq);
      xdrs.xdr_encode_int(nSysErrorReq);
      xdrs.xdr_encode_int(nBadAuthReq);
      xdrs.xdr_encode_int(nBadDelimiter);
      xdrs.xdr_encode_int(nBadHeader);
   }

   /** 
    * XDR decode functions
    * It deserializes the data members of SANRPCSTATS from the XDR Stream
    * @param xdrs XDR stream client side
    * @throws RPCException
    * @see com.rennonix.rpc.RPCException
    * @see com.rennonix.rpc.XDRStream
    */
   public void xdr_decode(XDRStream xdrs) throws RPCException
   {
      // A new Int64 is made before each decode, so instances shared with other objects are not
      // changed in place.
      nRequestSent = new Int64();
      nRequestSent.xdr_decode(xdrs);
      nReplyReceived = new Int64();
      nReplyReceived.xdr_decode(xdrs);
      cbRequestSent = new Int64();
      cbRequestSent.xdr_decode(xdrs);
      cbReplyReceived = new Int64();
      cbReplyReceived.xdr_decode(xdrs);
      nUnavailReply = xdrs.xdr_decode_int();
      nBadArgReply = xdrs.xdr_decode_int();
      nSysErrorReply = xdrs.xdr_decode_int();
      nBadAuthReply = xdrs.xdr_decode_int();
      nRequestReceived = new Int64();
      nRequestReceived.xdr_decode(xdrs);
      nReplySent = new Int64();
      nReplySent.xdr_decode(xdrs);
      cbRequestReceived = new Int64();
      cbRequestReceived.xdr_decode(xdrs);
      cbReplySent = new Int64();
      cbReplySent.xdr_decode(xdrs);
      nUnavailReq = xdrs.xdr_decode_int();
      nBadArgReq = xdrs.xdr_decode_int();
      nSysErrorReq = xdrs.xdr_decode_int();
      nBadAuthReq = xdrs.xdr_decode_int();
      nBadDelimiter = xdrs.xdr_decode_int();
      nBadHeader = xdrs.xdr_decode_int();
   }
}
