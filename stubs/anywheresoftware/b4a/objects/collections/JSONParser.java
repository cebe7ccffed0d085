// Replacement for the B4A JSON library's parser, on org.json: arrays become Lists, objects Maps.
package anywheresoftware.b4a.objects.collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public class JSONParser {
    private String text;

    public void Initialize(String text) {
        this.text = text;
    }

    public List NextArray() throws JSONException {
        return (List) convert(new JSONArray(text));
    }

    private static Object convert(Object o) throws JSONException {
        if (o instanceof JSONArray) {
            List l = new List();
            l.Initialize();
            for (int i = 0; i < ((JSONArray) o).length(); i++)
                l.Add(convert(((JSONArray) o).get(i)));
            return l;
        }
        if (o instanceof JSONObject) {
            Map m = new Map();
            m.Initialize();
            for (Iterator<String> keys = ((JSONObject) o).keys(); keys.hasNext(); ) {
                String k = keys.next();
                m.Put(k, convert(((JSONObject) o).get(k)));
            }
            return m;
        }
        return o == JSONObject.NULL ? null : o;
    }
}
