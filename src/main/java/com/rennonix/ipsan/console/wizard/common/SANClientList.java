/*
 * Keeps a working, name-sorted list of SAN clients drawn from an XSANBridge for the wizard panels,
 * and writes new clients back to it. The constructors store the bridge and fill the list through
 * loadSANClients, which calls findSANClients; loadSANClientsForAssignment uses findAvailSANClients
 * instead, which asks the bridge for the clients available to a given virtual device. Both finders
 * clear m_sourceSANClients and refill it through SANClients.add, so entries stay sorted and unique
 * by name. The getters filter that list against each client's protocols on the bridge and return
 * rows as Vectors, and saveNewSANClients pushes clients flagged as new into the bridge's client
 * list.
 */
package com.rennonix.ipsan.console.wizard.common;

import com.rennonix.ipsan.xmlconfig.ISANClientList;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSANClient;
import com.rennonix.ipsan.xmlconfig.XSANClientList;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XmlConfigStr;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.util.Enumeration;
import java.util.Vector;

public class SANClientList
{
   /**
    * Bit flags meant to be combined with |, so 0x01|0x02 asks for SAN-IP and FC clients;
    * findAvailSANClients reads only the SANIP, FC and SCSI bits.
    */
   public static int CLIENTTYPE_SANIP  = 0x01;
   public static int CLIENTTYPE_FC     = 0x02;
   public static int CLIENTTYPE_SCSI   = 0x04;
   public static int CLIENTTYPE_ISCSI  = 0x08;


   //Local copy of the SAN clients of the bridge.
   SANClients m_sourceSANClients = new SANClients();

   /**
    * May be null: the finders then leave the list untouched, lookups return null or false,
    * getSANClients treats every client as unknown and includes it, and the save methods return
    * 1048.
    */
   XSANBridge m_SANBridge = null;
   /**
    * Device ID whose clients were last loaded; 0 means no device, and a call with 0 or with the
    * same ID never forces a reload.
    */
   int m_nSANDevID = 0;
   
   public SANClientList(XSANBridge bridge)
   {
      m_SANBridge = bridge;
      loadSANClients();
   }
   
   /**
    * A null xVDev leaves the ID at 0, so every bridge client that passes findSANClients' filters
    * is loaded; with a device, its ID is stored first, so the load below happens only because the
    * new list is empty.
    */
   public SANClientList(XVirtualDev xVDev, XSANBridge bridge)
   {
      m_SANBridge = bridge;
      
      if (xVDev !=null)
      {
         m_nSANDevID = xVDev.getID();
      }  
      loadSANClients(m_nSANDevID);
   }
   
   public void loadSANClients()
   {
      loadSANClients(0);
   }
   
   public void loadSANClients(int nSANDevID)
   {
      boolean bLoad = false;
      // Reload when nothing is cached, or when a new positive device ID is given; e.g. after
      // loading for device 5, a call with 5 or 0 keeps the list, while a call with 8 reloads and
      // records 8.
      if (m_sourceSANClients.size() == 0)
      {
         bLoad = true;
      }
      if (nSANDevID > 0 && nSANDevID != m_nSANDevID)
      {
         bLoad = true;
         m_nSANDevID = nSANDevID;
      }
      
      if (bLoad)
      {
         findSANClients(m_sourceSANClients, nSANDevID);
      }
   }

   //Currently, this is basically for assignment only since we don't want to show 
   //protocol disabled clients in the assignment panel.
   public void loadSANClientsForAssignment(int nSANDevID, int clientType, boolean bReload)
   {
      boolean bLoad = false;
      //If an object has not been loaded with data yet and reload is not required,
      //initiate the loading
      if (!bReload)
      {
         if (m_sourceSANClients.size() == 0)
         {
            bLoad = true;
         }
      }
      else
      {   
         bLoad = true;
      }
      
      
      // As in loadSANClients, a new positive device ID forces a reload and is recorded, even when
      // bReload is false.
      if (nSANDevID > 0 && nSANDevID != m_nSANDevID)
      {
         bLoad = true;
         m_nSANDevID = nSANDevID;
      }
      
      if (bLoad)
      {
         findAvailSANClients(m_sourceSANClients, nSANDevID, clientType);
      }
   }

   public void addSANClient(SANClient client)
   {
      // Goes through SANClients.add, so the client is inserted in name order and dropped if a
      // client with the same name, ignoring case, is already listed.
      m_sourceSANClients.add(client);
   }


   public boolean doesSANClientExist(String strClientName)
   {
      
      // The local list is checked first, so a pending client not yet saved to the bridge still
      // counts as existing; this lookup ignores case.
      if (m_sourceSANClients.findSANClient(strClientName) != null)
      {
         return true;
      }
      
      if (m_SANBridge != null)
      {
         return m_SANBridge.doesClientNameExist(strClientName);
      }
      
      return false;
   }
   
   public void updSANClient(String strClientName, String strClientAccess, Boolean bSelected)
   {
      // An unknown name is ignored without notice.
      SANClient client = m_sourceSANClients.findSANClient(strClientName);
      if (client != null)
      {
         client.setAccess(strClientAccess);
         client.setSelected(bSelected);
      }
   }
   
   //Default implementation returns complete set of data and the selection flag
   public Vector getSANClients()
   {
      return getSANClients(false);
   }
   
   public Vector getSANClients(boolean bClientNameOnly)
   {
      return getSANClients(bClientNameOnly, false, false);
   }
   
   public Vector getSANClients(boolean bClientNameOnly, boolean bDataWithoutSelection, boolean bFCOnly)
   {
      // With bFCOnly false the chain asks for SAN-IP clients only, so the no-argument
      // getSANClients returns rows for SAN-IP-enabled clients plus clients the bridge does not
      // know.
      return getSANClients(bClientNameOnly, bDataWithoutSelection, bFCOnly, !bFCOnly);
   }
   
   public Vector getSANClients(boolean bClientNameOnly, boolean bDataWithoutSelection, boolean bFC, boolean bSANIP)
   {
      // SCSI clients are included only when both FC and SAN-IP are requested; e.g. (true, true)
      // gives bSCSI true, while (false, true) gives false.
      return getSANClients(bClientNameOnly, bDataWithoutSelection, bFC, bSANIP, bFC && bSANIP);
   }

   public Vector getSANClients(boolean bClientNameOnly, boolean bDataWithoutSelection, boolean bFC, boolean bSANIP, boolean bSCSI)
   {
		Vector clients = new Vector();
		 
		for (int i=0; i<m_sourceSANClients.size(); i++)
        {
		   boolean include = false;
		   SANClient client = (SANClient) m_sourceSANClients.elementAt(i);
		   if (client != null)
           {
		      // The working client is matched by name to the bridge's client to read its protocol
		      // settings; a client with any requested protocol enabled is kept.
		      XSANClient xsc = mapXSANClient(client.getClientName());
		      if (xsc != null)
		      {  
		         if ( bFC && xsc.isFibreChannelProtocolEnabled() )
			     {
			         include = true;
			     }
		         
		         if ( bSANIP && xsc.isSANIPProtocolEnabled() )
			     {
			         include = true;
			     }
		         
		         if (bSCSI && xsc.isSCSIEnabled())
		         {
		        	 include = true;
		         }
		      }
		      else       // Client not known to the bridge
		      {
		         // Clients with no bridge match, such as pending new clients, or every client when
		         // there is no bridge, are included regardless of the protocol flags.
		         include = true;
		      }
		      if (include)
		      {
			     if ( !bClientNameOnly )
			     {
				     // cloneClient(true, ...) drops the new-client flag, giving rows [selected,
				     // name, access], or [name, access] when bDataWithoutSelection is set.
				     clients.add(client.cloneClient(true, bDataWithoutSelection));
			     }
			     else
			     {
			         Vector clientRow = new Vector();
			         // Name-only mode still wraps each name in its own one-element row Vector.
			         clientRow.add(client.getClientName());
			         clients.add(clientRow);
			     }
		      }
           }
        }
		return clients;
   }

   public Vector getSelectedSANClients()
   {
      Vector clients = new Vector();

      for (int i=0; i<m_sourceSANClients.size(); i++)
      {
         SANClient client = (SANClient) m_sourceSANClients.elementAt(i);
         if (client != null)
         {
            // Rows come from getClient, so each holds just the name and access, in list order.
            if (client.isSelected().booleanValue())
            {
               clients.add(client.getClient());
            }
         }
      }
      return clients;
   }
   
   
   //Create a SANClient in XSANBridge
   //It is assume by the time this method is called, no validation check is necessary
   public int saveNewSANClient(SANClient  client)
   {
      // Return codes: 1048 when there is no bridge, 1050 when the bridge's client list rejects the
      // client, 0 on success.
      if (m_SANBridge == null)
      {
          return 1048;
      }

      XSANClientList xclientlist= m_SANBridge.getSANClientList();
      // Only the name is copied to the bridge client; the access value and selection stay in this
      // view.
      XSANClient xclient = new XSANClient();         // Create new SAN Client
      xclient.setName(client.getClientName());

      // The add goes through the list's user object cast to ISANClientList, which reports a
      // rejection by returning false.
      if (!((ISANClientList) xclientlist.getUserObject()).addSANClient(xclient))
      {
         return 1050;
      }

      return 0;
   }

   //Create new clients in XSANBridge
   //It is assume by the time this method is called, no validation check is necessary
   public int saveNewSANClients()
   {
      if (m_SANBridge == null)
      {
          return 1048;
      }

      XSANClientList xclientlist= m_SANBridge.getSANClientList();

	  for (int i=0; i<m_sourceSANClients.size(); i++)
      {
         SANClient client = (SANClient)m_sourceSANClients.elementAt(i);
         // Only clients whose flag is true are saved; the finders create every client with a false
         // flag, so these come from addSANClient or setClientFlag.
         if (client != null && client.getClientFlag().booleanValue())
         {
            XSANClient xclient = new XSANClient();         // Create new SAN Client
            xclient.setName(client.getClientName());

            if (!((ISANClientList) xclientlist.getUserObject()).addSANClient(xclient))
            {
               // Stops at the first rejection; clients saved earlier in the loop stay in the
               // bridge.
               return 1050;
            }
         }
      }
      return 0;
   }
   
   
   public int getSANClientCount()
   {
      return m_sourceSANClients.size();
   }
    
   public SANClient getSANClientAt(int index)
   {
      SANClient client = null;

      // Out-of-range indexes return null instead of throwing.
      if ( index < 0 || index >= m_sourceSANClients.size())
      {
         return null;
      }
      client = (SANClient) m_sourceSANClients.elementAt(index);
      return client;
   }
   
   
   public  XSANClient mapXSANClient(String strClientName)
   {
      if (m_SANBridge == null)
      {
         return null;
      }
      return m_SANBridge.getClient(strClientName);
   }
   
   //Return any Client that is not the local host or a remote system's local host
   public static String getActiveSANClientIDs(XSANBridge bridge)
   {
      String strIDs="";
      
      if (bridge == null)
      {
         return strIDs;
      }
      Enumeration enumSC = bridge.enumSANClients();
      XSANClient xclient = null;
      
      while (enumSC.hasMoreElements())
      {
         xclient = (XSANClient)enumSC.nextElement();

         // Skips the bridge's own client and remote local clients, but, unlike findSANClients,
         // keeps TLE and generic FC clients as long as they are user created.
         if (xclient.getName().equals(bridge.getName()))
         {
            continue;
         }
         else
         {
            if (xclient.isUserCreated() && !bridge.isRemoteLocalClient(xclient.getName()))
            {
               // IDs are joined with commas and no trailing separator; e.g. user clients with IDs
               // 3 and 7 give "3,7", and none gives an empty string.
               strIDs += (strIDs.length() > 0? ",":"") + (new Integer(xclient.getID())).toString();
            }
         }
      }
      return strIDs;
   }

   
   private int findSANClients(SANClients clients, int nSANDevID)
   {
      XVirtualDev vdev = null;
      Vector assignedClients = null;
      
      if (m_SANBridge == null)
      {
         return 0;
      }

      // Refilling starts from an empty list, so pending clients added earlier through addSANClient
      // are discarded.
      clients.removeAllElements();         // Make this **DANGEROUS** ASSUMPTION!!!!!!!!!!!!!

      if (nSANDevID > 0)
      {
         // A device ID unknown to the bridge leaves assignedClients null, so no client is excluded
         // as already assigned.
         vdev = m_SANBridge.getVirtualDev(nSANDevID);
         if (vdev != null)
         {
            assignedClients = vdev.getAssignedClients();
         }
      }

      Enumeration enumSC = m_SANBridge.enumSANClients();
      XSANClient xclient = null;
      SANClient client = null;
      boolean bFound = false;
      String strAccess = null;
      String strClientName = null;
      int i = 0;
      
      while (enumSC.hasMoreElements())
      {
         bFound = false;
         xclient = (XSANClient)enumSC.nextElement();
         // Excluded: the bridge's own host, remote local clients, clients not created by a user,
         // TLE clients, generic FC clients, and clients already assigned to the device, matched by
         // exact name.
         if (xclient.getName().equals(m_SANBridge.getName())
                || m_SANBridge.isRemoteLocalClient(xclient.getName())
                || !xclient.isUserCreated()
                || m_SANBridge.isTLEClient(xclient)
                || xclient.isGenericFCClient())
         {
            bFound = true;
         }
         else
         {
            if (assignedClients !=null && assignedClients.size()>0)
            {
               for (i=0; i<assignedClients.size(); i++)
               {
                  strClientName = ((XSANClient)assignedClients.elementAt(i)).getName();
                  if (xclient.getName().equals(strClientName))
                  {
                     bFound = true;
                     break;
                  }
               }
            }
         }
         
         if (!bFound)
         {
            strAccess = XmlConfigStr.default_access_text;
            // && binds tighter than ||, so write non-exclusive access is used for a generic FC
            // client or for any device whose type is nonzero; otherwise the default access text
            // applies.
            if (xclient.isGenericFCClient() || vdev != null && vdev.getDeviceType() != 0)
            {
               strAccess = XmlConfigStr.Write_non_excl_access_text;
            }
            // Loaded clients already exist in the bridge, so their flag is false, and they start
            // unselected.
            client = new SANClient(xclient.getName(), strAccess, new Boolean(false));
            if (client != null)
            {
               clients.add(client);
            }
         }
      }//End of while
      
      return 0;
   }
   
   private int findAvailSANClients(SANClients clients, int nSANDevID, int clientType)
   {
      XSANClient xclient = null;
      String strAccess = "";      
      SANClient client = null;
      XVirtualDev vdev = null;
      boolean includeSANIP = false;

      if (m_SANBridge == null)
      {
         return 0;
      }
      
      //There is no existing or assigned VDev just pass the call on to the regular load all the SAN client method
      if (nSANDevID <= 0)
      {
         // A nonpositive ID means no device, so the plain finder loads every eligible client
         // instead.
         return findSANClients(clients, nSANDevID);
      }
      else
      {         
         vdev = m_SANBridge.getVirtualDev(nSANDevID);
         clients.removeAllElements();         // Make this **DANGEROUS** ASSUMPTION!!!!!!!!!!!!!         
         
         //clientType is a bit mask of the CLIENTTYPE_ values
         includeSANIP = (clientType & SANClientList.CLIENTTYPE_SANIP) == SANClientList.CLIENTTYPE_SANIP;
         boolean includeFC = (clientType & SANClientList.CLIENTTYPE_FC) == SANClientList.CLIENTTYPE_FC;
         boolean includeSCSI = (clientType & SANClientList.CLIENTTYPE_SCSI) == SANClientList.CLIENTTYPE_SCSI;
         // The bridge decides availability; e.g. clientType 0x03 passes SAN-IP and FC as true and
         // SCSI as false, and the iSCSI bit is not passed on.
         Enumeration enumAvailClients = m_SANBridge.enumAvailClients(nSANDevID, includeSANIP, includeFC, includeSCSI);
         
         // A null enumeration leaves the list empty apart from the hosted backup client that may
         // be added below.
         if (enumAvailClients !=null)
         {
            while (enumAvailClients.hasMoreElements())
            {
               xclient = (XSANClient)enumAvailClients.nextElement();
               strAccess = XmlConfigStr.default_access_text;
               
               if (xclient.isGenericFCClient() || vdev != null && vdev.getDeviceType() != 0)
               {
                  strAccess = XmlConfigStr.Write_non_excl_access_text;
               }
               
               client = new SANClient(xclient.getName(), strAccess, new Boolean(false));
               if (client != null)
               {
                  clients.add(client);
               }
            }
         }
      }
      
      // The hosted backup client is added in name order only for a tape library or tape drive not
      // reserved for local use, when SAN-IP clients were requested and the bridge has both TLE and
      // hosted backup enabled; only a positive device ID reaches this branch.
      if (vdev != null && includeSANIP && m_SANBridge.isTLEEnabled() && m_SANBridge.isHostedBackupEnabled())
      {
         if (vdev.isVirtualTapeLibrary()
                  || vdev.isVirtualTapeDrive())
         {
            if (vdev.isVirtualTapeLibrary() && !vdev.getTapeLibraryProperties().getReserveForLocalUse() ||
                     vdev.isVirtualTapeDrive() && !vdev.getTapeDriveProperties().getReserveForLocalUse())
            {
               client = new SANClient(XmlUtil.getHostedBackupClientName(m_SANBridge),XmlConfigStr.Write_non_excl_access_text,
                        new Boolean(false));
               if (client != null)
               {
                  clients.add(client);
               }
            }
         }
      }
      return 0;
   }
   
}
