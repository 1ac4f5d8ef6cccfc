package oracle.retail.stores.foundation.manager.gui;

import oracle.retail.stores.foundation.utility.Util;

//--------------------------------------------------------------------------
//--------------------------------------------------------------------------
/**
This is a basic adapter class
 */
//--------------------------------------------------------------------------
public class UIAdapter implements UIAdapterIfc
{
    /** The UIBean that is to receive the adaptation. */
    protected UIBeanIfc targetBean = null;
    
    /** The parameter that is passed by the UIFactory to the UIAdapter. */
    protected String parameter = null;

    /**
       Set the target bean.
       @param bean the target bean.
    */
    public void setTargetBean(UIBeanIfc bean)
    {
        // Stored as given, without a null check; getTargetBean() returns the same reference.
        targetBean = bean;
    }
    
    /**
       Returns the target bean.
       @return bean the target bean.
    */
    public UIBeanIfc getTargetBean()
    {
        return(targetBean);
    }
    
    /**
       Sets the parameter.
       @param param the parameter.
    */
    public void setParameter(String param)
    {
        // Stored unparsed; nothing in this class reads it except getParameter() and toString().
        parameter = param;
    }

    /**
       Returns the parameter.
       @return the parameter.
    */
    public String getParameter()
    {
        return parameter;
    } 

    //--------------------------------------------------------------------------
    /**
       Returns the revision number of the class.
       @return String representation of revision number
    */
    //--------------------------------------------------------------------------
    public String getRevisionNumber()
    {
        // return string
        return(Util.parseRevisionNumber(revisionNumber));
    }

    //--------------------------------------------------------------------------
    /**
       Returns a string representation of this object.
       @return String representation of this object
    */
    //--------------------------------------------------------------------------
    public String toString()
    {
        // result string
        StringBuilder tmpString = Util.classToStringHeader("UIAdapter",
                                                         getRevisionNumber(),
                                                         hashCode());
        // After the header (class name, parsed revision, hash code) come one entry for the bean
        // and one for the parameter.
        tmpString.append(Util.formatToStringEntry("targetBean",targetBean));
        tmpString.append(Util.formatToStringEntry("parameter",parameter));
        
        // return string
        return(tmpString.toString());
    }

    /** The revision number constant. */
    public static final String revisionNumber = "$Revision: /rgbustores_13.4x_generic_branch/1 $";

}
