/*
 * Pairs a return code with failover settings and converts both to and from an XDR stream, return
 * code first, then the nested failover value.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SirGetClusterFailoverRes implements XDRType, Serializable {
	/**
	 * Return code system generated.
	 * 0 for no error (success).
	 */
    public int retCode;
    public SirClusterFailover failover = new SirClusterFailover();

    public SirGetClusterFailoverRes() {
    }

    public SirGetClusterFailoverRes(int retCode, SirClusterFailover failover) {
        this.retCode = retCode;
        this.failover = failover;
    }

    public void xdr_encode(XDRStream xdrs) {
        xdrs.xdr_encode_int(retCode);
        failover.xdr_encode(xdrs);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException {
        retCode = xdrs.xdr_decode_int();
        // A fresh object is made before decoding so a reply never reuses state left from an
        // earlier value.
        failover = new SirClusterFailover();
        failover.xdr_decode(xdrs);
    }

}
