package com.rennonix.ipsan.console.widget;

import com.rennonix.ipsan.console.StatusPanel;

/**
 * Fixed-capacity ring of StatusItems, shared as a single instance. Once full, each add overwrites
 * the oldest item.
 */
public class CircularStringArray {
	private static CircularStringArray instance = null;
	// it's a pointer-based (top is a pointer) implementation of circular array
	private final StatusPanel.StatusItem[] array;
	private final int CAPACITY;
	private int top = -1; // provide with an initial value indicating the array
							// is empty
	private boolean isFull = false;

	private CircularStringArray(int cap) {
		// A capacity of zero or less falls back to 1000.
		if(cap <= 0)
			cap = 1000;
		CAPACITY = cap;
		array = new StatusPanel.StatusItem[cap];
	}
	
	public static CircularStringArray getInstance(int cap) {
		if(instance == null)
			instance = new CircularStringArray(cap);
		return instance;
	}

	public synchronized int size() {
		if (isFull)
			return CAPACITY;
		else
			return top + 1;
	}

	/**
	 * insert an item in circular manner.
	 * 
	 * @param line
	 */
	public synchronized void add(StatusPanel.StatusItem line) {
		if(line == null)
			return;
		// With a capacity of 3, top moves 0, 1, 2 and then wraps to 0, replacing the oldest entry.
		top = (top + 1) % CAPACITY;
		array[top] = line;
		// Once set, isFull is never cleared, so size() stays at CAPACITY from then on.
		if (top == CAPACITY - 1) {
			isFull = true;
		}
	}

	/**
	 * get an item. index 0 is the latest item inserted into the array
	 * 
	 * @param i
	 * @return the item, or null if there is none at that index
	 */	
	public synchronized StatusPanel.StatusItem get(int i) {
		// Until the array is full, only indexes 0..top hold items.
		if (i < 0 || i >= CAPACITY || (!isFull && top < i))
			return null;
		// calculate index
		// java has problem with negative number mod, so need to add capacity to
		// top every time
		// to make it positive
		StatusPanel.StatusItem ret = array[(CAPACITY + top - i) % CAPACITY];
		if(ret == null)
			return null;		
		return ret;
	}

}
