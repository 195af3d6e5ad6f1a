// Stand-in for Gson's FieldNamingPolicy (shrunk name c.g.d.i_2), mapped by name onto gson's.
package c.g.d;

public enum i_2 {
    IDENTITY
}
