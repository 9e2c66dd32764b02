package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * This class represents the 'sir_dataStorage_statistic' structure defined in
 * the 'RPC_DefVar04.x' file.
 *
 */
public class SirDataStorageStatistic implements XDRType, Serializable {
	/**
	 * Sector size(in bytes)
	 */
    public int sectorSize;
	/**
	 * Number of used sectors
	 */
    public long usedSectors;
	/**
	 * Number of total sectors (physical capacity)
	 */
    public long totalSectors;
    /**
     * Number of total iStorDataObjects (logical capacity)
     */
    public long totalObjects;

    public SirDataStorageStatistic() {
    }

    /**
     * The four values are stored as given. No relation between usedSectors and totalSectors is
     * checked.
     */
    public SirDataStorageStatistic(int sectorSize, long usedSectors, long totalSectors, long totalObjects) {
        this.sectorSize = sectorSize;
        this.usedSectors = usedSectors;
        this.totalSectors = totalSectors;
        this.totalObjects = totalObjects;
    }

    /**
     * sectorSize is written as an int, while the three counters are written with xdr_encode_long.
     * The order must match xdr_decode exactly.
     */
    public void xdr_encode(XDRStream xdrs) {
        xdrs.xdr_encode_int(sectorSize);
        xdrs.xdr_encode_long(usedSectors);
        xdrs.xdr_encode_long(totalSectors);
        xdrs.xdr_encode_long(totalObjects);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException {
        sectorSize = xdrs.xdr_decode_int();
        usedSectors = xdrs.xdr_decode_long();
        totalSectors = xdrs.xdr_decode_long();
        totalObjects = xdrs.xdr_decode_long();
    }

}
