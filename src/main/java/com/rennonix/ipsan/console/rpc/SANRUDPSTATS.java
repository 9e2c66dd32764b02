package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

// IDL structure:
//
// /* SANRUDPSTATS
//    contains stats that are used by both sides.
// */
// struct SANRUDPSTATS
// {
// 	int		reserve;		/* reserved */
// 	int		nPktRcv;		/* total pkts received */
// 	int		nPktSent;		/* total pkts sent */
// 	int		nReject;		/* total pkts rejected - final rejection */
// 	int		nRetransmit;	/* total times retransmitted */
// 	int		nOutOfOrder;	/* total out of order transmissions */
// 	WORD64	nDataSent;		/* total data sent not counting headers etc */
// 	WORD64	nDataRecv;		/* total data received - not counting headers etc */
// 	int		nSendErrorImmed;/* total times fail from err during send */
// 	int		nSendErrorFinal;/* total times fail from err during resend */
// 	int		nUdpFragReject;	/* total UDP fragments rejected */
// 	int		nPktDropMem;	/* total pkts dropped due to memory problems */
// 	int		nPktDropMisc;	/* total pkts dropped due to unknown problems */
// };

public class SANRUDPSTATS implements XDRType, Serializable {

    /**
     * reserve carries no meaning in this class but still takes the first slot on the wire;
     * removing it would shift every later field.
     */
    public int reserve;
    public int nPktRcv;
    public int nPktSent;
    public int nReject;
    public int nRetransmit;
    public int nOutOfOrder;
    /**
     * The two WORD64 byte counters sit between nOutOfOrder and nSendErrorImmed in the layout;
     * encode and decode must keep them there.
     */
    public WORD64 nDataSent = new WORD64();
    public WORD64 nDataRecv = new WORD64();
    public int nSendErrorImmed;
    public int nSendErrorFinal;
    public int nUdpFragReject;
    public int nPktDropMem;
    public int nPktDropMisc;

    public SANRUDPSTATS() {
    }

    /**
     * WORD64 arguments are kept by reference; a null one makes xdr_encode throw
     * NullPointerException.
     */
    public SANRUDPSTATS(int reserve, int nPktRcv, int nPktSent, int nReject, int nRetransmit, int nOutOfOrder, WORD64 nDataSent, WORD64 nDataRecv, int nSendErrorImmed, int nSendErrorFinal, int nUdpFragReject, int nPktDropMem, int nPktDropMisc) {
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

    public void xdr_encode(XDRStream xdr) {
        xdr.xdr_encode_int( reserve );
        xdr.xdr_encode_int( nPktRcv );
        xdr.xdr_encode_int( nPktSent );
        xdr.xdr_encode_int( nReject );
        xdr.xdr_encode_int( nRetransmit );
        xdr.xdr_encode_int( nOutOfOrder );
        this.nDataSent.xdr_encode( xdr );
        this.nDataRecv.xdr_encode( xdr );
        xdr.xdr_encode_int( nSendErrorImmed );
        xdr.xdr_encode_int( nSendErrorFinal );
        xdr.xdr_encode_int( nUdpFragReject );
        xdr.xdr_encode_int( nPktDropMem );
        xdr.xdr_encode_int( nPktDropMisc );
    }

    public void xdr_decode(XDRStream xdr) throws RPCException {
        this.reserve = xdr.xdr_decode_int();
        this.nPktRcv = xdr.xdr_decode_int();
        this.nPktSent = xdr.xdr_decode_int();
        this.nReject = xdr.xdr_decode_int();
        this.nRetransmit = xdr.xdr_decode_int();
        this.nOutOfOrder = xdr.xdr_decode_int();
        // Fresh WORD64 objects are created before decoding, so values shared with the constructor
        // are left untouched.
        this.nDataSent = new WORD64();
        this.nDataSent.xdr_decode( xdr );
        this.nDataRecv = new WORD64();
        this.nDataRecv.xdr_decode( xdr );
        this.nSendErrorImmed = xdr.xdr_decode_int();
        this.nSendErrorFinal = xdr.xdr_decode_int();
        this.nUdpFragReject = xdr.xdr_decode_int();
        this.nPktDropMem = xdr.xdr_decode_int();
        this.nPktDropMisc = xdr.xdr_decode_int();
    }

}
