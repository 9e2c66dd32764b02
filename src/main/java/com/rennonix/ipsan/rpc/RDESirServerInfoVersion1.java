/*
 * Carries the cluster name and GUID strings plus arrays of RDESirNode and RDESirDrive records over
 * an XDR stream. Both methods use one fixed order: name, GUID, node count and nodes, then drive
 * count and drives. Decoding must read exactly what encoding writes, so the two methods have to
 * change together.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RDESirServerInfoVersion1 implements XDRType, Serializable {

	public String clusterName;
	public String clusterGuid;
	public RDESirNode node[];
	public RDESirDrive drive[];
	
	public RDESirServerInfoVersion1() {	
	}

	public RDESirServerInfoVersion1(String clusterName, String clusterGuid,
			RDESirNode[] node, RDESirDrive[] drive) {
		super();
		this.clusterName = clusterName;
		this.clusterGuid = clusterGuid;
		this.node = node;
		this.drive = drive;
	}
	
	@Override
	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_string(clusterName);
		xdrs.xdr_encode_string(clusterGuid);
		
		// Each array goes out as an int count followed by that many element encodings. The array
		// must be non-null, and an empty one writes just a count of zero.
		xdrs.xdr_encode_int(node.length);
		for(int i = 0; i < node.length; i++)
		{
			node[i].xdr_encode(xdrs);
		}
		
		xdrs.xdr_encode_int(drive.length);
		for(int i = 0; i < drive.length; i++)
		{
			drive[i].xdr_encode(xdrs);
		}
	}

	@Override
	public void xdr_decode(XDRStream xdrs) throws RPCException {
		clusterName = xdrs.xdr_decode_string();
		clusterGuid = xdrs.xdr_decode_string();
		// A count of zero or below skips the loop and yields an empty array, not null.
		int nodeCount = xdrs.xdr_decode_int();
		List<RDESirNode> nodeList = new ArrayList<RDESirNode>();
		for(int i = 0; i < nodeCount; i++)
		{
			RDESirNode n = new RDESirNode();
			n.xdr_decode(xdrs);
			nodeList.add(n);
		}
		node = nodeList.toArray(new RDESirNode[nodeList.size()]);
		
		int driveCount = xdrs.xdr_decode_int();
		List<RDESirDrive> driveList = new ArrayList<RDESirDrive>();
		for(int i = 0; i < driveCount; i++)
		{
			RDESirDrive d = new RDESirDrive();
			d.xdr_decode(xdrs);
			driveList.add(d);
		}
		drive = driveList.toArray(new RDESirDrive[driveList.size()]);
	}
}
