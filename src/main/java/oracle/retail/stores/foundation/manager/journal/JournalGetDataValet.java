package oracle.retail.stores.foundation.manager.journal;

import java.io.Serializable;
import java.lang.reflect.Field;

import oracle.retail.stores.foundation.manager.ifc.journal.JournalableIfc;
import oracle.retail.stores.foundation.tour.manager.ValetIfc;
import oracle.retail.stores.foundation.utility.Util;

//--------------------------------------------------------------------------
/**    This Valet returns a populated JournalableIfc.

    $Revision: /main/12 $
**/
//--------------------------------------------------------------------------
public class JournalGetDataValet
implements ValetIfc
{
    /**
    * serial version UID
    */
    static final long serialVersionUID = -4805652015082396829L;

    /**
        revision number
    **/
    public static String revisionNumber = "$Revision: /main/12 $";

    /** 
        Data to be journalled.  Must implement JournalableIfc.
    **/
    protected JournalableIfc data = null;

    /**
        Valet Error.
    **/
    protected String valetError = null;
    

    //------------------------------------------------------------------------------
    /**
        Default Constructor.
    **/
    //------------------------------------------------------------------------------
    public JournalGetDataValet()
    {
    }


    //--------------------------------------------------------------------------
    /**
    Constructor.
    @param entry the entry being accessed
    **/
    //--------------------------------------------------------------------------
    public JournalGetDataValet(JournalableIfc entry)
    {
        // The entry reference is kept as given. A null entry is passed on to the technician
        // unchanged.
        setData(entry);
    }


    //--------------------------------------------------------------------------
    /**
        Accepts the technician passed in, verifies it is an implementor of
        Abstract Journal Technician and executes the data loader method returning
        the {@link oracle.retail.stores.foundation.tour.manager.ValetIfc ValetIfc}
        for the caller to extract data being journalled.
    **/
    //--------------------------------------------------------------------------
    @Override
    public Serializable execute(Object technician)
    {
        // Cleared on every call so an error from an earlier call does not carry over.
        valetError = null;
        // The technician receives this valet's own data reference, so any changes it makes to that
        // object are visible through getData afterwards.
        if (technician instanceof AbstractJournalTechnician)
        {
            ((AbstractJournalTechnician)technician).getJournalData(this.data);
        }
        else
        {
            // data is left untouched. The valet is still returned, so the failure shows only
            // through valetError.
            valetError = "JournalGetDataValet.execute(): Invalid calling object.\n";
        }
        // Returns the valet itself, not the data. Callers read the result through getData.
        return this;
    }
    

    //--------------------------------------------------------------------------
    /**
        Returns data being journalled.
        <P>
        @return the journal data
    **/
    //--------------------------------------------------------------------------
    public JournalableIfc getData()
    {
        return data;
    }
    

    //--------------------------------------------------------------------------
    /**
        Sets data as an object.
        <P>
        @param data the journal data
    **/
    //--------------------------------------------------------------------------
    public void setData(JournalableIfc data)
    {
        this.data = data;
    }
    

    //--------------------------------------------------------------------------
    /**
    Returns a string representation of this object.<p>
    @return String representation of object
    **/
    //--------------------------------------------------------------------------
    @Override
    public String toString()
    {
        // boolean for verbose display
        boolean bVerbose = false;

        String strResult = new String("Class:  JournalGetDataValet (Revision " +
                                      getRevisionNumber() + ")" + hashCode());
        // bVerbose is always false, so the reflective field dump below never runs and only the
        // class line is returned.
        if (bVerbose)
        {
            // set class whose name will display
            Class theClass = getClass();
            // set holder for field name
            String strFieldName = "";
            // set holder for field type
            Class fieldType = null;
            // set holder for field value
            Object fieldValue = null;

            // walk the class and all of its superclasses
            while (theClass != null)
            {
                // get all fields for that class
                Field[] fields = theClass.getDeclaredFields();
    
                for (int i = 0; i < fields.length; i++)
                {
                    // get field type
                    fieldType = fields[i].getType();
                    // get field name
                    strFieldName = fields[i].getName();
                    // get field value
                    try
                    {
                        // A field that cannot be read is shown as "*no access*" instead of
                        // stopping the dump.
                        fieldValue = fields[i].get(this);
                    }
                    catch (java.lang.IllegalAccessException e)
                    {
                        fieldValue = "*no access*";
                    }
        
                    // Simple types print their value. Other types print their type name and hash
                    // code, so referenced objects are not expanded.
                    if (Util.isSimpleClass( fieldType ))
                    {
                        strResult += "\n\t" + strFieldName + ":\t" +
                         fieldValue;
                    }
                    else
                    {
                    // A null value prints "(null)" rather than calling hashCode on null.
                    if (fieldValue == null)
                    {
                            strResult += "\n\t" + strFieldName + ":\t" + "(null)";
                    }
                        else
                    {
                        strResult += "\n\t" + strFieldName + ":\t" + fieldType.getName() +
                          "@" + fieldValue.hashCode();
                    }
                }
                }
                
                // Walks up to Object, whose getSuperclass returns null and ends the loop. Static
                // fields such as revisionNumber are listed too, since getDeclaredFields includes
                // them.
                theClass = theClass.getSuperclass();
            }
        }
        // pass back result
        return(strResult);
    }

    //---------------------------------------------------------------------
    /**
        Retrieves the revision number.<p>

        @return String representation of revision number
    **/
    //---------------------------------------------------------------------
    public String getRevisionNumber()
    {
        return(Util.parseRevisionNumber(revisionNumber));
    }   

    /**
    * main method for testing only.
    * @param args command-line arguments
    */
    public static void main (String[] args)
    {
        //create Class object
        JournalGetDataValet clsJournalGetDataValet = new JournalGetDataValet();
        System.out.println(clsJournalGetDataValet.toString());
    }
}
