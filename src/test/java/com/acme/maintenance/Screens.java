package com.acme.maintenance;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;
import android.widget.TextView;

import com.acme.maintenance.Helper.DatabaseHelper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Drives the app's screens as a person would: open, type, tap, read. */
@RunWith(RobolectricTestRunner.class)
public abstract class Screens {

    /**
     * Classes, relative to each app's package, whose static non-final object fields are set to
     * null before each test.
     */
    private static final String[] STATIC_HOLDERS = {"Helper.DatabaseHelper", "DataSourceLog.DataSourceCategory",
            "DataSourceLog.DataSourceComplaint", "DataSourceLog.DataSourceComplaintLog",
            "DataSourceLog.DataSourceLogUser", "DataSourceLog.DataSourceWorker"};

    @Before
    public void freshApp() throws Exception {
        // Robolectric keeps the app's static fields between tests: drop the previous test's database holders
        for (String app : new String[]{"com.acme.maintenance.", "com.acme.anglowhms."}) {
            for (String holder : STATIC_HOLDERS) {
                for (Field field : Class.forName(app + holder).getDeclaredFields()) {
                    // Final and primitive fields are left alone: set(null, null) cannot change a
                    // final or put null into a primitive.
                    if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())
                            && !field.getType().isPrimitive()) {
                        field.setAccessible(true);
                        field.set(null, null);
                    }
                }
            }
        }
        Application application = RuntimeEnvironment.getApplication();
        // Granted up front so the dashboards do not stop at a permission screen;
        // permissionsRefusedBefore takes them back.
        shadowOf(application).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Registered under MediaStore's authority so calls to the media provider reach
        // MediaScanner.
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
    }

    /**
     * The phone's media provider, as far as a camera request needs it: Android has the file: Uri of
     * EXTRA_OUTPUT scanned and sends the Uri the scan answers; this scan answers with the file's own Uri.
     */
    public static class MediaScanner extends ContentProvider {
        @Override public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            // arg is the path of the file being scanned.
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }
        @Override public boolean onCreate() { return true; }
        /**
         * The other operations are not needed and answer null or 0.
         */
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    protected static <T extends Activity> T open(Class<T> screen) {
        // setup() runs the whole start of the screen up to resumed and visible, so it is laid out.
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** Opens the screen that the given one started last. */
    protected static Activity follow(Activity from) throws ClassNotFoundException {
        return followed(from).get();
    }

    /** Opens the screen that the given one started last, and keeps it at hand to come back to. */
    protected static ActivityController<? extends Activity> followed(Activity from) throws ClassNotFoundException {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Fails with the starting screen's name when it started nothing.
        assertNotNull(from.getClass().getSimpleName() + " opened no screen", next);
        Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        // The started intent is passed on so the screen gets its extras.
        return Robolectric.buildActivity(screen, next).setup();
    }

    protected static Class<?> nextScreen(Activity from) throws ClassNotFoundException {
        // Takes the intent off the queue: a second call gives the next one, or null when none is
        // left.
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : Class.forName(next.getComponent().getClassName());
    }

    protected static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    protected static void tap(View view) {
        // performClick runs the listener at once; idle then runs what it posted.
        view.performClick();
        idle();
    }

    protected static void tap(Activity screen, int id) {
        tap(screen.findViewById(id));
    }

    /** Picks an item of the admin dashboard's drawer. */
    protected static void drawer(Activity admin, int item) {
        ((NavigationView) admin.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        idle();
    }

    /** One press of the back key: its key-down, then its key-up. */
    protected static void pressBack(Activity screen) {
        // Both halves are sent: back acts on key-up after a tracked key-down.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    protected static int backStack(Activity screen) {
        return ((FragmentActivity) screen).getSupportFragmentManager().getBackStackEntryCount();
    }

    /** Presses back once: that puts one screen, the given fragment, on the back stack. */
    protected static void backOpensOnce(Activity screen, Class<? extends Fragment> opened) {
        int entries = backStack(screen);
        pressBack(screen);
        // Exactly one entry more, neither zero nor two.
        assertEquals(entries + 1, backStack(screen));
        shown(screen, opened);
    }

    /**
     * As the admin: back on the Pending, Assigned and Completed lists opens home once; on home, back asks for a
     * second press, which leaves; and back on the first home leaves too.
     */
    protected static void adminBackKeys(Class<? extends Activity> loginScreen, Class<? extends Fragment> home)
            throws ClassNotFoundException {
        Activity admin = login(loginScreen, "admin", "admin");
        for (int list : new int[]{R.id.nav_Pending, R.id.nav_Assigned_complaints, R.id.nav_Completed_complaints}) {
            bottomBar(admin, list);
            backOpensOnce(admin, home);
        }
        // Home is shown now; the first press only warns.
        pressBack(admin);
        assertEquals("Press Back again to Exit.", ShadowToast.getTextOfLatestToast());
        assertFalse(admin.isFinishing());
        pressBack(admin);
        assertTrue(admin.isFinishing());

        Activity first = login(loginScreen, "admin", "admin");
        // On a fresh dashboard that never left home, a single back finishes it.
        first.onBackPressed();
        assertTrue(first.isFinishing());
    }

    /**
     * A contractor is chosen for a pending complaint, then another for a second one; back on the first
     * complaint's screen, the second one's contractor is neither shown nor ticked in the list.
     */
    protected static void contractorOfAnotherComplaintStaysThere(Class<? extends Activity> loginScreen) throws Exception {
        Activity admin = login(loginScreen, "admin", "admin");
        bottomBar(admin, R.id.nav_Pending);
        tap(row(admin.findViewById(R.id.rv_pending), "Description1 Description1").findViewById(R.id.main_lay));
        ActivityController<? extends Activity> first = followed(admin);
        tap(first.get(), R.id.btnAssign);
        Activity workers = follow(first.get());
        tap(row(workers.findViewById(R.id.rv_workers), "Plumbing contractor1").findViewById(R.id.imv_incomplete));
        // Stopped as when covered by another screen, so restarting it below reloads what it shows.
        first.pause().stop();
        admin = follow(workers);
        bottomBar(admin, R.id.nav_Pending);
        // Matches only the second pending complaint, not "Description1 Description1".
        tap(row(admin.findViewById(R.id.rv_pending), "Description1").findViewById(R.id.main_lay));
        Activity second = follow(admin);
        tap(second, R.id.btnAssign);
        workers = follow(second);
        tap(row(workers.findViewById(R.id.rv_workers), "Plumbing contractor2 ").findViewById(R.id.imv_incomplete));

        first.restart().start().resume();
        // The first complaint keeps the contractor chosen for it, not the second complaint's.
        assertFalse(text(first.get(), R.id.assign_Worker).contains("contractor2"));
        tap(first.get(), R.id.btnAssign);
        workers = follow(first.get());
        idle();
        View contractor2 = row(workers.findViewById(R.id.rv_workers), "Plumbing contractor2 ");
        // imv_complete marks the chosen contractor; contractor2 belongs to the second complaint,
        // so it stays hidden here.
        assertEquals(View.GONE, contractor2.findViewById(R.id.imv_complete).getVisibility());
    }

    /** On a contractor's edit screen, an emptied username and then an emptied password are asked for, then put back. */
    protected static void editAsksForUsernameAndPassword(Activity admin) {
        // Kept to be put back, so the edit can still be saved afterwards.
        String username = text(admin, R.id.ed_username);
        String password = text(admin, R.id.ed_password);
        type(admin, R.id.ed_username, "");
        tap(admin, R.id.imv_done);
        assertEquals("Empty Username", error(admin, R.id.ed_username));
        type(admin, R.id.ed_username, username);
        type(admin, R.id.ed_password, "");
        tap(admin, R.id.imv_done);
        assertEquals("Empty Password", error(admin, R.id.ed_password));
        type(admin, R.id.ed_password, password);
    }

    /** Picks an item of the admin dashboard's bottom bar. */
    protected static void bottomBar(Activity admin, int item) {
        ((BottomNavigationView) admin.findViewById(R.id.navigation)).setSelectedItemId(item);
        idle();
    }

    /** The password that the database keeps in the user or Worker row of the username. */
    protected static String storedPassword(String table, String username) {
        try (Cursor row = DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getReadableDatabase()
                .rawQuery("select password from " + table + " where username=?", new String[]{username})) {
            // With no such row, moveToFirst returns false and getString throws, failing the test.
            row.moveToFirst();
            return row.getString(0);
        }
    }

    /** Makes the app's database what version 1 left: the seeded passwords as typed. */
    protected static void asVersionOne(SQLiteOpenHelper database) {
        SQLiteDatabase db = database.getWritableDatabase();
        // Every seeded password set to its username, as typed.
        db.execSQL("update user set password = username");
        db.execSQL("update Worker set password = username");
        // With version 1 and the database closed, the next open sees the newer version and
        // upgrades.
        db.setVersion(1);
        db.close();
    }

    /** Takes the dashboards' permissions back, as a person who refused them before: Android asks for a rationale. */
    protected static void permissionsRefusedBefore() {
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application).denyPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A rationale for the camera is the sign of a refusal before.
        shadowOf(application.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
    }

    /** Opens the permission screen that the dashboard started; true if it asks Android again, whose answer it gets. */
    protected static boolean permissionsAskedAgain(Activity dashboard) throws ClassNotFoundException {
        Activity ask = follow(dashboard);
        idle();
        ShadowActivity.PermissionsRequest request = shadowOf(ask).getLastRequestedPermission();
        // No request means the screen went on without asking.
        if (request == null) return false;
        // A zero-filled array is PERMISSION_GRANTED for each permission.
        ask.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
        idle();
        return true;
    }

    /** Types in the screen's search box and waits for the list's filter, which runs on its own thread. */
    protected static RecyclerView search(Activity screen, int list, String query, int rows) throws InterruptedException {
        ((SearchView) screen.findViewById(R.id.searchView)).setQuery(query, false);
        RecyclerView shown = screen.findViewById(list);
        // Up to 50 rounds of 20 ms, about one second; the list is returned even when the count is
        // never reached.
        for (int i = 0; i < 50 && shown.getChildCount() != rows; i++) {
            Thread.sleep(20);
            idle();
        }
        return shown;
    }

    protected static String error(Activity screen, int field) {
        CharSequence error = ((AppCompatEditText) screen.findViewById(field)).getError();
        // null when the field has no error.
        return error == null ? null : error.toString();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static Activity login(Class<? extends Activity> loginScreen, String username, String password)
            throws ClassNotFoundException {
        Activity login = open(loginScreen);
        type(login, R.id.edtusername, username);
        type(login, R.id.edtpassword, password);
        tap(login, R.id.cvlogin);
        // follow fails here when the login opened no screen.
        return follow(login);
    }

    /** The shown texts of each row of a list. */
    protected static List<String> rows(Activity screen, int listId) {
        // Only laid-out children are read, after posted updates have run; rows outside the screen
        // are left out.
        idle();
        RecyclerView list = screen.findViewById(listId);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(texts(list.getChildAt(i)));
        }
        return rows;
    }

    protected static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Answers the camera request as the camera would: a photo written where the request asked. */
    protected static void answerCamera(Activity screen) throws IOException {
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        Uri output = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Written at the path of the file: Uri given in EXTRA_OUTPUT.
        writePhoto(new File(output.getPath()));
        // No result intent, as from a camera given EXTRA_OUTPUT.
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, null);
        idle();
    }

    /** Answers the gallery request with a photo the app can read. */
    protected static void answerGallery(Activity screen) throws IOException {
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        File photo = writePhoto(new File(screen.getCacheDir(), "picked.jpg"));
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        idle();
    }

    protected static File writePhoto(File file) throws IOException {
        // A missing parent that mkdirs cannot make fails at the stream below.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank 40 by 30 image, enough for the app to decode.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    protected static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    protected static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** The texts that a view shows, its own and those of the shown views inside it, each followed by "|". */
    protected static String texts(View view) {
        // A hidden view hides all its children too.
        if (view.getVisibility() != View.VISIBLE) return "";
        StringBuilder shown = new StringBuilder();
        // Empty text views add nothing, so each "|" follows shown text.
        if (view instanceof TextView && ((TextView) view).length() > 0) shown.append(((TextView) view).getText()).append("|");
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            shown.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return shown.toString();
    }

    /** The row of a list that shows the given text. */
    protected static View row(View list, String text) {
        RecyclerView rows = (RecyclerView) list;
        for (int i = 0; i < rows.getChildCount(); i++) {
            // The leading "|" makes the text match whole fields only: "Description1" does not
            // match "Description1 Description1|".
            if (("|" + texts(rows.getChildAt(i))).contains("|" + text + "|")) return rows.getChildAt(i);
        }
        // The message lists what the rows showed.
        throw new AssertionError("no row shows " + text + " in " + texts(list));
    }

    /** The fragment of the given class that the screen shows, itself or inside another fragment. */
    protected static <T extends Fragment> T shown(Activity screen, Class<T> fragment) {
        // A copy that grows as it is walked: child fragments of added ones are appended, so the
        // whole tree is searched.
        List<Fragment> fragments = new ArrayList<>(((FragmentActivity) screen).getSupportFragmentManager().getFragments());
        for (int i = 0; i < fragments.size(); i++) {
            Fragment shown = fragments.get(i);
            // Only a resumed instance counts as shown.
            if (fragment.isInstance(shown) && shown.isResumed()) return fragment.cast(shown);
            if (shown.isAdded()) fragments.addAll(shown.getChildFragmentManager().getFragments());
        }
        throw new AssertionError(fragment.getSimpleName() + " is not shown");
    }

    /** Row {@code position} of a list, made and bound by the list's own adapter. */
    protected static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // Made apart from the list, so it works for positions that are not laid out.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** The text of view {@code id} in every row of the list. */
    protected static List<String> column(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        // Every adapter item, laid out or not.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(((TextView) row(list, i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    /** Taps the positive button of the latest (support) AlertDialog. */
    protected static void confirm() {
        tap(latestDialog().getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** Chooses item {@code item} of the latest (support) AlertDialog's list. */
    protected static void choose(int item) {
        // With no view, the list's item listener gets both position and id equal to item.
        latestDialog().getListView().performItemClick(null, item, item);
        idle();
    }
}
