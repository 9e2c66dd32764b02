/*
 * Request of two ints and two byte arrays, moved over an XDR stream in the order handle, id,
 * sanXML, nasXML.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class RenameVirtualDevArgs implements XDRType, Serializable{

    public int handle;
    public int id;   
    public byte[] sanXML;
    public byte[] nasXML;
    
    public RenameVirtualDevArgs() {        
    }

    public RenameVirtualDevArgs(int handle, int id, byte[] sanXML, byte[] nasXML) {
        this.handle = handle;
        this.id = id;
        this.sanXML = sanXML;
        this.nasXML = nasXML;
    }


    /**
     * sanXML must come before nasXML in both methods. Both are variable-length, so swapping them
     * on one side only would hand each array to the other field.
     */
    public void xdr_encode(XDRStream output) {
        output.xdr_encode_int(handle);
        output.xdr_encode_int(id);
        output.xdr_encode_opaque(sanXML);
        output.xdr_encode_opaque(nasXML);
    }
    
    public void xdr_decode(XDRStream input) throws RPCException {
        handle = input.xdr_decode_int();
        id = input.xdr_decode_int();        
        sanXML = input.xdr_decode_opaque();
        nasXML = input.xdr_decode_opaque();
    }
}
