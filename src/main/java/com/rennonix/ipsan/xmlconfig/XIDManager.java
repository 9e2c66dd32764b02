package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.util.Debug;

import java.util.Vector;

/**
 * Hands out object IDs inside one block of ID_RANGE values, skipping IDs the owner already uses
 * and an optional reserved span.
 */
public class XIDManager
{
    static final int ID_RANGE = 10000;
    static final int LAST_ID = 1000000;

    protected int m_nextID = 1;
    protected int m_lastID = 0;

    protected int m_minID = 1;
    protected int m_maxID = XIDManager.ID_RANGE;
    protected int m_startReservedId = -1;
    protected int m_endReservedId = -1;

    protected IIDList m_idListOwner = null;

    protected Vector m_idList = new Vector();

    public XIDManager()
    {

    }

    public XIDManager(IIDList idListOwner)
    {
	m_idListOwner = idListOwner;
    }
    //
    //  Initialize the IDManager with the next object ID to be
    //  assigned.
    //
    //
    public XIDManager(int initialID, IIDList idListOwner)
    {
	//
	//  Find out where the base range were we
	//  belong, also save the max and min the range
	//  can be.
	//
	m_minID = ((initialID - 1) / ID_RANGE) * ID_RANGE + 1;
	// Example: initialID 25003 gives m_minID 20001, m_nextID 25003 and m_maxID 30000.
	m_nextID = m_minID + initialID % ID_RANGE - 1;

	// A block ending past LAST_ID falls back to the first block, 1 to ID_RANGE.
	m_maxID = m_minID + ID_RANGE - 1;

	//
	//  Now we need to verify that the max for the
	//  current range doesnt go out of range
	//
	if ( m_maxID > LAST_ID )
	    setDefault(initialID);

	//
	// set the list owner
	//
	m_idListOwner = idListOwner;

    }

    //
    //  populateAttributes  -scans all the attributes of this element and remembers
    //                       what it found.
    //
    public void populateAttributes(XMLNode node)
    {
	// First, iterate over all the attributes and process each one of
	// interest.


	for ( int i=0; i<node.attr.length; i++ )
        {
            String attrName = new String(node.attr[i].name);
            byte[] attrValue = node.attr[i].value;


            // Only these two names are read, case-insensitively; m_minID and m_maxID keep their
            // current values.
            if (attrName.equalsIgnoreCase("m_nextID"))
                m_nextID = XNode.getAttributeInt(attrValue);
            else if (attrName.equalsIgnoreCase("m_lastID"))
                m_lastID = XNode.getAttributeInt(attrValue);

        }


    }


    public void setIDListOwner(IIDList idListOwner)
    {
	m_idListOwner = idListOwner;
    }

    public void reservedIDs(int startId, int endId)
    {
	m_startReservedId = startId;
	m_endReservedId = endId;
    }

    public void setNextID(int newID)
    {
       
	m_nextID = newID;

	//
	//  Find out where the base range were we
	//  belong, also save the max and min the range
	//  can be.
	//
	m_minID = ((m_nextID - 1) / ID_RANGE) * ID_RANGE + 1;
	m_maxID = m_minID + ID_RANGE - 1;

	//
	//  Now we need to verify that the max for the
	//  current range doesnt go out of range
	//
	if ( m_maxID > LAST_ID )
	    setDefault(newID);

    }

    /**
     * Reloads the owner's list and treats it as ascending, so the first listed ID above the
     * candidate means the candidate is free. At most two passes are made; a candidate leaving the
     * block is wrapped by checkID and the scan restarts.
     */
    private int findFirstAvailID(int nextID)
    {
	m_idList.removeAllElements();
	m_idList = m_idListOwner.getIDList();
	if (m_idList.size() == 0)
	    return nextID;

	Integer n;
	int i;
	int rounds = 0;
	Debug.out(5, "findFirstAvailID", "nextID=" + nextID);
	do
	{
	    Debug.out(5, "findFirstAvailID", "rounds=" + rounds);
	    for (i = 0;i < m_idList.size();i++)
	    {
		n = (Integer)m_idList.elementAt(i);
		Debug.out(5, "findFirstAvailID", "i=" + i + "id=" + n.intValue() + " nextID=" + nextID);

		if (nextID < n.intValue())
		{
		    return nextID;
		}
		if (nextID == n.intValue())
		{
		    nextID++;
		}
		Debug.out(5, "findFirstAvailID", "i=" + i + " nextID=" + nextID);
		if (nextID >= m_minID && nextID <= m_maxID)
		    continue;
		else
		{
		    nextID = checkID(nextID);

		    Debug.out(5, "findFirstAvailID", "miniD=" + m_minID + " maxID=" + m_maxID + " nextID=" + nextID);
		    break;
		}

	    }
	}
	while (rounds++ < 1);

	// Running off the end of the list means the candidate is above every listed ID.
	return nextID;
    }

    public void addID(int id, boolean incrementID)
    {
	// Advances m_nextID only when incrementID is set.
	if (incrementID)
	    incrementNextID();
    }

    public void removeID(int id)
    {
	refreshNextID();
    }

    boolean isReservedID(int id)
    {
	// Both bounds must be positive; the default -1 turns the reserved span off.
	if ((m_startReservedId > 0) && (m_endReservedId > 0))
	{
	    if ((id >= m_startReservedId) && (id <= m_endReservedId))
		return true;
	    return false;

	}
	return false;
    }

    public int getNextID()
    {
	return(m_nextID);
    }

    public int getMaxID()
    {
	return(m_maxID);
    }

    public int getMinID()
    {
	return(m_minID);
    }

    /**
     * Bounds are inclusive, and the ranges overlap if either has an endpoint inside the other,
     * e.g. [10001,20000] and [20000,25000] share 20000.
     */
    public boolean isIDRangeOverlapped(int minID, int maxID)
    {

	//
	// Case: [min, max], [minID, maxID]
	if (minID >= getMinID() && minID <= getMaxID())
	{
	    return (true);
	}

	//
	// Case: [min, max], [min, maxID)
	else if (maxID >= getMinID() && maxID <= getMaxID())
	{
	    return (true);
	}

	//
	// Case: [minID, maxID], [min, max]
	else if (getMinID() >= minID && getMinID() <= maxID)
	{
	    return (true);
	}

	//
	// Case: [minID, maxID], [min, max)
	else if (getMaxID() >= minID && getMaxID() <= maxID)
	{
	    return (true);
	}

	return (false);
    }

    void incrementNextID()
    {
	// Runs first so the comparison below uses the owner's highest ID.
	setLastID();


	// m_lastID becomes at least the ID being handed out; e.g. next 5, last 3 gives last 5 and a
	// next candidate of 6.
	m_lastID = m_lastID < m_nextID ? m_nextID : m_lastID;
	m_nextID = validateNextID(m_nextID + 1);


    }

    void refreshNextID()
    {
	Debug.out(5, "refreshNextID", "<< m_nextID=" + m_nextID + " m_lastID=" + m_lastID);

	setLastID();
	// Keeps the current ID unless it now collides, so no ID is skipped.
	m_nextID = validateNextID(m_nextID);
	Debug.out(5, "refreshNextID", ">> m_nextID=" + m_nextID + " m_lastID=" + m_lastID);
    }

    int checkID(int newID)
    {
	// Out-of-range values restart at m_minID, e.g. 10001 in block 1..10000 becomes 1; a reserved
	// hit jumps just past the reserved span.
	newID = ((newID > m_maxID) ? m_minID : (newID < m_minID) ? m_minID : newID);
	if (isReservedID(newID))
	{
	    newID = m_endReservedId + 1;
	}
	return newID;

    }

    int validateNextID(int newID)
    {
		newID = checkID(newID);

	//
	//  Are we wrapping around?  Or is this
	//  ID already used?
	//
	if (newID <= m_lastID && m_idListOwner != null)
		{
		// Reached only when the candidate is not above the highest known ID and an owner exists;
		// anything above m_lastID is taken as free.
		newID = findFirstAvailID(newID);
	    }
	
	return(newID);
    }


    void setDefault(int nextID)
    {
	//
	//  Make sure we are in the valid beginning
	//  range.
	//
	m_nextID = nextID % ID_RANGE;

	m_minID = 1;
	m_maxID = ID_RANGE;

    }

    /**
     * && binds tighter than ||, so the list is reloaded when nothing has been loaded yet or when
     * m_nextID is at or below m_lastID.
     */
    private void setLastID()
    {
	//
	// Traverse all objects for this type and find the biggest ID.
	//
	if (m_lastID == 0 && m_idListOwner != null || isWrapAround())
	{

	    //
	    // Reload the idlist from the idListOwner
	    //
	    m_idList.removeAllElements();
	    m_idList = m_idListOwner.getIDList();
	    if (m_idList.size() == 0)
		return;

	    //
	    // Go through each element search for the bigger id
	    //

	    Integer n;
	    for (int i = 0;i < m_idList.size();i++)
		{
		n = (Integer)m_idList.elementAt(i);
		// m_lastID only grows here; an empty list leaves it unchanged.
		m_lastID = (m_lastID < n.intValue()) ? n.intValue() : m_lastID;
	    }
	}

    }

    public boolean isWrapAround()
    {
	//
	// Check whether we are wrap around
	//
	return m_nextID <= m_lastID;
    }



    /** Adds up to numIDs consecutive IDs from startID through endID to availIDs
	and returns the ID following the last one added.
    */
    int addIDsToList(int startID, int endID, Vector availIDs, int numIDs)
    {
	// Example: startID 5, endID 9, numIDs 3 adds 5, 6, 7 and returns 8; endID below startID adds
	// nothing and returns startID.
	int total = (endID - startID + 1);
	total = (total < numIDs) ? total : numIDs;
	int i =0;
	for (i = 0;i < total;i++)
	{
	    Debug.out(5, "addIDsToList", "i=" + i + " startID=" + startID + " endID=" + endID + " numIDs=" + numIDs);
	    availIDs.add(new Integer(startID + i));
	}
	Debug.out(5, "addIDsToList", "return ID=" + (startID + i));
	return (startID + i);
    }

    public boolean getAvailIDs(int requestedIDs, Vector availIDs)
    {
	return getAvailIDs(requestedIDs, availIDs, false);
    }

    public boolean getAvailIDs(int requestedIDs, Vector availIDs, boolean bForce)
    {
	int nextID;

	// Between 1 and ID_RANGE - 1 IDs may be requested.
	if (requestedIDs <= 0 || requestedIDs >= XIDManager.ID_RANGE || availIDs == null)
	    return false;
	setLastID();
	// Cleared before the fast path below, so a true from that path comes with availIDs empty.
	availIDs.removeAllElements();

	//
	//  Special case, just return a list with 1 item,
	//  the next available ID.  Speeds up the most common
	//  case,  when we need just 1 ID.
	//

	if (!bForce && (requestedIDs == 1 || (!isWrapAround() && (m_nextID + requestedIDs - 1 <= m_maxID))))
	    return true;

	// The fast path was skipped: either bForce is set or the block does not fit, e.g. m_nextID
	// 9990 with m_maxID 10000 fits 11 IDs but not 12.
	nextID = m_nextID;

	Debug.out(5, "getAvailIDs", "m_idList.size=" + m_idList.size() + "m_nextID=" + m_nextID + " m_lastID=" + m_lastID);
	Integer n;
	int i;
	for (i = 0;i < m_idList.size();i++)
	{

	    n = (Integer)m_idList.elementAt(i);
	    Debug.out(5, "getAvailIDs", "i=" + i + " id=" + n.intValue());

	}
	//
	// get the first available ID
	availIDs.add(new Integer(nextID));
	// m_nextID goes in first without a list check; the search starts one above it.
	nextID = checkID(nextID + 1);
	//
	// Get availiable id
	//

	int rounds = 0;
	// At most two passes. Each fills the gap below every listed ID (list 3, 4, 8 from 5 adds 5, 6,
	// 7), and after the last listed ID fills up to m_maxID and wraps to m_minID.
	do
	{

	    for (i = 0;i < m_idList.size() && availIDs.size() < requestedIDs;i++)
	    {
		n = (Integer)m_idList.elementAt(i);
		Debug.out(5, "getAvailIDs", "i=" + i + " id=" + n.intValue() + " nextID=" + nextID);

		if (nextID < n.intValue())
		{
		    // Add more id to the list
		    nextID = addIDsToList(nextID, n.intValue() - 1, availIDs, requestedIDs - availIDs.size());
		}
		if (nextID == n.intValue())
		{
		    nextID++;
		}

		Debug.out(5, "getAvailIDs", "i=" + i + " nextID=" + nextID);

		if (nextID >= m_minID && nextID <= m_maxID)
		{
		    if (nextID <= m_maxID && i == m_idList.size() - 1)
		    {
			nextID = addIDsToList(nextID, m_maxID, availIDs, requestedIDs - availIDs.size());
			if (nextID > m_maxID)
			{
			    nextID = m_minID;
			}
		    }
		}
		else
		{
		    nextID = checkID(nextID);

		    Debug.out(5, "getAvailIDs", "miniD=" + m_minID + " maxID=" + m_maxID + " nextID=" + nextID);
		    break;
		}
	    }
	    //
	    // return since we have got requested availiable Ids
	    //
	    if (availIDs.size() >= requestedIDs)
		break;
	}
	while (rounds++ < 1);

	// On false, availIDs keeps the IDs found so far.
	return availIDs.size() >= requestedIDs;

    }

}
