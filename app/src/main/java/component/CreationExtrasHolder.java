package component;

import androidx.lifecycle.viewmodel.CreationExtras;

/**
 * Keeps the creation extras of an activity's view models across configuration changes.
 * {@link #isComponentActivity} tells whether the activity is a ComponentActivity, the only kind
 * that has them.
 */
public final class CreationExtrasHolder {
    public CreationExtras extras;
    public final boolean isComponentActivity;

    public CreationExtrasHolder(boolean isComponentActivity) {
        this.isComponentActivity = isComponentActivity;
    }
}
