/*
 * Request carrying a list of LineString XML entries and an int vlibID, encoded as the count, each
 * string, then vlibID.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;
import java.util.Arrays;

public class MNodePushTapeInfoArgs implements XDRType, Serializable {
	public LineString[] vdevXML;
	public int vlibID;

	public MNodePushTapeInfoArgs() {
	}

	public MNodePushTapeInfoArgs(LineString[] vdevXML, int vlibID) {
		this.vdevXML = vdevXML;
		this.vlibID = vlibID;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(this.vdevXML.length);
		for (int i = 0; i < this.vdevXML.length; i++) {
			this.vdevXML[i].xdr_encode(xdrs);
		}
		xdrs.xdr_encode_int(this.vlibID);
	}

	/**
	 * vlibID is read only after all entries because it follows the list on the wire; entries are
	 * decoded into fresh LineString objects in an array that starts at min(count, 1024) and
	 * doubles up to the count.
	 */
	public void xdr_decode(XDRStream xdrs) throws RPCException {
		int length = xdrs.xdr_decode_int();
		LineString[] decoded = new LineString[Math.min(length, 1024)];
		for (int i = 0; i < length; i++) {
			if (i == decoded.length) {
				decoded = Arrays.copyOf(decoded, (int) Math.min(length, 2L * decoded.length));
			}
			decoded[i] = new LineString();
			decoded[i].xdr_decode(xdrs);
		}
		this.vdevXML = decoded;
		this.vlibID = xdrs.xdr_decode_int();
	}
}
