/*
 * Gives lane actions a do-nothing base: traverse and backup have empty bodies, so a subclass
 * overrides only the hook it needs and keeps the empty version of the other. toString builds a
 * one-line description from the parsed revision string and the object's hash code. A reflective
 * dump of every declared field is appended only when a local verbose flag is true. main creates
 * one instance and prints that description.
 */
package oracle.retail.stores.foundation.tour.application;

import java.lang.reflect.Field;

import oracle.retail.stores.foundation.tour.application.tourcam.SnapshotIfc;
import oracle.retail.stores.foundation.tour.ifc.BusIfc;
import oracle.retail.stores.foundation.tour.ifc.LaneActionIfc;
import oracle.retail.stores.foundation.utility.Util;

import org.apache.log4j.Logger;

/**
 *    Adapter for lane actions; subclasses override the methods they need.
 */
// -------------------------------------------------------------------------
public class LaneActionAdapter implements LaneActionIfc
{
    static final long serialVersionUID = -2496880919674417841L;

    /**
       revision number supplied by source-code-control system
    **/
    // ---------------------------------------------------------------------
    public static String revisionNumber = "$Revision: /rgbustores_13.4x_generic_branch/1 $";

    //---------------------------------------------------------------------
    /** the log4j logger: oracle.retail.stores.foundation.tour.application.LaneActionAdapter */
    //---------------------------------------------------------------------
    protected static Logger logger = Logger.getLogger(LaneActionAdapter.class);

    // -------------------------------------------------------------------------
    /**
     *  Event(s) to process.
     *  @param bus the BusIfc
     */
    // -------------------------------------------------------------------------
    public void traverse(BusIfc bus)
    {
    }
    // ---------------------------------------------------------------------
    /**
       Backup payload to camera.
       @param bus the BusIfc
       @param camera the SnapshotIfc
    **/
    // ---------------------------------------------------------------------
    public void backup(BusIfc bus, SnapshotIfc camera)
    {
    }
    // ---------------------------------------------------------------------
    /**
       This method is provided to utilities such as logging routines.
        @return the String representation of this object
    **/
    // ---------------------------------------------------------------------
    public String toString()
    {
        // When true, the loop below appends each declared field of the runtime class and of every
        // superclass, one per line, after the header text.
        boolean bVerbose = false;
        
        // Nothing separates the closing parenthesis from the hash code, so the two run together in
        // the output.
        String strResult = new String("Class:  LaneActionAdapter implements LaneActionIfc " +
                                      "(Revision " + getRevisionNumber() + ")"
                                      + hashCode() );
        if(bVerbose)
        {
        
            Class theClass = this.getClass();
            Class fieldType = null;
            String fieldName = "";
            Object fieldValue = null;
    
            // Climbs from the runtime class through each superclass until getSuperclass returns
            // null after Object, so inherited fields are listed too; static fields such as the
            // logger also appear, because getDeclaredFields returns them as well.
            while(theClass != null)
            {
                Field[] fields = theClass.getDeclaredFields();
                for (int i = 0; i < fields.length; i++)
                {
                    fieldType = fields[i].getType();
                    fieldName = fields[i].getName();
                    try
                    {
                        // If reflection refuses the read, the marker text is used as the value and
                        // the loop moves on to the next field instead of stopping the dump.
                        fieldValue = fields[i].get(this);
                    }
                    catch (IllegalAccessException ex)
                    {
                        fieldValue = "*no access*";
                    }
        
                    // Fields whose type Util.isSimpleClass accepts print their value directly. Any
                    // other field prints "(null)" or its type name joined by "@" to the value's
                    // hash code, so nested objects are not expanded.
                    if ( Util.isSimpleClass(fieldType) )
                        strResult = strResult + "\n\t" + fieldName + ":\t" + fieldValue;
                    else if ( fieldValue == null )
                        strResult = strResult + "\n\t" + fieldName + ":\t(null)";
                    else
                        strResult = strResult + "\n\t" + fieldName + ":\t" +
                                                fieldType.getName() + "@" + fieldValue.hashCode();
                }
                // Moving to the superclass only after all of this class's fields are done puts
                // subclass fields first in the output.
                theClass = theClass.getSuperclass();
            }
        }

        return(strResult);
    }

    // ---------------------------------------------------------------------
    /**
       Retrieves the revision number.
        @return String representation of revision number
    **/
    // ---------------------------------------------------------------------
    public String getRevisionNumber()
    {
        // return string
        return(Util.parseRevisionNumber(revisionNumber));
    }

    // ---------------------------------------------------------------------
    /**
       Main will exercise the toString method. <P>
       @param args command-line args (not used)
    **/
    // ---------------------------------------------------------------------
    public static void main(String args[])
    {
        // instantiate class
        LaneActionAdapter clsLaneActionAdapter = new LaneActionAdapter();

        // output attributes
        System.out.println( clsLaneActionAdapter.toString());
    }
}
