package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * Wire layout is six ints, then nDataSent and nDataRecv as Int64, then five ints. Unsigned
 * counters above 2147483647 read here as negative.
 */
public class SANRUDPSTATS implements XDRType, Serializable {
   /** extern unsigned int 	reserve; Alignment reserve*/
   public int reserve;
   /** extern unsigned int 	nPktRcv; Packets (frames) received*/
   public int nPktRcv;
   /** extern unsigned int 	nPktSent; Packets (frames) sent*/
   public int nPktSent;
   /** extern unsigned int 	nReject; Number of rejected packets (i.e. duplicate ACKs, etc.)*/
   public int nReject;
   /** extern unsigned int 	nRetransmit; Number of retransmitted packets*/
   public int nRetransmit;
   /** extern unsigned int 	nOutOfOrder; Number of out of order packets received*/
   public int nOutOfOrder;
   /** extern INT64 	nDataSent; Number of data bytes sent*/
   public Int64 nDataSent = new Int64();
   /** extern INT64 	nDataRecv; Number of data bytes received*/
   public Int64 nDataRecv = new Int64();
   /** extern unsigned int 	nSendErrorImmed; Number of immediate local send errors*/
   public int nSendErrorImmed;
   /** extern unsigned int 	nSendErrorFinal; Number of transmission retries exhausted*/
   public int nSendErrorFinal;
   /** extern unsigned int 	nUdpFragReject; Number of UDP fragments rejected*/
   public int nUdpFragReject;
   /** extern unsigned int 	nPktDropMem; Number of frames dropped by low memory*/
   public int nPktDropMem;
   /** extern unsigned int 	nPktDropMisc; Number of frames dropped by other causes*/
   public int nPktDropMisc;
   
   /** Default Constructor */
   public SANRUDPSTATS()
   {
   }
   
   /** Constructor filling all the members */
   public SANRUDPSTATS(int reserve, int nPktRcv, int nPktSent, int nReject, int nRetransmit, int nOutOfOrder, Int64 nDataSent, Int64 nDataRecv, int nSendErrorImmed, int nSendErrorFinal, int nUdpFragReject, int nPktDropMem, int nPktDropMisc)
   {
      // The Int64 arguments are kept as passed, and a null one makes encode throw a
      // NullPointerException.
      this.reserve = reserve;
      this.nPktRcv = nPktRcv;
      this.nPktSent = nPktSent;
      this.nReject = nReject;
      this.nRetransmit = nRetransmit;
      this.nOutOfOrder = nOutOfOrder;
      this.nDataSent = nDataSent;
      this.nDataRecv = nDataRecv;
      this.nSendErrorImmed = nSendErrorImmed;
      this.nSendErrorFinal = nSendErrorFinal;
      this.nUdpFragReject = nUdpFragReject;
      this.nPktDropMem = nPktDropMem;
      this.nPktDropMisc = nPktDropMisc;
   }

   /** 
    * XDR encode function
    * It serializes data members of SANRUDPSTATS to the XDR Stream
    * @param xdrs XDR stream client side
    * @see com.rennonix.rpc.XDRStream
    */
   public void xdr_encode(XDRStream xdrs)
   {
      // reserve carries no data here but still takes the first slot. Removing it shifts every
      // later field for the peer.
      xdrs.xdr_encode_int(reserve);
      xdrs.xdr_encode_int(nPktRcv);
      xdrs.xdr_encode_int(nPktSent);
      xdrs.xdr_encode_int(nReject);
      xdrs.xdr_encode_int(nRetransmit);
      xdrs.xdr_encode_int(nOutOfOrder);
      // The two Int64 counters sit in the middle of the record, between nOutOfOrder and
      // nSendErrorImmed, not at the end.
      nDataSent.xdr_encode(xdrs);
      nDataRecv.xdr_encode(xdrs);
      xdrs.xdr_encode_int(nSendErrorImmed);
      xdrs.xdr_encode_int(nSendErrorFinal);
      xdrs.xdr_encode_int(nUdpFragReject);
      xdrs.xdr_encode_int(nPktDropMem);
      xdrs.xdr_encode_int(nPktDropMisc);
   }

   /** 
    * XDR decode functions
    * It deserializes the data members of SANRUDPSTATS from the XDR Stream
    * @param xdrs XDR stream client side
    * @throws RPCException
    * @see com.rennonix.rpc.RPCException
    * @see com.rennonix.rpc.XDRStream
    */
   public void xdr_decode(XDRStream xdrs) throws RPCException
   {
      reserve = xdrs.xdr_decode_int();
      nPktRcv = xdrs.xdr_decode_int();
      nPktSent = xdrs.xdr_decode_int();
      nReject = xdrs.xdr_decode_int();
      nRetransmit = xdrs.xdr_decode_int();
      nOutOfOrder = xdrs.xdr_decode_int();
      // New Int64 objects are made, so ones passed to the constructor are not overwritten.
      nDataSent = new Int64();
      nDataSent.xdr_decode(xdrs);
      nDataRecv = new Int64();
      nDataRecv.xdr_decode(xdrs);
      nSendErrorImmed = xdrs.xdr_decode_int();
      nSendErrorFinal = xdrs.xdr_decode_int();
      nUdpFragReject = xdrs.xdr_decode_int();
      nPktDropMem = xdrs.xdr_decode_int();
      nPktDropMisc = xdrs.xdr_decode_int();
   }
}
