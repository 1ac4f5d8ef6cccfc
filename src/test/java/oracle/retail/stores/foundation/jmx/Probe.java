package oracle.retail.stores.foundation.jmx;

/**
 * The MBean of the test JMX script: it shows the property the script sets.
 */
public class Probe implements ProbeMBean
{
    private String greeting;

    /**
     * @return the greeting
     */
    public String getGreeting()
    {
        return greeting;
    }

    /**
     * @param greeting the greeting
     */
    public void setGreeting(String greeting)
    {
        this.greeting = greeting;
    }
}
