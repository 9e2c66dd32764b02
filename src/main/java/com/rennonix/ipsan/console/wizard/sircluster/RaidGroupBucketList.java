package com.rennonix.ipsan.console.wizard.sircluster;

import java.util.ArrayList;
import java.util.List;

/*
 * Class to maintain a list of RaidGroupBucket.
 * This class is also responsible for retrieving the next disk.
 */
public class RaidGroupBucketList
{
	private int currBucketIndex;
	private int row;
	private List<String> lstFC;
	private List<RaidGroupBucket> lstRaidGpBuckets;
	private boolean firstDiskBeingRetrieved;

	public int getNumBuckets()
	{
		return lstRaidGpBuckets.size();
	}

	public RaidGroupBucketList()
	{
		lstRaidGpBuckets = new ArrayList<RaidGroupBucket>();
		currBucketIndex = 0;
		lstFC = new ArrayList<String>();
	}

	public RaidGroupBucket getBucket(int index)
	{
		return lstRaidGpBuckets.get(index);
	}

	/**
	 * This function resets all trackers to track the next disk to be retrieved.
	 */
	public void resetTrackers()
	{
		// Must run before the first getNextDisk. The constructor leaves firstDiskBeingRetrieved
		// false, so retrieval would otherwise start at bucket 1.
		currBucketIndex = 0;
		row = 0;
		firstDiskBeingRetrieved = true;
		lstFC.clear();

		int size = getNumBuckets();

		for (int i = 0; i < size; i++)
		{
			lstRaidGpBuckets.get(i).resetTrackers();
		}
	}

	/**
	 * This function is to retrive the next disk.
	 * The caller should check the return value for invalid disk.
	 * The retrieval is based on round robin method according to
	 * the Fibre Channel.
	 */
	public ScenarioDisk getNextDisk(int row)
	{
		ScenarioDisk result = null;

		// A higher row clears the controllers recorded for the previous row. An equal or lower row
		// keeps them.
		if (row > this.row)
		{
			this.row = row;
			lstFC.clear();
		}

		// The first disk comes from the current bucket and each later call moves one bucket on,
		// e.g. with 3 buckets: 0, 1, 2, 0.
		if (firstDiskBeingRetrieved == false)
			incrementBucketIndex();
		else
			firstDiskBeingRetrieved = false;

		// if all the disks within a bucket is taken
		// skip to the next bucket
		while (lstRaidGpBuckets.get(currBucketIndex).areAllSelected())
		{
			incrementBucketIndex();
		}

		// At least one bucket must still have an unselected disk, or the loop above does not exit.
		// An empty list throws on get.
		RaidGroupBucket rgb = lstRaidGpBuckets.get(currBucketIndex);
		result = rgb.getNextDisk(lstFC);

		// Records this disk's controller for the rest of the current row.
		lstFC.add(result.getFcController());

		return result;
	}

	/**
	 * Increment the currBucketIndex with round robin method
	 */
	private void incrementBucketIndex()
	{
		currBucketIndex++;

		if (currBucketIndex >= (getNumBuckets()))
			currBucketIndex = 0;
	}

	/**
	 * This function assigns raid group to the bucket
	 */
	public void bucketizeDisks(List<ScenarioDisk> lstDisks)
	{
		int size = lstDisks.size();

		for (int i = 0; i < size; i++)
		{
			ScenarioDisk sd = lstDisks.get(i);
			String raidGp = sd.getRaidGroup();

			// Buckets keep the first-seen order of raid group names. A repeated name joins its
			// existing bucket, and later calls add to what is already there.
			RaidGroupBucket bucket = doesBucketAlreadyExist(raidGp);

			if (bucket == null)
			{
				bucket = new RaidGroupBucket(raidGp);
				lstRaidGpBuckets.add(bucket);
			}

			bucket.addDiskToBucket(sd);
		}
	}

	/**
	 * Check if the raid bucket already exist.
	 * The return value is null if there's no bucket.
	 */
	private RaidGroupBucket doesBucketAlreadyExist(String raidGp)
	{
		RaidGroupBucket result = null;
		int size = getNumBuckets();

		for (int i = 0; i < size; i++)
		{
			RaidGroupBucket bucket = lstRaidGpBuckets.get(i);

			if (bucket.getRaidGroupName().equals(raidGp))
			{
				result = bucket;
				break;
			}
		}

		return result;
	}
}
