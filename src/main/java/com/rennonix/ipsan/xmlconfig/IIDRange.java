package com.rennonix.ipsan.xmlconfig;

/**
 * This interface is intended to add some common operations to
 * client and target ranges.  The ChoiceRange implementation it is
 * used with has the expectation that the range endpoints are self updating
 * and will NOT be managed by the ChoiceRange object.
 */
public interface IIDRange
{

   /**
    * Retrieve the first ID in the range.
    */
    public int getFirstID();
   /**
    * Set the first ID in the range.
    */
    public void setFirstID(int firstId);
   /**
    * Retrieve the last ID in the range.
    */
    public int getLastID();
   /**
    * Set the last ID in the range.
    */
    public void setLastID(int lastId);
   /**
    * Retrieve the ID count in the range.
    */
    public int getIDCount();
}
