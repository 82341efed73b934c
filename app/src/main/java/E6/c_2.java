package E6;

import android.content.Context;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import F6.d_2;
import F6.g;

/**
 * Makes the view model that holds an activity's retained part; id 1 is the activity's.
 */
public final class c_2 implements ViewModelProvider.Factory {
    private final Context context;

    public c_2(Context context, int id) {
        if (id != 1) {
            throw new IllegalArgumentException("Unknown retained component " + id);
        }
        this.context = context;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass, @NonNull CreationExtras extras) {
        return (T) new d_2(new g(context instanceof ComponentActivity));
    }
}
