package F6;

import androidx.lifecycle.ViewModel;

/**
 * The view model that carries an activity's retained holder across configuration changes.
 */
public final class d_2 extends ViewModel {
    public final g c;

    public d_2(g c) {
        this.c = c;
    }
}
