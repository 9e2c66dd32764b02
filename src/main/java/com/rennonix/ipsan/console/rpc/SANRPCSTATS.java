/*
 * Holds the RPC traffic counters exchanged over XDR: sender-side totals and reply-error counts,
 * then receiver-side totals and request-error counts. xdr_encode writes eight WORD64 counters and
 * ten ints in declaration order, each WORD64 writing itself through its own xdr_encode, and
 * xdr_decode reads them back in the identical order. The stream carries no field tags, so
 * reordering one method without the other shifts every later value.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

// IDL structure:
//
// /* SANRPCSTATS
//    contains stats that are used by both sides.
// */
// struct SANRPCSTATS
// {
//
// 	/* part 1 -- used by sender */
// 	WORD64		nRequestSent;			/* sender */
// 	WORD64		nReplyReceived;			/* sender */
// 	WORD64		cbRequestSent;			/* sender */
// 	WORD64		cbReplyReceived;		/* sender */
// 	int			nUnavailReply;
// 	int			nBadArgReply;
// 	int			nSysErrorReply;
// 	int			nBadAuthReply;
//
// 	/* part 2 -- used by receiver */
// 	WORD64		nRequestReceived;		/* receiver */
// 	WORD64		nReplySent;				/* receiver */
// 	WORD64		cbRequestReceived;		/* receiver */
// 	WORD64		cbReplySent;			/* receiver */
// 	int			nUnavailReq;
// 	int			nBadArgReq;
// 	int			nSysErrorReq;
// 	int			nBadAuthReq;
// 	int			nBadDelimiter;
// 	int			nBadHeader;
//
// };

public class SANRPCSTATS implements XDRType, Serializable {

    /**
     * Every WORD64 field starts as a new instance so a default-constructed object can be encoded
     * at once; a null here would make xdr_encode throw NullPointerException.
     */
    public WORD64 nRequestSent = new WORD64();
    public WORD64 nReplyReceived = new WORD64();
    public WORD64 cbRequestSent = new WORD64();
    public WORD64 cbReplyReceived = new WORD64();
    /**
     * These four int counters sit between the two WORD64 groups on the wire, after cbReplyReceived
     * and before nRequestReceived.
     */
    public int nUnavailReply;
    public int nBadArgReply;
    public int nSysErrorReply;
    public int nBadAuthReply;
    public WORD64 nRequestReceived = new WORD64();
    public WORD64 nReplySent = new WORD64();
    public WORD64 cbRequestReceived = new WORD64();
    public WORD64 cbReplySent = new WORD64();
    public int nUnavailReq;
    public int nBadArgReq;
    public int nSysErrorReq;
    public int nBadAuthReq;
    /**
     * nBadDelimiter and nBadHeader are the last two values on the wire and have no reply-side
     * counterpart.
     */
    public int nBadDelimiter;
    public int nBadHeader;

    public SANRPCSTATS() {
    }

    /**
     * WORD64 arguments are stored by reference, so the caller and this object share them until
     * xdr_decode replaces them.
     */
    public SANRPCSTATS(WORD64 nRequestSent, WORD64 nReplyReceived, WORD64 cbRequestSent, WORD64 cbReplyReceived, int nUnavailReply, int nBadArgReply, int nSysErrorReply, int nBadAuthReply, WORD64 nRequestReceived, WORD64 nReplySent, WORD64 cbRequestReceived, WORD64 cbReplySent, int nUnavailReq, int nBadArgReq, int nSysErrorReq, int nBadAuthReq, int nBadDelimiter, int nBadHeader) {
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
     * Output order, traced: nRequestSent, nReplyReceived, cbRequestSent, cbReplyReceived, then
     * nUnavailReply through nBadAuthReply, then the four receiver WORD64 values, then six ints
     * ending with nBadHeader.
     */
    public void xdr_encode(XDRStream xdr) {
        this.nRequestSent.xdr_encode( xdr );
        this.nReplyReceived.xdr_encode( xdr );
        this.cbRequestSent.xdr_encode( xdr );
        this.cbReplyReceived.xdr_encode( xdr );
        xdr.xdr_encode_int( nUnavailReply );
        xdr.xdr_encode_int( nBadArgReply );
        xdr.xdr_encode_int( nSysErrorReply );
        xdr.xdr_encode_int( nBadAuthReply );
        this.nRequestReceived.xdr_encode( xdr );
        this.nReplySent.xdr_encode( xdr );
        this.cbRequestReceived.xdr_encode( xdr );
        this.cbReplySent.xdr_encode( xdr );
        xdr.xdr_encode_int( nUnavailReq );
        xdr.xdr_encode_int( nBadArgReq );
        xdr.xdr_encode_int( nSysErrorReq );
        xdr.xdr_encode_int( nBadAuthReq );
        xdr.xdr_encode_int( nBadDelimiter );
        xdr.xdr_encode_int( nBadHeader );
    }

    public void xdr_decode(XDRStream xdr) throws RPCException {
        // Each WORD64 is replaced by a new instance before decoding, so a WORD64 shared with a
        // caller through the constructor keeps its old value.
        this.nRequestSent = new WORD64();
        this.nRequestSent.xdr_decode( xdr );
        this.nReplyReceived = new WORD64();
        this.nReplyReceived.xdr_decode( xdr );
        this.cbRequestSent = new WORD64();
        this.cbRequestSent.xdr_decode( xdr );
        this.cbReplyReceived = new WORD64();
        this.cbReplyReceived.xdr_decode( xdr );
        // If a read throws RPCException partway, fields already assigned keep their new values and
        // later ones keep their previous values.
        this.nUnavailReply = xdr.xdr_decode_int();
        this.nBadArgReply = xdr.xdr_decode_int();
        this.nSysErrorReply = xdr.xdr_decode_int();
        this.nBadAuthReply = xdr.xdr_decode_int();
        this.nRequestReceived = new WORD64();
        this.nRequestReceived.xdr_decode( xdr );
        this.nReplySent = new WORD64();
        this.nReplySent.xdr_decode( xdr );
        this.cbRequestReceived = new WORD64();
        this.cbRequestReceived.xdr_decode( xdr );
        this.cbReplySent = new WORD64();
        this.cbReplySent.xdr_decode( xdr );
        this.nUnavailReq = xdr.xdr_decode_int();
        this.nBadArgReq = xdr.xdr_decode_int();
        this.nSysErrorReq = xdr.xdr_decode_int();
        this.nBadAuthReq = xdr.xdr_decode_int();
        this.nBadDelimiter = xdr.xdr_decode_int();
        this.nBadHeader = xdr.xdr_decode_int();
    }

}
