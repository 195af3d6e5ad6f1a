// Stand-in for AndroidX's FragmentManager under its shrunk name b.l.a.o: b() back-stack count,
// c() the added fragments, d() pops the back stack. The work is done in androidx.fragment.app.FragmentManager.
package b.l.a;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import b.b.a.n_2;

public class o extends FragmentManager {
    public o(n_2 activity, Fragment parent, int state) {
        super(activity, parent, state);
    }

    public int b() {
        return backStackCount();
    }

    public List<Fragment> c() {
        return new ArrayList<>(mAdded);
    }

    public void d() {
        popBackStack();
    }
}
