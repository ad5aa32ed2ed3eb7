/*
 * Lets the user pick a contact and assigns the URI from the launching Intent's data as that
 * contact's custom ringtone. onCreate calls loadContacts, which either asks for contacts
 * permissions or goes straight to showContacts. A grant in onRequestPermissionsResult also leads
 * to showContacts. The search box re-queries through afterTextChanged, and a row tap positions the
 * adapter's shared cursor before setContactRingtone writes the ringtone and finishes. The
 * adapter's current cursor is the shared state, and onDestroy closes it.
 */
package com.free.music.youtube.player.nhacvang.ui.editor;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;
import com.free.music.youtube.player.nhacvang.ui.base.BaseActivity;
import com.free.music.youtube.player.nhacvang.utils.AppUtils;

public class ChooseContactActivity extends BaseActivity {
    /**
     * Request code for the contacts permission prompt; onRequestPermissionsResult matches it with
     * the literal 9992, so both must change together.
     */
    private final int requestCode = 9992;
    private SimpleCursorAdapter adapter;
    @BindView(R.id.search_filter)
    AutoCompleteTextView mEditText;
    @BindView(R.id.layout_search)
    LinearLayout mLayoutSearch;
    @BindView(R.id.btn_delete_search)
    ImageView mDeleteBtn;
    @BindView(R.id.tool_bar)
    Toolbar mToolbar;
    @BindView(R.id.list)
    ListView mListView;

    /**
     * Ringtone URI taken from the Intent data; when it is null, row taps do nothing.
     */
    private Uri dataUri;

    /**
     * Writes dataUri into the contact row under the cursor, shows the contact's name in a toast
     * and closes the screen; with no adapter or no dataUri it does nothing.
     */
    private void setContactRingtone() {
        if (adapter != null && dataUri != null) {
            // Reads the cursor's current row: the tap moves it to the chosen contact.
            Cursor cursor = adapter.getCursor();
            // Phone._ID and Phone.DISPLAY_NAME name the same _id and display_name columns that
            // queryContacts projects from Contacts.
            int _id = cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone._ID);
            int display_name = cursor
                    .getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
            Uri contactUri = Uri.withAppendedPath(getContactsUri(), cursor.getString(_id));
            String name = cursor.getString(display_name);

            ContentValues values = new ContentValues();
            values.put(ContactsContract.CommonDataKinds.Phone.CUSTOM_RINGTONE, dataUri.toString());
            getContentResolver().update(contactUri, values, null, null);
            AppUtils.showToast(this, getString(R.string.success_contact_ringtone) + " " + name);
            finish();
        }
    }

    /**
     * Builds the list adapter from an unfiltered query and wires row taps. If the query throws
     * SecurityException, adapter stays null and the list stays empty, so later search edits are
     * ignored.
     */
    private void showContacts() {
        try {
            adapter = new SimpleCursorAdapter(this, R.layout.contact_row, queryContacts(""),
                    new String[]{ContactsContract.Contacts.CUSTOM_RINGTONE, ContactsContract.CommonDataKinds.Phone.STARRED,
                            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME},
                    new int[]{R.id.row_ringtone, R.id.row_starred, R.id.row_display_name}, 0);
            // Returning true tells SimpleCursorAdapter the view is handled; returning false falls
            // back to its default text binding, which the display name uses.
            adapter.setViewBinder(new SimpleCursorAdapter.ViewBinder() {
                @Override
                public boolean setViewValue(View view, Cursor cursor, int i) {
                    String columnName = cursor.getColumnName(i);
                    String value = cursor.getString(i);
                    // Ringtone and starred columns are handled here; others use the default binding
                    if (columnName.equals(ContactsContract.CommonDataKinds.Phone.CUSTOM_RINGTONE)) {
                        // The ringtone icon shows only for a non-null, non-empty value, so a
                        // contact with no custom ringtone gets GONE.
                        view.setVisibility(value != null && value.length() > 0 ? View.VISIBLE : View.GONE);
                        return true;
                    } else if (columnName.equals(ContactsContract.Contacts.STARRED)) {
                        // STARRED holds 0 or 1 and is read here as a string, so only "1" shows the
                        // star.
                        view.setVisibility("1".equals(value) ? View.VISIBLE : View.GONE);
                        return true;
                    }
                    return false;
                }
            });
            mListView.setAdapter(adapter);
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                    // The list and the adapter share one cursor, so moving it here selects the row
                    // that setContactRingtone reads; after a search, pos indexes the filtered
                    // cursor.
                    adapter.getCursor().moveToPosition(pos);
                    setContactRingtone();
                }
            });
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    private Uri getContactsUri() {
        if (isContactsApiAvailable()) {
            return Uri.parse("content://com.android.contacts/contacts");
        }
        return ContactsContract.Contacts.CONTENT_URI;
    }

    private boolean isContactsApiAvailable() {
        return Build.VERSION.SDK_INT >= 5;
    }

    /**
     * Returns every contact for a null or empty filter; otherwise it matches a substring of the
     * display name. For the filter "an", the selection is (DISPLAY_NAME LIKE ?) with the argument
     * %an%, which matches any name containing "an". Results sort starred contacts first, then by
     * times contacted and by last contact time, both descending, then by name.
     */
    private Cursor queryContacts(String filter) {
        String selection = null;
        String[] selectionArgs = null;
        if (filter != null && filter.length() > 0) {
            selection = "(DISPLAY_NAME LIKE ?)";
            selectionArgs = new String[]{"%" + filter + "%"};
        }

        return getContentResolver().query(getContactsUri(),
                new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.CUSTOM_RINGTONE,
                        ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.LAST_TIME_CONTACTED,
                        ContactsContract.Contacts.STARRED, ContactsContract.Contacts.TIMES_CONTACTED},
                selection, selectionArgs,
                "STARRED DESC, TIMES_CONTACTED DESC, LAST_TIME_CONTACTED DESC, DISPLAY_NAME ASC");
    }

    /**
     * On Android 6 and later without READ_CONTACTS, requests read and write contacts access under
     * requestCode and leaves showContacts to onRequestPermissionsResult; otherwise it shows
     * contacts at once.
     */
    public void loadContacts() {
        if (Build.VERSION.SDK_INT >= 23 && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_CONTACTS)) {
                requestPermissions(new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS}, requestCode);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS}, requestCode);
            }
        } else {
            showContacts();
        }
    }

    @OnTextChanged(R.id.search_filter)
    public void afterTextChanged(Editable s) {
        // Skipped until showContacts has built the adapter, for example while the permission
        // prompt is open or after a refused query.
        if (adapter != null) {
            // changeCursor closes the previous cursor, so only the newest one stays open.
            adapter.changeCursor(queryContacts(s.toString()));
            if (adapter.getCount() == 0) {
                AppUtils.showToast(this, R.string.s_no_contact_found);
            }
        }
    }

    @OnTextChanged(R.id.search_filter)
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() > 0) {
            mDeleteBtn.setVisibility(View.VISIBLE);
        } else {
            mDeleteBtn.setVisibility(View.GONE);
        }
    }

    @Override
    @SuppressLint("CutPasteId")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_ringtone);
        setTitle(R.string.choose_contact_title);
        dataUri = getIntent().getData();
        ButterKnife.bind(this);
        applyTheme((View) findViewById(com.utility.R.id.container));
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.choose_contact_title);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        loadContacts();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_choose_contact, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            Cursor cursor = adapter.getCursor();
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.act_search) {
            // The search item toggles the search bar: hiding it also hides the keyboard, and
            // showing it focuses the box and toggles the keyboard on.
            if (mLayoutSearch.isShown()) {
                mLayoutSearch.setVisibility(View.GONE);
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
            } else {
                mLayoutSearch.setVisibility(View.VISIBLE);
                mEditText.requestFocus();
                InputMethodManager imm = (InputMethodManager) mEditText.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }

        // Up navigation acts like Back; every item still reaches super, and its result is
        // returned.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 9992: {
                // Only the first result, READ_CONTACTS, decides; a refusal leaves the list empty
                // and shows a toast.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showContacts();
                } else {
                    AppUtils.showToast(this, R.string.lbl_no_permission_for_contacts);
                }
            }
        }
    }

    @OnClick(R.id.btn_delete_search)
    public void onClick(View view) {
        // Clearing the text fires the search watcher, which hides this button and re-queries all
        // contacts.
        if (view.getId() == R.id.btn_delete_search) {
            mEditText.setText("");
        }
    }
}
