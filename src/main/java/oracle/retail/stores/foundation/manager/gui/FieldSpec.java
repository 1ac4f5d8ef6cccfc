package oracle.retail.stores.foundation.manager.gui;

import java.io.Serializable;

/**
 * Defines Field objects to be created on a Text screen.
 *
 */
public class FieldSpec implements Serializable, OrderedSpecIfc
{
    static final long serialVersionUID = 6182936307848255105L;

    public static final String revisionNumber = "$Revision: /rgbustores_13.4x_generic_branch/1 $";

    protected String className = "";

    /**
     * Stays null until a setter runs. isEnabled, isRequired and clone unbox these fields, so they
     * throw NullPointerException before that.
     */
    protected Boolean  enabled  = null;

    protected String fieldName = "";

    protected String fieldType = "";

    protected String labelTag = "";

    protected String labelText = "";

    protected String paramList = "";

    protected String paramTypeList = "";
    
    protected Boolean  required = null;

    /**
     * -1 is the value reported until a sequence number is set.
     */
    protected Integer  sequenceNumber = new Integer(-1);

    /**
     * Returns the clone of this object.
     *
     * @return         the cloned object
     */
    public Object clone()
    {
        FieldSpec newSpec = new FieldSpec();
        newSpec.setClassName( getClassName() );
        // The clone requires both enabled and required to have been set.
        newSpec.setEnabled( enabled.booleanValue() );
        newSpec.setFieldName( getFieldName() );
        newSpec.setFieldType( getFieldType() );
        newSpec.setLabelTag( getLabelTag() );
        newSpec.setLabelText( getLabelText() );
        newSpec.setParamList( getParamList() );
        newSpec.setParamTypeList( getParamTypeList() );
        newSpec.setRequired( required.booleanValue() );
        newSpec.setSequenceNumber( getSequenceNumber() );
        return newSpec;
    }

    
    /**
     * Method to retrieve className.
     *
     * @return the className
     */
    public String getClassName()
    {
        return className;
    }

    /**
     * Method to retrieve fieldName.
     *
     * @return the fieldName
     */
    public String getFieldName()
    {
        return fieldName;
    }
    
    /**
     * Method to retrieve fieldType.
     *
     * @return the fieldType
     */
    public String getFieldType()
    {
        return fieldType;
    }
    
    /**
     * Method to retrieve labelTag.
     *
     * @return the labelTag
     */
    public String getLabelTag()
    {
        return labelTag;
    }

    
    /**
     * Method to retrieve labelText.
     *
     * @return the labelText
     */
    public String getLabelText()
    {
        return labelText;
    }

    /**
     * Method to retrieve sequenceNumber.
     *
     * @return the sequenceNumber
     */
    public String getSequenceNumber()
    {
        // Returns the text form of the number, for example "-1" before any value is set.
        return sequenceNumber.toString();
    }

    /**
     *  (non-Javadoc)
     * @see oracle.retail.stores.foundation.manager.gui.OrderedSpecIfc#getIntSequenceNumber()
     */
    public Integer getIntSequenceNumber()
    {
        return sequenceNumber;
    }
    
    
    /**
     * @return the paramList
     */
    public String getParamList()
    {
        return paramList;
    }

    /**
     * Convenience to tell user whether field is enabled
     *
     * @return true if enabled
     */
    public boolean isEnabled()
    {
        // Throws NullPointerException if enabled was never set.
        return enabled.booleanValue();
    }
    
    /**
     * Convenience to tell user whether field is required
     *
     * @return true if required
     */
    public boolean isRequired()
    {
        // Throws NullPointerException if required was never set.
        return required.booleanValue();
    }


    /**
     * Method to set className.
     *
     * @param propValue  the new value to use
     */
    public void setClassName(String propValue)
    {
        className = propValue;
    }

    
    public void setEnabled(String propValue)
    {
        // Only "true", in any case, gives true. "yes", "1" and null all give false.
        enabled = new Boolean(propValue);
    }

    /**
     * Method to set enabled.
     *
     * @param propValue  the new value to use
     */
    public void setEnabled(boolean propValue)
    {
        enabled = new Boolean(propValue);
    }

    /**
     * Method to set fieldName.
     *
     * @param propValue  the new value to use
     */
    public void setFieldName(String propValue)
    {
        fieldName = propValue;
    }

    /**
     * Method to set fieldType.
     *
     * @param propValue  the new value to use
     */
    public void setFieldType(String propValue)
    {
        fieldType = propValue;
    }

    /**
     * Method to set labelTag.
     *
     * @param propValue  the new value to use
     */
    public void setLabelTag(String propValue)
    {
        labelTag = propValue;
    }

    /**
     * Method to set labelText.
     *
     * @param propValue  the new value to use
     */
    public void setLabelText(String propValue)
    {
        labelText = propValue;
    }

    /**
     * @param propValue the paramList to set
     */
    public void setParamList(String propValue)
    {
        paramList = propValue;
    }


    /**
     * Convenience to set required to true or false based the string value
     *
     * @param propValue  the new value to use
     */
    public void setRequired(String propValue)
    {
        // Parsed like setEnabled(String): "TRUE" gives true, and anything else, including null,
        // gives false.
        required = new Boolean(propValue);
    }
    
    
    /**
     * Method to set sequenceNumber.
     *
     * @param num  the new value to use
     */
    public void setSequenceNumber(String num)
    {
        // A null or non-numeric value throws NumberFormatException. "3" is accepted, while " 3"
        // and "3.0" are rejected.
        sequenceNumber = new Integer(num);
    }

    /**
     * Convenience to set required to true or false based the boolean value
     *
     * @param propValue  the new value to use
     */
    public void setRequired(boolean propValue)
    {
        required = new Boolean(propValue);
    }

    /**
     * @return the paramTypeList
     */
    public String getParamTypeList()
    {
        return paramTypeList;
    }

    /**
     * @param paramTypeList the paramTypeList to set
     */
    public void setParamTypeList(String paramTypeList)
    {
        this.paramTypeList = paramTypeList;
    }

}
