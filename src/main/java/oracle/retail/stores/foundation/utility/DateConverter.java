package oracle.retail.stores.foundation.utility;

import java.util.Date;

/**
 * This class is a worker class that allows you to convert
 * long int time to english form.
 */
public class DateConverter
{
    /**
    *  Converts from long int to english form.
    *
    *  @param args   args[0] is the String representation of a long int.
    */
    public static void main(String args[])
    {
        // args[0] is milliseconds since the epoch, printed in the local time zone; a missing or
        // non-numeric argument throws.
        System.out.println(new Date(new Long(args[0]).longValue()));
    }

}
