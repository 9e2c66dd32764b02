package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 *
 * This class represents the 'sir_get_host_conf_files_res' structure defined
 * in the 'RPC_DefVar04.x' file.
 *
 */
public class SirGetHostConfFilesRes implements XDRType, Serializable {
	/**
	 * Return code system generated. 0 for no error(success).
	 */
    public int retCode;
	/**
	 * 'tar' file data
	 */
    public byte[] data;

    public SirGetHostConfFilesRes() {
    }

    public SirGetHostConfFilesRes(int retCode, byte[] data) {
        this.retCode = retCode;
        this.data = data;
    }

    /**
     * retCode comes first, then the tar data as variable-length opaque bytes.
     */
    public void xdr_encode(XDRStream xdrs) {
        xdrs.xdr_encode_int(retCode);
        xdrs.xdr_encode_opaque(data);
    }

    /**
     * data is replaced by the decoded bytes.
     */
    public void xdr_decode(XDRStream xdrs) throws RPCException {
        retCode = xdrs.xdr_decode_int();
        data = xdrs.xdr_decode_opaque();
    }

}
