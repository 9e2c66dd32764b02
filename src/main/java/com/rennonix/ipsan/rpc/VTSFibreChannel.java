/*
 * Pairs an initiator string with a target string and serializes them as two consecutive XDR
 * strings.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

public class VTSFibreChannel implements XDRType, java.io.Serializable {
    public String initiator;
    public String target;

    public VTSFibreChannel() {}

    public VTSFibreChannel(String initiator, String target) {
        this.initiator = initiator;
        this.target = target;
    }

    /**
     * The initiator goes first; decode reads the same order, so both values depend only on their
     * position in the stream.
     */
    public void xdr_encode(XDRStream xdrs) {
        xdrs.xdr_encode_string(initiator);
        xdrs.xdr_encode_string(target);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException {
        initiator = xdrs.xdr_decode_string();
        target = xdrs.xdr_decode_string();
    }

}
