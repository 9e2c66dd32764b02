/*
 * Combines a handle and options with a nested XRayLog: encode writes the two ints and then lets
 * the log encode itself, and decode follows the same order.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetXRayArgs implements XDRType, Serializable
{
    public int handle;
    public int options;
    /**
     * Set at creation so a default-constructed object can encode without a null log.
     */
    public XRayLog log = new XRayLog();

    public GetXRayArgs()
    {
        // empty
    }

    public GetXRayArgs(int handle, int options, XRayLog log)
    {
        this.handle = handle;
        this.options = options;
        this.log = log;
    }

    public void xdr_encode(XDRStream _stream)
    {

        _stream.xdr_encode_int(handle);
        _stream.xdr_encode_int(options);
        log.xdr_encode(_stream);

    }

    public void xdr_decode(XDRStream _stream) throws RPCException
    {
        handle = _stream.xdr_decode_int();
        options = _stream.xdr_decode_int();
        // A new log is decoded, so an instance passed to the constructor is never overwritten.
        log = new XRayLog();
        log.xdr_decode(_stream);

    }
}
