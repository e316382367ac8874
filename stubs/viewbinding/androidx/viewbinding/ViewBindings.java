// Stand-in for androidx.viewbinding, which no registry reachable here serves: only the two
// types that the binding classes in com.evtenex.client.databinding call.
package androidx.viewbinding;

import android.view.View;
import android.view.ViewGroup;

public final class ViewBindings {
    private ViewBindings() {}

    /**
     * Searches the children of rootView and their subtrees, in child order, for the id; rootView
     * itself is not matched, so a root that is no ViewGroup finds nothing.
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T findChildViewById(View rootView, int id) {
        if (!(rootView instanceof ViewGroup)) return null;
        ViewGroup group = (ViewGroup) rootView;
        for (int i = 0; i < group.getChildCount(); i++) {
            View found = group.getChildAt(i).findViewById(id);
            if (found != null) return (T) found;
        }
        return null;
    }
}
