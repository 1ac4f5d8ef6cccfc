/*
 * Receives JMS map messages that carry one or more files and routes each file to the first
 * configured handler whose file-name pattern matches it. configure loads HANDLER entries into
 * listHandlers in document order. onMessage reads the file count and calls processMessageContents
 * once per index, and that method walks the list. A handler that throws IOException lets the next
 * matching handler try.
 */
package oracle.retail.stores.foundation.manager.filetransfer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import javax.jms.JMSException;
import javax.jms.MapMessage;
import javax.jms.Message;

import oracle.retail.stores.foundation.manager.jms.SubscriberTechnician;
import oracle.retail.stores.foundation.tour.dtd.FileTransferScriptIfc;
import oracle.retail.stores.foundation.utility.xml.XMLUtility;

import org.apache.log4j.Logger;
import org.w3c.dom.Element;

/**
 * Subscribe to the file transfer topic and pass off any events.
 **/
public class FileTransferTechnician
extends SubscriberTechnician
implements FileTransferScriptIfc
{
	protected static final Logger logger = Logger.getLogger(FileTransferTechnician.class);

	public static final String TYPE = "FileTransferTechnician";

    protected List<FileTransferHandlerConfig> listHandlers = new ArrayList<FileTransferHandlerConfig>();

	@Override
	protected void configure(Element xmlRoot)
	{
		Element[] handlersRoot = XMLUtility.getChildElements(xmlRoot, "HANDLERS");
		// Handlers load only when exactly one HANDLERS element exists. With zero or several, the
		// list stays empty and every incoming file is ignored.
		if(handlersRoot.length == 1)
		{
			Element[] xmlhandlers = XMLUtility.getChildElements(handlersRoot[0], "HANDLER");

			for(int i = 0; i < xmlhandlers.length; i++)
			{
				String pattern = xmlhandlers[i].getAttribute("filenamepattern");
				String className = xmlhandlers[i].getAttribute("class");
				try
				{
					// A class that cannot be loaded, instantiated or cast, or a pattern that does
					// not compile, is logged and skipped so the other handlers still load.
					FileTransferHandlerIfc handler = (FileTransferHandlerIfc) Class.forName(className).newInstance();
					listHandlers.add(new FileTransferHandlerConfig(pattern, handler));
				}
				catch (Exception e)
				{
					logger.error("Unable to create instance of " + className, e);
				}
			}
		}
	}

	public void onMessage(Message message)
	{
		if (message instanceof MapMessage)
		{
			MapMessage mapMessage = (MapMessage)message;
			try
			{
				String strNum = mapMessage.getStringProperty("numberOfFiles");
				int num = Integer.parseInt(strNum);

				// A count of zero processes nothing.
				for(int i = 0; i < num; i++)
				{
					processMessageContents(mapMessage, i);
				}
			}
			catch (JMSException e)
			{
				logger.error("JMSException occurred unpacking " + mapMessage, e);
			}
		}
	}

	protected void processMessageContents(MapMessage mapMessage, int fileIndex) throws JMSException
	{
		// Keys carry the zero-based index, so file 2 is read from fileType2, file2 and fileName2.
		String fileType = mapMessage.getString("fileType" + fileIndex);
		byte[] contents = mapMessage.getBytes("file" + fileIndex);
		String fileName = mapMessage.getString("fileName" + fileIndex);

		for(FileTransferHandlerConfig config : listHandlers)
		{
			if(config.matches(fileName))
			{
				try
				{
					config.getHandler().handle(fileType, contents, fileName);
				}
				catch (IOException e)
				{
					// try the next matching handler
					logger.error("Unable to properly handle file transfer for " + fileName, e);
					continue;
				}
				// Stops at the first handler that succeeds. A file that matches no handler, or
				// fails in all of them, is dropped after logging.
				break;
			}
		}
	}

	public static class FileTransferHandlerConfig
	{
		private Pattern pattern;
		private FileTransferHandlerIfc handler;

		public FileTransferHandlerConfig(String pattern, FileTransferHandlerIfc handler)
		{
			this.pattern = Pattern.compile(pattern);
			this.handler = handler;
		}

		public boolean matches(String input)
		{
			// The whole name must fit the pattern, so .*\.xml accepts a.xml but not a.xml.bak.
			return pattern.matcher(input).matches();
		}

		public FileTransferHandlerIfc getHandler()
		{
			return handler;
		}
	}
}
