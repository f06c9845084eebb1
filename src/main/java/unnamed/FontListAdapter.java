/*
 * Builds the rows of the font-picker dialog, with each row showing one font name drawn in that
 * font. The adapter gets the names array and the WaterMark activity, whose assets supply the font
 * files. getView inflates a new row or reuses a recycled one, keeps its label in a FontViewHolder,
 * then picks the asset file by row position. The label text comes from the array but the typeface
 * comes from the position chain, so the two orders must match or rows show one font's name in
 * another font.
 */
package unnamed;

import aglowdev.video.editor.R;
import aglowdev.video.editor.WaterMark;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * Adapter for Font list dialog option
 *
 *
 */
public class FontListAdapter extends ArrayAdapter<String> {

    int layoutId;
    /**
     * getView casts this to Activity to reach its LayoutInflater, so callers must pass an Activity
     * as the context.
     */
    Context context;
    /**
     * The same array passed to the superclass; getView reads it by position to set each label's
     * text.
     */
    String fontNames[]=null;

    /**
     * Provides the AssetManager that each row's typeface is loaded from.
     */
    final WaterMark mark;

    public FontListAdapter(WaterMark waterMark, Context context, int layoutResourceId,
            String[] objects) {
        super(context, layoutResourceId, objects);
        this.mark = waterMark;
        this.layoutId = layoutResourceId;
        this.context = context;
        this.fontNames = objects;
    }


    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {

        final View row;
        FontViewHolder holder;

        // With no recycled row, a new one is inflated, its label is looked up once, and the holder
        // is stored as the tag. A recycled row reuses that stored holder instead of calling
        // findViewById again.
        if (convertView == null) {
            final LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutId, parent, false);
            holder = new FontViewHolder(this);
            holder.label = (TextView) row.findViewById(R.id.FontLabel);
            row.setTag(holder);
        } else {
            row = convertView;
            holder = (FontViewHolder) row.getTag();
        }

        // Positions 0 to 12 each load their own file from fonts/; for example, position 1 loads
        // the second file in this chain and shows fontNames[1]. A typeface is created from assets
        // on every call, recycled rows included. A position above 12 leaves the row as it was,
        // which for a recycled row means its earlier font and text.
        if (position==0){
            Typeface tf = Typeface.createFromAsset(mark.getAssets(), "fonts/GearedSlab.ttf");
            holder.label.setTypeface(tf);
            holder.label.setText(fontNames[position]);
        }else if (position==1){
            Typeface tf = Typeface.createFromAsset(mark.getAssets(), "fonts/Oswald_Regular.ttf");
            holder.label.setTypeface(tf);
            holder.label.setText(fontNames[position]);
        }
        else if (position==2){
            Typeface tf = Typeface.createFromAsset(mark.getAssets(), "fonts/DroidSans.ttf");
            holder.label.setTypeface(tf);
            holder.label.setText(fontNames[position]);
        }
        else if (position==3){
            Typeface tf = Typeface.createFromAsset(mark.getAssets(), "fonts/DroidSansMono.ttf");
            holder.label.setTypeface(tf);
            holder.label.setText(fontNames[position]);
        }
        else if (position==4){
            Typeface tf = Typeface.createFromAsset(mark.getAssets(), "fonts/DroidSans-Bold.ttf");
            holder.label.setTypeface(tf);
            holder.label.setText(fontNames[position]);
        }

        else if (position==5){
            Typeface tf = Typeface.createFromAsset(mark.getAssets(), "fonts/DroidSerif.ttf");
            holder.label.setTypeface(tf);
            holder.label.setText(fontNames[position]);

        }
        else if (position==6){
            Typeface tf = Typeface.createFromAsset(mark.getAssets(), "fonts/DroidSerif-Bold.ttf");
            holder.label.setTypeface(tf);
            holder.label.setText(fontNames[position]);

        }
        else if (position==7){
            Typeface tf = Typeface.createFromAsset(mark.getAssets(), "fonts/DroidSerif-Italic.ttf");
            holder.label.setTypeface(tf);
            holder.label.setText(fontNames[position]);

        }
        else if (position==8){
            Typeface tf = Typeface.createFromAsset(mark.getAssets(), "fonts/DroidSerif-BoldItalic.ttf");
            holder.label.setTypeface(tf);
            holder.label.setText(fontNames[position]);
        }
        else if (position==9){
            Typeface tf = Typeface.createFromAsset(mark.getAssets(), "fonts/Titania.ttf");
            holder.label.setTypeface(tf);
            holder.label.setText(fontNames[position]);
        }
        else if (position==10){
            Typeface tf = Typeface.createFromAsset(mark.getAssets(), "fonts/Shardee.ttf");
            holder.label.setTypeface(tf);
            holder.label.setText(fontNames[position]);
        }
        else if (position==11){
            Typeface tf = Typeface.createFromAsset(mark.getAssets(), "fonts/RitzFLF.ttf");
            holder.label.setTypeface(tf);
            holder.label.setText(fontNames[position]);
        }

        else if (position==12){
            Typeface tf = Typeface.createFromAsset(mark.getAssets(),
                    "fonts/MoulinRougeFLF.ttf");

            holder.label.setTypeface(tf);
            holder.label.setText(fontNames[position]);
        }

        return row;
    }
}
