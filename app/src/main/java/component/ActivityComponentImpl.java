package component;

import com.client.lite.app.base.MainActivityViewModel_HiltModules_KeyModule_ProvideFactory;
import com.client.lite.app.base.MainActivity_GeneratedInjector;

import java.util.Collections;
import java.util.Map;

import dagger.hilt.internal.GeneratedComponent;

/**
 * An activity's component: it reaches the singletons ({@link #singletonComponent}) and the
 * activity's retained part ({@link #retained}).
 */
public final class ActivityComponentImpl implements DefaultViewModelFactoryEntryPoint,
        MainActivity_GeneratedInjector, GeneratedComponent {
    public final SingletonComponentImpl singletonComponent;
    public final Object retained;

    public ActivityComponentImpl(SingletonComponentImpl singletonComponent, Object retained) {
        this.singletonComponent = singletonComponent;
        this.retained = retained;
    }

    /**
     * The class names of the view models this component makes.
     */
    public Map<String, Boolean> viewModelKeys() {
        return Collections.singletonMap("com.client.lite.app.base.MainActivityViewModel",
                (Boolean) new MainActivityViewModel_HiltModules_KeyModule_ProvideFactory().get());
    }
}
