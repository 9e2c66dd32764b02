/*
 * Drive record encoded as two ints, id then type, followed by two strings, mediaType then
 * serialNo. Decode reads the same four fields in the same order, so a new field has to go into
 * both methods at the same position, and into the peer that reads it.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

/**
 * One virtual tape drive of a SIR cluster.
 */
public class RDESirDrive implements XDRType, java.io.Serializable {

    public int id;
    public int type;
    public String mediaType;
    public String serialNo;

    public RDESirDrive() { }

    public RDESirDrive(int _id, int _type, String _mediaType, String _serialNo) {
        id = _id;
        type = _type;
        mediaType = _mediaType;
        serialNo = _serialNo;
    }

    @Override
    public void xdr_encode(XDRStream xdr) {
        xdr.xdr_encode_int(id);
        xdr.xdr_encode_int(type);
        xdr.xdr_encode_string(mediaType);
        xdr.xdr_encode_string(serialNo);
    }

    @Override
    public void xdr_decode(XDRStream xdr) throws RPCException {
        id = xdr.xdr_decode_int();
        type = xdr.xdr_decode_int();
        mediaType = xdr.xdr_decode_string();
        serialNo = xdr.xdr_decode_string();
    }
}
