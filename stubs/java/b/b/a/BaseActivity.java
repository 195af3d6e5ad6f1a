// Stand-in for AppCompat's AppCompatActivity under the name BaseActivity: the same as b.b.a.n_2.
package b.b.a;

public class BaseActivity extends n_2 {
}
