/*
 * Carries five ints (handle, adapter, channel, scsi and lun) and writes them to or reads them from
 * an XDRStream in that order.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class DiskThroughputArgs implements XDRType, Serializable
{
    public int handle;
    public int adapter;
    public int channel;
    public int scsi;
    public int lun;
    
    public DiskThroughputArgs() {
    }
    
    /**
     * The constructor stores the values as given; nothing here checks their ranges.
     */
    public DiskThroughputArgs(final int _handle, final int _adapter, final int _channel, final int _scsi, final int _lun) {
        this.handle = _handle;
        this.adapter = _adapter;
        this.channel = _channel;
        this.scsi = _scsi;
        this.lun = _lun;
    }
    
    @Override
    public void xdr_encode(final XDRStream xdr) {
        xdr.xdr_encode_int(this.handle);
        // With no length prefixes, each value is found only by its position; for example,
        // inserting a field before lun would make xdr_decode store the new value in lun.
        xdr.xdr_encode_int(this.adapter);
        xdr.xdr_encode_int(this.channel);
        xdr.xdr_encode_int(this.scsi);
        xdr.xdr_encode_int(this.lun);
    }
    
    @Override
    public void xdr_decode(final XDRStream xdr) throws RPCException {
        this.handle = xdr.xdr_decode_int();
        this.adapter = xdr.xdr_decode_int();
        this.channel = xdr.xdr_decode_int();
        this.scsi = xdr.xdr_decode_int();
        this.lun = xdr.xdr_decode_int();
    }
}
