package oracle.retail.stores.foundation.manager.gui;

import java.io.Serializable;

import oracle.retail.stores.foundation.utility.Util;

/**
 * A ButtonSpec defines a button on a bean and its action, and keystroke.
 */
public class ButtonSpec implements Serializable, OrderedSpecIfc, ParameterSpecIfc
{
    /**
     * Defines the version ID
     */
	static final long serialVersionUID = -8909664650125682998L;

    /**
     * Defines the revision number of the class.
     */
    public static final String revisionNumber = "$Revision: /main/13 $";

    /**
     * Activity name, to be published when this button is pressed.
     */
    protected String actionName = null;

    /**
     * Button label.
     */
    protected String label = null;

    /**
     * Button label tag, resource bundle key for label.
     */
    protected String labelTag = null;
    
    /**
     * Button icon.
     */
    protected String icon = null;
    
    /**
     * Button menu ?
     */
    protected boolean menu;    

    /**
     * Keyname, used to look up keycode.
     */
    protected String keyName = null;

    /**
     * activity parameter name.
     */
    protected String parameterName = null;

    /**
     * Is button enabled?
     */
    protected boolean enabled = true;

    /**
     * Name of (optional) EventListener. Objects constructed with this name will be
     * registered with this button as ActionListener's.
     */
    protected String actionListenerName = null;

    /**
     * Sequence number.
     */
    protected Integer sequenceNumber = -1;
    
    /**
     * @return the actionListenerName
     */
    public String getActionListenerName()
    {
        return actionListenerName;
    }
    
    /**
     * @return the actionName
     */
    public String getActionName()
    {
        return actionName;
    }
    
    /**
     * 
     * @return state of the menu
     */
    public boolean isMenu()
    {
      return menu;
    }
    
    /**
     * Returns enabled state of button.
     * 
     * @return If true button is enabled.
     */
    public boolean isEnabled()
    {
        return enabled;
    }

    /**
     * @return the enabledFlag
     */
    public Boolean getEnabledFlag()
    {
        // A boxed view of the primitive flag.
        return Boolean.valueOf(enabled);
    }

    
    /**
     * @return the icon
     */
    public String getIconName()
    {
        return icon;
    }

    /**
     * Returns the sequence number.
     * @return the sequence number
     */
    public Integer getIntSequenceNumber()
    {
        // -1 means no sequence number was given; BeanSpec.addButton then replaces it with the
        // button's position.
        return sequenceNumber;
    }
    
    
    /**
     * @return the keyName
     */
    public String getKeyName()
    {
        return keyName;
    }
    
    /**
     * @return the label
     */
    public String getLabel()
    {
        return label;
    }
    
    /**
     * @return the labelTag
     */
    public String getLabelTag()
    {
        return labelTag;
    }
    
    /**
     * Gets the parameter name
     * 
     * @return the parameter name
     */
    public String getParameterName()
    {
        return this.parameterName;
    }    
    
    /**
     * Returns string with Revision tag.
     * 
     * @return String the revision number
     */
    public String getRevisionNumber()
    {
        // Returns the raw revision tag unparsed, as used in the toString header.
        return (revisionNumber);
    }
    
    /**
     * Returns the sequence number as a string
     * @return the sequence number as a string
     */
    public String getSequenceNumber()
    {
        // Never null, since the field starts at -1 and the setter always stores an Integer.
        return(sequenceNumber.toString());
    }
    
    /**
     * Returns true if this button has an icon
     * 
     * @return boolean - true if icon is specified; false otherwise
     */
    public boolean isIcon()
    {
        // True for any non-null icon, including an empty string.
        return icon != null;
    }

    /**
     * Returns true if this button has a label
     * 
     * @return boolean - true if label is specified; false otherwise
     */
    public boolean isLabel()
    {
        // True for any non-null label, including an empty string.
        return label != null;
    }
    
    /**
     * @param propValue the actionListenerName to set
     */
    public void setActionListenerName(String propValue)
    {
        actionListenerName = propValue;
    }
    
    /**
     * @param propValue the actionName to set
     */
    public void setActionName(String propValue)
    {
        actionName = propValue;
    }
    
    /**
     * Enables/disables button.
     * 
     * @param enabled true enables button (is default)
     */
    public void setEnabled(boolean enabled)
    {
        this.enabled = Boolean.valueOf(enabled);
    }
    
    /**
     * Enables/disables button.
     * 
     * @param propValue "true" enables button (default is enabled)
     */
    public void setEnabled(String propValue)
    {
        // Only "true", in any case, enables the button; null or any other string disables it.
        this.setEnabled(Boolean.valueOf(propValue).booleanValue());
    }
    
    /**
     * Sets if button is menu
     * 
     * @param menu override if button can be a menu (traversal)
     */
    public void setMenu(boolean menu)
    {
      this.menu = Boolean.valueOf(menu);
    }

    /**
     * Sets if button is menu
     * 
     * @param propValue override if button can be a menu (traversal)
     */
    public void setMenu(String propValue)
    {
      // Only "true", in any case, makes this a menu; null or any other string clears it.
      this.setMenu(Boolean.valueOf(propValue).booleanValue());
    }
    
    /**
     * @param propValue the iconName to set
     */
    public void setIconName(String propValue)
    {
        icon = propValue;
    }
    
    /**
     * @param propValue the keyName to set
     */
    public void setKeyName(String propValue)
    {
        keyName = propValue;
    }
    
    /**
     * Sets the button label.
     * 
     * @param propValue button label
     */
    public void setLabel(String propValue)
    {
        label = propValue;
    }
    
    /**
     * Sets the label tag value.
     * 
     * @param propValue the labelTag to set
     */
    public void setLabelTag(String propValue)
    {
        labelTag = propValue;
    }

    /**
     * Sets the parameter name
     * 
     * @param parameterName - the parameter name
     */
    public void setParameterName(String parameterName)
    {
        this.parameterName = parameterName;
    }
    
    /**
     * Sets the sequence number.
     * @param num the sequence number to set
     */
    public void setSequenceNumber(String num)
    {
        // A null or non-numeric string throws NumberFormatException and leaves the old value.
        this.sequenceNumber = Integer.valueOf(num);
    }
    
    /**
     * Returns a copy of the object.
     */
    public Object clone()
    {
        // A field-by-field copy through the setters, not Object.clone. Every field is a String or
        // primitive, so nothing is shared mutably.
        ButtonSpec newButton = new ButtonSpec();

        newButton.setActionName(getActionName());
        newButton.setEnabled(isEnabled());
        newButton.setKeyName(getKeyName());
        newButton.setActionListenerName(getActionListenerName());
        newButton.setMenu(isMenu());
        newButton.setLabel(getLabel());
        newButton.setLabelTag(getLabelTag());
        newButton.setParameterName(getParameterName());
        newButton.setIconName(getIconName());
        // The sequence number round-trips through its string form, so a negative value such as -1
        // is kept as is.
        newButton.setSequenceNumber(getSequenceNumber());

        return newButton;
    }


    /**
     * @return String representation of object
     */
    public String toString()
    {
        // Create a Util Class Formatter
        StringBuilder tmpString = Util.classToStringHeader("ButtonSpec", getRevisionNumber(), hashCode());

        // append data fields
        tmpString.append("[");
        tmpString.append(actionName);
        tmpString.append(",keyName=");
        tmpString.append(keyName);
        tmpString.append(",enabled=");
        tmpString.append(enabled);
        // The label takes precedence; labelTag is shown only when no label is set.
        if (label != null)
        {
            tmpString.append(",label=");
            tmpString.append(label);
        }
        else
        {
            if (labelTag != null)
            {
                tmpString.append(",labelTag=");
                tmpString.append(labelTag);
            }
        }
        if (icon != null)
        {
            tmpString.append(",icon=");
            tmpString.append(icon);
        }
        if (parameterName != null)
        {
            tmpString.append(",parameterName=");
            tmpString.append(parameterName);
        }
        tmpString.append(",menu=");
        tmpString.append(menu);
        tmpString.append("]");

        return (tmpString.toString());
    }
}
