package com.rennonix.ipsan.xmlconfig;

/**
 * updateScratchSegmentMembers sets the members to exactly the IDs in the array.
 */
public interface IScratchSegment
{

  /**
   * Explicitly update the segment members with those in the
   * list.
   *
   * @param members list of the IDs
   */
  public boolean updateScratchSegmentMembers(int[] members);


}
