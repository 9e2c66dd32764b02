package com.rennonix.rpc;

/**
 * XDRType is the interface implemented by all user defined XDR Types
 * @see XDRint
 */
public interface XDRType {

	/**
	 * Encode the type and place it on the XDRStream
	 */
	public void xdr_encode(XDRStream xdrs);

	/**
	 * Decode the type from the XDRStream
	 */
	public void xdr_decode(XDRStream xdrs) throws RPCException;
}
