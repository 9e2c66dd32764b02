/*
 * Loads the bridge's physical adapters into an inner Adapters list and turns them into row vectors
 * for tables. loadAdapters has to run first, since both getters read only that list. Each
 * loadAdapters call appends without clearing, so calling it twice lists each adapter twice. The
 * getters produce either one row per adapter or one row per channel.
 */
package com.rennonix.ipsan.console.wizard.common;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.xmlconfig.XPhysicalAdapter;
import com.rennonix.ipsan.xmlconfig.XSANBridge;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Structure to record physical adapter info of IPStor server.
 */
public class PhysicalAdapterList
{
	/**
	 * Selectors for getAdapters. Any other value is handled like ADAPTER_INFO_LIST through the
	 * default label.
	 */
	public static final int ADAPTER_INFO_LIST = 1;
	public static final int ADAPTER_CHANNEL_LIST = 2;
	XSANBridge m_SANBridge = null;
	
	Adapters m_adapterList = new Adapters();
	
	public PhysicalAdapterList( XSANBridge bridge )
	{
		m_SANBridge = bridge;
	}
	/**
	 * Load XPhysicalAdapter list from IPStor server.
	 * 
	 * @return number of adapters loaded
	 */
	public int loadAdapters() 
	{
		// With no bridge, 0 is returned and the list is left as it is.
		if(m_SANBridge == null )
		{
			if( WizardUtil.bDebug )
				System.out.println("No IPStor Server.");
			return 0;
		}
	
		Enumeration enumPA = m_SANBridge.enumPhysicalAdapters();
		
		while( enumPA.hasMoreElements() )
		{
			XPhysicalAdapter xpa = (XPhysicalAdapter) enumPA.nextElement();
			Adapter a = new Adapter( xpa.getNumber(), xpa.getChannels(), xpa.getInfo() );
			// skip hosted backup adapters unless enlisting them is allowed
			if(xpa.isHostedBackupAdapter() && (Global.allowEnlistingHostedBackupDevice==false))
				continue;
			m_adapterList.add( a );
		}

		// Returns the whole list size, which includes adapters from any earlier call.
		return m_adapterList.size();
	}
	
	/**
	 * Get the adapter info in Vector format for TablePanelModule instance.
	 * @return
	 */
	public Vector<Vector> getAdaptersForReports()
	{
		// One row per channel, laid out as [info + " Adapter " + number, channel index, adapter
		// number]. An adapter with 2 channels gives two rows with channels 0 and 1, and an adapter
		// with 0 channels gives none.
		Vector<Vector> adapters = new Vector<Vector>();
		
		for (int i = 0; i < m_adapterList.size(); i++) 
		{
			Adapter a = m_adapterList.getAt(i);
			
			for (int j = 0; j < a.m_nChannels; j++) 
			{
				Vector row = new Vector();
				row.add(a.m_name + " Adapter " + a.m_nAdapter);
				row.add(new Integer(j));
				row.add(new Integer(a.m_nAdapter));
				adapters.add(row);
			} 

		}
		
		return adapters;
	}
	
	
	
	/**
	 * Get the adapter info in Vector format for TablePanelModule instance.
	 * @param nType ( ADAPTER_INFO_LIST, ADAPTER_CHANNEL_LIST )
	 * @param strAdapterDesc Adapter prefix string
	 * @return
	 */
	public Vector getAdapters( int nType, String strAdapterDesc  )
	{
		Vector adapters = new Vector();
		
		
		
		
		switch( nType )
		{
			default:
			case ADAPTER_INFO_LIST:
				for (int i = 0; i < m_adapterList.size(); i++) 
				{
					Adapter a = m_adapterList.getAt(i);
					Vector newRow = new Vector();
					// With a prefix, adapter 3 with 4 channels gives ["prefix 3", 4, 3]. Without
					// one it gives [3, 4], only two columns, so the table columns must match that
					// choice.
					if( strAdapterDesc != null )
					{
						newRow.add(strAdapterDesc + " " + new Integer(a.m_nAdapter).toString());
					} 
					else 
					{
						newRow.add(new Integer(a.m_nAdapter));
					}
					
					newRow.add(new Integer(a.m_nChannels));
					if( strAdapterDesc != null )
						newRow.add(new Integer(a.m_nAdapter));
					adapters.add(newRow);
				} 
				break;
				
			case ADAPTER_CHANNEL_LIST:
				// One row per channel. With a prefix, adapter 1 with 2 channels gives ["prefix 1",
				// 0, 1] and ["prefix 1", 1, 1].
				for( int i = 0 ; i < m_adapterList.size() ; ++i )
				{
					Adapter a = m_adapterList.getAt(i);
					
					for (int j = 0; j < a.m_nChannels; j++) 
					{
						Vector newRow = new Vector();
						if( strAdapterDesc != null )
						{
							newRow.add(strAdapterDesc + " " + new Integer(a.m_nAdapter).toString());
						} 
						else
						{
							newRow.add(new Integer(a.m_nAdapter));
						}

						newRow.add(new Integer( j ));

						if( strAdapterDesc != null )
							newRow.add(new Integer(a.m_nAdapter));

						adapters.add(newRow);
					} 
				}
			
				break;
		}
		
		return adapters;
	}

	
	
	/**
	 * Wraps a Vector of Adapter objects. getAt returns null for an index outside 0 to size - 1
	 * instead of throwing.
	 */
	class Adapters 
	{
		Vector m_adapters = new Vector();
		
		public Adapters()
		{
		
		}
		
		public void add( Adapter a )
		{
			m_adapters.add( a );
		}
		
		public Adapter getAt( int index )
		{
			if( isValidAdapter( index ))
			{
				return (Adapter) m_adapters.elementAt(index);
			}
			
			return null;
		}

		public boolean isValidAdapter(int index)
		{
			if (index >= 0 && index < size())
				return true;
			return false;
		}
		
		public int size()
		{
			return m_adapters.size();
		}
		
		/**
		 * Test if adapter a is existed in container
		 * @param a Adapter instance. Only nAdapter and nChannels fields are consulted.
		 * @return
		 */
		public boolean isAdapterExist( Adapter a )
		{
			for (int i = 0; i < size(); i++) 
			{
				Adapter p = getAt(i);
				
				if( p != null )
				{
					if( p.m_nAdapter == a.m_nAdapter 
						&& p.m_nChannels == a.m_nChannels )
					return true;
				}
			}
			
			return false;
		}

		
		
		
	}
	
	class Adapter
	{
		public int m_nAdapter = 0;
		public int m_nChannels = 0;
		public String m_name = "";
		
		public Adapter( int nAdapter, int nChannels, String name )
		{
			m_nAdapter = nAdapter;
			m_nChannels = nChannels;
			m_name = name;
		}
	}
}
