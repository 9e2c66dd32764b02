/*
 * Keeps an ordered list of BVirtualTape objects and answers queries over it. Queries run over the
 * list in order, either filtering into a new Vector or counting. The list exists only once
 * setDefaults has created it. A static flag shared by all instances records a show-values setting
 * through its getter and setter.
 */
package com.rennonix.ipsan.xmlconfig;

import com.rennonix.ipsan.rpc.RVirtualTape;

import java.util.Enumeration;
import java.util.Vector;

public class BVirtualTapes extends BNode
{
   /**
    * Null until setDefaults runs; every method here dereferences it.
    */
   Vector<BVirtualTape> m_bvtList;

   /**
    * Static, so setting it affects every instance at once.
    */
   private static boolean m_showValues = false;

   /**
    * Returns the list itself, not a copy, so changes made by the caller change this collection.
    */
   public final Vector<BVirtualTape> getVirtualTapes()
   {
      return(m_bvtList);
   }

   public final Enumeration enumVirtualTapes()
   {
      return(m_bvtList.elements());
   }

   public final int getNumVirtualTapes()
   {
      return(m_bvtList.size());
   }

   public final static boolean getShowValues()
   {
      return(m_showValues);
   }

   @Override
   protected void setDefaults()
   {
      m_bvtList = new Vector<BVirtualTape>();
   }

   @Override
   protected void load(RVirtualTape a_rvTape)
   {
   }

   public static void setShowValues(boolean a_showValues)
   {
      m_showValues = a_showValues;
   }

   /**
    * Calls showValues on each tape in list order.
    */
   @Override
   public void showValues()
   {
      for (int i = 0; i < m_bvtList.size(); i++)
      {
         m_bvtList.elementAt(i).showValues();
      }
   }

   public void clear()
   {
      m_bvtList.clear();
   }

   /**
    * Null is ignored; the same tape can be added twice.
    */
   public final void addVirtualTape(BVirtualTape a_bvt)
   {
      if (a_bvt != null)
      {
         m_bvtList.addElement(a_bvt);
      }
   }

   /**
    * Removes only the first element equal to a_bvt; null is ignored.
    */
   public final void removeVirtualTape(BVirtualTape a_bvt)
   {
      if (a_bvt != null)
      {
         m_bvtList.removeElement(a_bvt);
      }
   }

   /**
    * Adds the same tape objects, in their order, to the end of this list; bvts must not be null.
    */
   public final void appendVirtualTapes(BVirtualTapes bvts)
   {
      m_bvtList.addAll(bvts.getVirtualTapes());
   }

   /**
    * Returns the first tape whose VID matches, or null when none does.
    */
   public final BVirtualTape getVirtualTapeByID(int a_vid)
   {
      for (BVirtualTape bvt : m_bvtList)
      {
         if (bvt.getVID() == a_vid)
         {
            return(bvt);
         }
      }

      return(null);
   }

   /**
    * Each filter builds a new Vector, so changes to the result do not touch this list.
    */
   public Vector<BVirtualTape> getTapeCachingTapes()
   {
      Vector<BVirtualTape> tapes = new Vector<BVirtualTape>();

      for (BVirtualTape bvt : m_bvtList)
      {
         if (bvt.isTapeCachingTape())
         {
            tapes.addElement(bvt);
         }
      }

      return(tapes);
   }

   public Vector<BVirtualTape> getStubTapes()
   {
      Vector<BVirtualTape> tapes = new Vector<BVirtualTape>();

      for (BVirtualTape bvt : m_bvtList)
      {
         if (bvt.isStubTape())
         {
            tapes.addElement(bvt);
         }
      }

      return(tapes);
   }

   public int getNumTapesInDrives()
   {
      int cnt = 0;

      for (BVirtualTape bvt : m_bvtList)
      {
         if (bvt.isInTapeDrive())
         {
            cnt++;
         }
      }

      return(cnt);
   }

   public Vector<BVirtualTape> getTapesInDrives()
   {
      Vector<BVirtualTape> tapes = new Vector<BVirtualTape>();

      for (BVirtualTape bvt : m_bvtList)
      {
         if (bvt.isInTapeDrive())
         {
            tapes.addElement(bvt);
         }
      }

      return(tapes);
   }
}
