package component;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.client.lite.app.base.MainActivityViewModel;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Builds an activity's view-model component (id 1), which makes its view models from the
 * component's bindings.
 */
public final class ViewModelComponentBuilderImpl implements ViewModelComponentBuilder {
    private final SingletonComponentImpl singleton;

    /**
     * The activity's retained part is passed too; these view models need nothing of it.
     */
    public ViewModelComponentBuilderImpl(int id, SingletonComponentImpl singleton,
            Object retained) {
        if (id != 1) {
            throw new IllegalArgumentException("Unknown view model component " + id);
        }
        this.singleton = singleton;
    }

    /**
     * No view model here reads its saved state.
     */
    @Override
    public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
        return this;
    }

    /**
     * No view model here watches its lifecycle.
     */
    @Override
    public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle lifecycle) {
        return this;
    }

    @Override
    public ViewModelComponent build() {
        return new ViewModelComponentImpl(singleton);
    }

    /**
     * A view-model component: it makes each view model that
     * {@link ActivityComponentImpl#viewModelKeys()} names.
     */
    static final class ViewModelComponentImpl implements ViewModelComponent, GeneratedComponent,
            HiltViewModelFactory.ViewModelFactoriesEntryPoint {
        private final SingletonComponentImpl singleton;

        ViewModelComponentImpl(SingletonComponentImpl singleton) {
            this.singleton = singleton;
        }

        @Override
        public Map<Class<?>, Provider<ViewModel>> getHiltViewModelMap() {
            return Collections.singletonMap(MainActivityViewModel.class,
                    () -> new MainActivityViewModel(
                            singleton.getLocalUserSetupConfigUseCaseProvider.get(),
                            singleton.authForceLogoutCallbackProvider.get(),
                            singleton.getGlobalErrorFlowUseCaseProvider.get(),
                            singleton.checkFcmStatusUseCaseProvider.get(),
                            singleton.clearAppUserUseCaseProvider.get(),
                            singleton.networkConnectivityObserverProvider.get()));
        }

        @Override
        public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
            return Collections.emptyMap();
        }
    }
}
