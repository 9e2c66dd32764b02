/*
 * Carries five int fields and a trailing opaque XML block as one XDR record. xdr_encode writes
 * handle, svid, timestamp, tvid and isTargetNew as ints, then xmlData as a length-prefixed opaque.
 * xdr_decode reads them in exactly that order, since XDR carries no field names.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class CopyTimeMarkArgs  implements  XDRType, Serializable {
    public int handle;
    public int svid;
    public int timestamp;
    public int tvid;
    public int isTargetNew;
    public byte[] xmlData;

    public CopyTimeMarkArgs() {
    }

    public CopyTimeMarkArgs(int init_handle, int init_svid, int init_timestamp, int init_tvid, int init_isTargetNew, byte[] init_xmlData) {
        this.handle = init_handle;
        this.svid = init_svid;
        this.timestamp = init_timestamp;
        this.tvid = init_tvid;
        this.isTargetNew = init_isTargetNew;
        this.xmlData = init_xmlData;
    }

    public void xdr_encode(XDRStream stream) {
        stream.xdr_encode_int(this.handle);
        stream.xdr_encode_int(this.svid);
        stream.xdr_encode_int(this.timestamp);
        stream.xdr_encode_int(this.tvid);
        stream.xdr_encode_int(this.isTargetNew);
        stream.xdr_encode_opaque(this.xmlData);
    }

    /**
     * Overwrites every field of this object, so an instance can be reused for several decodes. The
     * opaque is read last because it follows the five ints on the wire.
     */
    public void xdr_decode(XDRStream stream) throws RPCException {
        this.handle = stream.xdr_decode_int();
        this.svid = stream.xdr_decode_int();
        this.timestamp = stream.xdr_decode_int();
        this.tvid = stream.xdr_decode_int();
        this.isTargetNew = stream.xdr_decode_int();
        this.xmlData = stream.xdr_decode_opaque();
    }
}
