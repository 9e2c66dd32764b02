/*
 * Reads tar archives stored plain, gzip-compressed, or as the first entry of a zip, using the
 * com.ice.tar stream classes. The archive is set through a constructor or setTarFile and shared by
 * every operation. Each operation opens its own stream through openFSTarInputStream and closes it
 * in a finally block, so the file is scanned again from the start on each call. Extraction first
 * finds an entry by name suffix, then hands it to extractToFile, which reopens the archive and
 * copies the bytes of the entry equal to it. Paths derived from entry names are checked with
 * isWithinDirectory before files are created.
 */
package com.rennonix.ipsan.console.util;

import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.console.xmlnode.XmlNodeStr;
import com.rennonix.ipsan.util.Debug;
import com.ice.tar.TarEntry;
import com.ice.tar.TarInputStream;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipInputStream;

public class FSTarUtil {

	//////////////////////////////////////////////////////////////////
	//
	private File				m_tarFile = null;
	private String				m_tarFileName = null;

	//////////////////////////////////////////////////////////////////
	//
	public FSTarUtil() {
		// should set the File object with setTarFile() later
	}

	//////////////////////////////////////////////////////////////////
	//
	public FSTarUtil(String tarFileName) {
		setTarFile( tarFileName );
	}

	//////////////////////////////////////////////////////////////////
	//
	public FSTarUtil(File tarFile) {
		m_tarFile = tarFile;
	}

	//////////////////////////////////////////////////////////////////
	//
	public void setTarFile(File tarFile) {
		m_tarFile = tarFile;
	}

	//////////////////////////////////////////////////////////////////
	//
	public void setTarFile(String tarFileName) {
		// A null name changes nothing.
		if( tarFileName == null ) {
			return;
		}

		Debug.out( 2L, "setTarFile", " tar file " + tarFileName);

		// The name is always recorded, but the File is replaced only when it names a readable
		// regular file, so a bad name leaves any earlier file in place.
		m_tarFileName = tarFileName;
		File	f = new File( tarFileName );
		if( f.exists() && f.isFile() && f.canRead() ) {
			m_tarFile = f;
		}
	}

	//////////////////////////////////////////////////////////////////
	//
	public File getTarFile() {
		return m_tarFile;
	}


	//////////////////////////////////////////////////////////////////
	//
	String[]	tempAllFileNames = null;

	/**
	 * Clears the shared result, then runs TaskDlgToGetAllFileNamesRPC by name through GuiUtil with
	 * a busy title and message. It returns whatever that method left in tempAllFileNames; null
	 * means the listing failed or stored nothing.
	 */
	public String[] getAllFileNamesWithTskDlg() {
		tempAllFileNames = null;
		// modal busy pane (GlassPane)

		Object[] args = new Object[0];
		GuiUtil.invokeDefaultTaskProcessor( this, "TaskDlgToGetAllFileNamesRPC", args,
			XmlNodeStr.GuiSANBridge_title,
			XmlNodeStr.GuiSANBridge_BeginTransaction_processing );

		return tempAllFileNames;
	}


	//////////////////////////////////////////////////////////////////
	//
	public int TaskDlgToGetAllFileNamesRPC() {

		try {
			// Any failure, IOException included, is swallowed and leaves tempAllFileNames null;
			// the returned 0 does not report it.
			tempAllFileNames = getAllFileNames();
		} catch (Exception e) {
		}

		return 0;
	}



	//////////////////////////////////////////////////////////////////
	//
	public String[] getAllFileNames() throws IOException {
		// return an array of entry full names (could have path = "" )
		if( m_tarFile == null )
			return null;

		Vector	vFileNames = new Vector();

		TarInputStream tarIn = null;
		String	strEntry = null;
		String[] strFileNames = null;

		try {
			tarIn = openFSTarInputStream( m_tarFile );
			TarEntry entry;

			// Entries with a null name are skipped; directory entries are listed like files, with
			// their full path.
			while ((entry = tarIn.getNextEntry()) != null) {

				strEntry = entry.getName();
				if( strEntry != null ) {
					vFileNames.add( strEntry );
				}
			}

		} finally {
			if( tarIn != null ) {
				tarIn.close();
				tarIn = null;
			}
		}

		// An archive with no entries yields an empty array; null is returned only when no archive
		// is set.
		strFileNames = new String[vFileNames.size()];
		Object[]	objFileNames = vFileNames.toArray();
		for (int i=0; i < vFileNames.size(); i++ ) {
			strFileNames[i] = (String) objFileNames[i];
		}

		return strFileNames;
	}


	//////////////////////////////////////////////////////////////////
	//
	public boolean extractAnyFile(File destDirectory, String fileName) throws IOException {
		if( m_tarFile == null || destDirectory == null )
			return false;

		TarInputStream tarIn = null;

		try {
			tarIn = openFSTarInputStream( m_tarFile );
			TarEntry e;

			while ((e = tarIn.getNextEntry()) != null ) {

				// Matching is by suffix only, so fileName "b.txt" also matches "dir/ab.txt"; the
				// first such entry wins.
				if( ! e.getName().endsWith( fileName ))
					continue;

				// extractToFile() reopens the archive itself
				tarIn.close();
				tarIn = null;

				// The entry's directories are dropped: the file is written directly under
				// destDirectory with the given name.
				File f = new File( destDirectory, fileName );
				return extractToFile( e, f, false );
			}

			return false;

		} finally {
			if( tarIn != null ) {
				tarIn.close();
				tarIn = null;
			}
		}
	}

	//////////////////////////////////////////////////////////////////
	//
	public File extractFile(File destDirectory, String fileName) throws IOException {
		if( m_tarFile == null || destDirectory == null )
			return null;

		TarInputStream tarIn = null;
		File	f = null;
		String	filePath = null;

		try {
			tarIn = openFSTarInputStream( m_tarFile );
			// The loop ends in one of two ways: when the archive runs out, it returns null because
			// nothing matched; after the first match, it stops because tarIn is set to null before
			// extraction.
			while ( tarIn != null ) {

				TarEntry e = tarIn.getNextEntry();

				if( e == null )
					return f; // end of loop

				if(! e.getName().endsWith( fileName ))
					continue;

				// extractToFile() reopens the archive itself; closing here also ends the loop
				tarIn.close();
				tarIn = null;

				filePath = e.getName();
				// Rejects names such as "../x.log" whose resolved location lies outside
				// destDirectory.
				if( ! isWithinDirectory( destDirectory, new File( destDirectory, filePath ))) {
					throw new IOException("archive entry outside destination directory: " + filePath);
				}
				// Keeps the entry's path: with fileName "x.log" and entry "logs/a/x.log",
				// dest/logs/a is created if absent and the file lands in dest/logs/a/x.log. Only a
				// directory created here is marked for deletion at exit.
				int lastSlash = filePath.lastIndexOf("/");
				if( lastSlash > 0 ) {
					File	subDir = new File( destDirectory, filePath.substring(0, lastSlash ));
					if( ! subDir.exists() ) {
						subDir.mkdirs();
						subDir.deleteOnExit();
					}
				}

				f = new File( destDirectory, filePath );
				// A failed extraction returns null instead of the File.
				if( ! extractToFile( e, f, false )) {
					return null;
				}
			}

			return f;

		} finally {
			if( tarIn != null ) {
				tarIn.close();
				tarIn = null;
			}
		}
	}


	//////////////////////////////////////////////////////////////////
	//
	protected boolean extractToFile(TarEntry entry, 
									File destFile, 
									boolean dirExtract) 
								throws IOException {

		// Returns true once the archive runs out, including when no entry was written, and returns
		// false only when no archive or target is set.
		if( m_tarFile == null || destFile == null )
			return false;

		FileOutputStream out = null;
		TarInputStream tarIn = null;

		try {
			// A fresh stream is needed because the caller closed its own stream after locating the
			// entry.
			tarIn = openFSTarInputStream( m_tarFile );
			while (true) {

				TarEntry e = tarIn.getNextEntry();

				if( e == null )
					return true; // end of loop

				boolean doIt = false;
				if( dirExtract ) {

					// Directory mode copies every entry whose name starts with the entry's name
					// into destFile and keeps the rest of the path: entry "cfg/" with
					// "cfg/a/b.xml" gives destFile/a/b.xml. The entry itself is skipped.
					if( e.equals( entry ))
						doIt = false;
					else
						doIt = e.getName().startsWith( entry.getName());

					if( doIt ) {
						String subPath = e.getName().substring( entry.getName().length());
						if( subPath.length() > 0 ) {
							if( ! isWithinDirectory( destFile, new File( destFile, subPath ))) {
								throw new IOException("archive entry outside destination directory: " + e.getName());
							}
							// Directory entries only create folders; no bytes are copied for them.
							if( e.isDirectory()) {
								File	subDir = new File( destFile, subPath );
								subDir.mkdirs();
								doIt = false; // nothing to write for a dir entry
							} else {
								File	oFile = new File( destFile, subPath );
								out = new FileOutputStream( oFile );
							}
						}
					}
				} else {
					// Single-file mode writes only the entry equal to the requested one, straight
					// to destFile.
					doIt = e.equals( entry );
					if( doIt ) {
						out = new FileOutputStream( destFile );
					}
				}

				if( doIt ) {
					byte[] buf = new byte[ 32 * 1024 ];
					// now go write the out stream...

					int	numRead;
					while( true ) {
						// Reads are bounded by the current entry, so -1 marks the end of that
						// entry rather than the end of the archive.
						numRead = tarIn.read( buf );
						if( numRead == -1 ) {
							break;
						}
						out.write(buf, 0, numRead);
					}

					if( out != null ) {
						out.close();
						out = null;
					}

					// Single-file mode stops after the first copy; directory mode keeps scanning
					// and closes each output before the next one opens.
					if( ! dirExtract ) {
						return true; // only 1 file
					}

					// else keep looping through the tar stream for more entries
				}
			}

		} finally {

			// Closes any output still open when a read, write or path check throws.
			if( out != null ) {
				out.close();
			}

			if( tarIn != null ) {
				tarIn.close();
			}
		}
	}

	//////////////////////////////////////////////////////////////////
	//
	private static boolean isWithinDirectory(File baseDir, File target) throws IOException {
		String basePath = baseDir.getCanonicalPath();
		String targetPath = target.getCanonicalPath();
		// The trailing separator keeps a sibling such as /tmp/outside from passing as inside
		// /tmp/out; canonical paths resolve ".." and symbolic links first.
		String prefix = basePath.endsWith( File.separator ) ? basePath : basePath + File.separator;
		return targetPath.equals( basePath ) || targetPath.startsWith( prefix );
	}

	//////////////////////////////////////////////////////////////////
	//
	protected TarInputStream openFSTarInputStream(File tarFile) throws IOException {
		tarFile.getPath();

		InputStream in = new FileInputStream( tarFile );

		// read in the first four bytes...
		byte[] magic = new byte[4];
		// The leading bytes are read on a separate stream, which is closed so the archive can be
		// reopened from offset 0; a file shorter than four bytes is rejected.
		int numRead = in.read( magic );
		in.close();

		if( numRead < magic.length ) {
			throw new IOException("unexpected end of file reading " + magic.length + " 'magic' bytes");
		}
		// look for gzip or zip magic, otherwise treat it as a plain tar
		if( magic[0] == (byte) 0x1F && magic[1] == (byte) 0x8B ) {

			in = new GZIPInputStream( new FileInputStream( tarFile ));

		} else
		if( magic[0] == (byte) 0x50 && magic[1] == (byte) 0x4B && magic[2] == (byte) 0x03 && magic[3] == (byte) 0x04 ) {

			// The stream is positioned on the zip's first entry, which is read as the tar; any
			// further zip entries are ignored.
			ZipInputStream	zin = new ZipInputStream( new FileInputStream( tarFile ));
			zin.getNextEntry(); // the tar is read from the first zip entry
			in = zin;

		} else {

			// uncompressed archive, reopened from the start
			in = new FileInputStream( tarFile );
		}

		return new TarInputStream( in );
	}

}
