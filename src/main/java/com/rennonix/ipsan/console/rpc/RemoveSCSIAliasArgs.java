/*
 * Request of five ints and a trailing byte array, written to and read from an XDR stream. Encode
 * and decode share one order: handle, aliasAdapter, aliasChannel, aliasTargetID, aliasLun,
 * xmlData.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class RemoveSCSIAliasArgs implements XDRType, Serializable{
    public int handle;
    public int aliasAdapter;
    public int aliasChannel;
    public int aliasTargetID;
    public int aliasLun;
    public byte[] xmlData;
    
    public RemoveSCSIAliasArgs() {        
    }

    /**
     * The constructor parameters follow the wire order, so positional arguments line up with what
     * xdr_encode writes.
     */
    public RemoveSCSIAliasArgs(int handle, int aliasAdapter, int aliasChannel, int aliasTargetID, int aliasLun, byte[] xmlData) {
        this.handle = handle;
        this.aliasAdapter = aliasAdapter;
        this.aliasChannel = aliasChannel;
        this.aliasTargetID = aliasTargetID;
        this.aliasLun = aliasLun;
        this.xmlData = xmlData;
    }

    /**
     * The five ints form a 20-byte prefix ahead of xmlData, the only variable-length part. The
     * four alias values travel as separate ints, not as one packed value.
     */
    public void xdr_encode(XDRStream output) {
        output.xdr_encode_int(handle);
        output.xdr_encode_int(aliasAdapter);
        output.xdr_encode_int(aliasChannel);
        output.xdr_encode_int(aliasTargetID);
        output.xdr_encode_int(aliasLun);        
        output.xdr_encode_opaque(xmlData);
    }

    public void xdr_decode(XDRStream input) throws RPCException {
        handle = input.xdr_decode_int();
        aliasAdapter = input.xdr_decode_int();
        aliasChannel = input.xdr_decode_int();
        aliasTargetID = input.xdr_decode_int();
        aliasLun = input.xdr_decode_int();        
        xmlData = input.xdr_decode_opaque();
    }
}
