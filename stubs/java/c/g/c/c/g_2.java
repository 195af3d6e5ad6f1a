package c.g.c.c;

/** Stand-in for Firebase's FirebaseUser (shrunk name; com.google.firebase.auth.FirebaseUser extends it). */
public class g_2 {
    private final String uid;

    protected g_2(String uid) {
        this.uid = uid;
    }

    /** getUid. */
    public String e() {
        return uid;
    }
}
