package com.rennonix.ipsan.console.wizard.sircluster;

import com.rennonix.ipsan.xmlconfig.XPhysicalDev;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/*
 ScenarioBuilder

Logic for using RaidGroupBucketList to assign hash buckets to the proper RAID groups given a hash bucket scheme.
*/

public class ScenarioBuilder
{
	private List <XPhysicalDev> m_lstDataPhysicalDevs = new Vector<XPhysicalDev>();
	private static final int    MAX_NODES       = 16; // upper bound used when searching powers of 2
	private int             numNodes;         
	private int             maxPotentialNodes;  

	// object containing rgNames and disks
	private RaidGroupBucketList rgbl;  

	private int startHash;
	private int endHash;

	private String nodeName;
	
	// derived values
	private int             numDrives;         
	private int             range;             
	private int             numScenarios;      

	private List <Scenario>  m_lstScenarios;
	
	/**
	 * Derived values are computed once here; the list is kept by reference, so later size changes
	 * are not picked up.
	 */
	public ScenarioBuilder(String nodeName, int startHash, int endHash, List <XPhysicalDev> dataPhysicalDevs, int numNodes, int maxPotentialNodes)
	{
		this.nodeName = nodeName;
		this.startHash = startHash;
		this.endHash = endHash;
		m_lstDataPhysicalDevs = dataPhysicalDevs;
		this.numNodes = numNodes;
		this.maxPotentialNodes = maxPotentialNodes;
		initOtherDataMembers();
	}

	private void initOtherDataMembers()
	{
		numDrives = m_lstDataPhysicalDevs.size();
		range   = endHash - startHash + 1;
		numScenarios = computeNumOfScenarios(); 
	}

	// summary: number of scenarios is calculated based on number of bits you need to represent
	//          range(hash space) and number of bits you need to represent the highest power of 2
	//          not above the number of data drives
	private int computeNumOfScenarios () {
		// Number of bits needed to represent the hash range.
		int numOfBasicBasedOnHashRange =(int)(Math.log(range) / Math.log(2)) + 1;  // hash range
		// For example, hash 0-15 gives range 16 and 5 bits, and 6 drives give power 4 and 3 bits,
		// so there are 3 scenarios.
		int powerOf2 = findHighestPowerOf2ThatIsLessThan(numDrives);
		int numOfBasicBasedOnNumDisks = (int)(Math.log(powerOf2) / Math.log(2)) + 1;  // # disks
		// Use the min of our #basics from both measures
		if (numOfBasicBasedOnHashRange < numOfBasicBasedOnNumDisks)
			return numOfBasicBasedOnHashRange;
		return numOfBasicBasedOnNumDisks;
	}
	
	/**
	 * Returns the largest power of 2 not above x, capped at MAX_NODES: 6 gives 4, 8 gives 8, 20
	 * gives 16, and 1 or less gives 1.
	 */
	public int findHighestPowerOf2ThatIsLessThan(int x)
	{
		int maxToCheck = (int)(Math.log(MAX_NODES) / Math.log(2));
		int result=1; // will always be at least 1
		if (x>=MAX_NODES) return MAX_NODES;
		if (x > 1) {  
			for (int i=1; i <= maxToCheck; i++) {
				int powerOf2 = (int) Math.pow(2,i);
				if (powerOf2 > x)
					return (int) Math.pow(2,i-1);
			}
		}
		return result;
	}
	
	/**
	 * Null until generateScenarios runs, and still null if it returned early.
	 */
	public List<Scenario> getScenarioList() {
		return m_lstScenarios;
	}
		
	public void generateScenarios () {
		
		// do nothing if there are more nodes than potential nodes
		if (maxPotentialNodes < numNodes) {
			return;
		}
		
		// sort the disks into RAID group buckets
		sortDisksIntoRAIDGroupBuckets ();
		
		// for each possible scenario, assign a low-high hash range to every disk
		generateTheScenarios();
	}

	/**
	 * Each disk keeps its index in the device list, so labels land in input order whatever order
	 * getNextDisk yields.
	 */
	private void sortDisksIntoRAIDGroupBuckets () {
		rgbl     = new RaidGroupBucketList ();
		List <ScenarioDisk> lstScenDisks  = new ArrayList <ScenarioDisk> ();
		ScenarioDisk sd;
		// make a list to send to the RGBL
		for (int i = 0, size = m_lstDataPhysicalDevs.size(); i < size; i++) {
			sd = new ScenarioDisk (m_lstDataPhysicalDevs.get(i), "n/a", "n/a", i);
			lstScenDisks.add (sd);
		}
		// sort out the buckets
		rgbl.bucketizeDisks (lstScenDisks);
	}

	private void generateTheScenarios () {
		m_lstScenarios = new ArrayList <Scenario> ();
		for (int i=0; i<numScenarios; i++) {  // for each scenario
			
			//figure out what stride is: powers of two up to log2(hashrange)
			int hashRangePowerOf2 = (int)(Math.log(range) / Math.log(2));
			// The step doubles per scenario and the last one is 2^floor(log2 range). With range 16
			// and 3 scenarios the steps are 4, 8 and 16, giving 4, 2 and 1 slices.
			int step = (int) Math.pow(2, i+(hashRangePowerOf2 - numScenarios + 1));
			int numSlices = range/step;
			
			//skip this scenario if there isn't enough available slices to build
			if (maxPotentialNodes/numNodes <= numSlices) {
				String [] postfixes = new String [numDrives];
				
				int n=startHash;
				int row = 0;
				rgbl.resetTrackers();
				ScenarioDisk sd;
				for (int j=0; j<postfixes.length; j++) {
					sd = rgbl.getNextDisk(row);
					// With step 4 over 0-15, drives get 0-3, 4-7, 8-B and C-F, then wrap.
					postfixes[sd.getDataDriveListIndex()] = Scenario.toHexChar(n)+"-"+Scenario.toHexChar((n+step-1)) ;
					n += step;
					// Past endHash the walk restarts at startHash and passes the next row to
					// getNextDisk.
					if (n > endHash) {
						n = startHash;
						row++;
					}
				}
				Scenario scenario = new Scenario(nodeName, i+1, postfixes, range, step, startHash, endHash, numSlices);
				m_lstScenarios.add(scenario);
			}
		}  // end for each scenario
	}
}
