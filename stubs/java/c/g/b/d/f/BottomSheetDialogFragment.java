// Stand-in for Material's BottomSheetDialogFragment under its shrunk name c.g.b.d.f: the same as
// com.google.android.material.bottomsheet.BottomSheetDialogFragment.
package c.g.b.d.f;

public class BottomSheetDialogFragment extends com.google.android.material.bottomsheet.BottomSheetDialogFragment {
}
