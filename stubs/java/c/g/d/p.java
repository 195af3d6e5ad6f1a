// Stand-in for Gson (shrunk name c.g.d.p; c.g.d.Gson is its subclass) over gson 2.10.1. Field names come
// from @c.g.d.a.c_2 where a field has it.
package c.g.d;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;
import com.google.gson.InstanceCreator;
import com.google.gson.LongSerializationPolicy;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import c.g.d.a.c_2;
import c.g.d.b.r;

public class p {
    public final com.google.gson.Gson g;

    public p() {
        g = build(new GsonBuilder(), i_2.IDENTITY);
    }

    /** Gson's full constructor; r.a, the default excluder, is the only excluder there is. */
    public p(r excluder, i_2 naming, Map<Type, InstanceCreator<?>> instanceCreators, boolean serializeNulls,
             boolean complexMapKeySerialization, boolean generateNonExecutableGson, boolean htmlSafe,
             boolean prettyPrinting, boolean lenient, boolean serializeSpecialFloatingPointValues,
             C longSerializationPolicy, String datePattern, int dateStyle, int timeStyle, List<F> builderFactories,
             List<F> builderHierarchyFactories, List<F> factoriesToBeAdded) {
        GsonBuilder b = new GsonBuilder();
        instanceCreators.forEach(b::registerTypeAdapter);
        if (serializeNulls) b.serializeNulls();
        if (complexMapKeySerialization) b.enableComplexMapKeySerialization();
        if (generateNonExecutableGson) b.generateNonExecutableJson();
        if (!htmlSafe) b.disableHtmlEscaping();
        if (prettyPrinting) b.setPrettyPrinting();
        if (lenient) b.setLenient();
        if (serializeSpecialFloatingPointValues) b.serializeSpecialFloatingPointValues();
        b.setLongSerializationPolicy(LongSerializationPolicy.valueOf(longSerializationPolicy.name()));
        b.setDateFormat(dateStyle, timeStyle);
        if (datePattern != null) b.setDateFormat(datePattern);
        // GsonBuilder reverses what it is given, so hand the final order over back to front
        for (int i = factoriesToBeAdded.size() - 1; i >= 0; i--) b.registerTypeAdapterFactory(factoriesToBeAdded.get(i));
        g = build(b, naming);
    }

    private static com.google.gson.Gson build(GsonBuilder b, i_2 naming) {
        FieldNamingPolicy policy = FieldNamingPolicy.valueOf(naming.name());
        return b.setFieldNamingStrategy(f -> {
            c_2 name = f.getAnnotation(c_2.class);
            return name != null ? name.value() : policy.translateName(f);
        }).create();
    }

    /** toJson */
    public String a(Object src) {
        return g.toJson(src);
    }
}
