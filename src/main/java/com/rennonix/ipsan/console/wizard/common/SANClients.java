/*
 * Holds SANClient objects in a Vector kept in case-insensitive name order, with at most one client
 * per name when entries go through add(SANClient). Lookup and removal scan the list linearly and
 * match names ignoring case.
 */
package com.rennonix.ipsan.console.wizard.common;

import java.util.Vector;

public class SANClients extends Vector
{
	public SANClients()
	{}
    
   /**
    * With bSort false the client is appended as is, skipping both the ordering and the duplicate
    * check.
    */
   public void add(SANClient  newClient, boolean bSort)
   {
      if (bSort)
      {
         add(newClient);
      }   
      else
      {
         super.add(newClient);
      }
   }
   
   public void add(SANClient  newClient)
   {
      String strClientName = null;
      String strNewClientName = null;
      SANClient client = null;
      int nSize = size();

      strNewClientName = newClient.getClientName();
      
      for (int i=0; i<nSize; i++)
      {
         client = (SANClient)elementAt(i);
         strClientName = client.getClientName();
         
         // Inserts before the first name that sorts after the new one; e.g. adding "Beta" to
         // [alpha, Gamma] places it at index 1. An equal name, ignoring case, drops the new
         // client.
         if (strNewClientName.compareToIgnoreCase(strClientName) < 0)
         {
            insertElementAt(newClient, i);
            return;
         }
         else if (strNewClientName.compareToIgnoreCase(strClientName) == 0)
         {
            //Same name detected, just return and proceed
            return;
         }
      }
      super.add(newClient);
   }
   
   public SANClient findSANClient(String strClientName)
   {
      Object o = null;
      int nSize = size();
      
      for (int i=0; i<nSize; i++)
      {
         o = elementAt(i); 
         // Elements that are not SANClient objects are skipped.
         if (o instanceof SANClient)
         {
            SANClient client = (SANClient)o;
            
            if (client.getClientName().compareToIgnoreCase(strClientName) == 0)
            {
               return client;
            }
         }
      }
      return null;
   }
   
   //Removes the named client; with bCheckFlag set, only a client flagged as new is removed.
   public boolean removeSANClient(String strClientName, boolean bCheckFlag)
   {
      SANClient client = findSANClient(strClientName);
      
      if (client != null)
      {
         if (!bCheckFlag || client.getClientFlag())
         {
            removeElement(client);
            return true;
         }
      }
      return false;
   }
}
