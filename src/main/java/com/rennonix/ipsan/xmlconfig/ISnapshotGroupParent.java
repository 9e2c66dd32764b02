package com.rennonix.ipsan.xmlconfig;

/**
 * addSnapshotGroup returns an int status whose values are set by each implementation.
 */
public interface ISnapshotGroupParent 
{
  /**
   * Add a SnapshotGroup as a child of this object.
   */
  public int addSnapshotGroup(XSnapshotGroup xsg);
}
