package unnamed;

import com.evnonex.videomerge.ShowVideoInGrid;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * Opens the gallery's video picker; the pick comes back to onActivityResult under the screen's
 * request code.
 */
public class ChooseVideoListener implements View.OnClickListener {
    final ShowVideoInGrid showVideoInGrid;

    public ChooseVideoListener(ShowVideoInGrid showVideoInGrid) {
        this.showVideoInGrid = showVideoInGrid;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        intent.setType("video/*");
        showVideoInGrid.startActivityForResult(intent, ShowVideoInGrid.getRequestCode(showVideoInGrid));
    }
}
