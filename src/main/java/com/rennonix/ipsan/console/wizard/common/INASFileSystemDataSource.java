/*
 * Declares NAS file system setters for type, meta drive count, mount options and I/O sync, plus a
 * policy availability check and access to the NNASConfig.
 */
package com.rennonix.ipsan.console.wizard.common;

import com.rennonix.ipsan.xmlconfig.NNASConfig;

public interface INASFileSystemDataSource
{
	public boolean isAnyResourcePolicyAvailable();

	/**
	 * Declared without public, but interface methods are implicitly public anyway; it is the only
	 * setter here that returns an int.
	 */
	int setNASFileSystemType(String fSType, int intNumberOfMetaDrives);
	
	public void setNumberOfMetaDrives(int NumberOfMetaDrives);
	
	public void setMountOptionsForDiffFSs(String mountOptionsForDiffFSs);

	public void setIOSync(boolean IOSync);
	
	public NNASConfig getNASConfig();
}
