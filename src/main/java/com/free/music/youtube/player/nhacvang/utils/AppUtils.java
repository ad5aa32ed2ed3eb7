/*
 * Static helpers for the music player: OK and progress dialogs, toasts, Glide cover loading with a
 * placeholder picked from the file name, song sharing and ringtone setting through content URIs,
 * refreshing every home-screen widget type by broadcast, and small text, time and number routines.
 * The class has no fields. getFileUri sends SD-card paths to getSdCardUri, which uses
 * getRelativeSdCardPath to walk the document tree the user granted. loadSongCover checks for a
 * saved copy of the cover first and otherwise uses the same Glide setup as loadAlbumArt.
 * updateActivityState copies an activity's resumed flag into the application's foreground flag.
 */
package com.free.music.youtube.player.nhacvang.utils;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.provider.DocumentFile;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.MediaStoreSignature;

import com.free.music.youtube.player.nhacvang.BaseApplication;
import com.free.music.youtube.player.nhacvang.b.DatabaseManager;
import com.free.music.youtube.player.nhacvang.data.models.Song;
import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;
import com.free.music.youtube.player.nhacvang.pservices.appwidgets.AppWidget_4x1_Card;
import com.free.music.youtube.player.nhacvang.pservices.appwidgets.AppWidget_4x1_Classic;
import com.free.music.youtube.player.nhacvang.pservices.appwidgets.AppWidget_4x2;
import com.free.music.youtube.player.nhacvang.pservices.appwidgets.AppWidget_4x5;
import com.free.music.youtube.player.nhacvang.pservices.appwidgets.AppWidget_5x1;
import com.free.music.youtube.player.nhacvang.pservices.appwidgets.AppWidget_5x2;
import com.free.music.youtube.player.nhacvang.pservices.appwidgets.AppWidget_5x5;
import com.free.music.youtube.player.nhacvang.ui.base.BaseActivity;
import com.free.music.youtube.player.nhacvang.ui.custom.glide.cover.CoverSource;
import com.free.music.youtube.player.nhacvang.ui.settings.LocaleContextWrapper;
import com.free.music.youtube.player.nhacvang.utils.storage.StorageUtils;
import com.utility.DebugLog;
import com.utility.SharedPreference;
import com.utility.UtilsLib;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class AppUtils {

    /**
     * Looks up a drawable by resource name in the app's own package; the resources API returns 0
     * when no drawable has that name, so callers must check for 0 before using the id.
     */
    public static int getDrawableResId(String name, Context ctx) {
        return ctx.getResources().getIdentifier(name, "drawable", ctx.getPackageName());
    }

    /**
     * Builds a cancelable dialog whose only button is OK; no title or content is set here.
     */
    public static MaterialDialog buildOkDialog(Context context) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        builder.cancelable(true);
        builder.positiveText(context.getString(R.string.lbl_ok));
        return builder.build();
    }

    /**
     * Hashes the device's ANDROID_ID with MD5 and returns it as 32 upper-case hex digits, two for
     * each of the 16 digest bytes. If the MD5 algorithm is unavailable, an empty string is
     * returned instead.
     */
    public static String getDeviceHash(Context context) {
        String deviceUniqueIdentifier = null;
        try {
            deviceUniqueIdentifier = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            String algorithm = "MD5";

            MessageDigest digest = MessageDigest.getInstance(algorithm);
            digest.update(deviceUniqueIdentifier.getBytes());

            byte messageDigest[] = digest.digest();
            // Create Hex String
            StringBuffer hexString = new StringBuffer();
            for (byte b : messageDigest) {
                // Masking with 0xFF turns the signed byte into 0..255, so a negative byte does not
                // produce a sign-extended string; byte -1 gives "ff", byte 10 gives "a", which is
                // padded to "0a" below.
                String h = Integer.toHexString(0xFF & b);

                // Padding makes every byte take exactly two characters, so the hash always has the
                // same length.
                while (h.length() < 2) {
                    h = "0" + h;
                }

                hexString.append(h);
            }
            deviceUniqueIdentifier = hexString.toString().toUpperCase();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            deviceUniqueIdentifier = "";
        }
        return deviceUniqueIdentifier;
    }

    /**
     * Builds a Uri for a local path that can be handed to other apps. It returns null for a null
     * or empty path, and also when any step throws; the error is logged in that case.
     */
    public static Uri getFileUri(Context context, String path) {
        Uri uri = null;
        if (path == null || path.isEmpty())
            return null;
        try {
            if (Build.VERSION.SDK_INT < 24) {
                uri = Uri.fromFile(new File(path));
            } else {
                // Paths on the SD card are resolved through the granted document tree instead of
                // FileProvider, and that result, which may be null, is returned directly.
                if (StorageUtils.isOnSdCard(context, path)) {
                    return getSdCardUri(context, path);
                }
                // The authority is the package name plus ".provider" and must match a FileProvider
                // declared in the manifest; otherwise getUriForFile throws and the method returns
                // null.
                uri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider",
                        new File(path));
            }
        } catch (Exception e) {
            DebugLog.loge(e);
        }
        return uri;
    }

    /**
     * Shows a short toast raised 80dp above the bottom edge. It does nothing when the context is
     * null or the message is empty.
     */
    public static void showToast(Context context, String message) {
        if (context == null) {
            return;
        }
        if (!message.isEmpty()) {
            Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
            // The offset is converted from dp to pixels so it has the same physical height at
            // every screen density.
            toast.setGravity(Gravity.BOTTOM, 0, UtilsLib.convertDPtoPixel(context, 80));
            toast.show();
        }
    }

    /**
     * The string is resolved through LocaleContextWrapper's default language so the text follows
     * the app's chosen language, while the toast itself uses the original context.
     */
    public static void showToast(Context context, int resId) {
        if (context == null) {
            return;
        }
        Context ctx = LocaleContextWrapper.applyDefaultLanguage(context);
        String msg = ctx.getString(resId);
        showToast(context, msg);
    }

    /**
     * Loads any source Glide accepts, center-cropped and without animation, using errorImage both
     * as the placeholder and on failure. It returns without loading when the source or the context
     * is null.
     */
    public static void loadImage(Context context, Object imagePath, int errorImage, ImageView imageView) {
        if (imagePath == null) return;
        if (context == null) return;
        DrawableRequestBuilder<?> pictureLoader = Glide.with(context).load(imagePath);
        pictureLoader.error(errorImage);
        pictureLoader.placeholder(errorImage);
        pictureLoader.centerCrop();
        pictureLoader.dontAnimate();
        pictureLoader.into(imageView);
    }

    /**
     * Adds up the UTF-16 values of all characters, so "ab" gives 97 + 98 = 195 and an empty string
     * gives 0. The same name always gives the same sum, which is why the cover loaders use it to
     * pick a placeholder.
     */
    public static int sumOfChars(String string) {
        int sum = 0;
        for (char ch : string.toCharArray()) {
            sum += ch;
        }
        return sum;
    }

    /**
     * Opens the system screen where the user can let this app change system settings, the access
     * that canWriteSettings checks. Only an Activity can receive the result (request code 10) in
     * onActivityResult; any other context is ignored.
     */
    public static void openWriteSettings(Context context) {
        if (context instanceof Activity) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
            intent.setData(Uri.parse("package:" + context.getPackageName()));
            ((Activity) context).startActivityForResult(intent, 10);
        }
    }

    /**
     * Opens a share chooser for one song's audio file. The first attempt shares a FileProvider
     * content Uri with a read grant. If that throws, the second attempt shares the raw data path
     * parsed as a Uri, without a grant. Errors from the second attempt are caught and only
     * printed.
     */
    public static void shareSong(Context context, Song song) {
        try {
            //Share audio file
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("audio/*");
            // This authority is a fixed string and must match the provider declared for the app,
            // whereas getFileUri builds its authority from the package name.
            Uri contentUri = FileProvider.getUriForFile(context, "com.free.music.youtube.player.nhacvang.mp3.mp3player.provider", new File(song.getData()));
            // The read grant lets the app chosen in the chooser open the content Uri.
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            share.putExtra(Intent.EXTRA_STREAM, contentUri);
            context.startActivity(Intent.createChooser(share, context.getString(R.string.settings_share)));
        } catch (Exception e) {
            e.printStackTrace();
            try {
                // Share with file path
                Intent share = new Intent(Intent.ACTION_SEND);
                // Parsing a plain path gives a Uri with no scheme; whether a receiving app can
                // open it depends on that app.
                share.putExtra(Intent.EXTRA_STREAM, Uri.parse(song.data));
                share.setType("audio/*");
                context.startActivity(Intent.createChooser(share, context.getString(R.string.settings_share)));
            } catch (Exception e2) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Upper-cases the first character and any character that follows a space, apostrophe, hyphen
     * or slash, and lower-cases the rest; for example "o'BRIEN-smith" becomes "O'Brien-Smith".
     */
    public static String toTitleCase(String givenString) {
        StringBuilder stringBuilder = new StringBuilder();
        boolean nextTitleCase = true;

        for (char c : givenString.toCharArray()) {
            if (nextTitleCase) {
                c = Character.toUpperCase(c);
            } else {
                c = Character.toLowerCase(c);
            }
            stringBuilder.append(c);
            // The test uses the character just appended, so a separator upper-cases the character
            // after it, and a run of separators keeps the flag set.
            nextTitleCase = " '-/".indexOf(c) >= 0;
        }
        return stringBuilder.toString();
    }

    /**
     * Loads cover art through the app's CoverSource Glide model, using one of ten album icons as
     * both placeholder and error image. The disk cache is off, and the signature built from the
     * file's last-modified time makes an edited file count as a new image. Exceptions thrown while
     * the request is being set up are logged.
     */
    public static void loadAlbumArt(Context context, String image, ImageView imageView) {
        try {
            int thumbs[] = new int[10];
            thumbs[0] = R.drawable.ic_album_1;
            thumbs[1] = R.drawable.ic_album_2;
            thumbs[2] = R.drawable.ic_album_3;
            thumbs[3] = R.drawable.ic_album_4;
            thumbs[4] = R.drawable.ic_album_5;
            thumbs[5] = R.drawable.ic_album_6;
            thumbs[6] = R.drawable.ic_album_7;
            thumbs[7] = R.drawable.ic_album_8;
            thumbs[8] = R.drawable.ic_album_9;
            thumbs[9] = R.drawable.ic_album_10;

            // Pick a placeholder from the file name so the same file always gets the same one
            File imageFile = new File(image);
            // A file named "ab" sums to 195, and 195 % 10 = 5 selects thumbs[5], which is
            // ic_album_6.
            int thumbnail = thumbs[sumOfChars(imageFile.getName()) % 10];
            DrawableRequestBuilder<?> pictureLoader = Glide.with(context).load(new CoverSource(image));
            pictureLoader.diskCacheStrategy(DiskCacheStrategy.NONE);
            pictureLoader.placeholder(thumbnail);
            pictureLoader.error(thumbnail);
            pictureLoader.animate(android.R.anim.fade_in);
            // For a file that does not exist, lastModified returns 0, so all such paths share the
            // same signature value.
            pictureLoader.signature(new MediaStoreSignature("", imageFile.lastModified(), 0));
            pictureLoader.into(imageView);
        } catch (Exception e) {
            DebugLog.loge(e);
        }
    }

    /**
     * Tells each home-screen widget provider of the app to redraw by sending it an
     * ACTION_APPWIDGET_UPDATE broadcast that carries its own instance ids. No broadcast is sent to
     * a provider that has no instances placed. An exception stops the remaining updates and is
     * logged.
     */
    public static void updateAllWidgets(Context context) {
        try {
            DebugLog.loge("");
            //Update 4x5
            Intent myWidget 	= new Intent(context, AppWidget_4x5.class);
            AppWidgetManager manager 	= AppWidgetManager.getInstance(context);
            ComponentName component 	= new ComponentName(context, AppWidget_4x5.class);
            int[] ids			= manager.getAppWidgetIds(component);
            if (ids != null && ids.length > 0) {
                // The ids extra is what AppWidgetProvider passes on to onUpdate; it tells the
                // provider which instances to redraw.
                myWidget.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
                myWidget.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
                context.sendBroadcast(myWidget);
            }

            //Update 4x2
            manager 	= AppWidgetManager.getInstance(context);
            component 	= new ComponentName(context, AppWidget_4x2.class);
            ids			= manager.getAppWidgetIds(component);
            if (ids != null && ids.length > 0) {
                // A new Intent is built for each provider so the previous provider's target class
                // and ids are not reused.
                myWidget = new Intent(context, AppWidget_4x2.class);
                myWidget.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
                myWidget.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
                context.sendBroadcast(myWidget);
            }


            // update card theme
            manager 	= AppWidgetManager.getInstance(context);
            component 	= new ComponentName(context, AppWidget_4x1_Card.class);
            ids			= manager.getAppWidgetIds(component);
            if (ids != null && ids.length > 0) {
                myWidget = new Intent(context, AppWidget_4x1_Card.class);
                myWidget.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
                myWidget.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
                context.sendBroadcast(myWidget);
            }

            // update classic theme
            manager 	= AppWidgetManager.getInstance(context);
            component 	= new ComponentName(context, AppWidget_4x1_Classic.class);
            ids			= manager.getAppWidgetIds(component);
            if (ids != null && ids.length > 0) {
                myWidget = new Intent(context, AppWidget_4x1_Classic.class);
                myWidget.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
                myWidget.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
                context.sendBroadcast(myWidget);
            }
            //Update 5x1
            manager 	= AppWidgetManager.getInstance(context);
            component   = new ComponentName(context, AppWidget_5x1.class);
            ids			= manager.getAppWidgetIds(component);
            if (ids != null && ids.length > 0) {
                myWidget = new Intent(context, AppWidget_5x1.class);
                myWidget.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
                myWidget.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
                context.sendBroadcast(myWidget);
            }

            //Update 5x2
            manager     = AppWidgetManager.getInstance(context);
            component   = new ComponentName(context, AppWidget_5x2.class);
            ids			= manager.getAppWidgetIds(component);
            if (ids != null && ids.length > 0) {
                myWidget = new Intent(context, AppWidget_5x2.class);
                myWidget.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
                myWidget.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
                context.sendBroadcast(myWidget);
            }

            //Update 5x5
            manager     = AppWidgetManager.getInstance(context);
            component 	= new ComponentName(context, AppWidget_5x5.class);
            ids			= manager.getAppWidgetIds(component);
            if (ids != null && ids.length > 0) {
                myWidget = new Intent(context, AppWidget_5x5.class);
                myWidget.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
                myWidget.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
                context.sendBroadcast(myWidget);
            }
        } catch (Exception e) {
            DebugLog.loge(e);
        }
    }




    /**
     * Maps an SD-card path to a document Uri inside the tree the user granted, walking down one
     * name at a time from the tree root. For a relative path "Music/a.mp3", findFile is called for
     * "Music" and then for "a.mp3". It returns null when there is no SD-card access, when the tree
     * cannot be opened, or when any step of the path is missing.
     */
    public static Uri getSdCardUri(Context context, String filePath) {
        if (!StorageUtils.hasSdCardAccess(context)) return null;
        String relativePath = getRelativeSdCardPath(context, filePath);
        // The tree Uri is read from shared preferences under a fixed key.
        Uri treeFolderUri = Uri.parse(SharedPreference.getString(context, "com.free.music.youtube.player.nhacvang.mp3.mp3playerTREE_URI", ""));
        DocumentFile documentFile = DocumentFile.fromTreeUri(context, treeFolderUri);
        if (documentFile == null) return null;
        // An empty relative path means the target is the tree root itself, so the root's Uri is
        // returned.
        if (!relativePath.isEmpty()) {
            String[] pathArray = relativePath.split("\\/");
            for (int i = 0; i < pathArray.length; i++) {
                // findFile matches a child by its display name, so each path segment must equal
                // the child's name exactly.
                documentFile = documentFile.findFile(pathArray[i]);
                if (documentFile == null) return null;
            }
        }
        return documentFile.getUri();
    }

    /**
     * Returns the part of filePath that follows the stored SD-card folder name, without the
     * separator right after it and without outer spaces. With the default name,
     * "/storage/extSdCard/Music/a.mp3" finds the name at index 9, cuts at 18 to get
     * "/Music/a.mp3", and then drops the slash to return "Music/a.mp3". Any exception gives an
     * empty string.
     */
    public static String getRelativeSdCardPath(Context context, String filePath) {
        try {
            String sdcardFolderName = SharedPreference.getString(context, "com.free.music.youtube.player.nhacvang.mp3.mp3playerSDCARD_NAME", "extSdCard");
            // indexOf finds the first occurrence of the folder name in the path.
            int lastIndexOf = filePath.indexOf(sdcardFolderName);
            String mPath = "";
            try {
                mPath = filePath.substring(lastIndexOf + sdcardFolderName.length()).trim();
            } catch (Exception e) {
            }
            // The first character, the separator after the folder name, is dropped; a path that
            // ends exactly at the folder name returns an empty string.
            return mPath.length() > 0 ? mPath.substring(1).trim() : mPath;
        } catch (Exception e) {
            DebugLog.loge(e);
            return "";
        }
    }

    /**
     * Works like loadAlbumArt, but first looks for a copy of the cover with the same file name
     * under "img/" in the app's files directory. If that copy exists, it is loaded, its path is
     * stored on the song, and the song is saved through the database helper. Otherwise the cover
     * is loaded from the given path into a SongCoverTarget.
     */
    public static void loadSongCover(Context context, String image, ImageView imageView, Song song) {
        try {
            int thumbs[] = new int[10];
            thumbs[0] = R.drawable.ic_album_1;
            thumbs[1] = R.drawable.ic_album_2;
            thumbs[2] = R.drawable.ic_album_3;
            thumbs[3] = R.drawable.ic_album_4;
            thumbs[4] = R.drawable.ic_album_5;
            thumbs[5] = R.drawable.ic_album_6;
            thumbs[6] = R.drawable.ic_album_7;
            thumbs[7] = R.drawable.ic_album_8;
            thumbs[8] = R.drawable.ic_album_9;
            thumbs[9] = R.drawable.ic_album_10;

            File imageFile = new File(image);
            // The name is everything after the last slash; a path with no slash yields the whole
            // string, because lastIndexOf returns -1.
            String fileName = image.substring(image.lastIndexOf("/") + 1);
            // A cover saved earlier in the app's files folder is used before loading from the song file
            File cachedCover = new File(context.getApplicationContext().getFilesDir() + "/img/" + fileName);
            if (cachedCover.exists()) {
                loadAlbumArt(context, cachedCover.getAbsolutePath(), imageView);
                song.setLocalAvaSong(cachedCover.getAbsolutePath());
                // Saving here writes the cached cover path into the stored song record.
                DatabaseManager.getInstance().getHelper().saveSong(song);
                cachedCover.getAbsolutePath();
            } else {
                // This uses the same sum and modulo as loadAlbumArt, so a given file gets the same
                // placeholder in both methods.
                int thumbnail = thumbs[sumOfChars(imageFile.getName()) % 10];
                DrawableTypeRequest<?> pictureLoader = Glide.with(context).load(new CoverSource(image));
                pictureLoader.diskCacheStrategy(DiskCacheStrategy.NONE);
                pictureLoader.placeholder(thumbnail);
                pictureLoader.error(thumbnail);
                pictureLoader.animate(android.R.anim.fade_in);
                pictureLoader.signature(new MediaStoreSignature("", imageFile.lastModified(), 0));
                // Unlike loadAlbumArt, the result goes to a SongCoverTarget that holds the view,
                // the context and the song, not straight into the view.
                pictureLoader.into(new SongCoverTarget(imageView, context, song));
            }
        } catch (Exception e) {
            DebugLog.loge(e);
        }
    }

    /**
     * Cleans a song title for display. Fixed abbreviations and phrases are replaced with set
     * phrases, the words "ft"/"Ft" are removed, the first [...] and first (...) groups are cut
     * out, the separators are swapped, and leading and trailing separators and spaces are
     * stripped. For example, "Song A - Singer B (Official)" loses "(Official)", its "-" becomes
     * "|", and after trimming the result is "Song A | Singer B".
     */
    public static String normalizeSongTitle(String name) {
        // Patterns with \b match only whole words, so "lk" and "ft" inside longer words are left
        // alone. The plain replace calls are case-sensitive and match anywhere, so each
        // capitalisation has its own call.
        String newTitle = name.replaceAll("\\blk\\b", "Tổng hợp bài hát")
                .replaceAll("\\bLk\\b", "Tổng hợp bài hát")
                .replaceAll("\\bLK\\b", "Tổng hợp bài hát")
                .replace("liên khúc", "Danh sách bài hát")
                .replace("Liên khúc", "Danh sách bài hát")
                .replace("lien khuc", "Danh sách bài hát")
                .replace("Lien khuc", "Danh sách bài hát")
                .replace("những bài hát", "Tổng hợp bài hát")
                .replace("Những bài hát", "Tuyển tập bài hát")
                .replaceAll("\\bft\\b", "")
                .replaceAll("\\bFt\\b", "");

        // Only the first "[" and the first "]" are used, and everything between them is cut;
        // "Title [MV] x" becomes "Title  x", and the double space is collapsed at the end.
        if (newTitle.indexOf("[") >= 0 && newTitle.indexOf("]") > 0) {
            newTitle = newTitle.substring(0, newTitle.indexOf("[")) + newTitle.substring(newTitle.indexOf("]") + 1);
        }
        if (newTitle.indexOf("(") >= 0 && newTitle.indexOf(")") > 0) {
            newTitle = newTitle.substring(0, newTitle.indexOf("(")) + newTitle.substring(newTitle.indexOf(")") + 1);
        }

        // If the title contains "|", every "|" becomes "-"; otherwise every "-" becomes "|".
        // Because the tests use > 0, a separator at index 0 alone does not trigger the swap.
        if (newTitle.indexOf("|") > 0) {
            newTitle = newTitle.replace("|", "-");
        } else if (newTitle.indexOf("-") > 0) {
            newTitle = newTitle.replace("-", "|");
        }

        newTitle = newTitle.trim();

        // After trimming, the checks remove one leading "-", then ",", then "|", in that order;
        // "-|x" loses both characters and becomes "x". The end of the string is then handled the
        // same way.
        if (newTitle.indexOf("-") == 0) {
            newTitle = newTitle.substring(1);
        }
        if (newTitle.indexOf(",") == 0) {
            newTitle = newTitle.substring(1);
        }
        if (newTitle.indexOf("|") == 0) {
            newTitle = newTitle.substring(1);
        }
        if (newTitle.endsWith("-")) {
            newTitle = newTitle.substring(0, newTitle.length() - 1);
        }
        if (newTitle.endsWith(",")) {
            newTitle = newTitle.substring(0, newTitle.length() - 1);
        }
        if (newTitle.endsWith("|")) {
            newTitle = newTitle.substring(0, newTitle.length() - 1);
        }

        // Each pair of spaces is replaced once, left to right, so three spaces in a row become
        // two.
        newTitle = newTitle.trim().replace("  ", " ");

        return newTitle;
    }

    /**
     * Same Glide setup as loadAlbumArt, except that the caller supplies the placeholder and error
     * drawable instead of one picked from the file name.
     */
    public static void loadFileImage(Context context, String imagePath, int defaultResId, ImageView imageView) {
        try {
            File imageFile = new File(imagePath);
            int thumbnail = defaultResId;
            DrawableRequestBuilder<?> pictureLoader = Glide.with(context).load(new CoverSource(imagePath));
            pictureLoader.diskCacheStrategy(DiskCacheStrategy.NONE);
            pictureLoader.placeholder(thumbnail);
            pictureLoader.error(thumbnail);
            pictureLoader.animate(android.R.anim.fade_in);
            pictureLoader.signature(new MediaStoreSignature("", imageFile.lastModified(), 0));
            pictureLoader.into(imageView);
        } catch (Exception e) {
            DebugLog.loge(e);
        }
    }

    /**
     * Formats milliseconds as "mm:ss", or as "hh:mm:ss" from one hour up. Any value under one
     * second, negatives included, shows "00:00". For example, 3,725,000 ms splits into h=1, m=2,
     * s=5 and gives "01:02:05", and 65,000 ms gives "01:05". Partial seconds are truncated.
     */
    public static String formatDuration(long duration) {
        try {
            String time = "0";
            if (duration < 1000) {
                time = "00:00";
            } else {
                if (duration >= 3600000) {
                    long h = TimeUnit.MILLISECONDS.toHours(duration);
                    long m = TimeUnit.MILLISECONDS.toMinutes(duration - TimeUnit.HOURS.toMillis(h));
                    long s = TimeUnit.MILLISECONDS.toSeconds(duration - TimeUnit.HOURS.toMillis(h) - TimeUnit.MINUTES.toMillis(m));
                    time = String.format(Locale.getDefault(),"%02d:%02d:%02d", h, m, s);
                } else {
                    long m = TimeUnit.MILLISECONDS.toMinutes(duration);
                    long s = TimeUnit.MILLISECONDS.toSeconds(duration - TimeUnit.MINUTES.toMillis(m));
                    time = String.format(Locale.getDefault(),"%02d:%02d", m, s);
                }
            }
            return time;
        } catch (Exception e) {
            return "0";
        }
    }

    /**
     * Removes everything from the last dot onward, so "song.live.mp3" becomes "song.live". A
     * string with no dot comes back unchanged, and null returns null.
     */
    public static String removeExtension(String s) {
        if (s == null) {
            return null;
        }

        // Remove the extension.
        int extensionIndex = s.lastIndexOf(".");
        if (extensionIndex == -1) {
            return s;
        }
        return s.substring(0, extensionIndex);
    }


    /**
     * Gives the share of total that current has reached as a whole percent, truncated; 45,000 of
     * 180,000 gives 25. A total of 0 does not throw, because the double division yields Infinity,
     * which casts to Integer.MAX_VALUE, or NaN for 0/0, which casts to 0.
     */
    public static int percentage(long currentDuration, long totalDuration) {
        return (int) (((double) currentDuration / totalDuration) * 100);
    }

    /**
     * Shows or hides the soft keyboard for the activity and sets the window's soft input mode to
     * match, so the keyboard's state holds when the window regains focus. A null activity is
     * ignored.
     */
    public static void setSoftInputVisible(Activity activity, boolean visible) {
        if (activity != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (visible) {
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                imm.showSoftInput(activity.getCurrentFocus(), InputMethodManager.SHOW_FORCED);
                activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            } else {
                // Hiding needs the window token of a focused view; when nothing has focus, only
                // the window mode is changed.
                if (activity.getCurrentFocus() != null) {
                    imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
                }
                activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            }
        }
    }

    /**
     * Posts six hide attempts at 0, 100, 200, 300, 400 and 500 ms, so a keyboard that opens
     * shortly after the call is still closed. Each attempt swallows its own errors, such as having
     * no focused view. new Handler() binds to the calling thread's Looper, so this must be called
     * on a thread that has one.
     */
    public static void hideKeyboardDelayed(Activity activity) {
        Handler handler = new Handler();
        for (int i = 0; i <= 5; i++) {
            handler.postDelayed(() -> {
                try {
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(activity.getWindow().getCurrentFocus().getWindowToken(), 0);
                } catch (Exception ignored) {
                }
            }, (100 * i));
        }
    }

    /**
     * Returns a value from min to max inclusive. For (3, 5), nextInt(3) gives 0..2, and adding 3
     * gives 3..5. When min >= max it returns 0, not min. A new Random is created on each call.
     */
    public static int randomInt(int min, int max) {
        if (min >= max) return 0;
        Random random = new Random();
        return random.nextInt((max - min) + 1) + min;
    }

    /**
     * Flags the MediaStore row whose DATA column equals the song's path as a ringtone, then makes
     * that row the default ringtone. The default is changed only if the update touched at least
     * one row. Otherwise, and on any exception, a failure toast is shown.
     */
    public static void setAsRingtone(Context context, Song song) {
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, song.getData());
            values.put(MediaStore.MediaColumns.TITLE, song.getTitle());
            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
            values.put(MediaStore.Audio.Media.ARTIST, song.getArtistName());
            values.put(MediaStore.Audio.Media.DURATION, Long.valueOf(song.getDuration()));
            values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
            values.put(MediaStore.Audio.Media.IS_ALARM, false);
            values.put(MediaStore.Audio.Media.IS_MUSIC, true);

            Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

            int update = context.getContentResolver().update(uri, values, MediaStore.MediaColumns.DATA + "=?", new String[]{song.getData()});

            if (update > 0) {
                // The Uri is built from song.cursorId, so that value must be the MediaStore _ID of
                // the row just updated.
                Uri newUri = ContentUris.withAppendedId(uri, song.cursorId);
                RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE, newUri);
                showToast(context, "[" + song.getTitle() + "] " + context.getString(R.string.msg_set_as_ringtone));
            } else {
                showToast(context, context.getString(R.string.msg_set_as_ringtone_failed));
            }
        } catch (Exception ex) {
            showToast(context, context.getString(R.string.msg_set_as_ringtone_failed));
        }
    }

    /**
     * Below API 23 the access is granted at install time, so the method returns true; from API 23
     * on, the user-controlled special access is checked.
     */
    public static boolean canWriteSettings(Context context) {
        if (Build.VERSION.SDK_INT < 23) return true;
        if (!Settings.System.canWrite(context)) {
            return false;
        }
        return true;
    }

    /**
     * Shares several songs with the same two-attempt approach as shareSong. If the Uri for any
     * single song cannot be built, the whole first attempt is abandoned and every song is sent as
     * a plain path.
     */
    public static void shareSongs(Context context, List<Song> songs) {
        try {
            //Share audio file
            Intent share = new Intent(Intent.ACTION_SEND_MULTIPLE);
            share.setType("audio/*");
            ArrayList<Uri> contentUris = new ArrayList<>();
            for (Song song : songs) {
                Uri u = FileProvider.getUriForFile(context, "com.free.music.youtube.player.nhacvang.mp3.mp3player.provider", new File(song.getData()));
                contentUris.add(u);
            }
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            share.putParcelableArrayListExtra(Intent.EXTRA_STREAM, contentUris);
            context.startActivity(Intent.createChooser(share, context.getString(R.string.settings_share)));
        } catch (Exception e) {
            e.printStackTrace();
            try {
                // Share with file path
                Intent share = new Intent(Intent.ACTION_SEND_MULTIPLE);
                share.setType("audio/*");
                ArrayList<Uri> contentUris = new ArrayList<>();
                for (Song song : songs) {
                    contentUris.add(Uri.parse(song.getData()));
                }
                share.putParcelableArrayListExtra(Intent.EXTRA_STREAM, contentUris);
                context.startActivity(Intent.createChooser(share, context.getString(R.string.settings_share)));
            } catch (Exception e2) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Gets the MIME type from the extension in the URL, so "song.mp3" gives "audio/mpeg". It
     * returns null when the map knows no type for the extension.
     */
    public static String getMimeTypeFromUrl(String url) {
        String type = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension != null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        return type;
    }


    /**
     * The arguments are color resource ids; each is resolved to a color, and the two form a
     * left-to-right linear gradient with square corners.
     */
    public static GradientDrawable createGradient(Context context, int color1, int color2) {
        color1 = ContextCompat.getColor(context,  color1);
        color2 = ContextCompat.getColor(context,  color2);
        GradientDrawable gd = new GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{color1, color2});

        gd.setCornerRadius(0f);
        return gd;
    }

    /**
     * Finds a supported app language for a country. It scans the CountryCodes entries in order,
     * splits each on "_", and returns the language part of the first entry whose second part
     * matches countryCode (ignoring case) and whose language is listed in key_language_support. It
     * returns null when no entry qualifies.
     */
    public static String getCountryLanguageCode(Context context, String countryCode) {
        String finalCode = null;
        String[] locales = context.getResources().getStringArray(R.array.CountryCodes);
        List<String> langSupport = Arrays.asList(context.getResources().getStringArray(R.array.key_language_support));
        for (String language : locales) {
            String[] localeSplit = language.split("_");
            if (localeSplit.length > 1 && localeSplit[1].equalsIgnoreCase(countryCode)) {
                String lang = localeSplit[0];
                if (langSupport.contains(lang)) {
                    finalCode = lang;
                    break;
                }
            }
        }
        return finalCode;
    }

    /**
     * Calls PopupWindow's non-public setTouchModal through reflection, so it works only where the
     * platform's PopupWindow declares that method. If the lookup or the call fails, the error is
     * printed and the popup is left unchanged. A null popup is ignored.
     */
    public static void setPopupTouchModal(PopupWindow popupWindow, boolean touchModal) {
        if (popupWindow == null) return;
        try {
            Method method = PopupWindow.class.getDeclaredMethod("setTouchModal", boolean.class);
            method.setAccessible(true);
            method.invoke(popupWindow, touchModal);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies src to dst with a single channel transfer, replacing the contents of dst, and closes
     * both channels even when the transfer throws.
     */
    public static void copyFile(File src, File dst) throws IOException {
        FileChannel inChannel = new FileInputStream(src).getChannel();
        FileChannel outChannel = new FileOutputStream(dst).getChannel();
        try {
            inChannel.transferTo(0, inChannel.size(), outChannel);
        } finally {
            if (inChannel != null)
                inChannel.close();
            if (outChannel != null)
                outChannel.close();
        }
    }

    public static MaterialDialog createProgressDialog(Context context) {
        // progress(true, 0) makes an indeterminate spinner, and because the dialog is not
        // cancelable, the caller must dismiss it.
        return new MaterialDialog.Builder(context).progress(true, 0).cancelable(false).build();
    }

    /**
     * Keeps the foreground flag in step with the activity's own resumed state.
     */
    public static void updateActivityState(BaseActivity activity) {
        // The value stored is the activity's resumed field at the moment of the call, so call this
        // after that field has been updated in the lifecycle callback.
        BaseApplication.inForeground = activity.resumed;
    }

}
