package com.rennonix.ipsan.xmlconfig;

/**
 * This methods that are only appropriate to virtual devs are stored here.
 */
public interface IVirtualDevBase 
{
	/**
	 * Add an existing volume as a mirror.
	 */
	public boolean addMirrorDataSet(XLocalDataSet ds);
	
	/**
	 * Takes no target device, unlike the resource methods below.
	 */
	public int     expandVirtualDev();
	
	/**
	 * Method to enable backup.
	 * @return  Return code from xml call.
	 */
	public int     enableBackup();

	/**
	 * Variant with a globalSet flag; like the no-argument form, it returns an int code.
	 */
	public int enableBackup(boolean globalSet);
	
	/**
	 * Method to enable time mark.
	 * @return Return code fromXML rpc call.
	 */
	public int     enableTimeMark();

    /**
     * Expand the snapshot reservation.
     */
    public int     expandSnapshotResource(XVirtualDev xsnapshot);
    
    /**
     * Create a sanbridge cache resource.
     */
    public int     createCacheResource(XVirtualDev xcache);
    
    /**
     * Add an existing volume as a mirror.
     */
    public boolean    addCacheMirrorDataSet(XLocalDataSet ds);
    
  	/**
	 * Add an existing volume as a mirror.
	 */
	public boolean    addSnapshotMirrorDataSet(XLocalDataSet ds);
}
