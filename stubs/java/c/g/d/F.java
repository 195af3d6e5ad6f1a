// Stand-in for Gson's TypeAdapterFactory (shrunk name c.g.d.F): a gson TypeAdapterFactory.
package c.g.d;

public interface F extends com.google.gson.TypeAdapterFactory {
}
