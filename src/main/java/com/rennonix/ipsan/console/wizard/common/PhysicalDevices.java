/*
 * Holds physical devices in a Vector and can keep them ordered by SCSI address (adapter, channel,
 * ID, LUN) and then by first sector. Entries added unsorted, or of other types, can also sit in
 * the list. The lookup methods skip anything that is not a PhysicalDevice and return the first
 * match in list order. Removal by device ID and first sector goes through the first-sector lookup.
 */
package com.rennonix.ipsan.console.wizard.common;

import java.util.Vector;

public class PhysicalDevices extends Vector
{
	public PhysicalDevices()
	{
		super();
	}
	
	/**
	 * With bSort false, or for an object that is not a PhysicalDevice, the object is appended;
	 * otherwise the cast sends it to the sorting overload.
	 */
	public void add(Object pNewDev, boolean bSort)
	{
		if ( bSort == false )
		{
			super.add(pNewDev);
		}
		else if ( pNewDev instanceof PhysicalDevice )
		{
			add((PhysicalDevice)pNewDev);
		}
		else
		{
			super.add(pNewDev);
		}
			
	}
	
	/**
	 * This overload is picked when the argument's static type is PhysicalDevice; a call through an
	 * Object reference goes to Vector's own add and appends. The result stays ordered only if the
	 * entries already in the list are ordered.
	 */
	public void add(PhysicalDevice pNewDev)
	{
		PhysicalDevice pDev;
		pNewDev.getSCSIAddress();
		// Keep the list ordered by SCSI address, then by first sector
		for ( int i = 0 ; i < this.size() ; i++ )
		{
			pDev = (PhysicalDevice)this.elementAt(i);
			// Inserts before the first entry with a higher SCSI address, or with the same address
			// and a larger first sector. Example: with entries at one address starting at sectors
			// 100 and 500, a new one at 300 goes to index 1, while a new one at 500 lands after
			// the existing 500.
			if ( compareSCSIAddress(pNewDev, pDev) < 0 )
			{
				this.insertElementAt(pNewDev, i);
				return;
			}
			else if ( compareSCSIAddress(pNewDev, pDev) == 0 )
			{
				Long	lnFirstSector = pDev.getFirstSector();
				Long	lnNewFirstSector = pNewDev.getFirstSector();
				
				// Both values are unboxed here, so a null first sector throws
				// NullPointerException.
				if ( lnNewFirstSector < lnFirstSector )
				{
					this.insertElementAt(pNewDev, i);
					return;
				}
			}
		}
		
		super.add(pNewDev);
	}
	
	/**
	 * Compares adapter, then channel, then ID, then LUN, returning at the first field that
	 * differs; for example (1,0,5,0) against (1,0,2,7) returns 1 on the ID.
	 */
	public static int compareSCSIAddress(PhysicalDevice pd1, PhysicalDevice pd2)
	{
		if ( pd1.getSCSIAdapter().intValue() < pd2.getSCSIAdapter().intValue() )
		{
			return -1;
		}
		else if ( pd1.getSCSIAdapter().intValue() > pd2.getSCSIAdapter().intValue() )
		{
			return 1;
		}

		if ( pd1.getSCSIChannel().intValue() < pd2.getSCSIChannel().intValue() )
		{
			return -1;
		}
		else if ( pd1.getSCSIChannel().intValue() > pd2.getSCSIChannel().intValue() )
		{
			return 1;
		}

		if ( pd1.getSCSIID().intValue() < pd2.getSCSIID().intValue() )
		{
			return  -1;
		}
		else if ( pd1.getSCSIID().intValue() > pd2.getSCSIID().intValue() )
		{
			return 1;
		}

		if ( pd1.getSCSILUN().intValue() < pd2.getSCSILUN().intValue() )
		{
			return  -1;
		}
		else if ( pd1.getSCSILUN().intValue() > pd2.getSCSILUN().intValue() )
		{
			return 1;
		}

		return 0;
	}
	
	public PhysicalDevice	findPhysicalDeviceByFirstSector(String strDevID, Long lnFirstSector)
	{
		int				nSize = this.size();
		Object			pObj;
		PhysicalDevice	pDev;
		
		for ( int i = 0 ; i < nSize ; i++ )
		{
			pObj = this.elementAt(i);
			if ( pObj instanceof PhysicalDevice )
			{
				pDev = (PhysicalDevice)pObj;
				// Sector values are compared as longs, so different Long objects holding the same
				// number match.
				if ( pDev.getDevID().equals(strDevID) == true &&
					 pDev.getFirstSector().longValue() == lnFirstSector.longValue() )
				{
					return ( pDev );
				}
			}
		}
		return ( null );
	}
	
	public PhysicalDevice	findPhysicalDeviceByLastSector(String strDevID, Long lnLastSector)
	{
		int				nSize = this.size();
		Object			pObj;
		PhysicalDevice	pDev;
		
		for ( int i = 0 ; i < nSize ; i++ )
		{
			pObj = this.elementAt(i);
			if ( pObj instanceof PhysicalDevice )
			{
				pDev = (PhysicalDevice)pObj;
				if ( pDev.getDevID().equals(strDevID) == true &&
					 pDev.getLastSector().longValue() == lnLastSector.longValue() )
				{
					return ( pDev );
				}
			}
		}
		return ( null );
	}

	public PhysicalDevice	findPhysicalDeviceByStartingSector(String strDevID, Long lnStartingSector)
	{
		int				nSize = this.size();
		Object			pObj;
		PhysicalDevice	pDev;
		
		for ( int i = 0 ; i < nSize ; i++ )
		{
			pObj = this.elementAt(i);
			if ( pObj instanceof PhysicalDevice )
			{
				pDev = (PhysicalDevice)pObj;
				// Both ends are inclusive: a device spanning sectors 100 to 199 matches 100 and
				// 199 but not 200.
				if ( pDev.getDevID().equals(strDevID) == true
						&& 	lnStartingSector.longValue() >= pDev.getFirstSector().longValue()
						&&	lnStartingSector.longValue() <= pDev.getLastSector().longValue() )
				{
					return ( pDev );
				}
			}
		}
		return ( null );
	}

	
	/**
	 * The index counts every element, including ones that are not PhysicalDevice, so it can be
	 * passed straight to elementAt; -1 means no match.
	 */
	public int	getPhysicalDeviceIndex(String strDevID, Long lnFirstSector)
	{
		int				nSize = this.size();
		Object			pObj;
		PhysicalDevice	pDev;
		
		for ( int i = 0 ; i < nSize ; i++ )
		{
			pObj = this.elementAt(i);
			if ( pObj instanceof PhysicalDevice )
			{
				pDev = (PhysicalDevice)pObj;
				if ( pDev.getDevID().equals(strDevID) == true &&
					 pDev.getFirstSector().longValue() == lnFirstSector.longValue() )
				{
					return ( i );
				}
			}
		}
		return ( -1 );
	}
	
	public void removePhysicalDevice(String strDevID, Long lnFirstSector)
	{
		PhysicalDevice	pDev = findPhysicalDeviceByFirstSector(strDevID, lnFirstSector);
		
		if ( pDev != null )
		{
			// removeElement removes the first element equal to the device found above.
			this.removeElement(pDev);
		}
		
	}
}
