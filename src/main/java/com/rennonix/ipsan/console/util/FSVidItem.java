/*
 * Decodes a packed int: the high bits flag selection, and vid() clears bit 30.
 */
package com.rennonix.ipsan.console.util;

public class FSVidItem {
	private int vid;
		
	public FSVidItem( int vid ) {
		this.vid = vid;
	}
		
	public boolean isSelected() { return ((vid >> 30) > 0); }
	public int vid() { return ( vid & 0xBFFFFFFF ); }
}
