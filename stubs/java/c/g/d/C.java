// Stand-in for Gson's LongSerializationPolicy (shrunk name c.g.d.C), mapped by name onto gson's.
package c.g.d;

public enum C {
    DEFAULT
}
