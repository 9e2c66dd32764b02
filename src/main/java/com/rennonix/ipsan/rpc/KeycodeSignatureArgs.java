/*
 * Request arguments carrying a handle, a keycode string and a signature string, written by
 * xdr_encode in that order and read back in the same order by xdr_decode.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class KeycodeSignatureArgs implements XDRType, Serializable {
    public int handle;
    public String keycode;
    public String signature;
    
    public KeycodeSignatureArgs ()
    {
    }
    public KeycodeSignatureArgs(
        int handle,
        String keycode,
        String signature
        ) 
    {
        this.handle=handle;
        this.keycode=keycode;
        this.signature=signature;
    }
	public void xdr_encode(XDRStream __$xdrs) {  
		__$xdrs.xdr_encode_int(handle);
		__$xdrs.xdr_encode_string(keycode);
		__$xdrs.xdr_encode_string(signature);
	}

	/**
	 * Both strings use the same decode call, so swapping the order here would silently swap
	 * keycode and signature.
	 */
	public void xdr_decode(XDRStream __$xdrs) throws RPCException {  
		handle = __$xdrs.xdr_decode_int();
		keycode = __$xdrs.xdr_decode_string();
		signature = __$xdrs.xdr_decode_string();
	}
}
