package oracle.retail.stores.foundation.jmx;

/**
 * Management interface of the test JMX script's MBean.
 */
public interface ProbeMBean
{
    /**
     * @return the greeting set by the JMX script
     */
    String getGreeting();
}
