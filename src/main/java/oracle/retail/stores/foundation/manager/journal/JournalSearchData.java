package oracle.retail.stores.foundation.manager.journal;

import java.io.Serializable;
import java.util.Vector;

import oracle.retail.stores.foundation.manager.ifc.journal.SearchableIfc;
import oracle.retail.stores.foundation.utility.Util;

/**
 *  a device for passing search data to journal.
 */
public class JournalSearchData implements SearchableIfc, Serializable
{
    /** 52689248466367321L */
    static final long serialVersionUID = 52689248466367321L;

    // revision number supplied by source-code-control system
    public static String revisionNumber = "$Revision: /rgbustores_13.4x_generic_branch/1 $";

    //------------------------------------------------------------------------------
    /**
        protected class to hold search data items.<P>
      **/
    //------------------------------------------------------------------------------
    protected class SearchData implements Serializable
    {
        //--------------------------------------------------------------------------
        /**
            value1 of two value for searches.  Used when two values determine
            the range of data to search.<P>
          **/
        //--------------------------------------------------------------------------
        protected String value1 = null;
        //--------------------------------------------------------------------------
        /**
            value 2 of two value for searches.  Used when two values determine
            the range of data to search.<P>
          **/
        //--------------------------------------------------------------------------
        protected String value2 = null;
        //--------------------------------------------------------------------------
        /**
            type of search.<P>
          **/
        //--------------------------------------------------------------------------
        protected int type = 0;
        //--------------------------------------------------------------------------
        /**
            position on the line the strings can be expected.<P>
          **/
        //--------------------------------------------------------------------------
        protected int pos = 0;
        //--------------------------------------------------------------------------
        /**
            constructor setting up search data.<P>
            @param  v1  first value.
            @param  v2  second value.
            @param  t   type of searching to be done.
            @param  p   ejTextFile line position fiel would be found at.
          **/
        //--------------------------------------------------------------------------
        public SearchData(String v1, String v2, int t, int p)
        {
            // set first value passed in
            setValue1(v1);
            // set second value passed in
            setValue2(v2);
            // set type passed in
            setType(t);
            // set position passed in
            setPos(p);
        }
        //------------------------------------------------------------------------------
        /**
            constructor setting up search data.<P>
            @param  v1  first value.
            @param  v2  second value.
            @param  t   type of searching to be done.
            @param  p   ejTextFile line position fiel would be found at.
            @param transactionIdSequenceOffset   start position (0 based) of the seqeunece within the Transaction ID.
                                                 -1 indicates to use the default values for the search technician.
            @param transactionIdSequenceLength   length (0 based) of the seqeunece within the Transaction ID.
                                                 -1 indicates to use the default values for the search technician.
          **/
        //------------------------------------------------------------------------------
        public SearchData(String v1, String v2, int t, int p, int transactionIdSequenceOffset, int transactionIdSequenceLength)
        {
            // set first value passed in
            setValue1(v1);
            // set second value passed in
            setValue2(v2);
            // set type passed in
            setType(t);
            // set position passed in
            setPos(p);
            // set the start position and length of the sequence number in the Transaction ID
            setTransIdSequenceSpecifiers(transactionIdSequenceOffset, transactionIdSequenceLength);
        }
        //--------------------------------------------------------------------------
        /**
            constructor setting up search data with one value and a position.<P>
            @param  v1  first value.
            @param  p   ejTextFile line position fiel would be found at.
          **/
        //--------------------------------------------------------------------------
        public SearchData(String v1, int p)
        {
            // set first value passed in

            setValue1(v1);
            // set position passed in
            setPos(p);
        }
        //--------------------------------------------------------------------------
        /**
            utility method for setting the first value.<P>
            @param  value   new value for first value.
          **/
        //--------------------------------------------------------------------------
        public void setValue1(String value)
        {
            // set the first value
            value1 = value;
        }
        //--------------------------------------------------------------------------
        /**
            utility method for setting the second value.<P>
            @param  value   new value for second value.
          **/
        //--------------------------------------------------------------------------
        public void setValue2(String value)
        {
            // set the second value
            value2 = value;
        }
        //--------------------------------------------------------------------------
        /**
            utility method for setting the type.<P>
            @param  value   new value for the type
          **/
        //--------------------------------------------------------------------------
        public void setType(int value)
        {
            // set the type
            type = value;
        }
        //--------------------------------------------------------------------------
        /**
            utility method for setting the position.<P>
            @param  value   new value for the position.
          **/
        //--------------------------------------------------------------------------
        public void setPos(int value)
        {
            // set the position
            pos = value;
        }
        //--------------------------------------------------------------------------
        /**
            utility method for getting the first value.<P>
            @return String   the value of value1
          **/
        //--------------------------------------------------------------------------
        public String getValue1()
        {
            // return the first value
            return(value1);
        }
        //--------------------------------------------------------------------------
        /**
            utility method for getting the second value.<P>
            @return String   the value of value2
          **/
        //--------------------------------------------------------------------------
        public String getValue2()
        {
            // return the second value
            return(value2);
        }
        //--------------------------------------------------------------------------
        /**
            utility method for getting the type.<P>
            @return int   the value of the type
          **/
        //--------------------------------------------------------------------------
        public int getType()
        {
            // return the type
            return(type);
        }
        //--------------------------------------------------------------------------
        /**
            utility method for getting the position.<P>
            @return int   the value of the position
          **/
        //--------------------------------------------------------------------------
        public int getPos()
        {
            // return the position
            return(pos);
        }
    }
    //------------------------------------------------------------------------------
    /**
        the vector for the Entries.<P>
      **/
    //------------------------------------------------------------------------------
    protected Vector dataVector = new Vector();
    //------------------------------------------------------------------------------
    /**
        the link position the searching stopped.  -1 is beginning of file
        any other value represents a valid line position (0 based)
        line 1 is position 0.<P>
      **/
    //------------------------------------------------------------------------------
    protected int linkPos = -1;

    //------------------------------------------------------------------------------
    /**
        the number of records found.
      **/
    //------------------------------------------------------------------------------
    protected int numberFound = 0;


    //------------------------------------------------------------------------------
    /**
        the index vector for the Entries.<P>
      **/
    //------------------------------------------------------------------------------
    protected int vector = -1;
    //------------------------------------------------------------------------------
    /**
        an exception code which can come back from the manager.<P>
      **/
    //------------------------------------------------------------------------------
    protected int exceptionCode = 0;
    //------------------------------------------------------------------------------
    /**
        the start position (0 based) of the seqeunece within the Transaction ID
      **/
    //------------------------------------------------------------------------------
    protected int transactionIdSequenceOffset = -1;
    //------------------------------------------------------------------------------
    /**
        the length (0 based) of the seqeunece within the Transaction ID
      **/
    //------------------------------------------------------------------------------
    protected int transactionIdSequenceLength = -1;

    //------------------------------------------------------------------------------
    /**
        Add an item to the searchable items vector.<P>
        @param  token   string to be found.
        @param  pos     position in line to be searched.
      **/
    //------------------------------------------------------------------------------
    public void addSearchItem(String token, int pos)
    {
        // set up a SearchData structure
        dataVector.addElement(new SearchData(token, pos));
    }
    //------------------------------------------------------------------------------
    /**
        Add an item to the searchable items vector.<P>
        @param  token1  first string to be found, or lower string for a range.
        @param  token2  second string to be found, or upper string for a range.
        @param  type    search data type.
        @param  pos     position in line to be searched.
      **/
    //------------------------------------------------------------------------------
    public void addSearchItem(String token1, String token2,
        int type, int pos)
    {
        // for a non-zero type a missing second token takes the first token
        if(type != 0 && token2 == null)
        {
            // For a non-zero type, a missing upper bound becomes the lower bound, so the range
            // covers one value. For example, ("1001", null, 2, 5) stores "1001" and "1001". Type 0
            // keeps the null.
            token2 = token1;
        }
        // Items keep their insertion order, and getSearchData indexes them by that order.
        // SearchData is an inner class, so each item also carries this JournalSearchData with it
        // when serialized.
        dataVector.addElement(new SearchData(token1, token2, type, pos));
    }
    //------------------------------------------------------------------------------
    /**
        Method to get a search data item from the vector.
        @param  index   index in vector where item is wanted.
        @param  data    the array of two strings where the data will be put.
        @param  type    array to receive the type.  Only element zero populated.
        @param  pos     array to receive the position.  Only element zero populated.
      **/
    //------------------------------------------------------------------------------
    @Override
    public void getSearchData(int index, String[] data, int type[], int pos[])
    {
        // get the object from the vector
        SearchData searchData = (SearchData)dataVector.elementAt(index);
        // get the value1 from the search data and put it in element zero
        data[0] = searchData.getValue1();
        // get the value2 from the search data and put it in element one
        data[1] = searchData.getValue2();
        // get the type
        type[0] = searchData.getType();
        // get the position
        pos[0] = searchData.getPos();
    }
    //------------------------------------------------------------------------------
    /**
        Method to specify a different start position (0 based) of the seqeunece 
        within the Transaction ID and length of the sequence 
        (defaults are used if not specified)
        @param   transactionIdSequenceOffset  start position (0 based) of the seqeunece within the Transaction ID.
        @param   transactionIdSequenceLength   length (0 based) of the seqeunece within the Transaction ID.
      **/
    //------------------------------------------------------------------------------
    @Override
    public void setTransIdSequenceSpecifiers(int transactionIdSequenceOffset, int transactionIdSequenceLength)
    {
        // These values are shared by all items. The six-argument SearchData constructor writes
        // here too, so the last item built that way sets them for the whole search.
        this.transactionIdSequenceOffset = transactionIdSequenceOffset;
        // Neither value is range-checked here. -1 leaves the choice to the journal technician.
        this.transactionIdSequenceLength = transactionIdSequenceLength;
    }
    //------------------------------------------------------------------------------
    /**
        Get the start position (0 based) of the seqeunece within the Transaction ID.
        If it is -1, then this indicates that the Journal Technician is to determine
        the value.
      **/
    //------------------------------------------------------------------------------
    @Override
    public int getTransIdSequenceOffset()
    {
        return(transactionIdSequenceOffset);
    }
    //------------------------------------------------------------------------------
    /**
        Get the length (0 based) of the seqeunece within the Transaction ID.
        If it is -1, then this indicates that the Journal Technician is to determine
        the value.
      **/
    //------------------------------------------------------------------------------
    @Override
    public int getTransIdSequenceLength()
    {
        return(transactionIdSequenceLength);
    }
    //------------------------------------------------------------------------------
    /**
        Get the number of search items.<P>
        @return integer number of search items found in data vector.
      **/
    //------------------------------------------------------------------------------
    @Override
    public int getNumberSearchItems()
    {
        // use Vector method to get size of data vector
        return(dataVector.size());
    }
    //------------------------------------------------------------------------------
    /**
        getNumberFound returns the number of records found.<P>
      **/
    //------------------------------------------------------------------------------
    public int getNumberFound()
    {
        // return the number found we had set up.
        return(numberFound);
    }
    //------------------------------------------------------------------------------
    /**
        getLinkPos returns the number number of the last record searched.
        This is used to restart the search from.<P>
        @return the line number searched.
      **/
    //------------------------------------------------------------------------------
    @Override
    public int getLinkPos()
    {
        // return the link position
        return(linkPos);
    }
    //------------------------------------------------------------------------------
    /**
        getVector returns the vector number where the search counter will start.
        The default will be -1 indicating start at the beginning of the file.<P>
        @return the vector to start the new serach from.
      **/
    //------------------------------------------------------------------------------
    @Override
    public int getVector()
    {
        // return the vector position
        return(vector);
    }
    //------------------------------------------------------------------------------
    /**
        getExceptionCode returns the exception code for the search.<P>
      **/
    //------------------------------------------------------------------------------
    @Override
    public int getExceptionCode()
    {
        // return the exception code
        return(exceptionCode);
    }
    //------------------------------------------------------------------------------
    /**
        setLinkPosition sets the number number of the last record searched.
        This is used to restart the search from.<P>
        @param linkPos the line number searched.
      **/
    //------------------------------------------------------------------------------
    public void setLinkPosition(int linkPos)
    {
        // set the link position
        this.linkPos = linkPos;
    }
    //------------------------------------------------------------------------------
    /**
        setNumberFound sets the number of the records found.<P>
        @param numberFound number of records found.
      **/
    //------------------------------------------------------------------------------
    @Override
    public void setNumberFound(int numberFound)
    {
        // set the number found
        this.numberFound = numberFound;
    }
    //------------------------------------------------------------------------------
    /**
        setVector sets the vector number where the search counter will start.
        The default will be -1 indicating start at the beginning of the file.<P>
        @param vector the vector to start the new serach from.
      **/
    //------------------------------------------------------------------------------
    @Override
    public void setVector(int vector)
    {
        // set the vector position
        this.vector = vector;
    }
    //------------------------------------------------------------------------------
    /**
        setExceptionCode sets the exception code for the search.<P>
        @param exceptionCode the exception code.
      **/
    //------------------------------------------------------------------------------
    @Override
    public void setExceptionCode(int exceptionCode)
    {
        // set the exception code
        this.exceptionCode = exceptionCode;
    }
    //------------------------------------------------------------------------------
    /**
        Returns a string representation of the object.<P>
        @return String representation of object.
      **/
    //------------------------------------------------------------------------------
    @Override
    public String toString()
    {
        // set up the results string
        StringBuffer buff = new StringBuffer("JournalSearchData@");
        // toString leaves out numberFound and the transaction ID sequence settings.
        buff.append(hashCode()).append("\n");
        // SearchData does not override toString, so items print as class name and hash code, not
        // their values.
        buff.append("  dataVector: ").append(dataVector).append("\n");
        buff.append("  exceptionCode: ").append(exceptionCode).append("\n");
        buff.append("  linkPos: ").append(linkPos).append("\n");
        buff.append("  vector: ").append(vector).append("\n");
        // return the results
        return(buff.toString());
    }

    //------------------------------------------------------------------------------
    /**
        Retrieves the revision number.<P>
        @return String representing the revision number
      **/
    //------------------------------------------------------------------------------
    public String getRevisionNumber()
    {
        // return string
        return(Util.parseRevisionNumber(revisionNumber));
    }
    //------------------------------------------------------------------------------
    /**
        main() for testing.<P>
        @param args command line arguments
      **/
    //------------------------------------------------------------------------------
    public static void main(String args[])
    {
        // instantiate class
        JournalSearchData clsJournalSearchData = new JournalSearchData();
        // print results method with default data
        System.out.println(clsJournalSearchData.toString());
    }
}
