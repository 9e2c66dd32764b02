/*
 * Carries the user name, password and connectType for a connect request, with both text fields as
 * fixed 128-char buffers. Encoding writes the two buffers in full and then the int, and decoding
 * reads them in the same order.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SCConnectArgs implements XDRType, Serializable {
    /**
     * Pre-sized to 128, as the encoder always reads that many slots.
     */
    public char userName[] = new char[128];
    public char password[] = new char[128];
    public int  connectType;

	public SCConnectArgs() {
		
	}

	/**
	 * Both arrays are stored by reference and must each hold at least 128 chars for xdr_encode to
	 * succeed.
	 */
	public SCConnectArgs(char[] userName, char[] password, int connectType) {
		super();
		this.userName = userName;
		this.password = password;
		this.connectType = connectType;
	}

	/**
	 * Sends exactly 128 user name chars, then 128 password chars, then connectType. Unused slots
	 * are sent as they are, and a longer array is cut off at 128.
	 */
	public void xdr_encode(XDRStream stream) {
		for (int i = 0; i < 128; i++) {
		    stream.xdr_encode_char(this.userName[i]);
	    }
		
		for (int i = 0; i < 128; i++) {
		    stream.xdr_encode_char(this.password[i]);
	    }
		
		stream.xdr_encode_int(this.connectType);
	}

	public void xdr_decode(XDRStream stream) throws RPCException {
			// Fresh buffers are allocated for both fields, so arrays passed to the constructor are
			// left unchanged.
			this.userName = new char[128];
			for (int i = 0; i < 128; i++) {
			    this.userName[i] = stream.xdr_decode_char();
		    }
			
			this.password = new char[128];
			for (int i = 0; i < 128; i++) {
			    this.password[i] = stream.xdr_decode_char();
		    }
			
			this.connectType = stream.xdr_decode_int();
	}
}
