/*
 * Request of three ints followed by a byte array, moved between Java fields and an XDR stream in
 * the order handle, isGroupID, id, xmlData.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class RemoveReplicaArgs implements XDRType, Serializable{

    public int handle;
    /**
     * Carried as a plain int; this class gives it no meaning or range and sends any value
     * unchanged.
     */
    public int isGroupID;
    public int id;
    public byte[] xmlData;
    
    public RemoveReplicaArgs() {        
    }

    public RemoveReplicaArgs(int handle, int isGroupID, int id, byte[] xmlData) {
        this.handle = handle;
        this.isGroupID = isGroupID;
        this.id = id;
        this.xmlData = xmlData;
    }

    public void xdr_encode(XDRStream output) {
        output.xdr_encode_int(handle);
        output.xdr_encode_int(isGroupID);
        output.xdr_encode_int(id);
        output.xdr_encode_opaque(xmlData);
    }

    /**
     * Must mirror xdr_encode exactly, because the stream carries no field names.
     */
    public void xdr_decode(XDRStream input) throws RPCException {
        handle = input.xdr_decode_int();
        isGroupID = input.xdr_decode_int();
        id = input.xdr_decode_int();
        xmlData = input.xdr_decode_opaque();
    }
}
