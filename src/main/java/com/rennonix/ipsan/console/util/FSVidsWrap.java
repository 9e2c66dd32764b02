/*
 * Holds an array of packed vid values, each read through FSVidItem, and answers whether a vid is
 * selected. Lookups by int, BVirtualTape, GuiBVTape or XVirtualDev all go through one lazily built
 * set of the unpacked vids whose items report isSelected. That set is built on the first lookup
 * and never rebuilt, so the array should not change afterwards. The selected count is stored as
 * the caller gives it and is not derived from the array.
 */
package com.rennonix.ipsan.console.util;

import com.rennonix.ipsan.console.xmlnode.GuiBVTape;
import com.rennonix.ipsan.xmlconfig.BVirtualTape;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.util.ConcurrentModificationException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.NoSuchElementException;

//////////////////////////////////////////////////////////////////
//
public class FSVidsWrap {

	//////////////////////////////////////////////////////////////////
	//
	int[] vids;
	int	selCount;
	
	HashSet selectedHashSet = null; // lazy initialization

	//////////////////////////////////////////////////////////////////
	//
	public FSVidsWrap( int[] vids, int selCount) {
		// The array is kept by reference, not copied.
		this.vids = vids;
		this.selCount = selCount;
	}

	//////////////////////////////////////////////////////////////////
	//
	public Iterator<FSVidItem> getIterator() {
		return new Itr();
	}
	
	//////////////////////////////////////////////////////////////////
	//
	public int[] vids() {
		// Returns the unpacked vids in array order, selection bit cleared, whether or not each one
		// is selected.
		int[] ret = new int[ this.size() ];
		Iterator<FSVidItem> iter = this.getIterator();
		int i = 0;
		while ( iter.hasNext() ) {
			ret[i] = iter.next().vid();
			i++;
		}
		return ret;
	}

	//////////////////////////////////////////////////////////////////
	//
	public int[] vidsFromRange( int first, int last ) {
		if( first < 0 || first > last ) {
			return null;
		}			
		// Copies raw packed values, selection bit included, for indexes first to last inclusive:
		// first 2 and last 4 give vids[2], vids[3] and vids[4]. A last beyond the array throws,
		// and first above last returns null.
		int[] ids = new int[ last - first + 1 ];
		int i = 0;
		for( int j=first; j <= last; j++ ) {
			ids[i] = vids[j];
			i++;
		}			
		
		return ids;
	}			

	//////////////////////////////////////////////////////////////////
	//
	private HashSet<Integer> getSelectedHashSet() {
		// The set is built once, so later changes to vids are not reflected.
		if( selectedHashSet != null )
			return selectedHashSet;
		
		selectedHashSet = new HashSet<Integer>();

		Iterator<FSVidItem> iter = this.getIterator();
		int i = 0;
		while ( iter.hasNext() ) {
			FSVidItem item = iter.next();
			if ( item.isSelected() )
				selectedHashSet.add( item.vid() );
		}			
		return selectedHashSet; 
	}
	
	//////////////////////////////////////////////////////////////////
	//
	public boolean containsVid( int vid ) {
		// Looks the id up among selected vids only, so a vid that is in the array but not selected
		// gives false.
		return this.contains( vid );
	}

	//////////////////////////////////////////////////////////////////
	//
	private boolean contains( int vid ) {
		return this.getSelectedHashSet().contains( vid );
	}
	
	//////////////////////////////////////////////////////////////////
	//
	public boolean contains( BVirtualTape bvt ) {
		return this.contains( bvt.getVID() );
	}			
	
	//////////////////////////////////////////////////////////////////
	//
	public boolean contains( GuiBVTape guibvt ) {
		return this.contains( guibvt.bvt().getVID() );
	}
	
	//////////////////////////////////////////////////////////////////
	//
	public boolean contains( XVirtualDev xvd ) {
		return this.contains( xvd.getID() );
	}

	//////////////////////////////////////////////////////////////////
	//
	public int size() {
		return vids.length;
	}
	
	//////////////////////////////////////////////////////////////////
	//
	public int getSelectedCount() {
		// Returned as passed to the constructor and never checked against the array.
		return selCount;
	}
	
	//////////////////////////////////////////////////////////////////
	//
	protected transient int modCount = 0;
	
	//////////////////////////////////////////////////////////////////
	//
	private class Itr implements Iterator<FSVidItem> {
		
		int cursor = 0;
		int lastRet = -1;
		int expectedModCount = modCount;

		//////////////////////////////////////////////////////////////////
		//
		public boolean hasNext() {
			// Iteration covers the whole array in order, and each next() wraps one element in a
			// new FSVidItem.
			return cursor != vids.length;
		}

		//////////////////////////////////////////////////////////////////
		//
		public FSVidItem next() {
			checkForComodification();
			try {
				FSVidItem next = new FSVidItem( vids[ cursor ] );
				lastRet = cursor++;
				return next;
			} catch (IndexOutOfBoundsException e) {
				checkForComodification();
				throw new NoSuchElementException();
			}
		}

		//////////////////////////////////////////////////////////////////
		//
		public void remove() {
		}

		//////////////////////////////////////////////////////////////////
		//
		final void checkForComodification() {
			if (modCount != expectedModCount)
				throw new ConcurrentModificationException();
		}
	}

}
