package oracle.retail.stores.foundation.manager.data;

import java.util.Hashtable;
import java.util.List;

/**
 * This class provides a container for collecting parent data requests and their
 * individual data transactions.
 *
 */
class TransactionDelegation
{

    /**
     *  Constant to turn off polling for transaction.
     **/
    private final int NO_POLL = -1;
    /**
     * The transaction processings
     */
    private List<TransactionProcessing> transactionProcessings;

    /**
     * The name of the Transaction Delagation
     */
    private String name;

    /**
     * Name of proxy queue, if any
     */
    private String queue;

    /**
     * Flag to notify data manager that the transaction delegation has completed.
     */
    private boolean completed;

    /**
     * Poll interval for queueing
     */
    private int pollInterval;

    /** Transaction timeout */
    private int timeout;

    /**
     * Error codes on which processing may continue
     */
    private Hashtable<Integer, String> contOnExcepts;

    /**
     * Flag to continue on any exception
     */
    private boolean continueAlways;

    /**
     * Flag to never continue on an exception
     */
    private boolean continueNever;


    /**
     * Defaults are: completed, no polling, no timeout, empty name, no queue, no transaction
     * processings, and any exception stops processing.
     */
    TransactionDelegation()
    {
        completed = true;
        pollInterval = NO_POLL;
        timeout = 0;
        name = "";
        contOnExcepts = new Hashtable<Integer, String>(2);
        continueAlways = false;
        continueNever = false;
    }

    /**
     * @param name
     * @param queue
     * @param pollInterval
     * @param timeout
     * @param tranProcs
     * @param contOnExcepts
     */
    TransactionDelegation(String name, String queue, int pollInterval, int timeout, List<TransactionProcessing> tranProcs, String[] contOnExcepts)
    {
        this.completed = true;
        this.contOnExcepts = new Hashtable<Integer, String>(2);
        this.continueAlways = false;
        this.continueNever = false;
        this.name = name;
        // An empty queue name becomes null, so isQueued treats it as unqueued. setQueue does not
        // apply this rule, so setQueue("") counts as queued.
        if (queue != null && queue.equals(""))
        {
            this.queue = null;
        }
        else
        {
            this.queue = queue;
        }
        // Stored without the clamp that setPollInterval applies, so values below -1 are kept as
        // passed.
        this.pollInterval = pollInterval;
        this.timeout = timeout;
        transactionProcessings = tranProcs;
        // contOnExcepts must be non-null with no null entries. Entries apply in array order, which
        // matters for NEVER and ALWAYS.
        for (int i=0; i<contOnExcepts.length; i++)
        {
            addContinueOnExceptionType(contOnExcepts[i]);
        }
    }

    /**
     * @param name
     */
    void setName(String name)
    {
        this.name = name;
    }

    /**
     * @return
     */
    String getName()
    {
        return name;
    }

    /**
     * @param queue
     */
    void setQueue(String queue)
    {
        this.queue = queue;
    }

    /**
     * @return whether queued
     */
    boolean isQueued()
    {
        // The delegation counts as queued if it names a queue itself or if any of its processings
        // names one.
        if (queue != null)
        {
            return true;
        }

        if (transactionProcessings != null)
        {
            for (TransactionProcessing tp : transactionProcessings)
            {
                if (tp.getQueueName() != null)
                {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * @return
     */
    String getQueue()
    {
        return queue;
    }

    /**
     * @param poll
     */
    void setPollInterval(int poll)
    {
        // Values below NO_POLL are raised to it, so -5 becomes -1. A value of -1 turns polling
        // off, and 0 or above is kept.
        if(poll < NO_POLL)
        {
            pollInterval = NO_POLL;
        }
        else
        {
            pollInterval = poll;
        }
    }

    /**
     * @return
     */
    int getPollInterval()
    {
        return pollInterval;
    }

    /**
     * @return
     */
    boolean getCompleted()
    {
        return completed;
    }

    /**
     * @param completed
     */
    void setCompleted(boolean completed)
    {
        this.completed = completed;
    }

    /**
     * @param tranProcs
     */
    void setTransactionProcessings(List<TransactionProcessing> tranProcs)
    {
        transactionProcessings = tranProcs;
    }

    List<TransactionProcessing> getTransactionProcessings()
    {
        return transactionProcessings;
    }

    /**
     * @param timeout
     */
    void setTimeout(int timeout)
    {
        this.timeout = timeout;
    }

    /**
     * @return timeout
     */
    int getTimeout()
    {
        return timeout;
    }

    /**
     * @param exceptType
     */
    protected void addContinueOnExceptionType(String exceptType)
    {
        // Names compare case-insensitively. NEVER also sets continueAlways, but canContinue checks
        // continueNever first, so NEVER wins until a later ALWAYS clears it. For example, [NEVER,
        // ALWAYS] continues on every exception, and [ALWAYS, NEVER] on none.
        if(exceptType.equalsIgnoreCase("NEVER"))
        {
            continueNever = true;
            continueAlways = true;
        }
        else if(exceptType.equalsIgnoreCase("ALWAYS"))
        {
            continueNever = false;
            continueAlways = true;
        }
        else
        {
            // not continue always or never
            int errorCode = DataException.stringToErrorCode(exceptType);
            // Names that stringToErrorCode returns -99 for are ignored.
            if (errorCode != -99)
            {
                contOnExcepts.put(errorCode, exceptType);
            }
        }
    }

    /**
     * @param de
     * @return whether continuing is possible
     */
    boolean canContinue(DataException de)
    {
        return canContinue(de.getErrorCode());
    }

    /**
     * @param errorCode
     * @return whether continuing is possible
     */
    boolean canContinue(int errorCode)
    {
        // Precedence is NEVER first, then ALWAYS, then the listed error codes. Any other code
        // stops processing.
        if (continueNever)
        {
            return false;
        }
        else if (continueAlways)
        {
            return true;
        }
        else if (contOnExcepts.containsKey(errorCode))
        {
            return true;
        }
        return false;
    }

    /**
     * @see java.lang.Object#toString()
     */
    public String toString()
    {

        StringBuilder buff = new StringBuilder("TransactionDelegation[");
        buff.append("name="); buff.append(name); buff.append(",");
        buff.append("queue="); buff.append(queue); buff.append(",");
        buff.append("transactionProcessings="); buff.append(transactionProcessings); buff.append(",");
        buff.append("contOnExcepts="); buff.append(contOnExcepts); buff.append(",");
        buff.append("pollInterval="); buff.append(pollInterval); buff.append(",");
        buff.append("continueNever="); buff.append(continueNever); buff.append(",");
        buff.append("continueAlways="); buff.append(continueAlways);
        buff.append("]");

        return buff.toString();
    }

}
