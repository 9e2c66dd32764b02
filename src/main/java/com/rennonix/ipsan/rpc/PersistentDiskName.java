/*
 * Carries a disk name together with its faGuid and pool number, writing and reading the three
 * fields through an XDRStream in one fixed order: faGuid, name, then poolID.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class PersistentDiskName implements XDRType, Serializable {
    public String faGuid;
    public String name;
    public int poolID;

    public PersistentDiskName() {

    }

    public PersistentDiskName(String faGuid, String name, int poolID) {
        this.faGuid = faGuid;
        this.name = name;
        this.poolID = poolID;
    }

    /**
     * Field order here must match xdr_decode exactly, since the stream holds no field tags;
     * reordering either side would misread the data.
     */
    public void xdr_encode(XDRStream xdrs) {
        xdrs.xdr_encode_string(faGuid);
        xdrs.xdr_encode_string(name);
        xdrs.xdr_encode_int(poolID);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException {
        faGuid = xdrs.xdr_decode_string();
        name = xdrs.xdr_decode_string();
        poolID = xdrs.xdr_decode_int();
    }
}
