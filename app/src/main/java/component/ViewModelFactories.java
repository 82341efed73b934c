package component;

import androidx.lifecycle.ViewModel;

import com.client.lite.app.base.MainActivityViewModel;


/**
 * Makes the view models of an activity's view-model component (id 1) from the component's
 * bindings.
 */
public final class ViewModelFactories {
    private final SingletonComponentImpl singleton;

    /**
     * The activity's retained part is passed too; these view models need nothing of it.
     */
    public ViewModelFactories(int id, SingletonComponentImpl singleton, Object retained) {
        if (id != 1) {
            throw new IllegalArgumentException("Unknown view model component " + id);
        }
        this.singleton = singleton;
    }

    public ViewModel create(String viewModelClassName) {
        if (MainActivityViewModel.class.getName().equals(viewModelClassName)) {
            return new MainActivityViewModel(
                    singleton.getLocalUserSetupConfigUseCaseProvider.get(),
                    singleton.authForceLogoutCallbackProvider.get(),
                    singleton.getGlobalErrorFlowUseCaseProvider.get(),
                    singleton.checkFcmStatusUseCaseProvider.get(),
                    singleton.clearAppUserUseCaseProvider.get(),
                    singleton.networkConnectivityObserverProvider.get());
        }
        throw new IllegalArgumentException("No binding for " + viewModelClassName);
    }
}
