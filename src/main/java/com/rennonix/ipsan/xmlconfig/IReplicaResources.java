package com.rennonix.ipsan.xmlconfig;

/**
 * Interface to make changes to Replica resources.
 */

public interface IReplicaResources
{

   /**
    * Add a virtual device.  Will perform any RPCs necessary and make all
    * changes in the XML configuration.  If <requirements> is null, then
    * all necessary information will be obtained with a wizard from the
    * user.
    *
    * @param requirements preset values that wizard won't request from
    * the user.
    *
    * @return returns 0 on or no error has occurred.
    */
   public abstract int addVirtualDev( XVirtualDev requirements );


}
