/*
 * Orders event log records by one column, chosen by index, in ascending or descending order. Time
 * is compared as a long, ID by the sign of the difference, and type and message as strings, with
 * type using its display name. An unknown column index compares every pair as equal, so a sort
 * keeps the current order.
 */
package com.rennonix.ipsan.console.log.singlelog;

import java.util.Comparator;

public class SEventLogComparator implements Comparator<SEventLogRecord>{
	
    private boolean ascendingOrder 	= true;
	private int index       			= 0;
	
	public SEventLogComparator(int index){
		this.index = index;
	}
	
	public SEventLogComparator(int index, boolean ascendingOrder){
		this.index = index;
		this.ascendingOrder = ascendingOrder;
	}

	public int compare(SEventLogRecord rec1, SEventLogRecord rec2) {
		switch(index){
			case SEventLogColumns.LOG_EVENTTYPE:
				String type1 = SEventLogColumns.getEventTypeName(rec1.getType());
				String type2 = SEventLogColumns.getEventTypeName(rec2.getType());
				// Types outside 1 to 4 get an empty name, so they sort first when ascending.
				return ascendingOrder?(type1.compareTo(type2)):(type2.compareTo(type1));
			case SEventLogColumns.LOG_TIME:
				long time1 = rec1.getDateTime();
				long time2 = rec2.getDateTime();				
				return ascendingOrder?Long.compare(time1,time2):Long.compare(time2,time1);				
			case SEventLogColumns.LOG_ID:
	    		int id1 = rec1.getID();
	    		int id2 = rec2.getID();
	    		return ascendingOrder?(id1-id2):(id2-id1);
			case SEventLogColumns.LOG_MESSAGE:
				String msg1 = rec1.getMessage();
				String msg2 = rec2.getMessage();
				return ascendingOrder?(msg1.compareTo(msg2)):(msg2.compareTo(msg1));
			default:
				return 0;
		}
	}
	
	public int getSortingColumn(){
		return index;
	}
	
	/**
	 * Choosing the current column again flips the direction, while a new column keeps it; for
	 * example, time descending followed by time again gives ascending.
	 */
	public void setSortingColumn(int index){
		if(this.index == index){
			ascendingOrder = !ascendingOrder;
		}
		this.index = index;
	}
	
	public void setSortingColumn(int index, boolean ascendingOrder){
		this.index = index;
		this.ascendingOrder = ascendingOrder;
	}
	public boolean getAscendingOrder(){
		return ascendingOrder;
	}
	
	public void setAscendingOrder(boolean order){
		ascendingOrder = order;
	}
}
