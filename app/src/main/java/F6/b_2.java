package F6;

import android.app.Activity;

import androidx.lifecycle.ViewModelStoreOwner;

import A6.e_2;
import component.SingletonComponentImpl;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * An activity's component manager. The activity's own manager keeps in {@link #k} the manager of
 * the part that outlives configuration changes; that one keeps the activity there. {@link #j} is
 * the activity, whose view models hold that part.
 */
public final class b_2 implements GeneratedComponentManager<Object> {
    public final Object k;
    public final ViewModelStoreOwner j;
    private final Activity activity;
    private final boolean retained;
    private volatile Object component;

    public b_2(Activity activity) {
        this(activity, false);
    }

    private b_2(Activity activity, boolean retained) {
        this.activity = activity;
        this.retained = retained;
        this.j = (ViewModelStoreOwner) activity;
        this.k = retained ? activity : new b_2(activity, true);
    }

    @Override
    public Object generatedComponent() {
        if (component == null) {
            synchronized (this) {
                if (component == null) {
                    SingletonComponentImpl singleton = (SingletonComponentImpl)
                            ((GeneratedComponentManager) activity.getApplication()).generatedComponent();
                    // The retained part has no bindings of its own: it hands out the singletons.
                    component = retained ? singleton : new e_2(singleton, k);
                }
            }
        }
        return component;
    }
}
