/*
 * Mutable holder for a single integer index that starts at zero.
 */
package com.rennonix.ipsan.console.singlelogin;

public class SingleFlag {
	public int index = 0;
}
