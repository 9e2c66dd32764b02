/*
 * Reply carrying a message code, four integer instance values and four byte arrays, read from or
 * written to an XDR stream. All the integers come first and the four opaque arrays follow, so
 * decoding reads the fixed-size ints before it reaches the variable-length data.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class RefreshXMLRes implements XDRType, Serializable{

    public int msgCode;
    public int sanInstance;
    public int nasInstance;
    public int dxmlInstance;
    public int nasuserInstance;    
    public byte[] sanXML; 
	public byte[] nasXML;	
    public byte[] dxmlXML; 
	public byte[] nasuserXML;	

    public RefreshXMLRes() {
    }

    public RefreshXMLRes(int msgCode, int sanInstance, int nasInstance, int dxmlInstance, int nasuserInstance
    		, byte[] sanXML, byte[] nasXML, byte[] dxmlXML, byte[] nasuserXML) {
        this.msgCode = msgCode;
        this.sanInstance = sanInstance;
        this.nasInstance = nasInstance;
        this.dxmlInstance = dxmlInstance;
        this.nasuserInstance = nasuserInstance;
        this.sanXML = sanXML;
        this.nasXML = nasXML;
        this.dxmlXML = dxmlXML;
        this.nasuserXML = nasuserXML;
    }

    /**
     * The five ints form a fixed 20-byte header. Each opaque after it carries its own length, so
     * where nasXML starts on the wire depends on how long sanXML is.
     */
    public void xdr_encode(XDRStream output) {    	
        output.xdr_encode_int(msgCode);
        output.xdr_encode_int(sanInstance);
        output.xdr_encode_int(nasInstance);	
        output.xdr_encode_int(dxmlInstance);
        output.xdr_encode_int(nasuserInstance);	        
        output.xdr_encode_opaque(sanXML);
        output.xdr_encode_opaque(nasXML);	
        output.xdr_encode_opaque(dxmlXML);
        output.xdr_encode_opaque(nasuserXML);	    	        
    }

    /**
     * Reading in any order other than the one xdr_encode writes would assign values to the wrong
     * fields.
     */
    public void xdr_decode(XDRStream input) throws RPCException {
        msgCode = input.xdr_decode_int();
        sanInstance = input.xdr_decode_int();        
        nasInstance = input.xdr_decode_int();        
        dxmlInstance = input.xdr_decode_int();
        nasuserInstance = input.xdr_decode_int();
        sanXML = input.xdr_decode_opaque();  
        nasXML = input.xdr_decode_opaque(); 
        dxmlXML = input.xdr_decode_opaque();
        nasuserXML = input.xdr_decode_opaque(); 
    }
}
