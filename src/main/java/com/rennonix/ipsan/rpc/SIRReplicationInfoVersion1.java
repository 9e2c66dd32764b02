/*
 * Serialises version-1 replication settings as a fixed sequence: the enabled int, the cluster
 * identifier, then the replica array and the replicator array, each written as a count followed by
 * its elements. Decoding reads the same sequence in the same order, so a field that is added or
 * moved must change both methods together.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SIRReplicationInfoVersion1 implements XDRType, Serializable
{
	public int					enabled;
	public SIRClusterIdentifier	cluster;
	public SIRClusterReplica	replica[];
	public SIRClusterReplicator	replicator[];

	public SIRReplicationInfoVersion1()
	{
		// Only cluster is created here; replica and replicator stay null and must be assigned
		// before xdr_encode reads their lengths.
		cluster = new SIRClusterIdentifier();
	}

	public SIRReplicationInfoVersion1(int enabled, SIRClusterIdentifier cluster, SIRClusterReplica replica[], SIRClusterReplicator replicator[])
	{
		this.enabled = enabled;
		this.cluster = cluster;
		this.replica = replica;
		this.replicator = replicator;
	}

	public void xdr_encode(XDRStream xdrs)
	{
		xdrs.xdr_encode_int(enabled);
		cluster.xdr_encode(xdrs);
		xdrs.xdr_encode_int(replica.length);
		for (int i = 0; i < replica.length; i++)
		{
			replica[i].xdr_encode(xdrs);
		}
		xdrs.xdr_encode_int(replicator.length);
		for (int i = 0; i < replicator.length; i++)
		{
			replicator[i].xdr_encode(xdrs);
		}
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException
	{
		enabled = xdrs.xdr_decode_int();
		cluster = new SIRClusterIdentifier();
		cluster.xdr_decode(xdrs);
		// Each count is read just before its elements. A count of 2 reads two SIRClusterReplica
		// records, and the next int is then taken as the replicator count.
		int replicaCount = xdrs.xdr_decode_int();
		List<SIRClusterReplica> replicaList = new ArrayList<SIRClusterReplica>();
		for (int i = 0; i < replicaCount; i++)
		{
			SIRClusterReplica item = new SIRClusterReplica();
			item.xdr_decode(xdrs);
			replicaList.add(item);
		}
		replica = replicaList.toArray(new SIRClusterReplica[replicaList.size()]);
		int replicatorCount = xdrs.xdr_decode_int();
		List<SIRClusterReplicator> replicatorList = new ArrayList<SIRClusterReplicator>();
		for (int i = 0; i < replicatorCount; i++)
		{
			SIRClusterReplicator item = new SIRClusterReplicator();
			item.xdr_decode(xdrs);
			replicatorList.add(item);
		}
		replicator = replicatorList.toArray(new SIRClusterReplicator[replicatorList.size()]);
	}
}
