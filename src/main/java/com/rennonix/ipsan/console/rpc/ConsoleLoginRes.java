/*
 * Holds six int fields and maps them to and from an XDR stream as a fixed run of six ints, from
 * msgCode first to isNASEnabled last. With XDR's four-byte int, the record is always 24 bytes.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class ConsoleLoginRes  implements  XDRType, Serializable {

    public int msgCode;
    public int configLock;
    public int timeZone;
    public int msgTableVersion;
    public int heartBeatInterval;
    public int isNASEnabled;

    public ConsoleLoginRes() {
    }

    public ConsoleLoginRes(int init_msgCode, int init_configLock, int init_timeZone,
            int init_msgTableVersion, int init_heartBeatInterval, int init_isNASEnabled) {
        this.msgCode = init_msgCode;
        this.configLock = init_configLock;
        this.timeZone = init_timeZone;
        this.msgTableVersion = init_msgTableVersion;
        this.heartBeatInterval = init_heartBeatInterval;
        this.isNASEnabled = init_isNASEnabled;
    }

	/**
	 * Writes the fields in declaration order. A new field must go in at the same position here and
	 * in xdr_decode, or every later field shifts on the wire.
	 */
	public void xdr_encode(XDRStream stream) {
        stream.xdr_encode_int(this.msgCode);
        stream.xdr_encode_int(this.configLock);
        stream.xdr_encode_int(this.timeZone);
        stream.xdr_encode_int(this.msgTableVersion);
        stream.xdr_encode_int(this.heartBeatInterval);
        stream.xdr_encode_int(this.isNASEnabled);
    }

    /**
     * All six values share one type, so reading them in a different order than they were written
     * would raise no error and would silently swap their values.
     */
    public void xdr_decode(XDRStream stream) throws RPCException {
        this.msgCode = stream.xdr_decode_int();
        this.configLock = stream.xdr_decode_int();
        this.timeZone = stream.xdr_decode_int();
        this.msgTableVersion = stream.xdr_decode_int();
        this.heartBeatInterval = stream.xdr_decode_int();
        this.isNASEnabled = stream.xdr_decode_int();
    }
}
