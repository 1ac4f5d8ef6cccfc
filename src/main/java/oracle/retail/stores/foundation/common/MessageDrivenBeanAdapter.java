package oracle.retail.stores.foundation.common;

import javax.ejb.EJBException;
import javax.ejb.MessageDrivenBean;
import javax.ejb.MessageDrivenContext;
import javax.jms.MessageListener;

/**
 * Subclasses still supply onMessage. This class only stores the container context and logs
 * removal.
 */
public abstract class MessageDrivenBeanAdapter extends EnterpriseBeanAdapter implements
		MessageDrivenBean, MessageListener {
	
	/** Message context for adapter. */
	private MessageDrivenContext messageContext;

	/**
	 * Unused creation method for message driven bean.
	 * 
	 */
	public void ejbCreate() {
	}

	/**
	 * Removes this message driven bean. Writes debug message to the logger.
	 * 
	 * @see javax.ejb.MessageDrivenBean#ejbRemove()
	 */
	public void ejbRemove() {
		getLogger().debug(".ejbRemove()");
	}

	/**
	 * Sets message context.
	 * 
	 * @param messageDrivenContext
	 *            message driven context used to access container runtime
	 */
	public void setMessageDrivenContext(MessageDrivenContext messageDrivenContext)
			throws EJBException {
		// Stored as given; getMessageDrivenContext returns null until the container calls this.
		messageContext = messageDrivenContext;
	}

	/**
	 * Returns message context for adapter.
	 * 
	 * @return message context for adapter
	 */
	public MessageDrivenContext getMessageDrivenContext() {
		return messageContext;
	}

}
