/*
 * Carries four ints over XDR, a bridge and device id followed by a connection state and activity
 * flags, written by xdr_encode and read by xdr_decode in the same fixed order with no tags or
 * lengths.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

// IDL structure:

// struct SANSTATE
// {
//      int bridgeID;
//      int deviceID;
//      int connectionState;
//      int activityFlags;
// };

public class SANSTATE implements XDRType, Serializable {

    public int bridgeID;
    public int deviceID;
    public int connectionState;
    public int activityFlags;

    public SANSTATE() {
    }

    public SANSTATE(int bridgeID, int deviceID, int connectionState, int activityFlags) {
        this.bridgeID = bridgeID;
        this.deviceID = deviceID;
        this.connectionState = connectionState;
        this.activityFlags = activityFlags;
    }

    public void xdr_encode(XDRStream xdr) {
        xdr.xdr_encode_int( bridgeID );
        xdr.xdr_encode_int( deviceID );
        xdr.xdr_encode_int( connectionState );
        xdr.xdr_encode_int( activityFlags );
    }

    /**
     * Fields are overwritten in place in wire order; the decoded values are not checked against
     * any range before being stored.
     */
    public void xdr_decode(XDRStream xdr) throws RPCException {
        bridgeID = xdr.xdr_decode_int();
        deviceID = xdr.xdr_decode_int();
        connectionState = xdr.xdr_decode_int();
        activityFlags = xdr.xdr_decode_int();
    }

}
