/*
 * Shared profile editor for the activities that extend it. It fills the form from the stored
 * profile, lets the user pick a birthdate and a gallery image, and uploads the edited fields.
 * Saving runs as a chain: validateAndSave checks the username, and submitProfile posts the fields
 * plus an optional resized JPEG. The success callback then stores the returned profile, marks the
 * user logged in, and sends the Firebase push token with a PUT. One loading dialog is passed along
 * that chain and dismissed at whichever step ends it. The fields imageFile and imageChanged carry
 * the image choice from the picker and the remove button into submitProfile.
 */
package com.obdevex.whisper.ui.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.gson.Gson;
import com.obdevex.whisper.R;
import com.obdevex.whisper.api.ApiCallback;
import com.obdevex.whisper.api.ApiParams;
import com.obdevex.whisper.api.RequestFactory;
import com.obdevex.whisper.api.URLs;
import com.obdevex.whisper.model.Profile;
import com.obdevex.whisper.ui.dialogs.DialogFactory;
import com.obdevex.whisper.ui.util.UriPathResolver;
import com.obdevex.whisper.util.AppUtils;
import com.obdevex.whisper.util.UserPrefs;
import com.obdevex.whisper.widget.CustomFontEditText;
import com.obdevex.whisper.widget.CustomFontText;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses must implement onProfileSaved; the view fields are assigned by
 * BaseUserProfileActivity_ViewBinding, so they stay null until that binding runs.
 */
public abstract class BaseUserProfileActivity extends BaseActivity
{
    @BindView(R.id.email)
    CustomFontEditText email;
    @BindView(R.id.birthdate)
    CustomFontText     birthdate;
    @BindView(R.id.female)
    RadioButton        female;
    @BindView(R.id.genderContainer)
    RadioGroup         genderContainer;
    @BindView(R.id.img)
    CircleImageView    img;
    @BindView(R.id.male)
    RadioButton        male;
    /**
     * Loaded from UserPrefs in onCreate; populateFields and submitProfile both read it, so it must
     * be set before onPostCreate.
     */
    protected Profile profile;
    @BindView(R.id.title)
    CustomFontText     title;
    @BindView(R.id.username)
    CustomFontEditText username;
    /**
     * File picked from the gallery, or null when there is none; with imageChanged true, null means
     * the default picture is uploaded in its place.
     */
    protected File imageFile = null;
    /**
     * Set to true in onDateSet when a date is chosen in the picker.
     */
    protected boolean birthdateChanged = false;
    /**
     * True once the user picks or removes an image; only then does submitProfile attach an image
     * part.
     */
    protected boolean imageChanged     = false;

    /**
     * Turns the source bitmap into the upload file user_image.jpg in the app's private files
     * directory. It undoes the EXIF orientation when a picked file exists, scales so the longer
     * side is 500 pixels, and writes JPEG at quality 100. submitProfile reads that same file right
     * after this returns, so this must run first. Errors while writing are swallowed.
     */
    private void processProfileImage(Bitmap trueBitmap)
    {
        Bitmap finalBitmap = trueBitmap;
        if (imageFile != null)
        {
            int orientation;
            try
            {
                ExifInterface exif = new ExifInterface(imageFile.getPath());
                // A missing tag gives ORIENTATION_UNDEFINED, and so does an unreadable file. Both
                // fall to the default branch, which leaves the matrix as identity.
                orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
            }
            catch (IOException e)
            {
                e.printStackTrace();
                orientation = ExifInterface.ORIENTATION_UNDEFINED;
            }
            // Each EXIF orientation maps to the transform that shows the image upright; flips are
            // built as a rotation followed by a horizontal mirror, e.g. FLIP_VERTICAL is 180
            // degrees then a mirror.
            Matrix matrix = new Matrix();
            switch (orientation)
            {
                case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                    matrix.setScale(-1, 1);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    matrix.setRotate(90);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    matrix.setRotate(180);
                    break;
                case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                    matrix.setRotate(180);
                    matrix.postScale(-1, 1);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    matrix.setRotate(-90);

                    break;
                case ExifInterface.ORIENTATION_TRANSPOSE:
                    matrix.setRotate(90);
                    matrix.postScale(-1,1);
                    break;
                case ExifInterface.ORIENTATION_TRANSVERSE:
                    matrix.setRotate(-90);
                    matrix.postScale(-1,1);
                    break;
                case ExifInterface.ORIENTATION_NORMAL:
                case ExifInterface.ORIENTATION_UNDEFINED:
                default:
                    break;
            }

            // Filtering is on so rotated pixels are smoothed; for the 90 and 270 degree cases
            // width and height swap.
            finalBitmap = Bitmap.createBitmap(trueBitmap, 0, 0, trueBitmap.getWidth(), trueBitmap.getHeight(), matrix, true);
        }
        int height = finalBitmap.getHeight();
        int width = finalBitmap.getWidth();
        float newHeight;
        float newWidth;
        // The longer side becomes 500 and the other keeps the ratio: a 1500x2000 (width x height)
        // image gives ratio 4 and 375x500, and a 1200x800 image gives ratio 2.4 and 500x333 after
        // the int cast. Squares take the else branch and become 500x500. Images smaller than 500
        // are scaled up.
        if (height > width)
        {
            newHeight = 500;
            float ratio = (height * 1.0f / (newHeight * 1.0f));
            newWidth = (width * 1.0f / ratio);

        }
        else
        {
            newWidth = 500;
            float ratio = (width * 1.0f / (newWidth * 1.0f));
            newHeight = (height * 1.0f / ratio);
        }
        Bitmap newbitmap = Bitmap.createScaledBitmap(finalBitmap, (int) newWidth, (int) newHeight, false);
        try
        {
            // MODE_PRIVATE overwrites any earlier user_image.jpg, so each save uploads only the
            // newest image.
            FileOutputStream fos = openFileOutput("user_image.jpg", Context.MODE_PRIVATE);
            newbitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            // When no file was picked, finalBitmap is the decoded input itself, so this recycles
            // the caller's bitmap too; submitProfile does not touch it afterwards.
            finalBitmap.recycle();
            newbitmap.recycle();
        }
        catch (Exception e)
        {
        }
    }

    /**
     * Second step of saving: sends the Firebase token to endpoint 106 as a JSON body {"token":
     * ...} with PUT. Only a successful reply reaches onProfileSaved; an error shows a toast and
     * closes the dialog without calling it.
     */
    private void registerPushToken(final MaterialDialog dialog, InstanceIdResult result)
    {
        String token = result.getToken();

        try
        {
            RequestFactory.newRequest(this, URLs.getUrl(106), Request.Method.PUT,
                                                        new ApiCallback(){
                                                            @Override
                                                            public void onSuccess(
                                                                    String value)
                                                            {
                                                                onProfileSaved();
                                                                dialog.dismiss();
                                                            }

                                                            @Override
                                                            public void onError(VolleyError e)
                                                            {
                                                                Toast.makeText(BaseUserProfileActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                                                                dialog.dismiss();
                                                            }
                                                        },
                                                        new JSONObject().put("token", token));
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * The profile is already stored when this runs, so a failed token fetch still counts as a
     * finished save and onProfileSaved runs; the exception is ignored.
     */
    private void onTokenError(final MaterialDialog dialog, Exception e)
    {
        onProfileSaved();
        dialog.dismiss();
    }

    /**
     * month arrives zero-based from the picker, hence the +1: year 1990, month 0, day 5 gives
     * 1990-01-05. Formatting with Locale.ENGLISH keeps the digits ASCII whatever the device
     * locale, so birth_date is sent as a plain yyyy-MM-dd string.
     */
    private void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day)
    {
        String dateString = year + "-" + String.format(Locale.ENGLISH, "%02d", month + 1) + "-" + String.format(Locale.ENGLISH, "%02d", day);
        birthdate.setText(dateString);
        birthdateChanged = true;
    }

    /**
     * Sizes the array from file.length() and fills it with one read call. On a missing file or a
     * read error it logs and returns the array as it stands. A missing file has length 0, so the
     * result is then an empty array.
     */
    private byte[] readFileBytes(File file)
    {
        byte[] bytes = new byte[(int) file.length()];
        try
        {
            FileInputStream fis = new FileInputStream(file);
            //read file into bytes[]
            fis.read(bytes);
            fis.close();
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        return bytes;
    }

    /**
     * Asks for read and write storage access under request code 1000; the gallery picker is
     * started only from onRequestPermissionsResult.
     */
    private void requestStoragePermission()
    {
        String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        ActivityCompat.requestPermissions(this, permissions, 1000);
    }

    /**
     * Shows the bundled default picture, clears imageFile and sets imageChanged, which makes
     * submitProfile upload the default drawable as the new image.
     */
    private void removeProfileImage()
    {
        Glide.with(this).load(R.drawable.user).into(img);
        imageFile = null;
        imageChanged = true;
    }

    /**
     * Copies the stored profile into the form; a gender other than M or F (case ignored) leaves
     * both radio buttons unchecked.
     */
    private void populateFields()
    {
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/disc_ar.ttf");
        male.setTypeface(typeface);
        female.setTypeface(typeface);

        username.setText(profile.getName());
        email.setText(profile.getEmail());
        birthdate.setText(profile.getBirthDate());
        Glide.with(this).load(profile.getImageLocation()).into(img);
        if (profile.getGender().equalsIgnoreCase("M"))
        {
            male.setChecked(true);
        }
        if (profile.getGender().equalsIgnoreCase("F"))
        {
            female.setChecked(true);
        }

    }

    /**
     * Reverses the mapping used by populateFields; an empty string is sent when neither button is
     * checked.
     */
    private String getSelectedGender()
    {
        if (male.isChecked())
        {
            return "M";
        }
        if (female.isChecked())
        {
            return "F";
        }
        return "";
    }

    /**
     * Opens on today's date rather than the stored birthdate; the chosen date goes to onDateSet.
     */
    private void showDatePicker()
    {
        Calendar now = Calendar.getInstance();
        DatePickerDialog dpd = DatePickerDialog.newInstance((DatePickerDialog datePickerDialog, int year, int month, int day) -> onDateSet(datePickerDialog, year, month, day),
                                                         now.get(Calendar.YEAR),
                                                         now.get(Calendar.MONTH),
                                                         now.get(Calendar.DAY_OF_MONTH));
        dpd.setLocale(Locale.ENGLISH);
        dpd.setAccentColor(getResources().getColor(R.color.colorPrimary));
        dpd.setTitle(getString(R.string.birthdate));
        dpd.setOkText(R.string.ok);
        dpd.setCancelText(R.string.cancel);
        dpd.show(getFragmentManager(), "picker");
    }

    /**
     * Asks Firebase for the instance ID asynchronously. The success listener goes on to
     * registerPushToken and the failure listener to onTokenError, each carrying the dialog so the
     * last step can dismiss it.
     */
    protected void fetchPushToken(final MaterialDialog dialog)
    {
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(result ->
                                     {
                                         registerPushToken(dialog, result);
                                     }).addOnFailureListener(e ->
                                                    {
                                                        onTokenError(dialog, e);
                                                    });
    }

    /**
     * Called when saving has finished: after the token PUT succeeds, or when fetching the token
     * fails.
     */
    abstract void onProfileSaved();


    /**
     * Only the username is checked; an empty one shows a toast and nothing is sent.
     */
    protected void validateAndSave()
    {
        if (isUsernameValid())
        {
            submitProfile();

        }
    }

    /**
     * Sends name, email, gender and birth_date as text fields to endpoint 105 with the user id
     * appended. When imageChanged is set, it also sends a JPEG part under image_location. The
     * loading dialog stays up until a callback in this chain dismisses it.
     */
    protected void submitProfile()
    {
        final MaterialDialog dialog = DialogFactory.createLoadingDialog(this).show();

        String gender = getSelectedGender();

        Map<String, String> parameters = new HashMap<>();
        parameters.put("name", username.getText().toString());
        parameters.put("email", email.getText().toString());
        parameters.put("gender", gender);
        parameters.put("birth_date", birthdate.getText().toString());
        Map<String, ApiParams.FilePart> files = new HashMap<>();
        if (imageChanged)
        {
            Bitmap bitmap;
            if (imageFile == null)
            {
                bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.user);
            }
            else
            {
                bitmap = BitmapFactory.decodeFile(imageFile.getPath());
                // A picked file that is no image can't be sent.
                if (bitmap == null)
                {
                    Toast.makeText(this, getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                    dialog.dismiss();
                    return;
                }
            }
            // processProfileImage writes user_image.jpg into the files directory, which is the
            // file read back on the next lines.
            processProfileImage(bitmap);
            File file = new File(getFilesDir(), "user_image.jpg");
            ApiParams.FilePart filePart = new ApiParams.FilePart("user_image.jpg", readFileBytes(file), "image/jpeg");
            files.put("image_location", filePart);
        }

        RequestFactory.newRequest(this, URLs.getUrl(105) + profile.getUserId(), Request.Method.POST, new ApiCallback(){

                                                                                        @Override
                                                                                        public void onSuccess(String value)
                                                                                        {
                                                                                            Gson gson = new Gson();
                                                                                            // The reply body is parsed as the saved profile and
                                                                                            // stored before the token step, so the login state
                                                                                            // holds even if that step fails.
                                                                                            Profile savedProfile = gson.fromJson(value, Profile.class);
                                                                                            UserPrefs userPrefs = new UserPrefs(BaseUserProfileActivity.this);
                                                                                            userPrefs.saveProfile(savedProfile);
                                                                                            userPrefs.setLoggedIn(true);
                                                                                            fetchPushToken(dialog);
                                                                                        }

                                                                                        @Override
                                                                                        public void onError(VolleyError e)
                                                                                        {
                                                                                            if (e.networkResponse != null)
                                                                                            {
                                                                                                try
                                                                                                {
                                                                                                    // The error body is read as JSON with an err
                                                                                                    // message; one exact server message (case ignored)
                                                                                                    // means a unique field such as the email is already
                                                                                                    // taken. Any other message, or a body that is not
                                                                                                    // JSON or lacks err, falls through to the generic
                                                                                                    // toast.
                                                                                                    JSONObject response = new JSONObject(new String(e.networkResponse.data));
                                                                                                    String message = response.getString("err");
                                                                                                    if ("one of the fields is unique and should not be duplicated".equalsIgnoreCase(message))
                                                                                                    {
                                                                                                        Toast.makeText(BaseUserProfileActivity.this, getString(R.string.duplicate_email), Toast.LENGTH_LONG).show();
                                                                                                        dialog.dismiss();
                                                                                                        return;
                                                                                                    }
                                                                                                }
                                                                                                catch (JSONException e1)
                                                                                                {
                                                                                                    e1.printStackTrace();
                                                                                                }
                                                                                            }
                                                                                            Toast.makeText(BaseUserProfileActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                                                                                            dialog.dismiss();

                                                                                        }
                                                                                    }, parameters, files);
    }

    protected boolean isUsernameValid()
    {
        if (AppUtils.isEmpty(username))
        {
            Toast.makeText(this, getString(R.string.error_username), Toast.LENGTH_LONG).show();
            return false;
        }

        return true;
    }

    /**
     * Handles only request code 1001, the gallery pick started in onRequestPermissionsResult; a
     * cancelled pick or a result without a URI changes nothing. The URI is turned into a File by
     * UriPathResolver, and Glide shows the placeholder both while loading and if the file can't be
     * shown.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK)
        {
            if (data != null && data.getData() != null)
            {
                if (requestCode == 1001)
                {
                    Uri uri = data.getData();
                    UriPathResolver resolver = new UriPathResolver(this);
                    imageFile = resolver.toFile(uri);
                    imageChanged = true;
                    Glide.with(this).load(imageFile).apply(new RequestOptions().placeholder(R.drawable.placeholder).error(R.drawable.placeholder)).into(img);
                }
            }
        }
    }

    /**
     * Bound to the addImg view; it starts with the permission request, not the picker.
     */
    @OnClick
    protected void onAddClicked()
    {
        requestStoragePermission();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Read here so the profile is set before onPostCreate fills the form.
        profile = new UserPrefs(this).getProfile();

    }

    @OnClick
    protected void onDateClicked()
    {
        showDatePicker();
    }

    /**
     * onPostCreate runs after onCreate has returned, including any subclass override, and only
     * then fills the form from profile.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState)
    {
        super.onPostCreate(savedInstanceState);
        title.setText(R.string.profile);

        populateFields();
    }

    @OnClick
    protected void onRemoveClicked()
    {
        removeProfileImage();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        // Only the first result, for READ_EXTERNAL_STORAGE, is checked before the picker opens
        // with request code 1001; a denial does nothing.
        if (grantResults.length > 0 && (grantResults[0] == PackageManager.PERMISSION_GRANTED))
        {
            //Ok we got permission
            if (requestCode == 1000)
            {
                Intent intent;
                intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                startActivityForResult(intent, 1001);
            }
        }
    }

    /**
     * Bound to saveBtn; starts the validate-and-save chain.
     */
    @OnClick
    protected void onSaveClicked()
    {
        validateAndSave();
    }
}
