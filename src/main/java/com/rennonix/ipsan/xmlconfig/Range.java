/*
 * Holds an inclusive span of long values from first to last, with helpers that compare spans by
 * size and by start.
 */
package com.rennonix.ipsan.xmlconfig;

public class Range
{
	public final static boolean debug = true;

	public long first;
	public long last;

	public Range(int first, int last)
	{
		this((long)first, (long)last);
	} 

	public Range(long first, long last)
	{
		this.first = first;
		this.last = last;
		// an inverted range collapses to its first value
		if (this.last < this.first) {
			// new Range(9, 4) becomes (9, 9), size 1.
			this.last = this.first;
		}
	}
    
	public Range()
	{
	   this.first = 0;
	   this.last = 0;
	}
    
	public final void setRange(long first, long last)
	{
		// Stores both values as given, without the collapse the constructor applies.
		this.first = first;
		this.last = last;
	}

	public final long size()
	{
		// Counts both ends, so (3, 7) gives 5.
		return last - first + 1;
	}

	public final boolean hasBiggerSizeThan(Range r)
	{
		if (r == null) {
			return true;
		}

		long l = this.size() - r.size();
		if (l > 0) {
			return true;
		} 

		return false;
	}
    
	public boolean isLowerThan(Range r)
	{
		if (r == null) {
			return false;						
		}

		return ((this.first - r.first) < 0);
	}
    
	public String toString()
	{
		return "(" + first + ", " + last + ")";
	}
    
}
