/*
 * Adapts a JSONArray to a Kotlin one-argument function that maps an index to the element at that
 * index, cast to JSONObject, so index ranges can be mapped lazily to objects.
 */
package app.stream.peer;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class JsonObjectMapper extends Lambda<org.json.JSONObject> implements Function1<Integer, org.json.JSONObject> {
    @Override
    public org.json.JSONObject invoke(Integer index) {
        return this.invoke(((Number) index).intValue());
    }

    public final org.json.JSONObject invoke(int it) {
        // opt yields null for an out-of-range index; an element that is not a JSONObject makes the
        // cast throw ClassCastException.
        return (org.json.JSONObject)this.jsonArr.opt(it);
    }

    public final org.json.JSONArray jsonArr;

    public JsonObjectMapper(org.json.JSONArray jsonArr) {
        super(1);
        this.jsonArr = jsonArr;
    }
}
