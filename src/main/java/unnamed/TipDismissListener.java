package unnamed;

import com.evnonex.videomerge.ShowVideoInGrid;

import android.content.DialogInterface;

/**
 * The tip dialog's Proceed button; the dialog is not cancelable, so this is its only way out.
 */
public class TipDismissListener implements DialogInterface.OnClickListener {
    final ShowVideoInGrid showVideoInGrid;

    public TipDismissListener(ShowVideoInGrid showVideoInGrid) {
        this.showVideoInGrid = showVideoInGrid;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
