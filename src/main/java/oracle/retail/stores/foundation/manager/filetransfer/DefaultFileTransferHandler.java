/*
 * Writes the bytes of a transferred file into a configurable directory, which is the working
 * directory by default. It first rejects any name whose canonical path is the directory itself or
 * lies outside it, then writes the bytes through a buffered stream that try-with-resources closes.
 */
package oracle.retail.stores.foundation.manager.filetransfer;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Default implementation of <code>FileTransferHandlerIfc</code>.
 * <p>
 * Writes the file contents to a file of the given name in the configured directory.
 **/
public class DefaultFileTransferHandler implements FileTransferHandlerIfc
{
	protected File directory = new File(".");

	/* (non-Javadoc)
	 * @see oracle.retail.stores.foundation.manager.filetransfer.FileTransferHandlerIfc#handle(java.lang.String, byte[], java.lang.String)
	 */
	@Override
	public void handle(String fileType, byte[] contents, String fileName) throws IOException
	{
		File directory = getDirectory();
		File file = new File(directory, fileName);
		File base = (directory != null ? directory : new File(".")).getCanonicalFile();
		File target = file.getCanonicalFile();
		if (target.equals(base) || !target.toPath().startsWith(base.toPath()))
		{
			throw new IOException("File name " + fileName + " resolves outside of " + base);
		}
		try (FileOutputStream fos = new FileOutputStream(file))
		{
			try (BufferedOutputStream bos = new BufferedOutputStream(fos))
			{
				bos.write(contents);
				bos.flush();
			}
		}
	}

	public File getDirectory()
	{
		return directory;
	}

	public void setDirectory(File directory)
	{
		this.directory = directory;
	}

}
