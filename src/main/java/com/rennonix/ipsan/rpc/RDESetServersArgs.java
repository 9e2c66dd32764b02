/*
 * Servers request written as an int handle, then policyName, then the XML, each string in plain
 * XDR form. Unlike the criteria, schedule and tapes requests, it sends the policy name as its own
 * string ahead of the XML, so it has three fields instead of two.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

/**
 * Sets the servers of a policy from their XML.
 */
public class RDESetServersArgs implements XDRType, java.io.Serializable {

    public int handle;
    public String policyName;
    public String xml;

    public RDESetServersArgs() { }

    public RDESetServersArgs(int _handle, String _policyName, String _xml) {
        handle = _handle;
        policyName = _policyName;
        xml = _xml;
    }

    @Override
    public void xdr_encode(XDRStream xdr) {
        xdr.xdr_encode_int(handle);
        xdr.xdr_encode_string(policyName);
        xdr.xdr_encode_string(xml);
    }

    @Override
    public void xdr_decode(XDRStream xdr) throws RPCException {
        handle = xdr.xdr_decode_int();
        policyName = xdr.xdr_decode_string();
        xml = xdr.xdr_decode_string();
    }
}
