// Stand-in for AndroidX's DefaultItemAnimator: one of the item animators (b.t.a.k_2); here item
// changes show at once, without animation.
package androidx.recyclerview.widget;

import b.t.a.k_2;

public class DefaultItemAnimator extends k_2 {
}
