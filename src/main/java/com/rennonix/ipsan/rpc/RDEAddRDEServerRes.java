/*
 * Holds the reply to the add-server request: an int msgCode followed by a clusterName string,
 * encoded and decoded in that order over XDR.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

public class RDEAddRDEServerRes implements XDRType, java.io.Serializable {

    public int msgCode;
    public String clusterName;

    public RDEAddRDEServerRes() { }

    public RDEAddRDEServerRes(int _msgCode, String _clusterName) {
        msgCode = _msgCode;
        clusterName = _clusterName;
    }

    @Override
    public void xdr_encode(XDRStream xdr) {
        xdr.xdr_encode_int(msgCode);
        xdr.xdr_encode_string(clusterName);
    }
    
    @Override
    public void xdr_decode(XDRStream xdr) throws RPCException {
        // Reading the int first matches xdr_encode, so the string that follows lands in
        // clusterName.
        msgCode = xdr.xdr_decode_int();
	clusterName = xdr.xdr_decode_string();
    }
}
