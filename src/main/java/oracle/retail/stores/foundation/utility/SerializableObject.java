package oracle.retail.stores.foundation.utility;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.apache.log4j.Logger;

/**
 * The SerializableObject class provides a convenient wrapper for Serializable Objects.
 */
public class SerializableObject
{
	// Default extension
	public static final String SERIALIZABLE_FILE_EXTENSION = ".ser";
	                                  
	/** The logger to which log messages will be sent. */
	protected static Logger logger = Logger.getLogger(SerializableObject.class);

    /** The revision number of this class. */
    public static String revisionNumber = "$Revision: /main/13 $";

    /**
	 * Saves the specified object to a file on disk.
	 * 
	 * @param savee the object to save
	 * @param fileName the name of the file where the object will be stored.
	 * @throws IOException if this file cannot be written
	 */
	public static void saveObject(Serializable savee, String fileName)
		throws IOException
	{
		if (logger.isInfoEnabled())
		{
			logger.info(
				"SerializableObject.saveObject");
		}

		//retrieve file path
		File file = new File(fileName);
		
		// validate inputs
		if (file == null)
		{
			throw new IOException("Manager unable to write " + file);
		}

		try
		{
			try (FileOutputStream fos = new FileOutputStream(file);
				 ObjectOutputStream ooStream = new ObjectOutputStream(fos);)
			{
				ooStream.writeObject(savee);
				if (logger.isInfoEnabled())
				{
					logger.info(
						"SerializableObject.saveObject, wrote "
							+ file
							+ "");
				}
			}
		}
		catch (IOException ex)
		{
			logger.warn(
				"SerializableObject.saveObject,"
					+ " unable to write file "
					+ file
					+ ", exception = "
					+ ex
					+ "");
			throw new IOException("Manager unable to write this " + file);
		}
	}

	/**
	 * Loads and returns a serializable object from the specified file.
	 *
	 * @param fileName the name of the file to load.
	 * @return the serializable object read from the file
	 * @throws IOException if the object cannot be read from the file
	 */
	public static Serializable readObject(String fileName)
		throws IOException
	{
		if (logger.isInfoEnabled())
		{
			logger.info(
				"SerializableObject.readObject(" + fileName + ")");
		}

		//assign serializable default value
		Serializable serializable = null;

		//retrieve file path
		File file = new File(fileName);

		// validate inputs
		if (file != null)
		{
			try (FileInputStream fis = new FileInputStream(file);
				 ObjectInputStream inStream = new ObjectInputStream(fis);)
			{
				serializable = (Serializable)inStream.readObject();
				if (logger.isDebugEnabled())
				{
					logger.debug(
						"SerializableObject.readObject,"
							+ " loaded serializable = "
							+ serializable
							+ "");
				}
			}
			catch (Exception ex)
			{
				logger.warn(
					"SerializableObject.readObject,"
						+ " unable to read file "
						+ fileName
						+ ", exception = "
						+ ex
						+ "");
				throw new IOException(
					"SerializableObject unable to read serializable from "
						+ file);
			}
		}
		else
		{
			if (logger.isInfoEnabled())
			{
				logger.info(
					"SerializableObject.readObject, "
						+ "unable to locate file "
						+ fileName
						+ "");
			}
		}

		return serializable;
	}
	
	/**
	 * Serializes the object and compresses the result with GZIP.
	 *
	 * @param object the object to serialize
	 * @return the compressed bytes
	 * @throws IOException if the object cannot be written
	 */
	public static byte[] objectToCompressedBytes(Serializable object)
		throws IOException
	{		
		//just for use in logger
		String bogusName = Util.getSimpleClassName(object.getClass());
		
		//set up byte array output stream
		try (ByteArrayOutputStream byteStream = new ByteArrayOutputStream())
		{
			// the zip stream must be closed before reading the bytes so all compressed data is written
			try (GZIPOutputStream zipStream = new GZIPOutputStream(byteStream);
				 ObjectOutputStream objectStream = new ObjectOutputStream(zipStream);)
			{
				//fill compressed byte array
				objectStream.writeObject(object);
				objectStream.flush();
			}
			
			//assemble byte array
			byte[] rawBytes = byteStream.toByteArray();
			if (logger.isDebugEnabled())
			{
				logger.debug(
					"objectToCompressedBytes(" + bogusName + ")"
						+ " compressed = "
						+ rawBytes.length
						+ " bytes.");
			}

			return rawBytes;
		}
	}
	
	/**
	 * Decompresses GZIP compressed bytes and deserializes the object they contain.
	 *
	 * @param compressedBytes the compressed bytes
	 * @return the deserialized object
	 * @throws ClassNotFoundException if the class of the object cannot be found
	 * @throws IOException if the bytes cannot be read
	 */
	public static Serializable compressedBytesToObject(byte[] compressedBytes)
		throws ClassNotFoundException, IOException
	{
		try (ByteArrayInputStream byteStream = new ByteArrayInputStream(compressedBytes);
			 GZIPInputStream zipStream = new GZIPInputStream(byteStream);
			 ObjectInputStream objectStream = new ObjectInputStream(zipStream);)
		{
			//fill serializable
			Serializable object = (Serializable) objectStream.readObject();
			
			return object;
		}
	}

	/**
	 * Helper method to return the revision number string.
	 * <p>
	 *
	 * @return String representation of revision number
	 */
	public String getRevisionNumber()
	{
		// return string
		return(Util.parseRevisionNumber(revisionNumber));
	}

	/**
	 * Returns a string representation of this Object.
	 * <P>
	 *
	 * @return String representation of Object
	 */
	@Override
	public String toString()
	{
		boolean bVerbose = false;

		// build result string
		String strResult = "Class:  " + getClass().getName() + "(Revision " + getRevisionNumber() + ")@" + hashCode();

		if (bVerbose)
		{
			Class theClass = this.getClass();
			Class fieldType = null;
			String fieldName = "";
			Object fieldValue = null;

			for (; theClass != null; theClass = theClass.getSuperclass())
			{
				Field[] fields = theClass.getDeclaredFields();
				for (int i = 0; i < fields.length; i++)
				{
					fieldType = fields[i].getType();
					fieldName = fields[i].getName();

					try
					{
						fieldValue = fields[i].get(this);
					}
					catch (IllegalAccessException ex)
					{
					     fieldValue = "*no access*";
					}
					if (Util.isSimpleClass(fieldType))
					{
						strResult += "\n\t" + fieldName + ":\t" + fieldValue;
					}
					else
					{
						if (fieldValue == null)
						{
							strResult += "\n\t" + fieldName + ":\t(null)";
						}
						else
						{
							strResult += "\n\t" + fieldName + ":\t" + fieldType.getName() + " @" + fieldValue.hashCode();
						}
					}
				}
			}
		}
		return(strResult);
	}

	/**
	 * main method for testing.
	 *
	 * @param args
	 */
	public static void main(String[] args)
	{
		// create a SerializableObject
		SerializableObject clsSerializableObject = new SerializableObject();

		// print instance to output
		System.out.println(clsSerializableObject.toString());
	}
}
