package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * XDR structure.
 */

public class ClientWWPNPort
    implements XDRType, Serializable
{
    public byte[] initiatorWWPN;
    public byte[] targetWWPN;
    public byte[] assignedClientName;
    public byte[] actualClientName;
    public int authMode;
    public int authStatus;
    public int heartBeatInterval;
    public int heartBeatTimeout;
    public int handShakeTimeout;
    public int scsiTimeout;
    public int authenticationGracePeriod;

    /** Constructs an empty {@link ClientWWPNPort}. */
    public ClientWWPNPort() {
        initiatorWWPN = new byte[8];
        targetWWPN = new byte[8];
    }

    /**
     * Constructs a {@link ClientWWPNPort} with the given named parameters.
     * @param initiatorWWPN named structure parameter
     * @param targetWWPN named structure parameter
     * @param assignedClientName named structure parameter
     * @param actualClientName named structure parameter
     * @param authMode named structure parameter
     * @param authStatus named structure parameter
     * @param heartBeatInterval named structure parameter
     * @param heartBeatTimeout named structure parameter
     * @param handShakeTimeout named structure parameter
     * @param scsiTimeout named structure parameter
     * @param authenticationGracePeriod named structure parameter
     */
    public ClientWWPNPort(
        byte[] initiatorWWPN,
        byte[] targetWWPN,
        byte[] assignedClientName,
        byte[] actualClientName,
        int authMode,
        int authStatus,
        int heartBeatInterval,
        int heartBeatTimeout,
        int handShakeTimeout,
        int scsiTimeout,
        int authenticationGracePeriod
        ) {
        this.initiatorWWPN = initiatorWWPN;
        this.targetWWPN = targetWWPN;
        this.assignedClientName = assignedClientName;
        this.actualClientName = actualClientName;
        this.authMode = authMode;
        this.authStatus = authStatus;
        this.heartBeatInterval = heartBeatInterval;
        this.heartBeatTimeout = heartBeatTimeout;
        this.handShakeTimeout = handShakeTimeout;
        this.scsiTimeout = scsiTimeout;
        this.authenticationGracePeriod = authenticationGracePeriod;
    }

    /**
     * Encodes this structure using the supplied {@link XDRStream}.
     * @param xdrs stream in which to encode this object
     */
    public void xdr_encode(XDRStream xdrs) {
        xdrs.xdr_encode_opaque(initiatorWWPN, 8);
        xdrs.xdr_encode_opaque(targetWWPN, 8);
        xdrs.xdr_encode_opaque(assignedClientName);
        xdrs.xdr_encode_opaque(actualClientName);
        xdrs.xdr_encode_int(authMode);
        xdrs.xdr_encode_int(authStatus);
        xdrs.xdr_encode_int(heartBeatInterval);
        xdrs.xdr_encode_int(heartBeatTimeout);
        xdrs.xdr_encode_int(handShakeTimeout);
        xdrs.xdr_encode_int(scsiTimeout);
        xdrs.xdr_encode_int(authenticationGracePeriod);
    }

    /**
     * Decodes this structure using the supplied {@link XDRStream}.
     * @param xdrs stream from which to decode this object
     */
    public void xdr_decode(XDRStream xdrs) throws RPCException {
        initiatorWWPN = xdrs.xdr_decode_opaque(8);
        targetWWPN = xdrs.xdr_decode_opaque(8);
        assignedClientName = xdrs.xdr_decode_opaque();
        actualClientName = xdrs.xdr_decode_opaque();
        authMode = xdrs.xdr_decode_int();
        authStatus = xdrs.xdr_decode_int();
        heartBeatInterval = xdrs.xdr_decode_int();
        heartBeatTimeout = xdrs.xdr_decode_int();
        handShakeTimeout = xdrs.xdr_decode_int();
        scsiTimeout = xdrs.xdr_decode_int();
        authenticationGracePeriod = xdrs.xdr_decode_int();
    }
}
