/*
 * Reads a tar-format XRAY archive through the FSTarUtil base class and pulls out the per-server
 * configuration files stored under a conf/<server>/ directory layout. Either
 * extractServerConfFiles copies only ipstor.conf, nas.conf and ipstor.dat.cache into per-server
 * subdirectories, or extractXRayFiles extracts nearly every entry and then getServerConfFiles
 * classifies the extracted files. Both paths fill the shared m_vecServerConf list with one
 * ServerConf per server name, which getServerConf and enumerateServerConf then read. For version
 * data, setServerRPMPrefix must be called before extractXRayFiles, because the version is parsed
 * from an extracted rpm listing during that call.
 */
package com.rennonix.ipsan.console.util;

import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.util.Debug;
import com.ice.tar.TarEntry;
import com.ice.tar.TarInputStream;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Vector;

public class XRayUtil extends FSTarUtil {
    /**
     * Entry and file names matched by suffix when scanning the archive; ipstor_conf, nas_conf and
     * ipstor_dat_cache pick which files become ServerConf members.
     */
    private final static String ipstor_dat_cache = "ipstor.dat.cache";
    private final static String ipstor_conf = "ipstor.conf";
    private final static String ipstorsmb_conf = "ipstorsmb.conf";
    private final static String nas_conf = "nas.conf";
    private final static String nasrsvdlist_conf = "nasrsvdlist.conf";
    private final static String nasuser_conf = "nasuser.conf";
    private final static String ipstor_dat = "ipstor.dat";
    private final static String modules_directory = "modules";
    private final static String rpm = "rpm";
    private final static String conf = "conf";
    /**
     * One ServerConf per distinct server name; cleared and refilled by extractServerConfFiles or
     * getServerConfFiles, so it reflects only the most recent extraction.
     */
    private Vector m_vecServerConf = new Vector();
    /**
     * Files written by the last extractXRayFiles call, in sorted name order; returned by
     * getXRayFiles and scanned for the rpm listing and conf files.
     */
    private Vector m_vecXrayFiles = new Vector();

    /** Root name of XRAY file */
    public String m_rootName = null;
    /**
     * Text that must appear in the rpm listing, directly followed by '-', before version digits
     * are read; while null, no version numbers are produced.
     */
    private String m_serverRpmPrefix = null;

    /*****************************
     * Constructors
     *****************************/
    public XRayUtil() {
        super();
    }

    public XRayUtil(String xrayName) {
        super(xrayName);
    }

    public XRayUtil(File xrayFile) {
        super(xrayFile);
    }

    /*****************************
     * XRayUtil methods
     *****************************/
    public void setXRayFile(File xrayFile) {
        setTarFile(xrayFile);
    }

    public void setXRayFile(String xrayName) {
        setTarFile(xrayName);
    }

    public void setServerRPMPrefix(String rpm_prefix) {
        m_serverRpmPrefix = rpm_prefix;
    }

    public File getXRayFile() {
        return getTarFile();
    }

    /**
     * Get the list of Node and Server names from an Xray
     */
    public String[] getServerNames() throws IOException {
        // Returns null rather than an empty array when no archive is set; the stream is closed in
        // the finally block even if reading an entry throws.
        File xrayFile = getXRayFile();

        if (xrayFile == null)
            return null;

        Vector vServers = new Vector();
        TarInputStream tarIn = null;
        TarEntry e = null;
        String strEntry = null;
        String strServer = null;
        String[] strServers = null;

        try {
            tarIn = openFSTarInputStream(xrayFile);

            while ((e = tarIn.getNextEntry()) != null) {
                strEntry = e.getName();

                // This suffix test has no leading slash, so parseServerName does the real
                // filtering: only names shaped like .../conf/<server>/ipstor.conf yield a server.
                if (strEntry.endsWith(ipstor_conf) == false) {
                    continue;
                }

                strServer = parseServerName(strEntry);

                if (strServer == null) {
                    continue;
                }

                vServers.add(strServer);
            }
        } finally {
            if (tarIn != null) {
                tarIn.close();
                tarIn = null;
            }
        }

        // Copies the Vector into a typed String[]; the array is empty, not null, when no entry
        // matched.
        strServers = new String[vServers.size()];
        Object[] objServers = vServers.toArray();

        for (int i = 0; i < vServers.size(); i++) {
            strServers[i] = (String) objServers[i];
        }

        return strServers;
    }

    public File extract_messages(File destDirectory) throws IOException {
        return extractFile(destDirectory, "messages");
    }

    /**
     * Extract the server's shared ipstor.conf file from a local XRAY file
     */
    public File extract_ipstor_conf(File destFile, String serverName)
        throws IOException {
        // With no server name the bare file name is passed to extractFile, otherwise
        // "<server>/ipstor.conf".
        String confName = null;

        if (serverName != null) {
            confName = serverName + "/" + ipstor_conf;
        } else {
            confName = ipstor_conf;
        }

        return extractFile(destFile, confName);
    }

    public Enumeration enumerateServerConf() {
        return m_vecServerConf.elements();
    }

    public ServerConf getServerConf(String hostname) {
        // Linear search returning the first ServerConf whose hostname matches; hostname must not
        // be null, since equals is called on it.
        Enumeration enuServerConf = enumerateServerConf();
        ServerConf serverConf = null;

        while (enuServerConf.hasMoreElements()) {
            serverConf = (ServerConf) enuServerConf.nextElement();

            if (hostname.equals(serverConf.getHostname())) {
                return serverConf;
            }
        }

        return null;
    }

    public boolean extractServerConfFiles(File workingDirectory)
        throws IOException {
        File xrayFile = getXRayFile();

        // Returns false up front when either the archive or the target directory is missing,
        // leaving m_vecServerConf untouched.
        if ((xrayFile == null) || (workingDirectory == null))
            return false;

        Debug.out(2L, "extractXMLFile", "Enter");

        File fileRoot = null;
        File subDir = null;
        File subFile = null;
        TarEntry e = null;
        String strEntry = null;
        String strServer = null;
        String strFileName = null;
        TarInputStream tarIn = null;
        ServerConf serverConf = null;
        m_vecServerConf.clear();

        try {
            tarIn = openFSTarInputStream(xrayFile);

            while ((e = tarIn.getNextEntry()) != null) {
                strEntry = e.getName();

                // The first directory entry that resolves inside workingDirectory becomes the root
                // for all later files; any further directory entries are skipped without being
                // created.
                if (e.isDirectory()) {
                    if (fileRoot == null) {
                        File entryDir = new File(workingDirectory, strEntry);
                        if (isWithinDirectory(workingDirectory, entryDir)) {
                            fileRoot = entryDir;
                        }
                    }

                    continue;
                }

                // If a file comes before any directory entry, the working directory itself becomes
                // the root, and a later directory entry can no longer replace it.
                if (fileRoot == null)
                    fileRoot = workingDirectory;
                Debug.out(2L, "extractXMLFile", "entry: " + strEntry);

                // Check if entry is ipstor.conf, nas.conf or ipstor.dat.cache
                if (strEntry.endsWith("/" + ipstor_conf)) {
                    strFileName = ipstor_conf;
                } else if (strEntry.endsWith("/" + nas_conf)) {
                    strFileName = nas_conf;
                } else if (strEntry.endsWith("/" + ipstor_dat_cache)) {
                    strFileName = ipstor_dat_cache;
                } else continue;

                Debug.out(2L, "extractEtcFile", "strFileName: " + strFileName);
                // Server name comes from the entry path, e.g. "x/conf/srv1/nas.conf" gives "srv1";
                // entries not under a conf directory give null and are skipped.
                strServer = parseServerName(strEntry);

                if (strServer == null) {
                    continue;
                }

                subDir = new File(fileRoot, strServer);

                // Canonical-path check so a server name such as ".." cannot place files outside
                // the working directory.
                if (!isWithinDirectory(workingDirectory, subDir)) {
                    Debug.out(3L, "extractXMLFile",
                        "Skipping entry outside working directory: " + strEntry);
                    continue;
                }

                if (subDir.exists() == false) {
                    subDir.mkdirs();
                }

                serverConf = getServerConf(strServer);
                if (serverConf == null) {
                	serverConf = new ServerConf(strServer);
                	// Reference comparison: the root is recorded only when it came from a
                	// directory entry rather than the working-directory fallback.
                	if (fileRoot != workingDirectory) {
                		serverConf.setRootDir(fileRoot);
                	}
                	
                	serverConf.setServerDir(subDir);
                	
                	m_vecServerConf.add(serverConf);
                }


                subFile = new File(subDir, strFileName);

                // On the first failed extraction the stream is closed and false returned;
                // ServerConf objects already added stay in m_vecServerConf.
                if (extractToFile(e, subFile, false) == false) {
                    Debug.out(3L, "extractXMLFile",
                        "Unable to extract from Xray: " + strEntry);
                    tarIn.close();
                    tarIn = null;

                    return false;
                }

                if (strFileName.equals(ipstor_conf)) {
                    serverConf.setIpstor_conf(subFile);
                } else if (strFileName.equals(ipstor_dat_cache)) {
                    serverConf.setIpstor_dat(subFile);
                } else {
                    serverConf.setNas_conf(subFile);
                }
            }
        } finally {
            if (tarIn != null) {
                tarIn.close();
                tarIn = null;
            }
        }

        return true;
    }


    public boolean extractXRayFiles(File workingDirectory,
            TaskProcessDialog taskProcessDlg)
        throws IOException {
        File xrayFile = getXRayFile();
        File  extractedFile = null;        
        // Cleared before the argument checks, so an early false return still leaves getXRayFiles
        // returning null.
        m_vecXrayFiles.clear();    
        if ((xrayFile == null) || (workingDirectory == null)) {
            return false;
        }       
        String[] fileNames = this.getAllFileNames();
        if (fileNames == null) {
            return false;
        }
        // Case-insensitive sort puts a directory name such as "root/" ahead of every name it
        // prefixes, e.g. "root/" < "root/conf/srv1/nas.conf", so the first directory reached is
        // the outermost one of its group.
        Arrays.sort(fileNames, new Comparator() {
                public int compare(Object obj1, Object obj2) {
                    String s1 = (String) obj1;
                    String s2 = (String) obj2;
                    return (s1.compareToIgnoreCase(s2));
                }
            });

        File fileRootDir = null;
    	for (int i = 0; i < fileNames.length; i++) {
            String filename = fileNames[i];
            if (!isWithinDirectory(workingDirectory,
                    new File(workingDirectory, filename))) {
                Debug.out(3L, "extractXRayFiles",
                    "Skipping entry outside working directory: " + filename);
                continue;
            }
            // Only the first directory name is created and recorded; m_rootName keeps just its
            // last path component.
            if (fileRootDir == null && filename.endsWith("/")) {
                fileRootDir = new File(workingDirectory, filename);
                if (!fileRootDir.exists()) {
                    fileRootDir.mkdirs();
                }
                // deleteOnExit removes files in reverse order of registration, so this directory,
                // registered before its files, is deleted after them at JVM exit.
                fileRootDir.deleteOnExit();
                m_rootName = fileRootDir.getName();
            } else if (!filename.endsWith("/")
                    && filename.indexOf(modules_directory) < 0) {
                if (taskProcessDlg != null) {
                    taskProcessDlg.setDialogText(UtilStr.XRayUtil_Extract_text
                            + fileNames[i], 0L);
                }
                // A null result from extractFile is skipped silently; that file is then absent
                // from m_vecXrayFiles and from the server conf scan.
                extractedFile = extractFile(workingDirectory, fileNames[i]);
                if (extractedFile != null) {
                    extractedFile.deleteOnExit();
                    m_vecXrayFiles.add(extractedFile);
                }
            }
        }
    
        return getServerConfFiles(m_vecXrayFiles, workingDirectory, fileRootDir);
    }

    
    /**
     * Retrieve the server version numbers ("major.minor-prebuild-build") 
     * from a list of files in an Xray. The vectXrayFiles is initialized by 
     * calling extractXRayFiles().
     */
    private int[] getServerVersionNumbers(Vector vectXrayFiles) {
        File fileXray = null;

        int major = -1;
        int minor = -1;
        int prebuild = -1;
        int build = -1;
        boolean found_server_rpm = false;
        
        // Without a prefix nothing can be matched, so null is returned and getServerConfFiles
        // leaves the version fields at -1.
        if ((vectXrayFiles == null) || (m_serverRpmPrefix == null)) {
            return null;        	
        }
        
        Enumeration enumXrayFiles = vectXrayFiles.elements();

        while (enumXrayFiles.hasMoreElements()) {
            fileXray = (File) enumXrayFiles.nextElement();

            if (fileXray == null) {
                // A null element ends the scan, as it does in getServerConfFiles.
                break;
            }

            String strEntry = fileXray.getPath();

            // Only a file named exactly "rpm" is read; after the first such file is parsed the
            // loop breaks, so later rpm files are ignored.
            if (strEntry.endsWith(File.separatorChar + rpm)) {
                FileReader fr = null;
                try {
                	fr = new FileReader(fileXray);
                } catch (FileNotFoundException ex) {
                	continue;
                }
                
                int in;
                char inchr;
                // prefix_idx counts how many leading characters of the prefix have matched in a
                // row; any mismatch restarts the count from zero.
                int prefix_idx = 0;
                int last_prefix_idx = m_serverRpmPrefix.length() - 1;
                String tmpStr = "";
                try {
                	while ((in = fr.read()) != -1)
                	{
                		inchr = (char)in;
                		if (!found_server_rpm)
                		{
                			if (prefix_idx <= last_prefix_idx)
                			{
                	            if (m_serverRpmPrefix.charAt(prefix_idx) != inchr)
                	            {
                	            	prefix_idx = 0;
                	            }
                	            else
                	            {
                	            	prefix_idx++;
                	            }
                			} 
                			else 
                			{
                				// After the whole prefix matches, the next character must be '-'
                				// to start version parsing; otherwise matching starts over.
                				if (inchr == '-')
                				{
                					found_server_rpm = true;
                					Debug.out(3,"XRayUtil.getServerConfFile()","found server rpm entry");
                				}
                				else
                				{
                					prefix_idx = 0;
                				}
                			}
                    	    		
                		} 
                		else 
                		{
                			// Each non-digit ends a digit run that is parsed into the next free
                			// slot. For prefix "srv" and text "srv-5.10-3-200.i386" this gives
                			// major 5, minor 10, prebuild 3 and build 200.
                			if (!(inchr >= '0' && inchr <= '9'))
                			{
                				int value;
                				try {
                					// Two non-digits in a row leave tmpStr empty, and parseInt("")
                					// throws; in the example the 'i' after "200." ends parsing
                					// this way, with build already set.
                					value = Integer.parseInt(tmpStr);
                					tmpStr = "";
                				} catch (NumberFormatException nfex) {
                					Debug.out(0,"XRayUtil.getServerConfFile()","Unable to extract the server build info. NumberFormatException: " + nfex.toString());
                					break;
                				}
                				
                				if (major < 0)
                				{
                					major = value;
                				}
                				else if (minor < 0)
                				{
                					minor = value;
                				}
                				else if (prebuild < 0)
                				{
                					prebuild = value;
                				}
                				else if (build >= 0)
                				{
                					break;
                				}
                				else
                				{
                					build = value;
                				}
                			}
                			else
                			{
                				tmpStr += inchr;
                			}
                		}
                	}
                	fr.close();
                } catch (Exception ex) {
                    return null;
                }
                break;
            }
        }
        
        // prebuild is read but neither required nor returned; the result is {major, minor, build},
        // e.g. {5, 10, 200}.
        if ((major < 0) || (minor < 0)|| (build < 0)) 
        {
        	return null;
        }
        
        
        
        int versionNumbers[] = new int[3];
        versionNumbers[0] = major;
        versionNumbers[1] = minor;
        versionNumbers[2] = build;
        
        return versionNumbers;
    }
    

    /**
     * Get the server configuration files from vectXrayFiles vector.
     */
    private boolean getServerConfFiles(Vector vectXrayFiles, File workingDirectory, File rootDirectory)
        throws IOException {	    	

        if (vectXrayFiles == null) {
            return false;
        }

        File fileXray = null;
        // Rebuilds the server list from the extracted files, discarding anything left by an
        // earlier extraction.
        m_vecServerConf.clear();

        Enumeration enumXrayFiles = vectXrayFiles.elements();
        String strFileName = null;
        ServerConf serverConf = null;
        File fileRoot = null;


        // The version is read once from the archive's rpm listing and shared by every server
        // found, since only one rpm file is parsed.
        int versionNumbers[] = getServerVersionNumbers(vectXrayFiles);
        
        try {
        	while (enumXrayFiles.hasMoreElements()) {
            	fileXray = (File) enumXrayFiles.nextElement();

            	if (fileXray == null)
            		break;
            
            	String strEntry = fileXray.getPath();
            	Debug.out(5L, "extractXMLFile", "entry: " + strEntry);

            	// Check if entry is ipstor.conf, nas.conf or ipstor.dat.cache
	        	if (strEntry.endsWith(File.separatorChar + ipstor_conf)) {
	        		strFileName = ipstor_conf;
	        	} else if (strEntry.endsWith(File.separatorChar + nas_conf)) {
	        		strFileName = nas_conf;
	        	} else if (strEntry.endsWith(File.separatorChar + ipstor_dat_cache)) {
	        		strFileName = ipstor_dat_cache;
	        	} else
	        	    continue;
            
	        	String strServer = parseServerName(strEntry);

	        	if (strServer == null)
	        		continue;

	        	// If this server already exists, then use the existing object
	        	serverConf = getServerConf(strServer);
	        	if (serverConf == null) {
	        		serverConf = new ServerConf(strServer);
	        		// Every ServerConf from this path gets the same root, which is null when no
	        		// directory name was found in the archive.
	        		serverConf.setRootDir(rootDirectory);
	        		m_vecServerConf.add(serverConf);
	        	}

	        	if (strFileName.equals(ipstor_conf)) {
	        		serverConf.setIpstor_conf(fileXray);
	        	} else if (strFileName.equals(ipstor_dat_cache)) {
	        		serverConf.setIpstor_dat(fileXray);
	        	} else if (strFileName.equals(nas_conf)) {
	        		serverConf.setNas_conf(fileXray);
	        	} 
            	// Version is applied only while the ServerConf still holds the -1 default, and
            	// only when an rpm listing was parsed.
            	if (serverConf.getMajor() < 0 
							&& null != versionNumbers)
				{
					Debug.out(3, "XRayUtil", "Major: " + versionNumbers[0] + ", Minor: " + versionNumbers[1] + ", Build: " + versionNumbers[2]);
					serverConf.setMajorMinorBuild(versionNumbers[0], versionNumbers[1], versionNumbers[2]);
				}
        	}
        }  catch (Exception ex) {
    		
        	Debug.out(0, "XRayUtil.getServerConfFiles()","Exception: " + ex.toString());
        	// Any Exception is logged and the method still returns true, keeping the ServerConf
        	// objects built before it.
        	return true;
        }
        catch (Throwable e ) {
        	throw e;
        }  
        
        return true;
    }
    
    public void removeServerConfFiles() {
    	Enumeration enuServerConf = enumerateServerConf();
        ServerConf serverConf = null;
        File fileExtracted = null;
        
        // Registers each path for deletion at exit; within one ServerConf the directories are
        // registered before their files, so the reverse-order deletion at exit removes the files
        // first.
        while (enuServerConf.hasMoreElements()) {
        	serverConf = (ServerConf) enuServerConf.nextElement();
            fileExtracted = serverConf.getRootDir();
            if (fileExtracted != null)
            	fileExtracted.deleteOnExit();
            fileExtracted = serverConf.getServerDir();
            if (fileExtracted != null)
            	fileExtracted.deleteOnExit();
            fileExtracted = serverConf.getIpstor_conf();
            if (fileExtracted != null)
            	fileExtracted.deleteOnExit();
            fileExtracted = serverConf.getIpstor_dat();
            if (fileExtracted != null)
            	fileExtracted.deleteOnExit();
            fileExtracted = serverConf.getNas_conf();
            if (fileExtracted != null)
            	fileExtracted.deleteOnExit();
        }
    }
    
    private static boolean isWithinDirectory(File baseDir, File target)
        throws IOException {
        // Canonical paths resolve ".." and symbolic links before comparing, so "work/../etc" is
        // judged by where it really points.
        String basePath = baseDir.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        if (targetPath.equals(basePath)) {
            return true;
        }
        // The trailing separator stops a sibling such as "/tmp/work2" from counting as inside
        // "/tmp/work"; the base directory itself counts as inside.
        String prefix = basePath.endsWith(File.separator)
            ? basePath : basePath + File.separator;
        return targetPath.startsWith(prefix);
    }

    private boolean isDirectoryInConf(String directoryPath) {
        if (directoryPath == null) {
            return false;
        }

        // True when the directory path's parent component is "conf", e.g. "x/conf/srv1" is
        // accepted, while "x/srv1/conf" is not.
        int srvEndIDX = directoryPath.lastIndexOf(File.separatorChar);

        // Fewer than two characters before the last separator cannot hold a parent component, so
        // the path is rejected.
        if (srvEndIDX < 2) {
            return false;
        }

        int srvBeginIDX = directoryPath.lastIndexOf(File.separatorChar,
                (srvEndIDX - 1));

        if (srvBeginIDX < 0) {
            return false;
        }

        return directoryPath.substring(srvBeginIDX + 1, srvEndIDX).equals(conf);
    }

    /** Remove the parent directory from a conf/nas.conf path
     * to produce a "server" directory
     */
    private String parseServerName(String confPathName) {
        if (confPathName == null) {
            return null;
        }

        // Tar names use '/', so they are converted to the platform separator before the index
        // arithmetic shared with isDirectoryInConf.
        confPathName = confPathName.replace('/', File.separatorChar);
        int srvEndIDX = confPathName.lastIndexOf(File.separatorChar);

        if (srvEndIDX < 2) {
            return null;
        }

        int srvBeginIDX = confPathName.lastIndexOf(File.separatorChar,
                (srvEndIDX - 1));

        if (srvBeginIDX < 0) {
            return null;
        }

        if (isDirectoryInConf(confPathName.substring(0, srvEndIDX)) == false) {
            return null;
        }

        // The component just above the file name is returned, e.g. "root/conf/srv1/ipstor.conf"
        // gives "srv1".
        return confPathName.substring(srvBeginIDX + 1, srvEndIDX);
    }

    /**
     * return all of the xray files
     * 
     */
    public File[] getXRayFiles() {

        // Returns null rather than an empty array when nothing has been extracted.
        int fileCount = m_vecXrayFiles.size();
        if (fileCount == 0) {
            return null;
        }
        File[] xrayFiles = new File[fileCount];
        for (int i = 0; i < fileCount; i++) {
            xrayFiles[i] = (File) m_vecXrayFiles.get(i);
        }
        return xrayFiles;

    }
    
    /**
     * Inner class holding the extracted file locations and version for one server; instances are
     * created only by the extraction methods and keyed by hostname in m_vecServerConf.
     */
    public class ServerConf {
        public File m_fileIpstor_conf = null;
        public File m_fileIpstor_dat = null;
        public File m_fileNas_conf = null;
        public File m_fileRootDir = null;
        public File m_fileServerDir = null;
        public String m_hostname = null;
        public String m_nodename = null;

        // Server version numbers
        int m_major = -1;
        int m_minor = -1;
        int m_build = -1;        
        public ServerConf(String hostname) {
            m_hostname = hostname;
        }

        public void setIpstor_conf(File ipstor_conf) {
            m_fileIpstor_conf = ipstor_conf;
        }

        public File getIpstor_conf() {
            return m_fileIpstor_conf;
        }

        public void setIpstor_dat(File ipstor_dat) {
            m_fileIpstor_dat = ipstor_dat;
        }

        public File getIpstor_dat() {
            return m_fileIpstor_dat;
        }

        public void setRootDir(File dir) {
            m_fileRootDir = dir;
        }

        public File getRootDir() {
            return m_fileRootDir;
        }

        public void setServerDir(File dir) {
            m_fileServerDir = dir;
        }

        public File getServerDir() {
            return m_fileServerDir;
        }
        
        public void setNas_conf(File nas_conf) {
            m_fileNas_conf = nas_conf;
        }

        public File getNas_conf() {
            return m_fileNas_conf;
        }

        public void setHostname(String hostname) {
            m_hostname = hostname;
        }

        public String getHostname() {
            return m_hostname;
        }

        public void setNodename(String nodename) {
            m_nodename = nodename;
        }

        public String getNodename() {
            return m_nodename;
        }
        
        public void setMajorMinorBuild(int major, int minor, int build) {
        	m_major = major;
        	m_minor = minor;
        	m_build = build;
        }
        public int getMajor() {
        	return m_major;
        }        
        public int getMinor() {
        	return m_minor;
        }
        public int getBuild() {
        	return m_build;
        }
    }
}
