package com.rennonix.ipsan.console.wizard.common;

import java.util.Vector;

//This class is a view of the SAN client so only view data is maintained in the object.
//The SAN client can be from an existing SAN client or a new client. If it comes from 
//an existing SAN client, the client has already be defined in the XSANBrige. If it is a new
//SAN client, then it doesn't exists in the XSANBridge yet. The flag will be set
//so that the client object in the immediate view can perform operations on the difference
//between the pending view and the Xobject.
public class SANClient
{
   /**
    * Element positions in m_client. Setters only replace elements, so the vector always keeps four
    * slots and these indexes stay valid.
    */
   final int INDEX_SELECTED  = 0;
   final int INDEX_CLIENTNAME = 1;
   final int INDEX_ACCESS    = 2;
   final int INDEX_FLAG      = 3;
      
   //The flag is used to indicate whether the client exist in the source or
   //just a pending creation.
   
   Vector m_client = new Vector();


   public SANClient(String strClientName, String strAccess, Boolean bNewClient)
   {
      m_client.add(new Boolean(false));          // Selection flag
      m_client.add(strClientName); 
      m_client.add(strAccess);
      m_client.add(bNewClient);                  // Client flag
   }

   public SANClient(SANClient client)
   {
      // The clone is shallow: this object gets its own vector but shares the name, access and flag
      // objects. Later setters on either object do not affect the other.
      m_client = client.cloneClient();
   }

   public Vector cloneClient(boolean bDataOnly)
   {
      return cloneClient(bDataOnly, false);
   }

   public Vector cloneClient(boolean bDataOnly, boolean bNoSelection)
   {
      Vector newClient = null;
      
      newClient = cloneClient();
      if (bDataOnly)
      {
         // The flag must be removed before the selection. Removing index 0 first would shift the
         // flag to index 2, and removing index 3 would then be out of range.
         newClient.removeElementAt(INDEX_FLAG);
      }
      if (bNoSelection)
      {
         newClient.removeElementAt(INDEX_SELECTED);
      }
      return newClient;
   
   }
   
   //Returns the client data without the selection and client flags.
   public Vector getClient()
   {
	  Vector newClient = null;
	      
	  newClient = cloneClient(true);
	  newClient.removeElementAt(INDEX_SELECTED);
	  return newClient;
   }

   public Vector cloneClient()
   {
      return (Vector) m_client.clone();
   }

   public String getClientName()
   {
      return (String)m_client.elementAt(INDEX_CLIENTNAME);
   }

   public void setClientName(String strClientName)
   {
	   m_client.setElementAt(strClientName, INDEX_CLIENTNAME);
   }
   
   public String getAccess()
   {
      return (String)m_client.elementAt(INDEX_ACCESS);
   }

   public void setAccess(String strNewAccess)
   {
	   m_client.setElementAt(strNewAccess, INDEX_ACCESS);
   }
   
   public void setClientFlag(Boolean bNewFlag)
   {
      m_client.setElementAt(bNewFlag, INDEX_FLAG);
   }

   public Boolean getClientFlag()
   {
      return (Boolean)m_client.elementAt(INDEX_FLAG);
   }
   
   public Boolean isSelected()
   {
      return (Boolean)m_client.elementAt(INDEX_SELECTED);
   }
   
   public void setSelected(Boolean bSelected)
   {
		m_client.setElementAt(bSelected, INDEX_SELECTED);
   }
}
