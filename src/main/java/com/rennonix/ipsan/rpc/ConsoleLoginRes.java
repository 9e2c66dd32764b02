package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * XDR structure.
 */

public class ConsoleLoginRes
    implements XDRType, Serializable
{
    public int msgCode;
    public int configLock;
    public int timeZone;
    public int msgTableVersion;
    public int heartBeatInterval;
    public int isNASEnabled;

    /** Constructs an empty {@link ConsoleLoginRes}. */
    public ConsoleLoginRes() {
    }

    /**
     * Constructs a {@link ConsoleLoginRes} with the given named parameters.
     * @param msgCode named structure parameter
     * @param configLock named structure parameter
     * @param timeZone named structure parameter
     * @param msgTableVersion named structure parameter
     * @param heartBeatInterval named structure parameter
     * @param isNASEnabled named structure parameter
     */
    public ConsoleLoginRes(
        int msgCode,
        int configLock,
        int timeZone,
        int msgTableVersion,
        int heartBeatInterval,
        int isNASEnabled
        ) {
        this.msgCode = msgCode;
        this.configLock = configLock;
        this.timeZone = timeZone;
        this.msgTableVersion = msgTableVersion;
        this.heartBeatInterval = heartBeatInterval;
        this.isNASEnabled = isNASEnabled;
    }

    /**
     * Encodes this structure using the supplied {@link XDRStream}.
     * @param xdrs stream in which to encode this object
     */
    public void xdr_encode(XDRStream xdrs) {
        xdrs.xdr_encode_int(msgCode);
        xdrs.xdr_encode_int(configLock);
        xdrs.xdr_encode_int(timeZone);
        xdrs.xdr_encode_int(msgTableVersion);
        xdrs.xdr_encode_int(heartBeatInterval);
        xdrs.xdr_encode_int(isNASEnabled);
    }

    /**
     * Decodes this structure using the supplied {@link XDRStream}.
     * @param xdrs stream from which to decode this object
     */
    public void xdr_decode(XDRStream xdrs) throws RPCException {
        msgCode = xdrs.xdr_decode_int();
        configLock = xdrs.xdr_decode_int();
        timeZone = xdrs.xdr_decode_int();
        msgTableVersion = xdrs.xdr_decode_int();
        heartBeatInterval = xdrs.xdr_decode_int();
        isNASEnabled = xdrs.xdr_decode_int();
    }
}
