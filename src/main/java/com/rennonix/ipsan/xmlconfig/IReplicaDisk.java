package com.rennonix.ipsan.xmlconfig;

/**
 * A temporary interface to push down some functionality in VSA bridges
 */
public interface IReplicaDisk extends IVirtualDevBase
{
  /**
   * Expand a virtual disk.  This method will call into the bridge
   * to accomplish this function.
   *
   * @return returns 0 success, non-zero on error
   */
  public int expandReplicaDisk();

  
  /**
   * Delete a Replica disk.  This method will call into the bridge
   * to accomplish this function.
   *
   * @return returns true on success, false on error.
   */
  public boolean deleteReplicaDisk();


   /**
   * Convert the selected virtual device to a Replica disk.  This method will call into the bridge
   * to accomplish this function.
   *
   * @return returns true on success, false on error.
   */
  public boolean convertReplicaDisk();

  
   /**
   * Setup a TimeMarkCopy or rollback if another bridge is used.  This method will call into the bridge
   * to accomplish this function.
   *
   * @param copymode Either REPLACE_ALL or INCREMENTAL
   * @param destvd XSnapshotPolicy target object to copy to
   * @param direction FROM_PARENT (rollback) or TO_CHILDREN (snapshot)
   *
   * @return returns true on success, false on error.
   */
  public boolean setupTimemarkcopy( int direction,
                     XVirtualDev destvd,
                     int copymode);


  /**
   * Retrieve information from the bridge about available timemarks for this
   * volume
   *
   * @return array of 2 objects with cnt and array of XTimeMark objects
   */
  public Object[] getTimeMarkInfo();
  
 
}
