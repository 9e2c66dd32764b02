/*
 * Carries the arguments of a call that applies a network configuration together with NTP settings
 * and three restart flags, and writes or reads them as XDR. xdr_encode and xdr_decode walk the
 * fields in the same fixed order, handle first, then config, ntp and the three flags, so the two
 * methods must be changed together.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SetNetworkConfig3Args implements XDRType, Serializable {

    public int handle;
    public NetworkConfig config = new NetworkConfig();
    public NTP ntp = new NTP();
    public int restartNetwork;
    public int restartInetd;
    public int restartNTP;

    public SetNetworkConfig3Args() {
    }

    public SetNetworkConfig3Args( int handle, NetworkConfig config, NTP ntp, int restartNetwork, int restartInetd, int restartNTP ) {
        this.handle = handle;
        this.config = config;
        this.ntp = ntp;
        this.restartNetwork = restartNetwork;
        this.restartInetd = restartInetd;
        this.restartNTP = restartNTP;
    }

    public void xdr_encode( XDRStream xdrs ) {
        xdrs.xdr_encode_int( handle );
        config.xdr_encode( xdrs );
        ntp.xdr_encode( xdrs );
        xdrs.xdr_encode_int( restartNetwork );
        xdrs.xdr_encode_int( restartInetd );
        xdrs.xdr_encode_int( restartNTP );
    }

    public void xdr_decode( XDRStream xdrs ) throws RPCException {
        handle = xdrs.xdr_decode_int();
        // A fresh NetworkConfig is made before decoding, so an instance handed to the constructor,
        // and possibly still held by the caller, is not overwritten; ntp is treated the same way
        // below.
        config = new NetworkConfig();
        config.xdr_decode( xdrs );
        ntp = new NTP();
        ntp.xdr_decode( xdrs );
        restartNetwork = xdrs.xdr_decode_int();
        restartInetd = xdrs.xdr_decode_int();
        restartNTP = xdrs.xdr_decode_int();
    }
}
