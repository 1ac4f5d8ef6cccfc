package oracle.retail.stores.foundation.manager.filetransfer;

import java.io.IOException;

/**
 * This interface is intended to be implemented by a new or existing component
 * that wishes to use the File Transfer Manager instead of implementing
 * something completely custom.
 * <p>
 * Once you have the file contents you then do whatever you want to it.
 **/
public interface FileTransferHandlerIfc
{
	/**
	 * Handle a file transfer.
	 * @param fileType
	 *            The type of file transfer. On the receiving side this may or
	 *            may not be of any real use. Generally the fileName serves the
	 *            needs of handling the file.
	 * @param contents
	 *            The contents of the file being transferred
	 * @param fileName
	 *            The name of the file being transferred.
	 */
	public void handle(String fileType, byte[] contents, String fileName) throws IOException;
}
