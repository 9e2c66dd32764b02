/*
 * String tags used as the type field of SirStorage records.
 */
package com.rennonix.ipsan.console.wizard.sircluster;

public class SIRStorageTypes
{
	static final public String ClusterFinal = "ClusterFinal";
	static final public String AddedDrive = "AddedDrive";
}
