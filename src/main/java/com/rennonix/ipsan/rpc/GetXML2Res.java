/*
 * Reply combining a message code, four status ints, four instance ints, four XMLNode lists and a
 * server time. xdr_encode writes the nine leading ints, then each list as its length followed by
 * every node's own encoding, and ends with serverTime; xdr_decode reads the same sequence back.
 * Because serverTime comes after all four variable-length lists, its place in the stream depends
 * on the node counts, so every list must decode exactly.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetXML2Res implements XDRType, Serializable {
	public GetXML2Res() {
	}

	public GetXML2Res(int msgCode, int sanStatus, int dxmlStatus,
			int nasStatus, int nasuserStatus, int sanInstance, int nasInstance,
			int dxmlInstance, int nasuserInstance, XMLNode[] sanNode,
			XMLNode[] dxmlNode, XMLNode[] nasNode, XMLNode[] nasuserNode,
			int serverTime) {
		this.msgCode = msgCode;
		this.sanStatus = sanStatus;
		this.dxmlStatus = dxmlStatus;
		this.nasStatus = nasStatus;
		this.nasuserStatus = nasuserStatus;
		this.sanInstance = sanInstance;
		this.nasInstance = nasInstance;
		this.dxmlInstance = dxmlInstance;
		this.nasuserInstance = nasuserInstance;
		this.sanNode = sanNode;
		this.dxmlNode = dxmlNode;
		this.nasNode = nasNode;
		this.nasuserNode = nasuserNode;
		this.serverTime = serverTime;
	}

	/**
	 * Statuses go out as san, dxml, nas, nasuser, but instances go out as san, nas, dxml, nasuser;
	 * the node lists then follow the status order again.
	 */
	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(msgCode);
		xdrs.xdr_encode_int(sanStatus);
		xdrs.xdr_encode_int(dxmlStatus);
		xdrs.xdr_encode_int(nasStatus);
		xdrs.xdr_encode_int(nasuserStatus);
		xdrs.xdr_encode_int(sanInstance);
		xdrs.xdr_encode_int(nasInstance);
		xdrs.xdr_encode_int(dxmlInstance);
		xdrs.xdr_encode_int(nasuserInstance);
		// Each list is length-prefixed. With two sanNode entries and the other three lists empty,
		// the stream gets 2, node, node, 0, 0, 0 and then serverTime.
		xdrs.xdr_encode_int(sanNode.length);
		for (int i = 0; i < sanNode.length; i++)
			sanNode[i].xdr_encode(xdrs);

		xdrs.xdr_encode_int(dxmlNode.length);
		for (int i = 0; i < dxmlNode.length; i++)
			dxmlNode[i].xdr_encode(xdrs);

		xdrs.xdr_encode_int(nasNode.length);
		for (int i = 0; i < nasNode.length; i++)
			nasNode[i].xdr_encode(xdrs);

		xdrs.xdr_encode_int(nasuserNode.length);
		for (int i = 0; i < nasuserNode.length; i++)
			nasuserNode[i].xdr_encode(xdrs);

		xdrs.xdr_encode_int(serverTime);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		msgCode = xdrs.xdr_decode_int();
		sanStatus = xdrs.xdr_decode_int();
		dxmlStatus = xdrs.xdr_decode_int();
		nasStatus = xdrs.xdr_decode_int();
		nasuserStatus = xdrs.xdr_decode_int();
		sanInstance = xdrs.xdr_decode_int();
		nasInstance = xdrs.xdr_decode_int();
		dxmlInstance = xdrs.xdr_decode_int();
		nasuserInstance = xdrs.xdr_decode_int();
		// A count of 0 gives an empty array, not null, so after a full decode none of the four
		// arrays is null.
		sanNode = new XMLNode[xdrs.xdr_decode_int()];
		for (int i = 0; i < sanNode.length; i++) {
			sanNode[i] = new XMLNode();
			sanNode[i].xdr_decode(xdrs);
		}

		dxmlNode = new XMLNode[xdrs.xdr_decode_int()];
		for (int i = 0; i < dxmlNode.length; i++) {
			dxmlNode[i] = new XMLNode();
			dxmlNode[i].xdr_decode(xdrs);
		}

		nasNode = new XMLNode[xdrs.xdr_decode_int()];
		for (int i = 0; i < nasNode.length; i++) {
			nasNode[i] = new XMLNode();
			nasNode[i].xdr_decode(xdrs);
		}

		nasuserNode = new XMLNode[xdrs.xdr_decode_int()];
		for (int i = 0; i < nasuserNode.length; i++) {
			nasuserNode[i] = new XMLNode();
			nasuserNode[i].xdr_decode(xdrs);
		}

		// Read only after all four lists, matching its place at the end of xdr_encode.
		serverTime = xdrs.xdr_decode_int();
	}

	public int msgCode;

	public int sanStatus;

	public int dxmlStatus;

	public int nasStatus;

	public int nasuserStatus;

	public int sanInstance;

	public int nasInstance;

	public int dxmlInstance;

	public int nasuserInstance;

	public XMLNode[] sanNode;

	public XMLNode[] dxmlNode;

	public XMLNode[] nasNode;

	public XMLNode[] nasuserNode;

	public int serverTime;
}
