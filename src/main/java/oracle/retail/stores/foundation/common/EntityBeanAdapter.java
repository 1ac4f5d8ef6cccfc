package oracle.retail.stores.foundation.common;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;

import oracle.retail.stores.foundation.util.SecurityUtils;

/**
 * Keeps the container's entity context and a modified flag that subclasses read and set.
 */
public abstract class EntityBeanAdapter extends EnterpriseBeanAdapter
		implements EntityBean {
	
	private EntityContext context;
	private boolean modified = false;

	public EntityBeanAdapter() {
		super();
	}

	/**
	 * Activates an entity bean. Sets the modified flag <code>true</code>.
	 * 
	 * @see javax.ejb.EntityBean#ejbActivate()
	 */
	public void ejbActivate() {
		super.ejbActivate();
		// Both activation and passivation leave the flag true; only setModified(false) clears it.
		setModified(true);
	}

	/**
	 * Passivates an entity bean. Sets the modified flag <code>true</code>.
	 * 
	 * @see javax.ejb.EntityBean#ejbPassivate()
	 */
	public void ejbPassivate() {
		super.ejbPassivate();
		setModified(true);
	}

	/**
	 * Copies specified context to adapter.
	 * 
	 * @see javax.ejb.EntityBean#setEntityContext(EntityContext)
	 * 
	 * @param ctx
	 *            specified context.
	 */
	public void setEntityContext(EntityContext ctx) {
		context = ctx;
	}

	/**
	 * Sets the context to <code>null</code>.
	 * 
	 * @see javax.ejb.EntityBean#unsetEntityContext()
	 */
	public void unsetEntityContext() {
		context = null;
	}

	/**
	 * Returns entity context.
	 * 
	 * @return context for this entity
	 */
	public EntityContext getEntityContext() {
		return context;
	}

	/**
	 * Gets modified status. Used to indicate whether entity has changed since it
	 * was last committed.
	 * 
	 * @return true if entity has changed
	 */
	public boolean isModified() {
		return modified;
	}

	/**
	 * Sets modified status. Used to indicate whether entity has changed since
	 * it was last committed.
	 * 
	 * @param modified
	 *            sets the flag indicating modification status
	 */
	public void setModified(boolean modified) {
		this.modified = modified;
	}

	/**
	 * Gets the name of the caller principal.
	 * 
	 * @return String professing to be user's name
	 */
	public String getCallerPrincipalName() {
		// Valid only between setEntityContext and unsetEntityContext; with no context set this
		// throws NullPointerException.
		return SecurityUtils.getInstance().getName(getEntityContext().getCallerPrincipal());
	}
}
