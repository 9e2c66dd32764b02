/*
 * Holds one hash-bucket layout for a node: a hex range label per drive, the hashes per drive
 * (step), the slice count and the hash bounds. toHtmlString and toString build the same summary
 * from ScenarioStr labels. The HTML form wraps it in body tags and shows the unused-drive count in
 * red.
 */
package com.rennonix.ipsan.console.wizard.sircluster;

public class Scenario {
	private String nodeName;
	private int scenarioNum;
	private String [] postfixes;
	private int range;
	private int step;
	private int startHash;
	private int endHash;
	private int numSlices;
	public Scenario(String nodeName, int scenarioNum, String[] postfixes, int range, int step, int startHash, int endHash, int numSlices) {
		this.nodeName = nodeName;
		this.scenarioNum = scenarioNum;
		// The array is kept by reference, so later changes by the caller show through
		// getPostfixes.
		this.postfixes = postfixes;
		this.step = step;
		this.range = range;
		this.startHash = startHash;
		this.endHash = endHash;
		this.numSlices = numSlices;
	}
	// This method is used for the button itself.
	public String toHtmlString()
	{
        String htmlStart = "<HTML><BODY>";
        String htmlEnd = "</BODY></HTML>";
        String fontColorStart = "<FONT COLOR=\"#FF0000\">";
        String fontColorEnd = "</FONT>";
		String response = htmlStart;
		response += ScenarioStr.Scenario + " " + scenarioNum + ":" ;
		response += " " + numSlices + " ";
		// Singular label only when there is exactly one slice.
		if (numSlices == 1) response += ScenarioStr.Slice;
		else response += ScenarioStr.Slices;
		response += "; " + step + " ";
    		if (step == 1) response += ScenarioStr.HashPerDrive;
    		else response += ScenarioStr.HashesPerDrive;
	
    		int size = postfixes.length;
		// Drives left over after filling whole rows of range/step slices. For example, 10 drives,
		// range 16 and step 4 give 16/4 = 4 slices and 10 % 4 = 2 drives unused. The step must be
		// between 1 and range, or the division throws.
		int remainder = size % (range / step);
		if (remainder != 0) {
			response += "; " + fontColorStart + remainder + " ";
			if (remainder == 1) response += ScenarioStr.DriveUnused;
    		    else response += ScenarioStr.DrivesUnused;
			response += fontColorEnd;
		}
    		else {
    			response += "; " + ScenarioStr.AllDrivesUsed + " ";
		}
		response += htmlEnd;
		return response;
	}
	// Plain-text variant of toHtmlString().
	@Override
	public String toString()
	{
		String response = "";
		response += ScenarioStr.Scenario + " " + scenarioNum + ":";
		response += " " + numSlices + " ";
		if (numSlices == 1) response += ScenarioStr.Slice;
		else response += ScenarioStr.Slices;
		response += "; " + step + " ";
    		if (step == 1) response += ScenarioStr.HashPerDrive;
    		else response += ScenarioStr.HashesPerDrive;
	
    		int size = postfixes.length;
		// Same leftover-drive count as in toHtmlString, without the red font.
		int remainder = size % (range / step);
		if (remainder != 0) {
			response += "; " + remainder + " ";
			if (remainder == 1) response += ScenarioStr.DriveUnused;
    		    else response += ScenarioStr.DrivesUnused;
		}
    		else {
    			response += "; " + ScenarioStr.AllDrivesUsed + " ";
		}
		return response;
	}
	public String [] getPostfixes() {
		return postfixes;
	}
	
	public String getNodeName() { return nodeName; }
	
	public int getEndHash() { return endHash; }
	public int getStartHash() { return startHash; }
	/**
	 * Convert an integer into a hex character.
	 *
	 * @param  n a value between 0-15
	 * @return the value converted to a hex character (returns N for invalid inputs)
	 */
	public static char toHexChar(int n) {
		// Inputs outside 0..15 give 'N' rather than throwing.
		if (n < 0 || n > 15) return 'N';
		if (n < 10) return (char)('0'+n);
		// Offset from 'A': for example, 11 gives 'A' + 1 = 'B'.
		return (char)('A'+n-10);
	}
}
