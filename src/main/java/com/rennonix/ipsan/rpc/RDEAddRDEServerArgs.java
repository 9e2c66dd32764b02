/*
 * Carries the request for adding a server: an int handle followed by three strings, serverIP,
 * username and password, written to and read from an XDR stream in that fixed order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

public class RDEAddRDEServerArgs implements XDRType, java.io.Serializable {

    public int handle;
    public String serverIP;
    public String username;
    public String password; 

    public RDEAddRDEServerArgs() { }

    public RDEAddRDEServerArgs(int _handle, String _serverIP, String _username, String _password) {
        handle = _handle;
        serverIP = _serverIP;
        username = _username;
        password = _password;
        
    }

    @Override
    public void xdr_encode(XDRStream xdr) {
        xdr.xdr_encode_int(handle);
	// The strings go out in the same order that xdr_decode reads them back, so swapping any two
	// would give the peer mismatched values.
	xdr.xdr_encode_string(serverIP);
	xdr.xdr_encode_string(username);
	xdr.xdr_encode_string(password);        
    }

    @Override
    public void xdr_decode(XDRStream xdr) throws RPCException {
        handle = xdr.xdr_decode_int();
        serverIP = xdr.xdr_decode_string();
        username = xdr.xdr_decode_string();
        password = xdr.xdr_decode_string();
    }
}
