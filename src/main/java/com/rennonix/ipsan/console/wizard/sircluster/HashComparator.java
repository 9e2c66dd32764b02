/*
 * Orders hash slices in ascending order of their starting hash ID. For example, begins of 3 and 8
 * compare as -5, so the first slice sorts earlier.
 */
package com.rennonix.ipsan.console.wizard.sircluster;

import com.rennonix.ipsan.rpc.SirHashSlice;

import java.util.Comparator;

class HashComparator implements Comparator<SirHashSlice>
{
   public int compare(SirHashSlice s1, SirHashSlice s2)
   {
      return (s1.hashRange.hashID_begin - s2.hashRange.hashID_begin);
   }  
   
   public boolean equals(Object obj)
   {
      // Equal only to itself.
      return (this == obj);
   }
}
