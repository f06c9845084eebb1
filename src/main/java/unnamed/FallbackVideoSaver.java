package unnamed;

import android.content.Context;

/**
 * Runs when a task wrote no output: the previous video is kept and ResultNotifier tells the user.
 */
public class FallbackVideoSaver {
    private final Context context;

    public FallbackVideoSaver(Context context) {
        this.context = context;
    }

    public void save() {
        new ResultNotifier(context).show();
    }
}
