package F6;

import androidx.lifecycle.viewmodel.CreationExtras;

/**
 * Keeps the creation extras of an activity's view models across configuration changes.
 * {@link #b} tells whether the activity is a ComponentActivity, the only kind that has them.
 */
public final class g {
    public CreationExtras c;
    public final boolean b;

    public g(boolean b) {
        this.b = b;
    }
}
