/*
 * Fixed-size error record exchanged over XDR: two ints, six reserved ints and 512 characters,
 * encoded and decoded field by field in that order. Decoding replaces both arrays with new ones of
 * exactly those sizes.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SANERR implements XDRType, Serializable {

    public int    errorCode     = 0;
	public int    extendedError = 0;
	public int [] reserved      = new int [6];
	public char[] errorText                    = new char [512];
    
	public SANERR() {
	}

    public SANERR(int     errorCode
                , int     extendedError
                , int [] reserved
                , char[] errorText) {

        this.errorCode     = errorCode;		
		this.extendedError = extendedError;
		this.reserved      = reserved;
        this.errorText     = errorText;
    }

	public void xdr_encode(XDRStream stream) {
    
		stream.xdr_encode_int(errorCode);
		stream.xdr_encode_int(extendedError);
		// Encoding reads exactly 6 and 512 elements, so arrays passed to the four-argument
		// constructor must be at least that long.
		for(int i = 0; i < 6; i++) {
		  stream.xdr_encode_int(reserved[i]);
		}
		for(int i = 0; i < 512; i++) {
		  stream.xdr_encode_char(errorText[i]);
		}

    }

    public void xdr_decode(XDRStream stream) throws RPCException {

    	errorCode     = stream.xdr_decode_int();
    	extendedError = stream.xdr_decode_int();
		reserved = new int [6];
    	for(int i = 0; i < 6; i++) {
		    reserved[i] = stream.xdr_decode_int();
		}
		errorText = new char [512];
    	for(int i = 0; i < 512; i++) {
		    errorText[i] = stream.xdr_decode_char();
		}
        
    }
}
