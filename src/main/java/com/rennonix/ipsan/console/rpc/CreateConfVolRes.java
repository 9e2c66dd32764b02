/*
 * Holds five int fields and maps them to and from an XDR stream as a fixed run of five ints, with
 * msgCode first.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class CreateConfVolRes  implements  XDRType, Serializable  {

    public int msgCode;
    public int firstSector;
    public int lastSector;
    public int timestamp;
    public int startDataSector;

    public CreateConfVolRes() {
    }

    public CreateConfVolRes(int init_msgCode, int init_firstSector, int init_lastSector, int init_timestamp, int init_startDataSector) {
        this.msgCode = init_msgCode;
        this.firstSector = init_firstSector;
        this.lastSector = init_lastSector;
        this.timestamp = init_timestamp;
        this.startDataSector = init_startDataSector;
    }

    /**
     * No length or tag is written, so the reader must expect exactly these five ints. With
     * four-byte XDR ints, the record is 20 bytes.
     */
    public void xdr_encode(XDRStream stream) {
        stream.xdr_encode_int(this.msgCode);
        stream.xdr_encode_int(this.firstSector);
        stream.xdr_encode_int(this.lastSector);
        stream.xdr_encode_int(this.timestamp);
        stream.xdr_encode_int(this.startDataSector);
    }

    /**
     * Fields are assigned in stream order. Swapping two lines here would silently swap their
     * values, because all five have the same type.
     */
    public void xdr_decode(XDRStream stream) throws RPCException {
        this.msgCode = stream.xdr_decode_int();
        this.firstSector = stream.xdr_decode_int();
        this.lastSector = stream.xdr_decode_int();
        this.timestamp = stream.xdr_decode_int();
        this.startDataSector = stream.xdr_decode_int();
    }
}
