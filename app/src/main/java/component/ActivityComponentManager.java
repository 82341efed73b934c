package component;

import android.app.Activity;

import androidx.lifecycle.ViewModelStoreOwner;

import dagger.hilt.internal.GeneratedComponentManager;

/**
 * An activity's component manager. The activity's own manager keeps in {@link #k} the manager of
 * the part that outlives configuration changes; that one keeps the activity there.
 * {@link #viewModelStoreOwner} is the activity, whose view models hold that part.
 */
public final class ActivityComponentManager implements GeneratedComponentManager<Object> {
    public final Object k;
    public final ViewModelStoreOwner viewModelStoreOwner;
    private final Activity activity;
    private final boolean retained;
    private volatile Object component;

    public ActivityComponentManager(Activity activity) {
        this(activity, false);
    }

    private ActivityComponentManager(Activity activity, boolean retained) {
        this.activity = activity;
        this.retained = retained;
        this.viewModelStoreOwner = (ViewModelStoreOwner) activity;
        this.k = retained ? activity : new ActivityComponentManager(activity, true);
    }

    @Override
    public Object generatedComponent() {
        if (component == null) {
            synchronized (this) {
                if (component == null) {
                    SingletonComponentImpl singleton = (SingletonComponentImpl)
                            ((GeneratedComponentManager<?>) activity.getApplication())
                                    .generatedComponent();
                    // The retained part has no bindings of its own: it hands out the singletons.
                    component = retained ? singleton : new ActivityComponentImpl(singleton, k);
                }
            }
        }
        return component;
    }
}
