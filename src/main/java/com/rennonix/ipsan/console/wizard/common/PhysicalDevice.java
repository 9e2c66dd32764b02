/*
 * Holds one disk device, or a sector range of one, as a Vector whose positions are fixed by the
 * INDEX_ constants. The constructor derives the sector count and the size from the sector range
 * and the sector size. The sector setters recompute both values. getDeviceInfo builds a table row
 * in its own column order with the size in MB, while cloneDevice copies the raw record, optionally
 * dropping the category and converting the size. containSegment tests whether a range lies inside
 * this device.
 */
package com.rennonix.ipsan.console.wizard.common;

import java.util.Vector;

/**
 * Structure to record physical disk device info for WizardUtility.
 */
public class PhysicalDevice
{
	/**
	 * The constructor adds the elements in exactly this index order, so adding or reordering a
	 * field means changing both places together.
	 */
	static final int INDEX_DEVNAME = 0;
	static final int INDEX_SCSIADAPTER = 1;
	static final int INDEX_SCSICHANNEL = 2;
	static final int INDEX_SCSIID = 3;
	static final int INDEX_SCSILUN = 4;
	static final int INDEX_FIRSTSECTOR = 5;
	static final int INDEX_LASTSECTOR = 6;
	static final int INDEX_SIZE = 7;
	static final int INDEX_SECTORS = 8;
	static final int INDEX_SECTORSIZE = 9;
	static final int INDEX_DEVTYPE = 10;
	static final int INDEX_DEVID = 11;
	static final int INDEX_CATEGORY = 12;
	static final int INDEX_STORAGE_POOL = 13;
	
	
	/** array of above data type */
	private Vector m_pDev = new Vector();
	
	/**
	 * Delegates with an empty storage pool name.
	 */
	public PhysicalDevice(String strDevName, Long lnFirstSector, Long lnLastSector, 
		Integer nSectorSize, String strDevType, String strDevId, 
		Integer SCSIAdapter, Integer SCSIChannel, Integer SCSIID, 
		Integer SCSILUN, Integer nCategory )
	{
	
		this( strDevName, lnFirstSector, lnLastSector, nSectorSize, strDevType, strDevId, 
				SCSIAdapter, SCSIChannel, SCSIID, SCSILUN, nCategory, "" );
	}
	
	public PhysicalDevice(String strDevName, Long lnFirstSector, Long lnLastSector, Integer nSectorSize, String strDevType, String strDevId, 
		Integer SCSIAdapter, Integer SCSIChannel, Integer SCSIID, Integer SCSILUN, Integer nCategory, String storagePool )
	{
		// The add order follows the INDEX_ constants, not the parameter order: the SCSI fields
		// come before the sectors.
		m_pDev.add(strDevName);
		m_pDev.add(SCSIAdapter);
		m_pDev.add(SCSIChannel);
		m_pDev.add(SCSIID);
		m_pDev.add(SCSILUN);
		m_pDev.add(lnFirstSector);
		m_pDev.add(lnLastSector);
		long lnSectors = 0;
		
		// First and last both 0 mean an empty range with 0 sectors, not 1. Otherwise the count is
		// inclusive: first 0 and last 2047 give 2048 sectors, and a sector size of 512 gives a
		// size of 1048576.
		if( lnLastSector.longValue() == 0 && lnFirstSector.longValue() == 0 )
			lnSectors = 0;
		else
			lnSectors = lnLastSector.longValue() - lnFirstSector.longValue() + 1;
			
		m_pDev.add(new Long(lnSectors * nSectorSize.longValue()));
		m_pDev.add(new Long(lnSectors));
		m_pDev.add(nSectorSize);
		m_pDev.add(strDevType);
		m_pDev.add(strDevId);
		m_pDev.add(nCategory);
		m_pDev.add(storagePool);
	}
	
	public PhysicalDevice(PhysicalDevice pDev)
	{
		// Vector.clone is shallow, but the elements are immutable Strings, Longs and Integers, so
		// the two devices do not affect each other.
		m_pDev = pDev.cloneDevice();
	}
	
	public Vector cloneDevice()
	{
		return (Vector)m_pDev.clone();
	}
	
	public Vector cloneDevice(boolean bDataOnly)
	{
		Vector newDevice = null;
		
		newDevice = cloneDevice(); 
		
		// Removing category at index 12 moves the storage pool from 13 to 12, so
		// INDEX_STORAGE_POOL no longer applies to the result. The size at index 7 comes before the
		// removed slot and keeps its index.
		if (bDataOnly)
		{
			/*
			 * drop the category field
			 */
			newDevice.removeElementAt(INDEX_CATEGORY);
			
			/*
			 * need to change devsize to MB
			 */
			Long sizeMB = new Long( WizardUtil.toMB(getSize().longValue()));
			newDevice.setElementAt(sizeMB, INDEX_SIZE);
		}
		
		return newDevice;
	}
	
	
	public Vector getDeviceInfo()
	{
		return getDeviceInfo( false );
	}
	
	public Vector getDeviceInfo( boolean bForSelection )
	{
		Vector inf = new Vector();
		
		// Add a boolean vector if this device info is going to
		// show in a selection table.
		//
		if( bForSelection == true )
			inf.add(new Boolean(false));
		inf.add(getDevName());

		// Combines the four SCSI fields into one column, for example "0 : 1 : 2 : 0". The category
		// is left out of this row.
		String strSCSIAddr = getSCSIAdapter().toString()+" : "+getSCSIChannel().toString()+" : "+getSCSIID().toString()+" : "+getSCSILUN().toString();
		inf.add(strSCSIAddr);

		inf.add(getFirstSector());
		inf.add(getLastSector());
		Long sizeMB = new Long( WizardUtil.toMB(getSize().longValue()));
		inf.add(sizeMB);
		
		inf.add(getStoragePool());
		inf.add(getSectors());
		inf.add(getSectorSize());
		inf.add(getDevType());
		inf.add(getDevID());
		
		return inf;
	}
	
	public String getDevName()
	{
		return (String)m_pDev.elementAt(INDEX_DEVNAME);
	}
	
	public String getDevID()
	{
		return (String)m_pDev.elementAt(INDEX_DEVID);
	}
	
	public void setDevID( String devID )
	{
		m_pDev.setElementAt( devID, INDEX_DEVID );
	}
	
	public Long getFirstSector()
	{
		return (Long)m_pDev.elementAt(INDEX_FIRSTSECTOR);
	}
	
	public void setFirstSector(Long newSector)
	{
		m_pDev.setElementAt(newSector, INDEX_FIRSTSECTOR);
		long sectors = 0;
		
		// Uses the same empty-range rule as the constructor. Sectors are set before size because
		// the size is computed from the new sector count.
		if( getLastSector().longValue() == 0 && getFirstSector().longValue() == 0 )
			sectors = 0;
		else
			sectors = getLastSector().longValue() - getFirstSector().longValue() + 1;		
		
		setSectors( new Long(sectors ));
		setSize( new Long(getSectors().longValue() * getSectorSize().longValue()));

	}

	public Long getLastSector()
	{
		return (Long)m_pDev.elementAt(INDEX_LASTSECTOR);
	}
	
	public void setLastSector(Long newSector)
	{
		m_pDev.setElementAt(newSector, INDEX_LASTSECTOR);
		// Applies the same rule in a single expression and then recomputes the size from the
		// updated sector count.
		setSectors( new Long( ( getLastSector().longValue() == 0 && getFirstSector().longValue() == 0 ) ? 0 : getLastSector().longValue() - getFirstSector().longValue() + 1));
		setSize( new Long(getSectors().longValue() * getSectorSize().longValue()));
	}
	
	public Long getSectors()
	{
		return (Long)m_pDev.elementAt(INDEX_SECTORS);
	}
	
	/**
	 * Changes only the stored count, without checking it against the first and last sectors or
	 * updating the size.
	 */
	public void setSectors(Long newSectors)
	{
		m_pDev.setElementAt(newSectors, INDEX_SECTORS);
	}

	public Long getSize()
	{
		return (Long)m_pDev.elementAt(INDEX_SIZE);
	}
	
	/**
	 * Changes only the stored size, without checking it against the sector count.
	 */
	public void setSize(Long newSize )
	{
		m_pDev.setElementAt(newSize, INDEX_SIZE);
	}

	public String getStoragePool()
	{
		return (String)m_pDev.elementAt(INDEX_STORAGE_POOL);
	}

	public String getDevType()
	{
		return (String)m_pDev.elementAt(INDEX_DEVTYPE);
	}
	
	public Integer getSectorSize()
	{
		return (Integer)m_pDev.elementAt(INDEX_SECTORSIZE);
	}
	
	public Integer getSCSIAdapter()
	{
		return (Integer)m_pDev.elementAt(INDEX_SCSIADAPTER);
	}

	public Integer getSCSIChannel()
	{
		return (Integer)m_pDev.elementAt(INDEX_SCSICHANNEL);
	}

	public Integer getSCSIID()
	{
		return (Integer)m_pDev.elementAt(INDEX_SCSIID);
	}

	public Integer getSCSILUN()
	{
		return (Integer)m_pDev.elementAt(INDEX_SCSILUN);
	}


	public Integer getCategory()
	{
		return (Integer)m_pDev.elementAt(INDEX_CATEGORY);
	}

	public String getSCSIAddress()
	{
		return getSCSIAdapter().toString() + " : " + getSCSIChannel().toString() + " : " + getSCSIID().toString() + " : " + getSCSILUN().toString();
	}

	/**
	 * Test if this device contains the physical segment
	 * @param pdSegment Physical device that is a segment of a disk physical device
	 * @return
	 */
	public boolean containSegment( PhysicalDevice pdSegment )
	{
		if( this.getDevID().equals( pdSegment.getDevID() ) == true 
			&& this.getFirstSector().longValue() <= pdSegment.getFirstSector().longValue()
			&& this.getLastSector().longValue() >= pdSegment.getLastSector().longValue()
			 ) 
		{
			return true;
		}
		
		return false;
	}

}
