package unnamed;

import java.util.Map;
import java.util.Set;

/**
 * Joins map entries into a "name=value&name=value" query string in the map's iteration order.
 */
public class UrlParams {
	
	public static String buildQuery(Map params)  {
		StringBuilder query = new StringBuilder();
		for (String name : (Set<String>) params.keySet()) {
			Object val = params.get(name);
			// Entries with null values are skipped, e.g. {a=1, b=null} yields "a=1".
			if (val != null) {
				query.append(name);
				query.append("=");
				query.append(val);
				query.append("&");
			}
		}
		String result = query.toString();
		// Drops the separator left after the last pair. An empty map yields "".
		if (result.endsWith("&")) {
			result = result.substring(0, result.length() - 1);
		}
		return result;
	}

}
