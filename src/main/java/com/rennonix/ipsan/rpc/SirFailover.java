package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * This class represents the 'sir_failover' structure defined in the
 * 'RPC_DefVar04.x' file.
 *
 */
public class SirFailover implements XDRType, Serializable {
	/**
	 * The IP address of the heartbeat port
	 */
    public String heartbeatIP;
    /**
     * The subnet mask of the heartbeat port
     */
    public String heartbeatNetmask;
    /**
     * The default gateway of the heartbeat port
     */
    public String heartbeatGateway;
    /**
     * The IP address of the IPMI board
     */
    public String ipmiIP;
    /**
     * The subnet mask of the IPMI board
     */
    public String ipmiNetmask;
    /**
     * The default gateway of the IPMI board
     */
    public String ipmiGateway;
    /**
     * The user name to access the IPMI board
     */
    public String ipmiUsername;
    /**
     * The user password to access the IPMI board
     */
    public String ipmiPassword;

    public SirFailover() {
    }

    /**
     * The arguments follow wire order and are all Strings, so callers must pass them in exactly
     * this sequence.
     */
    public SirFailover(String heartbeatIP, String heartbeatNetmask, String heartbeatGateway, String ipmiIP, String ipmiNetmask, String ipmiGateway, String ipmiUsername, String ipmiPassword) {
        this.heartbeatIP = heartbeatIP;
        this.heartbeatNetmask = heartbeatNetmask;
        this.heartbeatGateway = heartbeatGateway;
        this.ipmiIP = ipmiIP;
        this.ipmiNetmask = ipmiNetmask;
        this.ipmiGateway = ipmiGateway;
        this.ipmiUsername = ipmiUsername;
        this.ipmiPassword = ipmiPassword;
    }

    /**
     * Eight strings in a fixed order: heartbeat IP, netmask and gateway, then IPMI IP, netmask,
     * gateway, user name and password. All of them are strings, so swapping two calls still
     * decodes without error but puts values in the wrong fields. Keep encode and decode aligned.
     */
    public void xdr_encode(XDRStream xdrs) {
        xdrs.xdr_encode_string(heartbeatIP);
        xdrs.xdr_encode_string(heartbeatNetmask);
        xdrs.xdr_encode_string(heartbeatGateway);
        xdrs.xdr_encode_string(ipmiIP);
        xdrs.xdr_encode_string(ipmiNetmask);
        xdrs.xdr_encode_string(ipmiGateway);
        xdrs.xdr_encode_string(ipmiUsername);
        xdrs.xdr_encode_string(ipmiPassword);
    }

    /**
     * Reads the strings back in the same order xdr_encode writes them.
     */
    public void xdr_decode(XDRStream xdrs) throws RPCException {
        heartbeatIP = xdrs.xdr_decode_string();
        heartbeatNetmask = xdrs.xdr_decode_string();
        heartbeatGateway = xdrs.xdr_decode_string();
        ipmiIP = xdrs.xdr_decode_string();
        ipmiNetmask = xdrs.xdr_decode_string();
        ipmiGateway = xdrs.xdr_decode_string();
        ipmiUsername = xdrs.xdr_decode_string();
        ipmiPassword = xdrs.xdr_decode_string();
    }
}
