/*
 * Keeps virtual devices in a fixed table of slots keyed by device ID minus a base, so add, remove
 * and get are direct array lookups. Slot positions depend on the base in force at each call, so
 * changing the base after devices are added changes where later lookups land.
 */
package com.rennonix.ipsan.xmlconfig;

public class VirtualDevArray
{
    private int MAX_DEV_COUNT = 10000;
    private int base = 0;
    private XVirtualDev[] array = null;
   VirtualDevArray()
   {
       array = new XVirtualDev[MAX_DEV_COUNT + 1];
       for(int i=0; i<= MAX_DEV_COUNT; i++)
       {
           array[i] = null;
       }

   }
   public void setBase(int nextVID)
   {
       // Rounds down to a multiple of 10000; for example 23456 gives base 20000, so device ID
       // 20005 then maps to slot 5.
       this.base = nextVID / 10000 * 10000;
       System.out.println("base = " + this.base);
   }
   public void add(XVirtualDev xvd)
   {
    if (xvd == null)
        throw new IllegalArgumentException("Device is null");

       int index;
       index = xvd.getID() - base;

    if ((index < 0) || (index >= MAX_DEV_COUNT))
        throw new IndexOutOfBoundsException("Device ID is out of bound, ID=" + index);
    if (array[index] != null)
        throw new IllegalArgumentException("Device ID is duplicate, ID=" + index);
    array[index] = xvd;
   }

   public void remove(XVirtualDev xvd)
   {
    if (xvd == null)
          throw new IllegalArgumentException("Device is null");
    int index = xvd.getID();
       removeByIndex(index);
   }

   public void removeByIndex(int index)
   {
       index = index - base;
    if ((index < 0) || (index >= MAX_DEV_COUNT))
        throw new IndexOutOfBoundsException("Device ID is out of bound, ID=" + index);

       array[index] = null;
   }
   public XVirtualDev get(int index)
   {
       return array[index - base];
   }
}
