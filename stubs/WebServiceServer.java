// Stand-in for the program's web-service server, an outside host that cannot be had here. It serves
// GET /getRegistrosData?pars=<twenty "@"-separated arguments> from text files: the first argument
// names the table, read from <data folder>/<TABLE>.txt, one row a line, fields separated by "@".
// Start: java stubs/WebServiceServer.java <port> <data folder>   (port 0 takes a free one)

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Collectors;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class WebServiceServer
{

    public static void main(String[] args) throws IOException
    {
        Path data = Paths.get(args[1]);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        // The context matches the path alone, so a request in absolute form, as a JVM sends it to
        // its http.proxyHost, is answered here too.
        server.createContext("/getRegistrosData", exchange -> answer(exchange, data));
        server.start();
        System.out.println("Listening on port " + server.getAddress().getPort());
    }

    private static void answer(HttpExchange exchange, Path data) throws IOException
    {
        String query = exchange.getRequestURI().getRawQuery();
        String pars = query == null ? "" : URLDecoder.decode(query.replaceFirst("^pars=", ""), StandardCharsets.UTF_8);
        Path table = data.resolve(pars.split("@", -1)[0] + ".txt");
        if (Files.isRegularFile(table))
        {
            String rows = Files.readAllLines(table, StandardCharsets.UTF_8).stream()
                    .filter(line -> !line.isBlank())
                    .collect(Collectors.joining("\n"));
            send(exchange, 200, rows);
        } else
        {
            send(exchange, 404, "no table " + table.getFileName());
        }
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException
    {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody())
        {
            out.write(bytes);
        }
        System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + status);
    }
}
