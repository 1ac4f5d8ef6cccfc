/*
 * Builds validators from VALIDATOR elements, either inside a PARAMETER or directly by reflection.
 * It checks which values validate accepts or refuses, and which configurations make the
 * constructor throw ParameterException. It also shows that a parameter keeps its values when a new
 * one is refused, that an unknown validator class leaves the parameter unchecked, and that a
 * clone's values are separate from the original's.
 */
package oracle.retail.stores.foundation.manager.parameter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.io.Serializable;
import java.io.StringReader;
import java.util.Arrays;
import java.util.Vector;

import oracle.retail.stores.foundation.manager.ifc.parameter.ParameterValidatorIfc;
import oracle.retail.stores.foundation.utility.xml.XMLUtility;

import org.junit.Test;
import org.w3c.dom.Element;

/**
 * The parameter validators built from VALIDATOR elements: the values they accept and refuse, and
 * the configurations they refuse.
 */
public class ParameterValidatorTest
{
    @Test
    public void integerRangeIsInclusiveAndNeedsBothBounds() throws Exception
    {
        // The validator is built through a Parameter, as a loaded parameter would be.
        ParameterValidatorIfc range = validator("IntegerRangeValidator", "minimum", "4", "maximum", "12");
        // Both bounds are accepted, and an Integer object is accepted as well as text.
        accepts(range, "4", "12", Integer.valueOf(8));
        // 8 as a Long is refused even though it lies in range, and so is null.
        refuses(range, "3", "13", "8.5", "eight", Long.valueOf(8), null);
        // Reversed bounds, a missing minimum and a fractional bound are each refused at
        // construction.
        refusesConfig("IntegerRangeValidator", "minimum", "12", "maximum", "4");
        refusesConfig("IntegerRangeValidator", "maximum", "50");
        refusesConfig("IntegerRangeValidator", "minimum", "1.5", "maximum", "4");
    }

    @Test
    public void floatRangeIsInclusive() throws Exception
    {
        ParameterValidatorIfc range = validator("FloatRangeValidator", "minimum", "0", "maximum", "100");
        // 100.0 equals the maximum and is accepted; a Float object is accepted too.
        accepts(range, "0", "100.0", "25.5", Float.valueOf(1f));
        // A Double is refused even at 1.
        refuses(range, "-0.5", "100.5", "many", Double.valueOf(1d));
        refusesConfig("FloatRangeValidator", "minimum", "100", "maximum", "0");
        // A non-numeric minimum is refused at construction.
        refusesConfig("FloatRangeValidator", "minimum", "none");
    }

    @Test
    public void stringLengthIsInclusive() throws Exception
    {
        ParameterValidatorIfc length = validator("StringLengthValidator", "minimum", "1", "maximum", "3");
        accepts(length, "a", "abc");
        // The empty string is below the minimum of 1; an Integer is refused because it is not a
        // string.
        refuses(length, "", "abcd", null, Integer.valueOf(1));
        refusesConfig("StringLengthValidator", "minimum", "3", "maximum", "1");
    }

    @Test
    public void enumeratedListsAcceptOnlyTheirMembers() throws Exception
    {
        // Repeating the member property gives a list of two members.
        ParameterValidatorIfc list = validator("EnumeratedListValidator", "member", "USD", "member", "CAD");
        accepts(list, "USD", "CAD");
        // Matching is case-sensitive, so usd is refused.
        refuses(list, "usd", "EUR", null);
        // A list with no member property is refused.
        refusesConfig("EnumeratedListValidator", "other", "USD");

        Element complexElement = element("<VALIDATOR class=\"EnumeratedComplexListValidator\">"
            + "<PROPERTY propname=\"member\" propvalue=\"Defective\" databaseid=\"1\"/></VALIDATOR>");
        ParameterValidatorIfc complex = new EnumeratedComplexListValidator(complexElement);
        // A reason code matches only when both its value and its database id match a member; a
        // plain string is refused.
        accepts(complex, reasonCode("Defective", 1));
        refuses(complex, reasonCode("Defective", 2), reasonCode("Lost", 1), "Defective");
        try
        {
            new EnumeratedComplexListValidator(element("<VALIDATOR class=\"EnumeratedComplexListValidator\"/>"));
            fail("a complex list without members");
        }
        catch (ParameterException expected)
        {
        }
    }

    @Test
    public void parameterKeepsItsValuesWhenTheValidatorRefuses() throws Exception
    {
        // The class name starts in lower case here, yet a validator is built: the refusal of 13
        // below goes through it.
        Parameter parameter = new Parameter(element("<PARAMETER name=\"Length\" type=\"INTEGER\">"
            + "<VALIDATOR class=\"integerRangeValidator\"><PROPERTY propname=\"minimum\" propvalue=\"4\"/>"
            + "<PROPERTY propname=\"maximum\" propvalue=\"12\"/></VALIDATOR><VALUE value=\"8\"/></PARAMETER>"));
        refuses(parameter.getValidator(), "13");
        try
        {
            parameter.setValue("13", 0);
            fail("13 is above the maximum");
        }
        catch (ParameterException expected)
        {
        }
        // The refused setValue left the value at 8.
        assertArrayEquals(new Serializable[] {"8"}, parameter.getValues());
        try
        {
            // One bad value in the vector refuses the whole call, and the good 5 is not kept
            // either.
            parameter.setValues(new Vector<Serializable>(Arrays.asList("5", "13")));
            fail("13 is above the maximum");
        }
        catch (ParameterException expected)
        {
        }
        assertArrayEquals(new Serializable[] {"8"}, parameter.getValues());

        // An unknown validator class leaves the parameter without a validator, so any value is
        // stored.
        Parameter unchecked = new Parameter(element("<PARAMETER name=\"Free\" type=\"STRING\">"
            + "<VALIDATOR class=\"NoSuchValidator\"/><VALUE value=\"x\"/></PARAMETER>"));
        assertNull(unchecked.getValidator());
        unchecked.setValue("anything", 0);
        assertEquals("anything", unchecked.getValues()[0]);
    }

    @Test
    public void cloneHoldsValuesOfItsOwn() throws Exception
    {
        Parameter parameter = new Parameter(element("<PARAMETER name=\"Tenders\" type=\"STRING\">"
            + "<VALUE value=\"Cash\"/></PARAMETER>"));
        // Adding to the clone leaves the original with only Cash.
        Parameter clone = (Parameter)parameter.clone();
        clone.addValue("Check");
        assertArrayEquals(new Serializable[] {"Cash"}, parameter.getValues());
        assertArrayEquals(new Serializable[] {"Cash", "Check"}, clone.getValues());
    }

    /**
     * The parameter's value v would fail several of these validators, so building the parameter
     * does not check its initial value.
     */
    private static ParameterValidatorIfc validator(String type, String... properties) throws Exception
    {
        return new Parameter(element("<PARAMETER name=\"p\" type=\"STRING\">" + validatorXml(type, properties)
            + "<VALUE value=\"v\"/></PARAMETER>")).getValidator();
    }

    /**
     * Loads the class by name from this package and calls its Element constructor. An exception
     * thrown by the constructor arrives wrapped in InvocationTargetException, and its cause must
     * be exactly ParameterException. Other reflection errors propagate and fail the test.
     */
    private static void refusesConfig(String type, String... properties) throws Exception
    {
        Element validator = element(validatorXml(type, properties));
        try
        {
            Class.forName("oracle.retail.stores.foundation.manager.parameter." + type)
                .getConstructor(Element.class).newInstance(validator);
            fail(type + " accepted " + String.join(",", properties));
        }
        catch (java.lang.reflect.InvocationTargetException e)
        {
            assertEquals(ParameterException.class, e.getCause().getClass());
        }
    }

    private static String validatorXml(String type, String... properties)
    {
        StringBuilder xml = new StringBuilder("<VALIDATOR class=\"" + type + "\">");
        // Properties come as name and value pairs, so an odd count runs past the end of the array.
        for (int i = 0; i < properties.length; i += 2)
        {
            xml.append("<PROPERTY propname=\"" + properties[i] + "\" propvalue=\"" + properties[i + 1] + "\"/>");
        }
        return xml.append("</VALIDATOR>").toString();
    }

    private static Element element(String xml) throws Exception
    {
        return XMLUtility.getDocument(new StringReader(xml), false).getDocumentElement();
    }

    private static ReasonCodeValue reasonCode(String value, long id)
    {
        ReasonCodeValue code = new ReasonCodeValue();
        code.setValue(value);
        code.setDatabaseId(id);
        return code;
    }

    /**
     * Any ParameterException propagates and fails the test.
     */
    private static void accepts(ParameterValidatorIfc validator, Serializable... values) throws ParameterException
    {
        for (Serializable value : values)
        {
            validator.validate(value);
        }
    }

    /**
     * The AssertionError from fail is not a ParameterException, so it is not swallowed by the
     * catch.
     */
    private static void refuses(ParameterValidatorIfc validator, Serializable... values)
    {
        for (Serializable value : values)
        {
            try
            {
                validator.validate(value);
                fail(validator + " accepted " + value);
            }
            catch (ParameterException expected)
            {
            }
        }
    }
}
