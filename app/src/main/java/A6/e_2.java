package A6;

import com.client.lite.app.base.MainActivityViewModel_HiltModules_KeyModule_ProvideFactory;
import com.client.lite.app.base.MainActivity_GeneratedInjector;

import java.util.Collections;
import java.util.Map;

import E6.a_2;
import component.SingletonComponentImpl;
import dagger.hilt.internal.GeneratedComponent;

/**
 * An activity's component: it reaches the singletons ({@link #a_3}) and the activity's retained
 * part ({@link #b}).
 */
public final class e_2 implements a_2, MainActivity_GeneratedInjector, GeneratedComponent {
    public final SingletonComponentImpl a_3;
    public final Object b;

    public e_2(SingletonComponentImpl a_3, Object b) {
        this.a_3 = a_3;
        this.b = b;
    }

    /**
     * The class names of the view models this component makes.
     */
    public Map<String, Boolean> a() {
        return Collections.singletonMap("com.client.lite.app.base.MainActivityViewModel",
                (Boolean) new MainActivityViewModel_HiltModules_KeyModule_ProvideFactory().get());
    }
}
