package oracle.retail.stores.foundation.tour.service;

import java.lang.reflect.Field;

import oracle.retail.stores.foundation.tour.ifc.LetterIfc;
import oracle.retail.stores.foundation.utility.Util;

//-------------------------------------------------------------------------
/**
   The Mailbox class defines the container mechanism used to hold undelivered
   Letters.
**/
//-------------------------------------------------------------------------
public class Mailbox
{
    /**
       revision number
    **/
    public static String revisionNumber =
      "$Revision: /rgbustores_13.4x_generic_branch/1 $";

  /**
   * A singly linked FIFO queue: letters are added at last and taken from first.
   */
  private MailboxItem first;
  private MailboxItem last;

  /**
   * This counter is kept in step with the list, and isEmpty relies on it alone.
   */
  private int mailboxSize;

  // ---------------------------------------------------------------------
  /**
     Constructs the Mailbox object.
  **/
  // ---------------------------------------------------------------------
  public Mailbox()
  {
    first = null;
    last  = null;

    mailboxSize = 0;
  }
  // ---------------------------------------------------------------------
  /**
       Adds the Letter to the inbox.
       @param l the letter that will be added to the Inbox
  **/
  // ---------------------------------------------------------------------
  public synchronized void addLetter(LetterIfc l)
  {
    // New letters go on the tail, so they come out in arrival order.
    MailboxItem next = new MailboxItem(l);

    // An empty queue is detected through first, not last. last keeps pointing at the old tail
    // after nextLetter empties the list, and it is replaced here.
    if (first == null)
    {
      first = next;
      last  = first;
    }
    else
    {
      last.setNextItem(next);
      last = next;
    }

    mailboxSize++;
  }
  // ---------------------------------------------------------------------
  /**
     Returns the next Letter in this Inbox.
     @return the next letter in the inbox
    **/
  // ---------------------------------------------------------------------
  public synchronized LetterIfc nextLetter()
  {
    // On an empty mailbox, this returns null and leaves the count at zero.
    LetterIfc l = null;

    if (first != null)
    {
      l = first.getLetter();
      // The head moves on to the next item. When the list empties, first becomes null while last
      // is left as it was.
      first = first.getNextItem();

      mailboxSize--;
    }

    return l;
  }
  // ---------------------------------------------------------------------
  /**
     Returns true if there are no Letters in the Inbox, false if Letters are
     present in the Inbox.
     @return true if the Inbox is empty, false if the Inbox is not empty
  **/
  // ---------------------------------------------------------------------
  public boolean isEmpty()
  {
    // addLetter and nextLetter change the counter under the mailbox lock; this read does not take
    // that lock.
    return mailboxSize == 0;
  }
  // ---------------------------------------------------------------------
  /**
     Returns the size of the Inbox.
     @return the inbox size
  **/
  // ---------------------------------------------------------------------
  public int getMailboxSize()
  {
    return mailboxSize;
  }

  // ---------------------------------------------------------------------
  /**
     Returns the String description of this object
     @return the object as a String
  **/
  // ---------------------------------------------------------------------
  public String toString()
  {
      // set up the result string
      boolean bVerbose = false;
      // With bVerbose false, the result is only the class name, the revision and the hash code.
      String strResult = new String( "Class:  Mailbox (Revision " +
                                     getRevisionNumber() + ")"
                                     + hashCode());
      if (bVerbose)
      {
          Class theClass = this.getClass();
          Class fieldType = null;
          String fieldName = "";
          Object fieldValue = null;
          // Fields are collected from this class and then from each superclass, up to the top of
          // the hierarchy.
          while( theClass != null )
          {
              Field[] fields = theClass.getDeclaredFields();

              for( int i = 0; i < fields.length; i++ )
              {
                  fieldType = fields[i].getType();
                  fieldName = fields[i].getName();
                  try
                  {
                      fieldValue = fields[i].get( this );
                  }
                  catch( IllegalAccessException ex )
                  {
                      fieldValue = "*no access*";
                  }

                  // Display values of fields in this class
                  if( Util.isSimpleClass( fieldType ) )
                  {
                      strResult = strResult +
                          "\n\t" + fieldName + ":\t" + fieldValue;
                  }
                  else
                  {
                      if( fieldValue == null )
                      {
                          strResult = strResult +
                              "\n\t" + fieldName + ":\t(null)";
                      }
                      else
                      {
                          strResult = strResult +
                              "\n\t" + fieldName + ":\t" +
                              fieldType.getName() + "@" +
                              fieldValue.hashCode();
                      }
                  }
              }

              // Display values in superclasses
              theClass = theClass.getSuperclass();
          }
      }
      return( strResult );
  }

  // ---------------------------------------------------------------------
  /**
      Returns the revision number of the class.
      @return String representation of the revision number
  **/
  // ---------------------------------------------------------------------
  public String getRevisionNumber()
  {
      // parse version string
      return Util.parseRevisionNumber(revisionNumber);
  }

  // MailboxItem---------------------------------------------------------------------
  /**
     The MailboxItem class that represents a single letter.
  **/
  // MailboxItem---------------------------------------------------------------------
  private class MailboxItem
  {
    /**
     * nextItem stays null on the tail item until another letter is appended.
     */
    private LetterIfc    letter;
    private MailboxItem nextItem;
    // ---------------------------------------------------------------------
    /**
       Constructs a MailboxItem object.
    **/
    // ---------------------------------------------------------------------
    protected MailboxItem(LetterIfc l)
    {
      letter = l;
    }
    // ---------------------------------------------------------------------
    /**
       Sets next item.
    **/
    // ---------------------------------------------------------------------
    protected void setNextItem(MailboxItem item)
    {
      nextItem = item;
    }
    // ---------------------------------------------------------------------
    /**
       Returns the next item.
    **/
    // ---------------------------------------------------------------------
    protected MailboxItem getNextItem()
    {
      return nextItem;
    }
    // ---------------------------------------------------------------------
    /**
       Returns the Letter represented by this MailboxItem
    **/
    // ---------------------------------------------------------------------
    protected LetterIfc getLetter()
    {
      return letter;
    }
  }
}
