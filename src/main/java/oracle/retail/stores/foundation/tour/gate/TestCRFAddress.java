/*
 * JUnit tests of how CRFAddress builds names. Each test starts from empty addresses made in setUp,
 * appends components with add, and checks that add returns the same object, that size grows, and
 * that components keep the order they were added in. Adding a null component is expected to raise
 * no InvalidNameException.
 */
package oracle.retail.stores.foundation.tour.gate;

import javax.naming.InvalidNameException;
import javax.naming.Name;

import junit.framework.TestCase;

/**
 * Test CRFAddress
 **/ 

public class TestCRFAddress extends TestCase
{
    // These objects are not final since they are initialized in setUp
    private CRFAddress a1;
    private CRFAddress a2;
    private CRFAddress a3;
    private CRFAddress a4;
    private CRFAddress a5;
    private CRFAddress a6;
    
    public TestCRFAddress(String name)
    {
        super(name);
    }

    /**
     * JUnit runs setUp before every test method, so each test sees fresh empty addresses untouched
     * by earlier tests.
     */
    protected void setUp()
    {
        a1 = new CRFAddress();
        a2 = new CRFAddress();
        a3 = new CRFAddress();
        a4 = new CRFAddress();
        a5 = new CRFAddress();
        a6 = new CRFAddress();
    }    
    
    public void testAddNull()
    {
        try
        {           
            Name sam = a1.add(null);
            assertTrue(sam != null);
            // add must return the receiver itself, not a copy, so calls can be chained.
            assertTrue(sam == a1);
        }
        catch (InvalidNameException ine)
        {
            fail(ine.toString());
        }
    }    
    
    public void testAdd()
    {
        try
        {
            Name sam = a1.add("Sam");
            assertTrue(sam != null);
            assertTrue(sam == a1);
            assertTrue(a1.size() == 1);            
            assertTrue(a1.get(0).equals("Sam"));
        }
        catch (InvalidNameException ine)
        {
            fail("InvalidNameException thrown");
        }
    }
    
    public void testAddTwo()
    {
        try
        {
            a1.add("Sam");
            a1.add("George");
            assertTrue(a1.size() == 2);
            // Components are read back by index in the order they were added: "Sam" at 0, "George"
            // at 1.
            assertTrue(a1.get(0).equals("Sam"));
            assertTrue(a1.get(1).equals("George"));
        }
        catch (InvalidNameException ine)
        {
            fail("InvalidNameException thrown");
        }     
    }
}
