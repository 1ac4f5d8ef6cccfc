package oracle.retail.stores.foundation.manager.journal;

import java.io.Serializable;
import java.lang.reflect.Field;

import oracle.retail.stores.foundation.tour.manager.ValetIfc;
import oracle.retail.stores.foundation.utility.Util;

/**
 * Get the searchableByRegisterNumber attribute from the JournalTechnician.
 */
public class JournalSearchByRegisterValet implements ValetIfc
{
    /**
     * Must stay fixed. Valets go through the valet receiver and may be serialized, and both sides
     * need the same value to deserialize.
     */
    static final long serialVersionUID = 415871131937554633L;

    /** Revision Number. */
    public static String revisionNumber = "$Revision: /main/10 $";

    /** true if data is searchable by register number */
    protected boolean searchableByRegisterNumber = true;

    /** Technician error string * */
    protected String valetError = null;

    /**
     * This method communicates with one of journal technicians.
     * 
     * @param technician The Journal technician.
     * @return Valet handle to itself.
     */
    @Override
    public Serializable execute(Object technician)
    {
        // Cleared on each run so a reused valet does not carry an error from an earlier call.
        valetError = null;

        // With any other receiver, the flag keeps its previous value, true by default, and only
        // the error text is set.
        if (!(technician instanceof AbstractJournalTechnician))
        {
            valetError = "JournalSearchByRegisterValet.execute(): Invalid calling object.\n";
        }
        else
        {
            searchableByRegisterNumber = ((AbstractJournalTechnician)technician).isSearchableByRegisterNumber();
        }
        // Returns itself so the receiver can hand back this same valet with the technician's
        // answer filled in.
        return (this);
    }

    /**
     * @return the searchableByRegisterNumber
     */
    public boolean getSearchableByRegisterNumber()
    {
        return searchableByRegisterNumber;
    }

    /**
     * @param searchableByRegisterNumber the searchableByRegisterNumber to set
     */
    public void setSearchableByRegisterNumber(boolean searchableByRegisterNumber)
    {
        this.searchableByRegisterNumber = searchableByRegisterNumber;
    }

    /**
     * Returns a string representation of this object; <P>
     * 
     * @return <code>String</code> representation of this object
     */
    @Override
    public String toString()
    {
        // verbose parameter
        boolean bVerbose = false;

        // result string
        String strResult = new String("Class:  JournalSearchByRegisterValet (Revision " + getRevisionNumber() + ")"
                + hashCode());

        // if verbose is true
        if (bVerbose)
        {
            // local variable to hold the Attribute's class
            Class theClass = getClass();
            // initialize field type, name and value
            Class fieldType = null;
            String fieldName = "";
            Object fieldValue = null;
            while (theClass != null)
            {
                // get the list of fields
                Field fields[] = theClass.getDeclaredFields();
                // loop through the fields and you will write
                // the attribute name, attribute type and value
                for (int i = 0; i < fields.length; i++)
                {
                    // get the field type
                    fieldType = fields[i].getType();
                    // get the field name
                    fieldName = fields[i].getName();
                    // get the field value
                    try
                    {
                        fieldValue = fields[i].get(this);
                    }
                    catch (IllegalAccessException ex)
                    {
                        fieldValue = "*no access*";
                    }
                    // if it's a simple type append the value
                    if (Util.isSimpleClass(fieldType))
                    {
                        strResult += "\n\t" + fieldName + ":\t" + fieldValue;
                    }
                    // if the field value is null append null
                    else if (fieldValue == null)
                    {
                        strResult += "\n\t" + fieldName + ":\t(null)";
                    }
                    // otherwise append the type and hash code
                    else
                    {
                        strResult += "\n\t" + fieldName + ":\t" + fieldType.getName() + "@" + fieldValue.hashCode();
                    }
                }
                // get the superclass and set the class to it
                theClass = theClass.getSuperclass();
            }
        }
        // pass back result
        return (strResult);
    }

    /**
     * Retrieves the revision number
     * 
     * @return String representing the revision number
     */
    public String getRevisionNumber()
    {
        // return string
        return (Util.parseRevisionNumber(revisionNumber));
    }

    /**
     * main() prints the default string representation of this class.
     * 
     * @param args command line arguments
     */
    public static void main(String[] args)
    {
        // instantiate class JournalSearchByRegisterValet
        JournalSearchByRegisterValet clsJSBRValet = new JournalSearchByRegisterValet();
        // print out the results where the default is expected
        System.out.println(clsJSBRValet.toString());

    } // end main()
}
