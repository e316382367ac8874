// Stand-in for androidx.viewbinding, which no registry reachable here serves: only the two
// types that the binding classes in com.evtenex.client.databinding call.
package androidx.viewbinding;

import android.view.View;

/** A binding class: typed handles onto the views of one inflated layout. */
public interface ViewBinding {
    View getRoot();
}
