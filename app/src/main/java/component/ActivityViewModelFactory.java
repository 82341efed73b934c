package component;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import java.util.Map;

/**
 * The activity's view model factory: a view model whose class name is among the keys comes from
 * the component; any other from the activity's default factory.
 */
public final class ActivityViewModelFactory implements ViewModelProvider.Factory {
    private final Map<String, Boolean> keys;
    private final ViewModelProvider.Factory delegate;
    private final ViewModelFactories factories;

    public ActivityViewModelFactory(Map<String, Boolean> keys, ViewModelProvider.Factory delegate,
            ViewModelFactories factories) {
        this.keys = keys;
        this.delegate = delegate;
        this.factories = factories;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass, @NonNull CreationExtras extras) {
        if (Boolean.TRUE.equals(keys.get(modelClass.getName()))) {
            return (T) factories.create(modelClass.getName());
        }
        return delegate.create(modelClass, extras);
    }
}
