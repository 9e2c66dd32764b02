/*
 * Carries one serial number as the whole record: encode and decode each handle a single XDR string
 * and nothing else, so the wire form is just that string.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

/**
 * The serial number of one physical tape drive.
 */
public class PDriveSerialNumber implements XDRType, java.io.Serializable {

    public String serialNo;

    public PDriveSerialNumber() { }

    @Override
    public void xdr_encode(XDRStream xdr) {
        xdr.xdr_encode_string(serialNo);
    }

    @Override
    public void xdr_decode(XDRStream xdr) throws RPCException {
        serialNo = xdr.xdr_decode_string();
    }
}
