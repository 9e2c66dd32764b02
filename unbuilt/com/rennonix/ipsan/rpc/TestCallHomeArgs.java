/*
 * Bundles an int handle, an smtp string with an int port, and sender and target email strings as
 * one XDR record; it has the same layout as AuthTestCallHomeArgs minus the user name and password.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class TestCallHomeArgs implements XDRType, Serializable
{
    public int handle;

    public String smtp;

    public int port;

    public String senderEmail;

    public String targetEmail;

    public TestCallHomeArgs()
    {}

    public TestCallHomeArgs(int handle, String smtp, int port, String senderEmail, String targetEmail) {
        this.handle = handle;
        this.smtp = smtp;
        this.port = port;
        this.senderEmail = senderEmail;
        this.targetEmail = targetEmail;
    }

    public void xdr_encode(XDRStream xdrs)
    {
        // Encode and decode share this order (handle, smtp, port, sender, target), which forms the
        // wire layout, so any change must be made in both.
        xdrs.xdr_encode_int(handle);
        xdrs.xdr_encode_string(smtp);
        xdrs.xdr_encode_int(port);
        xdrs.xdr_encode_string(senderEmail);
        xdrs.xdr_encode_string(targetEmail);
    }

    public void xdr_decode(XDRStream xdrs)
        throws RPCException
    {
        handle = xdrs.xdr_decode_int();
        smtp = xdrs.xdr_decode_string();
        port = xdrs.xdr_decode_int();
        senderEmail = xdrs.xdr_decode_string();
        targetEmail = xdrs.xdr_decode_string();
    }
}
