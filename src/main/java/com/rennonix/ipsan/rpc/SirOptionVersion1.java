/*
 * Carries the version-1 option settings: two integer fields followed by three storage lists, sent
 * in the fixed order enable, storageType, index list, folder list, data list. Decode reads the
 * same order and builds a fresh list object for each field, so lists set earlier are replaced
 * rather than filled.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * <p>Java data class for an XDR struct.
 */
public class SirOptionVersion1 implements XDRType, Serializable
{
    public int enable;
    public int storageType;
    /**
     * Each default list holds no array, so an instance built with the no-arg constructor can't be
     * encoded until every list's array has been set.
     */
    public SirStorageList indexStorageList = new SirStorageList();
    public SirStorageList folderStorageList = new SirStorageList();
    public SirStorageList dataStorageList = new SirStorageList();
    //########################################
    //Constructor Functions
    //########################################
    public SirOptionVersion1 ()
    {

    }

    /**
     * The lists are stored as given, and a null list makes a later encode throw when it is called.
     */
    public SirOptionVersion1 (int enable, int storageType,SirStorageList indexStorageList, SirStorageList folderStorageList, SirStorageList dataStorageList)
    {
        this.enable = enable;
        this.storageType = storageType;
        this.indexStorageList = indexStorageList;
        this.folderStorageList = folderStorageList;
        this.dataStorageList = dataStorageList;

    }

    //########################################
    //XDR Functions
    //########################################
    public void xdr_encode(XDRStream xdrs)
    {
        xdrs.xdr_encode_int(enable);
        xdrs.xdr_encode_int(storageType);
        indexStorageList.xdr_encode(xdrs);
        folderStorageList.xdr_encode(xdrs);
        dataStorageList.xdr_encode(xdrs);
    }
    public void xdr_decode(XDRStream xdrs) throws RPCException
    {
        enable = xdrs.xdr_decode_int();
        storageType = xdrs.xdr_decode_int();
        // Because a new list object is assigned before decoding, any list the caller still holds
        // from before is left unchanged.
        indexStorageList = new SirStorageList();
        indexStorageList.xdr_decode(xdrs);
        folderStorageList = new SirStorageList();
        folderStorageList.xdr_decode(xdrs);
        dataStorageList = new SirStorageList();
        dataStorageList.xdr_decode(xdrs);
    }

}
