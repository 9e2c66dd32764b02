package com.rennonix.ipsan.xmlconfig;

import java.util.Enumeration;
import java.util.Vector;

public class RangeList extends Vector
{

    /**
     * A null list is ignored. Ranges are appended in rl's order and are not sorted.
     */
    public final void add(RangeList rl)
    {
        if(rl == null)
            return;
        DevRange  dr;
        Enumeration enumDR = rl.elements();
        while(enumDR.hasMoreElements())
        {
            dr = (DevRange)enumDR.nextElement();
            add(dr);
        }

    }

    public final void add(DevRange r)
    {
        super.add(r);
    }

 

    /**
     * A null range is ignored. r goes before the first element it is lower than, so ranges that
     * are not lower go after existing ones. The order only holds if the list is already sorted
     * this way.
     */
    public void addSorted(DevRange r)   {
        if(r == null)
            return;

        for(int i=0;  i<size();  i++)
        {
            DevRange ir = (DevRange)elementAt(i);
            if(r.isLowerThan(ir))
            {
                insertElementAt(r, i);
                return;
            }
        }

        add(r);         // Larger than all the Ranges in list, Add to the end
    }

    public final void remove(DevRange r)
    {
        remove((Object)r);
    }

    /**
     * Returns null for an empty list. The first comparison passes a null dLargest.
     */
    public final DevRange getLargest()
    {
        DevRange dCurrent;
        DevRange dLargest = null;

        for(int i=0;  i<size();  i++)
        {
            dCurrent = (DevRange)elementAt(i);
            if(dCurrent.hasBiggerSizeThan(dLargest))
                dLargest = dCurrent;
        }

        return dLargest;
    }

    public final String toString()
    {
        StringBuffer  theBuffer;
        theBuffer = new StringBuffer();
        theBuffer.append ("RangeList: " + size() + "\n");
        for(int i=0;  i<size();  i++)
        {
            DevRange  theDR;
            theDR = (DevRange)elementAt(i);
            theBuffer.append(theDR + "\n");
        }

        return theBuffer.toString();
    };
    /**
     * A null range is ignored. The scan stops at the first element whose guid is greater than r's,
     * and r is inserted there. Among elements with the same guid, r goes before the first one it
     * is lower than.
     */
    public final void addSortedByDev(DevRange r)   {
        if(r == null)
            return;

        for(int i=0;  i<size();  i++)
        {
            DevRange ir = (DevRange)elementAt(i);
            String strGuid = ir.xpd.getGuid();
            int res = r.xpd.getGuid().compareTo(strGuid);
            if(res == 0) {
                if(r.isLowerThan(ir)) {
                    insertElementAt(r, i);
                    return;
                }
            }
            else if(res < 0) {
                insertElementAt(r, i);
                return;
            }
        }

        add(r);         // Larger than all the Ranges in list, Add to the end
    };
};
