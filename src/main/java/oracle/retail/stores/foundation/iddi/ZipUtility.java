/*
 * Builds, reads and unpacks zip and jar archives on the local file system. The two-argument
 * constructor opens a JarFile from a directory and a file name and keeps it in jarFile.
 * getMainAttributesFromManifest reads that archive, closeStreams releases it, and readJarFile
 * reopens it after a close. createZipFile walks a directory tree through the recursive parseFiles
 * and writes each file as one entry, putting any manifest.mf under META-INF.
 * extractOfflineDBArchive unpacks every entry relative to the working directory. extractZipFile
 * writes only the manifest and the entries listed in the manifest's DataFile- attributes, which
 * getValidFiles collects by opening the same archive through a second instance.
 */
package oracle.retail.stores.foundation.iddi;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.Manifest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import oracle.retail.stores.common.utility.Util;

import org.apache.log4j.Logger;

/**
 * Provides convenience methods for accessing a jar file's data
 */
public class ZipUtility  {

    /**
     * Directory part of the archive path; readJarFile joins it to fileName with File.separator.
     */
    private String importFilePath = null;
    /**
     * Open archive shared by getMainAttributesFromManifest and closeStreams; null until
     * readJarFile runs and null again after closeStreams.
     */
    private JarFile jarFile = null;

    private String fileName = null;
    /**
     * Size in bytes of each copy buffer used when writing or extracting entries.
     */
    private final int BUFFER = 16385;


    /**
     * Use the static Logger method to determine your own logger name. This will
     * generally be the fully qualified class name.
     */
    protected static Logger logger = Logger.getLogger(ZipUtility.class);

    /**
     * Leaves importFilePath, fileName and jarFile null, so only the methods that take their paths
     * as arguments (createZipFile, parseFiles and the two extract methods) work on such an
     * instance.
     */
    public ZipUtility() {
        super();
    }

    /**
     * Creates a ZipUtility used to read/write to zip files
     * @param importFilePath
     * @param fileName
     * @throws IOException
     */
    public ZipUtility(String importFilePath, String fileName) throws IOException {
        super();
        this.importFilePath = importFilePath;
        this.fileName = fileName;

        // Raise an error if we fail to open the jar file
        try {
            // The archive is opened here, not on first use. A failure is logged with the full path
            // and rethrown, so no instance from this constructor exists without an open archive.
            this.jarFile = readJarFile();
        } catch (IOException ex) {
            logger.error("Error reading file " + importFilePath + File.separator + fileName, ex);
            throw ex;
        }
    }

    /**
     * Opens the archive only when none is held, so repeated calls return the same JarFile.
     * Example: importFilePath "/data" and fileName "a.zip" open "/data/a.zip" on a system whose
     * separator is "/".
     */
    public JarFile readJarFile() throws IOException {
    	if(jarFile == null){
    		jarFile = new JarFile(new File(importFilePath + File.separator + fileName));
    	}
    	return jarFile;
    }

    /**
     * Setting jarFile to null makes a second call do nothing and lets readJarFile open the archive
     * again later.
     */
    public void closeStreams() throws IOException {
       if (jarFile != null) {
          jarFile.close();
          jarFile=null;
       }
    }

    /**
     * Retrieve the manifest Attributes from the JAR file.
     * @return Attributes collection or null if no Manifest was found
     * @throws IOException
     */
    public Attributes getMainAttributesFromManifest() throws IOException {
       Attributes attribs = null;
       // Reads the field directly rather than through readJarFile, so an archive must already be
       // open, as the two-argument constructor leaves it.
       Manifest manifest = jarFile.getManifest();
       if (manifest != null) {
          attribs = manifest.getMainAttributes();
       }
       return attribs;
    }

    /**
     * @return name of the jar file this utility was created for
     */
    public String getFileName() {
        return this.fileName;
    }

    /**
     * Output resources close in reverse order, so the ZipOutputStream finishes the archive before
     * the file stream closes.
     */
    public void createZipFile(String zipFilePath, String zipFileName, String filesLocation) throws IOException{

    	try {
			File dataFolder = new File(zipFilePath);
			if (!dataFolder.exists()){
				dataFolder.mkdirs();
			}
			// Example: zipFilePath "out" and zipFileName "data.zip" give "out/data.zip".
			zipFileName = zipFilePath+File.separator+zipFileName;

	        try(FileOutputStream dest = new FileOutputStream(zipFileName);
	            ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(dest)))
	        {
	            // A null prefix means files lying directly in filesLocation become entries named
	            // only by their file name.
	            parseFiles(filesLocation, out, null);
	         }

		} catch (IOException ex) {
			logger.error("Exception in ZipUtility.createZipFile(String,String,String)\n"
					+ ex.toString());
			throw ex;
		}
    }

    /**
     * Prefixes every entry name with the user.dir system property instead of leaving names
     * relative to filesLocation.
     */
    public void parseFiles(String filesLocation, ZipOutputStream out) throws IOException{
    	parseFiles(filesLocation, out, System.getProperty("user.dir"));
    }

    /**
     * Directories recurse with the prefix extended by the directory name, and files become entries
     * named prefix plus separator plus file name. Example: "in" holding "a.txt" and "d/b.txt" with
     * a null prefix gives entries "a.txt" and "d/b.txt". Directories get no entry of their own, so
     * empty directories do not appear in the archive.
     */
    public void parseFiles(String filesLocation, ZipOutputStream out, String currentDirectory) throws IOException{
		try {
			File zipDir = new File(filesLocation);
			String[] dirList = zipDir.list();
			// One buffer is reused for every file at this level; each recursive call allocates its
			// own.
			byte[] readBuffer = new byte[BUFFER];
			int bytesIn = 0;
			ZipEntry anEntry = null;
			for(int i = 0; i < dirList.length; i++){
    				File f = new File(zipDir, dirList[i]);
    				if (f.isDirectory()){
    					String filePath = f.getPath();
                        if(currentDirectory == null){
                        	parseFiles(filePath, out, f.getName());
                        }else{
                        	parseFiles(filePath, out, currentDirectory+File.separator+f.getName());
                        }
    				}else{
    		            //Else, its a File, add files to an entry
                        try(FileInputStream fis = new FileInputStream(f))
                        {
    		            // Matches in any case and at any depth, and the entry becomes "META-INF/"
    		            // plus the file's own spelling, ignoring the prefix.
    		            if(f.getName().equalsIgnoreCase("manifest.mf")) {
    		            	anEntry = new JarEntry("META-INF/"+f.getName());
    		            }else{
                            if(currentDirectory == null){
                            	anEntry = new JarEntry(f.getName());
                            }else{
                                anEntry = new JarEntry(currentDirectory+File.separator+f.getName());
                            }
    	                }
                        // putNextEntry closes the previous entry, so no closeEntry call is needed
                        // between files.
                        out.putNextEntry(anEntry);
                        while((bytesIn = fis.read(readBuffer)) != -1){
		                    out.write(readBuffer, 0, bytesIn);
	    	                }
                        }
    				 }
    		         }
		} catch (IOException ex) {
			// Because each level logs and rethrows, a failure deep in the tree is logged once per
			// nesting level and again by createZipFile.
			logger.error("Exception in ZipUtility.createZipFile(String,String,String)\n"
					+ ex.toString());
			throw ex;
		}
	}

    /**
     * This method is used to extract the offline DB archive.
     * @param fileLocation
     * @param zipFileName
     * @throws IOException
     */

	public void extractOfflineDBArchive(String fileLocation, String zipFileName)
			throws IOException {

		long startTime = System.currentTimeMillis();
		File dbArchive = new File(fileLocation + File.separator + zipFileName);
		ZipInputStream zipinputstream = null;
		boolean outputstreamclosed = false;
		FileOutputStream fileoutputstream = null;
		// Holds the first exception raised. Later failures while closing are only logged, and the
		// finally block rethrows the held one.
		IOException ioe = null;

		try{
		    byte[] buf = new byte[BUFFER];


			int n;

			// canWrite is also false for a missing archive, so that case fails here too. The
			// IOException is caught below and rethrown from the finally block.
			if (!dbArchive.canWrite()) {
				throw new IOException(
						"Can not extract db archive file,The file is already open");
			} else {
				zipinputstream = new ZipInputStream(
						new FileInputStream(dbArchive));

				ZipEntry zipentry = zipinputstream.getNextEntry();
				// The canonical form of an empty path is the JVM working directory, so entries are
				// written relative to it, and checkInside rejects a name such as "../x" that
				// resolves outside it.
				File extractDir = new File("");

				while (zipentry != null) {
					// for each entry to be extracted
					String entryName = zipentry.getName();
					File entryFile = checkInside(extractDir, new File(entryName));

					// Directory entries only need mkdir; continue skips the copy, so the next
					// entry has to be fetched here.
					if (zipentry.isDirectory()) {
						entryFile.mkdir();
						zipentry = zipinputstream.getNextEntry();
						continue;
					}

					// Parent directories are created because a file entry's directory may have no
					// entry of its own or may come later.
					String path = entryFile.getParent();
					if (path != null) {
						new File(path).mkdirs();
					}

						fileoutputstream = new FileOutputStream(entryFile);
						// The flag tells the finally block whether the current output file still
						// needs closing after a failed copy.
						outputstreamclosed = false;
						// read returns -1 at the end of the current entry, not at the end of the
						// archive.
						while ((n = zipinputstream.read(buf, 0, BUFFER)) > -1) {
							fileoutputstream.write(buf, 0, n);
						}

						fileoutputstream.close();
						outputstreamclosed = true;

						zipinputstream.closeEntry();
					zipentry = zipinputstream.getNextEntry();

				}
			}
		} catch (IOException ex) {

			logger.error("Exception in ZipUtility.extractOfflineDBArchive :"
					+ ex.getMessage());
			if (ioe == null) {
				ioe = ex;
			}
		}
		finally {
			long endTime = System.currentTimeMillis();
			if (logger.isDebugEnabled()){
				logger.debug("Time taken to extract offline db archive" + (endTime-startTime) );
			}
			dbArchive=null;
			if (zipinputstream != null) {
				try {
					zipinputstream.close();
				} catch (IOException ex) {
					logger.error("Exception in ZipUtility.extractOfflineDBArchive :"
							+ ex.getMessage());
					if (ioe == null) {
						ioe = ex;
					}
				}
			}
			if (fileoutputstream != null && !outputstreamclosed) {
				try {
					fileoutputstream.close();
				} catch (IOException ex) {
					logger.error("Exception in ZipUtility.extractOfflineDBArchive :"
							+ ex.getMessage());
					if (ioe == null) {
						ioe = ex;
					}
				}
			}

			if (ioe != null) {
				throw ioe;
			}
		}

	}

	/**
	 * Extracts into fileLocation itself. The manifest is always written to META-INF/MANIFEST.MF;
	 * other entries are written only when their name matches a manifest-listed file, ignoring
	 * case, and all others are logged and skipped.
	 */
	public void extractZipFile(String fileLocation, String zipFilename) throws IOException{

		ZipFile zipFile = null;
		FileOutputStream dest = null;
		IOException ioe = null;

		try {
			int count = 0;
			String extractTo = fileLocation;
			zipFile = new ZipFile(fileLocation + File.separator + zipFilename);
			Enumeration<?> entries = zipFile.entries();

			// If reading the manifest fails, this list is empty and every entry except the
			// manifest is skipped.
			Vector<String> validFiles = getValidFiles(fileLocation, zipFilename);
			while (entries.hasMoreElements()) {
				ZipEntry zipEntry = (ZipEntry) entries.nextElement();
				File file = new File(extractTo);
				if (!file.exists()){
					file.mkdirs();
				}
				byte data[] = new byte[BUFFER];
				BufferedInputStream entryStream = new BufferedInputStream(zipFile.getInputStream(zipEntry), BUFFER);

				// Matched exactly, with case, unlike the data file names below.
				if (zipEntry.getName().equals("META-INF/MANIFEST.MF")){
					File metaFileDir = new File(extractTo+File.separator+"META-INF");
					if (!metaFileDir.exists()){
						metaFileDir.mkdirs();
					}
					dest = new FileOutputStream(extractTo+File.separator+"META-INF"+File.separator+"MANIFEST.MF");
				}else{
					Iterator<String> iter = validFiles.iterator();
					boolean found = false;
					// Reset so that an unlisted entry does not reach the copy step through the
					// stream left from the previous entry.
					dest = null;
					while (iter.hasNext() && !found){
						String validFile = (String)iter.next();
						if (validFile.equalsIgnoreCase(zipEntry.getName())){
							// The output file takes the manifest's spelling of the name. Example:
							// a listed "../x.dat" resolves outside extractTo, so checkInside
							// throws and the loop ends.
							dest =new FileOutputStream(checkInside(new File(extractTo+File.separator),
									new File(extractTo+File.separator+validFile)));
							found = true;
						}
					}
					if (!found){
						logger.error("Filename ["+zipEntry.getName()+"] not found in the manifest file for ["+zipFilename+"].  The file was not written to the register.");
					}
				}
				if (dest != null){
					while ((count = entryStream.read(data, 0, BUFFER)) != -1) {
							dest.write(data, 0, count);
					}
					dest.close();
				}
				entryStream.close();

			}
		} catch (IOException ex) {
			logger.error(
					"Exception in ZipUtility.extractZipFile(String,String)\n"
							+ ex.toString());
			// Keeps the first exception; failures while closing are logged and only rethrown when
			// nothing failed earlier.
			if (ioe == null){
				ioe = ex;
	        }
		} finally {
			if (zipFile != null) {
				try {
					zipFile.close();
				} catch (IOException e) {
					logger.error("I/O error occurred while closing the file",e);
					if (ioe == null){
						ioe = e;
		            }
				}
			}
			if (dest != null) {
				try {
					dest.close();
				} catch (IOException e) {
					logger.error("I/O error occurred while closing the file",e);
					if (ioe == null){
						ioe = e;
		            }
				}
			}
			if (ioe != null){
				throw ioe;
			}
		}

	}

	/**
	 * Returns the target file if it lies within the given base directory.
	 * @param baseDir
	 * @param target
	 * @return the target file
	 * @throws IOException if the target lies outside of the base directory
	 */
	private static File checkInside(File baseDir, File target) throws IOException {
		// Canonical paths resolve ".." and symbolic links before the comparison.
		String basePath = baseDir.getCanonicalPath();
		// The trailing separator stops "/data/in" from accepting "/data/inbox/f" as inside.
		if (!basePath.endsWith(File.separator)) {
			basePath = basePath + File.separator;
		}
		if (!target.getCanonicalPath().startsWith(basePath)) {
			throw new IOException("Entry [" + target.getPath() + "] is outside of the extraction directory");
		}
		return target;
	}

	/**
	 * Need to go through all the lines in the manifest file and get
	 * the filenames.
	 * @param fileLocation
	 * @param zipFileName
	 * @return Vector<String>
	 */
	protected Vector<String> getValidFiles(String fileLocation, String zipFileName) {
		// Opens the archive through a new instance and closes it in finally even when reading
		// fails. Each DataFile- attribute value is split on commas without trimming. Example:
		// "a.dat,b.dat" adds "a.dat" and "b.dat", but "a.dat, b.dat" adds " b.dat". Order follows
		// the attribute key set, and duplicates are kept.
		Vector<String> validFiles = new Vector<String>();
		try {
			ZipUtility zipUtility = new ZipUtility(fileLocation, zipFileName);
			Attributes attribs;
			try {
				attribs = zipUtility.getMainAttributesFromManifest();
			} finally {
				zipUtility.closeStreams();
			}

			Iterator<Object> iter = attribs.keySet().iterator();
			while (iter.hasNext()) {
				String attrName = iter.next().toString();
				if (attrName.toString().startsWith("DataFile-")) {
					String fileName = attribs.getValue(attrName);
					StringTokenizer dataFiles = new StringTokenizer(fileName,",");
					while (dataFiles.hasMoreElements()) {
						validFiles.add( (String) dataFiles.nextToken());
					}
				}
			}
		} catch (IOException ex) {
			// An IOException is logged, not thrown, and the entries gathered so far are returned.
			logger.error("Unable to get attributes from manifest file in ZipUtility.getValidFiles\n"+Util.throwableToString(ex));
		}
		return validFiles;
	}
}
