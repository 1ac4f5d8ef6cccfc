/*
 * Holds one field of each primitive, primitive-array, wrapper, array-of-wrapper, Hashtable and
 * Vector kind, plus a null-valued field and a reference back to itself, with a paired get/set
 * method for each. The boolean constructor fills every field with fixed, nonzero values, while the
 * no-arg constructor leaves them at their declared defaults. The equals methods compare one group
 * of fields against another instance field by field and return false on any mismatch.
 * equalsAllProperties combines five groups; equalsSpecialProperties is separate and checks only
 * the null field and the self reference of the object passed in.
 */
package oracle.retail.stores.foundation.utility.xml;

import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import oracle.retail.stores.foundation.utility.Util;

//------------------------------------------------------------------------------
/**
    A test subject for XML streaming tests.
*/
//------------------------------------------------------------------------------
public class XMLStreamSubject
{
    protected static final boolean DEBUG = false;

    // simple properties
    protected int       testint;
    /**
     * With the no-arg constructor these stay at zero; the initializing constructor gives each a
     * nonzero value, so a value left at its default differs from the initialized one.
     */
    protected byte      testbyte;
    protected char      testchar;
    protected short     testshort;
    protected float     testfloat;
    protected double    testdouble;

    // primitive array properties
    protected int[]     arrayint   = null;
    /**
     * Filled by the initializing constructor, but equalsPrimitiveArrays does not compare it.
     */
    protected char[]    arraychar  = null;

    // multi-dimension primitive arrays
    protected int[][]   array2dimint    = null;
    /**
     * The initializing constructor builds this as 4 x 3 x 2, and equalsPrimitiveArrays loops over
     * exactly those fixed bounds.
     */
    protected char[][][] array3dimchar  = null;

    // simple object properties
    protected Byte      testByte        = null;
    /**
     * These stay null unless the initializing constructor or a setter assigns them.
     */
    protected Character testCharacter   = null;
    protected Short     testShort       = null;
    protected Integer   testInteger     = null;
    protected Float     testFloat       = null;
    protected Double    testDouble      = null;
    protected Date      testDate        = null;
    protected String    testString      = null;

    // simple object array properties
    protected Integer[] arrayInteger    = null;
    /**
     * Built as 3 x 2 by the initializing constructor; equalsSimpleObjectArrays compares only that
     * fixed 3 x 2 range.
     */
    protected String[][] array2dimString = null;

    // Hashtable
    protected Hashtable testHashtable   = new Hashtable(1);

    // Vector
    protected Vector    testVector      = new Vector();

    // Null object property
    protected Object    testNull        = new String("testNull - this is not null!!");

    // self reference
    protected XMLStreamSubject     selfRef = null;

    // Date constants
    protected static final long     MAY_14_2000 = 60919102800000L;

    /**
     * Stays false with the no-arg constructor and becomes true only as the last step of the
     * initializing branch.
     */
    protected boolean propInit = false;

    //----------------------------------------------------------------------------
    /**
        Default constructor.
    */
    //----------------------------------------------------------------------------
    public XMLStreamSubject()
    {
    }

    //----------------------------------------------------------------------------
    /**
        @param initialize set to true to initialize properties
    */
    //----------------------------------------------------------------------------
    public XMLStreamSubject(boolean initialize)
    {
        // When initialize is false, the fields keep their declared defaults: zero primitives, null
        // arrays and wrappers, an empty Hashtable and Vector, testNull holding a non-null String,
        // and a null selfRef.
        if (initialize)
        {
            // initialize values of primitives
            testbyte    = -127;
            // testbyte gets -127 and testshort gets 25678 without a cast, because Java narrows an
            // int constant that fits the target range (byte -128 to 127, short up to 32767).
            testchar    = 'M';
            testshort   = 25678;
            testint     = 8;
            // The f suffix makes this a float literal; testdouble takes a double literal.
            testfloat   = 124.369f;
            testdouble  = 1258963589.471d;

            // initialize primitive arrays
            arrayint = new int[9];
            // Nine values running from 99 down to 11; equalsPrimitiveArrays takes its loop bound
            // from this array's length.
            arrayint[0] = 99;
            arrayint[1] = 88;
            arrayint[2] = 77;
            arrayint[3] = 66;
            arrayint[4] = 55;
            arrayint[5] = 44;
            arrayint[6] = 33;
            arrayint[7] = 22;
            arrayint[8] = 11;

            arraychar = new char[3];
            arraychar[0] = 'a';
            arraychar[1] = 'b';
            arraychar[2] = 'c';

            // initialize multi-dimension primitive arrays
            array2dimint = new int[3][2];
            // Filled row by row, so array2dimint[i][j] equals 2*i + j + 1; for example [2][1]
            // holds 6.
            array2dimint[0][0] = 1;
            array2dimint[0][1] = 2;
            array2dimint[1][0] = 3;
            array2dimint[1][1] = 4;
            array2dimint[2][0] = 5;
            array2dimint[2][1] = 6;

            // Four blocks of 3 x 2 characters, 24 in all, each set explicitly so that no position
            // keeps the default char zero.
            array3dimchar = new char[4][3][2];
            array3dimchar[0][0][0] = 'a';
            array3dimchar[0][0][1] = 'b';
            array3dimchar[0][1][0] = 'c';
            array3dimchar[0][1][1] = 'd';
            array3dimchar[0][2][0] = 'e';
            array3dimchar[0][2][1] = 'f';
            array3dimchar[1][0][0] = '1';
            array3dimchar[1][0][1] = '2';
            array3dimchar[1][1][0] = '3';
            array3dimchar[1][1][1] = '4';
            array3dimchar[1][2][0] = '5';
            array3dimchar[1][2][1] = '6';
            array3dimchar[2][0][0] = 'm';
            array3dimchar[2][0][1] = 'n';
            array3dimchar[2][1][0] = 'o';
            array3dimchar[2][1][1] = 'p';
            array3dimchar[2][2][0] = 'q';
            array3dimchar[2][2][1] = 'r';
            array3dimchar[3][0][0] = '7';
            array3dimchar[3][0][1] = '8';
            array3dimchar[3][1][0] = '9';
            array3dimchar[3][1][1] = '0';
            array3dimchar[3][2][0] = '+';
            array3dimchar[3][2][1] = '-';

            // initialze values of single objects
            testByte        = new Byte((byte)-100);
            testCharacter   = new Character('k');
            testShort       = new Short((short)1147);
            testInteger     = new Integer(45678);
            testFloat       = new Float(487.45);
            testDouble      = new Double(78963.1245d);
            // The Date is built from the MAY_14_2000 millisecond constant; no equals method here
            // compares testDate or testString.
            testDate        = new Date(MAY_14_2000);
            testString      = "This is a test string";

            // initialize single dimension array of simple objects
            arrayInteger = new Integer[4];
            // Stored in descending order (4, 3, 2, 1), so a comparison that checks position
            // catches reordering as well as wrong values.
            arrayInteger[0] = new Integer(4);
            arrayInteger[1] = new Integer(3);
            arrayInteger[2] = new Integer(2);
            arrayInteger[3] = new Integer(1);

            // initialize 2d array
            array2dimString = new String[3][2];
            // Each string spells its own indices, so [2][0] holds "2,0" and a misplaced element
            // shows up as a mismatch.
            array2dimString[0][0] = "0,0";
            array2dimString[0][1] = "0,1";
            array2dimString[1][0] = "1,0";
            array2dimString[1][1] = "1,1";
            array2dimString[2][0] = "2,0";
            array2dimString[2][1] = "2,1";

            // initialize Hashtable
            testHashtable.put(new Integer(1), "One");
            testHashtable.put(new Integer(2), "Two");
            testHashtable.put(new Integer(3), "Three");

            // initialize Vector
            String[] elements = {"ElementA", "ElementB", "ElementC"};
            testVector.addElement(elements[0]);
            testVector.addElement(elements[1]);
            testVector.addElement(elements[2]);
            testVector.addElement(elements[0]);
            testVector.addElement(elements[1]);
            testVector.addElement(elements[2]);

            // Clears the non-null default; equalsSpecialProperties requires the compared object's
            // testNull to be null.
            testNull = null;
            // Makes the object refer to itself, forming a cycle; equalsSpecialProperties checks
            // that the compared object's selfRef is that same object.
            selfRef = this;

            propInit = true;
        }
    }

    //--------------------------------------------------------------------------
    /**
        Determines if all properties equal the compare object.
        @param comp object to check
        @return true if equal, false if not
    */
    //--------------------------------------------------------------------------
    public boolean equalsAllProperties(XMLStreamSubject comp)
    {
        String output = "";
        boolean equal = equalsPrimitives(comp, output);
        // Each check is called to the left of && so that it still runs after an earlier check has
        // failed; written as equal && check, the later checks would be skipped.
        equal = (equalsPrimitiveArrays(comp, output) && equal);
        equal = (equalsSimpleObjects(comp, output) && equal);
        equal = (equalsSimpleObjectArrays(comp, output) && equal);
        equal = (equalsHashtable(comp, output) && equal);
        equal = (equalsVector(comp, output) && equal);

        // Printing to System.out happens only when at least one of the five checks returned false.
        if (!equal)
        {
            System.out.println(output);
        }

        return (equal);

    }

    //--------------------------------------------------------------------------
    /**
        Determines if all primitive properties equal the compare object.
        @param comp object to check
        @return true if equal, false if not
    */
    //--------------------------------------------------------------------------
    public boolean equalsPrimitives(XMLStreamSubject comp, String output)
    {
        // Starts true, and each mismatch clears it; all six fields are compared with no early
        // return.
        boolean equal = true;

        if (testint != comp.testint)
        {
            output = output + "\nequalsPrimitives - testint not equal";
            equal = false;
        }
        if (testbyte != comp.testbyte)
        {
            output = output + "\nequalsPrimitives - testbyte not equal";
            equal = false;
        }
        if (testchar != comp.testchar)
        {
            output = output + "\nequalsPrimitives - testchar not equal";
            equal = false;
        }
        if (testshort != comp.testshort)
        {
            output = output + "\nequalsPrimitives - testshort not equal";
            equal = false;
        }
        // Uses != on float and double, so NaN never equals itself, while 0.0 and -0.0 count as
        // equal.
        if (testfloat != comp.testfloat)
        {
            output = output + "\nequalsPrimitives - testfloat not equal";
            equal = false;
        }
        if (testdouble != comp.testdouble)
        {
            output = output + "\nequalsPrimitives - testdouble not equal";
            equal = false;
        }

        return(equal);
    }

    //--------------------------------------------------------------------------
    /**
        Determines if all primitive array properties equal the compare object.
        @param comp object to check
        @return true if equal, false if not
    */
    //--------------------------------------------------------------------------
    public boolean equalsPrimitiveArrays(XMLStreamSubject comp, String output)
    {
        // Unlike arrayInteger in equalsSimpleObjectArrays, a pair of null arrays here falls into
        // the else branches and counts as a mismatch.
        boolean equal = true;

        // arrayint
        if ((arrayint != null) && (comp.arrayint != null))
        {
            // loop and compare values
            for (int i=0; i < arrayint.length; i++)
            {
                // The loop bound is this object's arrayint length; the first differing index is
                // recorded and the loop stops there.
                if (arrayint[i] != comp.arrayint[i])
                {
                    equal = false;
                    output = output + "\nequalsPrimitiveArrays - arrayint[" + i + "] failed";
                    break;
                }
            }
        }
        else
        {
            // Reached when either array is null or both are; the message records which side is
            // null.
            equal = false;
            output = output + "\nequalsPrimitiveArrays - arrayint" +
                    " - arrayint is null: " + (arrayint == null) +
                    ", and compare is null: " + (comp.arrayint == null);
        }

        // array2dimint
        if ((array2dimint != null) && (comp.array2dimint != null))
        {
            // 2 dimensions - loop through them all
            for (int i=0; i < 3; i++)
            {
                for (int j=0; j < 2; j++)
                {
                    // Bounds 3 and 2 are fixed to the shape the initializing constructor builds;
                    // break ends only the j loop, so the later rows are still visited.
                    if (array2dimint[i][j] != comp.array2dimint[i][j])
                    {
                        output = output + "\nequalsPrimitiveArrays - " +
                                "array2dimint[" + i + "," + j + "] failed";
                        equal = false;
                        break;
                    }
                }
            }
        }
        else
        {
            equal = false;
            output = output + "\nequalsPrimitiveArrays - array2dimint" +
                    " - reference is null: " + (array2dimint == null) +
                    ", and compare is null: " + (comp.array2dimint == null);
        }

        // array3dimchar
        if ((array3dimchar != null) && (comp.array3dimchar != null))
        {
            // 3 dimensions - loop through them all
            for (int i=0; i < 4; i++)
            {
                for (int j=0; j < 3; j++)
                {
                    for (int k=0; k < 2; k++)
                    {
                        // Bounds 4, 3 and 2 match the constructor's shape; break leaves only the k
                        // loop.
                        if (array3dimchar[i][j][k] != comp.array3dimchar[i][j][k])
                        {
                            output = output + "\nequalsPrimitiveArrays - " +
                                    "array3dimchar[" + i + "," + j + "," + k + "] failed";
                            equal = false;
                            break;
                        }
                    }
                }
            }
        }
        else
        {
            // Reached when either 3-dimension array is null or both are.
            equal = false;
            output = output + "\nequalsPrimitiveArrays - array2dimchar" +
                    " - reference is null: " + (array3dimchar == null) +
                    ", and compare is null: " + (comp.array3dimchar == null);
        }

        return(equal);
    }

    //--------------------------------------------------------------------------
    /**
        Determines if all hashtable properties equal the compare object.
        @param comp object to check
        @return true if equal, false if not
    */
    //--------------------------------------------------------------------------
    public boolean equalsHashtable(XMLStreamSubject comp, String output)
    {
        boolean equal = true;

        // check sizes first
        if (testHashtable.size() == comp.testHashtable.size())
        {
            // loop through this table
            Object key;

            // With the sizes already equal, finding every key of this table with an equal value in
            // the other table means the two tables hold the same mappings.
            Enumeration keys = testHashtable.keys();
            while (keys.hasMoreElements())
            {
                key = keys.nextElement();
                // When the other table lacks the key, get returns null and equals(null) is false,
                // so a missing key counts as a mismatch.
                if (!(testHashtable.get(key).equals(comp.testHashtable.get(key))))
                {
                    equal = false;
                    output = output + "\nequalsHashtable failed for Key: " +
                            key.toString() + ", Value: " + testHashtable.get(key).toString();
                    break;
                }
            }
        }
        else
        {
            // Different entry counts fail at once, before any value is looked up.
            equal = false;
            output = output + "\nequalsHashtable failed size not equal";
        }

        return(equal);
    }

    //--------------------------------------------------------------------------
    /**
        Determines if all vector properties equal the compare object.
        @param comp object to check
        @return true if equal, false if not
    */
    //--------------------------------------------------------------------------
    public boolean equalsVector(XMLStreamSubject comp, String output)
    {
        boolean equal = true;

        // loop through vector elements
        if (testVector.size() == comp.testVector.size())
        {
            // Compared position by position, so ["A","B"] against ["B","A"] fails at element 0
            // even though both hold the same items.
            for (int i=0; i<testVector.size(); i++)
            {
                if (!(testVector.elementAt(i).equals(comp.testVector.elementAt(i))))
                {
                    equal = false;
                    output = output + "\nequalsVector failed for element " + i;
                    break;
                }
            }
        }
        else
        {
            equal = false;
            output = output + "\nequalsVector failed equals element numbers";
        }

        return(equal);
    }

    //--------------------------------------------------------------------------
    /**
        Determines if all simple object properties equal the compare object.
        @param comp object to check
        @return true if equal, false if not
    */
    //--------------------------------------------------------------------------
    public boolean equalsSimpleObjects(XMLStreamSubject comp, String output)
    {
        // Covers the six wrapper fields through Util.isObjectEqual; testDate and testString are
        // not among them.
        boolean equal = true;

        // Integer
        if (!Util.isObjectEqual(testInteger, comp.testInteger))
        {
            output = output + "\nequalsSimpleObjects - testInteger failed";
            equal = false;
        }
        // Byte
        if (!Util.isObjectEqual(testByte, comp.testByte))
        {
            output = output + "\nequalsSimpleObjets - testByte failed";
            equal = false;
        }
        // Character
        if (!Util.isObjectEqual(testCharacter, comp.testCharacter))
        {
            output = output + "\nequalsSimpleObjets - testCharacter failed";
            equal = false;
        }
        // Short
        if (!Util.isObjectEqual(testShort, comp.testShort))
        {
            output = output + "\nequalsSimpleObjets - testShort failed";
            equal = false;
        }
        // Float
        if (!Util.isObjectEqual(testFloat, comp.testFloat))
        {
            output = output + "\nequalsSimpleObjets - testFloat failed";
            equal = false;
        }
        // Double
        if (!Util.isObjectEqual(testDouble, comp.testDouble))
        {
            output = output + "\nequalsSimpleObjets - testDouble failed";
            equal = false;
        }

        return(equal);
    }

    //--------------------------------------------------------------------------
    /**
        Determines if all array of simple objects properties equal the compare
        object.
        @param comp object to check
        @return true if equal, false if not
    */
    //--------------------------------------------------------------------------
    public boolean equalsSimpleObjectArrays(XMLStreamSubject comp, String output)
    {
        boolean equal = true;

        // single dimension
        if ((arrayInteger != null) && (comp.arrayInteger != null))
        {
            // Lengths are checked first, so the element loop never indexes past the end of either
            // array.
            if (arrayInteger.length != comp.arrayInteger.length)
            {
                equal = false;
                output = output + "\nequalsSimpleObjectArrays - arrayInteger - length is " + arrayInteger.length
                    + ", and compare length is  " + comp.arrayInteger.length;
            }
            else
            {
                for (int i=0; i<arrayInteger.length; i++)
                {
                    // Values are compared with intValue rather than by reference, and there is no
                    // break, so every differing index is noted.
                    if (arrayInteger[i].intValue() !=
                        comp.arrayInteger[i].intValue())
                    {
                        output = output + "\nequalsSimpleObjectArrays - arrayInteger element "
                            + i + " not equal";
                        equal = false;
                    }
                }
            }
        }
        else if(arrayInteger == null && comp.arrayInteger == null)
        {
        	// Two null arrays count as equal here, unlike the primitive arrays in
        	// equalsPrimitiveArrays.
        	equal = true;
        }
        else
        {
            equal = false;
            output = output + "\nequalsSimpleObjectArrays - arrayInteger" +
                    " - reference is null: " + (arrayInteger == null) +
                    ", and compare is null: " + (comp.arrayInteger == null);
        }

        // multi-dimension
        if ((array2dimString != null) || (comp.array2dimString != null))
        {
            // The outer test skips this block when both arrays are null, leaving equal unchanged;
            // a single null array fails.
            if ((array2dimString != null) && (comp.array2dimString != null))
            {
                try
                {
                    // Fixed 3 x 2 bounds: a smaller array raises ArrayIndexOutOfBoundsException,
                    // which the catch turns into false, while elements beyond [2][1] in a larger
                    // array are not examined.
                    for (int i=0; i<3; i++)
                    {
                        for (int j=0; j<2; j++)
                        {
                            if (!array2dimString[i][j].
                                equals(comp.array2dimString[i][j]))
                            {
                                output = output + "\nequalsSimpleObjectArrays - element " + i + ", " + j + " not equal";
                                equal = false;
                            }
                        }
                    }
                }
                catch (ArrayIndexOutOfBoundsException eob)
                {
                    output = output + "\nequalsSimpleObjectArrays - array2dimString index out of bounds exception";
                    equal = false;
                }
            }
            else
            {
                equal = false;
                output = output + "\nequalsSimpleObjectArrays - array2dimString" +
                    " - reference is null: " + (array2dimString == null) +
                    ", and compare is null: " + (comp.array2dimString == null);
            }
        }

        return(equal);
    }

    //--------------------------------------------------------------------------
    /**
        Determines if all special object properties equal the compare object.
        @param comp object to check
        @return true if equal, false if not
    */
    //--------------------------------------------------------------------------
    public boolean equalsSpecialProperties(XMLStreamSubject comp, String output)
    {
        // Only the argument comp is inspected; this object's own testNull and selfRef play no
        // part.
        boolean equal = true;

        // testNull
        if (comp.testNull != null)
        {
            // An instance built with the no-arg constructor fails here, because its testNull still
            // holds the default String.
            equal = false;
            output = output + "\nequalsSpecialProperties - testNull is not null";
        }

        // self reference
        if (!comp.equals(comp.getSelfRef()))
        {
            // equals is not overridden in this class, so Object identity applies: the check passes
            // only when comp's selfRef is comp itself, and a null selfRef fails.
            equal = false;
            output = output + "\nequalsSpecialProperties - selfRef is not equal";
        }

        return (equal);
    }
    // property methods
    public void setTestint(int value)
    {
        // Each setter stores the given value or reference and each getter returns the field
        // itself, so arrays and collections passed in or out are shared with the caller.
        testint = value;
    }
    public int getTestint()
    {
        return(testint);
    }

    public void setTestbyte(byte value)
    {
        testbyte = value;
    }
    public byte getTestbyte()
    {
        return(testbyte);
    }

    public void setTestchar(char value)
    {
        testchar = value;
    }
    public char getTestchar()
    {
        return(testchar);
    }

    public short getTestshort()
    {
        return(testshort);
    }
    public void setTestshort(short value)
    {
        testshort = value;
    }

    public void setTestfloat(float value)
    {
        testfloat = value;
    }
    public float getTestfloat()
    {
        return(testfloat);
    }

    public void setTestdouble(double value)
    {
        testdouble = value;
    }
    public double getTestdouble()
    {
        return(testdouble);
    }

    public void setArrayint(int[] value)
    {
        arrayint = value;
    }
    public int[] getArrayint()
    {
        return(arrayint);
    }

    public void setArraychar(char[] value)
    {
        arraychar = value;
    }
    public char[] getArraychar()
    {
        return(arraychar);
    }

    public int[][] getArray2dimint()
    {
        return(array2dimint);
    }
    public void setArray2dimint(int[][] value)
    {
        array2dimint = value;
    }

    public void setArray3dimchar(char[][][] value)
    {
        array3dimchar = value;
    }
    public char[][][] getArray3dimchar()
    {
        return(array3dimchar);
    }

    public Byte getTestByte()
    {
        return(testByte);
    }
    public void setTestByte(Byte value)
    {
        testByte = value;
    }

    public Character getTestCharacter()
    {
        return(testCharacter);
    }
    public void setTestCharacter(Character value)
    {
        testCharacter = value;
    }

    public Short getTestShort()
    {
        return(testShort);
    }
    public void setTestShort(Short value)
    {
        testShort = value;
    }

    public Integer getTestInteger()
    {
        return(testInteger);
    }
    public void setTestInteger(Integer value)
    {
        testInteger = value;
    }

    public Float getTestFloat()
    {
        return(testFloat);
    }
    public void setTestFloat(Float value)
    {
        testFloat = value;
    }

    public Double getTestDouble()
    {
        return(testDouble);
    }
    public void setTestDouble(Double value)
    {
        testDouble = value;
    }

    public String getTestString()
    {
        return(testString);
    }
    public void setTestString(String value)
    {
        testString = value;
    }

    public void setTestDate(Date value)
    {
        testDate = value;
    }
    public Date getTestDate()
    {
        return(testDate);
    }

    public void setArrayInteger(Integer[] value)
    {
        arrayInteger = value;
    }
    public Integer[] getArrayInteger()
    {
        return(arrayInteger);
    }

    public void setArray2dimString(String[][] value)
    {
        array2dimString = value;
    }
    public String[][] getArray2dimString()
    {
        return(array2dimString);
    }

    /**
     * The table given here is the one equalsHashtable calls size() and get() on; a null table
     * makes that call throw NullPointerException.
     */
    public void setTestHashtable(Hashtable value)
    {
        testHashtable = value;
    }
    public Hashtable getTestHashtable()
    {
        return(testHashtable);
    }

    /**
     * The Vector given here is the one equalsVector walks by index; a null Vector makes its size()
     * call throw NullPointerException.
     */
    public void setTestVector(Vector value)
    {
        testVector = value;
    }
    public Vector getTestVector()
    {
        return(testVector);
    }

    /**
     * Setting a non-null value here makes equalsSpecialProperties fail when this object is passed
     * as comp.
     */
    public void setTestNull(Object value)
    {
        testNull = value;
    }
    public Object getTestNull()
    {
        return(testNull);
    }

    /**
     * Pointing selfRef at any object other than this one makes equalsSpecialProperties fail when
     * this object is passed as comp.
     */
    public void setSelfRef(XMLStreamSubject obj)
    {
        selfRef = obj;
    }

    public XMLStreamSubject getSelfRef()
    {
        return(selfRef);
    }

}
