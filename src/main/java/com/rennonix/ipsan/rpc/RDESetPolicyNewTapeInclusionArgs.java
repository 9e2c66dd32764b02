/*
 * New-tape inclusion request written as an int handle, then libraryName, then policy. Both strings
 * have the same XDR form, so swapping their order in only one of encode or decode would silently
 * exchange the two values instead of failing.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

/**
 * Sets the policy that new tapes of a library are included in.
 */
public class RDESetPolicyNewTapeInclusionArgs implements XDRType, java.io.Serializable {

    public int handle;
    public String libraryName;
    public String policy;

    public RDESetPolicyNewTapeInclusionArgs() { }

    public RDESetPolicyNewTapeInclusionArgs(int _handle, String _libraryName, String _policy) {
        handle = _handle;
        libraryName = _libraryName;
        policy = _policy;
    }

    @Override
    public void xdr_encode(XDRStream xdr) {
        xdr.xdr_encode_int(handle);
        xdr.xdr_encode_string(libraryName);
        xdr.xdr_encode_string(policy);
    }

    @Override
    public void xdr_decode(XDRStream xdr) throws RPCException {
        handle = xdr.xdr_decode_int();
        libraryName = xdr.xdr_decode_string();
        policy = xdr.xdr_decode_string();
    }
}
