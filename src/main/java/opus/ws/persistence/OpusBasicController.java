package opus.ws.persistence;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import opus.domain.OpusParameters;
import opus.domain.helps.Records;

/**
 * Client of the program's web-service server at params.getIpPort().
 */
public class OpusBasicController
{

    private final OpusParameters params;

    public OpusBasicController(OpusParameters params)
    {
        this.params = params;
    }

    /**
     * Sends the positional arguments joined by "@"; the server answers one row a line, its fields
     * separated by "@". Any reply but 200, or no connection, throws.
     */
    public Records getRegistrosData(String... pars) throws IOException
    {
        URL url = new URL("http://" + params.getIpPort() + "/getRegistrosData?pars="
                + URLEncoder.encode(String.join("@", pars), StandardCharsets.UTF_8));
        // HttpURLConnection honours the JVM's http.proxyHost and http.proxyPort settings.
        HttpURLConnection con = (HttpURLConnection) url.openConnection();
        try
        {
            int status = con.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK)
            {
                InputStream err = con.getErrorStream();
                throw new IOException("HTTP " + status + " from " + url.getHost() + ":" + url.getPort()
                        + (err == null ? "" : ": " + new String(err.readAllBytes(), StandardCharsets.UTF_8)));
            }
            Records rc = new Records();
            BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream(), StandardCharsets.UTF_8));
            for (String line = in.readLine(); line != null; line = in.readLine())
            {
                rc.getRegistro().add(line.split("@", -1));
            }
            return rc;
        } finally
        {
            con.disconnect();
        }
    }
}
