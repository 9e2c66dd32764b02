package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.xmlnode.BVTapeUtil;
import com.rennonix.ipsan.rpc.RVirtualTape;
import com.rennonix.ipsan.rpc.TLEVTapeInfo5;

import java.util.Hashtable;

public class BTapeProperties extends BNode
{
   /**
    * Tape kinds for m_type; these share a number space with nothing else here, so 16 as a type and
    * 16 as a media code mean different things.
    */
   public static final int TYPE_UNKNOWN    = 0;
   public static final int TYPE_REPLICA    = 25;
   public static final int TYPE_TAPE       = 16;
   public static final int TYPE_DATAPE     = 17;
    
   /**
    * Numeric media codes 1 to 16, each paired below with a name string; load turns an RPC media
    * code into a name through the caller's map, not through these constants.
    */
   public static final int MED_TYPE_DLTIV    = 1;
   public static final int MED_TYPE_ULTRIUM1 = 2;
   public static final int MED_TYPE_SDLT1    = 3;
   public static final int MED_TYPE_9840A    = 4;
   public static final int MED_TYPE_9840B    = 5;
   public static final int MED_TYPE_9940     = 6;
   public static final int MED_TYPE_ULTRIUM2 = 7;
   public static final int MED_TYPE_AIT1     = 8;
   public static final int MED_TYPE_AIT2     = 9;
   public static final int MED_TYPE_AIT3     = 10;
   public static final int MED_TYPE_SAIT     = 11;
   public static final int MED_TYPE_IBM3590E = 12;
   public static final int MED_TYPE_IBM3590B = 13;
   public static final int MED_TYPE_IBM3592  = 14;
   public static final int MED_TYPE_SDLT2    = 15;
   public static final int MED_TYPE_ULTRIUM3 = 16;

   public static final String MED_TYPE_DLTIV_STR      = "DLTIV";
   public static final String MED_TYPE_ULTRIUM1_STR   = "ULTRIUM1";
   public static final String MED_TYPE_SDLT1_STR      = "SDLT1";
   public static final String MED_TYPE_9840A_STR      = "9840A";
   public static final String MED_TYPE_9840B_STR      = "9840B";
   public static final String MED_TYPE_9940_STR       = "9940";
   public static final String MED_TYPE_ULTRIUM2_STR   = "ULTRIUM2";
   public static final String MED_TYPE_AIT1_STR       = "AIT1";
   public static final String MED_TYPE_AIT2_STR       = "AIT2";
   public static final String MED_TYPE_AIT3_STR       = "AIT3";
   public static final String MED_TYPE_SAIT_STR       = "SAIT";
   public static final String MED_TYPE_IBM3590E_STR   = "3590E";
   public static final String MED_TYPE_IBM3590B_STR   = "3590B";
   public static final String MED_TYPE_IBM3592_STR    = "3592";
   public static final String MED_TYPE_SDLT2_STR      = "SDLT2";
   public static final String MED_TYPE_ULTRIUM3_STR   = "ULTRIUM3";
   
   public static final int AUTO_ARCHIVE_MODE_UNKNOWN      = 0;
   public static final int AUTO_ARCHIVE_MODE_COPY         = 1;
   public static final int AUTO_ARCHIVE_MODE_MOVE         = 2;
   public static final int AUTO_ARCHIVE_MODE_REMOTECOPY   = 3;
   public static final int AUTO_ARCHIVE_MODE_REMOTEMOVE   = 4;
   public static final int AUTO_ARCHIVE_MODE_INHERITED	  = 5;

   public static final String AUTO_ARCHIVE_MODE_UNKNOWN_STR      = "unknown";
   public static final String AUTO_ARCHIVE_MODE_COPY_STR         = "copy";
   public static final String AUTO_ARCHIVE_MODE_MOVE_STR         = "move";
   public static final String AUTO_ARCHIVE_MODE_REMOTECOPY_STR   = "remotecopy";
   public static final String AUTO_ARCHIVE_MODE_REMOTEMOVE_STR   = "remotemove";
   public static final String AUTO_ARCHIVE_MODE_INHERITED_STR    = "inherited";

   /**
    * Settings copied in from the RPC record, the XML node or another instance; sizes are in MB and
    * the delay is in minutes.
    */
   private boolean m_capacityOnDemand;
   private boolean m_compressionEnabled;
   private boolean m_writeProtected;
   private boolean m_autoArchiveEnabled;
   private boolean m_autoArchiveEjectToIESlot;
   private boolean m_isTapeCachingEnabled;

   private int     m_type;
   private int     m_incrementMB;
   private int     m_delayDeleteInMinutes;
   private int     m_allocationSizeMB;

   private long    m_maxTapeCapacityMB;
   private long    m_initialAllocationSizeMB;

   private String  m_mediaType;
   private String  m_autoArchiveMode;
   private String  m_exportKeyName;

   public BTapeProperties()
   {
   }

   public BTapeProperties(BNode a_parent)
   {
      setParent(a_parent);
   }

   /**
    * Fills the fields before the parent is set; mediaTypeMap must not be null, because load calls
    * get on it.
    */
   public BTapeProperties(BNode a_parent, RVirtualTape a_rvTape, Hashtable mediaTypeMap)
   {
      load(a_rvTape, mediaTypeMap);
      setParent(a_parent);
   }
   
   /**
    * Copies every field from btp, then sets the new parent; btp must not be null.
    */
   public BTapeProperties(BNode parent, BTapeProperties btp)
   {
       deepCopyBVT(btp);
       setParent(parent);
   }

   /**
    * Passes the XML node to BNode's constructor; convertXVDtoBVT below is this class's override
    * that reads an XTapeProperties.
    */
   public BTapeProperties(XTapeProperties a_xtp)
   {
      super(a_xtp);
   }
   
   public boolean isCapacityOnDemand()           { return(m_capacityOnDemand);           }
   public boolean getCapacityOnDemand()          { return(m_capacityOnDemand);           }
   public boolean isCompressionEnabled()         { return(m_compressionEnabled);         }
   public boolean isWriteProtected()             { return(m_writeProtected);             }
   public boolean getWriteProtected()            { return(m_writeProtected);             }
   public boolean isAutoArchiveEnabled()         { return(m_autoArchiveEnabled);         }
   public boolean getAutoArchiveEnabled()        { return(m_autoArchiveEnabled);         }
   public boolean autoArchiveEjectToIESlot()     { return(m_autoArchiveEjectToIESlot);   }
   public boolean getAutoArchiveEjectToIESlot()  { return(m_autoArchiveEjectToIESlot);   }
   public boolean isTapeCachingEnabled()         { return(m_isTapeCachingEnabled);       }
   public int     getType()                      { return(m_type);                       }
   public long    getMaxTapeCapacityMB()         { return(m_maxTapeCapacityMB);          }
   public int     getIncrementMB()               { return(m_incrementMB);                }
   public long    getInitialAllocationSizeMB()   { return(m_initialAllocationSizeMB);    }
   public int     getDelayDeleteInMinutes()      { return(m_delayDeleteInMinutes);       }
   public int     getAllocationSizeMB()          { return(m_allocationSizeMB);           }
   public String  getMediaType()                 { return(m_mediaType);                  }
   public String  getAutoArchiveMode()           { return(m_autoArchiveMode);            }
   public String  getExportKeyName()             { return(m_exportKeyName);              }

   public void setCapacityOnDemand(boolean a_capacityOnDemand)       { m_capacityOnDemand = a_capacityOnDemand;          }
   public void setCompressionEnabled(boolean a_compressionEnabled)   { m_compressionEnabled = a_compressionEnabled;      }
   public void setWriteProtected(boolean a_writeProtected)           { m_writeProtected = a_writeProtected;              }
   public void setAutoArchiveEnabled(boolean a_autoArchiveEnabled)   { m_autoArchiveEnabled = a_autoArchiveEnabled;      }
   public void setAutoArchiveEjectToIESlot(boolean a_autoArchiveEjectToIESlot)   { m_autoArchiveEjectToIESlot = a_autoArchiveEjectToIESlot;  }
   public void setTapeCachingEnabled(boolean a_tapeCachingEnabled)   { m_isTapeCachingEnabled = a_tapeCachingEnabled;    }
   public void setType(int a_type)                                   { m_type = a_type;                                  }
   public void setMaxTapeCapacityMB(long a_maxTapeCapacityMB)        { m_maxTapeCapacityMB = a_maxTapeCapacityMB;        }
   public void setIncrementMB(int a_incrementMB)                     { m_incrementMB = a_incrementMB;                    }
   public void setInitialAllocationSizeMB(long a_initialAllocationSizeMB) { m_initialAllocationSizeMB = a_initialAllocationSizeMB; }
   public void setDelayDeleteInMinutes(int a_delayDeleteInMinutes)   { m_delayDeleteInMinutes = a_delayDeleteInMinutes;  }
   public void setAllocationSizeMB(int a_allocationSizeMB)           { m_allocationSizeMB = a_allocationSizeMB;          }
   public void setMediaType(String a_mediaType)                      { m_mediaType = a_mediaType;                        }
   public void setAutoArchiveMode(String a_autoArchiveMode)          { m_autoArchiveMode = a_autoArchiveMode;            }
   public void setExportKeyName(String a_exportKeyName)              { m_exportKeyName = a_exportKeyName;                }
   
   /**
    * Strings start as "" rather than null, so the mode string checks below can call equals safely
    * on a default object.
    */
   @Override
   protected void setDefaults()
   {
      m_capacityOnDemand         = false;
      m_compressionEnabled       = false;
      m_writeProtected           = false;
      m_autoArchiveEnabled       = false;
      m_autoArchiveEjectToIESlot = false;
      m_isTapeCachingEnabled     = false;

      m_type                     = 0;
      m_maxTapeCapacityMB        = 0;
      m_incrementMB              = 0;
      m_initialAllocationSizeMB  = 0;
      m_delayDeleteInMinutes     = 0;
      m_allocationSizeMB         = 0;

      m_mediaType                = "";
      m_autoArchiveMode          = "";
      m_exportKeyName            = "";
   }

   @Override
   protected void load(RVirtualTape a_rvTape)
   {
      // prints a stack trace to reveal callers that load without a media type map
      try
      {
         throw new Exception();
      }
      catch (Exception e)
      {
         e.printStackTrace();
         load(a_rvTape, new Hashtable());
      }
   }

   protected void load(RVirtualTape a_rvTape, Hashtable mediaTypeMap)
   {
      // A missing record or missing tp leaves every field unchanged.
      if (a_rvTape == null || a_rvTape.tp == null)
      {
         return;
      }

      // Only the value 1 counts as true; 0, 2 or any other int gives false.
      m_compressionEnabled       = (a_rvTape.tp.isCompressionEnabled == 1);
      m_autoArchiveEnabled       = (a_rvTape.tp.isAutoArchiveEnabled == 1);
      m_autoArchiveEjectToIESlot = (a_rvTape.tp.isAutoArchiveEjectToIESlot == 1);
      m_isTapeCachingEnabled     = (a_rvTape.tp.isTapeCachingEnabled == 1);

      m_type                     = a_rvTape.tp.type;
      m_incrementMB              = a_rvTape.tp.incrementMB;
      m_delayDeleteInMinutes     = a_rvTape.tp.deleteDeleteInMinutes;
      m_allocationSizeMB         = a_rvTape.tp.allocationSizeMB;

      // Hashtable.get returns null when the code has no entry, so an unmapped media code leaves
      // m_mediaType null, not "".
      m_mediaType                     = (String)mediaTypeMap.get(new Integer(a_rvTape.tp.mediaType));
      m_autoArchiveMode          = BVTapeUtil.getAutoArchiveModeString(a_rvTape.tp.autoArchiveMode);
      m_exportKeyName            = a_rvTape.tp.exportKeyName;

      m_capacityOnDemand         = (a_rvTape.tp.isCapacityOnDemand == 1);
      m_writeProtected           = (a_rvTape.tp.isWriteProtected == 1);

      m_maxTapeCapacityMB        = a_rvTape.tp.maxTapeCapacityMB;
      m_initialAllocationSizeMB  = a_rvTape.tp.initialAllocationSizeMB;
   }

   /**
    * Copies all fifteen fields; the strings are shared references, and the parent is not copied.
    */
   protected void deepCopyBVT(BTapeProperties btp)
   {
       m_compressionEnabled       = btp.isCompressionEnabled();
       m_autoArchiveEnabled       = btp.getAutoArchiveEnabled();
       m_autoArchiveEjectToIESlot = btp.getAutoArchiveEjectToIESlot();
       m_isTapeCachingEnabled     = btp.isTapeCachingEnabled();

       m_type                     = btp.getType();
       m_incrementMB              = btp.getIncrementMB();
       m_delayDeleteInMinutes     = btp.getDelayDeleteInMinutes();
       m_allocationSizeMB         = btp.getAllocationSizeMB();

       m_mediaType                = btp.getMediaType(); 
       m_autoArchiveMode          = btp.getAutoArchiveMode();
       m_exportKeyName            = btp.getExportKeyName();

       m_capacityOnDemand         = btp.getCapacityOnDemand();
       m_writeProtected           = btp.isWriteProtected();

       m_maxTapeCapacityMB        = btp.getMaxTapeCapacityMB();
       m_initialAllocationSizeMB  = btp.getInitialAllocationSizeMB();
   }
   
   /**
    * Updates only capacity-on-demand, write protection and the two sizes; every other field keeps
    * its value.
    */
   protected void setVTapeInfo(TLEVTapeInfo5 a_vTapeInfo)
   {
      if (a_vTapeInfo == null)
      {
         return;
      }

      m_capacityOnDemand         = (a_vTapeInfo.isTapeOnDemand == 1);
      m_writeProtected           = (a_vTapeInfo.writeProtected == 1);

      // Bytes become MB by integer division, which truncates: 5,767,168 bytes / 1,048,576 gives 5,
      // and anything under 1,048,576 bytes gives 0.
      m_maxTapeCapacityMB        = Util.Int64toLong(a_vTapeInfo.maxCapacityB) / (1024L * 1024L);
      m_initialAllocationSizeMB  = Util.Int64toLong(a_vTapeInfo.allocatedSizeB) / (1024L * 1024L);
   }
   
   @Override
   protected void showValues()
   {
      System.out.println("");
      System.out.println("BTapeProperties");
      System.out.println("---------------");
      System.out.println("m_compressionEnabled:       " + m_compressionEnabled);
      System.out.println("m_autoArchiveEnabled:       " + m_autoArchiveEnabled);
      System.out.println("m_autoArchiveEjectToIESlot: " + m_autoArchiveEjectToIESlot);
      System.out.println("m_isTapeCachingEnabled:     " + m_isTapeCachingEnabled);
      System.out.println("m_type:                     " + m_type);
      System.out.println("m_incrementMB:              " + m_incrementMB);
      System.out.println("m_delayDeleteInMinutes:     " + m_delayDeleteInMinutes);
      System.out.println("m_allocationSizeMB:         " + m_allocationSizeMB);
      System.out.println("m_mediaType:                " + m_mediaType);
      System.out.println("m_autoArchiveMode:          " + m_autoArchiveMode);
      System.out.println("m_exportKeyName:            " + m_exportKeyName);

      System.out.println("m_capacityOnDemand:         " + m_capacityOnDemand);
      System.out.println("m_writeProtected:           " + m_writeProtected);

      System.out.println("m_maxTapeCapacityMB:        " + m_maxTapeCapacityMB);
      System.out.println("m_initialAllocationSizeMB:  " + m_initialAllocationSizeMB);
   }

   @Override
   protected void convertXVDtoBVT(XNode a_xtp)
   {
      // A null node leaves the fields unchanged.
      if (a_xtp == null)
      {
         return;
      }

      // The node must be an XTapeProperties, or the cast throws ClassCastException.
      XTapeProperties xtp = (XTapeProperties)a_xtp;
      m_compressionEnabled       = xtp.getCompressionEnabled();
      m_autoArchiveEnabled       = xtp.getAutoArchiveEnabled();
      m_autoArchiveEjectToIESlot = xtp.getAutoArchiveEjectToIESlot();
      m_isTapeCachingEnabled     = xtp.getIsTapeCachingEnabled();

      m_type                     = xtp.getType();
      m_incrementMB              = xtp.getIncrementMB();
      m_delayDeleteInMinutes     = xtp.getDelayDeleteInMinutes();
      // The allocation size comes from the parent XVirtualDev, not from the tape node, so the
      // parent must be an XVirtualDev; its size is narrowed to int.
      m_allocationSizeMB         = (int)((XVirtualDev)a_xtp.getParent()).getSizeMB();

      m_mediaType                     = xtp.getMediaType(); 
      m_autoArchiveMode          = xtp.getAutoArchiveMode();
      m_exportKeyName            = xtp.getExportKeyName();

      m_capacityOnDemand         = xtp.getCapacityOnDemand();
      m_writeProtected           = xtp.getWriteProtected();

      m_maxTapeCapacityMB        = xtp.getMaxTapeCapacityMB();
      m_initialAllocationSizeMB  = xtp.getInitialAllocationSizeMB();
   }

   /**
    * True only when auto-archive is on and the mode is exactly "move" or "copy"; when auto-archive
    * is off, the mode string is not read, so a null mode is harmless there.
    */
   public final boolean hasLocalAutoArchiveOption()
   {
      return(isAutoArchiveEnabled() && (m_autoArchiveMode.equals(AUTO_ARCHIVE_MODE_MOVE_STR) || m_autoArchiveMode.equals(AUTO_ARCHIVE_MODE_COPY_STR)));
   }

   /**
    * Same check as above, but for "remotemove" or "remotecopy".
    */
   public final boolean hasRemoteAutoArchiveOption()
   {
      return(isAutoArchiveEnabled() && (m_autoArchiveMode.equals(AUTO_ARCHIVE_MODE_REMOTEMOVE_STR) || m_autoArchiveMode.equals(AUTO_ARCHIVE_MODE_REMOTECOPY_STR)));
   }

   /**
    * Gives the same answer as hasRemoteAutoArchiveOption.
    */
   public final boolean hasAutoReplicationOption()
   {
	  return hasRemoteAutoArchiveOption();
   }
   
   /**
    * True only when auto-archive is on and the mode is exactly "inherited".
    */
   public final boolean isInherited()
   {
      return(isAutoArchiveEnabled() && (m_autoArchiveMode.equals(AUTO_ARCHIVE_MODE_INHERITED_STR)));
   }
}
