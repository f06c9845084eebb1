package unnamed;

import android.content.Context;
import android.widget.Toast;

/**
 * Tells the user that a task wrote no output file.
 */
public class ResultNotifier {
    private final Context context;

    public ResultNotifier(Context context) {
        this.context = context;
    }

    public void show() {
        Toast.makeText(context, "No output video was written..", Toast.LENGTH_SHORT).show();
    }
}
