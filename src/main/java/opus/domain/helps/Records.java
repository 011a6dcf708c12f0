package opus.domain.helps;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows a query brought back, each row its fields in order.
 */
public class Records
{

    private final List<String[]> registro = new ArrayList<>();

    public List<String[]> getRegistro()
    {
        return registro;
    }
}
