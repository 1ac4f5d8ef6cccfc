package oracle.retail.stores.foundation.manager.data;

import java.io.Serializable;
import java.util.List;

/**
 * This class provides a container for collecting data tranaction request
 * information to determine what Data Technicians have and had been specified
 * in a transaction request.
 *
 */
class TransactionProcessing implements Serializable
{

    /** Serialization version */
    static final long serialVersionUID = 3371842187232177845L;

    /** offline flag */
    private boolean offline;

    /**
     * tech name
     */
    private String techName;

    /**
     * Alternate data technician list.
     */
    private List<String> alternateDataTechList;
    
    /**
     * Queue into which to route transaction to technician.
     */
    private String queueName;

    /**
     * Every field starts unset: not offline, no technician, no alternates and no queue.
     */
    TransactionProcessing()
    {
        offline = false;
        techName = null;
        alternateDataTechList = null;
        queueName = null;
    }

    /**
     * @param techName
     */
    TransactionProcessing(String techName)
    {
        offline = false;
        alternateDataTechList = null;
        this.techName = techName;
        queueName = null;
    }
    
    /**
	 * @return queueName
	 */
	String getQueueName()
	{
		return queueName;
	}

	/**
	 * @param queueName
	 */
	void setQueueName(String queueName)
	{
		// A non-null queue name here makes the owning TransactionDelegation report itself as
		// queued.
		this.queueName = queueName;
	}

	/**
     * @return list of alternateDataTechNames
     */
    List<String> getAlternateDataTechList()
    {
        return alternateDataTechList;
    }

    /**
     * @param alternateDataTechList
     */
    void setAlternateDataTechList(List<String> alternateDataTechList)
    {
        // The list reference is stored as given. It must be a serializable list for this object to
        // serialize.
        this.alternateDataTechList = alternateDataTechList;
    }

    /**
     * @return whether this has alternate data technicians
     */
    boolean hasAlternates()
    {
        // Returns false for both a null list and an empty list.
        return ((alternateDataTechList != null) && (alternateDataTechList.size() > 0));
    }

    /**
     * @return
     */
    String getTechName()
    {
        return techName;
    }

    /**
     * @param techName set techName
     */
    void setTechName(String techName)
    {
        this.techName = techName;
    }

    /**
     * @return
     */
    boolean isOffline()
    {
        return offline;
    }

    /**
     * @param offline
     */
    void setOffline(boolean offline)
    {
        this.offline = offline;
    }

    /*
     * @see java.lang.Object#toString()
     */
    public String toString()
    {
        StringBuffer buff = new StringBuffer("TransactionProcessing[");

        buff.append("techName="); buff.append(techName); buff.append(",");
        buff.append("queueName="); buff.append(queueName); buff.append(",");
        buff.append("offline="); buff.append(offline); buff.append(",");
        buff.append("alternateDataTechList=");buff.append(alternateDataTechList);
        buff.append("]");

        return buff.toString();
    }

}
