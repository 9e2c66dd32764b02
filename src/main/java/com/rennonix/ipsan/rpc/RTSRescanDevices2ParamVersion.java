/*
 * Wraps one int for an XDR stream: xdr_encode writes value as a single int, and xdr_decode
 * overwrites it with the next int read, so the two calls mirror each other.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * Version of parameter structure
 */
public class RTSRescanDevices2ParamVersion implements XDRType, Serializable {
    /**
     * This is the only version constant defined here, but nothing in this class compares value
     * against it, so any int passes through.
     */
    public static final int RTS_RESCAN_DEVICES_2_PARAM_VERSION_1 = 1;

    public int value;

    public RTSRescanDevices2ParamVersion() {
    }

    /**
     * @param arg_value value
     */
    public RTSRescanDevices2ParamVersion(int arg_value) {
        this.value = arg_value;
    }

    @Override
    public void xdr_encode(XDRStream xids) {
        xids.xdr_encode_int(this.value);
    }

    @Override
    public void xdr_decode(XDRStream xids) throws RPCException {
        this.value = xids.xdr_decode_int();
    }

}
