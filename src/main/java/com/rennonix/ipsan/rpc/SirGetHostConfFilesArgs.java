package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * This class represents the 'sir_get_host_conf_files_args' structure defined
 * in the 'RPC_DefVar04.x' file.
 *
 */
public class SirGetHostConfFilesArgs implements XDRType, Serializable {
	/**
	 * IPStor System Interface Internal Use.
	 */
    public int handle;
    /**
     * IStorNode name or IP Address
     */
    public String hostname;

    public SirGetHostConfFilesArgs() {
    }

    /**
     * hostname may be a node name or an IP address; it is sent as given.
     */
    public SirGetHostConfFilesArgs(int handle, String hostname) {
        this.handle = handle;
        this.hostname = hostname;
    }

    /**
     * Handle, then the hostname string. xdr_decode mirrors this order.
     */
    public void xdr_encode(XDRStream xdrs) {
        xdrs.xdr_encode_int(handle);
        xdrs.xdr_encode_string(hostname);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException {
        handle = xdrs.xdr_decode_int();
        hostname = xdrs.xdr_decode_string();
    }
}
