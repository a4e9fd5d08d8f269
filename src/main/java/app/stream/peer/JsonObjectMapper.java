package app.stream.peer;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class JsonObjectMapper extends Lambda implements Function1<Integer, h.b.c_2> {
    @Override
    public h.b.c_2 invoke(Integer index) {
        return this.invoke(((Number) index).intValue());
    }

    public final h.b.c_2 invoke(int it) {
        return (h.b.c_2)this.$jsonArr.a(it);
    }

    public final h.b.a $jsonArr;

    public JsonObjectMapper(h.b.a jsonArr) {
        super(1);
        this.$jsonArr = jsonArr;
    }
}
