package com.rennonix.ipsan.xmlconfig;

/**
 * Interface to make changes to SnapshotGroups.
 */

public interface ISnapshotGroup
{

  /**
   * Add a snapshot group member.  Will perform any RPCs necessary and make all
   * changes in the XML configuration.
   *
   * @param requirements preset values to add as a member of the group.
   *
   * @return returns 0 on or no error has occurred, on error, just display
   * dialog and return non-zero.
   */
  public int addSnapshotGroupMember( XSnapshotGroupMember requirements );


  /**
   * Remove a snapshot group member.  Will perform all necessary RPCS
   * and make all changes in the XML configuration.
   *
   * @param handle MAJOR id of the member to remove.
   */
  public void delSnapshotGroupMemeber(int handle);


  /**
   * Remove the snapshot group.  This is not a recursive operation and destroys
   * only the snapshot group.
   */
  public void removeSnapshotGroup( );


}
