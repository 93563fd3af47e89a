/*
 * Collects a display name and a profile photo for the signed-in Firebase user, then opens
 * MainActivity. Tapping the profile image opens an image chooser. onActivityResult stores the
 * picked URI in photoUri, previews it and calls uploadProfilePic. That method puts the file under
 * profilePics/ in Firebase Storage and, in a second async step, fills photoUrl with its download
 * URL. The finish button runs saveUserInfo, which reads photoUrl at that moment and picks either
 * the uploaded URL or a fixed stored photo URI for the profile.
 */
package com.school.carlos.helpmschool;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserProfileChangeRequest;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;

public class NewUserInfoActivity extends AppCompatActivity {

    FirebaseAuth auth;
    EditText usernameInput;
    Button finishButton;
    CircleImageView profileImage;
    /**
     * Content URI of the picked image. It is set only in onActivityResult, and uploadProfilePic
     * uploads nothing while it is null.
     */
    Uri photoUri;

    ProgressBar progressBar;

    /**
     * Request code that lets onActivityResult recognise the chooser's result. Any other code falls
     * through to the "Choose a photo" toast.
     */
    private static final int CHOOSE_IMAGE = 101;

    /**
     * Stays null until both the upload and the later download-URL lookup succeed. saveUserInfo
     * chooses its branch on this field.
     */
    String photoUrl;

    /**
     * Starts MainActivity without calling finish(), so this activity is not closed by this call.
     */
    private void nextActivity() {
        Intent nextinfo = new Intent(NewUserInfoActivity.this, MainActivity.class);
        startActivity(nextinfo);
    }

    private void pickProfilePhoto() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Profile Image"), CHOOSE_IMAGE);

    }

    /**
     * Validates the name, builds a UserProfileChangeRequest with the name and a photo URI, and
     * applies it to the current user. MainActivity opens only when updateProfile reports success;
     * a failed update shows nothing.
     */
    private void saveUserInfo() {

        final String displayText = usernameInput.getText().toString();

        // Null when nobody is signed in. In that case neither branch below matches, and the tap
        // does nothing after the name check.
        FirebaseUser user = auth.getCurrentUser();

        // Only a truly empty field is rejected: a name of spaces, such as "  ", has length 2 and
        // passes.
        if(displayText.isEmpty()) {
            usernameInput.setError("Name required");
            usernameInput.requestFocus();
            return;
        }
        else {
            // photoUrl is null when no photo was picked, when the upload failed, or when the
            // asynchronous download-URL lookup has not returned yet. A tap right after picking can
            // therefore save the fixed URI below.
            if(user != null && photoUrl == null) {
                UserProfileChangeRequest userBuild = new UserProfileChangeRequest.Builder()
                        .setDisplayName(displayText)
                        .setPhotoUri(Uri.parse("https://firebasestorage.googleapis.com/v0/b/app-bucket.example/o/profilePics%2F1556295635813.jpg?alt=media&token=TOKEN_PLACEHOLDER"))
                        .build();

                user.updateProfile(userBuild)
                        .addOnCompleteListener(new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(@NonNull Task<Void> task) {
                                if (task.isSuccessful()) {
                                    nextActivity();
                                }
                            }
                        });
            } else if(user != null && photoUrl !=null) {
                // Uses the download URL that uploadProfilePic stored.
                UserProfileChangeRequest profileBuild = new UserProfileChangeRequest.Builder()
                        .setDisplayName(displayText)
                        .setPhotoUri(Uri.parse(photoUrl))
                        .build();

                user.updateProfile(profileBuild)
                        .addOnCompleteListener(new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(@NonNull Task<Void> task) {
                                if(task.isSuccessful()) {
                                    nextActivity();
                                }

                            }
                        });
            }


        }
    }

    // upload profile pic to storage and keep its download url
    private void uploadProfilePic() {

        // The object name comes from the current time in milliseconds; a time of 12345 would give
        // "profilePics/12345.jpg". The reference is built even when photoUri is null, but it is
        // used only inside the branch below.
        final StorageReference profilePicturesStorage;
        profilePicturesStorage = FirebaseStorage.getInstance().getReference("profilePics/" + System.currentTimeMillis() + ".jpg");

        if(photoUri != null) {
            // The bar stays visible until putFile succeeds or fails. It is hidden before the
            // download-URL lookup, so it does not cover that second step.
            progressBar.setVisibility(View.VISIBLE);
            profilePicturesStorage.putFile(photoUri).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                @Override
                public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {

                    progressBar.setVisibility(View.GONE);

                    // A second asynchronous call, made on the same final reference that received
                    // the file.
                    profilePicturesStorage.getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                        @Override
                        public void onSuccess(Uri uri) {
                            // The only place photoUrl is assigned.
                            photoUrl = uri.toString();

                        }
                    }).addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            // Shows the exception's own message when the download URL cannot be
                            // fetched.
                            Toast.makeText(NewUserInfoActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });


                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(NewUserInfoActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            // Reached when uploadProfilePic is called with no picked image.
            Toast.makeText(this, "You need a profile photo", Toast.LENGTH_SHORT).show();
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // All four checks must pass. A cancelled picker returns RESULT_CANCELED and falls to the
        // else toast.
        if(requestCode == CHOOSE_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {

            photoUri = data.getData();

            try {
                // Decodes the full image to show as a preview. An IOException skips both the
                // preview and uploadProfilePic, but photoUri keeps the new value.
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), photoUri);
                profileImage.setImageBitmap(bitmap);
                uploadProfilePic();
            }catch(IOException e) {
                e.printStackTrace();
            }

        } else {
            Toast.makeText(this, "Choose a photo", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_user_info);

        // auth must be set before the finish button can call saveUserInfo, which reads it.
        auth = FirebaseAuth.getInstance();

        finishButton = findViewById(R.id.finish_res_btn);
        profileImage = findViewById(R.id.profile_photo);
        usernameInput = findViewById(R.id.username);

        progressBar = findViewById(R.id.progressBarProfile);

        profileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickProfilePhoto();
            }
        });

        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveUserInfo();
            }
        });

    }
}
