package com.rennonix.ipsan.xmlconfig;

/**
 * Functions implemented by an XSnapshotGroupList.
 */

public interface ISnapshotGroupList
{

   /**
    * Add a snapshot group.  Will perform any RPCs necessary and make all
    * changes in the XML configuration.
    *
    * @param requirements values for the new snapshot group.
    *
    * @return true on success.
    */
   public boolean addSnapshotGroup( XSnapshotGroup requirements );


} // End of ISnapshotGroupList
