/*
 * Shows every VideoTheme value as a selectable row on the preview screen, with names and
 * thumbnails fixed by row index. The shared MyApplication instance holds the active theme: each
 * row's checkbox is compared against app.theme, and selectedIndex marks the highlighted row. A tap
 * goes to ThemeSelectListener, which changes app.theme, moves selectedIndex and calls
 * notifyDataSetChanged so every row is bound again.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnetro.photovideomakerwithsong.Activities.PreviewVideoActivity;
import com.selnetro.photovideomakerwithsong.Application.MyApplication;
import com.selnetro.photovideomakerwithsong.R;

import java.util.ArrayList;
import java.util.Arrays;

import app.theme.VideoTheme;

public class ThemeAdapter extends RecyclerView.Adapter {
    public LayoutInflater inflater;
    public ArrayList<VideoTheme> themes;
    /**
     * Taken once at construction; ThemeSelectListener reads and writes app.theme through this same
     * field, so changes made there show up on the next bind.
     */
    public MyApplication app = MyApplication.instance;
    public PreviewVideoActivity activity;

    public ThemeAdapter(PreviewVideoActivity activity) {
        this.activity = activity;
        // Row order is the declaration order of VideoTheme, and the index-based labels and images
        // in onBindViewHolder depend on that order.
        themes = new ArrayList<>(Arrays.asList(VideoTheme.values()));
        // indexOf gives -1 when app.theme is not in the list, for example when it is null, and
        // then no row is highlighted.
        selectedIndex = themes.indexOf(app.theme);
        inflater = LayoutInflater.from(activity);

    }

    @Override
    public int getItemCount() {
        return themes.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ThemeViewHolder viewHolder = (ThemeViewHolder) holder;

        VideoTheme theme = this.themes.get(position);

        // Rows 0 to 6 get fixed labels; a row at index 7 or above keeps whatever text and image
        // its recycled view last showed.
        if (position == 0)
        {
            viewHolder.themeName.setText("Shuffle");

        }
        if (position == 1)
        {
            viewHolder.themeName.setText("Fade");

        }
        if (position == 2)
        {
            viewHolder.themeName.setText("Circle In-Out");

        }
        if (position == 3)
        {
            viewHolder.themeName.setText("Drawer");
            viewHolder.thumbnail.setImageResource(R.drawable.o_ic_drower);
        }
        if (position == 4)
        {
            viewHolder.themeName.setText("Push");
            viewHolder.thumbnail.setImageResource(R.drawable.o_ic_push);

        }
        if (position == 5)
        {
            viewHolder.themeName.setText("Fence");
            viewHolder.thumbnail.setImageResource(R.drawable.o_ic_fence);
        }
        if (position == 6)
        {
            viewHolder.thumbnail.setImageResource(R.drawable.o_ic_slice);
            viewHolder.themeName.setText("Slice");

        }
        // Second pass that sets each row's thumbnail by index; rows 0 to 2 get their images only
        // here, while rows 3 to 6 receive the same image again.
        if (position == 0)
        {
            viewHolder.thumbnail.setImageResource(R.drawable.o_btn_shine);

        }
        if (position == 1)
        {
            viewHolder.thumbnail.setImageResource(R.drawable.o_ic_fade);

        }
        if (position == 2)
        {
            viewHolder.thumbnail.setImageResource(R.drawable.o_ic_circle);
        }

        if (position == 3)
        {
            viewHolder.thumbnail.setImageResource(R.drawable.o_ic_drower);

        }
        if (position == 4)
        {
            viewHolder.thumbnail.setImageResource(R.drawable.o_ic_push);
        }
        if (position == 5)
        {
            viewHolder.thumbnail.setImageResource(R.drawable.o_ic_fence);
        }
        if (position == 6)
        {
            viewHolder.thumbnail.setImageResource(R.drawable.o_ic_slice);
        }
        // The highlight follows selectedIndex, app.theme's row until another row is tapped,
        // while the checkbox follows app.theme.
        if (this.selectedIndex ==position){
            viewHolder.selectView.setVisibility(View.VISIBLE);
        }else {
            viewHolder.selectView.setVisibility(View.GONE);
        }
        viewHolder.checkBox.setChecked(theme == this.app.theme);
        // A new listener is made with the current position on each bind, so a recycled view never
        // keeps an earlier row's index.
        viewHolder.parentLayout.setOnClickListener(new ThemeSelectListener(this, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself, while parent still
        // supplies the layout params.
        return new ThemeViewHolder(this.inflater.inflate(R.layout.movie_theme_items, parent, false));
    }

    /**
     * Caches the row's views, looked up once per inflated layout, so binding does not have to
     * search the view tree again.
     */
    public class ThemeViewHolder extends RecyclerView.ViewHolder {

        public View clickableView;
        public CheckBox checkBox;
        public ImageView thumbnail;
        public LinearLayout parentLayout;
        public ImageView selectView;
        public TextView themeName;
        public View rootView;

        public ThemeViewHolder(View itemView) {
            super(itemView);
            this.checkBox = itemView.findViewById(R.id.cbSelect1);
            this.parentLayout = itemView.findViewById(R.id.rv_main);
            this.thumbnail = itemView.findViewById(R.id.ivThumb1);
            this.selectView = itemView.findViewById(R.id.select_view);
            this.themeName = itemView.findViewById(R.id.tvThemeName1);
            this.clickableView = itemView.findViewById(R.id.clickableView1);
            this.rootView = itemView;
        }

    }

    /**
     * Starts at app.theme's row, so the current theme is highlighted until a theme is tapped.
     */
    public int selectedIndex = 0;
}
