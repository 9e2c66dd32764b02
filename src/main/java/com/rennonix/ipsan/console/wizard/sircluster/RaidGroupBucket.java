/*
 * Groups the scenario disks that share one RAID group and hands them out one at a time without
 * repeats. Each disk carries its own selected flag, and numSelected counts how many have been
 * handed out. resetTrackers begins a new pass, getNextDisk picks the next disk, and areAllSelected
 * reports when the bucket is used up.
 */
package com.rennonix.ipsan.console.wizard.sircluster;

import java.util.ArrayList;
import java.util.List;

public class RaidGroupBucket
{
   public RaidGroupBucket(String raidGp)
   {
      this.raidGp = raidGp;
      lstScenDisks = new ArrayList<ScenarioDisk>();
   }
   
   public int getNumDisks()
   {
      return lstScenDisks.size();
   }
   
   /**
    * Call this before a new selection pass, or disks selected in a previous pass stay excluded.
    */
   public void resetTrackers()
   {
      numSelected = 0; // initialize selection counter
      int size = getNumDisks();
      for (int i = 0; i < size; i++)
         lstScenDisks.get(i).setSelected(false);
   }
      
   /**
    * Prefers the first unselected disk whose controller is not in lstFC, and otherwise falls back
    * to the first unselected disk. With disks A on c1 and B on c2, lstFC [c1] yields B and lstFC
    * [c1, c2] yields A. The bucket must still hold an unselected disk: if none is left, the
    * fallback index stays -1 and get throws.
    */
   public ScenarioDisk getNextDisk(List<String> lstFC)
   {
      ScenarioDisk result = null;
      
      int size = getNumDisks();
      int indexOfFirstValidDiskFound = -1;
      boolean diskSelected = false;

      for (int i = 0; i < size; i++)
      {
         ScenarioDisk sd = lstScenDisks.get(i);
         if (sd.isSelected() == false)
         {
            if (indexOfFirstValidDiskFound == -1)
               indexOfFirstValidDiskFound = i;

            String currFC = sd.getFcController();
            if (lstFC.contains(currFC) == false)
            {
               // found one and break
               diskSelected = true;
               result = sd;
               break;
            }
         }
      }
      
      if (diskSelected == false)
         result = lstScenDisks.get(indexOfFirstValidDiskFound);
         
      result.setSelected(true);
      numSelected++;
      
      return result;
   }
   
   public boolean areAllSelected()
   {
      // Holds only if each disk was marked through getNextDisk since the last reset.
      return (numSelected == getNumDisks());
   }
   
   public void addDiskToBucket(ScenarioDisk disk)
   {
      lstScenDisks.add(disk);
   }
   
   public ScenarioDisk getDiskFromBucket(int index)
   {
      return lstScenDisks.get(index);
   }
   
   public String getRaidGroupName()
   {
      return raidGp;
   }
   
   private List<ScenarioDisk> lstScenDisks;
   private String raidGp;
   private int numSelected = 0;
}
