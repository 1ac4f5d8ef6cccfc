package oracle.retail.stores.foundation.manager.journal;

import java.io.Serializable;
import java.lang.reflect.Field;

import oracle.retail.stores.foundation.manager.ifc.journal.SearchableIfc;
import oracle.retail.stores.foundation.tour.manager.ValetIfc;
import oracle.retail.stores.foundation.utility.Util;

/**
 * allows for searching of journal data.
 */
public class JournalSearchValet implements ValetIfc
{
    /** 246291095624938200L */
    static final long serialVersionUID = 246291095624938200L;

    // revision number supplied by version-control system
    public static String revisionNumber = "$Revision: /main/11 $";

    // search data item
    protected SearchableIfc data = null;
    // technician execution error string
    protected String valetError = null;

    /**
     * JournalSearchValet constructer.
     */
    public JournalSearchValet()
    {}

    /**
     * JournalSearchValet constructer.
     * 
     * @param searchData
     *            search data item.
     */
    public JournalSearchValet(SearchableIfc searchData)
    {
        // set the data
        setData(searchData);
    }

    /**
     * This method communicates with one of journal technicians.
     * 
     * @param technician
     *            The Journal technician.
     * @return Valet handle to itself.
     */
    @Override
    public Serializable execute(Object technician)
    {
        // Cleared on each run so a reused valet does not report an earlier failure.
        valetError = null;

        // With any other receiver, the search data is left untouched and only the error text
        // records the problem.
        if (!(technician instanceof AbstractJournalTechnician))
        {
            valetError = "JournalSearchValet.execute(): Invalid calling object.\n";
        }
        else
        {
            ((AbstractJournalTechnician) technician).searchJournal(data);
        }
        // Returns itself so the receiver can pass this valet, with its data reference, back to
        // JournalManager.searchJournal.
        return (this);
    }

    /**
     * Getter for the search data
     * 
     * @return data
     */
    public SearchableIfc getData()
    {
        // Returns the same object that was set, not a copy.
        return data;
    }

    /**
     * setter for search data
     * 
     * @param data
     *            data to set.
     */
    public void setData(SearchableIfc data)
    {
        // The reference is kept as given. A null is passed on to the technician's searchJournal
        // unchanged.
        this.data = data;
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
        String strResult = new String("Class:  JournalSearchValet (Revision " + getRevisionNumber() + ")" + hashCode());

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
     * @param args
     *            command line arguments
     */
    public static void main(String[] args)
    {
        // instantiate class JournalSearchValet
        JournalSearchValet clsJournalSearchValet = new JournalSearchValet();
        // print out the results where the default is expected
        System.out.println(clsJournalSearchValet.toString());

    } // end main()
}
