/*
 * Base class for the home-screen music player widgets. Each subclass supplies its layout, row
 * count, name, background dimensions and a pushUpdate that fills in playback data; this class
 * binds click actions, paints a themed gradient background and hands RemoteViews to
 * AppWidgetManager. onUpdate renders a view from the saved current song through refreshWidgets,
 * then broadcasts an update intent that only runtime-registered receivers get, carrying the widget
 * name and ids. onAppWidgetOptionsChanged saves the widget's max height under a key per row count;
 * canShowCompact, canShowRegular and isLargeLayout read those same keys to pick layout variants.
 * Per-widget blur settings from WidgetBlurStore set the background's opacity and corner rounding.
 */
package com.free.music.youtube.player.nhacvang.pservices.appwidgets.base;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.free.music.youtube.player.nhacvang.b.a.a.AppPreferences;
import com.free.music.youtube.player.nhacvang.data.models.Song;
import com.free.music.youtube.player.nhacvang.data.models.WidgetBlur;
import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;
import com.free.music.youtube.player.nhacvang.pservices.MusicPlayerRemote;
import com.free.music.youtube.player.nhacvang.pservices.MusicService;
import com.free.music.youtube.player.nhacvang.pservices.appwidgets.WidgetBlurStore;
import com.free.music.youtube.player.nhacvang.pservices.util.ImageUtil;
import com.free.music.youtube.player.nhacvang.pservices.time.DrawableTinter;
import com.free.music.youtube.player.nhacvang.ui.main.MainActivity;
import com.free.music.youtube.player.nhacvang.ui.settings.LocaleContextWrapper;
import com.free.music.youtube.player.nhacvang.ui.theme.ThemeItem;
import com.free.music.youtube.player.nhacvang.ui.theme.ThemeManager;
import com.free.music.youtube.player.nhacvang.utils.AppUtils;
import com.kabouzeid.appthemehelper.util.MaterialValueHelper;
import com.utility.DebugLog;
import com.utility.SharedPreference;
import com.utility.UtilsLib;

public abstract class AppWidgetBase extends AppWidgetProvider {
    protected int[] appWidgetIds;

    /**
     * Picks which stored height key and thresholds the size checks use; a value outside 1 to 4
     * makes every size check return false and makes onAppWidgetOptionsChanged store nothing.
     */
    public abstract int getRowCount();

    public abstract int getLayoutId(Context context);
    public abstract String getWidgetName();
    /**
     * Index 0 and 1 are the background bitmap width and height given to
     * ImageUtil.drawableToBitmap, and index 2 is the corner radius in dp, so the array needs at
     * least three entries.
     */
    protected abstract int[] getDimensions();

    public abstract void pushUpdate(MusicService musicService, int[] ids);

    /**
     * Does nothing when no widget of this class is placed; any action not in the list below is
     * ignored, so pushUpdate runs only for theme, media store, metadata, play state, shuffle or
     * repeat changes.
     */
    public void updateOnAction(MusicService musicService, String action) {
        int[] ids = getWidgetIds(musicService);
        if (ids.length > 0) {
            if ("com.free.music.youtube.player.nhacvang.mp3.mp3player.themechanged".equals(action) ||
                    MusicService.MEDIA_STORE_CHANGED.equals(action) ||
                    MusicService.META_CHANGED.equals(action) ||
                    MusicService.PLAY_STATE_CHANGED.equals(action) ||
                    MusicService.SHUFFLE_MODE_CHANGED.equals(action) ||
                    MusicService.REPEAT_MODE_CHANGED.equals(action)) {
                pushUpdate(musicService, ids);
            }
        }
    }

    /**
     * getClass() is the runtime subclass, so only that provider's instances are returned; the
     * array is empty when none are placed.
     */
    protected int[] getWidgetIds(Context context) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        return appWidgetManager.getAppWidgetIds(new ComponentName(context, getClass()));
    }

    public boolean hasWidgets(Context context) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        int[] ids = appWidgetManager.getAppWidgetIds(new ComponentName(context, getClass()));
        return ids.length > 0;
    }

    /**
     * Reads the height saved by onAppWidgetOptionsChanged for this row count; the default of 1
     * fails every threshold, so before any resize the result is false unless the model prefix
     * matches. Example: a two-row widget with 200 stored gives 200 >= 198, true. The three- and
     * four-row branches skip the model check.
     */
    protected boolean canShowCompact(Context context) {
        String android = Build.MODEL;
        if (getRowCount() == 1) {
            return SharedPreference.getInt(context, "APPWIDGET_MAX_HEIGHT_ONE_ROW", 1) >= 89 || android.startsWith("SM-G950F");
        } else if (getRowCount() == 2) {
            return SharedPreference.getInt(context, "APPWIDGET_MAX_HEIGHT_TWO_ROW", 1) >= 198 || android.startsWith("SM-G950F");
        } else if (getRowCount() == 3) {
            return SharedPreference.getInt(context, "APPWIDGET_MAX_HEIGHT_THREE_ROW", 1) >= 308;
        } else if (getRowCount() == 4) {
            return SharedPreference.getInt(context, "APPWIDGET_MAX_HEIGHT_FOUR_ROW", 1) >= 417;
        }
        return false;
    }

    /**
     * Uses higher thresholds than canShowCompact: a one-row widget with 110 stored passes the
     * compact check (>= 89) but fails this one (>= 125).
     */
    protected boolean canShowRegular(Context context) {
        if (getRowCount() == 1) {
            return SharedPreference.getInt(context, "APPWIDGET_MAX_HEIGHT_ONE_ROW", 1) >= 125;
        } else if (getRowCount() == 2) {
            return SharedPreference.getInt(context, "APPWIDGET_MAX_HEIGHT_TWO_ROW", 1) >= 270;
        } else if (getRowCount() == 3) {
            return SharedPreference.getInt(context, "APPWIDGET_MAX_HEIGHT_THREE_ROW", 1) >= 415;
        } else if (getRowCount() == 4) {
            return SharedPreference.getInt(context, "APPWIDGET_MAX_HEIGHT_FOUR_ROW", 1) >= 560;
        }
        return false;
    }

    /**
     * These thresholds are the same ones onAppWidgetOptionsChanged uses, so for a given row count
     * the result agrees with the LARGE_RESOLUTION flag it last wrote.
     */
    protected boolean isLargeLayout(Context context) {
        if (getRowCount() == 1) {
            return SharedPreference.getInt(context, "APPWIDGET_MAX_HEIGHT_ONE_ROW", 1) >= 100;
        } else if (getRowCount() == 2) {
            return SharedPreference.getInt(context, "APPWIDGET_MAX_HEIGHT_TWO_ROW", 1) >= 224;
        } else if (getRowCount() == 3) {
            return SharedPreference.getInt(context, "APPWIDGET_MAX_HEIGHT_THREE_ROW", 1) >= 345;
        } else if (getRowCount() == 4) {
            return SharedPreference.getInt(context, "APPWIDGET_MAX_HEIGHT_FOUR_ROW", 1) >= 468;
        }
        return false;
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);

        // The wrapped context is used for the preference writes and the refresh of all widgets
        // below.
        Context themedContext = LocaleContextWrapper.applyDefaultLanguage(context);
        // Only maxHeight affects behaviour; maxWidth is just logged.
        int maxWidth = (int)newOptions.get(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH);
        int maxHeight = (int)newOptions.get(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT);
        // The height key is shared by every widget with the same row count, and LARGE_RESOLUTION
        // by all widgets, so the latest resize wins: a one-row widget resized to 120 stores 120
        // and sets the flag true whatever the other widgets' sizes are.
        if (getRowCount() == 1) {
            SharedPreference.setInt(themedContext, "APPWIDGET_MAX_HEIGHT_ONE_ROW", maxHeight);
            if (maxHeight >= 100) {
                setLargeResolution(themedContext, true);
            } else {
                setLargeResolution(themedContext, false);
            }
        } else if (getRowCount() == 2) {
            SharedPreference.setInt(themedContext, "APPWIDGET_MAX_HEIGHT_TWO_ROW", maxHeight);
            if (maxHeight >= 224) {
                setLargeResolution(themedContext, true);
            } else {
                setLargeResolution(themedContext, false);
            }
        } else if (getRowCount() == 3) {
            SharedPreference.setInt(themedContext, "APPWIDGET_MAX_HEIGHT_THREE_ROW", maxHeight);
            if (maxHeight >= 345) {
                setLargeResolution(themedContext, true);
            } else {
                setLargeResolution(themedContext, false);
            }
        } else if (getRowCount() == 4) {
            SharedPreference.setInt(themedContext, "APPWIDGET_MAX_HEIGHT_FOUR_ROW", maxHeight);
            if (maxHeight >= 468) {
                setLargeResolution(themedContext, true);
            } else {
                setLargeResolution(themedContext, false);
            }
        }

        // Redraws every widget so the layout choices made from the new height take effect at once.
        AppUtils.updateAllWidgets(themedContext);

        DebugLog.loge("---------------");
        DebugLog.loge("appWidgetId: " + appWidgetId);
        DebugLog.loge("row: " + getRowCount());
        DebugLog.loge("maxWidth: " + maxWidth);
        DebugLog.loge("maxHeight: " + maxHeight);
        DebugLog.loge("---------------");
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The superclass call comes first so the standard dispatch to onUpdate, onDeleted and
        // onAppWidgetOptionsChanged happens before the background work.
        super.onReceive(context, intent);

        // Any intent carrying a single widget id gets the blur background reapplied for that id;
        // the hasExtra check means the default 0 is never used.
        if (intent != null && intent.hasExtra(AppWidgetManager.EXTRA_APPWIDGET_ID)) {
            int idWidget = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);
            DebugLog.loge(getWidgetName() + " - idWidget: " + idWidget);
            RemoteViews views = new RemoteViews(context.getPackageName(), getLayoutId(context));
            applyBlurBackground(context, views, idWidget);
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        DebugLog.loge(getWidgetName());
        // Renders at once from the saved current song, so the widget shows something even before a
        // receiver answers the broadcast below.
        refreshWidgets(context, appWidgetIds);

        Intent appWidgetUpdateIntent = new Intent("com.free.music.youtube.player.nhacvang.mp3.mp3player.appwidgetupdate");
        appWidgetUpdateIntent.putExtra("com.free.music.youtube.player.nhacvang.mp3.mp3playerapp_widget_name", getWidgetName());
        appWidgetUpdateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
        // FLAG_RECEIVER_REGISTERED_ONLY keeps manifest-declared receivers from getting this
        // intent, so only components registered at runtime react.
        appWidgetUpdateIntent.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY);
        context.sendBroadcast(appWidgetUpdateIntent);
    }

    /**
     * A null id array updates every instance of this provider. Exceptions from the manager are
     * swallowed, so a failed update leaves the widget as it was.
     */
    protected void updateWidgets(Context context, int[] widgetIds, RemoteViews views) {
        AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
        try {
            if (widgetIds != null) {
                widgetManager.updateAppWidget(widgetIds, views);
            } else {
                ComponentName componentName = new ComponentName(context, getClass());
                widgetManager.updateAppWidget(componentName, views);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Every action uses request code 0; the PendingIntents stay distinct because
     * Intent.filterEquals compares the action. From API 26 getForegroundService is used so the
     * service may be started while the app is in the background.
     */
    protected PendingIntent getServicePendingIntent(Context context, String action, ComponentName serviceName) {
        Intent intent = new Intent(action);
        intent.setComponent(serviceName);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return PendingIntent.getForegroundService(context, 0, intent, 0);
        } else {
            return PendingIntent.getService(context, 0, intent, 0);
        }
    }

    /**
     * scale is a scale factor: a 24x24 icon with 1 gives a 24x24 bitmap. The drawable needs a
     * positive intrinsic size, or createBitmap throws.
     */
    protected static Bitmap drawableToBitmap(Drawable drawable, float scale) {
        // The size is truncated toward zero: a 24x24 icon at scale 1.5 gives 36x36, and at 0.3
        // gives 7x7.
        Bitmap bitmap = Bitmap.createBitmap((int) (drawable.getIntrinsicWidth() * scale), (int) (drawable.getIntrinsicHeight() * scale), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Draws the drawable, stretched to the output size, into an offscreen bitmap. That bitmap then
     * becomes a clamped shader that fills the rounded path on a second, transparent bitmap, so
     * pixels cut off at the corners stay transparent. A null drawable returns null.
     */
    public static Bitmap createRoundedBitmap(
            Drawable drawable, int outWidth, int outHeight,
            float tl, float tr, float bl, float br) {
        if (drawable == null) {
            return null;
        }
        Bitmap output = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        drawable.setBounds(0, 0, outWidth, outHeight);
        drawable.draw(canvas);
        Bitmap bitmap = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);

        Canvas canvas1 = new Canvas(bitmap);
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(output, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);
        Path path = createRoundedRectPath(
                new RectF(0, 0, outWidth, outHeight), tl, tr, bl, br);
        canvas1.drawPath(path, paint);
        return bitmap;
    }

    /**
     * Each corner is a quadratic curve whose control point is the rectangle's corner. Negative
     * radii are clamped to 0, which gives a square corner.
     */
    protected static Path createRoundedRectPath(
            RectF rect, float tl, float tr, float bl, float br) {
        Path path = new Path();
        if (tl < 0) {
            tl = 0;
        }
        if (tr < 0) {
            tr = 0;
        }
        if (bl < 0) {
            bl = 0;
        }
        if (br < 0) {
            br = 0;
        }
        // Goes clockwise from the end of the top-left curve: for a 100x50 rectangle with every
        // radius 10, it starts at (10,0), runs to (90,0), curves through the control point (100,0)
        // to (100,10), and so on around back to the start.
        path.moveTo(rect.left + tl, rect.top);
        path.lineTo(rect.right - tr, rect.top);
        path.quadTo(rect.right, rect.top, rect.right, rect.top + tr);
        path.lineTo(rect.right, rect.bottom - br);
        path.quadTo(rect.right, rect.bottom, rect.right - br, rect.bottom);
        path.lineTo(rect.left + bl, rect.bottom);
        path.quadTo(rect.left, rect.bottom, rect.left, rect.bottom - bl);
        path.lineTo(rect.left, rect.top + tl);
        path.quadTo(rect.left, rect.top, rect.left + tl, rect.top);
        path.close();
        return path;
    }

    /**
     * Without a bitmap, the default album image stands in for the artwork.
     */
    public Drawable getArtDrawable(Resources resources, Bitmap bitmap) {
        if (bitmap == null) {
            return resources.getDrawable(R.drawable.ic_img_album_default);
        } else {
            return new BitmapDrawable(resources, bitmap);
        }
    }

    /**
     * Puts the bullet separator only when artist and album are both non-empty: "A" and "B" give "A
     * • B", while an empty artist and "B" give just "B".
     */
    protected String buildSubtitle(Song song) {
        StringBuilder builder = new StringBuilder();
        builder.append(song.artistName);
        if (!TextUtils.isEmpty(song.artistName) && !TextUtils.isEmpty(song.albumName)) {
            builder.append(" \u2022 ");
        }
        builder.append(song.albumName);
        return builder.toString();
    }

    /**
     * Each call to applyBlurBackground pushes the views to that one widget, so every id is updated
     * separately, with its own blur settings.
     */
    public void updateAllWidgetViews(MusicService service, RemoteViews appWidgetView, int[] appWidgetIds) {
        for (int i = 0; i < appWidgetIds.length; i++) {
            applyBlurBackground(service, appWidgetView, appWidgetIds[i]);
        }
    }

    protected void applyBlurBackground(Context context, RemoteViews views, int idWidget) {
        // Settings are per widget id, so two instances of one provider can differ in opacity and
        // rounding.
        WidgetBlur widgetBlur = WidgetBlurStore.getInstance().load(context, idWidget);

        ThemeItem themeItem = ThemeManager.getInstance().getCurrentTheme();
        GradientDrawable gradientDrawable = AppUtils.createGradient(context, themeItem.leftColor, themeItem.rightColor);
        if (widgetBlur.isRound) {
            // The radius from getDimensions()[2] is in dp and is converted to pixels for this
            // screen.
            gradientDrawable.setCornerRadius(UtilsLib.convertDPtoPixel(context, getDimensions()[2]));
        }
        // Opacity is scaled to the 0 to 255 alpha range: 0.5 gives round(127.5) = 128.
        gradientDrawable.setAlpha(Math.round(widgetBlur.opacity * 255));

        Bitmap bitmapBg = ImageUtil.drawableToBitmap(context, getDimensions()[0], getDimensions()[1], gradientDrawable);
        views.setImageViewBitmap(R.id.iv_background, bitmapBg);
        int[] ids = {idWidget};
        // Only this one widget is updated, not every widget of the class.
        updateWidgets(context, ids, views);

        DebugLog.loge("\n---" + "\n" +
                "Name: " + getWidgetName() + "\n" +
                "Opacity: " + widgetBlur.opacity + "\n" +
                "---");
    }

    protected void refreshWidgets(Context context, int[] widgetIds) {
        RemoteViews appWidgetView = new RemoteViews(context.getPackageName(), getLayoutId(context));
        bindClickIntents(context, appWidgetView);

        Song song = AppPreferences.getCurrentSong(context);
        // No song has been selected yet
        if (song.cursorId == -1) {
            // Shows the no-song message and hides the controls; only click intents are bound on
            // this path, and pushUpdate is not called.
            appWidgetView.setViewVisibility(R.id.msg_no_selected_song,View.VISIBLE);
            appWidgetView.setViewVisibility(R.id.rl_control_music,View.GONE);
            updateWidgets(context, widgetIds, appWidgetView);
        } else {
            appWidgetView.setViewVisibility(R.id.msg_no_selected_song,View.GONE);
            appWidgetView.setViewVisibility(R.id.rl_control_music,View.VISIBLE);

            // Titles are hidden and the default art set as placeholders until pushUpdate fills
            // them in for the current song.
            appWidgetView.setViewVisibility(R.id.media_titles, View.GONE);

            appWidgetView.setImageViewResource(com.utility.R.id.image, R.drawable.ic_img_album_default);

            // Each control icon is tinted with the secondary text color and drawn to a bitmap at
            // scale 1, the drawable's own size.
            appWidgetView.setImageViewBitmap(R.id.button_next,
                    drawableToBitmap(DrawableTinter.getTintedDrawable(context, R.drawable.ic_skip_next_white_24dp,
                            MaterialValueHelper.getSecondaryTextColor(context, false)), 1));
            appWidgetView.setImageViewBitmap(R.id.button_prev,
                    drawableToBitmap(DrawableTinter.getTintedDrawable(context, R.drawable.ic_skip_previous_white_24dp,
                            MaterialValueHelper.getSecondaryTextColor(context, false)), 1));
            appWidgetView.setImageViewBitmap(R.id.button_toggle_play_pause,
                    drawableToBitmap(DrawableTinter.getTintedDrawable(context, R.drawable.ic_play_arrow_white_24dp,
                            MaterialValueHelper.getSecondaryTextColor(context, false)), 1));

            updateWidgets(context, widgetIds, appWidgetView);
            // Hands the static service reference from MusicPlayerRemote and the same ids to the
            // subclass to fill in the playback state.
            pushUpdate(MusicPlayerRemote.musicService, widgetIds);
        }
    }

    /**
     * Binds every clickable view on the layout. It must run before each update, since a fresh
     * RemoteViews carries no click handlers.
     */
    protected void bindClickIntents(Context context, RemoteViews appWidgetView) {
        ComponentName serviceName = new ComponentName(context, MusicService.class);

        // Home
        Intent action = new Intent(context, MainActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP brings an existing MainActivity forward and clears activities
        // above it instead of stacking a new copy.
        action.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, action, 0);
        appWidgetView.setOnClickPendingIntent(R.id.fr_content_widget, pendingIntent);
        appWidgetView.setOnClickPendingIntent(R.id.msg_no_selected_song, pendingIntent);

        // Each control sends its action string straight to MusicService through a PendingIntent
        // aimed at that component.
        appWidgetView.setOnClickPendingIntent(R.id.button_prev, getServicePendingIntent(context, "com.free.music.youtube.player.nhacvang.mp3.mp3player.rewind", serviceName));
        appWidgetView.setOnClickPendingIntent(R.id.button_toggle_play_pause, getServicePendingIntent(context, "com.free.music.youtube.player.nhacvang.mp3.mp3player.togglepause", serviceName));
        appWidgetView.setOnClickPendingIntent(R.id.button_next, getServicePendingIntent(context, "com.free.music.youtube.player.nhacvang.mp3.mp3player.skip", serviceName));
        appWidgetView.setOnClickPendingIntent(R.id.ib_shuffle, getServicePendingIntent(context, "com.free.music.youtube.player.nhacvang.mp3.mp3player.shuffle", serviceName));
        appWidgetView.setOnClickPendingIntent(R.id.ib_repeat, getServicePendingIntent(context, "com.free.music.youtube.player.nhacvang.mp3.mp3player.repeat", serviceName));
    }

    /**
     * One flag for the whole app, not per widget; onAppWidgetOptionsChanged overwrites it on every
     * resize.
     */
    public static void setLargeResolution(Context context, boolean largeResolution) {
        SharedPreference.setBoolean(context, "LARGE_RESOLUTION", largeResolution);
    }
}
