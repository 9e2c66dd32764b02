/*
 * Extracts a tar-based archive of configuration diff files into a working directory, sorts its
 * entries into forward diffs, back diffs, config files and nested `.tar.gz` archives, and decodes
 * diffs into `XMLNode` or `GetXMLRes` structures or readable text. When nested archives are found,
 * the instance becomes a package. It keeps one child `FSArchiveUtil` per nested archive, and most
 * public methods forward to the child chosen by `m_currentPackArchiveIndex`. The fields
 * `m_diffIndex` and `m_bMovingAhead` form a cursor: it steps forward through the forward-diff list
 * and back through the back-diff list. At either end a child asks its parent to switch to the next
 * or previous nested archive. `extractArchiveFiles` must run first; until then the file lists are
 * empty and the package flag is false.
 */
package com.rennonix.ipsan.console.util;

import com.rennonix.ipsan.console.iface.IDataTranslator;
import com.rennonix.ipsan.rpc.GetXMLRes;
import com.rennonix.ipsan.rpc.XMLAttr;
import com.rennonix.ipsan.rpc.XMLNode;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Vector;

public class FSArchiveUtil extends FSTarUtil implements IDataTranslator
{
    public FSArchiveUtil()
    {
    }
    
    public FSArchiveUtil(String fsArchiveName)
    {
        super(fsArchiveName);
    }
    
    public FSArchiveUtil(File fsArchiveFile)
    {
        super(fsArchiveFile);
    }
    
    public void setFSArchiveFile(File fsArchiveFile)
    {
        setTarFile(fsArchiveFile);
    }
    
    public void setFSArchiveFile(String fsArchiveName)
    {
        setTarFile(fsArchiveName);
    }
    
    /**
     * In a package this returns the current child's own extracted nested archive, not the outer
     * one, or null when there is no current child; otherwise it returns the superclass's tar file.
     */
    public File getFSArchiveFile()
    {
        if (m_bArchivePackage) {
            FSArchiveUtil fsArchiveUtil = getCurrentArchive();
            if (fsArchiveUtil == null)
                return null;
            
            return fsArchiveUtil.getFSArchiveFile();
        }
        
        return getTarFile();
    }
    
    /**
     * In a package with no current child this returns null rather than an empty enumeration, so
     * callers must check before iterating.
     */
    public Enumeration enumerateDiffFiles()
    {
        if (m_bArchivePackage) {
            FSArchiveUtil fsArchiveUtil = getCurrentArchive();
            if (fsArchiveUtil == null)
                return null;
            
            return fsArchiveUtil.enumerateDiffFiles();
        }
        
        return m_vecDiffFiles.elements();
    }
    
    public Enumeration enumerateDiffBackFiles()
    {
        if (m_bArchivePackage) {
            FSArchiveUtil fsArchiveUtil = getCurrentArchive();
            if (fsArchiveUtil == null)
                return null;
            
            return fsArchiveUtil.enumerateDiffBackFiles();
        }
    
        return m_vecDiffBackFiles.elements();
    }
    
    /**
     * Returns false when there is no archive file, no working directory or no entry list. The
     * three lists are cleared before those checks, so a failed call still drops earlier results.
     * Entries are classified by name and extracted one by one. Nested archives are only registered
     * here, and just the last one is extracted at the end.
     */
    public boolean extractArchiveFiles(File workingDirectory) throws IOException
    {
        File extractedFile = null, fsArchiveFile = getFSArchiveFile();
        m_vecDiffFiles.clear();
        m_vecDiffBackFiles.clear();
        m_vecPackArchive.clear();
        
        if (fsArchiveFile == null || workingDirectory == null)
            return false;
        
        m_workingdirectory = workingDirectory;
        
        // Entry names come from the superclass listing; a null listing ends the call with false
        // after the lists were already cleared.
        String fileList[] = getAllFileNames();
        if (fileList == null)
            return false;
        // Both flags are reset here so a repeated call starts clean; conf-only mode stays true
        // unless an initdiff entry turns it off.
        m_bArchivePackage = false;
        m_bIpstorConfOnly = true;
        
        // Case-insensitive name order fixes the order of the diff lists. For example `diff01`,
        // `adiff00`, `diff00` are visited as `adiff00`, `diff00`, `diff01`, so any `adiff` entries
        // come before the `diff` entries in `m_vecDiffFiles`.
        Arrays.sort(fileList, new Comparator() {
        	public int compare(Object obj1, Object obj2) {
        		String s1 = (String)obj1;
        		String s2 = (String)obj2;
        		return s1.compareToIgnoreCase(s2);
        	}
        });
        
        for(int i = 0; i < fileList.length; i++) {
            // Entries whose resolved path would fall outside the working directory, such as `../x`
            // or absolute names, are skipped and never extracted.
            if (!isInsideDirectory(workingDirectory, fileList[i]))
                continue;
            // Keeps only the last path segment: `root/diff03` gives `diff03`. A name without `/`
            // gives lastIndexOf -1, so the whole name is kept.
            String filename = fileList[i].substring(fileList[i].lastIndexOf('/') + 1);
            // `String.matches` needs the whole name to match, so `diff03` and `adiff03` go to the
            // forward list while `bdiff03` takes the next branch.
            if (filename.matches(diffRegex) || filename.matches(adiffRegex)) {
                extractedFile = extractFile(workingDirectory, fileList[i]);
                if (extractedFile != null) {
                    // Extracted copies are scheduled for removal when the JVM exits, so nothing
                    // here deletes them earlier.
                    extractedFile.deleteOnExit();
                    m_vecDiffFiles.add(extractedFile);
                }
            }
            else if (filename.matches(bdiffRegex)) {
                extractedFile = extractFile(workingDirectory, fileList[i]);
                if (extractedFile != null) {
                    extractedFile.deleteOnExit();
                    m_vecDiffBackFiles.add(extractedFile);
                }
            }
            else if (fileList[i].endsWith(ipstor_conf)) {
                m_ipstorConfFile = extractFile(workingDirectory, fileList[i]);
                m_ipstorConfFile.deleteOnExit();
                // Working dir `/tmp/w` with entry `node1/ipstor.conf` gives `/tmp/w/node1/`: the
                // entry's directory part with its trailing slash.
                m_archiveDirectory = workingDirectory.getPath() + "/" + fileList[i].substring(0, fileList[i].length() - filename.length());
                // The length minus the file name and its slash gives the directory length. For a
                // top-level `ipstor.conf` this is -1, which is clamped to 0, leaving an empty root
                // name.
                int rootLen = fileList[i].length() - (filename.length() + 1);
                m_rootName = fileList[i].substring(0, (rootLen < 0 ? 0 : rootLen));
            }
            else if (fileList[i].endsWith(ipstor_dat)) {
                m_ipstorDatFile = extractFile(workingDirectory, fileList[i]);
                m_ipstorDatFile.deleteOnExit();
            }
            else if (fileList[i].endsWith(nas_conf)) {
                m_nasConfFile = extractFile(workingDirectory, fileList[i]);
                m_nasConfFile.deleteOnExit();
            }
            else if (fileList[i].endsWith(nasuser_conf)) {
                m_nasuserConfFile = extractFile(workingDirectory, fileList[i]);
                m_nasuserConfFile.deleteOnExit();
            }
            else if (fileList[i].endsWith(_TAR_GZ_STR)) {

                File archiveFile = extractFile(workingDirectory, fileList[i]);
                archiveFile.deleteOnExit();
                FSArchiveUtil fsArchiveUtil = new FSArchiveUtil(archiveFile);
                fsArchiveUtil.setParentFSArchiveUtil(this);
                m_vecPackArchive.add(fsArchiveUtil);
                m_bArchivePackage = true;
                // Only the first nested archive sets the shared directory: `pack/a.tar.gz` under
                // `/tmp/w` gives root `pack` and directory `/tmp/w/pack`. Every child is later
                // extracted into it.
                if (m_packDirectory == null) {
                    int rootLen = fileList[i].length() - (filename.length() + 1);
                    m_rootName = fileList[i].substring(0, (rootLen < 0 ? 0 : rootLen));
                    m_packDirectory = new File(workingDirectory, m_rootName);
                    m_packDirectory.deleteOnExit();
                }
            }
            else if (fileList[i].endsWith(INIT_DIFF_STR)) {
                m_initdiff = extractFile(workingDirectory, fileList[i]);
                m_initdiff.deleteOnExit();
                m_bIpstorConfOnly = false;
            }
        }
        
        // A package starts at its last nested archive in sorted order. Only that child is
        // extracted now; the others are extracted on first visit by `incrementPackage` or
        // `decrementPackage`.
        if (m_bArchivePackage) {
            m_currentPackArchiveIndex = m_vecPackArchive.size()-1;
            if (m_currentPackArchiveIndex >= 0) {
                FSArchiveUtil fsArchiveUtil = (FSArchiveUtil)m_vecPackArchive.elementAt(m_currentPackArchiveIndex);
                fsArchiveUtil.extractArchiveFiles(m_packDirectory);
            }
        }
        
        // Marks this instance as extracted so package switching does not extract it again.
        m_extracted = true;
        
        return true;
    }
    
    /**
     * Canonical paths resolve `..` and symbolic links before comparing. The separator is appended
     * so that `/tmp/w2` does not count as inside `/tmp/w`; the base directory itself counts as
     * inside. An `IOException` from path resolution propagates out of `extractArchiveFiles`.
     */
    private static boolean isInsideDirectory(File directory, String entryName) throws IOException
    {
        String base = directory.getCanonicalPath();
        String target = new File(directory, entryName).getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return target.equals(base) || target.startsWith(prefix);
    }
    
    /**
     * Returns -1, not 0, when a package has no current child, so callers that subtract 1 for a
     * last index get -2 in that case.
     */
    public int getDiffFileCount()
    {
        if (m_bArchivePackage) {
            FSArchiveUtil fsArchiveUtil = getCurrentArchive();
            if (fsArchiveUtil == null)
                return -1;
            
            return fsArchiveUtil.getDiffFileCount();
        }
        
        return m_vecDiffFiles.size();
    }
    
    public int getDiffBackFileCount()
    {
        if (m_bArchivePackage) {
            FSArchiveUtil fsArchiveUtil = getCurrentArchive();
            if (fsArchiveUtil == null)
                return -1;
            
            return fsArchiveUtil.getDiffBackFileCount();
        }
        return m_vecDiffBackFiles.size();
    }

    /**
     * Unlike `getDiffFile`, this looks up by name: the last two characters are parsed as the
     * index, so 3 matches `bdiff03` or `diffBack03`. The first match in list order wins. Names
     * whose last two characters are not a number throw inside the loop and are skipped. Returns
     * null when nothing matches.
     */
    public File getDiffBackFile(int index)
    {
        if (m_bArchivePackage) {
            FSArchiveUtil fsArchiveUtil = getCurrentArchive();
            if (fsArchiveUtil == null)
                return null;
            
            return fsArchiveUtil.getDiffBackFile(index);
        }
        
        Enumeration enuDiffs = enumerateDiffBackFiles();
        File fileDiffBack = null;
        String filename = null, strIndex = null;
        while (enuDiffs.hasMoreElements()) {
            fileDiffBack = (File)enuDiffs.nextElement();
            if (fileDiffBack != null) {
                filename = fileDiffBack.getName();
                try {
                    strIndex = filename.substring(filename.length() - 2);
                    if (index != Integer.parseInt(strIndex))
                        continue;
                    
                    return fileDiffBack;
                } catch (Exception ex) {
                    // Format not correct, skip it.
                }
            }
        }
        
        return null;
    }
    
    public File getDiffFile(int index)
    {
        if (m_bArchivePackage) {
            FSArchiveUtil fsArchiveUtil = getCurrentArchive();
            if (fsArchiveUtil == null)
                return null;
            
            return fsArchiveUtil.getDiffFile(index);
        }
        
        // Lookup is by position in the sorted list, not by the number in the name: with `adiff`
        // entries present, index 0 is the first `adiff` file.
        if (index < 0 || index >= getDiffFileCount())
            return null;
        return (File)m_vecDiffFiles.elementAt(index);
    }
    
    /**
     * Builds a zero-padded two-digit name, so 7 gives `diffBack07` and 12 gives `diffBack12`. Only
     * a path is created here; nothing is written to disk. The file is added to the back list so
     * `getDiffBackFile` can find it. If no `ipstor.conf` set the directory, the parent is null and
     * the path is relative to the current directory.
     */
    public File createDiffBackFile(int index)
    {
        if (m_bArchivePackage) {
            FSArchiveUtil fsArchiveUtil = getCurrentArchive();
            if (fsArchiveUtil == null)
                return null;
            
            return fsArchiveUtil.createDiffBackFile(index);
        }
        
        String filename = new String(diffBack + (index < 10 ? "0" : "") + index);
        try {
            File diffBackFile = new File(m_archiveDirectory, filename);
            if (diffBackFile == null)
                return null;
            diffBackFile.deleteOnExit();
            m_vecDiffBackFiles.add(diffBackFile);
            return diffBackFile;
        } catch (Exception ex) {
            return null;
        }
    }
    
    public boolean getXMLDifference(int index)
    {
        return getXMLDifference(index, false);
    }
    
    /**
     * Picks the back file by name-derived index or the forward file by position. The result is
     * stored in fields rather than returned: `sanNode`/`sanNodes` in conf-only naming,
     * `m_getXMLRes` otherwise. Callers read them through `getSANNode`, `getSANNodes` or
     * `getGetXMLRes`.
     */
    public boolean getXMLDifference(int index, boolean back)
    {
        if (m_bArchivePackage) {
            FSArchiveUtil fsArchiveUtil = getCurrentArchive();
            if (fsArchiveUtil == null)
                return false;
            return fsArchiveUtil.getXMLDifference(index, back);
        }
        
        File diffFile = null;
        
        if (back)
            diffFile = getDiffBackFile(index);
        else
            diffFile = getDiffFile(index);
        
        if (diffFile == null)
            return false;
        
        FileInputStream fs = null;
        try {
            fs = new FileInputStream(diffFile);
            // The stream length is the file length cast to int.
            XDRStream xdrs = new XDRStream(fs, null, (int)diffFile.length());
            // This call sets `m_bIpstorConfOnly` from the file name, and `xdr_decode` reads that
            // flag right after to choose its branch, so the two calls must stay in this order.
            if (isIpstorConfOnly(diffFile)) {
                if (xdr_decode(xdrs))
                    return true;
                else
                    return false;
            }

            // The other format is decoded through `getGetXMLRes`, which opens its own stream on
            // the same file; a null result means the decode failed.
            if ((m_getXMLRes = getGetXMLRes(diffFile)) == null)
                return false;
    
        } catch (Exception ex) {
            System.out.println("FSArchiveUtil::getXMLDifference exception " + ex.toString());
            return false;
        } finally {
            // Runs on every exit, including the early returns inside the try block.
            closeQuietly(fs);
        }
    
        return true;
    }

    /**
     * Chooses the decoding from `m_bIpstorConfOnly`. Conf-only mode replaces `sanNode` and wraps
     * it in a one-element `sanNodes`; otherwise `m_getXMLRes` is replaced. Only `RPCException` is
     * caught, so other runtime failures reach the caller.
     */
    public boolean xdr_decode(XDRStream xdrs)
    {
        try {
            if (m_bIpstorConfOnly) {
                sanNode = new XMLNode();
                sanNode.xdr_decode(xdrs);
                sanNodes = new XMLNode[1];
                sanNodes[0] = sanNode;
            }
            else {
                m_getXMLRes = new GetXMLRes();
                m_getXMLRes.xdr_decode(xdrs);
            }
        } catch (RPCException ex) {
            System.out.println("FSArchiveUtil::xdr_decode exception " + ex.toString());
            return false;
        }

        return true;
    }
    
    /**
     * Appends instance and timestamp in brackets: node `node1`, instance `2`, timestamp `T` gives
     * `node1[2][T]`. A null bridge gives the bare name.
     */
    public String getNodeName(XSANBridge xsb)
    {
        if (m_bArchivePackage) {
            FSArchiveUtil fsArchiveUtil = getCurrentArchive();
            if (fsArchiveUtil == null)
                return null;
            
            return fsArchiveUtil.getNodeName(xsb);
        }
        
        if (xsb == null)
            return getNodeName();
        
        return getNodeName() + "[" + xsb.getInstance() + "][" + xsb.getTimestamp() + "]"; 
    }

    /**
     * The index is resolved by position; an out-of-range index yields a null file, and the `File`
     * overload then returns false because the resulting exception is caught.
     */
    public boolean isValidDiffFile(int diffIndex)
    {
        if (m_bArchivePackage) {
            FSArchiveUtil fsArchiveUtil = getCurrentArchive();
            if (fsArchiveUtil == null)
                return false;
            
            return fsArchiveUtil.isValidDiffFile(diffIndex);
        }
        
        return isValidDiffFile(getDiffFile(diffIndex));
    }
    
    public boolean isValidDiffFile(File diffFile)
    {
        if (m_bArchivePackage) {
            FSArchiveUtil fsArchiveUtil = getCurrentArchive();
            if (fsArchiveUtil == null)
                return false;
            
            return fsArchiveUtil.isValidDiffFile(diffFile);
        }
        
        try {
            // Called for its side effect: it sets `m_bIpstorConfOnly` from the file name, which
            // the stream overload reads to decide how strict to be.
            isIpstorConfOnly(diffFile);
            FileInputStream fs = new FileInputStream(diffFile);
            try {
                return isValidDiffFile(fs);
            } finally {
                closeQuietly(fs);
            }
        } catch (Exception ex) {
            return false;
        }
    }
    
    /**
     * Reads a 12-byte header. Bytes 4–7 are the command and bytes 8–11 the type length, both
     * big-endian. Outside conf-only mode any readable file passes. Conf-only files must carry
     * `CMD_UPDATE` (3) and a type length of 9: bytes `00 00 00 03 00 00 00 09` at offset 4 pass.
     */
    public boolean isValidDiffFile(FileInputStream fs)
    {
        byte [] diffMarker = new byte[12];
        byte [] buf4 = new byte[4];

        try {
            fs.read(diffMarker);
            System.arraycopy(diffMarker, 4, buf4, 0, 4);
            int cmd = htonl(buf4);
            System.arraycopy(diffMarker, 8, buf4, 0, 4);
            int typeLen = htonl(buf4);

            if (!m_bIpstorConfOnly)
                return true;
            if (cmd != CMD_UPDATE || typeLen != 9)      // UPDATE command with a 9-byte object type
                return false;

        } catch (Exception ex) {
            System.out.println("FSArchiveUtil::isValidDiffFile exception " + ex.toString());
            return false;
        }
        
        return true;
    }
    
    /**
     * Joins four bytes most-significant first. The `0xff` mask stops negative bytes from
     * sign-extending: `{0,0,1,2}` gives 258, and `{0,0,0,0xff}` gives 255 rather than -1.
     */
    final int htonl(byte[] buf)
    {
        int n = 0;

        for (int i = 0; i < 4; i++) {
            n = (n << 8) | (buf[i]&0xff);
        }

        return(n);
    }
    
    /**
     * Ignores a null stream and swallows close errors, so a `finally` block cannot replace the
     * value or exception already on its way out.
     */
    private static void closeQuietly(FileInputStream fs)
    {
        if (fs == null)
            return;
        try {
            fs.close();
        } catch (IOException ex) {
        }
    }
    
    /**
     * Reads the nine leading ints in this fixed order, then a count. When the count is positive,
     * only one SAN node is decoded, whatever the count; the other node arrays are left unset. Any
     * failure prints a message and returns null.
     */
    public GetXMLRes getGetXMLRes_partial(File diffFile)
    {
        FileInputStream fs = null;
        try {
            
            fs = new FileInputStream(diffFile);
            XDRStream xdrf = new XDRStream(fs, null, (int)diffFile.length());
            
            GetXMLRes xmlRes = new GetXMLRes();
            xmlRes.msgCode = xdrf.xdr_decode_int();
            xmlRes.sanStatus = xdrf.xdr_decode_int();
            xmlRes.dxmlStatus = xdrf.xdr_decode_int();
            xmlRes.nasStatus = xdrf.xdr_decode_int();
            xmlRes.nasuserStatus = xdrf.xdr_decode_int();
            xmlRes.sanInstance = xdrf.xdr_decode_int();
            xmlRes.nasInstance = xdrf.xdr_decode_int();
            xmlRes.dxmlInstance = xdrf.xdr_decode_int();
            xmlRes.nasuserInstance = xdrf.xdr_decode_int();

            int i = xdrf.xdr_decode_int();
            if (i > 0) {
                xmlRes.sanNode = new XMLNode[1];
                xmlRes.sanNode[0] = new XMLNode();
                xmlRes.sanNode[0].xdr_decode(xdrf);
            }
            
            return xmlRes;     
        } catch (Exception ex) {
            System.out.println("FSArchiveUtil::getGetXMLRes_partial exception " + ex.toString());
            return null;
        } finally {
            closeQuietly(fs);
        }
    }
    
    
    public XMLNode getSANBridgeXMLNode(File diffFile)
    {
        // `isValidDiffFile` runs first and sets `m_bIpstorConfOnly` from the file name, so the
        // no-argument check right after reflects this file when the instance is not a package.
        if (!isValidDiffFile(diffFile) || !isIpstorConfOnly())
            return null;
        FileInputStream fs = null;
        try {

            fs = new FileInputStream(diffFile);
            XDRStream xdrf = new XDRStream(fs, null, (int)diffFile.length());
            
            XMLNode xmlNode = new XMLNode();
            xmlNode.cmd = xdrf.xdr_decode_int();
            xmlNode.objType = xdrf.xdr_decode_opaque();
            // Arrays are sized from the decoded counts. A negative count throws
            // `NegativeArraySizeException`, which is caught and turned into null. Subnodes are not
            // read by this method.
            xmlNode.key = new XMLAttr[xdrf.xdr_decode_int()];
            for (int i = 0; i < xmlNode.key.length; i++) {
                xmlNode.key[i] = new XMLAttr();
                xmlNode.key[i].xdr_decode(xdrf);
            }
            xmlNode.attr = new XMLAttr[xdrf.xdr_decode_int()];
            for (int i = 0; i < xmlNode.attr.length; i++) {
                xmlNode.attr[i] = new XMLAttr();
                xmlNode.attr[i].xdr_decode(xdrf);
            }
            return xmlNode;
        } catch (Exception ex) {
            System.out.println("FSArchiveUtil::getSANBridgeXMLNode exception " + ex.toString());
            return null;
        } finally {
            closeQuietly(fs);
        }  
    }
    
    /**
     * Returns the value of the first attribute whose name equals `instance`, ignoring case, or an
     * empty string. `xmlNode` and its attr array must be non-null, or a `NullPointerException`
     * propagates.
     */
    public String getInstanceNumber(XMLNode xmlNode)
    {
        String strInstance = "instance";
        
        for (int i = 0; i < xmlNode.attr.length; i++) {
            if (strInstance.equalsIgnoreCase(getBytesString(xmlNode.attr[i].name))) {
                return getBytesString(xmlNode.attr[i].value);
            }
        }
         
        return "";
    }
    
    
    /**
     * Same search as `getInstanceNumber`, for the `timestamp` attribute; the same non-null
     * precondition holds.
     */
    public String getTimestamp(XMLNode xmlNode)
    {
        String strTimestamp = "timestamp";
        
        for (int i = 0; i < xmlNode.attr.length; i++) {
            if (strTimestamp.equalsIgnoreCase(getBytesString(xmlNode.attr[i].name))) {
                return getBytesString(xmlNode.attr[i].value);
            }
        }
        
        return "";
    }
    
    /**
     * Decodes with the platform default charset; null gives an empty string, so callers never see
     * null.
     */
    public static String getBytesString(byte [] bytes)
    {
        return (bytes == null ? "" : new String(bytes));
    }
    
    /**
     * Returns null for any file not named like `diffNN` or `diffBackNN`. Otherwise it decodes a
     * complete `XMLNode`, including subnodes, through the node's own decoder.
     */
    public XMLNode getXMLNode(File diffFile)
    {
        if (!isIpstorConfOnly(diffFile))
            return null;
        FileInputStream fs = null;
        try {
            fs = new FileInputStream(diffFile);
            XDRStream xdrf = new XDRStream(fs, null, (int)diffFile.length());
            XMLNode xmlNode = new XMLNode();
            xmlNode.xdr_decode(xdrf);
            return xmlNode;
        } catch (Exception ex) {
            System.out.println("FSArchiveUtil::xdr_decode getXMLNode " + ex.toString());
            return null;
        } finally {
            closeQuietly(fs);
        } 
    }
    
    /**
     * Appends text fragments to the given vector and returns it; the vector must be non-null. For
     * a node with cmd 3, objType `X` and one key, it adds `update `, then `X: 1 key(s), 0
     * attribute(s), 0 subnode(s)`, then a `key 1` line. Subnodes are rendered depth-first, each
     * after a blank line. A null node adds a marker line instead of throwing.
     */
    public static Vector getDiffInfo(XMLNode cmd, Vector vectInfo)
    {
        if(cmd == null) {
            vectInfo.add(new String("***** null XMLNode! *****\n"));
            return vectInfo;
        }
        
        switch(cmd.cmd) {
            case CMD_ADD:
                vectInfo.add(new String("add ")); break;
                
            case CMD_REMOVE:
                vectInfo.add(new String("remove ")); break;
                
            case CMD_UPDATE:
                vectInfo.add(new String("update ")); break;
                
            default:
                vectInfo.add(new String("unknown: "+cmd.cmd+" ")); break;
        }
        // Null key, attribute or subnode arrays count as zero, so partly decoded nodes can still
        // be described.
        vectInfo.add(new String(getBytesString(cmd.objType) + ": " + (cmd.key == null ? 0 : cmd.key.length) + " key(s), " + (cmd.attr == null ? 0 : cmd.attr.length) + " attribute(s), " +
                                (cmd.subNode == null ? 0 : cmd.subNode.length) + " subnode(s)\n"));
        
        if(cmd.key != null) {
            for(int i=0; i<cmd.key.length; i++) {
                vectInfo.add(new String("key "+(i+1)+": " + getBytesString(cmd.key[i].name) + " = \"" + getBytesString(cmd.key[i].value) + "\"\n"));     
            }
        }
        if(cmd.attr != null) {
            for(int i=0; i<cmd.attr.length; i++) {
                vectInfo.add(new String("attribute "+(i+1)+": " + getBytesString(cmd.attr[i].name) + " = \"" + getBytesString(cmd.attr[i].value) + "\"\n") );
            }
        }
        if(cmd.subNode != null) {
            for(int i=0; i<cmd.subNode.length; i++)
            {
                vectInfo.add(new String("\n"));
                vectInfo = getDiffInfo(cmd.subNode[i], vectInfo);
            }
        }
        return vectInfo;
    }
    
    /**
     * A package flattens all children. Each child contributes its archive file, then whichever of
     * the conf, dat, nas, nasuser and initdiff files exist, then forward and back diffs. Children
     * not yet extracted contribute only their archive file. The count pass and the fill pass must
     * cover the same items, or the array is overrun or left with null slots.
     */
    public File[] getFiles()
    {
        if (m_bArchivePackage) {
            FSArchiveUtil fsArchiveUtil = null;
            int fileCount = 0;
            int k;
            File [] files;
            
            for (k = 0; k < m_vecPackArchive.size(); k++) {
                fsArchiveUtil = (FSArchiveUtil)m_vecPackArchive.elementAt(k);
                if (fsArchiveUtil != null) {
                    // Counts the child's own archive file, which the fill loop always stores
                    // first.
                    fileCount++;
                    fileCount += fsArchiveUtil.m_vecDiffFiles.size() + fsArchiveUtil.m_vecDiffBackFiles.size() + (fsArchiveUtil.m_ipstorConfFile != null ? 1 : 0) +
                        (fsArchiveUtil.m_ipstorDatFile != null ? 1 : 0) + (fsArchiveUtil.m_nasConfFile != null ? 1 : 0) +
                        (fsArchiveUtil.m_nasuserConfFile != null ? 1 : 0) + (fsArchiveUtil.m_initdiff != null ? 1 : 0);
                }
            }
            
            // Nothing to list returns null, not an empty array.
            if (fileCount == 0)
                return null;
            
            files = new File[fileCount];
            int i = 0;
            for (k = 0; k < m_vecPackArchive.size(); k++) {
                fsArchiveUtil = (FSArchiveUtil)m_vecPackArchive.elementAt(k);
                if (fsArchiveUtil != null) {
                    files[i++] = fsArchiveUtil.getFSArchiveFile();
                    if (fsArchiveUtil.m_ipstorConfFile != null)
                        files[i++] = fsArchiveUtil.m_ipstorConfFile;
                    if (fsArchiveUtil.m_ipstorDatFile != null)
                        files[i++] = fsArchiveUtil.m_ipstorDatFile;
                    if (fsArchiveUtil.m_nasConfFile != null)
                        files[i++] = fsArchiveUtil.m_nasConfFile;
                    if (fsArchiveUtil.m_nasuserConfFile != null)
                        files[i++] = fsArchiveUtil.m_nasuserConfFile;
                    if (fsArchiveUtil.m_initdiff != null)
                        files[i++] = fsArchiveUtil.m_initdiff;
                    for (int j = 0; j < fsArchiveUtil.m_vecDiffFiles.size(); j++) {
                        files[i++] = (File)fsArchiveUtil.m_vecDiffFiles.get(j);
                    }
                    for (int j = 0; j < fsArchiveUtil.m_vecDiffBackFiles.size(); j++) {
                        files[i++] = (File)fsArchiveUtil.m_vecDiffBackFiles.get(j);
                    }
                }
            }
            
            return files;  
            
        }
        
        // The non-package order is the config files first, then forward diffs, then back diffs.
        int fileCount = m_vecDiffFiles.size() + m_vecDiffBackFiles.size() + (m_ipstorConfFile != null ? 1 : 0) + (m_ipstorDatFile != null ? 1 : 0) +
                      (m_nasConfFile != null ? 1 : 0) + (m_nasuserConfFile != null ? 1 : 0) + (m_initdiff != null ? 1 : 0);
        
        if (fileCount == 0)
            return null;
        
        File [] files = new File[fileCount];
        int i = 0;
        
        if (m_ipstorConfFile != null)
            files[i++] = m_ipstorConfFile;
        if (m_ipstorDatFile != null)
            files[i++] = m_ipstorDatFile;
        if (m_nasConfFile != null)
            files[i++] = m_nasConfFile;
        if (m_nasuserConfFile != null)
            files[i++] = m_nasuserConfFile;
        if (m_initdiff != null)
            files[i++] = m_initdiff;
        for (int j = 0; j < m_vecDiffFiles.size(); j++) {
            files[i++] = (File)m_vecDiffFiles.get(j);
        }
        for (int j = 0; j < m_vecDiffBackFiles.size(); j++) {
            files[i++] = (File)m_vecDiffBackFiles.get(j);
        }
        
        
        return files;
    }
    
    /**
     * Any non-`File` input gives null. A file equal to one of the known config files is returned
     * as is. Any other file must pass the diff check and is rendered as text by joining the
     * fragments built by `getDiffInfo`. Any failure gives null.
     */
    public Object getHumanReadable(Object o)
    {
        if (o == null)
            return null;
        
        if (m_bArchivePackage) {
            FSArchiveUtil fsArchiveUtil = getCurrentArchive();
            if (fsArchiveUtil == null)
                return null;
            
            return fsArchiveUtil.getHumanReadable(o);
        }
        
        if (o instanceof File) {
            File fileArchive = (File)o;
            
            if (fileArchive.equals(m_ipstorConfFile))
                return m_ipstorConfFile;
            else if (fileArchive.equals(m_ipstorDatFile))
                return m_ipstorDatFile;
            else if (fileArchive.equals(m_nasConfFile))
                return m_nasConfFile;
            else if (fileArchive.equals(m_nasuserConfFile))
                return m_nasuserConfFile;
            
            // The validity check also sets `m_bIpstorConfOnly` from the file name, and the branch
            // just below reads that flag to pick the decoder.
            if (!isValidDiffFile(fileArchive))
                return null;
            
            try {
                Vector vectInfo = new Vector();
                if (m_bIpstorConfOnly) {
                    XMLNode xmlNode = getXMLNode(fileArchive);
                    if (xmlNode == null)
                        return null;
                    getDiffInfo(xmlNode, vectInfo);
                }
                else {
                    GetXMLRes getXMLRes = getGetXMLRes(fileArchive);
                    if (getXMLRes == null)
                        return null;
                    getDiffInfo(getXMLRes, vectInfo);
                }
                
                Enumeration enumInfo = vectInfo.elements();
                String strInfo = new String();
                while (enumInfo.hasMoreElements()) {
                    strInfo = strInfo.concat((String)enumInfo.nextElement());
                }
                
                return strInfo; 
                
            } catch (Exception ex) {
                return null;
            }  
        }
        return null;
    }
    
    public File getIpstorConfFile()
    {
        if (m_bArchivePackage) {
            FSArchiveUtil fsArchiveUtil = getCurrentArchive();
            if (fsArchiveUtil == null)
                return null;
            
            return fsArchiveUtil.getIpstorConfFile();
        }
        
        return m_ipstorConfFile;
    }
    
    public File getNasConfFile()
    {
        if (m_bArchivePackage) {
            FSArchiveUtil fsArchiveUtil = getCurrentArchive();
            if (fsArchiveUtil == null)
                return null;
            
            return fsArchiveUtil.getNasConfFile();
        }
        
        return m_nasConfFile;
    }
    
    public File getNasuserConfFile()
    {
        if (m_bArchivePackage) {
            FSArchiveUtil fsArchiveUtil = getCurrentArchive();
            if (fsArchiveUtil == null)
                return null;
            
            return fsArchiveUtil.getNasuserConfFile();
        }
        
        return m_nasuserConfFile;
    }
    
    public File getIpstorDatFile()
    {
        if (m_bArchivePackage) {
            FSArchiveUtil fsArchiveUtil = getCurrentArchive();
            if (fsArchiveUtil == null)
                return null;
            
            return fsArchiveUtil.getIpstorDatFile();
        }
        return m_ipstorDatFile;
    }
    
    public XMLNode [] getSANNodes()
    {
        if (m_bArchivePackage) {
            FSArchiveUtil fsArchiveUtil = getCurrentArchive();
            if (fsArchiveUtil == null)
                return null;
            
            return fsArchiveUtil.getSANNodes();
        }
        
        return sanNodes;
    }
    
    public XMLNode getSANNode()
    {
        if (m_bArchivePackage) {
            FSArchiveUtil fsArchiveUtil = getCurrentArchive();
            if (fsArchiveUtil == null)
                return null;
            
            return fsArchiveUtil.getSANNode();
        }
        
        return sanNode;
    }
    
    /**
     * Bounds-checks the package index. The initial -1 or an empty child list gives null, which the
     * forwarding methods turn into null, false or -1.
     */
    FSArchiveUtil getCurrentArchive()
    {
        if (m_currentPackArchiveIndex >= 0 && m_currentPackArchiveIndex < m_vecPackArchive.size()) {
            FSArchiveUtil fsArchiveUtil = (FSArchiveUtil)m_vecPackArchive.elementAt(m_currentPackArchiveIndex);
            return fsArchiveUtil;
        }
        
        return null;
    }
    
    /**
     * Does not forward; it reports whether this instance itself holds nested archives.
     */
    public boolean isArchivePackage()
    {
        return m_bArchivePackage;
    }
    
    public boolean isIpstorConfOnly()
    {
        if (m_bArchivePackage) {
            FSArchiveUtil fsArchiveUtil = getCurrentArchive();
            if (fsArchiveUtil == null)
                return false;
            
            return fsArchiveUtil.isIpstorConfOnly();
        }
        
        return m_bIpstorConfOnly;
    }
    
    public GetXMLRes getGetXMLRes()
    {
        if (m_bArchivePackage) {
            FSArchiveUtil fsArchiveUtil = getCurrentArchive();
            if (fsArchiveUtil == null)
                return null;
            
            return fsArchiveUtil.getGetXMLRes();
        }
        
        return m_getXMLRes;
    }
    
    
    /**
     * Files named like `diffNN` or `diffBackNN` return null without being read. The name check
     * also stores the flag, so after this call `isIpstorConfOnly()` reports this file's kind.
     * Decode failures print the file name and return null.
     */
    public GetXMLRes getGetXMLRes(File diffFile)
    {
        if (isIpstorConfOnly(diffFile))
            return null;
        
        FileInputStream fs = null;
        try {
            fs = new FileInputStream(diffFile);
            XDRStream xdrf = new XDRStream(fs, null, (int)diffFile.length());
            GetXMLRes getXMLRes = new GetXMLRes();
            getXMLRes.xdr_decode(xdrf);
            return getXMLRes;
        } catch (Exception ex) {
            System.out.println("FSArchiveUtil::getGetXMLRes " + diffFile.getName() +", Exception: "+ ex.toString());
            return null;
        } finally {
            closeQuietly(fs);
        } 
    }
    
    /**
     * Adds a header with status and instance lines, then one titled section for each non-empty
     * node array. Each node in a section is preceded by a blank line and rendered by the `XMLNode`
     * overload.
     */
    public Vector getDiffInfo(GetXMLRes cmd, Vector vectInfo)
    {
        if(cmd == null) {
            vectInfo.add(new String("***** null GetXMLRes! *****\n"));
            return vectInfo;
        }
        vectInfo.add(new String("*****  GetXMLRes  *****\n"));
        vectInfo.add(new String("Message Code = " + cmd.msgCode + "\n"));
        vectInfo.add(new String("SAN Status = " + cmd.sanStatus + "\n"));
        vectInfo.add(new String("DXML Status = " + cmd.dxmlStatus + "\n"));
        vectInfo.add(new String("NAS Status = " + cmd.nasStatus + "\n"));
        vectInfo.add(new String("NASUSER Status = " + cmd.nasuserStatus + "\n"));
        
        vectInfo.add(new String("SAN Instance = " + cmd.sanInstance + "\n"));
        vectInfo.add(new String("DXML Instance = " + cmd.dxmlInstance + "\n"));
        vectInfo.add(new String("NAS Instance = " + cmd.nasInstance + "\n"));
        vectInfo.add(new String("NASUSER Instance = " + cmd.nasuserInstance + "\n"));
        
        if(cmd.sanNode != null && cmd.sanNode.length > 0) {
            vectInfo.add(new String("\n***  SAN  ***\n"));
            for (int i = 0; i < cmd.sanNode.length; i++) {
                vectInfo.add(new String("\n"));
                vectInfo = getDiffInfo(cmd.sanNode[i], vectInfo);
            }
        }
        if(cmd.dxmlNode != null && cmd.dxmlNode.length > 0) {
            vectInfo.add(new String("\n***  DXML  ***\n"));
            for (int i = 0; i < cmd.dxmlNode.length; i++) {
                vectInfo.add(new String("\n"));
                vectInfo = getDiffInfo(cmd.dxmlNode[i], vectInfo);
            }
        }
        if(cmd.nasNode != null && cmd.nasNode.length > 0) {
            vectInfo.add(new String("\n***  NAS  ***\n"));
            for (int i = 0; i < cmd.nasNode.length; i++) {
                vectInfo.add(new String("\n"));
                vectInfo = getDiffInfo(cmd.nasNode[i], vectInfo);
            }
        }
        if(cmd.nasuserNode != null && cmd.nasuserNode.length > 0) {
            vectInfo.add(new String("\n***  NAS USER  ***\n"));
            for (int i = 0; i < cmd.nasuserNode.length; i++) {
                vectInfo.add(new String("\n"));
                vectInfo = getDiffInfo(cmd.nasuserNode[i], vectInfo);
            }
        }
        
        return vectInfo;
    }
    
    /**
     * Derives the flag from the name and stores it: `diff05` or `diffBack05` give true, while
     * `adiff05`, `bdiff05` and `initdiff` give false. This overwrites the value set during
     * extraction, so `isIpstorConfOnly()` afterwards reports the last file checked. The file must
     * be non-null.
     */
    public boolean isIpstorConfOnly(File file)
    {
        if (m_bArchivePackage) {
            FSArchiveUtil fsArchiveUtil = getCurrentArchive();
            if (fsArchiveUtil == null)
                return false;
            
            return fsArchiveUtil.isIpstorConfOnly(file);
        }
        
        if (file.getName().matches(diffRegex) || file.getName().matches(diffBackRegex))
            m_bIpstorConfOnly = true;
        else
            m_bIpstorConfOnly = false;
        return m_bIpstorConfOnly;
    }
    
    public File getInitDiffFile()
    {
        if (m_bArchivePackage) {
            FSArchiveUtil fsArchiveUtil = getCurrentArchive();
            if (fsArchiveUtil == null)
                return null;
            
            return fsArchiveUtil.getInitDiffFile();
        }
        
        return m_initdiff;
    }
    
    /**
     * After a back step, the first call only flips direction and returns the index unchanged.
     * Later calls add 1 up to the last forward index. At the end, a child asks its parent for the
     * next package and returns 0 from it, or keeps the last index when the parent returns -2. With
     * 3 forward files, index 1 gives 2; a further call at 2 switches packages or stays at 2.
     */
    public int getNextAheadIndex()
    {
        if (m_bArchivePackage) {
            FSArchiveUtil fsArchiveUtil = getCurrentArchive();
            if (fsArchiveUtil == null)
                return -1;
            
            return fsArchiveUtil.getNextAheadIndex();
        }
        
        if (m_bMovingAhead) {
            int lastIndex = getDiffFileCount()-1;
            // Using `>=` also catches an index left above the end, and an empty list (last index
            // -1) at the initial -1.
            if (m_diffIndex >= lastIndex) {
                int index = lastIndex;
                
                if (m_parentFSArchiveUtil != null) {
                    int i = m_parentFSArchiveUtil.incrementPackage();
                    
                    return (i == -2 ? index : i);
                }
                else {
                    m_diffIndex = index;
                    return index;
                }
            }
            else
                return ++m_diffIndex;
        }
        
        m_bMovingAhead = true;
        return m_diffIndex;
    }
    
    /**
     * Mirrors `getNextAheadIndex`. While moving back it subtracts 1 down to 0; at 0 or below it
     * asks the parent for the previous package, which is positioned at its last back index. When
     * turning around from forward, the index is checked against the back-file count instead. With
     * 2 back files, index 5 is clamped to 1.
     */
    public int getNextBackIndex()
    {
        if (m_bArchivePackage) {
            FSArchiveUtil fsArchiveUtil = getCurrentArchive();
            if (fsArchiveUtil == null)
                return -1;
            
            return fsArchiveUtil.getNextBackIndex();
        }
        
        if (!m_bMovingAhead) {
            if (m_diffIndex <= 0) {
                // The lower bound is -1 in conf-only mode and 0 otherwise; it is used when there
                // is no parent or the parent has no previous package.
                int index = (isIpstorConfOnly() ? -1 : 0);
                
                if (m_parentFSArchiveUtil != null) {
                    int i = m_parentFSArchiveUtil.decrementPackage();
                    
                    return (i == -2 ? index : i);
                }
                else {
                    m_diffIndex = index;
                    return index;
                }
            }
            else
                return --m_diffIndex;
        }
        
        int lastIndex = getDiffBackFileCount()-1;
        m_bMovingAhead = false;
        
        if (m_diffIndex > lastIndex) {
            m_diffIndex = lastIndex;
            return lastIndex;
        }
        
        // From -1, conf-only mode stays put, while other mode jumps to the last back index.
        if (m_diffIndex == -1) {
            if (isIpstorConfOnly())
                return m_diffIndex;
            
            m_diffIndex = lastIndex;
            return lastIndex;
        }
        
        return m_diffIndex;
    }
        
    /**
     * At -1 the answer is the conf-only flag. Moving forward, it needs a later forward index or a
     * next package. Moving back, the index must not exceed the last forward index, or a previous
     * package must exist.
     */
    public boolean canMoveAhead()
    {
        if (m_bArchivePackage) {
            FSArchiveUtil fsArchiveUtil = getCurrentArchive();
            if (fsArchiveUtil == null)
                return false;
            
            return fsArchiveUtil.canMoveAhead();
        }
        
        int lastIndex = getDiffFileCount()-1;
        
        if (m_diffIndex == -1)
            return isIpstorConfOnly();
        
        if (m_bMovingAhead)
            return (m_diffIndex < lastIndex || (m_parentFSArchiveUtil != null && m_parentFSArchiveUtil.canIncrementPackage()));
        
        return (m_diffIndex <= lastIndex || (m_parentFSArchiveUtil != null && m_parentFSArchiveUtil.canDecrementPackage()));
    }
    
    public boolean canMoveBack()
    {
        if (m_bArchivePackage) {
            FSArchiveUtil fsArchiveUtil = getCurrentArchive();
            if (fsArchiveUtil == null)
                return false;
            
            return fsArchiveUtil.canMoveBack();
        }
        
        getDiffBackFileCount();
        
        // Possible when the index is above 0, or -1 outside conf-only mode, or 0 in conf-only
        // mode, or when the parent can switch to a previous package.
        return (m_diffIndex > 0 || (!isIpstorConfOnly() && m_diffIndex == -1) || (isIpstorConfOnly() && m_diffIndex == 0)) ||
                (m_parentFSArchiveUtil != null && m_parentFSArchiveUtil.canDecrementPackage());
    }
    
    public boolean canMoveLast()
    {
        if (m_bArchivePackage) {
            FSArchiveUtil fsArchiveUtil = getCurrentArchive();
            if (fsArchiveUtil == null)
                return false;
            
            return fsArchiveUtil.canMoveLast();
        }
        
        // Compares the position from `getXMLIndex` with the forward count, less 1 in conf-only
        // mode. Outside conf-only mode, 3 files and index 1 moving forward give position 2 < 3, so
        // true.
        return (getXMLIndex() < getDiffFileCount() - (isIpstorConfOnly() ? 1 : 0));
    }
    
    public boolean canMoveFirst()
    {
        if (m_bArchivePackage) {
            FSArchiveUtil fsArchiveUtil = getCurrentArchive();
            if (fsArchiveUtil == null)
                return false;
            
            return fsArchiveUtil.canMoveFirst();
        }
        // The lower bound is 0, or -1 in conf-only mode.
        return (getXMLIndex() > 0 - (isIpstorConfOnly() ? 1 : 0)); 
    }
    
    /**
     * Stores the value without bounds checks; in a package it goes to the current child, and
     * nothing happens if there is none.
     */
    public void setDiffIndex(int index)
    {
        if (m_bArchivePackage) {
            FSArchiveUtil fsArchiveUtil = getCurrentArchive();
            if (fsArchiveUtil == null)
                return;
            
            fsArchiveUtil.setDiffIndex(index);
        }
        else
            m_diffIndex = index;
    }
    
    public int getDiffIndex()
    {
        if (m_bArchivePackage) {
            FSArchiveUtil fsArchiveUtil = getCurrentArchive();
            if (fsArchiveUtil == null)
                return -1;
            
            return fsArchiveUtil.getDiffIndex();
        }
        
        return m_diffIndex;
    }
    
    /**
     * Turns the cursor and direction into a position. In conf-only mode, moving back subtracts 1:
     * index 2 gives 1 back and 2 forward. Otherwise, -1 while moving forward gives the forward
     * count, and moving forward adds 1: index 2 gives 3 forward and 2 back.
     */
    public int getXMLIndex()
    {
        if (m_bArchivePackage) {
            FSArchiveUtil fsArchiveUtil = getCurrentArchive();
            if (fsArchiveUtil == null)
                return -1;
            
            return fsArchiveUtil.getXMLIndex();
        }
        
        if (isIpstorConfOnly())
            return m_diffIndex-(!m_bMovingAhead ? 1 : 0);
        else
            return (m_diffIndex == -1 && m_bMovingAhead ? getDiffFileCount() : m_diffIndex+(m_bMovingAhead ? 1 : 0));
    }

    public void setNodeName(String name)
    {
        if (m_bArchivePackage) {
            FSArchiveUtil fsArchiveUtil = getCurrentArchive();
            if (fsArchiveUtil == null)
                return;
            
            fsArchiveUtil.setNodeName(name);
        }
        else
            m_nodeName = name;
    }
    
    /**
     * Derived lazily from the archive file name, cut at the first `.tar.gz`: `node1.tar.gz` gives
     * `node1`. A name starting with that suffix is kept whole because the position must be above
     * 0. The value is cached until `setNodeName`, and a tar file must already be set.
     */
    public String getNodeName()
    {
        if (m_bArchivePackage) {
            FSArchiveUtil fsArchiveUtil = getCurrentArchive();
            if (fsArchiveUtil == null)
                return null;
            
            return fsArchiveUtil.getNodeName();
        }
        
        if (m_nodeName == null) {
            m_nodeName = getFSArchiveFile().getName();
            int lastIndex = m_nodeName.indexOf(_TAR_GZ_STR);
            if (lastIndex > 0)
                m_nodeName = m_nodeName.substring(0, lastIndex);
        }
        
        return m_nodeName;
    }
    
    public void setParentFSArchiveUtil(FSArchiveUtil parent)
    {
        m_parentFSArchiveUtil = parent;
    }
    
    /**
     * Returns -2 when this is not a package or there is no previous child. Otherwise it makes the
     * previous child current, extracts it into the shared pack directory on first visit, and
     * returns the index from its `setIndexToEnd`. `getNextBackIndex` treats -2 as "stay put".
     */
    public int decrementPackage()
    {
        if (!m_bArchivePackage)
            return -2;
        
        int newIndex = m_currentPackArchiveIndex-1;
        if (newIndex < 0 || newIndex >= m_vecPackArchive.size())
            return -2;
        
        m_currentPackArchiveIndex = newIndex;
        FSArchiveUtil fsArchiveUtil = (FSArchiveUtil)m_vecPackArchive.elementAt(m_currentPackArchiveIndex);
        try {
            if (!fsArchiveUtil.m_extracted)
                fsArchiveUtil.extractArchiveFiles(m_packDirectory);
            return fsArchiveUtil.setIndexToEnd();
        } catch (IOException ex) {
            System.out.println("FSArchiveUtil.incrementPackage, io exception: " + ex.toString());
            return -2;
        }
    }
    
    /**
     * Counterpart of `decrementPackage`: moves to the next child, extracting it on first visit,
     * and returns 0 from its `setIndexToBegin`. -2 means no next child or an extraction failure.
     */
    public int incrementPackage()
    {
        if (!m_bArchivePackage)
            return -2;
        
        int newIndex = m_currentPackArchiveIndex+1;
        if (newIndex < 0 || newIndex >= m_vecPackArchive.size())
            return -2;
        
        m_currentPackArchiveIndex = newIndex;
        FSArchiveUtil fsArchiveUtil = (FSArchiveUtil)m_vecPackArchive.elementAt(m_currentPackArchiveIndex);
        try {
            if (!fsArchiveUtil.m_extracted)
                fsArchiveUtil.extractArchiveFiles(m_packDirectory);
            return fsArchiveUtil.setIndexToBegin();
        } catch (IOException ex) {
            System.out.println("FSArchiveUtil.incrementPackage, io exception: " + ex.toString());
            return -2;
        }
    }
    
    /**
     * Sets the direction to back and places the cursor at the last back-file index. With no back
     * files this is -1.
     */
    public int setIndexToEnd()
    {
        int index = 0;
        
        m_bMovingAhead = false;
        index = getDiffBackFileCount()-1;

        setDiffIndex(index);
        
        return index;
    }
    
    /**
     * Sets the direction to forward with the cursor at 0, the first forward file.
     */
    public int setIndexToBegin()
    {
        
        int index = 0;
        
        m_bMovingAhead = true;
        setDiffIndex(index);
        
        return index;
    }
    
    /**
     * Uses the same bounds as `decrementPackage` but changes nothing, so the two must stay in
     * step.
     */
    public boolean canDecrementPackage()
    {
        if (!m_bArchivePackage)
            return false;
        
        int newIndex = m_currentPackArchiveIndex-1;
        if (newIndex < 0 || newIndex >= m_vecPackArchive.size())
        {
            return false;
        }
        
        return true;
    }
    
    /**
     * Uses the same bounds as `incrementPackage` but changes nothing, so the two must stay in
     * step.
     */
    public boolean canIncrementPackage()
    {
        if (!m_bArchivePackage)
            return false;
        
        int newIndex = m_currentPackArchiveIndex+1;
        if (newIndex < 0 || newIndex >= m_vecPackArchive.size())
        {
            return false;
        }
        
        return true;
    }
    
    /**
     * Filled by `xdr_decode` in conf-only mode; `sanNodes` is a one-element wrapper around
     * `sanNode`.
     */
    public XMLNode[] sanNodes = null;
    public XMLNode sanNode = null;
    /**
     * Filled by `getXMLDifference` or `xdr_decode` when the diff is not conf-only.
     */
    public GetXMLRes m_getXMLRes = null;
    
    private static final String ipstor_conf = "ipstor.conf";
    /**
     * Used with `String.matches`, so the whole name must match: `diff07` does, `xdiff07` and
     * `diff7` do not.
     */
    private static final String diffRegex = "diff[0-9][0-9]";
    private static final String diffBackRegex = "diffBack[0-9][0-9]";
    /**
     * Prefix for names built by `createDiffBackFile`, which `diffBackRegex` recognizes.
     */
    private static final String diffBack = "diffBack";
    
    /**
     * Forward diffs (`adiff` and `diff` entries) in sorted name order; `getDiffFile` indexes it by
     * position.
     */
    private Vector m_vecDiffFiles = new Vector();
    private File m_ipstorConfFile = null;
    public String m_nodeName = null;
    
    /**
     * Back diffs: `bdiff` entries extracted from the archive, plus `diffBack` files added by
     * `createDiffBackFile`.
     */
    private Vector m_vecDiffBackFiles = new Vector();
    /**
     * Directory of the extracted `ipstor.conf`, with a trailing slash; the parent of created back
     * files.
     */
    private String m_archiveDirectory;
    /**
     * Values of `XMLNode.cmd` that `getDiffInfo` labels; `isValidDiffFile` also requires
     * `CMD_UPDATE` for conf-only files.
     */
    public static final int CMD_ADD = 1;
    public static final int CMD_REMOVE = 2;
    public static final int CMD_UPDATE = 3;
    
    public boolean m_validDiff = true;
    
    
    public String m_rootName = null;
    
    private int m_currentRecordIndex = 0;
    
    /**
     * Suffix that marks nested archives during extraction and is cut from derived node names.
     */
    private static final String _TAR_GZ_STR = ".tar.gz";
    private static final String PACK_TAG_STR = "archive-pack-";
    
    private static final String ipstor_dat = "ipstor.dat";
    private static final String nas_conf = "nas.conf";
    private static final String nasuser_conf = "nasuser.conf";
    
    private static final String adiffRegex = "adiff[0-9][0-9]";
    private static final String bdiffRegex = "bdiff[0-9][0-9]";
    private static final String abdiffRegex = "[ab]diff[0-9][0-9]";
    private static final String INIT_DIFF_STR = "initdiff";
    
    private File m_nasConfFile = null;
    private File m_nasuserConfFile = null;
    private File m_ipstorDatFile = null;
    
    /**
     * Set during extraction when a nested archive is found; it switches most methods to forwarding
     * to the current child.
     */
    public boolean m_bArchivePackage = false;
    /**
     * Starts true. Extraction clears it when an initdiff entry exists, and
     * `isIpstorConfOnly(File)` overwrites it from each file name it checks.
     */
    public boolean m_bIpstorConfOnly = true;
    
    /**
     * Child instances, one per nested archive, in sorted entry order.
     */
    private Vector m_vecPackArchive = new Vector();
    private File m_workingdirectory = null;
    /**
     * -1 until a package extraction points it at the last child; it changes only through the
     * increment and decrement methods.
     */
    private int m_currentPackArchiveIndex = -1;
    
    private File m_initdiff = null;
    
    /**
     * Cursor within the current lists; -1 before any step. It indexes the forward list when moving
     * forward and back files when moving back.
     */
    int m_diffIndex = -1;
    /**
     * Set only on children; null at the top level, where navigation stops at the ends instead of
     * switching packages.
     */
    private FSArchiveUtil m_parentFSArchiveUtil = null;
    public boolean m_extracted = false;
    /**
     * Set by the first nested archive; all children extract into this one directory.
     */
    public File m_packDirectory = null;
    
    /**
     * Direction of the last step. A change of direction makes the first forward call return the
     * index unmoved, and the first back call check the index against the back-file count.
     */
    boolean m_bMovingAhead = true;
}
