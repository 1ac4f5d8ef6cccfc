package oracle.retail.stores.foundation.manager.journal;

import java.io.Serializable;
import java.lang.reflect.Field;

import oracle.retail.stores.foundation.manager.ifc.journal.IndexableIfc;
import oracle.retail.stores.foundation.tour.manager.ValetIfc;
import oracle.retail.stores.foundation.utility.Util;

/**
 * This is a ValetIfc used for transporting journal indexing data to the
 * journaling service.
 */
public class IndexValet implements ValetIfc
{
    //----------------------------------------------------------------------
    /**
      serial-version-uid 
     **/
    //----------------------------------------------------------------------
    static final long serialVersionUID = -5917568858051332883L;

    //----------------------------------------------------------------------
    /**
      revision number
     **/
    //----------------------------------------------------------------------
    public static String revisionNumber = "$Revision: /main/12 $";
    //----------------------------------------------------------------------
    /**
       entry being transported  
     **/
    //----------------------------------------------------------------------
    protected IndexableIfc data = null;
    //----------------------------------------------------------------------
    /**
       error string set by execute
     **/
    //----------------------------------------------------------------------
    protected String valetError = null;


    public IndexValet()
    {
    }

    //----------------------------------------------------------------------
    /**
       Constructor.
       @param entry to transport
     **/
    //----------------------------------------------------------------------
    public IndexValet(IndexableIfc entry)
    {
        setData(entry);
    }

    //----------------------------------------------------------------------
    /**
       Index the carried entry with the journal technician.
       @param technician to execute entry with
       @return this valet
     **/
    //----------------------------------------------------------------------
    public Serializable execute (Object technician)
    {
        valetError = null;
        if (!(technician instanceof AbstractJournalTechnician)) {
            valetError = "IndexValet.execute(): Invalid calling object.\n";
        }
        else
        {
            ((AbstractJournalTechnician)technician).indexEntry(data);
        }
        return(this);
    }

    //----------------------------------------------------------------------
    /**
       Return the data being carried in the valet.  
       @return data
     **/
    //----------------------------------------------------------------------
    public IndexableIfc getData()
    {
        return(data);
    }
    //----------------------------------------------------------------------
    /**
       Sets the data being carried in the valet.  
       @param data to be carried
     **/
    //----------------------------------------------------------------------
    public void setData(IndexableIfc data)
    {
        this.data = data;
    }

    //---------------------------------------------------------------------------
    /** 
     * This is a self-discover toString method that gets passed its derived
     * class.
     * 
     * When verbose, the result is a string representation of its member
     * field names and values, walking up the class hierarchy. Member objects
     * are not expanded.
     *
     * @return String representation of object
     */
    //---------------------------------------------------------------------------
    public String toString()
    {
        boolean bVerbose = false;
        String strResult = new String("Class:  IndexValet (Revision " +
            getRevisionNumber() + ")" + hashCode());
      
        if (bVerbose)
        {
            // use reflection
            Class theClass = this.getClass();
            Field [] fields = null;
            Class fieldType = null;
            String fieldName = "";
            Object fieldValue = null;
        
            // walk the inheritance hierarchy
            while (theClass != null)
            {
                // get the declared fields of this class
                fields = theClass.getDeclaredFields();
                // walk the fields
                for (int i=0; i<fields.length; i++) {
                    // get the derails for this field (name, value)
                    fieldType = fields[i].getType();
                    fieldName = fields[i].getName();
                    // get the field's value
                    try {
                        fieldValue = fields[i].get(this);
                    } catch (java.lang.IllegalAccessException ex) {
                        fieldValue = "*no access*";
                    }
                    // determine if we have a simple type or class
                    if (Util.isSimpleClass(fieldType)) {
                        strResult += "\n\t" + fieldName + ":\t" +
                            fieldValue;
                    } else if (fieldValue == null) {
                        strResult += "\n\t" + fieldName + ":\t(null)";
                    } else {
                        // use the type name and hash code
                        strResult += "\n\t" + fieldName + ":\t" +
                            fieldType.getName() + "@" + fieldValue.hashCode();
                    }
                }
                // walk up the hierarchy to the parent class
                theClass = theClass.getSuperclass();
            }
        }

        return(strResult);
    }
  
    //----------------------------------------------------------------------
    /**
      Retrieves the source-code revision number.
      @return String representation of revision number
    **/
    //----------------------------------------------------------------------
    public String getRevisionNumber()
    {
        // return string
        return(Util.parseRevisionNumber(revisionNumber));
    }

    //---------------------------------------------------------------------------
    /** 
     * Prints the string representation of a new instance.
     */
    //---------------------------------------------------------------------------
    public static void main (String[] args)
    {
        // instantiate class
        IndexValet clsIndexValet = new IndexValet();
        System.out.println(clsIndexValet.toString());
    }    
}
