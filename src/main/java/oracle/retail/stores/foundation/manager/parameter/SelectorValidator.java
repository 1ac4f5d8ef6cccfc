package oracle.retail.stores.foundation.manager.parameter;

import java.util.Vector;

import javax.naming.CompoundName;
import javax.naming.InvalidNameException;

import oracle.retail.stores.foundation.manager.ifc.parameter.SelectorIfc;
import oracle.retail.stores.foundation.manager.ifc.parameter.SelectorValidatorIfc;
import oracle.retail.stores.foundation.utility.Util;

import org.apache.log4j.Logger;

/**
 * Validates selectors against a prototype selector.
 */
public class SelectorValidator implements SelectorValidatorIfc
{
    private static Logger logger = Logger.getLogger(SelectorValidator.class);
    protected SelectorIfc prototypeSelector = null;
    //------------------------------------------------------------------------
    protected CompoundName[] categories = null;
    protected Vector defaults = null;
    protected boolean prototypeReleased = false;

    /**
     * Default constructor.
     */
    public SelectorValidator()
    {
        // Starts empty so setCategory and getPrototypeSelector never see a null array.
        categories = new CompoundName[0];
        defaults = new Vector();
    }

    public void setPrototypeSelector(SelectorIfc prototypeSelector)
    {
        this.prototypeSelector = prototypeSelector;
    }


    /**
     * Returns a selector which represents the prototype of all valid Selectors
     * that can be passed to this validator.
     *
     * @precondition A category must have been set
     * @return SelectorIfc A selector representing valid selectors for this validator.
     */
    public SelectorIfc getPrototypeSelector() throws ParameterException
    {
        // Built lazily from the categories added so far; once built, setCategory is refused.
        if (prototypeSelector == null)
        {
            prototypeSelector = new Selector();
            prototypeSelector.setCategoryAlternatives(categories);
            // Freezes the category list, since selectors validated against this prototype must
            // keep the same shape.
            prototypeReleased = true;
        }
        return prototypeSelector;
    }

    /**
     * Adds a category; not allowed once the prototype has been released.
     */
    public void setCategory(String category) throws ParameterException
    {
        if (prototypeReleased)
        {
            throw new ParameterException("Categories may not be set after prototype has been released.");
        }
        CompoundName n = null;
        try
        {
            // "NO_OP" is only a placeholder alternative; validate compares just the category
            // component.
            n = new CategoryAlternative(category, "NO_OP");
        }
        catch (InvalidNameException e)
        {
            logger.error("Unable to load name: " + Util.throwableToString(e) + "");
            throw new ParameterException("Unable to load name: " + category);
        }
        // Add name to name array
        Vector temp = new Vector();
        // The array grows by one element per call, so categories keep the order in which they were
        // added.
        for (int i = 0; i < categories.length; i++)
        {
            temp.addElement(categories[i]);
        }
        temp.addElement(n);
        categories = new CompoundName[temp.size()];
        temp.copyInto(categories);
    }

    /**
     * Validates the given selector.
     */
    public void validate(SelectorIfc selector) throws ParameterException
    {
        //Get the names first to avoid having to fetch multiple times
        CompoundName[] prototypeNames = getPrototypeSelector().getCategoryAlternatives();
        // Names are taken as arrays once, so the checks below compare fixed snapshots.
        CompoundName[] names = selector.getCategoryAlternatives();
        //First check length
        if (prototypeNames.length != names.length)
        {
            // A two-category prototype rejects a selector with one or three entries before any
            // name is examined.
            throw new ParameterException("Selector lengths must match.\nRequired length=" + prototypeNames.length + ", proposed length=" + names.length);
        }

        //Check that all names have CategoryAlternative form
        for (int i = 0; i < names.length; i++)
        {
            if (names[i].size() != 2)
            {
                throw new ParameterException("Selector entries must have two elements of the form: category.alternative\nActual entry is: " + names[i].toString());
            }
        }

        //Check that all names match prototype
        for (int i = 0; i < names.length; i++)
        {
            String prototypeCategory = prototypeNames[i].get(0);
            String category = names[i].get(0);
            // Categories are compared by position, so mode.x, store.y does not pass against a
            // store, mode prototype.
            if (!prototypeCategory.equals(category))
            {
                throw new ParameterException("Selector categories must be in the same order.\nActual order = " + prototypeNames.toString() + "\nProposed order = " + names.toString());
            }
        }
    }
}
