package oracle.retail.stores.foundation.utility;

import java.io.Serializable;
import java.util.Iterator;

/**
 * This abstract class represents the methods that a
 * store and forward queue container should contain at a minimum.
 *
 * $Revision: /rgbustores_13.4x_generic_branch/1 $
 */
public abstract class StoreAndForwardQueue
{
    public final static String DEFAULT_NAME = "DataQueue";

    /**
     * Active status of the queue
     */
    protected boolean active = false;

    /**
     * The name of the queue used mostly to distinguish it from other queues.
     */
    protected String name;

    /**
     * Put the object on the tail of a queue.
     *
     * @param element Object Contents of tail element on the Queue
     * @exception FileQueueException thrown if an error occurs accessing the
     *            data.
     * @return int the number of items in the queue.
     */
    public abstract int addTailElement(Serializable element) throws FileQueueException;

    /**
     * Take the head object and return it
     *
     * @exception FileQueueException thrown if an error occurs accessing
     *            the data.
     * @return Object Contents of head element on the Queue
     */
    public Object getHeadElement() throws FileQueueException
    {
        // The reset must come first. Without it, repeated calls would walk the queue instead of
        // returning the head each time, and removeHeadElement relies on that.
        resetQueue();
        return (getNextElement());
    }

    /**
     * Remove the object at the head of the queue. This method should only be
     * called after invocation of getHeadElement()
     *
     * @exception FileQueueException thrown if an error occurs accessing
     *            the data.
     */
    public abstract void removeHeadElement() throws FileQueueException;

    /**
     * Return an iterator with the contents of the queue in proper order
     * starting at the head element.  Reinitializes pointer that
     * getHeadElement operates on.
     *
     * @exception FileQueueException thrown if an error occurs accessing the
     *            data.
     * @return Iterator
     */
    public abstract Iterator<Serializable> getQueueContents() throws FileQueueException;

    /**
     * Returns true if the Queue is empty
     *
     * @return boolean Returns true if Queue is empty
     */
    public boolean isEmpty()
    {
        // Any count below one, negative counts included, is reported as empty.
        return (getActiveCount() < 1);
    }

    /**
     * Returns how many active (not deleted) elements the Queue contains
     *
     * @return int Number of active elements in the Queue
     */
    public abstract int getActiveCount();

    /**
     * clears the saved queue
     *
     * @exception FileQueueException thrown if an error occurs accessing the
     *            data.
     */
    public abstract void clearQueue() throws FileQueueException;


    /**
     * Initialize the required data structures so that this queue is usable.
     *
     * @exception FileQueueException thrown if an error occurs accessing the
     *            data.
     */
    public abstract void initQueue() throws FileQueueException;

    /**
     * Returns active flag
     *
     * @return see above
     */
    public boolean isActive()
    {
        return (active);
    }

    /**
     * Sets active flag.
     *
     * @param value see above
     */
    public void setActive(boolean value)
    {
        active = value;
    }

     /**
     * Initialize the Queue so that getNextElement will get the first element on
     * the Queue.
     *
     * @exception FileQueueException thrown if an error occurs accessing the
     *            data.
     */
    public abstract void resetQueue() throws FileQueueException;

    /**
     * Get the next element on the Queue.  Calling this method will increment
     * a pointer so that consecutive dequeues will get different elements.
     * This pointer will be reset when getHeadElement is called so that
     * getHeadElement can be used to dequeue the head element by:
     *
     * queue.getHeadElement();
     * queue.removeHeadElement();
     *
     * @return Object The next element to be processed.
     * @exception FileQueueException thrown if an error occurs accessing the
     *            data.
     */
    public abstract Object getNextElement() throws FileQueueException;

    //--------------------------------------------------------------------------
    /**
     * Closes the file and serializes important data.
     * @exception FileQueueException if the queue can not be closed.
     */
    //--------------------------------------------------------------------------
    public abstract void closeQueue() throws FileQueueException;

    /**
     * This method does nothing.
     *
     * @param aFlag ignored
     */
    public synchronized void setLocked(boolean aFlag)
    {
    }

    /**
     * This method does nothing.
     *
     * @return always false
     */
    public boolean getLocked()
    {
        return (false);
    }

    /**
     * Get the name of the queue.
     *
     * @return String name of the data queue.
     */
    public String getName()
    {
        return name;
    }

    /**
     * Sets the name of the queue. Queue must be closed first.
     *
     * @param aName Name to use for this queue.
     * @throws FileQueueException If queue is not closed.
     */
    public synchronized void setName(String aName) throws FileQueueException
    {
        // Renaming is refused while the active flag is set. Callers must setActive(false) or close
        // the queue first.
        if ( isActive() )
        {
            // Error code 2 marks the rename-while-active case.
            throw new FileQueueException(FileQueueException.QUEUE_ACTIVE_STATE, "Queue must be closed " +
                                                    "before changing names");
        }

        name = aName;
    }
}
