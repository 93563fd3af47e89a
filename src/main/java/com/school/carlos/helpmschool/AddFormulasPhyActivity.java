/*
 * Lets the signed-in user pick an image from the device, preview it, and upload it to Firebase
 * Storage as AddFormulasPhy/<uid>.png. The image button opens a picker, and onActivityResult
 * stores the chosen Uri in demoUri and shows a preview. The publish button passes demoUri to
 * uploadFile, which shows the progress bar while the upload runs. On success it posts a
 * notification, vibrates and opens MainActivity; on failure it shows a toast. onCreate creates the
 * notification builder and storage reference that these methods use later, and loads a banner ad.
 */
package com.school.carlos.helpmschool;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import java.io.IOException;

public class AddFormulasPhyActivity extends AppCompatActivity {

    /**
     * Created once in onCreate with auto-cancel on, so tapping the posted notification dismisses
     * it; notification() fills in its content each time it posts.
     */
    public NotificationCompat.Builder notification;
    /**
     * Fixed id for every post, so NotificationManager replaces an earlier notification from this
     * screen instead of stacking a new one.
     */
    private static final int uniqueId = 762492;

    private AdView mAdView;
    /**
     * Request code that ties the picker result in onActivityResult to the launch from the image
     * button.
     */
    private static final int CHOOSE_IMAGE = 101;

    private Button backBt;
    private Button publishBtn;
    private Button imageBtn;
    private ImageView imageDemo;
    private ProgressBar progressBar;
    /**
     * Set only by a successful pick and null until then, which the publish button checks before
     * uploading.
     */
    private Uri demoUri;
    private StorageReference storageReference;


    private void intent(){
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }

    /**
     * Sets title, text and tap action on the shared builder, posts it, then vibrates; it relies on
     * the builder created in onCreate.
     */
    private void notification() {

        notification.setSmallIcon(R.mipmap.ic_launcher);
        notification.setTicker("helpMe");
        notification.setWhen(System.currentTimeMillis());
        notification.setContentTitle(getString(R.string.notiTituloFor));
        notification.setContentText(getString(R.string.notiDescriFor));

        Intent intent = new Intent(this, MainActivity.class);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across posts, so
        // tapping any posted notification opens MainActivity.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        notification.setContentIntent(pendingIntent);

        //Builds notification and issues it
        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        nm.notify(uniqueId, notification.build());

        Vibrator v = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // VibrationEffect exists from API 26 and older devices use the deprecated duration-only
        // call; durations are in milliseconds, 3000 here and 2000 below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            v.vibrate(VibrationEffect.createOneShot(3000, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            v.vibrate(2000);
        }
    }

    /**
     * Needs a signed-in user, because the uid is read before the null check. The object name is
     * the uid, so every upload by one user targets the same path. A null Uri does nothing: no
     * progress bar and no toast.
     */
    private void uploadFile(Uri data){

        FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
        String currentUser = firebaseAuth.getCurrentUser().getUid();

        if(data != null){
            progressBar.setVisibility(View.VISIBLE);
            StorageReference sRef =  storageReference.child("AddFormulasPhy").child(currentUser + ".png");
            // The upload runs asynchronously; both listeners run on the main thread and hide the
            // progress bar before anything else.
            sRef.putFile(data)
            .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                @Override
                public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                    progressBar.setVisibility(View.GONE);
                    notification();
                    intent();
                }
            })
            .addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(AddFormulasPhyActivity.this, "Error", Toast.LENGTH_SHORT).show();
                }
            });
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other outcome, including a cancelled picker or an unrelated request code, falls to
        // the toast and leaves an earlier demoUri in place.
        if(requestCode == CHOOSE_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null){
            // Stored before decoding, so if the bitmap read fails the Uri is still kept for
            // upload, only without a preview.
            demoUri = data.getData();
            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), demoUri);
                imageDemo.setImageBitmap(bitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else{
            Toast.makeText(this,"Choose a photo" , Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_formulas_phy);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getColor(R.color.biologia));
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.biologia));
        }

        //Inicializar ads
        MobileAds.initialize(this, "ca-app-pub-0000000000000000/0000000000");
        mAdView = findViewById(R.id.adView);

        //Crear request
        AdRequest adRequest = new AdRequest.Builder().build();

        //Cargar ad
        mAdView.loadAd(adRequest);

        //Element bindings
        backBt = findViewById(R.id.back_btn_desc);
        publishBtn = findViewById(R.id.publish_btn);
        imageBtn = findViewById(R.id.pick_Image_btn);
        imageDemo = findViewById(R.id.imageDemo);
        progressBar = findViewById(R.id.progressBar);

        notification = new NotificationCompat.Builder(this);
        notification.setAutoCancel(true);

        storageReference = FirebaseStorage.getInstance().getReference();

        //Metod for back btn
        backBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts a new MainActivity with the backward slide rather than finishing this
                // screen.
                Intent intent = new Intent(AddFormulasPhyActivity.this, MainActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
            }
        });

        imageBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(intent,CHOOSE_IMAGE);

            }
        });

        publishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // notification() runs once the upload has succeeded.
                if(demoUri != null){
                    uploadFile(demoUri);
                } else {
                    Toast.makeText(AddFormulasPhyActivity.this,"SELECT An Image", Toast.LENGTH_SHORT).show();
                }

            }
        });

    }
}
