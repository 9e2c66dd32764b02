/*
 * Declares what an object with a cache exposes: its name and ID, an enable flag, cache properties,
 * the virtual device backing the cache, and queries on that cache's state such as online,
 * mirrored, needing resync, in sync, suspended and accessible.
 */
package com.rennonix.ipsan.xmlconfig;

/**
 * Interface for an object that has a cache.
 */
public interface ICacheSource
{
    public String getName();
    /**
     * Return the ID of this thing.
     */
    public int    getID();
    public void   setCacheEnabled(boolean enabled);
    public boolean  isCacheEnabled();
    public XCacheProperty getCacheProperty();
    public void           setCacheProperty(XCacheProperty p);
    public XVirtualDev    getCacheResource();
    public boolean        isCacheOnline();
    public boolean        hasCacheMirror();
    public boolean        doesCacheNeedResync();
    public boolean        isCacheInSync();
	public boolean        isCacheSuspended();
    public int            getCacheID();
    public String         getCacheName();    
    public boolean              isCacheAccessible();
    public String         getDefaultCacheResourceName();
}
