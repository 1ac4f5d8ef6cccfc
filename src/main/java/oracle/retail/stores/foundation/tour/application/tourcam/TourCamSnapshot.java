package oracle.retail.stores.foundation.tour.application.tourcam;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import oracle.retail.stores.foundation.utility.Util;

/**
 * We use ObjectOutputStream and ObjectInputStream to automate the process of
 * writing an object to an in-memory byte array and reading it back.
 *   
 */
public class TourCamSnapshot implements SnapshotIfc
{
    static final long serialVersionUID = 3846426774820768078L;

    /**
     * The version number supplied by configuration management software
     */
    public static final String revisionNumber = "$Revision: /rgbustores_13.4x_generic_branch/1 $";

    /**
     * Holds the complete serialized form. It is null only after the private no-argument
     * constructor; restoreObject on such an instance throws ObjectRestoreException, because the
     * resulting NullPointerException is caught.
     */
    private ByteArrayOutputStream baos;
    
    /**
     * Creates an empty snapshot.
     */
    private TourCamSnapshot()
    {
        baos = null;
    
    }

    /**
     * Creates a snapshot holding the serialized form of the given object.
     * @param obj
     */
    public TourCamSnapshot(Object obj)
    {
        try {
            baos = new ByteArrayOutputStream();
            // The object graph is written now, so the snapshot keeps its state as of construction
            // and does not see later changes to obj.
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(obj);
        }
        catch(Exception e) {
            // Every failure, including NotSerializableException, becomes an unchecked
            // IllegalStateException, so makeSnapshot declares no checked exception.
            throw new IllegalStateException("Unable to create snapshot ===> " + e);
        }
    
    }   

    /**
     * returns a clone instance of the snapshot
     * @throws ObjectRestoreException 
     */
    public Object restoreObject() throws ObjectRestoreException
    {
        Object obj = null;
        
        try
        {
            // Each call decodes a fresh copy, so one snapshot can be restored many times, and the
            // copies share no state with each other.
            ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
            ObjectInputStream ois = new ObjectInputStream(bais);
            obj = ois.readObject();
        }
        catch (Exception e)
        {
            // The cause is not passed on; callers only get this fixed message.
            throw new ObjectRestoreException("Unable to restore the snapshot.");
        }
        
        return obj;
    }

    /**
     * Returns the string representation of this instance.
     * @return  String representation of instance
     */
    public String toString()
    {
        boolean bVerbose = false;
        String strResult = new String("Class:  TourCamSnapshot (Revision "
                + getRevisionNumber() + ") @" + hashCode());
        return(strResult);
    }

    /**
     * Returns the revision number of the class.
     * @return  revision number
     */
    public String getRevisionNumber()
    {
        return Util.parseRevisionNumber(revisionNumber);
    }

    /**
     * Unit test driver
     * @param args
     */
    public static void main(String[] args)
    {
        // toString does not read the buffer, so this works even though baos is null.
        TourCamSnapshot printSnapshot = new TourCamSnapshot();
        System.out.println(printSnapshot.toString());
        boolean testMode = false;
    }
}
