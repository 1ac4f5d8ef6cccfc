package oracle.retail.stores.foundation.tour.engine;

import oracle.retail.stores.foundation.utility.Util;

//------------------------------------------------------------------------------
/**
    Indicates that an Exception was caught inside a Catch block inside
    a Site.  You get back not only one cause but two.
    <procedure>
          try
          {
              y = null;
              y.toString();
          }
          catch(Throwable e1)
          {
              // Some operation that throws another exception
              try
              {
                  x = null;
                  x.toString();
              }
              catch (Throwable e2)
              {
                  throw new ReceivedSecondException(e1, e2);
              }
          }
    </procedure>

    @version $Revision: /rgbustores_13.4x_generic_branch/1 $
**/
//------------------------------------------------------------------------------
public class ReceivedSecondException extends RuntimeException
{
    static final long serialVersionUID = -7624419002761389906L;

    private Throwable exception2 = null;

    //-------------------------------------------------------------------------
    /**
        Constructs a ReceivedSecondException from the two throwables.
        <P>
        @param exc1     the first throwable, kept as the cause
        @param exc2     the second throwable
    **/
    //-------------------------------------------------------------------------
    public ReceivedSecondException(Throwable exc1, Throwable exc2)
    {
        // Only the first throwable becomes the cause, so stack traces print it under "Caused by".
        // The second throwable is reachable only through getSecondThrowable.
        super(exc1);

        exception2 = exc2;
    }

    //-------------------------------------------------------------------------
    /**
        Returns root cause.
        <P>
        @return Throwable
    **/
    //-------------------------------------------------------------------------
    public Throwable getFirstThrowable()
    {
        // This is always the first throwable passed to the constructor.
        return getCause();
    }


    //-------------------------------------------------------------------------
    /**
        Returns Throwable that interrupted processing.
        <P>
        @return Throwable
    **/
    //-------------------------------------------------------------------------
    public Throwable getSecondThrowable()
    {
        return exception2;
    }

    //---------------------------------------------------------------------
    /**
        Returns the revision number of this class.
        <P>
        @return String representation of revision number
     **/
    //---------------------------------------------------------------------
    public String getRevisionNumber()
    {
        // The revision string is passed as a literal because this class has no revisionNumber
        // field.
        return(Util.parseRevisionNumber("$Revision: /rgbustores_13.4x_generic_branch/1 $"));
    }
}
