package A3;

import android.view.Window;

import androidx.core.view.WindowCompat;

/**
 * Window helpers.
 */
public final class d_2 {
    private d_2() {
    }

    /**
     * With false, the content is drawn edge to edge, behind the system bars.
     */
    public static void Z(Window window, boolean decorFitsSystemWindows) {
        WindowCompat.setDecorFitsSystemWindows(window, decorFitsSystemWindows);
    }
}
