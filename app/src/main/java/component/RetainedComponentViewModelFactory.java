/*
 * Serves the activity's ViewModelProvider with the view model that carries a CreationExtrasHolder;
 * any id but 1 fails at construction.
 */
package component;

import android.content.Context;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

/**
 * Makes the view model that holds an activity's retained part; id 1 is the activity's.
 */
public final class RetainedComponentViewModelFactory implements ViewModelProvider.Factory {
    private final Context context;

    public RetainedComponentViewModelFactory(Context context, int id) {
        if (id != 1) {
            throw new IllegalArgumentException("Unknown retained component " + id);
        }
        this.context = context;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass, @NonNull CreationExtras extras) {
        // modelClass and extras are ignored, so every call yields a new RetainedComponentViewModel
        // whose flag comes only from the context given here.
        return (T) new RetainedComponentViewModel(
                new CreationExtrasHolder(context instanceof ComponentActivity));
    }
}
