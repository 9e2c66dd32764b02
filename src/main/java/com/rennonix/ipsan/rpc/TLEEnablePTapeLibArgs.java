/*
 * Holds the four int arguments of the enable-physical-library request and moves them across an XDR
 * stream. xdr_encode writes the ints in declaration order and xdr_decode reads them back in that
 * same order. That sequence is the whole wire contract, since no field is tagged.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 *
 * <pre>
 * struct TLE_EnablePTapeLibArgs
 * {
 *     int handle;
 *     int repID;
 *     int pLibVID;
 *     int pLibType;
 * };
 * </pre>
 *
 */
public class TLEEnablePTapeLibArgs implements XDRType, Serializable {

    public int handle;

    public int repID;

    public int pLibVID;

    public int pLibType;

    public TLEEnablePTapeLibArgs() {
    }

    public TLEEnablePTapeLibArgs(int handle, int repID, int pLibVID, int pLibType) {
        this.handle = handle;
        this.repID = repID;
        this.pLibVID = pLibVID;
        this.pLibType = pLibType;
    }

    /**
     * Four XDR ints fill exactly sixteen bytes, so this message needs no length prefix of its own.
     */
    public void xdr_encode(XDRStream xdrs) {
        xdrs.xdr_encode_int(handle);
        xdrs.xdr_encode_int(repID);
        xdrs.xdr_encode_int(pLibVID);
        xdrs.xdr_encode_int(pLibType);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException {
        handle = xdrs.xdr_decode_int();
        repID = xdrs.xdr_decode_int();
        pLibVID = xdrs.xdr_decode_int();
        pLibType = xdrs.xdr_decode_int();
    }
}
