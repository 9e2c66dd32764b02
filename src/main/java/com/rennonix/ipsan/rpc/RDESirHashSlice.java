package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

/**
 * One hash slice of a SIR node with the data storages that hold it.
 */
public class RDESirHashSlice implements XDRType, java.io.Serializable {

    public RDESirStorageList dataStorageList = new RDESirStorageList();

    public RDESirHashSlice() { }

    @Override
    public void xdr_encode(XDRStream xdr) {
        dataStorageList.xdr_encode(xdr);
    }

    @Override
    public void xdr_decode(XDRStream xdr) throws RPCException {
        dataStorageList = new RDESirStorageList();
        dataStorageList.xdr_decode(xdr);
    }
}
