package component;

import com.client.lite.app.base.MainActivityViewModel;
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
     * The view models this component makes.
     */
    public Map<Class<?>, Boolean> viewModelKeys() {
        return Collections.singletonMap(MainActivityViewModel.class,
                (Boolean) new MainActivityViewModel_HiltModules_KeyModule_ProvideFactory().get());
    }
}
