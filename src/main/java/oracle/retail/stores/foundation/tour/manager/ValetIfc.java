package oracle.retail.stores.foundation.tour.manager;

import java.io.Serializable;

/**
 * ValetIfc is the interface for valet objects.
 * <p>
 * The valet itself transports data to the remote system or subsytem.
 * Information is passed along as arguments to the execute() method.
 * <p>
 * A valet is queued in a dispatcher, then sent to a technician, which is under
 * the direction of an agent's tourguide. The tourguide (agent) will receive the
 * results of the execution of the valet and return them to the agent that
 * initiated it's request.
 */
public interface ValetIfc extends Serializable
{
    /**
     * Perform some task.
     * @param api contains the methods necesary for a valet to complete it's task
     * @return the results of the task.
     * @exception Exception .
     */
    public Serializable execute(Object api) throws Exception;
}
