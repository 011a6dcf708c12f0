/*
 * Holds one run's connection and session settings. Seven values are fixed at construction; five
 * more are filled by the twelve-argument constructor or changed later through setters.
 */
package opus.domain;

/**
 * Connection and session data of one run, in the order of the launcher's "@"-separated fields.
 */
public class OpusParameters
{

    private final String ipPort;
    private final String opusPath;
    private final String enterprise;
    private final String user;
    private final String par4;
    private final String par5;
    private final String par6;
    /**
     * These fields are mutable. The seven-argument constructor leaves them null, with artNum
     * false, until the full constructor or a setter assigns them.
     */
    private String par7;
    /**
     * The field is boxed, so it stays null when no value was given.
     */
    private Integer lart;
    private String shortName;
    private boolean artNum;
    private String tipoServWS;

    public OpusParameters(String ipPort, String opusPath, String enterprise, String user, String par4,
            String par5, String par6)
    {
        this.ipPort = ipPort;
        this.opusPath = opusPath;
        this.enterprise = enterprise;
        this.user = user;
        this.par4 = par4;
        this.par5 = par5;
        this.par6 = par6;
    }

    public OpusParameters(String ipPort, String opusPath, String enterprise, String user, String par4,
            String par5, String par6, String par7, Integer lart, String shortName, boolean artNum,
            String tipoServWS)
    {
        // Chaining to the short constructor assigns the seven final fields in one place, since
        // Java requires each final field to be set exactly once on every construction path.
        this(ipPort, opusPath, enterprise, user, par4, par5, par6);
        this.par7 = par7;
        this.lart = lart;
        this.shortName = shortName;
        this.artNum = artNum;
        this.tipoServWS = tipoServWS;
    }

    public String getIpPort()
    {
        return ipPort;
    }

    public String getOpusPath()
    {
        return opusPath;
    }

    public String getEnterprise()
    {
        return enterprise;
    }

    public String getUser()
    {
        return user;
    }

    public String getTipoServWS()
    {
        return tipoServWS;
    }

    public void setLart(Integer lart)
    {
        this.lart = lart;
    }

    public void setShortName(String shortName)
    {
        this.shortName = shortName;
    }

    public void setArtNum(boolean artNum)
    {
        this.artNum = artNum;
    }

    public void setTipoServWS(String tipoServWS)
    {
        this.tipoServWS = tipoServWS;
    }
}
