/*
 * Lets the user type a signature, show it in one of 160 bundled fonts picked by index, and style
 * its size, colour and background before saving or sharing a snapshot of its container. Font state
 * lives in the shared fields tf and fcounter: the arrow buttons move fcounter and load the
 * matching asset into tf, and Generate reapplies tf in bold italic to the typed text. A single
 * static interstitial is created in onCreate, and adchooser records which screen to open so the
 * ad's close listener can navigate after the ad. Save and share both paint the container white,
 * take its drawing cache as a bitmap, then turn the cache off.
 */
package com.veldavio.signature.maker.handwriting.free;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import yuku.ambilwarna.AmbilWarnaDialog;

public class MainActivity extends AppCompatActivity {

    //text fonts
    Typeface tf;


    //permissions
    private static final int MY_PERMISSIONS_REQUEST_Write = 0;
    private static final int MY_PERMISSIONS_REQUEST_READ = 1;

    //add container
    RelativeLayout signature_container, seek_container, main_container;

    //signature seek bar
    SeekBar seek_signature;

    //Buttons
    private Button genratebutton, forword, backButton;

    //text view forword and backword signature text
    TextView signature;

    //counter
    int fcounter, bcounter;

    //edit text
    EditText str_et;

    //string
    String sig;

    //menu button
    private Button editsignature;

    //how to use button
    private Button manualbtn;

    /**
     * Static so DeveloperIntro can reload it; it is null until InterstitialAdmob_Load runs in
     * onCreate, and every use here assumes that has happened.
     */
    public static InterstitialAd interstitialAd;

    /**
     * Screen to open once the interstitial closes: 1 means ManualActivity and 2 means
     * DeveloperIntro; any other value, including the starting 0, opens nothing.
     */
    int adchooser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        //check and request runtime permissions
        checkAndRequestPermissions();



        // Must run before the ad listener is attached further down, since that call and the click
        // handlers dereference interstitialAd.
        InterstitialAdmob_Load();


        // Starts tf at the first font file, so Generate uses f1 until the arrow buttons load
        // another one.
        tf = Typeface.createFromAsset(getAssets(), "fonts/f1.ttf");

        main_container = findViewById(R.id.mRootLayout);
        signature_container = findViewById(R.id.signature_container);
        seek_container = findViewById(R.id.seekcontainer);
        seek_signature = findViewById(R.id.seek_signature);


        genratebutton = findViewById(R.id.create);
        forword = findViewById(R.id.btn_forword);
        backButton = findViewById(R.id.btn_back);
        manualbtn = findViewById(R.id.button_manual);
        editsignature = findViewById(R.id.edit_signature);




        signature = findViewById(R.id.display_text);

        str_et = findViewById(R.id.str_id);



        // fcounter holds the index of the font last chosen with the arrows, kept between 1 and 160
        // once they are used; it starts at 0 so the first Forward press lands on 1.
        fcounter = 0;
        bcounter = 0;


        //Setup Edit Signature Content Menu
        editsignature.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every action except the size item hides the seek bar panel, so the panel is
                // visible only after sig_size is chosen.
                seek_container.setVisibility(View.GONE);
                // Registration must come before openContextMenu, which builds the menu through
                // onCreateContextMenu and sends picks to onContextItemSelected.
                registerForContextMenu(editsignature);
                openContextMenu(v);
            }
        });


        //Setup manual button
        manualbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before show() because the close listener reads it to choose where to go; if
                // no ad is ready the manual opens at once.
                adchooser=1;
                if(interstitialAd.isLoaded()){
                    interstitialAd.show();
                }
                else
                {
                    seek_container.setVisibility(View.GONE);
                    Intent i = new Intent(getApplicationContext(), ManualActivity.class);
                    startActivity(i);
                }

            }
        });




        //on clicking on edit text store its current text
        str_et.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Captures the text only when the field is tapped; Generate reads the field
                // directly.
                sig = str_et.getText().toString();

            }
        });


        // generate button at home
        genratebutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                seek_container.setVisibility(View.GONE);
                // Copies the typed text into the display and applies the current tf in bold
                // italic, so a font chosen with the arrows carries over to each new Generate.
                signature.setText(str_et.getText().toString());
                signature.setTypeface(tf, Typeface.BOLD_ITALIC);
            }
        });


        // forword button at home
        forword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                seek_container.setVisibility(View.GONE);
                fcounter++;
                // Wraps past the last font: from 160 a press gives 161, which resets to 1 and
                // shows the notice, so the fonts cycle.
                if (fcounter == 161) {
                    fcounter = 1;
                    Snackbar sn = Snackbar.make(main_container, "Reach at Last Signature", Snackbar.LENGTH_LONG);
                    View snview = sn.getView();
                    snview.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                    sn.show();

                }
                signature_farword(fcounter);
            }
        });


        //backword button at home
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                seek_container.setVisibility(View.GONE);
                fcounter--;
                // Clamps instead of wrapping: from 1 a press gives 0, which is reset to 1 with a
                // notice; the <= also catches -1 when Back is pressed first from the starting 0.
                if (fcounter <= 0) {
                    fcounter = 1;
                    Snackbar sn = Snackbar.make(main_container, "Reach at First Signature", Snackbar.LENGTH_LONG);
                    View snview = sn.getView();
                    snview.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                    sn.show();

                }

                signature_backword(fcounter);
            }
        });


        //initial signature seekbar
        seek_signature.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Progress is used directly as the text size in scaled pixels, so progress 0 makes
                // the text vanish and the bar's maximum sets the largest size.
                signature.setTextSize(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        // Runs when the user dismisses the interstitial; whenever an ad was shown, this is the
        // only path to the screen chosen through adchooser.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                if(adchooser==1) {
                    seek_container.setVisibility(View.GONE);
                    Intent i = new Intent(getApplicationContext(), ManualActivity.class);
                    startActivity(i);
                } else if(adchooser==2) {
                    Intent i = new Intent(getApplicationContext(), DeveloperIntro.class);
                    startActivity(i);

                }
                super.onAdClosed();
            }
        });


    }


    //signature font forword
    public void signature_farword(int s) {


        for (int numm = 1; numm < 161; numm++) {
            // Builds the asset path from the index, e.g. s = 7 gives fonts/f7.ttf, and stores the
            // typeface in tf so Generate reuses it.
            tf = Typeface.createFromAsset(getAssets(), "fonts/f" + s + ".ttf");
            signature.setTypeface(tf);
        }

    }

    //signature font backword
    public void signature_backword(int s) {

        for (int numm = 1; numm < 161; numm++) {
            // Same lookup as signature_farword; the two differ only in which button calls them.
            tf = Typeface.createFromAsset(getAssets(), "fonts/f" + s + ".ttf");
            signature.setTypeface(tf);
        }
    }


    /////////////////////////////    runtime permission     /////////////////////////////
    private boolean checkAndRequestPermissions() {

        int writepermission = ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int readpermission = ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE);


        List<String> pendingerlist = new ArrayList<>();

        // Only permissions not yet granted are queued, so the dialog asks just for those; if both
        // are granted nothing is requested and true is returned.
        if (readpermission != PackageManager.PERMISSION_GRANTED) {
            pendingerlist.add(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (writepermission != PackageManager.PERMISSION_GRANTED) {
            pendingerlist.add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (!pendingerlist.isEmpty()) {
            // One request covers both permissions under the Write code, so its result arrives in
            // the first case of onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, pendingerlist.toArray(new String[pendingerlist.size()]), MY_PERMISSIONS_REQUEST_Write);
            return false;
        }

        return true;


    }


    //resullt after permission
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {


        // The length checks guard against an empty result array, which the platform delivers when
        // the request dialog is interrupted.
        switch (requestCode) {

            case MY_PERMISSIONS_REQUEST_Write: {

                if (grantResults.length > 0) {
                    int writepermission = grantResults[0];
                }
            }
            break;

            case MY_PERMISSIONS_REQUEST_READ: {

                if (grantResults.length > 0) {
                    int readpermission = grantResults[0];

                }

            }

            break;
        }


    }
    /////////////////////////////    runtime permission     /////////////////////////////

    ////////////////////menu bar////////////////////

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true makes the inflated menu appear.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();


        // Manual and privacy open directly; only About goes through the interstitial.
        if (id == R.id.action_manual) {

            Intent i = new Intent(getApplicationContext(), ManualActivity.class);
            startActivity(i);
            return true;
        }


        if (id == R.id.action_privacy) {

            Intent i = new Intent(getApplicationContext(), PrivacyPolicy.class);
            startActivity(i);
            return true;
        }




        if (id == R.id.action_about) {
            // Same ad-then-navigate pattern as the manual button, with 2 selecting DeveloperIntro
            // in the close listener.
            adchooser=2;
            if(interstitialAd.isLoaded()){
                interstitialAd.show();
            }
            else
            {
                Intent i = new Intent(getApplicationContext(), DeveloperIntro.class);
                startActivity(i);
            }

            return true;
        }

        if (id == R.id.action_rate) {
            // Opens the store listing for the package name in appName through an ACTION_VIEW
            // intent.
            final String appName = "com.sampledev.veldavio.paint.handwriting";//application package name on the play store

            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + appName));
            startActivity(i);

            return true;
        }

        if (id == R.id.action_more) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Dev"));
            startActivity(i);
            return true;
        }

        if (id == R.id.action_sharey) {


            // Share and save are refused while the display has no text, since the capture would
            // hold only the background.
            String s = "" + signature.getText().toString();

            if (s.equalsIgnoreCase("")) {
                Snackbar sn = Snackbar.make(main_container, "Write Signature Text First ", Snackbar.LENGTH_LONG);
                View snview = sn.getView();
                snview.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                sn.show();
            } else {
                share_image();
            }

            return true;
        }


        // Same empty-text guard as share.
        if (id == R.id.action_save_signature) {


            String s = "" + signature.getText().toString();

            if (s.equalsIgnoreCase("")) {
                Snackbar sn = Snackbar.make(main_container, "Write Signature Text First ", Snackbar.LENGTH_LONG);
                View snview = sn.getView();
                snview.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                sn.show();
            } else {
                save_image();
            }

            return true;
        }




        if (id == R.id.action_background) {

            // Opens the same picker as the context menu's sig_bg item.
            backgroundcolorpicker();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    ////////////////////menu bar////////////////////


    ////////////////////context menu bar////////////////////


    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

        super.onCreateContextMenu(menu, v, menuInfo);
        //Inflate the Context Menu
        MenuInflater inflater = getMenuInflater();
        // Uses a menu resource separate from the toolbar menu; its items are handled in
        // onContextItemSelected.
        inflater.inflate(R.menu.main, menu);
    }


    @Override
    public boolean onContextItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case R.id.sig_bg:
                backgroundcolorpicker();
                return true;

            case R.id.sig_color:
                colorpicker();
                return true;

            case R.id.sig_size:

                // Shows the seek bar panel, which stays up until another action hides it.
                seek_container.setVisibility(View.VISIBLE);
                return true;

            default:
                return super.onContextItemSelected(item);
        }
    }


    //colour picker to change color of signature text
    public void colorpicker() {
        // The dialog always opens on blue, not the current text colour; cancelling leaves the
        // colour unchanged.
        AmbilWarnaDialog colorPickerDialog = new AmbilWarnaDialog(this, Color.BLUE, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onCancel(AmbilWarnaDialog dialog) {

            }

            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {

                signature.setTextColor(color);
            }
        });
        colorPickerDialog.show();
    }

    //colour picker to change color of signature container background
    public void backgroundcolorpicker() {
        // Starts on blue like colorpicker; the chosen colour fills the whole signature container,
        // not only the text.
        AmbilWarnaDialog colorPickerDialog = new AmbilWarnaDialog(this, Color.BLUE, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onCancel(AmbilWarnaDialog dialog) {

            }

            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {

                signature_container.setBackgroundColor(color);
            }
        });
        colorPickerDialog.show();
    }

    ////////////////////context menu bar////////////////////


    ////////////////////menu bar  method////////////////////

    //save container
    public void save_image() {

        // Forces a white background before capture, replacing any colour set through the
        // background picker, so the saved image always has a white backdrop.
        signature_container.setBackgroundColor(getResources().getColor(R.color.white));
        signature_container.setDrawingCacheEnabled(true);

        // The bitmap comes from the view's drawing cache; the cache is turned off again on both
        // the success and the error path so the next capture redraws.
        Bitmap bitmap = signature_container.getDrawingCache();

        try {

            // Saves into a folder named Signature Maker at the external storage root; mkdirs
            // creates it on the first save.
            File folder = new File(Environment.getExternalStorageDirectory() + "/Signature Maker");

            if (!folder.exists()) {
                folder.mkdirs();
            }

            // The name is love_ plus day, month, year, an underscore, then hour, minute and
            // second, so two saves in the same second share a name and the second write replaces
            // the first file.
            SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyyy_HHmmss");
            String currentDateandTime = sdf.format(new Date());

            currentDateandTime = "love_" + currentDateandTime + ".jpg";

            //Create path
            File filePath = new File(folder.getAbsolutePath() + "/" + currentDateandTime);


            Log.e("path...", "" + filePath.getAbsolutePath());

            //write the captured bitmap to the file

            FileOutputStream fileOutputStream = new FileOutputStream(filePath);

            // The finally closes the stream even when compress throws; the exception then reaches
            // the outer catch.
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            } finally {
                fileOutputStream.close();
            }


            // Asks the media scanner to index the new file so gallery apps can list it; the
            // callback only logs the path and URI.
            MediaScannerConnection.scanFile(this, new String[]{filePath.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {
                    Log.i("ExternalStorage", "Scanned " + path + ":");
                    Log.i("ExternalStorage", "-> uri=" + uri);
                }
            });

            Snackbar sn = Snackbar.make(signature_container, " Signature Saved Successfully", Snackbar.LENGTH_LONG);
            View snview = sn.getView();
            snview.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            sn.show();

            signature_container.setDrawingCacheEnabled(false);

        } catch (Exception e) {
            // Any failure while creating the folder, opening the file or writing lands here and
            // reports Signature Not Saved.
            e.printStackTrace();
            signature_container.setDrawingCacheEnabled(false);
            Snackbar sn = Snackbar.make(signature_container, "Signature Not Saved", Snackbar.LENGTH_LONG);
            sn.getView().setBackgroundColor(getResources().getColor(R.color.colorAccent));
            sn.show();
        }
    }


    //share container
    public void share_image() {

        // Same white-background capture as save_image.
        signature_container.setBackgroundColor(getResources().getColor(R.color.white));
        signature_container.setDrawingCacheEnabled(true);
        Bitmap bitmap = signature_container.getDrawingCache();
        // The bitmap is stored through MediaStore rather than written to a file, giving a content
        // URI that other apps can open.
        Uri bmpUri = getImageUri(bitmap);

        // The cache is turned off before the null check, so this happens on both outcomes.
        signature_container.setDrawingCacheEnabled(false);
        if (bmpUri == null) {
            Snackbar sn = Snackbar.make(signature_container, "Signature Not Shared", Snackbar.LENGTH_LONG);
            sn.getView().setBackgroundColor(getResources().getColor(R.color.colorAccent));
            sn.show();
            return;
        }
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
        shareIntent.setType("image/*");
        // Grants the receiving app read access to the URI.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(shareIntent);


    }

    //uri of bitmap image to share
    public Uri getImageUri(Bitmap inImage) {
        // insertImage stores the bitmap under the title Title and returns its URI as a string, or
        // null when the insert fails, which share_image reports to the user.
        String path = MediaStore.Images.Media.insertImage(getContentResolver(), inImage, "Title", null);
        return path == null ? null : Uri.parse(path);
    }

    ////////////////////menu bar  method////////////////////

    ////////////////////code for interstial ad loaded and show////////////////////


    public void InterstitialAdmob_Load() {

        // Replaces the static instance on every onCreate, so any ad loaded earlier is dropped and
        // the listener must be set again afterwards, as onCreate does.
        interstitialAd = new InterstitialAd(MainActivity.this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.intercitial_ad_unit_id));


        AdRequest adRequest = new AdRequest.Builder().build();
        // Loading runs in the background; isLoaded stays false until it finishes, so early clicks
        // navigate without showing an ad.
        interstitialAd.loadAd(adRequest);

    }


    ////////////////////code for interstial ad loaded and show////////////////////

}
