// Stand-in for the shop's storefront GraphQL server: answers the app's queries from catalog.json on the class path.
package stubs;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import e.v.a.c;
import e.v.a.m_2;
import e.v.a.y8;
import e.v.a.aa.f_2;

public class GraphClient {
    private static final String STR = "\"((?:[^\"\\\\]|\\\\.)*)\"";

    private final List<JSONObject> products = new ArrayList<>();
    private final List<JSONObject> pages = new ArrayList<>();

    public GraphClient() {
        try (Scanner s = new Scanner(GraphClient.class.getResourceAsStream("/catalog.json"), "UTF-8")) {
            JSONObject catalog = new JSONObject(s.useDelimiter("\\A").next());
            addAll(pages, catalog.getJSONArray("pages"));
            addAll(products, catalog.getJSONArray("products"));
            for (JSONObject p : products) {
                localizeImages(p);
                JSONArray variants = p.getJSONArray("variants");
                for (int v = 0; v < variants.length(); v++) {
                    localizeImages(variants.getJSONObject(v));
                }
            }
        } catch (JSONException e) {
            throw new IllegalStateException("bad catalog.json", e);
        }
    }

    /** A call for the query text built in query.a. */
    public m_2 c(y8 query) {
        return new f_2(this, query.a.toString());
    }

    /** Answers one query text: data for the five known query kinds, else an error. */
    public c answer(String q) {
        // Unlike a GraphQL server, this stub does not parse the query. It finds the first matching
        // pattern in the text and answers only that field.
        try {
            JSONObject data = new JSONObject();
            Matcher m;
            if ((m = find(q, "productRecommendations\\(productId:" + STR)) != null) {
                JSONObject p = first(products, "id", arg(m));
                if (p == null) {
                    return new c(null, "Unknown product " + arg(m));
                }
                JSONArray out = new JSONArray();
                for (JSONObject o : products) {
                    if (o != p && related(p, o)) {
                        out.put(o);
                    }
                }
                data.put("productRecommendations", out);
            } else if ((m = find(q, "page\\(handle:" + STR)) != null) {
                data.put("page", orNull(first(pages, "handle", arg(m))));
            } else if ((m = find(q, "node\\(id:" + STR)) != null) {
                data.put("node", orNull(first(products, "id", arg(m))));
            } else if ((m = find(q, "collection\\(handle:" + STR + "\\)\\{products\\(([^)]*)\\)")) != null) {
                List<JSONObject> in = new ArrayList<>();
                for (JSONObject o : products) {
                    if (strings(o.optJSONArray("collections")).contains(arg(m))) {
                        in.add(o);
                    }
                }
                // A collection whose handle no product lists gives null here. The storefront API
                // returns null only for an unknown handle, and gives an empty product list for an
                // existing empty collection.
                data.put("collection", in.isEmpty() ? JSONObject.NULL
                        : new JSONObject().put("handle", arg(m)).put("products", sorted(in, m.group(2))));
            } else if ((m = find(q, "\\{products\\(([^)]*)\\)")) != null) {
                data.put("products", sorted(products, m.group(1)));
            } else {
                return new c(null, "Unsupported query: " + q);
            }
            return new c(new JSONObject(data.toString()), null);
        } catch (JSONException e) {
            return new c(null, e.toString());
        }
    }

    private static Matcher find(String q, String regex) {
        Matcher m = Pattern.compile(regex).matcher(q);
        return m.find() ? m : null;
    }

    private static Object orNull(JSONObject o) {
        return o == null ? JSONObject.NULL : o;
    }

    private static String arg(Matcher m) {
        return m.group(1).replaceAll("\\\\(.)", "$1");
    }

    private static List<String> strings(JSONArray a) {
        List<String> out = new ArrayList<>();
        for (int i = 0; a != null && i < a.length(); i++) {
            out.add(a.optString(i));
        }
        return out;
    }

    /** Shares the product type or a tag. */
    private static boolean related(JSONObject p, JSONObject o) {
        String type = p.optString("productType");
        return !type.isEmpty() && type.equals(o.optString("productType"))
                || !Collections.disjoint(strings(p.optJSONArray("tags")), strings(o.optJSONArray("tags")));
    }

    /** args like first:250,sortKey:PRICE,reverse:true */
    private static JSONArray sorted(List<JSONObject> in, String args) {
        // The first:N argument is ignored, so every matching product is returned. The storefront
        // API returns at most N.
        List<JSONObject> list = new ArrayList<>(in);
        Matcher key = find(args, "sortKey:(\\w+)");
        Comparator<JSONObject> cmp = null;
        switch (key == null ? "" : key.group(1)) {
            case "CREATED_AT": case "CREATED": cmp = Comparator.comparing(o -> o.optString("createdAt")); break;
            case "BEST_SELLING": cmp = Comparator.comparingLong(o -> -o.optLong("sales")); break;
            case "PRICE": cmp = Comparator.comparingDouble(o -> o.optDouble("price")); break;
            case "TITLE": cmp = Comparator.comparing(o -> o.optString("title"), String.CASE_INSENSITIVE_ORDER); break;
            default: break;
        }
        if (cmp != null) {
            list.sort(cmp);
        }
        if (args.contains("reverse:true")) {
            Collections.reverse(list);
        }
        return new JSONArray(list);
    }

    private static JSONObject first(List<JSONObject> list, String key, String value) {
        for (JSONObject o : list) {
            if (o.optString(key).equals(value)) {
                return o;
            }
        }
        return null;
    }

    private static void addAll(List<JSONObject> to, JSONArray from) throws JSONException {
        for (int i = 0; i < from.length(); i++) {
            to.add(from.getJSONObject(i));
        }
    }

    /** Relative image names become class path URLs. */
    private static void localizeImages(JSONObject owner) throws JSONException {
        JSONArray images = owner.optJSONArray("images");
        for (int i = 0; images != null && i < images.length(); i++) {
            JSONObject img = images.getJSONObject(i);
            URL url = GraphClient.class.getResource("/" + img.getString("url"));
            if (url != null) {
                img.put("url", url.toString());
            }
        }
    }
}
