/*
 * Pairs a numeric range from Range with the physical device it lies on; toString prints the device
 * name and GUID ahead of the range text.
 */
package com.rennonix.ipsan.xmlconfig;

public class DevRange extends Range
{
    public XPhysicalDev xpd = null;
    
    public DevRange(XPhysicalDev p) {
        super();
        xpd = p;
    }
    
    public DevRange(XPhysicalDev p, long f, long l) {
        super(f, l);
        xpd = p;
    }

    public DevRange() {
        super();
        xpd = null;
    }

    /**
     * Copies the bounds but shares the same XPhysicalDev reference with the source.
     */
    public DevRange(DevRange source) {
        super();
        xpd = source.xpd;
        first = source.first;
        last = source.last;
    }

    public String  toString()
    {
      StringBuffer theBuffer = new StringBuffer();
      
      theBuffer.append("DevRange(");
      // With no device the prefix is just "DevRange() ", followed by the range text.
      if (xpd != null) {
          theBuffer.append(xpd.name == null ? "<null>" : xpd.name);
          theBuffer.append(")(Guid:" + xpd.getGuid());
      }
      theBuffer.append(") ");
      theBuffer.append(super.toString());
          
      return theBuffer.toString();
    }

} // end subclass DevRange
