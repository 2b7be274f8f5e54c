/*
 * Switches the active video theme when a different theme row is tapped; tapping the theme already
 * in use does nothing. It clears the old theme's folder under Main_Activity.appDir and the
 * selected paths, stores the new theme in app.theme and in the "theme" preferences, notifies the
 * preview activity, starts O_ImageCreatorService with the new theme, and rebinds the list so the
 * highlight moves.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.selnetro.photovideomakerwithsong.Activities.Main_Activity;
import com.selnetro.photovideomakerwithsong.Application.MyApplication;
import com.selnetro.photovideomakerwithsong.Services.O_ImageCreatorService;

import java.io.File;

import app.theme.VideoTheme;

public class ThemeSelectListener implements View.OnClickListener {
    public final ThemeAdapter adapter;
    public final int position;

    public ThemeSelectListener(ThemeAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(final View v) {

        VideoTheme theme = this.adapter.themes.get(this.position);
        VideoTheme currentTheme = this.adapter.app.theme;

        if (theme != currentTheme) {

            // The folder name comes from the outgoing theme, so this must run before app.theme is
            // reassigned below.
            String currentThemeFolder = currentTheme.toString();
            File themeDir = new File(Main_Activity.appDir, currentThemeFolder);
            if (!themeDir.exists()) {
                themeDir.mkdirs();
            }

            Main_Activity.deleteFile(themeDir);
            this.adapter.app.selectedPaths.clear();
            this.adapter.app.theme = this.adapter.themes.get(this.position);

            MyApplication app = this.adapter.app;
            String themeName = app.theme.toString();

            SharedPreferences.Editor editor = app.getSharedPreferences("theme", Context.MODE_PRIVATE).edit();
            editor.putString("current_theme", themeName);
            // commit writes synchronously, so the new name is stored before the service is
            // started; apply would write in the background.
            editor.commit();


            this.adapter.activity.onThemeChanged();
            Intent intent = new Intent(this.adapter.app, O_ImageCreatorService.class);
            // Read after app.theme was reassigned above, so the service receives the value for the
            // newly chosen theme.
            intent.putExtra("selected_theme", this.adapter.app.getCurrentTheme());

            this.adapter.app.startService(intent);
            // The highlight moves only on a real change, because the whole block is skipped when
            // the tapped theme is already active.
            this.adapter.selectedIndex = this.position;
            this.adapter.notifyDataSetChanged();

        }
    }
}
