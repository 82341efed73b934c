package component;

import androidx.lifecycle.ViewModel;

/**
 * The view model that carries an activity's retained holder across configuration changes.
 */
public final class RetainedComponentViewModel extends ViewModel {
    public final CreationExtrasHolder holder;

    public RetainedComponentViewModel(CreationExtrasHolder holder) {
        this.holder = holder;
    }
}
