/*
 * XDR record of a count, a bytes-per-address value and a fixed 64-character buffer, written and
 * read in that order. Decoding always allocates a fresh 64-element buffer.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SANIPL implements XDRType, Serializable {

    public int    count          = 0;
	public int    bytesPerAddress               = 0;
	public char[] ipAddress                   =
	  new char [64];

    public SANIPL() {
    }

    public SANIPL(int    count
                , int    bytesPerAddress
                , char[] ipAddress) {

        this.count = count;		
		this.bytesPerAddress = bytesPerAddress;		
		this.ipAddress = ipAddress;
    }

    public void xdr_encode(XDRStream stream) {

        stream.xdr_encode_int(count);
		stream.xdr_encode_int(bytesPerAddress);
		// All 64 characters are written whatever count says, so the ipAddress array must hold at
		// least 64.
		for(int i = 0; i < 64; i++) {
		  stream.xdr_encode_char(ipAddress[i]);
        }

    }

    public void xdr_decode(XDRStream stream) throws RPCException {

        count = stream.xdr_decode_int();
    	bytesPerAddress = stream.xdr_decode_int();
		ipAddress = new char [64];
		for(int i = 0; i < 64; i++) {
		  ipAddress[i] = stream.xdr_decode_char();
        }

    }
}
