/*
 * Holds per-device I/O counters for XDR transfer: six ints identifying the bridge and device and
 * counting read, write, other commands and errors, followed by two WORD64 byte totals. Both
 * methods walk the fields in the same order, ints first, and each WORD64 encodes and decodes
 * itself.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

// IDL structure:

// /*
//    SANSTATS
// */
// struct SANSTATS
// {
// 	int			bridgeID;
// 	int			deviceID;
// 	int			readCmds;
// 	int			writeCmds;
// 	int			miscCmds;
// 	int			errors;
// 	WORD64		cbRead;
// 	WORD64		cbWritten;
// };

public class SANSTATS implements XDRType, Serializable {

    public int bridgeID;
    public int deviceID;
    public int readCmds;
    public int writeCmds;
    public int miscCmds;
    public int errors;
    /**
     * Starting with fresh WORD64 instances lets a default-constructed object be encoded without
     * null checks.
     */
    public WORD64 cbRead = new WORD64();
    public WORD64 cbWritten = new WORD64();

    public SANSTATS() {
    }

    /**
     * cbRead and cbWritten are kept by reference; passing null makes a later xdr_encode throw
     * NullPointerException.
     */
    public SANSTATS(int bridgeID, int deviceID, int readCmds, int writeCmds, int miscCmds, int errors, WORD64 cbRead, WORD64 cbWritten) {
        this.bridgeID = bridgeID;
        this.deviceID = deviceID;
        this.readCmds = readCmds;
        this.writeCmds = writeCmds;
        this.miscCmds = miscCmds;
        this.errors = errors;
        this.cbRead = cbRead;
        this.cbWritten = cbWritten;
    }

    public void xdr_encode(XDRStream xdr) {
        xdr.xdr_encode_int( bridgeID );
        xdr.xdr_encode_int( deviceID );
        xdr.xdr_encode_int( readCmds );
        xdr.xdr_encode_int( writeCmds );
        xdr.xdr_encode_int( miscCmds );
        xdr.xdr_encode_int( errors );
        this.cbRead.xdr_encode( xdr );
        this.cbWritten.xdr_encode( xdr );
    }

    public void xdr_decode(XDRStream xdr) throws RPCException {
        this.bridgeID = xdr.xdr_decode_int();
        this.deviceID = xdr.xdr_decode_int();
        this.readCmds = xdr.xdr_decode_int();
        this.writeCmds = xdr.xdr_decode_int();
        this.miscCmds = xdr.xdr_decode_int();
        this.errors = xdr.xdr_decode_int();
        // New WORD64 objects are created so decoding never writes into instances shared with the
        // caller.
        this.cbRead = new WORD64();
        this.cbRead.xdr_decode( xdr );
        this.cbWritten = new WORD64();
        this.cbWritten.xdr_decode( xdr );
    }

}
